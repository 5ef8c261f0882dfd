/*
 * Shows and edits the contact details of the Profile held by MyApp. On first start it binds the
 * widgets, then a background task loads the country list (SQLite cache, then asset file, then web
 * service), parses it and chains a second run that fetches the state list, after which
 * setDataForUI fills the fields from the profile. The top button toggles edit mode; state and
 * country come from wheel dialogs that hand the chosen object back through the tag of
 * btnSelectedPicker, read by one shared cancel listener keyed on isSELECTEDTYPE. Back validates
 * the fields, and if anything differs from the profile it writes them into the profile and returns
 * them to the caller as a delimited string under "sSaveData". Each task result carries its request
 * key before a separator, so one onPostExecute drives both stages.
 */
package com.cyreTra.Main_iUPC;

import android.app.Service;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.State;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fields stay empty and disabled until both list loads finish, because only the end of the state
 * load calls setDataForUI.
 */
public class A5_Profile_Contact extends A0_Activity_Setting implements OnClickListener {

	private TextView tvTitle;
	private Button btnDoneEdit, btnBack;
	private EditText edtEmail, edtHomePhone, edtFax, edtWorkPhone, edtExt, edtMobilePhone, edtStreet;
	private EditText edtApt, edtAddress2, edtCity, edtState, edtZip, edtCountry;

	/**
	 * True while fields are editable; flipped by the top button and forced back to false by back
	 * and OnFinishActivity.
	 */
	private boolean isEdit = false;
	/**
	 * sNote holds the message of the last failed ValidateDataFromUI check, shown by onClick;
	 * sDataContactInfo holds the string built by createDataContactInfo for the result intent.
	 */
	private String sNote = "", sDataContactInfo = "";

	private ArrayList<Country> arrCountry = new ArrayList<Country>();
	private ArrayList<State> arrState = new ArrayList<State>();
	/**
	 * Request keys passed to the load tasks, prefixed to their results and matched in
	 * onPostExecute; they also go into isSELECTEDTYPE to tell the picker listener which dialog is
	 * open, so they must differ from each other and from 0.
	 */
	private int STATE = 2, COUNTRIES = 11;
	/**
	 * Raw phone values; while not editing, the fields show formatted versions, and these raw
	 * values are put back into the fields when editing starts.
	 */
	private String backupHomePhone = "", backupWorkPhone = "", backupMobilePhone = "", backupFax = "";

	/**
	 * Symbol (SYM) of the chosen state; this, not the displayed name, is saved to the profile and
	 * compared in checkDataChange.
	 */
	private String stateSelect = "";

	// Select Option
	private Button btnSelectedPicker;
	/**
	 * 0 means no picker is open; set to STATE or COUNTRIES just before a dialog opens and reset in
	 * EventPopupCancel.
	 */
	private int isSELECTEDTYPE = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_contact);
		// keep the keyboard hidden when the screen opens
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Assigns the enter/exit animation style for this window.
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// edtEmail is bound only by getComponent, so widget setup and the load chain run once per
		// instance; later onStart calls, such as after returning from another screen, keep the
		// current edits.
		if (edtEmail == null) {
			getComponent();

			// Starts with countries; the state load is chained from onPostExecute.
			new TaskLoadDataStateCountryEN().execute(COUNTRIES);
		}
	}

	/**
	 * Must run only after arrState and arrCountry are parsed, since the state and country IDs are
	 * resolved from them.
	 */
	private void setDataForUI() {
		Profile mPro = ((MyApp) getApplicationContext()).getProfile();

		edtEmail.setText(mPro.getEmail());
		// Phones are shown formatted here; the raw values are kept in the backups at the end.
		edtHomePhone.setText(Utilities.FormatPhoneNumberWithExt(mPro.getHomePhone(), ""));
		edtFax.setText(Utilities.FormatPhoneNumberWithExt(mPro.getFax(), ""));
		edtWorkPhone.setText(Utilities.FormatPhoneNumberWithExt(mPro.getWorkPhone(), ""));
		edtExt.setText(mPro.getExt());
		edtMobilePhone.setText(Utilities.FormatPhoneNumberWithExt(mPro.getMobilePhone(), ""));
		edtStreet.setText(mPro.getStreet());
		edtApt.setText(mPro.getApt());
		edtAddress2.setText(mPro.getAddress2());
		edtCity.setText(mPro.getCity());
		edtZip.setText(mPro.getZip());

		edtCountry.setText(mPro.getCountry());
		// The hint doubles as storage for the selected item's ID; "0" stays when no state symbol
		// matches.
		edtState.setHint("0");

		stateSelect = mPro.getState();
		// Case-insensitive match of the profile's state symbol against every loaded state, e.g.
		// profile "ca" matches SYM "CA" and shows that entry's NAME with its ID as hint; the loop
		// does not stop, so if two entries match the last one wins.
		for (int i = 0; i < arrState.size(); i++) {
			State mObj = arrState.get(i);
			if (stateSelect.equalsIgnoreCase(mObj.getSYM())) {
				edtState.setText(mObj.getNAME());
				edtState.setHint(mObj.getID());
			}
		}

		// Country is matched by name, not symbol, and its ID goes into the hint; with no match the
		// profile text set above stays and the hint is unchanged.
		for (Country mObj : arrCountry) {
			if (mPro.getCountry().equalsIgnoreCase(mObj.getName())) {
				edtCountry.setText(mObj.getName());
				edtCountry.setHint(mObj.getID());
			}
		}

		// Clears the layout hints so empty fields show nothing; state and country keep their ID
		// hints.
		edtEmail.setHint("");
		edtHomePhone.setHint("");
		edtFax.setHint("");
		edtWorkPhone.setHint("");
		edtExt.setHint("");
		edtMobilePhone.setHint("");
		edtStreet.setHint("");
		edtApt.setHint("");
		edtAddress2.setHint("");
		edtCity.setHint("");
		edtZip.setHint("");

		// Raw profile values for configEditTextView to restore when editing begins.
		backupHomePhone = mPro.getHomePhone();
		backupWorkPhone = mPro.getWorkPhone();
		backupMobilePhone = mPro.getMobilePhone();
		backupFax = mPro.getFax();

	}

	private void getComponent() {

		// Only the first bottom button (back) and the second top button (Edit/Done) stay visible.
		Button btnBo2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btnBo3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btnBo4 = (Button) findViewById(R.id.btn_bottom_4);
		btnBo2.setVisibility(View.INVISIBLE);
		btnBo3.setVisibility(View.INVISIBLE);
		btnBo4.setVisibility(View.INVISIBLE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Contact Info");

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);

		btnDoneEdit.setVisibility(View.VISIBLE);
		Button btnTop1 = (Button) findViewById(R.id.btn_top_1);
		btnTop1.setVisibility(View.INVISIBLE);

		// set the font and text color
		NOTE.setTextFont(this, Color.BLACK, btnBack);

		btnSelectedPicker = (Button) findViewById(R.id.btnSelectedPicker);
		// Starts null; EventPopupCancel treats a null tag as no selection.
		btnSelectedPicker.setTag(null);

		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtHomePhone = (EditText) findViewById(R.id.edtHomePhone);
		edtFax = (EditText) findViewById(R.id.edtFax);
		edtWorkPhone = (EditText) findViewById(R.id.edtWorkPhone);
		edtExt = (EditText) findViewById(R.id.edtExt);
		edtMobilePhone = (EditText) findViewById(R.id.edtMobilePhone);
		edtStreet = (EditText) findViewById(R.id.edtStreet);
		edtApt = (EditText) findViewById(R.id.edtApt);
		edtAddress2 = (EditText) findViewById(R.id.edtAddress2);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtState = (EditText) findViewById(R.id.edtState);
		edtZip = (EditText) findViewById(R.id.edtZip);
		edtCountry = (EditText) findViewById(R.id.edtCountry);

		// Must follow the binding above, since it reads and writes every field.
		configEditTextView();

		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);

		// State and country open pickers on click instead of taking typed text.
		edtState.setOnClickListener(this);
		edtCountry.setOnClickListener(this);

		// set the font and text color
		NOTE.setTextFont(this, Color.BLACK, edtEmail, edtHomePhone, edtFax, edtWorkPhone, edtExt, edtMobilePhone,
				edtStreet, edtApt, edtAddress2, edtCity, edtZip, edtState, edtCountry);
	}

	/**
	 * Applies the current isEdit mode: hides the keyboard for the fields, sets the button label
	 * and background, enables or disables the fields, and swaps the phone fields between raw and
	 * formatted text.
	 */
	private void configEditTextView() {

		InputMethodManager imm = (InputMethodManager) this.getSystemService(Service.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edtEmail.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtHomePhone.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtFax.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtWorkPhone.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtExt.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtMobilePhone.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtStreet.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtApt.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtAddress2.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtCity.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtZip.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtState.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		if (isEdit) {
			btnDoneEdit.setText("Done");
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);

			setEnable(true);

			// Entering edit mode: the raw numbers go back in so the user edits digits rather than
			// the formatted display.
			edtHomePhone.setText(backupHomePhone);
			edtWorkPhone.setText(backupWorkPhone);
			edtMobilePhone.setText(backupMobilePhone);
			edtFax.setText(backupFax);

		} else {
			btnDoneEdit.setText("Edit");
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			setEnable(false);

			// Leaving edit mode: whatever was typed becomes the new raw backup, and the field then
			// shows its formatted form.
			backupHomePhone = edtHomePhone.getText().toString();
			backupWorkPhone = edtWorkPhone.getText().toString();
			backupMobilePhone = edtMobilePhone.getText().toString();
			backupFax = edtFax.getText().toString();

			edtHomePhone.setText(Utilities.FormatPhoneNumberWithExt(backupHomePhone, ""));
			edtWorkPhone.setText(Utilities.FormatPhoneNumberWithExt(backupWorkPhone, ""));
			edtMobilePhone.setText(Utilities.FormatPhoneNumberWithExt(backupMobilePhone, ""));
			edtFax.setText(Utilities.FormatPhoneNumberWithExt(backupFax, ""));
		}

		// Not focusable, so a tap never raises the keyboard and instead reaches onClick, which
		// opens the picker.
		edtState.setFocusable(false);
		edtState.setFocusableInTouchMode(false);

		edtCountry.setFocusable(false);
		edtCountry.setFocusableInTouchMode(false);
	}

	private void setEnable(boolean isTrue) {
		edtEmail.setEnabled(isTrue);
		edtHomePhone.setEnabled(isTrue);
		edtFax.setEnabled(isTrue);
		edtWorkPhone.setEnabled(isTrue);
		edtExt.setEnabled(isTrue);
		edtMobilePhone.setEnabled(isTrue);
		edtStreet.setEnabled(isTrue);
		edtApt.setEnabled(isTrue);
		edtAddress2.setEnabled(isTrue);
		edtCity.setEnabled(isTrue);
		edtZip.setEnabled(isTrue);
		edtCountry.setEnabled(isTrue);
		edtState.setEnabled(isTrue);

		// The right-hand arrow marks the two picker fields as tappable only in edit mode.
		if (isTrue) {
			edtState.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
			edtCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coner_normal_right_3, 0);
		} else {
			edtState.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			edtCountry.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

	}

	@Override
	public void onClick(View v) {
		// Back is handled before the network check, so it works offline. Invalid input shows the
		// error and keeps the screen open; valid input finishes with RESULT_OK plus data when
		// something changed, or RESULT_CANCELED when nothing did.
		if (v == btnBack) {
			if (ValidateDataFromUI()) {
				// Must come before createDataContactInfo, which writes the fields into the same
				// profile this compares against; in the other order no change would ever be found.
				boolean isChange = checkDataChange();
				if (isChange) {
					createDataContactInfo();
					Intent intent = getIntent();
					intent.putExtra("sSaveData", sDataContactInfo);
					intent.putExtra("sTrue", isChange);
					setResult(RESULT_OK, intent);
					OnFinishActivity();
				} else {
					setResult(RESULT_CANCELED);
					OnFinishActivity();
				}
			} else {
				NOTE.creatMsgBox(this, "Error", sNote, "OK");
			}
			// Also runs after a failed validation, returning the screen to read-only mode with the
			// typed phones kept as the new backups.
			isEdit = false;
			configEditTextView();
		}

		// Edit toggling and both pickers need a network connection; without one the click is
		// ignored.
		if (!NOTE.isNetworkAvailable(this))
			return;

		if (v == btnDoneEdit) {
			isEdit = !isEdit;
			configEditTextView();
		} else if (v == edtCountry) {
			// Pickers respond only in edit mode.
			if (!isEdit)
				return;
			createSelectionCountry();

		} else if (v == edtState) {
			if (!isEdit)
				return;
			createPopUpSelectState();
		}

	}

	/**
	 * Checks fields in order and stops at the first failure, leaving its message in sNote. Email
	 * may hold several addresses separated by ';', and each must pass NOTE.isEmailValid. Street
	 * and Apt may not both be empty; City and Zip are required. Mobile, home and work phones are
	 * optional, but when present each must pass both the number check and the length check; fax
	 * and ext are not checked.
	 */
	private boolean ValidateDataFromUI() {
		// Check for Email
		if (edtEmail.getText().toString().equals("")) {
			sNote = "The Email cannot be empty!";
			return false;
		} else {
			String[] listStrEmail = edtEmail.getText().toString().trim().split(";");
			for (int i = 0; i < listStrEmail.length; i++) {
				if (!NOTE.isEmailValid(listStrEmail[i])) {
					sNote = "Invalid Email Format!";
					return false;
				}
			}
		}
		// Check for Enter Street if Apt is Empty
		if (edtStreet.getText().toString().equals("") && edtApt.getText().toString().equals("")) {
			sNote = "The Address cannot be empty!";
			return false;
		}
		if (edtCity.getText().toString().equals("")) {
			sNote = "The City cannot be empty!";
			return false;
		}
		if (edtZip.getText().toString().equals("")) {
			sNote = "The Zip cannot be empty!";
			return false;
		}

		if (!edtMobilePhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidatePhoneIsNumber(edtMobilePhone.getText().toString().trim())) {
				sNote = "The Phone Number is number!";
				return false;
			}
		}
		if (!edtMobilePhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidateMaxLengthPhoneNumber(edtMobilePhone.getText().toString().trim())) {
				sNote = "You can only input 10 digits of the Phone Number!";
				return false;
			}
		}
		if (!edtHomePhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidatePhoneIsNumber(edtHomePhone.getText().toString().trim())) {
				sNote = "The Phone Number is number!";
				return false;
			}
		}
		if (!edtHomePhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidateMaxLengthPhoneNumber(edtHomePhone.getText().toString().trim())) {
				sNote = "You can only input 10 digits of the Phone Number!";
				return false;
			}
		}
		if (!edtWorkPhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidatePhoneIsNumber(edtWorkPhone.getText().toString().trim())) {
				sNote = "The Phone Number is number!";
				return false;
			}
		}
		if (!edtWorkPhone.getText().toString().trim().equals("")) {
			if (!Utilities.ValidateMaxLengthPhoneNumber(edtWorkPhone.getText().toString().trim())) {
				sNote = "You can only input 10 digits of the Phone Number!";
				return false;
			}
		}
		return true;
	}

	/**
	 * Copies the fields into the shared profile, storing phones through UnCheckPhone, the state as
	 * its symbol and the country as its displayed name.
	 */
	private void createDataContactInfo() {
		MyApp oApp = (MyApp) getApplicationContext();
		// update the profile held by the application
		oApp.getProfile().setEmail(edtEmail.getText().toString().trim());
		oApp.getProfile().setHomePhone(Utilities.UnCheckPhone(edtHomePhone.getText().toString().trim()));

		oApp.getProfile().setFax(Utilities.UnCheckPhone(edtFax.getText().toString().trim()));
		oApp.getProfile().setWorkPhone(Utilities.UnCheckPhone(edtWorkPhone.getText().toString().trim()));
		oApp.getProfile().setExt(edtExt.getText().toString().trim());
		oApp.getProfile().setMobilePhone(Utilities.UnCheckPhone(edtMobilePhone.getText().toString().trim()));
		oApp.getProfile().setStreet(edtStreet.getText().toString().trim());
		oApp.getProfile().setApt(edtApt.getText().toString().trim());
		oApp.getProfile().setAddress2(edtAddress2.getText().toString().trim());
		oApp.getProfile().setCity(edtCity.getText().toString().trim());
		oApp.getProfile().setState(stateSelect.trim());
		oApp.getProfile().setZip(edtZip.getText().toString().trim());
		oApp.getProfile().setCountry(edtCountry.getText().toString().trim());

		// Serialises the profile as key[=]value pairs joined by [!], e.g.
		// "Email[=]x[!]phone[=]y[!]...[!]Country[=]z" with no trailing separator; the home phone
		// uses the key "phone".
		sDataContactInfo = "Email[=]" + oApp.getProfile().getEmail() + "[!]"
				+ "phone[=]" + oApp.getProfile().getHomePhone() + "[!]"
				+ "Fax[=]" + oApp.getProfile().getFax() + "[!]"
				+ "Work_Phone[=]" + oApp.getProfile().getWorkPhone().toString() + "[!]"
				+ "Work_Phone_Ext[=]" + oApp.getProfile().getExt() + "[!]"
				+ "MobilePhone[=]" + oApp.getProfile().getMobilePhone() + "[!]"
				+ "Street[=]" + oApp.getProfile().getStreet() + "[!]"
				+ "Apt[=]" + oApp.getProfile().getApt() + "[!]"
				+ "Address2[=]" + oApp.getProfile().getAddress2() + "[!]"
				+ "City[=]" + oApp.getProfile().getCity() + "[!]"
				+ "State[=]" + oApp.getProfile().getState() + "[!]"
				+ "Zip[=]" + oApp.getProfile().getZip() + "[!]"
				+ "Country[=]" + oApp.getProfile().getCountry();
	}

	/**
	 * Returns true if any field differs from the profile. Phones go through UnCheckPhone on both
	 * sides, so formatting alone is not a change; other fields compare raw, untrimmed text, so an
	 * added trailing space counts as one.
	 */
	private boolean checkDataChange() {
		boolean isChange = false;
		Profile mObj = ((MyApp) getApplicationContext()).getProfile();

		if (!(mObj.getEmail().equals(edtEmail.getText().toString())))
			isChange = true;
		if (!(Utilities.UnCheckPhone(mObj.getHomePhone()).equals(Utilities.UnCheckPhone(edtHomePhone.getText()
				.toString()))))
			isChange = true;
		if (!(Utilities.UnCheckPhone(mObj.getFax()).equals(Utilities.UnCheckPhone(edtFax.getText().toString()))))
			isChange = true;

		if (!(Utilities.UnCheckPhone(mObj.getWorkPhone()).equals(Utilities.UnCheckPhone(edtWorkPhone.getText()
				.toString()))))
			isChange = true;
		if (!(mObj.getExt().equals(edtExt.getText().toString())))
			isChange = true;

		if (!(Utilities.UnCheckPhone(mObj.getMobilePhone()).equals(Utilities.UnCheckPhone(edtMobilePhone.getText()
				.toString()))))
			isChange = true;
		if (!(mObj.getStreet().equals(edtStreet.getText().toString())))
			isChange = true;

		if (!(mObj.getApt().equals(edtApt.getText().toString())))
			isChange = true;
		if (!(mObj.getAddress2().equals(edtAddress2.getText().toString())))
			isChange = true;
		if (!(mObj.getCity().equals(edtCity.getText().toString())))
			isChange = true;

		// State compares symbols via stateSelect, not the displayed name.
		if (!(mObj.getState().equals(stateSelect)))
			isChange = true;
		if (!(mObj.getZip().equals(edtZip.getText().toString())))
			isChange = true;

		if (!(mObj.getCountry().equals(edtCountry.getText().toString())))
			isChange = true;

		return isChange;
	}

	/**
	 * Resets edit mode before closing.
	 */
	private void OnFinishActivity() {
		isEdit = false;
		this.finish();
	}

	/**
	 * Records which picker is open so EventPopupCancel knows how to cast the tag; the state name
	 * currently shown is passed to the dialog.
	 */
	private void createPopUpSelectState() {
		// define DialogSelected for Type
		isSELECTEDTYPE = STATE;
		CommonPicker.DialogWheelState(this, "States", btnSelectedPicker, arrState,
				EventPopupCancel, edtState.getText().toString());
	}

	/**
	 * Same as the state picker, but tags the type as COUNTRIES and passes the country list and
	 * current country name.
	 */
	private void createSelectionCountry() {
		// define DialogSelected for Type
		isSELECTEDTYPE = COUNTRIES;
		CommonPicker.DialogWheelCountry(this, "Countries", btnSelectedPicker, arrCountry,
				EventPopupCancel, edtCountry.getText().toString());
	}

	/**
	 * Shared by both pickers and run when a dialog is cancelled. The selection arrives as the tag
	 * of btnSelectedPicker; a null tag leaves the fields unchanged. A country pick updates only
	 * the country field and leaves stateSelect as it was. A tag of the wrong type is caught and
	 * logged.
	 */
	private OnCancelListener EventPopupCancel = new OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			if (btnSelectedPicker.getTag() != null) {
				try {
					if (isSELECTEDTYPE == COUNTRIES) {
						Country mObj = (Country) btnSelectedPicker.getTag();
						// set Value to EditText
						edtCountry.setText(mObj.getName());
						edtCountry.setHint(mObj.getID());

					} else if (isSELECTEDTYPE == STATE) {
						State mObj = (State) btnSelectedPicker.getTag();
						stateSelect = mObj.getSYM();
						edtState.setText(mObj.getNAME());
						edtState.setHint(mObj.getID());
					}
				} catch (Exception e) {
					MyLog.w("Cancel Dialog Profile Contact", e.toString());
				}
			}
			// reset
			btnSelectedPicker.setTag(null);
			// Cleared together with the tag above, so a later dialog never reuses this selection.
			isSELECTEDTYPE = 0;
		}
	};

	// <--------------------------------------- TASK JOB ------------------------------------->

	// loads the country list, then the state list, using tokenized request parameters
	private class TaskLoadDataStateCountryEN extends AsyncTask<Integer, String, String> {

		/**
		 * Loading overlay shown in onPreExecute and dismissed in onCancelled or onPostExecute.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network connection the task is cancelled, which sends completion to
			// onCancelled instead of onPostExecute; the bar is still shown below, so onCancelled
			// has one to dismiss.
			if (!NOTE.isNetworkAvailable(A5_Profile_Contact.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Contact.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String sResult = "";
			MyApp oApp = (MyApp) getApplicationContext();
			String sUUID = oApp.getsUIUD();
			String sUserID = oApp.getsUserID();
			String sURL = oApp.getURL(A5_Profile_Contact.this);

			final String METHOD_NAME = "getDataListForEN";

			HashMap<String, String> value = new HashMap<String, String>();
			// Request fields are joined with the [[ENCRYPT]] delimiter (UUID, request type, user
			// ID, then an empty last field), passed to NOTE.encryptEN and sent as TokenizedParams
			// with the prefix "102_".
			String strEncypt = sUUID + "[[ENCRYPT]]";

			if (params[0] == COUNTRIES) {
				strEncypt += "COUNTRY" + "[[ENCRYPT]]";
				strEncypt += sUserID + "[[ENCRYPT]]";
				strEncypt += "[[ENCRYPT]]";
				value.put("TokenizedParams", "102_" + NOTE.encryptEN(strEncypt));

				// get Data From SQLITE
				Database db = new Database(A5_Profile_Contact.this);
				// Countries come first from the cached JSON row named NOTE.COUNTRIES, then the
				// bundled asset file, and reach the web service only when both are empty.
				db.open();
				sResult = "";
				String sSql = "Select * from " + oApp.getTableJson() + " where JsonName = '" + NOTE.COUNTRIES + "'";
				Cursor c = db.selectRecordsFromDB(sSql, null);
				if (c != null) {
					// Only the first row is read; on an empty cursor getString throws, which is
					// logged and leaves sResult empty so the fallbacks run.
					c.moveToFirst();
					try {
						sResult = c.getString(c.getColumnIndex("JsonData"));
					} catch (Exception e) {
						MyLog.e("COUNTRY Error in A5_Profile_Contact", e.toString());
					}
					c.close();
				}
				db.close();

				// get data from asset file
				if (sResult == null || sResult.equals("")) {
					sResult = NOTE.getAssets(A5_Profile_Contact.this, "Data_Countries.txt");
				}

				if (sResult == null || sResult.equals("")) {
					sResult = Connect.WebService(sURL, METHOD_NAME, value);
				}

				sResult = params[0] + "\ufffd" + sResult;
			} else if (params[0] == STATE) {
				strEncypt += "STATE" + "[[ENCRYPT]]";
				strEncypt += sUserID + "[[ENCRYPT]]";
				strEncypt += "[[ENCRYPT]]";
				value.put("TokenizedParams", "102_" + NOTE.encryptEN(strEncypt));

				// States always come from the web service, with no cache or asset fallback.
				String sResultGet = Connect.WebService(sURL, METHOD_NAME, value);
				sResult = params[0] + "\ufffd" + sResultGet;
			}

			return sResult;
		}

		@Override
		protected void onPostExecute(String sResultGet) {
			ProgressBar.dismiss();
			String[] sResultArr = sResultGet.split("\ufffd");

			// A missing or blank body shows the time-out toast and stops the chain, so
			// setDataForUI never runs.
			if (sResultArr.length > 1 && !sResultArr[1].trim().equals("")) {
				int iKEY = Integer.valueOf(sResultArr[0]);
				if (iKEY == COUNTRIES) {
					arrCountry = pull_parse.parseCountry(sResultArr[1]);
					// A new task instance is needed for states, since an AsyncTask runs only once.
					new TaskLoadDataStateCountryEN().execute(STATE);
				} else if (iKEY == STATE) {
					arrState = pull_parse.parseStateUSA(sResultArr[1]);
					// Both lists are ready, so the fields can be filled and their IDs resolved.
					setDataForUI();
				}
			} else {
				Toast.makeText(A5_Profile_Contact.this, "Request Time Out.", Toast.LENGTH_LONG).show();
			}
		}
	}

	// loads the country list, then the state list, using plain request parameters
	private class TaskLoadDataStateCountry extends AsyncTask<Integer, String, String> {

		/**
		 * Same overlay handling as the other task.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelled without network, routing completion to onCancelled.
			if (!NOTE.isNetworkAvailable(A5_Profile_Contact.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Contact.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onProgressUpdate(String... values) {
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String sResult = "";
			MyApp oApp = (MyApp) getApplicationContext();
			String sUUID = oApp.getsUIUD();
			String sUserID = oApp.getsUserID();
			String sURL = oApp.getURL(A5_Profile_Contact.this);

			// Same flow as TaskLoadDataStateCountryEN, but calls getDataListFor with plain sUIUD,
			// sUserID and sRequestType parameters instead of one tokenized string.
			final String METHOD_NAME = "getDataListFor";
			HashMap<String, String> value = new HashMap<String, String>();

			value.put("sUIUD", sUUID);
			value.put("sUserID", sUserID);

			if (params[0] == COUNTRIES) {
				value.put("sRequestType", "COUNTRY");
				// get Data From SQLITE
				Database db = new Database(A5_Profile_Contact.this);
				// Same cache, then asset, then web order for countries.
				db.open();
				sResult = "";
				String sSql = "Select * from " + oApp.getTableJson() + " where JsonName = '" + NOTE.COUNTRIES + "'";
				Cursor c = db.selectRecordsFromDB(sSql, null);
				if (c != null) {
					c.moveToFirst();
					try {
						sResult = c.getString(c.getColumnIndex("JsonData"));
					} catch (Exception e) {
						MyLog.e("COUNTRY Error in A5_Profile_Contact", e.toString());
					}
					c.close();
				}
				db.close();

				// get data from asset file
				if (sResult == null || sResult.equals("")) {
					sResult = NOTE.getAssets(A5_Profile_Contact.this, "Data_Countries.txt");
				}

				if (sResult == null || sResult.equals("")) {
					sResult = Connect.WebService(sURL, METHOD_NAME, value);
				}

				sResult = params[0] + "\ufffd" + sResult;
			} else if (params[0] == STATE) {
				// States come from the web service only.
				value.put("sRequestType", "STATE");
				String sResultGet = Connect.WebService(sURL, METHOD_NAME, value);
				sResult = params[0] + "\ufffd" + sResultGet;
			}

			return sResult;
		}

		@Override
		protected void onPostExecute(String sResultGet) {
			ProgressBar.dismiss();
			// Same split and non-blank check as the other task.
			String[] sResultArr = sResultGet.split("\ufffd");

			if (sResultArr.length > 1 && !sResultArr[1].trim().equals("")) {
				int iKEY = Integer.valueOf(sResultArr[0]);
				if (iKEY == COUNTRIES) {
					arrCountry = pull_parse.parseCountry(sResultArr[1]);
					// Chains to this same plain-parameter task for the state list.
					new TaskLoadDataStateCountry().execute(STATE);
				} else if (iKEY == STATE) {
					arrState = pull_parse.parseStateUSA(sResultArr[1]);
					// Fills the fields once both lists are parsed.
					setDataForUI();
				}
			} else {
				Toast.makeText(A5_Profile_Contact.this, "Request Time Out.", Toast.LENGTH_LONG).show();
			}
		}
	}
}
