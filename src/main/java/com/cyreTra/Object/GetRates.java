/*
 * Groups rate results into two lists of GetRate, one for flat rates and one for hourly rates, with
 * two text notes beside them; the lists start empty and the notes start as empty strings.
 */
package com.cyreTra.Object;

import java.util.ArrayList;

public class GetRates {
	
	private ArrayList<GetRate> FlatRateList = new ArrayList<GetRate>();	
	private ArrayList<GetRate> HourlyRateList = new ArrayList<GetRate>();
	
	private String GetRateNote="";
	private String GetRateNotFoundNote="";
	
	/**
	 * Returns the held list itself, so items a caller adds land in this object.
	 */
	public ArrayList<GetRate> getFlatRateList() {
		return FlatRateList;
	}
	public void setFlatRateList(ArrayList<GetRate> flatRateList) {
		FlatRateList = flatRateList;
	}
	public ArrayList<GetRate> getHourlyRateList() {
		return HourlyRateList;
	}
	public void setHourlyRateList(ArrayList<GetRate> hourlyRateList) {
		HourlyRateList = hourlyRateList;
	}
	public String getGetRateNote() {
		return GetRateNote;
	}
	public void setGetRateNote(String getRateNote) {
		GetRateNote = getRateNote;
	}
	public String getGetRateNotFoundNote() {
		return GetRateNotFoundNote;
	}
	public void setGetRateNotFoundNote(String getRateNotFoundNote) {
		GetRateNotFoundNote = getRateNotFoundNote;
	}
}
