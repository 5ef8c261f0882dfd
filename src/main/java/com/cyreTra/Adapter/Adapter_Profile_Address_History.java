/*
 * Lists saved addresses and lets the user mark rows for deletion. The mark is an int flag on each
 * AddressHistory item, 1 for marked and 0 otherwise. showButtonDelete toggles it,
 * getListItemDelete collects the marked positions, and getView shows the flag as a checked box on
 * a light gray row.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.AddressHistory;

import java.util.ArrayList;

public class Adapter_Profile_Address_History extends ArrayAdapter<AddressHistory>
{
	private LayoutInflater mInflater;
	private ArrayList<AddressHistory> data;
	private int tvResourceId;
	
	public Adapter_Profile_Address_History(Context context, int tvResourceId, ArrayList<AddressHistory> data) 
	{
		super(context, tvResourceId, data);
		this.data=data;
		this.tvResourceId = tvResourceId;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Resets every flag on the list it was given, so marks from earlier use never carry into a
		// new adapter.
		clearItemSelected();
	}
	
	public void clearItemSelected()
	{
		for (int i=0;i<data.size();i++)
			data.get(i).setSelected(0);
		notifyDataSetChanged();
	}
	
	public void showButtonDelete(int position)
	{
		// Any value other than 1 counts as unmarked, so after a toggle the flag is always 0 or 1.
		if (data.get(position).getSelected() == 1)
			data.get(position).setSelected(0);
		else
			data.get(position).setSelected(1); 
		notifyDataSetChanged();
	}
	
	public ArrayList<Integer> getListItemDelete()
	{
		// Indices are added in ascending order, and an empty list means nothing is marked.
		ArrayList<Integer> temp = new ArrayList<Integer>();
		for (int i=0;i<data.size();i++)
		{
			if (data.get(i).getSelected() == 1)
				temp.add(i);
		}
		return temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolderAddressHistoryP holder;
		if (convertView == null) 
		{
			// Inflated with no parent, unlike the other adapters, so the layout's root parameters
			// come from the list rather than the parent.
			convertView=mInflater.inflate(tvResourceId,null);
			holder= new ViewHolderAddressHistoryP(convertView);
			
			holder.tvLandMark  		= (TextView) convertView.findViewById(R.id.tvLanMark);
			holder.tvStreet  		= (TextView) convertView.findViewById(R.id.tvStreet);
			holder.tvCityStateZip  	= (TextView) convertView.findViewById(R.id.tvCityStateZip);
			holder.tvDirection  	= (TextView) convertView.findViewById(R.id.tvDirection);
			holder.cbOpenDelete  	= (CheckBox) convertView.findViewById(R.id.cbOpenDelete);
			holder.frameEditItem  	= (FrameLayout) convertView.findViewById(R.id.frameEditItem);
			holder.linearBackground  	= (LinearLayout) convertView.findViewById(R.id.linearBackground);
			
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolderAddressHistoryP)convertView.getTag();
		
		final AddressHistory addressHistory = data.get(position);
		if(addressHistory!=null)
		{
			// The position is stored in the tags of the checkbox and the edit frame, so anything
			// reading those tags can find this row.
			holder.cbOpenDelete.setTag(position);
			holder.frameEditItem.setTag(position);
			holder.tvStreet.setText(addressHistory.getStreet());
			holder.tvLandMark.setText(addressHistory.getLandMark());
			
			// Non-empty parts are joined with ", ": city X, state Y and zip Z give "X, Y, Z"; with
			// no city, the text starts with ", ".
			String strAddress = "";
			if (!addressHistory.getCity().equals(""))
				strAddress += addressHistory.getCity();
			if (!addressHistory.getState().equals(""))
				strAddress += ", " + addressHistory.getState();
			if (!addressHistory.getZip().equals(""))
				strAddress += ", " + addressHistory.getZip();
			if (!addressHistory.getCountry().equals(""))
				strAddress += ", " + addressHistory.getCountry();
			
			holder.tvCityStateZip.setText(strAddress);
			// Directions are trimmed before display, so surrounding whitespace or blank lines in
			// the stored text don't show.
			holder.tvDirection.setText(addressHistory.getDirections().trim());
			
			// Both branches set the check state and the background, because the row view may be
			// recycled from another address.
			if (addressHistory.getSelected() == 1)
			{
				holder.cbOpenDelete.setChecked(true);
				holder.linearBackground.setBackgroundColor(Color.LTGRAY);
			}
			else 
			{
				holder.cbOpenDelete.setChecked(false);
				holder.linearBackground.setBackgroundColor(Color.WHITE);
			}
		}
		return convertView;
	}

}
