/*
 * Edits the shared receipt filter (Receipt_VR on MyApp) that A6_Receipt_List loads from. LoadData
 * copies the stored filter into the form, and shows today's date in the To field when no end date
 * is stored. Tapping a date field opens A6_Receipt_Date with the field's current text, and the
 * returned sDate is written back into that field. Apply parses the form back into Dates and names
 * on the shared object and returns RESULT_OK so the list reloads. Back returns RESULT_CANCELED and
 * writes nothing.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.Date;

public class A6_Receipt_Search extends A0_Activity_Setting implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack;
    private Button btnApply;
    private TextView tvDateFrom;
    private TextView tvDateTo;
    private EditText edtPassengerName;
    private EditText edtGroupName;

    /**
     * Request codes that tell onActivityResult which date field the picker result belongs to.
     */
    private int DATE_FROM = 0;
    private int DATE_TO = 1;

    /**
     * Stops a second picker from opening before the first returns; cleared on any result.
     */
    private boolean isBusy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.a6_receipt_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

        // getComponent must run first because LoadData writes into the views it looks up; LoadData
        // also assumes Receipt_VR already exists, which A6_Receipt_List.onCreate ensures.
        getComponent();

        LoadData();
    }

    /**
     * ****** ****** ****** LOAD DATA ****** ****** ******
     */
    private void LoadData() {
        MyApp app = ((MyApp) getApplicationContext());

        // Dates are shown as MM/dd/yyyy, the same pattern Apply parses with, so the text survives
        // the round trip while the time of day is not shown.
        if (app.getReceipt_VR().getDateFrom() != null) {
            tvDateFrom.setText(NOTE.convertDateToString(app.getReceipt_VR().getDateFrom(), "MM/dd/yyyy"));
        }
        if (app.getReceipt_VR().getDateTo() != null) {
            tvDateTo.setText(NOTE.convertDateToString(app.getReceipt_VR().getDateTo(), "MM/dd/yyyy"));
        } else {
            // With no stored end date, the To field shows today's date.
            tvDateTo.setText(NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
        }

        edtPassengerName.setText(app.getReceipt_VR().getPassengerName());
        edtGroupName.setText(app.getReceipt_VR().getGroupName());
    }

    /**
     * ****** ****** ****** GET COMPONENT ****** ****** ******
     */
    private void getComponent() {

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Search Option");

        edtPassengerName = (EditText) findViewById(R.id.edtPassengerName);
        edtGroupName = (EditText) findViewById(R.id.edtGroupName);

        Button btn_1 = (Button) findViewById(R.id.btn_bottom_2);
        Button btn_4 = (Button) findViewById(R.id.btn_bottom_4);

        btn_1.setVisibility(ViewGroup.INVISIBLE);
        btn_4.setVisibility(ViewGroup.GONE);

        btnBack = (Button) findViewById(R.id.btn_bottom_1);
        btnApply = (Button) findViewById(R.id.btn_bottom_3);

        btnApply.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btnApply.setBackgroundResource(R.drawable.btn_blue);
        btnApply.setText(" Apply Filter ");

        tvDateFrom = (TextView) findViewById(R.id.tvDateFrom);
        tvDateTo = (TextView) findViewById(R.id.tvDateTo);

        btnBack.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tvDateFrom.setOnClickListener(this);
        tvDateTo.setOnClickListener(this);

        //SET FONT
        NOTE.setTextFont(A6_Receipt_Search.this, Color.BLACK, btnBack, btnApply, tvDateFrom, tvDateTo);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            // Only Apply writes to the shared filter, so anything edited here is discarded.
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // The network check covers Apply and both date fields, but not Back.
            if(!NOTE.isNetworkAvailable(A6_Receipt_Search.this)){
                return;
            }
            if (v == btnApply) {
                MyApp app = ((MyApp) getApplicationContext());
                // A blank From field clears the stored start date, so the list then sends an empty
                // dateFrom.
                if (!tvDateFrom.getText().toString().trim().equals("")) {
                    app.getReceipt_VR().setDateFrom(NOTE.convertStringToDate(tvDateFrom.getText().toString(), "MM/dd/yyyy"));
                } else {
                    app.getReceipt_VR().setDateFrom(null);
                }
                // There is no else branch, so a blank To field keeps the previously stored end
                // date; LoadData and onActivityResult always fill this field with some date.
                if (!tvDateTo.getText().toString().trim().equals("")) {
                    app.getReceipt_VR().setDateTo(NOTE.convertStringToDate(tvDateTo.getText().toString(), "MM/dd/yyyy"));
                }
                app.getReceipt_VR().setPassengerName(edtPassengerName.getText().toString());
                app.getReceipt_VR().setGroupName(edtGroupName.getText().toString());
                //Set Return Value
                setResult(RESULT_OK);
                finish();
            } else if (v == tvDateFrom) {
                if (!isBusy) {
                    isBusy = true;
                    Intent intent = new Intent();
                    // Only the From picker receives isDateFrom=true; both pickers receive the
                    // field's current text as sDate.
                    intent.putExtra("isDateFrom", true);
                    intent.putExtra("sDate", tvDateFrom.getText().toString());
                    intent.setClass(A6_Receipt_Search.this, A6_Receipt_Date.class);
                    startActivityForResult(intent, DATE_FROM);
                }
            } else if (v == tvDateTo) {
                if (!isBusy) {
                    isBusy = true;
                    Intent intent = new Intent();
                    intent.putExtra("sDate", tvDateTo.getText().toString());
                    intent.setClass(A6_Receipt_Search.this, A6_Receipt_Date.class);
                    startActivityForResult(intent, DATE_TO);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before checking the result so a cancelled picker re-enables both date fields.
        isBusy = false;

        if (resultCode == RESULT_OK) {
            if (requestCode == DATE_FROM) {
                // From takes the returned text as is, even when empty, which clears the start date
                // at the next Apply.
                tvDateFrom.setText(data.getStringExtra("sDate"));
            } else if (requestCode == DATE_TO) {
                // An empty result for To falls back to today's date, so the To field is never left
                // blank; getStringExtra("sDate") is expected to be present on RESULT_OK.
                if (!data.getStringExtra("sDate").trim().equals("")) {
                    tvDateTo.setText(data.getStringExtra("sDate"));
                } else {
                    tvDateTo.setText(NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
                }
            }
        }
    }
}
