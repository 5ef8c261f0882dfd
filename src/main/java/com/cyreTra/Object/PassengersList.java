package com.cyreTra.Object;

import java.io.Serializable;

/**
 * A passenger of a trip (Trip_Detail.PassengersList).
 */
public class PassengersList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int ID;
	private String Name = "";
	private String Phone = "";
	private boolean Selected;

	public void setID(int iD)
	{
		ID = iD;
	}

	public String getName()
	{
		return Name;
	}

	public void setName(String name)
	{
		Name = name;
	}

	public void setPhone(String phone)
	{
		Phone = phone;
	}

	public void setSelected(boolean selected)
	{
		Selected = selected;
	}
}
