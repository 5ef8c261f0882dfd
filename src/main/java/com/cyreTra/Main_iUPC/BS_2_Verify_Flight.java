/*
 * Looks up a flight by airline code and flight number through a web query, lists the flights
 * returned, and lets the user attach one to a pickup/dropoff entry of the current reservation.
 * onCreate reads the intent extras and the reservation's pickup date, then Load_Data builds the
 * query URL and starts TaskProcess, which fetches the reply in the background and parses it into
 * arrVerifyFlight before InitDataForListView binds the adapter. A check box click records the
 * selected flight and enables Next. Next copies that flight into a new BS_Pudo through
 * SaveDataFlight and swaps it into the reservation's PUDO list at Position, sometimes updating the
 * pickup date/time first.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Verify_Flight;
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

public class BS_2_Verify_Flight extends A0_Activity_Setting implements
		OnClickListener {
	private Adapter_Verify_Flight adapter;
	private ListView lvVerifyFlight;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
			btnSearchOnNextDay;
	private TextView tvTitle, tvMessage;
	private BS_Pudo pudoItem;
	private ArrayList<BS_VerifyFlight> arrVerifyFlight;
	private LinearLayout linearSearch;
	private String AirportCode;
	private String AirlineCode;
	private String MeetingValue;
	private String MeetingText;
	private String FlightNum;
	private String FlightTime;
	/**
	 * Query direction and save rules: 2 searches by departure airport and date, any other value by
	 * arrival; 0 alone triggers the pickup-date comparison on Next; -1 when the extra is absent.
	 */
	private int AddressType;
	/**
	 * Index in the reservation's PUDO list that Next replaces; -1 when the extra is absent.
	 */
	private int Position;
	private int BookType;
	/**
	 * Null until a check box is clicked; Next shows "Please select a flight !" while it is null.
	 */
	private BS_VerifyFlight flightDataSel;
	/**
	 * Set once a 12-hour shifted search runs; Back and Summary then write backupPuDoDate back to
	 * the reservation.
	 */
	private boolean isChangPUDate = false;
	/**
	 * Reservation pickup date at screen start, in "EEE MMMM dd, yyyy hh:mm a"; an empty value
	 * makes Next save without any date prompt.
	 */
	private String backupPuDoDate = "";
	/**
	 * Date whose day goes into the query; starts as the pickup date, is replaced by FlightTime
	 * when one was passed, and moves 12 hours per shifted search.
	 */
	private String tempPuDoDate = "";
	/**
	 * Set by getIntentData so InitDataForListView runs its late-pickup check only on the first
	 * result.
	 */
	private boolean isFirstLoad = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bs_2_verify_flight);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApp Application = (MyApp) getApplicationContext();

		BookType = Application.getBookType();
		backupPuDoDate = Application.getReservation_BS().getPUDateTime();
		// Both fields start equal: the backup stays fixed for restoring, while the temp copy is
		// changed by later searches.
		tempPuDoDate = Application.getReservation_BS().getPUDateTime();

		// Views must be bound before Load_Data, and getIntentData must run before the FlightTime
		// check below, which relies on it never being null.
		getComponent();
		getIntentData();

		// FlightTime arrives as "MM/dd/yyyy hh:mm a" and is rewritten into the reservation's
		// pattern, so Load_Data can parse either source with one format.
		if (!FlightTime.equals("")) {
			tempPuDoDate = NOTE.convertStringDateToStringDateNewFormat(
					FlightTime, "MM/dd/yyyy hh:mm a",
					"EEE MMMM dd, yyyy hh:mm a");
		}

		Load_Data();

	}

	/**
	 * Binds the views, hides the search panel and the shift button, applies colours picked by the
	 * first matching NOTE brand check, and wires the click listeners.
	 */
	private void getComponent() {
		lvVerifyFlight = (ListView) findViewById(R.id.lvVerifyFlight);

		tvTitle = ((TextView) findViewById(R.id.tvTitle));
		tvTitle.setText("Flight Verification");

		tvMessage = ((TextView) findViewById(R.id.tvMessage));

		linearSearch = (LinearLayout) findViewById(R.id.linearSearch);
		linearSearch.setVisibility(View.GONE);

		btnSearchOnNextDay = (Button) findViewById(R.id.btnSearchOnNextDay);
		btnSearchOnNextDay.setVisibility(View.INVISIBLE);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);

		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		TextView _text_Flight = (TextView) findViewById(R.id.textView2);
		TextView _text_Airline = (TextView) findViewById(R.id.textView3);
		TextView _text_DepartCity = (TextView) findViewById(R.id.textView4);
		TextView _text_DepartDateTime = (TextView) findViewById(R.id.textView5);
		TextView _text_Pos = (TextView) findViewById(R.id.textView6);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
				btnCancel_Order_, btnNext_, _text_Flight, _text_Airline,
				_text_DepartCity, _text_DepartDateTime, _text_Pos);

		if (NOTE.isPremier(BS_2_Verify_Flight.this)) {
			NOTE.setBackgroundColorForListControl(Color.rgb(255, 199, 0),
					_text_Flight, _text_Airline, _text_DepartCity,
					_text_DepartDateTime, _text_Pos);
		} else if (NOTE.isPontarelli(BS_2_Verify_Flight.this)
				|| NOTE.isGreene(BS_2_Verify_Flight.this)
				|| NOTE.isLimoLivery(BS_2_Verify_Flight.this)
				|| NOTE.isLaCosta(BS_2_Verify_Flight.this)
				|| NOTE.isConcierge(BS_2_Verify_Flight.this)
				|| NOTE.isAmerican(BS_2_Verify_Flight.this)
				|| NOTE.isGrandAvenue(BS_2_Verify_Flight.this)
				|| NOTE.isILimo(BS_2_Verify_Flight.this)
				|| NOTE.isCTA(BS_2_Verify_Flight.this)
				|| NOTE.isGlobalLimo(BS_2_Verify_Flight.this)) {
			NOTE.setTextColorForListControl(Color.WHITE, _text_Flight,
					_text_Airline, _text_DepartCity, _text_DepartDateTime,
					_text_Pos);
		} else if (NOTE.isABC(BS_2_Verify_Flight.this)) {
			NOTE.setTextColorForListControl(Color.BLACK, tvMessage);
		} else if (NOTE.isHY(BS_2_Verify_Flight.this)
				|| NOTE.isTristar(BS_2_Verify_Flight.this)
				|| NOTE.isBoston(BS_2_Verify_Flight.this)) {
			NOTE.setTextColorForListControl(Color.WHITE, _text_Flight,
					_text_Airline, _text_DepartCity, _text_DepartDateTime,
					_text_Pos);
			NOTE.setTextColorForListControl(Color.BLACK, tvMessage);
		}
		// Init

		btnNext_.setEnabled(false);
		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		lvVerifyFlight.setDividerHeight(0);
		// The ListView shows linearSearch only while its adapter holds no rows.
		lvVerifyFlight.setEmptyView(linearSearch);
		lvVerifyFlight.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection is made through the item check boxes (checkChooseFlight)
			}
		});
	}

	/**
	 * Only FlightTime is defaulted to "" when absent; the other string extras are read as given.
	 */
	private void getIntentData() {
		Intent intent = this.getIntent();
		AirportCode = intent.getStringExtra("AirportCode");
		AirlineCode = intent.getStringExtra("AirlineCode");
		MeetingValue = intent.getStringExtra("MeetingValue");
		MeetingText = intent.getStringExtra("MeetingText");
		FlightNum = intent.getStringExtra("FlightNum");
		FlightTime = intent.getStringExtra("FlightTime");
		if (FlightTime == null) {
			FlightTime = "";
		}
		AddressType = intent.getIntExtra("AddressType", -1);
		Position = intent.getIntExtra("Position", -1);
		isFirstLoad = true;
	}

	/**
	 * Shared with TaskProcess.doInBackground, so Load_Data must finish building it before the task
	 * is executed.
	 */
	private String url = "";

	/**
	 * Builds "ACID=" plus airline code and flight number, then a departure or arrival airport and
	 * day from tempPuDoDate; e.g. airline "XY", flight "123", airport "ABC" and AddressType 2 give
	 * "ACID=XY123&DEPAP=ABC&DEPDATE=" followed by the day as yyyyMMdd.
	 */
	private void Load_Data() {
		MyApp Application = (MyApp) getApplicationContext();
		url = Application.getLoginP().getFlightViewVerifyURL();
		url = url + "ACID=" + AirlineCode + FlightNum;

		Date today = new Date();
		long value = today.getTime()
				+ Application.getLoginP().getAllowToBook() * 60 * 60 * 1000;
		today.setTime(value);

		Date tempDate = NOTE.convertStringToDate(tempPuDoDate,
				"EEE MMMM dd, yyyy hh:mm a");

		if (AddressType == 2) {
			url += "&DEPAP=" + AirportCode + "&DEPDATE="
					+ NOTE.convertDateToString(tempDate, "yyyyMMdd");
		} else {
			url += "&ARRAP=" + AirportCode + "&ARRDATE="
					+ NOTE.convertDateToString(tempDate, "yyyyMMdd");
		}

		url += "&dateTimeType=Local&scheduleDateTime=On";
		// Strips every whitespace character, so spaces inside the codes or flight number do not
		// reach the request.
		url = url.replaceAll("\\s", "");
		MyLog.w("Url :", url);

		// Each call starts a new task; its result replaces arrVerifyFlight and the adapter.
		new TaskProcess().execute();

	}

	/**
	 * Moves the search date forward 12 hours (43,200,000 ms) and queries again: a 9:30 PM date
	 * becomes 9:30 AM on the next day, so the query day advances, while 8:00 AM becomes 8:00 PM on
	 * the same day.
	 */
	private void onClickButtonSearchOnNextDay() {
		isChangPUDate = true;
		Date today = new Date();
		Date tempDate = NOTE.convertStringToDate(tempPuDoDate,
				"EEE MMMM dd, yyyy hh:mm a");
		long value = tempDate.getTime() + 12 * 3600 * 1000;
		tempDate.setTime(value);
		tempPuDoDate = NOTE.convertDateToString(tempDate,
				"EEE MMMM dd, yyyy hh:mm a");
		Load_Data();
	}

	/**
	 * Disables Next before reloading, so a check box in the new list must be clicked before Next
	 * works again.
	 */
	public void onClickButtonSearchOnNextDay(View v) {
		btnNext_.setEnabled(false);
		onClickButtonSearchOnNextDay();
	}

	/**
	 * The check box tag holds the row index as text; negative tags are ignored, otherwise the
	 * adapter marks that row and the matching flight becomes the selection.
	 */
	public void checkChooseFlight(View v) {
		int Pos = Integer.valueOf(((CheckBox) v).getTag().toString());
		if (Pos >= 0) {
			adapter.CheckDataIndex(Pos);
			flightDataSel = arrVerifyFlight.get(Pos);
			btnNext_.setEnabled(true);
		}
	}

	/**
	 * On the first result only, when the original pickup hour is 21 or later (e.g. 9:30 PM gives
	 * 21), an empty BS_VerifyFlight row is appended before a new adapter is bound.
	 */
	private void InitDataForListView() {
		if (!backupPuDoDate.equals("") && isFirstLoad) {
			isFirstLoad = false;

			Date tempPickup = NOTE.convertStringToDate(backupPuDoDate,
					"EEE MMMM dd, yyyy hh:mm a");

			int tempHours = tempPickup.getHours();
			if (tempHours >= 21) {
				BS_VerifyFlight item = new BS_VerifyFlight();
				arrVerifyFlight.add(item);
			}
		}
		Log.e("AirportCode + AirlineCode", AirportCode + "/" + AirlineCode
				+ "/" + (arrVerifyFlight.isEmpty() ? ""
						: arrVerifyFlight.get(0).getArrAirportCode()));
		adapter = new Adapter_Verify_Flight(this,
				R.layout.bs_2_verify_flight_item, arrVerifyFlight, AddressType);
		lvVerifyFlight.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// Undoes the shifted search date before leaving with RESULT_CANCELED.
		if (isChangPUDate) {
			((MyApp) getApplicationContext()).getReservation_BS()
					.setPUDateTime(backupPuDoDate);
		}
		setResult(Activity.RESULT_CANCELED);
		this.finish();
	}


	/**
	 * Next covers three cases. With no pickup date, non-departure entries take the flight's
	 * arrival time as pickup. With a pickup date and AddressType other than 0, the entry is saved
	 * unchanged. With AddressType 0, the dates are compared and the user is asked only when they
	 * differ.
	 */
	public void onClick(View v) {
		final MyApp Application = (MyApp) getApplicationContext();
		if (v == btnNext_) {
			if (flightDataSel != null) {
				if (backupPuDoDate.equals("")) {
					// Luon luon replace du lieu Flight vao ngay vuot qua la
					if (AddressType != 2) {
						Application.getReservation_BS().setPUDateTime(
								flightDataSel.getArrAirportDateTime());
					}
					// SaveDataFlight must run before the remove and add, since it creates
					// pudoItem; removing then inserting at Position keeps the list size.
					SaveDataFlight();
					// Insert Pudo update
					Application.getReservation_BS().getPUDO_List()
							.remove(Position);
					Application.getReservation_BS().getPUDO_List()
							.add(Position, pudoItem);
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					// Built ahead and used only by the Yes/No prompt: Yes also moves the pickup
					// time to the flight's arrival time, No keeps it.
					OnClickListener LButton_Yes = new OnClickListener() {

						@Override
						public void onClick(View v) {
							MyApp Application = (MyApp) getApplicationContext();
							// Luon luon replace du lieu Flight vao ngay vuot
							// qua la
							Application.getReservation_BS().setPUDateTime(
									flightDataSel.getArrAirportDateTime());

							SaveDataFlight();
							// Insert Pudo update
							Application.getReservation_BS().getPUDO_List()
									.remove(Position);
							Application.getReservation_BS().getPUDO_List()
									.add(Position, pudoItem);

							setResult(Activity.RESULT_OK);
							finish();
						}
					};

					OnClickListener LButton_No = new OnClickListener() {

						@Override
						public void onClick(View v) {
							MyApp Application = (MyApp) getApplicationContext();
							SaveDataFlight();
							// Insert Pudo update
							Application.getReservation_BS().getPUDO_List()
									.remove(Position);
							Application.getReservation_BS().getPUDO_List()
									.add(Position, pudoItem);
							setResult(Activity.RESULT_OK);
							finish();
						}
					};

					if (AddressType != 0) {
						SaveDataFlight();
						// Insert Pudo update
						Application.getReservation_BS().getPUDO_List()
								.remove(Position);
						Application.getReservation_BS().getPUDO_List()
								.add(Position, pudoItem);
						setResult(Activity.RESULT_OK);
						finish();
					} else {
						Date PU = NOTE.convertStringToDate(backupPuDoDate,
								"EEE MMMM dd, yyyy hh:mm a");

						// An exact text match needs no change to the pickup date.
						if (backupPuDoDate
								.equals(flightDataSel.getArrAirportDateTime())) {
							SaveDataFlight();
							// Insert Pudo update
							Application.getReservation_BS().getPUDO_List()
									.remove(Position);
							Application.getReservation_BS().getPUDO_List()
									.add(Position, pudoItem);
							setResult(Activity.RESULT_OK);
							finish();
						} else {
							// Both values are put into "MM/dd/yyyy hh:mm a" before comparing; a
							// match takes the flight time silently, a mismatch shows both in this
							// form in the prompt.
							String date = NOTE.convertDateToString(PU,
									"MM/dd/yyyy hh:mm a");
							String Flight = NOTE
									.convertStringDateToStringDateNewFormat(
											flightDataSel
													.getArrAirportDateTime(),
											"EEE MMMM dd, yyyy hh:mm a",
											"MM/dd/yyyy hh:mm a");
							if (date.equals(Flight)) {
								Application.getReservation_BS().setPUDateTime(
										flightDataSel.getArrAirportDateTime());
								SaveDataFlight();
								// Insert Pudo update
								Application.getReservation_BS().getPUDO_List()
										.remove(Position);
								Application.getReservation_BS().getPUDO_List()
										.add(Position, pudoItem);
								setResult(Activity.RESULT_OK);
								finish();

							} else
								NOTE.creatMsgBoxYesNo1(BS_2_Verify_Flight.this,
										"",
										"Do you want the Pickup Date/Time ("
												+ date
												+ ") changed to match the Flight DateTime ("
												+ Flight + ")?", "No",
										LButton_No, "Yes", LButton_Yes);
						}
					}
				}

			} else {
				// Show Message
				NOTE.creatMsgBox(BS_2_Verify_Flight.this, "",
						"Please select a flight !", "OK");
			}
		} else if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnSummary_) {
			// Same date restore as Back, but the result is RESULT_FIRST_USER.
			if (isChangPUDate) {
				((MyApp) getApplicationContext()).getReservation_BS()
						.setPUDateTime(backupPuDoDate);
			}
			setResult(Activity.RESULT_FIRST_USER);
			this.finish();
		} else if (v == btnCancel_Order_) {
			// BookType, read in onCreate, is passed to the cancel dialog.
			NOTE.DialogCancelOrder(BS_2_Verify_Flight.this, BookType);
		}
	}

	/**
	 * Builds a fresh BS_Pudo from the selected flight; only one combined date/time is copied,
	 * departure when AddressType is 2 and arrival otherwise, and the landmark is cleared.
	 */
	private void SaveDataFlight() {
		if (flightDataSel == null) {
			return;
		}
		pudoItem = new BS_Pudo();
		pudoItem.setPudoType(AddressType);
		pudoItem.setPos(Position);
		pudoItem.setFlightNum(FlightNum);
		if (AddressType == 2) {
			pudoItem.setDepAirportDateTime(flightDataSel.getDepAirportDateTime());
		} else {
			pudoItem.setArrAirportDateTime(flightDataSel.getArrAirportDateTime());
		}
		pudoItem.setAirlineCode(flightDataSel.getAirlineCode());
		pudoItem.setAirlineName(flightDataSel.getAirlineName());
		pudoItem.setDepAirportCode(flightDataSel.getDepAirportCode());
		pudoItem.setDepAirportName(flightDataSel.getDepAirportName());
		pudoItem.setDepAirportCityCode(flightDataSel.getDepAirportCityCode());
		pudoItem.setDepAirpottCityName(flightDataSel.getDepAirpottCityName());
		pudoItem.setDepAirportStateCode(flightDataSel.getDepAirportStateCode());
		pudoItem.setDepAirportDate(flightDataSel.getDepAirportDate());
		pudoItem.setDepAirportTime(flightDataSel.getDepAirportTime());
		pudoItem.setArrAirportCode(flightDataSel.getArrAirportCode());
		pudoItem.setArrAirportName(flightDataSel.getArrAirportName());
		pudoItem.setArrAirportCityCode(flightDataSel.getArrAirportCityCode());
		pudoItem.setArrAirpottCityName(flightDataSel.getArrAirpottCityName());
		pudoItem.setArrAirportStateCode(flightDataSel.getArrAirportStateCode());
		pudoItem.setArrAirportDate(flightDataSel.getArrAirportDate());
		pudoItem.setArrAirportTime(flightDataSel.getArrAirportTime());

		pudoItem.setMeet_greet(MeetingValue);
		pudoItem.setMeetingProc(MeetingText);
		pudoItem.setLandMark("");
		pudoItem.setAirportVerifyFlight(true);

	}

	/**
	 * Runs the HTTP fetch off the UI thread with a progress dialog; url is read when
	 * doInBackground starts.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// Cancelling here sends completion to onCancelled instead of onPostExecute, which
			// dismisses the dialog shown just below.
			if (NOTE.isNetworkAvailable(BS_2_Verify_Flight.this) == false) {
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BS_2_Verify_Flight.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();

		}

		@Override
		protected void onCancelled() {
			// cancel ProgressBar
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			return Connect.Connect(url);
		}

		@Override
		protected void onPostExecute(String result) {

			// The dialog is cancelable, so the user may already have closed it.
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			// A parse failure is swallowed: arrVerifyFlight keeps its old value and no new adapter
			// is bound.
			try {
				MyLog.w("Result x: ", result);
				arrVerifyFlight = ParserDOM_XML.getFlightData(result);

				InitDataForListView();
				if (arrVerifyFlight != null) {
					int arrSize = arrVerifyFlight.size();
				}
			} catch (Exception e) {

			}

		}

	}
}
