/*
 * Holds a trip ID, pickup time and pickup location as strings, all defaulting to "", with
 * accessors that only read and assign.
 */
package com.cyreTra.Object;

public class CustomerNumber 
{
	private String TripID = "";
	private String PUTime = "";
	private String PickupLocation = "";
	
	public String getTripID() {
		return TripID;
	}
	public void setTripID(String tripID) {
		TripID = tripID;
	}
	public String getPUTime() {
		return PUTime;
	}
	public void setPUTime(String pUTime) {
		PUTime = pUTime;
	}
	public String getPickupLocation() {
		return PickupLocation;
	}
	public void setPickupLocation(String pickupLocation) {
		PickupLocation = pickupLocation;
	}
	

}
