/*
 * Runs a screen where a signed-in user changes their password: it reads the customer ID, user ID
 * and current password from the launching Intent and collects the old, new and confirmation
 * passwords in three fields. Pressing OK runs the local checks in checkDataShowNOTE; the first
 * failing check is shown in a dialog, and if all pass a TaskProcess is started. TaskProcess sends
 * the request to the web service on a background thread, tags the reply with its request code, and
 * onPostExecute uses that tag to pick the branch that parses the reply and shows the server's
 * message. A zero result closes the screen once the message is dismissed; any other result leaves
 * the screen open.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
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
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.HashMap;

public class A2_reset_password extends A0_Activity_Setting implements OnClickListener
{
	/**
	 * Request codes passed to TaskProcess.execute and put in front of the reply, so onPostExecute
	 * knows which request it is handling. Only RESET_PASSWORD_EN is passed in this class.
	 */
	private int RESET_PASSWORD = 0, RESET_PASSWORD_EN = 1;
	/**
	 * Cleared when a dialog is closed or a request finishes; nothing shown here sets it.
	 */
	private boolean isBusy;
	private String sCustomerID, sUserID, sPassword;
	private TextView tvTitle, tvUserID, tvOldPassword, tvNewPassword, tvConfirmPassword;
	private EditText edtOldPassword, edtNewPassword, edtConfirmPassword;
	private Button btnCancel, btnOK;
	/**
	 * Left padding, in pixels, for a non-empty field so its text starts to the right of the
	 * floating label; set in onCreate from 140dp.
	 */
	private float PaddingLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Both window flags must be set before setContentView, which comes later in this method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		setContentView(R.layout.a2_reset_password);
		
		PaddingLeft = NOTE.convertDpToPixel(140, this);
		
		getComponent();
		// Must run after getComponent, because the next line writes sUserID into tvUserID.
		getIntentData();
		tvUserID.setText("User ID : " + sUserID);
	}
	
	/**
	 * Any extra missing from the Intent stays null; sPassword is the value the old-password field
	 * is compared against.
	 */
	private void getIntentData()
	{
		Intent intent = getIntent();
		sCustomerID = intent.getStringExtra("sCustomerID");
		sUserID = intent.getStringExtra("sUserID");
		sPassword = intent.getStringExtra("sPassword");
	}
	
	private void getComponent()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Reset Password");
		
		tvUserID = (TextView) findViewById(R.id.tvUserID);
		tvOldPassword = (TextView) findViewById(R.id.tvOldPassword);
		tvNewPassword = (TextView) findViewById(R.id.tvNewPassword);
		tvConfirmPassword = (TextView) findViewById(R.id.tvConfirmPassword);
		edtOldPassword = (EditText) findViewById(R.id.edtOldPassword);
		edtNewPassword = (EditText) findViewById(R.id.edtNewPassword);
		edtConfirmPassword = (EditText) findViewById(R.id.edtConfirmPassword);
		OnClickEditText(edtOldPassword, tvOldPassword);
		OnClickEditText(edtNewPassword, tvNewPassword);
		OnClickEditText(edtConfirmPassword, tvConfirmPassword);
		
		// The shared bottom bar has four buttons: slots 2 and 3 are hidden, slot 1 becomes Cancel
		// and slot 4 becomes OK.
		Button btn2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn3 = (Button) findViewById(R.id.btn_bottom_3);
		btn2.setVisibility(View.INVISIBLE);
		btn3.setVisibility(View.INVISIBLE);
		
		btnCancel = (Button) findViewById(R.id.btn_bottom_1);
		btnOK = (Button) findViewById(R.id.btn_bottom_4);
		
		// Set Text
		btnOK.setText("OK");
		// Removes the layout's icons, and the new layout params make the buttons as wide as their
		// text and as tall as the bar.
		btnOK.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnOK.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		btnCancel.setText("Cancel");
		btnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnCancel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		
		// Click
		btnCancel.setOnClickListener(this);
		btnOK.setOnClickListener(this);
		
		NOTE.setTextFont(this, Color.BLACK, btnCancel, btnOK);
	}
	
	/**
	 * Moves the label between two positions: centred across the whole field while the field is
	 * empty, or beside the text once the user types. The two listeners share the label tv and the
	 * padding value PaddingLeft.
	 */
	private void OnClickEditText(final EditText edt, final TextView tv)
	{
		edt.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Deleting all the text does not move the label back here; that happens at the
				// next focus change while the field is empty.
				if (!edt.getText().toString().equals(""))
				{
					FrameLayout.LayoutParams paramsNew = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
					tv.setLayoutParams(paramsNew);
					
					edt.setPadding((int) PaddingLeft, 0, 10, 0);
				}
			}
		});
		
		edt.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Runs both when focus arrives and when it leaves, so an empty field always ends
				// with its label centred and 10px padding.
				if (edt.getText().toString().equals(""))
				{
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
					tv.setLayoutParams(params);
					
					edt.setPadding(10, 0, 10, 0);
				}
			}
		});
	}
	
	public void onClick(View view)
	{
		if (view == btnCancel)
		{
			finish();
			return;
		}
		else if (view == btnOK)
		{
			checkDataShowNOTE();
			return;
		}
	}
	
	/**
	 * Checks run in order and only the first failure is reported. Example: old password correct,
	 * new "ab cdef" (7 characters, inside 6–30), so the space check fails. Values are trimmed
	 * first, so only inner spaces reach that check.
	 */
	private void checkDataShowNOTE()
	{
		String sOldPassword = edtOldPassword.getText().toString().trim();
		String sNewPassword = edtNewPassword.getText().toString().trim();
		String sConfirmPassword = edtConfirmPassword.getText().toString().trim();
		
		String TempString = "";
		
		if (sOldPassword.equals(""))
		{
			TempString = "Old password could not be blank!";
		}
		else if (!sOldPassword.equals(sPassword))
		{
			TempString = "Old password is incorrect!";
		}
		else if (sNewPassword.equals(""))
		{
			TempString = "New password could not be blank!";
		}
		else if (sNewPassword.length() < 6 || sNewPassword.length() > 30)
		{
			TempString = "New password must be between 6 and 30 characters.";
		}
		else if (sNewPassword.replace(" ", "").length() != sNewPassword.length())
		{
			TempString = "Password must consist of only letters, numbers, and the (, ), &, @, $, |, _, - and # characters and cannot contain any spaces.";
		}
		else if (sConfirmPassword.equals(""))
		{
			TempString = "Confirm password could not be blank!";
		}
		else if (!sConfirmPassword.equals(sNewPassword.trim()))
		{
			TempString = "New password does not match with Confirm password.";
		}
		else if (sNewPassword.equals(sOldPassword))
		{
			TempString = "New password must be different than the old one!";
		}
		
		// An empty message means every check passed.
		if (TempString.equals(""))
		{
			new TaskProcess().execute(RESET_PASSWORD_EN);
		}
		else
		{
			// The dialog callback attaches handlers to the left button, which closes the dialog,
			// and to cancel events, which clear isBusy.
			NOTE.MsgBox_Chuan(this, 17, "", 17, TempString, "OK", null, new OnEventDialogInterface()
			{
				public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btn_left, Button btn_right)
				{
					dialog.setOnCancelListener(new OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog)
						{
							isBusy = false;
						}
					});
					
					btn_left.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog.cancel();
							isBusy = false;
							return;
						}
					});
				}
			});
		}
	}
	
	/**
	 * Runs the network request off the UI thread. The Integer parameter selects the request type
	 * and comes back as the prefix of the result string.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		private MyProcessBar ProgressBar;
		protected Dialog myDialog;
		
		@Override
		protected void onPreExecute()
		{
			if (!NOTE.isNetworkAvailable(A2_reset_password.this))
			{
				// When there is no network the task is cancelled, but the progress bar below is
				// still created; onCancelled then dismisses it instead of onPostExecute running.
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(A2_reset_password.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		/**
		 * Both branches send the same five values: UID, user ID, customer ID, old password and new
		 * password. The plain branch sends them as named parameters; the other joins them with
		 * [[ENCRYPT]] markers and sends one encrypted token.
		 */
		@Override
		protected String doInBackground(Integer... param)
		{
			// Get URL
			HashMap<String, String> hPara1 = new HashMap<String, String>();
			MyApp sv = (MyApp) getApplicationContext();
			String sURL = sv.getURL(A2_reset_password.this);
			String sUID = sv.getsUIUD();
			
			String METHOD_NAME = "";
			// The fields are read again here rather than reusing the values from
			// checkDataShowNOTE, but both trim the same text.
			if (param[0] == RESET_PASSWORD)
			{
				hPara1.put("sUIUD", sUID);
				hPara1.put("sUserID", sUserID);
				hPara1.put("sCustomerID", sCustomerID);
				hPara1.put("sOldPassword", edtOldPassword.getText().toString().trim());
				hPara1.put("sNewPassword", edtNewPassword.getText().toString().trim());
				METHOD_NAME = "updateCustomerResetPassword";
			}
			else if (param[0] == RESET_PASSWORD_EN)
			{
				String sPost = "";
				sPost += sUID + "[[ENCRYPT]]";
				sPost += sUserID + "[[ENCRYPT]]";
				sPost += sCustomerID + "[[ENCRYPT]]";
				sPost += edtOldPassword.getText().toString().trim() + "[[ENCRYPT]]";
				sPost += edtNewPassword.getText().toString().trim() + "[[ENCRYPT]]";
				// The encrypted string gets a fixed 102_ prefix and is sent as the single
				// TokenizedParams value.
				sPost = "102_" + NOTE.encryptEN(sPost);
				hPara1.put("TokenizedParams", sPost);
				METHOD_NAME = "updateCustomerResetPasswordEN";
			}
			
			String sResult = "";
			
			// Connect
			sResult = Connect.WebService(sURL, METHOD_NAME, hPara1);
			sResult = param[0] + "\ufffd" + sResult;
			return sResult;
		}
		
		protected void onPostExecute(String sResult)
		{
			ProgressBar.dismiss();
			// Runs on the UI thread, so closing the progress bar and clearing isBusy happen before
			// the reply is checked.
			isBusy = false;
			
			String[] sDataResult = sResult.split("\ufffd");
			// An empty or missing reply ends the task without showing any message.
			if (sDataResult.length < 2 || sDataResult[1] == null || sDataResult[1].trim().equals(""))
			{
				return;
			}
			
			if (sDataResult[0].equals("" + RESET_PASSWORD))
			{
				Result result = Parse.Result(sDataResult[1]);
				// A result of zero means success: the OK button or a cancel closes this screen.
				// Any other result shows the server's message and keeps the screen open so the
				// user can retry.
				if (result.getResult() == 0)
				{
					// myDialog is read when the button is clicked; it is filled in by the
					// returnDialog callback below when the message box is created.
					OnClickListener onClickYesNoLeft = new OnClickListener()
					{
						public void onClick(View v)
						{
							myDialog.cancel();
							finish();
						}
					};
					
					OnClickYesNoDialogInterface onClickYesNoDialog = new OnClickYesNoDialogInterface()
					{
						@Override
						public void returnDialog(Dialog dialog)
						{
							// Keeping the dialog in the task field lets the button listeners above
							// close the same dialog.
							myDialog = dialog;
							
							myDialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									finish();
								}
							});
						}
					};
					
					NOTE.creatMsgBoxYesNo1(A2_reset_password.this, "", result.getErrorMessage(), "OK", onClickYesNoLeft, "", null, onClickYesNoDialog);
				}
				else
				{
					OnClickListener onClickYesNoLeft = new OnClickListener()
					{
						public void onClick(View v)
						{
							myDialog.cancel();
						}
					};
					
					OnClickYesNoDialogInterface onClickYesNoDialog = new OnClickYesNoDialogInterface()
					{
						@Override
						public void returnDialog(Dialog dialog)
						{
							myDialog = dialog;
							
							myDialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									myDialog.cancel();
								}
							});
						}
					};
					
					NOTE.creatMsgBoxYesNo1(A2_reset_password.this, "", result.getErrorMessage(), "OK", onClickYesNoLeft, "", null, onClickYesNoDialog);
				}
				return;
			}
			else if (sDataResult[0].equals("" + RESET_PASSWORD_EN))
			{
				// Same handling as the RESET_PASSWORD branch; only the request code that selects
				// it differs.
				Result result = Parse.Result(sDataResult[1]);
				if (result.getResult() == 0)
				{
					OnClickListener onClickYesNoLeft = new OnClickListener()
					{
						public void onClick(View v)
						{
							myDialog.cancel();
							finish();
						}
					};
					
					OnClickYesNoDialogInterface onClickYesNoDialog = new OnClickYesNoDialogInterface()
					{
						@Override
						public void returnDialog(Dialog dialog)
						{
							myDialog = dialog;
							
							myDialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									finish();
								}
							});
						}
					};
					
					NOTE.creatMsgBoxYesNo1(A2_reset_password.this, "", result.getErrorMessage(), "OK", onClickYesNoLeft, "", null, onClickYesNoDialog);
				}
				else
				{
					// On failure the OK button only closes the dialog, leaving the entered
					// passwords in place.
					OnClickListener onClickYesNoLeft = new OnClickListener()
					{
						public void onClick(View v)
						{
							myDialog.cancel();
						}
					};
					
					OnClickYesNoDialogInterface onClickYesNoDialog = new OnClickYesNoDialogInterface()
					{
						@Override
						public void returnDialog(Dialog dialog)
						{
							myDialog = dialog;
							
							myDialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									myDialog.cancel();
								}
							});
						}
					};
					
					NOTE.creatMsgBoxYesNo1(A2_reset_password.this, "", result.getErrorMessage(), "OK", onClickYesNoLeft, "", null, onClickYesNoDialog);
				}
				return;
			}
		}
	}
}
