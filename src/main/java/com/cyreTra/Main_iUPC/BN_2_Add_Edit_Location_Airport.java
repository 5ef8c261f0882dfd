/*
 * Lets the user choose or edit an airport entry of the reservation's stop list at Position:
 * airport, airline, flight number, flight time, an optional FBO location, a meeting procedure and
 * a note picked from the airport's notes. onCreate reads the intent, wires the views and calls
 * Load_Data. Load_Data first has Check_Data load the airport and airline lists from the local JSON
 * table or bundled assets, or start TaskProcessEN to download them; the download calls Load_Data
 * again when it finishes. The BS_Pudo item lives in MyApp's reservation and is edited in place;
 * Save_Data writes the form into it, and Save_Data_2 may also align the reservation's pickup time.
 * The isBusy flag keeps a second dialog or child screen from opening until the current one closes.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Airline;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Location;
import com.cyreTra.Object.MeetingProcedures;
import com.cyreTra.Util.CustomAutoComplete;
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

@SuppressLint("DefaultLocale")
public class BN_2_Add_Edit_Location_Airport extends A0_Activity_Setting implements OnClickListener {
	private TextView tvTitle, tvAirportHint, tvAirlineHint, tvFlightHint, tvFBO,tvMeetingProcedures,
			tvFlightTime,tvAirportNotes;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnVerify, btnPickMe, btnDelete,
			btnFlightTime;
	private AutoCompleteTextView edtAirport, edtAirline;
	private CustomAutoComplete edtFBO,edtMeetingProcedures,edtAirportNotes;
	private EditText edtFlight;
	private FrameLayout frame1,frameFBO,frameMeetingProcedures,frameFlightTime,frameAirportNotes;
	private LinearLayout frame2, frame3,linearMain;
	private BS_Pudo pudoItem;

	/**
	 * Location chosen from the FBO drop-down, or rebuilt from the saved item in Load_Data. When
	 * non-null, Save_Data copies its address, airport code and verified flag into the item.
	 */
	private Location FBO_item_selected;
	/**
	 * Locations returned by the last FBO request, sorted by name before they feed edtFBO.
	 */
	private ArrayList<Location> FPO_Data;

	/**
	 * Server timestamp of the airport and airline data, read in Check_Data. Each successful
	 * download writes it into the Login table, so the next Check_Data sees the local copy as
	 * current.
	 */
	private Date DateServer;
	/**
	 * Request codes for TaskProcessEN. They also serve as the JsonName keys under which downloaded
	 * JSON is stored and read back, and as the prefix of each result string.
	 */
	private int AIRPORTS = 4;
	private int AIRLINES = 6;
	private int FBO = 10;

	/**
	 * Request code for the flight verification screen; onActivityResult does not check which
	 * request returned.
	 */
	private int VERIFY_FLIGHT = 1;

	/**
	 * Book type from MyApp. Types 5 and 6 force AddressType in getIntentData and trim the form in
	 * Load_Data.
	 */
	private int BookType;
	/**
	 * Stop kind used when saving: 2 writes the departure fields, any other value writes the
	 * arrival fields. Load_Data also copies it into a new item's pudo type.
	 */
	private int AddressType;
	/**
	 * Index of the edited entry in the reservation's PUDO list.
	 */
	private int Position;

	/**
	 * Format of btnFlightTime's text and of the wheel picker; every conversion to stored dates
	 * starts from it.
	 */
	private String FormatDateTime = "MM/dd/yyyy hh:mm a";

	protected Dialog dialogT;
	private ArrayList<BS_Airline> AirlineList;
	private ArrayList<BS_Airport> AirportList;

	/**
	 * Set after a failed or cancelled download, so Check_Data stops requesting a refresh and falls
	 * back to stored or bundled data.
	 */
	public boolean isUseDataOld;
	/**
	 * Request code used when opening the pick-me-up-somewhere-else screen.
	 */
	private int PICK_ME = 0;

	/**
	 * isFromAddStop shifts the delete rule by one slot at the end of the list; isEdit selects
	 * whether Load_Data fills the form from the saved item.
	 */
	private boolean isFromAddStop, isEdit;
	/**
	 * Left padding in pixels (80dp) given to a field once its label moves left, so typed text does
	 * not run under the label.
	 */
	private float PaddingLeft;

	/**
	 * Map from JsonName to JSON text. Check_Data fills it from the local table, and each download
	 * adds its reply.
	 */
	private HashMap<String, String> hashParam;
	private boolean isNeedUpdateDataAirlineAirport;

	private boolean isBusy = false;
	/**
	 * isNo_See_Note makes the meeting drop-down use the list without N and S entries. isHaveFBO is
	 * set by Load_FBO when an FBO lookup applies.
	 */
	private boolean isNo_See_Note,isFromPickupMeUpSomeWhereFromAirportToAirport,isHaveFBO;

	/**
	 * sAirportCD comes from the intent and overrides the airport for AddressType 0. AirportCodeFBO
	 * is the code sent in the FBO request.
	 */
	private String sAirportCD,AirportCodeFBO;
	/**
	 * Current meeting choice. Save_Data stores both parts, and the verify screen receives them as
	 * extras.
	 */
	protected String MeetingValue = "";
	protected String MeetingText = "";
	/**
	 * The selected airport's notes, entries separated by ";;;". It stays empty when the airport
	 * hides its notes or has none, which keeps the notes frame hidden.
	 */
	private String TempSeeNote = "";
	/**
	 * Full meeting list and the list without N and S entries; the adapter is chosen by
	 * isNo_See_Note each time the drop-down opens.
	 */
	private ArrayAdapter<MeetingProcedures> adapterMeetingProcedures,adapterMeetingProcedures_No_See_Note;
	private boolean isFromPickupMeUpSomeWhere;
	/**
	 * Meeting text and value matching the login's MeetingAtDefault, and those of the first parsed
	 * entry; used as fallbacks when no saved choice applies.
	 */
	private String MeetingText_DefaultSystem = "";
	private String MeetingValue_DefaultSystem = "";
	private String MeetingText_DefaultFirstData = "";
	private String MeetingValue_DefaultFirstData = "";
	/**
	 * Pickup date-time on entry. onBackPressed restores it because popupFlightTime and Save_Data_2
	 * may change the reservation's copy.
	 */
	private String backupPUDateTime = "";
	/**
	 * Airport text as shown at the end of Load_Data. Save_Data compares its code part with the
	 * saved text to decide whether to clear the verified airport codes.
	 */
	private String backupAirport = "";

	/**
	 * If the app was restored and the reservation flow was marked as exited, the screen closes at
	 * once; otherwise setup runs as on a fresh start. getIntentData must come before Load_Data
	 * because Load_Data reads AddressType, Position and the flags. getComponent must also come
	 * before Load_Data because Load_Data fills the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_2_add_edit_location_airport);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		MyApp app = (MyApp) getApplicationContext();
		if (app.isRestored()) {
			if (app.isExitMakeReservation()) {
				finish();
			} else {
				PaddingLeft = NOTE.convertDpToPixel(80, this);
				backupPUDateTime = app.getReservation_BN().getPUDateTime();
				getIntentData();
				getComponent();
				Load_Data();
			}
		} else {
			PaddingLeft = NOTE.convertDpToPixel(80, this);
			backupPUDateTime = app.getReservation_BN().getPUDateTime();
			getIntentData();
			getComponent();
			Load_Data();
		}
	}

	private void getIntentData() {
		Intent in = getIntent();
		// BookType 5 forces AddressType 0 and BookType 6 forces 2, whatever the intent says.
		BookType = ((MyApp) getApplicationContext()).getBookType();
		AddressType = in.getIntExtra("AddressType", 0);
		if (BookType == 5)
			AddressType = 0;
		else if (BookType == 6)
			AddressType = 2;
		Position = in.getIntExtra("Position", 0);
		isEdit = in.getBooleanExtra("isEdit", false);
		sAirportCD = in.getStringExtra("sAirportCD");
		// A missing extra becomes "" so the later trim() and equals() calls never see null.
		if (sAirportCD == null) sAirportCD = "";
		isFromPickupMeUpSomeWhere = in.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
		isFromPickupMeUpSomeWhereFromAirportToAirport = in.getBooleanExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", false);
		isFromAddStop = in.getBooleanExtra("isFromAddStop", false);
	}

	/**
	 * Finds the views, sets fonts and click handlers, and adds the selection listeners and
	 * floating-label text watchers.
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

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnVerify,btnPickMe,
				btnDelete,tvAirportHint, tvAirlineHint, tvFlightHint,tvFBO,tvMeetingProcedures,tvFlightTime,
				tvAirportNotes);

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

		// Pick-me and delete stay hidden until Load_Data decides on their visibility.
		btnPickMe.setVisibility(RelativeLayout.INVISIBLE);
		btnDelete.setVisibility(RelativeLayout.INVISIBLE);

		// An FBO picked from the list becomes the location Save_Data copies into the item.
		edtFBO.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				FBO_item_selected = (Location) a.getItemAtPosition(position);
				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
			}
		});

		// A new airline re-runs the FBO check with the picked code and the current airport text.
		// Only when the check qualifies is the FBO list requested from the server.
		edtAirline.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				BS_Airline tempString = (BS_Airline) a.getItemAtPosition(position);
				Load_FBO(tempString.getAirLineCode().trim(), edtAirport.getText().toString().trim());
				if (isHaveFBO) new TaskProcessEN().execute(FBO);
				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
			}
		});

		edtMeetingProcedures.setOnItemClickListener(new OnItemClickListener
				() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				MeetingProcedures tempString = (MeetingProcedures) a.getItemAtPosition(position);
				MeetingValue = tempString.getValue();
				MeetingText = tempString.getText();
				showSeeNote(MeetingValue);
			}
		});

		// A new airport first clears any FBO choice, then re-runs the FBO check with the current
		// airline text. It then derives the meeting procedure from the airport's Meet_Greet value.
		edtAirport.setOnItemClickListener(new OnItemClickListener
				() {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;
				isHaveFBO= false;
				edtFBO.setText("");
				BS_Airport tempString = (BS_Airport) a.getItemAtPosition(position);

				Load_FBO(edtAirline.getText().toString().trim(), tempString.getAirportCd().trim());
				if (isHaveFBO) new TaskProcessEN().execute(FBO);
				NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);

				if (!tempString.getMeet_Greet().equals("")) {
					String gsMeetingProcedures = ((MyApp) getApplicationContext()).getLoginP().getMeetingProcedures();
					// The login's procedures string is a comma list of text[$]value pairs.
					// String.replace treats "[$]" literally, so "Curb[$]C" becomes "Curb@C" and
					// splits into text "Curb" and value "C".
					String[] ProceduresArray = gsMeetingProcedures.split(",");

					// A list with only one entry is skipped, so the meeting fields stay as they
					// were.
					if (ProceduresArray.length > 1)
						for (int i = 0; i < ProceduresArray.length; i++) {
							String[] tempArray = ProceduresArray[i].replace("[$]", "@").split("@");
							if (tempArray.length > 1) {
								// TempSeeNote takes the airport's notes as soon as the login list
								// holds an N or S entry, whichever entry matches the airport.
								if (tempArray[1].equalsIgnoreCase("N") ||
										tempArray[1].equalsIgnoreCase("S")) {
									TempSeeNote = tempString.getNotes();
								}
								// The entry whose value equals the airport's Meet_Greet becomes
								// the shown choice. showSeeNote then decides whether the notes
								// frame appears.
								if (tempString.getMeet_Greet().equals(tempArray[1])) {
									MeetingText = tempArray[0];
									MeetingValue = tempArray[1];
									edtMeetingProcedures.setText(MeetingText);
									showSeeNote(MeetingValue);
								}
							}
						}
				}
				// When the airport hides its notes or has none, the reduced list applies. An N or
				// S choice is then replaced by the system default, or by the first entry when the
				// default is empty, N or S.
				if (!tempString.isSeeNotesWebVisibility() || TempSeeNote.equals("")) {
					isNo_See_Note = true;
					if (MeetingValue.equalsIgnoreCase("N") ||
							MeetingValue.equalsIgnoreCase("S")) {
						TempSeeNote = "";

						MeetingText = MeetingText_DefaultSystem;
						MeetingValue = MeetingValue_DefaultSystem;
						edtMeetingProcedures.setText(MeetingText_DefaultSystem);

						if (MeetingValue_DefaultSystem.equals("")
								|| MeetingValue_DefaultSystem.equalsIgnoreCase("N")
								|| MeetingValue_DefaultSystem.equals("S")) {
							MeetingText = MeetingText_DefaultFirstData;
							MeetingValue = MeetingValue_DefaultFirstData;
							edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						}
						showSeeNote(MeetingValue);
					}
				} else {
					isNo_See_Note = false;
				}
			}
		});

		// Each field has a floating label. Non-empty text moves the label left and pads the field
		// by PaddingLeft; empty text centres the label again and restores the long hint.
		TextWatcher AirportTxtWatcher = new TextWatcher() {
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
				// Clearing the airport also drops the FBO frame and selection, because an FBO only
				// makes sense for a known airport.
				if (edtAirport.getText().toString().trim().equals("")) {
					tvAirportHint.setGravity(Gravity.CENTER);
					tvAirportHint.setText("Airport Name or Code");
					edtAirport.setPadding(10, 0, 10, 0);
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
					isHaveFBO = false;
					edtFBO.setText("");
				} else {
					String tempStringAirport = pudoItem.getOriginAirport() + " - "
							+ pudoItem.getAirportName();
					if (!tempStringAirport.equals(edtAirport.getText().toString())) {
						btnVerify.isEnabled();
					}
				}
			}
		};

		TextWatcher AirlineTxtWatcher = new TextWatcher() {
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
				// Clearing the airline drops the FBO state too, since the FBO check needs the
				// airline code N.
				if (edtAirline.getText().toString().equals("")) {
					tvAirlineHint.setGravity(Gravity.CENTER);
					tvAirlineHint.setText("Airline Name, Code or Private");
					edtAirline.setPadding(10, 0, 10, 0);
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
					isHaveFBO = false;
					edtFBO.setText("");
				} else {
					String tempStringAirline = pudoItem.getAirlineCode() + " - "
							+ pudoItem.getAirlineName();
					if (!tempStringAirline.equals(edtAirline.getText().toString())) {
						btnVerify.isEnabled();
					}
				}
			}
		};

		TextWatcher FlightTxtWatcher = new TextWatcher() {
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
				} else {
					if (!pudoItem.getFlightNum().equals(edtFlight.getText().toString())) {
						btnVerify.isEnabled();
					}
				}
			}
		};

		TextWatcher FBOTxtWatcher = new TextWatcher() {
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

		TextWatcher MeetingProceduresTxtWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The label's centred gravity stands for the empty state here, not its text. When
				// text appears, the notes frame is shown only for an N or S choice and only if the
				// meeting frame itself is visible.
				if (tvMeetingProcedures.getGravity() == Gravity.CENTER) {
					tvMeetingProcedures.setGravity(Gravity.LEFT);
					// Extra 50 pixels beyond PaddingLeft, so the text clears the longer "Meeting
					// At" label.
					edtMeetingProcedures.setPadding((int) (PaddingLeft + 50), 0, 10, 0);
					tvMeetingProcedures.setText("Meeting At");
					if ((MeetingValue.equalsIgnoreCase("N") ||
							MeetingValue.equalsIgnoreCase("S"))) {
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

		TextWatcher flightTimeTxtWatcher = new TextWatcher() {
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
					// Extra 120 pixels beyond PaddingLeft, so the time text clears the flight time
					// label.
					btnFlightTime.setPadding((int) (PaddingLeft + 120), 0, 10, 0);
				}
				if (btnFlightTime.getText().toString().equals("")) {
					tvFlightTime.setGravity(Gravity.CENTER);
					btnFlightTime.setPadding(10, 0, 10, 0);
				}
			}
		};

		TextWatcher AirportNotesTxtWatcher = new TextWatcher() {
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
					edtAirportNotes.setPadding((int) (PaddingLeft), 0, 10, 0);
					tvAirportNotes.setText("Notes");
				}
				if (edtAirportNotes.getText().toString().equals("")) {
					tvAirportNotes.setGravity(Gravity.CENTER);
					edtAirportNotes.setPadding(10, 0, 10, 0);
					tvAirportNotes.setText("Airport Notes");
				}
			}
		};
		// Watchers are added last. Text set by Load_Data therefore still runs them and lays out
		// the labels.
		edtAirportNotes.addTextChangedListener(AirportNotesTxtWatcher);
		edtAirport.addTextChangedListener(AirportTxtWatcher);
		edtAirline.addTextChangedListener(AirlineTxtWatcher);
		edtFlight.addTextChangedListener(FlightTxtWatcher);
		edtFBO.addTextChangedListener(FBOTxtWatcher);
		edtMeetingProcedures.addTextChangedListener(MeetingProceduresTxtWatcher);
		btnFlightTime.addTextChangedListener(flightTimeTxtWatcher);
	}

	/**
	 * Decides whether an FBO lookup applies: the airline text's code part must be N and present in
	 * AirlineList, and the airport code part must match an AirportList entry. On success it sets
	 * isHaveFBO and AirportCodeFBO; otherwise it hides the FBO frame and clears the selection.
	 * Texts have the form "CODE - Name". " - " is collapsed to "-" and the first piece taken, so
	 * "N - X" gives "N".
	 */
	private void Load_FBO(String airlinte_Code, String airport_Code) {
		boolean okAirline = false;
		if (airlinte_Code.equals("") || airport_Code.equals("")) {
			frameFBO.setVisibility(View.GONE);
			FBO_item_selected = null;
			isHaveFBO = false;
		} else {
			String[] tempAirlineArray = airlinte_Code.toString().replace(" - ", "-").split("-");
			for (BS_Airline tempItem : AirlineList) {
				if (tempAirlineArray[0].equalsIgnoreCase(tempItem.getAirLineCode())
						&& tempItem.getAirLineCode().equalsIgnoreCase("N")) {
					okAirline = true;
					break;
				}
			}
			if (okAirline) {
				String[] tempAirportArray = airport_Code.toString().replace(" - ", "-").split("-");
				// Each non-matching entry resets AirportCodeFBO to "" and a match breaks out. In a
				// non-empty list the result is therefore the matched code, or "" when none
				// matches.
				for (BS_Airport tempItem : AirportList)
					if (tempItem.getAirportCd().equalsIgnoreCase(tempAirportArray[0])) {
						AirportCodeFBO = tempItem.getAirportCd();
						break;
					} else
						AirportCodeFBO = "";
				if (!AirportCodeFBO.equals("")) {
					isHaveFBO = true;
				} else {
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
					isHaveFBO = false;
				}
			} else {
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;
				isHaveFBO = false;
			}
		}
	}

	/**
	 * Fills the form once the airport and airline lists are available. If Check_Data started a
	 * download, this call does nothing and the download's completion calls Load_Data again.
	 */
	private void Load_Data() {
		Check_Data();
		if (isNeedUpdateDataAirlineAirport) {
		} else {
			MyApp app = ((MyApp) getApplicationContext());
			// The item is edited in place inside the reservation's list; Save_Data later removes
			// it and reinserts it at Position.
			pudoItem = app.getReservation_BN().getPUDO_List().get(Position);
			// A negative pudo type marks an untyped item, which takes AddressType.
			if(pudoItem.getPudoType()<0)
				pudoItem.setPudoType(AddressType);

			// Pudo type 0 is labelled as pickup/arrival, 1 as stop and 2 as drop-off/departure;
			// the labels of the pick-me button and the time field follow it.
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

			// When either NOTE check holds, the pick-me button text is shown in upper case.
			if (NOTE.isPontarelli(BN_2_Add_Edit_Location_Airport.this)
					|| NOTE.isConcierge(BN_2_Add_Edit_Location_Airport.this)) {
				NOTE.setTextUpperCaseForListControl(btnPickMe);
			}

			// Editing, unless returning from the pick-me-up path, refills every field from the
			// saved item. Otherwise only the airport and pickup time are preset.
			if (isEdit && !isFromPickupMeUpSomeWhere) {
				// For a verified flight, btnVerify is swapped for the second button labelled
				// "Flight Verified". From here on, btnVerify, including the comparison in onClick,
				// refers to that second button.
				if (pudoItem.isAirportVerifyFlight()) {
					if (pudoItem.getPudoType() == 2) {
						// Pudo type 2 shows the departure airport; every other type shows the
						// arrival airport.
						edtAirport.setText(pudoItem.getDepAirportCode()
								+ NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
					} else {
						edtAirport.setText(pudoItem.getArrAirportCode()
								+ NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
					}

					btnVerify.setVisibility(View.GONE);
					btnVerify = (Button) findViewById(R.id.btnVerify_2);
					btnVerify.setVisibility(View.VISIBLE);
					btnVerify.setOnClickListener(this);
					btnVerify.setText("Flight Verified");
					NOTE.setTextFont(BN_2_Add_Edit_Location_Airport.this, Color.BLACK, btnVerify);
				} else {
					if (pudoItem.getPudoType() == 2) {
						edtAirport.setText(pudoItem.getDepAirportCode()
								+ NOTE.getFixStringAirport(pudoItem.getDepAirportName()));
					} else {
						edtAirport.setText(pudoItem.getArrAirportCode()
								+ NOTE.getFixStringAirport(pudoItem.getArrAirportName()));
					}
				}

				// Without an airline name only the code is shown.
				if (!pudoItem.getAirlineName().equals("")) {
					edtAirline.setText(pudoItem.getAirlineCode()
							+ NOTE.getFixStringAirport(pudoItem.getAirlineName()));
				} else {
					edtAirline.setText(pudoItem.getAirlineCode());
				}

				// For these book types the shown codes are matched again against the lists, giving
				// the list's "CODE - Name" text and reading the airport's notes settings.
				if (BookType == 0
						|| BookType == 4
						|| BookType == 1
						|| BookType == 2
						|| BookType == 3
						|| BookType == 7) {

					String[] ArrAirline = edtAirport.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airport tempItem : AirportList) {
						if (tempItem.getAirportCd().equals(ArrAirline[0])) {
							String tempAirport = tempItem.getAirportCd()
									+ NOTE.getFixStringAirport(tempItem.getName());
							edtAirport.setText(tempAirport);
							// Notes are offered only when the airport allows them and has some;
							// otherwise the reduced meeting list applies.
							if (tempItem.isSeeNotesWebVisibility()
									&& !tempItem.getNotes().equals("")) {
								isNo_See_Note = false;
								TempSeeNote = tempItem.getNotes();
							} else isNo_See_Note = true;
							break;
						}
					}

					String[] ArrAirport = edtAirline.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airline tempItem : AirlineList) {
						if (tempItem.getAirLineCode().equals(ArrAirport[0])) {
							String tempAirline = tempItem.getAirLineCode()
									+ NOTE.getFixStringAirport(tempItem.getAirLineName());
							edtAirline.setText(tempAirline);
							break;
						}
					}
				}

				edtFlight.setText(pudoItem.getFlightNum());

				if (!pudoItem.getArrivalTime().equals(""))
					btnFlightTime.setText(pudoItem.getArrivalTime());

				// Stored airport date-times use the long "EEE MMMM dd, yyyy hh:mm a" form and are
				// converted to the picker's format.
				if (pudoItem.getPudoType() == 2) {
					btnFlightTime.setText(NOTE
							.convertStringDateToStringDateNewFormat(pudoItem.getDepAirportDateTime(),
									"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				} else {
					btnFlightTime.setText(NOTE
							.convertStringDateToStringDateNewFormat(pudoItem.getArrAirportDateTime(),
									"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				}

				// For AddressType 0 with no flight time, the reservation's pickup time is shown
				// instead.
				if (AddressType == 0
						&& btnFlightTime.getText().toString().equals("")
						&& !app.getReservation_BN().getPUDateTime().equals("")) {
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(
							app.getReservation_BN().getPUDateTime(),
							"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				}

				// The FBO frame appears only when the item has an airport code and its airline
				// code is N. The item's address is then rebuilt as a Location, so Save_Data writes
				// the same address back unless the user picks another FBO.
				if ((pudoItem.getDepAirportCode().equals("")
						&& pudoItem.getArrAirportCode().equals(""))
						|| !pudoItem.getAirlineCode().trim().equalsIgnoreCase("N")) {
					frameFBO.setVisibility(View.GONE);
					FBO_item_selected = null;
					isHaveFBO = false;
				} else {
					edtFBO.setText(pudoItem.getLandMark());
					frameFBO.setVisibility(View.VISIBLE);
					Location tempF = new Location();
					tempF.setName(pudoItem.getLandMark());
					tempF.setLocationstreet(pudoItem.getStreet());
					tempF.setPhone(pudoItem.getPhone());
					tempF.setLocationcity(pudoItem.getCity());
					tempF.setLocationstate(pudoItem.getState());
					tempF.setLocationzip(pudoItem.getZipCode());

					if (AddressType == 2)
						tempF.setAirportcd(pudoItem.getDepAirportCode());
					else
						tempF.setAirportcd(pudoItem.getArrAirportCode());

					tempF.setDirections(pudoItem.getDirection());
					tempF.setCountry(pudoItem.getCountry());
					tempF.setTerminal(pudoItem.getTerminal());
					// The verified flag becomes 1 or 0 here and is turned back into a boolean in
					// Save_Data.
					tempF.setVerified(pudoItem.isAirportVerifyFlight() ? 1 : 0);

					FBO_item_selected = tempF;
					isHaveFBO = true;
				}
			} else {

				// Airport code priority: departure code for AddressType 2, otherwise arrival code.
				// The pick-me-up flag switches to the item's airport code, and the
				// airport-to-airport flag clears it. A non-blank sAirportCD wins for AddressType
				// 0.
				frameFBO.setVisibility(View.GONE);
				FBO_item_selected = null;
				isHaveFBO = false;

				String Airport = "";
				if (AddressType == 2) Airport = pudoItem.getDepAirportCode();
				else Airport = pudoItem.getArrAirportCode();

				if (isFromPickupMeUpSomeWhere) {
					Airport = pudoItem.getAirportCode();
				}

				if (isFromPickupMeUpSomeWhereFromAirportToAirport) {
					Airport = "";
				}

				if (!sAirportCD.trim().equals("") && (AddressType == 0 )) Airport = sAirportCD;

				// The code is looked up to add the airport's name; an unknown code keeps an empty
				// name.
				if (!Airport.equals("")) {
					String AirportTEMP = "";
					for (BS_Airport tempItem : AirportList) {
						if (tempItem.getAirportCd().equals(Airport)) {
							Airport = tempItem.getAirportCd();
							AirportTEMP = tempItem.getName();
							break;
						}
					}
					if (!Airport.equals("")) {
						edtAirport.setText(Airport
								+ NOTE.getFixStringAirport(AirportTEMP));
					}
				}

				// A new pickup entry starts with the reservation's pickup time as its flight time.
				if (AddressType == 0
						&& !app.getReservation_BN().getPUDateTime().equals("")) {
					btnFlightTime.setText(NOTE.convertStringDateToStringDateNewFormat(
							app.getReservation_BN().getPUDateTime(),
							"EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				}
			}

			// Flight time text containing "1900" is blanked before any further use.
			if (btnFlightTime.getText().toString().indexOf("1900") != -1)
				btnFlightTime.setText("");

			// AutoCompleteTextView treats a threshold of 0 as 1, so suggestions start from the
			// first typed character.
			ArrayAdapter<BS_Airport> adapterAirport = new ArrayAdapter<BS_Airport>(this,
					R.layout.item_drop_down_list,AirportList);
			edtAirport.setThreshold(0);
			edtAirport.setAdapter(adapterAirport);
			// --- Set Airline
			ArrayAdapter<BS_Airline> adapterAirline = new ArrayAdapter<BS_Airline>(this,
					R.layout.item_drop_down_list, AirlineList);
			edtAirline.setThreshold(0);
			edtAirline.setAdapter(adapterAirline);

			// Parses the login's meeting procedures into the full list and a list without N and S
			// values. Along the way it records the system default, the first entry and any saved
			// choice to restore.
			String gsMeetingProcedures = app.getLoginP().getMeetingProcedures();
			String[] ProceduresArray = gsMeetingProcedures.split(",");
			MeetingProcedures tempMeetingProcedures;
			ArrayList<MeetingProcedures> MeetingProceduresList = new ArrayList<>();
			ArrayList<MeetingProcedures> MeetingProceduresNo_See_NoteList = new ArrayList<>();
			boolean okMeet = false;
			if (ProceduresArray.length > 1) {
				for (int i = 0; i < ProceduresArray.length; i++) {
					String[] tempArray = ProceduresArray[i].replace("[$]", "@").split("@");
					if (tempArray.length > 1) {
						tempMeetingProcedures = new MeetingProcedures();
						tempMeetingProcedures.setPos(i);
						tempMeetingProcedures.setText(tempArray[0]);
						tempMeetingProcedures.setValue(tempArray[1]);
						// The saved value is restored only when not coming from the pick-me-up
						// path and the airport has notes; otherwise the fallbacks below decide.
						if ((pudoItem.getMeet_greet().equals(tempMeetingProcedures.getValue()))
								&& !isFromPickupMeUpSomeWhere
								&& !TempSeeNote.equals("")) {
							MeetingText = tempArray[0];
							MeetingValue = tempArray[1];
							edtMeetingProcedures.setText(MeetingText);
							okMeet = true;
						}
						if (app.getLoginP().getMeetingAtDefault().equals(tempArray[1])) {
							MeetingText_DefaultSystem = tempArray[0];
							MeetingValue_DefaultSystem = tempArray[1];
						}
						// The first data pair is taken only from index 0; if that element has no
						// "[$]" separator, the first-entry defaults stay empty.
						if (i == 0) {
							MeetingText_DefaultFirstData = tempArray[0];
							MeetingValue_DefaultFirstData = tempArray[1];
						}
						MeetingProceduresList.add(tempMeetingProcedures);
						// This filter compares case-sensitively, so only upper-case N and S
						// entries are left out of the reduced list.
						if (!tempMeetingProcedures.getValue().equals("N")
								&& !tempMeetingProcedures.getValue().equals("S"))
							MeetingProceduresNo_See_NoteList.add(tempMeetingProcedures);
					}
				}
				// With no restored choice: an empty saved value takes the system default, or the
				// first entry if that default is empty, N or S. A non-empty saved value takes the
				// first entry, or the system default when the first entry is empty.
				if (!okMeet) {
					if (pudoItem.getMeet_greet().trim().equals("")) {
						MeetingText = MeetingText_DefaultSystem;
						MeetingValue = MeetingValue_DefaultSystem;
						edtMeetingProcedures.setText(MeetingText_DefaultSystem);
						if (MeetingValue_DefaultSystem.equals("")
								|| MeetingValue_DefaultSystem.equals("N")
								|| MeetingValue_DefaultSystem.equals("S")) {
							MeetingText = MeetingText_DefaultFirstData;
							MeetingValue = MeetingValue_DefaultFirstData;
							edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						}
					} else {
						MeetingText = MeetingText_DefaultFirstData;
						MeetingValue = MeetingValue_DefaultFirstData;
						edtMeetingProcedures.setText(MeetingText_DefaultFirstData);
						if (MeetingValue_DefaultFirstData.equals("")) {
							MeetingText = MeetingText_DefaultSystem;
							MeetingValue = MeetingValue_DefaultSystem;
							edtMeetingProcedures.setText(MeetingText_DefaultSystem);
						}
					}
				}
				showSeeNote(MeetingValue);

				// A visible notes frame shows the saved note, or "Please select one" when none was
				// saved; Save_Data turns that placeholder back into "".
				if(frameAirportNotes.getVisibility()== View.VISIBLE){
					if(pudoItem.getAirportNote().equals("")) edtAirportNotes.setText("Please select one");
					else edtAirportNotes.setText(pudoItem.getAirportNote());
				}
			}

			adapterMeetingProcedures = new ArrayAdapter<>(this,
					R.layout.item_drop_down_list, MeetingProceduresList);

			adapterMeetingProcedures_No_See_Note = new ArrayAdapter<>(this,
					R.layout.item_drop_down_list, MeetingProceduresNo_See_NoteList);

			if(isNo_See_Note){
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
			} else {
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
			}

			// Delete is offered only when editing an entry other than the first, outside book
			// types 5 and 6.
			btnPickMe.setVisibility(RelativeLayout.VISIBLE);
			if (isEdit) {
				if (Position > 0
						&& BookType != 5
						&& BookType != 6)
					btnDelete.setVisibility(RelativeLayout.VISIBLE);
				else btnDelete.setVisibility(RelativeLayout.INVISIBLE);
			} else
				btnDelete.setVisibility(RelativeLayout.INVISIBLE);

			// With no airport there is nothing to replace or delete, so both buttons disappear.
			if (edtAirport.getText().toString().equals("")) {
				btnDelete.setVisibility(RelativeLayout.GONE);
				btnPickMe.setVisibility(RelativeLayout.GONE);
			}

			// For book types 5 and 6, summary and cancel are disabled. When editing, only frame3
			// remains visible; when adding, the main frames are hidden.
			if (BookType == 5
					|| BookType == 6) {
				btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
				if (isEdit) {
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
					frame3.setVisibility(View.VISIBLE);
					btnDelete.setVisibility(RelativeLayout.INVISIBLE);
					btnPickMe.setVisibility(RelativeLayout.VISIBLE);
				} else {
					frame1.setVisibility(View.GONE);
					frame2.setVisibility(View.GONE);
					frame3.setVisibility(View.GONE);
					frameMeetingProcedures.setVisibility(View.GONE);
					frameFlightTime.setVisibility(View.GONE);
				}
			} else {
				frame1.setVisibility(View.VISIBLE);
				frame2.setVisibility(View.VISIBLE);
				frame3.setVisibility(View.VISIBLE);
				frameFlightTime.setVisibility(View.VISIBLE);
				// Meeting procedures apply only to AddressType 0 and 1; for 2 the meeting and
				// notes frames are hidden.
				if (AddressType == 0 || AddressType == 1) {
					frameMeetingProcedures.setVisibility(View.VISIBLE);
				} else {
					frameMeetingProcedures.setVisibility(View.GONE);
					frameAirportNotes.setVisibility(View.GONE);
				}
			}

			// Without a flight-verify URL in the login data, verification cannot start.
			if (app.getLoginP().getFlightViewVerifyURL().trim().equals(""))
				btnVerify.setEnabled(false);

			// Snapshot taken after every setText above, so Save_Data compares against the form's
			// starting airport.
			backupAirport = edtAirport.getText().toString().trim();
			// A preset FBO needs the FBO list from the server, so the check runs again and the
			// list is requested.
			if (isHaveFBO) {
				Load_FBO(edtAirline.getText().toString().trim(),
						edtAirport.getText().toString().trim());
				if (isHaveFBO) new TaskProcessEN().execute(FBO);
			}
		}
	}

	/**
	 * The airport is always required. Airline and flight number are required only while frame1 is
	 * visible and AddressType is 0. The first failing rule shows its message and returns false.
	 */
	private boolean Validate_Data() {

		if (edtAirport.getText().toString().trim().equals("")) {
			NOTE.creatMsgBox(this, "", "Please select an Airport!", "OK");
			return false;
		}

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
		return true;
	}

	/**
	 * Used before verification, which always needs an airline and a flight number whatever the
	 * stop kind.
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
	 * Silent form of the airline and flight check, used by Next. A false result leads to a
	 * confirmation prompt rather than an error.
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
	 * Writes the form into the item at Position and puts it back in the list. The order matters:
	 * airport codes are cleared first, then the airport, airline, time and FBO fields are set, so
	 * FBO values override the plain airport address.
	 */
	@SuppressLint("DefaultLocale")
	private void Save_Data() {
		// The airport-to-airport path starts without departure or arrival codes and unverified.
		if(isFromPickupMeUpSomeWhereFromAirportToAirport){
			pudoItem.setDepAirportCode("");
			pudoItem.setArrAirportCode("");
			pudoItem.setAirportVerifyFlight(false);
		}
		// The name is the text after the code. For "ABC - One - Two" the pieces are ABC, One and
		// Two, which rejoin as "One - Two - "; the last three characters are then cut off, giving
		// "One - Two".
		String[] tempAirportArray = edtAirport.getText().toString().replace(" - ", "-").split("-");
		String tempAirportName = "";
		if (tempAirportArray.length > 1) {
			tempAirportName = "";
			for (int i = 1; i < tempAirportArray.length; i++) {
				tempAirportName += tempAirportArray[i] + " - ";
			}
			if (tempAirportName.length() > 3)
				tempAirportName = tempAirportName.substring(0, tempAirportName.length() - 3);
		}

		// If the code part differs from the airport shown when the screen opened, any verified
		// departure and arrival codes no longer apply.
		String[] backupArray = backupAirport.replace(" - ","-").split("-");
		if(backupArray.length>0){
			if(!tempAirportArray[0].equals(backupArray[0])){
				pudoItem.setDepAirportCode("");
				pudoItem.setArrAirportCode("");
				pudoItem.setAirportVerifyFlight(false);
			}
		}

		// An exact code match, case-insensitive, is taken at once. Otherwise the loop counts
		// entries whose upper-cased "CODE - Name" contains the upper-cased typed text, stopping at
		// two. Exactly one such entry is accepted as the airport.
		boolean isOKAirport = false;
		BS_Airport temp = new BS_Airport();
		int count = 0;
		for (BS_Airport tempItem : AirportList) {
			if (tempItem.getAirportCd().equalsIgnoreCase(tempAirportArray[0])) {
				isOKAirport = true;
				if (tempAirportName.equals(""))
					tempAirportName = tempItem.getName().trim();
				pudoItem.setAirportName(tempAirportName);
				pudoItem.setStreet("");
				pudoItem.setCity("");
				pudoItem.setAirportCode(tempItem.getAirportCd());
				if (AddressType == 2) {
					pudoItem.setDepAirportCode(tempItem.getAirportCd());
					pudoItem.setDepAirportName(tempAirportName);
				} else {
					pudoItem.setArrAirportCode(tempItem.getAirportCd());
					pudoItem.setArrAirportName(tempAirportName);
				}
				pudoItem.setState("");
				break;
			} else {
				String strTemp = tempItem.getAirportCd() + " - "
						+ tempItem.getName();
				if (strTemp.toUpperCase(Locale.US).indexOf(
						edtAirport.getText().toString().toUpperCase(Locale.US)) != -1) {
					count++;
					temp = tempItem;
					// a second partial match makes the input ambiguous
					if (count == 2)
						break;
				}
			}
		}
		if (count == 1 && !isOKAirport) {
			isOKAirport = true;
			pudoItem.setAirportName(temp.getName().trim());
			pudoItem.setStreet("");
			pudoItem.setCity("");
			pudoItem.setAirportCode(temp.getAirportCd().trim());
			if (AddressType == 2) {
				pudoItem.setDepAirportCode(temp.getAirportCd().trim());
				pudoItem.setDepAirportName(temp.getName().trim());
			} else {
				pudoItem.setArrAirportCode(temp.getAirportCd().trim());
				pudoItem.setArrAirportName(temp.getName().trim());
			}
			pudoItem.setState("");
		}
		// With no exact and no single partial match, the raw text is stored as the code and every
		// airport name is blanked.
		if (!isOKAirport) {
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

		// The airline text is split the same way but only an exact code match, case-insensitive,
		// is accepted. A match also copies the airline's phone into the item.
		String[] tempAirlineArray = edtAirline.getText().toString().replace(" - ", "-").split("-");
		String tempAirlineName = "";
		if (tempAirlineArray.length > 1) {
			tempAirlineName = "";
			for (int i = 1; i < tempAirlineArray.length; i++) {
				tempAirlineName += tempAirlineArray[i] + " - ";
			}
			if (tempAirlineName.length() > 3)
				tempAirlineName = tempAirlineName.substring(0, tempAirlineName.length() - 3);
		}

		boolean isOKAirline = false;
		for (BS_Airline tempItem : AirlineList)
			if (tempItem.getAirLineCode().equalsIgnoreCase(tempAirlineArray[0])) {
				isOKAirline = true;
				if (tempAirlineName.equals(""))
					tempAirlineName = tempItem.getAirLineName().trim();
				pudoItem.setAirlineCode(tempItem.getAirLineCode());
				pudoItem.setAirlineName(tempAirlineName);
				pudoItem.setPhone(tempItem.getPhone());
				break;
			}
		if (!isOKAirline) {
			pudoItem.setAirlineCode(edtAirline.getText().toString());
			pudoItem.setAirlineName("");
		}

		pudoItem.setFlightNum(edtFlight.getText().toString());

		// The picker text is split into a "yyyy-MM-dd" date and an "HH:mm:ss" time, so "02:30 PM"
		// becomes "14:30:00". AddressType 2 writes departure fields, others arrival fields.
		if(AddressType == 2){
			pudoItem.setDepAirportDate(NOTE
				.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
						"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

			pudoItem.setDepAirportTime(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));
		} else {
			pudoItem.setArrAirportDate(NOTE
				.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
						"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));
	
			pudoItem.setArrAirportTime(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));
		}

		// The landmark is cleared first, so dropping the FBO choice also drops the stored
		// landmark.
		pudoItem.setLandMark("");
		if (FBO_item_selected != null) {
			pudoItem.setLandMark(FBO_item_selected.getName().trim());
			pudoItem.setStreet(FBO_item_selected.getLocationstreet());
			pudoItem.setPhone(FBO_item_selected.getPhone());
			pudoItem.setCity(FBO_item_selected.getLocationcity());
			pudoItem.setState(FBO_item_selected.getLocationstate());
			pudoItem.setZipCode(FBO_item_selected.getLocationzip());

			if (AddressType == 2)
				pudoItem.setDepAirportCode(FBO_item_selected.getAirportcd());
			else
				pudoItem.setArrAirportCode(FBO_item_selected.getAirportcd());

			pudoItem.setDirection(FBO_item_selected.getDirections());
			pudoItem.setCountry(FBO_item_selected.getCountry());
			pudoItem.setTerminal(FBO_item_selected.getTerminal());
			pudoItem.setAirportVerifyFlight(FBO_item_selected.getVerified() == 1 ? true : false);
		}

		pudoItem.setMeet_greet(MeetingValue);
		pudoItem.setMeetingProc(MeetingText);

		// A note is kept only while the notes frame is visible, and the placeholder becomes "".
		if(frameAirportNotes.getVisibility()== View.VISIBLE)
		pudoItem.setAirportNote((edtAirportNotes.getText().toString().equals("Please select one"))? "" :
				edtAirportNotes.getText().toString());
		else{
			pudoItem.setAirportNote("");
		}

		MyApp app = ((MyApp) getApplicationContext());
		// Replacing at the same index keeps the list's order and length.
		app.getReservation_BN().getPUDO_List().remove(Position);
		app.getReservation_BN().getPUDO_List().add(Position, pudoItem);
	}

	/**
	 * Saves the form, reports RESULT_OK and closes; every save path of Next ends here.
	 */
	private void setResultData(){

		Intent in = new Intent();
		in.putExtra("isPickupDateTimeChanged",true);
		Save_Data();
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Undoes any pickup-time change made on this screen before closing with the back-only result.
	 */
	@Override
	public void onBackPressed() {
		MyApp app = ((MyApp) getApplicationContext());
		app.getReservation_BN().setPUDateTime(backupPUDateTime);
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}

	/**
	 * Stores the flight date and time into the list item, then for the first entry asks whether
	 * the reservation's pickup time should follow the flight time. Every branch ends in
	 * setResultData, whose Save_Data writes the date and time fields again from btnFlightTime.
	 */
	private void Save_Data_2() {
		MyApp app = ((MyApp) getApplicationContext());

		if(!btnFlightTime.getText().toString().equals("")){
			if (AddressType == 2) {
				app.getReservation_BN().getPUDO_List().get(Position)
						.setDepAirportDate(NOTE
								.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
										"yyyy-MM-dd"));
				app.getReservation_BN().getPUDO_List().get(Position)
						.setDepAirportTime(NOTE
								.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
										"HH:mm:ss"));
			} else {
				app.getReservation_BN().getPUDO_List().get(Position)
						.setArrAirportDate(NOTE
								.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
										"yyyy-MM-dd"));
				app.getReservation_BN().getPUDO_List().get(Position)
						.setArrAirportTime(NOTE
								.convertStringDateToStringDateNewFormat(
										btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
										"HH:mm:ss"));
			}
		}

		// YES copies the flight time into the reservation's pickup time and the arrival fields,
		// whatever the AddressType.
		OnClickListener YESClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				MyApp app = ((MyApp) getApplicationContext());

				app.getReservation_BN().setPUDateTime(
						NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
								"EEE MMMM dd, yyyy hh:mm a"));

				app.getReservation_BN().getPUDO_List().
						get(Position).setArrAirportDate(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				app.getReservation_BN().getPUDO_List().
						get(Position).setArrAirportTime(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));

				setResultData();
			}
		};
		OnClickListener NOClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				setResultData();
			}
		};

		// Without a flight time, or for any entry but the first, the pickup time is left alone.
		if (btnFlightTime.getText().toString().trim().equals("") || Position != 0) {
			setResultData();
		} else {
			Date tempDateOld = NOTE.convertStringToDate(app.getReservation_BN().getPUDateTime(),
					"EEE MMMM dd, yyyy hh:mm a");

			Date tempNew = NOTE.convertStringToDate(
					btnFlightTime.getText().toString().trim(), "MM/dd/yyyy hh:mm a");

			// The prompt appears only when the reservation already has a pickup time that differs
			// from the flight time. With no pickup time, or the same one, the flight time is
			// adopted silently.
			if (!app.getReservation_BN().getPUDateTime().equals("")
					&& tempDateOld.getTime() != tempNew.getTime()) {
				NOTE.creatMsgBoxYesNo1(
						BN_2_Add_Edit_Location_Airport.this,
						"",
						"Do you want the Pickup Date/Time ("
								+ NOTE.convertDateToString(tempDateOld, "MM/dd/yyyy hh:mm a")
								+ ") changed to match the Flight DateTime ("
								+ NOTE.convertDateToString(tempNew, "MM/dd/yyyy hh:mm a") + ")?", "NO",
						NOClick, "YES", YESClick);
			} else {
				app.getReservation_BN().setPUDateTime(
						NOTE.convertStringDateToStringDateNewFormat(
								btnFlightTime.getText().toString(), "MM/dd/yyyy hh:mm a",
								"EEE MMMM dd, yyyy hh:mm a"));

				app.getReservation_BN().getPUDO_List().
						get(Position).setArrAirportDate(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "yyyy-MM-dd"));

				app.getReservation_BN().getPUDO_List().
						get(Position).setArrAirportTime(NOTE
						.convertStringDateToStringDateNewFormat(btnFlightTime.getText().toString(),
								"MM/dd/yyyy hh:mm a", "HH:mm:ss"));
				setResultData();
			}
		}
	}

	/**
	 * Runs the FBO check only when no FBO state is set yet; the result tells onClick whether to
	 * fetch FBO locations first.
	 */
	private boolean Validate_FBO() {
		if (!isHaveFBO)
			Load_FBO(edtAirline.getText().toString().trim(), edtAirport.getText().toString().trim());
		return isHaveFBO;
	}

	/**
	 * Routes every click. Next and Verify validate first. Pick-me, Verify, the flight time picker
	 * and the notes popup are guarded by isBusy.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			// When an FBO lookup applies but the frame is still hidden, Next fetches the FBO list
			// instead of saving. The reply shows the frame, so the next press goes on to
			// validation.
			if (frameFBO.getVisibility() == FrameLayout.GONE && Validate_FBO()) {
				new TaskProcessEN().execute(FBO);
			} else if (Validate_Data()) {
				if (Validate_DropoffVerifyFlight_NoMessage()) {
					Save_Data_2();
				} else {
					// "NO" saves with the missing fields; "YES" has no listener and leaves the
					// user on the form.
					NOTE.creatMsgBoxYesNo1(
							BN_2_Add_Edit_Location_Airport.this,
							"",
							"Some flight information is missing. Do you want to continue filling in the missing information?",
							"NO", new OnClickListener() {
								@Override
								public void onClick(View v) {
									Save_Data_2();
								}
							}, "YES", null);
				}
			}
		} else if (v == btnSummary_) {
			// Summary closes with RESULT_FIRST_USER without saving.
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		} else if (v == btnVerify) {
			// isBusy is cleared here on failed validation, otherwise in onActivityResult when the
			// verify screen returns.
			if (!isBusy) {
				isBusy = true;
				if (Validate_Data() && Validate_DropoffVerifyFlight()) {

					// Codes sent for verification come from an exact, case-sensitive code match,
					// or else from the raw field text with an empty name.
					String tempCode = "", tempName = "";
					String[] tempAirportArray = edtAirport.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airport tempItem : AirportList) {
						if (tempItem.getAirportCd().equals(tempAirportArray[0])) {
							tempCode = tempItem.getAirportCd();
							tempName = tempItem.getName();
							break;
						}
					}
					if (tempCode.equals("")) {
						tempCode = edtAirport.getText().toString();
						tempName = "";
					}

					String tempCodeAirline = "", tempNameAirline = "";
					String[] tempAirlineArray = edtAirline.getText().toString().replace(" - ", "-").split("-");
					for (BS_Airline tempItem : AirlineList) {
						if (tempItem.getAirLineCode().equals(tempAirlineArray[0])) {
							tempCodeAirline = tempItem.getAirLineCode();
							tempNameAirline = tempItem.getAirLineName();
							break;
						}
					}
					if (tempCodeAirline.equals("")) {
						tempCodeAirline = edtAirline.getText().toString();
						tempNameAirline = "";
					}
					String tempFlight = edtFlight.getText().toString();

					Intent in1 = new Intent();
					in1.putExtra("AirportCode", tempCode);
					in1.putExtra("AirportName", tempName);
					in1.putExtra("AirlineCode", tempCodeAirline);
					in1.putExtra("AirlineName", tempNameAirline);
					in1.putExtra("FlightNum", tempFlight);
					in1.putExtra("FlightTime", btnFlightTime.getText().toString());
					in1.putExtra("AddressType", AddressType);
					in1.putExtra("Position", Position);
					in1.putExtra("MeetingValue", MeetingValue);
					in1.putExtra("MeetingText", MeetingText);

					in1.setClass(BN_2_Add_Edit_Location_Airport.this, BN_2_Verify_Flight.class);
					startActivityForResult(in1, VERIFY_FLIGHT);
				} else {
					isBusy = false;
				}
			}
		} else if (v == btnPickMe) {
			// Opens the location screen for the same Position in pick-me-up mode; its result
			// closes this screen through onActivityResult.
			if (!isBusy) {
				isBusy = true;
				Intent in1 = new Intent();
				in1.putExtra("AddressType", AddressType);
				in1.putExtra("Position", Position);
				in1.putExtra("isFromPickupMeUpSomeWhere", true);
				in1.setClass(BN_2_Add_Edit_Location_Airport.this,
						BN_2_Add_Edit_Location_Main.class);
				startActivityForResult(in1, PICK_ME);
			}
		} else if (v == btnDelete) {

			// The message names the entry by pudo type: 0 Pickup, 1 Stopat, anything else Dropoff.
			String cat = "Dropoff";
			BS_Pudo temp_PudoItem = ((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List()
					.get(Position);
			if (temp_PudoItem.getPudoType() == 0)
				cat = "Pickup";
			else if (temp_PudoItem.getPudoType() == 1)
				cat = "Stopat";

			// Captures the confirmation dialog so the YES handler can close it.
			final OnClickYesNoDialogInterface ss = new OnClickYesNoDialogInterface() {
				@Override
				public void returnDialog(Dialog dialog) {
					dialogT = dialog;
				}
			};
			final View.OnClickListener YESClick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					MyApp app = ((MyApp) getApplicationContext());

					// Middle entries are removed. The first entry and the last one (the
					// second-to-last when isFromAddStop) are replaced by a blank item of the same
					// pudo type, so the list keeps its ends. With 3 entries, Position 1 is removed
					// while Position 2 equals 3 - 1 and is blanked. With isFromAddStop and 4
					// entries, Position 2 equals 4 - 2 and is blanked.
					if (Position != 0
							&& Position != (app.getReservation_BN().
							getPUDO_List().size() - ((isFromAddStop) ? 2 : 1))) {
						app.getReservation_BN().getPUDO_List().remove(Position);
					} else {
						BS_Pudo item_Clear = new BS_Pudo();
						item_Clear.setPudoType(app.getReservation_BN().
								getPUDO_List().get(Position).getPudoType());
						app.getReservation_BN().getPUDO_List().remove(Position);
						app.getReservation_BN().getPUDO_List().add(Position, item_Clear);
					}
					dialogT.cancel();
					setResult(RESULT_OK);
					finish();
				}
			};
			NOTE.creatMsgBoxYesNo1(BN_2_Add_Edit_Location_Airport.this, "Confirmation",
					"Are you sure you want to delete this " + cat + " location?", "NO", null,
					"YES", YESClick, ss);
		} else if (v == edtFBO) {
			edtFBO.showDropDown();
		} else if (v == edtMeetingProcedures) {
			// The adapter is chosen again on each open, since an airport pick may have changed
			// isNo_See_Note.
			if(isNo_See_Note){
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures_No_See_Note);
			} else {
				edtMeetingProcedures.setAdapter(adapterMeetingProcedures);
			}
			NOTE.hideSoftKeyboard(BN_2_Add_Edit_Location_Airport.this);
			// Focus moves to the main layout so the keyboard stays closed while the drop-down is
			// shown.
			linearMain.requestFocus();
			edtMeetingProcedures.showDropDown();
		} else if (v == btnFlightTime) {
			if (!isBusy) {
				isBusy = true;
				popupFlightTime(BN_2_Add_Edit_Location_Airport.this);
			}
		} else if (v == edtAirportNotes) {
			if (!isBusy) {
				isBusy = true;
				popupAirportNote();
			}
		}
	}

	/**
	 * Decides whether airport and airline data must be downloaded, and loads the lists from local
	 * storage when not. A refresh is needed when the server has a timestamp and the local one is
	 * missing or older, unless isUseDataOld is set.
	 */
	private void Check_Data() {
		isNeedUpdateDataAirlineAirport = false;
		Cursor cursor;
		MyApp app = ((MyApp) getApplicationContext());

		hashParam = null;
		hashParam = new HashMap<>();

		Database db = new Database(this);
		db.open();
		// The local timestamp comes from the first row of the Login table.
		cursor = db.selectRecordsFromDB("select * from Login", null);
		cursor.moveToFirst();
		String AirportUpdateLastTime = cursor
				.getString(cursor.getColumnIndex("AirportUpdateLastTime"));
		cursor.close();
		db.close();

		Date DateLocal = NOTE.convertStringToDate(AirportUpdateLastTime,
				"yyyy-MM-dd HH:mm:ss");
		DateServer = NOTE.convertStringToDate(app.getLoginP().getAirportUpdateLastTime(),
				"yyyy-MM-dd HH:mm:ss");

		if (!app.getLoginP().getAirportUpdateLastTime().equals("")) {
			// local data missing or older than the server's: download again
			if (AirportUpdateLastTime == null && !isUseDataOld) {
				isNeedUpdateDataAirlineAirport = true;
			} else if (DateServer.compareTo(DateLocal) > 0 && !isUseDataOld) {
				isNeedUpdateDataAirlineAirport = true;
			}
		}

		// On download, AirportList and AirlineList stay unset; Load_Data skips its work until the
		// download chain calls it again.
		if (isNeedUpdateDataAirlineAirport) {
			new TaskProcessEN().execute(AIRPORTS);
		} else {
			db.open();
			cursor = db.selectRecordsFromDB("Select * from " + app.getTableJson()
					+ " where JsonName = '" + AIRPORTS + "' or JsonName = '" + AIRLINES
					+ "'", null);
			if (cursor != null) {
				cursor.moveToFirst();
				int i = 0;
				while (i < cursor.getCount()) {
					hashParam.put(cursor.getString(cursor.getColumnIndex("JsonName")),
							cursor.getString(cursor.getColumnIndex("JsonData")));
					// The cursor advances only while a next row exists; the counter bounds the
					// loop at the row count.
					if (!cursor.isLast())
						cursor.moveToNext();
					i++;
				}
				cursor.close();
			}
			db.close();

			// An empty or missing stored entry falls back to the bundled asset file.
			String tempData = hashParam.get("" + AIRPORTS);
			if ((tempData == null) || tempData.equals("") ) {
				tempData = NOTE.getAssets(this, "Data_Airport.txt");
			}
			if ((tempData != null) && !tempData.equals("") ) {
				AirportList = Parse.BS_Airport(tempData);

				// Sorted by code with String.compareTo, so upper-case codes come before lower-case
				// ones.
				Collections.sort(AirportList, new Comparator<BS_Airport>() {
					@Override
					public int compare(BS_Airport o1, BS_Airport o2) {
						if (o1.getAirportCd().compareTo(o2.getAirportCd()) < 0) {
							return -1;
						} else if (o1.getAirportCd().compareTo(o2.getAirportCd()) > 0) {
							return 1;
						} else {
							return 0;
						}
					}
				});

				MyLog.w("Airport Data :", tempData);
			}

			tempData = hashParam.get("" + AIRLINES);
			if ((tempData == null) || tempData.equals("") ) {
				tempData = NOTE.getAssets(this, "Data_Airline.txt");
			}
			if ((tempData != null) && !tempData.equals("") ) {
				AirlineList = Parse.BS_Airline(tempData);

				Collections.sort(AirlineList, new Comparator<BS_Airline>() {
					@Override
					public int compare(BS_Airline o1, BS_Airline o2) {
						if (o1.getAirLineCode().compareTo(o2.getAirLineCode()) < 0) {
							return -1;
						} else if (o1.getAirLineCode().compareTo(o2.getAirLineCode()) > 0) {
							return 1;
						} else {
							return 0;
						}
					}
				});
				MyLog.w("Airline Data :", tempData);
			}
		}
	}

	/**
	 * Downloads airport or airline data, or the FBO locations for AirportCodeFBO. Airport data is
	 * stored and then triggers the airline request, which is stored and then calls Load_Data. FBO
	 * replies only fill the FBO drop-down.
	 */
	private class TaskProcessEN extends AsyncTask<Integer, HashMap<String, String>, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network the request is cancelled. The progress bar is still shown here,
			// and onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Airport.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Airport.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
			// A null pudoItem means Load_Data has not got past the download check. It runs again
			// with isUseDataOld set, so Check_Data does not start another download.
			if (pudoItem == null) {
				isUseDataOld = true;
				Load_Data();
			}
		}

		@Override
		protected String doInBackground(Integer... params) {
			String w_r = "", tempData = "";
			HashMap<String, String> hashParam;

			MyApp app = ((MyApp) getApplicationContext());
			String UIUD = app.getsUIUD();
			String UserID = app.getsUserID();
			String WebServiceURL = app.getURL(BN_2_Add_Edit_Location_Airport.this);

			hashParam = new HashMap<String, String>();

			// The request token joins the UIUD, the request kind, the user id and the optional
			// value, each followed by the "[[ENCRYPT]]" marker. The token is encrypted with
			// NOTE.encryptEN and prefixed with "102_".
			tempData = "";
			tempData = UIUD + "[[ENCRYPT]]";
			if (params[0] == AIRPORTS) {
				tempData += "AIRPORT" + "[[ENCRYPT]]";
				tempData += UserID + "[[ENCRYPT]]";
				tempData += "[[ENCRYPT]]";
			} else if (params[0] == AIRLINES) {
				tempData += "AIRLINE" + "[[ENCRYPT]]";
				tempData += UserID + "[[ENCRYPT]]";
				tempData += "[[ENCRYPT]]";
			} else if (params[0] == FBO) {
				tempData += "AIRPORT" + "[[ENCRYPT]]";
				tempData += UserID + "[[ENCRYPT]]";
				// An FBO request uses the AIRPORT kind with "LOCATION::" plus the airport code as
				// its value.
				tempData += "LOCATION::" + AirportCodeFBO + "[[ENCRYPT]]";
			}
			hashParam.put("TokenizedParams",
					"102_" + NOTE.encryptEN(tempData));

			w_r = Connect.WebService(WebServiceURL, "getDataListForEN", hashParam);

			// The request code is prepended with a U+FFFD separator, so onPostExecute knows which
			// request this reply answers, e.g. "4" then the JSON.
			return params[0] + "\ufffd" + w_r;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				// A missing or blank reply counts as a failure and triggers the fallback to stored
				// data.
				String[] tempData = result.split("\ufffd");
				if (tempData.length > 1 && !tempData[1].trim().equals("")) {
					if (tempData[0].equals("" + FBO)) {
						// The FBO frame is shown even when no locations came back; an empty list
						// removes the adapter.
						FPO_Data = Parse.BS_FBO(tempData[1], "");
						frameFBO.setVisibility(View.VISIBLE);
						isHaveFBO = true;

						if (FPO_Data.size() > 0) {
							Collections.sort(FPO_Data, new Comparator<Location>() {
								@Override
								public int compare(Location o1, Location o2) {
									if (o1.getName().compareTo(o2.getName()) < 0) {
										return -1;
									} else if (o1.getName().compareTo(o2.getName()) > 0) {
										return 1;
									} else {
										return 0;
									}
								}
							});
							ArrayAdapter<Location> adapterFPO = new ArrayAdapter<Location>(
									BN_2_Add_Edit_Location_Airport.this,
									R.layout.item_drop_down_list, FPO_Data);
							edtFBO.setAdapter(adapterFPO);
						} else {
							edtFBO.setAdapter(null);
						}
					} else {
						// Airport and airline replies must parse as a JSON object with a "Table"
						// array; a parse failure goes to the catch branch. The row count is stored
						// as JsonCount. An update that touches no row becomes an insert.
						ContentValues values = new ContentValues();

						Database db = new Database(BN_2_Add_Edit_Location_Airport.this);
						db.open();
						JSONArray arrJson1 = new JSONObject(tempData[1])
								.getJSONArray("Table");

						values.put("JsonName", tempData[0]);
						values.put("JsonData", tempData[1]);
						values.put("JsonCount", "" + arrJson1.length());
						hashParam.put(tempData[0], tempData[1]);

						MyApp app = ((MyApp) getApplicationContext());
						if (db.updateRecordsInDB(app.getTableJson(), values, "JsonName = '"
								+ tempData[0] + "'", null) == 0) {
							db.insertRecordInDB(app.getTableJson(), values);
						}
						values.clear();
						db.close();

						// Records DateServer as the local update time, so the next Check_Data
						// treats the stored data as current.
						db.open();
						ContentValues values1 = new ContentValues();
						values1.put("AirportUpdateLastTime", NOTE.convertDateToString(
								DateServer, "yyyy-MM-dd HH:mm:ss"));

						Cursor cursor = db.selectRecordsFromDB("select * from Login where id = 1",
								null);
						if (cursor.getCount() > 0) {
							db.updateRecordsInDB("Login", values1, "id=1", null);
						} else {
							db.insertRecordInDB(app.getTableAuthen(), values1);
						}
						cursor.close();
						values1.clear();
						db.close();

						// Airports first, then airlines, then a fresh Load_Data with both lists
						// stored.
						if (tempData[0].equals("" + AIRPORTS)) {
							new TaskProcessEN().execute(AIRLINES);
						} else if (tempData[0].equals("" + AIRLINES)) {
							Load_Data();
						}

					}
				} else {
					// On failure the screen reloads from stored or bundled data only if nothing is
					// loaded yet.
					isUseDataOld = true;
					if (pudoItem == null) {
						Load_Data();
					}
				}
			} catch (Exception e) {
				isUseDataOld = true;
				e.printStackTrace();
				if (pudoItem == null) {
					Load_Data();
				}
			}
		}
	}

	/**
	 * Any result from a child screen clears isBusy. RESULT_OK, RESULT_FIRST_USER and
	 * RESULT_CANCELED close this screen with the same code, while other codes keep it open.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final
	Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (resultCode == Activity.RESULT_FIRST_USER) {
			setResult(Activity.RESULT_FIRST_USER);
			finish();
		} else if (resultCode == Activity.RESULT_CANCELED) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * Same flow as TaskProcessEN, but sends plain named parameters to "getDataListFor". On failure
	 * it only sets isUseDataOld and does not reload the form, and it chains to itself for the
	 * airline request.
	 */
	private class TaskProcess extends AsyncTask<Integer, HashMap<String, String>, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Airport.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Airport.this,
					android.R.style.Theme_Translucent_NoTitleBar);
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
			String w_r = "";
			HashMap<String, String> hashParam;

			MyApp app = ((MyApp) getApplicationContext());

			String UIUD = app.getsUIUD();
			String UserID = app.getsUserID();
			String WebServiceURL = app.getURL(BN_2_Add_Edit_Location_Airport.this);

			hashParam = new HashMap<String, String>();
			hashParam.put("sUIUD", UIUD);
			hashParam.put("sUserID", UserID);
			if (params[0] == AIRPORTS) {
				hashParam.put("sRequestType", "AIRPORT");
				hashParam.put("sValue", "");
			} else if (params[0] == AIRLINES) {
				hashParam.put("sRequestType", "AIRLINE");
				hashParam.put("sValue", "");
			} else if (params[0] == FBO) {
				hashParam.put("sRequestType", "AIRPORT");
				hashParam.put("sValue", "LOCATION::" + AirportCodeFBO);
			}

			w_r = Connect.WebService(WebServiceURL, "getDataListFor", hashParam);

			return params[0] + "\ufffd" + w_r;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				String[] tempData = result.split("\ufffd");
				if (tempData.length > 1 && !tempData[1].trim().equals("")) {

					if (tempData[0].equals("" + FBO)) {
						FPO_Data = Parse.BS_FBO(tempData[1], "");
						frameFBO.setVisibility(View.VISIBLE);
						isHaveFBO = true;

						if (FPO_Data.size() > 0) {
							Collections.sort(FPO_Data, new Comparator<Location>() {
								@Override
								public int compare(Location o1, Location o2) {
									if (o1.getName().compareTo(o2.getName()) < 0) {
										return -1;
									} else if (o1.getName().compareTo(o2.getName()) > 0) {
										return 1;
									} else {
										return 0;
									}
								}
							});
							ArrayAdapter<Location> adapterFPO = new ArrayAdapter<Location>(
									BN_2_Add_Edit_Location_Airport.this,
									R.layout.item_drop_down_list, FPO_Data);
							edtFBO.setAdapter(adapterFPO);
						} else {
							edtFBO.setAdapter(null);
						}
					} else {
						ContentValues values = new ContentValues();

						Database db = new Database(BN_2_Add_Edit_Location_Airport.this);
						db.open();
						JSONArray arrJson1 = new JSONObject(tempData[1])
								.getJSONArray("Table");

						values.put("JsonName", tempData[0]);
						values.put("JsonData", tempData[1]);
						values.put("JsonCount", "" + arrJson1.length());
						hashParam.put(tempData[0], tempData[1]);

						MyApp app = ((MyApp) getApplicationContext());
						if (db.updateRecordsInDB(app.getTableJson(), values, "JsonName = '"
								+ tempData[0] + "'", null) == 0) {
							db.insertRecordInDB(app.getTableJson(), values);
						}
						values.clear();
						db.close();

						db.open();
						ContentValues values1 = new ContentValues();
						values1.put("AirportUpdateLastTime", NOTE.convertDateToString(
								DateServer, "yyyy-MM-dd HH:mm:ss"));

						Cursor cursor = db.selectRecordsFromDB("select * from Login where id = 1",
								null);
						if (cursor.getCount() > 0) {
							db.updateRecordsInDB("Login", values1, "id=1", null);
						} else {
							db.insertRecordInDB(app.getTableAuthen(), values1);
						}
						cursor.close();
						values1.clear();
						db.close();

						if (tempData[0].equals("" + AIRPORTS)) {
							new TaskProcess().execute(AIRLINES);
						} else if (tempData[0].equals("" + AIRLINES)) {
							Load_Data();
						}
					}
				} else {
					isUseDataOld = true;
				}
			} catch (Exception e) {
				isUseDataOld = true;
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows a wheel picker for the flight time. The wheel writes into tempEdit, an EditText that
	 * is never placed on screen, and Done copies it into btnFlightTime. Done, Cancel and the back
	 * key all end in dialog.cancel(), so the cancel listener always clears isBusy.
	 */
	private void popupFlightTime(Context context) {

		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bn_2_add_edit_location_airport_flight_time);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_top_1);
		final Button btnDone = (Button) dialog.findViewById(R.id.btn_top_2);
		final Button btnClear = (Button) dialog.findViewById(R.id.btnClear);

		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnClear.setVisibility(View.VISIBLE);

		tvTitle.setText("Flight Time");
		btnCancel.setText("Cancel");
		btnDone.setText("Done");

		NOTE.setTextFont(this, Color.BLACK, btnClear);

		final LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.lnloPicker);
		final EditText tempEdit = new EditText(this);
		// The wheel starts from the current flight time when there is one.
		if (!btnFlightTime.getText().toString().trim().equals(""))
			tempEdit.setText(btnFlightTime.getText().toString().trim());

		linearWheel.addView(U001_Wheel_Date.DateTime(this, tempEdit, FormatDateTime));

		View.OnClickListener o = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnDone) {
					String a = tempEdit.getText().toString();
					if (a != null && !a.trim().equals("")) {
						btnFlightTime.setText(tempEdit.getText().toString());
						MyApp app = ((MyApp) getApplicationContext());

						// For a pickup entry with no reservation pickup time yet, the chosen time
						// also becomes the pickup time in the long format.
						if (AddressType == 0 && app.getReservation_BN().getPUDateTime().equals("")) {
							app.getReservation_BN().setPUDateTime(
									NOTE.convertStringDateToStringDateNewFormat(
											tempEdit.getText().toString(),
											"MM/dd/yyyy hh:mm a", "EEE MMMM dd, yyyy hh:mm a"));
						}
					}
					dialog.cancel();
				} else if (v == btnClear) {
					// Clear empties the field and rebuilds the wheel from an empty tempEdit,
					// without closing the dialog.
					btnFlightTime.setText("");
					tempEdit.setText("");
					linearWheel.removeAllViews();
					linearWheel.addView(U001_Wheel_Date.DateTime(
							BN_2_Add_Edit_Location_Airport.this, tempEdit, FormatDateTime));
					linearWheel.invalidate();
				} else if (v == btnCancel) {
					dialog.cancel();
				}
			}
		};
		btnDone.setOnClickListener(o);
		btnCancel.setOnClickListener(o);
		btnClear.setOnClickListener(o);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});

		dialog.show();
	}

	/**
	 * Shows the notes frame only for an N or S meeting value, case-insensitive, with a non-empty
	 * TempSeeNote, and only while the meeting frame is visible. Notes "A;;;B" become the entries A
	 * and B. The field is reset to "Please select one" each time.
	 */
	private void showSeeNote(String MeetingProcedures) {
		if (!(MeetingProcedures.equalsIgnoreCase("N") ||
				MeetingProcedures.equalsIgnoreCase("S")) ||
				TempSeeNote.equals("")) {
			frameAirportNotes.setVisibility(View.GONE);
		} else {
			String[] SeeNoteArray = TempSeeNote
					.replace(";;;", "\ufffd").split("\ufffd");
			ArrayAdapter<String> adapterAirportNotes = new ArrayAdapter<String>(
					BN_2_Add_Edit_Location_Airport.this,
					R.layout.item_drop_down_list, SeeNoteArray);

			edtAirportNotes.setAdapter(adapterAirportNotes);
			edtAirportNotes.setText("Please select one");

			if (frameMeetingProcedures.getVisibility() == View.GONE) {
				frameAirportNotes.setVisibility(View.GONE);
			} else {
				frameAirportNotes.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Lists every airport note with a check mark beside the one currently in edtAirportNotes.
	 * Tapping a note copies it into the field and closes the popup. The bottom button or the back
	 * key closes it without changes, and each way out clears isBusy.
	 */
	private void popupAirportNote() {
		final Dialog dialog = new Dialog(BN_2_Add_Edit_Location_Airport.this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_note);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final Button btnTop1 = (Button) dialog.findViewById(R.id.btn_top_1);
		final Button btnTop2 = (Button) dialog.findViewById(R.id.btn_top_2);
		final Button btnBottom1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
		final Button btnBottom2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		final Button btnBottom3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		final Button btnBottom4 = (Button) dialog.findViewById(R.id.btn_bottom_4);

		btnTop1.setVisibility(View.INVISIBLE);
		btnTop2.setVisibility(View.INVISIBLE);
		btnBottom1.setVisibility(View.VISIBLE);
		btnBottom2.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.INVISIBLE);
		btnBottom4.setVisibility(View.INVISIBLE);

		tvTitle.setText("Airport Notes");

		NOTE.setTextFont(BN_2_Add_Edit_Location_Airport.this, Color.BLACK, btnBottom1);

		LinearLayout linearList = (LinearLayout) dialog.findViewById(R.id.linearList);
		LayoutInflater inflater = (LayoutInflater) BN_2_Add_Edit_Location_Airport.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Same ";;;" split as showSeeNote, so the popup offers the same entries as the drop-down.
		String[] tempAirlineArray = TempSeeNote
				.replace(";;;", "\ufffd").split("\ufffd");
		for (int i = 0; i < tempAirlineArray.length; i++) {
			View view = inflater.inflate(R.layout.bs_2_add_edit_location_airport_note_item, null);
			TextView tvNote = (TextView) view.findViewById(R.id.tvNote);
			TextView tvCheck = (TextView) view.findViewById(R.id.tvCheck);
			if(edtAirportNotes.getText().toString().equals(tempAirlineArray[i]))
				tvCheck.setVisibility(View.VISIBLE);
			else tvCheck.setVisibility(View.GONE);
			tvNote.setText(tempAirlineArray[i]);
			tvNote.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView temp = (TextView) v;
					edtAirportNotes.setText(temp.getText().toString());
					isBusy = false;
					dialog.cancel();
				}
			});
			linearList.addView(view);
		}

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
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
}
