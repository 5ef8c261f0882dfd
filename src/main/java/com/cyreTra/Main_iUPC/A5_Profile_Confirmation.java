/*
 * Shows and edits a profile's three auto-send settings: the confirmation method, the receipt
 * method and a send-cancel switch. LoadData reads them from the application's Profile and shows
 * each method as a label, keeping its numeric value in the field's hint; configurationUI then
 * locks or unlocks the controls according to isEdit. Edit/Done toggles editing, and tapping a
 * method field opens a picker whose cancel listener copies the chosen item back into that field.
 * Back compares the screen with the profile; only when something differs are the values written to
 * the profile and returned to the caller.
 */
package com.cyreTra.Main_iUPC;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Object.PickerItem;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class A5_Profile_Confirmation extends A0_Activity_Setting implements View.OnClickListener {

	private boolean isAnimationChange = false;
	private boolean isEdit = false;
	private Button btnBack;
	private Button btnDoneEdit;
	private String sDataConfirmInfo = "";
	private EditText edtConfirmationMethod;
	private EditText edtConfirmationReceipt;
	private ArrayList<PickerItem> arrMethod;
	private ArrayList<PickerItem> arrMethod_2;
	private MySwitch swSendCancel;

	private TextView tvTitle;
	private Button btnSelectedPicker;
	private TextView tvSendCancel_1;
	private TextView tvSendCancel_2;
	
	/**
	 * CONFIRMRECEIPT and CONFIRMMETHOD tag which field the open picker fills; isSELECTEDTYPE holds
	 * that tag, starting at -1 and reset to 0 each time a picker closes.
	 */
	private int CONFIRMRECEIPT = 1;
	private int CONFIRMMETHOD = 2;
	private int isSELECTEDTYPE = -1;
	/**
	 * Set while a picker is showing and cleared in EventPopupCancel, so repeated taps cannot open
	 * a second picker.
	 */
	private boolean isOpenedPopup;	
	/**
	 * True when the stored AutoSendCancel is 1; the switch is shown with the opposite state.
	 */
	private boolean isCheckCancel = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_confirmation);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getComponent();
		LoadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The first restart keeps RightToCenter and sets the flag, so every later restart uses
		// LeftToCenter.
		if (isAnimationChange)
			getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
		else {
			getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
			isAnimationChange = true;
		}
	}
	
	private void LoadData() {
		createDataList();
		MyApp mApp = (MyApp) getApplicationContext();
		Profile mParseProfile;
		mParseProfile = mApp.getProfile();
		
		// The hint carries the numeric value that createDataConfirmationInfo later parses, while
		// the text shows its label; in arrMethod the index equals the value, so 2 shows "Email".
		edtConfirmationMethod.setHint(mParseProfile.getAutoSendConf()+"");
		// A stored value outside 0..8 is reset to 0 in the profile before it is used as a list
		// index below.
		if (mParseProfile.getAutoSendConf()<0 || mParseProfile.getAutoSendConf()>=arrMethod.size())
		{
			mApp.getProfile().setAutoSendConf(0);
		}		
		edtConfirmationMethod.setText(arrMethod.get(mParseProfile.getAutoSendConf()).getText());
		
		edtConfirmationReceipt.setHint(mParseProfile.getAutoSendReceipt()+"");
		if (mParseProfile.getAutoSendReceipt()<0 || mParseProfile.getAutoSendReceipt()>=arrMethod.size())
		{
			mApp.getProfile().setAutoSendReceipt(0);
		}
		edtConfirmationReceipt.setText(arrMethod.get(mParseProfile.getAutoSendReceipt()).getText());
		
		isCheckCancel = (mParseProfile.getAutoSendCancel() == 1) ? true : false;	
		// Stored AutoSendCancel 1 gives isCheckCancel true and an unchecked switch; any other
		// value gives a checked switch.
		swSendCancel.setChecked(!isCheckCancel);
		// On displays 480 pixels wide or less, the alternate send-cancel label replaces the
		// default one.
		if (this.getWindowManager().getDefaultDisplay().getWidth() <= 480) {
			tvSendCancel_1.setVisibility(View.GONE);
			tvSendCancel_2.setVisibility(View.VISIBLE);
		}
		configurationUI();
	}
	
	private void configurationUI() {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(edtConfirmationMethod.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtConfirmationReceipt.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		if (isEdit) {
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			edtConfirmationMethod.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
			edtConfirmationReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
		} else {
			btnDoneEdit.setText("Edit");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtConfirmationMethod.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			edtConfirmationReceipt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		edtConfirmationMethod.setEnabled(isEdit);
		// The fields are never focusable, so a tap reaches onClick as a click and no keyboard
		// opens; the value can only change through the picker.
		edtConfirmationMethod.setFocusable(false);
		edtConfirmationMethod.setFocusableInTouchMode(false);
		edtConfirmationReceipt.setEnabled(isEdit);
		edtConfirmationReceipt.setFocusable(false);
		edtConfirmationReceipt.setFocusableInTouchMode(false);
		swSendCancel.setEnabled(isEdit);
	}
	
	private void createDataList() {
		arrMethod = null;
		arrMethod = new ArrayList<PickerItem>();

		arrMethod_2 = null;
		arrMethod_2 = new ArrayList<PickerItem>();
		
		// The None, Fax and Email item objects are shared by both lists, and arrMethod_2 holds
		// only these three as picker choices.
		PickerItem tempItem = new PickerItem();
		tempItem.setText("None");
		tempItem.setValue("0");
		arrMethod.add(tempItem);
		arrMethod_2.add(tempItem);
		
		tempItem = new PickerItem();
		tempItem.setText("Fax");
		tempItem.setValue("1");
		arrMethod.add(tempItem);
		arrMethod_2.add(tempItem);
		
		tempItem = new PickerItem();
		tempItem.setText("Email");
		tempItem.setValue("2");
		arrMethod.add(tempItem);
		arrMethod_2.add(tempItem);
		
		// Values 3 to 8 exist only in arrMethod, so a stored value in that range can be displayed
		// but not picked here.
		tempItem = new PickerItem();
		tempItem.setText("Print");
		tempItem.setValue("3");
		arrMethod.add(tempItem);

		tempItem = new PickerItem();
		tempItem.setText("Fax & Email");
		tempItem.setValue("4");
		arrMethod.add(tempItem);

		tempItem = new PickerItem();
		tempItem.setText("Fax");
		tempItem.setValue("5");
		arrMethod.add(tempItem);
		
		tempItem = new PickerItem();
		tempItem.setText("Email");
		tempItem.setValue("6");
		arrMethod.add(tempItem);
		
		tempItem = new PickerItem();
		tempItem.setText("Print");
		tempItem.setValue("7");
		arrMethod.add(tempItem);

		tempItem = new PickerItem();
		tempItem.setText("Fax & Email");
		tempItem.setValue("8");
		arrMethod.add(tempItem);
	}
	
	private void getComponent() {
		Button btnBottom2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btnBottom3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btnBottom4 = (Button) findViewById(R.id.btn_bottom_4);
		btnBottom2.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.INVISIBLE);
		btnBottom4.setVisibility(View.INVISIBLE);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Confirmation");
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		
		Button btnTop1 = (Button) findViewById(R.id.btn_top_1);
		btnTop1.setVisibility(View.INVISIBLE);
		NOTE.setTextFont(this, Color.BLACK, btnBack);		
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(View.VISIBLE);
		
		edtConfirmationMethod = (EditText) findViewById(R.id.edtConfirmationMethod);
		edtConfirmationReceipt = (EditText) findViewById(R.id.edtConfirmationReceipt);		
		swSendCancel = (MySwitch) findViewById(R.id.swSendCancel);
		tvSendCancel_1 = (TextView) findViewById(R.id.tvSendCancel_1);
		tvSendCancel_2 = (TextView) findViewById(R.id.tvSendCancel_2);
		btnSelectedPicker = (Button) findViewById(R.id.btnSelectedPicker);
		
		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		edtConfirmationMethod.setOnClickListener(this);
		edtConfirmationReceipt.setOnClickListener(this);

		NOTE.setTextFont(this, Color.BLACK,
				edtConfirmationMethod, edtConfirmationReceipt);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			// Back saves and returns data only when checkDataChange reports a difference;
			// otherwise the caller gets RESULT_CANCELED.
			boolean isChange = checkDataChange();
			
			if (isChange) {
				createDataConfirmationInfo();
				Intent i = getIntent();
				i.putExtra("sSaveData", sDataConfirmInfo);
				i.putExtra("sTrue", isChange);
				setResult(RESULT_OK, i);
				OnFinishActivity();
			} else {
				setResult(RESULT_CANCELED);
				OnFinishActivity();
			}
			// This runs after finish has been requested, and execution then continues to the
			// network check below.
			isEdit = true;
			configurationUI();
		}
		// Without a network connection, Edit/Done and taps on the fields are ignored; Back has
		// already been handled above.
		if (!NOTE.isNetworkAvailable(A5_Profile_Confirmation.this))
			return;
		
		Profile mParseProfile = ((MyApp)getApplicationContext()).getProfile();		
		int _isAutoSendConf = mParseProfile.getAutoSendConf();
		int _isAutoSendReceipt = mParseProfile.getAutoSendReceipt();
		
		if (v == btnDoneEdit) {
			isEdit = !isEdit;
			configurationUI();
		} else if (v == edtConfirmationMethod) {	
			// The picker opens only in edit mode and only while the stored value is 0 to 2; for
			// example, a stored 4 ("Fax & Email") stays fixed.
			if ((_isAutoSendConf < 3) && (isEdit))
				createPopUpSelectConfirmation();
		} else if (v == edtConfirmationReceipt) {
			if ((_isAutoSendReceipt < 3) && (isEdit))
				createPopUpSelectReceipt();
		}
	}
	
	/**
	 * Copies the screen values into the profile and builds the result string; for example, Email,
	 * None and an unchecked switch give
	 * "AutoSendConf[=]2[!]AutoSendReceipt[=]0[!]AutoSendCancel[=]1".
	 */
	private void createDataConfirmationInfo() {
		// Store the selected values in the profile
		MyApp mApp = (MyApp) getApplicationContext();
		// The hints hold the numeric values set by LoadData or by the picker, so Integer.valueOf
		// turns "2" into 2.
		mApp.getProfile().setAutoSendConf(Integer.valueOf(edtConfirmationMethod.getHint().toString()));
		mApp.getProfile().setAutoSendReceipt(Integer.valueOf(edtConfirmationReceipt.getHint().toString()));
		int iCancel =0;
		// An unchecked switch stores 1, which inverts the mapping used in LoadData.
		if(!swSendCancel.isChecked()){
			iCancel = 1;
		}
		mApp.getProfile().setAutoSendCancel(iCancel);
		
		// Result string returned to the caller
		sDataConfirmInfo = "AutoSendConf[=]"
				 			+ edtConfirmationMethod.getHint().toString()
				 			+ "[!]"
				 			+ "AutoSendReceipt[=]"
				 			+ edtConfirmationReceipt.getHint().toString()
				 			+ "[!]"
				 			+ "AutoSendCancel[=]"
				 			+ (swSendCancel.isChecked() ? "0" : "1");
				 			
	}
	
	private boolean checkDataChange() {		
		Profile mParseProfile = ((MyApp)getApplicationContext()).getProfile();
		boolean isChange2 = false;
		boolean isChange3 = false;
		
		// Labels are compared, not values: a field showing "Fax" while the profile holds 1 counts
		// as unchanged, but one showing "Email" counts as changed.
		boolean isChange1 = edtConfirmationMethod.getText().toString().equals(arrMethod.get(mParseProfile.getAutoSendConf()).getText()) ? false : true;
		
		isChange2 = edtConfirmationReceipt.getText().toString().equals(arrMethod.get(mParseProfile.getAutoSendReceipt()).getText()) ? false : true;
		
		// The switch shows the inverse of isCheckCancel, so equality means it was toggled
		isChange3 = (swSendCancel.isChecked() == isCheckCancel) ? true : false;				
		
		// Any one of the three differences is enough to trigger a save.
		return (isChange1 || isChange2 || isChange3);
	}
	
	private void OnFinishActivity() {
		finish();
	}

	private void createPopUpSelectReceipt() {
		if (!isOpenedPopup) {
			isOpenedPopup = true;
			isSELECTEDTYPE = CONFIRMRECEIPT;
			// The picker gets only arrMethod_2 and the field's current text, and it reports its
			// choice through btnSelectedPicker's tag.
			CommonPicker.DialogArrayList(A5_Profile_Confirmation.this, "", 
											btnSelectedPicker, 
											arrMethod_2, 
											EventPopupCancel, 
											edtConfirmationReceipt.getText().toString());
		}
	}
	
	private void createPopUpSelectConfirmation() {
		if (!isOpenedPopup) {		
			isOpenedPopup = true;
			isSELECTEDTYPE = CONFIRMMETHOD;
			CommonPicker.DialogArrayList(A5_Profile_Confirmation.this, "", 
											btnSelectedPicker,
											arrMethod_2,							
											EventPopupCancel,
											edtConfirmationMethod.getText().toString());
		}
	}	
	
	/**
	 * Runs when a picker closes, applying the item tagged on btnSelectedPicker to whichever field
	 * isSELECTEDTYPE names, both its label and its value hint.
	 */
	private DialogInterface.OnCancelListener EventPopupCancel = new DialogInterface.OnCancelListener() {			
		@Override
		public void onCancel(DialogInterface dialog) {
			isOpenedPopup = false;
			// A null tag means nothing was chosen, so the field stays as it was.
			if (btnSelectedPicker.getTag() != null) {
				try {
					if (isSELECTEDTYPE == CONFIRMRECEIPT ) {
						PickerItem selectedItem = (PickerItem) btnSelectedPicker.getTag();
						edtConfirmationReceipt.setText(selectedItem.getText());
						edtConfirmationReceipt.setHint(selectedItem.getValue());
					} else if (isSELECTEDTYPE == CONFIRMMETHOD) {
						PickerItem selectedItem = (PickerItem) btnSelectedPicker.getTag();
						edtConfirmationMethod.setText(selectedItem.getText());
						edtConfirmationMethod.setHint(selectedItem.getValue());
					}
				} catch (Exception e) {
					// A failure here, such as a tag that is not a PickerItem, is only logged and
					// the field stays unchanged.
					MyLog.w("Cancel Dialog Profile Confirmation", e.toString());
				}
			} 
			
			// The tag is cleared so that the next picker does not reapply this choice if it closes
			// without a selection.
			btnSelectedPicker.setTag(null);
			isSELECTEDTYPE = 0;
		}
	};	
}
