/*
 * Address record that can travel as a Parcel or a Serializable and can be cloned. The constructor
 * sets every string to "" and Selected to 0. toString joins the non-blank parts into one display
 * line. writeToParcel and readFromParcel must handle the twelve fields in the same order.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AddressHistory implements Parcelable, Serializable, Cloneable{
	
	private static final long serialVersionUID = 1L;
	private String LandMark, Street, City, State, Zip, Country, Directions, CustomerID ,
		UserID, HistKey;
	/**
	 * Kept as an int and written with writeInt, so readFromParcel must read it with readInt at the
	 * same point.
	 */
	private int Selected;
	
	// AirportCD
	private String AirportCD;
	// AirportCD
	
	public AddressHistory(){
		LandMark = "";
		Street = "";
		City = "";
		State = "";
		Zip = "";
		Country = "";
		Directions = "";
		CustomerID = "";
		UserID = "";
		HistKey = "";
		Selected = 0;
		AirportCD = "";
	}
	
	/**
	 * Shallow copy; all fields are Strings or an int, so the clone shares nothing mutable.
	 */
	protected Object clone() throws CloneNotSupportedException{
	    return super.clone();
	}
	
	/**
	 * Example: LandMark " Home ", Street "1 Main St", City "", State "CA", Country "", Zip "90001"
	 * gives "Home : 1 Main St, CA 90001 : ". Blank parts are skipped, and a comma goes only
	 * between parts that are present.
	 */
	public String toString(){
		String sStr = "";
		if(!Street.trim().equals("")){
			sStr = Street;
		}
		
		if(!City.trim().equals("")){
			if(sStr.equals("")){
				sStr += City;
			} else {
				sStr+= ", " + City;
			}
		}
		
		if(!State.trim().equals("")){
			if(sStr.equals("")){
				sStr += State;
			} else {
				sStr+= ", " + State;
			}
		}
		
		if(!Country.trim().equals("")){
			if(sStr.equals("")){
				sStr += Country;
			} else {
				sStr+= ", " + Country;
			}
		}
		
		if(!Zip.trim().equals("")){
			// The zip always gets a leading space, even when no earlier part was added, so a zip
			// alone yields " 90001".
			sStr+= " " + Zip;
		}
		
		return LandMark.trim() + " : " + sStr + " : ";
	}
	
	public String getHistKey() {
		return HistKey;
	}

	public void setHistKey(String key) {
		HistKey = key;
	}
	
	public int getSelected() {
		return Selected;
	}

	public void setSelected(int select) {
		Selected = select;
	}
	
	public void setLandMark(String val)
	{
		LandMark = val;
	}
	public String getLandMark()
	{
		return LandMark;
	}

	public void setStreet(String val)
	{
		Street = val;
	}
	public String getStreet()
	{
		return Street;
	}

	public void setCity(String val)
	{
		City = val;
	}
	public String getCity()
	{
		return City;
	}

	public void setState(String val)
	{
		State = val;
	}
	public String getState()
	{
		return State;
	}

	public void setZip(String val)
	{
		Zip = val;
	}
	
	public String getZip()
	{
		return Zip;
	}

	public void setCountry(String val)
	{
		Country = val;
	}
	
	public String getCountry()
	{
		return Country;
	}

	public void setDirections(String val)
	{
		Directions = val;
	}
	
	public String getDirections()
	{
		return Directions;
	}

	/**
	 * Android uses this to rebuild objects from a Parcel; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Creator CREATOR = new Creator() {
		public AddressHistory createFromParcel(Parcel in) {
			return new AddressHistory(in);
		}

		@Override
		public AddressHistory[] newArray(int size) {
			return new AddressHistory[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		dest.writeString(LandMark);
		dest.writeString(Street);
		dest.writeString(City);
		dest.writeString(State);
		dest.writeString(Zip);
		dest.writeString(Country);
		dest.writeString(Directions);
		dest.writeString(CustomerID);
		dest.writeString(UserID);
		// The int sits between UserID and HistKey, and readFromParcel must keep that exact
		// position.
		dest.writeInt(Selected);
		dest.writeString(HistKey);
		
		// AirportCD
		dest.writeString(AirportCD);
		// AirportCD
	}
	
	/**
	 * Called from the constructor to create this object from a parcel.
	 * 
	 * @param in
	 *            parcel from which to re-create object
	 */
	public AddressHistory(Parcel in) {
		// Read the values back in the order we wrote them
		readFromParcel(in);
	}
	
	/**
	 * Reads in the same order writeToParcel writes, with AirportCD last; a new field must go at
	 * the matching spot on both sides or every later field shifts.
	 */
	private void readFromParcel(Parcel in) {
		LandMark = in.readString();
		Street = in.readString();
		City = in.readString();
		State = in.readString();
		Zip = in.readString();
		Country = in.readString();
		Directions = in.readString();
		CustomerID = in.readString();
		UserID = in.readString();
		Selected = in.readInt();
		HistKey = in.readString();
		
		// AirportCD
				AirportCD = in.readString();
		// AirportCD
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserID() {
		return UserID;
	}
	
	// AirportCD
	public String getAirportCD() {
		return AirportCD;
	}

	public void setAirportCD(String airportCD) {
		AirportCD = airportCD;
	}
	// AirportCD
}
