/*
 * Holds the summary of one trip receipt as a mutable bean: its identifiers and status, pickup
 * date, names, the pickup details in the pu-prefixed fields, payment method and passenger count.
 * It also holds isSelected and Position, which record where the receipt sits in a list. Setters
 * store values as given, with no checks or conversion.
 */
package com.cyreTra.Object;

import java.util.Date;

public class Receipt {
    private String Archive = "";
    /**
     * -1 is the unset default for the status key, and no range is enforced.
     */
    private int StatusKey = -1;
    private String TripID = "";
    /**
     * This is the only field that starts as null, so callers must check getPickupDate before
     * formatting it. The Date object is stored and returned by reference, so changing it on either
     * side also changes this receipt's value.
     */
    private Date PickupDate = null;
    /**
     * Kept as a String here, while Provider keeps its CustomerID as an int, so comparing the two
     * needs a conversion.
     */
    private String CustomerID = "";
    private String Passenger_Name = "";
    private String puAirportCD = "";
    private String puAirline = "";
    private String puFlight_Nbr = "";
    /**
     * Flight time is text and is never parsed here, so its format depends entirely on whoever sets
     * it.
     */
    private String puFlight_Time = "";

    private String puLandmark = "";
    private String puStreet = "";
    private String puApt = "";

    private String puAirportName = "";

    /**
     * -1 is the unset default, and this class does not define what any other value means.
     */
    private int Paymethod = -1;
    private String GroupName = "";
    /**
     * Starts at 0, and the setter accepts any int, including negative ones.
     */
    private int numofpassengers = 0;
    private String CustomerName = "";

    private boolean isSelected = false;
    /**
     * Defaults to 0, unlike Provider's Pos, which defaults to -1, so a 0 here cannot signal that
     * no position was assigned.
     */
    private int Position = 0;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getArchive() {
        return Archive;
    }

    public void setArchive(String archive) {
        Archive = archive;
    }

    public int getStatusKey() {
        return StatusKey;
    }

    public void setStatusKey(int statusKey) {
        StatusKey = statusKey;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        TripID = tripID;
    }

    public Date getPickupDate() {
        return PickupDate;
    }

    public void setPickupDate(Date pickupDate) {
        PickupDate = pickupDate;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getPassenger_Name() {
        return Passenger_Name;
    }

    public void setPassenger_Name(String passenger_Name) {
        Passenger_Name = passenger_Name;
    }

    public String getPuAirportCD() {
        return puAirportCD;
    }

    public void setPuAirportCD(String puAirportCD) {
        this.puAirportCD = puAirportCD;
    }

    public String getPuAirline() {
        return puAirline;
    }

    public void setPuAirline(String puAirline) {
        this.puAirline = puAirline;
    }

    public String getPuFlight_Nbr() {
        return puFlight_Nbr;
    }

    public void setPuFlight_Nbr(String puFlight_Nbr) {
        this.puFlight_Nbr = puFlight_Nbr;
    }

    public String getPuFlight_Time() {
        return puFlight_Time;
    }

    public void setPuFlight_Time(String puFlight_Time) {
        this.puFlight_Time = puFlight_Time;
    }

    public String getPuLandmark() {
        return puLandmark;
    }

    public void setPuLandmark(String puLandmark) {
        this.puLandmark = puLandmark;
    }

    public String getPuStreet() {
        return puStreet;
    }

    public void setPuStreet(String puStreet) {
        this.puStreet = puStreet;
    }

    public String getPuApt() {
        return puApt;
    }

    public void setPuApt(String puApt) {
        this.puApt = puApt;
    }

    public String getPuAirportName() {
        return puAirportName;
    }

    public void setPuAirportName(String puAirportName) {
        this.puAirportName = puAirportName;
    }

    public int getPaymethod() {
        return Paymethod;
    }

    public void setPaymethod(int paymethod) {
        Paymethod = paymethod;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public int getNumofpassengers() {
        return numofpassengers;
    }

    public void setNumofpassengers(int numofpassengers) {
        this.numofpassengers = numofpassengers;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }
}
