/*
 * Shows the stored profile's user name, password, hint and source choice, lets the user toggle an
 * edit mode, and returns edits to the caller as a delimited string. onStart wires the views once
 * and fills them from the application's shared Profile. The bottom-left button validates the form,
 * compares it with that Profile, writes changes back into it and finishes with RESULT_OK or
 * RESULT_CANCELED. Tapping the source field in edit mode opens a wheel dialog, first fetching the
 * list from a web service when arrAnswer is not loaded. The dialog passes its pick back through
 * the picker button's tag, which the cancel listener reads.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Source;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U003_Wheel_String;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class A5_Profile_Login extends A0_Activity_Setting implements OnClickListener {
	private Button btnBack;
	private Button btnDoneEdit;
	private Button btnSelectedPicker;

	private EditText edtUserName, edtPassword,edtVerifyPass,edtHint,edtQuestion;
	private TextView tvTitle;
	private boolean isAnimationChange = false;
	private boolean isEdit = false;
	/**
	 * Source list from the last successful fetch; null until a load task succeeds, and reused for
	 * later dialogs after that.
	 */
	private ArrayList<Source> arrAnswer;
	/**
	 * sDataLoginInfo holds the serialized result handed back on exit; sNote holds the message of
	 * the last failed validation, shown in the error box.
	 */
	private String sDataLoginInfo = "", sNote;
	/**
	 * QUESTIONS is a marker value for isSELECTEDTYPE, set while the source dialog is open so the
	 * cancel listener knows which field to fill; 0 means no dialog is pending.
	 */
	private int QUESTIONS = 11,isSELECTEDTYPE=0;
	/**
	 * Stops a second source dialog from opening before the first one is cancelled.
	 */
	private boolean isOpenedPopup;
	private LinearLayout linearHowDidYou;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// [3] Remove tittleBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// [4] Set Layout control Activity
		setContentView(R.layout.a5_profile_login);
		// [3] Keep the on-screen keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// [6] Show Animation when move out of Activity
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// [6] Call methods -> Component, data
		if (edtUserName == null) {
			// edtUserName is null only before getComponent runs, so views are wired and filled on
			// the first onStart only, not on each return from another activity.
			getComponent();
			LoadData();
		}
	}

	private void LoadData() {
		MyApp app = (MyApp) getApplicationContext();
		Profile pf = app.getProfile();
		if (pf != null) {
			// Fields are filled only when a user name is stored; the verify box is preset to the
			// stored password so an untouched form passes the match check.
			if (!pf.getUserName().equals("")) {
				edtUserName.setText(pf.getUserName());
				edtPassword.setText(pf.getPassword());
				edtHint.setText(pf.getHint());
				edtVerifyPass.setText(pf.getPassword());
				
				edtQuestion.setText(pf.getHowdidyouhearaboutus());
			}
		}
		edtUserName.setHint("");
		edtPassword.setHint("");
		edtHint.setHint("");
		edtVerifyPass.setHint("");

		// The fifth character (index 4) of the allow-to-update option string decides the source
		// row; for example "00001" shows it, while "0000" (length 4) or "00000" hides it.
		if (app.getLoginP().getBookerProfileAllowToUpdateOption().length() > 4 &&
				app.getLoginP().getBookerProfileAllowToUpdateOption().substring(4, 5).equals("1")) {
			linearHowDidYou.setVisibility(View.VISIBLE);
		} else {
			linearHowDidYou.setVisibility(View.GONE);
		}
	}

	private void getComponent() {
		Button btn2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn4 = (Button) findViewById(R.id.btn_bottom_4);

		// The shared bottom and top bars keep only the back and edit buttons visible on this
		// screen.
		btn2.setVisibility(Button.INVISIBLE);
		btn3.setVisibility(Button.INVISIBLE);
		btn4.setVisibility(Button.INVISIBLE);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Login Info");

		btnBack = (Button) findViewById(R.id.btn_bottom_1);

		Button btn1 = (Button) findViewById(R.id.btn_top_1);
		btn1.setVisibility(Button.INVISIBLE);

		NOTE.setTextFont(this, Color.BLACK, btnBack);

		linearHowDidYou =(LinearLayout)findViewById(R.id.linearHowDidYou);
		
		btnDoneEdit = (Button) findViewById(R.id.btn_top_2);
		btnDoneEdit.setVisibility(Button.VISIBLE);
		
		btnSelectedPicker =(Button)findViewById(R.id.btnSelectedPicker);
		// The picker's tag carries the dialog result; null means nothing has been picked yet.
		btnSelectedPicker.setTag(null);
		
		edtUserName = (EditText) findViewById(R.id.edtUserName);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		edtVerifyPass = (EditText) findViewById(R.id.edtVerifyPass);
		edtHint = (EditText) findViewById(R.id.edtHint);
		edtQuestion = (EditText) findViewById(R.id.edtQuestion);
		

		NOTE.setTextFont(this, Color.BLACK, edtUserName, edtPassword,edtVerifyPass,edtHint,edtQuestion);

		btnBack.setOnClickListener(this);
		btnDoneEdit.setOnClickListener(this);
		// The source field cannot take focus (see setEnableUI), so a tap on it arrives here as a
		// click that opens the picker.
		edtQuestion.setOnClickListener(this);
		
		setEnableUI();
	}

	private void setEnableUI() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any open keyboard is dismissed on every mode switch, from each field in turn.
		imm.hideSoftInputFromWindow(edtUserName.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtPassword.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtVerifyPass.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtHint.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm.hideSoftInputFromWindow(edtQuestion.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		
		setEnable(isEdit);
		
		// The source field takes no focus or typing in either mode; its text changes only through
		// the picker.
		edtQuestion.setFocusableInTouchMode(false);
		edtQuestion.setFocusable(false);
		
	}

	private void setEnable(boolean b) {
		if (b) {
			btnDoneEdit.setBackgroundResource(R.drawable.button_blue);
			// In edit mode the source field gets a right-side drawable; outside it, that drawable
			// is removed.
			edtQuestion.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.coner_normal_right_3,0);
		} else {
			btnDoneEdit.setBackgroundResource(R.drawable.button_black);
			edtQuestion.setCompoundDrawablesWithIntrinsicBounds(0,0, 0,0);
		}
		btnDoneEdit.setText(b ? "Done" : "Edit");
		
		// The user name stays disabled in both modes; only password, verify and hint follow the
		// edit flag.
		edtUserName.setEnabled(false);
		edtPassword.setEnabled(b);
		edtVerifyPass.setEnabled(b);
		edtHint.setEnabled(b);
		
	}

	@Override
	protected void onRestart() {
		// [6] Call Method super
		super.onRestart();
		// [6] Show Animation when move into Activity
		// 2 mode : Left->Right(flag=true) // Right->Left(flag=false)
		if (isAnimationChange) {
			// The first restart uses RightToCenter and sets isAnimationChange, so every later
			// restart uses LeftToCenter.
			getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
		} else {
			getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
			isAnimationChange = true;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			// Back validates first and, on failure, keeps the activity open and shows sNote. When
			// valid, it returns RESULT_OK with data only if some field differs from the stored
			// Profile, else RESULT_CANCELED.
			boolean check = false;
			if(ValidateDataFromUI()){
				check=checkDataChange();
				if (check) {
					createDataContactInfo();
					// The launching intent is reused as the result, carrying the string under
					// sSaveData and the changed flag under sTrue.
					Intent data = getIntent();
					data.putExtra("sSaveData", sDataLoginInfo);
					data.putExtra("sTrue", check);
					setResult(Activity.RESULT_OK, data);// set result code and bundle data for response to callback
					OnFinishActivity();
				} else {
					setResult(Activity.RESULT_CANCELED);// set result code when not save
					OnFinishActivity();
				}
			}else{
				NOTE.creatMsgBox(this,"Error", sNote, "OK");
			}
			// Leaving edit mode on back drops the keyboard and locks the fields again.
			if (btnDoneEdit.getText().equals("Done")) {
				isEdit = false;
				setEnableUI();
			}
		}
		//check net work 
		if(!NOTE.isNetworkAvailable(this)){
			// Edit toggling and the source picker need a network connection; without one, these
			// clicks do nothing.
			return;
		}
		if(v==btnDoneEdit){
			isEdit = !isEdit;
			setEnableUI();
		}else if (v==edtQuestion) {
			if(isEdit){
				// A cached list with more than one entry opens the dialog at once; otherwise the
				// task fetches the list and opens the dialog when it succeeds.
				if(CheckArrayDataQuestion()){
					createPopUpSelectQuestion();
				}else{
					this.new TaskLoadQuestionEN().execute();
				}
			}
		}
	}

	private void createDataContactInfo() {
		MyApp app = (MyApp) getApplicationContext();
		Profile pf = app.getProfile();
		// Writes the form into the shared Profile, so a later checkDataChange sees no difference
		// until the fields are edited again.
		pf.setUserName(edtUserName.getText().toString());
		pf.setPassword(edtPassword.getText().toString());
		pf.setHint(edtHint.getText().toString());
		pf.setHowdidyouhearaboutus(edtQuestion.getText().toString());
		
		if (pf != null) {
			if (!pf.getUserName().equals("")) {
				edtUserName.setText(pf.getUserName());
				edtPassword.setText(pf.getPassword());
				edtHint.setText(pf.getHint());
				edtVerifyPass.setText(pf.getPassword());
				
				edtQuestion.setText(pf.getHowdidyouhearaboutus());
			}
		}
		
		// Pairs are key[=]value joined by [!], e.g.
		// UserName[=]u1[!]Password[=]pw[!]SecurityQA[=]h[!]Source[=]Radio; the verify field is not
		// sent.
		sDataLoginInfo = "UserName" + "[=]" + edtUserName.getText().toString() + "[!]" + "Password" + "[=]"
				+ edtPassword.getText().toString() 
				+ "[!]" + "SecurityQA" + "[=]"+ edtHint.getText().toString()
				+ "[!]" + "Source" + "[=]"+ edtQuestion.getText().toString();
	}
	
	/**
	 * Checks in order and stops at the first failure, storing its message in sNote: user name,
	 * password and verify must be non-empty, then password must equal verify. Whitespace-only
	 * values pass.
	 */
	private boolean ValidateDataFromUI() {
		if (!edtUserName.getText().toString().equals("")) {
		} else {
			sNote = "The User Name cannot be empty!";
			return false;
		}
		String sPassword = edtPassword.getText().toString();
		if (!sPassword.equals("")) {
		} else {
			sNote = "The Password cannot be empty!";
			return false;
		}
		String sConfirPassword = edtVerifyPass.getText().toString();
		if (!sConfirPassword.equals("")) {
		} else {
			sNote = "The Verify Password cannot be empty!";
			return false;
		}
		if(!sPassword.equals(sConfirPassword)){
			sNote = "The passwords are not matched!";
			return false;
		}
		return true;
	}
	
	/**
	 * Compares each field exactly, case-sensitive, with the stored Profile and returns true at the
	 * first difference; the verify field is compared with the stored password.
	 */
	private boolean checkDataChange() {
		MyApp app = (MyApp) getApplicationContext();
		Profile ft = app.getProfile();
		if (!ft.getUserName().equals(edtUserName.getText().toString())){
			return true;
		}
		if (!ft.getPassword().equals(edtPassword.getText().toString())){
			return true;
		}
		if (!ft.getPassword().equals(edtVerifyPass.getText().toString())){
			return true;
		}
		if (!ft.getHint().equals(edtHint.getText().toString())){
			return true;
		}
		if (!ft.getHowdidyouhearaboutus().equals(edtQuestion.getText().toString())){
			return true;
		}
		return false;
	}
	
	private boolean CheckArrayDataQuestion() {
		// A list of size 0 or 1 counts as not loaded, so the next tap fetches it again.
		if (arrAnswer == null) {
			return false;
		} else if (arrAnswer.size() > 1) {
			return true;
		}
		return false;
	}
	
	private void OnFinishActivity(){
		finish();
	}
	
	private void createPopUpSelectQuestion(){
		if(!isOpenedPopup){
			isOpenedPopup=true;
			// Marks which field the dialog's result belongs to; the cancel listener reads this and
			// resets it to 0.
			isSELECTEDTYPE=QUESTIONS;
			// The current source text preselects the matching wheel row.
			DialogArrayList1(this,"Source", btnSelectedPicker, arrAnswer, EventPopupCancel, edtQuestion.getText().toString());
		}
	}
	
	/**
	 * Runs whenever the dialog is cancelled, including from its Back button. It copies the picked
	 * Source into the field, stores that Source's position in the field's hint, then clears the
	 * tag and the type marker for the next open.
	 */
	private OnCancelListener EventPopupCancel = new DialogInterface.OnCancelListener() {
		public void onCancel(DialogInterface dialog) {
			isOpenedPopup = false;
			if (btnSelectedPicker.getTag() != null) {
				try {
					if (isSELECTEDTYPE==QUESTIONS) {
						// If the tag is still a String because no list entry matched, this cast
						// throws and the exception is only logged, leaving the field unchanged.
						Source tp = (Source) btnSelectedPicker.getTag();
						edtQuestion.setText(tp.getSource());
						edtQuestion.setHint("" + tp.getPos());
					}
				} catch (Exception ex) {
					MyLog.w("Cancel Dialog Profile Login", ex.toString());
				}
			}
			btnSelectedPicker.setTag(null);
			isSELECTEDTYPE=0;
		}
	};
	
	/**
	 * Builds a dialog holding a wheel of DataInput's source names, with viewNeedGetData handed to
	 * the wheel builder. Back reads that view's tag as the chosen name, swaps it for the matching
	 * Source object, then cancels the dialog so OnCancelPopupListener handles the result.
	 */
	public void DialogArrayList1(Context con, final String sTitle, final View viewNeedGetData, final ArrayList<Source> DataInput, OnCancelListener OnCancelPopupListener, String selectItem) {
		final Dialog dialog = new Dialog(con, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list);
		// Slide in from the right
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// /Set Title
		TextView lblTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		lblTitle.setText(sTitle);
		// Set Button Back
		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		// /Set Button Done
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		// /Hide Button Done
		btnDone.setVisibility(Button.INVISIBLE);

		// Add View
		LinearLayout linearWhell = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		final String data[] = new String[DataInput.size()];
		// Defaults to the first row; when names repeat, the last match wins.
		int seleced = 0;
		for (int i = 0; i < DataInput.size(); i++) {
			data[i] = DataInput.get(i).getSource();

			if(selectItem.equals(DataInput.get(i).getSource())){
				seleced=i;
			}
		}
		View dataPicker = U003_Wheel_String.StringData(con, data, viewNeedGetData, seleced);
		linearWhell.addView(dataPicker);

		// (ClickOnButton)Back: store the picked Source as the tag, then close

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (v.getId() == R.id.btnBack) {
					String str = (String) viewNeedGetData.getTag();
					if (str != null) {
						// If several entries share the chosen name, the last one becomes the tag.
						for (int i = 0; i < DataInput.size(); i++) {
							if (str.equals(DataInput.get(i).getSource())) {
								viewNeedGetData.setTag(DataInput.get(i));
							}
						}
					}
					// cancel rather than dismiss, so the cancel listener runs and reads the tag.
					dialog.cancel();
				}
			}
		});

		dialog.setOnCancelListener(OnCancelPopupListener);
		dialog.show();

	}
	
	/**
	 * Fetches the source list off the UI thread, stores it in arrAnswer, sets the source field's
	 * hint to the position of the entry matching its current text, then opens the picker.
	 */
	public class TaskLoadQuestionEN extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A5_Profile_Login.this)) {
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Login.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onProgressUpdate(String... str) {
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String ret = "";
			
			MyApp app = (MyApp) getApplicationContext();
			String suid = app.getsUIUD();
			String suserId = app.getsUserID();
			
			String sUrl = app.getURL(A5_Profile_Login.this);
			
			String sParm = "";
			// Values are joined with [[ENCRYPT]] as separator, ending with an empty field; the
			// whole string is encrypted and prefixed with 102_ under TokenizedParams.
			sParm = suid + "[[ENCRYPT]]";
			sParm += "SOURCE" + "[[ENCRYPT]]";
			sParm += suserId +"[[ENCRYPT]]";
			sParm += "[[ENCRYPT]]";
			
			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("TokenizedParams", 102 + "_" + NOTE.encryptEN(sParm));
			ret = "Question" + "\uFFFD"
					+ Connect.WebService(sUrl, "getDataListForEN", params1);
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			String[] b = result.split("\uFFFD");

			// An empty or blank reply leaves no usable second part and is shown as a time-out
			// toast.
			if (b.length > 1 && !b[1].trim().equals("")) {
				String data = b[1];
				arrAnswer = pull_parse.parserQuestion(data);
				// A null or empty parse result returns without opening a dialog.
				if (arrAnswer == null || arrAnswer.size() <= 0) {
					return;
				} else {
					for (Source hi : arrAnswer) {
						if(hi.getSource().equals(edtQuestion.getText().toString())){
							edtQuestion.setHint(""+hi.getPos());
						}
					}
					createPopUpSelectQuestion();
				}
			} else {
				Toast.makeText(A5_Profile_Login.this, "Request Time Out.", Toast.LENGTH_LONG)
						.show();
			}

		}
	}
	
	/**
	 * Same flow as TaskLoadQuestionEN, but sends the three values as plain form fields to
	 * getDataListFor instead of one encrypted token.
	 */
	public class TaskLoadQuestion extends
			AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A5_Profile_Login.this)) {
				this.cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Login.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onProgressUpdate(String... str) {
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String ret = "";

			MyApp application = (MyApp) getApplicationContext();
			String suid = application.getsUIUD();
			String suserId =  application.getsUserID();
			String sUrl = application.getURL(A5_Profile_Login.this);

			Map<String, String> params1 = new HashMap<String, String>();
			params1.put("sUIUD ", suid);
			params1.put("sRequestType", "SOURCE");
			params1.put("sUserID", suserId);

			ret = "Question" + "\uFFFD"
					+ Connect.WebService(sUrl, "getDataListFor", params1);
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			String[] b = result.split("\uFFFD");

			if (b.length > 1 && !b[1].trim().equals("")) {
				String data = b[1];
				arrAnswer = pull_parse.parserQuestion(data);
				if (arrAnswer == null || arrAnswer.size() <= 0) {
					return;
				} else {
					for (Source hi : arrAnswer) {
						if(hi.getSource().equals(edtQuestion.getText().toString())){
							edtQuestion.setHint(""+hi.getPos());
						}
					}
					createPopUpSelectQuestion();
				}
			} else {
				Toast.makeText(A5_Profile_Login.this, "Request Time Out.", Toast.LENGTH_LONG)
						.show();
			}

		}
	}
}
