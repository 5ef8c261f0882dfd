/*
 * Displays vehicle types with an image, a description and a capacity line, tracks one selected
 * type, and can filter the list by a minimum passenger count. Selection lives both in each item's
 * selected flag and in selectedID. The setter methods set the flags by vehicle type id, and
 * getView copies a flagged row's position into selectedID whenever that row is drawn. Images go
 * through DrawableBackgroundDownloader, with a reload flag that comes from comparing the server
 * timestamp against the one stored in the Login table. Filtering always starts from originalData,
 * a snapshot taken at construction, and publishResults replaces the adapter's contents with the
 * matches.
 */
package com.cyreTra.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class Adapter_Vehicle_Type extends ArrayAdapter<BS_VehicleType> {
	private int textViewResourceId;
	private ArrayList<BS_VehicleType> data;
	private LayoutInflater mInflater;
	private Context context;
	private DrawableBackgroundDownloader ManageDrawable;
	/**
	 * Filtering always starts from this copy, so clearing or refilling the shown list through a
	 * filter does not lose the full set.
	 */
	private ArrayList<BS_VehicleType> originalData = new ArrayList<BS_VehicleType>();
	/**
	 * Guards reads of data in getCount and getItem, and the list swap in publishResults.
	 */
	private final Object mLock = new Object();
	private mFilter filter;
	
	/**
	 * Holds a position in the currently shown list, not a vehicle type id; -1 means none.
	 */
	private int selectedID = -1;
	
	public Adapter_Vehicle_Type(Context context, int textViewResourceId, ArrayList<BS_VehicleType> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(data);
		this.context = context;
		this.ManageDrawable = new DrawableBackgroundDownloader(context);
	}
	
	/**
	 * data is the list ArrayAdapter itself shows, so after this call the adapter is empty.
	 */
	public void clearMemory(){
		this.ManageDrawable.Reset();
		this.data.clear();
	}
	
	/**
	 * Reads by position in the current list, so after a filter changes the list this index may
	 * point at a different vehicle.
	 */
	public BS_VehicleType getItemSelected(){
		if(selectedID > -1){
			return data.get(selectedID);
		}
		return null;
	}
	
	/**
	 * When several items share the id, the last one wins. When none matches, every flag is cleared
	 * but selectedID keeps its old value.
	 */
	public void setSelectedDefaultBy(int vTypeId){
		for(int i=0; i < data.size(); i++){
			if(vTypeId == data.get(i).getVehicle_type()){
				data.get(i).setSelected(true);
				this.selectedID = i;
			}else
				data.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Behaves the same as setSelectedDefaultBy, including keeping the old selectedID when no id
	 * matches.
	 */
	public void setItemSelected(int ids){
		// set for item default selected
		for(int i=0; i < data.size(); i++){
			if(ids == data.get(i).getVehicle_type()){
				data.get(i).setSelected(true);
				this.selectedID = i;
			}else
				data.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}
	
	
	public int getSelectedIndex() {
		return selectedID;
	}
	
	private class ViewVehicleType {
		View v;
		TextView tvRow1, tvRow2;
		Button btnChoose;
		ImageView imgVehicleType;
		Drawable placeholder;
		LinearLayout linearItem;
		
		public ViewVehicleType(View v) {
			this.v = v;
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewVehicleType view;
		
		if(convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			view = new ViewVehicleType(convertView);
			view.tvRow1 = (TextView)convertView.findViewById(R.id.tvRow1);
			view.tvRow2 = (TextView)convertView.findViewById(R.id.tvRow2);
			view.btnChoose = (Button)convertView.findViewById(R.id.btnChoose);
			view.imgVehicleType = (ImageView)convertView.findViewById(R.id.imgVehicleType);
			view.linearItem = (LinearLayout)convertView.findViewById(R.id.linearItem);
			
			// Button styling is decided once per inflated row from the NOTE predicates; recycled
			// rows keep it, so it must not depend on the item.
			if(NOTE.isPremier(context) || NOTE.isVipLimos(context))
				NOTE.setTextButtonDrawable(context, view.btnChoose, R.drawable.text_color_black_yellow);
			else if(NOTE.isPontarelli(context)){
				NOTE.setTextUpperCaseForListControl(view.btnChoose);
				NOTE.setTextButtonDrawable(context, view.btnChoose, R.drawable.text_color_white_black);
			}
			else if(NOTE.isLimoLivery(context) || NOTE.isLaCosta(context))
				NOTE.setTextButtonDrawable(context, view.btnChoose, R.drawable.text_color_white_black);
			else if(NOTE.isGreene(context) || NOTE.isEagle(context) ||  NOTE.isAmerican(context) || NOTE.isABC(context)
					|| NOTE.isTristar(context) || NOTE.isBoston(context)|| NOTE.isESS_Mobile(context) || NOTE.isThink(context)
					|| NOTE.isGrandAvenue(context) || NOTE.isILimo(context) || NOTE.isKLS(context) || NOTE.isCTA(context)
					|| NOTE.isGHLWorldwide(context) || NOTE.isCarDiff(context)){
				view.btnChoose.setTextColor(Color.WHITE);
			}else if(NOTE.isConcierge(context) || NOTE.isGlobalLimo(context)){
				NOTE.setTextUpperCaseForListControl(view.btnChoose);
				view.btnChoose.setTextColor(Color.WHITE);
			}
			else if (NOTE.isSignature(context) || NOTE.isZBest(context) || NOTE.isElite(context) || NOTE.isELC(context)){
				view.btnChoose.setTextColor(Color.BLACK);
			}else if (NOTE.isHY(context)){
				view.btnChoose.setTextColor(Color.parseColor("#F6CE4B"));
			}
			convertView.setTag(view);
		}
		else {
			view = (ViewVehicleType)convertView.getTag();
		}
		BS_VehicleType objVehicle = data.get(position);
		if(objVehicle!=null) {
			view.btnChoose.setHint(objVehicle.getVehicle_type() + "");
			for(int i = 0; i < data.size(); i++){
				view.imgVehicleType.setImageDrawable(null);
			}

			// Each row draw opens the database through isUpdateVehicle. The result is passed to
			// loadDrawable as 1 when the image must be reloaded and as 0 otherwise.
			boolean isUpdate = isUpdateVehicle(objVehicle.getVehicleTypeImagesLastUpdateTime());
			ManageDrawable.loadDrawable(objVehicle.getVehicleTypeImage(), view.imgVehicleType, view.placeholder, (isUpdate == true ? 1 : 0));

			String detail = objVehicle.getVehicle_type_desc();
			view.tvRow1.setText(detail);
			String capacity =  "Capacity - " + objVehicle.getMaxOccupancy();
			view.tvRow2.setText(capacity);

			// Drawing a flagged row overwrites selectedID, which keeps it in step with the flags
			// after filtering moves rows.
			if(objVehicle.isSelected()) {
				selectedID = position;
				view.btnChoose.setPressed(true);
				// The NOTE predicates are tried in order and the first match picks the background;
				// if none match, the final default colour is used.
				if(NOTE.isPremier(context) || NOTE.isVipLimos(context) || NOTE.isGlobal(context)
						|| NOTE.isSignature(context) || NOTE.isElite(context) || NOTE.isESS_Mobile(context)
						|| NOTE.isGrandAvenue(context) || NOTE.isILimo(context) || NOTE.isPRESTIGE(context)
						|| NOTE.isPremierLimo(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#D9D9D9"));
				else if(NOTE.isPontarelli(context)|| NOTE.isGlobalLimo(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#78808C"));
				else if(NOTE.isGreene(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#EBDFBA"));
				else if(NOTE.isLimoLivery(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#469E08"));
				else if(NOTE.isCelebrity(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#85A877"));
				else if(NOTE.isLaCosta(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#B0A58D"));
				else if(NOTE.isConcierge(context) || NOTE.isHY(context) || NOTE.isELC(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#F6CE4B"));
				else if (NOTE.isTristar(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#BE69B5"));
				else if (NOTE.isZBest(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#D4FFFF"));
				else if (NOTE.isBoston(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#1E6483"));
				else if (NOTE.isCTA(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#ec996b"));
				else if (NOTE.isGHLWorldwide(context))
					view.linearItem.setBackgroundColor(Color.parseColor("#6c467e"));
				else
					view.linearItem.setBackgroundColor(Color.parseColor("#0382F2"));
			}
			else {
				view.btnChoose.setPressed(false);
				// Recycled rows may carry a selected tint, so unselected rows must reset the
				// background explicitly.
				view.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		v = convertView;
		return v;
	}
	
	// compares the stored and the server update times to decide whether vehicle images must be reloaded
	private boolean isUpdateVehicle(String SERVERlastestUpdate){
		boolean result = false;
		String CLIENTlastestUpdate = "";
		
		Database db = new Database(context);
		db.open();
		String sqlLoadData = "select * from Login";
		Cursor cs = db.selectRecordsFromDB(sqlLoadData, null);
		
		// Only the first row of Login is read.
		cs.moveToFirst();
		CLIENTlastestUpdate = cs.getString(cs.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
		cs.close();
		db.close();
		
		// When a stored time exists, a reload is needed only if the server time is later. For
		// example, stored 09:00 AM against server 10:00 AM on the same day gives true.
		if(CLIENTlastestUpdate!=null && !CLIENTlastestUpdate.equals("")){
			Date date1 = NOTE.convertStringToDate(CLIENTlastestUpdate, "yyyy/MM/dd hh:mm a");
			Date date2 = NOTE.convertStringToDate(SERVERlastestUpdate, "yyyy/MM/dd hh:mm a");
			// A server time that fails to parse means no reload.
			if(date2==null){
				result = false;
			}else{
				//compare client < server => update new
				result = (date2.compareTo(date1) > 0) ? true : false; 
			}
		}else{
			//save the server update time locally
			ContentValues Cols = new ContentValues();
			Cols.put("VehicleTypeImagesLastUpdateTime", SERVERlastestUpdate);
			db.open();
			db.updateRecordsInDB("Login", Cols, "id=1", null);
			Cols.clear();
			db.close();
			
			result = true;
		}
		
		return result;
	}
	
	
	
	/**
	 * Copies references only, so a selected flag changed on an item is also seen through
	 * originalData.
	 */
	protected void cloneItems(ArrayList<BS_VehicleType> items) {
        for (BS_VehicleType item : items) {
        	
        	originalData.add(item);
        }
    }
	
	@Override
	public int getCount() {
		synchronized (mLock) {
		return data != null ? data.size() : 0;
		}
	}
	
	
	@Override
	public BS_VehicleType getItem(int position) {
		synchronized (mLock) {
		return data!= null ? data.get(position) : null;
		}
	}
	
	@Override
	public Filter getFilter() {
	if (filter == null)
	filter = new mFilter();
	return filter;
	}
	
	private class mFilter extends Filter{
	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
	FilterResults results = new FilterResults();
	// An empty or null prefix restores the full snapshot.
	if (prefix == null || prefix.length() == 0) {
		synchronized (mLock) {
		results.values = originalData;
		results.count = originalData.size();
	}
	}
	else{
	synchronized (mLock) {
	
	// The prefix must be a whole number as text. For example, "4" keeps the types whose maximum
	// occupancy is 4 or more, and text that is not a number throws NumberFormatException.
	int nOccupancy = Integer.valueOf(prefix.toString());
	
	ArrayList<BS_VehicleType> valuesFilter = new ArrayList<BS_VehicleType>();
	
	ArrayList<BS_VehicleType> valuesTemp = new ArrayList<BS_VehicleType>();
	valuesTemp.addAll(originalData);
	
	final int count = valuesTemp.size();
	
	for(int i=0; i<count; i++){
	BS_VehicleType objTemp = valuesTemp.get(i);
	if( nOccupancy <= objTemp.getMaxOccupancy()){
	valuesFilter.add(objTemp);
	}
	}
	
	results.values = valuesFilter;
	results.count = valuesFilter.size();
	}
	}
	return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		synchronized (mLock) {
			@SuppressWarnings("unchecked")
			ArrayList<BS_VehicleType> filterValues = (ArrayList<BS_VehicleType>) results.values;
			// clear and add act on the list given to ArrayAdapter, which is data, so getCount and
			// getItem see the filtered results.
			clear();
			for(BS_VehicleType value : filterValues) {
				add(value);
			}
			notifyDataSetChanged();
		}
	}

}
	}
