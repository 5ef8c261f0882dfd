/*
 * Screen where the user enters a provider code, checks it against a web service, confirms the
 * returned provider in a dialog and is then sent on to login. For the "cyreTra" app name, onCreate
 * skips straight to login when a stored provider already has a WebServiceURL; for any other app
 * name it always goes to login. Validate runs ProcessTask, whose result opens popupProviderInfo;
 * closing that dialog runs listenerYes, which saves the provider to the local Provider table and
 * calls GotoLogin. The list button opens A1_provider_list for a result instead. The btnListener
 * tag, TypeSelected, isBusy and isOpenningDialog carry state between these callbacks.
 */
package com.cyreTra.Main_iUPC;

import BuildApp.AppInfo;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;

import java.util.Date;
import java.util.HashMap;

public class A1_provider_code extends A0_Activity_Setting implements OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback
{
	/**
	 * CALL_PHONE is checked before dialing the provider phone from the info dialog.
	 */
	static final String CALL_PHONE = Manifest.permission.CALL_PHONE;
	static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
	static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

	/**
	 * btnListener has no click listener here; its tag carries the provider shown in the info
	 * dialog, and null means the user backed out.
	 */
	private Button btnValidate, btnShowMeList, btnListener;
	private EditText edtProviderCode;
	private TextView tvError, tvVersion;
	private ImageButton btnClear;
	private RelativeLayout background;
	/**
	 * Last provider returned by validation; listenerYes copies its fields into the database on
	 * accept.
	 */
	private Provider providerSel;
	/**
	 * Taken from MyApp on each Validate click and sent as the sUIUD request parameter.
	 */
	private String sUIUD;
	/**
	 * Provider phone kept for the call made after CALL_PHONE is granted under request code 35.
	 */
	private String phone;
	/**
	 * Stops the provider list from being launched twice; cleared by every onActivityResult.
	 */
	private boolean isBusy;
	/**
	 * VALIDATE_CODE is passed to ProcessTask and comes back at the front of its result; SHOWLIST
	 * is the request code for the list screen.
	 */
	private int VALIDATE_CODE = 1, SHOWLIST = 2;
	/**
	 * True while the error dialog is open; its cancel listener resets it.
	 */
	public boolean isOpenningDialog;
	
	/**
	 * TypeSelected decides what listenerYes does; it is set to DIALOGINFO before the info dialog
	 * opens.
	 */
	private int 
	TypeSelected = -1,
	DIALOGERROR = 1,
	DIALOGINFO = 2;	
	/**
	 * 1 after a Validate click, 2 after a list click; permission result 225 only revalidates when
	 * it is 1.
	 */
	int flag = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.a1_provider_code);		
		
		// Views must be bound before LoadData writes into edtProviderCode. The MyApp authen code
		// is set before GotoLogin reads it.
		GetCompomentUI();		
		((MyApp) getApplicationContext()).setAuthenCode(AppInfo.authen_code);
		
		if (getResources().getString(R.string.app_name).equals("cyreTra"))
		{
			if (CheckDataprovider())		
				GotoLogin();
		}
		else
		{
			GotoLogin();
		}
		LoadData();
	}
	/**
	 * Every way of closing the info dialog (accept, go back, back key) cancels it and lands here;
	 * only accept leaves a non-null tag, so only accept saves and moves on.
	 */
	private DialogInterface.OnCancelListener listenerYes = new DialogInterface.OnCancelListener()
	{
		@Override
		public void onCancel(DialogInterface dialog)
		{
			if (TypeSelected == DIALOGINFO)
			{
				// Frees drawables held by the dialog's background layout before leaving this
				// screen.
				NOTE.unbindDrawables(background);
				System.gc();
				if (btnListener.getTag() != null)
				{
					Database db = new Database(A1_provider_code.this);
					db.open();
					ContentValues values = new ContentValues();
					values.put("CustomerID", providerSel.getCustomerID());
					values.put("CustCode", providerSel.getCustCode());
					values.put("WebServiceURL", providerSel.getWebServiceURL());
					values.put("Name", providerSel.getName());
					values.put("Address", providerSel.getAddress());
					values.put("City", providerSel.getCity());
					values.put("State", providerSel.getState());
					values.put("Zip", providerSel.getZip());
					values.put("TollFree", providerSel.getTollFree());
					values.put("Email", providerSel.getEmail());
					values.put("Phone", providerSel.getPhone());
					values.put("WebSite", providerSel.getWebsite());
					values.put("TimeUpdate", NOTE.convertDateToString(new Date(), "MM/dd/yyyy HH:mm:ss"));
					// Overwrites the provider row with id 1 rather than inserting, so the stored
					// provider is replaced on each accept.
					db.updateRecordsInDB("Provider", values, "id = 1", null);
					db.close();					
					GotoLogin();
				}
			}
			else if (TypeSelected == DIALOGERROR)
			{
			}
		}
	};

	/**
	 * Returns true for granted and false for denied; any other value from checkSelfPermission
	 * throws IllegalStateException.
	 */
	public boolean isPermissionGranted(String permission)
	{
		int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
		if (permissionCheck == PackageManager.PERMISSION_GRANTED)
			return true;
		else if (permissionCheck == PackageManager.PERMISSION_DENIED)
			return false;
		throw new IllegalStateException("Cannot check permission " + permission);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		finish();
	}

	/**
	 * Prefills the code field when the launching intent carries a "CustCode" extra.
	 */
	private void LoadData()
	{
		String code = getIntent().getStringExtra("CustCode");
		if (code != null)
		{
			edtProviderCode.setText(code);
		}
	}

	/**
	 * Reads the first Provider row and returns true when its WebServiceURL is non-empty; an empty
	 * table returns false.
	 */
	private boolean CheckDataprovider()
	{
		String custCode = "";
		Database db = new Database(this);
		db.open();
		Cursor c = db.selectRecordsFromDB("select * from Provider", null);
		if (c.getCount() > 0)
		{
			c.moveToFirst();
			custCode = c.getString(c.getColumnIndex("WebServiceURL"));
		}
		c.close();
		db.close();
		if (custCode.equals(""))
			return false;
		else
			return true;
	}

	/**
	 * Every result clears isBusy so the list can be opened again. RESULT_OK (-1) goes to login,
	 * result code 1 closes this screen, and RESULT_CANCELED (0) leaves the user here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		isBusy = false;
		if (resultCode == RESULT_OK)
		{
			GotoLogin();
		}
		else
		{
			if (resultCode == 1)
				finish();
		}
	}

	/**
	 * Binds views, fills the version label and keeps the clear button in step with the field's
	 * text and focus.
	 */
	private void GetCompomentUI()
	{
		btnValidate = (Button) findViewById(R.id.btnValidate);
		btnShowMeList = (Button) findViewById(R.id.btnShowMeList);
		btnListener = (Button) findViewById(R.id.btnListener);
		
		NOTE.setTextFont(this, Color.BLACK, btnValidate, btnShowMeList);
		
		edtProviderCode = (EditText) findViewById(R.id.edtProviderCode);
		tvError = (TextView) findViewById(R.id.tvError);
		btnClear = (ImageButton) findViewById(R.id.btnClear);
		btnValidate.setOnClickListener(this);
		btnShowMeList.setOnClickListener(this);
		btnClear.setOnClickListener(this);

		tvVersion = (TextView) findViewById(R.id.tvVersion);
		String appVersion = "";
		try
		{
			// If the package lookup fails, the label reads just "Version ".
			appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		tvVersion.setText("Version " + appVersion);

		// Shows the clear button only while the field has text.
		TextWatcher textEditChange = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (edtProviderCode.getText().toString().equals(""))
				{
					btnClear.setVisibility(View.GONE);
				}
				else
				{
					btnClear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		};
		edtProviderCode.addTextChangedListener(textEditChange);
		// The clear button is hidden whenever the field loses focus, even if it has text.
		edtProviderCode.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					if (edtProviderCode.getText().toString().equals(""))
					{
						btnClear.setVisibility(View.GONE);
					}
					else
					{
						btnClear.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					btnClear.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v)
	{	
		// With no network every button, including clear, does nothing.
		if (!NOTE.isNetworkAvailable(this))
			return;			
		
		MyApp myApp = (MyApp) getApplicationContext();		
		if (v == btnValidate)
		{		
			flag = 1;
			// Click Validate Provider code
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{
				sUIUD = myApp.getsUIUD();
				if (CheckDataInputToUI())
				{
					ProviderValidateCode();
				}
			}
			else
			{
				sUIUD = myApp.getsUIUD();
				if (CheckDataInputToUI())
				{
					ProviderValidateCode();
				}
			}
		}
		else if (v == btnShowMeList)
		{
			flag = 2;
			// Click see all providers
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			{					
				// isBusy blocks repeat taps until onActivityResult clears it.
				if (!isBusy)
				{				
					isBusy = true;
					Intent intent = new Intent();
					intent.setClass(this, A1_provider_list.class);
					startActivityForResult(intent, SHOWLIST);
				}								
			}
			else
			{				
				if (!isBusy)
				{				
					isBusy = true;
					Intent intent = new Intent();
					intent.setClass(this, A1_provider_list.class);
					startActivityForResult(intent, SHOWLIST);
				}								
			}
		}
		else if (v == btnClear)
		{
			edtProviderCode.setText("");
		}
	}

	/**
	 * Only an empty field fails; a code of spaces passes and is sent as typed.
	 */
	private boolean CheckDataInputToUI()
	{
		boolean isCheck = true;
		if (edtProviderCode.getText().toString().equals(""))
		{
			isCheck = false;
			tvError.setText("Please input Provider Code!");
			tvError.setVisibility(View.VISIBLE);
		}
		return isCheck;
	}

	private void ProviderValidateCode()
	{
		new ProcessTask().execute(VALIDATE_CODE);
	}

	/**
	 * Compares the MyApp code with the stored AuthenCode. If the MyApp code is one of the four
	 * AppInfo city codes and nothing is stored, it opens A1_Location. Otherwise it opens A2_login,
	 * first copying a non-empty stored code into MyApp. For example, app code AppInfo.LA with an
	 * empty stored code goes to A1_Location.
	 */
	private void GotoLogin()
	{
		MyApp myApp = (MyApp) getApplicationContext();
		String authen_code = myApp.getAuthenCode();
		String authen_code_database = getAuthenCodeFromDatabase();
		
		if (authen_code.equals(AppInfo.LA) || authen_code.equals(AppInfo.NewYork) ||
			authen_code.equals(AppInfo.SanFrancisco) || authen_code.equals(AppInfo.Washington))
		{
			if (authen_code_database.equals(""))
			{
				Intent intent = new Intent();
				intent.setClass(A1_provider_code.this, A1_Location.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				return;
			}
		}
		
		if (authen_code_database.equals(""))
		{
			Intent intent = new Intent();
			intent.setClass(A1_provider_code.this, A2_login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		else
		{
			myApp.setAuthenCode(authen_code_database);
			Intent intent = new Intent();
			intent.setClass(A1_provider_code.this, A2_login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The dialog is cancelable, so both the button and the back key end in the given cancel
	 * listener.
	 */
	private void Dialog_Error(DialogInterface.OnCancelListener listener)
	{
		final Dialog dialog = new Dialog(this, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a1_provider_error);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialog.setCancelable(true);

		TextView tvValue = (TextView) dialog.findViewById(R.id.tvValue);
		tvValue.setText("SORRY!!! \n WE COULD NOT VALIDATE YOUR PROVIDER CODE.");
		Button btnGoBackAndEnter = (Button) dialog.findViewById(R.id.btnGoBackAndEnter);
		NOTE.setTextFont(this, Color.BLACK, btnGoBackAndEnter);

		OnClickListener onClick = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
		
				if (v.getId() == R.id.btnGoBackAndEnter)
				{
					dialog.cancel();
				}
			}
		};
		btnGoBackAndEnter.setOnClickListener(onClick);
		dialog.setOnCancelListener(listener);
		dialog.show();
	}

	/**
	 * The tag on viewNeedGetData is set to the provider up front. Go back and the back key clear
	 * it before cancelling, so the cancel listener can tell accept from refusal.
	 */
	private void popupProviderInfo(final Context context, final Provider data, final View viewNeedGetData, DialogInterface.OnCancelListener listener)
	{
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.a1_provider_infomation);
		dialog.getWindow().getAttributes().windowAnimations = R.style.LeftTopToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		TextView tvCompanyName = (TextView) dialog.findViewById(R.id.tvCompanyName);
		TextView tvValueAddress = (TextView) dialog.findViewById(R.id.tvValueAddress);
		TextView tvValuePhone = (TextView) dialog.findViewById(R.id.tvValuePhone);
		TextView tvValueWebsite = (TextView) dialog.findViewById(R.id.tvValueWebsite);
		ImageView imgLogo = (ImageView) dialog.findViewById(R.id.imgLogo);

		background = (RelativeLayout) dialog.findViewById(R.id.background);
		
		Bitmap bitmap = Connect.getBitmapLogoDown(context, data.getWebServiceURL(), "companyLogoP.jpg"); 
		// When no logo bitmap comes back, the layout's own image stays.
		if (bitmap != null)
			imgLogo.setImageBitmap(bitmap);
		
		// Text view company name
		tvCompanyName.setText(data.getName());

		// Text view address
		String address = "";
		if (!data.getAddress().equals(""))
			address = address + data.getAddress();
		// The newline is always added, so address is never empty after this point and a non-empty
		// state always gets a ", " prefix. For example, address "1 Main", city "", state "CA" and
		// zip "90001" give "1 Main\n, CA 90001".
		address = address + "\n";
		if (!data.getCity().equals(""))
			address = address + data.getCity();
		if (!data.getState().equals(""))
		{
			if (!address.equals(""))
				address = address + ", " + data.getState();
			else
				address = address + data.getState();
		}
		if (!data.getZip().equals(""))
		{
			if (!address.equals(""))
				address = address + " " + data.getZip();
			else
				address = address + data.getZip();
		}

		tvValueAddress.setText(address);

		// Text view phone and website
		tvValuePhone.setText(NOTE.PhoneFormat(data.getPhone()));
		tvValueWebsite.setText(data.getWebsite());

		viewNeedGetData.setTag(data);

		Button btnAccepct = (Button) dialog.findViewById(R.id.btnAccepct);
		Button btnGoBack = (Button) dialog.findViewById(R.id.btnGoBack);
		NOTE.setTextFont(this, Color.BLACK, btnAccepct, btnGoBack);
		OnClickListener onClick = new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{			
				
				if (v.getId() == R.id.btnGoBack)
				{
					viewNeedGetData.setTag(null);
					dialog.cancel();
				}

				// This check comes after the go-back branch, so going back works offline, but
				// accepting or calling needs a network.
				if (!NOTE.isNetworkAvailable(context))
					return;
				
				if (v.getId() == R.id.btnAccepct)
				{
					viewNeedGetData.setTag(data);
					dialog.cancel();
				}
				else if (v.getId() == R.id.tvValuePhone)
				{
					// On Android M and later, a missing permission is requested with code 35, and
					// onRequestPermissionsResult then dials the phone field saved in
					// onPostExecute.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if (!isPermissionGranted(CALL_PHONE))
						{
							ActivityCompat.requestPermissions(A1_provider_code.this, new String[] { Manifest.permission.CALL_PHONE }, 35);
						}
						else
						{
							Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(data.getPhone())));
							context.startActivity(intent);
						}
					}
					else
					{
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(data.getPhone())));
						context.startActivity(intent);
					}

				}
			}
		};
		tvValuePhone.setOnClickListener(onClick);
		btnAccepct.setOnClickListener(onClick);
		btnGoBack.setOnClickListener(onClick);
		dialog.setOnCancelListener(listener);
		// Returning true consumes every key while the dialog is open; back clears the tag before
		// cancelling.
		dialog.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					viewNeedGetData.setTag(null);
					dialog.cancel();
				}
				return true;
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Expects at least one Provider row and reads its AuthenCode from the first row; a null value
	 * becomes "".
	 */
	private String getAuthenCodeFromDatabase()
	{
		Database db = new Database(this);
		db.open();
		Cursor cursor = db.selectRecordsFromDB("select * from Provider", null);		
		cursor.moveToFirst();		
		String str = cursor.getString(cursor.getColumnIndex("AuthenCode"));
		cursor.close();
		db.close();
		
		if (str == null)
			str = "";
		
		return str;
	}
		
	@SuppressLint("Override")
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// 225 re-runs validation when flag is 1, 229 opens the provider list under the isBusy
		// guard, and 35 dials the saved phone.
		switch (requestCode)
		{
			case 225:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					if (flag == 1)
					{
						if (CheckDataInputToUI())
						{
							ProviderValidateCode();
						}
					}					
				}
				return;
			case 229:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					if (!isBusy)
					{
						isBusy = true;
						Intent intent = new Intent();
						intent.setClass(this, A1_provider_list.class);
						startActivityForResult(intent, SHOWLIST);
					}				
				}
				return;
			case 35:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
				{
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(phone)));
					startActivity(intent);
				}
				break;
		}
	}
	
	/**********************************************************************
	 * For Process Bar
	 **********************************************************************/
	private class ProcessTask extends AsyncTask<Integer, String, String>
	{
		/**
		 * Shown in onPreExecute and dismissed in either onPostExecute or onCancelled.
		 */
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute()
		{						
			// A task cancelled here reports through onCancelled instead of onPostExecute, so the
			// bar shown below is still dismissed.
			if (!NOTE.isNetworkAvailable(A1_provider_code.this))
				cancel(true);
			
			ProgressBar = new MyProcessBar(A1_provider_code.this,android.R.style.Theme_Translucent_NoTitleBar);				
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled()
		{
			ProgressBar.dismiss();

			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... params)
		{
			// Sends the typed code both as sAuthCode and as sCustCode to getAuthenticationCode on
			// the default URL.
			HashMap<String, String> parameterArray = new HashMap<String, String>();

			// get link Url Default.
			String Url_Default = ((MyApp) getApplicationContext()).getURL_Default();
			String sAuthCode = edtProviderCode.getText().toString();
			String CustCode = edtProviderCode.getText().toString();
			String sIPADID = "Customer";
			String sOptionRequest = "0001";

			parameterArray.put("sAuthCode", sAuthCode);
			parameterArray.put("sUIUD", sUIUD);
			parameterArray.put("sIPADID", sIPADID);
			parameterArray.put("sOptionRequest", sOptionRequest);
			parameterArray.put("sCustCode", CustCode);

			String xml = Connect.WebService(Url_Default, "getAuthenticationCode", parameterArray);
			return params[0] + "\ufffd" + xml;
		}

		@SuppressLint("DefaultLocale")
		@Override
		protected void onPostExecute(String result)
		{
			ProgressBar.dismiss();
			boolean isError = false;
			String[] temp = result.split("\ufffd");

			if (temp.length > 1)
			{
				if (!temp[1].trim().equals(""))
				{

					String xmlData = temp[1];
					// The trimmed, upper-cased code is what Parse.Provider matches against, so
					// lower-case input still matches.
					String custCode = edtProviderCode.getText().toString().trim().toUpperCase();
					Provider data = Parse.Provider(xmlData, custCode);

					// A provider without a WebServiceURL counts as not found.
					if (data.getWebServiceURL().equals(""))
					{
						isError = true;
					}
					else
					{
						providerSel = data;
						phone = data.getPhone();
						TypeSelected = DIALOGINFO;
						popupProviderInfo(A1_provider_code.this, providerSel, btnListener, listenerYes);
					}
				}
				else
				{
					isError = true;
				}
			}			
			else
			{
				isError = true;
			}
			if (isError)
			{
				OnCancelListener listener = new OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						isOpenningDialog = false;
					}
				};
				// Prevents stacked error dialogs; the red message below is set only when a dialog
				// actually opens.
				if (!isOpenningDialog)
				{
					isOpenningDialog = true;
					Dialog_Error(listener);

					tvError.setText("Sorry!!! We could not validate your\nPovider Code.");
					tvError.setTextColor(Color.rgb(190, 20, 20));
					tvError.setVisibility(View.VISIBLE);
				}

			}
			else
			{
				// INVISIBLE hides the error text but keeps its layout space.
				tvError.setVisibility(View.INVISIBLE);
			}
		}
	}
	

}
