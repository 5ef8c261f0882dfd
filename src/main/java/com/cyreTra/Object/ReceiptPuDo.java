/*
 * Describes one pickup or drop-off stop of a trip: its address, landmark and directions, contact
 * phone, flight and airport details, verification flags and notes. Every value, including sequence
 * numbers, times and flags, is a String that starts empty and is stored without parsing or checks.
 * TripID links a stop to a trip by value only, the same kind of String key that Receipt holds, and
 * nothing here enforces that the two match.
 */
package com.cyreTra.Object;

public class ReceiptPuDo {
    private String TripID = "";
    /**
     * Sequence is text, so sorting stops by this field compares characters, and "10" sorts before
     * "2". Convert it to a number before ordering stops.
     */
    private String Sequence = "";
    /**
     * AddrType is free text, and no set of allowed values is checked here.
     */
    private String AddrType = "";
    private String Street = "";
    private String Apt = "";
    private String City = "";
    private String CityCd = "";
    private String State = "";
    private String Zip = "";
    /**
     * Where both readings are possible, a variable name takes precedence over a type name. Inside
     * this class, Map.x therefore refers to this field, and java.util.Map would need its fully
     * qualified name.
     */
    private String Map = "";
    private String LandMark = "";
    private String Directions = "";
    private String PickUpPhone = "";
    private String PickUpPhoneExt = "";
    /**
     * Flight_Time, OriginFlight_Time and Flight_Time_Text are three separate strings, and setting
     * one never updates the others, so callers must keep them consistent.
     */
    private String Flight_Time = "";
    private String OriginFlight_Time = "";
    private String Flight_Nbr = "";
    private String Flight_Arr_Dep = "";
    private String Destination = "";
    private String Meet_Greet = "";
    private String Round_Trip = "";
    private String Airline = "";
    private String Luggage_Type = "";
    private String Flight_Time_Text = "";
    /**
     * AirportCd and AirportName are set separately, as are Airline and AirlineName, so a code can
     * be present without its name and a name without its code.
     */
    private String AirportCd = "";
    private String Note = "";
    private String IterationTime = "";

    /**
     * The verification flags are strings, not booleans, so checking one means comparing text. An
     * empty string is the unset default.
     */
    private String addressVerified = "";
    private String flightVerified = "";
    private String Terminal = "";
    private String country = "";
    /**
     * ArrDepTime, ArrDepStatus and actualarrivaltime are independent of the flight time fields
     * above and are never derived from them.
     */
    private String ArrDepTime = "";

    private String ArrDepStatus = "";
    private String csAirline = "";
    private String actualarrivaltime = "";

    private String AirportName = "";
    private String AirlineName = "";

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        TripID = tripID;
    }

    public String getSequence() {
        return Sequence;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public String getAddrType() {
        return AddrType;
    }

    public void setAddrType(String addrType) {
        AddrType = addrType;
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

    public String getCityCd() {
        return CityCd;
    }

    public void setCityCd(String cityCd) {
        CityCd = cityCd;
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

    public String getMap() {
        return Map;
    }

    public void setMap(String map) {
        Map = map;
    }

    public String getLandMark() {
        return LandMark;
    }

    public void setLandMark(String landMark) {
        LandMark = landMark;
    }

    public String getDirections() {
        return Directions;
    }

    public void setDirections(String directions) {
        Directions = directions;
    }

    public String getPickUpPhone() {
        return PickUpPhone;
    }

    public void setPickUpPhone(String pickUpPhone) {
        PickUpPhone = pickUpPhone;
    }

    public String getPickUpPhoneExt() {
        return PickUpPhoneExt;
    }

    public void setPickUpPhoneExt(String pickUpPhoneExt) {
        PickUpPhoneExt = pickUpPhoneExt;
    }

    public String getFlight_Time() {
        return Flight_Time;
    }

    public void setFlight_Time(String flight_Time) {
        Flight_Time = flight_Time;
    }

    public String getOriginFlight_Time() {
        return OriginFlight_Time;
    }

    public void setOriginFlight_Time(String originFlight_Time) {
        OriginFlight_Time = originFlight_Time;
    }

    public String getFlight_Nbr() {
        return Flight_Nbr;
    }

    public void setFlight_Nbr(String flight_Nbr) {
        Flight_Nbr = flight_Nbr;
    }

    public String getFlight_Arr_Dep() {
        return Flight_Arr_Dep;
    }

    public void setFlight_Arr_Dep(String flight_Arr_Dep) {
        Flight_Arr_Dep = flight_Arr_Dep;
    }

    public String getDestination() {
        return Destination;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public String getMeet_Greet() {
        return Meet_Greet;
    }

    public void setMeet_Greet(String meet_Greet) {
        Meet_Greet = meet_Greet;
    }

    public String getRound_Trip() {
        return Round_Trip;
    }

    public void setRound_Trip(String round_Trip) {
        Round_Trip = round_Trip;
    }

    public String getAirline() {
        return Airline;
    }

    public void setAirline(String airline) {
        Airline = airline;
    }

    public String getLuggage_Type() {
        return Luggage_Type;
    }

    public void setLuggage_Type(String luggage_Type) {
        Luggage_Type = luggage_Type;
    }

    public String getFlight_Time_Text() {
        return Flight_Time_Text;
    }

    public void setFlight_Time_Text(String flight_Time_Text) {
        Flight_Time_Text = flight_Time_Text;
    }

    public String getAirportCd() {
        return AirportCd;
    }

    public void setAirportCd(String airportCd) {
        AirportCd = airportCd;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public String getIterationTime() {
        return IterationTime;
    }

    public void setIterationTime(String iterationTime) {
        IterationTime = iterationTime;
    }

    public String getAddressVerified() {
        return addressVerified;
    }

    public void setAddressVerified(String addressVerified) {
        this.addressVerified = addressVerified;
    }

    public String getFlightVerified() {
        return flightVerified;
    }

    public void setFlightVerified(String flightVerified) {
        this.flightVerified = flightVerified;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getArrDepTime() {
        return ArrDepTime;
    }

    public void setArrDepTime(String arrDepTime) {
        ArrDepTime = arrDepTime;
    }

    public String getArrDepStatus() {
        return ArrDepStatus;
    }

    public void setArrDepStatus(String arrDepStatus) {
        ArrDepStatus = arrDepStatus;
    }

    public String getCsAirline() {
        return csAirline;
    }

    public void setCsAirline(String csAirline) {
        this.csAirline = csAirline;
    }

    public String getActualarrivaltime() {
        return actualarrivaltime;
    }

    public void setActualarrivaltime(String actualarrivaltime) {
        this.actualarrivaltime = actualarrivaltime;
    }

    public String getAirportName() {
        return AirportName;
    }

    public void setAirportName(String airportName) {
        AirportName = airportName;
    }

    public String getAirlineName() {
        return AirlineName;
    }

    public void setAirlineName(String airlineName) {
        AirlineName = airlineName;
    }
}
