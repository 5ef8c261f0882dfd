/*
 * Keeps the app-wide session state on the Android Application object, so every screen reads and
 * writes the same login data, profile, reservations, trip lists and UI flags. When the app is
 * created, it picks a folder for files and then creates or upgrades the local SQLite tables
 * through Database, seeding one row into several of them. The settings getters and setters later
 * read the first row of those tables and update row id = 1. Because the process can be killed,
 * Backup serializes this whole object to a .bin file, and needRestore uses Restore and updateMyApp
 * to copy that state back once LoginP has been lost. getProfile runs TaskProcess in the background
 * against the web service and sends the parsed profile both to setProfile and to the caller's
 * listener.
 */
package com.cyreTra.Util;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Database.Database;
import com.cyreTra.Object.BN_ReservationNow_2;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Object.DefaultSetting;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.OfficeHour;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Object.Profile;
import com.cyreTra.Object.Receipt_VR;
import com.cyreTra.Object.Reservation_BS;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Object.ZoneProfileList;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Serializable so Backup can write the instance with ObjectOutputStream. Transient fields are left
 * out of the file and come back as null, false or 0 in a restored copy, because field initializers
 * are not run on deserialization. That is why Restore's result is used only as a source for
 * updateMyApp.
 */
public class MyApp extends Application implements Serializable {
	/**
	 * Request codes passed as the first TaskProcess argument. doInBackground echoes the code at
	 * the front of its result, so onPostExecute can tell which request it is answering.
	 */
	private transient String LOAD_PROFILE="1";
	private transient String LOAD_PROFILE_EN="2";
	/**
	 * Fixed so that readObject can match the class of a stored .bin file. If the stored and
	 * current class descriptions do not match, readObject throws an IOException, which Restore
	 * logs as a failure before deleting the file.
	 */
	private static final long serialVersionUID = 1L;
	private LoginP LoginP;
	private Profile Profile;
	private Reservation_BS Reservation_BS;
	private Reservation_BS Reservation_Backup;
	private Reservation_BS Reservation_BS_Backup_For_GetRate;
	private Reservation_BS Reservation_BN;
	private BN_ReservationNow_2 ReservationNow;
	private String TripID_BookNow;
	private Receipt_VR Receipt_VR;
	private ArrayList<BS_VehicleType> BS_VehicleType;
	private boolean ClosedBoxMessage;
	private int BookType;
	private boolean LoadingTripDetail;
	/**
	 * Transient, so a cancel request is never written by Backup and is not copied by updateMyApp.
	 */
	private transient boolean CancelOrder;
	private ArrayList<Trip_List_Item_Parent> Trip_List;
	private Trip_List_Item_Parent TripSelected;
	/**
	 * Transient and may be null; getAccountGroup turns null into "".
	 */
	private transient String AccountGroup;
	private String Password;
	private boolean AlertOnOff;
	private boolean isRestored;
	private String TripID_For_Service_Alert;
	private int Hourly_Rate;

	private boolean ExitMakeReservation;
	private boolean On_The_Way_Expand;
	
	/**
	 * Field initializers run before this body, so defaultUEH has already captured the previous
	 * default handler before this line replaces it with _unCaughtExceptionHandler. The crash
	 * handler can therefore chain to it without calling itself.
	 */
	public MyApp(){
		super();
		Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);	
	}
	
	/**
	 * Each table name is paired with its CREATE statement. The statement text is built from the
	 * name once, when the object is constructed, and createDatabase runs it only when tableExists
	 * reports the table missing.
	 */
	private transient String TableLogo ="Logo";
	private transient String queryLogo = "CREATE TABLE "+TableLogo+" ("
			+ "id integer primary key autoincrement,"
			+ "ImageName text not null,"
			+ "LogoStyle int not null default 1,"
			+ "isUsed int not null default 0,"
			+ "StyleImage text  "+");";
	
	private transient String TableUserData ="UserData";
	private transient String queryUserData = "CREATE TABLE "+TableUserData+" ("
			+ "id integer primary key autoincrement,"
			+ "NameData text not null,"
			+ "ValueData text not null"+");";
	
	private transient String tableProvider ="Provider";
	private transient String squeryProvider = "CREATE TABLE "+tableProvider+" ("
			+ "id integer primary key autoincrement, "
			+ "CustomerID int,"
			+"CustCode text,"
			+"WebServiceURL text,"
			+"Name text,"
			+"Address text,"
			+"City text,"
			+"State text,"
			+"Zip text,"
			+"WebSite text,"
			+"Phone text,"
			+"Email text,"
			+"TollFree text,"
			+"TimeUpdate text,"
			+"AuthenCode text"+ ");";
	
	
	private transient String tableProfile ="Profile";
	/**
	 * The //n notes count the columns after id. Later methods read RefreshInterval,
	 * RefreshInterval_Pax_mode and WaitTimeBookNow from the first row and update them on row id =
	 * 1.
	 */
	private transient String squeryProfile = "CREATE TABLE "+tableProfile+" ("
			+ "id integer primary key autoincrement, "
			+ "Username text not null,"//1
			+ "Password text ,"//2
			+ "Remember text not null,"//3
			+ "RefreshInterval int,"//4
			+ "RefreshInterval_Pax_mode int,"//5
			+ "WaitTimeBookNow int,"//6
			+ "AutoLogin text not null,"//7
			+ "AutoLoginView text not null"+");";//8
	
	private transient String tableLogin ="Login";
	private transient String squeryLogin = "CREATE TABLE "+tableLogin+" ("
			+ "id integer primary key autoincrement, "
			+ "Username text,"
			+ "Password text,"
			+ "LastDateUpdateImages text,"
			+ "LastDateUpdateMaintain text,"
			
			+ "NumberDateUpdateMaintain int,"
			+ "EmployeeImagesLastUpdateTime text,"
			+ "VehicleTypeImagesLastUpdateTime text,"
			+ "AirportUpdateLastTime text,"
			+ "CountryUpdateLastTime text,"
			+ "CityStateZipUpdateLastTime text,"
			+ "VehicleTypeUpdateLastTime text,"
			+ "PathImage text,"
			+ "Remember int,"
			+ "AutoLogin int,"
			+ "AutoLoginView int"+");";
	
	
	private transient String tableJson ="Json";
	private transient String squeryJson = "CREATE TABLE "+tableJson+" ("
			+ "id integer primary key autoincrement, "
			+ "JsonName text not null,"
			+ "JsonData text not null,"
			+ "JsonCount text not null"+");";
	
	private transient String tableSaveDefault ="SaveDefault";
	private transient String squerySaveDefault = "CREATE TABLE "+tableSaveDefault+" ("
			+ "id integer primary key autoincrement, "
			+ "isCheck text not null"+");";
	
	private transient String tableC2DM ="C2DM";
	private transient String squeryC2DM = "CREATE TABLE "+tableC2DM+" ("
			+ "id integer primary key autoincrement, "
			+ "RegiterID text ,"
			+ "UserID text ,"
			+"EmailSender text"+");";
	
	private transient String tableAuthen ="Authen";
	private transient String squeryAuthen = "CREATE TABLE "+tableAuthen+" ("
			+ "id integer primary key autoincrement, "
			+ "AuthenticationCode text not null,"
			+ "UIUD text not null,"
			+ "Version text not null,"
			+ "LogoCompanyLand text not null,"
			+ "LogoCompanyPor text not null,"
			+ "ListWebService text not null,"
			+ "WebService text not null,"
			+ "UpdateMaintainDate text,"
			+ "UserType text not null"+");";
	
	
	private transient String tableBackupTrip ="BackupTrip";
	private transient String squeryBackupTrip = "CREATE TABLE "+tableBackupTrip+" ("
			+ "id integer primary key autoincrement, "
			+ "sUIUD text,"
			+ "sUserID text,"
			+ "sData text,"
			+ "sTripID text,"
			+ "sURL text,"
			+ "para_1 text,"
			+ "para_2 text,"
			+ "para_3 text,"
			+ "para_4 text"+");";
	
	private transient String tableCustomer ="Customer";
	private transient String squeryCustomer = "CREATE TABLE "+tableCustomer+" ("
			+ "id integer primary key autoincrement, "
			+ "UserName text,"
			+ "Json text"+");";
	
	/**
	 * Only a starting value; Setup_URL_Save_File replaces it in onCreate and again before every
	 * Backup.
	 */
	private transient String URL_Save_File=Environment.getExternalStorageDirectory().getPath()+"/1_cyreTra_Files";
		
	private transient String URL_Default="https://ipadaccessverification.example/service.svc";
	/**
	 * Cache of the WebServiceURL from the Provider table, refilled by each getURL call and emptied
	 * by clearURL.
	 */
	private String URL_Use="";
	
	/**
	 * Overwritten by every getUIUD call, so a value given to setsUIUD is not what getsUIUD
	 * returns.
	 */
	private transient String sUIUD="";
	
	private String sCustomerID="";
	private String sUserID="";
	
	private transient String jsonTripList="";
	private transient String EntityType="Customer";
	private transient boolean isNeedProfile=false;
	private boolean Facebook=true;
	private transient String handleMessage="";
	
	private String FromDate="";
	private String ToDate="";
	private transient Location BestMyLocation;
	
	/**
	 * -1 means no list index has been stored.
	 */
	private int IndexSelected_Backup=-1;
	private boolean isAddPickupDateTime =true;
	
	/**
	 * Transient, so the Intents kept here are never part of a backup.
	 */
	private transient HashMap<String, Intent> hmService = new HashMap<String, Intent>(); 
	private boolean isA5_General_FirstLoad=true;
	private boolean isA5_General_NeedUpload=false;
	
	private boolean isVoiceVehicle=false;
	private boolean isHavePayment;
	
	private boolean isHideAsDirected;
	
	private boolean isBookReturn=false;
	/**
	 * Names the backup file through getBackupFile. Backup and Restore must see the same
	 * AuthenCode, or Restore opens a different file.
	 */
	private String AuthenCode="";
	
	private String MessBookReturnAirport="";
	
	private ArrayList<Trip_List_Item_Parent> LocateChauffeurData;
	
	private boolean showWarningCreditCard=true;
	private Date TimeChooseGetRate;
	
	private ZoneProfileList GetRate;
	private ArrayList<PassengerInfo> PassengerList;
	private ArrayList<OfficeHour> OfficeHour= new ArrayList<OfficeHour>() ;
	
	@Override
	public void onCreate() {
		// The save folder is chosen before the database work; both steps run once per process
		// start.
		Setup_URL_Save_File();
		createDatabase();
		
	}
    
	/**
	 * The backup always lives in the internal files directory, not in URL_Save_File, and its name
	 * is fixed at call time from AuthenCode.
	 */
	private File getBackupFile() {
		return new File(getFilesDir(), AuthenCode+".bin");
	}
    
	/**
	 * Both checks pass only when the state is MEDIA_MOUNTED. For example, with
	 * MEDIA_MOUNTED_READ_ONLY the storage is readable but not writable, so the folder falls back
	 * to the app's internal files directory. mkdirs also creates any missing parent folders, and
	 * its result is not checked.
	 */
	private void Setup_URL_Save_File() {
	    if(isExternalStorageWritable() && isExternalStorageReadable()){
	    	URL_Save_File= Environment.getExternalStorageDirectory().getPath()+"/1_cyreTra_Files";
	    	
	    }else{
	    	URL_Save_File= getFilesDir().getPath()+"/1_cyreTra_Files";
		}
		MyLog.i("URL SAVE FILE", URL_Save_File);  
		File file=new File(URL_Save_File);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	/**
	 * Before handing the crash on, writes 10 into AutoLoginView of Profile row id = 1 so the crash
	 * is recorded in the database. Then it passes the exception to the handler that was installed
	 * before, so the platform's normal crash handling still runs.
	 */
	private transient Thread.UncaughtExceptionHandler _unCaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			Database myDB=new Database(MyApp.this);
			myDB.open();
			ContentValues cv = new ContentValues();
			cv.put("AutoLoginView", 10);
			myDB.updateRecordsInDB(tableProfile, cv, "id = 1", null);
			myDB.close();
			MyLog.e("MyApp Catch Error", ex.toString());

		    defaultUEH.uncaughtException(thread, ex);
		}};
		
	/**
	 * Captured at construction, before the constructor installs the custom handler, so this is the
	 * previous default handler.
	 */
	private transient Thread.UncaughtExceptionHandler defaultUEH= Thread.getDefaultUncaughtExceptionHandler();	
	
	public boolean isExternalStorageWritable() {
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        return true;
	    }
	    return false;
	}
	
	/* Checks if external storage is available to at least read */
	public boolean isExternalStorageReadable() {
	    String state = Environment.getExternalStorageState();
	    // A read-only mount still counts as readable, unlike in isExternalStorageWritable.
	    if (Environment.MEDIA_MOUNTED.equals(state) ||
	        Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Writes the session to disk while memory is low, so needRestore has something to load if the
	 * process is killed afterwards.
	 */
	@Override
	public void onLowMemory() {
		MyLog.e("MyApp - onLowMemory","BACKUP");
		Backup(this);
	}

	/**
	 * Serializes the given instance, normally this one, to getBackupFile. Nothing is written while
	 * LoginP is null, so a backup always holds a logged-in session. The inner catch handles
	 * failures while opening or writing, and the outer catch handles failures from the closes in
	 * finally. successful becomes true only after writeObject, flush and close all finish. Any
	 * non-transient field holding a non-serializable object makes writeObject throw, and that is
	 * logged as BACKUP FAIL.
	 */
	public void Backup(MyApp myApp){
		// Recomputes the save folder in case the storage state changed since onCreate.
		Setup_URL_Save_File();
		if(LoginP==null){
			MyLog.e("Store cyreTra","BACKUP FAIL");
		}else{
			ObjectOutputStream output = null;
			FileOutputStream fos = null;
			boolean successful = false;
			try {
				try {
					File file=getBackupFile();
					// Creates the files directory if needed before the stream is opened.
					file.getParentFile().mkdirs();
					fos = new FileOutputStream(file);
					output = new ObjectOutputStream(fos);
				    output.writeObject(myApp);
				    output.flush();
				    fos.close();
				    successful = true;
				}
				catch(Exception e){
					MyLog.e("Store cyreTra",e.toString());
					e.printStackTrace();
				}
				finally {
				    if(output!=null){
				    	output.close();
				    }
				    if(fos!=null) 
				    	fos.close();
				}
			}
			catch(Exception e){
				// a failed close also counts as a failed backup
				successful = false;
				e.printStackTrace();
			}
		    
		    if(successful){
		    	MyLog.e("Store cyreTra","BACKUP SUCCESSFULLY");
		    }else{
		    	MyLog.e("Store cyreTra","BACKUP FAIL");
		    }
		}
	}
	
	/**
	 * Returns the deserialized copy, or null when the file is missing, truncated (EOFException),
	 * unreadable or of an unknown class. On every failure the file is deleted, so a broken backup
	 * is not tried again. A missing file simply makes the delete do nothing.
	 */
	public MyApp Restore(){
		MyApp myApp = null;
		ObjectInputStream input = null;
		boolean successful = false;
		
		try {
			File file=getBackupFile();
			 input = new ObjectInputStream(new FileInputStream(file));
			 myApp = (MyApp) input.readObject();
			 input.close();
			 successful = true;
		}
		catch (FileNotFoundException e){
			MyLog.e("Store cyreTra",e.toString());
		}
		catch (EOFException e) {
			MyLog.e("Store cyreTra",e.toString());
		} 
		catch (IOException e) {
			MyLog.e("Store cyreTra",e.toString());
		}
		catch(ClassNotFoundException e){
			MyLog.e("Store cyreTra",e.toString());
		}
		finally {
			// A failure while closing marks the restore as failed, so the file is deleted below
			// even though myApp may already hold the object that was read.
			try { 
				if (input != null) {
					input.close();
				} 
			} 
			catch (IOException e) {
				successful = false;
				MyLog.e("Store cyreTra",e.toString());
			}
		}
		
		if(successful){
	    	MyLog.e("Store cyreTra","RESTORE SUCCESSFULLY");
	    }else{
	    	MyLog.e("Store cyreTra","RESTORE FAIL");
	    	
	    	File file=getBackupFile();
			file.delete();
	    }
		
	    return myApp;
	}
	
	/**
	 * Uses a call on LoginP as a probe. When LoginP is null, getUserID throws, the exception is
	 * caught, and the state is reloaded from the backup file. Any other exception from getUserID
	 * also triggers the reload.
	 */
	public void needRestore(){
		try{
			getLoginP().getUserID();
		}
		catch(Exception e){
			MyLog.e("needRestore cyreTra",e.toString());
			// If Restore returns null, updateMyApp does nothing and the current fields stay as
			// they are.
			updateMyApp(Restore());  
		}
	}
	
	/**
	 * Has two paths. When checkDataBase returns false, it deletes any backup, then creates every
	 * table and seeds single rows where later code expects a row with id = 1. Otherwise it opens
	 * the existing file, adds BackupTrip, Customer and SaveDefault if they are absent, and passes
	 * the listed columns to CheckExistColumnInTable.
	 */
	private void createDatabase(){
		Database myDB=new Database(this);
		if(myDB.checkDataBase()==false){
			// Removes any backup .bin, so needRestore finds nothing to reload once the database
			// has been rebuilt.
			File file =getBackupFile();//  => FILE .BIN
			if(file.exists()) file.delete();
			myDB.open();
			if(myDB.tableExists(tableAuthen)==false){
				myDB.createTable(squeryAuthen);
				ContentValues cv=new ContentValues();
				cv.put("AuthenticationCode", "");
				cv.put("UIUD", "null");
				cv.put("Version", "1.0.0");
				cv.put("LogoCompanyLand", "null");
				cv.put("LogoCompanyPor", "null");
				cv.put("ListWebservice", "null");
				cv.put("WebService", "");
				cv.put("UserType", "Customer");
				myDB.insertRecordInDB(tableAuthen, cv);
			}
			if(myDB.tableExists(tableSaveDefault)==false){
				myDB.createTable(squerySaveDefault);
				ContentValues cv=new ContentValues();
				cv.put("isCheck", "1");
				myDB.insertRecordInDB(tableSaveDefault, cv);
			}
			
			// Seeds the single Profile row. Each refresh and wait interval starts at 5, and
			// AutoLoginView starts at "1", which the crash handler later overwrites with 10.
			if(myDB.tableExists(tableProfile)==false){
				myDB.createTable(squeryProfile);
				ContentValues cv=new ContentValues();
				cv.put("Username", "");
				cv.put("Password", "");
				
				cv.put("Remember", "0");
				cv.put("RefreshInterval", 5);
				cv.put("RefreshInterval_Pax_mode", 5);
				cv.put("WaitTimeBookNow", 5);
				cv.put("AutoLogin", "0");
				cv.put("AutoLoginView", "1");
				myDB.insertRecordInDB(tableProfile, cv);
			}
			if(myDB.tableExists(tableLogin)==false){
				myDB.createTable(squeryLogin);
				ContentValues cv=new ContentValues();
				cv.put("Username", "");
				cv.put("Password", "");
				cv.put("LastDateUpdateImages", "");
				cv.put("LastDateUpdateMaintain", "");
				// The Login row starts with NumberDateUpdateMaintain = 7 and empty last-update
				// times.
				cv.put("NumberDateUpdateMaintain", 7);
				cv.put("EmployeeImagesLastUpdateTime", "");
				cv.put("VehicleTypeImagesLastUpdateTime", "");
				cv.put("AirportUpdateLastTime", "");
				cv.put("CountryUpdateLastTime", "");
				cv.put("CityStateZipUpdateLastTime", "");
				cv.put("VehicleTypeUpdateLastTime", "");
				cv.put("Remember", 0);
				cv.put("AutoLogin", 0);
				cv.put("AutoLoginView", 0);
				myDB.insertRecordInDB(tableLogin, cv);
			}
			if(myDB.tableExists(TableLogo)==false){
				myDB.createTable(queryLogo);
			}
			if(myDB.tableExists(TableUserData)==false){
				myDB.createTable(queryUserData);
			}
			if(myDB.tableExists(tableJson)==false){
				myDB.createTable(squeryJson);
			}
			if(myDB.tableExists(tableSaveDefault)==false){
				myDB.createTable(squerySaveDefault);
				ContentValues cv=new ContentValues();
				cv.put("isCheck", "1");
				myDB.insertRecordInDB(tableSaveDefault, cv);
			}
			if(myDB.tableExists(tableC2DM)==false){
				myDB.createTable(squeryC2DM);
				ContentValues cv=new ContentValues();
				cv.put("RegiterID", "");
				cv.put("UserID", "");
				cv.put("EmailSender", "");
				myDB.insertRecordInDB(tableC2DM, cv);
			}
			if(myDB.tableExists(tableProvider)==false){
				myDB.createTable(squeryProvider);
				ContentValues cv=new ContentValues();
				// The Provider row starts with CustomerID -1 and an empty WebServiceURL, so getURL
				// returns "" until this row is filled in.
				cv.put("CustomerID", -1);
				cv.put("CustCode", "");
				cv.put("WebServiceURL", "");
				cv.put("Name", "");
				cv.put("Address", "");
				cv.put("City", "");
				cv.put("State", "");
				cv.put("Zip", "");
				cv.put("TollFree", "");
				cv.put("WebSite", "");
				cv.put("Email", "");
				cv.put("Phone", "");
				cv.put("AuthenCode", "");

				myDB.insertRecordInDB(tableProvider, cv);
			}
			if(myDB.tableExists(tableBackupTrip)==false){
				myDB.createTable(squeryBackupTrip);
			}
			if(myDB.tableExists(tableCustomer)==false){
				myDB.createTable(squeryCustomer);
			}
			myDB.close();
		}else{
			// The database file already exists, so the tables that may be absent are added here
			// without touching the existing rows.
			myDB.open();
			if(myDB.tableExists(tableBackupTrip)==false){
				myDB.createTable(squeryBackupTrip);
			}
			if(myDB.tableExists(tableCustomer)==false){
				myDB.createTable(squeryCustomer);
			}
			if(myDB.tableExists(tableSaveDefault)==false){
				myDB.createTable(squerySaveDefault);
				ContentValues cv=new ContentValues();
				cv.put("isCheck", "1");
				myDB.insertRecordInDB(tableSaveDefault, cv);
			}
			// Each call gives a table, a column and its SQL type. These are columns the CREATE
			// statements above include, for a database file that was created without them.
			myDB.CheckExistColumnInTable(tableProfile, "WaitTimeBookNow", "int");
			myDB.CheckExistColumnInTable(tableLogin, "AirportUpdateLastTime", "text");
			myDB.CheckExistColumnInTable(tableLogin, "CountryUpdateLastTime", "text");
			myDB.CheckExistColumnInTable(tableLogin, "CityStateZipUpdateLastTime", "text");
			myDB.CheckExistColumnInTable(tableLogin, "VehicleTypeUpdateLastTime", "text");
			
			myDB.CheckExistColumnInTable(tableProvider, "TimeUpdate", "text");
			myDB.CheckExistColumnInTable(tableProvider, "AuthenCode", "text");
			
			myDB.close();
		}
	}
	
	/**
	 * Copies only the listed fields from a restored copy into this live instance and then sets
	 * isRestored. Fields not listed, such as Facebook, GetRate, PassengerList, OfficeHour and
	 * AuthenCode, keep their current values. A null argument changes nothing.
	 */
	public void updateMyApp(MyApp oldApp){
		if(oldApp!=null){
			this.FromDate=oldApp.getFromDate();
			this.ToDate=oldApp.getToDate();
			
			this.setsCustomerID(oldApp.getsCustomerID());
			this.setsUserID(oldApp.getsUserID());
			
			this.setLoginP(oldApp.getLoginP());
			// Assigned directly rather than through setProfile, which filters payment history and
			// needs LoginP.
			this.Profile=oldApp.getProfile();
			// Assigned directly because setReservation_BS(null) would also clear Profile and
			// BS_VehicleType, which were just copied.
			this.Reservation_BS=oldApp.getReservation_BS();
			this.setReservation_Backup(oldApp.getReservation_Backup());
			this.setReservation_BS_Backup_For_GetRate(oldApp.getReservation_BS_Backup_For_GetRate());
			this.Reservation_BN=oldApp.getReservation_BN();
			this.setReservationNow(oldApp.getReservationNow());
			this.setTripID_BookNow(oldApp.getTripID_BookNow());
			this.setReceipt_VR(oldApp.getReceipt_VR());

			
			this.setBS_VehicleType(oldApp.getBS_VehicleType());
			this.setClosedBoxMessage(oldApp.isClosedBoxMessage());
			this.setBookType(oldApp.getBookType());

			this.setLoadingTripDetail(oldApp.isLoadingTripDetail());
			
			this.setTrip_List(oldApp.getTrip_List());
			this.setTripSelected(oldApp.getTripSelected());
			this.setIndexSelected_Backup(oldApp.getIndexSelected_Backup());
			
			this.setPassword(oldApp.getPassword());
			this.setAlertOnOff(oldApp.getAlertOnOff());
			this.setTripID_For_Service_Alert(oldApp.getTripID_For_Service_Alert());
			
			this.setHourly_Rate(oldApp.getHourly_Rate());
			this.setExitMakeReservation(oldApp.isExitMakeReservation());
			
			this.setRestored(true);
		}	
	}

	/**
	 * Recomputes the id through HELP.UDID on every call and stores it in sUIUD.
	 */
	public String getUIUD(){
		sUIUD=HELP.UDID(this);
		return sUIUD;
	}
	
	public void clearURL(){
		URL_Use="";
	}
	
	/**
	 * Reads WebServiceURL from the first Provider row, caches it in URL_Use and returns it. The
	 * database is queried on every call, on the caller's thread.
	 */
	public String getURL(Context con) {
		Database myDB = new Database(con.getApplicationContext());
		myDB.open();
		String query="Select * from Provider";
		Cursor c=myDB.selectRecordsFromDB(query, null);
		c.moveToFirst();
		if(c!=null){
			URL_Use=c.getString(c.getColumnIndex("WebServiceURL"));
		}
		c.close();
		myDB.close();
		return URL_Use;
	}
	
	/**
	 * Same first-row read as getURL, but on the C2DM table, returning its EmailSender column.
	 */
	public String getProjectNumberOld(Context con) {
		Database myDB = Database.getDBAdapterInstance(con.getApplicationContext());
		myDB.open();
		String query="Select * from C2DM";
		Cursor c=myDB.selectRecordsFromDB(query, null);
		c.moveToFirst();
		String projectNumber="";
		if(c!=null){
			projectNumber=c.getString(c.getColumnIndex("EmailSender"));
		}
		c.close();
		myDB.close();
		return projectNumber;
	}
	
	/**
	 * Returns the stored interval, or 0 when any step throws.
	 */
	public int getRefreshInterval(Context con) {
		try{
			Database myDB = Database.getDBAdapterInstance(con.getApplicationContext());
			myDB.open();
			String query="Select * from Profile";
			Cursor c=myDB.selectRecordsFromDB(query, null);
			c.moveToFirst();
			int timer=0;
			if(c!=null){
				timer=c.getInt(c.getColumnIndex("RefreshInterval"));
			}
			c.close();
			return timer;
		}
		catch(Exception e){
			Log.e("MyApp -- getRefreshInterval --", e.toString());
		}
		return 0;
	}
	
	/**
	 * The update runs only when open succeeds, and it targets the seeded row id = 1.
	 */
	public void setRefreshInterval(Context con, int time) {
		Database myDB = new Database(con);
		if(myDB.open()){
			ContentValues cv = new ContentValues();
			cv.put("RefreshInterval", time);
			myDB.updateRecordsInDB(tableProfile, cv, "id = 1", null);
		}
		myDB.close();
	}
	
	public int getRefreshInterval_Pax_mode(Context con) {
		Database myDB = Database.getDBAdapterInstance(con.getApplicationContext());
		myDB.open();
		String query="Select * from Profile";
		Cursor c=myDB.selectRecordsFromDB(query, null);
		c.moveToFirst();
		int timer=0;
		if(c!=null){
			timer=c.getInt(c.getColumnIndex("RefreshInterval_Pax_mode"));
		}
		c.close();
		myDB.close();
		return timer;
	}
	
	public void setRefreshInterval_Pax_mode(Context con, int time) {
		Database myDB = new Database(con);
		if(myDB.open()){
			ContentValues cv = new ContentValues();
			cv.put("RefreshInterval_Pax_mode", time);
			myDB.updateRecordsInDB(tableProfile, cv, "id = 1", null);
		}
		myDB.close();
	}
	
	/**
	 * Falls back to 5 both when the stored value is 0 and when any step throws. For example, a
	 * stored 0 returns 5, while a stored 8 returns 8.
	 */
	public int getWaitTimeBookNow(Context con) {
		try{
			Database myDB = Database.getDBAdapterInstance(con.getApplicationContext());
			myDB.open();
			String query="Select * from Profile";
			Cursor c=myDB.selectRecordsFromDB(query, null);
			c.moveToFirst();
			int timer=0;
			if(c!=null){
				timer=c.getInt(c.getColumnIndex("WaitTimeBookNow"));
			}
			c.close();
			myDB.close();
			if(timer==0)
				timer=5;
			return timer;
		}
		catch(Exception e){
			return 5;
		}
		
	}
	
	public void setWaitTimeBookNow(Context con, int time) {
		Database myDB = new Database(con);
		if(myDB.open()){
			ContentValues cv = new ContentValues();
			cv.put("WaitTimeBookNow", time);
			myDB.updateRecordsInDB(tableProfile, cv, "id = 1", null);
		}
		myDB.close();
	}
	
	/**
	 * Parses LoginP's default web-booking setting again on each call, so LoginP must be set.
	 */
	public DefaultSetting getDefaultSetting(){
		return Parse.DefaultSetting(LoginP.getDefaultWebBookingSetting());
	}
	
	/**
	 * Delegates to getUIUD, so the result always comes from HELP.UDID.
	 */
	public String getsUIUD() {
		return getUIUD();
	}

	public void setsUIUD(String _sUIUD) {
		sUIUD = _sUIUD;
	}
	
	public LoginP getLoginP() {
		return LoginP;
	}

	public void setLoginP(LoginP loginP) {
		LoginP = loginP;
	}

	public void setsCustomerID(String _sCustomerID) {
		sCustomerID = _sCustomerID;
	}

	public String getsCustomerID() {
		return sCustomerID;
	}

	public void setsUserID(String _sUserID) {
		sUserID = _sUserID;
	}

	public String getsUserID() {
		return sUserID;
	}
	
	public void setFacebook(boolean _fa){
		Facebook=_fa;
	}
	
	public boolean getFacebook(){
		return Facebook;
	}
	public void setURL_Default(String default_URL) {
		URL_Default = default_URL;
	}
	
	public String getURL_Default() {
		return URL_Default;
	}

	/**
	 * Asks GCMRegistrar for the registration id held for this application.
	 */
	public String getRegisterID(Context context) {
		String regID = "";
		regID = GCMRegistrar.getRegistrationId(this);
		return regID;
	}
	
	/**
	 * The matching CREATE strings were built from the original names at construction, so renaming
	 * a table here does not change them.
	 */
	public void settableC2DM(String tableC2DM) {
		this.tableC2DM = tableC2DM;
	}
	
	public String gettableC2DM() {
		return tableC2DM;
	}
	
	public void setTableJson(String tableJson) {
		this.tableJson = tableJson;
	}
	
	public String getTableJson() {
		return tableJson;
	}
	
	public void setTableProfile(String tableProfile) {
		this.tableProfile = tableProfile;
	}

	public String getTableProfile() {
		return tableProfile;
	}
	
	public void setTableAuthen(String tableAuthen) {
		this.tableAuthen = tableAuthen;
	}
	
	public String getTableAuthen() {
		return tableAuthen;
	}
	
	public void settableSaveDefault(String tableSaveDefault) {
		this.tableSaveDefault = tableSaveDefault;
	}
	
	public String gettableSaveDefault() {
		return tableSaveDefault;
	}
	
	/**
	 * Reads EmailSender from the first C2DM row and turns a null column into "".
	 */
	public String getEmailSender(Context con){
		Database myDB=new Database(con);
		myDB.open();
		String query="select * from C2DM";
		Cursor c=myDB.selectRecordsFromDB(query, null);
		c.moveToFirst();
		
		String email=c.getString(c.getColumnIndex("EmailSender"));
		email=(email==null)? "" : email;
		
		c.close();
		myDB.close();
		
		return email ;
	}
	
	public void setSqueryC2DM(String squeryC2DM) {
		this.squeryC2DM = squeryC2DM;
	}
	
	public String getSqueryC2DM() {
		return squeryC2DM;
	}
	public void setSqueryAuthen(String squeryAuthen) {
		this.squeryAuthen = squeryAuthen;
	}
	
	public String getSqueryAuthen() {
		return squeryAuthen;
	}
	public void setSqueryProfile(String squeryProfile) {
		this.squeryProfile = squeryProfile;
	}
	
	public String getSqueryProfile() {
		return squeryProfile;
	}
	public void setSqueryJson(String squeryJson) {
		this.squeryJson = squeryJson;
	}
	
	public String getSqueryJson() {
		return squeryJson;
	}
	
	public String getQueryLogo() {
		return queryLogo;
	}

	public void setQueryLogo(String queryLogo) {
		this.queryLogo = queryLogo;
	}
	
	public String getTableLogo() {
		return TableLogo;
	}

	public void setTableLogo(String tableLogo) {
		TableLogo = tableLogo;
	}
	
	public String getQueryUserData() {
		return queryUserData;
	}

	public void setQueryUserData(String queryUserData) {
		this.queryUserData = queryUserData;
	}
	
	public String getTableUserData() {
		return TableUserData;
	}

	public void setTableUserData(String tableUserData) {
		TableUserData = tableUserData;
	}

	public Profile getProfile() {
		return Profile;
	}
	/**
	 * First removes payment history entries whose method appears in LoginP's PaymethodRestriction,
	 * working directly on the passed Profile's list. Each method is wrapped as ";"+method+","
	 * before the contains check. For example, with restriction ";4,;7,", methods 4 and 7 are
	 * removed, but 14 stays because ";14," does not occur. The loop runs backwards so remove(i)
	 * never shifts an entry that has not been checked yet. An empty restriction removes nothing.
	 * LoginP must be non-null.
	 */
	public void setProfile(Profile Profile) {
		
		//CheckPaymentMethod
		for (int i = Profile.getArrPaymentHistory().size()-1; i >=0 ; i--) {
			String PayMethod=";"+((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod()+",";
			if(!getLoginP().getPaymethodRestriction().equals("")){
				if(getLoginP().getPaymethodRestriction().contains(PayMethod)){
					Profile.getArrPaymentHistory().remove(i);
				}
			}	
		}
		
		// After removal, renumbers the remaining entries with IDs 0 to n-1 in list order.
		for (int i = 0; i < Profile.getArrPaymentHistory().size(); i++) {
			((PaymentHistory) Profile.getArrPaymentHistory().get(i)).setID(i);
			if(((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod().equals("4") || ((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod().equals("5") ||
					((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod().equals("7") || ((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod().equals("13")){
				
			}else if(((PaymentHistory) Profile.getArrPaymentHistory().get(i)).getPayMethod().equals("9")){
				
			}
		}
		this.Profile = Profile;
	}
	
	public boolean isNeedProfile() {
		return isNeedProfile;
	}

	public void setNeedProfile(boolean isNeedProfile) {
		this.isNeedProfile = isNeedProfile;
	}

	public String getJsonTripList() {
		return jsonTripList;
	}

	public void setJsonTripList(String jsonTripList) {
		this.jsonTripList = jsonTripList;
	}

	public String getEntityType() {
		return EntityType;
	}

	public void setEntityType(String entityType) {
		EntityType = entityType;
	}

	public Reservation_BS getReservation_BS() {
		return Reservation_BS;
	}
	
	/**
	 * Passing null also clears Profile and BS_VehicleType along with the reservation.
	 */
	public void setReservation_BS(Reservation_BS _Reservation_BS) {
		if(_Reservation_BS==null){
			Profile=null; 
			BS_VehicleType=null; 
		}
		this.Reservation_BS = _Reservation_BS;
	}
	
	public Reservation_BS getReservation_BN() {
		return Reservation_BN;
	}
	
	/**
	 * Same clearing rule as setReservation_BS, applied to the book-now reservation.
	 */
	public void setReservation_BN(Reservation_BS _Reservation_BN) {
		if(_Reservation_BN==null){
			Profile=null; 
			BS_VehicleType=null; 
		}
		this.Reservation_BN = _Reservation_BN;
	}
	
	public Receipt_VR getReceipt_VR() {
		return Receipt_VR;
	}
	
	public void setReceipt_VR(Receipt_VR _Receipt_VR) {
		this.Receipt_VR = _Receipt_VR;
	}

	public String getURL_Save_File() {
		return URL_Save_File;
	}

	public void setURL_Save_File(String uRL_Save_File) {
		URL_Save_File = uRL_Save_File;
	}

	public ArrayList<BS_VehicleType> getBS_VehicleType() {
		return BS_VehicleType;
	}

	public void setBS_VehicleType(ArrayList<BS_VehicleType> bS_VehicleType) {
		BS_VehicleType = bS_VehicleType;
	}

	public Reservation_BS getReservation_Backup() {
		return Reservation_Backup;
	}

	public void setReservation_Backup(Reservation_BS reservation_Backup) {
		Reservation_Backup = reservation_Backup;
	}

	public String getHandleMessage() {
		return handleMessage;
	}

	public void setHandleMessage(String handleMessage) {
		this.handleMessage = handleMessage;
	}

	public void setClosedBoxMessage(boolean closedBoxMessage) {
		ClosedBoxMessage = closedBoxMessage;
	}
	
	public boolean isClosedBoxMessage() {
		return ClosedBoxMessage;
	}

	public Trip_List_Item_Parent getTripSelected() {
		return TripSelected;
	}

	public void setTripSelected(Trip_List_Item_Parent tripSelected) {
		TripSelected = tripSelected;
	}

	public int getBookType() {
		return BookType;
	}

	public void setBookType(int bookType) {
		BookType = bookType;
	}

	public String getMessBookReturnAirport() {
		return MessBookReturnAirport;
	}

	public void setMessBookReturnAirport(String messBookReturnAirport) {
		MessBookReturnAirport = messBookReturnAirport;
	}

	public boolean getisBookReturn() {
		return isBookReturn;
	}

	public void setisBookReturn(boolean isBookReturn) {
		this.isBookReturn = isBookReturn;
	}

	public String getFromDate() {
		return FromDate;
	}

	public void setFromDate(String fromDate) {
		FromDate = fromDate;
	}

	public String getToDate() {
		return ToDate;
	}

	public void setToDate(String toDate) {
		ToDate = toDate;
	}

	public Location getBestMyLocation() {
		return BestMyLocation;
	}

	public void setBestMyLocation(Location bestMyLocation) {
		BestMyLocation = bestMyLocation;
	}

	public boolean isLoadingTripDetail() {
		return LoadingTripDetail;
	}

	public void setLoadingTripDetail(boolean loadingTripDetail) {
		LoadingTripDetail = loadingTripDetail;
	}

	public int getIndexSelected_Backup() {
		return IndexSelected_Backup;
	}

	public void setIndexSelected_Backup(int indexSelected_Backup) {
		IndexSelected_Backup = indexSelected_Backup;
	}

	public ArrayList<Trip_List_Item_Parent> getTrip_List() {
		return Trip_List;
	}

	public void setTrip_List(ArrayList<Trip_List_Item_Parent> trip_List) {
		Trip_List = trip_List;
	}
	
	public ArrayList<PassengerInfo> getPassengerList() {
		return PassengerList;
	}

	public void setPassengerList(ArrayList<PassengerInfo> passengerList) {
		PassengerList = passengerList;
	}

	/**
	 * Fetches the profile in the background. getURL is read on the calling thread before the task
	 * starts, and the task always runs the LOAD_PROFILE_EN request. On success the parsed profile
	 * goes through setProfile and then to listen.setProfile.
	 */
	public void getProfile(final Context mcontext, final listenProfile listen){
		TaskProcess myTask = new TaskProcess(){
			private MyProcessBar ProgressBar;
			@Override
			protected void onPreExecute() {
				// When there is no network, cancelling here makes AsyncTask call onCancelled
				// instead of onPostExecute. onCancelled dismisses the dialog that is shown just
				// below.
				if(!NOTE.isNetworkAvailable(mcontext)){
					cancel(true);
				}
				ProgressBar = new MyProcessBar(mcontext, android.R.style.Theme_Translucent_NoTitleBar);
				ProgressBar.setCancelable(true);
		        ProgressBar.show();
			}
			@Override
			protected void onCancelled() {
				ProgressBar.dismiss();
				cancel(true);
				MyLog.w("TASK CANCEL", "Error ............................");
			}
			@Override
			protected void onPostExecute(String result) {
				if (ProgressBar.isShowing()) {
					ProgressBar.dismiss();
		        }
				
				// The result is the request code, U+FFFD, then the server reply. An empty or
				// missing reply skips both branches, so the listener is not called.
				String array[] = result.split("\ufffd");
				if(array.length>1 && !array[1].equals("")){
					if(array[0].equals(""+LOAD_PROFILE)){
						// The application context is this same MyApp instance, so setProfile
						// applies the payment filtering to the shared state.
						MyApp myApp = (MyApp)getApplicationContext();
						
						Profile profile =Parse.Profile(array[1]);
						myApp.setProfile(profile);
						listen.setProfile(profile);
					}else if(array[0].equals(""+LOAD_PROFILE_EN)){
						
			    		MyApp myApp = (MyApp)getApplicationContext();
						
			    		Profile profile = Parse.Profile(array[1]);
						myApp.setProfile(profile);
						listen.setProfile(profile);
					}
				}
			}
		};
		// The arguments become arg0[0], the request code, and arg0[1], the service URL, in
		// doInBackground.
		myTask.execute(LOAD_PROFILE_EN,getURL(mcontext));
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}
	
	public void setAlertOnOff(boolean AlertOnOff)
	{
		this.AlertOnOff = AlertOnOff;
	}
	
	public boolean getAlertOnOff()
	{
		return AlertOnOff;
	}

	public void setTripID_For_Service_Alert(String tripID_For_Service_Alert)
	{
		this.TripID_For_Service_Alert = tripID_For_Service_Alert ;
	}
	
	public String getTripID_For_Service_Alert()
	{
		// Turns a null trip id into "", so callers can compare the result without a null check.
		if(TripID_For_Service_Alert==null) return "";
		return TripID_For_Service_Alert ;
	}
	
	public int getHourly_Rate() {
		return Hourly_Rate;
	}

	public void setHourly_Rate(int hourly_Rate) {
		Hourly_Rate = hourly_Rate;
	}

	public BN_ReservationNow_2 getReservationNow() {
		return ReservationNow;
	}

	public void setReservationNow(BN_ReservationNow_2 reservationNow) {
		this.ReservationNow = reservationNow;
	}

	public String getTripID_BookNow() {
		return TripID_BookNow;
	}

	public void setTripID_BookNow(String tripID_BookNow) {
		this.TripID_BookNow = tripID_BookNow;
	}

	public boolean isCancelOrder() {
		return CancelOrder;
	}

	public void setCancelOrder(boolean cancelOrder) {
		CancelOrder = cancelOrder;
	}

	public String getAccountGroup() {
		if(AccountGroup==null) return "";
		return AccountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		this.AccountGroup = accountGroup;
	}

	public boolean isRestored() {
		return isRestored;
	}

	public void setRestored(boolean isRestored) {
		this.isRestored = isRestored;
	}

	public boolean isExitMakeReservation() {
		return ExitMakeReservation;
	}

	public void setExitMakeReservation(boolean exitMakeReservation) {
		ExitMakeReservation = exitMakeReservation;
	}

	public boolean isOn_The_Way_Expand() {
		return On_The_Way_Expand;
	}

	public void setOn_The_Way_Expand(boolean on_The_Way_Expand) {
		On_The_Way_Expand = on_The_Way_Expand;
	}

	public boolean isHavePayment() {
		return isHavePayment;
	}

	public void setHavePayment(boolean isHavePayment) {
		this.isHavePayment = isHavePayment;
	}

	public boolean isA5_General_FirstLoad() {
		return isA5_General_FirstLoad;
	}

	public void setA5_General_FirstLoad(boolean isA5_General_FirstLoad) {
		this.isA5_General_FirstLoad = isA5_General_FirstLoad;
	}

	public boolean isA5_General_NeedUpload() {
		return isA5_General_NeedUpload;
	}

	public void setA5_General_NeedUpload(boolean isA5_General_NeedUpload) {
		this.isA5_General_NeedUpload = isA5_General_NeedUpload;
	}

	public boolean isHideAsDirected() {
		return isHideAsDirected;
	}

	public void setHideAsDirected(boolean isHideAsDirected) {
		this.isHideAsDirected = isHideAsDirected;
	}

	public boolean isAddPickupDateTime() {
		return isAddPickupDateTime;
	}

	public void setAddPickupDateTime(boolean isAddPickupDateTime) {
		this.isAddPickupDateTime = isAddPickupDateTime;
	}

	public Reservation_BS getReservation_BS_Backup_For_GetRate() {
		return Reservation_BS_Backup_For_GetRate;
	}

	public void setReservation_BS_Backup_For_GetRate(
			Reservation_BS reservation_BS_Backup_For_GetRate) {
		Reservation_BS_Backup_For_GetRate = reservation_BS_Backup_For_GetRate;
	}
	
	public ArrayList<Trip_List_Item_Parent> getLocateChauffeurData() {
		return LocateChauffeurData;
	}

	public void setLocateChauffeurData(
			ArrayList<Trip_List_Item_Parent> locateChauffeurData) {
		LocateChauffeurData = locateChauffeurData;
	}

	public boolean isVoiceVehicle() {
		return isVoiceVehicle;
	}

	public void setVoiceVehicle(boolean isVoiceVehicle) {
		this.isVoiceVehicle = isVoiceVehicle;
	}

	public HashMap<String, Intent> getHmService() {
		return hmService;
	}

	public void setHmService(HashMap<String, Intent> hmService) {
		this.hmService = hmService;
	}

	public ZoneProfileList getGetRate() {
		return GetRate;
	}

	public void setGetRate(ZoneProfileList getRate) {
		GetRate = getRate;
	}

	public String getAuthenCode() {
		return AuthenCode;
	}

	public void setAuthenCode(String authenCode) {
		AuthenCode = authenCode;
	}

	public ArrayList<OfficeHour> getOfficeHour() {
		return OfficeHour;
	}

	public void setOfficeHour(ArrayList<OfficeHour> officeHour) {
		OfficeHour = officeHour;
	}

	public boolean isShowWarningCreditCard() {
		return showWarningCreditCard;
	}

	public void setShowWarningCreditCard(boolean showWarningCreditCard) {
		this.showWarningCreditCard = showWarningCreditCard;
	}

	public Date getTimeChooseGetRate() {
		return TimeChooseGetRate;
	}

	public void setTimeChooseGetRate(Date timeChooseGetRate) {
		TimeChooseGetRate = timeChooseGetRate;
	}

	/**
	 * Builds the profile request from the session fields and calls Connect.WebService on the
	 * background thread. It then returns the request code joined to the reply, for onPostExecute
	 * to split.
	 */
	private class TaskProcess extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {
			
            MyApp myApp = (MyApp)getApplicationContext();

    		String sUIUD = myApp.getsUIUD();
    		String sUserID = myApp.getsUserID();
    		String sUrl=arg0[1];
    		// Needs LoginP to be set; the customer id is turned into text by string concatenation.
    		String sCusID=""+myApp.getLoginP().getCustomerID();
    		String request = "";
    		String method = "";
    		HashMap<String, String> data = new HashMap<String, String>();
    		if(arg0[0].equals(LOAD_PROFILE)){
    			data.put("sCustomerID", sCusID);
    			data.put("sUIUD", sUIUD);
    			data.put("sUserID", sUserID);
    			method="getCustomerProfileOnPhone";
    		}
    		else if(arg0[0]==LOAD_PROFILE_EN){
    			String sPara_1 = "";
    			// Joins the three ids, each followed by [[ENCRYPT]], before NOTE.encryptEN. For
    			// example, customer 12, device abc and user 7 give
    			// "12[[ENCRYPT]]abc[[ENCRYPT]]7[[ENCRYPT]]". The encrypted text is then sent with
    			// the prefix "102_".
    			sPara_1+=sCusID+"[[ENCRYPT]]";
    			sPara_1+=sUIUD+"[[ENCRYPT]]";
    			sPara_1+=sUserID+"[[ENCRYPT]]";
    			sPara_1=NOTE.encryptEN(sPara_1);

    			data.put("TokenizedParams","102_"+sPara_1);
    			method="getCustomerProfileOnPhoneEN";
    		}
			// Prefixes the request code and U+FFFD; for example, "2" plus the reply is what
			// onPostExecute receives and splits.
			request = arg0[0]+"\ufffd"+Connect.WebService(sUrl, method, data);
			return request;
		}
	}
}
