/*
 * Lets the user add or edit one pickup, stop or dropoff entry (a BS_Pudo) of the reservation held
 * in MyApp, at index Position of its PUDO list. onCreate builds the views and LoadData fills them,
 * either from the stored entry when editing or from intent extras when the address was picked on
 * another screen. Next runs checkIterationTime, then isHasDescription, copies the fields into
 * sData, and then, depending on Position and BookType, runs checkOfficeHour and checkDuration
 * before finishing with RESULT_OK. Back finishes with 0 and Summary with 1, and onActivityResult
 * passes a 1 from a child screen up the same way. Save to history sends the typed address to the
 * server through TaskProcessEN.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.U001_Wheel_Date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for a single location entry; the activity itself is the click listener for the bottom
 * buttons, delete, address selection, save history and the stop-time button.
 */
public class BS_2_Add_Edit_Location_Detail extends A0_Activity_Setting implements OnClickListener{	
	/**
	 * Address fields copied into sData on Next; edtDuration holds the stop duration in minutes as
	 * text.
	 */
	private EditText				
		edtDescription, 
		edtStreet, 
		edtCity, 
		edtState, 
		edtZip,
		edtDuration;
	/**
	 * edtIterationTime is a Button despite its name: its text is the chosen stop time and clicking
	 * it opens the picker dialog.
	 */
	private Button	
		btnBack_,
		btnSummary_,
		btnCancel_Order_,
		btnNext_,
		btnAddressSelection,
		btnDelete,
		btnSaveHistory,
		edtIterationTime;
	private TextView 
		tvTitle,
		tvIterationTime,
		tvDuration;
	private RadioButton
		radio0,
		radio1,
		radio2;
	private LinearLayout 
		linearRadioGroup;
	/**
	 * All but isBusy come from the launching intent in LoadData; isBusy is cleared after a child
	 * screen returns and when the stop-time dialog is cancelled.
	 */
	private boolean isBusy, isEdit, isFromHistory, isFromUseMyLocation, isFromAddStop;
	/**
	 * Position indexes the reservation's PUDO list; AddressType 0, 1 and 2 select the pickup, stop
	 * and dropoff titles and radios; ADDRESS_SELECTION is the request code for the address screen.
	 */
	private int Position, BookType, AddressType, ADDRESS_SELECTION = 0;
	/**
	 * Duration is the default stop duration from the login profile as a normalized integer string;
	 * sDataHistory is the text sent by the save-to-history tasks.
	 */
	private String sCountry = "", sDataHistory, Duration;
	/**
	 * The entry taken from the reservation's list at Position; Next and the history shortcut write
	 * into this object.
	 */
	private BS_Pudo sData;
	/**
	 * Last dialog built by checkDuration; each conflicting stop replaces it.
	 */
	private Dialog dlg;
	/**
	 * Set through the returnDialog callback so the delete handler can cancel the yes/no dialog it
	 * was clicked in.
	 */
	protected Dialog dialogT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_add_edit_location_detail);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp myApp = ((MyApp)getApplicationContext());
		// When the app was restored while leaving the reservation flow, the screen closes at once
		// without building any views.
		if (myApp.isRestored() && myApp.isExitMakeReservation()){
			finish();
		} else {
			// Views must exist before LoadData fills and hides them.
			CompomentUI();
			LoadData();
		}		
	}
	
	/**
	 * Label used in the delete confirmation; it follows the radios and AddressType, and for stops
	 * it reads "Stopat Location" while the title reads "Stop Location".
	 */
	protected String Title_popup;
	private void CompomentUI() {
		tvTitle 			= (TextView)	findViewById(R.id.tvTitle);
		edtDescription		= (EditText)	findViewById(R.id.edtDescription);
		edtStreet			= (EditText)	findViewById(R.id.edtStreet);
		edtCity				= (EditText)	findViewById(R.id.edtCity);
		edtState			= (EditText)	findViewById(R.id.edtState);
		edtZip				= (EditText)	findViewById(R.id.edtZip);
		btnBack_			= (Button) 		findViewById(R.id.btn_bottom_1);
		btnSummary_			= (Button) 		findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ 	= (Button) 		findViewById(R.id.btn_bottom_3);
		btnNext_ 			= (Button) 		findViewById(R.id.btn_bottom_4);
		btnDelete	 		= (Button) 		findViewById(R.id.btnDelete);
		btnAddressSelection = (Button)		findViewById(R.id.btnAddressSelection);
		btnSaveHistory		= (Button)		findViewById(R.id.btnSaveHistory);
		tvIterationTime		= (TextView)	findViewById(R.id.tvIterationTime);
		edtIterationTime	= (Button)		findViewById(R.id.edtIterationTime);
		tvDuration			= (TextView)	findViewById(R.id.tvDuration);
		edtDuration			= (EditText)	findViewById(R.id.edtDuration);
		
		TextView tvDescription	= (TextView)	findViewById(R.id.tvDescription);
		TextView tvStreet		= (TextView)	findViewById(R.id.tvStreet);
		TextView tvCity			= (TextView)	findViewById(R.id.tvCity);
		TextView tvState		= (TextView)	findViewById(R.id.tvState);
		TextView tvZip			= (TextView)	findViewById(R.id.tvZip);
		TextView tvIterationTime= (TextView)	findViewById(R.id.tvIterationTime);
		TextView tvNote			= (TextView)	findViewById(R.id.tvNote);		
		
		// Text styling depends on which NOTE.is checks hold; only the first branch also styles the
		// labels through setTextFont, the second only recolors them.
		if (NOTE.isGreene(this)){							
			NOTE.setTextFont(BS_2_Add_Edit_Location_Detail.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory, tvDescription, tvStreet, tvCity, tvState, tvZip, tvIterationTime, tvNote);
		} else if(NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)){
			NOTE.setTextFont(BS_2_Add_Edit_Location_Detail.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory);
			NOTE.setTextColorForListControl(Color.BLACK, tvDescription, tvStreet, tvCity, tvState, tvZip, tvIterationTime, tvNote);
		} else {
			NOTE.setTextFont(BS_2_Add_Edit_Location_Detail.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory);
		}
		if(NOTE.isPremier(this) || NOTE.isBCW(this)){
			tvNote.setTextColor(Color.WHITE);
		}
		
		linearRadioGroup	= (LinearLayout)findViewById(R.id.linearRadioGroup);
		radio0				= (RadioButton)	findViewById(R.id.radio0);
		radio1				= (RadioButton)	findViewById(R.id.radio1);
		radio2				= (RadioButton)	findViewById(R.id.radio2);	
		
		// Radio text color is chosen the same way; when none of the checks hold the radios keep
		// their layout color.
		if(NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this) || NOTE.isSignature(this) || NOTE.isZBest(this)) {
			NOTE.setTextColorForListControl(Color.BLACK, radio0, radio1, radio2);
		} else if (NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isCelebrity(this) || NOTE.isLaCosta(this)
				|| NOTE.isEagle(this) || NOTE.isAmerican(this) || NOTE.isConcierge(this) || NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isElite(this) || NOTE.isBoston(this)
				|| NOTE.isAJL(this) || NOTE.isCarey(this) || NOTE.isESS_Mobile(this) || NOTE.isThink(this) || NOTE.isMetroCars(this) || NOTE.isGrandAvenue(this)
				|| NOTE.isILimo(this) || NOTE.isKLS(this) || NOTE.isPRESTIGE(this) || NOTE.isCTA(this) || NOTE.isGlobalLimo(this)) {
			NOTE.setTextColorForListControl(Color.WHITE, radio0, radio1, radio2);
		} else if (NOTE.isHY(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.honey), radio0, radio1, radio2);
		}
		// Clicking a radio changes only the title and Title_popup; the entry's type is read from
		// the checked radio when it is saved or deleted.
		OnClickListener OC = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v==radio0){
					tvTitle.setText("Pickup Location");
					Title_popup = "Pickup Location";
				} else if(v==radio1){					
					tvTitle.setText("Stop Location");
					Title_popup = "Stopat Location";
				} else if(v==radio2){					
					tvTitle.setText("Dropoff Location");
					Title_popup = "Dropoff Location";
				}
			}
		};
		radio0.setOnClickListener(OC);
		radio1.setOnClickListener(OC);
		radio2.setOnClickListener(OC);
  		
		// Every control below is handled by this activity's onClick.
		btnNext_ 			.setOnClickListener(this);
		btnBack_ 			.setOnClickListener(this);
		btnCancel_Order_ 	.setOnClickListener(this);
		btnSummary_ 		.setOnClickListener(this);
		btnDelete			.setOnClickListener(this);
		btnAddressSelection	.setOnClickListener(this);
		btnSaveHistory		.setOnClickListener(this);
		edtIterationTime	.setOnClickListener(this);
	}
	
	private void LoadData() {
		Intent intent 	= getIntent();
		// Missing extras default to pickup, index 0 and all flags false.
		AddressType 	= intent.getIntExtra	("AddressType"		, 0	);
		Position 		= intent.getIntExtra	("Position"			, 0	);
		isEdit 			= intent.getBooleanExtra("isEdit"			, false);
		isFromHistory 	= intent.getBooleanExtra("isFromHistory"	, false);
		isFromUseMyLocation 	= intent.getBooleanExtra("isFromUseMyLocation"	, false);
		isFromAddStop 	= intent.getBooleanExtra("isFromAddStop"	, false);
		MyApp myApp 	=((MyApp)getApplicationContext());
		Log.e("Duration", myApp.getLoginP().getDuration());
		BookType = myApp.getBookType();
		// Normalizes the profile duration: "" becomes "0" and "015" becomes "15"; text that
		// Integer.parseInt rejects throws here.
		Duration = String.valueOf(Integer.parseInt(myApp.getLoginP().getDuration().equals("") ? "0" : myApp.getLoginP().getDuration()));
		
		// BookType 5 forces the entry to a pickup and 6 to a dropoff, whatever AddressType the
		// intent carried, and both disable Summary and Cancel Order.
		if(BookType == 5){
			AddressType = 0;
			btnSummary_			.setEnabled(false);
			btnCancel_Order_	.setEnabled(false);
		} else if (BookType == 6) {
			AddressType = 2;
			btnSummary_			.setEnabled(false);
			btnCancel_Order_	.setEnabled(false);
		}
		
		// An index outside the list throws here, so callers must pass a Position within the
		// reservation's PUDO list.
		sData = myApp.getReservation_BS().getPUDO_List().get(Position);
		// Gives an entry with no duration the profile default before any field is shown.
		if (sData.getDuration().equals("")) sData.setDuration(Duration);
		
		// Editing shows the stored entry; the country is not editable and is only carried through
		// from the intent.
		if (isEdit) {
			edtDescription	.setText(sData.getLandMark	());
			edtStreet		.setText(sData.getStreet	());
			edtCity			.setText(sData.getCity		());
			edtState		.setText(sData.getState		());
			edtZip			.setText(sData.getZipCode	());
			sCountry =  intent.getStringExtra("sCountry");
			edtIterationTime.setText(sData.getIterationTime());
			// The duration field is shown filled only when the entry already has a stop time.
			if (!edtIterationTime.getText().toString().equals("")) {
				edtDuration.setText(sData.getDuration());
			} else {
				edtDuration.setText("");
			}
			btnAddressSelection	.setVisibility(View.VISIBLE	);
			btnSaveHistory		.setVisibility(View.GONE	);
			// Only middle entries get the type radios and stop-time fields; with 4 entries indices
			// 1 and 2 qualify, but with isFromAddStop the bound drops by one, leaving only index
			// 1.
			if (Position > 0 && Position < myApp.getReservation_BS().getPUDO_List().size() - (isFromAddStop ? 2 : 1)) {
				linearRadioGroup.setVisibility(View.VISIBLE);
				tvIterationTime.setVisibility(View.VISIBLE);
				edtIterationTime.setVisibility(View.VISIBLE);
				tvDuration.setVisibility(View.VISIBLE);
				edtDuration.setVisibility(View.VISIBLE);
			} else {
				linearRadioGroup.setVisibility(View.GONE);
				tvIterationTime.setVisibility(View.GONE);				
				edtIterationTime.setVisibility(View.GONE);
				tvDuration.setVisibility(View.GONE);
				edtDuration.setVisibility(View.GONE);
			}
			// The first entry and the fixed-type bookings cannot be deleted; INVISIBLE keeps the
			// button's space in the layout.
			if (Position > 0 && BookType != 5 && BookType != 6) {
				btnDelete.setVisibility(View.VISIBLE);
			} else {
				btnDelete.setVisibility(View.INVISIBLE);
			}
		} else {
			// A new entry is filled from the address chosen on the previous screen; delete,
			// address selection and the radios do not apply to it.
			edtDescription	.setText(intent.getStringExtra("sDescription"	));
			edtStreet		.setText(intent.getStringExtra("sStreet"		));
			edtCity			.setText(intent.getStringExtra("sCity"			));
			edtState		.setText(intent.getStringExtra("sState"			));
			edtZip			.setText(intent.getStringExtra("sZipCode"		));
			sCountry		 =		 intent.getStringExtra("sCountry"		);
			edtIterationTime.setText(intent.getStringExtra("sIterationTime"	));
			edtDuration.setText(intent.getStringExtra("sDuration"	));
			btnDelete			.setVisibility(View.INVISIBLE);
			btnAddressSelection	.setVisibility(View.GONE);
			linearRadioGroup	.setVisibility(View.GONE);
			// Stop time and duration are offered only for a stop.
			if (AddressType == 1){
				tvIterationTime.setVisibility(View.VISIBLE);
				edtIterationTime.setVisibility(View.VISIBLE);
				tvDuration.setVisibility(View.VISIBLE);
				edtDuration.setVisibility(View.VISIBLE);
			} else {
				tvIterationTime.setVisibility(View.GONE);
				edtIterationTime.setVisibility(View.GONE);
				tvDuration.setVisibility(View.GONE);
				edtDuration.setVisibility(View.GONE);
			}
			// An address that came from history is not offered for saving to history again.
			if (isFromHistory) {
				btnSaveHistory	.setVisibility(View.GONE	);	
			} else {
				btnSaveHistory	.setVisibility(View.VISIBLE	);	
			}
		}
		
		// Sets the initial title and checked radio; the checked radio later decides the entry's
		// PudoType.
		if(AddressType==0) {
			tvTitle.setText("Pickup Location");
			Title_popup = "Pickup Location";
			radio0.setChecked(true);
		} else if(AddressType==1){					
			tvTitle.setText("Stop Location");
			Title_popup = "Stopat Location";
			radio1.setChecked(true);
		} else if(AddressType==2){					
			tvTitle.setText("Dropoff Location");
			Title_popup = "Dropoff Location";
			radio2.setChecked(true);
		}
		
		// An address picked from history is committed at once and the screen closes without user
		// input; if isHasDescription finds nothing to describe it shows its error and the screen
		// stays open instead.
		if (isFromHistory && isHasDescription()) {
			sData.setLandMark		(edtDescription	.getText().toString().trim());
			sData.setPUDODescription(edtDescription	.getText().toString().trim());
			sData.setStreet			(edtStreet		.getText().toString().trim());
			sData.setCity			(edtCity		.getText().toString().trim());
			sData.setState			(edtState		.getText().toString().trim());
			sData.setZipCode		(edtZip			.getText().toString().trim());
			sData.setCountry		(sCountry											);
			
			// The entry becomes a plain address, so any airport and flight details left from an
			// earlier choice are cleared.
			sData.setAirportCode		("");
			sData.setAirportName		("");
			sData.setAirlineCode		("");
			sData.setAirlineName		("");
			sData.setFlightNum			("");
			sData.setDepAirportCode	("");
			sData.setDepAirportName	("");
			sData.setDepAirportCityCode("");
			sData.setDepAirpottCityName("");
			sData.setDepAirportStateCode("");
			sData.setDepAirportDate	("");
			sData.setDepAirportTime	("");
			sData.setDepAirportDateTime("");
			sData.setArrAirportCode	("");
			sData.setArrAirportName	("");
			sData.setArrAirportCityCode("");
			sData.setArrAirpottCityName("");
			sData.setArrAirportStateCode("");
			sData.setArrAirportDate	("");
			sData.setArrAirportTime	("");
			sData.setArrAirportDateTime("");
			sData.setTimeZone		(0);
			// The airport code goes into the departure field for a dropoff and the arrival field
			// otherwise, which is where checkOfficeHour reads it for the last and first entries.
			if (AddressType == 2) {
				sData.setDepAirportCode(intent.getStringExtra("sAirportCD"));
			} else {
				sData.setArrAirportCode(intent.getStringExtra("sAirportCD"));
			}
			sData.setDirection	(intent.getStringExtra("sDirections"));
			if (radio0.isChecked()) sData.setPudoType(0);
			else if (radio1.isChecked()) sData.setPudoType(1);
			else if (radio2.isChecked()) sData.setPudoType(2);
			
			// finish() does not return, so the lines below still run before the activity closes.
			setResult(RESULT_OK);
			finish();
		}
		// A location from the device position is shown without a description, so one must be typed
		// or built from the street by isHasDescription.
		if (isFromUseMyLocation) {
			edtDescription	.setText	("");
		}
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An OK from the address screen means the entry was saved there, so this screen closes
		// too; a result of 1 (Summary) is passed up; any other result leaves this screen open.
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		if(resultCode == RESULT_OK){
			if (requestCode == ADDRESS_SELECTION) {
				setResult(RESULT_OK);
				finish();
			}
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		}
	}
	
	/**
	 * Returns true when a description exists or can be built, writing any built text back into
	 * edtDescription. With street "1 Main", empty city, state "NY" and zip "10001" it builds "1
	 * Main, NY, 10001": a ", " goes after a part only when some later part is non-empty.
	 */
	private boolean isHasDescription() {
		if(!edtDescription	.getText().toString().trim().equals("")) {
			return true;
		} else if (!edtStreet.getText().toString().trim().equals("")) {
			String sDescription = edtStreet.getText().toString().trim();
			if (!edtStreet.getText().toString().equals("") && (!edtCity		.getText().toString().equals("") || !edtState	.getText().toString().equals("") || !edtZip	.getText().toString().equals("")))
				sDescription += ", ";
			sDescription += edtCity	.getText().toString();
			if (!edtCity		.getText().toString().equals("") && (!edtState	.getText().toString().equals("") || !edtZip	.getText().toString().equals("")))
				sDescription += ", ";
			sDescription += edtState.getText().toString();
			if (!edtState	.getText().toString().equals("") && !edtZip		.getText().toString().equals(""))
				sDescription += ", ";
			sDescription += edtZip	.getText().toString();
			edtDescription.setText(sDescription);
			return true;
		} else if (((MyApp)getApplicationContext()).getLoginP().getFirstPickupRequiredDescriptionOrStreetCityStateZip().equals("0") && Position == 0
				&& AddressType == 0) {
			String sDescription = "";
			sDescription += edtCity	.getText().toString();
			if (!edtCity		.getText().toString().equals("") && (!edtState	.getText().toString().equals("") || !edtZip	.getText().toString().equals("")))
				sDescription += ", ";
			sDescription += edtState.getText().toString();
			if (!edtState	.getText().toString().equals("") && !edtZip		.getText().toString().equals(""))
				sDescription += ", ";
			sDescription += edtZip	.getText().toString();
			edtDescription.setText(sDescription);
			return true;
		} else {
			// No description, no street and no exception applies: the user is told and nothing is
			// saved.
			NOTE.creatMsgBox(this, "Error", "Description can not be blank.","OK");			            
			return false;
		}
	}
	
	@Override
	public void onClick(View v) {
		// When HELP.isClicked() reports true the click is ignored.
		if (HELP.isClicked()) return;
		if(v==btnBack_) {
			// Result 0 tells the caller that nothing was saved.
			setResult(0);
			finish();
		} else if (v==btnSummary_) {
			// Result 1 is the Summary signal that onActivityResult also forwards.
			setResult(1);
			finish();
		} else if(v==btnCancel_Order_) {
			NOTE.DialogCancelOrder(BS_2_Add_Edit_Location_Detail.this, BookType);
		} else if (v==btnNext_) {
			// The stop time is checked before the description, and both before anything is
			// written, so a failed check leaves sData unchanged.
			if (checkIterationTime()) {
				if (isHasDescription()) {
					sData.setLandMark		(edtDescription	.getText().toString().trim());
					sData.setPUDODescription(edtDescription	.getText().toString().trim());
					sData.setStreet			(edtStreet		.getText().toString().trim());
					sData.setCity			(edtCity		.getText().toString().trim());
					sData.setState			(edtState		.getText().toString().trim());
					sData.setZipCode		(edtZip			.getText().toString().trim());
					sData.setCountry		(sCountry											);
					sData.setIterationTime	(edtIterationTime.getText().toString().trim());
					// A blank duration field keeps the duration already in the entry.
					if (!edtDuration.getText().toString().trim().equals("")) {
						sData.setDuration	(edtDuration.getText().toString().trim());
					}
					
					sData.setAirportCode		("");
					sData.setAirportName		("");
					sData.setAirlineCode		("");
					sData.setAirlineName		("");			
					sData.setFlightNum			("");
					sData.setDepAirportCode	("");
					sData.setDepAirportName	("");
					sData.setDepAirportCityCode("");
					sData.setDepAirpottCityName("");
					sData.setDepAirportStateCode("");
					sData.setDepAirportDate	("");
					sData.setDepAirportTime	("");
					sData.setDepAirportDateTime("");
					sData.setArrAirportCode	("");
					sData.setArrAirportName	("");
					sData.setArrAirportCityCode("");
					sData.setArrAirpottCityName("");
					sData.setArrAirportStateCode("");
					sData.setArrAirportDate	("");
					sData.setArrAirportTime	("");
					sData.setArrAirportDateTime("");
					
					if (radio0.isChecked()) sData.setPudoType(0);
					else if (radio1.isChecked()) sData.setPudoType(1);
					else if (radio2.isChecked()) sData.setPudoType(2);
					
					// Once here the fields are already written to sData, even if a check below
					// then keeps the screen open. Non-first entries are checked only against stop
					// times; the first entry skips all checks when BookType is 7 and otherwise
					// must pass office hours first.
					if (Position != 0) {
						// When checkDuration fails it shows a dialog whose cancel handler finishes
						// with RESULT_OK, so the screen still closes once that dialog is
						// dismissed.
						if (checkDuration()) {
							setResult(RESULT_OK);
							finish();
						}
					} else if (BookType == 7) {
						setResult(RESULT_OK);
						finish();
					} else if (checkOfficeHour()) {
						if (checkDuration()) {
							setResult(RESULT_OK);
							finish();
						}
					} else {
						// A blocked first pickup loses its city both in the entry and on screen,
						// so it must be entered again before Next can succeed.
						sData.setCity("");
						edtCity.setText("");
					}
				}
			}			
		} else if(v==btnDelete) {
			// Receives the yes/no dialog so that the YES handler below can cancel it.
			OnClickYesNoDialogInterface OnClickDeleteListener = new OnClickYesNoDialogInterface() {
				@Override
				public void returnDialog(Dialog yesNoDialog) {
					dialogT = yesNoDialog;
				}
			};
			
			OnClickListener ClickDeleteListener = new Button.OnClickListener() {
				public void onClick(final View v) {
   					MyApp myApp = (MyApp)getApplicationContext();
	       				// A middle entry is removed from the list; the first or last one is
	       				// replaced in place by a new BS_Pudo of the checked type, so the list
	       				// keeps its length. With 4 entries and isFromAddStop false, index 3 counts
	       				// as last; with it true, index 2 does.
	       				if (Position != 0 && Position != myApp.getReservation_BS().getPUDO_List().size() - (isFromAddStop ? 2 : 1)) {
		       				myApp.getReservation_BS().getPUDO_List().remove(Position);
	       				} else {
		   				// the first or last location is replaced by an empty one instead of being removed
		   				myApp.getReservation_BS().getPUDO_List().remove(Position);
		       			BS_Pudo sData1 = new BS_Pudo();
	   					if (radio0.isChecked()) sData1.setPudoType(0);
	   					else if (radio1.isChecked()) sData1.setPudoType(1);
	   					else if (radio2.isChecked()) sData1.setPudoType(2);
		       			myApp.getReservation_BS().getPUDO_List().add(Position, sData1);
	       				}
	       				// Relies on dialogT having been set through returnDialog before YES is
	       				// pressed.
	       				dialogT.cancel();
	       				setResult(RESULT_OK);
	       				finish();
   					}
   			        
   			    };
			
			// The question names the entry through Title_popup, for example "delete this Dropoff
			// Location?".
			NOTE.creatMsgBoxYesNo1(BS_2_Add_Edit_Location_Detail.this, "Confirmation", String.format("Are you sure you want to delete this %s?", Title_popup), "NO", null, "YES", ClickDeleteListener, OnClickDeleteListener);
		} else if(v==btnAddressSelection) {
			// Opens the address screen for the same entry, passing the current stop time and
			// duration; its result is handled in onActivityResult.
			Intent intent = new Intent();
			intent.putExtra("AddressType"		, AddressType				);
			intent.putExtra("Position"			, Position					);
			intent.putExtra("sIterationTime"	, edtIterationTime.getText().toString());
			intent.putExtra("sDuration"			, edtDuration.getText().toString());
			intent.setClass(BS_2_Add_Edit_Location_Detail.this, BS_2_Add_Edit_Location_Main.class);
			startActivityForResult(intent, ADDRESS_SELECTION);
		} else if(v==btnSaveHistory) {
			// The history text is a list of Key[=]Value pairs joined by [!]; when only a street is
			// given the description is sent empty.
			if (sCountry==null) sCountry = "";
			if (!edtDescription.getText().toString().trim().equals("")) {		
				sDataHistory = "Description[=]" + edtDescription.getText().toString(); 
				sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
				sDataHistory += "[!]City[=]" + edtCity	.getText().toString();
				sDataHistory += "[!]State[=]" + edtState.getText().toString();
				sDataHistory += "[!]Zip[=]" + edtZip	.getText().toString();
				sDataHistory += "[!]Country[=]" + sCountry;
				new TaskProcessEN().execute();
			} else if (!edtStreet.getText().toString().trim().equals("")) {		
				sDataHistory = "Description[=]" + ""; 
				sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
				sDataHistory += "[!]City[=]" + edtCity	.getText().toString();
				sDataHistory += "[!]State[=]" + edtState.getText().toString();
				sDataHistory += "[!]Zip[=]" + edtZip	.getText().toString();
				sDataHistory += "[!]Country[=]" + sCountry;
				new TaskProcessEN().execute();
			} else {
				NOTE.creatMsgBox(this, "Error", "Description can not be blank.","OK");
			}
		} else if(v==edtIterationTime) {
			MyApp myApp = ((MyApp)getApplicationContext());
			Log.e("Duration", myApp.getLoginP().getDuration());
			// A stop time is measured from the pickup time, so the picker will not open until the
			// reservation has one.
			if (myApp.getReservation_BS().getPUDateTime().equals("")) {
				NOTE.creatMsgBox(this, "Stop Time", "Please select Pickup Date Time first!","OK");
			} else {
				popup_IterationTime(BS_2_Add_Edit_Location_Detail.this);
			}
		}
	}
	
	/**
	 * Opens a dialog with a date-time wheel bound to a temporary EditText; Done copies its text
	 * into edtIterationTime, Clear wipes the stop time and duration, Cancel just closes.
	 */
	private void popup_IterationTime(final Context context) {
		MyApp myApp = ((MyApp)getApplicationContext());
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_detail_iteration_time);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		final TextView 	tvTitle	= (TextView) dialog.findViewById(R.id.tvTitle);
        final Button 	
        		btnCancel	= (Button)	dialog.findViewById(R.id.btn_top_1),
        		btnDone		= (Button)	dialog.findViewById(R.id.btn_top_2),
        		btnClear	= (Button)	dialog.findViewById(R.id.btnClear);
        btnCancel		.setVisibility	(View.VISIBLE	);
        btnDone			.setVisibility	(View.VISIBLE	);
        btnClear		.setVisibility	(View.VISIBLE	);
        tvTitle			.setText		("Stop Time"	);
        btnCancel		.setText		("Cancel"		);
        btnDone			.setText		("Done"			);
        NOTE.setTextFont(this, Color.BLACK, btnClear);
        
        LinearLayout lnloPicker	= (LinearLayout) 	dialog	.findViewById(R.id.lnloPicker);
        final EditText tempEditText = new EditText(this);
        if (edtIterationTime.getText().equals("")) {
        	// Seeds the wheel with the reservation's pickup time, converted from "EEE MMMM dd,
        	// yyyy h:mm a" to "MM/dd/yyyy hh:mm a".
        	tempEditText.setText(NOTE.convertStringDateToStringDateNewFormat(myApp.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy" + " " + "h:mm a", "MM/dd/yyyy" + " " + "hh:mm a")); 
        	if (Position > 1) {
	        	// start from the end of the closest earlier stop that has a time
	        	for (int i=Position-1; i>0; i--) {
	        		if (!myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime().equals("")) {
	        			SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a");
						try {
							Date date1 = dateFormat.parse(myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime());
							String sDuration = myApp.getReservation_BS().getPUDO_List().get(i).getDuration();
							// The earlier stop's duration is minutes turned into milliseconds:
							// "30" adds 1,800,000 ms, so 10:00 AM becomes 10:30 AM; "" adds
							// nothing.
							long durationMS = Integer.parseInt(sDuration.equals("") ? "0" : String.valueOf(Integer.parseInt(sDuration)*60*1000));
							date1.setTime(date1.getTime()+durationMS);
							Date date2 = new Date(date1.getTime());
							tempEditText.setText(new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a").format(date2));
							break;
						} catch (ParseException e) {
							// A time that cannot be parsed ends the search, leaving the pickup
							// time as the start.
							e.printStackTrace();
							break;
						}
	        		}
	        	}
        	}
        } else {
        	// The wheel opens on the stop time already chosen.
        	tempEditText.setText(edtIterationTime.getText().toString().trim()); 
        }
        // The wheel writes its value into tempEditText in the format from HELP.getFormatDateTime,
        // the same format checkIterationTime parses with.
        lnloPicker.addView(U001_Wheel_Date.DateTime(BS_2_Add_Edit_Location_Detail.this, tempEditText, HELP.getFormatDateTime(context)));
        
        OnClickListener OC = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v==btnDone){
					String sIterationTime = tempEditText.getText().toString();
					// Done with nothing picked leaves the field as it was; a blank duration then
					// gets the entry's duration.
					if (sIterationTime!=null && !sIterationTime.trim().equals("")){					
						edtIterationTime.setText(tempEditText.getText().toString());
						if (edtDuration.getText().toString().trim().equals("")) edtDuration.setText(sData.getDuration());
					}
					dialog.cancel();
				} else if(v==btnClear){
					// Clear resets the stored duration to "0" when editing and to the profile
					// default for a new entry, and wipes the stop time from both the entry and the
					// screen.
					if (isEdit) sData.setDuration("0");
					else 				sData.setDuration(Duration);
					sData.setIterationTime("");
					edtIterationTime.setText("");
					edtDuration.setText("");
					tempEditText.setText("");
					dialog.cancel();
				} else if(v==btnCancel){
					dialog.cancel();
				}				
			}
		};
		btnDone.setOnClickListener(OC);
		btnCancel.setOnClickListener(OC);
		btnClear.setOnClickListener(OC);
		
		// All three buttons close the dialog through cancel(), so this runs for each of them.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy = false;
			}
		});
		dialog.show();
	}
	
	/**
	 * Returns false and shows a message when the pickup time falls in a blocking rule's window; an
	 * unparseable or missing pickup time passes. Rules are split by type: 9 are city rules, 8
	 * airport rules, 10 close rules, and a type equal to the pickup's weekday goes in the default
	 * group.
	 */
	private boolean checkOfficeHour() {
		MyApp myApp = (MyApp)getApplicationContext();
		Date PU_Date = NOTE.convertStringToDate(myApp.getReservation_BS().getPUDateTime(), "EEE" + " " + "MMMM dd, yyyy" + " " + "hh:mm a");
		if (PU_Date == null) return true;
		int iPU_DayOfWeek = HELP.dayOfTheWeek(PU_Date);
		ArrayList<OfficeHour>
			officeHourCityGroup = new ArrayList<OfficeHour>(), 
			officeHourAirportGroup = new ArrayList<OfficeHour>(), 
			officeHourCloseGroup = new ArrayList<OfficeHour>(), 
			officeHourDefaultGroup = new ArrayList<OfficeHour>();
		for (OfficeHour item : myApp.getOfficeHour()) {
			if (item.getType() == 9) {
				officeHourCityGroup		.add(item);
			} else if (item.getType() == 8) {
				officeHourAirportGroup	.add(item);
			} else if (item.getType() == 10) {
				officeHourCloseGroup.add(item);
			} else if (item.getType() == iPU_DayOfWeek) {
				officeHourDefaultGroup	.add(item);
			}
		}
		ArrayList<BS_Pudo> itemPUDOList = myApp.getReservation_BS().getPUDO_List();
		// The arrival airport is read from the first entry, the departure airport from the last,
		// and the city from the first, all upper-cased so that rule values match regardless of
		// case.
		String 	Arrival = itemPUDOList.get(0).getArrAirportCode().toUpperCase(), 
				Depature = itemPUDOList.get(itemPUDOList.size()-1).getDepAirportCode().toUpperCase(), 
				City = (itemPUDOList.get(0).getCity()).toUpperCase();
		// Without an airport code the airport name is compared instead.
		if (Arrival.equals("") && !itemPUDOList.get(0).getAirportName().equals("")) {
			Arrival = itemPUDOList.get(0).getAirportName().toUpperCase();
		}
		if (Depature.equals("") && !itemPUDOList.get(itemPUDOList.size()-1).getAirportName().equals("")) {
			Depature = itemPUDOList.get(itemPUDOList.size()-1).getAirportName().toUpperCase();
		}
		boolean isAllow = true;
		for (OfficeHour item : officeHourCityGroup) {
			// A city rule applies when its airport matches the arrival airport or is blank, its
			// city matches the first entry's city, and its vehicle type is -1 or the reservation's
			// vehicle type.
			if (((!Arrival.equals("") && Arrival.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
					&& !item.getCity().equals("")
					&& City.equals(item.getCity().toUpperCase()) 
					&& (item.getVehicleType() == -1 || item.getVehicleType() == myApp.getReservation_BS().getVehicleType().getVehicle_type())) {
				// The window is inclusive at both ends; the first applying rule whose window holds
				// the pickup time shows its own message, or one built from which of airport and
				// vehicle type it names, and stops the check.
				if (PU_Date.compareTo(item.getFromDateTime()) >= 0 && PU_Date.compareTo(item.getToDateTime()) <= 0) {
					if (item.getMessage().trim().equals("")) {
						if (!item.getCity().equals("")) {
							if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
								HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] and City [" + item.getCity() + "] at this pickup time ","OK");	
							} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
								HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time","OK");	
							} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
								HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City [" + item.getCity() + "] at this pickup time","OK");	
							} else {
								HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "], Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time","OK");
							}
						} else {
							if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
								HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ","OK");	
							} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
								HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code [" + item.getAirportCD() + "]","OK");	
							} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
								HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time","OK");	
							} else {
								HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time and Airport code [" + item.getAirportCD() + "]","OK");	
							}
						}
					} else {
						HELP.MsgBox_Simple(this, "", item.getMessage(),"OK");	
					}
					isAllow = false;
					break;
				}
			}
		}
		if (isAllow) {
			for (OfficeHour item : officeHourCityGroup) {
				// Same city rules again, now matched against the departure airport of the last
				// entry; they run only if the arrival pass allowed the booking.
				if (((!Depature.equals("") && Depature.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
						&& !item.getCity().equals("")
						&& City.equals(item.getCity().toUpperCase()) 
						&& (item.getVehicleType() == -1 || item.getVehicleType() == myApp.getReservation_BS().getVehicleType().getVehicle_type())) {
					if (PU_Date.compareTo(item.getFromDateTime()) >= 0 && PU_Date.compareTo(item.getToDateTime()) <= 0) {
						if (item.getMessage().trim().equals("")) {
							if (!item.getCity().equals("")) {
								if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
									HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] and City [" + item.getCity() + "] at this pickup time ","OK");	
								} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
									HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time","OK");	
								} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
									HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City [" + item.getCity() + "] at this pickup time","OK");	
								} else {
									HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "], Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time","OK");
								}
							} else {
								if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
									HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ","OK");	
								} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
									HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code [" + item.getAirportCD() + "]","OK");	
								} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
									HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time","OK");	
								} else {
									HELP.MsgBox_Simple(this, "", "Unable to book this [" + myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time and Airport code [" + item.getAirportCD() + "]","OK");	
								}
							}
						} else {
							HELP.MsgBox_Simple(this, "", item.getMessage(),"OK");	
						}
						isAllow = false;
						break;
					}
				}
			}
		}
		if (isAllow) {
			// Any airport rule whose window holds the pickup time blocks the booking, whatever
			// airport or city the entries use, and shows the rule's message.
			for (OfficeHour item : officeHourAirportGroup) {
				if (PU_Date.compareTo(item.getFromDateTime()) >= 0 && PU_Date.compareTo(item.getToDateTime()) <= 0) {
					HELP.MsgBox_Simple(this, "", item.getMessage(),"OK");	
					isAllow = false;
					break;
				}
			}
		}
		return isAllow;
	}
	
	/**
	 * Checks this entry's stop time and duration against the other stops' times and returns false
	 * when it reports a conflict; each conflict opens a dialog whose dismissal finishes the screen
	 * with RESULT_OK.
	 */
	private boolean checkDuration() {
		MyApp myApp = ((MyApp)getApplicationContext());
		boolean isAllow = true;
		// Later stops are looked at only when there is a stop between this entry and the last
		// entry, which is never checked.
		if (Position < myApp.getReservation_BS().getPUDO_List().size() - 2) {
			for (int i=Position+1; i<myApp.getReservation_BS().getPUDO_List().size() - 1; i++) {
				if (!myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime().equals("")) {
					SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a");
					try {
						// A blank or unparseable time raises ParseException, which is printed and
						// skips that stop.
						Date date1 = dateFormat.parse(edtIterationTime.getText().toString().trim());
						Date date2 = dateFormat.parse(myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime());
						long diffTime = date2.getTime() - date1.getTime();
						// The later stop must start at least this entry's duration after this
						// entry's time: at 10:00 AM with duration 30, a stop at 10:20 AM gives
						// 1,200,000 ms, less than 1,800,000, so the duration is reset to "0". The
						// loop does not stop, so each conflicting later stop opens its own dialog.
						if (diffTime < Long.parseLong((edtDuration.getText().toString().trim().equals("") ? "0" : edtDuration.getText().toString().trim())) * 60 * 1000) {
							dlg = new Dialog(this);
							isAllow = false;
							Log.e("A", "Nhap tai A");
							String reStatus = String.format("Select Stop Duration Time is NOT in %s and %s", myApp.getReservation_BS().getPUDO_List().get(Position).getIterationTime(), myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime());
							dlg = CreateDialog("", reStatus);
							edtDuration.setText("0");
							sData.setDuration(edtDuration.getText().toString().trim());
								dlg.show();
								dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										dialog.cancel();
										setResult(RESULT_OK);
										finish();
									}
								});
								isAllow = false;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (Position > 1) {
			// Earlier stops are checked from Position-1 down to index 1; the pickup at index 0 is
			// not.
			for (int i=Position-1; i>0; i--) {
				if (!myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime().equals("")) {
					SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("MM/dd/yyyy hh:mm a");
					try {
						Date date2 = dateFormat.parse(myApp.getReservation_BS().getPUDO_List().get(i).getIterationTime());
						Date date1 = dateFormat.parse(edtIterationTime.getText().toString().trim());
						long diffTime = date1.getTime() - date2.getTime();
						// If an earlier stop's duration runs past this entry's time, that duration
						// is cut to the gap: stop at 10:00 AM with 45 minutes and this entry at
						// 10:30 AM give "30", announced as "from 45 to 30".
						if (diffTime < Long.parseLong(myApp.getReservation_BS().getPUDO_List().get(i).getDuration()) * 60 * 1000) {
							dlg = new Dialog(this);
							isAllow = false;
							Log.e("B", "Nhap tai B");
							String reStatus = String.format("Duration will be changed from %s to %s", myApp.getReservation_BS().getPUDO_List().get(i).getDuration(), diffTime / (60*1000));
							myApp.getReservation_BS().getPUDO_List().get(i).setDuration(diffTime / (60*1000) + "");
							dlg = CreateDialog("", reStatus);
								dlg.show();
								dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										dialog.cancel();
										setResult(RESULT_OK);
										finish();
									}
								});
								isAllow = false;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return isAllow;
	}
	
	/**
	 * Returns true when the stop time is blank or lies between the closest earlier stop time and
	 * the first later stop time, bounds included; otherwise it shows the allowed range and returns
	 * false.
	 */
	private boolean checkIterationTime() {
		MyApp myApp = (MyApp)getApplicationContext();
		boolean isAllow = true;
		if (!edtIterationTime.getText().toString().equals("")) {
			String formatDateTime = HELP.getFormatDateTime(this);
			String iterationSecond	= edtIterationTime.getText().toString();
			ArrayList<BS_Pudo> itemPUDOList = myApp.getReservation_BS().getPUDO_List();
			String lastIterationSecond = "", nextIterationSecond = "";
			for (int i=0; i<itemPUDOList.size(); i++) {
				// Scanning forward, the last non-empty time before Position is the closest earlier
				// one, and only the first non-empty time after it is kept.
				if (i<Position) {
					if (!itemPUDOList.get(i).getIterationTime().equals("")) {
						lastIterationSecond = itemPUDOList.get(i).getIterationTime();
					}
				} else if (i>Position) {
					if (nextIterationSecond.equals("") && !itemPUDOList.get(i).getIterationTime().equals("")) {
						nextIterationSecond = itemPUDOList.get(i).getIterationTime();
					}
				}
			}
			Date date_lastIterationSecond = new Date();
			if (lastIterationSecond.equals("")) {
				// With no earlier stop time the pickup time is the lower bound, reformatted for
				// the message; if the reservation has no pickup time either, the bound is the
				// current time and the message shows an empty start.
				lastIterationSecond = myApp.getReservation_BS().getPUDateTime();
				if (!lastIterationSecond.equals("")) {
					date_lastIterationSecond = NOTE.convertStringToDate(lastIterationSecond, BS_1_Pickup_Date_Time.FormatDateTime);
					lastIterationSecond = NOTE.convertDateToString(date_lastIterationSecond, "MM/dd/yyyy hh:mm a");
				}
			} else {
				date_lastIterationSecond = NOTE.convertStringToDate(lastIterationSecond, formatDateTime);
			}
			Date date_nextIterationSecond = new Date();
			if (nextIterationSecond.equals("")) {
				// no later stop time: use a far future date as the upper bound
				date_nextIterationSecond = NOTE.convertStringToDate("02/28/2200" + " " + "01:13 AM", "MM/dd/yyyy hh:mm a");
				// "Future" marks that no later time exists and switches the message below to the
				// open-ended wording.
				nextIterationSecond = "Future";
			} else {
				date_nextIterationSecond = NOTE.convertStringToDate(nextIterationSecond, formatDateTime);
			}
			Date date_iterationSecond = NOTE.convertStringToDate(iterationSecond, formatDateTime);
			if (date_lastIterationSecond.compareTo(date_iterationSecond) <= 0 && date_iterationSecond.compareTo(date_nextIterationSecond) <= 0) {
				isAllow = true;
			} else {
				isAllow = false;
			}
			if (!isAllow) {
				String message = String.format("Selected Stop Time should be from (%s) to (%s) .", lastIterationSecond, nextIterationSecond);
				if (nextIterationSecond.equals("Future")) message = String.format("Selected Stop Time should be from (%s) or later.", lastIterationSecond);
				NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "Stop Time", message, "OK");
			}
		}
		return isAllow;
	}
	
	
	/**
	 * Builds an OK-only message dialog from the cancel-order layout: the yes button and tvLine1
	 * are hidden and a blank or null title hides the title view. OK and Back both go through
	 * cancel(), so a caller's cancel listener runs either way.
	 */
	public Dialog CreateDialog(String title, String message) {
		final Dialog reDialog = new Dialog(this, R.style.myDialog);
		reDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		reDialog.setContentView(R.layout.dialog_cancel_order);
		reDialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		reDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		TextView tvTitle		= (TextView)	reDialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage	= (TextView)	reDialog.findViewById(R.id.tvTextMessage);
		Button btnNo			= (Button)		reDialog.findViewById(R.id.btnNo);
		if (title == null) title = "";
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(message);
		btnNo.setText("OK");
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
            public void onClick(View v) {
                reDialog.cancel();
            }
		});
		reDialog.findViewById(R.id.tvLine1).setVisibility(View.GONE);
		((Button)reDialog.findViewById(R.id.btnYes)).setVisibility(View.GONE);				
	
		reDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					reDialog.cancel();
				}
				// Returning false lets the Back key event go on being handled by the dialog as
				// usual.
				return false;
			}
		});
		return reDialog;
	}	
	
	/**
	 * Sends the history text with plain named parameters to the "updateCustomerProfile" service;
	 * TaskProcessEN sends the same request in tokenized form.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>{

		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled before doInBackground, but the progress bar
			// is still shown; onCancelled then dismisses it.
			if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Detail.this))
			    cancel(true); 
			ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Detail.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp my_app = (MyApp)getApplicationContext();
			String 
				sUIUD = my_app.getsUIUD(),
				sUserID = my_app.getsUserID(),
				sServiceName = "updateCustomerProfile",
				sRequestType,
				sPath = my_app.getURL(BS_2_Add_Edit_Location_Detail.this);
			int iSubmit;
			String scustomerID = my_app.getLoginP().getCustomerID() + "";

			HashMap<String, String> p = new HashMap<String, String>();
			p.put("sCustomerID"	, scustomerID);
			p.put("sUIUD"		, sUIUD);
			p.put("sUserID"		, sUserID); 
			sRequestType = "SAVETOPUDOHIST";
			p.put("sRequestType", sRequestType);
			iSubmit = 0;
			p.put("iSubmit", iSubmit + "");			
			p.put("sData", sDataHistory);
			// Runs off the UI thread and returns the raw response text for onPostExecute to parse.
			return Connect.WebService(sPath, sServiceName, p);
		}

		@Override
		protected void onPostExecute(String result) {			
			ProgressBar.dismiss();
			JSONArray json = NOTE.convertJsonStringToJsonArray(result);
			// A response that does not parse as a JSON array shows nothing; otherwise "Result" "0"
			// counts as success and disables the save button, and any other value shows the
			// server's ErrorMessage.
			if(json!=null) {
				JSONObject j = NOTE.convertJsonArrayToJsonObj(json, 0);
				String ErrorMessage = NOTE.getNullString(j, "ErrorMessage");
				if (NOTE.getNullString(j, "Result").equals("0")) {
					btnSaveHistory.setEnabled(false);
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", "Successfully saved!","OK");
				} else {
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", ErrorMessage,"OK");	           	           
	            }
			}
		}
	}
	
	/**
	 * Started by the save-to-history button; sends the same request as TaskProcess but as one
	 * encrypted TokenizedParams value to "updateCustomerProfileEN".
	 */
	private class TaskProcessEN extends AsyncTask<Integer, String, String>{ 
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Detail.this))
			    cancel(true); 
			ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Detail.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp my_app = (MyApp)getApplicationContext();
			String sUIUD = my_app.getsUIUD();
			String sUserID = my_app.getsUserID();
			String sServiceName = "updateCustomerProfileEN";
			String sRequestType;
			String sPath = my_app.getURL(BS_2_Add_Edit_Location_Detail.this);
			String sCustomerID = my_app.getLoginP().getCustomerID() + "";
			String sEncrypt = "[[ENCRYPT]]";
			String sInstruction;
			String iSubmit;
			HashMap<String, String> p = new HashMap<String, String>();
			String sCustomerID_Param = sCustomerID 	+ sEncrypt;
			// This local sData is the history text, not the BS_Pudo field of the same name.
			String sData = sDataHistory + sEncrypt;
			iSubmit = 0 + sEncrypt;
			String sUIUD_Param = sUIUD + sEncrypt;
			String sUserID_Param = sUserID + sEncrypt;
			sRequestType = "SAVETOPUDOHIST" + sEncrypt;
			// Values are joined in a fixed order, customer ID, data, iSubmit, UIUD, user ID,
			// request type, each followed by the sEncrypt marker, before the whole string is
			// encrypted.
			String param = sCustomerID_Param + sData + iSubmit + sUIUD_Param + sUserID_Param + sRequestType;
			// The encrypted text is prefixed with "102_" before being sent.
			sInstruction = "102_" + NOTE.encryptEN(param);
			p.put("TokenizedParams", sInstruction);
			return Connect.WebService(sPath, sServiceName, p);
		}

		@Override
		protected void onPostExecute(String result) {	
			ProgressBar.dismiss();
			JSONArray json = NOTE.convertJsonStringToJsonArray(result);
			// Handles the reply the same way as TaskProcess: success disables the save button, a
			// failure shows ErrorMessage, and an unparseable reply shows nothing.
			if(json!=null) {
				JSONObject j = NOTE.convertJsonArrayToJsonObj(json, 0);
				String ErrorMessage = NOTE.getNullString(j, "ErrorMessage");
				if (NOTE.getNullString(j, "Result").equals("0")) {
					btnSaveHistory.setEnabled(false);
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", "Successfully saved!","OK");
				} else {
					NOTE.creatMsgBox(BS_2_Add_Edit_Location_Detail.this, "", ErrorMessage,"OK");	           	           
	            }
			}
		}
	}
}
