/*
 * Runs the forgot-password screen. Done copies the email and user ID into fields, checks them, and
 * starts a background post to processCustomerForgotPassword. A result of 0 brings up a
 * confirmation whose cancellation finishes the activity. A non-zero result shows the server's
 * error. An empty or unparseable reply shows nothing. Help text below the form comes from the
 * "Message" extra, and its phone links respond to taps only when CALL_PHONE is held.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result;
import com.cyreTra.Util.CustomLinkMovementMethod;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

public class A2_login_forget_password extends A0_Activity_Setting implements
		View.OnClickListener {

	private Button btCancel;
	private Button btDone;
	private EditText edEmail;
	private EditText edUserID;
	/**
	 * Filled by getDataFromUI on Done; the background task reads these copies rather than the edit
	 * texts.
	 */
	private String email = "";
	private String userID = "";
	/**
	 * Set through the returnDialog callback so that the error dialog's OK button can cancel it.
	 */
	private Dialog dialogTemp;

	private TextView tv1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		setContentView(R.layout.a2_login_foget_password);
		component();

	}

	@Override
	public void onStart() {

		super.onStart();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		finish();
	}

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

	private TextView tvMessage;

	private void component() {

		btCancel = (Button) findViewById(R.id.forget_password_cancel);
		btCancel.setOnClickListener(this);
		btDone = (Button) findViewById(R.id.forget_password_done);
		btDone.setOnClickListener(this);
		edEmail = (EditText) findViewById(R.id.forget_password_edit_email);
		edUserID = (EditText) findViewById(R.id.forget_password_edit_password);

		tv1 = (TextView) findViewById(R.id.tv1);
		tvMessage = (TextView) findViewById(R.id.tvMessage);

		String sMessage = getIntent().getStringExtra("Message");
		// A missing or empty extra falls back to a fixed help sentence.
		if (sMessage == null || sMessage.equals("")) {

			tvMessage
					.setText("If you do not remember your Email or User ID, please contact your Provider for assistance.");

		} else {

			// check permission access
			if (isPermissionGranted("android.permission.CALL_PHONE")) {

				tvMessage
						.setMovementMethod(new CustomLinkMovementMethod(this)
								.getInstance());

			}

			if (sMessage != null) {

				tvMessage.setText(HELP.getTextCallPhone(sMessage));
				tvMessage.setLinkTextColor(Color.WHITE);

			}

		}
		// On these branded builds both the text and its links turn black.
		if (NOTE.isGreene(this) || NOTE.isBoston(this)
				|| NOTE.isTristar(this) || NOTE.isABC(this)
				|| NOTE.isDolphin(this)) {

			NOTE.setTextColorForListControl(Color.BLACK, tv1, tvMessage);
			tvMessage.setLinkTextColor(Color.BLACK);

		}
	}

	private void getDataFromUI() {

		email = edEmail.getText().toString();
		userID = edUserID.getText().toString();

	}

	@Override
	public void onClick(View arg0) {

		if (arg0 == btCancel) {

			setResult(RESULT_CANCELED);
			finish();
		}
		if (arg0 == btDone) {

			getDataFromUI();

			String sError = "";
			// Checks run in order: email blank, email format, user ID blank. Only the first
			// failure is reported. Example: both fields empty shows "Email could not be blank!".
			if (email.equals("")) {

				sError = "Email could not be blank!";

			} else if (!NOTE.isEmailValid(email)) {

				sError = "Invalid Email!";

			} else if (userID.equals("")) {

				sError = "User ID could not be blank!";

			}

			if (sError.equals("")) {

				// Error markers are cleared only when validation passes.
				edEmail.setError(null);
				edUserID.setError(null);

				new TaskForgetPassword().execute();

			} else {

				// The dialog arrives through returnDialog; that must happen before OK is tapped,
				// or dialogTemp is still null or stale.
				NOTE.creatMsgBoxYesNo1(this, "", sError, "OK",
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								dialogTemp.cancel();

							}
						}, "", null, new OnClickYesNoDialogInterface() {

							@Override
							public void returnDialog(Dialog myDialog) {

								dialogTemp = myDialog;

							}
						});

			}

			// These markers are set apart from the message above, so both fields are flagged when
			// both are blank.
			if (email.equals("")) {

				edEmail.setError("Require");
			}

			if (userID.equals("")) {

				edUserID.setError("Require");
			}

		}
	}

	private class TaskForgetPassword extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;
		protected Dialog myDialog;

		@Override
		protected void onPreExecute() {

			if (!NOTE.isNetworkAvailable(A2_login_forget_password.this))
				this.cancel(true);
			ProgressBar = new MyProcessBar(A2_login_forget_password.this,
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
		protected String doInBackground(Integer... arg0) {

			// "Pass" plus U+FFFD puts the server reply at index 1 after the split.
			String Result = "Pass";
			MyApp mApp = (MyApp) getApplicationContext();
			String sURL = mApp.getURL(A2_login_forget_password.this);
			HashMap<String, String> requestPostData = new HashMap<String, String>();
			requestPostData.put("sUIUD", mApp.getUIUD());
			requestPostData.put("sEmail", email);
			requestPostData.put("sUserID", userID);

			Result = Result
					+ "\ufffd"
					+ Connect.WebService(sURL,
							"processCustomerForgotPassword",
							requestPostData);
			return Result;
		}

		@Override
		protected void onPostExecute(String Result) {
			ProgressBar.dismiss();
			if (isFinishing())
				return;

			String[] values = Result.split("\ufffd");

			// A blank reply returns silently, and so does an unparseable one.
			if (values.length <= 1 || values[1].trim().equals("")
					|| values[1].trim().equals(""))
				return;

			Result rs = null;

			rs = Parse.Result(values[1]);
			if (rs == null)
				return;
			// Any non-zero result shows the server's message and keeps the screen open.
			if (rs.getResult() != 0) {
				NOTE.creatMsgBox(A2_login_forget_password.this, "Error",
						rs.getErrorMessage(), "OK");
				return;
			}

			View.OnClickListener btOKListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					myDialog.cancel();

				}
			};

			// Stores the dialog for btOKListener and adds a cancel listener, so tapping OK cancels
			// the dialog, which then finishes the activity.
			OnClickYesNoDialogInterface onCreateDialog = new OnClickYesNoDialogInterface() {

				@Override
				public void returnDialog(Dialog myDialog) {
					TaskForgetPassword.this.myDialog = myDialog;
					myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							finish();
						}
					});
				}
			};

			// The message shows the email exactly as typed, with no trimming.
			NOTE.creatMsgBoxYesNo1(A2_login_forget_password.this,
					"Information", "Your Password has been sent to "
							+ email + "\n" + " Please check your Email", "OK",
					btOKListener, "", null, onCreateDialog);

		}

	}

}
