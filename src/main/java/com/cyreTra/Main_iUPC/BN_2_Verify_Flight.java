/*
 * Lets the user pick one flight from a live flight-status lookup and writes it back into the
 * reservation's pickup/drop-off list. onCreate reads the airline, flight number, airport and
 * address type from the launching Intent and picks a search date from the flight time or the
 * reservation's pickup date. Load_Data then builds a query URL, which TaskProcess fetches off the
 * UI thread and parses into arrVerifyFlight for the list. Ticking a row's checkbox stores the
 * chosen flight and enables Next. Next copies that flight into a new BS_Pudo via SaveDataFlight,
 * replaces the entry at Position in the shared reservation and finishes with RESULT_OK, sometimes
 * after asking whether the pickup time should follow the flight's arrival time.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Verify_Flight;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.ParserDOM_XML;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class BN_2_Verify_Flight extends A0_Activity_Setting implements OnClickListener {

    /**
     * Built by SaveDataFlight from the selected flight; this is the object inserted into the
     * reservation's PUDO list at Position.
     */
    private BS_Pudo pudoItem;
    private LinearLayout linearSearch;
    /**
     * Index of the reservation's PUDO list entry to replace; -1 when the Intent does not carry it.
     */
    private int Position;
    private int AddressType;
    private String AirlineCode;
    private String AirportCode;
    private String FlightNum;
    /**
     * Flight time from the Intent in "MM/dd/yyyy hh:mm a" form, or "" when absent.
     */
    private String FlightTime;
    private String MeetingValue;
    private String MeetingText;
    /**
     * Row chosen through checkChooseFlight; Next shows a prompt instead of saving while this is
     * null.
     */
    private BS_VerifyFlight flightDataSel;
    private BN_Adapter_Verify_Flight adapter;
    /**
     * Replaced by each successful parse; its indices match the checkbox tags that
     * checkChooseFlight reads.
     */
    private ArrayList<BS_VerifyFlight> arrVerifyFlight;
    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
    private Button btnSearchOnNextDay;
    private ListView lvVerifyFlight;
    private TextView tvTitle;
    private TextView tvMessage;
    /**
     * Set once a next-day search has run; Back and Summary then write backupPuDoDate into the
     * reservation before leaving.
     */
    private boolean isChangPUDate = false;
    /**
     * Reservation pickup date as it was on entry, in "EEE MMMM dd, yyyy hh:mm a" form; empty means
     * the reservation has none, which lets Next save without comparing times.
     */
    private String backupPuDoDate = "";
    /**
     * Date used for the search, same format as backupPuDoDate; starts as the reservation date, is
     * replaced by FlightTime when one is given, and moves 12 hours ahead per next-day search.
     */
    private String tempPuDoDate = "";
    /**
     * Set in getIntentData and cleared on the first list build, so the extra late-evening row is
     * added at most once.
     */
    private boolean isFirstLoad = false;
    /**
     * Built on the UI thread by Load_Data and read by TaskProcess.doInBackground.
     */
    private String url = "";
    private int BookType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bn_2_verify_flight);
        this.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final MyApp myApp = (MyApp) this.getApplicationContext();
        this.BookType = myApp.getBookType();
        this.backupPuDoDate = myApp.getReservation_BN().getPUDateTime();
        this.tempPuDoDate = myApp.getReservation_BN().getPUDateTime();
        this.getComponent();
        // Must run before the FlightTime check below, which relies on getIntentData having turned
        // a missing extra into "".
        this.getIntentData();

        // A flight time from the Intent takes precedence as the search date and is reformatted
        // into the pattern Load_Data parses.
        if (!this.FlightTime.equals(""))
            this.tempPuDoDate = NOTE.convertStringDateToStringDateNewFormat(this.FlightTime, "MM/dd/yyyy hh:mm a",
                    "EEE MMMM dd, yyyy hh:mm a");

        this.Load_Data();
    }

    private void getComponent() {
        this.lvVerifyFlight = (ListView) findViewById(R.id.lvVerifyFlight);
        this.tvTitle = (TextView) findViewById(R.id.tvTitle);
        this.tvTitle.setText("Flight Verification");
        this.tvMessage = (TextView) findViewById(R.id.tvMessage);
        this.linearSearch = (LinearLayout) findViewById(R.id.linearSearch);
        // Hidden here; registered below as the list's empty view, so the ListView shows it while
        // the list has no rows.
        this.linearSearch.setVisibility(View.GONE);
        this.btnSearchOnNextDay = (Button) findViewById(R.id.btnSearchOnNextDay);
        this.btnSearchOnNextDay.setVisibility(View.INVISIBLE);

        this.btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        this.btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        this.btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        this.btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

        final TextView tvLabel1 = (TextView) findViewById(R.id.textView2);
        final TextView tvLabel2 = (TextView) findViewById(R.id.textView3);
        final TextView tvLabel3 = (TextView) findViewById(R.id.textView4);
        final TextView tvLabel4 = (TextView) findViewById(R.id.textView5);
        final TextView tvLabel5 = (TextView) findViewById(R.id.textView6);

        NOTE.setTextFont(this, Color.BLACK, this.btnBack_, this.btnSummary_, this.btnCancel_Order_, this.btnNext_,
                tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvLabel5);

        // Label colours depend on NOTE's flavour checks; the first matching branch wins and builds
        // matching none keep the layout's colours.
        if (NOTE.isPremier(this)) {
            NOTE.setBackgroundColorForListControl(Color.rgb(255, 199, 0), tvLabel1, tvLabel2, tvLabel3, tvLabel4,
                    tvLabel5);
        } else if (NOTE.isPontarelli(this) || NOTE.isGreene(this) || NOTE.isLimoLivery(this) || NOTE.isLaCosta(this)
                || NOTE.isConcierge(this) || NOTE.isAmerican(this) || NOTE.isGrandAvenue(this) || NOTE.isILimo(this)) {
            NOTE.setTextColorForListControl(Color.WHITE, tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvLabel5);
        } else if (NOTE.isABC(this)) {
            NOTE.setTextColorForListControl(Color.BLACK, this.tvMessage);
        } else if (NOTE.isTristar(this) || NOTE.isBoston(this)) {
            NOTE.setTextColorForListControl(Color.WHITE, tvLabel1, tvLabel2, tvLabel3, tvLabel4, tvLabel5);
            NOTE.setTextColorForListControl(Color.BLACK, this.tvMessage);
        }

        // Stays disabled until checkChooseFlight records a selection.
        this.btnNext_.setEnabled(false);
        this.btnNext_.setOnClickListener(this);
        this.btnBack_.setOnClickListener(this);
        this.btnSummary_.setOnClickListener(this);
        this.btnCancel_Order_.setOnClickListener(this);

        this.lvVerifyFlight.setDividerHeight(0);
        this.lvVerifyFlight.setEmptyView(this.linearSearch);
        // Row taps do nothing; selection goes through the row checkbox and checkChooseFlight.
        this.lvVerifyFlight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
    }

    private void getIntentData() {
        final Intent intent = this.getIntent();
        this.AirportCode = intent.getStringExtra("AirportCode");
        this.AirlineCode = intent.getStringExtra("AirlineCode");
        this.MeetingValue = intent.getStringExtra("MeetingValue");
        this.MeetingText = intent.getStringExtra("MeetingText");
        this.FlightNum = intent.getStringExtra("FlightNum");
        this.FlightTime = intent.getStringExtra("FlightTime");

        // A missing extra becomes "" so the equals check in onCreate cannot throw.
        if (this.FlightTime == null)
            this.FlightTime = "";
        this.AddressType = intent.getIntExtra("AddressType", -1);// 2 = departure, otherwise arrival

        this.Position = intent.getIntExtra("Position", -1);
        this.isFirstLoad = true;
    }

    private void Load_Data() {
        final MyApp myApp = (MyApp) this.getApplicationContext();
        this.url = myApp.getLoginP().getFlightViewVerifyURL();
        // Airline code and flight number are joined with no separator, e.g. airline "XY" and
        // flight "123" give "ACID=XY123".
        this.url += "ACID=" + this.AirlineCode + this.FlightNum;

        final Date temp = new Date();
        temp.setTime(temp.getTime() + myApp.getLoginP().getAllowToBook() * 60 * 60 * 1000);
        // Only the day of this date, as yyyyMMdd, goes into the query, so any time of day on the
        // same date produces the same URL.
        final Date puDoDate = NOTE
                .convertStringToDate(this.tempPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
        if (this.AddressType == 2)// DEPart
            this.url += "&DEPAP=" + this.AirportCode + "&DEPDATE="
                    + NOTE.convertDateToString(puDoDate, "yyyyMMdd");
        else
            this.url += "&ARRAP=" + this.AirportCode + "&ARRDATE="
                    + NOTE.convertDateToString(puDoDate, "yyyyMMdd");
        this.url += "&dateTimeType=Local&scheduleDateTime=On";
        // Strips every whitespace character from the whole URL, including any spaces inside the
        // flight number or airport code.
        this.url = this.url.replaceAll("\\s", "");

        MyLog.w("Url :", this.url);
        // Each call starts a new task, and a successful parse replaces the list contents.
        new TaskProcess().execute();
    }

    private void onClickButtonSearchOnNextDay() {
        // Tells Back and Summary to write backupPuDoDate into the reservation when leaving.
        this.isChangPUDate = true;
        final Date temp = new Date();
        final Date puDoDate = NOTE
                .convertStringToDate(this.tempPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
        // move the search date forward by 12 hours
        temp.setTime(puDoDate.getTime() + 43200000L);
        // 43200000 ms is 12 × 60 × 60 × 1000, so a 9:00 PM search date becomes 9:00 AM on the next
        // day and two presses cover a full day.
        this.tempPuDoDate = NOTE
                .convertDateToString(temp, "EEE MMMM dd, yyyy hh:mm a");
        this.Load_Data();
    }

    /**
     * Button handler with a View parameter; it disables Next until a row from the new result is
     * checked, then delegates to the private overload.
     */
    public void onClickButtonSearchOnNextDay(View v) {
        this.btnNext_.setEnabled(false);
        this.onClickButtonSearchOnNextDay();
    }

    public void checkChooseFlight(View v) {
        // The checkbox tag holds the row index as text; negative tags are ignored.
        final int index = Integer.valueOf(((CheckBox) v).getTag().toString());
        if (index >= 0) {
            this.adapter.CheckDataIndex(index);
            this.flightDataSel = this.arrVerifyFlight.get(index);
            this.btnNext_.setEnabled(true);
        }
    }

    private void InitDataForListView() {
        // On the first load only, if the reservation's pickup hour is 21 or later, an empty
        // BS_VerifyFlight row is appended, e.g. 9:30 PM gives hour 21 and adds the row, while 8:59
        // PM gives 20 and adds none.
        if (!this.backupPuDoDate.equals("") && this.isFirstLoad) {
            this.isFirstLoad = false;
            final Date puDoDate = NOTE
                    .convertStringToDate(this.backupPuDoDate, "EEE MMMM dd, yyyy hh:mm a");
            final int hours = puDoDate.getHours();
            if (hours >= 21) {
                final BS_VerifyFlight data = new BS_VerifyFlight();
                this.arrVerifyFlight.add(data);
            }
        }

        // A new adapter is built for every load; AddressType is passed along with the rows.
        this.adapter = new BN_Adapter_Verify_Flight(this, R.layout.bn_2_verify_flight_item, this.arrVerifyFlight,
                this.AddressType);
        this.lvVerifyFlight.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        if (this.isChangPUDate)
            // Restore the original pickup date/time
            ((MyApp) this.getApplicationContext()).getReservation_BN().setPUDateTime(this.backupPuDoDate);
        // RESULT_BACK_ONLY lets the caller tell a plain back apart from RESULT_OK after a save and
        // result 1 from Summary.
        this.setResult(NOTE.RESULT_BACK_ONLY);
        this.finish();
    }

    @Override
    public void onClick(final View v) {// NEXT,BACK,SUMMARY,CANCEL ORDER
        final MyApp myApp = (MyApp) this.getApplicationContext();
        if (v == this.btnNext_) {
            if (this.flightDataSel != null) {
                // The reservation has no pickup date: arrival entries take the flight's arrival
                // time as pickup, departure entries leave it unset, and both save without
                // prompting.
                if (this.backupPuDoDate.equals("")) {
                    if (this.AddressType != 2)
                        myApp.getReservation_BN().setPUDateTime(this.flightDataSel.getArrAirportDateTime());

                    this.SaveDataFlight();

                    // Remove-then-add at the same index replaces the entry in place; Position must
                    // be a valid index into the list.
                    myApp.getReservation_BN().getPUDO_List().remove(this.Position);
                    myApp.getReservation_BN().getPUDO_List().add(this.Position, this.pudoItem);
                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    // "Yes" answer: adopts the flight's arrival time as the pickup date, then
                    // saves and finishes.
                    final OnClickListener yesListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final MyApp myApp = (MyApp) BN_2_Verify_Flight.this.getApplicationContext();
                            myApp.getReservation_BN()
                                    .setPUDateTime(BN_2_Verify_Flight.this.flightDataSel.getArrAirportDateTime());
                            BN_2_Verify_Flight.this.SaveDataFlight();
                            myApp.getReservation_BN().getPUDO_List().remove(BN_2_Verify_Flight.this.Position);
                            myApp.getReservation_BN().getPUDO_List().add(BN_2_Verify_Flight.this.Position,
                                    BN_2_Verify_Flight.this.pudoItem);
                            BN_2_Verify_Flight.this.setResult(Activity.RESULT_OK);
                            BN_2_Verify_Flight.this.finish();

                        }
                    };
                    // "No" answer: keeps the existing pickup date but still saves the flight and
                    // finishes.
                    final OnClickListener noListener = new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final MyApp myApp = (MyApp) BN_2_Verify_Flight.this.getApplicationContext();
                            BN_2_Verify_Flight.this.SaveDataFlight();
                            myApp.getReservation_BN().getPUDO_List().remove(BN_2_Verify_Flight.this.Position);
                            myApp.getReservation_BN().getPUDO_List().add(BN_2_Verify_Flight.this.Position,
                                    BN_2_Verify_Flight.this.pudoItem);
                            BN_2_Verify_Flight.this.setResult(Activity.RESULT_OK);
                            BN_2_Verify_Flight.this.finish();
                        }
                    };

                    // When a pickup date already exists, departure entries never change it.
                    if (this.AddressType == 2) {
                        this.SaveDataFlight();

                        myApp.getReservation_BN().getPUDO_List().remove(this.Position);
                        myApp.getReservation_BN().getPUDO_List().add(this.Position, this.pudoItem);
                        this.setResult(Activity.RESULT_OK);
                        this.finish();
                    } else {
                        final Date puDoDate = NOTE.convertStringToDate(this.backupPuDoDate,
                                "EEE MMMM dd, yyyy hh:mm a");

                        // An exact string match with the stored pickup date needs no prompt.
                        if (this.backupPuDoDate.equals(this.flightDataSel.getArrAirportDateTime())) {
                            this.SaveDataFlight();

                            myApp.getReservation_BN().getPUDO_List().remove(this.Position);
                            myApp.getReservation_BN().getPUDO_List().add(this.Position, this.pudoItem);
                            this.setResult(Activity.RESULT_OK);
                            this.finish();
                        } else {
                            // Both times are reformatted to "MM/dd/yyyy hh:mm a" so that strings
                            // differing only in how they are written still count as equal; a match
                            // then overwrites the pickup with the flight's string form.
                            final String pudTime = NOTE.convertDateToString(puDoDate, "MM/dd/yyyy hh:mm a");
                            final String flightTime = NOTE.convertStringDateToStringDateNewFormat(
                                    this.flightDataSel.getArrAirportDateTime(),
                                    "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
                            if (pudTime.equals(flightTime)) {
                                myApp.getReservation_BN()
                                        .setPUDateTime(this.flightDataSel.getArrAirportDateTime());
                                this.SaveDataFlight();
                                myApp.getReservation_BN().getPUDO_List().remove(this.Position);
                                myApp.getReservation_BN().getPUDO_List().add(this.Position, this.pudoItem);
                                this.setResult(Activity.RESULT_OK);
                                this.finish();
                            } else {
                                // Times differ: the dialog asks first, and either answer ends in
                                // SaveDataFlight, a list replacement and RESULT_OK.
                                NOTE.creatMsgBoxYesNo1(this, "",
                                        "Do you want the Pickup Date/Time (" + pudTime
                                                + ") changed to match the Flight DateTime (" + flightTime + ")?",
                                        "No", noListener, "Yes", yesListener);
                            }
                        }
                    }
                }
            } else {
                NOTE.creatMsgBox(this, "", "Please select a flight !", "OK");
            }
        } else if (v == this.btnBack_) {// BACK
            this.onBackPressed();
        } else if (v == this.btnSummary_) {// SUMMARY
            if (this.isChangPUDate)
                myApp.getReservation_BN()
                        .setPUDateTime(this.backupPuDoDate);

            // Result code 1 marks a jump to the summary; the pickup date is restored beforehand
            // when a next-day search has run.
            this.setResult(1);
            this.finish();
        } else if (v == this.btnCancel_Order_) {// CANCEL ORDER
            // BookType comes from MyApp in onCreate and is passed to the cancel-order dialog.
            NOTE.DialogCancelOrder_VOD(this, this.BookType);
        }
    }

    private void SaveDataFlight() {
        // With no selection, pudoItem keeps whatever value it had before; every caller in onClick
        // runs only after flightDataSel has been checked for null.
        if (this.flightDataSel == null)
            return;
        // A fresh BS_Pudo is built each time, so only the fields set here reach the reservation,
        // and LandMark is cleared explicitly.
        this.pudoItem = new BS_Pudo();
        this.pudoItem.setPudoType(this.AddressType);
        this.pudoItem.setPos(this.Position);

        // The flight number comes from the Intent, while airline and airport details come from the
        // selected result.
        this.pudoItem.setFlightNum(this.FlightNum);
        // Only one combined date-time is copied, departure for AddressType 2 and arrival
        // otherwise, while the separate date and time fields are copied for both sides.
        if (this.AddressType == 2)
            this.pudoItem.setDepAirportDateTime(this.flightDataSel.getDepAirportDateTime());
        else
            this.pudoItem.setArrAirportDateTime(this.flightDataSel.getArrAirportDateTime());
        this.pudoItem.setAirlineCode(this.flightDataSel.getAirlineCode());
        this.pudoItem.setAirlineName(this.flightDataSel.getAirlineName());

        this.pudoItem.setDepAirportCode(this.flightDataSel.getDepAirportCode());
        this.pudoItem.setDepAirportName(this.flightDataSel.getDepAirportName());
        this.pudoItem.setDepAirportCityCode(this.flightDataSel.getDepAirportCityCode());
        this.pudoItem.setDepAirpottCityName(this.flightDataSel.getDepAirpottCityName());
        this.pudoItem.setDepAirportStateCode(this.flightDataSel.getDepAirportStateCode());
        this.pudoItem.setDepAirportDate(this.flightDataSel.getDepAirportDate());
        this.pudoItem.setDepAirportTime(this.flightDataSel.getDepAirportTime());

        this.pudoItem.setArrAirportCode(this.flightDataSel.getArrAirportCode());
        this.pudoItem.setArrAirportName(this.flightDataSel.getArrAirportName());
        this.pudoItem.setArrAirportCityCode(this.flightDataSel.getArrAirportCityCode());
        this.pudoItem.setArrAirpottCityName(this.flightDataSel.getArrAirpottCityName());
        this.pudoItem.setArrAirportStateCode(this.flightDataSel.getArrAirportStateCode());
        this.pudoItem.setArrAirportDate(this.flightDataSel.getArrAirportDate());
        this.pudoItem.setArrAirportTime(this.flightDataSel.getArrAirportTime());
        // Meet-and-greet value and text are taken unchanged from the launching Intent.
        this.pudoItem.setMeet_greet(this.MeetingValue);
        this.pudoItem.setMeetingProc(this.MeetingText);
        this.pudoItem.setLandMark("");

        this.pudoItem.setAirportVerifyFlight(true);
    }

    /**
     * Fetches url on a background thread and parses the response on the UI thread, then hands the
     * rows to InitDataForListView.
     */
    private class TaskProcess extends AsyncTask<Integer, String, String> {
        private MyProcessBar ProgressBar;

        @Override
        protected void onPreExecute() {
            // Without a network the task is cancelled, so onCancelled runs instead of
            // onPostExecute; the progress bar is still created below so onCancelled has a dialog
            // to dismiss.
            if (!NOTE.isNetworkAvailable(BN_2_Verify_Flight.this)) {
                this.cancel(true);
            }

            this.ProgressBar = new MyProcessBar(BN_2_Verify_Flight.this, android.R.style.Theme_Translucent_NoTitleBar);
            this.ProgressBar.setCancelable(true);
            this.ProgressBar.show();
        }

        @Override
        protected void onCancelled() {
            this.ProgressBar.dismiss();
            this.cancel(true);
            MyLog.w("TASK CANCEL", "Error ............................");
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Returns the raw response text that onPostExecute checks and parses.
            return Connect.Connect(BN_2_Verify_Flight.this.url);
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses only if still showing, since the bar is cancelable and the user may
            // already have closed it.
            if (this.ProgressBar.isShowing())
                this.ProgressBar.dismiss();
            try {
                // An empty message means the response holds usable flight data; any other message
                // is shown in a dialog, except the no-real-time-information one, which gets no
                // dialog.
                final String flightCheckMsg = ParserDOM_XML.checkDataFlightData(result);
                MyLog.w("Result : ", result);
                if (flightCheckMsg.equals("")) {
                    BN_2_Verify_Flight.this.arrVerifyFlight = ParserDOM_XML.getFlightData(result);
                    BN_2_Verify_Flight.this.InitDataForListView();
                } else if (!flightCheckMsg.equals("No real time information available for this request"))
                    NOTE.creatMsgBox(BN_2_Verify_Flight.this, "", flightCheckMsg,
                            "OK");
                if (BN_2_Verify_Flight.this.arrVerifyFlight != null) {
                    BN_2_Verify_Flight.this.arrVerifyFlight.size();
                }
            } catch (Exception e) {

            }

        }
    }
}
