/*
 * Plain holder for one bonus entry: customer and trip IDs, pickup date, amounts earned and used, a
 * bonus type code, a description and a log timestamp. Fields start at 0 or "", and the accessors
 * only read and assign.
 */
package com.cyreTra.Object;

public class BonusProgram 
{
	private int CustomerID = 0;
	private int TripID = 0;
	private String pickupdate = "";
	/**
	 * Amounts are doubles; earned and used are kept separately, and no net balance is computed
	 * here.
	 */
	private double AmountEarned = 0;
	private double AmountUsed = 0;
	private int BonusType = 0;
	private String Description = "";
	private String LogDateTimeStamp = "";
	
	public int getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}
	public int getTripID() {
		return TripID;
	}
	public void setTripID(int tripID) {
		TripID = tripID;
	}
	public String getPickupdate() {
		return pickupdate;
	}
	public void setPickupdate(String pickupdate) {
		this.pickupdate = pickupdate;
	}
	public double getAmountEarned() {
		return AmountEarned;
	}
	public void setAmountEarned(double amountEarned) {
		AmountEarned = amountEarned;
	}
	public double getAmountUsed() {
		return AmountUsed;
	}
	public void setAmountUsed(double amountUsed) {
		AmountUsed = amountUsed;
	}
	public int getBonusType() {
		return BonusType;
	}
	public void setBonusType(int bonusType) {
		BonusType = bonusType;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getLogDateTimeStamp() {
		return LogDateTimeStamp;
	}
	public void setLogDateTimeStamp(String logDateTimeStamp) {
		LogDateTimeStamp = logDateTimeStamp;
	}
	
}
