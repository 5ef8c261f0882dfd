/*
 * Lets the user pick which booking events send email and which send SMS, starting from flags
 * passed in the launching Intent and returning the choices as extras. onCreate reads the extras,
 * then finds and styles the views, then Load_Data applies visibility and checked states; Load_Data
 * needs both of the earlier steps, so this order must hold. Save Settings puts each checkbox state
 * back under the key it was read from and finishes with RESULT_OK. Cancel finishes without setting
 * a result.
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
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BS_3_Passenger_Set_Notifications extends A0_Activity_Setting
		implements OnClickListener {

	/**
	 * Sections holding the email and SMS checkboxes, hidden by Load_Data when that channel is off.
	 */
	private LinearLayout linearEmail, linearText;

	// btn and other
	private Button btnNext_, btnBack_, btnSummary_, btnCancel_Order_;

	private TextView tvTitle, tvEmail, tvText;

	private CheckBox chkConfirmationEmail, chkReceiptEmail, chk24hEmail,
			chk24hSMS, chkDriverInfoEmail, chkDriverInfoSMS,
			chkOnTheWayEmail, chkOnTheWaySMS, chkArrivedEmail, chkArrivedSMS,
			chkCustomerInCarEmail, chkCustomerInCarSMS, chkDoneEmail,
			chkDoneSMS;

	/**
	 * Taken from the launching Intent: isEdit picks the title, email and mobile enable each
	 * channel, and the remaining booleans seed the checkboxes.
	 */
	private Boolean isEdit;

	private boolean email, mobile, ConfirmationEmail,
			ReceiptEmail, DriverInfoEmail, DriverInfoSMS,
			HourConfirmationEmail, HourConfirmationSMS, ArrivedEmail,
			ArrivedSMS, CustomerInCarEmail, CustomerInCarSMS, OnTheWayEmail,
			OnTheWaySMS, DoneEmail, DoneSMS;

	/**
	 * Replaced by getStringExtra, so either can be null when the extra is absent.
	 */
	private String LookUpEmail = "", LookUpSMS = "";

	/**
	 * Label whose word Chauffeur is swapped for the login's chauffeur label in Load_Data.
	 */
	private TextView text4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bs_3_passenger_set_notifications);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getDataIntent();
		getCompoment();
		Load_Data();

	}

	private void getDataIntent() {

		Intent mIntent = getIntent();
		// Each boolean extra defaults to false, so a caller that sends no flags gets both channels
		// hidden and every box unchecked.
		isEdit = mIntent.getBooleanExtra("isEdit", false);
		email = mIntent.getBooleanExtra("email", false);
		mobile = mIntent.getBooleanExtra("mobile", false);

		LookUpEmail = mIntent.getStringExtra("LookUpEmail");
		LookUpSMS = mIntent.getStringExtra("LookUpSMS");
		ConfirmationEmail = mIntent.getBooleanExtra("ConfirmationEmail", false);
		ReceiptEmail = mIntent.getBooleanExtra("ReceiptEmail", false);
		DriverInfoEmail = mIntent.getBooleanExtra("DriverInfoEmail", false);
		DriverInfoSMS = mIntent.getBooleanExtra("DriverInfoSMS", false);

		HourConfirmationEmail = mIntent.getBooleanExtra(
				"HourConfirmationEmail", false);
		HourConfirmationSMS = mIntent.getBooleanExtra("HourConfirmationSMS",
				false);
		ArrivedEmail = mIntent.getBooleanExtra("ArrivedEmail", false);
		ArrivedSMS = mIntent.getBooleanExtra("ArrivedSMS", false);
		CustomerInCarEmail = mIntent.getBooleanExtra("CustomerInCarEmail",
				false);
		CustomerInCarSMS = mIntent.getBooleanExtra("CustomerInCarSMS", false);
		OnTheWayEmail = mIntent.getBooleanExtra("OnTheWayEmail", false);
		OnTheWaySMS = mIntent.getBooleanExtra("OnTheWaySMS", false);
		DoneEmail = mIntent.getBooleanExtra("DoneEmail", false);
		DoneSMS = mIntent.getBooleanExtra("DoneSMS", false);
	}

	/**
	 * Only finds and styles views; values are applied later in Load_Data.
	 */
	private void getCompoment() {

		linearEmail = (LinearLayout) findViewById(R.id.linearEmail);
		linearText = (LinearLayout) findViewById(R.id.linearSMS);
		tvEmail = (TextView) findViewById(R.id.tvEmail);
		tvText = (TextView) findViewById(R.id.tvText);

		tvTitle = (TextView) findViewById(R.id.tvTitle);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		// Back is relabelled Cancel and Next becomes Save Settings with a fixed 120dp width; icons
		// are removed from both.
		btnBack_.setText("Cancel");
		btnBack_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack_.setOnClickListener(this);

		btnNext_.setOnClickListener(this);
		btnNext_.setText("Save Settings");
		btnNext_.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				NOTE.convertFromDipsToPixel(this, 120),
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		btnNext_.setLayoutParams(params);

		// INVISIBLE keeps Summary's space in the bottom bar, while GONE removes Cancel Order's.
		btnSummary_.setVisibility(View.INVISIBLE);
		btnCancel_Order_.setVisibility(View.GONE);

		chkConfirmationEmail = (CheckBox) findViewById(R.id.chkConfirmationEmail);
		chkReceiptEmail = (CheckBox) findViewById(R.id.chkReceiptEmail);
		chk24hEmail = (CheckBox) findViewById(R.id.chk24hEmail);
		chk24hSMS = (CheckBox) findViewById(R.id.chk24hSMS);
		chkDriverInfoEmail = (CheckBox) findViewById(R.id.chkDriverInfoEmail);
		chkDriverInfoSMS = (CheckBox) findViewById(R.id.chkDriverInfoSMS);
		chkOnTheWayEmail = (CheckBox) findViewById(R.id.chkOnTheWayEmail);
		chkOnTheWaySMS = (CheckBox) findViewById(R.id.chkOnTheWaySMS);
		chkArrivedEmail = (CheckBox) findViewById(R.id.chkArrivedEmail);
		chkArrivedSMS = (CheckBox) findViewById(R.id.chkArrivedSMS);
		chkCustomerInCarEmail = (CheckBox) findViewById(R.id.chkCustomerInCarEmail);
		chkCustomerInCarSMS = (CheckBox) findViewById(R.id.chkCustomerInCarSMS);
		chkDoneEmail = (CheckBox) findViewById(R.id.chkDoneEmail);
		chkDoneSMS = (CheckBox) findViewById(R.id.chkDoneSMS);

		TextView textView4 = (TextView) findViewById(R.id.textView4);
		TextView textView5 = (TextView) findViewById(R.id.textView5);
		TextView textView6 = (TextView) findViewById(R.id.textView6);
		// textView7 is kept in a field because Load_Data changes its text; the other labels are
		// only styled.
		text4 = (TextView) findViewById(R.id.textView7);
		TextView textView8 = (TextView) findViewById(R.id.textView8);
		TextView textView11 = (TextView) findViewById(R.id.textView11);
		TextView textView14 = (TextView) findViewById(R.id.textView14);
		TextView textView17 = (TextView) findViewById(R.id.textView17);
		TextView textView20 = (TextView) findViewById(R.id.textView20);

		// Only the Greene branch sets the font of the labels; the ABC, Tristar and Boston branch
		// only recolours them, and other cases leave them as laid out.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_, tvEmail, tvText, textView4,
					textView5, textView6, text4, textView8, textView11,
					textView14, textView17, textView20);
		} else if (NOTE.isABC(this) || NOTE.isTristar(this)
				|| NOTE.isBoston(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, tvEmail, tvText,
					textView4, textView5, textView6, text4, textView8,
					textView11, textView14, textView17, textView20);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);
		}

	}

	/**
	 * Hides the six per-event email boxes; the confirmation and receipt email boxes stay visible.
	 */
	private void HideCheckBoxEmail() {

		chk24hEmail.setVisibility(View.INVISIBLE);
		chkDriverInfoEmail.setVisibility(View.INVISIBLE);
		chkOnTheWayEmail.setVisibility(View.INVISIBLE);
		chkArrivedEmail.setVisibility(View.INVISIBLE);
		chkCustomerInCarEmail.setVisibility(View.INVISIBLE);
		chkDoneEmail.setVisibility(View.INVISIBLE);

	}

	/**
	 * Hides all six SMS boxes.
	 */
	private void HideCheckBoxSMS() {

		chk24hSMS.setVisibility(View.INVISIBLE);
		chkDriverInfoSMS.setVisibility(View.INVISIBLE);
		chkOnTheWaySMS.setVisibility(View.INVISIBLE);
		chkArrivedSMS.setVisibility(View.INVISIBLE);
		chkCustomerInCarSMS.setVisibility(View.INVISIBLE);
		chkDoneSMS.setVisibility(View.INVISIBLE);

	}

	private void Load_Data() {

		if (isEdit) {
			tvTitle.setText("Edit Passenger");
		} else {
			tvTitle.setText("Add Passenger");
		}

		// The section and its heading use INVISIBLE, so their layout space is kept.
		if (email == false) {
			linearEmail.setVisibility(View.INVISIBLE);
			tvEmail.setVisibility(View.INVISIBLE);
		}

		MyApp app = (MyApp) getApplicationContext();
		// The SMS options also need a non-empty register ID from MyApp.
		if (mobile == false || app.getRegisterID(this).equals("")) {
			linearText.setVisibility(View.INVISIBLE);
			tvText.setVisibility(View.INVISIBLE);
		}

		// An empty lookup value hides the per-event boxes while the section itself may still show;
		// a null value leaves them visible.
		if (LookUpEmail != null && LookUpEmail.equals("")) {
			HideCheckBoxEmail();
		}

		if (LookUpSMS != null && LookUpSMS.equals("")) {
			HideCheckBoxSMS();
		}

		// Checked states are set even on hidden boxes, and onClick returns them as they stand.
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

		// A non-empty label replaces each occurrence of Chauffeur, e.g. with label Driver a text
		// reading Chauffeur details becomes Driver details.
		if(!app.getLoginP().getChauffeurLabel().equals("")){
			String textDriver = text4.getText().toString().replace("Chauffeur", app.getLoginP().getChauffeurLabel());	
			text4.setText(textDriver);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == btnBack_) {
			// No setResult call, so the caller receives RESULT_CANCELED and no extras.
			finish();
		} else if (v == btnNext_) {

			// With both channels off there is nothing to choose, so a message is shown and the
			// screen stays open.
			if (email == false && mobile == false) {
				NOTE.creatMsgBox(this, "", "No option selected!", "OK");
				return;
			}

			// Keys match those read in getDataIntent, so the caller can pass this result back in
			// on the next launch; email, mobile and the lookup strings are not returned.
			Intent i = new Intent();

			i.putExtra("ConfirmationEmail", chkConfirmationEmail.isChecked());
			i.putExtra("ReceiptEmail", chkReceiptEmail.isChecked());
			i.putExtra("DriverInfoEmail", chkDriverInfoEmail.isChecked());
			i.putExtra("HourConfirmationEmail", chk24hEmail.isChecked());
			i.putExtra("ArrivedEmail", chkArrivedEmail.isChecked());
			i.putExtra("CustomerInCarEmail", chkCustomerInCarEmail.isChecked());
			i.putExtra("OnTheWayEmail", chkOnTheWayEmail.isChecked());
			i.putExtra("DoneEmail", chkDoneEmail.isChecked());

			i.putExtra("DriverInfoSMS", chkDriverInfoSMS.isChecked());
			i.putExtra("HourConfirmationSMS", chk24hSMS.isChecked());
			i.putExtra("ArrivedSMS", chkArrivedSMS.isChecked());
			i.putExtra("CustomerInCarSMS", chkCustomerInCarSMS.isChecked());
			i.putExtra("OnTheWaySMS", chkOnTheWaySMS.isChecked());
			i.putExtra("DoneSMS", chkDoneSMS.isChecked());

			setResult(RESULT_OK, i);
			finish();

		}

	}
}
