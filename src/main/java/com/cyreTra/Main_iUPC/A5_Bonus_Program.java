/*
 * Lists a customer's bonus programs with a grand total. onCreate wires the views and starts
 * TaskProcess, which calls the web service in the background. onPostExecute passes the reply to
 * Parse.BonusProgramList, and initDataForListView fills the list and the total label. The action
 * code travels in one string with the reply, so onPostExecute knows which branch to take. An empty
 * or missing reply shows a time-out toast instead.
 */
package com.cyreTra.Main_iUPC;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Adapter.Adapter_Profile_Bonus_Program;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BonusProgram;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Bonus_Program extends A0_Activity_Setting implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack;
    private Button btnSummary;
    private Button btnCancelOrder;
    private Button btnNext;
    private TextView tvPrice;
    private ListView lvBonusProgram;
    private Adapter_Profile_Bonus_Program adapter;

    /**
     * Action codes for TaskProcess. LOAD_DATA sends customerID and sUIUD as plain arguments, while
     * LOAD_DATA_EN packs both into a single TokenizedParams value. LoadData starts only
     * LOAD_DATA_EN.
     */
    private int LOAD_DATA = 0;
    private int LOAD_DATA_EN = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a5_bonus_program);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getComponent();
        LoadData();
    }

    private void getComponent() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Bonus Program");

        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary = (Button) findViewById(R.id.btn_bottom_2);
        btnCancelOrder = (Button) findViewById(R.id.btn_bottom_3);
        btnNext = (Button) findViewById(R.id.btn_bottom_4);

        btnBack.setOnClickListener(this);
        btnSummary.setVisibility(View.INVISIBLE);
        btnCancelOrder.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);

        tvPrice = (TextView) findViewById(R.id.tvPrice);
        // Starting value, shown until a reply fills the list.
        tvPrice.setText("Grand Total Bonus: $ 0.0");

        lvBonusProgram = (ListView) findViewById(R.id.lvBonusProgram);

        // setTextUpperCaseForListControl is applied to the back button only when one of these
        // three NOTE checks holds.
        if (NOTE.isPontarelli(A5_Bonus_Program.this) || NOTE.isConcierge(A5_Bonus_Program.this) || NOTE.isGlobalLimo(this)) {
        	NOTE.setTextUpperCaseForListControl(btnBack);
        }
    }

    private void LoadData() {
        new TaskProcess().execute(LOAD_DATA_EN);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
        	finish();
        }
    }

    private void initDataForListView(ArrayList<BonusProgram> arrLists) {
        adapter = new Adapter_Profile_Bonus_Program(A5_Bonus_Program.this, R.layout.a5_bonus_program_item, arrLists);
        lvBonusProgram.setAdapter(adapter);
        // Formatted to two decimals, so a sum of 12.5 shows as "Grand Total Bonus: $ 12.50".
        tvPrice.setText("Grand Total Bonus: $ " + String.format("%.2f", adapter.sumBonus()));
    }

    private class TaskProcess extends AsyncTask<Integer, String, String> {

        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Cancelling here skips onPostExecute. onCancelled dismisses the dialog after the
            // background call returns.
            if (!NOTE.isNetworkAvailable(A5_Bonus_Program.this))
                this.cancel(true);

            ProgressBar = new MyProcessBar(A5_Bonus_Program.this, android.R.style.Theme_Translucent_NoTitleBar);
            ProgressBar.setCancelable(true);
            ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            ProgressBar.dismiss();
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {
            MyApp myApp = (MyApp) getApplicationContext();
            String sUIUD = myApp.getsUIUD();
            String URL = myApp.getURL(A5_Bonus_Program.this);
            String customerID = myApp.getsCustomerID();
            String Action = "";
            
            HashMap<String, String> args = new HashMap<String, String>();
            // params[0] is unboxed for these comparisons. Any other code leaves Action and args
            // empty.
            if (params[0] == LOAD_DATA) {
                args.put("customerID", customerID);
                args.put("sUIUD", sUIUD);
                Action = "processGetListBonusProgramByCustomerID";
            } else if (params[0] == LOAD_DATA_EN) {
                // Each value is followed by the [[ENCRYPT]] marker: sUIUD "abc" and customer "7"
                // give "abc[[ENCRYPT]]7[[ENCRYPT]]" before encryptEN. The output is sent with the
                // "102_" prefix.
                String tmp = sUIUD + "[[ENCRYPT]]";
                String result = NOTE.encryptEN(tmp + customerID + "[[ENCRYPT]]");
                args.put("TokenizedParams", "102_" + result);
                Action = "processGetListBonusProgramByCustomerIDEN";
            } 
                
            String Result = Connect.WebService(URL, Action, args);

            // action code and response joined by a separator character
            return params[0] + "\ufffd" + Result;
        }

        @Override
        protected void onPostExecute(String result) {
            ProgressBar.dismiss();
            String[] output = result.split("\ufffd");

            // split drops trailing empty strings, so an empty reply gives a one-element array.
            // That case, like a blank reply, leaves the list and total unchanged and only shows
            // the toast.
            if (!(output.length > 1) || output[1].trim().equals("")) {
                Toast.makeText(A5_Bonus_Program.this, "Request Time Out.", Toast.LENGTH_LONG).show();
            } else {
                // Both codes parse the same reply format, so either branch fills the list in the
                // same way.
                if (output[0].equals(LOAD_DATA + "")) {
                    ArrayList<BonusProgram> arrLists = Parse.BonusProgramList(output[1]);
                    initDataForListView(arrLists);
                } else if (output[0].equals(LOAD_DATA_EN + "")) {
                    ArrayList<BonusProgram> arrLists = Parse.BonusProgramList(output[1]);
                    initDataForListView(arrLists);
                }
            }
        }
    }

}
