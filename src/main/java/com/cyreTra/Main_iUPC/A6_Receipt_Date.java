/*
 * Lets the user pick a date on a wheel picker and hands it back to the calling screen. The
 * caller's isDateFrom extra chooses the title, and its sDate extra seeds the wheel in MM/dd/yyyy
 * form. Apply returns the wheel date under "sDate" with RESULT_OK, Clear returns an empty "sDate"
 * with RESULT_OK, and Back returns RESULT_CANCELED.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U002_Wheel_Date;
import com.cyreTra.Util.WheelView;

public class A6_Receipt_Date extends A0_Activity_Setting implements View.OnClickListener{
	private TextView tvTitle;
	private Button btnClear,btnBack,btnApply;
	private LinearLayout linearPicker;
	private boolean isDateFrom;
	private String sDate = "";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_date);
		//khong hien thi ban phim
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// getIntentData must run before getComponent, because the wheel is built from sDate; if
		// the caller sent no sDate extra, getStringExtra yields null.
		getIntentData();
		getComponent();
		LoadData();
	}
	
	private void getIntentData() {
		Intent intent = this.getIntent();
		isDateFrom = intent.getBooleanExtra("isDateFrom", false);
		sDate = intent.getStringExtra("sDate");	
	}
	
	private void LoadData() {
		if(isDateFrom)
			tvTitle.setText("Date From");
		else
			tvTitle.setText("Date To");
		
	}
	
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		btn_bottom_2.setVisibility(View.GONE);
		btn_bottom_3.setVisibility(View.INVISIBLE);		
		
		btnClear = (Button) findViewById(R.id.btnClear);
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnApply = (Button) findViewById(R.id.btn_bottom_4);
		btnBack.setBackgroundResource(R.drawable.btn_blue);
		btnApply.setBackgroundResource(R.drawable.btn_blue);
		btnApply.setText("Apply");
		btnApply.setCompoundDrawables(null, null, null, null);
		LinearLayout.LayoutParams buttonLayoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnApply.setLayoutParams(buttonLayoutParams2);		

		btnBack.setOnClickListener(A6_Receipt_Date.this);
		btnApply.setOnClickListener(A6_Receipt_Date.this);
		btnClear.setOnClickListener(A6_Receipt_Date.this);
		linearPicker = (LinearLayout) findViewById(R.id.linearPicker);
		// Apply later finds this wheel's day, month and year views by their ids.
		linearPicker.addView(U002_Wheel_Date.DateTime(A6_Receipt_Date.this, sDate, "MM/dd/yyyy"));
		
		NOTE.setTextFont(A6_Receipt_Date.this, Color.BLACK, btnBack, btnApply,
				btnClear);		
	}

	public void onClick(View v) {
		if (v == btnBack) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		// Back skips the network check, but Apply and Clear do nothing while offline.
		if (!NOTE.isNetworkAvailable(A6_Receipt_Date.this))
			return;
		if (v == btnApply) {
			WheelView day = (WheelView) findViewById(R.id.day);
			WheelView month = (WheelView) findViewById(R.id.month);
			WheelView year = (WheelView) findViewById(R.id.year);
			
			// The month and day wheels are zero-based, so items 2 and 8 become 3 and 9 before
			// NOTE.pad. The year wheel's item is used as the year unchanged. The parts are joined
			// as month/day/year to match the wheel's MM/dd/yyyy pattern.
			String sDate = NOTE.pad((month.getCurrentItem() + 1)) + "/"
					+ NOTE.pad((day.getCurrentItem() + 1)) + "/"
					+ year.getCurrentItem();
			Intent intent = new Intent();	
			intent.putExtra("sDate", sDate);
			setResult(RESULT_OK, intent);
			finish();
		} else if (v == btnClear) {
			Intent intent = new Intent();
			// Clear returns RESULT_OK with an empty date rather than cancelling, so the caller can
			// tell removing the date apart from leaving it unchanged.
			intent.putExtra("sDate", "");
			setResult(RESULT_OK, intent);
			finish();			
		} 
		
	}
}
