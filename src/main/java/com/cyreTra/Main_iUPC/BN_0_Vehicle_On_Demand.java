/*
 * Runs the pick-me-up-now booking step: it fills a summary of pickup time, pickup, dropoff,
 * passenger, vehicle and payment from the shared MyApp store, then asks the server for an
 * immediate vehicle. On a fresh start, TaskProcess runs a chain of requests: the profile, then the
 * vehicle types, then the notification options, and finally LoadData copies those defaults into
 * the store's reservation and the rows. Tapping a row opens an editor screen, and onActivityResult
 * redraws that row from the store's reservation. Continue starts a server request cycle: a reload
 * step that gets a new request id when the booking is stale or was changed, then repeated status
 * polls until a vehicle is offered, refused or the user gives up. The outcome goes back to the
 * caller through setResult, either directly or after a map screen.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BN_0_Vehicle_On_Demand extends A0_Activity_Setting implements OnClickListener {
	/**
	 * Set from the default card type in LoadData and from the pay type after the payment editor
	 * returns. Continue is refused while it is false.
	 */
	private boolean isHavePayment;
	/**
	 * Starts false and is set only when the dropoff editor returns a non-empty display text.
	 * Continue therefore stays blocked until a dropoff has been chosen from this screen.
	 */
	private boolean isHaveDropoff;
		
	/**
	 * Each summary row uses three TextViews: the first is a placeholder title shown while the row
	 * is empty, and the second and third are the label and value shown once a value exists (see
	 * showTextView).
	 */
	private TextView tvPickupTime1, tvPickupTime2, tvPickupTime3;
	private TextView tvPickup1, tvPickup2, tvPickup3;
	private TextView tvDropoff1, tvDropoff2, tvDropoff3;
	private TextView tvPassenger1, tvPassenger2, tvPassenger3;
	private TextView tvVehicle1, tvVehicle2, tvVehicle3;
	private TextView tvPayment1, tvPayment2, tvPayment3;
	
	private LinearLayout linearPickupTime;
	private LinearLayout linearPickup;
	private LinearLayout linearDropoff;
	private LinearLayout linearVehicle;
	private LinearLayout linearPayment;
	
	private ScrollView scrollView;
	/**
	 * Panel shown while the server search runs. onCancelled and the NO choice in DialogProblem
	 * hide it again.
	 */
	private LinearLayout linearCheckingVehicle;
	
	private Button btnBack;
	private Button btnContinue;
	
	private TextView tvTitle;
	private MyApp store;
	private MyProcessBar ProgressBar;
	private ProfileNotification notification;
	/**
	 * Last reservation parsed from a VEHICLE_ON_DEMAND_MAP reply. It is also stored in the MyApp
	 * store so the dialogs can read it.
	 */
	private BN_ReservationNow_2 reservationNow;
	
	/**
	 * Blocks repeated taps while a request or child screen is pending. onActivityResult,
	 * onPostExecute, onCancelled and the message dialog's cancel listener clear it.
	 */
	private boolean isBusy;
	/**
	 * Read from the launching intent. When true, onCreate skips the loading chain and works on the
	 * reservation already held in the store.
	 */
	private boolean isReload;
	
	/**
	 * Task codes for TaskProcess. The code is passed to execute and also written in front of the
	 * result string, so onPostExecute can tell which request answered.
	 */
	private int LOAD_PROFILE = 0;
	private int LOAD_VEHICLE = 1;
	private int LOAD_NOTIFICATION = 2;
	
	private int LOAD_VEHICLE_EN = 11;
	private int LOAD_PROFILE_EN = 12;
	
	/**
	 * Request codes for startActivityForResult, plus the two server request kinds handled by
	 * TaskProcess. onActivityResult and TaskProcess both compare against these, so the values must
	 * stay distinct.
	 */
	private int VEHICLE_ON_DEMAND_MAP = 3;
	private int VEHICLE_ON_DEMAND_MAP_RELOAD = 4;
	private int PICKUP_TIME = 5;
	private int PICKUP = 6;
	private int DROPOFF = 7;
	private int VEHICLE = 8;
	private int DEFAULT_SETTING = 9;
	private int PAYMENT = 10;
	/**
	 * Replaced in getIntentData by the intent extra, which defaults to 0, and later by geocoding
	 * after a pickup edit. The value is sent as ReqLat/ReqLong and passed on to the next screen.
	 */
	private double PickupLatitude = 1;
	private double PickupLongitude = 1;
	/**
	 * Pickup address text sent to the server as ReqCustAddr. It is also the first string tried
	 * when geocoding a changed pickup.
	 */
	private String sAddress = "";
	/**
	 * Id of the current server request. It is returned to the caller on every cancel path and
	 * replaced when a reload reply brings a new id.
	 */
	private String ReqCurrID;
	/**
	 * Start time of the current request in MM/dd/yyyy HH:mm. Continue, Accept and retry compare it
	 * with now, and once five minutes have passed they reset it and start a reload.
	 */
	private String timeBeginVOD;
	
	/**
	 * Set when the pickup time, pickup location or vehicle changes. The next Continue then forces
	 * a reload, and the flag is cleared when the reload reply arrives.
	 */
	private boolean isBookChanged = false;
	/**
	 * Set when a reload yields no id or any reply is empty. It makes the YES choice in
	 * DialogProblem repeat the reload instead of polling.
	 */
	private boolean isLoadStep1 = false;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bn_0_vehicle_on_demand);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        store = (MyApp) getApplicationContext();
        // The wait limit comes from the store before any textMessage comparison and replaces the
        // field's default of 5.
        waitTimeBookNow = store.getWaitTimeBookNow(this);
        store.setHideAsDirected(false);
        // getComponent draws empty rows first. getIntentData needs the store to hold a reservation
        // with at least one PUDO entry and a current ReservationNow.
        getComponent();
        getIntentData();
        
        // Reload path: it decides from the reservation already in the store. LoadData is not run
        // here, so the rows keep their placeholders and notification stays unset.
        if(isReload) {
    		Intent intent = getIntent();
    		String ReqVehicleTypeID = store.getReservationNow().getAssVehicleTypeID();
    		String ReqVehicleTypeDesc = store.getReservationNow().getAssVehicleTypeDesc();
    		int ReqWaitingMinues = (int)store.getReservationNow().getAssDurTime();
    		
    		// An assigned type id of "0" ends with the no-chauffeur message in Cancel_Book.
    		if(ReqVehicleTypeID.equals("0") ) {
    			Cancel_Book();
    		} else {
    			textMessage(ReqVehicleTypeID, ReqWaitingMinues, ReqVehicleTypeDesc);
        		// A non-empty errMsg means the offer differs from the request. Rows and buttons
        		// are disabled so that only the confirm dialog can move on.
        		if(!errMsg.equals("")) { 
        			linearPickupTime.setOnClickListener(null);
        			linearPickup.setOnClickListener(null);
        			linearDropoff.setOnClickListener(null);
        			linearVehicle.setOnClickListener(null);
        			
        			btnBack.setEnabled(false);
        			btnContinue.setEnabled(false);
        			
        			Dialog_Confirm();
        		} else {
        			// The launching intent itself is handed on, so its extras travel with it to
        			// the next screen or back to the caller.
        			goToScreenContinue(intent);
        		}
    		}
        } else {
        	// Fresh path: profile, then vehicle types, then notification options, then LoadData.
        	// Each step is started from onPostExecute of the one before.
        	new TaskProcess(LOAD_PROFILE_EN).execute(LOAD_PROFILE_EN);
        }
    }
	
	@Override
    public void onResume() {
        super.onResume();
       
    }
	
	@Override
    public void onPause() {
        super.onPause();
        
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a progress dialog that may still be showing, so it does not outlive the
		// activity.
		if(ProgressBar != null) ProgressBar.dismiss();
	}
	
	@Override
	public void onBackPressed() {
		// Asks for confirmation. NO only closes the dialog; YES finishes with RESULT_CANCELED and
		// passes ReqCurrID so the caller knows which request was abandoned.
		NOTE.MsgBox_Chuan(this, 17, "", 17, "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES", new OnEventDialogInterface() {
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog,
					Button btnLeft, Button btnRight) {
		
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {			
					@Override
					public void onCancel(DialogInterface paramDialogInterface) {
					}
				});
				
				OnClickListener click = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v == btnLeft) {
							dialog.cancel();
						} else if(v == btnRight) {
							Intent intent = new Intent();
							intent.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, intent);
							finish();
							dialog.cancel();
						}
					}
				};
				
				btnLeft.setOnClickListener(click);
				btnRight.setOnClickListener(click);
			}
		});
    }
	
	/**
	 * Runs only once the notification options are parsed, because the passenger built below reads
	 * every notification flag. It copies profile, vehicle and payment defaults into the store's
	 * reservation and fills the rows.
	 */
	private void LoadData() {
		// Pickup Time
        String sDate = store.getReservation_BN().getPUDateTime();
        showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", sDate);
        
        // Pickup
        showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", sAddress);
        
        // Passenger
        if(store.getProfile() != null) {
        	// The name is the contact name when that is non-empty, otherwise first and last name
        	// joined by a space; for example an empty contact name with names "A" and "B" gives "A
        	// B".
        	String name = "";
        	BS_Passenger _Passenger = new BS_Passenger();
	        if(!store.getProfile().getContactName().equals("")) {
	        	name = store.getProfile().getContactName();
	        	_Passenger.setFullName(store.getProfile().getContactName());
	        }
	        else {
	        	name = store.getProfile().getFistName() + " " + store.getProfile().getLastName();
	        	_Passenger.setFullName(store.getProfile().getFistName() + " " + store.getProfile().getLastName());
	        }
	        showTextView(tvPassenger1, tvPassenger2, tvPassenger3, "Passenger", "Passenger", name);
	        
	        // The passenger count is forced to 1 and the new passenger is appended to the list
	        // held by the reservation. The list is not cleared here, so each LoadData call adds
	        // one more entry.
	        store.getReservation_BN().setPassenger_Count(1);
	        ArrayList<BS_Passenger> passenger_List = store.getReservation_BN().getPassenger_List();
	        
	        // Replaces the object built above. The auto-send confirmation and receipt flags are
	        // true only when the profile value is exactly 2.
	        _Passenger = new BS_Passenger(name, store.getProfile().getEmail(),
	        		store.getProfile().getCompanyName(),
	        		store.getProfile().getAutoSendConf() == 2 ? true : false, 
	        		store.getProfile().getAutoSendReceipt() == 2 ? true : false, 
    				notification.isHourConfirmationEmail(), notification.isHourConfirmationSMS(),
    				notification.isDriverInfoEmail(), notification.isDriverInfoSMS(),
    				notification.isOnTheWayEmail(), notification.isOnTheWaySMS(),
    				notification.isArrivedEmail(), notification.isArrivedSMS(),
    				notification.isCustomerInCarEmail(), notification.isCustomerInCarSMS(),
    				notification.isDoneEmail(), notification.isDoneSMS(),
    				false, true, 0, false, store.getLoginP().getCustomerID() + "", false,
    				store.getProfile().getWorkPhone(), store.getProfile().getHomePhone(), store.getProfile().getMobilePhone(), store.getProfile().getExt(),
    				"NO", "NO", "", "", "", "");
	        
	        passenger_List.add(_Passenger);
	        
	        // The profile note is copied into the reservation only when AutoInsertNote is "1".
	        if(store.getProfile().getAutoInsertNote().equals("1"))
	        	store.getReservation_BN().setNotes(store.getProfile().getNote());
        } 
        // Vehicle
        String vehicle = "";
        // The first vehicle type in the store list becomes the booked type. With an empty list the
        // row stays a placeholder and the reservation's type is left as it was.
        if(store.getBS_VehicleType().size() > 0) {
	        BS_VehicleType vehicleType = store.getBS_VehicleType().get(0);
	        vehicle = vehicleType.getVehicle_type_desc();
	        store.getReservation_BN().setVehicleType(vehicleType);
        }
        showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", vehicle);
        
        // Payment
        if(store.getDefaultSetting() != null) {
	        String payment = store.getDefaultSetting().getCardType();
	        
	        // A card type that is blank or only whitespace counts as no payment, and Continue will
	        // refuse.
	        if(payment.trim().equals("")) isHavePayment = false;
	        else isHavePayment = true;
	        
	        // The full card data is copied only when a card name exists. Without one, pay methods
	        // 7, 5 and 13 still copy the method and type, and any other method leaves the payment
	        // history untouched.
	        if(!store.getDefaultSetting().getCardName().equals("")) {
	        	String card = store.getDefaultSetting().getCardNumber();        	
	            String accountGroup = store.getAccountGroup();
	            
	            // Pay method 4 keeps the number as stored and shows it along with an optional
	            // group line. Other methods store the decrypted number but show only the last four
	            // characters of the stored string; for example a 16-character value ending in 5678
	            // shows "TYPE : x5678", and four characters or fewer shows "xxxxx".
	            if(store.getDefaultSetting().getPayMethod().equals("4")){
	            	store.getReservation_BN().getPaymentHistory().setAccountGroup(accountGroup);
	            	store.getReservation_BN().getPaymentHistory().setCustomerAcct(card);
	            	
	                payment += " : " + card;
	                if(accountGroup != null && !accountGroup.equals("")) payment += "\r\nGroup : " +accountGroup;
	            } else {
	            	store.getReservation_BN().getPaymentHistory().setAccountGroup("");
		            store.getReservation_BN().getPaymentHistory().setCustomerAcct(NOTE.decrypt(card));
		            
	            	if(card.length() > 4) payment += " : x" + card.substring(card.length()-4, card.length());
	            	else payment += " : " + "xxxxx";
	            }
	            
	        	// The remaining card fields are copied as stored, except the CVV, which is passed
	        	// through NOTE.decrypt.
	        	store.getReservation_BN().getPaymentHistory().setAcctHistKey("");
	        	store.getReservation_BN().getPaymentHistory().setAcctName(store.getDefaultSetting().getCardName());
	        	store.getReservation_BN().getPaymentHistory().setCard_ExpDt(store.getDefaultSetting().getExp_Date());
	        	store.getReservation_BN().getPaymentHistory().setCard_Street(store.getDefaultSetting().getCardAddress());
	        	store.getReservation_BN().getPaymentHistory().setCard_zip(store.getDefaultSetting().getCardZip());
	        	store.getReservation_BN().getPaymentHistory().setCVV(NOTE.decrypt(store.getDefaultSetting().getCVV()));
	        	store.getReservation_BN().getPaymentHistory().setPayMethod(store.getDefaultSetting().getPayMethod());
	        	store.getReservation_BN().getPaymentHistory().setPayType(store.getDefaultSetting().getCardType());
	        	store.getReservation_BN().getPaymentHistory().setSaveAs(store.getDefaultSetting().getSaveAs());
			} else if (store.getDefaultSetting().getPayMethod().equals("7") || store.getDefaultSetting().getPayMethod().equals("5") || store.getDefaultSetting().getPayMethod().equals("13")) {
				store.getReservation_BN().getPaymentHistory().setPayMethod(store.getDefaultSetting().getPayMethod());
	        	store.getReservation_BN().getPaymentHistory().setPayType(store.getDefaultSetting().getCardType());
			}
	        
	        showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", payment);
        }
	}
	
	
	/**
	 * Both coordinates default to 0 when the extra is absent. The pickup address starts as the
	 * landmark of the first PUDO entry.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		PickupLatitude = intent.getDoubleExtra("PickupLatitude", 0);
		PickupLongitude = intent.getDoubleExtra("PickupLongitude", 0);
		sAddress = store.getReservation_BN().getPUDO_List().get(0).getLandMark();
		timeBeginVOD = intent.getStringExtra("timeBeginVOD");
		isReload = intent.getBooleanExtra("isReload", false);
		ReqCurrID = store.getReservationNow().getReqCurrID();
	}
	
	/**
	 * Hides the two middle bottom buttons and reuses the outer ones as Cancel and Continue with
	 * wrap-content width. It registers this activity as the click listener and draws every row in
	 * its empty state.
	 */
	private void getComponent() {
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Vehicle On Demand");
		Button btnLeft = (Button)findViewById(R.id.btn_bottom_2);
		Button btnRight = (Button)findViewById(R.id.btn_bottom_3);
		btnLeft.setVisibility(View.INVISIBLE);
		btnRight.setVisibility(View.INVISIBLE);
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		btnBack = (Button)findViewById(R.id.btn_bottom_1);
		btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack.setLayoutParams(params);
		btnBack.setText("Cancel");
		
		btnContinue = (Button)findViewById(R.id.btn_bottom_4);
		btnContinue.setLayoutParams(params);
		btnContinue.setText("Continue");
		linearPickupTime = (LinearLayout)findViewById(R.id.linearPickupTime);
		linearPickup = (LinearLayout)findViewById(R.id.linearPickup);
		linearDropoff = (LinearLayout)findViewById(R.id.linearDropoff);
		linearVehicle = (LinearLayout)findViewById(R.id.linearVehicle);
		linearPayment = (LinearLayout)findViewById(R.id.linearPayment);
		scrollView = (ScrollView)findViewById(R.id.scrollView1);	
		btnBack.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		linearPickupTime.setOnClickListener(this);
		linearPickup.setOnClickListener(this);
		linearDropoff.setOnClickListener(this);
		linearVehicle.setOnClickListener(this);
		linearPayment.setOnClickListener(this);
		tvPickupTime1 = (TextView)findViewById(R.id.tvPickupTime1);
		tvPickupTime2 = (TextView)findViewById(R.id.tvPickupTime2);
		tvPickupTime3 = (TextView)findViewById(R.id.tvPickupTime3);
		
		tvPickup1 = (TextView)findViewById(R.id.tvPickup1);
		tvPickup2 = (TextView)findViewById(R.id.tvPickup2);
		tvPickup3 = (TextView)findViewById(R.id.tvPickup3);
		
		tvDropoff1 = (TextView)findViewById(R.id.tvDropoff1);
		tvDropoff2 = (TextView)findViewById(R.id.tvDropoff2);
		tvDropoff3 = (TextView)findViewById(R.id.tvDropoff3);
		
		tvPassenger1 = (TextView)findViewById(R.id.tvPassenger1);
		tvPassenger2 = (TextView)findViewById(R.id.tvPassenger2);
		tvPassenger3 = (TextView)findViewById(R.id.tvPassenger3);
		
		tvVehicle1 = (TextView)findViewById(R.id.tvVehicle1);
		tvVehicle2 = (TextView)findViewById(R.id.tvVehicle2);
		tvVehicle3 = (TextView)findViewById(R.id.tvVehicle3);
		
		tvPayment1 = (TextView)findViewById(R.id.tvPayment1);
		tvPayment2 = (TextView)findViewById(R.id.tvPayment2);
		tvPayment3 = (TextView)findViewById(R.id.tvPayment3);
		
		linearCheckingVehicle = (LinearLayout)findViewById(R.id.linearCheckingVehicle);
		
		showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", "");
		showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", "");
		showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", "");
		showTextView(tvPassenger1, tvPassenger2, tvPassenger3, "Passenger", "Passenger", "");
		showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", "");
		showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", "");
		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnContinue);
		// Button text is switched to upper case only when one of these two NOTE checks passes.
		if(NOTE.isPontarelli(this) || NOTE.isConcierge(this))
			NOTE.setTextUpperCaseForListControl(btnBack, btnContinue);
	}
	
	/**
	 * With an empty message only the title is visible; otherwise the label and value are visible.
	 * All three texts are set each time, so a row can switch state later without any reset.
	 */
	private void showTextView(TextView tv1, TextView tv2, TextView tv3, String textCase1, String textCase2, String message) {
		if(message.equals("")) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		} else {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
		}
		
		tv1.setText(textCase1);
    	tv2.setText(textCase2);
    	tv3.setText(message);
		
		NOTE.setTextFont(this, Color.BLACK, tv1, tv2, tv3);
		// The NOTE checks run in order and the first match picks the colors. When none match, the
		// black text from setTextFont stays.
		if(NOTE.isPontarelli(this)) {
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
			NOTE.setTextUpperCaseForListControl(tv1, tv2);
		} else if(NOTE.isLimoLivery(this) || NOTE.isABC(this)  || NOTE.isElite(this) || NOTE.isAJL(this)|| NOTE.isThink(this) || NOTE.isMetroCars(this)) 
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
		else if(NOTE.isGlobal(this) || NOTE.isBoston(this) 	|| NOTE.isEagle(this) || NOTE.isZBest(this) || NOTE.isESS_Mobile(this) || NOTE.isGrandAvenue(this) || NOTE.isKLS(this))
    			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
		else if (NOTE.isConcierge(this) || NOTE.isTristar(this)) {
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
			NOTE.setTextUpperCaseForListControl(tv1, tv2);
		}
	}

	@Override
	public void onClick(View v) {
		// When offline every tap, Cancel included, is ignored without a message.
		if(!NOTE.isNetworkAvailable(this)) return;
		// Cancel is not subject to isBusy, so the user can still ask to quit while something is
		// pending.
		if(v == btnBack) {
			onBackPressed();
		} else {
			// isBusy is set before branching. Each path clears it later: onActivityResult for the
			// editors, onPostExecute or onCancelled for server work, or a dialog cancel.
			if(isBusy) return;
			isBusy = true;
			if(v == btnContinue) {
				if(isHaveDropoff && isHavePayment) {
					// checkPaymentCard rejects a non-numeric account unless the pay method is one
					// of the exempt ones.
					if(checkPaymentCard(store.getReservation_BN().getPaymentHistory().getCustomerAcct())) {
						btnContinue.setEnabled(false);
						btnBack.setEnabled(false);
						
						// The checking panel is shown, and the scroll is posted so it runs after
						// layout and brings the new panel into view.
						linearCheckingVehicle.setVisibility(View.VISIBLE);
						
						scrollView.post(new Runnable() {
				            public void run() {
				            	scrollView.fullScroll(View.FOCUS_DOWN);
				            }
				        });
						
						// Despite its name, diffInMinutes holds milliseconds, and 5*60*1000 is
						// 300000 ms, or five minutes. For example, a start six minutes ago gives
						// 360000, which is over the limit, so timeBeginVOD is reset to now and a
						// reload runs.
						Date now = new Date();
				    	Date before = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
				    	long diffInMinutes = now.getTime() - before.getTime();
						
						if(diffInMinutes > 5*60*1000 || isBookChanged) {
							timeBeginVOD = NOTE.convertDateToString(now, "MM/dd/yyyy HH:mm");
							new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
						} else {
							new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
						}
					} else {
						isBusy = false;
						NOTE.creatMsgBox(this, "Error", "Please check your Card number.", "OK");
					}
				} else {
					// Shared by both warnings. Cancelling the dialog clears isBusy so the screen
					// takes taps again.
					OnEventDialogInterface callBack = new OnEventDialogInterface() {							
						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
							dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {						
								@Override
								public void onCancel(DialogInterface paramDialogInterface) {
									isBusy = false;
								}
							});
							
							btnLeft.setOnClickListener(new View.OnClickListener() {								
								@Override
								public void onClick(View v) {
									dialog.cancel();
								}
							});
						}
					};
					if(!isHaveDropoff)
						NOTE.MsgBox_Chuan(this, 0, "", 17, "Please enter your dropoff!", "OK", "", callBack);
					else
						NOTE.MsgBox_Chuan(this, 0, "", 17, "We're sorry. You must first select a payment method before continuing.", "OK", "", callBack);
				}
			} else if(v == linearPickupTime) {
				// Each row opens its editor with its own request code, and onActivityResult
				// handles the reply.
				Intent intent = new Intent();
				intent.setClass(BN_0_Vehicle_On_Demand.this, BN_1_Pickup_Date_Time.class);
				startActivityForResult(intent, PICKUP_TIME);
			} else if(v == linearPickup) {
				Intent intent = new Intent();
				// The pickup is list entry 0. An airport entry opens the airport editor and an
				// empty landmark opens the main editor; anything else opens the detail editor, and
				// "isEdit" is passed only in the airport and detail cases.
				BS_Pudo pudo = store.getReservation_BN().getPUDO_List().get(0);
				if(pudo.isAirportAddress()) {
					intent.putExtra("isEdit", true);
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Airport.class);
				} else if(pudo.getLandMark().equals("")) {
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Main.class);
				} else {
					intent.putExtra("isEdit", true);
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Detail.class);
				}
				intent.putExtra("Position", 0); // Vi tri tren danh sach
				intent.putExtra("AddressType", pudo.getPudoType()); // PickUp
				startActivityForResult(intent, PICKUP);
			} else  if(v == linearDropoff) {
				Intent intent = new Intent();
				// The dropoff is the last list entry. With a single entry this is the same entry
				// as the pickup.
				BS_Pudo pudo = store.getReservation_BN().getPUDO_List().get(store.getReservation_BN().getPUDO_List().size() - 1);
				if(pudo.isAirportAddress()) {
					intent.putExtra("isEdit", true);
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Airport.class);
				} else if(pudo.getLandMark().equals("")) {
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Main.class);
				} else {
					intent.putExtra("isEdit", true);
					intent.setClass(BN_0_Vehicle_On_Demand.this, BN_2_Add_Edit_Location_Detail.class);
				}
				intent.putExtra("Position", store.getReservation_BN().getPUDO_List().size() - 1); // Vi tri tren danh sach
				intent.putExtra("AddressType", pudo.getPudoType()); // Dropoff
				startActivityForResult(intent, DROPOFF);
			} else if(v == linearVehicle) {
				Intent intent = new Intent();
				intent.setClass(BN_0_Vehicle_On_Demand.this, BN_4_Vehicle_Type.class);
				startActivityForResult(intent, VEHICLE);
			} else if(v == linearPayment) {
				Intent intent = new Intent();
				intent.setClass(BN_0_Vehicle_On_Demand.this, BN_5_Payment_Main.class);
				startActivityForResult(intent, PAYMENT);
			}
		} 
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// isBusy is cleared for every returning screen. For the editors, RESULT_CANCELED closes
		// this screen too, with RESULT_CANCELED and no extras.
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		// The map screen's answer is passed straight on to the caller, either its coordinates and
		// order time or the request id it cancelled.
		if(requestCode == VEHICLE_ON_DEMAND_MAP) {
			if(resultCode == RESULT_OK) {
				Intent intent = new Intent();
				intent.putExtra("PickupLatitude", data.getDoubleExtra("PickupLatitude", 0));
				intent.putExtra("PickupLongitude", data.getDoubleExtra("PickupLongitude", 0));
				intent.putExtra("TimeOrder", data.getStringExtra("TimeOrder"));
				setResult(RESULT_OK, intent);
				finish();
			} else if(resultCode == RESULT_CANCELED) {
				Intent intent = new Intent();
				intent.putExtra("ReqCurrID", data.getStringExtra("ReqCurrID"));
				setResult(RESULT_CANCELED, intent);
				finish();
			}
		} else if(requestCode == PICKUP_TIME) {
			if(resultCode == RESULT_OK) {
				// A new pickup time marks the booking as changed, so the next Continue starts with
				// a reload.
				isBookChanged = true;
				String sDate = store.getReservation_BN().getPUDateTime();
				showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", sDate);
			} else if(resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if(requestCode == PICKUP || requestCode == DROPOFF) {
			if(resultCode == RESULT_OK) {
				if(requestCode == PICKUP) isBookChanged = true;
				
				// The pickup time row is redrawn from the reservation after any location edit as
				// well.
				String sDate = store.getReservation_BN().getPUDateTime();
				showTextView(tvPickupTime1, tvPickupTime2, tvPickupTime3, "Pickup Date & Time", "When", sDate);
				
				// i0 selects the edited entry: 0 for the pickup, the last index for the dropoff.
				int i0 = 0;
		        if(requestCode == PICKUP) i0 = 0;
		        else i0 = store.getReservation_BN().getPUDO_List().size() - 1;
		         
		        BS_Pudo pudo = store.getReservation_BN().getPUDO_List().get(i0);
		        int pudoType = store.getReservation_BN().getPUDO_List().get(i0).getPudoType();
				String airport = "";
				// For a non-airport entry the row shows the landmark. For a pickup, sAddress
				// becomes "street, city, state zip" when a street exists, otherwise the landmark.
				if(!pudo.isAirportAddress()) {
					airport = pudo.getLandMark();
					
					if(requestCode == PICKUP) {
						isBookChanged = true;
						sAddress = pudo.getLandMark();
						if(!pudo.getStreet().equals("")) sAddress = pudo.getStreet() + ", " + pudo.getCity() + ", " + pudo.getState() + " " + pudo.getZipCode();
					}
				} else {
					// pudoType 2 is shown by its departure code and any other type by its arrival
					// code. If any of the four flight fields is empty the text is like "AAA
					// (ZZ123)"; with all four set it is "AAA (ZZ123 AAA -> BBB)".
					if(pudoType == 2) {
						if(pudo.getAirlineCode().equals("") || pudo.getFlightNum().equals("") || pudo.getDepAirportCode().equals("") || pudo.getArrAirportCode().equals(""))
							 airport = pudo.getDepAirportCode() + " (" + pudo.getAirlineCode() + pudo.getFlightNum() + ")";
						 else
							 airport = pudo.getDepAirportCode() + " (" + pudo.getAirlineCode() + pudo.getFlightNum() + " " + pudo.getDepAirportCode() + " -> " + pudo.getArrAirportCode() + ")";
	
						 if(!pudo.getDepAirportDateTime().trim().equals("")) {
							 Date dateTime = NOTE.convertStringToDate(pudo.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
							 dateTime.getYear();
						 }
					} else {
						if(pudo.getAirlineCode().equals("") || pudo.getFlightNum().equals("") || pudo.getDepAirportCode().equals("") || pudo.getArrAirportCode().equals(""))
							 airport = pudo.getArrAirportCode() + " (" + pudo.getAirlineCode() + pudo.getFlightNum() + ")";
						 else
							 airport = pudo.getArrAirportCode() + " (" + pudo.getAirlineCode() + pudo.getFlightNum() + " " + pudo.getDepAirportCode() + " -> " + pudo.getArrAirportCode() + ")";
						 
						 if(!pudo.getArrAirportDateTime().trim().equals("")) {
							 Date dateTime = NOTE.convertStringToDate(pudo.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
							 dateTime.getYear();
						 }
						 
						 // Only a non-type-2 airport pickup replaces sAddress, with the arrival
						 // code. A type-2 pickup keeps the previous address text.
						 if(requestCode == PICKUP) {
							 isBookChanged = true;
							 sAddress = pudo.getArrAirportCode();
						 }
					}
				}
				if(requestCode == PICKUP)  {
					showTextView(tvPickup1, tvPickup2, tvPickup3, "Pickup Location", "Pick up", airport);
					// Geocoding tries sAddress first, then the displayed text. A result with a
					// zero latitude or longitude counts as missing.
					LatLng coord = Connect.getGeoPoint(sAddress, this);
					if (coord == null || coord.latitude == 0 || coord.longitude == 0) coord = Connect.getGeoPoint(airport, this);
					if (coord == null || coord.latitude == 0 || coord.longitude == 0) {
							// Fall back to the platform geocoder
							android.location.Geocoder geocoder = new android.location.Geocoder(this);
			    			// The platform Geocoder is asked for up to 5 matches, first for
			    			// sAddress and then for the displayed text, and the first match is
			    			// used. With no match both coordinates become 0; on an exception the
			    			// previous coordinates stay.
			    			try {
			    				Address addr = null;
			    				List<android.location.Address> addresses = geocoder.getFromLocationName(sAddress, 5);
			    				if (addresses == null || addresses.isEmpty()) {
									addresses = geocoder.getFromLocationName(airport, 5);
									if(addresses == null || addresses.isEmpty()) {
					    				PickupLatitude = 0;
					        			PickupLongitude = 0;
									} else {
										addr = addresses.get(0);
								    	PickupLatitude = addr.getLatitude();
								    	PickupLongitude = addr.getLongitude();
									}
								} else {
									addr = addresses.get(0);
							    	PickupLatitude = addr.getLatitude();
							    	PickupLongitude = addr.getLongitude();
								}
			    			} catch(Exception ex) {
			    			}
					} else {
				    	PickupLatitude = coord.latitude;
				    	PickupLongitude = coord.longitude;
					}
				} else {
					// Whether a dropoff exists is judged from the displayed text, so blank text
					// blocks Continue.
					if(airport.trim().equals("")) isHaveDropoff = false;
					else isHaveDropoff = true;
					showTextView(tvDropoff1, tvDropoff2, tvDropoff3, "Dropoff Location", "Drop off", airport);
				}
			} else if(resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if(requestCode == VEHICLE) {
			if(resultCode == RESULT_OK) {
				isBookChanged = true;
				String vehicle = store.getReservation_BN().getVehicleType().getVehicle_type_desc();
				showTextView(tvVehicle1, tvVehicle2, tvVehicle3, "Vehicle", "Vehicle", vehicle);
			} else if(resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if(requestCode == PAYMENT) {
			if(resultCode == RESULT_OK) {
				String payment;
				// An empty pay type means no payment was chosen, and the row goes back to its
				// placeholder.
				if(!store.getReservation_BN().getPaymentHistory().getPayType().equals("")) {
					isHavePayment = true;
					
					payment = store.getReservation_BN().getPaymentHistory().getPayType();
		            String card = store.getReservation_BN().getPaymentHistory().getCustomerAcct();
		            String accountGroup = store.getReservation_BN().getPaymentHistory().getAccountGroup();
		              
		            // Same display rules as LoadData, except that the number shown comes from
		            // getCustomerAcct as the payment editor left it.
		            if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4")){
		                payment += " : " + card;
		                
		                if(!(accountGroup == null || accountGroup.equals("")))
		                	payment += "\r\nGroup : " +accountGroup;
		            } else {
		            	// Pay methods 5, 13 and 7 show the pay type alone, with no number.
		            	if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5") || store.getReservation_BN().getPaymentHistory().getPayMethod().equals("13") || store.getReservation_BN().getPaymentHistory().getPayMethod().equals("7")) {
		            			
		            	}
		            	else {
			            	if(card.length() > 4) payment += " : x" + card.substring(card.length()-4, card.length());
			            	else payment += " : " + "xxxxx";
		            	}
		            }
				} else {
					isHavePayment = false;
					payment = "";
				}
				
		        showTextView(tvPayment1, tvPayment2, tvPayment3, "Payment", "Payment", payment);
			} else if(resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if(requestCode == DEFAULT_SETTING ) {
			// Whatever the result code, a return from default settings reruns the whole loading
			// chain.
			new TaskProcess(LOAD_PROFILE_EN).execute(LOAD_PROFILE_EN);
		}
	}

    // ---------------------------------------------------
    // TASK PROCESS
    // ---------------------------------------------------
	private class TaskProcess extends AsyncTask<Integer, String, String> {
    	/**
    	 * Used only by onPreExecute. doInBackground reads the code from its argument instead.
    	 */
    	int CASE;
    	
    	@Override
		protected void onPreExecute() {
    		// When offline the task is cancelled, which leads to onCancelled restoring the buttons
    		// and panel.
    		if(!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this)) this.cancel(true);
    		
    		boolean isMapMessage = false;
    		// The two vehicle request kinds ask MyProcessBar for its map-style message.
    		if(CASE == VEHICLE_ON_DEMAND_MAP || CASE == VEHICLE_ON_DEMAND_MAP_RELOAD) isMapMessage = true;
    		
    		ProgressBar = new MyProcessBar(BN_0_Vehicle_On_Demand.this, R.style.myDialog, isMapMessage);
            ProgressBar.setCancelable(true);
            if (ProgressBar != null && !ProgressBar.isShowing()) ProgressBar.show();
		}

		public TaskProcess(int action) {
            this.CASE = action;
        }
		
		@Override
		protected void onCancelled() {
			// Undoes what Continue set up: progress, busy flag, disabled buttons and the visible
			// checking panel.
			ProgressBar.dismiss();
			isBusy = false;
			btnContinue.setEnabled(true);
			btnBack.setEnabled(true);
			
			linearCheckingVehicle.setVisibility(View.GONE);
			MyLog.w("TASK CANCEL", "Error ............................");
		};
		
    	@Override
    	protected String doInBackground(Integer... arg0) {
    		// Session values are read again on every run, so a task started after a reload sees
    		// the current ids.
    		MyApp store = (MyApp) getApplicationContext();
            String sUIUD = store.getsUIUD();
            String sUserID = store.getsUserID();
            String url = store.getURL(BN_0_Vehicle_On_Demand.this);
            String sCustomerID = "" +store.getLoginP().getCustomerID();
            HashMap<String, String> param = new HashMap<String, String>();
            HashMap<String, String> json = new HashMap<String, String>();
            String method = "";
            // The plain variants send each value as its own named parameter.
            if(arg0[0] == LOAD_PROFILE) {
            	param.put("sCustomerID", sCustomerID);
                param.put("sUIUD", sUIUD);
                param.put("sUserID", sUserID);
            	
            	method = "getCustomerProfileOnPhone";
            } else if(arg0[0] == LOAD_PROFILE_EN) {
            	// Each value is followed by the "[[ENCRYPT]]" marker, and the customer id, UIUD
            	// and user id are joined in that order. The result is encrypted with
            	// NOTE.encryptEN and sent as TokenizedParams with a "102_" prefix.
            	sCustomerID += "[[ENCRYPT]]";
            	sUIUD += "[[ENCRYPT]]";
            	sUserID += "[[ENCRYPT]]";
            	String tokenizedParam = sCustomerID + sUIUD + sUserID;
            	
            	param.put("TokenizedParams", "102_" + NOTE.encryptEN(tokenizedParam));
            	
            	method = "getCustomerProfileOnPhoneEN";
            } else if(arg0[0] == LOAD_VEHICLE) {
            	
            	param.put("sUIUD", sUIUD);
            	param.put("sUserID", sUserID);
            	param.put("sRequestType", "VEHICLETYPE::VOD");
                param.put("sValue", "");
                
                method = "getDataListFor";
            } else if(arg0[0] == LOAD_VEHICLE_EN) {
            	// The plain text ends up as UIUD, marker, "VEHICLETYPE::VOD", marker, user id,
            	// marker, and one more marker is appended when it is encrypted.
            	sUIUD += "[[ENCRYPT]]";
            	String sRequestType = "VEHICLETYPE::VOD";
            	sRequestType += "[[ENCRYPT]]";
            	sUIUD += sRequestType;
            	sUIUD += sUserID;
            	sUIUD += "[[ENCRYPT]]";
            	
            	param.put("TokenizedParams", "102_" + NOTE.encryptEN(sUIUD + "[[ENCRYPT]]"));
            	
            	method = "getDataListForEN";
            } else if(arg0[0] == LOAD_NOTIFICATION) {
            	param.put("sType", "GETNOTIFICATIONOPTIONVALUE");
            	param.put("sEmailList", store.getProfile().getEmail());
                param.put("sMobileList", store.getProfile().getMobilePhone());
                param.put("sCustomerIDMobileAPP", sCustomerID);
            	method = "processDirectProgram";
            } else if(arg0[0] == VEHICLE_ON_DEMAND_MAP) {
            	// Reformats the pickup time from the display pattern "EEE MMMM dd, yyyy h:mm a" to
            	// "MM/dd/yyyy HH:mm:ss" for the server.
            	String sPickTime = store.getReservation_BN().getPUDateTime();
            	sPickTime = NOTE.convertDateToString(NOTE.convertStringToDate(sPickTime, "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
            	
            	// Status poll for the current request: ReqStatus 1, ReqCurrID set to the current
            	// id and ReqPrevID "0".
            	param.put("AppType", "1");
            	param.put("ReqType", "1");
            	param.put("sUIUD", store.getsUIUD());
            	param.put("sUserID", store.getsUserID());
            	
            	json.put("ReqCustID", store.getsCustomerID());
            	json.put("ReqLat", PickupLatitude + "");
            	json.put("ReqLong", PickupLongitude + "");
            	json.put("ReqCustAddr", sAddress);
            	json.put("ReqWaitingMinues", waitTimeBookNow + "");
            	json.put("ReqPickTime", sPickTime);
            	json.put("ReqVehicleTypeID", store.getReservation_BN().getVehicleType().getVehicle_type() + "");
            	json.put("ReqStatus", "1");
            	json.put("ReqCurrID", ReqCurrID);
        		json.put("ReqPrevID", "0");
            	
            	param.put("sData", Connect.buildParameterJSON(json));
            	
            	return arg0[0] + "\ufffd" + VODconnect.WebService(url, "processReservationNow", param);
            } else if (arg0[0] == VEHICLE_ON_DEMAND_MAP_RELOAD) {
            	String sPickTime = store.getReservation_BN().getPUDateTime();
            	sPickTime = NOTE.convertDateToString(NOTE.convertStringToDate(sPickTime, "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
            	
            	param.put("AppType", "1");
            	param.put("ReqType", "1");
            	param.put("sUIUD", store.getsUIUD());
            	param.put("sUserID", store.getsUserID());
            	
            	json.put("ReqCustID", store.getsCustomerID());
            	json.put("ReqLat", PickupLatitude + "");
            	json.put("ReqLong", PickupLongitude + "");
            	json.put("ReqCustAddr", sAddress);
            	json.put("ReqWaitingMinues", waitTimeBookNow + "");
            	json.put("ReqPickTime", sPickTime);
            	json.put("ReqVehicleTypeID", store.getReservation_BN().getVehicleType().getVehicle_type() + "");
            	// Reload request: ReqStatus 0, ReqCurrID "0" and the old id as ReqPrevID. The
            	// reply carries the new id.
            	json.put("ReqStatus", "0");
            	json.put("ReqCurrID", "0");
            	json.put("ReqPrevID", ReqCurrID);
            	
            	param.put("sData", Connect.buildParameterJSON(json));
            	
            	return arg0[0] + "\ufffd" + VODconnect.WebService(url, "processReservationNow", param);
            } 
            // The profile, vehicle and notification requests go through Connect.WebService with
            // the method chosen above.
            return arg0[0] + "\ufffd" + Connect.WebService(url, method, param);
        }
    	
    	@Override
    	protected void onPostExecute(String result) {
    		// The result splits into the task code and the payload. A missing or empty payload,
    		// for any task, sets isLoadStep1 and shows DialogProblem.
    		if(ProgressBar != null && ProgressBar.isShowing()) ProgressBar.dismiss();
        	isBusy = false;
            String[] array = result.split("\ufffd");
            if(array.length > 1 && !array[1].equals("")) {
            	if(array[0].equals("" + LOAD_PROFILE)) {
            		Profile profile = Parse.Profile(array[1]);
            		store.setProfile(profile);
            		
                	new TaskProcess(LOAD_VEHICLE).execute(LOAD_VEHICLE);		
                } else if(array[0].equals("" + LOAD_PROFILE_EN)) {
            		Profile profile = Parse.Profile(array[1]);
            		store.setProfile(profile);
            		
                	new TaskProcess(LOAD_VEHICLE_EN).execute(LOAD_VEHICLE_EN);		
                } else if(array[0].equals("" + LOAD_VEHICLE)) {
            		final ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(array[1]);
            		
            		if(arrVehicleType.size() > 0) {
            			// Only the first type's image timestamp decides whether the images are
            			// downloaded again.
            			boolean isUpdateVehicleTypeImages = isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());
        				if(isUpdateVehicleTypeImages) {
        	                NOTE.OnTaskCompleted onTaskCompleted = new NOTE.OnTaskCompleted() {
        	        			@Override
        	        			public void UpdateDone(boolean isDone) {
        	        				if(isDone) {
        	        					// Once the download succeeds, the server timestamp is
        	        					// written to Login row id=1, so isUpdateVehicle stays
        	        					// false until the server reports a later time.
        	        					ContentValues values = new ContentValues();
        	        					values.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());
        	        					Database database = new Database(BN_0_Vehicle_On_Demand.this);
        	                            database.open();
        	                            database.updateRecordsInDB("Login", values, "id=1", null);
        	                            values.clear();
        	                            database.close();
        	        				}
        	        			}
        	        		};
            				MyApp store = (MyApp) getApplicationContext();
            				String url = store.getURL(BN_0_Vehicle_On_Demand.this);
            				HashMap<String, String> images = new HashMap<String, String>();
            				// Image URLs are built by replacing "service.svc" in the service URL
            				// with "VehicleTypeImages/" and appending the file name. The map is
            				// keyed by file name, so types sharing an image cause one download.
            				url = url.replace("service.svc", "VehicleTypeImages/");
    						for(int i = 0; i < arrVehicleType.size(); i++)
    							images.put(arrVehicleType.get(i).getVehicleTypeImage(), url + arrVehicleType.get(i).getVehicleTypeImage());
            				
        	                Connect.DownLoad_Image(BN_0_Vehicle_On_Demand.this, images, onTaskCompleted, "VehicleTypes");
    					}
        				// The list is stored whether or not the images are refreshed. An empty
        				// reply leaves the previous store list in place.
        				store.setBS_VehicleType(arrVehicleType);
            		}
            		// The notification request follows even when no vehicle types came back.
            		new TaskProcess(LOAD_NOTIFICATION).execute(LOAD_NOTIFICATION);	
                } else if(array[0].equals("" + LOAD_VEHICLE_EN)) {
            		final ArrayList<BS_VehicleType> arrVehicleType = Parse.VehicleType(array[1]);
            		if(arrVehicleType.size() > 0) {
            			boolean isUpdateVehicleTypeImages = isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());
        				if(isUpdateVehicleTypeImages) {
        	                NOTE.OnTaskCompleted onTaskCompleted = new NOTE.OnTaskCompleted() {
        	        			@Override
        	        			public void UpdateDone(boolean isDone) {
        	        				if(isDone) {
        	        					ContentValues values = new ContentValues();
        	        					values.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());
        	        					Database database = new Database(BN_0_Vehicle_On_Demand.this);
        	                            database.open();
        	                            database.updateRecordsInDB("Login", values, "id=1", null);
        	                            values.clear();
        	                            database.close();
        	        				}
        	        			}
        	        		};
            				MyApp store = (MyApp) getApplicationContext();
            				String url = store.getURL(BN_0_Vehicle_On_Demand.this);
            				HashMap<String, String> images = new HashMap<String, String>();
            				url = url.replace("service.svc", "VehicleTypeImages/");
    						for(int i = 0; i < arrVehicleType.size(); i++)
    							images.put(arrVehicleType.get(i).getVehicleTypeImage(), url + arrVehicleType.get(i).getVehicleTypeImage());
            				
        	                Connect.DownLoad_Image(BN_0_Vehicle_On_Demand.this, images, onTaskCompleted, "VehicleTypes");
    					}
        				store.setBS_VehicleType(arrVehicleType);
            		}
            		new TaskProcess(LOAD_NOTIFICATION).execute(LOAD_NOTIFICATION);	
                } else if(array[0].equals("" + LOAD_NOTIFICATION)) {
                	// LoadData runs right after the notification options are set, because it reads
                	// them.
                	notification = pull_parse.parserProfileLoadNotification(array[1]);
                	LoadData();
                } else if(array[0].equals("" + VEHICLE_ON_DEMAND_MAP)) {
                	// The reply is decrypted with VODconnect. A reply of "0" sends the same poll
                	// again at once without counting it.
                	String mess = VODconnect.decrypt(array[1]);
                	Log.i("VOD - Receive Message : ", mess);
                	if(mess.equals("0")) {
                		new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
                	} else if(mess.equals("1")) {
                		if(countVOD == 3) {
                			countVOD = 1; 
							DialogProblem();
						} else {
							countVOD ++;
							new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
						}
                	} else {
	                	reservationNow = pull_parse.parseReservationNow_2(mess);
	                	
	                	if(reservationNow != null) {
	                		store.setReservationNow(reservationNow);
	                		String ReqVehicleTypeID = reservationNow.getAssVehicleTypeID();
	                		String ReqVehicleTypeDesc = reservationNow.getAssVehicleTypeDesc();
	                		int ReqWaitingMinues = (int)reservationNow.getAssDurTime();
	                		
	                		// An assigned type of "0" or empty means no offer, and Cancel_Book
	                		// ends the screen.
	                		if(ReqVehicleTypeID.equals("0") || ReqVehicleTypeID.equals("")) {
	                			Cancel_Book();
	                		} else {
	                			// A non-empty errMsg asks the user to accept the differing offer.
	                			// Otherwise the booking continues with the current coordinates.
	                			textMessage(ReqVehicleTypeID, ReqWaitingMinues, ReqVehicleTypeDesc);
	                    		if(!errMsg.equals("")) Dialog_Confirm();
	                    		else {
	                    			Intent intent = new Intent();
	                    			intent.putExtra("PickupLatitude", PickupLatitude);
	                    			intent.putExtra("PickupLongitude", PickupLongitude);
	                    			goToScreenContinue(intent);
	                    		}
	                		}
	                	} else {
							if(countVOD == 3) {
								countVOD = 1;
								DialogProblem();
							} else {
								countVOD ++;
								new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
							}
	                	}
	                	// The buttons are enabled again only after a parsed reply. The retry paths
	                	// above leave them disabled while polling goes on.
	                	btnContinue.setEnabled(true);
						btnBack.setEnabled(true);
                	}
                	
                } else if(array[0].equals("" + VEHICLE_ON_DEMAND_MAP_RELOAD)) {
                	// Cleared as soon as any reload reply arrives, whatever its content.
                	isBookChanged = false;
                	String mess = VODconnect.decrypt(array[1]);
                	Log.i("VOD - Receive Message : ", mess);
                	// parseReservationNow_1 returns the new request id. When it is blank,
                	// isLoadStep1 makes the YES choice in DialogProblem repeat the reload.
                	String reqCurrID = pull_parse.parseReservationNow_1(mess);
                	if(reqCurrID == null || reqCurrID.trim().equals("")) {
                		isLoadStep1 = true;
                		DialogProblem();
                	} else {
                		// A fresh BN_ReservationNow_2 holding only the new id replaces the stored
                		// one, ReqCurrID takes the new id, and polling starts.
                		BN_ReservationNow_2 reservationNow = new BN_ReservationNow_2();
                		reservationNow.setReqCurrID(reqCurrID);
                		MyApp store = (MyApp) getApplicationContext();
			        	store.setReservationNow(reservationNow);
			        	ReqCurrID = reqCurrID;
	                	
	                   	new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);
                	}
                }
            } else {
            	isLoadStep1 = true;
            	DialogProblem();
            }
        }
    	
    	/**
    	 * Reads VehicleTypeImagesLastUpdateTime from the first Login row. A null or empty stored
    	 * value returns true, and a server date that does not parse returns false; otherwise the
    	 * result is true only when the server date is strictly later, so equal times give false.
    	 */
    	private boolean isUpdateVehicle(String serverDate) {
    		Database database = new Database(BN_0_Vehicle_On_Demand.this);
    		database.open();
    		Cursor cursor = database.selectRecordsFromDB("select * from Login", null);
    		cursor.moveToFirst();
    		String sqlliteDate = cursor.getString(cursor.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
    		cursor.close();
      	  	database.close();
      	  	
    		boolean isUpdateVehicle = true;
      	  	if(sqlliteDate != null && !sqlliteDate.equals("")) {
      	  		Date date1 = NOTE.convertStringToDate(sqlliteDate, "yyyy/MM/dd hh:mm a");
      	  		Date date2 = NOTE.convertStringToDate(serverDate, "yyyy/MM/dd hh:mm a");
      	  		
      	  		if(date2 == null) {
      	  			isUpdateVehicle = false;
      	  		} else {
      	  			if(date2.compareTo(date1) > 0)
      	  				isUpdateVehicle = true;
      	  			else
      	  				isUpdateVehicle = false;
      	  		}
      	  	}
      	  	return isUpdateVehicle;
    	}
    }
	
    /**
     * Default of 5 minutes, replaced in onCreate from the store. It is sent as ReqWaitingMinues
     * and is the limit textMessage checks.
     */
    private int waitTimeBookNow = 5;
    /**
     * Empty when the offer matches the request. It is filled by textMessage and shown by
     * Dialog_Confirm.
     */
    private String errMsg = "";

    /**
     * With waitTimeBookNow 5 and requested type 3: assigned "3" with 8 minutes sets a message
     * because 8 > 5; assigned "4" with 2 minutes sets one because the type differs; assigned "3"
     * with 4 minutes leaves errMsg empty.
     */
    private void textMessage(String ReqVehicleTypeID, int ReqWaitingMinues, String ReqVehicleTypeDesc) {
		// Offer the assigned vehicle when it differs from the requested type or arrives later than the allowed wait
		errMsg = "";
		if((!ReqVehicleTypeID.equals("0") && !ReqVehicleTypeID.equals(store.getReservation_BN().getVehicleType().getVehicle_type() + "")) || ReqWaitingMinues > waitTimeBookNow) {
			errMsg = "We currently have no " + store.getReservation_BN().getVehicleType().getVehicle_type_desc() + " available in " + waitTimeBookNow + " minutes, but we have a " + ReqVehicleTypeDesc + " available in " + ReqWaitingMinues + " minutes.";
		}
    }
    
    
    /**
     * Deny finishes with RESULT_CANCELED and ReqCurrID. Accept either starts a reload when the
     * offer is more than five minutes old or adopts the offered vehicle and continues.
     */
    private void Dialog_Confirm() {
    	OnEventDialogInterface callBack = new OnEventDialogInterface() {							
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				// On the back key the dialog is made non-cancelable. Returning false passes the
				// key on, and the dialog then does not close, so a button must be used.
				dialog.setOnKeyListener(new OnKeyListener() {					
					@Override
					public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
						if(keyCode == KeyEvent.KEYCODE_BACK)
							dialog.setCancelable(false);
						return false;
					}
				});
				
				OnClickListener onClick = new View.OnClickListener() {								
					@Override
					public void onClick(View v) {
						if(v == btnLeft) {
							Intent intent = new Intent();
							intent.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, intent);
							finish();
						}
						else if(v == btnRight) {
							// When offline, Accept returns before dialog.cancel, so the dialog
							// stays open.
							if(!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this)) return;
							
							Date now = new Date();
					    	Date before = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
					    	long diffInMinutes = now.getTime() - before.getTime();
							
							// Same five-minute rule as Continue: an old offer is not accepted, and
							// a new request is started instead.
							if(diffInMinutes > 5*60*1000) {
								timeBeginVOD = NOTE.convertDateToString(now, "MM/dd/yyyy HH:mm");
								new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
							} else {
								// The offered vehicle's fields replace the reservation's vehicle
								// type. Integer.valueOf throws if the assigned id is not numeric.
								if(!(store.getReservationNow().getAssVehicleTypeID().equals("0") || store.getReservationNow().getAssVehicleTypeID().equals(""))) {
									BS_VehicleType vehicleType = new BS_VehicleType();
									
									vehicleType.setVehicle_type(Integer.valueOf(store.getReservationNow().getAssVehicleTypeID()));
									vehicleType.setVehicle_type_desc(store.getReservationNow().getAssVehicleTypeDesc());
									vehicleType.setVehicleID(store.getReservationNow().getAssVehicleID());
									vehicleType.setVehicleDesc(store.getReservationNow().getAssVehicleDesc());
									vehicleType.setMaxOccupancy(store.getReservationNow().getAssVehicleMaxPsngr());
									
									store.getReservation_BN().setVehicleType(vehicleType);
								}
								Intent intent = new Intent();
		                    	intent.putExtra("PickupLatitude", PickupLatitude);
		                    	intent.putExtra("PickupLongitude", PickupLongitude);
		                    	goToScreenContinue(intent);
							}
						}
						
						dialog.cancel();
					}
				};
				
				btnLeft.setOnClickListener(onClick);
				btnRight.setOnClickListener(onClick);
			}
		};
		
		NOTE.MsgBox_Chuan(this, 17, "Confirm", 17, errMsg, "Deny", "Accept", callBack);
    }

    
    /**
     * Shown when polling gives up or a reply is empty. NO restores the screen and finishes with
     * RESULT_CANCELED and ReqCurrID; YES tries again.
     */
    protected void DialogProblem() {
		OnEventDialogInterface callBack = new OnEventDialogInterface() {
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {

				dialog.setOnKeyListener(new OnKeyListener() {					
					@Override
					public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
						if(keyCode == KeyEvent.KEYCODE_BACK)
							dialog.setCancelable(false);
						return false;
					}
				});

				OnClickListener click = new OnClickListener() {
					@Override
					public void onClick(View v) {
						if(v == btnLeft) {
							btnContinue.setEnabled(true);
			        		btnBack.setEnabled(true);
							
			        		linearCheckingVehicle.setVisibility(View.GONE);
			        		
			        		Intent intent = new Intent();
			    			intent.putExtra("ReqCurrID", ReqCurrID);
			    			setResult(RESULT_CANCELED, intent);
			    			finish();
						} else if(v == btnRight) {
							// The panel is shown and the buttons disabled before the network
							// check. When offline they stay that way and the dialog stays open.
							linearCheckingVehicle.setVisibility(View.VISIBLE);
							
							btnContinue.setEnabled(false);
					   		btnBack.setEnabled(false);
					   		
					   		if(!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand.this)) return;
					   		
					   		Date now = new Date();
					    	Date before = NOTE.convertStringToDate(timeBeginVOD, "MM/dd/yyyy HH:mm");
					    	long diffInMinutes = now.getTime() - before.getTime();
							
							if(diffInMinutes > 5*60*1000) {
								timeBeginVOD = NOTE.convertDateToString(now, "MM/dd/yyyy HH:mm");
								new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
							} else {
								// isLoadStep1 forces a reload even within five minutes and is
								// cleared when used.
								if(isLoadStep1) {
									isLoadStep1 = false;
									new TaskProcess(VEHICLE_ON_DEMAND_MAP_RELOAD).execute(VEHICLE_ON_DEMAND_MAP_RELOAD);
								} else {
									new TaskProcess(VEHICLE_ON_DEMAND_MAP).execute(VEHICLE_ON_DEMAND_MAP);	
								}
						   	}
						}
						
						dialog.cancel();
					}
				};

				btnLeft.setOnClickListener(click);
				btnRight.setOnClickListener(click);
			}
		};

		NOTE.MsgBox_Chuan(BN_0_Vehicle_On_Demand.this, 17, "", 17, "Your request is currently being processed. Continue to wait?", "NO", "YES", callBack);
	}
    
    /**
     * Offers only an OK button, and it always finishes with RESULT_CANCELED and ReqCurrID.
     */
    public void Cancel_Book() {
    	OnEventDialogInterface callBack = new OnEventDialogInterface() {					
			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				dialog.setOnKeyListener(new OnKeyListener() {					
					@Override
					public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
						if(keyCode == KeyEvent.KEYCODE_BACK)
							dialog.setCancelable(false);
						return false;
					}
				});
				
				btnLeft.setOnClickListener(new View.OnClickListener() {								
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
    					intent.putExtra("ReqCurrID", ReqCurrID);
    					setResult(RESULT_CANCELED, intent);
    					finish();
						dialog.cancel();
					}
				});
			}
		};
		NOTE.MsgBox_Chuan(this, 0, "", 17, "No chauffeur is available. Please try again later!", "OK", "", callBack);	
    }
    
    /**
     * Counts the counted-retry poll replies. It goes from 1 up to 3 and is then reset to 1 when
     * DialogProblem is shown.
     */
    private int countVOD = 1;
    
    /**
     * Pay methods 4, 13, 7 and 5 pass without a check. Any other needs an account that parses as a
     * long: a 16-digit number passes, while "" or "1234-5678" fails, and so does any 20-digit
     * number because it exceeds 9223372036854775807.
     */
    private boolean checkPaymentCard(String customerAcct) {
    	boolean _result = true;
    	boolean isExternalPaymentMethod = store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4");
    	if(!isExternalPaymentMethod) {
    		isExternalPaymentMethod = store.getReservation_BN().getPaymentHistory().getPayMethod().equals("13");
    		if(!isExternalPaymentMethod)
    			isExternalPaymentMethod = store.getReservation_BN().getPaymentHistory().getPayMethod().equals("7");
    		
    		if(!isExternalPaymentMethod)
    			isExternalPaymentMethod = store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5");
    	}
    	
    	if(!isExternalPaymentMethod) {
    		try{  
    			Long.parseLong(customerAcct);  
    		}catch(Exception e) {
    			_result = false;
    		}
    	}
    	return _result;
    }
    
    private void goToScreenContinue(Intent intent) {
		// When NOTE.getVODSequence returns "1", the map screen opens and onActivityResult passes
		// on its answer. Otherwise this screen finishes with RESULT_OK at once.
		if(NOTE.getVODSequence(BN_0_Vehicle_On_Demand.this, 0).equals("1")) {
			intent.setClass(BN_0_Vehicle_On_Demand.this, BN_0_Vehicle_On_Demand_Map.class);
			startActivityForResult(intent, VEHICLE_ON_DEMAND_MAP);
		} else {
			// These extras overwrite any coordinates already in the intent. TimeOrder is
			// timeBeginVOD rewritten from the MM/dd/yyyy HH:mm pattern to MM/dd/yyyy HH:mm:ss.
			intent.putExtra("PickupLatitude", PickupLatitude);
			intent.putExtra("PickupLongitude", PickupLongitude);
			intent.putExtra("TimeOrder", NOTE.convertStringDateToStringDateNewFormat(timeBeginVOD, "MM/dd/yyyy HH:mm", "MM/dd/yyyy HH:mm:ss"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
