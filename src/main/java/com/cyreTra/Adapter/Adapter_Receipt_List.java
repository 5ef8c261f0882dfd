/*
 * Renders Receipt entries as rows showing group name, passenger name with an extra-passenger
 * count, and the pickup day and time. Rows are recycled through a holder kept in the view's tag,
 * and empty text rows are collapsed.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.Receipt;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Receipt_List extends ArrayAdapter<Receipt> {
	private LayoutInflater mInflater;
	private int textViewResourceId;
	private ArrayList<Receipt> data;

	public Adapter_Receipt_List(Context context, int textViewResourceId,
			ArrayList<Receipt> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewReceiptList holder;
		if (convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewReceiptList(convertView);
			holder.tvRow1 = (TextView) convertView.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) convertView.findViewById(R.id.tvRow2);
			holder.tvDateTime = (TextView) convertView
					.findViewById(R.id.tvDateTime);
			holder.tvDateHour = (TextView) convertView
					.findViewById(R.id.tvDateHour);
			convertView.setTag(holder);
		} else {
			holder = (ViewReceiptList) convertView.getTag();
		}
		Receipt r_Item = data.get(position);
		if (r_Item != null) {
			String vehicleID = r_Item.getGroupName();
			holder.tvRow1.setText(vehicleID);
			String passenger_Name = r_Item.getPassenger_Name();
			// With 3 passengers the name becomes "Name (+2)"; one passenger or fewer leaves the
			// name unchanged.
			if (r_Item.getNumofpassengers() > 1) {
				passenger_Name += " (+" + (r_Item.getNumofpassengers() - 1)
						+ ")";
			}
			holder.tvRow2.setText(passenger_Name);
			String s_Day = "";
			String s_Hour = "";
			// A null pickup date leaves both the day and hour fields empty.
			if (r_Item.getPickupDate() != null) {
				// The day uses pattern "MMM dd" and the hour "hh:mm a", a 12-hour clock with AM/PM
				// marker.
				s_Day = NOTE.convertDateToString(r_Item.getPickupDate(),
						"MMM dd");
				s_Hour = NOTE.convertDateToString(r_Item.getPickupDate(),
						"hh:mm a");
			}
			holder.tvDateTime.setText(s_Day);
			holder.tvDateHour.setText(s_Hour);

			// An empty group name or passenger text hides that row with GONE so its space
			// collapses; both values must be non-null for equals to run.
			if (vehicleID.equals(""))
				holder.tvRow1.setVisibility(View.GONE);
			else
				holder.tvRow1.setVisibility(View.VISIBLE);

			if (passenger_Name.equals(""))
				holder.tvRow2.setVisibility(View.GONE);
			else
				holder.tvRow2.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	class ViewReceiptList {
		View v;
		TextView tvRow1;
		TextView tvRow2;
		TextView tvDateTime;
		public TextView tvDateHour;

		public ViewReceiptList(View v) {
			this.v = v;
		}
	}
}
