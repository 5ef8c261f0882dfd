package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Airline record that can be sent in a Parcel. Its fields are public and also have setters.
 */
public class Airline implements Parcelable {
	public String ID, AirLineCode, AirLineName, Phone, FrequentFlyer, PosAirline;
	
	public Airline(){
		ID = "";
		AirLineCode = "";
		AirLineName = "";
		Phone = "";
		FrequentFlyer = "";
		PosAirline = "";
	}
	
	public String toString(){
		// Gives name then code, each followed by ":". Example: name "Alpha Air", code "AA" gives
		// "Alpha Air:AA:".
		return AirLineName + ":" + AirLineCode +  ":";
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		dest.writeString(ID);
		// The write order must match readFromParcel, or the values arrive in the wrong fields.
		dest.writeString(AirLineCode);
		dest.writeString(AirLineName);
		dest.writeString(Phone);
		dest.writeString(FrequentFlyer);
		dest.writeString(PosAirline);
	}
	
	/**
	 * Called from the constructor to create this object from a parcel.
	 * 
	 * @param in
	 *            parcel from which to re-create object
	 */
	public Airline(Parcel in) {
		// Read the values back in the order we wrote them
		readFromParcel(in);
	}
	
	/**
	 * Reads follow the writeToParcel order. Change both methods together.
	 */
	private void readFromParcel(Parcel in) {
		ID = in.readString();
		AirLineCode = in.readString();
		AirLineName = in.readString();
		Phone = in.readString();
		FrequentFlyer = in.readString();
		PosAirline = in.readString();
	}

	/**
	 * Used by the platform to rebuild Airline objects and arrays from a Parcel.
	 */
	public static final Creator CREATOR = new Creator() {
		public Airline createFromParcel(Parcel in) {
			return new Airline(in);
		}

		@Override
		public Airline[] newArray(int size) {
			return new Airline[size];
		}
	};
	
	public void setID(String val){
		ID = val;
	}
	
	public String getID(){
		return ID;
	}
	
	public void setAirLineCode(String val){
		AirLineCode = val;
	}
	
	public String getAirLineCode(){
		return AirLineCode;
	}
	
	public void setAirLineName(String val){
		AirLineName = val;
	}
	
	public String getAirLineName(){
		return AirLineName;
	}
	
	public void setPhone(String val){
		Phone = val;
	}
	
	public String getPhone(){
		return Phone;
	}
	
	public void setFrequentFlyer(String val){
		FrequentFlyer = val;
	}
	
	public String getFrequentFlyer(){
		return FrequentFlyer;
	}
	
	public void setPosAirline(String val){
		PosAirline = val;
	}
	
	public String getPosAirline(){
		return PosAirline;
	}
}
