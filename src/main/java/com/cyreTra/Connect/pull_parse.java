/*
 * Converts JSON text returned by the server into the app's model objects, lists and result codes.
 * Every method is static and builds fresh objects from its input string, so callers need no
 * instance, share no state and follow no call order. Many methods read a "Table" array from a
 * top-level object, others read a top-level array or a single flat object, and each row is copied
 * field by field through the NOTE helpers (getNullString, getNullInteger, getNullDouble,
 * convertStringToDate). Status-style parsers let each row overwrite the same result, so the last
 * row decides the outcome. parseCategory also joins the server's category names with counts and
 * data cached in the local database.
 */
package com.cyreTra.Connect;

import android.content.Context;
import android.database.Cursor;

import com.cyreTra.Database.Database;
import com.cyreTra.Database.MaintainDatabaseUlitis;
import com.cyreTra.Object.ActivateOnline;
import com.cyreTra.Object.Airline;
import com.cyreTra.Object.Airport;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.Category;
import com.cyreTra.Object.CityStateZip;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.GetRate;
import com.cyreTra.Object.GetRates;
import com.cyreTra.Object.History;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.PM_PassengersList;
import com.cyreTra.Object.PM_TripList;
import com.cyreTra.Object.PassengerMode;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Object.ReceiptCustomerInfo;
import com.cyreTra.Object.ReceiptPassenger;
import com.cyreTra.Object.ReceiptPuDo;
import com.cyreTra.Object.ReceiptResCharges;
import com.cyreTra.Object.ReceiptTable;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Object.Source;
import com.cyreTra.Object.State;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.cyreTra.Util.NOTE.*;

/**
 * The class declares no fields and only static methods, so concurrent calls work on separate
 * objects and nothing carries over from one call to the next.
 */
public class pull_parse {
    /**
     * Flattens each row into two consecutive entries, Result first and then ErrorMessage, so two
     * rows give [result0, error0, result1, error1] and callers must read results at even indexes
     * and messages at odd ones. When the helper yields no array the method returns null rather
     * than an empty list, which lets a caller tell an unreadable response apart from an empty
     * array.
     */
    public static List<String> parserResultErrorMessage(String s){
        List<String> resultList = new ArrayList<String>();
        JSONArray arr = convertJsonStringToJsonArray(s);
        if (arr != null) {
            for(int i = 0; i < arr.length(); i++)
            {
                JSONObject obj = convertJsonArrayToJsonObj(arr, i);
                resultList.add(getNullString(obj, "Result"));
                resultList.add(getNullString(obj,"ErrorMessage"));

            }
        }else {
            return null;
        }
        return resultList;
    }
    /**
     * Only the Name field is read from each row, and the ID is the row's position as text, so the
     * third country gets ID "2". IDs therefore depend on the server's row order and change if that
     * order changes.
     */
    public static ArrayList<Country> parseCountry(String returnResult) {
        ArrayList<Country> resultList = new ArrayList<Country>();
        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = convertJsonArrayToJsonObj(arr, i);
            Country item = new Country();
            item.setID(i+"");
            item.setName(getNullString(obj, "Name"));
            resultList.add(item);
        }
        return resultList;
    }
    /**
     * Builds the state list in two passes: the first copies SYM, NAME and Country and drops
     * nameless rows, and the second numbers the kept rows.
     */
    public static ArrayList<State> parseStateUSA(String returnResult) {
        ArrayList<State> al_State = new ArrayList<State>();
        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = convertJsonArrayToJsonObj(arr, i);
            State item = new State();
            item.setSYM(getNullString(obj, "SYM"));
            item.setNAME(getNullString(obj, "NAME"));
            item.setCountry(getNullString(obj, "Country"));
            // A row is kept only when its NAME is not empty after trimming, so a row whose NAME is
            // only spaces is dropped along with a truly empty one.
            if(!item.getNAME().trim().equals(""))
                al_State.add(item);
        }
        // IDs are assigned only after filtering so they stay contiguous: rows named "A", "", "B"
        // keep two states with IDs "0" and "1", where numbering during the first pass would have
        // given "0" and "2".
        for(int i=0;i<al_State.size();i++)
        {
            al_State.get(i).setID(i+"");
        }
        return al_State;
    }
    /**
     * Reads rows from the "Table" array of a top-level object. When that array is absent the
     * method returns an empty list instead of failing, so callers can iterate the result without a
     * null check.
     */
    public static ArrayList<Source> parserQuestion(String returnResult) {
        ArrayList<Source> resultList = new ArrayList<Source>();
        JSONObject obj = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(obj,"Table");
        if(array!=null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = convertJsonArrayToJsonObj(array, i);
                Source mo = new Source();
                // Pos records the row's position in the server array, while ID is the server's own
                // numeric identifier, so the two are independent values.
                mo.setPos(i);
                mo.setID(getNullInteger(item, "ID"));
                mo.setSource(getNullString(item, "Source"));
                // Only an integer value of exactly 1 counts as visible: 0, 2 or any other number
                // sets the flag to false.
                mo.setWebvisibility(getNullInteger(item, "webvisibility") == 1);

                resultList.add(mo);
            }
        }
        return resultList;
    }
    /**
     * Builds one Category per "Table" row and then looks up a cached row in the local JSON table
     * whose JsonName equals the category name, copying its JsonCount and JsonData. One database
     * connection is opened before the loop and closed after it, so every row's query runs on the
     * same open connection.
     */
    public static ArrayList<Category> parseCategory(String returnResult, Context context) {
        ArrayList<Category> arr_category= new ArrayList<Category>();
        JSONObject json_result = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(json_result,"Table");

        Database L_DB = new Database(context);
        L_DB.open();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = convertJsonArrayToJsonObj(array, i);
            // The constructor receives the row index and the whole raw response string, and the id
            // is then set again to the same index.
            Category item = new Category(i,returnResult);
            item.setId(i);
            item.setCategory(getNullString(obj, "category"));

            // Load the cached count and data of a category with the same name from the db
            StringBuilder sqlBuilder = new StringBuilder("Select * from ").append(MaintainDatabaseUlitis.TABLE_NAME_JSON).append(" where JsonName = '").append(String.valueOf(getNullString(obj, "category")).replace("'", "''")).append("'");
            Cursor cursor = L_DB.selectRecordsFromDB(sqlBuilder.toString(), null);
            // Only the first matching cache row is used. When no row matches, the category keeps
            // whatever count and data its constructor gave it. JsonCount is stored as text and
            // turned into a number with Integer.valueOf, which throws NumberFormatException if the
            // stored text is not a whole number.
            if(cursor!=null && cursor.getCount()!=0){
                cursor.moveToFirst();
                item.setCount(Integer.valueOf(cursor.getString(cursor.getColumnIndex("JsonCount"))));
                item.setJsonData(cursor.getString(cursor.getColumnIndex("JsonData")));
            }
            cursor.close();
            arr_category.add(item);
        }
        // The connection is closed only after every category has been queried, so an exception
        // thrown inside the loop skips this close.
        L_DB.close();

        return arr_category;
    }
    /**
     * Uses org.json directly instead of the NOTE helpers, so malformed text or a missing "Table"
     * key reaches the caller as a JSONException from the JSONObject constructor or getJSONArray.
     * ID holds the row position, id holds the server's identifier string, and the category
     * argument is stamped onto every item because the rows do not carry it.
     */
    public static ArrayList<Location> parseLocation(String returnResult, String category) throws JSONException {
        ArrayList<Location> arr_location = new ArrayList<Location>();
        JSONObject main  = new JSONObject(returnResult);
        JSONArray arr =  main.getJSONArray("Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj = arr.getJSONObject(i);
            Location item = new Location();
            item.setID(i);
            item.setId(getNullString(obj, "id"));
            item.setCategory(category);
            item.setName(getNullString(obj, "name"));
            item.setLocationstreet(getNullString(obj, "locationstreet"));
            item.setPhone(getNullString(obj, "phone"));
            item.setLocationcity(getNullString(obj, "locationcity"));
            item.setLocationstate(getNullString(obj, "locationstate"));
            item.setLocationzip(getNullString(obj, "locationzip"));
            item.setAirportcd(getNullString(obj, "airportcd"));
            item.setDirections(getNullString(obj, "directions"));
            item.setCountry(getNullString(obj, "country"));
            // When the helper returns the literal text "null" for terminal, "0" is stored instead:
            // a terminal of "B" stays "B", while "null" becomes "0". The helper is called twice on
            // the non-null path, once for the test and once for the value.
            item.setTerminal(!getNullString(obj, "terminal").equals("null") ? getNullString(obj, "terminal") : "0");
            // The verified flag is kept as the integer from the server rather than turned into a
            // boolean, unlike webvisibility in parserQuestion.
            item.setVerified(getNullInteger(obj, "verified"));

            arr_location.add(item);
        }
        return arr_location;
    }
    /**
     * Copies each row's city, state, zip and country fields and gives the row its position as ID.
     * The showType argument is copied unchanged onto every item, so all items in one call carry
     * the same caller-supplied value.
     */
    public static ArrayList<CityStateZip> parseCityStateZip(String returnResult, String showType) {
        ArrayList<CityStateZip> arr_cstz = new ArrayList<CityStateZip>();
        JSONObject json_result = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(json_result,"Table");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = convertJsonArrayToJsonObj(array, i);
            CityStateZip item = new CityStateZip();
            item.setID(i+"");
            item.setCityCode(getNullString(obj, "CityCode"));
            item.setCityName(getNullString(obj, "CityName"));
            item.setState(getNullString(obj, "State"));
            item.setZipCode(getNullString(obj, "ZipCode"));
            item.setCountry(getNullString(obj, "Country"));
            item.setShowType(showType);

            arr_cstz.add(item);
        }
        return arr_cstz;
    }
    /**
     * Besides building the list, finds where the requested airportCd sits in it and records that
     * position on the first element only. The comparison calls equals on the airportCd argument,
     * so it must not be null.
     */
    public static ArrayList<Airport> parseAirport(String returnResult, String airportCd) {
        ArrayList<Airport> arr_airport = new ArrayList<Airport>();
        JSONObject json_result = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(json_result,"Table");
        String posAirport = "";
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = convertJsonArrayToJsonObj(array, i);
            Airport item = new Airport();
            item.setID(i+"");
            item.setAirportCd(getNullString(obj, "AirportCd"));
            item.setName(getNullString(obj, "Name"));
            item.setCity(getNullString(obj, "City"));
            item.setCountry(getNullString(obj, "Country"));
            item.setState(getNullString(obj, "State"));
            item.setTitleName(getNullString(obj, "TitleName"));
            // With codes [X, Y, Z] and airportCd Y, posAirport becomes "1". If several rows match,
            // the last matching index wins; if none matches, posAirport stays "".
            if(airportCd.equals(item.getAirportCd())){
                posAirport = i + "";
            }
            arr_airport.add(item);
        }
        // The position is stored only when the list has at least one item, so an empty response
        // carries no position at all, and callers read it from element 0.
        if(arr_airport.size() > 0){
            arr_airport.get(0).setPosAirport(posAirport);
        }
        return arr_airport;
    }
    /**
     * Each airline gets its row position as ID and an empty posAirline. Unlike parseAirport, no
     * matching is done here, so no element records a selected position.
     */
    public static ArrayList<Airline> parseAirline_Q(String returnResult) {
        ArrayList<Airline> arr_airline = new ArrayList<Airline>();
        JSONObject json_result = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(json_result,"Table");
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = convertJsonArrayToJsonObj(array, i);
            Airline item = new Airline();
            item.setID(i+"");
            item.setAirLineCode(getNullString(obj, "AirLineCode"));
            item.setAirLineName(getNullString(obj, "AirLineName"));
            item.setPhone(getNullString(obj, "Phone"));
            item.setFrequentFlyer(getNullString(obj, "FrequentFlyer"));
            item.setPosAirline("");

            arr_airline.add(item);
        }

        return arr_airline;
    }
    /**
     * Builds address-history entries from the "Table" rows, skipping repeated addresses. The dedup
     * key is LandMark, Street and AirportCd joined with "|", and only kept rows receive an ID,
     * counted from 0 without gaps.
     */
    public static ArrayList<History> parseHistory(String returnResult) {
        ArrayList<History> resultList = new ArrayList<History>();
        JSONObject obj = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(obj,"Table");
        String key = "";
        String listKey = "";
        int index = 0;
        for(int i = 0; i < array.length(); i++)
        {
            JSONObject item = convertJsonArrayToJsonObj(array, i);
            History ht = new History();
            ht.setHistKey(getNullString(item, "HistKey"));
            ht.setCustomerID(getNullString(item, "CustomerID"));
            ht.setStreet(getNullString(item, "Street"));
            ht.setApt(getNullString(item, "Apt"));
            ht.setCity(getNullString(item, "City"));
            ht.setCityCd(getNullString(item, "CityCd"));
            ht.setState(getNullString(item, "State"));
            ht.setZip(getNullString(item, "Zip"));
            ht.setMap(getNullString(item, "Map"));
            ht.setLandMark(getNullString(item, "LandMark"));
            // LandMark is copied into both LandMark and LocationDescription, so the two fields
            // always start out equal.
            ht.setLocationDescription(getNullString(item, "LandMark"));
            ht.setDirections(getNullString(item, "Directions"));
            ht.setUsageCount(getNullString(item, "UsageCount"));
            ht.setZone_Profile(getNullString(item, "Zone_Profile"));
            ht.setZone(getNullString(item, "Zone"));

            ht.setPhone(getNullString(item, "Phone"));
            ht.setPhoneExt(getNullString(item, "PhoneExt"));
            ht.setAirportCd(getNullString(item, "AirportCd"));
            ht.setCountry(getNullString(item, "country"));

            ht.setVerified(getNullString(item, "verified"));

            // Remove duplicate addresses from the history
            if(!key.equals(ht.getLandMark() + "|" + ht.getStreet()+ "|" + ht.getAirportCd())){
                // The previous-row key is updated before the second check, so even a row dropped
                // by the listKey search becomes the comparison point for the next row.
                key = ht.getLandMark()+ "|" + ht.getStreet()+ "|" + ht.getAirportCd();
                if(listKey.indexOf(key) == -1){
                    listKey += key;
                    ht.setID(index+"");
                    resultList.add(ht);
                    index = index + 1;
                }
            }
        }
        return resultList;
    }
    /**
     * The list always starts with a placeholder item described as "None", so it is never empty and
     * the server's vehicles begin at index 1. When the helper yields no array, only that
     * placeholder is returned.
     */
    public static ArrayList<Resv_Vehicle> parserVehicle(String returnResult) {
        ArrayList<Resv_Vehicle> resultList = new ArrayList<Resv_Vehicle>();
        {
            Resv_Vehicle item = new Resv_Vehicle();
            item.setVehicleTypeDesc("None");
            resultList.add(item);
        }
        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        if (arr != null) {
            for(int i = 0; i < arr.length(); i++)
            {
                JSONObject obj = convertJsonArrayToJsonObj(arr, i);
                Resv_Vehicle item = new Resv_Vehicle();
                item.setMinHours(getNullString(obj, "MinHours"));
                item.setStandardGratuity(getNullString(obj, "StandardGratuity"));
                item.setRatePerHour(getNullString(obj, "RatePerHour"));
                // vehicle_type and maxOccupancy are read as integers, while MinHours,
                // StandardGratuity and RatePerHour are kept as the server's text.
                item.setVehicleType(getNullInteger(obj, "vehicle_type"));
                item.setVehicleTypeDesc(getNullString(obj, "vehicle_type_desc"));
                item.setMaxOccupancy(getNullInteger(obj,"maxOccupancy" ));
                resultList.add(item);
            }
        }
        return resultList;
    }

    /**
     * Every "Table" row overwrites the same ResultObject, so with two rows the second row's Result
     * and ErrorMessage are what the caller sees. An empty Table returns the object without any
     * setter having been called.
     */
    public static ResultObject parserForgetPassword(String result) {
        ResultObject rSO = new ResultObject();
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            rSO.setResultID(getNullInteger(obj1, "Result"));
            rSO.setResultDes(getNullString(obj1, "ErrorMessage"));
        }
        return rSO;
    }
    /**
     * Follows the same last-row-wins pattern as parserForgetPassword but reads the keys ResultID
     * and ResultDescription instead of Result and ErrorMessage.
     */
    public static ResultObject parserProfilePaymentMessage(String result)
    {
        ResultObject rSO = new ResultObject();
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            rSO.setResultID(getNullInteger(obj1, "ResultID"));
            rSO.setResultDes(getNullString(obj1, "ResultDescription"));
        }
        return rSO;
    }
    /**
     * Uses the same keys and last-row-wins rule as parserProfilePaymentMessage, so both profile
     * save responses are read the same way.
     */
    public static ResultObject parserProfileAddressMessage(String result)
    {
        ResultObject rSO = new ResultObject();
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            rSO.setResultID(getNullInteger(obj1, "ResultID"));
            rSO.setResultDes(getNullString(obj1, "ResultDescription"));
        }
        return rSO;
    }
    /**
     * Takes the first element of the top-level array and, from the first row of each of its three
     * nested arrays, a six-digit text. Positions 0 to 5 of each text set, in order, the hour
     * confirmation, driver info, on the way, arrived, customer in car and done flags for that
     * channel. When the helper yields no array, a ProfileNotification with no flags set is
     * returned instead of null.
     */
    public static ProfileNotification parserProfileLoadNotification(String s)
    {
        ProfileNotification profileNotification = new ProfileNotification();
        JSONArray arr = convertJsonStringToJsonArray(s);
        if (arr != null) {
            JSONObject arrD = NOTE.convertJsonArrayToJsonObj(arr, 0);
            // The email digits come from field SendOptionEmail and the SMS digits from field
            // SendOptionSMS inside the SendOptionMobile array.
            String jo =  getNullString(convertJsonArrayToJsonObj(convertJsonObjToJsonArray(arrD, "SendOptionEmail"), 0) , "SendOptionEmail");
            String jo1 =  getNullString(convertJsonArrayToJsonObj(convertJsonObjToJsonArray(arrD, "SendOptionMobile"), 0) , "SendOptionSMS");
            // The app-channel digits come from the SendOptionMobileAPP array, whose row field is
            // read under the name SendOptionSMS.
            String jo2 =  getNullString(convertJsonArrayToJsonObj(convertJsonObjToJsonArray(arrD, "SendOptionMobileAPP"), 0) , "SendOptionSMS");

            // Each character is parsed with Integer.valueOf and compared with 1. For "110001" the
            // hour confirmation, driver info and done flags are true and the other three false. A
            // non-digit character throws NumberFormatException, and a text shorter than six
            // characters throws StringIndexOutOfBoundsException at the first missing position.
            profileNotification.setHourConfirmationEmail(Integer.valueOf(jo.substring(0, 1)).intValue() == 1);
            profileNotification.setDriverInfoEmail(Integer.valueOf(jo.substring(1, 2)).intValue() == 1);
            profileNotification.setOnTheWayEmail(Integer.valueOf(jo.substring(2, 3)).intValue() == 1);
            profileNotification.setArrivedEmail(Integer.valueOf(jo.substring(3, 4)).intValue() == 1);
            profileNotification.setCustomerInCarEmail(Integer.valueOf(jo.substring(4, 5)).intValue() == 1);
            profileNotification.setDoneEmail(Integer.valueOf(jo.substring(5, 6)).intValue() == 1);

            profileNotification.setHourConfirmationSMS(Integer.valueOf(jo1.substring(0, 1)).intValue() == 1);
            profileNotification.setDriverInfoSMS(Integer.valueOf(jo1.substring(1, 2)).intValue() == 1);
            profileNotification.setOnTheWaySMS(Integer.valueOf(jo1.substring(2, 3)).intValue() == 1);
            profileNotification.setArrivedSMS(Integer.valueOf(jo1.substring(3, 4)).intValue() == 1);
            profileNotification.setCustomerInCarSMS(Integer.valueOf(jo1.substring(4, 5)).intValue() == 1);
            profileNotification.setDoneSMS(Integer.valueOf(jo1.substring(5, 6)).intValue() == 1);

            profileNotification.setHourConfirmationMobile(Integer.valueOf(jo2.substring(0, 1)).intValue() == 1);
            profileNotification.setDriverInfoMobile(Integer.valueOf(jo2.substring(1, 2)).intValue() == 1);
            profileNotification.setOnTheWayMobile(Integer.valueOf(jo2.substring(2, 3)).intValue() == 1);
            profileNotification.setArrivedMobile(Integer.valueOf(jo2.substring(3, 4)).intValue() == 1);
            profileNotification.setCustomerInCarMobile(Integer.valueOf(jo2.substring(4, 5)).intValue() == 1);
            profileNotification.setDoneMobile(Integer.valueOf(jo2.substring(5, 6)).intValue() == 1);
        }
        return  profileNotification;
    }
    /**
     * Reads Result and ErrorMessage like parserForgetPassword, with the last "Table" row deciding
     * the returned values.
     */
    public static ResultObject parserProfileSaveNotification(String result)
    {
        ResultObject rSO = new ResultObject();
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            rSO.setResultID(getNullInteger(obj1, "Result"));
            rSO.setResultDes(getNullString(obj1, "ErrorMessage"));
        }
        return rSO;
    }
    /**
     * Builds one Receipt per "Table" row. PickupDate is parsed with the 24-hour pattern yyyy-MM-dd
     * HH:mm:ss, unlike parseReceiptTable, which uses MM/dd/yyyy hh:mm:ss a, so the two responses
     * must keep their own date layouts.
     */
    public static ArrayList<Receipt> parseReceiptList(String returnResult) {
        ArrayList<Receipt> resultList = new ArrayList<Receipt>();
        JSONObject obj = convertStringToJsonObject(returnResult);
        JSONArray array = convertJsonObjToJsonArray(obj, "Table");
        for(int i = 0; i < array.length(); i++)
        {
            JSONObject item = convertJsonArrayToJsonObj(array, i);
            Receipt mo = new Receipt();
            mo.setArchive(getNullString(item, "Archive"));
            // StatusKey, Paymethod and numofpassengers are read as integers, while TripID and
            // CustomerID stay text.
            mo.setStatusKey(getNullInteger(item, "StatusKey"));
            mo.setTripID(getNullString(item, "TripID"));
            mo.setPickupDate(convertStringToDate(getNullString(item, "PickupDate"), "yyyy-MM-dd HH:mm:ss"));
            mo.setCustomerID(getNullString(item, "CustomerID"));
            mo.setPassenger_Name(getNullString(item, "Passenger_Name"));
            mo.setPuAirportCD(getNullString(item, "puAirportCD"));
            mo.setPuAirline(getNullString(item, "puAirline"));
            mo.setPuFlight_Nbr(getNullString(item, "puFlight_Nbr"));
            mo.setPuFlight_Time(getNullString(item, "puFlight_Time"));
            mo.setPuLandmark(getNullString(item, "puLandmark"));
            mo.setPuStreet(getNullString(item, "puStreet"));
            mo.setPuApt(getNullString(item, "puApt"));
            mo.setPuAirportName(getNullString(item, "puAirportName"));
            mo.setPaymethod(getNullInteger(item, "Paymethod"));
            mo.setGroupName(getNullString(item, "GroupName"));
            mo.setNumofpassengers(getNullInteger(item, "numofpassengers"));
            mo.setCustomerName(getNullString(item, "CustomerName"));

            resultList.add(mo);
        }

        return resultList;
    }
    /**
     * Fills a single ReceiptTable from a top-level array, so with several elements each one
     * overwrites the previous values and replaces the nested lists, and the last element wins.
     * When the helper yields no array, null is returned; an empty array returns a ReceiptTable on
     * which no setter was called.
     */
    public static ReceiptTable parseReceiptTable(String returnResult) {

        ReceiptTable resultItem = new ReceiptTable();
        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        if(arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = convertJsonArrayToJsonObj(arr, i);
                resultItem.setOwnerid(getNullString(obj, "ownerid"));
                resultItem.setPassenger_Name(getNullString(obj, "Passenger_Name"));
                resultItem.setFarm_Status(getNullString(obj, "Farm_Status"));
                resultItem.setDriverid(getNullString(obj, "driverid"));
                resultItem.setFODriverInfo(getNullString(obj, "FODriverInfo"));
                resultItem.setCustomerID(getNullString(obj, "CustomerID"));
                // Receipt dates here use the 12-hour pattern MM/dd/yyyy hh:mm:ss a with an AM/PM
                // marker, and the same pattern is used for DropoffDate and Res_Taken_TimeStamp
                // below.
                resultItem.setPickupDate(convertStringToDate(getNullString(obj, "PickupDate"), "MM/dd/yyyy hh:mm:ss a"));
                resultItem.setVip(getNullString(obj, "vip"));
                resultItem.setPickupPhone(getNullString(obj, "PickupPhone"));
                resultItem.setCard_expdt(getNullString(obj, "card_expdt"));
                resultItem.setGroupName(getNullString(obj, "GroupName"));
                resultItem.setTripID(getNullString(obj, "TripID"));
                resultItem.setCustomerPO(getNullString(obj, "CustomerPO"));
                resultItem.setReservationNumber(getNullString(obj, "ReservationNumber"));

                resultItem.setDeptnumber(getNullString(obj, "deptnumber"));
                resultItem.setNumOfPassengers(getNullString(obj, "NumOfPassengers"));
                // The occasion value is read from the key spelled Occassion.
                resultItem.setOccasion(getNullString(obj, "Occassion"));
                resultItem.setPaymethod(getNullString(obj, "paymethod"));
                resultItem.setAcctName(getNullString(obj, "AcctName"));
                resultItem.setAcctAddr1(getNullString(obj, "AcctAddr1"));
                resultItem.setAcctCity(getNullString(obj, "AcctCity"));
                resultItem.setAcctState(getNullString(obj, "AcctState"));
                resultItem.setAcctZip(getNullString(obj, "AcctZip"));
                resultItem.setDropoffDate(convertStringToDate(getNullString(obj, "DropoffDate"), "MM/dd/yyyy hh:mm:ss a"));
                resultItem.setResNotes3(getNullString(obj, "ResNotes3"));
                resultItem.setResnotes4(getNullString(obj, "resnotes4"));
                resultItem.setResNotes10(getNullString(obj, "ResNotes10"));
                resultItem.setResNotes(getNullString(obj, "ResNotes"));
                resultItem.setBlockTime(getNullString(obj, "blockTime"));
                resultItem.setHourlyInd(getNullString(obj, "HourlyInd"));
                resultItem.setFixedHours(getNullString(obj, "FixedHours"));
                resultItem.setStatuskey(getNullString(obj, "Statuskey"));
                resultItem.setRes_Taken_By(getNullString(obj, "Res_Taken_By"));
                resultItem.setRes_Taken_TimeStamp(convertStringToDate(getNullString(obj, "Res_Taken_TimeStamp"), "MM/dd/yyyy hh:mm:ss a"));
                resultItem.setFarm_Collection(getNullString(obj, "Farm_Collection"));
                resultItem.setEntityName(getNullString(obj, "EntityName"));
                resultItem.setVehicleTypeDesc(getNullString(obj, "vehicleTypeDesc"));
                resultItem.setOccasionAgreement(getNullString(obj, "OccasionAgreement"));
                resultItem.setCancelPolicy(getNullString(obj, "CancelPolicy"));
                resultItem.setOwnerName(getNullString(obj, "OwnerName"));
                resultItem.setLicensePlate(getNullString(obj, "LicensePlate"));
                resultItem.setPager_ID(getNullString(obj, "Pager_ID"));
                resultItem.setVehicleDesc(getNullString(obj, "vehicleDesc"));

                resultItem.setMyCompanyName(getNullString(obj, "MyCompanyName"));
                resultItem.setMyCompanyAddress(getNullString(obj, "MyCompanyAddress"));

                resultItem.setMyCompanyCityStateZip(getNullString(obj, "MyCompanyCityStateZip"));
                resultItem.setMyCompanyEmail(getNullString(obj, "MyCompanyEmail"));
                resultItem.setMyCompanyFax(getNullString(obj, "MyCompanyFax"));
                resultItem.setMyCompanyPhone(getNullString(obj, "MyCompanyPhone"));
                resultItem.setMyCompanyPUC(getNullString(obj, "MyCompanyPUC"));
                resultItem.setMyCompanyTollFree(getNullString(obj, "MyCompanyTollFree"));
                resultItem.setMyCompanyShortTitle(getNullString(obj, "MyCompanyShortTitle"));
                resultItem.setMyCompanyWebsite(getNullString(obj, "MyCompanyWebsite"));
                resultItem.setMyCompanyPolicy10(getNullString(obj, "MyCompanyPolicy10"));


                resultItem.setCustomerAcct(getNullString(obj, "CustomerAcct"));

                resultItem.setHourChargeType(getNullString(obj, "HourChargeType"));
                resultItem.setTaxLabel(getNullString(obj, "TaxLabel"));
                // Rates, gratuity, tax, totals and deposit amounts are read as doubles, while the
                // discount percent and amount fields and TripDiscountAmount stay text, so callers
                // that do arithmetic on discounts must parse those fields themselves.
                resultItem.setHourlyRate(getNullDouble(obj, "HourlyRate"));
                resultItem.setFixedRate(getNullDouble(obj, "FixedRate"));
                resultItem.setBaseChargesAmount(getNullDouble(obj, "BaseChargesAmount"));
                resultItem.setGratuityPercent(getNullDouble(obj, "GratuityPercent"));
                resultItem.setGratuityAmount(getNullDouble(obj, "GratuityAmount"));
                resultItem.setGratuityLabel(getNullString(obj, "GratuityLabel"));
                resultItem.setGratuityPercentLabel(getNullString(obj, "GratuityPercentLabel"));

                resultItem.setTaxPercent(getNullDouble(obj, "TaxPercent"));
                resultItem.setTaxAmount(getNullDouble(obj, "TaxAmount"));
                resultItem.setDiscountPercent(getNullString(obj, "DiscountPercent"));
                resultItem.setDiscountAmount(getNullString(obj, "DiscountAmount"));
                resultItem.setSpecialGratuity(getNullDouble(obj, "SpecialGratuity"));
                resultItem.setTripTotal(getNullDouble(obj, "TripTotal"));
                resultItem.setBalanceDue(getNullDouble(obj, "BalanceDue"));
                resultItem.setDepositAmount(getNullDouble(obj, "DepositAmount"));
                resultItem.setTotalDueLable(getNullString(obj, "TotalDueLable"));
                resultItem.setDepositLable(getNullString(obj, "DepositLable"));
                resultItem.setChargeDate(getNullString(obj, "ChargeDate"));
                resultItem.setChargeAmount(getNullDouble(obj, "ChargeAmount"));

                resultItem.setTripDiscountLabel(getNullString(obj, "TripDiscountLabel"));
                resultItem.setTripDiscountPercentLabel(getNullString(obj, "TripDiscountPercentLabel"));
                resultItem.setTripDiscountAmount(getNullString(obj, "TripDiscountAmount"));
                resultItem.setHours(getNullDouble(obj, "Hours"));


                resultItem.setDepositList(getNullString(obj, "DepositList"));

                ////PassengerList
                ArrayList<ReceiptPassenger> arrReceiptPassenger = new ArrayList<ReceiptPassenger>();
                // Passengers come from the nested PassengerList array. A new list is built and set
                // even when the array is absent, so the receipt then holds an empty list rather
                // than a null one.
                JSONArray arr_passenger = convertJsonObjToJsonArray(obj, "PassengerList");
                if (arr_passenger != null) {
                    for (int j = 0; j < arr_passenger.length(); j++) {
                        JSONObject objPassenger = convertJsonArrayToJsonObj(arr_passenger, j);

                        ReceiptPassenger rPassenger = new ReceiptPassenger();
                        rPassenger.setPrefixTitle(getNullString(objPassenger, "PrefixTitle"));
                        rPassenger.setName(getNullString(objPassenger, "Name"));
                        rPassenger.setSuffixTitle(getNullString(objPassenger, "suffixTitle"));
                        rPassenger.setMobile(getNullString(objPassenger, "mobile"));
                        rPassenger.setWorkPhone(getNullString(objPassenger, "workPhone"));

                        arrReceiptPassenger.add(rPassenger);
                    }

                }
                resultItem.setReceiptPassengerList(arrReceiptPassenger);


                    /* PuDoList*/
                ArrayList<ReceiptPuDo> arrReceiptPuDo = new ArrayList<ReceiptPuDo>();
                // Stops are read from the key PudoList with a lowercase d. Each entry keeps the
                // server's values as text, including sequence, flight and verification fields, so
                // any ordering by Sequence is left to the caller.
                JSONArray arr_PuDo = convertJsonObjToJsonArray(obj, "PudoList");
                if (arr_PuDo != null) {
                    for (int j = 0; j < arr_PuDo.length(); j++) {
                        JSONObject objRPD = convertJsonArrayToJsonObj(arr_PuDo, j);

                        ReceiptPuDo rpd = new ReceiptPuDo();
                        rpd.setTripID(getNullString(objRPD, "TripID"));
                        rpd.setSequence(getNullString(objRPD, "Sequence"));
                        rpd.setAddrType(getNullString(objRPD, "AddrType"));
                        rpd.setStreet(getNullString(objRPD, "Street"));
                        rpd.setApt(getNullString(objRPD, "Apt"));
                        rpd.setCity(getNullString(objRPD, "City"));
                        rpd.setCityCd(getNullString(objRPD, "CityCd"));
                        rpd.setState(getNullString(objRPD, "State"));
                        rpd.setZip(getNullString(objRPD, "Zip"));
                        rpd.setMap(getNullString(objRPD, "Map"));
                        rpd.setLandMark(getNullString(objRPD, "LandMark"));
                        rpd.setDirections(getNullString(objRPD, "Directions"));
                        rpd.setPickUpPhone(getNullString(objRPD, "PickUpPhone"));
                        rpd.setPickUpPhoneExt(getNullString(objRPD, "PickUpPhoneExt"));
                        rpd.setFlight_Time(getNullString(objRPD, "Flight_Time"));
                        rpd.setOriginFlight_Time(getNullString(objRPD, "OriginFlight_Time"));
                        rpd.setFlight_Nbr(getNullString(objRPD, "Flight_Nbr"));
                        rpd.setFlight_Arr_Dep(getNullString(objRPD, "Flight_Arr_Dep"));
                        rpd.setDestination(getNullString(objRPD, "Destination"));
                        rpd.setMeet_Greet(getNullString(objRPD, "Meet_Greet"));
                        rpd.setRound_Trip(getNullString(objRPD, "Round_Trip"));
                        rpd.setAirline(getNullString(objRPD, "Airline"));
                        rpd.setLuggage_Type(getNullString(objRPD, "Luggage_Type"));
                        rpd.setFlight_Time_Text(getNullString(objRPD, "Flight_Time_Text"));
                        rpd.setAirportCd(getNullString(objRPD, "AirportCd"));
                        rpd.setNote(getNullString(objRPD, "Note"));
                        rpd.setIterationTime(getNullString(objRPD, "IterationTime"));
                        rpd.setAddressVerified(getNullString(objRPD, "addressVerified"));
                        rpd.setFlightVerified(getNullString(objRPD, "flightVerified"));
                        rpd.setTerminal(getNullString(objRPD, "Terminal"));
                        rpd.setCountry(getNullString(objRPD, "country"));
                        rpd.setArrDepTime(getNullString(objRPD, "ArrDepTime"));
                        rpd.setArrDepStatus(getNullString(objRPD, "ArrDepStatus"));
                        rpd.setCsAirline(getNullString(objRPD, "csAirline"));
                        rpd.setActualarrivaltime(getNullString(objRPD, "actualarrivaltime"));
                        rpd.setAirportName(getNullString(objRPD, "AirportName"));
                        rpd.setAirlineName(getNullString(objRPD, "AirlineName"));
                        arrReceiptPuDo.add(rpd);
                    }
                }
                resultItem.setReceiptPuDoList(arrReceiptPuDo);

                /* ResChargesList */
                ArrayList<ReceiptResCharges> arrReceiptResCharges = new ArrayList<ReceiptResCharges>();
                // Each charge line keeps its key and description as text and its totalamount as a
                // double.
                JSONArray arr_RC = convertJsonObjToJsonArray(obj, "ResChargesList");
                if (arr_RC != null) {
                    for (int j = 0; j < arr_RC.length(); j++) {
                        JSONObject objRC = convertJsonArrayToJsonObj(arr_RC, j);
                        ReceiptResCharges rsC = new ReceiptResCharges();
                        rsC.setResChargesKey(getNullString(objRC, "resChargesKey"));
                        rsC.setDescription(getNullString(objRC, "Description"));
                        rsC.setTotalamount(getNullDouble(objRC, "totalamount"));
                        arrReceiptResCharges.add(rsC);
                    }
                }
                resultItem.setReceiptResChargesList(arrReceiptResCharges);


                ///Customer Info
                ReceiptCustomerInfo receiptCustomerInfo = new ReceiptCustomerInfo();
                // Only the first CustomerInfo entry is read. Phone, work phone, fax and mobile
                // pass through NOTE.PhoneFormat, while Work_Phone_Ext is stored as received. When
                // the array is absent, an empty ReceiptCustomerInfo is still set.
                JSONArray arr_CustomerInfo = convertJsonObjToJsonArray(obj, "CustomerInfo");
                if(arr_CustomerInfo != null){
                    JSONObject objCustomerInfo = convertJsonArrayToJsonObj(arr_CustomerInfo, 0);
                    {
                        receiptCustomerInfo.setContactName(getNullString(objCustomerInfo, "ContactName"));
                        receiptCustomerInfo.setCompany(getNullString(objCustomerInfo, "Company"));
                        receiptCustomerInfo.setFirst_name(getNullString(objCustomerInfo, "First_name"));
                        receiptCustomerInfo.setLast_Name(getNullString(objCustomerInfo, "Last_Name"));
                        receiptCustomerInfo.setStreet(getNullString(objCustomerInfo, "street"));
                        receiptCustomerInfo.setApt(getNullString(objCustomerInfo, "apt"));
                        receiptCustomerInfo.setCity(getNullString(objCustomerInfo, "City"));
                        receiptCustomerInfo.setState(getNullString(objCustomerInfo, "State"));
                        receiptCustomerInfo.setZip(getNullString(objCustomerInfo, "Zip"));
                        receiptCustomerInfo.setPhone(NOTE.PhoneFormat(getNullString(objCustomerInfo, "Phone")));

                        receiptCustomerInfo.setWork_Phone(NOTE.PhoneFormat(getNullString(objCustomerInfo, "Work_Phone")));
                        receiptCustomerInfo.setWork_Phone_Ext(getNullString(objCustomerInfo, "Work_Phone_Ext"));

                        receiptCustomerInfo.setFax(NOTE.PhoneFormat(getNullString(objCustomerInfo, "Fax")));
                        receiptCustomerInfo.setMobilePhone(NOTE.PhoneFormat(getNullString(objCustomerInfo, "mobilePhone")));
                    }
                }
                resultItem.setReceiptCustomerInfo(receiptCustomerInfo);

            }

        }else {
            return null;
        }
        return resultItem;
    }
    /**
     * Builds a GetRates with a point-to-point list and an hourly list, both made of GetRate items.
     * Flat items set ZoneRate, hourly items set HourlyRate and MinHours, and the fields not set on
     * an item keep whatever value GetRate starts with. Returns null when the helper yields no
     * array; with several elements, the last one's lists and notes win.
     */
    public static GetRates parseGetRates(String returnResult) {
        GetRates resultItem = new GetRates();
        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        if(arr != null){
            for(int i = 0; i < arr.length(); i++) {
                JSONObject obj = convertJsonArrayToJsonObj(arr, i);

                ArrayList<GetRate> arrFlatRate = new ArrayList<GetRate>();
                JSONArray arr_FlatRate = convertJsonObjToJsonArray(obj, "PointToPointList");
                if(arr_FlatRate != null){
                    for(int j = 0; j < arr_FlatRate.length(); j++){
                        JSONObject objFR = convertJsonArrayToJsonObj(arr_FlatRate, j);
                        {
                            GetRate gr = new GetRate();
                            gr.setVehicleTypeDesc(getNullString(objFR, "VehicleTypeDesc"));
                            gr.setVehicleTypeImage(getNullString(objFR, "VehicleTypeImage"));
                            gr.setZoneRate(getNullDouble(objFR, "ZoneRate"));
                            gr.setMaxPassengers(getNullInteger(objFR, "MaxPassengers"));
                            gr.setStandardGratuity(getNullDouble(objFR, "StandardGratuity"));

                            arrFlatRate.add(gr);
                        }
                    }
                }
                // The flat-rate list is set even when PointToPointList is absent, in which case it
                // is empty.
                resultItem.setFlatRateList(arrFlatRate);


                ArrayList<GetRate> arrHourlyRate = new ArrayList<GetRate>();
                JSONArray arr_HourlyRate = convertJsonObjToJsonArray(obj, "HourlyRateList");
                if(arr_HourlyRate != null){
                    for(int j = 0; j < arr_HourlyRate.length(); j++){
                        JSONObject objHR = convertJsonArrayToJsonObj(arr_HourlyRate, j);
                        {
                            GetRate gr = new GetRate();
                            gr.setVehicleTypeDesc(getNullString(objHR, "VehicleTypeDesc"));
                            gr.setVehicleTypeImage(getNullString(objHR, "VehicleTypeImage"));
                            gr.setHourlyRate(getNullDouble(objHR, "HourlyRate"));
                            gr.setMinHours(getNullDouble(objHR, "MinHours"));

                            gr.setMaxPassengers(getNullInteger(objHR, "MaxPassengers"));
                            gr.setStandardGratuity(getNullDouble(objHR, "StandardGratuity"));

                            arrHourlyRate.add(gr);
                        }
                    }
                }
                // The hourly list is set even when HourlyRateList is absent, in which case it is
                // empty.
                resultItem.setHourlyRateList(arrHourlyRate);

                // Both notes are read from the same element as the two lists, so they describe the
                // same rate result.
                resultItem.setGetRateNote(getNullString(obj, "GetRateNote"));
                resultItem.setGetRateNotFoundNote(getNullString(obj, "GetRateNotFoundNote"));
            }
        }else {
            return null;
        }
        return resultItem;
    }
    /**
     * Returns the NewMessageCount of the last "Table" row, or 0 when the table has no rows.
     */
    public static int parserNewMessageCount(String result)
    {
        int returnValue = 0;
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            returnValue = getNullInteger(obj1, "NewMessageCount");
        }
        return returnValue;
    }
    /**
     * Reads the top-level array by position: element 0 carries the TripList and element 1 carries
     * the PassengersList. When the helper yields no array, null is returned instead of an empty
     * PassengerMode.
     */
    public static PassengerMode parsePassengerMode(String returnResult) {
        PassengerMode resultObj = new PassengerMode();

        JSONArray arr = convertJsonStringToJsonArray(returnResult);
        if(arr != null){
            JSONObject obj = convertJsonArrayToJsonObj(arr, 0);
            ArrayList<PM_TripList> arrTripList = new ArrayList<PM_TripList>();
            JSONArray arrTL = convertJsonObjToJsonArray(obj, "TripList");
            if(arrTL != null){
                for(int j = 0; j < arrTL.length(); j++){
                    JSONObject objTL = convertJsonArrayToJsonObj(arrTL, j);
                    {
                        PM_TripList tripList = new PM_TripList();
                        tripList.setContactName(getNullString(objTL, "ContactName"));
                        tripList.setContactCompany(getNullString(objTL, "ContactCompany"));
                        tripList.setGroupName(getNullString(objTL, "GroupName"));
                        tripList.setVehicleType(getNullString(objTL, "VehicleType"));
                        tripList.setVehicleDesc(getNullString(objTL, "VehicleDesc"));
                        tripList.setVehicleLicensePlate(getNullString(objTL, "VehicleLicensePlate"));
                        tripList.setVehicleOrder(getNullString(objTL, "VehicleOrder"));
                        tripList.setFarmStatus(getNullString(objTL, "FarmStatus"));
                        tripList.setFODriverInfo(getNullString(objTL, "FODriverInfo"));
                        tripList.setChauffeurID(getNullString(objTL, "ChauffeurID"));
                        tripList.setChauffeurName(getNullString(objTL, "ChauffeurName"));
                        tripList.setChauffeurPhone(getNullString(objTL, "ChauffeurPhone"));
                        tripList.setTrackingMyVehicleURL(getNullString(objTL, "TrackingMyVehicleURL"));
                        tripList.setChauffeurAddress(getNullString(objTL, "ChauffeurAddress"));
                        tripList.setChauffeurEmail(getNullString(objTL, "ChauffeurEmail"));
                        tripList.setVip(getNullString(objTL, "Vip"));
                        // Pickup date and time are parsed separately, the date with M/d/yy and the
                        // time with HH:mm, so they arrive as two Date values that a caller must
                        // combine itself.
                        tripList.setPUDate(convertStringToDate(getNullString(objTL, "PUDate"), "M/d/yy"));
                        tripList.setFlightViewURL(getNullString(objTL, "FlightViewURL"));
                        tripList.setStatus(getNullString(objTL, "Status"));
                        tripList.setPUTime(convertStringToDate(getNullString(objTL, "PUTime"), "HH:mm"));
                        tripList.setTripID(getNullString(objTL, "TripID"));
                        tripList.setPassenger_Name(getNullString(objTL, "Passenger_Name"));
                        tripList.setTripStage(getNullString(objTL, "TripStage"));
                        tripList.setVehicleID(getNullString(objTL, "VehicleID"));
                        // The vehicle position is read from a key that contains a space, "Vehicle
                        // Position", unlike the other keys in this row.
                        tripList.setVehicle_Position(getNullString(objTL, "Vehicle Position"));
                        tripList.setVehiclePositionAddress(getNullString(objTL, "VehiclePositionAddress"));
                        // NewMessageCount is kept as text here, whereas parserNewMessageCount
                        // reads the same key as an integer.
                        tripList.setNewMessageCount(getNullString(objTL, "NewMessageCount"));
                        tripList.setChauffeurDeviceToken(getNullString(objTL, "ChauffeurDeviceToken"));

                        arrTripList.add(tripList);

                    }
                }
            }
            resultObj.setArrTripList(arrTripList);


            // Passengers are read from the second array element. Both trip rows and passenger rows
            // carry a TripID field.
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, 1);
            ArrayList<PM_PassengersList> arrPassengersList = new ArrayList<PM_PassengersList>();
            JSONArray arrPL = convertJsonObjToJsonArray(obj1, "PassengersList");
            if(arrPL != null){
                for(int j = 0; j < arrPL.length(); j++){
                    JSONObject objPL = convertJsonArrayToJsonObj(arrPL, j);
                    {
                        PM_PassengersList passengersList = new PM_PassengersList();
                        passengersList.setTripID(getNullString(objPL, "TripID"));
                        passengersList.setName(getNullString(objPL, "Name"));
                        passengersList.setPrefixTitle(getNullString(objPL, "prefixTitle"));
                        passengersList.setSuffixTitle(getNullString(objPL, "suffixTitle"));
                        passengersList.setMobile(getNullString(objPL, "Mobile"));
                        passengersList.setWorkphone(getNullString(objPL, "workphone"));
                        arrPassengersList.add(passengersList);

                    }
                }
            }
            resultObj.setArrPassengersList(arrPassengersList);

        }else {
            return null;
        }

        return resultObj;
    }

    /**
     * Reads ReqCurrID from a single top-level object and trims surrounding whitespace, so " 123 "
     * is returned as "123".
     */
    public static String parseReservationNow_1(String returnResult) {
        JSONObject obj = convertStringToJsonObject(returnResult);
        return getNullString(obj,"ReqCurrID").trim();
    }
    /**
     * Copies one flat object into a BN_ReservationNow_2. Coordinates, duration and distance are
     * doubles, the vehicle's maximum passengers and the waiting minutes are integers, and
     * ReqCurrTime is parsed with MM/dd/yyyy hh:mm:ss a. ReqCurrID is stored without the trimming
     * that parseReservationNow_1 applies.
     */
    public static  BN_ReservationNow_2 parseReservationNow_2(String returnResult){
        BN_ReservationNow_2 resultItem = new BN_ReservationNow_2();
        JSONObject obj = convertStringToJsonObject(returnResult);
        {

            resultItem.setAssChauffID(getNullString(obj , "AssChauffID"));
            resultItem.setAssChauffName(getNullString(obj, "AssChauffName"));
            resultItem.setAssChauffLat(getNullDouble(obj, "AssChauffLat"));
            resultItem.setAssChauffLong(getNullDouble(obj, "AssChauffLong"));
            resultItem.setAssChauffAddr(getNullString(obj, "AssChauffAddr"));
            resultItem.setAssVehicleTypeID(getNullString(obj, "AssVehicleTypeID"));
            resultItem.setAssVehicleTypeDesc(getNullString(obj, "AssVehicleTypeDesc"));
            resultItem.setAssVehicleID(getNullString(obj, "AssVehicleID"));
            resultItem.setAssVehicleDesc(getNullString(obj, "AssVehicleDesc"));
            resultItem.setAssVehicleMaxPsngr(getNullInteger(obj, "AssVehicleMaxPsngr"));
            resultItem.setAssClientName(getNullString(obj, "AssClientName"));
            resultItem.setAssDurTime(getNullDouble(obj, "AssDurTime"));
            resultItem.setAssDistance(getNullDouble(obj, "AssDistance"));
            resultItem.setReqVehicleTypeID(getNullString(obj, "ReqVehicleTypeID"));
            resultItem.setReqWaitingMinues(getNullInteger(obj, "ReqWaitingMinues"));
            resultItem.setReqCustAddr(getNullString(obj, "ReqCustAddr"));
            resultItem.setReqCustID(getNullString(obj, "ReqCustID"));
            resultItem.setReqLat(getNullDouble(obj, "ReqLat"));
            resultItem.setReqLong(getNullDouble(obj, "ReqLong"));
            resultItem.setReqCurrID(getNullString(obj, "ReqCurrID"));
            resultItem.setReqPrevID(getNullString(obj, "ReqPrevID"));
            resultItem.setReqStatus(getNullString(obj, "ReqStatus"));
            resultItem.setReqType(getNullString(obj, "ReqType"));
            resultItem.setReqCurrTime(convertStringToDate(getNullString(obj, "ReqCurrTime"),"MM/dd/yyyy hh:mm:ss a"  ));
        }
        return resultItem;
    }
    /**
     * Reads ResultID and ResultDescription from the "Table" rows, with the last row deciding the
     * returned values and an empty table leaving the object untouched.
     */
    public static ResultObject parserLoadNewCustomer(String result) {

        ResultObject rSO = new ResultObject();
        JSONObject obj = convertStringToJsonObject(result);
        JSONArray arr =  convertJsonObjToJsonArray(obj,"Table");
        for(int i = 0; i < arr.length(); i++)
        {
            JSONObject obj1 = convertJsonArrayToJsonObj(arr, i);
            rSO.setResultID(getNullInteger(obj1, "ResultID"));
            rSO.setResultDes(getNullString(obj1, "ResultDescription"));
        }
        return rSO;
    }

    /**
     * Reuses ResultObject for a flat object: EnableActivateOnline goes into ResultID and
     * DefaultMessage into ResultDes. These are the same keys parserActivateOnline reads, so either
     * parser can handle the same response.
     */
    public static ResultObject parserLoadMenuActivateOnline(String returnResult){
        ResultObject rSO = new ResultObject();

        JSONObject obj = convertStringToJsonObject(returnResult);
        {
            rSO.setResultID(getNullInteger(obj, "EnableActivateOnline"));
            rSO.setResultDes(getNullString(obj, "DefaultMessage"));
        }

        return rSO;
    }

    /**
     * Reads the activation settings from one flat object. Only the forgot-password message passes
     * a fallback text as a third argument to getNullString; the other fields use the two-argument
     * form.
     */
    public static ActivateOnline parserActivateOnline(String returnResult) {

        ActivateOnline actOl = new ActivateOnline();
        JSONObject obj = convertStringToJsonObject(returnResult);
        {
            actOl.setEnableActivateOnline(getNullInteger(obj, "EnableActivateOnline"));
            actOl.setDefaultMessage(getNullString(obj, "DefaultMessage"));
            actOl.setForgotPassword_DisclaimMessage(getNullString(obj, "ForgotPassword_DisclaimMessage",
                    "If you do not remember your Email or User ID, please contact your Provider for assistance."));
            actOl.setContactUs_DisclaimMessage(getNullString(obj, "ContactUs_DisclaimMessage"));
        }

        return actOl;
    }
}
