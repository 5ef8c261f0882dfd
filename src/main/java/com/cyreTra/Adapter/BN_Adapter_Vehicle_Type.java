/*
 * Shows a list of vehicle types and tracks which one is selected; each row has an image, a
 * description, a capacity and a choose button. Selection is kept both in each item's selected flag
 * and in selectedID, an index into data. setItemSelected or setSelectedDefaultBy set both, and
 * getView sets selectedID again whenever it draws a selected row. The filter narrows the list by
 * minimum capacity, always starting from originalData, and writes the result back into the
 * adapter's own list. Row images go through a DrawableBackgroundDownloader, which is told to
 * refresh when isUpdateVehicle finds the item's image update time newer than the one stored in the
 * Login table.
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

public class BN_Adapter_Vehicle_Type extends ArrayAdapter<BS_VehicleType> {

    /**
     * Full item set copied by cloneItems; the filter always reads from here, so a narrower filter
     * can be widened again. It holds the same item objects as data, so selected flags are shared
     * between both lists.
     */
    private ArrayList<BS_VehicleType> originalData = new ArrayList<BS_VehicleType>();
    private Context context;
    private LayoutInflater mInflater;
    /**
     * The list passed to the constructor, which is also the list the ArrayAdapter superclass
     * holds, so clear() and add() in publishResults change it directly.
     */
    private ArrayList<BS_VehicleType> data;
    private int textViewResourceId;
    /**
     * Shared by getCount, getItem and both filter steps.
     */
    private final Object mLock = new Object();
    private mFilter filter;
    /**
     * Index into data of the selected row, -1 until a selection is made.
     */
    private int selectedID = -1;
    private DrawableBackgroundDownloader ManageDrawable;

    public BN_Adapter_Vehicle_Type(Context context, int textViewResourceId,
                                   ArrayList<BS_VehicleType> objects) {
        super(context, textViewResourceId, objects);

        this.textViewResourceId = textViewResourceId;
        this.data = objects;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        cloneItems(objects);
        this.context = context;
        ManageDrawable = new DrawableBackgroundDownloader(context);
    }

    /**
     * Resets the image downloader and empties data; originalData keeps its items, so a later
     * filter call can fill the list again.
     */
    public void clearMemory() {
        ManageDrawable.Reset();
        data.clear();
    }

    /**
     * get vehicle selected
     *
     * @return the selected BS_VehicleType, or null if none
     */
    public BS_VehicleType getItemSelected() {
        // selectedID is a position in data as it stands now, so after filtering the result comes
        // from the filtered list.
        if (selectedID > -1) {
            return data.get(selectedID);
        }
        return null;
    }

    /**
     * Sets the flag on the item whose vehicle type equals the argument and clears it on every
     * other item. For example, types [1, 3, 5] with argument 3 select index 1 and set selectedID
     * to 1. If several items share the type, all of them are flagged and selectedID ends at the
     * last one. If none matches, all are cleared and selectedID keeps its old value.
     */
    public void setSelectedDefaultBy(int vehicle_type) {
        BS_VehicleType itemSelected = null;
        for (int i = 0; i < data.size(); i++) {
            itemSelected = data.get(i);
            if (vehicle_type == itemSelected.getVehicle_type()) {
                itemSelected.setSelected(true);
                selectedID = i;
            } else {
                itemSelected.setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * selected vehicle by vehicle type
     *
     * @param vehicle_type
     */
    public void setItemSelected(int vehicle_type) {
        // Same steps as setSelectedDefaultBy; notifyDataSetChanged then redraws the rows so their
        // pressed state and background follow the new flags.
        BS_VehicleType itemSelected = null;
        for (int i = 0; i < data.size(); i++) {
            itemSelected = data.get(i);
            if (vehicle_type == itemSelected.getVehicle_type()) {
                itemSelected.setSelected(true);
                selectedID = i;
            } else {
                itemSelected.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Get index of vehicle was selected
     */
    public int getSelectedIndex() {
        return selectedID;
    }

    /**
     * Inflates a row and applies brand-specific button styling only when no recycled view is
     * given, keeping the holder in the view's tag; every call then fills the row from
     * data.get(position).
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewVehicleType viewVehicleType;

            if (convertView == null) {
                v = mInflater.inflate(textViewResourceId, parent, false);
                viewVehicleType = new ViewVehicleType(v);

                viewVehicleType.tvRow1 = (TextView) v
                        .findViewById(R.id.tvRow1);
                viewVehicleType.tvRow2 = (TextView) v
                        .findViewById(R.id.tvRow2);
                viewVehicleType.btnChoose = (Button) v
                        .findViewById(R.id.btnChoose);
                viewVehicleType.imgVehicleType = (ImageView) v
                        .findViewById(R.id.imgVehicleType);

                viewVehicleType.linearItem = (LinearLayout) v
                        .findViewById(R.id.linearItem);

                // Button text styling depends on which NOTE brand check matches first; it is set
                // only at inflation because recycled rows keep it. If no check matches, the
                // layout's own styling stays.
                if (NOTE.isPremier(context)
                        || NOTE.isVipLimos(context)) {
                    NOTE.setTextButtonDrawable(context, viewVehicleType.btnChoose, R.drawable.text_color_black_yellow);
                } else {
                    if (NOTE.isPontarelli(context)) {
                        NOTE.setTextUpperCaseForListControl(viewVehicleType.btnChoose);
                        NOTE.setTextButtonDrawable(context, viewVehicleType.btnChoose, R.drawable.text_color_white_black);
                    } else if (NOTE.isLimoLivery(context) || NOTE.isLaCosta(context)) {
                        NOTE.setTextButtonDrawable(context, viewVehicleType.btnChoose, R.drawable.text_color_white_black);
                    } else if (NOTE.isGreene(context) || NOTE.isEagle(context)
                            || NOTE.isAmerican(context) || NOTE.isABC(context) || NOTE.isTristar(context) || NOTE.isBoston(context)
                            || NOTE.isESS_Mobile(context) || NOTE.isThink(context) || NOTE.isGrandAvenue(context)
                            || NOTE.isILimo(context) || NOTE.isKLS(context) || NOTE.isCTA(context) || NOTE.isGHLWorldwide(context)) {
                        viewVehicleType.btnChoose.setTextColor(Color.WHITE);
                    } else if (NOTE.isConcierge(context) || NOTE.isGlobalLimo(context)) {
                        NOTE.setTextUpperCaseForListControl(viewVehicleType.btnChoose);
                        viewVehicleType.btnChoose.setTextColor(Color.WHITE);
                    } else if (NOTE.isSignature(context) || NOTE.isZBest(context) || NOTE.isElite(context) || NOTE.isELC(context)) {
                        viewVehicleType.btnChoose.setTextColor(Color.BLACK);
                    } else if (NOTE.isHY(context)) {
                        viewVehicleType.btnChoose.setTextColor(Color.parseColor("#F6CE4B"));
                    }
                }
                v.setTag(viewVehicleType);
            }else{
				viewVehicleType = (ViewVehicleType) v.getTag();
			}
			BS_VehicleType itemSelected = data.get(position);
			if (itemSelected != null) {
				// The hint carries the vehicle type as text, so type 3 gives "3".
				viewVehicleType.btnChoose.setHint(""+itemSelected.getVehicle_type());

                for(int i = 0 ; i < data.size(); i++){
                    // Clears the image before loadDrawable sets it, so a recycled row does not
                    // keep the previous item's picture.
                    viewVehicleType.imgVehicleType.setImageDrawable(null) ;
                }

                // Turned into 1 or 0 for loadDrawable; true when the item's image update time is
                // later than the stored one, or when nothing is stored yet.
                int isUpdate = isUpdateVehicle(itemSelected.getVehicleTypeImagesLastUpdateTime()) ? 1 : 0 ;

                ManageDrawable.loadDrawable(itemSelected.getVehicleTypeImage(),viewVehicleType.imgVehicleType , viewVehicleType.placeholder , isUpdate);
                String desc = itemSelected.getVehicle_type_desc();
                viewVehicleType.tvRow1.setText(desc);

                // For example, maxOccupancy 6 shows "Capacity - 6".
                String occupancy = "Capacity - " + itemSelected.getMaxOccupancy();
                viewVehicleType.tvRow2
                        .setText(occupancy);

                if (itemSelected.isSelected()) {
                    // Sets selectedID from the flag on every draw, so after filtering it follows
                    // the row that is actually marked selected once that row is shown.
                    selectedID = position;
                    viewVehicleType.btnChoose.setPressed(true);
                    // Selected rows get a pressed button and a background colour picked by the
                    // first matching brand check, with a default colour when none matches.
                    if (NOTE.isPremier(context)
                            || NOTE.isVipLimos(context)|| NOTE.isGlobal(context) || NOTE.isSignature(context) || NOTE.isElite(context) || NOTE.isESS_Mobile(context) || NOTE.isGrandAvenue(context) || NOTE.isILimo(context)
                                || NOTE.isPRESTIGE(context)) {
                        viewVehicleType.linearItem.setBackgroundColor(Color
                                .parseColor("#D9D9D9"));
                    } else {
						if(NOTE.isPontarelli(context)){
							viewVehicleType.linearItem.setBackgroundColor(Color
                                    .parseColor("#78808C"));
						}
	                        else if(NOTE.isGreene(context)){
								viewVehicleType.linearItem.setBackgroundColor(Color
                                        .parseColor("#EBDFBA"));
							}
                                else if(NOTE.isLimoLivery(context)){
									viewVehicleType.linearItem.setBackgroundColor(Color
                                            .parseColor("#469E08"));
								}
                                    else if(NOTE.isCelebrity(context)){
										viewVehicleType.linearItem.setBackgroundColor(Color
                                                .parseColor("#85A877"));
									}

                                        else if(NOTE.isLaCosta(context)){
                                            viewVehicleType.linearItem.setBackgroundColor(Color
                                                    .parseColor("#B0A58D"));
                                        }else if(NOTE.isConcierge(context) || NOTE.isHY(context) || NOTE.isELC(context)){
                                            viewVehicleType.linearItem.setBackgroundColor(Color
                                                    .parseColor("#F6CE4B"));
                                        }
                                            else if(NOTE.isTristar(context)){
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#BE69B5"));
                                            }else if(NOTE.isZBest(context)){
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#D4FFFF"));
                                            }
                                            else if(NOTE.isBoston(context)){
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#1E6483"));
                                            }else if(NOTE.isCTA(context)){
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#ec996b"));
                                            } else if(NOTE.isGHLWorldwide(context)){
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#6c467e"));
                                            }
                                            else{
                                                viewVehicleType.linearItem.setBackgroundColor(Color
                                                        .parseColor("#0382F2"));
                                            }
					}
                } else {
                    // Unselected rows must reset both the pressed state and the background,
                    // because a recycled view may have been a selected row before.
                    viewVehicleType.btnChoose.setPressed(false);
                    viewVehicleType.linearItem.setBackgroundColor(Color
                            .parseColor("#FFFFFF"));
                }
            }

        return v;

    }


	/**
	 * Compares the given update time with the one stored in the Login table.
	 * If none is stored yet, the given time is saved and images are reloaded.
	 */
	private boolean isUpdateVehicle(String updateTime)
	{
		// Expects the Login table to hold a row; the column is read from the first row, while the
		// write below targets the row with id=1.
		Database db = new Database(context);
		db.open();
        String dateStr = "select * from Login" ;
        Cursor c = db.selectRecordsFromDB(dateStr, null);
        c.moveToFirst() ;
		String vehicleUpdateTime = c.getString(c.getColumnIndex("VehicleTypeImagesLastUpdateTime")) ;
        c.close() ;
		db.close() ;
        boolean isUpdate = true ;

        // A missing or empty stored time counts as needing an update and is replaced by
        // updateTime, so the next call compares against that value.
        if(vehicleUpdateTime == null || vehicleUpdateTime.equals("") ){
            isUpdate = true;
            ContentValues cv = new ContentValues() ;
            cv.put("VehicleTypeImagesLastUpdateTime", updateTime) ;
            db.open() ;
            db.updateRecordsInDB("Login", cv, "id=1", null) ;
            cv.clear() ;
            db.close() ;
        }else{
            // Both strings are parsed with the same pattern. The result is true only when
            // updateTime is strictly later, so equal times, or an updateTime that does not parse,
            // give false. The stored time is written only in the empty case above.
            Date tempVehicleUpdateTime = NOTE.convertStringToDate(vehicleUpdateTime, "yyyy/MM/dd hh:mm a") ;
            Date neededUpdateTime = NOTE.convertStringToDate(updateTime, "yyyy/MM/dd hh:mm a") ;
            if(neededUpdateTime!= null && neededUpdateTime.compareTo(tempVehicleUpdateTime) > 0) {
                isUpdate = true ;
            }else{
                isUpdate = false ;
            }
        }

		return isUpdate ;

	}


    /**
     * Appends the item references one by one to originalData; any items already there stay.
     */
    protected void cloneItems(ArrayList<BS_VehicleType> items) {
        for (BS_VehicleType item : items)
            originalData.add(item);
    }

    @Override
    public int getCount() {
        // Uses the same lock as the filter; a null data list counts as empty.
        synchronized (mLock) {
            return (data != null ? data.size() : 0);
        }
    }

    @Override
    public BS_VehicleType getItem(int position) {
        synchronized (mLock) {
            return (data != null ? data.get(position) : null);
        }
    }

    @Override
    public Filter getFilter() {
        // Created on first use and then reused, so every call returns the same filter instance.
        if (filter == null)
            filter = new mFilter();

        return filter;
    }

    /**
     * Filters by seat count: the constraint is read as an integer, and only items whose maximum
     * occupancy is at least that number are kept.
     */
    private class mFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();

            // A null or empty constraint restores the whole of originalData.
            if (prefix != null && prefix.length() != 0) {

                synchronized (mLock) {

                    // The constraint must be a decimal integer; Integer.valueOf throws
                    // NumberFormatException for anything else, such as "4a".
                    int in = Integer.valueOf(prefix.toString());

                    ArrayList<BS_VehicleType> filterList = new ArrayList<>();

                    ArrayList<BS_VehicleType> list = new ArrayList<>();
                    // Works on a copy of originalData rather than on data, so each filter starts
                    // from the full set. For example, capacities 3, 4 and 7 with constraint "4"
                    // keep 4 and 7.
                    list.addAll(originalData);

                    for (int i = 0, l = list.size(); i < l; i++) {
                        BS_VehicleType m = list.get(i) ;
                        if (in <= m.getMaxOccupancy()) {
                            filterList.add(m);
                        }
                    }

                    results.values = filterList;
                    results.count = filterList.size();
                }

            } else {

                synchronized (mLock) {
                    results.values = originalData;
                    results.count = originalData.size();
                }
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            synchronized (mLock) {
                ArrayList<BS_VehicleType> list = (ArrayList<BS_VehicleType>) results.values;
                // clear() and add() act on the list the superclass holds, which is data, so the
                // shown rows become exactly the filtered items; originalData is not changed.
                clear();

                for (BS_VehicleType m : list)
                    add(m);

                notifyDataSetChanged();
            }
        }

    }

    /**
     * Holds a row's child views so recycled rows skip findViewById; placeholder is passed to
     * loadDrawable.
     */
    private class ViewVehicleType {
        public ViewVehicleType(View v) {
            this.v = v;
        }

        View v;
        TextView tvRow1;
        TextView tvRow2;
        Button btnChoose;
        ImageView imgVehicleType;

        Drawable placeholder ;

        LinearLayout linearItem;
    }
}
