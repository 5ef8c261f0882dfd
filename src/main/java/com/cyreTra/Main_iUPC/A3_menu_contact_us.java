/*
 * Shows the provider's contact details from the local Provider table and lets the user call, email
 * or open the website. onCreate picks a theme and inflates the layout. getCompoment then sizes the
 * logo and wires the views, and LoadData fills the text views. When the stored TimeUpdate is
 * missing or more than seven days old, LoadData starts TaskProcess. TaskProcess fetches provider
 * data off the main thread, writes it to row id 1 and downloads the logo; once that download
 * reports success, it calls LoadData again. isBusy stops a second call dialog from opening while
 * one is pending.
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
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.NOTE.OnTaskCompleted;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.Date;
import java.util.HashMap;

public class A3_menu_contact_us extends A0_Activity_Setting implements OnClickListener, OnRequestPermissionsResultCallback {
	private boolean isBusy;
	private RelativeLayout background;
	private TextView tvCompanyName, tvAddress, tvCity, tvEmailContact, tvWebsite, tvVersion, tvComAccEmail;
	private Button btn_bottom_1;
	private MySwitch btnCall;
	/**
	 * Request codes: AUTHEN_CODE selects the request in TaskProcess and tags its result; the other
	 * three are passed to startActivityForResult for the call, browser and email intents.
	 */
	private int AUTHEN_CODE = 0, ACTION_CALL = 1, ACTION_BROWSE = 2, ACTION_SEND_EMAIL = 3;
	/**
	 * All three are set in LoadData and read later by the click handlers and the call dialog.
	 */
	private String Phone, Email, WebSite;
	// ask permission
	static final String REQUIRED_SDK_PERMISSIONS = "android.permission.CALL_PHONE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme has to be applied before setContentView so the inflated views use it; the
		// listed flavours get the black MySwitch text variant, HY gets gold and all others white.
		if (NOTE.isPremier(this)||NOTE.isELC(this)||NOTE.isVipLimos(this)||NOTE.isGlobal(this)||NOTE.isSignature(this)||NOTE.isZBest(this))
			this.setTheme(R.style.Theme_TextColorMySwitch_Black);
		else if (NOTE.isHY(this))
			this.setTheme(R.style.Theme_TextColorMySwitch_Gold);
		else
			this.setTheme(R.style.Theme_TextColorMySwitch_White);
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a3_menu_contact_us);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		((MyApp)getApplicationContext()).setNeedProfile(true);
		// getCompoment must run first: it looks up the views that LoadData writes into.
		getCompoment();
		LoadData();
	}

	/**
	 * Reads the first Provider row and shows it; it expects the table to hold at least one row,
	 * since the cursor is used after moveToFirst.
	 */
	private void LoadData(){
		Database dbtmp = new Database(this);
		dbtmp.open();
		String sqlCmd = "select * from Provider";
		
		Cursor cur = dbtmp.selectRecordsFromDB(sqlCmd, null);
		cur.moveToFirst();
			String Name = cur.getString(cur.getColumnIndex("Name"));
			String Address = cur.getString(cur.getColumnIndex("Address"));
			String City = cur.getString(cur.getColumnIndex("City"));
			String State = cur.getString(cur.getColumnIndex("State"));
			String Zip = cur.getString(cur.getColumnIndex("Zip"));
			String TimeUpdate = cur.getString(cur.getColumnIndex("TimeUpdate"));
			// Phone is taken from the logged-in profile, not from the Provider row.
			Phone = ((MyApp)getApplicationContext()).getLoginP().getMyCompanyPhone();
			Email = cur.getString(cur.getColumnIndex("Email"));
			WebSite = cur.getString(cur.getColumnIndex("WebSite")); 
		cur.close();	
		dbtmp.close();
		// display Info on screen
		tvCompanyName.setText(Name);
		tvAddress.setText(Address);
		tvCity.setText(City + ", " + State + " " + Zip); 
		tvEmailContact.setText(Email);
		tvWebsite.setText(WebSite); 

		// The switch shows the phone number while off and "Calling ..." while on; turning it on
		// opens the call dialog.
		btnCall.setTextOff(Phone + "");
		btnCall.setTextOn("Calling ...");
		// check time to update
		if (TimeUpdate != null && !TimeUpdate.equals("")){
			Date now = new Date();
			Date last_update = NOTE.convertStringToDate(TimeUpdate, "MM/dd/yyyy HH:mm:ss");
			long diff = now.getTime() - last_update.getTime();
			// 7 * 86400000 = 604800000 ms, seven days, which still fits in an int; a row stamped
			// eight days ago gives a larger diff and triggers a refresh. A refresh stamps
			// TimeUpdate with now, so the LoadData call after the logo download does not start
			// another request.
			if (diff > 7 * 86400000) // 1 ngay la 86400000ml giay
				new TaskProcess().execute(AUTHEN_CODE);
		}else 
			new TaskProcess().execute(AUTHEN_CODE);
		
	}

	/**
	 * Returns to A3_menu rather than only finishing: FLAG_ACTIVITY_CLEAR_TOP reuses an existing
	 * A3_menu and drops activities above it, and openAnimation is passed as false. Drawables are
	 * unbound from the background layout first.
	 */
	public void onBackPressed() {
		Intent intentBack = new Intent();
		intentBack.setClass(this, A3_menu.class);
		intentBack.putExtra("openAnimation", false);
		intentBack.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NOTE.unbindDrawables(background);
		System.gc();
		startActivity(intentBack);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		NOTE.unbindDrawables(background);
		System.gc();
	}

	/**
	 * Wraps ContextCompat.checkSelfPermission as a boolean; any result other than granted or
	 * denied throws IllegalStateException.
	 */
	public boolean isPermissionGranted(String permission) {
		int permissionCheck = ContextCompat.checkSelfPermission(A3_menu_contact_us.this,
				permission);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
			return true;
		} else if (permissionCheck == PackageManager.PERMISSION_DENIED) {
			return false;
		} else {
			throw new IllegalStateException("Cannot check permission " + permission);
		}
	}

	/**
	 * Finds and configures the views: it scales the logo, hides the top bar on short screens,
	 * hides three of the four bottom buttons and installs the call switch listener. It must run
	 * before LoadData and before any click arrives, since those use the fields it sets.
	 */
	@SuppressLint("NewApi")
	private void getCompoment(){
		// get display size
		((TextView)findViewById(R.id.tvTitle)).setText("");
		
		ImageView imView = (ImageView) findViewById(R.id.ivCompanyLogo);
		// The logo is read from the stored file companyLogoP.jpg, the same name TaskProcess
		// downloads to; with no bitmap the image view keeps its layout size.
		Bitmap bitmap = Connect.getBitmapLogo(this, "companyLogoP.jpg");
		int displayHeight = 0, displayWidth = 0;
		// 130 dp in pixels is the tallest the logo may be drawn.
		int max_h = (int)NOTE.convertDpToPixel(130, this);
		if (bitmap != null) {
			Drawable drawing = new BitmapDrawable(bitmap);
			int img_w = drawing.getMinimumWidth();
			int img_h = drawing.getMinimumHeight();
			int image_h_final;
			
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// Display.getSize exists only from HONEYCOMB_MR2; older devices use getWidth and
			// getHeight.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
		        Point size = new Point();
		        wm.getDefaultDisplay().getSize(size);
		        displayWidth = size.x;
		        displayHeight = size.y;
		    } else {
		        Display d = wm.getDefaultDisplay();
		        displayWidth = d.getWidth();
		        displayHeight = d.getHeight();
		    }
			// The height keeps the image's aspect ratio at full screen width; if it exceeds max_h,
			// the width shrinks by the same ratio. E.g. a 400×200 logo on a 1080-pixel-wide screen
			// gives 1080·200/400 = 540; with max_h = 390 the width becomes 1080·390/540 = 780 and
			// the height 390.
			image_h_final =  displayWidth * img_h / img_w;
			if (image_h_final > max_h){
				displayWidth = displayWidth * max_h / image_h_final;
				image_h_final = max_h;
			}
			imView.setBackgroundDrawable(drawing);
	    	// Update Height + Width for ImageView
			imView.getLayoutParams().height = image_h_final;
			imView.getLayoutParams().width = displayWidth;
			imView.requestLayout();
		}
		
		LinearLayout ln = (LinearLayout) findViewById(R.id.linearTop_include);
		// displayHeight is measured only when a logo bitmap exists; without one it stays 0, below
		// the 430 dp threshold, so the top layout is hidden.
		if (displayHeight < NOTE.convertDpToPixel(430, this))
			ln.setVisibility(View.GONE);
		else
			ln.setVisibility(View.VISIBLE);
		
		background = (RelativeLayout) findViewById(R.id.background);
		tvCompanyName = (TextView) findViewById(R.id.tvCompanyName);
		tvAddress = (TextView) findViewById(R.id.tvAddress);
		tvCity = (TextView) findViewById(R.id.tvCity);
		tvEmailContact = (TextView) findViewById(R.id.tvEmailContact);
		tvWebsite = (TextView) findViewById(R.id.tvWebsite);
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvVersion.setText(HELP.getVersionApp(this));
		tvComAccEmail = (TextView) findViewById(R.id.tvComAccEmail);
		if(!((MyApp)getApplicationContext()).getLoginP().getCompany_AccountingEmail().equals("0")){
			tvComAccEmail.setVisibility(View.VISIBLE);
		}
		tvComAccEmail.setVisibility(View.GONE);
		tvComAccEmail.setText("");
		
		// get bottom button
		btn_bottom_1 = (Button) findViewById(R.id.btn_bottom_1);
		Button btn_bottom_2 = (Button) findViewById(R.id.btn_bottom_2);
		Button btn_bottom_3 = (Button) findViewById(R.id.btn_bottom_3);
		Button btn_bottom_4 = (Button) findViewById(R.id.btn_bottom_4);
		// Only the first bottom button is used, as the back button.
		btn_bottom_2.setVisibility(View.GONE);
		btn_bottom_3.setVisibility(View.GONE);
		btn_bottom_4.setVisibility(View.GONE);

		btnCall = (MySwitch) findViewById(R.id.btnCall);
		NOTE.setTextFont(this, -16777216, btnCall, tvEmailContact, tvWebsite, btn_bottom_1, tvVersion);
		
		// Set unchecked before the listener is attached, so this does not start the call flow.
		btnCall.setChecked(false);
		btnCall.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Unchecking the switch from the cancel listener calls back here with false and is
				// ignored.
				if (arg1){ // only action when check button = on
					OnEventDialogInterface ev = new OnEventDialogInterface() {

						@Override
						public void returnDialong_ButtonLeftRight(final Dialog dialog, final Button btnLeft, final Button btnRight) {
							// Cancelling the dialog, by back press or by either button's
							// dialog.cancel(), clears isBusy and flips the switch back off.
							OnCancelListener OnCancelListener = new OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									isBusy = false;
									btnCall.setChecked(false);                   
								}
							};
							dialog.setOnCancelListener(OnCancelListener);
							OnClickListener onClickListener = new OnClickListener() {

								@Override
								public void onClick(View v) {
									// Only the right button ("Call") places the call; the left
									// ("Cancel") just reaches dialog.cancel().
									if (v == btnRight){
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
											// On M and later, a missing CALL_PHONE permission
											// triggers a request with code 205, and
											// onRequestPermissionsResult places the call if it is
											// granted.
											if (!isPermissionGranted(REQUIRED_SDK_PERMISSIONS)) {
												isBusy = false;
												ActivityCompat.requestPermissions(A3_menu_contact_us.this, new String[]{REQUIRED_SDK_PERMISSIONS},205);
											} else {
												// tu dt
												Intent iCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
												startActivityForResult(iCall, ACTION_CALL);
											}
										} else {
											Intent iCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
											startActivityForResult(iCall, ACTION_CALL);
										}
									}
									dialog.cancel();
								}
							};
							btnLeft.setOnClickListener(onClickListener);
							btnRight.setOnClickListener(onClickListener);
						}
					};
					// isBusy stops a second dialog when the switch fires again before the first is
					// closed.
					if (!isBusy){
						isBusy = true;
						// The dialog shows the number with Cancel on the left and Call on the
						// right; ev receives the dialog and its buttons to wire the handlers
						// above.
						NOTE.MsgBox_Chuan(A3_menu_contact_us.this, 0, "", Gravity.CENTER, NOTE.un_PhoneFormat(Phone), "Cancel", "Call", ev);
					}
				}
			}
		});

		btn_bottom_1.setOnClickListener(this);
		tvEmailContact.setOnClickListener(this);
		tvWebsite.setOnClickListener(this);
		tvComAccEmail.setOnClickListener(this);
	}

	/**
	 * Back is handled before the network check; the email and website actions are skipped when
	 * NOTE.isNetworkAvailable reports no connection.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_bottom_1)
			onBackPressed();

		if (!NOTE.isNetworkAvailable(this))
			return;

		if (v == tvEmailContact){
			Intent intent =new Intent(android.content.Intent.ACTION_SEND);
			// Both email views open a chooser addressed to Email with an empty subject and body.
			intent.setType("plain/text");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{Email});
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			startActivityForResult(Intent.createChooser(intent, "Chooser Email"), ACTION_SEND_EMAIL);
		}else 
			if (v == tvWebsite){
				String url = WebSite;
				if (!url.startsWith("http://") && !WebSite.startsWith("https://"))
    				url = "http://" + WebSite;

				if (!url.equals("")){
					Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));
					startActivityForResult(i, ACTION_BROWSE);
				}
			}else 
				if (v == tvComAccEmail){
					Intent i =new Intent(android.content.Intent.ACTION_SEND);
					i.setType("plain/text");
					i.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{Email});
					i.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
					i.putExtra(android.content.Intent.EXTRA_TEXT, "");
					startActivityForResult(Intent.createChooser(i, "Chooser Email"), ACTION_SEND_EMAIL);
				}
	}

	/**
	 * Runs one web-service request off the main thread and handles its reply on the main thread.
	 * The integer parameter picks the request and is put at the front of the result, joined to the
	 * reply by a separator character, so onPostExecute can tell which request answered.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() {
			// cancel(true) marks the task cancelled, but onPreExecute goes on, so the progress
			// dialog is still shown; onCancelled, which runs in place of onPostExecute, dismisses
			// it.
			if (!NOTE.isNetworkAvailable(A3_menu_contact_us.this))
				cancel(true);
			ProgressBar = new MyProcessBar(A3_menu_contact_us.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled(){
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String sURL="", sMethod="";
			MyApp app = (MyApp)getApplicationContext();
			HashMap<String, String> mapValue = new HashMap<String, String>();
			// The app's regular URL is the default; AUTHEN_CODE replaces it with
			// app.getURL_Default().
			sURL = app.getURL(A3_menu_contact_us.this);
			String sUIUD = app.getUIUD();
			
			if (params[0] == AUTHEN_CODE){
				sURL = app.getURL_Default();
				String sAuthCode = app.getAuthenCode();
				String sCustCode = app.getAuthenCode();
				final String METHOD_NAME = "getAuthenticationCode";
				mapValue.put("sAuthCode", sAuthCode);
				mapValue.put("sUIUD", sUIUD);
				mapValue.put("sIPADID", "Customer");
				mapValue.put("sOptionRequest", "0001");
				mapValue.put("sCustCode", sCustCode);
				String resString = params[0]+ "\ufffd" + Connect.WebService(sURL, METHOD_NAME, mapValue);
				return resString;
			}
			return params[0]+ "\ufffd" + Connect.WebService(sURL, sMethod, mapValue);
		}

		@Override
		protected void onPostExecute(final String result) {
			ProgressBar.dismiss();
			isBusy = false;
			String[] values = result.split("\ufffd");
			// A missing or blank reply part is treated as a timeout: the user gets a toast and the
			// stored data is left unchanged.
			if (values.length <= 1 || values[1].trim().equals("")){
				Toast.makeText(A3_menu_contact_us.this, "Request Time Out.", Toast.LENGTH_LONG).show();
				return;
			}
			if (values[0].equals(AUTHEN_CODE+"")){
				MyApp a = ((MyApp)getApplicationContext());
				// The reply is parsed with the auth code into a Provider; an empty WebServiceURL
				// means nothing is saved and no logo is downloaded.
				Provider provider = Parse.Provider(values[1], a.getAuthenCode());
				// get url de dang ky cho cty dang ky
				if (!provider.getWebServiceURL().equals("")){
					Database dbtmp = new Database(A3_menu_contact_us.this);
					dbtmp.open();

					ContentValues cdTmp = new ContentValues();
						cdTmp.put("CustomerID", provider.getCustomerID());
						cdTmp.put("CustCode", provider.getCustCode());
						cdTmp.put("WebServiceURL", provider.getWebServiceURL());
						cdTmp.put("Name", provider.getName());
						cdTmp.put("Address", provider.getAddress());
						cdTmp.put("City", provider.getCity());
						cdTmp.put("State", provider.getState());
						cdTmp.put("Zip", provider.getZip());
						cdTmp.put("TollFree", provider.getTollFree());
						cdTmp.put("Email", provider.getEmail());
						cdTmp.put("Phone", provider.getPhone());
						cdTmp.put("WebSite", provider.getWebsite());
						cdTmp.put("TimeUpdate", NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm:ss"));
					// Only row id = 1 is updated; TimeUpdate is stamped in the same MM/dd/yyyy
					// HH:mm:ss format LoadData parses.
					dbtmp.updateRecordsInDB("Provider", cdTmp, "id = 1", null);

					dbtmp.close();

					// LoadData reruns only when the logo download reports success, refreshing the
					// text views from the updated row.
					OnTaskCompleted taskCompleted = new OnTaskCompleted() {
						public void UpdateDone(boolean mValue) {
							if (mValue)
								LoadData();
						}
					};
					HashMap<String, String> fileName = new HashMap<String, String>();
					fileName.put("companyLogoP.jpg", provider.getURL_Image_P());
					// The logo is saved as companyLogoP.jpg, the name getCompoment reads in
					// onCreate.
					Connect.DownLoad_Image(A3_menu_contact_us.this, fileName, taskCompleted, "cyreTraCompanyLogo");
				}

			}
		}
	}
	
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 205: {
				// If request is cancelled, the result arrays are empty.
				Intent iCall;
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					iCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + NOTE.un_PhoneFormat(Phone)));
					startActivityForResult(iCall, ACTION_CALL);
				}
			}
		}
	}
}
