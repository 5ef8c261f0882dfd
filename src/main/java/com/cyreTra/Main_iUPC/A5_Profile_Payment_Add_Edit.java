/*
 * Lets the user add a card payment method to their profile or edit a stored one, saves it through
 * a web service, and then reloads the profile. onCreate reads the intent and the stored entry,
 * hides the card types that the login's restriction string excludes, and then fills the form. Next
 * validates the fields, builds the "[!]"-separated sData payload and runs TaskProcess. Each
 * response comes back tagged with its task id, and a successful save starts a profile reload that
 * stores the profile in MyApp and finishes with RESULT_OK. When the card number field is unfocused
 * it shows NOTE's masked form, while backupCardNumber keeps the digits that are validated and
 * sent.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Date;
import java.util.HashMap;

/**
 * Single screen used for both adding and editing; isEdit and Position, read from the launching
 * intent, decide the mode and which stored entry is shown.
 */
public class A5_Profile_Payment_Add_Edit extends A0_Activity_Setting implements
        OnClickListener, OnCheckedChangeListener {

    private Button btnBack;
    private Button btnSummary;
    private Button btnCancelOrder;
    private Button btnNext;

    private RadioGroup rdoGroupMenu;
    private RadioButton rdoAmericanExpress, rdoMasterCard, rdoJCB, rdoDiscover,
            rdoVisa, rdoDinersClub;
    private EditText edtCardName, edtCardNumber, edtCardExpiration, edtCVV,
            edtCardStreet, edtCardZip, edtAccountName, edtAccountCustomer,
            edtAccountGroup;

    private TextView tvTitle;
    /**
     * In edit mode this is the live entry from the profile's payment list, not a copy made here,
     * so the decrypted account and the new pay type and method set later are written into that
     * entry.
     */
    private PaymentHistory paymentHistory;

    /**
     * Index into the profile's payment history list; the default is -1 when the intent has no
     * "Position" extra.
     */
    private int Position;
    private boolean isEdit;

    /**
     * Task ids passed to TaskProcess.execute and returned as the prefix of its result;
     * onPostExecute matches on them, so each value has to stay distinct.
     */
    private int LOAD_PROFILE = 0, ADD_PAYMENT = 1, EDIT_PAYMENT = 2,
            ADD_PAYMENT_EN = 3, EDIT_PAYMENT_EN = 4, LOAD_PROFILE_EN = 5;

    private LinearLayout linear3, linear5;
    /**
     * Holds the unmasked card number; validation and the payload read it rather than the field,
     * which may be showing the masked text.
     */
    private String backupCardNumber = "";
    /**
     * Payload built by onClick and read by doInBackground of the task started right after, so it
     * has to be filled before execute is called.
     */
    private String sData = "";

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a5_profile_payment_add_edit);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Views must be bound before the other steps, which all touch the radio buttons and
        // fields.
        getComponent();
        getIntentData();
        // Runs before LoadData because add mode checks the first radio button that is still
        // visible after the restrictions are applied.
        HidePaymentRestriction();
        LoadData();
    }

    // Find views and set listeners
    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary = (Button) findViewById(R.id.btn_bottom_2);
        btnCancelOrder = (Button) findViewById(R.id.btn_bottom_3);
        btnNext = (Button) findViewById(R.id.btn_bottom_4);
        NOTE.setTextFont(this, Color.BLACK, btnBack, btnNext);

        rdoGroupMenu = (RadioGroup) findViewById(R.id.rdoGroupMenu);
        rdoAmericanExpress = (RadioButton) findViewById(R.id.rdoAmericanExpress);
        rdoMasterCard = (RadioButton) findViewById(R.id.rdoMasterCard);
        rdoDiscover = (RadioButton) findViewById(R.id.rdoDiscover);
        rdoJCB = (RadioButton) findViewById(R.id.rdoJCB);
        rdoDinersClub = (RadioButton) findViewById(R.id.rdoDinersClub);
        rdoVisa = (RadioButton) findViewById(R.id.rdoVisa);

        edtCardName = (EditText) findViewById(R.id.edtCardName);
        edtCardNumber = (EditText) findViewById(R.id.edtCardNumber);
        edtCardExpiration = (EditText) findViewById(R.id.edtCardExpiration);
        edtCVV = (EditText) findViewById(R.id.edtCVV);
        edtCardStreet = (EditText) findViewById(R.id.edtCardStreet);
        edtCardZip = (EditText) findViewById(R.id.edtCardZip);

        edtAccountName = (EditText) findViewById(R.id.edtAccountName);
        edtAccountCustomer = (EditText) findViewById(R.id.edtAccountCustomer);
        edtAccountGroup = (EditText) findViewById(R.id.edtAccountGroup);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear5 = (LinearLayout) findViewById(R.id.linear5);

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        // Only Back and Next are used on this screen; the middle bottom buttons stay invisible but
        // keep their space in the layout.
        btnSummary.setVisibility(View.INVISIBLE);
        btnCancelOrder.setVisibility(View.INVISIBLE);


        // Shared by all six card radio buttons: on finger lift it sets the header text for the
        // touched type and checks that button.
        OnTouchListener listener_radio_button = new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (v == rdoAmericanExpress) {
                        tvTitle.setText("American Express Information");
                    }
                    else if (v == rdoMasterCard) {
                        tvTitle.setText("Master Card Information");
                    } else if (v == rdoJCB) {
                        tvTitle.setText("JCB Information");
                    } else if (v == rdoDiscover) {
                        tvTitle.setText("Discover Information");
                    } else if (v == rdoDinersClub) {
                        tvTitle.setText("Diners Club Information");
                    } else if (v == rdoVisa) {
                        tvTitle.setText("Visa Information");
                    }
                    ((RadioButton) v).setChecked(true);
                }
                // Returning false lets the radio button's own touch and click handling run after
                // the title change.
                return false;
            }
        };
        rdoAmericanExpress.setOnTouchListener(listener_radio_button);
        rdoMasterCard.setOnTouchListener(listener_radio_button);
        rdoJCB.setOnTouchListener(listener_radio_button);
        rdoDiscover.setOnTouchListener(listener_radio_button);
        rdoDinersClub.setOnTouchListener(listener_radio_button);
        rdoVisa.setOnTouchListener(listener_radio_button);

        // Show the full card number while editing, the masked one otherwise
        edtCardNumber
                .setOnFocusChangeListener(new OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On gaining focus the full number goes back into the field; that setText
                        // also triggers afterTextChanged, which stores the same digits again.
                        if (hasFocus) {
                            edtCardNumber.setText(backupCardNumber);
                        } else {
                            // The typed digits are saved before the field is overwritten with the
                            // masked text, because after the setText below the field no longer
                            // holds them.
                            backupCardNumber = edtCardNumber.getText()
                                    .toString();
                            edtCardNumber.setText(NOTE
                                    .hiddenNumberCreditCard(edtCardNumber
                                            .getText().toString()));
                        }
                    }
                });


        // Keeps backupCardNumber in step with typing so that the digits are current even before
        // focus leaves the field.
        edtCardNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text containing an uppercase X is not stored, so if NOTE's masked form contains
                // X, writing the mask into the field does not overwrite the saved digits.
                if (s.toString().indexOf("X") == -1) {
                    backupCardNumber = s.toString();
                }
            }
        });
    }

    /**
     * Reads the mode and entry index from the launching intent; in edit mode Position must index
     * an existing entry in the profile's payment history, because get is called with it directly.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        intent.getStringExtra("");
        isEdit = intent.getBooleanExtra("isEdit", false);
        Position = intent.getIntExtra("Position", -1);

        MyApp myapp = (MyApp) getApplicationContext();
        // Add mode keeps this fresh, empty PaymentHistory; only its pay type and method are set
        // later by onClick.
        paymentHistory = new PaymentHistory();
        if (isEdit) {
            paymentHistory = myapp.getProfile().getArrPaymentHistory()
                    .get(Position);
            // Only non-"4" entries have their customer account run through NOTE.decrypt. If that
            // throws, the error is logged and the stored value is kept as it is.
            if (!paymentHistory.getPayMethod().equals("4")) {
                try {
                    // Decrypt paymentHistory
                    String e = paymentHistory.getCustomerAcct();
                    String d = NOTE.decrypt(e);
                    paymentHistory.setCustomerAcct(d);
                } catch (Exception ex) {
                    MyLog.e("error : ", ex.toString());
                }
            }
        }
    }

    /**
     * Hides each card type whose code appears in the login's restriction string as ";code,".
     * Example: a string containing ";3," and ";12," hides Visa and JCB. The trailing comma keeps
     * ";1," from matching ";10," or ";12,". An empty string changes nothing.
     */
    private void HidePaymentRestriction() {
        MyApp myapp = (MyApp) getApplicationContext();
        Log.e("Payment: ", myapp.getLoginP().getPaymethodRestriction());
        if (!myapp.getLoginP().getPaymethodRestriction().equals("")) {
            if (myapp.getLoginP().getPaymethodRestriction().contains(";1,")) {
                rdoAmericanExpress.setVisibility(View.GONE);
            }
            if (myapp.getLoginP().getPaymethodRestriction().contains(";2,")) {
                rdoMasterCard.setVisibility(View.GONE);
            }
            if (myapp.getLoginP().getPaymethodRestriction().contains(";3,")) {
                rdoVisa.setVisibility(View.GONE);
            }
            if (myapp.getLoginP().getPaymethodRestriction().contains(";6,")) {
                rdoDiscover.setVisibility(View.GONE);
            }
            // Unlike the first four types, Diners Club and JCB are also set back to VISIBLE when
            // not restricted.
            if (myapp.getLoginP().getPaymethodRestriction().contains(";10,")) {
                rdoDinersClub.setVisibility(View.GONE);
            } else rdoDinersClub.setVisibility(View.VISIBLE);
            if (myapp.getLoginP().getPaymethodRestriction().contains(";12,")) {
                rdoJCB.setVisibility(View.GONE);
            } else rdoJCB.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Fills the form from paymentHistory in edit mode; in add mode it preselects a card type.
     */
    public void LoadData() {
        if (isEdit) {
            // Runs before the method "4" branch below, so for such an entry the header uses the
            // stored pay type and not the "Account" label set next.
            tvTitle.setText(paymentHistory.getPayType() + " Information");
            // Pay method "4" shows the read-only account section: the card section and the card
            // type radios are hidden, and Next is disabled and hidden, so this screen cannot save
            // such an entry.
            if (paymentHistory.getPayMethod().equals("4")) {
                paymentHistory.setPayType("Account");
                linear3.setVisibility(View.VISIBLE);
                linear5.setVisibility(View.GONE);
                btnNext.setEnabled(false);
                btnNext.setVisibility(View.INVISIBLE);
                rdoGroupMenu.setVisibility(View.INVISIBLE);

                edtAccountName.setText(paymentHistory.getAcctName());
                edtAccountCustomer.setText(paymentHistory.getCustomerAcct());
                edtAccountGroup.setText(paymentHistory.getGroupName());
            } else {
                linear3.setVisibility(View.GONE);
                linear5.setVisibility(View.VISIBLE);
                btnNext.setEnabled(true);
                btnNext.setVisibility(View.VISIBLE);

                edtCardName.setText(paymentHistory.getAcctName());
                // The backup is set before the masked text is written, so the full stored number
                // is what validation and encryption later use even if the user never touches the
                // field.
                backupCardNumber = paymentHistory.getCustomerAcct();
                edtCardNumber.setText(NOTE.hiddenNumberCreditCard(paymentHistory.getCustomerAcct()));
                edtCardStreet.setText(paymentHistory.getCard_Street());
                edtCVV.setText(paymentHistory.getCVV());
                edtCardExpiration.setText(paymentHistory.getCard_ExpDt());
                edtCardZip.setText(paymentHistory.getCard_zip());
                rdoGroupMenu.setVisibility(View.VISIBLE);

                // Maps the stored method code to its radio button (1 American Express, 2 Master
                // Card, 3 Visa, 6 Discover, 10 Diners Club, 12 JCB); any other code leaves the
                // radio buttons as they are.
                if (paymentHistory.getPayMethod().equals("1")) {
                    rdoAmericanExpress.setChecked(true);
                } else if (paymentHistory.getPayMethod().equals("2")) {
                    rdoMasterCard.setChecked(true);
                } else if (paymentHistory.getPayMethod().equals("3")) {
                    rdoVisa.setChecked(true);
                } else if (paymentHistory.getPayMethod().equals("6")) {
                    rdoDiscover.setChecked(true);
                } else if (paymentHistory.getPayMethod().equals("10")) {
                    rdoDinersClub.setChecked(true);
                } else if (paymentHistory.getPayMethod().equals("12")) {
                    rdoJCB.setChecked(true);
                }
            }
        } else {
            // Add mode checks the first visible type in the order Discover, American Express,
            // Master Card, JCB, Visa, Diners Club. If all are hidden by restrictions, nothing is
            // checked and the title is left unchanged.
            if (rdoDiscover.getVisibility() == View.VISIBLE) {
                tvTitle.setText("Discover Information");
                rdoDiscover.setChecked(true);
            } else if (rdoAmericanExpress.getVisibility() == View.VISIBLE) {
                tvTitle.setText("American Express Information");
                rdoAmericanExpress.setChecked(true);
            } else if (rdoMasterCard.getVisibility() == View.VISIBLE) {
                tvTitle.setText("Master Card Information");
                rdoMasterCard.setChecked(true);
            } else if (rdoJCB.getVisibility() == View.VISIBLE) {
                tvTitle.setText("JCB Information");
                rdoJCB.setChecked(true);
            } else if (rdoVisa.getVisibility() == View.VISIBLE) {
                tvTitle.setText("Visa Information");
                rdoVisa.setChecked(true);
            } else if (rdoDinersClub.getVisibility() == View.VISIBLE) {
                tvTitle.setText("Diners Club Information");
                rdoDinersClub.setChecked(true);
            }

        }
    }

    /**
     * Handles Back and Next; Next validates the form and starts the add or edit request.
     */
    @Override
    public void onClick(View v) {

        String sPaymentMethod = "";
        String sPaymentType = "";

        // Pulls focus to the card section so that, if it takes focus, the card number field's
        // focus listener stores the typed digits in backupCardNumber and masks the field before
        // they are read below.
        linear5.requestFocus();

        if (v == btnBack) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
        // neu khong co ket noi server thi ngung
        if (!NOTE.isNetworkAvailable(A5_Profile_Payment_Add_Edit.this))
            return;

        if (v == btnNext) {
            MyApp myapp = (MyApp) getApplicationContext();

            // Edit and add share the same checks and payload; they differ in the task id and
            // therefore in the ID sent to the server.
            if (isEdit) {

                // Entries with method "4" are skipped here, matching LoadData, which hides Next
                // for them.
                if (!paymentHistory.getPayMethod().equals("4")) {
                    // The seventh character of the login's feature option string decides whether
                    // street and zip are required ("1" means required); the string must be at
                    // least seven characters long, or substring throws.
                    if (myapp.getLoginP().getiLivery_FeaturesOption()
                            .substring(6, 7).equals("1")) {
                        if (edtCardStreet.getText().toString().length() == 0) {
                            HELP.MsgBox_Simple(A5_Profile_Payment_Add_Edit.this, "",
                                    "Card billing street address could not be blank!", "OK");
                            return;
                        }
                        if (edtCardZip.getText().toString().length() == 0) {
                            HELP.MsgBox_Simple(A5_Profile_Payment_Add_Edit.this, "",
                                    "Zip/Postal code could not be blank!", "OK");
                            return;
                        }
                    }
                    // Method code from the checked radio button, the reverse of the mapping in
                    // LoadData; if no button is checked, the code and the type both stay empty.
                    if (rdoAmericanExpress.isChecked()) {
                        sPaymentMethod = "1";
                    } else if (rdoMasterCard.isChecked()) {
                        sPaymentMethod = "2";
                    } else if (rdoVisa.isChecked()) {
                        sPaymentMethod = "3";
                    } else if (rdoDinersClub.isChecked()) {
                        sPaymentMethod = "10";
                    } else if (rdoJCB.isChecked()) {
                        sPaymentMethod = "12";
                    } else if (rdoDiscover.isChecked()) {
                        sPaymentMethod = "6";
                    }

                    if (rdoAmericanExpress.isChecked()) {
                        sPaymentType = "American Express";
                    } else if (rdoMasterCard.isChecked()) {
                        sPaymentType = "Master Card";
                    } else if (rdoVisa.isChecked()) {
                        sPaymentType = "Visa";
                    } else if (rdoJCB.isChecked()) {
                        sPaymentType = "JCB";
                    } else if (rdoDinersClub.isChecked()) {
                        sPaymentType = "Diners Club";
                    } else if (rdoDiscover.isChecked()) {
                        sPaymentType = "Discover";
                    }

                    // Stored on the entry before validation because ValidatePaymentInfo receives
                    // the pay type through paymentHistory.getPayType().
                    paymentHistory.setPayType(sPaymentType);
                    paymentHistory.setPayMethod(sPaymentMethod);

                    // The digits come from backupCardNumber because the field itself may hold the
                    // masked form; a false result stops here without starting a request.
                    if (NOTE.ValidatePaymentInfo(
                            A5_Profile_Payment_Add_Edit.this,
                            edtCardName.getText().toString(), backupCardNumber,
                            edtCardExpiration.getText().toString(),
                            paymentHistory.getPayType(), edtCVV.getText()
                                    .toString())) {

                        String CardNumber_encrypt = "";
                        // NOTE.encrypt is given the login's isEncryptData flag. If it throws, the
                        // error is logged and the empty string stays in the card number slot of
                        // the payload.
                        try {
                            // Encrypt Credit Card before Editing
                            CardNumber_encrypt = NOTE.encrypt(backupCardNumber,
                                    myapp.getLoginP().isEncryptData());
                        } catch (Exception ex) {
                            MyLog.e("error : ", ex.toString());
                        }

                        // Seven fields joined by "[!]" in this order: customer ID, card name, card
                        // number, method code, expiration, street, zip. The zip comes last with no
                        // separator after it.
                        sData = myapp.getsCustomerID() + "[!]";// Customer ID
                        sData += edtCardName.getText().toString() + "[!]";// Card Name
                        sData += CardNumber_encrypt + "[!]";// Card Number
                        sData += sPaymentMethod + "[!]";// sPaymentMethod

                        // The expiration is read with the pattern M/yyyy and rewritten in the
                        // pattern MM/dd/yyyy through the NOTE helpers before it is appended.
                        String date1 = edtCardExpiration.getText().toString();
                        Date date = NOTE.convertStringToDate(date1, "M/yyyy");
                        String dateString = NOTE.convertDateToString(date,
                                "MM/dd/yyyy");
                        sData += dateString + "[!]";

                        sData += edtCardStreet.getText().toString() + "[!]";
                        sData += edtCardZip.getText().toString();

                        // Uses the tokenized edit request, which sends the stored entry's history
                        // key as the record ID.
                        new TaskProcess().execute(EDIT_PAYMENT_EN);
                    }

                }
            } else {
                // Same required street and zip rule as in edit mode, driven by the seventh
                // character of the feature option string.
                if (myapp.getLoginP().getiLivery_FeaturesOption()
                        .substring(6, 7).equals("1")) {
                    if (edtCardStreet.getText().toString().length() == 0) {
                        HELP.MsgBox_Simple(A5_Profile_Payment_Add_Edit.this, "",
                                "Card billing street address could not be blank!", "OK");
                        return;
                    }
                    if (edtCardZip.getText().toString().length() == 0) {
                        HELP.MsgBox_Simple(A5_Profile_Payment_Add_Edit.this, "",
                                "Zip/Postal code could not be blank!", "OK");
                        return;
                    }
                }

                // In this branch JCB is tested before Diners Club; with a single radio button
                // checked, the resulting code is the same as in edit mode.
                if (rdoAmericanExpress.isChecked()) {
                    sPaymentMethod = "1";
                } else if (rdoMasterCard.isChecked()) {
                    sPaymentMethod = "2";
                } else if (rdoVisa.isChecked()) {
                    sPaymentMethod = "3";
                } else if (rdoJCB.isChecked()) {
                    sPaymentMethod = "12";
                } else if (rdoDinersClub.isChecked()) {
                    sPaymentMethod = "10";
                } else if (rdoDiscover.isChecked()) {
                    sPaymentMethod = "6";
                }
                if (rdoAmericanExpress.isChecked()) {
                    sPaymentType = "American Express";
                } else if (rdoMasterCard.isChecked()) {
                    sPaymentType = "Master Card";
                } else if (rdoVisa.isChecked()) {
                    sPaymentType = "Visa";
                } else if (rdoJCB.isChecked()) {
                    sPaymentType = "JCB";
                } else if (rdoDinersClub.isChecked()) {
                    sPaymentType = "Diners Club";
                } else if (rdoDiscover.isChecked()) {
                    sPaymentType = "Discover";
                }

                paymentHistory.setPayType(sPaymentType);// sPaymentType
                paymentHistory.setPayMethod(sPaymentMethod);// sPaymentMethod


                if (NOTE.ValidatePaymentInfo(A5_Profile_Payment_Add_Edit.this,
                        edtCardName.getText().toString(), backupCardNumber,
                        edtCardExpiration.getText().toString(),
                        paymentHistory.getPayType(), edtCVV.getText()
                                .toString())) {

                    String CardNumber_encrypt = "";
                    try {
                        // Encrypt Credit Card before sending
                        CardNumber_encrypt = NOTE.encrypt(backupCardNumber,
                                myapp.getLoginP().isEncryptData());
                    } catch (Exception ex) {

                        MyLog.e("error : ", ex.toString());
                    }
                    // Same seven-field "[!]" layout as in the edit branch, so the server reads add
                    // and edit payloads the same way.
                    sData = myapp.getsCustomerID() + "[!]";// Customer ID
                    sData += edtCardName.getText().toString() + "[!]";// Card Name
                    sData += CardNumber_encrypt + "[!]";// Card Number
                    sData += sPaymentMethod + "[!]";// sPaymentMethod

                    String date1 = edtCardExpiration.getText().toString();
                    Date date = NOTE.convertStringToDate(date1, "M/yyyy");
                    String dateString = NOTE.convertDateToString(date,
                            "MM/dd/yyyy");
                    sData += dateString + "[!]";

                    sData += edtCardStreet.getText().toString() + "[!]";
                    sData += edtCardZip.getText().toString();

                    // The add request sends "0" as the record ID in place of a history key.
                    new TaskProcess().execute(ADD_PAYMENT_EN);
                }
            }

        }
    }

    // Calls the profile / payment web services; the task id is returned
    // in front of the response, separated by "\ufffd"
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        /**
         * Progress dialog shown from onPreExecute until onPostExecute or onCancelled dismisses it.
         */
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Cancels the task when there is no network; cancel(true) tells AsyncTask to call
            // onCancelled in place of onPostExecute.
            if (!NOTE.isNetworkAvailable(A5_Profile_Payment_Add_Edit.this)) {
                cancel(true);
            }
            ProgressBar = new MyProcessBar(A5_Profile_Payment_Add_Edit.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        /**
         * Dismisses the progress dialog, so the screen is usable again after a cancelled request.
         */
        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        /**
         * Builds the request for the given task id, calls the web service on the background
         * thread, and returns the response tagged with that id.
         */
        @Override
        protected String doInBackground(Integer... f_url) {
            MyApp myapp = (MyApp) getApplicationContext();
            String sUIUD = myapp.getsUIUD();
            String sUserID = myapp.getsUserID();
            String sCustomerID = myapp.getsCustomerID();
            String sHistKey = "";
            // The history key identifies the entry to update; it is read again from the profile
            // list with the same Position used in getIntentData.
            if (isEdit) {
                sHistKey = myapp.getProfile().getArrPaymentHistory()
                        .get(Position).getAcctHistKey();
            }
            String sRequestType = "CUSTACCTHISTSAVE";
            String URL = myapp.getURL(A5_Profile_Payment_Add_Edit.this);
            HashMap<String, String> nameValuePairs = new HashMap<String, String>();

            String link = "";

            // Plain variants send each value as its own named parameter. The EN variants join the
            // values with "[[ENCRYPT]]", pass the string through NOTE.encryptEN, prefix it with
            // "102_" and send it as the single TokenizedParams value.
            if (f_url[0] == LOAD_PROFILE) {
                // Parameters
                nameValuePairs.put("sUIUD", sUIUD);
                nameValuePairs.put("sUserID", sUserID);
                nameValuePairs.put("sCustomerID", sCustomerID);

                // WebService page
                link = "getCustomerProfileOnPhone";
            } else if (f_url[0] == LOAD_PROFILE_EN) {
                // The profile token orders the values customer ID, UIUD, user ID, unlike the save
                // tokens, which start with UIUD.
                String userName = sCustomerID
                        + "[[ENCRYPT]]";
                userName += sUIUD + "[[ENCRYPT]]";
                userName += sUserID + "[[ENCRYPT]]";

                String s_userName = "102_" + NOTE.encryptEN(userName);
                nameValuePairs.put("TokenizedParams", s_userName);

                // WebService page
                link = "getCustomerProfileOnPhoneEN";
            } else if (f_url[0] == ADD_PAYMENT) {
                // Parameters
                nameValuePairs.put("sUIUD", sUIUD);
                nameValuePairs.put("sUserID", sUserID);
                nameValuePairs.put("sID", "0");// ID
                nameValuePairs.put("sRequestType", sRequestType);
                nameValuePairs.put("sData", sData);

                // WebService page
                link = "processCustomerData";
            } else if (f_url[0] == ADD_PAYMENT_EN) {
                // Token order for a save: UIUD, user ID, record ID ("0" for a new entry), request
                // type, sData. Each value is followed by the separator, including the last.
                String userName = sUIUD + "[[ENCRYPT]]";
                userName += sUserID + "[[ENCRYPT]]";
                userName += "0" + "[[ENCRYPT]]";
                userName += sRequestType + "[[ENCRYPT]]";
                userName += sData + "[[ENCRYPT]]";

                String s_userName = "102_" + NOTE.encryptEN(userName);
                nameValuePairs.put("TokenizedParams", s_userName);

                // WebService page
                link = "processCustomerDataEN";
            } else if (f_url[0] == EDIT_PAYMENT) {
                // Parameters
                nameValuePairs.put("sUIUD", sUIUD);
                nameValuePairs.put("sUserID", sUserID);
                nameValuePairs.put("sID", sHistKey);// ID
                nameValuePairs.put("sRequestType", sRequestType);
                nameValuePairs.put("sData", sData);

                // WebService page
                link = "processCustomerData";
            } else if (f_url[0] == EDIT_PAYMENT_EN) {
                String userName = sUIUD + "[[ENCRYPT]]";
                userName += sUserID + "[[ENCRYPT]]";
                // For an edit, the record ID slot carries sHistKey instead of "0"; an empty key
                // would go out as an empty slot.
                userName += sHistKey + "[[ENCRYPT]]";
                userName += sRequestType + "[[ENCRYPT]]";
                userName += sData + "[[ENCRYPT]]";

                String s_userName = "102_" + NOTE.encryptEN(userName);
                nameValuePairs.put("TokenizedParams", s_userName);

                // WebService page
                link = "processCustomerDataEN";
            }

            // An id matching none of the branches leaves link empty and the parameter map empty,
            // and they are still passed to WebService.
            String result = Connect.WebService(URL, link, nameValuePairs);

            return f_url[0] + "\ufffd" + result;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        /**
         * Splits off the task id and dispatches on it. A missing or empty response does nothing
         * beyond dismissing the dialog, and the screen stays open.
         */
        @Override
        protected void onPostExecute(String file_url) {
            ProgressBar.dismiss();
            String result[];
            try {
                result = file_url.split("\ufffd");
                MyApp myapp = (MyApp) getApplicationContext();
                if (result.length > 1 && !result[1].equals("")) {
                    // A profile load replaces the profile held in MyApp, returns RESULT_OK to the
                    // caller and closes the screen.
                    if (result[0].equals(LOAD_PROFILE + "")) {
                        myapp.setProfile(Parse.Profile(result[1]));

                        setResult(RESULT_OK);
                        finish();
                    } else if (result[0].equals(LOAD_PROFILE_EN + "")) {
                        myapp.setProfile(Parse.Profile(result[1]));
                        setResult(RESULT_OK);
                        finish();
                    } else if (result[0].equals(ADD_PAYMENT + "")) {
                        String parsedString = result[1];
                        ResultObject resultObject = pull_parse
                                .parserProfilePaymentMessage(parsedString);
                        // ResultID 0 means the save succeeded and starts a tokenized profile
                        // reload, which then finishes the screen. Any other ID shows the server's
                        // description in a dialog, and the form stays open for another try.
                        if (resultObject.getResultID() == 0) {

                            new TaskProcess().execute(LOAD_PROFILE_EN);
                        } else
                            NOTE.creatMsgBox(
                                    A5_Profile_Payment_Add_Edit.this,
                                    "Error", resultObject.getResultDes(),
                                    "OK");

                    } else if (result[0].equals(ADD_PAYMENT_EN + "")) {
                        String parsedString = result[1];
                        ResultObject resultObject = pull_parse
                                .parserProfilePaymentMessage(parsedString);
                        // Same handling as the plain add: the reload is always requested with
                        // LOAD_PROFILE_EN.
                        if (resultObject.getResultID() == 0) {

                            new TaskProcess().execute(LOAD_PROFILE_EN);
                        } else
                            NOTE.creatMsgBox(
                                    A5_Profile_Payment_Add_Edit.this,
                                    "Error", resultObject.getResultDes(),
                                    "OK");

                    } else if (result[0].equals(EDIT_PAYMENT + "")) {
                        String parsedString = result[1];
                        ResultObject resultObject = pull_parse
                                .parserProfilePaymentMessage(parsedString);
                        if (resultObject.getResultID() == 0) {

                            new TaskProcess().execute(LOAD_PROFILE_EN);
                        } else
                            NOTE.creatMsgBox(
                                    A5_Profile_Payment_Add_Edit.this,
                                    "Error", resultObject.getResultDes(),
                                    "OK");
                    } else if (result[0].equals(EDIT_PAYMENT_EN + "")) {
                        String parsedString = result[1];
                        ResultObject resultObject = pull_parse
                                .parserProfilePaymentMessage(parsedString);
                        // A successful edit also reloads through LOAD_PROFILE_EN, so the returned
                        // profile, not the locally changed entry, is what the caller sees.
                        if (resultObject.getResultID() == 0) {

                            new TaskProcess().execute(LOAD_PROFILE_EN);
                        } else
                            NOTE.creatMsgBox(
                                    A5_Profile_Payment_Add_Edit.this,
                                    "Error", resultObject.getResultDes(),
                                    "OK");
                    }
                }
            } catch (Exception e) {
                MyLog.e("error", e.toString());
            }
        }
    }

    /**
     * Sets the header for a card type when its radio button becomes checked; the unchecked event
     * from the other button is ignored so the title is not overwritten.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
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
            }
        }
    }
}
