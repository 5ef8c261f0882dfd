/*
 * Lets the user cancel the trip whose ID arrives in the "sTripID" intent extra, with an optional
 * note. Submit runs TaskProcess. It joins the trip and user fields with an [[ENCRYPT]] marker,
 * encrypts the result and posts it to updateReservationStatusEN. A reply with a ResultDescription
 * is shown as a toast and the screen closes cancelled. An empty description counts as success: the
 * trip's calendar event is deleted and RESULT_OK is returned.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class A4_trip_list_cancel extends A0_Activity_Setting implements OnClickListener {
	private TextView tvCancelTripID;
	private EditText etNote;
	private Button btnCancel, btnSubmit;
	private String sTripID;
	private boolean isBusy;
	/**
	 * SUBMIT selects the request in TaskProcess and is put at the front of its result.
	 */
	private int SUBMIT = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.anim.bottom_to_center;
		setContentView(R.layout.a4_trip_list_cancel);
		// getComponent runs first because it sets tvCancelTripID, which the next lines fill in.
		getComponent();
		Intent intent = getIntent();
		sTripID = intent.getStringExtra("sTripID");
		tvCancelTripID.setText("Cancel Trip # " + sTripID);
	}

	private void getComponent(){
		tvCancelTripID = (TextView) findViewById(R.id.tvCancelTripID);
		btnCancel = (Button) findViewById(R.id.btn_top_1);
		btnSubmit = (Button) findViewById(R.id.btn_top_2);
		etNote = (EditText) findViewById(R.id.etNote);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		if (NOTE.isGreene(this)||NOTE.isABC(this)||NOTE.isTristar(this)||NOTE.isBoston(this)){
			NOTE.setTextColorForListControl(-16777216, tvCancelTripID);
		}
	}

	/**
	 * Returns RESULT_CANCELED; it is also used after a server message, so that case reaches the
	 * caller as cancelled too.
	 */
	public void onBackPressed(){
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the screen without a network check; submit needs a connection and is
		// otherwise ignored.
		if (v == btnCancel)
			onBackPressed();
		if (!NOTE.isNetworkAvailable(this))
			return;
		if (v == btnSubmit){
			// isBusy blocks a second submit until onPostExecute or onCancelled clears it.
			if (!isBusy){
				isBusy = true;
				new TaskProcess().execute(SUBMIT);
			}
		}
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A4_trip_list_cancel.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A4_trip_list_cancel.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled(){
			ProgressBar.dismiss();
			isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String sURL, sMethod="";
			MyApp app = (MyApp)getApplicationContext();
			HashMap<String, String> mapValue = new HashMap<String, String>();
			sURL = app.getURL(A4_trip_list_cancel.this);
			String sUIUD = app.getUIUD();
			String sPassWord = app.getsUserID();
			int CustomerID = app.getLoginP().getCustomerID();
			if (params[0] == SUBMIT){
				sMethod = "updateReservationStatusEN";
				// Fields are joined by [[ENCRYPT]] in a fixed order: trip ID, the literal 8, the
				// getsUserID value, the UIUD, four empty fields, the trimmed note, the customer
				// ID, the literal cyreTra, then one more marker. Reordering them changes what the
				// server receives.
				String sTmp = sTripID + "[[ENCRYPT]]";
				sTmp += "8" + "[[ENCRYPT]]";
				sTmp += sPassWord + "[[ENCRYPT]]";
				sTmp += sUIUD + "[[ENCRYPT]]";
				sTmp += "" + "[[ENCRYPT]]";
				sTmp += "" + "[[ENCRYPT]]";
				sTmp += "" + "[[ENCRYPT]]";
				sTmp += "" + "[[ENCRYPT]]";
				
				// plus params
				sTmp += etNote.getText().toString().trim() + "[[ENCRYPT]]";
				sTmp += CustomerID + "[[ENCRYPT]]";
				sTmp += "cyreTra" + "[[ENCRYPT]]";
				sTmp += "[[ENCRYPT]]";
				
				// The whole payload is encrypted with NOTE.encryptEN and sent as the single
				// TokenizedParams value, prefixed with 102_.
				mapValue.put("TokenizedParams", "102_" + NOTE.encryptEN(sTmp));
				String resString = params[0]+ "\u00ef\u00bf\u00bd" + Connect.WebService(sURL, sMethod, mapValue);
				return resString;
			}
			return params[0]+ "\u00ef\u00bf\u00bd" + Connect.WebService(sURL, sMethod, mapValue);
		}

		@Override
		protected void onPostExecute(final String result) {
			// The progress dialog is dismissed only if still showing, since it is cancelable.
			if (ProgressBar.isShowing())
				ProgressBar.dismiss();
			isBusy = false;
			String[] values = result.split("\u00ef\u00bf\u00bd");
			// An empty or missing reply ends silently with the screen left open.
			if (values.length <= 1 || values[1].trim().equals("")) return;
			if (values[0].equals(SUBMIT+"")){
				Result_Step_2 mValue = Parse.Result_Step_2(values[1]);
				if (!mValue.getResultDescription().equals("")){
					Toast.makeText(A4_trip_list_cancel.this, mValue.getResultDescription(), Toast.LENGTH_LONG).show();
					onBackPressed();
				}else{
					Trip_List_Item_Parent selectedItem = ((MyApp)getApplicationContext()).getTripSelected();
					// delete event in calendar
					MyCalendar calendarHelp = new MyCalendar(A4_trip_list_cancel.this);
					// This sTripID is read from the selected trip in MyApp, not from the intent
					// extra.
					String sTripID = selectedItem.getTripID();
					String sPassengerName = selectedItem.getPassenger_Name();
					// Everything from " (" on is cut from the passenger name, e.g. "A Smith (2)"
					// becomes "A Smith"; without it the name is used unchanged.
					int i = sPassengerName.indexOf(" (");
					sPassengerName = (i != -1)?(selectedItem.getPassenger_Name().substring(0, i)):(sPassengerName);
					String eventName = "Reservation # " + sTripID + ": " + sPassengerName + " will be pickup by " + selectedItem.getOwnerName();
					// The rebuilt title goes to deleteEventTrip to remove the trip's calendar
					// event before RESULT_OK is returned.
					calendarHelp.deleteEventTrip(A4_trip_list_cancel.this, eventName);
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}
}
