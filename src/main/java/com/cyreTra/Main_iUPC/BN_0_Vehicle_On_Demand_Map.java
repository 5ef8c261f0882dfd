/*
 * Shows an on-demand pickup on a map with three markers, for the device's current location, the
 * pickup point and the assigned chauffeur, and lets the user accept the assignment or cancel it.
 * Pickup coordinates come from intent extras, while the chauffeur, the request id and the pickup
 * address come from the shared MyApp store. Continue runs TaskProcess, which posts a stage code to
 * the "processReservationNow" web service; stage 1 obtains a new request id and chains stage 2,
 * which polls until a chauffeur is assigned. Each exit path returns ReqCurrID to the caller
 * through setResult. The isBusy and isMessBoxBusy flags block repeated taps until a dialog closes
 * or a task finishes.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.CustomItemizedOverlay;
import com.cyreTra.Util.CustomOverlayItem;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;
import com.cyreTra.Util.VODconnect;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the three bottom buttons, and inner classes share its fields.
 */
public class BN_0_Vehicle_On_Demand_Map extends MapActivity implements android.view.View.OnClickListener {
	//Button 
	private Button btnBack, btnCallChauffeur, btnContinue;
	// TextView control
	private TextView tvLabelChauffeurName, tvLabelETA, tvLabelLocation, tvValueChauffeurName, tvValueETA, tvValueLocation;
	//Object control
	private MapView mapView;
	private ImageView imgChauffeur;
	//Variable	
	private String AssChauffAddr, AssChauffID, AssChauffName;
	/**
	 * Chauffeur coordinates are in degrees and are turned into microdegrees in LoadMap; AssDurTime
	 * is shown as whole minutes and AssDistance as miles.
	 */
	private double AssChauffLat, AssChauffLong, AssDurTime, AssDistance;
	/**
	 * Read from intent extras, and each one falls back to 0 when the extra is missing.
	 */
	private double PickupLatitude, PickupLongitude;
	/**
	 * Current request id, which goes into every result intent and is replaced when a stage 1
	 * response returns a new id.
	 */
	private String ReqCurrID;
	/**
	 * Stage codes passed to TaskProcess; each one is echoed as the response prefix so
	 * onPostExecute can route the reply.
	 */
	private int MAP_CONTINUE = 0;
	private int MAP_CONTINUE_RELOAD_1 = 1;
	private int MAP_CONTINUE_RELOAD_2 = 2;
	private MyApp store;
	private DrawableBackgroundDownloader ManageDrawable;
	//Dialog Progress Bar
	private MyProcessBar ProgressBar;
	//Variable
	private int waitTimeBookNow = 5;
	/**
	 * Lets a dialog button act once, so a double tap cannot finish the activity or start a task
	 * twice.
	 */
	private boolean isMessBoxBusy = false;
	private String errMsg = "";
	/**
	 * Set when stage 2 answers "1" or cannot be parsed, so that YES in DialogProblem retries stage
	 * 2 on the same id instead of starting over.
	 */
	private boolean isLoadStep2 = false;	
	/**
	 * Set by a handled click, and cleared by dialog cancel, by task completion or cancellation,
	 * and by onActivityResult.
	 */
	private boolean isBusy = false;		
	/**
	 * Start of the ordering window; once more than 300000 ms (5 minutes) have passed, the request
	 * is restarted at stage 1.
	 */
	private Date timeOrder = new Date();
	/**
	 * sAddress is sent as ReqCustAddr, while textShow is displayed and also used as the pickup
	 * marker title.
	 */
	private String sAddress = "", textShow = "";
	
	/** Called when the activity is first created. */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(com.cyreTra.Main_iUPC.R.layout.bn_0_vehicle_on_demand_map);				
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
		getWindow().getAttributes().windowAnimations = com.cyreTra.Main_iUPC.R.style.RightToCenter;
		store = (MyApp) this.getApplicationContext();	
		waitTimeBookNow = store.getWaitTimeBookNow(this);
		ManageDrawable = new DrawableBackgroundDownloader(this);
		// Pickup coordinates must be read before LoadData, because LoadMap draws the pickup marker
		// from them.
		getIntentData();
		// Views must be bound before LoadData writes text into them.
		getComponent();
		LoadData();	
	}	
	
	@Override protected void onDestroy() {
		super.onDestroy();
		isMessBoxBusy = false;
		isBusy = false;
		// Resets the downloader that loads the chauffeur photo once the screen is gone.
		ManageDrawable.Reset();
	} 
	
	@Override public void onBackPressed() {
		// NO only closes the dialog; YES returns RESULT_CANCELED carrying ReqCurrID.
		NOTE.MsgBox_Chuan(this, 17, "", 17, "Do you want to cancel 'Pick Me Up Now'?", "NO", "YES", new OnEventDialogInterface() {
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
				// Clearing both flags on cancel makes the buttons respond again after the dialog
				// closes.
				dialog.setOnCancelListener(new OnCancelListener() { public void onCancel(DialogInterface di) { isBusy = false; isMessBoxBusy = false; }  });
				OnClickListener o = new OnClickListener() { public void onClick(View v) {
					if (v == btnLeft) {
						dialog.cancel();								
					} else if (v == btnRight) {					
						if (!isMessBoxBusy) { 
							isMessBoxBusy = true;
							
							isBusy = false;
							
							Intent _result = new Intent();
							_result.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, _result);
							finish();
						}
						dialog.cancel();						
					} 
				} };
				btnLeft.setOnClickListener(o);
				btnRight.setOnClickListener(o);
			}});		
	}	
	
	@Override protected boolean isRouteDisplayed() { return false; }		
	
	/**
	 * Returning from any launched activity releases the tap guards.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		isMessBoxBusy = false;
	}	
	
	private void getIntentData() {
		Intent intent = getIntent();
		PickupLatitude = intent.getDoubleExtra("PickupLatitude", 0);
		PickupLongitude = intent.getDoubleExtra("PickupLongitude", 0);		
	}
	
	private void getComponent() {
		//Map		
		mapView = (MapView) findViewById(com.cyreTra.Main_iUPC.R.id.Map);		
		// Built-in zoom controls are hidden, and the zoom level is set by LoadMap instead.
		mapView.setBuiltInZoomControls(false);
		mapView.displayZoomControls(false);
		imgChauffeur = (ImageView) findViewById(R.id.imgChauffeur);
		//TextView	
		tvLabelChauffeurName = (TextView) findViewById(R.id.tvLabelChauffeurName);
		tvLabelETA = (TextView) findViewById(R.id.tvLabelETA);
		tvLabelLocation = (TextView) findViewById(R.id.tvLabelLocation);				
		tvValueChauffeurName = (TextView) findViewById(R.id.tvValueChauffeurName);
		tvValueETA = (TextView) findViewById(R.id.tvValueETA);
		tvValueLocation = (TextView) findViewById(R.id.tvValueLocation);
		//Button
		btnBack = (Button) findViewById(com.cyreTra.Main_iUPC.R.id.btn_bottom_1);
		btnCallChauffeur = (Button) findViewById(com.cyreTra.Main_iUPC.R.id.btn_bottom_2);
		btnContinue = (Button) findViewById(com.cyreTra.Main_iUPC.R.id.btn_bottom_3);
		// One LayoutParams object is shared by Back and Continue: wrap the width, fill the height.
		LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		btnBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnBack.setLayoutParams(params);
		btnBack.setText("Cancel");
		btnContinue.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		btnContinue.setLayoutParams(params);
		btnContinue.setText("Continue");		
		tvLabelChauffeurName.setText("Chauffeur:");
		tvLabelETA.setText("ETA:");
		tvLabelLocation.setText("Pickup At:");
		//Event				
		btnBack.setOnClickListener(this);
		btnCallChauffeur.setOnClickListener(this);
		btnContinue.setOnClickListener(this);					
		//Font		
		NOTE.setTextFont(this, Color.BLACK, btnBack, btnCallChauffeur, btnContinue);
		// For these two variants the button labels are switched to upper case.
		if (NOTE.isPontarelli(this) || NOTE.isConcierge(this)) NOTE.setTextUpperCaseForListControl(btnBack, btnCallChauffeur, btnContinue);
	}		
	
	private void LoadData() {
		// Reads the current assignment from the store; this runs again after a successful stage 2
		// reply or after Accept, so the screen shows the new chauffeur.
		AssChauffAddr = store.getReservationNow().getAssChauffAddr();
		AssChauffID = store.getReservationNow().getAssChauffID();
		AssChauffName = store.getReservationNow().getAssChauffName();
		AssChauffLat = store.getReservationNow().getAssChauffLat();				
		AssChauffLong = store.getReservationNow().getAssChauffLong();
		AssDurTime = store.getReservationNow().getAssDurTime();		
		AssDistance = store.getReservationNow().getAssDistance();
		
		ReqCurrID = store.getReservationNow().getReqCurrID();
		// The first PUDO entry is taken as the pickup, so the list must not be empty.
		BS_Pudo obj_pudo = (BS_Pudo)store.getReservation_BN().getPUDO_List().get(0);
		
		// A non-airport pickup shows "street, city, state zip" when a street is set and the
		// landmark otherwise; an airport pickup uses the arrival airport name for both fields.
		if (!obj_pudo.isAirportAddress()) {
			sAddress = obj_pudo.getLandMark();						
			if (obj_pudo.getStreet().equals("")) textShow = obj_pudo.getLandMark();  
			else  textShow = obj_pudo.getStreet() + ", " + 
					  obj_pudo.getCity() + ", " + 
					  obj_pudo.getState() + " " +
					  obj_pudo.getZipCode();
		}
		else {
			sAddress = obj_pudo.getArrAirportName();			
			textShow = obj_pudo.getArrAirportName();
		}
		
		tvValueChauffeurName.setText(AssChauffName);
		// An empty chauffeur id hides the photo; otherwise the image named id + ".jpg" is loaded
		// into imgChauffeur.
		if (!AssChauffID.equals("")) {
			ManageDrawable.loadDrawable(AssChauffID + ".jpg", imgChauffeur, null, 2);
			imgChauffeur.setVisibility(View.VISIBLE);		
			imgChauffeur.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
				if (!isBusy) {
					isBusy = true;
					OnCancelListener o = new OnCancelListener() { public void onCancel(DialogInterface dialog) { isBusy = false; }  };
					try {
						// The enlarged photo opens only when the drawable is a BitmapDrawable with
						// a bitmap; a failed cast is caught and releases isBusy.
						if (((BitmapDrawable)imgChauffeur.getDrawable()).getBitmap() != null) {
							NOTE.MsgBoxImage1(BN_0_Vehicle_On_Demand_Map.this, imgChauffeur.getDrawable(), o);
						}
						else {
							isBusy = false;
						}
					}
					catch (Exception e) {
						isBusy = false;
					}
				}
			}});
		}
		else {
			imgChauffeur.setVisibility(View.GONE);
		}
		
		// Removes the literal text "null" that concatenating unset address fields can produce.
		tvValueLocation.setText(textShow.replace("null", ""));
		// The cast truncates the duration, so 12.7 minutes and 3.5 miles display as "12 minutes
		// (3.5 miles)".
		String s_value = (int)AssDurTime + " minutes (" + AssDistance + " miles)";
		tvValueETA.setText(s_value);
		LoadMap();
	}
	
	public void onClick(View v) {
		// With no network the click is ignored before isBusy is set, so the next tap still works.
		if (!NOTE.isNetworkAvailable(this)) return;
		if (!isBusy) {
			isBusy = true;
			if (v == btnBack) {							
				onBackPressed();
			}
			else if (v == btnContinue) {
				Date currentDate = new Date();
				// Past the 5-minute window, for example 360000 ms after timeOrder, the user is
				// offered a new request; NO finishes with RESULT_CANCELED and YES runs stage 1.
				// Otherwise stage 0 confirms the current request.
				if ((currentDate.getTime() - timeOrder.getTime()) > 300000L ) {
					NOTE.MsgBox_Chuan(this, 17, "", 17, "Our service will terminate your request because it takes longer than 2 minutes to submit your order. Do you want to make a new request?", "NO", "YES", new OnEventDialogInterface() {
						public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
							dialog.setOnCancelListener(new OnCancelListener() { public void onCancel(DialogInterface di) { isBusy = false; isMessBoxBusy = false; }  });
							OnClickListener o = new OnClickListener() { public void onClick(View v) {				
								if (v == btnLeft) {					
									if (!isMessBoxBusy) { 
										isMessBoxBusy = true;
										
										isBusy = false;
										
										Intent _result = new Intent();
										_result.putExtra("ReqCurrID", ReqCurrID);
										setResult(RESULT_CANCELED, _result);
										finish();
									}
									dialog.cancel();						
								}		
								else if (v == btnRight) {
									if (!isMessBoxBusy) { 
										isMessBoxBusy = true;	    				    				    
										new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
									}
									dialog.cancel();
								} 
							} };
							btnLeft.setOnClickListener(o);
							btnRight.setOnClickListener(o);
						}});					
				}
				else {
					new TaskProcess().execute(MAP_CONTINUE);
				}
			}
			else if (v == btnCallChauffeur) {
				// Calling the chauffeur does nothing further here; it only releases the tap guard.
				isBusy = false;
			}
		}
	}	
		
	private void LoadMap() {
		// Reverse-geocodes the best known location, asking for at most 2 results and using only
		// the first.
		double lat = store.getBestMyLocation().getLatitude();
		double lng = store.getBestMyLocation().getLongitude();	
		Geocoder coder = new Geocoder(this, Locale.getDefault());		  
		try {
			List<Address> adresses = coder.getFromLocation(lat, lng, 2);			
			if (adresses.size() > 0) {
				String StrAddresses = adresses.get(0).getLocality();
				String StreetAddr = adresses.get(0).getAddressLine(0);
				String FullAddr = "";                              
				for (int i = 0; i < adresses.get(0).getMaxAddressLineIndex(); i++) {    
					FullAddr += adresses.get(0).getAddressLine(i);
					if(i != adresses.get(0).getMaxAddressLineIndex() - 1) {
						FullAddr += ", ";                                
					}
				}                              
				if (FullAddr.equals("")) {
					FullAddr = StreetAddr + ", " + StrAddresses;
				}
				// Add point into map
				GeoPoint p = new GeoPoint( (int) (lat * 1E6), (int) (lng * 1E6));
				drawPointInMap(p, com.cyreTra.Main_iUPC.R.drawable.icon_map_current_2, "Current Location", FullAddr, 0, false, ""); 
			}  
		} 
		catch (IOException e) {											
			e.printStackTrace();						
		}  
		GeoPoint Pickup = new GeoPoint( (int)(this.PickupLatitude*1E6), (int)(this.PickupLongitude*1E6) );
		drawPointInMap(Pickup, com.cyreTra.Main_iUPC.R.drawable.icon_marker_red, textShow, "Pickup Location", 0, false, "");
		GeoPoint Chauffeur = new GeoPoint( (int)(this.AssChauffLat*1E6), (int)(this.AssChauffLong*1E6) );
		drawPointInMap(Chauffeur, com.cyreTra.Main_iUPC.R.drawable.icon_car_black, AssChauffName, AssChauffAddr, 0, true, AssChauffID + ".jpg");
		// Zooms to fit the latitude and longitude gaps between pickup and chauffeur, then centers
		// on their midpoint; for pickups at 41000000 and 41020000 the span is 20000 and the center
		// is 41010000.
		mapView.getController().zoomToSpan(Math.abs(Pickup.getLatitudeE6() - Chauffeur.getLatitudeE6()), Math.abs(Pickup.getLongitudeE6() - Chauffeur.getLongitudeE6()));		
		mapView.getController().animateTo(new GeoPoint( (Pickup.getLatitudeE6() + Chauffeur.getLatitudeE6()) / 2, (Pickup.getLongitudeE6() + Chauffeur.getLongitudeE6()) / 2 ));		
	}
			
	/**
	 * Each call adds a separate overlay holding one item, so three calls stack three overlays.
	 */
	private void drawPointInMap(GeoPoint pointToDraw, int drawable_id, String title, String subtitle, int driver_status, boolean focus, String ImageName) {  
		Drawable marker = getResources().getDrawable(drawable_id);  
		CustomItemizedOverlay<CustomOverlayItem> custom_overlay = new CustomItemizedOverlay<CustomOverlayItem>(marker, mapView);
		// Raises the balloon above the red pickup pin.
		if (drawable_id == R.drawable.icon_marker_red) custom_overlay.setBalloonBottomOffset(20);		
		OnClickListener onclick = new OnClickListener() { public void onClick(View v) {  } };
		custom_overlay.addOverlay(new CustomOverlayItem(pointToDraw, title.replace("null", ""), subtitle.replace("null", ""), driver_status, 0, onclick, ImageName));
		// Only the chauffeur marker is focused: it snaps to center and a simulated tap opens its
		// balloon.
		if (focus) {
			custom_overlay.setSnapToCenter(true);
			custom_overlay.onTap(pointToDraw, mapView);			
		}	
		mapView.getOverlays().add(custom_overlay);  
	}	
	
	/**
	 * Shown when a response is empty or cannot be used. NO finishes with RESULT_CANCELED. YES
	 * restarts stage 1 if the window has expired (resetting timeOrder), retries stage 2 if
	 * isLoadStep2 is set, and otherwise runs stage 1.
	 */
	private void DialogProblem() {
		NOTE.MsgBox_Chuan(this, 17, "", 17, "Your request is currently being processed. Continue to wait ?", "NO", "YES", new OnEventDialogInterface() {
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						// Pressing back turns cancelling off, so the dialog stays up until a
						// button is chosen; returning false lets the key event continue.
						if (keyCode == KeyEvent.KEYCODE_BACK) dialog.setCancelable(false);
						return false;
					}
				});
				OnClickListener o = new OnClickListener() { public void onClick(View v) {
					if (v == btnLeft) {										
						if (!isMessBoxBusy) { 
							isMessBoxBusy = true;										
							Intent _result = new Intent();
							_result.putExtra("ReqCurrID", ReqCurrID);
							setResult(RESULT_CANCELED, _result);
							finish();
						}
					} else if (v == btnRight) {
						// Returning before dialog.cancel keeps the dialog open while there is no
						// network.
						if (!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this)) return;
						if (!isMessBoxBusy) { 
							isMessBoxBusy = true;
							Date currentDate = new Date();							
							if ((currentDate.getTime() - timeOrder.getTime()) > 300000L ) {
								timeOrder = new Date();
								new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);					
							}
							else if (isLoadStep2) {
								isLoadStep2 = false;
								new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
							}
							else {
								new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
							}												
						}
					} 
					dialog.cancel();			
				} };
				btnLeft.setOnClickListener(o);
				btnRight.setOnClickListener(o);
			}});
	}
	
	/**
	 * Returns with errMsg unchanged when the offered type is "0" or equals the requested type and
	 * the wait fits waitTimeBookNow. Example: requested type 3, limit 5, offer type 3 at 8 minutes
	 * sets the message, while the same offer at 4 minutes does not.
	 */
	private void textMessage(String vehicle_type_id, int wait_minutes, String vehicle_type_desc) {
		if ( (vehicle_type_id.equals("0") || vehicle_type_id.equals("" + store.getReservation_BN().getVehicleType().getVehicle_type())) && wait_minutes <= waitTimeBookNow) return; 
		errMsg = "We currently have no " + store.getReservation_BN().getVehicleType().getVehicle_type_desc() + " available in " + waitTimeBookNow + " minutes, but we have a " + vehicle_type_desc + " available in " + wait_minutes + " minutes.";									
	}
	
	/**
	 * Shows errMsg with Deny and Accept. Deny finishes with RESULT_CANCELED. Accept restarts if
	 * the window has expired, or else adopts the offered vehicle and redraws the screen through
	 * LoadData.
	 */
	private void Dialog_Confirm() {
		OnEventDialogInterface o = new OnEventDialogInterface() {
			public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) dialog.setCancelable(false);
						return false;
					}
				});
				OnClickListener o = new OnClickListener() { public void onClick(View view) {
					if (view == btnLeft) {
						Intent result = new Intent();
						result.putExtra("ReqCurrID", ReqCurrID);
						setResult(RESULT_CANCELED, result);
						finish();
					} else if (view == btnRight) {
						if (!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this)) return;
						Date currentDate = new Date();
						
						if ((currentDate.getTime() - timeOrder.getTime()) > 300000L ) {
							timeOrder = new Date();
							new TaskProcess().execute(MAP_CONTINUE_RELOAD_1);
						}
						else {
							// When the assigned type id is "0" or empty, the requested vehicle
							// type is left as it was.
							if (store.getReservationNow().getAssVehicleTypeID().equals("0") || store.getReservationNow().getAssVehicleTypeID().equals("")) {
								
							}
							else {
								// Integer.valueOf throws on a non-numeric type id.
								store.getReservation_BN().getVehicleType().setVehicle_type(Integer.valueOf(store.getReservationNow().getAssVehicleTypeID()));
								store.getReservation_BN().getVehicleType().setVehicle_type_desc(store.getReservationNow().getAssVehicleTypeDesc());
								store.getReservation_BN().getVehicleType().setVehicleID(store.getReservationNow().getAssVehicleID());
								store.getReservation_BN().getVehicleType().setVehicleDesc(store.getReservationNow().getAssVehicleDesc());
							}
							
							LoadData();
						}
					}
					dialog.cancel();				
				} };
				btnLeft.setOnClickListener(o);
				btnRight.setOnClickListener(o);
			}};
		NOTE.MsgBox_Chuan(this, 17, "Confirm", 17, errMsg, "Deny", "Accept", o);
	}
	
	/**
	 * Has a single OK button, which finishes with RESULT_CANCELED and the current ReqCurrID.
	 */
	public void Cancel_Book() {
		NOTE.MsgBox_Chuan(this, 0, "", 17, "No chauffeur is available. Please try again later!", "OK", "", new OnEventDialogInterface() {
			public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() { 
					public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) dialog.setCancelable(false);
						return false;
					}
				});
				btnLeft.setOnClickListener(new OnClickListener() { public void onClick(View v) {
					Intent result = new Intent();										
					result.putExtra("ReqCurrID", ReqCurrID);
					setResult(RESULT_CANCELED, result);
					finish();
					dialog.cancel();
				} });
			}
		});
	}
	
	/**
	 * Runs one web service stage per execution; the stage code is the first argument and is
	 * carried through to onPostExecute.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		
		@Override protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(BN_0_Vehicle_On_Demand_Map.this)) {
				// Marks the task cancelled, so it finishes in onCancelled, which dismisses the
				// progress bar shown below.
				cancel(true);
			}
			ProgressBar = new MyProcessBar(BN_0_Vehicle_On_Demand_Map.this, android.R.style.Theme_Translucent_NoTitleBar);
			// A cancelable bar lets the user abort the wait, which ends up in onCancelled.
			ProgressBar.setCancelable(true);			
			ProgressBar.show();				
		}
		
		@Override protected void onCancelled() {
			ProgressBar.dismiss();
			isBusy = false;
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override protected String doInBackground(Integer... arg0) {			
			String URL_WebService = store.getURL(BN_0_Vehicle_On_Demand_Map.this);			
			// Converts the stored pickup time from "EEE MMMM dd, yyyy h:mm a" into "MM/dd/yyyy
			// HH:mm:ss" for the service.
			String date_time_order = NOTE.convertDateToString(NOTE.convertStringToDate(store.getReservation_BN().getPUDateTime(), "EEE MMMM dd, yyyy h:mm a"), "MM/dd/yyyy HH:mm:ss");
			//Send Object
			HashMap<String, String> param = new HashMap<String, String>();
			// Request fields are collected here and serialized as JSON into the sData parameter.
			HashMap<String, String> obj = new HashMap<String, String>();
			param.put("AppType", "1");
			param.put("ReqType", "1");
			param.put("sUIUD", store.getsUIUD());
			param.put("sUserID", store.getsUserID());
			obj.put("ReqCustID", store.getsCustomerID());
			obj.put("ReqLat", "" + PickupLatitude);
			obj.put("ReqLong", "" + PickupLongitude);
			obj.put("ReqCustAddr", sAddress);
			obj.put("ReqWaitingMinues", "" + waitTimeBookNow);
			obj.put("ReqPickTime", date_time_order);
			obj.put("ReqVehicleTypeID", "" + store.getReservation_BN().getVehicleType().getVehicle_type());			
			// Stage 0 sends status 3 with the current id. Stage 1 sends status 0 with current id 0
			// and the old id as previous. Stage 2 sends status 1 with the current id.
			if (arg0[0] == MAP_CONTINUE) { 
				obj.put("ReqStatus", "3");
				obj.put("ReqCurrID", ReqCurrID);
				obj.put("ReqPrevID", "0");
			}
			else if (arg0[0] == MAP_CONTINUE_RELOAD_1) {
				obj.put("ReqStatus", "0");
				obj.put("ReqCurrID", "0");
				obj.put("ReqPrevID", ReqCurrID);
			}
			else if (arg0[0] == MAP_CONTINUE_RELOAD_2) {
				obj.put("ReqStatus", "1");
				obj.put("ReqCurrID", ReqCurrID);
				obj.put("ReqPrevID", "0");
			}
			param.put("sData", Connect.buildParameterJSON(obj));
			String JSON_String = VODconnect.WebService(URL_WebService, "processReservationNow", param);
			//Return Object
			return arg0[0] + "\ufffd" + JSON_String;
		}		

		@Override protected void onPostExecute(String json_function_response) {					
			// Completion releases both guards before any follow-up dialog or chained task begins.
			if (ProgressBar.isShowing()) ProgressBar.dismiss();
			isBusy = false; 
			isMessBoxBusy = false;
			// response
			String[] separated_value = json_function_response.split("\ufffd");
			// A missing or empty body after the separator is treated as a failed call.
			if (separated_value.length <= 1 || separated_value[1].equals("")) {
				DialogProblem();
				return;
			}	
			// A confirmed order returns RESULT_OK with the pickup coordinates and the order time.
			if (separated_value[0].equals("" + MAP_CONTINUE)) { 				
				String my_message = VODconnect.decrypt(separated_value[1]);	
				Log.i("VOD - Receive Message : ", my_message);
				// Return
				Intent _result = new Intent();
				_result.putExtra("PickupLatitude", PickupLatitude);
				_result.putExtra("PickupLongitude", PickupLongitude);
				_result.putExtra("TimeOrder", NOTE.convertDateToString(timeOrder, "MM/dd/yyyy HH:mm:ss"));
				setResult(RESULT_OK, _result);
				finish();
			}
			else if (separated_value[0].equals("" + MAP_CONTINUE_RELOAD_1)) {				
				String my_message = VODconnect.decrypt(separated_value[1]);	
				Log.i("VOD - Receive Message : ", my_message);										
				// This local ReqCurrID shadows the field, and the field is updated explicitly
				// below.
				String ReqCurrID = pull_parse.parseReservationNow_1(my_message);				
				if (ReqCurrID == null || ReqCurrID.trim().equals("")) {
					DialogProblem();
				}
				else {	
					BN_ReservationNow_2 obj_reservationNow = new BN_ReservationNow_2();
					obj_reservationNow.setReqCurrID(ReqCurrID);
					((MyApp) getApplicationContext()).setReservationNow(obj_reservationNow);
					BN_0_Vehicle_On_Demand_Map.this.ReqCurrID = ReqCurrID;
					new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
				}
			}
			else if (separated_value[0].equals("" + MAP_CONTINUE_RELOAD_2)) {								
				String my_message = VODconnect.decrypt(separated_value[1]);
				Log.i("VOD - Receive Message : ", my_message);
				// A reply of "0" polls stage 2 again at once; "1" asks the user whether to keep
				// waiting.
				if (my_message.equals("0")) {
					new TaskProcess().execute(MAP_CONTINUE_RELOAD_2);
				}
				else if (my_message.equals("1")) {
					isLoadStep2 = true;
					DialogProblem();
				}
				else {
					BN_ReservationNow_2 obj_reservationNow = pull_parse.parseReservationNow_2(my_message);				
					if (obj_reservationNow != null) {	
						// An assignment starts a fresh 5-minute window.
						timeOrder = new Date();
						store.setReservationNow(obj_reservationNow);
						String vehicle_type_id = store.getReservationNow().getAssVehicleTypeID();
						String vehicle_type_desc = store.getReservationNow().getAssVehicleTypeDesc();
						int wait_minutes = (int)store.getReservationNow().getAssDurTime();
						// No assigned vehicle type means no chauffeur, so the request ends through
						// Cancel_Book.
						if (vehicle_type_id.equals("0") || vehicle_type_id.equals("")) {
							Cancel_Book();
						}
						else {
							textMessage(vehicle_type_id, wait_minutes, vehicle_type_desc);
							// A non-empty errMsg means the offer differs from the request and
							// needs the user's consent.
							if (!errMsg.equals("")) {
								Dialog_Confirm();
							}
							else {
								LoadData();
							}
						}
					} 
					else {
						isLoadStep2 = true;
						DialogProblem();
					}
				}			
			}
		}					
	}
	
}
