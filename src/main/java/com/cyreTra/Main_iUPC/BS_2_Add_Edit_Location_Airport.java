/*
 * Lets the user choose an airport, airline, flight number, flight time, optional FBO and meeting
 * procedure for one entry of the reservation's PUDO list held in MyApp, then writes those choices
 * back into that entry. onCreate reads the intent, binds the views and calls Load_Data. Load_Data
 * first runs Check_Data, which loads the airport and airline lists from the local database or
 * bundled assets; when the server's update time is newer, it instead starts a TaskProcessEN chain
 * (airports, then airlines, then Load_Data again). Picking an eligible airline and airport starts
 * a further FBO fetch that fills the FBO dropdown. Next runs Validate_Data, then Save_Data_2 and
 * Save_Data, which replace the list entry at Position; Verify, Pick-me and Delete hand off to
 * other screens or edit the list directly.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Airline;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.MeetingProcedures;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Util.CustomAutoComplete;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.U001_Wheel_Date;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is split between the widgets and the fields below. pudoItem is the list entry at
 * Position; it is edited in place and re-inserted by Save_Data. The backup fields record what
 * Load_Data displayed, so later steps can tell whether the user changed anything.
 */
@SuppressLint("DefaultLocale")
public class BS_2_Add_Edit_Location_Airport extends A0_Activity_Setting implements OnClickListener {
    /**
     * Set once a refresh has failed or been cancelled. While it is true, Check_Data does not ask
     * for new airport and airline data, and Load_Data goes on with cached or bundled lists.
     */
    public boolean isUseDataOld;
    /**
     * Holds the delete confirmation dialog, handed back through OnClickYesNoDialogInterface, so
     * that the YES handler can cancel it after editing the list.
     */
    protected Dialog dialogT;
    /**
     * Value and display text of the chosen meeting procedure. Each comes from one 'text[$]value'
     * entry of the login's meeting procedure string. Save_Data copies both into pudoItem, and
     * Verify passes both to the verify screen.
     */
    protected String MeetingValue = "";
    protected String MeetingText = "";
    private TextView tvTitle;
    /**
     * btnVerify can be repointed to the btnVerify_2 view in Load_Data when the entry's flight is
     * already verified, so the comparison in onClick follows whichever button is currently shown.
     */
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnVerify, btnPickMe, btnDelete, btnFlightTime;
    private AutoCompleteTextView edtAirport, edtAirline;
    private EditText edtFlight;
    private FrameLayout frame1, frameFBO, frameMeetingProcedures, frameFlightTime, frameAirportNotes;
    private LinearLayout frame2, frame3, linearMain;
    /**
     * Request codes for TaskProcessEN and TaskProcess. They also prefix each result string and
     * serve as JsonName keys in the cached JSON table and in hashParam, so changing a value makes
     * rows cached under the old value unreachable.
     */
    private int AIRPORTS = 4;
    private int AIRLINES = 6;
    private int FBO = 10;
    /**
     * Both lists are filled by Check_Data and sorted by code. They back the autocomplete adapters
     * and are used to map typed 'CODE - Name' text back to records; they start out null until
     * Check_Data has parsed data.
     */
    private ArrayList<BS_Airline> AirlineList;
    private ArrayList<BS_Airport> AirportList;
    /**
     * FBO locations returned for AirportCodeFBO, sorted by name for the FBO dropdown.
     */
    private ArrayList<Location> FPO_Data;
    private CustomAutoComplete edtFBO, edtMeetingProcedures, edtAirportNotes;
    /**
     * FBO picked from the dropdown, or rebuilt from the stored entry in edit mode. When it is
     * non-null, Save_Data copies its address, airport code and verified flag over the values
     * derived from the airport.
     */
    private Location FBO_item_selected;
    /**
     * The PUDO entry at Position, taken from the reservation by Load_Data. Save_Data mutates it,
     * then removes and re-adds it at the same index.
     */
    private BS_Pudo pudoItem;
    /**
     * Server-side airport update time parsed in Check_Data. After a successful airport or airline
     * download it is written as the local AirportUpdateLastTime, so the next Check_Data sees no
     * newer server date and stops fetching. It is set to the current time when Check_Data's
     * parsing throws.
     */
    private Date DateServer;
    /**
     * Index into the reservation's PUDO list. Save_Data_2, checkOfficeHour and the delete logic
     * treat index 0 as the first slot.
     */
    private int Position;
    /**
     * Left padding in pixels applied to a field once its hint shrinks to a side label, so typed
     * text starts to the right of the label. It is computed from 80dp in onCreate.
     */
    private float PaddingLeft;
    private int BookType = 0;
    private int AddressType = 0;
    /**
     * Request codes for startActivityForResult. onActivityResult does not look at them and acts on
     * the result code only.
     */
    private int PICK_ME = 0;
    private int VERIFY_FLIGHT = 1;
    /**
     * Map from JsonName (the request code as text) to raw JSON. It is rebuilt in each Check_Data
     * and updated as downloads complete.
     */
    private HashMap<String, String> hashParam;
    /**
     * Airport code whose FBO list is requested. Load_FBO sets it and doInBackground reads it to
     * build the LOCATION:: query.
     */
    private String AirportCodeFBO;
    /**
     * isHaveFBO means the current airline and airport qualify for an FBO list. Load_FBO and the
     * FBO results set it, and it is reset whenever the airport or airline text is cleared or
     * reselected. The two pick-me flags change which airport code Load_Data pre-fills and whether
     * Save_Data drops earlier codes. isFromAddStop moves the index that counts as the last slot
     * when deleting.
     */
    private boolean isHaveFBO, isEdit = false, isFromPickupMeUpSomeWhere = false, isFromPickupMeUpSomeWhereFromAirportToAirport = false, isFromAddStop;
    private TextView tvAirportHint, tvAirlineHint, tvFlightHint, tvFBO, tvMeetingProcedures, tvFlightTime, tvAirportNotes;
    /**
     * True when the selected airport offers no visible notes. In that case the meeting dropdown
     * uses the list without the N and S entries.
     */
    private boolean isNo_See_Note;
    /**
     * Display format for the flight time button; Save_Data and Save_Data_2 parse the same format
     * back.
     */
    private String FormatDateTime = "MM/dd/yyyy hh:mm a";
    /**
     * Airport code passed in by the caller. When it is non-blank, it overrides the pre-filled
     * airport for a pickup in new-entry mode.
     */
    private String sAirportCD;
    /**
     * Re-entrancy guard for Verify, Pick-me, flight time and notes, so a double tap cannot open
     * two screens or dialogs. It is cleared by onActivityResult, by a failed Verify validation, or
     * by the dialogs' cancel handlers.
     */
    private boolean isBusy = false;
    /**
     * Set by Check_Data when newer airport and airline data must be downloaded. Load_Data stops
     * early while it is true and is run again from the download chain.
     */
    private boolean isNeedUpdateDataAirlineAirport;
    /**
     * Two meeting procedure adapters: the full list, and one without entries whose value is N or
     * S. Which one is attached depends on isNo_See_Note.
     */
    private ArrayAdapter<MeetingProcedures> adapterMeetingProcedures, adapterMeetingProcedures_No_See_Note;
    /**
     * Notes of the selected airport, separated by ';;;'. They feed the airport notes dropdown and
     * popup, and an empty value keeps the notes frame hidden.
     */
    private String TempSeeNote = "";
    /**
     * Text and value of the entry that matches the login's MeetingAtDefault. They are used when no
     * meeting procedure is stored, or when an N or S choice loses its airport notes.
     */
    private String MeetingText_DefaultSystem = "";
    private String MeetingValue_DefaultSystem = "";
    /**
     * Text and value of the first parsed meeting procedure, the fallback when the system default
     * is empty or is itself an N or S entry.
     */
    private String MeetingText_DefaultFirstData = "";
    private String MeetingValue_DefaultFirstData = "";
    /**
     * Reservation pickup date/time as it was on entry. onBackPressed writes it back, so leaving
     * with Back undoes any pickup time change.
     */
    private String backupPUDateTime = "";
    // Backup check change GO
    private String backupAirport = "";
    /**
     * These three hold the trimmed airport, airline and flight text that Load_Data displayed.
     * checkChangeAirportInfo compares against them, and any difference makes Save_Data clear the
     * stored airport codes and the verified flag.
     */
    private String backupAirline = "";
    private String backupFlightNum = "";

    /**
     * If the app was restored while the make-reservation flow is marked as exiting, the activity
     * finishes at once without reading any data. Otherwise it records the pickup time backup,
     * reads the intent, binds views and listeners, and then calls Load_Data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_2_add_edit_location_airport);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        MyApp app = (MyApp) getApplicationContext();
        if (((MyApp) getApplicationContext()).isRestored() && ((MyApp) getApplicationContext()).isExitMakeReservation()) {
            finish();
        } else {
            PaddingLeft = NOTE.convertDpToPixel(80, this);
            backupPUDateTime = app.getReservation_BS().getPUDateTime();
            // Order matters: getIntentData sets AddressType, Position and the flags that Load_Data
            // reads, and getComponent binds the views that Load_Data fills.
            getIntentData();
            getComponent();
            Load_Data();
        }
    }

    /**
     * Reads the extras that choose which entry is edited and how. BookType 5 forces AddressType to
     * 0 and BookType 6 forces it to 2, whatever the caller passed. A missing sAirportCD becomes an
     * empty string, so later trim() and equals calls have a string to work on.
     */
    private void getIntentData() {
        Intent i = getIntent();
        BookType = ((MyApp) getApplicationContext()).getBookType();
        AddressType = i.getIntExtra("AddressType", 0);//(0:Pickup, 1:Stop, 2:Dropoff)
        if (BookType == 5) {
            AddressType = 0;
        } else if (BookType == 6) {
            AddressType = 2;
        }
        Position = i.getIntExtra("Position", 0);
        isEdit = i.getBooleanExtra("isEdit", false);
        sAirportCD = i.getStringExtra("sAirportCD");
        if (sAirportCD == null) {
            sAirportCD = "";
        }
        isFromPickupMeUpSomeWhere = i.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
        isFromPickupMeUpSomeWhereFromAirportToAirport = i.getBooleanExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", false);
        isFromAddStop = i.getBooleanExtra("isFromAddStop", false);
    }

    /**
     * Binds every widget, makes this activity the click listener, and installs item-click
     * listeners and text watchers. Buttons that depend on the loaded entry start invisible, and
     * Load_Data decides their final visibility. The watchers fire on every text change, including
     * the setText calls Load_Data makes, so programmatic changes also move hints and clear FBO
     * state.
     */
    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Airport Selection");
        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        btnPickMe = (Button) findViewById(R.id.btnPickMe);
        btnDelete = (Button) findViewById(R.id.btnDelete);
        btnFlightTime = (Button) findViewById(R.id.btnFlightTime);
        frame1 = (FrameLayout) findViewById(R.id.frame1);
        frame2 = (LinearLayout) findViewById(R.id.frame2);
        frame3 = (LinearLayout) findViewById(R.id.frame3);
        frameFBO = (FrameLayout) findViewById(R.id.frameFBO);
        frameMeetingProcedures = (FrameLayout) findViewById(R.id.frameMeetingProcedures);
        frameFlightTime = (FrameLayout) findViewById(R.id.frameFlightTime);
        frameAirportNotes = (FrameLayout) findViewById(R.id.frameAirportNotes);
        linearMain = (LinearLayout) findViewById(R.id.linearMain);
        tvAirportHint = (TextView) findViewById(R.id.tvAirportHint);
        tvAirlineHint = (TextView) findViewById(R.id.tvAirlineHint);
        tvFlightHint = (TextView) findViewById(R.id.tvFlightHint);
        tvFBO = (TextView) findViewById(R.id.tvFBO);
        tvMeetingProcedures = (TextView) findViewById(R.id.tvMeetingProcedures);
        tvFlightTime = (TextView) findViewById(R.id.tvFlightTime);
        tvAirportNotes = (TextView) findViewById(R.id.tvAirportNotes);
        // Applies the app font and black text to all buttons and hint labels in one call.
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnVerify, btnPickMe, btnDelete, tvAirportHint, tvAirlineHint, tvFlightHint, tvFBO, tvMeetingProcedures, tvFlightTime, tvAirportNotes);

        edtAirport = (AutoCompleteTextView) findViewById(R.id.edtAirport);
        edtAirline = (AutoCompleteTextView) findViewById(R.id.edtAirline);
        edtFlight = (EditText) findViewById(R.id.edtFlight);
        edtFBO = (CustomAutoComplete) findViewById(R.id.edtFBO);
        edtMeetingProcedures = (CustomAutoComplete) findViewById(R.id.edtMeetingProcedures);
        edtAirportNotes = (CustomAutoComplete) findViewById(R.id.edtAirportNotes);
        btnFlightTime.setOnClickListener(this);
        edtFBO.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnVerify.setOnClickListener(this);
        btnPickMe.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        edtMeetingProcedures.setOnClickListener(this);
        edtAirportNotes.setOnClickListener(this);
        btnPickMe.setVisibility(View.INVISIBLE);
        btnDelete.setVisibility(View.INVISIBLE);
        // Keeps the whole Location picked from the FBO list, because Save_Data needs its street,
        // city and other fields, not just the displayed text.
        edtFBO.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                FBO_item_selected = (Location) parent.getItemAtPosition(pos);
                NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);
            }
        });
        // Picking an airline re-checks FBO eligibility with the chosen airline code and the
        // current airport text. Load_FBO only sets isHaveFBO, so the FBO list fetch is started
        // here when it becomes true.
        edtAirline.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                BS_Airline airline = (BS_Airline) parent.getItemAtPosition(pos);
                Load_FBO(airline.getAirLineCode().trim(), edtAirport.getText().toString().trim());
                if (isHaveFBO) {
                    new TaskProcessEN().execute(FBO);
                }
                NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);
            }
        });
        // Stores the chosen meeting value and text, then lets showSeeNote show or hide the airport
        // notes field for that value.
        edtMeetingProcedures.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                MeetingProcedures procedure = (MeetingProcedures) parent.getItemAtPosition(pos);
                MeetingValue = procedure.getValue();
                MeetingText = procedure.getText();
                showSeeNote(MeetingValue);
            }
        });
        // Picking an airport first discards any FBO state, because an FBO belongs to one airport,
        // and then checks FBO eligibility for the new code with the current airline text. It then
        // tries to preselect the meeting procedure named by the airport's Meet_Greet value, and
        // decides whether the airport's notes are offered.
        edtAirport.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                frameFBO.setVisibility(View.GONE);
                FBO_item_selected = null;
                isHaveFBO = false;
                edtFBO.setText("");
                BS_Airport airport = (BS_Airport) parent.getItemAtPosition(pos);
                Load_FBO(edtAirline.getText().toString().trim(), airport.getAirportCd().trim());
                if (isHaveFBO) {
                    new TaskProcessEN().execute(FBO);
                }

                NOTE.hideSoftKeyboard(BS_2_Add_Edit_Location_Airport.this);

                // Meeting Procedures
                if (!airport.getMeet_Greet().equals("")) {

                    // Runs only when the airport carries a Meet_Greet value. Each comma-separated
                    // login entry has the form 'text[$]value'; the literal '[$]' is swapped for
                    // '@' before splitting, so 'Text[$]X' yields ['Text', 'X']. Entries without a
                    // value part are skipped.
                    MyApp app = (MyApp) getApplicationContext();
                    String MeetingProcedures = app.getLoginP().getMeetingProcedures();

                    String[] aMeetingData = MeetingProcedures.split(",");
                    // With fewer than two comma-separated entries nothing is preselected and
                    // TempSeeNote is left as it was.
                    if (aMeetingData.length > 1) {
                        for (int i = 0; i < aMeetingData.length; i++) {
                            String[] aTemp = aMeetingData[i].replace("[$]", "@").split("@");
                            if (aTemp.length > 1) {
                                // If the login list contains any N or S entry, the airport's notes
                                // are captured as TempSeeNote, whichever entry matches Meet_Greet.
                                if (aTemp[1].equalsIgnoreCase("N") || aTemp[1].equalsIgnoreCase("S")) {
                                    TempSeeNote = airport.getNotes();
                                }

                                // The entry whose value equals the airport's Meet_Greet becomes
                                // the current choice. If several match, the last one wins, because
                                // the loop does not break.
                                if (airport.getMeet_Greet().equals(aTemp[1])) {
                                    MeetingText = aTemp[0];
                                    MeetingValue = aTemp[1];
                                    edtMeetingProcedures.setText(MeetingText);
                                    showSeeNote(MeetingValue);
                                }
                            }
                        }
                    }
                }

                // Notes are offered only when the airport allows them on the web and some notes
                // were captured. Otherwise the N and S entries are hidden and a current N or S
                // choice is replaced, first by the system default, then by the first entry if the
                // default is empty or is itself N or S.
                if (airport.isSeeNotesWebVisibility() && !TempSeeNote.equals("")) {
                    isNo_See_Note = false;
                } else {
                    isNo_See_Note = true;

                    if (MeetingValue.equalsIgnoreCase("N") || MeetingValue.equalsIgnoreCase("S")) {
                        TempSeeNote = "";
                        MeetingText = MeetingText_DefaultSystem;
                        MeetingValue = MeetingValue_DefaultSystem;
                        edtMeetingProcedures.setText(MeetingText);

                        if (MeetingValue_DefaultSystem.equals("") || MeetingValue_DefaultSystem.equalsIgnoreCase("N") || MeetingValue_DefaultSystem.equals("S")) {
                            MeetingText = MeetingText_DefaultFirstData;
                            MeetingValue = MeetingValue_DefaultFirstData;
                            edtMeetingProcedures.setText(MeetingText);
                        }

                        showSeeNote(MeetingValue);
                    }
                }
            }
        });
        // Each watcher below turns a centred placeholder into a left-aligned short label on the
        // first typed character, and back again when the field is emptied, adjusting padding so
        // text does not run under the label. For the airport field, emptying it also discards the
        // FBO selection and hides the FBO frame.
        TextWatcher myTextWatcherAirport = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvAirportHint.getText().toString().equals("Airport Name or Code")) {
                    tvAirportHint.setGravity(Gravity.LEFT);
                    tvAirportHint.setText("Airport");
                    edtAirport.setPadding((int) PaddingLeft, 0, 10, 0);
                }

                // Uses trimmed text, so a field holding only spaces counts as empty here, unlike
                // the airline and flight watchers, which test the raw text.
                if (edtAirport.getText().toString().trim().equals("")) {
                    tvAirportHint.setGravity(Gravity.CENTER);
                    tvAirportHint.setText("Airport Name or Code");
                    edtAirport.setPadding(10, 0, 10, 0);

                    frameFBO.setVisibility(View.GONE);
                    FBO_item_selected = null;
                    isHaveFBO = false;
                    edtFBO.setText("");
                } else if (!(pudoItem.getOriginAirport() + " - " + pudoItem.getAirportName()).equals(edtAirport.getText().toString())) {
                    btnVerify.isEnabled();
                }
            }
        };

        // Same placeholder switching for the airline field. Clearing the airline also discards FBO
        // state, since FBO eligibility depends on the airline code.
        TextWatcher myTextWatcherAirline = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvAirlineHint.getText().toString().equals("Airline Name, Code or Private")) {
                    tvAirlineHint.setGravity(Gravity.LEFT);
                    tvAirlineHint.setText("Airline");
                    edtAirline.setPadding((int) PaddingLeft, 0, 10, 0);
                }

                if (edtAirline.getText().toString().equals("")) {
                    tvAirlineHint.setGravity(Gravity.CENTER);
                    tvAirlineHint.setText("Airline Name, Code or Private");
                    edtAirline.setPadding(10, 0, 10, 0);

                    frameFBO.setVisibility(View.GONE);
                    FBO_item_selected = null;
                    isHaveFBO = false;
                    edtFBO.setText("");
                } else if (!(pudoItem.getAirlineCode() + " - " + pudoItem.getAirlineName()).equals(edtAirline.getText().toString())) {
                    btnVerify.isEnabled();
                }
            }
        };

        // Flight number field: only the placeholder and padding change, and FBO state is not
        // touched.
        TextWatcher myTextWatcherFlight = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvFlightHint.getText().toString().equals("Flight #")) {
                    tvFlightHint.setGravity(Gravity.LEFT);
                    tvFlightHint.setText("Flight");
                    edtFlight.setPadding((int) PaddingLeft, 0, 10, 0);
                }

                if (edtFlight.getText().toString().equals("")) {
                    tvFlightHint.setGravity(Gravity.CENTER);
                    tvFlightHint.setText("Flight #");
                    edtFlight.setPadding(10, 0, 10, 0);
                } else if (!pudoItem.getFlightNum().equals(edtFlight.getText().toString())) {
                    btnVerify.isEnabled();
                }
            }
        };

        // FBO field placeholder handling. It leaves FBO_item_selected as it is, so typing after a
        // dropdown pick keeps the earlier Location.
        TextWatcher myTextWatcherFBO = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvFBO.getText().toString().equals("FBO or Terminal")) {
                    tvFBO.setGravity(Gravity.LEFT);
                    tvFBO.setText("FBO");
                    edtFBO.setPadding((int) PaddingLeft, 0, 10, 0);
                }

                if (edtFBO.getText().toString().equals("")) {
                    tvFBO.setGravity(Gravity.CENTER);
                    tvFBO.setText("FBO or Terminal");
                    edtFBO.setPadding(10, 0, 10, 0);
                }
            }
        };

        // The meeting field tells placeholder state from label state by the label's gravity rather
        // than its text. On the switch to label state it shows the notes frame when the current
        // value is N or S and the meeting frame is visible, and hides it otherwise.
        TextWatcher myTextWatcherMeetingProc = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvMeetingProcedures.getGravity() == Gravity.CENTER) {
                    tvMeetingProcedures.setGravity(Gravity.LEFT);
                    edtMeetingProcedures.setPadding((int) (PaddingLeft + 50), 0, 10, 0);
                    tvMeetingProcedures.setText("Meeting At");

                    if (MeetingValue.equalsIgnoreCase("N") || MeetingValue.equalsIgnoreCase("S")) {
                        if (frameMeetingProcedures.getVisibility() == View.GONE) {
                            frameAirportNotes.setVisibility(View.GONE);
                        } else {
                            frameAirportNotes.setVisibility(View.VISIBLE);
                        }
                    } else {
                        frameAirportNotes.setVisibility(View.GONE);
                    }
                }

                if (edtMeetingProcedures.getText().toString().equals("")) {
                    tvMeetingProcedures.setGravity(Gravity.CENTER);
                    edtMeetingProcedures.setPadding(10, 0, 10, 0);
                    tvMeetingProcedures.setText("Meeting Procedures");
                }
            }
        };

        // The flight time button gets extra padding (PaddingLeft plus 120 px). Only gravity and
        // padding change; the label text set by Load_Data is kept.
        TextWatcher myTextWatcherFlightTime = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvFlightTime.getGravity() == Gravity.CENTER) {
                    tvFlightTime.setGravity(Gravity.LEFT);
                    btnFlightTime.setPadding((int) (PaddingLeft + 120), 0, 10, 0);
                }

                if (btnFlightTime.getText().toString().equals("")) {
                    tvFlightTime.setGravity(Gravity.CENTER);
                    btnFlightTime.setPadding(10, 0, 10, 0);
                }
            }
        };

        // Notes field placeholder handling, using gravity like the meeting watcher.
        TextWatcher myTextWatcherAirportNotes = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvAirportNotes.getGravity() == Gravity.CENTER) {
                    tvAirportNotes.setGravity(Gravity.LEFT);
                    edtAirportNotes.setPadding((int) PaddingLeft, 0, 10, 0);
                    tvAirportNotes.setText("Notes");
                }

                if (edtAirportNotes.getText().toString().equals("")) {
                    tvAirportNotes.setGravity(Gravity.CENTER);
                    edtAirportNotes.setPadding(10, 0, 10, 0);
                    tvAirportNotes.setText("Airport Notes");
                }
            }
        };

        // Watchers are attached after all other setup, so they see every later change, including
        // the setText calls made in Load_Data.
        edtAirportNotes.addTextChangedListener(myTextWatcherAirportNotes);
        edtAirport.addTextChangedListener(myTextWatcherAirport);
        edtAirline.addTextChangedListener(myTextWatcherAirline);
        edtFlight.addTextChangedListener(myTextWatcherFlight);
        edtFBO.addTextChangedListener(myTextWatcherFBO);
        edtMeetingProcedures.addTextChangedListener(myTextWatcherMeetingProc);
        // A Button is a TextView, so the flight time button accepts a watcher and reacts to times
        // set by the picker dialog and by Load_Data.
        btnFlightTime.addTextChangedListener(myTextWatcherFlightTime);
    }

    /**
     * Decides whether the airline and airport texts qualify for an FBO list, and records the
     * airport code to query. Both texts must be non-empty, the airline part before the first '-'
     * must match an AirlineList entry whose code is N, and the airport part must match an
     * AirportList code. On success it only sets isHaveFBO and AirportCodeFBO, and the caller
     * starts the request; on any failure it hides the FBO frame and clears the selection.
     */
    private void Load_FBO(String sAirline, String sAirport) {
        if (sAirline.equals("") || sAirport.equals("")) {
            frameFBO.setVisibility(View.GONE);
            FBO_item_selected = null;
            isHaveFBO = false;
            return;
        }
        // 'N - Name' becomes 'N-Name' and then ['N', 'Name'], so s1[0] is the code; a plain 'N'
        // gives ['N'].
        String[] s1 = sAirline.toString().trim().replace(" - ", "-").split("-");
        boolean isHave = false;
        for (BS_Airline ai : AirlineList) {
            if (s1[0].equalsIgnoreCase(ai.getAirLineCode())) {
                if (ai.getAirLineCode().equalsIgnoreCase("N")) {
                    isHave = true;
                    break;
                }
            }
        }

        if (!isHave) {
            frameFBO.setVisibility(View.GONE);
            FBO_item_selected = null;
            isHaveFBO = false;
            return;
        }

        s1 = sAirport.toString().replace(" - ", "-").split("-");
        // AirportCodeFBO is reset to empty for each non-matching entry seen before a match, and
        // keeps the matched code once found, because the loop breaks there. With an empty
        // AirportList it keeps its previous value.
        for (BS_Airport ai : AirportList) {
            if (ai.getAirportCd().equalsIgnoreCase(s1[0])) {
                AirportCodeFBO = ai.getAirportCd();
                break;
            } else {
                AirportCodeFBO = "";
            }
        }
        if (!AirportCodeFBO.equals("")) {
            isHaveFBO = true;
        } else {
            frameFBO.setVisibility(View.GONE);
            FBO_item_selected = null;
            isHaveFBO = false;
        }
    }

    /**
     * Fallback after a failed or cancelled download. It marks cached data as acceptable and reruns
     * Load_Data, whose Check_Data then reads the database or bundled assets instead of fetching.
     * It does nothing when no refresh was pending, for example after a failed FBO fetch.
     */
    private void useOldAirportData() {
        if (isNeedUpdateDataAirlineAirport) {
            isUseDataOld = true;
            Load_Data();
        }
    }

    /**
     * Fills the screen from the reservation entry at Position. If Check_Data starts a download, it
     * returns and is called again when the airline download finishes. Otherwise it sets labels by
     * entry type and fills the fields, from the stored entry in edit mode or from defaults for a
     * new entry. Then it attaches adapters, chooses the meeting procedure, and sets button and
     * frame visibility by BookType and AddressType. Last, it records the backup values and
     * restarts the FBO fetch if the restored entry had an FBO.
     */
    private void Load_Data() {
        Check_Data();

        if (isNeedUpdateDataAirlineAirport) {
            return;
        }

        MyApp app = (MyApp) getApplicationContext();
        // The entry is edited in place; Save_Data later removes and re-inserts the same object.
        pudoItem = app.getReservation_BS().getPUDO_List().get(Position);
        // A negative type means the entry has not been classified yet, so it takes the AddressType
        // from the intent.
        if (pudoItem.getPudoType() < 0) {
            pudoItem.setPudoType(AddressType);
        }

        if (pudoItem.getPudoType() == 0) {
            btnPickMe.setText("Pick me up somewhere else");
            tvFlightTime.setText("Arrival Time");
        } else if (pudoItem.getPudoType() == 1) {
            btnPickMe.setText("Stop somewhere else");
            tvFlightTime.setText("Flight Time");
        } else if (pudoItem.getPudoType() == 2) {
            btnPickMe.setText("Drop me off somewhere else");
            tvFlightTime.setText("Departure Time");
        }

        // When any of three NOTE checks on the running app passes, the pick-me button text is
        // upper-cased.
        if (NOTE.isPontarelli(BS_2_Add_Edit_Location_Airport.this) || NOTE.isConcierge(BS_2_Add_Edit_Location_Airport.this) || NOTE.isGlobalLimo(BS_2_Add_Edit_Location_Airport.this)) {
            NOTE.setTextUpperCaseForListControl(btnPickMe);
        }

        // Edit mode, unless the user arrived from the pick-me-somewhere screen, restores the
        // stored airport, airline, flight, time and FBO. Dropoff entries (type 2) read the
        // departure airport; other types read the arrival airport.
        if (isEdit && !isFromPickupMeUpSomeWhere) {
            if (pudoItem.isAirportVerifyFlight()) {
                if (pudoItem.getPudoType() == 2) {
                    edtAirport.setText(pudoItem.getDepAirportCode() + NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
                } else {
                    edtAirport.setText(pudoItem.getArrAirportCode() + NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
                }
                // For an already verified flight the standard verify button is hidden and the
                // field is pointed at the second verify button, labelled 'Flight Verified'.
                // onClick then compares against that button.
                btnVerify.setVisibility(View.GONE);
                btnVerify = (Button) findViewById(R.id.btnVerify_2);
                btnVerify.setVisibility(View.VISIBLE);
                btnVerify.setOnClickListener(this);
                btnVerify.setText("Flight Verified");
                NOTE.setTextFont(this, Color.BLACK, btnVerify);
            } else {
                if (pudoItem.getPudoType() == 2) {
                    edtAirport.setText(pudoItem.getDepAirportCode() + NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
                } else {
                    edtAirport.setText(pudoItem.getArrAirportCode() + NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
                }
            }

            // An airline code without a stored name is shown on its own; otherwise code and name
            // are joined through NOTE.getFixStringAirport.
            if (!pudoItem.getAirlineName().equals("")) {
                edtAirline.setText(pudoItem.getAirlineCode() + NOTE.getFixStringAirport(pudoItem.getAirlineName()));
            } else {
                edtAirline.setText(pudoItem.getAirlineCode());
            }
            // For these book types the displayed airport and airline are rebuilt from the lists by
            // code, so the names shown match current data. The match here is case-sensitive,
            // unlike in Save_Data. The airport match also decides whether airport notes are
            // offered and captures them in TempSeeNote.
            if (BookType == 0 || BookType == 4 || BookType == 1 || BookType == 2 || BookType == 3 || BookType == 7) {
                String[] s1 = edtAirport.getText().toString().replace(" - ", "-").split("-");
                for (BS_Airport ai : AirportList) {
                    if (ai.getAirportCd().equals(s1[0])) {
                        edtAirport.setText(ai.getAirportCd() + NOTE.getFixStringAirport(ai.getName()));

                        if (ai.isSeeNotesWebVisibility() && !ai.getNotes().equals("")) {
                            isNo_See_Note = false;
                            TempSeeNote = ai.getNotes();
                        } else {
                            isNo_See_Note = true;
                        }
                        break;
                    }
                }

                s1 = edtAirline.getText().toString().replace(" - ", "-").split("-");
                for (BS_Airline ai : AirlineList) {
                    if (ai.getAirLineCode().equals(s1[0])) {
                        edtAirline.setText(ai.getAirLineCode() + NOTE.getFixStringAirport(ai.getAirLineName()));
                        break;
                    }
                }
            }
            edtFlight.setText(pudoItem.getFlightNum());

            // Flight time sources, each later one overriding the earlier: the stored arrival time,
            // then the departure or arrival airport date/time converted from the reservation
            // format 'EEE MMMM dd, yyyy hh:mm a' to the display format.
            if (!pudoItem.getArrivalTime().equals("")) {
                btnFlightTime.setText(pudoItem.getArrivalTime());
            }

            // Show data for Dept
            if (pudoItem.getPudoType() == 2) {
                if (!pudoItem.getDepAirportDateTime().equals("")) {
                    btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(pudoItem.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
                }
            } else {
                if (!pudoItem.getArrAirportDateTime().equals("")) {
                    btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(pudoItem.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
                }
            }

            // Default for Pickup
            if (AddressType == 0) {
                // For AddressType 0, when no stored flight time was found, the reservation's
                // pickup date/time is used instead.
                if (((btnFlightTime.getText().toString().equals("")) && (!((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime().equals("")))) {
                    btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
                }
            }

            // An FBO is restored only when the entry has an airport code and its airline code is
            // N. The Location is rebuilt from the entry's own address fields and marked verified
            // when the entry's flight is verified, so saving again without a new FBO pick writes
            // back the same values.
            if (!(pudoItem.getDepAirportCode().equals(""))
                    ||
                    !(pudoItem.getArrAirportCode().equals(""))
                    ) {
                if (!(pudoItem.getAirlineCode().trim().equalsIgnoreCase("N"))) {
                    frameFBO.setVisibility(View.GONE);
                    FBO_item_selected = null;
                    isHaveFBO = false;
                } else {
                    edtFBO.setText(pudoItem.getLandMark());
                    frameFBO.setVisibility(View.VISIBLE);
                    FBO_item_selected = new Location();
                    FBO_item_selected.setName(pudoItem.getLandMark());
                    FBO_item_selected.setLocationstreet(pudoItem.getStreet());
                    FBO_item_selected.setPhone(pudoItem.getPhone());
                    FBO_item_selected.setLocationcity(pudoItem.getCity());
                    FBO_item_selected.setLocationstate(pudoItem.getState());
                    FBO_item_selected.setLocationzip(pudoItem.getZipCode());
                    if (AddressType == 2) {
                        FBO_item_selected.setAirportcd(pudoItem.getDepAirportCode());
                    } else {
                        FBO_item_selected.setAirportcd(pudoItem.getArrAirportCode());
                    }

                    FBO_item_selected.setDirections(pudoItem.getDirection());
                    FBO_item_selected.setCountry(pudoItem.getCountry());
                    FBO_item_selected.setTerminal(pudoItem.getTerminal());
                    FBO_item_selected.setVerified(pudoItem.isAirportVerifyFlight() ? 1 : 0);
                    isHaveFBO = true;
                }
            } else {
                frameFBO.setVisibility(View.GONE);
                FBO_item_selected = null;
                isHaveFBO = false;
            }
        } else {
            // New entry, or arrival from pick-me-somewhere: no FBO, and the airport is pre-filled
            // from one candidate code. Priority, last wins: the stored dep or arr code by
            // AddressType, the entry's generic airport code when coming from pick-me-somewhere,
            // nothing for the airport-to-airport case, and the caller's sAirportCD for a pickup.
            frameFBO.setVisibility(View.GONE);
            FBO_item_selected = null;
            isHaveFBO = false;

            String sAirportCode_Temp = "";
            if (AddressType == 2) {
                sAirportCode_Temp = pudoItem.getDepAirportCode();
            } else {
                sAirportCode_Temp = pudoItem.getArrAirportCode();
            }

            if (isFromPickupMeUpSomeWhere) {
                sAirportCode_Temp = pudoItem.getAirportCode();
            }

            if (isFromPickupMeUpSomeWhereFromAirportToAirport) {
                sAirportCode_Temp = "";
            }

            if (!sAirportCD.trim().equals("") && AddressType == 0) {
                sAirportCode_Temp = sAirportCD;
            }

            // CodeTemp starts as the candidate code, so an unknown code is still shown on its own
            // with an empty name; a known code also gets its list name.
            if (!sAirportCode_Temp.equals("")) {
                String CodeTemp = sAirportCode_Temp;
                String AirportName_Temp = "";
                for (BS_Airport ai : AirportList) {
                    if (ai.getAirportCd().equals(sAirportCode_Temp)) {
                        CodeTemp = ai.getAirportCd();
                        AirportName_Temp = ai.getName();
                        break;
                    }
                }
                if (!CodeTemp.equals("")) {
                    edtAirport.setText(CodeTemp + NOTE.getFixStringAirport(AirportName_Temp));
                }
            }

            // Default for Pickup
            if ((AddressType == 0)) {
                // A new pickup takes its flight time from the reservation's pickup date/time when
                // one is set.
                if (!((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime().equals("")) {
                    btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
                }
            }
        }

        // Year 1900 marks an empty date
        if (btnFlightTime.getText().toString().indexOf("1900") != -1) {
            btnFlightTime.setText("");
        }

        // The adapters wrap the same list objects that this class's lookups search.
        ArrayAdapter<BS_Airport> adapter = new ArrayAdapter<BS_Airport>(this, R.layout.item_drop_down_list, AirportList);
        edtAirport.setThreshold(0);//will start working from first character
        edtAirport.setAdapter(adapter);
        ArrayAdapter<BS_Airline> ada = new ArrayAdapter<BS_Airline>(this, R.layout.item_drop_down_list, AirlineList);
        edtAirline.setThreshold(0);//will start working from first character
        edtAirline.setAdapter(ada);

        // The meeting procedure string is parsed into two lists: all entries, and all entries
        // except values N and S. While parsing, it records the entry matching the stored
        // Meet_greet, the entry matching the login's MeetingAtDefault, and the first entry.
        String MeetingProcedures = app.getLoginP().getMeetingProcedures();

        ArrayList<MeetingProcedures> meetingData = new ArrayList<MeetingProcedures>();
        ArrayList<MeetingProcedures> meetingData_Special = new ArrayList<MeetingProcedures>();
        String[] aMeetingData = MeetingProcedures.split(",");
        // With fewer than two comma-separated entries nothing is parsed: both lists stay empty,
        // the meeting field keeps its text and the notes frame is not touched.
        if (aMeetingData.length > 1) {
            boolean checkMeet = false;
            for (int i = 0; i < aMeetingData.length; i++) {
                String[] aTemp = aMeetingData[i].replace("[$]", "@").split("@");
                if (aTemp.length > 1) {
                    MeetingProcedures procedure = new MeetingProcedures();
                    procedure.setPos(i);
                    procedure.setText(aTemp[0]);
                    procedure.setValue(aTemp[1]);
                    // The stored choice is reused only when the entry was not reached through
                    // pick-me-somewhere and airport notes were captured earlier in this method;
                    // otherwise the defaults below apply.
                    if ((pudoItem.getMeet_greet().equals((procedure.getValue()))) && !isFromPickupMeUpSomeWhere) {
                        if (!TempSeeNote.equals("")) {
                            MeetingText = aTemp[0];
                            MeetingValue = aTemp[1];

                            edtMeetingProcedures.setText(MeetingText);
                            checkMeet = true;
                        }
                    }

                    if (app.getLoginP().getMeetingAtDefault().equals(aTemp[1])) {
                        MeetingText_DefaultSystem = aTemp[0];
                        MeetingValue_DefaultSystem = aTemp[1];
                    }

                    // i counts raw split entries, so when entry 0 has no '[$]' part, no
                    // first-entry fallback is recorded.
                    if (i == 0) {
                        MeetingText_DefaultFirstData = aTemp[0];
                        MeetingValue_DefaultFirstData = aTemp[1];
                    }

                    meetingData.add(procedure);

                    // List without the See Note entries (N and S)
                    if (!procedure.getValue().equals("N") && !procedure.getValue().equals("S")) {
                        meetingData_Special.add(procedure);
                    }
                }
            }

            // Without a reused choice, an entry with no stored value gets the system default, or
            // the first entry when the default is empty, N or S. An entry with a stored value gets
            // the first entry, or the system default when no first entry was recorded. Example:
            // stored value blank, default value N, first entry 'Text[$]X' → X is chosen.
            if (!checkMeet) {
                if (pudoItem.getMeet_greet().trim().equals("")) {
                    MeetingText = MeetingText_DefaultSystem;
                    MeetingValue = MeetingValue_DefaultSystem;
                    edtMeetingProcedures.setText(MeetingText);

                    if (MeetingValue_DefaultSystem.equals("") || MeetingValue_DefaultSystem.equals("N") || MeetingValue_DefaultSystem.equals("S")) {
                        MeetingText = MeetingText_DefaultFirstData;
                        MeetingValue = MeetingValue_DefaultFirstData;
                        edtMeetingProcedures.setText(MeetingText);
                    }
                } else {
                    MeetingText = MeetingText_DefaultFirstData;
                    MeetingValue = MeetingValue_DefaultFirstData;
                    edtMeetingProcedures.setText(MeetingText);

                    if (MeetingValue_DefaultFirstData.equals("")) {
                        MeetingText = MeetingText_DefaultSystem;
                        MeetingValue = MeetingValue_DefaultSystem;
                        edtMeetingProcedures.setText(MeetingText);
                    }
                }
            }

            // Called once the choice is final, so the notes frame matches it. showSeeNote resets
            // the notes text to 'Please select one', and the next lines replace that with the
            // stored note when the frame is visible.
            showSeeNote(MeetingValue);

            if (frameAirportNotes.getVisibility() == View.VISIBLE) {
                if (pudoItem.getAirportNote().equals("")) {
                    edtAirportNotes.setText("Please select one");
                } else {
                    edtAirportNotes.setText(pudoItem.getAirportNote());
                }
            }
        }

        // Built even when parsing was skipped, in which case both adapters are empty.
        adapterMeetingProcedures = new ArrayAdapter<MeetingProcedures>(this, R.layout.item_drop_down_list, meetingData);
        adapterMeetingProcedures_No_See_Note = new ArrayAdapter<MeetingProcedures>(this, R.layout.item_drop_down_list, meetingData_Special);

        if (isNo_See_Note) {
            edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
        } else {
            edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
        }

        btnPickMe.setVisibility(View.VISIBLE);

        // Delete is offered only when editing an entry after the first slot and the book type is
        // neither 5 nor 6.
        if (isEdit) {
            if (Position > 0) {
                if (BookType == 5 || BookType == 6) {
                    btnDelete.setVisibility(View.INVISIBLE);
                } else {
                    btnDelete.setVisibility(View.VISIBLE);
                }
            } else {
                btnDelete.setVisibility(View.INVISIBLE);
            }
        } else {
            btnDelete.setVisibility(View.INVISIBLE);
        }

        // An empty airport hides both pick-me and delete, using GONE so they take no space.
        if (edtAirport.getText().toString().equals("")) {
            btnDelete.setVisibility(View.GONE);
            btnPickMe.setVisibility(View.GONE);
        }

        // Book types other than 5 and 6 show the airline, flight and time fields; the meeting and
        // notes frames are hidden for dropoffs. For 5 and 6, summary and cancel are disabled. When
        // editing, only frame3 and pick-me remain; when adding, frames 1 to 3, meeting and flight
        // time are hidden.
        if (BookType != 5 && BookType != 6) {
            frame1.setVisibility(View.VISIBLE);
            frame2.setVisibility(View.VISIBLE);
            frame3.setVisibility(View.VISIBLE);
            frameFlightTime.setVisibility(View.VISIBLE);

            if (AddressType == 0 || AddressType == 1) {
                frameMeetingProcedures.setVisibility(View.VISIBLE);
            } else {
                frameMeetingProcedures.setVisibility(View.GONE);
                frameAirportNotes.setVisibility(View.GONE);
            }
        } else {
            btnSummary_.setEnabled(false);
            btnCancel_Order_.setEnabled(false);
            if (isEdit) {
                frame1.setVisibility(View.GONE);
                frame2.setVisibility(View.GONE);
                frameMeetingProcedures.setVisibility(View.GONE);
                frameFlightTime.setVisibility(View.GONE);
                frameAirportNotes.setVisibility(View.GONE);
                frame3.setVisibility(View.VISIBLE);
                btnDelete.setVisibility(View.INVISIBLE);
                btnPickMe.setVisibility(View.VISIBLE);

            } else {
                frame1.setVisibility(View.GONE);
                frame2.setVisibility(View.GONE);
                frame3.setVisibility(View.GONE);
                frameMeetingProcedures.setVisibility(View.GONE);
                frameFlightTime.setVisibility(View.GONE);
            }
        }

        // Verification needs a configured flight view URL; without one the verify button stays
        // visible but disabled.
        if (app.getLoginP().getFlightViewVerifyURL().trim().equals("")) {
            btnVerify.setEnabled(false);
        }

        // Backup check change GO
        backupAirport = edtAirport.getText().toString().trim();
        // Backups are taken after all programmatic text changes above, so only later user edits
        // count as changes.
        backupAirline = edtAirline.getText().toString().trim();
        backupFlightNum = edtFlight.getText().toString().trim();
        // When an FBO was restored, eligibility is checked again against the current texts and the
        // FBO list is requested, so the dropdown can offer alternatives.
        if (isHaveFBO) {
            Load_FBO(edtAirline.getText().toString().trim(), edtAirport.getText().toString().trim());
            if (isHaveFBO) {
                new TaskProcessEN().execute(FBO);
            }
        }
    }

    /**
     * Checks the form in order and stops at the first failure, showing a message box. The airport
     * must be present, an FBO must be chosen when one is required, and for a visible pickup the
     * airline and flight number must be present. When office hours are enabled and BookType is not
     * 7, checkOfficeHour decides the result; otherwise it returns true.
     */
    private boolean Validate_Data() {
        if (edtAirport.getText().toString().trim().equals("")) {
            NOTE.creatMsgBox(this, "", "Please select an Airport!", "OK");
            return false;
        }

        // FBO Validate
        if (isHaveFBO && edtFBO.getText().toString().trim().equals("")) {
            NOTE.creatMsgBox(this, "", "FBO could not be blank!", "OK");
            return false;
        }

        // Only pickup
        if (frame1.getVisibility() == View.VISIBLE && AddressType == 0) {
            if (edtAirline.getText().toString().trim().equals("")) {
                NOTE.creatMsgBox(this, "", "Please select an Airline!", "OK");
                return false;
            }
            if (edtFlight.getText().toString().trim().equals("")) {
                NOTE.creatMsgBox(this, "", "Please input Flight Number!", "OK");
                return false;
            }
        }

        MyApp app = (MyApp) getApplicationContext();
        if (app.getLoginP().getEnableOfficeHours() != 0) {
            if (BookType != 7) {
                return checkOfficeHour();
            }
        }


        return true;
    }

    /**
     * Stricter check used by Verify: airline and flight number are required whatever the entry
     * type or frame visibility.
     */
    private boolean Validate_DropoffVerifyFlight() {
        if (edtAirline.getText().toString().trim().equals("")) {
            NOTE.creatMsgBox(this, "", "Please select an Airline!", "OK");
            return false;
        }
        if (edtFlight.getText().toString().trim().equals("")) {
            NOTE.creatMsgBox(this, "", "Please input Flight Number!", "OK");
            return false;
        }
        return true;
    }

    /**
     * Silent check used by Next: airline and flight number are required only while their frame is
     * shown. A false result leads to the 'missing information' question instead of an error.
     */
    private boolean Validate_DropoffVerifyFlight_NoMessage() {
        if (frame1.getVisibility() == View.VISIBLE) {
            if (edtAirline.getText().toString().trim().equals("")) {
                return false;
            }
            if (edtFlight.getText().toString().trim().equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the form into pudoItem and puts it back into the reservation at Position. It clears
     * the address fields and drops the stored airport codes and verified flag whenever airport,
     * airline or flight changed. It then resolves the airport and airline texts against the lists
     * and stores flight number and date/time. A chosen FBO overrides the address and airport code,
     * and the meeting procedure and note are recorded last.
     */
    @SuppressLint("DefaultLocale")
    private void Save_Data() {
        // Address fields are cleared first, so values from an earlier airport or FBO do not
        // survive when the new choice lacks them.
        pudoItem.setLandMark("");
        pudoItem.setPUDODescription("");
        pudoItem.setStreet("");
        pudoItem.setCity("");
        pudoItem.setState("");
        pudoItem.setZipCode("");
        pudoItem.setIterationTime("");
        pudoItem.setCountry("");
        pudoItem.setTimeZone(0.0);

        // The airport-to-airport pick-me flow starts from blank dep/arr codes and an unverified
        // flight.
        if (isFromPickupMeUpSomeWhereFromAirportToAirport) {
            pudoItem.setDepAirportCode("");
            pudoItem.setArrAirportCode("");

            pudoItem.setAirportVerifyFlight(false);
        }

        // Splits 'CODE - Name' into the code and name parts, rejoining a name that contains '-'
        // with ' - '. Example: 'ABC - North-East Field' → ['ABC', 'North', 'East Field'] and
        // Temp02 'North - East Field'; substring(length − 3) cuts the trailing ' - '.
        String[] s1 = edtAirport.getText().toString().replace(" - ", "-").split("-");
        String Temp02 = "";
        if (s1.length > 1) {
            Temp02 = "";
            for (int i = 1; i < s1.length; i++) {
                Temp02 = Temp02 + s1[i] + " - ";
            }
            if (Temp02.length() > 3) {
                Temp02 = Temp02.substring(0, Temp02.length() - 3);
            }
        }

        // A code part different from the displayed backup clears the stored dep/arr codes and the
        // verified flag.
        String[] s1_Temp = backupAirport.replace(" - ", "-").split("-");
        if (s1_Temp.length > 0) {
            if (!s1[0].equals(s1_Temp[0])) {
                pudoItem.setDepAirportCode("");
                pudoItem.setArrAirportCode("");

                pudoItem.setAirportVerifyFlight(false);
            }
        }

        // Change Airport info
        if (!checkChangeAirportInfo()) {
            // Any change to the airport, airline or flight text since loading also clears them, so
            // a verified flight must be verified again after edits.
            pudoItem.setDepAirportCode("");
            pudoItem.setArrAirportCode("");

            pudoItem.setAirportVerifyFlight(false);
        }


        // Airport resolution. An exact, case-insensitive code match fills name, city, state,
        // country, time zone and codes. Otherwise entries whose upper-cased 'CODE - Name' contains
        // the upper-cased typed text are counted, and the loop stops at the second such hit.
        boolean kt = false;
        BS_Airport bs_Airport = new BS_Airport();
        int SearchNumber = 0;
        for (BS_Airport ai : AirportList) {
            if (ai.getAirportCd().equalsIgnoreCase(s1[0])) {

                // A typed name part wins over the list name; only a bare code takes its name from
                // the list.
                if (Temp02.equals("")) {
                    Temp02 = ai.getName().trim();
                }

                pudoItem.setTimeZone(ai.getTimeZone());
                pudoItem.setAirportName(Temp02);
                pudoItem.setCity(ai.getCity());
                pudoItem.setState(ai.getState());
                pudoItem.setZipCode("");
                pudoItem.setIterationTime("");
                pudoItem.setCountry(ai.getCountry());
                pudoItem.setTimeZone(ai.getTimeZone());
                pudoItem.setAirportCode(ai.getAirportCd());

                // Dropoffs store the airport as departure; pickups and stops store it as arrival.
                if (AddressType == 2) {
                    pudoItem.setDepAirportCode(ai.getAirportCd());
                    pudoItem.setDepAirportName(Temp02);
                } else {
                    pudoItem.setArrAirportCode(ai.getAirportCd());
                    pudoItem.setArrAirportName(Temp02);
                }
                kt = true;
                break;
            } else {
                String airportAndName = (ai.getAirportCd() + " - " + ai.getName()).toUpperCase(Locale.US);
                String keywords = edtAirport.getText().toString().toUpperCase(Locale.US);
                if (airportAndName.indexOf(keywords) != -1) {
                    SearchNumber++;
                    bs_Airport = ai;
                    // Two partial hits make the text ambiguous, so kt stays false here.
                    if (SearchNumber == 2) {
                        kt = false;
                        break;
                    }
                }
            }
        }

        // Exactly one partial hit: that airport's code and name are stored, without the city and
        // time zone that an exact match sets. Example: typed 'NORTH' matching only 'ABC - North
        // Field' stores ABC.
        if (SearchNumber == 1) {
            pudoItem.setAirportName(bs_Airport.getName().trim());
            pudoItem.setAirportCode(bs_Airport.getAirportCd().trim());
            if (AddressType == 2) {
                pudoItem.setDepAirportCode(bs_Airport.getAirportCd().trim());
                pudoItem.setDepAirportName(bs_Airport.getName().trim());
            } else {
                pudoItem.setArrAirportCode(bs_Airport.getAirportCd().trim());
                pudoItem.setArrAirportName(bs_Airport.getName().trim());
            }
            kt = true;

        }

        // No usable match: the whole typed text is stored as the airport code, with empty names.
        if (!kt) {
            pudoItem.setAirportCode(edtAirport.getText().toString());

            if (AddressType == 2) {
                pudoItem.setDepAirportCode(edtAirport.getText().toString());
                pudoItem.setDepAirportName("");
            } else {
                pudoItem.setArrAirportCode(edtAirport.getText().toString());
                pudoItem.setArrAirportName("");
            }
            pudoItem.setAirportName("");
        }

        // The airline text is split and rejoined the same way but resolved only by exact code.
        // Unmatched text is stored as the code with an empty name. A matched airline also supplies
        // the phone number, which a chosen FBO overwrites later.
        s1 = edtAirline.getText().toString().replace(" - ", "-").split("-");
        Temp02 = "";
        if (s1.length > 1) {
            Temp02 = "";
            for (int i = 1; i < s1.length; i++) {
                Temp02 = Temp02 + s1[i] + " - ";
            }
            if (Temp02.length() > 3) {
                Temp02 = Temp02.substring(0, Temp02.length() - 3);
            }
        }

        kt = false;
        for (BS_Airline ai : AirlineList) {
            if (ai.getAirLineCode().equalsIgnoreCase(s1[0])) {
                if (Temp02.equals("")) {
                    Temp02 = ai.getAirLineName().trim();
                }

                pudoItem.setAirlineCode(ai.getAirLineCode());
                pudoItem.setAirlineName(Temp02);
                pudoItem.setPhone(ai.getPhone());
                kt = true;
                break;
            }
        }

        if (!kt) {
            pudoItem.setAirlineCode(edtAirline.getText().toString());
            pudoItem.setAirlineName("");
        }

        pudoItem.setFlightNum(edtFlight.getText().toString());

        // The display time 'MM/dd/yyyy hh:mm a' is stored as a separate date 'yyyy-MM-dd' and a
        // 24-hour time 'HH:mm:ss'; for example, '02:30 PM' becomes '14:30:00'. Dropoffs fill the
        // departure pair, others the arrival pair.
        if (AddressType == 2) {
            pudoItem.setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
            pudoItem.setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
        } else {
            pudoItem.setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
            pudoItem.setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
        }

        // A chosen FBO replaces the airport's city, state and country with its own address, sets
        // the landmark, and overwrites the dep/arr code and verified flag with the FBO's values.
        if (FBO_item_selected != null) {
            pudoItem.setLandMark((FBO_item_selected).getName().trim());
            pudoItem.setStreet((FBO_item_selected).getLocationstreet());

            pudoItem.setPhone((FBO_item_selected).getPhone());
            pudoItem.setCity((FBO_item_selected).getLocationcity());
            pudoItem.setState((FBO_item_selected).getLocationstate());
            pudoItem.setZipCode((FBO_item_selected).getLocationzip());
            pudoItem.setCountry((FBO_item_selected).getCountry());

            if (AddressType == 2) {
                pudoItem.setDepAirportCode((FBO_item_selected).getAirportcd());
            } else {
                pudoItem.setArrAirportCode((FBO_item_selected).getAirportcd());
            }

            pudoItem.setDirection((FBO_item_selected).getDirections());
            pudoItem.setCountry((FBO_item_selected).getCountry());
            pudoItem.setTerminal((FBO_item_selected).getTerminal());
            pudoItem.setAirportVerifyFlight((FBO_item_selected).getVerified() == 1 ? true : false);
        }

        pudoItem.setMeet_greet(MeetingValue);
        pudoItem.setMeetingProc(MeetingText);

        // The placeholder 'Please select one' is saved as an empty note, and no note is kept while
        // the notes frame is hidden.
        if (frameAirportNotes.getVisibility() == View.VISIBLE) {
            pudoItem.setAirportNote(edtAirportNotes.getText().toString().equals("Please select one") ? "" : edtAirportNotes.getText().toString());
        } else {
            pudoItem.setAirportNote("");
        }

        // Removing and re-adding at the same index keeps the list's order and size.
        MyApp app = (MyApp) getApplicationContext();
        app.getReservation_BS().getPUDO_List().remove(Position);
        app.getReservation_BS().getPUDO_List().add(Position, pudoItem);
    }

    /**
     * Common exit after Next: saves the form, reports RESULT_OK to the caller and closes the
     * screen.
     */
    private void setResultData() {
        Save_Data();

        Intent intent = new Intent();
        intent.putExtra("isPickupDateTimeChanged", true);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Restores the pickup date/time captured in onCreate and reports RESULT_CANCELED; it does not
     * write the form into the entry.
     */
    @Override
    public void onBackPressed() {
        ((MyApp) getApplicationContext()).getReservation_BS().setPUDateTime(backupPUDateTime);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Stores the chosen flight date/time on the entry, then decides whether the reservation pickup
     * time should follow it. Only Position 0 is compared with the reservation's pickup time. When
     * both are set and differ, the user is asked; otherwise the pickup time is set to the flight
     * time without asking. Every path ends in setResultData, which saves the rest of the form.
     */
    private void Save_Data_2() {
        MyApp app = (MyApp) getApplicationContext();
        if (!btnFlightTime.getText().toString().equals("")) {
            if (AddressType == 2) {
                app.getReservation_BS().getPUDO_List().get(Position).setDepAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
                app.getReservation_BS().getPUDO_List().get(Position).setDepAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
            } else {
                app.getReservation_BS().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
                app.getReservation_BS().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
            }
        }

        // Show message change Date Time
        OnClickListener msgYes = new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApp app = (MyApp) getApplicationContext();
                // YES: the reservation pickup time takes the flight time, reformatted to 'EEE MMMM
                // dd, yyyy hh:mm a', and the entry's arrival date and time follow it.
                app.getReservation_BS().setPUDateTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));
                app.getReservation_BS().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
                app.getReservation_BS().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
                setResultData();
            }
        };

        // NO keeps the existing pickup time and only saves the form.
        OnClickListener msgNo = new OnClickListener() {
            public void onClick(View v) {
                setResultData();
            }
        };


        if (!btnFlightTime.getText().toString().trim().equals("")) {
            if (Position == 0) {
                Date d1, d2;
                String DateTemp1 = ((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime();

                d1 = NOTE.convertStringToDate(DateTemp1, "EEE MMMM dd, yyyy hh:mm a");
                d2 = NOTE.convertStringToDate(btnFlightTime.getText().toString().trim(), "MM/dd/yyyy hh:mm a");

                // The empty check comes first, so the parsed dates are compared, by millisecond
                // value, only when a pickup time exists.
                if (!((MyApp) getApplicationContext()).getReservation_BS().getPUDateTime().equals("") && d1.getTime() != d2.getTime()) {
                    DateTemp1 = NOTE.convertDateToString(d1, "MM/dd/yyyy hh:mm a");

                    // The prompt shows the current pickup time in the same display format as the
                    // flight time, so the user compares like with like.
                    NOTE.creatMsgBoxYesNo1(this, "", "Do you want the Pickup Date/Time (" + DateTemp1 + ") changed to match the Flight DateTime (" + NOTE.convertDateToString(d2, "MM/dd/yyyy hh:mm a") + ")?", "NO", msgNo, "YES", msgYes);
                } else {
                    (app.getReservation_BS()).setPUDateTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));

                    app.getReservation_BS().getPUDO_List().get(Position).setArrAirportDate(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
                    app.getReservation_BS().getPUDO_List().get(Position).setArrAirportTime(NOTE.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a", "HH:mm:ss"));
                    setResultData();
                }
            } else {
                setResultData();
            }
        } else {
            setResultData();
        }
    }

    /**
     * Returns whether an FBO list applies. If no FBO is active, it reruns Load_FBO, which sets
     * isHaveFBO and AirportCodeFBO as a side effect.
     */
    private boolean Validate_FBO() {
        if (!isHaveFBO) {
            Load_FBO(edtAirline.getText().toString().trim(), edtAirport.getText().toString().trim());
        }
        return isHaveFBO;
    }

    /**
     * Single click handler for all registered views, dispatched by identity. Verify, pick-me,
     * flight time and notes set isBusy before opening anything, so repeated taps are ignored until
     * the opened screen or dialog ends.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            onBackPressed();
        } else if (v == btnNext_) {
            // If an FBO applies but its frame is still hidden, Next only fetches the FBO list and
            // shows the frame. The user must then pick an FBO and press Next again, and
            // Validate_Data then requires it.
            if (frameFBO.getVisibility() == View.GONE && Validate_FBO()) {
                new TaskProcessEN().execute(FBO);
            } else {
                if (Validate_Data()) {
                    if (Validate_DropoffVerifyFlight_NoMessage()) {
                        Save_Data_2();
                    } else {
                        // The save action is paired with the NO label and YES has no action,
                        // matching the question: YES means keep editing.
                        NOTE.creatMsgBoxYesNo1(BS_2_Add_Edit_Location_Airport.this, "", "Some flight information is missing. Do you want to continue filling in the missing information?", "NO", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Save_Data_2();
                            }
                        }, "YES", null);

                    }
                }
            }
        } else if (v == btnSummary_) {
            // Result code 1 is passed up unchanged; onActivityResult forwards a child's 1 the same
            // way.
            setResult(1);
            finish();
        } else if (v == btnCancel_Order_) {
            NOTE.DialogCancelOrder(this, BookType);
        } else if (v == btnVerify) {
            if (!isBusy) {
                isBusy = true;
                // Both validators must pass. On failure isBusy is released so Verify can be tapped
                // again; on success it stays set until onActivityResult.
                if (Validate_Data() && Validate_DropoffVerifyFlight()) {
                    String AirportCode = "", AirportName = "";
                    // Airport and airline are resolved to code and name by exact code match,
                    // falling back to the raw text with an empty name. They are sent, together
                    // with flight number, time, type, position and meeting choice, to the verify
                    // screen.
                    String[] s1 = edtAirport.getText().toString().replace(" - ", "-").split("-");
                    for (BS_Airport ai : AirportList) {
                        if (ai.getAirportCd().equals(s1[0])) {
                            AirportCode = ai.getAirportCd();
                            AirportName = ai.getName();
                            break;
                        }
                    }
                    if (AirportCode.equals("")) {
                        AirportCode = edtAirport.getText().toString();
                        AirportName = "";
                    }

                    String AirlineCode = "", AirlineName = "";
                    s1 = edtAirline.getText().toString().replace(" - ", "-").split("-");
                    for (BS_Airline ai : AirlineList) {
                        if (ai.getAirLineCode().equals(s1[0])) {
                            AirlineCode = ai.getAirLineCode();
                            AirlineName = ai.getAirLineName();
                            break;
                        }
                    }
                    if (AirlineCode.equals("")) {
                        AirlineCode = edtAirline.getText().toString();
                        AirlineName = "";
                    }

                    String FlightNum = edtFlight.getText().toString();
                    Intent i = new Intent();
                    i.putExtra("AirportCode", AirportCode);
                    i.putExtra("AirportName", AirportName);
                    i.putExtra("AirlineCode", AirlineCode);
                    i.putExtra("AirlineName", AirlineName);
                    i.putExtra("FlightNum", FlightNum);
                    i.putExtra("FlightTime", btnFlightTime.getText().toString());
                    i.putExtra("AddressType", AddressType);
                    i.putExtra("Position", Position);

                    i.putExtra("MeetingValue", MeetingValue);
                    i.putExtra("MeetingText", MeetingText);

                    i.setClass(BS_2_Add_Edit_Location_Airport.this, BS_2_Verify_Flight.class);
                    startActivityForResult(i, VERIFY_FLIGHT);
                } else {
                    isBusy = false;
                }

            }
        } else if (v == btnPickMe) {
            // Opens the general location screen for the same entry with isFromPickupMeUpSomeWhere
            // set. A RESULT_OK or 1 from it closes this screen through onActivityResult.
            if (!isBusy) {
                isBusy = true;
                Intent intent = new Intent();
                intent.putExtra("AddressType", AddressType);
                intent.putExtra("Position", Position);
                intent.putExtra("isFromPickupMeUpSomeWhere", true);
                intent.setClass(this, BS_2_Add_Edit_Location_Main.class);
                startActivityForResult(intent, PICK_ME);
            }
        } else if (v == btnDelete) {
            // Label for the confirmation text, from the entry's type: 0 gives Pickup, 1 gives
            // Stopat, anything else Dropoff.
            String sType = "Dropoff";
            if (((MyApp) getApplicationContext()).getReservation_BS().getPUDO_List().get(Position).getPudoType() == 0) {
                sType = "Pickup";
            } else if (((MyApp) getApplicationContext()).getReservation_BS().getPUDO_List().get(Position).getPudoType() == 1) {
                sType = "Stopat";
            }

            // The dialog helper returns the created dialog through this callback; msgOK needs it
            // to dismiss the dialog.
            OnClickYesNoDialogInterface callbackDialogTS = new OnClickYesNoDialogInterface() {
                @Override
                public void returnDialog(Dialog dialog) {
                    dialogT = dialog;
                }
            };

            OnClickListener msgOK = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApp app = (MyApp) getApplicationContext();
                    // Middle entries are removed outright. The first entry and the last slot are
                    // replaced by a blank BS_Pudo of the same type, so the list keeps them; with
                    // isFromAddStop the last slot is one index earlier. Example: size 4 with
                    // isFromAddStop false removes positions 1 and 2 and blanks 3; with it true, 2
                    // is blanked and 3 is removed.
                    if ((Position != 0) && (Position != app.getReservation_BS().getPUDO_List().size() - (isFromAddStop ? 2 : 1))) {
                        app.getReservation_BS().getPUDO_List().remove(Position);
                    } else {
                        BS_Pudo pudoItem = new BS_Pudo();
                        pudoItem.setPudoType(app.getReservation_BS().getPUDO_List().get(Position).getPudoType());
                        app.getReservation_BS().getPUDO_List().remove(Position);
                        app.getReservation_BS().getPUDO_List().add(Position, pudoItem);
                    }

                    dialogT.cancel();

                    setResult(RESULT_OK);
                    finish();
                }
            };

            NOTE.creatMsgBoxYesNo1(this, "Confirmation", "Are you sure you want to delete this " + sType + " location?", "NO", null, "YES", msgOK, callbackDialogTS);
        } else if (v == edtFBO) {
            edtFBO.showDropDown();
        } else if (v == edtMeetingProcedures) {
            // The adapter is chosen again on every tap, because selecting an airport can change
            // isNo_See_Note after Load_Data.
            if (isNo_See_Note) {
                edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
            } else {
                edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
            }

            // The keyboard is hidden and focus moved away, so the field acts as a picker rather
            // than for typing.
            NOTE.hideSoftKeyboard(this);
            linearMain.requestFocus();
            edtMeetingProcedures.showDropDown();
        } else if (v == btnFlightTime) {
            if (!isBusy) {
                isBusy = true;
                popupFlightTime(this);
            }
        } else if (v == edtAirportNotes) {
            if (!isBusy) {
                isBusy = true;
                popupAirportNote();
            }
        }
    }

    /**
     * Background download of airport, airline or FBO data, chosen by the request code passed to
     * execute. The request is a single TokenizedParams value built from the device id, request
     * type, user id and optional location filter, passed through NOTE.encryptEN. Airport and
     * airline results are cached in the database and chained: airports start the airline download,
     * and airlines rerun Load_Data. FBO results fill the FBO dropdown. Empty, cancelled or failing
     * requests fall back to useOldAirportData.
     */
    private class TaskProcessEN extends AsyncTask<Integer, HashMap<String, String>, String> {
        private MyProcessBar ProgressBar;

        /**
         * Without a network connection the task is cancelled before any request is sent. The
         * progress bar is still created and shown, and onCancelled dismisses it.
         */
        protected void onPreExecute() {
            if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Airport.this)) {
                cancel(true);
            }
            ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Airport.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        /**
         * Dismisses the progress bar and falls back to cached data.
         */
        protected void onCancelled() {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error ............................");
            useOldAirportData();
        }

        /**
         * Runs off the main thread: it only builds and sends the request and touches no views. The
         * request code is prefixed to the response so that onPostExecute can tell which request
         * answered.
         */
        @Override
        protected String doInBackground(Integer... params) {
            String response = "";

            MyApp app = (MyApp) getApplicationContext();
            String sUIUD_Temp = app.getsUIUD();
            String sUserID_Temp = app.getsUserID();
            String URL = app.getURL(BS_2_Add_Edit_Location_Airport.this);

            HashMap<String, String> data = new HashMap<String, String>();
            // Each request type adds its own field values. FBO uses the airport request type with
            // a 'LOCATION::' filter on AirportCodeFBO, read at the time this runs.
            String Temp = sUIUD_Temp + "[[ENCRYPT]]";
            if (params[0] == AIRPORTS) {
                Temp = Temp + "AIRPORT" + "[[ENCRYPT]]";
                Temp = Temp + sUserID_Temp + "[[ENCRYPT]]";
                Temp = Temp + "" + "[[ENCRYPT]]";
            } else if (params[0] == AIRLINES) {
                Temp = Temp + "AIRLINE" + "[[ENCRYPT]]";
                Temp = Temp + sUserID_Temp + "[[ENCRYPT]]";
                Temp = Temp + "" + "[[ENCRYPT]]";
            } else if (params[0] == FBO) {
                Temp = Temp + "AIRPORT" + "[[ENCRYPT]]";
                Temp = Temp + sUserID_Temp + "[[ENCRYPT]]";
                Temp = Temp + "LOCATION::" + AirportCodeFBO + "[[ENCRYPT]]";
            }
            data.put("TokenizedParams", "102_" + NOTE.encryptEN(Temp));

            response = Connect.WebService(URL, "getDataListForEN", data);

            // U+FFFD joins the code and the response, e.g. '4' + U+FFFD + '{…}'; onPostExecute
            // splits on the same character.
            return params[0] + "\ufffd" + response;
        }

        /**
         * Runs on the main thread; a missing or blank response part triggers the cached-data
         * fallback.
         */
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();

            try {
                String[] arrResultData = result.split("\ufffd");
                if ((arrResultData.length <= 1) || (arrResultData[1].trim().equals(""))) {
                    useOldAirportData();

                } else {

                    // FBO result: the frame is shown even when the list is empty, and in that case
                    // the dropdown adapter is removed.
                    if (arrResultData[0].equals("" + FBO)) {
                        FPO_Data = (ArrayList<Location>) Parse.BS_FBO(arrResultData[1], "");
                        frameFBO.setVisibility(View.VISIBLE);
                        isHaveFBO = true;
                        if (FPO_Data.size() > 0) {
                            Collections.sort(FPO_Data, new Comparator<Location>() {
                                @Override
                                public int compare(Location location1, Location location2) {
                                    return location1.getName().compareTo(location2.getName());
                                }
                            });

                            ArrayAdapter<Location> adapter1 = new ArrayAdapter<Location>(BS_2_Add_Edit_Location_Airport.this, R.layout.item_drop_down_list, FPO_Data);
                            edtFBO.setAdapter(adapter1);
                        } else {
                            edtFBO.setAdapter(null);
                        }
                    } else {
                        // Airport or airline result: the raw JSON and its 'Table' row count are
                        // stored under JsonName, equal to the request code, by updating the
                        // existing row or inserting one when the update touched none. A response
                        // without a 'Table' array throws and leads to the fallback in the catch.
                        ContentValues cv = new ContentValues();
                        Database db = new Database(BS_2_Add_Edit_Location_Airport.this);

                        db.open();
                        JSONObject jObDoc = new JSONObject(arrResultData[1]);

                        JSONArray jArrTable = jObDoc.getJSONArray("Table");
                        cv.put("JsonName", arrResultData[0]);
                        cv.put("JsonData", arrResultData[1]);
                        cv.put("JsonCount", "" + jArrTable.length());
                        hashParam.put(arrResultData[0], arrResultData[1]);

                        // Add Json data to Db
                        MyApp app = (MyApp) getApplicationContext();
                        long result_Update2 = db.updateRecordsInDB(app.getTableJson(), cv, "JsonName = '" + arrResultData[0] + "'", null);//if no data in the table insert the data
                        if (result_Update2 == 0) {
                            db.insertRecordInDB(app.getTableJson(), cv);
                        }
                        cv.clear();
                        db.close();

                        // Records the server's update time locally, so the next Check_Data treats
                        // the data as current. The Login row with id 1 is updated if it exists;
                        // otherwise a row is inserted.
                        db.open();
                        cv = new ContentValues();
                        cv.put("AirportUpdateLastTime", NOTE.convertDateToString(DateServer, "yyyy-MM-dd HH:mm:ss"));
                        Cursor cursor = db.selectRecordsFromDB("select * from Login where id = 1", null);
                        if (cursor.getCount() > 0) {
                            db.updateRecordsInDB("Login", cv, "id=1", null);
                        } else {
                            db.insertRecordInDB(app.getTableAuthen(), cv);
                        }
                        cursor.close();
                        cv.clear();
                        db.close();

                        // The chain downloads the airline list after airports, and Load_Data runs
                        // only after the airline result is stored.
                        if (arrResultData[0].equals(AIRPORTS + "")) {
                            TaskProcessEN task = new TaskProcessEN();
                            task.execute(AIRLINES);
                        } else if (arrResultData[0].equals(AIRLINES + "")) {
                            Load_Data();
                        }
                    }
                }
            } catch (Exception ex) {
                // Any parse or database error is printed and the screen carries on with cached or
                // bundled data.
                ex.printStackTrace();
                useOldAirportData();
            }
        }
    }

    /**
     * Variant of TaskProcessEN that posts the device id, user id, request type and value as
     * separate plain parameters to getDataListFor. Result handling matches TaskProcessEN except on
     * failure, where it only sets isUseDataOld and does not reload.
     */
    private class TaskProcess extends AsyncTask<Integer, HashMap<String, String>, String> {
        private MyProcessBar ProgressBar;

        protected void onPreExecute() {
            if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Airport.this)) {
                cancel(true);
            }
            ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Airport.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {

            String response = "";
            MyApp app = (MyApp) getApplicationContext();
            String sUIUD_Temp = app.getsUIUD();
            String sUserID_Temp = app.getsUserID();
            String URL = app.getURL(BS_2_Add_Edit_Location_Airport.this);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("sUIUD", sUIUD_Temp);
            data.put("sUserID", sUserID_Temp);
            if (params[0] == AIRPORTS) {
                data.put("sRequestType", "AIRPORT");
                data.put("sValue", "");
            } else if (params[0] == AIRLINES) {
                data.put("sRequestType", "AIRLINE");
                data.put("sValue", "");
            } else if (params[0] == FBO) {
                data.put("sRequestType", "AIRPORT");
                data.put("sValue", "LOCATION::" + AirportCodeFBO);
            }
            response = Connect.WebService(URL, "getDataListFor", data);

            return params[0] + "\ufffd" + response;
        }

        protected void onPostExecute(String result) {
            ProgressBar.dismiss();

            try {
                String[] arrResultData = result.split("\ufffd");
                // A blank response only marks cached data as acceptable; no reload follows here.
                if ((arrResultData.length <= 1) || (arrResultData[1].trim().equals(""))) {
                    isUseDataOld = true;
                } else {

                    if (arrResultData[0].equals("" + FBO)) {
                        FPO_Data = (ArrayList<Location>) (Parse.BS_FBO(arrResultData[1], ""));
                        frameFBO.setVisibility(View.VISIBLE);
                        isHaveFBO = true;
                        if (FPO_Data.size() > 0) {
                            Collections.sort(FPO_Data, new Comparator<Location>() {
                                @Override
                                public int compare(Location location1, Location location2) {
                                    return location1.getName().compareTo(location2.getName());
                                }
                            });

                            ArrayAdapter<Location> adapter1 = new ArrayAdapter<Location>(BS_2_Add_Edit_Location_Airport.this, R.layout.item_drop_down_list, FPO_Data);
                            edtFBO.setAdapter(adapter1);
                        } else {
                            edtFBO.setAdapter(null);
                        }

                    } else {
                        ContentValues cv = new ContentValues();
                        Database db = new Database(BS_2_Add_Edit_Location_Airport.this);
                        db.open();
                        JSONObject jObDoc = new JSONObject(arrResultData[1]);

                        JSONArray jArrTable = jObDoc.getJSONArray("Table");

                        cv.put("JsonName", arrResultData[0]);
                        cv.put("JsonData", arrResultData[1]);
                        cv.put("JsonCount", "" + jArrTable.length());
                        hashParam.put(arrResultData[0], arrResultData[1]);

                        // Add Json data to Db
                        MyApp app = (MyApp) getApplicationContext();
                        long result_Update2 = db.updateRecordsInDB(app.getTableJson(), cv, "JsonName = '" + arrResultData[0] + "'", null);//if no data in the table insert the data
                        if (result_Update2 == 0) {
                            db.insertRecordInDB(app.getTableJson(), cv);
                        }
                        cv.clear();
                        db.close();

                        db.open();
                        cv = new ContentValues();
                        cv.put("AirportUpdateLastTime", NOTE.convertDateToString(DateServer, "yyyy-MM-dd HH:mm:ss"));
                        Cursor cursor = db.selectRecordsFromDB("select * from Login where id = 1", null);
                        if (cursor.getCount() > 0) {
                            db.updateRecordsInDB("Login", cv, "id=1", null);
                        } else {
                            db.insertRecordInDB(app.getTableAuthen(), cv);
                        }
                        cursor.close();
                        cv.clear();
                        db.close();

                        if (arrResultData[0].equals(AIRPORTS + "")) {
                            TaskProcess task = new TaskProcess();
                            task.execute(AIRLINES);
                        } else if (arrResultData[0].equals(AIRLINES + "")) {
                            Load_Data();
                        }

                    }
                }
            } catch (Exception ex) {
                isUseDataOld = true;
                ex.printStackTrace();
            }
        }
    }

    /**
     * Prepares AirportList and AirlineList. It compares the locally recorded AirportUpdateLastTime
     * with the server time from the login data. If the local record is missing or older and cached
     * data is not forced, it starts a TaskProcessEN download and leaves the lists unchanged.
     * Otherwise it reads the cached JSON rows for both lists, falling back to the bundled assets
     * when a row is missing or empty, then parses each list and sorts it by code.
     */
    private void Check_Data() {

        isNeedUpdateDataAirlineAirport = false;
        Date NewestDate;
        MyApp app = (MyApp) getApplicationContext();

        // hashParam is rebuilt on each call, so it holds only the rows read now.
        hashParam = null;
        hashParam = new HashMap<String, String>();
        Database db = new Database(this);
        String AirportUpdateLastTimeRecords = "";

        db.open();
        // Reads the update time from the first Login row; the cursor is moved to that row before
        // reading.
        Cursor cursor = db.selectRecordsFromDB("select * from Login", null);
        cursor.moveToFirst();
        AirportUpdateLastTimeRecords = cursor.getString(cursor.getColumnIndex("AirportUpdateLastTime"));
        cursor.close();
        db.close();

        try {
            NewestDate = NOTE.convertStringToDate(AirportUpdateLastTimeRecords, "yyyy-MM-dd HH:mm:ss");
            DateServer = NOTE.convertStringToDate(app.getLoginP().getAirportUpdateLastTime(), "yyyy-MM-dd HH:mm:ss");
            // A blank server time never triggers a download. Example: a local '… 10:00:00' and a
            // server '… 12:00:00' means the server is later and a download starts; equal times
            // keep the cached data.
            if (!app.getLoginP().getAirportUpdateLastTime().equals("")) {
                if (AirportUpdateLastTimeRecords == null && !isUseDataOld) {
                    isNeedUpdateDataAirlineAirport = true;
                } else if (DateServer.compareTo(NewestDate) > 0 && !isUseDataOld) {
                    isNeedUpdateDataAirlineAirport = true;
                }
            }
        } catch (Exception ex) {
            // The flag is set true only as the last step of a branch, so when any exception occurs
            // it stays false and no download is started from this call.
            DateServer = new Date();
        }

        if (isNeedUpdateDataAirlineAirport) {
            TaskProcessEN task = new TaskProcessEN();
            task.execute(AIRPORTS);
        } else {
            db.open();
            // Both cached rows are read in one query keyed by the request codes as text.
            String queryString = "Select * from " + app.getTableJson() + " where JsonName = '" + AIRPORTS + "' or JsonName = '" + AIRLINES + "'";
            Cursor cJson = db.selectRecordsFromDB(queryString, null);
            if (cJson != null) {
                cJson.moveToFirst();
                // Iterates by row count, advancing the cursor after every row except the last.
                for (int i = 0; i < cJson.getCount(); i++) {
                    hashParam.put(cJson.getString(cJson.getColumnIndex("JsonName")), cJson.getString(cJson.getColumnIndex("JsonData")));
                    if (!cJson.isLast()) {
                        cJson.moveToNext();
                    }
                }
                cJson.close();
            }
            db.close();

            String sJsonName = "" + AIRPORTS;
            String sJson = hashParam.get(sJsonName);
            // The bundled asset is used when the cache has no airport data.
            if ((sJson == null) || (sJson.equals(""))) sJson = NOTE.getAssets(this, "Data_Airport.txt");

            if ((sJson != null) && (!sJson.equals(""))) {
                AirportList = (ArrayList<BS_Airport>) Parse.BS_Airport(sJson);

                // Sorted by code, so the dropdown lists airports in code order.
                Collections.sort(AirportList, new Comparator<BS_Airport>() {
                    @Override
                    public int compare(BS_Airport airport1, BS_Airport airport2) {
                        return airport1.getAirportCd().compareTo(airport2.getAirportCd());
                    }
                });
                MyLog.w("Airport Data :", sJson);
            }

            sJsonName = "" + AIRLINES;
            sJson = hashParam.get(sJsonName);
            if ((sJson == null) || (sJson.equals(""))) sJson = NOTE.getAssets(this, "Data_Airline.txt");

            if ((sJson != null) && (!sJson.equals(""))) {
                AirlineList = (ArrayList<BS_Airline>) Parse.BS_Airline(sJson);

                Collections.sort(AirlineList, new Comparator<BS_Airline>() {
                    @Override
                    public int compare(BS_Airline airline1, BS_Airline airline2) {
                        return airline1.getAirLineCode().compareTo(airline2.getAirLineCode());
                    }
                });

                MyLog.w("Airline Data :", sJson);
            }
        }

    }

    /**
     * Releases isBusy for any returning child screen. RESULT_OK and result code 1 are forwarded to
     * this screen's caller and close it; any other result leaves the user here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isBusy = false;
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Opens a dialog with a date-time wheel bound to a temporary EditText, seeded with the current
     * flight time. Done copies a non-blank value into the flight time button, Clear empties the
     * button and rebuilds the wheel, and Cancel just closes. Done and Cancel both close through
     * cancel(), so the cancel listener that releases isBusy runs on every close.
     */
    private void popupFlightTime(Context ctx) {
        final Dialog dialog = new Dialog(ctx, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bs_2_add_edit_location_airport_flight_time);

        dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_top_1);
        Button btnDone = (Button) dialog.findViewById(R.id.btn_top_2);
        final Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

        btnCancel.setVisibility(View.VISIBLE);
        btnDone.setVisibility(View.VISIBLE);
        btnClear.setVisibility(View.VISIBLE);

        tvTitle.setText("Flight Time");

        btnCancel.setText("Cancel");
        btnDone.setText("Done");
        NOTE.setTextFont(this, Color.BLACK, btnClear);

        final EditText tempEditText;
        final LinearLayout linearWheel = (LinearLayout) dialog
                .findViewById(R.id.lnloPicker);

        tempEditText = new EditText(this);
        if (!btnFlightTime.getText().toString().trim().equals("")) {
            tempEditText.setText(btnFlightTime.getText().toString().trim());
        }
        linearWheel.addView(U001_Wheel_Date.DateTime(this, tempEditText, FormatDateTime));

        OnClickListener ocl = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == btnDone) {
                    String Temp = tempEditText.getText().toString();
                    if (Temp != null) {
                        if (!Temp.trim().equals("")) {
                            btnFlightTime.setText(tempEditText.getText().toString());
                        }
                    }
                    dialog.cancel();
                } else if (v == btnClear) {

                    // Clearing replaces the wheel with a fresh one so it no longer shows the old
                    // time; the dialog stays open.
                    btnFlightTime.setText("");
                    tempEditText.setText("");
                    linearWheel.removeAllViews();
                    linearWheel.addView(U001_Wheel_Date.DateTime(BS_2_Add_Edit_Location_Airport.this, tempEditText, FormatDateTime));
                    linearWheel.invalidate();


                } else if (v == btnCancel) {
                    dialog.cancel();
                }
            }
        };

        btnDone.setOnClickListener(ocl);
        btnCancel.setOnClickListener(ocl);
        btnClear.setOnClickListener(ocl);

        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isBusy = false;
            }
        });
        dialog.show();
    }

    /**
     * Shows the airport notes field only for meeting values N or S, in any case, when notes exist
     * and the meeting frame is visible. The notes are split on ';;;' into dropdown items, e.g.
     * 'Door 1;;;Door 2' gives two items. The field is reset to the placeholder 'Please select
     * one', which Save_Data stores as empty.
     */
    private void showSeeNote(String meetingValue) {
        if (meetingValue.equalsIgnoreCase("N") || meetingValue.equalsIgnoreCase("S")) {
            if (!TempSeeNote.equals("")) {
                String[] s1 = TempSeeNote.replace(";;;", "\ufffd").split("\ufffd");
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(BS_2_Add_Edit_Location_Airport.this, R.layout.item_drop_down_list, s1);
                edtAirportNotes.setAdapter(adapter1);
                edtAirportNotes.setText("Please select one");

                if (frameMeetingProcedures.getVisibility() == View.GONE) {
                    frameAirportNotes.setVisibility(View.GONE);
                } else {
                    frameAirportNotes.setVisibility(View.VISIBLE);
                }
            } else {
                frameAirportNotes.setVisibility(View.GONE);
            }
        } else {
            frameAirportNotes.setVisibility(View.GONE);
        }
    }

    /**
     * Lists each ';;;'-separated note of TempSeeNote as a row, with a check mark on the row equal
     * to the current notes text. Tapping a row writes it into the notes field and closes the
     * dialog; the bottom button closes without a change. Every close path releases isBusy.
     */
    private void popupAirportNote() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bs_2_add_edit_location_airport_note);

        dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);

        Button btnTop1 = (Button) dialog.findViewById(R.id.btn_top_1);
        Button btnTop2 = (Button) dialog.findViewById(R.id.btn_top_2);

        Button btnBottom1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
        Button btnBottom2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
        Button btnBottom3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
        Button btnBottom4 = (Button) dialog.findViewById(R.id.btn_bottom_4);

        btnTop1.setVisibility(View.INVISIBLE);
        btnTop2.setVisibility(View.INVISIBLE);

        btnBottom1.setVisibility(View.VISIBLE);
        btnBottom2.setVisibility(View.INVISIBLE);
        btnBottom3.setVisibility(View.INVISIBLE);
        btnBottom4.setVisibility(View.INVISIBLE);

        tvTitle.setText("Airport Notes");

        NOTE.setTextFont(this, Color.BLACK, btnBottom1);

        final LinearLayout linear = (LinearLayout) dialog
                .findViewById(R.id.linearList);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View child;

        String[] s1 = TempSeeNote.replace(";;;", "\ufffd").split("\ufffd");
        for (int i = 0; i < s1.length; i++) {
            child = inflater.inflate(R.layout.bs_2_add_edit_location_airport_note_item, null);

            TextView txtAddress = (TextView) child.findViewById(R.id.tvNote);
            TextView txtCheck = (TextView) child.findViewById(R.id.tvCheck);

            if (edtAirportNotes.getText().toString().equals(s1[i])) {
                txtCheck.setVisibility(View.VISIBLE);
            } else {
                txtCheck.setVisibility(View.GONE);
            }

            txtAddress.setText(s1[i]);
            txtAddress.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    edtAirportNotes.setText(((TextView) v).getText().toString());
                    isBusy = false;
                    dialog.cancel();
                }
            });

            linear.addView(child);
        }

        dialog.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                isBusy = false;
                dialog.cancel();
            }
        });

        btnBottom1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isBusy = false;
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // Returns false when airport, airline or flight number changed since loading
    private boolean checkChangeAirportInfo() {
        // Texts are compared trimmed, matching how the backups were taken, so leading or trailing
        // spaces alone do not count as a change.
        if (!backupAirport.equals(edtAirport.getText().toString().trim())) {
            return false;
        }
        if (!backupAirline.equals(edtAirline.getText().toString().trim())) {
            return false;
        }
        if (!backupFlightNum.equals(edtFlight.getText().toString().trim())) {
            return false;
        }
        return true;
    }

    /**
     * Returns false and shows a message when the reservation's pickup time falls inside a blocking
     * office-hour rule for this airport. It applies only to the first or last slot, and only when
     * a pickup time is set; every other case returns true. Only rules of type 9 are considered,
     * and the first matching rule decides.
     */
    private boolean checkOfficeHour() {
        MyApp app = (MyApp) getApplicationContext();
        String PU_Datetime = app.getReservation_BS().getPUDateTime().trim();
        // The city of the first list entry is used whichever slot is being edited.
        String sCity = app.getReservation_BS().getPUDO_List().get(0).getCity().toUpperCase();
        if (!PU_Datetime.equals("") && (Position == 0 || Position == app.getReservation_BS().getPUDO_List().size() - 1)) {
            Date dCheck = NOTE.convertStringToDate(PU_Datetime, "EEE MMMM dd, yyyy hh:mm a");
            ArrayList<OfficeHour> officeHours = new ArrayList<OfficeHour>();
            for (OfficeHour oh : app.getOfficeHour()) {
                if (oh.getType() == 9) {
                    officeHours.add(oh);
                }
            }

            boolean isOffice = true;
            for (OfficeHour oh : officeHours) {
                // A rule must name an airport equal to the current airport code, compared in upper
                // case.
                if (getAirportCode().equals(oh.getAirportCD().toUpperCase()) && !oh.getAirportCD().equals("")) {
                    // && binds tighter than ||, so a rule matches when its city equals the first
                    // entry's non-blank city, or when the rule's city is blank. Example: entry
                    // city blank and rule city 'X' gives no match; a blank rule city matches any
                    // city.
                    if (!sCity.equals("") && sCity.equals(oh.getCity().toUpperCase())
                            || oh.getCity().equals("")) {
                        // A rule vehicle type of −1 matches every vehicle.
                        if (oh.getVehicleType() == -1 || oh.getVehicleType() == app.getReservation_BS().getVehicleType().getVehicle_type()) {
                            // Both bounds are inclusive, so a pickup exactly at a rule's start or
                            // end is blocked.
                            if (dCheck.compareTo(oh.getFromDateTime()) >= 0
                                    && dCheck.compareTo(oh.getToDateTime()) <= 0) {
                                // Without a custom message, the text is assembled from the rule's
                                // city, airport code and vehicle type; a custom message is shown
                                // as it is.
                                if (oh.getMessage().trim().equals("")) {
                                    if (!oh.getCity().equals("")) {
                                        if (oh.getAirportCD().equals("") && oh.getVehicleType() != -1) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book this [" + app.getReservation_BS().getVehicleType().getVehicle_type_desc()
                                                    + "] and City [" + oh.getCity() + "] at this pickup time ", "OK");
                                        } else if (oh.getVehicleType() == -1 && !oh.getAirportCD().equals("")) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code [" + oh.getAirportCD() + "] and City [" + oh.getCity() + "] at this pickup time", "OK");
                                        } else if (oh.getAirportCD().equals("") && oh.getVehicleType() == -1) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City [" + oh.getCity() + "] at this pickup time", "OK");
                                        } else {
                                            HELP.MsgBox_Simple(this, "", "Unable to book this [" + app.getReservation_BS().getVehicleType().getVehicle_type_desc()
                                                    + "], Airport code [" + oh.getAirportCD() + "] and City [" + oh.getCity() + "] at this pickup time", "OK");
                                        }
                                    } else {
                                        if (oh.getAirportCD().equals("") && oh.getVehicleType() != -1) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book this [" + app.getReservation_BS().getVehicleType().getVehicle_type_desc()
                                                    + "] at this pickup time ", "OK");
                                        } else if (oh.getVehicleType() == -1 && !oh.getAirportCD().equals("")) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code [" + oh.getAirportCD() + "]", "OK");
                                        } else if (oh.getAirportCD().equals("") && oh.getVehicleType() == -1) {
                                            HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time", "OK");
                                        } else {
                                            HELP.MsgBox_Simple(this, "", "Unable to book this [" + app.getReservation_BS().getVehicleType().getVehicle_type_desc()
                                                    + "] at this pickup time and Airport code [" + oh.getAirportCD() + "]", "OK");
                                        }
                                    }
                                } else {
                                    HELP.MsgBox_Simple(this, "", oh.getMessage(), "OK");
                                }
                                isOffice = false;
                                break;
                            }
                        }
                    }
                }
            }
            return isOffice;
        } else {
            return true;
        }
    }

    /**
     * Resolves the airport text to a code by exact list match on the part before the first '-',
     * otherwise takes the whole text, and upper-cases the result for comparison with office-hour
     * rules. Example: 'abc - Field' with no 'abc' entry returns 'ABC - FIELD'.
     */
    private String getAirportCode() {
        String AirportCode = "";
        String[] s1 = edtAirport.getText().toString().replace(" - ", "-").split("-");
        for (BS_Airport ai : AirportList) {
            if (ai.getAirportCd().equals(s1[0])) {
                AirportCode = ai.getAirportCd();
                break;
            }
        }
        if (AirportCode.equals("")) {
            AirportCode = edtAirport.getText().toString();
        }
        return AirportCode.toUpperCase();
    }
}
