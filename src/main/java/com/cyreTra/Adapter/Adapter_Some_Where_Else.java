/*
 * Lists place results by landmark and highlights at most one row. Calling getItemSelectedIndex
 * both returns the place at that index and makes it the highlighted row. getView then paints that
 * row with white text on a blue background. Other rows get black text, on a yellow tint when the
 * place's reference is empty and on white otherwise.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Util.GooglePlaceData;

import java.util.ArrayList;

public class Adapter_Some_Where_Else extends ArrayAdapter<GooglePlaceData>{

	private ArrayList<GooglePlaceData> listData;
	private LayoutInflater mInflater;
	/**
	 * A value of -1 matches no position, so no row is highlighted until getItemSelectedIndex gets
	 * a non-negative index.
	 */
	private int SelectedItem = -1;
	private int textViewResourceId;

	public Adapter_Some_Where_Else(Context context, int textViewResourceId, ArrayList<GooglePlaceData> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listData = data;
	}
	
	/**
	 * A negative index returns null and keeps the previous highlight, but it still triggers a
	 * redraw.
	 */
	public GooglePlaceData getItemSelectedIndex(int index) {
		GooglePlaceData result = null;
		if(index >= 0){
			result = listData.get(index);
			SelectedItem = index;
		}
		this.notifyDataSetChanged();
		return result;
	}
	
	private class ViewGooglePlace {
		View v;
		TextView tvValue;
		LinearLayout linearItem;
		public ViewGooglePlace(View v) {
			this.v = v;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewGooglePlace view;
		
		if(convertView == null) {
			// The row layout comes from the constructor argument and must contain tvValue and
			// linearItem.
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			view = new ViewGooglePlace(convertView);
			view.tvValue = (TextView)convertView.findViewById(R.id.tvValue);
			view.linearItem = (LinearLayout)convertView.findViewById(R.id.linearItem);
			convertView.setTag(view);
		}else {
			view = (ViewGooglePlace)convertView.getTag();
		}
		GooglePlaceData objGooglePlaceData = listData.get(position);
		if(objGooglePlaceData!=null) {
			view.tvValue.setText(objGooglePlaceData.getLandmark());
			// The highlight check comes first, so a highlighted place with an empty reference
			// shows the highlight colours rather than the yellow tint.
			if(SelectedItem == position) {
				view.tvValue.setTextColor(Color.parseColor("#FFFFFF"));
				view.linearItem.setBackgroundColor(Color.parseColor("#1A72ED"));
			}else {
				view.tvValue.setTextColor(Color.parseColor("#000000"));
				if (objGooglePlaceData.getReference().equals(""))
					view.linearItem.setBackgroundColor(Color.parseColor("#FFF984"));
				else
					view.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		v = convertView;
		return v;
	}
}
