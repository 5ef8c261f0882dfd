/*
 * Holds one flight entry: an Surl string, airline text, int ID, Pos and Sequence values, and a
 * selection flag, each with a plain getter and setter.
 */
package com.cyreTra.Object;

public class FlightInfo {
	private String Surl;
	private String AirlineInfo;
	private int ID;
	private int Pos;
	private int Sequence;
	private boolean isSelected;
	/**
	 * Sets the defaults through the setters, so Surl and AirlineInfo start as empty strings rather
	 * than null and every int starts at 0; isSelected is assigned directly.
	 */
	public FlightInfo() {
		setID(0);
		setSequence(0);
		setSurl("");
		setAirlineInfo("");
		setPos(0);
		this.isSelected=false;
	}
	public void setSurl(String sUrl) {
		this.Surl = sUrl;
	}

	public String getSurl() {
		return this.Surl;
	}
	public void setAirlineInfo(String airlineInfo) {
		this.AirlineInfo = airlineInfo;
	}

	public String getAirlineInfo() {
		return this.AirlineInfo;
	}
	
	public void setID(int iD) {
		this.ID = iD;
	}

	public int getID() {
		return this.ID;
	}

	public void setPos(int Pos) {
		this.Pos = Pos;
	}

	public int getPos() {
		return this.Pos;
	}

	public void setSequence(int iSequence) {
		this.Sequence = iSequence;
	}

	public int getSequence() {
		return this.Sequence;
	}
	public boolean isSelected() {
		return this.isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
}
