package com.cyreTra.Object;

import java.io.Serializable;

/**
 * One vehicle type with its rate: an entry of LoginP's ZoneProfileList / VehicleTypeRateList,
 * and the current rate in MyApp (Parse.Get_Rate).
 */
public class ZoneProfileList implements Serializable
{
	private static final long serialVersionUID = 1L;

	private int ID;
	private int Usage;
	private String VehicleTypeInfo = "";
	private String VehicleTypeImage = "";
	private String ZoneProfile = "";
	private String VehicleTypeDesc = "";
	private String VehicleTypeID = "";
	private String MaxPassengers = "";
	private String HourlyRate = "";
	private String MinHours = "";
	private String StandardGratuity = "";
	private boolean Selected;
	private String ZoneRate = "";
	private int AllInclusiveRate;
	private String PickupZone = "";
	private String DropoffZone = "";
	private String RateID = "";
	private int RateIDGoodFor = -1;

	public void setID(int iD)
	{
		ID = iD;
	}

	public void setUsage(int usage)
	{
		Usage = usage;
	}

	public String getVehicleTypeInfo()
	{
		return VehicleTypeInfo;
	}

	public void setVehicleTypeInfo(String vehicleTypeInfo)
	{
		VehicleTypeInfo = vehicleTypeInfo;
	}

	public String getVehicleTypeImage()
	{
		return VehicleTypeImage;
	}

	public void setVehicleTypeImage(String vehicleTypeImage)
	{
		VehicleTypeImage = vehicleTypeImage;
	}

	public String getZoneProfile()
	{
		return ZoneProfile;
	}

	public void setZoneProfile(String zoneProfile)
	{
		ZoneProfile = zoneProfile;
	}

	public String getVehicleTypeDesc()
	{
		return VehicleTypeDesc;
	}

	public void setVehicleTypeDesc(String vehicleTypeDesc)
	{
		VehicleTypeDesc = vehicleTypeDesc;
	}

	public String getVehicleTypeID()
	{
		return VehicleTypeID;
	}

	public void setVehicleTypeID(String vehicleTypeID)
	{
		VehicleTypeID = vehicleTypeID;
	}

	public String getMaxPassengers()
	{
		return MaxPassengers;
	}

	public void setMaxPassengers(String maxPassengers)
	{
		MaxPassengers = maxPassengers;
	}

	public String getHourlyRate()
	{
		return HourlyRate;
	}

	public void setHourlyRate(String hourlyRate)
	{
		HourlyRate = hourlyRate;
	}

	public String getMinHours()
	{
		return MinHours;
	}

	public void setMinHours(String minHours)
	{
		MinHours = minHours;
	}

	public void setStandardGratuity(String standardGratuity)
	{
		StandardGratuity = standardGratuity;
	}

	public void setSelected(boolean selected)
	{
		Selected = selected;
	}

	public String getZoneRate()
	{
		return ZoneRate;
	}

	public void setZoneRate(String zoneRate)
	{
		ZoneRate = zoneRate;
	}

	public int getAllInclusiveRate()
	{
		return AllInclusiveRate;
	}

	public void setAllInclusiveRate(int allInclusiveRate)
	{
		AllInclusiveRate = allInclusiveRate;
	}

	public String getPickupZone()
	{
		return PickupZone;
	}

	public void setPickupZone(String pickupZone)
	{
		PickupZone = pickupZone;
	}

	public String getDropoffZone()
	{
		return DropoffZone;
	}

	public void setDropoffZone(String dropoffZone)
	{
		DropoffZone = dropoffZone;
	}

	public String getRateID()
	{
		return RateID;
	}

	public void setRateID(String rateID)
	{
		RateID = rateID;
	}

	public int getRateIDGoodFor()
	{
		return RateIDGoodFor;
	}

	public void setRateIDGoodFor(int rateIDGoodFor)
	{
		RateIDGoodFor = rateIDGoodFor;
	}
}
