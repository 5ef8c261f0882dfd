/*
 * A settings screen for notification choices. It shows a grid of checkboxes, six events by three
 * channels (email, SMS, mobile app). It loads the current values from a web service and sends the
 * edited values back. onCreate binds the views through getComponent, and LoadData then hides rows
 * and starts a TaskProcess. When no profile is cached, the profile request runs first and its
 * result starts the notification request, which fills the boxes. Saving builds the sData field in
 * onClick for the background task to read. Each task result is tagged with its request code so
 * onPostExecute can tell which reply arrived.
 */
package com.cyreTra.Main_iUPC;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class A5_Profile_Notification extends A0_Activity_Setting implements OnClickListener {

	private Button btnBack, btnSave;
	private TextView tvTitle, tvText, text2;
	private CheckBox chk24hEmail, chk24hSMS, chk24hMobile, chkDriverInfoEmail, chkDriverInfoSMS, chkDriverInfoMobile;
	private CheckBox chkOnTheWayEmail, chkOnTheWaySMS, chkOnTheWayMobile, chkArrivedEmail, chkArrivedSMS, chkArrivedMobile;
	private CheckBox chkCustomerInCarEmail, chkCustomerInCarSMS, chkCustomerInCarMobile, chkDoneEmail, chkDoneSMS, chkDoneMobile;	
	private LinearLayout linearSMS;
	/**
	 * Request codes passed to TaskProcess.execute; doInBackground and onPostExecute both branch on
	 * them by value, so each must stay distinct.
	 */
	private int LOAD_PROFILE = 0, LOAD_NOTIFICATION = 1, SAVE_NOTIFICATION = 2, SAVE_NOTIFICATION_EN = 3, LOAD_PROFILE_EN = 4;
	/**
	 * Save payload written by onClick on the UI thread and read by doInBackground; channel
	 * sections are separated by "[$]" and fields by "[!]".
	 */
	private String sData = "";
	/**
	 * Holds the parsed result of the last notification load, from which the checkboxes were set.
	 */
	private ProfileNotification notification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_notification);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		// LoadData reads the views bound here, so getComponent has to run first.
		getComponent();
		LoadData();
	}
	
	private void LoadData() {
		MyApp app = (MyApp) this.getApplicationContext();
		// An empty register id hides the SMS block; INVISIBLE keeps its layout space, so the rows
		// below do not move up.
		if(app.getRegisterID(this).equals("")){
			tvText.setVisibility(View.INVISIBLE);
			linearSMS.setVisibility(View.INVISIBLE);
		} else{
			tvText.setVisibility(View.VISIBLE);
			linearSMS.setVisibility(View.VISIBLE);
		}
		
		// The first three characters are flags for the 24h row, the driver-info row and the
		// trip-status rows, and "0" hides a group. For example "101" hides only the driver-info
		// boxes. A list shorter than three characters hides nothing.
		String NotificationSetupShowList = app.getLoginP().getiLivery_NotificationSetupShowList().trim();
		if(!NotificationSetupShowList.equals("") &&  NotificationSetupShowList.length()>=3){
			hide24h(NotificationSetupShowList.substring(0, 1));
			hideDriverInfo(NotificationSetupShowList.substring(1, 2));
			hideTripStatus(NotificationSetupShowList.substring(2, 3));		
		}
		
		String chauffeur = app.getLoginP().getChauffeurLabel();
		if(!chauffeur.equals("")){
			// Every occurrence of "Chauffeur" in the layout text of text2 is replaced by the
			// configured label; an empty label leaves the text as it is.
			String temp = text2.getText().toString().replace("Chauffeur", app.getLoginP().getChauffeurLabel());
			text2.setText(temp);
		}
		
		// The notification request sends the profile's email and mobile phone, so a profile is
		// needed first. Without one, the profile request runs and its onPostExecute starts
		// LOAD_NOTIFICATION.
		if(app.getProfile() == null)
			new TaskProcess().execute( LOAD_PROFILE_EN );
		else 
			new TaskProcess().execute( LOAD_NOTIFICATION );
	}
	
	/**
	 * Only the exact value "0" hides the boxes. Hidden boxes keep their checked state and are
	 * still written into the save payload.
	 */
	private void hide24h(String value) {
		if(value.equals("0")){
			chk24hEmail.setVisibility(View.INVISIBLE);
			chk24hSMS.setVisibility(View.INVISIBLE);
			chk24hMobile.setVisibility(View.INVISIBLE);
		}
	}

	private void hideDriverInfo(String value) {
		if(value.equals("0")){
			chkDriverInfoEmail.setVisibility(View.INVISIBLE);
			chkDriverInfoSMS.setVisibility(View.INVISIBLE);
			chkDriverInfoMobile.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * One flag controls all four trip-status rows: on the way, arrived, customer in car and done.
	 */
	private void hideTripStatus(String value) {
		if(value.equals("0")){
			chkOnTheWayEmail.setVisibility(View.INVISIBLE);
			chkOnTheWaySMS.setVisibility(View.INVISIBLE);
			chkOnTheWayMobile.setVisibility(View.INVISIBLE);
			
			chkArrivedEmail.setVisibility(View.INVISIBLE);
			chkArrivedSMS.setVisibility(View.INVISIBLE);
			chkArrivedMobile.setVisibility(View.INVISIBLE);
			
			chkCustomerInCarEmail.setVisibility(View.INVISIBLE);
			chkCustomerInCarSMS.setVisibility(View.INVISIBLE);
			chkCustomerInCarMobile.setVisibility(View.INVISIBLE);
			
			chkDoneEmail.setVisibility(View.INVISIBLE);
			chkDoneSMS.setVisibility(View.INVISIBLE);
			chkDoneMobile.setVisibility(View.INVISIBLE);
		}
	}

	private void getComponent() {
		// In the shared bottom bar, button 2 stays invisible but keeps its space, while button 4
		// is removed from the layout.
		Button btnB2 = (Button) findViewById(R.id.btn_bottom_2);
    	Button btnB4 = (Button) findViewById(R.id.btn_bottom_4);
		btnB2.setVisibility(View.INVISIBLE);
    	btnB4.setVisibility(View.GONE);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
    	tvTitle.setText("Notification Setup");
		btnBack = (Button)findViewById(R.id.btn_bottom_1);		
		btnSave = (Button)findViewById(R.id.btn_bottom_3);
		btnSave.setText("Save Settings");
		btnSave.setBackgroundResource(R.drawable.button_blue_light);
		// The save button gets a fixed width of 130dp converted to pixels, full parent height and
		// weight 0, so the layout does not stretch it.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(NOTE.convertFromDipsToPixel(this, 130.0F), LinearLayout.LayoutParams.MATCH_PARENT, 0);
		btnSave.setLayoutParams(params);
		btnBack.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
		chk24hEmail = (CheckBox) findViewById(R.id.chk24hEmail);
		chk24hSMS = (CheckBox) findViewById(R.id.chk24hSMS);
		chk24hMobile = (CheckBox) findViewById(R.id.chk24hMobile);
		
		chkDriverInfoEmail = (CheckBox) findViewById(R.id.chkDriverInfoEmail);
		chkDriverInfoSMS = (CheckBox) findViewById(R.id.chkDriverInfoSMS);
		chkDriverInfoMobile = (CheckBox) findViewById(R.id.chkDriverInfoMobile);
		
		chkOnTheWayEmail = (CheckBox) findViewById(R.id.chkOnTheWayEmail);
		chkOnTheWaySMS = (CheckBox) findViewById(R.id.chkOnTheWaySMS);
		chkOnTheWayMobile = (CheckBox) findViewById(R.id.chkOnTheWayMobile);
		
		chkArrivedEmail = (CheckBox) findViewById(R.id.chkArrivedEmail);
		chkArrivedSMS = (CheckBox) findViewById(R.id.chkArrivedSMS);
		chkArrivedMobile = (CheckBox) findViewById(R.id.chkArrivedMobile);
		
		chkCustomerInCarEmail = (CheckBox) findViewById(R.id.chkCustomerInCarEmail);
		chkCustomerInCarSMS = (CheckBox) findViewById(R.id.chkCustomerInCarSMS);
		chkCustomerInCarMobile = (CheckBox) findViewById(R.id.chkCustomerInCarMobile);
		
		chkDoneEmail = (CheckBox) findViewById(R.id.chkDoneEmail);
		chkDoneSMS = (CheckBox) findViewById(R.id.chkDoneSMS);
		chkDoneMobile = (CheckBox) findViewById(R.id.chkDoneMobile);
		
		tvText = (TextView) findViewById(R.id.tvText);
		linearSMS = (LinearLayout) findViewById(R.id.linearSMS);
		
		TextView tvText1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);
		TextView tvText3 = (TextView) findViewById(R.id.text3);
		TextView tvText4 = (TextView) findViewById(R.id.text4);
		TextView tvText5 = (TextView) findViewById(R.id.text5);
		TextView tvText6 = (TextView) findViewById(R.id.text6);
		TextView tvText7 = (TextView) findViewById(R.id.text7);
		TextView tvText8 = (TextView) findViewById(R.id.text8);
		TextView tvText9 = (TextView) findViewById(R.id.text9);
		// Depending on which NOTE check holds, either every label and button gets the font, or the
		// buttons get the font and the labels only black text, or only the buttons get the font.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnSave, tvText, tvText1, text2, tvText3, tvText4, tvText5, tvText6, tvText7, tvText8, tvText9);
		} else if(NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnSave);
			NOTE.setTextColorForListControl(Color.BLACK, tvText, tvText1, text2, tvText3, tvText4, tvText5, tvText6, tvText7, tvText8, tvText9);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnSave);
		}
	}
		
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			this.setResult(RESULT_CANCELED);
			this.onBackPressed();
		}
		
		// Without a network connection no save request is started and the screen stays open.
		if (!NOTE.isNetworkAvailable(this)) {
			return;
		}
		
		if (v == btnSave) {
			MyApp app = (MyApp) this.getApplicationContext();
			// Each channel section holds a target, then the 24h flag, then the driver-info flag,
			// then four trip-status flags with no separators. With every email box checked the
			// section reads "EMAIL[!]<email>[!]1[!]1[!]1111".
			sData = "EMAIL[!]";
			sData += app.getProfile().getEmail() + "[!]";
			
			sData += (chk24hEmail.isChecked() ? "1" : "0") + "[!]";
			sData += (chkDriverInfoEmail.isChecked() ? "1" : "0") + "[!]";
			sData += (chkOnTheWayEmail.isChecked() ? "1" : "0");
			sData += (chkArrivedEmail.isChecked() ? "1" :"0");
			sData += (chkCustomerInCarEmail.isChecked() ? "1" : "0");
			sData += (chkDoneEmail.isChecked()? "1" : "0");
						
			sData += "[$]SMS[!]";
			sData += app.getProfile().getMobilePhone() + "[!]";
			
			sData += (chk24hSMS.isChecked() ? "1" : "0") + "[!]";
			sData += (chkDriverInfoSMS.isChecked() ? "1" : "0" ) + "[!]";
			sData += (chkOnTheWaySMS.isChecked() ? "1" : "0");
			sData += (chkArrivedSMS.isChecked() ? "1" : "0" );
			sData += (chkCustomerInCarSMS.isChecked() ? "1" : "0");
			sData += (chkDoneSMS.isChecked() ? "1" : "0");
						
			sData += "[$]MOBILEAPP[!]";
			// The mobile-app section uses the customer id as its target instead of an address or a
			// phone number.
			sData += app.getsCustomerID() + "[!]";
			
			sData += (chk24hMobile.isChecked() ? "1" : "0") + "[!]";
			sData += (chkDriverInfoMobile.isChecked() ? "1" : "0") + "[!]";
			sData += (chkOnTheWayMobile.isChecked() ? "1" : "0");
			sData += (chkArrivedMobile.isChecked() ? "1" : "0");
			sData += (chkCustomerInCarMobile.isChecked() ? "1" : "0");
			sData += (chkDoneMobile.isChecked() ? "1" : "0");
						
			// The encrypted save path reads the sData field just built, so the field must be
			// complete before execute is called.
			new TaskProcess().execute( SAVE_NOTIFICATION_EN );
		}
	}
	
	// TASK PROEC
	private class TaskProcess extends AsyncTask< Integer, String, String>{
		/**
		 * Progress dialog shown for the length of one request and dismissed in onPostExecute or
		 * onCancelled.
		 */
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			// Cancelling here does not stop the dialog being created below, and onCancelled later
			// dismisses it.
			if (!NOTE.isNetworkAvailable(A5_Profile_Notification.this))
				this.cancel(true);
			ProgressBar = new MyProcessBar(A5_Profile_Notification.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp app = (MyApp) A5_Profile_Notification.this.getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sUserID = app.getsUserID();
			String sCustomerID = app.getsCustomerID();
			String URL = app.getURL(A5_Profile_Notification.this);
						
			String sMethod = "";
			HashMap<String, String> hash = new HashMap<String, String>();
			if (params[0] == LOAD_PROFILE) {
				hash.put("sUIUD", sUIUD);
				hash.put("sUserID", sUserID);
				hash.put("sCustomerID", sCustomerID);
				sMethod = "getCustomerProfileOnPhone";
			} else if (params[0] == LOAD_PROFILE_EN) {
				// The encrypted variants put each value followed by "[[ENCRYPT]]", in a fixed
				// order the server reads by position: here customer id, UIUD, user id.
				String sData = sCustomerID +"[[ENCRYPT]]";
				sData +=  sUIUD + "[[ENCRYPT]]";
				sData += sUserID + "[[ENCRYPT]]";				
				// The encrypted text is sent as one TokenizedParams value with the "102_" prefix
				// in front.
				hash.put("TokenizedParams", "102_"  + NOTE.encryptEN(sData));
				sMethod = "getCustomerProfileOnPhoneEN";
			} else if (params[0] == LOAD_NOTIFICATION) {
				hash.put("sUIUD", sUIUD);
				hash.put("sUserID", sUserID);
				hash.put("sType", "GETNOTIFICATIONOPTIONVALUE");
				// Needs app.getProfile() to be non-null, which LoadData and the profile reply
				// ensure before this request is started.
				hash.put("sEmailList", app.getProfile().getEmail());
				hash.put("sMobileList", app.getProfile().getMobilePhone());
				hash.put("sCustomerIDMobileAPP", sCustomerID);
				sMethod = "processDirectProgram";
			} else if (params[0] == SAVE_NOTIFICATION) {
				hash.put("sUIUD", sUIUD);
				hash.put("sUserID", sUserID);
				hash.put("sCustomerID", sCustomerID);
				hash.put("sData", sData);
				hash.put("iSubmit", "0");
				hash.put("sRequestType", "UPDATENOTIFICATIONSETUP");
				sMethod = "updateCustomerProfile";
			} else if (params[0] == SAVE_NOTIFICATION_EN) {
				// This local sData shadows the field, so the payload is read explicitly through
				// the outer instance. The order is customer id, payload, submit flag "0", UIUD,
				// user id, request type.
				String sData = sCustomerID + "[[ENCRYPT]]";
				sData += A5_Profile_Notification.this.sData  + "[[ENCRYPT]]";
				sData += "0[[ENCRYPT]]";
				sData += sUIUD + "[[ENCRYPT]]";
				sData += sUserID + "[[ENCRYPT]]";
				sData += "UPDATENOTIFICATIONSETUP[[ENCRYPT]]";				
				hash.put("TokenizedParams", "102_"  + NOTE.encryptEN(sData));
				sMethod = "updateCustomerProfileEN";
			}
			
			String sResult = Connect.WebService(URL, sMethod, hash);
			return params[0] + "\ufffd" + sResult;
		}

		@Override
		protected void onProgressUpdate(String... values) {			
		}
						
		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {			
				String[] arrResult = result.split("\ufffd");
				if (arrResult.length > 1 && !arrResult[1].equals("")) {
					if (arrResult[0].equals(LOAD_PROFILE + "")) {
						MyApp app = (MyApp) A5_Profile_Notification.this.getApplicationContext();
						app.setProfile(Parse.Profile(arrResult[1]));
						// The profile load chains straight into the notification load, which needs
						// the profile just stored.
						new TaskProcess().execute( LOAD_NOTIFICATION );						
					} else if (arrResult[0].equals(LOAD_PROFILE_EN + "")) {
						MyApp app = (MyApp) A5_Profile_Notification.this.getApplicationContext();
						app.setProfile(Parse.Profile(arrResult[1]));
						new TaskProcess().execute( LOAD_NOTIFICATION );
					} else if (arrResult[0].equals(LOAD_NOTIFICATION + "")) {
						// If parsing returns null, the checkboxes keep whatever state they had
						// before.
						notification = pull_parse.parserProfileLoadNotification(arrResult[1]);
						if(notification != null){
							chk24hEmail.setChecked(notification.isHourConfirmationEmail());
							chk24hSMS.setChecked(notification.isHourConfirmationSMS());
							chk24hMobile.setChecked(notification.isHourConfirmationMobile());
							chkDriverInfoEmail.setChecked(notification.isDriverInfoEmail());
							chkDriverInfoSMS.setChecked(notification.isDriverInfoSMS());
							chkDriverInfoMobile.setChecked(notification.isDriverInfoMobile());
							chkOnTheWayEmail.setChecked(notification.isOnTheWayEmail());
							chkOnTheWaySMS.setChecked(notification.isOnTheWaySMS());
							chkOnTheWayMobile.setChecked(notification.isOnTheWayMobile());
							chkArrivedEmail.setChecked(notification.isArrivedEmail());								
							chkArrivedSMS.setChecked(notification.isArrivedSMS());
							chkArrivedMobile.setChecked(notification.isArrivedMobile());
							chkCustomerInCarEmail.setChecked(notification.isCustomerInCarEmail());
							chkCustomerInCarSMS.setChecked(notification.isCustomerInCarSMS());
							chkCustomerInCarMobile.setChecked(notification.isCustomerInCarMobile());
							chkDoneEmail.setChecked(notification.isDoneEmail());								
							chkDoneSMS.setChecked(notification.isDoneSMS());
							chkDoneMobile.setChecked(notification.isDoneMobile());
						}						
					} else if (arrResult[0].equals(SAVE_NOTIFICATION + "")) {
						ResultObject object = pull_parse.parserProfileSaveNotification(arrResult[1]);
						// A result id of 0 counts as success and closes the screen with RESULT_OK;
						// any other id shows the server's description in a message box and keeps
						// the screen open.
						if (object.getResultID() == 0) {
							A5_Profile_Notification.this.setResult(RESULT_OK);
							A5_Profile_Notification.this.finish();
						} else {
							NOTE.creatMsgBox(A5_Profile_Notification.this, "Error", object.getResultDes(), "OK");
						}
					} else if (arrResult[0].equals(SAVE_NOTIFICATION_EN + "")) {
						ResultObject object = pull_parse.parserProfileSaveNotification(arrResult[1]);
						if (object.getResultID() == 0) {
							A5_Profile_Notification.this.setResult(RESULT_OK);
							A5_Profile_Notification.this.finish();
						} else {
							NOTE.creatMsgBox(A5_Profile_Notification.this, "Error", object.getResultDes(), "OK");
						}
					}
				}

			} catch (Exception e) {
				// Any failure while parsing or updating the views is only logged, so the screen
				// stays as it was.
				MyLog.e("error", e.toString());
			}
		}
	}

}
