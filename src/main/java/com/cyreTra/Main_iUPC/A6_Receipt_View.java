/*
 * Shows the receipt for one trip and lets the user email or print it. onCreate reads the trip id
 * and binds the views, then starts an AsyncTask that fetches the receipt. When the response
 * arrives, it is parsed into a ReceiptTable and LoadData copies it into fixed text views and into
 * rows built at run time. If the app has no stored profile yet, a second task loads it, because
 * the email step reads the profile's address. Email and print both draw relativeMain into a
 * bitmap; email first saves that bitmap to storage under fileName, and isBusy blocks a second
 * email request while one is running.
 */
package com.cyreTra.Main_iUPC;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.print.PrintHelper;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.ReceiptPassenger;
import com.cyreTra.Object.ReceiptPuDo;
import com.cyreTra.Object.ReceiptResCharges;
import com.cyreTra.Object.ReceiptTable;
import com.cyreTra.Object.SendMail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Date;
import java.util.HashMap;

/**
 * Activity that fills its layout from one parsed ReceiptTable and handles the bottom buttons
 * itself as their OnClickListener.
 */
public class A6_Receipt_View extends A0_Activity_Setting implements OnClickListener {
	
	/**
	 * Bottom-bar buttons. Print is only wired up when the feature check in getComponent passes.
	 */
	private Button btnBack, btnPrint, btnEmail;
	/**
	 * Request codes for TaskProcess. The code sent to doInBackground is put at the front of the
	 * result string, so onPostExecute knows which response it is handling. The _EN variants send
	 * their parameters as one encrypted token instead of separate fields.
	 */
	private int LOAD_PROFILE = 0, LOAD_RECEIPT = 1, LOAD_PROFILE_EN = 2, LOAD_RECEIPT_EN = 3;
	/**
	 * Null until the receipt response is parsed. LoadData does nothing while it is null.
	 */
	private ReceiptTable receiptTable;
	/**
	 * Taken from the "TripID" intent extra. It is used as the receipt lookup key, in the mail
	 * subject and in fileName.
	 */
	private String TripID = "";
	/**
	 * Text size for the pickup, stop, dropoff and charge rows that LoadData builds in code; the
	 * layout's own views keep their own sizes.
	 */
	private int TextSize = 14;
	
	/**
	 * Each view is bound once in getComponent and written once in LoadData. The four tvLabel views
	 * only get their colors changed.
	 */
	private TextView tvTitle, tvMyCompanyName, tvMyCompanyAddress, tvMyCompanyCityStateZip, tvMyCompanyPhone, tvMyCompanyFax, tvMyCompanyTollFree, tvMyCompanyPUC, tvMyCompanyWebsite, tvMyCompanyEmail,
	tvTripID, tvCustomerPO, tvReservationNumber, tvDeptNumber,
	tvFirstLastName, tvCompanyName, tvStreet, tvCity, tvHomePhone, tvWorkPhone, tvMobilePhone, tvFax,
	tvGroupName, tvOccasion, tvNumOfPassengers, tvPassengerName,
	tvResNotes10,
	tvVehicleTypeDesc, tvVehicleDesc, tvPickupDate, tvDropoffDate,
	tvResNotes,
	tvCardName, tvCardNumber,
	tvAcctName, tvAcctAddr1, tvAcctCityStateZip,
	tvDepositList,
	tvHours, tvHourlyRate, tvFixedRate, tvBaseChargesAmount,
	tvGratuityLabel, tvGratuityPercent, tvGratuityAmount,
	tvTaxLabel, tvTaxPercent, tvTaxAmount,
	tvSpecialGratuity, tvTripTotal,
	tvDepositAmount, tvChargeDate, tvChargeAmount,
	tvTotalDueLable, tvBalanceDue, tvDateTimeGenerated, tvResTakenBy, tvResTakenTimeStamp,
	tvGeneratePassenger, tvLabel1, tvLabel2, tvLabel3, tvLabel4;
	/**
	 * Set when an email starts. It is cleared when the capture fails, when sending throws, or when
	 * any activity result returns, so a second tap cannot start a second send.
	 */
	private boolean isBusy = false;
	/**
	 * Containers for the rows added in LoadData. Rows are only appended, so calling LoadData again
	 * would add the rows a second time.
	 */
	private LinearLayout linearPuDo, linearResCharges;
	/**
	 * Root of the receipt layout. Its current width and height set the size of the bitmap used for
	 * print and email.
	 */
	private RelativeLayout relativeMain;
	/**
	 * Name of the saved screenshot: for trip id T it is "T_Receipt_View.jpg". If the extra is
	 * missing, Java string concatenation gives "null_Receipt_View.jpg".
	 */
	private String fileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a6_receipt_view);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		// Must run before the task starts, because doInBackground reads TripID for the request.
		getIntentData();
		getComponent();
		// Only the encrypted receipt request is sent from here. The profile request is chained
		// from onPostExecute once the receipt has arrived.
		new TaskProcess().execute(new Integer[] {LOAD_RECEIPT_EN});
		// Set after the task starts. That is fine because the name is only read when a button is
		// clicked.
		fileName = TripID + "_Receipt_View.jpg";
	}
	
	private void getIntentData() {
		TripID = getIntent().getStringExtra("TripID");
	}
	
	@SuppressLint("DefaultLocale")
	private void LoadData() {
		if (receiptTable != null) {
			tvMyCompanyName.setText(receiptTable.getMyCompanyName());
			tvMyCompanyAddress.setText(receiptTable.getMyCompanyAddress());
			tvMyCompanyCityStateZip.setText(receiptTable.getMyCompanyCityStateZip());
			tvMyCompanyPhone.setText(receiptTable.getMyCompanyPhone());
			tvMyCompanyFax.setText(receiptTable.getMyCompanyFax());
			tvMyCompanyTollFree.setText(receiptTable.getMyCompanyTollFree());
			tvMyCompanyPUC.setText(receiptTable.getMyCompanyPUC());
			tvMyCompanyWebsite.setText(receiptTable.getMyCompanyWebsite());
			tvMyCompanyEmail.setText(receiptTable.getMyCompanyEmail());
			
			// A leading space keeps each value apart from the label that sits before it in the
			// layout.
			tvTripID.setText(" " + receiptTable.getTripID());
			tvCustomerPO.setText(" " + receiptTable.getCustomerPO());
			tvReservationNumber.setText(" " + receiptTable.getReservationNumber());
			tvDeptNumber.setText(" " + receiptTable.getDeptnumber());
			
			String First_Last_Name = "";
			// A contact name other than blank or spaces wins. Otherwise first and last name are
			// joined with one space, so both empty gives " ".
			if (receiptTable.getReceiptCustomerInfo().getContactName().trim().equals("")) {
				First_Last_Name = receiptTable.getReceiptCustomerInfo().getFirst_name() + " " + receiptTable.getReceiptCustomerInfo().getLast_Name();
			} else {
				First_Last_Name = receiptTable.getReceiptCustomerInfo().getContactName();
			}
			tvFirstLastName.setText(First_Last_Name);
			tvCompanyName.setText(receiptTable.getReceiptCustomerInfo().getCompany());
			
			String tvStreetValue = receiptTable.getReceiptCustomerInfo().getStreet();
			// The apartment is added only when present. For example, street "S" and apt "4" give
			// "S Apt: 4".
			if (!receiptTable.getReceiptCustomerInfo().getApt().equals("")) {
				tvStreetValue += " Apt: " + receiptTable.getReceiptCustomerInfo().getApt();
			}
			tvStreet.setText(tvStreetValue);
			
			String tvCityValue = receiptTable.getReceiptCustomerInfo().getCity();
			// The comma is added only when state or zip exists. City "C", state "", zip "" gives
			// "C " with a trailing space; city "C", state "S", zip "Z" gives "C, S Z".
			if (!receiptTable.getReceiptCustomerInfo().getState().equals("") || !receiptTable.getReceiptCustomerInfo().getZip().equals("")) {
				tvCityValue += ", ";
			}
			tvCityValue += receiptTable.getReceiptCustomerInfo().getState() + " " + receiptTable.getReceiptCustomerInfo().getZip();
			tvCity.setText(tvCityValue);
			tvHomePhone.setText(receiptTable.getReceiptCustomerInfo().getPhone());
			String tvWorkPhoneValue = receiptTable.getReceiptCustomerInfo().getWork_Phone();
			// The extension is trimmed before the empty check. Phone "P" with extension "12" shows
			// "P x12".
			if (!receiptTable.getReceiptCustomerInfo().getWork_Phone_Ext().trim().equals("")) {
				tvWorkPhoneValue += " x" + receiptTable.getReceiptCustomerInfo().getWork_Phone_Ext();
			}
			tvWorkPhone.setText(tvWorkPhoneValue);
			tvMobilePhone.setText(receiptTable.getReceiptCustomerInfo().getMobilePhone());
			tvFax.setText(receiptTable.getReceiptCustomerInfo().getFax());
			
			tvGroupName.setText(receiptTable.getGroupName());
			tvOccasion.setText(receiptTable.getOccasion());
			

			tvNumOfPassengers.setText(receiptTable.getNumOfPassengers());
			String Names = "";
			// Joins the passengers one per line. The i++/i-- pair peeks ahead, so a newline goes
			// after every name except the last: three passengers give two line breaks.
			for (int i = 0; i < receiptTable.getReceiptPassengerList().size(); i++) {
				ReceiptPassenger item = receiptTable.getReceiptPassengerList().get(i);
				// Prefix and suffix are always added with spaces, so a passenger with neither
				// shows " name ".
				String name = item.getPrefixTitle() + " " + item.getName() + " " + item.getSuffixTitle();
				Names += name;
				i++;
				if (i < receiptTable.getReceiptPassengerList().size()) {
					Names += "\n";
				}
				i--;
			}
			tvPassengerName.setText(Names);
			
			tvResNotes10.setText(receiptTable.getResNotes10());
			
			tvVehicleTypeDesc.setText(receiptTable.getVehicleTypeDesc());
			tvVehicleDesc.setText(receiptTable.getVehicleDesc());
			tvPickupDate.setText(NOTE.convertDateToString(receiptTable.getPickupDate(), "EEEE MMM dd, yyyy hh:mm a"));
			tvDropoffDate.setText(NOTE.convertDateToString(receiptTable.getDropoffDate(), "EEEE MMM dd, yyyy hh:mm a"));
			
			// The list is read three times, first keeping type "P", then "S", then "D". Pickups
			// come first, then stops, then dropoffs, whatever order the list has. Types other than
			// these three are never shown.
			for (int i = 0; i < receiptTable.getReceiptPuDoList().size(); i++) {
				if (receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("P")) {
					LinearLayout linearPU = new LinearLayout(this);
					LayoutParams linearPUParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					linearPU.setLayoutParams(linearPUParams);
					
					TextView tvAddress1 = new TextView(this);
					LayoutParams tvAddress1Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress1.setLayoutParams(tvAddress1Params);
					// Each row is a horizontal LinearLayout: a bold caption view, then the address
					// view.
					tvAddress1.setText("Pickup ");
					tvAddress1.setTypeface(null, Typeface.BOLD);
					tvAddress1.setTextSize(TextSize);
					tvAddress1.setTextColor(getResources().getColor(R.color.black));
					linearPU.addView(tvAddress1);
					
					TextView tvAddress2 = new TextView(this);
					LayoutParams tvAddress2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress2.setLayoutParams(tvAddress2Params);
					
					String Address = "";
					// An empty airport name means a street address. Landmark "L", street "S", city
					// "C", state "ST", zip "Z" gives "L S, C, ST Z". If city is empty, the result
					// is "L S, ST Z".
					if (receiptTable.getReceiptPuDoList().get(i).getAirportName().equals("")) {
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						if (!receiptTable.getReceiptPuDoList().get(i).getCity().equals("")) {
							Address += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						}
						if (!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals("")) {
							Address += ", ";
						}
						Address += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					} else {
						// An airport stop shows landmark, airport code, then airline and flight
						// number joined with no space, followed by an arrow: "<--" for pickups and
						// stops, "-->" for dropoffs.
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getAirportCd() + " " + 
								receiptTable.getReceiptPuDoList().get(i).getAirline() + receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " <--";
					}
					tvAddress2.setText(Address);
					tvAddress2.setTextSize(TextSize);
					tvAddress2.setTextColor(getResources().getColor(R.color.black));
					linearPU.addView(tvAddress2);
					
					linearPuDo.addView(linearPU);
				}
			}
			for (int i = 0; i < receiptTable.getReceiptPuDoList().size(); i++) {
				// Same row layout and address rules as the pickup pass, with the caption "Stop ".
				if (receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("S")) {
					LinearLayout linearPU = new LinearLayout(this);
					LayoutParams linearPUParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					linearPU.setLayoutParams(linearPUParams);
					
					TextView tvAddress1 = new TextView(this);
					LayoutParams tvAddress1Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress1.setLayoutParams(tvAddress1Params);
					tvAddress1.setText("Stop ");
					tvAddress1.setTypeface(null, Typeface.BOLD);
					tvAddress1.setTextSize(TextSize);
					tvAddress1.setTextColor(getResources().getColor(R.color.black));
					linearPU.addView(tvAddress1);
					
					TextView tvAddress2 = new TextView(this);
					LayoutParams tvAddress2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress2.setLayoutParams(tvAddress2Params);
					
					String Address = "";
					if (receiptTable.getReceiptPuDoList().get(i).getAirportName().equals("")) {
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						if (!receiptTable.getReceiptPuDoList().get(i).getCity().equals("")) {
							Address += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						}
						if (!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals("")) {
							Address += ", ";
						}
						Address += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					} else {
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getAirportCd() + " " + 
								receiptTable.getReceiptPuDoList().get(i).getAirline() + receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " <--";
					}
					tvAddress2.setText(Address);
					tvAddress2.setTextSize(TextSize);
					tvAddress2.setTextColor(getResources().getColor(R.color.black));
					linearPU.addView(tvAddress2);
					
					linearPuDo.addView(linearPU);
				}
			}
			for (int i = 0; i < receiptTable.getReceiptPuDoList().size(); i++) {
				// Same layout again with the caption "Dropoff ". The only other difference is the
				// direction of the arrow on airport rows.
				if (receiptTable.getReceiptPuDoList().get(i).getAddrType().equals("D")) {
					LinearLayout linearDo = new LinearLayout(this);
					LayoutParams linearDoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					linearDo.setLayoutParams(linearDoParams);
					
					TextView tvAddress1 = new TextView(this);
					LayoutParams tvAddress1Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress1.setLayoutParams(tvAddress1Params);
					tvAddress1.setText("Dropoff ");
					tvAddress1.setTextSize(TextSize);
					tvAddress1.setTypeface(null, Typeface.BOLD);
					tvAddress1.setTextColor(getResources().getColor(R.color.black));
					linearDo.addView(tvAddress1);
					
					TextView tvAddress2 = new TextView(this);
					LayoutParams tvAddress2Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					tvAddress2.setLayoutParams(tvAddress2Params);
					
					String Address = "";
					if (receiptTable.getReceiptPuDoList().get(i).getAirportName().equals("")) {
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getStreet();
						if (!receiptTable.getReceiptPuDoList().get(i).getCity().equals("")) {
							Address += ", " + receiptTable.getReceiptPuDoList().get(i).getCity();
						}
						if (!receiptTable.getReceiptPuDoList().get(i).getState().equals("") || !receiptTable.getReceiptPuDoList().get(i).getZip().equals("")) {
							Address += ", ";
						}
						Address += receiptTable.getReceiptPuDoList().get(i).getState() + " " + receiptTable.getReceiptPuDoList().get(i).getZip();
					} else {
						Address = receiptTable.getReceiptPuDoList().get(i).getLandMark() + " " + receiptTable.getReceiptPuDoList().get(i).getAirportCd() + " " + 
								receiptTable.getReceiptPuDoList().get(i).getAirline() + receiptTable.getReceiptPuDoList().get(i).getFlight_Nbr() + " -->";
					}
					tvAddress2.setText(Address);
					tvAddress2.setTextSize(TextSize);
					tvAddress2.setTextColor(getResources().getColor(R.color.black));
					linearDo.addView(tvAddress2);
					
					linearPuDo.addView(linearDo);
				}
			}
			
			// Turns literal backslash-n and backslash-t sequences in the text into real newlines
			// and tabs.
			tvResNotes.setText(receiptTable.getResNotes().replace("\\n", "\n").replace("\\t", "\t"));

			String PaymethodName = "";
			// Turns the numeric pay method code into a label. Any code not listed here, such as
			// "8", leaves the card name empty.
			if (receiptTable.getPaymethod().equals("1")) {
				PaymethodName = "American Express";
			} else if (receiptTable.getPaymethod().equals("2")) {
				PaymethodName = "Master Card";
			} else if (receiptTable.getPaymethod().equals("3")) {
				PaymethodName = "Visa";
			} else if (receiptTable.getPaymethod().equals("4")) {
				PaymethodName = "Account";
			} else if (receiptTable.getPaymethod().equals("5")) {
				PaymethodName = "Cash";
			} else if (receiptTable.getPaymethod().equals("7")) {
				PaymethodName = "Check";
			} else if (receiptTable.getPaymethod().equals("13")) {
				PaymethodName = "Others";
			} else if (receiptTable.getPaymethod().equals("9")) {
				PaymethodName = "Bonus";
			} else if (receiptTable.getPaymethod().equals("6")) {
				PaymethodName = "Discover";
			}
			tvCardName.setText(PaymethodName);
			tvCardNumber.setText(receiptTable.getCustomerAcct());

			tvAcctName.setText(receiptTable.getAcctName());
			tvAcctAddr1.setText(receiptTable.getAcctAddr1());
			String AcctCityStateZipValue = "";
			AcctCityStateZipValue += receiptTable.getAcctCity();
			// The comma, state and zip are added only when state or zip exists. Otherwise only the
			// city is shown.
			if (!receiptTable.getAcctState().equals("") || !receiptTable.getAcctZip().equals("")) {
				AcctCityStateZipValue += ", " + receiptTable.getAcctState() + " " + receiptTable.getAcctZip();
			}
			tvAcctCityStateZip.setText(AcctCityStateZipValue);
			
			tvDepositList.setText(receiptTable.getDepositList());
			
			// "%.02f" rounds to two decimals, so 2.5 shows "2.50 hr(s)". It uses the default
			// locale, so the decimal mark may be a comma on some devices.
			tvHours.setText(String.format("%.02f", receiptTable.getHours()) + " hr(s)");
			tvHourlyRate.setText(String.format("%.02f", receiptTable.getHourlyRate()));
			tvFixedRate.setText("+  " + String.format("%.02f", receiptTable.getFixedRate()));
			tvBaseChargesAmount.setText(String.format("%.02f", receiptTable.getBaseChargesAmount()));
			
			tvGratuityLabel.setText(receiptTable.getGratuityLabel());
			String tvGratuityPercentValue = String.format("%.02f", receiptTable.getGratuityPercent()) + " " + receiptTable.getGratuityPercentLabel();
			// An empty gratuity label hides the label, percent and amount views. The percent
			// string built above is then never shown.
			if (receiptTable.getGratuityLabel().equals("")) {
				tvGratuityLabel.setVisibility(View.GONE);
				tvGratuityPercent.setVisibility(View.GONE);
				tvGratuityAmount.setVisibility(View.GONE);
			} else {
				tvGratuityPercent.setText(tvGratuityPercentValue);
				tvGratuityAmount.setText(String.format("%.02f", receiptTable.getGratuityAmount()));
			}
			
			tvTaxLabel.setText(receiptTable.getTaxLabel());
			tvTaxPercent.setText(String.format("%.02f", receiptTable.getTaxPercent()) + " %");
			tvTaxAmount.setText(String.format("%.02f", receiptTable.getTaxAmount()));

			// Adds one row per extra charge: the description, a spacer and the amount.
			for (int i = 0; i < receiptTable.getReceiptResChargesList().size(); i++) {
				LinearLayout linearCharges = new LinearLayout(this);
				LayoutParams linearPUParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linearCharges.setLayoutParams(linearPUParams);
				
				TextView tvDescription = new TextView(this);
				LayoutParams tvDescriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvDescription.setLayoutParams(tvDescriptionParams);
				tvDescription.setText(receiptTable.getReceiptResChargesList().get(i).getDescription());
				tvDescription.setTextSize(TextSize);
				tvDescription.setTextColor(getResources().getColor(R.color.black));
				linearCharges.addView(tvDescription);
				
				// Weighted spacer pushing the amount to the right edge
				TextView tvDecription = new TextView(this);
				// Weight 1 makes this empty view take up the leftover width, so the amount lands
				// at the right edge of each row.
				LayoutParams tvDecriptionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
				tvDecription.setLayoutParams(tvDecriptionParams);
				linearCharges.addView(tvDecription);
				
				TextView tvAmount = new TextView(this);
				LayoutParams tvAmountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tvAmount.setLayoutParams(tvAmountParams);
				tvAmount.setText(String.format("%.02f", receiptTable.getReceiptResChargesList().get(i).getTotalamount()));
				tvAmount.setTextSize(TextSize);
				tvAmount.setTextColor(getResources().getColor(R.color.black));
				linearCharges.addView(tvAmount);
				
				linearResCharges.addView(linearCharges);
			}
			
			tvSpecialGratuity.setText(String.format("%.02f", receiptTable.getSpecialGratuity()));
			tvTripTotal.setText(String.format("%.02f", receiptTable.getTripTotal()));
			tvDepositAmount.setText(String.format("%.02f", receiptTable.getDepositAmount()));
			tvChargeDate.setText(receiptTable.getChargeDate());
			tvChargeAmount.setText(String.format("%.02f", receiptTable.getChargeAmount()));
			tvTotalDueLable.setText(receiptTable.getTotalDueLable());
			tvBalanceDue.setText(String.format("%.02f", receiptTable.getBalanceDue()));
			// The generated time is the device's current time when LoadData runs, not a time from
			// the response.
			tvDateTimeGenerated.setText(NOTE.convertDateToString(new Date(), "MM/dd/yyyy hh:mm a"));
			tvResTakenBy.setText(receiptTable.getRes_Taken_By());
			tvResTakenTimeStamp.setText(NOTE.convertDateToString(receiptTable.getRes_Taken_TimeStamp(), "MM/dd/yyyy hh:mm a"));
			tvGeneratePassenger.setText("Generated By Acme Dispatch Suite");
		}
	}
	
	/**
	 * Binds every view, sets up the bottom buttons, and colors the section labels by brand. It
	 * must run before LoadData, or the fields are still null.
	 */
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Receipt");
		// The second bottom button is hidden with INVISIBLE, not GONE, so it keeps its space in
		// the bar.
		findViewById(R.id.btn_bottom_2).setVisibility(Button.INVISIBLE);
		
		btnBack = (Button) findViewById(R.id.btn_bottom_1);
		btnPrint = (Button) findViewById(R.id.btn_bottom_3);
		btnEmail = (Button) findViewById(R.id.btn_bottom_4);
		btnEmail.setBackgroundResource(R.drawable.btn_blue);
		btnEmail.setText("Email Me This Receipt");
		// The email button gets a fixed width of 160 dp, converted to pixels, and fills the bar's
		// height.
		LinearLayout.LayoutParams btnEmailParams = new LinearLayout.LayoutParams(NOTE.convertFromDipsToPixel(this, 160), LayoutParams.MATCH_PARENT);
		btnEmail.setLayoutParams(btnEmailParams);
		
 		btnEmail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		btnBack.setOnClickListener(this);
		btnEmail.setOnClickListener(this);
		
		// Print is shown only when the third character of the feature option string is "1" and the
		// device runs API 19 (KitKat) or later, which the support PrintHelper needs in order to
		// print. Otherwise the button stays invisible and has no listener.
		if (((MyApp)getApplicationContext()).getLoginP().getiLivery_FeaturesOption().substring(2, 3).equals("1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			btnPrint.setBackgroundResource(R.drawable.btn_blue);
			btnPrint.setText("Print");
			LinearLayout.LayoutParams btnPrintParams = new LinearLayout.LayoutParams(NOTE.convertFromDipsToPixel(this, 60), LayoutParams.MATCH_PARENT);
			btnPrint.setLayoutParams(btnPrintParams);
			btnPrint.setOnClickListener(this);
		} else {
			btnPrint.setVisibility(View.INVISIBLE);
		}
		
		linearPuDo = (LinearLayout) findViewById(R.id.linearPuDo);
		linearResCharges = (LinearLayout) findViewById(R.id.linearResCharges);
		relativeMain = (RelativeLayout) findViewById(R.id.relativeMain);
		tvMyCompanyName = (TextView) findViewById(R.id.tvMyCompanyName);
		tvMyCompanyAddress = (TextView) findViewById(R.id.tvMyCompanyAddress);
		tvMyCompanyCityStateZip = (TextView) findViewById(R.id.tvMyCompanyCityStateZip);
		tvMyCompanyPhone = (TextView) findViewById(R.id.tvMyCompanyPhone);
		tvMyCompanyFax = (TextView) findViewById(R.id.tvMyCompanyFax);
		tvMyCompanyTollFree = (TextView) findViewById(R.id.tvMyCompanyTollFree);
		tvMyCompanyPUC = (TextView) findViewById(R.id.tvMyCompanyPUC);
		tvMyCompanyWebsite = (TextView) findViewById(R.id.tvMyCompanyWebsite);
		tvMyCompanyEmail = (TextView) findViewById(R.id.tvMyCompanyEmail);
		
		tvTripID = (TextView) findViewById(R.id.tvTripID);
		tvCustomerPO = (TextView) findViewById(R.id.tvCustomerPO);
		tvReservationNumber = (TextView) findViewById(R.id.tvReservationNumber);
		tvDeptNumber = (TextView) findViewById(R.id.tvDeptNumber);
		
		tvFirstLastName = (TextView) findViewById(R.id.tvFirstLastName);
		tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
		tvStreet = (TextView) findViewById(R.id.tvStreet);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvHomePhone = (TextView) findViewById(R.id.tvHomePhone);
		tvWorkPhone = (TextView) findViewById(R.id.tvWorkPhone);
		tvMobilePhone = (TextView) findViewById(R.id.tvMobilePhone);
		tvFax = (TextView) findViewById(R.id.tvFax);

		tvGroupName = (TextView) findViewById(R.id.tvGroupName);
		tvOccasion = (TextView) findViewById(R.id.tvOccasion);
		tvNumOfPassengers = (TextView) findViewById(R.id.tvNumOfPassengers);
		tvPassengerName = (TextView) findViewById(R.id.tvPassengerName);
		
		tvResNotes10 = (TextView) findViewById(R.id.tvResNotes10);
		
		tvVehicleTypeDesc = (TextView) findViewById(R.id.tvVehicleTypeDesc);
		tvVehicleDesc = (TextView) findViewById(R.id.tvVehicleDesc);
		tvPickupDate = (TextView) findViewById(R.id.tvPickupDate);
		tvDropoffDate = (TextView) findViewById(R.id.tvDropoffDate);
		
		
		tvResNotes = (TextView) findViewById(R.id.tvResNotes);

		tvCardName = (TextView) findViewById(R.id.tvCardName);
		tvCardNumber = (TextView) findViewById(R.id.tvCardNumber);

		tvAcctName = (TextView) findViewById(R.id.tvAcctName);
		tvAcctAddr1 = (TextView) findViewById(R.id.tvAcctAddr1);
		tvAcctCityStateZip = (TextView) findViewById(R.id.tvAcctCityStateZip);
		
		tvDepositList = (TextView) findViewById(R.id.tvDepositList);
		
		tvHours = (TextView) findViewById(R.id.tvHours);
		tvHourlyRate = (TextView) findViewById(R.id.tvHourlyRate);
		tvFixedRate = (TextView) findViewById(R.id.tvFixedRate);
		tvBaseChargesAmount = (TextView) findViewById(R.id.tvBaseChargesAmount);
		
		tvGratuityLabel = (TextView) findViewById(R.id.tvGratuityLabel);
		tvGratuityPercent = (TextView) findViewById(R.id.tvGratuityPercent);
		tvGratuityAmount = (TextView) findViewById(R.id.tvGratuityAmount);
		
		tvTaxLabel = (TextView) findViewById(R.id.tvTaxLabel);
		tvTaxPercent = (TextView) findViewById(R.id.tvTaxPercent);
		tvTaxAmount = (TextView) findViewById(R.id.tvTaxAmount);

		tvSpecialGratuity = (TextView) findViewById(R.id.tvSpecialGratuity);
		tvTripTotal = (TextView) findViewById(R.id.tvTripTotal);
		tvDepositAmount = (TextView) findViewById(R.id.tvDepositAmount);
		tvChargeDate = (TextView) findViewById(R.id.tvChargeDate);
		tvChargeAmount = (TextView) findViewById(R.id.tvChargeAmount);
		tvTotalDueLable = (TextView) findViewById(R.id.tvTotalDueLable);
		tvBalanceDue = (TextView) findViewById(R.id.tvBalanceDue);
		tvDateTimeGenerated = (TextView) findViewById(R.id.tvDateTimeGenerated);
		tvResTakenBy = (TextView) findViewById(R.id.tvResTakenBy);
		tvResTakenTimeStamp = (TextView) findViewById(R.id.tvResTakenTimeStamp);
		tvGeneratePassenger = (TextView) findViewById(R.id.tvGeneratePassenger);
		
		tvLabel1 = (TextView) findViewById(R.id.tvLabel1);
		tvLabel2 = (TextView) findViewById(R.id.tvLabel2);
		tvLabel3 = (TextView) findViewById(R.id.tvLabel3);
		tvLabel4 = (TextView) findViewById(R.id.tvLabel4);

		
		// Only the first brand check that matches applies. Each branch sets the background of the
		// four labels, and one also makes their text black. With no match, the layout's colors
		// stay.
		if (NOTE.isPremier(this)) {
			NOTE.setBackgroundColorForListControl(Color.BLACK, tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		} else if (NOTE.isLimoLivery(this)) {
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.green), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}  else if (NOTE.isGreene(this)) {
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.green_dark), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if(NOTE.isPontarelli(this)){
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.gray_strong), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if (NOTE.isCelebrity(this)) {
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.lime), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if (NOTE.isLaCosta(this)) {
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.brown), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if (NOTE.isVipLimos(this)) {
			NOTE.setBackgroundColorForListControl(getResources().getColor(R.color.honey), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
			NOTE.setTextColorForListControl(Color.BLACK, tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}else if(NOTE.isGHLWorldwide(this))
		{
			NOTE.setBackgroundColorForListControl(Color.parseColor("#6c467e"), tvLabel1, tvLabel2, tvLabel3, tvLabel4);
		}
		// Sets font and black text on all three buttons, including the print button when it is
		// hidden.
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnEmail, btnPrint);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returning activity clears the email guard, so the user can send again after the mail
		// screen closes.
		isBusy = false;
	}
	
	@Override
	public void onClick(View view) {
		if (view == btnBack) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			if (!NOTE.isNetworkAvailable(this)) return;
			if (view == btnEmail) {
				// The guard is set before the capture so that a second tap is ignored. The guard
				// is released again if the capture fails.
				if (!isBusy) {
					isBusy = true;
					if (CaptureScreen()) startServiceSendMail();
					else {
						Toast.makeText(this, "Device is not SDCard", Toast.LENGTH_LONG).show();
						isBusy = false;
					}
				}
			} else if (view == btnPrint) {
				doPrint();
			}
		}
	}
	
	/**
	 * Prints the receipt as it is drawn on screen. Scale mode FIT shrinks the bitmap so the whole
	 * image fits on the page.
	 */
	private void doPrint() {
		PrintHelper printHelper = new PrintHelper(this);
		printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
		// The bitmap uses the root view's current size, so the view must already be laid out.
		// ARGB_8888 uses four bytes per pixel.
		Bitmap bitmap = Bitmap.createBitmap(relativeMain.getWidth(), relativeMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		relativeMain.draw(canvas);
		printHelper.printBitmap("Print", bitmap);
	}
	
	/**
	 * Draws the receipt into a bitmap and returns whether NOTE could save it under fileName. A
	 * false result makes onClick show the storage toast.
	 */
	private boolean CaptureScreen() {
		Bitmap bitmap = Bitmap.createBitmap(relativeMain.getWidth(), relativeMain.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		relativeMain.draw(c);
		return NOTE.Save_Picture_to_SDCard(this, fileName, bitmap);
	}

	
	/**PRIVATE CLASS**/
	
	private class TaskProcess extends AsyncTask<Integer, String, String> { 
		/**
		 * Progress dialog shown while one request runs. It is dismissed on success and on cancel.
		 */
		private MyProcessBar ProgressBar;
		
		/**
		 * Runs on the UI thread. With no network the task is cancelled right away, but the dialog
		 * is still created and shown, and onCancelled then dismisses it.
		 */
		@Override protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A6_Receipt_View.this)) cancel(true);
			ProgressBar = new MyProcessBar(A6_Receipt_View.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			MyApp MyApp = (MyApp)getApplicationContext();
			String UUID = MyApp.getsUIUD(), UserID = MyApp.getsUserID(), CustomerID = MyApp.getsCustomerID();
			String WEB_SERVICE = "";
		    String URL = MyApp.getURL(A6_Receipt_View.this);
		    HashMap<String, String> data = new HashMap<String, String>();
		    if (params[0] == LOAD_PROFILE) {
		    	data.put("sUIUD", UUID);
		    	data.put("sUserID", UserID);
		    	data.put("sCustomerID", CustomerID);
		    	WEB_SERVICE = "getCustomerProfileOnPhone";
		    } else if (params[0] == LOAD_PROFILE_EN) {
		    	String Value = "";
		    	Value += CustomerID + "[[ENCRYPT]]";
		    	Value += UUID + "[[ENCRYPT]]";
		    	Value += UserID + "[[ENCRYPT]]";
		    	data.put("TokenizedParams", "102_" + NOTE.encryptEN(Value));
		    	WEB_SERVICE = "getCustomerProfileOnPhoneEN";
		    } else if (params[0] == LOAD_RECEIPT) {
		    	data.put("sUIUD", UUID);
		    	data.put("sUserID", UserID);
		    	data.put("customerID", CustomerID);
		    	data.put("processType", "1");
		    	data.put("dateFrom", "");
		    	data.put("dateTo", "");
		    	data.put("passengerName", "");
		    	data.put("groupName", "");
		    	data.put("tripID", TripID);
		    	WEB_SERVICE = "processGetReceipt";
		    } else if (params[0] == LOAD_RECEIPT_EN) {
		    	// The order must match the plain receipt request: id values, process type "1",
		    	// four empty filters, then the trip id. The profile token uses a different order,
		    	// customer id first.
		    	String Value = "";
		    	Value += UUID + "[[ENCRYPT]]";
		    	Value += UserID + "[[ENCRYPT]]";
		    	Value += CustomerID + "[[ENCRYPT]]";
		    	Value += "1" + "[[ENCRYPT]]";
		    	Value += "" + "[[ENCRYPT]]";
		    	Value += "" + "[[ENCRYPT]]";
		    	Value += "" + "[[ENCRYPT]]";
		    	Value += "" + "[[ENCRYPT]]";
		    	Value += TripID + "[[ENCRYPT]]";
		    	data.put("TokenizedParams", "102_" + NOTE.encryptEN(Value));
		    	WEB_SERVICE = "processGetReceiptEN";
		    }
			String result = params[0] + "\ufffd" + Connect.WebService(URL, WEB_SERVICE, data);
			return result;
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
		}
		
		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				// split drops trailing empty strings, so an empty response gives one element and
				// is skipped. Only r[1] is used, so any text after a second separator would be
				// dropped.
				String[] r = result.split("\ufffd");
				if (r.length > 1) {
					if (!r[1].equals("")) {
						if (r[0].equals("" + LOAD_PROFILE)) {
							MyApp MyApp = (MyApp)getApplicationContext();
							MyApp.setProfile(Parse.Profile(r[1]));
						} else if (r[0].equals("" + LOAD_PROFILE_EN)) {
							MyApp MyApp = (MyApp)getApplicationContext();
							MyApp.setProfile(Parse.Profile(r[1]));
						} else if (r[0].equals("" + LOAD_RECEIPT)) {
							// Parsing and filling happen together. An exception from either one is
							// caught below and only logged, which leaves the screen without data.
							receiptTable = pull_parse.parseReceiptTable(r[1]);
							LoadData();
							if (((MyApp)getApplicationContext()).getProfile() == null) new TaskProcess().execute(new Integer[] {LOAD_PROFILE});
						}else if (r[0].equals("" + LOAD_RECEIPT_EN)) {
							receiptTable = pull_parse.parseReceiptTable(r[1]);
							LoadData();
							// Chains the encrypted profile request only when none is cached. The
							// profile provides the email address used by startServiceSendMail.
							if (((MyApp)getApplicationContext()).getProfile() == null) new TaskProcess().execute(new Integer[] {LOAD_PROFILE_EN});
						}
					}
				}
			} catch(Exception e) {
				MyLog.e("error :", e.toString());
			}
		}
	}
	
	
	/**SEND MAIL BY GMAIL**/
	
	private void startServiceSendMail() {
		try {
			MyApp MyApp = (MyApp)getApplicationContext();
			SendMail Sendmail = new SendMail(this);
			Sendmail.setContext(this);
			
			Spanned Content = Html.fromHtml("");
			String Subject = "Receipt For Reservation # " + TripID;
			Sendmail.setContent(Content);
			Sendmail.setSubject(Subject);
			Sendmail.setListSend(MyApp.getProfile().getEmail());
			// Needs the file that CaptureScreen just saved under fileName. onClick calls this only
			// after the capture succeeds.
			Sendmail.sendMailAttachFileWithGmail(fileName);
		} catch (Exception ex) {
			MyLog.i("Error send mail in Receipt", ex.toString());
			isBusy = false;
		}
	}
}
