/*
 * Shows the pickup and dropoff history list passed in by the launching screen, lets the user
 * narrow it by typing, and forwards the chosen address to a detail or airport screen. Tapping a
 * row copies that entry's fields into the s* fields, and the Next button reads them back into the
 * outgoing intent. When the launched screen returns, onActivityResult passes its result back up
 * and closes this screen. CompomentUI must run before LoadData, because LoadData uses the buttons
 * and the list view that CompomentUI looks up.
 */
package com.cyreTra.Main_iUPC;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Dialog_Hyper_Dynamic;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_2_Add_Edit_Location_History extends A0_Activity_Setting implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private TextView tvTitle;

    private EditText edtSearch;
    private ListView listView;
    private Adapter_Dialog_Hyper_Dynamic<AddressHistory> adapter;

    private Button btnCancelSearch, btnClear;
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
    /**
     * An empty sDescription means no row has been picked yet, and the Next button checks for
     * exactly that.
     */
    private String sDescription = "";
    private String sStreet = "";
    private String sCity = "";
    private String sState = "";
    private String sZipCode = "";
    private String sCountry = "";
    /**
     * These two stay null until a row is tapped, unlike the fields above, which start empty.
     */
    private String sDirections;
    private String sAirportCD;
    /**
     * AddressType and Position come from the intent (default 0) and are handed on unchanged to the
     * next screen.
     */
    private int AddressType;
    private int Position;

    /**
     * Set when Next launches the next screen and cleared in onActivityResult, so repeated taps
     * cannot open it twice.
     */
    private boolean isBusy;

    private int BookType;
    private ArrayList<AddressHistory> dataHistory;
    /**
     * Never assigned here, so it keeps Java's default of 0, which serves as the request code sent
     * and matched.
     */
    private int LOCATION_DETAIL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_2_add_edit_location_history);
        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MyApp myApp = (MyApp) getApplicationContext();
        // If the app was restored while the exit flag is set, the screen closes at once without
        // building any UI.
        if (myApp.isRestored() && myApp.isExitMakeReservation()) {
            finish();
        } else {
            CompomentUI();
            LoadData();
        }
    }

    private void LoadData() {
        Intent i = getIntent();
        BookType = ((MyApp) getApplicationContext()).getBookType();
        AddressType = i.getIntExtra("AddressType", 0);
        Position = i.getIntExtra("Position", 0);
        // Book types 5 and 6 keep Back and Next but turn off Summary and Cancel Order.
        if (BookType == 5 || BookType == 6) {
            btnSummary_.setEnabled(false);
            btnCancel_Order_.setEnabled(false);
        }
        // The history list rides in the intent as a parcelable list under "History" and backs the
        // adapter directly.
        dataHistory = i.getParcelableArrayListExtra("History");
        adapter = new Adapter_Dialog_Hyper_Dynamic<>(this,
                R.layout.dialog_hyper_dynamic_item, dataHistory,
                -1);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared first so Next works again whatever result came back.
        isBusy = false;
        // Code 1 matches what the Summary button sends, so it is relayed further up. OK is relayed
        // with its data only for the matching request code. Any other code, such as
        // NOTE.RESULT_BACK_ONLY, leaves this screen open.
        if (resultCode == 1) {
            setResult(1);
            finish();
        } else if (resultCode == RESULT_OK) {
            if (requestCode == LOCATION_DETAIL) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else if (resultCode == RESULT_CANCELED) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void CompomentUI() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Pickup and Dropoff History");

        listView = (ListView) findViewById(R.id.listView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setDividerHeight(0);
        listView.setKeepScreenOn(true);
        listView.setSelected(true);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(this);

        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
        btnClear = (Button) findViewById(R.id.btnClear);

        NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);

        btnCancelSearch = (Button) findViewById(R.id.btnCancelSearch);
        btnClear = (Button) findViewById(R.id.btnClear);
        edtSearch = (EditText) findViewById(R.id.edtSearch);

        // The clear button stays hidden until the search box holds text.
        btnClear.setVisibility(View.INVISIBLE);

        btnNext_.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancelSearch.setOnClickListener(this);
        btnClear.setOnClickListener(this);

        // search

        TextWatcher filterTextWatcher = new TextWatcher() {

            public void afterTextChanged(Editable s) {


                try {
                    // Any exception from filtering is swallowed, so the clear button's visibility
                    // below is still updated.
                    adapter.getFilter().filter(s);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                if (edtSearch.getText().toString().equals("")) {
                    btnClear.setVisibility(View.INVISIBLE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };
        edtSearch.addTextChangedListener(filterTextWatcher);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack_) {
            setResult(NOTE.RESULT_BACK_ONLY); // quay ve man hinh cu
            finish();


        } else if (v == btnSummary_) {
            setResult(1); // quay ve man hinh tom tat
            finish();


        } else if (v == btnCancel_Order_) {


            NOTE.DialogCancelOrder_VOD(this, BookType);


        } else if (v == btnNext_) {
            // Blocks Next until onItemClick has filled sDescription, either from the landmark or
            // from the joined address parts.
            if (sDescription.equals("")) {
                NOTE.creatMsgBox(this, "Error", "Please select a history address.", "Ok");
            } else {
                if (!isBusy) {
                    isBusy = true;
                    Intent i = new Intent();
                    i.putExtra("sDescription", sDescription);
                    i.putExtra("sStreet", sStreet);
                    i.putExtra("sCity", sCity);
                    i.putExtra("sState", sState);
                    i.putExtra("sZipCode", sZipCode);
                    i.putExtra("sCountry", sCountry);
                    i.putExtra("sDirections", sDirections);
                    i.putExtra("sAirportCD", sAirportCD);
                    i.putExtra("Position", Position);
                    i.putExtra("AddressType", AddressType);
                    i.putExtra("isFromHistory", true);
                    // The airport screen is chosen only when the airport code is non-blank and
                    // AddressType is 0. A non-blank code with AddressType 1, for example, goes to
                    // the detail screen.
                    if (!sAirportCD.trim().equals("") && AddressType == 0) {
                        i.setClass(this, BN_2_Add_Edit_Location_Airport.class);
                    } else
                        i.setClass(this, BN_2_Add_Edit_Location_Detail.class);

                    // Whatever this screen returns is handled in onActivityResult, which closes
                    // this screen for the handled codes.
                    startActivityForResult(i, LOCATION_DETAIL);
                }
            }
        } else if (v == btnCancelSearch) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only; the search text and the current filter are left as they
            // are.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

        } else if (v == btnClear) {
            // Setting empty text fires the watcher, which refilters with an empty string and hides
            // the button as well.
            edtSearch.setText("");
            btnClear.setVisibility(View.INVISIBLE);


        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        // The row is read through the adapter view rather than from dataHistory, so it is whatever
        // that view returns at the tapped position.
        AddressHistory e = (AddressHistory) adapterView
                .getItemAtPosition(position);

        // Marks the tapped row in the adapter; the adapter's own code decides how it is shown.
        adapter.setSelectedItem(position);

        sDescription = e.getLandMark();
        sStreet = e.getStreet();
        sCity = e.getCity();
        sState = e.getState();
        sZipCode = e.getZip();
        sCountry = e.getCountry();
        sDirections = e.getDirections();
        sAirportCD = e.getAirportCD();
        // A blank landmark is replaced by the address parts joined with commas, e.g. "Main St,
        // Springfield, IL, 62701, US". This also keeps the Next check from treating the row as
        // unpicked.
        if (sDescription.trim().equals(""))
            sDescription = sStreet + ", " + sCity + ", " + sState + ", " + sZipCode + ", " + sCountry;
    }
}
