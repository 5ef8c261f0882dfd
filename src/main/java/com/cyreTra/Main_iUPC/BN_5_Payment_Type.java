/*
 * Lets the user pick a saved payment method for a booking and hands the choice back to the
 * activity that started it. On start it reads a flag from the launching intent and takes the
 * payment history from the profile held in the application object. If no profile is held yet, a
 * background task fetches one from the web service, stores it in the application object and then
 * fills the list. Tapping a row that passes the pay-method restriction check returns that row's
 * fields and position with RESULT_OK, and the new-card button returns position -1 instead. Back
 * and Summary finish with other result codes, and Cancel opens the cancel-order dialog.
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

import com.cyreTra.Adapter.BN_Adapter_Payment_History;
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

public class BN_5_Payment_Type extends A0_Activity_Setting implements
		OnClickListener {

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;

	private Button btnNewCreditCard;

	private ListView lvPaymentHistory;

	private BN_Adapter_Payment_History adapter;

	private ArrayList<PaymentHistory> arrPaymentHistory;

	/**
	 * Request codes passed to TaskProcess and echoed at the front of its result string, so
	 * onPostExecute can tell which reply it holds.
	 */
	private int LOAD_PROFILE = 1, LOAD_PROFILE_EN = 2;

	private int BookType;

	/**
	 * Read from the launching intent, copied into every RESULT_OK intent, and used by
	 * onBackPressed to choose the result code.
	 */
	private boolean isNoPaymentDefault;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_5_payment_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// getComponent must run before Load_Data, because initDataForListView needs
		// lvPaymentHistory already bound.
		getComponent();

		getIntentData();
		Load_Data();
	}

	private void getIntentData() {
		isNoPaymentDefault = getIntent().getBooleanExtra("isNoPaymentDefault",
				false);
	}

	private void Load_Data() {
		MyApp appState = ((MyApp) getApplicationContext());
		BookType = appState.getBookType();
		// With no cached profile the list stays empty until the background request returns and
		// onPostExecute builds the adapter.
		if (appState.getProfile() == null) {
			new TaskProcess().execute(LOAD_PROFILE_EN);
		} else {
			arrPaymentHistory = appState.getProfile().getArrPaymentHistory();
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

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_);

		btnNext_.setEnabled(false);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		btnNewCreditCard = (Button) findViewById(R.id.btnNewCreditCard);
		btnNewCreditCard.setOnClickListener(this);

		lvPaymentHistory = (ListView) findViewById(R.id.lvPaymentHistory);
		lvPaymentHistory.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The row is marked as selected even when the restriction check below fails, and
				// in that case the screen stays open.
				adapter.setItemSelected(position);

				// The position indexes arrPaymentHistory, the same list the adapter was built
				// from, so each row matches its entry.
				if (NOTE.checkPaymethodRestriction(BN_5_Payment_Type.this,
						arrPaymentHistory.get(position).getPayMethod())) {

					Intent intent = new Intent();

					// A saved row sends a position of 0 or more, while the new-card button sends
					// -1, which lets the caller tell the two apart.
					intent.putExtra("Pos", position);
					
					intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);

					intent.putExtra("AcctName", arrPaymentHistory.get(position)
							.getAcctName());
					intent.putExtra("CustomerAcct",
							arrPaymentHistory.get(position).getCustomerAcct());
					intent.putExtra("Card_Street",
							arrPaymentHistory.get(position).getCard_Street());
					intent.putExtra("PayType", arrPaymentHistory.get(position)
							.getPayType());
					intent.putExtra("Card_ExpDt",
							arrPaymentHistory.get(position).getCard_ExpDt());
					intent.putExtra("Card_zip",
							arrPaymentHistory.get(position).getCard_zip());
					intent.putExtra("PayMethod", arrPaymentHistory
							.get(position).getPayMethod());
					intent.putExtra("CVV",
							arrPaymentHistory.get(position).getCVV());
					intent.putExtra("GroupName", arrPaymentHistory.get(position).getGroupName());

					setResult(RESULT_OK, intent);

					finish();

				}

			}
		});
	}

	@Override
	public void onBackPressed() {

		// The adapter is null when the profile has not loaded yet, so the selection is cleared
		// only after a list was built.
		if (adapter != null)
			adapter.clearSelect();

		// The result is 1 when no default payment exists, the same code Summary returns; otherwise
		// it is NOTE.RESULT_BACK_ONLY.
		if (isNoPaymentDefault) {

			setResult(1);
			finish();

		} else {

			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		}

	}

	@Override
	public void onClick(View v) {

		if (v == btnBack_) {

			onBackPressed();

		} else if (v == btnNext_) {

		} else if (v == btnSummary_) {

			MyApp appState = ((MyApp) getApplicationContext());
			// Summary first records in the application object that a payment is present, then
			// returns 1.
			appState.setHavePayment(true);
			setResult(1);
			finish();

		} else if (v == btnCancel_Order_) {

			NOTE.DialogCancelOrder_VOD(this, BookType);

		} else if (v == btnNewCreditCard) {

			if (adapter != null)
				adapter.clearSelect();

			Intent intent = new Intent();
			intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
			intent.putExtra("Pos", -1);

			setResult(RESULT_OK, intent);
			finish();

		}

	}

	/**
	 * A new adapter is built on each call, so arrPaymentHistory must be assigned before this runs.
	 */
	private void initDataForListView() {

		adapter = new BN_Adapter_Payment_History(this,
				R.layout.bn_5_payment_type_item, arrPaymentHistory);
		lvPaymentHistory.setAdapter(adapter);

	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {

			// A cancelled task is routed to onCancelled, which dismisses the progress bar shown
			// below.
			if (!NOTE.isNetworkAvailable(BN_5_Payment_Type.this)) {

				cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_5_Payment_Type.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");

		}

		@Override
		protected String doInBackground(Integer... params) {

			MyApp appState = ((MyApp) getApplicationContext());
			String sUIUD = appState.getsUIUD();
			String sUserID = appState.getsUserID();
			String URL = appState.getURL(BN_5_Payment_Type.this);
			String sCustomerID = "" + appState.getLoginP().getCustomerID();

			HashMap<String, String> hmaps = new HashMap<String, String>();

			String METHOD = "";

			// LOAD_PROFILE sends the three values as separate parameters, while LOAD_PROFILE_EN
			// joins them into a single encrypted token.
			if (params[0] == LOAD_PROFILE) {

				hmaps.put("sCustomerID", sCustomerID);
				hmaps.put("sUIUD", sUIUD);
				hmaps.put("sUserID", sUserID);
				METHOD = "getCustomerProfileOnPhone";

			} else if (params[0] == LOAD_PROFILE_EN) {

				METHOD = "getCustomerProfileOnPhoneEN";

				// Each value is followed by the marker, giving
				// customerID[[ENCRYPT]]UIUD[[ENCRYPT]]userID[[ENCRYPT]], which is then encrypted
				// and prefixed with "102_".
				String TokenizedParams = sCustomerID + "[[ENCRYPT]]";
				TokenizedParams += sUIUD + "[[ENCRYPT]]";
				TokenizedParams += sUserID + "[[ENCRYPT]]";

				hmaps.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(TokenizedParams));

			}

			String response = Connect.WebService(URL, METHOD, hmaps);

			// request type and response, joined by a separator character
			return "" + params[0] + "\ufffd" + response;
		}

		@Override
		protected void onPostExecute(String result) {

			ProgressBar.dismiss();

			// A reply to LOAD_PROFILE_EN arrives as "2", the separator, then the body, which
			// splits into the code at index 0 and the body at index 1.
			String[] TempVal = result.split("\ufffd");

			// A missing or empty body skips both branches, which leaves the list empty and Next
			// disabled.
			if ((TempVal.length > 1) && (!TempVal[1].equals(""))) {

				if (TempVal[0].equals("" + LOAD_PROFILE)) {

					MyApp appState = ((MyApp) getApplicationContext());
					Profile profile = Parse.Profile(TempVal[1]);
					// The profile is stored before the list is built, so a later Load_Data reads
					// it from the application object without a network call.
					appState.setProfile(profile);
					// A failure while reading the history or building the adapter is only logged,
					// and the list stays unfilled.
					try {

						arrPaymentHistory = profile.getArrPaymentHistory();

						initDataForListView();

					} catch (Exception e) {
						MyLog.e("Error Parse", e.toString());
					}

				}
				if (TempVal[0].equals("" + LOAD_PROFILE_EN)) {

					MyApp appState = ((MyApp) getApplicationContext());
					Profile profile = Parse.Profile(TempVal[1]);
					appState.setProfile(profile);
					try {

						arrPaymentHistory = profile.getArrPaymentHistory();

						initDataForListView();

					} catch (Exception e) {
						MyLog.e("Error Parse", e.toString());
					}

				}
			}
		}

	}
}
