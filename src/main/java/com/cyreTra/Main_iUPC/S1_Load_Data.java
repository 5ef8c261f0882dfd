/*
 * Runs as a started service that turns each LOAD_DATA broadcast into a background web-service
 * call. A broadcast's METHOD, JSON and CASE extras go to a TaskProcess. Its doInBackground joins
 * the case number and the response with NOTE.SymbolSplit(), and its onPostExecute splits them
 * apart again to choose a handler. For DOWN_COMPANY_LOGO it parses image paths, passes each to
 * Connect.getBitmapLogoDown, then stores the login's last image update date in the Login table.
 * The receiver is registered on the first onStartCommand and unregistered in onDestroy.
 */
package com.cyreTra.Main_iUPC;

import BuildApp.AppInfo;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class S1_Load_Data extends Service {

	/**
	 * Action string the receiver filters on; a sender must use it as the Intent action for a load
	 * to start.
	 */
	public static String LOAD_DATA = "RECEIVER_DATA";
	
	/**
	 * Case number that selects the image-download handling in onPostExecute.
	 */
	public static int DOWN_COMPANY_LOGO = 1;
	
	private class Receiver1 extends BroadcastReceiver {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.content.BroadcastReceiver#onReceive(android.content.Context ,android.content.Intent)
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(LOAD_DATA)) {
				
				MyApp myApp = (MyApp)getApplicationContext();
				
				String METHOD = intent.getStringExtra("METHOD");
				String JSON = intent.getStringExtra("JSON");
				// A missing CASE extra gives -1, which matches no handler, so the call still runs
				// but its result is dropped.
				int CASE = intent.getIntExtra("CASE", -1);
				TaskProcess task = new TaskProcess(myApp.getURL(context), METHOD , JSON);
				task.execute(CASE);
			}

		}

	}
	
	private class TaskProcess extends AsyncTask<Integer, String, String>{
		
		private String sURL;
		private String sMETHOD;
		private String sJSON;
		
		private TaskProcess(String sURL, String sMETHOD , String sJSON){
			this.sURL = sURL;
			this.sMETHOD = sMETHOD;
			this.sJSON = sJSON;
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(Integer... params) {
			// prefix the response with the case id so onPostExecute knows what was requested
			return params[0]+NOTE.SymbolSplit()+Connect.WebService_Background(sURL, sMETHOD, sJSON);
		}
		
		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(String result) {
			// For CASE 1 the result reads "1", then the separator, then the body. arrResult[0] is
			// the case and arrResult[1] the body, and a blank or absent body means nothing is
			// done.
			String[] arrResult = result.split(NOTE.SymbolSplit());
			if(arrResult.length > 1 && !arrResult[1].trim().equals(""))
			{
				if(arrResult[0].equals(""+DOWN_COMPANY_LOGO))
				{
					ArrayList<String> lstEmployeeImages = Parse.EmployeeImages(arrResult[1]);
					
					if(lstEmployeeImages.size() > 0)
					{
						String URL = sURL;
						MyApp myApp = (MyApp) getApplicationContext();
						String AuthenCode = myApp.getAuthenCode();
						
						// For these four AppInfo auth codes, a fixed service URL replaces the
						// configured one for the image calls.
						if(AuthenCode.equals(AppInfo.LA) || AuthenCode.equals(AppInfo.NewYork) 
								|| AuthenCode.equals(AppInfo.SanFrancisco) || AuthenCode.equals(AppInfo.Washington)){
							URL = "https://service.example/service.svc";
						}
						
						for(int i=0;i<lstEmployeeImages.size();i++){
							// The CompanyLogos/ prefix is removed from each path before it is
							// passed on.
							Connect.getBitmapLogoDown(S1_Load_Data.this, URL, lstEmployeeImages.get(i).toString().replace("CompanyLogos/", ""));
						}
						
						// The date is written only when the login object and its date are both
						// present, and only row id=1 of Login is updated.
						if(myApp != null && myApp.getLoginP() != null
								&& myApp.getLoginP().getLastDateUpdateImages() != null){
							ContentValues V = new ContentValues();
							V.put("LastDateUpdateImages", myApp.getLoginP().getLastDateUpdateImages());

							Database Db = new Database(S1_Load_Data.this);
							Db.open();
							
							Db.updateRecordsInDB("Login", V, "id=1", null);
							
							V.clear();
							
							Db.close();
						}
					}
				}
				else if(arrResult[0].equals(""+DOWN_COMPANY_LOGO))
				{
					
				}
			}
		}

	}
	
	private Receiver1 receiver;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		IntentFilter filter = new IntentFilter(LOAD_DATA);
		// The null check stops repeated start commands from registering a second receiver.
		if (receiver == null) {
			receiver = new Receiver1();
			// From API 33 a dynamically registered receiver must declare whether it is exported;
			// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
			if (Build.VERSION.SDK_INT >= 33) {
				registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(receiver, filter);
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed, and that
		// registers the receiver again.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

}
