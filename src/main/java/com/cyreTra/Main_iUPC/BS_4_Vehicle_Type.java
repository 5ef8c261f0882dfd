/*
 * Lets the user pick a vehicle type for the reservation held in MyApp. Load_Data shows the cached
 * vehicle list from MyApp, or starts TaskProcess to fetch and cache it; either way the list is
 * narrowed to the promotion's vehicle types and filtered by passenger count. Choosing an item
 * through onClickChooseItem may first run checkOfficeHour against type-9 OfficeHour entries. A
 * blocked choice shows a message and keeps the screen open. Otherwise resultData stores the choice
 * in the reservation and finishes with RESULT_OK.
 */
package com.cyreTra.Main_iUPC;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Vehicle_Type;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class BS_4_Vehicle_Type extends A0_Activity_Setting implements View.OnClickListener {
	
	/*##############----------- Declare Variables ---------------##################*/
	private TextView tvTitle;
	/**
	 * Bottom bar buttons; btnNext_ starts disabled in getCompoment.
	 */
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	
	/**
	 * Built by initDataForListView and stays null until data is loaded, which is why onBackPressed
	 * checks it first.
	 */
	private Adapter_Vehicle_Type adapter;
	private ListView lvVehicleType;
	/**
	 * Passenger count from the reservation, passed as text to the adapter's filter.
	 */
	private int MaxPassengers;
	/**
	 * Book type from MyApp; value 7 lets an unchanged vehicle skip the office-hours check in
	 * onClickChooseItem.
	 */
	private int BookType;

	/**
	 * Request codes for TaskProcess. doInBackground echoes the code back in its result so
	 * onPostExecute knows which request answered. The _EN codes send a single TokenizedParams
	 * field instead of separate fields.
	 */
	private int LOAD_PROFILE = 0;
	private int LOAD_VEHICLE = 1;
	private int LOAD_VEHICLE_EN = 2;
	private int LOAD_PROFILE_EN = 3;
	
	/**
	 * Vehicle type the reservation held when the cached list was shown.
	 */
	private int backupVehicle;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_4_vehicle_type);
        
        // Animation activity
     	getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
     	
     	// Keeps the soft keyboard hidden on this list screen.
     	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
     	
        // Must run before Load_Data, which uses lvVehicleType and the adapter it sets up.
        getCompoment();
        Load_Data();
    }
 // Ovveride Back Button
    @Override
    public void onBackPressed() {
    	// clear memory of adapter 
    	if (adapter != null) {
    		// Releases adapter resources and empties its items before the activity closes.
    		adapter.clearMemory();
    		adapter.clear();
    	}
    	finish();
    }
      
	private void getCompoment(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Vehicle Type Selection");
		
		// Button
		btnBack_          = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_       = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_  = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_          = (Button) findViewById(R.id.btn_bottom_4);
		// set font text and background button
		NOTE.setTextFont(BS_4_Vehicle_Type.this, Color.BLACK, btnBack_,
				btnSummary_, btnCancel_Order_, btnNext_);
		
		// disable next button
		btnNext_.setEnabled(false);
		
		// listener button
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		// Row clicks do nothing here; the row buttons call onClickItemSelection and
		// onClickChooseItem.
		lvVehicleType = (ListView)findViewById(R.id.lvVehicleType);
		lvVehicleType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// selection is handled by onClickItemSelection / onClickChooseItem
			}
		});
	}
	
	/**
	 * Shows the cached list at once when MyApp has one; otherwise the list is filled later in
	 * TaskProcess.onPostExecute.
	 */
	private void Load_Data(){
		MyApp app = (MyApp)getApplicationContext();
		// set booktype
		BookType = app.getBookType();
		
		// Get Passanger
		MaxPassengers = app.getReservation_BS().getPassenger_Count();
		
		ArrayList<BS_VehicleType> ldata = app.getBS_VehicleType();
		if(ldata != null && ldata.size() != 0){
			initDataForListView(getVehicleTypeList(ldata));
			backupVehicle = app.getReservation_BS().getVehicleType().getVehicle_type();
			// set selected default item by current vehicle type
			adapter.setSelectedDefaultBy(app.getReservation_BS().getVehicleType().getVehicle_type());
			// -1 means no row matches the reservation's vehicle type, so nothing is scrolled to.
			if(adapter.getSelectedIndex() != -1){
				lvVehicleType.setSelection(adapter.getSelectedIndex());
			}
			lvVehicleType.requestFocus();
		}else{
			// No cached list, so fetch vehicle types with the tokenized request; the result is
			// cached in MyApp for later visits.
			new TaskProcess().execute(LOAD_VEHICLE_EN);
		}
	}
	
	/**
	 * Example: with 4 passengers the filter gets "4", and the adapter's filter decides which rows
	 * stay visible.
	 */
	private void initDataForListView(ArrayList<BS_VehicleType> ldata){
		adapter = new Adapter_Vehicle_Type(BS_4_Vehicle_Type.this, R.layout.bs_4_vehicle_type_item, ldata);
		adapter.getFilter().filter(MaxPassengers+"");
		lvVehicleType.setAdapter(adapter);
	}
	
	/**
	 * Summary sets result code 1 before closing so the caller can tell it from Back, which sets no
	 * result. Next also just closes.
	 */
	@Override
	public void onClick(View v) {
		if(v == btnBack_){
			onBackPressed();
		}else if(v == btnNext_){
			onBackPressed();
		}else if(v == btnSummary_){
			setResult(1);
			onBackPressed();			
		}else 	if(v == btnCancel_Order_){
			NOTE.DialogCancelOrder(BS_4_Vehicle_Type.this, BookType);
		}
	}
	
	/**
	 * Each row keeps its position as text in the btnChoose hint; a non-numeric hint makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public void onClickItemSelection(View v){
		int position = Integer.valueOf(((Button)v.findViewById(R.id.btnChoose)).getHint().toString());
		adapter.setItemSelected(position);
	}
	
	/**
	 * Example with office hours enabled and BookType 7: if A4_trip_list.VehicleBackup is 3 and the
	 * chosen type is 3, CheckEdit returns false and the choice is saved with no check. If the
	 * chosen type is 5, checkOfficeHour runs. When office hours are disabled (0), the choice is
	 * always saved directly.
	 */
	public void onClickChooseItem(View v){
		int position = Integer.valueOf(((Button)v.findViewById(R.id.btnChoose)).getHint().toString());
		adapter.setItemSelected(position);
		
		 // Check Office Hours
		if(((MyApp)getApplicationContext()).getLoginP().getEnableOfficeHours() != 0){
			// pass edit mode with Office Hours 
			if( !CheckEdit() && BookType == 7 ){
				resultData();
			} else {
				checkOfficeHour();
			}
		}else {
			// without Office Hours
			resultData();
		}
	}
	
	/**
	 * Check Office Hours by VehicleTyle and PUDateTime
	 */
	private void checkOfficeHour() {
		// A blank pickup time skips the whole check and saves the choice.
		MyApp app = (MyApp)getApplicationContext();
		String PUDateTime = app.getReservation_BS().getPUDateTime().trim();
		if( !PUDateTime.equals("")) {
			Date oPUDateTime = NOTE.convertStringToDate(PUDateTime, "EEE MMMM dd, yyyy hh:mm a");
			// Only OfficeHour entries of type 9 take part in the check.
			ArrayList<OfficeHour> listOfficeHour =  new ArrayList<OfficeHour>();
			// office hours of type 9
			for (OfficeHour temp : app.getOfficeHour()) {
				if(temp.getType() == 9)
					listOfficeHour.add(temp);
			}
			
			OfficeHour officeHour = null;
			boolean resultval = true;
			String AIRPORTCD = "";
			String CITY = "";
			ArrayList<BS_Pudo> listPudo = app.getReservation_BS().getPUDO_List();
			// The arrival code comes from the first stop and the departure code from the last
			// stop. Each falls back to that stop's airport name when its code is blank.
			String new_arr_AirPortCode = listPudo.get(0).getArrAirportCode().toUpperCase();
			String new_dep_AirPortCode = listPudo.get(listPudo.size()-1).getDepAirportCode().toUpperCase();
			// get pickup city
			String new_City = listPudo.get(0).getCity().toUpperCase();
			
			if(new_arr_AirPortCode.equals("") && !listPudo.get(0).getAirportName().equals(""))
				new_arr_AirPortCode = listPudo.get(0).getAirportName().toUpperCase();
			if(new_dep_AirPortCode.equals("") && !listPudo.get(listPudo.size()-1).getAirportName().equals(""))
				new_dep_AirPortCode = listPudo.get(listPudo.size()-1).getAirportName().toUpperCase();
			
			// First pass uses the arrival code. On an entry, a blank AirportCD or City matches
			// anything, and VehicleType -1 matches every vehicle. The time window includes both
			// ends. Example: an entry with blank AirportCD and City, type -1 and window
			// 10:00–12:00 blocks a 12:00 pickup. With a blank arrival code, only entries with a
			// blank AirportCD can match.
			for(OfficeHour temp : listOfficeHour) {
				// check airport code
				if( ( !new_arr_AirPortCode.equals("") && new_arr_AirPortCode.equals(temp.getAirportCD().toUpperCase()) ) || 
						temp.getAirportCD().equals("")){
					// check city
					if( ( !new_City.equals("") && new_City.equals(temp.getCity().toUpperCase()) ) || 
							temp.getCity().equals("")){
						// check vehicle type 
						if( (temp.getVehicleType() == -1 ) || (temp.getVehicleType() == adapter.getItemSelected().getVehicle_type())){
							// check pickup date time
							if( (oPUDateTime.compareTo(temp.getFromDateTime()) >= 0 ) && (oPUDateTime.compareTo(temp.getToDateTime()) <= 0) ){
								// resultval false marks the choice as blocked; break keeps the
								// first matching entry.
								resultval = false;
								officeHour = temp;
								AIRPORTCD = officeHour.getAirportCD();
								CITY = officeHour.getCity();
								break;
							}
						}
					}
				}
			}
			// Runs only when the arrival pass found no block. The rules are the same, but it
			// matches the departure code against AirportCD.
			if(resultval) {
				// check airport code
				for(OfficeHour temp : listOfficeHour) {
					// check airport code
					if( ( !new_dep_AirPortCode.equals("") && new_dep_AirPortCode.equals(temp.getAirportCD().toUpperCase()) ) || 
							temp.getAirportCD().equals("")){
						// check city
						if( ( !new_City.equals("") && new_City.equals(temp.getCity().toUpperCase()) ) || 
								temp.getCity().equals("")){
							// check vehicle type 
							if( (temp.getVehicleType() == -1 ) || (temp.getVehicleType() == adapter.getItemSelected().getVehicle_type())){
								// check pickup date time
								if( (oPUDateTime.compareTo(temp.getFromDateTime()) >= 0 ) && (oPUDateTime.compareTo(temp.getToDateTime()) <= 0) ){
									resultval = false;
									officeHour = temp;
									AIRPORTCD = officeHour.getAirportCD();
									CITY = officeHour.getCity();
									break;
								}
							}
						}
					}
				}
			}
			
			// officeHour is set whenever resultval is false. Its own message wins when it is not
			// blank. Otherwise the text is built from whether City and AirportCD are set and
			// whether VehicleType is -1.
			if(!resultval) {
				// Show Message
				if(officeHour.getMessage().trim().equals("")) {
					if(!officeHour.getCity().equals("")) {
						if(officeHour.getAirportCD().equals("") && officeHour.getVehicleType() != -1)
							HELP.MsgBox_Simple(this, "", "Unable to book this ["+adapter.getItemSelected().getVehicle_type_desc()+"] and City ["+ CITY +"] at this pickup time ", "OK");
						else if(officeHour.getVehicleType() == -1 && !officeHour.getAirportCD().equals(""))
							HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code ["+ AIRPORTCD +"] and City ["+ CITY +"] at this pickup time", "OK"); 
						else if(officeHour.getAirportCD().equals("") && officeHour.getVehicleType() == -1)
							HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City ["+ CITY +"] at this pickup time", "OK");
						else
							HELP.MsgBox_Simple(this, "", "Unable to book this ["+adapter.getItemSelected().getVehicle_type_desc()+"], Airport code ["+ AIRPORTCD +"] and City ["+ CITY +"] at this pickup time", "OK");
					}else {
						if(officeHour.getAirportCD().equals("") && officeHour.getVehicleType() != -1)
							HELP.MsgBox_Simple(this, "", "Unable to book this ["+adapter.getItemSelected().getVehicle_type_desc()+"] at this pickup time ", "OK");
						else if(officeHour.getVehicleType() == -1 && !officeHour.getAirportCD().equals(""))
							HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code ["+ AIRPORTCD +"]", "OK"); 
						else if(officeHour.getAirportCD().equals("") && officeHour.getVehicleType() == -1)
							HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time", "OK");
						else
							HELP.MsgBox_Simple(this, "", "Unable to book this ["+adapter.getItemSelected().getVehicle_type_desc()+"] at this pickup time and Airport code ["+ AIRPORTCD +"]", "OK");
					}
				} else {
					HELP.MsgBox_Simple(this, "", officeHour.getMessage(), "OK");
				}
			}
			
			// Only an unblocked choice is saved; a blocked one leaves this screen open so another
			// vehicle can be picked.
			if(resultval) {
				resultData();
			}
				
		}else {
			resultData();
		}
	}
	
	
	
	// pass edit mode with Office Hours 
	private boolean CheckEdit() {
		// False when the chosen type equals A4_trip_list.VehicleBackup; otherwise true only for
		// BookType 7.
		return  A4_trip_list.VehicleBackup == adapter.getItemSelected().getVehicle_type() ? false : BookType == 7 ? true : false;
	}
	
	/**
	 * Writes the selected item into the shared reservation, where callers read it after RESULT_OK.
	 */
	private void resultData(){
		((MyApp)getApplicationContext()).getReservation_BS().setVehicleType(adapter.getItemSelected());	
		setResult(RESULT_OK);
		finish();
	}
	
	// Get Vehicle List for Show 
	private ArrayList<BS_VehicleType> getVehicleTypeList(ArrayList<BS_VehicleType> VehicleType){
		ArrayList<BS_VehicleType> myVehicleType = new ArrayList<BS_VehicleType>();
		ArrayList<VehicleTypeList> VehicleTypeList = ((MyApp)getApplicationContext()).getReservation_BS().getPromotion().getVehicleTypeList();
		if(VehicleTypeList.size() > 0){
			for (int i = 0; i < VehicleType.size(); i++) {
				for (int k = 0; k < VehicleTypeList.size(); k++){
					if(VehicleType.get(i).getVehicle_type() == VehicleTypeList.get(k).getVehicleType() ){
						myVehicleType.add(VehicleType.get(i));
						break;
					}
				}		
			}
			VehicleType = myVehicleType;		
		}
		return VehicleType;
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		// declare
		private MyProcessBar ProgressBar;

		// Stat Process
		@Override
		protected void onPreExecute() {
			// With no network the task is cancelled, so onCancelled runs instead of onPostExecute.
			if (!NOTE.isNetworkAvailable(BS_4_Vehicle_Type.this))
				cancel(true);
			ProgressBar = new MyProcessBar(BS_4_Vehicle_Type.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			// Cancelable, so the user can dismiss the progress bar while waiting.
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		// Process is Cancel
		@Override
		protected void onCancelled() {
			// Dismisses the progress bar shown in onPreExecute.
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		// in Background
		@Override
		protected String doInBackground(Integer... pram) {

			MyApp app = (MyApp) getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sUserID = app.getsUserID();
			String sWS = app.getURL(BS_4_Vehicle_Type.this);
			String sCustomerID  = app.getLoginP().getCustomerID()+"";

			String sMethod = "";

			HashMap<String, String> rawParams = new HashMap<String, String>();

			// Get Profile
			if (pram[0] == LOAD_PROFILE) {
				sMethod = "getCustomerProfileOnPhone";

				rawParams.put("sCustomerID", sCustomerID);
				rawParams.put("sUIUD", sUIUD);
				rawParams.put("sUserID", sUserID);
			}else if (pram[0] == LOAD_PROFILE_EN) {
				sMethod = "getCustomerProfileOnPhoneEN";
	
				// The values, each followed by "[[ENCRYPT]]", are joined and passed to
				// NOTE.encryptEN, and "102_" is put in front.
				rawParams.put("TokenizedParams", "102_" + NOTE.encryptEN(sCustomerID+"[[ENCRYPT]]"+ sUIUD+"[[ENCRYPT]]"+sUserID+"[[ENCRYPT]]"));
			}
			// Get Vehicle
			else if (pram[0] == LOAD_VEHICLE) {
				sMethod = "getDataListFor";
				
				rawParams.put("sUIUD", sUIUD);
				rawParams.put("sUserID", sUserID);
				rawParams.put("sRequestType", "VEHICLETYPE");
			} else if (pram[0] == LOAD_VEHICLE_EN) {
				
				sMethod = "getDataListForEN";
				
				// The same tokenized form for the vehicle list; the last two markers leave an
				// empty field at the end.
				rawParams.put("TokenizedParams", "102_" + NOTE.encryptEN(sUIUD+"[[ENCRYPT]]"+"VEHICLETYPE"+"[[ENCRYPT]]"+sUserID+"[[ENCRYPT]]"+"[[ENCRYPT]]"));
			} 

			String results = Connect.WebService(sWS, sMethod, rawParams);

			return pram[0] + "\ufffd" + results;
		}

		// Finish Process
		@Override
		protected void onPostExecute(String results) {
			// close process bar
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}

			// A result with no separator or an empty response is ignored, and the list stays
			// empty.
			String[] allData = results.split("\ufffd");
			if (allData.length > 1 && !allData[1].equals("")) {

				if (allData[0].equals(LOAD_PROFILE + "")) { 
					
					((MyApp) getApplicationContext())
					.setProfile(Parse.Profile(allData[1]));
					// A profile load chains into the vehicle load of the same variant.
					new TaskProcess().execute(LOAD_VEHICLE);
				
				} else if (allData[0].equals(LOAD_PROFILE_EN + "")) { 
					
					((MyApp) getApplicationContext())
					.setProfile(Parse.Profile(allData[1]));
					new TaskProcess().execute(LOAD_VEHICLE_EN);
	
				} else if (allData[0].equals(LOAD_VEHICLE + "")) {

					// An empty parse leaves the list unset. Otherwise the list is filtered by the
					// promotion, cached in MyApp so Load_Data can reuse it, shown, and preselected
					// with the reservation's vehicle type.
					ArrayList<BS_VehicleType> ldata = Parse.VehicleType(allData[1]);
					if (ldata.size() > 0) {
						ArrayList<BS_VehicleType> myData =  getVehicleTypeList(ldata);
						((MyApp)getApplicationContext()).setBS_VehicleType(myData);
						initDataForListView(myData);
						adapter.setSelectedDefaultBy(((MyApp)getApplicationContext()).getReservation_BS().getVehicleType().getVehicle_type());
					}
				} 
				else if (allData[0].equals(LOAD_VEHICLE_EN + "")) {

					ArrayList<BS_VehicleType> ldata = Parse.VehicleType(allData[1]);
					if (ldata.size() > 0) {
						ArrayList<BS_VehicleType> myData =  getVehicleTypeList(ldata);
						((MyApp)getApplicationContext()).setBS_VehicleType(myData);
						initDataForListView(myData);
						adapter.setSelectedDefaultBy(((MyApp)getApplicationContext()).getReservation_BS().getVehicleType().getVehicle_type());
					}
				} 
			}

		}
	}
}
