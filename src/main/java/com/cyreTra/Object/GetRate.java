/*
 * Holds the rate figures for one vehicle type: a description, an image string, zone and hourly
 * rates, a standard gratuity, a minimum hour count and a passenger limit. It only stores these
 * values and computes no price, so any combining of rate, hours and gratuity is left to its
 * callers.
 */
package com.cyreTra.Object;

public class GetRate {
	private String VehicleTypeDesc;
	private String VehicleTypeImage;
	private double ZoneRate;
	private int MaxPassengers;
	private double StandardGratuity;
	private double HourlyRate;
	/**
	 * MinHours is a double rather than an int, so a fractional minimum such as 1.5 can be stored.
	 */
	private double MinHours;

	/**
	 * Starts both strings empty and every number at 0, so an unset rate reads as 0 and an unset
	 * description reads as an empty string, not null.
	 */
	public GetRate() {
		this.VehicleTypeDesc = "";
		this.VehicleTypeImage = "";
		this.ZoneRate = 0;
		this.MaxPassengers = 0;
		this.StandardGratuity = 0;
		this.HourlyRate = 0;
		this.MinHours = 0;
	}

	public String getVehicleTypeDesc() {
		return this.VehicleTypeDesc;
	}

	public void setVehicleTypeDesc(String sVehicleTypeDesc) {
		this.VehicleTypeDesc = sVehicleTypeDesc;
	}

	public String getVehicleTypeImage() {
		return this.VehicleTypeImage;
	}

	public void setVehicleTypeImage(String sVehicleTypeImage) {
		this.VehicleTypeImage = sVehicleTypeImage;
	}

	public double getZoneRate() {
		return this.ZoneRate;
	}

	public void setZoneRate(double iZoneRate) {
		this.ZoneRate = iZoneRate;
	}

	public int getMaxPassengers() {
		return this.MaxPassengers;
	}

	public void setMaxPassengers(int iMaxPassengers) {
		this.MaxPassengers = iMaxPassengers;
	}

	public double getStandardGratuity() {
		return this.StandardGratuity;
	}

	public void setStandardGratuity(double iStandardGratuity) {
		this.StandardGratuity = iStandardGratuity;
	}

	public double getHourlyRate() {
		return this.HourlyRate;
	}

	public void setHourlyRate(double iHourlyRate) {
		this.HourlyRate = iHourlyRate;
	}

	public double getMinHours() {
		return this.MinHours;
	}

	public void setMinHours(double iMinHours) {
		this.MinHours = iMinHours;
	}
}
