/*
 * Runs a booking summary screen. It builds one clickable row for each section of the reservation
 * held in MyApp: pickup time, each stop, passengers, vehicle, payment and notes. Tapping a row
 * opens that section's editor, and the rows are rebuilt when the editor returns. The BookType
 * extra picks how the screen starts: some modes first fetch profile, vehicle types and
 * notification options through a chained TaskProcess and fill in defaults, others render at once,
 * and the rate modes jump straight into the pickup or dropoff editor. Continue either opens order
 * confirmation or sends a two-step immediate-booking request and polls it until the server
 * answers. Outcomes go back to the caller through setResult, carrying ReqCurrID or the pickup
 * coordinates.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * This activity reads no fields from the result intents of its editors; each refresh re-reads the
 * reservation held in MyApp, so that shared object is the only channel for edits.
 */
public class BN_0_Main extends A0_Activity_Setting implements View.OnClickListener {
	/**
	 * Add Stops and Cancel Order are made invisible in getCompoment but keep their click
	 * listeners; INVISIBLE still reserves their space in the bottom bar.
	 */
	private Button btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_;
	private LinearLayout linearSummary;
	private TextView tvTitle;
	private MyApp store;
	/**
	 * isBusy_1 is set before each child launch and cleared in onActivityResult, so a second tap
	 * before the child returns does nothing. In BookType 7, Edit_1 to Edit_6 record which sections
	 * were opened (time, any location, passengers, vehicle, payment, notes) and are forwarded to
	 * order confirmation.
	 */
	private boolean isBusy_1, isGetLocation_For_GetRate, Edit_1, Edit_2, Edit_3, Edit_4, Edit_5, Edit_6;
	/**
	 * Cell values serve both as summary-row view ids and as request codes. Ids 101 to 198, between
	 * Cell_PU_Location and Cell_DO_Location, belong to intermediate stops at list index id minus
	 * 100. LOAD and BOOK values are TaskProcess codes that are echoed back in its result string,
	 * so their overlap with Cell values (4 and 5) never meets. BookType and MaxPassengers start at
	 * 0.
	 */
	private int 
			Cell_PU_Date_Time = 1, 
			Cell_PU_Location = 100, 
			Cell_DO_Location = 199,	
			Cell_Passenger = 4, 
			Cell_Vehicle = 5, 
			Cell_Payment = 6, 
			Cell_Instruction = 7, 
			Cell_Order_Confirmation = 8,
			Add_Stop = 9,

			LOAD_PROFILE = 1,
			LOAD_PROFILE_EN = 111,
			LOAD_VEHICLE = 2,
			LOAD_VEHICLE_EN = 63,
			LOAD_NOTIFICATION = 3,

			BOOK_CONTINUE_RELOAD_1 = 4,
			BOOK_CONTINUE_RELOAD_2 = 5,
			
			BookType, 
			MaxPassengers;
	/**
	 * A nonzero MinHours overrides the reservation duration in LoadData and selects the hourly run
	 * type in setDefault. The pickup coordinates go into the booking request; 0 stands for
	 * unknown.
	 */
	private double MinHours, PickupLatitude, PickupLongitude;
	/**
	 * sAddress is sent as ReqCustAddr. ReqCurrID is taken from MyApp at start and replaced when
	 * step one of a booking returns a new id.
	 */
	private String VehicleTypeDesc = "", ReqCurrID, sAddress;
	/**
	 * Snapshots of the pickup text, pickup time and vehicle type. onActivityResult compares them
	 * with the edited reservation to set isBookChanged.
	 */
	private String backupPickup, backupPickupTime;
	private int backupVehicle;
	/**
	 * Start of the five-minute window in which Continue may go straight to confirmation.
	 */
	private Date timeOrder;
	/**
	 * isBookChanged forces the re-request path on Continue. isLoadStep2 makes the retry in
	 * DialogProblem poll step two instead of restarting step one. isFirstLoadPickupTime limits the
	 * pickup-time offset to one load. isMessBoxBusy blocks repeated dialog taps until a task or
	 * child result clears it.
	 */
	private boolean isBookChanged = false, isLoadStep2 = false, isFirstLoadPickupTime = false, isMessBoxBusy = false;
	private ProfileNotification notification;
	private MyProcessBar ProgressBar;
	/**
	 * Minutes sent as ReqWaitingMinues; onCreate replaces this default with the value from MyApp.
	 */
	private int waitTimeBookNow = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_0_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;				
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// store must be set before getIntentData, which reads the reservation through it.
		store = (MyApp) this.getApplicationContext();
		getIntentData();
		// Views must be bound before LoadData, which writes to tvTitle and linearSummary.
		getCompoment();
		store.setHideAsDirected(true);
				
		Intent intent = getIntent();
		
		{
			{//back up Pickup Location text and Vehicle
				// Airport stops are compared by airport name and other stops by landmark;
				// onActivityResult applies the same rule. This and getIntentData read index 0, so
				// the reservation must already hold at least one stop.
				if(store.getReservation_BN().getPUDO_List().get(0).isAirportAddress()){
					backupPickup = store.getReservation_BN().getPUDO_List().get(0).getAirportName();
				}else{
					backupPickup = store.getReservation_BN().getPUDO_List().get(0).getLandMark();
				}
				backupVehicle = store.getReservation_BN().getVehicleType().getVehicle_type();
				waitTimeBookNow = store.getWaitTimeBookNow(this);
			}
			// BookTypes 1, 2, 3 and 7 only render. The network chain starts only for BookType 0
			// with no reservation and for BookType 4 with an existing one.
			BookType = intent.getIntExtra("BookType", 0);
			MinHours = intent.getDoubleExtra("MinHours", 0);
			VehicleTypeDesc = intent.getStringExtra("VehicleTypeDesc");
			// A missing extra becomes "" so the equals checks in setDefault cannot meet null.
			VehicleTypeDesc = VehicleTypeDesc == null? "":VehicleTypeDesc;
			store.setBookType(BookType);
			if(BookType == 0){//advance
				if(store.getReservation_BN() == null){
					store.setReservation_BN(new Reservation_BS());
					// LOAD_PROFILE_EN starts the chain profile, then vehicle types, then
					// notification options, then setDefault and LoadData; no rows appear until the
					// last step finishes.
					new TaskProcess().execute(LOAD_PROFILE_EN);					
				}else{
					LoadData();
					
				}
			}else if(BookType == 1){
				LoadData();
			}else if(BookType == 2){
				LoadData();
			}else if(BookType == 3){
				LoadData();
			}else if(BookType == 7){//Allowed Edit
				LoadData();
			}else if(BookType == 4 || BookType == 5 || BookType == 6){//Book Now
				if(store.getReservation_BN() == null){
					if (BookType == 5 || BookType == 6) {//Book Now for Get Rate
						// Rate modes give a new reservation an empty pickup (type 0) and dropoff
						// (type 2), so the editor opened below has positions 0 and 1.
						store.setReservation_BN(new Reservation_BS());
						BS_Pudo _item1 = new BS_Pudo();
						_item1.setPudoType(0);
						((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List().add(_item1);
						BS_Pudo _item2 = new BS_Pudo();
						_item2.setPudoType(2);
						((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List().add(_item2);
					}
				}else{
					if(BookType == 4){//BOOK NOW
						new TaskProcess().execute(LOAD_PROFILE_EN);
					}else{//Get Rate
						LoadData();						
					}
				}
				if ((BookType == 5) || (BookType == 6)) {
					// Rate modes open the location editor at once: position 0 for BookType 5, the
					// last index for BookType 6 (1 with the two-entry list). The result comes back
					// under Cell_PU_Location or Cell_DO_Location.
					isGetLocation_For_GetRate = true;
					if(!isBusy_1){
						isBusy_1 = true;
						//get Location need to edit
						Intent act = new Intent();
						int Position = 0;
						if(BookType == 5){//Pickup
							Position = 0;
						}else if(BookType == 6){//Dropoff
							Position = store.getReservation_BN().getPUDO_List().size()-1;
						}
						
						BS_Pudo _item = store.getReservation_BN().getPUDO_List().get(Position);
						if(!_item.isAirportAddress()){
							// A non-airport stop with an empty landmark opens the add screen
							// without isEdit; a filled stop opens the detail or airport editor in
							// edit mode.
							if(_item.getLandMark().equals("")){//if address is empty
					            act.setClass(this, BN_2_Add_Edit_Location_Main.class);
					        }else{//landmark
					        		act.putExtra("isEdit", true);
					        		act.setClass(this, BN_2_Add_Edit_Location_Detail.class);
					        }
						}else{//Airport
							act.putExtra("isEdit", true);
							act.setClass(this, BN_2_Add_Edit_Location_Airport.class);
						}
						
			            act.putExtra("Position", Position);
			            act.putExtra("AddressType", _item.getPudoType());
						if(BookType == 5){
							startActivityForResult(act, Cell_PU_Location);
						}else if(BookType == 6){
							startActivityForResult(act, Cell_DO_Location);
						}
					}
				}
				
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The progress dialog is dismissed so it does not outlive the activity window.
		if(ProgressBar != null) ProgressBar.dismiss();
		isMessBoxBusy = false;
		if(BookType == 0 || BookType == 4) {
			store.getReservation_BN();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back leaves only through YES, which finishes with result 0 and
		// ReqCurrID. NO just closes the dialog.
		NOTE.MsgBox_Chuan(this, 
				Gravity.CENTER, "", 
				Gravity.CENTER, 
				"Do you want to cancel 'Pick Me Up Now'?", 
				"NO", 
				"YES",
				new OnEventDialogInterface(){
					@Override
					public void returnDialong_ButtonLeftRight(
							final Dialog dialog, final Button btnLeft, final Button btnRight) {
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {}
						});
						OnClickListener listenerBtn = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v == btnLeft) {
									dialog.cancel();
								}else if(v == btnRight){
									Intent data = new Intent();
									data.putExtra("ReqCurrID", ReqCurrID);
									setResult(0, data);
									finish();
								dialog.cancel();
								}
							}
						};
						btnLeft.setOnClickListener(listenerBtn);
						btnRight.setOnClickListener(listenerBtn);
						
					}
					
		});
	};
	
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both guards are cleared on every result so rows and dialog buttons respond again.
		isBusy_1 = false;
		isMessBoxBusy = false;
		// Order confirmation results are handled first and end this screen: 1 is passed up as 1,
		// and 0 is passed up with ReqCurrID.
		if (requestCode == Cell_Order_Confirmation && resultCode == 1) {
			setResult(1);
			finish();
			return;
		}else if (requestCode == Cell_Order_Confirmation && resultCode == 0) {
			Intent act = new Intent();
			act.putExtra("ReqCurrID", ReqCurrID);
			setResult(0, act);
			finish();
			return;
		}
		
		// Result 1 reloads. Result 0, which is also RESULT_CANCELED, closes this screen with 0, so
		// backing out of any editor ends the summary too. RESULT_OK goes on to change detection.
		if (resultCode == 1) {// load data again
			
			LoadData();
		}
		else if (resultCode == 0) {
			setResult(0);
			finish();
			return;
		}else if(resultCode == RESULT_OK){
			
			if (requestCode == Cell_PU_Date_Time) {
				// Each check assigns isBookChanged outright, so the section edited last decides
				// its value. A new pickup time also clears the flag that adds the offset in
				// LoadData.
				if(backupPickupTime.equals(store.getReservation_BN().getPUDateTime())) isBookChanged = false;
				else {
					isBookChanged = true;
					store.setAddPickupDateTime(false);
				}
			}else if (requestCode == Cell_PU_Location) {
				if(store.getReservation_BN().getPUDO_List().get(0).isAirportAddress()){
					if(backupPickup.equals(store.getReservation_BN().getPUDO_List().get(0).getAirportName())) isBookChanged = false;
					else isBookChanged = true;
				}else{
					if(backupPickup.equals(store.getReservation_BN().getPUDO_List().get(0).getLandMark())) isBookChanged = false;
					else {
						isBookChanged = true;
					}
				} 
			}else if (requestCode == Cell_Vehicle) {
				if(backupVehicle == store.getReservation_BN().getVehicleType().getVehicle_type()) isBookChanged = false;
				else isBookChanged = true;
			}
			
			// Picking a vehicle while the reservation has no payment leads straight into the
			// payment editor.
			if (requestCode == Cell_Vehicle &&
					!store.getReservation_BN().getPaymentHistory().isHavePayment()) {
				if(!isBusy_1){
					isBusy_1 = true;
					if(BookType == 7) Edit_5 = true;
					Intent act = new Intent();
					act.setClass(this, BN_5_Payment_Main.class);
					startActivityForResult(act, Cell_Payment);
				}
			}else if (requestCode == Cell_PU_Location) {
				
				// The pickup is geocoded here because the booking request sends its coordinates.
				BS_Pudo _item = store.getReservation_BN().getPUDO_List().get(0);
				{//get Latitude and Longitude of the pickup
					String addr = "";
					String fullAddr = "";
				
					if (!_item.isAirportAddress()) {//LandMark
						
						addr = _item.getLandMark();
						addr = _item.getLandMark();
						fullAddr = _item.getLandMark();
						if (!_item.getStreet().equals("")) {
							// With a street, fullAddr becomes "street, city, state zip", for
							// example "1 Main St, Springfield, IL 62701"; otherwise it stays the
							// landmark.
							fullAddr = _item.getStreet() + ", " + _item.getCity() + ", " + _item.getState() + " " + _item.getZipCode();
						}
						
					}else{
						addr = _item.getArrAirportName();
						fullAddr = _item.getArrAirportName();
						
						String flightInfo = "";
						if(_item.getAirlineCode().equals("") || _item.getFlightNum().equals("") || _item.getDepAirportCode().equals("") || _item.getArrAirportCode().equals("")){
							flightInfo = _item.getArrAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + ")";
						}else{
							flightInfo = _item.getArrAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + " "+ _item.getDepAirportCode() + " -> " + _item.getArrAirportCode() + ")";
						}
						
					}
					sAddress = addr;
				
					// Connect.getGeoPoint is tried twice, and a 0 latitude or longitude counts as
					// a miss.
					LatLng geoPoint = Connect.getGeoPoint(fullAddr, this);
					if (geoPoint == null || geoPoint.latitude == 0 || geoPoint.longitude == 0)
						geoPoint = Connect.getGeoPoint(fullAddr, this);
					if (geoPoint != null && geoPoint.latitude != 0 && geoPoint.longitude != 0) {
						PickupLatitude = geoPoint.latitude;
						PickupLongitude = geoPoint.longitude;
					}else{
						// Android's Geocoder is tried next, first with the short text (landmark or
						// airport name) and then with fullAddr, taking the first of up to 5
						// matches. No match sets 0,0, while an exception leaves the earlier
						// coordinates in place.
						Geocoder geocoder = new Geocoder(this);
						List<Address> ls;
						try {
							ls = geocoder.getFromLocationName(addr, 5);
							if(ls == null || ls.isEmpty()){
								ls = geocoder.getFromLocationName(fullAddr, 5);
								if (ls == null || ls.isEmpty()) {
									PickupLatitude = 0;
									PickupLongitude = 0;
								}else {
									Address myAddr = ls.get(0);
									PickupLatitude = myAddr.getLatitude();
									PickupLongitude = myAddr.getLongitude();
								}
								
							}else{
								
								Address myAddr = ls.get(0);
								PickupLatitude = myAddr.getLatitude();
								PickupLongitude = myAddr.getLongitude();
								
							}
						} catch (Exception e) {
						}							
						
					}
				}
				LoadData();
			}else{
				LoadData();
			}
		}
	}
		
	/**
	 * Reads the request id and start coordinates, sets the order window and derives sAddress from
	 * the first stop.
	 */
	private void getIntentData(){
		Intent intent = this.getIntent();
		ReqCurrID = store.getReservationNow().getReqCurrID();
		PickupLatitude = intent.getDoubleExtra("PickupLatitude", 0);
		PickupLongitude = intent.getDoubleExtra("PickupLongitude", 0);
		
		String tempTime = intent.getStringExtra("TimeOrder");
		// Without TimeOrder the window starts two minutes in the past, so Continue works directly
		// for three minutes. Created at 10:00:00, timeOrder is 9:58:00 and the direct path lasts
		// until 10:03:00.
		if (tempTime == null || tempTime.trim().equals("")) {
			timeOrder = NOTE.getDateFromCurrentDate_AddMinutes(-2);
		}else{
			timeOrder = NOTE.convertStringToDate(tempTime, "MM/dd/yyyy HH:mm:ss");
		}
		{//get sAddress
			String addr = "";
			BS_Pudo _item = store.getReservation_BN().getPUDO_List().get(0);
			if (!_item.isAirportAddress()) {//LandMark
				if(_item.getStreet().equals("")){
					addr = _item.getLandMark();
				}else{
					// This path prefers the street address. The pickup-result path in
					// onActivityResult stores the landmark or airport name in sAddress instead.
					addr = _item.getStreet() + ", " + _item.getCity() + ", " + _item.getState() + " " + _item.getZipCode();
				}								
			}else{
				addr = _item.getArrAirportName();
			}
			sAddress = addr;
		}
	}
	
	/**
	 * Binds the summary views and sets up the bottom bar: Back becomes Cancel, Continue has no
	 * icon, and the two middle buttons are hidden.
	 */
	private void getCompoment(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		linearSummary = (LinearLayout) findViewById(R.id.linearSummary);
		
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnAdd_Stops_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnContinue_ = (Button) findViewById(R.id.btn_bottom_4);
        btnAdd_Stops_.setText("Add Stops");
        btnAdd_Stops_.setVisibility(View.INVISIBLE);
        btnCancel_Order_.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams sh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        btnBack_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//no icon
        btnBack_.setLayoutParams(sh);
        btnBack_.setText("Cancel");
        btnContinue_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnContinue_.setLayoutParams(sh);
        btnContinue_.setText("Continue");
        
        btnBack_.setOnClickListener(this);
        btnAdd_Stops_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnContinue_.setOnClickListener(this);
        
        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_);
        // For the two configurations tested through NOTE, the button labels are upper-cased.
        if(NOTE.isPontarelli(this) || NOTE.isConcierge(this)){
			NOTE.setTextUpperCaseForListControl(btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_);
		}
	}

	

	@Override
	public void onClick(View v) {
		// Bottom buttons are matched by identity; summary rows are matched below by the view id
		// that getView assigned.
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnAdd_Stops_) {
			if(!isBusy_1){
				isBusy_1 = true;
				Intent act = new Intent();
				act.setClass(this, BN_2_Add_Stop.class);
				startActivityForResult(act, Add_Stop);
			}
		} else if (v == btnCancel_Order_) {
			if(!isBusy_1){
				isBusy_1 = true;
				NOTE.DialogCancelOrder_VOD(this, BookType);
			}
		} else if (v == btnContinue_) {
			if(!isBusy_1){
				isBusy_1 = true;
				Date now = new Date();
				// Confirmation opens only if now is at most timeOrder plus 300000 ms and nothing
				// changed. With timeOrder 9:58:00, a tap at 10:02:59 goes to confirmation and a
				// tap at 10:03:01 shows the dialog.
				if(now.getTime() <= timeOrder.getTime() + (1000 * 60 * 5) && !isBookChanged){
						Intent intent = new Intent();
						// The edit flags are forwarded only in edit mode.
						if(BookType == 7){
							intent.putExtra("BookType", BookType);
							intent.putExtra("Edit_1", Edit_1);
							intent.putExtra("Edit_2", Edit_2);
							intent.putExtra("Edit_3", Edit_3);
							intent.putExtra("Edit_4", Edit_4);						
							intent.putExtra("Edit_5", Edit_5);
							intent.putExtra("Edit_6", Edit_6);
						}
						intent.setClass(this, BN_7_Order_Confirmation.class);
						startActivityForResult(intent, Cell_Order_Confirmation);
					}else{
						// Both dialog messages share these handlers. NO finishes with 0 and
						// ReqCurrID; YES marks the booking changed and starts step one.
						// dialog.cancel() in either button also fires the cancel listener, which
						// frees isBusy_1.
						OnEventDialogInterface myInterFace = new OnEventDialogInterface() {
							@Override
							public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
								dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface arg0) {
										isBusy_1 = false;
									}
								});
								OnClickListener listenerBtn = new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (v == btnLeft) {
											if(!isMessBoxBusy){
												isMessBoxBusy = true;
												Intent data = new Intent();
												data.putExtra("ReqCurrID", ReqCurrID);
												setResult(0, data);
												finish();
											}
											dialog.cancel();
										}else if(v == btnRight){
											if(!isMessBoxBusy){
												isMessBoxBusy = true;
												isBookChanged = true;
												new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
												
											}
											dialog.cancel();
										}
									}
								};
								btnLeft.setOnClickListener(listenerBtn);
								btnRight.setOnClickListener(listenerBtn);
								
							}
						};
						if(isBookChanged) NOTE.MsgBox_Chuan(this, Gravity.CENTER, "Confirm", Gravity.CENTER,
								"You have changed your pickup information. Please wait a few seconds for processing your new request!", "NO", "YES", myInterFace);
						else NOTE.MsgBox_Chuan(this, Gravity.CENTER, "Confirm", Gravity.CENTER,
								"Our service will terminate your request because it takes longer than 2 minutes to submit your order. Do you want to make a new request?", "NO", "YES", myInterFace);
						return;
					}
			}
		} else if (v.getId() == Cell_PU_Date_Time) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_1 = true;
				Intent intent = new Intent();
				intent.setClass(this, BN_1_Pickup_Date_Time.class);
				startActivityForResult(intent, Cell_PU_Date_Time);
			}
		} else if (v.getId() == Cell_PU_Location) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_2 = true;
				Intent act = new Intent();
				BS_Pudo bpudo = store.getReservation_BN().getPUDO_List().get(0);
				// getView stores the displayed value as the row tag. An empty tag means nothing
				// has been entered yet, so the add screen opens; otherwise the editor is chosen by
				// the airport flag.
				if (v.getTag().toString().equals("")) {
					act.setClass(this, BN_2_Add_Edit_Location_Main.class);
				}else{
					if(bpudo.isAirportAddress()){
						act.putExtra("isEdit", true);
						act.setClass(this, BN_2_Add_Edit_Location_Airport.class);
					}else{
							act.putExtra("isEdit", true);
							act.setClass(this, BN_2_Add_Edit_Location_Detail.class);							
					}
				}
				act.putExtra("Position", 0);
				act.putExtra("AddressType", bpudo.getPudoType());
				startActivityForResult(act, Cell_PU_Location);
			}
		}else if (v.getId() == Cell_DO_Location) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_2 = true;
				Intent act = new Intent();
				// The dropoff row edits the last entry and passes isNoDelete and hideAsDirected to
				// the editor.
				BS_Pudo bpudo = store.getReservation_BN().getPUDO_List().get(store.getReservation_BN().getPUDO_List().size() - 1);
				if (v.getTag().toString().equals("")) {
					act.setClass(this, BN_2_Add_Edit_Location_Main.class);
				}else{
					if(bpudo.isAirportAddress()){
						act.putExtra("isEdit", true);
						act.setClass(this, BN_2_Add_Edit_Location_Airport.class);
					}else{
							act.putExtra("isEdit", true);
							act.setClass(this, BN_2_Add_Edit_Location_Detail.class);							
					}
				}
				act.putExtra("Position", store.getReservation_BN().getPUDO_List().size() - 1);
				act.putExtra("AddressType", bpudo.getPudoType());
				act.putExtra("isNoDelete", true);
				{
					act.putExtra("hideAsDirected", true);
				}
				startActivityForResult(act, Cell_DO_Location);
			}
		}else if (v.getId() == Cell_Passenger) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_3 = true;
				Intent intent = new Intent();
				intent.setClass(this, BN_3_Passenger_Main.class);
				startActivityForResult(intent, Cell_Passenger);
			}
		} else if (v.getId() == Cell_Vehicle) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_4 = true;
				Intent intent = new Intent();
				// MaxPassengers is set only by setDefault in BookType 4 when the vehicle type is
				// found; otherwise it is 0.
				intent.putExtra("MaxPassengers", MaxPassengers);
				intent.setClass(this, BN_4_Vehicle_Type.class);
				startActivityForResult(intent, Cell_Vehicle);
			}
		} else if (v.getId() == Cell_Payment) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_5 = true;
				Intent intent = new Intent();
				intent.setClass(this, BN_5_Payment_Main.class);
				startActivityForResult(intent, Cell_Payment);
			}
		} else if (v.getId() == Cell_Instruction) {
			if(!isBusy_1){
				isBusy_1 = true;
				if(BookType == 7) Edit_6 = true;
				Intent intent = new Intent();
				intent.setClass(this, BN_6_Reservation_Instructions.class);
				startActivityForResult(intent, Cell_Instruction);
			}
		} else {
			// Stop rows have ids 101 to 198, and each maps to list index id minus 100, so id 102
			// edits index 2. They use request code Cell_DO_Location, so their result takes the
			// generic reload path.
			for (int i = Cell_PU_Location + 1; i < Cell_DO_Location; i++) {
				if (v.getId() == i) {
					if(!isBusy_1){
						isBusy_1 = true;
						if(BookType == 7) Edit_2 = true;
						Intent act = new Intent();
						BS_Pudo bpudo = store.getReservation_BN().getPUDO_List().get(i - Cell_PU_Location);
						if (v.getTag().toString().equals("")) {
							act.setClass(this, BN_2_Add_Edit_Location_Main.class);
						}else{
							if(bpudo.isAirportAddress()){
								act.putExtra("isEdit", true);
								act.setClass(this, BN_2_Add_Edit_Location_Airport.class);
							}
							else {
									act.putExtra("isEdit", true);
									act.setClass(this, BN_2_Add_Edit_Location_Detail.class);		
							}
						}
						act.putExtra("Position", i - Cell_PU_Location);
						act.putExtra("AddressType", bpudo.getPudoType());
						startActivityForResult(act, Cell_DO_Location);
					}
					// Return after the matching id so the loop does not keep scanning.
					return;
				}
			}
		}
	}
	/**
	 * Continue is allowed only with a pickup time, at least one stop, and every stop having a
	 * landmark or an airport code. It also needs a passenger count above 0 with a non-empty list,
	 * a vehicle with a description and a nonzero type, and pay method 7, 13 or 5 or a non-empty
	 * customer account.
	 */
	private boolean checkEnableBtnContinue() {
		if (!store.getReservation_BN().getPUDateTime().equals("")
				&& store.getReservation_BN().getPUDO_List().size() > 0) {
			
			for(BS_Pudo pudo : store.getReservation_BN().getPUDO_List()){
				if(pudo.getLandMark().equals("") && pudo.getArrAirportCode().equals("") && pudo.getDepAirportCode().equals("")) return false;
			}
			
			if (store.getReservation_BN().getPassenger_Count() > 0
					&& store.getReservation_BN().getPassenger_List().size() > 0) {
				if (!store.getReservation_BN().getVehicleType().getVehicle_type_desc().equals("")
						&& store.getReservation_BN().getVehicleType().getVehicle_type() != 0) {// VehicleType
					if (store.getReservation_BN().getPaymentHistory().getPayMethod().equals("7")	
						|| store.getReservation_BN().getPaymentHistory().getPayMethod().equals("13")
						|| store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5")
						|| !store.getReservation_BN().getPaymentHistory().getCustomerAcct().equals("")){
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds every summary row from scratch from the reservation in MyApp; it is called after
	 * each edit and at the end of the load chain.
	 */
	private void LoadData() {
		
		tvTitle.setText("Summary");
		linearSummary.removeAllViews();
		
		Date date_PU = NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a");
		String _s02 = "";
		
		// On the first load, while MyApp's flag is set, the pickup time is moved forward by
		// getAssDurTime minutes and written back. For example, 10:00 AM with 15 gives 10:15 AM;
		// later loads skip this step.
		if(!isFirstLoadPickupTime && store.isAddPickupDateTime()){
			isFirstLoadPickupTime = true;
			//get correct PickupDateTime
			date_PU.setTime(date_PU.getTime() + (long)store.getReservationNow().getAssDurTime() * 60 * 1000);
			String _s01 = NOTE.convertDateToString(date_PU, "EEE MMMM dd, yyyy h:mm a");
			store.getReservation_BN().setPUDateTime(_s01);
			
			_s02 = NOTE.convertDateToString(date_PU, "EEE MMMM dd, yyyy") + "\n" + NOTE.convertDateToString(date_PU, "h:mm a");
		}else{
			_s02 = NOTE.convertDateToString(date_PU, "EEE MMMM dd, yyyy") + "\n" + NOTE.convertDateToString(date_PU, "h:mm a");
		}
		//SAVE BACK UP DATE TIME
		backupPickupTime = store.getReservation_BN().getPUDateTime();
		
		// Duration is formatted with two decimals: 1.5 shows "(Duration:  1.50 hr)" and 3 shows
		// "3.00 hrs)". A nonzero MinHours first overwrites the stored duration.
		if (!_s02.equals("") && store.getReservation_BN().getDuration() > 0) {
			_s02 += " (Duration:  "; 
			DecimalFormat df = new DecimalFormat("0.00");
			String hrs = "";
			if(MinHours == 0){
				hrs = df.format(store.getReservation_BN().getDuration());
			}else{
				{
					store.getReservation_BN().setDuration(MinHours);
				}
				hrs = df.format(store.getReservation_BN().getDuration());
			}
			
			if(store.getReservation_BN().getDuration() < 2){
				_s02 += hrs + " hr)";
			}else{
				_s02 += hrs + " hrs)";
			}
		}
		linearSummary.addView(getView(Cell_PU_Date_Time, "Pickup Date & Time", "When" ,_s02));
		
		// The first entry gets id 100 (pickup) and the last gets id 199 (dropoff). Middle entries
		// get id 100 plus index and a label from the pudo type: 0 pick up, 1 stop at, anything
		// else drop off. A one-entry list shows only the pickup row.
		for (int i = 0; i < store.getReservation_BN().getPUDO_List().size(); i++) {
			String s = "";
			BS_Pudo _item = store.getReservation_BN().getPUDO_List().get(i);
			int status = store.getReservation_BN().getPUDO_List().get(i).getPudoType();
			if (!_item.isAirportAddress()) {//LandMark
				s = store.getReservation_BN().getPUDO_List().get(i).getLandMark();
				
			}else{
				// Type 2 airport stops lead with the departure code; others lead with the arrival
				// code. The route is appended only when airline, flight, departure and arrival are
				// all present: "BBB (XY123 AAA -> BBB)" in full, "BBB (XY123)" when one is
				// missing.
				if(status == 2){
					if(_item.getAirlineCode().equals("") || _item.getFlightNum().equals("") || _item.getDepAirportCode().equals("") || _item.getArrAirportCode().equals("")){
						s = _item.getDepAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + ")";
					}else{
						s = _item.getDepAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + " "+ _item.getDepAirportCode() + " -> " + _item.getArrAirportCode() + ")";
					}
					
					if(!_item.getDepAirportDateTime().trim().equals("")){
						Date dateTemp = NOTE.convertStringToDate(_item.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						dateTemp.getYear();
					}
				
				}else{
					if(_item.getAirlineCode().equals("") || _item.getFlightNum().equals("") || _item.getDepAirportCode().equals("") || _item.getArrAirportCode().equals("")){
						s = _item.getArrAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + ")";
					}else{
						s = _item.getArrAirportCode() + " (" + _item.getAirlineCode() + _item.getFlightNum() + " "+ _item.getDepAirportCode() + " -> " + _item.getArrAirportCode() + ")";
					}
					
					if(!_item.getArrAirportDateTime().trim().equals("")){
						Date dateTemp = NOTE.convertStringToDate(_item.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						dateTemp.getYear();
					}
				}
			}																			

			
			if(i == 0) linearSummary.addView(getView(Cell_PU_Location,"Pickup Location", "Pick up", s));
			else if (i == store.getReservation_BN().getPUDO_List().size() - 1) {// last item
				linearSummary.addView(getView(Cell_DO_Location, "Dropoff Location" , "Drop off" , s));
			}else{
				String pdLabel = "";
				if(status == 0) pdLabel = "Pick up";
				else if(status == 1) pdLabel = "Stop at";
				else pdLabel = "Drop off";
				linearSummary.addView(getView(Cell_PU_Location + i, "Stop Location", pdLabel, s));
			}
			
		}
		
		
		String _s03 = "";
		
			// With no passengers the count is forced to 0. A count of 3 shows "Name + 2 more"; a
			// count of 0 with a non-empty list shows nothing.
			if (store.getReservation_BN().getPassenger_List().size() == 0) {
				_s03 = "";
				store.getReservation_BN().setPassenger_Count(0);
			}else{
				if(store.getReservation_BN().getPassenger_Count() == 1){
					_s03 = store.getReservation_BN().getPassenger_List().get(0).getFullName();
				}else if(store.getReservation_BN().getPassenger_Count() > 1){
					_s03 = store.getReservation_BN().getPassenger_List().get(0).getFullName() + " + " + (store.getReservation_BN().getPassenger_Count() - 1) + " more";				
				}
			}
		
		linearSummary.addView(getView(Cell_Passenger, "Passenger(s)", "Passenger", _s03));
			
		String vTypeDesc = "";
		if(store.getReservation_BN().getVehicleType() != null){
			vTypeDesc = store.getReservation_BN().getVehicleType().getVehicle_type_desc();
		}
		linearSummary.addView(getView(Cell_Vehicle, "Vehicle Type", "Vehicle", vTypeDesc));
								
		String _s05 = "";
		if(!store.getReservation_BN().getPaymentHistory().getPayType().equals("")){
			_s05 = store.getReservation_BN().getPaymentHistory().getPayType();
			String payAcct = store.getReservation_BN().getPaymentHistory().getCustomerAcct();
			String payAccPo = store.getReservation_BN().getPaymentHistory().getAccountGroup();
			// Pay method 4 shows the account, with the account group on a new line. Methods other
			// than 5, 13 and 7 show the last four characters, so an account ending 5678 gives
			// "type : x5678"; that branch needs an account of at least four characters.
			if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("4")){
				_s05 += " : " + payAcct;
				if(payAccPo != null && !payAccPo.equals("")) _s05 += "\r\n" + payAccPo;
			}else if(!store.getReservation_BN().getPaymentHistory().getPayMethod().equals("5")
					&& !store.getReservation_BN().getPaymentHistory().getPayMethod().equals("13")
					&& !store.getReservation_BN().getPaymentHistory().getPayMethod().equals("7")) {
				_s05 += " : x" + payAcct.substring(payAcct.length() - 4, payAcct.length());
			}
		}
	
		
		// Pay method 13 shows "Others" instead of the built text.
		if(store.getReservation_BN().getPaymentHistory().getPayMethod().equals("13")) {
			linearSummary.addView(getView(Cell_Payment, "Payment Type", "Payment", "Others" ));
		}else {
			linearSummary.addView(getView(Cell_Payment, "Payment Type", "Payment", _s05));
		}
		
		String _s06 = "";
		if (!store.getReservation_BN().getNotes().equals("")) {
			_s06 = store.getReservation_BN().getNotes();
		}
		linearSummary.addView(getView(Cell_Instruction,	"Reservation Instructions", "Notes", _s06));
			
		
		// The Continue state is recomputed on every load, so edits can enable or disable it.
		if (this.checkEnableBtnContinue()) {
			btnContinue_.setEnabled(true);
		}else{
			btnContinue_.setEnabled(false);
		}
		// When NOTE.getVODSequence(this, 1) returns "0", order confirmation opens right after
		// every load.
		if(NOTE.getVODSequence(this, 1).equals("0")){
			Intent intent = new Intent();
			intent.setClass(this, BN_7_Order_Confirmation.class);
			startActivityForResult(intent, Cell_Order_Confirmation);
		}
	}

	/**
	 * Inflates one summary row. Its container takes position as its view id, which onClick matches
	 * on, and the value as its tag, which onClick tests for emptiness. An empty value shows only
	 * the title; otherwise the label and value show. Configurations not matched below keep the
	 * layout's colours.
	 */
	private View getView(final int position, String title, String label, String value) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bn_0_main_item, null);
		LinearLayout linearBase = (LinearLayout) view.findViewById(R.id.linear);
		TextView aTv1 = (TextView) view.findViewById(R.id.tv1);
		TextView aTv2 = (TextView) view.findViewById(R.id.tv2);				
		TextView aTv3 = (TextView) view.findViewById(R.id.tv3);	
		
		linearBase.setId(position);
		linearBase.setOnClickListener(this);
			
		if (value.equals("")) {
			aTv1.setVisibility(TextView.VISIBLE);
			aTv2.setVisibility(TextView.GONE);
			aTv3.setVisibility(TextView.GONE);
		}else{
			aTv1.setVisibility(TextView.GONE);
			aTv2.setVisibility(TextView.VISIBLE);
			aTv3.setVisibility(TextView.VISIBLE);
		}
		aTv1.setText(title);
		aTv2.setText(label);
		aTv3.setText(value);
		linearBase.setTag(value);
		
		NOTE.setTextFont(this, Color.BLACK, aTv1, aTv2, aTv3);

		if (NOTE.isPontarelli(this)) {
			NOTE.setTextColorForListControl(Color.WHITE, aTv1, aTv2, aTv3);
			NOTE.setTextUpperCaseForListControl(aTv1, aTv2);
		}else if(NOTE.isLimoLivery(this) || NOTE.isABC(this) || NOTE.isElite(this) || NOTE.isAJL(this) || NOTE.isThink(this) || NOTE.isMetroCars(this) || NOTE.isUPC(this) || NOTE.isMyA1(this)){
			NOTE.setTextColorForListControl(Color.WHITE, aTv1, aTv2, aTv3);
		}else if(NOTE.isGlobal(this) || NOTE.isBoston(this) || NOTE.isEagle(this) || NOTE.isHY(this) || NOTE.isZBest(this) || NOTE.isESS_Mobile(this) || NOTE.isGrandAvenue(this) || NOTE.isKLS(this)
				|| NOTE.isMoment(this) || NOTE.isCarDiff(this)){
			NOTE.setTextColorForListControl(Color.BLACK, aTv1, aTv2, aTv3);
		}else if(NOTE.isConcierge(this) || NOTE.isTristar(this)){
			NOTE.setTextColorForListControl(Color.BLACK, aTv1, aTv2, aTv3);
			NOTE.setTextUpperCaseForListControl(aTv1, aTv2);
		}
		return view;
	}
	
	/**
	 * Fills the reservation with defaults from the profile, the default settings and the loaded
	 * vehicle types. It reads notification, so it must run only after LOAD_NOTIFICATION has set
	 * that field.
	 */
	private void setDefault() {
		Profile profile = store.getProfile();
		DefaultSetting defaultSettings = store.getDefaultSetting();
		{
			store.getReservation_BN().setRunType("Point to Point");
		}
		if(BookType == 0){//advance
			// In advance mode, the default vehicle id is matched against the loaded types and
			// copied only when a type with that id exists.
			if(!defaultSettings.getVehicleType().equals("")){
				for (BS_VehicleType bs : store.getBS_VehicleType()) {
					if (defaultSettings.getVehicleType().equals("" + bs.getVehicle_type())) {
						store.getReservation_BN().getVehicleType().setVehicle_type(Integer.parseInt(defaultSettings.getVehicleType()));
						store.getReservation_BN().getVehicleType().setVehicle_type_desc(bs.getVehicle_type_desc());
						break;
					}
				}
			}
		}else if(BookType == 4){//Book Now - Hourly - Set Hour-RunType Default
			{
				// In Book Now mode the duration is set to MinHours, which also picks the run type.
				// The vehicle is matched by description, and failing that a placeholder is built
				// with MinHours truncated to int (2.5 becomes 2) and the current MaxPassengers.
				store.getReservation_BN().setDuration(MinHours);
			}

			if (MinHours > 0) {
				store.getReservation_BN().setRunType("Hourly");
			}else{
				store.getReservation_BN().setRunType("Point to Point");
			}
			
			boolean isFound = false;
			{//store VehicleType
				if (!VehicleTypeDesc.equals("")) {
					for (BS_VehicleType bst : store.getBS_VehicleType()) {
						if (VehicleTypeDesc.equals(bst.getVehicle_type_desc())) {
							isFound = true;
							store.getReservation_BN().setVehicleType(bst);
							MaxPassengers = bst.getMaxOccupancy();
							break;
						}
					}
				}
			}
			
			if (!isFound) {//Exception: Can not found VehicleType -> set default Empty BS_VehicleType
				BS_VehicleType vT = new BS_VehicleType();
				vT.setMaxOccupancy(MaxPassengers);
				vT.setMinHours((int)MinHours);
				vT.setVehicle_type_desc(VehicleTypeDesc);
				store.getReservation_BN().setVehicleType(vT);
			}
		}
		
		// Set Payment
		if (!defaultSettings.getCardName().equals("")) {//exists CreditCard
			if (defaultSettings.getPayMethod().equals("4")) {
				store.getReservation_BN().getPaymentHistory().setAccountGroup(store.getAccountGroup());
				store.getReservation_BN().getPaymentHistory().setCustomerAcct(defaultSettings.getCardNumber());
			}else{
				store.getReservation_BN().getPaymentHistory().setAccountGroup("");
				store.getReservation_BN().getPaymentHistory().setCustomerAcct(NOTE.decrypt(defaultSettings.getCardNumber()));
			}
			store.getReservation_BN().getPaymentHistory().setAcctHistKey("");
			store.getReservation_BN().getPaymentHistory().setAcctName(defaultSettings.getCardName());
			store.getReservation_BN().getPaymentHistory().setCard_ExpDt(defaultSettings.getExp_Date());
			store.getReservation_BN().getPaymentHistory().setCard_Street(defaultSettings.getCardAddress());
			store.getReservation_BN().getPaymentHistory().setCard_zip(defaultSettings.getCardZip());
			store.getReservation_BN().getPaymentHistory().setCVV(NOTE.decrypt(defaultSettings.getCVV()));
			store.getReservation_BN().getPaymentHistory().setPayMethod(defaultSettings.getPayMethod());
			store.getReservation_BN().getPaymentHistory().setPayType(defaultSettings.getCardType());
			store.getReservation_BN().getPaymentHistory().setSaveAs(defaultSettings.getSaveAs());
		}else if(defaultSettings.getPayMethod().equals("5") || defaultSettings.getPayMethod().equals("13") || defaultSettings.getPayMethod().equals("7")){
			store.getReservation_BN().getPaymentHistory().setPayMethod(defaultSettings.getPayMethod());
			store.getReservation_BN().getPaymentHistory().setPayType(defaultSettings.getCardType());
		}
		
		if(BookType == 0){
			{//add empty Pickup & Drop off
				// Advance mode appends an empty pickup and dropoff to whatever list the
				// reservation already holds.
				BS_Pudo _item = new BS_Pudo();
				_item.setPudoType(0);
				store.getReservation_BN().getPUDO_List().add(_item);//pickup
				_item = new BS_Pudo();
				_item.setPudoType(2);
				store.getReservation_BN().getPUDO_List().add(_item);//DropOff
			}
		}
		
		
		if(store.getReservation_BN().getPassenger_List().size() == 0){// no Passenger Added
			// When no passenger exists and the profile is marked as a passenger, the profile
			// becomes the single passenger, named by contact name or else first plus last name.
			if (defaultSettings.getAsPassenger().equals("1")) {// Profile is a passenger
				store.getReservation_BN().setPassenger_Count(1);
				String sNamePassenger = "";
				if (profile.getContactName().trim().equals("")) {
					sNamePassenger = profile.getFistName() + " " + profile.getLastName();
				}else{
					sNamePassenger = profile.getContactName();
				}
				ArrayList<BS_Passenger> list = store.getReservation_BN().getPassenger_List();
				BS_Passenger bspi = new BS_Passenger(sNamePassenger, profile.getEmail(), profile.getCompanyName(),
						profile.getAutoSendConf() == 2, // auto conf are selected
						profile.getAutoSendReceipt() == 2, //
						notification.isHourConfirmationEmail(),
						notification.isHourConfirmationSMS(), 
						notification.isDriverInfoEmail(),
						notification.isDriverInfoSMS(),
						notification.isOnTheWayEmail(),
						notification.isOnTheWaySMS(),
						notification.isArrivedEmail(),
						notification.isArrivedSMS(),
						notification.isCustomerInCarEmail(),
						notification.isCustomerInCarSMS(),
						notification.isDoneEmail(),
						notification.isDoneSMS(),
						false,
						true, 0, 
						false,
						"" + store.getLoginP().getCustomerID(),
						false, 
						profile.getWorkPhone(),
						profile.getHomePhone(),
						profile.getMobilePhone(),
						profile.getExt(),
						"NO",
						"NO"
						,"","","","");
				list.add(bspi);
			}
		}
		{//set InsertNote
			// Profile notes are copied only in modes 0 and 4, replacing any existing notes.
			if (profile.getAutoInsertNote().equals("1")) {	
				if(BookType == 0 || BookType == 4){
					store.getReservation_BN().setNotes(profile.getNote());
				}
			}

		}
	}
	

	/**
	 * Shown after a failed or empty booking response. NO finishes with 0 and ReqCurrID; YES
	 * retries.
	 */
	private void DialogProblem() {
		NOTE.MsgBox_Chuan(this, 
				Gravity.CENTER, "", 
				Gravity.CENTER, 
				"Your request is currently being processed. Continue to wait ?", 
				"NO", 
				"YES",
				new OnEventDialogInterface(){
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
						// Back turns off cancelling before the dialog handles the key, so back
						// cannot dismiss it.
						dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									dialog.setCancelable(false);
								}
								return false;
							}
						});
						OnClickListener listenerBtn = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (v == btnLeft) {
									if(!isMessBoxBusy){
										isMessBoxBusy = true;
										Intent act = new Intent();
										act.putExtra("ReqCurrID", ReqCurrID);
										setResult(0, act);
										finish();
									}
									
								}else if(v == btnRight){
									// Offline, YES returns before dialog.cancel(), so the dialog
									// stays open.
									if(!NOTE.isNetworkAvailable(BN_0_Main.this)) return;
									if(!isMessBoxBusy){
										isMessBoxBusy = true;
										Date now = new Date();
										// More than five minutes after timeOrder, the window
										// restarts and step one is sent again. Otherwise a pending
										// poll resumes step two, or step one is resent.
										if(now.getTime() - timeOrder.getTime() > 1000 * 60 * 5){
											timeOrder = new Date();
											new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
										}else if(isLoadStep2){
											isLoadStep2 = false;
											new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
										}else{
											new TaskProcess().execute(BOOK_CONTINUE_RELOAD_1);
										}
									}
								}
								dialog.cancel();
							}
						};
						btnLeft.setOnClickListener(listenerBtn);
						btnRight.setOnClickListener(listenerBtn);
					}
					
		});
	}
	/**
	 * Each execute sends one web request for the given code. onPostExecute parses the reply and
	 * may start the next task, which gives the load chain and the booking poll.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		int REQ;
		@Override
		protected void onPreExecute() {
			// cancel here makes AsyncTask call onCancelled in place of onPostExecute, and
			// onCancelled dismisses the progress bar created just below.
			if(!NOTE.isNetworkAvailable(BN_0_Main.this)) cancel(true);
			ProgressBar = new MyProcessBar(BN_0_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			this.REQ = params[0];
			MyApp myapp = (MyApp) getApplicationContext();
			String sUIUD = myapp.getsUIUD();
			String sUserID = myapp.getsUserID();
			String URL_API = myapp.getURL(BN_0_Main.this);
			String CustomerID = myapp.getLoginP().getCustomerID() + "";
			String s = "";
			{//pickup date
				// The pickup time is converted from display format to "MM/dd/yyyy HH:mm:ss" for
				// ReqPickTime; this happens for every code.
				String tempTime = store.getReservation_BN().getPUDateTime();
				Date date = NOTE.convertStringToDate(tempTime, "EEE MMMM dd, yyyy h:mm a");
				s = NOTE.convertDateToString(date, "MM/dd/yyyy HH:mm:ss");
			}
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			HashMap<String, String> hAData = new HashMap<String, String>();
			String methodName = "";
			if (params[0] == LOAD_PROFILE) {//Profile
				methodName = "getCustomerProfileOnPhone";
				mHashMap.put("sCustomerID", CustomerID);
				mHashMap.put("sUIUD", sUIUD);
				mHashMap.put("sUserID", sUserID);						
			}else if (params[0] == LOAD_PROFILE_EN) {//Profile
				methodName = "getCustomerProfileOnPhoneEN";
				// Each value is followed by "[[ENCRYPT]]". The whole string is encrypted and sent
				// as TokenizedParams with a "102_" prefix, so the order of the values matters.
				String OrgInputDataValues = CustomerID + "[[ENCRYPT]]";
				OrgInputDataValues += sUIUD + "[[ENCRYPT]]";
				OrgInputDataValues += sUserID + "[[ENCRYPT]]";
								
				mHashMap.put("TokenizedParams", "102_" + NOTE.encryptEN(OrgInputDataValues));						
			}else if (params[0] == LOAD_VEHICLE) {//VehicleType
				methodName = "getDataListFor";
				mHashMap.put("sUIUD", sUIUD);
				mHashMap.put("sUserID", sUserID);
				mHashMap.put("sRequestType", "VEHICLETYPE::VOD");
				mHashMap.put("sValue", "");			
			}else if (params[0] == LOAD_VEHICLE_EN) {//VehicleType
				methodName = "getDataListForEN";
				String OrgInputDataValues = sUIUD + "[[ENCRYPT]]";
				OrgInputDataValues += "VEHICLETYPE::VOD" + "[[ENCRYPT]]";
				OrgInputDataValues += sUserID + "[[ENCRYPT]]";
				OrgInputDataValues += "[[ENCRYPT]]";
				mHashMap.put("TokenizedParams", "102_" + NOTE.encryptEN(OrgInputDataValues));
			}
			else if (params[0] == LOAD_NOTIFICATION) {				
				methodName = "processDirectProgram";
				{
					mHashMap.put("sType", "GETNOTIFICATIONOPTIONVALUE");				
					mHashMap.put("sEmailList", ((MyApp) getApplicationContext()).getProfile().getEmail());
					mHashMap.put("sMobileList", ((MyApp) getApplicationContext()).getProfile().getMobilePhone());
					mHashMap.put("sCustomerIDMobileAPP", CustomerID);
				}
			}	
			else if(params[0] == BOOK_CONTINUE_RELOAD_1){
				// Step one sends ReqStatus 0 with ReqCurrID 0 and the earlier id as ReqPrevID.
				// Step two, below, sends status 1 with the current id and ReqPrevID 0. Both pack
				// hAData into JSON under sData.
				methodName = "processReservationNow";
				mHashMap.put("AppType", "1");
				mHashMap.put("ReqType", "1");
				mHashMap.put("sUIUD", ((MyApp) getApplicationContext()).getsUIUD());
				mHashMap.put("sUserID", ((MyApp) getApplicationContext()).getsUserID());
				 
				hAData.put("ReqCustID", ((MyApp) getApplicationContext()).getsCustomerID());
				hAData.put("ReqLat", "" + PickupLatitude);
				hAData.put("ReqLong", "" + PickupLongitude);
				hAData.put("ReqCustAddr", sAddress);
				hAData.put("ReqWaitingMinues", "" + waitTimeBookNow);
				hAData.put("ReqPickTime", s);
				hAData.put("ReqVehicleTypeID", "" + ((MyApp) getApplicationContext()).getReservation_BN().getVehicleType().getVehicle_type());
				hAData.put("ReqStatus", "0");
				hAData.put("ReqCurrID", "0");
				hAData.put("ReqPrevID", ReqCurrID);
				mHashMap.put("sData", Connect.buildParameterJSON(hAData));
			}
			else if(params[0] == BOOK_CONTINUE_RELOAD_2){
				methodName = "processReservationNow";
				mHashMap.put("AppType", "1");
				mHashMap.put("ReqType", "1");
				mHashMap.put("sUIUD", ((MyApp) getApplicationContext()).getsUIUD());
				mHashMap.put("sUserID", ((MyApp) getApplicationContext()).getsUserID());
								
				hAData.put("ReqCustID", ((MyApp) getApplicationContext()).getsCustomerID());
				hAData.put("ReqLat", "" + PickupLatitude);
				hAData.put("ReqLong", "" + PickupLongitude);
				hAData.put("ReqCustAddr", sAddress);
				hAData.put("ReqWaitingMinues", "" + waitTimeBookNow);
				hAData.put("ReqPickTime", s);
				hAData.put("ReqVehicleTypeID", "" + ((MyApp) getApplicationContext()).getReservation_BN().getVehicleType().getVehicle_type());
				hAData.put("ReqStatus", "1");
				hAData.put("ReqCurrID", ReqCurrID);
				hAData.put("ReqPrevID", "0");
				mHashMap.put("sData", Connect.buildParameterJSON(hAData));
			}
			// The reply is tagged as code, U+FFFD, response; onPostExecute splits on that same
			// character. Booking codes go through VODconnect and the rest through Connect.
			return "" + params[0] + "\uFFFD" + (REQ == BOOK_CONTINUE_RELOAD_1 || REQ == BOOK_CONTINUE_RELOAD_2 ?
					 VODconnect.WebService(URL_API, methodName, mHashMap) : Connect.WebService(URL_API, methodName, mHashMap));
		}
		@Override
		protected void onPostExecute(String sReturn) {
			// Clearing isMessBoxBusy lets dialog buttons work again after every reply.
			if(ProgressBar.isShowing()) ProgressBar.dismiss();
			isMessBoxBusy = false;
			String[] myReturn = sReturn.split("\uFFFD");
			// Only a non-empty response body takes this path; anything else falls to the branch at
			// the end.
			if (myReturn.length > 1 && !myReturn[1].equals("")) {
				if (myReturn[0].equals("" + LOAD_PROFILE)) {
					((MyApp) getApplicationContext()).setProfile(Parse.Profile(myReturn[1]));
					new TaskProcess().execute(LOAD_VEHICLE);
				}
				else if (myReturn[0].equals("" + LOAD_PROFILE_EN)) {
					((MyApp) getApplicationContext()).setProfile(Parse.Profile(myReturn[1]));
					new TaskProcess().execute(LOAD_VEHICLE_EN);
				}
				else if (myReturn[0].equals("" + LOAD_VEHICLE_EN)) {
					// If the first vehicle type reports newer images, every image is downloaded
					// from a URL made by replacing "service.svc" in the API URL with
					// "VehicleTypeImages/". On completion the new time is saved to the Login row
					// with id=1 so the next check skips the download. The list is stored whatever
					// the outcome, and the chain moves on to notifications even when it is empty.
					final ArrayList<BS_VehicleType> arrVehicleType = (ArrayList<BS_VehicleType>) Parse.VehicleType(myReturn[1]);
					if (arrVehicleType.size() > 0) {								
						if(isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime())){	
							NOTE.OnTaskCompleted mOnTaskCompleted = new NOTE.OnTaskCompleted() {
								
								@Override
								public void UpdateDone(boolean isDone) {
									if(isDone){													
										ContentValues values = new ContentValues();	
										values.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());					
										Database database = new Database(BN_0_Main.this);									
										database.open();							
										database.updateRecordsInDB("Login", values, "id=1", null);							
										values.clear();				
										database.close();
									}
								}
							};
							String URL_API = ((MyApp) getApplicationContext()).getURL(BN_0_Main.this);
							HashMap<String, String> images = new HashMap<String, String>();
							URL_API = URL_API.replace("service.svc", "VehicleTypeImages/");
							for (int i = 0; i < arrVehicleType.size(); i++) {
								images.put(arrVehicleType.get(i).getVehicleTypeImage(), URL_API + arrVehicleType.get(i).getVehicleTypeImage());
							}
							
							Connect.DownLoad_Image(BN_0_Main.this, images, mOnTaskCompleted, "VehicleTypes");
						}
						store.setBS_VehicleType(arrVehicleType);
					}
					new TaskProcess().execute(LOAD_NOTIFICATION);
						
				}else if (myReturn[0].equals("" + LOAD_VEHICLE)) {
					final ArrayList<BS_VehicleType> arrVehicleType = (ArrayList<BS_VehicleType>) Parse.VehicleType(myReturn[1]);
					if (arrVehicleType.size() > 0) {								
						if(isUpdateVehicle(arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime())){	
							NOTE.OnTaskCompleted mOnTaskCompleted = new NOTE.OnTaskCompleted() {
								
								@Override
								public void UpdateDone(boolean isDone) {
									if(isDone){													
										ContentValues values = new ContentValues();	
										values.put("VehicleTypeImagesLastUpdateTime", arrVehicleType.get(0).getVehicleTypeImagesLastUpdateTime());					
										Database database = new Database(BN_0_Main.this);									
										database.open();							
										database.updateRecordsInDB("Login", values, "id=1", null);							
										values.clear();				
										database.close();
									}
								}
							};
							String URL_API = ((MyApp) getApplicationContext()).getURL(BN_0_Main.this);
							HashMap<String, String> images = new HashMap<String, String>();
							URL_API = URL_API.replace("service.svc", "VehicleTypeImages/");
							for (int i = 0; i < arrVehicleType.size(); i++) {
								images.put(arrVehicleType.get(i).getVehicleTypeImage(), URL_API + arrVehicleType.get(i).getVehicleTypeImage());
							}
							
							Connect.DownLoad_Image(BN_0_Main.this, images, mOnTaskCompleted, "VehicleTypes");
						}
						store.setBS_VehicleType(arrVehicleType);
					}
					new TaskProcess().execute(LOAD_NOTIFICATION);
						
				}
				else if (myReturn[0].equals("" + LOAD_NOTIFICATION)) {					
					// The notification options must be set before setDefault, which builds the
					// default passenger from them.
					notification = pull_parse.parserProfileLoadNotification(myReturn[1]);
					setDefault();
					LoadData();
				}
				//book now request
				else if(myReturn[0].equals("" + BOOK_CONTINUE_RELOAD_1)){
					// A step-one reply without an id shows DialogProblem. Otherwise the id becomes
					// the current request in MyApp and here, and step-two polling starts.
					String sDecryption = VODconnect.decrypt(myReturn[1]);	            						
					Log.i("VOD - Receive Message : ", sDecryption);
					String newReqCurrID = pull_parse.parseReservationNow_1(sDecryption);
					if (newReqCurrID == null || newReqCurrID.trim().equals("")) {//no request id returned
						DialogProblem();
					}else{						
						BN_ReservationNow_2 aBN_ReservationNow = new BN_ReservationNow_2();
						aBN_ReservationNow.setReqCurrID(newReqCurrID);
						((MyApp) getApplicationContext()).setReservationNow(aBN_ReservationNow);
						ReqCurrID = newReqCurrID;
						new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
					}
				}else if(myReturn[0].equals("" + BOOK_CONTINUE_RELOAD_2)){
					String sDecryption = VODconnect.decrypt(myReturn[1]);	            						
					Log.i("VOD - Receive Message : ", sDecryption);
					// "0" polls again at once with a new task and progress bar, and "1" arms
					// step-two retry and shows the dialog. Any other reply is parsed; on success
					// the activity finishes with RESULT_OK, the start time in "MM/dd/yyyy HH:mm"
					// and the coordinates.
					if(sDecryption.equals("0")){//loading
						new TaskProcess().execute(BOOK_CONTINUE_RELOAD_2);
					}else if(sDecryption.equals("1")){//no success
						isLoadStep2 = true;
						DialogProblem();
					}else{//success
						BN_ReservationNow_2 bN2 = pull_parse.parseReservationNow_2(sDecryption);
	            		if (bN2 != null) {
	            			store.setReservationNow(bN2);
	            			Intent data = new Intent();
	            			data.putExtra("timeBeginVOD", NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm"));
	            			data.putExtra("PickupLatitude", PickupLatitude);
	            			data.putExtra("PickupLongitude", PickupLongitude);
	            			setResult(RESULT_OK, data);
	            			finish();
	            		}else{
	            			isLoadStep2 = true;
	            			DialogProblem();
	            		}
					}
				}
			}else{
				// An empty booking reply leads to the retry dialog, and step two also arms the
				// poll. For load codes the screen renders what MyApp holds and the chain stops, so
				// setDefault does not run.
				if(myReturn[0].equals("" + BOOK_CONTINUE_RELOAD_1)){
					DialogProblem();
				}else if(myReturn[0].equals("" + BOOK_CONTINUE_RELOAD_2)){
					isLoadStep2 = true;
					DialogProblem();
				}else{
					LoadData();
				}
			}
		}
		
		/**
		 * Returns true when no time has been stored yet, and false when the server time cannot be
		 * parsed. Otherwise it is true only if the server time is strictly later: stored 09:00 AM
		 * and server 09:30 AM on the same day gives true, and equal times give false.
		 */
		private boolean isUpdateVehicle(String serverLastUpdateTime){		
			boolean Flag = true;		
			Database database = new Database(BN_0_Main.this);									
			database.open();	
			Cursor cursor = database.selectRecordsFromDB("select * from Login", null);	
			// Only the first Login row is read; the time is saved back with the filter id=1.
			cursor.moveToFirst();
			String aLastUpdateVehiclesImages = cursor.getString(cursor.getColumnIndex("VehicleTypeImagesLastUpdateTime"));	
			cursor.close();
			database.close();
			
			if (aLastUpdateVehiclesImages != null && !aLastUpdateVehiclesImages.equals("")) {
				Date myClientDate = NOTE.convertStringToDate(aLastUpdateVehiclesImages, "yyyy/MM/dd hh:mm a");
				Date myServerDate = NOTE.convertStringToDate(serverLastUpdateTime, "yyyy/MM/dd hh:mm a");
				
				if (myServerDate == null) {
					Flag = false;
				}else{
					int i = myServerDate.compareTo(myClientDate);	
					if (i > 0) Flag = true;
					else Flag = false;
				}
			}			
			return Flag;	
		}
		
	}
	
}
