/*
 * Shows providers sorted by distance, with a custom filter that narrows rows by a mileage limit
 * and by a text prefix on city, state, zip or the whole provider text. The constructor sorts the
 * incoming list, keeps it as data (the same list ArrayAdapter holds) and copies its entries into
 * originalData. Filtering always reads that full copy, then publishResults clears and refills the
 * shared list, so getView, getCount and getItem see only the matches.
 */
package com.cyreTra.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Adapter_provider_list extends ArrayAdapter<Provider> {

	private Context Context;
	private LayoutInflater mInflater;

	private Provider DataSelected;

	private int SelectedID = -1;
	private ArrayList<Provider> originalData = new ArrayList<Provider>();
	private ArrayList<Provider> data;

	private mFilter filter;
	private final Object mLock = new Object();

	public Adapter_provider_list(Context context, int resourceId,
                                 ArrayList<Provider> items) {

		super(context, resourceId, items);
		this.Context = context;

		Collections.sort(items, new Comparator<Provider>() {
			@Override
			public int compare(Provider lhs, Provider rhs) {
				// Miles are truncated to int before subtracting, so 3.9 and 3.1 compare equal and
				// keep their order; the caller's list is sorted in place.
				return (int) lhs.getMiles() - (int) rhs.getMiles();
			}
		});

		this.data = items;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		cloneItems(items);
	}

	/**
	 * The row is found by its index in the current, possibly filtered, data, but the stored and
	 * returned ID is the provider's own getPos() value.
	 */
	public int setSelectedItem(int pos) {

		Integer sId = data.get(pos).getPos();

		if (sId != SelectedID) {

			SelectedID = sId;
			DataSelected = data.get(pos);

		}

		return SelectedID;
	}

	public Provider getItemAt(int pos) {
		return this.data.get(pos);
	}

	public Provider getSelectedItem() {
		return DataSelected;
	}
	
	/**
	 * Returns the full sorted copy, not the rows currently shown.
	 */
	public ArrayList<Provider> getData(){
		return originalData;
	}

	public View getView(int position, View view, ViewGroup parent) {

		ViewHolderProvider holder;
		Provider rowData;

		if (view == null) {

			view = mInflater.inflate(R.layout.a1_provider_list_item, parent,
					false);

			holder = new ViewHolderProvider(view);
			holder.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
			holder.tvDetail = (TextView) view.findViewById(R.id.tvDetail);
			holder.tvMiles = (TextView) view.findViewById(R.id.tvMiles);
			holder.btnSelect = (Button) view.findViewById(R.id.btnSelect);

			view.setTag(holder);
		} else {

			holder = (ViewHolderProvider) view.getTag();
		}

		rowData = data.get(position);

		if (rowData != null) {

			NOTE.setTextFont(Context, Color.BLACK, holder.btnSelect);
			holder.tvTitle.setText(rowData.getName());
			holder.tvDetail.setText(rowData.toString());

			// INVISIBLE hides a zero distance but keeps its space in the row.
			if (rowData.getMiles() == 0) {
				holder.tvMiles.setVisibility(TextView.INVISIBLE);
			} else {

				holder.tvMiles.setVisibility(TextView.VISIBLE);
				// Grouping commas are added and then stripped: 1234.56 gives "1,234.6 mi", then
				// "1234.6 mi"; 5 gives "   5.0 mi", padded to width six.
				holder.tvMiles.setText(String.format("%,6.1f mi",
						(rowData.getMiles())).replace(",", ""));
			}

			// Customer code and name are joined by U+FFFD, the same separator performFiltering
			// splits on.
			holder.btnSelect.setHint(rowData.getCustCode() + "\ufffd"
					+ rowData.getName());

		}

		return view;
	}



	private class ViewHolderProvider {

		View v;
		public TextView tvTitle;
		public TextView tvDetail;
		public TextView tvMiles;
		public Button btnSelect;

		public ViewHolderProvider(View v) {

			this.v = v;
		}
	}

	protected void cloneItems(ArrayList<Provider> items) {
		for (Provider i : items) {
			originalData.add(i);
		}
	}

	@Override
	public int getCount() {
		synchronized (mLock) {
			return data != null ? data.size() : 0;
		}
	}

	@Override
	public Provider getItem(int position) {
		synchronized (mLock) {
			return data != null ? data.get(position) : null;
		}
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new mFilter();
		}
		return filter;
	}
	
	

	private class mFilter extends Filter {

		@SuppressLint("DefaultLocale")
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();

			// A three-part constraint City, 25, Spr gives tag City, limit 25 miles and text "Spr";
			// split drops trailing empty parts, so a constraint ending in an empty text has only
			// two parts.
			String[] params = constraint.toString().split("\ufffd");

			String filterTag;
			String filterItem;
			String filterText = null;

			if (params.length > 2) {

				filterTag = params[0];
				filterItem = params[1];
				filterText = params[2];

			} else {

				// The two-part form forces tag All and still reads the mileage item from index 1,
				// so the constraint needs at least one separator.
				filterTag = "All";
				filterItem = params[1];
				filterText = null;

			}

			String[] filterTextArray;

			ArrayList<Provider> filterArr = new ArrayList<Provider>();
			ArrayList<Provider> originalData2 = new ArrayList<Provider>();

			originalData2.addAll(originalData);

			int count = originalData2.size();

			// Without text, item All returns originalData itself; any other item is parsed as a
			// number and keeps providers at or below it, so limit 10 keeps 10.0 but drops 10.2.
			if (filterText == null || filterText.length() == 0) {

				synchronized (mLock) {

					if (filterItem.equals("All")) {

						results.values = originalData;
						results.count = originalData.size();

					} else {

						for (int i = 0; i < count; i++) {

							Provider pd = originalData2.get(i);

							if (Double.valueOf(filterItem) >= pd.getMiles()) {
								filterArr.add(pd);
							}

						}

						results.values = filterArr;
						results.count = filterArr.size();

					}
				}
			} else {
				synchronized (mLock) {

					String filterText2 = filterText.toString().trim();

					for (int i = 0; i < count; i++) {

						Provider pd = originalData2.get(i);

						String compareData = "";

						if (filterTag.equals("City")) {

							compareData = pd.getCity();

						} else if (filterTag.equals("State")) {

							compareData = pd.getState();

						} else if (filterTag.equals("Zip")) {

							compareData = pd.getZip();

						} else if (filterTag.equals("All")) {

							compareData = pd.toString();

						}

						if (filterItem.equals("All")) {

							// A provider matches if the whole field starts with the text ignoring
							// case, or any space-separated word starts with it exactly: "Santa
							// Rosa" matches "Ros" but not "ros".
							if (!compareData.toUpperCase().startsWith(
									filterText2.toUpperCase())) {

								filterTextArray = compareData.split(" ");

								for (String textTemp : filterTextArray) {

									if (textTemp.startsWith(filterText2)) {

										filterArr.add(pd);
										break;

									}
								}

							} else {

								filterArr.add(pd);
							}

						} else {

							// for filter Miles
							if (Double.valueOf(filterItem) >= pd.getMiles()) {

								// With a mileage limit, the whole field must start with the text,
								// case-sensitive.
								if (compareData.startsWith(filterText2))
									filterArr.add(pd);

							}

						}

					}

					results.values = filterArr;
					results.count = filterArr.size();

				}
			}

			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

			synchronized (mLock) {

				// clear() and add() act on the list shared with data; when the values are
				// originalData itself, clearing data leaves it intact because the two lists are
				// separate.
				ArrayList<Provider> list = (ArrayList<Provider>) results.values;

				notifyDataSetChanged();
				clear();

				for (Provider entry : list) {
					add(entry);
				}

			}
		}
	}

}
