/*
 * Shows the profile's saved pickup and dropoff addresses in a filterable list, lets the user pick
 * one, and forwards it to an airport or detail address screen for editing. A list tap copies the
 * entry's fields into the string fields, and Next packs them into an intent and starts the next
 * screen for a result. When that screen returns RESULT_OK, the office-hour rules are checked
 * against the booking's pickup time. If they allow it, the edited address is handed back to this
 * screen's caller. Result code 1 from the child, or the summary button, closes this screen with
 * result 1 as well.
 */
package com.cyreTra.Main_iUPC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Dialog_Hyper_Dynamic;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class BS_2_Add_Edit_Location_History extends A0_Activity_Setting implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**	--- DESIGN COMPONENT --- */
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private ListView listView;
	private Button btnCancelSearch, btnClear;
	private EditText edtSearch;
	private TextView tvTitle;
	
	/**	--- INSTANCE VARIABLE --- */
	private int Position;
	/**
	 * Request code for the address screen. Nothing here assigns it, so it keeps the int default 0,
	 * and onActivityResult matches against the same value.
	 */
	private int LOCATION_DETAIL;
	private int AddressType;
	private int BookType;
	/**
	 * Set when Next launches the address screen and cleared in onActivityResult, so repeated taps
	 * start only one screen until a result comes back.
	 */
	private boolean isBusy;
	
	private Adapter_Dialog_Hyper_Dynamic<AddressHistory> adapter;
	private ArrayList<AddressHistory> dataHistory;
	private String sAirportCD;
	private String sDirections;
	/**
	 * Hold the selected history entry. sDescription stays empty until a list item is tapped, and
	 * Next uses that to tell whether anything was chosen.
	 */
	private String sDescription="",sStreet="",sCity="",sState="",sZipCode="",sCountry="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_2_add_edit_location_history);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		MyApp myApp = (MyApp) getApplicationContext();
		
		// A restored process whose reservation flow was exited closes this screen at once, before
		// any views or data are bound.
		if (myApp.isRestored() && myApp.isExitMakeReservation()) {
			finish();
		}else {
			// Views must exist first, because LoadData disables buttons and attaches the adapter
			// to listView.
			CompomentUI();
			LoadData();
		}
		
		
	}
	

	/**-----------------------------------------------------------------------------------------------
	 *  --- LOAD DATA: --- 
	 * 	when start this activity.
	 */
	private void LoadData(){
		
		Intent intent = getIntent();
		MyApp myApp = (MyApp)getApplicationContext();
		
		BookType = myApp.getBookType();
		// Both extras default to 0 when the caller omits them, and they are passed through
		// unchanged to the next screen.
		AddressType = intent.getIntExtra("AddressType", 0);
		Position = intent.getIntExtra("Position", 0);
		
		
		// For book types 5 and 6 the summary and cancel-order buttons are disabled, leaving back
		// and next.
		if (BookType == 5 || BookType == 6) {
			btnSummary_.setEnabled(false);
			btnCancel_Order_.setEnabled(false);
		}
		
		// The adapter is built on the profile's own history list, and the search filter below
		// works through this adapter.
		dataHistory = myApp.getProfile().getArrAddressHistory();
		
		adapter = new Adapter_Dialog_Hyper_Dynamic<AddressHistory>(this, R.layout.dialog_hyper_dynamic_item,dataHistory , -1);
		listView.setAdapter(adapter);
	}
	
	/**-----------------------------------------------------------------------------------------------
	 * --- ON ACTIVITY RESULT ---
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		// Result code 1 differs from RESULT_OK, which is -1. It is relayed upward with
		// setResult(1), so a chain of screens closes back to whichever caller handles it. Both
		// branches behave alike.
		if (resultCode == 1) {
			MyApp myApp = (MyApp) getApplicationContext();

			if (myApp.getReservation_BS() == null) {
				setResult(1);
				finish();
			} else {
				setResult(1);
				finish();
			}
		} else if (resultCode == RESULT_OK) {
			
			// A RESULT_OK from the address screen is forwarded with its data only when
			// checkOfficeHour allows the booking. Otherwise its message box has been shown and
			// this screen stays open.
			if (requestCode == LOCATION_DETAIL) {
				// check office.
				if (checkOfficeHour()) {
					setResult(RESULT_OK, data);
					finish();
				}
			}
		}
	}
	
	
	/**-----------------------------------------------------------------------------------------------
	 * --- COMPONENT USER INTERFACE ---
	 */
	private void CompomentUI(){
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Pickup and Dropoff History");
		
		listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);	
		listView.setDividerHeight(0);
		listView.setKeepScreenOn(true);
		listView.setSelected(true);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(BS_2_Add_Edit_Location_History.this);
		
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		
		btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
		btnClear = (Button) findViewById(R.id.btnClear);
		edtSearch = (EditText) findViewById(R.id.edtSearch);
		
		// Clear stays hidden until the search box has text, and afterTextChanged keeps it in step.
		btnClear.setVisibility(View.INVISIBLE);
		
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancelSearch.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		TextWatcher filterTextWatcher = new TextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Any exception from filtering is ignored, so the clear-button toggle below still
				// runs.
				try {
					adapter.getFilter().filter(editable);
					adapter.notifyDataSetChanged();
				}catch (Exception e) {
				}
				
				if (edtSearch.getText().toString().equals("")) {
					btnClear.setVisibility(View.INVISIBLE);
				}else {
					btnClear.setVisibility(View.VISIBLE);
				}				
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
		edtSearch.addTextChangedListener(filterTextWatcher);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
	}

	@Override
	public void onClick(View view) {
		if (view == btnBack_) {
			setResult(RESULT_CANCELED);
			finish();
		}else if (view == btnSummary_) {
			// Returns the same code 1 that onActivityResult relays from child screens.
			setResult(1);
			finish();
		}else if (view == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		}else if (view == btnNext_) {
		

			// An empty description means no row has been tapped, since onItemClick always leaves a
			// non-empty text here.
			if (sDescription.equals("")) {
				NOTE.creatMsgBox(this, "Error", "Please select a history address.", "Ok");
			}else {

				// Ignores further taps while a launched address screen has not yet returned.
				if (!isBusy) {
					isBusy = true;

					Intent intent = new Intent();
					intent.putExtra("sDescription", sDescription);
					intent.putExtra("sStreet", sStreet);
					intent.putExtra("sCity", sCity);
					intent.putExtra("sState", sState);
					intent.putExtra("sZipCode", sZipCode);
					intent.putExtra("sCountry", sCountry);
					// The iteration time is always sent empty from this screen.
					intent.putExtra("sIterationTime", "");
					intent.putExtra("sDirections", sDirections);
					intent.putExtra("sAirportCD", sAirportCD);
					intent.putExtra("Position", Position);
					intent.putExtra("AddressType", AddressType);
					intent.putExtra("isFromHistory",true);
					
					// Airport entries go to the airport screen only for AddressType 0. Any other
					// type, or a blank airport code, opens the detail screen. sAirportCD is set by
					// onItemClick, which the description check above ensures has run.
					if (!sAirportCD.trim().equals("") && AddressType == 0) {
						intent.setClass(this, BS_2_Add_Edit_Location_Airport.class);
					}else {
						intent.setClass(this, BS_2_Add_Edit_Location_Detail.class);
					}

					startActivityForResult(intent, LOCATION_DETAIL);
				}
				
				
			}

		}else if (view == btnCancelSearch) {
			
			// Cancel only hides the keyboard. The search text and filter are left as they are.
			InputMethodManager inputManager =(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE); 
            View v = this.getWindow().getCurrentFocus();
            if(v!=null)
                inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                
		}else if (view == btnClear) {
			
			edtSearch.setText("");
			btnClear.setVisibility(View.INVISIBLE);
			
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the parent rather than dataHistory, so a filtered list still
		// yields the tapped entry. The same position is marked selected in the adapter.
		AddressHistory addressHistory = (AddressHistory)parent.getItemAtPosition(position);
		adapter.setSelectedItem(position);
		sDescription = addressHistory.getLandMark();
		sStreet = addressHistory.getStreet();
		sCity = addressHistory.getCity();
		sState = addressHistory.getState();
		sZipCode = addressHistory.getZip();
		sCountry = addressHistory.getCountry();
		sDirections =addressHistory.getDirections();
		sAirportCD = addressHistory.getAirportCD();

		// A blank landmark is replaced by the address parts joined with comma-space. For example,
		// with only city A and state B set, the result is ", A, B, , ", which is non-empty, so
		// Next accepts it.
		if (sDescription.trim().equals("")) {
			sDescription = sStreet + ", " + sCity + ", " + sState + ", "+ sZipCode + ", " + sCountry;
		}

	}
	
	/**-----------------------------------------------------------------------------------------------
	 * --- CHECK OFFICE HOUR ---
	 * Checks the office hour entries against the pickup time of the booking.
	 * Shows a message and returns false when the booking is not allowed.
	 */
	private boolean checkOfficeHour(){
		// Starts granted. Each check below may clear it and show one message, and later checks run
		// only while it is still true.
		boolean isBookingGranted = true;
		MyApp myApp = (MyApp) getApplicationContext();
		
		String sDateAtPICK = myApp.getReservation_BS().getPUDateTime();
		// The reservation's pickup text is parsed with this pattern. The day of week derived from
		// it is used when bucketing entries below.
		Date dPick = NOTE.convertStringToDate(sDateAtPICK, "EEE MMMM dd, yyyy hh:mm a");
		int dofWeek = HELP.dayOfTheWeek(dPick);
		
		ArrayList<OfficeHour> office9 = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> office8 = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> office10 = new ArrayList<OfficeHour>();		
		ArrayList<OfficeHour> officeAll = new ArrayList<OfficeHour>();
		
		// Entries are sorted into buckets by type. Type 9 entries are matched on airport, city,
		// vehicle and time, and type 8 entries on time alone.
		for (OfficeHour item : myApp.getOfficeHour()) {
			if (item.getType() == 9) {
				office9.add(item);
			}else if (item.getType() == 10) {
				office10.add(item);
			}else if (item.getType() == 8) {
				office8.add(item);
			}else if (item.getType() == dofWeek) {
				officeAll.add(item);
			}
		}
		
		// Assumes at least one PUDO leg, since an empty list makes get(0) throw. Pickup uses the
		// first leg's arrival airport code and dropoff the last leg's departure code, while the
		// city always comes from the first leg.
		ArrayList<BS_Pudo> p = myApp.getReservation_BS().getPUDO_List();
		
		String stringPick = p.get(0).getArrAirportCode().toUpperCase();
		String stringDrop = p.get(p.size()-1).getDepAirportCode().toUpperCase();
		String stringCity = p.get(0).getCity().toUpperCase();
		
		// When a leg has no code but names an airport, the upper-cased name is compared against
		// the entry's airport code instead.
		if (stringPick.equals("") && !p.get(0).getAirportName().equals("")) {
			stringPick = p.get(0).getAirportName().toUpperCase();
		}
		if (stringDrop.equals("") && !p.get(p.size()-1).getAirportName().equals("")) {
			stringDrop = p.get(p.size()-1).getAirportName().toUpperCase();
		}
		
				// Pickup check: an entry applies when its airport code is empty or equals
				// stringPick, its city is empty or equals the pickup city, its vehicle type is -1
				// or the booked type, and the pickup time lies within its from and to times
				// inclusive. The first entry that applies blocks the booking.
				LOOP_A:
				for (OfficeHour item : office9) {
					
					if (((!stringPick.equals("") && stringPick.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
						&&  ((!stringCity.equals("") && stringCity.equals(item.getCity().trim().toUpperCase())) || item.getCity().equals("")) ) {
						if (item.getVehicleType() == -1 || item.getVehicleType() == myApp.getReservation_BS().getVehicleType().getVehicle_type()) {
							if (dPick.compareTo(item.getFromDateTime()) >= 0 && dPick.compareTo(item.getToDateTime()) <= 0) {
								// A non-blank entry message is shown as is. Otherwise a message is
								// composed from which fields the entry restricts.
								if (!item.getMessage().trim().equals("")) {
									isBookingGranted = false;
									HELP.MsgBox_Simple(this, "", item.getMessage(), "OK");
									break LOOP_A;
								}else {
									// Example: with a pickup city, an entry whose airport code is
									// empty and vehicle type is -1 produces "Unable to book all
									// Vehicle type and City [...] at this pickup time".
									if (!stringCity.equals("")) {
										if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
											HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] and City ["+ item.getCity() +"] at this pickup time ", "OK");
										}else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
											HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code ["+ item.getAirportCD() +"] and City ["+ item.getCity() +"] at this pickup time", "OK");
										}else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
											HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City ["+ item.getCity() +"] at this pickup time", "OK");
										}else {
											HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"], Airport code ["+ item.getAirportCD() +"] and City ["+ item.getCity() +"] at this pickup time", "OK");
										}
										
									}else {
										if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
											HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] at this pickup time ", "OK");
										}else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
											HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code ["+ item.getAirportCD() +"]", "OK");
										}else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
											HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time", "OK");
										}else {
											HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] at this pickup time and Airport code ["+ item.getAirportCD() +"]", "OK");
										}
									}
									
									isBookingGranted = false;
									break LOOP_A;
								}
							}
						}else {
							continue;
						}
					}
				}
			
				if (isBookingGranted) {
					
					// The dropoff check runs only if pickup passed and repeats the pickup rules
					// with stringDrop in place of stringPick. It still tests the pickup time and
					// first-leg city, and compares the entry city without trimming.
					LOOP_B:
					for (OfficeHour item : office9) {
						if (((!stringDrop.equals("") && stringDrop.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
							&& ((!stringCity.equals("") && stringCity.equals(item.getCity().toUpperCase())) || item.getCity().equals("")) ) {
							if (item.getVehicleType() == -1 || item.getVehicleType() == myApp.getReservation_BS().getVehicleType().getVehicle_type()) {
								if (dPick.compareTo(item.getFromDateTime()) >= 0 && dPick.compareTo(item.getToDateTime()) <= 0) {
									if (!item.getMessage().trim().equals("")) {
										isBookingGranted = false;
										HELP.MsgBox_Simple(this, "", item.getMessage(), "OK");
										break LOOP_B;
									}else {
										// Here the message wording depends on whether the entry
										// itself names a city, not on the booking's city.
										if (!item.getCity().equals("")) {
											if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
												HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] and City ["+ item.getCity() +"] at this pickup time ", "OK");
											}else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
												HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type, Airport code ["+ item.getAirportCD() +"] and City ["+ item.getCity() +"] at this pickup time", "OK");
											}else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
												HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type and City ["+ item.getCity() +"] at this pickup time", "OK");
											}else {
												HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"], Airport code ["+ item.getAirportCD() +"] and City ["+ item.getCity() +"] at this pickup time", "OK");		
											}
										}else {
											if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
												HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] at this pickup time ", "OK");
											}else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
												HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time and Airport code ["+ item.getAirportCD() +"]", "OK");
											}else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
												HELP.MsgBox_Simple(this, "", "Unable to book all Vehicle type at this pickup time", "OK");
											}else {
												HELP.MsgBox_Simple(this, "", "Unable to book this ["+ myApp.getReservation_BS().getVehicleType().getVehicle_type_desc() +"] at this pickup time and Airport code ["+ item.getAirportCD() +"]", "OK");
											}
										}
										
										isBookingGranted = false;
										break LOOP_B;
									}
								}
							}else {
								continue;
							}
						}
					}
				}

			if (isBookingGranted) {
				// Type 8 entries block any booking whose pickup time falls inside their window,
				// regardless of airport, city or vehicle, and show the entry's message.
				for (OfficeHour item : office8) {
					if (dPick.compareTo(item.getFromDateTime()) >= 0 && dPick.compareTo(item.getToDateTime()) <= 0) {
						isBookingGranted = false;
						HELP.MsgBox_Simple(this, "", item.getMessage(), "OK");
						break;
					}
				}
			}
			
			// True only when no applying entry was found in any of the three checks.
			return isBookingGranted;			
	}

}
