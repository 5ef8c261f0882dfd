/*
 * Holds one row of a trip list: contact and group, vehicle details and position, chauffeur contact
 * and device token, passenger name, status and stage, pickup date and time, tracking and flight
 * links, and an unread message count. It is a plain holder of private fields with getters and
 * setters and no logic of its own; the constructor sets every String field to an empty string and
 * both Date fields to null.
 */
package com.cyreTra.Object;

import java.util.Date;

public class PM_TripList {
	/**
	 * Values that might look numeric or boolean, such as VehicleOrder and Vip, are kept as text,
	 * so callers compare or parse them themselves.
	 */
	private String ContactName, ContactCompany, GroupName, VehicleType, VehicleDesc, VehicleLicensePlate, VehicleOrder,
	FarmStatus, FODriverInfo, ChauffeurID, ChauffeurName, ChauffeurPhone, TrackingMyVehicleURL, ChauffeurAddress, 
	ChauffeurEmail, Vip;
    /**
     * PUDate and PUTime are the only fields left null by the constructor, so code reading them
     * must check for null before formatting.
     */
    private Date PUDate; 
    private String FlightViewURL;
    private String Status;
    /**
     * Pickup time is a separate Date from PUDate; nothing here joins the two, so each is set on
     * its own.
     */
    private Date PUTime;
    private String TripID;
    private String Passenger_Name;
    private String TripStage;
    private String VehicleID;
    private String Vehicle_Position;
    private String VehiclePositionAddress;
    /**
     * The message count is text; a caller needing a number must parse it and handle the empty
     * default.
     */
    private String NewMessageCount;
    private String ChauffeurDeviceToken;
    
	/**
	 * Without a line here, a new String field would start as null instead of empty.
	 */
	public PM_TripList() {
		ContactName = "";
		ContactCompany = "";
		GroupName = "";
		VehicleType = "";
		VehicleDesc = "";
		VehicleLicensePlate = "";
		VehicleOrder = "";
		FarmStatus = "";
		FODriverInfo = "";
		ChauffeurID = "";
		ChauffeurName = "";
		ChauffeurPhone = "";
		TrackingMyVehicleURL="";
		ChauffeurAddress="";
		ChauffeurEmail="";
		Vip = "";
		PUDate = null;
		FlightViewURL="";
		Status="";
		PUTime=null;
		TripID="";
		Passenger_Name="";
		TripStage="";
		VehicleID="";
		Vehicle_Position="";
		VehiclePositionAddress="";
		NewMessageCount="";
    	ChauffeurDeviceToken ="";

	}
	
	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	public String getContactCompany() {
		return ContactCompany;
	}

	public void setContactCompany(String contactCompany) {
		ContactCompany = contactCompany;
	}

	public String getGroupName() {
		return GroupName;
	}

	public void setGroupName(String groupName) {
		GroupName = groupName;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String vehicleType) {
		VehicleType = vehicleType;
	}

	public String getVehicleDesc() {
		return VehicleDesc;
	}

	public void setVehicleDesc(String vehicleDesc) {
		VehicleDesc = vehicleDesc;
	}

	public String getVehicleLicensePlate() {
		return VehicleLicensePlate;
	}

	public void setVehicleLicensePlate(String vehicleLicensePlate) {
		VehicleLicensePlate = vehicleLicensePlate;
	}

	public String getVehicleOrder() {
		return VehicleOrder;
	}

	public void setVehicleOrder(String vehicleOrder) {
		VehicleOrder = vehicleOrder;
	}

	public String getFarmStatus() {
		return FarmStatus;
	}

	public void setFarmStatus(String farmStatus) {
		FarmStatus = farmStatus;
	}

	public String getFODriverInfo() {
		return FODriverInfo;
	}

	public void setFODriverInfo(String fODriverInfo) {
		FODriverInfo = fODriverInfo;
	}

	public String getChauffeurID() {
		return ChauffeurID;
	}

	public void setChauffeurID(String chauffeurID) {
		ChauffeurID = chauffeurID;
	}

	public String getChauffeurName() {
		return ChauffeurName;
	}

	public void setChauffeurName(String chauffeurName) {
		ChauffeurName = chauffeurName;
	}

	public String getChauffeurPhone() {
		return ChauffeurPhone;
	}

	public void setChauffeurPhone(String chauffeurPhone) {
		ChauffeurPhone = chauffeurPhone;
	}

	public String getTrackingMyVehicleURL() {
		return TrackingMyVehicleURL;
	}

	public void setTrackingMyVehicleURL(String trackingMyVehicleURL) {
		TrackingMyVehicleURL = trackingMyVehicleURL;
	}

	public String getChauffeurAddress() {
		return ChauffeurAddress;
	}

	public void setChauffeurAddress(String chauffeurAddress) {
		ChauffeurAddress = chauffeurAddress;
	}

	public String getChauffeurEmail() {
		return ChauffeurEmail;
	}

	public void setChauffeurEmail(String chauffeurEmail) {
		ChauffeurEmail = chauffeurEmail;
	}

	public String getVip() {
		return Vip;
	}

	public void setVip(String vip) {
		Vip = vip;
	}

	/**
	 * Returns the stored Date reference, not a copy, so a caller that changes it also changes this
	 * trip.
	 */
	public Date getPUDate() {
		return PUDate;
	}

	/**
	 * Accepts null, which puts the field back to its constructor default.
	 */
	public void setPUDate(Date puDate) {
		PUDate = puDate;
	}

	public String getFlightViewURL() {
		return FlightViewURL;
	}

	public void setFlightViewURL(String flightViewURL) {
		FlightViewURL = flightViewURL;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public Date getPUTime() {
		return PUTime;
	}

	/**
	 * Stores the reference as given; null is accepted, matching the constructor default.
	 */
	public void setPUTime(Date puTime) {
		PUTime = puTime;
	}

	public String getTripID() {
		return TripID;
	}

	public void setTripID(String tripID) {
		TripID = tripID;
	}

	public String getPassenger_Name() {
		return Passenger_Name;
	}

	public void setPassenger_Name(String passengerName) {
		Passenger_Name = passengerName;
	}

	public String getTripStage() {
		return TripStage;
	}

	public void setTripStage(String tripStage) {
		TripStage = tripStage;
	}

	public String getVehicleID() {
		return VehicleID;
	}

	public void setVehicleID(String vehicleID) {
		VehicleID = vehicleID;
	}

	public String getVehicle_Position() {
		return Vehicle_Position;
	}

	/**
	 * The position is held as one string; this class does not split or check it, and
	 * VehiclePositionAddress holds its text address separately.
	 */
	public void setVehicle_Position(String vehiclePosition) {
		Vehicle_Position = vehiclePosition;
	}

	public String getVehiclePositionAddress() {
		return VehiclePositionAddress;
	}

	public void setVehiclePositionAddress(String vehiclePositionAddress) {
		VehiclePositionAddress = vehiclePositionAddress;
	}

	public String getNewMessageCount() {
		return NewMessageCount;
	}

	public void setNewMessageCount(String newMessageCount) {
		NewMessageCount = newMessageCount;
	}

	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}

	public void setChauffeurDeviceToken(String chauffeurDeviceToken) {
		ChauffeurDeviceToken = chauffeurDeviceToken;
	}
	
	}
