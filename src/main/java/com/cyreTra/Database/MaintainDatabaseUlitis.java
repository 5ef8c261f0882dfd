/*
 * Wraps a SQLite store behind one class: it holds the table names and CREATE TABLE statements, and
 * turns Category and Location objects into rows and back. Each method builds SQL text or fills the
 * shared contentValues buffer, then hands the work to the Database object that the constructor
 * fetched. Reads walk the returned Cursor and close it before returning. No method here opens the
 * database, so callers use onpenDatabase before queries and closeDatabase after them.
 */
package com.cyreTra.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cyreTra.Object.Category;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * MaintainDatabaseUlitis, MaintainDatabaseUlitis
 * <p/>
 * Process interface with Database
 */
public class MaintainDatabaseUlitis {

    /**
     * Table names are shared by the CREATE statements, the queries and the insert and update
     * calls, so renaming one here changes every statement that uses it.
     */
    public static String TABLE_NAME_AIRPORTS = "Airports";
    public static String TABLE_NAME_CITY_STATE_ZIP = "City_State_Zip";
    public static String TABLE_NAME_AIRLINES = "Airlines";
    public static String TABLE_NAME_DEFAULT_TERMINALS = "Default_Terminals";
    public static String TABLE_NAME_COUNTRIES = "Countries";
    public static String TABLE_NAME_CATEGORY = "Category";
    public static String TABLE_NAME_DETAIL_CATEGORY = "Detail_Category";
    public static String TABLE_NAME_JSON = "Json";

    /**
     * Every column other than the autoincrement id is declared not null, so each insert into these
     * tables must supply all of them.
     */
    public static String CREATE_TABLE_JSON = "CREATE TABLE " + TABLE_NAME_JSON + "("
            + "id integer primary key autoincrement, "
            + "JsonName text not null,"
            + "JsonData text not null,"
            + "JsonCount text not null);";

    public String CREATE_CATEGORY = "CREATE TABLE " + TABLE_NAME_CATEGORY + "("
            + "id integer primary key autoincrement,"
            + "category text not null);";

    /**
     * The key here is idd. The id column is text that holds the location's own id, and the lookups
     * in this class match on id and nameCategory, not on idd.
     */
    public String CREATE_DETAIL_CATEGORY = "CREATE TABLE " + TABLE_NAME_DETAIL_CATEGORY
            + "(idd integer primary key autoincrement,"
            + "id text not null,"
            + "name text not null,"
            + "locationstreet text not null,"
            + "phone text not null,"
            + "locationcity text not null,"
            + "locationstate text not null,"
            + "locationzip text not null,"
            + "airportcd text not null, directions text not null,"
            + "country text not null,"
            + "terminal text not null,"
            + "nameCategory text not null,"
            + "verified text not null);";

    public String CREATE_CITY_STATE_ZIP = "CREATE TABLE " + TABLE_NAME_CITY_STATE_ZIP + "("
            + "id integer primary key autoincrement, "
            + "CityCode text not null,"
            + "CityName text not null,"
            + "State text not null,"
            + "ZipCode text not null,"
            + "Country text not null);";

    public String CREATE_COUNTRY = "CREATE TABLE " + TABLE_NAME_COUNTRIES + "("
            + "id integer primary key autoincrement,"
            + "name text not null);";

    public String CREATE_AIRPORT = "CREATE TABLE " + TABLE_NAME_AIRPORTS + "("
            + "id integer primary key autoincrement, "
            + "TitleName text not null,"
            + "AirportCd text not null,"
            + "Name text not null,"
            + "City text not null,"
            + "State text not null,"
            + "Country text not null,"
            + "LocationID text not null,"
            + "Notes text not null,"
            + "Terminal text not null,"
            + "Meet_Greet text not null,"
            + "isInternationalAirport text not null,"
            + "timeZone text not null);";

    public String CREATE_AIRLINE = "CREATE TABLE " + TABLE_NAME_AIRLINES + "("
            + "id integer primary key autoincrement, "
            + "AirLineCode text not null,"
            + "AirLineName text not null,"
            + "Phone text not null,"
            + "FrequentFlyer text not null);";

    public String CREATE_DEFAULT_TERMINALS = "CREATE TABLE " + TABLE_NAME_DEFAULT_TERMINALS + "("
            + "id integer primary key autoincrement, "
            + "Name text not null);";

    /**
     * One buffer is reused across calls. Most methods clear it before filling it.
     * insertDataToCategory does not clear it and only overwrites the category key.
     */
    ContentValues contentValues = new ContentValues();
    private Context context;
    private Database database;

	
	/*
     *  constructor
	 *  onject of class database
	 */

    public MaintainDatabaseUlitis(Context context) {
        super();
        this.context = context;
        // Every query and write below goes through the Database object obtained here.
        database = Database.getDBAdapterInstance(this.context);
    }

	
	/*
     * function return values boolean,if function run is database open nuless else return database is not open
	 */

    public boolean onpenDatabase() {
        // Passes back whatever boolean open() gives, without changing it.
        return database.open();
    }

    /*
     * this function closes the database
     */

    public void closeDatabase() {
        database.close();
    }

    /**
     * getCategoryFromDatabase
     *
     * @param nameCategory
     * @return Category
     * @description Returns category from data
     */
    public Category getCategoryFromDatabase(String nameCategory) {

        // The category name is bound as a ? argument, so it is never pasted into the SQL text.
        String SELECT_CATEGORY = "Select * from " + TABLE_NAME_CATEGORY + " where category=?";

        Cursor cursor = database.selectRecordsFromDB(SELECT_CATEGORY, new String[]{nameCategory});

        // A null cursor and an empty result both end in null, so callers can't tell a failed query
        // from a missing category.
        if (cursor != null) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            // Columns are read by position: 0 is id and 1 is category, matching the column order
            // in CREATE_CATEGORY.
            Category category = new Category(cursor.getInt(0), cursor
                    .getString(1));

            cursor.close();
            return category;
        }

        return null;
    }

    /**
     * getAllCategoryFromDatabase
     *
     * @return List<Category>
     * @description  category from database
     */
    public List<Category> getAllCategoryFromDatabase() {
        List<Category> listCaytegory = new ArrayList<Category>();

        String SELECT_CATEGORY = "Select * from " + TABLE_NAME_CATEGORY;

        Cursor cursor = database.selectRecordsFromDB(SELECT_CATEGORY, null);

        if (cursor != null) {
            // On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and an empty list is returned. Null comes back only when the cursor itself
            // is null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Category category = new Category(cursor.getInt(0), cursor
                        .getString(1));
                listCaytegory.add(category);

                cursor.moveToNext();
            }

            cursor.close();
            return listCaytegory;
        }

        return null;
    }

    /**
     * insertDataToCategory
     *
     * @param listCategory
     * @return int
     * @description Inseart categroy from data
     */
    public int insertDataToCategory(List<Category> listCategory) {
        // The counter starts at -1 and goes up once per element, so the result is the list size
        // minus one. Three categories give 2, and an empty list gives -1. The results of the
        // inserts are not checked.
        int i = -1;
        for (Category category : listCategory) {
            contentValues.put("category", category.getCategory());
            database.insertRecordInDB(TABLE_NAME_CATEGORY, contentValues);
            i++;
        }
        return i;
    }

    /**
     * updateDataToCategory
     *
     * @param category
     * @return int
     * @description update category  to database
     */
    public int updateDataToCategory(Category category) {
        contentValues.clear();
        contentValues.put("category", category.getCategory());

        // The row is chosen by concatenating the numeric id into the where clause. For example, id
        // 7 gives "id=7". The return value is whatever updateRecordsInDB reports.
        return database.updateRecordsInDB(TABLE_NAME_CATEGORY, contentValues,
                "id=" + category.getId(), null);
    }

    /**
     * getCountryFromDatabase
     *
     * @param nameCountry
     * @return Country
     * @description Get country from database
     */
    public Country getCountryFromDatabase(String nameCountry) {
        return null;
    }

    /**
     * insertDataToCountry
     *
     * @param listCountry
     * @return int
     * @description Insert country to database
     */
    public int insertDataToCountry(List<Country> listCountry) {
        return 0;
    }

    /**
     * updateDataToCountry
     *
     * @param country
     * @return boolean
     * @description update country to database
     */
    public boolean updateDataToCountry(Country country) {
        return false;
    }

    /**
     * countLocaltionFormCategory
     *
     * @param idcategory
     * @return int
     * @description number of records in table "Detail_Category" with the given nameCategory
     */
    public int countLocaltionFormCategory(String idcategory) {
        // Counts Detail_Category rows whose nameCategory equals the argument. The argument is
        // matched against the name column, not a numeric id.
        return database.numberColInTable(TABLE_NAME_DETAIL_CATEGORY, "nameCategory", idcategory);

    }

    /**
     * insertDataToDetailCategory
     *
     * @param listLocation
     * @return int
     * @description inseart data to database
     */
    public int insertDataToDetailCategory(List<Location> listLocation) {
        int i = -1;
        // The buffer is cleared before the first row and again after each insert, so no values
        // carry over from earlier calls or earlier rows.
        contentValues.clear();
        for (Location location : listLocation) {
            // The id column is filled from getIntId here, while the update path below uses getId.
            contentValues.put("id", location.getIntId());
            contentValues.put("name", location.getName());
            contentValues.put("phone", location.getPhone());
            contentValues.put("locationcity", location.getLocationcity());
            contentValues.put("locationstate", location.getLocationstate());
            contentValues.put("locationstreet", location.getLocationstreet());
            contentValues.put("locationzip", location.getLocationzip());
            contentValues.put("country", location.getCountry());
            contentValues.put("directions", location.getDirections());
            contentValues.put("verified", location.getVerified());
            contentValues.put("terminal", location.getTerminal());
            contentValues.put("airportcd", location.getAirportcd());
            contentValues.put("nameCategory", location.getCategory());
            database.insertRecordInDB(TABLE_NAME_DETAIL_CATEGORY, contentValues);
            contentValues.clear();
            i++;
        }
        // Like insertDataToCategory, this returns the list size minus one, so two locations give 1
        // and an empty list gives -1.
        return i;
    }

    /**
     * updateDataToCategory
     *
     * @param location
     * @return int
     * @description location update to table
     */
    public int updateDataToCategory(Location location) {
        // The method works in two steps. It first inserts a new Detail_Category row built from the
        // location, then updates the Category table row whose id equals the location's id.
        contentValues.clear();
        contentValues.put("id", location.getId());
        contentValues.put("name", location.getName());
        contentValues.put("phone", location.getPhone());
        contentValues.put("locationcity", location.getLocationcity());
        contentValues.put("locationstate", location.getLocationstate());
        contentValues.put("locationstreet", location.getLocationstreet());
        contentValues.put("locationzip", location.getLocationzip());
        contentValues.put("country", location.getCountry());
        contentValues.put("directions", location.getDirections());
        contentValues.put("verified", location.getVerified());
        contentValues.put("terminal", location.getTerminal());
        contentValues.put("airportcd", location.getAirportcd());
        contentValues.put("nameCategory", location.getCategory());
        // This call inserts a row rather than updating one, so each call adds another
        // Detail_Category row.
        database.insertRecordInDB(TABLE_NAME_DETAIL_CATEGORY, contentValues);
        contentValues.clear();
        // The buffer is cleared and refilled so that the Category update sets only the category
        // column.
        contentValues.put("category", location.getCategory());

        // The result is the value returned by the Category update. The earlier insert into
        // Detail_Category does not affect it.
        return database.updateRecordsInDB(TABLE_NAME_CATEGORY, contentValues,
                "id=" + location.getId(), null);
    }

    /**
     * getAllLocationFromDatabaseWithNameCategory
     *
     * @param namecategory
     * @return List<Location>
     * @description function returm data in database with name is parameter
     */
    public List<Location> getAllLocationFromDatabaseWithNameCategory(String namecategory) {
        List<Location> listCaytegory = new ArrayList<Location>();
        String SELECT_CATEGORY = "Select * From "
                + TABLE_NAME_DETAIL_CATEGORY + " where nameCategory=?";

        Cursor cursor = database.selectRecordsFromDB(SELECT_CATEGORY, new String[]{namecategory});

        if (cursor != null) {
            // An empty result leaves isAfterLast true, so an empty list is returned. Null is
            // returned only when the cursor is null.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Location location = new Location();
                // Columns are looked up by name, so the order of columns in the table does not
                // matter to this mapping.
                location.setId(cursor.getInt(cursor.getColumnIndex("id")));
                location.setName(cursor.getString(cursor.getColumnIndex("name")));
                location.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
                location.setLocationcity(cursor.getString(cursor.getColumnIndex("locationcity")));
                location.setLocationstate(cursor.getString(cursor.getColumnIndex("locationstate")));
                location.setLocationstreet(cursor.getString(cursor.getColumnIndex("locationstreet")));
                location.setLocationzip(cursor.getString(cursor.getColumnIndex("locationzip")));
                location.setCountry(cursor.getString(cursor.getColumnIndex("country")));
                location.setDirections(cursor.getString(cursor.getColumnIndex("directions")));
                // verified is read as text and parsed. A stored value that is not an integer makes
                // Integer.valueOf throw NumberFormatException, and the cursor is then not closed.
                location.setVerified(Integer.valueOf(cursor.getString(cursor.getColumnIndex("verified"))));
                location.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
                location.setCategory(cursor.getString(cursor.getColumnIndex("nameCategory")));
                listCaytegory.add(location);

                cursor.moveToNext();
            }

            cursor.close();
            return listCaytegory;
        }

        return null;
    }

    /**
     * getLocationFromDatabase
     *
     * @param id
     * @return Location
     * @description getLocationFrom database
     */
    public Location getLocationFromDatabase(int id) {
        // The id is concatenated inside quotes to match the text id column. For example, id 42
        // gives where id='42'.
        String SELECT_CATEGORY = "Select * from "
                + TABLE_NAME_DETAIL_CATEGORY + " where id='" + id + "'";

        Cursor cursor = database.selectRecordsFromDB(SELECT_CATEGORY, null);

        if (cursor != null) {
            // Only the first matching row is mapped. Any further rows with the same id are
            // ignored, and no match returns null.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return null;
            }
            Location loaction = new Location();
            loaction.setId(cursor.getInt(cursor.getColumnIndex("id")));
            loaction.setName(cursor.getString(cursor.getColumnIndex("name")));
            loaction.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            loaction.setLocationcity(cursor.getString(cursor.getColumnIndex("locationcity")));
            loaction.setLocationstate(cursor.getString(cursor.getColumnIndex("locationstate")));
            loaction.setLocationstreet(cursor.getString(cursor.getColumnIndex("locationstreet")));
            loaction.setLocationzip(cursor.getString(cursor.getColumnIndex("locationzip")));
            loaction.setCountry(cursor.getString(cursor.getColumnIndex("country")));
            loaction.setDirections(cursor.getString(cursor.getColumnIndex("directions")));
            // This reads the same fields as getAllLocationFromDatabaseWithNameCategory, and
            // verified must parse as an integer here too.
            loaction.setVerified(Integer.valueOf(cursor.getString(cursor.getColumnIndex("verified"))));
            loaction.setTerminal(cursor.getString(cursor.getColumnIndex("terminal")));
            loaction.setCategory(cursor.getString(cursor.getColumnIndex("nameCategory")));
            cursor.close();
            return loaction;
        }

        return null;
    }

    /**
     * Gives callers direct access to the same Database object this class uses, so statements run
     * through it share that object's open or closed state.
     */
    public Database getDatabase() {
        return database;
    }

}
