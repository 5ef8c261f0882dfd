/*
 * Shows the signed-in customer's reservations in an expandable list and runs the actions on the
 * selected trip. onCreate builds the views, starts a first load and a one-second Timer. Each load
 * runs TaskProcess, which either calls the web service or reuses a trip list already held in
 * MyApp, parses the reply and passes it to initListView. initListView builds Adapter_trip_list and
 * restores the selection saved in MyApp. The bottom buttons read that saved index to message, mark
 * the calendar, rebook, modify or cancel, each through startActivityForResult, and
 * onActivityResult then decides whether to reload. stopTimer is shared by the task, the timer and
 * the post-load runnables, so the countdown pauses while a load is running.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_trip_list;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.CustomeExpandListView;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on MyApp for shared state: the selected trip index (getIndexSelected_Backup), the date
 * range, the cached trip list and the alert trip id all live there and outlive this activity.
 */
public class A4_trip_list extends A0_Activity_Setting {

	static final String CALL_PHONE = "android.permission.CALL_PHONE";

	private Button		btnBack, btnSearch, btnCalendar, btnRebook,	btnMessage, btnCancel, btnModify,
						btnVoiceAlert, btnRefresh;
	private TextView	tvMsgNoTrips, tvNewMessageCount, tvTimer;
	private LinearLayout		linearBottom;
	/**
	 * Count is the number of timer ticks (seconds) since the last automatic reload; myWidth is the
	 * screen width in pixels, used to place the group indicator.
	 */
	private int		Count, myWidth;
	private int		ACTION_CALL = 1;
	/**
	 * These values are used both as request codes for startActivityForResult and, for the two LOAD
	 * codes, as the task code passed to TaskProcess; Load_Data only ever sends LOAD_TRIP_LIST_EN.
	 */
	private int			LOAD_TRIP_LIST = 0, LOAD_TRIP_LIST_EN = 11, SEARCH = 2, SIMPLE_BOOK = 3,SIMPLE_BOOK_MODIFY = 8,
						CANCEL_TRIP = 4, MESSAGES = 5, MY_VEHICLE = 6;
	/**
	 * isFirst lets onResume skip a reload right after onCreate or onActivityResult has already
	 * decided about one; stopTimer pauses the countdown; isFromVOD comes from the launching intent
	 * and is consumed once in initListView.
	 */
	private boolean		isFirst = true, stopTimer, isFromVOD;
	// For Search criteria
	private String		SearchFromDate = "", ToDate = "", FromDate = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
	/**
	 * sTripID holds the trip of the current selection and is set by initListView, the message
	 * button and the cancel button; it is also the trip id the voice alert uses when switched on.
	 */
	private String		sPassengerName, sTripID, sChauffeurID, sDeviceToken, sLatitude, sLongitude, sTripID_For_Locate_Chauffeur;
	private CustomeExpandListView listView;
	
	private Adapter_trip_list adapterTrip;
	/**
	 * The static backups below are filled by the Modify button from the reservation about to be
	 * edited; being static, they remain readable after this activity is gone.
	 */
	protected Date BackupDateModify;
	public static String DateBackup = "";
	public static int VehicleBackup = -1;
	public static String PaymentNumberBackup = "";
	public static String PaymentTypeBackup = "";
	public static String CityBackup = "";
	
	private Timer	timer;
	/**
	 * Length in seconds of the auto-refresh countdown; onCreate replaces this default with the
	 * interval from MyApp.
	 */
	private int 	TotalSecord = 300; 

	/**
	 * Set before opening a child screen or the rebook dialog so a second tap does nothing; cleared
	 * in onActivityResult or when the rebook dialog is cancelled.
	 */
	private boolean isBusy;
	/**
	 * Guards the rebook dialog's booking buttons against double taps; cleared in onActivityResult
	 * and by the "No" button of creatMsgBox.
	 */
	private boolean isBusy_Menu;

	public MyProcessBar ProgressBar;

	/**
	 * Order matters: the theme is set before the content view is inflated, the intent data and
	 * views are read before Load_Data needs the dates and the list, and the timer starts last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// setTheme only takes effect on views inflated afterwards, so it must run before
		// setContentView.
		if (NOTE.isPremier(this) || NOTE.isELC(this) || NOTE.isVipLimos(this)|| NOTE.isGlobal(this)|| NOTE.isSignature(this) || NOTE.isZBest(this))
			setTheme(R.style.Theme_TextColorMySwitch_Black);
		else if(NOTE.isHY(this))
			setTheme(R.style.Theme_TextColorMySwitch_Gold);
		else
			setTheme(R.style.Theme_TextColorMySwitch_White);

		// requestWindowFeature must be called before setContentView or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		setContentView(R.layout.a4_trip_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Reads the date range from MyApp first, so a range chosen earlier is kept over the
		// default of today.
		getIntentData();
		getCompoment();

		// Starts the first load; the isFirst flag stops onResume, which follows directly, from
		// loading a second time.
		Load_Data();

		MyApp appState = ((MyApp)getApplicationContext());
		appState.setMessBookReturnAirport("");
		appState.setLoadingTripDetail(false);
		appState.setisBookReturn(true);
		
		//SET TIMER
		TotalSecord = appState.getRefreshInterval(this) * 60;
		
		// The interval from MyApp is in minutes, so for example 5 gives 300 seconds; 0 turns the
		// countdown off, and TimerRefresh then never reloads.
		if(TotalSecord == 0){
			tvTimer.setVisibility(View.INVISIBLE);
		}
	 
		timer = new Timer();
		// The task runs on the Timer's background thread every 1000 ms starting at once; any UI
		// work inside it is posted back with runOnUiThread.
		timer.schedule(new TimerRefresh(timer), 0, 1 * 1000);
		
	}
	
	@Override
	protected void onStart() { 
		super.onStart();
	}
	
	/**
	 * Maps the result of ContextCompat.checkSelfPermission to true or false and throws for any
	 * value that is neither GRANTED nor DENIED.
	 */
	public boolean isPermissionGranted(String permission) {
	    int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
	    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
	        return true;
	    } else if (permissionCheck == PackageManager.PERMISSION_DENIED) {
	        return false;
	    } else {
	        throw new IllegalStateException("Cannot check permission " + permission);
	    }
	}

	/**
	 * Re-enables the countdown, applies a closed message box by storing the current date range
	 * back into MyApp, refreshes the alert button and reloads unless isFirst says a reload is not
	 * wanted this time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		
		stopTimer = false;	
		MyApp appState = ((MyApp)getApplicationContext());
		if(appState != null){
			if(appState.isClosedBoxMessage()){
				appState.setClosedBoxMessage(false);
				appState.setHandleMessage("");
				appState.setFromDate(FromDate);
				appState.setToDate(ToDate);
			}
		}
		
		//SET BUTTON ALERT
		btnVoiceAlert();

		// After the first resume, isFirst is false, so every later return to this screen reloads
		// the list.
		if (isFirst == false)
			Load_Data();
		else
			isFirst = false;
	}
	
	/**
	 * Syncs the alert button and the S2_Alert_GPS_Tracking service with the trip id stored in
	 * MyApp: an empty id hides the button, switches the alert off and stops the service; any other
	 * id shows it, switches it on and starts the service.
	 */
	private void btnVoiceAlert(){
		MyApp appState = ((MyApp)getApplicationContext());
		
		if(appState.getAlertOnOff())
			btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert);
		else 
			btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
		
		// The button's background is set from the old on/off flag before this check may change the
		// flag, so the picture can show the previous state until the next call.
		if(appState.getTripID_For_Service_Alert().equals("")){
			btnVoiceAlert.setVisibility(View.INVISIBLE);
			appState.setAlertOnOff(false);
			NOTE.stopMyService(this, S2_Alert_GPS_Tracking.class);
		}else{
			btnVoiceAlert.setVisibility(View.VISIBLE);
			appState.setAlertOnOff(true);
			NOTE.startMyService(getApplicationContext(), S2_Alert_GPS_Tracking.class);
		}
	}

	/**
	 * Clears the message-box state in MyApp, stops the countdown and the Timer and dismisses any
	 * open progress dialog so it does not outlive the window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApp appState = ((MyApp)getApplicationContext());
		appState.setClosedBoxMessage(false);
		appState.setHandleMessage("");
		stopTimer = true;
		timer.purge();
		timer.cancel();
		if(ProgressBar != null && ProgressBar.isShowing())
			ProgressBar.dismiss();
		finish();
	}

	/** 
	 * Get data from Parent
    */
	private void getIntentData() {
		// Reads the trip id used for the voice alert and the VOD flag from the launching intent;
		// FromDate and ToDate are replaced only when MyApp holds non-null values.
		MyApp appState = ((MyApp)getApplicationContext());
		Intent i = getIntent();
		sTripID_For_Locate_Chauffeur = i.getStringExtra("sTripID_For_Locate_Chauffeur");	
		isFromVOD = i.getBooleanExtra("isFromVOD", false);
		if (appState.getFromDate() != null)
			FromDate = appState.getFromDate();
		if (appState.getToDate() != null)
			ToDate = appState.getToDate();
	}

	/**
	 * Hides the empty-list message and starts a fresh TaskProcess; that task shows the progress
	 * dialog and pauses the countdown until the result is shown.
	 */
	private void Load_Data() {
		tvMsgNoTrips.setVisibility(View.GONE);
		new TaskProcess().execute(LOAD_TRIP_LIST_EN);		

	}


	/**
	 * Runs before onResume, so setting isFirst here makes that onResume skip its automatic reload
	 * and leaves each reload to the branches below.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Child screens are closed at this point, so the busy flags, including the adapter's own,
		// are released so the buttons respond again.
		isBusy = false;
		isFirst = true;
		isBusy_Menu = false;
		if (adapterTrip != null)
			adapterTrip.isBusy(false);

		if (requestCode == SIMPLE_BOOK) {
		
			// For a new booking, RESULT_FIRST_USER discards the draft reservation in MyApp; only
			// NOTE.BOOK_SUCCESSFULLY reloads the list, and a plain cancel changes nothing.
			if (resultCode == Activity.RESULT_CANCELED) {
			} else if(resultCode == Activity.RESULT_FIRST_USER){
				MyApp appState = ((MyApp)getApplicationContext());
				appState.setReservation_BS(null);
				appState.setExitMakeReservation(false);
			} else if(resultCode == NOTE.BOOK_SUCCESSFULLY){
				Load_Data();
			}
			
		} else if (requestCode == SIMPLE_BOOK_MODIFY) {
			
			// For a modify, cancelling and RESULT_FIRST_USER both discard the draft reservation.
			if (resultCode == Activity.RESULT_CANCELED || resultCode == Activity.RESULT_FIRST_USER) {
				MyApp appState = ((MyApp)getApplicationContext());
				appState.setReservation_BS(null);
				appState.setExitMakeReservation(false);				
			} else if(resultCode == NOTE.BOOK_SUCCESSFULLY){
				Load_Data();
			}
			
		} else if (requestCode == CANCEL_TRIP) {

			// Result after Cancel Trip
			if (resultCode == Activity.RESULT_OK) {
				Load_Data();
			}

		} else if (requestCode == MY_VEHICLE) {
			MyApp appState = ((MyApp)getApplicationContext());
			// Back from the vehicle screen, the unread count badge is redrawn from the adapter's
			// data for the selected trip; a count of 0 hides it.
			if (adapterTrip.getFullData(appState.getIndexSelected_Backup()).getNewMessageCount() > 0) {
				tvNewMessageCount.setText("" + adapterTrip.getFullData(appState.getIndexSelected_Backup()).getNewMessageCount());
				tvNewMessageCount.setVisibility(View.VISIBLE);
			}
			else
				tvNewMessageCount.setVisibility(View.GONE);

		} else if (requestCode == MESSAGES) {
			
			tvNewMessageCount.setVisibility(View.GONE);	

		}

		// Search and messages reload only on RESULT_OK; search first copies the new date range
		// that the search screen left in MyApp.
		if (resultCode == Activity.RESULT_OK) {

			if (requestCode == SEARCH) {

				MyApp appState = ((MyApp)getApplicationContext());
				FromDate = appState.getFromDate();
				ToDate = appState.getToDate();
				Load_Data();

			} else if (requestCode == MESSAGES) {

				Load_Data();

			}
		}
	}


	/** 
	 * Initialize Compoment
    */
	@SuppressLint("NewApi") 
	private void getCompoment() {
		((TextView) findViewById(R.id.tvTitle)).setText("Trip List");
		// Finds and labels the views, then measures the screen width, which is needed below to
		// place the list's group indicator.
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);

		// Display.getSize exists from API 13; older versions fall back to getWidth.
		if(Build.VERSION.SDK_INT >= 13){
			Point screenSize = new Point();
			wm.getDefaultDisplay().getSize(screenSize);
			myWidth = screenSize.x;
		} else
			myWidth = wm.getDefaultDisplay().getWidth();		
		 
		tvNewMessageCount = (TextView)findViewById(R.id.tvNewMessageCount);
		tvNewMessageCount.setVisibility(View.GONE);
		tvMsgNoTrips = (TextView)findViewById(R.id.tvMsgNoTrips);
		
		btnRefresh = (Button)findViewById(R.id.btn_top_2);
		btnRefresh.setVisibility(View.INVISIBLE);
		btnRefresh.setText("Refresh");
		
		tvTimer = (TextView)findViewById(R.id.tvTimer);
		tvTimer.setVisibility(View.INVISIBLE);

		Button btnRight = (Button)findViewById(R.id.btn_bottom_2);
		btnRight.setVisibility(View.INVISIBLE);
		
		btnVoiceAlert = (Button)findViewById(R.id.btn_bottom_3);
		btnVoiceAlert.setText("");
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnVoiceAlert.setLayoutParams(layoutParams);
		 
		btnVoiceAlert();
		
		btnBack = (Button)findViewById(R.id.btn_bottom_1);
	 
		btnSearch = (Button)findViewById(R.id.btn_bottom_4);
		btnSearch.setText(" Search By Date ");
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnSearch.setLayoutParams(layoutParams);
		btnSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	
		// Show the back button as MENU when the 4th web option flag is 0
		MyApp appState = ((MyApp)getApplicationContext());
		String strWeb = appState.getLoginP().getiLivery_WebOption(); 
		// A web option string shorter than four characters is treated as "0001", whose fourth
		// character is "1", so the back button keeps its normal look.
		if(strWeb.length() < 4)
			strWeb = "0001";
		// Only the fourth character is checked: for example "1100" has "0" there, so the back
		// button becomes a text MENU button.
		if(strWeb.substring(3, 4).equals("0")){
			btnBack.setLayoutParams(layoutParams);
			btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnBack.setText("MENU");
		}
	
		//button bellow
		btnMessage = (Button)findViewById(R.id.btnMessage);
		btnCalendar = (Button)findViewById(R.id.btnMark);
		btnRebook = (Button)findViewById(R.id.btnRebook);
		btnModify = (Button)findViewById(R.id.btnModify);
		btnCancel = (Button)findViewById(R.id.btnCancel);
		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnSearch, btnMessage, btnCalendar, btnRebook, btnModify, btnCancel);
		btnCancel.setText("Cancel");
		
		linearBottom = (LinearLayout)findViewById(R.id.linearBottom);

		// A pull-to-refresh on the list starts the same load as the timer and the refresh button.
		listView = (CustomeExpandListView)findViewById(R.id.ListView);
		listView.setOnRefreshListener(new CustomeExpandListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
			 	Load_Data();  
			}
		});
		
		// The group indicator is drawn between 65 dp and 10 dp from the right edge of myWidth; for
		// example on a 1080 px screen, if 65 dp converts to 195 px and 10 dp to 30 px, the bounds
		// are 885 to 1050. API 18 and above use the relative form.
		listView.setDividerHeight(0);
		
    	//Call this method for set indicator
		if (Build.VERSION.SDK_INT < 18) //18: Android 4.3
			listView.setIndicatorBounds(myWidth - NOTE.convertFromDipsToPixel(this, 65), myWidth - NOTE.convertFromDipsToPixel(this, 10));
		else
			listView.setIndicatorBoundsRelative(myWidth - NOTE.convertFromDipsToPixel(this, 65), myWidth - NOTE.convertFromDipsToPixel(this, 10));
    	
		Drawable d = getResources().getDrawable(R.drawable.btn_collapse_expand);
		listView.setGroupIndicator(d);
		listView.setClickable(true);
		listView.setSmoothScrollbarEnabled(true);
		
		onClick();

	}

	/**
	 * Wires one shared click listener to every bottom button, then the expand, collapse and click
	 * listeners of the list's groups.
	 */
	private void onClick() {

		View.OnClickListener oClick = new View.OnClickListener() {
			@Override
			@SuppressLint("SimpleDateFormat")
			public void onClick(View v) {
				// Each branch below that opens a child screen checks and sets isBusy first, so a
				// second tap before onActivityResult does nothing.
				if (v == btnBack) {
					onBackPressed();

				} else if (v == btnRefresh) {

					Load_Data();

				} else if (v == btnSearch) {

					if (isBusy == false) {

						isBusy = true;
						MyApp appState = ((MyApp)getApplicationContext());
						appState.setFromDate(FromDate);
						appState.setToDate(ToDate);
						Intent intent = new Intent();
						intent.setClass(A4_trip_list.this, A4_trip_list_search.class);
						startActivityForResult(intent, SEARCH);

					}

				} else if (v == btnMessage) {

					if (isBusy == false) {

						isBusy = true;
						MyApp appState = ((MyApp)getApplicationContext());
						// The selected index from MyApp is expected to point inside the adapter;
						// initListView only restores it when it is within the list.
						Trip_List_Item_Parent item = adapterTrip.getFullData(appState.getIndexSelected_Backup());
						// With telephony and a known chauffeur phone number the text goes out by
						// SMS; otherwise the in-app messages screen opens for the trip, chauffeur
						// and device token.
						if (HELP.isTelephone(A4_trip_list.this) && !item.getTrip_Detail().getChauffeurPhone().equals("")) {
							Date date = new Date();
							try {
								SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yy HH:mm");
								// The pickup date and time are joined as "MM/dd/yy HH:mm", for
								// example "03/14/24 17:30"; if parsing fails the date stays at the
								// current time.
								date = simpledateformat.parse(item.getPUDate() + " " + item.getPUTime());	
							} catch (Exception e) {
								e.printStackTrace();
							}

							// The SMS body then reads "RE: <passenger> on 03/14 05:30 PM : ",
							// ready for the user to type after.
							String sPUDate = NOTE.convertDateToString(date,"MM/dd hh:mm a");
							Uri uri = Uri.parse("smsto:" + item.getTrip_Detail().getChauffeurPhone());
							Intent intent = new Intent(Intent.ACTION_SENDTO, uri);					
							intent.putExtra("sms_body", "RE: " + item.getPassenger_Name() + " on " + sPUDate + " : ");									
							startActivityForResult(intent, MESSAGES);
						}
						else {
							sTripID = item.getTripID();
							sDeviceToken = item.getChauffeurDeviceToken();
							sChauffeurID = item.getTrip_Detail().getChauffeurID();

							Intent intent = new Intent();
							intent.putExtra("sTripID", sTripID);
							intent.putExtra("sChauffeurID", sChauffeurID);
							intent.putExtra("sDeviceToken", sDeviceToken);
							intent.setClass(A4_trip_list.this, A4_trip_list_messages.class);
							startActivityForResult(intent, MESSAGES);
						}
					}

				} else if (v == btnCalendar) {

					MyApp appState = ((MyApp)getApplicationContext());
					// Uses the selected group from the adapter to build the calendar title and
					// note.
					Trip_List_Item_Parent item = (Trip_List_Item_Parent)adapterTrip.getGroup(appState.getIndexSelected_Backup());

					MyCalendar myCal = new MyCalendar(A4_trip_list.this);
					String TripID = item.getTripID();
					// Anything from " (" on is cut from the passenger name, so "Name (x)" becomes
					// "Name"; a name without " (" is kept whole.
					int i = item.getPassenger_Name().indexOf(" (");
					String passenger_name = item.getPassenger_Name();
					if (i != -1) 
						passenger_name = item.getPassenger_Name().substring(0, i);

					// The title also serves as the key: the event with this title is deleted
					// first, so toggling on never adds a second copy and toggling off removes it.
					String TitleCal = "Reservation # " + TripID + ": " + passenger_name + " will be pickup by " + item.getOwnerName();
					String NoteCal = item.getPickupAirportDesc() + ", " + item.getPickupDesc() + "\n\nNotes\n" + passenger_name;
					
					// Remove First
					myCal.deleteEventTrip(A4_trip_list.this, TitleCal);
 				
					// Toggles the trip's calendar flag in the adapter and flips the button's icon
					// and label to match.
					if(item.isAddedCalender()){
						adapterTrip.setAddedCalender(appState.getIndexSelected_Backup(), false);
						
						btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_mark_calendar, 0, 0);
						btnCalendar.setText("Mark Calendar");
					}
					else { 					
						
						btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_remove_calendar, 0, 0);
						btnCalendar.setText("Remove Calendar");
						
						// Start time uses the same "MM/dd/yy HH:mm" format as the message text; on
						// a parse error it falls back to now.
						Date date = new Date();
						SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm");
						try {
							date = sdf.parse(item.getPUDate() + " " + item.getPUTime());
						} catch (ParseException e) {		
							e.printStackTrace();
						}
						
						// The drop-off value uses a different format, for example "Mar 14 2024
						// 07:15PM"; on a parse error the end time is also now.
						sdf = new SimpleDateFormat("MMM dd yyyy hh:mma");
						Date dateEnd = new Date();
						try {
							dateEnd = sdf.parse(item.getDODateTime());
						} catch (ParseException e) {		
							e.printStackTrace();
						}
						
						myCal.addEventTrip(TitleCal, NoteCal, date, dateEnd);
						adapterTrip.setAddedCalender(appState.getIndexSelected_Backup(), true);					
					}

				} else if (v == btnRebook) {

					if (isBusy == false) {

						isBusy = true;
						((MyApp)getApplicationContext()).setFacebook(true);
						
						// Cancelling the rebook dialog, by Close or after a booking choice,
						// releases isBusy so the button works again.
						DialogInterface.OnCancelListener  onCancel = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								isBusy = false;
							}
						};
						// Re-book dialog menu
						Dialog_Menu(onCancel);
					}

				} else if (v == btnModify) {

					if (isBusy == false) {

						isBusy = true;
						MyApp appState = ((MyApp)getApplicationContext());
						appState.setReservation_BS(null);
						// A fresh Reservation_BS replaces any previous draft before it is filled
						// from the selected trip.
						appState.setReservation_BS(new Reservation_BS());					
						appState.setExitMakeReservation(false);
						appState.setShowWarningCreditCard(true);
						appState.setFacebook(false);
						Intent intent = null;
						Trip_List_Item_Parent trip = adapterTrip.getFullData(appState.getIndexSelected_Backup());
							
						// Fills the draft with mode 4 and opens the booking screen with BookType
						// 7; the result comes back under SIMPLE_BOOK_MODIFY.
						appState.getReservation_BS().convertDataForBook(4, trip);
						intent = new Intent();
						intent.putExtra("BookType", 7);
						// Date, vehicle type and payment type of the reservation are copied into
						// the static backups before the booking screen can change the draft.
						DateBackup = appState.getReservation_BS().getPUDateTime();
						
						VehicleBackup = appState.getReservation_BS().getVehicleType().getVehicle_type();
						PaymentTypeBackup = appState.getReservation_BS().getPaymentHistory().getPayType();
						
						intent.setClass(A4_trip_list.this, BS_0_Main.class);
						startActivityForResult(intent, SIMPLE_BOOK_MODIFY);
					}
					
				} else if (v == btnCancel) {

					if (isBusy == false) {

						isBusy = true;
						MyApp appState = ((MyApp)getApplicationContext());
						// Only the trip id is passed on; the cancel screen answers RESULT_OK when
						// the list should reload.
						sTripID = adapterTrip.getFullData(appState.getIndexSelected_Backup()).getTripID();
						Intent intent = new Intent();
						intent.putExtra("sTripID", sTripID);
						intent.setClass(A4_trip_list.this, A4_trip_list_cancel.class);
						startActivityForResult(intent, CANCEL_TRIP);
						
					}

				} else if (v == btnVoiceAlert) { 					
					// Turning the alert off clears the alert trip id and stops the service;
					// turning it on stores sTripID, or the intent's trip id when none is selected
					// yet, and starts the service.
					boolean btnState;
					MyApp appState = ((MyApp)getApplicationContext());
					btnState = appState.getAlertOnOff();
					if(btnState){
						appState.setAlertOnOff(!btnState);
						appState.setTripID_For_Service_Alert("");
						NOTE.stopMyService(getApplicationContext(), S2_Alert_GPS_Tracking.class);
						btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert_ignore);
					}else{
						appState.setAlertOnOff(!btnState);
						if(sTripID == null){
							appState.setTripID_For_Service_Alert(sTripID_For_Locate_Chauffeur);
						}else{
							appState.setTripID_For_Service_Alert(sTripID);
						}
						
						NOTE.startMyService(getApplicationContext(), S2_Alert_GPS_Tracking.class);
						btnVoiceAlert.setBackgroundResource(R.drawable.btn_alert);
					}
				}
			}
		};

		btnCalendar.setOnClickListener(oClick);
		btnBack.setOnClickListener(oClick);
		btnSearch.setOnClickListener(oClick);
		btnRebook.setOnClickListener(oClick);
		btnCancel.setOnClickListener(oClick);
		btnMessage.setOnClickListener(oClick);
		btnModify.setOnClickListener(oClick);
		btnRefresh.setOnClickListener(oClick);
		btnVoiceAlert.setOnClickListener(oClick);
	 
		// click on header group (expand or collapse)
		CustomeExpandListView.OnGroupExpandListener groupExpandListener = new CustomeExpandListView.OnGroupExpandListener () {
		          // Scrolling is posted to the list so it runs after the expanded rows are laid
		          // out, putting the opened group at the top.
		          public void onGroupExpand(final int indexExpand) {
		        	  listView.expandGroup(indexExpand);
		        	  listView.post(new Runnable() {
		                   @Override
		                   public void run() {
		                	   //for smooth displaying item information at the top of it
		                	   listView.setSelectionFromTop(indexExpand, 0);                
		                   }
		        	  });
		        	  
		          }
		        };
		        
		CustomeExpandListView.OnGroupCollapseListener groupCollapseListener = new CustomeExpandListView.OnGroupCollapseListener () {
		          public void onGroupCollapse(int indexCollapse) {
		        	  listView.collapseGroup(indexCollapse);
		          }
		  };		
		        
		// Same posted scroll on a group tap.
		final ExpandableListView.OnGroupClickListener myGroupClickListener = new ExpandableListView.OnGroupClickListener() {	
            @Override
			public boolean onGroupClick(ExpandableListView parent,
                    View v, final int groupPosition, long id) {
				//For smooth displaying item information at the top of it
				listView.post(new Runnable() {
					@Override
					public void run() {
						listView.setSelectionFromTop(groupPosition, 0);                
					}
				});
				// Returning false lets ExpandableListView still expand or collapse the group
				// itself.
				return false;
            }        
        }; 
		
		listView.setOnGroupExpandListener(groupExpandListener);
		listView.setOnGroupCollapseListener(groupCollapseListener);
		listView.setOnGroupClickListener(myGroupClickListener);


	}

	/**
	 * Clears the selection and trip data in MyApp, frees the adapter and returns to A3_menu;
	 * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing menu instead of adding a new
	 * one.
	 */
	@Override
	public void onBackPressed() {
		MyApp appState = ((MyApp)getApplicationContext());
		appState.setIndexSelected_Backup(-1);
		appState.setTripSelected(null);
		appState.setTripID_BookNow(null);
		Intent intent = new Intent();
		intent.setClass(A4_trip_list.this, A3_menu.class);
		intent.putExtra("openAnimation", false);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(adapterTrip != null){
			adapterTrip.clearMemory();
			adapterTrip = null;
		}
		
		startActivity(intent);
		finish();

	}


	/**
	 * Filter hide all trip have status is "Cancel"
	 */
	private ArrayList<Trip_List_Item_Parent> filterHideCancelTrip (ArrayList<Trip_List_Item_Parent> trips) {
		// Builds a new list without the trips whose status is exactly "Canceled"; the input list
		// is left as it was, and an empty input gives an empty result.
		ArrayList<Trip_List_Item_Parent> arrResult = new ArrayList<Trip_List_Item_Parent>();
		for (Trip_List_Item_Parent tripObj : trips) {
			if (tripObj.getStatus().equals("Canceled") == false) {
				arrResult.add(tripObj);
			}
		}
		
		return arrResult;
	}
 
	/**
	 * DATA
	 */
	private void initListView(ArrayList<Trip_List_Item_Parent> lOrder) {
		
		// Reads the isCheck column from the first row of SaveDefault; the table is expected to
		// hold at least one row, since moveToFirst's result is not checked.
		Database db = new Database(this);
		db.open();
		String strSQL = "select * from SaveDefault";
		Cursor cursor = db.selectRecordsFromDB(strSQL, null);
		cursor.moveToFirst();
		String strStatus = cursor.getString(cursor.getColumnIndex("isCheck"));
		cursor.close();
	    db.close();
	    
	    ArrayList<Trip_List_Item_Parent> lOrder2 = new ArrayList<Trip_List_Item_Parent>();
	    
	    // "0" hides cancelled trips; any other value shows all of them.
	    if (strStatus.equals("0"))
	    	lOrder2.addAll(filterHideCancelTrip(lOrder));
	    else
	    	lOrder2.addAll(lOrder);
		
		// The adapter gets the bottom bar and its buttons so it can update them itself when a
		// group is chosen.
		adapterTrip = new Adapter_trip_list(this, lOrder2, btnMessage, btnCalendar, btnRebook, btnModify, btnCancel, listView, linearBottom, tvNewMessageCount) ;
		
		listView.setAdapter(adapterTrip);

		MyApp appSate = ((MyApp)getApplicationContext());
		// The saved selection is restored only when it is a valid index in the shown list: for
		// example with 3 trips, indexes 0 to 2 are restored and -1 or 3 hide the bottom bar.
		if (lOrder2.size() > 0 && lOrder2.size() > appSate.getIndexSelected_Backup() && appSate.getIndexSelected_Backup() > -1) {

			// A finished trip needs no more alerts
			if (lOrder2.get(appSate.getIndexSelected_Backup()).getStatus().equals("Done")) {
				// A trip with status "Done" has its alert trip id cleared, and btnVoiceAlert then
				// hides the button and stops the service.
				appSate.setTripID_For_Service_Alert("");
				btnVoiceAlert();
			}
			
			// Expands the selected group, scrolls it to the top and tells the list which group
			// opened first.
			listView.expandGroup(appSate.getIndexSelected_Backup());

			listView.setSelectionFromTop(appSate.getIndexSelected_Backup(), 0);  

			listView.setPositionExpandFirst(appSate.getIndexSelected_Backup());

			sTripID = adapterTrip.getFullData(appSate.getIndexSelected_Backup()).getTripID();

			// The unread count badge is only recalculated when the bottom bar was hidden before.
			if (linearBottom.getVisibility() == View.GONE) {
				linearBottom.setVisibility(View.VISIBLE);

				if (adapterTrip.getFullData(appSate.getIndexSelected_Backup()).getNewMessageCount() > 0) {
					tvNewMessageCount.setText("" + adapterTrip.getFullData(appSate.getIndexSelected_Backup()).getNewMessageCount());
					tvNewMessageCount.setVisibility(View.VISIBLE);
				}
				else
					tvNewMessageCount.setVisibility(View.GONE);

			}

			// The VOD flag is used once: the adapter is told to go to the vehicle screen, and the
			// flag is cleared so a later reload does not repeat it.
			if (isFromVOD) {
				isFromVOD = false;
				adapterTrip.isGoToMyVehicle(true);
			}

		} else {
			linearBottom.setVisibility(View.GONE);
		}

		// The "no trips" message follows the size of the list received, before the cancelled
		// filter.
		if (lOrder.size() > 0)
			tvMsgNoTrips.setVisibility(View.GONE);
		else
			tvMsgNoTrips.setVisibility(View.VISIBLE);
	}


	/** 
	 * Task show DIALOG menu after choose [SIMPLE BOOK]
    */
	private void Dialog_Menu(DialogInterface.OnCancelListener onCancel) {

		// Builds the rebook menu on the login-menu layout, reusing its three buttons for return
		// trip, continuous leg and similar booking and hiding the fourth.
		final Dialog dialog_Menu = new Dialog(this, R.style.myDialog);
		dialog_Menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Menu.setContentView(R.layout.a2_login_menu);
		dialog_Menu.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog_Menu.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		((TextView) dialog_Menu.findViewById(R.id.tvTitle)).setText("Book Reservation");

		Button btnBookReturnTrip = (Button) dialog_Menu.findViewById(R.id.btnForgot);
		Button btnContinuousTripLeg = (Button) dialog_Menu.findViewById(R.id.btnChange);
		Button btnBookSimilar = (Button) dialog_Menu.findViewById(R.id.btnContact);
		Button btnActivateOnline = (Button) dialog_Menu.findViewById(R.id.btnActivateOnline);
		btnActivateOnline.setVisibility(View.GONE);
		btnBookReturnTrip.setText("Book Return Trip");
		btnContinuousTripLeg.setText("Continuous Trip Leg");
		btnBookSimilar.setText("Book Similar");

		Button btnClose;
		btnClose = (Button) dialog_Menu.findViewById(R.id.btnClose);

		View.OnClickListener oClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnClose) {
					dialog_Menu.cancel();
				} else {
					// Ignores further taps once a booking choice has started; onActivityResult
					// clears the flag.
					if (isBusy_Menu)
						return;
					isBusy_Menu = true;
					
					Intent intent = new Intent();
					MyApp appState = ((MyApp)getApplicationContext());
					appState.setReservation_BS(null);
					appState.setReservation_BS(new Reservation_BS());					
					appState.setExitMakeReservation(false);
					appState.setShowWarningCreditCard(true);
					// Each choice fills a fresh draft from the selected trip with modes 1, 2 or 3
					// and passes the same number as BookType, all returning under SIMPLE_BOOK.
					Trip_List_Item_Parent trip = adapterTrip.getFullData(appState.getIndexSelected_Backup());

					if (v == btnBookReturnTrip) {  
						appState.getReservation_BS().convertDataForBook(1, trip);
						intent = new Intent();
						intent.putExtra("BookType", 1);
						intent.setClass(A4_trip_list.this, BS_0_Main.class);
						startActivityForResult(intent, SIMPLE_BOOK);  
						dialog_Menu.cancel();

					} else if (v == btnContinuousTripLeg) {

						appState.getReservation_BS().convertDataForBook(2, trip);
						intent = new Intent();
						intent.putExtra("BookType", 2);						
						intent.setClass(A4_trip_list.this, BS_0_Main.class);
						startActivityForResult(intent, SIMPLE_BOOK);
						dialog_Menu.cancel();

					} else if (v == btnBookSimilar) {

						appState.getReservation_BS().convertDataForBook(3, trip);
						intent = new Intent();
						intent.putExtra("BookType", 3);						
						intent.setClass(A4_trip_list.this, BS_0_Main.class);
						startActivityForResult(intent, SIMPLE_BOOK);
						dialog_Menu.cancel();

					} 

				}
			}
		};


		btnBookReturnTrip.setOnClickListener(oClick);
		btnContinuousTripLeg.setOnClickListener(oClick);
		btnBookSimilar.setOnClickListener(oClick);
		btnClose.setOnClickListener(oClick);

		// The caller's cancel listener runs on Close, on the back key and after each booking
		// choice, since all of these cancel the dialog.
		dialog_Menu.setOnCancelListener(onCancel);
		dialog_Menu.show();

	}
	
	public void creatMsgBox(){

		// Asks whether to book a return trip; the draft reservation is reset and the selected trip
		// captured when the dialog is built, not when "Yes" is tapped.
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		tvTitle.setText("");
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setVisibility(View.GONE);
		tvTextMessage.setText("Would you like to book a return trip?");
		
		final Intent intent = new Intent();
		final MyApp store = ((MyApp)getApplicationContext());
		store.setReservation_BS(null);
		store.setReservation_BS(new Reservation_BS());					
		store.setExitMakeReservation(false);
		store.setShowWarningCreditCard(true);						
		final Trip_List_Item_Parent tripData = adapterTrip.getFullData(store.getIndexSelected_Backup());
		
		
		btnNo.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// "No" releases isBusy_Menu and closes the dialog without starting a booking.
				isBusy_Menu = false;
				dialog.cancel();				
			}
		});
		
		btnYes.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {								
				dialog.cancel();	
				// "Yes" fills the draft as a return trip (mode 1) and opens the booking screen
				// under SIMPLE_BOOK.
				store.getReservation_BS().convertDataForBook(1, tripData);
				intent.putExtra("BookType", 1);
				intent.setClass(A4_trip_list.this, BS_0_Main.class);
				startActivityForResult(intent, SIMPLE_BOOK);				
			}
		});

		tvLine1.setVisibility(View.GONE);
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	        @Override
	        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	            // The back key cancels the dialog; returning false leaves the event to the
	            // dialog's own handling as well.
	            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
	                dialog.cancel();
	            }
	            return false;
	        }
	    });
		
		dialog.show();
		
	}

	

	
	
	/** 
	 * Task process: Get Trip List for this Staff
    */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		/**
		 * Shows a progress dialog and pauses the countdown before the request; with no network the
		 * task is cancelled, and onCancelled undoes both.
		 */
		@Override
		protected void onPreExecute () {
			stopTimer = true;
			if(!NOTE.isNetworkAvailable(A4_trip_list.this))
				this.cancel(true);

			ProgressBar = new MyProcessBar (A4_trip_list.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();

		}

		/**
		 * Ends the pull-to-refresh animation, resumes the countdown and closes the progress
		 * dialog.
		 */
		@Override
		protected void onCancelled() {
			listView.onRefreshCompleted();
			stopTimer = false;
			ProgressBar.dismiss();
			
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		/**
		 * Returns "<task code><separator><reply>" so onPostExecute knows which load ran; with no
		 * logged-in customer, or a customer ID of -1, it returns an empty string.
		 */
		@Override
		protected String doInBackground(Integer... count) {
			MyApp appState = ((MyApp)getApplicationContext());
			HashMap<String, String> params = new HashMap<String, String>();
			String method = "";
			if(appState != null)
				if(appState.getLoginP() != null)
					if(appState.getLoginP().getCustomerID() != -1){
						// For either code, a cached trip list in MyApp together with a valid
						// selected index skips the request and returns "true" instead of the
						// reply.
						if(count[0] == LOAD_TRIP_LIST){
							if (appState.getTrip_List() != null && appState.getIndexSelected_Backup() > -1)
								return count[0] + "\uFFFD" + "true";

							params.put("entityID",		"" + appState.getLoginP().getCustomerID());
							params.put("employeeType",	appState.getEntityType());
							params.put("iFarmOutIsChauffeur",		"0");
							params.put("sUIUD",			appState.getsUIUD());
							params.put("iTripStage",		"0");
							params.put("sAirportCD",		"");
							// Search Criteria
							if (SearchFromDate.equals("")) {
								SearchFromDate = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
							}
							params.put("sFromDate",	FromDate);
							params.put("sToDate",		ToDate);
							params.put("sExclusiveUser",		"0");
							params.put("sStatusList",		"All");
							params.put("sGroupName",		"");
							params.put("sPassengerName",		sPassengerName);
							
							params.put("iArchiveTrip",		"0");
							params.put("sLongitude",		""+sLongitude);
							params.put("sLatitude",		""+sLatitude);
							params.put("sPO",		"");
							
							params.put("sPlacedBy",		"");
							params.put("sTripID",			"");
							method = "GetReservationListOnPhone";
						}
						else if(count[0] == LOAD_TRIP_LIST_EN){
							
							if (appState.getTrip_List() != null && appState.getIndexSelected_Backup() > -1)
								return count[0] + "\uFFFD" + "true";
							
							// Builds one string of the fields in a fixed order, each followed by
							// "[[ENCRYPT]]", including empty ones, so the position of each field
							// stays fixed.
							String Param = "" + appState.getLoginP().getCustomerID() + "[[ENCRYPT]]";
							Param +=appState.getEntityType() + "[[ENCRYPT]]";
							Param +="0" + "[[ENCRYPT]]";					
							Param += appState.getsUIUD() + "[[ENCRYPT]]";					
							Param +="0" + "[[ENCRYPT]]"; // stage						
							Param +=  "[[ENCRYPT]]"; // airport code
							
							// Search Criteria
							if (FromDate.equals("")) {
								// An empty start date becomes today in "MM/dd/yyyy" and is also
								// kept in FromDate for later loads.
								FromDate = NOTE.convertDateToString(new Date(), "MM/dd/yyyy");
							}
							
							Param += FromDate + "[[ENCRYPT]]";
							Param += ToDate + "[[ENCRYPT]]";						
							Param +=  "0" + "[[ENCRYPT]]"; //sExclusiveUser						
							Param +=  "All" + "[[ENCRYPT]]"; //sStatusList
							Param +=  "[[ENCRYPT]]"; //sGroupName
							Param +=  "[[ENCRYPT]]"; //sPassengerName
							Param +=  "0" + "[[ENCRYPT]]"; //iArchiveTrip						
							Param +=  "[[ENCRYPT]]"; //iSortIndicator
							Param +=  "[[ENCRYPT]]"; //sLongitude
							Param +=  "[[ENCRYPT]]"; //sLatitude
							Param +=  "[[ENCRYPT]]"; //sPO
							Param +=  "[[ENCRYPT]]"; //sPlacBy
							
							// The encrypted string is sent as the only parameter, TokenizedParams,
							// with the prefix "102_".
							params.put("TokenizedParams", "102_" + NOTE.encryptEN(Param));
							method = "GetReservationListOnPhoneEN";
						}
					// The task code is joined to the web service reply with the separator so both
					// travel as one string.
					return count[0] + "\uFFFD" + Connect.WebService(appState.getURL(A4_trip_list.this), method, params);
				}
			return "";
		}

		/**
		 * Splits the result on the separator: an empty result gives one part, and an empty reply
		 * gives an empty second part; both only close the progress dialog and resume the
		 * countdown.
		 */
		@Override
		protected void onPostExecute(String result) {
			String subResult[] = result.split("\uFFFD");

			if (subResult.length <= 1 || subResult[1].trim().equals("")) {
				
				if (ProgressBar.isShowing()) {
					listView.onRefreshCompleted();
					ProgressBar.dismiss();
				}
				stopTimer = false;
								
			} else {
				if (subResult[0].equals(LOAD_TRIP_LIST + "")) {

					MyApp appSate = ((MyApp)getApplicationContext());

					// "true" means the list came from MyApp's cache; the cache is cleared after
					// use so the next load asks the server again.
					if (subResult[1].equals("true")) {
						ArrayList<Trip_List_Item_Parent> trip_List = appSate.getTrip_List();
						appSate.setTrip_List(null);
						initListView(trip_List);
					} else {
						ArrayList<Trip_List_Item_Parent> lOrder = Parse.Trip_List(A4_trip_list.this, subResult[1],false);
						initListView(lOrder);
					}

					// Add some delay
					btnBack.postDelayed( new Runnable() {
						// Runs 6000 ms after the list is built; only then do the progress dialog
						// close and the countdown resume.
						public void run() {
							if (ProgressBar.isShowing()) {
								listView.onRefreshCompleted();
								ProgressBar.dismiss();
							}
							stopTimer = false;

							if (adapterTrip != null)
								adapterTrip.notifyDataSetChanged();
						}
					}, 6000);

				} else if (subResult[0].equals(LOAD_TRIP_LIST_EN + "")) {
					MyApp appSate = ((MyApp)getApplicationContext());
					
					if (subResult[1].equals("true")) {
						ArrayList<Trip_List_Item_Parent> trip_List = appSate.getTrip_List();
						appSate.setTrip_List(null);
						initListView(trip_List);
					} else {
						// The same reply is read twice: once for chauffeur locations, which set
						// the show-location flag to "1" when any are found and "0" otherwise, and
						// once for the trip list itself.
						ArrayList<Trip_List_Item_Parent> lOrderChauffeur = Parse.parseLocateChauffeur(subResult[1]);
						if(lOrderChauffeur != null && lOrderChauffeur.size() >0){
							appSate.getLoginP().setShowLocationChauffeur("1");
						}else{
							appSate.getLoginP().setShowLocationChauffeur("0");
						}
						
						ArrayList<Trip_List_Item_Parent> lOrder = Parse.Trip_List(A4_trip_list.this, subResult[1],false);
						initListView(lOrder);
					}

					// Add some delay
					btnBack.postDelayed( new Runnable() {
						public void run() {
							if (ProgressBar.isShowing()) {
								listView.onRefreshCompleted();
								ProgressBar.dismiss();
							}
							stopTimer = false;
							if (adapterTrip != null)
								adapterTrip.notifyDataSetChanged();
						}
					}, 6000);

				} else {

					if (ProgressBar.isShowing()) {
						listView.onRefreshCompleted();
						ProgressBar.dismiss();
					}
					stopTimer = false;

				}
			}
		}
	}
	
	//------- Timer
	private class TimerRefresh extends TimerTask {

		public TimerRefresh(Timer timer) {
		}

		/**
		 * Runs every second on the Timer thread; a paused countdown or an open trip detail in
		 * MyApp skips the tick without counting it.
		 */
		public void run() { 
			MyApp appState = ((MyApp)getApplicationContext());
			
			if (stopTimer || appState.isLoadingTripDetail()) 
				return;
			Count++;		
			
			runOnUiThread(new Runnable() {
				public void run() { 
					
					// With the refresh turned off (0 seconds) nothing is shown or reloaded.
					if(TotalSecord == 0)
						return;
					
					// For example with 300 seconds, Count 300 shows 00:00:00 and Count 301 makes
					// the difference negative, so Count resets and a reload starts; without
					// network only the pause flag is cleared and counting starts again.
					if(TotalSecord - Count < 0){		
						Count = 0;
						if(NOTE.isNetworkAvailable_NoSMS(A4_trip_list.this)){
							Load_Data();						
							MyLog.w("timer", "RELOAD ................................");
						}
						else {
							stopTimer = false;
						}
					}
					else{
						// Splits the remaining seconds into hours, minutes and seconds, for
						// example 299 gives h 0, m 4, s 59, and formats each with NOTE.pad.
						int setSec = TotalSecord - Count;
						int h = setSec/3600;    
						int m = (setSec/60)-(h*60);
						int s = setSec-(h*3600)-(m*60);
						
						String timerCount = String.format("%s:%s:%s", NOTE.pad(Math.abs(h)), NOTE.pad(Math.abs(m)), NOTE.pad(Math.abs(s)));
						tvTimer.setText(timerCount);
					}
				}
			});
		}
	} 
	 
}
