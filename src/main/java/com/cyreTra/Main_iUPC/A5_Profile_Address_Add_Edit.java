package com.cyreTra.Main_iUPC;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Database.MaintainDatabaseUlitis;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

public class A5_Profile_Address_Add_Edit extends A0_Activity_Setting implements View.OnClickListener {
	private TextView	tvTitle;
	private Button		btnBack, btnSummary, btnCancelOrder, btnNext;
	private EditText edtDescription, edtStreet, edtCity, edtState, edtZip;
	private AutoCompleteTextView edtCountry;
	
	/**
	 * Chosen from the "isEdit" intent extra; picks EDIT_ADDRESS_EN over ADD_ADDRESS_EN on submit
	 * and makes LoadData pre-fill the fields.
	 */
	private boolean isEdit;
	/**
	 * Request payload built in onClick and read later by TaskProcess on its worker thread, so it
	 * must be filled before the task is executed.
	 */
	private String sData="";
	private AddressHistory addressHistory;
	
	/*--------------------------------------Database--------------------------------*/
	private HashMap<String, String> hashParam;
	/**
	 * List codes double as the JsonName keys of the cached JSON table, written as decimal strings,
	 * so COUNTRIES is stored and looked up under "3".
	 */
	private final int	CITY_STATE_ZIP	= 2, COUNTRIES = 3, AIRPORTS = 4,
			DEFAULT_TERMINALS = 5, AIRLINES = 6,	CATEGORY 	= 0;
	private ArrayList<Country> CountryList = new ArrayList<Country>();
	/*--------------------------------------Connect--------------------------------*/
	private int	LOAD_PROFILE = 11, LOAD_PROFILE_EN= 12,
			ADD_ADDRESS = 22,ADD_ADDRESS_EN=23,
			EDIT_ADDRESS = 33, EDIT_ADDRESS_EN = 34;

/**----------------------------------------------------------------------------------------------
 * 									ANDROID PHONE EVENT FUNTION:
 *---------------------------------------------------------------------------------------------*/
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are bound before the intent is read and the data loaded, because LoadData writes
		// into the fields and reads isEdit and addressHistory.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_address_add_edit);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Keeps the soft keyboard closed when the screen opens, even though an edit field may hold
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getComponent();
		getIntentData();
		LoadData();
	}
	
	private void LoadData(){
		if(isEdit){
			edtDescription.setText(addressHistory.getLandMark());
			edtStreet.setText(addressHistory.getStreet());
			edtCity.setText(addressHistory.getCity());
			edtState.setText(addressHistory.getState());
			edtZip.setText(addressHistory.getZip());
			edtCountry.setText(addressHistory.getCountry());			
		}
		
		/*--------------------------------CountryList-----------------------------------------*/
		getCountryList(COUNTRIES);
		// The adapter takes a snapshot of CountryList as it is now; when getCountryList only
		// started a download, the list is still empty here and the downloaded rows reach the
		// dropdown on a later opening of the screen.
		String[] Country = new String[CountryList.size()];
		for(int i=0; i<CountryList.size(); i++){
			Country[i] = CountryList.get(i).getName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.item_drop_down_list, Country);
		// AutoCompleteTextView treats a threshold of 0 as 1, so suggestions appear after the first
		// typed character.
		edtCountry.setThreshold(0);
		edtCountry.setAdapter(adapter);
	}
	
	private void getIntentData(){
		Intent 	i = getIntent();
		 i.getStringExtra("");
		 isEdit = i.getBooleanExtra("isEdit", false);
		 // Gives add mode a non-null default; in edit mode it is replaced by the parcelable
		 // "Address" extra, whose history key later identifies the record to update.
		 addressHistory = new AddressHistory();
		 if(isEdit){
			 addressHistory = i.getParcelableExtra("Address");
		 }
	}
	
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Address History");
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary = (Button) findViewById(R.id.btn_bottom_2);
		btnCancelOrder = (Button) findViewById(R.id.btn_bottom_3);
		btnNext = (Button) findViewById(R.id.btn_bottom_4);
		
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtStreet = (EditText) findViewById(R.id.edtStreet);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtState = (EditText) findViewById(R.id.edtState);
		edtZip = (EditText) findViewById(R.id.edtZip);
		edtCountry = (AutoCompleteTextView) findViewById(R.id.edtCountry);
		

		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
		// INVISIBLE rather than GONE keeps the two unused buttons' space, so Back and Next stay in
		// their bottom-bar positions.
		btnSummary.setVisibility(View.INVISIBLE);
		btnCancelOrder.setVisibility(View.INVISIBLE);
		
		TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
		TextView tvStreet = (TextView) findViewById(R.id.tvStreet);
		TextView tvCity = (TextView) findViewById(R.id.tvCity);
		TextView tvState = (TextView) findViewById(R.id.tvState);
		TextView tvZip = (TextView) findViewById(R.id.tvZip);
		TextView tvCountry = (TextView) findViewById(R.id.tvCountry);

		// The first branch applies the font to the labels as well, the second only colours the
		// labels black, and the last leaves the labels as the layout defines them.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnNext, edtDescription, edtStreet, edtCity, edtState, edtZip, edtCountry,
					tvDescription, tvStreet, tvCity, tvState, tvZip, tvCountry);
		} else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)){
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnNext, edtDescription, edtStreet, edtCity, edtState, edtZip, edtCountry);
			NOTE.setTextColorForListControl(Color.BLACK,tvDescription, tvStreet, tvCity, tvState, tvZip, tvCountry);
		} else {
			NOTE.setTextFont(this, Color.BLACK, btnBack, btnNext, edtDescription, edtStreet, edtCity, edtState, edtZip, edtCountry);
		}
	}

	@Override
	public void onClick(View v) {
		// Back does not return here; it falls through to the network check, which does nothing
		// further because v is not btnNext.
		if(v == btnBack){
			setResult(RESULT_CANCELED);
			onBackPressed();
		}
		// With no network the tap is dropped silently, with no message, before any validation.
		if(!NOTE.isNetworkAvailable(this))return;
		if(v == btnNext){
			if(edtDescription.getText().toString().trim().equals("")){
				NOTE.creatMsgBox(this, "Error", "The Description cannot be empty!", "OK");
			}else{
				// Fields go in a fixed order: customer ID, description, street, city, state, zip,
				// country, split by "[!]" with no trailing separator, e.g. "42[!]Home[!]1 Main
				// St[!]Springfield[!]IL[!]62701[!]USA".
				sData = ((MyApp) this.getApplicationContext()).getsCustomerID() + "[!]";
				sData += edtDescription.getText().toString().trim() + "[!]";
				sData += edtStreet.getText().toString().trim()+ "[!]";
				sData += edtCity.getText().toString().trim() + "[!]";
				// State is sent as at most two characters
				if(edtState.getText().toString().trim().length() > 2){
					sData += edtState.getText().toString().trim().substring(0, 2) + "[!]";
				}else{
					sData += edtState.getText().toString().trim() + "[!]";
				}
				sData += edtZip.getText().toString().trim() + "[!]";
				sData += edtCountry.getText().toString().trim();
				if(isEdit){
					new TaskProcess().execute(EDIT_ADDRESS_EN);					
				}else{
					new TaskProcess().execute(ADD_ADDRESS_EN);
				}
			}
		}
	}
	
	/**----------------------------------------------------------------------------------------------
	 * 									DATABASE FUNCTION:
	 *---------------------------------------------------------------------------------------------*/
	private void getCountryList(int listtype) {
		// The map is rebuilt on every call, so it only ever holds rows from this query.
		hashParam = null;
		hashParam = new HashMap<String, String>();

		Database db = new Database(this);
		db.open();

		String query = "Select * from " + MaintainDatabaseUlitis.TABLE_NAME_JSON + " where JsonName = '"+CATEGORY+"'" +
				"or JsonName = '"+CITY_STATE_ZIP+"'" +
				"or JsonName = '"+COUNTRIES+"'" +
				"or JsonName = '"+AIRPORTS+"'" +
				"or JsonName = '"+DEFAULT_TERMINALS+"'" +
				"or JsonName = '"+AIRLINES+"'";
		Cursor c = db.selectRecordsFromDB(query, null);

		if (c != null) {
			c.moveToFirst();
			// Walks every returned row; when JsonName repeats, the later row overwrites the
			// earlier one in the map.
			for (int i = 0; i < c.getCount(); i++) {
				String sJsonName = "";
				// This local hides the sData field, so reading cursor rows never touches the
				// request payload.
				String sData = "";
				try {
					sJsonName = c.getString(c.getColumnIndex("JsonName"));
					sData = c.getString(c.getColumnIndex("JsonData"));
				} catch (Exception ex) {
					Log.e("-- A5_Profile_Address_Add_Edit -- getCountryList --",
							ex.toString());
					// A row that fails to read is stored under the empty key with empty data
					// rather than stopping the loop.
					sJsonName = "";
					sData = "";
				}
				hashParam.put(sJsonName, sData);
				if (!c.isLast())
					c.moveToNext();
			}
			c.close();
		}
		db.close();

		// A missing cache entry triggers an asynchronous download that only writes to the
		// database, so CountryList is left unchanged in this call.
		if (hashParam.get("" + listtype) == null) {
			new updateDataEN().execute(listtype);
		} else if(listtype == COUNTRIES){
			CountryList=  pull_parse.parseCountry(hashParam.get("3")) ;
			// String.compareTo is case-sensitive, so any name starting with an upper-case letter
			// sorts before one starting in lower case, e.g. "Zambia" before "albania".
			Collections.sort(CountryList, new Comparator<Country>() {
				@Override
				public int compare(Country o1, Country o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
			MyLog.w("Country Data :", hashParam.get("3"));
		}
	}

	/**
	 * Downloads one reference list with encrypted parameters and stores it in the JSON cache
	 * table.
	 */
	private class updateDataEN extends AsyncTask<Integer, HashMap<String, String>, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// The progress bar is still built after cancelling, because onCancelled runs later on
			// the main thread and dismisses it.
			if(!NOTE.isNetworkAvailable(A5_Profile_Address_Add_Edit.this)){
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Address_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp 	myApp 		= (MyApp) getApplicationContext();
			String sUIUD		= myApp.getsUIUD();
			String sUserID		= myApp.getsUserID();
			String sURL 		= myApp.getURL(A5_Profile_Address_Add_Edit.this);
			String strResult 	= "";
			// Tokens are joined with "[[ENCRYPT]]"; for COUNTRIES the plain text is
			// "uiud[[ENCRYPT]]COUNTRY[[ENCRYPT]]user[[ENCRYPT]][[ENCRYPT]]", and a code not
			// matched below sends only the first token.
			String paramEncrypt = sUIUD+"[[ENCRYPT]]";
			
			HashMap<String, String> httpParams = new HashMap<String, String>();
		
			if (params[0] == CATEGORY) {
				paramEncrypt+="LOCATION[[ENCRYPT]]";
				paramEncrypt+=sUserID+"[[ENCRYPT]]";
				paramEncrypt+="CATEGORY[[ENCRYPT]]";
			} else if (params[0] == COUNTRIES) {
				paramEncrypt+="COUNTRY[[ENCRYPT]]";
				paramEncrypt+=sUserID+"[[ENCRYPT]]";
				paramEncrypt+="[[ENCRYPT]]";
			}else if (params[0] == CITY_STATE_ZIP){
				paramEncrypt+="CITYSTATEZIP[[ENCRYPT]]";
				paramEncrypt+=sUserID+"[[ENCRYPT]]";
				paramEncrypt+="[[ENCRYPT]]";
			}
			httpParams.put("TokenizedParams", "102_"+NOTE.encryptEN(paramEncrypt));
			strResult = Connect.WebService(sURL, "getDataListForEN", httpParams);
			// The list code is prefixed so onPostExecute knows which JsonName to save under.
			return params[0] + "\ufffd" + strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				String[] sResult = result.split("\ufffd");
				if (sResult.length > 1 && !sResult[1].trim().equals("")) {
					ContentValues cv = new ContentValues();
					Database db = new Database(A5_Profile_Address_Add_Edit.this);
					db.open();
					JSONArray jsonArray = NOTE.convertJsonStringToJsonArray(sResult[1]);
					cv.put("JsonName", sResult[0]);
					cv.put("JsonData", sResult[1]);
					// The array is parsed only to count entries; if that throws, the catch logs it
					// and nothing is saved.
					cv.put("JsonCount", "" + jsonArray.length());
					// Upsert by name: update the existing row, and insert only when no row
					// matched.
					long iResult = db.updateRecordsInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv, "JsonName = '" + sResult[0] + "'", null);
					if (iResult == 0) {
						db.insertRecordInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv);
					}
					cv.clear();
					db.close();
				} else {
					Toast.makeText(A5_Profile_Address_Add_Edit.this, "Request Time Out!!!",	Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				MyLog.e("Error : ", ex.toString());
			}
		}
	}

	/**
	 * Same download and cache step as updateDataEN but with the parameters sent in plain, named
	 * form; the code follows the same path through onPostExecute.
	 */
	private class updateData extends AsyncTask<Integer, HashMap<String, String>, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			if(!NOTE.isNetworkAvailable(A5_Profile_Address_Add_Edit.this)){
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Address_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			MyApp 	myApp 		= (MyApp) getApplicationContext();
			String sUIUD		= myApp.getsUIUD();
			String sUserID		= myApp.getsUserID();
			String sURL 		= myApp.getURL(A5_Profile_Address_Add_Edit.this);
			String strResult 	= "";
			HashMap<String, String> httpParams = new HashMap<String, String>();
			httpParams.put("sUIUD", sUIUD);
			httpParams.put("sUserID", sUserID);
			// Defaults to empty and is overwritten only for CATEGORY.
			httpParams.put("sValue", "");
		
			if (params[0] == CATEGORY) {
				httpParams.put("sValue", "CATEGORY");
				httpParams.put("sRequestType", "LOCATION");
			} else if (params[0] == COUNTRIES) {
				httpParams.put("sRequestType", "COUNTRY");
			}else if (params[0] == CITY_STATE_ZIP){
				httpParams.put("sRequestType", "CITYSTATEZIP");
			}
			
			strResult = Connect.WebService(sURL, "getDataListFor", httpParams);	
		
			return params[0] + "\ufffd" + strResult;
		}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				String[] sResult = result.split("\ufffd");
				// Unlike TaskProcess, a response of only whitespace counts as empty here and
				// produces the timeout toast.
				if (sResult.length > 1 && !sResult[1].trim().equals("")) {
					ContentValues cv = new ContentValues();
					Database db = new Database(A5_Profile_Address_Add_Edit.this);
					db.open();		
					JSONArray jsonArray = NOTE.convertJsonStringToJsonArray(sResult[1]);
					cv.put("JsonName", sResult[0]);
					cv.put("JsonData", sResult[1]);
					cv.put("JsonCount", "" + jsonArray.length());
					long iResult = db.updateRecordsInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv, "JsonName = '" + sResult[0] + "'", null);
					if (iResult == 0) {
						db.insertRecordInDB(MaintainDatabaseUlitis.TABLE_NAME_JSON, cv);
					}
					cv.clear();
					db.close();
				} else {
					Toast.makeText(A5_Profile_Address_Add_Edit.this, "Request Time Out!!!",	Toast.LENGTH_LONG).show();
				}
			} catch (Exception ex) {
				MyLog.e("Error : ", ex.toString());
			}
		}
	}

	/**----------------------------------------------------------------------------------------------
	 * 									ANDROID ASY TASK:
	 *---------------------------------------------------------------------------------------------*/
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() {
			// As in the list tasks, the bar is created even after cancelling, so the later
			// onCancelled has one to dismiss.
			if(!NOTE.isNetworkAvailable(A5_Profile_Address_Add_Edit.this)){
				cancel(true);
			}
			ProgressBar = new MyProcessBar(A5_Profile_Address_Add_Edit.this, android.R.style.Theme_Translucent_NoTitleBar);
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
			// Session values are read on the worker thread from the application object at the
			// moment the request runs.
			MyApp 	myApp 		= (MyApp) getApplicationContext();
			String sUIUD		= myApp.getsUIUD();
			String sUserID		= myApp.getsUserID();
			String sCustomer	= myApp.getsCustomerID();
			String sMethod 		= "";
			String sURL 		= myApp.getURL(A5_Profile_Address_Add_Edit.this);
			HashMap<String, String> httpParams = new HashMap<String, String>();
			
			if(params[0]== LOAD_PROFILE){
				httpParams.put("sUIUD", sUIUD);
				httpParams.put("sUserID", sUserID);
				httpParams.put("sCustomerID", sCustomer);
				sMethod = "getCustomerProfileOnPhone";
				
			}else if(params[0]== LOAD_PROFILE_EN){
				String paramEncrypt = sCustomer+"[[ENCRYPT]]";
				paramEncrypt += sUIUD + "[[ENCRYPT]]";
				paramEncrypt += sUserID + "[[ENCRYPT]]";
				httpParams.put("TokenizedParams", "102_"+NOTE.encryptEN(paramEncrypt));
				sMethod = "getCustomerProfileOnPhoneEN";
				
			}else if(params[0]== ADD_ADDRESS){
				httpParams.put("sUIUD", sUIUD);
				httpParams.put("sUserID", sUserID);
				httpParams.put("sTripID", "0");
				httpParams.put("sSequence",	"0");
				httpParams.put("sRequestType", "PUDOHISTUPSAVE");
				httpParams.put("sData", sData);
				sMethod = "processPUDOAddresses";
				
			}else if(params[0]== ADD_ADDRESS_EN){
				// The third token is "0" for a new address, where an edit sends the record's
				// history key.
				String paramEncrypt = sUIUD+"[[ENCRYPT]]";
				paramEncrypt+=sUserID+"[[ENCRYPT]]";
				paramEncrypt+="0[[ENCRYPT]]";
				paramEncrypt+="PUDOHISTUPSAVE[[ENCRYPT]]";
				paramEncrypt+=sData+"[[ENCRYPT]]";
				// The encrypted token string replaces all separate parameters; only
				// "TokenizedParams" is posted.
				httpParams.put("TokenizedParams", "102_"+NOTE.encryptEN(paramEncrypt));
				sMethod = "processPUDOAddressesEN";
	
			}else if(params[0]== EDIT_ADDRESS){
				httpParams.put("sUIUD", sUIUD);
				httpParams.put("sUserID", sUserID);
				httpParams.put("sTripID", addressHistory.getHistKey());
				httpParams.put("sSequence",	"0");
				httpParams.put("sRequestType", "PUDOHISTUPSAVE");
				httpParams.put("sData", sData);
						
				sMethod = "processPUDOAddresses";

			}else if(params[0]== EDIT_ADDRESS_EN){
				String paramEncrypt = sUIUD+"[[ENCRYPT]]";
				paramEncrypt+=sUserID+"[[ENCRYPT]]";
				paramEncrypt+=addressHistory.getHistKey()+"[[ENCRYPT]]";
				paramEncrypt+="PUDOHISTUPSAVE[[ENCRYPT]]";
				paramEncrypt+=sData+"[[ENCRYPT]]";
				httpParams.put("TokenizedParams", "102_"+NOTE.encryptEN(paramEncrypt));
	
				sMethod = "processPUDOAddressesEN";

			}
			// A code matching no branch leaves sMethod empty and the parameter map empty, and the
			// call is still made.
			String strResult  = Connect.WebService(sURL, sMethod, httpParams);
			return params[0] + "\ufffd" + strResult;
			}

		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();

			try {
				String[] sResult = result.split("\ufffd");
				// An empty response matches no branch and ends the task with no message; a
				// response of only spaces is not treated as empty here.
				if (sResult.length > 1 && !sResult[1].equals("")) {
					if (sResult[0].equals(LOAD_PROFILE+"")) {
						((MyApp) getApplicationContext()).setProfile(Parse
								.Profile(sResult[1]));
						// The profile reload is the step that closes the screen, so the caller
						// only gets RESULT_OK after both the save and the reload succeed.
						setResult(RESULT_OK);
						finish();	
						
					}else if (sResult[0].equals(LOAD_PROFILE_EN+"")) {
						((MyApp) getApplicationContext()).setProfile(Parse.Profile(sResult[1]));
						setResult(RESULT_OK);
						finish();
					
					} else if (sResult[0].equals(ADD_ADDRESS+"")) {
						 ResultObject re = pull_parse
					                .parserProfileAddressMessage(sResult[1]);
						// A result id of 0 is the only success value; any other id shows the
						// server's description and keeps the screen open for correction.
						if(re.getResultID() == 0){
							new TaskProcess().execute(LOAD_PROFILE_EN);
						}else{
							NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this, "Error", re.getResultDes(), "OK");
						}

						}else if (sResult[0].equals(ADD_ADDRESS_EN+"")) {
							ResultObject re = pull_parse
					                .parserProfileAddressMessage(sResult[1]);
							// Success does not finish directly; it starts LOAD_PROFILE_EN so the
							// stored profile includes the new address before closing.
							if(re.getResultID() == 0){
								new TaskProcess().execute(LOAD_PROFILE_EN);
							}else{
								NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this, "Error", re.getResultDes(), "OK");
							}
					
					} else if (sResult[0].equals(EDIT_ADDRESS+"")) {
						 ResultObject re = pull_parse
					                .parserProfileAddressMessage(sResult[1]);
							if(re.getResultID() == 0){
								// The edit paths end the same way as the add paths, by reloading
								// the profile on success or showing the server message on failure.
								new TaskProcess().execute(LOAD_PROFILE_EN);
							}else{
								NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this, "Error", re.getResultDes(), "OK");
							}
					}else if (sResult[0].equals(EDIT_ADDRESS_EN+"")) {
						ResultObject re = pull_parse
				                .parserProfileAddressMessage(sResult[1]);
						if(re.getResultID() == 0){
							new TaskProcess().execute(LOAD_PROFILE_EN);
						}else{
							NOTE.creatMsgBox(A5_Profile_Address_Add_Edit.this, "Error", re.getResultDes(), "OK");
						}
					}
				}
			} catch (Exception ex) {
				// Parse errors, including a null ResultObject, end here with only a log entry, and
				// the progress bar has already been dismissed.
				MyLog.e("error", ex.toString());
			}
		}
		/**
		 * No progress is published by doInBackground, so this callback is never reached.
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
		}
	}

}
