/*
 * Plain holder for one address of a trip, with airport, airline and flight fields, a sequence
 * number, timing strings and a selection flag, exposed only through getters and setters. It has no
 * parcel or serialization support. The constructor sets every string to empty, so getters return
 * non-null values until a setter stores null.
 */
package com.cyreTra.Object;

public class PUDOAddress
{
	private String AddrType;
	/**
	 * TripID is an int here, while PUDO keeps it as a string.
	 */
	private int TripID;
	private String Landmark;
	private String Street;
	private String City;
	private String State;
	private String Zip;
	private String Airportcd;
	private String AirportName;
	private String Airline;
	private String AirlineName;
	private String Flight_Nbr;
	/**
	 * Starts at -1 rather than 0, so a freshly built instance reports a sequence that no
	 * non-negative assigned value can equal.
	 */
	private int sequence;
	private String IterationTime;
	private String Duration;
	/**
	 * Selection is a boolean here, whereas PUDO keeps Selected as an int.
	 */
	private boolean isSelected;
	
	public PUDOAddress()
	{
		AddrType = "";
		TripID = 0;
		Landmark = "";
		Street = "";
		City = "";
		State = "";
		Zip = "";
		Airportcd = "";
		AirportName = "";
		Airline = "";
		AirlineName = "";
		Flight_Nbr = "";
		sequence = -1;
		IterationTime = "";
		Duration = "";
		isSelected = false;
	}
	
	public String getAddrType() {
		return AddrType;
	}
	public void setAddrType(String addrType) {
		AddrType = addrType;
	}
	public int getTripID() {
		return TripID;
	}
	public void setTripID(int tripID) {
		TripID = tripID;
	}
	public String getLandmark() {
		return Landmark;
	}
	public void setLandmark(String landmark) {
		Landmark = landmark;
	}
	public String getStreet() {
		return Street;
	}
	public void setStreet(String street) {
		Street = street;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
	}
	public String getState() {
		return State;
	}
	public void setState(String state) {
		State = state;
	}
	public String getZip() {
		return Zip;
	}
	public void setZip(String zip) {
		Zip = zip;
	}

	public String getAirportcd() {
		return Airportcd;
	}

	public void setAirportcd(String airportcd) {
		Airportcd = airportcd;
	}

	public String getAirportName() {
		return AirportName;
	}

	public void setAirportName(String airportName) {
		AirportName = airportName;
	}

	public String getAirline() {
		return Airline;
	}

	public void setAirline(String airline) {
		Airline = airline;
	}

	public String getAirlineName() {
		return AirlineName;
	}

	public void setAirlineName(String airlineName) {
		AirlineName = airlineName;
	}

	public String getFlight_Nbr() {
		return Flight_Nbr;
	}

	public void setFlight_Nbr(String flight_Nbr) {
		Flight_Nbr = flight_Nbr;
	}

	public int getSequence() {
		return sequence;
	}

	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	public String getIterationTime() {
		return IterationTime;
	}

	public void setDuration(String Duration) {
		this.Duration = Duration;
	}
	
	public String getDuration() {
		return this.Duration;
	}

	/**
	 * Stores the value as given, unlike PUDO.setIterationTime, which passes it through HELP first.
	 */
	public void setIterationTime(String iterationTime) {
		IterationTime = iterationTime;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
