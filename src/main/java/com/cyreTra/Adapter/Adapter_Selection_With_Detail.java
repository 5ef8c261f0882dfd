/*
 * Shows a single-choice list in which each item's toString() is split on "=" into a key, a
 * displayed value and an optional detail. The row whose key equals valueSelected, or the row
 * picked through setSelectedItem, gets its checkbox ticked. getView records the preselected row
 * lazily, the first time that row is drawn. Until that row is rendered or setSelectedItem is
 * called, getSelectedItem returns null.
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

public class Adapter_Selection_With_Detail<T> extends ArrayAdapter<T>{
	private ArrayList<T> data;
	private LayoutInflater mInflater;
	/**
	 * A value of -1 means nothing is chosen yet, and it also gates the one-time preselection in
	 * getView; any real position turns that preselection off.
	 */
	private int SelectedID = -1;
	private T DataSelected;
	private String valueSelected = "";
	public Adapter_Selection_With_Detail(Context context, int textViewResourceId, ArrayList<T> data, String valueSelected) {
		super(context, textViewResourceId, data);
		this.data = data;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(!valueSelected.equals("")){
			this.valueSelected = valueSelected;
		}
	}
	
	/**
	 * Stores the position and its item, then redraws so every visible row re-evaluates its
	 * checkbox, and returns the stored position. Picking the same position again only redraws.
	 */
	public int setSelectedItem(int position){
		if(position != SelectedID){
			SelectedID = position;
			DataSelected = data.get(position);
		}
		this.notifyDataSetChanged();
		return SelectedID;
	}
	
	public T getSelectedItem(){
		return DataSelected;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolderCountry view;
		
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_selection_item_with_detail, parent, false);
			view = new ViewHolderCountry(convertView);
			view.tvValue = (TextView)convertView.findViewById(R.id.tvValue);
			view.tvDetail = (TextView)convertView.findViewById(R.id.tvDetail);
			view.chkCheck = (CheckBox)convertView.findViewById(R.id.chkCheck);
			convertView.setTag(view);
		}
		else {
			view = (ViewHolderCountry)convertView.getTag();
		}
		
		T object = data.get(position);
		if (object!=null) {
			
			// For example, "5=Five=Extra" gives key "5", value "Five" and detail "Extra"; with
			// only "5=Five" the key "5" is shown as the detail.
			String[] objs = object.toString().split("=");
			
			view.tvValue.setText(objs[1] == null ? "" : objs[1]);
			// if default select already have then not set again
			if( valueSelected.equals(objs[0]) && SelectedID == -1)
			{
				SelectedID = position;
				DataSelected = object;
			}

			// Only one row appears checked, because each row compares its position with the single
			// SelectedID.
			if(position == SelectedID) {
				view.chkCheck.setChecked(true);
			}
			else {
				view.chkCheck.setChecked(false);
			}
			
			if(objs.length>2){
				view.tvDetail.setText(objs[2]);
			}
			else 
				view.tvDetail.setText(objs[0]);
		}
		else {
			view.tvValue.setText("");
			view.tvValue.setHint("");
			view.tvDetail.setText("");
			view.chkCheck.setChecked(false);
			
		}
		v = convertView;
		return v;
	}


	public void searchDataFormEditText(String s){
		
	}


	
	private class ViewHolderCountry
	{
		private View v;
		TextView tvValue, tvDetail;
		CheckBox chkCheck;
		
		public ViewHolderCountry(View v)
		{
			this.setV(v);
		}

		public void setV(View v) 
		{
			this.v = v;
		}

		public View getV() 
		{
			return v;
		}
	}
}
