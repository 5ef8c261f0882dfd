/*
 * Holds the details of one trip as a plain mutable record. Every setter stores its argument
 * unchanged and every getter returns the stored field, with no validation, parsing or conversion.
 * Nearly all values, including times, dates, permission flags and positions, are kept as strings
 * exactly as supplied, so callers must parse or compare them themselves. Only ID (an int) and
 * isAddedCalender and isSelected (booleans) are not strings. Fields share no invariants and can be
 * set in any order; unset strings stay null, ID stays 0 and both booleans stay false.
 */
package com.cyreTra.Object;

public class DataTripDetail  {
	private String ChauffeurDeviceToken;
	/**
	 * This is the only permission field whose name starts in lowercase, but its accessors follow
	 * the same get/set pattern as the capitalised fields, so code that maps by accessor name
	 * treats it like the others.
	 */
	private String allowToModify;
	/**
	 * Stored as a string rather than a boolean, and the class never interprets it, so any test of
	 * whether cancelling is allowed must compare the string itself.
	 */
	private String AllowToCancel;//cancel trip 
	private String ContactName;//Contact Information 
	private String ContactCompany;//Contact Information
	private String GroupName;
	private String VehicleType;//Vehicle Information
	private String VehicleDesc;//Vehicle Information 
	private String ActFltTime;//Flight Information 
	private String FlightStatus;//Flight Status 
	private String FlightViewURL;
	private String ReturnFlightInfo;//Return Flight Information
	/**
	 * Status and TripStage are separate free-form strings, and nothing here keeps them consistent
	 * with each other.
	 */
	private String Status;
	/**
	 * PUTime and PUDate are stored separately, while DODateTime is a single field. None of them is
	 * parsed, so any date arithmetic must first combine and parse these strings.
	 */
	private String PUTime;
	private String DODateTime;
	private String TripID;
	private String Occassion;
	private String Passenger_Name;
	private String TripStage;
	private String PickupAirportDesc;
	private String PickupDesc;
	private String DropoffAirportDesc;
	private String DropoffDesc;
	private String FarmStatus;
	private String FlightNbr;
	private String Greeter;
	private String Vip;
	private String Airline;
	/**
	 * ID is an int and TripID is a String, and nothing here links the two; ID stays 0 until setID
	 * is called.
	 */
	private int ID;
	private String PUDate;
	private String VehicleID;
	/**
	 * VehiclePosition and ChauffeurPosition, which is declared further down, are opaque strings;
	 * no coordinates are parsed or range-checked.
	 */
	private String VehiclePosition; 
	/**
	 * Because the field name starts with "is", its accessors are isAddedCalender and
	 * setAddedCalender, so bean-style tools see a property named addedCalender.
	 */
	private boolean isAddedCalender;
	/**
	 * Kept as a String, so any count it holds must be parsed by the caller; it is null until set.
	 */
	private String numberMessage;	
	public String getNumberMessage() {
		return numberMessage;
	}
	public void setNumberMessage(String numberMessage) {
		this.numberMessage = numberMessage;
	}
	private String ChauffeurPosition;
	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}
	public void setChauffeurDeviceToken(String value) {
		this.ChauffeurDeviceToken = value;
	}
	
	public void setAllowToModify(String allowToModify)
	{
		this.allowToModify = allowToModify;
	}
	public String getAllowToModify()
	{
		return allowToModify;
	}
	
	public void setAllowToCancel(String value) {
		this.AllowToCancel = value;
	}
    public String getAllowToCancel() {
		return AllowToCancel;
	}

	public void setContactName(String value) {
		this.ContactName = value;
	}
    public String getContactName() {
		return ContactName;
	}
	
	public void setContactCompany(String value) {
		this.ContactCompany = value;
	}
	public String getContactCompany() {
		return ContactCompany;
	}
	
	public void setGroupName(String value) {
		this.GroupName = value;
	}
	public String getGroupName() {
		return GroupName;
	}
	
	public void setVehicleType(String value) {
		this.VehicleType = value;
	}
	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleDesc(String value) {
		this.VehicleDesc = value;
	}
	public String getVehicleDesc() {
		return VehicleDesc;
	}

	public void setActFltTime(String value) {
		this.ActFltTime = value;
	}
	public String getActFltTime() {
		return ActFltTime;
	}

	public void setFlightStatus(String value) {
		this.FlightStatus = value;
	}
	public String getFlightStatus() {
		return FlightStatus;
	}

	public void setFlightViewURL(String value) {
		this.FlightViewURL = value;
	}
	public String getFlightViewURL() {
		return FlightViewURL;
	}

	public void setReturnFlightInfo(String value) {
		this.ReturnFlightInfo = value;
	}
	public String getReturnFlightInfo() {
		return ReturnFlightInfo;
	}

	public void setStatus(String value) {
		this.Status = value;
	}
	public String getStatus() {
		return Status;
	}

	public void setPUTime(String value) {
		this.PUTime = value;
	}
	public String getPUTime() {
		return PUTime;
	}

	public void setDODateTime(String value) {
		this.DODateTime = value;
	}
	public String getDODateTime() {
		return DODateTime;
	}

	public void setTripID(String value) {
		this.TripID = value;
	}
	public String getTripID() {
		return TripID;
	}

	public void setOccassion(String value) {
		this.Occassion = value;
	}
	public String getOccassion() {
		return Occassion;
	}

	public void setPassenger_Name(String value) {
		this.Passenger_Name = value;
	}
	public String getPassenger_Name() {
		return Passenger_Name;
	}

	public void setTripStage(String value) {
		this.TripStage = value;
	}
	public String getTripStage() {
		return TripStage;
	}	

	public void setPickupAirportDesc(String value) {
		this.PickupAirportDesc = value;
	}
	public String getPickupAirportDesc() {
		return PickupAirportDesc;
	}

	public void setPickupDesc(String value) {
		this.PickupDesc = value;
	}
	public String getPickupDesc() {
		return PickupDesc;
	}

	public void setDropoffAirportDesc(String value) {
		this.DropoffAirportDesc = value;
	}
	public String getDropoffAirportDesc() {
		return DropoffAirportDesc;
	}

	public void setDropoffDesc(String value) {
		this.DropoffDesc = value;
	}
	public String getDropoffDesc() {
		return DropoffDesc;
	}

	public void setFarmStatus(String value) {
		this.FarmStatus = value;
	}
	public String getFarmStatus() {
		return FarmStatus;
	}

	public void setFlightNbr(String value) {
		this.FlightNbr = value;
	}
	public String getFlightNbr() {
		return FlightNbr;
	}

	public void setGreeter(String value) {
		this.Greeter = value;
	}
	public String getGreeter() {
		return Greeter;
	}

	public void setVip(String value) {
		this.Vip = value;
	}
	public String getVip() {
		return Vip;
	}

	public void setAirline(String value) {
		this.Airline = value;
	}
	public String getAirline() {
		return Airline;
	}

	public void setPUDate(String value) {
		this.PUDate = value;
	}
	public String getPUDate() {
		return PUDate;
	}

	public void setVehicleID(String value) {
		this.VehicleID = value;
	}
	public String getVehicleID() {
		return VehicleID;
	}

	public void setChauffeurPosition(String value) {
		this.ChauffeurPosition = value;
	}
	public String getChauffeurPosition() {
		return ChauffeurPosition;
	}

	public void setVehiclePosition(String value) {
		this.VehiclePosition = value;
	}
	public String getVehiclePosition() {
		return VehiclePosition;
	}
	/**
	 * Explicitly false, the same as the Java default, so a new instance starts unselected; only
	 * setSelected changes it.
	 */
	private boolean isSelected = false;
	public void setID(int ID){
		this.ID=ID;
	}
	public int getID(){
		return this.ID;
	}
	public void setSelected(boolean isSele){
		this.isSelected=isSele;
	}
	public boolean isSelected(){
		return this.isSelected;
	}
	public boolean isAddedCalender() {
		return isAddedCalender;
	}
	public void setAddedCalender(boolean isAddedCalender) {
		this.isAddedCalender = isAddedCalender;
	}
	
}
