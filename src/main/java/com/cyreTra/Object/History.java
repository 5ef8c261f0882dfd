/*
 * Holds one stored address entry as string fields and lets it travel between Android components as
 * a Parcelable. The no-argument constructor fills every field with an empty string or "0", the
 * parcel constructor refills them through readFromParcel, and toString joins description, address
 * and airport code into one display line. Field order is shared by writeToParcel and
 * readFromParcel and is the only thing that lets a parcel be read back.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class History implements Parcelable {
    @Override
	public String toString() {
		String airport="";
		if (!this.getAirportCd().trim().equals("")) {
			airport="Airport # " + this.getAirportCd();
		}
		
		String Address="";
		if (!this.getStreet().trim().equals("")) {
			Address=this.getStreet();
		}
			
		if (!this.getCity().trim().equals("")) {
			if (Address.equals("")) {
				Address+=this.getCity();
			} else {
				Address+=", " + this.getCity();
			}
		}
		
		if (!this.getState().trim().equals("")) {
			if (Address.equals("")) {
				Address+=this.getState();
			} else {
				Address+=", " + this.getState();
			}
		}
		
		if (!this.getCountry().trim().equals("")) {
			if (Address.equals("")) {
				Address+=this.getCountry();
			} else {
				Address+=", " + this.getCountry();
			}
		}
		
		// The zip is added with a leading space even when the address is still empty, giving "
		// 62701" for a zip-only entry.
		if (!this.getZip().trim().equals("")) {
			Address+=" " +  this.getZip();
		}

		return getLocationDescription().trim() + " : " + Address + " : " + airport;      
				
	}
    
    
	/**
	 * Rebuilds History objects from a parcel through the parcel constructor; newArray gives a
	 * null-filled array of the requested size.
	 */
	public static final Parcelable.Creator CREATOR
    	= new Parcelable.Creator() {
			public History createFromParcel(Parcel in) {
				return new History(in);
			}

			public History[] newArray(int size) {
				return new History[size];
			}
		};

	/**
	 * All fields are public and hold text, including counts and flags such as UsageCount, verified
	 * and Pos.
	 */
	public String ID, HistKey, CustomerID, Street, Apt, City, CityCd, State, Zip, Map, LandMark,
		Directions, UsageCount, Zone_Profile, Zone, Phone, PhoneExt, AirportCd, country, verified, Pos, LocationDescription;
	
	public History() {
		super();
		ID="";
		HistKey="";
		CustomerID="";
		Street="";
		Apt="";
		City="";
		CityCd="";
		State="";
		Zip="";
		Map="";
		// LandMark, PhoneExt and Pos start as "0" rather than empty; the rest start empty, so
		// toString can run on a fresh object.
		LandMark="0";
		Directions="";
		UsageCount="";
		Zone_Profile="";
		Zone="";			
		Phone="";
		PhoneExt="0";
		AirportCd="";
		country="";
		verified="";
		Pos="0";
		LocationDescription="";
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(ID);
		out.writeString(HistKey);
		out.writeString(CustomerID);
		out.writeString(Street);
		out.writeString(Apt);
		out.writeString(City);
		out.writeString(CityCd);
		out.writeString(State);
		out.writeString(Zip);
		out.writeString(Map);
		out.writeString(LandMark);
		out.writeString(Directions);
		out.writeString(UsageCount);
		out.writeString(Zone_Profile);
		out.writeString(Zone);
		out.writeString(Phone);
		out.writeString(PhoneExt);
		out.writeString(AirportCd);
		out.writeString(country);
		out.writeString(verified);
		out.writeString(Pos);
		out.writeString(LocationDescription);
	}
	
    /**
     * Reads back in writeToParcel's order; a mismatch would shift each later value into the wrong
     * field.
     */
    private void readFromParcel(Parcel in) {
    	ID=in.readString();
    	HistKey=in.readString();
    	CustomerID=in.readString();
    	Street=in.readString();
    	Apt=in.readString();
    	City=in.readString();
    	CityCd=in.readString();
    	State=in.readString();
    	Zip=in.readString();
    	Map=in.readString();
    	LandMark=in.readString();
    	Directions=in.readString();
    	UsageCount=in.readString();
    	Zone_Profile=in.readString();
    	Zone=in.readString();
    	Phone=in.readString();
    	PhoneExt=in.readString();
    	AirportCd=in.readString();
    	country=in.readString();
    	verified=in.readString();
    	Pos=in.readString();
    	LocationDescription=in.readString();
	}
	
	public History(Parcel in) {
		super();
    	readFromParcel(in);
	}
	
	public void setID(String id) {
		this.ID = id;
	}

	public String getID() {
		return ID;
	}
	
	public void setHistKey(String histkey) {
		this.HistKey = histkey;
	}

	public String getHistKey() {
		return HistKey;
	}
	
	public void setCustomerID(String id) {
		this.CustomerID = id;
	}

	public String getCustomerID() {
		return CustomerID;
	}
    
	public void setStreet(String street) {
		this.Street = street;
	}

	public String getStreet() {
		return Street;
	}
	
	public void setApt(String apt) {
		this.Apt = apt;
	}

	public String getApt() {
		return Apt;
	}

	public void setCity(String city) {
		this.City = city;
	}

	public String getCity() {
		return City;
	}
	
	public void setCityCd(String citycd) {
		this.CityCd = citycd;
	}

	public String getCityCd() {
		return CityCd;
	}
	
	public void setState(String state) {
		this.State = state;
	}

	public String getState() {
		return State;
	}
	
	public void setZip(String zip) {
		this.Zip = zip;
	}

	public String getZip() {
		return Zip;
	}
	
	public void setMap(String map) {
		this.Map = map;
	}

	public String getMap() {
		return Map;
	}
	
	public void setLandMark(String landmark) {
		this.LandMark = landmark;
	}

	public String getLandMark() {
		return LandMark;
	}
	
	public void setDirections(String directions) {
		this.Directions = directions;
	}

	public String getDirections() {
		return Directions;
	}
	
	public void setUsageCount(String usagecount) {
		this.UsageCount = usagecount;
	}

	public String getUsageCount() {
		return UsageCount;
	}
	
	public void setZone_Profile(String zone_profile) {
		this.Zone_Profile = zone_profile;
	}

	public String getZone_Profile() {
		return Zone_Profile;
	}
	
	public void setZone(String zone) {
		this.Zone = zone;
	}

	public String getZone() {
		return Zone;
	}
	
	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getPhone() {
		return Phone;
	}
	
	public void setPhoneExt(String phoneExt) {
		this.PhoneExt = phoneExt;
	}
	
	public String getPhoneExt() {
		return PhoneExt;
	}
	
	public void setAirportCd(String airportcd) {
		this.AirportCd = airportcd;
	}

	public String getAirportCd() {
		return AirportCd;
	}
	
	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry() {
		return country;
	}
	
	public void setVerified(String verified) {
		this.verified = verified;
	}

	public String getVerified() {
		return verified;
	}
	
	public void setPos(String pos) {
		this.Pos = pos;
	}

	public String getPos() {
		return Pos;
	}
	
	public void setLocationDescription(String locationDescription) {
		this.LocationDescription = locationDescription;
	}

	public String getLocationDescription() {
		return LocationDescription;
	}
}
