/*
 * Handles push-messaging broadcasts. Registration results are stored and sent to the server,
 * received messages go to HELP.ReceiverC2DM, and any other action is only logged. On a successful
 * registration the id is written to the first row of the app's registration table. It is then
 * packed with user credentials and device data into one encrypted token and posted to the
 * "LoginPEN" web service from a background task.
 */
package com.cyreTra.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Database.Database;
import com.cyreTra.Main_iUPC.GCMIntentService;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.HashMap;

public class I_ReceiverC2DM extends BroadcastReceiver
{
	
	private static final String TAG = I_ReceiverC2DM.class.getSimpleName();
	private int NOTIFICATION_ID = 999;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// REGISTRATION carries the outcome of a register or unregister request, while RECEIVE
		// carries a pushed message.
		if (intent.getAction().equals("com.google.android.c2dm.intent.REGISTRATION"))
			handleRegistrationEN(context, intent);
		else if (intent.getAction().equals("com.google.android.c2dm.intent.RECEIVE"))
			HELP.ReceiverC2DM(context, intent);
		else
			MyLog.w(TAG, "Unexpected intent: " + intent);
	}
	
	@SuppressWarnings("deprecation")
	private void handleRegistrationEN(Context context, Intent intent)
	{
		String registration = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String unregistered = intent.getStringExtra("unregistered");
		
		// Built only for the log lines below, and absent extras appear as the text "null", so a
		// success logs "<id>nullnull".
		final String res = registration + error + unregistered;
		final MyApp myApp = (MyApp) context.getApplicationContext();
		// A non-null registration id is the success case, and an error or unregistered reply falls
		// to the else branch.
		if (registration != null)
		{
			String TABLE_C2DocumentMessage = myApp.gettableC2DM();
			final Database newDB_adapter = new Database(context.getApplicationContext());
			newDB_adapter.open();
			if (newDB_adapter.isOpened())
			{
				// Insert registration id to Database
				ContentValues valuesCustomers = new ContentValues();
				valuesCustomers.put("RegiterID", registration);
				valuesCustomers.put("EmailSender", GCMIntentService.SENDER_ID);
				
				// Only the row with id 1 is updated, so that row must already exist, because an
				// update never inserts a missing row.
				newDB_adapter.updateRecordsInDB(TABLE_C2DocumentMessage, valuesCustomers, "id=1", null);
			}
			// Send registration id to server
			String sVersionName = "";
			try
			{
				sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			}
			catch (PackageManager.NameNotFoundException e1)
			{
				e1.printStackTrace();
			}
			final HashMap<String, String> map = new HashMap<String, String>();
			String TokenizedParas = "";
			// The "[[ENCRYPT]]" separator and the field order fix the layout: user id, password,
			// "0", UIUD, version name, then the registration id in the sixth slot.
			TokenizedParas =
								myApp.getsUserID()
													+ "[[ENCRYPT]]" + myApp.getPassword()
													+ "[[ENCRYPT]]" + "" + "0[[ENCRYPT]]"
													+ "" + myApp.getsUIUD()
													+ "[[ENCRYPT]]" + "" + sVersionName
													+ "[[ENCRYPT]]" + "" + registration
													+ "[[ENCRYPT]]" + "" + "iLivery[[ENCRYPT]]"
													+ "" + "Android[[ENCRYPT]]" + "" + ""
													+ "[[ENCRYPT]]" + "" + "Customer[[ENCRYPT]]"
													+ "" + "" + "0.0[[ENCRYPT]]" + "" + "0[[ENCRYPT]]"
													+ "" + "[[ENCRYPT]]";
			TokenizedParas = NOTE.encryptEN(TokenizedParas);
			map.put("TokenizedParams", "102_" + TokenizedParas);
			// The web service call runs in doInBackground so it stays off the main thread, and its
			// result is discarded.
			new TaskProcess()
			{
				@Override
				protected String doInBackground(Integer... Path)
				{
					Connect.WebService(myApp.getURL(context.getApplicationContext()), "LoginPEN", map);
					return null;
				}
				
			}.execute();
			// The database closes right after execute, before the background task may run, which
			// works because the task never touches the database.
			newDB_adapter.close();
			MyLog.w("C2DM Registered", res);
		}
		else
		{
			MyLog.w("C2DM Unregistered", res);
			Toast.makeText(context.getApplicationContext(), "Please login Gmail account before running cyreTra", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The base task's doInBackground does nothing, and the anonymous subclass in
	 * handleRegistrationEN supplies the real work.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String>
	{
		
		@Override
		protected String doInBackground(Integer... params)
		{
			return null;
		}
	}
}
