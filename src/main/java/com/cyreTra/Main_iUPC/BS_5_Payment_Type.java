/*
 * Shows the customer's saved payment entries so one can be chosen or a new card requested, and
 * reports the choice back through the activity result. The list comes from the profile cached on
 * MyApp; when none is cached, a TaskProcess fetches the profile, caches it on MyApp and then fills
 * the list. Tapping a row that passes NOTE.checkPaymethodRestriction returns RESULT_OK with that
 * entry's fields, and New Credit Card returns RESULT_OK with position -1. Back and Summary instead
 * return RESULT_CANCELED or 1.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Payment_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_5_Payment_Type extends A0_Activity_Setting implements OnClickListener{

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnNewCreditCard;
	private ListView lvPaymentHistory;
	
	/**
	 * Request codes. doInBackground prefixes its result with the code, so onPostExecute can tell
	 * which request finished.
	 */
	private int LOAD_PROFILE = 1;
	private int LOAD_PROFILE_EN = 2;
	
	private ArrayList<PaymentHistory> arrPaymentHistory;
	
	private Adapter_Payment_History adapter;
	private int BookType;
	
	/**
	 * Read from the launching intent. It is echoed into every RESULT_OK intent and chooses Back's
	 * result code.
	 */
	private boolean isNoPaymentDefault;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_5_payment_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getComponent();
		
		getIntentData();
		
		// Must run after getComponent, because initDataForListView sets the adapter on
		// lvPaymentHistory.
		Load_Data();
		
	}

	private void getIntentData() {
		isNoPaymentDefault = getIntent().getBooleanExtra("isNoPaymentDefault", false);
	}

	private void Load_Data() {
		MyApp myapp = (MyApp) getApplicationContext();
		BookType = myapp.getBookType();
		if (myapp.getProfile() == null) {
			new TaskProcess().execute(LOAD_PROFILE_EN);	
		} else {
			arrPaymentHistory = myapp.getProfile().getArrPaymentHistory();
			initDataForListView();
		}
		
		
	}
	
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Payment Type Selection");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		// Next stays disabled because tapping a row already finishes the screen with the
		// selection.
		btnNext_.setEnabled(false);
		
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		btnNewCreditCard = (Button) findViewById(R.id.btnNewCreditCard);
		btnNewCreditCard.setOnClickListener(this);
		
		lvPaymentHistory = (ListView) findViewById(R.id.lvPaymentHistory);
		lvPaymentHistory.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
				// The highlight is set before the restriction check, so a rejected row stays
				// marked while the screen remains open.
				adapter.setItemSelected(position);
				if (NOTE.checkPaymethodRestriction(BS_5_Payment_Type.this,
						arrPaymentHistory.get(position).getPayMethod())) {
					// The caller gets the tapped position plus each field of that entry.
					Intent iret = new Intent();
					iret.putExtra("Pos", position);
					iret.putExtra("isNoPaymentDefault", isNoPaymentDefault);
					iret.putExtra("AcctName", arrPaymentHistory.get(position)
							.getAcctName());
					iret.putExtra("CustomerAcct", arrPaymentHistory.get(position)
							.getCustomerAcct());
					iret.putExtra("Card_Street", arrPaymentHistory.get(position)
							.getCard_Street());
					iret.putExtra("PayType", arrPaymentHistory.get(position)
							.getPayType());
					iret.putExtra("Card_ExpDt", arrPaymentHistory.get(position)
							.getCard_ExpDt());
					iret.putExtra("Card_zip", arrPaymentHistory.get(position)
							.getCard_zip());
					iret.putExtra("PayMethod", arrPaymentHistory.get(position)
							.getPayMethod());
					iret.putExtra("CVV", arrPaymentHistory.get(position).getCVV());
					iret.putExtra("GroupName", arrPaymentHistory.get(position)
							.getGroupName());
					setResult(RESULT_OK, iret);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			// adapter is still null when the profile request has not finished.
			if (adapter != null) adapter.clearSelect();
			if (isNoPaymentDefault) {
				// 1 equals RESULT_FIRST_USER, a code separate from RESULT_OK (-1) and
				// RESULT_CANCELED (0).
				setResult(1);
				finish();
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if (v == btnNext_) {
			// Next is disabled on this screen
		} else if (v == btnSummary_) {
			((MyApp) getApplicationContext()).setHavePayment(true);
			// The MyApp payment flag is set before leaving with code 1.
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);	
		} else if (v == btnNewCreditCard) {
			if (adapter != null) adapter.clearSelect();
			Intent iret = new Intent();
			iret.putExtra("isNoPaymentDefault", isNoPaymentDefault);
			// Position -1 marks that no saved entry was chosen, because list positions start at 0.
			iret.putExtra("Pos", -1);
			setResult(RESULT_OK, iret);
			finish();
		}
	}
	
	private void initDataForListView() {
		
		// Rebuilt each time arrPaymentHistory is replaced, so the list shows the current profile's
		// entries.
		adapter = new Adapter_Payment_History(this, R.layout.bs_5_payment_type_item, arrPaymentHistory);
		lvPaymentHistory.setAdapter(adapter);
		
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		protected void onPreExecute() {
			// Cancelling here means AsyncTask calls onCancelled instead of onPostExecute, and
			// onCancelled dismisses the bar.
			if (!NOTE.isNetworkAvailable(BS_5_Payment_Type.this))
				cancel(true);
			ProgressBar = new MyProcessBar(BS_5_Payment_Type.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL",
					"Error ............................".toString());
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			MyApp myApp = (MyApp) getApplicationContext();
			String sUIUD = myApp.getsUIUD();
			String sUserID = myApp.getsUserID();
			String sUrl = myApp.getURL(BS_5_Payment_Type.this);
			String sCustID = myApp.getLoginP().getCustomerID() + "";
			HashMap<String, String> nameValuePairs = new HashMap<String, String>();
			String oper = "";
			if (params[0] == LOAD_PROFILE) {
				nameValuePairs.put("sCustomerID", sCustID);
				nameValuePairs.put("sUIUD", sUIUD);
				nameValuePairs.put("sUserID", sUserID);
				oper = "getCustomerProfileOnPhone";
			} else if (params[0] == LOAD_PROFILE_EN) {
				// Each value is followed by the [[ENCRYPT]] delimiter, e.g. customer 42 gives
				// "42[[ENCRYPT]]" followed by the UIUD and user ID in the same form. The whole
				// string is then encrypted and prefixed.
				String sParams = sCustID + "[[ENCRYPT]]";
				sParams += sUIUD + "[[ENCRYPT]]";
				sParams += sUserID + "[[ENCRYPT]]";
				nameValuePairs.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(sParams));
				oper = "getCustomerProfileOnPhoneEN";
			}
			return params[0] + "\ufffd"
					+ Connect.WebService(sUrl, oper, nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			// An empty response leaves only the code after split drops the trailing empty string,
			// so nothing is loaded and the list stays as it was.
			String[] aParams = result.split("\ufffd");
			if (aParams.length > 1) {
				if (!aParams[1].equals("")) {
					// Both branches cache the parsed profile on MyApp, so later openings skip the
					// network, and then build the list.
					if (aParams[0].equals(LOAD_PROFILE + "")) {
						MyApp myApp = (MyApp) getApplicationContext();
						Profile re;
						re = Parse.Profile(aParams[1]);
						myApp.setProfile(re);
						// A parse failure, such as a null profile, throws here and is only logged,
						// leaving the list empty.
						try {
							arrPaymentHistory = re.getArrPaymentHistory();
							initDataForListView();
							
						} catch (Exception e) {
							MyLog.e("Error Parse", e.toString());
						}
					} else if (aParams[0].equals(LOAD_PROFILE_EN
							+ "")) {
						MyApp myApp = (MyApp) getApplicationContext();
						Profile re;
						re = Parse.Profile(aParams[1]);
						myApp.setProfile(re);
						try {
							arrPaymentHistory = re.getArrPaymentHistory();
							initDataForListView();
						} catch (Exception e) {
							MyLog.e("Error Parse", e.toString());
						}
					}
				}
			}
		}

	}
	
}
