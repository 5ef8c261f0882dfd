/*
 * Serializable holder for one vehicle type: hourly rate, standard gratuity, minimum hours, numeric
 * type and description, maximum occupancy, image and its last update time, zone profile, a vehicle
 * ID and description, and list-selection state. Every member is a plain getter or setter with no
 * validation or derived values.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class BS_VehicleType implements Serializable 
{
	private static final long serialVersionUID = 1L;
	/**
	 * Rate and gratuity are doubles defaulting to 0, so an unset type reads as zero rather than as
	 * missing.
	 */
	private double ratePerHour = 0;
	private double standardGratuity = 0;
	private int minHours = 0;
	private int vehicle_type = 0;
	private String vehicle_type_desc = "";
	private int maxOccupancy = 0;
	private String vehicleTypeImage = "";
	/**
	 * Starts as null, unlike the other strings here, so callers reading it before it is set must
	 * handle null.
	 */
	private String vehicleTypeImagesLastUpdateTime = null;
	private String ZoneProfile = "";
	/**
	 * Stays -1 until a position is assigned with setPos.
	 */
	private int Pos = -1;
	private boolean isSelected = false;
	/**
	 * VehicleID is a string defaulting to "0" rather than to an empty string.
	 */
	private String VehicleID = "0";
	private String VehicleDesc = "";
	
	public int getPos() {
		return Pos;
	}
	public void setPos(int pos) {
		Pos = pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public double getRatePerHour() {
		return ratePerHour;
	}
	public void setRatePerHour(double ratePerHour) {
		this.ratePerHour = ratePerHour;
	}
	public double getStandardGratuity() {
		return standardGratuity;
	}
	public void setStandardGratuity(double standardGratuity) {
		this.standardGratuity = standardGratuity;
	}
	public int getMinHours() {
		return minHours;
	}
	public void setMinHours(int minHours) {
		this.minHours = minHours;
	}
	public int getVehicle_type() {
		return vehicle_type;
	}
	public void setVehicle_type(int vehicle_type) {
		this.vehicle_type = vehicle_type;
	}
	public String getVehicle_type_desc() {
		return vehicle_type_desc;
	}
	public void setVehicle_type_desc(String vehicle_type_desc) {
		this.vehicle_type_desc = vehicle_type_desc;
	}
	public int getMaxOccupancy() {
		return maxOccupancy;
	}
	public void setMaxOccupancy(int maxOccupancy) {
		this.maxOccupancy = maxOccupancy;
	}
	public String getVehicleTypeImage() {
		return vehicleTypeImage;
	}
	public void setVehicleTypeImage(String vehicleTypeImage) {
		this.vehicleTypeImage = vehicleTypeImage;
	}
	public String getVehicleTypeImagesLastUpdateTime() {
		return vehicleTypeImagesLastUpdateTime;
	}
	public void setVehicleTypeImagesLastUpdateTime(
			String vehicleTypeImagesLastUpdateTime) {
		this.vehicleTypeImagesLastUpdateTime = vehicleTypeImagesLastUpdateTime;
	}
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}
	public String getVehicleDesc() {
		return VehicleDesc;
	}
	public void setVehicleDesc(String vehicleDesc) {
		VehicleDesc = vehicleDesc;
	}
	public String getZoneProfile() {
		return ZoneProfile;
	}
	public void setZoneProfile(String zoneProfile) {
		ZoneProfile = zoneProfile;
	}
	
	
}
