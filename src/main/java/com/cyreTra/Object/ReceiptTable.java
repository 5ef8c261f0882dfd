/*
 * Holds the data for one receipt as mutable fields that are read and written through paired
 * getters and setters. It does no calculation or checking of its own. Text fields start as empty
 * strings, the three Date fields start as null and numeric amounts start at 0.0. The three lists
 * and the customer-info object are created up front, so a fresh instance can be read without null
 * checks except for the dates. Callers fill it by calling setters in any order, and each getter
 * returns exactly what was last stored.
 */
package com.cyreTra.Object;

import java.util.ArrayList;
import java.util.Date;

/**
 * Has only the implicit no-argument constructor, so every instance starts with the defaults
 * declared below and is filled in afterwards through setters.
 */
public class ReceiptTable {

    // region Init Variables

    private String ownerid="";
    /**
     * String fields default to "" rather than null, so reading one before its setter runs yields
     * an empty string; a setter called with null replaces that default with null.
     */
    private String Passenger_Name="";
    private String Farm_Status="";
    private String driverid="";
    private String FODriverInfo="";
    private String CustomerID="";
    /**
     * Unlike the text fields, this Date stays null until setPickupDate is called, so code
     * formatting it must handle null.
     */
    private Date PickupDate=null;
    private String vip="";
    private String PickupPhone="";
    private String card_expdt="";
    private String GroupName="";
    private String TripID="";
    private String CustomerPO="";
    private String ReservationNumber="";
    private String deptnumber="";
    /**
     * The passenger count is kept as text, not a number, so any arithmetic on it needs parsing
     * first, and an unset value parses from "".
     */
    private String NumOfPassengers="";
    private String Occasion="";
    private String paymethod="";
    private String AcctName="";
    private String AcctAddr1="";
    private String AcctCity="";
    private String AcctState="";
    private String AcctZip="";
    /**
     * Null until set, the same as PickupDate; nothing here relates it to PickupDate or checks
     * their order.
     */
    private Date DropoffDate=null;
    private String ResNotes3="";
    private String resnotes4="";
    private String ResNotes10="";
    private String ResNotes="";
    private String blockTime="";
    private String HourlyInd="";
    /**
     * FixedHours is text while Hours further down is a double; the two are stored separately and
     * neither is derived from the other.
     */
    private String FixedHours="";
    private String Statuskey="";
    private String Res_Taken_By="";
    /**
     * Third Date field with a null default, set only through setRes_Taken_TimeStamp.
     */
    private Date Res_Taken_TimeStamp=null;
    private String Farm_Collection="";
    private String EntityName="";
    private String vehicleTypeDesc="";
    private String OccasionAgreement="";
    private String CancelPolicy="";
    private String OwnerName="";
    private String LicensePlate="";
    private String Pager_ID="";
    private String vehicleDesc="";
    private String MyCompanyName="";
    private String MyCompanyAddress="";
    private String MyCompanyCityStateZip="";
    private String MyCompanyEmail="";
    private String MyCompanyFax="";
    private String MyCompanyPhone="";
    private String MyCompanyPUC="";
    private String MyCompanyTollFree="";
    private String MyCompanyShortTitle="";
    private String MyCompanyWebsite="";
    private String MyCompanyPolicy10="";
    private String CustomerAcct="";
    private String HourChargeType="";
    private String TaxLabel="";
    /**
     * Monetary and rate values are binary doubles defaulting to 0.0; for example 0.1 + 0.2
     * evaluates to 0.30000000000000004, so any rounding for display is left to whoever reads them.
     */
    private double HourlyRate=.0;
    private double FixedRate=.0;
    private double BaseChargesAmount=.0;
    /**
     * The percent and the amount are stored independently; setting GratuityPercent does not
     * recompute GratuityAmount, and the matching text labels are separate String fields.
     */
    private double GratuityPercent=.0;
    private double GratuityAmount=.0;
    private String GratuityLabel="";
    private String GratuityPercentLabel="";
    /**
     * TaxPercent and TaxAmount are likewise independent, so a caller that changes one must set the
     * other itself if they are to agree.
     */
    private double TaxPercent=.0;
    private double TaxAmount=.0;
    /**
     * Unlike the tax and gratuity values, the discount percent and amount are Strings, so they can
     * hold any text, including "", and must be parsed before use in arithmetic.
     */
    private String DiscountPercent="";
    private String DiscountAmount="";
    private double SpecialGratuity=.0;
    /**
     * TripTotal, BalanceDue and DepositAmount are each set on their own; none is computed from the
     * others in this class.
     */
    private double TripTotal=.0;
    private double BalanceDue=.0;
    private double DepositAmount=.0;
    private String TotalDueLable="";
    private String DepositLable="";
    /**
     * The charge date is kept as a String, while the pickup, drop-off and reservation times use
     * Date.
     */
    private String ChargeDate="";
    private double ChargeAmount=.0;
    private String TripDiscountLabel="";
    private String TripDiscountPercentLabel="";
    /**
     * Stored as text, the same as DiscountAmount, rather than as a double like the other amounts.
     */
    private String TripDiscountAmount="";
    private double Hours=.0;
    /**
     * DepositList is a single String, not a collection like the lists below.
     */
    private String DepositList="";

    /**
     * The lists start empty rather than null, so a receipt with no passengers, stops or charges
     * can be iterated without a null check.
     */
    private ArrayList<ReceiptPassenger> ReceiptPassengerList=new ArrayList<>();
    private ArrayList<ReceiptPuDo> ReceiptPuDoList=new ArrayList<>();
    private ArrayList<ReceiptResCharges> ReceiptResChargesList=new ArrayList<>();
    /**
     * This field shares its name with its type ReceiptCustomerInfo; the accessors at the end of
     * the class write the type with its full package name.
     */
    private ReceiptCustomerInfo ReceiptCustomerInfo=new ReceiptCustomerInfo();
    // endregion

    // region Getter Setter

    public String getOwnerid() {
        return ownerid;
    }

    /**
     * Stores the argument as given, including null; none of the setters in this class trims,
     * validates or copies what it receives.
     */
    public void setOwnerid(String ownerid)
    {
        this.ownerid = ownerid;
    }

    public String getPassenger_Name() {
        return Passenger_Name;
    }

    /**
     * The parameter name differs from the field's, so plain assignment would also reach the field;
     * `this.` is kept for the same form as the other setters.
     */
    public void setPassenger_Name(String passengerName)
    {
        this.Passenger_Name = passengerName;
    }

    public String getFarm_Status() {
        return Farm_Status;
    }

    public void setFarm_Status(String farmStatus)
    {
        this.Farm_Status = farmStatus;
    }

    public String getDriverid() {
        return driverid;
    }

    public void setDriverid(String driverid)
    {
        this.driverid = driverid;
    }

    public String getFODriverInfo() {
        return FODriverInfo;
    }

    public void setFODriverInfo(String foDriverInfo)
    {
        this.FODriverInfo = foDriverInfo;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID)
    {
        this.CustomerID = customerID;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference changes
     * this receipt's pickup date as well.
     */
    public Date getPickupDate() {
        return PickupDate;
    }

    /**
     * Keeps the caller's Date reference without copying it, so later changes the caller makes to
     * that object show up here.
     */
    public void setPickupDate(Date pickupDate)
    {
        this.PickupDate = pickupDate;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip)
    {
        this.vip = vip;
    }

    public String getPickupPhone()
    {
        return PickupPhone;
    }

    public void setPickupPhone(String pickupPhone)
    {
        this.PickupPhone = pickupPhone;
    }

    public String getCard_expdt()
    {
        return card_expdt;
    }

    public void setCard_expdt(String card_expdt)
    {
        this.card_expdt = card_expdt;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName)
    {
        this.GroupName = groupName;
    }

    public String getTripID() {
        return TripID;
    }

    public void setTripID(String tripID)
    {
        this.TripID = tripID;
    }

    public String getCustomerPO()
    {
        return CustomerPO;
    }

    public void setCustomerPO(String customerPO)
    {
        this.CustomerPO = customerPO;
    }

    public String getReservationNumber() {
        return ReservationNumber;
    }

    public void setReservationNumber(String reservationNumber)
    {
        this.ReservationNumber = reservationNumber;
    }

    public String getDeptnumber() {
        return deptnumber;
    }

    public void setDeptnumber(String deptnumber)
    {
        this.deptnumber = deptnumber;
    }

    public String getNumOfPassengers()
    {
        return NumOfPassengers;
    }

    public void setNumOfPassengers(String numOfPassengers)
    {
        this.NumOfPassengers = numOfPassengers;
    }

    public String getOccasion()
    {
        return Occasion;
    }

    public void setOccasion(String occasion)
    {
        this.Occasion = occasion;
    }

    public String getPaymethod()
    {
        return paymethod;
    }

    public void setPaymethod(String paymethod)
    {
        this.paymethod = paymethod;
    }

    public String getAcctName()
    {
        return AcctName;
    }

    public void setAcctName(String acctName)
    {
        this.AcctName = acctName;
    }

    public String getAcctAddr1()
    {
        return AcctAddr1;
    }

    public void setAcctAddr1(String acctAddr1)
    {
        this.AcctAddr1 = acctAddr1;
    }

    public String getAcctCity()
    {
        return AcctCity;
    }

    public void setAcctCity(String acctCity)
    {
        this.AcctCity = acctCity;
    }

    public String getAcctState()
    {
        return AcctState;
    }

    public void setAcctState(String acctState)
    {
        this.AcctState = acctState;
    }

    public String getAcctZip()
    {
        return AcctZip;
    }

    public void setAcctZip(String acctZip)
    {
        this.AcctZip = acctZip;
    }

    public Date getDropoffDate()
    {
        return DropoffDate;
    }

    public void setDropoffDate(Date dropoffDate)
    {
        this.DropoffDate = dropoffDate;
    }

    public String getResNotes3()
    {
        return ResNotes3;
    }

    public void setResNotes3(String resNotes3)
    {
        this.ResNotes3 = resNotes3;
    }

    public String getResnotes4()
    {
        return resnotes4;
    }

    public void setResnotes4(String resnotes4)
    {
        this.resnotes4 = resnotes4;
    }

    public String getResNotes10() {
        return ResNotes10;
    }

    public void setResNotes10(String resNotes10) {
        this.ResNotes10 = resNotes10;
    }

    public String getResNotes()
    {
        return ResNotes;
    }

    public void setResNotes(String resNotes)
    {
        this.ResNotes = resNotes;
    }

    public String getBlockTime()
    {
        return blockTime;
    }

    public void setBlockTime(String blockTime)
    {
        this.blockTime = blockTime;
    }

    public String getHourlyInd()
    {
        return HourlyInd;
    }

    public void setHourlyInd(String hourlyInd)
    {
        this.HourlyInd = hourlyInd;
    }

    public String getFixedHours()
    {
        return FixedHours;
    }

    public void setFixedHours(String fixedHours)
    {
        this.FixedHours = fixedHours;
    }

    public String getStatuskey()
    {
        return Statuskey;
    }

    public void setStatuskey(String statuskey)
    {
        this.Statuskey = statuskey;
    }

    public String getRes_Taken_By() {
        return Res_Taken_By;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no `this.` qualifier to
     * reach the field.
     */
    public void setRes_Taken_By(String resTakenBy) {
        Res_Taken_By = resTakenBy;
    }

    public Date getRes_Taken_TimeStamp()
    {
        return Res_Taken_TimeStamp;
    }

    public void setRes_Taken_TimeStamp(Date resTakenTimeStamp)
    {
        Res_Taken_TimeStamp = resTakenTimeStamp;
    }

    public String getFarm_Collection()
    {
        return Farm_Collection;
    }

    public void setFarm_Collection(String farmCollection)
    {
        Farm_Collection = farmCollection;
    }

    public String getEntityName() {
        return EntityName;
    }

    public void setEntityName(String entityName)
    {
        this.EntityName = entityName;
    }

    public String getVehicleTypeDesc() {
        return vehicleTypeDesc;
    }

    public void setVehicleTypeDesc(String vehicleTypeDesc) {
        this.vehicleTypeDesc = vehicleTypeDesc;
    }

    public String getOccasionAgreement()
    {
        return OccasionAgreement;
    }

    public void setOccasionAgreement(String occasionAgreement)
    {
        this.OccasionAgreement = occasionAgreement;
    }

    public String getCancelPolicy()
    {
        return CancelPolicy;
    }

    public void setCancelPolicy(String cancelPolicy)
    {
        this.CancelPolicy = cancelPolicy;
    }

    public String getOwnerName()
    {
        return OwnerName;
    }

    public void setOwnerName(String ownerName)
    {
        this.OwnerName = ownerName;
    }

    public String getLicensePlate()
    {
        return LicensePlate;
    }

    public void setLicensePlate(String licensePlate)
    {
        this.LicensePlate = licensePlate;
    }

    public String getPager_ID() {
        return Pager_ID;
    }

    public void setPager_ID(String pagerId) {
        Pager_ID = pagerId;
    }

    public String getVehicleDesc() {
        return vehicleDesc;
    }

    public void setVehicleDesc(String vehicleDesc)
    {
        this.vehicleDesc = vehicleDesc;
    }

    public String getMyCompanyName()
    {
        return MyCompanyName;
    }

    public void setMyCompanyName(String myCompanyName)
    {
        this.MyCompanyName = myCompanyName;
    }

    public String getMyCompanyAddress()
    {
        return MyCompanyAddress;
    }

    public void setMyCompanyAddress(String myCompanyAddress)
    {
        this.MyCompanyAddress = myCompanyAddress;
    }

    public String getMyCompanyCityStateZip()
    {
        return MyCompanyCityStateZip;
    }

    public void setMyCompanyCityStateZip(String myCompanyCityStateZip)
    {
        this.MyCompanyCityStateZip = myCompanyCityStateZip;
    }

    public String getMyCompanyEmail()
    {
        return MyCompanyEmail;
    }

    public void setMyCompanyEmail(String myCompanyEmail)
    {
        this.MyCompanyEmail = myCompanyEmail;
    }

    public String getMyCompanyFax()
    {
        return MyCompanyFax;
    }

    public void setMyCompanyFax(String myCompanyFax)
    {
        this.MyCompanyFax = myCompanyFax;
    }

    public String getMyCompanyPhone()
    {
        return MyCompanyPhone;
    }

    public void setMyCompanyPhone(String myCompanyPhone)
    {
        this.MyCompanyPhone = myCompanyPhone;
    }

    public String getMyCompanyPUC()
    {
        return MyCompanyPUC;
    }

    public void setMyCompanyPUC(String myCompanyPUC)
    {
        this.MyCompanyPUC = myCompanyPUC;
    }

    public String getMyCompanyTollFree()
    {
        return MyCompanyTollFree;
    }

    public void setMyCompanyTollFree(String myCompanyTollFree)
    {
        this.MyCompanyTollFree = myCompanyTollFree;
    }

    public String getMyCompanyShortTitle()
    {
        return MyCompanyShortTitle;
    }

    public void setMyCompanyShortTitle(String myCompanyShortTitle)
    {
        this.MyCompanyShortTitle = myCompanyShortTitle;
    }

    public String getMyCompanyWebsite()
    {
        return MyCompanyWebsite;
    }

    public void setMyCompanyWebsite(String myCompanyWebsite)
    {
        this.MyCompanyWebsite = myCompanyWebsite;
    }

    public String getMyCompanyPolicy10()
    {
        return MyCompanyPolicy10;
    }

    public void setMyCompanyPolicy10(String myCompanyPolicy10)
    {
        this.MyCompanyPolicy10 = myCompanyPolicy10;
    }

    public String getCustomerAcct()
    {
        return CustomerAcct;
    }

    public void setCustomerAcct(String customerAcct)
    {
        this.CustomerAcct = customerAcct;
    }

    public String getHourChargeType()
    {
        return HourChargeType;
    }

    public void setHourChargeType(String hourChargeType)
    {
        this.HourChargeType = hourChargeType;
    }

    public String getTaxLabel() {
        return TaxLabel;
    }

    public void setTaxLabel(String taxLabel) {
        TaxLabel = taxLabel;
    }

    public double getHourlyRate() {
        return HourlyRate;
    }

    /**
     * Accepts any double, including negative values, NaN or infinity; no range is enforced for
     * this or any other numeric setter.
     */
    public void setHourlyRate(double hourlyRate) {
        HourlyRate = hourlyRate;
    }

    public double getFixedRate() {
        return FixedRate;
    }

    public void setFixedRate(double fixedRate) {
        FixedRate = fixedRate;
    }

    public double getBaseChargesAmount() {
        return BaseChargesAmount;
    }

    /**
     * Only stores the value; nothing in this class adds charges, gratuity and tax into TripTotal
     * when it changes.
     */
    public void setBaseChargesAmount(double baseChargesAmount) {
        BaseChargesAmount = baseChargesAmount;
    }

    public double getGratuityPercent() {
        return GratuityPercent;
    }

    public void setGratuityPercent(double gratuityPercent) {
        GratuityPercent = gratuityPercent;
    }

    public double getGratuityAmount() {
        return GratuityAmount;
    }

    /**
     * Overwrites the amount without reference to GratuityPercent or BaseChargesAmount.
     */
    public void setGratuityAmount(double gratuityAmount) {
        GratuityAmount = gratuityAmount;
    }

    public String getGratuityLabel()
    {
        return GratuityLabel;
    }

    public void setGratuityLabel(String gratuityLabel)
    {
        GratuityLabel = gratuityLabel;
    }

    public String getGratuityPercentLabel() {
        return GratuityPercentLabel;
    }

    public void setGratuityPercentLabel(String gratuityPercentLabel)
    {
        GratuityPercentLabel = gratuityPercentLabel;
    }

    public double getTaxPercent() {
        return TaxPercent;
    }

    public void setTaxPercent(double taxPercent) {
        TaxPercent = taxPercent;
    }

    public double getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        // Overwrites the tax amount only; TaxPercent keeps whatever value was last set.
        TaxAmount = taxAmount;
    }

    public String getDiscountPercent()
    {
        return DiscountPercent;
    }

    public void setDiscountPercent(String discountPercent)
    {
        DiscountPercent = discountPercent;
    }

    public String getDiscountAmount()
    {
        return DiscountAmount;
    }

    public void setDiscountAmount(String discountAmount)
    {
        DiscountAmount = discountAmount;
    }

    public double getSpecialGratuity() {
        return SpecialGratuity;
    }

    public void setSpecialGratuity(double specialGratuity) {
        SpecialGratuity = specialGratuity;
    }

    public double getTripTotal() {
        return TripTotal;
    }

    public void setTripTotal(double tripTotal) {
        // Sets the total directly; BalanceDue is not adjusted in step.
        TripTotal = tripTotal;
    }

    public double getBalanceDue() {
        return BalanceDue;
    }

    public void setBalanceDue(double balanceDue) {
        // Stores the balance as given, even if it does not equal TripTotal minus DepositAmount.
        BalanceDue = balanceDue;
    }

    public double getDepositAmount() {
        return DepositAmount;
    }

    public void setDepositAmount(double depositAmount) {
        DepositAmount = depositAmount;
    }

    public String getTotalDueLable() {
        return TotalDueLable;
    }

    public void setTotalDueLable(String totalDueLable) {
        TotalDueLable = totalDueLable;
    }

    public String getDepositLable() {
        return DepositLable;
    }

    public void setDepositLable(String depositLable) {
        DepositLable = depositLable;
    }

    public String getChargeDate() {
        return ChargeDate;
    }

    public void setChargeDate(String chargeDate) {
        ChargeDate = chargeDate;
    }

    public double getChargeAmount() {
        return ChargeAmount;
    }

    public void setChargeAmount(double chargeAmount) {
        ChargeAmount = chargeAmount;
    }

    public String getTripDiscountLabel()
    {
        return TripDiscountLabel;
    }

    public void setTripDiscountLabel(String tripDiscountLabel) {
        TripDiscountLabel = tripDiscountLabel;
    }

    public String getTripDiscountPercentLabel()
    {
        return TripDiscountPercentLabel;
    }

    public void setTripDiscountPercentLabel(String tripDiscountPercentLabel)
    {
        TripDiscountPercentLabel = tripDiscountPercentLabel;
    }

    public String getTripDiscountAmount()
    {
        return TripDiscountAmount;
    }

    public void setTripDiscountAmount(String tripDiscountAmount) {
        TripDiscountAmount = tripDiscountAmount;
    }

    public double getHours() {
        return Hours;
    }

    public void setHours(double hours) {
        // Sets only the double Hours; the String FixedHours is not touched.
        Hours = hours;
    }

    public String getDepositList() {
        return DepositList;
    }

    public void setDepositList(String depositList) {
        DepositList = depositList;
    }

    /**
     * Returns the list held by this object, not a copy, so adding to the returned list adds
     * passengers to this receipt.
     */
    public ArrayList<ReceiptPassenger> getReceiptPassengerList() {
        return ReceiptPassengerList;
    }

    /**
     * Replaces the whole list reference; passing null makes the getter return null instead of the
     * initial empty list.
     */
    public void setReceiptPassengerList(ArrayList<ReceiptPassenger> receiptPassengerList) {
        ReceiptPassengerList = receiptPassengerList;
    }

    /**
     * Returns the live list, so a caller appending entries changes this receipt directly.
     */
    public ArrayList<ReceiptPuDo> getReceiptPuDoList() {
        return ReceiptPuDoList;
    }

    /**
     * Swaps in the caller's list object, so later changes the caller makes to it are seen here.
     */
    public void setReceiptPuDoList(ArrayList<ReceiptPuDo> receiptPuDoList) {
        ReceiptPuDoList = receiptPuDoList;
    }

    /**
     * Returns the stored list itself; items added or removed through it change this receipt's
     * charges.
     */
    public ArrayList<ReceiptResCharges> getReceiptResChargesList() {
        return ReceiptResChargesList;
    }

    /**
     * Replacing with null removes the empty-list default that the field starts with.
     */
    public void setReceiptResChargesList(ArrayList<ReceiptResCharges> receiptResChargesList) {
        ReceiptResChargesList = receiptResChargesList;
    }

    /**
     * Returns the same customer-info object held by this receipt, so setting values on it changes
     * this receipt.
     */
    public com.cyreTra.Object.ReceiptCustomerInfo getReceiptCustomerInfo() {
        return ReceiptCustomerInfo;
    }

    /**
     * Replaces the object created at construction; a null argument leaves the getter returning
     * null.
     */
    public void setReceiptCustomerInfo(com.cyreTra.Object.ReceiptCustomerInfo receiptCustomerInfo) {
        ReceiptCustomerInfo = receiptCustomerInfo;
    }
    // endregion
}
