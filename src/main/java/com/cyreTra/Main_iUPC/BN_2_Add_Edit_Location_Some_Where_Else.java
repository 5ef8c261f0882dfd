/*
 * Lets the user search for a place, pick one from a result list, see it on a Google map, and then
 * open a detail screen to confirm the entry at Position in the reservation's PUDO list. Searching
 * runs as a chain of TaskProcess jobs. SEARCH_BY_TYPE queries GooglePlaceUtil and then starts
 * SEARCH_BY_PRESS_EN, which asks the app's web service and puts up to five of its results on top.
 * Tapping a row runs GET_DETAIL, which fills pudoItem and then MOVE_TO_MAP to place the marker.
 * bakcupData is a clone of the entry, put back into the list when the user leaves by Back or
 * Summary. The map arrives asynchronously in onMapReady, so the first camera move happens in
 * whichever of onMapReady or MOVE_TO_MAP runs once Gmap is set.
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.cyreTra.Adapter.BN_Adapter_Some_Where_Else;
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

public class BN_2_Add_Edit_Location_Some_Where_Else extends FragmentActivity implements View.OnClickListener, OnMapReadyCallback{
	
	/**
	 * Set when Next opens a detail screen and cleared in onActivityResult, so repeated Next taps
	 * before the result returns start only one screen.
	 */
	private boolean isBusy = false;
	private EditText edtSearch;
	private Button btnClear,btnCancelSearch,btnManuallyInput;
	private Button btnBack_,btnSummary_,btnCancel_Order_,btnNext_;
	/**
	 * pudoItem is the element read from the reservation's PUDO list at Position, so GET_DETAIL's
	 * edits go straight into that list; bakcupData is a clone taken at load and reinserted at
	 * Position to undo those edits.
	 */
	private BS_Pudo pudoItem,bakcupData;
	private ListView lvAddress;
	private BN_Adapter_Some_Where_Else adapter;
	private GoogleMap Gmap;
	private Marker PUDO;
	private GooglePlaceData itemSelected;
	/**
	 * Position stays -1 when the intent carries no index; pudoItem and bakcupData are then never
	 * assigned.
	 */
	private int Position,AddressType,BookType;
	private SupportMapFragment mapView;
	/**
	 * MOVE_TO_MAP, SEARCH_BY_TYPE, GET_DETAIL, SEARCH_BY_PRESS and SEARCH_BY_PRESS_EN select a
	 * TaskProcess branch; DETAIL_LOCATION is only the request code for the detail screens and is
	 * not checked on return.
	 */
	private int MOVE_TO_MAP = 1;
	private int DETAIL_LOCATION = 3;
	private int SEARCH_BY_TYPE = 4,GET_DETAIL = 5,SEARCH_BY_PRESS = 6,SEARCH_BY_PRESS_EN = 7;
	/**
	 * sAddress is built in GET_DETAIL; sLandmark becomes the marker title when MOVE_TO_MAP draws
	 * the detail coordinates.
	 */
	private String sAddress = "",sLandmark;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.bn_2_add_edit_location_some_where_else);
			getWindow().getAttributes().windowAnimations = com.cyreTra.Main_iUPC.R.style.RightToCenter;
			
			//Load Value From My App
			needRestore();
			
			// needRestore has to run before this point, so the isRestored and
			// isExitMakeReservation flags read below reflect any restored state.
			getComponent();
			
			
			MyApp myApp = (MyApp) getApplicationContext();
			// A restored app whose reservation flow was already exited closes this screen at once,
			// without reading the intent or starting any task.
			if(myApp.isRestored() && myApp.isExitMakeReservation()){
				finish();
			}else{
				Load_Data();
			}
		}
		
		public void onPause(){
			// Saves the MyApp state on every pause; needRestore reloads it with Restore() if the
			// state is gone later.
			super.onPause();
			MyApp myApp = (MyApp) getApplicationContext();
			((MyApp) getApplicationContext()).Backup(myApp);
		}
		
		@Override
		public void onDestroy(){
			super.onDestroy();
			mapView = null;
		}
		
		/**
		 * Any exception from the login probe, whatever its type, leads to Restore()'s data being
		 * applied with updateMyApp before the views are wired.
		 */
		public void needRestore(){
			try {
				// Throws when the app state was lost, which triggers a restore
				((MyApp) getApplicationContext()).getLoginP().getUserID();
			} catch (Exception e) {
				MyLog.e("needRestore cyreTra", e.toString());
				((MyApp) getApplicationContext()).updateMyApp(((MyApp) getApplicationContext()).Restore());
			}
		}
		
		private void getComponent() 
		{
			mapView = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.pickupMap));
			// The map is delivered later through onMapReady; until then Gmap is null and map work
			// is skipped or deferred.
			mapView.getMapAsync(this);
			edtSearch = (EditText) findViewById(R.id.edtSearch);
			btnClear = (Button) findViewById(R.id.btnClear);
			btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
			// Despite its name, this button starts the search; it is labelled accordingly.
			btnCancelSearch.setText("Search");
			btnManuallyInput = (Button) findViewById(R.id.btnManuallyInput);
			lvAddress = (ListView) findViewById(R.id.lvAddress);
			btnClear.setVisibility(View.GONE);
			
			btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
			btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
			btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
			btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
			
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_,btnCancel_Order_,btnNext_);
			
			// Next stays disabled until GET_DETAIL fills pudoItem from a selected place.
			btnNext_.setEnabled(false);
			btnNext_.setOnClickListener(this);
			btnBack_.setOnClickListener(this);
			btnCancel_Order_.setOnClickListener(this);
			btnSummary_.setOnClickListener(this);
			btnClear.setOnClickListener(this);
			btnCancelSearch.setOnClickListener(this);
			btnManuallyInput.setOnClickListener(this);
			
			
		}
		
		/**
		 * Last trimmed query that was searched; a search runs only when the field's trimmed text
		 * differs from it.
		 */
		private String BackupString_Seach = "";
		/**
		 * latitude and longitude come from the intent and serve as search centre and first camera
		 * target; the detail pair comes from the chosen place. 0 means "not set" everywhere, so a
		 * real coordinate of exactly 0 is treated as missing.
		 */
		private double latitude = 0,longitude = 0,detailLatitude = 0,detailLongitude = 0;
		
		/**
		 * Web-service results, Google Place results, and their merge; the adapter is always built
		 * over data_by_total.
		 */
		private ArrayList<GooglePlaceData> data_by_press = new ArrayList<GooglePlaceData>();
		private ArrayList<GooglePlaceData> data_by_type = new ArrayList<GooglePlaceData>();
		private ArrayList<GooglePlaceData> data_by_total = new ArrayList<GooglePlaceData>();
		
		private void Load_Data() 
		{
			Intent extras = getIntent();  
			// Missing extras default to -1 for Position and AddressType, 0 for BookType and the
			// coordinates.
			Position = extras.getIntExtra("Position", -1);
			AddressType = extras.getIntExtra("AddressType", -1);
			BookType = extras.getIntExtra("BookType", 0);
			latitude = extras.getDoubleExtra("Latitude", 0);
			longitude = extras.getDoubleExtra("Longitude", 0);
			if(Position != -1){
				pudoItem = ((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List().get(Position);
				bakcupData = new BS_Pudo();
				bakcupData = pudoItem.clone();
			}
			// For BookType 5 or 6, Summary and Cancel Order are disabled for the whole visit.
			if(BookType == 5 ||BookType == 6)
			{
				btnSummary_.setEnabled(false);
				btnCancel_Order_.setEnabled(false);
			}
			
			edtSearch.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the field reveals the search button; returning false lets the
					// EditText still handle the touch itself, for focus and cursor.
					btnCancelSearch.setVisibility(View.VISIBLE);
					return false;
				}
			});
			
			TextWatcher watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// An empty field hides Clear and disables Next, so clearing the text withdraws
					// a selection; typing again does not re-enable Next.
					if(edtSearch.getText().toString().equals(""))
					{
						btnClear.setVisibility(View.GONE);
						btnNext_.setEnabled(false);
					}else{
						btnClear.setVisibility(View.VISIBLE);
					}
				}
			};
			edtSearch.addTextChangedListener(watcher);
			
			lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// Kept in a field because the GET_DETAIL background step reads itemSelected,
					// not the click arguments.
					itemSelected = adapter.getItemSelectedIndex(position);
					
					new TaskProcess(GET_DETAIL).execute();
					
				}
			});
			
			// At start-up, with no selection and no detail coordinates, this only moves the camera
			// to the intent coordinates, and only if the map is already ready.
			new TaskProcess(MOVE_TO_MAP).execute();
			
		}
		
		@Override
		public void onBackPressed() 
		{
			MyApp myApp = (MyApp) getApplicationContext();
			// remove followed by add at the same index swaps the entry while keeping size and
			// order: [A,B,C] with Position 1 becomes [A,C], then [A,B',C].
			myApp.getReservation_BN().getPUDO_List().remove(Position);
			myApp.getReservation_BN().getPUDO_List().add(Position, bakcupData);
			if (Gmap != null) {
				System.gc();
				Gmap.clear();
			}
			
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
			
		}
		@Override
		public void onClick(View v) 
		{
			if(v == btnBack_)
			{
				try {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden first, and going back is delayed 500 ms so it has
					// time to close.
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
				      btnBack_.postDelayed(new Runnable() {
				        @Override
				        public void run() {
				        	onBackPressed();
				        }
				      }, 500);
				      
				} catch (Exception e) {
					
				}
			}else if(v == btnSummary_)
			{
				MyApp myApp = (MyApp) getApplicationContext();
				// Summary undoes edits the same way as back, but returns result 1 instead of
				// RESULT_BACK_ONLY.
				myApp.getReservation_BN().getPUDO_List().remove(Position);
				myApp.getReservation_BN().getPUDO_List().add(Position, bakcupData);
				
				setResult(1);
				finish();
				
			}else if(v == btnCancel_Order_)
			{
				NOTE.DialogCancelOrder_VOD(this,BookType);
				
			}else if(v == btnNext_){
				// An airport address goes to the airport screen with only indexes. Anything else
				// goes to the detail screen, prefilled from pudoItem. Both reuse DETAIL_LOCATION.
				if(pudoItem != null && !isBusy)
				{
					
					isBusy = true;
					if(pudoItem.isAirportAddress())
					{
						Intent intent = new Intent();
						intent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
						intent.putExtra("AddressType", AddressType);
						intent.putExtra("Position", Position);
						intent.putExtra("BookType", BookType);
						intent.putExtra("isFromPickupMeUpSomeWhere", true);
						startActivityForResult(intent, DETAIL_LOCATION);
						
					}else
					{
						Intent intent = new Intent();
						intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
						intent.putExtra("sDescription", pudoItem.getLandMark());
						intent.putExtra("sStreet", pudoItem.getStreet());
						intent.putExtra("sCity", pudoItem.getCity());
						intent.putExtra("sState", pudoItem.getState());
						intent.putExtra("sZipCode", pudoItem.getZipCode());
						intent.putExtra("sCountry", pudoItem.getCountry());
						intent.putExtra("BookType", BookType);
						intent.putExtra("AddressType", AddressType);
						intent.putExtra("Position", Position);
						intent.putExtra("isFromPickupMeUpSomeWhere", true);
						startActivityForResult(intent, DETAIL_LOCATION);
					}
				}
			}else if(v == btnClear)
			{
				try {
					// Emptying the text fires the watcher, which also disables Next. All three
					// lists are then emptied and a fresh adapter over the empty total list is
					// attached.
					edtSearch.setText("");
					btnCancelSearch.setVisibility(View.VISIBLE);
					InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
					
					data_by_total.clear();
					data_by_press.clear();
					data_by_type.clear();
					
					adapter = new BN_Adapter_Some_Where_Else(this, R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
					lvAddress.setAdapter(adapter);
				} catch (Exception e) {
					
				}
			}else if(v == btnCancelSearch)
			{
				try {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					
					// Example: after searching "mall", typing "mall " trims to the same text, so
					// no new search starts.
					if(!edtSearch.getText().toString().trim().equals(BackupString_Seach))
					{
						BackupString_Seach = edtSearch.getText().toString().trim();
						new TaskProcess(SEARCH_BY_TYPE).execute();
						
			        	
					}
				} catch (Exception e) {
					
				}
			}else if(v == btnManuallyInput){
				// Manual entry opens the detail screen with no address extras, flagged
				// isSomeWhereElse instead.
				Intent intent = new Intent();
				intent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
				intent.putExtra("AddressType", AddressType);
				intent.putExtra("Position", Position);
				intent.putExtra("isSomeWhereElse", true);
				startActivityForResult(intent, DETAIL_LOCATION);
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
		{
			super.onActivityResult(requestCode, resultCode, data);
			// requestCode is ignored, so any returning screen clears isBusy. RESULT_OK and
			// RESULT_CANCELED are passed up and close this screen. Result 1 first restores the
			// backup. Any other code keeps this screen open.
			isBusy = false;
			if(resultCode == RESULT_OK)
			{
				setResult(RESULT_OK);
				finish();
			}else if(resultCode == 1)
			{
				MyApp myApp = (MyApp) getApplicationContext();
				myApp.getReservation_BN().getPUDO_List().remove(Position);
				myApp.getReservation_BN().getPUDO_List().add(Position, bakcupData);
				
				setResult(1);
				finish();
			}else if(resultCode == RESULT_CANCELED){
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		
		/**
		 * One task class for every step: myCASE, fixed at construction, picks the branch in both
		 * doInBackground and onPostExecute. An AsyncTask runs only once, so every step creates a
		 * new instance.
		 */
		private class TaskProcess extends AsyncTask<Integer, String, String> 
		{
			private MyProcessBar ProgressBar;
			private int myCASE = -1;
			private GooglePlaceData item;
			
			private TaskProcess(int myCASE) 
			{
				this.myCASE = myCASE;
			}
			
			@Override
			protected void onPreExecute() 
			{
				
				if(!NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Some_Where_Else.this)){
					// Cancelling here skips the background work, but the progress dialog is still
					// created below, and onCancelled depends on it to dismiss.
					cancel(true);
				}
				this.ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Some_Where_Else.this, android.R.style.Theme_Translucent_NoTitleBar);
				this.ProgressBar.setCancelable(true);
				// Only SEARCH_BY_PRESS_EN and MOVE_TO_MAP show the dialog; the other cases still
				// call dismiss on it.
				if(this.myCASE == SEARCH_BY_PRESS_EN || this.myCASE == MOVE_TO_MAP)
					this.ProgressBar.show();
			}
			
			@Override
		    protected void onCancelled() {
				this.ProgressBar.dismiss();
				MyLog.w("TASK CANCEL", "Error ............................");
		    }
			
			@Override
			protected String doInBackground(Integer... arg) 
			{
				String res = "";
				if(this.myCASE == SEARCH_BY_TYPE)
				{
					// The nearby search needs a non-empty query and both intent coordinates. A
					// null or empty result falls back to Auto_Complete. Both get the same 15 *
					// 1609 = 24135 argument. data_by_type is replaced from the background thread.
					if(!edtSearch.getText().toString().equals("") && latitude != 0 && longitude != 0)
						data_by_type = GooglePlaceUtil.Nearby_Search(BN_2_Add_Edit_Location_Some_Where_Else.this,edtSearch.getText().toString(), 15 * 1609,latitude,longitude);
					
					if(data_by_type == null || data_by_type.size() == 0)
					{
						data_by_type = GooglePlaceUtil.Auto_Complete(BN_2_Add_Edit_Location_Some_Where_Else.this,edtSearch.getText().toString(), 15 * 1609,latitude,longitude);
					}
					
				}else if(this.myCASE == GET_DETAIL)
				{
					if(itemSelected != null)
					{
						// An empty reference means the listed item is used as it is; otherwise its
						// full data is fetched with GetAddressDetail.
						if(itemSelected.getReference().equals("")){
							item = itemSelected;
						}else{
							item = GooglePlaceUtil.GetAddressDetail(BN_2_Add_Edit_Location_Some_Where_Else.this, itemSelected.getReference());
						}
					}
				}else if(this.myCASE == SEARCH_BY_PRESS)
					{
						MyApp myApp = (MyApp) getApplicationContext();
						HashMap<String, String> mData = new HashMap<String, String>();
						mData.put("sUIUD", myApp.getsUIUD());
						mData.put("sUserID",myApp.getsUserID());
						mData.put("sRequestType","LOCATION");
						// Plain-parameter request: the query is sent as "LANDMARK::" plus the
						// field text, with method getDataListFor.
						mData.put("sValue", "LANDMARK::"+edtSearch.getText().toString());
						return Connect.WebService(myApp.getURL(BN_2_Add_Edit_Location_Some_Where_Else.this), "getDataListFor", mData);
					}else if(this.myCASE == SEARCH_BY_PRESS_EN)
					{
						MyApp myApp = (MyApp) getApplicationContext();
						HashMap<String, String> mData = new HashMap<String, String>();
						
						// Joins UIUD, "LOCATION", user ID and the landmark query, each followed by
						// "[[ENCRYPT]]". The order differs from the plain request, with the type
						// before the user ID. The NOTE.encryptEN output is sent with the prefix
						// "102_" as the only parameter.
						res  = myApp.getsUIUD()+"[[ENCRYPT]]";
						res += "LOCATION"+"[[ENCRYPT]]";
						res += myApp.getsUserID()+"[[ENCRYPT]]";
						res += "LANDMARK::"+edtSearch.getText().toString()+"[[ENCRYPT]]";
						mData.put("TokenizedParams", "102_" + NOTE.encryptEN(res));
						
						return Connect.WebService(myApp.getURL(BN_2_Add_Edit_Location_Some_Where_Else.this), "getDataListForEN", mData);
					}
				// The non-request cases return their case number plus NOTE.SymbolSplit();
				// onPostExecute does not read this value.
				return this.myCASE+NOTE.SymbolSplit();
			}
			
			@Override
			protected void onPostExecute(String result) 
			{
				this.ProgressBar.dismiss();
				
				// data_by_total is type results, with up to five press results put in front in
				// their original order. With seven press items, TopDataMax is 4, and adding j =
				// 4..0 at index 0 gives [P0,P1,P2,P3,P4,T0,T1]. With three items, TopDataMax is 2.
				if(this.myCASE == SEARCH_BY_PRESS && result != null && !result.equals(""))
				{
					data_by_total = new ArrayList<GooglePlaceData>();
					if(data_by_type != null) data_by_total.addAll(data_by_type);
					data_by_press = Parse.CompanyPlaceData(result);
					if(data_by_press != null && data_by_press.size() > 0)
					{
						int TopDataMax = 4;
						if(data_by_press.size() < 5)
						{
							TopDataMax = data_by_press.size() - 1;
						}
						for(int j = TopDataMax;j >= 0;j--)
						{
							data_by_total.add(0, data_by_press.get(j));
						}
					}
					
					adapter = new BN_Adapter_Some_Where_Else(BN_2_Add_Edit_Location_Some_Where_Else.this, R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
					lvAddress.setAdapter(adapter);
					
				}
				
				if(this.myCASE == SEARCH_BY_PRESS_EN)
				{
					// A null or empty reply leaves the list built by SEARCH_BY_TYPE on screen.
					if(result != null && !result.equals(""))
					{
						data_by_total = new ArrayList<GooglePlaceData>();
						if(data_by_type != null) data_by_total.addAll(data_by_type);
						data_by_press = Parse.CompanyPlaceData(result);
						if(data_by_press != null && data_by_press.size() > 0)
						{
							int TopDataMax = 4;
							if(data_by_press.size() < 5)
							{
								TopDataMax = data_by_press.size() - 1;
							}
							for(int j = TopDataMax;j >= 0;j--)
							{
								data_by_total.add(0, data_by_press.get(j));
							}
						}
						
						adapter = new BN_Adapter_Some_Where_Else(BN_2_Add_Edit_Location_Some_Where_Else.this, R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
						lvAddress.setAdapter(adapter);
						
					}
				}else if(this.myCASE == MOVE_TO_MAP)
				{
					try {
						
						// Priority: detail coordinates from GET_DETAIL first; then, with no
						// selection, the intent coordinates; otherwise the landmark is geocoded
						// with Connect.getGeoPoint_2 on this UI callback. Any exception is only
						// logged.
						if(detailLatitude != 0 && detailLongitude != 0)
						{
							LatLng geoPoint1 = new LatLng(detailLatitude, detailLongitude);
							drawPointInMap(geoPoint1,sLandmark,"");

						}else if(itemSelected == null)
						{
							if(latitude != 0 && longitude != 0 && Gmap != null)
								moveCamera(new LatLng(latitude, longitude), 17);
						}else
						{
							LatLng geoPoint;
							geoPoint = Connect.getGeoPoint_2(itemSelected.getLandmark(),BN_2_Add_Edit_Location_Some_Where_Else.this);
							if(geoPoint != null){
								drawPointInMap(geoPoint,itemSelected.getLandmark(),"");
							}
						}
						
					} catch (Exception e) {
						MyLog.w("MapView", e);
					}
					
				}else if(this.myCASE == SEARCH_BY_TYPE){
					
					// The list first shows the previous press results ahead of the new type
					// results. The SEARCH_BY_PRESS_EN task started below then rebuilds it with
					// fresh press results on top.
					data_by_total = new ArrayList<GooglePlaceData>();
					if(data_by_press != null) data_by_total.addAll(data_by_press);
					if(data_by_type != null && data_by_type.size() > 0)
					{
						for(int j = 0;j < data_by_type.size();j++)
						{
							data_by_total.add(data_by_type.get(j));
						}
					}
					adapter = new BN_Adapter_Some_Where_Else(BN_2_Add_Edit_Location_Some_Where_Else.this, R.layout.bn_2_add_edit_locationsome_where_else_item, data_by_total);
					lvAddress.setAdapter(adapter);
					
					//SearchBy Press
					new TaskProcess(SEARCH_BY_PRESS_EN).execute();
					
				}else if(this.myCASE == GET_DETAIL)
				{
					// A detail with an empty landmark counts as a failure and disables Next.
					// pudoItem is otherwise cleared, then gets either street fields or airport
					// name and code, depending on whether an airport code is present.
					if(item != null && !item.getLandmark().equals("") )
					{
						pudoItem.clear();
						
						//AirportCode
						if(item.getAirportCode().equals(""))
						{
							pudoItem.setCity(item.getCity());
							pudoItem.setCountry(item.getCountry());
							pudoItem.setStreet(item.getStreetName());
							pudoItem.setState(item.getState());
							pudoItem.setZipCode(item.getZipCode());
							pudoItem.setLandMark(item.getLandmark());
						}else{
							pudoItem.setAirportName(item.getLandmark());
							pudoItem.setAirportCode(item.getAirportCode());
							
						}
						
						sLandmark = item.getLandmark();
						
						// sAddress is the airport code when one exists. Otherwise it is built as
						// "streetNumber streetName,city,state zipCode".
						sAddress = item.getAirportCode();
						if(sAddress.equals(""))
							sAddress = item.getStreetNumber() +" "+item.getStreetName()+","+item.getCity()+","+item.getState()+" "+item.getZipCode();
						
						//MoveMarker
						detailLatitude = item.getLatitude();
						detailLongitude = item.getLongitude();
						
						new TaskProcess(MOVE_TO_MAP).execute();
						
						btnNext_.setEnabled(true);
						
					}else{
						btnNext_.setEnabled(false);
					}
					
				}
			}
		}
		
		// Places the marker for the chosen location and centers the camera on it
		private void drawPointInMap(LatLng geoPoint,String Address,String subAdd)
		{
			// Clearing the map first leaves at most one marker. The camera goes to zoom 17 and
			// keeps the current bearing and tilt.
			if(Gmap != null){
				System.gc();
				Gmap.clear();
			}
	
			PUDO = Gmap.addMarker(new MarkerOptions().position(geoPoint)
						.title(Address)
				   .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_marker_red))
				    .snippet(subAdd));
			PUDO.showInfoWindow();
			CameraPosition cameraPosition = new CameraPosition.Builder()
										    .target(geoPoint) // Sets the center of the map to the point
										    .zoom(17)                   // Sets the zoom
										    .bearing(Gmap.getCameraPosition().bearing) // Keeps the current orientation
										    .tilt(Gmap.getCameraPosition().tilt)
										    .build();
			Gmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		
		/**
		 * Needs Gmap to be set; each caller reaches it only after onMapReady has stored the map or
		 * after checking Gmap != null.
		 */
		private void moveCamera(LatLng geoPoint,float zoom)
		{
			
			CameraPosition cameraPosition = new CameraPosition.Builder()
			 .target(geoPoint) // Sets the center of the map to the point
			 .zoom(zoom)                   // Sets the zoom
			 .bearing(Gmap.getCameraPosition().bearing) // Keeps the current orientation
			 .tilt(Gmap.getCameraPosition().tilt)
			 .build();
			
			Gmap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}
		
		@Override
		public void onMapReady(final GoogleMap map) {
			if (this.Gmap != null) {
				System.gc();
				this.Gmap.clear();
			}
			map.setTrafficEnabled(true);
			
			map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				
				@Override
				public boolean onMarkerClick(Marker marker) {
					
					// A marker tap recentres on the marker at the current zoom. Returning true
					// stops the map's default marker-click handling.
					moveCamera(marker.getPosition(),map.getCameraPosition().zoom);
					
					marker.isInfoWindowShown();
					
					return true;
				}
			});
			
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					
				}
			});
			
			// The child with id 1 of the map fragment's view is moved to the left, vertically
			// centred, but only when it sits in a RelativeLayout.
			View locationButton = this.mapView.getView().findViewById(1);

			if (locationButton != null && locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.setMargins(10, 80, 10, 10);
			}
			
			map.getUiSettings().setCompassEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			
			this.Gmap = map;
			// Covers the case where the start-up MOVE_TO_MAP ran before the map was ready. With no
			// selection and no detail point, the camera goes to the intent coordinates.
			if(itemSelected == null && detailLatitude == 0 && detailLongitude == 0 && latitude != 0 && longitude != 0)
				moveCamera(new LatLng(latitude, longitude), 17);
		}
		
}
