/*
 * Shows a passenger's notification choices as pairs of email and SMS checkboxes and hands the
 * edited choices back to the calling activity. onCreate first copies the caller's extras into
 * fields, then looks up and styles the views, and only then lets Load_Data push the fields into
 * the views, so these three calls must stay in that order. The email and mobile flags and the two
 * LookUp strings decide which sections and checkboxes are hidden. Save Settings packs every
 * checkbox state into a result Intent under the same keys that were read in, while Cancel finishes
 * without setting a result.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BN_3_Passenger_Set_Notifications extends A0_Activity_Setting implements OnClickListener {

	private TextView tvEmail, tvText, tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	/**
	 * Boxed, but filled from getBooleanExtra, so it is never null once getDataIntent has run; it
	 * only picks the title text.
	 */
	private Boolean isEdit;
	/**
	 * Section switches from the caller: email false hides the email column, mobile false hides the
	 * text column, and both false block saving.
	 */
	private boolean email, mobile;
	private String LookUpEmail = "", LookUpSMS = "";
	private CheckBox 	chkConfirmationEmail,
					chkReceiptEmail,
					chk24hEmail,
					chk24hSMS,
					chkDriverInfoEmail,
					chkDriverInfoSMS,
					chkOnTheWayEmail,
					chkOnTheWaySMS,
					chkArrivedEmail,
					chkArrivedSMS,
					chkCustomerInCarEmail,
					chkCustomerInCarSMS,
					chkDoneEmail,
					chkDoneSMS;
	private LinearLayout linearText, linearEmail;
	
	/**
	 * Incoming checkbox states, one per checkbox; they are only read in Load_Data, and the result
	 * is built from the checkboxes themselves rather than from these fields.
	 */
	private boolean ConfirmationEmail,
					ReceiptEmail,
					DriverInfoEmail,
					DriverInfoSMS,
					HourConfirmationEmail,
					HourConfirmationSMS,
					ArrivedEmail,
					ArrivedSMS,
					CustomerInCarEmail,
					CustomerInCarSMS,
					OnTheWayEmail,
					OnTheWaySMS,
					DoneEmail,
					DoneSMS;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_set_notifications);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getDataIntent();
		getCompoment();
		
		Load_Data();
	}
	
	/**
	 * Every boolean defaults to false when the caller leaves its extra out, so a missing key shows
	 * as an unchecked box.
	 */
	private void getDataIntent() {
		Intent intent = getIntent();
		isEdit = intent.getBooleanExtra("isEdit", false);
		email = intent.getBooleanExtra("email", false);
		mobile = intent.getBooleanExtra("mobile", false);
		
		// getStringExtra returns null for a missing extra, replacing the empty initial value;
		// Load_Data treats null as keep the checkboxes visible.
		LookUpEmail = intent.getStringExtra("LookUpEmail");
		LookUpSMS = intent.getStringExtra("LookUpSMS");
		
		ConfirmationEmail = intent.getBooleanExtra("ConfirmationEmail", false);
		ReceiptEmail = intent.getBooleanExtra("ReceiptEmail", false);
		
		DriverInfoEmail = intent.getBooleanExtra("DriverInfoEmail", false);
		DriverInfoSMS = intent.getBooleanExtra("DriverInfoSMS", false);
		
		HourConfirmationEmail = intent.getBooleanExtra("HourConfirmationEmail", false);
		HourConfirmationSMS = intent.getBooleanExtra("HourConfirmationSMS", false);
		
		ArrivedEmail = intent.getBooleanExtra("ArrivedEmail", false);
		ArrivedSMS = intent.getBooleanExtra("ArrivedSMS", false);
		
		CustomerInCarEmail = intent.getBooleanExtra("CustomerInCarEmail", false);
		CustomerInCarSMS = intent.getBooleanExtra("CustomerInCarSMS", false);
		
		OnTheWayEmail = intent.getBooleanExtra("OnTheWayEmail", false);
		OnTheWaySMS = intent.getBooleanExtra("OnTheWaySMS", false);
		
		DoneEmail = intent.getBooleanExtra("DoneEmail", false);
		DoneSMS = intent.getBooleanExtra("DoneSMS", false);
		
	}
	
	/**
	 * Binds the views and reuses the shared bottom bar: button 1 becomes Cancel, button 4 becomes
	 * Save Settings, and both lose their icons.
	 */
	private void getCompoment() {
		linearEmail = (LinearLayout)findViewById(R.id.linearEmail);
		linearText = (LinearLayout)findViewById(R.id.linearSMS);
		
		tvEmail = (TextView)findViewById(R.id.tvEmail);
		tvText = (TextView)findViewById(R.id.tvText);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		
		
		//Button
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);

		btnBack_.setText("Cancel");
		btnBack_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack_.setOnClickListener(this);

		btnNext_.setOnClickListener(this);
		btnNext_.setText("Save Settings");
		btnNext_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		
		// Weight 0 with a width of 120 dp converted to pixels gives the save button a fixed width
		// instead of a share of the bar.
		LayoutParams lp = new LayoutParams(NOTE.convertFromDipsToPixel(this, 120), LayoutParams.MATCH_PARENT, 0);
		btnNext_.setLayoutParams(lp);

		// INVISIBLE keeps the summary button's space in the bar, while GONE removes the
		// cancel-order button from the layout entirely.
		btnSummary_.setVisibility(View.INVISIBLE);
		btnCancel_Order_.setVisibility(View.GONE);
		
		//CHECKBOX
		chkConfirmationEmail = (CheckBox)findViewById(R.id.chkConfirmationEmail);
		chkReceiptEmail = (CheckBox)findViewById(R.id.chkReceiptEmail);
		
		chk24hEmail = (CheckBox)findViewById(R.id.chk24hEmail);
		chk24hSMS = (CheckBox)findViewById(R.id.chk24hSMS);
		
		chkDriverInfoEmail = (CheckBox)findViewById(R.id.chkDriverInfoEmail);
		chkDriverInfoSMS = (CheckBox)findViewById(R.id.chkDriverInfoSMS);
		
		chkOnTheWayEmail = (CheckBox)findViewById(R.id.chkOnTheWayEmail);
		chkOnTheWaySMS = (CheckBox)findViewById(R.id.chkOnTheWaySMS);
		
		chkArrivedEmail = (CheckBox)findViewById(R.id.chkArrivedEmail);
		chkArrivedSMS = (CheckBox)findViewById(R.id.chkArrivedSMS);
		
		chkCustomerInCarEmail = (CheckBox)findViewById(R.id.chkCustomerInCarEmail);
		chkCustomerInCarSMS = (CheckBox)findViewById(R.id.chkCustomerInCarSMS);
		
		chkDoneEmail = (CheckBox)findViewById(R.id.chkDoneEmail);
		chkDoneSMS = (CheckBox)findViewById(R.id.chkDoneSMS);
		
		TextView textView4 = (TextView)findViewById(R.id.textView4);
		TextView textView5 = (TextView)findViewById(R.id.textView5);
		TextView textView6 = (TextView)findViewById(R.id.textView6);
		TextView textView7 = (TextView)findViewById(R.id.textView7);
		TextView textView8 = (TextView)findViewById(R.id.textView8);
		TextView textView11 = (TextView)findViewById(R.id.textView11);
		TextView textView14 = (TextView)findViewById(R.id.textView14);
		TextView textView17 = (TextView)findViewById(R.id.textView17);
		TextView textView20 = (TextView)findViewById(R.id.textView20);
		
		// The NOTE.isGreene branch sets font and black text on both buttons and labels, the isABC,
		// isTristar and isBoston branch sets the font only on buttons and the colour only on
		// labels, and any other case styles the buttons alone.
		if(NOTE.isGreene(this))
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, tvEmail, tvText, 
						textView4, textView5, textView6, textView7, textView8, textView11, textView14, textView17, textView20);
		
		else if(NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)){
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, 	tvEmail, tvText, 
						textView4, textView5, textView6, textView7, textView8, textView11, textView14, textView17, textView20);
			
		}else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		}

	}
	
	/**
	 * Uses INVISIBLE so the rows keep their alignment; the confirmation and receipt boxes stay
	 * visible, and hidden boxes still get their checked state and are still returned on save.
	 */
	private void HideCheckBoxEmail(){
		chk24hEmail.setVisibility(View.INVISIBLE);
		chkDriverInfoEmail.setVisibility(View.INVISIBLE);
		chkOnTheWayEmail.setVisibility(View.INVISIBLE);
		chkArrivedEmail.setVisibility(View.INVISIBLE);
		chkCustomerInCarEmail.setVisibility(View.INVISIBLE);
		chkDoneEmail.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * SMS counterpart of HideCheckBoxEmail, covering the six per-event SMS boxes.
	 */
	private void HideCheckBoxSMS(){
		chk24hSMS.setVisibility(View.INVISIBLE);
		chkDriverInfoSMS.setVisibility(View.INVISIBLE);
		chkOnTheWaySMS.setVisibility(View.INVISIBLE);
		chkArrivedSMS.setVisibility(View.INVISIBLE);
		chkCustomerInCarSMS.setVisibility(View.INVISIBLE);
		chkDoneSMS.setVisibility(View.INVISIBLE);
	}

	/**
	 * Needs both getDataIntent and getCompoment to have run first, since it reads the fields and
	 * writes into the views.
	 */
	private void Load_Data() {
		if(isEdit)
			tvTitle.setText("Edit Passenger");
		else
			tvTitle.setText("Add Passenger");
		if(email == false) {
			linearEmail.setVisibility(View.INVISIBLE);
			tvEmail.setVisibility(View.INVISIBLE);
		}
		
		MyApp app = (MyApp)getApplicationContext();
		// The text section is hidden when mobile is false or when the app's register ID is empty,
		// so a caller passing mobile true still gets no SMS column without a register ID.
		if(mobile == false || app.getRegisterID(this).equals("")) {
			linearText.setVisibility(View.INVISIBLE);
			tvText.setVisibility(View.INVISIBLE);
		}
		
		// A null LookUpEmail leaves the boxes visible and only an empty string hides them: a
		// missing extra keeps them, an extra set to an empty string hides them.
		if(LookUpEmail != null && LookUpEmail.equals("")) {
			HideCheckBoxEmail();
		}
		if(LookUpSMS != null && LookUpSMS.equals("")) {
			HideCheckBoxSMS();
		}
		
		// Checked states are applied after hiding, so hidden boxes keep their incoming values and
		// pass them back unchanged on save.
		chkConfirmationEmail.setChecked(ConfirmationEmail);
		chkReceiptEmail.setChecked(ReceiptEmail);
				
		chk24hEmail.setChecked(HourConfirmationEmail);
		chk24hSMS.setChecked(HourConfirmationSMS);
		
		chkDriverInfoEmail.setChecked(DriverInfoEmail);
		chkDriverInfoSMS.setChecked(DriverInfoSMS);
		
		chkOnTheWayEmail.setChecked(OnTheWayEmail);
		chkOnTheWaySMS.setChecked(OnTheWaySMS);
		
		chkArrivedEmail.setChecked(ArrivedEmail);
		chkArrivedSMS.setChecked(ArrivedSMS);
		
		chkCustomerInCarEmail.setChecked(CustomerInCarEmail);
		chkCustomerInCarSMS.setChecked(CustomerInCarSMS);
		
		chkDoneEmail.setChecked(DoneEmail);
		chkDoneSMS.setChecked(DoneSMS);
	}
	
	
	/**
	 * Cancel finishes without setResult, so the caller receives RESULT_CANCELED and gets no
	 * extras.
	 */
	@Override
	public void onClick(View v) {
		if(v == btnBack_) {
			finish();
		}
		else if(v == btnNext_) {
			// The check uses the incoming email and mobile flags, not the checkbox states, so
			// saving with every box unchecked is still allowed when either section was enabled.
			if(email == false && mobile == false) {
				NOTE.creatMsgBox(this, "", "No option selected!", "OK");
			}
			
			else {
				// Keys match those read in getDataIntent, so the same names work for passing
				// settings in and getting them back.
				Intent intent = new Intent();
				intent.putExtra("ConfirmationEmail", chkConfirmationEmail.isChecked());
				intent.putExtra("ReceiptEmail", chkReceiptEmail.isChecked());
				
				intent.putExtra("DriverInfoEmail", chkDriverInfoEmail.isChecked());
				intent.putExtra("HourConfirmationEmail", chk24hEmail.isChecked());
				
				intent.putExtra("ArrivedEmail", chkArrivedEmail.isChecked());
				intent.putExtra("CustomerInCarEmail", chkCustomerInCarEmail.isChecked());
				intent.putExtra("OnTheWayEmail", chkOnTheWayEmail.isChecked());
				intent.putExtra("DoneEmail", chkDoneEmail.isChecked());
				
				intent.putExtra("DriverInfoSMS", chkDriverInfoSMS.isChecked());
				intent.putExtra("HourConfirmationSMS", chk24hSMS.isChecked());
				
				intent.putExtra("ArrivedSMS", chkArrivedSMS.isChecked());
				intent.putExtra("CustomerInCarSMS", chkCustomerInCarSMS.isChecked());
				intent.putExtra("OnTheWaySMS", chkOnTheWaySMS.isChecked());
				intent.putExtra("DoneSMS", chkDoneSMS.isChecked());
				
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
