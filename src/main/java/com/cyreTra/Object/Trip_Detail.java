/*
 * Holds the full data for one trip as a passive bean, with no logic beyond storing and returning
 * values. It covers the booking, payment amounts, account, vehicle, chauffeur and status, and
 * three lists of related records. Almost every scalar field is a String, including the monetary
 * values, so any parsing, formatting or summing is left to callers. A caller fills the object
 * through its setters and reads it through its getters, and no setter checks or links one field to
 * another. `clone()` returns a shallow copy, and the class is `Serializable`, so an instance can
 * be copied or written out whole.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip_Detail implements Cloneable, Serializable{

	/**
	 * Java serialization compares this value when reading an object back. Changing it makes data
	 * written under the old value fail to deserialize with `InvalidClassException`, while leaving
	 * it at 1L lets added or removed fields be read back with defaults.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These String fields start as "", so their getters return non-null text until a setter is
	 * given null. Setters store whatever they receive, unchanged.
	 */
	private String 							CompanyName						 	= "";  
	private String 							ContactEmail 						= "";
	/**
	 * The passenger count is stored apart from `PassengersList`, and nothing here keeps the two in
	 * step. A new object reads 0 even if the list is later filled.
	 */
	private int 							NumOfPassengers 					= 0;
	private String 							ReservationDateTime  			    = "";
	private String 							PaymentType 						= "";
	private String 							Paymethod   						= "";
	private String 							TripStage 							= "";
	private String 							TripNote 							= "";
	private String 							TripStatusDesc 						= "";
	private String 							TripStatusKey 						= "";
	private String 							VehicleType 						= "";
	private String 							AccountName 						= "";
	private String 							AccountNumber 						= "";
	private String 							AccountExpDate 						= "";
	private String 							AccountAddress 						= "";
	private String 							AccountZip 							= "";
	private String 							CustomerPO 							= "";
	private String 							RoomNumber 							= "";
	private String 							PromotionCode 						= "";
	private String 							CustomerInCarTimeStamp 				= "";
	/**
	 * The charge, tax, discount, balance and total values are plain strings. This class never
	 * parses them or derives one from another, so `TotalDue` is not computed from `FareCharge`
	 * plus `Tax`; each holds exactly what a caller set.
	 */
	private String 							FareCharge 							= "";
	private String 							TotalAddlCharges  					= "";
	private String 							SpecialGratuity 					= "";
	private String 							Deposit 							= "";
	private String 							Gratuity 							= "";
	private String 							Tax 								= "";
	private String 							Discount 							= "";
	private String 							Balance 							= "";
	private String 							TotalDue 							= "";
	private String 							GratuityPercent 				    = "";
	private String 							AddlGratuity 						= "";
	private String 							PlacedBy 							= "";
	private String 							ShowPassengerReceiptActual 			= "";
	private String 							ReturnTripID 						= "";
	private String 							Occasion 							= "";
	private String 							ExtraGratuity 						= "";
	private String 							ExtraGratuityInit  			    	= "";
	private String 							TripDuration 						= "";
	private String 							PlacedByPhone 					    = "";
	private String 							DropoffDate  						= ""; 
	private String 							DwellingTime  						= "";
	private String 							BlockTime 							= "";
	private String 							ReservationNumber 					= "";
	private String 							AccountGroup 						= "";
	private String 							CardCVV 							= "";
	private String 							DeptNumber 							= "";
	private String 							SaveAs                              = "";
	/**
	 * The vehicle type id is a String here, while `VehicleTypeList` keeps its vehicle type as an
	 * int. Converting between the two is up to the calling code.
	 */
	private String                          VehicleTypeID                       = "";
	private String							VehicleID                           = "";
	private String							FOChauffeurPhoto                    = "";
	private String                          VehicleGratuity                     = "";
	private String                          ChauffeurID                         = "";
	private String                          ChauffeurName                       = "";
	private String                          CustomerID                          = "";
	/**
	 * The four `StatusLevel` strings are independent. No rule here ties them to each other, to
	 * `TripStatusKey` or to `TripStatusDesc`.
	 */
	private String                          StatusLevel2                        = "";
	private String                          StatusLevel3                        = "";
	private String                          StatusLevel4                        = "";
	private String                          StatusLevel5                        = "";
	private String                          FarmStatus                          = "";
	
	
	/**
	 * The three lists start empty and non-null. Their getters hand out the live list, so adding to
	 * or removing from a returned list changes this object, and a shallow clone shares the same
	 * lists.
	 */
	private ArrayList<AddlChargesList> AddlChargesList 		 = new ArrayList<com.cyreTra.Object.AddlChargesList>();
	private ArrayList<PassengersList>  PassengersList        = new ArrayList<com.cyreTra.Object.PassengersList>();
	private ArrayList<PUDOList>        PUDOList              = new ArrayList<com.cyreTra.Object.PUDOList>();
	private String                     CompanyNote           = "";
	private String                     PV_ExtraGratuityLabelFontSize = "";
	private String                     CreditCardNum         = "";
	/**
	 * A primitive boolean defaults to false anyway. The constructor still sets it to false
	 * explicitly.
	 */
	private boolean                    HourlyInd;
    
	/**
	 * These four fields have no initializer, unlike the others. They get their starting values
	 * only from the constructor: "" for the phone, plate and image name, and "0" for
	 * `ShowRateDetailForTrip`.
	 */
	private String                     ChauffeurPhone;
	private String                     VehicleLicensePlate; 
	private String                     VehicleImageName;
	private String						ShowRateDetailForTrip;
	
	/**
	 * `Object.clone` copies every field by value. Strings and primitives therefore need no further
	 * work, but the clone and the original point at the same three `ArrayList` objects. Replacing
	 * a list through a setter on one of them does not affect the other, whereas mutating a shared
	 * list affects both.
	 */
	public Trip_Detail clone() {
	    try {
	        return (Trip_Detail) super.clone();
	    } catch (CloneNotSupportedException e) {

	        // `Object.clone` throws `CloneNotSupportedException` only for classes that do not
	        // implement `Cloneable`, and this class does. So this fallback, which hands back the
	        // same instance rather than a copy, is not taken for `Trip_Detail`.
	        System.out.println("Cloning not allowed.");
	        return this;
	    }
	}

	/**
	 * Field initializers run before this body, so by this point every initialized String is "" and
	 * the lists are empty. The body only fills the four fields declared without initializers, plus
	 * `HourlyInd`.
	 */
	public Trip_Detail() { 
		setHourlyInd(false);
		setChauffeurPhone("");
		setVehicleLicensePlate("");
		VehicleImageName = "";
		// This is the only field whose starting value is "0" instead of "".
		ShowRateDetailForTrip = "0";
	}
	
	
	 
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String value) {
		this.CompanyName = value;
	}  
	public String getContactEmail() {
		return ContactEmail;
	}
	public void setContactEmail(String value) {
		this.ContactEmail = value;
	} 
	public int getNumOfPassengers() {
		return NumOfPassengers;
	}
	public void setNumOfPassengers(int value) {
		this.NumOfPassengers = value;
	} 
	public String getReservationDateTime() {
		return ReservationDateTime;
	}
	public void setReservationDateTime(String value) {
		this.ReservationDateTime = value;
	} 
	public String getPaymentType() {
		return PaymentType;
	}
	public void setPaymentType(String value) {
		this.PaymentType = value;
	} 
	public String getPaymethod() {
		return Paymethod;
	}
	public void setPaymethod(String value) {
		this.Paymethod = value;
	} 
	public String getTripStage() {
		return TripStage;
	}
	public void setTripStage(String value) {
		this.TripStage = value;
	} 
	public String getTripNote() {
		return TripNote;
	}
	public void setTripNote(String value) {
		this.TripNote = value;
	} 
	public String getTripStatusDesc() {
		return TripStatusDesc;
	}
	public void setTripStatusDesc(String value) {
		this.TripStatusDesc = value;
	} 
	public String getTripStatusKey() {
		return TripStatusKey;
	}
	public void setTripStatusKey(String value) {
		this.TripStatusKey = value;
	} 
	public String getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String value) {
		this.VehicleType = value;
	} 
	public String getAccountName() {
		return AccountName;
	}
	public void setAccountName(String value) {
		this.AccountName = value;
	} 
	public String getAccountNumber() {
		return AccountNumber;
	}
	public void setAccountNumber(String value) {
		this.AccountNumber = value;
	} 
	public String getAccountExpDate() {
		return AccountExpDate;
	}
	public void setAccountExpDate(String value) {
		this.AccountExpDate = value;
	} 
	public String getAccountAddress() {
		return AccountAddress;
	}
	public void setAccountAddress(String value) {
		this.AccountAddress = value;
	} 
	public String getAccountZip() {
		return AccountZip;
	}
	public void setAccountZip(String value) {
		this.AccountZip = value;
	} 
	public String getCustomerPO() {
		return CustomerPO;
	}
	public void setCustomerPO(String value) {
		this.CustomerPO = value;
	} 
	public String getRoomNumber() {
		return RoomNumber;
	}
	public void setRoomNumber(String value) {
		this.RoomNumber = value;
	} 
	public String getPromotionCode() {
		return PromotionCode;
	}
	public void setPromotionCode(String value) {
		this.PromotionCode = value;
	} 
	public String getCustomerInCarTimeStamp() {
		return CustomerInCarTimeStamp;
	}
	public void setCustomerInCarTimeStamp(String value) {
		this.CustomerInCarTimeStamp = value;
	} 
	public String getFareCharge() {
		return FareCharge;
	}
	public void setFareCharge(String value) {
		this.FareCharge = value;
	} 
	
 
	public String getTotalAddlCharges() {
		return TotalAddlCharges;
	}
	public void setTotalAddlCharges(String value) {
		this.TotalAddlCharges = value;
	} 
	public String getSpecialGratuity() {
		return SpecialGratuity;
	}
	public void setSpecialGratuity(String value) {
		this.SpecialGratuity = value;
	} 
	public String getDeposit() {
		return Deposit;
	}
	public void setDeposit(String value) {
		this.Deposit = value;
	} 
	public String getGratuity() {
		return Gratuity;
	}
	public void setGratuity(String value) {
		this.Gratuity = value;
	} 
	public String getTax() {
		return Tax;
	}
	public void setTax(String value) {
		this.Tax = value;
	} 
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String value) {
		this.Discount = value;
	} 
	public String getBalance() {
		return Balance;
	}
	public void setBalance(String value) {
		this.Balance = value;
	} 
	public String getTotalDue() {
		return TotalDue;
	}
	public void setTotalDue(String value) {
		this.TotalDue = value;
	} 
	
	 
	public String getGratuityPercent() {
		return GratuityPercent;
	}
	public void setGratuityPercent(String value) {
		this.GratuityPercent = value;
	} 
	public String getAddlGratuity() {
		return AddlGratuity;
	}
	public void setAddlGratuity(String value) {
		this.AddlGratuity = value;
	} 
	public String getPlacedBy() {
		return PlacedBy;
	}
	public void setPlacedBy(String value) {
		this.PlacedBy = value;
	} 
	public String getShowPassengerReceiptActual() {
		return ShowPassengerReceiptActual;
	}
	public void setShowPassengerReceiptActual(String value) {
		this.ShowPassengerReceiptActual = value;
	} 
	public String getReturnTripID() {
		return ReturnTripID;
	}
	public void setReturnTripID(String value) {
		this.ReturnTripID = value;
	} 
	public String getOccasion() {
		return Occasion;
	}
	public void setOccasion(String value) {
		this.Occasion = value;
	} 
	public String getExtraGratuity() {
		return ExtraGratuity;
	}
	public void setExtraGratuity(String value) {
		this.ExtraGratuity = value;
	} 
	public String getExtraGratuityInit() {
		return ExtraGratuityInit;
	}
	public void setExtraGratuityInit(String value) {
		this.ExtraGratuityInit = value;
	} 
	public String getTripDuration() {
		return TripDuration;
	}
	public void setTripDuration(String value) {
		this.TripDuration = value;
	} 
	public String getPlacedByPhone() {
		return PlacedByPhone;
	}
	public void setPlacedByPhone(String value) {
		this.PlacedByPhone = value;
	} 
	public String getDropoffDate() {
		return DropoffDate;
	}
	public void setDropoffDate(String value) {
		this.DropoffDate = value;
	} 
	public String getDwellingTime() {
		return DwellingTime;
	}
	public void setDwellingTime(String value) {
		this.DwellingTime = value;
	} 
	public String getBlockTime() {
		return BlockTime;
	}
	public void setBlockTime(String value) {
		this.BlockTime = value;
	} 
	public String getReservationNumber() {
		return ReservationNumber;
	}
	public void setReservationNumber(String value) {
		this.ReservationNumber = value;
	} 
	public String getAccountGroup() {
		return AccountGroup;
	}
	public void setAccountGroup(String value) {
		this.AccountGroup = value;
	} 
	public String getCardCVV() {
		return CardCVV;
	}
	public void setCardCVV(String value) {
		this.CardCVV = value;
	} 
	public String getDeptNumber() {
		return DeptNumber;
	}
	public void setDeptNumber(String value) {
		this.DeptNumber = value;
	} 
	
	 
	public String getSaveAs() {
		return SaveAs;
	}
	public void setSaveAs(String value) {
		this.SaveAs = value;
	} 
	public String getVehicleTypeID() {
		return VehicleTypeID;
	}
	public void setVehicleTypeID(String value) {
		this.VehicleTypeID = value;
	} 
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String value) {
		this.VehicleID = value;
	} 
	public String getVehicleGratuity() {
		return VehicleGratuity;
	}
	public void setVehicleGratuity(String value) {
		this.VehicleGratuity = value;
	} 
	public String getChauffeurID() {
		return ChauffeurID;
	}
	public void setChauffeurID(String value) {
		this.ChauffeurID = value;
	} 
	public String getChauffeurName() {
		return ChauffeurName;
	}
	public void setChauffeurName(String value) {
		this.ChauffeurName = value;
	} 
	 
	public String getCustomerID() {
		return CustomerID;
	}
	public void setCustomerID(String value) {
		this.CustomerID = value;
	} 
	public String getStatusLevel2() {
		return StatusLevel2;
	}
	public void setStatusLevel2(String value) {
		this.StatusLevel2 = value;
	} 
	public String getStatusLevel3() {
		return StatusLevel3;
	}
	public void setStatusLevel3(String value) {
		this.StatusLevel3 = value;
	} 
	public String getStatusLevel4() {
		return StatusLevel4;
	}
	public void setStatusLevel4(String value) {
		this.StatusLevel4 = value;
	} 
	 
	public String getStatusLevel5() {
		return StatusLevel5;
	}
	public void setStatusLevel5(String value) {
		this.StatusLevel5 = value;
	} 
	public String getFarmStatus() {
		return FarmStatus;
	}
	public void setFarmStatus(String value) {
		this.FarmStatus = value;
	} 
	
	public ArrayList<AddlChargesList> getAddlChargesList() {
		return AddlChargesList;
	}
	/**
	 * Stores the caller's list by reference rather than copying it, and accepts null. After
	 * `setAddlChargesList(null)` the getter returns null instead of an empty list, and the same
	 * holds for the passenger and PUDO list setters.
	 */
	public void setAddlChargesList(ArrayList<AddlChargesList> value) {
		this.AddlChargesList = value;
	} 
	public ArrayList<PassengersList> getPassengersList() {
		return PassengersList;
	}
	public void setPassengersList(ArrayList<PassengersList> value) {
		this.PassengersList = value;
	} 
	public ArrayList<PUDOList> getPUDOList() {
		return PUDOList;
	}
	public void setPUDOList(ArrayList<PUDOList> value) {
		this.PUDOList = value;
	} 
	public String getCompanyNote() {
		return CompanyNote;
	}
	public void setCompanyNote(String value) {
		this.CompanyNote = value;
	} 
	public String getPV_ExtraGratuityLabelFontSize() {
		return PV_ExtraGratuityLabelFontSize;
	}
	public void setPV_ExtraGratuityLabelFontSize(String value) {
		this.PV_ExtraGratuityLabelFontSize = value;
	} 
	public String getCreditCardNum() {
		return CreditCardNum;
	}
	public void setCreditCardNum(String value) {
		this.CreditCardNum = value;
	} 

	/**
	 * The boolean getter uses the "get" prefix, which JavaBeans accepts for booleans alongside
	 * "is".
	 */
	public boolean getHourlyInd() {
		return HourlyInd;
	}
	public void setHourlyInd(boolean value) {
		this.HourlyInd = value;
	} 
	
	public String getChauffeurPhone() {
		return ChauffeurPhone;
	}
	public void setChauffeurPhone(String value) {
		this.ChauffeurPhone = value;
	} 
	public String getVehicleLicensePlate() {
		return VehicleLicensePlate;
	}
	public void setVehicleLicensePlate(String value) {
		this.VehicleLicensePlate = value;
	} 
	public String getVehicleImageName() {
		return VehicleImageName;
	}
	public void setVehicleImageName(String value) {
		this.VehicleImageName = value;
	}
	
	public String getFOChauffeurPhoto() {
		return FOChauffeurPhoto;
	}
	public void setFOChauffeurPhoto(String value) {
		this.FOChauffeurPhoto = value;
	}

	/**
	 * Reads "0" on a new object because of the constructor. Any string a caller sets is stored
	 * without checking.
	 */
	public String getShowRateDetailForTrip() {
		return ShowRateDetailForTrip;
	}

	public void setShowRateDetailForTrip(String value) {
		this.ShowRateDetailForTrip = value;
	}
	
	
	
}
