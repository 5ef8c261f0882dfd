/*
 * Shows a quote screen listing vehicle rates for a trip between a pickup and a dropoff, as a
 * flat-rate list or an hourly list, and passes the chosen vehicle to the booking flow in
 * BS_0_Main. Trip stops come from a reservation backup held in the shared MyApp object. LoadData_2
 * turns the first and last stop into display text, route endpoints and the rate request prefix.
 * Asking for flat rates runs a chain of TaskProcess jobs: an optional profile fetch, a route
 * lookup for distance and duration, then one rate request per vehicle type, each answer calling
 * LoadGetRate to send the next. MyApp also carries the flat/hourly choice, the quote time and the
 * chosen item, which this screen resets on back and on destroy.
 */
package com.cyreTra.Main_iUPC;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Get_Rate;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.RouteMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles its own clicks and the call-permission result. Requests to TaskProcess and to child
 * activities are told apart by the int codes declared below.
 */
public class A7_Get_Rate extends A0_Activity_Setting implements OnClickListener, OnRequestPermissionsResultCallback {

    /**
     * Lists behind the two adapters. Flat rates start from the zone profile list with its rates
     * cleared. Hourly rates come from the vehicle type rate list or, when that is null or empty,
     * from the zone profile list.
     */
    private ArrayList<ZoneProfileList> FlateRate_List, HourlyRate_List;
    private Adapter_Get_Rate adapter;
    private Adapter_Get_Rate adapter1;
    /**
     * Trip distance in whole miles and the route duration found by GET_ROUTE. Both are zeroed for
     * each quote request and stay 0 when the route lookup fails or a location is missing.
     */
    private int Distance, Duration;
    /**
     * Codes passed to TaskProcess and echoed back in front of the separator in its result, so
     * onPostExecute knows which request answered. They must stay distinct from each other and from
     * GET_ROUTE and LOAD_PROFILE_EN.
     */
    private int LOAD_PROFILE = 0, LOAD_GET_RATE = 1, LOAD_VEHICLE = 2, LOAD_VEHICLE_EN = 4;
    private int GET_ROUTE = 3;
    private int LOAD_PROFILE_EN = 8;
    /**
     * The first string holds the pickup and dropoff fields built by LoadData_2. The second adds
     * the current vehicle type, distance, duration and company name for one rate request.
     */
    private String sData_GET_RATE_1, sData_GET_RATE_2;
    /**
     * Values for typeRate, which picks the adapter on screen and the adapter onClickChooseItem
     * reads its row from.
     */
    private int FLAT_RATE = 5, HOURLY_RATE = 6;
    /**
     * Passed into each new adapter. It is set from the first vehicle type in the vehicle reply, so
     * adapters made before that reply arrives get the earlier value.
     */
    public String VehicleTypeImagesLastUpdateTime;
    private int ACTION_CALL = 7;
    private int typeRate = FLAT_RATE;
    /**
     * Count is the index of the next vehicle type LoadGetRate quotes. After row n is sent it holds
     * n+1, which is why each answer is written to Count - 1.
     */
    private int BookType, Count;
    private TextView tvPickup1, tvPickup2, tvPickup3;
    private TextView tvDropoff1, tvDropoff2, tvDropoff3;
    private TextView tvGetRateNote2, tvTitle;
    private Button btnFlatRate, btnHourlyRate, btnGetRate, btnBack;
    private ListView lvGetRate;
    private int BOOK_NOW = 10;
    private Profile profile;
    private String LocationA, LocationB;
    /**
     * Stays true through a quote round until a returned rate is neither empty nor "0". At the end
     * of the round it decides whether the switch-to-hourly message shows.
     */
    private boolean noRate = true;
    /**
     * Blocks repeated taps on call, pickup, dropoff and row booking while a dialog or child screen
     * is open. Dialog cancel listeners and onActivityResult clear it.
     */
    private boolean isBusy = false;
    private Button btnCall_2;
    private String Phone = "";
    private RelativeLayout relativeListGetRate;
    private LinearLayout linearPickup, linearDropoff;
    /**
     * isReload makes Load_ListView rebuild the flat list after the locations change. isCancelOrder
     * decides whether onBackPressed drops the working reservation.
     */
    private boolean isFirstLoadFlatRate = true, isReload, isFromGateRate, isCancelOrder;
    /**
     * Last pickup and dropoff text seen by LoadData_2, kept to detect a location change.
     */
    private String backupString_PU = "", backupString_DO = "";
    static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    /**
     * Scroll values saved per list type by the scroll listener.
     */
    protected int Position_1;
    protected int Position_2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a7_get_rate);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getComponent();
        // Clears MyApp's book-return message so no earlier text carries into this booking flow.
        MyApp myapp = (MyApp) getApplicationContext();
        myapp.setMessBookReturnAirport("");
        // A leftover backup from an earlier quote session is dropped together with the working
        // reservation and the flat/hourly choice, so the screen opens with empty locations.
        if (myapp.getReservation_BS_Backup_For_GetRate() != null && isFirstLoadFlatRate) {
            myapp.setHourly_Rate(0);
            myapp.setReservation_BS(null);
            myapp.setReservation_BS_Backup_For_GetRate(null);
        }
        myapp.setisBookReturn(false);
        myapp.setExitMakeReservation(false);

        profile = myapp.getProfile();
        // After MyApp reports a restore, only the screen state is rebuilt and no vehicle request
        // is sent.
        if (myapp.isRestored()) {
            myapp.setRestored(false);
            LoadData();
        } else {
            Intent intent = getIntent();
            isFromGateRate = intent.getBooleanExtra("isFromGateRate", false);
            // BookType defaults to 4. When the caller sets isFromGateRate with a BookType above 4,
            // the vehicle request is skipped and only LoadData runs.
            BookType = intent.getIntExtra("BookType", 4);
            if (BookType > 4 && isFromGateRate) {
                LoadData();
            } else {
                // The vehicle request runs asynchronously, so LoadData below runs before it
                // answers.
                new TaskProcess().execute(LOAD_VEHICLE_EN);
                LoadData();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause", "onPause");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning child screen ends the busy state set in onClick or onClickChooseItem.
        isBusy = false;
        if (requestCode == BOOK_NOW) {
            // A completed booking closes this screen through onBackPressed, which also clears the
            // shared state.
            if (resultCode == NOTE.BOOK_SUCCESSFULLY) {
                onBackPressed();
            } else if (resultCode == NOTE.RESULT_BACK_GET_RATE) {
                ((MyApp) getApplicationContext()).setTimeChooseGetRate(new Date());
                // Coming back from booking to re-quote first refreshes the quote time, so the
                // freshness check in onClickChooseItem restarts, then reruns the whole rate round.
                isBusy = false;
                onClickGetRate();
            }
        } else {
            // Every other request code, including the pickup screen (5), the dropoff screen (6)
            // and the phone call (7), rereads the stops from the MyApp backup.
            LoadData_2();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("onStart", "onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flat/hourly choice and both reservations in MyApp so later screens do not see
        // this quote session.
        MyApp myapp = (MyApp) getApplicationContext();
        myapp.setHourly_Rate(0);
        myapp.setReservation_BS(null);
        myapp.setReservation_BS_Backup_For_GetRate(null);
    }

    /**
     * Returns true for GRANTED and false for DENIED. Any other status from ContextCompat throws
     * IllegalStateException.
     */
    public boolean isPermissionGranted(String permission) {
        int permissionStatus;
        permissionStatus = ContextCompat.checkSelfPermission(this, permission);
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (permissionStatus == PackageManager.PERMISSION_DENIED) {
            return false;
        } else {
            throw new IllegalStateException("Cannot check permission " + permission);
        }
    }

    /**
     * Rebuilds the locations and the request prefix from the MyApp backup reservation. The first
     * stop is the pickup and the last is the dropoff, so a single stop serves as both. Returns
     * without change when the backup or its stop list is null or empty.
     */
    private void LoadData_2() {
        MyApp myapp = (MyApp) getApplicationContext();
        if (myapp.getReservation_BS_Backup_For_GetRate() == null) {
            return;
        } else {
            if (myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List() == null || myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List().size() == 0) {
                return;
            }
        }
        BS_Pudo puL = myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List().get(0);
        BS_Pudo puH = myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List().get(myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List().size() - 1);
        String pickupLandMark;
        // A street stop gives a comma-joined address for the route lookup and shows its landmark.
        // An airport stop uses only the airport code for routing.
        if (!puL.isAirportAddress()) {
            LocationA = puL.getStreet() + "," + puL.getCity() + "," + puL.getState() + "," + puL.getZipCode();
            pickupLandMark = puL.getLandMark();
        } else {
            // Stop type 2 uses the departure airport and any other type uses the arrival airport.
            // The display text is "CODE - Name" when a name is present, otherwise the code alone.
            if (puL.getPudoType() == 2) {// Dropoff
                if (puL.getDepAirportName().equals("")) {
                    LocationA = puL.getDepAirportCode();
                    pickupLandMark = puL.getDepAirportCode();
                } else {
                    LocationA = puL.getDepAirportCode();
                    pickupLandMark = puL.getDepAirportCode() + " - " + puL.getDepAirportName();
                }
            } else {// Pickup
                if (puL.getArrAirportName().equals("")) {
                    LocationA = puL.getArrAirportCode();
                    pickupLandMark = puL.getArrAirportCode();
                } else {
                    LocationA = puL.getArrAirportCode();
                    pickupLandMark = puL.getArrAirportCode() + " - " + puL.getArrAirportName();
                }
            }
        }
        // An empty landmark leaves the previous pickup text in place instead of clearing it.
        if (!pickupLandMark.trim().equals("")) {
            showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", pickupLandMark);
        }
        String dropoffLandMark;
        if (!puH.isAirportAddress()) {
            LocationB = puH.getStreet() + "," + puH.getCity() + "," + puH.getState() + "," + puH.getZipCode();
            dropoffLandMark = puH.getLandMark();
        } else {
            if (puH.getPudoType() == 2) {// Dropoff
                if (puH.getDepAirportName().equals("")) {
                    dropoffLandMark = puH.getDepAirportCode();
                    LocationB = puH.getDepAirportCode();
                } else {
                    dropoffLandMark = puH.getDepAirportCode() + " - " + puH.getDepAirportName();
                    LocationB = puH.getDepAirportCode();
                }
            } else {// Pickup
                if (puH.getArrAirportName().equals("")) {
                    dropoffLandMark = puH.getArrAirportCode();
                    LocationB = puH.getArrAirportCode();
                } else {
                    dropoffLandMark = puH.getArrAirportCode() + " - " + puH.getArrAirportName();
                    LocationB = puH.getArrAirportCode();
                }
            }
        }
        if (!dropoffLandMark.trim().equals("")) {
            showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", dropoffLandMark);
        }
        // Prefix fields are joined by [!] and the two stops by [$]. The pickup side checks only
        // the arrival code and the dropoff side only the departure code, whatever the stop type.
        // For example, a street pickup in city C, state S, zip 11111 and a dropoff at departure
        // airport XYZ give "C[!]S[!]11111[!][$][!][!][!]XYZ".
        if (puL.getArrAirportCode().equals("")) {
            sData_GET_RATE_1 = String.format("%s[!]%s[!]%s[!]%s[$]", puL.getCity(), puL.getState(), puL.getZipCode(), puL.getArrAirportCode());
        } else {
            sData_GET_RATE_1 = String.format("[!][!][!]%s[$]", puL.getArrAirportCode());
        }
        if (puH.getDepAirportCode().equals("")) {
            sData_GET_RATE_1 += String.format("%s[!]%s[!]%s[!]%s", puH.getCity(), puH.getState(), puH.getZipCode(), puH.getDepAirportCode());
        } else {
            sData_GET_RATE_1 += String.format("[!][!][!]%s", puH.getDepAirportCode());
        }
        // Compares against the displayed pickup and dropoff values so the rebuild runs only when a
        // location changed. Setting isReload makes Load_ListView create a fresh flat adapter with
        // cleared rates.
        if (!backupString_PU.equals(tvPickup3.getText().toString())
                || !backupString_DO.equals(tvDropoff3.getText().toString())) {
            isReload = true;
            backupString_PU = tvPickup3.getText().toString();
            backupString_DO = tvDropoff3.getText().toString();
            // Hourly_Rate 1 means hourly. Values 0 and 2 both fall through to flat.
            if (myapp.getHourly_Rate() == 1) {
                Load_ListView(typeRate = HOURLY_RATE);
                btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
                btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
            } else {
                Load_ListView(typeRate = FLAT_RATE);
                btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
                btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
            }
        }
    }

    /**
     * Fills the phone and note from the login profile, shows the list for the stored flat/hourly
     * choice and loads the locations. It then applies the server option that can hide one or both
     * rate types.
     */
    private void LoadData() {
        MyApp myapp = (MyApp) getApplicationContext();
        Phone = myapp.getLoginP().getMyCompanyPhone();
        String sNote = myapp.getLoginP().getGetRateNote();
        tvGetRateNote2.setText(sNote);
        if (myapp.getHourly_Rate() == 1) {
            Load_ListView(typeRate = HOURLY_RATE);
            btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
            btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
        } else {
            Load_ListView(typeRate = FLAT_RATE);
            btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
            btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
        }

        // Runs after the first Load_ListView, so a location change found here sets isReload and
        // replaces the flat adapter just shown.
        LoadData_2();

        // isTypeListRate.equals("00")-> no rate list
        // isTypeListRate.equals("01")-> Only Hourly rate
        // isTypeListRate.equals("10")-> Only Flate rate
        String isTypeListRate = myapp.getLoginP().getiLivery_getrateButtonsOption();
        // Any other value of length two or more, such as "11", keeps both tabs. An empty or
        // one-character value is ignored.
        if (!isTypeListRate.equals("") && isTypeListRate.length() >= 2) {
            // Hides both tabs and the list but leaves the get-rate button as it is.
            if (isTypeListRate.equals("00")) {
                btnFlatRate.setVisibility(View.GONE);
                btnHourlyRate.setVisibility(View.GONE);
                relativeListGetRate.setVisibility(View.INVISIBLE);
            } else if (isTypeListRate.equals("01")) {
                btnGetRate.setVisibility(View.GONE);
                btnFlatRate.setVisibility(View.GONE);
                myapp.setHourly_Rate(1);
                btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
                Load_ListView(typeRate = HOURLY_RATE);
            } else if (isTypeListRate.equals("10")) {
                btnGetRate.setVisibility(View.VISIBLE);
                btnHourlyRate.setVisibility(View.GONE);
                myapp.setHourly_Rate(2);
                btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
                Load_ListView(typeRate = FLAT_RATE);
            }
        }
    }

    /**
     * Looks up the views, sets fixed labels and brand styling, and routes every clickable view to
     * onClick. It must run before LoadData, which writes to these views.
     */
    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Get Rates");
        tvPickup1 = (TextView) findViewById(R.id.tvPickup1);
        tvPickup2 = (TextView) findViewById(R.id.tvPickup2);
        tvPickup3 = (TextView) findViewById(R.id.tvPickup3);
        tvDropoff1 = (TextView) findViewById(R.id.tvDropoff1);
        tvDropoff2 = (TextView) findViewById(R.id.tvDropoff2);
        tvDropoff3 = (TextView) findViewById(R.id.tvDropoff3);
        btnCall_2 = (Button) findViewById(R.id.btn_bottom_2);
        btnCall_2.setText("");
        btnCall_2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_call_2, 0, 0);
        relativeListGetRate = (RelativeLayout) findViewById(R.id.relativeListGetRate);
        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnFlatRate = (Button) findViewById(R.id.btn_bottom_3);
        btnHourlyRate = (Button) findViewById(R.id.btn_bottom_4);
        btnGetRate = (Button) findViewById(R.id.btnGetRate);

        NOTE.setTextFont(this, Color.BLACK, btnBack, btnFlatRate, btnHourlyRate, btnGetRate);

        btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
        btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);

        btnFlatRate.setText("Flat Rate");
        btnHourlyRate.setText("Hourly Rate");

        btnHourlyRate.setCompoundDrawables(null, null, null, null);
        // Weight 1 on both tabs makes them share the bar's spare width equally.
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1);
        btnFlatRate.setLayoutParams(params1);
        btnHourlyRate.setLayoutParams(params1);

        // Brand checks in NOTE set the flat tab's text color. Other brands keep the black font
        // color set above.
        if (NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isElite(this)) {
            btnFlatRate.setTextColor(Color.BLACK);
        } else if (NOTE.isGlobal(this)) {
            btnFlatRate.setTextColor(Color.WHITE);
        }
        linearPickup = (LinearLayout) findViewById(R.id.linearPickup);
        linearDropoff = (LinearLayout) findViewById(R.id.linearDropoff);

        btnBack.setOnClickListener(this);
        btnFlatRate.setOnClickListener(this);
        btnHourlyRate.setOnClickListener(this);
        linearPickup.setOnClickListener(this);
        linearDropoff.setOnClickListener(this);
        btnGetRate.setOnClickListener(this);
        btnCall_2.setOnClickListener(this);

        tvGetRateNote2 = (TextView) findViewById(R.id.tvGetRateNote2);
        lvGetRate = (ListView) findViewById(R.id.lvGetRate);
        lvGetRate.setDividerHeight(1);
        // Set listener
        lvGetRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeRate == FLAT_RATE) {

                } else {

                }
            }
        });
        // Both rows start with placeholder labels only. LoadData_2 replaces them once stops exist.
        showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", "");
        showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", "");
        // When the scroll state changes, records the list's horizontal scroll value under the list
        // type on screen.
        lvGetRate.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (typeRate == FLAT_RATE) {
                    Position_1 = lvGetRate.getScrollX();
                } else {
                    Position_2 = lvGetRate.getScrollX();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * With an empty text3 only tv1 shows, as a placeholder. Otherwise tv1 hides and tv2 and tv3
     * show a short label and the value. All three texts are set either way. Brand checks in NOTE
     * then restyle both location rows and, for some brands, upper-case the buttons.
     */
    private void showTextView(TextView tv1, TextView tv2, TextView tv3, String text1, String text2, String text3) {
        if (text3.equals("")) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.GONE);
            tv3.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);
            tv3.setVisibility(View.VISIBLE);
        }
        tv1.setText(text1);
        tv2.setText(text2);
        tv3.setText(text3);

        NOTE.setTextFont(this, Color.BLACK, tv1, tv2);
        NOTE.setTextFont(this, Color.BLACK, tv3);
        if (NOTE.isPontarelli(this)) {
            NOTE.setTextColorForListControl(Color.WHITE, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
            NOTE.setTextUpperCaseForListControl(btnBack, btnGetRate, btnFlatRate, btnHourlyRate, tvDropoff1, tvDropoff2, tvPickup1, tvPickup2);
        } else if (NOTE.isLimoLivery(this)
                || NOTE.isABC(this)
                || NOTE.isElite(this)
                || NOTE.isBoston(this)
                || NOTE.isAJL(this)
                || NOTE.isThink(this)
                || NOTE.isMetroCars(this)
                || NOTE.isUPC(this)
                || NOTE.isMyA1(this)) {
            NOTE.setTextColorForListControl(Color.WHITE, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
        } else if (NOTE.isGlobal(this)
                || NOTE.isEagle(this)
                || NOTE.isHY(this)
                || NOTE.isZBest(this)
                || NOTE.isESS_Mobile(this)
                || NOTE.isGrandAvenue(this)
                || NOTE.isKLS(this)
                || NOTE.isSentinelLimo(this)
                || NOTE.isMoment(this)) {
            NOTE.setTextColorForListControl(Color.BLACK, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
        } else if (NOTE.isConcierge(this) || NOTE.isTristar(this) || NOTE.isGlobalLimo(this)) {
            NOTE.setTextColorForListControl(Color.BLACK, tvDropoff1, tvDropoff2, tvDropoff3, tvPickup1, tvPickup2, tvPickup3);
            NOTE.setTextUpperCaseForListControl(btnBack, btnGetRate, btnFlatRate, btnHourlyRate, tvDropoff1, tvDropoff2, tvPickup1, tvPickup2);
        }

    }

    @Override
    public void onBackPressed() {
        // Resets the flat/hourly choice and the quote backup for the next visit. The working
        // reservation is dropped only when isCancelOrder is set.
        MyApp myapp = (MyApp) getApplicationContext();
        myapp.setHourly_Rate(0);
        if (isCancelOrder) {
            myapp.setReservation_BS(null);
            myapp.setReservation_Backup(null);
        }
        myapp.setReservation_BS_Backup_For_GetRate(null);

        Intent myintent = new Intent();
        myintent.setClass(A7_Get_Rate.this, A3_menu.class);
        myintent.putExtra("openAnimation", false);
        // CLEAR_TOP returns to an existing menu instance and closes the screens above it.
        myintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myintent);
        // Calls clearMemory on each adapter and clears its rows before the screen finishes. Either
        // adapter may still be null if that list was never shown.
        if (adapter != null) {
            adapter.clearMemory();
            adapter.clear();
        }

        if (adapter1 != null) {
            adapter1.clearMemory();
            adapter1.clear();
        }
        finish();
    }

    /**
     * Sends one rate request per vehicle type in the flat adapter, one at a time. Each call quotes
     * row Count and bumps it, and onPostExecute calls back here when the answer arrives. For three
     * types the calls send rows 0, 1 and 2, and the fourth call resets Count to 0 and ends the
     * round.
     */
    private void LoadGetRate() {
        MyApp myapp = (MyApp) getApplicationContext();

        // Creates the flat adapter if no list was shown yet, so row updates always have a target.
        if (adapter == null || adapter.getData() == null) {
            ArrayList<ZoneProfileList> zoneprofilelist = (ArrayList<ZoneProfileList>) myapp.getLoginP().getZoneProfileList().clone();
            adapter = new Adapter_Get_Rate(A7_Get_Rate.this,
                    R.layout.a7_get_rate_item,
                    zoneprofilelist,
                    VehicleTypeImagesLastUpdateTime,
                    true);
            lvGetRate.setAdapter(adapter);

        }
        ArrayList<ZoneProfileList> zoneprofilelist = adapter.getData();
        if (Count < zoneprofilelist.size()) {
            ZoneProfileList item = zoneprofilelist.get(Count);
            // Appends [$]vehicle info[$]distance[$]duration[$]company name to the prefix. For
            // example, prefix P with info V, 6 miles and duration 900 gives
            // "P[$]V[$]6[$]900[$]name".
            sData_GET_RATE_2 = sData_GET_RATE_1
                    + "[$]"
                    + item.getVehicleTypeInfo()
                    + "[$]"
                    + Distance
                    + "[$]"
                    + Duration
                    + "[$]"
                    + myapp.getProfile().getCompanyName();
            Log.e("GET RATE sDATA", sData_GET_RATE_2);
            // The index is bumped after the task starts. The task finishes later on the main
            // thread, so its answer is written to Count - 1.
            new TaskProcess().execute(LOAD_GET_RATE);
            ++Count;
        } else {
            // Reset so the next round starts from the first vehicle type.
            Count = 0;
            // If no row got a usable rate and a switch message is set, the message shows. Closing
            // it switches the screen to the hourly list, just as tapping the hourly tab would.
            if (!myapp.getLoginP().getSwitchToHourlyRateMessage().equals("") && noRate) {
                HELP.MsgBox_Chuan(this, 17, "", 17, myapp.getLoginP().getSwitchToHourlyRateMessage(), null, "OK", new OnEventDialogInterface() {
                    @Override
                    public void returnDialong_ButtonLeftRight(final Dialog dialog,
                                                              Button btnLeft, Button btnRight) {
                        dialog.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                btnGetRate.setVisibility(View.GONE);
                                ((MyApp) getApplicationContext()).setHourly_Rate(1);
                                Load_ListView(typeRate = HOURLY_RATE);
                                btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
                                btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
                                if (NOTE.isLimoLivery(A7_Get_Rate.this)
                                        || NOTE.isLaCosta(A7_Get_Rate.this)
                                        || NOTE.isElite(A7_Get_Rate.this)) {
                                    btnHourlyRate.setTextColor(Color.BLACK);
                                    btnFlatRate.setTextColor(Color.WHITE);
                                } else if (NOTE.isGlobal(A7_Get_Rate.this)) {
                                    btnHourlyRate.setTextColor(Color.WHITE);
                                    btnFlatRate.setTextColor(Color.BLACK);
                                }
                                dialog.cancel();
                            }
                        });
                        // OK only cancels the dialog, so the switch above runs through the cancel
                        // listener.
                        btnRight.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Back is handled before the network check, so it works offline.
        if(v == btnBack){
            onBackPressed();
            return;
        }
        // Every other control needs a network connection. Without one the tap is ignored.
        if (!NOTE.isNetworkAvailable(this))
            return;
        if (v == btnGetRate) {
            onClickGetRate();
        } else if (v == btnFlatRate) {
            // Showing the flat list brings back the get-rate button, and Hourly_Rate 2 stores the
            // flat choice in MyApp for LoadData on a later visit.
            btnGetRate.setVisibility(View.VISIBLE);
            ((MyApp) getApplicationContext()).setHourly_Rate(2);
            Load_ListView(typeRate = FLAT_RATE);
            btnFlatRate.setBackgroundResource(R.drawable.btn_blue_2);
            btnHourlyRate.setBackgroundResource(R.drawable.btn_blue);
            if (NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isElite(this)) {
                btnFlatRate.setTextColor(Color.BLACK);
                btnHourlyRate.setTextColor(Color.WHITE);
            } else if (NOTE.isGlobal(this)) {
                btnFlatRate.setTextColor(Color.WHITE);
                btnHourlyRate.setTextColor(Color.BLACK);
            }
        } else if (v == btnHourlyRate) {
            // Rate requests do not fill the hourly list, so the get-rate button is hidden there.
            // Hourly_Rate 1 stores the choice.
            btnGetRate.setVisibility(View.GONE);
            ((MyApp) getApplicationContext()).setHourly_Rate(1);
            Load_ListView(typeRate = HOURLY_RATE);
            btnHourlyRate.setBackgroundResource(R.drawable.btn_blue_2);
            btnFlatRate.setBackgroundResource(R.drawable.btn_blue);
            if (NOTE.isLimoLivery(this) || NOTE.isLaCosta(this) || NOTE.isElite(this)) {
                btnHourlyRate.setTextColor(Color.BLACK);
                btnFlatRate.setTextColor(Color.WHITE);
            } else if (NOTE.isGlobal(this)) {
                btnHourlyRate.setTextColor(Color.WHITE);
                btnFlatRate.setTextColor(Color.BLACK);
            }
        } else if (!isBusy) {
            // Call, pickup and dropoff taps share the busy flag, so only one dialog or child
            // screen opens at a time.
            isBusy = true;
            if (v == btnCall_2) {
                final OnEventDialogInterface listener = new OnEventDialogInterface() {
                    @Override
                    public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
                        dialog.setOnCancelListener(new OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                isBusy = false;
                            }
                        });
                        // Both buttons close the dialog, which runs the cancel listener and clears
                        // isBusy. Only the right button dials, using request code 7, so
                        // onActivityResult rereads the stops when the call screen returns.
                        final View.OnClickListener listener2 = new View.OnClickListener() {
                            public void onClick(View v) {
                                if (v == btnRight) {
                                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
                                    startActivityForResult(callIntent, ACTION_CALL);
                                }
                                dialog.cancel();
                            }
                        };
                        btnLeft.setOnClickListener(listener2);
                        btnRight.setOnClickListener(listener2);
                    }
                };
                // From API 23 on, CALL_PHONE must be granted at runtime. Without it the busy flag
                // is released and the permission is requested with code 205, and the dialog is
                // shown later from onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!isPermissionGranted(CALL_PHONE)) {
                        isBusy = false;
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 205);
                    } else {
                        NOTE.MsgBox_Chuan(
                                this,
                                0,
                                "",
                                17,
                                NOTE.un_PhoneFormat(Phone),
                                "Cancel",
                                "Call", listener);
                    }
                } else {
                    NOTE.MsgBox_Chuan(
                            this,
                            0,
                            "",
                            17,
                            NOTE.un_PhoneFormat(Phone),
                            "Cancel",
                            "Call", listener);
                }
            } else if (v == linearPickup) {
                // With both locations filled, a new working reservation gets each backup stop
                // passed through clone(), so BS_0_Main starts from the current stops.
                if (!tvPickup3.getText().toString().trim().equals("") && !tvDropoff3.getText().toString().trim().equals("")) {
                    MyApp myapp = (MyApp) getApplicationContext();
                    if (myapp.getReservation_BS_Backup_For_GetRate() != null) {
                        myapp.setReservation_BS(new Reservation_BS());
                        ArrayList<BS_Pudo> alist_Pudo_Backup_For_GetRate = new ArrayList<BS_Pudo>();
                        for (BS_Pudo p : myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List()) {
                            alist_Pudo_Backup_For_GetRate.add(p.clone());
                        }
                        myapp.getReservation_BS().setPUDO_List(alist_Pudo_Backup_For_GetRate);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("isFromGateRate", true);
                // BookType 5 with request code 5 marks a pickup edit. Its result reaches
                // LoadData_2 through onActivityResult.
                intent.putExtra("BookType", 5);
                intent.setClass(getApplicationContext(), BS_0_Main.class);
                startActivityForResult(intent, 5);
            } else if (v == linearDropoff) {
                if (!tvPickup3.getText().toString().trim().equals("") && !tvDropoff3.getText().toString().trim().equals("")) {
                    MyApp myapp = (MyApp) getApplicationContext();
                    if (myapp.getReservation_BS_Backup_For_GetRate() != null) {
                        myapp.setReservation_BS(new Reservation_BS());
                        ArrayList<BS_Pudo> alist_Pudo_Backup_For_GetRate = new ArrayList<BS_Pudo>();
                        for (BS_Pudo p : myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List()) {
                            alist_Pudo_Backup_For_GetRate.add(p.clone());
                        }

                        myapp.getReservation_BS().setPUDO_List(alist_Pudo_Backup_For_GetRate);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("isFromGateRate", true);
                // BookType 6 with request code 6 marks a dropoff edit, handled on return the same
                // way as the pickup edit.
                intent.putExtra("BookType", 6);
                intent.setClass(getApplicationContext(), BS_0_Main.class);
                startActivityForResult(intent, 6);
            }
        }
    }

    /**
     * Starts a flat-rate round. It stores the quote time used by the freshness check and resets
     * noRate. With both locations set it routes first so distance and duration are known. When
     * neither MyApp nor the field holds a profile, the profile is fetched first and its answer
     * starts the route task.
     */
    private void onClickGetRate() {
        MyApp myapp = (MyApp) getApplicationContext();
        myapp.setTimeChooseGetRate(new Date());
        String Mess = "";
        noRate = true;
        // Blank location text shows a message and sends nothing.
        if (tvPickup3.getText().toString().trim().equals("") || tvDropoff3.getText().toString().trim().equals("")) {
            Mess = "Pickup and Dropoff location can not be blank!";
        } else {
            Distance = 0;
            Duration = 0;
            // When a route location is missing, rates are requested with distance and duration 0.
            if (LocationA != null && !LocationA.equals("")) {
                if (LocationB != null && !LocationB.equals("")) {
                    // Restores the profile saved at onCreate if MyApp no longer holds one.
                    if (myapp.getProfile() == null && profile != null) {
                        myapp.setProfile(profile);
                    }

                    if (myapp.getProfile() == null) {
                        new TaskProcess().execute(LOAD_PROFILE_EN);
                    } else {
                        new TaskProcess().execute(GET_ROUTE);
                    }
                } else {
                    LoadGetRate();
                }
            } else {
                LoadGetRate();
            }
        }
        OnEventDialogInterface listener = new OnEventDialogInterface() {
            @Override
            public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
                dialog.setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface arg0) {
                    }
                });
                btnRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        };
        // Only a non-empty message opens the dialog, which OK simply closes.
        if (!Mess.equals("")) {
            NOTE.MsgBox_Chuan(this, 17, "", 17, Mess, "", "OK", listener);
        }
    }

    /**
     * Booking entry for a list row. v must contain the btnBook button whose tag holds the row
     * position as text. Hourly rows come from adapter1 and send their MinHours. Flat rows come
     * from adapter and send 0.0.
     */
    public void onClickChooseItem(View v) {
        if (!isBusy) {
            isBusy = true;
            Button btn = (Button) v.findViewById(R.id.btnBook);
            // A tag that is not an integer string throws NumberFormatException here.
            int position = Integer.valueOf(btn.getTag().toString()).intValue();
            ZoneProfileList item;
            Intent intent = new Intent();
            intent.putExtra("BookType", 4);
            if (typeRate == HOURLY_RATE) {
                item = adapter1.getItem(position);
                intent.putExtra("MinHours", item.getMinHours());
            } else {
                item = adapter.getItem(position);
                intent.putExtra("MinHours", (double) 0);
            }
            MyApp myapp = (MyApp) getApplicationContext();
            myapp.setMessBookReturnAirport("");

            // Flat rates expire: the minutes since the quote time are compared with the item's
            // RateIDGoodFor.
            if (typeRate == FLAT_RATE) {
                long time = myapp.getTimeChooseGetRate().getTime();
                Date newDate = new Date();
                // The int cast binds to the millisecond difference before the division. For
                // example, 150000 ms gives 150000 / 60 / 1000 = 2 minutes.
                int minutes = (int) (newDate.getTime() - time) / 60 / 1000;
                // && binds tighter than ||. A negative result always asks for a new quote, and a
                // positive limit triggers only when the minutes exceed it. With RateIDGoodFor 15,
                // 16 minutes asks again. RateIDGoodFor 0 never expires.
                if (minutes < 0 || minutes > item.getRateIDGoodFor() && item.getRateIDGoodFor() > 0) {
                    // Both ways of closing this dialog clear the busy flag and start a fresh quote
                    // round.
                    OnEventDialogInterface listener = new OnEventDialogInterface() {
                        @Override
                        public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
                            dialog.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    isBusy = false;
                                    onClickGetRate();
                                }
                            });
                            btnRight.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isBusy = false;
                                    onClickGetRate();
                                    dialog.dismiss();
                                }
                            });
                        }
                    };
                    NOTE.MsgBox_Chuan(this, 17, "", 17, "Your rate might be change, Please request a new rate", "", "OK", listener);
                    // Returns with isBusy still set. The dialog listeners clear it.
                    return;
                }
            }
            intent.putExtra("MaxPassengers", item.getMaxPassengers());
            intent.putExtra("VehicleTypeID", item.getVehicleTypeID());
            String Mess = "";
            if (tvPickup3.getText().toString().trim().equals("") || tvDropoff3.getText().toString().trim().equals("")) {
                Mess = "Pickup and Dropoff location can not be blank!";
            } else {
                // Seeds a new working reservation from cloned backup stops so the booking screen
                // starts with the quoted trip.
                if (myapp.getReservation_BS_Backup_For_GetRate() != null) {
                    myapp.setReservation_BS(new Reservation_BS());
                    ArrayList<BS_Pudo> alist_Pudo_Backup_For_GetRate = new ArrayList<BS_Pudo>();
                    for (BS_Pudo p : myapp.getReservation_BS_Backup_For_GetRate().getPUDO_List()) {
                        alist_Pudo_Backup_For_GetRate.add(p.clone());
                    }
                    myapp.getReservation_BS().setPUDO_List(alist_Pudo_Backup_For_GetRate);
                }

                // The chosen item goes to MyApp for the booking screen. Clearing isCancelOrder
                // keeps the reservation when this screen later closes.
                myapp.setGetRate(item);
                isCancelOrder = false;
                intent.putExtra("isFromGateRate", true);
                intent.setClass(getApplicationContext(), BS_0_Main.class);
                startActivityForResult(intent, BOOK_NOW);
            }
            OnEventDialogInterface listener = new OnEventDialogInterface() {
                @Override
                public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
                    dialog.setOnCancelListener(new OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {
                            isBusy = false;
                        }
                    });
                    btnRight.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                }
            };
            // The busy flag stays set while the message shows and is cleared by its cancel
            // listener.
            if (!Mess.equals("")) {
                NOTE.MsgBox_Chuan(this, 17, "", 17, Mess, "", "OK", listener);
            }
        }
    }

    /**
     * Shows the adapter for the given type and creates it when needed. The parameter shadows the
     * field, so callers write typeRate = X to update both.
     */
    @SuppressLint("NewApi")
    private void Load_ListView(int typeRate) {
        MyApp myapp = (MyApp) getApplicationContext();
        if (typeRate == FLAT_RATE) {
            // The flat list is rebuilt when missing or after a location change. Each row's zone
            // rate is set to "" and its all-inclusive rate to 0, so no earlier quote shows until
            // new answers arrive.
            if (adapter == null || isReload) {
                FlateRate_List = (ArrayList<ZoneProfileList>) myapp.getLoginP().getZoneProfileList().clone();
                isReload = false;
                for (ZoneProfileList zoneProfileList : FlateRate_List) {
                    zoneProfileList.setZoneRate("");
                    zoneProfileList.setAllInclusiveRate(0);
                }
                adapter = new Adapter_Get_Rate(A7_Get_Rate.this,
                        R.layout.a7_get_rate_item,
                        FlateRate_List,
                        VehicleTypeImagesLastUpdateTime,
                        true);
            }
            lvGetRate.setAdapter(adapter);
        } else if (typeRate == HOURLY_RATE) {
            // The hourly adapter is made once and kept, with its rates as given by the login
            // profile.
            if (adapter1 == null) {
                // Falls back to the zone profile list when the vehicle type rate list is null or
                // empty.
                if (myapp.getLoginP().getVehicleTypeRateList() != null && myapp.getLoginP().getVehicleTypeRateList().size() > 0) {
                    HourlyRate_List = (ArrayList<ZoneProfileList>) myapp.getLoginP().getVehicleTypeRateList().clone();
                } else {
                    HourlyRate_List = (ArrayList<ZoneProfileList>) myapp.getLoginP().getZoneProfileList().clone();
                }

                adapter1 = new Adapter_Get_Rate(A7_Get_Rate.this, R.layout.a7_get_rate_item, HourlyRate_List,
                        VehicleTypeImagesLastUpdateTime,
                        false);
            }
            lvGetRate.setAdapter(adapter1);
        }
    }

    @Override
    @SuppressLint("Override")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 205, from the call button, is handled. On grant the same call dialog as in
        // onClick is shown. On denial nothing happens.
        switch (requestCode) {
            case 205: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    OnEventDialogInterface listener = new OnEventDialogInterface() {
                        @Override
                        public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
                            dialog.setOnCancelListener(new OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface arg0) {
                                    isBusy = false;
                                }
                            });
                            final View.OnClickListener listener2 = new View.OnClickListener() {
                                public void onClick(View v) {
                                    if (v == btnRight) {
                                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
                                        startActivityForResult(callIntent, ACTION_CALL);
                                    }
                                    dialog.cancel();
                                }
                            };
                            btnLeft.setOnClickListener(listener2);
                            btnRight.setOnClickListener(listener2);
                        }
                    };
                    NOTE.MsgBox_Chuan(
                            A7_Get_Rate.this,
                            0,
                            "",
                            17,
                            NOTE.un_PhoneFormat(Phone),
                            "Cancel",
                            "Call", listener);
                }
            }
        }
    }

    // ------------------------------------------------------------
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        /**
         * Each execute runs one request chosen by its Integer code. The result string is the code,
         * the separator character, then the reply, and onPostExecute branches on the code.
         */
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Without a network the task is cancelled but the progress bar is still created and
            // shown. onCancelled, which runs instead of onPostExecute, dismisses it.
            if (!NOTE.isNetworkAvailable(A7_Get_Rate.this)) {
                cancel(true);
            }
            ProgressBar = new MyProcessBar(A7_Get_Rate.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {
            MyApp myapp = ((MyApp) getApplicationContext());

            String sUIUD = myapp.getsUIUD(), sUserID = myapp.getsUserID();
            String sCustomerID = myapp.getsCustomerID();
            String requestURL = myapp.getURL(A7_Get_Rate.this);
            String METHOD_NAME = "";

            HashMap<String, String> hValues = new HashMap<String, String>();

            if (params[0] == LOAD_PROFILE) {
                hValues.put("sUIUD", sUIUD);
                hValues.put("sUserID", sUserID);
                hValues.put("sCustomerID", sCustomerID);
                METHOD_NAME = "getCustomerProfileOnPhone";
            } else if (params[0] == LOAD_PROFILE_EN) {
                // The encrypted variants join their values, each followed by [[ENCRYPT]], then
                // encrypt the string with NOTE.encryptEN and send it under TokenizedParams with a
                // 102_ prefix.
                String tokenizedParam = "";
                tokenizedParam += sCustomerID + "[[ENCRYPT]]";
                tokenizedParam += sUIUD + "[[ENCRYPT]]";
                tokenizedParam += sUserID + "[[ENCRYPT]]";
                hValues.put("TokenizedParams", "102_" + NOTE.encryptEN(tokenizedParam));
                METHOD_NAME = "getCustomerProfileOnPhoneEN";
            } else if (params[0] == LOAD_VEHICLE) {
                hValues.put("sUIUD", sUIUD);
                hValues.put("sUserID", sUserID);
                hValues.put("sRequestType", "VEHICLETYPE");
                METHOD_NAME = "getDataListFor";
            } else if (params[0] == LOAD_VEHICLE_EN) {
                // The fields are sUIUD, the literal VEHICLETYPE, sUserID and an empty value.
                String tokenizedParam = "";
                tokenizedParam += sUIUD + "[[ENCRYPT]]";
                tokenizedParam += "VEHICLETYPE[[ENCRYPT]]";
                tokenizedParam += sUserID + "[[ENCRYPT]]";
                tokenizedParam += "[[ENCRYPT]]";
                hValues.put("TokenizedParams", "102_" + NOTE.encryptEN(tokenizedParam));
                METHOD_NAME = "getDataListForEN";
            } else if (params[0] == LOAD_GET_RATE) {
                hValues.put("sUIUD", sUIUD);
                hValues.put("sUserID", sUserID);
                // The second put under sUserID replaces the first, so the prefixed form is sent.
                hValues.put("sUserID", "cyreTra" + "::" + sUserID);
                hValues.put("sRequestType", "GETZONERATES");
                hValues.put("sDataParam", sData_GET_RATE_2);
                METHOD_NAME = "processGetRates";
            } else if (params[0] == GET_ROUTE) {
                // The route task calls Connect.getRoute directly and makes no web service call.
                // Its result carries GET_ROUTE as the reply, so onPostExecute sees non-empty text.
                hValues.put("sUIUD", sUIUD);
                hValues.put("sUserID", sUserID);
                try {
                    RouteMap mMap = Connect.getRoute(A7_Get_Rate.this, LocationA, LocationB);
                    {
                        int d = mMap.getLength();
                        // The factor turns meters into miles and the cast truncates. For example,
                        // 16093 gives 9.99963 and so 9.
                        Distance = (int) (d * 0.000621371); // convert to Miles

                        {
                            Duration = mMap.getDuration();
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged. Distance and Duration keep the values they
                    // held before the failing call, which are the zeros set in onClickGetRate if
                    // it failed before either assignment.
                    MyLog.e("GET Distance & Duration in Get Rates", e.toString());
                }
                return params[0] + "\ufffd" + GET_ROUTE;
            }
            // Joins the code and the service reply with the separator character.
            return params[0] + "\ufffd" + Connect.WebService(requestURL, METHOD_NAME, hValues);
        }

        @Override
        protected void onPostExecute(String s1) {
            ProgressBar.dismiss();
            try {
                // split drops trailing empty strings, so an empty reply leaves one element and
                // falls to the else branch below.
                String arrS[] = s1.split("\ufffd");
                if (arrS.length > 1 && !arrS[1].equals("")) {
                    // Both profile paths store the parsed profile and continue the quote chain
                    // with the route task.
                    if (arrS[0].equals(LOAD_PROFILE + "")) {
                        ((MyApp) getApplicationContext()).setProfile(Parse.Profile(arrS[1]));
                        new TaskProcess().execute(GET_ROUTE);
                    } else if (arrS[0].equals(LOAD_PROFILE_EN + "")) {
                        ((MyApp) getApplicationContext()).setProfile(Parse.Profile(arrS[1]));
                        new TaskProcess().execute(GET_ROUTE);
                    } else if (arrS[0].equals(LOAD_VEHICLE + "")) {
                        ArrayList<BS_VehicleType> list = Parse.VehicleType(arrS[1]);
                        if (list.size() > 0) {
                            VehicleTypeImagesLastUpdateTime = list.get(0).getVehicleTypeImagesLastUpdateTime();
                        }
                    } else if (arrS[0].equals(LOAD_VEHICLE_EN + "")) {
                        ArrayList<BS_VehicleType> list = Parse.VehicleType(arrS[1]);
                        if (list.size() > 0) {
                            VehicleTypeImagesLastUpdateTime = list.get(0).getVehicleTypeImagesLastUpdateTime();
                        }
                    } else if (arrS[0].equals(LOAD_GET_RATE + "")) {
                        // Writes the parsed rate into the row just quoted (Count - 1). It marks
                        // the round as having a rate when the zone rate is neither empty nor "0",
                        // then requests the next row.
                        ZoneProfileList item = Parse.Get_Rate(arrS[1]);
                        adapter.updateFirstLoad(isFirstLoadFlatRate);
                        MyApp myapp = ((MyApp) getApplicationContext());
                        if (item != null && adapter != null && adapter.getData() != null) {
                            String sNote = myapp.getLoginP().getGetRateNote();
                            tvGetRateNote2.setText(sNote);
                            adapter.updateItem((Count - 1), item);
                            if (!item.getZoneRate().equals("") && !item.getZoneRate().equals("0")) {
                                noRate = false;
                            }
                        }
                        LoadGetRate();
                    } else if (arrS[0].equals(GET_ROUTE + "")) {
                        LoadGetRate();
                    }
                } else if (arrS[0].equals(LOAD_GET_RATE + "")) {
                    // An empty rate reply still moves the round on, so one vehicle type without an
                    // answer does not stop the rest.
                    LoadGetRate();
                }
            } catch (Exception e) {
                // An exception here is only logged. If it is thrown before LoadGetRate is called,
                // no further rate request is sent and Count keeps its value.
                MyLog.e("error :", e.toString());
            }
        }
    }
    // ------------------------------------------------------------
}
