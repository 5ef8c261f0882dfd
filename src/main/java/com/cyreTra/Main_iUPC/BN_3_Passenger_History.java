/*
 * Shows the logged-in customer's passenger list, fetched from a web service, and returns the
 * chosen passenger to the calling screen. onCreate reads the passenger name passed in, wires the
 * views, then starts a TaskProcess. If the app holds no profile yet, that task loads the profile
 * first and its onPostExecute chains a second task for the list. Each task tags its reply with its
 * request code so onPostExecute can route it. A list entry matching the passed name is marked
 * selected before the adapter is built. The bottom buttons close the screen with different result
 * codes or open a cancel-order dialog.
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Passenger_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

public class BN_3_Passenger_History extends A0_Activity_Setting implements
		OnClickListener {

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private ListView lvPassenger;

	private BN_Adapter_Passenger_History adapter;
	private ArrayList<BS_PassengerHistory> arrCustomer;

	private int BookType;

	/**
	 * Request codes passed to TaskProcess and echoed back in its result. The plain pair sends
	 * named parameters and the EN pair sends one encrypted token; Load_Data starts only the EN
	 * codes.
	 */
	private int CUSTOMERLIST = 1;
	private int LOAD_PROFILE = 2;
	
	private int LOAD_PROFILE_EN = 4;
	private int CUSTOMERLIST_EN = 3;
	
	/**
	 * Name used to preselect a matching row; null or empty means nothing is preselected.
	 */
	private String PassengerName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_history);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Kept for the cancel-order dialog opened from onClick.
		BookType = ((MyApp) getApplicationContext()).getBookType();

		// getIntentData runs before Load_Data because the task's result handler reads
		// PassengerName, and getCompoment must run before Load_Data, which configures lvPassenger.
		getIntentData();
		getCompoment();
		Load_Data();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Drops the list and adapter references once the screen is destroyed.
		adapter = null;
		arrCustomer = null;
		lvPassenger.setAdapter(null);

		finish();
	}

	private void getCompoment() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Passengers");

		lvPassenger = (ListView) findViewById(R.id.lvPassenger);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		NOTE.setTextFont(BN_3_Passenger_History.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		lvPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View view, int position, long id) {
				// Only marks the row in the adapter; the Next button reads that selection back.
				adapter.setSelectedItem(position);
			}
		});
	}

	private void getIntentData() {
		PassengerName = getIntent().getStringExtra("PassengerName");
	}

	private void Load_Data() {
		lvPassenger.setDividerHeight(0);
		lvPassenger.setCacheColorHint(0);
		lvPassenger.setTextFilterEnabled(true);
		lvPassenger.setItemsCanFocus(true);

		// With no cached profile, the profile is fetched first and the list request follows from
		// onPostExecute.
		if (((MyApp) getApplicationContext()).getProfile() == null) {
			new TaskProcess().execute(LOAD_PROFILE_EN);
		} else {
			new TaskProcess().execute(CUSTOMERLIST_EN);
		}

	}

	public void onClick(View view) {
		if (view == btnBack_) {
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		} else if (view == btnNext_) {
			// adapter stays null until a non-empty list has arrived, so Next before then only
			// shows this message.
			if (adapter == null || adapter.getItemSelected() == null) {
				NOTE.creatMsgBox(this, "", "Please select a passenger!", "OK");
			} else {
				Intent returnIntent = new Intent();
				returnIntent.putExtra("sDataItem", adapter.getItemSelected());
				setResult(RESULT_OK, returnIntent);

				finish();
			}
		} else if (view == btnSummary_) {
			// Result code 1 lets the caller tell Summary apart from RESULT_OK and
			// NOTE.RESULT_BACK_ONLY.
			setResult(1);
			finish();
		} else if (view == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}

	/**
	 * Builds a new adapter over arrCustomer each time a list arrives, so rows already marked
	 * selected show as chosen.
	 */
	private void initDataForListView() {
		adapter = new BN_Adapter_Passenger_History(this, R.layout.bn_3_passenger_history_item, arrCustomer);
		lvPassenger.setAdapter(adapter);
	}

	// ==========================================================================
	// CLASS ASYNTASK
	// ==========================================================================
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		/**
		 * One progress dialog per task, shown for the whole request and dismissed on completion or
		 * cancel.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled, but the bar below is still shown;
			// onCancelled dismisses it.
			if (!NOTE.isNetworkAvailable(BN_3_Passenger_History.this)) {
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_3_Passenger_History.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			// Closes the dialog opened in onPreExecute and logs the cancellation.
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			MyApp appState = ((MyApp) getApplicationContext());

			String sUUID = appState.getsUIUD();
			String sUserID = appState.getsUserID();
			String URL = appState.getURL(BN_3_Passenger_History.this);
			String sResult = "";
			String sRequestType = "";
			String sValue = "";
			String METHOD_NAME = "";

			// The login customer ID is the value sent by every request type.
			sValue = appState.getLoginP().getCustomerID() + "";

			HashMap<String, String> params_checkupdate = new HashMap<String, String>();
			if (params[0].intValue() == LOAD_PROFILE) {
				params_checkupdate.put("sCustomerID", sValue);
				params_checkupdate.put("sUIUD", sUUID);
				params_checkupdate.put("sUserID", sUserID);

				METHOD_NAME = "getCustomerProfileOnPhone";
			}
			else if (params[0].intValue() == LOAD_PROFILE_EN) {
				// EN requests join the fields with "[[ENCRYPT]]" after each one, encrypt the whole
				// string and send it as a single "TokenizedParams" value prefixed "102_"; for
				// customer ID 57 this branch encrypts
				// "57[[ENCRYPT]]uuid[[ENCRYPT]]user[[ENCRYPT]]".
				sRequestType = sValue + "[[ENCRYPT]]";
				sRequestType += sUUID + "[[ENCRYPT]]";
				sRequestType += sUserID + "[[ENCRYPT]]";
				sValue = NOTE.encryptEN(sRequestType);

				params_checkupdate.put("TokenizedParams", "102_" + sValue);

				METHOD_NAME = "getCustomerProfileOnPhoneEN";
			} else if (params[0].intValue() == CUSTOMERLIST) {

				params_checkupdate.put("sUIUD", sUUID);
				params_checkupdate.put("sUserID", sUserID);
				params_checkupdate.put("sRequestType", "CUSTOMERLIST");
				params_checkupdate.put("sValue", sValue + "");

				METHOD_NAME = "getDataListFor";

			} else if (params[0].intValue() == CUSTOMERLIST_EN) {
				// The list request uses a different field order: UUID, the literal type, user ID,
				// then customer ID.
				sRequestType = sUUID + "[[ENCRYPT]]";
				sRequestType += "CUSTOMERLIST[[ENCRYPT]]";
				sRequestType += sUserID + "[[ENCRYPT]]";
				sRequestType += sValue + "[[ENCRYPT]]";

				sValue = NOTE.encryptEN(sRequestType);

				params_checkupdate.put("TokenizedParams", "102_" + sValue);

				METHOD_NAME = "getDataListForEN";

			}

			sResult = params[0] + "\ufffd" + Connect.WebService(URL, METHOD_NAME, params_checkupdate);

			return sResult;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();

			// Index 0 holds the request code and index 1 the service reply.
			String[] arrResult = result.split("\ufffd");

			// A missing or empty reply does nothing: no message is shown and the list stays as it
			// was.
			if (arrResult.length > 1 && !arrResult[1].equals("")) {
				
				// Stores the parsed profile app-wide, then asks for the list only if the screen is
				// still open.
				if (arrResult[0].equals(LOAD_PROFILE + "")) {
					((MyApp) getApplicationContext()).setProfile(Parse.Profile(arrResult[1]));
					
					if (!isFinishing())
						new TaskProcess().execute(CUSTOMERLIST);
				}
				else if (arrResult[0].equals(LOAD_PROFILE_EN + "")) {
					((MyApp) getApplicationContext()).setProfile(Parse.Profile(arrResult[1]));
					
					if (!isFinishing())
						new TaskProcess().execute(CUSTOMERLIST_EN);
				}
				else if (arrResult[0].equals(CUSTOMERLIST + "")) {
					// An empty or null list leaves adapter null, so Next keeps asking for a
					// selection.
					arrCustomer = Parse.PassengerHistory(arrResult[1]);
					if (arrCustomer != null && arrCustomer.size() > 0) {
						if (PassengerName != null && !PassengerName.equals("")) {							
							for (BS_PassengerHistory objCustomers : arrCustomer)
							{
								String name_customer = "";
								// Builds the "first last" display name with the helper so it can
								// be compared with the passed name.
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, objCustomers.getFirst_Name(), " ");
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, objCustomers.getLast_Name(), " ");
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, "", " ");
								
								// Case-insensitive match against either the built name or the
								// contact name; only the first matching entry is marked, because
								// of the break.
								if (PassengerName.equalsIgnoreCase(name_customer)
										||
									PassengerName.equalsIgnoreCase(objCustomers.getContactname())
									)
								{
									objCustomers.setSelected(true);
									break;
								}
							}
						}
						
						// Built after the marking so the preselected row appears chosen.
						initDataForListView();
					}
				}
				else if (arrResult[0].equals(CUSTOMERLIST_EN + "")) {
					// Handles the encrypted list reply the same way as the plain CUSTOMERLIST
					// branch above.
					arrCustomer = Parse.PassengerHistory(arrResult[1]);
					if (arrCustomer != null && arrCustomer.size() > 0) {
						if (PassengerName != null && !PassengerName.equals("")) {							
							for (BS_PassengerHistory objCustomers : arrCustomer)
							{
								String name_customer = "";
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, objCustomers.getFirst_Name(), " ");
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, objCustomers.getLast_Name(), " ");
								name_customer = Utilities.FormatStringWithFirstSecondSeparate(name_customer, "", " ");
								
								if (PassengerName.equalsIgnoreCase(name_customer)
										||
									PassengerName.equalsIgnoreCase(objCustomers.getContactname())
									)
								{
									objCustomers.setSelected(true);
									break;
								}
							}
						}
						
						initDataForListView();
					}
				}
			}
		}
	}
}
