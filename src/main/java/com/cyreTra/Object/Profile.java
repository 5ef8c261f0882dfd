/*
 * Holds one account's profile: contact numbers, address, names, login fields, notes, several
 * auto-send settings stored as ints, and two lists of saved payment and address entries. Every
 * field is read and written through plain accessors with no checks, and strings and lists start
 * empty. The whole object, lists included, is written by Java serialization. cloneList is a helper
 * that copies an AddressHistory list item by item; it neither reads nor changes this profile's own
 * list.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Profile implements Serializable
{

	private static final long serialVersionUID = 1L;
	
	//Settings
	private int PassengerPicture;
	/**
	 * The auto-send settings are plain ints; this class accepts any value and gives no meaning to
	 * particular numbers.
	 */
	private int AutoSendConf = 0;
	private int AutoSendReceipt = 0;
	private int AutoSendCancel = 0;
	
	private String Email = "";
	private String HomePhone = "";
	private String Fax = "";
	private String WorkPhone = "";
	private String Ext = "";
	private String MobilePhone = "";
	
	private String Street = "";
	private String Apt = "";
	private String Address2 = "";
	private String City = "";
	private String State = "";
	private String Zip = "";
	private String Country = "";
	
	private String CompanyName = "";
	private String FistName = "";
	private String LastName = "";
	
	private boolean AsPassenger = false;
	
	private String JobTitle = "";
	private String ContactName = "";
	
	private String UserName = "";
	private String Password = "";
	private String Hint = "";
	private String Howdidyouhearaboutus = "";
	private String Note = "";
	private String AutoInsertNote = "";

	/**
	 * Each instance gets its own lists, but the getters return them directly and the setters store
	 * the given list without copying, so a list passed in stays shared with the caller.
	 */
	private ArrayList<PaymentHistory> arrPaymentHistory = new ArrayList<PaymentHistory>();
	private ArrayList<AddressHistory> arrAddressHistory = new ArrayList<AddressHistory>();
	
	/**
	 * PassengerPicture has no initializer, so the constructor sets it to 0 explicitly, which
	 * matches the int default.
	 */
	public Profile()
	{
		setPassengerPicture(0);
	}
	
	public void setEmail(String email){	this.Email = email;}
	public String getEmail(){return this.Email;}
	
	public void setHomePhone(String homePhone){	this.HomePhone = homePhone;}
	public String getHomePhone(){return this.HomePhone;}
	
	public void setFax(String fax){	this.Fax = fax;}
	public String getFax(){return this.Fax;}
	
	public void setWorkPhone(String workPhone){	this.WorkPhone = workPhone;}
	public String getWorkPhone(){return this.WorkPhone;}
	
	public void setExt(String ext){	this.Ext = ext;}
	public String getExt(){return this.Ext;}
	
	public void setMobilePhone(String mobilePhone){	this.MobilePhone = mobilePhone;}
	public String getMobilePhone(){return this.MobilePhone;}
	
	public void setStreet(String street){ this.Street = street;}
	public String getStreet(){return this.Street;}
	
	public void setApt(String apt){ this.Apt = apt;}
	public String getApt(){return this.Apt;}
	
	public void setAddress2(String address2){ this.Address2 = address2;}
	public String getAddress2(){return this.Address2;}
	
	public void setCity(String city){this.City = city;}
	public String getCity(){return this.City;}
	
	public void setState(String state){this.State = state;}
	public String getState(){return this.State;}
	
	public void setZip(String zip){ this.Zip = zip;}
	public String getZip(){return this.Zip;}
	
	public void setCountry(String country){ this.Country = country;}
	public String getCountry(){return this.Country;}
	
	public void setCompanyName(String companyName){ this.CompanyName = companyName;}
	public String getCompanyName(){return this.CompanyName;}
	
	public void setFistName(String fistName){ this.FistName = fistName;}
	public String getFistName(){return this.FistName;}
	
	public void setLastName(String lastName){ this.LastName = lastName;}
	public String getLastName(){return this.LastName;}
	
	public void setJobTitle(String jobTitle){ this.JobTitle = jobTitle;}
	public String getJobTitle(){return this.JobTitle;}
	
	public void setUserName(String userName){ this.UserName = userName; }
	public String getUserName(){ return this.UserName;}
	
	public void setHowdidyouhearaboutus(String howdidyouhearaboutus){ this.Howdidyouhearaboutus = howdidyouhearaboutus; }
	public String getHowdidyouhearaboutus(){ return this.Howdidyouhearaboutus;}
	
	public void setPassword(String password){ this.Password = password; }
	public String getPassword(){ return this.Password;}
	
	public void setHint(String hint){ this.Hint = hint; }
	public String getHint(){ return this.Hint;}
	
	public void setNote(String note){ this.Note = note; }
	public String getNote(){ return this.Note;}
	
	public void setAutoInsertNote(String autoInsertNote){ this.AutoInsertNote = autoInsertNote; }
	public String getAutoInsertNote(){ return this.AutoInsertNote;}

	public int getAutoSendConf() {
		return AutoSendConf;
	}

	public void setAutoSendConf(int autoSendConf) {
		AutoSendConf = autoSendConf;
	}

	public int getAutoSendReceipt() {
		return AutoSendReceipt;
	}

	public void setAutoSendReceipt(int autoSendReceipt) {
		AutoSendReceipt = autoSendReceipt;
	}

	public int getAutoSendCancel() {
		return AutoSendCancel;
	}

	public void setAutoSendCancel(int autoSendCancel) {
		AutoSendCancel = autoSendCancel;
	}

	public boolean isAsPassenger() {
		return AsPassenger;
	}

	public void setAsPassenger(boolean asPassenger) {
		AsPassenger = asPassenger;
	}
	
	/**
	 * Builds a new list sized to the input and adds a clone of each item in order; how deep each
	 * copy goes depends on AddressHistory.clone. If an item's clone throws
	 * CloneNotSupportedException, the stack trace is printed and that item is left out, so three
	 * items with the second one failing give a two-item list. A null list or a null item throws
	 * NullPointerException.
	 */
	public ArrayList<AddressHistory>  cloneList( ArrayList<AddressHistory> list ) {
		ArrayList<AddressHistory> clone = new ArrayList<AddressHistory>(list.size());
		for(AddressHistory item: list) {
			try {
				clone.add((AddressHistory) item.clone());
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		return clone;
	
	}
	
	public ArrayList<AddressHistory> getArrAddressHistory() {
		return arrAddressHistory;
	}

	public void setArrAddressHistory(ArrayList<AddressHistory> arrAddressHistory) {
		this.arrAddressHistory = arrAddressHistory;
	}

	public ArrayList<PaymentHistory> getArrPaymentHistory() {
		return arrPaymentHistory;
	}

	public void setArrPaymentHistory(ArrayList<PaymentHistory> arrPaymentHistory) {
		this.arrPaymentHistory = arrPaymentHistory;
	}

	public int getPassengerPicture() {
		return PassengerPicture;
	}

	public void setPassengerPicture(int passengerPicture) {
		PassengerPicture = passengerPicture;
	}

	public String getContactName() {
		return ContactName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	/**
	 * Always returns 0; it has no effect on the Java serialization this class uses.
	 */
	public int describeContents() {
		return 0;
	}

}
