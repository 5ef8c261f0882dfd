/*
 * Registration screen that collects a new customer's names, email, two phone numbers, user name
 * and password, checks them locally, then sends them to a web service in a background task. A tap
 * on Register clears focus from the phone fields, sets isBusy and runs the field checks. The first
 * failing check shows a one-button message; if all pass, TaskProcess runs with REGISTER_EN. The
 * task packs the trimmed fields into JSON, sends them, and returns the server reply tagged with
 * the request code, which onPostExecute reads to choose a parser and a dialog. A result id of 3
 * can prompt a second request with process type 2.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.HashMap;

/**
 * Acts as the click listener for its own Cancel and Register buttons. Every view field is filled
 * in getComponent and read later by the checks and by doInBackground.
 */
public class A2_new_customer extends A0_Activity_Setting implements
		OnClickListener {

	private EditText edtFirstName, edtLastName, edtEmail, edtMobilePhone,
			edtWorkPhone, edtUserName, edtPassword, edtPasswordConfirm;
	/**
	 * Each label uses FrameLayout parameters, and OnClickEditText moves it between a centered
	 * full-width position and the left edge of its field.
	 */
	private TextView tvFirstNameHint, tvLastNameHint, tvEmailHint,
			tvMobilePhoneHint, tvWorkPhoneHint, tvUserNameHint,
			tvPasswordHint, tvPasswordConfirmHint, tvTitle;
	private Button btnApply, btnCancel;
	/**
	 * Request codes passed to TaskProcess and echoed back as the prefix of its result.
	 * onPostExecute compares them as strings, so the four values must stay distinct. The EN codes
	 * send everything as one TokenizedParams value; the others send sUIUD, processType and sData
	 * as separate parameters.
	 */
	private int REGISTER = 1, REGISTER_EN = 3;
	private int REGISTER_2 = 2, REGISTER_2EN = 4;
	/**
	 * Left padding in pixels for a field that has text, so that its text starts to the right of
	 * the label moved to the left edge. It is computed once in onCreate from 100 dp.
	 */
	private float PaddingLeft;
	/**
	 * Set when a Register tap starts the checks. It is cleared when the validation message is
	 * closed or when the task delivers its reply, so repeated taps do not start a second check or
	 * request.
	 */
	private boolean isBusy;
	private Dialog dialogTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android refuses window feature requests
		// once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter; // Set
																				// Animation
		setContentView(R.layout.a2_new_customer);
		// Computed before getComponent because the text and focus listeners added there read this
		// value.
		PaddingLeft = NOTE.convertDpToPixel(100, this);
		getComponent();
	}

	/**
	 * Sets up the shared bottom bar: it hides the two middle buttons and relabels the first as
	 * Cancel and the fourth as Register, each with no icon and content width. It then binds the
	 * eight edit fields and their labels and attaches the label listeners.
	 */
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("New Customer");

		Button btnBottom2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btnBottom3 = (Button) findViewById(R.id.btn_bottom_3);
		btnBottom2.setVisibility(View.INVISIBLE);
		btnBottom3.setVisibility(View.INVISIBLE);
		btnCancel = (Button) findViewById(R.id.btn_bottom_1);
		btnCancel.setText("Cancel");
		btnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnCancel.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		btnApply = (Button) findViewById(R.id.btn_bottom_4);
		btnApply.setText("Register");
		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnApply.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		btnCancel.setOnClickListener(this);
		btnApply.setOnClickListener(this);

		edtFirstName = (EditText) findViewById(R.id.edtFirstName);
		edtLastName = (EditText) findViewById(R.id.edtLastName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtMobilePhone = (EditText) findViewById(R.id.edtMobilePhone);
		edtWorkPhone = (EditText) findViewById(R.id.edtWorkPhone);
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtPasswordConfirm = (EditText) findViewById(R.id.edtPasswordConfirm);

		tvFirstNameHint = (TextView) findViewById(R.id.tvFirstNameHint);
		tvLastNameHint = (TextView) findViewById(R.id.tvLastNameHint);
		tvEmailHint = (TextView) findViewById(R.id.tvEmailHint);
		tvMobilePhoneHint = (TextView) findViewById(R.id.tvMobilePhoneHint);
		tvWorkPhoneHint = (TextView) findViewById(R.id.tvWorkPhoneHint);
		tvUserNameHint = (TextView) findViewById(R.id.tvUserNameHint);
		tvPasswordHint = (TextView) findViewById(R.id.tvPasswordHint);
		tvPasswordConfirmHint = (TextView) findViewById(R.id.tvPasswordConfirmHint);

		NOTE.setTextFont(this, Color.BLACK, btnCancel, btnApply,
				tvFirstNameHint, tvLastNameHint, tvEmailHint,
				tvMobilePhoneHint, tvWorkPhoneHint, tvUserNameHint,
				tvPasswordHint, tvPasswordConfirmHint);

		// OnClickEditText
		OnClickEditText(edtFirstName, tvFirstNameHint);
		OnClickEditText(edtLastName, tvLastNameHint);
		OnClickEditText(edtEmail, tvEmailHint);
		OnClickEditText(edtMobilePhone, tvMobilePhoneHint);
		OnClickEditText(edtWorkPhone, tvWorkPhoneHint);
		OnClickEditText(edtUserName, tvUserNameHint);
		OnClickEditText(edtPassword, tvPasswordHint);
		OnClickEditText(edtPasswordConfirm, tvPasswordConfirmHint);
	}

	/**
	 * Adds two listeners to one field. Once the field has text, its label shrinks to wrap content
	 * and sits vertically centered at the left, the field's left padding grows to PaddingLeft, and
	 * the label Confirm Password is shortened to Confirm. When focus changes on an empty field,
	 * the label returns to full width and centered, with padding 10 and its long text restored.
	 */
	private void OnClickEditText(final EditText edt, final TextView tv) {
		edt.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				// This runs after every edit, including text set by the phone formatting below, so
				// a formatted number keeps its label at the left.
				if (!(edt.getText().toString().equals(""))) {
					FrameLayout.LayoutParams paramControl = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT,
							Gravity.CENTER_VERTICAL);
					tv.setLayoutParams(paramControl);
					edt.setPadding((int) PaddingLeft, 0, 10, 0);
					if ((tv.getText().toString().equals("Confirm Password"))) {
						tv.setText("Confirm");
					}
				}
			}
		});
		edt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Checked both when focus is gained and when it is lost; a field that still has
				// text keeps its label at the left.
				if (edt.getText().toString().equals("")) {
					FrameLayout.LayoutParams paramControl = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.FILL_PARENT,
							FrameLayout.LayoutParams.WRAP_CONTENT,
							Gravity.CENTER);
					tv.setLayoutParams(paramControl);
					edt.setPadding(10, 0, 10, 0);
					if ((tv.getText().toString().equals("Confirm"))) {
						tv.setText("Confirm Password");
					}

				}
				// NumberPhone
				if (!hasFocus) {
					if (v == edtMobilePhone || v == edtWorkPhone) {
						EditText text = (EditText) v;
						text.setText(NOTE.PhoneFormat(text.getText().toString().trim()));

					}
				} else {
					if (v == edtMobilePhone || v == edtWorkPhone) {
						EditText text = (EditText) v;
						text.setText(NOTE.un_PhoneFormat(text.getText().toString().trim()));
					}
				}

			}
		});

	}

	/**
	 * Cancel closes the screen. Register does nothing when there is no network or while isBusy is
	 * set.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnCancel) {
			finish();
		}
		if (!NOTE.isNetworkAvailable(this))
			return;
		if (v == btnApply) {
			// Clearing focus fires the focus listener on a phone field that is still being edited,
			// so its text is put in PhoneFormat form before the checks read it.
			edtWorkPhone.clearFocus();
			edtMobilePhone.clearFocus();
			if(isBusy) return;
			// Set before the checks run. It is reset by the message dialog's handlers or by
			// onPostExecute.
			isBusy = true;
			checkDataShowNOTE();
		}
	}

	/**
	 * Runs the checks in a fixed order and keeps only the message of the first failure. Every
	 * message uses size 17 and centered text, and only the two phone messages carry the title
	 * Error. When no check fails, sNOTE stays empty and the registration task starts with
	 * REGISTER_EN.
	 */
	private void checkDataShowNOTE() {
		String sTitle = "";
		String sNOTE = "";
		int iSize = 0;
		int iSizeGravity = Gravity.CENTER;
		if (edtFirstName.getText().toString().trim().equals("")) {
			sTitle = "";
			sNOTE = "First Name could not be blank!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (edtLastName.getText().toString().trim().equals("")) {
			sTitle = "";
			sNOTE = "Last Name could not be blank!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (edtEmail.getText().toString().trim().equals("")) {
			sTitle = "";
			sNOTE = "Email could not be blank!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (!NOTE.isEmailValid(edtEmail.getText().toString().trim())) {
			sTitle = "";
			sNOTE = "Invalid Email!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (!edtMobilePhone.getText().toString().trim().equals("")
				&& !edtMobilePhone.getText().toString().trim().substring(0, 1)
						.equals("0")
				&& NOTE.un_PhoneFormat(
						edtMobilePhone.getText().toString()).length() != 10) {
			// Reached only when the mobile number is not empty, does not start with 0, and its
			// un_PhoneFormat length is not 10. For example, 555123 starts with 5 and has 6
			// characters, so it fails. 0123 passes because it starts with 0, and 5551234567 passes
			// with 10 characters.
			sTitle = "Error";
			sNOTE = "Phone number must be 10 digits or start with '0'!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (!edtWorkPhone.getText().toString().trim().equals("")
				&& !edtWorkPhone.getText().toString().trim().substring(0, 1)
						.equals("0")
				&& NOTE.un_PhoneFormat(
						edtWorkPhone.getText().toString()).length() != 10) {
			// Same rule as the mobile number, checked only after the mobile number has passed.
			sTitle = "Error";
			sNOTE = "Phone number must be 10 digits or start with '0'!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (edtUserName.getText().toString().trim().equals("")) {
			sTitle = "";
			sNOTE = "User Name could not be blank!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (edtPassword.getText().toString().trim().equals("")) {
			sTitle = "";
			sNOTE = "Password could not be blank!";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		} else if (!(edtPassword.getText().toString().length() < 6 || edtPassword
				.getText().toString().length() > 30)) {

			// Reached only when the untrimmed password length is between 6 and 30 inclusive. The
			// confirmation must then be non-empty and must equal the password exactly, with no
			// trimming. If both hold, no message is set.
			if (edtPasswordConfirm.getText().toString().trim().equals("")) {
				sTitle = "";
				sNOTE = "Confirm Password could not be blank!";
				iSize = 17;
				iSizeGravity = Gravity.CENTER;

			} else if (!(edtPasswordConfirm.getText().toString()
					.equals(edtPassword.getText().toString()))) {
				sTitle = "";
				sNOTE = "Password does not match with confirm password.";
				iSize = 17;
				iSizeGravity = Gravity.CENTER;
			}
		} else {
			// The password length is outside 6 to 30. A 5-character password lands here, and so
			// does a 31-character one.
			sTitle = "";
			sNOTE = "Password must be between 6 and 30 characters.";
			iSize = 17;
			iSizeGravity = Gravity.CENTER;
		}
		// An empty sNOTE means that every check passed.
		if (!sNOTE.equals("")) {
			NOTE.MsgBox_Chuan(A2_new_customer.this, iSizeGravity, sTitle, iSize,
					sNOTE, "OK", null, new OnEventDialogInterface() {
						@Override
						public void returnDialong_ButtonLeftRight(
								final Dialog dialog, Button ButtonLeft,
								Button ButtonRight) {
							// Both cancelling the dialog and tapping its button clear isBusy, so
							// the user can tap Register again after correcting the field.
							dialog.setOnCancelListener(new OnCancelListener() {
								
								@Override
								public void onCancel(DialogInterface arg0) {
									isBusy = false;
									
								}
							});
							ButtonLeft
									.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();
											isBusy = false;
										}
									});

						}
					});
		} else {
			// isBusy stays set until onPostExecute clears it.
			new TaskProcess().execute(REGISTER_EN);
		}
	}

	/**
	 * Sends one registration request off the main thread. The Integer parameter selects the
	 * request, and the String result is that code, then the character U+FFFD, then the raw server
	 * reply.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		/**
		 * Holds the dialog handed back by NOTE.creatMsgBoxYesNo1 through returnDialog. The button
		 * listeners are built before the dialog exists, so they reach it through this field.
		 */
		protected Dialog myDialog;

		@Override
		protected void onPreExecute() {
			// cancel(true) makes AsyncTask deliver onCancelled instead of onPostExecute, and
			// onCancelled is where the progress bar created below is dismissed.
			if (!NOTE.isNetworkAvailable(A2_new_customer.this)) this.cancel(true);
			ProgressBar = new MyProcessBar(A2_new_customer.this,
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
			// hashParams holds the web service parameters, while hash holds the customer fields
			// that become the JSON sent in sData or inside TokenizedParams.
			HashMap<String, String> hashParams = new HashMap<String, String>();
			MyApp myApp = (MyApp) getApplicationContext();
			String urlWebService = myApp.getURL(A2_new_customer.this);
			String method = "";
			String sUIUD = myApp.getsUIUD();
			
			// REGISTER and REGISTER_2 send sUIUD, processType and sData as separate parameters to
			// processNewCustomer, with processType 0 or 2.
			if (param[0] == REGISTER) {
				hashParams.put("sUIUD", sUIUD);
				hashParams.put("processType", "0");

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("WorkPhoneExt", "");
				hash.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				hash.put("UserName", edtUserName.getText().toString().trim());
				hash.put("FirstName", edtFirstName.getText().toString().trim());
				hash.put("WorkPhone", NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				hash.put("LastName", edtLastName.getText().toString().trim());
				hash.put("Email", edtEmail.getText().toString().trim());
				hash.put("Password", edtPassword.getText().toString().trim());
				String sParams = Connect.buildParameterJSON(hash);
				hashParams.put("sData", sParams);
	

				method = "processNewCustomer";

			} else if (param[0] == REGISTER_EN) {

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("WorkPhoneExt", "");
				hash.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				hash.put("UserName", edtUserName.getText().toString().trim());
				hash.put("FirstName", edtFirstName.getText().toString().trim());
				hash.put("WorkPhone", NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				hash.put("LastName", edtLastName.getText().toString().trim());
				hash.put("Email", edtEmail.getText().toString().trim());
				hash.put("Password", edtPassword.getText().toString().trim());
				
				String sParams = Connect.buildParameterJSON(hash);
				
			    // The EN form joins sUIUD, process type 0 and the JSON, with the [[ENCRYPT]]
			    // marker after each part. It passes the joined string to NOTE.encryptEN and sends
			    // the result, prefixed with 102_, as the only parameter of processNewCustomerEN.
			    String parm =sUIUD+"[[ENCRYPT]]"+"0"+"[[ENCRYPT]]" + sParams +"[[ENCRYPT]]";
			    String Encrypt = "102_"+NOTE.encryptEN(parm);
			    
			    hashParams.put("TokenizedParams", Encrypt);
				
				method = "processNewCustomerEN";
				
			}else if (param[0] == REGISTER_2) {
				hashParams.put("sUIUD", sUIUD);
				hashParams.put("processType", "2");

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("WorkPhoneExt", "");
				hash.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				hash.put("UserName", edtUserName.getText().toString().trim());
				hash.put("FirstName", edtFirstName.getText().toString().trim());
				hash.put("WorkPhone", NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				hash.put("LastName", edtLastName.getText().toString().trim());
				hash.put("Email", edtEmail.getText().toString().trim());
				hash.put("Password", edtPassword.getText().toString().trim());
				String sParams = Connect.buildParameterJSON(hash);
				hashParams.put("sData", sParams);
				

				method = "processNewCustomer";
			} else if (param[0] == REGISTER_2EN) {

				HashMap<String, String> hash = new HashMap<String, String>();
				hash.put("WorkPhoneExt", "");
				hash.put("MobilePhone", NOTE.un_PhoneFormat(edtMobilePhone.getText().toString().trim()));
				hash.put("UserName", edtUserName.getText().toString().trim());
				hash.put("FirstName", edtFirstName.getText().toString().trim());
				hash.put("WorkPhone", NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
				hash.put("LastName", edtLastName.getText().toString().trim());
				hash.put("Email", edtEmail.getText().toString().trim());
				hash.put("Password", edtPassword.getText().toString().trim());
				
				String sParams = Connect.buildParameterJSON(hash);
				
			    // Same packing as REGISTER_EN, but with process type 2.
			    String parm =sUIUD+"[[ENCRYPT]]"+"2"+"[[ENCRYPT]]" + sParams +"[[ENCRYPT]]";
			    String Encrypt = "102_"+NOTE.encryptEN(parm);
			    
			    hashParams.put("TokenizedParams", Encrypt);
				
				method = "processNewCustomerEN";
				
			}
			
			// If param[0] matches none of the four codes, method stays empty and hashParams has no
			// entries when the web service is called.
			String sRet = Connect.WebService(urlWebService, method, hashParams);
			// Prefix the response with the request type so onPostExecute can tell them apart
			return param[0] + "\ufffd" + sRet;
		}

		@Override
		protected void onPostExecute(String sResponse) {
			// Runs on the main thread. isBusy is cleared here for every reply, including an empty
			// one.
			ProgressBar.dismiss();
			isBusy = false;
			// For example, a reply X to REGISTER_EN arrives as 3, U+FFFD, X, so arr[0] is 3 and
			// arr[1] is X. An empty or blank reply shows nothing. Only arr[1] is parsed, so any
			// text after a further U+FFFD inside the reply is not read.
			String[] arr = sResponse.split("\ufffd");
			if (arr != null && arr.length > 1) {
				if (arr[1] != null && !arr[1].trim().equals("")) {
					// The first two branches parse a Result_Step_2 and act on its result id. With
					// 0 or 4 the description is shown with OK, and both the button and cancelling
					// the dialog close this screen. With 1 or 2 the OK only closes the dialog.
					// With 3 the user is asked NO or YES. Any other id shows nothing.
					if (arr[0].equals(REGISTER + "")) {
						Result_Step_2 objResult = Parse.Result_Step_2(arr[1]);

						if (objResult.getResultID().equals("0")
								|| objResult.getResultID().equals("4")) {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
									finish();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
									myDialog.setOnCancelListener(new OnCancelListener() {
										
										@Override
										public void onCancel(
												DialogInterface arg0) {
											finish();
											
										}
									});
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "OK",
									clickOK, "", null, dialogOK);

						} else if (objResult.getResultID().equals("1")
								|| objResult.getResultID().equals("2")) {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "OK",
									clickOK, "", null, dialogOK);

						} else if (objResult.getResultID().equals("3")) {
							OnClickListener clickYes = new OnClickListener() {
								@Override
								public void onClick(View v) {
									// YES starts a separate task with REGISTER_2, whose reply
									// comes back to this method tagged 2; the dialog is cancelled
									// after that task has started.
									new TaskProcess().execute(REGISTER_2);
									myDialog.cancel();
								}
							};

							OnClickYesNoDialogInterface dialogYes = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};

							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "NO", null,
									"YES", clickYes, dialogYes);
						}
					}else if (arr[0].equals(REGISTER_EN + "")) {
						Result_Step_2 objResult = Parse.Result_Step_2(arr[1]);

						if (objResult.getResultID().equals("0")
								|| objResult.getResultID().equals("4")) {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
									finish();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
									myDialog.setOnCancelListener(new OnCancelListener() {
										
										@Override
										public void onCancel(
												DialogInterface arg0) {
											finish();
											
										}
									});
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "OK",
									clickOK, "", null, dialogOK);

						} else if (objResult.getResultID().equals("1")
								|| objResult.getResultID().equals("2")) {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "OK",
									clickOK, "", null, dialogOK);

						} else if (objResult.getResultID().equals("3")) {
							OnClickListener clickYes = new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Follow-up for the EN path: YES sends the same fields again
									// with process type 2 through REGISTER_2EN.
									new TaskProcess().execute(REGISTER_2EN);
									myDialog.cancel();
								}
							};

							OnClickYesNoDialogInterface dialogYes = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};

							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									objResult.getResultDescription(), "NO", null,
									"YES", clickYes, dialogYes);
						}
					} else if (arr[0].equals(REGISTER_2 + "")) {
						// Follow-up replies are parsed as Result. A value of 0 closes the screen
						// with no message. Any other value shows getErrorMessage with an OK that
						// closes only the dialog.
						Result result = Parse.Result(arr[1]);
						if (result.getResult() == 0) {
							finish();
						} else {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									result.getErrorMessage(), "OK", clickOK,
									"", null, dialogOK);
						}
					}else if (arr[0].equals(REGISTER_2EN + "")) {
						// Same handling as REGISTER_2, applied to the EN follow-up reply.
						Result result = Parse.Result(arr[1]);
						if (result.getResult() == 0) {
							finish();
						} else {
							OnClickListener clickOK = new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.cancel();
								}
							};
							OnClickYesNoDialogInterface dialogOK = new OnClickYesNoDialogInterface() {
								@Override
								public void returnDialog(Dialog dialog) {
									myDialog = dialog;
								}
							};
							NOTE.creatMsgBoxYesNo1(A2_new_customer.this, "",
									result.getErrorMessage(), "OK", clickOK,
									"", null, dialogOK);
						}
					}
				}
			}
		}
	}
}
