/*
 * Shows the profile note and an auto-insert switch, lets the user toggle edit mode, and on the
 * bottom-left button returns the edits as a delimited string when they differ from the stored
 * Profile. Views are wired once in onStart and filled from the application's shared Profile.
 * backupCheck remembers the switch state at load so that a toggle can be detected on exit. The
 * stored flag is inverted relative to the switch: "1" means off.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;

public class A5_Profile_Note extends A0_Activity_Setting implements OnClickListener {
	private Button btnBack;
	private Button btnDoneEdit;

	private EditText edtNote;
	private boolean isEdit = false;
	private String sDataNoteInfo = "";
	private MySwitch swAutoInsert;
	/**
	 * Switch state at load time; compared on exit to detect a toggle.
	 */
	private boolean backupCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// [3] Remove tittleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// [4] Set Layout control Activity
		setContentView(R.layout.a5_profile_note);
		// [3] Keep the on-screen keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// [6] Show Animation when move out of Activity
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// [6] Call methods -> Component, data
		if (edtNote == null) {
			// edtNote is null only before the first wiring, so this runs once per instance.
			getComponent();
			LoadData();
		}
	}

	private void LoadData() {
		MyApp app = (MyApp) getApplicationContext();
		Profile pf = app.getProfile();
		edtNote.setText(pf.getNote());
		// A stored "1" unchecks the switch; any other value, such as "0", checks it.
		swAutoInsert.setChecked(pf.getAutoInsertNote().equals("1")?false:true);
		backupCheck = swAutoInsert.isChecked();
	}

	private void getComponent() {
		Button btn2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn4 = (Button) findViewById(R.id.btn_bottom_4);

		btn2.setVisibility(Button.INVISIBLE);
		btn3.setVisibility(Button.INVISIBLE);
		btn4.setVisibility(Button.INVISIBLE);

		btnBack = (Button) findViewById(R.id.btn_bottom_1);

		Button btn1 = (Button) findViewById(R.id.btn_top_1);
		btn1.setVisibility(Button.INVISIBLE);

		NOTE.setTextFont(this, Color.BLACK, btnBack);

		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(Button.VISIBLE);
		
		edtNote = (EditText) findViewById(R.id.edtNote);
		
		swAutoInsert = (MySwitch)findViewById(R.id.swAutoInsert);
		

		NOTE.setTextFont(this, Color.BLACK, edtNote);

		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		
		ConfigurationUI();
	}
	
	private void OnFinishActivity(){
		isEdit = false;
		finish();
	}

	@Override
	public void onClick(View v) {
		// Back runs no validation: it returns RESULT_OK with sSaveData and sTrue when the note or
		// switch changed, otherwise RESULT_CANCELED.
		if (v == btnBack) {
			boolean check = false;
				check=checkDataChange();
				if (check) {
					createDataLoginInfo();
					Intent data = getIntent();
					data.putExtra("sSaveData", sDataNoteInfo);
					data.putExtra("sTrue", check);
					setResult(Activity.RESULT_OK, data);// set result code and bundle data for response to callback
					OnFinishActivity();
				} else {
					setResult(Activity.RESULT_CANCELED);// set result code when not save
					OnFinishActivity();
				}
			isEdit=false;
			ConfigurationUI();
		}
		//check net work 
		if(!NOTE.isNetworkAvailable(this)){
			// Edit toggling needs a network connection; without one the click does nothing.
			return;
		}
		if(v==btnDoneEdit){
			isEdit = !isEdit;
			ConfigurationUI();
		}
	}

	private void createDataLoginInfo() {
		MyApp app = (MyApp) getApplicationContext();
		Profile pf = app.getProfile();
		pf.setNote(edtNote.getText().toString());
		// Same inversion as LoadData: checked is saved as "0", unchecked as "1".
		pf.setAutoInsertNote(swAutoInsert.isChecked()?"0":"1");
		
		// Example with note "gate 3" and the switch on: Notes[=]gate 3[!]AutoInsertNote[=]0.
		sDataNoteInfo = "Notes" + "[=]" + edtNote.getText().toString() + "[!]" + "AutoInsertNote" + "[=]"
				+ (swAutoInsert.isChecked()?"0":"1");
	}
	
	private void ConfigurationUI() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtNote.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		if (isEdit) {
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			edtNote.setBackgroundResource(R.drawable.background_edit_text);
		} else {
			btnDoneEdit.setText(" Edit ");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtNote.setBackgroundResource(R.color.white);
		}
		
		// Outside edit mode the note cannot take focus and the switch is disabled, so neither can
		// be changed.
		edtNote.setFocusable(isEdit);
		edtNote.setFocusableInTouchMode(isEdit);
		swAutoInsert.setFocusableInTouchMode(isEdit);
		swAutoInsert.setFocusable(isEdit);
		swAutoInsert.setEnabled(isEdit);
	}
	
	private boolean checkDataChange() {
		MyApp app = (MyApp) getApplicationContext();
		Profile ft = app.getProfile();
		// The note comparison ignores case, so a change in letter case alone is not treated as a
		// change.
		if(!ft.getNote().equalsIgnoreCase(edtNote.getText().toString())){
			return true;
		}
		if(swAutoInsert.isChecked()!=backupCheck){
			return true;
		}
		return false;
	}

	private boolean ValidateDataFromUI() {
		return !edtNote.getText().toString().equals("");
	}
}
