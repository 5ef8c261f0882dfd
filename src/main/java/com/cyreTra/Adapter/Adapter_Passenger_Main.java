/*
 * Shows an ordered, reorderable passenger list in which each entry records its own index in pos,
 * and one entry may be flagged as the trailing "Add another Passenger" row. Each change to the
 * list order (construction, drag or delete) calls setPosition to renumber the entries, and
 * updateItem relies on that stored index to replace an entry in place. Each row view switches
 * among three layouts based on the entry's flags: the add row, a selected row showing the delete
 * button, and a normal row with a drag handle.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Passenger_Main extends ArrayAdapter<BS_Passenger>{
	private ArrayList<BS_Passenger> data;
	private LayoutInflater mInflater;
	private int textViewResourceId;
	/**
	 * Index last picked through setItemSelected; -1 means none, and getItemSelected returns null
	 * in that case.
	 */
	private int SelectedID = -1;
	private Context context;
	
	public Adapter_Passenger_Main(Context context, int textViewResourceId, ArrayList<BS_Passenger> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;		
		this.data = data;
		setPosition();
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}
	
	public BS_Passenger getItemSelected() {
		if(SelectedID >= 0)
			return data.get(SelectedID);
		else
			return null;
	}
	
	/**
	 * Renumbers pos to match the list index; for example, after index 1 is removed from four
	 * entries, the remaining three get 0, 1 and 2.
	 */
	public void setPosition() {
		for (int i = 0; i < data.size(); i++) data.get(i).setPos(i);
		notifyDataSetChanged();
	}
	
	/**
	 * A target at or past the last index inserts before the final entry, which keeps the trailing
	 * row last. With five entries, moving 1 to 4 leaves four entries after the removal, so the
	 * moved entry lands at 3 and the old last entry stays at 4.
	 */
	public void updateAfterDrag(int from, int to) {
		BS_Passenger row_from = data.remove(from);
        if( to >= data.size()-1 )
        	data.add(data.size()-1, row_from);
        else
        	data.add(to, row_from);
        setPosition();
	}
		
	/**
	 * Picking the index that is already selected changes no flags but still refreshes the list;
	 * otherwise all flags are cleared and only pos is flagged.
	 */
	public int setItemSelected(int pos) {
		if(pos != SelectedID){
			SelectedID = pos; 
            for (int i = 0; i < data.size(); i++) {
            	data.get(i).setSelected(false);
            }
            data.get(pos).setSelected(true);
		}
		notifyDataSetChanged();
		return SelectedID;
	}
	
	/**
	 * The replacement goes to the index stored in the item's pos, so that value must come from the
	 * current setPosition numbering.
	 */
	public int updateItem(BS_Passenger item) {
		int pos = item.getPos();
		data.remove(pos);
		data.add(pos,item);
		notifyDataSetChanged();
		return pos;
	}
	
	public void deleteItem(int pos) {
		data.remove(pos); // delete your data item here
		setPosition();
	}
	
	/**
	 * Removes the trailing add row from the held list itself, not from a copy, before returning
	 * it; later calls find no add row to remove unless one is added again.
	 */
	public ArrayList<BS_Passenger> getData() {
		if(data.size() > 0){
			if (data.get(data.size()-1).isLast()) {
				data.remove(data.size()-1);
			}
		}
		return data;
	}

	public void clearItemSelected() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(false);
		}
        notifyDataSetChanged();
    }
	
	/**
	 * Toggles the flag on pos and clears all the others, so at most one row shows its delete
	 * button, and tapping an open row closes it.
	 */
	public void showButtonDelete(int pos) {
		data.get(pos).setSelected(!data.get(pos).isSelected());
		for (int i = 0; i < data.size(); i++) {
			if(i!=pos) {
				data.get(i).setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	private class ViewPassengerMain {
		View v;
		TextView tvRow1, tvRow2, tvLine1, tvDetail;
		CheckBox cbOpenDelete;
		Button btnDelete;
		ImageView drag_handle;
		
		public ViewPassengerMain(View v) {
			this.v = v;
		}
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewPassengerMain holder;
		if (v == null) {
			v = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewPassengerMain(v);
			holder.tvRow1 = (TextView) v.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) v.findViewById(R.id.tvRow2);
			holder.tvLine1= (TextView) v.findViewById(R.id.tvLine1);
			holder.tvDetail = (TextView) v.findViewById(R.id.tvDetail);			
			holder.cbOpenDelete = (CheckBox) v.findViewById(R.id.cbOpenDelete);
			holder.btnDelete = (Button) v.findViewById(R.id.btnDelete);
			holder.drag_handle = (ImageView) v.findViewById(R.id.drag_handle);
			
			v.setTag(holder);
		} else
			holder = (ViewPassengerMain) v.getTag();

		BS_Passenger passenger = data.get(position);
		
		if (passenger != null) {
			// The entry's pos is written as hint text on three controls, so the index can be read
			// back from the view.
			holder.cbOpenDelete.setHint(""+passenger.getPos());
			holder.btnDelete.setHint(""+passenger.getPos());
			holder.tvDetail.setHint(""+passenger.getPos());
			holder.tvRow1.setText(passenger.getFullName());
			String Phone = "";
			// Uses the first non-empty phone among mobile, work and home. " - " is added only when
			// both a phone and a company exist; for example, no mobile, a work number and company
			// X give "w: <formatted> - X".
			if(!passenger.getMobilePhone().equals(""))
			{
				Phone = "m: " + NOTE.PhoneFormat(passenger.getMobilePhone());
			}
			else if(!passenger.getWorkphone().equals(""))
			{
				Phone = "w: "+ NOTE.PhoneFormat(passenger.getWorkphone());
			}
			else if(!passenger.getPhone().equals(""))
			{
				Phone = "h: "+ NOTE.PhoneFormat(passenger.getPhone());
			}
			if(!Phone.equals("") &&  !passenger.getCompany().equals("")) Phone += " - ";
			Phone += passenger.getCompany();
			holder.tvRow2.setText(Phone);
			
			// Each branch sets every varying view property, because a recycled view may last have
			// shown a different layout.
			if(passenger.isLast()){
				holder.tvDetail.setVisibility(View.GONE);
				holder.tvLine1.setVisibility(View.GONE);
				holder.drag_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.cbOpenDelete.setVisibility(View.INVISIBLE);
				holder.tvRow1.setText("Add another Passenger");
				holder.tvRow1.setTextColor(Color.parseColor("#1A33FF"));
				holder.tvRow2.setVisibility(View.GONE);
				NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);
			}
			else if(passenger.isSelected()){
				holder.tvDetail.setVisibility(View.INVISIBLE);
				holder.tvLine1.setVisibility(View.INVISIBLE);
				holder.drag_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setChecked(true);
				holder.tvRow1.setTextColor(Color.parseColor("#000000"));
				holder.tvRow2.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setVisibility(View.VISIBLE);
			}
			else{
				holder.btnDelete.setVisibility(View.GONE);
				holder.tvDetail.setVisibility(View.VISIBLE);
				holder.tvLine1.setVisibility(View.VISIBLE);
				holder.drag_handle.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setChecked(false);
				holder.tvRow1.setTextColor(Color.parseColor("#000000"));
				holder.tvRow2.setVisibility(View.VISIBLE);
				holder.cbOpenDelete.setVisibility(View.VISIBLE);
			}
		}
		
		return v;
	}
}
