/*
 * Lists vehicle types for the current booking, filtered by its passenger count, and stores the
 * chosen type on the app-wide reservation. Load_Data uses the list cached on MyApp when there is
 * one; otherwise TaskProcess fetches it from the web service, caches it and builds the list the
 * same way. Choosing an item writes it to the reservation and returns RESULT_OK, while back and
 * summary free the adapter's memory and return NOTE.RESULT_BACK_ONLY or 1. TaskProcess tags each
 * response with its request code so onPostExecute can route it, and a profile response chains into
 * the matching vehicle request.
 */
package com.cyreTra.Main_iUPC;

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

import com.cyreTra.Adapter.BN_Adapter_Vehicle_Type;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BN_4_Vehicle_Type extends A0_Activity_Setting implements OnClickListener{

	/**
	 * Copied from MyApp in Load_Data; MaxPassengers becomes the adapter's filter text and BookType
	 * goes to the cancel-order dialog.
	 */
	private int 	BookType, MaxPassengers;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private	ListView lvVehicleType;
	private BN_Adapter_Vehicle_Type adapter;
	
	private TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_4_vehicle_type);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getCompoment();
		Load_Data();
	}
	
	/**
	 * Releases the adapter's data before finishing; adapter is still null when the list has not
	 * been built yet, hence the check.
	 */
	@Override
	public void onBackPressed() {
		if(adapter != null) {
			adapter.clearMemory();
			adapter.clear();
		}
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}
	
	
	private void getCompoment() {
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Vehicle Type Selection");
		
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		
		// Moving on happens by choosing an item rather than through this button, so it starts
		// disabled.
		btnNext_.setEnabled(false);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		lvVehicleType = (ListView)findViewById(R.id.lvVehicleType);
		lvVehicleType.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int Position, long id) {
			}
		});
	}
	
	/**
	 * A null or empty cache starts the encrypted vehicle request; the cached path also scrolls to
	 * the preselected item, with -1 meaning no item matched.
	 */
	private void Load_Data() {
		MyApp app = (MyApp)getApplicationContext();
		BookType = app.getBookType();
		MaxPassengers = app.getReservation_BN().getPassenger_Count();
		
		
		ArrayList<BS_VehicleType> items = app.getBS_VehicleType();
		if(items == null || items.size() == 0) {
			new TaskProcess().execute(LOAD_VEHICLE_EN);
		}
		else {
			initDataForListView(items);
			adapter.setSelectedDefaultBy(app.getReservation_BN().getVehicleType().getVehicle_type());
			if(adapter.getSelectedIndex() != -1)
				lvVehicleType.setSelection(adapter.getSelectedIndex());
			lvVehicleType.requestFocus();
		}
	}
	
	private void initDataForListView(ArrayList<BS_VehicleType> items) {
		adapter = new BN_Adapter_Vehicle_Type(this, R.layout.bn_4_vehicle_type_item, items);
		// The filter receives the passenger count as text, for example 4 becomes "4"; how that
		// narrows the list is decided by the adapter.
		adapter.getFilter().filter(MaxPassengers+"");
		lvVehicleType.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if(v == btnBack_) {
			onBackPressed();
		}
		
		else if(v == btnNext_) {
			onBackPressed();
		}

		else if(v == btnSummary_) {
			if(adapter != null) {
				adapter.clearMemory();
				adapter.clear();
			}
			setResult(1);
			finish();
		}

		else if(v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
	}
	
	
	/**
	 * The row index is read back from the btnChoose hint, so the hint must hold a plain integer or
	 * Integer.valueOf throws NumberFormatException.
	 */
	public void onClickItemSelection(View view) {
		Button btn = (Button)view.findViewById(R.id.btnChoose);
		int index = Integer.valueOf(btn.getHint().toString());
		adapter.setItemSelected(index);
	}
	
	/**
	 * Same index lookup as onClickItemSelection, after which the selected item is written to the
	 * shared reservation before returning RESULT_OK.
	 */
	public void onClickChooseItem(View view) {
		Button btn = (Button)view.findViewById(R.id.btnChoose);
		int index = Integer.valueOf(btn.getHint().toString());
		adapter.setItemSelected(index);
		
		MyApp app = (MyApp)getApplicationContext();

		app.getReservation_BN().setVehicleType(adapter.getItemSelected());

		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Request codes passed to TaskProcess and echoed at the front of its result; the EN codes send
	 * the encrypted token form of the same request.
	 */
	private int LOAD_PROFILE = 0, LOAD_VEHICLE = 1, LOAD_VEHICLE_EN = 2, LOAD_PROFILE_EN = 3;
	private class TaskProcess extends AsyncTask<Integer, String, String>{

		private MyProcessBar ProgressBar;
		
		/**
		 * The progress bar is still created after a cancel, so onCancelled, which AsyncTask calls
		 * instead of onPostExecute for a cancelled task, has a dialog to dismiss.
		 */
		@Override
		protected void onPreExecute() {
			if(!NOTE.isNetworkAvailable(BN_4_Vehicle_Type.this)) {
				cancel(true);
			}
					
			ProgressBar = new MyProcessBar(BN_4_Vehicle_Type.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp app = (MyApp)getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sUserID = app.getsUserID();
			String URL = app.getURL(BN_4_Vehicle_Type.this);
			String CustomerID = app.getLoginP().getCustomerID() + "";
			
			HashMap<String, String> map = new HashMap<String, String>();
			String method = "";
			if(params[0] == LOAD_PROFILE) {
				map.put("sCustomerID", CustomerID);
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				
				method = "getCustomerProfileOnPhone";
			}

			else if(params[0] == LOAD_PROFILE_EN) {
				// The EN variants send all parameters joined and encrypted as one token
				String Params = CustomerID + "[[ENCRYPT]]";
				Params += sUIUD + "[[ENCRYPT]]";
				Params += sUserID + "[[ENCRYPT]]";
				String sValue = "102_" + NOTE.encryptEN(Params);

				map.put("TokenizedParams", sValue);

				method = "getCustomerProfileOnPhoneEN";
			}
			
			
			else if(params[0] == LOAD_VEHICLE) {
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "VEHICLETYPE::VOD");
				map.put("sValue", "");
				
				method = "getDataListFor";
			}
			
			else if(params[0] == LOAD_VEHICLE_EN) {
				// With sUIUD "u" and sUserID "7" the plain text is
				// u[[ENCRYPT]]VEHICLETYPE::VOD[[ENCRYPT]]7[[ENCRYPT]][[ENCRYPT]], the last field
				// being empty just as sValue is in the LOAD_VEHICLE request.
				String Params = sUIUD + "[[ENCRYPT]]";
				Params += "VEHICLETYPE::VOD" + "[[ENCRYPT]]";
				Params += sUserID + "[[ENCRYPT]]";
				Params += "[[ENCRYPT]]";
				String sValue = "102_" + NOTE.encryptEN(Params);

				map.put("TokenizedParams", sValue);

				method = "getDataListForEN";
			}
			// The request type is prefixed so onPostExecute knows which response it got
			String Result = params[0] + "\ufffd" + Connect.WebService(URL, method, map);

			return Result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			if(ProgressBar.isShowing())
				ProgressBar.dismiss();
			
			String[] GetPara = result.split("\ufffd");
			if(GetPara.length > 1 && !GetPara[1].equals("")) {
				// Profile responses store the parsed profile and then start the vehicle request of
				// the same kind, plain or EN.
				if(GetPara[0].equals(LOAD_PROFILE+"")) {
					MyApp app = (MyApp)getApplicationContext();
					app.setProfile(Parse.Profile(GetPara[1]));
					new TaskProcess().execute(LOAD_VEHICLE);
				}

				if(GetPara[0].equals(LOAD_PROFILE_EN+"")) {
					MyApp app = (MyApp)getApplicationContext();
					app.setProfile(Parse.Profile(GetPara[1]));
					new TaskProcess().execute(LOAD_VEHICLE_EN);
				}
				else if(GetPara[0].equals(LOAD_VEHICLE_EN+"")) {
					// An empty parse leaves the list unbuilt and the cache untouched; otherwise
					// the list is cached on MyApp so later visits skip the request, and the
					// reservation's current vehicle type is preselected.
					ArrayList<BS_VehicleType> items = Parse.VehicleType(GetPara[1]);
					if(items.size() > 0) {
						MyApp app = (MyApp)getApplicationContext();
						app.setBS_VehicleType(items);
						
						initDataForListView(items);
						adapter.setSelectedDefaultBy(app.getReservation_BN().getVehicleType().getVehicle_type());
					}
				}
				else if(GetPara[0].equals(LOAD_VEHICLE+"")) {
					ArrayList<BS_VehicleType> items = Parse.VehicleType(GetPara[1]);
					if(items.size() > 0) {
						MyApp app = (MyApp)getApplicationContext();
						app.setBS_VehicleType(items);
						
						initDataForListView(items);
						adapter.setSelectedDefaultBy(app.getReservation_BN().getVehicleType().getVehicle_type());
					}
				}
			}
		}
		
	}
	
}
