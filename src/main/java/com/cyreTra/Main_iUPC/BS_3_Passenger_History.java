/*
 * Lets the user pick a passenger for a booking and return that choice to the calling screen, in
 * one of two modes picked by a character of the login's web option string. In list mode the
 * activity downloads the customer list for the logged-in customer and shows it in lv1,
 * preselecting the entry whose name matches the PassengerName extra. In search mode it keeps a
 * per-user JSON customer list cached in the Customer table, filters it locally by card number or
 * name into lv2, and a tap there downloads that customer's numbers into lv3. All network calls go
 * through TaskProcess, whose request code travels with the response so onPostExecute knows which
 * list to fill.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Passenger_History;
import com.cyreTra.Adapter.Adapter_Passenger_Location;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Object.CustomerNumber;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds both modes' views and lists at once; only one of llNormal or llSearch is visible, and
 * onClick uses that visibility to decide which adapter's selection to return.
 */
public class BS_3_Passenger_History extends A0_Activity_Setting implements View.OnClickListener {
    private Button btnBack_;
    private Button btnNext_;
    private Button btnCancel_Order_;
    private Button btnSummary_;
    private Button btnRefresh, btnSearch;
    private EditText edtSearch;
    private TextView tvTitle, tvMessError;
    private LinearLayout llNormal, llSearch;
    private ListView lv1, lv2, lv3;
    /**
     * arrPassenger backs the list-mode view, arrTemp holds the full parsed customer list that
     * searches run over, and arrSearch is rebuilt from arrTemp on each search.
     */
    private ArrayList<BS_PassengerHistory> arrPassenger, arrSearch, arrTemp;
    private ArrayList<CustomerNumber> arrLocation;
    private Adapter_Passenger_History adapterPassenger, adapterSearch;
    private Adapter_Passenger_Location adapterLocation;
    private RadioButton rbCardNumber, rbCardName;
    private RadioGroup rgSearch;
    /**
     * Read once from MyApp in onCreate and only passed on to the cancel-order dialog.
     */
    private int BookType;
    private String PassengerName;

    /**
     * Request codes passed to TaskProcess and echoed back as the prefix of its result; the _EN
     * codes send their fields as one encrypted TokenizedParams value, the others as separate named
     * parameters.
     */
    private int PASSENGER_LIST = 1;
    private int LOAD_PROFILE = 2;
    private int HOTEL_LIST = 3;
    private int CLUB_NUMBER_LIST = 4;
    private int PASSENGER_LIST_EN = 5;
    private int HOTEL_LIST_EN = 6;
    private int CLUB_NUMBER_LIST_EN = 7;
    private int LOAD_PROFILE_EN = 8;
    /**
     * Customer ID of the last row tapped in lv2; it must be set before the CLUB_NUMBER_LIST_EN
     * request is started because doInBackground reads it.
     */
    private String sCustomerSelected;
    /**
     * Raw JSON of the cached customer list; the empty string means no cached copy was found, which
     * makes onCreate download it.
     */
    private String jsonCustomer = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_3_passenger_history);
        // Applies the slide-in window animation and keeps the soft keyboard hidden until the
        // search field is touched.
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MyApp myApp = ((MyApp) getApplicationContext());
        BookType = myApp.getBookType();

        // PassengerName must be read before any list loads, since onPostExecute uses it to
        // preselect a row.
        getIntentData();
        getCompoment();

        // Character index 4 of the web option string picks the mode, so the string needs at least
        // five characters here and six for the check at index 5 below; '1' means list mode, which
        // wipes this user's cached customer JSON and fetches a fresh passenger list.
        if (myApp.getLoginP().getiLivery_WebOption().substring(4, 5).equals("1")) {
            btnRefresh.setVisibility(View.GONE);
            llSearch.setVisibility(View.GONE);
            llNormal.setVisibility(View.VISIBLE);

            deleteData();
            new TaskProcess().execute(PASSENGER_LIST_EN);
        } else {
            btnRefresh.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.VISIBLE);
            llNormal.setVisibility(View.GONE);

            // Use the cached customer list if there is one, otherwise load it
            getDataFromDB();
            // When the cache is empty, arrTemp stays null until the HOTEL_LIST_EN response
            // arrives, and a search made before then finds nothing.
            if (jsonCustomer.equals(""))
                new TaskProcess().execute(HOTEL_LIST_EN);
            else
                arrTemp = Parse.PassengerHistory(jsonCustomer);

            // Character index 5 set to '1' hides the radio group; the search then keeps the
            // default radio button's mode.
            if (myApp.getLoginP().getiLivery_WebOption().substring(5, 6).equals("1")) {
                rgSearch.setVisibility(View.GONE);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private void getDataFromDB() {
        MyApp myApp = ((MyApp) getApplicationContext());
        Database database = Database.getDBAdapterInstance(this);
        database.openDataBase();
        Cursor cursor = database.selectRecordsFromDB("select * from Customer", null);
        cursor.moveToFirst();

        while (cursor.isAfterLast() == false) {
            String UserName = cursor.getString(cursor.getColumnIndex("UserName"));
            String Json = cursor.getString(cursor.getColumnIndex("Json"));

            if(UserName.toUpperCase().equals(myApp.getsUserID().toUpperCase())) {
                jsonCustomer = Json;
            }

            cursor.moveToNext();
        }

        cursor.close();
        database.close();
    }

    /**
     * Stores jsonCustomer under the current user ID; callers run deleteData first so the table
     * keeps one row for this user.
     */
    private void insertData() {
        MyApp myApp = ((MyApp) getApplicationContext());
        Database database = Database.getDBAdapterInstance(this);
        database.openDataBase();
        ContentValues values = new ContentValues();

        values.put("UserName", myApp.getsUserID());
        values.put("Json", jsonCustomer);
        database.insertRecordInDB("Customer", values);
        database.close();
    }

    /**
     * Deletes by exact UserName match, unlike the case-insensitive compare used when reading.
     */
    private void deleteData() {
        MyApp myApp = ((MyApp) getApplicationContext());
        Database database = Database.getDBAdapterInstance(this);
        database.openDataBase();

        database.deleteRecordInDB("Customer", "UserName = ?", new String[]{String.valueOf(myApp.getsUserID())});
        database.close();
    }

    /**
     * Requests the profile only when MyApp has none, so returning to this screen does not refetch
     * it.
     */
    private void LoadProfile() {
        MyApp myApp = ((MyApp) getApplicationContext());
        if (myApp.getProfile() == null)
            new TaskProcess().execute(LOAD_PROFILE_EN);
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter and list references and detaches lv1's adapter once the activity is
        // destroyed.
        super.onDestroy();

        this.adapterPassenger = null;
        this.arrPassenger = null;
        this.lv1.setAdapter(null);
        finish();
    }

    /**
     * Finds every view, sets fixed labels and wires all click handlers to this activity; the
     * refresh button reuses the generic top bar button.
     */
    private void getCompoment() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Passengers");

        lv1 = (ListView) findViewById(R.id.lv1);
        lv2 = (ListView) findViewById(R.id.lv2);
        lv3 = (ListView) findViewById(R.id.lv3);
        tvMessError = (TextView) findViewById(R.id.tvMessError);

        edtSearch = (EditText) findViewById(R.id.edtSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        btnRefresh = (Button) findViewById(R.id.btn_top_2);
        btnRefresh.setText("Refresh");

        tvMessError.setVisibility(View.GONE);

        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        llNormal = (LinearLayout) findViewById(R.id.llNormal);

        rbCardNumber = (RadioButton) findViewById(R.id.rbCardNumber);
        rbCardName = (RadioButton) findViewById(R.id.rbCardName);
        rgSearch = (RadioGroup) findViewById(R.id.rgSearch);
        // Only the hint changes when the search mode changes; the search itself reads rbCardNumber
        // again when btnSearch is pressed.
        rgSearch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbCardNumber.isChecked())
                    edtSearch.setHint("Enter Player Card Number");
                else
                    edtSearch.setHint("Enter Card Name");
            }
        });

        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
        btnRefresh.setOnClickListener(this);

        // A zero divider height and transparent cache color hint let list rows draw without
        // separators over the screen background.
        lv1.setDividerHeight(0);
        lv1.setCacheColorHint(0x00000000);
        lv1.setTextFilterEnabled(true);
        lv1.setItemsCanFocus(true);

        // List mode: a tap only records the selection in the adapter using customer ID, card
        // number and location ID, and btnNext_ later reads it back with getItemSelected.
        lv1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                BS_PassengerHistory e = (BS_PassengerHistory) adapterPassenger.getItem(position);
                adapterPassenger.setItemSelected(e.getCustomerID(), e.getHotelCardNumber(), e.getLocationID());
            }
        });

        // Search mode: a tap records the selection and then fetches that customer's numbers, which
        // replace lv3's content in onPostExecute.
        lv2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                BS_PassengerHistory e = (BS_PassengerHistory) adapterSearch.getItem(position);
                sCustomerSelected = e.getCustomerID();
                adapterSearch.setItemSelected(e.getCustomerID(), e.getHotelCardNumber(), e.getLocationID());

                new TaskProcess().execute(CLUB_NUMBER_LIST_EN);
            }
        });

        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnSearch);

        // When any of these NOTE checks is true, the radio button labels are also drawn in black.
        if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this) || NOTE.isGreene(this))
            NOTE.setTextColorForListControl(Color.BLACK, rbCardNumber, rbCardName);
    }

    private void getIntentData() {
        PassengerName = getIntent().getStringExtra("PassengerName");
    }


    @Override
    @SuppressLint("DefaultLocale")
    public void onClick(View v) {
        // Back closes without setting a result, so the caller gets the default cancelled result.
        if (v == btnBack_)
            finish();
        else if (v == btnNext_) {
            try {
                // Whichever panel is visible decides whose selection is returned; with no adapter
                // or no selection the user gets a prompt and the screen stays open.
                if (llSearch.getVisibility() == View.VISIBLE) {
                    if (adapterSearch == null || adapterSearch.getItemSelected() == null)
                        NOTE.creatMsgBox(this, "", "Please select a passenger!", "OK");
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("sDataItem", adapterSearch.getItemSelected());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                } else {
                    if (adapterPassenger == null || adapterPassenger.getItemSelected() == null)
                        NOTE.creatMsgBox(this, "", "Please select a passenger!", "OK");
                    else {
                        Intent intent = new Intent();
                        intent.putExtra("sDataItem", adapterPassenger.getItemSelected());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            } catch (Exception e) {
                Log.e("BS_3_Passenger_History - onClick", e.toString());
            }
        } else if (v == btnSummary_) {
            // Result code 1 with no intent data tells the caller to go to the summary.
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder(this, BookType);
        } else if (v == btnSearch) {
            MyApp myApp = ((MyApp) getApplicationContext());
            arrSearch = new ArrayList<BS_PassengerHistory>();
            // Input and the login's location name are trimmed and upper-cased so all comparisons
            // below ignore case and surrounding spaces.
            String sInputSearch = edtSearch.getText().toString().trim().toUpperCase();
            String consolidationLocationName = myApp.getLoginP().getLocationName().trim().toUpperCase();

            // An empty input or a not-yet-loaded arrTemp leaves arrSearch empty, which shows the
            // error message and clears the result lists.
            if (!sInputSearch.equals("") && arrTemp != null)
                for (BS_PassengerHistory element : arrTemp)
                    if (rbCardNumber.isChecked()) {
                        // Card number mode needs an exact match; when the login has a location
                        // name the element's location must match it as well, e.g. input "1234" at
                        // location "MAIN" keeps only rows with card "1234" and location "MAIN".
                        if(consolidationLocationName.equals("")) {
                            if (element.getHotelCardNumber().toUpperCase().equals(sInputSearch))
                                arrSearch.add(element);
                        } else {
                            if(element.getHotelCardNumber().toUpperCase().equals(sInputSearch) && element.getLocationName().toUpperCase().equals(consolidationLocationName))
                                arrSearch.add(element);
                        }
                    } else {
                        // Name mode is a substring match on first, last or contact name, e.g.
                        // input "smi" becomes "SMI" and matches a last name "Smith"; again
                        // filtered by location when the login has one.
                        if(consolidationLocationName.equals("")) {
                            if (element.getFirst_Name().toUpperCase().contains(sInputSearch) || element.getLast_Name().toUpperCase().contains(sInputSearch) || element.getContactname().toUpperCase().contains(sInputSearch))
                                arrSearch.add(element);
                        } else {
                            if((element.getFirst_Name().toUpperCase().contains(sInputSearch) || element.getLast_Name().toUpperCase().contains(sInputSearch) || element.getContactname().toUpperCase().contains(sInputSearch)) && element.getLocationName().toUpperCase().equals(consolidationLocationName))
                                arrSearch.add(element);
                        }
                    }

            if (arrSearch.size() == 0)
                tvMessError.setVisibility(View.VISIBLE);
            else
                tvMessError.setVisibility(View.GONE);

            // Rebuilding the search adapter also clears lv3, so numbers from an earlier selection
            // are not shown next to new results.
            initListViewSearch();
        } else if (v == btnRefresh)
            new TaskProcess().execute(HOTEL_LIST_EN);
    }

    private void initListViewPassenger() {
        // The final flag differs from the search adapter's, which passes false.
        adapterPassenger = new Adapter_Passenger_History(this, R.layout.bs_3_passenger_history_item, arrPassenger, true);
        lv1.setAdapter(adapterPassenger);
    }

    private void initListViewSearch() {
        adapterSearch = new Adapter_Passenger_History(this, R.layout.bs_3_passenger_history_item, arrSearch, false);
        lv2.setAdapter(adapterSearch);
        adapterSearch.clearItemSelected();
        lv3.setAdapter(null);
    }

    private void initListViewLocation() {
        adapterLocation = new Adapter_Passenger_Location(this, R.layout.bs_3_passenger_customer_item, arrLocation);
        lv3.setAdapter(adapterLocation);
    }

    /**
     * Runs one web service call per execute; the Integer parameter is the request code, and the
     * String result is that code, a U+FFFD separator and the raw response.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // With no network the task is cancelled, so doInBackground is skipped; the dialog is
            // still shown here and onCancelled, delivered later on the main thread, dismisses it.
            if (!NOTE.isNetworkAvailable(BS_3_Passenger_History.this))
                cancel(true);
            ProgressBar = new MyProcessBar(BS_3_Passenger_History.this, android.R.style.Theme_Translucent_NoTitleBar);
            // A cancelable dialog only closes the progress display; the request itself keeps
            // running.
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            this.cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {
            MyApp myApp = ((MyApp) getApplicationContext());
            String sUIUD = myApp.getsUIUD();
            String sUserID = myApp.getsUserID();
            String url = myApp.getURL(BS_3_Passenger_History.this);
            // Concatenating with "" turns the customer ID into a string whatever its type.
            String sCustomerID = myApp.getLoginP().getCustomerID() + "";
            String xmlName = "";
            String sTokenizedParams = "";
            HashMap<String, String> hashMap = new HashMap<String, String>();

            if (params[0] == LOAD_PROFILE) {
                hashMap.put("sCustomerID", sCustomerID);
                hashMap.put("sUIUD", sUIUD);
                hashMap.put("sUserID", sUserID);

                xmlName = "getCustomerProfileOnPhone";
            } else if (params[0] == LOAD_PROFILE_EN) {
                // Tokenized forms join each field followed by the "[[ENCRYPT]]" marker, encrypt
                // the whole string with NOTE.encryptEN and prefix "102_"; field order differs
                // between requests and must match what each service method expects.
                sTokenizedParams += sCustomerID + "[[ENCRYPT]]";
                sTokenizedParams += sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += sUserID + "[[ENCRYPT]]";

                sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams);
                hashMap.put("TokenizedParams", sTokenizedParams);

                xmlName = "getCustomerProfileOnPhoneEN";
            } else if (params[0] == PASSENGER_LIST) {
                hashMap.put("sUIUD", sUIUD);
                hashMap.put("sUserID", sUserID);
                hashMap.put("sRequestType", "CUSTOMERLIST");
                hashMap.put("sValue", sCustomerID + "");

                xmlName = "getDataListFor";
            } else if (params[0] == PASSENGER_LIST_EN) {
                sTokenizedParams += sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += "CUSTOMERLIST" + "[[ENCRYPT]]";
                sTokenizedParams += sUserID + "[[ENCRYPT]]";
                sTokenizedParams += sCustomerID + "[[ENCRYPT]]";

                sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams);
                hashMap.put("TokenizedParams", sTokenizedParams);

                xmlName = "getDataListForEN";
            } else if (params[0] == HOTEL_LIST) {
                hashMap.put("sUIUD", sUIUD);
                hashMap.put("sUserID", sUserID);
                hashMap.put("sRequestType", "CUSTOMERLIST");
                // The hotel list request scopes the customer list to the login's location name,
                // appended after the "SEARCHBYHOTELLIST::::" prefix.
                hashMap.put("sValue", "SEARCHBYHOTELLIST::::" + ((MyApp) getApplicationContext()).getLoginP().getLocationName());

                xmlName = "getDataListFor";
            } else if (params[0] == HOTEL_LIST_EN) {
                sTokenizedParams += sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += "CUSTOMERLIST" + "[[ENCRYPT]]";
                sTokenizedParams += sUserID + "[[ENCRYPT]]";
                sTokenizedParams += "SEARCHBYHOTELLIST::::" + myApp.getLoginP().getLocationName() + "[[ENCRYPT]]";

                sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams);
                hashMap.put("TokenizedParams", sTokenizedParams);

                xmlName = "getDataListForEN";
            } else if (params[0] == CLUB_NUMBER_LIST) {
                hashMap.put("sUIUD", sUIUD);
                hashMap.put("sUserID", sUserID);
                hashMap.put("sRequestType", "CUSTOMERLIST");
                hashMap.put("sValue", "SEARCHBYCLUBNUMBERTRIPLIST::" + sCustomerSelected);

                xmlName = "getDataListFor";
            } else if (params[0] == CLUB_NUMBER_LIST_EN) {
                sTokenizedParams += sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += "CUSTOMERLIST" + "[[ENCRYPT]]";
                sTokenizedParams += sUserID + "[[ENCRYPT]]";
                // Customer ID and location name are joined with no separator, e.g. ID "C1" and
                // location "Main" give "SEARCHBYCLUBNUMBERTRIPLIST::C1Main".
                sTokenizedParams += "SEARCHBYCLUBNUMBERTRIPLIST::" + "" + sCustomerSelected + "" + myApp.getLoginP().getLocationName() + "[[ENCRYPT]]";

                sTokenizedParams = "102_" + NOTE.encryptEN(sTokenizedParams);
                hashMap.put("TokenizedParams", sTokenizedParams);

                xmlName = "getDataListForEN";
            }

            // Request type and response are joined with a separator and split again in onPostExecute
            return params[0] + "\ufffd" + Connect.WebService(url, xmlName, hashMap);
        }

        @Override
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();
            // Splitting on U+FFFD gives [code, response]; an empty response is dropped by split,
            // so "8" plus the separator yields one element and nothing happens, and any text after
            // a second U+FFFD inside the response is ignored.
            String[] resultS = result.split("\ufffd");
            if (resultS.length > 1) {
                if (!resultS[1].equals("")) {
                    // The first element is compared as text, e.g. "5" matches PASSENGER_LIST_EN +
                    // "".
                    if (resultS[0].equals(LOAD_PROFILE + ""))
                        ((MyApp) getApplicationContext()).setProfile(Parse.Profile(resultS[1]));
                    else if (resultS[0].equals(LOAD_PROFILE_EN + ""))
                        ((MyApp) getApplicationContext()).setProfile(Parse.Profile(resultS[1]));
                    else if (resultS[0].equals(PASSENGER_LIST + "")) {
                        // Parses the list and, when a PassengerName was passed in, marks the first
                        // row whose built first-and-last name or contact name equals it ignoring
                        // case; the break keeps at most one row preselected.
                        arrPassenger = Parse.PassengerHistory(resultS[1]);

                        if (arrPassenger != null && arrPassenger.size() > 0 && PassengerName != null && !PassengerName.equals(""))
                            for (BS_PassengerHistory element : arrPassenger) {
                                String sName = "";
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, element.getFirst_Name(), " ");
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, element.getLast_Name(), " ");
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, "", " ");

                                if (PassengerName.equalsIgnoreCase(sName) || PassengerName.equalsIgnoreCase(element.getContactname())) {
                                    element.setSelected(true);
                                    break;
                                }
                            }

                        // The profile load is chained after the passenger list so only one
                        // progress dialog is shown at a time, and it is skipped if the activity is
                        // already closing.
                        initListViewPassenger();
                        if (!isFinishing())
                            LoadProfile();
                    } else if (resultS[0].equals(PASSENGER_LIST_EN + "")) {
                        // Same handling as the plain passenger list response, for the tokenized
                        // request.
                        arrPassenger = Parse.PassengerHistory(resultS[1]);

                        if (arrPassenger != null && arrPassenger.size() > 0 && PassengerName != null && !PassengerName.equals(""))
                            for (BS_PassengerHistory element : arrPassenger) {
                                String sName = "";
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, element.getFirst_Name(), " ");
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, element.getLast_Name(), " ");
                                sName = Utilities.FormatStringWithFirstSecondSeparate(sName, "", " ");

                                if (PassengerName.equalsIgnoreCase(sName) || PassengerName.equalsIgnoreCase(element.getContactname())) {
                                    element.setSelected(true);
                                    break;
                                }
                            }

                        initListViewPassenger();
                        if (!isFinishing())
                            LoadProfile();
                    } else if (resultS[0].equals(HOTEL_LIST + "")) {
                        // A fresh customer list replaces this user's cached row, delete then
                        // insert, before being parsed for searching; the search results already
                        // shown are left unchanged until the next search.
                        jsonCustomer = resultS[1];
                        deleteData();
                        insertData();

                        arrTemp = Parse.PassengerHistory(resultS[1]);
                    } else if (resultS[0].equals(HOTEL_LIST_EN + "")) {
                        // Same handling as the plain hotel list response, for the tokenized
                        // request.
                        jsonCustomer = resultS[1];
                        deleteData();
                        insertData();

                        arrTemp = Parse.PassengerHistory(resultS[1]);
                    } else if (resultS[0].equals(CLUB_NUMBER_LIST + "")) {
                        // Fills lv3 with the numbers for the customer chosen in lv2.
                        arrLocation = Parse.GetCustomerNumber(resultS[1]);
                        initListViewLocation();
                    } else if (resultS[0].equals(CLUB_NUMBER_LIST_EN + "")) {
                        // Same as above for the tokenized request; this is the path started by a
                        // tap in lv2.
                        arrLocation = Parse.GetCustomerNumber(resultS[1]);
                        initListViewLocation();
                    }
                }
            }
        }
    }
}
