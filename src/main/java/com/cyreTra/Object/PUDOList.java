/*
 * Holds one address option with its type, description, GPS address, meeting and direction text, a
 * start-or-end marker, street fields and phone numbers. It supports Java serialization and
 * cloning. The constructor sets ID to -1, the marker to 0 and every string to empty.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class PUDOList implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * ID and isSelected have no access modifier, so other classes in com.cyreTra.Object can read
	 * and write them directly, bypassing the getters and setters.
	 */
	int ID;
	boolean isSelected;
	private String PUDOType;
	private String PUDODesciption;
	private String GPSAddress;
	private String MeetingProc;
	private String Direction;
	/**
	 * Kept as a plain int; setStartOrEnd accepts any value without a range check.
	 */
	private int StartOrEnd;
	private String LandMark;
	private String Street;
	private String Apt;
	private String City;
	private String State;
	private String zip;
	private String PickupPhone;
	private String PickupPhoneExt;
	
	public PUDOList()
	{
		ID = -1;
		isSelected = false;
		this.PUDOType = "";
		this.PUDODesciption = "";
		this.GPSAddress = "";
		this.MeetingProc = "";
		this.Direction = "";
		this.StartOrEnd = 0;
		this.LandMark = "";
		this.Street = "";
		this.Apt = "";
		this.City = "";
		this.State = "";
		this.zip = "";
		this.PickupPhone = "";
		this.PickupPhoneExt = "";
	}

	/**
	 * Object.clone copies each field as is. Every field is an int, a boolean or an immutable
	 * string, so a change made through one instance's setters never shows in the other. The catch
	 * branch returns this same instance rather than a copy.
	 */
	public PUDOList clone()
	{
		try
		{ // call clone in Object.
			return (PUDOList)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println("Cloning not allowed.");
			return this;
		}
	}

	public int getID()
	{
		return ID;
	}

	public void setID(int id)
	{
		ID = id;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	public void setSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}

	public String getPUDOType()
	{
		return PUDOType;
	}

	public void setPUDOType(String pudoType)
	{
		PUDOType = pudoType;
	}

	public String getPUDODesciption()
	{
		return PUDODesciption;
	}

	public void setPUDODesciption(String pudoDesciption)
	{
		PUDODesciption = pudoDesciption;
	}

	public String getGPSAddress()
	{
		return GPSAddress;
	}

	public void setGPSAddress(String gpsAddress)
	{
		GPSAddress = gpsAddress;
	}

	public String getMeetingProc()
	{
		return MeetingProc;
	}

	public void setMeetingProc(String meetingProc)
	{
		MeetingProc = meetingProc;
	}
	
	public String getDirection()
	{
		return Direction;
	}
	
	public void setDirection(String value)
	{
		Direction = value;
	}

	public String getLandMark() {
		return LandMark;
	}

	public void setLandMark(String landMark) {
		LandMark = landMark;
	}

	public String getStreet() {
		return Street;
	}

	public void setStreet(String street) {
		Street = street;
	}

	public String getApt() {
		return Apt;
	}

	public void setApt(String apt) {
		Apt = apt;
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
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPickupPhone() {
		return PickupPhone;
	}

	public void setPickupPhone(String pickupPhone) {
		PickupPhone = pickupPhone;
	}

	public String getPickupPhoneExt() {
		return PickupPhoneExt;
	}

	public void setPickupPhoneExt(String pickupPhoneExt) {
		PickupPhoneExt = pickupPhoneExt;
	}

	public int getStartOrEnd()
	{
		return StartOrEnd;
	}

	public void setStartOrEnd(int startOrEnd)
	{
		StartOrEnd = startOrEnd;
	}
}
