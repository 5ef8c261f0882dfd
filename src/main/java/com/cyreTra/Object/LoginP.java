/*
 * Holds one user's identity and a large set of server-supplied options in a single mutable,
 * serializable object. Every method except isEncryptData and getSerialversionuid is a plain
 * accessor that reads or writes exactly one field. None of them checks, converts or copies
 * anything, so values pass unchanged from whoever fills the object to whoever reads it.
 * isEncryptData is the one method that derives a value, turning the UseEncryptDataByAES integer
 * into a boolean. Fields start as null, 0 or 0.0, except MaxLengthOfTripInHoursForNewBooking,
 * which starts at 50. No call order is required; a getter called before its setter just returns
 * that default.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class implements Serializable, Java serialization writes every non-static field,
 * including the lists and the EntityConfiguration object. If any element or object held there is
 * not itself serializable, writing fails with NotSerializableException at run time, not at compile
 * time.
 */
public class LoginP implements Serializable {
	/**
	 * The stream version stays 1L whatever fields change, so Java accepts an older stream after
	 * fields are added or removed. Fields the stream lacks come back as null, 0 or 0.0, and stream
	 * fields with no match here are dropped. Changing a field's type can still make reading fail.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 until setCustomerID runs. Since it is a primitive int, a reader cannot tell an
	 * unset ID from a real ID of 0.
	 */
	private int CustomerID;
	/**
	 * The identity strings here hold whatever text the setters receive. They read back as null
	 * until set, and nothing trims them or checks that they are non-empty.
	 */
	private String UserID;
	private String employeeType;
	private String CompanyName;
	private String DefaultWebBookingInfoHash;
	private String FirstName;
	private String LastName;
	private String ContactName;
	private String Occasion;
	private String Duration;
	private String Source;
	/**
	 * Kept as an int, not a boolean, so any value the setter receives is stored as given. No
	 * method here turns it into a yes/no answer.
	 */
	private int SourceDoNotAskAgain;
	/**
	 * Read back raw through getAllowToBook. Whether 0, 1 or any other number permits booking is
	 * left entirely to the caller.
	 */
	private int AllowToBook;
	private String Entity_ID;
	private String EntityName;
	private String DefaultVehicleType;
	private String TaxLabel;
	private String GratuityLabel;
	private String LastDateUpdateImages;
	private String ExtraGratuityLabel;
	/**
	 * Like most options in this class, this switch is held as a String rather than a boolean.
	 * Readers must compare the text themselves and must handle null, which every String field
	 * holds until its setter runs.
	 */
	private String EnablePassengerView;
	private String ShowOnlyIfMinuteOutHasSMSMobileAssigned;
	private String ShowQuickSignOnLoginPageGlobal;
	private String ExpiredInDays;
	private String LatestVersion;
	private String PassengerViewTitle;
	private String LatestVersionURL;
	private String ShowRateOnArchivedTrip;
	private String CustomerStatusCannedMessages;
	private String TripDetailPriceInfoShow;
	private String TripDetailPriceInfoShowForFarmIn;
	private String ShowPassengerReceiptActual;
	private String QuickReservationGetMyPositionTimeOut; 
	private String QuickReservationByPassSummary;
	private String LocationServingCountInterval;
	private String PassengerViewShowStdGratuityChangeButton;
	/**
	 * The field shares its name with its element type. Java tells them apart by context:
	 * TripStatusList in a type position means the class, and in an expression means this field.
	 * The same holds for EntityConfiguration, StatusLevel2List and ZoneProfileList below.
	 */
	private ArrayList<TripStatusList> TripStatusList;
	private String DefaultWebBookingSetting;
	private String ShowQuickReservationButton;
	private String PassengerViewAllowChauffeurToAddCharges;
	private String GreeterTripStatusesAllowToChange; 
	private String PassengerViewShowExtraGratuityLine;
	private String MilitaryTime;
	private String LockThisIPAD;
	private String PUCNumber;
	private String MyCompanyName;
	/**
	 * Holds a single nested object rather than a list. getEntityConfiguration hands back this same
	 * instance, so changes made through the returned object are seen by every later reader of this
	 * field.
	 */
	private EntityConfiguration EntityConfiguration;
	private String WorkScheduleViewOnly;
	private String ResultID;
	private String ResultDescription;
	private String CannedMessages;
	/**
	 * This one field is reachable through two accessor pairs:
	 * getEmployeeBarTypeInfo/setEmployeeBarTypeInfo and getEmployeeBarType/setEmployeeBarType.
	 * Whichever setter runs last decides what both getters return.
	 */
	private ArrayList<EmployeeBarType> EmployeeBarTypeInfo;
	private String OfficeEmailReceipt;
	private String PassengerViewReceiptNeeded;
	private String AdminUserIDList;
	private String StatusMessages;
	/**
	 * All four status lists, levels 2 through 5, use the StatusLevel2List element type. Each is a
	 * separate field with its own accessor pair, and none is derived from another.
	 */
	private ArrayList<StatusLevel2List> StatusLevel2List;
	private ArrayList<StatusLevel2List> StatusLevel3List;
	private ArrayList<StatusLevel2List> StatusLevel4List;
	private ArrayList<StatusLevel2List> StatusLevel5List;
	private String ConfigurationMasterPassword;
	private String CurrentOnOrOffDuty;
	private String MyCompanyPhone;
	private String cyreTraTripDurationMessage;
	private String cyreTraPickupDateDescription1;
	private String VehicleTypeImagesLastUpdateTime;
	private String EmployeeImagesLastUpdateTime;
	private String ImageFolders;
	private String CityStateZipUpdateLastTime;
	private String AirportUpdateLastTime;
	private String CountryUpdateLastTime;
	private String VehicleTypeUpdateLastTime;
	/**
	 * Read two ways: raw through getUseEncryptDataByAES, and as a boolean through isEncryptData,
	 * which treats every nonzero value as true.
	 */
	private int UseEncryptDataByAES;
	private String MeetingAtDefault;
	private String MeetingProcedures;
	private String PassengerAlertDistanceMsgArr;
	private String PassengerAlertDistanceMsgOTW;
	private String PaymethodRestriction;
	/**
	 * Held as an int and returned unchanged by its getter, like the other int options such as
	 * DisablePushMessage, ShowGetRatesButtonOniLivery and GetRatesAllInclusive. None is
	 * range-checked.
	 */
	private int EnableVehicleOnDemand;
	private String ProjectNumberForAndroidPushMessages;
	private String cyreTraTripDurationLabel;
	private int DisablePushMessage;
	private String LatestVersionAndroid;
	private String LatestVersionURLAndroid;
	private String ConfirmOnCustomerLogOut;
	private int AutoApplySelectedPassengerToPassengerList;
	/**
	 * ZoneProfileList and VehicleTypeRateList share one element type but are independent lists.
	 * Filling one never fills the other, and each can be null while the other is set.
	 */
	private ArrayList<ZoneProfileList> ZoneProfileList;
	private ArrayList<ZoneProfileList> VehicleTypeRateList;
	private int ShowGetRatesButtonOniLivery;
	private int GetRatesAllInclusive;
	private String GetRateNote;
	private String GetRateNotFoundNote;
	/**
	 * The unsuffixed key field and the numbered fields 00 to 23 are independent strings, each with
	 * its own getter and setter. Nothing in this class picks one of them or keeps them in step.
	 */
	private String GoogleMapV3APIKeyForIOS;
	private String GoogleMapV3APIKeyForIOS00;
	private String GoogleMapV3APIKeyForIOS01;
	private String GoogleMapV3APIKeyForIOS02;
	private String GoogleMapV3APIKeyForIOS03;
	private String GoogleMapV3APIKeyForIOS04;
	private String GoogleMapV3APIKeyForIOS05;
	private String GoogleMapV3APIKeyForIOS06;
	private String GoogleMapV3APIKeyForIOS07;
	private String GoogleMapV3APIKeyForIOS08;
	private String GoogleMapV3APIKeyForIOS09;
	private String GoogleMapV3APIKeyForIOS10;
	private String GoogleMapV3APIKeyForIOS11;
	private String GoogleMapV3APIKeyForIOS12;
	private String GoogleMapV3APIKeyForIOS13;
	private String GoogleMapV3APIKeyForIOS14;
	private String GoogleMapV3APIKeyForIOS15;
	private String GoogleMapV3APIKeyForIOS16;
	private String GoogleMapV3APIKeyForIOS17;
	private String GoogleMapV3APIKeyForIOS18;
	private String GoogleMapV3APIKeyForIOS19;
	private String GoogleMapV3APIKeyForIOS20;
	private String GoogleMapV3APIKeyForIOS21;
	private String GoogleMapV3APIKeyForIOS22;
	private String GoogleMapV3APIKeyForIOS23;
	private String EnableLocateChauffeur;
	private String FontColoriLiveryTripDetailDisclaimer;
	/**
	 * A primitive int, so a trip-detail font size that was never set reads as 0, not as some
	 * fallback size. The matching colour field beside it reads as null in the same case.
	 */
	private int FontSizeiLiveryTripDetailDisclaimer;
	private String cyreTraVODLoadSequence;
	private String cyreTraShowBtnTextMyChauffeurinTripList;
	private String cyreTraShowBtnCallMyChauffeurinTripList;
	private String FlightViewVerifyURL;
	private String cyreTra_WebOption;
	private String Company_AccountingEmail;
	private String cyreTra_NotificationSetupShowList;
	private int ShowViewReceiptsButtonOniLivery;
	private String cyreTraTripDetailDisclaimer;
	private String resetWebPassword;
	private String cyreTra_FeaturesOption;
	private String Google_Business_ClientID;
	private String Google_Business_Crypto_Key;
	private String FirstPickupRequiredDescriptionOrStreetCityStateZip;
	private String PaymentQuestionSetup1;
	private String PaymentQuestionSetup2;
	private String PaymentQuestionSetup3;
	private String PaymentQuestionSetup4;
	private int EnableOfficeHours;
	private String AlternateAPIKeyForClientID;
	private int cyreTra_ShowRate;
	private int ShowRateDetail;
	private String MessageWarningCreditCard;
	private String ShowBonus;
	private String BonusProgramMessageForUnregisteredProfile;
	private String BonusEnable;
	/**
	 * Both bonus amounts are doubles defaulting to 0.0. No relation between BonusAmount and
	 * BonusUsedAmount is enforced here, and neither is rounded. A computed 0.1 + 0.2, for example,
	 * is stored as 0.30000000000000004.
	 */
	private double BonusAmount;
	private double BonusUsedAmount;
	private int AllowShowRecentPUDOAddress;
	private int PORequiredCompany;
	private int POMatchRequired;
	private String POMatchRequiredText;
	private String BonusProgramMessageDefault;
	private String BonusProgramDocumentURL;
	private String SwitchToHourlyRateMessage;
	private String LocationName;
	/**
	 * Unlike the other lists, this one holds plain strings. Its accessors pass the same ArrayList
	 * reference in and out.
	 */
	private ArrayList<String> GroupCodeHotelGuestList;
	private String ChauffeurLabel;
	private String ResNotes4HourlyPayOption;
	private String MenuDisclaimerField;

	private int FontSize;
	private String FontColor;
	/**
	 * An int count whose getter and setter use a different prefix from the field name. Searching
	 * for the field name alone will not find the accessor callers; the same applies to the other
	 * cyreTra-named fields.
	 */
	private int cyreTraBookingTimeoutInMinutes;
	private String ShowLocationChauffeur;

	// Longest trip, in hours, allowed for a new booking; 50 unless the server sends another value
	private int MaxLengthOfTripInHoursForNewBooking = 50;
	/**
	 * Accessed through getiLivery_PickupDateIsNotAllowingMessage and its setter, not through
	 * methods carrying the field's own name.
	 */
	private String cyreTra_PickupDateIsNotAllowingMessage;
	private String cyreTra_getrateButtonsOption;
	
	/**
	 * Like every accessor in this class, it returns the stored reference as is. No trimming, null
	 * check or default substitution happens, so a null set earlier reads back as null.
	 */
	public String getGoogleMapV3APIKeyForIOS() {
		return GoogleMapV3APIKeyForIOS;
	}
	/**
	 * Setters overwrite unconditionally. Calling one twice keeps only the later value, and passing
	 * null clears the field.
	 */
	public void setGoogleMapV3APIKeyForIOS(String googleMapV3APIKeyForIOS) {
		GoogleMapV3APIKeyForIOS = googleMapV3APIKeyForIOS;
	}
	/**
	 * Setter and getter appear in reverse order here, which has no effect: accessor order in the
	 * file does not change behaviour.
	 */
	public void setAlternateAPIKeyForClientID(String alternateAPIKeyForClientID) {
		AlternateAPIKeyForClientID = alternateAPIKeyForClientID;
	}
	public String getAlternateAPIKeyForClientID() {
		return AlternateAPIKeyForClientID;
	}
	public String getGoogleMapV3APIKeyForIOS00() {
		return GoogleMapV3APIKeyForIOS00;
	}
	public void setGoogleMapV3APIKeyForIOS00(String googleMapV3APIKeyForIOS00) {
		GoogleMapV3APIKeyForIOS00 = googleMapV3APIKeyForIOS00;
	}
	public String getGoogleMapV3APIKeyForIOS01() {
		return GoogleMapV3APIKeyForIOS01;
	}
	public void setGoogleMapV3APIKeyForIOS01(String googleMapV3APIKeyForIOS01) {
		GoogleMapV3APIKeyForIOS01 = googleMapV3APIKeyForIOS01;
	}
	public String getGoogleMapV3APIKeyForIOS02() {
		return GoogleMapV3APIKeyForIOS02;
	}
	public void setGoogleMapV3APIKeyForIOS02(String googleMapV3APIKeyForIOS02) {
		GoogleMapV3APIKeyForIOS02 = googleMapV3APIKeyForIOS02;
	}
	public String getGoogleMapV3APIKeyForIOS03() {
		return GoogleMapV3APIKeyForIOS03;
	}
	public void setGoogleMapV3APIKeyForIOS03(String googleMapV3APIKeyForIOS03) {
		GoogleMapV3APIKeyForIOS03 = googleMapV3APIKeyForIOS03;
	}
	public String getGoogleMapV3APIKeyForIOS04() {
		return GoogleMapV3APIKeyForIOS04;
	}
	public void setGoogleMapV3APIKeyForIOS04(String googleMapV3APIKeyForIOS04) {
		GoogleMapV3APIKeyForIOS04 = googleMapV3APIKeyForIOS04;
	}
	public String getGoogleMapV3APIKeyForIOS05() {
		return GoogleMapV3APIKeyForIOS05;
	}
	public void setGoogleMapV3APIKeyForIOS05(String googleMapV3APIKeyForIOS05) {
		GoogleMapV3APIKeyForIOS05 = googleMapV3APIKeyForIOS05;
	}
	public String getGoogleMapV3APIKeyForIOS06() {
		return GoogleMapV3APIKeyForIOS06;
	}
	public void setGoogleMapV3APIKeyForIOS06(String googleMapV3APIKeyForIOS06) {
		GoogleMapV3APIKeyForIOS06 = googleMapV3APIKeyForIOS06;
	}
	public String getGoogleMapV3APIKeyForIOS07() {
		return GoogleMapV3APIKeyForIOS07;
	}
	public void setGoogleMapV3APIKeyForIOS07(String googleMapV3APIKeyForIOS07) {
		GoogleMapV3APIKeyForIOS07 = googleMapV3APIKeyForIOS07;
	}
	public String getGoogleMapV3APIKeyForIOS08() {
		return GoogleMapV3APIKeyForIOS08;
	}
	public void setGoogleMapV3APIKeyForIOS08(String googleMapV3APIKeyForIOS08) {
		GoogleMapV3APIKeyForIOS08 = googleMapV3APIKeyForIOS08;
	}
	public String getGoogleMapV3APIKeyForIOS09() {
		return GoogleMapV3APIKeyForIOS09;
	}
	public void setGoogleMapV3APIKeyForIOS09(String googleMapV3APIKeyForIOS09) {
		GoogleMapV3APIKeyForIOS09 = googleMapV3APIKeyForIOS09;
	}
	public String getGoogleMapV3APIKeyForIOS10() {
		return GoogleMapV3APIKeyForIOS10;
	}
	public void setGoogleMapV3APIKeyForIOS10(String googleMapV3APIKeyForIOS10) {
		GoogleMapV3APIKeyForIOS10 = googleMapV3APIKeyForIOS10;
	}
	public String getGoogleMapV3APIKeyForIOS11() {
		return GoogleMapV3APIKeyForIOS11;
	}
	public void setGoogleMapV3APIKeyForIOS11(String googleMapV3APIKeyForIOS11) {
		GoogleMapV3APIKeyForIOS11 = googleMapV3APIKeyForIOS11;
	}
	public String getGoogleMapV3APIKeyForIOS12() {
		return GoogleMapV3APIKeyForIOS12;
	}
	public void setGoogleMapV3APIKeyForIOS12(String googleMapV3APIKeyForIOS12) {
		GoogleMapV3APIKeyForIOS12 = googleMapV3APIKeyForIOS12;
	}
	public String getGoogleMapV3APIKeyForIOS13() {
		return GoogleMapV3APIKeyForIOS13;
	}
	public void setGoogleMapV3APIKeyForIOS13(String googleMapV3APIKeyForIOS13) {
		GoogleMapV3APIKeyForIOS13 = googleMapV3APIKeyForIOS13;
	}
	
	
	public String getGoogleMapV3APIKeyForIOS15() {
		return GoogleMapV3APIKeyForIOS15;
	}
	public void setGoogleMapV3APIKeyForIOS15(String googleMapV3APIKeyForIOS15) {
		GoogleMapV3APIKeyForIOS15 = googleMapV3APIKeyForIOS15;
	}
	public String getGoogleMapV3APIKeyForIOS16() {
		return GoogleMapV3APIKeyForIOS16;
	}
	public void setGoogleMapV3APIKeyForIOS16(String googleMapV3APIKeyForIOS16) {
		GoogleMapV3APIKeyForIOS16 = googleMapV3APIKeyForIOS16;
	}
	public String getGoogleMapV3APIKeyForIOS17() {
		return GoogleMapV3APIKeyForIOS17;
	}
	public void setGoogleMapV3APIKeyForIOS17(String googleMapV3APIKeyForIOS17) {
		GoogleMapV3APIKeyForIOS17 = googleMapV3APIKeyForIOS17;
	}
	public String getGoogleMapV3APIKeyForIOS18() {
		return GoogleMapV3APIKeyForIOS18;
	}
	public void setGoogleMapV3APIKeyForIOS18(String googleMapV3APIKeyForIOS18) {
		GoogleMapV3APIKeyForIOS18 = googleMapV3APIKeyForIOS18;
	}
	public String getGoogleMapV3APIKeyForIOS19() {
		return GoogleMapV3APIKeyForIOS19;
	}
	public void setGoogleMapV3APIKeyForIOS19(String googleMapV3APIKeyForIOS19) {
		GoogleMapV3APIKeyForIOS19 = googleMapV3APIKeyForIOS19;
	}
	public String getGoogleMapV3APIKeyForIOS20() {
		return GoogleMapV3APIKeyForIOS20;
	}
	public void setGoogleMapV3APIKeyForIOS20(String googleMapV3APIKeyForIOS20) {
		GoogleMapV3APIKeyForIOS20 = googleMapV3APIKeyForIOS20;
	}
	public String getGoogleMapV3APIKeyForIOS21() {
		return GoogleMapV3APIKeyForIOS21;
	}
	public void setGoogleMapV3APIKeyForIOS21(String googleMapV3APIKeyForIOS21) {
		GoogleMapV3APIKeyForIOS21 = googleMapV3APIKeyForIOS21;
	}
	public String getGoogleMapV3APIKeyForIOS22() {
		return GoogleMapV3APIKeyForIOS22;
	}
	public void setGoogleMapV3APIKeyForIOS22(String googleMapV3APIKeyForIOS22) {
		GoogleMapV3APIKeyForIOS22 = googleMapV3APIKeyForIOS22;
	}
	public String getGoogleMapV3APIKeyForIOS23() {
		return GoogleMapV3APIKeyForIOS23;
	}
	public void setGoogleMapV3APIKeyForIOS23(String googleMapV3APIKeyForIOS23) {
		GoogleMapV3APIKeyForIOS23 = googleMapV3APIKeyForIOS23;
	}
	public String getAirportUpdateLastTime() {
		return AirportUpdateLastTime;
	}
	public void setAirportUpdateLastTime(String airportUpdateLastTime) {
		AirportUpdateLastTime = airportUpdateLastTime;
	}
	public String getCountryUpdateLastTime() {
		return CountryUpdateLastTime;
	}
	public void setCountryUpdateLastTime(String countryUpdateLastTime) {
		CountryUpdateLastTime = countryUpdateLastTime;
	}
	public String getCityStateZipUpdateLastTime() {
		return CityStateZipUpdateLastTime;
	}
	public void setCityStateZipUpdateLastTime(String cityStateZipUpdateLastTime) {
		CityStateZipUpdateLastTime = cityStateZipUpdateLastTime;
	}
	public String getVehicleTypeUpdateLastTime() {
		return VehicleTypeUpdateLastTime;
	}
	public void setVehicleTypeUpdateLastTime(String vehicleTypeUpdateLastTime) {
		VehicleTypeUpdateLastTime = vehicleTypeUpdateLastTime;
	}

	/**
	 * Any nonzero value counts as enabled. A stored 1 returns true, and so do 2 and -1. Only 0,
	 * which is also the value on a freshly built object, returns false.
	 */
	public boolean isEncryptData() {
		return (UseEncryptDataByAES != 0);
	}

	/**
	 * Returns the raw int. Unlike UseEncryptDataByAES, this flag has no boolean view, so each
	 * caller decides what a nonzero value means.
	 */
	public int getDisablePushMessage() {
		return DisablePushMessage;
	}

	public String getLatestVersionURLAndroid() {
		return LatestVersionURLAndroid;
	}

	public String getLatestVersionAndroid() {
		return LatestVersionAndroid;
	}

	/**
	 * The this. prefix is optional here. Java names are case-sensitive, so the lowercase parameter
	 * and the capitalised field are distinct, which is why most setters assign without it.
	 */
	public void setDisablePushMessage(int disablePushMessage) {
		this.DisablePushMessage = disablePushMessage;
	}

	public void setLatestVersionURLAndroid(String latestVersionURLAndroid) {
		LatestVersionURLAndroid = latestVersionURLAndroid;
	}

	public void setLatestVersionAndroid(String latestVersionAndroid) {
		LatestVersionAndroid = latestVersionAndroid;
	}

	/**
	 * Returns a single String. Any splitting into separate messages is up to the caller, since
	 * nothing here parses it.
	 */
	public String getCannedMessages() {
		return CannedMessages;
	}

	public String getResultDescription() {
		return ResultDescription;
	}

	/**
	 * The result code is a String, so comparisons are textual: "0" and "00" are different values,
	 * and a null code means it was never set.
	 */
	public String getResultID() {
		return ResultID;
	}

	public String getWorkScheduleViewOnly() {
		return WorkScheduleViewOnly;
	}

	public String getMyCompanyName() {
		return MyCompanyName;
	}

	public String getPUCNumber() {
		return PUCNumber;
	}

	public String getLockThisIPAD() {
		return LockThisIPAD;
	}

	public String getMilitaryTime() {
		return MilitaryTime;
	}

	public String getPassengerViewShowExtraGratuityLine() {
		return PassengerViewShowExtraGratuityLine;
	}

	public String getGreeterTripStatusesAllowToChange() {
		return GreeterTripStatusesAllowToChange;
	}

	public String getPassengerViewAllowChauffeurToAddCharges() {
		return PassengerViewAllowChauffeurToAddCharges;
	}

	public String getShowQuickReservationButton() {
		return ShowQuickReservationButton;
	}

	public String getDefaultWebBookingSetting() {
		return DefaultWebBookingSetting;
	}

	public String getPassengerViewShowStdGratuityChangeButton() {
		return PassengerViewShowStdGratuityChangeButton;
	}

	/**
	 * Returned as raw text. Any numeric meaning must be parsed by the caller, and Integer.parseInt
	 * would throw NumberFormatException on null or non-numeric content.
	 */
	public String getLocationServingCountInterval() {
		return LocationServingCountInterval;
	}

	public String getQuickReservationByPassSummary() {
		return QuickReservationByPassSummary;
	}

	/**
	 * Also a numeric-looking setting kept as a String, so the same parsing caution applies as for
	 * the interval above.
	 */
	public String getQuickReservationGetMyPositionTimeOut() {
		return QuickReservationGetMyPositionTimeOut;
	}

	public String getShowPassengerReceiptActual() {
		return ShowPassengerReceiptActual;
	}

	public String getTripDetailPriceInfoShow() {
		return TripDetailPriceInfoShow;
	}

	public String getTripDetailPriceInfoShowForFarmIn() {
		return TripDetailPriceInfoShowForFarmIn;
	}

	public String getShowRateOnArchivedTrip() {
		return ShowRateOnArchivedTrip;
	}

	public String getCustomerStatusCannedMessages() {
		return CustomerStatusCannedMessages;
	}

	public String getLatestVersionURL() {
		return LatestVersionURL;
	}

	public String getPassengerViewTitle() {
		return PassengerViewTitle;
	}

	public String getLatestVersion() {
		return LatestVersion;
	}

	/**
	 * Kept as a String; a caller doing date arithmetic must first parse it and handle a null
	 * value.
	 */
	public String getExpiredInDays() {
		return ExpiredInDays;
	}

	public String getShowQuickSignOnLoginPageGlobal() {
		return ShowQuickSignOnLoginPageGlobal;
	}

	public String getShowOnlyIfMinuteOutHasSMSMobileAssigned() {
		return ShowOnlyIfMinuteOutHasSMSMobileAssigned;
	}

	public String getEnablePassengerView() {
		return EnablePassengerView;
	}

	/**
	 * This getter appears before its field's declaration. Java allows that, since fields are
	 * members of the whole class regardless of textual order.
	 */
	public String getTripStatusListShowOnGridAsActive() {
		return TripStatusListShowOnGridAsActive;
	}

	/**
	 * Declared between methods but still an ordinary instance field. It starts as null and is
	 * written out during serialization like every other field.
	 */
	private String TripStatusListShowOnGridAsActive;

	public String getExtraGratuityLabel() {
		return ExtraGratuityLabel;
	}

	public String getLastDateUpdateImages() {
		return LastDateUpdateImages;
	}

	public String getGratuityLabel() {
		return GratuityLabel;
	}

	public String getTaxLabel() {
		return TaxLabel;
	}

	public String getEntity_ID() {
		return Entity_ID;
	}

	public String getEmployeeType() {
		return employeeType;
	}

	public String getEntityName() {
		return EntityName;
	}

	/**
	 * Returns 0 on an object whose ID was never set.
	 */
	public int getCustomerID() {
		return CustomerID;
	}

	public String getUserID() {
		return UserID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public String getFirstName() {
		return FirstName;
	}

	public String getLastName() {
		return LastName;
	}

	public String getContactName() {
		return ContactName;
	}

	/**
	 * Returns the live list, not a copy. Adding or removing elements through the result changes
	 * this object's list. The result is null if setTripStatusList was never called.
	 */
	public ArrayList<TripStatusList> getTripStatusList() {
		return TripStatusList;
	}

	/**
	 * Returns the same nested instance that setEntityConfiguration stored, or null if none was
	 * stored.
	 */
	public EntityConfiguration getEntityConfiguration() {
		return EntityConfiguration;
	}

	public void setResultDescription(String resultDescription) {
		ResultDescription = resultDescription;
	}

	public void setCannedMessages(String cannedMessages) {
		CannedMessages = cannedMessages;
	}

	public void setResultID(String resultID) {
		ResultID = resultID;
	}

	public void setWorkScheduleViewOnly(String workScheduleViewOnly) {
		WorkScheduleViewOnly = workScheduleViewOnly;
	}

	public void setMyCompanyName(String myCompanyName) {
		MyCompanyName = myCompanyName;
	}

	public void setPUCNumber(String pUCNumber) {
		PUCNumber = pUCNumber;
	}

	public void setLockThisIPAD(String lockThisIPAD) {
		LockThisIPAD = lockThisIPAD;
	}

	public void setMilitaryTime(String militaryTime) {
		MilitaryTime = militaryTime;
	}

	public void setPassengerViewShowExtraGratuityLine(String passengerViewShowExtraGratuityLine) {
		PassengerViewShowExtraGratuityLine = passengerViewShowExtraGratuityLine;
	}

	public void setGreeterTripStatusesAllowToChange(String greeterTripStatusesAllowToChange) {
		GreeterTripStatusesAllowToChange = greeterTripStatusesAllowToChange;
	}

	public void setPassengerViewAllowChauffeurToAddCharges(String passengerViewAllowChauffeurToAddCharges) {
		PassengerViewAllowChauffeurToAddCharges = passengerViewAllowChauffeurToAddCharges;
	}

	public void setShowQuickReservationButton(String showQuickReservationButton) {
		ShowQuickReservationButton = showQuickReservationButton;
	}

	public void setDefaultWebBookingSetting(String defaultWebBookingSetting) {
		DefaultWebBookingSetting = defaultWebBookingSetting;
	}

	public void setPassengerViewShowStdGratuityChangeButton(String passengerViewShowStdGratuityChangeButton) {
		PassengerViewShowStdGratuityChangeButton = passengerViewShowStdGratuityChangeButton;
	}

	public void setLocationServingCountInterval(String locationServingCountInterval) {
		LocationServingCountInterval = locationServingCountInterval;
	}

	public void setQuickReservationByPassSummary(String quickReservationByPassSummary) {
		QuickReservationByPassSummary = quickReservationByPassSummary;
	}

	public void setQuickReservationGetMyPositionTimeOut(String quickReservationGetMyPositionTimeOut) {
		QuickReservationGetMyPositionTimeOut = quickReservationGetMyPositionTimeOut;
	}

	public void setShowPassengerReceiptActual(String showPassengerReceiptActual) {
		ShowPassengerReceiptActual = showPassengerReceiptActual;
	}

	public void setTripDetailPriceInfoShow(String tripDetailPriceInfoShow) {
		TripDetailPriceInfoShow = tripDetailPriceInfoShow;
	}

	public void setTripDetailPriceInfoShowForFarmIn(String tripDetailPriceInfoShowForFarmIn) {
		TripDetailPriceInfoShowForFarmIn = tripDetailPriceInfoShowForFarmIn;
	}

	public void setShowRateOnArchivedTrip(String showRateOnArchivedTrip) {
		ShowRateOnArchivedTrip = showRateOnArchivedTrip;
	}

	public void setCustomerStatusCannedMessages(String customerStatusCannedMessages) {
		CustomerStatusCannedMessages = customerStatusCannedMessages;
	}

	public void setLatestVersionURL(String latestVersionURL) {
		LatestVersionURL = latestVersionURL;
	}

	public void setPassengerViewTitle(String passengerViewTitle) {
		PassengerViewTitle = passengerViewTitle;
	}

	public void setLatestVersion(String latestVersion) {
		LatestVersion = latestVersion;
	}

	public void setExpiredInDays(String expiredInDays) {
		ExpiredInDays = expiredInDays;
	}

	public void setShowQuickSignOnLoginPageGlobal(String showQuickSignOnLoginPageGlobal) {
		ShowQuickSignOnLoginPageGlobal = showQuickSignOnLoginPageGlobal;
	}

	public void setShowOnlyIfMinuteOutHasSMSMobileAssigned(String showOnlyIfMinuteOutHasSMSMobileAssigned) {
		ShowOnlyIfMinuteOutHasSMSMobileAssigned = showOnlyIfMinuteOutHasSMSMobileAssigned;
	}

	public void setEnablePassengerView(String enablePassengerView) {
		EnablePassengerView = enablePassengerView;
	}

	public void setTripStatusListShowOnGridAsActive(String tripStatusListShowOnGridAsActive) {
		TripStatusListShowOnGridAsActive = tripStatusListShowOnGridAsActive;
	}

	public void setExtraGratuityLabel(String extraGratuityLabel) {
		ExtraGratuityLabel = extraGratuityLabel;
	}

	public void setLastDateUpdateImages(String lastDateUpdateImages) {
		LastDateUpdateImages = lastDateUpdateImages;
	}

	public void setGratuityLabel(String gratuityLabel) {
		GratuityLabel = gratuityLabel;
	}

	public void setTaxLabel(String taxLabel) {
		TaxLabel = taxLabel;
	}

	public void setEntity_ID(String entity_ID) {
		Entity_ID = entity_ID;
	}

	public void setEmployeeType(String employeeType) {
		// Here this. is required: the parameter has exactly the field's name, so without it the
		// assignment would only write the parameter and the field would stay unchanged.
		this.employeeType = employeeType;
	}

	public void setEntityName(String entityName) {
		EntityName = entityName;
	}

	public void setCustomerID(int customerID) {
		CustomerID = customerID;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public void setContactName(String contactName) {
		ContactName = contactName;
	}

	/**
	 * Stores the caller's list reference, not a copy. Later changes the caller makes to that list
	 * are visible through getTripStatusList.
	 */
	public void setTripStatusList(ArrayList<TripStatusList> tripStatusList) {
		TripStatusList = tripStatusList;
	}

	public void setEntityConfiguration(EntityConfiguration entityConfiguration) {
		EntityConfiguration = entityConfiguration;
	}

	/**
	 * Returns the same field as getEmployeeBarType, so both getters yield the same list instance.
	 */
	public ArrayList<EmployeeBarType> getEmployeeBarTypeInfo() {
		return EmployeeBarTypeInfo;
	}

	public String getOfficeEmailReceipt() {
		return OfficeEmailReceipt;
	}

	public String getPassengerViewReceiptNeeded() {
		return PassengerViewReceiptNeeded;
	}

	public String getAdminUserIDList() {
		return AdminUserIDList;
	}

	/**
	 * Returns the raw int. There is no boolean convenience method for this field.
	 */
	public int getAllowToBook() {
		return AllowToBook;
	}

	public String getDefaultWebBookingInfoHash() {
		return DefaultWebBookingInfoHash;
	}

	public String getStatusMessages() {
		return StatusMessages;
	}

	public void setEmployeeBarTypeInfo(ArrayList<EmployeeBarType> employeeBarTypeInfo) {
		EmployeeBarTypeInfo = employeeBarTypeInfo;
	}

	public void setOfficeEmailReceipt(String officeEmailReceipt) {
		OfficeEmailReceipt = officeEmailReceipt;
	}

	public void setPassengerViewReceiptNeeded(String passengerViewReceiptNeeded) {
		PassengerViewReceiptNeeded = passengerViewReceiptNeeded;
	}

	public void setAdminUserIDList(String adminUserIDList) {
		AdminUserIDList = adminUserIDList;
	}

	public void setAllowToBook(int allowToBook) {
		AllowToBook = allowToBook;
	}

	public void setDefaultWebBookingInfoHash(String defaultWebBookingInfoHash) {
		DefaultWebBookingInfoHash = defaultWebBookingInfoHash;
	}

	public void setStatusMessages(String statusMessages) {
		StatusMessages = statusMessages;
	}

	/**
	 * Stores the reference as given. Passing one list to two different level setters makes those
	 * levels share a single list instance.
	 */
	public void setStatusLevel2List(ArrayList<StatusLevel2List> statusLevel2List) {
		StatusLevel2List = statusLevel2List;
	}

	public ArrayList<StatusLevel2List> getStatusLevel2List() {
		return StatusLevel2List;
	}

	public void setStatusLevel3List(ArrayList<StatusLevel2List> statusLevel3List) {
		StatusLevel3List = statusLevel3List;
	}

	public ArrayList<StatusLevel2List> getStatusLevel3List() {
		return StatusLevel3List;
	}

	public void setStatusLevel4List(ArrayList<StatusLevel2List> statusLevel4List) {
		StatusLevel4List = statusLevel4List;
	}

	public ArrayList<StatusLevel2List> getStatusLevel4List() {
		return StatusLevel4List;
	}

	public void setStatusLevel5List(ArrayList<StatusLevel2List> statusLevel5List) {
		StatusLevel5List = statusLevel5List;
	}

	public ArrayList<StatusLevel2List> getStatusLevel5List() {
		return StatusLevel5List;
	}

	/**
	 * Writes EmployeeBarTypeInfo, the same field that setEmployeeBarTypeInfo writes. Only the
	 * later of the two calls survives.
	 */
	public void setEmployeeBarType(ArrayList<EmployeeBarType> employeeBarType) {
		EmployeeBarTypeInfo = employeeBarType;
	}

	/**
	 * Same read as getEmployeeBarTypeInfo under a second name.
	 */
	public ArrayList<EmployeeBarType> getEmployeeBarType() {
		return EmployeeBarTypeInfo;
	}

	public void setConfigurationMasterPassword(String configurationMasterPassword) {
		ConfigurationMasterPassword = configurationMasterPassword;
	}

	public String getConfigurationMasterPassword() {
		return ConfigurationMasterPassword;
	}

	public void setCurrentOnOrOffDuty(String currentOnOrOffDuty) {
		CurrentOnOrOffDuty = currentOnOrOffDuty;
	}

	public String getCurrentOnOrOffDuty() {
		return CurrentOnOrOffDuty;
	}

	public String getMyCompanyPhone() {
		return MyCompanyPhone;
	}

	public void setMyCompanyPhone(String myCompanyPhone) {
		MyCompanyPhone = myCompanyPhone;
	}

	/**
	 * The getter and setter names carry a prefix the field does not. The field read here is
	 * cyreTraTripDurationMessage.
	 */
	public String getiLiveryTripDurationMessage() {
		return cyreTraTripDurationMessage;
	}

	public void setiLiveryTripDurationMessage(String cyreTraTripDurationMessage) {
		this.cyreTraTripDurationMessage = cyreTraTripDurationMessage;
	}

	/**
	 * Reads cyreTraPickupDateDescription1, despite the different prefix in the method name.
	 */
	public String getiLiveryPickupDateDescription1() {
		return cyreTraPickupDateDescription1;
	}

	public void setiLiveryPickupDateDescription1(String cyreTraPickupDateDescription1) {
		this.cyreTraPickupDateDescription1 = cyreTraPickupDateDescription1;
	}

	public String getVehicleTypeImagesLastUpdateTime() {
		return VehicleTypeImagesLastUpdateTime;
	}

	public void setVehicleTypeImagesLastUpdateTime(String vehicleTypeImagesLastUpdateTime) {
		VehicleTypeImagesLastUpdateTime = vehicleTypeImagesLastUpdateTime;
	}

	public String getEmployeeImagesLastUpdateTime() {
		return EmployeeImagesLastUpdateTime;
	}

	public void setEmployeeImagesLastUpdateTime(String employeeImagesLastUpdateTime) {
		EmployeeImagesLastUpdateTime = employeeImagesLastUpdateTime;
	}

	public String getImageFolders() {
		return ImageFolders;
	}

	public void setImageFolders(String imageFolders) {
		ImageFolders = imageFolders;
	}

	public String getPassengerAlertDistanceMsgOTW() {
		return PassengerAlertDistanceMsgOTW;
	}

	public void setPassengerAlertDistanceMsgOTW(String passengerAlertDistanceMsgOTW) {
		PassengerAlertDistanceMsgOTW = passengerAlertDistanceMsgOTW;
	}

	public String getPassengerAlertDistanceMsgArr() {
		return PassengerAlertDistanceMsgArr;
	}

	public void setPassengerAlertDistanceMsgArr(String passengerAlertDistanceMsgArr) {
		PassengerAlertDistanceMsgArr = passengerAlertDistanceMsgArr;
	}

	/**
	 * Returns the raw int, 0 until set.
	 */
	public int getEnableVehicleOnDemand() {
		return EnableVehicleOnDemand;
	}

	public void setEnableVehicleOnDemand(int enableVehicleOnDemand) {
		EnableVehicleOnDemand = enableVehicleOnDemand;
	}

	public String getMeetingProcedures() {
		return MeetingProcedures;
	}

	public void setMeetingProcedures(String meetingProcedures) {
		MeetingProcedures = meetingProcedures;
	}

	public int getUseEncryptDataByAES() {
		return UseEncryptDataByAES;
	}

	/**
	 * Setting any nonzero value makes isEncryptData return true. For example,
	 * setUseEncryptDataByAES(0) makes it false again and setUseEncryptDataByAES(5) makes it true.
	 */
	public void setUseEncryptDataByAES(int useEncryptDataByAES) {
		UseEncryptDataByAES = useEncryptDataByAES;
	}

	public String getMeetingAtDefault() {
		return MeetingAtDefault;
	}

	public void setMeetingAtDefault(String meetingAtDefault) {
		MeetingAtDefault = meetingAtDefault;
	}

	public String getPaymethodRestriction() {
		return PaymethodRestriction;
	}

	public void setPaymethodRestriction(String paymethodRestriction) {
		PaymethodRestriction = paymethodRestriction;
	}

	public String getDefaultVehicleType() {
		return DefaultVehicleType;
	}

	public void setDefaultVehicleType(String defaultVehicleType) {
		DefaultVehicleType = defaultVehicleType;
	}

	/**
	 * Reads cyreTraTripDurationLabel; the accessor prefix differs from the field name.
	 */
	public String getiLiveryTripDurationLabel() {
		return cyreTraTripDurationLabel;
	}

	public void setiLiveryTripDurationLabel(String cyreTraTripDurationLabel) {
		this.cyreTraTripDurationLabel = cyreTraTripDurationLabel;
	}

	public String getProjectNumberForAndroidPushMessages() {
		return ProjectNumberForAndroidPushMessages;
	}

	public void setProjectNumberForAndroidPushMessages(String projectNumberForAndroidPushMessages) {
		ProjectNumberForAndroidPushMessages = projectNumberForAndroidPushMessages;
	}

	public String getConfirmOnCustomerLogOut() {
		return ConfirmOnCustomerLogOut;
	}

	public void setConfirmOnCustomerLogOut(String confirmOnCustomerLogOut) {
		ConfirmOnCustomerLogOut = confirmOnCustomerLogOut;
	}

	/**
	 * Returns the live zone list, or null before setZoneProfileList runs.
	 */
	public ArrayList<ZoneProfileList> getZoneProfileList() {
		return ZoneProfileList;
	}

	public void setZoneProfileList(ArrayList<ZoneProfileList> zoneProfileList) {
		ZoneProfileList = zoneProfileList;
	}

	/**
	 * Returns a different list from getZoneProfileList even though both use the ZoneProfileList
	 * element type.
	 */
	public ArrayList<ZoneProfileList> getVehicleTypeRateList() {
		return VehicleTypeRateList;
	}

	public void setVehicleTypeRateList(ArrayList<ZoneProfileList> vehicleTypeRateList) {
		VehicleTypeRateList = vehicleTypeRateList;
	}

	/**
	 * Raw int; 0 on a fresh object.
	 */
	public int getShowGetRatesButtonOniLivery() {
		return ShowGetRatesButtonOniLivery;
	}

	public void setShowGetRatesButtonOniLivery(int showGetRatesButtonOniLivery) {
		ShowGetRatesButtonOniLivery = showGetRatesButtonOniLivery;
	}

	public int getGetRatesAllInclusive() {
		return GetRatesAllInclusive;
	}

	public void setGetRatesAllInclusive(int getRatesAllInclusive) {
		GetRatesAllInclusive = getRatesAllInclusive;
	}

	public String getGetRateNote() {
		return GetRateNote;
	}

	public void setGetRateNote(String getRateNote) {
		GetRateNote = getRateNote;
	}

	public String getGetRateNotFoundNote() {
		return GetRateNotFoundNote;
	}

	public void setGetRateNotFoundNote(String getRateNotFoundNote) {
		GetRateNotFoundNote = getRateNotFoundNote;
	}

	/**
	 * Key 14's accessor pair sits here, apart from the rest of the numbered run. It still reads
	 * and writes only its own field.
	 */
	public String getGoogleMapV3APIKeyForIOS14() {
		return GoogleMapV3APIKeyForIOS14;
	}

	public void setGoogleMapV3APIKeyForIOS14(String googleMapV3APIKeyForIOS14) {
		GoogleMapV3APIKeyForIOS14 = googleMapV3APIKeyForIOS14;
	}

	public String getEnableLocateChauffeur() {
		return EnableLocateChauffeur;
	}

	public void setEnableLocateChauffeur(String enableLocateChauffeur) {
		EnableLocateChauffeur = enableLocateChauffeur;
	}

	/**
	 * Another getter placed above its field's declaration. Its field reads as null until the
	 * setter below runs.
	 */
	public String getBookerProfileAllowToUpdateOption() {
		return BookerProfileAllowToUpdateOption;
	}

	public void setBookerProfileAllowToUpdateOption(String bookerProfileAllowToUpdateOption) {
		BookerProfileAllowToUpdateOption = bookerProfileAllowToUpdateOption;
	}

	/**
	 * Declared late in the class but initialised and serialised like every other instance field.
	 */
	private String BookerProfileAllowToUpdateOption;

	public String getCyreTraTripDetailDisclaimer() {
		return cyreTraTripDetailDisclaimer;
	}

	public void setCyreTraTripDetailDisclaimer(String cyreTraTripDetailDisclaimer) {
		this.cyreTraTripDetailDisclaimer = cyreTraTripDetailDisclaimer;
	}

	public String getFontColoriLiveryTripDetailDisclaimer() {
		return FontColoriLiveryTripDetailDisclaimer;
	}

	public void setFontColoriLiveryTripDetailDisclaimer(String fontColoriLiveryTripDetailDisclaimer) {
		FontColoriLiveryTripDetailDisclaimer = fontColoriLiveryTripDetailDisclaimer;
	}

	/**
	 * Returns 0 if no size was set, since the field is a primitive int.
	 */
	public int getFontSizeiLiveryTripDetailDisclaimer() {
		return FontSizeiLiveryTripDetailDisclaimer;
	}

	public void setFontSizeiLiveryTripDetailDisclaimer(int fontSizeiLiveryTripDetailDisclaimer) {
		FontSizeiLiveryTripDetailDisclaimer = fontSizeiLiveryTripDetailDisclaimer;
	}

	public String getCyreTraVODLoadSequence() {
		return cyreTraVODLoadSequence;
	}

	public void setCyreTraVODLoadSequence(String cyreTraVODLoadSequence) {
		this.cyreTraVODLoadSequence = cyreTraVODLoadSequence;
	}

	public String getFlightViewVerifyURL() {
		return FlightViewVerifyURL;
	}

	public void setFlightViewVerifyURL(String flightViewVerifyURL) {
		FlightViewVerifyURL = flightViewVerifyURL;
	}

	/**
	 * Reads cyreTraShowBtnCallMyChauffeurinTripList; the text-button variant below reads a
	 * separate field.
	 */
	public String getiLiveryShowBtnCallMyChauffeurinTripList() {
		return cyreTraShowBtnCallMyChauffeurinTripList;
	}

	public void setiLiveryShowBtnCallMyChauffeurinTripList(String cyreTraShowBtnCallMyChauffeurinTripList) {
		this.cyreTraShowBtnCallMyChauffeurinTripList = cyreTraShowBtnCallMyChauffeurinTripList;
	}

	public String getiLiveryShowBtnTextMyChauffeurinTripList() {
		return cyreTraShowBtnTextMyChauffeurinTripList;
	}

	public void setiLiveryShowBtnTextMyChauffeurinTripList(String cyreTraShowBtnTextMyChauffeurinTripList) {
		this.cyreTraShowBtnTextMyChauffeurinTripList = cyreTraShowBtnTextMyChauffeurinTripList;
	}

	public String getCompany_AccountingEmail() {
		return Company_AccountingEmail;
	}

	public void setCompany_AccountingEmail(String company_AccountingEmail) {
		Company_AccountingEmail = company_AccountingEmail;
	}

	/**
	 * Reads cyreTra_NotificationSetupShowList and returns the raw String without splitting it.
	 */
	public String getiLivery_NotificationSetupShowList() {
		return cyreTra_NotificationSetupShowList;
	}

	public void setiLivery_NotificationSetupShowList(String cyreTra_NotificationSetupShowList) {
		this.cyreTra_NotificationSetupShowList = cyreTra_NotificationSetupShowList;
	}

	public int getShowViewReceiptsButtonOniLivery() {
		return ShowViewReceiptsButtonOniLivery;
	}

	public void setShowViewReceiptsButtonOniLivery(int showViewReceiptsButtonOniLivery) {
		ShowViewReceiptsButtonOniLivery = showViewReceiptsButtonOniLivery;
	}

	/**
	 * Returns 50 on an object built with new, unless changed. After deserialising a stream that
	 * lacks this field, it returns 0 instead. Java does not run a Serializable class's own field
	 * initialisers during deserialisation, so the missing field keeps its primitive default.
	 */
	public int getMaxLengthOfTripInHoursForNewBooking() {
		return MaxLengthOfTripInHoursForNewBooking;
	}

	/**
	 * No bounds are applied: 0, negative numbers or very large values are stored exactly as
	 * passed.
	 */
	public void setMaxLengthOfTripInHoursForNewBooking(int maxLengthOfTripInHoursForNewBooking) {
		MaxLengthOfTripInHoursForNewBooking = maxLengthOfTripInHoursForNewBooking;
	}

	public String getiLivery_PickupDateIsNotAllowingMessage() {
		return cyreTra_PickupDateIsNotAllowingMessage;
	}

	/**
	 * The parameter is named string, and it writes cyreTra_PickupDateIsNotAllowingMessage.
	 */
	public void setiLivery_PickupDateIsNotAllowingMessage(String string) {
		this.cyreTra_PickupDateIsNotAllowingMessage = string;
	}

	public String getiLivery_getrateButtonsOption() {
		return cyreTra_getrateButtonsOption;
	}

	public void setiLivery_getrateButtonsOption(String cyreTra_getrateButtonsOption) {
		this.cyreTra_getrateButtonsOption = cyreTra_getrateButtonsOption;
	}

	public String getResetWebPassword() {
		return resetWebPassword;
	}

	public void setResetWebPassword(String resetWebPassword) {
		this.resetWebPassword = resetWebPassword;
	}

	/**
	 * Reads cyreTra_FeaturesOption as raw text; any option list inside it is decoded elsewhere.
	 */
	public String getiLivery_FeaturesOption() {
		return cyreTra_FeaturesOption;
	}

	public void setiLivery_FeaturesOption(String cyreTra_FeaturesOption) {
		this.cyreTra_FeaturesOption = cyreTra_FeaturesOption;
	}

	public String getGoogle_Business_ClientID() {
		return Google_Business_ClientID;
	}

	public void setGoogle_Business_ClientID(String google_Business_ClientID) {
		this.Google_Business_ClientID = google_Business_ClientID;
	}

	public String getGoogle_Business_Crypto_Key() {
		return Google_Business_Crypto_Key;
	}

	public void setGoogle_Business_Crypto_Key(String google_Business_Crypto_Key) {
		this.Google_Business_Crypto_Key = google_Business_Crypto_Key;
	}

	public String getFirstPickupRequiredDescriptionOrStreetCityStateZip() {
		return FirstPickupRequiredDescriptionOrStreetCityStateZip;
	}

	public void setFirstPickupRequiredDescriptionOrStreetCityStateZip(
			String firstPickupRequiredDescriptionOrStreetCityStateZip) {
		this.FirstPickupRequiredDescriptionOrStreetCityStateZip = firstPickupRequiredDescriptionOrStreetCityStateZip;
	}

	public String getPaymentQuestionSetup1() {
		return PaymentQuestionSetup1;
	}

	public void setPaymentQuestionSetup1(String paymentQuestionSetup1) {
		PaymentQuestionSetup1 = paymentQuestionSetup1;
	}

	public String getPaymentQuestionSetup2() {
		return PaymentQuestionSetup2;
	}

	public void setPaymentQuestionSetup2(String paymentQuestionSetup2) {
		PaymentQuestionSetup2 = paymentQuestionSetup2;
	}

	public String getPaymentQuestionSetup3() {
		return PaymentQuestionSetup3;
	}

	public void setPaymentQuestionSetup3(String paymentQuestionSetup3) {
		PaymentQuestionSetup3 = paymentQuestionSetup3;
	}

	public String getPaymentQuestionSetup4() {
		return PaymentQuestionSetup4;
	}

	public void setPaymentQuestionSetup4(String paymentQuestionSetup4) {
		PaymentQuestionSetup4 = paymentQuestionSetup4;
	}

	public int getEnableOfficeHours() {
		return EnableOfficeHours;
	}

	public void setEnableOfficeHours(int enableOfficeHours) {
		EnableOfficeHours = enableOfficeHours;
	}

	/**
	 * Raw int read from cyreTra_ShowRate; unrelated to ShowRateDetail, which has its own field.
	 */
	public int getiLivery_ShowRate() {
		return cyreTra_ShowRate;
	}

	public void setiLivery_ShowRate(int cyreTra_ShowRate) {
		this.cyreTra_ShowRate = cyreTra_ShowRate;
	}

	public int getShowRateDetail() {
		return ShowRateDetail;
	}

	public void setShowRateDetail(int showRateDetail) {
		ShowRateDetail = showRateDetail;
	}

	public String getMessageWarningCreditCard() {
		return MessageWarningCreditCard;
	}

	public void setMessageWarningCreditCard(String messageWarningCreditCard) {
		MessageWarningCreditCard = messageWarningCreditCard;
	}

	public String getShowBonus() {
		return ShowBonus;
	}

	/**
	 * Stores text, not a boolean, so a caller must compare strings to learn whether the bonus is
	 * shown.
	 */
	public void setShowBonus(String string) {
		this.ShowBonus = string;
	}

	public String getBonusProgramMessageForUnregisteredProfile() {
		return BonusProgramMessageForUnregisteredProfile;
	}

	public void setBonusProgramMessageForUnregisteredProfile(String bonusProgramMessageForUnregisteredProfile) {
		BonusProgramMessageForUnregisteredProfile = bonusProgramMessageForUnregisteredProfile;
	}

	public String getBonusEnable() {
		return BonusEnable;
	}

	/**
	 * Like ShowBonus, this is kept as a String; null until set.
	 */
	public void setBonusEnable(String string) {
		this.BonusEnable = string;
	}

	public double getBonusAmount() {
		return BonusAmount;
	}

	/**
	 * Stored as given, with no rounding and no check against BonusUsedAmount.
	 */
	public void setBonusAmount(double bonusAmount) {
		BonusAmount = bonusAmount;
	}

	public double getBonusUsedAmount() {
		return BonusUsedAmount;
	}

	/**
	 * Stored as given. A value larger than BonusAmount is accepted, since no relation between the
	 * two is checked.
	 */
	public void setBonusUsedAmount(double bonusUsedAmount) {
		BonusUsedAmount = bonusUsedAmount;
	}

	public int getAllowShowRecentPUDOAddress() {
		return AllowShowRecentPUDOAddress;
	}

	public void setAllowShowRecentPUDOAddress(int allowShowRecentPUDOAddress) {
		AllowShowRecentPUDOAddress = allowShowRecentPUDOAddress;
	}

	/**
	 * Raw int; the PO text below is a separate field and is not filled in from this value.
	 */
	public int getPORequiredCompany() {
		return PORequiredCompany;
	}

	public void setPORequiredCompany(int pORequiredCompany) {
		PORequiredCompany = pORequiredCompany;
	}

	public int getPOMatchRequired() {
		return POMatchRequired;
	}

	public void setPOMatchRequired(int pOMatchRequired) {
		POMatchRequired = pOMatchRequired;
	}

	public String getPOMatchRequiredText() {
		return POMatchRequiredText;
	}

	/**
	 * Independent of POMatchRequired. Setting one leaves the other unchanged.
	 */
	public void setPOMatchRequiredText(String pOMatchRequiredText) {
		POMatchRequiredText = pOMatchRequiredText;
	}

	public String getBonusProgramMessageDefault() {
		return BonusProgramMessageDefault;
	}

	public void setBonusProgramMessageDefault(String bonusProgramMessageDefault) {
		BonusProgramMessageDefault = bonusProgramMessageDefault;
	}

	public String getBonusProgramDocumentURL() {
		return BonusProgramDocumentURL;
	}

	public void setBonusProgramDocumentURL(String bonusProgramDocumentURL) {
		BonusProgramDocumentURL = bonusProgramDocumentURL;
	}

	public String getSwitchToHourlyRateMessage() {
		return SwitchToHourlyRateMessage;
	}

	public void setSwitchToHourlyRateMessage(String switchToHourlyRateMessage) {
		SwitchToHourlyRateMessage = switchToHourlyRateMessage;
	}

	/**
	 * Reads cyreTra_WebOption through an accessor with a different prefix.
	 */
	public String getiLivery_WebOption() {
		return cyreTra_WebOption;
	}

	public void setiLivery_WebOption(String cyreTra_WebOption) {
		this.cyreTra_WebOption = cyreTra_WebOption;
	}

	public String getLocationName() {
		return LocationName;
	}

	public void setLocationName(String locationName) {
		LocationName = locationName;
	}

	/**
	 * Returns the live list of strings, or null before its setter runs.
	 */
	public ArrayList<String> getGroupCodeHotelGuestList() {
		return GroupCodeHotelGuestList;
	}

	public void setGroupCodeHotelGuestList(ArrayList<String> groupCodeHotelGuestList) {
		GroupCodeHotelGuestList = groupCodeHotelGuestList;
	}

	public String getChauffeurLabel() {
		return ChauffeurLabel;
	}

	public void setChauffeurLabel(String chauffeurLabel) {
		ChauffeurLabel = chauffeurLabel;
	}

	public String getResNotes4HourlyPayOption() {
		return ResNotes4HourlyPayOption;
	}

	public void setResNotes4HourlyPayOption(String resNotes4HourlyPayOption) {
		ResNotes4HourlyPayOption = resNotes4HourlyPayOption;
	}

	/**
	 * Raw int; 0 until set.
	 */
	public int getAutoApplySelectedPassengerToPassengerList() {
		return AutoApplySelectedPassengerToPassengerList;
	}

	public void setAutoApplySelectedPassengerToPassengerList(int autoApplySelectedPassengerToPassengerList) {
		this.AutoApplySelectedPassengerToPassengerList = autoApplySelectedPassengerToPassengerList;
	}

	public String getMenuDisclaimerField() {
		return MenuDisclaimerField;
	}

	public void setMenuDisclaimerField(String menuDisclaimerField) {
		MenuDisclaimerField = menuDisclaimerField;
	}

	public int getFontSize() {
		return FontSize;
	}

	public void setFontSize(int fontSize) {
		FontSize = fontSize;
	}

	public String getFontColor() {
		return FontColor;
	}

	public void setFontColor(String fontColor) {
		FontColor = fontColor;
	}

	/**
	 * An int minute count read from cyreTraBookingTimeoutInMinutes. It is 0 on a fresh object,
	 * with no fallback value substituted.
	 */
	public int getiLiveryBookingTimeoutInMinutes() {
		return cyreTraBookingTimeoutInMinutes;
	}

	public void setiLiveryBookingTimeoutInMinutes(int cyreTraBookingTimeoutInMinutes) {
		this.cyreTraBookingTimeoutInMinutes = cyreTraBookingTimeoutInMinutes;
	}

	public String getOccasion() {
		return Occasion;
	}

	public void setOccasion(String occasion) {
		Occasion = occasion;
	}

	public String getDuration() {
		return Duration;
	}

	public void setDuration(String duration) {
		Duration = duration;
	}

	public String getShowLocationChauffeur() {
		return ShowLocationChauffeur;
	}

	public void setShowLocationChauffeur(String showLocationChauffeur) {
		ShowLocationChauffeur = showLocationChauffeur;
	}

	public String getSource() {
		return Source;
	}

	public void setSource(String source) {
		this.Source = source;
	}

	/**
	 * Returns the stored int unchanged; no method maps it to a boolean.
	 */
	public int getSourceDoNotAskAgain() {
		return SourceDoNotAskAgain;
	}

	public void setSourceDoNotAskAgain(int sourceDoNotAskAgain) {
		this.SourceDoNotAskAgain = sourceDoNotAskAgain;
	}

	/**
	 * Static, so it can be called without an instance. It returns the class constant 1L, which is
	 * not stored as an instance field in serialised objects.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
