/*
 * Describes a named place with address parts, phone, airport code and terminal, plus int flags for
 * verification, position and selection, and passes it between Android components as a Parcelable.
 * The parcel layout is the int ID, twelve strings, then the three private ints, written by
 * writeToParcel and read back in the same order by readFromParcel through the parcel constructor.
 * Each COL_ constant holds the exact name of one field as a string, capital C in "Category"
 * included.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class Location implements Parcelable {
	/**
	 * Returns the name alone, so code that turns the object into text shows only the name.
	 */
	@Override
	public String toString() {
		return name;
	}

	public static final Parcelable.Creator CREATOR
    	= new Parcelable.Creator() {
			public Location createFromParcel(Parcel in) {
				return new Location(in);
			}

			public Location[] newArray(int size) {
				return new Location[size];
			}
	};
	
	public static final String COL_ID = "id";
	public static final String COL_NAME = "name";
	public static final String COL_CATEGORY = "Category";
	public static final String COL_LOCATION_STREET = "locationstreet";
	public static final String COL_LOCATION_CITY = "locationcity";
	public static final String COL_LOCATION_STATE = "locationstate";
	public static final String COL_LOCATION_ZIP = "locationzip";
	public static final String COL_DIRECTION = "directions";
	public static final String COL_PHONE = "phone";
	public static final String COL_TERMINAL = "terminal";
	public static final String COL_COUNTRY = "country";
	public static final String COL_VERIFIED = "verified";
	public static final String COL_LOCATION_AIRPORTCD = "airportcd";
	
	/**
	 * Two identifiers exist side by side: the string id and the int ID, which are set and
	 * parcelled separately.
	 */
	public String id, Category, name, locationstreet, phone, locationcity, locationstate,  
	               locationzip, airportcd, directions, country, terminal;
	public int ID;
	private int verified, Pos, Selected;
	
	/**
	 * Strings start empty, terminal starts as "0" and the ints start at 0.
	 */
	public Location() {
		super();
		ID=0;
        id="";
        Category="";
        name="";
        locationstreet="";
        phone="";
        locationcity="";
        locationstate="";
        locationzip="";
        airportcd="";
        directions="";
        country="";
        terminal="0";
        verified=0;
        Pos=0;
        Selected=0;        
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(ID);
		out.writeString(id);
		out.writeString(Category);
		out.writeString(name);
		out.writeString(locationstreet);
		out.writeString(phone);
		out.writeString(locationcity);
		out.writeString(locationstate);
		out.writeString(locationzip);
		out.writeString(airportcd);
		out.writeString(directions);
		out.writeString(country);
		out.writeString(terminal);
		out.writeInt(verified);
		out.writeInt(Pos);
		out.writeInt(Selected);
	}
	
    private void readFromParcel(Parcel in) {
        			
    	ID=in.readInt();
		id=in.readString();
		Category=in.readString();
		name=in.readString();
		locationstreet=in.readString();
		phone=in.readString();
		locationcity=in.readString();
		locationstate=in.readString();
		locationzip=in.readString();
		airportcd=in.readString();
		directions=in.readString();
		country=in.readString();
		terminal=in.readString();
		verified=in.readInt();
		Pos=in.readInt();
		Selected=in.readInt(); 
	}
	
	public Location(Parcel in) {
		super();
    	readFromParcel(in);
	}
	
	public void setID(int ID) {
		this.ID = ID;
	}
	
	public int getID() {
		return ID;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getId() {
		return id;
	}

	/**
	 * Parses the string id as a decimal int; it throws NumberFormatException when id is not a
	 * number, which includes the empty default, so call it only after id is set. Example:
	 * setId(42) stores "42" and this returns 42.
	 */
	public int getIntId() {
		return Integer.parseInt(id);
	}

	/**
	 * Stores the number as its decimal text, so the string and int views of id stay in step.
	 */
	public void setId(int id) {
		setId("" + id);
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLocationstreet(String locationstreet) {
		this.locationstreet = locationstreet;
	}

	public String getLocationstreet() {
		return locationstreet;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone() {
		return phone;
	}

	public void setLocationcity(String locationcity) {
		this.locationcity = locationcity;
	}

	public String getLocationcity() {
		return locationcity;
	}

	public void setLocationstate(String locationstate) {
		this.locationstate = locationstate;
	}

	public String getLocationstate() {
		return locationstate;
	}

	public void setLocationzip(String locationzip) {
		this.locationzip = locationzip;
	}

	public String getLocationzip() {
		return locationzip;
	}

	public void setAirportcd(String airportcd) {
		this.airportcd = airportcd;
	}

	public String getAirportcd() {
		return airportcd;
	}

	public void setDirections(String directions) {
		this.directions = directions;
	}

	public String getDirections() {
		return directions;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public String getTerminal() {
		return terminal;
	}

	public void setVerified(int verified) {
		this.verified = verified;
	}

	public int getVerified() {
		return verified;
	}

	public void setPos(int pos) {
		this.Pos = pos;
	}

	public int getPos() {
		return Pos;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}

	public void setSelected(int selected) {
		this.Selected = selected;
	}

	public int getSelected() {
		return Selected;
	}
}
