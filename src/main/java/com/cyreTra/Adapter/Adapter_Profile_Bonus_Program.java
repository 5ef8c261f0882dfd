/*
 * Renders BonusProgram entries as list rows and also reports a net bonus balance over the same
 * backing list. getView inflates a row once, keeps its text views in a holder stored in the view's
 * tag, and reuses that holder when Android hands back a recycled row. sumBonus reads the list the
 * adapter was built with, so items added to or removed from that list affect both the rows and the
 * total.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BonusProgram;

import java.util.ArrayList;

public class Adapter_Profile_Bonus_Program extends ArrayAdapter<BonusProgram> {

	private LayoutInflater mInflater;
	private int textViewResourceId;
	private ArrayList<BonusProgram> data;
	
	public Adapter_Profile_Bonus_Program(Context context,
			int textViewResourceId, ArrayList<BonusProgram> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * Net balance is the sum of every amount earned minus the sum of every amount used; for
	 * example earned 10 and 5 with used 3 and 0 gives 12, and an empty list gives 0.
	 */
	public double sumBonus(){
		double ret = 0;
		double amountEarned=0,amountUsed=0;
		for (BonusProgram bp : data) {
			amountEarned += bp.getAmountEarned();
			amountUsed +=  bp.getAmountUsed();
		}
		ret = amountEarned - amountUsed;
		return ret;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// The findViewById lookups run only when a new row is inflated, so the row layout must
		// contain every one of these ids or the casts and later setText calls fail.
		if (convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewHolder(convertView);
			holder.tvTripID = (TextView) convertView.findViewById(R.id.tvTripID);
			holder.tvPickupDate = (TextView) convertView.findViewById(R.id.tvPickupDate);
			holder.tvAmountEarned = (TextView) convertView.findViewById(R.id.tvAmountEarned);
			holder.tvAmountUsed = (TextView) convertView.findViewById(R.id.tvAmountUsed);
			holder.tvBonusType = (TextView) convertView.findViewById(R.id.tvBonusType);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BonusProgram item = data.get(position);
		// A null item leaves the recycled row showing whatever it last held.
		if (item != null) {
			holder.tvTripID.setText(item.getTripID()+"");
			holder.tvPickupDate.setText(item.getPickupdate());
			holder.tvAmountEarned.setText(String.format("%.2f", item.getAmountEarned()));
			holder.tvAmountUsed.setText(String.format("%.2f", item.getAmountUsed()));
			holder.tvDescription.setText(item.getDescription());
			// Bonus type 1 shows "Charge"; any other value shows "Credit".
			String type = item.getBonusType() == 1 ? "Charge":"Credit";
			holder.tvBonusType.setText(type);
		}

		return convertView;
	}

	public class ViewHolder {
		View v;
		TextView tvTripID;
		TextView tvPickupDate;
		TextView tvAmountEarned;
		TextView tvAmountUsed;
		TextView tvBonusType;
		TextView tvDescription;
		public ViewHolder(View v) {
			this.v = v;
		}
	}

}
