/*
 * Shows the customer's saved payment-history entries in a list, loads them from a web service on
 * start, and lets the user tick entries to delete, open one for editing or add a new one. A
 * background task receives an integer operation code, builds that operation's request and calls
 * Connect.WebService. It prefixes the reply with the code and a U+FFFD separator so that
 * onPostExecute can route it. The loaded profile is kept on the MyApp application object, and
 * LoadData, the delete request and onClickEditItem all index its payment list by row position.
 * isBusy keeps a second add/edit screen from opening, and the delete button is enabled only while
 * the adapter reports ticked rows.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Payment_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Payment_History extends A0_Activity_Setting implements View.OnClickListener{
	private ListView lsvPaymentHistory;
	private ArrayList<PaymentHistory> arrPayment = new ArrayList<PaymentHistory>();
	
	private TextView tvTitle;
	private Button btnBack,btnAddNew,btnDelete;
	private Adapter_Profile_Payment_History adapter;
	
	/**
	 * These operation codes are passed to TaskProcess.execute and echoed back before the
	 * separator; the task handles 0, 1, 4 and 5, while 2 and 3 are used only as request codes for
	 * startActivityForResult.
	 */
	private int LOAD_PROFILE = 0;
	private int DELETE_PAYMENT = 1;
	private int DELETE_PAYMENT_EN = 4;
	private int EDIT_PAYMENT = 2;
	private int ADD_PAYMENT = 3;
	private int LOAD_PROFILE_EN = 5;
	/**
	 * isBusy is set when an add/edit screen is launched and is cleared in onActivityResult, when
	 * the pay method is refused, or when the delete dialog is dismissed with NO or cancelled.
	 */
	private boolean isBusy = false; 
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_payment_history);		
		//khong hien thi ban phim
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getComponent();
		// The screen starts with the encrypted profile load, and the list stays empty until that
		// reply reaches LoadData.
		new TaskProcess().execute(LOAD_PROFILE_EN);
	}
	
	//them ham noi lam viec (AsyncTask)
		private class TaskProcess extends AsyncTask<Integer, String, String> {
			private MyProcessBar ProgressBar;
			@Override
			protected void onPreExecute() {
				// Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, and
				// onCancelled dismisses the progress bar created just below.
				if (!NOTE.isNetworkAvailable(A5_Profile_Payment_History.this)) {
					this.cancel(true);
				}
				ProgressBar = new MyProcessBar(A5_Profile_Payment_History.this,
						android.R.style.Theme_Translucent_NoTitleBar);
				ProgressBar.setCancelable(true);
				ProgressBar.show();
			}

			@Override
			protected void onCancelled() {
				ProgressBar.dismiss();
				this.cancel(true);
				MyLog.w("TASK CANCEL", "Error ............................");
			}

			// ham nay se chay ngay sau ham execute
			@Override
			protected String doInBackground(Integer... params) {
				// The session values are read from MyApp on every run, so each request uses the
				// current login.
				MyApp app = (MyApp) getApplicationContext();
				String sUIUD = app.getsUIUD();
				String sUserID = app.getsUserID();
				String sCustomerID = app.getsCustomerID();
				String URL = app.getURL(A5_Profile_Payment_History.this);
				HashMap<String, String> Request = new HashMap<String, String>();
				String RPCMETHOD = "";
				if (params[0] == LOAD_PROFILE) {					
					Request.put("sUIUD", sUIUD);
					Request.put("sUserID", sUserID);
					Request.put("sCustomerID", sCustomerID);
					RPCMETHOD = "getCustomerProfileOnPhone";
				}
				else if(params[0] == LOAD_PROFILE_EN)
				{
					// With customer C, UIUD U and user S, the text before encryption is
					// "C[[ENCRYPT]]U[[ENCRYPT]]S[[ENCRYPT]]"; the customer ID comes first here,
					// unlike the key order of the plain LOAD_PROFILE map.
					String str = "";
					str = sCustomerID + "[[ENCRYPT]]";
					str +=  sUIUD + "[[ENCRYPT]]";
					str +=  sUserID + "[[ENCRYPT]]";
					str = NOTE.encryptEN(str);
					Request.put("TokenizedParams", "102_" + str);
					RPCMETHOD = "getCustomerProfileOnPhoneEN";
				}
				
				else if(params[0] == DELETE_PAYMENT) 
				{
					// Ticked positions index the MyApp profile's payment list, so ticked rows 0
					// and 2 with keys 11 and 15 build "11,15,", and the substring drops the
					// trailing comma to give "11,15".
					String sID = "";
					ArrayList<Integer> listitem = adapter.getListItemDelete();
					for(int i = 0; i < listitem.size(); i++)
					{
						sID += app.getProfile().getArrPaymentHistory().get(listitem.get(i)).getAcctHistKey() + ",";
					}					
					sID = sID.substring(0, sID.length() - 1);
					Request.put("sUIUD", sUIUD);
					Request.put("sUserID", sUserID);
					Request.put("sID", sID);
					Request.put("sRequestType", "CUSTACCTHISTDELETE");
					Request.put("sData", "");
					RPCMETHOD = "processCustomerData";
				}
				else if(params[0] == DELETE_PAYMENT_EN) 
				{
					String sID = "";
					ArrayList<Integer> listitem = adapter.getListItemDelete();
					for(int i = 0; i < listitem.size(); i++)
					{
						sID += app.getProfile().getArrPaymentHistory().get(listitem.get(i)).getAcctHistKey() + ",";
					}					
					sID = sID.substring(0, sID.length() - 1);
					// The fields go in the same order as the plain request's keys: UIUD, user,
					// IDs, request type and an empty data field. Each field is followed by the
					// separator.
					String str = "";
					str = sUIUD + "[[ENCRYPT]]";
					str +=  sUserID + "[[ENCRYPT]]";
					str +=  sID + "[[ENCRYPT]]";
					str +=  "CUSTACCTHISTDELETE" + "[[ENCRYPT]]";
					str +=  "[[ENCRYPT]]";
					str = NOTE.encryptEN(str);
					Request.put("TokenizedParams", "102_" + str);
					RPCMETHOD = "processCustomerDataEN";
				}
				//Connect mang
				String soapResult = Connect.WebService(URL, RPCMETHOD,
						Request);
				return params[0] + "\ufffd" + soapResult;
			}

			@Override
			protected void onProgressUpdate(String... values) {

			}

			// ham nay se chay sau khi ham xu ly o doInBackground hoan tat
			@Override
			protected void onPostExecute(String results) {
				ProgressBar.dismiss();
				try {
					String[] separated = results.split("\ufffd");
					if (separated.length > 1) {
						if (separated[1].equals("")) {
							return;
						} else if (separated[0].equals("" + LOAD_PROFILE)) {
							MyApp app = (MyApp) getApplicationContext();
							// Both profile loads replace the profile on MyApp, and LoadData then
							// rebuilds the list from it.
							app.setProfile(Parse.Profile(separated[1]));
							LoadData();
						}
						else if (separated[0].equals("" + LOAD_PROFILE_EN)) {
							MyApp app = (MyApp) getApplicationContext();
							app.setProfile(Parse.Profile(separated[1]));
							LoadData();
						}
						else if (separated[0].equals("" + DELETE_PAYMENT)) {
							ResultObject result = pull_parse.parserProfilePaymentMessage(separated[1]);
							// Result ID 0 triggers a fresh encrypted profile load, so the deleted
							// rows disappear and a new adapter starts with nothing ticked; any
							// other ID shows the server's description.
							if(result.getResultID() == 0)
							{
								new TaskProcess().execute(LOAD_PROFILE_EN);
								NOTE.creatMsgBox(A5_Profile_Payment_History.this, "", "Successfully Deleted!", "OK");
							}
							else
							{
								NOTE.creatMsgBox(A5_Profile_Payment_History.this, "Error", result.getResultDes(), "OK");
							}
							
						}
						else if (separated[0].equals("" + DELETE_PAYMENT_EN)) {
							ResultObject result = pull_parse.parserProfilePaymentMessage(separated[1]);
							if(result.getResultID() == 0)
							{
								new TaskProcess().execute(LOAD_PROFILE_EN);
								NOTE.creatMsgBox(A5_Profile_Payment_History.this, "", "Successfully Deleted!", "OK");
							}
							else
							{
								NOTE.creatMsgBox(A5_Profile_Payment_History.this, "Error", result.getResultDes(), "OK");
							}
							
						}
					}

				} catch (Exception ex) {
					// co loi xay ra khi lay Thong tin
					MyLog.e("error :", ex.toString());
				}
			}
		}
		
		private void LoadData()
		{
			
			MyApp app = (MyApp) getApplicationContext();
			Profile profile = app.getProfile();
			// A null payment list leaves arrPayment as it was, which is the empty initial list on
			// the first load.
			if(profile.getArrPaymentHistory() != null)
				arrPayment = profile.getArrPaymentHistory();			
			// A new adapter is created on every load, which also resets the ticked-row selection
			// that the delete request reads.
			adapter = new Adapter_Profile_Payment_History(A5_Profile_Payment_History.this, R.layout.a5_profile_payment_history_item, arrPayment);
			lsvPaymentHistory.setAdapter(adapter);
		}
	
	
	private void getComponent() {
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		btn_bottom_2.setVisibility(View.INVISIBLE);
		btn_bottom_4.setVisibility(View.GONE);
		
		Button btn_top_1 = (Button) findViewById(R.id.btn_top_1);
		btn_top_1.setVisibility(View.INVISIBLE);
		// The top-right button becomes the trash button and stays disabled until onClickShowDelete
		// finds at least one ticked row.
		btnDelete = (Button) findViewById(R.id.btn_top_2);
		btnDelete.setVisibility(View.VISIBLE);
		btnDelete.setBackgroundResource(R.drawable.btn_trash);
		btnDelete.setEnabled(false);
		btnDelete.setText("");
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Payment History");

		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnAddNew = (Button) findViewById(R.id.btn_bottom_3);	
		btnAddNew.setText("Add New");
		btnAddNew.setBackgroundResource(R.drawable.button_blue_light);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, .0f);
		btnAddNew.setLayoutParams(buttonLayoutParams);
		
		btnBack.setOnClickListener(this);
		btnAddNew.setOnClickListener(this);
		btnDelete.setOnClickListener(this);

		lsvPaymentHistory = (ListView) findViewById(R.id.lsvPaymentHistory);
		// Row taps are ignored here; editing and ticking go through onClickEditItem and
		// onClickShowDelete, which read the row position from the clicked view's tag.
		lsvPaymentHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			}
		});
		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnAddNew);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from add/edit clears isBusy. RESULT_OK re-reads the list from the MyApp
		// profile without a network request. Result code 1 closes this screen too and passes 1 on
		// to this screen's caller.
		isBusy = false;
		if(resultCode == RESULT_OK)
		{
			btnDelete.setEnabled(false);
			LoadData();
		}
		else if(resultCode == 1)
		{
			setResult(1);
			finish();
		}
	}
	
	public void onClick(View v) {
		if(v == btnBack)
		{
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		if(!NOTE.isNetworkAvailable(A5_Profile_Payment_History.this))
			return;
		if(v == btnAddNew)
		{
			if(!isBusy)
			{
				isBusy = true;
				Intent intent = new Intent();
				intent.setClass(v.getContext(), A5_Profile_Payment_Add_Edit.class);
				startActivityForResult(intent, ADD_PAYMENT);
			}
		}
		else if(v == btnDelete)
		{
			NOTE.MsgBox_Chuan(A5_Profile_Payment_History.this, android.view.Gravity.CENTER, "Confirmation", android.view.Gravity.CENTER, "Continue to delete?", "NO","YES", new OnEventDialogInterface() {
				
				@Override
				public void returnDialong_ButtonLeftRight(final Dialog Dialog, Button btnLeft,
						Button btnRight) {
					Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						public void onCancel(DialogInterface dialog) {
							isBusy = false;						
						}
					});
					btnLeft.setOnClickListener(new View.OnClickListener() {						
						public void onClick(View v) {
							isBusy = false;
							Dialog.cancel();
						}
					});
					btnRight.setOnClickListener(new View.OnClickListener() {
						
						public void onClick(View v) {
							btnDelete.setEnabled(false);
							new TaskProcess().execute(DELETE_PAYMENT_EN);
							Dialog.cancel();
						}
					});
				}
			});
		}
	}
	
	public void onClickShowDelete(View v) {
		if(!NOTE.isNetworkAvailable(A5_Profile_Payment_History.this))
			return;
		// The checkbox tag holds the row position. After adapter.showButtonDelete, the trash
		// button is enabled exactly when the adapter's ticked list is non-empty.
		int pos = Integer.valueOf(((CheckBox)v).getTag().toString());
		adapter.showButtonDelete(pos);
		if(adapter.getListItemDelete().size() > 0)
			btnDelete.setEnabled(true);
		else
			btnDelete.setEnabled(false);
	}
	
	public void onClickEditItem(View v) {
		if(!NOTE.isNetworkAvailable(A5_Profile_Payment_History.this))
			return;
		if(!isBusy)
		{
			isBusy = true;
			MyApp app = (MyApp) getApplicationContext();
			// The FrameLayout tag holds the row position, which is also sent as "Position" so the
			// edit screen can address the same entry in the MyApp profile.
			int pos = Integer.valueOf((((FrameLayout)v).getTag().toString()));
			String paymethod = app.getProfile().getArrPaymentHistory().get(pos).getPayMethod();
			// If NOTE.checkPaymethodRestriction rejects the entry's pay method, isBusy is reset so
			// the user can try another row.
			if(!NOTE.checkPaymethodRestriction(A5_Profile_Payment_History.this,
				paymethod))
			{
				isBusy = false;
				return;
			}			
			Intent intent = new Intent();
			intent.putExtra("isEdit", true);
			intent.putExtra("Position", pos);
			intent.setClass(v.getContext(), A5_Profile_Payment_Add_Edit.class);
			startActivityForResult(intent, EDIT_PAYMENT);
		}
	}
	
}
