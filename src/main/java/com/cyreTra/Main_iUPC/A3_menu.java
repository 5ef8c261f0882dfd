/*
 * Runs the customer main menu: it picks a layout per app flavour, places and shows the menu
 * buttons, and turns each tap into either another screen or a background server call. Every
 * network request goes through the inner TaskProcess, which tags its reply with the request code
 * so onPostExecute can dispatch on it and often start the next task. That chaining turns a
 * passenger load into a trip-detail load that opens the vehicle map, and an address lookup into a
 * book-now request. Shared state lives in the MyApp application object and in fields such as
 * isBusy, flag and sTripID_For_Locate_Chauffeur, which carry context between taps, permission
 * results, tasks and activity results. A once-per-second TimerRefresh reloads the unread message
 * count and is paused through stopTimer.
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
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.BestLocation;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class A3_menu extends A0_Activity_Setting implements
		View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	/**
	 * Permission name checked and requested before each location-dependent action on API 23 and
	 * later.
	 */
	static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

	// CONTROL
	private ImageView imgLogo, imgCenter, ivBPweb;
	private Button btnMakeRes, btnPreferences, btnGetRates, btnMyTrips,
			btnViewReceipts, btnVehicle_On_Demand, btnLocateChauffeur,
			btnContact_us, btnLogout;

	private TextView tvNewMessageCount,tvDisclaimer,tvDiscount,tvCoporationName;
	
	/**
	 * Logout confirmation dialog, captured through OnClickYesNoDialogInterface so the YES listener
	 * can cancel it before logging out.
	 */
	protected Dialog myDialog;

	private View relativeParent;
	private FrameLayout frameMyTrip;

	// CASE
	private int TRIP_LIST = 4, LOG_OUT = 6, LOAD_NEW_MESSAGE_COUNT = 9,
			LOAD_NEW_MESSAGE_COUNT_EN = 1, LOAD_LOCAL_CHAUFFEUR = 10,
			LOAD_LOCAL_CHAUFFEUR_EN = 111, VEHICLE_ON_DEMAND = 12,
			VEHICLE_ON_DEMAND_CANCEL = 13, BOOK_NOW_RELOAD = 14,
			MAKE_RESERVATION = 15, LOAD_TRIP_DETAIL = 16,
			LOAD_TRIP_DETAIL_EN = 5, LOAD_PASSENGER_EN = 222,LOAD_PUDO_EN = 3,
			LOAD_PUDO = 17, LOAD_PASSENGER = 18, MY_VEHICLE = 19,
			LOAD_OFFICE_HOUR = 21,CHECK_LIST = 212,
			GET_CURRENT_ADDRESS = 20;

	/**
	 * While true, timer ticks do nothing. It is set by onPause, onDestroy and during a message
	 * reload, and cleared by onStart and whenever a TaskProcess finishes or is cancelled.
	 */
	private boolean stopTimer;

	// TIME
	private Date currentDate, datenow;
	private Timer timer;
	/**
	 * Current refresh task; replaced on each onStart because a cancelled TimerTask cannot be
	 * scheduled again.
	 */
	private TimerRefresh timerTask;
	/**
	 * Book-now start time (MM/dd/yyyy HH:mm) set in setPickup and passed to the vehicle-on-demand
	 * screen.
	 */
	private String timeBeginVOD;

	/**
	 * Guards against double taps and overlapping launches. It is set when an action starts and
	 * cleared by task completion, activity results, dialog cancels and onStart.
	 */
	private boolean isBusy = false;
    /**
     * Set after returning from the vehicle map so LocateChauffeurData does not reopen it for a
     * single trip.
     */
    private boolean isBackFromMyVehicle;
	private boolean isMoveTripList;

	/**
	 * Trip that locate-chauffeur works on. It is set from a one-trip list or from the chooser's
	 * result, and read by the passenger and trip-detail requests.
	 */
	private String sTripID_For_Locate_Chauffeur;
	// MY INFO
	private Profile profile;

	private LinearLayout background;

	/**
	 * Server id of the book-now request to cancel, taken from the child screen's result or from
	 * MyApp's ReservationNow.
	 */
	private String sIDcancel = "";
	/**
	 * Number of one-second ticks between message-count reloads.
	 */
	private int sSeconds = 60;
	/**
	 * Tick counter compared with sSeconds; reset to 0 at each reload.
	 */
	private int sIndex = 0;
	/**
	 * Pickup coordinates from setPickup, sent with both the book-now request and its cancellation.
	 */
	private double PickupLatitude = 0;
	private double PickupLongitude = 0;
	/**
	 * Pickup address text and vehicle type id for book-now; sVehicleID stays "0" unless the
	 * default setting has a vehicle type.
	 */
	private String sAddress = "", sVehicleID = "0";
	/**
	 * Sent as ReqWaitingMinues; read from MyApp in onCreate.
	 */
	private int waitTimeBookNow = 5;
	/**
	 * Set by setPickup when an address was found; read and cleared by the GET_CURRENT_ADDRESS
	 * result.
	 */
	private boolean isHaveAddress;

	/**
	 * Geocoded pickup stop placed first in the book-now reservation's PUDO list.
	 */
	private BS_Pudo itemPUDO;
	/**
	 * Passengers of the selected trip, kept between the passenger and trip-detail tasks and then
	 * handed to MyApp.
	 */
	private ArrayList<PassengerInfo> passengerInfo;

	/**
	 * Fourth character of the web option string; "0" hides the bonus views, the booking buttons
	 * and vehicle-on-demand.
	 */
	private String onlyViewTriplist = "";
	
	/**
	 * Continues the tap that asked for location permission. onClick stores which button it was in
	 * flag before requesting code 1116, and this method replays that button's action once the user
	 * grants it. A denial, a cancelled request (empty grantResults) or any other request code does
	 * nothing, so the user must tap again. The stored book-return-airport message is cleared on
	 * every result.
	 */
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		((MyApp) this.getApplicationContext()).setMessBookReturnAirport("");
		MyApp global = ((MyApp) this.getApplicationContext());
		switch (requestCode) {
		case 1116: {
			// If request is cancelled, the result arrays are empty.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// flag 1, Make Reservation: fetch office hours first when they are enabled, and
				// that reply opens the booking screen; otherwise open it directly.
				if (flag == 1) {
					global.setFacebook(true);
					if (global.getLoginP().getEnableOfficeHours() != 0) {
						new TaskProcess(LOAD_OFFICE_HOUR)
								.execute(LOAD_OFFICE_HOUR);
					} else
						gotoMakeReservation();

				}
				// flag 2, Vehicle on Demand: reuse MyApp's best location if one exists, otherwise
				// show a spinner and wait for a one-shot fix before the address lookup.
				if (flag == 2) {
					if(global.getBestMyLocation()!=null){
						new TaskProcess(GET_CURRENT_ADDRESS)
						.execute(GET_CURRENT_ADDRESS);
					}else{
						final MyProcessBar ProgressBar = new MyProcessBar(A3_menu.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						ProgressBar.show();
						new MyLocation(A3_menu.this).getLocation(new MyLocation.LocationResult() {
						    @Override
						    public void gotLocation(Location location) {
						       ProgressBar.dismiss();
						       // A fix is cached in MyApp so GET_CURRENT_ADDRESS can read it on
						       // the background thread; without a fix the user is asked to enable
						       // location, and isBusy is released when that dialog is closed.
						       if(location!=null){
						    	   ((MyApp)getApplicationContext()).setBestMyLocation(location);
						    	   new TaskProcess(GET_CURRENT_ADDRESS)
									.execute(GET_CURRENT_ADDRESS);
						       }else{
						    	   OnEventDialogInterface o = new OnEventDialogInterface() {
										@Override
										public void returnDialong_ButtonLeftRight(
												final Dialog dialog,
												Button btnLeft, Button btnRight) {
											dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
													isBusy = false;
												}
											});
											btnRight.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													isBusy = false;
													dialog.cancel();

												}
											});
										}
									};
									NOTE.MsgBox_Chuan(A3_menu.this, 17,
											"", 17,
											"Please check your location service to allow cyreTra determine your current location.",
											"",
											"OK",o);
						       }
						    }
						});
					}
				}
				// flag 3, Get Rates: clears the restored marker, fills a missing global profile
				// from the copy taken in onCreate, and replaces this menu with the rates screen.
				if (flag == 3) {
					if (global.isRestored()) {
						global.setRestored(false);
					}
					if (global.getProfile() == null) {
						if (profile != null) {
							global.setProfile(profile);
						}
					}
					global.setFacebook(true);
					Intent next = new Intent();
					next.putExtra("isFromMenu", true);
					next.setClass(A3_menu.this, A7_Get_Rate.class);
					next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(next);
					finish();
				}
				// flag 4, Locate Chauffeur: the trip id is emptied so the trip list fetched next
				// decides which trip to follow.
				if (flag == 4) {
					sTripID_For_Locate_Chauffeur = "";
					GoToLocateChauffeur();
				}

				// flag 5, My Trips: forwards the last locate-chauffeur trip id to the trip list
				// and finishes the menu.
				if (flag == 5) {
					Intent next = new Intent();
					next.putExtra("isFromMenu", true);
					next.putExtra("sTripID_For_Locate_Chauffeur",
							sTripID_For_Locate_Chauffeur);
					next.setClass(A3_menu.this, A4_trip_list.class);
					next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(next);
					finish();
				}
			}
		}

		}
	}

	/**
	 * Chooses one of three layouts through the flavour checks on NOTE and resets per-session
	 * booking state in MyApp (today as from-date, empty to-date). It then binds the views through
	 * getCompoment and sets up the bonus banner and disclaimer from the login parameters.
	 * getCompoment must run before the bonus code, because it looks up tvDiscount and ivBPweb and
	 * hides both by default.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (NOTE.isPremier(this)) {
			setContentView(R.layout.a3_menu_premier);
		} else if (NOTE.isLimoLivery(this) || NOTE.isAmerican(this)
				|| NOTE.isElite(this) || NOTE.isILimo(this) || NOTE.isKLS(this)
				|| NOTE.isCTA(this) || NOTE.isUPC(this) || NOTE.isMoment(this)
				|| NOTE.isMyA1(this) || NOTE.isCarDiff(this)) {
			setContentView(R.layout.a3_menu_limo_livery);
		} else {
			setContentView(R.layout.a3_menu);
		}

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;

		final MyApp global = (MyApp) this.getApplicationContext();
		global.setExitMakeReservation(false);
		global.setNeedProfile(true);
		global.setFromDate(NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
		global.setToDate("");
		profile = global.getProfile();
		// Kept here and sent later as ReqWaitingMinues in the book-now and cancel requests.
		waitTimeBookNow = global.getWaitTimeBookNow(this);
		getCompoment();
		// Created once per instance; onStart schedules a new TimerRefresh on it each time and
		// onDestroy cancels it for good.
		timer = new Timer();
		isBusy = false;
		final LoginP loginParameter = global.getLoginP();
		
		// The bonus views appear only when ShowBonus is not "0". The info icon also needs a
		// non-blank document URL, since tapping it loads that URL in a dialog.
		if(!loginParameter.getShowBonus().equals("0")){
			if(!loginParameter.getBonusProgramDocumentURL().trim().equals("")){
    			ivBPweb.setVisibility(View.VISIBLE);   
    		}
			// A disabled program or an amount equal to -99999 shows the unregistered message and
			// hides the icon. Otherwise the default message gets its placeholders filled: an
			// amount of 12.5 becomes "$12.50" in place of [[BONUSAMOUNT]], and today's date
			// replaces [[DATETIME]].
			if(loginParameter.getBonusEnable().equals("false") || loginParameter.getBonusAmount() == -99999) { 
    			ivBPweb.setVisibility(View.GONE);
    			tvDiscount.setText(loginParameter.getBonusProgramMessageForUnregisteredProfile().trim());
    		}else{
    			String aaproveBonusMessage = loginParameter.getBonusProgramMessageDefault(); 		
        		aaproveBonusMessage =  aaproveBonusMessage.replace("[[DATETIME]]", HELP.convertDateToString(new Date(), "MMMM dd, yyyy"));
        		aaproveBonusMessage =  aaproveBonusMessage.replace("[[BONUSAMOUNT]]","$" +  String.format("%.2f", loginParameter.getBonusAmount()) );
        		
        		tvDiscount.setText(aaproveBonusMessage.trim());
    		}			
			tvDiscount.setVisibility(View.VISIBLE);
		}
		
		//set text Disclaimer
		try{
			tvDisclaimer.setText(loginParameter.getMenuDisclaimerField());
			tvDisclaimer.setTextSize(loginParameter.getFontSize());
			tvDisclaimer.setSelected(true);
			String[] color = loginParameter.getFontColor().split("\\,");			
			tvDisclaimer.setTextColor(Color.rgb(Integer.valueOf(color[0].trim()).intValue(), Integer.valueOf(color[1].trim()).intValue(), Integer.valueOf(color[2].trim()).intValue()));
		}catch(Exception ex){Log.e("Set Text Disclaimer", ex.toString() + " -- " +  loginParameter.getMenuDisclaimerField() + " -- " + loginParameter.getFontColor() + " -- " + loginParameter.getFontSize());};
		// A web option shorter than four characters falls back to "0001", so a value like "12"
		// yields "1". Only index 3 is used; "0" hides the bonus views here, the four booking
		// buttons in onWindowFocusChanged and the vehicle-on-demand button in LoadData.
		String webOption = global.getLoginP().getiLivery_WebOption();
		
		if(webOption.length()< 4)
			webOption="0001";
		onlyViewTriplist = webOption.substring(3,4);
		
		if(onlyViewTriplist.equals("0")){
			ivBPweb.setVisibility(View.GONE);
			tvDiscount.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs on every return to this screen. If MyApp still holds a trip list with a backed-up
	 * selection index above -1, the menu forwards straight to the trip list and finishes.
	 * Otherwise it restarts the refresh timer and syncs push registration through LoadData.
	 */
	protected void onStart() {
		super.onStart();
		isBusy = false;
		MyApp global = (MyApp) this.getApplicationContext();

		if (global.getTrip_List() != null
				&& global.getIndexSelected_Backup() > -1) {
			isMoveTripList = true;
			Intent next = new Intent();
			next.putExtra("isFromMenu", true);
			next.setClass(A3_menu.this, A4_trip_list.class);
			next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(next);
			finish();
		} else {
			// A TimerTask can be scheduled only once, so the previous one is cancelled and a fresh
			// one is scheduled with no delay and a 1000 ms period. Each run counts as one tick
			// toward the sSeconds reload.
			if (timerTask != null)
				timerTask.cancel();
			timerTask = new TimerRefresh(timer);
			timer.schedule(timerTask, 0, 1000);
			stopTimer = false;
			// When MyApp reports that the message box was closed, the count is refreshed at once
			// instead of after up to sSeconds ticks. The flag and handled message are cleared
			// first so the timer does not reload a second time.
			if (global != null && global.isClosedBoxMessage()
					&& !isMoveTripList) {
				global.setClosedBoxMessage(false);
				global.setHandleMessage("");
				new TaskProcess(LOAD_NEW_MESSAGE_COUNT_EN)
						.execute(LOAD_NEW_MESSAGE_COUNT_EN);
			}
			LoadData();
		}
	}

	/**
	 * purge then cancel stops the timer thread, so the Timer cannot be reused afterwards. The
	 * BestLocation service is stopped and the message-box flags are cleared so the next menu
	 * instance starts clean.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer = true;
		MyApp global = (MyApp) this.getApplicationContext();
		global.setClosedBoxMessage(false);
		global.setHandleMessage("");
		NOTE.stopMyService(this.getApplicationContext(), BestLocation.class);
		timer.purge();
		timer.cancel();
	}

	public void onResume() {
		super.onResume();
	}

	/**
	 * Which button asked for location permission, read by onRequestPermissionsResult: 1 Make
	 * Reservation, 2 Vehicle on Demand, 3 Get Rates, 4 Locate Chauffeur, 5 My Trips. It is set
	 * before the isBusy check, so it always names the latest tap.
	 */
	int flag = 1;

	/**
	 * Places the menu buttons once the window has focus, when relativeParent and btnMakeRes have
	 * real sizes; before layout, getWidth and getHeight return 0 and every margin would be 0. The
	 * premier layout and the first flavour list keep their XML positions and only hide disabled
	 * buttons. Every other layout is placed by hand with margins from the parent's top-left
	 * corner.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus) {
			final MyApp global = (MyApp) this.getApplicationContext();
			if (!NOTE.isPremier(this)) {
				if (NOTE.isLimoLivery(this) || NOTE.isAmerican(this)
						|| NOTE.isElite(this) || NOTE.isILimo(this)
						|| NOTE.isKLS(this) || NOTE.isCTA(this)
						|| NOTE.isUPC(this) || NOTE.isMoment(this)
						|| NOTE.isMyA1(this) || NOTE.isCarDiff(this)) {
					if (global.getLoginP().getShowGetRatesButtonOniLivery() == 0)
						btnGetRates.setVisibility(View.GONE);
					if (global.getLoginP().getShowViewReceiptsButtonOniLivery() == 0)
						btnViewReceipts.setVisibility(View.GONE);
				} else {
					// width and height are the margins that would centre btnMakeRes, computed with
					// integer halves. For example, a 1080x1600 parent and a 200x200 button give
					// width 440 and height 700.
					double width = relativeParent.getWidth() / 2
							- btnMakeRes.getWidth() / 2;
					double height = relativeParent.getHeight() / 2
							- btnMakeRes.getHeight() / 2;
					// Both Get Rates and View Receipts are hidden, so three buttons remain. With
					// the numbers above, Make Reservation goes to (110, 525), My Trips to (770,
					// 525) and Preferences to (440, 1050).
					if (global.getLoginP().getShowGetRatesButtonOniLivery() == 0
							&& global.getLoginP()
									.getShowViewReceiptsButtonOniLivery() == 0) {
						btnGetRates.setVisibility(View.GONE);
						btnViewReceipts.setVisibility(View.GONE);
						RelativeLayout.LayoutParams parameter = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter.setMargins((int) (width - width * (3.0 / 4)),
								(int) (height * 0.75), 0, 0);
						btnMakeRes.setLayoutParams(parameter);

						RelativeLayout.LayoutParams parameter2 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter2.setMargins(
								(int) (width + width * (3.0 / 4)),
								(int) (height * 0.75), 0, 0);
						frameMyTrip.setLayoutParams(parameter2);
					
						RelativeLayout.LayoutParams parameter5 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter5.setMargins((int) (width),
								(int) (height + height / 2), 0, 0);
						btnPreferences.setLayoutParams(parameter5);
					
					} else if (global.getLoginP()
							.getShowGetRatesButtonOniLivery() == 0) {
						// Only Get Rates is hidden. The listed flavours first shift everything 50
						// pixels down. Make Reservation then sits above centre, My Trips to the
						// right, Preferences to the left and View Receipts below: with width 440
						// and height 700 that is (440, 350), (748, 700), (132, 700) and (440,
						// 1050).
						if(NOTE.isCWW(this) || NOTE.isConcierge(this) || NOTE.isVipLimos(this) || NOTE.isSignature(this) || 
								NOTE.isZBest(this) || NOTE.isAJL(this) || NOTE.isThink(this) || NOTE.isMetroCars(this) || NOTE.isELC(this) || NOTE.isABC(this) || NOTE.isCarey(this) || NOTE.isGHLWorldwide(this))
							height = height + 50;
						btnGetRates.setVisibility(View.GONE);
						RelativeLayout.LayoutParams parameter = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter.setMargins((int) width,
								(int) (height - height * 0.5), 0, 0);
						btnMakeRes.setLayoutParams(parameter);

						RelativeLayout.LayoutParams parameter2 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter2.setMargins(
								(int) (width + width * 0.70),
								(int) height, 0, 0);
						frameMyTrip.setLayoutParams(parameter2);

						RelativeLayout.LayoutParams parameter3 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter3.setMargins((int) (width - width * 0.70),
								(int) height, 0, 0);
						btnPreferences.setLayoutParams(parameter3);
					
					
						RelativeLayout.LayoutParams parameter5 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter5.setMargins((int) (width),
								(int) (height + height * 0.5), 0, 0);
						btnViewReceipts.setLayoutParams(parameter5);
					} else if (global.getLoginP()
							.getShowViewReceiptsButtonOniLivery() == 0) {
						// Only View Receipts is hidden: the same diamond as the previous case,
						// with Get Rates in the left slot and Preferences in the bottom one.
						if(NOTE.isCWW(this) || NOTE.isConcierge(this) ||  NOTE.isVipLimos(this) || NOTE.isSignature(this) || 
								NOTE.isZBest(this) || NOTE.isAJL(this) || NOTE.isThink(this)  || NOTE.isMetroCars(this) || NOTE.isELC(this) || NOTE.isABC(this)  || NOTE.isCarey(this) || NOTE.isGHLWorldwide(this))
							height = height + 50;
						btnViewReceipts.setVisibility(View.GONE);
						RelativeLayout.LayoutParams parameter = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter.setMargins((int) width,
								(int) (height - height * 0.5), 0, 0);
						btnMakeRes.setLayoutParams(parameter);

						RelativeLayout.LayoutParams parameter2 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter2.setMargins(
								(int) (width + width * 0.70),
								(int) height, 0, 0);
						frameMyTrip.setLayoutParams(parameter2);

						RelativeLayout.LayoutParams parameter3 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter3.setMargins((int) (width - width * 0.70),
								(int) height, 0, 0);
						btnGetRates.setLayoutParams(parameter3);

						RelativeLayout.LayoutParams parameter5 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter5.setMargins((int) (width),
								(int) (height + height * 0.5), 0, 0);
						btnPreferences.setLayoutParams(parameter5);
					
					} else {
						btnGetRates.setVisibility(View.VISIBLE);

						if(NOTE.isCWW(this) || NOTE.isConcierge(this) ||  NOTE.isVipLimos(this) || NOTE.isSignature(this) || 
								NOTE.isZBest(this) || NOTE.isAJL(this) || NOTE.isThink(this) || NOTE.isMetroCars(this) || NOTE.isELC(this) || NOTE.isABC(this)   || NOTE.isCarey(this)  || NOTE.isGHLWorldwide(this))
							height = height + 50;
						// Five points 72 degrees apart (converted to radians) lie on a circle of
						// radius width centred at (width, height). The same radius is used
						// vertically, so the ring's height follows the parent's width. Point 1
						// takes Make Reservation, 2 My Trips, 3 View Receipts, 4 Preferences and 0
						// Get Rates.
						double angle = Math.toRadians(72);
						double angleBegin = 60;
						List<Point> arr = new ArrayList<Point>();
						for (int i = 0; i < 5; i++) {
							Point p = new Point();
							p.x = (width + (width) * Math.cos(angleBegin));
							p.y = (height + (width) * Math.sin(angleBegin));
							angleBegin += angle;
							arr.add(p);
						}

						RelativeLayout.LayoutParams parameter = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter.setMargins((int) arr.get(1).x,
								(int) arr.get(1).y, 0, 0);
						btnMakeRes.setLayoutParams(parameter);

						RelativeLayout.LayoutParams parameter2 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter2.setMargins((int) arr.get(2).x,
								(int) arr.get(2).y, 0, 0);
						frameMyTrip.setLayoutParams(parameter2);

						RelativeLayout.LayoutParams parameter3 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter3.setMargins((int) arr.get(3).x,
								(int) arr.get(3).y, 0, 0);
						btnViewReceipts.setLayoutParams(parameter3);

						RelativeLayout.LayoutParams parameter5 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter5.setMargins((int) arr.get(4).x,
								(int) arr.get(4).y, 0, 0);
						btnPreferences.setLayoutParams(parameter5);

						RelativeLayout.LayoutParams parameter4 = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						parameter4.setMargins((int) arr.get(0).x,
								(int) arr.get(0).y, 0, 0);
						btnGetRates.setLayoutParams(parameter4);

					}
				}
			}
			// Runs for every layout after positioning. INVISIBLE rather than GONE keeps each
			// button's space, so the remaining views do not shift.
			if (onlyViewTriplist.equals("0")) {
				btnMakeRes.setVisibility(View.INVISIBLE);
				btnPreferences.setVisibility(View.INVISIBLE);
				btnGetRates.setVisibility(View.INVISIBLE);
				btnViewReceipts.setVisibility(View.INVISIBLE);
			}
		}
	}

	// LOAD DATA
	private void LoadData() {
		// Shows the vehicle-on-demand button only when it is enabled and onlyViewTriplist is "1",
		// then brings push registration in line with the login parameters.
		// GCMRegistrar.checkDevice and checkManifest throw when the device or manifest cannot use
		// push; the catch logs that and skips the registration steps.
		try {
			MyApp global = (MyApp) this.getApplicationContext();

			if (global.getLoginP().getEnableVehicleOnDemand() == 1 && onlyViewTriplist.equals("1"))
				btnVehicle_On_Demand.setVisibility(View.VISIBLE);
			else
				btnVehicle_On_Demand.setVisibility(View.GONE);

			// SENDER_ID must be set before the register call below, which registers with this
			// project number.
			GCMIntentService.SENDER_ID = global.getLoginP()
					.getProjectNumberForAndroidPushMessages();
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(this);

			// With push disabled, any registration is dropped. With push enabled, the device
			// registers when it has no registration id yet, or unregisters when the stored old
			// project number differs from the current one.
			if (global.getLoginP().getDisablePushMessage() == 1)// not use push
																// message
			{
				GCMRegistrar.unregister(this);
			} else {
				final String regId = GCMRegistrar.getRegistrationId(this);
				if (regId.equals("")) {
					GCMRegistrar.register(this, GCMIntentService.SENDER_ID);
				} else {
					if (!global.getProjectNumberOld(this).equals(
							GCMIntentService.SENDER_ID))
						GCMRegistrar.unregister(this);
				}
			}
		} catch (Exception ex) {
			Log.e("A3 - LoadData : ", ex.toString());
		}
	}

	/**
	 * The timer keeps firing while paused, but ticks do nothing until onStart or a finished task
	 * clears stopTimer.
	 */
	public void onPause() {
		super.onPause();
		stopTimer = true;
	}

	/**
	 * Scales the stored logo bitmap to the screen width, keeping its aspect ratio, and caps the
	 * height at 130 dp by shrinking the width in proportion. For example, a 600x200 logo on a
	 * 1080-pixel screen first gets height 200*1080/600 = 360. If 130 dp is 260 pixels, the width
	 * becomes 1080*260/360 = 780 and the height 260. With no bitmap the view keeps its layout
	 * size.
	 */
	@SuppressLint("NewApi")
	private void LoadBannerLogo(ImageView imgLogo) {
		final Bitmap bitmap = Connect.getBitmapLogo(this, "companyLogoP.jpg");
		final int maxHeight =(int) NOTE.convertDpToPixel(130, this);
		if (bitmap != null) {
			@SuppressWarnings("deprecation")
			Drawable d = new BitmapDrawable(bitmap);
			int width = d.getMinimumWidth();
			int height = d.getMinimumHeight();
			int screenWidth;
			
			WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Display.getSize needs API 13; older versions fall back to the deprecated getWidth.
			if (Build.VERSION.SDK_INT >= 13){
				android.graphics.Point size = new android.graphics.Point();
				w.getDefaultDisplay().getSize(size);
				screenWidth=size.x;	 	
			} else {
				screenWidth = w.getDefaultDisplay().getWidth();
			}
			
			// scale the logo to the screen width, capped at maxHeight
			height = height * screenWidth / width;
			if(height > maxHeight){
				screenWidth = screenWidth * maxHeight / height;
				height = maxHeight;
			}
			imgLogo.setBackgroundDrawable(d);
			imgLogo.getLayoutParams().height = height;
			imgLogo.getLayoutParams().width = screenWidth;
			imgLogo.requestLayout();
		}
	}

	/**
	 * Returns the Name column of the first Provider row; the cursor and database are closed before
	 * returning.
	 */
	private String LoadCompanyName() {
		Database db = new Database(this);
		db.open();
		final String sql = "select * from Provider";
		final Cursor row = db.selectRecordsFromDB(sql, null);

		row.moveToFirst();
		String CompanyName = row.getString(row.getColumnIndex("Name"));

		row.close();
		db.close();

		return CompanyName;
	}

	/**
	 * Looks up every view the menu uses and makes this activity their click listener. The logo and
	 * centre image exist only in some flavour layouts, so they are looked up only for those, and
	 * the centre image is sized from NOTE.getScreenSize. Must run after setContentView and before
	 * any code that touches these fields.
	 */
	private void getCompoment() {
		if (NOTE.isCWW(this) || NOTE.isConcierge(this) || NOTE.isSignature(this) || NOTE.isZBest(this) ||
				NOTE.isElite(this) || NOTE.isAJL(this)  || NOTE.isPontarelli(this) || NOTE.isMetroCars(this) || NOTE.isELC(this) || 
				NOTE.isKLS(this) || NOTE.isCTA(this) || NOTE.isPremierLimo(this) || NOTE.isGHLWorldwide(this) || NOTE.isDolphin(this)
				|| NOTE.isUPC(this) || NOTE.isMoment(this) || NOTE.isMyA1(this) || NOTE.isCarDiff(this)) {

			imgLogo = (ImageView) findViewById(R.id.imgLogo);
			LoadBannerLogo(imgLogo);
		} else if (NOTE.isCarey(this)) {
			imgCenter = (ImageView) findViewById(R.id.imgCenter);
			int heigh = NOTE.getScreenSize(this, 0);
			imgCenter.getLayoutParams().height = heigh;
		} else if (!NOTE.isPremier(this)) {
			if (NOTE.isABC(this)) {
				imgLogo = (ImageView) findViewById(R.id.imgLogo);
				LoadBannerLogo(imgLogo);
				
				imgCenter = (ImageView) findViewById(R.id.imgCenter);
				int heigh = NOTE.getScreenSize(this, 0);
				imgCenter.getLayoutParams().height = heigh;
			}
		}
		tvDisclaimer=(TextView) findViewById(R.id.tvDisclaimer);
		tvDiscount = (TextView) findViewById(R.id.tvDiscount);
		tvDiscount.setVisibility(View.GONE);
		
		ivBPweb = (ImageView) findViewById(R.id.ivBPweb);
		ivBPweb.setVisibility(View.GONE);
		ivBPweb.setOnClickListener(this);
		
		tvNewMessageCount = (TextView) findViewById(R.id.tvNewMessageCount);

		frameMyTrip = (FrameLayout) findViewById(R.id.frameTripList);

		btnMakeRes = (Button) findViewById(R.id.btnMakeRes);
		btnPreferences = (Button) findViewById(R.id.btnPreferences);
		btnGetRates = (Button) findViewById(R.id.btnGetRates);
		btnMyTrips = (Button) findViewById(R.id.btnMyTrips);
		btnViewReceipts = (Button) findViewById(R.id.btnViewReceipts);

		MyApp global = (MyApp) this.getApplicationContext();
		// Get Rates is disabled only on the premier layout, and only when the login parameters
		// turn it off.
		if (!NOTE.isPremier(this)
				|| global.getLoginP().getShowGetRatesButtonOniLivery() == 1)
			btnGetRates.setEnabled(true);
		else
			btnGetRates.setEnabled(false);

		btnVehicle_On_Demand = (Button) findViewById(R.id.btnBooker_mode);
		btnLocateChauffeur = (Button) findViewById(R.id.btnLocateChauffeur);
		btnContact_us = (Button) findViewById(R.id.btnContact_us);
		btnLogout = (Button) findViewById(R.id.btnLogout);
		relativeParent = (RelativeLayout) findViewById(R.id.relativeParent);
		if (NOTE.isCTA(this)) {
			relativeParent.setBackgroundResource(R.drawable.background_dialog_tran);
		}
		
		btnMakeRes.setOnClickListener(this);
		btnPreferences.setOnClickListener(this);
		btnGetRates.setOnClickListener(this);
		btnMyTrips.setOnClickListener(this);
		btnViewReceipts.setOnClickListener(this);
		btnVehicle_On_Demand.setOnClickListener(this);
		btnContact_us.setOnClickListener(this);
		btnLocateChauffeur.setOnClickListener(this);
		btnLogout.setOnClickListener(this);
		
		// Locate Chauffeur is greyed out when ShowLocationChauffeur is "0". It is made invisible,
		// keeping its space, unless EnableLocateChauffeur is "1".
		if("0".equals(global.getLoginP().getShowLocationChauffeur())){
			btnLocateChauffeur.setEnabled(false);
			btnLocateChauffeur.setBackgroundResource(R.drawable.a3_btn_locate_chauffeur_3);
		}
		if(global.getLoginP().getEnableLocateChauffeur().equals("1"))
			btnLocateChauffeur.setVisibility(View.VISIBLE);
		else
			btnLocateChauffeur.setVisibility(View.INVISIBLE);
	}

	/**
	 * Ends the session locally: it resets the receipt only when one exists, clears cached
	 * locate-chauffeur data, stops all services, then returns to the login screen and finishes
	 * this one.
	 */
	private void LogOutProcess() {
		MyApp global = (MyApp) this.getApplicationContext();
		if (global.getReceipt_VR() != null)
			global.setReceipt_VR(new Receipt_VR());
		global.setLocateChauffeurData(null);
		NOTE.stopAllMyService(this);
		Intent next = new Intent();
		next.putExtra("isFromMenu", true);
		next.setClass(this, A2_login.class);
		next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(next);
		finish();

	}

	/**
	 * Back is handled as a logout request, with the same optional confirmation.
	 */
	public void onBackPressed() {
		ConfirmLogin();
	}

	/**
	 * Performs the logout. With a network the server is told first, and LogOutProcess runs when
	 * the task returns, whether or not its reply is empty; offline it runs at once.
	 */
	public void onBackPressed_My() {
		stopService(new Intent(this, S2_Alert_GPS_Tracking.class));
		if (NOTE.isNetworkAvailable_NoSMS(this)) {
			new TaskProcess(LOG_OUT).execute(LOG_OUT);
		} else {
			LogOutProcess();
		}
	}

	/**
	 * Asks before logging out when ConfirmOnCustomerLogOut holds text, using that text as the
	 * message; a blank value logs out straight away. isBusy stops a second dialog from opening. It
	 * is released when the dialog is cancelled, which YES also does before logging out.
	 */
	private void ConfirmLogin() {
		MyApp global = (MyApp) this.getApplicationContext();
		if (global.getLoginP().getConfirmOnCustomerLogOut().trim().equals("")) {
			onBackPressed_My();
		} else if (!isBusy) {
			isBusy = true;

			final OnClickListener onClickListener_RIGHT = new OnClickListener() {
				@Override
				public void onClick(View v) {
					myDialog.cancel();
					onBackPressed_My();
				}
			};
			OnClickYesNoDialogInterface onClickYesNoDialogInterface = new OnClickYesNoDialogInterface() {
				@Override
				public void returnDialog(Dialog dialog) {
					myDialog = dialog;
					myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							isBusy = false;
						}
					});
				}
			};

			String message = global.getLoginP().getConfirmOnCustomerLogOut();
			NOTE.creatMsgBoxYesNo1(this, "Confirm", message, "NO", null, "YES", onClickListener_RIGHT, onClickYesNoDialogInterface);	
		}

	}

	/**
	 * @param permName
	 *            Permission being checked
	 * @return {@code true} if the permission is granted, {@code false} if it
	 *         is denied
	 * @throws IllegalStateException
	 *             if the permission check returns any other result
	 */
	public boolean isPermissionGranted(String permName) {
		int permCheck = ContextCompat
				.checkSelfPermission(this, permName);

		if (permCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else if (permCheck == PackageManager.PERMISSION_DENIED) {
			return false;
		}

		throw new IllegalStateException("Cannot check permission " + permName);
	}

	/**
	 * Dispatches menu taps. Logout is handled first and works offline; any other tap does nothing
	 * when NOTE.isNetworkAvailable reports no network. Buttons that launch a screen set isBusy so
	 * a double tap cannot start two activities, and most then finish this menu using
	 * FLAG_ACTIVITY_CLEAR_TOP.
	 */
	public void onClick(View v) {
		MyApp global = (MyApp) this.getApplicationContext();

		if (v.getId() == R.id.btnLogout) {
			ConfirmLogin();
		}

		else if (!NOTE.isNetworkAvailable(this))
			return;

		// Make Reservation clears A4_trip_list's static payment-type backup before a new booking.
		// On API 23 and later location permission is required. If it is missing, isBusy is
		// released, because the permission result replays this action through flag.
		if (v == btnMakeRes) {
			A4_trip_list.PaymentTypeBackup = "";
			flag = 1;
			if (!isBusy) {
				isBusy = true;
				if (Build.VERSION.SDK_INT >= 23) {
					if (!isPermissionGranted(ACCESS_FINE_LOCATION)) {
						isBusy = false;
						ActivityCompat.requestPermissions(this,
								new String[] { ACCESS_FINE_LOCATION },
								1116);
					} else {
						// Permission is granted
						global.setFacebook(true);
						// With office hours enabled, LOAD_OFFICE_HOUR runs first; its reply stores
						// the hours in MyApp and then opens the booking screen.
						if (global.getLoginP().getEnableOfficeHours() != 0) {
							new TaskProcess(LOAD_OFFICE_HOUR)
									.execute(LOAD_OFFICE_HOUR);
						} else
							gotoMakeReservation();
					}
				} else {
					global.setFacebook(true);
					if (global.getLoginP().getEnableOfficeHours() != 0) {
						new TaskProcess(LOAD_OFFICE_HOUR)
								.execute(LOAD_OFFICE_HOUR);
					} else
						gotoMakeReservation();
				}
			}
		} else if (v == btnPreferences) {
			if (!isBusy) {
				isBusy = true;
				Intent next = new Intent();
				next.putExtra("isFromMenu", true);
				next.setClass(this, A5_Profile.class);
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(next);
				finish();
			}
		} else if (v == btnGetRates) {
			// Get Rates follows the same permission pattern, then restores the global profile from
			// this screen's copy if MyApp lost it.
			flag = 3;
			if (!isBusy) {
				isBusy = true;
				if (Build.VERSION.SDK_INT >= 23) {
					if (!isPermissionGranted(ACCESS_FINE_LOCATION)) {
						isBusy = false;
						ActivityCompat.requestPermissions(this,
								new String[] { ACCESS_FINE_LOCATION },
								1116);
					} else {
						// Permission is granted
						if (global.isRestored()) {
							global.setRestored(false);
						}
						if (global.getProfile() == null) {
							if (profile != null) {
								global.setProfile(profile);
							}
						}
						global.setFacebook(true);
						Intent next = new Intent();
						next.putExtra("isFromMenu", true);
						next.setClass(this, A7_Get_Rate.class);
						next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(next);
						finish();
					}
				} else {
					if (global.isRestored()) {
						global.setRestored(false);
					}
					if (global.getProfile() == null) {
						if (profile != null) {
							global.setProfile(profile);
						}
					}
					global.setFacebook(true);
					Intent next = new Intent();
					next.putExtra("isFromMenu", true);
					next.setClass(this, A7_Get_Rate.class);
					next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(next);
					finish();
				}
			}
		} else if (v == btnMyTrips) {
			// My Trips passes the last locate-chauffeur trip id, which may be null or empty, to
			// the trip list.
			flag = 5;
			if (!isBusy) {
				isBusy = true;
				if (Build.VERSION.SDK_INT >= 23) {
					if (!isPermissionGranted(ACCESS_FINE_LOCATION)) {
						isBusy = false;
						ActivityCompat.requestPermissions(this,
								new String[] { ACCESS_FINE_LOCATION },
								1116);
					} else {
						// Permission is granted
						Intent next = new Intent();
						next.putExtra("isFromMenu", true);
						next.putExtra("sTripID_For_Locate_Chauffeur",
								sTripID_For_Locate_Chauffeur);
						next.setClass(this, A4_trip_list.class);
						next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(next);
						finish();
					}
				} else {
					Intent next = new Intent();
					next.putExtra("isFromMenu", true);
					next.putExtra("sTripID_For_Locate_Chauffeur",
							sTripID_For_Locate_Chauffeur);
					next.setClass(this, A4_trip_list.class);
					next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(next);
					finish();
				}
			}
		} else if (v == btnContact_us) {
			if (!isBusy) {
				isBusy = true;
				Intent next = new Intent();
				next.putExtra("isFromMenu", true);
				next.setClass(this, A3_menu_contact_us.class);
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(next);
				finish();
			}
		} else if (v == btnVehicle_On_Demand) {
			// Vehicle on Demand needs a location: the cached best location is used when present,
			// otherwise MyLocation is asked for one behind a spinner. The address lookup then runs
			// as GET_CURRENT_ADDRESS, and its reply starts the book-now request.
			flag = 2;
			if (!isBusy) {
				isBusy = true;
				if (Build.VERSION.SDK_INT >= 23) {
					if (!isPermissionGranted(ACCESS_FINE_LOCATION)) {
						isBusy = false;
						ActivityCompat.requestPermissions(this,
								new String[] { ACCESS_FINE_LOCATION },
								1116);
					} else {
						// Permission is granted
						if(global.getBestMyLocation()!=null){
							new TaskProcess(GET_CURRENT_ADDRESS)
							.execute(GET_CURRENT_ADDRESS);
						}else{
							final MyProcessBar ProgressBar = new MyProcessBar(A3_menu.this,
									android.R.style.Theme_Translucent_NoTitleBar);
							ProgressBar.show();
							new MyLocation(A3_menu.this).getLocation(new MyLocation.LocationResult() {
							    @Override
							    public void gotLocation(Location location) {
							       ProgressBar.dismiss();
							       if(location!=null){
							    	   ((MyApp)getApplicationContext()).setBestMyLocation(location);
							    	   new TaskProcess(GET_CURRENT_ADDRESS)
										.execute(GET_CURRENT_ADDRESS);
							       }else{
							    	   OnEventDialogInterface o = new OnEventDialogInterface() {
											@Override
											public void returnDialong_ButtonLeftRight(
													final Dialog dialog,Button btnLeft, Button btnRight) {
												dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
													@Override
													public void onCancel(
															DialogInterface dialog) {
														isBusy = false;
													}
												});
												btnRight.setOnClickListener(new OnClickListener() {
													@Override
													public void onClick(View v) {
														isBusy = false;
														dialog.cancel();
													}
												});
											}
										};
										NOTE.MsgBox_Chuan(A3_menu.this, 17,
												"", 17,
												"Please check your location service to allow cyreTra determine your current location.",
												"",
												"OK",o);
							       }
							    }
							});
						}
					}
				} else {
					if(global.getBestMyLocation()!=null){
						new TaskProcess(GET_CURRENT_ADDRESS)
						.execute(GET_CURRENT_ADDRESS);
					}else{
						final MyProcessBar ProgressBar = new MyProcessBar(A3_menu.this,
								android.R.style.Theme_Translucent_NoTitleBar);
						ProgressBar.show();
						new MyLocation(A3_menu.this).getLocation(new MyLocation.LocationResult() {
						    @Override
						    public void gotLocation(Location location) {
						       ProgressBar.dismiss();
						       if(location!=null){
						    	   ((MyApp)getApplicationContext()).setBestMyLocation(location);
						    	   new TaskProcess(GET_CURRENT_ADDRESS)
									.execute(GET_CURRENT_ADDRESS);
						       }else{
						    	   OnEventDialogInterface o = new OnEventDialogInterface() {
										@Override
										public void returnDialong_ButtonLeftRight(
												final Dialog dialog,
												Button btnLeft, Button btnRight) {
											dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
												@Override
												public void onCancel(
														DialogInterface dialog) {
													isBusy = false;
												}
											});
											btnRight.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													isBusy = false;
													dialog.cancel();

												}
											});
										}
									};
									NOTE.MsgBox_Chuan(A3_menu.this, 17,
											"", 17,
											"Please check your location service to allow cyreTra determine your current location.",
											"",
											"OK",o);
						       }
						    }
						});
					}
				}
			}
		} else if (v == btnViewReceipts) {
			if (!isBusy) {
				isBusy = true;
				Intent next = new Intent();
				next.putExtra("isFromMenu", true);
				next.setClass(this, A6_Receipt_List.class);
				next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(next);
				finish();
			}
		} else if (v == btnLocateChauffeur) {
			// Not guarded by isBusy. A repeat tap within 30 seconds of the previous call reuses
			// the cached trips in GoToLocateChauffeur instead of calling the server.
			flag = 4;
			if (Build.VERSION.SDK_INT >= 23) {
				if (!isPermissionGranted(ACCESS_FINE_LOCATION)) {
					isBusy = false;
					ActivityCompat.requestPermissions(this,
							new String[] { ACCESS_FINE_LOCATION },
							1116);
				} else {
					// Permission is granted
					sTripID_For_Locate_Chauffeur = "";
					GoToLocateChauffeur();
				}
			} else {
				sTripID_For_Locate_Chauffeur = "";
				GoToLocateChauffeur();
			}
		}
		else if(v==ivBPweb){
			// Opens the bonus program document dialog; its cancel listener releases isBusy.
			DialogBonusProgramIntroduce(this);
		}
	}

	/**
	 * Handles returns from child screens started for a result; isBusy is released first because
	 * any pending launch has finished. Trip choices from the chauffeur chooser feed the passenger
	 * load, and a result from the vehicle map re-enters GoToLocateChauffeur with
	 * isBackFromMyVehicle set. The book-now screens pass control back and forth through
	 * VEHICLE_ON_DEMAND and BOOK_NOW_RELOAD.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		MyApp global = (MyApp) this.getApplicationContext();
		global.setExitMakeReservation(false);
		// The chooser returns the trip id as "sTripID". Passengers load first, and their reply
		// starts the trip-detail load that opens the map.
		if (requestCode == LOAD_LOCAL_CHAUFFEUR) {
			// request trip id
			if (resultCode == Activity.RESULT_OK) {
				sTripID_For_Locate_Chauffeur = data.getStringExtra("sTripID");
				new TaskProcess(LOAD_PASSENGER).execute(LOAD_PASSENGER);
			}
		} else if (requestCode == LOAD_LOCAL_CHAUFFEUR_EN) {
			// request trip id
			if (resultCode == Activity.RESULT_OK) {
				sTripID_For_Locate_Chauffeur = data.getStringExtra("sTripID");
				new TaskProcess(LOAD_PASSENGER_EN).execute(LOAD_PASSENGER_EN);
			}
		} 
		else if (requestCode == MY_VEHICLE) {
			//Back From map my vehicle
			if (resultCode == Activity.RESULT_OK) {
				// Without this flag, a one-trip list would send the user straight back into the
				// map they just left.
				isBackFromMyVehicle = true;
				GoToLocateChauffeur();
			}
		} 
		else if (requestCode == MAKE_RESERVATION) {
			// A cancelled booking discards both the reservation draft and its backup.
			if (resultCode == Activity.RESULT_CANCELED) {
				global.setReservation_BS(null);
				global.setReservation_Backup(null);
			}
		}
		else if (requestCode == VEHICLE_ON_DEMAND) {
			// On OK, BN_0_Main opens with the pickup point and order time, and its result comes
			// back here as BOOK_NOW_RELOAD. On cancel, the request is cancelled on the server
			// using the id from the result, or from MyApp's ReservationNow when no data came back.
			// Result code 1 (RESULT_FIRST_USER) opens the trip list instead.
			if (resultCode == Activity.RESULT_OK) {
				Intent next = new Intent();
				next.putExtra("PickupLatitude",
						data.getDoubleExtra("PickupLatitude", 0));
				next.putExtra("PickupLongitude",
						data.getDoubleExtra("PickupLongitude", 0));
				next.putExtra("TimeOrder", data.getStringExtra("TimeOrder"));
				next.setClass(this, BN_0_Main.class);
				startActivityForResult(next, BOOK_NOW_RELOAD);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// call cancel
				if (data != null) {
					sIDcancel = data.getStringExtra("ReqCurrID");
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL)
							.execute(VEHICLE_ON_DEMAND_CANCEL);
				} else {
					sIDcancel = global.getReservationNow().getReqCurrID();
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL)
							.execute(VEHICLE_ON_DEMAND_CANCEL);
				}
			} else if (resultCode == 1) {
				if (!isBusy) {
					isBusy = true;
					Intent next = new Intent();
					next.putExtra("isFromMenu", true);
					next.setClass(this, A4_trip_list.class);
					next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(next);
					finish();
				}
			}

		} else if (requestCode == BOOK_NOW_RELOAD) {
			// On OK, the vehicle-on-demand screen reopens with isReload set, which closes the loop
			// with VEHICLE_ON_DEMAND. Cancel works as above, and result code 1 shows the trip list
			// for a result under TRIP_LIST.
			if (resultCode == Activity.RESULT_OK) {
				Intent next = new Intent();
				next.putExtra("timeBeginVOD",
						data.getStringExtra("timeBeginVOD"));
				next.putExtra("PickupLatitude",
						data.getDoubleExtra("PickupLatitude", 0));
				next.putExtra("PickupLongitude",
						data.getDoubleExtra("PickupLongitude", 0));
				next.putExtra("isReload", true);
				next.setClass(this, BN_0_Vehicle_On_Demand.class);
				startActivityForResult(next, VEHICLE_ON_DEMAND);
			} else if (resultCode == Activity.RESULT_CANCELED) {
				if (data != null) {
					sIDcancel = data.getStringExtra("ReqCurrID");
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL)
							.execute(VEHICLE_ON_DEMAND_CANCEL);
				} else {
					sIDcancel = global.getReservationNow().getReqCurrID();
					new TaskProcess(VEHICLE_ON_DEMAND_CANCEL)
							.execute(VEHICLE_ON_DEMAND_CANCEL);
				}

			}
			else if (resultCode == 1) {
				// see trip
				Intent next = new Intent();
				next.putExtra("isFromVOD", true);
				next.setClass(this, A4_trip_list.class);
				startActivityForResult(next, TRIP_LIST);

			}
		}
	}

	/**
	 * Called from TaskProcess.doInBackground, so Geocoder.getFromLocation blocks a worker thread
	 * rather than the UI. The first geocoder result fills itemPUDO; if geocoding throws,
	 * Connect.getGeoPoint is tried for a landmark string. Only a non-blank sAddress creates a
	 * fresh book-now reservation and sets isHaveAddress, which onPostExecute needs before sending
	 * the request.
	 */
	private void setPickup(Location location) {
		MyApp global = (MyApp) this.getApplicationContext();
		PickupLatitude = location.getLatitude();
		PickupLongitude = location.getLongitude();
		itemPUDO = new BS_Pudo();
		itemPUDO.setPudoType(0);

		try {
			Geocoder geocoder = new Geocoder(this, Locale.getDefault());
			final List<Address> addresses = geocoder.getFromLocation(
					location.getLatitude(), location.getLongitude(), 2);

			// Up to two results are requested but only the first is used. A missing state or
			// postal code becomes an empty string.
			if (addresses.size() > 0) {
				itemPUDO.setCountry(addresses.get(0).getCountryName());
				itemPUDO.setCity(addresses.get(0).getLocality());
				itemPUDO.setStreet(addresses.get(0).getAddressLine(0));
				if (addresses.get(0).getAdminArea() != null) {
					itemPUDO.setState(NOTE.getState(addresses.get(0)
							.getAdminArea()));
				} else {
					itemPUDO.setState("");
				}
				if (addresses.get(0).getPostalCode() != null) {
					itemPUDO.setZipCode(addresses.get(0).getPostalCode());
				} else {
					itemPUDO.setZipCode("");
				}
				// A null locality shows up as ", null" after concatenation and is removed, so "12
				// Main St, null" becomes "12 Main St".
				sAddress = itemPUDO.getStreet() + ", " + itemPUDO.getCity();
				sAddress = sAddress.replace(", null", "");
				itemPUDO.setLandMark(sAddress);
			}
		} catch (Exception ex) {
			Log.e("error : setPickup", ex.toString());
			try {
				sAddress = Connect.getGeoPoint(null, location.getLatitude(),
						location.getLongitude(), this);
				itemPUDO.setLandMark(sAddress);
			} catch (Exception ex2) {
				Log.e("error 1 : setPickup", ex2.toString());
			}
		}

		// If neither lookup produced text, sAddress keeps its previous value. With the initial
		// empty value no reservation is made, and GET_CURRENT_ADDRESS shows the location message.
		if (!sAddress.trim().equals("")) {
			global.setReservation_BN(new Reservation_BS());
			global.setReservationNow(new BN_ReservationNow_2());
			// currentDate becomes the pickup time shown in PUDateTime and is later sent as
			// ReqPickTime. timeBeginVOD records when this book-now attempt began.
			currentDate = NOTE.getDateFromCurrentDate_AddMinutes(5);
			String PUDateTime = NOTE.convertDateToString(currentDate,
					"EEE MMMM dd, yyyy h:mm a");
			global.getReservation_BN().setPUDateTime(PUDateTime);
			timeBeginVOD = NOTE.convertDateToString(new Date(),
					"MM/dd/yyyy HH:mm");

			// Appends a type-0 and a type-2 stop, then swaps the first element for the geocoded
			// pickup. On an empty list this leaves [pickup, type-2 stop].
			BS_Pudo p = new BS_Pudo();
			p.setPudoType(0);
			global.getReservation_BN().getPUDO_List().add(p);

			p = new BS_Pudo();
			p.setPudoType(2);
			global.getReservation_BN().getPUDO_List().add(p);
			global.getReservation_BN().getPUDO_List().remove(0);
			global.getReservation_BN().getPUDO_List().add(0, itemPUDO);
			// Either level of the default setting may be null; in that case sVehicleID keeps its
			// earlier value.
			if (global.getDefaultSetting() != null) {
				if (global.getDefaultSetting().getVehicleType() != null) {
					sVehicleID = global.getDefaultSetting().getVehicleType();
				}
			}
			isHaveAddress = true;
		}
	}

	/**
	 * Decides where locate-chauffeur goes from a non-empty trip list. With one trip, its
	 * passengers load, then its details, which opens the map; if the user has just come back from
	 * that map, only the flag is cleared. With two or more trips, A8_Locate_Chauffeur opens with
	 * the current trip preselected, and its choice returns in onActivityResult under
	 * LOAD_LOCAL_CHAUFFEUR_EN.
	 */
	private void LocateChauffeurData(ArrayList<Trip_List_Item_Parent> data) {
        if (data.size() < 2 && isBackFromMyVehicle) {
            isBackFromMyVehicle = false;
            return;
        } else if (data.size() < 2) {
            sTripID_For_Locate_Chauffeur = data.get(0).getTripID();
			new TaskProcess(LOAD_PASSENGER_EN).execute(LOAD_PASSENGER_EN);
		} 
        else {
            Intent next = new Intent();
            next.putExtra("sTripID_Selected", sTripID_For_Locate_Chauffeur);
            next.setClass(this, A8_Locate_Chauffeur.class);
            startActivityForResult(next, LOAD_LOCAL_CHAUFFEUR_EN);
        }
	}

	/**
	 * Fetches the trip list from the server at most once per 30 seconds, measured from the
	 * previous call, and reuses MyApp's cached list in between. For example, calls at 0 s, 20 s
	 * and 45 s load, reuse, reuse, because each call moves datenow; a call at 80 s loads again. If
	 * a reuse finds no cached list, the button is disabled.
	 */
	private void GoToLocateChauffeur() {
		if (datenow == null) {
			datenow = new Date();
			new TaskProcess(LOAD_LOCAL_CHAUFFEUR_EN)
					.execute(LOAD_LOCAL_CHAUFFEUR_EN);
		}
		else {
			final Date datenew = new Date();
			long distance = datenew.getTime() - datenow.getTime();
			if (distance > 30000) {
				new TaskProcess(LOAD_LOCAL_CHAUFFEUR_EN)
						.execute(LOAD_LOCAL_CHAUFFEUR_EN);
			} 
			else {
				final ArrayList<Trip_List_Item_Parent> data = ((MyApp) this.getApplicationContext()).getLocateChauffeurData();
				if (data != null)
				{
					LocateChauffeurData(data);
				}
				else {
					btnLocateChauffeur.setEnabled(false);
				}
			}
			datenow = datenew;
		}
	}

	/**
	 * Clears MyApp's book-return flag, then replaces the menu with BS_0_Main.
	 */
	private void gotoMakeReservation() {

		Intent next = new Intent();
		next.putExtra("isFromMenu", true);

		MyApp global = ((MyApp) this.getApplicationContext());
		global.setisBookReturn(false);
		next.setClass(this, BS_0_Main.class);

		next.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(next);
		finish();
	}

	
	/**
	 * Shows the bonus program document from the login parameters in a WebView dialog with
	 * JavaScript enabled. Only the first bottom button stays visible, and it closes the dialog.
	 * Link taps load inside the same WebView, the spinner follows page loads, a load error shows
	 * an offline toast, and cancelling releases isBusy.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void DialogBonusProgramIntroduce(final Context context) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a3_dialog_bonus_program);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		Button btnBottom1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
		Button btnBottom2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		Button btnBottom3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		Button btnBottom4 = (Button) dialog.findViewById(R.id.btn_bottom_4);
		btnBottom2.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.INVISIBLE);
		btnBottom4.setVisibility(View.INVISIBLE);

		tvTitle.setText("Bonus Program");
		final WebView wvBonusProgram = (WebView) dialog.findViewById(R.id.wvBonusProgram);
		final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar1);
		
		final MyApp global = ((MyApp) this.getApplicationContext());
		wvBonusProgram.setWebViewClient(new WebViewClient() {

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);

			}

			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
			}

			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				Toast.makeText(context, "The Internet connection appears to be offline.", Toast.LENGTH_LONG).show();
			}
			
		});
		wvBonusProgram.getSettings().setJavaScriptEnabled(true);
		wvBonusProgram.loadUrl(global.getLoginP().getBonusProgramDocumentURL());
		
		NOTE.setTextFont(this, Color.BLACK, btnBottom1);
		btnBottom1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Runs one server call, chosen by an integer passed both to the constructor and to execute.
	 * The constructor value decides whether a progress dialog shows; the execute value picks the
	 * request in doInBackground, so callers pass the same code to both. The result is the request
	 * code, a separator string, then the reply, which onPostExecute splits to dispatch on the
	 * code.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private int CASE;
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled; onCancelled then dismisses the spinner and
			// resets stopTimer and isBusy.
			if (!NOTE.isNetworkAvailable(A3_menu.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A3_menu.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			// Message-count and locate-chauffeur-list loads run without a spinner; every other
			// case shows a cancellable one.
			if(LOAD_NEW_MESSAGE_COUNT_EN != CASE 
					&&  LOAD_LOCAL_CHAUFFEUR_EN != CASE){
				if (!ProgressBar.isShowing() || ProgressBar == null)
					ProgressBar.show();
			}
		}

		public TaskProcess(int _switch) {
			CASE = _switch;
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			stopTimer = false;
			isBusy = false;
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		/**
		 * Builds the request map and web-service function name for the code in params[0], off the
		 * UI thread. Plain variants send named parameters. EN variants put the same kinds of
		 * values in a fixed order, each followed by the [[ENCRYPT]] marker, pass the string to
		 * NOTE.encryptEN and send it as TokenizedParams with the "102_" prefix. Each field's
		 * meaning depends on its position, so reordering changes the request.
		 */
		@Override
		protected String doInBackground(Integer... params) {
			MyApp global = (MyApp) A3_menu.this.getApplicationContext();
			final String sUIUD = global.getsUIUD();
			final String sUserID = global.getsCustomerID();
			final String URL = global.getURL(A3_menu.this);

			Map<String, String> request = new HashMap<String, String>();
			String function = "";

			if (params[0] == LOAD_TRIP_DETAIL) {
				request.put("tripID", sTripID_For_Locate_Chauffeur);
				request.put("sUIUD", global.getsUIUD());
				request.put("sUserID", global.getsUserID());
				request.put("iRequestFrom", "-1");
				request.put("employeeType", "Customer");
				function = "GetReservationDetailForChauffeurs";
			} else if (params[0] == LOAD_TRIP_DETAIL_EN) {
				// Trip id, UIUD, user id, "-1" and "Customer" in the plain request's order, plus
				// one trailing app tag.
				String parasEN = sTripID_For_Locate_Chauffeur + "[[ENCRYPT]]";
				parasEN += global.getsUIUD() + "[[ENCRYPT]]";
				parasEN += global.getsUserID() + "[[ENCRYPT]]";
				parasEN += "-1[[ENCRYPT]]";
				parasEN += "Customer[[ENCRYPT]]";
				
				parasEN += "iLivery[[ENCRYPT]]";

				request.put("TokenizedParams",
						"102_" + NOTE.encryptEN(parasEN));
				function = "GetReservationDetailForChauffeursEN";
			} else if (params[0] == LOAD_PUDO) {
				request.put("sRequestType", "PUDOADDRESSESLIST");
				request.put("sValue", "::" + sTripID_For_Locate_Chauffeur);
				function = "getDataListFor";
			
			} else if (params[0] == LOAD_PUDO_EN) {
				
				// Starts with an empty field and has a second empty field after the request type.
				// The value is "::" plus the trip id, as in the plain variant.
				String parasEN = "" + "[[ENCRYPT]]";
				parasEN += "PUDOADDRESSESLIST[[ENCRYPT]]";
				parasEN += "[[ENCRYPT]]";
				parasEN += "::" + sTripID_For_Locate_Chauffeur + "[[ENCRYPT]]";
				request.put("TokenizedParams","102_" + NOTE.encryptEN(parasEN));
				function = "getDataListForEN";
			}
			else if (params[0] == LOAD_PASSENGER) {
				request.put("sUIUD", global.getsUIUD());
				request.put("sUserID", global.getsUserID());
				request.put("sRequestType", "PASSENGERSLIST");
				request.put("sValue", "DISPATCH::" + sTripID_For_Locate_Chauffeur);
				function = "getDataListFor";
			} else if (params[0] == LOAD_PASSENGER_EN) {
				// UIUD, request type, user id, then the DISPATCH:: value; user id and request type
				// come in the opposite order to the plain map's put calls.
				String parasEN = global.getsUIUD() + "[[ENCRYPT]]";
				parasEN += "PASSENGERSLIST[[ENCRYPT]]";
				parasEN += global.getsUserID() + "[[ENCRYPT]]";
				parasEN += "DISPATCH::" + sTripID_For_Locate_Chauffeur + "[[ENCRYPT]]";
				request.put("TokenizedParams","102_" + NOTE.encryptEN(parasEN));
				function = "getDataListForEN";
			}
			// Message
			else if (params[0] == LOAD_NEW_MESSAGE_COUNT) {
				request.put("sTripID", "");
				request.put("sFromUserID", sUserID);
				request.put("sToUserID", sUserID);
				request.put("sMessage", "");
				request.put("sType", "2:Count");
				request.put("sUIUD", sUIUD);
				request.put("iPriority", "3");
				request.put("sDeviceToken", "");
				function = "processDispatchingMessage";
			} else if (params[0] == LOAD_NEW_MESSAGE_COUNT_EN) {
				// App Parameters
				String str = "" + "[[ENCRYPT]]";
				// Mirrors the plain LOAD_NEW_MESSAGE_COUNT fields in order: the same user id as
				// sender and receiver, "2:Count" as type, priority "3", then an extra app-name
				// field.
				str += sUserID + "[[ENCRYPT]]";
				str += sUserID + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "2:Count" + "[[ENCRYPT]]";
				str += sUIUD + "[[ENCRYPT]]";
				str += "3" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";

				str += "cyreTra" + "[[ENCRYPT]]";

				request.put("TokenizedParams", "102_" + NOTE.encryptEN(str));
				function = "processDispatchingMessageEN";
			}
			else if (params[0] == LOAD_LOCAL_CHAUFFEUR) {
				// Asks for this customer's trips with today as sFromDate, no end date and status
				// list "All"; the list that comes back feeds LocateChauffeurData.
				request.put("entityID", global.getsCustomerID());
				request.put("employeeType", global.getEntityType());
				request.put("iFarmOutIsChauffeur", "0");
				request.put("sUIUD", global.getsUIUD());
				request.put("iTripStage", "0");
				request.put("sAirportCD", "");
				request.put("sFromDate",
						NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
				request.put("sToDate", "");
				request.put("sExclusiveUser", "0");
				request.put("sStatusList", "All");
				request.put("sGroupName", "");
				request.put("sPassengerName", "");
				request.put("iArchiveTrip", "0");
				request.put("sLongitude", "");
				request.put("sLatitude", "");
				request.put("sPO", "");
				request.put("sPlacedBy", "");
				request.put("sTripID", "");

				function = "GetReservationListOnPhone";
			} else if (params[0] == LOAD_LOCAL_CHAUFFEUR_EN) {
				// App Parameters
				String str = "" + global.getsCustomerID() + "[[ENCRYPT]]";
				// The 18 fields follow the plain request's order from the customer id onward. The
				// final bare marker supplies the empty trip-id field.
				str += global.getEntityType() + "[[ENCRYPT]]";
				str += "0" + "[[ENCRYPT]]";
				str += global.getsUIUD() + "[[ENCRYPT]]";
				str += "0" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += NOTE.convertDateToString(new Date(), "MM/dd/yyyy")
						+ "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "0" + "[[ENCRYPT]]";
				str += "All" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "0" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";
				str += "" + "[[ENCRYPT]]";

				str += "[[ENCRYPT]]";

				request.put("TokenizedParams", "102_" + NOTE.encryptEN(str));
				function = "GetReservationListOnPhoneEN";
			} else if (params[0] == LOG_OUT) {
				request.put("entityID", global.getsUserID());
				request.put("sEntityName", "Customer");
				request.put("sEntityType", "Customer");
				request.put("sAppType", "Android");
				request.put("sAppName", "cyreTra");
				function = "LogOut";
			} else if (params[0] == VEHICLE_ON_DEMAND) {
				// The book-now request is a JSON object in sData, sent through VODconnect rather
				// than Connect, and returns early with its own tagged result. It differs from the
				// cancel below only in ReqType 4 against 1, ReqStatus 0 against 4, and ReqCurrID 0
				// against sIDcancel.
				Map<String, String> parameters = new HashMap<String, String>();

				request.put("AppType", "1");
				request.put("ReqType", "4");
				request.put("sUIUD", global.getsUIUD());
				request.put("sUserID", global.getsUserID());

				parameters.put("ReqCustID", global.getsCustomerID());
				parameters.put("ReqLat", "" + PickupLatitude);
				parameters.put("ReqLong", "" + PickupLongitude);
				parameters.put("ReqCustAddr", sAddress);
				parameters.put("ReqWaitingMinues", "" + waitTimeBookNow);
				// currentDate is set by setPickup, so a successful GET_CURRENT_ADDRESS must come
				// first.
				parameters.put("ReqPickTime",
						NOTE.convertDateToString(currentDate,
								"MM/dd/yyyy HH:mm:ss"));

				parameters.put("ReqVehicleTypeID", sVehicleID);
				parameters.put("ReqStatus", "0");
				parameters.put("ReqCurrID", "0");

				parameters.put("ReqPrevID", "0");

				// data
				request.put("sData", Connect.buildParameterJSON(parameters));

				return params[0]
						+ "\u00ef\u00bf\u00bd"
						+ VODconnect.WebService(URL, "processReservationNow",
								request);
			} else if (params[0] == VEHICLE_ON_DEMAND_CANCEL) {
				// Resends the original pickup fields with sIDcancel as ReqCurrID. The coordinates
				// and currentDate still hold the values setPickup stored.
				Map<String, String> parameters = new HashMap<String, String>();

				request.put("AppType", "1");
				request.put("ReqType", "1");
				request.put("sUIUD", global.getsUIUD());
				request.put("sUserID", global.getsUserID());

				parameters.put("ReqCustID", global.getsCustomerID());
				parameters.put("ReqLat", "" + PickupLatitude);
				parameters.put("ReqLong", "" + PickupLongitude);
				parameters.put("ReqCustAddr", sAddress);
				parameters.put("ReqWaitingMinues", "" + waitTimeBookNow);

				parameters.put("ReqPickTime",
						NOTE.convertDateToString(currentDate,
								"MM/dd/yyyy HH:mm:ss"));

				parameters.put("ReqVehicleTypeID", sVehicleID);
				parameters.put("ReqStatus", "4");
				parameters.put("ReqCurrID", sIDcancel);

				parameters.put("ReqPrevID", "0");

				// data
				request.put("sData", Connect.buildParameterJSON(parameters));

				return params[0]
						+ "\u00ef\u00bf\u00bd"
						+ VODconnect.WebService(URL, "processReservationNow",
								request);
			}
			else if (params[0] == GET_CURRENT_ADDRESS) {
				// get address
				setPickup(global.getBestMyLocation());
				// setPickup runs here off the UI thread. The code is sent as the reply part too,
				// so the non-empty check in onPostExecute passes and isHaveAddress decides the
				// outcome.
				return params[0] + "\u00ef\u00bf\u00bd" + GET_CURRENT_ADDRESS; 
			} 
			else if (params[0] == LOAD_OFFICE_HOUR) {
				request.put("sUIUD", sUIUD);
				function = "processCheckBlockDateOfficeHour";
			}

			return params[0] + "\u00ef\u00bf\u00bd"
					+ Connect.WebService(URL, function, request);

		}

		/**
		 * Runs on the UI thread. It hides the spinner, lets the timer tick again and releases
		 * isBusy, then splits the tagged result and acts on its code. The passenger, trip-list and
		 * address handlers start the next TaskProcess, so one tap can chain several calls. Any
		 * exception during parsing or dispatch is logged and swallowed.
		 */
		@Override
		protected void onPostExecute(String s) {
			if (ProgressBar != null && ProgressBar.isShowing())
				ProgressBar.dismiss();
			
			stopTimer = false;
			isBusy = false;
			try {
				String ketqua_parse[] = s.split("\u00ef\u00bf\u00bd");
				// Codes are dispatched only when a non-blank reply follows the separator; an empty
				// reply still completes a LOG_OUT.
				if (ketqua_parse.length > 1
						&& !ketqua_parse[1].trim().equals("")) {
					// A positive count is shown on the badge; zero or less hides it.
					if (ketqua_parse[0].equals("" + LOAD_NEW_MESSAGE_COUNT)) {
						int newMessageCount = pull_parse
								.parserNewMessageCount(ketqua_parse[1]);
						if (tvNewMessageCount != null) {
							if (newMessageCount > 0) {
								tvNewMessageCount.setText(""+newMessageCount);
								tvNewMessageCount.setVisibility(View.VISIBLE);
							} else
								tvNewMessageCount.setVisibility(View.GONE);
						}
					}
					if (ketqua_parse[0].equals("" + LOAD_NEW_MESSAGE_COUNT_EN)) {
						int newMessageCount = pull_parse
								.parserNewMessageCount(ketqua_parse[1]);
						if (tvNewMessageCount != null) {
							if (newMessageCount > 0) {
								tvNewMessageCount.setText(""+newMessageCount);
								tvNewMessageCount.setVisibility(View.VISIBLE);
							} else
								tvNewMessageCount.setVisibility(View.GONE);
						}
					} else if (ketqua_parse[0].equals("" + LOAD_LOCAL_CHAUFFEUR)) {
						// The plain list caches and routes a non-empty result, and otherwise shows
						// a "Don't have trip ID." dialog.
						final ArrayList<Trip_List_Item_Parent> data = Parse
								.parseLocateChauffeur(ketqua_parse[1]);
						if (data != null && data.size() > 0) {
							// save to global data
							((MyApp) A3_menu.this.getApplicationContext())
							.setLocateChauffeurData(data);
							LocateChauffeurData(data);
						} else {
							OnEventDialogInterface o = new OnEventDialogInterface() {
								@Override
								public void returnDialong_ButtonLeftRight(
										final Dialog dialog, Button btnLeft,
										Button btnRight) {
									btnLeft.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();
										}
									});
								}
							};
							String messInfo = "Don't have trip ID.";

							NOTE.MsgBox_Chuan(A3_menu.this, 0,
									"", 17, messInfo,
									"OK", "", o);
						}
					} else if (ketqua_parse[0].equals(""
							+ LOAD_LOCAL_CHAUFFEUR_EN)) {
						final ArrayList<Trip_List_Item_Parent> data = Parse
								.parseLocateChauffeur(ketqua_parse[1]);
						// The EN list is cached in MyApp for GoToLocateChauffeur's 30-second
						// reuse. An empty or unparsable list leaves the old cache in place and
						// shows nothing.
						if (data != null && data.size() > 0) {
							// save to global data
							((MyApp) A3_menu.this.getApplicationContext())
							.setLocateChauffeurData(data);
							LocateChauffeurData(data);
						} 
					} else if (ketqua_parse[0].equals("" + LOG_OUT)) {
						LogOutProcess();
					} else if (ketqua_parse[0].equals("" + VEHICLE_ON_DEMAND)) {
						isBusy=false;
						// The reply is decrypted with VODconnect before parsing. A missing, blank
						// or "0" id shows a no-service message. Otherwise a new
						// BN_ReservationNow_2 holding the id is stored in MyApp, where
						// onActivityResult later finds it for cancellation, and the
						// vehicle-on-demand screen opens.
						Log.i("VOD - Receive Message : ",VODconnect.decrypt(ketqua_parse[1]));
						String reqCurrID = pull_parse
								.parseReservationNow_1(VODconnect
										.decrypt(ketqua_parse[1]));
						if (reqCurrID == null || reqCurrID.trim().equals("") || reqCurrID.trim().equals("0")) {
							DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialog) {
								}
							};
							NOTE.creatMsgBox(
									A3_menu.this,
									17,
									"",
									"No service is available.\nPlease try again later!",
									"OK", onShowListener);
						} else {
							BN_ReservationNow_2 _reservationNow = new BN_ReservationNow_2();
							_reservationNow.setReqCurrID(reqCurrID);
							((MyApp) getApplicationContext())
									.setReservationNow(_reservationNow);
							Intent next = new Intent();
							next.putExtra("PickupLatitude", PickupLatitude);
							next.putExtra("PickupLongitude", PickupLongitude);
							next.putExtra("timeBeginVOD", timeBeginVOD);
							next.setClass(A3_menu.this,
									BN_0_Vehicle_On_Demand.class);
							startActivityForResult(next, VEHICLE_ON_DEMAND);
						}
					} else if (ketqua_parse[0].equals(""
							+ VEHICLE_ON_DEMAND_CANCEL)) {
						Log.i("VOD - Receive Message : ", VODconnect.decrypt(ketqua_parse[1]));
						// After a cancel, the book-now drafts are dropped and MyApp's pickup
						// date-time and as-directed flags are reset.
						MyApp global = (MyApp) getApplicationContext();
						global.setReservation_BN(null);
						global.setReservationNow(null);
						global.setAddPickupDateTime(true);// hien thi
						global.setHideAsDirected(false);// hien thi
					} else if (ketqua_parse[0].equals("" + LOAD_PASSENGER)) {
						// Passengers are kept for the trip-detail result, which hands them to
						// MyApp and checks them for the booker.
						passengerInfo = Parse
								.PassengerInfo(ketqua_parse[1]);
						new TaskProcess(LOAD_TRIP_DETAIL)
								.execute(LOAD_TRIP_DETAIL);
					} else if (ketqua_parse[0].equals("" + LOAD_PASSENGER_EN)) {
						passengerInfo = Parse
								.PassengerInfo(ketqua_parse[1]);
						new TaskProcess(LOAD_TRIP_DETAIL_EN)
								.execute(LOAD_TRIP_DETAIL_EN);
					} 
					else if (ketqua_parse[0].equals("" + LOAD_TRIP_DETAIL)) {
						// Opens the tracking screen for the chosen trip with the chauffeur's
						// phone, name and id, after stopping the GPS alert service. isBooker is
						// true when any passenger's customer id equals the logged-in customer id.
						// The map returns here under MY_VEHICLE.
						final Trip_Detail data = Parse
								.Trip_Detail(ketqua_parse[1]);
						if (data != null) {
							Intent next = new Intent();
							next.putExtra("sTripID",
									sTripID_For_Locate_Chauffeur);
							next.putExtra("FarmStatus", data.getFarmStatus());

							next.putExtra("TrackingMyVehicleURL",
									"");
							next.putExtra("ChauffeurPhone",
									data.getChauffeurPhone());
							next.putExtra("ChauffeurName",
									data.getChauffeurName());
							next.putExtra("ChauffeurID",
									data.getChauffeurID());
							
							final MyApp global = (MyApp) A3_menu.this
									.getApplicationContext();
							NOTE.stopMyService(A3_menu.this
									.getApplicationContext(),
									S2_Alert_GPS_Tracking.class);

							global.setPassengerList(passengerInfo);
							next.putExtra("isBooker", false);
							if (passengerInfo != null) {
								for (int i = 0; i < passengerInfo.size(); i++) {
									if (passengerInfo.get(i).getCustomerID() == global
											.getLoginP().getCustomerID()) {
										next.putExtra("isBooker", true);
										break;
									}
								}
							}
							next.setClass(A3_menu.this,
									A4_trip_list_gps_track_vehicle.class);
							startActivityForResult(next, MY_VEHICLE);
						}
					} 
					else if (ketqua_parse[0].equals("" + LOAD_TRIP_DETAIL_EN)) {
						// Same hand-off to the tracking screen as the plain trip-detail case, used
						// by the EN chain.
						final Trip_Detail data = Parse
								.Trip_Detail(ketqua_parse[1]);
						
						if (data != null) {
							Intent next = new Intent();
							next.putExtra("sTripID",
									sTripID_For_Locate_Chauffeur);
							next.putExtra("FarmStatus", data.getFarmStatus());

							next.putExtra("TrackingMyVehicleURL",
									"");
							next.putExtra("ChauffeurPhone",
									data.getChauffeurPhone());
							next.putExtra("ChauffeurName",
									data.getChauffeurName());
							next.putExtra("ChauffeurID",
									data.getChauffeurID());
							
							final MyApp global = (MyApp) A3_menu.this
									.getApplicationContext();
							NOTE.stopMyService(A3_menu.this
									.getApplicationContext(),
									S2_Alert_GPS_Tracking.class);

							global.setPassengerList(passengerInfo);
							next.putExtra("isBooker", false);
							if (passengerInfo != null) {
								for (int i = 0; i < passengerInfo.size(); i++) {
									if (passengerInfo.get(i).getCustomerID() == global
											.getLoginP().getCustomerID()) {
										next.putExtra("isBooker", true);
										break;
									}
								}
							}
							next.setClass(A3_menu.this,
									A4_trip_list_gps_track_vehicle.class);
							startActivityForResult(next, MY_VEHICLE);
						}
					}
					else if (ketqua_parse[0].equals(""+ GET_CURRENT_ADDRESS)) {
						// isHaveAddress is consumed here, so a later lookup must set it again.
						// With an address the book-now request goes out; without one a location
						// message is shown and isBusy is released once it appears.
						if (isHaveAddress) {
							isHaveAddress = false;
							new TaskProcess(VEHICLE_ON_DEMAND)
									.execute(VEHICLE_ON_DEMAND);
						} else {
							DialogInterface.OnShowListener onShowListener = new DialogInterface.OnShowListener() {
								@Override
								public void onShow(DialogInterface dialog) {
									isBusy = false;
								}
							};
							NOTE.creatMsgBox(A3_menu.this, 17, "",
									"Please check your location service to allow cyreTra determine your current location.",
											"OK", onShowListener);
						}
					}
					else if (ketqua_parse[0].equals("" + LOAD_OFFICE_HOUR)) {
						// Office hours are stored in MyApp before the booking screen opens, so
						// that screen can read them.
						final ArrayList<OfficeHour> list=Parse.BlockDateOfficeHour(ketqua_parse[1]);
						((MyApp)A3_menu.this.getApplicationContext()).setOfficeHour(list);
						gotoMakeReservation();
					}
				}else if (ketqua_parse[0].equals("" + LOG_OUT)) {
					LogOutProcess();
				}
				else if (ketqua_parse[0].equals("" + 0)) {
					// remove booking.
					MyApp global = (MyApp) getApplicationContext();
					global.setReservation_BN(null);
					global.setReservationNow(null);
				}

			} catch (Exception ex) {
				MyLog.e("error :", ex.toString());
			}

		}
	}

	/**
	 * Counts one-second ticks on the timer thread and, on the UI thread, reloads the
	 * unread-message count every sSeconds ticks, or at once when MyApp says the message box was
	 * closed. stopTimer is set during the reload, so ticks pause until onPostExecute or
	 * onCancelled clears it. With no network it is cleared right away and counting restarts from
	 * zero.
	 */
	private class TimerRefresh extends TimerTask {
		MyApp global;

		public TimerRefresh(Timer timer) {
			global = (MyApp) A3_menu.this.getApplicationContext();
		}

		@Override
		public void run() {
			if (!stopTimer) {
				// sIndex is incremented on the timer thread but compared and reset on the UI
				// thread. With sSeconds 60, the reload fires on the 60th tick, about a minute
				// after the last reset.
				sIndex++;
				A3_menu.this.runOnUiThread(new Runnable() {
					public void run() {
						// reload the message count every sSeconds ticks or when the message box was closed
						if (sSeconds - sIndex == 0
								|| global != null && global.isClosedBoxMessage()) {
							stopTimer = true;
							sIndex = 0;
							global.setClosedBoxMessage(false);
							if (NOTE.isNetworkAvailable_NoSMS(A3_menu.this)) {
								new TaskProcess(LOAD_NEW_MESSAGE_COUNT_EN)
										.execute(LOAD_NEW_MESSAGE_COUNT_EN);
								MyLog.w("A3_menu - timer",
										"RELOAD ................................");
							} else {
								stopTimer = false;
							}
						}
					}
				});
			}
		}
	}

	/**
	 * Plain holder for one computed position in onWindowFocusChanged's five-button ring; x and y
	 * are margins in pixels.
	 */
	public class Point {
		public double x, y;
	}
}
