/*
 * Edits free-text notes on the reservation held in the application object. On start it shows the
 * saved notes in the text box. Next trims the text, writes it back and returns RESULT_OK. Back
 * returns NOTE.RESULT_BACK_ONLY and Summary returns 1, and neither one saves the edits. Cancel
 * opens the cancel-order dialog for the booking type read at start.
 */
package com.cyreTra.Main_iUPC;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BN_6_Reservation_Instructions extends A0_Activity_Setting
		implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;

	private EditText edtNotes;

	private int BookType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_6_reservation_instructions);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// edtNotes is bound in getComponent, so that call must come before Load_Data sets its
		// text.
		getComponent();
		Load_Data();
	}

	private void Load_Data() {
		MyApp appState = ((MyApp) getApplicationContext());
		BookType = appState.getBookType();

		edtNotes.setText(appState.getReservation_BN().getNotes());
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Reservation Instructions");

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		edtNotes = (EditText) findViewById(R.id.edtNotes);

	}

	@Override
	public void onBackPressed() {

		setResult(NOTE.RESULT_BACK_ONLY);
		finish();

	}

	@Override
	public void onClick(View v) {

		if (v == btnBack_) {

			onBackPressed();

		} else if (v == btnNext_) {

			MyApp appState = ((MyApp) getApplicationContext());
			// Only Next saves. Trimming stores "  gate 3 " as "gate 3", and input made only of
			// spaces is saved as an empty string.
			appState.getReservation_BN().setNotes(
					edtNotes.getText().toString().trim());

			setResult(RESULT_OK);
			finish();

		} else if (v == btnSummary_) {

			setResult(1);
			finish();

		} else if (v == btnCancel_Order_) {

			// BookType was set in Load_Data, so the dialog uses the booking type held in the
			// application object when the screen opened.
			NOTE.DialogCancelOrder_VOD(this, BookType);

		}

	}

}
