package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Airport record that can be sent in a Parcel. All fields are strings.
 */
public class Airport implements Parcelable {
	private String ID, TitleName, AirportCd, Name, City, State, Country, PosAirport;
	
	public Airport(){
		ID = "";
		TitleName = "";
		AirportCd = "";
		Name = "";
		City = "";
		State = "";
		Country = "";
		// PosAirport defaults to the string "-1", while every other field starts empty.
		PosAirport = "-1";
	}
	
	public String toString(){
		String sStr = "";
		// Name and code joined by one ":" with no trailing colon, unlike Airline. Example:
		// "Central:CTR".
		sStr = Name + ":" + AirportCd;
		return sStr;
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
		// The write order must match readFromParcel. PosAirport is written last.
		dest.writeString(TitleName);
		dest.writeString(AirportCd);
		dest.writeString(Name);
		dest.writeString(City);
		dest.writeString(State);
		dest.writeString(Country);
		dest.writeString(PosAirport);
	}
	
	/**
	 * Called from the constructor to create this object from a parcel.
	 * 
	 * @param in
	 *            parcel from which to re-create object
	 */
	public Airport(Parcel in) {
		// Read the values back in the order we wrote them
		readFromParcel(in);
	}
	
	/**
	 * Reads follow the writeToParcel order. Change both methods together.
	 */
	private void readFromParcel(Parcel in) {
		ID = in.readString();
		TitleName = in.readString();
		AirportCd = in.readString();
		Name = in.readString();
		City = in.readString();
		State = in.readString();
		Country = in.readString();
		PosAirport = in.readString();
	}

	/**
	 * Used by the platform to rebuild Airport objects and arrays from a Parcel.
	 */
	public static final Creator CREATOR = new Creator() {
		public Airport createFromParcel(Parcel in) {
			return new Airport(in);
		}

		@Override
		public Airport[] newArray(int size) {
			return new Airport[size];
		}
	};
	
	public void setID(String val){
		ID = val;
	}
	
	public String getID(){
		return ID;
	}
	
	public void setTitleName(String val){
		TitleName = val;
	}
	
	public String getTitleName(){
		return TitleName;
	}
	
	public void setAirportCd(String val){
		AirportCd = val;
	}
	
	public String getAirportCd(){
		return AirportCd;
	}
	
	public void setName(String val){
		Name = val;
	}
	
	public String getName(){
		return Name;
	}
	
	public void setCountry(String val){
		Country = val;
	}
	
	public String getCountry(){
		return Country;
	}
	
	public void setCity(String val){
		City = val;
	}
	
	public String getCity(){
		return City;
	}
	
	public void setState(String val){
		State = val;
	}
	
	public String getState(){
		return State;
	}
	
	public void setPosAirport(String Pos){
		PosAirport = Pos;
	}
	
	public String getPosAirport(){
		return PosAirport;
	}
}
