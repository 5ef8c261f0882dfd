/*
 * Shows passenger history entries as rows with name, company, phone and email, and card details,
 * each with a checkbox that mirrors the entry's selected flag. Selection lives on the entries
 * themselves: setItemSelected and clearItemSelected rewrite the flags and refresh the list, and
 * getItemSelected scans for the first flagged entry.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_PassengerHistory;

import java.util.ArrayList;

public class Adapter_Passenger_History extends ArrayAdapter<BS_PassengerHistory> {
	private ArrayList<BS_PassengerHistory> data;
	private LayoutInflater mInflater;
	private int textViewResourceId;
	/**
	 * When true, the two card rows are hidden at inflation; because the flag is fixed for each
	 * adapter, recycled rows stay consistent.
	 */
	private boolean normal;
	
	public Adapter_Passenger_History(Context context, int textViewResourceId, ArrayList<BS_PassengerHistory> data, boolean normal) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.normal = normal;
		this.data = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Every entry is unflagged first, then each entry whose card number, customer ID and location
	 * ID all match is flagged. The arguments must be non-null because equals is called on them.
	 */
	public void setItemSelected(String CustomerID, String HotelCardNumber, String LocationID)
    {
    	for(BS_PassengerHistory item : data)
    	{
    		item.setSelected(false);
    		if(HotelCardNumber.equals(item.getHotelCardNumber()) && CustomerID.equals(item.getCustomerID()) && LocationID.equals(item.getLocationID()))
    		{
    			item.setSelected(true);
    		}
    	}
    	notifyDataSetChanged();
    }
	
	public void clearItemSelected()
    {
    	for(BS_PassengerHistory item : data)
    	{
    		item.setSelected(false);
    	}
    	notifyDataSetChanged();
    }
	
	/**
	 * Returns the first flagged entry in list order, or null when none is flagged.
	 */
	public BS_PassengerHistory getItemSelected()
    {
    	for(BS_PassengerHistory item : data)
    	{
    		if(item.isSelected()) return item;
    	}
    	return null;
    }

	class ViewPassengerPicker 
	{
		View v;
		TextView tvRow1, tvRow2, tvRow3, tvRow4, tvRow5;
		CheckBox chkSelect;
		public ViewPassengerPicker(View v)
		{
			this.v = v;
		}
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewPassengerPicker holder;
			if (v == null) {
				v = mInflater.inflate(textViewResourceId, parent, false);
				holder = new ViewPassengerPicker(v);
				holder.tvRow1 = (TextView) v.findViewById(R.id.tvRow1);
				holder.tvRow2 = (TextView) v.findViewById(R.id.tvRow2);
				holder.tvRow3 = (TextView) v.findViewById(R.id.tvRow3);
				holder.tvRow4 = (TextView) v.findViewById(R.id.tvRow4);
				holder.tvRow5 = (TextView) v.findViewById(R.id.tvRow5);
				holder.chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
				if(normal){
					holder.tvRow4.setVisibility(View.GONE);
					holder.tvRow5.setVisibility(View.GONE);
				}
				v.setTag(holder);
			} else
				holder = (ViewPassengerPicker) v.getTag();
		BS_PassengerHistory passenger = data.get(position);
		if (passenger != null) {
			String name = passenger.getContactname();
			// A blank contact name, even one made only of spaces, falls back to the first and last
			// name joined by a space.
			if(name.trim().equals("")) {
				name = passenger.getFirst_Name()+" "+passenger.getLast_Name();
			}
			holder.tvRow1.setText(name);
			String company = passenger.getCompany();
			holder.tvRow2.setText(company);
			String phonenumber = "";
			// Line three is "m: <mobile>" followed by three spaces and the email when a mobile
			// number exists; otherwise it is just the email.
			if(!passenger.getMobilephone().equals(""))
				phonenumber = "m: " + passenger.getMobilephone()+"   ";
			String email = passenger.getEmail(); 
			String line3 = phonenumber + email;
			holder.tvRow3.setText(line3);
			holder.tvRow4.setText("Card #: "+ passenger.getHotelCardNumber());
			holder.tvRow5.setText("Card Type: "+ passenger.getHotelCardType());

			// The checked state is set on every bind so that a recycled row does not keep the
			// state of the row it showed before.
			if(passenger.isSelected()) {
				holder.chkSelect.setChecked(true);
			}
			else
			{
				holder.chkSelect.setChecked(false);
			}
		}
		return v;
	}
}
