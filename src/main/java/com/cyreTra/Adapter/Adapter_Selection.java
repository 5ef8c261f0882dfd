/*
 * Generic single-choice list whose rows come from each item's toString split on ":" into id, name
 * and an optional detail. The selection is held as both a position and the item itself. It is set
 * by setSelectedItem, or, while nothing is chosen yet, by getView when a drawn row's id matches
 * the vehicleID given to the constructor.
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

import java.util.ArrayList;

public class Adapter_Selection<T> extends ArrayAdapter<T> {

	private LayoutInflater mInflater;
	private ArrayList<T> data;
	/**
	 * -1 means no row is selected yet.
	 */
	private int SelectedID = -1;
	private T DataSelected;
	private String vehicleID = "";
	public Adapter_Selection(Context context, int textViewResourceId,
			ArrayList<T> data, String vehicleID) {
		super(context, textViewResourceId, data);
		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// An empty vehicleID keeps the default "", so no row matches at bind time; the argument
		// must not be null.
		if (!vehicleID.equals(""))
			this.vehicleID = vehicleID;
	}

	/**
	 * Returns the selected position; a repeated position only redraws the list.
	 */
	public int setSelectedItem(int pos) {
		if (pos != SelectedID) {
			SelectedID = pos;
			DataSelected = data.get(pos);
		}
		notifyDataSetChanged();
		return SelectedID;
	}
	
	public T getSelectedItem(){
		return DataSelected;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderSelection holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_selection_item,
					parent, false);
			holder = new ViewHolderSelection(convertView);
			holder.tvValue = (TextView) convertView.findViewById(R.id.tvValue);
			holder.tvDetail = (TextView) convertView
					.findViewById(R.id.tvDetail);
			holder.chkCheck = (CheckBox) convertView
					.findViewById(R.id.chkCheck);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderSelection) convertView.getTag();
		}
		T item = data.get(position);
		if (item != null) {
				// "12:Van:Black" shows value "Van", detail "Black" and hint "12"; "12:Van" shows
				// "Van" with the detail hidden.
				String _item [] = item.toString().split(":");
				if(_item.length > 2 )
				{ // ID -- Name -- Vehicle Detail
					holder.tvValue.setText(_item[1]);
					holder.tvDetail.setText(_item[2]);
					holder.tvDetail.setVisibility(View.VISIBLE);
				} else { // ID -- Name
					holder.tvValue.setText(_item[1] == null? "":_item[1]);
					holder.tvDetail.setVisibility(View.GONE);
				}
			// The first drawn row whose id equals vehicleID, ignoring case and surrounding spaces,
			// becomes the selection; this happens only while nothing is selected, and only once
			// that row is actually bound.
			if (vehicleID.toUpperCase().equals(_item[0].trim().toUpperCase()))
				if(SelectedID == -1) {
					SelectedID = position;
					DataSelected = item;
				}
			if (position == SelectedID)
				holder.chkCheck.setChecked(true);
			else
				holder.chkCheck.setChecked(false);
			// The hint carries the item's id.
			holder.tvValue.setHint(_item[0]);
		} else {
			// A null item clears every field of the recycled row.
			holder.tvValue.setText("");
			holder.tvValue.setHint("");
			holder.tvDetail.setVisibility(View.GONE);
			holder.chkCheck.setChecked(false);
		}

		return convertView;
	}

	class ViewHolderSelection {
		View v;
		TextView tvValue;
		TextView tvDetail;
		CheckBox chkCheck;

		public ViewHolderSelection(View v) {
			this.v = v;
		}
	}
}
