package com.cyreTra.Main_iUPC;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Recently_Used_Addresses;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.PUDOAddress;
import com.cyreTra.Object.PUDOAddresses;
import com.cyreTra.Object.Recently;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The routes of the customer's recent trips: the chosen trip's checked addresses become the route
 * (pickup, stops, drop off) of the reservation being made.
 */
public class BS_2_Recently_Used_Addresses extends A0_Activity_Setting implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private ListView lvRecently;
	private Adapter_Recently_Used_Addresses adapter;

	private int LOAD_RECENTLY_EN = 0;
	private int BookType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_recently_used_addresses);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp app = (MyApp) getApplicationContext();

		if (app.isRestored() && app.isExitMakeReservation()) {
			finish();
		} else {
			getComponent();
			BookType = app.getBookType();
			new TaskProcess().execute(LOAD_RECENTLY_EN);
		}
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Recently Used Addresses");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		lvRecently = (ListView) findViewById(R.id.lvRecently);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		btnNext_.setEnabled(false);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			useSelectedAddresses();
		} else if (v == btnSummary_) {
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		}
	}

	/** btnSelect of a trip row: choose that trip */
	public void onClickSelect(View v) {
		PUDOAddresses item = (PUDOAddresses) v.getTag();
		if (item != null && adapter != null) {
			adapter.setItemSelected(item.getTripID());
			btnNext_.setEnabled(true);
		}
	}

	/** The checked addresses of the chosen trip become the route of the reservation */
	private void useSelectedAddresses() {
		PUDOAddresses trip = adapter == null ? null : adapter.getItemSelected();
		if (trip == null) {
			NOTE.creatMsgBox(this, "", "Please select a trip.", "OK");
			return;
		}

		ArrayList<BS_Pudo> arr_PUDO = new ArrayList<BS_Pudo>();
		for (PUDOAddress address : trip.getPUDOAddressList()) {
			if (address.isSelected()) {
				arr_PUDO.add(convertToPudo(address));
			}
		}
		if (arr_PUDO.size() == 0) {
			NOTE.creatMsgBox(this, "", "Please select at least one address.", "OK");
			return;
		}

		MyApp myApp = (MyApp) getApplicationContext();
		ArrayList<BS_Pudo> arr_PUDO_Ori = myApp.getReservation_BS().getPUDO_List();

		// a single address is the pickup: the drop off of the reservation is kept
		if (arr_PUDO.size() == 1) {
			if (arr_PUDO_Ori.size() > 1) {
				arr_PUDO.add(arr_PUDO_Ori.get(arr_PUDO_Ori.size() - 1));
			} else {
				BS_Pudo dropoff = new BS_Pudo();
				dropoff.setPudoType(2);
				arr_PUDO.add(dropoff);
			}
		}

		// the first point is the pickup and the last the drop off (drop offs keep their airport in Dep*)
		BS_Pudo first = arr_PUDO.get(0);
		if (first.getPudoType() == 2) {
			first.swapData();
		}
		first.setPudoType(0);
		BS_Pudo last = arr_PUDO.get(arr_PUDO.size() - 1);
		if (last.getPudoType() != 2) {
			last.swapData();
		}
		last.setPudoType(2);

		for (int i = 0; i < arr_PUDO.size(); i++) {
			arr_PUDO.get(i).setPos(i);
		}
		myApp.getReservation_BS().setPUDO_List(arr_PUDO);

		setResult(RESULT_OK);
		finish();
	}

	/**
	 * A route point of a past trip as a point of the reservation. Its stop time is not taken: it belongs
	 * to the past trip.
	 */
	private BS_Pudo convertToPudo(PUDOAddress address) {
		BS_Pudo pudo = new BS_Pudo();
		int type = address.getAddrType().equals("P") ? 0 : (address.getAddrType().equals("D") ? 2 : 1);
		pudo.setPudoSeq(address.getSequence() + "");
		pudo.setPudoType(type);
		pudo.setLandMark(address.getLandmark().equals("") ? address.getStreet() : address.getLandmark());
		pudo.setStreet(address.getStreet());
		pudo.setCity(address.getCity());
		pudo.setState(address.getState());
		pudo.setZipCode(address.getZip());
		pudo.setPUDODescription(address.getStreet());
		pudo.setDuration(address.getDuration());
		if (!address.getAirportcd().trim().equals("")) {
			pudo.setAirportCode(address.getAirportcd());
			pudo.setAirportName(address.getAirportName());
			if (type == 2) {
				pudo.setDepAirportCode(address.getAirportcd());
				pudo.setDepAirportName(address.getAirportName());
			} else {
				pudo.setArrAirportCode(address.getAirportcd());
				pudo.setArrAirportName(address.getAirportName());
			}
			pudo.setAirlineCode(address.getAirline());
			pudo.setAirlineName(address.getAirlineName());
			pudo.setFlightNum(address.getFlight_Nbr());
		}
		return pudo;
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BS_2_Recently_Used_Addresses.this))
				cancel(true);
			ProgressBar = new MyProcessBar(BS_2_Recently_Used_Addresses.this,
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
		protected String doInBackground(Integer... params) {
			MyApp myApp = (MyApp) getApplicationContext();
			HashMap<String, String> nameValuePairs = new HashMap<String, String>();
			String oper = "";
			if (params[0] == LOAD_RECENTLY_EN) {
				String sParams = (myApp.getsUIUD() + "[[ENCRYPT]]");
				sParams += ("RECENTPUDOADDRESSES" + "[[ENCRYPT]]");
				sParams += (myApp.getsUserID() + "[[ENCRYPT]]");
				sParams += ("" + "[[ENCRYPT]]");
				nameValuePairs.put("TokenizedParams", "102_" + NOTE.encryptEN(sParams));
				oper = "getDataListForEN";
			}
			return params[0] + "\ufffd"
					+ Connect.WebService(myApp.getURL(BS_2_Recently_Used_Addresses.this), oper, nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			String[] aParams = result.split("\ufffd");
			if (aParams[0].equals(LOAD_RECENTLY_EN + "")) {
				Recently recently = aParams.length > 1 ? Parse.RecentlyUsedAddresses(aParams[1]) : null;
				if (recently == null || recently.getPUDOAddressesList().size() == 0) {
					NOTE.creatMsgBox(BS_2_Recently_Used_Addresses.this, "", "No recently used addresses.", "OK");
				} else {
					adapter = new Adapter_Recently_Used_Addresses(BS_2_Recently_Used_Addresses.this,
							R.layout.bs_2_recently_used_addresses_item, recently.getPUDOAddressesList());
					lvRecently.setAdapter(adapter);
				}
			}
		}
	}
}
