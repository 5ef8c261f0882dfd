/*
 * Shows one trip's chauffeur or vehicle on a live map and keeps the view current by polling the
 * server. A one-second Timer counts ticks and starts a TaskProcess about every 31 seconds. Each
 * task tags its result with its request code, and onPostExecute uses that tag to choose the next
 * step. A position reply fills DataChauffeur and calls LoadData, which draws the car marker. For
 * "On The Way" or "Customer In Car" it then starts a route task, whose result draws the
 * destination, the user's location, the ETA panels and the alert schedule. Passenger-image and
 * profile loads come first on a booker's first reply, and alert state is kept in the shared MyApp
 * object.
 */
package com.cyreTra.Main_iUPC;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Object.Profile;
import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.RouteMap;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registers itself as the map-ready callback, as the click listener for its own buttons and
 * panels, and as a TextToSpeech init listener whose callback is empty.
 */
public class A4_trip_list_gps_track_vehicle extends FragmentActivity implements
        OnMapReadyCallback, View.OnClickListener,
        TextToSpeech.OnInitListener {

    /**
     * Filled from the launching Intent in onCreate. ChauffeurName flips between
     * default_ChauffeurName and "Vehicle Position" in LoadData, depending on which coordinates the
     * server supplied.
     */
    private String sTripID,ChauffeurPhone,ChauffeurName,default_ChauffeurName,ChauffeurID;
    /**
     * Stays null until onMapReady runs, so LoadData and the route result check it before drawing.
     */
    private GoogleMap Gmap;
    private ViewGroup infoWindow;
    private SupportMapFragment mapView;
    /**
     * Point_A_Chauffeur is set in LoadData from chauffeur or vehicle coordinates. Point_B_PUDO is
     * set from the destination of the last route in the GET_ROUTE branch.
     */
    private LatLng Point_A_Chauffeur,Point_B_PUDO;
    /**
     * Handles to the last car and destination markers. The click listener and the info-window
     * adapter identify markers by comparing against these, and they are replaced on every redraw
     * because Gmap.clear drops the old markers.
     */
    private Marker Chauffeur,PUDO;
    /**
     * Last route fetched by Connect.getRoute. It is reused while the chauffeur position and target
     * address stay the same.
     */
    private RouteMap Route;
    /**
     * Latest parsed position reply. LoadData, the GET_ROUTE branch and the route result all read
     * it, so it must be set before a route task runs.
     */
    private ChauffeurPosition DataChauffeur;
    private WebView WebView;
    private RelativeLayout linearEstimate,linearEstimate_2;
    private TextView tvTimeStampValue_2, tvStatusValue_2, tvEstimate_2, tvEstimateValue_2,
            tvTimeStampValue, tvStatusValue, tvEstimate, tvEstimateValue;
    /**
     * Taken from the Intent. A booker gets the toggle behaviour of the image button and a
     * passenger-image download on the first position reply.
     */
    private boolean isBooker;
    private Button btnBack_,btnCall_my_chauffeur,btnAllowAlert,btnDone,btnAllowViewImage;

    static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
    /**
     * Blocks a second call Intent until onActivityResult clears it.
     */
    protected boolean isBusy;

    /**
     * Request codes are passed to TaskProcess and echoed as the text before the separator in its
     * result; onPostExecute compares them as strings, so every code must be distinct. The
     * ACTION_CALL value also serves as the permission and activity request code for phone calls.
     */
    private int GET_CHAUFFEUR_POSITION =1; // URL
    private int GET_CHAUFFEUR_POSITION_EN =7; // URL
    private int GET_ROUTE =3;
    private int ACTION_CALL =2;


    private int ALLOW_CHAUFFEUR =4;
    private int ALLOW_CHAUFFEUR_EN =9;
    private int LOAD_IMAGE =5;
    private int LOAD_PROFILE =6;
    private int LOAD_PROFILE_EN =8;


    /**
     * Number of timer ticks, at one per second, between position reloads.
     */
    private int TOTALSECORD_RELOAD = 30;
    /**
     * Starting above the limit makes the first tick reload at once: Count becomes 32 and 30 - 32 =
     * -2 is below zero.
     */
    private int Count =TOTALSECORD_RELOAD+1; // ดักไว้โหลดทีแรก

    /**
     * Route duration in seconds, as read in voiceAlert.
     */
    private int seconds ;
    private boolean stopTimer;
    /**
     * Alert threshold in seconds. voiceAlert builds a message only when the current duration is
     * below it and then lowers it. 0 means not yet set, and -1000 switches further messages off
     * until it is reset to 0.
     */
    private int totalSeconds;
    private Timer timer;
    /**
     * Cleared on the first route result, whether or not a route was found.
     */
    private boolean isFirst = true;
    private boolean isOpenViewImage;

    /**
     * Hour, Minute and Second hold a duration split into parts for the ETA text and alert
     * sentences.
     */
    private int Hour;
    private int Minute;
    private int Second;
    private double Distance;
    private int Duration = 0;
    /**
     * Cache key for the last route request, as "lat,long" plus destination address.
     */
    private String backupLatLong = "";
    private String backupAddress = "";

    /**
     * True while a timer-started load is in flight. The timer skips reloads while it is set, and
     * onPostExecute and onCancelled clear it.
     */
    private boolean isBusy_Load;
    /**
     * Lets only the first usable position reply for a booker divert to the passenger-image
     * download.
     */
    private boolean isFirstLoad  = true;
    /**
     * When true, the image button opens the passenger-image screen instead of toggling the sharing
     * flag.
     */
    private boolean isShowPopupPassengerImage = false;

    /**
     * Set once the passenger's profile picture downloads, and used by Check_Image to decide
     * whether the image button is shown.
     */
    private boolean isCheckPaxImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a4_trip_list_gps_track_vehicle);

        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Reading the user id throws when the application state was not restored, for example
        // after the process was killed. The catch rebuilds MyApp from the copy saved in onPause.
        try {
            MyApp myApp = ((MyApp) getApplicationContext());
            myApp.getLoginP().getUserID(); // error if not restore before
        } catch (Exception e) {
            MyLog.e("needRestore cyreTra", e.toString());
            MyApp myApp = ((MyApp) getApplicationContext());
            myApp = myApp.Restore();
            ((MyApp) getApplicationContext()).updateMyApp(myApp);
        }

        // -------------------------------------------------------------
        Intent intent = this.getIntent();
        // Missing string extras arrive as null. A null or empty phone disables the call button in
        // getCompoment.
        sTripID = intent.getStringExtra("sTripID");
        ChauffeurPhone = intent.getStringExtra("ChauffeurPhone");
        default_ChauffeurName = intent.getStringExtra("ChauffeurName");
        ChauffeurName = default_ChauffeurName;
        ChauffeurID = intent.getStringExtra("ChauffeurID");
        isBooker = intent.getBooleanExtra("isBooker", false);

        // Must run before the alert block below, which sets the background of btnAllowAlert.
        getCompoment();

        WebView.setVisibility(View.GONE);

        // Popup top infomation
        linearEstimate.setVisibility(View.VISIBLE);

        // --------------------------------------------------------------------
        // Alert System
        // --------------------------------------------------------------------
        // ************** Timer Auto Refresh Data ***********************
        if (timer == null) {
            // Fires TimerRefresh immediately and then every 1000 ms on the timer's own thread.
            // TimerRefresh switches to the UI thread before touching views.
            timer = new Timer();
            timer.schedule(new TimerRefresh(timer), 0L, 1000 * 1);
        }
        // ******************************************************************

        MyApp myApp = ((MyApp) getApplicationContext());
        // Check Alert ON/OFF
        if (myApp.getAlertOnOff()) {
            // Voice alerts for the vehicle are enabled whenever the app-wide alert flag is on.
            myApp.setVoiceVehicle(true);
        }

        // The alert service is kept running only when it already belongs to this trip and the flag
        // is on. In every other case the flag is cleared, the stored trip id is emptied, the
        // service is stopped and the button shows the ignore icon.
        if (myApp.getTripID_For_Service_Alert() != null
                && myApp.getTripID_For_Service_Alert().equals(sTripID)) {
            if (myApp.getAlertOnOff()) {
                myApp.setAlertOnOff(true);
                myApp.setTripID_For_Service_Alert(sTripID);
                NOTE.startMyService(A4_trip_list_gps_track_vehicle.this,
                        S2_Alert_GPS_Tracking.class);
                btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
            } else {
                myApp.setAlertOnOff(false);
                myApp.setTripID_For_Service_Alert("");
                NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this,
                        S2_Alert_GPS_Tracking.class);
                btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
            }
        } else {
            myApp.setAlertOnOff(false);
            myApp.setTripID_For_Service_Alert("");
            NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this,
                    S2_Alert_GPS_Tracking.class);
            btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
        }

        // The location service is started every time. onDestroy stops it only when alerts are off.
        NOTE.startMyService(A4_trip_list_gps_track_vehicle.this,
                BestLocation.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Lets the still-running timer count again after onPause silenced it.
        stopTimer = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Check Service for Vehicle GPS Traccking
        MyApp myApp = ((MyApp) getApplicationContext());
        // With alerts on, both services are left running so tracking alerts continue after this
        // screen closes.
        if (!myApp.getAlertOnOff()) {
            myApp.setAlertOnOff(false);
            myApp.setTripID_For_Service_Alert("");
            NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this,
                    S2_Alert_GPS_Tracking.class);
            NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this,
                    BestLocation.class);
        }

        // The flag is set before cancelling so that a tick already under way returns early. purge
        // removes the cancelled task from the timer queue.
        stopTimer = true;
        timer.purge();
        timer.cancel();
    }

    @Override
    public void onBackPressed() {
        // Posts a finish that runs 500 ms later, and only when no load is marked busy.
        btnBack_.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBusy_Load) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }, 500L);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer thread keeps running while paused, but each tick returns early until onResume
        // clears this flag.
        stopTimer = true;

        // ------- Save Parameter -------
        MyApp myApp = ((MyApp) getApplicationContext());
        ((MyApp) getApplicationContext()).Backup(myApp);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returning activity, including the call screen, re-enables the call button's guard.
        isBusy = false;
    }

    /**
     * Converts dp to pixels and rounds half up, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so
     * 5 px.
     */
    public static int getPixelsFromDp(Context c, float dp) {
        final float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    private void getCompoment() {

        // The map arrives later in onMapReady. Until then Gmap is null and LoadData draws nothing.
        mapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.Map));
        mapView.getMapAsync(this);

        WebView = (WebView) findViewById(R.id.WebView);
        linearEstimate = (RelativeLayout) findViewById(R.id.linearEstimate);

        tvTimeStampValue = (TextView) findViewById(R.id.tvTimeStampValue);
        tvStatusValue = (TextView) findViewById(R.id.tvStatusValue);
        tvEstimate = (TextView) findViewById(R.id.tvEstimate);
        tvEstimateValue = (TextView) findViewById(R.id.tvEstimateValue);

        linearEstimate_2 = (RelativeLayout) findViewById(R.id.linearEstimate_2);
        // The expanded information panel starts hidden, and tapping the compact panel reveals it.
        linearEstimate_2.setVisibility(View.GONE);
        tvTimeStampValue_2 = (TextView) findViewById(R.id.tvTimeStampValue_2);
        tvStatusValue_2 = (TextView) findViewById(R.id.tvStatusValue_2);
        tvEstimate_2 = (TextView) findViewById(R.id.tvEstimate_2);
        tvEstimateValue_2 = (TextView) findViewById(R.id.tvEstimateValue_2);


        btnDone = (Button) findViewById(R.id.btnDone);

        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnCall_my_chauffeur = (Button) findViewById(R.id.btn_bottom_2);
        btnAllowViewImage = (Button) findViewById(R.id.btn_bottom_4);
        btnAllowAlert = (Button) findViewById(R.id.btn_bottom_3);

        // ตรวจสอบปุ่ม
        MyApp myApp = ((MyApp) getApplicationContext());
        // The button icon mirrors the app-wide alert flag, which may have been set by an earlier
        // visit to this screen.
        if (myApp.getAlertOnOff()) {
            btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
        } else {
            btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
        }

        // With no phone number the call button is disabled, though its click listener is still
        // attached below.
        if (ChauffeurPhone == null || ChauffeurPhone.equals("")) {
            btnCall_my_chauffeur.setEnabled(false);
        }

        btnDone.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnAllowViewImage.setOnClickListener(this);
        btnAllowAlert.setOnClickListener(this);
        btnCall_my_chauffeur.setOnClickListener(this);
        linearEstimate.setOnClickListener(this);
        linearEstimate_2.setOnClickListener(this);

        // Only the back button gets the custom font and colour.
        NOTE.setTextFont(A4_trip_list_gps_track_vehicle.this,
                Color.BLACK, btnBack_);

    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            onBackPressed();
        } else if (v == btnCall_my_chauffeur) {
            // Without the permission this only asks for it, using ACTION_CALL as the request code.
            // With it, isBusy blocks repeat calls until the call screen returns.
            if (!isPermissionGranted(CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{CALL_PHONE}, ACTION_CALL);
            } else if (!isBusy) {
                isBusy = true;
                // The phone text goes through un_PhoneFormat before being placed in the tel: URI.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                        + NOTE.un_PhoneFormat(ChauffeurPhone)));
                startActivityForResult(intent, ACTION_CALL);
            }
        } else if (v == linearEstimate) {
            // Visible
            AlphaAnimation inAnimation = new AlphaAnimation(0.0f, 1.0f);
            inAnimation.setDuration(300);
            linearEstimate_2.setAnimation(inAnimation);

            // Gone
            linearEstimate.setVisibility(View.GONE);
            linearEstimate_2.setVisibility(View.VISIBLE);
        } else if (v == btnDone) {

            AlphaAnimation inAnimation = new AlphaAnimation(1.0f, 0.0f);
            inAnimation.setDuration(300);
            linearEstimate_2.setAnimation(inAnimation);

            linearEstimate.setVisibility(View.VISIBLE);
            linearEstimate_2.setVisibility(View.GONE);

        } else if (v == btnAllowViewImage) {
            // Popup mode is set in LoadData for a non-booker whose trip flags an iPad image; in
            // that mode the tap opens the passenger-image screen.
            if (isShowPopupPassengerImage) {
                Intent i = new Intent();
                i.setClass(this, A4_trip_list_passenger_image.class);
                startActivityForResult(i, 0);
            } else {
                // The icon is picked from the old value before it flips: an open state shows the
                // ignore icon because it is about to become closed.
                if (isOpenViewImage) {
                    btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image_ignore);
                } else {
                    btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image);
                }
                isOpenViewImage = !isOpenViewImage;

                // update
                MyApp myApp = ((MyApp) getApplicationContext());
                // Writes 1 or 0 into the stored profile, creating one if none exists, so that
                // Check_Image sees the new choice. The encrypted request then sends it to the
                // server.
                if (myApp.getProfile() != null) {
                    int pictureView = 0;
                    if (isOpenViewImage) {
                        pictureView = 1;
                    }
                    myApp.getProfile().setPassengerPicture(pictureView);
                } else {
                    Profile profile = new Profile();
                    int pictureView = 0;
                    if (isOpenViewImage) {
                        pictureView = 1;
                    }
                    profile.setPassengerPicture(pictureView);
                    myApp.setProfile(profile);
                }

                new TaskProcess().execute(ALLOW_CHAUFFEUR_EN);
            }
        } else if (v == btnAllowAlert) {
            // Switches the app-wide alert. Turning it on ties the alert service to this trip id;
            // turning it off empties the id and stops the service.
            MyApp myApp = ((MyApp) getApplicationContext());
            if (myApp.getAlertOnOff()) {
                myApp.setAlertOnOff(false);
                myApp.setTripID_For_Service_Alert("");
                NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this, S2_Alert_GPS_Tracking.class);
                btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
            } else {
                myApp.setAlertOnOff(true);
                myApp.setTripID_For_Service_Alert(sTripID);
                NOTE.startMyService(A4_trip_list_gps_track_vehicle.this, S2_Alert_GPS_Tracking.class);
                btnAllowAlert.setBackgroundResource(R.drawable.btn_alert);
            }
        }

        if (!NOTE.isNetworkAvailable(A4_trip_list_gps_track_vehicle.this)) {
            return;
        }
    }

    // ************** Current GPS Position ***********************
    private void getLocation(Context context) {
        // MyLocation reports back asynchronously. The location is stored in MyApp only when
        // gotLocation runs, so a caller reading it right away may still get null.
        MyLocation myLocation = new MyLocation(context);
        myLocation.getLocation(new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                // ----- Save Current Location
                ((MyApp) getApplicationContext()).setBestMyLocation(location);
            }
        });
    }

    // ******************************************************

    private void popupTopInformation(String estimate, String timestamp,
                                     String status, String estimateValue) {
        // Writes the same four values into both the compact and the expanded panel, so switching
        // between them always shows matching data.
        tvTimeStampValue.setText(timestamp);
        tvStatusValue.setText(status);
        tvEstimate.setText(estimate);
        tvEstimateValue.setText(estimateValue);

        // ข้อมูลมันจะดูเยอะ
        tvTimeStampValue_2.setText(timestamp);
        tvStatusValue_2.setText(status);
        tvEstimate_2.setText(estimate);
        tvEstimateValue_2.setText(estimateValue);
    }

    @SuppressWarnings("deprecation")
    private void voiceAlert(String status) {
        // Does nothing unless alerts are on.
        MyApp myApp = ((MyApp) getApplicationContext());
        if (!myApp.getAlertOnOff())
            return;

        // On arrival the threshold is reset to 0, so the next leg's first call starts a fresh
        // schedule.
        if (status.equals("Arrived")) {

            totalSeconds = 0;
            MyLog.i("Alert String", myApp.getLoginP()
                    .getPassengerAlertDistanceMsgArr());

            return;
        }

        // m / 1609
        double Distance_m = Route.getLength();
        Distance = Distance_m * 0.000621371;
        // mile

        seconds = Route.getDuration();
        // On the first call the threshold is set one second above the current duration, so that
        // call passes the check below and produces a message.
        if (totalSeconds == 0)
            totalSeconds = seconds+1; // Next Save
        // Splits the duration, e.g. 3725 s gives Hour 1, Minute 2, Second 5.
        Hour = seconds / 3600;
        Minute = (seconds % 3600) / 60;
        Second = seconds - (Hour * 3600) - (Minute * 60);

        if ((status.equals("Customer In Car") || status.equals("On The Way"))) {
            // Builds a message only after the duration has dropped below the threshold set by the
            // previous message.
            if (totalSeconds > seconds) {

                // Each unit is singular for 1, plural above 1 and omitted for 0, e.g. Hour 2 gives
                // "2 hours " and Hour 0 gives "".
                String sHour = Hour + " hour ";
                if (Hour > 1) {
                    sHour = Hour + " hours ";
                } else if (Hour == 0) {
                    sHour = "";
                }
                String sMinute = Minute + " minute ";
                if (Minute > 1) {
                    sMinute = Minute + " minutes ";
                } else if (Minute == 0) {
                    sMinute = "";
                }
                String sSecond = Second + " second ";
                if (Second > 1) {
                    sSecond = Second + " seconds ";
                } else if (Second == 0) {
                    sSecond = "";
                }
                // The template's [Time] placeholder becomes %s for the first format; [Miles] is
                // then turned into %s and filled with the distance.
                String Alert_OTW = myApp.getLoginP()
                        .getPassengerAlertDistanceMsgOTW()
                        .replace("[Time]", "%s").toString();
                String Speak="";

                // Message spacing shrinks as arrival nears. For example, a duration of 900 s sets
                // the threshold to 600, so the next message comes once under 10 minutes. Between
                // 61 and 600 s messages come every minute, between 16 and 60 s every 15 seconds,
                // and at 15 s or less the final message sets -1000. Below 601 s the hour part is
                // left out of the time.
                if (seconds > 600) {
                    totalSeconds  = seconds - 300; // Next 5 Minutes
                    Alert_OTW = String.format(Alert_OTW, sHour + sMinute
                                    + sSecond);
                    String DistanceAlert = String.format("%.1f miles ", Distance);
                    Speak = String.format(Alert_OTW.replace("[Miles]", "%s"),
                            DistanceAlert);
                } else if (seconds > 60) {
                    totalSeconds  = seconds - 60; // Next minute
                    Alert_OTW = String.format(Alert_OTW, sHour + sMinute
                                    + sSecond);
                    String DistanceAlert = String.format("%.1f miles ", Distance);
                    Speak = String.format(Alert_OTW.replace("[Miles]", "%s"),
                            DistanceAlert);
                } else if (seconds > 15) {
                    totalSeconds  = seconds - 15; // Next 15 seconds
                    Alert_OTW = String.format(Alert_OTW, sMinute + sSecond);
                    String DistanceAlert = String.format("%.1f miles ", Distance);
                    Speak = String.format(Alert_OTW.replace("[Miles]", "%s"),
                            DistanceAlert);
                } else {
                    totalSeconds  = -1000; // OFF
                    Alert_OTW = String.format(Alert_OTW, sMinute + sSecond);
                    String DistanceAlert = String.format("%.1f miles ", Distance);
                    Speak = String.format(Alert_OTW.replace("[Miles]", "%s"),
                            DistanceAlert);
                }

                // The finished sentence is written to the log.
                MyLog.i("Alert String", Speak);
            }
        }
    }

    private void Check_Image() {
        // Hides the image button unless the passenger's picture downloaded. Otherwise it takes the
        // icon and isOpenViewImage from the profile's picture flag, so the profile must already be
        // set; the callers set it first.
        final MyApp myApp = ((MyApp) getApplicationContext());
        if (!isCheckPaxImage) {
            btnAllowViewImage.setVisibility(View.GONE);
        } else {
            btnAllowViewImage.setVisibility(View.VISIBLE);

            if (myApp.getProfile().getPassengerPicture() == 1) {
                isOpenViewImage = true;
                btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image);
            } else {
                isOpenViewImage = false;
                btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_image_ignore);
            }
        }
    }

    private void LoadData() {
        String Address = "";

        // A non-booker gets popup mode when the trip's iPad image flag is 1, and otherwise the
        // button is hidden. A booker keeps toggle mode.
        if (!isBooker) {
            if (DataChauffeur.getiPadImage() == 1) {
                btnAllowViewImage.setVisibility(View.VISIBLE);
                isShowPopupPassengerImage = true;
                btnAllowViewImage.setBackgroundResource(R.drawable.btn_passenger_img);
            } else {
                isOpenViewImage = false;
                btnAllowViewImage.setVisibility(View.GONE);
            }
        } else {
            isShowPopupPassengerImage = false;
        }

        // Clears every marker before each redraw. The car, destination and location markers are
        // added again on each poll.
        if (Gmap != null) {
            System.gc();
            Gmap.clear();
        }

        // Prefers the chauffeur's own coordinates and falls back to the vehicle's, relabelling the
        // marker. If both are 0, Point_A_Chauffeur keeps its previous value.
        if (DataChauffeur.getLatitude_Chauffeur() != 0) {
            Point_A_Chauffeur = new LatLng(
                    DataChauffeur.getLatitude_Chauffeur(),
                    DataChauffeur.getLongitude_Chauffeur());
            Address = DataChauffeur.getChauffeur_Address();
            ChauffeurName = default_ChauffeurName;
        } else if (DataChauffeur.getLatitude_Vehicle() != 0) {
            Point_A_Chauffeur = new LatLng(
                    DataChauffeur.getLatitude_Vehicle(),
                    DataChauffeur.getLongitude_Vehicle());
            Address = DataChauffeur.getVehicle_Address();
            ChauffeurName = "Vehicle Position";
        }

        // Draws and centres only once the map exists, with the info window open, at zoom 20.
        if (Point_A_Chauffeur != null && Gmap != null) {

            MyApp myApp = ((MyApp) getApplicationContext());
            myApp.getLoginP().getiLiveryShowBtnCallMyChauffeurinTripList();

            drawPointInMap(Point_A_Chauffeur, R.drawable.icon_car_black,
                    ChauffeurName, Address, true);
            moveCamera(Point_A_Chauffeur, 20);
        }

        // For the two moving statuses the route task's result draws the destination and ETA.
        // "Arrived" shows a waiting message, and "Done" stops polling and switches alerts off for
        // good, hiding the alert button.
        if (DataChauffeur.getStatusDescription().equals("Customer In Car") ||
                DataChauffeur.getStatusDescription().equals("On The Way")) {

            // มันจะปฎิบัติการ Async Task ใน ON POST อีกที
            new TaskProcess().execute(GET_ROUTE);

        } else if (DataChauffeur.getStatusDescription().equals("Arrived")) {
            totalSeconds = 0;
            popupTopInformation("ETA :                ",
                    DataChauffeur.getLatLongTimeStamp(),
                    DataChauffeur.getStatusDescription(), "Waiting For Passenger(s)");
            voiceAlert(DataChauffeur.getStatusDescription());
        } else if (DataChauffeur.getStatusDescription().equals("Done")) {
            // หยดการเคลื่อนไหว
            stopTimer = true;
            totalSeconds = 0;
            popupTopInformation("ETA :                ",
                    DataChauffeur.getLatLongTimeStamp(),
                    DataChauffeur.getStatusDescription(), "");

            MyApp myApp = ((MyApp) getApplicationContext());
            myApp.setAlertOnOff(false);
            myApp.setTripID_For_Service_Alert("");
            NOTE.stopMyService(A4_trip_list_gps_track_vehicle.this, S2_Alert_GPS_Tracking.class);
            btnAllowAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
            btnAllowAlert.setVisibility(View.GONE);
        }
    }

    private void moveCamera(LatLng NewLatLng, float value) {

        // Keeps the current bearing and tilt and changes only the target and zoom. Gmap must not
        // be null.
        CameraPosition position = new CameraPosition.Builder().target(
                NewLatLng).zoom(value).bearing(
                Gmap.getCameraPosition().bearing).tilt(
                Gmap.getCameraPosition().tilt).build();
        Gmap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
    }

    public boolean isPermissionGranted(String permission) {
        // checkSelfPermission returns either granted or denied, so the throw is reached only on
        // any other result.
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (result == PackageManager.PERMISSION_DENIED) {
            return false;
        } else {
            throw new IllegalStateException("Cannot check permission " + permission);
        }
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // Gmap is null the first time. If the map is delivered again, the old one is cleared
        // first.
        if (Gmap != null) {
            System.gc();
            Gmap.clear();
        }

        // Shows live traffic on the map, with the custom adapter rendering every info window.
        map.setTrafficEnabled(true);
        map.setInfoWindowAdapter(new CustomInfoWindowAdapter());

        // Returning true consumes the tap, so the map's default marker behaviour is skipped. The
        // camera recentres at the current zoom and the info window toggles.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Zoom to Maker
                moveCamera(marker.getPosition(), map.getCameraPosition().zoom);

                if (marker.isInfoWindowShown()) {
                    marker.hideInfoWindow();
                } else {
                    marker.showInfoWindow();
                }

                return true;
            }

        });

        // Only the car marker reacts, and only when the call permission is already granted. The
        // dialog's right button ("Call") dials, and either button closes the dialog.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                if (marker.equals(Chauffeur)) {
                    if (isPermissionGranted(CALL_PHONE)) {
                        OnEventDialogInterface callDialog = new OnEventDialogInterface() {
                            @Override
                            public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
                                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {
                                        dialog.cancel();
                                    }
                                });

                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v == btnRight) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(ChauffeurPhone)));
                                            startActivityForResult(intent, ACTION_CALL);
                                        }
                                        dialog.cancel();
                                    }
                                };
                                btnLeft.setOnClickListener(onClickListener);
                                btnRight.setOnClickListener(onClickListener);
                            }
                        };
                        // Display message dialog
                        NOTE.MsgBox_Chuan(A4_trip_list_gps_track_vehicle.this,
                                0, "", Gravity.CENTER, NOTE.un_PhoneFormat(ChauffeurPhone),
                                "Cancel", "Call", callDialog);
                    }
                }
            }
        });

        // When the found view sits in a RelativeLayout, it is moved to the left edge, centred
        // vertically, with margins given in pixels.
        View la = mapView.getView();
        // ZoomControl
        View zoomControls = la.findViewById(1);
        if (zoomControls != null
                && zoomControls.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            // ZoomControl is inside of RelativeLayout
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) zoomControls.getLayoutParams();

            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            params.setMargins(10, 80, 10, 10);
        }

        // Turns on the compass and the my-location button.
        UiSettings settings = map.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(true);

        // Gmap is assigned last, so LoadData sees the map only after its listeners and adapter are
        // in place.
        this.Gmap = map;
    }

    private void drawPointInMap(LatLng point, int image, String Name,
                                String Address, boolean isShowDialog) {

        // The icon resource decides where the marker handle is kept. The red icon goes to PUDO and
        // the car icon to Chauffeur; the current-location marker is not kept. Any other resource
        // draws nothing.
        if (image == R.drawable.icon_marker_red) {
            PUDO = Gmap.addMarker(new MarkerOptions()
                    .position(point)
                    .title(Name)
                    .icon(BitmapDescriptorFactory.fromResource(image))
                    .snippet(Address));

            if (isShowDialog) {
                PUDO.showInfoWindow();
            }
        } else if (image == R.drawable.icon_car_black) {
            Chauffeur = Gmap.addMarker(new MarkerOptions()
                    .position(point)
                    .title(Name)
                    .icon(BitmapDescriptorFactory.fromResource(image))
                    .snippet(Address));

            if (isShowDialog) {
                Chauffeur.showInfoWindow();
            }

        } else if (image == R.drawable.icon_map_current_2) {
            Gmap.addMarker(new MarkerOptions()
                    .position(point)
                    .title(Name)
                    .icon(BitmapDescriptorFactory.fromResource(image))
                    .snippet(Address));
        }

    }

    // ********************************************************
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        /**
         * Every TaskProcess shows its own cancelable progress dialog and is started either by the
         * timer or by another task's onPostExecute.
         */
        private MyProcessBar ProgressBar;
        @Override
        protected void onPreExecute() {
            // Cancelling here skips doInBackground and later calls onCancelled on the UI thread.
            // The progress dialog is still created below, so onCancelled has one to dismiss.
            if (!NOTE.isNetworkAvailable(
                    A4_trip_list_gps_track_vehicle.this) || stopTimer)
                cancel(true);

            ProgressBar = new MyProcessBar(
                    A4_trip_list_gps_track_vehicle.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            // Clears the busy flag so that the timer can try again on its next tick.
            ProgressBar.dismiss();
            isBusy_Load = false;
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... arg0) {

            // Builds a method name and parameters for the request code. The route and image
            // branches return early, and every other code falls through to one WebService call,
            // whose reply is returned as code + U+FFFD + reply.
            String response = "";
            String sMethod = "";
            HashMap<String, String> param = new HashMap<String, String>();

            MyApp myApp = ((MyApp) getApplicationContext());
            Location bestMylocation = myApp.getBestMyLocation();
            String sUserID = myApp.getsCustomerID();
            String sUIUD = myApp.getUIUD();
            String URL = myApp.getURL(A4_trip_list_gps_track_vehicle.this);

            if (arg0[0] == GET_CHAUFFEUR_POSITION) {
                sMethod = "getGPSPosition";

                param.put("sUIUD", sUIUD);
                param.put("sUserID", sUserID);
                param.put("sTripID", sTripID);

                // With no known location both coordinates are sent as zero. The "%.7f " pattern
                // keeps seven decimals and a trailing space, e.g. 100.5 becomes "100.5000000 ".
                if (bestMylocation == null) {
                    param.put("sLongitude", String.format("%.7f ", 0.00));
                    param.put("sLatitude", String.format("%.7f ", 0.00));
                } else {
                    param.put("sLongitude", String.format("%.7f ",
                            bestMylocation.getLongitude()));
                    param.put("sLatitude", String.format("%.7f ",
                            bestMylocation.getLatitude()));
                }
            } else if (arg0[0] == GET_CHAUFFEUR_POSITION_EN) {
                sMethod = "getGPSPositionEN";

                // Fields are joined in a fixed order (UIUD, user, trip, longitude, latitude), each
                // followed by the [[ENCRYPT]] separator, then encrypted and prefixed with "102_".
                String Data = sUIUD + "[[ENCRYPT]]";
                Data += sUserID + "[[ENCRYPT]]";
                Data += sTripID + "[[ENCRYPT]]";
                if (bestMylocation == null) {
                    Data += String.format("%.7f ", 0.00) + "[[ENCRYPT]]";
                    Data += String.format("%.7f ", 0.00) + "[[ENCRYPT]]";
                } else {
                    Data += String.format("%.7f ",
                            bestMylocation.getLongitude()) + "[[ENCRYPT]]";
                    Data += String.format("%.7f ",
                            bestMylocation.getLatitude()) + "[[ENCRYPT]]";
                }
                String TokenizedParams = "102_" + NOTE.encryptEN(Data);
                param.put("TokenizedParams", TokenizedParams);
            } else if (arg0[0] == GET_ROUTE) {

                // Uses the same coordinate preference as LoadData. The target is the drop-off
                // address while the customer is in the car and the pickup address while on the
                // way, and it stays empty when no coordinates exist.
                double Latitude = 0;
                double Longitude = 0;
                if (DataChauffeur.getLatitude_Chauffeur() != 0) {
                    Latitude = DataChauffeur.getLatitude_Chauffeur();
                    Longitude = DataChauffeur.getLongitude_Chauffeur();
                } else if (DataChauffeur.getLatitude_Vehicle() != 0) {
                    Latitude = DataChauffeur.getLatitude_Vehicle();
                    Longitude = DataChauffeur.getLongitude_Vehicle();
                }

                String Address = "";
                if (DataChauffeur.getStatusDescription().equals(
                        "Customer In Car") && Latitude != 0) {
                    Address = DataChauffeur.getDropoffDesc();
                } else if (DataChauffeur.getStatusDescription().equals(
                        "On The Way") && Latitude != 0) {
                    Address = DataChauffeur.getPickupDesc();
                }

                // The route is refetched only when the position text or the address changed, e.g.
                // an unchanged "13.7,100.5" with the same pickup reuses the previous Route. An
                // empty address leaves Route as it was.
                if (!Address.equals("")) {
                    if (!backupLatLong.equals(Latitude + "," + Longitude)
                            || !backupAddress.equals(Address)) {
                        // get Route
                        backupLatLong = Latitude + "," + Longitude;
                        backupAddress = Address;
                        Route = Connect.getRoute(
                                A4_trip_list_gps_track_vehicle.this, Latitude,
                                Longitude, Address);
                    }
                }

                if (Route != null) {
                    Point_B_PUDO = new LatLng(Route.getToLatitude(),
                            Route.getToLongtitude());
                }

                // A missing route zeroes the shown values and reports "false", which the route
                // result handles as no path.
                if (Route == null) {
                    seconds = 0;
                    Distance = 0;
                    return arg0[0] + "\ufffd" + "false";
                }

                return arg0[0] + "\ufffd" + "true";
            } else if (arg0[0] == ALLOW_CHAUFFEUR) {
                sMethod = "processCustomerProfile";

                // The plain and encrypted variants carry the same values; the encrypted one orders
                // them as UIUD, user, request type, customer, flag.
                param.put("sUIUD", myApp.getsUIUD());
                param.put("sUserID", myApp.getsUserID());
                param.put("sCustomerID", myApp.getsCustomerID());

                param.put("sRequestType", "PASSENGERPICTURE");

                param.put("sData", isOpenViewImage ? "1" : "0");
            } else if (arg0[0] == ALLOW_CHAUFFEUR_EN) {
                sMethod = "processCustomerProfileEN";

                String Data = myApp.getsUIUD() + "[[ENCRYPT]]";
                Data += myApp.getsUserID() + "[[ENCRYPT]]";
                Data += "PASSENGERPICTURE" + "[[ENCRYPT]]";
                Data += myApp.getsCustomerID() + "[[ENCRYPT]]";

                Data += isOpenViewImage ? "1" : "0";
                String TokenizedParams = "102_" + NOTE.encryptEN(Data);
                param.put("TokenizedParams", TokenizedParams);
            } else if (arg0[0] == LOAD_IMAGE) {

                // The picture URL is the service URL with "service.svc" removed plus
                // ProfileImages/<customer id>.jpg. The result is never empty, so onPostExecute
                // always goes on to the profile step.
                int nPassengerID = myApp.getLoginP().getCustomerID();

                URL = URL.replace("service.svc", "");
                String URL_FullPict = URL
                        + "ProfileImages/"
                        + myApp.getLoginP().getCustomerID()
                        + ".jpg";
                Bitmap bm = Connect
                        .DownLoadImageByURL(
                                URL_FullPict,
                                A4_trip_list_gps_track_vehicle.this,
                                nPassengerID + ".jpg");

                if (bm != null) {
                    isCheckPaxImage = true;
                }

                return arg0[0] + "\ufffd" + LOAD_IMAGE;
            } else if (arg0[0] == LOAD_PROFILE) {
                sMethod = "getCustomerProfileOnPhone";
                param.put("sCustomerID", myApp.getsCustomerID());
                param.put("sUIUD", sUIUD);
                param.put("sUserID", sUserID);
            } else if (arg0[0] == LOAD_PROFILE_EN) {
                sMethod = "getCustomerProfileOnPhoneEN";

                // Encrypted profile request order: customer, UIUD, user, with no separator after
                // the last field.
                String Data = myApp.getsCustomerID() + "[[ENCRYPT]]";
                Data += sUIUD + "[[ENCRYPT]]";
                Data += sUserID;

                String TokenizedParams = "102_" + NOTE.encryptEN(Data);
                param.put("TokenizedParams", TokenizedParams);
            }

            // @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
            response = Connect.WebService(URL, sMethod, param);
            // @@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
            return arg0[0] + "\ufffd" + response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Clears the busy flag on every completed task, including the follow-up tasks chained
            // from here.
            if (ProgressBar.isShowing()) {
                ProgressBar.dismiss();
            }
            isBusy_Load = false;

            // Splits off the echoed request code. A missing or empty reply part ends here without
            // any UI update.
            String[] saResult = result.split("\ufffd");

            if (!(saResult.length > 1) || saResult[1].equals("")) {
                if (!saResult[0].equals(ALLOW_CHAUFFEUR + "")) {
                } else if (!saResult[0].equals(ALLOW_CHAUFFEUR_EN + "")) {
                }

                // Error Not Found Data
                return;
            }

            MyApp myApp = ((MyApp) getApplicationContext());

            if (saResult[0].equals(GET_CHAUFFEUR_POSITION + "")) {

                // A reply whose status parses as null is ignored, leaving the previous map in
                // place.
                DataChauffeur = Parse.ChauffeurPosition(saResult[1]);
                if (DataChauffeur.getStatusDescription() == null) {
                    return;
                }
                // Only the first reply for a booker without a downloaded picture diverts to the
                // image download. That chain ends in LoadData, which reads the DataChauffeur just
                // stored.
                if (isFirstLoad && isBooker && !isCheckPaxImage) {
                    isFirstLoad = false;
                    new TaskProcess().execute(LOAD_IMAGE);
                } else {
                    LoadData();
                }
            } else if (saResult[0].equals(GET_CHAUFFEUR_POSITION_EN + "")) {

                DataChauffeur = Parse.ChauffeurPosition(saResult[1]);
                if (DataChauffeur.getStatusDescription() == null) {
                    return;
                }
                if (isFirstLoad && isBooker && !isCheckPaxImage) {
                    isFirstLoad = false;
                    new TaskProcess().execute(LOAD_IMAGE);
                } else {
                    LoadData();
                }
            } else if (saResult[0].equals(GET_ROUTE + "")) {

                String ETA = "ETA :                ";
                // No route: the panel shows the status and timestamp with no ETA value.
                if (saResult[1].equals("false")) {
                    // Not Found Path
                    if (DataChauffeur != null && isFirst) {
                        isFirst = false;
                    }
                    popupTopInformation("ETA :                ",
                            DataChauffeur.getLatLongTimeStamp(),
                            DataChauffeur.getStatusDescription(), "");
                    return;
                }

                // m / 1609
                double Distance_m = Route.getLength();
                Distance = Distance_m * 0.000621371;
                // mile
                Duration = Route.getDuration();

                String etaText = "";

                int duration = Route.getDuration();
                // Sets the first alert threshold here when it is still 0, so voiceAlert, called
                // below, does not reset it.
                if (totalSeconds == 0)
                    totalSeconds = duration+1; // Next Save
                // For example, 4567 s splits into Hour 1, Minute 16, Second 7, with Minute and
                // Second passed through NOTE.pad in the text.
                Hour = Duration / 3600;
                Minute = (Duration % 3600) / 60;
                Second = Duration - (Hour * 3600) - (Minute * 60);

                // Display Value
                etaText = String.format("%.1f miles (%s)", Distance,
                        Hour + ":" + NOTE.pad(Minute) + ":" + NOTE.pad(Second));
                if (DataChauffeur.getStatusDescription().equals(
                        "Customer In Car")) {
                    ETA = "ETA Dropoff :";

                    // Only the part before the first comma becomes the marker snippet, e.g. "12
                    // Main St, Springfield" gives "12 Main St".
                    String actualAddress[] = DataChauffeur.getDropoffDesc()
                            .split(",");
                    String Address = "";
                    if (actualAddress.length > 0)
                        Address = actualAddress[0];

                    if (Point_B_PUDO != null)
                        drawPointInMap(Point_B_PUDO, R.drawable.icon_marker_red,
                                "Dropoff Location", Address, false);
                } else if (DataChauffeur.getStatusDescription().equals(
                        "On The Way")) {
                    ETA = "ETA Arrival :";

                    String actualAddress[] = DataChauffeur.getPickupDesc()
                            .split(",");
                    String Address = "";
                    if (actualAddress.length > 0)
                        Address = actualAddress[0];

                    if (Point_B_PUDO != null)
                        drawPointInMap(Point_B_PUDO, R.drawable.icon_marker_red,
                                "Arrived Location", Address, false);
                }

                // If no location is stored yet, a fix is requested and the value read again.
                // Because the request is asynchronous, this round may still draw no location
                // marker.
                LatLng gps = null;
                Location eventLocation = myApp.getBestMyLocation();
                if (eventLocation == null) {
                    getLocation(A4_trip_list_gps_track_vehicle.this);
                    eventLocation = myApp.getBestMyLocation();
                }
                if (eventLocation != null) {
                    gps = new LatLng(eventLocation.getLatitude(),
                            eventLocation.getLongitude());

                    drawPointInMap(gps, R.drawable.icon_map_current_2,
                            "Current Location", "", false);
                }

                // Recentres on the chauffeur at zoom 17 with default bearing and tilt, unlike
                // moveCamera, which keeps both.
                if (Point_A_Chauffeur != null && Gmap != null) {
                    CameraPosition position = new CameraPosition.Builder()
                            .target(Point_A_Chauffeur).zoom(17).build();
                    Gmap.animateCamera(CameraUpdateFactory
                            .newCameraPosition(position));

                    if (isFirst) {
                        isFirst = false;
                    }
                }

                // Alert
                voiceAlert(DataChauffeur.getStatusDescription());
                popupTopInformation(ETA, DataChauffeur.getLatLongTimeStamp(),
                        DataChauffeur.getStatusDescription(), etaText);

            } else if (saResult[0].equals(LOAD_IMAGE + "")) {

                // Without a stored profile, the encrypted profile request runs first and its
                // result calls Check_Image and LoadData. Otherwise they run now.
                if (myApp.getProfile()==null) {
                    new TaskProcess().execute(LOAD_PROFILE_EN);
                } else {
                    Check_Image();
                    LoadData();
                }
            } else if (saResult[0].equals(LOAD_PROFILE + "")) {
                // Plain and encrypted profile replies are handled the same way: store the parsed
                // profile, then refresh the button and the map.
                Profile profile = Parse.Profile(saResult[1]);
                myApp.setProfile(profile);

                Check_Image();
                LoadData();
            } else if (saResult[0].equals(LOAD_PROFILE_EN + "")) {

                Profile profile = Parse.Profile(saResult[1]);
                myApp.setProfile(profile);

                Check_Image();
                LoadData();
            }
        }
    }
    // **************************************************

    // ********************************************
    private class TimerRefresh extends TimerTask {
        /**
         * The passed Timer is ignored.
         */
        public TimerRefresh(Timer timer) {
        }

        @Override
        public void run() {
            // While stopped, ticks do not advance Count.
            if (stopTimer)
                return;

            // Count is incremented on the timer thread but read and reset on the UI thread in the
            // posted Runnable.
            Count = Count + 1;
            runOnUiThread(new Runnable() {
                public void run() {
                    // Reload happens once Count passes 30, e.g. Count 31 gives -1. After a reset
                    // to 0 that takes 31 ticks.
                    int currentcount = TOTALSECORD_RELOAD - Count;
                    if (currentcount < 0) {
                        // เริ่มนับใหม่
                        if (!isBusy_Load) {
                            isBusy_Load = true;
                            Count = 0;
                            // Only the encrypted position request is used by the timer.
                            if (NOTE.isNetworkAvailable_NoSMS(A4_trip_list_gps_track_vehicle.this)) {
                                new TaskProcess().execute(GET_CHAUFFEUR_POSITION_EN);

                                MyLog.e("GET_CHAUFFEUR_POSITION", "RELOAD ................................");
                            }
                        }
                    }
                }
            });
        }
    }

    // ******************************************************
    class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        /**
         * Both views are inflated once and reused for every marker. Because getInfoWindow returns
         * a non-null view, the map uses it for the whole frame.
         */
        private View mWindow;
        private View mContents;
        private ImageView chauffeurImg;
        private ImageView img;
        /**
         * Guards against opening the chauffeur photo dialog twice until it is cancelled.
         */
        protected boolean isBusy;

        public CustomInfoWindowAdapter() {
            mWindow = getLayoutInflater().inflate(R.layout.custom_info_layout,
                    null);
            mContents = getLayoutInflater().inflate(
                    R.layout.custom_info_contents, null);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            render(marker, mWindow);
            return mWindow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            render(marker, mContents);
            return mContents;
        }

        private void render(Marker marker, View view) {

            // Visibility is reset on every render, because the same views are reused across
            // markers.
            chauffeurImg = ((ImageView) view.findViewById(R.id.ChauffeurImg));
            img = ((ImageView) view.findViewById(R.id.badge));
            chauffeurImg.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);

            if (marker.equals(Chauffeur)) {

                // Display call my chauffeur Button
                MyApp myApp = ((MyApp) getApplicationContext());

                final String callclick = myApp.getLoginP()
                        .getiLiveryShowBtnCallMyChauffeurinTripList();

                // The green call badge appears unless the login setting is "0" and only when a
                // non-blank phone number exists.
                if (!callclick.equals("0")) {
                    if (ChauffeurPhone != null && !ChauffeurPhone.trim().equals("")) {
                        img.setVisibility(View.VISIBLE);
                        img.setImageResource(R.drawable.icon_call_green);
                    }
                }

                // The chauffeur photo is read by the file name <ChauffeurID>.jpg. The photo view
                // is shown and made clickable only when a bitmap is found.
                Bitmap bm = Connect.getBitmapEmployee(
                        A4_trip_list_gps_track_vehicle.this, ChauffeurID
                                + ".jpg");
                BitmapDrawable d = new BitmapDrawable(bm);
                if (bm != null) {
                    chauffeurImg.setVisibility(View.VISIBLE);
                    chauffeurImg.setImageDrawable(d);
                    chauffeurImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one photo dialog at a time; its cancel listener clears the
                            // guard.
                            if (!isBusy) {
                                isBusy = true;

                                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        isBusy = false;
                                    }
                                };

                                NOTE.MsgBoxImage1(
                                        A4_trip_list_gps_track_vehicle.this,
                                        chauffeurImg.getDrawable(),
                                        onCancelListener);
                            }
                        }
                    });
                } else {
                    chauffeurImg.setOnClickListener(null);
                }

            } else if (marker.equals(PUDO)) {
                // Destination and location markers show neither badge nor photo.
                img.setVisibility(View.GONE);
                chauffeurImg.setVisibility(View.GONE);
            } else {
                img.setVisibility(View.GONE);
                chauffeurImg.setVisibility(View.GONE);
            }

            // A null title or snippet is shown as empty text, so no value from the previously
            // rendered marker carries over.
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null) {
                titleUi.setText(title);
            } else {
                titleUi.setText("");
            }

            String snippet = marker.getSnippet();
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            if (snippet != null) {
                snippetUi.setText(snippet);
            } else {
                snippetUi.setText("");
            }
        }
    }


    /**
     * Empty TextToSpeech init callback.
     */
    @Override
    public void onInit(int status) {
    }

}
