/*
 * Shows a reservation summary and rate, then sends the order to a web service and shows the
 * confirmation. On open, one background request fetches the rate for the first and last stops and
 * the chosen vehicle. On submit, a new booking (BookType 0) runs three chained requests: book,
 * passenger list, stop list. Each request starts from the previous request's result handler, and
 * the trip ID from the first reply is reused by the next two. An edit of an existing trip
 * (BookType 7) instead sends one request per section flagged in the launching intent, one after
 * another. The reservation and selected trip are shared through MyApp, isBusy_1 blocks repeat taps
 * while a chain runs, and the text on btnNext tells which phase the screen is in.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_PaymentHistory;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Result_Step_1;
import com.cyreTra.Object.Result_Step_2;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Listens for both footer buttons and the confirmation checkbox itself. All background work goes
 * through the inner TaskProcess, which is started with one of the int step codes below.
 */
public class BN_7_Order_Confirmation extends A0_Activity_Setting implements OnClickListener, CompoundButton.OnCheckedChangeListener
{
	/**
	 * Step codes passed to TaskProcess. doInBackground prefixes its result with the code, and
	 * onPostExecute compares that prefix with these values to pick the next action. So each code
	 * must stay distinct, including the EDIT codes 11 to 16.
	 */
	private int LOAD_DATA = 0;
	private int STEP_1 = 1;
	private int STEP_2 = 2;
	private int STEP_3 = 3;
	private int EDIT_1 = 11;
	private int EDIT_2 = 12;
	private int EDIT_3 = 13;
	private int EDIT_4 = 14;
	private int EDIT_5 = 15;
	private int EDIT_6 = 16;

	private ScrollView scrollView1;
	private EditText edtTripID;
	private TextView tvTitle;
	private TextView tvInfo, tvRate;
	private LinearLayout linearRate;
	private Button btnNext, btnSummay, btnKoSuDung, btnCancel;
	private CheckBox cbConfirm;

	/**
	 * One flag per editable section, read from the intent in onCreate. submit_Edit clears each
	 * flag as it sends that section, so one edit request is made per true flag.
	 */
	private boolean Edit_1 = false;
	private boolean Edit_2 = false;
	private boolean Edit_3 = false;
	private boolean Edit_4 = false;
	private boolean Edit_5 = false;
	private boolean Edit_6 = false;

	/**
	 * True while a submit chain, a back or cancel prompt, or the final "done" handling is in
	 * progress. It is cleared on every failure path, on dialog cancel and when a chain finishes,
	 * so that btnNext and the back key can act again.
	 */
	private boolean isBusy_1;
	/**
	 * Empty for a new booking until the book step returns an ID. For an edit it is the selected
	 * trip's ID from the start. It is appended to the confirmation text and stored in MyApp on
	 * finish.
	 */
	private String sTripID = "";
	private int BookType;
	
	/**
	 * The label texts on btnNext. onClick and onBackPressed compare the button text with these
	 * fields to tell "before submit" from "after confirmation". That is why getComponent updates
	 * the field and the button together when it switches to upper case.
	 */
	private String submitOrder = "Submit Order";
	private String done = "Done";
    private String isSummary = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.bn_7_order_confirmation);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		Intent i = getIntent();
		// Only 0 and 7 lead to a submit action in onClick. Any other value leaves the trip ID
		// empty.
		BookType = i.getIntExtra("BookType", 0);
		if (BookType == 7)
		{
			sTripID = ((MyApp) getApplicationContext()).getTripSelected().getTripID();
		}
		else
		{
			sTripID = "";
		}
		Edit_1 = i.getBooleanExtra("Edit_1", false);
		Edit_2 = i.getBooleanExtra("Edit_2", false);
		Edit_3 = i.getBooleanExtra("Edit_3", false);
		Edit_4 = i.getBooleanExtra("Edit_4", false);
		Edit_5 = i.getBooleanExtra("Edit_5", false);
		Edit_6 = i.getBooleanExtra("Edit_6", false);
		

		// The views must exist before Load_Data, because the rate reply writes into tvRate and
		// tvInfo.
		getComponent();
		Load_Data();
	}

	private void Load_Data()
	{
		new TaskProcess().execute(LOAD_DATA);
	}

	private void getComponent()
	{
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText( "Order Confirmation");
		
		tvInfo = (TextView) findViewById(R.id.tvInfo);
		tvRate = (TextView) findViewById(R.id.tvRate);
		linearRate = (LinearLayout) findViewById(R.id.linearRate);

		// The four footer buttons are reused. btn_bottom_1 acts as Summary or Cancel and always
		// goes through back(), and btn_bottom_4 is the submit and done button.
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
		// One LayoutParams instance is shared by both visible buttons, so they size to their text
		// and fill the footer height.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		btnSummay.setLayoutParams(params);
		btnSummay.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		btnNext.setText("Submit Order");
		btnNext.setLayoutParams(params);
		btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		// Submit stays disabled until the confirmation checkbox is ticked; see onCheckedChanged.
		btnNext.setEnabled(false);
		
		cbConfirm = (CheckBox) findViewById(R.id.cbConfirm);
		cbConfirm.setOnCheckedChangeListener(this);
		
		btnNext.setOnClickListener(this);
		
		// When NOTE's VOD sequence is "0", the left button becomes a Cancel action and back()
		// shows the cancel prompt instead of simply returning.
		if (!NOTE.getVODSequence(this, 1).equals("0"))
		{
          //do nothing
		}
		else
		{
			if (NOTE.isPontarelli(this) || NOTE.isConcierge(this))
			{
				btnSummay.setText("CANCEL");
			}
			else
			{
				btnSummay.setText("Cancel");
			}
		}
		
		NOTE.setTextFont(this, Color.BLACK, btnSummay, btnKoSuDung, btnCancel, btnNext);
		if (NOTE.isGreene(this) || NOTE.isABC(this) ||  NOTE.isTristar(this) || NOTE.isBoston(this))
        {
			cbConfirm.setTextColor(Color.BLACK);
        }
		
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this))
		{
			// The upper-case variants must also be stored in submitOrder and done. Otherwise the
			// text comparisons in onClick and onBackPressed would match neither label.
			submitOrder = "SUBMIT ORDER";
			done = "DONE";
			btnNext.setText(submitOrder);
		}
		
	}

	private void back()
	{	
		// Same condition as in getComponent. With a sequence other than "0", the caller gets
		// RESULT_BACK_ONLY and can keep the entered data. Otherwise the user is asked before the
		// booking is abandoned.
		if (!NOTE.getVODSequence(this, 1).equals("0"))
		{
		   setResult(NOTE.RESULT_BACK_ONLY);
		   finish();
		}
		else
		{
			Cancel_Book();
		}

	}

	@Override
	public void onBackPressed()
	{	
		// Back is ignored while a request chain or a prompt is active. Here isBusy_1 is only
		// cleared again by the cancel listener in Cancel_Book or by finishing.
		if (!isBusy_1)
		{
			isBusy_1 = true;
			// Before submit, back behaves like the Summary or Cancel button. After confirmation it
			// does the same cleanup as the Done button, without the analytics event.
			if (btnNext.getText().toString().equals(submitOrder))
			{
				back();
			}
			else if (btnNext.getText().toString().equals(done))
			{
				MyApp mApp = (MyApp) getApplicationContext();
				mApp.setReservation_BN(null);
				mApp.setTripID_BookNow(sTripID);
				setResult(1); //RESULT_REFRESH 
				finish();
	                
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == btnSummay)
		{
			back();
		}
		else if (v == btnNext && !isBusy_1)
		{
			// The flag is set before validation so that a double tap cannot start two booking
			// chains. The invalid-card branch below resets it.
			isBusy_1 = true;
			if (btnNext.getText().toString().equals(submitOrder))
			{
				MyApp mApp = (MyApp) getApplicationContext(); 
				
				// Pay methods "4", "13", "7" and "5" skip the check. Any other method needs a card
				// number that Long.parseLong accepts. For example, "4111111111111111" passes,
				// while "4111-1111" or a blank value throws and shows the card error.
				String sCarNumber = mApp.getReservation_BN().getPaymentHistory().getCustomerAcct();
				boolean valid = false;
				
				// Card number must be numeric unless the pay method does not use one
				if (mApp.getReservation_BN().getPaymentHistory().getPayMethod().equals("4") ||
						mApp.getReservation_BN().getPaymentHistory().getPayMethod().equals("13") ||
						mApp.getReservation_BN().getPaymentHistory().getPayMethod().equals("7") ||
						mApp.getReservation_BN().getPaymentHistory().getPayMethod().equals("5"))
				{
					valid = true;
				}
				else
				{
					try
					{
						Long.parseLong(sCarNumber);
						valid = true;
					}
					catch (Exception e)
					{}
				}
					
				if (valid == true)
				{
					if (cbConfirm.isChecked())
					{
						// A new booking starts the book, passengers, stops chain at STEP_1. An
						// edit (BookType 7) runs the queued section updates through submit_Edit.
						if (BookType == 0)
				         {
				            new TaskProcess().execute(STEP_1);
				         }
				         else if (BookType == 7)
				         {
				            submit_Edit();
				         }
					}
				}
				else
				{
					isBusy_1 = false;
					NOTE.creatMsgBox(this, "Error", "Please check your Card number.", "OK");
				}
			}
			else if (btnNext.getText().toString().equals(done))
			{
				MyApp mApp = (MyApp) getApplicationContext();
                // When MyApp's Facebook option is on, the SDK is initialised and a completion
                // event is logged before the activity closes.
                if (mApp.getFacebook()) {
                    FacebookSdk.sdkInitialize(getBaseContext());
                    AppEventsLogger logger = AppEventsLogger.newLogger(getBaseContext(), getString(R.string.facebook_app_id));
                    logger.logEvent("fb_mobile_complete_registration");
                }

				// Clearing the in-progress reservation and storing the trip ID, together with
				// result code 1, lets the calling screen refresh and show the new trip.
				mApp.setReservation_BN(null);
				mApp.setTripID_BookNow(sTripID);
				setResult(1); //RESULT_REFRESH 
				finish();
			}

		}

	}


	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The submit button's enabled state simply follows the checkbox, so unticking it disables
		// submit again.
		if (buttonView == cbConfirm)
		{
			if (cbConfirm.isChecked())
			{
				btnNext.setEnabled(true);
			}
			else
			{
				btnNext.setEnabled(false);
			}
		}
	}

	/**
	 * Called once from onClick and then again from onPostExecute after each EDIT reply. It sends
	 * the first flagged section in the fixed order 1 to 6 and clears that flag first, so each
	 * section goes out exactly once. For example, with Edit_2 and Edit_5 set, the calls send
	 * EDIT_2, then EDIT_5, then reach the final branch. The reply content is not inspected here;
	 * an empty reply stops the chain in onPostExecute instead.
	 */
	private void submit_Edit()
	{
		if (Edit_1) // Date Time
		{
			Edit_1 = false;
			new TaskProcess().execute(EDIT_1);
		}
		else if (Edit_2) // PUDO list
		{
			Edit_2 = false;
			new TaskProcess().execute(EDIT_2);
		}
		else if (Edit_3) // PAX
		{
			Edit_3 = false;
			new TaskProcess().execute(EDIT_3);
		}
		else if (Edit_4) // Vehicle Type
		{
			Edit_4 = false;
			new TaskProcess().execute(EDIT_4);
		}
		else if (Edit_5) // Payment
		{
			Edit_5 = false;
			new TaskProcess().execute(EDIT_5);
		}
		else if (Edit_6) // Note
		{
			Edit_6 = false;
			new TaskProcess().execute(EDIT_6);
		}
		else
		{
			// No sections are left, so the screen switches to the confirmation view. Unlike the
			// new-booking path, the activity stays open until the user presses Done.
			isBusy_1 = false;
			edtTripID.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.INVISIBLE);
			
			cbConfirm.setVisibility(View.INVISIBLE);
			btnSummay.setVisibility(View.INVISIBLE);

			tvTitle.setText("Reservation Confirmed");
			edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);

			btnNext.setText(done);

		}

	}
	
	/**
	 * Asks before abandoning the booking. "NO" cancels the dialog, which triggers the cancel
	 * listener that releases isBusy_1. "YES" returns result 0 to the caller and finishes.
	 */
	private void Cancel_Book()
	{
		NOTE.MsgBox_Chuan(this, 17, "", 17, "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES",
				new OnEventDialogInterface()
				{

					@SuppressWarnings("deprecation")
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight)
					{
						dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface arg0)
							{
								isBusy_1 = false;
							}

						});

						OnClickListener onClick = new OnClickListener()
						{

							@Override
							public void onClick(View v)
							{
								if (v == btnLeft) // NO
								{
									dialog.cancel();
								}
								else if (v == btnRight) // YES
								{
									// The dialog is cancelled after finish so that the cancel
									// listener still resets isBusy_1 while the activity is
									// closing.
									setResult(0); //RESULT_CANCEL

									finish();
									dialog.cancel();
								}

							}
						};
						btnLeft.setOnClickListener(onClick);
						btnRight.setOnClickListener(onClick);

					}
				});
	}

	/**
	 * Runs one web request per execute call. The result string is the step code, the separator
	 * character U+FFFD, and the raw reply, so onPostExecute knows which request answered. Each
	 * instance is used once; chained steps create a new TaskProcess.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute()
		{ // Main Thread

			// Cancelling here means the framework reports through onCancelled instead of
			// onPostExecute. That dismisses the progress bar shown just below and frees isBusy_1.
			if (!NOTE.isNetworkAvailable(BN_7_Order_Confirmation.this))
			{
				this.cancel(true);
			}

			ProgressBar = new MyProcessBar(BN_7_Order_Confirmation.this, android.R.style.Theme_Translucent_NoTitleBar);
			// Since the bar is cancelable, the user can dismiss it while the request continues.
			// onPostExecute only dismisses it if it is still showing.
			ProgressBar.setCancelable(true);
			if (ProgressBar != null)
			{
				if (ProgressBar.isShowing() == false)
				{
					ProgressBar.show();
				}
			}

		}

		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();
			isBusy_1 = false;
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... arg0)
		{ // Back Thread
			MyApp mApp = (MyApp) getApplicationContext();

			// Session values are read from MyApp on the background thread for every step. sUIUD
			// and sUserID go into every request.
			String sUIUD = mApp.getsUIUD();
			String sUserID = mApp.getsUserID();
			mApp.getLoginP().getOccasion();
			String sUrl = mApp.getURL(BN_7_Order_Confirmation.this);
			String sCustomerID = mApp.getsCustomerID();

			HashMap<String, String> pair = new HashMap<String, String>();
			String sRequestType = "";

			if (arg0[0] == LOAD_DATA)
			{
				// The provider name comes from the first row of the local Provider table and is
				// sent as the last prefix field of the rate request.
				Database db = new Database(BN_7_Order_Confirmation.this);
				db.open();

				String sProviderName = "";
				String sSQL = "select * from Provider";
				Cursor cursor = db.selectRecordsFromDB(sSQL, null);
				cursor.moveToFirst();
				sProviderName = cursor.getString(cursor.getColumnIndex("Name"));
				cursor.close();
				db.close();

				// The rate request uses only the first stop as origin and the last stop as
				// destination; intermediate stops are ignored. A single-stop list uses the same
				// entry for both.
				BS_Pudo firstDestination = mApp.getReservation_BN().getPUDO_List().get(0);
				BS_Pudo lastDestination = mApp.getReservation_BN().getPUDO_List().get(mApp.getReservation_BN().getPUDO_List().size() - 1);
				String data = "";
				String zone = "";
				BS_VehicleType mVehicleType;
				// Looks up the zone profile of the vehicle type chosen in the reservation. If
				// several entries share that type, the last one wins; if none match, the zone
				// stays empty.
				for (int i = 0; i < mApp.getBS_VehicleType().size(); i++)
				{
					mVehicleType = mApp.getBS_VehicleType().get(i);
					if (mVehicleType.getVehicle_type() == mApp.getReservation_BN().getVehicleType().getVehicle_type())
					{
						zone = mApp.getBS_VehicleType().get(i).getZoneProfile();
					}
				}

				// The layout is origin fields, a "[$]" separator, destination fields, another
				// "[$]", then the vehicle group with fixed zero placeholders. Fields inside a
				// group are joined with "[!]".
				data += firstDestination.getCity() + "[!]" + firstDestination.getState() + "[!]" + firstDestination.getZipCode() + "[!]" + firstDestination.getArrAirportCode() + "[$]" + 
						lastDestination.getCity() + "[!]" + lastDestination.getState() + "[!]" + lastDestination.getZipCode() + "[!]" + lastDestination.getArrAirportCode() + "[$]" + 
						zone + "[!]" + mApp.getReservation_BN().getVehicleType().getVehicle_type_desc() + "[!]0[!]0[!]0.00"+ "[!]0[!]0.00[$]0[$]0";

				// sRequestType selects the service method passed to Connect.WebService. The map
				// entry with the same key is a separate parameter naming the operation.
				sRequestType = "processGetRates";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "GETMILEAGERANGERATES");

				// A header with the assigned distance to one decimal, the customer ID and the
				// provider name is put before "[**]". For example, a distance of 12.34 is sent as
				// "12.3".
				data = String.format("%.1f[$]%s[$]%s", mApp.getReservationNow().getAssDistance(), sCustomerID, sProviderName) + "[**]" + data;

				pair.put("sDataParam", data);

			}

			else if (arg0[0] == STEP_1)
			{ 
				// Step 1. BookNow

				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:BOOK");
				String sData = Build_Step_1();
				pair.put("sData", sData);
				// The book step sends an empty trip ID because the server assigns one. Steps 2 and
				// 3 then send the ID parsed from this step's reply.
				pair.put("sTripID", "");
				pair.put("sAppName", "cyreTra");
				
			}
			
			else if (arg0[0] == STEP_2)
			{ 
				// Step 2. PassengerList

				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:PASSENGERLIST");
				String sData = Build_Step_2();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");

			}
			else if (arg0[0] == STEP_3)
			{ 
				// Step 3. PUDOList

				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:PUDOLIST");
				String sData = Build_Step_3();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			 
			}
			else if (arg0[0] == EDIT_1)
			{ 
				// Date Time
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:DATETIME:CYRETRA");
				String sData = Build_Edit_1();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			else if (arg0[0] == EDIT_2)
			{ 
				// PUDO list
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:PUDOLIST:CYRETRA");
				// A stop-list edit reuses the same builder as booking step 3, and a passenger edit
				// reuses step 2's builder. Only the request type differs, with a CYRETRA suffix.
				String sData = Build_Step_3();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			else if (arg0[0] == EDIT_3)
			{ 
				// PAX
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:PASSENGERLIST:CYRETRA");
				String sData = Build_Step_2();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			else if (arg0[0] == EDIT_4)
			{ 
				// Vehicle Type
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:VEHICLEINFO:CYRETRA");
				String sData = Build_Edit_4();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			else if (arg0[0] == EDIT_5)
			{ 
				// Payment
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:PAYMENTINFO:CYRETRA");
				String sData = Build_Edit_5();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			else if (arg0[0] == EDIT_6)
			{ 
				// Note
				sRequestType = "processReservation";
				pair.put("sUIUD", sUIUD);
				pair.put("sUserID", sUserID);
				pair.put("sRequestType", "RESERVATION:RESNOTE:CYRETRA");
				String sData = Build_Edit_6();
				pair.put("sData", sData);
				pair.put("sTripID", sTripID);
				pair.put("sAppName", "cyreTra");
			}
			
			// Every branch returns here. The step code is kept in front of the reply, even for
			// LOAD_DATA, so onPostExecute can route the answer.
			return arg0[0] + "\uFFFD" + Connect.WebService(sUrl, sRequestType, pair);
		}

		@Override
		protected void onPostExecute(String result)
		{// Main

			if (ProgressBar.isShowing())
			{
				ProgressBar.dismiss();
			}
			
			// String.split drops trailing empty strings, so a reply that is empty after the
			// separator leaves one element and is caught by the first check. In both early-return
			// cases the chain just stops and isBusy_1 is freed without a message.
			final String[] data = result.split("\uFFFD");

			if (data == null || data.length <= 1)
			{
				isBusy_1 = false;
				return;
			}
			else if (data[1].equals(""))
			{
				isBusy_1 = false;
				return;
			}
			else if (data[0].equals(LOAD_DATA + ""))
			{
				List<String> list = Parse.OrderComfirmation(data[1]);
				
				String rates = "0.0";
				try
				{
					// The first parsed value is shown as US currency; for example, "125.5" becomes
					// "$125.50". If parsing fails, the text stays "0.0".
					rates = DecimalFormat.getCurrencyInstance(Locale.US).format(Double.valueOf(list.get(0)));
				}
				catch (Exception e)
				{}
				
				tvRate.setText(rates);
				tvInfo.setText(list.get(1));
				
			}

			else if (data[0].equals(STEP_1 + ""))
			{
				Result_Step_1 result_Step_1 = Parse.Result_Step_1(data[1]);
				// Result code "0" means the booking was accepted. The returned trip ID is stored
				// before STEP_2 starts, because the next two requests send it. If the ID is empty,
				// no further step starts.
				if (result_Step_1.getResultCode().equals("0"))
				{
					sTripID = result_Step_1.getTripID();
					if (!sTripID.equals(""))
					{
						new TaskProcess().execute(STEP_2);
					}
				}
				else
				{
					isBusy_1 = false;
					NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result_Step_1.getResultDesc(), "Ok");
				}
			}
			else if (data[0].equals(STEP_2 + ""))
			{
				Result_Step_2 result_Step_2 = Parse.Result_Step_2(data[1]);
				// A step only counts as successful if the ID is "0" and the description is empty.
				// Any text in the description is shown as the error message and ends the chain.
				if (result_Step_2.getResultID().equals("0") && result_Step_2.getResultDescription().equals(""))
				{
					new TaskProcess().execute(STEP_3);
				}
				else
				{
					isBusy_1 = false;
					NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result_Step_2.getResultDescription(), "Ok");
				}
			}
			else if (data[0].equals(STEP_3 + ""))
			{
				// Steps 2 and 3 replies share one format and parser.
				Result_Step_2 result_Step_3 = Parse.Result_Step_2(data[1]);
				if (result_Step_3.getResultID().equals("0") && result_Step_3.getResultDescription().equals(""))
				{
					isBusy_1 = false;
					// The confirmation view is set up, but finish() follows at once with result 1.
					// So for a new booking the caller receives the trip ID through MyApp and
					// refreshes right away.
					edtTripID.setVisibility(View.VISIBLE);
					scrollView1.setVisibility(View.INVISIBLE);
					btnSummay.setVisibility(View.INVISIBLE);
					cbConfirm.setVisibility(View.INVISIBLE);
					linearRate.setVisibility(View.INVISIBLE);
					tvTitle.setText("Reservation Confirmed");
					edtTripID.setText(edtTripID.getText().toString() + " " + sTripID);
					btnNext.setText(done);
					
					MyApp mApp = (MyApp) getApplicationContext();
					mApp.setReservation_BN(null);
					mApp.setTripID_BookNow(sTripID);
					setResult(1); //RESULT_REFRESH 
					finish();
					
				}
				else
				{
					isBusy_1 = false;
					NOTE.creatMsgBox(BN_7_Order_Confirmation.this, "NOTE", result_Step_3.getResultDescription(), "Ok");
				}
			}
			else if (data[0].equals(EDIT_1 + ""))
			{
				submit_Edit();
			}
			else if (data[0].equals(EDIT_2 + ""))
			{
				submit_Edit();

			}
			else if (data[0].equals(EDIT_3 + ""))
			{
				submit_Edit();
			}
			else if (data[0].equals(EDIT_4 + ""))
			{
				submit_Edit();
			}
			else if (data[0].equals(EDIT_5 + ""))
			{
				submit_Edit();
			}
			else if (data[0].equals(EDIT_6 + ""))
			{
				submit_Edit();
			}
		}

		/**
		 * Builds the book request as one "[!]"-separated record in the exact field order the
		 * service expects. Adding, removing or reordering any append shifts every later field.
		 */
		private String Build_Step_1()
		{
			String sData = "";

			MyApp mApp = (MyApp) getApplicationContext();
			boolean encryptData = mApp.getLoginP().isEncryptData();
			Reservation_BS mReservation_BS = mApp.getReservation_BN();

			sData = mApp.getsCustomerID() + "[!]";
			sData += (mReservation_BS.isVip() ? 1 : 0) + "[!]";
			// Reformats the displayed pickup time from a 12-hour clock with AM/PM to a 24-hour
			// clock; for example, "02:30 PM" becomes "14:30".
			sData += NOTE.convertDateToString( NOTE.convertStringToDate(mReservation_BS.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a"), "MM/dd/yyyy HH:mm") + "[!]";
			sData += mApp.getLoginP().getOccasion() + "[!]";
			sData += mReservation_BS.getVehicleType().getVehicle_type() + "[!]";
			sData += mReservation_BS.getVehicleType().getVehicle_type_desc() + "[!]";
			sData += mReservation_BS.getPassenger_List().get(0).getFullName() + "[!]"; // Firstname PAX
			sData += mReservation_BS.getPassenger_Count() + "[!]";
			sData += mReservation_BS.getNotes() + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]"; // BuildLink

			// New-card flag. Pay methods "5", "7" and "13" always send "0". Any other method sends
			// 1 or 0 from isPayment_isNew.
			sData += (mReservation_BS.getPaymentHistory().getPayMethod().equals("5") ? "0" : (mReservation_BS.getPaymentHistory().getPayMethod().equals("7") ? "0" : (mReservation_BS.getPaymentHistory().getPayMethod().equals("13") ? "0" : (mReservation_BS.isPayment_isNew() ? 1 : 0)))) + "[!]";
			
			sData += mReservation_BS.getPaymentHistory().getPayMethod() + "[!]";
			sData += mReservation_BS.getPaymentHistory().getAcctName() + "[!]";
			// Account field. Methods "5", "7" and "13" send nothing, method "4" sends the account
			// as entered, and any other method sends it through NOTE.encrypt with the login's
			// encryptData setting.
			sData += (mReservation_BS.getPaymentHistory().getPayMethod().equals("5") ? "" : (mReservation_BS.getPaymentHistory().getPayMethod().equals("7") ? "" : (mReservation_BS.getPaymentHistory().getPayMethod().equals("13") ? "" : (mReservation_BS.getPaymentHistory().getPayMethod()).equals("4") ? mReservation_BS.getPaymentHistory().getCustomerAcct() : NOTE.encrypt(mReservation_BS.getPaymentHistory().getCustomerAcct(), encryptData)))) + "[!]";
			
			// A blank CVV is sent as is. Otherwise it is passed through NOTE.encrypt the same way
			// as the account.
			sData += (mReservation_BS.getPaymentHistory().getCVV().trim().equals("") ? mReservation_BS.getPaymentHistory().getCVV() + "[!]" : NOTE.encrypt(mReservation_BS.getPaymentHistory().getCVV(), encryptData) + "[!]");
			sData += NOTE.convertDateToString( NOTE.convertStringToDate(mReservation_BS.getPaymentHistory().getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy" ) + "[!]";
			sData += mReservation_BS.getPaymentHistory().getSaveAs() + "[!]";
			sData += mReservation_BS.getPaymentHistory().getCard_Street() + "[!]";
			sData += mReservation_BS.getPaymentHistory().getCard_zip() + "[!]";
			sData += mReservation_BS.getPaymentHistory().getAccountGroup() + "[!]";

			sData += "" + "[!]";
			// The pickup side uses the first stop's arrival airport code, and the drop-off side
			// uses the last stop's departure airport code.
			sData += mReservation_BS.getPUDO_List().get(0).getArrAirportCode() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(0).getCity() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(0).getState() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(0).getZipCode() + "[!]";

			sData += mReservation_BS.getPUDO_List().get(mReservation_BS.getPUDO_List().size() - 1).getDepAirportCode() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(mReservation_BS.getPUDO_List().size() - 1).getCity() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(mReservation_BS.getPUDO_List().size() - 1).getState() + "[!]";
			sData += mReservation_BS.getPUDO_List().get(mReservation_BS.getPUDO_List().size() - 1).getZipCode() + "[!]";

			// Sends the run type when the duration is 0, and the duration otherwise. The casts to
			// Object stop the conditional from promoting both branches to one numeric type, so
			// each value prints in its own form.
			sData += (mReservation_BS.getDuration() == 0 ? (Object) mReservation_BS.getRunType() : (Object) mReservation_BS.getDuration()) + "[!]";
			sData += mApp.getReservationNow().getAssChauffID() + "[!]";
			sData += mApp.getReservation_BN().getVehicleType().getVehicleID() + "[!]";
			sData += mApp.getReservation_BN().getVehicleType().getVehicleDesc() + "[!]";

			// The status field is "1" when no vehicle type is chosen (type 0) or no chauffeur is
			// assigned, and "4" when both are present.
			if (mApp.getReservation_BN().getVehicleType().getVehicle_type() == 0 || mApp.getReservationNow().getAssChauffID().trim().equals(""))
			{
				sData += "1" + "[!]";
			}
			else
			{
				sData += "4" + "[!]";
			}

			// Unused fields
			sData += "" + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]";

			// Types 1, 2 and 3 send "R", "L" or "S". For any other BookType, including 0, the
			// branch appends "[!]" itself, so this position gets an extra empty field.
			sData += (BookType == 1 ? "R" : (BookType == 2) ? "L" : (BookType == 3) ? "S" : "[!]") + "[!]";

			sData += "" + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]";
			sData += "" + "[!]";

			sData += "";

			return sData;
		}

		/**
		 * Builds one record per passenger, joined by "[@]", followed by a "[$]count[!]0[$][!]"
		 * trailer. Sequence numbers here start at 0.
		 */
		private String Build_Step_2()
		{
			String sData = "";

			MyApp mApp = (MyApp) getApplicationContext();
			ArrayList<BS_Passenger> mList = mApp.getReservation_BN().getPassenger_List();
			int passengerCount = mApp.getReservation_BN().getPassenger_Count();

			for (int i = 0; i < mList.size(); i++)
			{
				if (!sData.equals(""))
				{
					sData += "[@]";
				}
				sData += mList.get(i).getFullName() + "[!]";
				// A blank customer ID is sent as "0", meaning the passenger is not linked to an
				// existing customer.
				sData += (mList.get(i).getCustomerID().trim().equals("") ? "0" : mList.get(i).getCustomerID()) + "[!]";
				sData += i + "[!]"; // SequenceNumber
				sData += 0 + "[!]"; // isRemove
				sData += 0 + "[!]"; // IsWaypointPoint
				sData += "[!]"; // StrWaypointNumber
				sData += mList.get(i).getWorkphone() + "[!]";
				sData += mList.get(i).getPhone() + "[!]";
				sData += "[!]"; // VoiceCallFlag
				sData += mList.get(i).getMobilePhone() + "[!]";
				sData += "[!]"; // TextFlag
				sData += mList.get(i).getEmail() + "[!]";
				sData += (mList.get(i).isConfirmationEmail() ? 2 : 0) + "[!]";
				sData += (mList.get(i).isReceiptEmail() ? 2 : 0) + "[!]";
				sData += "[!]";
				sData += "[!]";
				sData += "[!]";
				sData += mList.get(i).getCompany() + "[!]";
				sData += 0 + "[!]"; // MemberType

				// Email notifications: HourConfirmation,DriverInfo,OnTheWay/Arrived/CustomerInCar/Done
				String emailFlags = String.format("%d%d%d%d", (mList.get(i).isOnTheWayEmail() ? 1 : 0), (mList.get(i).isArrivedEmail() ? 1 : 0), (mList.get(i).isCustomerInCarEmail() ? 1 : 0), (mList.get(i).isDoneEmail() ? 1 : 0));
				// Each notification field is "hour,driver,xxxx", where the last four digits stand
				// for on the way, arrived, customer in car and done. For example, hour on, driver
				// off, and 1, 0, 1, 1 give "1,0,1011".
				sData += String.format("%d,%d,%s", (mList.get(i).isHourConfirmationEmail() ? 1 : 0), (mList.get(i).isDriverInfoEmail() ? 1 : 0), emailFlags) + "[!]";

				// SMS notifications, same layout
				String smsFlags = String.format("%d%d%d%d", (mList.get(i).isOnTheWaySMS() ? 1 : 0), (mList.get(i).isArrivedSMS() ? 1 : 0), (mList.get(i).isCustomerInCarSMS() ? 1 : 0), (mList.get(i).isDoneSMS() ? 1 : 0));
				sData += String.format("%d,%d,%s", (mList.get(i).isHourConfirmationSMS() ? 1 : 0), (mList.get(i).isDriverInfoSMS() ? 1 : 0), smsFlags);
			}

			sData += String.format("[$]%d[!]%d[$]%s[!]%s", passengerCount, 0, "", "");
			// Removes the text "null" that string concatenation produces for null fields. Any
			// value that really contains those four letters loses them too.
			return sData.replace("null", "");
		}

		/**
		 * Builds one record per stop in list order, joined by "[@]". Unlike passengers, the
		 * sequence starts at 1 and the last field, duration, has no trailing "[!]".
		 */
		private String Build_Step_3()
		{
			String sData = "";

			MyApp mApp = (MyApp) getApplicationContext();
			ArrayList<BS_Pudo> mList = mApp.getReservation_BN().getPUDO_List();
			String StrDepAirportCode = "";

			for (int i = 0; i < mList.size(); i++)
			{
				if (!sData.equals(""))
				{
					sData += "[@]";
				}

				StrDepAirportCode = "";
				// Stop type 0, 1 or 2 maps to "P", "S" or "D". Any other type leaves the code
				// empty, and the stop is then treated as a non-drop-off in the fields below.
				if (mList.get(i).getPudoType() == 0)
				{ // pick up
					StrDepAirportCode = "P";
				}
				else if (mList.get(i).getPudoType() == 1)
				{ // stop
					StrDepAirportCode = "S";
				}
				else if (mList.get(i).getPudoType() == 2)
				{ // drop off
					StrDepAirportCode = "D";
				}

				sData += StrDepAirportCode + "[!]";
				sData += (i + 1) + "[!]"; // Seq
				sData += mList.get(i).getStreet() + "[!]";
				sData += mList.get(i).getApt() + "[!]";
				sData += mList.get(i).getCity() + "[!]";
				sData += mList.get(i).getCityCode() + "[!]";
				sData += mList.get(i).getState() + "[!]";
				sData += mList.get(i).getZipCode() + "[!]";
				sData += mList.get(i).getMap() + "[!]";
				sData += mList.get(i).getLandMark() + "[!]";
				sData += mList.get(i).getIterationTime() + "[!]";
				sData += (mList.get(i).isAirportAddress() ? 1 : 0) + "[!]";
				sData += (mList.get(i).isAirportVerifyFlight() ? 1 : 0) + "[!]";
				sData += mList.get(i).getTerminal() + "[!]";
				sData += mList.get(i).getDirection() + "[!]";
				sData += mList.get(i).getPhone() + "[!]";
				sData += mList.get(i).getPhoneExt() + "[!]";
				// For a drop-off ("D") stop, the direction flag is "D", meet-and-greet is blank,
				// and the arrival and departure airport codes swap places compared with pickup and
				// intermediate stops.
				sData += (StrDepAirportCode.equals("D") ? "D" : "A") + "[!]";
				sData += (StrDepAirportCode.equals("D") ? "" : mList.get(i).getMeet_greet()) + "[!]";
				sData += (StrDepAirportCode.equals("D") ? mList.get(i).getArrAirportCode() : mList.get(i).getDepAirportCode()) + "[!]";
				sData += mList.get(i).getFlightNum() + "[!]";
				sData += (mList.get(i).isRoundTrip() ? 1 : 0) + "[!]";
				sData += mList.get(i).getAirlineCode() + "[!]";
				sData += "[!]"; // ReversQty
				sData += mList.get(i).getLuggageType() + "[!]";
				sData += (StrDepAirportCode.equals("D") ? mList.get(i).getDepAirportCode() : mList.get(i).getArrAirportCode()) + "[!]";
				sData += mList.get(i).getAirportNote() + "[!]";
				sData += NOTE.convertStringDateToStringDateNewFormat(mList.get(i).getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a") + "[!]";
				sData += mList.get(i).getCountry() + "[!]";
				sData += NOTE.convertStringDateToStringDateNewFormat(mList.get(i).getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a") + "[!]";
				// A compact 24-hour time of the stop: departure time for a drop-off, arrival time
				// otherwise. For example, "02:30 PM" becomes "1430".
				sData += NOTE.convertStringDateToStringDateNewFormat((StrDepAirportCode.equals("D") ? mList.get(i).getDepAirportDateTime() : mList.get(i).getArrAirportDateTime()),  "EEE MMMM dd, yyyy hh:mm a", "HHmm") + "[!]";
				sData += mList.get(i).getDuration();
			}

			return sData.replace("null", "");
		}

		/**
		 * Builds the date and time edit. It first removes the device calendar event titled with
		 * the trip's "Reservation # <id>: Remove" label through MyCalendar.
		 */
		private String Build_Edit_1()
		{
			String sData = "";
			MyApp mApp = (MyApp) getApplicationContext();

			// Check and Delete Calender Event						
			String Title = "Reservation # " + mApp.getTripSelected().getTripID() + ": Remove";
			MyCalendar mCalendar = new MyCalendar(BN_7_Order_Confirmation.this);
			mCalendar.deleteEventTrip(BN_7_Order_Confirmation.this, Title);
			
			Reservation_BS mReservation_BN = mApp.getReservation_BN();

			String puDateTime = "";
			Date date = NOTE.convertStringToDate(mReservation_BN.getPUDateTime(), "EEE MMMM dd, yyyy hh:mm a");
			puDateTime = NOTE.convertDateToString(date, "MM/dd/yyyy HH:mm");

			String dropoffDateTime = "";
			// The existing drop-off time is taken from the trip details and reformatted. For
			// hourly trips it is replaced below.
			dropoffDateTime = NOTE.convertStringDateToStringDateNewFormat(mApp.getTripSelected().getTrip_Detail().getDropoffDate(), "MMM dd yyyy hh:mm a", "MM/dd/yyyy HH:mm");
			String houlyInd = "0";
			if (mApp.getTripSelected().getTrip_Detail().getHourlyInd())
			{
				houlyInd = "1";
				// CalculatorDate

				int hour = mReservation_BN.getDuration().intValue();
				// The duration in hours is split into whole hours and minutes. For example, 2.5
				// gives 2 hours and 30 minutes, 9,000,000 ms, so a 14:00 pickup gives a 16:30
				// drop-off. The pickup string is formatted before the shared Date object is moved
				// forward, so it keeps the original time.
				int phut = (int) ((mReservation_BN.getDuration() - hour) * 60);

				long miliSeconds = phut * 60 * 1000 + hour * 60 * 60 * 1000;
				date.setTime(date.getTime() + miliSeconds); // Edit dropoffdate = PUDate + duration

				dropoffDateTime = NOTE.convertDateToString(date, "MM/dd/yyyy HH:mm");
			}

			sData = String.format("%s[!]%s[!]%s[!]%d[!]%d[!]%s[!]%s", mApp.getTripSelected().getTripID(), // TripID
					puDateTime, // PU
					dropoffDateTime, // DO
					0, // RateTypeNumber
					0, // TripType
					mReservation_BN.getOccasion(), // Occasion Code
					houlyInd // HourlyInd
					);
			return sData;
		}

		/**
		 * Builds the vehicle edit as nine "[!]"-separated fields. The new type and descriptions
		 * come from the reservation, the old type and the vehicle description come from the
		 * selected trip, and zero placeholders fill the rate, run, turn-by-turn and fee slots.
		 */
		private String Build_Edit_4()
		{
			String sData = "";
			MyApp mApp = (MyApp) getApplicationContext();

			BS_VehicleType mVehicleType = mApp.getReservation_BN().getVehicleType();

			sData = String.format("%s[!]%d[!]%d[!]%s[!]%s[!]%d[!]%s[!]%s[!]%d",
	 		 mVehicleType.getVehicle_type(), // newVehicleType
		 		 0, // newRateType
		 		 0, // newRunType
		 		 mApp.getTripSelected().getTrip_Detail().getVehicleType(), // oldRateType
		  		 mApp.getTripSelected().getVehicleDesc(), // newVehicleDesc
		 		 0, // newTurnByTurn
		 		 mVehicleType.getVehicle_type_desc(), // newVehicleTypeDesc
				 "", // newShowRide
		 		 0 // NewFeeAmount
		);
			
			return sData;
		}

		/**
		 * Each payment field is sent as "new[!]old", and the pairs are joined by "[@]". New values
		 * come from the reservation, old ones from the trip details. The last four pairs repeat
		 * the trip value on both sides, and the final pair has no trailing "[@]".
		 */
		private String Build_Edit_5()
		{
			String sData = "";
			MyApp mApp = (MyApp) getApplicationContext();
			boolean encryptData = mApp.getLoginP().isEncryptData();

			BS_PaymentHistory mPaymentHistory = mApp.getReservation_BN().getPaymentHistory();
			Trip_Detail mTrip_Detail = mApp.getTripSelected().getTrip_Detail();

			// PayMethod
			sData += mPaymentHistory.getPayMethod() + "[!]";
			sData += mTrip_Detail.getPaymethod() + "[@]";

			// CreditCardNumber
			sData += (mPaymentHistory.getPayMethod().equals("4") ? mPaymentHistory.getCustomerAcct():NOTE.encrypt(mPaymentHistory.getCustomerAcct(), encryptData)) + "[!]";
			sData += mTrip_Detail.getCreditCardNum() + "[@]";

			// CVV
			sData += NOTE.encrypt(mPaymentHistory.getCVV(), encryptData) + "[!]";
			sData += mTrip_Detail.getCardCVV() + "[@]";

			// AcctName
			sData += mPaymentHistory.getAcctName() + "[!]";
			sData += mTrip_Detail.getAccountName() + "[@]";

			// AcctExpDate
			sData += NOTE.convertDateToString( NOTE.convertStringToDate(mPaymentHistory.getCard_ExpDt(), "MM/yyyy"), "MM/dd/yyyy" ) + "[!]";
			sData += mTrip_Detail.getAccountExpDate() + "[@]";

			// PaymentProfileID
			sData += mPaymentHistory.getSaveAs() + "[!]";
			sData += "" + "[@]";

			// BillingAddress
			sData += mPaymentHistory.getCard_Street() + "[!]";
			sData += mTrip_Detail.getAccountAddress() + "[@]";

			// BillingZip
			sData += mPaymentHistory.getCard_zip() + "[!]";
			sData += mTrip_Detail.getAccountZip() + "[@]";

			// AcctGroup
			sData += mPaymentHistory.getAccountGroup() + "[!]";
			sData += mTrip_Detail.getAccountGroup() + "[@]";

			// AuthNumber
			sData += mTrip_Detail.getReservationNumber() + "[!]";
			sData += mTrip_Detail.getReservationNumber() + "[@]";

			// CustomerPO
			sData += mTrip_Detail.getCustomerPO() + "[!]";
			sData += mTrip_Detail.getCustomerPO() + "[@]";

			// DeptNumber
			sData += mTrip_Detail.getDeptNumber() + "[!]";
			sData += mTrip_Detail.getDeptNumber() + "[@]";

			// PromotionCode
			sData += mTrip_Detail.getPromotionCode() + "[!]";
			sData += mTrip_Detail.getPromotionCode();
			
			return sData;
		}

		private String Build_Edit_6()
		{
			String sData = "";
			MyApp mApp = (MyApp) getApplicationContext();

			// The note edit is "newNotes[!]oldNotes": the reservation's notes, then the selected
			// trip's existing note.
			sData = mApp.getReservation_BN().getNotes() + "[!]" + mApp.getTripSelected().getTrip_Detail().getTripNote();

			return sData;
		}

	}
}
