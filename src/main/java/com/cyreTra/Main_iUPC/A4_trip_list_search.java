/*
 * Search-options screen for the trip list, showing a from/to date range held in MyApp and a switch
 * stored in the SaveDefault table. Tapping a date opens A6_Receipt_Date for a result, and the
 * returned date replaces that field. Apply writes both dates back to MyApp, saves the switch and
 * finishes with RESULT_OK. Back finishes with RESULT_CANCELED and saves nothing.
 */
package com.cyreTra.Main_iUPC;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;

public class A4_trip_list_search extends A0_Activity_Setting implements
		View.OnClickListener {

	private Button btnBack;
	private Button btnApply;
	private MySwitch swShowCancel;
	private TextView tvDateFrom;
	private TextView tvDateTo;
	private TextView tvTitle;
	
	/**
	 * Request codes for the two date pickers. onActivityResult uses them to pick which field
	 * receives the returned date.
	 */
	private int DATE_FROM = 0;
	private int DATE_TO = 1;
	/**
	 * Set when a picker is launched and cleared in onActivityResult, so a quick second tap cannot
	 * start another picker.
	 */
	private boolean isBusy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_search);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getComponent();
		getData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * A null date in MyApp is shown as empty text. The switch is checked only when isCheck in the
	 * first SaveDefault row is "1", so the table needs at least one row for this read.
	 */
	private void getData() {
		MyApp myApp = (MyApp) getApplicationContext();
		String fromDate = "";
		String toDate = "";
		if (myApp.getFromDate() != null)
			fromDate = myApp.getFromDate();
		if (myApp.getToDate() != null)
			toDate = myApp.getToDate();
		
		tvDateFrom.setText(fromDate);
		tvDateTo.setText(toDate);
		
		Database db = new Database(this);
		db.open();
		String sql = "select * from SaveDefault";
		Cursor cur = db.selectRecordsFromDB(sql, null);
		cur.moveToFirst();
		String isCheck = cur.getString(cur.getColumnIndex("isCheck"));
		cur.close();
		db.close();
		
		swShowCancel.setChecked(isCheck.equals("1"));
	}
	
	private void getComponent() {
		tvTitle = ((TextView) findViewById(R.id.tvTitle));
		tvTitle.setText("Search Option");

		Button btn_bottom_2 = ((Button) findViewById(R.id.btn_bottom_2));
		Button btn_bottom_3 = ((Button) findViewById(R.id.btn_bottom_3));
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_3.setVisibility(View.GONE);
		
		btnBack = ((Button) findViewById(R.id.btn_bottom_1));
		btnApply = ((Button) findViewById(R.id.btn_bottom_4));
		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		swShowCancel = (MySwitch) findViewById(R.id.swShowCanceltrip);
		btnApply.setText(" Apply Filter ");
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnApply.setLayoutParams(lp);
		
		tvDateFrom = ((TextView) findViewById(R.id.tvDateFrom));
		tvDateTo = ((TextView) findViewById(R.id.tvDateTo));

		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		tvDateFrom.setOnClickListener(this);
		tvDateTo.setOnClickListener(this);
		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnApply, tvDateFrom, tvDateTo);
	}

	/**
	 * Stores the switch as "1" or "0" in the row with id 1, the format getData compares against.
	 */
	private void Savefault() {
		Database db = new Database(A4_trip_list_search.this);
		db.open();
		ContentValues val = new ContentValues();
		String isChecked = swShowCancel.isChecked() ? "1" : "0";
		val.put("isCheck", isChecked);
		db.updateRecordsInDB("SaveDefault", val, "id = 1", null);
		db.close();
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			setResult(RESULT_CANCELED);
			// Back leaves MyApp and the database unchanged.
			onBackPressed();
		} else if (v == btnApply) {
			MyApp myApp = (MyApp) getApplicationContext();
			myApp.setFromDate(tvDateFrom.getText().toString());
			myApp.setToDate(tvDateTo.getText().toString());
			Savefault();
			// Sends the launching intent back as result data. The new filter values live in MyApp
			// and the table, not in extras.
			setResult(RESULT_OK, getIntent());
			finish();
		} else if (v == tvDateFrom) {
			if (!isBusy) {
				isBusy = true;
				Intent i = new Intent();
				// Only the from-date request carries isDateFrom. Both requests pass the field's
				// current text as sDate.
				i.putExtra("isDateFrom", true);
				i.putExtra("sDate", tvDateFrom.getText().toString());
				i.setClass(this, A6_Receipt_Date.class);
				startActivityForResult(i, DATE_FROM);
			}
		} else if (v == tvDateTo) {
			if (!isBusy) {
				isBusy = true;
				Intent i = new Intent();
				i.putExtra("sDate", tvDateTo.getText().toString());
				i.setClass(this, A6_Receipt_Date.class);
				startActivityForResult(i, DATE_TO);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cleared for any result, including a cancelled picker, so the fields can be tapped again.
		// Only RESULT_OK replaces a date.
		isBusy = false;
		if (resultCode == RESULT_OK) {
			if (requestCode == DATE_FROM)
				tvDateFrom.setText(data.getStringExtra("sDate"));
			else if (requestCode == DATE_TO)
				tvDateTo.setText(data.getStringExtra("sDate"));
		}
	}
}
