/*
 * Runs the pickup date-and-time step of a booking. A date wheel edits a formatted string in
 * etValue, and an optional hours-and-minutes dialog sets a trip duration for hourly runs. On Next
 * or Continue, the chosen time may be screened against the office-hour rules held in the shared
 * MyApp store. Only a time that passes is written into the reservation, and the activity then
 * finishes with RESULT_OK. The edit flag sent back comes from comparing the final values with
 * baselines captured at load, and Load_Requested keeps duration, the etValue tag and the button
 * labels in step after every change.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U001_Wheel_Date;
import com.cyreTra.Util.U003_Wheel_String;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity for the pickup time step; it handles every one of its button clicks through onClick.
 */
public class BS_1_Pickup_Date_Time extends A0_Activity_Setting implements OnClickListener{

	/**
	 * Pattern used both to display the pickup time and to parse it back: abbreviated weekday, full
	 * month name, day, four-digit year, 12-hour clock and AM/PM marker. Using one pattern for
	 * writing and reading lets the text round-trip.
	 */
	public static String FormatDateTime = "EEE MMMM dd, yyyy hh:mm a";
	
	private LinearLayout linear, linearTemp;
	private EditText etValue;
	private TextView tvTitle, tvNotePUDateTime;
	private Button btnBack_,btnNext_,btnSummary_,btnCancel_Order_,btnRequested,btnSwitch,btnContinue;
	private MyApp store;
	private String sNote1, sNote2;
	/**
	 * Request code for TaskProcess; it is sent as the first task parameter and comes back as the
	 * prefix of the result, so onPostExecute knows which reply it got.
	 */
	private int LOAD_BLOCK_DATE = 0;
	/**
	 * isBusy stops a second duration dialog from opening while one is showing; the dialog's cancel
	 * listener clears it.
	 */
	private boolean is_edit1 = false, isBusy;
	private int BookType;
	/**
	 * Trip length in decimal hours, so 2.25 means 2 hours 15 minutes; 0 means a point-to-point
	 * trip.
	 */
	private Double duration = 0.0;
	/**
	 * Baseline pickup text captured in LoadData; resultData compares against it to decide whether
	 * the step was edited.
	 */
	private String BackupDateTimeValue, backupRuntype="";
	/**
	 * Baseline duration, loaded alongside the text baseline and compared the same way in
	 * resultData and CheckEdit.
	 */
	private Double BackupDuration = 0.0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
		setContentView(R.layout.bs_1_pickup_date_time);
		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Keeps the soft keyboard hidden, since the time is set through the wheel bound to
		// etValue.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		store = (MyApp)getApplicationContext();
		BookType = store.getBookType();
		sNote1 = store.getLoginP().getiLiveryPickupDateDescription1();
		sNote2 = store.getLoginP().getiLiveryTripDurationMessage();
		
		getCompoment();
		LoadData();		
	}
	
	@Override
	public void onBackPressed() {
		// With no pickup time saved yet, any duration left in the tag is dropped before leaving.
		if(store.getReservation_BS().getPUDateTime().equals(""))
			etValue.setTag(null);
		setResult(RESULT_CANCELED);
		finish();
	}
	
	private void getCompoment() {
		
		etValue = (EditText)findViewById(R.id.edtValue);		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvNotePUDateTime = (TextView)findViewById(R.id.tvNotePUDateTime);
		linear = (LinearLayout)findViewById(R.id.lnloPicker);
		linearTemp = (LinearLayout)findViewById(R.id.linearTemp);
		
		btnContinue = (Button)findViewById(R.id.btnContinue);
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		btnSwitch = (Button)findViewById(R.id.btnSwitch);
		btnRequested = (Button)findViewById(R.id.btnRequested);
		
		//Event
		btnSwitch.setOnClickListener(this);
		btnRequested.setOnClickListener(this);
		btnContinue.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		
		// The second character of the feature-option string controls whether the duration switch
		// is shown.
		if(store.getLoginP().getiLivery_FeaturesOption().substring(1, 2).equals("1"))
			btnSwitch.setVisibility(View.VISIBLE);
        else
        	btnSwitch.setVisibility(View.GONE);
		
		// Fonts and colours depend on which NOTE check succeeds; in this branch the note text also
		// takes the font, while in the next it only gets a black colour.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested, tvNotePUDateTime);
		} else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this) ) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested);
			NOTE.setTextColorForListControl(Color.BLACK, tvNotePUDateTime);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnContinue, btnSwitch, btnRequested);
		}

        btnContinue.setText("Continue");
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this) || NOTE.isGlobalLimo(this)) {
			NOTE.setTextUpperCaseForListControl(btnContinue);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_)
			onBackPressed();
		else if (v == btnSummary_){
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == btnCancel_Order_)
			NOTE.DialogCancelOrder(this, BookType);
		else if (v == btnNext_ || v == btnContinue) {
			// With office hours enabled, Next and Continue go through checkOfficeHour. The
			// exception is a type 7 booking whose date and duration CheckEdit finds unchanged: the
			// rules are skipped and the values are saved directly.
			if (store.getLoginP().getEnableOfficeHours() != 0) {
				if (!CheckEdit() && BookType == 7)
					resultData();
				else
					checkOfficeHour();
			} else
				resultData();
		} else if ((v == btnSwitch || v == btnRequested) && !isBusy) {
			// Set before the dialog opens; both Apply and Cancel close it through DLG.cancel,
			// which fires this listener and clears the flag.
			isBusy = true;
			OnCancelListener cancel = new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isBusy = false;
				}
			};
			popupHourlyRate(etValue, cancel);
		}
	}

	/**
	 * True only when BookType is 7 and either the shown time differs from A4_trip_list.DateBackup
	 * (reformatted with the same pattern) or the duration differs from its baseline; for every
	 * other book type it is false.
	 */
	private boolean CheckEdit() {
		return !((etValue.getText().toString().equals(NOTE.convertStringDateToStringDateNewFormat(A4_trip_list.DateBackup, FormatDateTime, FormatDateTime)) && 
					BackupDuration.equals(duration)) || BookType != 7);
	}

	private void resultData() {
		String PUDateTime = etValue.getText().toString();
		// When the tenth character of the feature-option string is "1", HELP.checkPUDateTime vets
		// the chosen time against the current time; a false result returns early, leaving the
		// screen open with nothing saved.
		if (store.getLoginP().getiLivery_FeaturesOption().substring(9,10).equals("1"))
	        if(!HELP.checkPUDateTime(this, NOTE.convertStringToDate(PUDateTime,"EEE MMMM dd, yyyy hh:mm a"), new Date()))
	        	return;

		store.getReservation_BS().setDuration(duration);
		store.getReservation_BS().setRunType(backupRuntype);
		// The run type set just above is replaced here: a zero duration gives "Point to Point",
		// any other value "Hourly".
		if (store.getReservation_BS().getDuration() == 0)
			store.getReservation_BS().setRunType("Point to Point");
		else
			store.getReservation_BS().setRunType("Hourly");

		store.getReservation_BS().setPUDateTime(etValue.getText().toString());
		
		// Expects at least one stop; a first stop at an airport with no arrival time yet inherits
		// the pickup time.
		if (store.getReservation_BS().getPUDO_List().get(0).getArrAirportDateTime().equals("") && store.getReservation_BS().getPUDO_List().get(0).isAirportAddress()) {
			store.getReservation_BS().getPUDO_List().get(0).setArrAirportDateTime(store.getReservation_BS().getPUDateTime());
		}
		
		Intent i=getIntent();
		// isEdit_1 is added only when the text or duration changed, so an unchanged step returns
		// without the extra. The launching intent itself is reused as the result data.
		if (!PUDateTime.equals(BackupDateTimeValue) || !BackupDuration.equals(duration)) {
			is_edit1=true;
			i.putExtra("isEdit_1", true);				
		}
		setResult(RESULT_OK,i);
		finish();
	}
	
	/**
	 * Background request that posts the pickup text to the processCheckBlockDateOfficeHour
	 * function and stores the parsed reply as the profile in MyApp.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			if(!NOTE.isNetworkAvailable( BS_1_Pickup_Date_Time.this)){
	            this.cancel(true);
	        }        	
			
			ProgressBar = new MyProcessBar(BS_1_Pickup_Date_Time.this, android.R.style.Theme_Translucent_NoTitleBar);
			// The progress bar can be cancelled by the user with the back key.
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
	
			MyApp store = (MyApp)getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sURL = store.getURL(BS_1_Pickup_Date_Time.this);
			
			HashMap<String, String> hm = new HashMap<String, String>();
			String Function = "";
			if (params[0] == LOAD_BLOCK_DATE) {
				Function = "processCheckBlockDateOfficeHour";
				hm.put("sUIUD", sUIUD);
				hm.put("sPickupDate", etValue.getText().toString());
				hm.put("iVehicleType", "0");
			}
						
			// The request code and the reply are joined with U+FFFD as a separator, so for
			// LOAD_BLOCK_DATE the result is "0", the separator, then the reply. Any other code
			// sends an empty function name.
			return params[0] + "\ufffd" + Connect.WebService(sURL, Function, hm);
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			ProgressBar.dismiss();
			// Splitting on the same separator puts the code in R[0] and the reply in R[1]; a
			// missing or empty reply leaves the profile unchanged.
			String[] R = result.split("\ufffd");

			if (R.length > 1 && !R[1].equals("")) {
				if (R[0].equals(LOAD_BLOCK_DATE + "")) {
					MyApp store = (MyApp)getApplicationContext();
					store.setProfile(Parse.Profile(R[1]));
				}
			}
		}
	}
	
	@SuppressLint("DefaultLocale")
	private void checkOfficeHour() {
		MyApp store = (MyApp)this.getApplicationContext(); 
		Date datePick = NOTE.convertStringToDate(etValue.getText().toString(), "EEE MMMM dd, yyyy hh:mm a");
		// day is matched against OfficeHour types below, so weekly rules are those whose type
		// equals this weekday value.
		int day = HELP.dayOfTheWeek(datePick);
		
		ArrayList<OfficeHour> lstAllDay = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> lstTime = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> lstWeekly = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> lstUnlimited = new ArrayList<OfficeHour>();
		
		// Types 8, 10 and 9 are tested first, so rules of those types go to the all-day, time and
		// unlimited lists and never to the weekly list.
		for (OfficeHour o : store.getOfficeHour()) {
			if (o.getType() == 8)
				lstAllDay.add(o);
			else if (o.getType() == 10)
				lstTime.add(o);
			else if (o.getType() == 9)
				lstUnlimited.add(o);
			else if (o.getType() == day)
				lstWeekly.add(o);
		}

		ArrayList<BS_Pudo> lstPUDO = store.getReservation_BS().getPUDO_List();
		// The arrival code and city come from the first stop and the departure code from the last;
		// all are upper-cased so the matching below ignores case.
		String Arr = lstPUDO.get(0).getArrAirportCode().toUpperCase();
		String Dep = lstPUDO.get(lstPUDO.size() - 1).getDepAirportCode().toUpperCase();
		String City = lstPUDO.get(0).getCity().toUpperCase();

		// With no airport code, the stop's upper-cased airport name is compared with rule airport
		// codes instead.
		if (Arr.equals("") && !lstPUDO.get(0).getAirportName().equals(""))
			Arr = lstPUDO.get(0).getAirportName().toUpperCase();
		if (Dep.equals("") && !lstPUDO.get(lstPUDO.size() - 1).getAirportName().equals(""))
			Dep = lstPUDO.get(lstPUDO.size() - 1).getAirportName().toUpperCase();

		boolean check = true;
		String Msg = "";

		// An unlimited rule blocks the booking when every filter fits. Its airport equals Arr or
		// is blank, its city equals City or is blank, and its vehicle type matches or is -1 for
		// any. The pickup must also fall between from and to, inclusive. A blank Arr matches only
		// rules with a blank airport, and the first match shows its message and ends all checking.
		for (OfficeHour o : lstUnlimited) {
			if (((!Arr.equals("") && Arr.equals(o.getAirportCD().toUpperCase())) || o.getAirportCD().equals("")) &&
					((!City.equals("") && City.equals(o.getCity().toUpperCase())) || o.getCity().equals("")) &&
					(o.getVehicleType() == -1 || o.getVehicleType() == store.getReservation_BS().getVehicleType().getVehicle_type()) && 
					(datePick.compareTo(o.getFromDateTime()) >= 0 && datePick.compareTo(o.getToDateTime()) <= 0)) {
				// The rule's own message wins when non-blank; otherwise one is built from which of
				// city, airport and vehicle type the rule names.
				if (!o.getMessage().trim().equals(""))
					Msg = o.getMessage();
				else if (!o.getCity().equals("")) {
					if (o.getAirportCD().equals("") && o.getVehicleType() != -1)
						Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
						"] and City [" + o.getCity() + "] at this pickup time ";
					else if(o.getVehicleType() == -1 && !o.getAirportCD().equals(""))
						Msg = "Unable to book all Vehicle type Airport code [" + o.getAirportCD() + "] and City [" + o.getCity() + "] at this pickup time";
					else if(o.getAirportCD().equals("") && o.getVehicleType() == -1)
						Msg = "Unable to book all Vehicle type and City [" + o.getCity() + "] at this pickup time";
					else
						Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
						  "], Airport code [" + o.getAirportCD() + "] and City [" + o.getCity() + "] at this pickup time";
				} else {
					if (o.getAirportCD().equals("") && o.getVehicleType() != -1)
						Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ";
					else if(o.getVehicleType() == -1 && !o.getAirportCD().equals(""))
						Msg = "Unable to book all Vehicle type at this pickup time and Airport code [" + o.getAirportCD() + "]";
					else if(o.getAirportCD().equals("") && o.getVehicleType() == -1)
						Msg = "Unable to book all Vehicle type at this pickup time";
					else
						Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
							  "] at this pickup time and Airport code [" + o.getAirportCD() + "]";
				}

				HELP.MsgBox_Simple(this, "", Msg, "OK");
				check = false;
				break;
			}
		}

		// Second pass over the same unlimited rules, this time matching the airport against Dep
		// from the last stop.
		if (check) {
			for (OfficeHour o : lstUnlimited) {
				if (((!Dep.equals("") && Dep.equals(o.getAirportCD().toUpperCase())) || o.getAirportCD().equals("")) &&
						((!City.equals("") && City.equals(o.getCity().toUpperCase())) || o.getCity().equals("")) &&
						(o.getVehicleType() == -1 || o.getVehicleType() == store.getReservation_BS().getVehicleType().getVehicle_type()) && 
						(datePick.compareTo(o.getFromDateTime()) >= 0 && datePick.compareTo(o.getToDateTime()) <= 0)) {
					if (!o.getMessage().trim().equals(""))
						Msg = o.getMessage();
					else if (!o.getCity().equals("")) {
						if (o.getAirportCD().equals("") && o.getVehicleType() != -1)
							Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
							"] and City [" + o.getCity() + "] at this pickup time ";
						else if(o.getVehicleType() == -1 && !o.getAirportCD().equals(""))
							Msg = "Unable to book all Vehicle type, Airport code [" + o.getAirportCD() + "] and City [" + o.getCity() + "] at this pickup time";
						else if(o.getAirportCD().equals("") && o.getVehicleType() == -1)
							Msg = "Unable to book all Vehicle type and City [" + o.getCity() + "] at this pickup time";
						else
							Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
							"], Airport code [" + o.getAirportCD() + "] and City [" + o.getCity() + "] at this pickup time";
					} else {
						if (o.getAirportCD().equals("") && o.getVehicleType() != -1)
							Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ";
						else if(o.getVehicleType() == -1 && !o.getAirportCD().equals(""))
							Msg = "Unable to book all Vehicle type at this pickup time and Airport code [" + o.getAirportCD() + "]";
						else if(o.getAirportCD().equals("") && o.getVehicleType() == -1)
							Msg = "Unable to book all Vehicle type at this pickup time";
						else
							Msg = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + 
						  		  "] at this pickup time and Airport code [" + o.getAirportCD() + "]";
					}

					HELP.MsgBox_Simple(this, "", Msg, "OK");
					check = false;
					break;
				}
			}
		}

		if (check) {
			// All-day rules ignore airport, city and vehicle: any rule whose from-to range
			// contains the pickup time blocks it with the rule's message.
			for (OfficeHour o : lstAllDay) {
				if (datePick.compareTo(o.getFromDateTime()) >= 0 && datePick.compareTo(o.getToDateTime()) <= 0) {
					Msg = o.getMessage();
					HELP.MsgBox_Simple(this, "", Msg, "OK");
					check = false;
					break;
				}
			}

			if (check) {
				// Packs the time of day as HHmmss digits, so 14:05:30 becomes 140530 and can be
				// compared as an integer with the weekly rule's from and to times.
				int timePick = Integer.valueOf(String.format("%02d", datePick.getHours()) + String.format("%02d", datePick.getMinutes()) + String.format("%02d", datePick.getSeconds()));
			
				// A pickup whose packed time lies between the rule's from and to values, both ends
				// included, is blocked.
				for (OfficeHour o : lstWeekly) {
					if (timePick >= o.getFromTime() && timePick <= o.getToTime()) {
						Msg = o.getMessage();
						HELP.MsgBox_Simple(this, "", Msg, "OK");
						check = false;
						break;
					}
				}
			
				// Only a time that passed every rule set is saved; any block leaves the user on
				// this screen with the message box.
				if (check)
					resultData();
			}
		}
	}
	
	private void LoadData(){
		tvTitle.setText("Select Pickup Date");
		tvNotePUDateTime.setText(sNote1);
		
		MyApp store = (MyApp)this.getApplicationContext();
		// A new booking defaults to now plus the AllowToBook lead time in hours plus one minute:
		// with AllowToBook 2 that adds 7,200,000 + 60,000 ms, or 2 hours 1 minute.
		if(store.getReservation_BS().getPUDateTime().equals("")){
			Date datetime = new Date();
			datetime.setTime(datetime.getTime() + store.getLoginP().getAllowToBook() * 60 * 60 * 1000 + (60 * 1000));
			etValue.setText(NOTE.convertDateToString(datetime, FormatDateTime));
			Log.e("datePick: ", etValue.getText().toString());
		}else{
			String OldDatetime = store.getReservation_BS().getPUDateTime();
			// Parses the stored text and formats it again with the same display pattern.
			String NewDatetime = NOTE.convertStringDateToStringDateNewFormat(OldDatetime,FormatDateTime, FormatDateTime);
			etValue.setText(NewDatetime);
		}
		
		Log.e("datePick: ", etValue.getText().toString());
		// The baseline is taken before the wheel that is given etValue is attached, so it holds
		// the starting text.
		BackupDateTimeValue = etValue.getText().toString();
		linear.addView(U001_Wheel_Date.DateTime(BS_1_Pickup_Date_Time.this, etValue, FormatDateTime));
		
		// Both duration and its baseline start from the reservation, so an untouched duration
		// compares equal in resultData.
		duration = store.getReservation_BS().getDuration();
		BackupDuration = store.getReservation_BS().getDuration();
		Log.e("Backup: ", A4_trip_list.DateBackup + "     /    " + A4_trip_list.VehicleBackup);
		Load_Requested();
	}
	
	private void Load_Requested () {
		// The tag carries the current duration to popupHourlyRate, which reads it to preselect the
		// wheels.
		etValue.setTag(duration);
		// Book types 7 and 4 hide the duration controls, but the block below shows the label again
		// whenever a duration is set.
		if (BookType == 7 || BookType == 4) {
			btnRequested.setVisibility(View.INVISIBLE);
			linearTemp.setVisibility(View.INVISIBLE);
			btnSwitch.setVisibility(View.INVISIBLE);
		}
		
		if (duration > 0) {
			btnSwitch.setVisibility(View.INVISIBLE);
			linearTemp.setVisibility(View.VISIBLE);
			btnRequested.setVisibility(View.VISIBLE);
			
			// Splits decimal hours into whole hours and rounded minutes. For 2.25 that gives 2 and
			// 15, so the label ends "2 hours 15 minutes"; 1.0 gives "1 hour " with no minutes
			// part.
			int Hour = (int)Math.floor(duration);
			int Minute = (int)Math.round((duration - Hour) * 60);
		
			String str = ((MyApp)getApplicationContext()).getLoginP().getiLiveryTripDurationLabel() + " ";
			if (Hour == 1)
				str += Hour + " hour ";
			else
				str += Hour + " hours ";
			if (Minute > 0)
				str += Minute + " minutes";
		
			btnRequested.setText(str);
		}
	}
	
	private <T> void popupHourlyRate(final EditText viewNeedData, OnCancelListener cancel) {
		MyApp sp = (MyApp)this.getApplicationContext();
		int MaxLength = sp.getLoginP().getMaxLengthOfTripInHoursForNewBooking();

		Double Time = 0.0;
		if (viewNeedData.getTag() != null)
			Time = Double.parseDouble(viewNeedData.getTag().toString());
		// A missing or zero duration opens the wheels at 1 hour.
		if (Time == 0)
			Time = 1.0;

		int Hour = (int)Math.floor(Time);
		int Minute = (int)Math.round((Time - Hour) * 60);

		// One entry per hour, from "01 hour" up to MaxLength hours; VH stays at index 0 when the
		// current hour is not in that range.
		String[] curValH = new String[MaxLength];
		String[] curValM = new String[4];
		int VH = 0, VM = 0;
		for (int i = 0; i < MaxLength; i++) {
			String str = "";
			if (i == 0)
				str = String.format("%02d", i + 1) + " hour";
			else
				str = String.format("%02d", i + 1) + " hours";
			if (i + 1 == Hour)
				VH = i;
			curValH[i] = str;
		}
		// Minutes step by 15: 0, 15, 30, 45, and a minute off those steps, such as 20, leaves VM
		// at 0. For 1.5 hours, Hour is 1 and Minute is 30, so VH is 0 and VM is 2.
		for (int i = 0; i < 4; i++) {
			String str = "";
			if (i == 0) {
				if (i * 15 == Minute)
					VM = i;
				str = String.format("%02d", i * 15) + " minute ";
			} else {
				if (i * 15 == Minute)
					VM = i;
				str = String.format("%02d", i * 15) + " minutes";
			}
			curValM[i] = str;
		}
		
    	final Dialog DLG = new Dialog(this,R.style.myDialog);
		DLG.requestWindowFeature(Window.FEATURE_NO_TITLE);
		DLG.setContentView(R.layout.bs_1_pickup_hourly_rate);
		DLG.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		LinearLayout linearHour = (LinearLayout)DLG.findViewById(R.id.linearHour);
		LinearLayout linearMinute = (LinearLayout)DLG.findViewById(R.id.linearMinute);
		TextView tvTitle = (TextView)DLG.findViewById(R.id.tvTitle);
		final Button btnApply = (Button)DLG.findViewById(R.id.btnApply);
		final Button btnCancel = (Button)DLG.findViewById(R.id.btnCancel);
		final TextView tvNote = (TextView)DLG.findViewById(R.id.tvNoteHoury);
		// tvHour and tvMinute are not placed in the dialog layout here; they are handed to the
		// wheels and read back on Apply.
		final TextView tvHour = new TextView(this);
		final TextView tvMinute = new TextView(this);

		tvNote.setText(sNote2);
		tvTitle.setText("Select Pickup Date");
		tvHour.setText(Hour + " hour");
		tvMinute.setText(Minute + " minute");

		linearHour.addView(U003_Wheel_String.HourlyRate(this, tvHour, curValH, VH));
		linearMinute.addView(U003_Wheel_String.HourlyRate(this, tvMinute, curValM, VM));
		
		if (NOTE.isGreene(this))
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel, tvNote);
		else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this) ) {
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
			NOTE.setTextColorForListControl(Color.BLACK, tvNote);
		} else
			NOTE.setTextFont(this, Color.BLACK, btnApply, btnCancel);
				
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == btnCancel) {
					// Cancel clears the tag but leaves duration and the label as they were.
					viewNeedData.setTag(null);
					DLG.cancel();
				}
				else if (v == btnApply) {
					String[] curH = tvHour.getText().toString().split(" ");
					String[] curM = tvMinute.getText().toString().split(" ");
					// For book type 4, a one-hour pick is raised to 2 hours 0 minutes.
					if (BookType == 4 && Integer.parseInt(curH[0]) == 1) {
						curH[0] = "2";
						curM[0] = "0";
					}

					// Only the leading number of each text is used: "03 hours" and "45 minutes"
					// give 3 + 45/60 = 3.75.
					Double Time = Double.valueOf(curH[0]) + Double.valueOf(curM[0])/60;
					viewNeedData.setTag(Time);
					duration = Time;
					backupRuntype = "Hourly";
					Load_Requested();
					// Cancelling rather than dismissing fires the listener set below, which clears
					// isBusy in onClick.
					DLG.cancel();
				}	
			}
		};
		
		btnApply.setOnClickListener(click);
		btnCancel.setOnClickListener(click);
		// The Apply and Cancel buttons both call cancel, and a back press also cancels, so each of
		// these closes reaches this listener.
		DLG.setOnCancelListener(cancel);		
		DLG.show();
	}
}
