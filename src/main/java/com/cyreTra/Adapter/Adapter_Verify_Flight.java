/*
 * Shows flight lookup results, one row per BS_VerifyFlight, with a checkbox that mirrors each
 * item's selected flag. A row whose airline code, flight number and both airport codes are all
 * empty is drawn as a search panel instead of flight details. AddressType chooses which time is
 * shown: the departure time when it is 2 and the arrival time otherwise. CheckDataIndex marks at
 * most one item as selected and redraws the list.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Verify_Flight extends ArrayAdapter<BS_VerifyFlight> {
	private int textViewResourceId;
	private ArrayList<BS_VerifyFlight> data;
	private LayoutInflater mInflater;
	private int AddressType;
	private Context context;
	public Adapter_Verify_Flight(Context context, int textViewResourceId, ArrayList<BS_VerifyFlight> data, int AddressType) {
		super(context, textViewResourceId, data);
		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.AddressType = AddressType;
		this.data = data;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
		
	/**
	 * A negative index leaves all flags unchanged. An index past the end clears every flag,
	 * because no i matches it.
	 */
	public void CheckDataIndex(int index){
		if(index < 0) return;
		for(int i=0; i < data.size(); i++){
			if(i == index){
				data.get(i).setSelected(true);
			}else{
				data.get(i).setSelected(false);
			}
			
		}
		notifyDataSetChanged();
	}
	
	private class ViewHolderFlight {
		View v;
		TextView tvAirlineFlight, tvDepart, tvArrival, tvDateTime;
		CheckBox cbChoose;
		LinearLayout linearValue, linearSearch;
		Button btnSearchOnNextDay;
		
		public ViewHolderFlight(View v) {
			this.v = v;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolderFlight view;
		
		if(convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			view = new ViewHolderFlight(convertView);
			view.tvAirlineFlight = (TextView)convertView.findViewById(R.id.tvAirlineFlight);
			view.tvDepart = (TextView)convertView.findViewById(R.id.tvDepart);
			view.tvArrival = (TextView)convertView.findViewById(R.id.tvArrival);
			view.tvDateTime = (TextView)convertView.findViewById(R.id.tvDateTime);
			view.cbChoose = (CheckBox)convertView.findViewById(R.id.cbChoose);
			view.linearValue = (LinearLayout)convertView.findViewById(R.id.linearValue);
			view.linearSearch = (LinearLayout)convertView.findViewById(R.id.linearSearch);
			view.btnSearchOnNextDay = (Button)convertView.findViewById(R.id.btnSearchOnNextDay);
			
			// set text button
			if(NOTE.isPontarelli(context) || NOTE.isConcierge(context) || NOTE.isGlobalLimo(context))
				view.btnSearchOnNextDay.setText("SEARCH ON NEXT DAY");
			else if(NOTE.isGlobal(context) || NOTE.isZBest(context) || NOTE.isElite(context) || NOTE.isMetroCars(context)
					|| NOTE.isHY(context))
				NOTE.setTextButtonDrawable(context, view.btnSearchOnNextDay, R.drawable.text_color_gray_black);
			convertView.setTag(view);
		}
		else {
			view = (ViewHolderFlight)convertView.getTag();
		}
		
		BS_VerifyFlight object = data.get(position);
		Log.e("ArrAirportCode", ""+object.getArrAirportCode());
		if (object != null) {
			// These items are shown as the search panel and never reach the checkbox code below,
			// so their checkbox state is left as it was.
			if(object.getAirlineCode().trim().equals("") && object.getFlightNumber().trim().equals("")
					&& object.getDepAirportCode().equals("") && object.getArrAirportCode().trim().equals("") ) {
				// Both visibilities are set on every draw, because recycled rows may arrive in
				// either state.
				view.linearValue.setVisibility(View.GONE);
				view.linearSearch.setVisibility(View.VISIBLE);
			}
			else {
				Log.e("ArrAirportCode", ""+object.getArrAirportCode());
				view.linearValue.setVisibility(View.VISIBLE);
				view.linearSearch.setVisibility(View.GONE);
				view.tvAirlineFlight.setText(object.getAirlineCode() + "\n" + object.getFlightNumber());
				view.tvDepart.setText(object.getDepAirportCode());
				view.tvArrival.setText(object.getArrAirportCode());
				// The stored time string is reformatted between the two patterns given before it
				// is displayed.
				if(AddressType == 2)
					view.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(object.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				else
					view.tvDateTime.setText(NOTE.convertStringDateToStringDateNewFormat(object.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a"));
				// The checkbox tag is reset to the current position on every draw, because
				// recycled rows would otherwise carry the tag of an earlier item.
				view.cbChoose.setTag(position);
				
				// The checked state comes from the item's flag each time, so a recycled checkbox
				// never keeps another item's tick.
				if(object.isSelected()) 
					view.cbChoose.setChecked(true);
				else 
					view.cbChoose.setChecked(false);
				
			}
		}
		v = convertView;
		return v;
	}
}
