/*
 * Parcelable country entry with public Name, ID and posCountry fields, also reachable through
 * getters and setters. The three strings are written to a Parcel and read back in the same order,
 * so writeToParcel and readFromParcel must change together.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class Country implements Parcelable
{
	public String Name;
	public String ID;
	public String posCountry;
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) 
    {
        dest.writeString(Name);
        dest.writeString(ID);
        dest.writeString(posCountry);
    }
	
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() 
	{
        public Country createFromParcel(Parcel in) 
        {
            return new Country(in);
        }
        public Country[] newArray(int size) 
        {
            return new Country[size];
        }
    };
    
	public Country(Parcel in) 
    {
        readFromParcel(in);
    }

	private void readFromParcel(Parcel in) 
	{
		Name = in.readString();
        ID = in.readString();
        posCountry = in.readString();
    }
	
	/**
	 * Leaves all three fields null, so toString on a fresh instance gives "null:null:".
	 */
	public Country()
	{
		
	}
	
	@Override
	public String toString()
	{
		// Output always ends with a colon; for example name "A" and ID "B" give "A:B:".
		return  Name + ":" + ID + ":";
	}

	public void setName(String name) {
		Name = name;
	}

	public String getName() {
		return Name;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getID() {
		return ID;
	}

	public void setPosCountry(String posCountry) {
		this.posCountry = posCountry;
	}

	public String getPosCountry() {
		return posCountry;
	}
}
