/*
 * Carries one passenger record as plain mutable fields behind getter and setter pairs, with no
 * validation and no derived values. Strings start empty and numbers start at zero, so a fresh
 * object reads as blank rather than null until a setter stores null. The object can be copied
 * through clone, which is shallow, and written with Java serialization, which keeps every field
 * except the image. The two selection flags are stored with the data, so they are copied and
 * serialized along with it.
 */
package com.cyreTra.Object;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PassengerInfo implements Cloneable,Serializable
{

	/**
	 * Kept constant so serialized objects stay readable after compatible changes such as added
	 * fields; Java serialization rejects a stream whose stored version differs from this value.
	 */
	private static final long serialVersionUID = 1L;
	
	private int ID = 0;
	private int tripID = 0;
	private String Name = "";
	private int CustomerID = 0;
	private int sequence = 0;
	private int PUSequence = 0;
	private int DOSequence = 0;
	
	private String NotesLine = "";
	private String workphone = "";
	private String phone = "";
	private String fax = "";
	private String mobile = "";
	private String FrequentFlyerNumber = "";
	private String email = "";
	private int autoConfirm = 0;
	private int autoReceipt = 0;
	private String jobTitle = "";
	private String prefixTitle = "";
	private String suffixTitle = "";
	private String Company = "";
	private int followup = 0;
	private String EmailAlertSetup = "";
	private String SMSAlertSetup = "";
	
	/**
	 * Selection state lives in the object itself rather than in a separate set, so clones and
	 * serialized copies carry it too.
	 */
	private boolean isSelected = false;
	private boolean isSelectedDelete = false;
	
	/**
	 * Marked transient because Bitmap does not implement Serializable; without it, serializing an
	 * object that holds an image would throw NotSerializableException. A deserialized copy
	 * therefore has a null image.
	 */
	private transient Bitmap PassengerImage = null;
	
	private String cardType = "";
	private String cardNumber = "";
	private String LocationName = "";
	private String LocationID = "";
	
	/**
	 * Shallow copy through Object.clone: primitives and references are copied as they are, so both
	 * copies share the same Bitmap. The class implements Cloneable, so the catch branch is not
	 * expected to run; if it did, the same instance is returned, and changes made to the result
	 * would change the original.
	 */
	@Override
	public PassengerInfo clone()
	{
		PassengerInfo obj = null;
		try
		{
			obj = (PassengerInfo)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Cloning not allowed.");
			obj = this;
		}
		return obj;
	}
	
	public int getID() {
		return ID;
	}
	public int getTripID() {
		return tripID;
	}
	public String getName() {
		return Name;
	}
	public int getCustomerID() {
		return CustomerID;
	}
	public int getSequence() {
		return sequence;
	}
	public int getPUSequence() {
		return PUSequence;
	}
	public int getDOSequence() {
		return DOSequence;
	}
	public String getNotesLine() {
		return NotesLine;
	}
	public String getWorkphone() {
		return workphone;
	}
	public String getPhone() {
		return phone;
	}
	public String getFax() {
		return fax;
	}
	public String getMobile() {
		return mobile;
	}
	public String getFrequentFlyerNumber() {
		return FrequentFlyerNumber;
	}
	public String getEmail() {
		return email;
	}
	public int getAutoConfirm() {
		return autoConfirm;
	}
	public int getAutoReceipt() {
		return autoReceipt;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public String getPrefixTitle() {
		return prefixTitle;
	}
	public String getSuffixTitle() {
		return suffixTitle;
	}
	public String getCompany() {
		return Company;
	}
	public int getFollowup() {
		return followup;
	}
	public void setID(int id) {
		this.ID = id;
	}
	public void setTripID(int tripID) {
		this.tripID = tripID;
	}
	/**
	 * Setters store the argument as given, so passing null replaces the empty-string default and
	 * later getters return null.
	 */
	public void setName(String name) {
		this.Name = name;
	}
	public void setCustomerID(int customerID) {
		this.CustomerID = customerID;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public void setPUSequence(int puSequence) {
		this.PUSequence = puSequence;
	}
	public void setDOSequence(int dOSequence) {
		this.DOSequence = dOSequence;
	}
	public void setNotesLine(String notesLine) {
		this.NotesLine = notesLine;
	}
	public void setWorkphone(String workphone) {
		this.workphone = workphone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setFrequentFlyerNumber(String frequentFlyerNumber) {
		this.FrequentFlyerNumber = frequentFlyerNumber;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setAutoConfirm(int autoConfirm) {
		this.autoConfirm = autoConfirm;
	}
	public void setAutoReceipt(int autoReceipt) {
		this.autoReceipt = autoReceipt;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public void setPrefixTitle(String prefixTitle) {
		this.prefixTitle = prefixTitle;
	}
	public void setSuffixTitle(String suffixTitle) {
		this.suffixTitle = suffixTitle;
	}
	public void setCompany(String company) {
		Company = company;
	}
	public void setFollowup(int followup) {
		this.followup = followup;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelectedDelete(boolean isSelectedDelete) {
		this.isSelectedDelete = isSelectedDelete;
	}
	public boolean isSelectedDelete() {
		return isSelectedDelete;
	}
	public String getSMSAlertSetup() {
		return SMSAlertSetup;
	}
	public void setSMSAlertSetup(String sMSAlertSetup) {
		SMSAlertSetup = sMSAlertSetup;
	}
	public String getEmailAlertSetup() {
		return EmailAlertSetup;
	}
	public void setEmailAlertSetup(String emailAlertSetup) {
		EmailAlertSetup = emailAlertSetup;
	}
	/**
	 * Returns null until setPassengerImage is called, and also after deserialization, because the
	 * field is transient.
	 */
	public Bitmap getPassengerImage() {
		return PassengerImage;
	}
	public void setPassengerImage(Bitmap passengerImage) {
		PassengerImage = passengerImage;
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
	public String getLocationID() {
		return LocationID;
	}
	public void setLocationID(String locationID) {
		LocationID = locationID;
	}

}
