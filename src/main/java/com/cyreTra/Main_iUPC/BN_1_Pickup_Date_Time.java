/*
 * Android booking screen where the user picks a pickup date and time and, optionally, an hourly
 * trip duration. Values are read from and written back to the reservation held in the MyApp
 * application object. The edit text holds the pickup string in FormatDateTime, and its tag holds
 * the duration in hours. The duration popup updates both the tag and the duration field, then
 * calls Load_Requested to refresh the duration label. Continue or Next validates the time, writes
 * pickup, duration and run type to the reservation, and finishes with RESULT_OK.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U001_Wheel_Date;
import com.cyreTra.Util.U003_Wheel_String;

import java.util.Date;

public class BN_1_Pickup_Date_Time extends A0_Activity_Setting implements
		OnClickListener {
	/**
	 * Used both to parse the edit text and to render it, so stored and displayed pickup strings
	 * share one format.
	 */
	private String FormatDateTime = "EEE MMMM dd, yyyy hh:mm a";
	private MyApp store;
	private Button btnContinue, btnBack_, btnSwitch,btnRequested,
	btnSummary_,btnCancel_Order_,btnNext_;
	private EditText etValue;
	private TextView tvTitle, tvNotePUDateTime;
	private LinearLayout linear,linearTemp;
	/**
	 * Trip length in fractional hours, for example 2.25 for 2 h 15 min; 0 means no hourly duration
	 * was chosen.
	 */
	private Double  duration = 0.0;
	private String backupRuntype="";
	private int BookType;
	private String sNote1, sNote2;
	/**
	 * Stops a second duration dialog opening; only the dialog's cancel listener sets it back to
	 * false.
	 */
	private boolean isBusy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_1_pickup_date_time);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		store = (MyApp) getApplicationContext();
		BookType = store.getBookType();
		sNote1 = store.getLoginP().getiLiveryPickupDateDescription1();
		sNote2 = store.getLoginP().getiLiveryTripDurationMessage();
		
		// Views must be bound before LoadData writes into them.
		getCompoment();
		LoadData();
	}

	public void onBackPressed() {
		// With no saved pickup yet, the duration kept in the tag is dropped before leaving.
		if (store.getReservation_BN().getPUDateTime().equals(""))
			etValue.setTag(null);
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}

	private void getCompoment() {
		etValue = (EditText) findViewById(R.id.edtValue);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvNotePUDateTime = (TextView) findViewById(R.id.tvNotePUDateTime);
		linear = (LinearLayout) findViewById(R.id.lnloPicker);
		linearTemp = (LinearLayout) findViewById(R.id.linearTemp);
		btnContinue = (Button) findViewById(R.id.btnContinue);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnSwitch = (Button) findViewById(R.id.btnSwitch);
		btnRequested = (Button) findViewById(R.id.btnRequested);
		

		btnSwitch.setOnClickListener(this);
		btnRequested.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		
		// The second character of the features option string decides whether the hourly switch
		// button is shown.
		if (store.getLoginP().getiLivery_FeaturesOption().substring(1, 2)
				.equals("1")) {
			btnSwitch.setVisibility(View.VISIBLE);
		} else {
			btnSwitch.setVisibility(View.GONE);
		}

		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_,btnNext_, btnContinue,
					btnSwitch,btnRequested, tvNotePUDateTime);
		} else if (NOTE.isABC(this)||NOTE.isTristar(this)||NOTE.isBoston(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_,btnNext_, btnContinue,
					btnSwitch,btnRequested);
			NOTE.setTextColorForListControl(Color.BLACK, tvNotePUDateTime);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,btnCancel_Order_,btnNext_, btnContinue,
					btnSwitch,btnRequested);
		}
		btnContinue.setText("Continue");
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this)) {
			NOTE.setTextUpperCaseForListControl(btnContinue);
		}
		btnContinue.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		if(v==btnBack_){
			onBackPressed();
		}else if(v==btnSummary_){
			setResult(1);
			finish();
		}else if(v==btnCancel_Order_){
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}else if ( v==btnNext_||v == btnContinue) {
			// Next and Continue share this save path; the text is parsed back with the same format
			// it was written in.
			Date dPUDateTime = NOTE.convertStringToDate(etValue.getText().toString(), FormatDateTime);
			Date date = new java.util.Date();
			// One extra minute is added before the check, so a pickup 4 minutes ahead gives diff =
			// 5 minutes and is accepted.
			long diff = dPUDateTime.getTime() - date.getTime()+ 1*60*1000;
			MyApp store = (MyApp) getApplicationContext();
			// the pickup must be at least 5 minutes ahead
			if(diff<5*60*1000)
			{
				String message = String.format("Pickup Date must be more than %s minutes from now.","5");
				NOTE.creatMsgBox(this, "Error", message, "OK");
				return;
			}else{
				
				// The run type follows the duration: 0 gives Point to Point and any other value
				// gives Hourly.
				store.getReservation_BN().setDuration(duration);
				store.getReservation_BN().setRunType(backupRuntype);
				if(store.getReservation_BN().getDuration()==0){
					store.getReservation_BN().setRunType("Point to Point");
					
				}else{
					store.getReservation_BN().setRunType("Hourly");
					
				}
				store.getReservation_BN().setPUDateTime(
						etValue.getText().toString());
				setResult(RESULT_OK);
				finish();
			}
			
		}else if(v==btnSwitch||v==btnRequested){
			// The same popup serves both the switch button and the duration label button.
			if(!isBusy){
				isBusy = true;
				DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						isBusy=false;
						
					}
				};
				popupHourlyRate(etValue,onCancelListener);
			}
			
		}
	}

	private void LoadData() {
		int  maxHoursOfAllowToBook;
		String PUDate = "";
		String daDateFormat = FormatDateTime;
		tvTitle.setText("Select Pickup Date");
		tvNotePUDateTime.setText(sNote1);
		MyApp store = (MyApp) getApplicationContext();
		if (store.getReservation_BN().getPUDateTime().equals("")) {
			// The allow-to-book value is in hours; with 2 and a current time of 10:00, the default
			// pickup is 12:01.
			maxHoursOfAllowToBook = store.getLoginP().getAllowToBook();
			Date date = new java.util.Date();
			date.setTime(date.getTime()
					+ maxHoursOfAllowToBook * 60 * 60 * 1000 + 60000L);
			PUDate = NOTE.convertDateToString(date, daDateFormat);
			etValue.setText(PUDate);
		} else {
			PUDate = store.getReservation_BN().getPUDateTime();
			PUDate = NOTE.convertStringDateToStringDateNewFormat(PUDate,
					FormatDateTime, daDateFormat);
			etValue.setText(PUDate);
		}
		// The date-time wheel is built around etValue and uses the same format as its text.
		linear.addView(U001_Wheel_Date.DateTime(this, etValue, daDateFormat));
		// The saved duration is loaded after the wheel so that Load_Requested can mirror it into
		// the tag and the label.
		duration = store.getReservation_BN().getDuration();
		Load_Requested();
	}
	private void Load_Requested(){
		int  hourAdaption,minuteAdaption;
		// The tag is the value popupHourlyRate reads as the current duration.
		etValue.setTag(duration);
		btnRequested.setVisibility(View.INVISIBLE);
		linearTemp.setVisibility(View.INVISIBLE);
		btnSwitch.setVisibility(View.INVISIBLE);
		// All three controls are hidden first, and the label is shown only for a positive
		// duration.
		if(duration>0){
			btnSwitch.setVisibility(View.INVISIBLE);
			linearTemp.setVisibility(View.VISIBLE);
			btnRequested.setVisibility(View.VISIBLE);
		
			double  iDuration = duration;
			hourAdaption = (int) Math.floor(duration);
			// The fractional part becomes minutes, so 2.25 gives hour 2 and minute 15, and the
			// label reads "2 hours 15 minutes".
			minuteAdaption = (int) Math.round((iDuration-hourAdaption)*60);
			
			MyApp store = (MyApp) getApplicationContext();
			String sText = store.getLoginP().getiLiveryTripDurationLabel()+" ";
			
			// Only exactly one hour uses the singular, so 0.5 is shown as "0 hours 30 minutes".
			if(hourAdaption==1){
				sText+= hourAdaption+ " hour ";
				if(minuteAdaption>0){
					sText+=minuteAdaption+" minutes";
				}
			}else{
				sText+= hourAdaption+ " hours ";
				if(minuteAdaption>0){
					sText += minuteAdaption+" minutes";
				}	
			}
			btnRequested.setText(sText);
		}
	}
	private <T> void popupHourlyRate(final EditText viewNeedData,DialogInterface.OnCancelListener onCancelListener) {
		int maxLengthOfTripInHoursForNewBooking = store.getLoginP().getMaxLengthOfTripInHoursForNewBooking();
		int hourAdaption,minuteAdaption;
		Double  dCurrent = 0.0;
		if(viewNeedData.getTag()!=null)
			dCurrent = Double.parseDouble(viewNeedData.getTag().toString());
		// With no duration or a zero duration, the wheels start at 1 hour.
		if(dCurrent==0){
			dCurrent = 1.0;
		}
		hourAdaption = (int) Math.floor(dCurrent);
		minuteAdaption = (int) Math.round((dCurrent-hourAdaption)*60);
		
		String[] itemsHour = new String[maxLengthOfTripInHoursForNewBooking];
		String[] itemsMinute = new String[4];
		int j=0;
		int itemcurrentH=0,itemcurrentM = 0;
	    // Entry h shows h+1 hours, so the preselected index is hourAdaption-1; it stays at 0 when
	    // the hour is outside 1..max.
	    for (int h = 0; h < maxLengthOfTripInHoursForNewBooking; h++) 
	    { 
	         String hour = String.format("%02d",h+1);
	         j=h+1;
	         if(j==hourAdaption)
	        	 itemcurrentH = h;
	         if(h==0)
	        	 itemsHour[h]=hour+" hour";
	         else 
	        	 itemsHour[h]=hour+" hours";
	    }
	    // Minutes are offered only as 0, 15, 30 and 45; any other current minute value leaves
	    // index 0 selected.
	    for (int h = 0; h < 4; h++) 
	    { 
	         String minute = String.format("%02d",h*15);
	         if(h==0)
	        	 itemsMinute[h]=minute+" minute";
	         else 
	        	 itemsMinute[h]=minute+" minutes";
	         // remember the index matching the current minutes
	         if(h*15==minuteAdaption){
	        	 itemcurrentM = h;
	         }
	         
	    }
	    
		final Dialog dialog = new Dialog(BN_1_Pickup_Date_Time.this,
				R.style.myDialog);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bn_1_pickup_hourly_rate);
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		LinearLayout viewHour = (LinearLayout) dialog.findViewById(R.id.linearHour);
		LinearLayout viewMinute= (LinearLayout) dialog.findViewById(R.id.linearMinute);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText("Select Pickup Date");
		final Button btnApply = (Button) dialog.findViewById(R.id.btnApply);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		TextView tvNoteDuration = (TextView) dialog.findViewById(R.id.tvNoteHoury);
		
		// These off-screen text views receive the wheel selections that Apply reads; the first
		// word of each must be a number.
		final TextView tvHour = new TextView(this);
		final TextView tvMinute = new TextView(this);
		tvNoteDuration.setText(sNote2);
		tvHour.setText(hourAdaption+" hour");
		tvMinute.setText(minuteAdaption+" minute");
		viewHour.addView(U003_Wheel_String.HourlyRate(this, tvHour, itemsHour,itemcurrentH));
		viewMinute.addView(U003_Wheel_String.HourlyRate(this, tvMinute, itemsMinute,itemcurrentM));
		
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel,tvNoteDuration);
		} else if (NOTE.isABC(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
			NOTE.setTextColorForListControl(Color.BLACK, tvNoteDuration);

		} else {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
		}
		OnClickListener onclick = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == btnCancel ) {
					// Cancel clears only the tag, so the next popup starts at 1 hour while the
					// duration field keeps its last applied value.
					viewNeedData.setTag(null);
					dialog.cancel();
					
				}else if (v == btnApply) {
					// For example, "03 hours" and "15 minutes" give 3 + 15/60 = 3.25 hours.
					String sHour[]  = tvHour.getText().toString().split(" ");
					String sMinute[]  = tvMinute.getText().toString().split(" ");
					
					// this booking type takes at least two hours
					if(BookType==4){
						// A one-hour choice becomes 2 hours 0 minutes for book type 4.
						if(Integer.parseInt(sHour[0])==1){
							sHour[0]="2";
							sMinute[0]="0";
						}
					}
					Double iDuration = Double.valueOf(sHour[0].toString())+ Double.valueOf(sMinute[0].toString()) / 60;
					viewNeedData.setTag(iDuration);
					duration = iDuration;
					backupRuntype = "Hourly";
					Load_Requested();
					// Cancelling rather than dismissing fires the cancel listener, which clears
					// isBusy.
					dialog.cancel();
				
				}

			}
		};

		btnApply.setOnClickListener(onclick);
		btnCancel.setOnClickListener(onclick);
		// The cancel listener covers the Apply and Cancel buttons as well as the system back key,
		// so isBusy is always reset.
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
	}
	
}
