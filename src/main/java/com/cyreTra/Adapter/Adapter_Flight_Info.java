package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.FlightInfo;

import java.util.ArrayList;

public class Adapter_Flight_Info extends ArrayAdapter<FlightInfo> {
    private int selectedID = -1;
	private ArrayList<FlightInfo> data ;
	private LayoutInflater mInflater ;
	
	public Adapter_Flight_Info(Context context, int textViewResourceId, ArrayList<FlightInfo> objects) {
		super(context, textViewResourceId, objects);
		data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void clearMemory() {
		data.clear();
	}

	public FlightInfo getItemSelected() {

		if (selectedID > -1)
			return data.get(selectedID);
		else
			return null;
	}

	public void setItemSelected(int position) {
		if (position != selectedID) {
			this.selectedID = position;
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setSelected(false);
			}
			data.get(position).setSelected(true);
		}
		notifyDataSetChanged();
	}


	public int getSelectedIndex() {
		return selectedID;
	}

	private class ViewVehicleType {
		TextView tvFlightInfo;

		public ViewVehicleType(View v) {
		}
	}
	 @Override
   public View getView(final int position, View convertView, ViewGroup parent) {
       ViewVehicleType holder;
       if (convertView == null) {
           convertView = mInflater.inflate(R.layout.a4_trip_list_popup_flight_view_item, parent, false);
           holder = new ViewVehicleType(convertView);
           holder.tvFlightInfo = (TextView) convertView.findViewById(R.id.tvFlightInfo);
           convertView.setTag(holder);
       } else {
           holder = (ViewVehicleType) convertView.getTag();
		}
       FlightInfo item = data.get(position);
       holder.tvFlightInfo.setText(item.getAirlineInfo());
       if (item != null) {
			if (item.isSelected()) {
				holder.tvFlightInfo.setTextColor(Color.WHITE);
				holder.tvFlightInfo
						.setBackgroundResource(R.drawable.background_blue);
			
			} else {
				holder.tvFlightInfo.setTextColor(Color.BLACK);
				holder.tvFlightInfo.setBackgroundColor(Color.WHITE);
				
			}
		}
       
       return convertView;
   }
}
