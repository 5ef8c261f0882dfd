/*
 * Holds one vehicle type option as a serializable bean: a promotion code, a numeric type, hourly
 * and fixed rates, fixed hours, a description and a passenger limit. It has no logic beyond
 * getters and setters, and it does not implement `Cloneable`.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class VehicleTypeList implements Serializable{

	private static final long serialVersionUID = 1L;
	private String PromotionCode               = "";
	/**
	 * The vehicle type is an int here, but a String in `Trip_Detail`. Callers convert between
	 * them.
	 */
	private int VehicleType                    = 0;
	/**
	 * The rates and hours default to 0.0 and accept any double, including negatives. Nothing
	 * derives a price from them in this class.
	 */
	private double HourlyRate                  = 0.0;
	private double FixedRate                   = 0.0;
	private double FixedHours                  = 0.0;
	private String vehicle_type_desc           = "";
	private int MaxPassengers                  = 0;
	
	
	
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String value) {
		this.PromotionCode = value;
	}
	
	public int getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(int value) {
		this.VehicleType = value;
	}

	public double getHourlyRate() {
		return HourlyRate;
	}
	public void setHourlyRate(double value) {
		this.HourlyRate = value;
	}

	public double getFixedRate() {
		return FixedRate;
	}
	public void setFixedRate(double value) {
		this.FixedRate = value;
	}
	
	public double getFixedHours() {
		return FixedHours;
	}
	public void setFixedHours(double value) {
		this.FixedHours = value;
	}
	
	public String getVehicle_type_desc() {
		return vehicle_type_desc;
	}
	public void setVehicle_type_desc(String vehicle_type_desc) {
		this.vehicle_type_desc = vehicle_type_desc;
	}
	
	public int getMaxPassengers() {
		return MaxPassengers;
	}
	public void setMaxPassengers(int value) {
		this.MaxPassengers = value;
	}
}
