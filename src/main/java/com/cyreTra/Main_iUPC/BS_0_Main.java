/*
 * Drives the trip-summary step of a reservation. It shows one tappable row per part of the
 * reservation (pickup time, each pickup, stop or dropoff, passengers, vehicle, payment, notes and
 * promotion), opens an editing screen for a tapped row, and rebuilds every row through LoadData
 * when that screen returns. All reservation data lives in the shared MyApp object, so onCreate,
 * onActivityResult, onBackPressed, the dialogs and the background tasks read, back up, replace and
 * clear the same Reservation_BS. Depending on the BookType extra it either runs a chain of
 * TaskProcess calls (profile, vehicles, notifications) before the first LoadData, or reuses data
 * already held. Continue starts a fixed chain of checks that ends in the order confirmation
 * screen. The isBusy_1 flag stops a second child screen or dialog from opening until the current
 * one returns or is cancelled, and two countdown timers ask an idle user for more time before
 * going back.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Airport;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.CheckBlockDateOfficeHour;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.ProfileNotification;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.CustomLinkMovementMethod;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements OnClickListener so that one onClick serves both the bottom buttons and every summary
 * row; rows are told apart by the view id that getView assigns. The permission callback opens the
 * date and time screen once its request is granted.
 */
public class BS_0_Main extends A0_Activity_Setting implements OnClickListener,
		ActivityCompat.OnRequestPermissionsResultCallback {
	private TextView tvTitle;
	private LinearLayout linearSummary;
	/**
	 * These are btn_bottom_1 to btn_bottom_4 of the layout, relabelled in getCompoment. Back
	 * starts disabled and LoadData enables it.
	 */
	private Button btnBack_, btnAdd_Stops_, btnCancel_Order_, btnContinue_;

	/**
	 * Row view ids that also serve as request codes for startActivityForResult. Middle stops take
	 * the id Cell_PU_Location plus their list index, so ids 101 to 198 belong to them. Ids stay
	 * unique only while the list holds at most 98 entries between the pickup row (100) and the
	 * dropoff row (199).
	 */
	private int Cell_PU_Date_Time = 1, Cell_PU_Location = 100,
			Cell_DO_Location = 199, Cell_Passenger = 4, Cell_Vehicle = 5,
			Cell_Payment = 6, Cell_Instruction = 7, Cell_Order_Confirmation = 8,
			Add_Stop = 9, Cell_Promotion = 10;
	/**
	 * Selectors for TaskProcess and TaskProcess1. The chosen value is written in front of the web
	 * response, so onPostExecute can tell which call returned; the values must therefore stay
	 * distinct from one another.
	 */
	private int LOAD_PROFILE = 1, LOAD_VEHICLE = 2, LOAD_PROFILE_EN = 74,
			LOAD_NOTIFICATION = 3, LOAD_OFFICE_HOUR = 4, GET_ZONE_RATES = 5,
			CHECK_BLOCK = 14, LOAD_VEHICLE_EN = 62;

	/**
	 * BookType comes from the launching intent and selects the whole flow. setDefault runs only
	 * after a profile load and is skipped for 1, 2, 3 and 7, while 5 and 6 open a single location
	 * editor and then return. backupVehicleTypeID keeps the vehicle type seen when the vehicle row
	 * is first opened in BookType 7; a later return to that same type clears Edit_4.
	 */
	private int BookType, backupVehicleTypeID;
	/**
	 * isFromMenu and isFromGateRate pick the exit path taken by onBackPressed.
	 */
	private boolean isFromMenu;
	private boolean isFromGateRate;
	/**
	 * Set when a BookType 4 run books successfully, so the later onBackPressed reports
	 * NOTE.BOOK_SUCCESSFULLY instead of 1.
	 */
	private boolean isBook_GateRate_Done;
	/**
	 * Re-entry guard. It is set before a child screen or dialog opens and cleared in
	 * onActivityResult and in the cancel paths of the dialogs. While it is true, row taps and
	 * dialog buttons do nothing.
	 */
	private boolean isBusy_1;
	/**
	 * True while LoadData_One has sent a BookType 4 airport pickup straight to the airport editor.
	 * While it is set, LoadData leaves the back button disabled.
	 */
	private boolean isAddLocationAirport;
	/**
	 * CountTV is the next index into ListTV3 read by the layout listeners added in getView.
	 * LoadData resets both fields whenever it rebuilds the rows.
	 */
	protected int CountTV;
	private ArrayList<TextView> ListTV3 = new ArrayList<TextView>();
	/**
	 * Vehicle type id from the intent. BookType 4 uses it in setDefault to preselect a vehicle,
	 * and null is turned into an empty string.
	 */
	private String VehicleTypeID = "";
	/**
	 * dialogMissAirline is kept as a field so that the YES handler built in CheckAll can close it.
	 * dialogMain holds the idle prompt so that the 60-second timer can dismiss it.
	 */
	private Dialog dialogMissAirline, dialogMain;
	/**
	 * CheckAll fills TimeZone_Address from the first location entry and hands it to
	 * HELP.getDateTimeByAddress. AirportCode_TimeZone_Address holds the arrival airport name of an
	 * airport entry at index 0, set in LoadData. Both are emptied after each use.
	 */
	private String TimeZone_Address = "";
	private String AirportCode_TimeZone_Address;
	/**
	 * Parsed from the cached airport JSON in getAirportList. It stays null if no cached row
	 * exists.
	 */
	private ArrayList<BS_Airport> AirportList;
	/**
	 * Minimum hours from the intent. For BookType 4, setDefault copies it into the duration, and a
	 * value above zero marks the run type Hourly.
	 */
	private double MinHours;
	/**
	 * Set only for BookType 5 and 6. It makes onActivityResult back up the single edited location
	 * and finish instead of showing the summary.
	 */
	private boolean isGetLocation_For_GetRate;
	/**
	 * Edit_1 to Edit_6 record which sections were opened or changed: pickup time, locations,
	 * passengers, vehicle, payment and instructions. Most are set only in BookType 7, and
	 * goToNextScreen passes them on only in that case.
	 */
	private boolean Edit_1;
	private boolean Edit_2;
	private boolean Edit_3;
	private boolean Edit_4;
	private boolean Edit_5;
	private boolean Edit_6;
	/**
	 * Filled by the LOAD_NOTIFICATION task. setDefault reads it when it adds the profile owner as
	 * the default passenger, so it must be loaded before setDefault runs.
	 */
	private ProfileNotification notification;
	/**
	 * timerDialog counts the idle period and timerOne the 60 seconds allowed to answer the prompt.
	 * timeMinutes starts at 5 but onResume replaces it with the profile timeout.
	 */
	private CountDownTimer timerDialog, timerOne;
	private int timeMinutes = 5;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_0_main);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Intent intent = getIntent();
		isBusy_1 = false;
		MyApp store = (MyApp) getApplicationContext();

		// The cancel-order dialog sets this exit flag for every BookType except 4. An instance
		// created while the flag is set clears it and closes at once, without building the screen.
		if (store.isExitMakeReservation()) {
			store.setExitMakeReservation(false);
			finish();
		} else {
			// This must run before any LoadData call, because LoadData writes into tvTitle,
			// linearSummary and the bottom buttons bound here.
			getCompoment();
			BookType = intent.getIntExtra("BookType", 0);
			isFromMenu = intent.getBooleanExtra("isFromMenu", false);
			isFromGateRate = intent.getBooleanExtra("isFromGateRate", false);
			// Starts loading office-hour rules in the background, with no progress bar, so that
			// store.getOfficeHour is filled before Continue is pressed.
			if (store.getLoginP().getEnableOfficeHours() != 0)
				new TaskProcess1().execute(LOAD_OFFICE_HOUR);
			String minHours = intent.getStringExtra("MinHours");
			if (minHours != null) {
				// Double.valueOf throws NumberFormatException if the extra is not a number.
				this.MinHours = Double.valueOf(minHours);
			}
			VehicleTypeID = intent.getStringExtra("VehicleTypeID");
			if (VehicleTypeID == null) {
				VehicleTypeID = "";
			}

			store.setBookType(BookType);
			// BookType 0 resumes from Reservation_Backup when one exists. Otherwise it starts a
			// fresh reservation whose defaults arrive at the end of the LOAD_PROFILE_EN chain.
			if (BookType == 0) {
				// A new ZoneProfileList drops any rate that was picked earlier.
				store.setGetRate(new ZoneProfileList());// Reset getrate
				if (store.getReservation_Backup() != null)
					store.setReservation_BS(store.getReservation_Backup());
				if (store.getReservation_BS() == null) {
					store.setReservation_BS(new Reservation_BS());
					new TaskProcess().execute(LOAD_PROFILE_EN);
				} else {
					LoadData();
				}
			} else if (BookType == 1) {
				store.setGetRate(new ZoneProfileList());// Reset getrate
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(LOAD_PROFILE_EN);
				} else {
					LoadData_One();
					LoadData();
				}
			} else if (BookType == 2) {
				store.setGetRate(new ZoneProfileList());// Reset getrate
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(LOAD_PROFILE_EN);
				} else {
					LoadData_One();
					LoadData();
				}
			} else if (BookType == 3) {
				store.setGetRate(new ZoneProfileList());// Reset getrate
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(LOAD_PROFILE_EN);
				} else {
					LoadData_One();
					LoadData();
				}
			} else if (BookType == 7) {
				store.setGetRate(new ZoneProfileList());// Reset getrate
				if (store.getBS_VehicleType() == null) {
					new TaskProcess().execute(LOAD_PROFILE_EN);
				} else {
					LoadData();
				}
			} else if ((BookType == 4 || BookType == 5 || BookType == 6)) {
				// For 4, 5 and 6, when a previous pass backed up a location list, a fresh
				// reservation receives clones of those entries, so later edits leave the backup
				// unchanged.
				if (store.getReservation_BS_Backup_For_GetRate() != null
						&& store.getReservation_BS_Backup_For_GetRate()
								.getPUDO_List() != null
						&& store.getReservation_BS_Backup_For_GetRate()
								.getPUDO_List().size() != 0) {
					store.setReservation_BS(new Reservation_BS());
					ArrayList<BS_Pudo> list = new ArrayList<BS_Pudo>();
					for (BS_Pudo x : store
							.getReservation_BS_Backup_For_GetRate()
							.getPUDO_List()) {
						list.add(x.clone());
					}
					store.getReservation_BS().setPUDO_List(list);
					// BookType 4 still goes through the profile chain, which ends in setDefault,
					// LoadData_One and LoadData.
					if (BookType == 4) {
						new TaskProcess().execute(LOAD_PROFILE_EN);
					} else {
						LoadData_One();
						LoadData();
					}
				} else if (BookType == 5 || BookType == 6) {
					store.setReservation_BS(new Reservation_BS());
					BS_Pudo pudo = new BS_Pudo();
					pudo.setPudoType(0);
					store.getReservation_BS().getPUDO_List().add(pudo);
					pudo = new BS_Pudo();
					pudo.setPudoType(2);
					store.getReservation_BS().getPUDO_List().add(pudo);
				}
				// 5 and 6 skip the summary and open the editor for the first entry (5) or the last
				// entry (6) at once. The flag set here makes onActivityResult save the result and
				// finish.
				if (BookType == 5 || BookType == 6) {
					isGetLocation_For_GetRate = true;
					if (!isBusy_1) {
						isBusy_1 = true;
						Intent intent_new = new Intent();
						int index_LIst_Addr = 0;
						if (BookType == 5) {
							index_LIst_Addr = 0;
						} else if (BookType == 6) {
							index_LIst_Addr = store.getReservation_BS()
									.getPUDO_List().size() - 1;
						}
						BS_Pudo pudo = store.getReservation_BS().getPUDO_List()
								.get(index_LIst_Addr);
						// Editor choice: airport entries open the airport editor in edit mode,
						// entries with no landmark open the main location picker, and any other
						// entry opens the detail editor in edit mode.
						if (pudo.isAirportAddress()) {
							intent_new.putExtra("isEdit", true);
							intent_new.setClass(BS_0_Main.this,
									BS_2_Add_Edit_Location_Airport.class);
						} else {
							if (pudo.getLandMark().equals("")) {
								intent_new.setClass(BS_0_Main.this,
										BS_2_Add_Edit_Location_Main.class);
							} else {
								intent_new.putExtra("isEdit", true);
								intent_new.setClass(BS_0_Main.this,
										BS_2_Add_Edit_Location_Detail.class);
							}
						}

						intent_new.putExtra("Position", index_LIst_Addr);
						intent_new.putExtra("AddressType", pudo.getPudoType());
						if (BookType == 5) {
							startActivityForResult(intent_new, Cell_PU_Location);
						} else if (BookType == 6) {
							startActivityForResult(intent_new, Cell_DO_Location);
						}
					} 
				}
			}
			// The cancel-dialog wording is chosen only when the stored message is empty.
			// DialogCancelOrder empties it after a confirmed cancel, so the next booking picks
			// wording for its own BookType.
			if (store.getMessBookReturnAirport().equals("")) {
				String title = "Returning to Main Menu will clear all Reservation Data, are you sure?";
				if (BookType == 4) {
					title = "Returning to Get Rates will clear all Reservation Data, are you sure?";
				} else if (BookType == 1 || BookType == 2 || BookType == 3
						|| BookType == 7) {
					title = "Returning to Trip List will clear all Reservation Data, are you sure?";
				}
				store.setMessBookReturnAirport(title);
			}
		}
	}

	/**
	 * Maps checkSelfPermission to a boolean. A result other than granted or denied raises
	 * IllegalStateException.
	 */
	public boolean isPermissionGranted(String manifestPermission) {
		int permissionCheck = ContextCompat.checkSelfPermission(this,
				manifestPermission);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else if (permissionCheck == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			throw new java.lang.IllegalStateException(
					"Cannot check permission " + manifestPermission);
		}
	}

	/**
	 * Starts an idle countdown. When it ends, it starts a 60-second timer and shows a YES/NO
	 * prompt. YES restarts the idle countdown with timeMinutes, while NO or cancelling goes back.
	 * If 60 seconds pass unanswered, the prompt is dismissed and onBackPressed runs. Example: a
	 * 5-minute timeout gives 300000 ms of idle time, then 60000 ms to answer.
	 */
	private void timeShowDialog(final int minutes) {

		timerDialog = new CountDownTimer(minutes * 60 * 1000, 1000) {

			public void onTick(long millisUntilFinished) {
				Log.i("time show dialog", "" + millisUntilFinished / 1000);
			}

			public void onFinish() {
				Log.i("time show dialog", "done!");
				timerOne = new CountDownTimer(60000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						Log.i("time One Minute", ""
								+ (millisUntilFinished / 1000));
					}

					@Override
					public void onFinish() {
						Log.i("time One Minute", "done!");
						dialogMain.dismiss();
						onBackPressed();
					}
				};
				// The answer timer starts before the prompt is built, so it runs even if showing
				// the prompt throws; that exception is swallowed below.
				timerOne.start();
				try {
					HELP.MsgBox_Chuan(BS_0_Main.this, 17, "", 17,
							"Do you need more time?", "YES", "NO",
							new OnEventDialogInterface() {

								@Override
								public void returnDialong_ButtonLeftRight(
										Dialog mDialog, Button btnLeft,
										Button btnRight) {
									// Kept in a field so that timerOne's onFinish can dismiss the
									// same dialog.
									dialogMain = mDialog;
									dialogMain
											.setOnCancelListener(new OnCancelListener() {

												@Override
												public void onCancel(
														DialogInterface dialog) {
													timerOne.cancel();
													onBackPressed();
												}
											});
									btnLeft.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											timerOne.cancel();
											// YES cancels the answer timer first, so the old timer
											// cannot go back while the new idle countdown runs.
											timeShowDialog(timeMinutes);
											dialogMain.dismiss();
										}
									});
									btnRight.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											timerOne.cancel();
											onBackPressed();
											dialogMain.dismiss();
										}
									});

								}
							});
				} catch (Exception e2) {
				}

			}
		}.start();
	}

	/**
	 * Both timers stop here and onResume starts a fresh idle countdown, so time spent in a child
	 * screen or in the background does not count toward the timeout.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Log.e("Activity Main", "-- Pause --");
		if (timerDialog != null) {
			timerDialog.cancel();
		}
		if (timerOne != null) {
			timerOne.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e("Activity Main", "-- Resume --");
		// The timeout is read from the login profile on every resume. A value of zero or less
		// turns the idle prompt off.
		timeMinutes = ((MyApp) getApplicationContext()).getLoginP()
				.getiLiveryBookingTimeoutInMinutes();
		if (timeMinutes > 0)
			timeShowDialog(timeMinutes);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Three exits. From the menu it starts A3_menu with FLAG_ACTIVITY_CLEAR_TOP, which finishes
	 * the activities stacked above an existing menu instance. From get-rates it saves a backup and
	 * reports a result before finishing. Any other case just finishes.
	 */
	public void onBackPressed() {
		MyApp store = (MyApp) getApplicationContext();
		Log.e("", "Back");
		if (isFromMenu) {
			Intent i = new Intent();
			i.setClass(BS_0_Main.this, A3_menu.class);
			i.putExtra("openAnimation", false);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (isFromGateRate) {
			// 5 and 6 keep only cloned location entries for the next get-rates pass, while 4 keeps
			// a clone of the whole reservation. Both then clear the live reservation.
			if ((BookType == 5 || BookType == 6)) {
				if (store.getReservation_BS() != null) {
					store.setReservation_BS_Backup_For_GetRate(new Reservation_BS());
					ArrayList<BS_Pudo> list = new ArrayList<BS_Pudo>();
					for (BS_Pudo x : store.getReservation_BS().getPUDO_List()) {
						list.add(x.clone());
					}
					store.getReservation_BS_Backup_For_GetRate().setPUDO_List(list);
					store.setReservation_BS(null);
				}
			} else if (BookType == 4) {
				if (store.getReservation_BS() != null) {
					store.setReservation_Backup(store.getReservation_BS().clone());
					store.setReservation_BS(null);
				}
			}
			// The caller gets NOTE.BOOK_SUCCESSFULLY after a completed booking and 1 otherwise.
			if (isBook_GateRate_Done) {
				setResult(NOTE.BOOK_SUCCESSFULLY);
			} else {
				setResult(1);
			}

			finish();
		} else {
			finish();
		}

	}

	/**
	 * Each return re-enables back and clears isBusy_1, so every child screen ends the busy state.
	 * A result of 1 with no reservation means the child dropped it, and this screen goes back too.
	 * RESULT_OK (-1) reloads the rows or chains vehicle to payment. NOTE codes end the flow, and
	 * RESULT_CANCELED (0) reloads only after the vehicle or payment screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyApp store = (MyApp) getApplicationContext();
		btnBack_.setEnabled(true);
		isBusy_1 = false;
		// A 5 or 6 run ends here after its single location edit. The rows are rebuilt, the data is
		// backed up as in onBackPressed, and the activity finishes with result 1.
		if (isGetLocation_For_GetRate) {
			LoadData();

			if ((BookType == 5 || BookType == 6)
					&& store.getReservation_BS() != null) {
				store.setReservation_BS_Backup_For_GetRate(new Reservation_BS());
				ArrayList<BS_Pudo> list = new ArrayList<BS_Pudo>();
				for (BS_Pudo x : store.getReservation_BS().getPUDO_List()) {
					list.add(x.clone());
				}
				store.getReservation_BS_Backup_For_GetRate().setPUDO_List(list);
				store.setReservation_BS(null);
			} else if (BookType == 4) {
				store.setReservation_Backup(store.getReservation_BS().clone());
				store.setReservation_BS(null);
			}

			setResult(1);
			Intent i = new Intent();
			i.putExtra("isFromGateRate", true);
			i.putExtra("BookType", BookType);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			finish();
			return;
		}

		if (resultCode == 1) {
			if (store.getReservation_BS() == null) {
				// A BookType 0 backup is dropped as well, so the next BookType 0 start does not
				// restore the data the child discarded.
				if (BookType == 0) {
					store.setReservation_Backup(null);
				}
				setResult(1);
				onBackPressed();
			} else {
				if (requestCode == Cell_Payment) {
					if (!isBusy_1) {
						isBusy_1 = true;
						// In BookType 7, Edit_4 stays set only if the chosen vehicle type differs
						// from the one recorded when the vehicle row was first opened.
						if (BookType == 7) {
							Edit_4 = true;
							if (backupVehicleTypeID == store
									.getReservation_BS().getVehicleType()
									.getVehicle_type()) {
								Edit_4 = false;
							}
						}
						// isHavePayment was copied from the payment history when the vehicle row
						// was opened and is set true by the payment row. When it is false, leaving
						// payment with result 1 leads straight to vehicle selection.
						if (!store.isHavePayment()) {
							Intent i = new Intent();
							i.setClass(BS_0_Main.this,
									BS_4_Vehicle_Type.class);
							startActivityForResult(i, Cell_Vehicle);
						} else {
							isBusy_1 = false;
							LoadData();
						}
					} 
				} else {
					LoadData();
				}

			}

		} else if (resultCode == RESULT_OK) {
			if (requestCode == Cell_Vehicle && BookType == 7) {
				if (backupVehicleTypeID == store.getReservation_BS()
						.getVehicleType().getVehicle_type()) {
					Edit_4 = false;
				}
			} else if (requestCode == Cell_PU_Date_Time && BookType == 7) {
				// The date and time screen reports through isEdit_1 whether the pickup time
				// changed.
				Edit_1 = data.getBooleanExtra("isEdit_1", false);
			}
			// Picking a vehicle while the payment history has no payment opens the payment screen
			// next, so a new booking moves from vehicle to payment.
			if (requestCode == Cell_Vehicle
					&& !store.getReservation_BS().getPaymentHistory()
							.isHavePayment()) {
				if (!isBusy_1) {
					isBusy_1 = true;
					if (BookType == 7) {
						Edit_5 = true;
					}
					Intent i = new Intent();
					i.setClass(BS_0_Main.this, BS_5_Payment_Main.class);
					startActivityForResult(i, Cell_Payment);
				} 
			} else {
				// The location editor may report that the pickup date and time changed. In that
				// case Edit_1 is set before the rows are rebuilt.
				if (requestCode == Cell_PU_Location && data != null) {
					if (data.getBooleanExtra("isPickupDateTimeChanged", false)) {
						Edit_1 = true;
						LoadData();
					} else {
						LoadData();
					}
				} else {
					// A newly added stop always marks the locations as edited.
					if (requestCode == Add_Stop) {
						Edit_2 = true;
						LoadData();
					} else {
						LoadData();
					}
				}
			}

		} else if (resultCode == NOTE.BOOK_SUCCESSFULLY) {
			// After a successful booking, a BookType 0 backup is dropped and a BookType 4 run
			// records success for onBackPressed. The result is then passed up.
			if (BookType == 0) {
				store.setReservation_Backup(null);
			} else if (BookType == 4) {
				isBook_GateRate_Done = true;
			}
			setResult(NOTE.BOOK_SUCCESSFULLY);
			onBackPressed();
		} else if (resultCode == NOTE.RESULT_BACK_GET_RATE) {
			// The child asked to go back to get-rates, so the code is passed up and the
			// reservation is cleared.
			setResult(NOTE.RESULT_BACK_GET_RATE);
			store.setReservation_BS(null);
			finish();
		} else if (resultCode == NOTE.RESULT_BACK_MENU) {
			onBackPressed();
		} else if (resultCode == 0) {
			// A cancelled vehicle or payment screen may still have changed shared data, so only
			// those two rebuild the rows.
			if (requestCode == Cell_Vehicle || requestCode == Cell_Payment) {
				LoadData();
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void getCompoment() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText(this.getResources().getString(R.string.app_name));

		linearSummary = (LinearLayout) findViewById(R.id.linearSummary);
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnAdd_Stops_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnContinue_ = (Button) findViewById(R.id.btn_bottom_4);

		btnAdd_Stops_.setText("Add Stops");
		btnContinue_.setText("Continue");
		LinearLayout.LayoutParams layoutParams_Right = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		btnContinue_.setLayoutParams(layoutParams_Right);

		btnBack_.setOnClickListener(this);
		btnAdd_Stops_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		btnContinue_.setOnClickListener(this);
		btnBack_.setEnabled(false);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnAdd_Stops_,
				btnCancel_Order_, btnContinue_);
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this)
				|| NOTE.isGlobalLimo(this)) {
			NOTE.setTextUpperCaseForListControl(btnBack_, btnAdd_Stops_,
					btnCancel_Order_, btnContinue_);
		}
	}

	/**
	 * Fails when a dropoff airport entry (type 2) has an arrival time no more than 30 minutes
	 * after pickup; entries without an arrival time are skipped. Example: pickup 10:00 and arrival
	 * 10:30 differ by exactly 1800000 ms, which is not above 30*60*1000, so the message shows and
	 * false is returned.
	 */
	private boolean checkDropoffFlightTime() {
		MyApp store = (MyApp) getApplicationContext();
		ArrayList<BS_Pudo> list = store.getReservation_BS().getPUDO_List();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).isAirportAddress()
					&& list.get(i).getPudoType() == 2) {
				if (!list.get(i).getArrivalTime().equals("")) {
					Date PUDateTime = NOTE.convertStringToDate(store
							.getReservation_BS().getPUDateTime(),
							"EEE MMMM dd, yyyy hh:mm a");
					Date DateTimeAirport = NOTE.convertStringToDate(list.get(i)
							.getArrivalTime(), "MM/dd/yyyy hh:mm a");

					if (DateTimeAirport.getTime() - PUDateTime.getTime() <= 30 * 60 * 1000) {
						NOTE.creatMsgBox(
								BS_0_Main.this,
								"",
								"Your Dropoff FlightTime should be at least 30 minutes later than Pickup Date & Time.",
								"OK");
						return false;
					}
				}
			}
		}

		return true;
	}

	/**
	 * Walks the locations in list order and requires each non-empty stop time to be no earlier
	 * than the latest time seen, starting from pickup. Example: pickup 10:00 with stops at 10:30
	 * and then 10:15. 10:30 passes and becomes the bound, then 10:15 compares below it, so false
	 * is returned.
	 */
	private boolean checkIterationTime() {
		MyApp store = (MyApp) getApplicationContext();
		Date PUDateTime = NOTE.convertStringToDate(store.getReservation_BS()
				.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
		for (BS_Pudo e : store.getReservation_BS().getPUDO_List()) {
			String temp = e.getIterationTime().trim();

			if (!temp.equals("")) {
				Date iterationTime = NOTE.convertStringToDate(temp,
						"MM/dd/yyyy hh:mm a");
				if (iterationTime.compareTo(PUDateTime) < 0) {
					HELP.MsgBox_Simple(
							BS_0_Main.this,
							"",
							"Please check your Pickup DateTime and Stop Time!",
							"OK");
					return false;
				}
				// Each accepted stop time becomes the lower bound for the entries that follow.
				PUDateTime = iterationTime;
			}
		}
		return true;
	}

	/**
	 * Bottom buttons are matched by object identity and summary rows by the id that getView set.
	 * Each row handler checks and sets isBusy_1 before starting a child screen, so a double tap
	 * opens only one screen.
	 */
	public void onClick(View src) {
		MyApp store = (MyApp) getApplicationContext();
		if (src == btnBack_) {
			onBackPressed();
		} else if (src == btnAdd_Stops_) {
			if (!isBusy_1) {
				isBusy_1 = true;
				Intent i = new Intent();
				i.setClass(BS_0_Main.this, BS_2_Add_Stop.class);
				startActivityForResult(i, Add_Stop);
			} 
		} else if (src == btnCancel_Order_) {
			if (!isBusy_1) {
				isBusy_1 = true;
				DialogCancelOrder(BS_0_Main.this);
			} 
		} else if (src == btnContinue_) {
			// With office hours enabled, Continue first asks the server (CHECK_BLOCK), and the
			// reply decides whether CheckAll runs. Continue itself does not set isBusy_1.
			if (store.getLoginP().getEnableOfficeHours() != 0) {
				new TaskProcess().execute(CHECK_BLOCK);
			} else {
				CheckAll();
			}
		} else if (src.getId() == Cell_PU_Date_Time) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					Intent i = new Intent();
					i.setClass(BS_0_Main.this, BS_1_Pickup_Date_Time.class);
					startActivityForResult(i, Cell_PU_Date_Time);
				} else {
					Intent i = new Intent();
					i.setClass(BS_0_Main.this, BS_1_Pickup_Date_Time.class);
					startActivityForResult(i, Cell_PU_Date_Time);
				}

			}
		} else if (src.getId() == Cell_PU_Location) {

			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_2 = true;
				}
				Intent intent = new Intent();
				BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(0);

				// The row tag holds the displayed value (see getView). An empty tag opens the main
				// location picker; anything else opens the airport or detail editor in edit mode
				// for entry 0.
				if (src.getTag().toString().equals("")) {
					intent.setClass(BS_0_Main.this,
							BS_2_Add_Edit_Location_Main.class);
				} else {
					if (pudo.isAirportAddress()) {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,
								BS_2_Add_Edit_Location_Airport.class);
					} else {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,
								BS_2_Add_Edit_Location_Detail.class);
					}
				}

				intent.putExtra("Position", 0);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_PU_Location);
			}

		} else if (src.getId() == Cell_DO_Location) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_2 = true;
				}
				Intent intent = new Intent();
				// The dropoff row always edits the last entry, whatever the list size.
				BS_Pudo pudo = store.getReservation_BS().getPUDO_List()
						.get(store.getReservation_BS().getPUDO_List().size() - 1);

				if (src.getTag().toString().equals("")) {
					intent.setClass(BS_0_Main.this,
							BS_2_Add_Edit_Location_Main.class);
				} else {
					if (pudo.isAirportAddress()) {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,
								BS_2_Add_Edit_Location_Airport.class);
					} else {
						intent.putExtra("isEdit", true);
						intent.setClass(BS_0_Main.this,
								BS_2_Add_Edit_Location_Detail.class);
					}
				}

				intent.putExtra("Position",
						store.getReservation_BS().getPUDO_List().size() - 1);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_DO_Location);
			}
		} else if (src.getId() == Cell_Passenger) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_3 = true;
				}
				Intent i = new Intent();
				i.setClass(BS_0_Main.this, BS_3_Passenger_Main.class);
				startActivityForResult(i, Cell_Passenger);
			} 
		} else if (src.getId() == Cell_Vehicle) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					// The vehicle type is recorded only the first time, so a change followed by a
					// change back can be compared against the original.
					if (backupVehicleTypeID == 0) {
						backupVehicleTypeID = store.getReservation_BS()
								.getVehicleType().getVehicle_type();
					}
					Edit_4 = true;
				}
				Intent i = new Intent();
				// Copies whether a payment already exists, so that onActivityResult can decide
				// whether vehicle selection should lead on to payment.
				store.setHavePayment(store.getReservation_BS()
						.getPaymentHistory().isHavePayment());
				i.setClass(BS_0_Main.this, BS_4_Vehicle_Type.class);
				startActivityForResult(i, Cell_Vehicle);
			} 
		} else if (src.getId() == Cell_Payment) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_5 = true;
				}
				// Opening payment from its own row marks a payment as present, so returning with
				// result 1 reloads the rows instead of opening vehicle selection.
				store.setHavePayment(true);
				Intent i = new Intent();
				i.setClass(BS_0_Main.this, BS_5_Payment_Main.class);
				// The current pay method and type go along so the payment screen can show the
				// existing choice.
				i.putExtra("Paymenthol",
						store.getReservation_BS().getPaymentHistory()
								.getPayMethod());
				i.putExtra("PayType", store.getReservation_BS()
						.getPaymentHistory().getPayType());
				startActivityForResult(i, Cell_Payment);
			} 
		} else if (src.getId() == Cell_Instruction) {
			if (!isBusy_1) {
				isBusy_1 = true;
				if (BookType == 7) {
					Edit_6 = true;
				}
				Intent i = new Intent();
				i.setClass(BS_0_Main.this, BS_6_Reservation_Instructions.class);
				startActivityForResult(i, Cell_Instruction);
			}
		} else if (src.getId() == Cell_Promotion) {
			if (!isBusy_1) {
				isBusy_1 = true;
				Intent i = new Intent();
				i.setClass(BS_0_Main.this, BS_8_Promotion_Code.class);
				startActivityForResult(i, Cell_Promotion);
			} 
		} else {// add stops
			for (int i = Cell_PU_Location + 1; i < Cell_DO_Location; i++) {
				if (src.getId() == i) {
					if (!isBusy_1) {
						isBusy_1 = true;
						if (BookType == 7) {
							Edit_2 = true;
						}
						Intent intent = new Intent();
						BS_Pudo pudo = store.getReservation_BS().getPUDO_List()
								.get(i - Cell_PU_Location);

						if (src.getTag().toString().equals("")) {
							intent.setClass(BS_0_Main.this,
									BS_2_Add_Edit_Location_Main.class);
						} else {
							if (pudo.isAirportAddress()) {
								intent.putExtra("isEdit", true);
								intent.setClass(BS_0_Main.this,
										BS_2_Add_Edit_Location_Airport.class);
							} else {
								intent.putExtra("isEdit", true);
								intent.setClass(BS_0_Main.this,
										BS_2_Add_Edit_Location_Detail.class);
							}
						}

						intent.putExtra("Position", i - Cell_PU_Location);
						intent.putExtra("AddressType", pudo.getPudoType());
						startActivityForResult(intent, Cell_DO_Location);
					} 
					break;
				}
			}
		}
	}

	/**
	 * Decides whether the payment question dialog comes before checkGetRate. The dialog is skipped
	 * for BookType 7, for an empty pay method, for methods 4, 5, 7, 13 and 9, and when all four
	 * profile questions are blank; any stored answer is then cleared. For other methods, the
	 * credit-card warning shows first while store.isShowWarningCreditCard() is true.
	 */
	private void checkPaymentQuestionSetup() {
		final MyApp store = (MyApp) getApplicationContext();
		String msg = store.getLoginP().getMessageWarningCreditCard().trim();
		final BS_PaymentHistory pay = store.getReservation_BS()
				.getPaymentHistory();
		String q1, q2, q3, q4;
		q1 = store.getLoginP().getPaymentQuestionSetup1().trim();
		q2 = store.getLoginP().getPaymentQuestionSetup2().trim();
		q3 = store.getLoginP().getPaymentQuestionSetup3().trim();
		q4 = store.getLoginP().getPaymentQuestionSetup4().trim();
		if (BookType == 7
				|| pay.getPayMethod().equals("")
				|| pay.getPayMethod().equals("4")
				|| pay.getPayMethod().equals("5")
				|| pay.getPayMethod().equals("7")
				|| pay.getPayMethod().equals("13")
				|| pay.getPayMethod().equals("9")
				|| (q1.equals("") && q2.equals("") && q3.equals("") && q4
						.equals(""))) {
			store.getReservation_BS().setPaymentQuestionSetup("");

			// In this branch a method outside the skip list is reached only through BookType 7 or
			// blank questions, and such a method still gets the warning.
			if (!pay.getPayMethod().equals("")
					&& (!pay.getPayMethod().equals("4"))
					&& (!pay.getPayMethod().equals("5"))
					&& (!pay.getPayMethod().equals("7"))
					&& (!pay.getPayMethod().equals("13"))
					&& (!pay.getPayMethod().equals("9"))) {
				if (msg != null && !msg.equals("")
						&& store.isShowWarningCreditCard()) {
					HELP.MsgBox_Chuan(BS_0_Main.this, 17, "", 17, msg, "",
							"OK", new OnEventDialogInterface() {

								@Override
								public void returnDialong_ButtonLeftRight(
										final Dialog mDialog, Button btnLeft,
										final Button btnRight) {

									// Any button closes the warning, but only btnRight continues;
									// it also turns the warning off for the rest of the booking.
									OnClickListener o = new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (v == btnRight) {
												((MyApp) getApplicationContext())
														.setShowWarningCreditCard(false);
												checkGetRate();
											}
											mDialog.cancel();
										}
									};

									btnLeft.setOnClickListener(o);
									btnRight.setOnClickListener(o);

								}
							});
				} else {
					checkGetRate();
				}

			} else {
				checkGetRate();
			}

		} else {
			// The questions apply, so the warning (when due) comes first and the question dialog
			// opens after it.
			if (!pay.getPayMethod().equals("")
					&& (!pay.getPayMethod().equals("4"))
					&& (!pay.getPayMethod().equals("5"))
					&& (!pay.getPayMethod().equals("7"))
					&& (!pay.getPayMethod().equals("13"))
					&& (!pay.getPayMethod().equals("9"))) {
				if (msg != null && !msg.equals("")
						&& store.isShowWarningCreditCard()) {
					HELP.MsgBox_Chuan(BS_0_Main.this, 17, "", 17, msg, "",
							"OK", new OnEventDialogInterface() {

								@Override
								public void returnDialong_ButtonLeftRight(
										final Dialog mDialog, Button btnLeft,
										final Button btnRight) {

									OnClickListener o = new OnClickListener() {

										@Override
										public void onClick(View v) {
											if (v == btnRight) {
												((MyApp) getApplicationContext())
														.setShowWarningCreditCard(false);
												DialogPaymentQuestionSetup();
											}
											mDialog.cancel();
										}
									};

									btnLeft.setOnClickListener(o);
									btnRight.setOnClickListener(o);

								}
							});
				} else {
					DialogPaymentQuestionSetup();
				}

			} else {
				DialogPaymentQuestionSetup();
			}

		}
	}

	/**
	 * For BookType 4, a stale rate (see checkTimeGetRate) ends this screen with
	 * RESULT_BACK_GET_RATE and clears the reservation, whether the notice is acknowledged or
	 * cancelled. Otherwise pay method 9 asks the server for zone rates first, and every other
	 * method goes straight to confirmation.
	 */
	private void checkGetRate() {
		MyApp store = (MyApp) getApplicationContext();
		if (BookType == 4) {
			if (!checkTimeGetRate()) {
				NOTE.MsgBox_Chuan(BS_0_Main.this, 17, "", 17,
						"Your rate might be change, Please request a new rate",
						"", "OK", new OnEventDialogInterface() {

							@Override
							public void returnDialong_ButtonLeftRight(
									final Dialog mDialog, Button btnLeft,
									Button btnRight) {
								mDialog.setOnCancelListener(new OnCancelListener() {

									@Override
									public void onCancel(
											DialogInterface dialog) {
										{
											isBusy_1 = false;
											setResult(NOTE.RESULT_BACK_GET_RATE);
											MyApp store = (MyApp) getApplicationContext();
											store.setReservation_BS(null);
											finish();
										}
									}
								});
								btnRight.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										{
											isBusy_1 = false;
											setResult(NOTE.RESULT_BACK_GET_RATE);
											MyApp store = (MyApp) getApplicationContext();
											store.setReservation_BS(null);
											finish();
											mDialog.dismiss();
										}
									}
								});
							}
						});
				return;
			}
		}
		if (!store.getReservation_BS().getPaymentHistory().getPayMethod()
				.equals("9")) {
			goToNextScreen();
		} else {
			new TaskProcess().execute(GET_ZONE_RATES);
		}
	}

	/**
	 * Opens order confirmation with BookType. The Edit_1 to Edit_6 flags travel only for BookType
	 * 7, and the result returns under Cell_Order_Confirmation.
	 */
	private void goToNextScreen() {
		Intent i;
		i = new Intent();
		if (BookType == 7) {
			i.putExtra("Edit_1", Edit_1);
			i.putExtra("Edit_2", Edit_2);
			i.putExtra("Edit_3", Edit_3);
			i.putExtra("Edit_4", Edit_4);
			i.putExtra("Edit_5", Edit_5);
			i.putExtra("Edit_6", Edit_6);
		}
		i.putExtra("BookType", BookType);
		i.setClass(BS_0_Main.this, BS_7_Order_Confirmation.class);
		startActivityForResult(i, Cell_Order_Confirmation);
	}

	/**
	 * Passes when there is no code. A code passes its date test when pickup lies between FromDate
	 * and ToDate plus one day, or when the two dates are equal, which skips the range test. The
	 * pickup weekday must then appear in DayOfTheWeek.
	 */
	private boolean checkDatePromotion() {
		MyApp store = (MyApp) getApplicationContext();
		Promotion promotion = store.getReservation_BS().getPromotion();
		Date PUdate = NOTE.convertStringToDate(store.getReservation_BS()
				.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
		if (!promotion.getPromotionCode().equals("")) {
			// 86400000 ms is added to ToDate, so a pickup at any time on the last day still passes
			// when ToDate holds that day's midnight.
			int from = 24 * 60 * 60 * 1000; // milliseconds
			long PUTime = PUdate.getTime();
			if ((PUTime >= promotion.getFromDate().getTime() && PUTime <= promotion
					.getToDate().getTime() + from)
					|| promotion.getFromDate().getTime() == promotion
							.getToDate().getTime()) {
				Calendar c = Calendar.getInstance();
				c.setTime(PUdate);
				// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so this gives 0 to 6
				// followed by a comma. A Wednesday yields "3,", which is searched for in the
				// comma-separated list.
				String DOW = c.get(Calendar.DAY_OF_WEEK) - 1 + ",";
				if (!promotion.getDayOfTheWeek().contains(DOW)) {
					String strDOW = promotion.getDayOfTheWeekString().trim();
					// The readable day list loses its last character for the message. When that
					// list is blank, no message shows and the check passes.
					if (!strDOW.equals("")) {
						strDOW = strDOW.substring(0, strDOW.length() - 1);
						NOTE.creatMsgBox(
								BS_0_Main.this,
								"",
								"Promotion Code '"
										+ promotion.getPromotionCode()
										+ "' is only valid on these day of the week '"
										+ strDOW + "'.", "OK");
						return false;
					}

				}

			} else {
				NOTE.creatMsgBox(
						BS_0_Main.this,
						"",
						"Pickup date is not in the valid range ("
								+ NOTE.convertDateToString(
										promotion.getFromDate(),
										"MM/dd/yyyy")
								+ " -> "
								+ NOTE.convertDateToString(
										promotion.getToDate(), "MM/dd/yyyy")
								+ ").", "OK");
				return false;

			}
		}
		return true;
	}

	/**
	 * True only when a reservation exists with a pickup time, at least two locations each with a
	 * description, landmark or airport code, passengers, a vehicle with a description and a
	 * non-zero id, and either pay method 5, 13, 9 or 7 or a customer account. The first pickup may
	 * stay blank when the profile setting is "0".
	 */
	private boolean checkContinue() {
		MyApp store = (MyApp) getApplicationContext();

		if (store.getReservation_BS() != null) {
			if (store.getReservation_BS().getPUDateTime() != null
					&& !store.getReservation_BS().getPUDateTime().equals("")) {
				if (store.getReservation_BS().getPUDO_List().size() > 1) {
					for (int i = 0; i < store.getReservation_BS().getPUDO_List()
							.size(); i++) {
						BS_Pudo pudo = store.getReservation_BS().getPUDO_List()
								.get(i);
						if (pudo.getPUDODescription().equals("")
								&& pudo.getLandMark().equals("")
								&& pudo.getArrAirportCode().equals("")
								&& pudo.getDepAirportCode().equals("")
								&& !(store
										.getLoginP()
										.getFirstPickupRequiredDescriptionOrStreetCityStateZip()
										.equals("0") && i == 0 && pudo
										.getPudoType() == 0))
							return false;
					}
					if (store.getReservation_BS().getPassenger_Count() > 0
							&& store.getReservation_BS().getPassenger_List()
									.size() > 0
							&& !store.getReservation_BS().getVehicleType()
									.getVehicle_type_desc().equals("")
							&& store.getReservation_BS().getVehicleType()
									.getVehicle_type() != 0
							&& (store.getReservation_BS().getPaymentHistory()
									.getPayMethod().equals("5")
									|| store.getReservation_BS()
											.getPaymentHistory()
											.getPayMethod().equals("13")
									|| store.getReservation_BS()
											.getPaymentHistory()
											.getPayMethod().equals("9")
									|| store.getReservation_BS()
											.getPaymentHistory()
											.getPayMethod().equals("7") || !store
									.getReservation_BS().getPaymentHistory()
									.getCustomerAcct().equals("")))
						return true;
				}
			}
		}
		return false;
	}

	private void LoadData() {
		// The layout listeners from getView index ListTV3 through CountTV, so both start again
		// together with the rows.
		ListTV3.clear();
		CountTV = 0;
		MyApp store = (MyApp) getApplicationContext();
		String text, title, vehicleDetail, passenger_Names, dateTime;
		tvTitle.setText("Trip Summary");
		linearSummary.removeAllViews();
		dateTime = "";
		if (!store.getReservation_BS().getPUDateTime().equals("")) {
			String timeDate = NOTE.convertStringDateToStringDateNewFormat(store
					.getReservation_BS().getPUDateTime(),
					"EEE MMMM dd, yyyy hh:mm a", "EEE MMMM dd, yyyy");
			String time = NOTE.convertStringDateToStringDateNewFormat(store
					.getReservation_BS().getPUDateTime(),
					"EEE MMMM dd, yyyy hh:mm a", "hh:mm a");
			dateTime = timeDate + "\n" + time;
		}
		// Duration is appended with two decimals. Example: 2.5 shows "(Duration:  2.50 hrs)", and
		// 1 shows "1.00 hr)" because only values above 1 take the plural.
		if (!dateTime.equals("") && store.getReservation_BS().getDuration() > 0) {
			dateTime = dateTime + " (Duration:  ";
			DecimalFormat df = new DecimalFormat("0.00");
			String number = df.format(store.getReservation_BS().getDuration());
			if (store.getReservation_BS().getDuration() > 1) {
				dateTime = dateTime + number + " hrs)";
			} else {
				dateTime = dateTime + number + " hr)";
			}
		}
		View view = getView(Cell_PU_Date_Time, "Pickup Date & Time", "When",
				dateTime);
		linearSummary.addView(view);

		// Keeps the list shaped as pickup first and dropoff last. An empty list gets both
		// placeholders, a single entry becomes the pickup and gets an empty dropoff, and longer
		// lists have their ends retyped.
		if (store.getReservation_BS().getPUDO_List().size() == 0) {
			BS_Pudo pudo = new BS_Pudo();
			pudo.setPudoType(0);
			store.getReservation_BS().getPUDO_List().add(pudo);
			pudo = new BS_Pudo();
			pudo.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(pudo);
		} else if (store.getReservation_BS().getPUDO_List().size() == 1) {
			store.getReservation_BS().getPUDO_List().get(0)
					.setPudoType(0);
			BS_Pudo pudo = new BS_Pudo();
			pudo.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(pudo);
		} else {
			store.getReservation_BS().getPUDO_List().get(0)
					.setPudoType(0);
			store.getReservation_BS()
					.getPUDO_List()
					.get(store.getReservation_BS().getPUDO_List().size() - 1)
					.setPudoType(2);
		}
		for (int i = 0; i < store.getReservation_BS().getPUDO_List().size(); i++) {
			BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(i);
			int pudoType = store.getReservation_BS().getPUDO_List().get(i)
					.getPudoType();
			// Plain addresses show their description, plus the stop time when one is set. The stop
			// time shows as hh:mm a when it falls on the pickup date, and in full otherwise.
			if (!pudo.isAirportAddress()) {
				// The phone number is cleared on every non-airport entry each time the rows are
				// rebuilt.
				store.getReservation_BS().getPUDO_List().get(i).setPhone("");
				text = store.getReservation_BS().getPUDO_List().get(i)
						.getPUDODescription();
				if (!store.getReservation_BS().getPUDO_List().get(i)
						.getIterationTime().equals("")) {
					String date1 = NOTE.convertStringDateToStringDateNewFormat(
							store.getReservation_BS().getPUDateTime(),
							"EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy");
					String date2 = NOTE.convertStringDateToStringDateNewFormat(
							pudo.getIterationTime(), "MM/dd/yyyy hh:mm a",
							"dd/MM/yyyy");
					if (date1.equals(date2)) {
						String time = NOTE
								.convertStringDateToStringDateNewFormat(
										pudo.getIterationTime(),
										"MM/dd/yyyy hh:mm a", "hh:mm a");
						text = text + "\r\n" + time;
					} else {
						text = text + "\r\n" + pudo.getIterationTime();
					}
					// The marker tells getView to attach a layout listener that later fits the
					// text to one line and removes the marker.
					text = text + "[IterationTime]";
				}
			} else {
				// airport text without the flight time, used as landmark
				String landMark;
				// A dropoff is labelled by its departure airport and any other airport entry by
				// its arrival airport. With a complete flight, the text reads like "AAA (XY123 AAA
				// -> BBB)"; with a partial flight, the code and any airline or flight number
				// follow the airport code.
				if (pudoType == 2) { // Dropoff
					if (pudo.getAirlineCode().equals("")
							|| pudo.getFlightNum().equals("")
							|| pudo.getDepAirportCode().equals("")
							|| pudo.getArrAirportCode().equals("")) {

						if (pudo.getAirlineCode().equals("")
								&& pudo.getFlightNum().equals("")) {
							text = pudo.getDepAirportCode();
						} else {
							text = pudo.getDepAirportCode() + " ("
									+ pudo.getAirlineCode()
									+ pudo.getFlightNum() + ")";
						}
					} else {
						text = pudo.getDepAirportCode()
								+ " ("
								+ pudo.getAirlineCode()
								+ pudo.getFlightNum()
								+ " "
								+ pudo.getDepAirportCode()
								+ " -> "
								+ pudo.getArrAirportCode() + ")";

					}
					// The landmark copy is taken before the flight time is added.
					landMark = text;
					if (!pudo.getDepAirportDateTime().trim().equals("")) {
						Date date_time = NOTE.convertStringToDate(
								pudo.getDepAirportDateTime(),
								"EEE MMMM dd, yyyy hh:mm a");

						// Date.getYear returns the year minus 1900, so the time is shown only for
						// a parsed year after 1900. It shows as hh:mm a on the pickup date and in
						// full on other dates.
						if (date_time.getYear() > 0) {
							if (NOTE.convertStringDateToStringDateNewFormat(
									store.getReservation_BS().getPUDateTime(),
									"EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy")
									.equals(NOTE.convertStringDateToStringDateNewFormat(
											pudo.getDepAirportDateTime(),
											"EEE MMMM dd, yyyy hh:mm a",
											"dd/MM/yyyy"))) {

								text = text
										+ "\r\n"
										+ NOTE.convertStringDateToStringDateNewFormat(
												pudo.getDepAirportDateTime(),
												"EEE MMMM dd, yyyy hh:mm a",
												"hh:mm a");
							} else {
								text = text
										+ "\r\n"
										+ NOTE.convertStringDateToStringDateNewFormat(
												pudo.getDepAirportDateTime(),
												"EEE MMMM dd, yyyy hh:mm a",
												"MM/dd/yyyy hh:mm a");
							}
						}

					}

				} else { // Pickup or Stops at
					if (pudo.getAirlineCode().equals("")
							|| pudo.getFlightNum().equals("")
							|| pudo.getDepAirportCode().equals("")
							|| pudo.getArrAirportCode().equals("")) {

						if (pudo.getAirlineCode().equals("")
								&& pudo.getFlightNum().equals("")) {
							text = pudo.getArrAirportCode();
						} else {
							text = pudo.getArrAirportCode() + " ("
									+ pudo.getAirlineCode()
									+ pudo.getFlightNum() + ")";
						}
					} else {
						text = pudo.getArrAirportCode()
								+ " ("
								+ pudo.getAirlineCode()
								+ pudo.getFlightNum()
								+ " "
								+ pudo.getDepAirportCode()
								+ " -> "
								+ pudo.getArrAirportCode() + ")";

					}
					landMark = text;
					// The arrival airport name of the first entry is kept for the time-zone lookup
					// in CheckAll.
					if (i == 0) {
						AirportCode_TimeZone_Address = pudo
								.getArrAirportName();
					}
					if (!pudo.getArrAirportDateTime().trim().equals("")) {
						Date date_time = NOTE.convertStringToDate(
								pudo.getArrAirportDateTime(),
								"EEE MMMM dd, yyyy hh:mm a");
						if (date_time.getYear() > 0) {
							if (NOTE.convertStringDateToStringDateNewFormat(
									store.getReservation_BS().getPUDateTime(),
									"EEE MMMM dd, yyyy hh:mm a", "dd/MM/yyyy")
									.equals(NOTE.convertStringDateToStringDateNewFormat(
											pudo.getArrAirportDateTime(),
											"EEE MMMM dd, yyyy hh:mm a",
											"dd/MM/yyyy"))) {

								text = text
										+ "\r\n"
										+ NOTE.convertStringDateToStringDateNewFormat(
												pudo.getArrAirportDateTime(),
												"EEE MMMM dd, yyyy hh:mm a",
												"hh:mm a");
							} else {
								text = text
										+ "\r\n"
										+ NOTE.convertStringDateToStringDateNewFormat(
												pudo.getArrAirportDateTime(),
												"EEE MMMM dd, yyyy hh:mm a",
												"MM/dd/yyyy hh:mm a");
							}
						}

					}
				}
				// A landmark is written only when empty, so an existing landmark is kept.
				if (pudo.getLandMark().trim().equals("")) {
					store.getReservation_BS().getPUDO_List().get(i)
							.setLandMark(landMark);
				}
			}
			// Entry 0 of type 0 gets the pickup row id, and the last entry of type 2 gets the
			// dropoff row id. Every other entry gets id 100 plus its index, with a title taken
			// from its type.
			if (i == 0 && pudoType == 0) {
				view = getView(Cell_PU_Location, "Pickup Location", "Pick up",
						text);
				linearSummary.addView(view);
			} else if (i == store.getReservation_BS().getPUDO_List().size() - 1
					&& pudoType == 2) {
				view = getView(Cell_DO_Location, "Dropoff Location",
						"Drop off", text);
				linearSummary.addView(view);
			} else {
				title = "Drop off";
				String id = "Dropoff";
				if (pudoType == 0) { // Pickup
					title = "Pick up";
					id = "Pickup";
				} else if (pudoType == 1) { // Stop
					title = "Stop at";
					id = "Stopat";
				}
				id = id + " Location";

				view = getView(Cell_PU_Location + i, id, title, text);
				linearSummary.addView(view);
			}

		}
		{
			passenger_Names = "";
			// An empty list forces the count to 0. Otherwise one passenger shows that name, and a
			// count of 3 shows "First Name + 2 more".
			if (store.getReservation_BS().getPassenger_List().size() == 0) {
				store.getReservation_BS().setPassenger_Count(0);
				passenger_Names = "";
			} else if (store.getReservation_BS().getPassenger_Count() == 1) {
				passenger_Names = store.getReservation_BS().getPassenger_List()
						.get(0).getFullName();
			} else if (store.getReservation_BS().getPassenger_Count() > 1) {
				passenger_Names = store.getReservation_BS().getPassenger_List()
						.get(0).getFullName()
						+ " + "
						+ (store.getReservation_BS().getPassenger_Count() - 1)
						+ " more";
			}

			view = getView(Cell_Passenger, "Passenger(s)", "Passenger",
					passenger_Names);
			linearSummary.addView(view);
		}
		{
			vehicleDetail = "";
			if (store.getReservation_BS().getVehicleType() != null) {
				vehicleDetail = store.getReservation_BS().getVehicleType()
						.getVehicle_type_desc();
			}
			view = getView(Cell_Vehicle, "Vehicle Type", "Vehicle",
					vehicleDetail);
			linearSummary.addView(view);
		}
		{
			text = "";
			// Pay method 4 shows the account and, when set, its group on a second line. Methods
			// other than 5, 13, 7 and 9 show the last four account characters: "123456789" gives "
			// : x6789", while four or fewer characters give " : xxxxx".
			if (!store.getReservation_BS().getPaymentHistory().getPayType()
					.equals("")) {
				text = store.getReservation_BS().getPaymentHistory()
						.getPayType();
				String Acct = store.getReservation_BS().getPaymentHistory()
						.getCustomerAcct();
				String AccountGroup = store.getReservation_BS()
						.getPaymentHistory().getAccountGroup();
				if (store.getReservation_BS().getPaymentHistory().getPayMethod()
						.equals("4")) {
					text = text + " : " + Acct;
					if (AccountGroup != null && !AccountGroup.equals("")) {
						text = text + "\r\n" + "Group : " + AccountGroup;
					}
				} else {
					if (!(store.getReservation_BS().getPaymentHistory()
							.getPayMethod().equals("5")
							|| store.getReservation_BS().getPaymentHistory()
									.getPayMethod().equals("13")
							|| store.getReservation_BS().getPaymentHistory()
									.getPayMethod().equals("7") || store
							.getReservation_BS().getPaymentHistory()
							.getPayMethod().equals("9"))) {
						if (Acct.length() > 4) {
							text = text + " : x"
									+ Acct.substring(Acct.length() - 4,
											Acct.length());
						} else {
							text = text + " : xxxxx";
						}
					}
				}

			}
			// Pay method 13 always shows "Others" in place of the built text.
			if (store.getReservation_BS().getPaymentHistory().getPayMethod()
					.equals("13")) {
				view = getView(Cell_Payment, "Payment Type", "Payment",
						"Others");
			} else {
				view = getView(Cell_Payment, "Payment Type", "Payment", text);
			}
			linearSummary.addView(view);
		}
		{
			text = "";
			if (!store.getReservation_BS().getNotes().equals("")) {

				text = store.getReservation_BS().getNotes();
			}

			view = getView(Cell_Instruction, "Reservation Instructions",
					"Notes", text);
			linearSummary.addView(view);
		}
		// ON/OFF Promotion Code
		if (store.getLoginP().getiLivery_FeaturesOption().substring(0, 1)
				.equals("1")) {
			if (BookType == 0 || BookType == 1 || BookType == 2 || BookType == 3
					|| BookType == 7) {

				text = "";
				if (store.getReservation_BS() != null
						&& store.getReservation_BS().getPromotion() != null
						&& store.getReservation_BS().getPromotion()
								.getPromotionCode() != null
						&& !store.getReservation_BS().getPromotion()
								.getPromotionCode().equals("")) {
					text = store.getReservation_BS().getPromotion()
							.getPromotionCode();
				}
				view = getView(Cell_Promotion, "Promotion Code", "Promotion",
						text);
				linearSummary.addView(view);
				// In BookType 7, the row's click listener is removed, which makes it read-only.
				if (BookType == 7) {
					LinearLayout linear = (LinearLayout) ((ViewGroup) view
							.getParent()).findViewById(Cell_Promotion);
					linear.setOnClickListener(null);
				}
			}
		}

		// Continue follows checkContinue each time the rows are rebuilt.
		if (checkContinue()) {
			btnContinue_.setEnabled(true);
		} else {
			btnContinue_.setEnabled(false);
		}
		// Back stays disabled while the airport editor opened by LoadData_One is pending.
		if (!isAddLocationAirport) {
			btnBack_.setEnabled(true);
		}

	}

	/**
	 * For BookType 4, it sends an airport pickup straight to the airport editor unless the
	 * reservation was restored. For 1 and 2, it fills a meeting procedure into each airport entry
	 * that is not a dropoff and has none yet.
	 */
	private void LoadData_One() {
		Intent intent;
		MyApp store = (MyApp) getApplicationContext();
		if (BookType == 4) {
			BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(0);
			if (pudo.isAirportAddress() && !store.isRestored()) {
				isAddLocationAirport = true;
				intent = new Intent();
				intent.putExtra("isEdit", true);
				intent.setClass(BS_0_Main.this,
						BS_2_Add_Edit_Location_Airport.class);
				intent.putExtra("Position", 0);
				intent.putExtra("AddressType", pudo.getPudoType());
				startActivityForResult(intent, Cell_PU_Location);

			}
		}
		if (BookType == 1 || BookType == 2) {
			getAirportList();
			String sMeetingProcedures = store.getLoginP().getMeetingProcedures();
			// The profile setting is a comma list of "label[$]code" entries, and at least two
			// entries are needed. Example: "Curbside[$]C,Inside[$]I" gives label "Curbside" with
			// code "C".
			String[] MeetingProcedures_1 = sMeetingProcedures.split(",");
			loop: for (int j = 0; j < store.getReservation_BS().getPUDO_List()
					.size(); j++) {
				BS_Pudo pudo = store.getReservation_BS().getPUDO_List().get(j);
				if (pudo.isAirportAddress() && !pudo.getArrAirportCode().equals("")
						&& pudo.getPudoType() != 2 && pudo.getMeet_greet().equals("")
						&& MeetingProcedures_1.length > 1) {
					// Only the part before the first "-" of the airport code is matched against
					// the cached airport list.
					String[] airport_AirportCode = pudo.getArrAirportCode()
							.toString().split("-");
					if (AirportList != null && AirportList.size() > 0)
						for (BS_Airport b : AirportList) {
							if (b.getAirportCd().equals(airport_AirportCode[0])) {
								for (int i = 0; i < MeetingProcedures_1.length; i++) {
									String[] sList = MeetingProcedures_1[i]
											.replace("[$]", "@").split("@");
									if (sList.length > 1) {
										// The first entry is applied as the default. A later entry
										// overwrites it when its code equals the profile's default
										// meeting code.
										if (i == 0) { // first entry is the default
											String temp1 = sList[0];
											String temp2 = sList[1];
											String temp3 = b.getNotes();
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeetingProc(temp1);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeet_greet(temp2);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setAirportNote("");
										}
										if (store.getLoginP()
												.getMeetingAtDefault()
												.equals(sList[1])) {
											String temp1 = sList[0];
											String temp2 = sList[1];
											String temp3 = b.getNotes();
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeetingProc(temp1);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeet_greet(temp2);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setAirportNote("");
										}
										// An "N" entry wins when the airport allows notes to be
										// seen, and it also copies the airport's notes. Otherwise
										// an entry whose code equals the airport's own
										// meet-and-greet code wins. Either match stops the search.
										if (sList[1].equals("N")
												&& b.isSeeNotesWebVisibility()) {
											String temp1 = sList[0];
											String temp2 = sList[1];
											String temp3 = b.getNotes();
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeetingProc(temp1);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setMeet_greet(temp2);
											store.getReservation_BS()
													.getPUDO_List().get(j)
													.setAirportNote(temp3);
											break;
										} else {
											if (!sList[1].equals("N")
													&& b.getMeet_Greet()
															.equals(sList[1])) {
												store.getReservation_BS()
														.getPUDO_List().get(j)
														.setMeetingProc(sList[0]);
												store.getReservation_BS()
														.getPUDO_List().get(j)
														.setMeet_greet(sList[1]);
												store.getReservation_BS()
														.getPUDO_List().get(j)
														.setAirportNote("");
												break;
											}
										}
									}
								}
								// After the first matching airport, the search moves to the next
								// location entry.
								continue loop;
							}
						}
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	private View getView(int id, String title, String content, String values) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bs_0_main_item, null);

		final LinearLayout cellView = (LinearLayout) view
				.findViewById(R.id.linear);
		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		final TextView tv3 = (TextView) view.findViewById(R.id.tv3);
		cellView.setId(id);
		cellView.setOnClickListener(this);

		// An empty value shows only the title. A value shows the short label and the value
		// instead.
		if (values.equals("")) {
			tv1.setVisibility(View.VISIBLE);
			tv2.setVisibility(View.GONE);
			tv3.setVisibility(View.GONE);
		} else {
			tv1.setVisibility(View.GONE);
			tv2.setVisibility(View.VISIBLE);
			tv3.setVisibility(View.VISIBLE);
		}
		tv1.setText(title);
		tv2.setText(content);
		tv3.setText(values);

		// onClick reads this tag: an empty tag means an empty location and selects the picker
		// instead of an editor.
		cellView.setTag(values);

		// NOTE's per-build checks choose text colours and upper-casing for the row.
		NOTE.setTextFont(this, Color.BLACK, tv1, tv2, tv3);
		if (NOTE.isPontarelli(this)) {
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
			NOTE.setTextUpperCaseForListControl(tv1, tv2);
		} else if (NOTE.isLimoLivery(this) || NOTE.isABC(this)
				|| NOTE.isElite(this) || NOTE.isAJL(this) || NOTE.isThink(this)
				|| NOTE.isMetroCars(this) || NOTE.isUPC(this) || NOTE.isMyA1(this)) {
			NOTE.setTextColorForListControl(Color.WHITE, tv1, tv2, tv3);
		} else if (NOTE.isGlobal(this) || NOTE.isBoston(this)
				|| NOTE.isEagle(this) || NOTE.isZBest(this)
				|| NOTE.isESS_Mobile(this) || NOTE.isGrandAvenue(this) || NOTE.isHY(this)
				|| NOTE.isKLS(this) || NOTE.isMoment(this) || NOTE.isCarDiff(this)) {
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
		} else if (NOTE.isConcierge(this) || NOTE.isTristar(this)
				|| NOTE.isGlobalLimo(this)) {
			NOTE.setTextColorForListControl(Color.BLACK, tv1, tv2, tv3);
			NOTE.setTextUpperCaseForListControl(tv1, tv2);
		} else if (NOTE.isPremierLimo(this)) {
			NOTE.setTextColorForListControl(
					getResources().getColor(R.color.purple), tv1, tv2, tv3);
		}

		// Rows carrying the stop-time marker get a one-shot listener that runs after layout, when
		// the first line's width is known.
		if (tv3.getText().toString().endsWith("[IterationTime]")) {
			ListTV3.add(tv3);

			tv3.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {

						@SuppressWarnings("deprecation")
						@Override
						public void onGlobalLayout() {

							// The listener does not use the captured tv3. It takes the next entry
							// of ListTV3 by CountTV, so the listeners must fire in the order the
							// rows were added.
							TextView tv3 = ListTV3.get(CountTV);
							CountTV++;
							tv3.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							if (tv3.getText().toString()
									.endsWith("[IterationTime]")) {
								// str runs from the first line break up to the 15-character
								// "[IterationTime]" marker, so it is the stop time with its line
								// break, without the marker.
								int temp1 = tv3.getText().toString()
										.indexOf("\r\n");
								String str = tv3
										.getText()
										.toString()
										.substring(
												temp1,
												tv3.getText().toString()
														.length() - 15);
								int lineEnd = tv3.getLayout().getLineEnd(0);
								String line1 = tv3.getText()
										.subSequence(0, lineEnd - 2)
										.toString();
								int testLength = getTextLengthOnTextView(tv3,
										line1);

								// A first line of 20 or more characters that measures as full is
								// cut 5 characters before its end and given "...". The stop time
								// is then appended in either case.
								if (testLength <= line1.length()
										&& line1.length() >= 20) {
									line1 = tv3.getText()
											.subSequence(0, lineEnd - 5)
											.toString() + "..." + str;
								} else {
									line1 = line1 + str;
								}
								tv3.setText(line1);
							}

						}
					});
		}

		return view;
	}

	/**
	 * Doubles the text, then measures ever-longer prefixes until the width passes the view's
	 * width, and returns that count minus 10. Example: if the 31st character first overflows, it
	 * returns 21. If nothing overflows, the count is the doubled length plus 1, minus 10.
	 */
	private int getTextLengthOnTextView(TextView textView, String str) {
		str = str + str;
		float width = 0;
		int i;
		Paint paint = textView.getPaint();
		for (i = 1; i <= str.length(); i += 1) {
			width = paint.measureText(str, 0, i);
			if (width > textView.getWidth())
				break;
		}
		return i - 10;
	}

	/**
	 * Fills defaults after the profile chain: vehicle, run type and duration for BookType 4,
	 * stored payment, empty pickup and dropoff for BookType 0, the profile owner as a passenger,
	 * and auto-inserted notes.
	 */
	private void setDefault() {
		MyApp store = (MyApp) getApplicationContext();
		Profile profile = store.getProfile();
		DefaultSetting defaultSetting = store.getDefaultSetting();
		store.getReservation_BS().setRunType("");
		if (BookType == 0) {
			// BookType 0 takes the vehicle named in the default setting, if any.
			defaultsLoop: for (BS_VehicleType v : store.getBS_VehicleType()) {
				if (!defaultSetting.getVehicleType().equals("")
						&& defaultSetting.getVehicleType().equals(
								v.getVehicle_type() + "")) {
					store.getReservation_BS().setVehicleType(v);
					break defaultsLoop;
				}
			}
		} else if (BookType == 4) { // getRates
			// BookType 4 copies MinHours into the duration and marks the run Hourly when it is
			// above zero.
			store.getReservation_BS().setDuration(MinHours);
			if (MinHours > 0) {
				store.getReservation_BS().setRunType("Hourly");
			} else {
				store.getReservation_BS().setRunType("");
			}
			if (!VehicleTypeID.equals("")) {
				// The loop stops at the vehicle matching VehicleTypeID. Until then, any vehicle
				// matching the login default is set, and a later match replaces it.
				loop: for (BS_VehicleType v : store.getBS_VehicleType()) {
					if (VehicleTypeID.equals(v.getVehicle_type() + "")) {
						store.getReservation_BS().setVehicleType(v);
						break loop;
					}
					if (store.getLoginP().getDefaultVehicleType()
							.equals(v.getVehicle_type() + "")) {
						store.getReservation_BS().setVehicleType(v);
					}
				}
			}
		}

		if (!defaultSetting.getCardName().equals("")) {
			// Method 4 keeps the account number as stored and adds the account group. Other
			// methods decrypt the stored number through NOTE.decrypt.
			if (defaultSetting.getPayMethod().equals("4")) {
				store.getReservation_BS().getPaymentHistory()
						.setAccountGroup(store.getAccountGroup());
				store.getReservation_BS().getPaymentHistory()
						.setCustomerAcct(defaultSetting.getCardNumber());
			} else {
				store.getReservation_BS().getPaymentHistory()
						.setAccountGroup("");
				store.getReservation_BS().getPaymentHistory()
						.setCustomerAcct(
								NOTE.decrypt(defaultSetting.getCardNumber()));
			}

			store.getReservation_BS().getPaymentHistory().setAcctHistKey("");
			store.getReservation_BS().getPaymentHistory()
					.setAcctName(defaultSetting.getCardName());
			store.getReservation_BS().getPaymentHistory()
					.setCard_ExpDt(defaultSetting.getExp_Date());
			store.getReservation_BS().getPaymentHistory()
					.setCard_Street(defaultSetting.getCardAddress());
			store.getReservation_BS().getPaymentHistory()
					.setCard_zip(defaultSetting.getCardZip());
			store.getReservation_BS().getPaymentHistory()
					.setCVV(NOTE.decrypt(defaultSetting.getCVV()));
			store.getReservation_BS().getPaymentHistory()
					.setPayMethod(defaultSetting.getPayMethod());
			store.getReservation_BS().getPaymentHistory()
					.setPayType(defaultSetting.getCardType());
			store.getReservation_BS().getPaymentHistory()
					.setSaveAs(defaultSetting.getSaveAs());
		} else if (defaultSetting.getPayMethod().equals("5")
				|| defaultSetting.getPayMethod().equals("9")
				|| defaultSetting.getPayMethod().equals("7")
				|| defaultSetting.getPayMethod().equals("13")) {
			store.getReservation_BS().getPaymentHistory()
					.setPayMethod(defaultSetting.getPayMethod());
			store.getReservation_BS().getPaymentHistory()
					.setPayType(defaultSetting.getCardType());
		}
		if (BookType == 0) {
			BS_Pudo pudo = new BS_Pudo();
			pudo.setPudoType(0);
			store.getReservation_BS().getPUDO_List().add(pudo);
			pudo = new BS_Pudo();
			pudo.setPudoType(2);
			store.getReservation_BS().getPUDO_List().add(pudo);
		}

		// The profile owner is added only when no passenger exists and the default setting says
		// "1". The contact name falls back to first and last name, and the notification choices
		// come from notification.
		if (store.getReservation_BS().getPassenger_List().size() == 0
				&& defaultSetting.getAsPassenger().equals("1")) {
			store.getReservation_BS().setPassenger_Count(1);
			String contactName = profile.getContactName();
			if (contactName.trim().equals("")) {
				contactName = profile.getFistName() + " "
						+ profile.getLastName();
			}

			store.getReservation_BS()
					.getPassenger_List()
					.add(new BS_Passenger(contactName, profile.getEmail(),
							profile.getCompanyName(), profile.getAutoSendConf() == 2,
							profile.getAutoSendReceipt() == 2, notification
									.isHourConfirmationEmail(), notification
									.isHourConfirmationSMS(), notification
									.isDriverInfoEmail(), notification
									.isDriverInfoSMS(), notification
									.isOnTheWayEmail(), notification
									.isOnTheWaySMS(), notification
									.isArrivedEmail(), notification
									.isArrivedSMS(), notification
									.isCustomerInCarEmail(), notification
									.isCustomerInCarSMS(), notification
									.isDoneEmail(), notification.isDoneSMS(),
							false, true, 0, false, store.getLoginP()
									.getCustomerID() + "", false, profile
									.getWorkPhone(), profile.getHomePhone(),
							profile.getMobilePhone(), profile.getExt(), "NO",
							"NO", "", "", "", ""));
		}

		// set Default automatically insert into the notes
		if (profile.getAutoInsertNote().equals("1")) {
			// The profile note is inserted only for BookType 0 and 4.
			if (BookType == 0 || BookType == 4) {
				store.getReservation_BS().setNotes(profile.getNote());
			}
		}

	}

	/**
	 * Temporary map from JsonName to JsonData used by getAirportList; it is rebuilt on each call.
	 */
	private HashMap<String, String> hashParam;

	/**
	 * Reads the cached JSON row named "4" from the table named by store.getTableJson() and parses
	 * it into AirportList. With no such row, AirportList keeps its previous value.
	 */
	private void getAirportList() {
		MyApp store = (MyApp) getApplicationContext();
		hashParam = null;
		hashParam = new HashMap<String, String>();
		Database database = new Database(this);
		database.open();

		Cursor cursor = database
				.selectRecordsFromDB(
						"Select * from " + store.getTableJson()
								+ " where JsonName = '4'", null);
		if (cursor != null) {
			cursor.moveToFirst();
			// The isLast check stops moveToNext from stepping past the final row.
			for (int k = 0; k < cursor.getCount(); k++) {
				hashParam.put(
						cursor.getString(cursor.getColumnIndex("JsonName")),
						cursor.getString(cursor.getColumnIndex("JsonData")));
				if (!cursor.isLast()) {
					cursor.moveToNext();
				}
			}
			cursor.close();
		}
		database.close();

		if (hashParam.get("4") != null) {
			AirportList = Parse.BS_Airport(hashParam.get("4"));
			MyLog.w("Airport Data :", hashParam.get("4"));
		}
	}

	/**
	 * Warns that the reservation will be cleared. The store's cancel-order flag lets at most one
	 * such dialog be shown, and No or cancel resets both that flag and isBusy_1.
	 */
	private void DialogCancelOrder(Context context) {
		final MyApp store = (MyApp) context.getApplicationContext();
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		final Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		final Button btnYes = (Button) dialog.findViewById(R.id.btnYes);

		tvTitle.setText("Warning");
		String msg = store.getMessBookReturnAirport();
		tvTextMessage.setText(msg);
		// An already open cancel dialog stops a second one. This return comes before the flag is
		// set and before show is called.
		if (store.isCancelOrder()) {
			return;
		}
		store.setCancelOrder(true);
		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Yes clears the reservation and its backup, re-enables the credit-card warning,
				// empties the stored wording and goes back with result 1.
				if (v == btnYes) {
					isBusy_1 = false;
					MyApp store = (MyApp) getApplicationContext();
					store.setReservation_BS(null);
					store.setReservation_Backup(null);
					store.setCancelOrder(false);
					// BookType 4 is left out, so the get-rates screen is not closed by the exit
					// flag.
					if (BookType != 4) {
						store.setExitMakeReservation(true);
					}
					store.setShowWarningCreditCard(true);
					setResult(1);
					store.setMessBookReturnAirport("");
					onBackPressed();
				} else if (v == btnNo) {
					store.setCancelOrder(false);
				}
				dialog.cancel();
			}
		};
		btnYes.setOnClickListener(o);
		btnNo.setOnClickListener(o);

		dialog.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy_1 = false;
				store.setCancelOrder(false);
			}
		});
		dialog.show();
	}

	/**
	 * Two-button dialog for a missing pickup flight. Any null listener becomes a plain cancel.
	 */
	private void popup_Miss_Airline(Context context, String title, String msg,
			String noTxt, OnClickListener no, String yesTxt,
			OnClickListener yes) {
		dialogMissAirline = new Dialog(context, R.style.myDialog);
		dialogMissAirline.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogMissAirline.setContentView(R.layout.dialog_cancel_order);
		dialogMissAirline.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialogMissAirline.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvTitle = (TextView) dialogMissAirline
				.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialogMissAirline
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialogMissAirline
				.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialogMissAirline.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialogMissAirline.findViewById(R.id.btnYes);
		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);
		tvTextMessage.setText(msg);

		tvLine1.setVisibility(View.VISIBLE);
		btnNo.setText(noTxt);
		btnYes.setText(yesTxt);

		View.OnClickListener cancel = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogMissAirline.cancel();
			}
		};
		if (yes == null) {
			yes = cancel;
		}
		if (no == null) {
			no = cancel;
		}
		btnNo.setOnClickListener(no);
		btnYes.setOnClickListener(yes);

		// Focus moving onto either button also cancels the dialog.
		View.OnFocusChangeListener focusListener = new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				dialogMissAirline.cancel();
			}
		};
		btnNo.setOnFocusChangeListener(focusListener);
		btnYes.setOnFocusChangeListener(focusListener);

		// Back cancels the dialog, and returning false lets normal key handling continue.
		dialogMissAirline.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialogMissAirline.cancel();
				}
				return false;
			}
		});

		dialogMissAirline.show();
	}

	/**
	 * Index of the location being checked in CheckAll's loop. The YES handler reads it when
	 * clicked, after the loop has returned at that index.
	 */
	private int missAirportPos = 0;

	/**
	 * temp1 to temp4 hold each question split into label and value. qsSelected holds the value of
	 * the checked radio button.
	 */
	private String[] temp1, temp2, temp3, temp4;
	private String qsSelected = "";

	/**
	 * Shows up to four payment questions from the profile, with a blank question hiding its radio
	 * button. OK appears only after a choice, stores the chosen value and continues to
	 * checkGetRate.
	 */
	private void DialogPaymentQuestionSetup() {
		final Dialog dialog = new Dialog(BS_0_Main.this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.bs_0_dialog_payment_question_setup);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		final Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
		final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnOK.setVisibility(View.INVISIBLE);
		RadioGroup radioGroup = (RadioGroup) dialog
				.findViewById(R.id.rgQuestion);
		final RadioButton rb1 = (RadioButton) dialog.findViewById(R.id.rb1);
		final RadioButton rb2 = (RadioButton) dialog.findViewById(R.id.rb2);
		final RadioButton rb3 = (RadioButton) dialog.findViewById(R.id.rb3);
		final RadioButton rb4 = (RadioButton) dialog.findViewById(R.id.rb4);

		final MyApp store = (MyApp) getApplicationContext();
		String q1, q2, q3, q4;
		q1 = store.getLoginP().getPaymentQuestionSetup1();
		q2 = store.getLoginP().getPaymentQuestionSetup2();
		q3 = store.getLoginP().getPaymentQuestionSetup3();
		q4 = store.getLoginP().getPaymentQuestionSetup4();

		if (q1.equals("")) {
			rb1.setVisibility(View.GONE);
		} else {
			// Each question has the form "label[!]value". "[!]" becomes "|" before the split, so
			// "Personal[!]P" gives the label "Personal" and the stored value "P".
			temp1 = q1.replace("[!]", "|").split("\\|");
			rb1.setText(temp1[0]);
		}
		if (q2.equals("")) {
			rb2.setVisibility(View.GONE);
		} else {
			temp2 = q2.replace("[!]", "|").split("\\|");
			rb2.setText(temp2[0]);
		}
		if (q3.equals("")) {
			rb3.setVisibility(View.GONE);
		} else {
			temp3 = q3.replace("[!]", "|").split("\\|");
			rb3.setText(temp3[0]);
		}
		if (q4.equals("")) {
			rb4.setVisibility(View.GONE);
		} else {
			temp4 = q4.replace("[!]", "|").split("\\|");
			rb4.setText(temp4[0]);
		}

		radioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						btnOK.setVisibility(View.VISIBLE);
						if (checkedId == rb1.getId()) {
							qsSelected = temp1[1];
						} else if (checkedId == rb2.getId()) {
							qsSelected = temp2[1];
						} else if (checkedId == rb3.getId()) {
							qsSelected = temp3[1];
						} else if (checkedId == rb4.getId()) {
							qsSelected = temp4[1];
						}
					}
				});

		OnClickListener o = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK continues only when nothing else is busy. Both buttons then cancel the
				// dialog, and the cancel listener clears isBusy_1.
				if (v == btnOK) {
					if (!isBusy_1) {
						isBusy_1 = true;
						store.getReservation_BS().setPaymentQuestionSetup(
								qsSelected);
						checkGetRate();
					}
				}
				dialog.cancel();
			}
		};

		btnOK.setOnClickListener(o);
		btnCancel.setOnClickListener(o);

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isBusy_1 = false;
				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Checks the pickup against office-hour rules read from store.getOfficeHour(), which
	 * onPostExecute sets just before calling. It shows the first blocking message and returns
	 * false, or returns true when nothing blocks.
	 */
	private boolean checkOfficeHour(ArrayList<OfficeHour> listOfficeHour) {

		// The check is skipped only in BookType 7 when the pickup time and the vehicle were not
		// both edited. Example: Edit_1 true and Edit_4 false returns true at once.
		if (!((Edit_1 && Edit_4) || BookType != 7)) {
			return true;
		} else {
			MyApp store = (MyApp) getApplicationContext();
			Date date = NOTE.convertStringToDate(store.getReservation_BS()
					.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");

			int Day_Of_The_Week = HELP.dayOfTheWeek(date);

			ArrayList<OfficeHour> listDateOfficeHour, listAirportException, listBlockOfficeHour, listWebBlock;
			listDateOfficeHour = new ArrayList<OfficeHour>();
			listAirportException = new ArrayList<OfficeHour>();
			listBlockOfficeHour = new ArrayList<OfficeHour>();
			listWebBlock = new ArrayList<OfficeHour>();

			// Type 9 rules are date windows, type 8 rules are date exceptions, and rules whose
			// type equals the pickup weekday from HELP.dayOfTheWeek are time blocks for that day.
			for (OfficeHour e : store.getOfficeHour()) {
				if (e.getType() == 9) {
					listDateOfficeHour.add(e);
				} else if (e.getType() == 8) {
					listAirportException.add(e);
				} else if (e.getType() != 10 && e.getType() == Day_Of_The_Week) {
					listWebBlock.add(e);
				}
			}

			boolean bResult = true;
			ArrayList<BS_Pudo> listPUDO = store.getReservation_BS()
					.getPUDO_List();
			// Airport codes fall back to airport names when empty. Matching is case-insensitive
			// because both sides are upper-cased.
			String pickupAirport = listPUDO.get(0).getArrAirportCode()
					.toUpperCase();
			String pickup_City = listPUDO.get(0).getCity().toUpperCase();
			String dropoffAirport = listPUDO.get(listPUDO.size() - 1)
					.getDepAirportCode().toUpperCase();
			if (pickupAirport.equals("")
					&& !listPUDO.get(0).getAirportName().equals("")) {
				pickupAirport = listPUDO.get(0).getAirportName().toUpperCase();
			}
			if (dropoffAirport.equals("")
					&& !listPUDO.get(listPUDO.size() - 1).getAirportName()
							.equals("")) {
				dropoffAirport = listPUDO.get(listPUDO.size() - 1)
						.getAirportName().toUpperCase();
			}
			// pickup airport
			for (OfficeHour o : listDateOfficeHour) {
				// A rule with an airport code applies only to that pickup airport, and the same
				// holds for a city. An empty field matches everything, and vehicle type -1 matches
				// any vehicle.
				if ((pickupAirport.equals("") || !pickupAirport.equals(o
						.getAirportCD().toUpperCase()))
						&& !o.getAirportCD().equals("")) {
					continue;
				}
				if ((pickup_City.equals("") || !pickup_City.equals(o.getCity()
						.toUpperCase()))
						&& !o.getCity().equals("")) {
					continue;
				}
				if (!(o.getVehicleType() == -1 || o.getVehicleType() == store
						.getReservation_BS().getVehicleType().getVehicle_type())) {
					continue;
				}
				// The rule applies when pickup lies within its from and to times, both ends
				// included.
				if (date.compareTo(o.getFromDateTime()) < 0
						|| date.compareTo(o.getToDateTime()) > 0)
					continue;
				// The rule's own message is shown when present. Otherwise the message names
				// whichever of vehicle, airport and city the rule fixes.
				if (!o.getMessage().trim().equals("")) {
					HELP.MsgBox_Simple(BS_0_Main.this, "", o.getMessage(), "OK");
				} else {
					if (!o.getCity().equals("")) {
						if (o.getAirportCD().equals("")
								&& o.getVehicleType() != -1) {
							HELP.MsgBox_Simple(
									BS_0_Main.this,
									"",
									"Unable to book this ["
											+ store.getReservation_BS()
													.getVehicleType()
													.getVehicle_type_desc()
											+ "] and City [" + o.getCity()
											+ "] at this pickup time ", "OK");
						} else if (o.getVehicleType() == -1
								&& !o.getAirportCD().equals("")) {
							HELP.MsgBox_Simple(BS_0_Main.this, "",
									"Unable to book all Vehicle type, Airport code ["
											+ o.getAirportCD()
											+ "] and City [" + o.getCity()
											+ "] at this pickup time", "OK");
						} else if (o.getAirportCD().equals("")
								&& o.getVehicleType() == -1) {
							HELP.MsgBox_Simple(BS_0_Main.this, "",
									"Unable to book all Vehicle type and City ["
											+ o.getCity()
											+ "] at this pickup time", "OK");
						} else {
							HELP.MsgBox_Simple(
									BS_0_Main.this,
									"",
									"Unable to book this ["
											+ store.getReservation_BS()
													.getVehicleType()
													.getVehicle_type_desc()
											+ "], Airport code ["
											+ o.getAirportCD()
											+ "] and City [" + o.getCity()
											+ "] at this pickup time", "OK");
						}
					} else {
						if (o.getAirportCD().equals("")
								&& o.getVehicleType() != -1) {
							HELP.MsgBox_Simple(
									BS_0_Main.this,
									"",
									"Unable to book this ["
											+ store.getReservation_BS()
													.getVehicleType()
													.getVehicle_type_desc()
											+ "] at this pickup time ", "OK");
						} else if (o.getVehicleType() == -1
								&& !o.getAirportCD().equals("")) {
							HELP.MsgBox_Simple(BS_0_Main.this, "",
									"Unable to book all Vehicle type at this pickup time and Airport code ["
											+ o.getAirportCD() + "]", "OK");
						} else if (o.getAirportCD().equals("")
								&& o.getVehicleType() == -1) {
							HELP.MsgBox_Simple(BS_0_Main.this, "",
									"Unable to book all Vehicle type at this pickup time",
									"OK");
						} else {
							HELP.MsgBox_Simple(
									BS_0_Main.this,
									"",
									"Unable to book this ["
											+ store.getReservation_BS()
													.getVehicleType()
													.getVehicle_type_desc()
											+ "] at this pickup time and Airport code ["
											+ o.getAirportCD() + "]", "OK");
						}
					}
				}
				bResult = false;
				break;
			}
			// dropoff airport
			if (bResult) {
				// A second pass applies the same rules to the dropoff airport, still using the
				// pickup city.
				for (OfficeHour o : listDateOfficeHour) {

					if ((dropoffAirport.equals("") || !dropoffAirport
							.equals(o.getAirportCD().toUpperCase()))
							&& !o.getAirportCD().equals("")) {
						continue;
					}
					if ((pickup_City.equals("") || !pickup_City.equals(o
							.getCity().toUpperCase()))
							&& !o.getCity().equals("")) {
						continue;
					}
					if (!(o.getVehicleType() == -1 || o.getVehicleType() == store
							.getReservation_BS().getVehicleType()
							.getVehicle_type())) {
						continue;
					}
					if (date.compareTo(o.getFromDateTime()) < 0
							|| date.compareTo(o.getToDateTime()) > 0)
						continue;
					if (!o.getMessage().trim().equals("")) {
						HELP.MsgBox_Simple(BS_0_Main.this, "", o.getMessage(),
								"OK");
					} else {
						if (!o.getCity().equals("")) {
							if (o.getAirportCD().equals("")
									&& o.getVehicleType() != -1) {
								HELP.MsgBox_Simple(
										BS_0_Main.this,
										"",
										"Unable to book this ["
												+ store.getReservation_BS()
														.getVehicleType()
														.getVehicle_type_desc()
												+ "] and City [" + o.getCity()
												+ "] at this pickup time ",
										"OK");
							} else if (o.getVehicleType() == -1
									&& !o.getAirportCD().equals("")) {
								HELP.MsgBox_Simple(BS_0_Main.this, "",
										"Unable to book all Vehicle type, Airport code ["
												+ o.getAirportCD()
												+ "] and City [" + o.getCity()
												+ "] at this pickup time",
										"OK");
							} else if (o.getAirportCD().equals("")
									&& o.getVehicleType() == -1) {
								HELP.MsgBox_Simple(BS_0_Main.this, "",
										"Unable to book all Vehicle type and City ["
												+ o.getCity()
												+ "] at this pickup time", "OK");
							} else {
								HELP.MsgBox_Simple(
										BS_0_Main.this,
										"",
										"Unable to book this ["
												+ store.getReservation_BS()
														.getVehicleType()
														.getVehicle_type_desc()
												+ "], Airport code ["
												+ o.getAirportCD()
												+ "] and City [" + o.getCity()
												+ "] at this pickup time",
										"OK");
							}
						} else {
							if (o.getAirportCD().equals("")
									&& o.getVehicleType() != -1) {
								HELP.MsgBox_Simple(
										BS_0_Main.this,
										"",
										"Unable to book this ["
												+ store.getReservation_BS()
														.getVehicleType()
														.getVehicle_type_desc()
												+ "] at this pickup time ",
										"OK");
							} else if (o.getVehicleType() == -1
									&& !o.getAirportCD().equals("")) {
								HELP.MsgBox_Simple(
										BS_0_Main.this,
										"",
										"Unable to book all Vehicle type at this pickup time and Airport code ["
												+ o.getAirportCD() + "]", "OK");
							} else if (o.getAirportCD().equals("")
									&& o.getVehicleType() == -1) {
								HELP.MsgBox_Simple(BS_0_Main.this, "",
										"Unable to book all Vehicle type at this pickup time",
										"OK");
							} else {
								HELP.MsgBox_Simple(
										BS_0_Main.this,
										"",
										"Unable to book this ["
												+ store.getReservation_BS()
														.getVehicleType()
														.getVehicle_type_desc()
												+ "] at this pickup time and Airport code ["
												+ o.getAirportCD() + "]", "OK");
							}
						}
					}
					bResult = false;
					break;
				}
			}
			// blocked date range
			if (bResult) {
				// A type 8 rule blocks any pickup inside its window and shows its message.
				for (OfficeHour o : listAirportException) {
					if (date.compareTo(o.getFromDateTime()) >= 0
							&& date.compareTo(o.getToDateTime()) <= 0) {
						HELP.MsgBox_Simple(BS_0_Main.this, "", o.getMessage(), "OK");
						bResult = false;
						break;
					}
				}
			}

			// blocked time of this weekday
			if (bResult) {
				// Pickup time is packed as the integer HHmmss, so 14:05:30 becomes 140530 and is
				// compared with each rule's from and to values.
				int pickupTime = Integer.valueOf(String.format("%02d",
						date.getHours())
						+ String.format("%02d", date.getMinutes())
						+ String.format("%02d", date.getSeconds()));
				for (OfficeHour o : listWebBlock) {
					if (o.getFromTime() <= pickupTime
							&& o.getToTime() >= pickupTime) {
						bResult = false;
						HELP.MsgBox_Simple(BS_0_Main.this, "", o.getMessage(),
								"OK");
						break;
					}
				}
			}

			return bResult;

		}

	}

	/**
	 * Hourly rates never expire here. For other rates, the whole minutes since the rate was chosen
	 * must be non-negative and, when the rate has a positive lifetime, no more than that lifetime.
	 * Example: chosen 20 minutes ago with a lifetime of 15 returns false.
	 */
	private boolean checkTimeGetRate() {
		MyApp store = (MyApp) getApplicationContext();
		if (store.getHourly_Rate() != 1) {
			long t1 = store.getTimeChooseGetRate().getTime();
			long t2 = new Date().getTime();
			int m = (int) (t2 - t1) / 60 / 1000;
			if (m < 0
					|| (m > store.getGetRate().getRateIDGoodFor() && store
							.getGetRate().getRateIDGoodFor() > 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * BookType 7 bypasses the pay-method restriction. Other flows ask
	 * NOTE.checkPaymethodRestriction, which decides whether the method may be used.
	 */
	private boolean checkPaymentRestrictionWhenModifyTrip(String payMethod) {
		if (BookType == 7) {
			return true;
		}
		return NOTE.checkPaymethodRestriction(this, payMethod);
	}

	/**
	 * Runs the Continue checks in order: completeness, pay-method restriction, dropoff flight
	 * time, stop times, card details, missing pickup flight, dropoff departure time,
	 * time-zone-aware pickup time, and promotion. It then loads office hours or goes straight to
	 * the payment question. Each failure clears isBusy_1 except the pickup-time check.
	 */
	public void CheckAll() {
		final MyApp store = (MyApp) getApplicationContext();
		if (checkContinue()) {
			if (!checkPaymentRestrictionWhenModifyTrip(store
					.getReservation_BS().getPaymentHistory().getPayMethod())) {
				isBusy_1 = false;
				return;
			}
			if (!checkDropoffFlightTime()) {
				isBusy_1 = false;
				return;
			}
			if (!checkIterationTime()) {
				isBusy_1 = false;
				return;
			}
			BS_PaymentHistory p = store.getReservation_BS()
					.getPaymentHistory();
			// Card details are validated only for methods outside 4, 5, 13, 7 and 9, or when the
			// method is empty.
			if ((p.getPayMethod().equals(""))
					|| (p.getPayMethod().equals("4"))
					|| (p.getPayMethod().equals("5"))
					|| (p.getPayMethod().equals("13"))
					|| (p.getPayMethod().equals("7"))
					|| (p.getPayMethod().equals("9"))
					|| (NOTE.ValidatePaymentInfoSt(BS_0_Main.this,
							p.getAcctName(), p.getCustomerAcct(),
							p.getCard_ExpDt(), p.getPayType(), p.getCVV(),
							p.getCard_Street(), p.getCard_zip()))) {
				for (int i = 0; i < store.getReservation_BS().getPUDO_List()
						.size(); i++) {
					BS_Pudo pudo = store.getReservation_BS().getPUDO_List()
							.get(i);
					missAirportPos = i;
					// An airport pickup lacking an airline or a flight number stops the flow with
					// a prompt. YES opens the airport editor at that position.
					if (pudo.isAirportAddress() && pudo.getPudoType() == 0
							&& (pudo.getFlightNum().equals("")
							|| pudo.getAirlineCode().equals(""))) { // Miss
																	// airline

						popup_Miss_Airline(
								BS_0_Main.this,
								"",
								"Pickup airline or Flight # is missing.\n  Click YES to complete Flight info.\n  Click NO for Summary.",
								"NO", null, "YES", new OnClickListener() {

									@Override
									public void onClick(View v) {
										if (!isBusy_1) {
											isBusy_1 = true;
											if (BookType == 7) {
												Edit_2 = true;
											}
											Intent intent = new Intent();
											BS_Pudo pudo = store.getReservation_BS()
													.getPUDO_List().get(0);

											intent.putExtra("isEdit", true);
											intent.setClass(BS_0_Main.this,
													BS_2_Add_Edit_Location_Airport.class);
											intent.putExtra("Position", missAirportPos);
											intent.putExtra("AddressType", pudo.getPudoType());
											startActivityForResult(intent, Cell_PU_Location);

											dialogMissAirline.cancel();

										} 
									}
								});
						return;
					}
					// A dropoff whose departure time is less than 30 minutes after pickup stops
					// the flow with a notice.
					if (pudo.getPudoType() == 2
							&& !pudo.getDepAirportDateTime().equals("")) {
						Date date = NOTE.convertStringToDate(store
								.getReservation_BS().getPUDateTime(),
								"EEE MMMM dd, yyyy hh:mm a");
						Date date2 = NOTE.convertStringToDate(
								pudo.getDepAirportDateTime(),
								"EEE MMMM dd, yyyy hh:mm a");
						boolean show = false;
						if (date2.getTime() - date.getTime() < 30 * 60 * 1000) {
							show = true;
						}
						if (show) {
							OnEventDialogInterface o = new OnEventDialogInterface() {

								@Override
								public void returnDialong_ButtonLeftRight(
										final Dialog mDialog, Button btnLeft,
										Button button) {
									btnLeft.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											isBusy_1 = false;
											mDialog.cancel();
										}
									});
								}
							};
							if (!isBusy_1) {
								isBusy_1 = true;
								NOTE.MsgBox_Chuan(
										BS_0_Main.this,
										0,
										"",
										17,
										"Your Dropoff FlightTime should be at least 30 minutes lates than Pickup Date & Time",
										"OK", "", o);
							} 
							return;
						}
					}
					// Only the first entry sets the time-zone address: an airport uses the name
					// saved by LoadData, and any other entry uses its description and country.
					if (TimeZone_Address.equals("")) {
						if (pudo.isAirportAddress()) {
							TimeZone_Address = AirportCode_TimeZone_Address;
						} else {
							TimeZone_Address = pudo.getPUDODescription() + ", "
									+ pudo.getCountry();
						}
					}
				}

				Date PUDateTime = NOTE.convertStringToDate(store
						.getReservation_BS().getPUDateTime(),
						"EEE MMMM dd, yyyy hh:mm a");
				// The local time at the address is compared with the pickup time by
				// HELP.checkPUDateTime, and both addresses are emptied afterwards for the next
				// attempt.
				Date DateTimeFromPlace = HELP.getDateTimeByAddress(
						BS_0_Main.this, TimeZone_Address);
				TimeZone_Address = "";
				AirportCode_TimeZone_Address = "";
				if (HELP.checkPUDateTime(BS_0_Main.this, PUDateTime,
						DateTimeFromPlace)) {
					if (checkDatePromotion()) {
						if (store.getLoginP().getEnableOfficeHours() != 0) {
							new TaskProcess().execute(LOAD_OFFICE_HOUR);
						} else {
							checkPaymentQuestionSetup();
						}
					} else {
						isBusy_1 = false;
						return;
					}
				} else {
					return;
				}

			} else {
				isBusy_1 = false;
			}
		} else {
			// An incomplete reservation still has its pickup time checked against the device's
			// current time.
			Date PUDateTime = NOTE.convertStringToDate(store
					.getReservation_BS().getPUDateTime(),
					"EEE MMMM dd, yyyy hh:mm a");
			Date DateTimeFromPlace = new Date();
			TimeZone_Address = "";
			AirportCode_TimeZone_Address = "";
			if (!HELP.checkPUDateTime(BS_0_Main.this, PUDateTime,
					DateTimeFromPlace)) {

				return;
			}
		}
	}

	/**
	 * One-button message used for a server warning. Pressing OK closes it and runs CheckAll, so
	 * the warning lets the booking continue, while back only closes it.
	 */
	public void MsgBox_Simple(Context context, String title, String msg,
			String btnTxt) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cancel_order);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		TextView tvTextMessage = (TextView) dialog
				.findViewById(R.id.tvTextMessage);
		TextView tvLine1 = (TextView) dialog.findViewById(R.id.tvLine1);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		if (title == null) {
			title = "";
		}
		tvTitle.setText(title);
		tvTitle.setVisibility(title.equals("") ? View.GONE : View.VISIBLE);

		//Text Call & Phone
		new CustomLinkMovementMethod(context);
		tvTextMessage.setMovementMethod(CustomLinkMovementMethod.getInstance());
		if (msg != null)
			tvTextMessage.setText(HELP.getTextCallPhone(msg));

		btnNo.setText(btnTxt);
		btnNo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				CheckAll();
			}
		});
		tvLine1.setVisibility(View.GONE);
		btnYes.setVisibility(View.GONE);

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface arg0, int keyCode,
					KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					dialog.cancel();
				}
				return false;
			}
		});
		dialog.show();
	}

	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// A granted request with this code opens the date and time screen, just like tapping
			// its row.
			case 1116: {
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Intent i = new Intent();
					i.setClass(BS_0_Main.this, BS_1_Pickup_Date_Time.class);
					startActivityForResult(i, Cell_PU_Date_Time);
				}
				return;
			}
		}
	}

	/**
	 * Loads office-hour rules silently and only stores them, with no follow-up check. It is
	 * cancelled before running when there is no network.
	 */
	private class TaskProcess1 extends AsyncTask<Integer, String, String> {

		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BS_0_Main.this)) {
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... param) {

			MyApp store = (MyApp) getApplicationContext();
			String sReturn = "";
			String sUIUD = store.getsUIUD();
			String url = store.getURL(BS_0_Main.this);

			HashMap<String, String> paramCustomerInfo = new HashMap<String, String>();
			String method_name = "";

			if (param[0] == LOAD_OFFICE_HOUR) {// LOAD OFFICE HOUR
				paramCustomerInfo.put("sUIUD", sUIUD);
				method_name = "processCheckBlockDateOfficeHour";
			}

			sReturn = Connect.WebService(url, method_name, paramCustomerInfo);
			// The selector and the response are joined with U+FFFD, so onPostExecute can split
			// them apart again.
			return param[0] + "\ufffd" + sReturn;
		}

		@Override
		protected void onPostExecute(String result) {
			String[] temp = result.split("\ufffd");
			// An empty response leaves the stored rules unchanged.
			if (temp.length > 1 && !temp[1].equals("")) {
				if (temp[0].equals("" + LOAD_OFFICE_HOUR)) {// LOAD OFFICE HOUR
					ArrayList<OfficeHour> listOfficeHour = Parse
							.BlockDateOfficeHour(temp[1]);
					MyApp store = (MyApp) getApplicationContext();
					store.setOfficeHour(listOfficeHour);
				}
			}
		}
	}

	/**
	 * Runs one web call per execute behind a cancelable progress bar and reacts to the result in
	 * onPostExecute. Several selectors start the next call, forming the chain profile, vehicles,
	 * notifications, then the rows.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// With no network, the task cancels itself. onCancelled then dismisses the progress
			// bar shown just below.
			if (!NOTE.isNetworkAvailable(BS_0_Main.this)) {
				cancel(true);
			}

			ProgressBar = new MyProcessBar(BS_0_Main.this,
					android.R.style.Theme_Translucent_NoTitleBar);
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
		protected String doInBackground(Integer... param) {

			MyApp store = (MyApp) getApplicationContext();
			String sReturn = "";
			String sUIUD = store.getsUIUD();
			String sUserID = store.getsUserID();
			String url = store.getURL(BS_0_Main.this);
			String sCustomerID = store.getLoginP().getCustomerID()+"";

			HashMap<String, String> parameters = new HashMap<String, String>();
			String method_name = "";
			String temp = "";
			if (param[0] == LOAD_PROFILE) {// Load Profile
				parameters.put("sCustomerID", sCustomerID);
				parameters.put("sUIUD", sUIUD);
				parameters.put("sUserID", sUserID);
				method_name = "getCustomerProfileOnPhone";

			} else if (param[0] == LOAD_PROFILE_EN) {// Load Profile
				// The EN variants join their fields with "[[ENCRYPT]]" after each one, encrypt the
				// whole string with NOTE.encryptEN, and send it prefixed by "102_" as
				// TokenizedParams.
				temp = sCustomerID + "[[ENCRYPT]]";
				temp += sUIUD + "[[ENCRYPT]]";
				temp += sUserID + "[[ENCRYPT]]";
				parameters.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(temp));
				method_name = "getCustomerProfileOnPhoneEN";

			} else if (param[0] == LOAD_VEHICLE) {// Load Vehicle
				parameters.put("sUIUD", sUIUD);
				parameters.put("sUserID", sUserID);
				parameters.put("sRequestType", "VEHICLETYPE");
				method_name = "getDataListFor";

			} else if (param[0] == LOAD_VEHICLE_EN) {// Load Vehicle ENCRYPT
				// The vehicle request appends one more separator before encryption.
				temp = sUIUD + "[[ENCRYPT]]";
				temp += "VEHICLETYPE" + "[[ENCRYPT]]";
				temp += sUserID + "[[ENCRYPT]]";
				parameters.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(temp + "[[ENCRYPT]]"));
				method_name = "getDataListForEN";

			} else if (param[0] == LOAD_NOTIFICATION) {
				parameters.put("sType", "GETNOTIFICATIONOPTIONVALUE");
				parameters.put("sEmailList", store.getProfile().getEmail());
				parameters.put("sMobileList", store.getProfile()
						.getMobilePhone());
				parameters.put("sCustomerIDMobileAPP", sCustomerID);
				method_name = "processDirectProgram";
			} else if (param[0] == LOAD_OFFICE_HOUR) {
				parameters.put("sUIUD", sUIUD);
				method_name = "processCheckBlockDateOfficeHour";
			} else if (param[0] == GET_ZONE_RATES) {
				parameters.put("sUIUD", sUIUD);
				parameters.put("sUserID", sUserID);
				parameters.put("sDataParam", HELP.dataZoneRates(BS_0_Main.this));
				method_name = "processGetZoneRates";
			} else if (param[0] == CHECK_BLOCK) {
				// Sends the pickup time reformatted as "MMMM dd, yyyy hh:mm a". It also sends the
				// first entry's arrival code, the last entry's arrival code as the departure code,
				// the first city in upper case and the vehicle type id.
				String scheduled = NOTE.convertDateToString(
						NOTE.convertStringToDate(store.getReservation_BS()
								.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a"),
						"MMMM dd, yyyy hh:mm a");
				ArrayList<BS_Pudo> listPUDO = store.getReservation_BS()
						.getPUDO_List();
				String sArrivalCode = listPUDO.get(0).getArrAirportCode();
				String sDepartureCode = listPUDO.get(listPUDO.size() - 1)
								.getArrAirportCode();
				String city = listPUDO.get(0).getCity().toUpperCase();
				String Web_Booking_Type = store.getReservation_BS()
						.getVehicleType().getVehicle_type()
						+ "";

				temp = sUIUD + "[[ENCRYPT]]";
				temp += scheduled + "[[ENCRYPT]]";
				temp += Web_Booking_Type + "[[ENCRYPT]]";
				temp += sArrivalCode + "[[ENCRYPT]]";
				temp += sDepartureCode + "[[ENCRYPT]]";
				temp += city + "[[ENCRYPT]]";

				parameters.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(temp));
				method_name = "processCheckBlockDateOfficeHourEN";
			}
			sReturn = Connect.WebService(url, method_name, parameters);
			return param[0] + "\ufffd" + sReturn;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress bar is dismissed before the result is used, since follow-up calls show
			// their own.
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
				ProgressBar = null;
			}
			String[] temp = result.split("\ufffd");
			if (temp.length > 1 && !temp[1].equals("")) {
				MyApp store = (MyApp) getApplicationContext();
				// Each profile load stores the profile and starts the matching vehicle load.
				if (temp[0].equals("" + LOAD_PROFILE)) {
					Profile profile = Parse.Profile(temp[1]);
					store.setProfile(profile);
					new TaskProcess().execute(LOAD_VEHICLE);
				}
				if (temp[0].equals("" + LOAD_PROFILE_EN)) {
					Profile profile = Parse.Profile(temp[1]);
					store.setProfile(profile);
					new TaskProcess().execute(LOAD_VEHICLE_EN);
				} else if (temp[0].equals("" + LOAD_VEHICLE_EN)) {
					final ArrayList<BS_VehicleType> arrVehicleType = Parse
							.VehicleType(temp[1]);
					if (arrVehicleType.size() > 0) {
						// Vehicle images are downloaded only when the list's image timestamp is
						// newer than the stored one. After a successful download, the new
						// timestamp is written to Login row 1.
						if (isUpdateVehicle(arrVehicleType.get(0)
								.getVehicleTypeImagesLastUpdateTime())) {

							NOTE.OnTaskCompleted taskCompleted = new NOTE.OnTaskCompleted() {

								@Override
								public void UpdateDone(boolean isDone) {
									if (isDone && arrVehicleType.size() > 0) {
										ContentValues values = new ContentValues();
										values.put(
												"VehicleTypeImagesLastUpdateTime",
												arrVehicleType
														.get(0)
														.getVehicleTypeImagesLastUpdateTime());
										Database db = new Database(
												BS_0_Main.this);
										db.open();
										db.updateRecordsInDB("Login", values,
												"id=1", null);
										values.clear();
										db.close();
									}
								}
							};
							String url = store.getURL(BS_0_Main.this);
							HashMap<String, String> listUrl = new HashMap<String, String>();
							// Images are fetched from the service address with "service.svc"
							// replaced by "VehicleTypeImages/", then the image name.
							url = url.replace("service.svc",
									"VehicleTypeImages" + "/");
							for (int j = 0; j < arrVehicleType.size(); j++) {
								listUrl.put(arrVehicleType.get(j)
										.getVehicleTypeImage(),
										url
												+ arrVehicleType.get(j)
														.getVehicleTypeImage());
							}
							Connect.DownLoad_Image(BS_0_Main.this, listUrl,
									taskCompleted, "VehicleTypes");
						}
						// The vehicle list is stored even while the image download is still
						// running.
						MyApp store1 = (MyApp) getApplicationContext();
						store1.setBS_VehicleType(arrVehicleType);
					}
					new TaskProcess().execute(LOAD_NOTIFICATION);
				} else if (temp[0].equals("" + LOAD_VEHICLE)) {
					final ArrayList<BS_VehicleType> arrVehicleType = Parse
							.VehicleType(temp[1]);
					if (arrVehicleType.size() > 0) {
						if (isUpdateVehicle(arrVehicleType.get(0)
								.getVehicleTypeImagesLastUpdateTime())) {
							NOTE.OnTaskCompleted taskCompleted = new NOTE.OnTaskCompleted() {

								@Override
								public void UpdateDone(boolean isDone) {
									if (isDone && arrVehicleType.size() > 0) {
										ContentValues values = new ContentValues();
										values.put(
												"VehicleTypeImagesLastUpdateTime",
												arrVehicleType
														.get(0)
														.getVehicleTypeImagesLastUpdateTime());
										Database db = new Database(
												BS_0_Main.this);
										db.open();
										db.updateRecordsInDB("Login", values,
												"id=1", null);
										values.clear();
										db.close();
									}
								}
							};
							String url = store.getURL(BS_0_Main.this);
							HashMap<String, String> listUrl = new HashMap<String, String>();
							url = url.replace("service.svc",
									"VehicleTypeImages" + "/");
							for (int j = 0; j < arrVehicleType.size(); j++) {
								listUrl.put(arrVehicleType.get(j)
										.getVehicleTypeImage(),
										url
												+ arrVehicleType.get(j)
														.getVehicleTypeImage());
							}
							Connect.DownLoad_Image(BS_0_Main.this, listUrl,
									taskCompleted, "VehicleTypes");
						}
						MyApp store1 = (MyApp) getApplicationContext();
						store1.setBS_VehicleType(arrVehicleType);
					}
					new TaskProcess().execute(LOAD_NOTIFICATION);
				} else if (temp[0].equals("" + LOAD_NOTIFICATION)) {// NOTIFICATION

					notification = pull_parse
							.parserProfileLoadNotification(temp[1]);
					// Defaults are filled only for the flows that start a new reservation.
					// LoadData_One and LoadData then show the rows.
					if (BookType != 1 && BookType != 2 && BookType != 3
							&& BookType != 7) {
						setDefault();
					}
					LoadData_One();
					LoadData();
				} else if (temp[0].equals("" + LOAD_OFFICE_HOUR)) {// LOAD OFFICE HOUR
					ArrayList<OfficeHour> listOfficeHour = Parse
							.BlockDateOfficeHour(temp[1]);
					MyApp store1 = (MyApp) getApplicationContext();
					store1.setOfficeHour(listOfficeHour);
					// The rules are stored first because checkOfficeHour reads them from the
					// store.
					if (checkOfficeHour(listOfficeHour)) {
						checkPaymentQuestionSetup();
					}
				} else if (temp[0].equals("" + CHECK_BLOCK)) {// CHECK BLOCK OFFICE HOUR
					CheckBlockDateOfficeHour ck = Parse
							.CheckBlockDateOfficeHour(temp[1]);
					if (ck != null) {
						// "-1" continues with CheckAll, "0" shows a blocking message, and "1"
						// shows a warning whose OK runs CheckAll.
						if (ck.getBlockOrWarning().equals("-1")) {
							CheckAll();
						} else if (ck.getBlockOrWarning().equals("0")) {
							HELP.MsgBox_Simple(BS_0_Main.this, "",
									ck.getMessage(), "OK");
						} else if (ck.getBlockOrWarning().equals("1")) {
							MsgBox_Simple(BS_0_Main.this, "Warning",
									ck.getMessage(), "OK");
						}
					}
				} else if (temp[0].equals("" + GET_ZONE_RATES)) {
					// The parsed rate text is split on "$", and a second part is read as the
					// total. Example: "x$45.50" gives 45.50, while a text with no "$" or one that
					// fails to parse leaves the total at 0.
					String data = Parse.ZoneRates(temp[1]);
					String[] temp1 = data.split("\\$");
					double Total = 0;
					if (temp1.length == 2) {
						try {
							Total = Double.valueOf(temp1[1]);
						} catch (Exception e) {
						}
					}
					// The remaining bonus (amount minus used) must cover the total, or the user is
					// asked to pick another payment.
					if ((store.getLoginP().getBonusAmount() - store
							.getLoginP().getBonusUsedAmount()) < Total) {
						HELP.MsgBox_Simple(
								BS_0_Main.this,
								"",
								"Bonus Amount is not enough to book trip. Please select another payment method!",
								"OK");
					} else {
						goToNextScreen();
					}
				}

			} else {
				// An empty response still shows the rows with whatever data is held.
				LoadData_One();
				LoadData();
			}
		}

		/**
		 * Returns true when Login row 1 has no stored image timestamp. Otherwise it returns true
		 * only when the new timestamp parses and is later than the stored one. Both timestamps use
		 * "yyyy/MM/dd hh:mm a".
		 */
		private boolean isUpdateVehicle(String update) {
			Database db = new Database(BS_0_Main.this);
			db.open();
			Cursor cItem = db.selectRecordsFromDB(
					"select * from Login", null);
			cItem.moveToFirst();
			String updateOld = cItem.getString(
					cItem.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
			cItem.close();
			db.close();
			boolean isUpdate = true;
			if (updateOld != null && !updateOld.equals("")) {
				Date d1 = NOTE.convertStringToDate(updateOld,
						"yyyy/MM/dd hh:mm a");
				Date d2 = NOTE.convertStringToDate(update,
						"yyyy/MM/dd hh:mm a");
				if (d2 == null || !(d2.compareTo(d1) > 0)) {
					isUpdate = false;
				}
			}
			return isUpdate;
		}
	}

}
