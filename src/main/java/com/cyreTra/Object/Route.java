/*
 * Holds one stop of a trip as a flat record (address, pickup phone, airport and flight details,
 * and several int flags) and moves it between Android components as a Parcel. writeToParcel and
 * readFromParcel walk the fields in one fixed order, and that order is the whole wire format, so
 * the two must change together. The no-argument constructor gives every String a non-null value. A
 * Route rebuilt from a Parcel carries whatever was written, nulls included. clone gives an
 * independent copy because every field is an int or an immutable String.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Cloneable is what lets clone call Object.clone without it throwing
 * CloneNotSupportedException.
 */
public class Route implements Parcelable, Cloneable {
    private int ID;
    private int Selected;
    private int Editing;
    private String TripID;
    private int Sequence;
    private String AddrType;
    private String Street;
    private String Apt;
    private String City;
    private String CityCD;
    private String State;
    private String Zip;
    private String LandMark;
    private String Directions;
    private String PickUpPhone;
    private String PickUpPhoneExt;
    private String IterationTime;
    private String Country;
    private String AirportCd;
    private String RoutingName;
    private String LandMarkTotal;
    /**
     * addressVerified and flightVerified are ints, not booleans, and are parcelled with writeInt;
     * the class gives their values no meaning of its own.
     */
    private int addressVerified;
    private int flightVerified;
    private String Terminal;
    private String Meet_Greet;
    /**
     * Round_Trip is likewise an int, carried through the parcel as an int between Meet_Greet and
     * Map.
     */
    private int Round_Trip;
    private String Map;
    private String Flight_Nbr;
    private String Flight_Arr_Dep;
    private String Destination;
    private String Airline;
    private String Luggage_Type;
    private String Note;
    private String csAirline;
    private String OriginFlightTimeDesc;
    private String ArrDepTimeDesc;
    private String FlightTimeDesc;

    /**
     * Object.clone copies each field by value. Since all fields are ints or Strings, changing the
     * copy through its setters never alters the original. The result is cast to Route but returned
     * as Object, so callers must cast it again.
     */
    public Object clone() throws CloneNotSupportedException {
        return (Route) super.clone();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeInt(Selected);
        dest.writeInt(Editing);
        dest.writeString(TripID);
        dest.writeInt(Sequence);
        dest.writeString(AddrType);
        dest.writeString(Street);
        dest.writeString(Apt);
        dest.writeString(City);
        dest.writeString(CityCD);
        dest.writeString(State);
        dest.writeString(Zip);
        dest.writeString(LandMark);
        dest.writeString(Directions);
        dest.writeString(PickUpPhone);
        dest.writeString(PickUpPhoneExt);
        dest.writeString(IterationTime);
        dest.writeString(Country);
        dest.writeString(AirportCd);
        dest.writeString(RoutingName);
        dest.writeString(LandMarkTotal);
        dest.writeInt(addressVerified);
        dest.writeInt(flightVerified);
        dest.writeString(Terminal);
        dest.writeString(Meet_Greet);
        dest.writeInt(Round_Trip);
        dest.writeString(Map);
        dest.writeString(Flight_Nbr);
        dest.writeString(Flight_Arr_Dep);
        dest.writeString(Destination);
        dest.writeString(Airline);
        dest.writeString(Luggage_Type);
        dest.writeString(Note);
        dest.writeString(csAirline);
        dest.writeString(OriginFlightTimeDesc);
        dest.writeString(ArrDepTimeDesc);
        dest.writeString(FlightTimeDesc);
    }

    /**
     * Called from CREATOR.createFromParcel. Fields come straight from the parcel with no defaults
     * applied, so a null String written on the sending side stays null here.
     */
    public Route(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Gives each String field "" so getters on a freshly built Route return no nulls. TripID is
     * the exception and starts as the text "0".
     */
    public Route() {
        ID = 0;
        Selected = 0;
        Editing = 0;
        TripID = "0";
        Sequence = 0;
        AddrType = "";
        Street = "";
        Apt = "";
        City = "";
        CityCD = "";
        State = "";
        Zip = "";
        LandMark = "";
        Directions = "";
        PickUpPhone = "";
        PickUpPhoneExt = "";
        IterationTime = "";
        Country = "";
        AirportCd = "";
        RoutingName = "";
        LandMarkTotal = "";
        addressVerified = 0;
        flightVerified = 0;
        Terminal = "";
        Meet_Greet = "";
        Round_Trip = 0;
        Map = "";
        Flight_Nbr = "";
        Flight_Arr_Dep = "";
        Destination = "";
        Airline = "";
        Luggage_Type = "";
        Note = "";
        csAirline = "";
        OriginFlightTimeDesc = "";
        ArrDepTimeDesc = "";
        FlightTimeDesc = "";
    }

    /**
     * Must read in exactly the order and with the same int/String types as writeToParcel. Each
     * readInt or readString consumes the next value, so one mismatch misaligns every field after
     * it.
     */
    private void readFromParcel(Parcel in) {
        ID = in.readInt();
        Selected = in.readInt();
        Editing = in.readInt();
        TripID = in.readString();
        Sequence = in.readInt();
        AddrType = in.readString();
        Street = in.readString();
        Apt = in.readString();
        City = in.readString();
        CityCD = in.readString();
        State = in.readString();
        Zip = in.readString();
        LandMark = in.readString();
        Directions = in.readString();
        PickUpPhone = in.readString();
        PickUpPhoneExt = in.readString();
        IterationTime = in.readString();
        Country = in.readString();
        AirportCd = in.readString();
        RoutingName = in.readString();
        LandMarkTotal = in.readString();
        addressVerified = in.readInt();
        flightVerified = in.readInt();
        Terminal = in.readString();
        Meet_Greet = in.readString();
        Round_Trip = in.readInt();
        Map = in.readString();
        Flight_Nbr = in.readString();
        Flight_Arr_Dep = in.readString();
        Destination = in.readString();
        Airline = in.readString();
        Luggage_Type = in.readString();
        Note = in.readString();
        csAirline = in.readString();
        OriginFlightTimeDesc = in.readString();
        ArrDepTimeDesc = in.readString();
        FlightTimeDesc = in.readString();
    }

    /**
     * The Android framework looks up this static field by the name CREATOR to rebuild Route
     * objects from a Parcel, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        // Lets the framework allocate a typed Route array of the requested size; every slot starts
        // null.
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        ID = iD;
    }

    public int getSelected() {
        return Selected;
    }

    public void setSelected(int selected) {
        Selected = selected;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID) {
        TripID = tripID;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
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

    /**
     * Setters store the argument as given, null included, and check nothing; a null then goes into
     * the parcel as a null String.
     */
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

    public String getCityCD() {
        return CityCD;
    }

    public void setCityCD(String cityCD) {
        CityCD = cityCD;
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

    /**
     * The accessor spells Pickup with a lower-case u but reads the PickUpPhone field.
     */
    public String getPickupPhone() {
        return PickUpPhone;
    }

    public void setPickupPhone(String pickUpPhone) {
        PickUpPhone = pickUpPhone;
    }

    public String getPickupPhoneExt() {
        return PickUpPhoneExt;
    }

    public void setPickupPhoneExt(String pickUpPhoneExt) {
        PickUpPhoneExt = pickUpPhoneExt;
    }

    public String getIterationTime() {
        return IterationTime;
    }

    public void setIterationTime(String iterationTime) {
        IterationTime = iterationTime;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Reads the AirportCd field; only the accessor name capitalises the suffix as CD.
     */
    public String getAirportCD() {
        return AirportCd;
    }

    public void setAirportCD(String airportCD) {
        AirportCd = airportCD;
    }

    public String getRoutingName() {
        return RoutingName;
    }

    public void setRoutingName(String routingName) {
        RoutingName = routingName;
    }

    public void setLandMarkTotal(String landMarkTotal) {
        LandMarkTotal = landMarkTotal;
    }

    public String getLandMarkTotal() {
        return LandMarkTotal;
    }

    /**
     * Editing is written to the parcel right after Selected; setting it has no other effect inside
     * this class.
     */
    public void setEditing(int Editing) {
        this.Editing = Editing;
    }

    public int getEditing() {
        return Editing;
    }

    public void setTerminal(String Terminal) {
        this.Terminal = Terminal;
    }

    public String getTerminal() {
        return Terminal;
    }

    /**
     * Stores into Meet_Greet, the same field getMeetingProc reads and writeToParcel sends after
     * Terminal.
     */
    public void setMeetingProc(String Meet_Greet) {
        this.Meet_Greet = Meet_Greet;
    }

    public String getMeetingProc() {
        return Meet_Greet;
    }

    public void setAddressVerified(int addressVerified) {
        this.addressVerified = addressVerified;
    }

    public int getAddressVerified() {
        return addressVerified;
    }

    public void setFlightVerified(int flightVerified) {
        this.flightVerified = flightVerified;
    }

    public int getFlightVerified() {
        return flightVerified;
    }


    public void setRound_Trip(int round_Trip) {
        this.Round_Trip = round_Trip;
    }

    public int getRound_Trip() {
        return Round_Trip;
    }

    public void setMap(String Map) {
        this.Map = Map;
    }

    public String getMap() {
        return Map;
    }

    public void setFlight_Nbr(String Flight_Nbr) {
        this.Flight_Nbr = Flight_Nbr;
    }

    public String getFlight_Nbr() {
        return Flight_Nbr;
    }

    public void setDestination(String Destination) {
        this.Destination = Destination;
    }

    public String getDestination() {
        return Destination;
    }

    public void setFlight_Arr_Dep(String Flight_Arr_Dep) {
        this.Flight_Arr_Dep = Flight_Arr_Dep;
    }

    public String getFlight_Arr_Dep() {
        return Flight_Arr_Dep;
    }

    public void setAirline(String Airline) {
        this.Airline = Airline;
    }

    public String getAirline() {
        return Airline;
    }

    public void setLuggage_Type(String Luggage_Type) {
        this.Luggage_Type = Luggage_Type;
    }

    public String getLuggage_Type() {
        return Luggage_Type;
    }

    public void setNote(String Note) {
        this.Note = Note;
    }

    public String getNote() {
        return Note;
    }

    public void setCsAirline(String csAirline) {
        this.csAirline = csAirline;
    }

    public String getCsAirline() {
        return csAirline;
    }

    public void setOriginFlightTimeDesc(String OriginFlightTimeDesc) {
        this.OriginFlightTimeDesc = OriginFlightTimeDesc;
    }

    public String getOriginFlightTimeDesc() {
        return OriginFlightTimeDesc;
    }

    public void setArrDepTimeDesc(String ArrDepTimeDesc) {
        this.ArrDepTimeDesc = ArrDepTimeDesc;
    }

    public String getArrDepTimeDesc() {
        return ArrDepTimeDesc;
    }

    public void setFlightTimeDesc(String FlightTimeDesc) {
        this.FlightTimeDesc = FlightTimeDesc;
    }

    public String getFlightTimeDesc() {
        return FlightTimeDesc;
    }
}
