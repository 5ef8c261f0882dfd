/*
 * Turns JSON text returned by the booking web service into the app's model objects, with one
 * static method per response type and no state of its own. Most methods take one of two shapes: an
 * object whose "Table" key holds an array of rows, or a bare top-level array. Fields are read
 * through the NOTE helpers, often with an explicit default. Methods that return one object usually
 * overwrite it on every row, so the last row wins, while list methods build one item per row and
 * record its index. Category reads the local database through the given Context, and Trip_List
 * updates selection state held on the MyApp application object.
 */
package com.cyreTra.Connect;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.cyreTra.Database.Database;
import com.cyreTra.Object.AccountGroupList;
import com.cyreTra.Object.AddlChargesList;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.BS_Airline;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Object.BS_PassengerSetNotifications;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.BonusProgram;
import com.cyreTra.Object.Category;
import com.cyreTra.Object.ChauffeurInfoList;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Object.CheckBlockDateOfficeHour;
import com.cyreTra.Object.ColumnSettings;
import com.cyreTra.Object.CustomerNumber;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.EmployeeBarType;
import com.cyreTra.Object.EntityConfiguration;
import com.cyreTra.Object.FlightInfo;
import com.cyreTra.Object.History;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PUDOAddress;
import com.cyreTra.Object.PUDOAddresses;
import com.cyreTra.Object.PUDOList;
import com.cyreTra.Object.PUDOPromotion;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.PassengersList;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.Provider;
import com.cyreTra.Object.Recently;
import com.cyreTra.Object.Result;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.StatusLevel2List;
import com.cyreTra.Object.StatusSettings;
import com.cyreTra.Object.TripStatusList;
import com.cyreTra.Object.TripTotal;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Object.quickTripDoLoc;
import com.cyreTra.Object.quickTripPickupLocList;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and keep no fields, so calls never affect each other. The only shared
 * state is what Category and Trip_List read from or write to MyApp and the database.
 */
public class Parse {
	/**
	 * Builds one Provider from the "Table" rows. Every row writes into the same object, so with
	 * several rows only the last row's fields survive and Pos ends as the last index. CustCode
	 * comes from the argument, not from the row. The website is read from the "WebSite" key,
	 * spelled differently from the list parsers below. With an empty Table the Provider keeps only
	 * its constructor defaults.
	 */
	public static Provider Provider(String json, String CustCode) {
		Provider provider = new Provider();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			provider.setPos(i);
			provider.setCustCode(CustCode);
			provider.setName(NOTE.getNullString(jsonobject, "Name"));
			provider.setAddress(NOTE.getNullString(jsonobject, "Address"));
			provider.setCity(NOTE.getNullString(jsonobject, "City"));
			provider.setState(NOTE.getNullString(jsonobject, "State"));
			provider.setZip(NOTE.getNullString(jsonobject, "Zip"));
			provider.setTollFree(NOTE.getNullString(jsonobject, "TollFree"));
			provider.setPhone(NOTE.getNullString(jsonobject, "Phone"));
			provider.setWebsite(NOTE.getNullString(jsonobject, "WebSite"));
			provider.setWebServiceURL(NOTE.getNullString(jsonobject, "WebServiceURL"));
			provider.setEmail(NOTE.getNullString(jsonobject, "Email"));
		}
		return provider;
	}

	/**
	 * Produces one Provider per "Table" row, in row order, with Pos set to the row index.
	 * CustomerID, CustCode and the coordinates come from the row itself. It matches Provider_List
	 * field for field, except that WebServiceURL comes from the "WebServiceURL" key here. A caller
	 * must pick the parser whose key the server actually fills.
	 */
	public static ArrayList<Provider> parserListProvider(String json) {
		ArrayList<Provider> arrProvider = new ArrayList<Provider>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		// A fresh Provider is created on every pass, so list entries never share one object the
		// way the single-object Provider method does.
		for (int i = 0; i < jsonarray.length(); i++) {
			Provider mProvide = new Provider();
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mProvide.setPos(i);
			mProvide.setCustomerID(NOTE.getNullInteger(jsonobject, "CustomerID"));
			mProvide.setCustCode(NOTE.getNullString(jsonobject, "CustCode"));
			mProvide.setName(NOTE.getNullString(jsonobject, "Name"));
			mProvide.setAddress(NOTE.getNullString(jsonobject, "Address"));
			mProvide.setCity(NOTE.getNullString(jsonobject, "City"));
			mProvide.setState(NOTE.getNullString(jsonobject, "State"));
			mProvide.setZip(NOTE.getNullString(jsonobject, "Zip"));
			mProvide.setTollFree(NOTE.getNullString(jsonobject, "TollFree"));
			mProvide.setPhone(NOTE.getNullString(jsonobject, "Phone"));
			mProvide.setWebsite(NOTE.getNullString(jsonobject, "Website"));
			mProvide.setWebServiceURL(NOTE.getNullString(jsonobject, "WebServiceURL"));
			mProvide.setEmail(NOTE.getNullString(jsonobject, "Email"));
			mProvide.setLatitude(NOTE.getNullString(jsonobject, "Latitude"));
			mProvide.setLongitude(NOTE.getNullString(jsonobject, "Longitude"));
			arrProvider.add(mProvide);
		}
		return arrProvider;
	}

	/**
	 * Decodes a default booking setting stored as a flat string of up to fourteen values joined by
	 * "[!]", not as JSON. Each slot is assigned only when the split produced enough pieces, so a
	 * short string leaves the later fields at their defaults instead of throwing. Null or empty
	 * input returns an untouched DefaultSetting.
	 */
	public static DefaultSetting DefaultSetting(String info) {
		DefaultSetting DefaultSetting = new DefaultSetting();
		if (info != null && !info.equals("")) {
			// The three-character marker is swapped for one replacement character before splitting
			// because split takes a regular expression, and "[!]" as a regex is a character class
			// matching a lone "!". For example "Y[!]3[!]1" becomes three pieces, so only
			// AsPassenger, VehicleType and PayMethod are set.
			info = info.replace("[!]", "\ufffd");
			// String.split drops trailing empty strings, so "Y[!]3[!][!]" yields just two pieces
			// and PayMethod stays unset rather than becoming empty.
			String[] arrSetting = info.split("\ufffd");
			// The slots in order are: passenger flag, vehicle type, pay method, card name, card
			// number, CVV, card type, expiry date, card address, card zip, route id, route name,
			// group and save-as. Changing the order on the writing side would shift every later
			// field.
			if (arrSetting.length > 0)
				DefaultSetting.setAsPassenger(arrSetting[0]);
			if (arrSetting.length > 1)
				DefaultSetting.setVehicleType(arrSetting[1]);
			if (arrSetting.length > 2)
				DefaultSetting.setPayMethod(arrSetting[2]);
			if (arrSetting.length > 3)
				DefaultSetting.setCardName(arrSetting[3]);
			if (arrSetting.length > 4)
				DefaultSetting.setCardNumber(arrSetting[4]);
			if (arrSetting.length > 5)
				DefaultSetting.setCVV(arrSetting[5]);
			if (arrSetting.length > 6)
				DefaultSetting.setCardType(arrSetting[6]);
			if (arrSetting.length > 7)
				DefaultSetting.setExp_Date(arrSetting[7]);
			if (arrSetting.length > 8)
				DefaultSetting.setCardAddress(arrSetting[8]);
			if (arrSetting.length > 9)
				DefaultSetting.setCardZip(arrSetting[9]);
			if (arrSetting.length > 10)
				DefaultSetting.setRouteId(arrSetting[10]);
			if (arrSetting.length > 11)
				DefaultSetting.setRouteName(arrSetting[11]);
			if (arrSetting.length > 12)
				DefaultSetting.setGroup(arrSetting[12]);
			if (arrSetting.length > 13)
				DefaultSetting.setSaveAs(arrSetting[13]);
		}

		return DefaultSetting;
	}

	/**
	 * Builds the same row-per-Provider list as parserListProvider, but takes the service URL from
	 * the "IPADWebServiceURL" column. Index i of the returned list always has Pos i, because Pos
	 * is the loop counter and every row is added.
	 */
	public static ArrayList<Provider> Provider_List(String json) {
		ArrayList<Provider> arrProvider = new ArrayList<Provider>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		for (int i = 0; i < jsonarray.length(); i++) {
			Provider mProvide = new Provider();
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mProvide.setPos(i);
			mProvide.setCustomerID(NOTE.getNullInteger(jsonobject, "CustomerID"));
			mProvide.setCustCode(NOTE.getNullString(jsonobject, "CustCode"));
			mProvide.setName(NOTE.getNullString(jsonobject, "Name"));
			mProvide.setAddress(NOTE.getNullString(jsonobject, "Address"));
			mProvide.setCity(NOTE.getNullString(jsonobject, "City"));
			mProvide.setState(NOTE.getNullString(jsonobject, "State"));
			mProvide.setZip(NOTE.getNullString(jsonobject, "Zip"));
			mProvide.setTollFree(NOTE.getNullString(jsonobject, "TollFree"));
			mProvide.setPhone(NOTE.getNullString(jsonobject, "Phone"));
			mProvide.setWebsite(NOTE.getNullString(jsonobject, "Website"));
			mProvide.setWebServiceURL(NOTE.getNullString(jsonobject, "IPADWebServiceURL"));
			mProvide.setEmail(NOTE.getNullString(jsonobject, "Email"));
			mProvide.setLatitude(NOTE.getNullString(jsonobject, "Latitude"));
			mProvide.setLongitude(NOTE.getNullString(jsonobject, "Longitude"));
			arrProvider.add(mProvide);
		}
		return arrProvider;
	}

	/**
	 * Function LoginP
	 * 
	 * @param input
	 *            (in JSON)
	 * @return object LoginP
	 */
	public static LoginP LoginP(String input) {
		// Parses the login response, a bare JSON array, into one LoginP. A null array returns an
		// empty LoginP. With several rows every scalar setter runs again, so the last row's values
		// win. Each sub-list setter runs only when the helper returns a non-null array, so a row
		// without that key leaves an earlier row's list in place.
		LoginP loginP = new LoginP();

		JSONArray jsonArray = NOTE.convertJsonStringToJsonArray(input);

		// The null guard covers input that did not parse as an array; without it the loop's
		// length() call would fail on null.
		if (jsonArray != null)
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject JSON = NOTE.convertJsonArrayToJsonObj(jsonArray, i);

			loginP.setCannedMessages(NOTE.getNullString(JSON, "CannedMessages"));

			// ResultID is the first field here read with an explicit empty-string default.
			loginP.setResultID(NOTE.getNullString(JSON, "ResultID", ""));
			loginP.setResultDescription(NOTE.getNullString(JSON, "ResultDescription"));
			loginP.setWorkScheduleViewOnly(NOTE.getNullString(JSON, "WorkScheduleViewOnly"));
			loginP.setMyCompanyName(NOTE.getNullString(JSON, "MyCompanyName"));
			loginP.setMyCompanyPhone(NOTE.getNullString(JSON, "MyCompanyPhone"));
			// StatusLevel2List
			ArrayList<StatusLevel2List> arr_statusLevel2List = new ArrayList<StatusLevel2List>();
			// Status level lists two through five all use StatusLevel2List items. ID is the
			// position inside the array, not a server key, only Description is read, and every
			// item starts unselected. An empty array still stores an empty list, because the
			// setter sits outside the length check.
			JSONArray jLevel2list = NOTE.convertJsonObjToJsonArray(JSON, "StatusLevel2List");
			if (jLevel2list != null) {
				if (jLevel2list.length() > 0) {
					for (int j = 0; j < jLevel2list.length(); j++) {
						JSONObject aJSONObjectLevel2 = NOTE.convertJsonArrayToJsonObj(jLevel2list, j);
						StatusLevel2List mLevel2List = new StatusLevel2List();
						mLevel2List.setID(j);
						mLevel2List.setDescription(NOTE.getNullString(aJSONObjectLevel2, "Description"));
						mLevel2List.setSelected(0);
						arr_statusLevel2List.add(mLevel2List);
					}
				}
				loginP.setStatusLevel2List(arr_statusLevel2List);
			}

			// End StausLevel2List

			// StatusLevel3List
			ArrayList<StatusLevel2List> arr_StatusLevel3List = new ArrayList<StatusLevel2List>();
			JSONArray jLevel3list = NOTE.convertJsonObjToJsonArray(JSON, "StatusLevel3List");
			if (jLevel3list != null) {
				if (jLevel3list.length() > 0) {
					for (int j = 0; j < jLevel3list.length(); j++) {
						JSONObject aJSONObjectLevel3 = NOTE.convertJsonArrayToJsonObj(jLevel3list, j);
						StatusLevel2List mLevel3List = new StatusLevel2List();
						mLevel3List.setID(j);
						mLevel3List.setDescription(NOTE.getNullString(aJSONObjectLevel3, "Description"));
						mLevel3List.setSelected(0);
						arr_StatusLevel3List.add(mLevel3List);
					}
				}
				loginP.setStatusLevel3List(arr_StatusLevel3List);
			}

			// End StausLevel3List

			// StatusLevel4List
			ArrayList<StatusLevel2List> arr_StatusLevel4List = new ArrayList<StatusLevel2List>();
			JSONArray jLevel4list = NOTE.convertJsonObjToJsonArray(JSON, "StatusLevel4List");
			if (jLevel4list != null) {
				if (jLevel4list.length() > 0) {
					for (int j = 0; j < jLevel4list.length(); j++) {
						JSONObject aJSONObjectLevel4 = NOTE.convertJsonArrayToJsonObj(jLevel4list, j);
						StatusLevel2List mLevel4List = new StatusLevel2List();

						mLevel4List.setID(j);
						mLevel4List.setDescription(NOTE.getNullString(aJSONObjectLevel4, "Description"));
						mLevel4List.setSelected(0);

						arr_StatusLevel4List.add(mLevel4List);
					}
				}
				loginP.setStatusLevel4List(arr_StatusLevel4List);
			}
			// End StausLevel4List

			// StatusLevel5List
			ArrayList<StatusLevel2List> arr_StatusLevel5List = new ArrayList<StatusLevel2List>();
			JSONArray jLevel5list = NOTE.convertJsonObjToJsonArray(JSON, "StatusLevel5List");
			if (jLevel5list != null) {
				if (jLevel5list.length() > 0) {
					for (int j = 0; j < jLevel5list.length(); j++) {
						JSONObject aJSONObjectLevel5 = NOTE.convertJsonArrayToJsonObj(jLevel5list, j);
						StatusLevel2List mLevel5List = new StatusLevel2List();
						mLevel5List.setID(j);
						mLevel5List.setDescription(NOTE.getNullString(aJSONObjectLevel5, "Description"));
						mLevel5List.setSelected(0);
						arr_StatusLevel5List.add(mLevel5List);
					}
				}
				loginP.setStatusLevel5List(arr_StatusLevel5List);
			}
			// End StausLevel5List

			// GroupCodeHotelGuestList------------------------------------
			ArrayList<String> arr_GroupCodeHotelGuestList = new ArrayList<String>();
			// The list is seeded with one empty entry before the server codes, so position 0 is a
			// blank choice and the stored list is never empty. Two codes from the server give a
			// list of three, with the codes at positions 1 and 2.
			arr_GroupCodeHotelGuestList.add("");
			JSONArray jGroupCodeHotelGuestList = NOTE.convertJsonObjToJsonArray(JSON, "GroupCodeHotelGuestList");
			if (jGroupCodeHotelGuestList != null) {
				if (jGroupCodeHotelGuestList.length() > 0) {
					for (int j = 0; j < jGroupCodeHotelGuestList.length(); j++) {
						JSONObject aJSONObjectGroupCodeHotelGuestList = NOTE.convertJsonArrayToJsonObj(jGroupCodeHotelGuestList, j);
						arr_GroupCodeHotelGuestList.add(NOTE.getNullString(aJSONObjectGroupCodeHotelGuestList, "GroupCode"));
					}
				}
				loginP.setGroupCodeHotelGuestList(arr_GroupCodeHotelGuestList);
			}

			// End GroupCodeHotelGuestList
			// EmployeeBarType----------------------
			ArrayList<EmployeeBarType> arr_EmployeeBarType = new ArrayList<EmployeeBarType>();
			// Each bar type keeps its array position as ID, an integer Color, and a boolean read
			// from the lowercase "workHour" key; every item starts unselected.
			JSONArray jEmployeeBarType = NOTE.convertJsonObjToJsonArray(JSON, "EmployeeBarType");
			if (jEmployeeBarType != null) {
				if (jEmployeeBarType.length() > 0) {
					for (int j = 0; j < jEmployeeBarType.length(); j++) {
						JSONObject aJSONObjectEmployeeBarType = NOTE.convertJsonArrayToJsonObj(jEmployeeBarType, j);
						EmployeeBarType aEmployeeBarType = new EmployeeBarType();
						aEmployeeBarType.setID(j);
						aEmployeeBarType.setName(NOTE.getNullString(aJSONObjectEmployeeBarType, "Name"));
						aEmployeeBarType.setColor(NOTE.getNullInteger(aJSONObjectEmployeeBarType, "Color"));
						aEmployeeBarType.setShortName(NOTE.getNullString(aJSONObjectEmployeeBarType, "ShortName"));
						aEmployeeBarType.setWorkHour(NOTE.getNullBoolean(aJSONObjectEmployeeBarType, "workHour"));
						aEmployeeBarType.setSelected(0);
						arr_EmployeeBarType.add(aEmployeeBarType);
					}
				}
				loginP.setEmployeeBarType(arr_EmployeeBarType);
			}
			// End EmployeeBarType----------------------

			loginP.setPUCNumber(NOTE.getNullString(JSON, "PUCNumber"));
			loginP.setLockThisIPAD(NOTE.getNullString(JSON, "lockThisIPAD"));
			loginP.setMilitaryTime(NOTE.getNullString(JSON, "MilitaryTime"));
			loginP.setPassengerViewShowExtraGratuityLine(NOTE.getNullString(JSON, "PassengerViewShowExtraGratuityLine"));
			loginP.setGreeterTripStatusesAllowToChange(NOTE.getNullString(JSON, "GreeterTripStatusesAllowToChange"));
			loginP.setPassengerViewAllowChauffeurToAddCharges(NOTE.getNullString(JSON, "PassengerViewAllowChauffeurToAddCharges"));
			// DefaultWebBookingSetting is passed through NOTE.decrypt before being stored, so the
			// LoginP holds the decrypted text, not what the server sent.
			loginP.setDefaultWebBookingSetting(NOTE.decrypt(NOTE.getNullString(JSON, "DefaultWebBookingSetting")));
			MyLog.i("Default Setting : ", "loaded");
			loginP.setPassengerViewShowStdGratuityChangeButton(NOTE.getNullString(JSON, "PassengerViewShowStdGratuityChangeButton"));
			loginP.setLocationServingCountInterval(NOTE.getNullString(JSON, "LocationServingCountInterval"));
			loginP.setShowQuickReservationButton(NOTE.getNullString(JSON, "ShowQuickReservationButton"));
			loginP.setQuickReservationByPassSummary(NOTE.getNullString(JSON, "QuickReservationByPassSummary"));
			loginP.setShowPassengerReceiptActual(NOTE.getNullString(JSON, "ShowPassengerReceiptActual"));
			loginP.setTripDetailPriceInfoShow(NOTE.getNullString(JSON, "TripDetailPriceInfoShow"));
			loginP.setTripDetailPriceInfoShowForFarmIn(NOTE.getNullString(JSON, "TripDetailPriceInfoShowForFarmIn"));
			loginP.setShowRateOnArchivedTrip(NOTE.getNullString(JSON, "ShowRateOnArchivedTrip"));
			loginP.setConfigurationMasterPassword(NOTE.getNullString(JSON, "ConfigurationMasterPassword"));
			loginP.setCurrentOnOrOffDuty(NOTE.getNullString(JSON, "CurrentOnOrOffDuty"));
			loginP.setCustomerStatusCannedMessages(NOTE.getNullString(JSON, "CustomerStatusCannedMessages"));
			loginP.setLatestVersionURL(NOTE.getNullString(JSON, "LatestVersionURL"));
			loginP.setPassengerViewTitle(NOTE.getNullString(JSON, "PassengerViewTitle"));
			loginP.setLatestVersion(NOTE.getNullString(JSON, "LatestVersion"));
			loginP.setExpiredInDays(NOTE.getNullString(JSON, "ExpiredInDays"));
			loginP.setShowQuickSignOnLoginPageGlobal(NOTE.getNullString(JSON, "ShowQuickSignOnLoginPageGlobal"));
			loginP.setShowOnlyIfMinuteOutHasSMSMobileAssigned(NOTE.getNullString(JSON, "ShowOnlyIfMinuteOutHasSMSMobileAssigned"));
			loginP.setEnablePassengerView(NOTE.getNullString(JSON, "EnablePassengerView"));
			loginP.setTripStatusListShowOnGridAsActive(NOTE.getNullString(JSON, "TripStatusListShowOnGridAsActive"));
			loginP.setExtraGratuityLabel(NOTE.getNullString(JSON, "ExtraGratuityLabel"));
			loginP.setLastDateUpdateImages(NOTE.getNullString(JSON, "LastDateUpdateImages"));
			loginP.setGratuityLabel(NOTE.getNullString(JSON, "GratuityLabel"));
			loginP.setTaxLabel(NOTE.getNullString(JSON, "TaxLabel"));
			loginP.setEntity_ID(NOTE.getNullString(JSON, "Entity_ID"));
			loginP.setEmployeeType(NOTE.getNullString(JSON, "employeeType"));
			loginP.setEntityName(NOTE.getNullString(JSON, "EntityName"));
			// CustomerID falls back to -1 when missing, which keeps an absent id apart from a real
			// zero.
			loginP.setCustomerID(NOTE.getNullInteger(JSON, "CustomerID", -1));
			loginP.setUserID(NOTE.getNullString(JSON, "UserID"));
			loginP.setCompanyName(NOTE.getNullString(JSON, "CompanyName"));
			loginP.setFirstName(NOTE.getNullString(JSON, "FirstName"));
			loginP.setLastName(NOTE.getNullString(JSON, "LastName"));
			loginP.setContactName(NOTE.getNullString(JSON, "ContactName"));
			loginP.setImageFolders(NOTE.getNullString(JSON, "ImageFolders"));
			loginP.setPassengerAlertDistanceMsgOTW(NOTE.getNullString(JSON, "PassengerAlertDistanceMsgOTW"));
			loginP.setPassengerAlertDistanceMsgArr(NOTE.getNullString(JSON, "PassengerAlertDistanceMsgArr"));
			loginP.setiLiveryTripDurationMessage(NOTE.getNullString(JSON, "cyreTraTripDurationMessage"));
			loginP.setiLiveryPickupDateDescription1(NOTE.getNullString(JSON, "iLiveryPickupDateDescription1"));
			loginP.setEnableVehicleOnDemand(NOTE.getNullInteger(JSON, "EnableVehicleOnDemand"));
			loginP.setUseEncryptDataByAES(NOTE.getNullInteger(JSON, "UseEncryptDataByAES"));
			loginP.setMeetingProcedures(NOTE.getNullString(JSON, "MeetingProcedures"));
			loginP.setMeetingAtDefault(NOTE.getNullString(JSON, "MeetingAtDefault"));
			loginP.setPaymethodRestriction(NOTE.getNullString(JSON, "PaymethodRestriction"));
			loginP.setDefaultVehicleType(NOTE.getNullString(JSON, "DefaultVehicleType"));
			loginP.setiLiveryTripDurationLabel(NOTE.getNullString(JSON, "cyreTraTripDurationLabel"));
			loginP.setVehicleTypeImagesLastUpdateTime(NOTE.getNullString(JSON, "VehicleTypeImagesLastUpdateTime"));
			loginP.setEmployeeImagesLastUpdateTime(NOTE.getNullString(JSON, "EmployeeImagesLastUpdateTime"));
			loginP.setAirportUpdateLastTime(NOTE.getNullString(JSON, "AirportUpdateLastTime"));
			loginP.setCountryUpdateLastTime(NOTE.getNullString(JSON, "CountryUpdateLastTime"));
			loginP.setCityStateZipUpdateLastTime(NOTE.getNullString(JSON, "CityStateZipUpdateLastTime"));
			loginP.setVehicleTypeUpdateLastTime(NOTE.getNullString(JSON, "VehicleTypeUpdateLastTime"));
			loginP.setConfirmOnCustomerLogOut(NOTE.getNullString(JSON, "ConfirmOnCustomerLogOut"));
			// From here on several integer flags carry explicit defaults. GetRatesAllInclusive
			// falls back to 0, the get-rates and view-receipts buttons fall back to 1, and
			// MaxLengthOfTripInHoursForNewBooking falls back to 50. A server that omits these keys
			// still yields usable values.
			loginP.setGetRatesAllInclusive(NOTE.getNullInteger(JSON, "GetRatesAllInclusive", 0));
			loginP.setShowGetRatesButtonOniLivery(NOTE.getNullInteger(JSON, "ShowGetRatesButtonOniLivery", 1));
			loginP.setShowViewReceiptsButtonOniLivery(NOTE.getNullInteger(JSON, "ShowViewReceiptsButtonOniLivery", 1));
			loginP.setMaxLengthOfTripInHoursForNewBooking(NOTE.getNullInteger(JSON, "MaxLengthOfTripInHoursForNewBooking", 50));
			loginP.setGetRateNote(NOTE.getNullString(JSON, "GetRateNote"));
			loginP.setGetRateNotFoundNote(NOTE.getNullString(JSON, "GetRateNotFoundNote"));
			loginP.setEnableOfficeHours(NOTE.getNullInteger(JSON, "EnableOfficeHours", 0));
			loginP.setiLivery_ShowRate(NOTE.getNullInteger(JSON, "cyreTra_ShowRate", 0));
			loginP.setShowRateDetail(NOTE.getNullInteger(JSON, "ShowRateDetail", 0));
			loginP.setChauffeurLabel(NOTE.getNullString(JSON, "ChauffeurLabel", ""));
			loginP.setAlternateAPIKeyForClientID(NOTE.getNullString(JSON, "AlternateAPIKeyForClientID"));
			loginP.setGoogleMapV3APIKeyForIOS(NOTE.getNullString(JSON, "GobqzgEkuR9DRIZnpBmxBPF"));
			loginP.setGoogleMapV3APIKeyForIOS00(NOTE.getNullString(JSON, "GoggwoTmkT8XNDEdqDvyPTU11"));
			loginP.setGoogleMapV3APIKeyForIOS01(NOTE.getNullString(JSON, "GoviopHapM1NUFWyzSasBPS59"));
			loginP.setGoogleMapV3APIKeyForIOS02(NOTE.getNullString(JSON, "GokvusMqcF5YCSSlbYibMHK99"));
			loginP.setGoogleMapV3APIKeyForIOS03(NOTE.getNullString(JSON, "GooofcRxcN6DBQFcdNsvNMQ42"));
			loginP.setGoogleMapV3APIKeyForIOS04(NOTE.getNullString(JSON, "GonbjtUlvI7LOHFllVhdFPT73"));
			loginP.setGoogleMapV3APIKeyForIOS05(NOTE.getNullString(JSON, "GojstfVuuY5BCORdrEdpEKB80"));
			loginP.setGoogleMapV3APIKeyForIOS06(NOTE.getNullString(JSON, "GoskrgNsbA3ZZGEocSnkHFL02"));
			loginP.setGoogleMapV3APIKeyForIOS07(NOTE.getNullString(JSON, "GoygrhJsbV2SEYKpmFxlHEO04"));
			loginP.setGoogleMapV3APIKeyForIOS08(NOTE.getNullString(JSON, "GodxpvZimZ0JCETumIlbKZU17"));
			loginP.setGoogleMapV3APIKeyForIOS09(NOTE.getNullString(JSON, "GogosaOxdO6FMXZvnFqlAYE06"));
			loginP.setGoogleMapV3APIKeyForIOS10(NOTE.getNullString(JSON, "GoqmwuVjeU4TQPKbuFzgPAL44"));
			loginP.setGoogleMapV3APIKeyForIOS11(NOTE.getNullString(JSON, "GoobkgNueU0ZASQqeAytWAC47"));
			loginP.setGoogleMapV3APIKeyForIOS12(NOTE.getNullString(JSON, "GolzkrRzqL4KKPFdpVhqVEL76"));
			loginP.setGoogleMapV3APIKeyForIOS13(NOTE.getNullString(JSON, "GopqmfQvtO4LZKIthUorPQH55"));
			loginP.setGoogleMapV3APIKeyForIOS14(NOTE.getNullString(JSON, "GofcrbKdpS5OYWMdgHofPMV30"));
			loginP.setGoogleMapV3APIKeyForIOS15(NOTE.getNullString(JSON, "GofcraZxnU0ZWERwqEipCVM46"));
			loginP.setGoogleMapV3APIKeyForIOS16(NOTE.getNullString(JSON, "GofvwoXcdN4VBYEipWpxWSE38"));
			loginP.setGoogleMapV3APIKeyForIOS17(NOTE.getNullString(JSON, "GowwkfJlpK4PRFPpxSwhIJO74"));
			loginP.setGoogleMapV3APIKeyForIOS18(NOTE.getNullString(JSON, "GotrhgUzqH7BFWTqqJqaJEN25"));
			loginP.setGoogleMapV3APIKeyForIOS19(NOTE.getNullString(JSON, "GoxxpjQggY9ERNJtpRfxVMG43"));
			loginP.setGoogleMapV3APIKeyForIOS20(NOTE.getNullString(JSON, "GoqxxyOqoW4SWEWphTlmREM15"));
			loginP.setGoogleMapV3APIKeyForIOS21(NOTE.getNullString(JSON, "GocubpUyrM0WZFBpgZwoAQM98"));
			loginP.setGoogleMapV3APIKeyForIOS22(NOTE.getNullString(JSON, "GononbYmsT2FHWPcxBfcNEQ78"));
			loginP.setGoogleMapV3APIKeyForIOS23(NOTE.getNullString(JSON, "GorpvqWmqV8THONrqZpkQMV15"));
			loginP.setEnableLocateChauffeur(NOTE.getNullString(JSON, "EnableLocateChauffeur"));
			loginP.setBookerProfileAllowToUpdateOption(NOTE.getNullString(JSON, "BookerProfileAllowToUpdateOption"));
			loginP.setCyreTraTripDetailDisclaimer(NOTE.getNullString(JSON, "cyreTraTripDetailDisclaimer",""));
			// The disclaimer colour has a local fallback of "255,0,0" and the size a fallback of
			// 13. The colour is stored as comma-separated text and is not parsed here.
			loginP.setFontColoriLiveryTripDetailDisclaimer(NOTE.getNullString(JSON, "FontColoriLiveryTripDetailDisclaimer","255,0,0"));
			loginP.setFontSizeiLiveryTripDetailDisclaimer(NOTE.getNullInteger(JSON, "FontSizeiLiveryTripDetailDisclaimer",13));
			loginP.setCyreTraVODLoadSequence(NOTE.getNullString(JSON, "cyreTraVODLoadSequence"));
			loginP.setFlightViewVerifyURL(NOTE.getNullString(JSON, "FlightViewVerifyURL"));
			loginP.setiLiveryShowBtnCallMyChauffeurinTripList(NOTE.getNullString(JSON, "cyreTraShowBtnCallMyChauffeurinTripList"));
			loginP.setiLiveryShowBtnTextMyChauffeurinTripList(NOTE.getNullString(JSON, "cyreTraShowBtnTextMyChauffeurinTripList"));
			loginP.setCompany_AccountingEmail(NOTE.getNullString(JSON, "Company_AccountingEmail"));
			loginP.setiLivery_NotificationSetupShowList(NOTE.getNullString(JSON, "cyreTra_NotificationSetupShowList"));
			loginP.setiLivery_PickupDateIsNotAllowingMessage(NOTE.getNullString(JSON, "cyreTra_PickupDateIsNotAllowingMessage"));
			loginP.setiLivery_getrateButtonsOption(NOTE.getNullString(JSON, "cyreTra_GetRateButtonsOption"));
			loginP.setResetWebPassword(NOTE.getNullString(JSON, "resetWebPassword"));

			// The feature option string keeps a textual default of "00", and cyreTra_WebOption
			// below defaults to "0001". Both are stored as strings, so their leading zeros are
			// preserved.
			loginP.setiLivery_FeaturesOption(NOTE.getNullString(JSON, "cyreTra_FeaturesOption", "00"));

			loginP.setMessageWarningCreditCard(NOTE.getNullString(JSON, "MessageWarningCreditCard", ""));
			loginP.setShowBonus(NOTE.getNullString(JSON, "ShowBonus", "0"));
			loginP.setBonusProgramMessageForUnregisteredProfile(NOTE.getNullString(JSON, "BonusProgramMessageForUnregisteredProfile", ""));
			loginP.setBonusEnable(NOTE.getNullString(JSON, "BonusEnable", ""));
			// The bonus amounts are read as doubles through getNullDouble, unlike most
			// numeric-looking fields in this method, which stay strings.
			loginP.setBonusAmount(NOTE.getNullDouble(JSON, "BonusAmount"));
			loginP.setBonusUsedAmount(NOTE.getNullDouble(JSON, "BonusUsedAmount"));
			loginP.setAllowShowRecentPUDOAddress(NOTE.getNullInteger(JSON, "AllowShowRecentPUDOAddress", 0));
			loginP.setPORequiredCompany(NOTE.getNullInteger(JSON, "PORequiredCompany", 0));
			loginP.setPOMatchRequired(NOTE.getNullInteger(JSON, "POMatchRequired", 0));
			loginP.setPOMatchRequiredText(NOTE.getNullString(JSON, "POMatchRequiredText", ""));
			loginP.setBonusProgramMessageDefault(NOTE.getNullString(JSON, "BonusProgramMessageDefault", ""));
			loginP.setBonusProgramDocumentURL(NOTE.getNullString(JSON, "BonusProgramDocumentURL", ""));
			loginP.setMenuDisclaimerField(NOTE.getNullString(JSON, "MenuDisclaimerField", ""));
			loginP.setFontSize(NOTE.getNullInteger(JSON, "FontSize", 8));
			loginP.setFontColor(NOTE.getNullString(JSON, "FontColor", "255,255,255"));
			loginP.setSourceDoNotAskAgain(NOTE.getNullInteger(JSON, "SourceDoNotAskAgain", 0));
			loginP.setSource(NOTE.getNullString(JSON, "Source"));
			loginP.setiLiveryBookingTimeoutInMinutes(NOTE.getNullInteger(JSON, "cyreTraBookingTimeoutInMinutes", 5));
			loginP.setOccasion(NOTE.getNullString(JSON, "Occasion",""));		
			loginP.setDuration(NOTE.getNullString(JSON, "Duration",""));
			loginP.setSwitchToHourlyRateMessage(NOTE.getNullString(JSON, "SwitchToHourlyRateMessage",""));
			loginP.setiLivery_WebOption(NOTE.getNullString(JSON, "cyreTra_WebOption","0001"));
			loginP.setLocationName(NOTE.getNullString(JSON, "LocationName",""));
			loginP.setResNotes4HourlyPayOption(NOTE.getNullString(JSON, "ResNotes4HourlyPayOption",""));
			loginP.setAutoApplySelectedPassengerToPassengerList(NOTE.getNullInteger(JSON, "AutoApplySelectedPassengerToPassengerList", 0));
			// The two Google_Business values go through HELP.decrypt, not the NOTE.decrypt used
			// for the booking setting above. Each has an empty-string default that is applied
			// before decrypting.
			loginP.setGoogle_Business_ClientID(HELP.decrypt(NOTE.getNullString(JSON, "Google_Business_ClientID", "")));
			loginP.setGoogle_Business_Crypto_Key(HELP.decrypt(NOTE.getNullString(JSON, "Google_Business_Crypto_Key", "")));
			loginP.setFirstPickupRequiredDescriptionOrStreetCityStateZip(NOTE.getNullString(JSON, "FirstPickupRequiredDescriptionOrStreetCityStateZip","1"));
			loginP.setPaymentQuestionSetup1(NOTE.getNullString(JSON, "PaymentQuestionSetup1", ""));
			loginP.setPaymentQuestionSetup2(NOTE.getNullString(JSON, "PaymentQuestionSetup2", ""));
			loginP.setPaymentQuestionSetup3(NOTE.getNullString(JSON, "PaymentQuestionSetup3", ""));
			loginP.setPaymentQuestionSetup4(NOTE.getNullString(JSON, "PaymentQuestionSetup4", ""));
			
			
			// ZoneProfileList------------------------------------
			ArrayList<ZoneProfileList> arr_ZoneProfileList = new ArrayList<ZoneProfileList>();
			// Each zone profile entry packs its details into VehicleTypeInfo as "[!]"-joined text.
			// The whole string is stored first and then split into seven positional fields. Each
			// entry must yield at least seven pieces, because indexes 0 through 6 are read without
			// a length check.
			JSONArray jZoneProfileList = NOTE.convertJsonObjToJsonArray(JSON, "ZoneProfileList");
			if (jZoneProfileList != null) {
				if (jZoneProfileList.length() > 0) {
					for (int j = 0; j < jZoneProfileList.length(); j++) {
						JSONObject aJSONObjectZPList = NOTE.convertJsonArrayToJsonObj(jZoneProfileList, j);
						ZoneProfileList aZPList = new ZoneProfileList();
						aZPList.setID(j);
						aZPList.setVehicleTypeInfo(NOTE.getNullString(aJSONObjectZPList, "VehicleTypeInfo"));
						aZPList.setUsage(NOTE.getNullInteger(aJSONObjectZPList, "Usage"));
						aZPList.setVehicleTypeImage(NOTE.getNullString(aJSONObjectZPList, "VehicleTypeImage"));
						// For "Z1[!]Sedan[!]3[!]4[!]85[!]2[!]20" the split gives zone profile Z1,
						// description Sedan, type id 3, max passengers 4, hourly rate 85, minimum
						// hours 2 and standard gratuity 20, all kept as strings.
						String info = NOTE.getNullString(aJSONObjectZPList, "VehicleTypeInfo").replace("[!]", NOTE.SymbolSplit());
						String[] arr = info.split(NOTE.SymbolSplit());

						aZPList.setZoneProfile(arr[0]);
						aZPList.setVehicleTypeDesc(arr[1]);
						aZPList.setVehicleTypeID(arr[2]);

						aZPList.setMaxPassengers(arr[3]);
						aZPList.setHourlyRate(arr[4]);
						aZPList.setMinHours(arr[5]);
						aZPList.setStandardGratuity(arr[6]);
						aZPList.setSelected(false);
						arr_ZoneProfileList.add(aZPList);
					}
				}
				loginP.setZoneProfileList(arr_ZoneProfileList);
			}
			// End ZoneProfileList-----------------------------------

			// VehicleTypeRateList------------------------------------
			ArrayList<ZoneProfileList> arr_VehicleTypeRateList = new ArrayList<ZoneProfileList>();
			// Uses the same item type and the same seven-field VehicleTypeInfo layout as
			// ZoneProfileList, stored under its own setter. Any change to that layout has to be
			// made in both loops.
			JSONArray jVehicleTypeRateList = NOTE.convertJsonObjToJsonArray(JSON, "VehicleTypeRateList");
			if (jVehicleTypeRateList != null) {
				if (jVehicleTypeRateList.length() > 0) {
					for (int j = 0; j < jVehicleTypeRateList.length(); j++) {
						JSONObject aJSONObjectZPList = NOTE.convertJsonArrayToJsonObj(jVehicleTypeRateList, j);
						ZoneProfileList aZPList = new ZoneProfileList();
						aZPList.setID(j);
						aZPList.setVehicleTypeInfo(NOTE.getNullString(aJSONObjectZPList, "VehicleTypeInfo"));
						aZPList.setUsage(NOTE.getNullInteger(aJSONObjectZPList, "Usage"));
						aZPList.setVehicleTypeImage(NOTE.getNullString(aJSONObjectZPList, "VehicleTypeImage"));

						String info = NOTE.getNullString(aJSONObjectZPList, "VehicleTypeInfo").replace("[!]", NOTE.SymbolSplit());
						String[] arr = info.split(NOTE.SymbolSplit());

						aZPList.setZoneProfile(arr[0]);
						aZPList.setVehicleTypeDesc(arr[1]);
						aZPList.setVehicleTypeID(arr[2]);
						aZPList.setMaxPassengers(arr[3]);
						aZPList.setHourlyRate(arr[4]);
						aZPList.setMinHours(arr[5]);
						aZPList.setStandardGratuity(arr[6]);
						aZPList.setSelected(false);
						arr_VehicleTypeRateList.add(aZPList);
					}
				}
				loginP.setVehicleTypeRateList(arr_VehicleTypeRateList);
			}
			// End VehicleTypeRateList-----------------------------------

			// TripStatusList------------------------------------
			ArrayList<TripStatusList> arr_TripStatusList = new ArrayList<TripStatusList>();
			// StatusKey is parsed as an integer here, while the back and fore colours stay as the
			// server's strings. ID is again only the array position.
			JSONArray jTripStatusList = NOTE.convertJsonObjToJsonArray(JSON, "TripStatusList");
			if (jTripStatusList != null) {
				if (jTripStatusList.length() > 0) {
					for (int j = 0; j < jTripStatusList.length(); j++) {
						JSONObject aJSONObjectTripStatusList = NOTE.convertJsonArrayToJsonObj(jTripStatusList, j);
						TripStatusList aTripStatusList = new TripStatusList();
						aTripStatusList.setID(j);
						aTripStatusList.setStatusKey(NOTE.getNullInteger(aJSONObjectTripStatusList, "StatusKey"));
						aTripStatusList.setStatusDescription(NOTE.getNullString(aJSONObjectTripStatusList, "StatusDescription"));
						aTripStatusList.setBackColor(NOTE.getNullString(aJSONObjectTripStatusList, "BackColor"));
						aTripStatusList.setForeColor(NOTE.getNullString(aJSONObjectTripStatusList, "ForeColor"));
						aTripStatusList.setSelected(0);
						arr_TripStatusList.add(aTripStatusList);
					}
				}
				loginP.setTripStatusList(arr_TripStatusList);
			}
			// End TripStatusList------------------------------------

			// EntityConfiguration------------------------------------
			JSONObject jEntityConfiguration = NOTE.convertStringToJsonObject(NOTE.getNullString(JSON, "EntityConfiguration"));
			// EntityConfiguration arrives as a string field holding its own JSON document, so it
			// is read as text and parsed a second time. Every EntityConfig value below comes from
			// that nested object rather than from the login row.
			EntityConfiguration EntityConfig = new EntityConfiguration();
			EntityConfig.setAddrTypeCode(NOTE.getNullString(jEntityConfiguration, "AddrTypeCode"));
			EntityConfig.setFarmStatusInHouseChk(NOTE.getNullString(jEntityConfiguration, "farmStatusInHouseChk"));
			EntityConfig.setTripListRefreshIntervalName(NOTE.getNullString(jEntityConfiguration, "tripListRefreshIntervalName"));
			EntityConfig.setEndDate(NOTE.getNullString(jEntityConfiguration, "EndDate"));
			EntityConfig.setWorkScheduleListIdx(NOTE.getNullString(jEntityConfiguration, "workScheduleListIdx"));

			// EntityConfiguration ColumnSettings---------
			ArrayList<ColumnSettings> arr_ColumnSettings = new ArrayList<ColumnSettings>();
			// Only the number of ColumnSettings entries is kept. Each array element yields a
			// placeholder whose data is an empty string, and the element's contents are never
			// read.
			JSONArray jColumnSettings = NOTE.convertJsonObjToJsonArray(jEntityConfiguration, "ColumnSettings");
			if (jColumnSettings != null) {
				if (jColumnSettings.length() > 0) {
					for (int j = 0; j < jColumnSettings.length(); j++) {
						ColumnSettings aColumnSettings = new ColumnSettings();
						aColumnSettings.setData("");
						arr_ColumnSettings.add(aColumnSettings);
					}
				}
				EntityConfig.setColumnSettings(arr_ColumnSettings);
			}
			// End EntityConfiguration ColumnSettings-----

			EntityConfig.setAddrTypeName(NOTE.getNullString(jEntityConfiguration, "AddrTypeName"));

			// quickTripDoLoc-------------------------------
			quickTripDoLoc e_quickTripDoLoc = new quickTripDoLoc();
			// The single quick-trip drop-off location is itself a JSON string nested inside the
			// configuration, so it is parsed again. It gets the fixed ID 0 because there is only
			// one.
			JSONObject jquickTripDoLoc = NOTE.convertStringToJsonObject(NOTE.getNullString(jEntityConfiguration, "quickTripDoLoc"));
			e_quickTripDoLoc.setID(0);
			e_quickTripDoLoc.setPudoNote(NOTE.getNullString(jquickTripDoLoc, "pudoNote"));
			e_quickTripDoLoc.setPudoZip(NOTE.getNullString(jquickTripDoLoc, "pudoZip"));
			e_quickTripDoLoc.setPudoState(NOTE.getNullString(jquickTripDoLoc, "pudoState"));
			e_quickTripDoLoc.setPudoStreet(NOTE.getNullString(jquickTripDoLoc, "pudoStreet"));
			e_quickTripDoLoc.setPudoCity(NOTE.getNullString(jquickTripDoLoc, "pudoCity"));
			e_quickTripDoLoc.setPudoPhone(NOTE.getNullString(jquickTripDoLoc, "pudoPhone"));
			e_quickTripDoLoc.setPudoDesc(NOTE.getNullString(jquickTripDoLoc, "pudoDesc"));
			e_quickTripDoLoc.setSelected(0);

			EntityConfig.setQuickTripDoLoc(e_quickTripDoLoc);
			// End quickTripDoLoc-------------------------------

			EntityConfig.setPaxReleaseMsgRecipientName(NOTE.getNullString(jEntityConfiguration, "paxReleaseMsgRecipientName"));
			EntityConfig.setPaxReleaseMsgRecipientCode(NOTE.getNullString(jEntityConfiguration, "paxReleaseMsgRecipientCode"));
			EntityConfig.setShowCoundownTimer(NOTE.getNullString(jEntityConfiguration, "showCoundownTimer"));
			EntityConfig.setGreeterCode(NOTE.getNullString(jEntityConfiguration, "GreeterCode"));
			EntityConfig.setIpadMapShowRouting(NOTE.getNullString(jEntityConfiguration, "ipadMapShowRouting"));
			EntityConfig.setFarmStatusFarmInChk(NOTE.getNullString(jEntityConfiguration, "farmStatusFarmInChk"));
			EntityConfig.setStartDate(NOTE.getNullString(jEntityConfiguration, "StartDate"));
			EntityConfig.setGroupName(NOTE.getNullString(jEntityConfiguration, "GroupName"));
			EntityConfig.setQuickTripDefStausLevel4(NOTE.getNullString(jEntityConfiguration, "quickTripDefStausLevel4"));
			EntityConfig.setWorkScheduleListCount(NOTE.getNullString(jEntityConfiguration, "workScheduleListCount"));
			EntityConfig.setUpdStatusLevelsOpenedIdx(NOTE.getNullString(jEntityConfiguration, "updStatusLevelsOpenedIdx"));
			EntityConfig.setQuickTripPaxName(NOTE.getNullString(jEntityConfiguration, "quickTripPaxName"));
			EntityConfig.setQuickTripDefStausLevel2(NOTE.getNullString(jEntityConfiguration, "quickTripDefStausLevel2"));
			EntityConfig.setGreeterName(NOTE.getNullString(jEntityConfiguration, "GreeterName"));
			EntityConfig.setGroupCode(NOTE.getNullString(jEntityConfiguration, "GroupCode"));

			// quickTripPickupLocList
			ArrayList<quickTripPickupLocList> arr_quickTripPickupLocList = new ArrayList<quickTripPickupLocList>();
			// Like ColumnSettings, pickup locations become empty placeholders, one per array
			// element, so only the count survives. The drop-off list below, by contrast, reads
			// every pudo field of each element.
			JSONArray jquickTripPickupLocList = NOTE.convertJsonObjToJsonArray(jEntityConfiguration, "quickTripPickupLocList");

			if (jquickTripPickupLocList != null) {
				if (jquickTripPickupLocList.length() > 0) {
					for (int j = 0; j < jquickTripPickupLocList.length(); j++) {
						quickTripPickupLocList equickTripPickupLocList = new quickTripPickupLocList();
						equickTripPickupLocList.setData("");
						arr_quickTripPickupLocList.add(equickTripPickupLocList);
					}
				}
				EntityConfig.setQuickTripPickupLocList(arr_quickTripPickupLocList);
			}
			// End quickTripPickupLocList

			// quickTripDropoffLocList
			ArrayList<quickTripDoLoc> arr_quickTripDoLoc = new ArrayList<quickTripDoLoc>();
			// Each drop-off entry gets its array position as ID and all seven pudo text fields, in
			// the same layout as the single quickTripDoLoc above.
			JSONArray jquickTripDropoffLocList = NOTE.convertJsonObjToJsonArray(jEntityConfiguration, "quickTripDropoffLocList");
			if (jquickTripDropoffLocList != null) {
				if (jquickTripDropoffLocList.length() > 0) {
					for (int j = 0; j < jquickTripDropoffLocList.length(); j++) {
						JSONObject JSON_jquickTripDoLoc = NOTE.convertJsonArrayToJsonObj(jquickTripDropoffLocList, j);
						quickTripDoLoc equickTripDoLoc = new quickTripDoLoc();
						equickTripDoLoc.setID(j);
						equickTripDoLoc.setPudoNote(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoNote"));
						equickTripDoLoc.setPudoZip(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoZip"));
						equickTripDoLoc.setPudoState(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoState"));
						equickTripDoLoc.setPudoStreet(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoStreet"));
						equickTripDoLoc.setPudoCity(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoCity"));
						equickTripDoLoc.setPudoPhone(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoPhone"));
						equickTripDoLoc.setPudoDesc(NOTE.getNullString(JSON_jquickTripDoLoc, "pudoDesc"));
						equickTripDoLoc.setSelected(0);
						arr_quickTripDoLoc.add(equickTripDoLoc);
					}
				}
				EntityConfig.setQuickTripDropoffLocList(arr_quickTripDoLoc);
			}
			// End quickTripDropoffLocList

			EntityConfig.setTripListRefreshIntervalCode(NOTE.getNullString(jEntityConfiguration, "tripListRefreshIntervalCode"));
			EntityConfig.setAirportCode(NOTE.getNullString(jEntityConfiguration, "AirportCode"));
			EntityConfig.setDisStatusOptShowDone(NOTE.getNullString(jEntityConfiguration, "disStatusOptShowDone"));
			EntityConfig.setChauffeurTripStatusOpt(NOTE.getNullString(jEntityConfiguration, "chauffeurTripStatusOpt"));
			EntityConfig.setOwnerName(NOTE.getNullString(jEntityConfiguration, "OwnerName"));
			EntityConfig.setDisStatusOptShowPastCancel(NOTE.getNullString(jEntityConfiguration, "disStatusOptShowPastCancel"));

			// ChauffeurInfoList
			ArrayList<ChauffeurInfoList> arr_ChauffeurInfoList = new ArrayList<ChauffeurInfoList>();
			// Each chauffeur info entry contributes only its Info text, with its position as ID.
			JSONArray jChauffeurInfoList = NOTE.convertJsonObjToJsonArray(jEntityConfiguration, "ChauffeurInfoList");
			if (jChauffeurInfoList != null) {
				if (jChauffeurInfoList.length() > 0) {
					for (int j = 0; j < jChauffeurInfoList.length(); j++) {
						JSONObject aJSONObjectChauffeurInfoList = NOTE.convertJsonArrayToJsonObj(jChauffeurInfoList, j);
						ChauffeurInfoList aChauffeurInfoList = new ChauffeurInfoList();
						aChauffeurInfoList.setID(j);
						aChauffeurInfoList.setInfo(NOTE.getNullString(aJSONObjectChauffeurInfoList, "Info"));
						aChauffeurInfoList.setSelected(0);
						arr_ChauffeurInfoList.add(aChauffeurInfoList);
					}
				}
				EntityConfig.setChauffeurInfoList(arr_ChauffeurInfoList);
			}
			// End ChauffeurInfoList

			EntityConfig.setDisStatusOptShowFutureCancel(NOTE.getNullString(jEntityConfiguration, "disStatusOptShowFutureCancel"));
			EntityConfig.setFarmStatusFarmOutChk(NOTE.getNullString(jEntityConfiguration, "farmStatusFarmOutChk"));
			EntityConfig.setQuickTripDefStausLevel5(NOTE.getNullString(jEntityConfiguration, "quickTripDefStausLevel5"));
			EntityConfig.setOwnerCode(NOTE.getNullString(jEntityConfiguration, "OwnerCode"));
			
			// StatusSettings
			ArrayList<StatusSettings> arr_StatusSettings = new ArrayList<StatusSettings>();
			// StatusKey stays a string here, unlike TripStatusList, where a key of the same name
			// is parsed as an integer. Code comparing the two must convert one side.
			JSONArray jStatusSettings = NOTE.convertJsonObjToJsonArray(jEntityConfiguration, "StatusSettings");
			if (jStatusSettings != null) {
				if (jStatusSettings.length() > 0) {
					for (int j = 0; j < jStatusSettings.length(); j++) {
						JSONObject aJSONObjectStatusSettings = NOTE.convertJsonArrayToJsonObj(jStatusSettings, j);
						StatusSettings aStatusSettings = new StatusSettings();
						aStatusSettings.setID(j);
						aStatusSettings.setStatusKey(NOTE.getNullString(aJSONObjectStatusSettings, "StatusKey"));
						aStatusSettings.setStatusDescription(NOTE.getNullString(aJSONObjectStatusSettings, "StatusDescription"));
						aStatusSettings.setStatus(NOTE.getNullString(aJSONObjectStatusSettings, "Status"));
						aStatusSettings.setStatusVisible(NOTE.getNullString(aJSONObjectStatusSettings, "StatusVisible"));
						aStatusSettings.setSelected(0);
						arr_StatusSettings.add(aStatusSettings);
					}
				}
				EntityConfig.setStatusSettings(arr_StatusSettings);
			}

			// End StatusSettings

			EntityConfig.setAirportName(NOTE.getNullString(jEntityConfiguration, "AirportName"));
			EntityConfig.setViewArchivedTripsOpt(NOTE.getNullString(jEntityConfiguration, "viewArchivedTripsOpt"));
			EntityConfig.setQuickTripDefStausLevel3(NOTE.getNullString(jEntityConfiguration, "quickTripDefStausLevel3"));

			// The configuration object is attached only after all its parts are filled. It is
			// rebuilt for every row, so a later row replaces it entirely.
			loginP.setEntityConfiguration(EntityConfig);
			// End EntityConfiguration------------------

			loginP.setOfficeEmailReceipt(NOTE.getNullString(JSON, "OfficeEmailReceipt"));
			loginP.setPassengerViewReceiptNeeded(NOTE.getNullString(JSON, "PassengerViewReceiptNeeded"));
			loginP.setAdminUserIDList(NOTE.getNullString(JSON, "AdminUserIDList"));
			loginP.setAllowToBook(NOTE.getNullInteger(JSON, "AllowToBook"));

			loginP.setDefaultWebBookingInfoHash(NOTE.getNullString(JSON, "DefaultWebBookingInfoHash"));

			loginP.setStatusMessages(NOTE.getNullString(JSON, "StatusMessages"));
			loginP.setDisablePushMessage(NOTE.getNullInteger(JSON, "DisablePushMessage"));

			loginP.setLatestVersionURLAndroid(NOTE.getNullString(JSON, "LatestVersionURLAndroid"));
			loginP.setLatestVersionAndroid(NOTE.getNullString(JSON, "LatestVersionAndroid"));
			// A null from the helper becomes an empty string, so the push project number is never
			// stored as null. The field is read twice, once for the test and once for the value.
			loginP.setProjectNumberForAndroidPushMessages(NOTE.getNullString(JSON, "ProjectNumberForAndroidPushMessages") == null ? "" : NOTE.getNullString(JSON,"ProjectNumberForAndroidPushMessages"));

		}
		return loginP;
	}

	/**
	 * Extracts terminal names from the DefaultLabels column. Only the last Table row's labels are
	 * used, because each row overwrites Labels. The labels are split on "[!]", and the fourth
	 * piece holds the terminal names.
	 */
	public static List<String> DefaultTerminals(String json) {
		List<String> listReview = new ArrayList<String>();
		String Labels = "";
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			Labels = NOTE.getNullString(jsonobject, "DefaultLabels");
		}

		// the fourth label holds the terminals, separated by ";;;"
		String[] segments = Labels.replace("[!]", "\ufffd").split("\ufffd");
		if (segments.length < 4)
			return listReview;
		// For "a[!]b[!]c[!]T1;;;T2" the segments are a, b, c and "T1;;;T2", giving the list T1,
		// T2. With an empty Table, Labels stays "", which splits into one piece, so the early
		// return above fires.
		String[] arr = segments[3].replace(";;;", "\ufffd").split("\ufffd");

		for (int j = 0; j < arr.length; j++) {
			listReview.add(arr[j]);
		}

		return listReview;
	}

	/**
	 * Builds one Category per Table row and fills it from the local cache table whose name MyApp
	 * supplies. The cache row whose JsonName equals the category name provides the stored count
	 * and JSON data. The database is opened once before the loop and closed once after, so every
	 * lookup shares one connection. A category with no cached row keeps what its constructor set
	 * from the row index and the whole response text.
	 */
	public static ArrayList<Category> Category(String json, Context ctx) {
		ArrayList<Category> listCategory = new ArrayList<Category>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		Database db = new Database(ctx);
		db.open();
		Cursor mCursor;
		MyApp MyApp = (MyApp) ctx.getApplicationContext();
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			Category category = new Category(i, json);
			category.setId(i);
			category.setCategory(NOTE.getNullString(jsonobject, "category"));
			// Single quotes in the category name are doubled before the name is placed inside the
			// quoted SQL literal, so a name containing an apostrophe still matches its stored row.
			mCursor = db.selectRecordsFromDB("Select * from " + MyApp.getTableJson() + " where JsonName = '" + NOTE.getNullString(jsonobject, "category").replace("'", "''") + "'", null);
			if (mCursor != null && mCursor.getCount() != 0) {
				mCursor.moveToFirst();
				// JsonCount is read as text and converted with Integer.valueOf, which throws
				// NumberFormatException unless the column holds a whole number.
				category.setCount(Integer.valueOf(mCursor.getString(mCursor.getColumnIndex("JsonCount"))));
				category.setJsonData(mCursor.getString(mCursor.getColumnIndex("JsonData")));
			}
			mCursor.close();
			listCategory.add(category);
		}
		db.close();
		return listCategory;
	}

	/**
	 * Reads Result and ErrorMessage from a bare array. With several rows, the last row's values
	 * are returned.
	 */
	public static Result Result(String json) {
		Result result = new Result();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			result.setResult(NOTE.getNullInteger(json_data, "Result"));
			result.setErrorMessage(NOTE.getNullString(json_data, "ErrorMessage"));
		}
		return result;
	}

	/**
	 * Converts the message table into MessageDetail items in row order. MessagePos is one-based,
	 * so the first row gets 1. DateTimeStamp is parsed with the pattern "M/dd/yy HH:mm", which
	 * uses a 24-hour clock.
	 */
	public static ArrayList<MessageDetail> MessageDetail(String input) {
		ArrayList<MessageDetail> mMessageDetailList = new ArrayList<MessageDetail>();
		JSONObject job = NOTE.convertStringToJsonObject(input);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		int pos = 0;
		while (pos < jsonarray.length()) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, pos);
			MessageDetail mMessageDetail = new MessageDetail();
			mMessageDetail.setMessagePos(pos + 1);
			mMessageDetail.setMessageTrip(NOTE.getNullString(jsonobject, "TripID"));
			mMessageDetail.setMessageID(NOTE.getNullString(jsonobject, "ID"));
			mMessageDetail.setMessageFrom(NOTE.getNullString(jsonobject, "fromUserID"));
			mMessageDetail.setMessageFUName(NOTE.getNullString(jsonobject, "FromUserName"));
			mMessageDetail.setMessageTo(NOTE.getNullString(jsonobject, "toUserID"));
			mMessageDetail.setMessageTUName(NOTE.getNullString(jsonobject, "ToUserName"));
			mMessageDetail.setMessageText(NOTE.getNullString(jsonobject, "Message"));
			mMessageDetail.setMessageDate(NOTE.convertStringToDate(NOTE.getNullString(jsonobject, "DateTimeStamp"), "M/dd/yy HH:mm"));
			String OldMessage = NOTE.getNullString(jsonobject, "OldMessage");
			// The old-message flag is true exactly when OldMessage is the text "0". Any other
			// value, including an empty one, gives false.
			if (OldMessage.equals("0"))
				mMessageDetail.setOldMessasge(true);
			else
				mMessageDetail.setOldMessasge(false);

			mMessageDetailList.add(mMessageDetail);
			pos++;
		}
		return mMessageDetailList;
	}

	/**
	 * Parses the trip list and updates the selection state held in MyApp. When isClearTrip_List is
	 * true (a fresh load), the alert and on-the-way flags are reset, the first row with ExpandThis
	 * 1 is selected, and the new list is stored on MyApp. When it is false (a refresh), the
	 * selection follows the previously selected trip or the just-booked trip by TripID.
	 * IndexSelected_Backup ends holding the selected row's position, or -1 if no row matched.
	 */
	public static ArrayList<Trip_List_Item_Parent> Trip_List(Activity ctx, String json, boolean isClearTrip_List) {
		int pos = 0;
		ArrayList<Trip_List_Item_Parent> list_Trip_List_Item_Parent = new ArrayList<Trip_List_Item_Parent>();

		MyApp mMyApp = (MyApp) ctx.getApplicationContext();
		// Resetting the backup index to -1 first is what lets the ExpandThis check below pick only
		// the first expandable row. Once a row is chosen, the index is no longer -1.
		mMyApp.setIndexSelected_Backup(-1);

		if (isClearTrip_List) {
			mMyApp.setOn_The_Way_Expand(false);
			mMyApp.setTripID_For_Service_Alert("");
			mMyApp.setAlertOnOff(false);
		}

		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			Trip_List_Item_Parent mTrip_List_Item_Parent = new Trip_List_Item_Parent();

			mTrip_List_Item_Parent.setTripID(NOTE.getNullString(json_data, "TripID"));
			mTrip_List_Item_Parent.setPUDate(NOTE.getNullString(json_data, "PUDate"));
			mTrip_List_Item_Parent.setPUTime(NOTE.getNullString(json_data, "PUTime"));
			mTrip_List_Item_Parent.setPassenger_Name(NOTE.getNullString(json_data, "Passenger_Name"));
			mTrip_List_Item_Parent.setStatus(NOTE.getNullString(json_data, "Status"));
			mTrip_List_Item_Parent.setAllowToModify(NOTE.getNullInteger(json_data, "allowToModify"));
			mTrip_List_Item_Parent.setAllowToCancel(NOTE.getNullInteger(json_data, "AllowToCancel"));
			mTrip_List_Item_Parent.setContactName(NOTE.getNullString(json_data, "ContactName"));
			mTrip_List_Item_Parent.setContactCompany(NOTE.getNullString(json_data, "ContactCompany"));
			mTrip_List_Item_Parent.setGroupName(NOTE.getNullString(json_data, "GroupName"));
			mTrip_List_Item_Parent.setGreeter(NOTE.getNullString(json_data, "Greeter"));
			mTrip_List_Item_Parent.setVehicleType(NOTE.getNullString(json_data, "VehicleType"));
			mTrip_List_Item_Parent.setVehicleDesc(NOTE.getNullString(json_data, "VehicleDesc"));
			mTrip_List_Item_Parent.setVip(NOTE.getNullString(json_data, "Vip"));
			mTrip_List_Item_Parent.setPUDate(NOTE.getNullString(json_data, "PUDate"));
			mTrip_List_Item_Parent.setActFltTime(NOTE.getNullString(json_data, "ActFltTime"));
			mTrip_List_Item_Parent.setFlightStatus(NOTE.getNullString(json_data, "FlightStatus"));
			mTrip_List_Item_Parent.setFlightViewURL(NOTE.getNullString(json_data, "FlightViewURL"));
			mTrip_List_Item_Parent.setReturnFlightInfo(NOTE.getNullString(json_data, "ReturnFlightInfo"));
			mTrip_List_Item_Parent.setStatus(NOTE.getNullString(json_data, "Status"));
			mTrip_List_Item_Parent.setPUTime(NOTE.getNullString(json_data, "PUTime"));
			mTrip_List_Item_Parent.setDODateTime(NOTE.getNullString(json_data, "DODateTime"));
			mTrip_List_Item_Parent.setTripID(NOTE.getNullString(json_data, "TripID"));
			mTrip_List_Item_Parent.setOccassion(NOTE.getNullString(json_data, "Occassion"));
			mTrip_List_Item_Parent.setPassenger_Name(NOTE.getNullString(json_data, "Passenger_Name"));
			mTrip_List_Item_Parent.setTripStage(NOTE.getNullString(json_data, "TripStage"));
			mTrip_List_Item_Parent.setVehicleID(NOTE.getNullString(json_data, "VehicleID"));
			mTrip_List_Item_Parent.setPickupAirportDesc(NOTE.getNullString(json_data, "PickupAirportDesc"));
			mTrip_List_Item_Parent.setPickupDesc(NOTE.getNullString(json_data, "PickupDesc"));
			mTrip_List_Item_Parent.setDropoffAirportDesc(NOTE.getNullString(json_data, "DropoffAirportDesc"));
			mTrip_List_Item_Parent.setDropoffDesc(NOTE.getNullString(json_data, "DropoffDesc"));
			mTrip_List_Item_Parent.setFarmStatus(NOTE.getNullString(json_data, "FarmStatus"));
			mTrip_List_Item_Parent.setAirline(NOTE.getNullString(json_data, "Airline"));
			mTrip_List_Item_Parent.setFlightNbr(NOTE.getNullString(json_data, "FlightNbr"));

			// The position source depends on FarmStatus. When it is the text "2", the "FO
			// Chauffeur Position" column is used; otherwise "Chauffeur Position" is used.
			// ChauffeurPosition below makes the same choice with an integer comparison.
			if (mTrip_List_Item_Parent.getFarmStatus().equals("2"))
				mTrip_List_Item_Parent.setChauffeurPosition(NOTE.getNullString(json_data, "FO Chauffeur Position"));
			else
				mTrip_List_Item_Parent.setChauffeurPosition(NOTE.getNullString(json_data, "Chauffeur Position"));

			mTrip_List_Item_Parent.setVehiclePosition(NOTE.getNullString(json_data, "Vehicle Position"));
			mTrip_List_Item_Parent.setNewMessageCount(NOTE.getNullInteger(json_data, "NewMessageCount"));
			mTrip_List_Item_Parent.setChauffeurDeviceToken(NOTE.getNullString(json_data, "ChauffeurDeviceToken"));
			mTrip_List_Item_Parent.setChauffeurDeviceToken(NOTE.getNullString(json_data, "ChauffeurDeviceToken"));
			mTrip_List_Item_Parent.setExpandThis(NOTE.getNullInteger(json_data, "ExpandThis"));
			mTrip_List_Item_Parent.setOwnerName(NOTE.getNullString(json_data, "OwnerName"));
			// Select Trip_Selected
			if (mMyApp.getIndexSelected_Backup() == -1) {
				// On a fresh load the first row flagged ExpandThis 1 is selected and its index
				// saved. Later flagged rows fail the -1 test and are ignored. pos equals the row
				// index, because every row is added.
				if (mTrip_List_Item_Parent.getExpandThis() == 1 && isClearTrip_List) {
					mMyApp.setTripSelected(mTrip_List_Item_Parent);
					mMyApp.setIndexSelected_Backup(pos);
				}
			}

			// The on-the-way flag turns on when any expanded row has the status "On The Way"
			// during a fresh load. Nothing here turns it off again, since the reset happened at
			// the start.
			if (mTrip_List_Item_Parent.getExpandThis() == 1) {
				if (NOTE.getNullString(json_data, "Status").equals("On The Way") && isClearTrip_List) {
					mMyApp.setOn_The_Way_Expand(true);
				}
			}

			// During a refresh the selected trip object is replaced by the freshly parsed item
			// with the same TripID, so later reads see current data. Example: selected TripID 100,
			// book-now TripID 200, rows in the order 100 then 200. Row 0 matches the selection and
			// gets index 0, then row 1 matches the booked trip and moves the selection to index 1.
			if (!isClearTrip_List && mMyApp.getTripSelected() != null) {
				if (mTrip_List_Item_Parent.getTripID().equals(mMyApp.getTripSelected().getTripID())) {
					// keep the current selection pointing at the refreshed item
					mMyApp.setTripSelected(mTrip_List_Item_Parent);
					mMyApp.setIndexSelected_Backup(pos);
				}
			}

			// The book-now test runs after the selection test, and once it fires, the selected
			// trip's ID becomes the booked one. With rows 200 then 100, the booked trip at index 0
			// stays selected, because row 1 no longer matches. So the booked trip wins in either
			// order.
			if (!isClearTrip_List && mMyApp.getTripID_BookNow() != null) {
				if (mTrip_List_Item_Parent.getTripID().equals(mMyApp.getTripID_BookNow())) {
					// select the trip that was just booked
					mMyApp.setTripSelected(mTrip_List_Item_Parent);
					mMyApp.setIndexSelected_Backup(pos);
				}
			}

			list_Trip_List_Item_Parent.add(mTrip_List_Item_Parent);
			pos++;
		}

		// Only a fresh load is cached on MyApp; a refresh sets the cached list to null.
		if (isClearTrip_List)
			mMyApp.setTrip_List(list_Trip_List_Item_Parent);
		else
			mMyApp.setTrip_List(null);

		return list_Trip_List_Item_Parent;
	}

	/**
	 * Parses the same trip row layout as Trip_List but does not touch MyApp. It returns only trips
	 * that have a usable chauffeur or vehicle position and an active status. Rows failing either
	 * test are dropped, so indexes in the result do not match row numbers.
	 */
	public static ArrayList<Trip_List_Item_Parent> parseLocateChauffeur(String json) {
		ArrayList<Trip_List_Item_Parent> list_Trip_List_Item_Parent = new ArrayList<Trip_List_Item_Parent>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			Trip_List_Item_Parent mTrip_List_Item_Parent = new Trip_List_Item_Parent();

			mTrip_List_Item_Parent.setTripID(NOTE.getNullString(json_data, "TripID"));
			mTrip_List_Item_Parent.setPUDate(NOTE.getNullString(json_data, "PUDate"));
			mTrip_List_Item_Parent.setPUTime(NOTE.getNullString(json_data, "PUTime"));
			mTrip_List_Item_Parent.setPassenger_Name(NOTE.getNullString(json_data, "Passenger_Name"));
			mTrip_List_Item_Parent.setStatus(NOTE.getNullString(json_data, "Status"));
			mTrip_List_Item_Parent.setAllowToModify(NOTE.getNullInteger(json_data, "allowToModify"));
			mTrip_List_Item_Parent.setAllowToCancel(NOTE.getNullInteger(json_data, "AllowToCancel"));
			mTrip_List_Item_Parent.setContactName(NOTE.getNullString(json_data, "ContactName"));
			mTrip_List_Item_Parent.setContactCompany(NOTE.getNullString(json_data, "ContactCompany"));
			mTrip_List_Item_Parent.setGroupName(NOTE.getNullString(json_data, "GroupName"));
			mTrip_List_Item_Parent.setGreeter(NOTE.getNullString(json_data, "Greeter"));
			mTrip_List_Item_Parent.setVehicleType(NOTE.getNullString(json_data, "VehicleType"));
			mTrip_List_Item_Parent.setVehicleDesc(NOTE.getNullString(json_data, "VehicleDesc"));
			mTrip_List_Item_Parent.setVip(NOTE.getNullString(json_data, "Vip"));
			mTrip_List_Item_Parent.setPUDate(NOTE.getNullString(json_data, "PUDate"));
			mTrip_List_Item_Parent.setActFltTime(NOTE.getNullString(json_data, "ActFltTime"));
			mTrip_List_Item_Parent.setFlightStatus(NOTE.getNullString(json_data, "FlightStatus"));
			mTrip_List_Item_Parent.setFlightViewURL(NOTE.getNullString(json_data, "FlightViewURL"));
			mTrip_List_Item_Parent.setReturnFlightInfo(NOTE.getNullString(json_data, "ReturnFlightInfo"));
			mTrip_List_Item_Parent.setStatus(NOTE.getNullString(json_data, "Status"));
			mTrip_List_Item_Parent.setPUTime(NOTE.getNullString(json_data, "PUTime"));
			mTrip_List_Item_Parent.setDODateTime(NOTE.getNullString(json_data, "DODateTime"));
			mTrip_List_Item_Parent.setTripID(NOTE.getNullString(json_data, "TripID"));
			mTrip_List_Item_Parent.setOccassion(NOTE.getNullString(json_data, "Occassion"));
			mTrip_List_Item_Parent.setPassenger_Name(NOTE.getNullString(json_data, "Passenger_Name"));
			mTrip_List_Item_Parent.setTripStage(NOTE.getNullString(json_data, "TripStage"));
			mTrip_List_Item_Parent.setVehicleID(NOTE.getNullString(json_data, "VehicleID"));
			mTrip_List_Item_Parent.setPickupAirportDesc(NOTE.getNullString(json_data, "PickupAirportDesc"));
			mTrip_List_Item_Parent.setPickupDesc(NOTE.getNullString(json_data, "PickupDesc"));
			mTrip_List_Item_Parent.setDropoffAirportDesc(NOTE.getNullString(json_data, "DropoffAirportDesc"));
			mTrip_List_Item_Parent.setDropoffDesc(NOTE.getNullString(json_data, "DropoffDesc"));
			mTrip_List_Item_Parent.setFarmStatus(NOTE.getNullString(json_data, "FarmStatus"));
			mTrip_List_Item_Parent.setAirline(NOTE.getNullString(json_data, "Airline"));
			mTrip_List_Item_Parent.setFlightNbr(NOTE.getNullString(json_data, "FlightNbr"));

			if (mTrip_List_Item_Parent.getFarmStatus().equals("2"))
				mTrip_List_Item_Parent.setChauffeurPosition(NOTE.getNullString(json_data, "FO Chauffeur Position"));
			else
				mTrip_List_Item_Parent.setChauffeurPosition(NOTE.getNullString(json_data, "Chauffeur Position"));

			mTrip_List_Item_Parent.setVehiclePosition(NOTE.getNullString(json_data, "Vehicle Position"));
			mTrip_List_Item_Parent.setNewMessageCount(NOTE.getNullInteger(json_data, "NewMessageCount"));
			mTrip_List_Item_Parent.setChauffeurDeviceToken(NOTE.getNullString(json_data, "ChauffeurDeviceToken"));
			mTrip_List_Item_Parent.setChauffeurDeviceToken(NOTE.getNullString(json_data, "ChauffeurDeviceToken"));
			mTrip_List_Item_Parent.setExpandThis(NOTE.getNullInteger(json_data, "ExpandThis"));
			mTrip_List_Item_Parent.setOwnerName(NOTE.getNullString(json_data, "OwnerName"));

			// only trips with a known position and an active status
			if (!mTrip_List_Item_Parent.getChauffeurPosition().equals(",") || !mTrip_List_Item_Parent.getVehiclePosition().equals(",")) {
				// The enclosing test treats a value of exactly "," as no position. A row passes if
				// either the chauffeur or the vehicle position is anything else.
				String StatusList = "On The Way, Arrived, Customer In Car, Flight Time Change";

				// The status check is a case-insensitive substring test against this text. A
				// status of "arrived" or "ON THE WAY" passes, while "Done" does not.
				if (StatusList.toUpperCase().indexOf(mTrip_List_Item_Parent.getStatus().toUpperCase()) != -1)
					list_Trip_List_Item_Parent.add(mTrip_List_Item_Parent);
			}
		}

		return list_Trip_List_Item_Parent;
	}

	/**
	 * Fills one Trip_Detail from the Table rows. Each row overwrites the same object, so the last
	 * row wins. Column names with spaces and symbols, such as "Account Name", "Account #" and
	 * "Customer PO#", are read exactly as sent. Nested arrays for additional charges, passengers
	 * and pickup and drop-off stops become lists whose IDs are array positions.
	 */
	public static Trip_Detail Trip_Detail(String input) {
		Trip_Detail mTrip_Detail = new Trip_Detail();
		JSONObject job = NOTE.convertStringToJsonObject(input);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mTrip_Detail.setCompanyName(NOTE.getNullString(jsonobject, "CompanyName"));
			mTrip_Detail.setContactEmail(NOTE.getNullString(jsonobject, "ContactEmail"));
			mTrip_Detail.setNumOfPassengers(NOTE.getNullInteger(jsonobject, "NumOfPassengers"));
			mTrip_Detail.setReservationDateTime(NOTE.getNullString(jsonobject, "ReservationDateTime"));
			mTrip_Detail.setPaymentType(NOTE.getNullString(jsonobject, "PaymentType"));
			mTrip_Detail.setPaymethod(NOTE.getNullString(jsonobject, "Paymethod"));
			mTrip_Detail.setTripStage(NOTE.getNullString(jsonobject, "TripStage"));
			mTrip_Detail.setTripNote(NOTE.getNullString(jsonobject, "TripNote"));
			mTrip_Detail.setTripStatusDesc(NOTE.getNullString(jsonobject, "TripStatusDesc"));
			mTrip_Detail.setTripStatusKey(NOTE.getNullString(jsonobject, "TripStatusKey"));
			mTrip_Detail.setVehicleType(NOTE.getNullString(jsonobject, "VehicleType"));
			mTrip_Detail.setVehicleImageName(NOTE.getNullString(jsonobject, "VehicleImageName"));
			mTrip_Detail.setAccountName(NOTE.getNullString(jsonobject, "Account Name"));
			mTrip_Detail.setCreditCardNum(NOTE.getNullString(jsonobject, "CreditCardNum"));
			mTrip_Detail.setAccountNumber(NOTE.getNullString(jsonobject, "Account #"));
			mTrip_Detail.setAccountExpDate(NOTE.getNullString(jsonobject, "Account Exp Date"));
			mTrip_Detail.setAccountAddress(NOTE.getNullString(jsonobject, "Account Address"));
			mTrip_Detail.setAccountZip(NOTE.getNullString(jsonobject, "Account Zip"));
			mTrip_Detail.setCustomerPO(NOTE.getNullString(jsonobject, "Customer PO#"));
			mTrip_Detail.setRoomNumber(NOTE.getNullString(jsonobject, "RoomNumber"));
			// A literal "(null)" inside the promotion code text is removed, so that placeholder
			// becomes an empty code.
			mTrip_Detail.setPromotionCode(NOTE.getNullString(jsonobject, "PromotionCode").replace("(null)", ""));
			mTrip_Detail.setCustomerInCarTimeStamp(NOTE.getNullString(jsonobject, "CustomerInCarTimeStamp"));
			mTrip_Detail.setFareCharge(NOTE.getNullString(jsonobject, "FareCharge"));
			mTrip_Detail.setTotalAddlCharges(NOTE.getNullString(jsonobject, "TotalAddlCharges"));
			mTrip_Detail.setSpecialGratuity(NOTE.getNullString(jsonobject, "SpecialGratuity"));
			mTrip_Detail.setDeposit(NOTE.getNullString(jsonobject, "Deposit"));
			mTrip_Detail.setGratuity(NOTE.getNullString(jsonobject, "Gratuity"));
			mTrip_Detail.setTax(NOTE.getNullString(jsonobject, "Tax"));
			mTrip_Detail.setDiscount(NOTE.getNullString(jsonobject, "Discount"));
			mTrip_Detail.setBalance(NOTE.getNullString(jsonobject, "Balance"));
			mTrip_Detail.setTotalDue(NOTE.getNullString(jsonobject, "TotalDue"));
			mTrip_Detail.setGratuityPercent(NOTE.getNullString(jsonobject, "GratuityPercent"));
			mTrip_Detail.setAddlGratuity(NOTE.getNullString(jsonobject, "AddlGratuity"));
			mTrip_Detail.setPlacedBy(NOTE.getNullString(jsonobject, "PlacedBy"));
			mTrip_Detail.setShowPassengerReceiptActual(NOTE.getNullString(jsonobject, "ShowPassengerReceiptActual"));
			mTrip_Detail.setReturnTripID(NOTE.getNullString(jsonobject, "ReturnTripID"));
			mTrip_Detail.setOccasion(NOTE.getNullString(jsonobject, "Occasion"));
			mTrip_Detail.setExtraGratuity(NOTE.getNullString(jsonobject, "ExtraGratuity"));
			mTrip_Detail.setExtraGratuityInit(NOTE.getNullString(jsonobject, "ExtraGratuityInit"));
			mTrip_Detail.setTripDuration(NOTE.getNullString(jsonobject, "TripDuration"));
			mTrip_Detail.setPlacedByPhone(NOTE.getNullString(jsonobject, "PlacedByPhone"));
			mTrip_Detail.setDropoffDate(NOTE.getNullString(jsonobject, "DropoffDate"));
			mTrip_Detail.setDwellingTime(NOTE.getNullString(jsonobject, "DwellingTime"));
			mTrip_Detail.setBlockTime(NOTE.getNullString(jsonobject, "BlockTime"));
			mTrip_Detail.setReservationNumber(NOTE.getNullString(jsonobject, "ReservationNumber"));
			mTrip_Detail.setAccountGroup(NOTE.getNullString(jsonobject, "AccountGroup"));
			mTrip_Detail.setCardCVV(NOTE.getNullString(jsonobject, "CardCVV"));
			mTrip_Detail.setDeptNumber(NOTE.getNullString(jsonobject, "DeptNumber"));
			mTrip_Detail.setSaveAs(NOTE.getNullString(jsonobject, "SaveAs"));
			mTrip_Detail.setVehicleTypeID(NOTE.getNullString(jsonobject, "VehicleTypeID"));
			mTrip_Detail.setVehicleID(NOTE.getNullString(jsonobject, "VehicleID"));
			mTrip_Detail.setFOChauffeurPhoto(NOTE.getNullString(jsonobject, "FOChauffeurPhoto"));
			mTrip_Detail.setVehicleGratuity(NOTE.getNullString(jsonobject, "VehicleGratuity"));
			mTrip_Detail.setVehicleLicensePlate(NOTE.getNullString(jsonobject, "VehicleLicensePlate"));
			mTrip_Detail.setChauffeurID(NOTE.getNullString(jsonobject, "ChauffeurID"));
			mTrip_Detail.setChauffeurName(NOTE.getNullString(jsonobject, "ChauffeurName"));
			mTrip_Detail.setCustomerID(NOTE.getNullString(jsonobject, "CustomerID"));

			mTrip_Detail.setStatusLevel2(NOTE.getNullString(jsonobject, "StatusLevel2"));
			mTrip_Detail.setStatusLevel3(NOTE.getNullString(jsonobject, "StatusLevel3"));
			mTrip_Detail.setStatusLevel4(NOTE.getNullString(jsonobject, "StatusLevel4"));
			mTrip_Detail.setStatusLevel5(NOTE.getNullString(jsonobject, "StatusLevel5"));

			mTrip_Detail.setFarmStatus(NOTE.getNullString(jsonobject, "FarmStatus"));

			// HourlyInd is true for anything except the exact text "False". An empty value or a
			// lowercase "false" therefore counts as true.
			mTrip_Detail.setHourlyInd(!NOTE.getNullString(jsonobject, "HourlyInd").equals("False"));
			mTrip_Detail.setCompanyNote(NOTE.getNullString(jsonobject, "CompanyNote"));

			mTrip_Detail.setPV_ExtraGratuityLabelFontSize(NOTE.getNullString(jsonobject, "PV_ExtraGratuityLabelFontSize"));

			mTrip_Detail.setChauffeurPhone(NOTE.getNullString(jsonobject, "ChauffeurPhone"));
			// ShowRateDetailForTrip defaults to the text "0" when the key is missing.
			mTrip_Detail.setShowRateDetailForTrip(NOTE.getNullString(jsonobject, "ShowRateDetailForTrip","0"));
			//Additional Charges
			ArrayList<AddlChargesList> arr_AddlChargesList = new ArrayList<AddlChargesList>();
			// Additional charges keep amount, total, units and charge indicator as strings, with
			// every item starting unselected. The list is stored only when the helper returned an
			// array, so a row without this key leaves any earlier list on the object.
			JSONArray jAddlChargesList = NOTE.convertJsonObjToJsonArray(jsonobject, "AddlChargesList");
			if (jAddlChargesList != null) {
				if (jAddlChargesList.length() > 0) {
					for (int j = 0; j < jAddlChargesList.length(); j++) {
						JSONObject aJSONObjectAdd = NOTE.convertJsonArrayToJsonObj(jAddlChargesList, j);
						AddlChargesList aAddlChargesList = new AddlChargesList();

						aAddlChargesList.setID(j);
						aAddlChargesList.setDescription(NOTE.getNullString(aJSONObjectAdd, "Description"));
						aAddlChargesList.setApprovedBy(NOTE.getNullString(aJSONObjectAdd, "ApprovedBy"));
						aAddlChargesList.setAmount(NOTE.getNullString(aJSONObjectAdd, "Amount"));
						aAddlChargesList.setTotalAmount(NOTE.getNullString(aJSONObjectAdd, "TotalAmount"));
						aAddlChargesList.setResChargesKey(NOTE.getNullString(aJSONObjectAdd, "ResChargesKey"));
						aAddlChargesList.setUnits(NOTE.getNullString(aJSONObjectAdd, "Units"));
						aAddlChargesList.setChargeInd(NOTE.getNullString(aJSONObjectAdd, "ChargeInd"));						
						aAddlChargesList.setSelected(false);
						arr_AddlChargesList.add(aAddlChargesList);

					}
				}

				mTrip_Detail.setAddlChargesList(arr_AddlChargesList);
			}
			// end Additional Charges

			// Passenger
			ArrayList<PassengersList> arr_PassengersList = new ArrayList<PassengersList>();
			// Each passenger keeps only a name and a phone, with its position as ID and selection
			// off.
			JSONArray jJSONArray_arr_PassengersList = NOTE.convertJsonObjToJsonArray(jsonobject, "PassengersList");
			if (jJSONArray_arr_PassengersList != null) {
				if (jJSONArray_arr_PassengersList.length() > 0) {
					for (int j = 0; j < jJSONArray_arr_PassengersList.length(); j++) {
						JSONObject aJSONObject_arr_PassengersList = NOTE.convertJsonArrayToJsonObj(jJSONArray_arr_PassengersList, j);
						PassengersList aPassengersList = new PassengersList();
						aPassengersList.setID(j);
						aPassengersList.setName(NOTE.getNullString(aJSONObject_arr_PassengersList, "Name"));
						aPassengersList.setPhone(NOTE.getNullString(aJSONObject_arr_PassengersList, "Phone"));
						aPassengersList.setSelected(false);
						arr_PassengersList.add(aPassengersList);
					}
				}

				mTrip_Detail.setPassengersList(arr_PassengersList);
			}

			// end Passenger

			// PUDOList
			ArrayList<PUDOList> arr_PUDOList = new ArrayList<PUDOList>();
			// StartOrEnd is the only integer field in a stop and defaults to 0. The zip is read
			// from the lowercase "zip" key, and the description key is spelled "PUDODesciption",
			// matching what the server sends.
			JSONArray jJSONArray_arr_PUDOList = NOTE.convertJsonObjToJsonArray(jsonobject, "PUDOList");
			if (jJSONArray_arr_PUDOList != null) {
				if (jJSONArray_arr_PUDOList.length() > 0) {
					for (int j = 0; j < jJSONArray_arr_PUDOList.length(); j++) {
						JSONObject aJSONObject_arr_PUDOList = NOTE.convertJsonArrayToJsonObj(jJSONArray_arr_PUDOList, j);
						PUDOList aPUDOList = new PUDOList();
						aPUDOList.setID(j);
						aPUDOList.setPUDOType(NOTE.getNullString(aJSONObject_arr_PUDOList, "PUDOType"));
						aPUDOList.setPUDODesciption(NOTE.getNullString(aJSONObject_arr_PUDOList, "PUDODesciption"));
						aPUDOList.setGPSAddress(NOTE.getNullString(aJSONObject_arr_PUDOList, "GPSAddress"));
						aPUDOList.setMeetingProc(NOTE.getNullString(aJSONObject_arr_PUDOList, "MeetingProc"));
						aPUDOList.setDirection(NOTE.getNullString(aJSONObject_arr_PUDOList, "Direction"));
						aPUDOList.setStartOrEnd(NOTE.getNullInteger(aJSONObject_arr_PUDOList, "StartOrEnd",0));
						aPUDOList.setLandMark(NOTE.getNullString(aJSONObject_arr_PUDOList, "LandMark"));
						aPUDOList.setStreet(NOTE.getNullString(aJSONObject_arr_PUDOList, "Street"));
						aPUDOList.setApt(NOTE.getNullString(aJSONObject_arr_PUDOList, "Apt"));
						aPUDOList.setCity(NOTE.getNullString(aJSONObject_arr_PUDOList, "City"));
						aPUDOList.setState(NOTE.getNullString(aJSONObject_arr_PUDOList, "State"));
						aPUDOList.setZip(NOTE.getNullString(aJSONObject_arr_PUDOList, "zip"));
						aPUDOList.setPickupPhone(NOTE.getNullString(aJSONObject_arr_PUDOList, "PickupPhone"));
						aPUDOList.setPickupPhoneExt(NOTE.getNullString(aJSONObject_arr_PUDOList, "PickupPhoneExt"));
						aPUDOList.setSelected(false);
						arr_PUDOList.add(aPUDOList);
					}
				}

				mTrip_Detail.setPUDOList(arr_PUDOList);
			}
			// end PUDOList
		}
		return mTrip_Detail;
	}

	/**
	 * Unlike most methods here, this one uses org.json directly. A missing "Table" key, a
	 * non-object element or a missing OriginFlightTimeDesc throws JSONException. The catch logs
	 * the input with the error and returns the rows added before the failure, so the caller gets a
	 * possibly shorter list rather than an exception.
	 */
	public static ArrayList<PUDO> PUDO(String json) {
		ArrayList<PUDO> listOption = new ArrayList<PUDO>();
		try {
			JSONObject job = new JSONObject(json);
			JSONArray jArr = job.getJSONArray("Table");
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject JSON = jArr.getJSONObject(i);
				PUDO pudoLocation = new PUDO();
				pudoLocation.setID(i);
				pudoLocation.setTripID(NOTE.getNullString(JSON, "TripID"));
				pudoLocation.setAddrType(NOTE.getNullString(JSON, "AddrType"));
				pudoLocation.setStreet(NOTE.getNullString(JSON, "Street"));
				pudoLocation.setApt(NOTE.getNullString(JSON, "Apt"));
				pudoLocation.setCity(NOTE.getNullString(JSON, "City"));
				pudoLocation.setCityCD(NOTE.getNullString(JSON, "CityCd"));
				pudoLocation.setState(NOTE.getNullString(JSON, "State"));
				pudoLocation.setZip(NOTE.getNullString(JSON, "Zip"));
				pudoLocation.setLandMark(NOTE.getNullString(JSON, "LandMark"));
				pudoLocation.setDirections(NOTE.getNullString(JSON, "Directions"));
				pudoLocation.setPickupPhone(NOTE.getNullString(JSON, "PickUpPhone"));
				pudoLocation.setPickupPhoneExt(NOTE.getNullString(JSON, "PickUpPhoneExt"));
				pudoLocation.setIterationTime(NOTE.getNullString(JSON, "IterationTime"));
				pudoLocation.setDuration(NOTE.getNullString(JSON, "Duration"));
				pudoLocation.setCountry(NOTE.getNullString(JSON, "country"));
				pudoLocation.setAirportCD(NOTE.getNullString(JSON, "AirportCd"));
				// The two verified flags are read as booleans, while nearly every other stop field
				// stays text.
				pudoLocation.setAddressVerified(NOTE.getNullBoolean(JSON, "addressVerified"));
				pudoLocation.setFlightVerified(NOTE.getNullBoolean(JSON, "flightVerified"));

				pudoLocation.setTerminal(NOTE.getNullString(JSON, "Terminal"));
				pudoLocation.setMeetingProc(NOTE.getNullString(JSON, "Meet_Greet"));
				// Round_Trip is converted from a boolean into 1 or 0 for the integer setter.
				pudoLocation.setRound_Trip(NOTE.getNullBoolean(JSON, "Round_Trip") ? 1: 0);
				pudoLocation.setMap(NOTE.getNullString(JSON, "Map"));
				pudoLocation.setFlight_Nbr(NOTE.getNullString(JSON, "Flight_Nbr"));
				pudoLocation.setFlight_Arr_Dep(NOTE.getNullString(JSON, "Flight_Arr_Dep"));
				pudoLocation.setDestination(NOTE.getNullString(JSON, "Destination"));
				pudoLocation.setAirline(NOTE.getNullString(JSON, "Airline"));
				pudoLocation.setLuggage_Type(NOTE.getNullString(JSON, "Luggage_Type"));
				pudoLocation.setNote(NOTE.getNullString(JSON, "Note"));
				pudoLocation.setCsAirline(NOTE.getNullString(JSON, "csAirline"));
				
				// A literal "null" text for these two descriptions becomes an empty string; any
				// other text passes through unchanged.
				pudoLocation.setArrDepTimeDesc(NOTE.getNullString(JSON, "ArrDepTimeDesc").equals("null")?"":NOTE.getNullString(JSON, "ArrDepTimeDesc"));
				pudoLocation.setFlightTimeDesc(NOTE.getNullString(JSON, "FlightTimeDesc").equals("null")?"":NOTE.getNullString(JSON, "FlightTimeDesc"));
				// OriginFlightTimeDesc is tested through JSONObject.getString, which throws when
				// the key is absent. The catch below then ends the loop.
				pudoLocation.setOriginFlightTimeDesc(JSON.getString("OriginFlightTimeDesc").equals("null") ? "" :NOTE.getNullString(JSON,"OriginFlightTimeDesc"));
				
				listOption.add(pudoLocation);
			}
		} catch (JSONException ex) {
			MyLog.e("parseRoute", json + "###" + ex.toString());
		}
		return listOption;
	}

	/**
	 * Maps each Table row to a PassengerInfo whose ID equals its row index; both selection flags
	 * start false. The hotel card columns feed the generic card type and card number setters.
	 */
	public static ArrayList<PassengerInfo> PassengerInfo(String input) {
		ArrayList<PassengerInfo> list = new ArrayList<PassengerInfo>();
		JSONObject job = NOTE.convertStringToJsonObject(input);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			PassengerInfo mPassengerInfo = new PassengerInfo();
			mPassengerInfo.setID(i);

			mPassengerInfo.setTripID(NOTE.getNullInteger(json_data, "tripID"));
			mPassengerInfo.setName(NOTE.getNullString(json_data, "Name"));
			mPassengerInfo.setCustomerID(NOTE.getNullInteger(json_data, "CustomerID"));
			mPassengerInfo.setSequence(NOTE.getNullInteger(json_data, "sequence"));
			mPassengerInfo.setPUSequence(NOTE.getNullInteger(json_data, "PUSequence"));
			mPassengerInfo.setDOSequence(NOTE.getNullInteger(json_data, "DOSequence"));
			mPassengerInfo.setNotesLine(NOTE.getNullString(json_data, "NotesLine"));

			mPassengerInfo.setWorkphone(NOTE.getNullString(json_data, "workphone"));
			mPassengerInfo.setPhone(NOTE.getNullString(json_data, "phone"));
			mPassengerInfo.setFax(NOTE.getNullString(json_data, "fax"));

			mPassengerInfo.setMobile(NOTE.getNullString(json_data, "mobile"));
			mPassengerInfo.setFrequentFlyerNumber(NOTE.getNullString(json_data, "FrequentFlyerNumber"));
			mPassengerInfo.setEmail(NOTE.getNullString(json_data, "email"));

			mPassengerInfo.setAutoConfirm(NOTE.getNullInteger(json_data, "autoConfirm"));
			mPassengerInfo.setAutoReceipt(NOTE.getNullInteger(json_data, "autoReceipt"));
			mPassengerInfo.setJobTitle(NOTE.getNullString(json_data, "jobTitle"));
			mPassengerInfo.setPrefixTitle(NOTE.getNullString(json_data, "prefixTitle"));
			mPassengerInfo.setSuffixTitle(NOTE.getNullString(json_data, "suffixTitle"));

			mPassengerInfo.setCompany(NOTE.getNullString(json_data, "Company"));
			mPassengerInfo.setFollowup(NOTE.getNullInteger(json_data, "followup"));
			mPassengerInfo.setEmailAlertSetup(NOTE.getNullString(json_data, "EmailAlertSetup"));

			mPassengerInfo.setSMSAlertSetup(NOTE.getNullString(json_data, "SMSAlertSetup"));

			mPassengerInfo.setCardType(NOTE.getNullString(json_data, "HotelCardType"));

			mPassengerInfo.setCardNumber(NOTE.getNullString(json_data, "HotelCardNumber"));
			mPassengerInfo.setSelected(false);
			mPassengerInfo.setSelectedDelete(false);
			list.add(mPassengerInfo);
		}
		return list;
	}

	/**
	 * Builds the vehicle type catalogue from a bare array. Rates and gratuity are doubles, while
	 * hours, type id and occupancy are integers. A null array yields an empty list.
	 */
	public static ArrayList<BS_VehicleType> VehicleType(String json) {
		ArrayList<BS_VehicleType> listReview = new ArrayList<BS_VehicleType>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				BS_VehicleType vehicle = new BS_VehicleType();
				vehicle.setPos(i);
				vehicle.setRatePerHour(NOTE.getNullDouble(jsonobject, "RatePerHour"));
				vehicle.setStandardGratuity(NOTE.getNullDouble(jsonobject, "StandardGratuity"));
				vehicle.setMinHours(NOTE.getNullInteger(jsonobject, "MinHours"));
				vehicle.setVehicle_type(NOTE.getNullInteger(jsonobject, "vehicle_type"));
				vehicle.setVehicle_type_desc(NOTE.getNullString(jsonobject, "vehicle_type_desc"));
				vehicle.setMaxOccupancy(NOTE.getNullInteger(jsonobject, "maxOccupancy"));
				vehicle.setVehicleTypeImage(NOTE.getNullString(jsonobject, "VehicleTypeImage"));
				vehicle.setVehicleTypeImagesLastUpdateTime(NOTE.getNullString(jsonobject, "VehicleTypeImagesLastUpdateTime"));
				
				vehicle.setZoneProfile(NOTE.getNullString(jsonobject, "ZoneProfile"));
				listReview.add(vehicle);
			}
		}
		return listReview;
	}

	/**
	 * Collects only each row's LogoFileName, in row order. A null array gives an empty list.
	 */
	public static ArrayList<String> EmployeeImages(String json) {
		ArrayList<String> listEmployeeImages = new ArrayList<String>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);				
				listEmployeeImages.add(NOTE.getNullString(jsonobject, "LogoFileName"));
			}
		}
		return listEmployeeImages;
	}

	  // Get Airport Information
	  public static ArrayList<BS_Airport> BS_Airport(String input) {
		    // Maps bare-array rows to airports. The international and notes-visibility flags
		    // become true only when the integer equals exactly 1. timeZone is kept as a double, so
		    // fractional values survive.
		    ArrayList<BS_Airport> list = new ArrayList<BS_Airport>();
		    JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);
		    for (int i = 0; i < jsonarray.length(); i++) {
		      JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
		      BS_Airport mBS_Airport = new BS_Airport();
		      mBS_Airport.setPos(i);
		      mBS_Airport.setTitleName(NOTE.getNullString(json_data, "TitleName"));
		      mBS_Airport.setAirportCd(NOTE.getNullString(json_data, "AirportCd"));
		      mBS_Airport.setName(NOTE.getNullString(json_data, "Name"));
		      mBS_Airport.setState(NOTE.getNullString(json_data, "State"));
		      mBS_Airport.setCity(NOTE.getNullString(json_data, "City"));

		      mBS_Airport.setCountry(NOTE.getNullString(json_data, "Country"));
		      mBS_Airport.setLocationID(NOTE.getNullInteger(json_data, "LocationID"));

		      mBS_Airport.setNotes(NOTE.getNullString(json_data, "Notes"));
		      mBS_Airport.setTerminal(NOTE.getNullString(json_data, "Terminal"));
		      mBS_Airport.setMeet_Greet(NOTE.getNullString(json_data, "Meet_Greet"));
		      mBS_Airport.setInternationalAirport(NOTE.getNullInteger(json_data, "isInternationalAirport") == 1);
		      mBS_Airport.setTimeZone(NOTE.getNullDouble(json_data, "timeZone"));
		      mBS_Airport.setSeeNotesWebVisibility(NOTE.getNullInteger(json_data, "SeeNotesWebVisibility") == 1);
		      list.add(mBS_Airport);
		    }
		    return list;
		  }
		  
		  /**
		   * Turns Table rows into Location items tagged with the caller's category; ID is the row
		   * index and id the server's own key. A terminal whose text is "null" is stored as "0",
		   * and other values pass through unchanged.
		   */
		  public static ArrayList<Location> BS_FBO(String jsonData,String category){
			    ArrayList<Location> listGA_FBO = new ArrayList<Location>();
				 JSONObject jObject = NOTE.convertStringToJsonObject(jsonData);
				 JSONArray jArr = NOTE.convertJsonObjToJsonArray(jObject,"Table");
				  for (int i = 0; i < jArr.length(); i++)					{
					JSONObject jResult =NOTE.convertJsonArrayToJsonObj(jArr,i);
					
					Location mLocation = new Location();
					mLocation.setID(i);
					mLocation.setId(NOTE.getNullString(jResult,"id"));
					mLocation.setCategory(category);
					mLocation.setName(NOTE.getNullString(jResult,"name"));					
					mLocation.setLocationstreet(NOTE.getNullString(jResult,"locationstreet"));
					mLocation.setPhone(NOTE.getNullString(jResult,"phone"));
					mLocation.setLocationcity(NOTE.getNullString(jResult,"locationcity"));
					mLocation.setLocationstate(NOTE.getNullString(jResult,"locationstate"));				
					mLocation.setLocationzip(NOTE.getNullString(jResult,"locationzip"));
					mLocation.setAirportcd(NOTE.getNullString(jResult,"airportcd"));
					mLocation.setDirections(NOTE.getNullString(jResult,"directions"));					
					mLocation.setCountry(NOTE.getNullString(jResult,"country"));
					
					mLocation.setTerminal((NOTE.getNullString(jResult,"terminal").equals("null")?"0" :NOTE.getNullString(jResult,"terminal")));
					mLocation.setVerified(NOTE.getNullInteger(jResult,"verified"));
					listGA_FBO.add(mLocation);
			  }
			  return listGA_FBO;
		  }
		  
		  
	/**
	 * Builds place entries from company locations. No coordinates or place identifiers come from
	 * this response, so latitude and longitude are 0.0 and the identifier, reference and street
	 * number are empty. A row counts as an airport whenever its airportcd is non-empty.
	 */
	public static ArrayList<GooglePlaceData> CompanyPlaceData(String json) {
		ArrayList<GooglePlaceData> listOption = new ArrayList<GooglePlaceData>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jArr = NOTE.convertJsonObjToJsonArray(job, "Table");

		for (int i = 0; i < jArr.length(); i++) {
			JSONObject JSON = NOTE.convertJsonArrayToJsonObj(jArr, i);
			GooglePlaceData mGooglePlaceData = new GooglePlaceData();
			mGooglePlaceData.setAirport(!NOTE.getNullString(JSON, "airportcd").equals(""));
			mGooglePlaceData.setAirportCode(NOTE.getNullString(JSON, "airportcd"));
			mGooglePlaceData.setCity(NOTE.getNullString(JSON, "locationcity"));
			mGooglePlaceData.setCountry(NOTE.getNullString(JSON, "country"));
			mGooglePlaceData.setIdentifier("");
			mGooglePlaceData.setLatitude(0.0);
			mGooglePlaceData.setLongitude(0.0);
			mGooglePlaceData.setPlaceName(NOTE.getNullString(JSON, "name"));
			mGooglePlaceData.setReference("");
			mGooglePlaceData.setState(NOTE.getNullString(JSON, "locationstate"));
			mGooglePlaceData.setStreetName(NOTE.getNullString(JSON, "locationstreet"));
			mGooglePlaceData.setStreetNumber("");
			mGooglePlaceData.setZipCode(NOTE.getNullString(JSON, "locationzip"));

			// The landmark is the place name. When the name is blank after trimming, it is
			// assembled from street, city, state and zip, so street S, city C, state ST and zip Z
			// give "S, C, ST, Z". Empty parts still leave their commas.
			if (mGooglePlaceData.getPlaceName().trim().equals(""))
				mGooglePlaceData.setLandmark(mGooglePlaceData.getStreetName() + ", " + mGooglePlaceData.getCity() + ", " + mGooglePlaceData.getState() + ", " + mGooglePlaceData.getZipCode());
			else
				mGooglePlaceData.setLandmark(mGooglePlaceData.getPlaceName());

			listOption.add(mGooglePlaceData);
		}
		return listOption;
	}

	/**
	 * FrequentFlyer is true unless the text is exactly "false", so an empty value or "False"
	 * counts as true.
	 */
	public static ArrayList<BS_Airline> BS_Airline(String input) {
		ArrayList<BS_Airline> list = new ArrayList<BS_Airline>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			BS_Airline mBS_Airline = new BS_Airline();
			mBS_Airline.setPos(i);
			mBS_Airline.setAirLineCode(NOTE.getNullString(json_data, "AirLineCode"));
			mBS_Airline.setAirLineName(NOTE.getNullString(json_data, "AirLineName"));
			mBS_Airline.setPhone(NOTE.getNullString(json_data, "Phone"));
			mBS_Airline.setFrequentFlyer(!NOTE.getNullString(json_data, "FrequentFlyer").equals("false"));
			list.add(mBS_Airline);
		}
		return list;
	}

	/**
	 * Builds the address history while removing duplicates. A row's key is its landmark, street
	 * and airport code joined with "|". A row equal to the previous row's key is skipped at once.
	 * Otherwise the key is searched for inside the running text of all kept keys. Kept rows get
	 * consecutive IDs counted only over kept rows.
	 */
	public static ArrayList<History> History(String json) {
		ArrayList<History> listHistory = new ArrayList<History>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		int pos = 0;
		String keyDup = "";
		String listKey = "";
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			History mHistory = new History();
			mHistory.setHistKey(NOTE.getNullString(jsonobject, "HistKey"));
			mHistory.setCustomerID(NOTE.getNullString(jsonobject, "CustomerID"));
			mHistory.setStreet(NOTE.getNullString(jsonobject, "Street"));
			mHistory.setApt(NOTE.getNullString(jsonobject, "Apt"));
			mHistory.setCity(NOTE.getNullString(jsonobject, "City"));
			mHistory.setCityCd(NOTE.getNullString(jsonobject, "CityCd"));
			mHistory.setState(NOTE.getNullString(jsonobject, "State"));
			mHistory.setZip(NOTE.getNullString(jsonobject, "Zip"));
			mHistory.setMap(NOTE.getNullString(jsonobject, "Map"));
			mHistory.setLandMark(NOTE.getNullString(jsonobject, "LandMark"));
			// LocationDescription is filled from the same LandMark column as LandMark itself.
			mHistory.setLocationDescription(NOTE.getNullString(jsonobject, "LandMark"));
			mHistory.setDirections(NOTE.getNullString(jsonobject, "Directions"));
			mHistory.setUsageCount(NOTE.getNullString(jsonobject, "UsageCount"));
			mHistory.setZone_Profile(NOTE.getNullString(jsonobject, "Zone_Profile"));
			mHistory.setZone(NOTE.getNullString(jsonobject, "Zone"));
			mHistory.setPhone(NOTE.getNullString(jsonobject, "Phone"));
			mHistory.setPhoneExt(NOTE.getNullString(jsonobject, "PhoneExt"));
			mHistory.setAirportCd(NOTE.getNullString(jsonobject, "AirportCd"));

			mHistory.setCountry(NOTE.getNullString(jsonobject, "country"));
			mHistory.setVerified(NOTE.getNullString(jsonobject, "verified"));

			// skip entries whose landmark/street/airport key was already seen
			if (!keyDup.equals(mHistory.getLandMark() + "|" + mHistory.getStreet() + "|" + mHistory.getAirportCd())) {
				keyDup = mHistory.getLandMark() + "|" + mHistory.getStreet() + "|" + mHistory.getAirportCd();
				// Example: rows keyed A|1|X, A|1|X, B|2|Y and A|1|X give two entries with IDs 0
				// and 1. The second row matches the previous key, and the fourth is found inside
				// listKey.
				if (listKey.indexOf(keyDup) == -1) {
					listKey += keyDup;
					mHistory.setID(pos + "");
					listHistory.add(mHistory);
					pos++;
				}
			}
		}
		return listHistory;
	}

	/**
	 * Reads the live chauffeur and vehicle position for a trip. Returns null when the input is not
	 * an array and an empty ChauffeurPosition when the array has no rows. Otherwise it returns the
	 * values of the last row.
	 */
	public static ChauffeurPosition ChauffeurPosition(String input) {
		ChauffeurPosition mChauffeurPosition = new ChauffeurPosition();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);
		if (jsonarray == null)
			return null;

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);

			// FarmStatus 2 selects the FO-prefixed position, address and timestamp columns; any
			// other value reads the plain ones.
			if (NOTE.getNullInteger(jsonobject, "FarmStatus") == 2) {
				mChauffeurPosition.setChauffeur_Position(NOTE.getNullString(jsonobject, "FO Chauffeur Position"));
				mChauffeurPosition.setChauffeur_Address(NOTE.getNullString(jsonobject, "FO Chauffeur Address"));
				String tempDate = "";
				// The timestamp is reformatted only when present, from "yyyy-MM-dd HH:mm:ss" to
				// the 12-hour "MM-dd-yy hh:mm:ss a" form. A time of 13:05:09 comes out as 01:05:09
				// PM. An absent timestamp leaves an empty string.
				if (!NOTE.getNullString(jsonobject, "FO LatLongTimeStamp").equals(""))
					tempDate = NOTE.convertStringDateToStringDateNewFormat(NOTE.getNullString(jsonobject, "FO LatLongTimeStamp"), "yyyy-MM-dd HH:mm:ss", "MM-dd-yy hh:mm:ss a");

				mChauffeurPosition.setLatLongTimeStamp(tempDate);
			} else {
				mChauffeurPosition.setChauffeur_Position(NOTE.getNullString(jsonobject, "Chauffeur Position"));
				mChauffeurPosition.setChauffeur_Address(NOTE.getNullString(jsonobject, "Chauffeur Address"));
				String tempDate = "";
				if (!NOTE.getNullString(jsonobject, "LatLongTimeStamp").equals(""))
					tempDate = NOTE.convertStringDateToStringDateNewFormat(NOTE.getNullString(jsonobject, "LatLongTimeStamp"), "yyyy-MM-dd HH:mm:ss", "MM-dd-yy hh:mm:ss a");

				mChauffeurPosition.setLatLongTimeStamp(tempDate);
			}

			mChauffeurPosition.setBookerCustomerID(NOTE.getNullString(jsonobject, "BookerCustomerID"));

			mChauffeurPosition.setVehicle_Position(NOTE.getNullString(jsonobject, "Vehicle Position"));
			mChauffeurPosition.setVehicle_Address(NOTE.getNullString(jsonobject, "Vehicle Address"));

			mChauffeurPosition.setStatusDescription(NOTE.getNullString(jsonobject, "StatusDescription"));

			// An airport description, when present, takes priority over the street pickup
			// description. The drop-off below follows the same rule.
			if (NOTE.getNullString(jsonobject, "AirportPickup").equals(""))
				mChauffeurPosition.setPickupDesc(NOTE.getNullString(jsonobject, "PickupDesc"));
			else
				mChauffeurPosition.setPickupDesc(NOTE.getNullString(jsonobject, "AirportPickup"));						

			if (NOTE.getNullString(jsonobject, "AirportDropoff").equals(""))
				mChauffeurPosition.setDropoffDesc(NOTE.getNullString(jsonobject, "DropoffDesc"));
			else
				mChauffeurPosition.setDropoffDesc(NOTE.getNullString(jsonobject, "AirportDropoff"));
			
			mChauffeurPosition.setiPadImage(NOTE.getNullInteger(jsonobject, "iPadImage"));
		}
		return mChauffeurPosition;
	}

	/**
	 * Builds the user profile from the last row's fields and then derives two lists: addresses and
	 * saved payments. Returns null when the input is not an array.
	 */
	public static Profile Profile(String input) {

		Profile mProfile = new Profile();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);
		if (jsonarray == null)
			return null;

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);

			mProfile.setAutoSendConf(NOTE.getNullInteger(jsonobject, "AutoSendConf"));
			mProfile.setAutoSendReceipt(NOTE.getNullInteger(jsonobject, "AutoSendReceipt"));
			mProfile.setAutoSendCancel(NOTE.getNullInteger(jsonobject, "AutoSendCancel"));
			// Email lines separated by CRLF or LF are joined with ";", so a two-line value "a" and
			// "b" becomes "a;b".
			mProfile.setEmail(NOTE.getNullString(jsonobject, "Email").replaceAll("(\r\n|\n)", ";"));

			mProfile.setHomePhone(NOTE.getNullString(jsonobject, "phone"));
			mProfile.setFax(NOTE.getNullString(jsonobject, "Fax"));
			mProfile.setWorkPhone(NOTE.getNullString(jsonobject, "Work_Phone"));
			mProfile.setExt(NOTE.getNullString(jsonobject, "Work_Phone_Ext"));
			mProfile.setMobilePhone(NOTE.getNullString(jsonobject, "MobilePhone"));

			// Address
			mProfile.setStreet(NOTE.getNullString(jsonobject, "Street"));
			mProfile.setApt(NOTE.getNullString(jsonobject, "Apt"));
			mProfile.setAddress2(NOTE.getNullString(jsonobject, "Address2"));
			mProfile.setCity(NOTE.getNullString(jsonobject, "City"));
			mProfile.setState(NOTE.getNullString(jsonobject, "State"));
			mProfile.setZip(NOTE.getNullString(jsonobject, "Zip"));
			mProfile.setCountry(NOTE.getNullString(jsonobject, "Country"));
			// name
			mProfile.setCompanyName(NOTE.getNullString(jsonobject, "Company"));
			mProfile.setFistName(NOTE.getNullString(jsonobject, "First_Name"));
			mProfile.setLastName(NOTE.getNullString(jsonobject, "Last_Name"));

			mProfile.setAsPassenger(NOTE.getNullBoolean(jsonobject, "Passenger"));
			mProfile.setJobTitle(NOTE.getNullString(jsonobject, "Title"));
			mProfile.setContactName(NOTE.getNullString(jsonobject, "ContactName"));
			mProfile.setUserName(NOTE.getNullString(jsonobject, "UserName"));
			mProfile.setPassword(NOTE.getNullString(jsonobject, "Password"));
			mProfile.setHint(NOTE.getNullString(jsonobject, "SecurityQA"));
			mProfile.setHowdidyouhearaboutus(NOTE.getNullString(jsonobject, "Source"));
			mProfile.setNote(NOTE.getNullString(jsonobject, "Notes"));
			mProfile.setAutoInsertNote(NOTE.getNullString(jsonobject, "AutoInsertNote"));
			mProfile.setPassengerPicture(NOTE.getNullInteger(jsonobject, "PassengerPicture"));

			// PUDOHistory in Profile
			ArrayList<AddressHistory> listAddress = new ArrayList<AddressHistory>();
			// The address list starts with synthesized "Home Address" and "Work Address" entries
			// built from the profile's own fields, each added only when its street is non-empty.
			// The work entry uses Address2 as its street but shares the home city, state, zip and
			// country. Server PUDOHistory entries follow, so the synthesized entries always come
			// first when present.
			AddressHistory aHistoryAddress = null;

			aHistoryAddress = new AddressHistory();
			aHistoryAddress.setLandMark("Home Address");
			aHistoryAddress.setStreet(mProfile.getStreet());
			aHistoryAddress.setCity(mProfile.getCity());
			aHistoryAddress.setState(mProfile.getState());
			aHistoryAddress.setZip(mProfile.getZip());
			aHistoryAddress.setCountry(mProfile.getCountry());
			aHistoryAddress.setDirections("");
			if (!mProfile.getStreet().equals(""))
				listAddress.add(aHistoryAddress);

			aHistoryAddress = new AddressHistory();
			aHistoryAddress.setLandMark("Work Address");
			aHistoryAddress.setStreet(mProfile.getAddress2());
			aHistoryAddress.setCity(mProfile.getCity());
			aHistoryAddress.setState(mProfile.getState());
			aHistoryAddress.setZip(mProfile.getZip());
			aHistoryAddress.setCountry(mProfile.getCountry());
			aHistoryAddress.setDirections("");
			if (!mProfile.getAddress2().equals(""))
				listAddress.add(aHistoryAddress);

			// PUDOHistory List----------------------------------------------
			JSONArray jJSONArray_arr_PUDOHistory = NOTE.convertJsonObjToJsonArray(jsonobject, "PUDOHistory");
			if (jJSONArray_arr_PUDOHistory != null) {
				for (int j = 0; j < jJSONArray_arr_PUDOHistory.length(); j++) {
					JSONObject aJSONObject_arr_PUDOHistory = NOTE.convertJsonArrayToJsonObj(jJSONArray_arr_PUDOHistory, j);
					AddressHistory aQuantityDetail = new AddressHistory();
					aQuantityDetail.setLandMark(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "LandMark"));
					aQuantityDetail.setStreet(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "Street"));
					aQuantityDetail.setCity(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "City"));
					aQuantityDetail.setState(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "State"));
					aQuantityDetail.setZip(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "Zip"));
					aQuantityDetail.setCountry(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "Country"));
					aQuantityDetail.setDirections(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "Directions"));
					aQuantityDetail.setAirportCD(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "AirportCD"));
					aQuantityDetail.setHistKey(NOTE.getNullString(aJSONObject_arr_PUDOHistory, "HistKey"));
					listAddress.add(aQuantityDetail);
				}
			}

			// End PUDOHistory List----------------------------------------------
			mProfile.setArrAddressHistory(listAddress);

			// Payment History
			ArrayList<PaymentHistory> listPaymentList = new ArrayList<PaymentHistory>();
			// Each saved payment gets its array position as ID, a last-used date with a fixed
			// fallback text when missing, and its own AccountGroupList.
			JSONArray jJSONArray_PaymentList = NOTE.convertJsonObjToJsonArray(jsonobject, "PaymentHistory");
			if (jJSONArray_PaymentList != null) {
				for (int j = 0; j < jJSONArray_PaymentList.length(); j++) {
					JSONObject aJSONObjectPaymentList = NOTE.convertJsonArrayToJsonObj(jJSONArray_PaymentList, j);
					PaymentHistory aPaymentHistory = new PaymentHistory();

					aPaymentHistory.setID(j);
					aPaymentHistory.setlastuseddate(NOTE.getNullString(aJSONObjectPaymentList, "lastuseddate", "01/01/1900"));
					aPaymentHistory.setAcctName(NOTE.getNullString(aJSONObjectPaymentList, "acctName"));
					aPaymentHistory.setPayMethod(NOTE.getNullString(aJSONObjectPaymentList, "Paymethod"));

					// PayMethod "4" keeps CustomerAcct as sent, and every other method passes it
					// through NOTE.decrypt. Any exception is logged and leaves CustomerAcct unset,
					// while the rest of the entry is still filled in.
					try {
						if (aPaymentHistory.getPayMethod().equals("4"))
							aPaymentHistory.setCustomerAcct(NOTE.getNullString(aJSONObjectPaymentList, "CustomerAcct"));
						else
							aPaymentHistory.setCustomerAcct(NOTE.decrypt(NOTE.getNullString(aJSONObjectPaymentList, "CustomerAcct")));
					} catch (Exception ex) {
						MyLog.e("error", ex.toString());
					}

					aPaymentHistory.setCard_ExpDt(NOTE.getNullString(aJSONObjectPaymentList, "Card_ExpDt"));
					aPaymentHistory.setCard_Street(NOTE.getNullString(aJSONObjectPaymentList, "Card_Street"));
					aPaymentHistory.setCard_zip(NOTE.getNullString(aJSONObjectPaymentList, "Card_zip"));
					aPaymentHistory.setPayType(NOTE.getNullString(aJSONObjectPaymentList, "PayType"));
					aPaymentHistory.setSaveAs(NOTE.getNullString(aJSONObjectPaymentList, "SaveAs"));
					aPaymentHistory.setGroupName(NOTE.getNullString(aJSONObjectPaymentList, "GroupName"));
					aPaymentHistory.setAcctHistKey(NOTE.getNullString(aJSONObjectPaymentList, "AcctHistKey"));
					// POReqAccount here, and the Mandatory and PORequired flags of each account
					// group, default to 0 when missing.
					aPaymentHistory.setPOReqAccount(NOTE.getNullInteger(aJSONObjectPaymentList, "POReqAccount",0));

					// AccountGroupList AccountGroup Mandatory
					ArrayList<AccountGroupList> arrAccountGroupList = new ArrayList<AccountGroupList>();
					// Account groups are rebuilt for each payment entry. Pos is the group's index
					// within that entry, not across the whole profile.
					JSONArray jJSONArray_AccountGroupList = NOTE.convertJsonObjToJsonArray(aJSONObjectPaymentList, "AccountGroupList");
					if (jJSONArray_AccountGroupList != null) {
						for (int k = 0; k < jJSONArray_AccountGroupList.length(); k++) {
							JSONObject aJSONObjectAccountGroupList = NOTE.convertJsonArrayToJsonObj(jJSONArray_AccountGroupList, k);
							AccountGroupList AccountGroupItem = new AccountGroupList();
							AccountGroupItem.setPos(k);
							AccountGroupItem.setAccountGroup(NOTE.getNullString(aJSONObjectAccountGroupList, "AccountGroup"));
							AccountGroupItem.setMandatory(NOTE.getNullInteger(aJSONObjectAccountGroupList, "Mandatory",0));
							AccountGroupItem.setPORequired(NOTE.getNullInteger(aJSONObjectAccountGroupList, "PORequired",0));
							arrAccountGroupList.add(AccountGroupItem);
						}
					}
					aPaymentHistory.setAccountGroupList(arrAccountGroupList);

					// End AccountGroupList AccountGroup Mandatory

					listPaymentList.add(aPaymentHistory);
				}
			}
			mProfile.setArrPaymentHistory(listPaymentList);

			// sort by last used date, newest first
			Collections.sort(mProfile.getArrPaymentHistory(), new Comparator<PaymentHistory>() {
				@Override
				public int compare(PaymentHistory item1, PaymentHistory item2) {
					// Dates are parsed with "MM/dd/yyyy" on every comparison. Comparing od2 to od1
					// reverses the natural order, so the most recently used payment comes first,
					// and entries using the fallback date sort after those with later dates.
					Date od1 = NOTE.convertStringToDate(item1.getlastuseddate(), "MM/dd/yyyy");
					Date od2 = NOTE.convertStringToDate(item2.getlastuseddate(), "MM/dd/yyyy");

					return od2.compareTo(od1);
				}
			});

			// End Payment History
		}
		return mProfile;
	}
	
	/**
	 * Reads only the first array element. Its SendOptionEmail and SendOptionMobile keys each hold
	 * an array whose first element carries a digit string; the mobile digits are read from the key
	 * "SendOptionSMS". A null array returns an object with default flags.
	 */
	public static BS_PassengerSetNotifications PassengerNotifications(String json) {
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		BS_PassengerSetNotifications mBS_PassengerSetNotifications = new BS_PassengerSetNotifications();

		if (jsonarray != null) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);

			String Email = NOTE.getNullString(
					NOTE.convertJsonArrayToJsonObj(NOTE.convertJsonObjToJsonArray(jsonobject, "SendOptionEmail"), 0),
					"SendOptionEmail");

			String SMS = NOTE.getNullString(NOTE.convertJsonArrayToJsonObj(NOTE.convertJsonObjToJsonArray(jsonobject, "SendOptionMobile"), 0),
					"SendOptionSMS");

			// Each of the first six characters maps to one notification, set when the digit is 1:
			// confirmation, driver info, on the way, arrived, customer in car and done. For
			// "101001", confirmation, on the way and done are true and the rest false. Both
			// strings must hold at least six digits, or substring and Integer.valueOf throw.
			mBS_PassengerSetNotifications.setHourConfirmationEmail(Integer.valueOf(Email.substring(0, 1)) == 1);
			mBS_PassengerSetNotifications.setDriverInfoEmail(Integer.valueOf(Email.substring(1, 2)) == 1);
			mBS_PassengerSetNotifications.setOnTheWayEmail(Integer.valueOf(Email.substring(2, 3)) == 1);
			mBS_PassengerSetNotifications.setArrivedEmail(Integer.valueOf(Email.substring(3, 4)) == 1);
			mBS_PassengerSetNotifications.setCustomerInCarEmail(Integer.valueOf(Email.substring(4, 5)) == 1);
			mBS_PassengerSetNotifications.setDoneEmail(Integer.valueOf(Email.substring(5, 6)) == 1);

			mBS_PassengerSetNotifications.setHourConfirmationSMS(Integer.valueOf(SMS.substring(0, 1)) == 1);
			mBS_PassengerSetNotifications.setDriverInfoSMS(Integer.valueOf(SMS.substring(1, 2)) == 1);
			mBS_PassengerSetNotifications.setOnTheWaySMS(Integer.valueOf(SMS.substring(2, 3)) == 1);
			mBS_PassengerSetNotifications.setArrivedSMS(Integer.valueOf(SMS.substring(3, 4)) == 1);
			mBS_PassengerSetNotifications.setCustomerInCarSMS(Integer.valueOf(SMS.substring(4, 5)) == 1);
			mBS_PassengerSetNotifications.setDoneSMS(Integer.valueOf(SMS.substring(5, 6)) == 1);
		}
		return mBS_PassengerSetNotifications;
	}

	// Passenger History
	public static ArrayList<BS_PassengerHistory> PassengerHistory(String json) {
		// Maps passenger rows in order, with Pos as the row index. Only CRLF pairs in the email
		// become ";", unlike Profile, which also handles a bare LF.
		ArrayList<BS_PassengerHistory> listPassengerHistory = new ArrayList<BS_PassengerHistory>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				BS_PassengerHistory mQuantityData = new BS_PassengerHistory();

				mQuantityData.setPos(i);
				mQuantityData.setCustomerID(NOTE.getNullString(jsonobject, "customerid"));

				mQuantityData.setEmail(NOTE.getNullString(jsonobject, "email").replace("\r\n", ";"));
				mQuantityData.setFirst_Name(NOTE.getNullString(jsonobject, "first_name"));
				mQuantityData.setLast_Name(NOTE.getNullString(jsonobject, "last_name"));
				mQuantityData.setContactname(NOTE.getNullString(jsonobject, "contactname"));
				mQuantityData.setCompany(NOTE.getNullString(jsonobject, "company"));
				mQuantityData.setMobilephone(NOTE.getNullString(jsonobject, "mobilephone"));

				mQuantityData.setWorkPhone(NOTE.getNullString(jsonobject, "workphone"));
				mQuantityData.setPhone(NOTE.getNullString(jsonobject, "phone"));
				mQuantityData.setVIP(NOTE.getNullBoolean(jsonobject, "VIP"));
				mQuantityData.setWorkphoneext(NOTE.getNullString(jsonobject, "workphoneext"));
				mQuantityData.setEmailOption(NOTE.getNullString(jsonobject, "EmailOption"));
				mQuantityData.setMobileOption(NOTE.getNullString(jsonobject, "MobileOption"));

				mQuantityData.setHotelCardType(NOTE.getNullString(jsonobject, "HotelCardType"));
				mQuantityData.setHotelCardNumber(NOTE.getNullString(jsonobject, "HotelCardNumber"));

				mQuantityData.setLocationName(NOTE.getNullString(jsonobject, "LocationName"));
				mQuantityData.setLocationID(NOTE.getNullString(jsonobject, "LocationID"));

				listPassengerHistory.add(mQuantityData);
			}
		}
		return listPassengerHistory;
	}

	// End Passenger History
	// Default Payment

	public static String DefaultPayment(String json) {
		// Returns the first row's ErrorMessage, or "" when the input is not an array; further rows
		// are ignored.
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		String ErrorMessage = "";
		if (jsonarray != null) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);
			ErrorMessage = NOTE.getNullString(jsonobject, "ErrorMessage");
		}
		return ErrorMessage;
	}

	// End Default Payment

	// Payment History
	public static ArrayList<BS_PaymentHistory> PaymentHistory(String json) {
		// Lists saved payments nested in the first row's "PaymentHistory" array. The account value
		// follows the same rule as in Profile: method "4" is kept as sent, others are decrypted,
		// and failures are logged with the account left unset.
		ArrayList<BS_PaymentHistory> listPaymentHistory = new ArrayList<BS_PaymentHistory>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			JSONArray jJSONArray_PaymentHistory = NOTE.convertJsonObjToJsonArray(NOTE.convertJsonArrayToJsonObj(jsonarray, 0),
					"PaymentHistory");
			if (jJSONArray_PaymentHistory != null) {
				for (int i = 0; i < jJSONArray_PaymentHistory.length(); i++) {
					JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jJSONArray_PaymentHistory, i);
					BS_PaymentHistory mQuantityData = new BS_PaymentHistory();

					mQuantityData.setPos(i);
					mQuantityData.setAcctName(NOTE.getNullString(jsonobject, "acctName"));

					mQuantityData.setCard_ExpDt(NOTE.getNullString(jsonobject, "Card_ExpDt"));
					mQuantityData.setCard_Street(NOTE.getNullString(jsonobject, "Card_Street"));
					mQuantityData.setCard_zip(NOTE.getNullString(jsonobject, "Card_zip"));
					mQuantityData.setPayType(NOTE.getNullString(jsonobject, "PayType"));
					mQuantityData.setPayMethod(NOTE.getNullString(jsonobject, "Paymethod"));
					mQuantityData.setSaveAs(NOTE.getNullString(jsonobject, "SaveAs"));
					mQuantityData.setAcctHistKey(NOTE.getNullString(jsonobject, "AcctHistKey"));
					try {
						if (mQuantityData.getPayMethod().equals("4"))
							mQuantityData.setCustomerAcct(NOTE.getNullString(jsonobject, "CustomerAcct"));
						else
							mQuantityData.setCustomerAcct(NOTE.decrypt(NOTE.getNullString(jsonobject, "CustomerAcct")));
					} catch (Exception ex) {
						MyLog.e("error", ex.toString());
					}

					listPaymentHistory.add(mQuantityData);
				}
			}

		}
		return listPaymentHistory;
	}

	// End Payment History
	// Order Confirmation page

	public static List<String> OrderComfirmation(String json) {
		// Returns Rate followed by Policy from the first row, giving exactly two strings. When the
		// input is not an array, the list is empty.
		List<String> listOrderComfirmation = new ArrayList<String>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);
			listOrderComfirmation.add(NOTE.getNullString(jsonobject, "Rate"));
			listOrderComfirmation.add(NOTE.getNullString(jsonobject, "Policy"));
		}
		return listOrderComfirmation;
	}

	// End Order Confirmation page

	public static String OrderComfirmation_BS(String json) {
		// Reads the policy from the first row under the lowercase key "policy", unlike the
		// "Policy" key read by OrderComfirmation.
		String Policy = "";
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);
			Policy = NOTE.getNullString(jsonobject, "policy");
		}
		return Policy;
	}

	// End Order Confirmation page

	public static Result_Step_1 Result_Step_1(String input) {
		// Reads the result of the first booking step from a bare array; with several rows the last
		// row wins.
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);

		Result_Step_1 mResult_Step_1 = new Result_Step_1();

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mResult_Step_1.setResultCode(NOTE.getNullString(json_data, "ResultID"));

			// Success is decided by ResultID alone. The text "1" marks failure, and any other
			// value, including an empty one, marks success.
			if (mResult_Step_1.getResultCode().equals("1"))
				mResult_Step_1.setResultSucc(false);
			else
				mResult_Step_1.setResultSucc(true);

			mResult_Step_1.setResultDesc(NOTE.getNullString(json_data, "ResultDescription"));
			mResult_Step_1.setTripID(NOTE.getNullString(json_data, "TripID"));

		}

		return mResult_Step_1;
	}

	/**
	 * Copies ResultID and ResultDescription without interpreting them; the last row wins.
	 */
	public static Result_Step_2 Result_Step_2(String input) {
		Result_Step_2 mResult_Step_2 = new Result_Step_2();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(input);
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mResult_Step_2.setResultID(NOTE.getNullString(json_data, "ResultID"));
			mResult_Step_2.setResultDescription(NOTE.getNullString(json_data, "ResultDescription"));
		}
		return mResult_Step_2;
	}

	// SMS
	public static String PushSMS(String json) {
		// Returns the Payload of the last Table row, or "" when there is no array or it has no
		// rows.
		String PAYLOAD = "";
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");
		if (jsonarray != null) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				PAYLOAD = NOTE.getNullString(json_data, "Payload");
			}
		}
		return PAYLOAD;
	}

	// Get Flight Info
	public static ArrayList<FlightInfo> FlightInfo(String info) {
		// ID is the row index, while Pos is 0 for every item. sequence, surl and AirlineInfo are
		// copied from the row unchanged.
		JSONObject job = NOTE.convertStringToJsonObject(info);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		ArrayList<FlightInfo> arrFlightInfo = new ArrayList<FlightInfo>();

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			FlightInfo mFlightInfo = new FlightInfo();

			mFlightInfo.setID(i);
			mFlightInfo.setSequence(NOTE.getNullInteger(json_data, "sequence"));
			mFlightInfo.setSurl(NOTE.getNullString(json_data, "surl"));
			mFlightInfo.setAirlineInfo(NOTE.getNullString(json_data, "AirlineInfo"));

			mFlightInfo.setPos(0);
			arrFlightInfo.add(mFlightInfo);
		}
		return arrFlightInfo;
	}

	// End Flight Info

	// Get Rate
	public static ZoneProfileList Get_Rate(String json) {

		// Every PointToPointList entry writes into the same ZoneProfileList, so the result
		// reflects the last entry of the last row. Returns null when the input is not an array.
		ZoneProfileList mZoneProfileList = new ZoneProfileList();

		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray == null)
			return null;

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);

			JSONArray jJSONArray_PointToPointList = NOTE.convertJsonObjToJsonArray(json_data, "PointToPointList");
			if (jJSONArray_PointToPointList != null) {
				if (jJSONArray_PointToPointList.length() > 0) {
					for (int j = 0; j < jJSONArray_PointToPointList.length(); j++) {
						JSONObject aJSONObject_PointToPointList = NOTE.convertJsonArrayToJsonObj(jJSONArray_PointToPointList, j);

						mZoneProfileList.setVehicleTypeDesc(NOTE.getNullString(aJSONObject_PointToPointList, "VehicleTypeDesc"));
						mZoneProfileList.setVehicleTypeImage(NOTE.getNullString(aJSONObject_PointToPointList, "VehicleTypeImage"));
						mZoneProfileList.setZoneRate(NOTE.getNullString(aJSONObject_PointToPointList, "ZoneRate"));
						mZoneProfileList.setMaxPassengers(NOTE.getNullString(aJSONObject_PointToPointList, "MaxPassengers"));
						mZoneProfileList.setStandardGratuity(NOTE.getNullString(aJSONObject_PointToPointList, "StandardGratuity"));

						mZoneProfileList.setAllInclusiveRate(NOTE.getNullInteger(aJSONObject_PointToPointList, "AllInclusiveRate"));
						mZoneProfileList.setVehicleTypeID(NOTE.getNullString(aJSONObject_PointToPointList, "VehicleTypeID"));
						mZoneProfileList.setZoneProfile(NOTE.getNullString(aJSONObject_PointToPointList, "ZoneProfile"));
						mZoneProfileList.setPickupZone(NOTE.getNullString(aJSONObject_PointToPointList, "PickupZone"));
						mZoneProfileList.setDropoffZone(NOTE.getNullString(aJSONObject_PointToPointList, "DropoffZone"));

						mZoneProfileList.setRateID(NOTE.getNullString(aJSONObject_PointToPointList, "RateID",""));
						// RateID defaults to "" and RateIDGoodFor to -1 when the entry lacks them.
						mZoneProfileList.setRateIDGoodFor(NOTE.getNullInteger(aJSONObject_PointToPointList, "RateIDGoodFor", (-1)));

					}
				}
			}
		}
		return mZoneProfileList;
	}

	// End Get Rate

	// Verify Promotion Code
	public static Promotion PromotionCode(String json) {
		// Builds the promotion from a bare array, returning null when the input is not one; the
		// last row wins.
		Promotion mPromotion = new Promotion();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray == null)
			return null;

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mPromotion.setPromotionCode(NOTE.getNullString(json_data, "PromotionCode"));
			mPromotion.setDayOfTheWeek(NOTE.getNullString(json_data, "DayOfTheWeek"));
			mPromotion.setDayOfTheWeekString(NOTE.getNullString(json_data, "DayOfTheWeekString"));
			mPromotion.setOccasion(NOTE.getNullString(json_data, "Occasion"));
			mPromotion.setVehicleType(NOTE.getNullInteger(json_data, "vehicletype"));

			mPromotion.setDuration(NOTE.getNullDouble(json_data, "duration"));

			// From and to dates use the pattern "MMM dd yyyy hh:mma": a month abbreviation, then a
			// 12-hour time with the AM or PM marker attached directly.
			mPromotion.setFromDate(NOTE.convertStringToDate(NOTE.getNullString(json_data, "FromDate"), "MMM dd yyyy hh:mma"));
			mPromotion.setToDate(NOTE.convertStringToDate(NOTE.getNullString(json_data, "ToDate"), "MMM dd yyyy hh:mma"));

			mPromotion.setStandard_Gratuity(NOTE.getNullDouble(json_data, "Standard_Gratuity"));
			mPromotion.setSpecial_Gratuity(NOTE.getNullDouble(json_data, "Special_Gratuity"));

			// VehicleTypeList
			ArrayList<VehicleTypeList> arrVehicleTypeList = new ArrayList<VehicleTypeList>();
			// Each vehicle type rule carries its hourly rate, fixed rate and fixed hours as
			// doubles. The list is always set, and is empty when the key is missing.
			JSONArray jJSONArray_arrVehicleTypeList = NOTE.convertJsonObjToJsonArray(json_data, "VehicleTypeList");
			if (jJSONArray_arrVehicleTypeList != null) {
				for (int j = 0; j < jJSONArray_arrVehicleTypeList.length(); j++) {
					JSONObject aJSONObjectVehicleTypeList = NOTE.convertJsonArrayToJsonObj(jJSONArray_arrVehicleTypeList, j);
					VehicleTypeList aVehicleTypeList = new VehicleTypeList();
					aVehicleTypeList.setPromotionCode(NOTE.getNullString(aJSONObjectVehicleTypeList, "PromotionCode"));
					aVehicleTypeList.setVehicleType(NOTE.getNullInteger(aJSONObjectVehicleTypeList, "VehicleType"));
					aVehicleTypeList.setHourlyRate(NOTE.getNullDouble(aJSONObjectVehicleTypeList, "HourlyRate"));
					aVehicleTypeList.setFixedRate(NOTE.getNullDouble(aJSONObjectVehicleTypeList, "FixedRate"));

					aVehicleTypeList.setFixedHours(NOTE.getNullDouble(aJSONObjectVehicleTypeList, "FixedHours"));
					aVehicleTypeList.setVehicle_type_desc(NOTE.getNullString(aJSONObjectVehicleTypeList, "vehicle_type_desc"));
					aVehicleTypeList.setMaxPassengers(NOTE.getNullInteger(aJSONObjectVehicleTypeList, "MaxPassengers"));

					arrVehicleTypeList.add(aVehicleTypeList);

				}
			}
			mPromotion.setVehicleTypeList(arrVehicleTypeList);
			// End VehicleTypeList

			// PUDOAddresses
			ArrayList<PUDOPromotion> arrpudoPromotion = new ArrayList<PUDOPromotion>();
			// Lists the pickup and drop-off addresses attached to the promotion. Sequence is
			// parsed as an integer, and ArrOrDep is kept as text.
			JSONArray jJSONArray_arrPUDOPromotion = NOTE.convertJsonObjToJsonArray(json_data, "PUDOAddresses");
			if (jJSONArray_arrPUDOPromotion != null) {
				for (int j = 0; j < jJSONArray_arrPUDOPromotion.length(); j++) {
					JSONObject aJSONObjectPUDOPromotion = NOTE.convertJsonArrayToJsonObj(jJSONArray_arrPUDOPromotion, j);
					PUDOPromotion mpudoPromotion = new PUDOPromotion();

					mpudoPromotion.setPromotionCode(NOTE.getNullString(aJSONObjectPUDOPromotion, "PromotionCode"));
					mpudoPromotion.setSequence(NOTE.getNullInteger(aJSONObjectPUDOPromotion, "Sequence"));
					mpudoPromotion.setAddressType(NOTE.getNullString(aJSONObjectPUDOPromotion, "AddressType"));
					mpudoPromotion.setLandmark(NOTE.getNullString(aJSONObjectPUDOPromotion, "Landmark"));
					mpudoPromotion.setStreet(NOTE.getNullString(aJSONObjectPUDOPromotion, "Street"));
					mpudoPromotion.setCity(NOTE.getNullString(aJSONObjectPUDOPromotion, "City"));
					mpudoPromotion.setState(NOTE.getNullString(aJSONObjectPUDOPromotion, "State"));
					mpudoPromotion.setZip(NOTE.getNullString(aJSONObjectPUDOPromotion, "Zip"));
					mpudoPromotion.setTelephone(NOTE.getNullString(aJSONObjectPUDOPromotion, "Telephone"));
					mpudoPromotion.setAirportCD(NOTE.getNullString(aJSONObjectPUDOPromotion, "AirportCD"));
					mpudoPromotion.setCountry(NOTE.getNullString(aJSONObjectPUDOPromotion, "Country"));
					mpudoPromotion.setArrOrDep(NOTE.getNullString(aJSONObjectPUDOPromotion, "ArrOrDep"));

					arrpudoPromotion.add(mpudoPromotion);
				}
			}
			mPromotion.setPudoPromotion(arrpudoPromotion);
			// End PUDOAddresses

		}

		return mPromotion;
	}

	// End Verify Promotion Code

	public static ArrayList<OfficeHour> BlockDateOfficeHour(String json) {
		// Converts blocked periods and office-hour rules into OfficeHour items. A missing or empty
		// Table gives an empty list.
		ArrayList<OfficeHour> listOfficeHour = new ArrayList<OfficeHour>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		if (jsonarray != null && jsonarray.length() > 0) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				OfficeHour mOfficeHour = new OfficeHour();
				// Date-times use "MM/dd/yyyy hh:mm:ss a", a 12-hour clock with an AM or PM marker.
				mOfficeHour.setFromDateTime(NOTE.convertStringToDate(NOTE.getNullString(jsonobject, "fromdatetime"), "MM/dd/yyyy hh:mm:ss a"));
				mOfficeHour.setToDateTime(NOTE.convertStringToDate(NOTE.getNullString(jsonobject, "todatetime"), "MM/dd/yyyy hh:mm:ss a"));
				// The Java literal "\\n" is a backslash followed by n. So the two-character escape
				// in the message text becomes a space, not a real line break.
				mOfficeHour.setMessage((NOTE.getNullString(jsonobject, "Message").replace("\\n"," ")));
				mOfficeHour.setVehicleType(NOTE.getNullInteger(jsonobject, "vehicletype"));
				mOfficeHour.setFromTime(NOTE.getNullInteger(jsonobject, "Fromtime"));
				mOfficeHour.setToTime(NOTE.getNullInteger(jsonobject, "ToTime"));
				mOfficeHour.setType(NOTE.getNullInteger(jsonobject, "type"));
				mOfficeHour.setAirportCD(NOTE.getNullString(jsonobject, "AirportCD"));
				mOfficeHour.setCity(NOTE.getNullString(jsonobject, "City"));
				mOfficeHour.setDateOfWeek(NOTE.getNullString(jsonobject, "DateOfWeek"));
				listOfficeHour.add(mOfficeHour);
			}
		}
		return listOfficeHour;
	}

	// Check Block Date
	public static CheckBlockDateOfficeHour CheckBlockDateOfficeHour(String json) {
		// Reads BlockOrWarning and Message from a bare array, last row winning; both are kept as
		// text for the caller to compare.
		CheckBlockDateOfficeHour mCheckBlockDateOfficeHour = new CheckBlockDateOfficeHour();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mCheckBlockDateOfficeHour.setBlockOrWarning(NOTE.getNullString(json_data, "BlockOrWarning"));
			mCheckBlockDateOfficeHour.setMessage(NOTE.getNullString(json_data, "Message"));
		}

		return mCheckBlockDateOfficeHour;
	}

	// End Check Block Date

	// Check ZoneRates
	public static String ZoneRates(String json) {
		// Returns the first row's ResultZoneRates text, or "" when the Table is absent or empty.
		String RateID = "";
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		if (jsonarray != null && jsonarray.length() > 0) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);
			RateID = NOTE.getNullString(jsonobject, "ResultZoneRates");
		}

		return RateID;
	}

	// End Check ZoneRates

	// Bonus Program List
	public static ArrayList<BonusProgram> BonusProgramList(String json) {
		// Lists bonus ledger rows in order. Earned and used amounts are doubles, ids and bonus
		// type are integers, and dates stay as text.
		ArrayList<BonusProgram> listBonusProgram = new ArrayList<BonusProgram>();
		JSONObject job = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(job, "Table");

		if (jsonarray != null && jsonarray.length() > 0) {
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				BonusProgram mBonusProgram = new BonusProgram();

				mBonusProgram.setCustomerID(NOTE.getNullInteger(jsonobject, "CustomerID"));
				mBonusProgram.setTripID(NOTE.getNullInteger(jsonobject, "TripID"));
				mBonusProgram.setPickupdate(NOTE.getNullString(jsonobject, "pickupdate"));
				mBonusProgram.setLogDateTimeStamp(NOTE.getNullString(jsonobject, "LogDateTimeStamp"));
				mBonusProgram.setAmountEarned(NOTE.getNullDouble(jsonobject, "AmountEarned"));
				mBonusProgram.setAmountUsed(NOTE.getNullDouble(jsonobject, "AmountUsed"));
				mBonusProgram.setBonusType(NOTE.getNullInteger(jsonobject, "BonusType"));
				mBonusProgram.setDescription(NOTE.getNullString(jsonobject, "Description"));
				listBonusProgram.add(mBonusProgram);
			}
		}

		return listBonusProgram;
	}

	// End Bonus Program List

	// Recently Used Addresses
	public static Recently RecentlyUsedAddresses(String json) {
		// Returns null when no Table array comes back; otherwise the last row's count and trip
		// list are kept. Each trip carries its own nested PUDOAddress array, so the result is a
		// two-level list.
		Recently mRecently = new Recently();

		JSONObject jsonobject = NOTE.convertStringToJsonObject(json);
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(jsonobject, "Table");
		if (jsonarray == null)
			return null;

		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject json_data = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
			mRecently.setCountPUDO(NOTE.getNullInteger(json_data, "CountPUDO",0));

			// PUDOAddresses
			ArrayList<PUDOAddresses> arrPUDOAddresses = new ArrayList<PUDOAddresses>();
			JSONArray jJSONArray_arrPUDOAddresses = NOTE.convertJsonObjToJsonArray(json_data, "PUDOAddresses");
			if (jJSONArray_arrPUDOAddresses != null) {
				for (int j = 0; j < jJSONArray_arrPUDOAddresses.length(); j++) {
					JSONObject aJSONObjectPUDOAddresses = NOTE.convertJsonArrayToJsonObj(jJSONArray_arrPUDOAddresses, j);
					PUDOAddresses aPUDOAddresses = new PUDOAddresses();
					aPUDOAddresses.setTripID(NOTE.getNullInteger(aJSONObjectPUDOAddresses, "TripID",0));
					aPUDOAddresses.setPassenger_Name(NOTE.getNullString(aJSONObjectPUDOAddresses, "Passenger_Name"));
					// pickupdate is parsed with HELP.convertStringToDate and the 12-hour pattern
					// "MM/dd/yyyy hh:mm a", while the other date fields in this class use the NOTE
					// helper.
					aPUDOAddresses.setPickupdate(HELP.convertStringToDate(NOTE.getNullString(aJSONObjectPUDOAddresses, "pickupdate"), "MM/dd/yyyy hh:mm a"));

					// PUDOAddress of each trip
					JSONArray jJSONArray_aPUDOAddresspudoActualPUDOAddresses = NOTE.convertJsonObjToJsonArray(aJSONObjectPUDOAddresses, "PUDOAddress");

					ArrayList<PUDOAddress> arrPUDOAddress = new ArrayList<PUDOAddress>();
					// The inner list is set only when the trip has a PUDOAddress array. A trip
					// without one keeps whatever its constructor provides.
					if (jJSONArray_aPUDOAddresspudoActualPUDOAddresses != null) {
						for (int k = 0; k < jJSONArray_aPUDOAddresspudoActualPUDOAddresses.length(); k++) {
							JSONObject aJSONObjectPUDOAddress = NOTE.convertJsonArrayToJsonObj(jJSONArray_aPUDOAddresspudoActualPUDOAddresses, k);
							PUDOAddress mPUDOAddress = new PUDOAddress();
							mPUDOAddress.setTripID(NOTE.getNullInteger(aJSONObjectPUDOAddress, "TripID",0));
							mPUDOAddress.setAddrType(NOTE.getNullString(aJSONObjectPUDOAddress, "AddrType"));
							mPUDOAddress.setLandmark(NOTE.getNullString(aJSONObjectPUDOAddress, "Landmark"));
							mPUDOAddress.setStreet(NOTE.getNullString(aJSONObjectPUDOAddress, "Street"));
							mPUDOAddress.setCity(NOTE.getNullString(aJSONObjectPUDOAddress, "City"));
							mPUDOAddress.setState(NOTE.getNullString(aJSONObjectPUDOAddress, "State"));
							mPUDOAddress.setZip(NOTE.getNullString(aJSONObjectPUDOAddress, "Zip"));
							mPUDOAddress.setAirportcd(NOTE.getNullString(aJSONObjectPUDOAddress, "Airportcd"));
							mPUDOAddress.setAirportName(NOTE.getNullString(aJSONObjectPUDOAddress, "AirportName"));
							mPUDOAddress.setAirline(NOTE.getNullString(aJSONObjectPUDOAddress, "Airline"));
							mPUDOAddress.setAirlineName(NOTE.getNullString(aJSONObjectPUDOAddress, "AirlineName"));
							mPUDOAddress.setFlight_Nbr(NOTE.getNullString(aJSONObjectPUDOAddress, "Flight_Nbr"));
							mPUDOAddress.setSequence(NOTE.getNullInteger(aJSONObjectPUDOAddress, "sequence"));

							mPUDOAddress.setIterationTime(NOTE.getNullString(aJSONObjectPUDOAddress, "IterationTime"));
							mPUDOAddress.setDuration(NOTE.getNullString(aJSONObjectPUDOAddress, "Duration"));

							arrPUDOAddress.add(mPUDOAddress);
						}
						aPUDOAddresses.setPUDOAddressList(arrPUDOAddress);
					}

					arrPUDOAddresses.add(aPUDOAddresses);
				}
			}
			mRecently.setPUDOAddressesList(arrPUDOAddresses);
			// End PUDOAddresses

		}
		return mRecently;
	}

	// End Recently Used Addresses

	// Get Trip Total
	public static TripTotal GetTripTotal(String json) {
		// Reads the totals from the first Table row only. Amounts and percentages are doubles,
		// while the labels and the additional-charges summary stay text. An empty table returns a
		// TripTotal with its constructor defaults.
		TripTotal mTripTotal = new TripTotal();
		JSONArray jsonarray = NOTE.convertJsonObjToJsonArray(NOTE.convertStringToJsonObject(json), "Table");

		if (jsonarray != null && jsonarray.length() > 0) {
			JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, 0);
			mTripTotal.setTripCharges(NOTE.getNullDouble(jsonobject, "TripCharges"));
			mTripTotal.setTotalAdditionalCharges(NOTE.getNullDouble(jsonobject, "TotalAdditionalCharges"));
			mTripTotal.setLabelTax(NOTE.getNullString(jsonobject, "LabelTax"));
			mTripTotal.setTax_Pct(NOTE.getNullDouble(jsonobject, "Tax_Pct"));
			mTripTotal.setTaxAmount(NOTE.getNullDouble(jsonobject, "TaxAmount"));
			mTripTotal.setLabelGratuity(NOTE.getNullString(jsonobject, "LabelGratuity"));
			mTripTotal.setGratuity_Pct(NOTE.getNullDouble(jsonobject, "Gratuity_Pct"));
			mTripTotal.setGratuityAmount(NOTE.getNullDouble(jsonobject, "GratuityAmount"));
			mTripTotal.setLabelSpecialGratuity(NOTE.getNullString(jsonobject, "LabelSpecialGratuity"));
			mTripTotal.setSpecial_Gratuity(NOTE.getNullDouble(jsonobject, "Special_Gratuity"));
			mTripTotal.setCustomerTotal(NOTE.getNullDouble(jsonobject, "CustomerTotal"));
			mTripTotal.setDeposit(NOTE.getNullDouble(jsonobject, "Deposit"));
			mTripTotal.setTotalDue(NOTE.getNullDouble(jsonobject, "TotalDue"));
			mTripTotal.setListAdditionalCharges(NOTE.getNullString(jsonobject, "ListAdditionalCharges"));
		}

		return mTripTotal;
	}

	// End Get Trip Total

	// Get Customer Number
	public static ArrayList<CustomerNumber> GetCustomerNumber(String json) {
		// Collects the trip id, pickup time and pickup location of each row, all as text and in
		// row order. A null array gives an empty list.
		ArrayList<CustomerNumber> listCustomerNumber = new ArrayList<CustomerNumber>();
		JSONArray jsonarray = NOTE.convertJsonStringToJsonArray(json);
		if (jsonarray != null) {

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject jsonobject = NOTE.convertJsonArrayToJsonObj(jsonarray, i);
				CustomerNumber mAddlCharges = new CustomerNumber();

				mAddlCharges.setTripID(NOTE.getNullString(jsonobject, "TripID"));
				mAddlCharges.setPUTime(NOTE.getNullString(jsonobject, "PUTime"));
				mAddlCharges.setPickupLocation(NOTE.getNullString(jsonobject, "PickupLocation"));

				listCustomerNumber.add(mAddlCharges);
			}
		}
		return listCustomerNumber;
	}
	// End Get Customer Number

}
