/*
 * Lets the user choose a place for the reservation stop at index Position in the PUDO list. The
 * user searches, picks a row from the results, and sees that place on the map. Pressing search
 * runs a SEARCH_BY_TYPE task (nearby search, then autocomplete); its results go into data_by_total
 * and it then starts a SEARCH_BY_PRESS_EN server lookup, whose results go to the front of the
 * list. Tapping a row runs GET_DETAIL, which writes the place into the shared pudoItem, stores its
 * coordinates, runs MOVE_TO_MAP to draw a marker, and enables Next. Next opens an airport or
 * detail screen; a RESULT_OK from it finishes this screen too. The back, summary and result-1
 * paths put the cloned backup back into the stop list. Map drawing only works once onMapReady has
 * set Gmap.
 */
package com.cyreTra.Main_iUPC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CameraPosition.Builder;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyreTra.Adapter.Adapter_Some_Where_Else;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.GooglePlaceData;
import com.cyreTra.Util.GooglePlaceUtil;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_2_Add_Edit_Location_Some_Where_Else extends FragmentActivity implements OnClickListener, OnMapReadyCallback{

	/**
	 * Index into the reservation's PUDO list, read from the "Position" extra; it is -1 when the
	 * extra is absent, and then pudoItem and bakcupData stay null.
	 */
	private int Position ;
	private EditText edtSearch;
	private Button btnClear;
	private Button btnCancelSearch;
	private ListView lvAddress;
	private Button btnManuallyInput;
	private GoogleMap Gmap;
	private SupportMapFragment mapView;
	/**
	 * Marker for the current place; each drawPointInMap call replaces it because Gmap.clear()
	 * removes every earlier marker.
	 */
	private Marker PUDO;
	/**
	 * Set when Next opens a child screen and cleared in onActivityResult, so more taps on Next
	 * before returning start no second screen.
	 */
	private boolean isBusy = false;
	private Adapter_Some_Where_Else adapter;
	
	private Button btnBack_;
	private Button btnSummary_;
	private Button btnCancel_Order_;
	private Button btnNext_ ;
	/**
	 * The task codes MOVE_TO_MAP, SEARCH_BY_PRESS_EN, SEARCH_BY_TYPE, GET_DETAIL and
	 * SEARCH_BY_PRESS must stay distinct, because TaskProcess chooses its branch by equality on
	 * them.
	 */
	private int MOVE_TO_MAP = 1;
	
	/**
	 * Request code for every child screen started here; onActivityResult does not check it and
	 * acts only on the result code.
	 */
	private int DETAIL_LOCATION = 3;
	private int AddressType;
	private BS_Pudo bakcupData;
	private int SEARCH_BY_TYPE = 4;
	private int GET_DETAIL = 5;
	private int SEARCH_BY_PRESS = 6;
	private int SEARCH_BY_PRESS_EN = 2;
	/**
	 * Start coordinates from the intent; 0 means unknown, which skips the nearby search and the
	 * first camera move.
	 */
	private double latitude = 0;
	private double longitude = 0;
	/**
	 * Set by GET_DETAIL from the chosen place; a nonzero pair makes MOVE_TO_MAP draw a marker at
	 * this point.
	 */
	private double detailLatitude = 0;
	private double detailLongitude = 0;
	/**
	 * Last searched text, trimmed; pressing search again with the same text does nothing.
	 */
	private String BackupString_Seach = "";
	/**
	 * data_by_press holds server results, data_by_type holds place-search results, and
	 * data_by_total is the merged list the adapter shows.
	 */
	private ArrayList<GooglePlaceData> data_by_press = new ArrayList<GooglePlaceData>();
	private ArrayList<GooglePlaceData> data_by_type = new ArrayList<GooglePlaceData>();
	private ArrayList<GooglePlaceData> data_by_total = new ArrayList<GooglePlaceData>();
	private int BookType;
	private GooglePlaceData itemSelected;
	/**
	 * Marker snippet: the airport code, or an address built from the street fields when there is
	 * no code.
	 */
	private  String sAddress = "";
	private String sLandmark;
	private String sIterationTime;
	private BS_Pudo pudoItem;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bs_2_add_edit_location_some_where_else);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		/* Check Restore */
		needRestore();
		// The app state is restored first, so the views and Load_Data read a filled MyApp.
		getComponent();
		MyApp app = (MyApp) getApplicationContext();
		// When the app was restored and is marked to leave the reservation flow, the screen closes
		// at once and Load_Data never runs.
		if(app.isRestored() && app.isExitMakeReservation())
		{
			finish();
		}else
		Load_Data();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The app state is backed up on every pause so that needRestore can later rebuild it.
		MyApp app = (MyApp) getApplicationContext();
		((MyApp) getApplicationContext()).Backup(app);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView = null;
	}
	
	/**
	 * Reads the login user ID only as a probe; any exception, including a null login object, makes
	 * it replace the app state with the stored backup.
	 */
	public void needRestore() {
		try {
			((MyApp) getApplicationContext()).getLoginP()
					.getUserID();
		} catch (Exception e) {
			MyLog.e("needRestore cyreTra", e.toString());
			MyApp iUPC = (MyApp) getApplicationContext();
			iUPC.updateMyApp(iUPC.Restore());
		}
	}
	
	private void getComponent() {
		
		
		// The map loads asynchronously; Gmap stays null until onMapReady, and every map call
		// depends on that.
		mapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pickupMap);
		mapView.getMapAsync(this);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		btnClear = (Button) findViewById(R.id.btnClear);
		btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
		// This button is relabelled "Search" and starts the search; the clear button stays hidden
		// until there is text.
		btnCancelSearch.setText("Search");
		btnManuallyInput = (Button) findViewById(R.id.btnManuallyInput);
		lvAddress = (ListView) findViewById(R.id.lvAddress);
		btnClear.setVisibility(View.GONE);
		
		 btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		 btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		 btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		 btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		 
		 NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,btnNext_);
		 
		 // Next stays disabled until GET_DETAIL resolves a place with a non-empty landmark.
		 btnNext_.setEnabled(false);
		 
		 btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		 
		btnClear.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		btnManuallyInput.setOnClickListener(this);
	}
	
	@SuppressWarnings("unused")
	private void Load_Data(){
		Intent i = getIntent();
		Position = i.getIntExtra("Position", -1);
		AddressType = i.getIntExtra("AddressType", -1);
		BookType = i.getIntExtra("BookType", 0);
		latitude = i.getDoubleExtra("Latitude", 0);
		longitude = i.getDoubleExtra("Longitude", 0);
		sIterationTime = i.getStringExtra("sIterationTime");
		if(sIterationTime == null) sIterationTime = "";
		// The clone keeps the stop as it was before editing, because GET_DETAIL writes straight
		// into pudoItem, which is the list element itself.
		if(Position != -1)
		{
			pudoItem = (BS_Pudo) ((MyApp) getApplicationContext()).getReservation_BS().getPUDO_List().get(Position);
			bakcupData = new BS_Pudo();
			bakcupData = pudoItem.clone();
		}
		
		// Book types 5 and 6 turn off the summary and cancel-order buttons.
		if(BookType == 5 || BookType == 6)
		{
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		// Returning false lets the EditText still handle the touch for focus and cursor.
		edtSearch.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				btnCancelSearch.setVisibility(View.VISIBLE);
				return false;
			}
		});
		
		TextWatcher tw = new TextWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// Emptying the field hides the clear button and disables Next, so a new row must
				// be picked before going on.
				if(edtSearch.getText().toString().equals(""))
				{
					btnClear.setVisibility(View.GONE);
					btnNext_.setEnabled(false);
				}
				else
					btnClear.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
		};
		edtSearch.addTextChangedListener(tw);
		
		lvAddress.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row the adapter holds at the tapped position becomes the selection;
				// GET_DETAIL then resolves it in the background.
				itemSelected = adapter.getItemSelectedIndex(position);
				new TaskProcess(GET_DETAIL).execute();
			}
		 });
		
		// Initial map step; with nothing selected it only centres the camera on the intent
		// coordinates, and only when Gmap is already set.
		new TaskProcess(MOVE_TO_MAP).execute();
	}
	@Override
	public void onBackPressed() {
		MyApp applicationContext = (MyApp) getApplicationContext();
		// Remove then add at the same index swaps the edited stop for its backup and keeps the
		// list's size and order; for example, [A,B',C] at index 1 becomes [A,B,C].
		applicationContext.getReservation_BS().getPUDO_List().remove(Position);
		applicationContext.getReservation_BS().getPUDO_List().add(Position, bakcupData);
		if(Gmap!=null){
			System.gc();
			Gmap.clear();
		}
		setResult(RESULT_CANCELED);
		this.finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v ==btnBack_)
		{
			onBackPressed();
		}
		else if(v == btnSummary_)
		{
			MyApp applicationContext = (MyApp) getApplicationContext();
			applicationContext.getReservation_BS().getPUDO_List().remove(Position);
			applicationContext.getReservation_BS().getPUDO_List().add(Position, bakcupData);
			// Result code 1 tells the caller to go to the summary, after the same backup swap as
			// back.
			setResult(1);
			this.finish();
		}
		else if(v == btnCancel_Order_)
		{
			NOTE.DialogCancelOrder(this, BookType);
			
		}
		else if(v == btnNext_)
		{
			// Needs a loaded stop; isBusy blocks a second launch until onActivityResult runs.
			if(pudoItem != null && !isBusy)
			{
				isBusy = true;

				// Airport stops pass only indices and flags; the detail screen also gets the
				// stop's current address fields to prefill.
				if(pudoItem.isAirportAddress())
				{
					Intent i = new Intent();
				   	i.setClass(this, BS_2_Add_Edit_Location_Airport.class);
					i.putExtra("AddressType", AddressType);
					i.putExtra("Position", Position);
					i.putExtra("BookType", BookType);
					i.putExtra("isFromPickupMeUpSomeWhere", true);
				   	startActivityForResult(i, DETAIL_LOCATION);
				}
				else
				{
					Intent i = new Intent();
				   	i.setClass(this, BS_2_Add_Edit_Location_Detail.class);
					i.putExtra("sDescription", pudoItem.getLandMark());
					i.putExtra("sStreet", pudoItem.getStreet());
					i.putExtra("sCity", pudoItem.getCity());
					i.putExtra("sState", pudoItem.getState());
					i.putExtra("sZipCode", pudoItem.getZipCode());
					i.putExtra("sCountry", pudoItem.getCountry());
					i.putExtra("sIterationTime", pudoItem.getIterationTime());
					i.putExtra("BookType", BookType);
					i.putExtra("AddressType", AddressType);
					i.putExtra("Position", Position);
					i.putExtra("isFromPickupMeUpSomeWhere", true);
				   	startActivityForResult(i, DETAIL_LOCATION);
				}
			}
		}
		else if(v == btnClear)
		{
			try {
				// Empties all three result lists and binds a new adapter on the empty merged list.
				// BackupString_Seach keeps its value, so searching the same text again is still
				// skipped.
				edtSearch.setText("");
				btnCancelSearch.setVisibility(View.VISIBLE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the keyboard state instead of only hiding it.
				imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
				data_by_total.clear();
				data_by_press.clear();
				data_by_type.clear();
				adapter = new Adapter_Some_Where_Else(this,R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
				lvAddress.setAdapter(adapter);
				 
			} catch (Exception e) {
				
			}
		}
		else if(v == btnCancelSearch)
		{
			MyApp app = (MyApp) getApplicationContext();
			try {
				
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
				// With no API key, only the server lookup runs and a message is shown.
				if(app.getLoginP().getGoogleMapV3APIKeyForIOS().equals(""))
				{
					new TaskProcess(SEARCH_BY_PRESS_EN).execute();
					
					NOTE.MsgBox_Simple(BS_2_Add_Edit_Location_Some_Where_Else.this
							, "", "A Google Maps license is required for this feature, but cannot be found. "
							+ "\nPlease contact Acme Transport for assistance." ,"OK");
				}
				else if(!edtSearch.getText().toString().trim().equals(BackupString_Seach))
				{
					BackupString_Seach = edtSearch.getText().toString().trim();
					new TaskProcess(SEARCH_BY_TYPE).execute();
				}
			
			 } catch (Exception e) {
			}	  
		}
		else if(v == btnManuallyInput)
		{
			// Manual entry opens the detail screen empty, marked with isSomeWhereElse and carrying
			// the iteration time.
			Intent i = new Intent();
		   	i.setClass(this, BS_2_Add_Edit_Location_Detail.class);
			i.putExtra("AddressType", AddressType);
			i.putExtra("Position", Position);
			i.putExtra("isSomeWhereElse", true);
			i.putExtra("sIterationTime", sIterationTime);
		   	startActivityForResult(i, DETAIL_LOCATION);													
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every return, whatever the result, so Next works again.
		isBusy = false;
		// RESULT_OK from a child means the stop was saved, so it is passed on to this screen's
		// caller.
		if(resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
		else if(resultCode == 1)
		{
			MyApp app = (MyApp) getApplicationContext();
			// With no reservation left there is nothing to restore, so only result 1 is passed on.
			if(app.getReservation_BS()==null)
			{
				setResult(1);
				finish();
			}
			else
			{
				app.getReservation_BS().getPUDO_List().remove(Position);
				app.getReservation_BS().getPUDO_List().add(Position, bakcupData);
				setResult(1);
				finish();
			}
		}
	}
	 
	/**
	 * Needs a non-null Gmap: the null check guards only clear(), and addMarker and the camera
	 * calls use Gmap directly. Draws one red marker, opens its info window, and animates to zoom
	 * 17 while keeping the current bearing and tilt.
	 */
	private void drawPointInMap(LatLng point, String title, String address) {
		Builder builder = null;
		if (Gmap != null) {
			System.gc();
			Gmap.clear();
		}

		
		
		PUDO = Gmap
				.addMarker(new MarkerOptions().position(point)
						.title(title)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.icon_marker_red))
						.snippet(address));

		PUDO.showInfoWindow();

		builder = new CameraPosition.Builder().target(point).zoom(17)
				.bearing(Gmap.getCameraPosition().bearing)
				.tilt(Gmap.getCameraPosition().tilt);
		Gmap.animateCamera(CameraUpdateFactory
				.newCameraPosition(builder.build()));

	}
	/**
	 * Animates to the point at the given zoom and keeps the current bearing and tilt; Gmap must
	 * already be set.
	 */
	private void moveCamera(LatLng point, float zoom) {
		Builder builder = null;
		builder = new CameraPosition.Builder().target(point).zoom(zoom)
				.bearing(Gmap.getCameraPosition().bearing)
				.tilt(Gmap.getCameraPosition().tilt);
		Gmap.animateCamera(CameraUpdateFactory
				.newCameraPosition(builder.build()));
	}
	
	
	@Override
	public void onMapReady(final GoogleMap map) {
	
		if (Gmap != null) {
			System.gc();
			Gmap.clear();
		}
			
		map.setTrafficEnabled(true);
		
		// A marker tap recentres on the marker at the current zoom and toggles its info window;
		// returning true skips the map's default tap handling.
		map.setOnMarkerClickListener(new OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				moveCamera(marker.getPosition(), map.getCameraPosition().zoom);
				if (marker.isInfoWindowShown()) {
					marker.hideInfoWindow();
				} else {
					marker.showInfoWindow();
				}

				return true;
			}
		});

		map.setOnInfoWindowClickListener(new OnInfoWindowClickListener() {
			
			@Override
			public void onInfoWindowClick(Marker marker) {
				
				
			}
		});
		// Move the my-location button to the left side, vertically centered
		View locationButton = mapView.getView().findViewById(1);
		if (locationButton != null
				&& locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton
					.getLayoutParams();

			// The rules and margins take effect only when the button's parent is a RelativeLayout,
			// which the instanceof check ensures.
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.setMargins(10, 80, 10, 10);
		}

		map.getUiSettings().setCompassEnabled(true);
		map.getUiSettings().setMyLocationButtonEnabled(true);

		// Gmap is set only after the listeners are attached; from here on MOVE_TO_MAP can draw.
		Gmap = map;
		// Covers the case where the first MOVE_TO_MAP ran before the map was ready and so could
		// not centre the camera.
		if(itemSelected == null && detailLatitude == 0 && detailLongitude == 0 && latitude != 0 && longitude != 0)
			moveCamera(new LatLng(latitude, longitude), 17);
	
	}
	
	/**
	 * One task class for every step: myCASE picks the work, doInBackground returns the server
	 * response for the web cases, and onPostExecute updates the list or map on the main thread.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		  private GooglePlaceData item;
		  private MyProcessBar ProgressBar;
		  private int myCASE;
		  private TaskProcess(int CASE)
		  {
			  myCASE = CASE;
		  }
		   
		  @Override
		  protected void onPreExecute() {
		   // Without a network the task is cancelled; onPostExecute then never runs, and only
		   // onCancelled logs.
		   if(!NOTE.isNetworkAvailable(BS_2_Add_Edit_Location_Some_Where_Else.this)){
		    cancel(true);
		   }
		  }

		  @Override
		  protected void onCancelled() {
		   MyLog.w("TASK CANCEL", "Error ............................");
		  }
		  @Override
		  protected String doInBackground(Integer... Where) {
		  
		   if(myCASE == SEARCH_BY_TYPE)
		   {
			   // The nearby search needs non-empty text and known coordinates. When data_by_type
			   // is then null or empty, autocomplete fills it instead.
			   if(!edtSearch.getText().toString().equals("") && latitude !=0 && longitude !=0)
				   data_by_type = GooglePlaceUtil.Nearby_Search(BS_2_Add_Edit_Location_Some_Where_Else.this, edtSearch.getText().toString(), 24135, latitude, longitude);
			   if(data_by_type == null || data_by_type.size() == 0)
				   data_by_type = GooglePlaceUtil.Auto_Complete(BS_2_Add_Edit_Location_Some_Where_Else.this, edtSearch.getText().toString(), 24135, latitude, longitude);
		   }
		   else if (myCASE == GET_DETAIL )
		   {
			  
			   if(itemSelected!=null)
			   {
				   // An empty reference means the row is used as it stands; otherwise the full
				   // details are fetched by reference.
				   if(itemSelected.getReference().equals(""))
				   {
					   item = itemSelected;
				   }
				   else
					   item = GooglePlaceUtil.GetAddressDetail(BS_2_Add_Edit_Location_Some_Where_Else.this, itemSelected.getReference());
			   }
		   }
		   else if(myCASE == SEARCH_BY_PRESS)
		   {
				HashMap<String, String> p = new HashMap<String, String>();
				MyApp app = (MyApp) getApplicationContext();
				p.put( "sUIUD", app.getsUIUD());
				p.put( "sUserID", app.getsUserID());
				p.put( "sRequestType", "LOCATION");
				p.put( "sValue", "LANDMARK::"+edtSearch.getText().toString());
				return  Connect.WebService(
						  app.getURL(BS_2_Add_Edit_Location_Some_Where_Else.this), "getDataListFor", p);
		   }
		   else if(myCASE == SEARCH_BY_PRESS_EN)
		   {
				HashMap<String, String> pClient = new HashMap<String, String>();
				MyApp app = (MyApp) getApplicationContext();
				// Joins the user UIUD, "LOCATION", user ID and "LANDMARK::" plus the search text,
				// each followed by "[[ENCRYPT]]", then encrypts the string and prefixes "102_".
				String inputString = app.getsUIUD()
		   				+ "[[ENCRYPT]]" + "LOCATION" + "[[ENCRYPT]]"
		   				+app.getsUserID() + "[[ENCRYPT]]" +
		   				"LANDMARK::"+edtSearch.getText().toString()+ "[[ENCRYPT]]" ;
				
				
				pClient.put("TokenizedParams", "102_" + NOTE.encryptEN(inputString));
				
				return  Connect.WebService(
						  app.getURL(BS_2_Add_Edit_Location_Some_Where_Else.this), "getDataListForEN", pClient);
		   }
		   // The other cases return the case number plus the split symbol; onPostExecute does not
		   // read this value.
		   return  myCASE + NOTE.SymbolSplit();
		  }

		  @Override
		  protected void onPostExecute(String result) {
		   if(myCASE  == SEARCH_BY_PRESS)
			{
				if (result != null && !result.equals(""))
				{
					// Rebuilds the merged list from the type results and then puts the first
					// server results in front of them.
					data_by_total = new ArrayList<GooglePlaceData>();
					if(data_by_type != null) data_by_total.addAll(data_by_type);
					data_by_press = Parse.CompanyPlaceData(result);
					if(data_by_press != null && data_by_press.size() > 0)
					{
						// j is the index of the last of at most five server results. With 3
						// results, j=2, and inserting at the front for i=2,1,0 gives
						// [p0,p1,p2,type...]. With 8 results, j=4, so only p0 to p4 are kept.
						int j = data_by_press.size() < 5 ? data_by_press.size() -1 : 4;
						for(int i = j ; i >= 0; i--)
						{
							data_by_total.add(0, data_by_press.get(i));
						}
					}
					adapter = new Adapter_Some_Where_Else(BS_2_Add_Edit_Location_Some_Where_Else.this,R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
					lvAddress.setAdapter(adapter);
				}
			}
			else if (myCASE == SEARCH_BY_PRESS_EN)
			{
				if (result != null && !result.equals(""))
				{
					// Same merge as SEARCH_BY_PRESS: up to five server results in their own order,
					// ahead of the type results.
					data_by_total = new ArrayList<GooglePlaceData>();
					if(data_by_type != null) data_by_total.addAll(data_by_type);
					data_by_press = Parse.CompanyPlaceData(result);
					if(data_by_press != null && data_by_press.size() > 0)
					{
						int j = data_by_press.size() < 5 ? data_by_press.size() -1 : 4;
						for(int i = j ; i >= 0; i--)
						{
							data_by_total.add(0, data_by_press.get(i));
						}
					}
					adapter = new Adapter_Some_Where_Else(BS_2_Add_Edit_Location_Some_Where_Else.this,R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
					lvAddress.setAdapter(adapter);
				}
			}
			else if(myCASE == MOVE_TO_MAP )
			{
				try {
					LatLng fromPosition;
					// Detail coordinates win. With no selection only the camera moves; otherwise
					// the landmark text is geocoded.
					if(detailLatitude != 0 && detailLongitude != 0)
					{
						fromPosition = new LatLng(detailLatitude, detailLongitude);
						drawPointInMap(fromPosition, sLandmark, sAddress);
					}
					else if(itemSelected == null)
					{
						if(latitude != 0 && longitude != 0 && Gmap != null)
							moveCamera(new LatLng(latitude, longitude), 17);
					}
					else
					{
						fromPosition = Connect.getGeoPoint_2(itemSelected.getLandmark(), BS_2_Add_Edit_Location_Some_Where_Else.this);
						if(fromPosition!=null)
							drawPointInMap(fromPosition, itemSelected.getLandmark(), sAddress);
					}
				} catch (Exception e) {
					MyLog.w("MapView", e);
				}
				
			}
			else if(myCASE == SEARCH_BY_TYPE)
			{
				// Shows the earlier server results ahead of the new type results at once; the
				// chained SEARCH_BY_PRESS_EN then replaces the list with fresh server results in
				// front.
				data_by_total = new ArrayList<GooglePlaceData>();
				if(data_by_press != null) data_by_total.addAll(data_by_press);
				if(data_by_type != null && data_by_type.size() >0)
				{
					
					for(int i=0;i<data_by_type.size();i++)
					{
						data_by_total.add(data_by_type.get(i));
					}
				}
					adapter = new Adapter_Some_Where_Else(BS_2_Add_Edit_Location_Some_Where_Else.this,R.layout.bs_2_add_edit_locationsome_where_else_item,data_by_total);
					lvAddress.setAdapter(adapter);
					new TaskProcess(SEARCH_BY_PRESS_EN).execute();
			}
			else if(myCASE == GET_DETAIL)
			{
				// Next is enabled only for a resolved place with a non-empty landmark.
				if(item == null) btnNext_.setEnabled(false);
				else if(item.getLandmark().equals("")) 
				{
					btnNext_.setEnabled(false);
				}
				else
				{
					// pudoItem is cleared first, so no fields from an earlier choice remain; it
					// then gets either the street fields or the airport name and code.
					pudoItem.clear();
					
					if(item.getAirportCode().equals(""))
					{
						pudoItem.setCity(item.getCity());
						pudoItem.setCountry(item.getCountry());
						pudoItem.setStreet(item.getStreetName());
						pudoItem.setState(item.getState());
						pudoItem.setZipCode(item.getZipCode());
						pudoItem.setLandMark(item.getLandmark());
						pudoItem.setIterationTime(sIterationTime);
					}
					else
					{
						pudoItem.setAirportName(item.getLandmark());
						pudoItem.setAirportCode(item.getAirportCode());
					}
					sLandmark = item.getLandmark();
					// Without an airport code the snippet is built from the street fields, for
					// example "12 Main St,Springfield,IL 62701".
					sAddress = item.getAirportCode();
					if(sAddress.equals(""))
						sAddress = item.getStreetNumber() + " " +item.getStreetName() + ","+ item.getCity() + "," + item.getState() + " " + item.getZipCode();
					// Stores the place coordinates so that the chained MOVE_TO_MAP draws the
					// marker there.
					detailLatitude = item.getLatitude();
					detailLongitude = item.getLongitude();
					new TaskProcess(MOVE_TO_MAP).execute();
					btnNext_.setEnabled(true);
				}
			}
		   
		  }
		 }


	
}
