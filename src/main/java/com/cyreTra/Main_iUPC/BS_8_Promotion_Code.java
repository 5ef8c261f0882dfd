/*
 * Applies a promotion code to the reservation kept on MyApp. Apply with a blank field clears the
 * stored code; otherwise it builds a request from the code and pickup date and runs TaskProcess.
 * When no vehicle types are cached, the task first loads them, and its onPostExecute starts a
 * second task for the promotion. A found promotion overwrites the reservation's promotion, PUDO
 * list, vehicle type and occasion and returns RESULT_OK; otherwise a message box is shown.
 */
package com.cyreTra.Main_iUPC;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.PUDOPromotion;
import com.cyreTra.Object.Promotion;
import com.cyreTra.Object.VehicleTypeList;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.HashMap;

public class BS_8_Promotion_Code extends A0_Activity_Setting implements OnClickListener {

	private TextView tvTitle;
	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;
	private Button btnApply;
	private EditText edtCode;
	/**
	 * Stays "" when the reservation has no pickup time, so sData then ends with "[!]".
	 */
	private String pudate = "";
	/**
	 * Set in onClick before any task starts, and read later by doInBackground.
	 */
	private String sData = "";
	
	/**
	 * Request codes. doInBackground echoes them as a prefix so onPostExecute can dispatch on them.
	 */
	private int LOAD_PROMOTION = 0;
	private int LOAD_VEHICLE = 1;
	private int LOAD_VEHICLE_EN = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bs_8_promotion_code);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		getComponent();
		
		Load_Data();
	}

	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Promotion Code");
		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
		
		btnApply = (Button) findViewById(R.id.btnApply);
		
		edtCode = (EditText) findViewById(R.id.edtCode);
		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnApply);
		// Next stays disabled because a successful Apply finishes the screen itself.
		btnNext_.setEnabled(false);
		
		btnBack_.setOnClickListener(this);
		btnNext_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);
		
		btnApply.setOnClickListener(this);
	}
	
	private void Load_Data() {
		MyApp myapp = (MyApp) getApplicationContext();
		// Prefills the field with a previously applied code.
		if (!myapp.getReservation_BS().getPromotion().getPromotionCode().equals("")) {
			edtCode.setText(myapp.getReservation_BS().getPromotion().getPromotionCode());
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back, whether the hardware key or the button, returns RESULT_OK rather than
		// RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack_) {
			onBackPressed();
		} else if (v == btnNext_) {
			// Next is disabled on this screen
		} else if (v == btnSummary_) {
			setResult(1);
			finish();
		} else if (v == btnCancel_Order_) {
			// Passes a fixed book type of 0 to the cancel dialog.
			NOTE.DialogCancelOrder(this, 0);	
		} else if (v == btnApply) {
			MyApp myApp = (MyApp) getApplicationContext();
				if (edtCode.getText().toString().trim().equals("")) {
					// A blank field removes the stored code and leaves with RESULT_OK.
					myApp.getReservation_BS().getPromotion().setPromotionCode("");
					onBackPressed();
				} else {
					if (!myApp.getReservation_BS().getPUDateTime().equals("")) {
						// Converts the stored "EEE MMMM dd, yyyy hh:mm a" text to the "MM-dd-yyyy"
						// form.
						pudate = NOTE
								.convertStringDateToStringDateNewFormat(myApp
										.getReservation_BS().getPUDateTime(),
										"EEE MMMM dd, yyyy hh:mm a",
										"MM-dd-yyyy");
					}

					// For example, code "ABC" gives "ABC[!]" followed by the converted date.
					sData = edtCode.getText().toString().trim() + "[!]" + pudate;
					// The vehicle list must be cached before the promotion request. When it is
					// missing, the vehicle request runs first, and its response chains to
					// LOAD_PROMOTION.
					if (myApp.getBS_VehicleType() == null
							|| myApp.getBS_VehicleType().size() == 0) {
						new TaskProcess().execute(LOAD_VEHICLE_EN);
					} else {
						new TaskProcess().execute(LOAD_PROMOTION);
					}
				}
		}
	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BS_8_Promotion_Code.this))
				cancel(true);
			ProgressBar = new MyProcessBar(BS_8_Promotion_Code.this,
					android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL",
					"Error ............................".toString());
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			MyApp myApp = (MyApp) getApplicationContext();
			String sUIUD = myApp.getsUIUD();
			String sUserID = myApp.getsUserID();
			String sUrl = myApp.getURL(BS_8_Promotion_Code.this);
			HashMap<String, String> nameValuePairs = new HashMap<String, String>();
			String oper = "";
			if (params[0] == LOAD_PROMOTION) {
				nameValuePairs.put("sRequestType", "PROMOTIONCODE");
				nameValuePairs.put("sUIUD", sUIUD);
				nameValuePairs.put("sUserID", sUserID);
				nameValuePairs.put("sTripID", "");
				nameValuePairs.put("sData", sData);
				nameValuePairs.put("sAppName", "cyreTra");
				oper = "processReservation";
			} else if (params[0] == LOAD_VEHICLE) {
				nameValuePairs.put("sUIUD", sUIUD);
				nameValuePairs.put("sUserID", sUserID);
				nameValuePairs.put("sRequestType", "VEHICLETYPE");
				oper = "getDataListFor";
			} else if (params[0] == LOAD_VEHICLE_EN) {
				String sParams = (sUIUD + "[[ENCRYPT]]");
				sParams += ("VEHICLETYPE" + "[[ENCRYPT]]");
				sParams += (sUserID + "[[ENCRYPT]]");
				nameValuePairs.put("TokenizedParams", "102_"
						+ NOTE.encryptEN(sParams + "[[ENCRYPT]]"));
				oper = "getDataListForEN";
			}

			return params[0] + "\ufffd"
					+ Connect.WebService(sUrl, oper, nameValuePairs);
		}

		@Override
		protected void onPostExecute(String result) {
			// The bar is cancelable, so the user may already have dismissed it.
			if (ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			// An empty response splits to the code alone and falls to the final else. That shows
			// the promotion message even after a vehicle request.
			String[] aParams = result.split("\ufffd");
			if (aParams.length > 1) {
				if (!aParams[1].equals("")) {
					if (aParams[0].equals(LOAD_PROMOTION + "")) {
						Promotion result_ = Parse.PromotionCode(aParams[1]);
						MyApp myApp = (MyApp) getApplicationContext();
						// A promotion counts as found only if it parsed and carries a non-empty
						// code.
						if (result_ != null && !result_.getPromotionCode().equals("")) {
							ArrayList<BS_Pudo> arr_PUDO_Ori = new ArrayList<BS_Pudo>();
							// The current list is kept so its first and last entries can replace
							// blank endpoints after setPUDO_List swaps in the new list.
							arr_PUDO_Ori = myApp.getReservation_BS().getPUDO_List();
							myApp.getReservation_BS().setPromotion(result_);
							
							ArrayList<BS_Pudo> arr_PUDO = new ArrayList<BS_Pudo>();
							for (int i = 0; i < result_.getPudoPromotion().size(); i++) {
								PUDOPromotion pudo_item = result_.getPudoPromotion().get(i);
								BS_Pudo pudo_ = new BS_Pudo();
								pudo_.setPudoSeq(pudo_item.getSequence()+"");
								// Maps the address type to a PUDO type: "P" becomes 0, "D" becomes
								// 2, and any other value becomes 1.
								pudo_.setPudoType(pudo_item.getAddressType().equals("P") ? 0 : (pudo_item.getAddressType().equals("D") ? 2 : 1));
								// Falls back to the street when the landmark is empty.
								pudo_.setLandMark(pudo_item.getLandmark().equals("") ? pudo_item.getStreet() : pudo_item.getLandmark());
								pudo_.setStreet(pudo_item.getStreet());
								pudo_.setCity(pudo_item.getCity());
								pudo_.setState(pudo_item.getState());
								pudo_.setZipCode(pudo_item.getZip());
								pudo_.setCountry(pudo_item.getCountry());
								pudo_.setPhone(pudo_item.getTelephone());
								pudo_.setPUDODescription(pudo_item.getStreet());
								// "P" and "S" stops store the airport as the arrival code, and "D"
								// stops store it as the departure code.
								if(pudo_item.getAddressType().equals("P") || pudo_item.getAddressType().equals("S")) {
									pudo_.setArrAirportCode(pudo_item.getAirportCD());
								} else if(pudo_item.getAddressType().equals("D")) {
									pudo_.setDepAirportCode(pudo_item.getAirportCD());
								}
								arr_PUDO.add(pudo_);
							}
							// A first stop with a blank landmark and street is replaced by the
							// original first entry.
							PUDOPromotion pudo_fisrt = result_.getPudoPromotion().get(0);
							if (pudo_fisrt.getLandmark().trim().equals("") && pudo_fisrt.getStreet().trim().equals("")) {
								arr_PUDO.remove(0);
								arr_PUDO.add(0, arr_PUDO_Ori.get(0));
							}
							PUDOPromotion pudo_end = result_.getPudoPromotion().get(result_.getPudoPromotion().size() - 1);
							// The same rule applies to the last stop. With a single blank stop,
							// both checks hit it, so the list ends as the original last entry
							// alone.
							if (pudo_end.getLandmark().trim().equals("") && pudo_end.getStreet().trim().equals("")) {
								arr_PUDO.remove(arr_PUDO.size() - 1);
								arr_PUDO.add(arr_PUDO_Ori.get(arr_PUDO_Ori.size() - 1));
							}
							myApp.getReservation_BS().setPUDO_List(arr_PUDO);
							
							// The first listed vehicle whose type matches the promotion's type
							// becomes the reservation's vehicle. With no match, the existing
							// vehicle is kept.
							for (int i = 0 ; i < result_.getVehicleTypeList().size(); i++) {
								VehicleTypeList vehicleTypeList = result_.getVehicleTypeList().get(i);
								if (vehicleTypeList.getVehicleType() == result_.getVehicleType()) {
									BS_VehicleType vehicle = new BS_VehicleType();
									vehicle.setVehicle_type(vehicleTypeList.getVehicleType());
									vehicle.setVehicle_type_desc(vehicleTypeList.getVehicle_type_desc());
									vehicle.setMaxOccupancy(vehicleTypeList.getMaxPassengers());
									myApp.getReservation_BS().setVehicleType(vehicle);
									break;
								}
							}
							
							myApp.getReservation_BS().setOccasion(result_.getOccasion());
							
							setResult(RESULT_OK);
							finish();
						} else {
							NOTE.creatMsgBox(BS_8_Promotion_Code.this, "", "Unable to find Promotion Code." ,"OK");
						}
					}
					// Plain if rather than else if, but the codes differ, so at most one branch
					// matches.
					if (aParams[0].equals(LOAD_VEHICLE + "")) {
						ArrayList<BS_VehicleType> arrVehicle = null;
						arrVehicle = Parse.VehicleType(aParams[1]);
						// An empty vehicle list ends the flow silently: the bar is already
						// dismissed and no message is shown.
						if (arrVehicle.size() > 0) {
							((MyApp) getApplicationContext()).setBS_VehicleType(arrVehicle);
							new TaskProcess().execute(LOAD_PROMOTION);
						}
					} else if (aParams[0].equals(LOAD_VEHICLE_EN + "")) {
						ArrayList<BS_VehicleType> arrVehicle = null;
						arrVehicle = Parse.VehicleType(aParams[1]);
						if (arrVehicle.size() > 0) {
							((MyApp) getApplicationContext()).setBS_VehicleType(arrVehicle);
							new TaskProcess().execute(LOAD_PROMOTION);
						}
					}
				}
			} else {
				NOTE.creatMsgBox(BS_8_Promotion_Code.this, "", "Unable to find Promotion Code." ,"OK");
			}
		}
	}
	
}
