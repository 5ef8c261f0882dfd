/*
 * Shows the customer profile menu. It loads the profile from the web service when created, opens
 * one sub-screen per button for a result, and collects the text each sub-screen returns so one
 * combined update can be sent when the user leaves. Sub-screen results arrive in onActivityResult,
 * which stores them in per-section string fields and a sticky isUpdate flag. createCustomerData
 * joins those fields and either starts the save task or returns to the menu. TaskProcess runs both
 * load and save requests off the UI thread and tags its result with the request type so
 * onPostExecute can branch on it. Two picker dialogs edit refresh and wait-time settings kept in
 * the application object without any network call, and the isBusy flag shared by clicks, dialogs
 * and returning sub-screens lets only one action run at a time.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Profile;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U003_Wheel_String;

import java.util.HashMap;
import java.util.List;

public class A5_Profile extends A0_Activity_Setting implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Set by onRestart on the first restart so that every later restart uses the other enter
     * animation.
     */
    private boolean isAnimationChange = false;

    private Button btnBonusProgram, btnBack, btnGeneralInfo, btnContactInfo, btnLoginInfo,
            btnConfirmation, btnNote, btnAddressHistory, btnPaymentHistory, btnDefaultSetting,
            btnNotification;
    private TableLayout tlBonusProgram;

    /**
     * Held as a View because popupRefreshInterval reads the picked value back from this button's
     * tag.
     */
    private View btnRefresh_Interval;

    private Button btnRefresh_Interval_Paxmode;

    private Button btnWaitTimeBookNow;

    private TextView tvTitle;
    /**
     * Guards against double actions. It is set when a dialog or sub-screen opens, and cleared when
     * a dialog is cancelled, a sub-screen returns, storage permission must be requested, or back
     * is pressed.
     */
    private boolean isBusy;
    // result code
    private int GENERALINFOCODE = 1;
    private int CONTACTINFOCODE = 2;
    private int LOGININFOCODE = 3;
    private int CONFIRMATIONCODE = 4;
    private int NOTECODE = 5;
    private int ADDRESSHISTORYCODE = 6;
    private int PAYMENTHISTORYCODE = 7;
    private int DEFAULTSETTINGCODE = 8;
    private int NOTIFICATIONCODE = 9;
    /**
     * These codes are passed to startActivityForResult and matched in onActivityResult. Only codes
     * 1 to 5 (general, contact, login, confirmation, note) change stored data, so every code must
     * stay distinct.
     */
    private int BONUS_PROGRAM = 10;

    // customer data of 1 activity
    private String generalData = "";
    private String contactData = "";
    private String confirmData = "";
    private String loginData = "";
    private String noteData = "";
    /**
     * Rebuilt by createCustomerData from the five section strings and read by the save requests in
     * TaskProcess.
     */
    private String CustomerData = "";

    // to check status of save
    private boolean isUpdate = false;

    // Request Type
    private int LOAD_DATA = 1;

    /**
     * Request types are passed to TaskProcess.execute, written as the prefix of its result, and
     * compared as text in onPostExecute, so the numbers must all differ.
     */
    private int LOAD_DATA_EN = 44;

    private int SAVE_DATA = 2;

    private int SAVE_DATA_EN = 43;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a5_profile);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

        getComponent();

        // The bonus program row stays visible only when the login profile's show-bonus value is
        // exactly "2"; any other value hides it.
        if (!((MyApp) getApplicationContext()).getLoginP().getShowBonus().equals("2")) {
            tlBonusProgram.setVisibility(View.GONE);
        }

        // Loads the profile at once with the tokenized load request. TaskProcess shows a progress
        // bar meanwhile and leaves this screen if the reply cannot be parsed.
        new TaskProcess().execute(LOAD_DATA_EN);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getComponent() {
        // Set not use button in top tool bar
        Button btnBottom_2 = (Button) findViewById(R.id.btn_bottom_2);
        Button btnBottom_3 = (Button) findViewById(R.id.btn_bottom_3);
        Button btnBottom_4 = (Button) findViewById(R.id.btn_bottom_4);

        // Only btn_bottom_1 is used, as the back button; the other toolbar slots keep their layout
        // space but are hidden.
        btnBottom_2.setVisibility(View.INVISIBLE);
        btnBottom_3.setVisibility(View.INVISIBLE);
        btnBottom_4.setVisibility(View.INVISIBLE);

        // Set title for top tool bar
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Customer Info");

        // Get button back
        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        NOTE.setTextFont(this, Color.BLACK, btnBack);

        tlBonusProgram = (TableLayout) findViewById(R.id.tlBonusProgram);
        btnBonusProgram = (Button) findViewById(R.id.btnBonusProgram);
        //get button
        btnGeneralInfo = (Button) findViewById(R.id.btnGeneralInfo);
        btnContactInfo = (Button) findViewById(R.id.btnContactInfo);
        btnLoginInfo = (Button) findViewById(R.id.btnLoginInfo);
        btnConfirmation = (Button) findViewById(R.id.btnConfirmation);
        btnNote = (Button) findViewById(R.id.btnNote);
        btnAddressHistory = (Button) findViewById(R.id.btnAddressHistory);
        btnPaymentHistory = (Button) findViewById(R.id.btnPaymentHistory);
        btnDefaultSetting = (Button) findViewById(R.id.btnDefaultSetting);
        btnNotification = (Button) findViewById(R.id.btnNotification);

        btnRefresh_Interval = (Button) findViewById(R.id.btnRefresh_Interval);

        btnRefresh_Interval_Paxmode = (Button) findViewById(R.id.btnRefresh_Interval_Paxmode);
        btnWaitTimeBookNow = (Button) findViewById(R.id.btnWaitTimeBookNow);
        TableLayout tbl = (TableLayout) findViewById(R.id.TableLayoutBookNow);

        // The book-now wait time row is shown only when vehicle on demand equals 1.
        if(((MyApp) getApplicationContext()).getLoginP().getEnableVehicleOnDemand() == 1){
            tbl.setVisibility(View.VISIBLE);
        }
        else{
            tbl.setVisibility(View.GONE);
        }

        // Set event for button
        btnBonusProgram.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnGeneralInfo.setOnClickListener(this);
        btnContactInfo.setOnClickListener(this);
        btnLoginInfo.setOnClickListener(this);
        btnConfirmation.setOnClickListener(this);
        btnNote.setOnClickListener(this);
        btnAddressHistory.setOnClickListener(this);
        btnPaymentHistory.setOnClickListener(this);
        btnDefaultSetting.setOnClickListener(this);
        btnNotification.setOnClickListener(this);

        btnRefresh_Interval.setOnClickListener(this);
        btnRefresh_Interval_Paxmode.setOnClickListener(this);
        btnWaitTimeBookNow.setOnClickListener(this);

        // When any of the four NOTE checks passes, all the listed button captions are switched to
        // upper case.
        if (NOTE.isPontarelli(this)
                || NOTE.isConcierge(this)
                || NOTE.isTristar(this)
                || NOTE.isGlobalLimo(this)) {
            NOTE.setTextUpperCaseForListControl(
                    btnBack,
                    btnGeneralInfo,
                    btnContactInfo,
                    btnLoginInfo,
                    btnConfirmation,
                    btnNote,
                    btnAddressHistory,
                    btnPaymentHistory,
                    btnDefaultSetting,
                    btnNotification,
                    btnRefresh_Interval,
                    btnRefresh_Interval_Paxmode,
                    btnWaitTimeBookNow,
                    btnBonusProgram
            );
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The first restart keeps the right-to-center animation and sets the flag; every later
        // restart uses left-to-center.
        if (isAnimationChange) {
            getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;
        } else {
            getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
            isAnimationChange = true;
        }
    }

    /**
     * Turns the compat permission check into a boolean. A result other than granted or denied
     * throws rather than being treated as either.
     */
    public boolean isPermissionGranted(String permission) {
        int result = ContextCompat.checkSelfPermission(this, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else if (result == PackageManager.PERMISSION_DENIED) {
            return false;
        } else {
            throw new IllegalStateException("Cannot check permission " + permission);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // Back resets isBusy and hands off to createCustomerData, which either saves or leaves. It
        // returns before the network check, so leaving still works offline.
        if (v == btnBack) {
            isBusy = false;

            // save data of 1 activity to String customerData
            createCustomerData();
            return;
        }else if (v == btnRefresh_Interval){
            // The three dialog buttons set isBusy before reaching the shared block below, so that
            // block skips them. They also open without a network, since they make no request.
            if(!isBusy) {
                isBusy = true;
                popupRefreshInterval(this, btnRefresh_Interval, 0);
            }

        } else if (v == btnRefresh_Interval_Paxmode){
            if(!isBusy) {
                isBusy = true;
                popupRefreshInterval(this, btnRefresh_Interval_Paxmode, 1);
            }
        }else if (v == btnWaitTimeBookNow){
            if(!isBusy) {
                isBusy = true;
                popupWaitTimeBookNow(this, btnWaitTimeBookNow);
            }
        }

        // Check internet
        if (!NOTE.isNetworkAvailable(this)) {
            return;
        }

        // to avoid double click
        if (!isBusy) {
            isBusy = true;

            if (v == btnGeneralInfo) {
                // From API 23 the general screen opens only when write storage permission is
                // already held. Otherwise isBusy is cleared and both storage permissions are
                // requested with code 225, and onRequestPermissionsResult opens the screen if the
                // user grants them.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (!isPermissionGranted(WRITE_EXTERNAL_STORAGE)) {
                        isBusy = false;
                        ActivityCompat.requestPermissions(this,
                                new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE},
                                225);
                    } else {
                        intent.setClass(this, A5_Profile_General.class);
                        startActivityForResult(intent, GENERALINFOCODE);
                    }
                } else {
                    // excute activity profile general information
                    intent.setClass(this, A5_Profile_General.class);
                    startActivityForResult(intent, GENERALINFOCODE);
                }

            } else if (v == btnContactInfo) {
                // excute activity profile contact information
                intent.setClass(this, A5_Profile_Contact.class);

                startActivityForResult(intent, CONTACTINFOCODE);
            } else if (v == btnLoginInfo) {
                // excute activity profile login information
                intent.setClass(this, A5_Profile_Login.class);

                startActivityForResult(intent, LOGININFOCODE);
            } else if (v == btnConfirmation) {
                // excute activity profile confrimation information
                intent.setClass(this, A5_Profile_Confirmation.class);

                startActivityForResult(intent, CONFIRMATIONCODE);
            } else if (v == btnNote) {
                // excute activity profile note
                intent.setClass(this, A5_Profile_Note.class);

                startActivityForResult(intent, NOTECODE);
            } else if (v == btnAddressHistory) {
                // excute activity profile address history
                intent.setClass(this, A5_Profile_Address_History.class);

                startActivityForResult(intent, ADDRESSHISTORYCODE);
            } else if (v == btnPaymentHistory) {
                // excute activity payment history
                intent.setClass(this, A5_Profile_Payment_History.class);

                startActivityForResult(intent, PAYMENTHISTORYCODE);
            } else if (v == btnDefaultSetting) {
                // excute activity default setting
                intent.setClass(this, A5_Profile_Default_Setting.class);

                startActivityForResult(intent, DEFAULTSETTINGCODE);
            } else if (v == btnNotification) {
                // excute activity notification
                intent.setClass(this, A5_Profile_Notification.class);

                startActivityForResult(intent, NOTIFICATIONCODE);
            } else if (v == btnBonusProgram) {
                intent.setClass(this, A5_Bonus_Program.class);
                startActivityForResult(intent, BONUS_PROGRAM);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // get status from activity after finished
        isBusy = false;

        // chech result data is back time
        if (resultCode == RESULT_OK) {
            // check if data is emprty
            if (data == null) {
                return;
            }

            // get saved data from the finished activity
            String sSaveData = data.getStringExtra("sSaveData");

            // check if details is empty
            if (sSaveData == null || sSaveData.equals("")) {
                return;
            }

            // get request code to set data
            if (requestCode == GENERALINFOCODE) {
                generalData = sSaveData;
                // Once any section reports sTrue, isUpdate stays true, and a later false never
                // clears it. For example, general returns true and contact returns false, so
                // isUpdate remains true.
                isUpdate = isUpdate ? isUpdate : data.getBooleanExtra("sTrue", false);
            } else if (requestCode == CONTACTINFOCODE) {
                contactData = sSaveData;
                isUpdate = isUpdate ? isUpdate : data.getBooleanExtra("sTrue", false);
            } else if (requestCode == CONFIRMATIONCODE) {
                confirmData = sSaveData;
                isUpdate = isUpdate ? isUpdate : data.getBooleanExtra("sTrue", false);
            } else if (requestCode == LOGININFOCODE) {
                loginData = sSaveData;
                isUpdate = isUpdate ? isUpdate : data.getBooleanExtra("sTrue", false);
            } else if (requestCode == NOTECODE) {
                noteData = sSaveData;
                isUpdate = isUpdate ? isUpdate : data.getBooleanExtra("sTrue", false);
            } else if (requestCode == DEFAULTSETTINGCODE) {
                //do nothing
            } else if (requestCode == NOTIFICATIONCODE) {
                // This toast appears only when the notification screen returns RESULT_OK with
                // non-empty sSaveData, because of the early returns above.
                Toast.makeText(this, "Successfully saved!", Toast.LENGTH_LONG).show();
            } else if (requestCode == BONUS_PROGRAM) {
                //Do Nohing
            }
        }
    }

    /**
     * creat data of 1 activity
     */
    private void createCustomerData() {
        // Joins the non-empty sections in the fixed order general, contact, confirmation, login,
        // note, with [!] between them and none at either end. For example, general "A", contact
        // empty and note "N" give "A[!]N".
        CustomerData = "";
        if (!generalData.equals("")) {
            CustomerData = generalData;
        }

        if (!contactData.equals("")) {
            CustomerData = CustomerData.equals("") ? contactData : CustomerData + "[!]" + contactData;
        }

        if (!confirmData.equals("")) {
            CustomerData = CustomerData.equals("") ? confirmData : CustomerData + "[!]" + confirmData;
        }

        if (!loginData.equals("")) {
            CustomerData = CustomerData.equals("") ? loginData : CustomerData + "[!]" + loginData;
        }

        if (!noteData.equals("")) {
            CustomerData = CustomerData.equals("") ? noteData : CustomerData + "[!]" + noteData;
        }


        // The save runs only when some section has data and at least one section reported a
        // change. In that case, going back waits for the server reply in onPostExecute, and the
        // need-profile flag is set true here, which a later load result sets back to false.
        // Otherwise the screen is left at once.
        if (!CustomerData.equals("") && isUpdate) {
            ((MyApp) this.getApplicationContext()).setNeedProfile(true);

            new TaskProcess().execute(SAVE_DATA_EN);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Always returns to the menu screen rather than to the previous activity.
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing menu instance in the task,
        // and this activity then finishes itself.
        Intent intent = new Intent();

        // excute intent to menu
        intent.setClass(this, A3_menu.class);
        intent.putExtra("openAnimation", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // finish this activity
        A5_Profile.this.finish();
    }

    /**
     * Opens a wheel picker for one of two refresh intervals: CASE 0 edits the normal interval and
     * any other value edits the pax-mode one. The chosen value is read from the tag of
     * viewNeedGetData, the button that opened the dialog.
     */
    private void popupRefreshInterval(Context context, final View viewNeedGetData, final int CASE) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.a5_profile_refresh_interval);

        dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Get top component
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        Button btnBack = (Button) dialog.findViewById(R.id.btn_bottom_1);
        Button btnNext = (Button) dialog.findViewById(R.id.btn_bottom_2);
        Button btnTmp = (Button) dialog.findViewById(R.id.btn_bottom_3);
        final Button btnSelect = (Button) dialog.findViewById(R.id.btn_bottom_4);

        //Set invisible button
        btnNext.setVisibility(View.INVISIBLE);
        btnTmp.setVisibility(View.INVISIBLE);

        //Set value
        tvTitle.setText("Refresh Interval");
        btnBack.setText("Back");
        btnSelect.setText("Apply");

        NOTE.setTextFont(this, Color.BLACK, btnBack, btnSelect);
        btnSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        MyApp myApp = (MyApp) context.getApplicationContext();
        LinearLayout linearPicker = (LinearLayout) dialog.findViewById(R.id.linearPicker);
        // The starting wheel position is the stored interval divided by 5 using integer division.
        // For example, 15 gives position 3, and 17 also gives 3.
        linearPicker.addView(U003_Wheel_String.RefreshInterval(context,
                viewNeedGetData,
                6,
                "minute",
                CASE == 0 ? myApp.getRefreshInterval(context)/5 : myApp.getRefreshInterval_Pax_mode(context)/5));

        final MyApp store = myApp;
        final Context tContext = context;
        OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apply saves only if a tag has been put on the button, and Integer.valueOf throws
                // if that tag is not a plain integer string. Both Apply and Back then cancel the
                // dialog.
                if (v == btnSelect) {
                    String value = (String) viewNeedGetData.getTag();
                    if (value != null) {
                        if (CASE == 0) store.setRefreshInterval(tContext, Integer.valueOf(value));
                        else store.setRefreshInterval_Pax_mode(tContext, Integer.valueOf(value));

                    }
                }
                dialog.cancel();
            }
        };

        btnSelect.setOnClickListener(onClick);
        btnBack.setOnClickListener(onClick);

        OnCancelListener onCancel = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling clears isBusy for this dialog, whether it comes from either button or
                // from the system back key.
                isBusy = false;
            }
        };

        dialog.setOnCancelListener(onCancel);

        dialog.show();
    }

    /**
     * Works like popupRefreshInterval but for the book-now wait time. It uses the same dialog
     * layout and edits a single stored value.
     */
    private void popupWaitTimeBookNow(Context context, final View viewNeedGetData) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.a5_profile_refresh_interval);

        dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Get top component
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        Button btnBack = (Button) dialog.findViewById(R.id.btn_bottom_1);
        Button btnNext = (Button) dialog.findViewById(R.id.btn_bottom_2);
        Button btnTmp = (Button) dialog.findViewById(R.id.btn_bottom_3);
        final Button btnSelect = (Button) dialog.findViewById(R.id.btn_bottom_4);

        //Set invisible button
        btnNext.setVisibility(View.INVISIBLE);
        btnTmp.setVisibility(View.INVISIBLE);

        //Set value
        tvTitle.setText("Waiting Time");
        btnBack.setText("Back");
        btnSelect.setText("Apply");

        NOTE.setTextFont(this, Color.BLACK, btnBack, btnSelect);
        btnSelect.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);


        MyApp myApp = (MyApp) context.getApplicationContext();
        LinearLayout linearPicker = (LinearLayout) dialog.findViewById(R.id.linearPicker);

        // The start position is one less than the stored wait divided by 5, so 10 gives 1 and 5
        // gives 0. This offset differs from the refresh picker.
        linearPicker.addView(U003_Wheel_String.WaitTimeBookNow(context,
                viewNeedGetData,
                6,
                "minutes",
                (myApp.getWaitTimeBookNow(context)/5) - 1));

        final MyApp store = myApp;
        final Context tContext = context;

        OnClickListener onClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == btnSelect) {
                    String value = (String) viewNeedGetData.getTag();
                    if (value != null) {
                        // Saved only on Apply with a non-null tag; the stored value is whatever
                        // integer the tag holds.
                        store.setWaitTimeBookNow(tContext, Integer.valueOf(value));
                    }
                }
                dialog.cancel();
            }
        };

        btnSelect.setOnClickListener(onClick);
        btnBack.setOnClickListener(onClick);

        OnCancelListener onCancel = new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                isBusy = false;
            }
        };

        dialog.setOnCancelListener(onCancel);

        dialog.show();
    }

    @SuppressLint("Override")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent intent = new Intent();
        // Code 225 is the storage request made for the general info button. Only the first result,
        // for WRITE_EXTERNAL_STORAGE, decides whether the screen opens. A denial or an empty
        // result leaves isBusy false, as it was set before the request.
        switch (requestCode) {
            case 225:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    intent.setClass(this, A5_Profile_General.class);
                    startActivityForResult(intent, GENERALINFOCODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Permission names given as plain strings, passed to the compat check and request calls.
     */
    static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Runs one profile request on a background thread. The Integer argument picks load or save,
     * plain or tokenized, and is echoed back ahead of the reply so onPostExecute can branch on it.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // cancel(true) does not stop this method, so the progress bar is still created and
            // shown. onCancelled then runs instead of onPostExecute and dismisses it.
            if (!NOTE.isNetworkAvailable(A5_Profile.this))
                cancel(true);

            ProgressBar = new MyProcessBar(A5_Profile.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error " + "............................");
        }

        @Override
        protected String doInBackground(Integer... type) {
            MyApp myApp = ((MyApp) A5_Profile.this.getApplicationContext());
            String sUiud = myApp.getsUIUD();
            String sUserId = myApp.getsUserID();
            String url = myApp.getURL(A5_Profile.this);
            String sCustomerID = myApp.getsCustomerID();
            String params = "";
            String methodString = "";
            String encrypt = "[[ENCRYPT]]";
            String separation = "\uFFFD";

            HashMap<String, String> hashMap = new HashMap<>();
            // The plain variants send each value as its own named field. The EN variants join the
            // values into one string, each followed by [[ENCRYPT]], encrypt it with
            // NOTE.encryptEN, and send it as TokenizedParams with the 102_ prefix.
            if (type[0] == LOAD_DATA) {
                methodString = "getCustomerProfileOnPhone";

                hashMap.put("sCustomerID", sCustomerID);
                hashMap.put("sUIUD", sUiud);
                hashMap.put("sUserID", sUserId);
            } else if (type[0] == LOAD_DATA_EN) {
                methodString = "getCustomerProfileOnPhoneEN";

                // For example, customer C, UIUD U and user X give
                // C[[ENCRYPT]]U[[ENCRYPT]]X[[ENCRYPT]] before encryption.
                params += (sCustomerID + encrypt);
                params += (sUiud + encrypt);
                params += sUserId + encrypt;
                hashMap.put("TokenizedParams", "102_" + NOTE.encryptEN(params));

            } else if (type[0] == SAVE_DATA) {
                methodString = "updateCustomerProfile";

                hashMap.put("sCustomerID", sCustomerID);
                hashMap.put("sData", CustomerData);
                hashMap.put("iSubmit", "0");
                hashMap.put("sUIUD ", sUiud);
                hashMap.put("sUserID", sUserId);
                hashMap.put("sRequestType", "");
            } else if (type[0] == SAVE_DATA_EN) {
                methodString = "updateCustomerProfileEN";
                // The order is customer ID, combined data, submit flag 0, UIUD, user ID, then one
                // extra marker for an empty last field. This mirrors the plain save fields, whose
                // last field sRequestType is empty.
                params += (sCustomerID + encrypt);
                params += (CustomerData + encrypt);
                params += (("0") + encrypt);
                params += (sUiud + encrypt);
                params += sUserId + encrypt;
                params += encrypt;

                hashMap.put("TokenizedParams", "102_" + NOTE.encryptEN(params));
            }

            String result = (
                    Connect.WebService(
                            url,
                            methodString,
                            hashMap));

            // The request type comes first, then the separator, then the reply. A null reply is
            // appended as the text null.
            return "" + type[0] + separation + result;
        }

        @Override
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();
            // split drops trailing empty strings, so an empty reply such as 44 followed only by
            // the separator gives one element and reaches the timeout toast. A reply of only
            // whitespace reaches it too.
            String[] response = result.split("\uFFFD");

            if (response.length <= 1 || response[1].trim().equals("")) {
                Toast.makeText(A5_Profile.this, "Request Time Out.", Toast.LENGTH_LONG).show();
                return;
            }

            // Check string response
            if (response[0].equals("" + LOAD_DATA)) {
                MyApp myApp = ((MyApp) A5_Profile.this.getApplicationContext());
                Profile Profile = Parse.Profile(response[1]);
                if (Profile == null) {
                    A5_Profile.this.onBackPressed();
                } else {
                    myApp.setProfile(Profile);
                    myApp.setNeedProfile(false);
                }
            } else if (response[0].equals("" + LOAD_DATA_EN)) {
                MyApp myApp = ((MyApp) A5_Profile.this.getApplicationContext());
                Profile Profile = Parse.Profile(response[1]);
                if (Profile == null) {
                    A5_Profile.this.onBackPressed();
                } else {
                    myApp.setProfile(Profile);
                    myApp.setNeedProfile(false);
                }
            }  else  if (response[0].equals ("" + SAVE_DATA)){
                // The first parsed entry is the status. A value of 0 means saved and returns to
                // the menu, and any other value shows the second entry as the error text. A null
                // or empty list does nothing and leaves this screen open.
                List< String > nodeData = pull_parse.parserResultErrorMessage (response[1]);
                if (nodeData != null && nodeData.size() > 0){
                    if (nodeData.get(0).equals("0")){
                        A5_Profile.this.onBackPressed();
                    }else{
                        NOTE.creatMsgBox(A5_Profile.this, "Update false", nodeData.get(1) ,"Ok");
                    }
                }
            }
            else if (response[0].equals("" + SAVE_DATA_EN)) {
                // Same handling as the plain save, for the tokenized save reply.
                List<String> nodeData = pull_parse.parserResultErrorMessage (response[1]);
                if (nodeData != null && nodeData.size() > 0){
                    if (nodeData.get(0).equals("0")){
                        A5_Profile.this.onBackPressed();
                    }else{
                        NOTE.creatMsgBox(A5_Profile.this, "Update false", nodeData.get(1) ,"Ok");
                    }
                }
            }
        }
    }
}
