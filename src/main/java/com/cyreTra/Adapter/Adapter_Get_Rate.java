/*
 * Binds a list of vehicle-type rate entries into rows that show a description and passenger
 * capacity, then either a flat zone price or an hourly rate with its minimum hours. The
 * constructor compares a given image update time with the one stored in the Login table, and the
 * result is passed as a flag to the image downloader for each row's image. Callers can update the
 * rate fields of an existing row through updateItem, control the book button in flat-rate mode
 * with updateFirstLoad, and release images and rows with clearMemory.
 */
package com.cyreTra.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Database.Database;
import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.ZoneProfileList;
import com.cyreTra.Util.DrawableBackgroundDownloader;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Date;

public class Adapter_Get_Rate extends ArrayAdapter<ZoneProfileList> {
	private ArrayList<ZoneProfileList> data;
	private LayoutInflater mInflater;
	private int textViewResourceId;
	private Context context;
	private boolean isFlatRate;
	/**
	 * Holds 1 when isUpdateVehicle reported a newer image time and 0 otherwise; it is passed
	 * unchanged to every loadDrawable call.
	 */
	private int VehicleCASE;
	private DrawableBackgroundDownloader ManageDrawable;
	/**
	 * Read by getView only in flat-rate mode, to show or hide the book button; it starts false, so
	 * the button stays hidden until updateFirstLoad(true) is called.
	 */
	private boolean isFirstLoadFlatRate;

	public Adapter_Get_Rate(Context context, int textViewResourceId,
			ArrayList<ZoneProfileList> data, String VehicleTypeImagesLastUpdateTime, boolean isFlatRate) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.isFlatRate = isFlatRate;
		// Runs a database read, and possibly a write, while the adapter is being constructed.
		VehicleCASE = isUpdateVehicle(VehicleTypeImagesLastUpdateTime) == true ? 1 : 0 ;
		ManageDrawable = new DrawableBackgroundDownloader(context);
	}
	
	/**
	 * Only stores the flag; rows show the change the next time getView runs, for example after a
	 * notifyDataSetChanged.
	 */
	public void updateFirstLoad( boolean isFirstLoadFlatRate ) {
		this.isFirstLoadFlatRate = isFirstLoadFlatRate;
	}

	/**
	 * The list cleared here is the one passed to the constructor, so the caller's reference to it
	 * is emptied too.
	 */
	public void clearMemory() {
		ManageDrawable.Reset();
		data.clear();
	}

	public ArrayList<ZoneProfileList> getData() {
		return data;
	}

	private class ViewGetRateList {
		View v;
		TextView tvRow1;
		TextView tvRow2;
		TextView tvRow3;
		TextView tvRow4;
		TextView tvRow5;
		Button btnBook;
		ImageView imgVehicleType;
		Drawable placeholder;

		public ViewGetRateList(View v) {
			this.v = v;
		}
	}

	/**
	 * Copies only the six rate fields into the existing row at idx; the description, capacity and
	 * image of that row stay as they were.
	 */
	public void updateItem(int idx, ZoneProfileList item) {
		data.get(idx).setZoneRate(item.getZoneRate());
		data.get(idx).setPickupZone(item.getPickupZone());
		data.get(idx).setDropoffZone(item.getDropoffZone());
		data.get(idx).setAllInclusiveRate(item.getAllInclusiveRate());
		data.get(idx).setRateID(item.getRateID());
		data.get(idx).setRateIDGoodFor(item.getRateIDGoodFor());
		notifyDataSetChanged();
	}

	/**
	 * Builds a rounded fill from two equal gradient stops, so it renders as one flat color with
	 * 7px corners.
	 */
	private GradientDrawable getDrawable() {
		int[] color = { Color.parseColor("#F6D28E"),
				Color.parseColor("#F6D28E") };
		GradientDrawable grad = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				color);
		grad.setCornerRadius(7f);
		grad.getPadding(new Rect(2, 0, 2, 0));
		return grad;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewGetRateList holder;
		// The branding styling of the book button runs only when a row is first inflated, and
		// recycled rows keep it.
		if (v == null) {
			v = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewGetRateList(v);
			holder.tvRow1 = (TextView) v.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) v.findViewById(R.id.tvRow2);
			holder.tvRow3 = (TextView) v.findViewById(R.id.tvRow3);
			holder.tvRow4 = (TextView) v.findViewById(R.id.tvRow4);
			holder.tvRow5 = (TextView) v.findViewById(R.id.tvRow5);
			holder.btnBook = (Button) v.findViewById(R.id.btnBook);
			holder.imgVehicleType = (ImageView) v
					.findViewById(R.id.imgVehicleType);

			if (NOTE.isPontarelli(context) || NOTE.isConcierge(context) ||
					NOTE.isGlobalLimo(context)) {
				NOTE.setTextColorForListControl(Color.WHITE, holder.btnBook);
				NOTE.setTextUpperCaseForListControl(holder.btnBook);
			} else if(NOTE.isGreene(context) || NOTE.isLimoLivery(context) || NOTE.isEagle(context) || NOTE.isABC(context) || NOTE.isHY(context) || NOTE.isGrandAvenue(context)
					 || NOTE.isKLS(context) || NOTE.isESS_Mobile(context) || NOTE.isThink(context) || NOTE.isTristar(context) || NOTE.isILimo(context)
					 || NOTE.isCTA(context) || NOTE.isMoment(context)){
				NOTE.setTextColorForListControl(Color.WHITE, holder.btnBook);
			}
			v.setTag(holder);
		} else{
			holder = (ViewGetRateList) v.getTag();
		}
		ZoneProfileList vehicleType = data.get(position);
		if (vehicleType != null) {
			// The position tag lets a click on the button identify its row.
			holder.btnBook.setTag(position);

			for (int i = 0; i < data.size(); i++) {
				holder.imgVehicleType.setImageDrawable(null);
			}

			ManageDrawable.loadDrawable(vehicleType.getVehicleTypeImage(),
					holder.imgVehicleType, holder.placeholder, VehicleCASE);

			String VehicleTypeDesc = vehicleType.getVehicleTypeDesc();
			holder.tvRow1.setText(VehicleTypeDesc);
			String maxp = "Up to " + vehicleType.getMaxPassengers()
					+ " passengers";
			holder.tvRow2.setText(maxp);
			String sHourlyRate = "";
			String sMinHours = "";
			if (isFlatRate) {
				holder.tvRow3.setVisibility(View.INVISIBLE);
				String sZoneRate = "";
				// An empty rate becomes $0.00; any other value must parse as a double, for example
				// "45.5" gives "$45.50".
				if (vehicleType.getZoneRate().equals(""))
					sZoneRate = "$" + String.format("%.02f", 0.0);
				else
					sZoneRate = "$"
							+ String.format("%.02f", Double
									.valueOf(vehicleType.getZoneRate()));

				// A price that formats to $0.00, including empty input or any value that rounds to
				// zero, hides both the price and the label row.
				if (!sZoneRate.equals("$0.00")) {
					holder.tvRow5.setVisibility(View.VISIBLE);
					holder.tvRow5.setText(sZoneRate);

					StateListDrawable drawable = new StateListDrawable();
					drawable.addState(new int[] { android.R.attr.state_pressed },
							getDrawable());
					drawable.addState(new int[] { android.R.attr.state_enabled },
							getDrawable());
					holder.tvRow5.setBackgroundDrawable(getDrawable());
					holder.tvRow5.setPadding(5, 0, 5, 5);
					holder.tvRow4.setVisibility(View.VISIBLE);

					// Zero means no all-inclusive label is shown; any other value shows the label
					// in red.
					if (vehicleType.getAllInclusiveRate() == 0) {
						holder.tvRow4.setText("");
					} else {
						holder.tvRow4.setText(" All Inclusive Rate");
						holder.tvRow4.setTextColor(Color.RED);
					}
				}
				else{
					holder.tvRow5.setBackgroundColor(Color.TRANSPARENT);
					holder.tvRow5.setVisibility(View.INVISIBLE);
					holder.tvRow4.setVisibility(View.INVISIBLE);
				}
				// In flat-rate mode the book button is visible only after updateFirstLoad(true).
				if(isFirstLoadFlatRate){
					holder.btnBook.setVisibility(View.VISIBLE);
				}
				else
					holder.btnBook.setVisibility(View.INVISIBLE);
			} else {
				// In hourly mode an empty field leaves its text blank; for example a rate of "75"
				// and a minimum of "3" show "$75.00" and " / HR 3.00 hrs min.".
				if (!vehicleType.getHourlyRate().equals(""))
					sHourlyRate = "$"
							+ String.format(
									"%.02f",
									Double.valueOf(vehicleType.getHourlyRate()));
				if (!vehicleType.getMinHours().equals(""))
					sMinHours = " / HR "
							+ String.format(
									"%.02f",
									Double.valueOf(vehicleType.getMinHours()))
							+ " hrs min.";
				holder.tvRow3.setText(sHourlyRate);
				holder.tvRow4.setText(sMinHours);
			}
		}
		return v;
	}

	public void setData() {}

	/**
	 * Returns true when the stored time is empty, after first saving time into the Login row with
	 * id 1, or when time parses and is strictly later than the stored value. An equal, earlier or
	 * unparseable time returns false, and the stored value is left unchanged.
	 */
	private boolean isUpdateVehicle(String time){
		// compare with the last update time stored in the Login table
		String UpdateFormat = "yyyy/MM/dd hh:mm a";
		Database db = new Database(context);
		db.open();
		Cursor c = db.selectRecordsFromDB("select * from Login", null);
		c.moveToFirst();
		// Only the first row of Login is read, and the column is looked up by name.
		String LastUpdateDB = c.getString(c.getColumnIndex("VehicleTypeImagesLastUpdateTime"));
		c.close();
		db.close();
		boolean isUpdateImg = true;
		if(LastUpdateDB == null || LastUpdateDB.equals("")){
			ContentValues con = new ContentValues();
			con.put("VehicleTypeImagesLastUpdateTime", time);
			db.open();
			db.updateRecordsInDB("Login", con, "id=1", null);
			con.clear();
			db.close();
			isUpdateImg = true;
		}else{
			Date dtDB = NOTE.convertStringToDate(LastUpdateDB, UpdateFormat);
			Date dtJobSelected = NOTE.convertStringToDate(time, UpdateFormat);
			if (dtJobSelected != null && (dtJobSelected.compareTo(dtDB) > 0))
				isUpdateImg = true;
			else
				isUpdateImg = false;
		}

		return isUpdateImg;
	}
}
