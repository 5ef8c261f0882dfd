/*
 * Holds twelve on/off notification choices, an email flag and an SMS flag for each of six events:
 * hour confirmation, driver info, on the way, arrived, customer in car and done. The flags are
 * independent; nothing here keeps the email and SMS flags of one event in step. BS_Passenger
 * carries the same twelve flags under the same accessor names, plus confirmationEmail and
 * receiptEmail.
 */
package com.cyreTra.Object;

public class BS_PassengerSetNotifications {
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
	 * Starts with every flag false, so a new instance has nothing switched on until a setter is
	 * called.
	 */
	public BS_PassengerSetNotifications()
	{
		hourConfirmationEmail=false;
		hourConfirmationSMS=false;
		driverInfoEmail=false;
		driverInfoSMS=false;
		onTheWayEmail=false;
		onTheWaySMS=false;
		arrivedEmail=false;
		arrivedSMS=false;
		customerInCarEmail=false;
		customerInCarSMS=false;
		doneEmail=false;
		doneSMS=false;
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
	/**
	 * Like every setter here, it stores only its own flag and leaves the paired email flag
	 * unchanged.
	 */
	public void setDoneSMS(boolean doneSMS) {
		this.doneSMS = doneSMS;
	}
}
