/*
 * Builds one list row per trip for a passenger. Each row shows trip, pickup time, vehicle and
 * chauffeur text, gathers that trip's passengers from the shared passenger list by trip ID, and
 * wires the call, chat and vehicle-tracking buttons. Rows are recycled through a holder kept in
 * each view's tag, so getView sets visibility and listeners explicitly to undo what a previous
 * trip left behind. The three buttons share the isBusy flag: a click launches its activity only
 * while the flag is false and then sets it, and the host must call isBusy(false) before further
 * clicks can work.
 */
package com.cyreTra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.A4_trip_list_gps_track_vehicle;
import com.cyreTra.Main_iUPC.A4_trip_list_messages;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.PM_PassengersList;
import com.cyreTra.Object.PM_TripList;
import com.cyreTra.Object.PassengerMode;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Passenger_Mode extends ArrayAdapter<PM_TripList>
{
	/**
	 * Both lists come from the same PassengerMode object; trips decide the row positions, while
	 * passengers are matched to a trip only by trip ID.
	 */
	private	ArrayList<PM_TripList>		arrTripList;
	private	ArrayList<PM_PassengersList>arrPassengersList;
	private Context						context;
	private LayoutInflater 				mInflater;
	private int 						textViewResourceId;
	/**
	 * Set to true when any of the three buttons starts an activity; only isBusy(boolean) sets it
	 * back to false.
	 */
	protected boolean 					isBusy;

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated, not
	 * each time a recycled row is rebound.
	 */
	private class ViewPassengerMode 
	{
		public  ViewPassengerMode(View v) 
		{
			this.v = v;
		}
		View 		v;
		TextView 	tvStatus, tvTripID, tvPickupDate, tvVehicleName, tvChauffeurName, 
					tvPassengerInfo, tvPassengersName, tvPassengerCount; 
		Button 		btnMyCar, btnCall, btnChat;
		ImageView 	ivVehiclePicture, ivEmployeePicture;
	}

	/**
	 * context must be an Activity, because the click handlers cast it to start activities for a
	 * result.
	 */
	public Adapter_Passenger_Mode(Context context, int textViewResourceId, PassengerMode objects) 
	{
		super(context, textViewResourceId, objects.getArrTripList());
		this.textViewResourceId 	= textViewResourceId;
		this.context 				= context;
		arrTripList 				= objects.getArrTripList();
		arrPassengersList 			= objects.getArrPassengersList();
		mInflater 					= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    ViewPassengerMode viewHolder;   
	    
	    if (convertView == null) 
	    {  
	       convertView 	= mInflater.inflate(textViewResourceId, parent, false);
	       viewHolder 	= new ViewPassengerMode(convertView);
	       
	       viewHolder.tvStatus  		= (TextView)convertView.findViewById(R.id.tvStatus);
	       viewHolder.tvTripID  		= (TextView)convertView.findViewById(R.id.tvTripID);
	       viewHolder.tvPickupDate  	= (TextView)convertView.findViewById(R.id.tvPickupDate);
	       viewHolder.tvVehicleName  	= (TextView)convertView.findViewById(R.id.tvVehicleName);
	       viewHolder.tvChauffeurName  	= (TextView)convertView.findViewById(R.id.tvChauffeurName);
	       viewHolder.tvPassengerInfo  	= (TextView)convertView.findViewById(R.id.tvPassengerInfo);
	       viewHolder.tvPassengersName  = (TextView)convertView.findViewById(R.id.tvPassengersName);
	       viewHolder.tvPassengerCount  = (TextView)convertView.findViewById(R.id.tvPassengerCount);
	       
	       viewHolder.btnMyCar 	 		= (Button)convertView.findViewById(R.id.btnMyCar);
	       viewHolder.btnCall 	 		= (Button)convertView.findViewById(R.id.btnCall);
	       viewHolder.btnChat 	 		= (Button)convertView.findViewById(R.id.btnChat);
	       
	       viewHolder.ivVehiclePicture 	= (ImageView)convertView.findViewById(R.id.ivVehiclePicture);
	       viewHolder.ivEmployeePicture = (ImageView)convertView.findViewById(R.id.ivEmployeePicture);
	       
	       convertView.setTag(viewHolder);
	    } 
	    else 
	    {  
	    	viewHolder = (ViewPassengerMode)convertView.getTag();
	    }  
	    

        // Indexes the adapter's own reference to the trip list, which is the same list handed to
        // the superclass, so positions line up with getCount.
        final PM_TripList dataItem = arrTripList.get(position);   
         
        if(dataItem != null) 
        {
        	//=========== [ SET DATA TO VIEW ] ===========//   		
        	final 	String  tripID = dataItem.getTripID();
        	// Only a farm status of "2" carries its tracking URL; any other status passes an empty
        	// string, which the My Car visibility check at the end relies on.
        	final 	String  trackingVehicleUrl = (dataItem.getFarmStatus().equals("2"))?dataItem.getTrackingMyVehicleURL():"";        	
            final 	String   farmStatus = dataItem.getFarmStatus();
		
        	viewHolder.tvTripID.setText(tripID);
        	viewHolder.tvStatus.setText(dataItem.getStatus());
        	
			// Date and time are formatted separately as MM/dd/yyyy and hh:mm a, then joined with
			// one space into a twelve-hour pickup stamp.
			String strPuDate = NOTE.convertDateToString(dataItem.getPUDate(), "MM/dd/yyyy");
			String strPuTime = NOTE.convertDateToString(dataItem.getPUTime(), "hh:mm a");
			
			viewHolder.tvPickupDate.setText(strPuDate + " " + strPuTime);
		
			// CHECK VEHICLE PLATE
			String strVehi_Plate = dataItem.getVehicleType(); 
			// The plate is appended in brackets only when it is non-empty: type X with plate Y
			// shows "X [Y]", while an empty plate shows just "X".
			strVehi_Plate = (dataItem.getVehicleLicensePlate().equals("")?strVehi_Plate:(strVehi_Plate + " [" + dataItem.getVehicleLicensePlate() + "]"));
			
			// GET VEHICLE NAME AND PLATE
			viewHolder.tvVehicleName.setText(strVehi_Plate);
			viewHolder.tvChauffeurName.setText(dataItem.getChauffeurName());
			
			// SET PASSENGERS NAME
			ArrayList<PM_PassengersList> arrPass = new ArrayList<PM_PassengersList>();
			
			// Linear scan of every passenger for every bound row, so the cost grows with total
			// passengers times rows drawn.
			for (int j = 0; j < arrPassengersList.size(); j++)
			{
				if (tripID.equals(arrPassengersList.get(j).getTripID())) 
					arrPass.add(arrPassengersList.get(j));
			}
			
			// Stays empty when no passenger matches, which also clears any names left on a
			// recycled row.
			String strPassName = "";
			// CHECK IF PASSENGERS > 1, USE PASSENGERS(S) INSTEAD
			if (arrPass.size() > 1)
			{
				viewHolder.tvPassengerCount.setVisibility(View.VISIBLE);
				viewHolder.tvPassengerCount.setText("(" + arrPass.size() + ")");
				viewHolder.tvPassengerInfo.setText("Passenger(s)");
				
				for (int j = 0; j < arrPass.size() - 1; j++)
				{
					strPassName += arrPass.get(j).getName() + "\n";
				}
				strPassName += arrPass.get(arrPass.size() - 1).getName();	    	
			}
			else if (arrPass.size() == 1)
			{
				strPassName = arrPass.get(0).getName();
				viewHolder.tvPassengerCount.setVisibility(View.GONE);
				viewHolder.tvPassengerInfo.setText("Passengers Info");
			}
			else
			{
				viewHolder.tvPassengerCount.setVisibility(View.GONE);
				viewHolder.tvPassengerInfo.setText("Passengers Info");
			}
	    	
	    	viewHolder.tvPassengersName.setText(strPassName);
	    	
	    	// REMOVE ALL PICTURES
	        for (int i = 0; i < arrTripList.size(); i++)
	        {
	        	// Both pictures are emptied so a recycled row never shows another trip's images;
	        	// nothing in this adapter loads new ones.
	        	viewHolder.ivVehiclePicture.setImageDrawable(null);
	        	viewHolder.ivEmployeePicture.setImageDrawable(null);
	        }
	        
	        // An empty chauffeur ID hides the picture and the call and chat buttons; the name
	        // becomes INVISIBLE rather than GONE, so it still keeps its space in the layout.
	        if(dataItem.getChauffeurID().equals(""))
			{
	        	viewHolder.ivEmployeePicture.setVisibility(View.GONE);
	        	viewHolder.btnCall.setVisibility(View.GONE);
	        	viewHolder.btnChat.setVisibility(View.GONE);
				viewHolder.tvChauffeurName.setVisibility(View.INVISIBLE);
			}
	        else
	        {
	        	viewHolder.ivEmployeePicture.setVisibility(View.VISIBLE);
	        	viewHolder.btnCall.setVisibility(View.VISIBLE);
	        	viewHolder.btnChat.setVisibility(View.VISIBLE);
				viewHolder.tvChauffeurName.setVisibility(View.VISIBLE);
	        }
	        
	        // The call listener is attached only when a phone number exists; otherwise it is
	        // cleared so a recycled row cannot dial a previous trip's chauffeur.
	        if(!dataItem.getChauffeurPhone().equals(""))
	        {
	        	OnClickListener listener = new OnClickListener() 
	        	{
	        		@Override
	        		public void onClick(View v) 
	        		{
	        			// With no network the click is dropped without feedback, and isBusy stays
	        			// unchanged.
	        			if (!NOTE.isNetworkAvailable(context)) return;
	        			    				
	        			// ACTION_CALL dials at once rather than opening the dialer, and it needs
	        			// the CALL_PHONE permission granted to the app.
	        			Intent httpIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + NOTE.un_PhoneFormat(dataItem.getChauffeurPhone())));
	        				
	    				if (!isBusy) 
	    				{
	    					// Request codes tell the launches apart in the activity's result: 3333
	    					// for the call, 2222 for chat, 1111 for tracking.
	    					isBusy = true;
	    					((Activity) context).startActivityForResult(httpIntent, 3333);
	    				}
	        		}
	        	};
	        	viewHolder.btnCall.setOnClickListener(listener);
	        }
	        else
	        	viewHolder.btnCall.setOnClickListener(null);
	        
		    if (!dataItem.getChauffeurID().equals(""))
		    {
		    	// Chat needs both a chauffeur and a device token; with a chauffeur but no token,
		    	// the listener is cleared.
		    	if (!dataItem.getChauffeurDeviceToken().equals(""))
		    	{	        			        	
		        	OnClickListener listener = new OnClickListener() 
		        	{
		        		@Override
		        		public void onClick(View v) 
		        		{
		        			if (!NOTE.isNetworkAvailable(context)) return;
		        			    				
		        			Intent httpIntent = new Intent();
		        			// The captured final dataItem and tripID supply this row's values when
		        			// the click happens, not the values of whatever row the view is later
		        			// reused for.
		        			httpIntent.putExtra("sTripID", tripID);
		        			httpIntent.putExtra("sChauffeurID", dataItem.getChauffeurID());
		        			httpIntent.putExtra("sDeviceToken", dataItem.getChauffeurDeviceToken());
		        			
		        			httpIntent.setClass(context, A4_trip_list_messages.class);
		        				
		    				if (!isBusy) 
		    				{
		    					isBusy = true;
		    					((Activity) context).startActivityForResult(httpIntent, 2222);
		    				}
		        		}
		        	};
		        	viewHolder.btnChat.setOnClickListener(listener);		        
		    	}
		    	else
		    		viewHolder.btnChat.setOnClickListener(null);
		    }
	        
	        // SET BUTTON LISTENER FOR Tracking (My Car)
	        OnClickListener listener = new OnClickListener() 
	        {
	        	@Override
	        	public void onClick(View v) 
	        	{
	        		if (!NOTE.isNetworkAvailable(context)) return;
	        		
	        		Intent httpIntent = new Intent();
	        		
	        		httpIntent.putExtra("sTripID", tripID);
	        		httpIntent.putExtra("FarmStatus", farmStatus);
        			httpIntent.putExtra("TrackingMyVehicleURL", trackingVehicleUrl);
	        		httpIntent.putExtra("ChauffeurPhone", dataItem.getChauffeurPhone());
	        		httpIntent.putExtra("ChauffeurName", dataItem.getChauffeurName());
	        		
	        		httpIntent.setClass(context, A4_trip_list_gps_track_vehicle.class);
	        		
	        		if (!isBusy) 
	        		{
	        			isBusy = true;
	        			((Activity) context).startActivityForResult(httpIntent, 1111);
	        		}
	        	}
	        };
	        
    		// The tracking listener is always attached, unlike call and chat; only the button's
    		// visibility decides whether it can be used.
    		viewHolder.btnMyCar.setOnClickListener(listener);
    		
    		// Hidden only for farm status "2" with no URL; for any other status the button shows
    		// and opens the tracking screen with an empty URL.
    		if (farmStatus.equals("2") && trackingVehicleUrl.equals(""))
				viewHolder.btnMyCar.setVisibility(View.GONE);
    		else
    			viewHolder.btnMyCar.setVisibility(View.VISIBLE);
			
		}
		return convertView;
	}	

	/**
	 * The host must call isBusy(false) once a launched screen returns, or all three buttons stay
	 * inert.
	 */
	public void isBusy(boolean isBusy)
	{
		this.isBusy = isBusy;
	}
}
