/*
 * Parcelable city, state, zip and country record whose toString output depends on showType, so the
 * same object can display as a single field or as a full summary. Seven strings are written to and
 * read back from a Parcel in one fixed order, and CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class CityStateZip implements Parcelable
{
	private String ID;
	private String CityCode;
	private String CityName;
	private String State;
	private String ZipCode;
	private String Country;
	private String showType;
	
	public CityStateZip()
	{
		ID =  "";
		CityCode = "";
		CityName = "";
		State = "";
		ZipCode = "";
		Country = "";
		showType = "";
	}
	
	@Override
	public String toString()
	{
		// Matches are exact and case-sensitive; any other value, including the default "", gives
		// the full form, so city "A", state "B", zip "C" and code "D" give "A, B, C:D".
		if(showType.equals("City")) return CityName;
		else if(showType.equals("State")) return State;
		else if(showType.equals("Zip")) return ZipCode;
		else return CityName + ", " + State + ", " + ZipCode + ":" + CityCode;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public String getState() {
		return State;
	}

	public void setState(String state) {
		State = state;
	}

	public String getZipCode() {
		return ZipCode;
	}

	public void setZipCode(String zipCode) {
		ZipCode = zipCode;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getShowType() {
		return showType;
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) 
    {
        // This order must match readFromParcel field by field; a new field has to go at the same
        // position in both.
        dest.writeString(ID);
        dest.writeString(CityCode);
        dest.writeString(CityName);
        dest.writeString(State);
        dest.writeString(ZipCode);
        dest.writeString(Country);
        dest.writeString(showType);
    }
	
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
        public CityStateZip createFromParcel(Parcel in) 
        {
            return new CityStateZip(in);
        }
        public CityStateZip[] newArray(int size) 
        {
            return new CityStateZip[size];
        }
    };
    
	/**
	 * Does not call the no-argument constructor, so the fields hold exactly what the Parcel gives
	 * back; a null showType read here would make toString throw NullPointerException.
	 */
	public CityStateZip(Parcel in) 
    {
        readFromParcel(in);
    }

	private void readFromParcel(Parcel in) 
	{
		ID = in.readString();
		CityCode = in.readString();
		CityName = in.readString();
		State = in.readString();
		ZipCode = in.readString();
		Country = in.readString();
		showType = in.readString();
    }
}
