/*
 * Shows saved payment methods as list rows and keeps one row highlighted. Selection is stored on
 * each PaymentHistory item: setItemSelected clears every flag and sets one, and getView paints
 * each row's background from that flag.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Payment_History extends ArrayAdapter<PaymentHistory> 
{
	private 	LayoutInflater mInflater;
	private 	ArrayList<PaymentHistory> 	data;
	private 	int 						textViewResourceId;
	/**
	 * Last position passed to setItemSelected, or -1 until one is chosen; clearSelect leaves it
	 * unchanged.
	 */
	private 	int 						SelectedID = -1;
	
	private class ViewPassengerMain 
	{
		public  ViewPassengerMain(View v) 
		{
			this.v = v;
		}
		View 	v;
		TextView 	tv1, tv2, tv3, tv4, tv5, tv6, tvGoTo;
		LinearLayout linearItem;
	}
	
	public Adapter_Payment_History(Context context, int textViewResourceId, ArrayList<PaymentHistory> objects) 
	{
		super(context, textViewResourceId, objects);
		this.textViewResourceId 	= textViewResourceId;
		data 		= objects;
		mInflater 	= ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
	}
	
	public void setItemSelected(int potion)
	{
		// Passing the previous position again skips the reset, so the flags stay as they are and
		// only the redraw happens.
		if (potion != SelectedID)
		{
			SelectedID = potion;
			
			for (int i = 0; i < data.size(); i++) 
				data.get(i).setSelected(false);
				
			// potion must be a valid index into data, or get throws IndexOutOfBoundsException.
			data.get(potion).setSelected(true);
			
		}
		notifyDataSetChanged();
	}
	
	public void clearSelect()
	{
		for (int i = 0; i < data.size(); i++) 
			data.get(i).setSelected(false);
	}

	@Override 
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    ViewPassengerMain viewHolder;   
	    
	    if (convertView == null) 
	    {  
	       convertView 	= mInflater.inflate(textViewResourceId, parent, false);
	       viewHolder 	= new ViewPassengerMain(convertView);
	       
	       viewHolder.tv1  		= (TextView)convertView.findViewById(R.id.tv1);
	       viewHolder.tv2  		= (TextView)convertView.findViewById(R.id.tv2);
	       viewHolder.tv3  		= (TextView)convertView.findViewById(R.id.tv3);
	       viewHolder.tv4  		= (TextView)convertView.findViewById(R.id.tv4);
	       viewHolder.tv5  		= (TextView)convertView.findViewById(R.id.tv5);
	       viewHolder.tv6  		= (TextView)convertView.findViewById(R.id.tv6);
	       
	       viewHolder.tvGoTo  	= (TextView)convertView.findViewById(R.id.tvGoTo);
	       viewHolder.linearItem= (LinearLayout)convertView.findViewById(R.id.linearItem);
	       
	       convertView.setTag(viewHolder);
	    } 
	    else 
	    {  
	    	viewHolder = (ViewPassengerMain)convertView.getTag();
	    }
	    
	    
        // Indexes the same list the superclass holds, so selection flags and drawn rows refer to
        // the same items.
        PaymentHistory dataItem = data.get(position);   
         
        if(dataItem != null) 
        {	
        	//=========== [ SET DATA TO VIEW ] ===========//
        	viewHolder.tvGoTo.setHint(dataItem.getPos() + "");
        	viewHolder.tv1.setText(dataItem.getAcctName());
        	
        	// Pay method "4" shows the account as stored with a blank expiry; any other method
        	// shows the number through NOTE.hiddenNumberCreditCard and fills in the expiry.
        	if (dataItem.getPayMethod().equals("4"))
        	{
        		viewHolder.tv2.setText(dataItem.getCustomerAcct());
        		viewHolder.tv5.setText("");
        	}
        	else
        	{
        		viewHolder.tv2.setText(NOTE.hiddenNumberCreditCard(dataItem.getCustomerAcct()));
        		viewHolder.tv5.setText(dataItem.getCard_ExpDt());
        	}
        	
        	viewHolder.tv3.setText(dataItem.getCard_Street());
        	viewHolder.tv4.setText(dataItem.getPayType());
        	viewHolder.tv6.setText(dataItem.getCard_zip());
        	
        	// The background is set in both branches because a recycled row would otherwise keep
        	// the previous item's color.
        	if (dataItem.isSelected())
        		viewHolder.linearItem.setBackgroundColor(Color.parseColor("#1E80E3"));
        	else
        		viewHolder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
		}
		return convertView;
	}	
}
