/*
 * Backs an expandable trip list in which each trip is a group with exactly one child row that
 * holds its full details. Group headers are drawn from the list passed in. When a child row finds
 * its trip detail, pickup/drop-off list or passenger list missing, it starts three background
 * web-service loads; their results are written back into the same list item, and a counter
 * triggers a redraw once all three have arrived. The adapter also enables the host screen's shared
 * bottom-bar buttons, stores the selected trip in the MyApp application object, and opens calling,
 * messaging, vehicle tracking, flight view, pricing and printing from the detail row.
 * indexSelected and sTripID, set in getChild, tell new load tasks which trip to fetch, and isBusy
 * keeps repeated taps from opening a second screen or dialog.
 */
package com.cyreTra.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.print.PrintHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Main_iUPC.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_iUPC.A4_trip_list_messages;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.FlightInfo;
import com.cyreTra.Object.PUDO;
import com.cyreTra.Object.PUDOList;
import com.cyreTra.Object.PassengerInfo;
import com.cyreTra.Object.TripTotal;
import com.cyreTra.Object.Trip_Detail;
import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Service.S2_Alert_GPS_Tracking;
import com.cyreTra.Util.A4_TripDetail_FullData_Listener;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.HELP;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyCalendar;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.MySwitch;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements the permission-result callback so that a call requested from a confirmation dialog
 * can go ahead once the CALL_PHONE grant is passed back to this adapter.
 */
@SuppressLint({ "SimpleDateFormat", "DefaultLocale" })
public class Adapter_trip_list extends BaseExpandableListAdapter implements ActivityCompat.OnRequestPermissionsResultCallback
{
	// Permission names kept as plain strings for checkSelfPermission and requestPermissions: fine
	// location is requested before vehicle tracking opens, and phone before a number is dialed.
	static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
	static final String CALL_PHONE = "android.permission.CALL_PHONE";

	private LayoutInflater mInflater;
	private Context context;
	// The list shown by the adapter. Load tasks write their parsed results into these items by
	// index, so the item updated is whichever one sits at that index when the reply arrives.
	private ArrayList<Trip_List_Item_Parent> dataParent;
	// Set by a failed load in TaskProcess.onPostExecute and reset by the next child render.
	public boolean isError;
	// Trip ID of the group whose child was last requested through getChild; new TaskProcess
	// instances copy it, and the in-app message screen receives it.
	public String sTripID;
	// Drawable shown while vehicle and chauffeur photos download; this class never assigns it, so
	// it stays null unless the host sets it.
	public Drawable placeholder;
	// Guard against double taps: set before a screen, dialog or flight load is opened and checked
	// first, so only one opens. It is cleared by dialog cancels, failed loads, or a call to
	// isBusy(false).
	protected boolean isBusy;
	// Snapshot of the expanded group header taken in getGroupView; the print button stacks it
	// above a snapshot of the detail row.
	private Bitmap bitmapParent;
	// Group position last passed to getChild; TaskProcess copies it when created, while finishALL
	// reads the current value.
	private int indexSelected;
	// Starts at 0, so the first expansion of group 0 collapses nothing.
	private int lastExpandedGroupPosition;
	
	// Keeps references to the host screen's shared buttons, bottom bar and badge so each trip's
	// detail row can enable them, and reads the active-status list once for getStatus.
	public Adapter_trip_list(Context _context, ArrayList<Trip_List_Item_Parent> data,
			Button _btnMessage,
			Button _btnCalendar, 
			Button _btnRebook, 
			Button _btnModify, 
			Button _btnCancel, 
			ExpandableListView _lvTrip, 
			LinearLayout _linearBottom,
			TextView _tvNewMessageCount)
	{
		
		dataParent = data;
		context = _context;
		MyApp myApp              = (MyApp) context.getApplicationContext();
		// Upper-cased here so getStatus can match statuses regardless of case.
		sDefaultStatus           = myApp.getLoginP().getTripStatusListShowOnGridAsActive().toUpperCase();
		
		mInflater 				 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		btnMessage               = _btnMessage;
		btnCalendar              = _btnCalendar;
		btnRebook                = _btnRebook;
		btnModify                = _btnModify;
		btnCancel                = _btnCancel;
		lvTrip					 = _lvTrip;
		linearBottom             = _linearBottom;
		tvNewMessageCount		 = _tvNewMessageCount;
		// One downloader per adapter loads the vehicle and chauffeur images; clearMemory resets
		// it.
		ManageDrawable           = new DrawableBackgroundDownloader(_context);
		myApp.getIndexSelected_Backup();
	}

	// Lets the host release what ManageDrawable holds, for example when the screen goes away.
	public void clearMemory()
	{
		ManageDrawable.Reset();
	}
	
	
	
	// Replaces the whole list and asks the list view to redraw every visible row.
	public void updateAdapter(Context context, ArrayList<Trip_List_Item_Parent> _data)
	{
		dataParent = _data;
		notifyDataSetChanged();
	}
	
	// Records whether the trip at this group position is in the device calendar; LoadData reads it
	// to choose the Mark or Remove Calendar label.
	public void setAddedCalender(int position, boolean isAdd)
	{
		dataParent.get(position).setAddedCalender(isAdd);
	}

	// Each group's single child is the group item itself, so the detail row reads the same object
	// as the header. As a side effect the call marks this group as selected; that is how
	// TaskProcess and the chat button learn which trip to use, and getChildView calls it on every
	// child render.
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		sTripID       = dataParent.get(groupPosition).getTripID();
		indexSelected = groupPosition;
		return dataParent.get(groupPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group has one child when it holds an item and none when the list is empty or the slot
		// is null, so a null slot has nothing to expand.
		if (dataParent.size() == 0 || dataParent.get(groupPosition) == null) return 0;
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
	  
	  return dataParent.get(groupPosition);
	  
	}

	public Trip_List_Item_Parent getFullData(int groupPosition)
	  {
	    
	    return dataParent.get(groupPosition);
	    
	  }
	public ArrayList<Trip_List_Item_Parent> getData()
	{
		return dataParent;
	} 
	 
	@Override
	public int getGroupCount()
	{
		// A null list is treated as empty so the list view shows no rows instead of failing.
		if ( dataParent != null) return  dataParent.size(); 
		else return 0;
	}

	// Upper-cased list of statuses treated as active, filled in the constructor; empty until then.
	private String sDefaultStatus = "";
	// Returns an empty string for a status found in the active list, so only other statuses get a
	// label. The test is a substring search with the status upper-cased: with a list
	// "ACTIVE,CONFIRMED", "Confirmed" gives "" while "Done" is returned unchanged.
	public String getStatus(String sStatus)
	{
		String temp = sStatus;
		if (sDefaultStatus.indexOf(temp.toUpperCase()) != -1)
			temp = "";

		return temp;
	}
	
	
	
	// The previously expanded group is collapsed before the new trip is stored in MyApp, so the
	// stored selection, the bottom bar and the message badge reflect the group just opened.
	@Override
	public void onGroupExpanded(int groupPosition){
		
		if(groupPosition != lastExpandedGroupPosition){
			lvTrip.collapseGroup(lastExpandedGroupPosition);
		}
		super.onGroupExpanded(groupPosition);
		lastExpandedGroupPosition = groupPosition;
		
		MyApp myApp              = (MyApp) context.getApplicationContext();
		myApp.setIndexSelected_Backup(groupPosition);
		myApp.setTripSelected(getFullData(groupPosition));
		linearBottom.setVisibility(View.VISIBLE);
		if(getFullData(groupPosition).getNewMessageCount() > 0){

							// The badge on the shared bar shows the bare count, e.g. "3", and is
							// removed from the layout when there are no new messages.
							tvNewMessageCount.setText("" + getFullData(groupPosition).getNewMessageCount());
							tvNewMessageCount.setVisibility(View.VISIBLE);

					}
		else{
			
						tvNewMessageCount.setVisibility(View.GONE);

					}
		
	}

	@Override
	public void onGroupCollapsed(int groupPosition){
		// Clears the stored selection to -1 and null and hides the bottom bar, since its buttons
		// act on the selected trip.
		super.onGroupCollapsed(groupPosition);
		
		MyApp myApp              = (MyApp) context.getApplicationContext();
		myApp.setIndexSelected_Backup(-1);
		myApp.setTripSelected(null);
		linearBottom.setVisibility(View.GONE);
	}
	
	@Override
	public long getGroupId(int groupPosition)
	{

		// Ids are positions; with hasStableIds returning true the list treats the same position as
		// the same item across data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
	
	// Linear scan returning the first group whose trip ID equals tripID, or -1 when none matches
	// or the list is empty.
	public int getPositionWithTripID(String tripID) 
	{
		
		int result=-1;
		for (int i = 0; i <  dataParent.size(); i++) 
		{
			if (dataParent.get(i).getTripID().equals(tripID)) 
			{
				result = i;
				break;
			}
		}
		return result;
	}

	private LinearLayout linearBottom;    private TextView tvNewMessageCount;
	private Button btnMessage, btnCalendar, btnRebook, btnModify, btnCancel;
	private ExpandableListView lvTrip;
	private DrawableBackgroundDownloader ManageDrawable;
	// Set load WebService
	private int LOAD_TRIP_DETAIL = 1, LOAD_PUDO = 2, LOAD_PASSENGER = 3,LOAD_FLIGHT_VIEW = 4,LOAD_TRIP_PRICE = 5;
    
	// When true, the next successful trip-detail load opens vehicle tracking for that trip and
	// clears the flag.
	private boolean                      isMyVehicle = false;
    // Request codes for startActivityForResult, so the host's onActivityResult can tell which
    // screen returned.
    private int                          MESSAGES = 5, MY_VEHICLE = 6;
	public void isGoToMyVehicle(boolean _isMyVehicle)
	{
		isMyVehicle = _isMyVehicle;
	}

	// Opens the tracking screen with the chauffeur's phone, name and ID from td plus a booker
	// flag; the passenger list is passed through MyApp rather than the intent. Nothing starts
	// while isBusy is set, and once started isBusy stays true until something calls isBusy(false).
	public void goToMyVehicle(Trip_List_Item_Parent parent, Trip_Detail td)
	{
		
		Intent i = new Intent();
		i.putExtra("sTripID", parent.getTripID());
		i.putExtra("FarmStatus", td.getFarmStatus());
		i.putExtra("TrackingMyVehicleURL", "");
		i.putExtra("ChauffeurPhone", td.getChauffeurPhone());
		i.putExtra("ChauffeurName", td.getChauffeurName());
		i.putExtra("ChauffeurID", td.getChauffeurID());
		MyApp myApp = (MyApp) context.getApplicationContext();
		
		
		myApp.setPassengerList(parent.getPassengerInfo());
		// When alerts are off, the stored alert trip ID is cleared and the alert tracking service
		// is stopped before tracking opens.
		boolean isAlert = myApp.getAlertOnOff();
		if(isAlert == false) {
			myApp.setAlertOnOff(false);
			myApp.setTripID_For_Service_Alert("");
			NOTE.stopMyService(context, S2_Alert_GPS_Tracking.class);
		}
		
			// isBooker becomes true when any passenger's customer ID equals the logged-in
			// customer's ID; a null passenger list leaves it false.
			i.putExtra("isBooker", false);
			if(parent.getPassengerInfo() != null){
				for( int j = 0; j <parent.getPassengerInfo().size() ; j++){
					
						if(parent.getPassengerInfo().get(j).getCustomerID() == myApp.getLoginP().getCustomerID()) {
							i.putExtra("isBooker", true);
							break;
						}
					
				}
			}
			
		    i.setClass(context, A4_trip_list_gps_track_vehicle.class);
			if (!isBusy)
			{
				isBusy = true;
				((Activity) context).startActivityForResult(i, MY_VEHICLE);
			}
		

	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	  {
		ViewHolderParent holder;
	    // A recycled header comes with its ViewHolderParent in the tag, so the findViewById
	    // lookups run only for newly inflated rows.
	    if (convertView == null)
	    {
	          convertView = mInflater.inflate(R.layout.a4_trip_list_item_parent, parent,	false);
	          holder = new ViewHolderParent(convertView);
	          
	          
	          holder.tvPUDate =  (TextView) convertView.findViewById(R.id.tvPUDate);
	          holder.tvPUTime =  (TextView) convertView.findViewById(R.id.tvPUTime);
	          holder.tvLine =  (TextView) convertView.findViewById(R.id.tvLine);
	          holder.tvPassengerName_PassengerCount =  (TextView) convertView.findViewById(R.id.tvPassengerName_PassengerCount);
	          holder.tvStatus =  (TextView) convertView.findViewById(R.id.tvStatus);
	          holder.tvNewMessageCount =  (TextView) convertView.findViewById(R.id.tvNewMessageCount);
	          holder.tvGroupName =  (TextView) convertView.findViewById(R.id.tvGroupName);
	          holder.tvTripIDparent =  (TextView) convertView.findViewById(R.id.tvTripIDparent);
	          
	          	holder.rlItemParent = (RelativeLayout) convertView.findViewById(R.id.rlItemParent);
	          	convertView.setTag(holder);
	          
	    }
	    else 
	    {
	    	holder = (ViewHolderParent)convertView.getTag(); 
	    }
	    
	    Trip_List_Item_Parent data =  (Trip_List_Item_Parent)getGroup(groupPosition);
	    if (data != null)
	    {
		  
		  Date date = new Date();
		  
		  // Pickup date and time arrive as separate strings joined into text such as "03/15/24
		  // 14:30". If parsing fails, date keeps the current time and the header shows that.
		  SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy HH:mm");
		  
		  try { date = dateFormatter.parse(data.getPUDate() + " " + data.getPUTime()); }
		  
		  catch (Exception e) { e.printStackTrace(); }
		  // New messages show as "(2)"; INVISIBLE rather than GONE keeps the header layout the
		  // same with or without messages.
		  if(data.getNewMessageCount() > 0){
			  holder.tvNewMessageCount.setText("(" + data.getNewMessageCount()  + ")");
			  holder.tvNewMessageCount.setVisibility(View.VISIBLE);
			 } else {
				 holder.tvNewMessageCount.setVisibility(View.INVISIBLE);
			 }
		  
		  holder.tvGroupName.setText(data.getGroupName());
		  holder.tvPassengerName_PassengerCount.setText(data.getPassenger_Name());
		  holder.tvStatus.setText(getStatus(data.getStatus())); 
		  
		  MyApp myApp              = (MyApp) context.getApplicationContext();
		  
		  // The features option is a string of flag characters read by position. Index 8 picks the
		  // date style: "1" gives "M/d" (March 5 shows "3/5"), anything else "MM/dd" ("03/05").
		  // Time is "h:mm a" either way, so 14:30 shows "2:30 PM". The string must reach index 10
		  // or substring throws.
		  String cyreTra_FeaturesOption = myApp.getLoginP().getiLivery_FeaturesOption();
		  if (cyreTra_FeaturesOption.substring(8, 9).equals("1"))
		  {
		    
			  holder.tvPUDate.setText(NOTE.convertDateToString(date, "M/d"));
			  holder.tvPUTime.setText(NOTE.convertDateToString(date, "h:mm a"));
		    
		  }
		  else
		  {
		    
			  holder.tvPUDate.setText(NOTE.convertDateToString(date, "MM/dd"));
			  holder.tvPUTime.setText(NOTE.convertDateToString(date, "h:mm a"));
		    
		  }
		  
		  // The character at index 10 decides whether the header shows the trip ID.
		  if (myApp.getLoginP().getiLivery_FeaturesOption().substring(10, 11).equals("1"))
		  {
		    
			  holder.tvTripIDparent.setVisibility(View.VISIBLE);
			  holder.tvTripIDparent.setText(data.getTripID().toString());
		    
		  }
		  else 
		  {
		    
			  holder.tvTripIDparent.setVisibility(View.GONE);
		    
		  }
			
		  // An expanded header hides its ID, status, divider and badge; the detail row below shows
		  // the status and trip ID itself.
		  if (isExpanded)
		  {
			  holder.tvTripIDparent.setVisibility(View.GONE);
			  holder.tvStatus.setVisibility(View.INVISIBLE);
			  holder.tvLine.setVisibility(View.INVISIBLE); 
			  holder.tvNewMessageCount.setVisibility(View.INVISIBLE); 
			  
			  // Snapshot of the expanded header, used later when printing the trip
			  if (holder.rlItemParent.getWidth() > 0 && holder.rlItemParent.getHeight() > 0)
		      {
		        // The snapshot is taken only once the header has a laid-out size, because
		        // createBitmap rejects a zero width or height; until then bitmapParent keeps its
		        // earlier value, possibly null, and Print does nothing.
		        bitmapParent = Bitmap.createBitmap(holder.rlItemParent.getWidth(), holder.rlItemParent.getHeight(), Bitmap.Config.ARGB_8888); 
		        Canvas canvas = new Canvas(bitmapParent);
		        holder.rlItemParent.draw(canvas);
		      }
			  
		  }
		  
		  else
		  {
			  // Collapsing restores status and divider; the trip ID keeps the visibility chosen
			  // from the feature flag above.
			  holder.tvStatus.setVisibility(View.VISIBLE);
			  holder.tvLine.setVisibility(View.VISIBLE);
			  
		  }
		    
		    
		}
	    
	    return convertView;
	  }

	// Builds or reuses the detail row. When the trip detail, routing or passenger list is missing,
	// it shows "Loading ..." and starts the background loads; otherwise it fills the row from
	// them. When the loads finish, finishALL calls notifyDataSetChanged, which brings the list
	// back here with all three present.
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
	    ViewGroup parent)
	  {	
		ViewHolderChild holder;
	    
	    if (convertView == null)
	    {
	          convertView = mInflater.inflate(R.layout.a4_trip_list_item_child, parent, false);
	          holder  = new ViewHolderChild(convertView);
	          
	          holder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
	          holder.tvLoading = (TextView) convertView.findViewById(R.id.tvLoading);
	          holder.linear = (LinearLayout) convertView.findViewById(R.id.linear);
	          holder.tvTripID = (TextView) convertView.findViewById(R.id.tvTripID);
	          
	          
	          holder.ivVehiclePicture  = (ImageView) convertView.findViewById(R.id.ivVehiclePicture);
	          holder.tvVehicleName = (TextView) convertView.findViewById(R.id.tvVehicleName);
	          holder.tvVehiclePlate = (TextView) convertView.findViewById(R.id.tvVehiclePlate);
	          holder.tvOrder = (TextView) convertView.findViewById(R.id.tvOrder);
	          
	          holder.btnMyCar = (Button) convertView.findViewById(R.id.btnMyCar);
	          holder.btnCall = (Button) convertView.findViewById(R.id.btnCall);
	          holder.btnChat = (Button) convertView.findViewById(R.id.btnChat);
	          
	          holder.tvMessageCall = (TextView) convertView.findViewById(R.id.tvMessageCall);
	          holder.btnCompanyCall = (MySwitch) convertView.findViewById(R.id.btnCompanyCall);
	          
	          holder.ivEmployeePicture = (ImageView) convertView.findViewById(R.id.ivEmployeePicture);
	          holder.tvChauffeurName = (TextView) convertView.findViewById(R.id.tvChauffeurName);
	          holder.tvPassengerTilte = (TextView) convertView.findViewById(R.id.tvPassengerTilte);
	          holder.tvPassengerCount = (TextView) convertView.findViewById(R.id.tvPassengerCount);
	          holder.tvPassengerList = (TextView) convertView.findViewById(R.id.tvPassengerList);
	          	          
	          holder.linearRouting = (LinearLayout) convertView.findViewById(R.id.linearRouting);
	          holder.tvReservationNote = (TextView) convertView.findViewById(R.id.tvReservationNote);
	          holder.tvPaymentType = (TextView) convertView.findViewById(R.id.tvPaymentType);
	          holder.tvCardName = (TextView) convertView.findViewById(R.id.tvCardName);
	          holder.tvCardNumber = (TextView) convertView.findViewById(R.id.tvCardNumber);
	          holder.tvCardAddress = (TextView) convertView.findViewById(R.id.tvCardAddress);
	          holder.tvCardZip = (TextView) convertView.findViewById(R.id.tvCardZip);
	          holder.tvCustomerPO = (TextView) convertView.findViewById(R.id.tvCustomerPO);
	          holder.tvPromotionCode = (TextView) convertView.findViewById(R.id.tvPromotionCode);

	          holder.tvChauffeurTitle = (TextView) convertView.findViewById(R.id.TextView06);

	          holder.tvTripTotal  = (TextView) convertView.findViewById(R.id.tvTripTotal);
	          holder.rlTripTotal = (RelativeLayout) convertView.findViewById(R.id.rlTripTotal);
	          holder.btnDetail = (Button) convertView.findViewById(R.id.btnDetail);
	          
	          holder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
	          holder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
	          holder.tv3 = (TextView) convertView.findViewById(R.id.tv3);
	          holder.tv4 = (TextView) convertView.findViewById(R.id.tv4);
	          holder.tv5 = (TextView) convertView.findViewById(R.id.tv5);
	          holder.btnFlightViewURL = (Button) convertView.findViewById(R.id.btnFlightViewURL);
	          holder.btnPrint = (Button) convertView.findViewById(R.id.btnPrint);
	          
	          MyApp myApp              = (MyApp) context.getApplicationContext();
	          
	          String cyreTra_FeaturesOption = myApp.getLoginP().getiLivery_FeaturesOption();
	          
	          // Print is hidden when feature character index 2 is not "1" or the device is older
	          // than KitKat, the first level on which PrintHelper can print. This is decided only
	          // when the row is inflated, not on reuse.
	          if (!cyreTra_FeaturesOption.substring(2, 3).equals("1") || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
	          
	          {
	            
	        	  holder.btnPrint.setVisibility(View.GONE);
	            
	          }
	          
	          convertView.setTag(holder);
	          
	    }
	    else 
	    {
	    	holder = (ViewHolderChild) convertView.getTag(); 
	    }
	    
	    // Besides returning the item, this marks the group as selected for the loads that
	    // LoadData() may start below.
	    Trip_List_Item_Parent item_parent =(Trip_List_Item_Parent) getChild(groupPosition, childPosition);
        Trip_Detail TripDetail = item_parent.getTrip_Detail();
        ArrayList<PUDO>  PUDO_List = item_parent.getPUDO_List();
        ArrayList< PassengerInfo >  PassengerInfoList = item_parent.getPassengerInfo();
	    
        if (item_parent == null || TripDetail == null || PUDO_List == null || PassengerInfoList == null )
        {
          // The shared buttons are disabled so they cannot act on a trip whose details are not in
          // yet. LoadData() starts tasks only when MyApp reports no load running, so redraws
          // during a load do not start a second set.
          isError = false;
		  holder.tvLoading.setText("Loading ...");
	      holder.tvLoading.setVisibility(View.VISIBLE);
	      btnMessage.setEnabled(false);
	      btnCalendar.setEnabled(false);
	      btnRebook.setEnabled(false);
	      btnModify.setEnabled(false);
	      btnCancel.setEnabled(false);
	      holder.linear.setVisibility(View.GONE);
	      holder.LoadData();
		    
	    }
	    
	    else 
	    {
	      // A failure from the last load is reset here, so it applies to one render.
	      if (isError)
	      {
	        isError      = false;
	        holder.tvLoading.setVisibility(View.VISIBLE);
		    holder.linear.setVisibility(View.GONE);
	        holder.tvLoading.setText("Processing failed, please try again.");
	      }
	      holder.LoadData(item_parent, TripDetail, PUDO_List, PassengerInfoList);
	    }
	    
	    
	    return convertView;
	  }

	// Lets the host clear the double-tap guard, for example when a screen opened with MY_VEHICLE
	// or MESSAGES returns.
	public void isBusy(boolean _isBusy)
	{
		isBusy = _isBusy;
	}
	
	  // View references for one group header, kept in the view's tag.
	  private class ViewHolderParent
	  {
		  
		  TextView tvPUDate,tvPUTime,tvLine,tvPassengerName_PassengerCount,tvNewMessageCount,tvStatus,tvGroupName,tvTripIDparent;
		  View v;  RelativeLayout rlItemParent;
		  public ViewHolderParent(View view)
		  {
			  v = view;
		  }
	  }
	  
	  // View references for one detail row plus its loading logic; TaskProcess is nested here, so
	  // tasks report to the DataListener of the holder that started them and the finish counter
	  // belongs to that row.
	  private class ViewHolderChild
	  {
		  
		  TextView tvStatus, tvTripID,tv1,tv2, tv3, tv4, tv5, tvReservationNote, tvPaymentType, tvCardName, tvCardNumber, tvCardAddress, tvCardZip;
		  TextView tvVehicleName,tvVehiclePlate, tvOrder,tvCustomerPO,tvPromotionCode,tvChauffeurName;
		  TextView tvLoading;
		  LinearLayout linear; 
		  TextView tvPassengerTilte,tvPassengerCount,tvPassengerList,tvMessageCall,tvTripTotal;
		  ImageView ivVehiclePicture,ivEmployeePicture;
		  Button btnMyCar, btnCall, btnChat, btnPrint, btnDetail,btnFlightViewURL;
		  MySwitch btnCompanyCall;
		  LinearLayout linearRouting;
		  RelativeLayout rlTripTotal;
		  TextView tvChauffeurTitle;
		  
		  View v;

		  // Counts the finished detail loads; after all three the trip is refreshed
		  private A4_TripDetail_FullData_Listener DataListener = new A4_TripDetail_FullData_Listener()
		  {
		    // MAX_COUNT_CALL matches the three loads started by LoadData(): trip detail,
		    // pickup/drop-off list and passengers. Each successful one calls finishCASE and the
		    // third triggers finishALL; a failed one calls Exit, which resets the count so a retry
		    // starts again from zero.
		    private int MAX_COUNT_CALL = 3, Count = 0;

		    @Override
		    public void setContext(Context _context, int _groupPosition, NOTE.OnTaskCompleted _delegate)
		    {

		    }

		    @Override
		    public void TimeCall()
		    {
		      // Compared with ==, so the third call finishes the set; finishALL and Exit both put
		      // Count back to 0.
		      Count++;
		      if (Count == MAX_COUNT_CALL)
		      {
		        finishALL();
		      }
		    }

		    @Override
		    public void finishCASE()
		    {
		      TimeCall();

		    }

		    // Runs on the UI thread from onPostExecute. It reads the trip at indexSelected, parses
		    // pickup time ("MM/dd/yy HH:mm") and drop-off time ("MMM dd yyyy hh:mma", e.g. "Mar 15
		    // 2024 02:30PM"), asks MyCalendar whether the trip is already in the calendar, stores
		    // that flag and a clone of the trip in MyApp, then redraws. A failed parse leaves the
		    // current time in that date.
		    @Override
		    public void finishALL()
		    {
		      Date date = new Date();

		      SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy HH:mm");

		      try
		      {
		            date = dateFormatter.parse(dataParent.get(indexSelected).getPUDate() + " " + dataParent.get(indexSelected).getPUTime());
		      }

		      catch (ParseException e)
		      {
		            e.printStackTrace();
		      }

		      SimpleDateFormat dateFormatterTripStart = new SimpleDateFormat("MMM dd yyyy hh:mma");

		      Date dateTripStart = new Date();

		      try
		      {
		            dateTripStart = dateFormatterTripStart.parse(dataParent.get(indexSelected).getDODateTime());
		      }

		      catch (ParseException e)
		      {
		            e.printStackTrace();
		      }

		      MyCalendar myCalendar = new MyCalendar((Activity) context);
		      boolean addCalendar = myCalendar.checkCalendar(dataParent.get(indexSelected).getTripID(), date, dateTripStart);

		      dataParent.get(indexSelected).setAddedCalender(addCalendar);
		      MyApp myApp = (MyApp) context.getApplicationContext();
		      myApp.setTripSelected(dataParent.get(indexSelected).clone());

		      // Redrawing sends the expanded group back through getChildView, which now finds all
		      // three lists and fills the row.
		      notifyDataSetChanged();

		      // Clearing the flag lets LoadData() start loads again for a row that still lacks
		      // data.
		      myApp.setLoadingTripDetail(false);

		      Count = 0;

		      
		    }

		    @Override
		    public void Exit()
		    {
		      // A failed load releases the app-wide loading flag, so the next render of a row with
		      // missing data retries.
		      MyApp myApp = (MyApp) context.getApplicationContext();
		      myApp.setLoadingTripDetail(false);

		      Count = 0;
		    }

		  };

		  public ViewHolderChild(View view)
		  {
			  v = view;
		  }
		  
		  /**
		   * Queues the routing, passenger and trip-detail tasks. The MyApp flag is app-wide, so
		   * while any row is loading no other row starts. Each task copies indexSelected and
		   * sTripID when constructed, so all three target the group that getChild just marked.
		   */
		  public void LoadData()
		  {
		    MyApp myApp = (MyApp) context.getApplicationContext();
		    if (!myApp.isLoadingTripDetail())
		    {

		      myApp.setLoadingTripDetail(true);

		      new TaskProcess(LOAD_PUDO).execute(LOAD_PUDO);
		      new TaskProcess(LOAD_PASSENGER).execute(LOAD_PASSENGER);

		      new TaskProcess(LOAD_TRIP_DETAIL).execute(LOAD_TRIP_DETAIL);
		    }

		  }

		  /**
		   * Fills every part of the detail row from the loaded data and wires its buttons. Rows
		   * are reused, so each branch sets visibility both ways and listeners are replaced on
		   * every call, keeping them tied to the trip now shown.
		   */
		  public void LoadData(Trip_List_Item_Parent item_parent, final Trip_Detail TD, ArrayList<PUDO> PUDO_ListNew, ArrayList<PassengerInfo> passengerInfoList)
		  {
		    tvStatus.setText(getStatus(item_parent.getStatus()));
		    tvTripID.setText(item_parent.getTripID());

		    final MyApp myApp = (MyApp) context.getApplicationContext();
		    String flag = myApp.getLoginP().getiLiveryShowBtnCallMyChauffeurinTripList();

		    // The call button is hidden when the chauffeur has no phone or the login's flag for
		    // this button is "0".
		    if (TD.getChauffeurPhone().equals("") || flag.equals("0"))
		    {
		      btnCall.setVisibility(View.GONE);
		    }
		    else
		    {
		      btnCall.setVisibility(View.VISIBLE);

		      // Stored in the adapter field PhoneTrip rather than a local so
		      // onRequestPermissionsResult (request 205) can still dial it after the user grants
		      // CALL_PHONE.
		      PhoneTrip = TD.getChauffeurPhone();

		      // Handles the confirmation dialog: the right button dials, asking for CALL_PHONE
		      // first on Android 6 and later; either button then closes the dialog.
		      final OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		      {

		        @Override
		        public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight)
		        {
		          View.OnClickListener event = new View.OnClickListener()
		          {

		            @Override
		            public void onClick(View v)
		            {
		              if (v == btnRight)
		              {
		                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		                {
		                  if (ActivityCompat.checkSelfPermission(context, CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
		                  {
		                    dialog.cancel();
		                    // Request code 205 is what onRequestPermissionsResult matches to dial
		                    // PhoneTrip after a grant.
		                    ActivityCompat.requestPermissions((Activity) context, new String[]
		                    { CALL_PHONE }, 205);
		                  }
		                  else
		                  {
		                    Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneTrip)));

		                    ((Activity) context).startActivityForResult(i, 3333);
		                  }
		                }
		                else
		                {
		                  Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneTrip)));

		                  ((Activity) context).startActivityForResult(i, 3333);
		                }
		              }

		              dialog.cancel();
		            }

		          };
		          btnLeft.setOnClickListener(event);
		          btnRight.setOnClickListener(event);
		        }

		      };

		      
		      
		      btnCall.setOnClickListener(new View.OnClickListener()
		      {

		        @Override
		        public void onClick(View v)
		        {
		          // Shows the chauffeur's number with Cancel and Call buttons; EventDialog wires
		          // the two buttons.
		          NOTE.MsgBox_Chuan(context, 0, "", Gravity.CENTER, PhoneTrip, "Cancel", "Call", EventDialog);
		        }

		      });

		    }

		    if (!TD.getChauffeurName().equals(""))
		    {
		      tvChauffeurName.setText(TD.getChauffeurName());
		      tvChauffeurName.setVisibility(View.VISIBLE);

		    }
		    else
		    {
		      tvChauffeurName.setVisibility(View.INVISIBLE);

		    }

		    // Passenger names from the trip detail, one per line with no trailing break; two names
		    // give the first, a newline, then the second.
		    String tempPassengerList = "";
		    for (int i = 0; i < TD.getPassengersList().size(); i++)
		    {
		      tempPassengerList += TD.getPassengersList().get(i).getName();
		      if (i < TD.getPassengersList().size() - 1)
		      {
		        tempPassengerList += "\n";
		      }

		    }

		    tvPassengerList.setText(tempPassengerList);

		    // The count appears only for more than one passenger, e.g. 3 shows "(3)" under the
		    // title "Passenger(s)"; otherwise the title reads "Passengers Info".
		    if (TD.getNumOfPassengers() > 1)
		    {
		      tvPassengerCount.setText("(" + TD.getNumOfPassengers() + ")");
		      tvPassengerCount.setVisibility(View.VISIBLE);
		      tvPassengerTilte.setText("Passenger(s)");

		    }
		    else
		    {
		      tvPassengerTilte.setText("Passengers Info");
		      tvPassengerCount.setVisibility(View.GONE);

		    }
		    // Routing rows are rebuilt on each fill, so stops from a previously shown trip cannot
		    // remain in a reused row.
		    linearRouting.removeAllViews();
		    // set PUDO to linear

		    for (int i = 0; i < PUDO_ListNew.size(); i++)
		    {
		      // PUDO_ListNew supplies the address parts, and TD.getPUDOList() at the same index
		      // supplies the description; when the detail list is shorter, an empty PUDOList is
		      // used for that stop.
		      PUDO temp = PUDO_ListNew.get(i);

		      PUDOList tempPUDOList;
		      if (TD.getPUDOList().size() > i)
		            tempPUDOList = TD.getPUDOList().get(i);
		      else
		            tempPUDOList = new PUDOList();

		      View view = mInflater.inflate(R.layout.a4_trip_list_item_child_item_routing, null, false);
		      TextView tvType = (TextView) view.findViewById(R.id.tvPUDOType);
		      TextView tvDescription = (TextView) view.findViewById(R.id.tvDescription);

		      // Address type "P" reads Pickup, "S" reads Stopat, and any other value reads
		      // Dropoff.
		      String type = temp.getAddrType().equals("P") ? "Pickup" : (temp.getAddrType().equals("S") ? "Stopat" : "Dropoff");
		      tvType.setText(type);

		      String Description = "";
		      // A stop without an airport code gets an optional "[time] " prefix, the description
		      // on its own line, then street, city, state and zip, and the pickup phone with
		      // extension on a new line. With time "10:00" the text starts "[10:00] ". Airport
		      // stops show only the description.
		      if (temp.getAirportCD().equals(""))
		      {
		        if (!temp.getIterationTime().equals(""))
		        {
		          Description += "[" + temp.getIterationTime() + "] ";
		        }

		        if (!tempPUDOList.getPUDODesciption().equals(""))
		        {
		          Description += tempPUDOList.getPUDODesciption();
		          Description += "\n";
		        }

		        if (!temp.getStreet().equals(""))
		        {
		          Description += temp.getStreet() + ", ";
		        }
		        if (!temp.getCity().equals(""))
		        {
		          Description += temp.getCity() + " ";
		        }
		        if (!temp.getState().equals(""))
		        {
		          Description += temp.getState() + " ";
		        }
		        if (!temp.getZip().equals(""))
		        {
		          Description += temp.getZip() + " ";
		        }
		        if (!temp.getPickupPhone().equals(""))
		        {
		          Description += "\n";
		          Description += temp.getPickupPhone() + " ";
		          if (!temp.getPickupPhoneExt().equals(""))
		            Description += "Ext: " + temp.getPickupPhoneExt();
		        }

		      }
		      else
		      {
		        if (!tempPUDOList.getPUDODesciption().equals(""))
		        {
		          Description += tempPUDOList.getPUDODesciption();

		        }
		      }

		      // Each stop ends with a newline so consecutive stops are spaced apart.
		      Description += "\n";
		      tvDescription.setText(Description);
		      linearRouting.addView(view);

		    }

		    tvReservationNote.setText(TD.getTripNote());

		    // A chauffeur position of exactly "," means no coordinates, so the vehicle position is
		    // used; if that is also ",", My Car stays hidden below.
		    String Position = item_parent.getChauffeurPosition();
		    if (Position.equals(","))
		    {
		      Position = item_parent.getVehiclePosition();

		    }

		    // Payment methods "5", "7", "9" and "13" show only the payment type row; "4" shows
		    // account name and number; every other value shows the full card block with address
		    // and zip.
		    if (TD.getPaymethod().equals("5") || TD.getPaymethod().equals("7") || TD.getPaymethod().equals("9")
		          || TD.getPaymethod().equals("13"))
		    {
		      tv1.setText("Payment Type");
		      tv2.setVisibility(View.GONE);
		      tv3.setVisibility(View.GONE);
		      tv4.setVisibility(View.GONE);
		      tv5.setVisibility(View.GONE);

		      tvCardName.setVisibility(View.GONE);
		      tvCardNumber.setVisibility(View.GONE);
		      tvCardAddress.setVisibility(View.GONE);
		      tvCardZip.setVisibility(View.GONE);
		    }
		    else if (TD.getPaymethod().equals("4"))
		    {
		      tv1.setText("Payment Type");
		      tv2.setText("Account Name");
		      tv3.setText("Account #");
		      tv2.setVisibility(View.VISIBLE);
		      tv3.setVisibility(View.VISIBLE);

		      tv4.setVisibility(View.GONE);
		      tv5.setVisibility(View.GONE);

		      tvCardName.setVisibility(View.VISIBLE);
		      tvCardNumber.setVisibility(View.VISIBLE);

		      tvCardAddress.setVisibility(View.GONE);
		      tvCardZip.setVisibility(View.GONE);
		    }
		    else
		    {
		      tv1.setText("Payment Type");
		      tv2.setText("Card Name");
		      tv3.setText("Card #");
		      tv2.setVisibility(View.VISIBLE);
		      tv3.setVisibility(View.VISIBLE);

		      tv4.setVisibility(View.VISIBLE);
		      tv5.setVisibility(View.VISIBLE);

		      tvCardName.setVisibility(View.VISIBLE);
		      tvCardNumber.setVisibility(View.VISIBLE);
		      tvCardAddress.setVisibility(View.VISIBLE);
		      tvCardZip.setVisibility(View.VISIBLE);
		    }

		    // Method "13" is labelled Others and "4" Account with its account number; others show
		    // the card number after NOTE.decrypt and NOTE.hiddenNumberCreditCard, and the payment
		    // type name from the detail.
		    if (TD.getPaymethod().equals("13"))
		    {
		      tvPaymentType.setText(": Others");
		    }
		    else if (TD.getPaymethod().equals("4"))
		    {
		      tvPaymentType.setText(": Account");
		      tvCardNumber.setText(": " + TD.getAccountNumber());
		    }
		    else
		    {
		      tvCardNumber.setText(": " + NOTE.hiddenNumberCreditCard(NOTE.decrypt(TD.getCreditCardNum())));
		      tvPaymentType.setText(": " + TD.getPaymentType());
		    }

		    tvCardName.setText(": " + TD.getAccountName());
		    tvCardAddress.setText(": " + TD.getAccountAddress());
		    tvCardZip.setText(": " + TD.getAccountZip());

		    tvCustomerPO.setText(": " + TD.getCustomerPO());
		    
		    // A non-empty chauffeur label from the login replaces the layout's default title.
		    if (!myApp.getLoginP().getChauffeurLabel().equals("")) tvChauffeurTitle.setText("" + myApp.getLoginP().getChauffeurLabel());
		    if ( TD.getPromotionCode().equals("")) tvPromotionCode.setText("");
		    else  tvPromotionCode.setText("Promotion Code : "+TD.getPromotionCode());
		    
		    
		    // Both start hidden and show only when ShowRateDetailForTrip is "1"; the Detail button
		    // also needs a non-negative TripStatusKey. TotalDue must be numeric text, e.g. "85.5"
		    // shows "$85.50".
		    btnDetail.setVisibility(View.GONE);
		    rlTripTotal.setVisibility(View.GONE);
		    
		    if (TD.getShowRateDetailForTrip().equals("1"))
		    {
		      
		    	if (Integer.valueOf(TD.getTripStatusKey())>=0) btnDetail.setVisibility(View.VISIBLE);
		    	Log.e("Total   ",TD.getTotalDue());
		      tvTripTotal.setText("$" + String.format("%.2f", Double.valueOf(TD.getTotalDue())));
		      rlTripTotal.setVisibility(View.VISIBLE);
		      
		    }
		    
		    btnDetail.setOnClickListener(new View.OnClickListener()
		    {
		      
		      @Override
		      public void onClick(View v)
		      {
		    	  
		    	// Detail fetches the price breakdown by trip ID; onPostExecute then opens
		    	// DialogDetailTripPrice.
		    	new  TaskProcess(LOAD_TRIP_PRICE).execute(LOAD_TRIP_PRICE);
		        
		      }
		      
		    });
		    
		    /////------------------
		    btnPrint.setOnClickListener(new View.OnClickListener()
		    {

		      @Override
		      public void onClick(View v)
		      {
		        // Print the expanded header snapshot stacked on top of the trip details
		        if (bitmapParent != null)
		        {
		          // The detail row is drawn into its own bitmap and placed under the header
		          // snapshot at y equal to the header's height, with the wider of the two as
		          // width. A 1080x200 header over a 1080x1500 body prints as one 1080x1700 image
		          // scaled to fit the page.
		          Bitmap  bitmapChild = Bitmap.createBitmap(linear.getWidth(), linear.getHeight(), Bitmap.Config.ARGB_8888);
		          Canvas canvas = new Canvas(bitmapChild);
		          linear.draw(canvas);
		          
		          int height = bitmapParent.getHeight() + bitmapChild.getHeight();
		          int width = bitmapParent.getWidth() > bitmapChild.getWidth() ? bitmapParent.getWidth() : bitmapChild.getWidth();
		          
		          Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		          
		          Canvas canvase = new Canvas(bitmap);
		          canvase.drawBitmap(bitmapParent, 0, 0, null);
		          canvase.drawBitmap(bitmapChild, 0, bitmapParent.getHeight(), null);
		          PrintHelper photoPrinter = new PrintHelper(context);
		          photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
		          photoPrinter.printBitmap("Print", bitmap);
		        }
		      }
		    });
		    //////////////////////////////
		    
		    
		    tvLoading.setVisibility(View.GONE);
		    // Data is in, so the loading text gives way to the detail content.
		    linear.setVisibility(View.VISIBLE);

		    // My Car shows only when a position is known and the status is found in the
		    // comma-joined list of in-progress statuses. The check is a substring search, so
		    // "Arrived" matches, and so would any fragment of that list.
		    if (!Position.equals(",") && "On The Way,Arrived,Customer In Car,FlightTime Change".indexOf(item_parent.getStatus()) > -1)
		    {
		      btnMyCar.setVisibility(View.VISIBLE);
		    }
		    else
		    {
		      btnMyCar.setVisibility(View.GONE);
		    }

		    // set state enable
		    String cyreTra_WebOption = "0001";
		    // Web options fall back to "0001" when the stored string is shorter than four
		    // characters; the character at index 3 is the booking switch used for Modify, Cancel
		    // and Rebook.
		    if (myApp.getLoginP().getiLivery_WebOption().length() >= 4)
		    {

		      cyreTra_WebOption = myApp.getLoginP().getiLivery_WebOption();
		    }

		    String Icon_EnableBooking = cyreTra_WebOption.substring(3, 4);
		    // check disable button base on booking status
		    boolean EnableStatus = "Done,Canceled,Late Cancel,No Show".indexOf(item_parent.getStatus()) == -1;
		    // Modify needs a modify allowance above zero, a status outside Done, Canceled, Late
		    // Cancel and No Show, and booking enabled; Cancel below applies the same rule with the
		    // cancel allowance.
		    if (item_parent.getAllowToModify() > 0 && EnableStatus && Icon_EnableBooking.equals("1"))
		    {
		      btnModify.setEnabled(true);
		    }
		    else
		    {
		      btnModify.setEnabled(false);
		    }

		    if (item_parent.getAllowToCancel() > 0 && EnableStatus && Icon_EnableBooking.equals("1"))
		    {
		      btnCancel.setEnabled(true);
		    }
		    else
		    {
		      btnCancel.setEnabled(false);
		    }

		    Date ResDateTime = NOTE.convertStringToDate(item_parent.getPUDate() + " " + item_parent.getPUTime(), "MM/dd/yy HH:mm");
		    ResDateTime.compareTo(new Date());

		    // Mark Calendar stays enabled only for an open status whose pickup time is now or
		    // later.
		    if ((EnableStatus && ResDateTime.compareTo(new Date()) >= 0))
		    {
		      btnCalendar.setEnabled(true);
		    }
		    else
		    {
		      btnCalendar.setEnabled(false);
		    }

		    // The calendar button's icon and text follow the flag stored by finishALL or
		    // setAddedCalender.
		    if (item_parent.isAddedCalender())
		    {
		      btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_remove_calendar, 0, 0);
		      btnCalendar.setText("Remove Calendar");
		    }
		    else
		    {
		      btnCalendar.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.a4_icon_menu_mark_calendar, 0, 0);
		      btnCalendar.setText("Mark Calendar");
		    }

		    // Messaging starts disabled and turns on only when the login allows texting the
		    // chauffeur, a chauffeur is assigned, and the trip is in progress, or Done with trip
		    // stage "0".
		    btnMessage.setEnabled(false);
		    btnChat.setVisibility(View.GONE);

		    if (!myApp.getLoginP().getiLiveryShowBtnTextMyChauffeurinTripList().equals("0") && !TD.getChauffeurID().equals(""))
		    {
		      if ("On The Way,Arrived,Customer In Car,FlightTime Change".indexOf(item_parent.getStatus()) > -1)
		      {
		        btnMessage.setEnabled(true);
		        btnChat.setVisibility(View.VISIBLE);
		      }
		      else if (item_parent.getStatus().equals("Done") && item_parent.getTripStage().equals("0"))
		      {
		        btnMessage.setEnabled(true);
		        btnChat.setVisibility(View.VISIBLE);
		      }
		    }

		    // ----------------------

		    View.OnClickListener EventCHAT = new View.OnClickListener()
		    {
		      @Override
		      public void onClick(View v)
		      {
		        // On a device that can place calls, with a chauffeur phone, chat opens the SMS app
		        // prefilled with text like "RE: Passenger on 03/15 02:30 PM : "; otherwise it
		        // opens the in-app message screen. isBusy stays set until the host clears it.
		        if (!isBusy)
		        {
		          isBusy = true;

		          if (HELP.isTelephone(context) && !TD.getChauffeurPhone().equals(""))
		          {
		            Date date = new Date();
		            SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy HH:mm");
		            try
		            {
		              date = dateFormatter.parse(item_parent.getPUDate() + " " + item_parent.getPUTime());
		            }
		            catch (Exception e)
		            {
		              e.printStackTrace();
		            }

		            String temp = "RE: " + item_parent.getPassenger_Name() + " on " + NOTE.convertDateToString(date, "MM/dd hh:mm a") + " : ";
		            Uri smsUri = Uri.parse("smsto:" + TD.getChauffeurPhone());


		            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		            smsIntent.putExtra("sms_body", temp);
		            ((Activity) context).startActivityForResult(smsIntent, MESSAGES);
		          }
		          else
		          {
		            Intent intent = new Intent();
		            // sTripID is the adapter field for the group last passed to getChild.
		            intent.putExtra("sTripID", sTripID); 
		            intent.putExtra("sChauffeurID", TD.getChauffeurID());
		            intent.putExtra("sDeviceToken", item_parent.getChauffeurDeviceToken());
		            intent.putExtra("sChauffeurPhone", TD.getChauffeurPhone());
		            intent.setClass(context, A4_trip_list_messages.class);
		            
		            ((Activity) context).startActivityForResult(intent, MESSAGES);
		          }
		        }
		      }
		    };
		    
		    btnChat.setOnClickListener(EventCHAT);

		    View.OnClickListener EventMYCAR = new View.OnClickListener()
		    {
		      @Override
		      public void onClick(View v)
		      {
		        // Without fine location on Android 6 and later, only the permission request (code
		        // 206) is made; tracking opens directly when already granted or on older versions.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		        {
		          if (ActivityCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		          {
		            ActivityCompat
		                  .requestPermissions((Activity) context, new String[]
		                        { ACCESS_FINE_LOCATION }, 206);

		          }
		          else
		          {
		            goToMyVehicle(item_parent, TD);
		          }
		        }
		        else
		        {
		          goToMyVehicle(item_parent, TD);
		        }

		      }
		    };

		    
		    
		    btnMyCar.setOnClickListener(EventMYCAR);

		    // //////////////////////////////////////////////////////// rebook
		    if (Icon_EnableBooking.equals("1"))
		    {
		      btnRebook.setEnabled(true);

		    }
		    else
		    {
		      btnRebook.setEnabled(false);

		    }

		    // A trip just booked with book-now opens tracking automatically the first time its row
		    // is filled with My Car visible. The stored ID is cleared on both branches, so this
		    // happens at most once per booking.
		    String tripIDBookNow = myApp.getTripID_BookNow();
		    if (tripIDBookNow == null) tripIDBookNow = "";

		    if (btnMyCar.getVisibility() == View.VISIBLE && item_parent.getTripID().equals(tripIDBookNow))
		    {
		      myApp.setTripID_BookNow("");

		      Intent i = new Intent();
		      i.putExtra("sTripID", sTripID);
		      i.putExtra("FarmStatus", TD.getFarmStatus());
		      i.putExtra("TrackingMyVehicleURL", "");
		      i.putExtra("ChauffeurPhone", TD.getChauffeurPhone());
		      i.putExtra("ChauffeurName", TD.getChauffeurName());
		      i.putExtra("ChauffeurID", TD.getChauffeurID());
		      i.putExtra("isBooker", false);
		      for (int j = 0; j < item_parent.getPassengerInfo().size(); j++)
		      {
		        if (item_parent.getPassengerInfo().get(j).getCustomerID() == myApp.getLoginP().getCustomerID())

		        {
		          i.putExtra("isBooker", true);
		          break;
		        }

		      }

		      Date date = new Date();
		      SimpleDateFormat dateFormatter = new SimpleDateFormat("MM/dd/yy HH:mm");
		      try
		      {
		            date = dateFormatter.parse(item_parent.getPUDate() + " " + item_parent.getPUTime());
		      }
		      catch (Exception e)
		      {
		            e.printStackTrace();
		      }

		      // Pickup is reformatted with a four-digit year, so "03/15/24 14:30" is passed as
		      // "03/15/2024 14:30".
		      String PUDateTime = NOTE.convertDateToString(date, "MM/dd/yyyy HH:mm");

		      i.putExtra("PUDateTime", PUDateTime);
		      i.setClass(context, A4_trip_list_gps_track_vehicle.class);
		      if (!isBusy)
		      {
		            isBusy = true;
		            
		            ((Activity) context).startActivityForResult(i, MY_VEHICLE);
		      }

		    }
		    else myApp.setTripID_BookNow("");

		    // ---------------------------------------------------------------------------

		    if (TD.getVehicleLicensePlate().equals("")) tvVehiclePlate.setText("");
		    else tvVehiclePlate.setText("Plate#" +" "+ TD.getVehicleLicensePlate());
		    
		    
		    
		    // A chauffeur photo URL loads straight into the image view. Otherwise, when both ID
		    // and name are known, the image named after the chauffeur ID (ID "42" gives "42.jpg")
		    // is loaded; with neither, the view is hidden.
		    if (!TD.getFOChauffeurPhoto().equals(""))
		    {        
		        try {
		        	ivEmployeePicture.setVisibility(View.VISIBLE);
			        // Clearing first keeps a reused row from showing the previous trip's chauffeur
			        // while the new photo loads.
			        ivEmployeePicture.setImageBitmap(null);
		        	new NOTE.ShowImageFromURL(ivEmployeePicture).execute(TD.getFOChauffeurPhoto());
			         
			        } catch (Exception e) {
			            Log.e("getFOChauffeurPhoto", e.toString());
			        }
		    	
		       
		    }
		    else
		    {
		    	
		    	if (TD.getChauffeurID().equals("") == false && TD.getChauffeurName().equals("") == false)
		        {
		    		ManageDrawable.loadDrawable(TD.getChauffeurID() + ".jpg", ivEmployeePicture, placeholder, 2);
		    		ivEmployeePicture.setVisibility(View.VISIBLE);
		    	}
		          else ivEmployeePicture.setVisibility(View.GONE);
		    	
		    }
		    
		   
		    
		    ivEmployeePicture.setOnClickListener(new View.OnClickListener()
		    {
		      
		      @Override
		      public void onClick(View arg0)
		      {
		        
		        // The photo opens enlarged only when the view holds a bitmap. isBusy is cleared
		        // when that dialog is cancelled, or at once when there is nothing to show; a
		        // drawable that is not a BitmapDrawable throws ClassCastException, caught below.
		        if (!isBusy)
		        {
		          isBusy = true;
		          
		          final DialogInterface.OnCancelListener CANCEL = new DialogInterface.OnCancelListener()
		          {
		            
		            @Override
		            public void onCancel(DialogInterface dialog)
		            {
		              
		              isBusy = false;
		              
		            }
		          };
		          
		          try
		          {
		            Bitmap bitmap = ((BitmapDrawable) ivEmployeePicture.getDrawable()).getBitmap();
		            if (bitmap != null)
		            {
		              
		              NOTE.MsgBoxImage1(context,ivEmployeePicture.getDrawable(), CANCEL);
		              
		            }
		            else isBusy = false;
		            
		          }
		          
		          catch (Exception e)
		          {
		            isBusy = false;
		          }
		          
		        }
		        
		        
		      }
		    });
		    
		  //---------TvCAllCompany-------------------------------------------
		    
		    String TripDetailCompanyDisclaimer = myApp.getLoginP().getCyreTraTripDetailDisclaimer();
		    
		    // The disclaimer holds text and a phone number separated by "[$]", e.g.
		    // "Questions?[$]1234567" splits into "Questions?" for the message and "1234567" for
		    // the switch.
		    TripDetailCompanyDisclaimer = TripDetailCompanyDisclaimer.replace("[$]", "$");
		    String[] tripDetaiCompanyDisclaimer = TripDetailCompanyDisclaimer.split("\\$");
		    
		   if (tripDetaiCompanyDisclaimer.length > 1)
		   {
			  
			    btnCompanyCall.setVisibility(View.VISIBLE);
			    tvMessageCall.setText(tripDetaiCompanyDisclaimer[0]);
			    btnCompanyCall.setText(tripDetaiCompanyDisclaimer[1]);
			    
			    final String numberPhone = tripDetaiCompanyDisclaimer[1];
			    // Reset to off on every fill because rows are reused; the switch shows the number
			    // while off and "Calling ..." while on.
			    btnCompanyCall.setChecked(false);
			    btnCompanyCall.setTextOff(numberPhone);
			    btnCompanyCall.setTextOn("Calling ...");
			    
			    btnCompanyCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		  	      @Override
		  	      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		  	      {
		  	        // Only switching on acts. The number is stripped by NOTE.un_PhoneFormat and
		  	        // must parse as a long; otherwise the catch below flips the switch back off.
		  	        if (isChecked)
		  	        {

		  	          String Temp = NOTE.un_PhoneFormat(numberPhone);
		  	          // Kept in the adapter field so onRequestPermissionsResult (request 6) can
		  	          // dial it after a grant.
		  	          PhoneCompany = Temp;

		  	          try
		  	          {
		  	            Long.parseLong(Temp);
		  	            OnEventDialogInterface EventDialog = new OnEventDialogInterface()
		  	            {

		  	              @Override
		  	              public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight)
		  	              {
		  	                // Dismissing the dialog in any way turns the switch back off.
		  	                dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		  	                {

		  	                  @Override
		  	                  public void onCancel(DialogInterface dialog)
		  	                  {
		  	                    btnCompanyCall.setChecked(false);
		  	                  }
		  	                });

		  	                View.OnClickListener event = new View.OnClickListener()
		  	                {

		  	                  @Override
		  	                  public void onClick(View v)
		  	                  {
		  	                    if (v == btnRight)
		  	                    {
		  	                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		  	                      {
		  	                        if (ActivityCompat.checkSelfPermission(context, CALL_PHONE) != PackageManager.PERMISSION_GRANTED)
		  	                        {
		  	                          dialog.cancel();
		  	                          ActivityCompat.requestPermissions((Activity) context, new String[]
		  	                          { CALL_PHONE }, 6);
		  	                        }
		  	                        else
		  	                        {
		  	                          Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneCompany)));

		  	                          ((Activity) context).startActivityForResult(i, 3333);
		  	                        }
		  	                      }
		  	                      else
		  	                      {
		  	                        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneCompany)));

		  	                        ((Activity) context).startActivityForResult(i, 3333);
		  	                      }

		  	                    }

		  	                    dialog.cancel();
		  	                  }

		  	                };
		  	                btnLeft.setOnClickListener(event);
		  	                btnRight.setOnClickListener(event);
		  	              }

		  	            };

		  	            NOTE.MsgBox_Chuan(context, 0, "", Gravity.CENTER, NOTE.un_PhoneFormat(numberPhone), "Cancel",
		  	                  "Call", EventDialog);

		  	          }
		  	          catch (Exception exc)
		  	          {
		  	            // Not a dialable number: switch the toggle back off
		  	            btnCompanyCall.postDelayed(new Runnable()
		  	            {

		  	              @Override
		  	              public void run()
		  	              {
		  	                // The delay lets the switch finish its own check-change before being
		  	                // set back to off.
		  	                btnCompanyCall.setChecked(false);
		  	              }
		  	            }, 100);
		  	          }
		  	        }

		  	      }
		  	    });
		    }else
		    {
		    	
		    	// Without a separator the whole trimmed disclaimer is shown as text and the call
		    	// switch is hidden.
		    	btnCompanyCall.setVisibility(View.INVISIBLE);
			    tvMessageCall.setText(myApp.getLoginP().getCyreTraTripDetailDisclaimer().trim());
			    
		    }
		    
		    String colorString;
		    // A stored size of 0 is replaced with 13 in the login object itself, so later fills
		    // read 13 directly.
		    if (myApp.getLoginP().getFontSizeiLiveryTripDetailDisclaimer() == 0)
		    {
		      myApp.getLoginP().setFontSizeiLiveryTripDetailDisclaimer(13);
		    }
		    tvMessageCall.setTextSize(myApp.getLoginP().getFontSizeiLiveryTripDetailDisclaimer());

		    // Colour is three comma-separated 0–255 components; an empty value is replaced with
		    // "255,0,0", which gives Color.rgb(255, 0, 0).
		    if (myApp.getLoginP().getFontColoriLiveryTripDetailDisclaimer().equals(""))
		    {
		      myApp.getLoginP().setFontColoriLiveryTripDetailDisclaimer("255,0,0");
		    }

		    colorString = myApp.getLoginP().getFontColoriLiveryTripDetailDisclaimer();

		    String[] color = colorString.split("\\,");

		    tvMessageCall.setTextColor(Color.rgb(Integer.valueOf(color[0].trim()), Integer.valueOf(color[1].trim()),
		          Integer.valueOf(color[2].trim())));

		    // The vehicle type splits at "Ordered:": after parentheses are removed, "Sedan
		    // Ordered: SUV" becomes "Sedan % SUV", which shows name "Sedan" and "Ordered: SUV",
		    // and uses "Sedan.jpg" as the type image name.
		    String  temp = NOTE.RemoveCharacters(TD.getVehicleType(), "()");
		    temp = temp.replace("Ordered:", "%");
		    
		    String vehicleType[] = temp.split("%");
		    
		    if (vehicleType.length > 1)
		    {
		    	tvVehicleName.setText(vehicleType[0].trim());
		    	tvOrder.setText("Ordered: " + vehicleType[1].trim());
		    	// With both an image name and a plate, loadDrawable_New gets the named image from
		    	// the "VehicleImages" folder and the type image name; otherwise only the image
		    	// named after the vehicle type is requested.
		    	if( !TD.getVehicleImageName().equals("") && !TD.getVehicleLicensePlate().equals(""))
		    	ManageDrawable.loadDrawable_New(TD.getVehicleImageName()+ ".jpg", vehicleType[0].trim() + ".jpg", ivVehiclePicture, placeholder, 1,"VehicleImages");
		    	else
		    	ManageDrawable.loadDrawable(vehicleType[0].trim() + ".jpg", ivVehiclePicture, placeholder, 1);
		    
		    }
		    else
		    {
		    	tvVehicleName.setText(temp);
		    	tvOrder.setText("");
		    	
		    	if( !TD.getVehicleImageName().equals("") && !TD.getVehicleLicensePlate().equals(""))
		    	ManageDrawable.loadDrawable_New(TD.getVehicleImageName()+ ".jpg", vehicleType[0].trim() + ".jpg", ivVehiclePicture, placeholder, 1,"VehicleImages");
		    	else
		    	ManageDrawable.loadDrawable(vehicleType[0].trim() + ".jpg", ivVehiclePicture, placeholder, 1);
		    }
		    ivVehiclePicture.setVisibility(View.VISIBLE);
		    ivVehiclePicture.setOnClickListener(new View.OnClickListener()
		    {
		      
		      @Override
		      public void onClick(View v)
		      {
		        
		        // The vehicle image opens enlarged under the same busy rules as the chauffeur
		        // photo.
		        if (!isBusy)
		        {
		          isBusy = true;
		          
		          final DialogInterface.OnCancelListener CANCEL = new DialogInterface.OnCancelListener()
		          {
		            
		            @Override
		            public void onCancel(DialogInterface dialog)
		            {
		              
		              isBusy = false;
		              
		            }
		          };
		          
		          try
		          {
		            Bitmap bitmap = ((BitmapDrawable) ivVehiclePicture.getDrawable()).getBitmap();
		            if (bitmap != null)
		            {
		              
		              NOTE.MsgBoxImage(context,ivVehiclePicture.getDrawable(), CANCEL);
		              
		            }
		            else isBusy = false;
		            
		          }
		          
		          catch (Exception e)
		          {
		            isBusy = false;
		          }
		          
		        }
		        
		      }
		    });
		    
		    
		    
		    // Flight Info is shown only when the trip has a non-empty flight view URL.
		    if (item_parent.getFlightViewURL() == null ||item_parent.getFlightViewURL().equals("")) btnFlightViewURL.setVisibility(View.INVISIBLE);
		    else btnFlightViewURL.setVisibility(View.VISIBLE);
		    btnFlightViewURL.setOnClickListener( new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// isBusy stays set until the flight list comes back empty or the flight dialog
					// closes.
					if (!isBusy)
			        {
			          isBusy = true;
			          new TaskProcess(LOAD_FLIGHT_VIEW).execute(LOAD_FLIGHT_VIEW);
		        
			        }
			      }
				});
		  
		  }
		  
		  /**
		   * Shows the price breakdown from tripTotal in a dialog with a single close button. Every
		   * amount is numeric text formatted to two decimals, e.g. "12.5" shows "$ 12.50"; the
		   * percentages get " %" instead of "$ ".
		   */
		  @SuppressLint("SetJavaScriptEnabled")
		  private void DialogDetailTripPrice(final Context context , TripTotal tripTotal )
		  {

		    final Dialog dialog = new Dialog(context, R.style.myDialog);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.setContentView(R.layout.a4_dialog_detail_trip_price);
		    dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		    TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		    Button btnBottom1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
		    Button btnBottom2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		    Button btnBottom3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		    Button btnBottom4 = (Button) dialog.findViewById(R.id.btn_bottom_4);
		    
		    
		    // Only the first bottom button is kept; it closes the dialog.
		    btnBottom2.setVisibility(View.INVISIBLE);
		    btnBottom3.setVisibility(View.INVISIBLE);
		    btnBottom4.setVisibility(View.INVISIBLE);
		    
		    tvTitle.setText("Trip Pricing Info");
		    
		    
		  //-------
		    TextView tvBaseCharge  = (TextView) dialog.findViewById(R.id.tvBaseCharge);
		    TextView tvAdditionalCharge  = (TextView) dialog.findViewById(R.id.tvAdditionalCharge);
		    TextView tvTaxPercent  = (TextView) dialog.findViewById(R.id.tvTaxPercent);
		    TextView tvTaxValue  = (TextView) dialog.findViewById(R.id.tvTaxValue);
		    TextView tvStdGratuityPercent  = (TextView) dialog.findViewById(R.id.tvStdGratuityPercent);
		    TextView tvStdGratuityValue  = (TextView) dialog.findViewById(R.id.tvStdGratuityValue);
		    TextView tvSpcGratuityValue  = (TextView) dialog.findViewById(R.id.tvSpcGratuityValue);
		    TextView tvCustomerTotal  = (TextView) dialog.findViewById(R.id.tvCustomerTotal);
		    TextView tvDeposit  = (TextView) dialog.findViewById(R.id.tvDeposit);
		    TextView tvTotalDue  = (TextView) dialog.findViewById(R.id.tvTotalDue);
		    
		    TextView tvLabelTax  = (TextView) dialog.findViewById(R.id.tvLabelTax);
		    TextView tvLabelStdGratuity  = (TextView) dialog.findViewById(R.id.tvLabelStdGratuity);
		    TextView tvLabelSpcGratuity  = (TextView) dialog.findViewById(R.id.tvLabelSpcGratuity);
		    LinearLayout llAdditionalCharge = (LinearLayout) dialog.findViewById(R.id.llAdditionalCharge);
		    
		    // Charges are separated by "[$]", name and amount by "[!]"
		    if (!tripTotal.getListAdditionalCharges().equals(""))
		    {
		    	// Charges are split first on "[$]" and then on "[!]": "Parking[!]12.5[$]Tolls[!]8"
		    	// gives rows "Parking  $ 12.50" and "Tolls  $ 8.00". Both markers are swapped for
		    	// one character so split needs no regex escaping.
		    	String t = tripTotal.getListAdditionalCharges();
		    	t = t.replace("[$]", "\u273b");
		    	
		    	String additionalCharges[] = t.split("\u273b");
		    	
		    	for (int i = 0; i < additionalCharges.length; i++) 
		    	{
		    		String temp = additionalCharges[i].replace("[!]", "\u273b");
		    		String chargeName[] = temp.split("\u273b");
		    		
		    		LinearLayout linear = new LinearLayout(context);
		    		linear.setOrientation(LinearLayout.HORIZONTAL);
		    		linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		    		
		    		TextView tv1 = new TextView(context);
		    		tv1.setText(chargeName[0]);
		    		// The name column is 190 dips wide, converted to pixels so columns line up
		    		// across screen densities, and long names end in an ellipsis.
		    		tv1.setWidth(HELP.convertFromDipsToPixel(context, 190));
		    		tv1.setSingleLine(true);
		    		tv1.setTextColor(Color.BLACK);
		    		tv1.setEllipsize(TextUtils.TruncateAt.END);
		    		tv1.setPadding(HELP.convertFromDipsToPixel(context, 20), 0, HELP.convertFromDipsToPixel(context, 10), 0);
		    		tv1.setTypeface(null, Typeface.BOLD);
		    		linear.addView(tv1);
		    		//--------
		    		TextView tv2 = new TextView(context);
		    		tv2.setText("$ " + String.format("%.2f", Double.valueOf(chargeName[1])));
		    		tv2.setTextColor(Color.BLACK);
		    		tv2.setTypeface(null, Typeface.BOLD);
		    		linear.addView(tv2);
		    		//-------
		    		llAdditionalCharge.addView(linear);
					
				}
		    	
		    }
		    
		    tvLabelTax.setText(tripTotal.getLabelTax());
		    tvLabelStdGratuity.setText(tripTotal.getLabelGratuity());
		    tvLabelSpcGratuity.setText(tripTotal.getLabelSpecialGratuity());
		    
		    
		    tvBaseCharge.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getTripCharges())));
		    tvAdditionalCharge.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getTotalAdditionalCharges())));
		    tvTaxPercent.setText(String.format("%.2f", Double.valueOf(tripTotal.getTax_Pct())) + " %");
		    tvTaxValue.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getTaxAmount())));
		    tvStdGratuityPercent.setText(String.format("%.2f", Double.valueOf(tripTotal.getGratuity_Pct())) + " %");
		    tvStdGratuityValue.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getGratuityAmount())));
		    
		    tvSpcGratuityValue.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getSpecial_Gratuity())));
		    tvCustomerTotal.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getCustomerTotal())));
		    tvDeposit.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getDeposit())));
		    tvTotalDue.setText("$ " + String.format("%.2f", Double.valueOf(tripTotal.getTotalDue())));
		    //-----------------
		    btnBottom1.setOnClickListener(new View.OnClickListener()
		    {

		      @Override
		      public void onClick(View v)
		      {
		    	  dialog.cancel();
		      }
		    });

		    dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		    {

		      @Override
		      public void onCancel(DialogInterface dialog)
		      {
		     
		      }
		    });

		    dialog.show();

		  }
		  
		  
		  /**
		   * One web-service call per instance, chosen by CASE. doInBackground builds the request
		   * for that case and tags the reply with the case number; onPostExecute parses it and
		   * stores it in the trip captured at construction.
		   */
		  private class TaskProcess extends AsyncTask<Integer, String, String>
		  {
		    private int CASE;
		    private MyProcessBar ProgressBar;
		    private int taskIndex;
		    private String taskTripID;

		    public TaskProcess(int i)
		    {
		      this.CASE = i;
		      // Copied at construction so a later expansion, which changes indexSelected and
		      // sTripID, does not redirect this task's request or result.
		      this.taskIndex = indexSelected;
		      this.taskTripID = sTripID;
		    }

		    @Override
		    protected void onPreExecute()
		    {
		      // With no network the task cancels itself; onCancelled then dismisses the progress
		      // bar and clears the loading flag so a later render can retry.
		      if (!NOTE.isNetworkAvailable_NoSMS(context))
		      {
		        this.cancel(true);
		      }
		      ProgressBar = new MyProcessBar(context, R.style.myDialogNoBackground);
		      ProgressBar.setCancelable(true);

		      if (LOAD_TRIP_DETAIL != CASE || LOAD_PASSENGER != CASE) ProgressBar.show();

		    }

		    @Override
		    protected void onCancelled()
		    {
		      if (ProgressBar.isShowing()) ProgressBar.dismiss();
		      MyApp myApp = (MyApp) context.getApplicationContext();
		      
		      myApp.setLoadingTripDetail(false);
		      
		      MyLog.w("TASK CANCEL", "Error ............................");
		    }

		    @Override
		    protected String doInBackground(Integer... params)
		    {
		      MyApp myApp = (MyApp) context.getApplicationContext();
		      HashMap<String, String> _Params = new HashMap<String, String>();
		      String URL = "";

                // Trip-detail fields, in order trip ID, sUIUD, user ID, -1, Customer and iLivery,
                // each end in a "[[ENCRYPT]]" marker; the string goes through NOTE.encryptEN, gets
                // the "102_" prefix, and travels as the single TokenizedParams value.
                if (params[0] == LOAD_TRIP_DETAIL)
		        {
		          URL = "GetReservationDetailForChauffeursEN";

		          String Param = taskTripID + "[[ENCRYPT]]";
		          Param += myApp.getsUIUD() + "[[ENCRYPT]]";

		          Param += myApp.getsUserID() + "[[ENCRYPT]]";

		          Param += "-1[[ENCRYPT]]";
		          Param += "Customer[[ENCRYPT]]";

		          Param += "iLivery[[ENCRYPT]]";

		          Param = NOTE.encryptEN(Param);

		          Param = "102_" + Param;

		          _Params.put("TokenizedParams", Param);

		        }
		        else if (params[0] == LOAD_PUDO)
		        {
		          // The routing list request carries an empty field, the list name, another empty
		          // field and "::" followed by the trip ID, packed the same way.
		          URL = "getDataListForEN";

		          String Param = "";
		          Param += "[[ENCRYPT]]";
		          Param += "PUDOADDRESSESLIST" + "[[ENCRYPT]]";

		          Param += "[[ENCRYPT]]";
		          Param += "::" + taskTripID + "[[ENCRYPT]]";
		          Param = NOTE.encryptEN(Param);
		          Param = "102_" + Param;
		          _Params.put("TokenizedParams", Param);

		        }
		        else if (params[0] == LOAD_PASSENGER)
		        {
		          URL = "getDataListForEN";

		          // The passenger list request carries sUIUD, the list name, the user ID and
		          // "DISPATCH::" with the trip ID, packed the same way.
		          String Param = myApp.getsUIUD() + "[[ENCRYPT]]";
		          Param += "PASSENGERSLIST" + "[[ENCRYPT]]";
		          Param += myApp.getsUserID() + "[[ENCRYPT]]";

		          Param = NOTE.encryptEN(Param + "DISPATCH::" + taskTripID + "[[ENCRYPT]]");
		          Param = "102_" + Param;

		          _Params.put("TokenizedParams", Param);
		        }
                else if (params[0] == LOAD_FLIGHT_VIEW)
                {
                	// Flight view and trip price use plain named parameters rather than the packed
                	// TokenizedParams value.
                	URL = "getFlightViewURLList";
                	
                	_Params.put("tripID",taskTripID);
                	_Params.put("sUIUD",myApp.getsUIUD());
                	_Params.put("sUserID",myApp.getsUserID());
                	
					
                }
		        else if (params[0] == LOAD_TRIP_PRICE)
                {
                	URL = "processGetTripPriceByTripID";
                	_Params.put("sUIUD",myApp.getsUIUD());
                	_Params.put("iTripID",taskTripID);
                	
				
                }
                // The service base address comes from MyApp; the method name chosen above picks
                // the call.
                String URL_Service = myApp.getURL(context);
                // The case number prefixes the response so onPostExecute can tell which load finished
                return params[0] + "\u00ef\u00bf\u00bd" + Connect.WebService(URL_Service, URL, _Params);
		    }

		    @Override
		    protected void onPostExecute(String result)
		    {

		      // Dismissed first so the spinner closes on both success and failure.
		      ProgressBar.dismiss();

		      String[] results = result.split("\u00ef\u00bf\u00bd");

		      // A reply with no body, or a blank one, counts as failure: the listener resets,
		      // isError is set for the next render, and isBusy is cleared. A routing reply splits
		      // into "2" and the body, so results[0] equals LOAD_PUDO + "".
		      if (results.length > 1 && !results[1].trim().equals(""))
		      {
		        if (results[0].equals(LOAD_TRIP_DETAIL + ""))
		            {
		              // The parsed detail is stored before finishCASE so finishALL's redraw finds
		              // it; a pending My Car request then opens tracking with it.
		              final Trip_Detail tripD = Parse.Trip_Detail(results[1]);
		              (dataParent.get(taskIndex)).setTrip_Detail(tripD);
		              DataListener.finishCASE();
		              if (isMyVehicle)
		              {
		                    isMyVehicle = false;
		                    goToMyVehicle(dataParent.get(taskIndex), tripD);
		              }
		            }
		        else if (results[0].equals(LOAD_PUDO + ""))
		            {
		              ArrayList<PUDO> PUDO_List = Parse.PUDO(results[1]);
		              (dataParent.get(taskIndex)).setPUDO_List(PUDO_List);
		              DataListener.finishCASE();

		            }
		        else if (results[0].equals(LOAD_PASSENGER + ""))
		            {
		              ArrayList<PassengerInfo> PassengerInfoList = Parse.PassengerInfo(results[1]);
		              (dataParent.get(taskIndex)).setPassengerInfo(PassengerInfoList);
		              DataListener.finishCASE();
		            }
		        else if (results[0].equals(LOAD_FLIGHT_VIEW + ""))
	            {
		        ArrayList<FlightInfo>FlightInfoList = Parse.FlightInfo(results[1]);
		        // An empty or unparsed flight list opens nothing and clears isBusy.
		        if(FlightInfoList != null && FlightInfoList.size() > 0) popupFlightView(FlightInfoList);
	            else isBusy = false;
	            }
		        else if (results[0].equals(LOAD_TRIP_PRICE + ""))
	            {
		        	TripTotal tripTotal = Parse.GetTripTotal(results[1]);
		        	// The adapter's context is passed explicitly because the dialog method's
		        	// parameter of the same name shadows the field.
		        	DialogDetailTripPrice(Adapter_trip_list.this.context, tripTotal);
	            	
	            }
		        else
		        {
		            DataListener.Exit();
		            isError = true;
		            isBusy = false;
		        }

		      }

		      else
		      {
		        DataListener.Exit();
		        isError = true;
		        isBusy = false;
		      }
		    }

		  }
			  
	  }
	  
	  
	  // Numbers kept between a permission request and its result: PhoneTrip for the chauffeur call
	  // (205), PhoneCompany for the company call (6).
	  public String PhoneTrip,PhoneCompany;
	  
	  
	  // Maps the check to true or false and throws for any result other than granted or denied.
	  public boolean isPermissionGranted(String permission)
	  {
	          int result = ContextCompat.checkSelfPermission(context, permission);
	          if (result == PackageManager.PERMISSION_GRANTED) 
	        	  return true;
	          else if (result == PackageManager.PERMISSION_DENIED) 
	        	  return false;
	          else throw new IllegalStateException("Cannot check permission " + permission);

	  }
	// Runs only if the hosting activity hands its permission results to the adapter. Code 205
	// dials PhoneTrip and code 6 dials PhoneCompany once CALL_PHONE is granted; a denial starts
	// nothing.
	@Override
	@SuppressLint("MissingPermission")
	public void onRequestPermissionsResult(int requestCode, @NonNull String [] permissions, @NonNull int[] grantResults)
	{
		if (requestCode == 205)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneTrip)));

				((Activity) context).startActivityForResult(i, 3333);
				
			}
		}
		else if (requestCode == 206)
		{
			
		}
		
		if (requestCode == 6)
		{
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NOTE.un_PhoneFormat(PhoneCompany)));

				((Activity) context).startActivityForResult(i, 3333);
				
			}
		}
		
		
		if (grantResults.length > 0)
		{

			if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
			}
			else
			{

			}

		}
		
	}
	  
	
	// Shows the flight list in a dialog with Back, Previous and Next. The selected row's image is
	// downloaded by TaskProcess1 into ivFlightPicture, and Previous and Next are enabled according
	// to whether the selection is first, last or in between.
	private void popupFlightView(final ArrayList<FlightInfo> dataFlightInfo )
	{
		
		  final Dialog dialog = new Dialog(context, R.style.myDialog);
		  dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		  dialog.setContentView(R.layout.a4_trip_list_popup_flight_view);
		  dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		  dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		  TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		  Button btn_top_1 = (Button) dialog.findViewById(R.id.btn_top_1);
		  Button btnTop2 = (Button) dialog.findViewById(R.id.btn_top_2);
		  Button btn_bottom_1 = (Button) dialog.findViewById(R.id.btn_bottom_1);
		  Button btnBottom2 = (Button) dialog.findViewById(R.id.btn_bottom_2);
		  Button btnBottom3 = (Button) dialog.findViewById(R.id.btn_bottom_3);
		  Button btn_bottom_4 = (Button) dialog.findViewById(R.id.btn_bottom_4);
		  
		   // Kept in a field so TaskProcess1 can place the downloaded image after the dialog is
		   // built.
		   ivFlightPicture = (ImageView) dialog.findViewById(R.id.ivFlightPicture);
		  
		  
		  btn_top_1.setVisibility(View.VISIBLE);
		  btnTop2.setVisibility(View.INVISIBLE);
		  btn_bottom_1.setVisibility(View.VISIBLE);
		  btnBottom2.setVisibility(View.INVISIBLE);
		  btnBottom3.setVisibility(View.INVISIBLE);
		  btn_bottom_4.setVisibility(View.VISIBLE);
		  btn_top_1.setText("Back");
		  btn_bottom_1.setText("Previous");
		  btn_bottom_4.setText("Next");
		  
		  tvTitle.setText("Flight Info");
		  NOTE.setTextFont(context,Color.BLACK,btn_bottom_1,btn_bottom_4);
		  btn_top_1.setBackgroundResource(R.drawable.button_black);
		  

		  LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		  // Margins are raw pixels, so their visual size varies with screen density.
		  param.leftMargin = 10;
		  param.rightMargin = 10;

		  btn_bottom_1.setLayoutParams(param);
		  btn_bottom_4.setLayoutParams(param);
		  btn_top_1.setLayoutParams(param);

		  final Adapter_Flight_Info adapter = new Adapter_Flight_Info(context, 0, dataFlightInfo);
		  ListView listView = (ListView)dialog.findViewById(R.id.listView);

		  // setting the list adapter
		  listView.setDividerHeight(1);
		  listView.setAdapter(adapter);
		  listView.setItemsCanFocus(true);
		  listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		   @Override
		   public void onItemClick(AdapterView<?> parent, View v, int position,
		     long arg3) {
			 // Tapping the row that is already selected does nothing, so its image is not
			 // downloaded again.
			 if (adapter.getSelectedIndex() != position)
		      {
			    FlightInfo fl = (FlightInfo) parent.getItemAtPosition(position);
				adapter.setItemSelected(position);
				new TaskProcess1().execute(fl.getSurl());
				
				if (adapter.getSelectedIndex() == 0)
		        {
		          btn_bottom_1.setEnabled(false);
		          btn_bottom_4.setEnabled(true);
		          
		        }
				else if (adapter.getSelectedIndex() == dataFlightInfo.size() - 1)
			    {
			         btn_bottom_4.setEnabled(false);
			         btn_bottom_1.setEnabled(true);
		        
			    }
		       else
		       {
		         btn_bottom_1.setEnabled(true);
		         btn_bottom_4.setEnabled(true);
		       }
		      }

		   
		   }

		  });
		  
		  
		  // Starts on the first item, so Previous is disabled; with a single flight Next is
		  // disabled too.
		  btn_bottom_1.setEnabled(false);
		  if (dataFlightInfo.size() == 1)
		  {
		  	btn_bottom_4.setEnabled(false);
		  	 
		  }
		  dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		    {
		      
		      @Override
		      public void onCancel(DialogInterface dialog)
		      {
		        
		        // Closing the dialog in any way releases the flight image and clears isBusy.
		        NOTE.unbindDrawables(ivFlightPicture);
		        isBusy = false;
		        
		      }
		    });

		  View.OnClickListener event = new View.OnClickListener()
		  {

		    @Override
		    public void onClick(View v)
		    {

		    	if (v == btn_top_1)
		        {
		    	  // Back clears isBusy itself before cancelling; the cancel listener then clears
		    	  // it again.
		    	  isBusy = false;
		          dialog.cancel();
		        }

		        else if (v == btn_bottom_1)
		        {

		          // Previous moves only when the selection is above 0, then reloads the image and
		          // updates both buttons.
		          if (adapter.getSelectedIndex() > 0)
		          {
		        	
		            adapter.setItemSelected(adapter.getSelectedIndex() - 1);
		            new TaskProcess1().execute(adapter.getItemSelected().getSurl());
		            if (adapter.getSelectedIndex() == 0)
		            {
		              btn_bottom_1.setEnabled(false);
		              btn_bottom_4.setEnabled(true);
		            }
		            else if (adapter.getSelectedIndex() == dataFlightInfo.size() - 1)
		            {
		              btn_bottom_4.setEnabled(false);
		              btn_bottom_1.setEnabled(true);
		            }
		            else
		            {
		              btn_bottom_1.setEnabled(true);
		              btn_bottom_4.setEnabled(true);
		            }

		          }

		        }

		        else if (v == btn_bottom_4)
		        {
		          if (adapter.getSelectedIndex() <= dataFlightInfo.size() - 1)
		          {
		            adapter.setItemSelected(adapter.getSelectedIndex() + 1);
		            new TaskProcess1().execute(adapter.getItemSelected().getSurl());
		            if (adapter.getSelectedIndex() == 0)
		            {
		              btn_bottom_1.setEnabled(false);
		              btn_bottom_4.setEnabled(true);
		            }
		            else if (adapter.getSelectedIndex() == dataFlightInfo.size() - 1)
		            {
		              btn_bottom_4.setEnabled(false);
		              btn_bottom_1.setEnabled(true);

		            }
		            else
		            {
		              btn_bottom_1.setEnabled(true);
		              btn_bottom_4.setEnabled(true);
		            }

		          }

		        }
		    }

		  };
		   
		  btn_top_1.setOnClickListener(event);
		  btn_bottom_1.setOnClickListener(event);
		  btn_bottom_4.setOnClickListener(event);
		      
		  dialog.show();
		  // The first item is selected and its image loaded after the dialog is shown, so the
		  // progress bar appears over it.
		  adapter.setItemSelected(0);
		  new TaskProcess1().execute(adapter.getItemSelected().getSurl());

		}
	 
	 private ImageView ivFlightPicture;
	 // Downloads one flight image to temp/1.jpg under the app's files directory and shows it in
	 // ivFlightPicture. Every selection reuses that file name, so each download replaces the
	 // previous image.
	 private class TaskProcess1 extends AsyncTask<String, String, String>
	 {

	   private MyProcessBar ProgressBar;
	   private String file_path;

	   @Override
	   protected void onPreExecute()
	   {
	     // Without a network the task cancels itself, and onCancelled closes the progress bar.
	     if (!NOTE.isNetworkAvailable(context))
	     {
	           this.cancel(true);
	     }
	     ProgressBar = new MyProcessBar(context, R.style.myDialogNoBackground);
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
	   protected String doInBackground(String... param)
	   {

	     try
	     {

	           file_path = context.getFilesDir().getPath();
	           file_path = file_path + "/temp/1.jpg";

	           // A download error is only logged, so onPostExecute still reads whatever is at
	           // file_path.
	           Connect.DownLoadImage(context, param[0], "1.jpg", "temp");

	     }
	     catch (Exception e)
	     {
	           MyLog.e("Unload Image", e.toString());
	     }

	     return null;
	   }

	   @Override
	   protected void onPostExecute(String result)
	   {
	     ProgressBar.dismiss();

	     // Reading the file back on the UI thread after the download shows the image for the
	     // current selection.
	     Bitmap myBitmap = Connect.getBitmapByPath(context, file_path);
	     ivFlightPicture.setImageBitmap(myBitmap);

	   }

	 }

}
