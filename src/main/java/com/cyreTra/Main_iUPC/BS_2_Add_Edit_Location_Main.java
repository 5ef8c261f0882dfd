/*
 * Lets the user choose one pickup, stop or dropoff location for a booking, either from the
 * device's current position shown on a Google map or by opening one of several follow-up screens
 * (detail, history, airport, somewhere else, recently used). onCreate restores app state if
 * needed, wires the views, then reads the intent; the first window focus triggers a TaskProcess
 * run that finds the position, and LoadMap centres the map and reverse-geocodes it into the
 * address fields. Button handlers pass those fields on through intents, and onActivityResult
 * forwards a child's result code to the caller and closes. Shared booking state lives in the MyApp
 * application object, which is backed up on every pause.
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
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements both the map-ready callback and the click listener, so the same instance is handed to
 * getMapAsync and to every button.
 */
public class BS_2_Add_Edit_Location_Main extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener {
	
    private Button btnCancel_Order_, btnBack_, btnSummary_, btnNext_;
    private Button btnUseMyLocation, btnAsDirected, btnPickupAtAirport, btnPickupAtWhere, btnHistory, btnRecently; 
    private TextView tvTitle, tvMyLocation;
    
    private SupportMapFragment mapView;
    private GoogleMap Gmap;

	/**
	 * isBusy keeps a second tap from launching another screen or task while one is pending; it is
	 * cleared in onActivityResult and in TaskProcess.onPostExecute.
	 */
	private boolean isBusy, isFirstLoad, isFromPickupMeUpSomeWhere, isHourly;
    private int Position, AddressType, BookType;
	private String sIterationTime, sStreet="", sDescription="";
   	private String sCity="", sState="", sZipCode="", sCountry="";
	/**
	 * These codes serve as startActivityForResult request codes and as TaskProcess job types;
	 * onActivityResult looks only at the result code, so the request codes do not change its
	 * behaviour.
	 */
	private int LOCATION_DETAIL=1, PICKUPAIRPORT=2, PICKUPSOMEWHERE=3;
	private int MOVE_HISTORY=4, REQUEST_RECENTLY=5;
	private int GET_GPS=7, LOAD_PROFILE=12, LOAD_PROFILE_EN=13;
	
	/**
	 * Stay 0 until LoadMap receives a location; they are then sent to the somewhere-else screen.
	 */
	private double latitude=0, longitude=0;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bs_2_add_edit_location);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Must run before LoadData, which reads App.getLoginP() and the reservation held in MyApp.
        needRestore();
        
        getCompoment();
        isFirstLoad = true;
        
        MyApp App = (MyApp) getApplicationContext();
        // A restored app whose reservation flow was marked as exited closes this screen at once
        // instead of loading intent data.
        if((App.isRestored()) && (App.isExitMakeReservation()))
        	finish();
        else
        	LoadData();
	}
// ==========================================================================================================================
    @Override
    public void onWindowFocusChanged (boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
        	// Only the first focus gain starts the location lookup, so returning from a child
        	// screen does not add another marker or geocode again.
        	if(isFirstLoad){
        		isFirstLoad = false;
                // For a dropoff (type 2) a cached best location is drawn at once; every other type
                // always runs the GET_GPS task.
                if(AddressType==2) {
                	MyApp App = (MyApp) getApplicationContext();
                	if(App.getBestMyLocation()==null) 
                		new TaskProcess().execute(GET_GPS);
                	else
                		LoadMap(App.getBestMyLocation());
                } else {
                	new TaskProcess().execute(GET_GPS);
                }
        	}
        }
    }
	/////////////////////////////////////////////////////////////////
    @Override
    public void onPause(){
		super.onPause();
        MyApp App = (MyApp) getApplicationContext();
		// The whole application state is saved on each pause so that needRestore can rebuild it if
		// the process is recreated.
		App.Backup(App); 
	}
    @Override
    protected void onStart() {
        super.onStart();
        MyApp App = (MyApp) getApplicationContext();
        // This runs on every start, so a screen that was not restored can run the GET_GPS task
        // both here and from the first focus change.
        if(!App.isRestored())
        	new TaskProcess().execute(GET_GPS);
    }
	/////////////////////////////////////////////////////////////////
    public void needRestore() {
    	// Any exception while reading the logged-in user's ID is taken as a sign that MyApp lost
    	// its state, which is then replaced by App.Restore().
    	try {
    		((MyApp)getApplicationContext()).getLoginP().getUserID();
    	} catch (Exception e) {
    		MyLog.e("needRestore cyreTra", e.toString());
    		MyApp App = (MyApp) getApplicationContext();
    		App.updateMyApp(App.Restore()); 
    	}
    }
// ==========================================================================================================================
    private void LoadData(){ 
    	Intent mIntent = getIntent();
    	Position = mIntent.getIntExtra("Position", 0);
    	AddressType = mIntent.getIntExtra("AddressType", 0);
		sIterationTime = mIntent.getStringExtra("sIterationTime");
		// Normalised to empty so it can be passed on to child screens as a non-null string.
		if(sIterationTime==null) sIterationTime="";
		
		MyApp App = (MyApp) getApplicationContext();
    	BookType = App.getBookType();
    	// isHourly stays false unless a reservation exists with a run type of exactly "Hourly".
    	if(App.getReservation_BS()!=null)
    		if(App.getReservation_BS().getRunType()!=null)
    			isHourly = App.getReservation_BS().getRunType().equals("Hourly");
    	
    	isFromPickupMeUpSomeWhere = mIntent.getBooleanExtra("isFromPickupMeUpSomeWhere", false);
    	
    	// Recently used addresses are offered only for the first entry (Position 0) and only when
    	// the login profile allows it.
    	if((Position>0) || (App.getLoginP().getAllowShowRecentPUDOAddress()==0)) btnRecently.setVisibility(View.GONE);
     	// Book types 5 and 6 disable Summary and Cancel Order.
     	if((BookType==5)||(BookType==6)) {
    		btnSummary_.setEnabled(false);
    		btnCancel_Order_.setEnabled(false);
    	}
       	// As Directed is hidden by default and shown below only for an hourly dropoff.
       	btnAsDirected.setVisibility(View.GONE);
    	// AddressType 0, 1 and 2 set pickup, stop and dropoff wording; any other value leaves the
    	// layout's texts unchanged.
    	if(AddressType==0) {
    		tvTitle.setText("Select Pickup Location");
    		btnPickupAtAirport.setText("Pick me up at an airport");
    		btnPickupAtWhere.setText("Pick me up somewhere else");
    	} else if(AddressType==1) {
    		tvTitle.setText("Select Stop Location");
    		btnPickupAtAirport.setText("Stop at at an airport");
    		btnPickupAtWhere.setText("Stop at somewhere else");
    	} else if(AddressType==2) {
    		tvTitle.setText("Select Dropoff Location");
    		btnPickupAtAirport.setText("Drop me off at an airport");
    		btnPickupAtWhere.setText("Drop me off somewhere else");
    		if(isHourly)
        		btnAsDirected.setVisibility(View.VISIBLE);
    	}
    }
// =====================================================================
    @Override
    public void onDestroy() {
        super.onDestroy();
   	}
// =====================================================================
    @Override
    public void onBackPressed() {
		setResult(RESULT_CANCELED);
        finish();
    }
// =====================================================================
    @Override
    protected void onActivityResult(int RequestCode, int resultCode, Intent data) {
        super.onActivityResult(RequestCode, resultCode, data);
    	// Cleared first so that this screen accepts taps again when a child returns without
    	// finishing it.
    	isBusy=false;
        MyApp App;
        // 1: back to summary
		if(resultCode==1){
       		App = (MyApp) getApplicationContext();
	       	if(App.getReservation_BS()==null){
	       		setResult(1);
		        finish();
	        }
	       	else {
	       		setResult(1);
		        finish();
	       	}
    	} else if(resultCode==RESULT_OK){
    		setResult(RESULT_OK);
	        finish();
	    }
    }
// =====================================================================
    private void getCompoment(){
  		mapView = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.pickupMap);
  		// The map arrives asynchronously in onMapReady; until then Gmap is null and LoadMap skips
  		// the marker and camera.
  		mapView.getMapAsync(this);
  		
    	tvTitle = (TextView) findViewById(R.id.tvTitle);
    	tvMyLocation = (TextView) findViewById(R.id.tvMyLocation);
    	btnUseMyLocation=(Button)findViewById(R.id.btnUseMyLocation);
    	btnHistory=(Button)findViewById(R.id.btnHistory);
    	btnPickupAtAirport=(Button)findViewById(R.id.btnPickupAtAirport);
    	btnPickupAtWhere=(Button)findViewById(R.id.btnPickupAtWhere);
    	btnAsDirected=(Button)findViewById(R.id.btnAsDirected);
    	btnRecently=(Button)findViewById(R.id.btnRecently);

    	btnUseMyLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	btnHistory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	btnPickupAtAirport.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	btnPickupAtWhere.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	btnAsDirected.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	btnRecently.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		// Text colour and font for the bottom bar depend on which branded build NOTE detects; only
		// the first branch also styles tvMyLocation with the font.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, tvMyLocation);
		} else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, tvMyLocation);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
		}

		// Next is disabled and never gets a click listener.
		btnNext_.setEnabled(false);
    	
    	btnUseMyLocation.setOnClickListener(this);
    	btnHistory.setOnClickListener(this);
    	btnPickupAtAirport.setOnClickListener(this);
    	btnPickupAtWhere.setOnClickListener(this);
    	btnAsDirected.setOnClickListener(this);
    	btnRecently.setOnClickListener(this);
    	btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Back, Summary and Cancel Order act before the network check; their taps still fall
		// through to it, but no later branch matches them.
		if(v ==  btnBack_) {
			finish();
		}
		else if(v == btnSummary_) {
			setResult(1);
			finish();
		} else if(v ==  btnCancel_Order_){
			NOTE.DialogCancelOrder(this, BookType);
		}
    	// Without network none of the location choices below open.
    	if(!NOTE.isNetworkAvailable(this)) return;
    	else if(v == btnNext_) {
    		
    	} else if( v == btnUseMyLocation) {
    		if(!NOTE.isGPSAvailable(this)) return;
    		// sDescription is filled only by LoadMap, so this button does nothing until a position
    		// has been resolved into an address.
    		if (sDescription.equals("")) return;
	   		if(!isBusy) {
	   			isBusy=true;
				Intent mIntent = new Intent();
				mIntent.putExtra("sDescription", sDescription);
				mIntent.putExtra("sStreet", sStreet);
				mIntent.putExtra("sCity", sCity);
				mIntent.putExtra("sState", sState);
				mIntent.putExtra("sZipCode", sZipCode);
				mIntent.putExtra("sCountry", sCountry);
				mIntent.putExtra("sIterationTime", sIterationTime);
				mIntent.putExtra("BookType", BookType);
				mIntent.putExtra("Position", Position);
				mIntent.putExtra("AddressType", AddressType);
				// Marks the detail screen's data as coming from the device position rather than
				// from a typed address.
				mIntent.putExtra("isFromUseMyLocation", true);
				mIntent.setClass(this, BS_2_Add_Edit_Location_Detail.class);
	        	startActivityForResult(mIntent, LOCATION_DETAIL);
	   		}
    	
    	} else if( v == btnHistory) {
	   		if(!isBusy) {
	   			isBusy=true;
				MyApp App = (MyApp) getApplicationContext();
				// Without a cached profile, the history screen is opened later from
				// TaskProcess.onPostExecute once LOAD_PROFILE_EN has fetched it.
				if(App.getProfile()==null)
					new TaskProcess().execute(LOAD_PROFILE_EN);
				else {
					Intent mIntent = new Intent();
			    	mIntent.putExtra("Position", Position);
			    	mIntent.putExtra("BookType", BookType);
		    		mIntent.putExtra("AddressType", AddressType);
			    	mIntent.putExtra("History", App.getProfile().getArrAddressHistory());
			    	mIntent.setClass(this, BS_2_Add_Edit_Location_History.class);
		        	startActivityForResult(mIntent, MOVE_HISTORY);
				}
	   		}
    	
    	} else if( v == btnPickupAtAirport) {
	   		if(!isBusy) {
	   			isBusy=true;
		    	Intent mIntent = new Intent();
		    	mIntent.putExtra("Position", Position);
		    	mIntent.putExtra("AddressType", AddressType);
		    	mIntent.putExtra("BookType", BookType);
		    	mIntent.putExtra("isFromPickupMeUpSomeWhere", isFromPickupMeUpSomeWhere);
		    	// Both extras carry the same flag value.
		    	mIntent.putExtra("isFromPickupMeUpSomeWhereFromAirportToAirport", isFromPickupMeUpSomeWhere);
				mIntent.setClass(this, BS_2_Add_Edit_Location_Airport.class);
	        	startActivityForResult(mIntent, PICKUPAIRPORT);
	   		}
	   		
   		} else if( v == btnPickupAtWhere) {
	   		if(!isBusy) {
	   			isBusy=true;
		    	Intent mIntent = new Intent();
		    	mIntent.putExtra("Position", Position);
		    	mIntent.putExtra("AddressType", AddressType);
		    	mIntent.putExtra("BookType", BookType);
		    	// 0,0 is sent when no location has been received yet.
		    	mIntent.putExtra("Latitude", latitude);
		    	mIntent.putExtra("Longitude", longitude);
		    	mIntent.putExtra("sIterationTime", sIterationTime);
				mIntent.setClass(this, BS_2_Add_Edit_Location_Some_Where_Else.class);
		    	startActivityForResult(mIntent, PICKUPSOMEWHERE);
	   		}
    	
    	} else if( v == btnAsDirected) {
	   		if(!isBusy) {
	   			isBusy=true;
	   			MyApp App = (MyApp) getApplicationContext();
	            // Edits the reservation's stop entry at Position in place, so Position must be a
	            // valid index into the PUDO list and the reservation must exist.
	            BS_Pudo New_PUDO_BS = (BS_Pudo) App.getReservation_BS().getPUDO_List().get(Position);
	           	New_PUDO_BS.setLandMark("As Directed");
	           	New_PUDO_BS.setPUDODescription("As Directed");
	           	New_PUDO_BS.setStreet("");
	           	New_PUDO_BS.setCity("");
	           	New_PUDO_BS.setState("");
	           	// Type 2 with blanked address and flight fields stores the stop as an unspecified
	           	// "As Directed" location.
	           	New_PUDO_BS.setPudoType(2);
	           	New_PUDO_BS.setAirportCode("");
	           	New_PUDO_BS.setAirportName("");
	           	New_PUDO_BS.setAirlineCode("");
	           	New_PUDO_BS.setAirlineName("");
	           	New_PUDO_BS.setFlightNum("");
	           	New_PUDO_BS.setDepAirportCode("");
	           	New_PUDO_BS.setDepAirportName("");
	           	New_PUDO_BS.setDepAirportCityCode("");
	           	New_PUDO_BS.setDepAirpottCityName("");
	           	New_PUDO_BS.setDepAirportStateCode("");
	           	New_PUDO_BS.setDepAirportDate("");
	           	New_PUDO_BS.setDepAirportTime("");
	           	New_PUDO_BS.setDepAirportDateTime("");
	           	New_PUDO_BS.setArrAirportCode("");
	           	New_PUDO_BS.setArrAirportName("");
	           	New_PUDO_BS.setArrAirportCityCode("");
	           	New_PUDO_BS.setArrAirpottCityName("");
	           	New_PUDO_BS.setArrAirportStateCode("");
	           	New_PUDO_BS.setArrAirportDate("");
	           	New_PUDO_BS.setArrAirportTime("");
	           	New_PUDO_BS.setArrAirportDateTime("");
	           	
				// Nothing else is saved here; the caller reads the edited entry from MyApp after
				// RESULT_OK.
				setResult(RESULT_OK);
				finish();
	   		}
    	} else if( v == btnRecently) {
	
	    	// Unlike the other choices this branch neither checks nor sets isBusy.
	    	Intent mIntent = new Intent();
			mIntent.setClass(this, BS_2_Recently_Used_Addresses.class);
	    	startActivityForResult(mIntent, REQUEST_RECENTLY);

    	}
	}
// ================== MY LOCATION =========================================
	private void LoadMap(Location myLocation) {
        // A null location leaves the map, coordinates and address fields as they were.
        if(myLocation!=null) {
	       	latitude = myLocation.getLatitude();
	       	longitude = myLocation.getLongitude();
	       	LatLng coordinate = new LatLng(latitude, longitude);

	       	// The marker and the camera move at zoom 17 only happen once the map exists, but
	       	// geocoding below runs either way.
	       	if(Gmap!=null) {
	       	Gmap.addMarker(new MarkerOptions()
			   .position(coordinate));
	       	
	       	CameraPosition cameraPosition = new CameraPosition.Builder()
				.target(coordinate).zoom(17).build();
	       	Gmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
	       	}
	       	
            // Locale.US fixes the language of the returned place names.
            Geocoder geocoder = new Geocoder(this, Locale.US);
            try {
                // Asks for up to two matches and uses only the first; with no match the address
                // fields keep their earlier values.
                List<Address> addresses = geocoder.getFromLocation(myLocation.getLatitude(), myLocation.getLongitude(), 2);
                if(addresses.size() > 0) {
    	    		sCountry=addresses.get(0).getCountryName();
    	    		sCity=addresses.get(0).getLocality();
    	    		sStreet=addresses.get(0).getAddressLine(0);
    	    		
    	    		// The admin-area name is passed through NOTE.getState; a missing admin area
    	    		// gives an empty state.
    	    		if(addresses.get(0).getAdminArea()!=null)
    	    			sState=NOTE.getState(addresses.get(0).getAdminArea());
    	    		else 
    	    			sState="";
    	    		
    	    		sZipCode=addresses.get(0).getPostalCode();
        			// Removes a literal ", null" left in the first address line before showing it,
        			// for example "12 Main St, null" becomes "12 Main St".
        			sDescription=sStreet.replace(", null", "");
        			tvMyLocation.setText(sDescription);
                }
            } catch (Exception e) {
    	    	// Any exception from the geocoder block falls back to Connect.getGeoPoint, whose
    	    	// text fills both the description and the street; a failure there leaves the
    	    	// fields unchanged.
    	    	try{
        	    	sDescription = Connect.getGeoPoint(null, myLocation.getLatitude(), myLocation.getLongitude(), this);
        	    	sStreet = sDescription;
        			tvMyLocation.setText(sDescription);
    			} catch (Exception e2) {
    			}
            }
        } //End Location != null
	}
	/**
	 * Runs the asynchronous MyLocation lookup; the result arrives in the callback rather than as a
	 * return value.
	 */
	private void getLocation(Context context) {
		MyLocation myLocation = new MyLocation(context);
		myLocation.getLocation(new MyLocation.LocationResult(){
			@Override
			public void gotLocation(final Location location){
				//Got the location!
				((MyApp)getApplicationContext()).setBestMyLocation(location);
				LoadMap(location);
			}
		});
	}
    /**
     * Animates to a new target and zoom while keeping the map's current bearing and tilt; it reads
     * Gmap, so it only works once onMapReady has stored it.
     */
    private void moveCamera(LatLng coordinate, float Zoom) {
    	CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(coordinate)
			.zoom(Zoom)
			.bearing(Gmap.getCameraPosition().bearing)
			.tilt(Gmap.getCameraPosition().tilt)
			.build();
    	Gmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
	@Override
	public void onMapReady(final GoogleMap map) {
		// A map from an earlier callback has its markers and overlays cleared before the new one
		// replaces it.
		if(Gmap!=null) {
			System.gc();
			Gmap.clear();
		}
		map.setTrafficEnabled(true);
		map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
		  @Override
		  public boolean onMarkerClick(final Marker myLocation) {
		      moveCamera(myLocation.getPosition(), map.getCameraPosition().zoom);
		      if (myLocation.isInfoWindowShown()) {
		    	  myLocation.hideInfoWindow();
		      } else {
		    	  myLocation.showInfoWindow();
		      }
		      // Returning true consumes the tap, so only the camera move and the info-window
		      // toggle above take effect.
		      return true;
		  }
		});
		
		map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
		  @Override
		  public void onInfoWindowClick(Marker marker) {
		      
		  }
		});

		// If the map fragment's view holds a child with id 1 laid out by a RelativeLayout, that
		// view is moved to the left edge, centred vertically, with an 80-pixel top margin.
		View locationButton = mapView.getView().findViewById(1);
		if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams locationButtonlayoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
			locationButtonlayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			locationButtonlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			locationButtonlayoutParams.setMargins(10, 80, 10, 10);
		}
		
		map.getUiSettings().setCompassEnabled(true);
		map.getUiSettings().setMyLocationButtonEnabled(true);
		
		// Stored last, after the listeners and UI settings are in place.
		Gmap=map;
	}
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() {
	    	// With no network the task is cancelled before its work starts, so onCancelled runs
	    	// instead of onPostExecute; the progress bar is still created after this so that
	    	// onCancelled has one to dismiss.
	    	if(!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Main.this)) { 
	    		cancel(true);
	    	}
	        ProgressBar = new MyProcessBar(BS_2_Add_Edit_Location_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
	        // A cancelable bar can be dismissed by the user while the task keeps running.
	        ProgressBar.setCancelable(true); 
	        ProgressBar.show();
		}
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
        @Override
        protected String doInBackground(Integer... mTypeConnect) {
        	// The user, device and customer identifiers and the service URL are all read from
        	// MyApp.
        	HashMap<String, String> params = new HashMap<String, String>();
        	String Result="";
        	
        	MyApp App = (MyApp) getApplicationContext();
        	String sUserID = App.getsUserID();
        	String sUUID = App.getUIUD();
        	String sURL = App.getURL(BS_2_Add_Edit_Location_Main.this);
        	String sCustomerID = App.getsCustomerID();
        	// The plain profile request sends customer ID, device ID and user ID as separate
        	// parameters.
        	if(mTypeConnect[0] == LOAD_PROFILE) { 
            	params.put("sCustomerID", sCustomerID);
            	params.put("sUIUD", sUUID);
            	params.put("sUserID", sUserID);
            	Result = mTypeConnect[0] + "\ufffd" + Connect.WebService(sURL, "getCustomerProfileOnPhone", params);
        	
    		} else if(mTypeConnect[0] == LOAD_PROFILE_EN) { 
            	// The encrypted form joins the same three IDs with "[[ENCRYPT]]" after each,
            	// encrypts the string, and sends it in one TokenizedParams value prefixed "102_".
            	sCustomerID += "[[ENCRYPT]]";
            	sCustomerID += sUUID + "[[ENCRYPT]]";
            	sCustomerID += sUserID + "[[ENCRYPT]]";
    			params.put("TokenizedParams", "102_" + NOTE.encryptEN(sCustomerID));
    			Result = mTypeConnect[0] + "\ufffd" + Connect.WebService(sURL, "getCustomerProfileOnPhoneEN", params);

			} else if(mTypeConnect[0] == GET_GPS) { 
	   			// GET_GPS does no network or location work here; it only yields a non-empty result
	   			// so that onPostExecute starts the location lookup.
	   			Result = mTypeConnect[0] + "\ufffd" + "TRUE";

	   		}
            return Result;
        }
        @Override
        protected void onPostExecute(String result) {
	        if (ProgressBar.isShowing()) { ProgressBar.dismiss(); }
	        isBusy=false;
	        String[] AfterSplit=result.split("\ufffd");
	        // An empty payload leaves no second piece after the split, so the method returns
	        // without acting.
	        if(AfterSplit.length<=1) return;
	        if(!AfterSplit[1].equals("")) {
	        	
	            // Both profile jobs parse the response, cache the Profile in MyApp so the next
	            // History tap skips the request, and open the history screen.
	            if(AfterSplit[0].equals("" + LOAD_PROFILE)){
	    			MyApp App = (MyApp) getApplicationContext();
	            	Profile myProfile = Parse.Profile(AfterSplit[1]);
	            	App.setProfile(myProfile);
	            	
                	Intent mIntent = new Intent();
                	mIntent.putExtra("Position", Position);
		    		mIntent.putExtra("AddressType", AddressType);
			    	mIntent.putExtra("History", myProfile.getArrAddressHistory());
			    	mIntent.setClass(BS_2_Add_Edit_Location_Main.this, BS_2_Add_Edit_Location_History.class);
	            	startActivityForResult(mIntent, MOVE_HISTORY);
	            }

	            if(AfterSplit[0].equals("" + LOAD_PROFILE_EN)){
	    			MyApp App = (MyApp) getApplicationContext();
	            	Profile myProfile = Parse.Profile(AfterSplit[1]);
	            	App.setProfile(myProfile);
	            	
                	Intent mIntent = new Intent();
                	mIntent.putExtra("Position", Position);
		    		mIntent.putExtra("AddressType", AddressType);
			    	mIntent.putExtra("History", myProfile.getArrAddressHistory());
			    	mIntent.setClass(BS_2_Add_Edit_Location_Main.this, BS_2_Add_Edit_Location_History.class);
	            	startActivityForResult(mIntent, MOVE_HISTORY);
	            }
	            else if(AfterSplit[0].equals("" + GET_GPS)){
	    			MyApp App = (MyApp) getApplicationContext();
	    			if(App.getBestMyLocation()==null)
	    				getLocation(BS_2_Add_Edit_Location_Main.this);
	    			else
	    				LoadMap(App.getBestMyLocation());
	            }

	        }
        }
    }
}
