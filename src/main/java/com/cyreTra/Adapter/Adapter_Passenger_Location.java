/*
 * Shows each customer number entry as a row of three columns: trip ID, pickup time and pickup
 * location.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.CustomerNumber;

import java.util.ArrayList;

public class Adapter_Passenger_Location extends ArrayAdapter<CustomerNumber> {
	private ArrayList<CustomerNumber> data;
	private LayoutInflater mInflater;
	private int textViewResourceId;
	public Adapter_Passenger_Location(Context context, int textViewResourceId, ArrayList<CustomerNumber> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;		
		this.data = data;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Holds the three column views so that recycled rows skip the view lookups.
	 */
	class ViewPassengerPicker {
		View v;
		TextView tvCol1, tvCol2, tvCol3;
		public ViewPassengerPicker(View v) {
			this.v = v;
		}
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewPassengerPicker holder;
		// A new row is inflated only when no recycled view is given; otherwise its holder is taken
		// from the view's tag.
		if (v == null) {
			v = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewPassengerPicker(v);
			holder.tvCol1 = (TextView) v.findViewById(R.id.tvCol1);
			holder.tvCol2 = (TextView) v.findViewById(R.id.tvCol2);
			holder.tvCol3 = (TextView) v.findViewById(R.id.tvCol3);
			
			v.setTag(holder);
		} else
			holder = (ViewPassengerPicker) v.getTag();
			CustomerNumber item = data.get(position);
		// A null entry leaves the recycled row's earlier text in place.
		if (item != null) {
			holder.tvCol1.setText(item.getTripID());
			holder.tvCol2.setText(item.getPUTime());
			holder.tvCol3.setText(item.getPickupLocation());
		}
		return v;
	}
}
