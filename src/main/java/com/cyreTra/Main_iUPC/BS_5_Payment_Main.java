package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.AccountGroupList;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class BS_5_Payment_Main extends A0_Activity_Setting implements OnClickListener, OnCheckedChangeListener {
	private Button btnBack_, btnNext_, btnSummary_, btnCancel_Order_, btnSetDefault, btnPaymentHistory;
	private TextView tvTitle, tvRequired;
	private EditText edtCardName, edtCardNumber, edtCardExpiration, edtCVV, edtCardStreet, edtCardZip, edtCustomerPO,
			edtAccountCustomer, edtAccountName;
	private AutoCompleteTextView edtAccountGroup;
	private RadioButton rdoAmericanExpress, rdoMasterCard, rdoDiscover, rdoVisa, rdoDinersClub, rdoJCB, rdoCash, rdoBonus;

	private TextView tvBonus, tvError;
	private LinearLayout linear5;
	private RelativeLayout linear3;
	private HorizontalScrollView hsvGroupMenu;

	private BS_PaymentHistory paymentHistory;
	private boolean isBusy_1, isNoPaymentDefault, FromPaymentSelection;
	/**
	 * Request codes for TaskProcess. The same numbers are written as text in front of each reply
	 * and compared in onPostExecute, so each one must stay distinct among the task codes.
	 */
	private int LOAD_PROFILE = 0, SAVE_DEFAULT = 1, SAVE_DEFAULT_EN = 4, LOAD_PROFILE_EN = 3, GET_ZONE_RATES = 2,
			MOVE_PAYMENT_HISTORY = 0;
	private int Position;
	private String backupCardNumber = "", bkCardNumber = "", sData = "";
	private boolean isNew = true;
	private String payMethodResult = "";
	private String payTypeFromPaymentHistory = "";
	private String payMetholFromPaymentHistory = "";
	private boolean isFirstLoad = true;
	private String payMethod = "";
	private String payType = "";
	private int BookType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_5_payment_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp app = (MyApp) getApplicationContext();

		getComponent();
		HidePaymentRestriction();
		Intent intent = getIntent();
		payTypeFromPaymentHistory = intent.getStringExtra("PayType");
		payMetholFromPaymentHistory = intent.getStringExtra("Paymenthol");
		// Get_Data returns true when it has already opened the type picker. In that case loading
		// waits for onActivityResult. Otherwise, a loaded profile is shown at once; if there is
		// none, it is fetched first, and its reply runs Load_Data and the zone-rate call.
		if (!Get_Data()) {
			if (app.getProfile() != null) {
				Load_Data();
				new TaskProcess().execute(GET_ZONE_RATES);
			} else
				new TaskProcess().execute(LOAD_PROFILE_EN);

		}

	}

	/**
	 * Opens BS_5_Payment_Type and returns true when the reservation has no pay method and the new
	 * history object has no account name. Otherwise it returns false, using the reservation's
	 * stored history when a pay method is set.
	 */
	private boolean Get_Data() {
		MyApp app = (MyApp) getApplicationContext();
		paymentHistory = new BS_PaymentHistory();
		edtCustomerPO.setText(app.getReservation_BS().getCustomerPO());
		BookType = app.getBookType();
		if (app.getReservation_BS().getPaymentHistory().getPayMethod().equals("")) {
			if (paymentHistory.getAcctName().equals("")) {
				Intent intent = new Intent();
				intent.putExtra("isNoPaymentDefault", true);
				intent.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);
				startActivityForResult(intent, MOVE_PAYMENT_HISTORY);
				return true;
			}
		} else {
			paymentHistory = app.getReservation_BS().getPaymentHistory();
		}
		return false;
	}

	private void HidePaymentRestriction() {
		MyApp app = (MyApp) getApplicationContext();
		Log.e("2", app.getLoginP().getPaymethodRestriction());
		if (!app.getLoginP().getPaymethodRestriction().equals("")) {
			// Codes are matched as ";N," so a single code cannot match a longer one. For example,
			// ";1," does not match ";10,". The restriction string must use that delimiting,
			// including a leading ';' before the first code.
			if (app.getLoginP().getPaymethodRestriction().contains(";1,"))
				rdoAmericanExpress.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";2,"))
				rdoMasterCard.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";3,"))
				rdoVisa.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";5,"))
				rdoCash.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";6,"))
				rdoDiscover.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";9,"))
				rdoBonus.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";10,"))
				rdoDinersClub.setVisibility(View.GONE);
			if (app.getLoginP().getPaymethodRestriction().contains(";12,"))
				rdoJCB.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears the guard that stops the picker being launched twice, so Back and the history
		// button work again.
		isBusy_1 = false;
		payMethodResult = "";
		tvBonus.setVisibility(View.GONE);
		if (data != null)
			isNoPaymentDefault = data.getBooleanExtra("isNoPaymentDefault", false) ? true : false;
		// RESULT_OK refreshes zone rates, and a picker result fills the form. RESULT_CANCELED
		// reloads from the stored history. Result 1 is handed up to the caller and this screen
		// closes.
		if (resultCode == RESULT_OK) {
			new TaskProcess().execute(GET_ZONE_RATES);
			if (requestCode == MOVE_PAYMENT_HISTORY) {
				Position = data.getIntExtra("Pos", -1);
				FromPaymentSelection = true;
				edtCustomerPO.setText("");
				payMethodResult = data.getStringExtra("PayMethod");
				if (payMethodResult == null)
					payMethodResult = "";
				Log.e("Re", payMethodResult);
				// Position -1 means no saved entry was picked. The form is then cleared and the
				// first visible card radio is preselected, following the same order as the else-if
				// chain.
				if (Position != -1) {
					if (payMethodResult.equals("1")) {
						rdoAmericanExpress.setChecked(true);
					} else if (payMethodResult.equals("2")) {
						rdoMasterCard.setChecked(true);
					} else if (payMethodResult.equals("3")) {
						rdoVisa.setChecked(true);
					} else if (payMethodResult.equals("6")) {
						rdoDiscover.setChecked(true);
					} else if (payMethodResult.equals("10")) {
						rdoDinersClub.setChecked(true);
					} else if (payMethodResult.equals("5")) {
						rdoCash.setChecked(true);
					} else if (payMethodResult.equals("9")) {
						rdoBonus.setChecked(true);
						tvBonus.setVisibility(View.VISIBLE);
					} else if (payMethodResult.equals("12")) {
						rdoJCB.setChecked(true);
					} else if (payMethodResult.equals("4")) {

					}
					payTypeFromPaymentHistory = data.getStringExtra("PayType");
					tvTitle.setText(data.getStringExtra("PayType") + " Information");
					// "4" shows the account panel. "5", "13" and "7" hide both panels. Any other
					// code shows the card panel, filled from the picked entry, with the real
					// number kept in backupCardNumber.
					if (payMethodResult.equals("4")) {
						btnSetDefault.setVisibility(View.VISIBLE);
						linear3.setVisibility(View.VISIBLE);
						linear5.setVisibility(View.GONE);
						hsvGroupMenu.setVisibility(View.INVISIBLE);
						edtAccountName.setText(data.getStringExtra("AcctName"));
						edtAccountCustomer.setText(data.getStringExtra("CustomerAcct"));
						edtAccountGroup.setText(data.getStringExtra("GroupName"));
					} else if (payMethodResult.equals("5") || payMethodResult.equals("13") || payMethodResult.equals("7")) {
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
					} else {
						linear3.setVisibility(View.GONE);
						linear5.setVisibility(View.VISIBLE);
						hsvGroupMenu.setVisibility(View.VISIBLE);
						edtCardName.setText(data.getStringExtra("AcctName"));
						edtCardNumber.setText(NOTE.hiddenNumberCreditCard(data.getStringExtra("CustomerAcct")));
						backupCardNumber = data.getStringExtra("CustomerAcct");
						bkCardNumber = data.getStringExtra("CustomerAcct");
						edtCVV.setText(data.getStringExtra("CVV"));
						edtCardStreet.setText(data.getStringExtra("Card_Street"));
						edtCardExpiration.setText(data.getStringExtra("Card_ExpDt"));
						edtCardZip.setText(data.getStringExtra("Card_zip"));
					}
					paymentHistory.setPOReqAccount(0);
					MyApp app = (MyApp) getApplicationContext();
					if (app.getProfile() != null) {
						if (app.getProfile().getArrPaymentHistory().size() > 0) {
							if (Position != -1) {
								if (app.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size() > 0) {
									paymentHistory.setPOReqAccount(app.getProfile().getArrPaymentHistory().get(Position)
											.getPOReqAccount());
									paymentHistory.setAccountGroupList(app.getProfile().getArrPaymentHistory()
											.get(Position).getAccountGroupList());
									// Groups are sorted by name for the dropdown. Threshold 0 lets
									// the list open before anything is typed.
									Collections.sort(paymentHistory.getAccountGroupList(),
											new Comparator<AccountGroupList>() {
												@Override
												public int compare(final AccountGroupList object1,
														final AccountGroupList object2) {
													return object1.getAccountGroup().compareTo(object2.getAccountGroup());
												}

											});
									ArrayAdapter<AccountGroupList> a = new ArrayAdapter<AccountGroupList>(
											BS_5_Payment_Main.this, R.layout.item_drop_down_list,
											paymentHistory.getAccountGroupList());
									edtAccountGroup.setThreshold(0);
									edtAccountGroup.setAdapter(a);
									// tvError being visible is what Next and Set Default later
									// read as "an account group is required". It is shown only
									// when the first group's Mandatory is non-zero.
									if (paymentHistory.getAccountGroupList().size() > 0) {
										if (paymentHistory.getAccountGroupList().get(0).getMandatory() == 0)
											tvError.setVisibility(View.INVISIBLE);
										else
											tvError.setVisibility(View.VISIBLE);
									} else
										tvError.setVisibility(View.VISIBLE);
								} else {
									tvError.setVisibility(View.INVISIBLE);
									edtAccountGroup.setAdapter(null);
								}
							} else {
								tvError.setVisibility(View.INVISIBLE);
								edtAccountGroup.setAdapter(null);
							}
						} else {
							tvError.setVisibility(View.INVISIBLE);
							edtAccountGroup.setAdapter(null);
						}
					} else {
						tvError.setVisibility(View.INVISIBLE);
						edtAccountGroup.setAdapter(null);
					}
					// The picked entry is an existing one; typing a different card number sets
					// this back to true.
					isNew = false;
				} else {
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
					if (rdoAmericanExpress.getVisibility() == View.VISIBLE) {
						rdoAmericanExpress.setChecked(true);
						tvTitle.setText("American Express Information");
					} else if (rdoMasterCard.getVisibility() == View.VISIBLE) {
						rdoMasterCard.setChecked(true);
						tvTitle.setText("Master Card Information");
					} else if (rdoVisa.getVisibility() == View.VISIBLE) {
						tvTitle.setText("Visa Information");
						rdoVisa.setChecked(true);
					} else if (rdoDiscover.getVisibility() == View.VISIBLE) {
						rdoDiscover.setChecked(true);
						tvTitle.setText("Discover Information");
					} else if (rdoDinersClub.getVisibility() == View.VISIBLE) {
						rdoDinersClub.setChecked(true);
						tvTitle.setText("Diners Club Information");
					} else if (rdoCash.getVisibility() == View.VISIBLE) {
						rdoCash.setChecked(true);
						tvTitle.setText("Cash Information");
					} else if (rdoBonus.getVisibility() == View.VISIBLE) {
						rdoBonus.setChecked(true);
						tvTitle.setText("Bonus Information");
						tvBonus.setVisibility(View.VISIBLE);
					} else if (rdoJCB.getVisibility() == View.VISIBLE) {
						rdoJCB.setChecked(true);
						tvTitle.setText("JCB Information");
					}
				}
			}
			if (FromPaymentSelection)
				btnPaymentHistory.setVisibility(View.GONE);
			else
				btnPaymentHistory.setVisibility(View.VISIBLE);

		} else if (resultCode == RESULT_CANCELED) {
			Load_Data();
			new TaskProcess().execute(GET_ZONE_RATES);
		} else if (resultCode == 1) {
			setResult(1);
			finish();
		}

		requiredCustomerPO();
		tvTitle.requestFocus();

	}

	private void getComponent() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("");
		Button btnTop1 = (Button) findViewById(R.id.btn_top_1), btnTop2 = (Button) findViewById(R.id.btn_top_2);
		btnTop1.setVisibility(View.GONE);
		btnTop2.setVisibility(View.GONE);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		btnSetDefault = (Button) findViewById(R.id.btnSetDefault);
		btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);

		tvBonus = (TextView) findViewById(R.id.tvBonus);
		tvBonus.setVisibility(View.GONE);
		tvRequired = (TextView) findViewById(R.id.tvRequired);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnSetDefault, btnPaymentHistory);

		edtCardName = (EditText) findViewById(R.id.edtCardName);
		edtCardNumber = (EditText) findViewById(R.id.edtCardNumber);
		edtCardExpiration = (EditText) findViewById(R.id.edtCardExpiration);
		edtCVV = (EditText) findViewById(R.id.edtCVV);
		edtCardStreet = (EditText) findViewById(R.id.edtCardStreet);
		edtCardZip = (EditText) findViewById(R.id.edtCardZip);
		edtCustomerPO = (EditText) findViewById(R.id.edtCustomerPO);

		edtAccountName = (EditText) findViewById(R.id.edtAccountName);
		edtAccountCustomer = (EditText) findViewById(R.id.edtAccountCustomer);
		edtAccountGroup = (AutoCompleteTextView) findViewById(R.id.edtAccountGroup);
		tvError = (TextView) findViewById(R.id.tvError);
		hsvGroupMenu = (HorizontalScrollView) findViewById(R.id.hsvGroupMenu);

		rdoAmericanExpress = (RadioButton) findViewById(R.id.rdoAmericanExpress);
		rdoMasterCard = (RadioButton) findViewById(R.id.rdoMasterCard);
		rdoDiscover = (RadioButton) findViewById(R.id.rdoDiscover);
		rdoVisa = (RadioButton) findViewById(R.id.rdoVisa);
		rdoDinersClub = (RadioButton) findViewById(R.id.rdoDinersClub);
		rdoCash = (RadioButton) findViewById(R.id.rdoCash);
		rdoJCB = (RadioButton) findViewById(R.id.rdoJCB);
		rdoBonus = (RadioButton) findViewById(R.id.rdoBonus);

		linear3 = (RelativeLayout) findViewById(R.id.linear3);
		linear5 = (LinearLayout) findViewById(R.id.linear5);

		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnSetDefault.setOnClickListener(this);
		btnPaymentHistory.setOnClickListener(this);

		View.OnTouchListener onTouch = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The first user touch clears the pay type and method passed in from history,
					// so from then on the checked radio decides them.
					if (isFirstLoad) {
						payTypeFromPaymentHistory = "";
						payMetholFromPaymentHistory = "";
					}
					isFirstLoad = false;
					linear3.setVisibility(View.GONE);
					linear5.setVisibility(View.VISIBLE);
					tvBonus.setVisibility(View.GONE);
					linear5.requestFocus();
					btnSetDefault.setVisibility(View.VISIBLE);
					if (v == rdoAmericanExpress) {
						tvTitle.setText("American Express Information");
					} else if (v == rdoMasterCard) {
						tvTitle.setText("Master Card Information");
					} else if (v == rdoJCB) {
						tvTitle.setText("JCB Information");
					} else if (v == rdoDiscover) {
						tvTitle.setText("Discover Information");
					} else if (v == rdoDinersClub) {
						tvTitle.setText("Diners Club Information");
					} else if (v == rdoVisa) {
						tvTitle.setText("Visa Information");
					} else if (v == rdoBonus) {
						payTypeFromPaymentHistory = "";
						NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
						tvTitle.setText("Bonus Information");
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
						btnSetDefault.setVisibility(View.GONE);
						tvBonus.setVisibility(View.VISIBLE);
					} else if (v == rdoCash) {
						payTypeFromPaymentHistory = "";
						NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
						tvTitle.setText("Cash Information");
						linear3.setVisibility(View.INVISIBLE);
						linear5.setVisibility(View.GONE);
						btnSetDefault.setVisibility(View.GONE);
					}
					((RadioButton) v).setChecked(true);
				}
				// Returning false lets the radio still handle the touch normally.
				return false;
			}
		};
		rdoAmericanExpress.setOnTouchListener(onTouch);
		rdoMasterCard.setOnTouchListener(onTouch);
		rdoDiscover.setOnTouchListener(onTouch);
		rdoDinersClub.setOnTouchListener(onTouch);
		rdoJCB.setOnTouchListener(onTouch);
		rdoVisa.setOnTouchListener(onTouch);
		rdoCash.setOnTouchListener(onTouch);
		rdoBonus.setOnTouchListener(onTouch);
		edtCardNumber.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus swaps the masked display for the real number. Losing focus keeps
				// the typed value only if it has no "XXX" in it, then shows the masked form again.
				if (hasFocus) {
					edtCardNumber.setText(backupCardNumber);
				} else {
					if (edtCardNumber.getText().toString().indexOf("XXX") == -1)
						backupCardNumber = edtCardNumber.getText().toString();
					edtCardNumber.setText(NOTE.hiddenNumberCreditCard(edtCardNumber.getText().toString()));
				}
			}
		});
		edtCardNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Runs after every edit, including the masked text written on focus loss. Text
			// containing "X" is taken as the masked display and ignored, so backupCardNumber keeps
			// the real digits; any other text that differs becomes the new number and marks the
			// payment as new.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().indexOf("X") == -1) {
					if (!backupCardNumber.equals(s.toString())) {
						backupCardNumber = s.toString();
						isNew = true;
					}
				}
			}
		});

		edtCardName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		edtAccountGroup.setOnClickListener(this);
		edtAccountGroup.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				requiredCustomerPO();
			}
		});

	}

	@Override
	public void onBackPressed() {
		payTypeFromPaymentHistory = "";
		// isBusy_1 blocks a second launch until onActivityResult clears it. When the screen was
		// reached from the picker, Back reopens the picker instead of closing.
		if (!isBusy_1) {
			isBusy_1 = true;
			if (FromPaymentSelection) {
				FromPaymentSelection = false;
				Intent intent = new Intent();
				intent.putExtra("isNoPaymentDefault", isNoPaymentDefault);
				intent.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);
				startActivityForResult(intent, MOVE_PAYMENT_HISTORY);
			} else
				finish();
		}
	}

	/**
	 * Stores a card payment in the reservation and closes with RESULT_OK. The stored number is
	 * backupCardNumber, the unmasked value.
	 */
	private void SaveData() {
		paymentHistory = new PaymentHistory();
		paymentHistory.setAcctName(edtCardName.getText().toString());
		paymentHistory.setCustomerAcct(backupCardNumber);
		paymentHistory.setCard_Street(edtCardStreet.getText().toString());
		paymentHistory.setPayType(payType);
		paymentHistory.setPayMethod(payMethod);
		paymentHistory.setCard_ExpDt(edtCardExpiration.getText().toString());
		paymentHistory.setCard_zip(edtCardZip.getText().toString());
		paymentHistory.setCVV(edtCVV.getText().toString());

		MyApp app = (MyApp) getApplicationContext();

		app.getReservation_BS().setPaymentHistory(paymentHistory);
		app.getReservation_BS().setPayment_isNew(isNew);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		linear5.requestFocus();
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {

			MyApp app = (MyApp) getApplicationContext();
			LoginP loginP = app.getLoginP();
			// tvRequired being visible is set by requiredCustomerPO. When it shows, an empty
			// trimmed PO blocks Next.
			if (tvRequired.getVisibility() == View.VISIBLE) {
				if (edtCustomerPO.getText().toString().trim().equals("")) {
					HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "PO is required!", "OK");
					return;
				}
			}
			// With PO matching on, the trimmed PO must equal the configured text, ignoring case.
			if (loginP.getPOMatchRequired() == 1) {
				if (!loginP.getPOMatchRequiredText().equalsIgnoreCase(edtCustomerPO.getText().toString().trim())) {
					HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "You entered an invalid PO!", "OK");
					return;
				}
			}

			app.getReservation_BS().setCustomerPO(edtCustomerPO.getText().toString().trim());
			payMethod = payMetholFromPaymentHistory;
			// The checked radio wins. The method passed in from history is used only when no radio
			// is checked.
			payMethod = rdoAmericanExpress.isChecked() ? "1" : 
						rdoMasterCard.isChecked() ? "2" : 
						rdoVisa.isChecked() ? "3" : 
						rdoDiscover.isChecked() ? "6" : 
						rdoDinersClub.isChecked() ? "10" : 
						rdoBonus.isChecked() ? "9" : 
						rdoJCB.isChecked() ? "12" : 
							rdoCash.isChecked() ? "5" : payMetholFromPaymentHistory;
			payType = "";
			// payType keeps the raw value; cardType is the display name used for validation
			String cardType;
			// Pay types from history may be abbreviations. They are mapped to the display names
			// passed to ValidatePaymentInfo, and unknown values pass through unchanged. payType
			// itself keeps the raw value.
			if (payTypeFromPaymentHistory == null || payTypeFromPaymentHistory.equals("")) {
				payType = rdoAmericanExpress.isChecked() ? "American Express" : rdoMasterCard.isChecked() ? "Master Card"
						: rdoVisa.isChecked() ? "Visa" : rdoDiscover.isChecked() ? "Discover" : rdoDinersClub.isChecked() ? "Diners Club" : rdoBonus.isChecked() ? "Bonus" : rdoJCB.isChecked() ? "JCB" : rdoCash.isChecked() ? "Cash" : "";
				cardType = payType;
			} else{
				payType = payTypeFromPaymentHistory;
				cardType = payType;
				if(cardType.equalsIgnoreCase("AMEX"))
					cardType = "American Express";
				else if(cardType.equalsIgnoreCase("M/C"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("MC"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("Mastercard"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("VISA"))
					cardType = "Visa";
				else if(cardType.equalsIgnoreCase("JCB"))
					cardType = "JCB";
				else if(cardType.equalsIgnoreCase("Diners"))
					cardType = "Diners Club";
				else if(cardType.equalsIgnoreCase("Others"))
					cardType = "Others";
				else if(cardType.equalsIgnoreCase("DISC"))
					cardType = "Discover";
			}
			String temp = payMethod;
			// A picked account entry forces method "4", whatever radio is checked.
			if (payMethodResult.equals("4")) {
				temp = "4";
				payMethod = "4";
			}
			Log.e("Paymethod3", temp);
			
			// When isCheckChangePayment is false, the restriction check is skipped but the same
			// save paths run.
			if(isCheckChangePayment()){
				if (NOTE.checkPaymethodRestriction(this, temp)) {
					if (temp.equals("4")) {
						if (edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != View.INVISIBLE)
							NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please select an account group!", "OK");
						else {
							paymentHistory = new PaymentHistory();
							paymentHistory.setPayType("Account");
							paymentHistory.setPayMethod("4");
							paymentHistory.setAcctName(edtAccountName.getText().toString());
							paymentHistory.setCustomerAcct(edtAccountCustomer.getText().toString());
							paymentHistory.setAccountGroup(edtAccountGroup.getText().toString());

							app.getReservation_BS().setPaymentHistory(paymentHistory);
				    		app.setShowWarningCreditCard(true);

							setResult(RESULT_OK);
							finish();
						}
					} else if (temp.equals("5") || temp.equals("7") || temp.equals("9") || temp.equals("13")) {
						paymentHistory = new PaymentHistory();
						paymentHistory.setPayType(payType);
						paymentHistory.setPayMethod(temp);
						app.getReservation_BS().setPaymentHistory(paymentHistory);
						app.setShowWarningCreditCard(true);
						setResult(RESULT_OK);
						finish();
					} else {
						// The character at index 7 of the features option being "1" makes CVV
						// mandatory. The string must be at least 8 characters long here.
						if(app.getLoginP().getiLivery_FeaturesOption().substring(7,8).equals("1")
								&& edtCVV.getText().toString().length() == 0){
				    		HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "CVV could not be blank!", "OK");
				    		return;
						}
						
						// The character at index 6 being "1" makes street and zip mandatory.
						if(app.getLoginP().getiLivery_FeaturesOption().substring(6,7).equals("1")){
							if(edtCardStreet.getText().toString().length() == 0){
								HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "Card billing street address could not be blank!", "OK");
								return;
							}
							if(edtCardZip.getText().toString().length() == 0){
								HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "Zip/Postal code could not be blank!", "OK");
								return;
							}
						}
						
						if (NOTE.ValidatePaymentInfo(this, edtCardName.getText().toString(), backupCardNumber,
								edtCardExpiration.getText().toString(), cardType, edtCVV.getText().toString())) {
							String msg = app.getLoginP().getMessageWarningCreditCard().trim();
							// The warning is shown while the flag is set and the message is
							// non-empty. Only the right button clears the flag and saves; the left
							// button closes the dialog without saving. The account and non-card
							// paths set the flag back to true.
							if (!msg.equals("") && app.isShowWarningCreditCard()) {
								HELP.MsgBox_Chuan(BS_5_Payment_Main.this, Gravity.CENTER, "", Gravity.CENTER, msg, "", "OK",
										new OnEventDialogInterface() {

											@Override
											public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {

												OnClickListener clickListener = new OnClickListener() {

													@Override
													public void onClick(View v) {
														if (v == btnRight) {
															MyApp app = (MyApp) getApplicationContext();
												    		app.setShowWarningCreditCard(false);
															SaveData();
														}
														dialog.cancel();
													}
												};
												btnLeft.setOnClickListener(clickListener);
												btnRight.setOnClickListener(clickListener);
											}
										});
							} else {
								SaveData();
							}

						}
					}
				}
			} else {
				Log.e("Paymethodqqqq", payMethod);
				if (temp.equals("4")) {
					if (edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != View.INVISIBLE)
						NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please select an account group!", "OK");
					else {
						paymentHistory = new PaymentHistory();
						paymentHistory.setPayType("Account");
						paymentHistory.setPayMethod("4");
						paymentHistory.setAcctName(edtAccountName.getText().toString());
						paymentHistory.setCustomerAcct(edtAccountCustomer.getText().toString());
						paymentHistory.setAccountGroup(edtAccountGroup.getText().toString());

						app.getReservation_BS().setPaymentHistory(paymentHistory);
			    		app.setShowWarningCreditCard(true);

						setResult(RESULT_OK);
						finish();
					}
				} else if (temp.equals("5") || temp.equals("7") || temp.equals("9") || temp.equals("13")) {
					paymentHistory = new PaymentHistory();
					paymentHistory.setPayType(payType);
					paymentHistory.setPayMethod(temp);
					app.getReservation_BS().setPaymentHistory(paymentHistory);
					app.setShowWarningCreditCard(true);
					setResult(RESULT_OK);
					finish();
				} else {
					if(app.getLoginP().getiLivery_FeaturesOption().substring(7,8).equals("1")
							&& edtCVV.getText().toString().length() == 0){
			    		HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "CVV could not be blank!", "OK");
			    		return;
					}
					
					if(app.getLoginP().getiLivery_FeaturesOption().substring(6,7).equals("1")){
						if(edtCardStreet.getText().toString().length() == 0){
							HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "Card billing street address could not be blank!", "OK");
							return;
						}
						if(edtCardZip.getText().toString().length() == 0){
							HELP.MsgBox_Simple(BS_5_Payment_Main.this, "", "Zip/Postal code could not be blank!", "OK");
							return;
						}
					}
					
					if (NOTE.ValidatePaymentInfo(this, edtCardName.getText().toString(), backupCardNumber,
							edtCardExpiration.getText().toString(), cardType, edtCVV.getText().toString())) {
						String msg = app.getLoginP().getMessageWarningCreditCard().trim();
						if (!msg.equals("") && app.isShowWarningCreditCard()) {
							HELP.MsgBox_Chuan(BS_5_Payment_Main.this, Gravity.CENTER, "", Gravity.CENTER, msg, "", "OK",
									new OnEventDialogInterface() {

										@Override
										public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {

											OnClickListener clickListener = new OnClickListener() {

												@Override
												public void onClick(View v) {
													if (v == btnRight) {
														MyApp app = (MyApp) getApplicationContext();
											    		app.setShowWarningCreditCard(false);
														SaveData();
													}
													dialog.cancel();
												}
											};
											btnLeft.setOnClickListener(clickListener);
											btnRight.setOnClickListener(clickListener);
										}
									});
						} else {
							SaveData();
						}

					}
				}
			}
		} else if (v == btnSummary_) {
			MyApp app = (MyApp) getApplicationContext();
			app.setHavePayment(true);
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(BS_5_Payment_Main.this, BookType);
		} else if (v == btnPaymentHistory) {
			if (!isBusy_1) {
				isBusy_1 = true;
				Intent pay = new Intent();
				pay.setClass(BS_5_Payment_Main.this, BS_5_Payment_Type.class);
				startActivityForResult(pay, MOVE_PAYMENT_HISTORY);
			}
		} else if (v == btnSetDefault) {
			MyApp app = (MyApp) getApplicationContext();
			// If no radio is checked, the method falls to "4" (account). Methods 5, 7 and 13 have
			// no save branch below, so nothing is sent for them.
			String paymethod = paymentHistory.equals("13") ? "13" : paymentHistory.equals("7") ? "7"
					: rdoAmericanExpress.isChecked() ? "1" : rdoMasterCard.isChecked() ? "2" : rdoVisa.isChecked() ? "3"
							: rdoDiscover.isChecked() ? "6" : rdoDinersClub.isChecked() ? "10" : rdoBonus.isChecked() ? "9" : rdoJCB.isChecked() ? "12" : rdoCash.isChecked() ? "5" : "4";

			// temp keeps the raw value sent to the server; cardType is the display name used for validation
			String temp = "";
			String cardType;
			if (payTypeFromPaymentHistory == null || payTypeFromPaymentHistory.equals("")) {
				temp = rdoAmericanExpress.isChecked() ? "American Express" : rdoMasterCard.isChecked() ? "Master Card"
						: rdoJCB.isChecked() ? "JCB" : rdoVisa.isChecked() ? "Visa" : rdoDiscover.isChecked() ? "Discover" : rdoDinersClub.isChecked() ? "Diners Club" : rdoBonus.isChecked() ? "Bonus" : rdoCash.isChecked() ? "Cash" : "Account";
				cardType = temp;
			} else{
				temp = payTypeFromPaymentHistory;
				cardType = temp;
				if(cardType.equalsIgnoreCase("AMEX"))
					cardType = "American Express";
				else if(cardType.equalsIgnoreCase("M/C"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("MC"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("Mastercard"))
					cardType = "Master Card";
				else if(cardType.equalsIgnoreCase("VISA"))
					cardType = "Visa";
				else if(cardType.equalsIgnoreCase("JCB"))
					cardType = "JCB";
				else if(cardType.equalsIgnoreCase("Diners"))
					cardType = "Diners Club";
				else if(cardType.equalsIgnoreCase("DISC"))
					cardType = "Discover";
			}

			String checkedMethod = paymethod;
			if (payMethodResult.equals("4"))
				checkedMethod = "4";

			if (NOTE.checkPaymethodRestriction(this, checkedMethod)) {
				// An account default needs a group when one is required, and a non-blank name and
				// customer account.
				if (checkedMethod.equals("4")) {
					if (edtAccountGroup.getText().toString().equals("") && tvError.getVisibility() != View.INVISIBLE) {
						NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please select an account group!", "OK");
						return;
					} else {
						if (edtAccountName.getText().toString().trim().equals("") || edtAccountCustomer.getText().toString().trim().equals("")){
							NOTE.creatMsgBox(BS_5_Payment_Main.this, "", "Please input the Account information!", "OK");
							return;
						}
							
					}

					// sData is 13 fields, each ending in "[!]", in a fixed order. The account
					// entry keeps empty slots for CVV, expiration, street and zip so the later
					// fields stay in the same positions as in the card entry.
					sData = app.getDefaultSetting().getAsPassenger() + "[!]";
					sData += app.getDefaultSetting().getVehicleType() + "[!]";
					sData += "4" + "[!]";
					sData += edtAccountName.getText() + "[!]";
					sData += edtAccountCustomer.getText() + "[!]";
					sData += "[!]"; // CVV
					sData += "Account" + "[!]"; // Card type
					sData += "[!]"; // Card expiration
					sData += "[!]"; // Card street
					sData += "[!]"; // Card ZIP
					sData += app.getDefaultSetting().getRouteId() + "[!]";
					sData += app.getDefaultSetting().getRouteName() + "[!]";
					sData += app.getDefaultSetting().getGroup() + "[!]";

					new TaskProcess().execute(SAVE_DEFAULT_EN);
				} else if (!paymethod.equals("5") && !paymethod.equals("7") && !paymethod.equals("13")) {
					if (NOTE.ValidatePaymentInfo(this, edtCardName.getText().toString(), backupCardNumber, edtCardExpiration.getText()
							.toString(), cardType, edtCVV.getText().toString())) {
						// Same 13-field layout as the account entry. The card number comes from
						// backupCardNumber, not the masked text field, and temp holds the raw pay
						// type rather than the normalized cardType.
						sData = app.getDefaultSetting().getAsPassenger() + "[!]";
						sData += app.getDefaultSetting().getVehicleType() + "[!]";
						sData += paymethod + "[!]";
						sData += edtCardName.getText() + "[!]";
						sData += backupCardNumber + "[!]";
						sData += edtCVV.getText() + "[!]";
						sData += temp + "[!]";
						sData += edtCardExpiration.getText().toString() + "[!]";
						sData += edtCardStreet.getText().toString() + "[!]";
						sData += edtCardZip.getText().toString() + "[!]";
						sData += app.getDefaultSetting().getRouteId() + "[!]";
						sData += app.getDefaultSetting().getRouteName() + "[!]";
						sData += app.getDefaultSetting().getGroup() + "[!]";
						// The group text is cleared before a card default is sent.
						edtAccountGroup.setText("");
						new TaskProcess().execute(SAVE_DEFAULT_EN);

					}
				}
			}

		} else if (v == edtAccountGroup) {
			edtAccountGroup.showDropDown();
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (isFirstLoad)
				payTypeFromPaymentHistory = "";
			isFirstLoad = false;
			linear3.setVisibility(View.GONE);
			linear5.setVisibility(View.VISIBLE);
			tvBonus.setVisibility(View.GONE);
			linear5.requestFocus();
			btnSetDefault.setVisibility(View.VISIBLE);
			if (buttonView == rdoAmericanExpress) {
				tvTitle.setText("American Express Information");
			} else if (buttonView == rdoMasterCard) {
				tvTitle.setText("Master Card Information");
			} else if (buttonView == rdoJCB) {
				tvTitle.setText("JCB Information");
			} else if (buttonView == rdoDiscover) {
				tvTitle.setText("Discover Information");
			} else if (buttonView == rdoDinersClub) {
				tvTitle.setText("Diners Club Information");
			} else if (buttonView == rdoVisa) {
				tvTitle.setText("Visa Information");
			} else if (buttonView == rdoBonus) {
				NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
				tvTitle.setText("Bonus Information");
				linear3.setVisibility(View.INVISIBLE);
				linear5.setVisibility(View.GONE);
				btnSetDefault.setVisibility(View.GONE);
				tvBonus.setVisibility(View.VISIBLE);
			} else if (buttonView == rdoCash) {
				NOTE.hideSoftKeyboard(BS_5_Payment_Main.this);
				tvTitle.setText("Cash Information");
				linear3.setVisibility(View.INVISIBLE);
				linear5.setVisibility(View.GONE);
				btnSetDefault.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Fills the form from paymentHistory. A method passed in from history overrides the checked
	 * radio at the end, and the PO requirement is recomputed last.
	 */
	private void Load_Data() {
		MyApp app = (MyApp) getApplicationContext();
		tvBonus.setVisibility(View.GONE);
		btnSetDefault.setVisibility(View.VISIBLE);
		Log.e("3", payMethodResult);
		if (payMethodResult.equals("13")) {
			tvTitle.setText("Others Information");
			linear3.setVisibility(View.INVISIBLE);
			linear5.setVisibility(View.GONE);
			btnSetDefault.setVisibility(View.GONE);
		} else if (payMethodResult.equals("7")) {
			tvTitle.setText("Check Information");
			linear3.setVisibility(View.INVISIBLE);
			linear5.setVisibility(View.GONE);
			btnSetDefault.setVisibility(View.GONE);
		} else {
			// A stored account entry is matched to the profile history by account name and
			// customer account. The first match gives Position, which decides whether a group list
			// is offered.
			if (paymentHistory.getPayMethod().equals("4") && !FromPaymentSelection) {
				tvTitle.setText(paymentHistory.getPayType() + " Information");
				paymentHistory.setPayType("Account");
				linear3.setVisibility(View.VISIBLE);
				linear5.setVisibility(View.GONE);
				edtAccountName.setText(paymentHistory.getAcctName());
				edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
				edtAccountGroup.setText(paymentHistory.getAccountGroup());
				Position = -1;
				for (int i = 0; i < app.getProfile().getArrPaymentHistory().size(); i++) {
					if (app.getProfile().getArrPaymentHistory().get(i).getAcctName().equals(paymentHistory.getAcctName())
							&& app.getProfile().getArrPaymentHistory().get(i).getCustomerAcct()
									.equals(paymentHistory.getCustomerAcct())) {
						Position = i;
						break;
					}
				}
				if (app.getProfile() != null) {
					if (app.getProfile().getArrPaymentHistory().size() > 0) {
						if (Position != -1) {
							if (app.getProfile().getArrPaymentHistory().get(Position).getAccountGroupList().size() > 0) {
								paymentHistory.setPOReqAccount(app.getProfile().getArrPaymentHistory().get(Position)
										.getPOReqAccount());
								paymentHistory.setAccountGroupList(app.getProfile().getArrPaymentHistory()
										.get(Position).getAccountGroupList());
								Collections.sort(paymentHistory.getAccountGroupList(),
										new Comparator<AccountGroupList>() {
											@Override
											public int compare(final AccountGroupList object1,
													final AccountGroupList object2) {
												return object1.getAccountGroup().compareTo(object2.getAccountGroup());
											}

										});
								ArrayAdapter<AccountGroupList> a = new ArrayAdapter<AccountGroupList>(
										BS_5_Payment_Main.this, R.layout.item_drop_down_list,
										paymentHistory.getAccountGroupList());
								edtAccountGroup.setThreshold(0);
								edtAccountGroup.setAdapter(a);
								if (paymentHistory.getAccountGroupList().size() > 0) {
									if (paymentHistory.getAccountGroupList().get(0).getMandatory() == 0)
										tvError.setVisibility(View.INVISIBLE);
									else
										tvError.setVisibility(View.VISIBLE);
								} else
									tvError.setVisibility(View.VISIBLE);
							} else {
								tvError.setVisibility(View.INVISIBLE);
								edtAccountGroup.setAdapter(null);
							}
						} else {
							tvError.setVisibility(View.INVISIBLE);
							edtAccountGroup.setAdapter(null);
						}
					} else {
						tvError.setVisibility(View.INVISIBLE);
						edtAccountGroup.setAdapter(null);
					}
				} else {
					tvError.setVisibility(View.INVISIBLE);
					edtAccountGroup.setAdapter(null);
				}
				hsvGroupMenu.setVisibility(View.INVISIBLE);

			} else {
				paymentHistory.setPOReqAccount(0);
				// Cash, check, bonus and others stored earlier show no card or account panel, and
				// all entry fields are cleared.
				if ((paymentHistory.getPayMethod().equals("5") || paymentHistory.getPayMethod().equals("7")
						|| paymentHistory.getPayMethod().equals("9") || paymentHistory.getPayMethod().equals("13"))
						&& !FromPaymentSelection) {
					tvTitle.setText(paymentHistory.getPayType() + " Information");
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
				} else {
					hsvGroupMenu.setVisibility(View.VISIBLE);
					linear3.setVisibility(View.GONE);
					linear5.setVisibility(View.VISIBLE);
					edtCardName.setText(paymentHistory.getAcctName());
					backupCardNumber = paymentHistory.getCustomerAcct();
					bkCardNumber = paymentHistory.getCustomerAcct();
					edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory.getCustomerAcct()));
					edtCardStreet.setText(paymentHistory.getCard_Street());
					edtCVV.setText(paymentHistory.getCVV());
					edtCardExpiration.setText(paymentHistory.getCard_ExpDt());
					edtCardZip.setText(paymentHistory.getCard_zip());
				}
				if (paymentHistory.getPayMethod().equals("1")) {
					rdoAmericanExpress.setChecked(true);
					tvTitle.setText("American Express Information");
				} else if (paymentHistory.getPayMethod().equals("2")) {
					rdoMasterCard.setChecked(true);
					tvTitle.setText("Master Card Information");
				} else if (paymentHistory.getPayMethod().equals("3")) {
					rdoVisa.setChecked(true);
					tvTitle.setText("Visa Information");
				} else if (paymentHistory.getPayMethod().equals("6")) {
					rdoDiscover.setChecked(true);
					tvTitle.setText("Discover Information");
				} else if (paymentHistory.getPayMethod().equals("10")) {
					rdoDinersClub.setChecked(true);
					tvTitle.setText("Diners Club Information");
				} else if (paymentHistory.getPayMethod().equals("5")) {
					rdoCash.setChecked(true);
					tvTitle.setText("Cash Information");
				} else if (paymentHistory.getPayMethod().equals("12")) {
					rdoJCB.setChecked(true);
					tvTitle.setText("JCB Information");
				} else if (paymentHistory.getPayMethod().equals("9")) {
					rdoBonus.setChecked(true);
					tvTitle.setText("Bonus Information");
					tvBonus.setVisibility(View.VISIBLE);
				} else if (paymentHistory.getPayMethod().equals("13")) {
					tvTitle.setText("Others Information");
					hsvGroupMenu.setVisibility(View.GONE);
				} else if (paymentHistory.getPayMethod().equals("7")) {
					tvTitle.setText("Check Information");
				}

			}
		}
		// After returning from the picker, the history button is hidden because the picker is
		// reached with Back.
		if (FromPaymentSelection) {
			btnPaymentHistory.setVisibility(View.GONE);
			hsvGroupMenu.setVisibility(View.VISIBLE);
		} else
			btnPaymentHistory.setVisibility(View.VISIBLE);

		if (payMetholFromPaymentHistory != null && !payMetholFromPaymentHistory.equals("")) {
			if (payMetholFromPaymentHistory.equalsIgnoreCase("1")) {
				rdoAmericanExpress.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("2")) {
				rdoMasterCard.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("3")) {
				rdoVisa.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("6")) {
				rdoDiscover.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("10")) {
				rdoDinersClub.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("5")) {
				rdoCash.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("12")) {
				rdoJCB.setChecked(true);
			} else if (payMetholFromPaymentHistory.equalsIgnoreCase("9")) {
				rdoBonus.setChecked(true);
			}
			tvTitle.setText(payTypeFromPaymentHistory + " Information");
		}
		requiredCustomerPO();
	}

	/**
	 * A PO is required if the company flag is 1, or the account flag is 1, or the typed group
	 * matches a listed group by exact name whose PORequired is 1.
	 */
	private void requiredCustomerPO() {
		MyApp app = (MyApp) getApplicationContext();
		if (app.getLoginP().getPORequiredCompany() == 1) {
			tvRequired.setVisibility(View.VISIBLE);

		} else if (paymentHistory.getPOReqAccount() == 1) {
			tvRequired.setVisibility(View.VISIBLE);

		} else {
			if (!edtAccountGroup.getText().toString().equals("")) {
				tvRequired.setVisibility(View.INVISIBLE);
				for (AccountGroupList accountgroup : paymentHistory.getAccountGroupList()) {
					if (edtAccountGroup.getText().toString().equals(accountgroup.getAccountGroup())) {
						if (accountgroup.getPORequired() == 1) {
							tvRequired.setVisibility(View.VISIBLE);
						}

					}

				}
			} else
				tvRequired.setVisibility(View.INVISIBLE);
		}

	}
	
	/**
	 * Returns false only when the card number is unchanged since loading, the mapped type equals
	 * A4_trip_list.PaymentTypeBackup, and BookType is 7. Codes 9, 10 and any unlisted code map to
	 * "".
	 */
	private boolean isCheckChangePayment(){
		String paymentType = "";
		paymentType = payMethod.equals("1") ? "American Express" : 
			payMethod.equals("2") ? "Master Card" : 
				payMethod.equals("3") ? "Visa" : 
					payMethod.equals("12") ? "JCB" : 
						payMethod.equals("4") ? "Billing Account" : 
							payMethod.equals("5") ? "Cash" : 
								payMethod.equals("7") ? "Check" : 
									payMethod.equals("13") ? "Others" : 
										payMethod.equals("6") ? "Discover" :
											"";
		if (bkCardNumber.equals(backupCardNumber) && A4_trip_list.PaymentTypeBackup.equals(paymentType) && BookType == 7)
			return false;
		return true;
	}

	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Without a network the task is cancelled. onPostExecute is then skipped, and
			// onCancelled dismisses the progress bar shown just below.
			if (!NOTE.isNetworkAvailable(BS_5_Payment_Main.this)) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_5_Payment_Main.this, android.R.style.Theme_Translucent_NoTitleBar);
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
		protected String doInBackground(Integer... work) {
			MyApp app = (MyApp) getApplicationContext();
			String uiud = app.getsUIUD();
			String userID = app.getsUserID();
			String url = app.getURL(BS_5_Payment_Main.this);
			String customerID = app.getsCustomerID();
			String encrypt = "";
			HashMap rawParameters = new HashMap();
			String METHOD_NAME = "";
			if (work[0] == LOAD_PROFILE) {
				rawParameters.put("sCustomerID", customerID);
				rawParameters.put("sUIUD", uiud);
				rawParameters.put("sUserID", userID);
				METHOD_NAME = "getCustomerProfileOnPhone";
			} else if (work[0] == LOAD_PROFILE_EN) {
				// The fields are joined with "[[ENCRYPT]]" in the order customer, uiud, user, each
				// followed by the separator. The order must match what the EN service expects.
				encrypt = customerID + "[[ENCRYPT]]" + uiud + "[[ENCRYPT]]" + userID + "[[ENCRYPT]]";
				rawParameters.put("TokenizedParams", "102_" + NOTE.encryptEN(encrypt));
				METHOD_NAME = "getCustomerProfileOnPhoneEN";
			} else if (work[0] == SAVE_DEFAULT) {
				rawParameters.put("sUIUD", uiud);
				rawParameters.put("sUserID", userID);
				rawParameters.put("sRequestType", "SAVEDEFAULT");
				rawParameters.put("sCustomerID", customerID);
				rawParameters.put("sData", NOTE.encrypt(sData, app.getLoginP().isEncryptData()));
				METHOD_NAME = "processCustomerProfile";
			} else if (work[0] == SAVE_DEFAULT_EN) {
				// This order differs from the profile call: uiud, user, request type, customer,
				// then the encrypted sData.
				encrypt = uiud + "[[ENCRYPT]]" + userID + "[[ENCRYPT]]" + "SAVEDEFAULT" + "[[ENCRYPT]]" + customerID + "[[ENCRYPT]]"
						+ NOTE.encrypt(sData, app.getLoginP().isEncryptData()) + "[[ENCRYPT]]";
				rawParameters.put("TokenizedParams", "102_" + NOTE.encryptEN(encrypt));
				METHOD_NAME = "processCustomerProfileEN";
			} else if (work[0] == GET_ZONE_RATES) {
				rawParameters.put("sUIUD", uiud);
				rawParameters.put("sUserID", userID);
				String ParamsData = HELP.dataZoneRates(BS_5_Payment_Main.this);
				rawParameters.put("sDataParam", ParamsData);
				METHOD_NAME = "processGetZoneRates";
			}
			String rawData = work[0] + "\ufffd" + Connect.WebService(url, METHOD_NAME, rawParameters);
			return rawData;
		}

		@Override
		protected void onPostExecute(String data) {
			if (ProgressBar.isShowing())
				ProgressBar.dismiss();
			String[] sRaws = data.split("\ufffd");
			String result = "";
			double fareAmount = 0;
			int i = 0;
			// Nothing is done when the reply after the separator is missing or empty, so a failed
			// call leaves the screen as it is.
			if (sRaws.length > i + 1 && !sRaws[i + 1].equals("")) {
				if (sRaws[i].equals(LOAD_PROFILE + "")) {
					MyApp app = (MyApp) getApplicationContext();
					app.setProfile(Parse.Profile(sRaws[i + 1]));
					Load_Data();
					new TaskProcess().execute(GET_ZONE_RATES);
				}
				if (sRaws[i].equals(LOAD_PROFILE_EN + "")) {
					MyApp app = (MyApp) getApplicationContext();
					app.setProfile(Parse.Profile(sRaws[i + 1]));
					Load_Data();
					new TaskProcess().execute(GET_ZONE_RATES);
				} else if (sRaws[i].equals(SAVE_DEFAULT + "")) {
					result = Parse.DefaultPayment(sRaws[i + 1]);
					MyApp app = (MyApp) getApplicationContext();
					// The sData just sent is kept locally as the default booking setting, and the
					// stored account group is cleared.
					app.getLoginP().setDefaultWebBookingSetting(sData);
					app.setAccountGroup("");
					Toast.makeText(BS_5_Payment_Main.this, result, Toast.LENGTH_LONG).show();
				} else if (sRaws[i].equals(SAVE_DEFAULT_EN + "")) {
					result = Parse.DefaultPayment(sRaws[i + 1]);
					MyApp app = (MyApp) getApplicationContext();
					app.getLoginP().setDefaultWebBookingSetting(sData);
					app.setAccountGroup("");
					Toast.makeText(BS_5_Payment_Main.this, result, Toast.LENGTH_LONG).show();
				} else if (sRaws[i].equals(GET_ZONE_RATES + "")) {
					result = Parse.ZoneRates(sRaws[i + 1]);
					// Only a result with exactly one "$" gives a fare. "x$45.50" gives 45.5, while
					// "x$4$5" or text that will not parse gives 0.
					String[] temp = result.split("\\$");
					if (temp.length == 2) {
						try {
							fareAmount = Double.valueOf(temp[1]);
						} catch (Exception e) {
							fareAmount = 0;
						}
					} else
						fareAmount = 0;

					final MyApp app = (MyApp) getApplicationContext();
					// Remaining bonus is the bonus amount minus the used amount. With 100 and 30,
					// 70 remains, and against a fare of 45.5 the Bonus option is shown only if
					// ShowBonus is "2".
					double usedBonus = app.getLoginP().getBonusAmount() - app.getLoginP().getBonusUsedAmount();
					if (usedBonus > 0 && usedBonus > fareAmount && app.getLoginP().getShowBonus().equals("2")) {
						rdoBonus.setVisibility(View.VISIBLE);
						tvBonus.setText("Bonus Amount: $" + usedBonus);
					} else {
						rdoBonus.setVisibility(View.GONE);
						tvBonus.setVisibility(View.GONE);
					}

				}
			}
		}
	}
}
