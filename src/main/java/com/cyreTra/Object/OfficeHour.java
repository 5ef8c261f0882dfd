/*
 * Holds one availability window: a from/to date-time pair, int from and to times, vehicle type and
 * type codes, and a message, weekday text, airport code and city. It is Serializable with a fixed
 * serialVersionUID, so its field set decides whether stored or sent copies can still be read.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.Date;

public class OfficeHour implements Serializable {
	private static final long serialVersionUID = 1L;
	private Date FromDateTime, ToDateTime ;
	private String Message, DateOfWeek, AirportCD, City;
	/**
	 * The int fields use -1 for not set, as the constructor shows; both dates start at the moment
	 * of construction.
	 */
	private int VehicleType, FromTime, ToTime, Type;
	
	public OfficeHour() {
		this.FromDateTime = new Date();
		this.ToDateTime = new Date();
		this.Message = "";
		this.VehicleType = -1;
		this.FromTime = -1;
		this.ToTime = -1;
		this.Type = -1;
		this.DateOfWeek = "";
		this.AirportCD = ""; 
		this.City = "";
	}
	
	/**
	 * The Date is returned and stored by reference, so changing it from outside changes this
	 * object too.
	 */
	public Date getFromDateTime() {
		return FromDateTime;
	}
	
	public void setFromDateTime(Date fromDateTime) {
		FromDateTime = fromDateTime;
	}
	
	public Date getToDateTime() {
		return ToDateTime;
	}
	
	public void setToDateTime(Date toDateTime) {
		ToDateTime = toDateTime;
	}
	
	public String getMessage() {
		return Message;
	}
	
	public void setMessage(String message) {
		Message = message;
	}
	
	public int getVehicleType() {
		return VehicleType;
	}
	
	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}

	public int getFromTime() {
		return FromTime;
	}

	public void setFromTime(int fromTime) {
		FromTime = fromTime;
	}

	public int getToTime() {
		return ToTime;
	}

	public void setToTime(int toTime) {
		ToTime = toTime;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public String getAirportCD() {
		return AirportCD;
	}

	public void setAirportCD(String airportCD) {
		AirportCD = airportCD;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getDateOfWeek() {
		return DateOfWeek;
	}

	public void setDateOfWeek(String dateOfWeek) {
		DateOfWeek = dateOfWeek;
	}
}
