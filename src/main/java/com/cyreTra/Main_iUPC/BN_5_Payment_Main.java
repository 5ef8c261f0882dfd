package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.AccountGroupList;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BN_5_Payment_Main extends A0_Activity_Setting implements OnClickListener,OnCheckedChangeListener{
	    private Button btnBack_, btnSummary_,btnCancel_Order_, btnNext_,btnSetDefault, btnPaymentHistory;
	    private EditText edtCardName, edtCardNumber, edtCardExpiration, edtCVV, edtCardStreet, edtCardZip, edtAccountName, edtAccountCustomer;
	    private AutoCompleteTextView edtAccountGroup;
	    private TextView tvTitle,tvError;
	    private RadioGroup rdoGroupMenu;
	    private RadioButton rdoAmericanExpress,rdoMasterCard,rdoJCB,rdoDiscover,rdoVisa,rdoDinersClub,rdoCash;
	    private RelativeLayout linear3;
	    private LinearLayout linear5;
	    
	    private int LOAD_PROFILE = 0, SAVE_DEFAULT=1,SAVE_DEFAULT_EN=3,LOAD_PROFILE_EN=2;
	    private int Position,BookType, MOVE_PAYMENT_HISTORY = 0;
	    private boolean isBusy_1,FromPaymentSelection, isNoPaymentDefault;
	    private String backupCardNumber = "", sData = "";
	    private BS_PaymentHistory paymentHistory;
	    private boolean isNew = true;
	    private String payMethodResult ="";
	    private String payTypeFromPaymentHistory ="";
	    private boolean isFirstLoad=true;

	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bn_5_payment_main);
		
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp APP =((MyApp)getApplicationContext());
		
		Get_Data();
		getComponent();
		HidePaymentRestriction();
		
		payTypeFromPaymentHistory = this.getIntent().getStringExtra("PayType");
		
		if(APP.getProfile()!=null){
			Load_Data();
		}else{
			new TaskProcess().execute(new Integer[]{LOAD_PROFILE_EN});
		}
	}
	
	private void Get_Data(){
		
		paymentHistory = new BS_PaymentHistory();
		MyApp APP =((MyApp)getApplicationContext());
		BookType = APP.getBookType();

		if(APP.getReservation_BN().getPaymentHistory().getPayMethod().equals("")){
			if(paymentHistory.getAcctName().equals("")){
				Intent i = new Intent();
				i.putExtra("isNoPaymentDefault", true);
				i.setClass(this, BS_5_Payment_Type.class);
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			}
		}else{
			paymentHistory = APP.getReservation_BN().getPaymentHistory();
		}
	}
	
	private void HidePaymentRestriction(){
		MyApp APP =(MyApp)getApplicationContext();

		if(!APP.getLoginP().getPaymethodRestriction().equals("")){
    		if(APP.getLoginP().getPaymethodRestriction().contains(";1,")){
    			rdoAmericanExpress.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";2,")){
    			rdoMasterCard.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";3,")){
    			rdoVisa.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";5,")){
    			rdoCash.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";6,")){
    			rdoDiscover.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";10,")){
    			rdoDinersClub.setVisibility(View.GONE);
    		}
    		if(APP.getLoginP().getPaymethodRestriction().contains(";12,")){
    			rdoJCB.setVisibility(View.GONE);
    		}
		}
		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy_1 = false;
		payMethodResult 		= "";
		
		if(data!=null){
			isNoPaymentDefault = data.getBooleanExtra("isNoPaymentDefault", false); 
		}
		
		if(resultCode == Activity.RESULT_OK){
	        if (requestCode == MOVE_PAYMENT_HISTORY) {
	        	Position 				= data.getIntExtra("Pos", -1);
	        	FromPaymentSelection 	= true;
	        	payMethodResult 		= data.getStringExtra("PayMethod");
	        	
	        	if(payMethodResult==null){
	        		payMethodResult="";	
	        	}
	        	
	        	if(Position != -1){
		        	if(payMethodResult.equals("1")){
		    			rdoAmericanExpress.setChecked(true);
		    		}else if(payMethodResult.equals("2")){
		    			rdoMasterCard.setChecked(true);
		    		}else if(payMethodResult.equals("3")){
		    			rdoVisa.setChecked(true);
		    		}else if(payMethodResult.equals("6")){
		    			rdoDiscover.setChecked(true);
		    		}else if(payMethodResult.equals("10")){
		    			rdoDinersClub.setChecked(true);
		    		}else if(payMethodResult.equals("12")){
		    			rdoJCB.setChecked(true);
		    		}else if(payMethodResult.equals("5")){
		    			rdoCash.setChecked(true);
		    		}
		        	
		        	payTypeFromPaymentHistory = data.getStringExtra("PayType");
		        	
		        	tvTitle.setText(data.getStringExtra("PayType")+" Information");
		        	
		        	if(payMethodResult.equals("4")){
		        		btnSetDefault.setVisibility(View.VISIBLE);
		        		linear3.setVisibility(View.VISIBLE);
		    			linear5.setVisibility(View.GONE);
		    			rdoGroupMenu.setVisibility(View.INVISIBLE);
	        			
		    			edtAccountName.setText(data.getStringExtra("AcctName"));
	        			edtAccountCustomer.setText(data.getStringExtra("CustomerAcct"));
	        			edtAccountGroup.setText(data.getStringExtra("GroupName"));
	        			
		        	}else if(payMethodResult.equals("5") || payMethodResult.equals("13") || payMethodResult.equals("7")){
		        		linear3.setVisibility(View.INVISIBLE);
		    			linear5.setVisibility(View.GONE);
		    		}else if(!payMethodResult.equals("5") && !payMethodResult.equals("13") && !payMethodResult.equals("7")){
	    				linear3.setVisibility(View.GONE);
						if(!payMethodResult.equals("4")){
		    				linear5.setVisibility(View.VISIBLE);
			    			rdoGroupMenu.setVisibility(View.VISIBLE);
			    			
			    			edtCardName.setText(data.getStringExtra("AcctName"));
				        	edtCardNumber.setText(NOTE.hiddenNumberCreditCard(data.getStringExtra("CustomerAcct")));
				        	backupCardNumber = data.getStringExtra("CustomerAcct");
				        	edtCVV.setText(data.getStringExtra("CVV"));
				        	edtCardStreet.setText(data.getStringExtra("Card_Street"));
	        				edtCardExpiration.setText(data.getStringExtra("Card_ExpDt"));
	        				edtCardZip.setText(data.getStringExtra("Card_zip"));
	        				
						}	        		        		
		    		}
		        	
		    		MyApp APP =((MyApp)getApplicationContext());
		    		
		        	if(APP.getProfile() != null){
				    		if(APP.getProfile().getArrPaymentHistory().size()>0){
				        		if(Position != -1){

					    			if(APP.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size()>0){
				    					paymentHistory.setAccountGroupList(APP.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList());
				    				
					    				Collections.sort(paymentHistory.getAccountGroupList(), new Comparator<AccountGroupList>() {
				           				 @Override
					           		    public int compare(AccountGroupList v1, AccountGroupList v2) {
					           		        return v1.getAccountGroup().compareTo(v2.getAccountGroup());
					           		    }
				           				});
					    				
					    				ArrayAdapter<AccountGroupList> arrayAdapter = new ArrayAdapter<AccountGroupList>(this, R.layout.item_drop_down_list,paymentHistory.getAccountGroupList());
					    				
					    				edtAccountGroup.setThreshold(0);
					    				edtAccountGroup.setAdapter(arrayAdapter);
					    				
					    				if(paymentHistory.getAccountGroupList().size() > 0){
					    		    		if(paymentHistory.getAccountGroupList().get(0).getMandatory() == 0){
					    		    			tvError.setVisibility(View.INVISIBLE);
					    		    		}else{
					    		    			tvError.setVisibility(View.VISIBLE);
					    		    		}
					    		    	}else{
					    		    			tvError.setVisibility(View.VISIBLE);
					    		    	}
					    		    		
					    			 }else{
					    				 tvError.setVisibility(View.INVISIBLE);
						    			 edtAccountGroup.setAdapter(null);
					    			 }
				        		}else{
				        			tvError.setVisibility(View.INVISIBLE);
						    		edtAccountGroup.setAdapter(null);
				        		}
		
				    		}else{
				    			tvError.setVisibility(View.INVISIBLE);
					    		edtAccountGroup.setAdapter(null);
				    		}
		        		
		        	}else{
		        		tvError.setVisibility(View.INVISIBLE);
			    		edtAccountGroup.setAdapter(null);
		        		
		        	}
		        	
		        	isNew =false;
	        	}else{
	        		FromPaymentSelection = true;
	        		Load_Data();

	        		edtCardName.setText("");
		    		edtCardNumber.setText("");
		    		edtCardExpiration.setText("");
		    		edtCVV.setText("");
		    		edtCardStreet.setText("");
		    		edtCardZip.setText("");
		    		
		    		edtAccountName.setText("");
		    		edtAccountCustomer.setText("");
		    		edtAccountGroup.setText("");
	        		
		    		if(rdoAmericanExpress.getVisibility() == View.VISIBLE){
		    			rdoAmericanExpress.setChecked(true);
		    		 tvTitle.setText("American Express Information");
		    		}else if(rdoMasterCard.getVisibility() == View.VISIBLE){
		    			rdoMasterCard.setChecked(true);
		    			tvTitle.setText("Master Card Information");
		    		}else if(rdoJCB.getVisibility() == View.VISIBLE){
		    			rdoJCB.setChecked(true);
		    			tvTitle.setText("JCB Information");
		    		}else if(rdoVisa.getVisibility() == View.VISIBLE){
		    			tvTitle.setText("Visa Information");
		    			rdoVisa.setChecked(true);
		    		}else if(rdoDiscover.getVisibility() == View.VISIBLE){
		    			rdoDiscover.setChecked(true);
		    			tvTitle.setText("Discover Information");
		    		}else if(rdoDinersClub.getVisibility() == View.VISIBLE){
		    			rdoDinersClub.setChecked(true);
		    			tvTitle.setText("Diners Club Information");
		    		}else if(rdoCash.getVisibility() == View.VISIBLE){
		    			rdoCash.setChecked(true);
		    			tvTitle.setText("Cash Information");
		    		}
	        	}
	        }
	        
	        if(FromPaymentSelection){
	        	btnPaymentHistory.setVisibility(View.GONE);
	        }else{
	        	btnPaymentHistory.setVisibility(View.VISIBLE);
	        }
		}else if(resultCode == Activity.RESULT_CANCELED){
			Load_Data();
		}else if(resultCode == 1){
			this.setResult(1);
			this.finish();
		}
		
		tvTitle.requestFocus();
	}

	private void getComponent(){
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("");
		
		Button btnTop1		=(Button) findViewById(R.id.btn_top_1);
		Button btnTop2		=(Button) findViewById(R.id.btn_top_2);
		
		btnTop1.setVisibility(View.GONE);
		btnTop2.setVisibility(View.GONE);
		
		btnBack_			=(Button) findViewById(R.id.btn_bottom_1);
		btnSummary_			=(Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_	=(Button) findViewById(R.id.btn_bottom_3);
		btnNext_			=(Button) findViewById(R.id.btn_bottom_4);
		btnSetDefault		=(Button) findViewById(R.id.btnSetDefault);
		btnPaymentHistory	=(Button) findViewById(R.id.btnPaymentHistory);
		NOTE.setTextFont(this,Color.BLACK,btnBack_,btnSummary_,btnCancel_Order_,btnNext_,btnSetDefault,btnPaymentHistory);
		
		edtCardName			= (EditText) findViewById(R.id.edtCardName);
		edtCardNumber		= (EditText) findViewById(R.id.edtCardNumber);
		edtCardExpiration	= (EditText) findViewById(R.id.edtCardExpiration);
		edtCVV				= (EditText) findViewById(R.id.edtCVV);
		edtCardStreet		= (EditText) findViewById(R.id.edtCardStreet);
		edtCardZip			= (EditText) findViewById(R.id.edtCardZip);
		
		edtAccountName		= (EditText) findViewById(R.id.edtAccountName);
		edtAccountCustomer	= (EditText) findViewById(R.id.edtAccountCustomer);
		edtAccountGroup		= (AutoCompleteTextView) findViewById(R.id.edtAccountGroup);
		
		tvError				= (TextView) findViewById(R.id.tvError);
		rdoGroupMenu 		= (RadioGroup) findViewById(R.id.rdoGroupMenu);
		
		rdoAmericanExpress 	= (RadioButton) findViewById(R.id.rdoAmericanExpress);
		rdoMasterCard 		= (RadioButton) findViewById(R.id.rdoMasterCard);
		rdoJCB 				= (RadioButton) findViewById(R.id.rdoJCB);
		rdoDiscover 		= (RadioButton) findViewById(R.id.rdoDiscover);
		rdoVisa 			= (RadioButton) findViewById(R.id.rdoVisa);
		rdoDinersClub 		= (RadioButton) findViewById(R.id.rdoDinersClub);
		rdoCash 			= (RadioButton) findViewById(R.id.rdoCash);
		
		linear3				= (RelativeLayout) findViewById(R.id.linear3);
		linear5				= (LinearLayout) findViewById(R.id.linear5);
		
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSetDefault.setOnClickListener(this);
		btnPaymentHistory.setOnClickListener(this);

		 OnTouchListener touch_event = new OnTouchListener() {
			 
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(isFirstLoad){
						payTypeFromPaymentHistory="";
					}
					isFirstLoad=false;
					
					linear3.setVisibility(View.GONE);
			    	linear5.setVisibility(View.VISIBLE);
			    	linear5.requestFocus();
			    	btnSetDefault.setVisibility(View.VISIBLE);
			        if(view == rdoAmericanExpress){
			        	tvTitle.setText("American Express Information");
			        }else if(view == rdoMasterCard){
			        	tvTitle.setText("Master Card Information");
			        }else if(view == rdoJCB){
			        	tvTitle.setText("JCB Information");
			        }else if(view == rdoDiscover){
			        	tvTitle.setText("Discover Information");
			        }else if(view == rdoDinersClub){
			        	tvTitle.setText("Diners Club Information");
			        }else if(view == rdoVisa){
			        	tvTitle.setText("Visa Information");
			        }else if(view == rdoCash){
			        	NOTE.hideSoftKeyboard(BN_5_Payment_Main.this);
			        	tvTitle.setText("Cash Information");
			        	linear3.setVisibility(View.INVISIBLE);
				    	linear5.setVisibility(View.GONE);
				    	btnSetDefault.setVisibility(View.GONE);
			        }
					((RadioButton)view).setChecked(true);
				}
				return false;
			}
		};
		
		rdoAmericanExpress.setOnTouchListener(touch_event);
		rdoMasterCard.setOnTouchListener(touch_event);
		rdoDiscover.setOnTouchListener(touch_event);
		rdoJCB.setOnTouchListener(touch_event);
		rdoDinersClub.setOnTouchListener(touch_event);
		rdoVisa.setOnTouchListener(touch_event);
		rdoCash.setOnTouchListener(touch_event);
		
		// Show the full number while editing, masked otherwise
		edtCardNumber.setOnFocusChangeListener(new OnFocusChangeListener(){
				@Override
				public void onFocusChange(View arg0, boolean hasFocus) {
					if(hasFocus == true){
						edtCardNumber.setText(backupCardNumber);
					}else{
						if(edtCardNumber.getText().toString().indexOf("XXX") == -1){
							backupCardNumber = edtCardNumber.getText().toString();
						}
						
						edtCardNumber.setText(NOTE.hiddenNumberCreditCard(edtCardNumber.getText().toString()));
					}

				}
		});
		
		edtCardNumber.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString().indexOf("X") == -1){
					if(!backupCardNumber.equals(s.toString())){
						backupCardNumber = s.toString();
						isNew=true;
					}
				}
			}
		});
		
		edtCardName.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,int arg3) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		edtAccountGroup.setOnClickListener(this);

	}
	
	@Override
	public void onBackPressed() {
		payTypeFromPaymentHistory = "";
		
		if(!isBusy_1){
			isBusy_1 = true;
			
			if(FromPaymentSelection){
				FromPaymentSelection = false;
				Intent i = new Intent();
				i.putExtra("isNoPaymentDefault", isNoPaymentDefault);
				i.setClass(this, BS_5_Payment_Type.class);
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			}else{
				this.finish();
			}
		}
	}
	
	@Override
	public void onClick(View view) {
		linear5.requestFocus();
		if(view == btnBack_){
			onBackPressed();
			return;
		}
		
		if(view == btnNext_){
			
			String PayMethod = "";	 
	
			if(rdoAmericanExpress.isChecked()){
				PayMethod = "1";
			}else if(rdoMasterCard.isChecked()){
				PayMethod = "2";
			}else if(rdoVisa.isChecked()){
				PayMethod = "3";
			}else if(rdoJCB.isChecked()){
				PayMethod = "12";
			}else if(rdoDiscover.isChecked()){
				PayMethod = "6";
			}else if(rdoDinersClub.isChecked()){
				PayMethod = "10";
			}else if(rdoCash.isChecked()){
				PayMethod = "5";
			}
			
			String CardName = "";
			String PayType = "";
			String PayTypeDis = "";
			if(payTypeFromPaymentHistory!=null && !payTypeFromPaymentHistory.equals("")){
				PayType = payTypeFromPaymentHistory;
				
				if(PayType.equalsIgnoreCase("AMEX")){
					PayType = "American Express";
				}else if(PayType.equalsIgnoreCase("M/C") || PayType.equalsIgnoreCase("MC")|| PayType.equalsIgnoreCase("Mastercard")){
					PayType = "Master Card";
				}else if(PayType.equalsIgnoreCase("JCB")){
					PayType ="JCB";
				}else if(PayType.equalsIgnoreCase("VISA")){
					PayType = "Visa";
				}else if(PayType.equalsIgnoreCase("Diners")){
					PayType = "Diners Club";
				}else if(PayType.equalsIgnoreCase("DISC")){
					PayType = "Discover";
				}
				
				// The stored pay type keeps the history's own spelling
				PayTypeDis = payTypeFromPaymentHistory;
				CardName = PayType;
			} else {
				if(rdoAmericanExpress.isChecked()){
					CardName = "American Express";
				}else if(rdoMasterCard.isChecked()){
					CardName = "Master Card";
				}else if(rdoVisa.isChecked()){
					CardName = "Visa";
				}else if(rdoJCB.isChecked()){
					CardName = "JCB";
				}else if(rdoDiscover.isChecked()){
					CardName = "Discover";
				}else if(rdoDinersClub.isChecked()){
					CardName = "Diners Club";
				}else if(rdoCash.isChecked()){
					CardName = "Cash";
				}
				PayType = CardName;
				PayTypeDis = CardName;
			}
			
			MyApp APP =((MyApp)getApplicationContext());
			
			if(!NOTE.checkPaymethodRestriction(this, (!PayMethod.equals("") && !payMethodResult.equals("4")) ? PayMethod : "4")){
				return;
			}
			
	    	if(PayMethod.equals("") || payMethodResult.equals("4")){
	    		
	    		if(edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != View.INVISIBLE){
					NOTE.creatMsgBox(this, "", "Please select an account group!", "OK");
					return;
				}else{
					paymentHistory = new PaymentHistory();
					    			
				    paymentHistory.setPayType("Account");
					paymentHistory.setPayMethod("4");
					paymentHistory.setAcctName(edtAccountName.getText().toString());
					paymentHistory.setCustomerAcct(edtAccountCustomer.getText().toString());
					paymentHistory.setAccountGroup(edtAccountGroup.getText().toString());
					
					APP.getReservation_BN().setPaymentHistory(paymentHistory);
					
					setResult(RESULT_OK);
					this.finish();
				}
	    	}else{
	    		if(PayMethod.equals("5") || PayMethod.equals("13") || PayMethod.equals("7")){
					paymentHistory = new PaymentHistory();
					paymentHistory.setPayType(PayTypeDis);
					paymentHistory.setPayMethod(PayMethod);
					
					APP.getReservation_BN().setPaymentHistory(paymentHistory);
					
					setResult(RESULT_OK);
					this.finish();
				}else{
					if(!NOTE.ValidatePaymentInfo(this, edtCardName.getText().toString(), backupCardNumber, edtCardExpiration.getText().toString(), CardName, edtCVV.getText().toString())){
						return;
					}else{
						paymentHistory = new PaymentHistory();
						
						paymentHistory.setAcctName(edtCardName.getText().toString());
						paymentHistory.setCustomerAcct(backupCardNumber);
						paymentHistory.setCard_Street(edtCardStreet.getText().toString());
						paymentHistory.setPayType(PayTypeDis);
						paymentHistory.setPayMethod(PayMethod);
						paymentHistory.setCard_ExpDt(edtCardExpiration.getText().toString());
						paymentHistory.setCard_zip(edtCardZip.getText().toString());
						paymentHistory.setCVV(edtCVV.getText().toString());
						
						APP.getReservation_BN().setPaymentHistory(paymentHistory);
						APP.getReservation_BN().setPayment_isNew(isNew);
						
						setResult(RESULT_OK);
						this.finish();
					}
				}
	    	}

		}
		
		if(view == btnSummary_){
			MyApp APP =((MyApp)getApplicationContext());
			APP.setHavePayment(true);
			
			setResult(1);
			this.finish();
		}
		
		if(view == btnCancel_Order_){
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}
		
		if(view == btnPaymentHistory){
			if(!isBusy_1){
				isBusy_1 = true;
				Intent i = new Intent();
				i.setClass(this, BN_5_Payment_Type.class);				
				startActivityForResult(i, MOVE_PAYMENT_HISTORY);
			}
		
		}

		if(view == btnSetDefault){
			MyApp APP =((MyApp)getApplicationContext());
			
			String PayMethod = "";	 
	
			if(rdoAmericanExpress.isChecked()){
				PayMethod = "1";
			}else if(rdoMasterCard.isChecked()){
				PayMethod = "2";
			}else if(rdoVisa.isChecked()){
				PayMethod = "3";
			}else if(rdoJCB.isChecked()){
				PayMethod = "12";
			}else if(rdoDiscover.isChecked()){
				PayMethod = "6";
			}else if(rdoDinersClub.isChecked()){
				PayMethod = "10";
			}else if(rdoCash.isChecked()){
				PayMethod = "5";
			}
			
			String CardName = "";
			String PayType = "";
			
			if(payTypeFromPaymentHistory!=null && !payTypeFromPaymentHistory.equals("")){
				PayType = payTypeFromPaymentHistory;
				
				if(PayType.equalsIgnoreCase("AMEX")){
					PayType = "American Express";
				}else if(PayType.equalsIgnoreCase("M/C") || PayType.equalsIgnoreCase("MC")){
					PayType = "Master Card";
				}else if(PayType.equalsIgnoreCase("JCB")){
					PayType ="JCB";
				}else if(PayType.equalsIgnoreCase("Mastercard")){
					PayType = "Master Card";
				}else if(PayType.equalsIgnoreCase("VISA")){
					PayType = "Visa";
				}else if(PayType.equalsIgnoreCase("Diners")){
					PayType = "Diners Club";
				}else if(PayType.equalsIgnoreCase("DISC")){
					PayType = "Discover";
				}
				
				CardName = PayType;
				PayType = payTypeFromPaymentHistory;
			} else {
				if(rdoAmericanExpress.isChecked()){
					CardName = "American Express";
				}else if(rdoMasterCard.isChecked()){
					CardName = "Master Card";
				}else if(rdoVisa.isChecked()){
					CardName = "Visa";
				}else if(rdoJCB.isChecked()){
					CardName = "JCB";
				}else if(rdoDiscover.isChecked()){
					CardName = "Discover";
				}else if(rdoDinersClub.isChecked()){
					CardName = "Diners Club";
				}else if(rdoCash.isChecked()){
					CardName = "Cash";
				}
				PayType = CardName;
			}
			
			if(!NOTE.checkPaymethodRestriction(this, (!PayMethod.equals("") && !payMethodResult.equals("4")) ? PayMethod : "4")){
				return;
			}
			
	    	if(PayMethod.equals("") || payMethodResult.equals("4")){
	    		
	    		if(edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != View.INVISIBLE){
					NOTE.creatMsgBox(this, "", "Please select an account group!", "OK");
					return;
				}else{
					if(edtAccountName.getText().toString().trim().equals("") || edtAccountCustomer.getText().toString().trim().equals("")){
						NOTE.creatMsgBox(this, "", "Please input the Account information!", "OK");
						return;
					}
						
                   sData	= APP.getDefaultSetting().getAsPassenger()+"[!]";
					
					sData 	+= APP.getDefaultSetting().getVehicleType()+"[!]";
					sData 	+= "4" +"[!]";
					sData 	+=edtAccountName.getText() +"[!]";
					sData 	+=edtAccountCustomer.getText() +"[!]";
					sData 	+="" +"[!]";
					sData 	+="Account" +"[!]";
					sData 	+="" +"[!]";
					sData 	+="" +"[!]";
					sData 	+="" +"[!]";
					sData 	+=APP.getDefaultSetting().getRouteId() +"[!]";
					sData 	+=APP.getDefaultSetting().getRouteName() +"[!]";
					sData 	+=APP.getDefaultSetting().getGroup() +"[!]";
	
					 				
					new TaskProcess().execute(new Integer[]{SAVE_DEFAULT_EN});
				}
	    	}else{
	    		if(!PayMethod.equals("5") && !PayMethod.equals("13") && !PayMethod.equals("7")){
					if(!NOTE.ValidatePaymentInfo(this, edtCardName.getText().toString(), backupCardNumber, edtCardExpiration.getText().toString(), CardName, edtCVV.getText().toString())){
						return;
					}
					
					sData	= APP.getDefaultSetting().getAsPassenger()+"[!]";
					
					sData 	+= APP.getDefaultSetting().getVehicleType()+"[!]";
					sData 	+= PayMethod+"[!]";
					sData 	+=edtCardName.getText() +"[!]";
					sData 	+=backupCardNumber+"[!]";
					sData 	+=edtCVV.getText() +"[!]";
					sData 	+=PayType +"[!]";
					sData 	+=edtCardExpiration.getText().toString() +"[!]";
					sData 	+=edtCardStreet.getText().toString() +"[!]";
					sData 	+=edtCardZip.getText().toString() +"[!]";
					sData 	+= APP.getDefaultSetting().getRouteId()+"[!]";
					sData 	+= APP.getDefaultSetting().getRouteName()+"[!]";
					sData 	+= APP.getDefaultSetting().getGroup()+"[!]";
					
					edtAccountGroup.setText("");
					 		
					new TaskProcess().execute(new Integer[]{SAVE_DEFAULT_EN});
				}
	    	}
	    	
		}
		
		
		if(view == edtAccountGroup){
			edtAccountGroup.showDropDown();
			return;
		}
	
	}
	
	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		 if(arg1 == true){
			 if(isFirstLoad){
					payTypeFromPaymentHistory="";
				}
				isFirstLoad=false;
			 
				linear3.setVisibility(View.GONE);
			    	linear5.setVisibility(View.VISIBLE);
			    	linear5.requestFocus();
			    	btnSetDefault.setVisibility(View.VISIBLE);
			        if(arg0 == rdoAmericanExpress){
			        	tvTitle.setText("American Express Information");
			        }else if(arg0 == rdoMasterCard){
			        	tvTitle.setText("Master Card Information");
			        }else if(arg0 == rdoJCB){
			        	tvTitle.setText("JCB Information");
			        }else if(arg0 == rdoDiscover){
			        	tvTitle.setText("Discover Information");
			        }else if(arg0 == rdoDinersClub){
			        	tvTitle.setText("Diners Club Information");
			        }else if(arg0 == rdoVisa){
			        	tvTitle.setText("Visa Information");
			        }else if(arg0 == rdoCash){
			        	NOTE.hideSoftKeyboard(BN_5_Payment_Main.this);
			        	tvTitle.setText("Cash Information");
			        	linear3.setVisibility(View.INVISIBLE);
				    	linear5.setVisibility(View.GONE);
				    	btnSetDefault.setVisibility(View.GONE);
			        }
		 }
	}
	
	private void Load_Data(){
		MyApp APP =((MyApp)getApplicationContext());
		btnSetDefault.setVisibility(View.VISIBLE);
		
		if(paymentHistory.getPayMethod().equals("4") && !FromPaymentSelection){
			tvTitle.setText(paymentHistory.getPayType()+" Information");
			paymentHistory.setPayType("Account");
			
			linear3.setVisibility(View.VISIBLE);
			linear5.setVisibility(View.GONE);
			
			edtAccountName.setText(paymentHistory.getAcctName());
			edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
			edtAccountGroup.setText(paymentHistory.getAccountGroup());
			
			Position = -1;
			for(int i = 0; i <APP.getProfile().getArrPaymentHistory().size(); i++){
				if(APP.getProfile().getArrPaymentHistory().get(i).getAcctName().equals(paymentHistory.getAcctName()) && APP.getProfile().getArrPaymentHistory().get(i).getCustomerAcct().equals(paymentHistory.getCustomerAcct())){
					Position = i;
					break;
				}
			}

			if(APP.getProfile()!=null){
				if(APP.getProfile().getArrPaymentHistory().size()>0){
            		if(Position != -1){

		    			if(APP.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size()>0){
	    					paymentHistory.setAccountGroupList(APP.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList());
	    				
		    				Collections.sort(paymentHistory.getAccountGroupList(), new Comparator<AccountGroupList>() {
           				 @Override
		           		    public int compare(AccountGroupList v1, AccountGroupList v2) {
		           		        return v1.getAccountGroup().compareTo(v2.getAccountGroup());
		           		    }
           				});
		    				
		    				ArrayAdapter<AccountGroupList> arrayAdapter = new ArrayAdapter<AccountGroupList>(this, R.layout.item_drop_down_list,paymentHistory.getAccountGroupList());
		    				
		    				edtAccountGroup.setThreshold(0);
		    				edtAccountGroup.setAdapter(arrayAdapter);
		    				
		    				if(paymentHistory.getAccountGroupList().size() > 0){
		    		    		if(paymentHistory.getAccountGroupList().get(0).getMandatory() == 0){
		    		    			tvError.setVisibility(View.INVISIBLE);
		    		    		}else{
		    		    			tvError.setVisibility(View.VISIBLE);
		    		    		}
		    		    	}else{
		    		    			tvError.setVisibility(View.VISIBLE);
		    		    	}
		    			}else{
		    				tvError.setVisibility(View.INVISIBLE);
			    			edtAccountGroup.setAdapter(null);
		    			}
        			}else{
        				tvError.setVisibility(View.INVISIBLE);
		    			edtAccountGroup.setAdapter(null);
        			}
    			}else{
    				tvError.setVisibility(View.INVISIBLE);
	    			edtAccountGroup.setAdapter(null);
    			}
			}else{
				tvError.setVisibility(View.INVISIBLE);
	    		edtAccountGroup.setAdapter(null);
			}
			
			rdoGroupMenu.setVisibility(View.INVISIBLE);

		}else{
			if((paymentHistory.getPayMethod().equals("5") || paymentHistory.getPayMethod().equals("13") || paymentHistory.getPayMethod().equals("7")) && !FromPaymentSelection){
				tvTitle.setText(paymentHistory.getPayType()+" Information");
				linear3.setVisibility(View.INVISIBLE);
		    	linear5.setVisibility(View.GONE);
		    	btnSetDefault.setVisibility(View.GONE);
		    	
		    	edtCardName.setText("");
	    		edtCardNumber.setText("");
	    		edtCardExpiration.setText("");
	    		edtCVV.setText("");
	    		edtCardStreet.setText("");
	    		edtCardZip.setText("");
	    		
	    		edtAccountName.setText("");
	    		edtAccountCustomer.setText("");
	    		edtAccountGroup.setText("");
			}else{
				rdoGroupMenu.setVisibility(View.VISIBLE);
		    	linear3.setVisibility(View.GONE);
		    	linear5.setVisibility(View.VISIBLE);
		    	
		    	edtCardName.setText(paymentHistory.getAcctName());
		    	backupCardNumber = paymentHistory.getCustomerAcct();
		    	edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory.getCustomerAcct()));
		    	edtCardStreet.setText(paymentHistory.getCard_Street());
		    	edtCVV.setText(paymentHistory.getCVV());
		    	edtCardExpiration.setText(paymentHistory.getCard_ExpDt());
		    	edtCardZip.setText(paymentHistory.getCard_zip());
			}
			
			rdoGroupMenu.setVisibility(View.VISIBLE);
			
			if(paymentHistory.getPayMethod().equals("1")){
				rdoAmericanExpress.setChecked(true);
				tvTitle.setText("American Express Information");
			}else if(paymentHistory.getPayMethod().equals("2")){
				rdoMasterCard.setChecked(true);
				tvTitle.setText("Master Card Information");
			}else if(paymentHistory.getPayMethod().equals("3")){
				rdoVisa.setChecked(true);
				tvTitle.setText("Visa Information");
			}else if(paymentHistory.getPayMethod().equals("12")){
				rdoJCB.setChecked(true);
				tvTitle.setText("JCB Information");
			}else if(paymentHistory.getPayMethod().equals("6")){
				rdoDiscover.setChecked(true);
				tvTitle.setText("Discover Information");
			}else if(paymentHistory.getPayMethod().equals("10")){
				rdoDinersClub.setChecked(true);
				tvTitle.setText("Diners Club Information");
			}else if(paymentHistory.getPayMethod().equals("5")){
				rdoCash.setChecked(true);
				tvTitle.setText("Cash Information");
			}
		}
		
		if(FromPaymentSelection){
        	btnPaymentHistory.setVisibility(View.GONE);
        }else{
        	btnPaymentHistory.setVisibility(View.VISIBLE);
        }
		
		if(payTypeFromPaymentHistory != null && !payTypeFromPaymentHistory.equals("")){
			tvTitle.setText(payTypeFromPaymentHistory+" Information");
		}
		
	}
	
	private class TaskProcess extends AsyncTask<Integer,String,String>{
		private MyProcessBar ProgressBar;
		
		@Override
		protected String doInBackground(Integer... params) {

			MyApp APP =(MyApp)getApplicationContext();
			String sUIUD 		= APP.getsUIUD();
			String sUserID 		= APP.getsUserID();
			String sURL 		= APP.getURL(BN_5_Payment_Main.this);
			String sCustomerID 	= APP.getsCustomerID();
			
			HashMap<String, String> param = new HashMap<String, String>();
			String sMethod = "";
			
			if(params[0] ==LOAD_PROFILE){
		    	param.put("sCustomerID", sCustomerID );
		    	param.put("sUIUD", sUIUD);
		    	param.put("sUserID", sUserID);
		    	sMethod = "getCustomerProfileOnPhone";
			}else if(params[0] ==LOAD_PROFILE_EN){
				String sData =sCustomerID+"[[ENCRYPT]]";
				sData+=sUIUD+"[[ENCRYPT]]";
				sData+=sUserID+"[[ENCRYPT]]";
				
		    	param.put("TokenizedParams","102_"+NOTE.encryptEN(sData));  
		    	sMethod = "getCustomerProfileOnPhoneEN";
			}else if(params[0] ==SAVE_DEFAULT){
				param.put("sUIUD", sUIUD);
				param.put("sUserID", sUserID);
				param.put("sRequestType", "SAVEDEFAULT");
				param.put("sCustomerID", sCustomerID);
				param.put("sData", NOTE.encrypt( sData,APP.getLoginP().isEncryptData()));
				sMethod = "processCustomerProfile";
			}else if(params[0] ==SAVE_DEFAULT_EN){
				String sData = sUIUD+"[[ENCRYPT]]";
				sData+=sUserID+"[[ENCRYPT]]";
				sData+="SAVEDEFAULT"+"[[ENCRYPT]]";
				sData+=sCustomerID+"[[ENCRYPT]]";
				sData+=NOTE.encrypt(BN_5_Payment_Main.this.sData, APP.getLoginP().isEncryptData())+"[[ENCRYPT]]";
				
				param.put("TokenizedParams","102_"+NOTE.encryptEN(sData));
				sMethod = "processCustomerProfileEN";
			}
			
			// Request type and response are joined with U+FFFD
			return params[0]+"\ufffd"+Connect.WebService(sURL, sMethod, param);
		
		}
		
		@Override
		protected void onPostExecute(String sResult) {
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			
			String[] sRes = sResult.split("\ufffd");
			if (sRes.length > 1){
				if (!sRes[1].equals("")){
					if(sRes[0].equals(""+LOAD_PROFILE)){
						MyApp APP =((MyApp)getApplicationContext());
                    	APP.setProfile(Parse.Profile(sRes[1]));
                    	Load_Data();
					}else if(sRes[0].equals(""+LOAD_PROFILE_EN)){
						MyApp APP =((MyApp)getApplicationContext());
                    	APP.setProfile(Parse.Profile(sRes[1]));
                    	Load_Data();
					}else if(sRes[0].equals(""+SAVE_DEFAULT)){
							
						String Mess = Parse.DefaultPayment(sRes[1]);
						MyApp APP =((MyApp)getApplicationContext());
						
						
						APP.getLoginP().setDefaultWebBookingSetting(sData);
						APP.setAccountGroup("");
						
						
						Toast.makeText(BN_5_Payment_Main.this, Mess, Toast.LENGTH_LONG).show();
						
					}else if(sRes[0].equals(""+SAVE_DEFAULT_EN)){
						
						String Mess = Parse.DefaultPayment(sRes[1]);
						MyApp APP =((MyApp)getApplicationContext());
						APP.getLoginP().setDefaultWebBookingSetting(sData);
						APP.setAccountGroup("");
						
						Toast.makeText(BN_5_Payment_Main.this, Mess, Toast.LENGTH_LONG).show();
						
					}
				}
			}
			
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected void onPreExecute() {
			
			if (!NOTE.isNetworkAvailable(BN_5_Payment_Main.this)){cancel(true);}
			ProgressBar = new MyProcessBar(BN_5_Payment_Main.this,android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
	}	
    
}
