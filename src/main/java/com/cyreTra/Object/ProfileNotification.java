/*
 * Holds on/off flags for six events, each on three channels (Email, SMS, Mobile), all false by
 * default. The static getNotification builds an instance from two setting strings, one for SMS and
 * one for email. The Mobile flags are set only through the long constructor or their setters.
 * Beyond that, the class is plain getters and setters.
 */
package com.cyreTra.Object;

public class ProfileNotification {
	
	private boolean hourConfirmationEmail = false;
	private boolean hourConfirmationSMS = false;
	/**
	 * The Mobile flags have no place in the setting strings, so getNotification leaves them false.
	 */
	private boolean hourConfirmationMobile = false;
	
	private boolean driverInfoEmail = false;
	private boolean driverInfoSMS = false;
	private boolean driverInfoMobile = false;		
	
	private boolean onTheWayEmail = false;
	private boolean onTheWaySMS = false;
	private boolean onTheWayMobile = false;
	
	private boolean arrivedEmail = false;
	private boolean arrivedSMS = false;
    private boolean arrivedMobile = false;
    
    private boolean customerInCarEmail = false;
    private boolean customerInCarSMS = false;
    private boolean customerInCarMobile = false;
    
    private boolean doneEmail = false;
    private boolean doneSMS = false;
    private boolean doneMobile = false;
    
    /**
     * Each non-empty string has its commas removed, and its first six characters are read in a
     * fixed order: hour confirmation, driver info, on the way, arrived, customer in car, done. The
     * character '1' sets a flag, and any other character leaves it false. Example: settingEmail
     * "1,0,1,1,0,0" becomes "101100", which turns on hour confirmation, on the way and arrived by
     * email. An empty string leaves that channel false. Null throws NullPointerException, and
     * fewer than six characters after comma removal throws StringIndexOutOfBoundsException.
     * Characters past the sixth are ignored.
     */
    public static ProfileNotification getNotification(String settingSMS, String settingEmail){
    	ProfileNotification notification = new ProfileNotification();
    	
    	if(!settingEmail.equals("")){
    		
    		String temp = settingEmail.replace(",", "");
    		
    		notification.setHourConfirmationEmail(temp.substring(0,1).equals("1"));
    		notification.setDriverInfoEmail(temp.substring(1,2).equals("1"));
    		notification.setOnTheWayEmail(temp.substring(2,3).equals("1"));
    		notification.setArrivedEmail(temp.substring(3,4).equals("1"));
    		notification.setCustomerInCarEmail(temp.substring(4,5).equals("1"));
    		notification.setDoneEmail(temp.substring(5,6).equals("1"));
    		
    	}
    	
    	// The SMS string is parsed the same way. The method takes the SMS string as its first
    	// parameter even though email is handled first, so swapped arguments would silently give
    	// each channel the other's flags.
    	if(!settingSMS.equals("")){
    		
    		String temp = settingSMS.replace(",", "");
    		
    		notification.setHourConfirmationSMS(temp.substring(0,1).equals("1"));
    		notification.setDriverInfoSMS(temp.substring(1,2).equals("1"));
    		notification.setOnTheWaySMS(temp.substring(2,3).equals("1"));
    		notification.setArrivedSMS(temp.substring(3,4).equals("1"));
    		notification.setCustomerInCarSMS(temp.substring(4,5).equals("1"));
    		notification.setDoneSMS(temp.substring(5,6).equals("1"));
    		
    	}
    	
    	return notification;
    }

	public ProfileNotification() {
		
	}

	/**
	 * Takes all eighteen flags as one triple per event, in Email, SMS, Mobile order, from hour
	 * confirmation through done; every parameter is boolean, so the compiler cannot catch a
	 * swapped argument.
	 */
	public ProfileNotification(boolean hourConfirmationEmail,
			boolean hourConfirmationSMS, boolean hourConfirmationMobile,
			boolean driverInfoEmail, boolean driverInfoSMS,
			boolean driverInfoMobile, boolean onTheWayEmail,
			boolean onTheWaySMS, boolean onTheWayMobile, boolean arrivedEmail,
			boolean arrivedSMS, boolean arrivedMobile,
			boolean customerInCarEmail, boolean customerInCarSMS,
			boolean customerInCarMobile, boolean doneEmail, boolean doneSMS,
			boolean doneMobile) {
		super();
		this.hourConfirmationEmail = hourConfirmationEmail;
		this.hourConfirmationSMS = hourConfirmationSMS;
		this.hourConfirmationMobile = hourConfirmationMobile;
		this.driverInfoEmail = driverInfoEmail;
		this.driverInfoSMS = driverInfoSMS;
		this.driverInfoMobile = driverInfoMobile;
		this.onTheWayEmail = onTheWayEmail;
		this.onTheWaySMS = onTheWaySMS;
		this.onTheWayMobile = onTheWayMobile;
		this.arrivedEmail = arrivedEmail;
		this.arrivedSMS = arrivedSMS;
		this.arrivedMobile = arrivedMobile;
		this.customerInCarEmail = customerInCarEmail;
		this.customerInCarSMS = customerInCarSMS;
		this.customerInCarMobile = customerInCarMobile;
		this.doneEmail = doneEmail;
		this.doneSMS = doneSMS;
		this.doneMobile = doneMobile;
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

	public boolean isHourConfirmationMobile() {
		return hourConfirmationMobile;
	}

	public void setHourConfirmationMobile(boolean hourConfirmationMobile) {
		this.hourConfirmationMobile = hourConfirmationMobile;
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

	public boolean isDriverInfoMobile() {
		return driverInfoMobile;
	}

	public void setDriverInfoMobile(boolean driverInfoMobile) {
		this.driverInfoMobile = driverInfoMobile;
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

	public boolean isOnTheWayMobile() {
		return onTheWayMobile;
	}

	public void setOnTheWayMobile(boolean onTheWayMobile) {
		this.onTheWayMobile = onTheWayMobile;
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

	public boolean isArrivedMobile() {
		return arrivedMobile;
	}

	public void setArrivedMobile(boolean arrivedMobile) {
		this.arrivedMobile = arrivedMobile;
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

	public boolean isCustomerInCarMobile() {
		return customerInCarMobile;
	}

	public void setCustomerInCarMobile(boolean customerInCarMobile) {
		this.customerInCarMobile = customerInCarMobile;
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

	public boolean isDoneMobile() {
		return doneMobile;
	}

	public void setDoneMobile(boolean doneMobile) {
		this.doneMobile = doneMobile;
	}
}
