/*
 * Lets the user choose where one pickup, stop or dropoff entry of the current reservation comes
 * from: the current position, address history, an airport, another typed place, or "As Directed".
 * Locating runs through TaskProcess with GET_GPS; its onPostExecute takes the location cached in
 * MyApp or asks MyLocation for one, and LoadMap then centres the map and fills the address strings
 * that "use my location" forwards. Each choice opens a child screen for a result. onActivityResult
 * passes codes 1, RESULT_OK or 0 back to the caller and closes this screen. The reservation,
 * profile and best location are shared through the MyApp application object, and isBusy stops a
 * second child screen from opening while one is pending.
 */
package com.cyreTra.Main_iUPC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyOverlyLocation;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class BN_2_Add_Edit_Location_Main extends MapActivity implements OnClickListener
{
	private MapView mapView;

	private TextView tvTitle, tvMyLocation;
	private Button btnUseMyLocation, btnHistory, btnPickupAtAirport, btnPickupAtWhere, btnAsDirected;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;

	/**
	 * Set in onCreate and cleared on the first focus gain, so the focus-driven location lookup
	 * runs once per creation.
	 */
	private boolean isFirstLoad;
	/**
	 * Set before starting a child screen or a profile fetch, and cleared in onActivityResult and
	 * onPostExecute; taps on choice buttons are ignored while it is true.
	 */
	private boolean isBusy;
	/**
	 * Taken from the launching intent and only forwarded to the airport screen, under two keys.
	 */
	private boolean isFromPickupMeUpSomeWhere;

	/**
	 * Index of the entry in the reservation's PUDO list that is being edited; it is passed to
	 * every child screen and used directly by the As Directed branch.
	 */
	private int Position;
	private int BookType;
	/**
	 * 0 pickup, 1 stop, 2 dropoff; a missing extra defaults to 0, which means pickup.
	 */
	private int AddressType;

	/**
	 * Filled by LoadMap from geocoding. While sDescription is still empty, no address is known and
	 * the use-my-location button does nothing.
	 */
	private String sStreet = "", sDescription = "", sCity = "", sState = "", sZipCode = "", sCountry = "";

	/**
	 * Request codes for child screens; onActivityResult does not look at the request code, only
	 * the result code.
	 */
	private int LOCATION_DETAIL = 1;
	private int PICKUPAIRPORT = 2;
	private int PICKUPSOMEWHERE = 3;
	private int MOVE_HISTORY = 4;
	/**
	 * GET_GPS and the two LOAD_PROFILE values select the TaskProcess operation and are echoed at
	 * the front of its result string.
	 */
	private int GET_GPS = 7;
	private boolean isHourly;

	private int LOAD_PROFILE = 12;
	private int LOAD_PROFILE_EN = 13;

	/**
	 * Stay 0.0 until LoadMap has a location; they are handed to the somewhere-else screen as they
	 * are.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.bn_2_add_edit_location);
		this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Restore
		this.needRestore();
		this.getCompoment();

		this.isFirstLoad = true;
		MyApp myApp = (MyApp) getApplicationContext();
		// After a restore with the exit flag set, the screen closes straight away without loading
		// its intent data.
		if (myApp.isRestored() && myApp.isExitMakeReservation())
		{
			this.finish();
		}
		else
		{
			this.LoadData();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Only the first focus gain counts. For a dropoff, a cached location is drawn at once;
		// otherwise the lookup goes through the task, which shows a progress dialog first.
		if (hasFocus && isFirstLoad)
		{
			isFirstLoad = false;
			if (AddressType == 2)
			{
				MyApp myApp = (MyApp) getApplicationContext();
				if (myApp.getBestMyLocation() == null)
				{
					TaskProcess task = new TaskProcess();
					task.execute(GET_GPS);
				}
				else
				{
					LoadMap(myApp.getBestMyLocation());
				}
			}
			else
			{
				TaskProcess task = new TaskProcess();
				task.execute(GET_GPS);
			}
		}

	}

	@Override
	public void onPause()
	{
		super.onPause();
		MyApp myApp = (MyApp) getApplicationContext();
		((MyApp) getApplicationContext()).Backup(myApp);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		MyApp myApp = (MyApp) getApplicationContext();
		// On each start where MyApp is not flagged as restored, another GET_GPS pass runs in
		// addition to the focus-driven one.
		if (!myApp.isRestored())
		{
			TaskProcess task = new TaskProcess();
			task.execute(GET_GPS);
		}
	}

	public void needRestore()
	{
		try
		{
			// Fails when the saved app state has been lost
			((MyApp) getApplicationContext()).getLoginP().getUserID();
		}
		catch (Exception e)
		{
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp myApp = (MyApp) getApplicationContext();
			myApp.updateMyApp(((MyApp) getApplicationContext()).Restore());
		}
	}

	private void LoadData()
	{
		Intent i = getIntent();
		this.Position = i.getIntExtra("Position", 0);
		this.AddressType = i.getIntExtra("AddressType", 0);
		// (0) Pickup (1) Stop (2) Dropoff
		MyApp myApp = (MyApp) getApplicationContext();
		this.BookType = myApp.getBookType();

		// Throws if the reservation or its run type is missing; needRestore is what ensures the
		// reservation exists here.
		this.isHourly = myApp.getReservation_BN().getRunType().equals("Hourly");
		this.isFromPickupMeUpSomeWhere = i.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
		boolean hideAsDirected = i.getBooleanExtra("hideAsDirected", false);

		// For book types 5 and 6 the summary and cancel-order buttons are disabled.
		if (BookType == 5 || BookType == 6)
		{
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}

		// Only the dropoff case keeps As Directed visible, and even then the intent extra or the
		// MyApp flag can hide it. An unknown type leaves the title and buttons as the layout sets
		// them.
		if (AddressType == 0)
		{
			btnAsDirected.setVisibility(View.GONE);
			tvTitle.setText("Select Pickup Location");
			btnPickupAtAirport.setText("Pick me up at an airport");
			btnPickupAtWhere.setText("Pick me up somewhere else");
		}
		else if (AddressType == 1)
		{
			btnAsDirected.setVisibility(View.GONE);
			tvTitle.setText("Select Stop Location");
			btnPickupAtAirport.setText("Stop at at an airport");
			btnPickupAtWhere.setText("Stop at somewhere else");

		}
		else if (AddressType == 2)
		{
			tvTitle.setText("Select Dropoff Location");
			btnPickupAtAirport.setText("Drop me off at an airport");
			btnPickupAtWhere.setText("Drop me off somewhere else");
			if (hideAsDirected || myApp.isHideAsDirected())
			{
				btnAsDirected.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

	}

	@Override
	public void onBackPressed()
	{
		// Tells the caller the user stepped back without choosing anything.
		this.setResult(NOTE.RESULT_BACK_ONLY);
		this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every return from a child screen refreshes the location and clears isBusy, even when
		// this screen then finishes. Any result code other than 1, RESULT_OK or 0 keeps the screen
		// open for another choice.
		TaskProcess task = new TaskProcess();
		task.execute(GET_GPS);
		this.isBusy = false;
		if (resultCode == 1)
		{
			this.setResult(1);
			this.finish();
		}
		else if (resultCode == RESULT_OK)
		{
			this.setResult(RESULT_OK);
			this.finish();
		}
		else if (resultCode == 0)
		{
			this.setResult(0);
			this.finish();
		}

	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	private void getCompoment()
	{
		this.mapView = (MapView) findViewById(R.id.pickupMap);
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);

		this.tvTitle = (TextView) findViewById(R.id.tvTitle);
		this.tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
		this.btnUseMyLocation = (Button) findViewById(R.id.btnUseMyLocation);
		this.btnHistory = (Button) findViewById(R.id.btnHistory);
		this.btnPickupAtAirport = (Button) findViewById(R.id.btnPickupAtAirport);
		this.btnPickupAtWhere = (Button) findViewById(R.id.btnPickupAtWhere);
		this.btnAsDirected = (Button) findViewById(R.id.btnAsDirected);
		this.btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		this.btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		this.btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		this.btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		// The font and colour set up depends on which NOTE branding check matches; only the first
		// matching branch applies.
		if (NOTE.isGreene(this))
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, tvMyLocation);
		}
		else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this))
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, tvMyLocation);
		}
		else
		{
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		}
		// Next stays disabled and has no click listener, so its branch in onClick is never
		// reached.
		btnNext_.setEnabled(false);

		this.btnUseMyLocation.setOnClickListener(this);
		this.btnHistory.setOnClickListener(this);
		this.btnPickupAtAirport.setOnClickListener(this);
		this.btnPickupAtWhere.setOnClickListener(this);
		this.btnAsDirected.setOnClickListener(this);
		this.btnBack_.setOnClickListener(this);
		this.btnSummary_.setOnClickListener(this);
		this.btnCancel_Order_.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		// Back, summary and cancel are handled before the network check, so they work offline.
		// Those views then fall through the second chain without matching any branch.
		if (v == this.btnBack_)
		{
			this.onBackPressed();
		}
		else if (v == this.btnSummary_)
		{
			this.setResult(1);
			this.finish();
		}
		else if (v == this.btnCancel_Order_)
		{
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
		/* Kiem tra Network khi Click Button */
		if (!NOTE.isNetworkAvailable(this))
		{
			return;
		}

		if (v == this.btnNext_)
		{

		}
		else if (v == this.btnUseMyLocation)
		{
			if (!NOTE.isGPSAvailable(this))
			{
				return;
			}

			// Nothing happens until LoadMap has produced an address, even when GPS is available.
			if (sDescription.equals(""))
			{
				return;
			}
			if (!this.isBusy)
			{
				this.isBusy = true;

				/* Add for Address Detail */
				Intent i = new Intent();
				i.putExtra("sDescription", sDescription);
				i.putExtra("sStreet", sStreet);
				i.putExtra("sCity", sCity);
				i.putExtra("sState", sState);
				i.putExtra("sZipCode", sZipCode);
				i.putExtra("sCountry", sCountry);
				i.putExtra("BookType", BookType);

				i.putExtra("Position", this.Position);
				i.putExtra("AddressType", this.AddressType);
				i.putExtra("isFromUseMyLocation", true);

				i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_Detail.class);
				startActivityForResult(i, LOCATION_DETAIL);
			}

		}
		else if (v == this.btnHistory)
		{
			if (!this.isBusy)
			{
				this.isBusy = true;
				MyApp myApp = (MyApp) getApplicationContext();
				// Without a loaded profile, the encrypted profile request is sent and the history
				// screen is opened from onPostExecute instead. isBusy stays set until that task
				// finishes.
				if (myApp.getProfile() == null)
				{

					TaskProcess task = new TaskProcess();
					task.execute(LOAD_PROFILE_EN);

				}
				else
				{
					Intent i = new Intent();
					i.putExtra("Position", this.Position);
					i.putExtra("BookType", BookType);
					i.putExtra("AddressType", this.AddressType);

					i.putExtra("History", myApp.getProfile().getArrAddressHistory());

					i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_History.class);
					startActivityForResult(i, MOVE_HISTORY);
				}

			}

		}
		else if (v == this.btnPickupAtAirport)
		{
			if (!this.isBusy)
			{
				this.isBusy = true;
				Intent i = new Intent();
				i.putExtra("Position", this.Position);
				i.putExtra("AddressType", this.AddressType);
				i.putExtra("BookType", this.BookType);
				i.putExtra("isFromPickupMeUpSomeWhere", this.isFromPickupMeUpSomeWhere);
				i.putExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", this.isFromPickupMeUpSomeWhere);
				i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_Airport.class);
				startActivityForResult(i, PICKUPAIRPORT);

			}
		}
		else if (v == this.btnPickupAtWhere)
		{
			if (!this.isBusy)
			{
				this.isBusy = true;
				Intent i = new Intent();
				i.putExtra("Position", this.Position);
				i.putExtra("AddressType", this.AddressType);
				i.putExtra("BookType", this.BookType);

				// If no location has been resolved yet, these are sent as 0.0.
				i.putExtra("Latitude", this.latitude);
				i.putExtra("Longitude", this.longitude);

				i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_Some_Where_Else.class);
				startActivityForResult(i, PICKUPSOMEWHERE);

			}
		}
		else if (v == this.btnAsDirected)
		{
			if (!this.isBusy)
			{
				this.isBusy = true;
				MyApp myApp = (MyApp) getApplicationContext();
				// Edits the shared reservation entry in place rather than through a child screen.
				// The airport and flight fields are blanked so the entry carries no old flight
				// data, and RESULT_OK returns straight to the caller.
				BS_Pudo BS_Pudo_BN = (BS_Pudo) myApp.getReservation_BN().getPUDO_List().get(this.Position);
				BS_Pudo_BN.setLandMark("As Directed");
				BS_Pudo_BN.setPUDODescription("As Directed");
				BS_Pudo_BN.setStreet("");
				BS_Pudo_BN.setCity("");
				BS_Pudo_BN.setState("");
				BS_Pudo_BN.setPudoType(2);// As Directed

				BS_Pudo_BN.setAirportCode("");
				BS_Pudo_BN.setAirportName("");
				BS_Pudo_BN.setAirlineCode("");
				BS_Pudo_BN.setAirlineName("");
				BS_Pudo_BN.setFlightNum("");
				BS_Pudo_BN.setDepAirportCode("");
				BS_Pudo_BN.setDepAirportName("");
				BS_Pudo_BN.setDepAirportCityCode("");
				BS_Pudo_BN.setDepAirpottCityName("");
				BS_Pudo_BN.setDepAirportStateCode("");
				BS_Pudo_BN.setDepAirportDate("");
				BS_Pudo_BN.setDepAirportTime("");
				BS_Pudo_BN.setDepAirportDateTime("");
				BS_Pudo_BN.setArrAirportCode("");
				BS_Pudo_BN.setArrAirportName("");
				BS_Pudo_BN.setArrAirportCityCode("");
				BS_Pudo_BN.setArrAirpottCityName("");
				BS_Pudo_BN.setArrAirportStateCode("");
				BS_Pudo_BN.setArrAirportDate("");
				BS_Pudo_BN.setArrAirportTime("");
				BS_Pudo_BN.setArrAirportDateTime("");

				this.setResult(RESULT_OK);
				this.finish();
			}
		}
	}

	private void LoadMap(Location location)
	{
		// A null location leaves the map and the address fields as they were.
		if (location == null)
			return;
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		// --Ve ra ban do
		GeoPoint pt = new GeoPoint((int) (location.getLatitude() * 1000000), (int) (location.getLongitude() * 1000000));
		MyOverlyLocation myOverlyLocation = new MyOverlyLocation(mapView, pt, location);
		// Clearing first keeps exactly one position marker on the map.
		mapView.getOverlays().clear();
		mapView.getOverlays().add(myOverlyLocation);

		mapView.getController().animateTo(myOverlyLocation.getGeo());
		mapView.getController().setZoom(18);

		mapView.invalidate();
		/* ADD MY LOCATION */
		Geocoder gcd = new Geocoder(this, Locale.US);
		List<Address> listAddress = null;
		try
		{
			// Asks for up to two matches but reads only the first. An empty list changes nothing.
			listAddress = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 2);
			if (listAddress.size() > 0)
			{
				sCountry = listAddress.get(0).getCountryName();
				sCity = listAddress.get(0).getLocality();
				sStreet = listAddress.get(0).getAddressLine(0);
				if (listAddress.get(0).getAdminArea() != null)
				{
					sState = NOTE.getState(listAddress.get(0).getAdminArea());
				}
				else
				{
					sState = "";
				}

				sZipCode = listAddress.get(0).getPostalCode();
				sDescription = sStreet + ", " + sCity + ", " + sState + ", " + sZipCode;
				// Drops the parts whose getter returned null. For example, "12 Main St, null, CA,
				// 90210" becomes "12 Main St, CA, 90210". The state comes from NOTE.getState on
				// the admin area, or is empty.
				sDescription = sDescription.replace(", null", "");
				tvMyLocation.setText(sDescription);

			}
		}
		catch (Exception e)
		{
			// Fall back to the web geocoding service
			try
			{
				sDescription = Connect.getGeoPoint(null, location.getLatitude(), location.getLongitude(), this);
				sStreet = sDescription;
				tvMyLocation.setText(sDescription);
			}
			catch (Exception e1)
			{
			}

		}
		/* END ADD MY LOCATION */

	}

	/**
	 * Runs one operation per execute call. doInBackground returns the operation code, then U+FFFD,
	 * then the payload, so onPostExecute can tell on the UI thread which request finished.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{

		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute()
		{
			// Check connection
			if (!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Main.this))
			{
				// With no network the task is cancelled and ends in onCancelled, which only
				// dismisses the dialog and logs; isBusy is not cleared on that path.
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Main.this, android.R.style.Theme_Translucent_NoTitleBar);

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
			String ReturnData = "";
			HashMap<String, String> mHashMap = new HashMap<String, String>();
			MyApp myApp = (MyApp) getApplicationContext();
			String sUserID = myApp.getsUserID();
			String sUIUD = myApp.getUIUD();
			String sURL = myApp.getURL(BN_2_Add_Edit_Location_Main.this);
			String sCustomerID = myApp.getsCustomerID();

			String TokenizedParams = "";
			if (params[0] == LOAD_PROFILE)
			{
				mHashMap.put("sCustomerID", sCustomerID);
				mHashMap.put("sUIUD", sUIUD);
				mHashMap.put("sUserID", sUserID);
				// Plain profile request with three named parameters.
				ReturnData = params[0] + "\ufffd" + Connect.WebService(sURL, "getCustomerProfileOnPhone", mHashMap);
			}
			else if (params[0] == LOAD_PROFILE_EN)
			{
				// The three values are joined, each followed by the "[[ENCRYPT]]" marker, then
				// encrypted by NOTE.encryptEN and prefixed with "102_" as a single TokenizedParams
				// argument.
				TokenizedParams = sCustomerID + "[[ENCRYPT]]";
				TokenizedParams += sUIUD + "[[ENCRYPT]]";
				TokenizedParams += sUserID + "[[ENCRYPT]]";

				TokenizedParams = NOTE.encryptEN(TokenizedParams);
				TokenizedParams = "102_" + TokenizedParams;

				mHashMap.put("TokenizedParams", TokenizedParams);
				ReturnData = params[0] + "\ufffd" + Connect.WebService(sURL, "getCustomerProfileOnPhoneEN", mHashMap);
			}
			else if (params[0] == GET_GPS)
			{
				// No background work is done. The "TRUE" payload only lets the result pass the
				// non-empty check, so the location handling runs in onPostExecute on the UI
				// thread.
				ReturnData = params[0] + "\ufffd" + "TRUE";
			}

			return ReturnData;
		}

		@Override
		protected void onPostExecute(String mReturnData)
		{
			if (ProgressBar.isShowing())
			{
				ProgressBar.dismiss();
			}
			isBusy = false;

			String[] ReturnData_Split = mReturnData.split("\ufffd");
			// An empty web-service reply, or an operation code not matched above (which returns
			// ""), only clears isBusy and dismisses the dialog.
			if (ReturnData_Split.length > 1 && !ReturnData_Split[1].equals(""))
			{
				// Stores the parsed profile so the next history tap skips the request. Unlike the
				// onClick path, this history intent carries no BookType.
				if (ReturnData_Split[0].equals(LOAD_PROFILE + ""))
				{
					MyApp myApp = (MyApp) getApplicationContext();
					Profile mProfile = Parse.Profile(ReturnData_Split[1]);
					myApp.setProfile(mProfile);
					Intent i = new Intent();
					i.putExtra("Position", Position);
					i.putExtra("AddressType", AddressType);
					i.putExtra("History", mProfile.getArrAddressHistory());
					i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_History.class);
					startActivityForResult(i, MOVE_HISTORY);
				}
				else if (ReturnData_Split[0].equals(LOAD_PROFILE_EN + ""))
				{
					MyApp myApp = (MyApp) getApplicationContext();
					Profile mProfile = Parse.Profile(ReturnData_Split[1]);
					myApp.setProfile(mProfile);
					Intent i = new Intent();
					i.putExtra("Position", Position);
					i.putExtra("AddressType", AddressType);
					i.putExtra("History", mProfile.getArrAddressHistory());
					i.setClass(BN_2_Add_Edit_Location_Main.this, BN_2_Add_Edit_Location_History.class);
					startActivityForResult(i, MOVE_HISTORY);
				}
				else if (ReturnData_Split[0].equals(GET_GPS + ""))
				{
					MyApp myApp = (MyApp) getApplicationContext();
					// Reuses the cached location if there is one; otherwise it asks MyLocation,
					// which calls back later.
					if (myApp.getBestMyLocation() == null)
					{
						getLocation(BN_2_Add_Edit_Location_Main.this);
					}
					else
					{
						LoadMap(myApp.getBestMyLocation());
					}
				}

			}

		}
	}

	private void getLocation(Context mContext)
	{
		MyLocation.LocationResult locationResult = new MyLocation.LocationResult()
		{
			@Override
			public void gotLocation(Location location)
			{
				((MyApp) getApplicationContext()).setBestMyLocation(location);
				LoadMap(location);
			}
		};
		MyLocation myLocation = new MyLocation(mContext);
		myLocation.getLocation(locationResult);
	}

}
