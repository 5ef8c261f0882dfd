/*
 * Holds one promotion's settings: a code, day-of-week and occasion text, a single vehicle type
 * plus a list of vehicle types, a duration, a date range, two gratuity amounts and a list of
 * PUDOPromotion entries. Every value is set and read through plain accessors. The class checks
 * nothing; for example, it does not require FromDate to come before ToDate, and it derives no
 * field from another.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Promotion implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<VehicleTypeList> vehicleTypeList = new ArrayList<VehicleTypeList>();
	private ArrayList<PUDOPromotion> pudoPromotion = new ArrayList<PUDOPromotion>();
	
	private String PromotionCode = "";
	private String DayOfTheWeek = "";
	/**
	 * Stored separately from DayOfTheWeek; neither is computed from the other here, so each must
	 * be set on its own.
	 */
	private String DayOfTheWeekString = "";
	private String Occasion = "";
	private int VehicleType = 0;
	private double duration = 0.0;
	/**
	 * Both dates default to the moment the object is built, FromDate first, because field
	 * initializers run in order, so an unset range covers about a single instant. Date is mutable
	 * and the getters return the stored object, so changing a returned Date changes this
	 * promotion.
	 */
	private Date FromDate = new Date();
	private Date ToDate = new Date();
	private double Standard_Gratuity = 0.00;
	private double Special_Gratuity = 0.00;
	public ArrayList<VehicleTypeList> getVehicleTypeList() {
		return vehicleTypeList;
	}
	public void setVehicleTypeList(ArrayList<VehicleTypeList> vehicleTypeList) {
		this.vehicleTypeList = vehicleTypeList;
	}
	public ArrayList<PUDOPromotion> getPudoPromotion() {
		return pudoPromotion;
	}
	public void setPudoPromotion(ArrayList<PUDOPromotion> pudoPromotion) {
		this.pudoPromotion = pudoPromotion;
	}
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String promotionCode) {
		PromotionCode = promotionCode;
	}
	public String getDayOfTheWeek() {
		return DayOfTheWeek;
	}
	public void setDayOfTheWeek(String dayOfTheWeek) {
		DayOfTheWeek = dayOfTheWeek;
	}
	public String getDayOfTheWeekString() {
		return DayOfTheWeekString;
	}
	public void setDayOfTheWeekString(String dayOfTheWeekString) {
		DayOfTheWeekString = dayOfTheWeekString;
	}
	public String getOccasion() {
		return Occasion;
	}
	public void setOccasion(String occasion) {
		Occasion = occasion;
	}
	public int getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}
	public double getDuration() {
		return duration;
	}
	public void setDuration(double duration) {
		this.duration = duration;
	}
	public Date getFromDate() {
		return FromDate;
	}
	public void setFromDate(Date fromDate) {
		FromDate = fromDate;
	}
	public Date getToDate() {
		return ToDate;
	}
	public void setToDate(Date toDate) {
		ToDate = toDate;
	}
	public double getStandard_Gratuity() {
		return Standard_Gratuity;
	}
	public void setStandard_Gratuity(double standardGratuity) {
		Standard_Gratuity = standardGratuity;
	}
	public double getSpecial_Gratuity() {
		return Special_Gratuity;
	}
	public void setSpecial_Gratuity(double specialGratuity) {
		Special_Gratuity = specialGratuity;
	}

}
