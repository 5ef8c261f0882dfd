/*
 * Groups the PUDOAddress entries of one trip with its passenger name, pickup date and a selection
 * flag.
 */
package com.cyreTra.Object;

import java.util.ArrayList;
import java.util.Date;

public class PUDOAddresses
{
	private int TripID;
	private String Passenger_Name;
	private Date pickupdate;
	private ArrayList<PUDOAddress> PUDOAddressList;
	private boolean isSelected;

	public PUDOAddresses()
	{
		isSelected = false;
		TripID = 0;
		Passenger_Name = "";
		// Defaults to the moment of construction, since new Date() captures the current time.
		pickupdate = new Date();
		this.PUDOAddressList = new ArrayList<PUDOAddress>();
	}

	public int getTripID()
	{
		return TripID;
	}

	public void setTripID(int value)
	{
		this.TripID = value;
	}

	public String getPassenger_Name()
	{
		return Passenger_Name;
	}

	public void setPassenger_Name(String value)
	{
		this.Passenger_Name = value;
	}

	public Date getPickupdate()
	{
		return pickupdate;
	}

	public void setPickupdate(Date pickupdate)
	{
		this.pickupdate = pickupdate;
	}

	/**
	 * Returns the stored list itself, so adding or removing entries through the result changes
	 * this object; setPUDOAddressList likewise keeps the caller's list rather than a copy.
	 */
	public ArrayList<PUDOAddress> getPUDOAddressList()
	{
		return PUDOAddressList;
	}

	public void setPUDOAddressList(ArrayList<PUDOAddress> value)
	{
		this.PUDOAddressList = value;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

}
