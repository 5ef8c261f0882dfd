/*
 * Shows the user's saved address history from the shared profile held in MyApp as a checkbox list
 * and lets the user add, edit or delete entries. Add and edit open A5_Profile_Address_Add_Edit for
 * a result, and a RESULT_OK return rebuilds the list from the profile. Deletion and profile
 * reloads run in TaskProcess, which calls a web service and tags the reply with its request code
 * so that onPostExecute can route it. A successful delete starts a LOAD_PROFILE_EN task, which
 * replaces the profile in MyApp and then calls LoadData to redraw the list.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Profile_Address_History;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Connect.pull_parse;
import com.cyreTra.Object.AddressHistory;
import com.cyreTra.Object.ResultObject;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class A5_Profile_Address_History extends A0_Activity_Setting implements OnClickListener{

	private ListView lsvAddressHistory;

	private Button btnAddNew;
	private Button btnDelete;
	private Button btnBack;
	private TextView tvTitle;

	/**
	 * These ints serve as both startActivityForResult request codes and TaskProcess selectors; the
	 * selector is echoed back in the result envelope.
	 */
	private int LOAD_PROFILE				 = 0;
	private int LOAD_PROFILE_EN			 = 5;
	private int EDIT_ADDRESS				 = 1;
	private int ADD_ADDRESS				 = 2;	
	private int DELETE_ADDRESS			 = 3;
	private int DELETE_ADDRESS_EN			 = 4;

	private Adapter_Profile_Address_History adapter;

	/**
	 * Set when an editor screen is opened and cleared in onActivityResult or when the delete
	 * dialog is cancelled, so a double tap cannot open two editors.
	 */
	private boolean isBusy = false;

	/**
	 * Working list behind the adapter; the positions stored in view tags and in the adapter's
	 * delete list are indexes into this list.
	 */
	private ArrayList<AddressHistory> arrAddress = new ArrayList<AddressHistory>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a5_profile_address_history);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		//Get components
		getComponent();

		//Load Data to components
		LoadData();

	}

	/**
	 * Rebuilds arrAddress from the list returned by cloneList and then always recreates the
	 * adapter. If the profile has no history list, the previous contents of arrAddress are shown
	 * again.
	 */
	private void LoadData()
	{
		final MyApp appState = ((MyApp)A5_Profile_Address_History.this.getApplicationContext());

		if(appState.getProfile().getArrAddressHistory()!=null)
		{
			arrAddress = appState.getProfile().cloneList(appState.getProfile().getArrAddressHistory());

			// Drop the built-in home/work entries that have no history key
			for(int i=0; i< arrAddress.size(); i++)
			{
				if( (arrAddress.get(i).getHistKey()==null ||arrAddress.get(i).getHistKey().equals("")) && (arrAddress.get(i).getLandMark().equals("Home Address") || arrAddress.get(i).getLandMark().equals("Work Address")))
				{
					// The decrement makes the element that shifted into slot i get checked too:
					// for [Home (no key), Work (no key), X], Home is removed at i=0, i drops to -1
					// and returns to 0, then Work is removed the same way and X stays.
					arrAddress.remove(i);
					i--;
				}
			}
		}
		// Replaces the previous adapter, and whatever selection it held, with a new one over
		// arrAddress.
		initListData();
	}

	//Get components
	private void getComponent()
	{
		// Bottom buttons 2 and 4 and top button 1 are hidden; top button 2 becomes the trash
		// button, disabled until a checkbox selects a row.
		Button btnTop_2 = (Button)findViewById(R.id.btn_bottom_2);
		Button btnTop_4 = (Button)findViewById(R.id.btn_bottom_4);
		btnTop_2.setVisibility(View.INVISIBLE);
		btnTop_4.setVisibility(View.GONE);

		Button btnTrans = (Button)findViewById(R.id.btn_top_1);
		btnTrans.setVisibility(View.INVISIBLE);

		btnDelete = (Button)findViewById(R.id.btn_top_2);
		btnDelete.setVisibility(View.VISIBLE);
		btnDelete.setBackgroundResource(R.drawable.btn_trash);
		btnDelete.setEnabled(false);
		btnDelete.setText("");

		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText("Address History");


		btnBack 		= (Button) findViewById(R.id.btn_bottom_1);

		btnAddNew 		= (Button) findViewById(R.id.btn_bottom_3);
		btnAddNew.setText("Add New");
		btnAddNew.setBackgroundResource(R.drawable.button_blue_light);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0f);		
		btnAddNew.setLayoutParams(params);

		//Btn accept event
		btnBack.setOnClickListener(this);
		btnAddNew.setOnClickListener(this);
		btnDelete.setOnClickListener(this);


		lsvAddressHistory = (ListView) findViewById(R.id.lsvAddressHistory);
		lsvAddressHistory.setTextFilterEnabled(false);
		lsvAddressHistory.setItemsCanFocus(false);

		NOTE.setTextFont(this, Color.BLACK, btnBack, btnAddNew);
	}

	private void initListData()
	{				
		adapter = new Adapter_Profile_Address_History(A5_Profile_Address_History.this, R.layout.a5_profile_address_history_item, arrAddress);
		lsvAddressHistory.setAdapter(adapter);
	}


	@Override
	public void onClick(View v) {

		if(v == btnBack)
		{
			OnFinishActivity();
		}

		// Without a network connection, the add and delete buttons do nothing.
		if (!NOTE.isNetworkAvailable(this)) 
		{
			return;
		}


		else if(v == btnAddNew)
		{
			if(!isBusy)
			{
				isBusy = true;

				Intent i = new Intent();
				i.setClass(v.getContext(), A5_Profile_Address_Add_Edit.class);
				startActivityForResult(i, ADD_ADDRESS);
			}
		}
		else if(v == btnDelete)
		{
			// The left button (NO) only resets isBusy; the right button (YES) starts the encrypted
			// delete.
			NOTE.MsgBox_Chuan(this,Gravity.CENTER,"Confirmation",Gravity.CENTER,"Continue to delete?", "NO","YES",new OnEventDialogInterface()
			{

				@Override
				public void returnDialong_ButtonLeftRight(final Dialog dialog,Button btnLeft, Button btnRigth) 
				{
					dialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {
							isBusy = false;
						}
					});

					btnLeft.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							isBusy = false;

							dialog.cancel();
						}
					});
					btnRigth.setOnClickListener(new OnClickListener() 
					{
						@Override
						public void onClick(View v) 
						{
							// Disabled before the task starts; only onClickShowDelete enables it
							// again after a checkbox change.
							btnDelete.setEnabled(false);
							new TaskProcess().execute(DELETE_ADDRESS_EN);
							dialog.cancel();
						}
					});
				}
			});

		}
	}

	private void OnFinishActivity()
	{
		lsvAddressHistory.setAdapter(null);
		finish();
	}

	/**
	 * Checkbox handler: the tag holds the row position. The trash button stays enabled only while
	 * the adapter's delete list is non-empty, which TaskProcess relies on when it joins the keys.
	 */
	public void onClickShowDelete(View v)
	{
		if (!NOTE.isNetworkAvailable(this)) 
		{
			return;
		}

		int iPosition = Integer.valueOf(((CheckBox) v).getTag().toString());

		adapter.showButtonDelete(iPosition);

		if(adapter.getListItemDelete().size() > 0 )
		{
			btnDelete.setEnabled(true);
		}
		else
		{
			btnDelete.setEnabled(false);
		}
	}

	/**
	 * Row tap handler: the FrameLayout tag holds the position, and the address, the isEdit flag
	 * and that position are passed to the editor.
	 */
	public void onClickEditItem(View v)
	{
		if (!NOTE.isNetworkAvailable(this)) 
		{
			return;
		}

		if(!isBusy)
		{
			isBusy = true;

			int iPosition = Integer.valueOf(((FrameLayout) v).getTag().toString());

			Intent i = new Intent();
			i.putExtra("Address", (Parcelable)arrAddress.get(iPosition));
			i.putExtra("isEdit", true);
			i.putExtra("Position", iPosition);
			i.setClass(v.getContext(), A5_Profile_Address_Add_Edit.class);
			startActivityForResult(i, EDIT_ADDRESS);
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cleared for every result, so the user can open the editor again even after a cancel.
		isBusy = false;
		if (resultCode == RESULT_OK) 
		{
			btnDelete.setEnabled(false);
			LoadData();

		}
		else if (resultCode == 1) 
		{			
			setResult(1);
			finish();
		}
	}

	/**
	 * The single parameter is one of the request codes. The returned string is that code, then
	 * U+FFFD, then the web service reply.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> 
	{
		private MyProcessBar ProgressBar;

		@Override
		protected void onPreExecute() 
		{
			if (!NOTE.isNetworkAvailable(A5_Profile_Address_History.this)) 
			{	
				// The progress dialog is still created below, so onCancelled has one to dismiss.
				cancel(true);
			}

			// Init Progress
			ProgressBar = new MyProcessBar(A5_Profile_Address_History.this,android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}

		@Override
		protected void onCancelled() 
		{
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected String doInBackground(Integer... CheckProcess) 
		{
			final MyApp appState = ((MyApp)A5_Profile_Address_History.this.getApplicationContext());

			//Collect Data
			String sUIUD 	 = appState.getsUIUD();
			String sUserID 	 = appState.getsUserID();
			String sCustomerID  = appState.getsCustomerID();
			//Create post struct
			final String URL 	   = appState.getURL(A5_Profile_Address_History.this);
			String METHOD_NAME = "";

			//Initlize Struct post to server
			HashMap<String, String> rpc = new HashMap<String, String>();

			if (CheckProcess[0] == LOAD_PROFILE) 
			{
				METHOD_NAME = "getCustomerProfileOnPhone";

				rpc.put("sUIUD", 	   	   	sUIUD);
				rpc.put("sUserID", 		sUserID);
				rpc.put("sCustomerID", 		sCustomerID);
			}
			else if (CheckProcess[0] == LOAD_PROFILE_EN) 
			{
				METHOD_NAME = "getCustomerProfileOnPhoneEN";

				// Encrypted variants put "[[ENCRYPT]]" after each field, encrypt the joined string
				// with NOTE.encryptEN, and prefix the result with "102_".
				String	TokenizedParams = sCustomerID + "[[ENCRYPT]]"
						+ sUIUD + "[[ENCRYPT]]"
						+ sUserID + "[[ENCRYPT]]";

				rpc.put("TokenizedParams", "102_" + NOTE.encryptEN(TokenizedParams));
			}
			else if(CheckProcess[0] == DELETE_ADDRESS)
			{
				METHOD_NAME = "processPUDOAddresses";

				// Joins the hist keys of the selected rows: selected positions [0,2] with keys "A"
				// and "C" give "A,C,", and the substring then drops the trailing comma to give
				// "A,C". The selection must not be empty, or substring(0,-1) throws.
				ArrayList<Integer> lst = adapter.getListItemDelete();
				String sTripID = "";

				for(int i=0; i<lst.size(); i++)
				{
					sTripID += arrAddress.get(lst.get(i)).getHistKey() + ",";
				}

				sTripID = sTripID.substring(0,sTripID.length()-1);

				rpc.put("sUIUD", 	   	   	sUIUD);
				rpc.put("sUserID", 		sUserID);
				rpc.put("sTripID", 		sTripID);
				rpc.put("sSequence", 		"0");
				rpc.put("sRequestType", 	"PUDOHISTDELETE");
				rpc.put("sData", 			"");
			}

			else if(CheckProcess[0] == DELETE_ADDRESS_EN)
			{
				METHOD_NAME = "processPUDOAddressesEN";

				ArrayList<Integer> lst = adapter.getListItemDelete();
				String sTripID = "";

				for(int i=0; i<lst.size(); i++)
				{
					sTripID += arrAddress.get(lst.get(i)).getHistKey() + ",";
				}

				sTripID = sTripID.substring(0,sTripID.length()-1);

				// The fields are UIUD, user ID, keys, request type and an empty data field; the
				// empty data field is why the string ends with two markers in a row. The sequence
				// field sent by DELETE_ADDRESS is not part of this string.
				String	TokenizedParams = sUIUD + "[[ENCRYPT]]"
						+ sUserID + "[[ENCRYPT]]"
						+ sTripID + "[[ENCRYPT]]"
						+ "PUDOHISTDELETE"+ "[[ENCRYPT]]"
						+ "[[ENCRYPT]]";

				rpc.put("TokenizedParams", "102_" + NOTE.encryptEN(TokenizedParams));				
			}

			// Prefixing the request code lets onPostExecute tell which request this reply answers.
			String envelope = CheckProcess[0] + "\ufffd" + 
					Connect.WebService(URL, METHOD_NAME, rpc);			

			return envelope;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			ProgressBar.dismiss();
			try
			{				
				String[] arrayEnvelope = result.split("\ufffd");
				if(arrayEnvelope.length > 1)
				{
					if(!arrayEnvelope[1].equals(""))
					{
						if(arrayEnvelope[0].equals(""+LOAD_PROFILE))
						{
							final MyApp appState = ((MyApp)A5_Profile_Address_History.this.getApplicationContext());
							// Both profile-load branches replace the shared profile with the
							// parsed reply and then rebuild the list from it.
							appState.setProfile(Parse.Profile(arrayEnvelope[1]));

							LoadData();
						}							
						else if(arrayEnvelope[0].equals(""+LOAD_PROFILE_EN))
						{
							final MyApp appState = ((MyApp)A5_Profile_Address_History.this.getApplicationContext());
							appState.setProfile(Parse.Profile(arrayEnvelope[1]));

							LoadData();
						}
						else if(arrayEnvelope[0].equals(""+DELETE_ADDRESS))
						{
							ResultObject res = pull_parse.parserProfilePaymentMessage(arrayEnvelope[1]);

							// A result ID of 0 counts as success: the profile is reloaded so the
							// list drops the deleted rows. Any other ID shows the server's
							// description text.
							if(res.getResultID() == 0 )
							{
								new A5_Profile_Address_History.TaskProcess().execute(LOAD_PROFILE_EN);
								NOTE.creatMsgBox(A5_Profile_Address_History.this, "", "Successfully Deleted!", "OK");
							}
							else
							{
								NOTE.creatMsgBox(A5_Profile_Address_History.this, "Error", res.getResultDes(), "OK");
							}
						}
						else if(arrayEnvelope[0].equals(""+DELETE_ADDRESS_EN))
						{
							ResultObject res = pull_parse.parserProfilePaymentMessage(arrayEnvelope[1]);

							if(res.getResultID() == 0 )
							{
								new A5_Profile_Address_History.TaskProcess().execute(LOAD_PROFILE_EN);
								NOTE.creatMsgBox(A5_Profile_Address_History.this, "", "Successfully Deleted!", "OK");
							}
							else
							{
								NOTE.creatMsgBox(A5_Profile_Address_History.this, "Error", res.getResultDes(), "OK");
							}
						}
					}
				}
			}
			catch (Exception e) 
			{
				// A parse or other failure is only logged, and the list stays as it was.
				MyLog.e("error :", e.toString());
			}
		}
	}

}
