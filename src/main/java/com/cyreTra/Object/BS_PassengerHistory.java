/*
 * Holds one saved passenger entry and lets Android pass it between components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor rebuilds them
 * through readFromParcel, which reads the same order back. CREATOR is what the platform uses to
 * call that constructor or allocate arrays. The no-argument constructor gives every String an
 * empty value, every flag false and Pos -1. Beyond parceling, the class is plain field storage
 * with accessors.
 */
package com.cyreTra.Object;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class  BS_PassengerHistory implements Parcelable {
	private String CustomerID;
	private String First_Name;
	private String Last_Name;
	private String Contactname;
	private String Company;
	private String Mobilephone;
	private String WorkPhone;
	private String Phone;
	private String Email;
	
	/**
	 * isVIP, isSelected and isSelectedDelete are parcelled as the strings "TRUE" or "FALSE", and
	 * Pos is the only field written with writeInt.
	 */
	private boolean isVIP;
	private String workphoneext;
	private String EmailOption;
	private String MobileOption;
	private int Pos;
	private boolean isSelected;
	/**
	 * A second selection flag, independent of isSelected; setting one does not change the other.
	 */
	private boolean isSelectedDelete;
	private String HotelCardNumber;
	private String HotelCardType;
	private String LocationName;
	private String LocationID;
	
	//Constructor	
	public BS_PassengerHistory()
	{
		this.CustomerID="";
		this.First_Name="";
		this.Last_Name="";
		this.Contactname="";
		this.Company="";
		this.Mobilephone="";
		this.WorkPhone="";
		this.Phone="";
		this.Email="";
		this.isVIP=false;
		this.workphoneext="";// work phone Extension.
		this.EmailOption="";
		this.MobileOption="";
		this.Pos=-1;
		this.isSelected=false;
		this.isSelectedDelete=false;
		this.HotelCardNumber="";
		this.HotelCardType="";
		this.LocationName="";
		this.LocationID="";
	}
	
	public int getPos() {
		return Pos;
	}

	public void setPos(int _pos) {
		Pos = _pos;
	}
	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean _isSelected) {
		this.isSelected = _isSelected;
	}
	
	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}

	public void setSelectedDelete(boolean _isSelected) {
		this.isSelectedDelete = _isSelected;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	public String getLast_Name() {
		return Last_Name;
	}

	public void setLast_Name(String last_Name) {
		Last_Name = last_Name;
	}

	public String getContactname() {
		return Contactname;
	}

	public void setContactname(String contactname) {
		Contactname = contactname;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getMobilephone() {
		return Mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		Mobilephone = mobilephone;
	}

	public String getWorkPhone() {
		return WorkPhone;
	}

	public void setWorkPhone(String workPhone) {
		WorkPhone = workPhone;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public String getFirst_Name() {
		return First_Name;
	}

	public void setFirst_Name(String first_Name) {
		First_Name = first_Name;
	}

	public boolean isVIP() {
		return isVIP;
	}

	public void setVIP(boolean isVIP) {
		this.isVIP = isVIP;
	}

	public String getWorkphoneext() {
		return workphoneext;
	}

	public void setWorkphoneext(String workphoneext) {
		this.workphoneext = workphoneext;
	}

	public String getEmailOption() {
		return EmailOption;
	}

	public void setEmailOption(String emailOption) {
		EmailOption = emailOption;
	}

	public String getMobileOption() {
		return MobileOption;
	}

	public void setMobileOption(String mobileOption) {
		MobileOption = mobileOption;
	}

	public String getHotelCardNumber() {
		return HotelCardNumber;
	}

	public void setHotelCardNumber(String hotelCardNumber) {
		HotelCardNumber = hotelCardNumber;
	}

	public String getHotelCardType() {
		return HotelCardType;
	}

	public void setHotelCardType(String hotelCardType) {
		HotelCardType = hotelCardType;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}
	
	/**
	 * Used by CREATOR. All state comes from the Parcel, so the defaults of the no-argument
	 * constructor are not applied here.
	 */
	public BS_PassengerHistory(Parcel in){
		
	        // We just need to read back each
	        readFromParcel(in);
		}
	 
	@Override
	public int describeContents() {
		return 0;
	}
	 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.CustomerID);
		dest.writeString(this.First_Name);
		dest.writeString(this.Last_Name);
		dest.writeString(this.Contactname);
		dest.writeString(this.Company);
		dest.writeString(this.Mobilephone);
		dest.writeString(this.WorkPhone);
	    dest.writeString(this.Phone);
	    dest.writeString(this.Email);
	    // For example, isVIP true writes "TRUE", which readFromParcel turns back into true.
	    dest.writeString((this.isVIP)?"TRUE":"FALSE");
	    dest.writeString(this.workphoneext);
	    dest.writeString(this.EmailOption);
	    dest.writeString(this.MobileOption);
	    dest.writeInt(this.Pos);
	    dest.writeString((this.isSelected)?"TRUE":"FALSE");
	    dest.writeString((this.isSelectedDelete)?"TRUE":"FALSE");
	    dest.writeString(this.HotelCardNumber);
	    dest.writeString(this.HotelCardType);
	    dest.writeString(this.LocationName);
	    dest.writeString(this.LocationID);
	}

	@SuppressLint("DefaultLocale")
	private void readFromParcel(Parcel in) {
	        // Order in which we wrote 
			this.CustomerID = in.readString();
			this.First_Name = in.readString();
			this.Last_Name = in.readString();
			this.Contactname = in.readString();
			this.Company = in.readString();
			this.Mobilephone = in.readString();
			this.WorkPhone = in.readString();
			this.Phone = in.readString();
			this.Email = in.readString();
			// The toUpperCase makes the comparison case-insensitive, so "true" also reads as true
			// and any other text reads as false. writeToParcel always writes these boolean slots
			// as non-null strings.
			this.isVIP = in.readString().toUpperCase().equals("TRUE");
			this.workphoneext = in.readString();
			this.EmailOption = in.readString();
			this.MobileOption = in.readString();
			// Read with readInt to match the writeInt in writeToParcel; a different read type here
			// would misalign every value after it.
			this.Pos = in.readInt();
			this.isSelected = in.readString().toUpperCase().equals("TRUE");
			this.isSelectedDelete = in.readString().toUpperCase().equals("TRUE");
			this.HotelCardNumber=in.readString();
			this.HotelCardType=in.readString();
			this.LocationName=in.readString();
			this.LocationID=in.readString();
	    }

	/**
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
	 * of the given size with null elements.
	 */
	public static final Parcelable.Creator CREATOR= new Parcelable.Creator() {
	        public BS_PassengerHistory createFromParcel(Parcel in) {
	            return new BS_PassengerHistory(in);
	        }
	 
	        public BS_PassengerHistory[] newArray(int size) {
	            return new BS_PassengerHistory[size];
	        }
	 };	
}
