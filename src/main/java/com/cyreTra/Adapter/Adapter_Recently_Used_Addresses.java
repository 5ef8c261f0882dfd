/*
 * Shows recently used trips, each PUDOAddresses entry with its passenger, pickup time and a list
 * of checkbox-and-address lines built at bind time, one per PUDOAddress. The selected trip is set
 * by setItemSelected and read by getItemSelected. Checkbox listeners write each address's checked
 * state back to its PUDOAddress object, so the backing objects hold the user's choices.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.PUDOAddress;
import com.cyreTra.Object.PUDOAddresses;
import com.cyreTra.Util.HELP;

import java.util.ArrayList;

public class Adapter_Recently_Used_Addresses extends ArrayAdapter<PUDOAddresses> {
 
	private LayoutInflater mInflater;
	private int textViewResourceId;
	private ArrayList<PUDOAddresses> data;
	/**
	 * Used to create the checkbox, text and frame views built for each address line.
	 */
	private Context context;
	
	public Adapter_Recently_Used_Addresses(Context context,
			int textViewResourceId, ArrayList<PUDOAddresses> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Only trips whose tripID matches are marked selected and the rest are cleared; every address
	 * of every trip, matched or not, is set selected.
	 */
	public void setItemSelected(int tripID){
		for (PUDOAddresses addr : data) {
			addr.setSelected(false);
			if(addr.getTripID() == tripID)
				addr.setSelected(true);
			for (PUDOAddress pudo : addr.getPUDOAddressList()) {
				pudo.setSelected(true);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Returns the first selected trip, or null when none is selected.
	 */
	public PUDOAddresses getItemSelected(){
		for (PUDOAddresses addr : data) {
			if(addr.isSelected())
				return addr;
		}
		return null;		
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewHolder(convertView);			
			holder.tvCustomer = (TextView) convertView.findViewById(R.id.tvCustomer);
			holder.tvDateTime = (TextView) convertView.findViewById(R.id.tvDateTime);
			holder.btnSelect = (Button)convertView.findViewById(R.id.btnSelect);
			holder.llRouting = (LinearLayout)convertView.findViewById(R.id.llRouting);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final PUDOAddresses pudoItem = data.get(position);
		if (pudoItem != null) {		
			// The button carries the trip object so its click handler can read which trip was
			// chosen.
			holder.btnSelect.setTag(pudoItem);
			holder.tvCustomer.setText(pudoItem.getPassenger_Name());
			holder.tvDateTime.setText("("+HELP.convertDateToString(pudoItem.getPickupdate(), "MM/dd/yyyy hh:mm a")+")");
			// The routing container is rebuilt on each bind because a recycled row may still hold
			// another trip's address lines.
			holder.llRouting.removeAllViews();
			CheckBox chk ;
			TextView tv ;
			FrameLayout frItem;
			for (final PUDOAddress pudoAddr : pudoItem.getPUDOAddressList()) {
				// Type "D" shows "Dropoff", "S" shows "Stop", and any other value shows "Pickup".
				String sAddrType = "Pickup";
				if(pudoAddr.getAddrType().equals("D"))
					sAddrType = "Dropoff";
				else if(pudoAddr.getAddrType().equals("S"))
					sAddrType = "Stop";
				
				String strAddres = "";
				// Without an airport code the text is "landmark - street", falling back to "city
				// state zip" when both are blank, e.g. city A, state B, zip 1 gives "A B 1"; with
				// a code it is the code followed by "()".
				if(pudoAddr.getAirportcd().trim().equals("")){
					strAddres = pudoAddr.getLandmark()+" - "+pudoAddr.getStreet();
					if((pudoAddr.getLandmark().trim().equals("") && pudoAddr.getStreet().trim().equals(""))){
						strAddres = pudoAddr.getCity()+" "+pudoAddr.getState()+" "+pudoAddr.getZip();
					}
				}
				else
				{
					strAddres = pudoAddr.getAirportcd()+"()";
				}
				chk = new CheckBox(context);
				chk.setText(sAddrType+":");
				chk.setButtonDrawable(R.drawable.check_box_2);
				chk.setTextColor(Color.BLACK);
				chk.setTypeface(null, Typeface.BOLD);
				chk.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT));
				
				// Only the selected trip shows the checkbox drawable; other trips get a
				// transparent drawable, so the box is invisible while the label stays.
				if(pudoItem.isSelected()){
					chk.setButtonDrawable(R.drawable.check_box_2);
				}else{
					chk.setButtonDrawable(R.color.transparent);
				}
				// A newly created checkbox starts unchecked, so only the checked case needs
				// setChecked.
				if(pudoAddr.isSelected()){
					chk.setChecked(true);
				}else {
					chk.setSelected(false);
				}
				
				// The listener is attached after the initial setChecked, so building the row does
				// not fire it; later taps update only this address object.
				chk.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if(buttonView.isChecked())
						{
							pudoAddr.setSelected(true);
						}
						else
						{
							pudoAddr.setSelected(false);
						}
						
					}
				});
				tv = new TextView(context);
				tv.setText(strAddres);
				tv.setTextColor(Color.BLACK);
				// The 100dp left padding leaves room for the checkbox label, which is added to the
				// same FrameLayout after the text and so draws over it.
				tv.setPadding(HELP.convertFromDipsToPixel(context, 100), 0, 0, HELP.convertFromDipsToPixel(context, 10));
				frItem = new FrameLayout(context);
				frItem.setPadding(0, HELP.convertFromDipsToPixel(context, 10), 0, 0);
				frItem.addView(tv);
				frItem.addView(chk);
				holder.llRouting.addView(frItem);	
			}
		}
		
		return convertView;
	}

	private class ViewHolder {
		View v;
		TextView tvCustomer;
		TextView tvDateTime;
		LinearLayout llRouting;
		Button btnSelect;
		public ViewHolder(View v) {
			this.v = v;
		}
	}
}
