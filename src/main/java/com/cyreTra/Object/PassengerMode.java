/*
 * Groups a trip list and a passenger list in one holder; both start empty, and the getters hand
 * out the stored lists themselves, so adding to a returned list changes this object.
 */
package com.cyreTra.Object;

import java.util.ArrayList;

public class PassengerMode
{
	private ArrayList<PM_TripList> arrTripList = new ArrayList<PM_TripList>();
	private ArrayList<PM_PassengersList> arrPassengersList =new ArrayList<PM_PassengersList>();
	public ArrayList<PM_TripList> getArrTripList() {
		return arrTripList;
	}
	public void setArrTripList(ArrayList<PM_TripList> arrTripList) {
		this.arrTripList = arrTripList;
	}
	public ArrayList<PM_PassengersList> getArrPassengersList() {
		return arrPassengersList;
	}
	public void setArrPassengersList(ArrayList<PM_PassengersList> arrPassengersList) {
		this.arrPassengersList = arrPassengersList;
	}
	
}
