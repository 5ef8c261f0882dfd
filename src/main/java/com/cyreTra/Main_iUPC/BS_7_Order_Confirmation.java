/*
 * Runs the last step of booking a trip: it shows the company policy text and an optional zone
 * rate, and waits for a confirmation checkbox before the order can be sent. A new booking
 * (BookType 0–4) is sent as three web calls in a chain: the reservation, then its passengers, then
 * its stops. An edit (BookType 7) sends each changed part as its own call, one after another.
 * Every server call runs in TaskProcess, which puts its task code in front of the reply so
 * onPostExecute can route it. isBusy_1 blocks a second submit while a chain runs. Reservation data
 * lives in the shared MyApp store, and an inactivity timer can close the screen.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Handles its own button clicks and the confirmation checkbox. The text on btnNext (submitOrder or
 * done) is the only record of whether the order has been sent yet.
 */
public class BS_7_Order_Confirmation extends A0_Activity_Setting implements OnClickListener, OnCheckedChangeListener {

	/**
	 * Read from the intent. 7 means editing the trip selected in the store. 0 to 4 create a new
	 * booking, and 4 also needs a fresh rate. Build_Step_1 maps 1, 2 and 3 to the letters R, L and
	 * S.
	 */
	private int BookType;
	/**
	 * Counts the inactivity period. When it ends it starts timerOne, a one-minute grace countdown,
	 * and shows a prompt.
	 */
	private CountDownTimer timerDialog;
	private CountDownTimer timerOne;
	/**
	 * Holds the "more time?" prompt so that timerOne's onFinish can dismiss it.
	 */
	private Dialog dialogMain;

	/**
	 * Built up for a return trip. creatMsgBox sets the vip flag, then the LOAD_TRIP_DETAIL,
	 * LOAD_PUDO and LOAD_PASSENGER replies fill in the rest before convertDataForBook reads it.
	 */
	Trip_List_Item_Parent dataParent;

	// time out
	private int timeMinutes = 5;

	private TextView tvTitle;
	private TextView tvInfo;
	private TextView tvRate;
	private LinearLayout linearRate;

	private ScrollView scrollView1;
	
	/**
	 * btnSummay goes back one step and btnNext submits or finishes. The other two are hidden in
	 * getComponent.
	 */
	private Button btnSummay, btnKoSuDung, btnCancel, btnNext;
	private CheckBox cbConfirm;

	// Disable
	private boolean isBusy_1;
	/**
	 * Set by a Build_Edit_* method when building its payload throws. doInBackground then returns
	 * without calling the server, and onPostExecute clears the flag and calls editFailed.
	 */
	private boolean Error_EDIT_1;
	private boolean Error_EDIT_4;
	private boolean Error_EDIT_5;
	private boolean Error_EDIT_6;

	// TASK
	private int LOAD_DATA = 0;
	/**
	 * Task codes passed to TaskProcess. onPostExecute matches the reply prefix against "" + code,
	 * so every code must be different, both here and in the EDIT_* and LOAD_* group.
	 */
	private int LOAD_DATA_EN = 5;
	private int LOAD_ZONE_RATES = 4;
	private int STEP_1 = 1;
	private int STEP_2 = 2;
	private int STEP_3 = 3;

	/**
	 * Edit parts in the order submit_Edit sends them: date/time, stops, passengers, vehicle,
	 * payment, note.
	 */
	private int EDIT_1 = 11;
	private int EDIT_2 = 12;
	private int EDIT_3 = 13;
	private int EDIT_4 = 14;
	private int EDIT_5 = 15;
	private int EDIT_6 = 16;
	private int LOAD_OFFICE_HOUR = 46;
	private int LOAD_TRIP_DETAIL = 19;
	private int LOAD_PUDO = 17;
	private int LOAD_PASSENGER = 18;

	/**
	 * Which parts the edit changed, as passed in the intent. submit_Edit clears each flag as it
	 * sends that part, and editFailed sets it back so the part can be sent again.
	 */
	private boolean Edit_1;
	private boolean Edit_2;
	private boolean Edit_3;
	private boolean Edit_4;
	private boolean Edit_5;
	private boolean Edit_6;

	private EditText edtTripID;

	/**
	 * For an edit this is the selected trip's ID. For a new booking it stays empty until the
	 * STEP_1 reply supplies the server's trip ID, which STEP_2, STEP_3 and the return-trip loads
	 * then use.
	 */
	private String sTripID = "";
	/**
	 * Made on the device as the customer ID, "_" and a twelve-digit yyMMddHHmmss stamp, for
	 * example "42_" plus twelve digits. STEP_1 sends it, and the local backup row is keyed by it.
	 */
	private String myTripID = "";
	/**
	 * Button labels. Some builds switch them to upper case in getComponent, so every state check
	 * compares against these fields, not against literal text.
	 */
	private String submitOrder = "Submit Order";
	private String done = "Done";

	/**
	 * The payload of the last creation step that got no reply. saveDataToDatabase stores it if the
	 * user chooses not to retry.
	 */
	private String sBackup = "";

	/***************************************************************************************************************************************************/
	/**************************************************************************** ON CREATE ************************************************************/
	/***************************************************************************************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_7_order_confirmation);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		final MyApp store = (MyApp) getApplicationContext();
		Intent intent = getIntent();
		BookType = intent.getIntExtra("BookType", 0);

		// In edit mode the trip already exists, so its ID is known at once.
		if (BookType == 7) {
			sTripID = store.getTripSelected().getTripID();
		} else {
			sTripID = "";
		}

		// Each flag defaults to false, so an edit with no flags set goes straight to the confirmed
		// screen in submit_Edit.
		Edit_1 = intent.getBooleanExtra("Edit_1", false);
		Edit_2 = intent.getBooleanExtra("Edit_2", false);
		Edit_3 = intent.getBooleanExtra("Edit_3", false);
		Edit_4 = intent.getBooleanExtra("Edit_4", false);
		Edit_5 = intent.getBooleanExtra("Edit_5", false);
		Edit_6 = intent.getBooleanExtra("Edit_6", false);

		// Must run before Load_Data, because the replies write into the views that getComponent
		// looks up.
		getComponent();
		myTripID = store.getsCustomerID() + "_" + NOTE.convertDateToString(new Date(), "yyMMddHHmmss");
		// The timeout comes from the login settings. A value of zero or less turns the inactivity
		// prompt off entirely.
		timeMinutes = store.getLoginP().getiLiveryBookingTimeoutInMinutes();
		if (timeMinutes > 0) {
			timeShowDialog(timeMinutes);
		}

		// Starts the chain LOAD_DATA_EN then LOAD_ZONE_RATES, which fills the policy text and the
		// rate.
		Load_Data();
	}

	// time count minute to show dialog
	private void timeShowDialog(int minutes) {
		// The period is minutes × 60 × 1000 ms, so 5 gives 300000 ms. Ticks come every second but
		// only write to the log.
		timerDialog = new CountDownTimer(minutes * 60 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				Log.i("time show dialog", "" + millisUntilFinished / 1000);
			}

			public void onFinish() {
				Log.i("time show dialog", "done!");
				// After the period, the user has one more minute to answer. If the minute runs
				// out, the prompt is dismissed and the screen closes with RESULT_BACK_MENU.
				timerOne = new CountDownTimer(1 * 60 * 1000, 1000) {
					public void onTick(long millisUntilFinished) {
						Log.i("time One Minute", "" + millisUntilFinished / 1000);
					}

					public void onFinish() {
						Log.i("time One Minute", "done!");
						dialogMain.dismiss();
						BS_7_Order_Confirmation.this.setResult(NOTE.RESULT_BACK_MENU);
						BS_7_Order_Confirmation.this.finish();
					}
				}.start();

				// create dialog notification
				HELP.MsgBox_Chuan(BS_7_Order_Confirmation.this, Gravity.CENTER, "", Gravity.CENTER, "Do you need more time?", "YES", "NO", new OnEventDialogInterface() {

					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, Button buttonLeft, Button buttonRight) {
						// Kept in the field so that the grace timer, which outlives this callback,
						// can close the prompt.
						dialogMain = dialog;
						// Cancelling the prompt, for example with the back key, is treated the
						// same as answering NO.
						dialogMain.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogi) {
								timerOne.cancel();
								BS_7_Order_Confirmation.this.setResult(NOTE.RESULT_BACK_MENU);
								BS_7_Order_Confirmation.this.finish();
							}
						});

						// YES stops the grace timer and starts a whole new period. The new
						// timerDialog replaces the old reference, which has already finished.
						buttonLeft.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								timerOne.cancel();
								timeShowDialog(timeMinutes);
								dialogMain.dismiss();
							}
						});

						// NO ends the booking at once with RESULT_BACK_MENU.
						buttonRight.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								timerOne.cancel();
								BS_7_Order_Confirmation.this.setResult(NOTE.RESULT_BACK_MENU);
								BS_7_Order_Confirmation.this.finish();
								dialogMain.dismiss();
							}
						});
					}
				});
			}
		}.start();
	}

	private void Load_Data() {
		// Only the encrypted variant is requested here. onPostExecute handles the plain LOAD_DATA
		// reply the same way.
		new TaskProcess().execute(LOAD_DATA_EN);
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Order Confirmation");

		tvInfo = (TextView) findViewById(R.id.tvInfo);

		tvRate = (TextView) findViewById(R.id.tvRate);
		linearRate = (LinearLayout) findViewById(R.id.linearRate);
		// Stays hidden until the zone-rate reply arrives and the show-rate setting is 1.
		linearRate.setVisibility(View.GONE);

		btnSummay = (Button) findViewById(R.id.btn_bottom_1);
		btnKoSuDung = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel = (Button) findViewById(R.id.btn_bottom_3);
		btnNext = (Button) findViewById(R.id.btn_bottom_4);

		edtTripID = (EditText) findViewById(R.id.edtTripID);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);

		btnSummay.setOnClickListener(this);
		btnNext.setOnClickListener(this);

		btnKoSuDung.setVisibility(View.INVISIBLE);
		btnCancel.setVisibility(View.GONE);

		btnSummay.setText("Summary");
		// Both visible buttons share one set of layout params: wrap content in width, match parent
		// in height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnSummay.setLayoutParams(layoutParams);
		btnSummay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		btnNext.setText("Submit Order");
		btnNext.setLayoutParams(layoutParams);
		btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Enabled only while cbConfirm is checked (see onCheckedChanged), and re-enabled after the
		// STEP_3 success.
		btnNext.setEnabled(false);

		cbConfirm = (CheckBox) findViewById(R.id.cbConfirm);
		cbConfirm.setOnCheckedChangeListener(this);

		btnNext.setOnClickListener(this);

		NOTE.setTextFont(this, Color.BLACK, btnSummay, btnKoSuDung, btnCancel, btnNext);

		// Some branded builds, picked by these NOTE checks, need black checkbox text.
		if (NOTE.isGreene(this) || NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)) {
			cbConfirm.setTextColor(Color.BLACK);
		}

		// These builds use upper-case labels. The fields change along with the button text, so the
		// label comparisons still match.
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this) || NOTE.isGlobalLimo(this)) {
			submitOrder = "SUBMIT ORDER";
			done = "DONE";
			btnNext.setText(submitOrder);
		}
	}

	@Override
	public void onDestroy() {
		// Both timers are cancelled so they cannot finish the activity or dismiss a dialog after
		// it is destroyed.
		super.onDestroy();
		if (timerDialog != null) {
			timerDialog.cancel();
		}
		if (timerOne != null) {
			timerOne.cancel();
		}
	}

	/***************************************************************************************************************************************************/
	/**************************************************************************** LISTION ************************************************************/
	/***************************************************************************************************************************************************/
	@Override
	public void onBackPressed() {
		// Back is ignored while a request is running. Before submit it returns result 1. After
		// success it returns BOOK_SUCCESSFULLY and clears the stored reservation.
		if (!isBusy_1) {
			isBusy_1 = true;
			// BACK
			if (btnNext.getText().toString().equals(submitOrder)) {
				setResult(1);
				finish();
			} else if (btnNext.getText().toString().equals(done)) {
				setResult(NOTE.BOOK_SUCCESSFULLY);
				((MyApp) getApplicationContext()).setReservation_BS(null);
				finish();
			}
		}
	}

	@Override
	public void onClick(View targe) {
		// BACK
		if (targe == btnSummay) {
			// Summary returns to the previous step with RESULT_BACK_ONLY, even while a request is
			// running.
			setResult(NOTE.RESULT_BACK_ONLY);
			finish();
		} else if (targe == btnNext) {
			// isBusy_1 stays true until a path below clears it or the activity finishes, which
			// blocks double submits.
			if (!isBusy_1) {
				isBusy_1 = true;
				final MyApp store = (MyApp) getApplicationContext();
				if (btnNext.getText().toString().equals(submitOrder)) {
					// For BookType 4 a stale rate sends the user back with RESULT_BACK_GET_RATE.
					// The reservation is cleared whether the dialog is closed by OK or by cancel.
					if (BookType == 4 && !checkTimeGetRate()) {
						NOTE.MsgBox_Chuan(BS_7_Order_Confirmation.this, Gravity.CENTER, "", Gravity.CENTER, "Your rate might be change, Please request a new rate", "", "OK", new OnEventDialogInterface() {
							@Override
							public void returnDialong_ButtonLeftRight(Dialog dialog, Button buttonLeft, Button buttonRight) {
								dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									@Override
									public void onCancel(DialogInterface dialog) {
										isBusy_1 = false;
										setResult(NOTE.RESULT_BACK_GET_RATE);
										((MyApp) getApplicationContext()).setReservation_BS(null);
										finish();
									}
								});
								buttonRight.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										isBusy_1 = false;
										setResult(NOTE.RESULT_BACK_GET_RATE);
										((MyApp) getApplicationContext()).setReservation_BS(null);
										finish();
										dialog.cancel();
									}
								});
							}
						});
					} else {
						// The pickup time must pass first. If office hours are enabled, the server
						// rules are fetched, and onPostExecute calls submitOrder only when
						// checkOfficeHour passes.
						if (checkPickupDateTime()) {
							linearRate.setVisibility(View.GONE);
							if (store.getLoginP().getEnableOfficeHours() != 0) {
								new TaskProcess().execute(LOAD_OFFICE_HOUR);
							} else {
								submitOrder();
							}
						} else {
							isBusy_1 = false;
						}
					}
				} else if (btnNext.getText().toString().equals(done)) {
					// Done path. The result is set first, so every branch below that finishes
					// returns BOOK_SUCCESSFULLY.
					isBusy_1 = false;
					setResult(NOTE.BOOK_SUCCESSFULLY);
					// When the store enables it, a completed-registration event is logged through
					// the Facebook SDK.
					if (store.getFacebook()) {
						FacebookSdk.sdkInitialize(getBaseContext());
						AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext(), getString(R.string.facebook_app_id));
						logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
					}
					// A return trip is offered only for a new booking that is not itself a return.
					// LOAD_PASSENGER sets getisBookReturn to true before opening the return
					// booking.
					if (BookType != 7 && !store.getisBookReturn()) {
						// feature option 14 decides when to offer a return trip
						String sInput = store.getLoginP().getiLivery_FeaturesOption().substring(13, 14);
						if (sInput.equals("1")) {
							if (store.getReservation_BS().getPUDO_List().get(store.getReservation_BS().getPUDO_List().size() - 1).isAirportAddress()) {
								creatMsgBox();
							} else {
								store.setReservation_BS(null);
								store.setExitMakeReservation(true);
								finish();
							}
						} else if (sInput.equals("2")) {
							creatMsgBox();
						} else {
							store.setReservation_BS(null);
							store.setExitMakeReservation(true);
							finish();
						}
					} else {
						store.setReservation_BS(null);
						store.setExitMakeReservation(true);
						finish();
					}
				}
			}
		}
	}

	/**
	 * Checks the card number before sending. Pay methods 4, 5, 7, 9 and 13 skip the check. Any
	 * other method needs CustomerAcct to parse as a long: "1234567890123456" passes, while "1234
	 * 5678" or an empty value fails and shows the card error.
	 */
	private void submitOrder() {
		final MyApp store = (MyApp) getApplicationContext();
		// check card number
		String checkCard = store.getReservation_BS().getPaymentHistory().getCustomerAcct();
		// format
		boolean s0 = false;
		if (!store.getReservation_BS().getPaymentHistory().getPayMethod().equals("4") && !store.getReservation_BS().getPaymentHistory().getPayMethod().equals("5")
				&& !store.getReservation_BS().getPaymentHistory().getPayMethod().equals("7") && !store.getReservation_BS().getPaymentHistory().getPayMethod().equals("13")
				&& !store.getReservation_BS().getPaymentHistory().getPayMethod().equals("9")) {
			try {
				Long.parseLong(checkCard);
				s0 = true;
			} catch (Exception e) {
			}
		} else {
			s0 = true;
		}
		if (s0 == true) {
			if (cbConfirm.isChecked()) {
				// BookType 0–4 start the creation chain at STEP_1, and 7 starts the edit chain.
				// Other values send nothing.
				if (BookType == 0 || BookType == 1 || BookType == 2 || BookType == 3 || BookType == 4) {
					// MAKE REZ
					new TaskProcess().execute(STEP_1);
				} else if (BookType == 7) {
					// EDIT TRIP
					submit_Edit();
				}
			}
		} else {
			isBusy_1 = false;
			NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "Error", "Please check your Card number.", "OK");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton bt, boolean isCheckIn) {
		// Keeps btnNext enabled only while the confirmation box is checked.
		if (bt == cbConfirm) {
			if (cbConfirm.isChecked()) {
				btnNext.setEnabled(true);
			} else {
				btnNext.setEnabled(false);
			}
		}
	}

	// an edit step did not go through: allow it to be sent again
	private void editFailed(int task) {
		// Sets the part's flag back. submit_Edit always scans in fixed order and earlier parts are
		// already cleared, so the next submit resumes at the failed part.
		if (task == EDIT_1) {
			Edit_1 = true;
		} else if (task == EDIT_2) {
			Edit_2 = true;
		} else if (task == EDIT_3) {
			Edit_3 = true;
		} else if (task == EDIT_4) {
			Edit_4 = true;
		} else if (task == EDIT_5) {
			Edit_5 = true;
		} else if (task == EDIT_6) {
			Edit_6 = true;
		}
		isBusy_1 = false;
		NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "Error", "Unable to update your reservation. Please try again.", "OK");
	}

	// an edit step came back: go on with the next one, or let it be sent again
	private void editDone(int task, String reply) {
		// A part counts as done only when ResultID is "0" and the description is empty. Anything
		// else sends the part to editFailed.
		Result_Step_2 rd = Parse.Result_Step_2(reply);
		if (rd.getResultID().equals("0") && rd.getResultDescription().equals("")) {
			submit_Edit();
		} else {
			editFailed(task);
		}
	}

	// submit edit
	private void submit_Edit() {
		// Sends the first pending part and clears its flag before sending. Its reply reaches
		// editDone, which calls back here. For example, with Edit_2 and Edit_5 set it sends
		// EDIT_2, then EDIT_5, then shows the confirmed screen.
		if (Edit_1) {
			Edit_1 = false;
			new TaskProcess().execute(EDIT_1);
			return;
		}
		if (Edit_2) {
			Edit_2 = false;
			new TaskProcess().execute(EDIT_2);
			return;
		}
		if (Edit_3) {
			Edit_3 = false;
			new TaskProcess().execute(EDIT_3);
			return;
		}
		if (Edit_4) {
			Edit_4 = false;
			new TaskProcess().execute(EDIT_4);
			return;
		}
		if (Edit_5) {
			Edit_5 = false;
			new TaskProcess().execute(EDIT_5);
			return;
		}
		if (Edit_6) {
			Edit_6 = false;
			new TaskProcess().execute(EDIT_6);
			return;
		}
		// Reached when no parts are left: the edit is complete and the screen switches to its
		// confirmed state.
		isBusy_1 = false;
		edtTripID.setVisibility(View.VISIBLE);
		scrollView1.setVisibility(View.INVISIBLE);
		cbConfirm.setVisibility(View.INVISIBLE);
		btnSummay.setVisibility(View.INVISIBLE);
		tvTitle.setText("Reservation Confirmed");
		// Appends the trip ID to whatever text the field already holds.
		edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
		btnNext.setText(done);

	}

	/***************************************************************************************************************************************************/
	/**************************************************************************** DATABASE ************************************************************/
	/***************************************************************************************************************************************************/

	private void saveDataToDatabase() {
		MyApp store = (MyApp) getApplicationContext();

		// Writes one BackupTrip row holding the session IDs, the sBackup payload, myTripID and the
		// server URL, then closes the adapter.
		Database myDBAdapter = Database.getDBAdapterInstance(this);
		myDBAdapter.openDataBase();
		ContentValues InitialValues = new ContentValues();
		InitialValues.put("sUIUD", store.getsUIUD());
		InitialValues.put("sUserID", store.getsUserID());
		InitialValues.put("sData", sBackup);
		InitialValues.put("sTripID", myTripID);
		InitialValues.put("sURL", store.getURL(this));
		myDBAdapter.insertRecordInDB("BackupTrip", InitialValues);
		InitialValues.clear();
		myDBAdapter.close();
	}

	/***************************************************************************************************************************************************/
	/************************************************************************************* ReUploadDataToServer ****************************************/
	/***************************************************************************************************************************************************/
	private void reUpDataToServer(final int Task) {
		// Shown when a creation step got no reply. The left button (NO) saves the payload to the
		// local database. The right button (YES) retries the same task if the network is up,
		// otherwise it shows this prompt again.
		NOTE.MsgBox_Chuan(this, Gravity.CENTER, "Error", Gravity.CENTER, "Server is busy! Do you want to continue to save?", "NO", "YES", new OnEventDialogInterface() {

			@Override
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button buttonLeft, Button buttonRight) {

				// Back makes the dialog non-cancelable and is not consumed, so the user has to
				// pick one of the two buttons.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialogi, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dialog.setCancelable(false);
						}
						return false;
					}
				});
				buttonLeft.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isBusy_1 = false;
						// save to local database
						saveDataToDatabase();
						dialog.cancel();
					}
				});
				buttonRight.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isBusy_1 = false;
						if (NOTE.isNetworkAvailable_NoSMS(BS_7_Order_Confirmation.this)) {
							new TaskProcess().execute(Task);
						} else {
							reUpDataToServer(Task);
						}
						dialog.cancel();
					}
				});
			}
		});
	}

	/***************************************************************************************************************************************************/
	/****************************************************************************** Pickup Date Time ***************************************************/
	/***************************************************************************************************************************************************/
	private boolean checkOfficeHour(ArrayList<OfficeHour> rd) {
		// Reads the rules from store.getOfficeHour(), which onPostExecute has just set to the same
		// parsed list that is passed in as rd.
		MyApp store = (MyApp) getApplicationContext();
		// date need check
		Date dateNeedCheck = NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
		// day of the week
		int indexOfDayOfWeek = HELP.dayOfTheWeek(dateNeedCheck);
		// Set 1 split office hours by type
		ArrayList<OfficeHour> arrOfficeHour_Airport = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> arrOfficeHour_Day = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> arrOfficeHour_Specific = new ArrayList<OfficeHour>();
		ArrayList<OfficeHour> arrOfficeHour_Recurring = new ArrayList<OfficeHour>();
		for (OfficeHour item : store.getOfficeHour()) {
			if (item.getType() == 9) {
				arrOfficeHour_Airport.add(item);
			} else if (item.getType() == 8) {
				arrOfficeHour_Specific.add(item);
			} else if (item.getType() == 10) {
				arrOfficeHour_Recurring.add(item);
			} else if (item.getType() == indexOfDayOfWeek) {
				arrOfficeHour_Day.add(item);
			}
		}
		// SET 2 Check User Select
		String sAirport_Start, sAirport_End, sCityTo;
		ArrayList<BS_Pudo> arrBS_Pudo = store.getReservation_BS().getPUDO_List();
		// Start airport comes from the first stop's arrival code and end airport from the last
		// stop's departure code. Each falls back to the airport name when the code is empty. City
		// comes only from the first stop.
		sAirport_Start = arrBS_Pudo.get(0).getArrAirportCode().toUpperCase();
		sAirport_End = arrBS_Pudo.get(arrBS_Pudo.size() - 1).getDepAirportCode().toUpperCase();
		sCityTo = arrBS_Pudo.get(0).getCity().toUpperCase();
		if (sAirport_Start.equals("") && !arrBS_Pudo.get(0).getAirportName().equals("")) {
			sAirport_Start = arrBS_Pudo.get(0).getAirportName().toUpperCase();
		}
		if (sAirport_End.equals("") && !arrBS_Pudo.get(arrBS_Pudo.size() - 1).getAirportName().equals("")) {
			sAirport_End = arrBS_Pudo.get(arrBS_Pudo.size() - 1).getAirportName().toUpperCase();
		}
		// set 3 check the rules
		String sMessage = "";
		boolean isTrue = true;
		// ==========================================================================************ AIRPORT ***********=====================================================
		// ==================================================================================================================================================================
		// ==================================================================================================================================================================
		for (OfficeHour item : arrOfficeHour_Airport) {
			// An airport rule matches when its airport and city are empty (wildcards) or equal the
			// booking's, its vehicle type is -1 or equal, and the pickup lies in the inclusive
			// from/to range. The first match blocks the booking.
			if (((!sAirport_Start.equals("") && sAirport_Start.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
					&& ((!sCityTo.equals("") && sCityTo.equals(item.getCity().toUpperCase())) || item.getCity().equals(""))
					&& (item.getVehicleType() == -1 || item.getVehicleType() == store.getReservation_BS().getVehicleType().getVehicle_type())
					&& (dateNeedCheck.compareTo(item.getFromDateTime()) >= 0) && (dateNeedCheck.compareTo(item.getToDateTime()) <= 0)) {
				// Without a custom message, the text names the fields the rule set. For example,
				// city X with an empty airport and a set vehicle gives "Unable to book this [desc]
				// and City [X]…".
				if (item.getMessage().trim().equals("")) {
					if (!item.getCity().equals("")) {
						if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
							sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] and City [" + item.getCity() + "] at this pickup time ";
						} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
							sMessage = "Unable to book all Vehicle type" + ", Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time";
						} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
							sMessage = "Unable to book all Vehicle type and City [" + item.getCity() + "] at this pickup time";
						} else {
							sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "], Airport code [" + item.getAirportCD() + "] and City ["
									+ item.getCity() + "] at this pickup time";
						}
					} else {
						if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
							sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ";
						} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
							sMessage = "Unable to book all Vehicle type at this pickup time" + " and Airport code [" + item.getAirportCD() + "]";
						} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
							sMessage = "Unable to book all Vehicle type at this pickup time";
						} else {
							sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time" + " and Airport code [" + item.getAirportCD()
									+ "]";
						}
					}

				} else {
					sMessage = item.getMessage();
				}
				HELP.MsgBox_Simple(this, "", sMessage, "OK");
				isTrue = false;
				break;
			}
		}
		// Runs the same test again against the end airport, only if the start pass found no match.
		if (isTrue) {
			for (OfficeHour item : arrOfficeHour_Airport) {
				if (((!sAirport_End.equals("") && sAirport_End.equals(item.getAirportCD().toUpperCase())) || item.getAirportCD().equals(""))
						&& ((!sCityTo.equals("") && sCityTo.equals(item.getCity().toUpperCase())) || item.getCity().equals(""))
						&& (item.getVehicleType() == -1 || item.getVehicleType() == store.getReservation_BS().getVehicleType().getVehicle_type())
						&& (dateNeedCheck.compareTo(item.getFromDateTime()) >= 0) && (dateNeedCheck.compareTo(item.getToDateTime()) <= 0)) {
					if (item.getMessage().trim().equals("")) {
						if (!item.getCity().equals("")) {
							if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
								sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] and City [" + item.getCity() + "] at this pickup time ";
							} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
								sMessage = "Unable to book all Vehicle type" + ", Airport code [" + item.getAirportCD() + "] and City [" + item.getCity() + "] at this pickup time";
							} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
								sMessage = "Unable to book all Vehicle type and City [" + item.getCity() + "] at this pickup time";
							} else {
								sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "], Airport code [" + item.getAirportCD() + "] and City ["
										+ item.getCity() + "] at this pickup time";
							}
						} else {
							if (item.getAirportCD().equals("") && item.getVehicleType() != -1) {
								sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time ";
							} else if (item.getVehicleType() == -1 && !item.getAirportCD().equals("")) {
								sMessage = "Unable to book all Vehicle type at this pickup time" + " and Airport code [" + item.getAirportCD() + "]";
							} else if (item.getAirportCD().equals("") && item.getVehicleType() == -1) {
								sMessage = "Unable to book all Vehicle type at this pickup time";
							} else {
								sMessage = "Unable to book this [" + store.getReservation_BS().getVehicleType().getVehicle_type_desc() + "] at this pickup time" + " and Airport code [" + item.getAirportCD()
										+ "]";
							}
						}

					} else {
						sMessage = item.getMessage();
					}
					HELP.MsgBox_Simple(this, "", sMessage, "OK");
					isTrue = false;
					break;
				}
			}
		}
		// ==========================================================================************ SPECIFIC  ***********===================================
		// ==================================================================================================================================================================
		// ==================================================================================================================================================================
		if (isTrue) {
			// Any specific-date rule whose inclusive range covers the pickup blocks it and shows
			// the rule's own message.
			for (OfficeHour item : arrOfficeHour_Specific) {
				if (dateNeedCheck.compareTo(item.getFromDateTime()) >= 0 && (dateNeedCheck.compareTo(item.getToDateTime()) <= 0)) {
					HELP.MsgBox_Simple(this, "", item.getMessage(), "OK");
					isTrue = false;
					break;
				}
			}
		}
		if (isTrue) {
			// ==========================================================================************ DAY OF WEEK  ***********================================
			// ==================================================================================================================================================================
			// ==================================================================================================================================================================
			int iPickUp_time = Integer.valueOf(String.format("%02d", dateNeedCheck.getHours()) + String.format("%02d", dateNeedCheck.getMinutes()) + String.format("%02d", dateNeedCheck.getSeconds()));
			for (OfficeHour item : arrOfficeHour_Day) {
				if (iPickUp_time >= item.getFromTime() && iPickUp_time <= item.getToTime()) {
					HELP.MsgBox_Simple(this, "", item.getMessage(), "OK");
					isTrue = false;
					break;
				}
			}
		}
		// True only when no rule matched. Each blocking match has already shown its message.
		return isTrue;
	}

	private boolean checkTimeGetRate() {
		MyApp store = (MyApp) getApplicationContext();
		// Rates with Hourly_Rate equal to 1 are never treated as stale.
		if (store.getHourly_Rate() != 1) {
			long lUTC = store.getTimeChooseGetRate().getTime();
			Date now = new Date();
			// Whole minutes since the rate was chosen: 150000 ms gives 2.
			int timeCheck = (int) (now.getTime() - lUTC) / 60 / 1000;
			// A negative age, where the clock is earlier than the rate choice, counts as stale.
			if (timeCheck < 0) {
				return false;
			} else if (timeCheck > store.getGetRate().getRateIDGoodFor() && store.getGetRate().getRateIDGoodFor() > 0) {
				return false;
			}
		}
		return true;
	}

	private boolean checkPickupDateTime() {
		MyApp store = (MyApp) getApplicationContext();
		//========================================================================================================
		//========================================CHECK PICKUP DATETIME===========================================
		//========================================================================================================
		//========================================================================================================
		String TimeZone_Address = "";
		// the first PUDO sets the address used for the local time
		for (int i = 0; i < store.getReservation_BS().getPUDO_List().size(); i++) {
			BS_Pudo item = store.getReservation_BS().getPUDO_List().get(i);
			if (TimeZone_Address.equals("")) {
				if (item.isAirportAddress()) {
					TimeZone_Address = item.getArrAirportName();
				} else {
					TimeZone_Address = item.getPUDODescription() + ", " + item.getCountry();
				}
			}
		}
		// HELP.checkPUDateTime gets the parsed pickup and the current date-time at that address.
		// It returns false to block submit.
		if (!HELP.checkPUDateTime(this, NOTE.convertStringToDate(store.getReservation_BS().getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a"), HELP.getDateTimeByAddress(this, TimeZone_Address))) {
			return false;
		}
		return true;
	}

	/***************************************************************************************************************************************************/
	/******************************************************************************* DIALOG MESSAGE ****************************************************/
	/***************************************************************************************************************************************************/
	public void creatMsgBox() {
		// Asks about a return trip using the dialog_cancel_order layout, with the title and line
		// hidden.
		final MyApp store = (MyApp) getApplicationContext();
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		// design dialog
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Component
		TextView _title;
		final TextView _msg;
		TextView line1;
		Button btn_cancel, btn_yes;
		_title = (TextView) dialog.findViewById(R.id.tvTitle);
		_msg = (TextView) dialog.findViewById(R.id.tvTextMessage);
		line1 = (TextView) dialog.findViewById(R.id.tvLine1);
		btn_cancel = (Button) dialog.findViewById(R.id.btnNo);
		btn_yes = (Button) dialog.findViewById(R.id.btnYes);
		// set text
		_title.setText("");
		_title.setGravity(Gravity.CENTER);
		_title.setVisibility(View.GONE);
		_msg.setText("Would you like to book a return trip?");

		// The vip flag is copied into dataParent before the reservation is reset, because it is
		// read from the old reservation.
		dataParent = new Trip_List_Item_Parent();
		// vip
		dataParent.setVip((store.getReservation_BS().isVip() ? "1" : "0"));
		
		// The booking is replaced with an empty Reservation_BS before the user answers. No and
		// back clear it again and exit the booking flow.
		store.setReservation_BS(null);
		store.setReservation_BS(new Reservation_BS());
		store.setShowWarningCreditCard(true);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
				store.setReservation_BS(null);
				store.setExitMakeReservation(true);
				finish();
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Yes starts the chain LOAD_TRIP_DETAIL, LOAD_PUDO, LOAD_PASSENGER, keyed by the
				// sTripID of the booking just made.
				dialog.cancel();
				// LOAD DATA
				new TaskProcess().execute(LOAD_TRIP_DETAIL);
			}
		});
		line1.setVisibility(View.GONE);
		// Back closes the dialog and exits like No. Returning false leaves the key event
		// unconsumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
					store.setReservation_BS(null);
					store.setExitMakeReservation(true);
					finish();
				}
				return false;
			}
		});
		dialog.show();
	}

	/***************************************************************************************************************************************************/
	/************************************************************************************* LOAD DATA ***************************************************/
	/***************************************************************************************************************************************************/
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		/**
		 * One instance per request, because an AsyncTask runs only once. The progress bar is
		 * created and shown in onPreExecute and dismissed when the reply arrives.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			ProgressBar = new MyProcessBar(BS_7_Order_Confirmation.this, android.R.style.Theme_Translucent_NoTitleBar);
			// The progress bar can be cancelled with back, but that does not cancel the task
			// itself.
			ProgressBar.setCancelable(true);

			if (ProgressBar != null && !ProgressBar.isShowing()) {
				ProgressBar.show();
			}
		}

		@Override
		protected void onCancelled() {
			// Removes the progress bar when the task is cancelled, because onPostExecute will not
			// run.
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... sParam) {
			MyApp store = (MyApp) getApplicationContext();
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String sURL = store.getURL(BS_7_Order_Confirmation.this);
			HashMap<String, String> map = new HashMap<String, String>();
			String sService = "";
			// Chooses the web service and its parameter map from the task code. Any code not
			// listed here is sent with an empty service name.
			if (sParam[0] == LOAD_DATA) {
				sService = "getDataListFor";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "OWNERLIST");
				map.put("sValue", "COMPANYPOLICY::" + store.getsCustomerID());
			} else if (sParam[0] == LOAD_DATA_EN) {
				// Encrypted form: UIUD, request type, user ID and value, each followed by
				// "[[ENCRYPT]]", are encrypted together and prefixed with "102_".
				String sTempParams = "";
				sTempParams = sTempParams + sUIUD + "[[ENCRYPT]]";
				sTempParams = sTempParams + "OWNERLIST" + "[[ENCRYPT]]";
				sTempParams = sTempParams + sUserID + "[[ENCRYPT]]";
				sTempParams = sTempParams + "COMPANYPOLICY::" + store.getsCustomerID() + "[[ENCRYPT]]";
				sService = "getDataListForEN";
				map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTempParams));
			} else if (sParam[0] == LOAD_ZONE_RATES) {
				sService = "processGetZoneRates";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sDataParam", HELP.dataZoneRates(BS_7_Order_Confirmation.this));
			} else if (sParam[0] == STEP_1) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:BOOK");
				map.put("sData", Build_Step_1());
				map.put("sTripID", myTripID);
				map.put("sAppName", "cyreTra");
			} else if (sParam[0] == STEP_2) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:PASSENGERLIST");
				map.put("sData", Build_Step_2());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
			} else if (sParam[0] == STEP_3) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:PUDOLIST");
				map.put("sData", Build_Step_3());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
			} else if (sParam[0] == EDIT_1) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:DATETIME:CYRETRA");
				map.put("sData", Build_Edit_1());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
				if (Error_EDIT_1)
					return sParam[0] + "\ufffd" + EDIT_1;
			} else if (sParam[0] == EDIT_2) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:PUDOLIST:CYRETRA");
				// EDIT_2 and EDIT_3 reuse the creation payloads for stops and passengers, under
				// edit request types. They have no build-error flag.
				map.put("sData", Build_Step_3());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
			} else if (sParam[0] == EDIT_3) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:PASSENGERLIST:CYRETRA");
				map.put("sData", Build_Step_2());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
			} else if (sParam[0] == EDIT_4) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:VEHICLEINFO:CYRETRA");
				map.put("sData", Build_Edit_4());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
				if (Error_EDIT_4)
					return sParam[0] + "\ufffd" + EDIT_4;
			} else if (sParam[0] == EDIT_5) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:PAYMENTINFO:CYRETRA");
				map.put("sData", Build_Edit_5());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
				if (Error_EDIT_5)
					return sParam[0] + "\ufffd" + EDIT_5;
			} else if (sParam[0] == EDIT_6) {
				sService = "processReservation";
				map.put("sUIUD", sUIUD);
				map.put("sUserID", sUserID);
				map.put("sRequestType", "RESERVATION:RESNOTE:CYRETRA");
				map.put("sData", Build_Edit_6());
				map.put("sTripID", sTripID);
				map.put("sAppName", "cyreTra");
				if (Error_EDIT_6)
					return sParam[0] + "\ufffd" + EDIT_6;
			} else if (sParam[0] == LOAD_OFFICE_HOUR) {
				// The office-hour request sends only the UIUD.
				sService = "processCheckBlockDateOfficeHour";
				map.put("sUIUD", sUIUD);

			} else if (sParam[0] == LOAD_TRIP_DETAIL) {
				// Trip detail parameters, in order: trip ID, UIUD, user ID, "-1" and two fixed
				// words, each followed by "[[ENCRYPT]]".
				String sTempParams = "";
				sTempParams = sTempParams + sTripID + "[[ENCRYPT]]";

				sTempParams = sTempParams + store.getsUIUD() + "[[ENCRYPT]]";

				sTempParams = sTempParams + store.getsUserID() + "[[ENCRYPT]]";

				sTempParams = sTempParams + "-1[[ENCRYPT]]";

				sTempParams = sTempParams + "Customer[[ENCRYPT]]";

				sTempParams = sTempParams + "iLivery[[ENCRYPT]]";
				sService = "GetReservationDetailForChauffeursEN";
				map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTempParams));
			} else if (sParam[0] == LOAD_PUDO) {
				// Stop list request: the UIUD and user ID slots are left empty and the value is
				// "::" plus the trip ID.
				String sTempParams = "";
				sTempParams = sTempParams + "" + "[[ENCRYPT]]";
				sTempParams = sTempParams + "PUDOADDRESSESLIST" + "[[ENCRYPT]]";
				sTempParams = sTempParams + "" + "[[ENCRYPT]]";
				sTempParams = sTempParams + "::" + sTripID + "[[ENCRYPT]]";
				sService = "getDataListForEN";
				map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTempParams));
			}
			//PASSENGERSLIST
			else if (sParam[0] == LOAD_PASSENGER) {
				String sTempParams = "";
				sTempParams = sTempParams + store.getsUIUD() + "[[ENCRYPT]]";
				sTempParams = sTempParams + "PASSENGERSLIST" + "[[ENCRYPT]]";
				sTempParams = sTempParams + store.getsUserID() + "[[ENCRYPT]]";
				sTempParams = sTempParams + "DISPATCH::" + sTripID + "[[ENCRYPT]]";
				sService = "getDataListForEN";
				map.put("TokenizedParams", "102_" + NOTE.encryptEN(sTempParams));
			}

			return sParam[0] + "\ufffd" + Connect.WebService(sURL, sService, map);

		}

		@Override
		protected void onPostExecute(String result) {
			// Close ProgressBar
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			String[] line = result.split("\ufffd");
			if (line.length > 1 && !line[1].equals("")) {
				if (line[0].equals("" + LOAD_DATA)) {
					// After the policy text, zone rates are loaded in a second request.
					String sTemp = Parse.OrderComfirmation_BS(line[1]);
					tvInfo.setText(sTemp);
					// LOAD ZONE RATE
					new TaskProcess().execute(LOAD_ZONE_RATES);
				} else if (line[0].equals("" + LOAD_DATA_EN)) {
					String sTemp = Parse.OrderComfirmation_BS(line[1]);
					tvInfo.setText(sTemp);
					// LOAD ZONE RATE
					new TaskProcess().execute(LOAD_ZONE_RATES);
				} else if (line[0].equals("" + LOAD_ZONE_RATES)) {
					String sTemp = Parse.ZoneRates(line[1]);
					tvRate.setText(sTemp);
					// The rate is always filled in but shown only when the login setting is 1.
					if (((MyApp) getApplicationContext()).getLoginP().getiLivery_ShowRate() == 1) {
						linearRate.setVisibility(View.VISIBLE);
					}
				} else if (line[0].equals("" + LOAD_OFFICE_HOUR)) {
					ArrayList<OfficeHour> rd = Parse.BlockDateOfficeHour(line[1]);
					((MyApp) getApplicationContext()).setOfficeHour(rd);
					if (checkOfficeHour(rd)) {
						submitOrder();
					} else {
						isBusy_1 = false;
					}
				} else if (line[0].equals("" + STEP_1)) {
					Result_Step_1 d = Parse.Result_Step_1(line[1]);
					// Result code "0" carries the new trip ID. The passenger step follows only
					// when that ID is not empty.
					if (d.getResultCode().equals("0")) {
						sTripID = d.getTripID();
						if (!sTripID.equals("")) {
							new TaskProcess().execute(STEP_2);
						}
					} else {
						isBusy_1 = false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", d.getResultDesc(), "Ok");
					}

				} else if (line[0].equals("" + STEP_2)) {
					// Passengers saved, so the stops are sent next.
					Result_Step_2 rd = Parse.Result_Step_2(line[1]);
					if (rd.getResultID().equals("0") && rd.getResultDescription().equals("")) {
						new TaskProcess().execute(STEP_3);// ---> Step 3
					} else {
						isBusy_1 = false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", rd.getResultDescription(), "Ok");
					}

				} else if (line[0].equals("" + STEP_3)) {
					Result_Step_2 rd = Parse.Result_Step_2(line[1]);
					if (rd.getResultID().equals("0") && rd.getResultDescription().equals("")) {
						// All three steps succeeded. The screen switches to its confirmed state,
						// btnNext becomes Done, and both timers stop so the timeout cannot close
						// the confirmed screen.
						isBusy_1 = false;
						btnNext.setEnabled(true);
						btnNext.setOnClickListener(BS_7_Order_Confirmation.this);
						edtTripID.setVisibility(View.VISIBLE);
						scrollView1.setVisibility(View.INVISIBLE);
						btnSummay.setVisibility(View.INVISIBLE);
						cbConfirm.setVisibility(View.INVISIBLE);
						tvTitle.setText("Reservation Confirmed");

						edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
						btnNext.setText(done);

						if (timerDialog != null) {
							timerDialog.cancel();
						}
						if (timerOne != null) {
							timerOne.cancel();
						}
					} else {
						isBusy_1 = false;
						NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "NOTE", rd.getResultDescription(), "Ok");
					}

				} else if (line[0].equals("" + EDIT_1)) {
					// The flag is cleared before the retry is allowed, so the next attempt builds
					// the payload afresh.
					if (Error_EDIT_1) {
						Error_EDIT_1 = false;
						editFailed(EDIT_1);
					} else {
						editDone(EDIT_1, line[1]);
					}
				} else if (line[0].equals("" + EDIT_2)) {
					editDone(EDIT_2, line[1]);
				} else if (line[0].equals("" + EDIT_3)) {
					editDone(EDIT_3, line[1]);
				} else if (line[0].equals("" + EDIT_4)) {
					if (Error_EDIT_4) {
						Error_EDIT_4 = false;
						editFailed(EDIT_4);
					} else {
						editDone(EDIT_4, line[1]);
					}
				} else if (line[0].equals("" + EDIT_5)) {
					if (Error_EDIT_5) {
						Error_EDIT_5 = false;
						editFailed(EDIT_5);
					} else {
						editDone(EDIT_5, line[1]);
					}
				} else if (line[0].equals("" + EDIT_6)) {
					if (Error_EDIT_6) {
						Error_EDIT_6 = false;
						editFailed(EDIT_6);
					} else {
						editDone(EDIT_6, line[1]);
					}
				} else if (line[0].equals("" + LOAD_TRIP_DETAIL)) {
					Trip_Detail d = Parse.Trip_Detail(line[1]);
					dataParent.setTrip_Detail(d);
					// LOAD PUDO
					new TaskProcess().execute(LOAD_PUDO);
				} else if (line[0].equals("" + LOAD_PUDO)) {
					ArrayList<PUDO> list = Parse.PUDO(line[1]);
					dataParent.setPUDO_List(list);
					// LOAD PASSENGER
					new TaskProcess().execute(LOAD_PASSENGER);
				} else if (line[0].equals("" + LOAD_PASSENGER)) {
					// finish is called first, then the return booking opens. convertDataForBook
					// fills the new reservation from the loaded trip, and setisBookReturn stops
					// another return offer when that booking is done.
					finish();
					Intent intent = new Intent();
					MyApp store = (MyApp) getApplicationContext();
					ArrayList<PassengerInfo> list = Parse.PassengerInfo(line[1]);
					dataParent.setPassengerInfo(list);
					//load data return
					store.getReservation_BS().convertDataForBook(1, dataParent);
					store.setisBookReturn(true);
					intent.putExtra("BookType", 1);
					intent.setClass(BS_7_Order_Confirmation.this, BS_0_Main.class);
					startActivityForResult(intent, 111);
				}

			} else {
				// no answer from server: keep the data for a retry or a local backup
				if (line[0].equals("" + STEP_1)) {
					// No reply to a creation step: its payload is rebuilt into sBackup and the
					// user chooses between retry and local save.
					sBackup = Build_Step_1();
					reUpDataToServer(STEP_1);
				} else if (line[0].equals("" + STEP_2)) {
					sBackup = Build_Step_2();
					reUpDataToServer(STEP_2);
				} else if (line[0].equals("" + STEP_3)) {
					sBackup = Build_Step_3();
					reUpDataToServer(STEP_3);
				} else if (line[0].equals("" + LOAD_OFFICE_HOUR)) {
					// Office hours could not be loaded, so submit is unlocked and nothing is sent.
					isBusy_1 = false;
					NOTE.creatMsgBox(BS_7_Order_Confirmation.this, "Error", "Server is busy! Please try again.", "OK");
				} else if (line[0].equals("" + EDIT_1) || line[0].equals("" + EDIT_2) || line[0].equals("" + EDIT_3)
						|| line[0].equals("" + EDIT_4) || line[0].equals("" + EDIT_5) || line[0].equals("" + EDIT_6)) {
					// The edit code is read back from the prefix so that the same part is marked
					// to be sent again.
					editFailed(Integer.parseInt(line[0]));
				}
			}

		}

		/***************************************************************************************************************************************************/
		/********************************************************************************** BUILD EDIT* ***************************************************/
		/***************************************************************************************************************************************************/
		/*********************************************
		 * Change Date/Time Reservation Data String Separator : !
		 * sTripId !sPUDateTime !sEndDateTime !0 !0 !sOccasion !isHourly
		 */
		private String Build_Edit_1() {
			// Builds trip ID, new start, end, 0, 0, occasion and hourly flag, joined by "[!]". It
			// first deletes the device calendar event whose title is built from the trip ID. Any
			// exception leaves the result "" and sets Error_EDIT_1.
			String sReturn = "";
			try {
				MyApp store = (MyApp) getApplicationContext();
				// remove calendar event
				String sTitleEvent = "Reservation # " + store.getTripSelected().getTripID() + ": Remove";
				MyCalendar calendar = new MyCalendar(BS_7_Order_Confirmation.this);
				// delete event on calendar
				calendar.deleteEventTrip(BS_7_Order_Confirmation.this, sTitleEvent);
				Reservation_BS rez = store.getReservation_BS();
				// convert date
				Date dateStart = NOTE.convertStringToDate(rez.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
				// new format start/stop date
				String sStart = NOTE.convertDateToString(dateStart, "MM/dd/yyyy HH:mm");
				String sEndDate = "";
				//hour : others
				String is_hour = "0";
				// Hourly trips end after the duration: 2.5 gives 2 hours and 30 minutes, so
				// 9000000 ms are added. Other trips end one hour after the start.
				if (store.getTripSelected().getTrip_Detail().getHourlyInd()) {
					is_hour = "1";
					int hour = rez.getDuration().intValue();
					int minutes = (int) ((rez.getDuration().floatValue() - hour) * 60);
					dateStart.setTime(dateStart.getTime() + (rez.getDuration().intValue() * 60 * 60 * 1000 + minutes * 60 * 1000));
					sEndDate = NOTE.convertDateToString(dateStart, "MM/dd/yyyy HH:mm");
				} else {
					dateStart.setTime(dateStart.getTime() + (1 * 60 * 60 * 1000));
					sEndDate = NOTE.convertDateToString(dateStart, "MM/dd/yyyy HH:mm");
				}
				sReturn = String.format("%s[!]%s[!]%s[!]%d[!]%d[!]%s[!]%s",
						// trip id
						store.getTripSelected().getTripID(),
						// PU Date Time
						sStart,
						// Stop Date Time
						sEndDate,
						0,
						0,
						// occasion --> new
						rez.getOccasion(),
						is_hour);
			} catch (Exception e) {
				Error_EDIT_1 = true;
			}

			return sReturn;
		}

		/*********************************************
		 * Edit Vehicle Info Reservation Data String Separator : !
		 */
		private String Build_Edit_4() {
			String sReturn = "";
			try {
				MyApp store = (MyApp) getApplicationContext();
				// new vehicle type
				BS_VehicleType vehicleType = store.getReservation_BS().getVehicleType();

				// Fields in order: new vehicle type ID, 0, 0, old type, old description, 0, new
				// description, an empty field, 0. An exception sets Error_EDIT_4.
				sReturn = String.format("%s[!]%d[!]%d[!]%s[!]%s[!]%d[!]%s[!]%s[!]%d",
						// vehicleType ID
						vehicleType.getVehicle_type(),
						0,
						0,
						// old vehicle type
						store.getTripSelected().getTrip_Detail().getVehicleType(),
						// vehicle description old
						store.getTripSelected().getVehicleDesc(),
						0,
						// vehicle description new
						vehicleType.getVehicle_type_desc(),
						"",
						0);
			} catch (Exception e) {
				Error_EDIT_4 = true;
			}

			return sReturn;
		}

		/*********************************************
		 * Edit Payment Info Reservation Data: pairs of new and old values, separated by ! and grouped by @
		 */
		private String Build_Edit_5() {
			String sReturn = "";
			try {
				MyApp store = (MyApp) getApplicationContext();
				boolean Payment_Encrypt = store.getLoginP().isEncryptData();
				BS_PaymentHistory pay_Old = store.getReservation_BS().getPaymentHistory();
				Trip_Detail item_Old = store.getTripSelected().getTrip_Detail();
				Reservation_BS rez = store.getReservation_BS();
				// pay method: new and old
				sReturn = pay_Old.getPayMethod() + "[!]" + item_Old.getPaymethod() + "[@]";
				sReturn = sReturn + (pay_Old.getPayMethod().equals("5")/* NOPAY */ ? "" :
						pay_Old.getPayMethod().equals("13") ? "" :
							pay_Old.getPayMethod().equals("7")? "" :
								pay_Old.getPayMethod().equals("9") /* Invoice*/ ? "" :
									pay_Old.getPayMethod().equals("4") /* CASH*/? pay_Old.getCustomerAcct() :
								Payment_Encrypt ? NOTE.encrypt(pay_Old.getCustomerAcct(), true) : NOTE.encrypt(pay_Old.getCustomerAcct(), false))
						+ "[!]";

				sReturn = sReturn + item_Old.getCreditCardNum() + "[@]";

				sReturn = sReturn + NOTE.encrypt(pay_Old.getCVV(), Payment_Encrypt) + "[!]";

				sReturn = sReturn + item_Old.getCardCVV() + "[@]";

				sReturn = sReturn + pay_Old.getAcctName() + "[!]";
				sReturn = sReturn + item_Old.getAccountName() + "[@]";

				// Expiry is stored as MM/yyyy and sent as MM/dd/yyyy.
				sReturn = sReturn + NOTE.convertDateToString(NOTE.convertStringToDate(pay_Old.getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy") + "[!]";
				sReturn = sReturn + item_Old.getAccountExpDate() + "[@]";

				sReturn = sReturn + pay_Old.getSaveAs() + "[!]";
				// The save-as pair always has an empty old value.
				sReturn = sReturn + "[@]"; // NOT SAVE

				//addr

				sReturn = sReturn + pay_Old.getCard_Street() + "[!]";
				sReturn = sReturn + item_Old.getAccountAddress() + "[@]";

				sReturn = sReturn + pay_Old.getCard_zip() + "[!]";
				sReturn = sReturn + item_Old.getAccountZip() + "[@]";

				sReturn = sReturn + pay_Old.getAccountGroup() + "[!]";
				sReturn = sReturn + item_Old.getAccountGroup() + "[@]";

				// Reservation number, department number and promotion code send the old value on
				// both sides, so these fields stay unchanged.
				sReturn = sReturn + item_Old.getReservationNumber() + "[!]";
				sReturn = sReturn + item_Old.getReservationNumber() + "[@]";

				sReturn = sReturn + rez.getCustomerPO() + "[!]";
				sReturn = sReturn + item_Old.getCustomerPO() + "[@]";

				sReturn = sReturn + item_Old.getDeptNumber() + "[!]";
				sReturn = sReturn + item_Old.getDeptNumber() + "[@]";

				sReturn = sReturn + item_Old.getPromotionCode() + "[!]";
				sReturn = sReturn + item_Old.getPromotionCode();
			} catch (Exception e) {
				Error_EDIT_5 = true;
			}
			return sReturn;
		}

		/*********************************************
		 * Builds the Edit 6 Reservation Data String Separator : !
		 * sNote !sOldNote
		 */
		private String Build_Edit_6() {
			String sReturn = "";
			try {
				MyApp store = (MyApp) getApplicationContext();

				// The new note and the trip's old note, separated by "[!]". An exception sets
				// Error_EDIT_6.
				sReturn = store.getReservation_BS().getNotes() + "[!]" + store.getTripSelected().getTrip_Detail().getTripNote();
			} catch (Exception e) {
				Error_EDIT_6 = true;
			}

			return sReturn;
		}

		/*********************************************
		 * Submit Reservation Data, fields separated by [!]
		 */
		private String Build_Step_1() {
			// A flat "[!]" list with no field names, so its order is its format. Adding or
			// removing a field shifts every field after it. It is also rebuilt on the main thread
			// to fill sBackup.
			String sReturn = "";
			MyApp store = (MyApp) getApplicationContext();
			boolean Payment_Encrypt = store.getLoginP().isEncryptData();
			Reservation_BS rez = store.getReservation_BS();

			// customer ID
			sReturn = store.getsCustomerID() + "[!]";
			// VIP
			sReturn = sReturn + (rez.isVip() ? 1 : 0) + "[!]";
			// pick up time.

			sReturn = sReturn + NOTE.convertDateToString(NOTE.convertStringToDate(rez.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a"), "MM/dd/yyyy HH:mm") + "[!]";
			sReturn = sReturn + store.getLoginP().getOccasion() + "[!]";
			sReturn = sReturn + rez.getVehicleType().getVehicle_type() + "[!]";
			sReturn = sReturn + rez.getVehicleType().getVehicle_type_desc() + "[!]";
			// Passenger full name
			sReturn = sReturn + rez.getPassenger_List().get(0).getFullName() + "[!]";
			// Passenger count
			sReturn = sReturn + rez.getPassenger_Count() + "[!]";
			sReturn = sReturn + rez.getNotes() + "[!]";
			sReturn = sReturn + rez.getCustomerPO() + "[!]";
			sReturn = sReturn + rez.getPromotion().getPromotionCode() + "[!]";
			// The new-card flag is 0 for methods 5, 7, 13 and 9. Otherwise it is 1 for a new card
			// and 0 for a stored one.
			sReturn = sReturn + (rez.getPaymentHistory().getPayMethod().equals("5")/* NOPAY */ ? 0 :
				rez.getPaymentHistory().getPayMethod().equals("7") ? 0 :
					rez.getPaymentHistory().getPayMethod().equals("13") ? 0 :
						rez.getPaymentHistory().getPayMethod().equals("9") /* Invoice*/ ? 0 :
							(rez.isPayment_isNew() ? 1 : 0)) + "[!]"; // new or old card
			// Pay Method

			sReturn = sReturn + rez.getPaymentHistory().getPayMethod() + "[!]";
			// CardHolder
			sReturn = sReturn + rez.getPaymentHistory().getAcctName() + "[!]";
			// Card Number - CreditCardNumber
			sReturn = sReturn + (rez.getPaymentHistory().getPayMethod().equals("5")/* NOPAY */ ? "" :
				rez.getPaymentHistory().getPayMethod().equals("7") ? "" :
					rez.getPaymentHistory().getPayMethod().equals("13") ? "" :
						rez.getPaymentHistory().getPayMethod().equals("9") /* Invoice*/ ? "" :
							rez.getPaymentHistory().getPayMethod().equals("4") /* CASH*/? rez.getPaymentHistory().getCustomerAcct() :
								Payment_Encrypt ? NOTE.encrypt(rez.getPaymentHistory().getCustomerAcct(), true) : NOTE.encrypt(rez.getPaymentHistory().getCustomerAcct(), false)) + "[!]";

			// CVV
			sReturn = sReturn + (rez.getPaymentHistory().getCVV().trim().equals("") ? rez.getPaymentHistory().getCVV() : NOTE.encrypt(rez.getPaymentHistory().getCVV(), Payment_Encrypt)) + "[!]";

			// Expired Date
			sReturn = sReturn + NOTE.convertDateToString(NOTE.convertStringToDate(rez.getPaymentHistory().getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy") + "[!]";
			// addDefaultCC
			sReturn = sReturn + rez.getPaymentHistory().getSaveAs() + "[!]";
			// Address
			sReturn = sReturn + rez.getPaymentHistory().getCard_Street() + "[!]";
			// Zip
			sReturn = sReturn + rez.getPaymentHistory().getCard_zip() + "[!]";
			// group id
			sReturn = sReturn + rez.getPaymentHistory().getAccountGroup() + "[!]";
			sReturn = sReturn + "" + "[!]"; // NOT SAVE

			// start location
			sReturn = sReturn + rez.getPUDO_List().get(0).getArrAirportCode() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(0).getCity() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(0).getState() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(0).getZipCode() + "[!]";
			// stop location
			sReturn = sReturn + rez.getPUDO_List().get(rez.getPUDO_List().size() - 1).getDepAirportCode() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(rez.getPUDO_List().size() - 1).getCity() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(rez.getPUDO_List().size() - 1).getState() + "[!]";
			sReturn = sReturn + rez.getPUDO_List().get(rez.getPUDO_List().size() - 1).getZipCode() + "[!]";
			// Sends the duration, or the run type when the duration is 0.
			sReturn = sReturn + ((rez.getDuration().doubleValue() == 0) ? rez.getRunType() : rez.getDuration()) + "[!]";
			sReturn = sReturn + "" + "[!]";
			sReturn = sReturn + "0" + "[!]";
			sReturn = sReturn + "" + "[!]";
			sReturn = sReturn + "-1" + "[!]";
			sReturn = sReturn + "[!][!][!][!]";

			// BookType 1, 2 and 3 give R, L and S. 0 and 4 give an empty field.
			sReturn = sReturn + (BookType == 1 ? "R" : BookType == 2 ? "L" : BookType == 3 ? "S" : "") + "[!]";

			// Zone profile, zones and rate come from the last get-rate reply kept in the store.
			sReturn = sReturn + store.getGetRate().getZoneProfile() + "[!]";

			sReturn = sReturn + store.getGetRate().getPickupZone() + "[!]";
			sReturn = sReturn + store.getGetRate().getDropoffZone() + "[!]";
			sReturn = sReturn + store.getGetRate().getZoneRate() + "[!]";

			sReturn = sReturn + rez.getPaymentQuestionSetup() + "[!]";
			// tip
			sReturn = sReturn + (rez.getPromotion().getPromotionCode().equals("") ? rez.getVehicleType().getStandardGratuity() : rez.getPromotion().getStandard_Gratuity()) + "[!]";
			sReturn = sReturn + rez.getPromotion().getSpecial_Gratuity() + "[!]";
			// get ID rate
			sReturn = sReturn + store.getGetRate().getRateID() + "[!]";

			sReturn = sReturn + store.getLoginP().getResNotes4HourlyPayOption() + "[!]";
			// Passenger id
			if (rez.getPassenger_List().get(0).getCustomerID().trim().equals("")) {
				sReturn = sReturn + "0";
			} else {
				sReturn = sReturn + rez.getPassenger_List().get(0).getCustomerID();
			}
			return sReturn;
		}

		/**
		 * Step 2 Passenger Detail. Group Separator: @ Passenger Separator: $ Info Separator: !
		 */
		private String Build_Step_2() {
			// One "[@]"-separated record per passenger, made of "[!]" fields. Field three is the
			// passenger's index, starting at 0.
			MyApp store = (MyApp) getApplicationContext();
			ArrayList<BS_Passenger> listPassenger = store.getReservation_BS().getPassenger_List();
			int Count = store.getReservation_BS().getPassenger_Count();
			String sData = "";
			for (int i = 0; i < listPassenger.size(); i++) {
				if (!sData.equals("")) {
					sData += "[@]";
				}
				// NAME
				sData += listPassenger.get(i).getFullName() + "[!]";
				// sPassenIDcust
				sData += (listPassenger.get(i).getCustomerID().trim().equals("") ? "0" : listPassenger.get(i).getCustomerID()) + "[!]";
				//sPNewNum
				sData = sData + i + "[!]";
				//sCustomerPO
				sData = sData + 0 + "[!]";
				//sDepartaNum
				sData = sData + 0 + "[!]";
				//sPNote
				sData = sData + "" + "[!]";
				//Work Number
				sData = sData + listPassenger.get(i).getWorkphone() + "[!]";
				//Home Number
				sData = sData + listPassenger.get(i).getPhone() + "[!]";
				sData = sData + "" + "[!]";
				//Mobile Phone
				sData = sData + listPassenger.get(i).getMobilePhone() + "[!]";
				//sEmailBio
				sData = sData + "" + "[!]";
				//Email
				sData = sData + listPassenger.get(i).getEmail() + "[!]";
				//Send Confirmation Email Checkbox
				sData = sData + (listPassenger.get(i).isConfirmationEmail() ? 2 : 0) + "[!]";
				//Send Receipt Email Checkbox
				sData = sData + (listPassenger.get(i).isReceiptEmail() ? 2 : 0) + "[!]";
				//First Name
				sData = sData + "" + "[!]";
				//Middle Initial
				sData = sData + "" + "[!]";
				//Last Name
				sData = sData + "" + "[!]";
				// Traveling Personal/Company
				sData = sData +listPassenger.get(i).getCompany() + "[!]";
				//Web Password - No Longer used.
				sData = sData + "0" + "[!]";
				// EMAIL
				String email_flag = "";
				// Email flags: hour, driver, then four digits, for example "1,0,1001". They stay
				// empty when no lookup email is set. The SMS flags below follow the same pattern.
				if (!listPassenger.get(i).getLookUpEmail().equals("")) {
					email_flag = String.format("%d%d%d%d", (listPassenger.get(i).isOnTheWayEmail() ? 1 : 0), (listPassenger.get(i).isArrivedEmail() ? 1 : 0), (listPassenger.get(i).isCustomerInCarEmail() ? 1 : 0),
							(listPassenger.get(i).isDoneEmail() ? 1 : 0));
					email_flag = String.format("%d,%d,%s", (listPassenger.get(i).isHourConfirmationEmail() ? 1 : 0), (listPassenger.get(i).isDriverInfoEmail() ? 1 : 0), email_flag);

				}
				sData = sData + email_flag + "[!]";
				// SMS
				String sms_flag = "";
				if (!listPassenger.get(i).getLookUpSMS().equals("")) {
					sms_flag = String.format("%d%d%d%d", (listPassenger.get(i).isOnTheWaySMS() ? 1 : 0), (listPassenger.get(i).isArrivedSMS() ? 1 : 0), (listPassenger.get(i).isCustomerInCarSMS() ? 1 : 0),
							(listPassenger.get(i).isDoneSMS() ? 1 : 0));
					sms_flag = String.format("%d,%d,%s", (listPassenger.get(i).isHourConfirmationSMS() ? 1 : 0), (listPassenger.get(i).isDriverInfoSMS() ? 1 : 0), sms_flag);
				}
				sData = sData + sms_flag + "[!]";
				//Card Type
				sData = sData + listPassenger.get(i).getCardType() + "[!]";
				//Card Account Number
				sData = sData + listPassenger.get(i).getCardNumber() + "[!]";
				//Location name
				sData = sData + listPassenger.get(i).getLocationName() + "[!]";
				//Location ID
				sData = sData + listPassenger.get(i).getLocationID();

			}
			// Adds a count trailer. With 3 passengers the text ends "[$]3[!]0[$][!]".
			sData += String.format("[$]%d[!]%d[$]%s[!]%s", Count, 0, "", "");
			// Removes every occurrence of the text "null", so null fields become empty.
			return sData.replace("null", "");
		}

		/*********************************************
		 * Submit PUDO Data. Group Separator: @ PUDO Separator: !
		 */
		private String Build_Step_3() {
			// One "[@]"-separated record per stop, made of "[!]" fields, with a 1-based sequence
			// number and "null" text removed at the end.
			ArrayList<BS_Pudo> list_PUDO = ((MyApp) getApplicationContext()).getReservation_BS().getPUDO_List();
			String result = "";
			for (int i = 0; i < list_PUDO.size(); i++) {
				if (!result.equals("")) {
					result = result + "[@]";
				}
				// PUDO TYPE
				// 0 ---> StartLocation
				// 1 ---> StopLocation
				// 2 ---> Destination
				String PUDOType = "";
				// Stop type 0 is sent as P, 1 as S, and 2 as D. Any other type leaves the field
				// empty.
				if (list_PUDO.get(i).getPudoType() == 0) {
					PUDOType = "P";
				} else if (list_PUDO.get(i).getPudoType() == 1) {
					PUDOType = "S";
				} else if (list_PUDO.get(i).getPudoType() == 2) {
					PUDOType = "D";
				}
				// PUDO Type
				result = result + PUDOType + "[!]";
				// Sequence order
				result = result + (i + 1) + "[!]";
				// street
				result = result + list_PUDO.get(i).getStreet() + "[!]";
				//apt
				result = result + list_PUDO.get(i).getApt() + "[!]";
				//city
				result = result + list_PUDO.get(i).getCity() + "[!]";
				//city code
				result = result + list_PUDO.get(i).getCityCode() + "[!]";
				//state
				result = result + list_PUDO.get(i).getState() + "[!]";
				//zip
				result = result + list_PUDO.get(i).getZipCode() + "[!]";
				result = result + list_PUDO.get(i).getMap() + "[!]";
				//landmark
				result = result + list_PUDO.get(i).getLandMark() + "[!]";
				result = result + list_PUDO.get(i).getIterationTime() + "[!]";
				//isAirport
				result = result + ((list_PUDO.get(i).isAirportAddress()) ? 1 : 0) + "[!]";
				//is Flight
				result = result + ((list_PUDO.get(i).isAirportVerifyFlight()) ? 1 : 0) + "[!]";
				//Airport Terminal sTermBox
				result = result + list_PUDO.get(i).getTerminal() + "[!]";
				//Airport Direction sDirBox
				result = result + list_PUDO.get(i).getDirection() + "[!]";
				//Phone
				result = result + list_PUDO.get(i).getPhone() + "[!]";
				//PhoneExt
				result = result + list_PUDO.get(i).getPhoneExt() + "[!]";
				//Arrival Departure 
				result = result + (PUDOType.equals("D") ? "D" : "A") + "[!]";
				//MAMP Location
				result = result + (PUDOType.equals("D") ? "" : list_PUDO.get(i).getMeet_greet()) + "[!]";
				//Airport Flight Code
				result = result + (PUDOType.equals("D") ? list_PUDO.get(i).getArrAirportCode() : list_PUDO.get(i).getDepAirportCode()) + "[!]";
				//FlightNumber
				result = result + list_PUDO.get(i).getFlightNum() + "[!]";
				//Flight Roundtrip
				result = result + ((list_PUDO.get(i).isRoundTrip()) ? 1 : 0) + "[!]";
				//airline code
				result = result + list_PUDO.get(i).getAirlineCode() + "[!]";
				result = result + "" + "[!]";
				// luggage type
				result = result + list_PUDO.get(i).getLuggageType() + "[!]";
				//Airport Code
				result = result + ((PUDOType.equals("D")) ?
						list_PUDO.get(i).getDepAirportCode() : list_PUDO.get(i).getArrAirportCode()) + "[!]";
				//Address Note
				result = result + list_PUDO.get(i).getAirportNote() + "[!]";
				//Date Time
				result = result + NOTE.convertStringDateToStringDateNewFormat((PUDOType.equals("D")) ?
						list_PUDO.get(i).getDepAirportDateTime() : list_PUDO.get(i).getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a") + "[!]";
				//Country
				result = result + list_PUDO.get(i).getCountry() + "[!]";
				//input date/Time
				result = result + NOTE.convertStringDateToStringDateNewFormat((PUDOType.equals("D")) ?
						list_PUDO.get(i).getArrAirportDateTime() : list_PUDO.get(i).getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a") + "[!]";

				//Time HHmm
				result = result + NOTE.convertStringDateToStringDateNewFormat((PUDOType.equals("D")) ?
						list_PUDO.get(i).getDepAirportDateTime() : list_PUDO.get(i).getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "HHmm") + "[!]";
				// Time Duration
				result = result + list_PUDO.get(i).getDuration();

			}
			// remove null values

			return result.replace("null", "");
		}

	}

}
