/*
 * Shows a form for adding or editing one saved payment card and hands the entered values back to
 * the calling screen as result extras. onCreate binds the views and their listeners first, then
 * LoadData reads the incoming extras and fills or locks the fields. The unmasked card number lives
 * in the CardNumber field, while the card-number box shows a masked form whenever it is not
 * focused. The isBusy flag stops a second picker, date dialog or save from starting while one is
 * already running. Each dialog's cancel listener clears isBusy, and so does a save that fails its
 * checks.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Object.PickerItem;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U002_Wheel_Date;
import com.cyreTra.Util.WheelView;

import java.util.ArrayList;

public class A5_Profile_Default_Setting_Payment_Add_Edit extends A0_Activity_Setting implements OnClickListener {

	/**
	 * Set when a save, picker or date dialog starts. Cleared by that dialog's cancel listener or
	 * by a save that fails its checks, so repeated taps cannot open overlapping dialogs.
	 */
	private boolean isBusy;
	private Button btnCancel, btnSave, btSaveAs;
	private EditText etCardType, etSaveAs, etCardName, etCardNumber;
	private EditText etCVV, etExpDate, etCardAddress, etZipCode;
	private ImageButton btnClearCardName, btnClearCardNumber, btnClearCardAddress;
	private TextView tvTitle;
		
	/**
	 * Position is -1 for a new card and otherwise marks the entry being edited. It and
	 * PositionCheck are sent back unchanged in the result.
	 */
	private int Position, PositionCheck;
	/**
	 * CardNumber holds the real, unmasked number and starts as "" because the card-number text
	 * watcher calls CardNumber.equals on every edit.
	 */
	private String CardType, CardTypeID, SaveAs, CardName, CardNumber = "", CVV, ExpDate, CardAddress, CardZip;
	
	/**
	 * Card types offered by the picker, built by ShowListPayment from the login's payment
	 * restriction.
	 */
	private ArrayList<PickerItem> arrCardType;
	private ArrayList<PickerItem> arrSaveAs;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// getComponent must run before LoadData, because LoadData writes into the views that
		// getComponent looks up.
		setContentView(R.layout.a5_profile_default_setting_payment_add_edit);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getComponent();
		LoadData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onBackPressed() {
		// Tells the caller that nothing was saved; the Cancel button also goes through here.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * Fills arrCardType with the card types the user may pick, each carrying a numeric type ID as
	 * its value. When the restriction string is non-empty, a type is left out if the string
	 * contains ";" + its ID + ",". For example, ";2,;12," removes Master Card and JCB and keeps
	 * the other four in their fixed order. An empty restriction offers all six types.
	 */
	private void ShowListPayment()
	{
		String Amex = "";
		String MasterCard = "";		
		String Visa = "";
		String Discover = "";
		String DinersClub = "";
		String JCB = "";
		
		arrCardType = new ArrayList<PickerItem>();
		
		PickerItem i1 = new PickerItem();
		PickerItem i2 = new PickerItem();
		PickerItem i3 = new PickerItem();
		PickerItem i4 = new PickerItem();
		PickerItem i5 = new PickerItem();
		PickerItem i6 = new PickerItem();

		i1.setText("American Express");
		i1.setValue("1");
		i2.setText("Master Card");
		i2.setValue("2");
		i3.setText("Visa");
		i3.setValue("3");
		i4.setText("Discover");
		i4.setValue("6");
		i5.setText("Diners Club");
		i5.setValue("10");
		i6.setText("JCB");
		i6.setValue("12");
		
		String PaymentRestriction = ((MyApp)getApplicationContext()).getLoginP().getPaymethodRestriction();
		
		if(!PaymentRestriction.equals("")){
			
			// Each name stays empty when its ID token is present, and the empty name later keeps
			// that item out of the list.
			if(!PaymentRestriction.contains(";1,")) Amex = "Amex";	
			if(!PaymentRestriction.contains(";2,")) MasterCard = "MasterCard";	
			if(!PaymentRestriction.contains(";3,")) Visa = "Visa";	
			if(!PaymentRestriction.contains(";6,")) Discover = "Discover";	
			if(!PaymentRestriction.contains(";10,")) DinersClub = "DinersClub";	
			if(!PaymentRestriction.contains(";12,")) JCB = "JCB";
			
			if(!Amex.equals("")) arrCardType.add(i1);
			if(!MasterCard.equals("")) arrCardType.add(i2);	
			if(!Visa.equals("")) arrCardType.add(i3);	
			if(!Discover.equals("")) arrCardType.add(i4);	
			if(!DinersClub.equals("")) arrCardType.add(i5);	
			if(!JCB.equals("")) arrCardType.add(i6);
		}
		else{
			arrCardType.add(i1);
			arrCardType.add(i2);
			arrCardType.add(i3);
			arrCardType.add(i4);
			arrCardType.add(i5);
			arrCardType.add(i6);
		}
	}

	private void LoadData() {
		
		Intent myIntent = getIntent();
		// The extras use the same keys that onClick writes into the result, so an edited entry can
		// round-trip through this screen.
		Position = myIntent.getIntExtra("Position", -1);
		PositionCheck = myIntent.getIntExtra("PositionCheck", -1);
		CardType = myIntent.getStringExtra("CardType");
		CardTypeID = myIntent.getStringExtra("CardTypeID");
		SaveAs = myIntent.getStringExtra("SaveAs");
		CardName = myIntent.getStringExtra("CardName");
		CardNumber = myIntent.getStringExtra("CardNumber");		
		// Guards the watcher's CardNumber.equals call, which runs on the setText calls below.
		if(CardNumber == null) CardNumber = "";
		CVV = myIntent.getStringExtra("CVV");
		ExpDate = myIntent.getStringExtra("ExpDate");
		CardAddress = myIntent.getStringExtra("CardAddress");
		CardZip = myIntent.getStringExtra("CardZip");
		
		// The card-type list depends on the logged-in account, so it is rebuilt every time the
		// screen loads.
		ShowListPayment();
		
		arrSaveAs = new ArrayList<PickerItem>();
		PickerItem item1 = new PickerItem();
		PickerItem item2 = new PickerItem();
		
		item1.setText("Personal");
		item1.setValue("Personal");
		item2.setText("Corporate");
		item2.setValue("Corporate");
		
		arrSaveAs.add(item1);
		arrSaveAs.add(item2);
				
		if(Position == -1){ // add new
			tvTitle.setText("New Payment");
			
				// In add mode the hints are cleared because the hint of etCardType and etSaveAs
				// serves as the selected value; an empty hint means nothing has been picked yet.
				this.etCardNumber.setText("");

				etCardType.setText("");	
				etCardType.setHint("");
				etSaveAs.setText("");					
				etSaveAs.setHint("");					
				
				etExpDate.setTag("");
				this.etCardNumber.setText("");
				etCVV.setText("");
				this.etCardNumber.setText("");
		}else{  //edit
			tvTitle.setText("Edit Payment");	

			etCardType.setText(CardType);	
			// The card type ID is stored as the hint and read back as CardTypeID when saving.
			etCardType.setHint(CardTypeID);				
			etSaveAs.setText(SaveAs);					
			etSaveAs.setHint(SaveAs);
			etCardName.setText(CardName);
			// The unmasked number goes in first so the watcher keeps it in CardNumber. The masked
			// text set next contains "X", which the watcher ignores.
			etCardNumber.setText(CardNumber);			
			
			etCardNumber.setText(NOTE.hiddenNumberCreditCard(etCardNumber.getText().toString()));			
			etCVV.setText(CVV);
			etExpDate.setText(ExpDate);
			etExpDate.setTag(ExpDate);
			etCardAddress.setText(CardAddress);	
			etZipCode.setText(CardZip);

			// When editing, only the expiry date, billing address and zip stay changeable; the
			// identifying card details are locked.
			etCardType.setEnabled(false);				
			etSaveAs.setEnabled(false);		
			etCardName.setEnabled(false);		
			etCardNumber.setEnabled(false);		
			etCVV.setEnabled(false);

			btnClearCardName.setVisibility(View.GONE);
			btnClearCardNumber.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up the views, applies fonts and wires all listeners. The clear buttons, text watchers
	 * and focus listener work together to mask the card number and show a clear button only for
	 * the field in use.
	 */
	private void getComponent() {
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);		
		btnCancel = (Button) findViewById(R.id.btn_top_1);
		btnSave = (Button) findViewById(R.id.btn_top_2);
		
		btnCancel.setVisibility(View.VISIBLE);	
		btnCancel.setText("Cancel");
		btnCancel.setBackgroundResource(R.drawable.button_black);
		
		btnSave.setVisibility(View.VISIBLE);
				
		etCardType =(EditText) findViewById(R.id.etCardType);
		etSaveAs =(EditText) findViewById(R.id.etSaveAs);
		btSaveAs = (Button) findViewById(R.id.btSaveAs);
		etCardName =(EditText) findViewById(R.id.etCardName);
		etCardNumber =(EditText) findViewById(R.id.etCardNumber);
		etCVV =(EditText) findViewById(R.id.etCVV);
		etExpDate =(EditText) findViewById(R.id.etExpDate);
		etCardAddress =(EditText) findViewById(R.id.etCardAddress);
		etZipCode =(EditText) findViewById(R.id.etZipCode);
		btnClearCardName =(ImageButton) findViewById(R.id.btnClearCardName);
		btnClearCardNumber =(ImageButton) findViewById(R.id.btnClearCardNumber);
		btnClearCardAddress = (ImageButton) findViewById(R.id.btnClearCardAddress);

		// Font
		TextView tv1 = (TextView) findViewById(R.id.textView1);
		TextView tv2 = (TextView) findViewById(R.id.textView2);
		TextView tv3 = (TextView) findViewById(R.id.textView3);
		TextView tv4 = (TextView) findViewById(R.id.TextView01);
		TextView tv5 = (TextView) findViewById(R.id.TextView02);
		TextView tv6 = (TextView) findViewById(R.id.TextView03);
		TextView tv7 = (TextView) findViewById(R.id.TextView04);
		TextView tv8 = (TextView) findViewById(R.id.TextView05);
		
		// Styling depends on the NOTE.isGreene, NOTE.isABC, NOTE.isTristar and NOTE.isBoston
		// checks. Only the isGreene branch passes the labels to setTextFont; the second branch
		// only recolours them, and the last leaves them untouched.
		if(NOTE.isGreene(A5_Profile_Default_Setting_Payment_Add_Edit.this)){
			NOTE.setTextFont(A5_Profile_Default_Setting_Payment_Add_Edit.this, Color.BLACK,
					etCardType, etSaveAs, etCardName,etCardNumber,	etCVV, etExpDate, etCardAddress, etZipCode,
					tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
		}		
		else if(NOTE.isABC(A5_Profile_Default_Setting_Payment_Add_Edit.this) || NOTE.isTristar(A5_Profile_Default_Setting_Payment_Add_Edit.this)
				|| NOTE.isBoston(A5_Profile_Default_Setting_Payment_Add_Edit.this)){
			NOTE.setTextFont(A5_Profile_Default_Setting_Payment_Add_Edit.this, Color.BLACK, etCardType, etSaveAs, etCardName,etCardNumber, etCVV, etExpDate, etCardAddress, etZipCode);
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8);
		}
		else {
			NOTE.setTextFont(A5_Profile_Default_Setting_Payment_Add_Edit.this, Color.BLACK,
					etCardType, etSaveAs, etCardName,etCardNumber,	etCVV, etExpDate, etCardAddress, etZipCode);
		}

		btnClearCardName.setVisibility(View.GONE);
		btnClearCardNumber.setVisibility(View.GONE);
		btnClearCardAddress.setVisibility(View.GONE);
		
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);		
		etCardType.setOnClickListener(this);		
		btSaveAs.setOnClickListener(this);
		etExpDate.setOnClickListener(this);
		btnClearCardName.setOnClickListener(this);
		btnClearCardNumber.setOnClickListener(this);
		btnClearCardAddress.setOnClickListener(this);
		
		// Shared by the name, number and address fields. It shows the touched field's clear button
		// only if that field has text and takes focus, and it hides the other two buttons.
		OnTouchListener touchClearButton = new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditText et = (EditText) v;
				int show = View.GONE;				
				if (et.getText().toString().length() > 0 && et.requestFocus()) {					
					show = View.VISIBLE;
				}else {					
					show = View.GONE;
				}
				
				if(v == etCardName){
					btnClearCardName.setVisibility(show);					
					btnClearCardNumber.setVisibility(View.GONE);		
					btnClearCardAddress.setVisibility(View.GONE);
				}else if(v == etCardNumber){
					btnClearCardName.setVisibility(View.GONE);					
					btnClearCardNumber.setVisibility(show);
					btnClearCardAddress.setVisibility(View.GONE);
				}else if(v == etCardAddress){
					btnClearCardName.setVisibility(View.GONE);					
					btnClearCardNumber.setVisibility(View.GONE);
					btnClearCardAddress.setVisibility(show);
				}
				// Returning false lets the EditText still handle the touch, so the cursor and
				// keyboard work as usual.
				return false;
			}
		};
		
		etCardName.setOnTouchListener(touchClearButton);
		etCardNumber.setOnTouchListener(touchClearButton);
		etCardAddress.setOnTouchListener(touchClearButton);
		
		// Keeps the name field's clear button in step with whether the field is empty, including
		// after the clear button empties it.
		TextWatcher textWatcherCardName = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 0) btnClearCardName.setVisibility(View.GONE);
				else btnClearCardName.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		};
		
		TextWatcher textWatcherCardNumber = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 0) btnClearCardNumber.setVisibility(View.GONE);
				else btnClearCardNumber.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// only keep the number when it is not the masked form
				if(s.toString().indexOf("X") == -1  && !CardNumber.equals(s.toString()))
					CardNumber = s.toString();				
			}
		};
		
		TextWatcher textWatcherCardAddress = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() == 0) btnClearCardAddress.setVisibility(View.GONE);
				else btnClearCardAddress.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		};

		etCardName.addTextChangedListener(textWatcherCardName);
		etCardNumber.addTextChangedListener(textWatcherCardNumber);
		etCardAddress.addTextChangedListener(textWatcherCardAddress);
		
		// Focus shows the real number so it can be edited. Losing focus saves the typed text into
		// CardNumber and then puts the masked form back in the box.
		etCardNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) etCardNumber.setText(CardNumber);
				else {
					CardNumber = etCardNumber.getText().toString();
					etCardNumber.setText(NOTE.hiddenNumberCreditCard(etCardNumber.getText().toString()));
				}				
			}
		});

	}

	@Override
	public void onClick(View v) {
		 // Cancel and the clear buttons are handled before the network check, so they work
		 // offline. All other actions are ignored when no network is available.
		 if (v == btnCancel) {
			onBackPressed();
		}
		else if (v == btnClearCardName) {
			etCardName.setText("");
		}else if (v == btnClearCardNumber) {
			etCardNumber.setText("");
		}else if (v == btnClearCardAddress) {
			etCardAddress.setText("");
		}
		
		if (!NOTE.isNetworkAvailable(this))
			return;
		
		if (v == btnSave) {
			if(!isBusy){
				isBusy = true;
				
	 			// Reads the seventh character of the login's features option. When it is "1", the
	 			// billing street address and zip code must both be filled in before validation
	 			// runs.
	 			if("1".equals(((MyApp)getApplicationContext()).getLoginP().getiLivery_FeaturesOption().substring(6, 7))){
	 				if(etCardAddress.getText().toString().length() == 0){
	 					HELP.MsgBox_Simple(A5_Profile_Default_Setting_Payment_Add_Edit.this, "", "Card billing street address could not be blank!", "OK");
	 					isBusy = false;
						return;
	 				}
	 				else if(etZipCode.getText().toString().length() == 0){
	 					HELP.MsgBox_Simple(A5_Profile_Default_Setting_Payment_Add_Edit.this, "", "Zip/Postal code could not be blank!", "OK");
	 					isBusy = false;
						return;
	 				}
	 			}
	 			
				// Validation gets CardNumber rather than the box's text, because the box may hold
				// the masked form.
				if(NOTE.ValidatePaymentInfo(A5_Profile_Default_Setting_Payment_Add_Edit.this, etCardName.getText().toString(), CardNumber, etExpDate.getText().toString(), etCardType.getText().toString(), etCVV.getText().toString())){
					Intent intent = new Intent();
					intent.putExtra("Position", Position);
					intent.putExtra("PositionCheck",PositionCheck);
					intent.putExtra("CardType", etCardType.getText().toString());
					// The hint holds the selected type's ID, from the edit extras or from the
					// picker.
					intent.putExtra("CardTypeID", etCardType.getHint().toString());
					intent.putExtra("SaveAs", etSaveAs.getText().toString());
					intent.putExtra("CardName", etCardName.getText().toString());
					intent.putExtra("CardNumber", CardNumber);
					intent.putExtra("CVV", etCVV.getText().toString());
					intent.putExtra("ExpDate", etExpDate.getText().toString());
					intent.putExtra("CardAddress", etCardAddress.getText().toString());
					intent.putExtra("CardZip", etZipCode.getText().toString());
					// Sent back under the same keys the screen was opened with, together with
					// Position and PositionCheck so the caller can tell a new card from an edit.
					setResult(RESULT_OK, intent);
					finish();
				}
				else isBusy = false;
			
			}
		}else if (v == etCardType) {
			if(!isBusy){
				isBusy = true;
				
				/* CancelListener */
				OnCancelListener cl = new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						isBusy = false;
						try {															
							if (etCardType.getTag() != null) {
								PickerItem pi = (PickerItem) etCardType.getTag();
								etCardType.setText(pi.getText());
								etCardType.setHint(pi.getValue());
							}
						} catch (Exception e) {
							MyLog.w("Cancel Dialog Payment Default Setting", e.toString());
						}
					}
				};

				// The current hint is passed as the selected value, so the picker can open on the
				// current choice.
				if (arrCardType.size() > 0){ 
					NOTE.DialogArrayList(A5_Profile_Default_Setting_Payment_Add_Edit.this, "Card Type",
							"Cancel", "Select", etCardType, arrCardType, cl,
							etCardType.getHint().toString());
				}
			}	
		} else if (v == btSaveAs) {
			if(!isBusy){
				isBusy = true;
				
				/* CancelListener */
				OnCancelListener cl = new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						isBusy = false;
						try {															
							if (etSaveAs.getTag() != null) {
								PickerItem pi = (PickerItem) etSaveAs.getTag();
								etSaveAs.setText(pi.getText());
								etSaveAs.setHint(pi.getValue());
							}
						} catch (Exception e) {
							MyLog.w("Cancel Dialog Payment Default Setting", e.toString());
						}
					}
				};

				if (arrSaveAs.size() > 0) 							
					NOTE.DialogArrayList(A5_Profile_Default_Setting_Payment_Add_Edit.this, "Save As",
							"Cancel", "Select", etSaveAs, arrSaveAs, cl,
							etSaveAs.getHint().toString());
			}
		} else if (v == etExpDate) {
			// The date dialog's cancel listener releases isBusy, and both Done and Cancel close
			// the dialog through cancel.
			if(!isBusy){
				isBusy = true;
				popupFlightTime(this);
			}
		}
	}
	
	/**
	 * Builds a month/year wheel dialog in "MM/yyyy" form, seeded from the current expiry text, and
	 * writes the picked value back into etExpDate on Done.
	 */
	private void popupFlightTime(Context mContext){
		final Dialog dialog = new Dialog(mContext, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_2_add_edit_location_airport_flight_time);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btn_top_1);
		final Button btnDone = (Button) dialog.findViewById(R.id.btn_top_2);
		final Button btnClear = (Button) dialog.findViewById(R.id.btnClear);
		
		NOTE.setTextFont(mContext, Color.BLACK, btnClear);
		
		btnCancel.setVisibility(View.VISIBLE);
		btnDone.setVisibility(View.VISIBLE);
		btnClear.setVisibility(View.VISIBLE);
		tvTitle.setText("Expired Date");
		btnCancel.setText("Cancel");	
		btnDone.setText("Done");
		
		final LinearLayout lnloPicker = (LinearLayout) dialog.findViewById(R.id.lnloPicker);
		
		// An EditText that is never added to a layout, used only to hold the initial text passed
		// to the wheel builder and to reset it on Clear.
		final EditText etTempDateTime = new EditText(A5_Profile_Default_Setting_Payment_Add_Edit.this);		
		if(!etExpDate.getText().toString().trim().equals(""))
			etTempDateTime.setText(etExpDate.getText().toString().trim());		
		lnloPicker.addView(U002_Wheel_Date.DateTime(A5_Profile_Default_Setting_Payment_Add_Edit.this, etTempDateTime.getText().toString(), "MM/yyyy"));
		
		View.OnClickListener click = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v == btnDone) {
					
					WheelView month = (WheelView) dialog.findViewById(R.id.month);
			        WheelView year = (WheelView) dialog.findViewById(R.id.year);	        		       
			        
			        // The month wheel's item index is zero-based, so 1 is added: index 0 becomes
			        // NOTE.pad(1) followed by "/". The year wheel's current item is appended as
			        // is.
			        String sMonth = NOTE.pad(month.getCurrentItem()+1) + "/";
					String sDate = sMonth + year.getCurrentItem();
					
					if(sDate != null && !sDate.trim().equals(""))
						etExpDate.setText(sDate);
					
					// cancel rather than dismiss, so the dialog's OnCancelListener runs and clears
					// isBusy.
					dialog.cancel();
					
				} else if (v == btnClear) {
					
					etTempDateTime.setText("");
					// Clear rebuilds the wheels from empty text instead of resetting the existing
					// ones. etExpDate keeps its value until Done is pressed.
					lnloPicker.removeAllViews();
					lnloPicker.addView(U002_Wheel_Date.DateTime(A5_Profile_Default_Setting_Payment_Add_Edit.this,
							etTempDateTime.getText().toString(), "MM/yyyy"));
					lnloPicker.invalidate();
					
				} else if (v == btnCancel) {
					dialog.cancel();
				}
			}
		};
		
		btnDone.setOnClickListener(click);
		btnCancel.setOnClickListener(click);
		btnClear.setOnClickListener(click);		
		dialog.setOnCancelListener(new OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				// The single exit point for isBusy on this dialog, reached through Done, Cancel or
				// back.
				isBusy = false;
			}
		});
		dialog.show();
	}
}
