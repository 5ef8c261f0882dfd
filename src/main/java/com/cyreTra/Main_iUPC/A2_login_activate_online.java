/*
 * Collects a first name, last name, email and username, checks them, and sends an online
 * activation request to a web service on a background AsyncTask, then shows the server's result
 * text in a dialog. onCreate reads the intent message and wires the views. A Register tap goes
 * through onClick and checkData, which starts TaskProcess. doInBackground builds the request
 * parameters and calls the service, and onPostExecute parses the reply and picks a dialog. The
 * shared isBusy flag keeps a second Register tap from starting another check or request while one
 * is pending.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

public class A2_login_activate_online extends A0_Activity_Setting implements android.view.View.OnClickListener
{
	private Button btnCancel, btnApply;
	private EditText edtFirstName, edtLastName, edtEmail, edtUserName;
	private TextView tvTitle, tvMessageActivate, tvFirstNameHint, tvLastNameHint, tvEmailHint, tvUserNameHint;
	/**
	 * Request codes passed as the AsyncTask parameter; doInBackground echoes the code in front of
	 * the response so onPostExecute can tell which branch produced it.
	 */
	private int REGISTER = 1;
	private int REGISTER_EN = 2;
	private String messageActivate = "";
	
	// Bien xu ly khi bam nut
	private boolean isBusy;
	/**
	 * Holds the validation dialog handed back through returnDialog, so that dialog's OK button can
	 * cancel it.
	 */
	private Dialog dialogTemp;
	/**
	 * 100dp converted to pixels; used as the left padding of a filled EditText so typed text
	 * starts to the right of the hint label moved to the left.
	 */
	private float PaddingLeft;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Xac lap style cho cua so
		this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		setContentView(R.layout.a2_login_activate_online);
		
		// Set Padding Left cho EditText
		PaddingLeft = NOTE.convertDpToPixel(100, A2_login_activate_online.this);
		
		// Must run before getComponent, which writes messageActivate into tvMessageActivate.
		getIntentData();
		
		getComponent();
	}
	
	private void getIntentData()
	{
		messageActivate = getIntent().getStringExtra("Message");
		
		// getStringExtra returns null when the "Message" extra is absent; an empty string makes
		// setText show nothing instead.
		if(messageActivate == null){ messageActivate = ""; }
	}

	private void getComponent()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Activate On-Line");
		
		tvMessageActivate = (TextView) findViewById(R.id.tvMessageActivate);
		tvMessageActivate.setText(messageActivate);
		
		// An 2 nut chuc nang : 2, 3
		Button btn2 	= (Button) findViewById(R.id.btn_bottom_2);
		Button btn3 	= (Button) findViewById(R.id.btn_bottom_3);
		// INVISIBLE hides bottom buttons 2 and 3 but keeps their space, so buttons 1 and 4 stay
		// where the layout puts them.
		btn2.setVisibility(View.INVISIBLE);
		btn3.setVisibility(View.INVISIBLE);
		
		// Nut Cancel
		btnCancel 	= (Button) findViewById(R.id.btn_bottom_1);
		
		btnCancel.setText("Cancel");
		btnCancel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnCancel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Nut Apply
		btnApply 	= (Button) findViewById(R.id.btn_bottom_4);
		
		btnApply.setText("Register");
		btnApply.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnApply.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Set Action
		btnCancel.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		
		// EditText + TextViewHint
		edtFirstName	= (EditText) findViewById(R.id.edtFirstName);
		edtLastName 	= (EditText) findViewById(R.id.edtLastName);
		edtEmail 		= (EditText) findViewById(R.id.edtEmail);
		edtUserName 	= (EditText) findViewById(R.id.edtUserName);
		
		tvFirstNameHint 	= (TextView) findViewById(R.id.tvFirstNameHint);
		tvLastNameHint 		= (TextView) findViewById(R.id.tvLastNameHint);
		tvEmailHint 		= (TextView) findViewById(R.id.tvEmailHint);
		tvUserNameHint 		= (TextView) findViewById(R.id.tvUserNameHint);
		
		// Set font for control
		NOTE.setTextFont(A2_login_activate_online.this, Color.BLACK, btnCancel, btnApply, tvFirstNameHint, tvLastNameHint,
						 tvEmailHint, tvUserNameHint);
		
		// Xet su kien khi Click vao EditText
		OnClickEditText(edtFirstName, tvFirstNameHint);
		// Each field is paired with the label overlaying it, which acts as a movable hint.
		OnClickEditText(edtLastName, tvLastNameHint);
		OnClickEditText(edtEmail, tvEmailHint);
		OnClickEditText(edtUserName, tvUserNameHint);
		
		// Set TextColor cho ListControl
		if(NOTE.isGreene(A2_login_activate_online.this) ||
		   NOTE.isBoston(A2_login_activate_online.this) ||
		   NOTE.isTristar(A2_login_activate_online.this) ||
		   NOTE.isABC(A2_login_activate_online.this) ||
		   NOTE.isMoment(A2_login_activate_online.this))
		{
			// Only for these NOTE.is... checks does the activation message get black text;
			// otherwise its colour comes from the layout.
			NOTE.setTextColorForListControl(Color.BLACK, tvMessageActivate);
		}
	}
	
	/**
	 * Installs two listeners that move the hint label. When the field has text, the label shrinks
	 * to wrap its content on the left and the field is padded by PaddingLeft; when the field is
	 * empty at a focus change, the label spans the width, centred, and padding returns to 10.
	 * Clearing the text while the field keeps focus leaves the label on the left until focus
	 * changes.
	 */
	private void OnClickEditText(final EditText edt, final TextView tv)
	{
		edt.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) 
			{
				if(!edt.getText().toString().equals(""))
				{
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
					tv.setLayoutParams(param);
					edt.setPadding((int)PaddingLeft, 0, 10, 0);
					
					// Only the username label is renamed: "Desired Username" becomes "Username"
					// once text is typed, and is restored by the focus listener below.
					if(tv.getText().toString().equals("Desired Username"))
					{
						tv.setText("Username");
					}
				}
			}
		});
		
		edt.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Fires on both gaining and losing focus; with text present nothing changes, so
				// the label stays on the left.
				if(edt.getText().toString().equals(""))
				{
					FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
					tv.setLayoutParams(param);
					edt.setPadding(10, 0, 10, 0);
					
					if(tv.getText().toString().equals("Username"))
					{
						tv.setText("Desired Username");
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) 
	{
		if(v == btnCancel)
		{
			// There is no return after finish, so the network check below still runs, but v is not
			// btnApply and nothing further happens.
			this.finish();
		}
		
		// Offline taps return silently before isBusy is set, so the flag never gets stuck from
		// this path.
		if(!NOTE.isNetworkAvailable(A2_login_activate_online.this)){ return; }
		
		if(v == btnApply)
		{
			// isBusy stays true until the validation dialog appears (returnDialog) or TaskProcess
			// reaches onPostExecute.
			if(isBusy){ return; }
			isBusy = true;
			
			checkData();
		}
	}
	
	private void checkData()
	{
		// Checks run in order and only the first failure is reported; for example an empty first
		// name plus an invalid email yields only "First Name could not be blank!".
		String messg = "";
		
		if(this.edtFirstName.getText().toString().trim().equals(""))
		{
			messg = "First Name could not be blank!";
		}
		else if(this.edtLastName.getText().toString().trim().equals(""))
		{
			messg = "Last Name could not be blank!";
		}
		else if(this.edtEmail.getText().toString().trim().equals(""))
		{
			messg = "Email could not be blank!";
		}
		else if(!NOTE.isEmailValid(this.edtEmail.getText().toString().trim()))
		{
			messg = "Invalid Email!";
		}
		else if(this.edtUserName.getText().toString().trim().equals(""))
		{
			messg = "User Name could not be blank!";
		}
		
		// An empty message means every check passed; checkData always submits with REGISTER_EN.
		if(messg.equals(""))
		{
			// Activate On-Line Engish
			new TaskProcess().execute(REGISTER_EN);
		}
		else
		{
			// Single-button dialog. returnDialog stores the created dialog in dialogTemp for the
			// OK listener and already clears isBusy, so Register works again while the message is
			// still showing.
			NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "", messg, 
									"OK", new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											isBusy = false;
											dialogTemp.cancel();
										}
									},
									"", null,
									new OnClickYesNoDialogInterface() {
										@Override
										public void returnDialog(Dialog dialog) {
											isBusy = false;
											dialogTemp = dialog;
									}});
		}
	}
	
	/**
	 * Xu ly xac thuc bang Task
	 *
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		/**
		 * Progress dialog shown from onPreExecute until onPostExecute or onCancelled dismisses it.
		 */
		private MyProcessBar ProgressBar;
		/**
		 * Set through returnDialog when a result dialog is created; the OK listeners read this
		 * field to cancel that dialog.
		 */
		protected Dialog myDialog;

		@Override
		protected void onPreExecute() 
		{
			// Kiem tra co ket noi Internet hay khang?
			if(!NOTE.isNetworkAvailable(A2_login_activate_online.this))
			{
				// Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, and
				// onCancelled dismisses the progress bar created just below.
				cancel(true);
			}
			
			ProgressBar = new MyProcessBar(A2_login_activate_online.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() 
		{
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... params) 
		{
			HashMap<String, String> hash 	= new HashMap<String, String>();
			// The application object supplies the service URL and the sUIUD value sent in both
			// request forms.
			MyApp app 						= (MyApp) getApplicationContext();
			String URL 						= app.getURL(A2_login_activate_online.this);
			String sUIUD 					= app.getsUIUD();
			String methodName 				= "";
			
			// 1. REGISTER DEV
			if(params[0] == REGISTER)
			{
				// REGISTER form sends plain parameters: sUIUD, processType "1", and the four
				// trimmed fields as a JSON string in sData.
				hash.put("sUIUD", sUIUD);
				
				// processType
				// 1: REGISTER
				hash.put("processType", "1");
				
				// Parameter(JSON)
				HashMap<String, String> hashP = new HashMap<String, String>();
				
				hashP.put("UserName", edtUserName.getText().toString().trim());
				hashP.put("FirstName", edtFirstName.getText().toString().trim());
				hashP.put("LastName", edtLastName.getText().toString().trim());
				hashP.put("Email", edtEmail.getText().toString().trim());
				
				hash.put("sData", Connect.buildParameterJSON(hashP));
				
				methodName = "processActivateOnline";
			}
			
			// 2. REGISTER EN
			else if(params[0] == REGISTER_EN)
			{
				// Parameter(JSON)
				HashMap<String, String> hashP = new HashMap<String, String>();
				// REGISTER_EN form puts the same four trimmed fields into JSON, but sends them
				// only inside one encrypted token, not as separate parameters.
				hashP.put("UserName", edtUserName.getText().toString().trim());
				hashP.put("FirstName", edtFirstName.getText().toString().trim());
				hashP.put("LastName", edtLastName.getText().toString().trim());
				hashP.put("Email", edtEmail.getText().toString().trim());
				
				// With sUIUD "U" the token reads "U[[ENCRYPT]]1[[ENCRYPT]]{json}[[ENCRYPT]]";
				// NOTE.encryptEN encrypts the whole string, and the result is prefixed with "102_"
				// in TokenizedParams.
				String Token = sUIUD + "[[ENCRYPT]]" +	// UID
							   1 + "[[ENCRYPT]]" +		// INT
							   Connect.buildParameterJSON(hashP) + "[[ENCRYPT]]";	// JSON
							   
				// <transactionType>_<paramsInEncode>
				// Kieu giao dich _ sUIDEncode[[ENCRYPT]] InformationType(INT) [[ENCRYPT]] Parameter(JSON) [[ENCRYPT]]
				hash.put("TokenizedParams", 102 + "_" + NOTE.encryptEN(Token));
				
				methodName = "processActivateOnlineEN";
			}
			
			return params[0] + "\ufffd" + Connect.WebService(URL, methodName, hash);
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			ProgressBar.dismiss();
			// isBusy is cleared here for every outcome, including the early return below.
			isBusy = false;
			
			String [] str = result.split("\ufffd");
			
			if(str.length < 2 || str[1] == null || str[1].trim().equals("")){	return; }
			
			// REGISTER
			if(str[0].equals(REGISTER + ""))
			{
				final Result_Step_2 r2 = Parse.Result_Step_2(str[1]);
				
				// Register success(ResultID = 0)
				if(r2.getResultID().equals("0"))
				{
					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "", r2.getResultDescription(),
					"OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.cancel();
							
							A2_login_activate_online.this.finish();
						}
					}, "", null, 
					new OnClickYesNoDialogInterface() 
					{
						@Override
						public void returnDialog(Dialog myDialog) 
						{
							// The parameter shadows the field, so the explicit TaskProcess.this
							// assignment is what lets the OK listener's myDialog.cancel() reach
							// this dialog.
							TaskProcess.this.myDialog = myDialog;
							
							TaskProcess.this.myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									A2_login_activate_online.this.finish();
								}
							});
						}
					});
				}
				else if(r2.getResultID().equals("1"))
				{
					// Show waring
					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "", r2.getResultDescription(),
					"OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.cancel();
						}
					}, "", null, 
					new OnClickYesNoDialogInterface() {
						@Override
						public void returnDialog(Dialog myDialog) {
							TaskProcess.this.myDialog = myDialog;
					}});
				}
			}
			// End REGISTER
			
			else if(str[0].equals(REGISTER_EN + ""))
			{
				// REGISTER_EN replies are parsed and handled exactly like REGISTER replies: "0"
				// ends the screen, "1" shows a message and stays.
				final Result_Step_2 r2 = Parse.Result_Step_2(str[1]);
				
				// Register success(ResultID = 0)
				if(r2.getResultID().equals("0"))
				{
					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "", r2.getResultDescription(),
					"OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.cancel();
							
							A2_login_activate_online.this.finish();
						}
					}, "", null, 
					new OnClickYesNoDialogInterface() 
					{
						@Override
						public void returnDialog(Dialog myDialog) 
						{
							TaskProcess.this.myDialog = myDialog;
							
							TaskProcess.this.myDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface arg0) {
									A2_login_activate_online.this.finish();
								}
							});
						}
					});
				}
				else if(r2.getResultID().equals("1"))
				{
					// Show waring
					NOTE.creatMsgBoxYesNo1(A2_login_activate_online.this, "", r2.getResultDescription(),
					"OK", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.cancel();
						}
					}, "", null, 
					new OnClickYesNoDialogInterface() {
						@Override
						public void returnDialog(Dialog myDialog) {
							TaskProcess.this.myDialog = myDialog;
					}});
				}
			}
			
		}
	}

}
