/*
 * Lets a signed-in customer view and edit default booking settings (riding as passenger, a default
 * vehicle type and a default payment method) and save them to a web service. onCreate builds the
 * UI and starts a TaskProcess that loads the vehicle list. When that list returns, onPostExecute
 * either fetches the profile first or calls LoadData, which fills the form from the DefaultSetting
 * held by MyApp. The vehicle picker and the payment-history activity write their choices into that
 * DefaultSetting. Save serialises it with getDataCurrent and posts it, and a successful reply
 * hands the string back to the caller with RESULT_OK.
 */
package com.cyreTra.Main_iUPC;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Util.CommonPicker;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Default_Setting extends A0_Activity_Setting implements View.OnClickListener {
    /**
     * Here UI
     */
    private TextView tvTitle;
    private Button btnBack;
    private Button btnSave;
    private RadioButton rdoYes, rdoNo;
    private EditText edtVehicleType, edtPayment;

    /** Here Object */
    private DefaultSetting defaultSetting;
    /**
     * Rebuilt in LoadData from the vehicle whose type number matches the saved default, and used
     * only to fill the vehicle field.
     */
    private Resv_Vehicle VehicleTypeSelect;
    /**
     * Filled only by parsing the vehicle-type reply in onPostExecute, so it is null until that
     * request returns; LoadData and the vehicle picker both read it.
     */
    private ArrayList<Resv_Vehicle> arrVehicle;

    /** Here biến Constant */
    private int LOAD_VEHICLE_TYPE = 111, LOAD_VEHICLE_TYPE_EN = 110;
    /**
     * Request codes passed to TaskProcess.execute and echoed back at the front of its result so
     * onPostExecute can route the reply; the _EN variants send their fields as one TokenizedParams
     * value instead of named parameters.
     */
    private int SAVE_DEFAULT = 112, SAVE_DEFAULT_EN = 114;
    private int LOAD_PROFILE = 113, LOAD_PROFILE_EN = 115;
    /**
     * Request code for the payment-history activity, matched in onActivityResult.
     */
    private int SELECT_PAYMENT = 21;

    /** Here biến Global */
    private boolean isBusy;
    /**
     * Last string built by getDataCurrent; the save handler stores and returns this copy rather
     * than rebuilding it.
     */
    private String sDefauldSettingNew = "";
    /**
     * Index into the profile's payment history chosen in the child activity; it is sent back to
     * that activity so it can show the current pick, and -1 means nothing has been chosen yet.
     */
    private int Pos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a5_profile_default_setting);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

        getCompomentUI();
        // defaultSetting stays null until this load (and possibly a profile load) finishes and
        // LoadData runs.
        new TaskProcess().execute(LOAD_VEHICLE_TYPE_EN);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Hides the unused bar buttons so only Back (bottom) and Save (top) stay usable.
     */
    private void getCompomentUI() {
        Button btn1 = (Button) findViewById(R.id.btn_bottom_2);
        Button btn2 = (Button) findViewById(R.id.btn_bottom_3);
        Button btn3 = (Button) findViewById(R.id.btn_bottom_4);
        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Default Setting");
        btnBack = (Button) findViewById(R.id.btn_bottom_1);

        Button btn0 = (Button) findViewById(R.id.btn_top_1);
        btn0.setVisibility(View.INVISIBLE);
        btnSave = (Button) findViewById(R.id.btn_top_2);
        btnSave.setVisibility(View.VISIBLE);

        rdoYes = (RadioButton) findViewById(R.id.rdoYes);
        rdoNo = (RadioButton) findViewById(R.id.rdoNo);
        edtVehicleType = (EditText) findViewById(R.id.edtVehicleType);
        edtPayment = (EditText) findViewById(R.id.edtPayment);

        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        edtVehicleType.setOnClickListener(this);
        edtPayment.setOnClickListener(this);

        TextView TextView01 = (TextView)findViewById(R.id.TextView01);
        TextView TextView02 = (TextView)findViewById(R.id.TextView02);
        TextView TextView03 = (TextView)findViewById(R.id.TextView03);

        // Which NOTE check passes decides the styling: the first branch also applies the font to
        // the three labels, the second only recolours the labels and radio buttons, and the last
        // styles just the buttons and fields.
        if(NOTE.isGreene(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType, edtPayment, TextView01
                    , TextView02, TextView03);
        }else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)) {
            NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType, edtPayment);
            NOTE.setTextColorForListControl(Color.BLACK, TextView01, TextView02, TextView03, rdoYes, rdoNo);
        }else {
            NOTE.setTextFont(this, Color.BLACK, btnBack, edtVehicleType, edtPayment);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cleared on every result, including a cancelled one, so tapping the payment field can
        // open the picker again.
        isBusy = false;
        if (resultCode == RESULT_OK && requestCode == SELECT_PAYMENT) {
            // The chosen position indexes the same payment-history list read from the profile just
            // below.
            Pos = data.getIntExtra("Position", -1);
            MyApp myApp = (MyApp) getApplicationContext();
            if (myApp.getProfile().getArrPaymentHistory() != null && myApp.getProfile().getArrPaymentHistory().size() > 0) {
                PaymentHistory item = myApp.getProfile().getArrPaymentHistory().get(Pos);

                if (item != null && defaultSetting != null) {
                    defaultSetting.setPayMethod(item.getPayMethod());
                    defaultSetting.setCardName(item.getAcctName());
                    defaultSetting.setCardNumber(item.getCustomerAcct());
                    defaultSetting.setCVV(item.getCVV());
                    defaultSetting.setCardZip(item.getCard_zip());
                    defaultSetting.setExp_Date(item.getCard_ExpDt());
                    defaultSetting.setCardAddress(item.getCard_Street());
                    defaultSetting.setCardType(item.getPayType());
                    defaultSetting.setSaveAs(item.getSaveAs());

                    // Pay-method codes 5, 7, 9 and 13 get fixed labels; otherwise the card name is
                    // shown, with " - " and the card type appended when the type is not blank
                    // (name "A", type "B" gives "A - B").
                    if (defaultSetting.getPayMethod().equals("5")) {
                        edtPayment.setText("Cash");
                    } else if (defaultSetting.getPayMethod().equals("7")) {
                        edtPayment.setText("Check");
                    } else if (defaultSetting.getPayMethod().equals("9")) {
                        edtPayment.setText("Bonus");
                    } else if (defaultSetting.getPayMethod().equals("13")) {
                        edtPayment.setText("Others");
                    }else if (defaultSetting.getCardType().trim().equals("")) {
                        edtPayment.setText(defaultSetting.getCardName());
                    } else {
                        edtPayment.setText(defaultSetting.getCardName() + " - " + defaultSetting.getCardType());

                    }
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            setResult(RESULT_CANCELED);
            onBackPressed();
        }
        // Back is handled before this check so it still works offline; save and both pickers need
        // the network.
        if(!NOTE.isNetworkAvailable(this)) return;

        if (v == btnSave) {
            // Validation reads the hint, not the text: LoadData puts the numeric type or "None"
            // there and the picker's cancel listener puts the description, so it is empty only
            // when no vehicle was set.
            if (edtVehicleType.getHint().toString().trim().equals("")) {
                Toast.makeText(this, "Please select a Vehicle!", Toast.LENGTH_LONG).show();
            } else if (edtPayment.getText().toString().trim().equals("")) {
                Toast.makeText(this, "Please select a valid Payment Method!", Toast.LENGTH_LONG).show();
            } else{

                // A false result from the restriction check stops the save without sending
                // anything.
                if(!NOTE.checkPaymethodRestriction(this,defaultSetting.getPayMethod())){
                    isBusy = false;
                    return;
                }
                // Saves always go through the tokenized request.
                new TaskProcess().execute(SAVE_DEFAULT_EN);
            }
        }else if (v == edtVehicleType) {
            popupVehicle();
        } else if (v == edtPayment) {
            // isBusy blocks a second tap from opening the payment activity twice; onActivityResult
            // clears it.
            if (isBusy == false) {
                isBusy = true;
                Intent intent = new Intent();
                intent.putExtra("Position", Pos);
                intent.setClass(this, A5_Profile_Default_Setting_Payment_History.class);
                startActivityForResult(intent, SELECT_PAYMENT);
            }
        }
    }

    /**
     * Opens a wheel dialog over arrVehicle; on dismissal the listener reads the Resv_Vehicle
     * stored in the field's tag, copies its description into text and hint, and stores its type
     * number as a string in defaultSetting. Any failure there is logged and leaves the earlier
     * choice in place.
     */
    private void popupVehicle() {
        if (isBusy == false) {
            isBusy = true;
            DialogInterface.OnCancelListener Close = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    isBusy = false;
                    if (edtVehicleType.getTag() != null) {
                        try {
                            Resv_Vehicle vehicle = (Resv_Vehicle) edtVehicleType.getTag();
                            edtVehicleType.setText(vehicle.getVehicleTypeDesc());
                            edtVehicleType.setHint(vehicle.getVehicleTypeDesc());
                            defaultSetting.setVehicleType(vehicle.getVehicleType() + "");

                        } catch (Exception e) {
                            MyLog.w("Cancel Dialog Profile Default Setting", e.toString());
                        }
                    }
                }
            };

            CommonPicker.DialogWheelVehicle(this, "Vehicle List", edtVehicleType, arrVehicle, Close,
                    edtVehicleType.getText().toString());
        }
    }

    /**
     * Needs arrVehicle loaded and MyApp's default setting available. The loop does not stop at the
     * first match, so the last vehicle with the saved type number wins; with no match the
     * placeholder keeps the description "None".
     */
    private void LoadData() {
        defaultSetting = ((MyApp) getApplicationContext()).getDefaultSetting();
        VehicleTypeSelect = new Resv_Vehicle();
        VehicleTypeSelect.setVehicleTypeDesc("None");
        for (Resv_Vehicle item : arrVehicle) {
            if (defaultSetting.getVehicleType().equals(item.getVehicleType()+"") ) {
                VehicleTypeSelect.setVehicleType(item.getVehicleType());
                VehicleTypeSelect.setVehicleTypeDesc(item.getVehicleTypeDesc());
                VehicleTypeSelect.setMaxOccupancy(item.getMaxOccupancy());
                VehicleTypeSelect.setRatePerHour(item.getRatePerHour());
                VehicleTypeSelect.setStandardGratuity(item.getStandardGratuity());
                VehicleTypeSelect.setMinHours(item.getMinHours());
            }
        }

        // Only the value "1" selects Yes; any other value selects No.
        if (defaultSetting.getAsPassenger().equals("1")) {
            rdoYes.setChecked(true);
        } else {
            rdoNo.setChecked(true);
        }

        if (VehicleTypeSelect != null) {
            // Type 0 shows "None" in both text and hint; any other type shows its description and
            // puts the number in the hint (type 3 gives hint "3"), which the save check relies on.
            if (VehicleTypeSelect.getVehicleType() == 0) {
                edtVehicleType.setText("None");
                edtVehicleType.setHint("None");
            } else {
                edtVehicleType.setText(VehicleTypeSelect.getVehicleTypeDesc());
                edtVehicleType.setHint(VehicleTypeSelect.getVehicleType() + "");
            }

        } else {
            edtVehicleType.setText("");
            edtVehicleType.setHint("");
        }

        // Same code mapping as onActivityResult, with "0" also shown as "None". Any other method
        // always shows "name - type", even when the type is blank.
        if (defaultSetting.getPayMethod().equals("5")) {
            edtPayment.setText("Cash");
        } else if (defaultSetting.getPayMethod().equals("7")) {
            edtPayment.setText("Check");
        } else if (defaultSetting.getPayMethod().equals("9")) {
            edtPayment.setText("Bonus");
        } else if (defaultSetting.getPayMethod().equals("13")) {
            edtPayment.setText("Others");
        } else if (defaultSetting.getPayMethod().equals("0")) {
            edtPayment.setText("None");
        } else {
            edtPayment.setText(defaultSetting.getCardName() + " - " + defaultSetting.getCardType());
        }
    }

    /**
     * Also writes the radio choice back into defaultSetting. Joins 14 fields with "[!]" in a fixed
     * order: passenger flag, vehicle type, pay method, card name, number, CVV, type, expiry,
     * address, zip, route id, route name, group, save-as. For example, a passenger with vehicle 3
     * paying by method 5 starts "1[!]3[!]5[!]".
     */
    public String getDataCurrent(){
        String asPassenger ="0";
        if(rdoYes.isChecked()) asPassenger = "1";
        defaultSetting.setAsPassenger(asPassenger );

        String sData = asPassenger + "[!]";
        sData += defaultSetting.getVehicleType() + "[!]";
        sData += defaultSetting.getPayMethod() + "[!]";
        // A card name of "None" is sent as an empty field.
        sData += (defaultSetting.getCardName().equals("None") ? "" : defaultSetting.getCardName()) + "[!]";
        sData += defaultSetting.getCardNumber() + "[!]";
        sData += defaultSetting.getCVV() + "[!]";
        sData += defaultSetting.getCardType() + "[!]";
        sData += defaultSetting.getExp_Date() + "[!]";
        sData += defaultSetting.getCardAddress() + "[!]";
        sData += defaultSetting.getCardZip() + "[!]";
        sData += defaultSetting.getRouteId() + "[!]";
        sData += defaultSetting.getRouteName() + "[!]";
        sData += defaultSetting.getGroup() + "[!]";
        sData += defaultSetting.getSaveAs();

        sDefauldSettingNew = sData;
        return sDefauldSettingNew.toString();
    }

    /**
     * Each instance runs one request chosen by the integer passed to execute, showing a progress
     * bar while it runs.
     */
    public class TaskProcess extends AsyncTask<Integer, String, String> {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // When offline the task is cancelled here, and onCancelled later dismisses the
            // progress bar that is still created just below.
            if (!NOTE.isNetworkAvailable(A5_Profile_Default_Setting.this))
                cancel(true);

            ProgressBar = new MyProcessBar(
                    A5_Profile_Default_Setting.this,
                    android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error ............................");

        }

        @Override
        protected String doInBackground(Integer... arg0) {
            // Builds the request for the given code. The plain variants send named parameters,
            // while the _EN variants join values with "[[ENCRYPT]]" in a fixed, request-specific
            // order, pass the result through NOTE.encryptEN and prefix "102_". The order differs
            // per request: the vehicle load puts the request type before the user, the save puts
            // the user first, and the profile load starts with the customer ID.
            String sFunc = "";
            MyApp myApp = (MyApp) getApplicationContext();
            String sUIUD = myApp.getsUIUD();
            String sUser = myApp.getsUserID();
            String sDouMain = myApp.getURL(A5_Profile_Default_Setting.this);
            String sCusID = myApp.getsCustomerID();

            HashMap map = new HashMap<>();
            if (arg0[0] == LOAD_VEHICLE_TYPE) {
                map.put("sUIUD", sUIUD);
                map.put("sUserID", sUser);
                map.put("sRequestType", "VEHICLETYPE");
                sFunc = "getDataListFor";
            } else if (arg0[0] == LOAD_VEHICLE_TYPE_EN) {
                String sTokenizedParams = sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += "VEHICLETYPE" + "[[ENCRYPT]]";
                sTokenizedParams += sUser + "[[ENCRYPT]]";
                // Adds an empty field before the final separator, so the token string ends with
                // two separators.
                sTokenizedParams += "[[ENCRYPT]]";

                map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTokenizedParams));
                sFunc = "getDataListForEN";
            } else if (arg0[0] == SAVE_DEFAULT) {
                map.put("sUIUD", sUIUD);
                map.put("sUserID", sUser);
                map.put("sRequestType", "SAVEDEFAULT");
                map.put("sCustomerID", sCusID);
                map.put("sData",NOTE.encrypt(getDataCurrent(),myApp.getLoginP().isEncryptData()));
                sFunc = "processCustomerProfile";
            } else if (arg0[0] == SAVE_DEFAULT_EN) {
                String sTokenizedParams = sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += sUser + "[[ENCRYPT]]";
                sTokenizedParams += "SAVEDEFAULT" + "[[ENCRYPT]]";
                sTokenizedParams += sCusID + "[[ENCRYPT]]";
                // The settings string is first run through NOTE.encrypt with the login's
                // isEncryptData flag and then embedded as one token.
                String sData = NOTE.encrypt(getDataCurrent(),myApp.getLoginP().isEncryptData());
                sTokenizedParams += sData + "[[ENCRYPT]]";

                map.put("TokenizedParams","102_"+ NOTE.encryptEN(sTokenizedParams));
                sFunc = "processCustomerProfileEN";
            }else if (arg0[0] == LOAD_PROFILE) {
                map.put("sUIUD", sUIUD);
                map.put("sCustomerID", sCusID);
                map.put("sUserID", sUser);
                sFunc = "getCustomerProfileOnPhone";
            }else if (arg0[0] == LOAD_PROFILE_EN) {
                String sTokenizedParams = sCusID + "[[ENCRYPT]]";
                sTokenizedParams += sUIUD + "[[ENCRYPT]]";
                sTokenizedParams += sUser + "[[ENCRYPT]]";

                map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTokenizedParams));
                sFunc = "getCustomerProfileOnPhoneEN";
            }

            String sReturn = Connect.WebService(sDouMain, sFunc, map);
            return arg0[0] + "\ufffd" + sReturn;
        }

        @Override
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();
            String[] arrResult = result.split("\ufffd");

            // A missing or blank reply, whatever the request, shows the time-out toast and leaves
            // the form as it is.
            if (arrResult.length > 1 && !arrResult[1].trim().equals("")) {
                String buff = arrResult[1];
                int Loop = Integer.valueOf(arrResult[0]);
                if (Loop == LOAD_VEHICLE_TYPE) {
                    arrVehicle = pull_parse.parserVehicle(buff);

                    MyApp myApp = (MyApp) getApplicationContext();
                    // With no profile cached yet, the profile is fetched first and LoadData runs
                    // when that reply arrives.
                    if (myApp.getProfile() == null) {
                        new TaskProcess().execute(LOAD_PROFILE_EN);
                    } else {
                        LoadData();
                    }
                } else if (Loop == LOAD_VEHICLE_TYPE_EN) {
                    arrVehicle = pull_parse.parserVehicle(buff);

                    MyApp myApp = (MyApp) getApplicationContext();
                    if (myApp.getProfile() == null) {
                        new TaskProcess().execute(LOAD_PROFILE_EN);
                    } else {
                        LoadData();
                    }
                }else if (Loop == LOAD_PROFILE) {
                    MyApp myApp = (MyApp) getApplicationContext();
                    // The parsed profile is cached in MyApp so later loads, and the
                    // payment-history lookup in onActivityResult, can read it.
                    myApp.setProfile(Parse.Profile(arrResult[1]));
                    LoadData();
                }
                else if (Loop == LOAD_PROFILE_EN) {
                    MyApp myApp = (MyApp) getApplicationContext();
                    myApp.setProfile(Parse.Profile(arrResult[1]));
                    LoadData();
                }
                else if (Loop == SAVE_DEFAULT) {
                    // ResultID 0 means success; a null result or any other ID closes nothing and
                    // shows no message.
                    ResultObject resultObject = pull_parse.parserForgetPassword(buff);
                    if(resultObject != null){
                        if(resultObject.getResultID() == 0){
                            ((MyApp) getApplicationContext()).getLoginP().setDefaultWebBookingSetting(sDefauldSettingNew);

                            // Reuses the launching intent as the result data, adding the new
                            // settings string and a true "sTrue" flag before closing.
                            Intent intent = getIntent();
                            intent.putExtra("sData",sDefauldSettingNew);
                            intent.putExtra("sTrue",true);
                            setResult(RESULT_OK, intent);
                            onBackPressed();
                        }
                    }
                }else if (Loop == SAVE_DEFAULT_EN) {
                    ResultObject resultObject = pull_parse.parserForgetPassword(buff);
                    if(resultObject != null){
                        if(resultObject.getResultID() == 0){
                            ((MyApp) getApplicationContext()).getLoginP().setDefaultWebBookingSetting(sDefauldSettingNew);

                            Intent intent = getIntent();
                            intent.putExtra("sData",sDefauldSettingNew);
                            intent.putExtra("sTrue",true);
                            setResult(RESULT_OK, intent);
                            onBackPressed();
                        }
                    }
                }

            } else {
                Toast.makeText(A5_Profile_Default_Setting.this, "Request Time Out.", Toast.LENGTH_LONG).show();
            }

        }
    }

}
