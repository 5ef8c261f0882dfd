/*
 * Edits one entry of the reservation's pickup/stop/dropoff list, which is held by the application
 * object. LoadData reads the intent extras and the entry at Position, fills the address fields,
 * and decides which buttons and whether the type radio group are shown. Next validates through
 * isHasDescription, writes the fields straight into that shared BS_Pudo, clears its flight and
 * airport data and finishes with RESULT_OK. Delete removes the entry after a confirmation, Address
 * Selection opens another screen and relays its result, and Save History posts the address on a
 * background task. When opened from history with a usable description, LoadData commits and
 * finishes without waiting for input.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnClickYesNoDialogInterface;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick handler serves every button; it tells them apart by comparing the clicked view with
 * each field.
 */
public class BN_2_Add_Edit_Location_Detail  extends A0_Activity_Setting implements OnClickListener{
	//Layout
	private Button btnCancel_Order_,btnNext_,btnSummary_,btnBack_, btnDelete, btnAddressSelection, btnSaveHistory;
	private EditText edtDescription, edtStreet, edtCity, edtState, edtZip;
	private LinearLayout linearRadioGroup;
	private RadioButton radio0, radio1, radio2;
	private TextView tvTitle;

	//Define Variable
	private int Position, AddressType, BookType;
	/**
	 * Copied from intent extras in LoadData; each defaults to false when the extra is absent.
	 */
	private boolean isEdit, isFromHistory, isFromUseMyLocation, isFromAddStop;
	/**
	 * The same object as the list entry at Position, not a copy, so its setters change the
	 * reservation directly.
	 */
	private BS_Pudo sData;
	/**
	 * Built in onClick just before TaskProcessEN runs, and read by the task's doInBackground.
	 */
	private String sDataHistory;
	/**
	 * Request code for the address selection screen, matched in onActivityResult.
	 */
	private int ADDRESS_SELECTION = 0;
	/**
	 * Set when the address selection screen is launched and cleared in onActivityResult, so a
	 * double tap cannot open it twice.
	 */
	private boolean isBusy = false;
	/**
	 * getStringExtra can return null here, so Save History turns null into an empty string before
	 * sending.
	 */
	private String sCountry = "";
	/**
	 * Used in the delete confirmation text; it stays null if AddressType is outside 0 to 2 and no
	 * radio is tapped.
	 */
	protected String Title_popup;
	/**
	 * Handed over by the yes/no dialog callback so the YES handler can close the dialog.
	 */
	protected Dialog dialogT;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_2_add_edit_location_detail);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		//Allow Restore
		MyApp sApp = (MyApp)getApplicationContext();
		// A restored app whose reservation flow is marked for exit closes this screen before any
		// view is looked up.
		if(sApp.isRestored() && sApp.isExitMakeReservation()){
			finish();
		}else{
			// CompomentUI must run first because LoadData writes into the views it looks up.
			CompomentUI();
			LoadData();
		}
	}
	
	private void CompomentUI() {
		//Declare Controler
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		edtDescription = (EditText) findViewById(R.id.edtDescription);
		edtStreet = (EditText) findViewById(R.id.edtStreet);
		edtCity = (EditText) findViewById(R.id.edtCity);
		edtState = (EditText) findViewById(R.id.edtState);
		edtZip = (EditText) findViewById(R.id.edtZip);
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
    	btnSummary_ = (Button)findViewById(R.id.btn_bottom_2);
    	btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
    	btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
    	btnDelete = (Button) findViewById(R.id.btnDelete);
    	btnAddressSelection = (Button) findViewById(R.id.btnAddressSelection);
    	btnSaveHistory = (Button) findViewById(R.id.btnSaveHistory);
    	TextView tvDescription = (TextView) findViewById(R.id.tvDescription);
    	TextView tvStreet = (TextView) findViewById(R.id.tvStreet);
    	TextView tvCity = (TextView) findViewById(R.id.tvCity);
    	TextView tvState = (TextView) findViewById(R.id.tvState);
    	TextView tvZip = (TextView) findViewById(R.id.tvZip);
    	TextView tvIterationTime = (TextView) findViewById(R.id.tvIterationTime);
    	TextView tvNote = (TextView) findViewById(R.id.tvNote);
		// Fonts and colours depend on which NOTE flavour check matches; buttons always get the
		// font, and labels only in the first two branches.
		if(NOTE.isGreene(this))
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory,
					tvDescription, tvStreet, tvCity, tvState, tvZip, tvIterationTime, tvNote);
		else if(NOTE.isABC(this)){
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory);
			NOTE.setTextColorForListControl(Color.BLACK, tvDescription, tvStreet, tvCity, tvState, tvZip, tvIterationTime, tvNote);
		}else
			NOTE.setTextFont(this, Color.BLACK, btnBack_,btnSummary_, btnCancel_Order_, btnNext_, btnDelete, btnAddressSelection, btnSaveHistory);
		if(NOTE.isPremier(this) || NOTE.isBCW(this))
    		tvNote.setTextColor(Color.WHITE);
    	
    	linearRadioGroup = (LinearLayout) findViewById(R.id.linearRadioGroup);
    	radio0 = (RadioButton) findViewById(R.id.radio0);
    	radio1 = (RadioButton) findViewById(R.id.radio1);
    	radio2 = (RadioButton) findViewById(R.id.radio2);
		
    	// If no flavour check matches, the radio buttons keep the colours from the layout.
    	if(NOTE.isPremier(this) || NOTE.isVipLimos(this) || NOTE.isGlobal(this)){
    		radio0.setTextColor(Color.BLACK);
    		radio1.setTextColor(Color.BLACK);
    		radio2.setTextColor(Color.BLACK);
    	}
		else if(NOTE.isBCW(this) || NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isCelebrity(this) ||
				NOTE.isLaCosta(this)|| NOTE.isEagle(this) || NOTE.isAmerican(this) || NOTE.isConcierge(this)|| NOTE.isABC(this) ||
				NOTE.isTristar(this) || NOTE.isElite(this) || NOTE.isBoston(this) || NOTE.isAJL(this) || NOTE.isCarey(this) || NOTE.isESS_Mobile(this)
				|| NOTE.isThink(this) || NOTE.isMetroCars(this) || NOTE.isGrandAvenue(this)){
			radio0.setTextColor(Color.WHITE);
    		radio1.setTextColor(Color.WHITE);
    		radio2.setTextColor(Color.WHITE);
		}
    	
    	// Tapping a radio only changes the titles; AddressType stays as loaded, and the pudo type
    	// is read from the checked radio when the entry is saved or replaced.
    	OnClickListener radioListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v == radio0){
					tvTitle.setText("Pickup Location");
					Title_popup = "Pickup Location";
				}else if(v == radio1){
					tvTitle.setText("Stop Location");
					Title_popup = "Stopat Location";
				}else if(v == radio2){
					tvTitle.setText("Dropoff Location");
					Title_popup = "Dropoff Location";
				}
			}
		};
		radio0.setOnClickListener(radioListener);
		radio1.setOnClickListener(radioListener);
		radio2.setOnClickListener(radioListener);
		//Onclick
		btnNext_.setOnClickListener(this);
	    btnBack_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnAddressSelection.setOnClickListener(this);
		btnSaveHistory.setOnClickListener(this);
	}
	
	private void LoadData() {
		Intent intent = getIntent();
		// A missing extra gives 0, meaning a pickup at the first list position.
		AddressType = intent.getIntExtra("AddressType", 0);
		Position = intent.getIntExtra("Position", 0);
		isEdit = intent.getBooleanExtra("isEdit", false);
		isFromHistory = intent.getBooleanExtra("isFromHistory", false);
		isFromUseMyLocation = intent.getBooleanExtra("isFromUseMyLocation", false);
		isFromAddStop = intent.getBooleanExtra("isFromAddStop", false);
		MyApp sApp = (MyApp)getApplicationContext();
		
		BookType = sApp.getBookType();
		// Book type 5 forces pickup and 6 forces dropoff, whatever AddressType the intent carried,
		// and both disable Summary and Cancel Order.
		if(BookType == 5){
    		AddressType = 0;
        	btnSummary_.setEnabled(false);
        	btnCancel_Order_.setEnabled(false);
    	}else if(BookType == 6){
    		AddressType = 2;
        	btnSummary_.setEnabled(false);
        	btnCancel_Order_.setEnabled(false);
    	}
		
		// Position must be a valid index into the list, or get throws.
		BS_Pudo objP = (BS_Pudo) sApp.getReservation_BN().getPUDO_List().get(Position);
		sData = objP;
		if(isEdit == true){
			edtDescription.setText(objP.getLandMark());
			edtStreet.setText(objP.getStreet());
			edtCity.setText(objP.getCity());
			edtState.setText(objP.getState());
			edtZip.setText(objP.getZipCode());
			sCountry = intent.getStringExtra("sCountry");
			btnAddressSelection.setVisibility(View.VISIBLE);
			btnSaveHistory.setVisibility(View.GONE);
			// The type choice is shown only for middle entries. With 4 entries, the bound is 3, so
			// positions 1 and 2 qualify; with isFromAddStop the bound is 2, so only position 1
			// does.
			if(Position>0 && Position<sApp.getReservation_BN().getPUDO_List().size()-(isFromAddStop?2:1))
				linearRadioGroup.setVisibility(View.VISIBLE);
			else
				linearRadioGroup.setVisibility(View.GONE);
			
			// Delete is hidden for the first entry and for book types 5 and 6.
			if(Position>0){
				if(BookType == 5 || BookType == 6)
					btnDelete.setVisibility(View.INVISIBLE);
				else
					btnDelete.setVisibility(View.VISIBLE);
			}else{
				btnDelete.setVisibility(View.INVISIBLE);
			}
		}else{
			// A new address is prefilled from extras instead of the stored entry, and it can be
			// saved to history but not deleted or re-selected.
			edtDescription.setText(intent.getStringExtra("sDescription"));
			edtStreet.setText(intent.getStringExtra("sStreet"));
			edtCity.setText(intent.getStringExtra("sCity"));
			edtState.setText(intent.getStringExtra("sState"));
			edtZip.setText(intent.getStringExtra("sZipCode"));
			sCountry = intent.getStringExtra("sCountry");
			btnDelete.setVisibility(View.INVISIBLE);
			btnAddressSelection.setVisibility(View.GONE);
			linearRadioGroup.setVisibility(View.GONE);
			if(isFromHistory)
				btnSaveHistory.setVisibility(View.GONE);
			else
				btnSaveHistory.setVisibility(View.VISIBLE);
		}
    	// This check runs after the book type override, so forced types also set the title and the
    	// checked radio.
    	if(AddressType == 0){
    		tvTitle.setText("Pickup Location");
    		Title_popup = "Pickup Location";
    		radio0.setChecked(true);
    	}else if(AddressType == 1){
    		tvTitle.setText("Stop Location");
    		Title_popup = "Stopat Location";
    		radio1.setChecked(true);
    	}else if(AddressType == 2){
    		tvTitle.setText("Dropoff Location");
    		Title_popup = "Dropoff Location";
    		radio2.setChecked(true);
    	}
    	
    	// Coming from history skips user input: if a description exists or can be built from the
    	// street, the entry is written and the screen closes. Otherwise the error box shows and
    	// the screen stays open for editing.
    	if(isFromHistory && isHasDescription()){
    		sData.setLandMark(edtDescription.getText().toString().trim());
    		sData.setPUDODescription(edtDescription.getText().toString().trim());
			sData.setStreet(edtStreet.getText().toString().trim());
			sData.setCity(edtCity.getText().toString().trim());
			sData.setState(edtState.getText().toString().trim());
			sData.setZipCode(edtZip.getText().toString().trim());
			sData.setAirportCode("");
			sData.setAirportName("");
			sData.setAirlineCode("");
			sData.setAirlineName("");
			sData.setFlightNum("");
			
			sData.setDepAirportCode("");
			sData.setDepAirportName("");
			sData.setDepAirportCityCode("");
			sData.setDepAirpottCityName("");
			sData.setDepAirportStateCode("");
			sData.setDepAirportDate("");
			sData.setDepAirportTime("");
			sData.setDepAirportDateTime("");
			sData.setArrAirportCode("");
			sData.setArrAirportName("");
			sData.setArrAirportCityCode("");
			sData.setArrAirpottCityName("");
			sData.setArrAirportStateCode("");
			sData.setArrAirportDate("");
			sData.setArrAirportTime("");
			sData.setArrAirportDateTime("");
			// The airport code from history is written after the clearing so it survives. A
			// dropoff stores it as the departure code, and any other type stores it as the arrival
			// code.
			if(AddressType == 2)
				sData.setDepAirportCode(intent.getStringExtra("sAirportCD"));
			else
				sData.setArrAirportCode(intent.getStringExtra("sAirportCD"));
			
			sData.setDirection(intent.getStringExtra("sDirections"));
			// If no radio is checked, the entry's previous pudo type stays.
			if(radio0.isChecked())
				sData.setPudoType(0);
			else if(radio1.isChecked())
				sData.setPudoType(1);
			else if(radio2.isChecked())
				sData.setPudoType(2);
			setResult(RESULT_OK);
			finish();
    	}
    	
    	// A location found from the device starts with an empty description for the user to fill
    	// in.
    	if(isFromUseMyLocation)
    		edtDescription.setText("");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared on every result, so Address Selection can be used again whatever came back.
		isBusy = false;
		// Only an OK from the address selection request closes this screen as OK. Codes 1 and 0
		// are passed on as they are; 0 is also the platform's cancelled code. Any other code
		// leaves this screen open.
		if(resultCode == RESULT_OK){
			if(requestCode == ADDRESS_SELECTION){
				setResult(RESULT_OK);
				finish();
			}
			
		}else if(resultCode == 1){
			setResult(1);
			finish();
		}else if(resultCode == 0){
			setResult(0);
			finish();
		}
	}
	
	/**
	 * Returns true when the description is not blank. If only the street is filled, it first
	 * builds a description from the address parts, adding a ", " only between non-empty parts.
	 * Example: street "1 Main", city "", state "CA", zip "" gives "1 Main, " then "1 Main, CA",
	 * with no comma after the empty city. Otherwise it shows an error and returns false.
	 */
	private boolean isHasDescription(){
		String sValue = "";
		if(!edtDescription.getText().toString().trim().equals(""))
			return true;
		else if(!edtStreet.getText().toString().trim().equals("")){
			sValue = edtStreet.getText().toString().trim();
			if(!edtStreet.getText().toString().equals("") && 
				(!edtCity.getText().toString().equals("") || 
					!edtState.getText().toString().equals("") || 
					!edtZip.getText().toString().equals("")))
				sValue += ", ";
			sValue += edtCity.getText().toString();
			if(!edtCity.getText().toString().equals("") && 
				(!edtState.getText().toString().equals("") || 
					!edtZip.getText().toString().equals("")))
				sValue += ", ";
			sValue += edtState.getText().toString();
			if(!edtState.getText().toString().equals("") && !edtZip.getText().toString().equals(""))
				sValue += ", ";
			sValue += edtZip.getText().toString();
			edtDescription.setText(sValue);
			return true;
		}
		NOTE.creatMsgBox(this, "Error", "Description can not be blank.", "OK");
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// Back tells the caller that nothing was committed, using NOTE.RESULT_BACK_ONLY, and
		// leaves the list entry untouched.
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}
	
	@SuppressWarnings("unused")
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() {
			if(NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Detail.this) == false)
				cancel(true);
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Detail.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
	   	}
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		@Override
	    protected String doInBackground(Integer... Integers) {
			MyApp sApp = (MyApp)getApplicationContext();
			String sUIUD = sApp.getsUIUD(); 
			String sUID = sApp.getsUserID();
			String ServiceUrl = sApp.getURL(BN_2_Add_Edit_Location_Detail.this);
			String sCusID = "" + sApp.getLoginP().getCustomerID();
			HashMap<String, String>HashP = new HashMap<String, String>();
			HashP.put("sCustomerID",sCusID);
			HashP.put("sUIUD",sUIUD);
			HashP.put("sUserID",sUID);
			HashP.put("sRequestType","SAVETOPUDOHIST");
			HashP.put("iSubmit","0");
			HashP.put("sData", sDataHistory);
			return Connect.WebService(ServiceUrl, "updateCustomerProfile",HashP);
	    }
		@Override
	    protected void onPostExecute(String sResult) {
			ProgressBar.dismiss();
			//Covert To JSON
			JSONArray aResult = NOTE.convertJsonStringToJsonArray(sResult);
			if(aResult != null){
				JSONObject c = NOTE.convertJsonArrayToJsonObj(aResult, 0);
				String sDescription = NOTE.getNullString(c, "ErrorMessage");
				String sRecord = NOTE.getNullString(c, "Result");
				if(sRecord.equals("0")){
					btnSaveHistory.setEnabled(false);
					NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "", "Successfully saved!", "OK");
				}else
					NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "", sDescription, "OK");
			}
		}
	}
	
	/**
	 * Saves the address in sDataHistory to the customer's history through the service, showing a
	 * progress bar while it runs.
	 */
	private class TaskProcessEN extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		@Override
		protected void onPreExecute() {
			if(NOTE.isNetworkAvailable(BN_2_Add_Edit_Location_Detail.this) == false)
				cancel(true);
			// The progress bar is created even after a cancel for lack of network, so onCancelled
			// always has a dialog to dismiss.
			ProgressBar = new MyProcessBar(BN_2_Add_Edit_Location_Detail.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
	   	}
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		@Override
	    protected String doInBackground(Integer... Integers) {
			MyApp sApp = (MyApp)getApplicationContext();
			String sUIUD = sApp.getsUIUD(); 
			String sUID = sApp.getsUserID();
			String ServiceUrl = sApp.getURL(BN_2_Add_Edit_Location_Detail.this);
			String sCusID = "" + sApp.getLoginP().getCustomerID();
			
			HashMap<String, String> ParamList = new HashMap<String, String>();
			// Joins customer id, history string, the flag "0", UIUD, user id and request type,
			// each followed by the marker. The order is fixed here, and the whole string is sent
			// encrypted as the single TokenizedParams value.
			String Data = sCusID+"[[ENCRYPT]]";
			Data+=sDataHistory+"[[ENCRYPT]]";
			Data+="0"+"[[ENCRYPT]]";
			Data+=sUIUD+"[[ENCRYPT]]";
			Data+=sUID+"[[ENCRYPT]]";
			Data+="SAVETOPUDOHIST"+"[[ENCRYPT]]";
			
	        String sValueTokenParam = NOTE.encryptEN(Data);
			ParamList.put("TokenizedParams", ("102"+"_"+sValueTokenParam));
			
			return Connect.WebService(ServiceUrl, "updateCustomerProfileEN",ParamList);
	    }
		@Override
	    protected void onPostExecute(String sResult) {
			ProgressBar.dismiss();
			//Covert To JSON
			JSONArray aResult = NOTE.convertJsonStringToJsonArray(sResult);
			// An unparseable response shows no message. The first object's Result "0" means saved,
			// and Save History is then disabled so the same address is not sent twice. Any other
			// value shows the ErrorMessage text.
			if(aResult != null){
				JSONObject c = NOTE.convertJsonArrayToJsonObj(aResult, 0);
				String sDescription = NOTE.getNullString(c, "ErrorMessage");
				String sRecord = NOTE.getNullString(c, "Result");
				if(sRecord.equals("0")){
					btnSaveHistory.setEnabled(false);
					NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "", "Successfully saved!", "OK");
				}else
					NOTE.creatMsgBox(BN_2_Add_Edit_Location_Detail.this, "", sDescription, "OK");
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if(v == btnBack_){
			onBackPressed();
		}else if(v == btnSummary_){
			// Summary closes with code 1, the same code onActivityResult passes on from child
			// screens.
			setResult(1);
			finish();
		}else if(v == btnCancel_Order_){
			NOTE.DialogCancelOrder_VOD(this, BookType);
 	   	}else if(v == btnNext_){
 	   		// Nothing is written unless a description exists or can be built from the street.
 	   		if(isHasDescription()){
 	   			// Trimmed field values replace the entry's address, and every airline, flight and
 	   			// airport field is blanked because a typed address replaces any airport data.
 	   			sData.setLandMark(edtDescription.getText().toString().trim());
	    		sData.setPUDODescription(edtDescription.getText().toString().trim());
				sData.setStreet(edtStreet.getText().toString().trim());
				sData.setCity(edtCity.getText().toString().trim());
				sData.setState(edtState.getText().toString().trim());
				sData.setZipCode(edtZip.getText().toString().trim());
				sData.setAirportCode("");
				sData.setAirportName("");
				sData.setAirlineCode("");
				sData.setAirlineName("");
				sData.setFlightNum("");
				
				sData.setDepAirportCode("");
				sData.setDepAirportName("");
				sData.setDepAirportCityCode("");
				sData.setDepAirpottCityName("");
				sData.setDepAirportStateCode("");
				sData.setDepAirportDate("");
				sData.setDepAirportTime("");
				sData.setDepAirportDateTime("");
				sData.setArrAirportCode("");
				sData.setArrAirportName("");
				sData.setArrAirportCityCode("");
				sData.setArrAirpottCityName("");
				sData.setArrAirportStateCode("");
				sData.setArrAirportDate("");
				sData.setArrAirportTime("");
				sData.setArrAirportDateTime("");

				if(radio0.isChecked())
					sData.setPudoType(0);
				else if(radio1.isChecked())
					sData.setPudoType(1);
				else if(radio2.isChecked())
					sData.setPudoType(2);
				setResult(RESULT_OK);
				finish();
 	   		}
	   	}else if(v == btnDelete){
	   		// The dialog hands itself back through this callback so the YES handler can cancel it.
	   		OnClickYesNoDialogInterface callbackDialogTS = new OnClickYesNoDialogInterface() {
				@Override
				public void returnDialog(Dialog dialog) {
					dialogT = dialog;
				}
			};
			
			OnClickListener onClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					MyApp sApp = (MyApp)getApplicationContext();
					// Computed before removal, while the size still counts this entry. With 3
					// entries and no added stop, position 2 matches size-1, so it is an end entry;
					// position 1 is not.
					boolean isTypeChange = (Position==0 || Position==sApp.getReservation_BN().getPUDO_List().size()-(isFromAddStop?2:1))?true:false;
					sApp.getReservation_BN().getPUDO_List().remove(Position);
					// the first or last entry is replaced by an empty one of the selected type
					if(isTypeChange){
						BS_Pudo pudo = new BS_Pudo();
						if(radio0.isChecked())
							pudo.setPudoType(0);
						else if(radio1.isChecked())
							pudo.setPudoType(1);
						else if(radio2.isChecked())
							pudo.setPudoType(2);
						sApp.getReservation_BN().getPUDO_List().add(Position, pudo);
					}
					dialogT.cancel();
					setResult(RESULT_OK);
					finish();
				}
			};
	   		// The YES button runs the removal listener above, and NO has no listener.
	   		NOTE.creatMsgBoxYesNo1(this, "Confirmation", String.format("Are you sure you want to delete this %s?", Title_popup), "NO", null, 
					"YES", onClickListener, callbackDialogTS);
	   	}else if(v == btnAddressSelection){
	   		// Only one address selection screen can be started until its result arrives.
	   		if(isBusy == false){
	   			isBusy = true;
	   			Intent sIntent = new Intent();
				sIntent.putExtra("AddressType", AddressType);
				sIntent.putExtra("Position", Position);
				sIntent.setClass(BN_2_Add_Edit_Location_Detail.this, BN_2_Add_Edit_Location_Main.class);
				startActivityForResult(sIntent, ADDRESS_SELECTION);
	   		}
	   	}else if(v == btnSaveHistory){
	   		// sCountry is null when the intent had no sCountry extra.
	   		if(sCountry == null)
	   			sCountry = "";
	   		// The history record is built as Key[=]value pairs joined by [!], using the untrimmed
	   		// field text. If the description is blank but a street exists, the description is sent
	   		// empty rather than built as isHasDescription does.
	   		if(!edtDescription.getText().toString().trim().equals("")){
	   			sDataHistory = "Description[=]" + edtDescription.getText().toString();
	   	   		sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
	   	   		sDataHistory += "[!]City[=]" + edtCity.getText().toString();
	   	   		sDataHistory += "[!]State[=]" + edtState.getText().toString();
	   	   		sDataHistory += "[!]Zip[=]" + edtZip.getText().toString();
	   	   		sDataHistory += "[!]Country[=]" + sCountry;
	   	   	new TaskProcessEN().execute();
	   		}else if(!edtStreet.getText().toString().trim().equals("")){
	   			sDataHistory = "Description[=]" + "";
	   	   		sDataHistory += "[!]Street[=]" + edtStreet.getText().toString();
	   	   		sDataHistory += "[!]City[=]" + edtCity.getText().toString();
	   	   		sDataHistory += "[!]State[=]" + edtState.getText().toString();
	   	   		sDataHistory += "[!]Zip[=]" + edtZip.getText().toString();
	   	   		sDataHistory += "[!]Country[=]" + sCountry;
	   	   	new TaskProcessEN().execute();
	   		}else
	   			NOTE.creatMsgBox(this, "Error", "Description can not be blank.", "OK");
	   	}
	}
	
}
