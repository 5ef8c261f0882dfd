/*
 * Lets the user add a new passenger or edit an existing one in the reservation's passenger list
 * kept by the application object, then writes the result back into that shared list. getDataIntent
 * picks the passenger and keeps a clone of it as a backup. In edit mode that is the list entry at
 * Index; in add mode it is a fresh object, made after dropping the list's last entry. getCompoment
 * wires up the views and Load_Data fills them. Two child screens return data through
 * onActivityResult: the history lookup fills in contact fields and notification flags, and the
 * notification screen returns the flags it edited. Next validates and commits, Back and Summary
 * restore the backup, and each path finishes with its own result code.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BN_3_Passenger_Add_Edit extends A0_Activity_Setting implements View.OnClickListener{

	/**
	 * Left padding in pixels (60 dp, converted in onCreate), applied to a field once its hint
	 * label moves to the left so that typed text clears the label.
	 */
	private float PaddingLeft;
	private Button btnBack_,btnSummary_, btnCancel_Order_,btnNext_, btnSetNotifications,btnLookUp;
	
	private TextView tvNameHint,tvEmailHint,tvMobileHint,tvWorkPhone,tvHomePhone, tvTitle;
	
	private EditText edtName, edtEmail, edtMobile,edtWorkPhone,edtHomePhone;
	/**
	 * In edit mode Passenger_data is the same object the shared list holds, so changes to it show
	 * there at once; backup_Passenger_data is a clone taken before any change.
	 */
	private BS_Passenger Passenger_data,backup_Passenger_data;
	private int Index,BookType;
	/**
	 * Request codes for the two child screens; onActivityResult tells their results apart by these
	 * values.
	 */
	private int SET_NOTIFICATIONS = 0, LOOK_UP = 1;
	/**
	 * isBusy blocks a second launch of a child screen until onActivityResult clears it.
	 */
	private boolean isDataChanged,isBusy;
	/**
	 * Whether the email and mobile fields were non-empty when the notification screen was opened;
	 * both are passed to it as extras.
	 */
	private boolean email = true, mobile = true;
	private Boolean isEdit = false;
	/**
	 * tempEmail and tempMobile keep the contact values last sent to the notification screen;
	 * tempMobile is written back into the mobile field when that screen returns.
	 */
	private String tempEmail, tempMobile,CustomerID = "";
	/**
	 * CustomerID and isVip come from the loaded passenger or a history lookup, and the name
	 * watcher clears them when the name label leaves its placeholder state.
	 */
	private boolean isVip = false;
	
	private String tempHomePhone;
	private String tempWorkPhone;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_3_passenger_add_edit);		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp m_App = (MyApp) getApplicationContext();
		// When the app has been restored and the booking flow is marked as exited, the screen
		// closes at once, without reading the intent or building its views.
		if(m_App.isRestored() && m_App.isExitMakeReservation()){
			finish();
		}else{
			PaddingLeft = NOTE.convertDpToPixel(60, this);
			BookType = m_App.getBookType();
			tempEmail = tempMobile = "";
			// getDataIntent must run before getCompoment and Load_Data, because the title depends
			// on isEdit and Load_Data reads Passenger_data.
			getDataIntent();
			
			getCompoment();
			Load_Data();
		}
	}

	/**
	 * Reads isEdit and Index from the launching intent; Index is only used in edit mode and
	 * defaults to -1.
	 */
	private void getDataIntent() {
		Intent it = getIntent();
		isEdit = it.getBooleanExtra("isEdit", false);
		Index = it.getIntExtra("Index", -1);
		MyApp m_App = (MyApp) getApplicationContext();
		if(isEdit){
			// Takes the list entry itself rather than a copy, so edits to Passenger_data reach the
			// shared list directly.
			Passenger_data = m_App.getReservation_BN().getPassenger_List().get(Index);
		}else{
			// Drops the list's last entry, the slot that the add and back paths refill with a
			// placeholder marked setLast(true). The new passenger's position is the size after
			// removal: for example, a list [A, B, placeholder] becomes [A, B] and the new
			// passenger gets position 2.
			if(m_App.getReservation_BN().getPassenger_List().size()>0)m_App.getReservation_BN().getPassenger_List().remove(m_App.getReservation_BN().getPassenger_List().size() -1);
			Passenger_data = new BS_Passenger();
			Passenger_data.setPos(m_App.getReservation_BN().getPassenger_List().size());
		}
		// This clone is what Back and Summary put back into the list in edit mode.
		backup_Passenger_data = Passenger_data.clone();
	}

	private void Load_Data() {
		// Setting field text fires the text watchers, which can clear CustomerID and isVip and set
		// isDataChanged. The stored values are therefore read after the fields are filled, and
		// isDataChanged is reset last.
		edtName.setText(Passenger_data.getFullName());			
		edtMobile.setText(NOTE.PhoneFormat(Passenger_data.getMobilePhone()));
		edtEmail.setText(Passenger_data.getEmail());
		edtWorkPhone.setText(NOTE.PhoneFormat(Passenger_data.getWorkphone()));
		edtHomePhone.setText(NOTE.PhoneFormat(Passenger_data.getPhone()));
		CustomerID = Passenger_data.getCustomerID();
		isVip = Passenger_data.IsVip();
		
		isDataChanged = false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the guard set by the lookup and notification buttons, whatever the child screen
		// returned.
		isBusy = false;
		if(resultCode == RESULT_OK){
			if(requestCode == LOOK_UP){
				BS_PassengerHistory PHis = (BS_PassengerHistory) data.getParcelableExtra("sDataItem");
				if(PHis!= null){
					// Uses the contact name when it is not blank; otherwise it joins the first and
					// last name with a space.
					String PassengerName =(PHis.getContactname().trim().equals(""))?PHis.getFirst_Name() + " "+ PHis.getLast_Name():PHis.getContactname();
					// The name is set before CustomerID and isVip, so the name watcher's reset of
					// those two runs first and the looked-up values stay.
					edtName.setText(PassengerName);
					edtEmail.setText(PHis.getEmail());
					edtMobile.setText(PHis.getMobilephone());
					CustomerID = PHis.getCustomerID();
					isVip = PHis.isVIP();
					edtWorkPhone.setText(PHis.getWorkPhone());
					edtWorkPhone.setText(PHis.getWorkPhone());
					edtHomePhone.setText(PHis.getPhone());
					String LookUpEmail = PHis.getEmailOption();
					String LookUpSMS = PHis.getMobileOption();
					Passenger_data.setCompany(PHis.getCompany());
					MyApp m_App = (MyApp) getApplicationContext();
					// When a profile is loaded, the confirmation and receipt email flags follow
					// its auto-send settings, and each is on only when its setting equals 2.
					if(m_App.getProfile() != null){
						Passenger_data.setConfirmationEmail((m_App.getProfile().getAutoSendConf() == 2));
						Passenger_data.setReceiptEmail((m_App.getProfile().getAutoSendReceipt() == 2));
					}
					// After commas are removed, the option string is read as one digit per
					// notification, with '1' meaning on. For example "1,0,1,1,0,1" becomes
					// "101101": hour confirmation on, driver info off, on the way on, arrived on,
					// customer in car off and done on.
					if(!LookUpEmail.equals("")){
						LookUpEmail = LookUpEmail.replace(",", "");
						Passenger_data.setLookUpEmail("YES");							
						Passenger_data.setHourConfirmationEmail((LookUpEmail.substring(0,1).equals("1"))?true:false);
						Passenger_data.setDriverInfoEmail((LookUpEmail.substring(1,2).equals("1"))?true:false);
						// The last four flags are read only when the stripped string is longer
						// than 3 characters; otherwise they keep their current values.
						if(LookUpEmail.length() > 3 ){
							Passenger_data.setOnTheWayEmail((LookUpEmail.substring(2,3).equals("1"))?true:false);
							Passenger_data.setArrivedEmail((LookUpEmail.substring(3,4).equals("1"))?true:false);
							Passenger_data.setCustomerInCarEmail((LookUpEmail.substring(4,5).equals("1"))?true:false);
							Passenger_data.setDoneEmail((LookUpEmail.substring(5,6).equals("1"))?true:false);
						}
					}else{
						// An empty option string clears the lookup marker and leaves every email
						// flag as it was.
						Passenger_data.setLookUpEmail("");
					}
					// Uses the same digit layout as the email options, applied to the SMS flags.
					if(!LookUpSMS.equals("")){
						LookUpSMS = LookUpSMS.replace(",", "");
						Passenger_data.setLookUpSMS("YES");							
						Passenger_data.setHourConfirmationSMS((LookUpSMS.substring(0,1).equals("1"))?true:false);
						Passenger_data.setDriverInfoSMS((LookUpSMS.substring(1,2).equals("1"))?true:false);
						if(LookUpSMS.length() > 3 ){
							Passenger_data.setOnTheWaySMS((LookUpSMS.substring(2,3).equals("1"))?true:false);
							Passenger_data.setArrivedSMS((LookUpSMS.substring(3,4).equals("1"))?true:false);
							Passenger_data.setCustomerInCarSMS((LookUpSMS.substring(4,5).equals("1"))?true:false);
							Passenger_data.setDoneSMS((LookUpSMS.substring(5,6).equals("1"))?true:false);
						}
					}else{
						Passenger_data.setLookUpSMS("");
					}		
				}				
			}
			if(requestCode == SET_NOTIFICATIONS){
				// Puts back, in display format, the mobile number saved before the notification
				// screen opened.
				edtMobile.setText(NOTE.PhoneFormat(tempMobile));				
				// Each flag missing from the result defaults to false.
				Passenger_data.setConfirmationEmail(data.getBooleanExtra("ConfirmationEmail", false));
				Passenger_data.setReceiptEmail(data.getBooleanExtra("ReceiptEmail", false));
				Passenger_data.setDriverInfoEmail(data.getBooleanExtra("DriverInfoEmail", false));
				Passenger_data.setDriverInfoSMS(data.getBooleanExtra("DriverInfoSMS", false));
				Passenger_data.setHourConfirmationEmail(data.getBooleanExtra("HourConfirmationEmail",false));
				Passenger_data.setHourConfirmationSMS(data.getBooleanExtra("HourConfirmationSMS",false));
				
				Passenger_data.setArrivedEmail(data.getBooleanExtra("ArrivedEmail", false));
				Passenger_data.setArrivedSMS(data.getBooleanExtra("ArrivedSMS", false));
				Passenger_data.setCustomerInCarEmail(data.getBooleanExtra("CustomerInCarEmail", false));
				Passenger_data.setCustomerInCarSMS(data.getBooleanExtra("CustomerInCarSMS", false));
				Passenger_data.setOnTheWayEmail(data.getBooleanExtra("OnTheWayEmail", false));
				Passenger_data.setOnTheWaySMS(data.getBooleanExtra("OnTheWaySMS", false));
				Passenger_data.setDoneEmail(data.getBooleanExtra("DoneEmail", false));
				Passenger_data.setDoneSMS(data.getBooleanExtra("DoneSMS", false));			
			}
		}else if(resultCode ==  1){
			setResult(1);	
			finish();
		}
	}

	private void getCompoment() {	
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		if(isEdit) tvTitle.setText("Edit Passenger"); else tvTitle.setText("Add Passenger");
		btnBack_ = (Button)findViewById(R.id.btn_bottom_1);
		btnSummary_= (Button)findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button)findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button)findViewById(R.id.btn_bottom_4);
		btnLookUp = (Button)findViewById(R.id.btnLookUp);
		btnSetNotifications = (Button)findViewById(R.id.btnSetNotifications);
				
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnLookUp.setOnClickListener(this);
		btnSetNotifications.setOnClickListener(this);
		
		tvNameHint = (TextView)findViewById(R.id.tvNameHint);
		tvEmailHint=(TextView)findViewById(R.id.tvEmailHint);
		tvMobileHint= (TextView)findViewById(R.id.tvMobileHint);
		tvWorkPhone = (TextView)findViewById(R.id.tvWorkPhone);
		tvHomePhone = (TextView)findViewById(R.id.tvHomePhone);
		
		edtName= (EditText)findViewById(R.id.edtName);
		edtEmail= (EditText)findViewById(R.id.edtEmail);
		edtMobile= (EditText)findViewById(R.id.edtMobile);
		edtWorkPhone = (EditText)findViewById(R.id.edtWorkPhone);
		edtHomePhone = (EditText)findViewById(R.id.edtHomePhone);
	
		///	// Edit Name
		TextWatcher EditName_TextWatcher = new TextWatcher() {			
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			public void afterTextChanged(Editable s) {
				if(tvNameHint.getText().toString().equals("First & Last Name")){
					tvNameHint.setGravity(Gravity.LEFT);
					tvNameHint.setText("Name");
					edtName.setPadding((int)PaddingLeft, 0, 10, 0);
					CustomerID = "";
					isVip = false;
				}
				if(edtName.getText().toString().equals("")){
					tvNameHint.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					tvNameHint.setText("First & Last Name");
					edtName.setPadding(10, 0, 10, 0);
				}
				isDataChanged = true;
			}
		};
		edtName.addTextChangedListener(EditName_TextWatcher);
		///	// Edit Email
		TextWatcher EditEmail_TextWatcher = new TextWatcher() {			
			public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			public void afterTextChanged(Editable s) {
				if(tvEmailHint.getText().toString().equals("Email Address")){
					tvEmailHint.setGravity(Gravity.LEFT);
					tvEmailHint.setText("Email");
					edtEmail.setPadding((int)PaddingLeft, 0, 10, 0);
				}
				if(edtEmail.getText().toString().equals("")){
					tvEmailHint.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					tvEmailHint.setText("Email Address");
					edtEmail.setPadding(10, 0, 10, 0);
				}
				isDataChanged = true;
			}
		};
		
		edtEmail.addTextChangedListener(EditEmail_TextWatcher);
		
		// Does the same label switch for the mobile field; its stored value is tempMobile, which
		// is set elsewhere.
		TextWatcher EditMobile_TextWatcher = new TextWatcher() {			
			  public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			  
			  public void afterTextChanged(Editable s) {
				  if(tvMobileHint.getText().toString().equals("Mobile Phone")){
					  tvMobileHint.setGravity(Gravity.LEFT);
					  tvMobileHint.setText("Mobile");
					  edtMobile.setPadding((int)PaddingLeft, 0, 10, 0);
				  }
				  if(edtMobile.getText().toString().equals("")){
					  tvMobileHint.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					  tvMobileHint.setText("Mobile Phone");
					  edtMobile.setPadding(10, 0, 10, 0);
				  }
				  isDataChanged = true;
			  }
			};
		edtMobile.addTextChangedListener(EditMobile_TextWatcher);		
		edtMobile.setOnClickListener(this);
		// Shows raw digits while the field has focus and the formatted number once it loses focus;
		// each setText here fires the watcher above again.
		edtMobile.setOnFocusChangeListener( new View.OnFocusChangeListener() {			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					edtMobile.setText(NOTE.un_PhoneFormat(edtMobile.getText().toString()));
					
				}else{
					edtMobile.setText(NOTE.PhoneFormat(edtMobile.getText().toString()));
				}
			}
		});
		
		
		
		
		
		// Besides the label switch, keeps tempWorkPhone equal to the field's current text, which
		// the field's click branch reloads.
		TextWatcher EditWorkPhone_TextWatcher = new TextWatcher() {			
			  public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			  
			  public void afterTextChanged(Editable s) {
				  if(tvWorkPhone.getText().toString().equals("Work Phone")){
					  tvWorkPhone.setGravity(Gravity.LEFT);
					  tvWorkPhone.setText("Work");
					  edtWorkPhone.setPadding((int)PaddingLeft, 0, 10, 0);
				  }
				  if(edtWorkPhone.getText().toString().equals("")){
					  tvWorkPhone.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					  tvWorkPhone.setText("Work Phone");
					  edtWorkPhone.setPadding(10, 0, 10, 0);
				  }
				 tempWorkPhone =edtWorkPhone.getText().toString();
				  isDataChanged = true;
			  }
			};
		edtWorkPhone.addTextChangedListener(EditWorkPhone_TextWatcher);		
		edtWorkPhone.setOnClickListener(this);
		edtWorkPhone.setOnFocusChangeListener( new View.OnFocusChangeListener() {			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					edtWorkPhone.setText(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString()));
					
				}else{
					edtWorkPhone.setText(NOTE.PhoneFormat(edtWorkPhone.getText().toString()));
				}
			}
		});
		
		// Besides the label switch, keeps tempHomePhone equal to the field's current text, which
		// the field's click branch reloads.
		TextWatcher EditHomePhone_TextWatcher = new TextWatcher() {			
			  public void onTextChanged(CharSequence s, int start, int before, int count) {}			
			  public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			  
			  public void afterTextChanged(Editable s) {
				  if(tvHomePhone.getText().toString().equals("Home Phone")){
					  tvHomePhone.setGravity(Gravity.LEFT);
					  tvHomePhone.setText("Home");
					  edtHomePhone.setPadding((int)PaddingLeft, 0, 10, 0);
				  }
				  if(edtHomePhone.getText().toString().equals("")){
					  tvHomePhone.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
					  tvHomePhone.setText("Home Phone");
					  edtHomePhone.setPadding(10, 0, 10, 0);
				  }
				  tempHomePhone =edtHomePhone.getText().toString();
				  isDataChanged = true;
			  }
			};
		edtHomePhone.addTextChangedListener(EditHomePhone_TextWatcher);		
		edtHomePhone.setOnClickListener(this);
		edtHomePhone.setOnFocusChangeListener( new View.OnFocusChangeListener() {			
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					edtHomePhone.setText(NOTE.un_PhoneFormat(edtHomePhone.getText().toString()));
				}else{
					edtHomePhone.setText(NOTE.PhoneFormat(edtHomePhone.getText().toString()));
				}
			}
		});
		
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnLookUp,
				btnSetNotifications, tvNameHint, tvEmailHint, tvMobileHint, tvWorkPhone, tvHomePhone);
	}


	/**
	 * The local part allows letters, digits, '_', '-', '+' and dot-separated segments. After the
	 * '@' the domain needs at least one dot, and its last label must be two or more letters, so a
	 * bare host name with no dot fails.
	 */
	private boolean isValidEmail(String email)
	{	   
		if (email.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
		  return true;
		} else {
		  return false;
		}
	}
	/**
	 * Any number whose first character is '0' passes, whatever its length; otherwise it must be
	 * exactly 10 characters. For example "0123" and "5551234567" pass and "555123" fails. The
	 * caller checks that the field is non-empty first.
	 */
	private boolean isValidPhone(String mobileNumber) {
        if (mobileNumber.substring(0, 1).equals("0")) return true;
        return mobileNumber.length() == 10;
	}
	@Override
	public void onBackPressed() {
		MyApp m_App = (MyApp) getApplicationContext();
		// In edit mode the pre-edit clone replaces the list entry, which undoes every change made
		// to Passenger_data, notification flags included.
		if(isEdit){
			m_App.getReservation_BN().getPassenger_List().remove(Index);
			m_App.getReservation_BN().getPassenger_List().add(Index, backup_Passenger_data);
		}else{
			// In add mode the placeholder dropped in getDataIntent is appended again, but only
			// when the list still holds entries.
			if(m_App.getReservation_BN().getPassenger_List().size() > 0){
				BS_Passenger nPas = new BS_Passenger();
				nPas.setLast(true);
				m_App.getReservation_BN().getPassenger_List().add(nPas);
			}			
		}
		// Back ends with NOTE.RESULT_BACK_ONLY, while Next ends with RESULT_OK and Summary with 1.
		setResult(NOTE.RESULT_BACK_ONLY);
		finish();
	}
	public void onClick(View v) {
		if(v == btnBack_){
			onBackPressed();
		}else if(v == btnLookUp){
			if(!isBusy){
				isBusy = true;
				// The typed name goes to the history screen, and the entry the user picks there
				// comes back as the "sDataItem" extra under LOOK_UP.
				Intent it = new Intent();
				it.putExtra("PassengerName", edtName.getText().toString());
				it.setClass(this, BN_3_Passenger_History.class);
				startActivityForResult(it, LOOK_UP);
			}
		}else if(v == btnSetNotifications){
			if(!isBusy){
				isBusy = true;
				// In edit mode Passenger_data is placed at Index before the notification screen
				// opens.
				if(isEdit){
					MyApp m_App = (MyApp) getApplicationContext();
					m_App.getReservation_BN().getPassenger_List().remove(Index);
					m_App.getReservation_BN().getPassenger_List().add(Index, Passenger_data);
				}
				email = !edtEmail.getText().toString().trim().equals("");
				mobile = !edtMobile.getText().toString().trim().equals("");
				// The saved contact values are refreshed only when the email or mobile differs
				// from what was saved (mobile compared without formatting) and at least one of
				// them is filled. For example, with both fields empty the previous tempMobile
				// remains and is written back into the mobile field on return.
				if(!(tempEmail.equals(edtEmail.getText().toString().trim()) && NOTE.un_PhoneFormat(tempMobile).equals(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim())))){
					if(email || mobile){
						tempEmail = edtEmail.getText().toString().trim();
						tempMobile = edtMobile.getText().toString().trim();
					}
				}
				move_Notification();
			}
		}else if(v == btnNext_){
			// Validation stops at the first failure and shows a message, and nothing is written
			// until every check passes.
			if(edtName.getText().toString().trim().equals("")){
				NOTE.creatMsgBox(this, "", "Please input the Passenger Name!", "OK");
				return;
			}
			String sEmail = edtEmail.getText().toString().trim();
			if(!sEmail.equals("")) {
				// Several addresses may be entered, separated by ';'. Each part must pass
				// isValidEmail, so one bad part rejects the whole field.
				String[] emails = sEmail.split(";");
				for(int i=0;i< emails.length;i++){
					if(!isValidEmail(emails[i])){
						NOTE.creatMsgBox(this, "Error", "This e-mail address is not valid!", "OK");
						return;
					}
				}
			}
			
			if(!edtMobile.getText().toString().trim().equals("")) {
				if(!isValidPhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()))){
					NOTE.creatMsgBox(this, "Error", "Phone number must be 10 digits or start with '0'!", "OK");
					return;
				}
			}
			
			// The name and email are stored trimmed, and the phone numbers are stored without
			// formatting.
			Passenger_data.setFullName(edtName.getText().toString().trim());
			Passenger_data.setMobilePhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()));
			Passenger_data.setEmail(edtEmail.getText().toString().trim());
			Passenger_data.setCustomerID(CustomerID);
			Passenger_data.setIsVip(isVip);
			
			Passenger_data.setWorkphone(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
			Passenger_data.setPhone(NOTE.un_PhoneFormat(edtHomePhone.getText().toString().trim()));
			
			Passenger_data.setFirstSetting(false);

			MyApp m_App = (MyApp) getApplicationContext();
			// Edit mode replaces the entry at Index. Add mode appends the passenger and then a new
			// placeholder marked last, restoring the trailing entry that getDataIntent removed.
			if(isEdit){
				m_App.getReservation_BN().getPassenger_List().remove(Index);
				m_App.getReservation_BN().getPassenger_List().add(Index, Passenger_data);
			}else{
				BS_Passenger nPas = new BS_Passenger();
				nPas.setLast(true);
				m_App.getReservation_BN().getPassenger_List().add(Passenger_data);
				m_App.getReservation_BN().getPassenger_List().add(nPas);
			}
			
			// Sets the reservation's VIP flag to true at the first VIP passenger and stops. If no
			// passenger is VIP, each pass sets it to false, so it ends false.
			for (BS_Passenger p:m_App.getReservation_BN().getPassenger_List()) {
				if(p.IsVip()){
					m_App.getReservation_BN().setVip(true);
					break;
				}else{
					m_App.getReservation_BN().setVip(false);
				}
			}
			
			setResult(RESULT_OK);
			finish();
		}else if(v == btnSummary_){
			// Summary restores the pre-edit clone in edit mode and returns 1, the same code
			// onActivityResult here passes up.
			if(isEdit){
				MyApp m_App = (MyApp) getApplicationContext();
				m_App.getReservation_BN().getPassenger_List().remove(Index);
				m_App.getReservation_BN().getPassenger_List().add(Index, backup_Passenger_data);
			}		
			setResult(1);
			finish();
		}else if(v == btnCancel_Order_){
			// Shows the cancel-order dialog for the booking type read in onCreate.
			NOTE.DialogCancelOrder_VOD(this,BookType);
		}else if(v == edtMobile){
			// Clicking the field reloads tempMobile without formatting when tempMobile holds a
			// '('.
			if(tempMobile.indexOf("(") != -1){
				edtMobile.setText(NOTE.un_PhoneFormat(tempMobile));
			}
		}else if(v == edtWorkPhone){
			// Reloads tempWorkPhone without formatting; the condition tests tempMobile, as in the
			// mobile branch.
			if(tempMobile.indexOf("(") != -1){
				edtWorkPhone.setText(NOTE.un_PhoneFormat(tempWorkPhone));
			}
		}else if(v == edtHomePhone){
			// Reloads tempHomePhone without formatting, under the same tempMobile test.
			if(tempMobile.indexOf("(") != -1){
				edtHomePhone.setText(NOTE.un_PhoneFormat(tempHomePhone));
			}
		}
		
	}


	/**
	 * Sends the email and mobile presence and every notification flag of Passenger_data to the
	 * notification screen. That screen returns the edited flags under the same extra names, and
	 * onActivityResult reads them back under SET_NOTIFICATIONS.
	 */
	private void move_Notification() {
		Intent it = new Intent();
		it.setClass(this, BN_3_Passenger_Set_Notifications.class);
		it.putExtra("isEdit", isEdit);
		it.putExtra("email", email);
		it.putExtra("mobile", mobile);
		it.putExtra("LookUpEmail", Passenger_data.getLookUpEmail());
		it.putExtra("LookUpSMS", Passenger_data.getLookUpSMS());
		it.putExtra("ConfirmationEmail", Passenger_data.isConfirmationEmail());
		it.putExtra("ReceiptEmail", Passenger_data.isReceiptEmail());
		it.putExtra("DriverInfoEmail", Passenger_data.isDriverInfoEmail());
		it.putExtra("DriverInfoSMS", Passenger_data.isDriverInfoSMS());
		it.putExtra("HourConfirmationEmail", Passenger_data.isHourConfirmationEmail());
		it.putExtra("HourConfirmationSMS", Passenger_data.isHourConfirmationSMS());
		it.putExtra("ArrivedEmail", Passenger_data.isArrivedEmail());
		it.putExtra("ArrivedSMS", Passenger_data.isArrivedSMS());
		it.putExtra("CustomerInCarEmail", Passenger_data.isCustomerInCarEmail());
		it.putExtra("CustomerInCarSMS", Passenger_data.isCustomerInCarSMS());
		it.putExtra("OnTheWayEmail", Passenger_data.isOnTheWayEmail());
		it.putExtra("OnTheWaySMS", Passenger_data.isOnTheWaySMS());
		it.putExtra("DoneEmail", Passenger_data.isDoneEmail());
		it.putExtra("DoneSMS", Passenger_data.isDoneSMS());
		
		startActivityForResult(it, SET_NOTIFICATIONS);
	}

}
