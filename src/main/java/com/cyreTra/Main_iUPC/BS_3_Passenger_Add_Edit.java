/*
 * Adds a passenger to, or edits one in, the passenger list kept in the shared reservation state on
 * MyApp. onCreate reads the intent, binds the views and fills them from the chosen or a new
 * passenger. The user can fill the fields from a history lookup or set notification flags in a
 * child screen; both return through onActivityResult. SaveAndGotoMain checks the fields, writes
 * them into the passenger and puts it in the list, while back and summary put back the entry as it
 * was. When the list is non-empty it ends with a marker passenger whose last flag is set; an add
 * removes that marker on entry and appends it again on leaving.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PassengerHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

public class BS_3_Passenger_Add_Edit extends A0_Activity_Setting implements OnClickListener{
	/**
	 * Booking type read from MyApp in onCreate and passed only to the cancel-order dialog.
	 */
	private int BookType;
	private TextView tvTitle,tvNameHint,tvEmailHint,tvMobileHint,
			tvWorkPhone,tvHomePhone,tvCardType,tvCardNumber;
	private Button  btnBack_,btnSummary_,btnCancel_Order_,btnNext_;
	private Button btnLookUp,btnSetNotifications;
	
	private EditText edtName,edtEmail,edtMobile,edtWorkPhone,edtHomePhone,edtCardNumber;
	private AutoCompleteTextView actvCardType;
	private LinearLayout llCard;
	/**
	 * 100dp converted to pixels in onCreate. It is used as a field's left padding once the field
	 * holds text, leaving room for the left-aligned label.
	 */
	private float PaddingLeft;
	/**
	 * Flips on each click of the card-type field, so a second click does not reopen the drop-down.
	 * Any change to its text sets it back to false.
	 */
	private boolean isShowCardType;
	/**
	 * Request codes for the two child screens, matched in onActivityResult.
	 */
	private int SET_NOTIFICATIONS=0;
	private int LOOK_UP=1;
	/**
	 * Whether the email and mobile fields had text when the notification screen was last opened;
	 * sent to that screen as extras.
	 */
	private boolean email=true;
	private boolean mobile=true;
	private Boolean isEdit=false;
	/**
	 * In edit mode this is the same object as the list entry at Index, so changes made before
	 * saving already show in the list. backup_Passenger_data, a clone taken right after loading,
	 * is what gets put back on cancel.
	 */
	private BS_Passenger Passenger_data;
	private int Index;
	/**
	 * Latest text of the work and home phone fields, updated by their watchers on every change.
	 */
	private String tempHomePhone,tempWorkPhone;
	private BS_Passenger backup_Passenger_data;
	/**
	 * Customer link and VIP flag, taken from a history lookup or the loaded passenger. The name
	 * watcher can clear both, and save copies them into the passenger.
	 */
	private String CustomerID="";
	private boolean isVip=false;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bs_3_passenger_add_edit);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MyApp m = (MyApp) getApplicationContext();
	    // When the app is restored and flagged to leave the reservation flow, the screen closes
	    // before any view is bound.
	    if (m.isRestored() && m.isExitMakeReservation()) {
	    	finish();
		}else{
	        PaddingLeft=NOTE.convertDpToPixel(100, this);
	        BookType=m.getBookType();
	        // getDataIntent runs before getCompoment because the title depends on isEdit. Both run
	        // before Load_Data, which reads the views and Passenger_data.
	        getDataIntent();
	        getCompoment();
	        // When the character at index 4 of the web option string is "1", the card section is
	        // hidden. SaveAndGotoMain checks the card fields only while this section is visible,
	        // so hiding it also skips those checks.
	        if (m.getLoginP().getiLivery_WebOption().substring(4,5).equals("1")) {
	        	llCard.setVisibility(View.GONE);
			}
	        Load_Data();
		}
	}
	/**
	 * Picks the passenger to work on; edit needs a real Index, since the default -1 addresses no
	 * entry. For an add, the last entry is removed first so the new passenger's pos equals the
	 * count of remaining entries. For example, two passengers plus the marker make size 3;
	 * removing one leaves 2, and the new passenger gets pos 2.
	 */
	private void getDataIntent() {
		Intent extras = getIntent();        
        isEdit = extras.getBooleanExtra("isEdit", false);
        Index = extras.getIntExtra("Index", -1);
        MyApp m = (MyApp) getApplicationContext();
        if (isEdit) {
        	Passenger_data=m.getReservation_BS().getPassenger_List().get(Index);
		}else{
			if (m.getReservation_BS().getPassenger_List().size()>0) {
				//隐藏不需要的分隔条
				m.getReservation_BS().getPassenger_List().remove(m.getReservation_BS().getPassenger_List().size()-1);
			}
			Passenger_data=new BS_Passenger();
			Passenger_data.setPos(m.getReservation_BS().getPassenger_List().size());
		}
        // The clone is taken before any change, so back and summary can put back the passenger as
        // it was on entry.
        backup_Passenger_data=Passenger_data.clone();
	}
	/**
	 * Loads the card-type suggestions and fills every field from Passenger_data. Phones are shown
	 * through NOTE.PhoneFormat and are stored unformatted on save.
	 */
	private void Load_Data() {
		MyApp appState = (MyApp) getApplicationContext();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.item_drop_down_list, appState.getLoginP().getGroupCodeHotelGuestList());
        actvCardType.setThreshold(0);
        actvCardType.setAdapter(adapter);
        edtName.setText(Passenger_data.getFullName());
        edtMobile.setText(NOTE.PhoneFormat(Passenger_data.getMobilePhone()));
        edtEmail.setText(Passenger_data.getEmail());
        edtWorkPhone.setText(NOTE.PhoneFormat(Passenger_data.getWorkphone()));
        edtHomePhone.setText(NOTE.PhoneFormat(Passenger_data.getPhone()));
        actvCardType.setText(Passenger_data.getCardType());
        edtCardNumber.setText(Passenger_data.getCardNumber());
        // Assigned after the name text because setting the name can run the name watcher, which
        // may clear CustomerID and isVip.
        CustomerID=Passenger_data.getCustomerID();
        isVip=Passenger_data.IsVip();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy=false;
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode==LOOK_UP) {
				BS_PassengerHistory item= data.getParcelableExtra("sDataItem");  
				if (item!=null) {
					String Key_PassengerName="";
					// Contact name wins; if it is blank, the name is first plus a space plus last,
					// so "A" and "B" give "A B".
					if (item.getContactname().trim().equals("")) {
						Key_PassengerName=item.getFirst_Name()+" "+item.getLast_Name();
					}else{
						Key_PassengerName=item.getContactname();
					}
					
					// The name is set before CustomerID and isVip so that the watcher it triggers
					// cannot wipe the looked-up values.
					edtName.setText(Key_PassengerName);
					edtEmail.setText(item.getEmail());
					edtMobile.setText(item.getMobilephone());
					CustomerID=item.getCustomerID();
					isVip=item.isVIP();
					edtWorkPhone.setText(item.getWorkPhone());
					edtWorkPhone.setText(item.getWorkPhone());
					edtHomePhone.setText(item.getPhone());
					
					actvCardType.setText(item.getHotelCardType());
					edtCardNumber.setText(item.getHotelCardNumber());
					
					String EmailOption=item.getEmailOption();
					String MobileOption=item.getMobileOption();
					Passenger_data.setCompany(item.getCompany());
					Passenger_data.setLocationName(item.getLocationName());
					Passenger_data.setLocationID(item.getLocationID());

					MyApp m = (MyApp)  getApplicationContext();
					// The confirmation and receipt emails are turned on only when the profile's
					// auto-send setting equals 2. Without a profile they keep their current
					// values.
					if (m.getProfile()!=null) {
						//設定預設提示，後續是否提示全排指配合在Notification
						Passenger_data.setConfirmationEmail(
								(m.getProfile().getAutoSendConf()==2)?
								true:false);
						Passenger_data.setReceiptEmail(
								(m.getProfile().getAutoSendReceipt()==2)?
								true:false);
					}
					// Option strings are comma-separated digit flags, read by position once the
					// commas are removed. A non-empty string sets the first two flags; the other
					// four are set only when it is longer than three characters. For example,
					// "1,0,1,1,0,1" becomes "101101": hour confirmation on, driver info off, on
					// the way on, arrived on, in car off, done on.
					if (!EmailOption.equals("")) {
						EmailOption=EmailOption.replace(",", "");
						Passenger_data.setLookUpEmail("YES");
						Passenger_data.setHourConfirmationEmail(
								EmailOption.substring(0, 1).equals("1")?
										true:false);
						Passenger_data.setDriverInfoEmail(
								EmailOption.substring(1, 2).equals("1")?
										true:false);
						if (EmailOption.length()>3){
							Passenger_data.setOnTheWayEmail(               		    EmailOption.substring(2, 3).equals("1")?
									true:false);
							Passenger_data.setArrivedEmail(        			        EmailOption.substring(3, 4).equals("1")?
									true:false);
							Passenger_data.setCustomerInCarEmail(        			EmailOption.substring(4, 5).equals("1")?
									true:false);
							Passenger_data.setDoneEmail(        			        EmailOption.substring(5, 6).equals("1")?
									true:false);
						}
						
					}else{
						// An empty option string clears the lookup marker and leaves the single
						// flags as they were.
						Passenger_data.setLookUpEmail("");
					}
					// Same positional layout as the email flags, applied to the SMS settings.
					if (!MobileOption.equals("")) {
						MobileOption=MobileOption.replace(",", "");
						Passenger_data.setLookUpSMS("YES");
						Passenger_data.setHourConfirmationSMS(
								MobileOption.substring(0, 1).equals("1")?
										true:false);
						Passenger_data.setDriverInfoSMS(
								MobileOption.substring(1, 2).equals("1")?
										true:false);
						if (MobileOption.length()>3){
							Passenger_data.setOnTheWaySMS(
									MobileOption.substring(2, 3).equals("1")?
											true:false);
							Passenger_data.setArrivedSMS(
									MobileOption.substring(3, 4).equals("1")?
											true:false);
							Passenger_data.setCustomerInCarSMS(        			MobileOption.substring(4, 5).equals("1")?
									true:false);
							Passenger_data.setDoneSMS(        			         MobileOption.substring(5, 6).equals("1")?
									true:false);
						}
					}else{
						Passenger_data.setLookUpSMS("");
					}
					
				}
				MyApp m = (MyApp) getApplicationContext();
				// With auto-apply set to 1 the passenger is saved at once. A failed check shows
				// its message and keeps the screen open.
				if (m.getLoginP().getAutoApplySelectedPassengerToPassengerList()==1) {
					SaveAndGotoMain();
				}
			}else if (requestCode==SET_NOTIFICATIONS) {
				// The mobile field is refilled, formatted, from the value stored when the
				// notification screen was opened.
				edtMobile.setText(NOTE.PhoneFormat(tempMobile));
				// Each flag comes back as an extra; a missing extra reads as false.
				Passenger_data.setConfirmationEmail(data.getBooleanExtra("ConfirmationEmail", false));
				Passenger_data.setReceiptEmail(data.getBooleanExtra("ReceiptEmail", false));
				
				Passenger_data.setDriverInfoEmail(data.getBooleanExtra("DriverInfoEmail", false));
				Passenger_data.setDriverInfoSMS(data.getBooleanExtra("DriverInfoSMS", false));
				
				Passenger_data.setHourConfirmationEmail(data.getBooleanExtra("HourConfirmationEmail", false));
				Passenger_data.setHourConfirmationSMS(data.getBooleanExtra("HourConfirmationSMS", false));
				
				Passenger_data.setArrivedEmail(data.getBooleanExtra("ArrivedEmail", false));
				Passenger_data.setArrivedSMS(data.getBooleanExtra("ArrivedSMS", false));
				
				Passenger_data.setCustomerInCarEmail(data.getBooleanExtra("CustomerInCarEmail", false));
				Passenger_data.setCustomerInCarSMS(data.getBooleanExtra("CustomerInCarSMS", false));
				
				Passenger_data.setOnTheWayEmail(data.getBooleanExtra("OnTheWayEmail", false));
				Passenger_data.setOnTheWaySMS(data.getBooleanExtra("OnTheWaySMS", false));
				
				Passenger_data.setDoneEmail(data.getBooleanExtra("DoneEmail", false));
				Passenger_data.setDoneSMS(data.getBooleanExtra("DoneSMS", false));
			}
		}else if (resultCode==1) {
			setResult(1);
			finish();
		}
	}
	@SuppressLint({ "RtlHardcoded", "NewApi" })
	private void getCompoment() {
		tvTitle=(TextView)findViewById(R.id.tvTitle);
		if (isEdit) {
			tvTitle.setText("Edit Passenger");
		}else{
			tvTitle.setText("Add Passenger");
		}
		btnBack_=(Button)findViewById(R.id.btn_bottom_1);
        btnSummary_=(Button)findViewById(R.id.btn_bottom_2);
        btnCancel_Order_=(Button)findViewById(R.id.btn_bottom_3);
        btnNext_=(Button)findViewById(R.id.btn_bottom_4);
        btnLookUp=(Button)findViewById(R.id.btnLookUp);
        btnSetNotifications=(Button)findViewById(R.id.btnSetNotifications);
        
        btnBack_.setOnClickListener(this);
        btnNext_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnLookUp.setOnClickListener(this);
        btnSetNotifications.setOnClickListener(this);
        
        llCard=(LinearLayout)findViewById(R.id.llCard);
        tvNameHint=(TextView)findViewById(R.id.tvNameHint);
        tvEmailHint=(TextView)findViewById(R.id.tvEmailHint);
        tvMobileHint=(TextView)findViewById(R.id.tvMobileHint);
        tvWorkPhone=(TextView)findViewById(R.id.tvWorkPhone);
        tvHomePhone=(TextView)findViewById(R.id.tvHomePhone);
        tvCardType=(TextView)findViewById(R.id.tvCardType);
        tvCardNumber=(TextView)findViewById(R.id.tvCardNumber);
        
        edtName=(EditText)findViewById(R.id.edtName);
        edtEmail=(EditText)findViewById(R.id.edtEmail);
        edtMobile=(EditText)findViewById(R.id.edtMobile);
        
        edtWorkPhone=(EditText)findViewById(R.id.edtWorkPhone);
        edtHomePhone=(EditText)findViewById(R.id.edtHomePhone);
        actvCardType=(AutoCompleteTextView)findViewById(R.id.actvCardType);
        actvCardType.setOnClickListener(this);
        edtCardNumber=(EditText)findViewById(R.id.edtCardNumber);
        actvCardType.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				// Empty text centers the label and uses 10px padding; otherwise the label moves
				// left and the text starts after PaddingLeft. Clearing isShowCardType means the
				// next click opens the list again.
				if (actvCardType.getText().toString().equals("")) {
					tvCardType.setGravity(Gravity.CENTER);
					actvCardType.setPadding(10, 0, 10, 0);
				}else{
					tvCardType.setGravity(Gravity.LEFT);
					actvCardType.setPadding((int)PaddingLeft,0, 10, 0);
				}
				isShowCardType=false;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
        	
		});
        edtCardNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (edtCardNumber.getText().toString().equals("")) {
					tvCardNumber.setGravity(Gravity.CENTER);
					edtCardNumber.setPadding(10, 0, 10, 0);
				}else{
					tvCardNumber.setGravity(Gravity.LEFT);
					edtCardNumber.setPadding((int)PaddingLeft,0, 10, 0);
				}
				
			}
		});
        
        
        TextWatcher textWatcher_Name=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The long hint shows only while the field is empty, so this block runs on the
				// first character typed after empty. It switches the label and clears CustomerID
				// and isVip, unlinking the passenger from any earlier lookup.
				if (tvNameHint.getText().toString().equals("First & Last Name")) {
					tvNameHint.setGravity(Gravity.LEFT);
					tvNameHint.setText("Name");
					edtName.setPadding((int)PaddingLeft,0, 10, 0);
					CustomerID="";
					isVip=false;
				}
				// Checked after the block above, so clearing the field brings back the long hint,
				// and the next character typed runs the reset again.
				if (edtName.getText().toString().equals("")) {
					tvNameHint.setGravity(Gravity.CENTER);
					tvNameHint.setText("First & Last Name");
					edtName.setPadding(10, 0, 10, 0);
				}
			}
		};
		TextWatcher textWatcher_Email=new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
						if (tvEmailHint.getText().toString().equals("Email Address")) {
							tvEmailHint.setGravity(Gravity.LEFT);
							tvEmailHint.setText("Email");
							edtEmail.setPadding((int)PaddingLeft,0, 10, 0);
						}
						if (edtEmail.getText().toString().equals("")) {
							tvEmailHint.setGravity(Gravity.CENTER);
							tvEmailHint.setText("Email Address");
							edtEmail.setPadding(10, 0, 10, 0);
						}
					}
				};
		edtName.addTextChangedListener(textWatcher_Name);
		edtEmail.addTextChangedListener(textWatcher_Email);
		TextWatcher textWatcher_Mobile=new TextWatcher() {

			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (tvMobileHint.getText().toString().equals("Mobile Phone")) {
					tvMobileHint.setGravity(Gravity.LEFT);
					tvMobileHint.setText("Mobile");
					edtMobile.setPadding((int)PaddingLeft,0, 10, 0);
				}
				if (edtMobile.getText().toString().equals("")) {
					tvMobileHint.setGravity(Gravity.CENTER);
					tvMobileHint.setText("Mobile Phone");
					edtMobile.setPadding(10, 0, 10, 0);
				}
			}
			
			
		};
		edtMobile.addTextChangedListener(textWatcher_Mobile);
		edtMobile.setOnClickListener(this);
		// Shows raw digits while the field has focus and the formatted number after focus leaves.
		// Each setText here also runs the mobile watcher.
		edtMobile.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						edtMobile.setText(NOTE.un_PhoneFormat(edtMobile.getText().toString()));
					}else{
						edtMobile.setText(NOTE.PhoneFormat(edtMobile.getText().toString()));
					}
			}
		});
		TextWatcher textWatcher_tvWorkPhone=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (tvWorkPhone.getText().toString().equals("Work Phone")) {
					tvWorkPhone.setGravity(Gravity.LEFT);
					tvWorkPhone.setText("Work");
					edtWorkPhone.setPadding((int)PaddingLeft,0, 10, 0);
				}
				if (edtWorkPhone.getText().toString().equals("")) {
					tvWorkPhone.setGravity(Gravity.CENTER);
					tvWorkPhone.setText("Work Phone");
					edtWorkPhone.setPadding(10, 0, 10, 0);
				}
				 tempWorkPhone=edtWorkPhone.getText().toString();
			}
		};
		edtWorkPhone.addTextChangedListener(textWatcher_tvWorkPhone);
		edtWorkPhone.setOnClickListener(this);
		edtWorkPhone.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						edtWorkPhone.setText(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString()));
					}else{
						edtWorkPhone.setText(NOTE.PhoneFormat(edtWorkPhone.getText().toString()));
					}
			}
		});
		TextWatcher textWatcher_tvHomePhone=new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (tvHomePhone.getText().toString().equals("Home Phone")) {
					tvHomePhone.setGravity(Gravity.LEFT);
					tvHomePhone.setText("Home");
					edtHomePhone.setPadding((int)PaddingLeft,0, 10, 0);
				}
				if (edtHomePhone.getText().toString().equals("")) {
					tvHomePhone.setGravity(Gravity.CENTER);
					tvHomePhone.setText("Home Phone");
					edtHomePhone.setPadding(10, 0, 10, 0);
				}
				tempHomePhone=edtHomePhone.getText().toString();
			}
		};
		edtHomePhone.addTextChangedListener(textWatcher_tvHomePhone);
		edtHomePhone.setOnClickListener(this);
		edtHomePhone.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						edtHomePhone.setText(NOTE.un_PhoneFormat(edtHomePhone.getText().toString()));
					}else{
						edtHomePhone.setText(NOTE.PhoneFormat(edtHomePhone.getText().toString()));
					}
			}
		});
        
        
        NOTE.setTextFont(this,Color.BLACK,btnBack_,btnSummary_,
        		btnCancel_Order_,btnNext_,btnLookUp,btnSetNotifications,
        		tvNameHint,tvEmailHint,tvMobileHint,tvWorkPhone,tvHomePhone,tvCardType,tvCardNumber);
	}
	
	private boolean isValidEmail(String email){
	    String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

	    if (email.matches(regex)){
	    	return true;
	    }else{
	    	return false;
	    }
	}
	/**
	 * Expects unformatted, non-empty input. It passes a number that starts with 0, whatever its
	 * length, or that has exactly 10 characters: "5551234567" and "012" pass, "55512" fails.
	 */
	private boolean isValidPhone(String phone){
		if (phone.substring(0, 1).equals("0")||
				phone.length()==10){
	    	return true;
	    }else{
	    	return false;
	    }
	}
	@Override
	public void onBackPressed() {
		MyApp m = (MyApp) getApplicationContext();
		if (isEdit) {
			m.getReservation_BS().getPassenger_List().remove(Index);
			m.getReservation_BS().getPassenger_List().add(Index,backup_Passenger_data);
		}else{
			if (m.getReservation_BS().getPassenger_List().size()>0) {
				//填回不需要的分隔條
				BS_Passenger p=new BS_Passenger();
				p.setLast(true);
				m.getReservation_BS().getPassenger_List().add(p);
			}
		}
		setResult(RESULT_CANCELED);//不進資料到List
		finish();
	}
	/**
	 * Set when a child screen is launched and cleared in onActivityResult, so repeated taps open
	 * only one lookup or notification screen.
	 */
	private boolean isBusy;
	@Override
	public void onClick(View v) {
		if (v==btnBack_) {
			onBackPressed();
		}else if (v==btnLookUp) {
			// The current name text is sent as the search key for the history screen.
			edtName.requestFocus();
			if (!isBusy) {
				isBusy=true;
				Intent i = new Intent();  
				i.putExtra("PassengerName", edtName.getText().toString());
		        i.setClass(this, BS_3_Passenger_History.class);
		        startActivityForResult(i, LOOK_UP);
			}
		}else if(v==btnSetNotifications){
			if (!isBusy) {
				isBusy=true;
				
				// Puts the working object at Index before leaving; when loaded for edit it is
				// already that entry.
				if (isEdit) {
					MyApp m = (MyApp) getApplicationContext();
					m.getReservation_BS().getPassenger_List().remove(Index);
					m.getReservation_BS().getPassenger_List().add(Index,Passenger_data);
				}
				email=(edtEmail.getText().toString().trim().equals(""))?
						false:true;
				mobile=(edtMobile.getText().toString().trim().equals(""))?
						false:true;
				// The stored email and mobile are replaced only when at least one field has text
				// and either field differs from its stored value; the mobile is compared
				// unformatted. For example, with nothing stored, typing 5551234567 stores it, and
				// on return the mobile field shows it formatted.
				if ((!tempEmail.equals(edtEmail.getText().toString().trim()))
					|| (!NOTE.un_PhoneFormat(tempMobile).equals(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim())))) {
					if (email||mobile) {
						tempEmail=edtEmail.getText().toString().trim();
						tempMobile=edtMobile.getText().toString().trim();}}
				move_Notification();
			}
		}else if (v==btnNext_) {
			SaveAndGotoMain();
		}else if (v==btnSummary_) {
			// Summary drops edits the same way back does, by restoring the backup, but returns
			// result 1 instead of canceled. For an add, no marker is appended here.
			if (isEdit) {
				MyApp m = (MyApp) getApplicationContext();
				m.getReservation_BS().getPassenger_List().remove(Index);
				m.getReservation_BS().getPassenger_List().add(Index,backup_Passenger_data);
			}
			setResult(1);
			finish();
		}else if (v==btnCancel_Order_) {
			NOTE.DialogCancelOrder(this,BookType);
		}else if (v==edtMobile) {
			// When the stored mobile holds a "(", the field is refilled with its raw digits.
			if (tempMobile.indexOf("(")!=-1) {
				edtMobile.setText(NOTE.un_PhoneFormat(tempMobile));
			}
		}else if (v==edtWorkPhone) {
			if (tempMobile.indexOf("(")!=-1) {
				edtWorkPhone.setText(NOTE.un_PhoneFormat(tempWorkPhone));
			}
		}else if (v==edtHomePhone) {
			if (tempMobile.indexOf("(")!=-1) {
				edtHomePhone.setText(NOTE.un_PhoneFormat(tempHomePhone));
			}
		}else if (v==actvCardType) {
			// On a first click, rebuilds the suggestion adapter from the login settings and opens
			// the drop-down. A second click only flips the flag back.
			if (!isShowCardType) {
				isShowCardType=true;
				MyApp appState = (MyApp) getApplicationContext();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
		                R.layout.item_drop_down_list, appState.getLoginP().getGroupCodeHotelGuestList());
		        actvCardType.setThreshold(0);
		        actvCardType.setAdapter(adapter);
		        actvCardType.showDropDown();
			}else{
				isShowCardType=false;
			}
		}
	}
	/**
	 * Email and mobile stored when the notification screen was opened; compared in onClick and
	 * used to refill the mobile field in onActivityResult.
	 */
	private String tempEmail="";
	private String tempMobile="";
	/**
	 * Checks in order: name, each email, mobile, card type, then card number. It stops at the
	 * first failure with a message and leaves the list untouched. Only after all checks pass are
	 * the fields written into Passenger_data and the list updated.
	 */
	private void SaveAndGotoMain() {
		if (edtName.getText().toString().trim().equals("")) {
			NOTE.creatMsgBox(this,"", "Please input the Passenger Name!", "OK");
			return;
		}
		String email=edtEmail.getText().toString().trim();  
	    if (!email.equals("")) {
	    	// Several addresses may be given, separated by ";"; every one must pass isValidEmail.
	    	String[]emails=email.split(";");
	    	for (int i = 0; i < emails.length; i++) {
	    		if (isValidEmail(emails[i])==false) {
					NOTE.creatMsgBox(this,"", "This e-mail address is not valid!", "OK"); 
					return;
				}
			}
		}
		if (!edtMobile.getText().toString().trim().equals("")) {
			if (isValidPhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()))==false) {
				NOTE.creatMsgBox(this,"", "Phone number must be 10 digits or start with '0'!", "OK"); 
				return;
			}
		}
		MyApp m = (MyApp) getApplicationContext();
		String FeaturesOption = m.getLoginP().getiLivery_FeaturesOption();
		// Characters 4 and 5 of the features option string make the card type and card number
		// required, but only while the card section is visible.
		if (FeaturesOption.substring(4,5).equals("1")&&
				llCard.getVisibility()==View.VISIBLE) {
			if (actvCardType.getText().toString().equals("")){
					NOTE.creatMsgBox(this,"", "Please Select a Card Type to Continue", "OK"); 
					return;
			}
		}
		if (FeaturesOption.substring(5,6).equals("1")&&
				llCard.getVisibility()==View.VISIBLE) {
			if (edtCardNumber.getText().toString().equals("")){
					NOTE.creatMsgBox(this,"", "Please Enter Card Number to Continue", "OK"); 
					return;
			}
		}
		
		Passenger_data.setFullName(edtName.getText().toString().trim());
		// Phone numbers are stored without formatting.
		Passenger_data.setMobilePhone(NOTE.un_PhoneFormat(edtMobile.getText().toString().trim()));
		Passenger_data.setEmail(edtEmail.getText().toString().trim());
		Passenger_data.setCustomerID(CustomerID);
		Passenger_data.setIsVip(isVip);
		Passenger_data.setWorkphone(NOTE.un_PhoneFormat(edtWorkPhone.getText().toString().trim()));
		Passenger_data.setPhone(NOTE.un_PhoneFormat(edtHomePhone.getText().toString().trim()));
		Passenger_data.setFirstSetting(false);
		Passenger_data.setCardType(actvCardType.getText().toString());
		Passenger_data.setCardNumber(edtCardNumber.getText().toString());
		
		
		//*直接回到主萃單，倒數第二筆
		if (isEdit) {
			// An edit replaces the entry at Index. An add appends the passenger and then a new
			// marker, so a list of [A, marker] that was cut to [A] on entry ends as [A, B,
			// marker].
			m.getReservation_BS().getPassenger_List().remove(Index);
			m.getReservation_BS().getPassenger_List().add(Index,Passenger_data);
		}else{
			BS_Passenger p=new BS_Passenger();
			p.setLast(true);
			m.getReservation_BS().getPassenger_List().add(Passenger_data);
			m.getReservation_BS().getPassenger_List().add(p);
		}
		// Recomputes the reservation VIP flag. It is set true and the loop stops at the first VIP
		// entry; each non-VIP entry before that sets it false, so with no VIP entry it ends false.
		for (BS_Passenger p:m.getReservation_BS().getPassenger_List()) {
			if (p.IsVip()) {
				m.getReservation_BS().setVip(true);
				break;
			}else{
				m.getReservation_BS().setVip(false);
			}
		}
		setResult(RESULT_OK);//進資料到List
		finish();
	}
	/**
	 * Opens the notification screen with the presence flags for email and mobile, the two lookup
	 * markers and the current value of each of the fourteen notification flags, under the same
	 * keys onActivityResult reads back.
	 */
	private void move_Notification() {
		Intent i = new Intent();  
        i.setClass(this, BS_3_Passenger_Set_Notifications.class);
        i.putExtra("isEdit", isEdit);
        i.putExtra("email", email);//email資料是否存在
        i.putExtra("mobile", mobile);//mobile資料is否存在
        i.putExtra("LookUpEmail", Passenger_data.getLookUpEmail());
        i.putExtra("LookUpSMS", Passenger_data.getLookUpSMS());
        i.putExtra("ConfirmationEmail", Passenger_data.isConfirmationEmail());
        i.putExtra("ReceiptEmail", Passenger_data.isReceiptEmail());
        i.putExtra("DriverInfoEmail", Passenger_data.isDriverInfoEmail());
        i.putExtra("DriverInfoSMS", Passenger_data.isDriverInfoSMS());
        i.putExtra("HourConfirmationEmail", Passenger_data.isHourConfirmationEmail());
        i.putExtra("HourConfirmationSMS", Passenger_data.isHourConfirmationSMS());
        i.putExtra("ArrivedEmail", Passenger_data.isArrivedEmail());
        i.putExtra("ArrivedSMS", Passenger_data.isArrivedSMS());
        i.putExtra("CustomerInCarEmail", Passenger_data.isCustomerInCarEmail());
        i.putExtra("CustomerInCarSMS", Passenger_data.isCustomerInCarSMS());
        i.putExtra("OnTheWayEmail", Passenger_data.isOnTheWayEmail());
        i.putExtra("OnTheWaySMS", Passenger_data.isOnTheWaySMS());
        i.putExtra("DoneEmail", Passenger_data.isDoneEmail());
        i.putExtra("DoneSMS", Passenger_data.isDoneSMS());
        startActivityForResult(i, SET_NOTIFICATIONS);
	}
}
