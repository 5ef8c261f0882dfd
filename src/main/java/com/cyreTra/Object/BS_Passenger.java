/*
 * Holds one passenger as a cloneable, serializable bean with contact details, a customer id, phone
 * numbers, card and location fields, and email and SMS flags. The flags cover reservation
 * confirmation, receipt and the trip-stage notices (hour confirmation, driver info, on the way,
 * arrived, customer in car, done). The no-argument constructor fills every field with a non-null
 * default, while the 33-argument constructor copies its arguments as given. clone makes a
 * field-by-field copy through Object.clone, and the accessors read and write single fields with no
 * checks or derived values.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class BS_Passenger implements Cloneable, Serializable  {
	/**
	 * Fixed at 1 to give the serialized class a stable identity; adding, removing or retyping
	 * fields changes what the default serialized form contains.
	 */
	private static final long serialVersionUID = 1L;
	
	private String fullName;
	private String mobilePhone;
	private String email;
	private String company;
	private boolean confirmationEmail;//confirm the reservation
	private boolean receiptEmail;//reservation receipt
	private boolean hourConfirmationEmail;
	private boolean hourConfirmationSMS;
	private boolean driverInfoEmail;
	private boolean driverInfoSMS;
	private boolean onTheWayEmail;
	private boolean onTheWaySMS;
	private boolean arrivedEmail;
	private boolean arrivedSMS;
	private boolean customerInCarEmail;
	private boolean customerInCarSMS;
	private boolean doneEmail;
	private boolean doneSMS;
	
	/**
	 * isLast, isFirstSetting, pos and isSelected sit beside the passenger data and are read and
	 * written only through their accessors and constructors here.
	 */
	private boolean isLast;
	private boolean isFirstSetting;
	private int pos;
	private boolean isSelected;
	private String CustomerID;
	private boolean isVip;	
	private String workphone; 
	private String phone; 
	private String Ext;
	/**
	 * Kept as strings rather than booleans; the no-argument constructor sets both to "NO".
	 */
	private String lookUpEmail;
	private String lookUpSMS;
	/**
	 * cardType and cardNumber are plain strings with no format checks in this class.
	 */
	private String cardType; 
	private String cardNumber;
	private String LocationName;
	/**
	 * LocationID is a String here, while BS_Airport keeps its location id as an int, so comparing
	 * the two takes a conversion.
	 */
	private String LocationID;
	
	/**
	 * Relies on Object.clone, which succeeds because the class implements Cloneable. Every field
	 * is a primitive or a String, so the copy shares the same String instances, and later setter
	 * calls on either object do not affect the other.
	 */
	@Override
	public BS_Passenger clone()  {
		try {
	      // call clone in Object.
	      return (BS_Passenger) super.clone();
	    } catch (CloneNotSupportedException e) {
	      System.out.println("Cloning not allowed.");
	      return this;
	    }
	 }

	//constructor
	public BS_Passenger()
	{
		// Every String gets an empty value and every notification flag false, so getters on a
		// default instance do not return null.
		this.fullName="";
		this.mobilePhone="";
		this.email="";
		this.company="";
		this.confirmationEmail=false; //confirm the reservation
		this.receiptEmail=false; //reservation receipt
		this.hourConfirmationEmail=false;
		this.hourConfirmationSMS=false;
		this.driverInfoEmail=false;
		this.driverInfoSMS=false;
		this.onTheWayEmail=false;
		this.onTheWaySMS=false;
		this.arrivedEmail=false;
		this.arrivedSMS=false;
		this.customerInCarEmail=false;
		this.customerInCarSMS=false;
		this.doneEmail=false;
		this.doneSMS=false;
		
		this.isLast=false;
		// isFirstSetting is the only flag that starts true, and pos starts at -1.
		this.isFirstSetting=true;
		this.pos=-1;
		this.isSelected=false;
		
		// CustomerID defaults to the string "0", not an empty string like the other text fields.
		this.CustomerID="0";
		this.isVip=false;
		this.workphone=""; 
		this.phone=""; 
		this.Ext=""; 
		// Both lookup fields default to "NO".
		this.lookUpEmail="NO";
		this.lookUpSMS="NO";
		this.cardType=""; 
		this.cardNumber=""; 
		this.LocationName=""; 
		this.LocationID=""; 
	}
	
	//constructor
	public BS_Passenger(String fullName, String email, 
			String company, 
			boolean confirmationEmail, boolean receiptEmail, 
			boolean hourConfirmationEmail, boolean hourConfirmationSMS, 
			boolean driverInfoEmail, boolean driverInfoSMS,
			boolean onTheWayEmail, boolean onTheWaySMS, 
			boolean arrivedEmail, boolean arrivedSMS, 
			boolean customerInCarEmail, boolean customerInCarSMS, 
			boolean doneEmail, boolean doneSMS,
			boolean isLast, boolean isFirstSetting, 
			int pos, boolean isSelected,
			String customerID, boolean isVip, 
			String workphone,String phone, 
			String mobilePhone, 
			String Ext, String lookUpEmail,String lookUpSMS,
			String cardType, String cardNumber,
			String locationName, String locationID) {
		// Arguments are stored without checks or defaults, so a null argument leaves that field
		// null, unlike with the no-argument constructor. The parameter order differs from the
		// field order: mobilePhone comes after phone rather than after fullName. The fourteen
		// booleans from confirmationEmail to doneSMS are positional, so a call must follow the
		// signature exactly.
		this.fullName=fullName;
		this.email=email;
		this.company=company;
		this.confirmationEmail=confirmationEmail;
		this.receiptEmail=receiptEmail;
		this.hourConfirmationEmail=hourConfirmationEmail;
		this.hourConfirmationSMS=hourConfirmationSMS;
		this.driverInfoEmail=driverInfoEmail;
		this.driverInfoSMS=driverInfoSMS;
		this.onTheWayEmail=onTheWayEmail;
		this.onTheWaySMS=onTheWaySMS;
		this.arrivedEmail=arrivedEmail;
		this.arrivedSMS=arrivedSMS;
		this.customerInCarEmail=customerInCarEmail;
		this.customerInCarSMS=customerInCarSMS;
		this.doneEmail=doneEmail;
		this.doneSMS=doneSMS;
		
		// isLast, isFirstSetting and isSelected are taken straight from the caller here, so
		// isFirstSetting is not forced to true as in the no-argument constructor.
		this.isLast=isLast;
		this.isFirstSetting=isFirstSetting;
		this.pos=pos;
		this.isSelected=isSelected;
		this.CustomerID=customerID;
		this.isVip=isVip;
		this.workphone=workphone;
		this.phone=phone;
		this.mobilePhone=mobilePhone;
		this.Ext=Ext;
		this.lookUpEmail=lookUpEmail;
		this.lookUpSMS=lookUpSMS;
		this.cardType=cardType;
		this.cardNumber=cardNumber;
		this.LocationName=locationName;
		this.LocationID=locationID;
	}
	
	public boolean isLast() {
		return isLast;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}
	
	public boolean isDriverInfoEmail() {
		return driverInfoEmail;
	}
	public void setDriverInfoEmail(boolean driverInfoEmail) {
		this.driverInfoEmail = driverInfoEmail;
	}
	public boolean isDriverInfoSMS() {
		return driverInfoSMS;
	}
	public void setDriverInfoSMS(boolean driverInfoSMS) {
		this.driverInfoSMS = driverInfoSMS;
	}
	public boolean isFirstSetting() {
		return isFirstSetting;
	}
	public void setFirstSetting(boolean isFirstSetting) {
		this.isFirstSetting = isFirstSetting;
	}


	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public boolean isConfirmationEmail() {
		return confirmationEmail;
	}
	public void setConfirmationEmail(boolean confirmationEmail) {
		this.confirmationEmail = confirmationEmail;
	}
	public boolean isReceiptEmail() {
		return receiptEmail;
	}
	public void setReceiptEmail(boolean receiptEmail) {
		this.receiptEmail = receiptEmail;
	}
	public boolean isHourConfirmationEmail() {
		return hourConfirmationEmail;
	}
	public void setHourConfirmationEmail(boolean hourConfirmationEmail) {
		this.hourConfirmationEmail = hourConfirmationEmail;
	}
	public boolean isHourConfirmationSMS() {
		return hourConfirmationSMS;
	}
	public void setHourConfirmationSMS(boolean hourConfirmationSMS) {
		this.hourConfirmationSMS = hourConfirmationSMS;
	}
	
	public boolean isOnTheWayEmail() {
		return onTheWayEmail;
	}
	public void setOnTheWayEmail(boolean onTheWayEmail) {
		this.onTheWayEmail = onTheWayEmail;
	}
	public boolean isOnTheWaySMS() {
		return onTheWaySMS;
	}
	public void setOnTheWaySMS(boolean onTheWaySMS) {
		this.onTheWaySMS = onTheWaySMS;
	}
	public boolean isArrivedEmail() {
		return arrivedEmail;
	}
	public void setArrivedEmail(boolean arrivedEmail) {
		this.arrivedEmail = arrivedEmail;
	}
	public boolean isArrivedSMS() {
		return arrivedSMS;
	}
	public void setArrivedSMS(boolean arrivedSMS) {
		this.arrivedSMS = arrivedSMS;
	}
	public boolean isCustomerInCarEmail() {
		return customerInCarEmail;
	}
	public void setCustomerInCarEmail(boolean customerInCarEmail) {
		this.customerInCarEmail = customerInCarEmail;
	}
	public boolean isCustomerInCarSMS() {
		return customerInCarSMS;
	}
	public void setCustomerInCarSMS(boolean customerInCarSMS) {
		this.customerInCarSMS = customerInCarSMS;
	}
	public boolean isDoneEmail() {
		return doneEmail;
	}
	public void setDoneEmail(boolean doneEmail) {
		this.doneEmail = doneEmail;
	}
	public boolean isDoneSMS() {
		return doneSMS;
	}
	public void setDoneSMS(boolean doneSMS) {
		this.doneSMS = doneSMS;
	}
	public int getPos() {
		return pos;
	}
	public void setPos(int pos) {
		this.pos = pos;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getCustomerID() {
		return CustomerID;
	}

	public void setCustomerID(String customerID) {
		CustomerID = customerID;
	}

	/**
	 * Reads the flag written by setIsVip and by either constructor.
	 */
	public boolean IsVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public String getWorkphone() {
		return workphone;
	}

	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getExt() {
		return Ext;
	}

	public void setExt(String ext) {
		Ext = ext;
	}

	public String getLookUpEmail() {
		return lookUpEmail;
	}

	public void setLookUpEmail(String lookUpEmail) {
		this.lookUpEmail = lookUpEmail;
	}

	public String getLookUpSMS() {
		return lookUpSMS;
	}

	public void setLookUpSMS(String lookUpSMS) {
		this.lookUpSMS = lookUpSMS;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	/**
	 * Returns the String form set by the constructors or setLocationID; no numeric parsing happens
	 * here.
	 */
	public String getLocationID() {
		return LocationID;
	}

	public void setLocationID(String locationID) {
		LocationID = locationID;
	}	
	
}
