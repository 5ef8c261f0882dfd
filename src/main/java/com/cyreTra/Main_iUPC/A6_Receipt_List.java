/*
 * Shows a list of receipts fetched from a web service and filtered by the app-wide Receipt_VR
 * object held on MyApp. onCreate makes sure that filter object exists, wires the views, then
 * starts TaskProcessEN. That task's background step reads the filter and session values from MyApp
 * and posts them; its UI-thread step parses the reply into arrReceipt and rebinds the list
 * adapter. The search button opens A6_Receipt_Search, which edits the same shared filter, and a
 * RESULT_OK from it triggers a fresh load. Tapping a row opens A6_Receipt_View for that row's trip
 * ID.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Receipt_List;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class A6_Receipt_List extends A0_Activity_Setting implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack;
    private Button btnSearch;
    private ListView lvReceipt;
    private Adapter_Receipt_List adapter;
    /**
     * Replaced on each successful parse and used by row taps by position, so it must stay the same
     * list the current adapter was built from; it is null until the first load succeeds.
     */
    private ArrayList<Receipt> arrReceipt;

    /**
     * Request codes for startActivityForResult; onActivityResult only acts on SEARCH_RECEIPT, and
     * a finished receipt view causes no reload.
     */
    private int SEARCH_RECEIPT = 0;
    private int VIEW_RECEIPT = 1;

    /**
     * Set when the search screen is launched and cleared in onActivityResult for any request code,
     * so a double tap cannot open two search screens.
     */
    private boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a6_receipt_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

        MyApp app = (((MyApp) getApplicationContext()));
        // Created once and then shared with A6_Receipt_Search and both load tasks, which call
        // getReceipt_VR() without a null check; this must therefore run before LoadData.
        if (app.getReceipt_VR() == null) {
            app.setReceipt_VR(new Receipt_VR());
        }

        getComponent();

        // Runs after getComponent because the task's onPostExecute writes into lvReceipt.
        LoadData();
    }

    @Override
    public void onBackPressed() {
        // Returns to A3_menu with FLAG_ACTIVITY_CLEAR_TOP, so activities stacked above an existing
        // menu instance are removed, then closes this screen.
        Intent intent = new Intent();
        intent.setClass(A6_Receipt_List.this, A3_menu.class);
        intent.putExtra("openAnimation", false);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * ****** ****** ****** LOAD DATA ****** ****** ******
     */
    private void LoadData() {
        // Each call builds a new task instance, because an AsyncTask instance can be executed only
        // once.
        new TaskProcessEN().execute();
    }

    /**
     * ****** ****** ****** GET COMPONENT ****** ****** ******
     */
    private void getComponent() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Receipts");

        // btn_bottom_2 is made INVISIBLE, so it keeps its space in the bar; btn_bottom_4 is GONE
        // and takes no space.
        Button btn_1 = (Button) findViewById(R.id.btn_bottom_2);
        Button btn_4 = (Button) findViewById(R.id.btn_bottom_4);

        btn_1.setVisibility(ViewGroup.INVISIBLE);
        btn_4.setVisibility(ViewGroup.GONE);

        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnSearch = (Button) findViewById(R.id.btn_bottom_3);

        btnSearch.setBackgroundResource(R.drawable.btn_blue);
        btnSearch.setText(" Search By Date ");
        // Wrap-content width lets the button size itself to the longer " Search By Date " label.
        btnSearch.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        lvReceipt = (ListView) findViewById(R.id.lvReceipt);
        lvReceipt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Without a network the tap is ignored with no message.
                if(!NOTE.isNetworkAvailable(A6_Receipt_List.this)){
                    return;
                }
                Intent intent = new Intent();
                // position indexes arrReceipt, the list the adapter was built from, so row and
                // trip ID match.
                intent.putExtra("TripID", arrReceipt.get(position).getTripID());
                intent.setClass(A6_Receipt_List.this, A6_Receipt_View.class);
                startActivityForResult(intent, VIEW_RECEIPT);
            }
        });

        //SET FONT
        NOTE.setTextFont(A6_Receipt_List.this, Color.BLACK, btnBack, btnSearch);
    }

    @Override
    public void onClick(View v) {

        // Back is handled before the network check so it still works offline.
        if (v == btnBack) {
            onBackPressed();
        } else {
            if(!NOTE.isNetworkAvailable(A6_Receipt_List.this)){
                return;
            }else{
                if (v == btnSearch && !isBusy) {
                    isBusy = true;
                    Intent intent = new Intent();
                    intent.setClass(A6_Receipt_List.this, A6_Receipt_Search.class);
                    startActivityForResult(intent, SEARCH_RECEIPT);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before the result check so a cancelled search still re-enables the search
        // button.
        isBusy = false;

        if (resultCode == RESULT_OK) {
            if (requestCode == SEARCH_RECEIPT) {
                // A6_Receipt_Search returns RESULT_OK only after it has stored the new filter on
                // MyApp, so the reload picks it up.
                LoadData(); //LOAD LAI DATA
            }
        }
    }

    /**
     * Sends the filter as separate named parameters to processGetReceipt; LoadData starts
     * TaskProcessEN, not this class.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String> {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Cancelling here makes the task finish through onCancelled instead of onPostExecute;
            // the progress bar is still created below, so onCancelled has a dialog to dismiss.
            if (!NOTE.isNetworkAvailable(A6_Receipt_List.this)) {
                cancel(true);
            }

            ProgressBar = new MyProcessBar(A6_Receipt_List.this, android.R.style.Theme_Translucent_NoTitleBar);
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
        protected String doInBackground(Integer... params) {
            String result;

            MyApp app = ((MyApp) A6_Receipt_List.this.getApplicationContext());
            String sUIUD = app.getsUIUD();
            String sUserID = app.getsUserID();
            String sCustomerID = app.getsCustomerID();
            String sURL = app.getURL(A6_Receipt_List.this);
            String DateFrom = "";
            String DateTo = "";

            // No start date sends an empty dateFrom, and no end date sends the current time; with
            // neither set, the range is "" up to now in the yyyy/MM/dd hh:mm pattern.
            if (app.getReceipt_VR().getDateFrom() != null) {
                DateFrom = NOTE.convertDateToString(app.getReceipt_VR().getDateFrom(), "yyyy/MM/dd hh:mm");
            }
            if (app.getReceipt_VR().getDateTo() != null) {
                DateTo = NOTE.convertDateToString(app.getReceipt_VR().getDateTo(), "yyyy/MM/dd hh:mm");
            } else {
                DateTo = NOTE.convertDateToString(new Date(), "yyyy/MM/dd hh:mm");
            }

            HashMap<String, String> hs = new HashMap<String, String>();

            hs.put("sUIUD", sUIUD);
            hs.put("sUserID", sUserID);
            hs.put("customerID", sCustomerID);
            // processType "0" and the empty tripID are fixed for this request; only dates and
            // names come from the filter.
            hs.put("processType", "0");
            hs.put("dateFrom", DateFrom);
            hs.put("dateTo", DateTo);
            hs.put("passengerName", app.getReceipt_VR().getPassengerName());
            hs.put("groupName", app.getReceipt_VR().getGroupName());
            hs.put("tripID", "");

            result = Connect.WebService(sURL, "processGetReceipt", hs);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the dialog closes even when the reply cannot be parsed.
            ProgressBar.dismiss();

            // If parsing throws, arrReceipt and the shown list keep their previous contents and
            // the error is only logged.
            try {
                arrReceipt = pull_parse.parseReceiptList(result);
                adapter = new Adapter_Receipt_List(A6_Receipt_List.this, R.layout.a6_receipt_list_item, arrReceipt);
                lvReceipt.setAdapter(adapter);
            } catch (Exception e) {
                MyLog.e("error :", e.toString());
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }

    /**
     * Loads the same filter as TaskProcess, but packs all values into one string parameter for
     * processGetReceiptEN.
     */
    private class TaskProcessEN extends AsyncTask<Integer, String, String> {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            if (!NOTE.isNetworkAvailable(A6_Receipt_List.this)) {
                cancel(true);
            }

            ProgressBar = new MyProcessBar(A6_Receipt_List.this, android.R.style.Theme_Translucent_NoTitleBar);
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
        protected String doInBackground(Integer... params) {
            String result;

            MyApp app = ((MyApp) A6_Receipt_List.this.getApplicationContext());
            String sUIUD = app.getsUIUD();
            String sUserID = app.getsUserID();
            String sCustomerID = app.getsCustomerID();
            String sURL = app.getURL(A6_Receipt_List.this);
            String DateFrom = "";
            String DateTo = "";

            if (app.getReceipt_VR().getDateFrom() != null) {
                DateFrom = NOTE.convertDateToString(app.getReceipt_VR().getDateFrom(), "yyyy/MM/dd hh:mm");
            }
            if (app.getReceipt_VR().getDateTo() != null) {
                DateTo = NOTE.convertDateToString(app.getReceipt_VR().getDateTo(), "yyyy/MM/dd hh:mm");
            } else {
                DateTo = NOTE.convertDateToString(new Date(), "yyyy/MM/dd hh:mm");
            }

            HashMap<String, String> hs = new HashMap<String, String>();

            // Nine fields in fixed order, each followed by the "[[ENCRYPT]]" separator: sUIUD,
            // sUserID, customerID, processType "0", dateFrom, dateTo, passenger name, group name,
            // and tripID; the order mirrors the named parameters of TaskProcess.
            String TokenizedParams = sUIUD + "[[ENCRYPT]]";
            TokenizedParams += sUserID + "[[ENCRYPT]]";
            TokenizedParams += sCustomerID + "[[ENCRYPT]]";
            TokenizedParams += "0" + "[[ENCRYPT]]";
            TokenizedParams += DateFrom + "[[ENCRYPT]]";
            TokenizedParams += DateTo + "[[ENCRYPT]]";
            TokenizedParams += app.getReceipt_VR().getPassengerName() + "[[ENCRYPT]]";
            TokenizedParams += app.getReceipt_VR().getGroupName() + "[[ENCRYPT]]";
            // The empty tripID slot adds only its separator, so the string ends with two
            // separators in a row.
            TokenizedParams += "[[ENCRYPT]]";

            // The whole packed string goes through NOTE.encryptEN, gets the "102_" prefix, and is
            // sent as the single TokenizedParams value.
            hs.put("TokenizedParams", "102_" + NOTE.encryptEN(TokenizedParams));

            result = Connect.WebService(sURL, "processGetReceiptEN", hs);

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Same handling as TaskProcess: the dialog closes first, and a parse failure leaves
            // the old list in place.
            ProgressBar.dismiss();

            try {
                arrReceipt = pull_parse.parseReceiptList(result);
                adapter = new Adapter_Receipt_List(A6_Receipt_List.this, R.layout.a6_receipt_list_item, arrReceipt);
                lvReceipt.setAdapter(adapter);
            } catch (Exception e) {
                MyLog.e("error :", e.toString());
            }
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }
    }
}
