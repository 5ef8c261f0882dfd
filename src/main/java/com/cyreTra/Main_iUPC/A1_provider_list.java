/*
 * Shows a searchable list of providers fetched from a web service, lets the user confirm one in a
 * dialog, stores it locally and returns its web-service URL to the caller. onCreate starts a
 * TaskProcess with the encrypted list request. Its onPostExecute builds the adapter, asks for
 * fine-location permission on API 23+, and once a location arrives gives each provider a distance
 * in miles, sorts the list and filters again. The two radio groups and the search box keep their
 * current choices in view tags or text, and each change calls Search, which hands all three to the
 * adapter's filter as one string. Tapping a row's select button fetches that provider's details,
 * popupProviderInfo shows them, and EventCancelPopup saves the record when the dialog closes with
 * a Provider on ButtonStoreData's tag.
 */
package com.cyreTra.Main_iUPC;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Adapter.Adapter_provider_list;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLocation;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class A1_provider_list extends A0_Activity_Setting implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	
	static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
	
	private RadioGroup radioGroup1;
	private RadioButton rbCity;
	private RadioButton rbState;
	private RadioButton rbZip;
	
	private RadioGroup radioGroup2;
	private RadioButton rb25;
	private RadioButton rb50;
	private RadioButton rb75;
	private RadioButton rb100;
	private RadioButton rbAll;
	
	private EditText edtSearch;
	private Button btnCancelSearch;
	private ImageButton btnClear;
	
	protected Adapter_provider_list adapter;
	
	private ListView lvProvider;
	
	private Button btnClose;
	
	/**
	 * Blocks a second selection request while one is running or its dialog is open; onCancelled,
	 * an empty response, a provider without URL, EventCancelPopup and OnFinishActivity all reset
	 * it.
	 */
	private boolean isBusy = false;
	
	/**
	 * Request codes passed to TaskProcess.execute and echoed back as the prefix of its result, so
	 * onPostExecute can tell which request answered; LOAD_MY_LOCATION builds no request
	 * parameters.
	 */
	private int LOAD_PROVIDER_LIST = 1;
	private int LOAD_MY_LOCATION = 2;
	private int PROVIDER_CODE = 3;
	
	private int LOAD_PROVIDER_LIST_EN = 4;
	
	
	
	private MyLocation myLocation;
	/**
	 * Set by the location callback in getMyLocation, and set to 0 when that callback delivers
	 * null.
	 */
	protected double myLongitude;
	protected double myLatitude;
	
	/**
	 * Built in code rather than found in the layout, this button serves only as a holder: its tag
	 * carries the confirmed Provider from popupProviderInfo to EventCancelPopup.
	 */
	private Button ButtonStoreData;
	/**
	 * Both values come from the tapped row's hint before the PROVIDER_CODE request; the company
	 * name shown in the dialog and saved to the database is this one, not a parsed field.
	 */
	private String sCustCode_Selected;
	private String sCompanyName;
	/**
	 * Root layout of the most recent info dialog, kept so EventCancelPopup can unbind its
	 * drawables.
	 */
	private RelativeLayout background;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		setContentView(R.layout.a1_provider_list);
		
		// Created before any request so getMyLocation can use it as soon as the list has loaded.
		myLocation = new MyLocation(this);
		GetCompomentUI();
		
		// LOAD LIST PROVIDER
		TaskProcess task = new TaskProcess();
		// Startup uses the encrypted request; onPostExecute handles its answer the same way as the
		// plain LOAD_PROVIDER_LIST one.
		task.execute( new Integer[] {LOAD_PROVIDER_LIST_EN} );
	}
	
	private void GetCompomentUI() {
		ButtonStoreData = new Button(this);
		
		btnClose = (Button)findViewById(R.id.btnClose);
		edtSearch = (EditText)findViewById(R.id.edtSearch);
		btnCancelSearch = (Button)findViewById(R.id.btnCancelSearch);
		btnClear = (ImageButton)findViewById(R.id.btnClear);
		
		radioGroup1 = (RadioGroup)findViewById(R.id.radioGroup1);
		rbCity = (RadioButton)findViewById(R.id.rbCity);
		rbState = (RadioButton)findViewById(R.id.rbState);
		rbZip = (RadioButton)findViewById(R.id.rbZip);
		// EVENT OF radioGroup1
		OnCheckedChangeListener listener1 = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any other id leaves the hint empty, and that empty tag is what the filter then
				// receives as its first field.
				String sHint = "";
				if (checkedId == rbCity.getId()) { sHint = "City"; }
				else if (checkedId == rbState.getId()) { sHint = "State"; }
				else if (checkedId == rbZip.getId()) { sHint = "Zip"; }
				
				// Clearing the text fires the TextWatcher, whose Search still sees the old tag;
				// the explicit Search after setTag then applies the new one.
				edtSearch.setText("");
				radioGroup1.setTag(sHint);
				edtSearch.setHint(sHint);
				Search();
		      }
		};
		 
		radioGroup1.setOnCheckedChangeListener(listener1);
		// Until a button in this group is checked, the filter's first field is "All".
		radioGroup1.setTag("All");
		
		
		
		
		radioGroup2 = (RadioGroup)findViewById(R.id.radioGroup2);
		rb25 = (RadioButton)findViewById(R.id.rb25);
		rb50 = (RadioButton)findViewById(R.id.rb50);
		rb75 = (RadioButton)findViewById(R.id.rb75);
		rb100 = (RadioButton)findViewById(R.id.rb100);
		rbAll = (RadioButton)findViewById(R.id.rbAll);
		
		// EVENT OF radioGroup2
		OnCheckedChangeListener listener2 = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// All five buttons are greyed first so that only the checked one ends up white.
				int colorGray = getResources().getColor(R.color.gray);
				
				rb25.setTextColor(colorGray);
				rb50.setTextColor(colorGray);
				rb75.setTextColor(colorGray);
				rb100.setTextColor(colorGray);
				rbAll.setTextColor(colorGray);
				
				if (checkedId == rb25.getId()) {
					rb25.setTextColor(Color.WHITE);
					radioGroup2.setTag("25");
				} else if (checkedId == rb50.getId()) {
					rb50.setTextColor(Color.WHITE);
					radioGroup2.setTag("50");
				} else if (checkedId == rb75.getId()) {
					rb75.setTextColor(Color.WHITE);
					radioGroup2.setTag("75");
				} else if (checkedId == rb100.getId()) {
					rb100.setTextColor(Color.WHITE);
					radioGroup2.setTag("100");
				} else if (checkedId == rbAll.getId()) {
					rbAll.setTextColor(Color.WHITE);
					radioGroup2.setTag("All");
				}
				Search();
				
		      }
		};
		radioGroup2.setOnCheckedChangeListener(listener2);
		// The filter starts with a radius tag of "25"; this call does not change which button is
		// checked.
		radioGroup2.setTag("25");
		
		
		
		lvProvider = (ListView) findViewById(R.id.lvProvider);
		// The list stays hidden until Search runs with an adapter in place, which makes it
		// visible.
		lvProvider.setVisibility(View.INVISIBLE);
		lvProvider.setCacheColorHint(Color.TRANSPARENT);
		lvProvider.setDividerHeight(0);
		lvProvider.setItemsCanFocus(true);
		
		btnClose = (Button)findViewById(R.id.btnClose);
		btnCancelSearch = (Button)findViewById(R.id.btnCancelSearch);
		// Starts disabled because the search text starts empty; the TextWatcher enables it and
		// turns it white once text is typed.
		btnCancelSearch.setEnabled(false);
		
		btnClose.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		TextWatcher tw = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every text change, including the programmatic clears done by the radio
				// listener and the two clear buttons.
				Search();
				
				if (edtSearch.getText().toString().equals("")) {
					btnCancelSearch.setEnabled(false);
					btnCancelSearch.setTextColor(getResources().getColor(R.color.gray));
				} else {
					btnCancelSearch.setEnabled(true);
					btnCancelSearch.setTextColor(Color.WHITE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) { }
			@Override
			public void afterTextChanged(Editable s) { }
        };
        edtSearch.addTextChangedListener(tw);
		
	}
	private void Search() {
		// Before the list has loaded the adapter is null and nothing is filtered, but the tags and
		// text stay in the views, so the next Search after loading applies them.
		if (adapter != null) {
			if (edtSearch.getText().toString().equals("")) {
				btnClear.setVisibility(View.GONE);
			} else {
				btnClear.setVisibility(View.VISIBLE);
			}
			
			String sTagRadio1 = radioGroup1.getTag().toString();
			String sTagRadio2 = radioGroup2.getTag().toString();
			String sTagText = edtSearch.getText().toString();
			
			adapter.getFilter().filter(sTagRadio1 + "\ufffd" + sTagRadio2 + "\ufffd" + sTagText);
			lvProvider.setVisibility(View.VISIBLE);
			
		}
	}
	@Override
	public void onClick(View v) {
		// There is no return after finishing, but no later branch matches btnClose, so the rest
		// has no effect for it.
		if (v == btnClose) {OnFinishActivity();}
		
		// Without a network both clear buttons do nothing.
		if (!NOTE.isNetworkAvailable(this)) { return;} 							/* NO INTERNET */
		
		if (v == btnCancelSearch) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
			
			edtSearch.setText("");
		} else if (v == btnClear) {
			edtSearch.setText("");
		}
	}
	/**
	 * Detaching and nulling the adapter turns any later Search call into a no-op while the
	 * activity finishes.
	 */
	private void OnFinishActivity() {
		isBusy = false;
		
		lvProvider.setAdapter(null);
		adapter = null;
		finish();
	}
	/**
	 * Each successful load replaces the adapter; getMyLocation later reads and reorders the rows
	 * through adapter.getData().
	 */
	private void initDataListView(ArrayList<Provider> data) {
		adapter = new Adapter_provider_list(this, R.layout.a1_provider_list_item, data);
		lvProvider.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
		
	}
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			
			
			// Cancelling here makes AsyncTask call onCancelled instead of doInBackground and
			// onPostExecute; the progress bar below is still shown and onCancelled then dismisses
			// it.
			if (!NOTE.isNetworkAvailable(A1_provider_list.this)) { cancel(true);}
			
			ProgressBar = new MyProcessBar(A1_provider_list.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			// Clearing isBusy lets the user retry a selection after a cancelled request.
			isBusy = false;
			MyLog.w("TASK CANCEL", "Error ............................");
			
		}
		@Override
		protected String doInBackground(Integer... params) {
			HashMap<String, String> hMap = new HashMap<String, String>();
			
			// The application object supplies the endpoint URL and the IDs that are sent with the
			// requests.
			MyApp app = (MyApp) getApplicationContext();
			String URL = app.getURL_Default();
			
			String action = "";
			
			if (params[0] == LOAD_PROVIDER_LIST) {
				
				
				hMap.put("sRequestType", "LIVERYCOACHCUSTOMERS");
				hMap.put("sUIUD", app.getUIUD());
				hMap.put("sUserID", "");
				hMap.put("sValue", "Validate");
				
				action = "getDataListFor";
				
				
			} else if (params[0] == LOAD_PROVIDER_LIST_EN) {
				
				// Four fields are joined with "[[ENCRYPT]]" after each one, the third left empty,
				// then encrypted by NOTE.encryptEN and given a fixed prefix before being sent as
				// the single TokenizedParams value.
				String sData = app.getsUIUD() + "[[ENCRYPT]]";
					   sData += "LIVERYCOACHCUSTOMERS[[ENCRYPT]]";
					   sData += "[[ENCRYPT]]";
					   sData += "Validate[[ENCRYPT]]";
				sData = NOTE.encryptEN(sData);
				sData = "102_" + sData;
				hMap.put("TokenizedParams", sData);
			
				action = "getDataListForEN";
				
			} else if (params[0] == LOAD_MY_LOCATION) {
				
				// NOT USE, USE MyLocation CLASS
				
			} else if (params[0] == PROVIDER_CODE) {
				
				hMap.put("sAuthCode", sCustCode_Selected);
				hMap.put("sUIUD", app.getsUIUD());
				hMap.put("sIPADID", "Customer");
				hMap.put("sOptionRequest", "0001");
				hMap.put("sCustCode", sCustCode_Selected);
				
				action = "getAuthenticationCode";
				
			}
			
			// Called for every code; when no branch matched, action stays empty and the map stays
			// empty.
			String sResult = Connect.WebService(URL, action, hMap);
			return params[0] + "\ufffd" + sResult;
		}
		@SuppressLint("DefaultLocale")
		@Override
		protected void onPostExecute(String result) {
			if (ProgressBar.isShowing())ProgressBar.dismiss();
			
			String[] sresult = result.split("\ufffd");
			if (sresult.length > 1 && !sresult[1].trim().equals("")) {
				// The code came back as text, so it is compared with the int field turned into a
				// string.
				if (sresult[0].equals(LOAD_PROVIDER_LIST + "")) {
					
					ArrayList<Provider> data = Parse.Provider_List(sresult[1]);
					// When parsing yields nothing, the list stays hidden and no location lookup
					// starts.
					if (data != null && data.size() > 0) {
						
						initDataListView(data);						
						
						// add permission for android 6.0
						if(VERSION.SDK_INT >= VERSION_CODES.M){
							
							// Request code 229 comes back through onRequestPermissionsResult,
							// which picks getMyLocation or getMyLocationNoPermisstion; below API
							// 23 permissions are granted at install time, so the location is
							// requested directly.
							if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
								ActivityCompat.requestPermissions(A1_provider_list.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 229 );
								
								
							}else{
								getMyLocation();
							}
						}else{
							getMyLocation();
						}
					}
				} 
				else if (sresult[0].equals(LOAD_PROVIDER_LIST_EN + "")) {
					
					ArrayList<Provider> data = Parse.Provider_List(sresult[1]);
					if (data != null && data.size() > 0) {
						initDataListView(data);						
						
		                // add permission for android 6.0
						if(VERSION.SDK_INT >= VERSION_CODES.M){
							
							if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
								ActivityCompat.requestPermissions(A1_provider_list.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 229 );
								
								
							}else{
								getMyLocation();
							}
						}else{
							getMyLocation();
						}
					}
				}
				else if (sresult[0].equals(PROVIDER_CODE + "")) {
					
					// The response is parsed with the selected code upper-cased; the dialog opens
					// only when the provider has a web-service URL, otherwise isBusy is cleared
					// and nothing is shown.
					Provider p = Parse.Provider(sresult[1], sCustCode_Selected.toUpperCase());
					if (!p.getWebServiceURL().equals("")) {
						popupProviderInfo(A1_provider_list.this, p, ButtonStoreData, EventCancelPopup);
					} else {
						isBusy = false;
					}
				}
			} else {
				isBusy = false;
				Toast.makeText(A1_provider_list.this, "Request Time Out", Toast.LENGTH_LONG).show();
			}
			
		}
	}
	public void OnClickButtonSelect(View view) {
		if (!NOTE.isNetworkAvailable(this)) { return;} 

		// Only one selection can be in flight; further taps return at once until isBusy is
		// cleared.
		if (!isBusy) { isBusy = true; } else { return; }
		
		Button btn = (Button) view;
		if (!btn.getHint().toString().equals("")) {
			String[] sCustCode = btn.getHint().toString().split("\ufffd");
			
			sCustCode_Selected = sCustCode[0];
			sCompanyName = sCustCode[1];
			
			TaskProcess task = new TaskProcess();
			task.execute( new Integer[] {PROVIDER_CODE} );
		}
	}
	
	
	/**
	 * The outcome is left on viewNeedGetData's tag, a Provider when confirmed and null when backed
	 * out, for the cancel listener to read.
	 */
	private void popupProviderInfo(Context context, Provider data, final View viewNeedGetData, OnCancelListener event) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a1_provider_infomation);
		
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
				
		TextView tvCompanyName = (TextView) dialog.findViewById(R.id.tvCompanyName);
		TextView tvAddress = (TextView) dialog.findViewById(R.id.tvValueAddress);
		TextView tvPhone = (TextView) dialog.findViewById(R.id.tvValuePhone);
		TextView tvSite = (TextView) dialog.findViewById(R.id.tvValueWebsite);
		
		ImageView imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);
		
		background = (RelativeLayout) dialog.findViewById(R.id.background);
		
		// The logo is looked up from the provider's web-service URL under a fixed file name; when
		// it comes back null the ImageView is left as it is.
		Bitmap bmpLogo = Connect.getBitmapLogoDown(context, data.getWebServiceURL(), "companyLogoP.jpg");
		if (bmpLogo != null) {
			imgLogo.setImageBitmap(bmpLogo);
		}
		
		tvCompanyName.setText(sCompanyName);
		String sAddress = "";
		if (!data.getAddress().equals("")) {
			sAddress += data.getAddress();
		}
		// After this newline sAddress is never empty, so the checks below always add ", " before
		// the state and " " before the zip; "1 Main St", "Austin", "TX", "78701" give "1 Main
		// St\nAustin, TX 78701".
		sAddress += "\n";
		if (!data.getCity().equals("")) {
			sAddress += data.getCity();
		}
		if (!data.getState().equals("")) {
			if (!sAddress.equals("")) {
				sAddress += ", " + data.getState();
			} else {
				sAddress += data.getState();
			}
		}
		if (!data.getZip().equals("")) {
			if (!sAddress.equals("")) {
				sAddress += " " + data.getZip();
			} else {
				sAddress += data.getZip();
			}
		}
		tvAddress.setText(sAddress);
		tvPhone.setText(NOTE.PhoneFormat(data.getPhone()));
		tvSite.setText(data.getWebsite());

		// Preset to the provider, so a cancel that goes through neither button nor the back-key
		// handler still counts as confirmed; Go Back and Back set it to null before cancelling.
		viewNeedGetData.setTag(data);
		
		Button btnAccepct = (Button) dialog.findViewById(R.id.btnAccepct);
		Button btnGoBack = (Button) dialog.findViewById(R.id.btnGoBack);
		
		OnClickListener cl = new OnClickListener() {
			@Override public void onClick(View v) { 
				// Go Back has no return, but no later branch matches its id, so it only cancels.
				if (v.getId() == R.id.btnGoBack) { viewNeedGetData.setTag(null); dialog.cancel(); }
				
				// Without a network, Accept and the phone number do nothing, while Go Back has
				// already run above.
				if (!NOTE.isNetworkAvailable(context)) { return;} 								/* NO INTERNET */
				
				if (v.getId() == R.id.btnAccepct) { 
					viewNeedGetData.setTag(data); dialog.cancel();
				} else if (v.getId() == R.id.tvValuePhone) {
										
					if(VERSION.SDK_INT >= VERSION_CODES.M){
						
						if (!isPermissionGranted(Manifest.permission.CALL_PHONE)) {
							// Request code 35 has no case in onRequestPermissionsResult, so once
							// the permission is granted the call is placed only on a later tap.
							ActivityCompat.requestPermissions(A1_provider_list.this, new String[]{Manifest.permission.CALL_PHONE}, 35 );
							
							
						}else{
							// ACTION_CALL dials straight away and needs CALL_PHONE; the number
							// goes through NOTE.un_PhoneFormat before the tel: URI is built.
							Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(data.getPhone())));
							context.startActivity(phoneIntent);
						}
					}else {
						Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(data.getPhone())));
						context.startActivity(phoneIntent);
					}
					
					
					
				}
			}
		};
		
		tvPhone.setOnClickListener(cl);
		btnAccepct.setOnClickListener(cl);
		btnGoBack.setOnClickListener(cl);
		
		// Every path that closes the dialog goes through cancel(), so this listener runs once per
		// dialog.
		dialog.setOnCancelListener(event);
		
		dialog.setOnKeyListener(new Dialog.OnKeyListener() {
	        @Override
	        public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
	        	if (keyCode == KeyEvent.KEYCODE_BACK) {
	        		viewNeedGetData.setTag(null); 
	        		dialog.cancel();
	    		} 
	            // Returning true consumes every key while the dialog is shown; only Back has an
	            // effect.
	            return true;
	        }
	    });
		
		dialog.show();
	}
	
	/**
	 * Returns true when granted and false when denied; any other result throws
	 * IllegalStateException.
	 */
	public boolean isPermissionGranted(String permission) {
		int permissionCheck = ContextCompat.checkSelfPermission(this,permission);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		}
		if (permissionCheck != PackageManager.PERMISSION_DENIED) {
			throw new IllegalStateException(
				"Cannot check permission " + permission);
		}
		return false;
	}
	
	/**
	 * Runs on every cancel of the info dialog: it always clears isBusy and unbinds the dialog's
	 * drawables, but saves and finishes only when ButtonStoreData carries a Provider.
	 */
	private DialogInterface.OnCancelListener EventCancelPopup = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface arg0) {
			isBusy = false;
			NOTE.unbindDrawables(background);
			System.gc();
			
			if (ButtonStoreData.getTag() != null) {
				Provider data = (Provider) ButtonStoreData.getTag();
				
				
				Database db = new Database(A1_provider_list.this);
				db.open();
				
				ContentValues args = new ContentValues();
				args.put("CustomerID", data.getCustomerID());
				args.put("CustCode", data.getCustCode());
				args.put("WebServiceURL", data.getWebServiceURL());
				// The name stored is sCompanyName from the row's hint, matching what the dialog
				// showed.
				args.put("Name", sCompanyName);
				args.put("Address", data.getAddress());
				args.put("City", data.getCity());
				args.put("State", data.getState());
				args.put("Zip", data.getZip());
				args.put("TollFree", data.getTollFree());
				args.put("Email", data.getEmail());
				args.put("Phone", data.getPhone());
				args.put("WebSite", data.getWebsite());
				
				// The confirmed provider is written with the where clause "id = 1" on the Provider
				// table.
				db.updateRecordsInDB("Provider", args, "id = 1" , null);
				
				db.close();
				
				
				// Return the selected WebServiceURL to the caller
				Intent intent = getIntent();
				// The caller reads the chosen URL from the "URL" extra with RESULT_OK; reusing
				// getIntent also passes back any extras it already held.
				intent.putExtra("URL", data.getWebServiceURL());
				setResult(Activity.RESULT_OK, intent);
				
				OnFinishActivity();
			}
		}
	};

	private void getMyLocation() {

		MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
			@Override
			public void gotLocation(Location location) {
				// With a null location no distances are set, the list is not sorted and Search is
				// not called.
				if (location == null) {
					myLongitude = 0;
					myLatitude = 0;
				} else {
					
					try {
						
						myLongitude = location.getLongitude();
						myLatitude = location.getLatitude();
						
						for (int i = 0; i < adapter.getData().size(); i ++) {
							
							// Coordinates are stored as strings; a non-numeric value throws
							// NumberFormatException, which the catch below logs, leaving the rows
							// that follow without miles and the list unsorted.
							double latitudeDB = Double.valueOf(adapter.getData().get(i).getLatitude());
							double longitudeDB = Double.valueOf(adapter.getData().get(i).getLongitude());
							
							double vMiles = distFrom(myLatitude , myLongitude, latitudeDB, longitudeDB);
							adapter.getData().get(i).setMiles(vMiles);
						}
						
						Collections.sort(adapter.getData(), new Comparator<Provider>() {
					         @Override
					         public int compare(Provider p1, Provider p2) {
					            // Miles are truncated to int before comparing, so 3.2 and 3.9
					            // count as equal; Collections.sort is stable, so such rows keep
					            // their earlier order.
					            return (int)p1.getMiles() - (int)p2.getMiles(); // Ascending
					         }
					         
					     });
						
						// Filtering again makes the radius tag act on the newly computed miles.
						Search();
						
						
					} catch(Exception e){
						
						MyLog.e("Provider List", e.toString());
					}
				}
			}
		};
		myLocation.getLocation(locationResult);
	}
	
	/**
	 * Without location permission every provider gets 0 miles, so the stable sort keeps the
	 * server's order; the sort and Search run inside the loop, once per row.
	 */
	private void getMyLocationNoPermisstion() {
		
		try {
			
				for (int i = 0; i < adapter.getData().size(); i ++) {
					adapter.getData().get(i).setMiles(0);
						
					Collections.sort(adapter.getData(), new Comparator<Provider>() {
				         public int compare(Provider p1, Provider p2) {
				            return (int)p1.getMiles() - (int)p2.getMiles(); // Ascending
				         }
				         
				     });
					Search();
				}
			
			
		} catch(Exception e){
			
			MyLog.e("Provider List", e.toString());
		}
	}
	
	/**
	 * Haversine distance in miles between two latitude/longitude points given in degrees; from
	 * (0,0) to (0,1), a is about 7.6152e-5, c about 0.017453, giving roughly 69.09 miles.
	 */
	public double distFrom(double lat1, double lng1, double lat2, double lng2) {
	    // Mean Earth radius in miles; the float literal is widened to double.
	    double earthRadius = 3958.75f;
	    
	    double dLat = Math.toRadians(lat2 - lat1);
	    double dLng = Math.toRadians(lng2 - lng1);
	    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
	               Math.sin(dLng / 2) * Math.sin(dLng / 2) * Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2));
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	    
	    return earthRadius * c;
	}
	
	@SuppressLint("Override") 
	@Override 
	public void onRequestPermissionsResult(int reqCode,String[] permissions, int[] grantResults) { 
		 // Only the location request code 229 is handled here; an empty or denied result falls
		 // back to zero distances.
		 switch(reqCode){
		 case 229:
			 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					getMyLocation();
				} else {
					getMyLocationNoPermisstion();
				}
			 
			 break;
			 
		 }
		 
	}
	
	
}
