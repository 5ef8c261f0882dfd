package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.AddressHistory;

import java.util.ArrayList;
import java.util.Iterator;

public class Adapter_Dialog_Hyper_Dynamic<T> extends ArrayAdapter<T> {
	private T DataSelected;
	private ArrayList<T> data;
	private int SelectedID = -1;
	private LayoutInflater mInflater;
	private mFilter filter;
	private final Object mLock = new Object();
	private ArrayList<T> originalData = new ArrayList<T>();
	public Adapter_Dialog_Hyper_Dynamic(Context context, int textViewResourceId,
			ArrayList<T> objects, int SelectID) {
		super(context, textViewResourceId, objects);
		this.data = objects;
		this.SelectedID = SelectID;

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cloneItems(data);
	}

	public int setSelectedItem(int Position) {
		if (Position != this.SelectedID) {
			this.SelectedID = Position;
		}
		DataSelected = data.get(Position);
		notifyDataSetChanged();
		return this.SelectedID;
	}

	public T getSelectedItem() {
		return DataSelected;
	}

	public void removeSelectedItem() {
		this.SelectedID = -1;
	}
	private class ViewHolderCountry {
		TextView tvRowOne, tvRowTwo, tvRowThree, tvRowFour;
		LinearLayout linearBackground;
		View v;

		public ViewHolderCountry(View v) {
			this.v = v;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderCountry holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.dialog_hyper_dynamic_item, parent, false);
			holder = new ViewHolderCountry(convertView);
			holder.tvRowOne = (TextView) convertView.findViewById(R.id.tvRowOne);
			holder.tvRowTwo = (TextView) convertView.findViewById(R.id.tvRowTwo);
			holder.tvRowThree = (TextView) convertView.findViewById(R.id.tvRowThree);
			holder.tvRowFour = (TextView) convertView.findViewById(R.id.tvRowFour);
			holder.linearBackground = (LinearLayout) convertView.findViewById(R.id.linearBackground);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderCountry) convertView.getTag();
		}

		T item = data.get(position);
		AddressHistory item1 = (AddressHistory) data.get(position);
		if (item != null) {
			if (position == SelectedID) {
				holder.linearBackground.setBackgroundResource(R.drawable.background_blue);
				holder.tvRowOne.setTextColor(Color.WHITE);
				holder.tvRowTwo.setTextColor(Color.WHITE);
				holder.tvRowThree.setTextColor(Color.WHITE);
				holder.tvRowFour.setTextColor(Color.WHITE);
				SelectedID = position;
			} else {
				holder.linearBackground.setBackgroundResource(R.color.transparent);
				holder.tvRowOne.setTextColor(Color.BLACK);
				holder.tvRowTwo.setTextColor(Color.BLACK);
				holder.tvRowThree.setTextColor(Color.BLUE);
				holder.tvRowFour.setTextColor(Color.BLACK);
			}
			
			String delims = "\ufffd";
			String str = item.toString().replace(":", "\ufffd").replace("#", ":");
			String[] tokens = str.split(delims);
			int count = tokens.length;
			if (count == 1) {
				holder.tvRowOne.setText(tokens[0]);
				holder.tvRowTwo.setVisibility(View.GONE);
				holder.tvRowThree.setVisibility(View.GONE);
				holder.tvRowFour.setVisibility(View.GONE);
			} else if (count == 2) {
				holder.tvRowOne.setText(tokens[0]);
				holder.tvRowTwo.setText(tokens[1]);
				holder.tvRowTwo.setVisibility(View.VISIBLE);
				holder.tvRowThree.setVisibility(View.GONE);
				holder.tvRowFour.setVisibility(View.GONE);
			} else if (count == 3) {
				holder.tvRowOne.setText(tokens[0]);
				holder.tvRowTwo.setText(tokens[1]);
				holder.tvRowFour.setText(tokens[2]);
				holder.tvRowTwo.setVisibility(View.VISIBLE);
				holder.tvRowFour.setVisibility(View.VISIBLE);
				holder.tvRowThree.setVisibility(View.GONE);
			} else if (count == 4) {
				holder.tvRowOne.setText(tokens[0]);
				holder.tvRowTwo.setText(tokens[1]);
				holder.tvRowFour.setText(tokens[2]);
				holder.tvRowThree.setText(tokens[3]);
				holder.tvRowTwo.setVisibility(View.VISIBLE);
				holder.tvRowThree.setVisibility(View.VISIBLE);
				holder.tvRowFour.setVisibility(View.VISIBLE);
			}
			if(!item1.getAirportCD().equals("")){
				holder.tvRowFour.setVisibility(View.VISIBLE);
				holder.tvRowFour.setText("Airport : "+item1.getAirportCD());
			}
		}
		return convertView;
	}
	 protected void cloneItems(ArrayList<T> items) {
	        Iterator<T> iterator = items.iterator();
	        while (iterator.hasNext()) {
	        	originalData.add(iterator.next());
	        }
	 }
	    @Override
	    public int getCount() {
	        synchronized (mLock) {
	        	return data != null ? data.size() : 0;
	        }
	    }
	 
	    @Override
	    public T getItem(int position) {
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
	        @Override
	        protected FilterResults performFiltering(CharSequence prefix) {
	            FilterResults results = new FilterResults();
	 
	            if (prefix == null || prefix.length() == 0) {
	                synchronized (mLock) {
	                    results.values = originalData;
	                    results.count = originalData.size();
	                }
	            } else {
	                synchronized (mLock) {
	                    final String prefixString = prefix.toString().toLowerCase().trim();
	                    final ArrayList<T> newValues = new ArrayList<T>();
	                    final ArrayList<T> values = new ArrayList<T>();
	                    values.addAll(originalData);
	                    final int count = values.size();
	                    for (int i = 0; i < count; i++) {
	                        final T value = values.get(i);
						    final String valueString = value.toString().toLowerCase();
	 
	                        // First match against the whole, non-splitted value
	                        if (valueString.startsWith(prefixString)){
	                            newValues.add(value);
	                        }else {
	                            final String[] words = valueString.split(" ");
	                            final int wordCount = words.length;
	                            // Start at index 0, in case valueText starts with space(s)
	                            for (int k = 0; k < wordCount; k++) {
	                                if (words[k].startsWith(prefixString)) {
	                                    newValues.add(value);
	                                    break;
	                                }
	                            }
	                        }
	                    }
	                    results.values = newValues;
	                    results.count = newValues.size();
	                }
	            }
	            return results;
	        }
	 
	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            synchronized (mLock) {
	                final ArrayList<T> values = (ArrayList<T>) results.values;
	                notifyDataSetChanged();
	                clear();
	                final int count = values.size();
	                for (int i = 0; i<count; i++) {
	                    add(values.get(i));
	                }
	            }
	        }
	    }
}
