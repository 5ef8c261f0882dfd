/*
 * Shows an account's name, number and group, read from the "AccountName", "AccountNumber" and
 * "AccountGroup" intent extras, in an edit-style screen. Both top buttons and the system back key
 * go through onBackPressed, so this screen only ever finishes with RESULT_CANCELED and returns no
 * data to its caller.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Util.NOTE;

/**
 * getComponent must run before LoadData, because LoadData writes into the views that getComponent
 * looks up.
 */
public class A5_Profile_Default_Setting_Payment_Add_Edit_Account extends A0_Activity_Setting implements View.OnClickListener {

	private Button btnBack;
	private Button btnClose;
	private TextView tvTitle;
	private EditText edtAccountName;
	private EditText edtAccountNumber;
	private TextView tvAccountGroup;
	/**
	 * Raw extra values; each may be null when the caller did not supply that key.
	 */
	private String sAccountName;
	private String sAccountNumber;
	private String sAccountGroup;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_default_setting_payment_add_edit_account);
		
		this.getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getComponent();
		LoadData();
		
	}

	@Override
	protected void onStart() {
		super.onStart();
}

@Override
	public void onBackPressed() {
		// RESULT_CANCELED means the payment history screen's onActivityResult skips its update
		// branch.
		setResult(RESULT_CANCELED);
		finish();
}

	private void LoadData() {
		Intent intent = getIntent();
		sAccountName = intent.getStringExtra("AccountName");
		sAccountNumber = intent.getStringExtra("AccountNumber");
		sAccountGroup = intent.getStringExtra("AccountGroup");
		// A missing extra is shown as an empty field rather than passing null to setText.
		if(sAccountName == null){
			edtAccountName.setText("");
		}else{
			edtAccountName.setText(sAccountName);
		}
		
		if(sAccountNumber == null){
			edtAccountNumber.setText("");
		}else{
			edtAccountNumber.setText(sAccountNumber);
		}
		
		if(sAccountGroup == null){
			tvAccountGroup.setText("");
		}else{
			tvAccountGroup.setText(sAccountGroup);
		}
		
	}
	
	private void getComponent() {
		tvTitle = (TextView) this.findViewById(R.id.tvTitle);
		tvTitle.setText("Edit Payment");
		
		btnBack = (Button) this.findViewById(R.id.btn_top_1);
		btnBack.setVisibility(View.VISIBLE);
		// The back button is labelled with the name of the screen it returns to.
		btnBack.setText("Payment History");
		btnBack.setBackgroundResource(R.drawable.button_black);
		
		btnClose = (Button) this.findViewById(R.id.btn_top_2);
		btnClose.setVisibility(View.VISIBLE);
		btnClose.setText("Close");
		btnClose.setBackgroundResource(R.drawable.button_black);
		
		edtAccountName = (EditText) this.findViewById(R.id.edtAccountName);
		edtAccountNumber = (EditText) this.findViewById(R.id.edtAccountNumber);
		tvAccountGroup = (TextView) this.findViewById(R.id.tvAccountGroup);
		
		btnBack.setOnClickListener(this);
		btnClose.setOnClickListener(this);
		
		// Applies the shared black text style to the three data fields only, not to the buttons.
		NOTE.setTextFont(this, Color.BLACK, edtAccountName,edtAccountNumber, tvAccountGroup);
		
	}
	
	@Override
	public void onClick(final View v) {
		// Back and Close do the same thing: both cancel through onBackPressed.
		if (v == btnBack) {
			onBackPressed();
		}
		if (v == btnClose) {
			onBackPressed();
		}
	}

}
