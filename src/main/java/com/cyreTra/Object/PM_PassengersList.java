/*
 * Holds one passenger of a trip: the trip ID, name with prefix and suffix titles, and mobile and
 * work phone numbers. Each field starts as an empty string, so getters return null only after a
 * setter is passed null.
 */
package com.cyreTra.Object;

public class PM_PassengersList {
	/**
	 * No field links to a trip object; only the TripID string ties a passenger to a trip.
	 */
	private String TripID, Name, prefixTitle, suffixTitle, Mobile, workphone;
		
	public PM_PassengersList() {
		TripID="";
		Name = "";		
		prefixTitle="";
		suffixTitle="";
		Mobile="";
		workphone="";
	}
			
	public String getTripID() {
		return TripID;
	} 

	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getPrefixTitle() {
		return prefixTitle;
	}

	public void setPrefixTitle(String prefixTitle) {
		this.prefixTitle = prefixTitle;
	}

	public String getSuffixTitle() {
		return suffixTitle;
	}

	public void setSuffixTitle(String suffixTitle) {
		this.suffixTitle = suffixTitle;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String mobile) {
		Mobile = mobile;
	}

	public String getWorkphone() {
		return workphone;
	}

	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}
	
		
}
