/*
 * Holds one flight's airline, flight number, and departure and arrival airport details, and keeps
 * a display-ready date-time string for each end in step with its date and time. Each date or time
 * setter stores its value and, once both the date and the time of that end are non-empty, joins
 * them with a space and reformats them through NOTE into DepAirportDateTime or ArrAirportDateTime.
 * Because both setters of a pair recompute, date and time may be set in either order. Pos,
 * isSelected and isVerify carry list and verification state.
 */
package com.cyreTra.Object;

import com.cyreTra.Util.NOTE;

public class BS_VerifyFlight 
{
	private String AirlineCode;
	private String AirlineName;
	private String FlightNumber;
	private String DepAirportCode;
	private String DepAirportName;
	private String DepAirportCityCode;
	private String DepAirpottCityName;
	private String DepAirportStateCode;
	private String DepAirportDate;
	private String DepAirportTime;
	private String DepAirportDateTime;
	private String ArrAirportCode;
	private String ArrAirportName;
	private String ArrAirportCityCode;
	private String ArrAirpottCityName;
	private String ArrAirportStateCode;
	private String ArrAirportDate;
	private String ArrAirportTime;
	private String ArrAirportDateTime;
	private int Pos;
	private boolean isSelected;
	private boolean isVerify;
	
	/**
	 * Every string starts as "" so the emptiness checks in the date and time setters never call
	 * equals on null; a null passed to one of those setters throws NullPointerException there. Pos
	 * starts at -1.
	 */
	public BS_VerifyFlight()
	{
		// Goes through the setter, which only assigns, so the effect is the same as the direct
		// assignments below.
		setAirlineCode("");
		AirlineName = "";
		FlightNumber = "";
		DepAirportCode = "";
		DepAirportName = "";
		DepAirportCityCode = "";
		DepAirpottCityName = "";
		DepAirportStateCode = "";
		DepAirportDate = "";
		DepAirportTime = "";
		DepAirportDateTime = "";
		ArrAirportCode = "";
		ArrAirportName = "";
		ArrAirportCityCode = "";
		ArrAirpottCityName = "";
		ArrAirportStateCode = "";
		ArrAirportDate = "";
		ArrAirportTime = "";
		ArrAirportDateTime = "";
		Pos = -1;
		isSelected = false;
		isVerify = false;
	}
	
	public String getDepAirportCode() {
		return DepAirportCode;
	}
	public void setDepAirportCode(String depAirportCode) {
		DepAirportCode = depAirportCode;
	}
	public String getDepAirportName() {
		return DepAirportName;
	}
	public void setDepAirportName(String depAirportName) {
		DepAirportName = depAirportName;
	}
	public String getDepAirportCityCode() {
		return DepAirportCityCode;
	}
	public void setDepAirportCityCode(String depAirportCityCode) {
		DepAirportCityCode = depAirportCityCode;
	}
	public String getDepAirpottCityName() {
		return DepAirpottCityName;
	}
	public void setDepAirpottCityName(String depAirpottCityName) {
		DepAirpottCityName = depAirpottCityName;
	}
	public String getDepAirportStateCode() {
		return DepAirportStateCode;
	}
	public void setDepAirportStateCode(String depAirportStateCode) {
		DepAirportStateCode = depAirportStateCode;
	}
	public String getDepAirportDate() {
		return DepAirportDate;
	}
	
	public String getArrAirportTime() {
		return ArrAirportTime;
	}
	
	public String getDepAirportTime() {
		return DepAirportTime;
	}

	/**
	 * The combined string is recomputed only when both parts are non-empty; if either is empty the
	 * previous combined value is left in place, not cleared.
	 */
	public void setDepAirportDate(String depAirportDate) {
		DepAirportDate = depAirportDate;
		if(!DepAirportDate.equals("") && !DepAirportTime.equals(""))
			DepAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(DepAirportDate + " " + DepAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	
	public void setDepAirportTime(String depAirportTime) {
		DepAirportTime = depAirportTime;
		if(!DepAirportDate.equals("") && !DepAirportTime.equals(""))
			DepAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(DepAirportDate + " " + DepAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}
	
	public void setArrAirportDate(String arrAirportDate) {
		ArrAirportDate = arrAirportDate;
		if(!ArrAirportDate.equals("") && !ArrAirportTime.equals(""))
			ArrAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(ArrAirportDate + " " + ArrAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}

	/**
	 * Same rule as setArrAirportDate, so the arrival date and time may also be set in either
	 * order.
	 */
	public void setArrAirportTime(String arrAirportTime) {
		ArrAirportTime = arrAirportTime;
		if(!ArrAirportDate.equals("") && !ArrAirportTime.equals(""))
			ArrAirportDateTime = NOTE.convertStringDateToStringDateNewFormat(ArrAirportDate + " " + ArrAirportTime, "yyyy-MM-dd HH:mm:ss", "EEE MMMM dd, yyyy h:mm a");
	}

	public String getArrAirportCode() {
		return ArrAirportCode;
	}
	public void setArrAirportCode(String arrAirportCode) {
		ArrAirportCode = arrAirportCode;
	}
	public String getArrAirportName() {
		return ArrAirportName;
	}
	public void setArrAirportName(String arrAirportName) {
		ArrAirportName = arrAirportName;
	}
	public String getArrAirportCityCode() {
		return ArrAirportCityCode;
	}
	public void setArrAirportCityCode(String arrAirportCityCode) {
		ArrAirportCityCode = arrAirportCityCode;
	}
	public String getArrAirpottCityName() {
		return ArrAirpottCityName;
	}
	public void setArrAirpottCityName(String arrAirpottCityName) {
		ArrAirpottCityName = arrAirpottCityName;
	}
	public String getArrAirportStateCode() {
		return ArrAirportStateCode;
	}
	public void setArrAirportStateCode(String arrAirportStateCode) {
		ArrAirportStateCode = arrAirportStateCode;
	}
	public String getArrAirportDate() {
		return ArrAirportDate;
	}
	
	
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
	public boolean isVerify() {
		return isVerify;
	}
	public void setVerify(boolean isVerify) {
		this.isVerify = isVerify;
	}

	public String getAirlineCode() {
		return AirlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		AirlineCode = airlineCode;
	}

	public String getAirlineName() {
		return AirlineName;
	}

	public void setAirlineName(String airlineName) {
		AirlineName = airlineName;
	}

	public String getFlightNumber() {
		return FlightNumber;
	}

	public void setFlightNumber(String flightNumber) {
		FlightNumber = flightNumber;
	}

	public String getDepAirportDateTime() {
		return DepAirportDateTime;
	}

	/**
	 * Overwrites the combined value directly; a later departure date or time setter replaces it
	 * again once both parts are non-empty.
	 */
	public void setDepAirportDateTime(String depAirportDateTime) {
		DepAirportDateTime = depAirportDateTime;
	}

	public String getArrAirportDateTime() {
		return ArrAirportDateTime;
	}

	/**
	 * Like setDepAirportDateTime, this value is replaced by the next arrival date or time setter
	 * once both parts are non-empty.
	 */
	public void setArrAirportDateTime(String arrAirportDateTime) {
		ArrAirportDateTime = arrAirportDateTime;
	}
	
	
}
