package com.cyreTra.Object;

import java.io.Serializable;

/**
 * An entry of the EntityConfiguration's quick-trip pick-up location list.
 */
public class quickTripPickupLocList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String Data = "";

	public void setData(String data)
	{
		Data = data;
	}
}
