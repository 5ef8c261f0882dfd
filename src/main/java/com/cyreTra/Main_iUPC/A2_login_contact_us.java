/*
 * Runs the contact-us screen. It collects a contact name, company, phone, email and message,
 * checks them, posts them to the web service on a background task, and shows the outcome in a
 * dialog. On API 23 and later the views are bound and cleared only once CALL_PHONE is already held
 * or the permission request has been answered, so no field may be touched before getComponent
 * runs. The isBusy flag is set when a send starts and cleared in onPostExecute, which blocks a
 * second send while one is in flight. Both tasks put a tag and U+FFFD in front of the server reply
 * so that onPostExecute can split it off.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.CustomLinkMovementMethod;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class A2_login_contact_us extends A0_Activity_Setting implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	private Button btnClose;
	private Button btnSend;

	private EditText edtContactName;
	private EditText edtCompanyName;
	private EditText edtContactPhone;
	private EditText edtContactEmail;

	private EditText edtMessage;
	/**
	 * Holds the message of the last failed validation; each failing check overwrites it.
	 */
	private String sNote = "";
	/**
	 * True from the moment Send starts a task until that task's onPostExecute runs.
	 */
	private boolean isBusy = false;
	/**
	 * Used both to request the permission and to decide whether phone links in tvMessage react to
	 * taps.
	 */
	static final String CALL_PHONE = android.Manifest.permission.CALL_PHONE;

	// separator between the fields of the tokenized request
	private static final String ENCRYPT = "[[ENCRYPT]]";

	private TextView tvMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		setContentView(R.layout.a2_login_contact_us);

		// Before API 23 permissions are granted at install time, so the views are bound right
		// away.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			if (!isPermissionGranted(CALL_PHONE)) {

				// Setup is deferred to onRequestPermissionsResult, which answers request code 205.
				isBusy = false;
				// Show permission request popup for first time
				ActivityCompat.requestPermissions(this,
						new String[] { CALL_PHONE }, 205);

			} else {

				getComponent();
				SetDataForUI();
			}

		} else {

			getComponent();
			SetDataForUI();

		}

	}

	/**
	 * Clears all five inputs; getComponent must have run first or the fields are still null.
	 */
	private void SetDataForUI() {

		edtContactName.setText("");
		edtCompanyName.setText("");
		edtContactPhone.setText("");
		edtContactEmail.setText("");
		edtMessage.setText("");
	}

	private void getComponent() {

		btnClose = (Button) findViewById(R.id.btnClose);
		btnSend = (Button) findViewById(R.id.btnSend);

		edtContactName = (EditText) findViewById(R.id.edtContactName);
		edtCompanyName = (EditText) findViewById(R.id.edtCompanyName);
		edtContactPhone = (EditText) findViewById(R.id.edtContactPhone);
		edtContactEmail = (EditText) findViewById(R.id.edtContactEmail);
		edtMessage = (EditText) findViewById(R.id.edtMessage);

		btnClose.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		tvMessage = (TextView) findViewById(R.id.tvMessage);

		// The "Message" extra is optional; when it is absent, tvMessage keeps the text from the
		// layout.
		String sMessage = getIntent().getStringExtra("Message");
		// check permission access
		if (isPermissionGranted(CALL_PHONE)) {

			// Phone links in the message become tappable only when CALL_PHONE is held.
			tvMessage.setMovementMethod(new CustomLinkMovementMethod(this)
					.getInstance());

		}

		if (sMessage != null) {

			tvMessage.setText(HELP.getTextCallPhone(sMessage));
			tvMessage.setLinkTextColor(Color.WHITE);

		}
		// On these branded builds the message text is switched to black.
		if (NOTE.isGreene(this) || NOTE.isBoston(this)
				|| NOTE.isTristar(this) || NOTE.isABC(this)) {

			NOTE.setTextColorForListControl(Color.BLACK, tvMessage);
		}
	}

	/**
	 * Checks run in order: name, company, email; the first failure shows its message and stops.
	 * Phone and message are not checked and may be empty. The email is trimmed only for this check
	 * and is sent untrimmed. Example: name "A" with an empty company shows "Please input Company
	 * Name!".
	 */
	private boolean CheckDataInputInUI() {

		if (edtContactName.getText().toString().equals("")) {

			sNote = "Please input Contact Name!";
			NOTE.creatMsgBox(this, "Error", sNote, "Ok");
			return false;

		}
		if (edtCompanyName.getText().toString().equals("")) {

			sNote = "Please input Company Name!";
			NOTE.creatMsgBox(this, "Error", sNote, "Ok");
			return false;

		}

		if (!NOTE.isEmailValid(edtContactEmail.getText().toString().trim())) {

			sNote = "Invalid Email!";
			NOTE.creatMsgBox(this, "Error", sNote, "Ok");
			return false;

		}
		return true;
	}

	@Override
	public void onBackPressed() {

		finish();
	}

	@Override
	public void onClick(View arg0) {

		// finish() does not return, so the checks below still run, but they do nothing more
		// because arg0 is not btnSend.
		if (arg0 == btnClose) {
			finish();
		}
		// With no network the click returns without showing any message.
		if(!NOTE.isNetworkAvailable(A2_login_contact_us.this)){
			
			return;
			
		}
		if (arg0 == btnSend) {

			if (isBusy) {

				return;
			}

			if (!CheckDataInputInUI()) {

				return;
			}
			// The flag is set before execute so that a quick second tap is rejected by the check
			// above.
			isBusy = true;
			new ProcessTaskEN().execute();

		}
	}

	/**
	 * Maps checkSelfPermission to a boolean; any result other than granted or denied throws.
	 */
	public boolean isPermissionGranted(String permission) {
		int res = ContextCompat.checkSelfPermission(this, permission);
		if (res == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		if (res == PackageManager.PERMISSION_DENIED) {
			return false;
		}
		throw new IllegalStateException("Cannot check permission " + permission);
	}

	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {

		switch (requestCode) {
		case 205: {

			if (grantResults.length > 0) {

				int isGranted = grantResults[0];

			}

			// The views are bound whether the permission was granted or denied; only the link
			// tapping in getComponent differs.
			getComponent();
			SetDataForUI();

			break;
		}
		}

	}

	/**
	 * Sends the same fields as separate plain post parameters to processDispatchingMessage.
	 */
	private class ProcessTask extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {

			if (!NOTE.isNetworkAvailable(A2_login_contact_us.this))
				this.cancel(true);
			ProgressBar = new MyProcessBar(A2_login_contact_us.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			// Dismisses the bar created in onPreExecute.
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... param) {
			String Result = "";
			HashMap<String, String> requestPostData = new HashMap<String, String>();

			MyApp myApplication = (MyApp) getApplicationContext();
			String sURL = myApplication.getURL(A2_login_contact_us.this);
			String sUIUD = myApplication.getsUIUD();
			HashMap<String, String> hashmapMessage = new HashMap<String, String>();
			// Newlines become a literal backslash followed by n before the fields are serialized.
			hashmapMessage.put("Message", edtMessage.getText().toString()
					.replace("\n", "\\n"));
			hashmapMessage.put("CompanyName", edtCompanyName.getText()
					.toString());
			hashmapMessage.put("ContactName", edtContactName.getText()
					.toString());
			hashmapMessage.put("ContactPhone", edtContactPhone.getText()
					.toString());
			hashmapMessage.put("ContactEmail", edtContactEmail.getText()
					.toString());

			// The five fields are serialized into one string, which goes out as sMessage.
			String m = Connect.buildParameterJSON(hashmapMessage);

			requestPostData.put("sUIUD", sUIUD);
			requestPostData.put("sTripID", "0");
			requestPostData.put("sFromUserID", "0");
			requestPostData.put("sToUserID", "-1");
			requestPostData.put("sMessage", m);
			requestPostData.put("sType", "7:Contact Us");
			requestPostData.put("iPriority", "3");
			requestPostData.put("sDeviceToken", "");

			Result = Connect.WebService(sURL, "processDispatchingMessage",
					requestPostData);
			Result = "CONTACTUS" + "\ufffd" + Result;
			return Result;
		}

		@Override
		protected void onPostExecute(String Result) {
			ProgressBar.dismiss();

			// The flag is cleared before the isFinishing check, so it resets even if the screen is
			// closing.
			isBusy = false;
			if (isFinishing())
				return;
			String[] values = Result.split("\ufffd");
			if (values.length <= 1 || values[1] == null || values[1].trim().equals("")) {

				NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE",
						"Your Message has been sent failed! \n"
								+ "Please try again.", "OK");

				return;

			}

			Result_Step_2 rs2 = null;
			rs2 = Parse.Result_Step_2(values[1]);

			// A result ID of "0" counts as success and is shown through dialogBox, whose OK closes
			// the screen. Any other ID shows the server's description and leaves the screen open.
			if (rs2 != null && rs2.getResultID().equals("0")) {

				dialogBox(A2_login_contact_us.this, Gravity.CENTER, "", rs2.getResultDescription(), "OK");
				return;
			}
			
			NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE",
					rs2 != null ? rs2.getResultDescription()
							: "Your Message has been sent failed! \nPlease try again.",
					"OK");

		}
	}

	/**
	 * Sends the request as one encrypted TokenizedParams value to processDispatchingMessageEN;
	 * this is the task onClick starts.
	 */
	private class ProcessTaskEN extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {

			if (!NOTE.isNetworkAvailable(A2_login_contact_us.this))
				this.cancel(true);
			ProgressBar = new MyProcessBar(A2_login_contact_us.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... param) {
			String Result = "";
			HashMap<String, String> requestPostData = new HashMap<String, String>();

			MyApp myApplication = (MyApp) getApplicationContext();
			String sURL = myApplication.getURL(A2_login_contact_us.this);
			String sUIUD = myApplication.getsUIUD();
			HashMap<String, String> hashmapMessage = new HashMap<String, String>();
			hashmapMessage.put("Message", edtMessage.getText().toString()
					.replace("\n", "\\n"));
			hashmapMessage.put("CompanyName", edtCompanyName.getText()
					.toString());
			hashmapMessage.put("ContactName", edtContactName.getText()
					.toString());
			hashmapMessage.put("ContactPhone", edtContactPhone.getText()
					.toString());
			hashmapMessage.put("ContactEmail", edtContactEmail.getText()
					.toString());

			String m = Connect.buildParameterJSON(hashmapMessage);

			// These fixed values match the ones ProcessTask sends as separate parameters.
			int sDispatchingID = 0;
			int sFromUserID = 0;
			int sToUserID = -1;
			String sType = "7:Contact Us";
			String sDeviceToken = "";
			int iPriority = 3;

			// The fields go in a fixed order, each followed by ENCRYPT, e.g.
			// "0[[ENCRYPT]]0[[ENCRYPT]]-1[[ENCRYPT]]" then the JSON, type, sUIUD and priority.
			// Because the device token is empty, the string ends "3[[ENCRYPT]][[ENCRYPT]]".
			String sData = sDispatchingID + ENCRYPT + sFromUserID + ENCRYPT
					+ sToUserID + ENCRYPT + m + ENCRYPT + sType + ENCRYPT
					+ sUIUD + ENCRYPT + iPriority + ENCRYPT + sDeviceToken
					+ ENCRYPT;
			// One more constant field is appended before encryption, and "102_" goes in front of
			// the encrypted text.
			sData = "102_" + NOTE.encryptEN(sData + "iLivery[[ENCRYPT]]");
			requestPostData.put("TokenizedParams", sData);

			Result = Connect.WebService(sURL, "processDispatchingMessageEN",
					requestPostData);
			Result = "CONTACTUS" + "\ufffd" + Result;
			return Result;
		}

		@Override
		protected void onPostExecute(String Result) {
			ProgressBar.dismiss();

			isBusy = false;
			if (isFinishing())
				return;
			// A reply that is empty or only whitespace falls into the failure message below.
			String[] values = Result.split("\ufffd");
			if (values.length <= 1 || values[1] == null || values[1].trim().equals("")) {

				NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE",
						"Your Message has been sent failed! \n"
								+ "Please try again.", "OK");

				return;

			}

			Result_Step_2 rs2 = null;
			rs2 = Parse.Result_Step_2(values[1]);

			if (rs2 != null && rs2.getResultID().equals("0")) {

				// A parsed result with ID "0" means success.
				dialogBox(A2_login_contact_us.this, Gravity.CENTER, "", rs2.getResultDescription(), "OK");
				return;
			}

			NOTE.creatMsgBox(A2_login_contact_us.this, "NOTE",
					rs2 != null ? rs2.getResultDescription()
							: "Your Message has been sent failed! \nPlease try again.",
					"OK");

		}
	}

	/*
	 * show dialog notice done
	 */
	private void dialogBox(Context ct, int note, String title, String body,
			String No) {

		// Shows a one-button dialog: note sets the title gravity, No is the button text, and the
		// button closes the whole activity.
		final Dialog myDialog;
		myDialog = new Dialog(ct, R.style.myDialog);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.dialog_cancel_order);
		myDialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		myDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvTitle, tvTextMessage, tvLine1;

		tvTitle = (TextView) myDialog.findViewById(R.id.tvTitle);
		tvTextMessage = (TextView) myDialog.findViewById(R.id.tvTextMessage);
		tvLine1 = (TextView) myDialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) myDialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) myDialog.findViewById(R.id.btnYes);

		// A null title becomes empty, and an empty title hides the title view.
		title = title == null ? "" : title;

		tvTitle.setText(title);
		tvTitle.setGravity(note);

		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);

		tvTextMessage.setText(body);
		btnNo.setText(No);

		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// onBackPressed finishes the activity, so dismissing the success dialog also
				// leaves the screen.
				onBackPressed();
				myDialog.cancel();
			}
		});

		// Only the single No button is kept visible.
		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {

				// Back cancels only the dialog and leaves the activity open; returning false
				// leaves the key event unconsumed.
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

					myDialog.cancel();
					return false;
				}
				return false;
			}

		});
		myDialog.show();

	}

}
