package com.cyreTra.Object;

import java.io.Serializable;

/**
 * A quick-trip drop-off location of the EntityConfiguration.
 */
public class quickTripDoLoc implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int ID;
	private String PudoNote = "";
	private String PudoZip = "";
	private String PudoState = "";
	private String PudoStreet = "";
	private String PudoCity = "";
	private String PudoPhone = "";
	private String PudoDesc = "";
	private int Selected;

	public void setID(int iD)
	{
		ID = iD;
	}

	public void setPudoNote(String pudoNote)
	{
		PudoNote = pudoNote;
	}

	public void setPudoZip(String pudoZip)
	{
		PudoZip = pudoZip;
	}

	public void setPudoState(String pudoState)
	{
		PudoState = pudoState;
	}

	public void setPudoStreet(String pudoStreet)
	{
		PudoStreet = pudoStreet;
	}

	public void setPudoCity(String pudoCity)
	{
		PudoCity = pudoCity;
	}

	public void setPudoPhone(String pudoPhone)
	{
		PudoPhone = pudoPhone;
	}

	public void setPudoDesc(String pudoDesc)
	{
		PudoDesc = pudoDesc;
	}

	public void setSelected(int selected)
	{
		Selected = selected;
	}
}
