/*
 * Shows flight results to verify, one row per flight, with airline and flight number, departure
 * and arrival airports, a time and a checkbox. A row whose airline code, flight number and both
 * airport codes are empty shows a search panel with a next-day button instead of those values.
 * CheckDataIndex sets the selected flag on exactly one item and redraws, and getView ticks each
 * checkbox from that flag. AddressType chooses whether the shown time is the departure time (2) or
 * the arrival time (any other value).
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_Adapter_Verify_Flight extends ArrayAdapter<BS_VerifyFlight> {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<BS_VerifyFlight> data;
	private int textViewResourceId;
	private int AddressType;

	public BN_Adapter_Verify_Flight(Context context, int textViewResourceId,
			ArrayList<BS_VerifyFlight> data, int AddressType) {
		super(context, textViewResourceId, data);

		this.context = context;
		this.textViewResourceId = textViewResourceId;
		this.AddressType = AddressType;

		this.data = data;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A negative index leaves every flag as it was; an index past the end clears them all. For
	 * example, index 1 in a list of three selects only the second item.
	 */
	public void CheckDataIndex(int index) {

		if (index < 0) {
			return;
		}

		for (int i = 0; i < data.size(); i++) {
			BS_VerifyFlight metaData =  data.get(i);
			if (i == index) {
				metaData.setSelected(true);
			} else {
				metaData.setSelected(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Styling of the next-day button is set only when a new row is inflated, since recycled rows
	 * keep it; the data is bound on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolderFlight viewHolderFlight;


			if (convertView == null) {
				v = mInflater.inflate(textViewResourceId, parent, false);
				viewHolderFlight = new ViewHolderFlight(v);

				viewHolderFlight.tvAirlineFlight = (TextView) v
						.findViewById(R.id.tvAirlineFlight);

				viewHolderFlight.tvDepart = (TextView) v
						.findViewById(R.id.tvDepart);
				viewHolderFlight.tvArrival = (TextView) v
						.findViewById(R.id.tvArrival);

				viewHolderFlight.tvDateTime = (TextView) v
						.findViewById(R.id.tvDateTime);
				viewHolderFlight.cbChoose = (CheckBox) v
						.findViewById(R.id.cbChoose);

				viewHolderFlight.linearValue = (LinearLayout) v
						.findViewById(R.id.linearValue);
				viewHolderFlight.linearSearch = (LinearLayout) v
						.findViewById(R.id.linearSearch);

				viewHolderFlight.btnSearchOnNextDay = (Button) v
						.findViewById(R.id.btnSearchOnNextDay);

				// Three brand checks replace the label with upper-case text; otherwise some brands
				// get a text colour drawable, and the rest keep the layout's look.
				if (NOTE.isPontarelli(context)
						|| NOTE.isConcierge(context)
						|| NOTE.isGlobalLimo(context)) {
					viewHolderFlight.btnSearchOnNextDay
							.setText("SEARCH ON NEXT DAY");
				} else {
					if (NOTE.isGlobal(context) || NOTE.isZBest(context) || NOTE.isElite(context)) {
						NOTE.setTextButtonDrawable(context, viewHolderFlight.btnSearchOnNextDay, R.drawable.text_color_gray_black);
					} else if (NOTE.isMetroCars(context)) {
						NOTE.setTextButtonDrawable(context, viewHolderFlight.btnSearchOnNextDay, R.drawable.text_color_gray_black);
					} else if (NOTE.isHY(context)) {
						NOTE.setTextButtonDrawable(context, viewHolderFlight.btnSearchOnNextDay, R.drawable.text_color_gray_black);
					}
				}
				v.setTag(viewHolderFlight);
			}else{
				viewHolderFlight = (ViewHolderFlight) v.getTag();
			}
			BS_VerifyFlight metaData =  data.get(position);
			if (metaData != null) {

				// An all-empty item shows the search panel; its values panel is hidden, so stale
				// text from a recycled row stays out of sight.
				if (metaData.getAirlineCode().trim().equals("")
						&& metaData.getFlightNumber().trim().equals("")
						&& metaData.getDepAirportCode().equals("")
						&& metaData.getArrAirportCode().trim().equals("")) {
					viewHolderFlight.linearValue.setVisibility(View.GONE);
					viewHolderFlight.linearSearch.setVisibility(View.VISIBLE);

				} else {
					viewHolderFlight.linearValue.setVisibility(View.VISIBLE);
					viewHolderFlight.linearSearch.setVisibility(View.GONE);

					viewHolderFlight.tvAirlineFlight.setText(metaData
							.getAirlineCode()
							+ "\n"
							+ metaData.getFlightNumber());

					viewHolderFlight.tvDepart.setText(metaData
							.getDepAirportCode());

					viewHolderFlight.tvArrival.setText(metaData
							.getArrAirportCode());

					// The time is reformatted from the "EEE MMMM dd, yyyy hh:mm a" pattern to
					// "MM/dd/yyyy hh:mm a"; AddressType 2 shows departure, any other value shows
					// arrival.
					if (AddressType == 2) {
						String date = NOTE
								.convertStringDateToStringDateNewFormat(
										metaData.getDepAirportDateTime(),
										"EEE MMMM dd, yyyy hh:mm a",
										"MM/dd/yyyy hh:mm a");
						viewHolderFlight.tvDateTime.setText(date);
					} else {
						String date = NOTE
								.convertStringDateToStringDateNewFormat(
										metaData.getArrAirportDateTime(),
										"EEE MMMM dd, yyyy hh:mm a",
										"MM/dd/yyyy hh:mm a");

						viewHolderFlight.tvDateTime.setText(date);
					}

					// Stores the row position on the checkbox so code holding the checkbox can
					// find its item.
					viewHolderFlight.cbChoose.setTag(position);

					// Set both ways because a recycled row's checkbox may still hold another row's
					// state.
					if (metaData.isSelected()) {
						viewHolderFlight.cbChoose.setChecked(true);
					} else {
						viewHolderFlight.cbChoose.setChecked(false);
					}
				}
			}

		return v;

	}

	private class ViewHolderFlight {
		public ViewHolderFlight(View v) {
			this.v = v;
		}

		View v;
		TextView tvAirlineFlight;
		TextView tvDepart;
		TextView tvArrival;
		TextView tvDateTime;
		CheckBox cbChoose;

		LinearLayout linearValue;
		LinearLayout linearSearch;
		Button btnSearchOnNextDay;
	}
}
