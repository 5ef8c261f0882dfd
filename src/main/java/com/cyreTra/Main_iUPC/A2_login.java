/*
 * Runs the customer login screen. It picks a layout by screen height and applies per-client
 * styling. When no provider web-service URL is stored, it first fetches the provider record with
 * the authentication code, and only then loads saved credentials. Every network call goes through
 * the inner TaskProcess: its integer id chooses both the request built in doInBackground and the
 * branch taken in onPostExecute, and the id travels back as a prefix on the response string. After
 * a successful login it stores the remember and auto-login choices in the Login table and session
 * values in MyApp, may ask a source question, refreshes company logos when the server date is
 * newer, and then opens the menu (after loading trips) or the trip list. The flags isBusy,
 * isOpenDialog and isBusy_1 block repeat clicks, the back key and auto-login while work is
 * pending.
 */
package com.cyreTra.Main_iUPC;

import BuildApp.AppInfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.ActivateOnline;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.Provider;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Object.Source;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.U003_Wheel_String;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity is its own click and checked-change listener, so one onClick handles the login,
 * menu and new-customer buttons, and one onCheckedChanged serves cbRemember.
 */
public class A2_login extends A0_Activity_Setting implements OnClickListener,
		OnCheckedChangeListener, ActivityCompat.OnRequestPermissionsResultCallback {
	static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
	static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
	
	private RelativeLayout background;
	private ImageView imgLogo;
	private EditText edtUserID, edtPassword;
	private Button btnLogin, btnMenu;
	private CheckBox cbRemember, cbKeepMeSignedIn;
	private TextView tvVersion, tvCopyRight, tvCopyright,tvCompany, tvError, tvSource, tvMenu;
	private Button btnNewCustomer;
	
	/**
	 * Set while the text-to-speech or SD-card check in Load_Data is pending. AutoLogin returns at
	 * once while it is true, so no login starts before that check is answered.
	 */
	private boolean isBusy_1 = false;
	
	private Dialog dialog_Menu;
	/**
	 * Filled from the Login table by Get_Data and copied into the input fields by Load_Data before
	 * AutoLogin runs.
	 */
	private String Username, Password;
	/**
	 * True when the caller sets the "isFromMenu" extra. AutoLogin then skips the automatic login,
	 * so returning from the menu shows the form instead of signing in again.
	 */
	private boolean isFromMenu;	
	
	/**
	 * These ids are passed to TaskProcess and become the prefix that onPostExecute matches. The
	 * values used as task ids must therefore stay distinct, or two requests would share a result
	 * branch.
	 */
	private int AUTHEN_CODE = 0;
	private int LOAD_LOGIN = 1;
	private int LOAD_LOGIN_EN = 2;
	private int LOAD_COMPANY_LOGO = 4;
	private int MENU = 5;
	private int FORGET_PASSWORD = 6;
	private int CONTACT_US = 7;
	private int LOAD_TRIP_LIST = 8;
	private int LOAD_TRIP_LIST_V2 = 18;
	
	/**
	 * Request codes for startActivityForResult. onActivityResult acts on MY_DATA_CHECK_CODE and on
	 * MENU, and on MENU only when the result is RESULT_OK.
	 */
	private int MY_DATA_CHECK_CODE = 9;
	private int LOAD_NEW_CUSTOMER = 10;
	private int ACTIVATE_ONLINE = 11;

	private int LOAD_MENU_ACTIVATE_ONLINE = 12;
	private int LOAD_MENU_ACTIVATE_ONLINE_EN = 3;
	private int LOAD_NEW_CUSTOMER_EN = 14;
	private int RESET_PASSWORD = 13;
	private int SAVE_DATA_EN = 112;
	
	/**
	 * Keeps its default of 0 and serves as the request code when the new-customer screen is
	 * opened.
	 */
	private int NEW_CUSTOMER;
	
	/**
	 * The view whose click came in while no provider URL was stored. The AUTHEN_CODE result branch
	 * calls onClick again with it once the provider is saved.
	 */
	private View ViewSelected;
	/**
	 * Holds the start time set in each TaskProcess constructor, and onPostExecute then overwrites
	 * it with the elapsed milliseconds for the log. One field is shared by every task.
	 */
	private long TIME_DELAY_LOGIN_P;
	
	/**
	 * isOpenDialog is set while a login task runs or the configuration menu is open; onKeyDown
	 * ignores Back while it holds. catchErrorKeyMenu lets the menu dialog's key listener ignore
	 * the first MENU key event it sees.
	 */
	private boolean isOpenDialog, catchErrorKeyMenu;
	private boolean isOpenDialogConfirm;
	/**
	 * Guards the login and new-customer buttons against repeat taps. It is cleared when a task
	 * finishes or is cancelled, and in onActivityResult.
	 */
	private boolean isBusy;	
	/**
	 * Sets up the window and picks a layout. Then either starts the provider lookup (no URL stored
	 * yet) or goes straight to Load_Data, and finally restarts the S1_Load_Data service.
	 */
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.LeftToCenter;

		// Display height in pixels. getSize is used from HONEYCOMB_MR2 on, and the older getHeight
		// is used below that.
		int h = 0;
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2){
			Point sizeD = new Point();
			wm.getDefaultDisplay().getSize(sizeD);
			h = sizeD.y;
		}else{
			h = wm.getDefaultDisplay().getHeight();
		}
		
		// The threshold is 430 dp converted to pixels. At density 2.0 that is 860 px, so an 800 px
		// tall screen gets the small layout and a 1280 px screen the normal one.
		if(h < NOTE.convertDpToPixel(430, this)){
			setContentView(R.layout.a2_login_small);
		}else{
			setContentView(R.layout.a2_login);
		}	
		
		MyApp app = (MyApp) getApplicationContext();
		// Must run after setContentView, because it looks up every view in the layout that was
		// just inflated.
		getComponent();

		isFromMenu = getIntent().getBooleanExtra("isFromMenu", false);

			
		// Both SDK branches run the same startup. An empty stored URL means no provider is
		// configured yet, so the authentication-code request must come first; otherwise saved data
		// is loaded directly.
		if (Build.VERSION.SDK_INT >= 23) {
			if(app.getURL(this).equals(""))
				new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
			else
				Load_Data();		
			
			// Stopping before starting restarts the background loader, so it begins fresh for this
			// screen.
			NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
			NOTE.startMyService(getApplicationContext(), S1_Load_Data.class);	
				
			
		} else {
			if(app.getURL(this).equals(""))
				new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
			else
				Load_Data();
					
			NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
			NOTE.startMyService(getApplicationContext(), S1_Load_Data.class);
		}
	
	}
	/**
	 * Maps the platform check to a boolean and throws for any result other than granted or denied.
	 */
	public boolean isPermissionGranted(String permission){
	    int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
	    if (permissionCheck == PackageManager.PERMISSION_GRANTED) return true;
	    if (permissionCheck == PackageManager.PERMISSION_DENIED) return false;
	    else throw new IllegalStateException("Cannot check permission " + permission);
	}
	/**
	 * Stops the loader service that onCreate started and releases drawables held by the background
	 * view tree.
	 */
	protected void onDestroy() {
		super.onDestroy();
		NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
		NOTE.unbindDrawables(background);
		System.gc();
	}
	
	/**
	 * Leaves with result code 1 so the caller can tell the user backed out of login.
	 */
	public void onBackPressed(){
		setResult(1);
		finish();
	}
	/**
	 * Back is consumed either way, but it only exits when no dialog or login task is flagged open.
	 * The MENU key is swallowed so it does nothing on this screen.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				if(!isOpenDialog){
					onBackPressed();
				}
				return true;
			case KeyEvent.KEYCODE_MENU:	
				return true;
			default:				
				break;		
		}
		return false;
	}
	/**
	 * isBusy is cleared for every returning activity, so the buttons respond again after any child
	 * screen closes.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		isBusy = false;
		if(requestCode ==  MY_DATA_CHECK_CODE){
			isBusy_1 = false;
			// 1 is the value of the platform's CHECK_VOICE_DATA_PASS, so any other result offers
			// to install voice data. Either dialog choice clears isBusy_1 first, since AutoLogin
			// does nothing while that flag is set.
			if(resultCode == 1) {
				  AutoLogin();
			}else {
				NOTE.MsgBoxYesNo(this, "NOTE", 
						"cyreTra will not work properly without Voice data.Do you want to download?",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								isBusy_1 = false;
								AutoLogin();
							}
						},
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								Intent install = new Intent();
								install.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
								startActivity(install);	
							}
						}, "Skip", "Yes");				
			}			
		}
		
		// Coming back from the menu with RESULT_OK reloads the remember and auto-login checkboxes
		// from the Login table.
		if(resultCode == Activity.RESULT_OK ){
			if(requestCode == MENU ){
				Get_Data();					
			}else if(requestCode == FORGET_PASSWORD ){				
			}	
		}
	}
	
	
	@SuppressLint("NewApi")
	private void getComponent() {
		background = (RelativeLayout) findViewById(R.id.background);
		imgLogo = (ImageView) findViewById(R.id.imgLogo);		
		edtUserID = (EditText) findViewById(R.id.edtUserID);
		edtPassword = (EditText) findViewById(R.id.edtPassword);
		tvError = (TextView) findViewById(R.id.tvError);
		cbRemember = (CheckBox) findViewById(R.id.cbRemember);
		cbKeepMeSignedIn = (CheckBox) findViewById(R.id.cbKeepMeSignedIn);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnNewCustomer = (Button) findViewById(R.id.btnNewCustomer);
		
		tvVersion = (TextView) findViewById(R.id.tvVersion);
		tvCopyRight = (TextView) findViewById(R.id.tvCopyRight);
		tvCopyright = (TextView) findViewById(R.id.tvCopyright);
		tvCompany = (TextView) findViewById(R.id.tvCompany);
		tvMenu = (TextView) findViewById(R.id.tvMenu);
		tvSource = (TextView)findViewById(R.id.tvSource);

		// Adds one dp of left padding to each checkbox; see FixCheckBoxPadding.
		FixCheckBoxPadding(cbRemember);
		FixCheckBoxPadding(cbKeepMeSignedIn);
		
		btnLogin.setOnClickListener(this);
		btnMenu.setOnClickListener(this);
		btnNewCustomer.setOnClickListener(this);
		cbRemember.setOnCheckedChangeListener(this);
		NOTE.setTextFont(this, Color.BLACK, btnLogin, btnNewCustomer);	
		// change Style for Client
		if(NOTE.isVipLimos(this) || NOTE.isELC(this)){
			// An else-if chain, so only the first client check that matches is applied. Clients
			// that match none keep the layout's own styling.
			NOTE.setTextColorForListControl(getResources().getColor(R.color.honey), tvVersion, tvCopyRight, tvCopyright,tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isGreene(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.green_dark), tvVersion, tvCopyRight, tvCopyright,tvCompany, cbRemember, cbKeepMeSignedIn);
		}else if(NOTE.isPontarelli(this)){
			NOTE.setTextColorForListControl(Color.BLACK, btnLogin, btnMenu, btnNewCustomer);
			NOTE.setTextUpperCaseForListControl(btnNewCustomer);
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			// background is looked up again before its image is swapped for this client.
			background = (RelativeLayout) findViewById(R.id.background);
			background.setBackgroundResource(R.drawable.background_main_1);
		}else if(NOTE.isLimoLivery(this)){
			btnLogin.setBackgroundResource(R.drawable.btn_blue);
		}else if(NOTE.isLaCosta(this)){
			NOTE.setTextColorForListControl(Color.BLACK, btnLogin, btnNewCustomer);
		}
		else if(NOTE.isGlobal(this) || NOTE.isGrandAvenue(this) || NOTE.isKLS(this))
			background.setBackgroundResource(R.drawable.background_main_2);	
		else if(NOTE.isAmerican(this)|| NOTE.isCTA(this))
			NOTE.setTextColorForListControl(Color.BLACK, cbRemember, cbKeepMeSignedIn);
		else if (NOTE.isConcierge(this) || NOTE.isGlobalLimo(this)) {
			NOTE.setTextUpperCaseForListControl(btnNewCustomer);
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			// tvMenu is null-checked because not every inflated layout contains it.
			if (tvMenu != null)
				tvMenu.setVisibility(View.GONE);
		}else if (NOTE.isABC(this) || NOTE.isBoston(this)){
			NOTE.setTextColorForListControl(Color.BLACK, tvVersion, tvCopyRight, tvCopyright,tvCompany);
		}else if(NOTE.isTristar(this)){
			NOTE.setTextColorForListControl(Color.BLACK, cbRemember, cbKeepMeSignedIn, tvVersion, tvCopyRight, tvCopyright,tvCompany);
			btnNewCustomer.setBackgroundResource(R.drawable.btn_blue);
			btnMenu.setBackgroundResource(R.drawable.btn_blue);
		}else if(NOTE.isZBest(this)){
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			NOTE.setTextColorForListControl(Color.BLACK, btnLogin, btnNewCustomer, btnMenu);
		}else if(NOTE.isGHLWorldwide(this)){
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			NOTE.setTextColorForListControl(Color.WHITE, btnLogin, btnNewCustomer, btnMenu);
		}else if(NOTE.isElite(this)){
			btnLogin.setText("Login"); // This is only for Elite client
		}else if(NOTE.isDolphin(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.black), tvVersion, tvCopyRight, tvCopyright,tvCompany);
			btnMenu.setText("SETUP");
		}else if(NOTE.isHY(this)){	
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("Setup");
			
			background.setBackgroundResource(R.drawable.background_main_2);
			NOTE.setTextColorForListControl(getResources().getColor(R.color.honey_2), cbRemember, cbKeepMeSignedIn, tvVersion, tvCopyRight,
					tvCopyright, tvCompany, btnLogin, btnNewCustomer, btnMenu);
			// This client uses the bundled logo image; Load_Data skips the downloaded logo for the
			// same client check.
			LoadBannerLogoFromDrawable();
			
		}else if(NOTE.isPremierLimo(this)){
			NOTE.setTextColorForListControl(getResources().getColor(R.color.purple), btnLogin, btnNewCustomer);
			
		}else if (NOTE.isGHLWorldwide(this)) {
			btnMenu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			btnMenu.setText("SETUP");
			NOTE.setTextColorForListControl(Color.WHITE, btnLogin, btnNewCustomer, btnMenu);
		}
	}

	/**
	 * Converts 1 dp to pixels with rounding. At density 1.5, 1 × 1.5 + 0.5 = 2.0, so 2 px are
	 * added to the existing left padding.
	 */
	private void FixCheckBoxPadding(CheckBox cb) {
		// Add 1dp of extra left padding
		final float scale = this.getResources().getDisplayMetrics().density;
		int pixels = (int) (1 * scale + 0.5f);
		cb.setPadding(cb.getPaddingLeft() + pixels, cb.getPaddingTop(),
				cb.getPaddingRight(), cb.getPaddingBottom());
	}
	/**
	 * Shared click handler. Without a provider URL no button can work yet, so it starts the
	 * provider lookup and remembers the view; the lookup's result branch replays this click.
	 */
	public void onClick(View v) {

		MyApp app = (MyApp) getApplicationContext();
		if (app.getURL(this).equals("")) {
			new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
			ViewSelected = v;
		} else {
			if (v == btnLogin) {
				if (!isBusy) {
					isBusy = true;
					// An empty or blank user ID stops here with a red error. isBusy is cleared so
					// the user can try again.
					if (edtUserID.getText().toString().trim().equals("")) {
						tvError.setText("Please input User ID");
						tvError.setTextColor(Color.rgb(190, 20, 20));
						isBusy = false;
					} else {
						// Both branches start the encrypted login. On M and above isBusy is
						// cleared at once; below M it stays set until onPostExecute or onCancelled
						// clears it. isOpenDialog blocks a second login task while one is running.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							isBusy = false;
							tvError.setText("");
							if(!isOpenDialog){
								isOpenDialog = true;							
								
								new TaskProcess(LOAD_LOGIN_EN).execute(LOAD_LOGIN_EN);								
							}
						} else {
							tvError.setText("");
							if (!isOpenDialog) {
								isOpenDialog = true;
								
								new TaskProcess(LOAD_LOGIN_EN).execute(LOAD_LOGIN_EN);
								
							}
						}
					}
				}
			} else if (v == btnMenu) {
				// Fetches the activate-online settings first; the configuration menu opens from
				// that result.
				if (!isOpenDialog) {
					
					new TaskProcess(LOAD_MENU_ACTIVATE_ONLINE_EN).execute(LOAD_MENU_ACTIVATE_ONLINE_EN);
					

				}
			} else if (v == btnNewCustomer) {
				// isBusy stays set until the new-customer task ends, which blocks double taps.
				if (!isBusy) {
					isBusy = true;					
					new TaskProcess(LOAD_NEW_CUSTOMER_EN).execute(LOAD_NEW_CUSTOMER_EN);
					
				}
			}
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(cbRemember.isChecked()){
			cbKeepMeSignedIn.setEnabled(true);		
		}else{
			cbKeepMeSignedIn.setEnabled(false);	
			cbKeepMeSignedIn.setChecked(false);		
		}
	}
	
	
	
	/**
	 * One task class serves every web request on this screen. The id passed to the constructor and
	 * to execute must match, because the constructor chooses the progress UI and doInBackground
	 * reads the id from the execute argument.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		private MyProcessBar ProgressBar;
		private  String JSON;
		private TextView tvTitle;
		
		/**
		 * Runs on the UI thread. The logo refresh shows a status line in tvError instead of a
		 * progress dialog, so ProgressBar stays null for that id.
		 */
		public TaskProcess(int id) {
			if (id == LOAD_COMPANY_LOGO) {
				tvError.setText("Initializing data...");
				tvError.setTextColor(Color.WHITE);
			}else {
				ProgressBar = new MyProcessBar(A2_login.this, R.style.myDialog);
				ProgressBar.setCancelable(true);
				ProgressBar.show();
			}
			TIME_DELAY_LOGIN_P = System.currentTimeMillis();
		}
		
		protected void onProgressUpdate(String... progress) {
			tvTitle.setText("Loading " + progress[0]);
		}

		/**
		 * Without a network the task is cancelled here and its flags are reset, so onCancelled
		 * runs instead of onPostExecute.
		 */
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A2_login.this)){
				isOpenDialog = false;
				isBusy = false;
				cancel(true);
			}
    	}
		/**
		 * ProgressBar is null-checked because logo-refresh tasks never create one.
		 */
		protected void onCancelled() {
			if (ProgressBar != null && ProgressBar.isShowing())
				ProgressBar.dismiss();
				
			isBusy = false;
			isOpenDialog = false;
			MyLog.w("TASK CANCEL", "Error ............................");          
        }
		/**
		 * Builds the method name and parameters for the requested id, calls the web service, and
		 * returns the id, a U+FFFD separator and the raw response.
		 */
		protected String doInBackground(Integer... params) {
			String METHOD = "";
			String URL = "";
			MyApp app = (MyApp) getApplicationContext();

			HashMap<String, String> parameters = new HashMap<String, String>();
			// Normally calls the provider URL stored in MyApp; the AUTHEN_CODE case replaces it
			// with the default URL, because no provider URL exists yet.
			URL = app.getURL(A2_login.this);
			
			String sUIUD = app.getUIUD();
			
			if (params[0] == AUTHEN_CODE) {
				URL = app.getURL_Default();
				String authenCode = app.getAuthenCode();
			
				METHOD = "getAuthenticationCode";
				parameters.put("sAuthCode", authenCode);
				parameters.put("sUIUD", sUIUD);
				parameters.put("sIPADID", "Customer");
		        parameters.put("sOptionRequest", "0001");
		        parameters.put("sCustCode", authenCode);
			
			} else if (params[0] == LOAD_LOGIN) {
				
				// Plain-parameter login. The encrypted LOAD_LOGIN_EN path is the one the buttons,
				// AutoLogin and the permission callback start.
				METHOD = "LoginP";
				parameters.put("sUIUD", sUIUD);
				parameters.put("entityID", edtUserID.getText().toString());
				parameters.put("password", edtPassword.getText().toString());
				parameters.put("iFarmOutIsChauffeur", "0");				
				parameters.put("sVersion", tvVersion.getText().toString());
				parameters.put("sTokenID", app.getRegisterID(A2_login.this));
				parameters.put("sAppName", "cyreTra");
				parameters.put("sAppType", "Android");
				parameters.put("sIPADID", "");
				parameters.put("entityType", "Customer");
				// The OS version is added only when the platform reports one.
				try {
					if (Build.VERSION.RELEASE != null)
						parameters.put("sOSVersion",Build.VERSION.RELEASE);
				} catch (Exception e) {
				}
			} else if (params[0] == LOAD_LOGIN_EN) {		
				// Each field, empty ones included, becomes one segment ending in "[[ENCRYPT]]".
				// The order and number of appends therefore set the payload layout that
				// NOTE.encryptEN receives.
				String data = "";		
				data = data + edtUserID.getText().toString() + "[[ENCRYPT]]";//UserID
				data = data + edtPassword.getText().toString() + "[[ENCRYPT]]";//Password
				data = data + "0" + "[[ENCRYPT]]";
				data = data + sUIUD + "[[ENCRYPT]]";//UID
				data = data + HELP.getVersion(A2_login.this) + "[[ENCRYPT]]";//Version
				data = data + app.getRegisterID(A2_login.this) + "[[ENCRYPT]]";//Token
				data = data + "cyreTra" + "[[ENCRYPT]]";//AppName
				data = data + "Android" + "[[ENCRYPT]]";//AppType
				data = data + "" + "[[ENCRYPT]]";
				data = data + "Customer" + "[[ENCRYPT]]";//EntityType
				
				// If the OS release is null or reading it throws, the segment becomes "0.0" so the
				// segment count stays the same.
				try {
					if (Build.VERSION.RELEASE != null)
						data = data + Build.VERSION.RELEASE + "[[ENCRYPT]]";
					else
						data = data + "0.0[[ENCRYPT]]";
				} catch (Exception e) {
					data = data + "0.0[[ENCRYPT]]";
				}
				data +=  "0" + "[[ENCRYPT]]";
				data = data + "" + "[[ENCRYPT]]";
				
				METHOD = "LoginPEN";
				// The encrypted payload is sent in one TokenizedParams value with a "102_" prefix,
				// the same form used by every EN request here.
				parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(data));
			} else if (params[0] == LOAD_COMPANY_LOGO) {
				String sUserID = app.getsUserID();
				METHOD = "getCompanyLogos";
				parameters.put("sUIUD", sUIUD);
				parameters.put("sUserID", sUserID);

			} else if (params[0] == LOAD_TRIP_LIST) {
				METHOD = "GetReservationListOnPhone";
				
				parameters.put("entityID", app.getsCustomerID());
				parameters.put("employeeType", app.getEntityType());
				parameters.put("iFarmOutIsChauffeur", "0");
				parameters.put("sUIUD", app.getsUIUD());
				parameters.put("iTripStage", "0");
				parameters.put("sAirportCD", "");
				// The trip list starts from today, formatted as MM/dd/yyyy; for example 3 July
				// 2024 is sent as "07/03/2024".
				parameters.put("sFromDate", NOTE.convertDateToString(new Date(), "MM/dd/yyyy"));
				parameters.put("sToDate", "");
				parameters.put("sExclusiveUser", "0");
				parameters.put("sStatusList","All");
				parameters.put("sGroupName", "");
				parameters.put("sPassengerName", "");
				parameters.put("iArchiveTrip", "0");
				parameters.put("sLongitude", "");
				parameters.put("sLatitude", "");
				parameters.put("sPO", "");
				parameters.put("sPlacedBy", "");
				parameters.put("sTripID", "");

			}else if (params[0] == LOAD_TRIP_LIST_V2) {
				// Same fields as LOAD_TRIP_LIST in the same order, sent as encrypted segments,
				// with one more trailing "0" segment.
				String value = "";
				value += app.getsCustomerID() + "[[ENCRYPT]]";
				value += app.getEntityType() + "[[ENCRYPT]]";
				value += "0" + "[[ENCRYPT]]";
				value += app.getsUIUD() + "[[ENCRYPT]]";		// UID
				value += "0" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value +=  NOTE.convertDateToString(new Date(), "MM/dd/yyyy") + "[[ENCRYPT]]";		// Date
				value += "" + "[[ENCRYPT]]";
				value += "0" + "[[ENCRYPT]]";
				value += "All" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "0" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
								
				value +="0" + "[[ENCRYPT]]";
				
				METHOD = "GetReservationListOnPhoneEN";
				parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(value));

			} else if (params[0] == LOAD_NEW_CUSTOMER) {
				// processType "1" is sent for the new-customer request and "0" for the
				// activate-online request below.
				METHOD = "processNewCustomer";
				parameters.put("sUIUD", sUIUD);
				parameters.put("processType", "1");
				parameters.put("sData", "");				
			} else if (params[0] == LOAD_NEW_CUSTOMER_EN) {
				String value = "";
				value += sUIUD + "[[ENCRYPT]]";
				value += "1" + "[[ENCRYPT]]";
				value += "" + "[[ENCRYPT]]";
				
				parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(value));
				METHOD = "processNewCustomerEN";				
			} else if (params[0] == LOAD_MENU_ACTIVATE_ONLINE) {
				METHOD = "processActivateOnline";
				parameters.put("sUIUD", sUIUD);
				parameters.put("processType", "0");
				parameters.put("sData", "");
			} else if (params[0] == LOAD_MENU_ACTIVATE_ONLINE_EN) {
				String value = "";
				value +=sUIUD + "[[ENCRYPT]]";
				value +="0" + "[[ENCRYPT]]";
				value +="" + "[[ENCRYPT]]";
			
						
				METHOD = "processActivateOnlineEN";
				parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(value));
			}else if (params[0] == SAVE_DATA_EN) {
				// Source_data was filled by DialogArrayList before this task starts; it stays ""
				// if no source was chosen.
				String value = "";
				value +=app.getsCustomerID() + "[[ENCRYPT]]";
				value +=Source_data + "[[ENCRYPT]]";
				value +="0" + "[[ENCRYPT]]";
				value +=sUIUD + "[[ENCRYPT]]";
				value +=edtUserID.getText().toString() + "[[ENCRYPT]]";
				value +="" + "[[ENCRYPT]]";
				
				METHOD = "updateCustomerProfileEN";
				parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(value));
			}
		
			// The id prefix lets onPostExecute route the response to the right branch, because one
			// task class handles every request.
			String result = params[0] + "\ufffd"
					+ Connect.WebService(URL, METHOD, parameters);
			

			return result;
		}

		protected void onPostExecute(String result) {
			// Converts the start time into elapsed milliseconds, used only in the log line.
			TIME_DELAY_LOGIN_P = System.currentTimeMillis() - TIME_DELAY_LOGIN_P;
			MyLog.w("222 AsyncHttpClient "+TIME_DELAY_LOGIN_P , result);
			tvError.setText("");
			tvError.setTextColor(Color.rgb(157, 20, 20));
			// Busy flags are cleared before dispatch, so a branch that opens a dialog or starts
			// another task sets its own flags again.
			isOpenDialog = false;
			isBusy = false;
			String[] parts = result.split("\ufffd");
			if (parts.length <= 1 || parts[1].trim().equals("")) {
				Toast
						.makeText(A2_login.this, "Request Time Out.",
								Toast.LENGTH_LONG).show();
			}else if (parts[0].equals(AUTHEN_CODE + "")) {
				// Provider lookup result. An empty WebServiceURL in the parsed Provider leaves the
				// stored data unchanged, and nothing more happens.
				ProgressBar.dismiss();
				MyApp app = (MyApp) getApplicationContext();
				Provider entity = Parse.Provider(parts[1], app.getAuthenCode());

				if (!entity.getWebServiceURL().equals("")) {

					// Update database
					Database db = new Database(A2_login.this);
					db.open();
					ContentValues values = new ContentValues();
					values.put("CustomerID", entity.getCustomerID());
					values.put("CustCode", entity.getCustCode());
					values.put("WebServiceURL", entity.getWebServiceURL());
					values.put("Name", entity.getName());
					values.put("Address", entity.getAddress());
					values.put("City", entity.getCity());
					values.put("State", entity.getState());
					values.put("Zip", entity.getZip());
					values.put("TollFree", entity.getTollFree());
					values.put("Email", entity.getEmail());
					values.put("Phone", entity.getPhone());
					values.put("WebSite", entity.getWebsite());
					values.put("TimeUpdate", NOTE.convertDateToString(
							new Date(), "MM/dd/yyyy HH:mm:ss"));

					// Provider data lives in the single row with id 1, which is overwritten rather
					// than inserted.
					db.updateRecordsInDB("Provider", values, "id = 1", null);
					db.close();

					// Do download Image and Go To Next Screen

					if (NOTE.isHY(A2_login.this)) {
						Load_Data();
					}else {
						// The logo is downloaded first and Load_Data runs in the callback only
						// when it reports isUpdate true; the client matched by isHY skips the
						// download and loads right away.
						NOTE.OnTaskCompleted task = new NOTE.OnTaskCompleted() {
							public void UpdateDone(boolean isUpdate) {
								if (isUpdate) {
									Load_Data();
								}
							}
						};
					
						HashMap<String, String> data = new HashMap<String, String>();
						data.put("companyLogoP.jpg", entity.getURL_Image_P());
						Connect.DownLoad_Image(A2_login.this, data, task,"cyreTraCompanyLogo");
					}						
					// Replays the click that started the lookup, now that a provider URL is
					// stored.
					if (ViewSelected != null)
						onClick(ViewSelected);					

				}
			} else if (parts[0].equals(LOAD_LOGIN + "")) {
				// Result of the plain login. A null user ID means failure, so the password is
				// cleared and the failure popup is shown.
				ProgressBar.dismiss();
				LoginP loginP = Parse.LoginP(parts[1]);
				if (loginP.getUserID() == null) {
					edtPassword.setText("");
					tvError.setText("Login Failed!");
					popup_login_fail();
				} else {
					String resetWebPassword = loginP.getResetWebPassword()
							.trim();

					// When the server asks for a password reset, the reset screen gets the
					// customer ID, user ID and typed password, and the login flow stops here.
					if (resetWebPassword.equals("1")) {
						Intent i = new Intent(A2_login.this,
								A2_reset_password.class);
						i.putExtra("sCustomerID", loginP.getCustomerID() + "");
						i.putExtra("sUserID", loginP.getUserID());
						i.putExtra("sPassword", edtPassword.getText()
								.toString().trim());
						startActivityForResult(i, RESET_PASSWORD);
					} else {
						ContentValues values = new ContentValues();
						// Credentials are saved only with Remember checked; otherwise blanks are
						// written, so Load_Data later fills empty fields.
						if (cbRemember.isChecked()) {
							values.put("Username", edtUserID.getText()
									.toString());
							values.put("Password", edtPassword.getText()
									.toString());
						} else {
							values.put("Username", "");
							values.put("Password", "");
						}
						int remember = cbRemember.isChecked() ? 1 : 0;
						int autoLogin = cbKeepMeSignedIn.isChecked() ? 1 : 0;
						values.put("Remember", remember);
						values.put("AutoLogin", autoLogin);					

						Database db = new Database(A2_login.this);
						db.open();
						db.updateRecordsInDB("Login", values, "id=1", null);
						values.clear();
						db.close();
						MyApp app = (MyApp) getApplicationContext();
						app.setPassword(edtPassword.getText().toString());
						app.setsCustomerID(loginP.getCustomerID() + "");
						app.setsUserID(loginP.getUserID());
						app.setLoginP(loginP);
						

						// Next step: refresh company logos if needed, then open the menu.
						Do_To_CompanyLogo();
					}

				}
			} else if (parts[0].equals(LOAD_LOGIN_EN + "")) {
				ProgressBar.dismiss();
				LoginP loginP = Parse.LoginP(parts[1]);
				
				// Result ID "9" shows the server's own description in the popup instead of the
				// generic failure text.
				if(loginP.getResultID() != null && loginP.getResultID().equals("9")){
					edtPassword.setText("");
					tvError.setText("Login Failed!");
					String msg = loginP.getResultDescription(); 
					popup_login_9(msg);
				}else if (loginP.getUserID() == null) {
					edtPassword.setText("");
					tvError.setText("Login Failed!");
					popup_login_fail();
				} else {
					String resetWebPassword = loginP.getResetWebPassword()
							.trim();

					if (resetWebPassword.equals("1")) {
						Intent i = new Intent(A2_login.this,
								A2_reset_password.class);
						i.putExtra("sCustomerID", loginP.getCustomerID() + "");
						i.putExtra("sUserID", loginP.getUserID());
						i.putExtra("sPassword", edtPassword.getText()
								.toString().trim());
						startActivityForResult(i, RESET_PASSWORD);
					} else {
						ContentValues values = new ContentValues();
						if (cbRemember.isChecked()) {
							values.put("Username", edtUserID.getText()
									.toString());
							values.put("Password", edtPassword.getText()
									.toString());
						} else {
							values.put("Username", "");
							values.put("Password", "");
						}
						int remember = cbRemember.isChecked() ? 1 : 0;
						int autoLogin = cbKeepMeSignedIn.isChecked() ? 1 : 0;
						values.put("Remember", remember);
						values.put("AutoLogin", autoLogin);					

						Database db = new Database(A2_login.this);
						db.open();
						db.updateRecordsInDB("Login", values, "id=1", null);
						values.clear();
						db.close();
						MyApp app = (MyApp) getApplicationContext();
						app.setPassword(edtPassword.getText().toString());
						app.setsCustomerID(loginP.getCustomerID() + "");
						app.setsUserID(loginP.getUserID());
						app.setLoginP(loginP);						
						
						// The source question is asked only if the fifth character of the option
						// string is "2", no source is stored, and do-not-ask-again is 0. For
						// example "00002" gives substring(4,5) = "2".
						if(loginP.getBookerProfileAllowToUpdateOption().length() > 4 &&
								loginP.getBookerProfileAllowToUpdateOption().substring(4, 5).equals("2") &&								   
								loginP.getSource().trim().equals("")  &&
								loginP.getSourceDoNotAskAgain() == 0)
									new TaskLoadQuestionEN().execute();
								else{																
									Do_To_CompanyLogo();									
								}						
						
					}

				}
								
			}  else if (parts[0]
					.equals(LOAD_COMPANY_LOGO + "")) {
				// Each listed image is downloaded and saved under the app's save folder with the
				// same name.
				ArrayList<String> arr = Parse.EmployeeImages(parts[1]);
				if (arr.size() > 0) {
					MyApp app = (MyApp) getApplicationContext();
					String URL = app.getURL(A2_login.this);
					String authenCode = app.getAuthenCode();
					
					// For one of four AppInfo codes a fixed image host replaces the provider URL.
					if(authenCode.equals(AppInfo.LA) || authenCode.equals(AppInfo.NewYork) || authenCode.equals(AppInfo.SanFrancisco) || authenCode.equals(AppInfo.Washington)){
						URL = "https://musicexpressla.liverycoach.com/service.svc";
					}
					for (int i = 0; i < arr.size(); i++) {
						// Dropping "service.svc" turns the service endpoint into its folder, so a
						// file name appended to it gives the image location.
						Connect.DownLoadImage1(A2_login.this, URL.replace("service.svc", "") + arr.get(i),
								app.getURL_Save_File() + "/" + arr.get(i),
								null);
					}
					// Stores the server's image date so isUpdateLogo skips the refresh until the
					// server reports a newer one.
					if (app != null && app.getLoginP() != null
							&& app.getLoginP().getLastDateUpdateImages() != null) {
						ContentValues values = new ContentValues();
						values.put("LastDateUpdateImages", app.getLoginP()
								.getLastDateUpdateImages());
						Database db = new Database(A2_login.this);
						db.open();
						db.updateRecordsInDB("Login", values, "id=1", null);
						values.clear();
						db.close();
					}
				}							
				// Runs whether or not any image was listed, so the flow always continues to the
				// menu.
				Go_To_Menu();
			}else if (parts[0].equals(LOAD_TRIP_LIST + "")) {
				ProgressBar.dismiss();
				
				// The parsed trips are kept by Parse.Trip_List for the menu screen, which opens
				// with CLEAR_TOP as this screen finishes.
				Parse.Trip_List(A2_login.this, parts[1], true);
													
				Intent i = new Intent();
				i.setClass(A2_login.this, A3_menu.class);					
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("openAnimation", true);
				startActivity(i);
				finish();
			}else if (parts[0].equals(LOAD_TRIP_LIST_V2 + "")) {
				ProgressBar.dismiss();
				
				MyApp app =(MyApp) getApplicationContext();
				Parse.Trip_List(A2_login.this, parts[1], true);
				// If any trip from parseLocateChauffeur is found, the session's login record is
				// marked to show chauffeur location ("1"); otherwise "0".
				ArrayList<Trip_List_Item_Parent> arrTrip = Parse.parseLocateChauffeur(parts[1]);
				if (arrTrip != null && arrTrip.size() > 0)
					app.getLoginP().setShowLocationChauffeur("1");
				else
					app.getLoginP().setShowLocationChauffeur("0");
				Intent i = new Intent();
				i.setClass(A2_login.this, A3_menu.class);					
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("openAnimation", true);
				startActivity(i);
				finish();
			}else if (parts[0].equals(LOAD_NEW_CUSTOMER + "")) {
				ProgressBar.dismiss();
				// Result 0 opens the new-customer form; result 1 shows the server message. A null
				// result or any other code does nothing.
				ResultObject result_object = pull_parse.parserLoadNewCustomer(parts[1]);
				if(result_object != null && result_object.getResultID() == 0){
					Intent i = new Intent();
					i.setClass(A2_login.this, A2_new_customer.class);
					startActivityForResult(i, NEW_CUSTOMER);
				}else if(result_object != null && result_object.getResultID() == 1){
					isBusy = false;	
					HELP.MsgBox_Simple(A2_login.this, "", result_object.getResultDes(), "OK");
				}
					

			}else if (parts[0].equals(LOAD_NEW_CUSTOMER_EN + "")) {
				ProgressBar.dismiss();
				ResultObject result_object = pull_parse.parserLoadNewCustomer(parts[1]);
				if(result_object != null && result_object.getResultID() == 0){
					Intent i = new Intent();
					i.setClass(A2_login.this, A2_new_customer.class);
					startActivityForResult(i, NEW_CUSTOMER);
				}else if(result_object != null && result_object.getResultID() == 1){
					isBusy = false;	
					HELP.MsgBox_Simple(A2_login.this, "", result_object.getResultDes(), "OK");
				}
					

			}else if (parts[0].equals(LOAD_MENU_ACTIVATE_ONLINE + "")) {
				ProgressBar.dismiss();
				// Parses the menu settings, which decide whether Activate Online appears in the
				// configuration dialog.
				ActivateOnline entity_activate = pull_parse.parserActivateOnline(parts[1]);
				if(entity_activate != null){
					entity_activate.getEnableActivateOnline();
				}
				
				OnCancelListener doSomethingOnCancel = new OnCancelListener() {
					public void onCancel(DialogInterface arg0) {
						isOpenDialog = false;
					}
				};
				// Set while the configuration menu is open; the cancel listener clears it again.
				isOpenDialog = true;
				Dialog_Menu(doSomethingOnCancel,entity_activate);
				
		} else if (parts[0].equals(LOAD_MENU_ACTIVATE_ONLINE_EN + "")) {
			ProgressBar.dismiss();
			ActivateOnline entity_activate = pull_parse.parserActivateOnline(parts[1]);
			if(entity_activate != null){
				entity_activate.getEnableActivateOnline();
			}
			
			OnCancelListener doSomethingOnCancel = new OnCancelListener() {
				public void onCancel(DialogInterface arg0) {
					isOpenDialog = false;
				}
			};
			isOpenDialog = true;
			Dialog_Menu(doSomethingOnCancel,entity_activate);
			
		}else if (parts[0].equals(SAVE_DATA_EN + "")) {
			// Saves the chosen source and then continues with the logo refresh whatever the parsed
			// result is.
			ProgressBar.dismiss();
			pull_parse.parserResultErrorMessage(parts[1]);
						
			Do_To_CompanyLogo();	
		} else {
				// Any id not matched above is treated as a failed login.
				ProgressBar.dismiss();
				edtPassword.setText("");
				tvError.setText("Login Fail!");
				Toast.makeText(A2_login.this,
						"Input User ID & Password again.", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}
	/**
	 * Profile fragment built by DialogArrayList and sent by the SAVE_DATA_EN request.
	 */
	String Source_data = "";
	/**
	 * Reads the first Login row into Username and Password and sets both checkboxes; the rest of
	 * the login flow relies on that row.
	 */
	private void Get_Data() {
		Database db = new Database(this);
		db.open();
		Cursor cur = db.selectRecordsFromDB("select * from Login", null);
		cur.moveToFirst();

		Username = cur.getString(cur.getColumnIndex("Username"));
		Password = cur.getString(cur.getColumnIndex("Password"));
		int remember = cur.getInt(cur.getColumnIndex("Remember"));
		int autoLogin = cur.getInt(cur.getColumnIndex("AutoLogin"));

		cur.close();
		db.close();

		// Setting Remember first fires onCheckedChanged, which enables or disables
		// keep-me-signed-in before its own saved value is applied.
		cbRemember.setChecked(remember == 1);
		cbKeepMeSignedIn.setChecked(autoLogin == 1);
	}

	String sUIUD = "";
	/**
	 * Shows the version, may start the text-to-speech or SD-card check, shows the logo, fills
	 * saved credentials, then tries auto-login and the maintenance update.
	 */
	private void Load_Data() {
		tvVersion.setText(HELP.getVersionApp(this));
		// Check TextTo Speech
		if (Build.VERSION.SDK_INT < 14) {
			isBusy_1 = true;
			boolean mBolSdCard = (android.os.Environment.getExternalStorageState()
					.equals(android.os.Environment.MEDIA_MOUNTED));
			if (mBolSdCard) {
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
			} else {
				NOTE.MsgBoxYesNo(this, "NOTE",
						"cyreTra will not work properly without an SD card."
								+ "Do you want to continue?",
						new DialogInterface.OnClickListener() {

							
							public void onClick(DialogInterface arg0, int arg1) {
								isBusy_1 = false;
							}
						},
						new DialogInterface.OnClickListener() {

							
							public void onClick(DialogInterface arg0, int arg1) {
								isBusy_1 = false;
								AutoLogin();
							}
						}, "Skip", "Yes");
			}
		}

		// This client's logo was already set from a drawable in getComponent.
		if (NOTE.isHY(this)) {
			// do nothing
		}else {
			LoadBannerLogo();
		}
		
		// Must come before AutoLogin, which reads the checkboxes Get_Data sets and sends the
		// fields filled here.
		Get_Data();
		edtUserID.setText(Username);
		edtPassword.setText(Password);

		AutoLogin();
		Do_To_Maintain();
	}
	/**
	 * Shows the downloaded provider logo scaled to the screen width, with its height capped at 130
	 * dp. Nothing changes if no bitmap is found.
	 */
	@SuppressLint("NewApi")
	private void LoadBannerLogo(){ 
		// Display cyreTra Company Logo
		Bitmap bm = Connect.getBitmapLogoDown(this, ((MyApp)getApplicationContext()).getURL(this), "companyLogoP.jpg");		
		int maxHeight = (int) NOTE.convertDpToPixel(130, this);
		if(bm != null){
			Drawable d = null;
			d = new BitmapDrawable(bm);
			int w = d.getMinimumWidth();
			int h = d.getMinimumHeight();

			int heightNew = maxHeight;
			int widthNew = 0;
			// get screen width
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Point sizeD = new Point();	
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
				widthNew = wm.getDefaultDisplay().getWidth();
			}else{
				wm.getDefaultDisplay().getSize(sizeD);
				widthNew = sizeD.x;
			}
			// Keeps the aspect ratio at full screen width and then caps the height. With a 1080 px
			// wide screen, a 600×300 logo and a 390 px cap: 1080×300/600 = 540 > 390, so the width
			// becomes 1080×390/540 = 780 and the height 390.
			heightNew = widthNew*h/w;
			if(heightNew > maxHeight){
				widthNew = widthNew*maxHeight/heightNew;
				heightNew = maxHeight;
			} 
			
			imgLogo.setBackgroundDrawable(d);
			imgLogo.getLayoutParams().height = heightNew;
			imgLogo.getLayoutParams().width = widthNew;
			imgLogo.requestLayout();
		}
	}
	/**
	 * Same scaling as LoadBannerLogo, but uses the bundled logo drawable, so there is always an
	 * image.
	 */
	@SuppressLint("NewApi")
	private void LoadBannerLogoFromDrawable(){ 
		// Display cyreTra Company Logo
		int maxHeight = (int) NOTE.convertDpToPixel(130, this);	
	
		Drawable d = null;
		d = getResources().getDrawable(R.drawable.logo);
		int w = d.getMinimumWidth();
		int h = d.getMinimumHeight();

		int heightNew = maxHeight;
		int widthNew = 0;
		// get screen width
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Point sizeD = new Point();	
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2){
			widthNew = wm.getDefaultDisplay().getWidth();
		}else{
			wm.getDefaultDisplay().getSize(sizeD);
			widthNew = sizeD.x;
		}
		heightNew = widthNew*h/w;
		if(heightNew > maxHeight){
			widthNew = widthNew*maxHeight/heightNew;
			heightNew = maxHeight;
		} 
		
		imgLogo.setBackgroundDrawable(d);
		imgLogo.getLayoutParams().height = heightNew;
		imgLogo.getLayoutParams().width = widthNew;
		imgLogo.requestLayout();
	}
	/**
	 * Logs in only when Remember and keep-me-signed-in are both checked and the screen was not
	 * opened from the menu. Without Remember it clears the password and both checkboxes.
	 */
	private void AutoLogin() {
		if(isBusy_1)
			return ;
		if (cbRemember.isChecked()){
			if(cbKeepMeSignedIn.isChecked() && !isFromMenu){
				new TaskProcess(LOAD_LOGIN_EN).execute(LOAD_LOGIN_EN);
				
				
			}				
		}else{
			edtPassword.setText("");		
			cbRemember.setChecked(false);		
			cbKeepMeSignedIn.setChecked(false);		
			cbKeepMeSignedIn.setEnabled(false);	
		}
	}

	
	/**
	 * True when no image date is stored yet or the server's date in LoginP is later than the
	 * stored one; both dates use "yyyy/MM/dd hh:mm a".
	 */
	private boolean isUpdateLogo(LoginP loginP) {
		Database db = new Database(this);
		db.open();		
		Cursor cur = db.selectRecordsFromDB("select * from Login", null);
		cur.moveToFirst();

		String strDate = cur.getString(cur
						.getColumnIndex("LastDateUpdateImages"));
		cur.close();
		db.close();

		Date lastDateUpdateImages = null;
		if (strDate != null && !strDate.equals("")) {
			lastDateUpdateImages = NOTE.convertStringToDate(strDate,
					"yyyy/MM/dd hh:mm a");
		}
		
		Date newLastDateUpdateImages = NOTE.convertStringToDate(loginP
				.getLastDateUpdateImages(), "yyyy/MM/dd hh:mm a");

		if (lastDateUpdateImages == null
				|| newLastDateUpdateImages.compareTo(lastDateUpdateImages) > 0) {
			return true;
		}
		return false;
	}

	/**
	 * True when the stored maintenance date is missing or blank, or when more whole days than
	 * NumberDateUpdateMaintain have passed since it.
	 */
	private boolean isUpdateMaintain(LoginP loginP) {
		Database db = new Database(this);
		db.open();		
		Cursor cur = db.selectRecordsFromDB("select * from Login", null);
		cur.moveToFirst();

		// Get Last Date update Maintain
		String strDate = cur.getString(cur
				.getColumnIndex("LastDateUpdateMaintain"));		
		
		// Get Number date
		int numberDate = cur.getInt(cur
				.getColumnIndex("NumberDateUpdateMaintain"));		
		
		cur.close();
		db.close();				
		
		Date lastDateUpdateMaintain = NOTE.convertStringToDate(strDate,"yyyy/MM/dd hh:mm a");
		// Days are whole days from integer division by 86400000 ms. For example, 8.5 days elapsed
		// gives 8, which is over a limit of 7, while 7.9 days gives 7 and is not.
		Date now = new Date();
		// 1 Day = 86400000 ms;
		if(lastDateUpdateMaintain == null )
			return true;
		else if((now.getTime() - lastDateUpdateMaintain.getTime()) / 86400000L > numberDate)
			return true;
		else if(strDate.equals("")){
			return true;			
		}
		return false;
	}	

	/**
	 * Builds the configuration dialog. Its buttons open forgot-password, contact, activate-online
	 * or office screens, or confirm a provider change; the caller's cancel listener clears
	 * isOpenDialog.
	 */
	private void Dialog_Menu(OnCancelListener doSomethingOnCancel, final ActivateOnline data_activate) {
		dialog_Menu = new Dialog(this, R.style.myDialog);
		dialog_Menu.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_Menu.setContentView(R.layout.a2_login_menu);
		dialog_Menu.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog_Menu.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnForgot = (Button) dialog_Menu.findViewById(R.id.btnForgot);
		Button btnChange = (Button) dialog_Menu.findViewById(R.id.btnChange);
		Button btnChangeOffice = (Button) dialog_Menu.findViewById(R.id.btnChangeOffice);
		TextView tvTitle = (TextView) dialog_Menu.findViewById(R.id.tvTitle);
		tvTitle.setText("Configuration");
		
		String Authencode = "";
		MyApp app =(MyApp) getApplicationContext();
		Authencode = app.getAuthenCode();
		// Change Office is shown only for the four AppInfo codes that use the shared image host.
		if(Authencode.equals(AppInfo.LA)  || Authencode.equals(AppInfo.NewYork) || Authencode.equals(AppInfo.SanFrancisco) || Authencode.equals(AppInfo.Washington)){
			btnChangeOffice.setVisibility(View.VISIBLE);
		}else{
			btnChangeOffice.setVisibility(View.GONE);
		}
		
		// Change Provider is offered only when the app name resource is "cyreTra".
		if(getResources().getString(R.string.app_name).equals("cyreTra"))
			btnChange.setVisibility(View.VISIBLE);
		else
			btnChange.setVisibility(View.GONE);
		Button btnContact = (Button) dialog_Menu.findViewById(R.id.btnContact);
		Button btnActivateOnline = (Button) dialog_Menu.findViewById(R.id.btnActivateOnline);
		// Activate Online appears only when the server reports EnableActivateOnline as 1.
		if(data_activate.getEnableActivateOnline() == 1)
			btnActivateOnline.setVisibility(View.VISIBLE);
		else
			btnActivateOnline.setVisibility(View.GONE);
		Button btnClose = (Button) dialog_Menu.findViewById(R.id.btnClose);
		
		// Each choice cancels the menu, which also fires the cancel listener that clears
		// isOpenDialog.
		OnClickListener onClick = new OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();
				Intent i = new Intent();
				if (id == R.id.btnForgot) {
					i.setClass(A2_login.this, A2_login_forget_password.class);
					i.putExtra("Message", data_activate.getForgotPassword_DisclaimMessage());
					startActivityForResult(i, FORGET_PASSWORD);
					dialog_Menu.cancel();
				} else if (id == R.id.btnChange) {
					// isOpenDialogConfirm keeps a second confirmation dialog from opening; it is
					// cleared when that dialog is cancelled.
					OnCancelListener doSomethingOnCancel = new OnCancelListener() {
						public void onCancel(DialogInterface arg0) {
							isOpenDialogConfirm = false;
						}
					};
					if (!isOpenDialogConfirm) {
						isOpenDialogConfirm = true;
						Dialog_Confirm_Change_Provider(doSomethingOnCancel);
					}					
					dialog_Menu.cancel();
				}else if (id == R.id.btnContact) {
					i.setClass(A2_login.this, A2_login_contact_us.class);
					i.putExtra("Message", data_activate.getContactUs_DisclaimMessage());
					startActivityForResult(i, CONTACT_US);
					dialog_Menu.cancel();
				}else if (id == R.id.btnActivateOnline) {
					i.setClass(A2_login.this, A2_login_activate_online.class);
					i.putExtra("Message", data_activate.getDefaultMessage());
					startActivityForResult(i, ACTIVATE_ONLINE);
					dialog_Menu.cancel();
				}
				else if(id == R.id.btnClose){
					dialog_Menu.cancel();
				}
				else if(id == R.id.btnChangeOffice){
					// Switching office finishes this screen, so the location screen takes over.
					i.setClass(A2_login.this, A1_Location.class);
					startActivity(i);
					dialog_Menu.cancel();
					finish();
				}
			};
		};

		btnForgot.setOnClickListener(onClick);
		btnChange.setOnClickListener(onClick);
		btnContact.setOnClickListener(onClick);
		btnActivateOnline.setOnClickListener(onClick);
		btnClose.setOnClickListener(onClick);
		btnChangeOffice.setOnClickListener(onClick);
		dialog_Menu.setOnCancelListener(doSomethingOnCancel);

		// The first MENU key event seen only sets catchErrorKeyMenu; later MENU events close the
		// menu while isOpenDialog holds. MENU is always consumed.
		OnKeyListener keyListener = new OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				
				switch (keyCode) {
				case KeyEvent.KEYCODE_MENU:
					if (isOpenDialog && catchErrorKeyMenu) {
						dialog_Menu.cancel();
					}
					catchErrorKeyMenu = true;
					return true;
				}
				return false;
			}
		};
		dialog_Menu.setOnKeyListener(keyListener);
		dialog_Menu.show();
	}

	/**
	 * Asks whether to change the provider. Yes wipes the stored provider and login data and
	 * restarts at provider-code entry; either button closes the dialog.
	 */
	private void Dialog_Confirm_Change_Provider(
			OnCancelListener doSomethingOnCancel) {
		final Dialog dialog = new Dialog(A2_login.this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a2_login_change_provider);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
		Button btnNo = (Button) dialog.findViewById(R.id.btnNo);
		NOTE.setTextFont(this, Color.BLACK, btnYes, btnNo);
		OnClickListener onClick = new OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();

				if (id == R.id.btnYes) {
					Database db = new Database(A2_login.this);
					db.open();
					// The current CustCode is read before the wipe so it can be handed to the
					// provider-code screen.
					Cursor cur1 = db.selectRecordsFromDB(
							"select * from Provider", null);
					String custcode = "";
					if (cur1.getCount() > 0) {
						cur1.moveToFirst();
						custcode = cur1
								.getString(cur1.getColumnIndex("CustCode"));
					}
					cur1.close();

					// Update Provider
					ContentValues values = new ContentValues();
					// Resets the single provider row to empty values and CustomerID -1, so the app
					// behaves as if no provider had been set.
					values.put("CustomerID", -1);
					values.put("CustCode", "");
					values.put("WebServiceURL", "");
					values.put("Name", "");
					values.put("Address", "");
					values.put("City", "");
					values.put("State", "");
					values.put("Zip", "");
					values.put("TollFree", "");
					values.put("WebSite", "");
					values.put("Email", "");
					values.put("Phone", "");
					db.updateRecordsInDB("Provider", values, "id = 1", null);
					values.clear();

					// Update Login
					ContentValues values1 = new ContentValues();
					// Clears saved credentials and update dates and turns off remember and
					// auto-login; the maintenance interval goes back to 7 days.
					values1.put("Username", "");
					values1.put("Password", "");
					values1.put("LastDateUpdateImages", "");
					values1.put("LastDateUpdateMaintain", "");
					values1.put("NumberDateUpdateMaintain", 7);
					values1.put("EmployeeImagesLastUpdateTime", "");
					values1.put("VehicleTypeImagesLastUpdateTime", "");
					values1.put("Remember", 0);
					values1.put("AutoLogin", 0);
					values1.put("AutoLoginView", 0);

					db.updateRecordsInDB("Login", values1, "id=1", null);
					values1.clear();
					db.close();

					MyApp app = (MyApp) getApplicationContext();

					
					// Clearing the cached URL makes the next login screen start with the
					// authentication-code lookup again.
					app.clearURL();
					// Delete the company logo
					
					String DIR_IMAGES_TEST = A2_login.this.getFilesDir().getPath()
							+ "/cyreTraCompanyLogo";
					File f_logo_p = new File(DIR_IMAGES_TEST + "/" + "companyLogoP");
					f_logo_p.delete();	
					
					app.setReservation_BS(null);
					app.setReservation_Backup(null);
					
					
					// CLEAR_TOP plus finish leaves the provider-code screen as the next screen
					// after this one closes.
					Intent i = new Intent();
					i.putExtra("CustCode", custcode);
					i.setClass(A2_login.this, A1_provider_code.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							);					
					NOTE.unbindDrawables(background);
					System.gc();
					startActivity(i);
					finish();
				} 
				dialog.cancel();
			};
		};

		btnYes.setOnClickListener(onClick);
		btnNo.setOnClickListener(onClick);
		dialog.setOnCancelListener(doSomethingOnCancel);
		dialog.show();
		}

	/**
	 * Uses the fourth character of the web option, padding short values to "0001". For "0001" it
	 * loads trips and then the menu; for "1010" it opens the trip list directly.
	 */
	private void Go_To_Menu() {
		String cyreTra_WebOption = ((MyApp) getApplicationContext())
				.getLoginP().getiLivery_WebOption();
		if (cyreTra_WebOption.length() < 4) {
			cyreTra_WebOption = "0001"; // set default value
		}
		if (cyreTra_WebOption.substring(3, 4).equals("1")){
			new TaskProcess(LOAD_TRIP_LIST_V2).execute(LOAD_TRIP_LIST_V2);
		}else {
			Intent i = new Intent();
			i.setClass(this, A4_trip_list.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);				
			startActivity(i);
			finish();
		}
	}
	/**
	 * Runs the maintenance update when isUpdateMaintain says it is due; the completion callback
	 * does nothing.
	 */
	private void Do_To_Maintain() {		
		boolean isUpdate = isUpdateMaintain(((MyApp) getApplicationContext()).getLoginP());
		if (isUpdate) {
			NOTE.UpdateMaintain_NEW1(this, new NOTE.OnTaskCompleted() {								
				public void UpdateDone(boolean isUpdate) {
					
				}
			});	
						
		}
	}
	/**
	 * When the logo date is newer, it starts the logo task and also broadcasts a logo download to
	 * S1_Load_Data; the task's result then calls Go_To_Menu. Otherwise it goes to the menu at
	 * once.
	 */
	private void Do_To_CompanyLogo() {
		MyApp app = (MyApp) getApplicationContext();
		boolean isUpdate = isUpdateLogo(app.getLoginP());
		if (isUpdate) {
			new TaskProcess(LOAD_COMPANY_LOGO).execute(LOAD_COMPANY_LOGO);
			// Ask the background service to download the company logos
			HashMap<String, String> parameters = new HashMap<String, String>();
			String sUIUD = app.getUIUD();
			String sUserID = app.getsUserID();		
			
			parameters.put("sUIUD", sUIUD);
			parameters.put("sUserID", sUserID);	
			String JSON = Connect.buildParameter(parameters);
			
			// The service gets the method, the JSON-built parameters and a case code in the
			// broadcast.
			Intent i = new Intent(S1_Load_Data.LOAD_DATA);
			i.putExtra("METHOD", "getCompanyLogos");
			i.putExtra("JSON",JSON);
			i.putExtra("CASE", S1_Load_Data.DOWN_COMPANY_LOGO);
			sendBroadcast(i);			
			
		} else
			Go_To_Menu();
	}

	/**
	 * Shows the standard failed-login message; the only button just closes the popup.
	 */
	private void popup_login_fail() {
		final Dialog dialog = new Dialog(A2_login.this,R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a2_login_popup_fail);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);
		TextView tvValue = (TextView) dialog.findViewById(R.id.tvValue);
		tvValue.setText("Login Failed! Please check your User ID or Password and try again!");
		Button btnGoBackAndEnter = (Button) dialog.findViewById(R.id.btnGoBackAndEnter);
		NOTE.setTextFont(this, Color.BLACK, btnGoBackAndEnter);
		
		OnClickListener onClick = new OnClickListener() {
		public void onClick(View v) {
				int id = v.getId();

				if (id == R.id.btnGoBackAndEnter) {
					dialog.cancel();
				} 
				
			}
		};
		
		btnGoBackAndEnter.setOnClickListener(onClick);
		dialog.show();
	}
	
	/**
	 * Same popup as popup_login_fail, but the text comes from the server.
	 */
	private void popup_login_9(String msg) {
		final Dialog dialog = new Dialog(A2_login.this,R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a2_login_popup_fail);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);
		TextView tvValue = (TextView) dialog.findViewById(R.id.tvValue);
		tvValue.setText(msg);
		Button btnGoBackAndEnter = (Button) dialog.findViewById(R.id.btnGoBackAndEnter);
		NOTE.setTextFont(this, Color.BLACK, btnGoBackAndEnter);
		
		OnClickListener onClick = new OnClickListener() {
		public void onClick(View v) {
				int id = v.getId();

				if (id == R.id.btnGoBackAndEnter) {
					dialog.cancel();
				} 
				
			}
		};
		
		btnGoBackAndEnter.setOnClickListener(onClick);
		dialog.show();
	}	

	/**
	 * Both request codes need two granted results. 215 restarts the encrypted login if no dialog
	 * is open; 205 repeats the startup work of onCreate, and denial of 205 closes the screen.
	 */
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    switch (requestCode) {
	        case 215: {
	        	MyApp app =(MyApp) getApplicationContext();
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
	            		grantResults[1] == PackageManager.PERMISSION_GRANTED) {
	            	tvError.setText("");
	        		if (!isOpenDialog) {
	        			isOpenDialog = true;	        		
	        			new TaskProcess(LOAD_LOGIN_EN).execute(LOAD_LOGIN_EN);
	        			
	        			
	        		}

	            } 

	            break;
	        }

	        case 205:{
	        	MyApp app =(MyApp) getApplicationContext();
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
	            		grantResults[1] == PackageManager.PERMISSION_GRANTED) {
	            	if (app.getURL(this).equals(""))
	        			new TaskProcess(AUTHEN_CODE).execute(AUTHEN_CODE);
	        		else
	        			Load_Data();		
	        		
	        		NOTE.stopMyService(getApplicationContext(), S1_Load_Data.class);
	    			NOTE.startMyService(getApplicationContext(), S1_Load_Data.class);	    			


	            }else{
	            	finish();
	            }

	            break;
	        }
	    }
	}	
	/**
	 * Source choices parsed from the question request and shown by DialogArrayList.
	 */
	private ArrayList<Source> arrAnswer;
	/**
	 * Shows the source choices on a wheel. Done saves the chosen source, the other action saves
	 * do-not-ask-again, and Back skips; each path leads on to the logo refresh.
	 */
	public void DialogArrayList(
			final Context context,final View viewNeedGetData, ArrayList<Source> listData) {
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_array_list_source);

		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		Button btnShow = (Button) dialog.findViewById(R.id.btnShow);
		Button btnDone = (Button) dialog.findViewById(R.id.btnDone);
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);
		
		int index = 0;		
		// The wheel gets one label per Source, in list order.
		String[] tmpData = new String[listData.size()];
		
		for (int i = 0; i < listData.size(); i++) {
			tmpData[i] = listData.get(i).getSource();
			if (viewNeedGetData.equals(listData.get(i).getSource())) {
				index = i;
			}
		}
		linearWheel.addView(U003_Wheel_String.StringData(context, tmpData, viewNeedGetData, index));
		
		OnClickListener onClick = new OnClickListener() {
			public void onClick(View v) {
				// Back skips the question and continues the login flow without saving.
				if (v.getId() == R.id.btnBack) {
					dialog.cancel();
					Do_To_CompanyLogo();

				} else if (v.getId() == R.id.btnDone) {
					// The chosen value is read from the view's tag and stored as "Source[=]value".
					// If the tag is null, Source_data keeps its earlier value.
					String strValue = (String) viewNeedGetData.getTag();
					if (strValue != null) {
						Source_data = "Source[=]" + strValue;
					}						
					dialog.cancel();					
					new TaskProcess(SAVE_DATA_EN).execute(SAVE_DATA_EN);
				} else if (v.getId() == R.id.btnShow) {
					// Sends a blank source with SourceDoNotAskAgain set to 1, so the login check
					// skips the question next time.
					String strValue = (String) viewNeedGetData.getTag();
					if (strValue != null) {
						Source_data = "Source[=][!]SourceDoNotAskAgain[=]1";
					}					
					dialog.cancel();	
					
					new TaskProcess(SAVE_DATA_EN).execute(SAVE_DATA_EN);
				}
			};
		};
		btnBack.setOnClickListener(onClick);
		btnDone.setOnClickListener(onClick);
		btnShow.setOnClickListener(onClick);

		dialog.show();
	}
	/**
	 * Fetches the source question list after login and then shows the picker or continues to the
	 * logo refresh.
	 */
	public class TaskLoadQuestionEN extends
	AsyncTask<Integer, String, String> {
		
	private MyProcessBar ProgressBar;

	/**
	 * Without a network the task is cancelled, but the progress bar is still created and shown;
	 * onCancelled, which runs after this returns, dismisses it.
	 */
	protected void onPreExecute() {
		if (!NOTE.isNetworkAvailable(A2_login.this)) 
			cancel(true);
		
		ProgressBar = new MyProcessBar(A2_login.this,android.R.style.Theme_Translucent_NoTitleBar);
		ProgressBar.setCancelable(true);
		ProgressBar.show();
	}

	protected void onCancelled() {
		ProgressBar.dismiss();
		
		MyLog.w("TASK CANCEL", "Error ............................");
	}

	protected String doInBackground(Integer... params) {
		String URL = "";

		MyApp app = (MyApp) getApplicationContext();
		HashMap<String, String> parameters = new HashMap<String, String>();
		URL = app.getURL(A2_login.this);
		String sUIUD = app.getsUIUD();
		String sUserID = app.getsUserID();
		// Four encrypted segments: UID, the "SOURCE" list name, the user ID and an empty field.
		String data = sUIUD + "[[ENCRYPT]]";// UID
		
		data += "SOURCE"+
				"[[ENCRYPT]]" ;
		data += sUserID + "[[ENCRYPT]]";
		data += "" + "[[ENCRYPT]]";
		parameters.put("TokenizedParams", "102_" + NOTE.encryptEN(data));
		
		// The "Question" prefix and U+FFFD separator match the format onPostExecute splits, as in
		// TaskProcess.
		String result = "Question" + "\ufffd" + Connect.WebService(URL, "getDataListForEN", parameters);
		return result;
	}

	protected void onPostExecute(String result) {
		ProgressBar.dismiss();
		String[] parts = result.split("\ufffd");
		// A timeout only shows a toast, so the user stays on the login screen with the session
		// values already set.
		if (parts.length <= 1 || parts[1].trim().equals("")) {
			Toast
					.makeText(A2_login.this,"Request Time Out.",Toast.LENGTH_LONG).show();

		} else {
			String p1 = parts[1];
			arrAnswer = pull_parse.parserQuestion(p1);			
			// An empty or unparsable list skips the picker and goes straight to the logo refresh.
			if(arrAnswer != null && arrAnswer.size() > 0){
				DialogArrayList(A2_login.this, tvSource, arrAnswer);
			}else{
				Do_To_CompanyLogo();
			}
			
		}
	}

	protected void onProgressUpdate(String... progress) {
		
	}
}}
