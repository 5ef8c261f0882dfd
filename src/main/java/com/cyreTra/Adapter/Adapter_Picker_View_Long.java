/*
 * Generic picker list that shows each item's toString split on colons into up to three text rows,
 * with a checkbox marking the selected row. Filtering matches a typed prefix against the whole
 * text or against any space-separated word, and rebuilds the adapter's contents from originalData,
 * a copy made in the constructor, so an empty query restores every item. setSelectedItem records
 * both the position and the item, and getView checks the box on the row whose position equals
 * SelectedID.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;

import java.util.ArrayList;

public class Adapter_Picker_View_Long<T> extends ArrayAdapter<T> 
{
	private LayoutInflater mInflater;
	/**
	 * The same list the superclass was given, so the filter's clear() and add() calls change it in
	 * place.
	 */
	private ArrayList<T> data;
	/**
	 * Copy of the items taken at construction; filtering always searches this copy, never the
	 * current filtered list.
	 */
	private ArrayList<T>	originalData = new ArrayList<T>();
	private int ID_Layout;

	private final Object mLock = new Object();
	
	/**
	 * -1 means no row is checked; positions refer to the current, possibly filtered, list.
	 */
	private int SelectedID = -1;	
	private T DataSelected;
	
	public class ViewHolderPickerLong
	{
		public  ViewHolderPickerLong(View v) 
		{
			this.v = v;
		}
		View v;
		TextView tvRowOne, tvRowTwo, tvRowThree;
		LinearLayout linearBackground;
		CheckBox 	chkCheck;
	}
	
	public Adapter_Picker_View_Long(Context context, int textViewResourceId, ArrayList<T> data2, int selectedID) 
	{
		super(context, textViewResourceId, data2);
		data = data2;
		SelectedID = selectedID;
		mInflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		cloneItems(data2);
		ID_Layout  = textViewResourceId;
	}
	
	public int setSelectedItem(int position)
	{
		if(position != SelectedID)
		{ 
			SelectedID 		= position;
		}
		// Stores the item at position and returns that position; position must be valid in data.
		DataSelected 	= data.get(position);
		notifyDataSetChanged();
		
		return SelectedID;
	}
	
	public T getSelectedItem()
	{
		return DataSelected;
	}
	public void removeSelectedItem()
	{
		// Only the index is reset; getSelectedItem keeps returning the last item chosen.
		SelectedID = -1;
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    ViewHolderPickerLong viewHolder;   
	    
	    if (convertView == null) 
	    {  
	       convertView 	= mInflater.inflate(ID_Layout, parent, false);
	       viewHolder 	= new ViewHolderPickerLong(convertView);
	       
	       viewHolder.tvRowOne  	  			= (TextView)convertView.findViewById(R.id.tvRowOne);
	       viewHolder.tvRowTwo  	  			= (TextView)convertView.findViewById(R.id.tvRowTwo);
	       viewHolder.tvRowThree  	  			= (TextView)convertView.findViewById(R.id.tvRowThree);
	       viewHolder.linearBackground 	  		= (LinearLayout) convertView.findViewById(R.id.linearBackground);
			viewHolder.chkCheck  	  			= (CheckBox)convertView.findViewById(R.id.chkCheck);

			convertView.setTag(viewHolder);
	    } 
	    else 
	    {  
	    	viewHolder = (ViewHolderPickerLong)convertView.getTag();
	    }
	    
        T dataItem = data.get(position);   
         
        if(dataItem != null) 
        {
        	viewHolder.linearBackground.setBackgroundResource(R.color.white_alpha);
    		
    		if (position == SelectedID)
    		{
    			viewHolder.chkCheck.setChecked(true);
    			SelectedID = position;
    		}
    		else
    			viewHolder.chkCheck.setChecked(false);

        	//=========== [ SET DATA TO VIEW ] ===========//
        	String[] TempText = dataItem.toString().replace(":", "\ufffd").split("\ufffd");
        	// Both extra rows are made visible first, and each branch then hides what it doesn't
        	// need, so recycled rows start from a known state.
        	viewHolder.tvRowTwo.setVisibility(View.VISIBLE);
        	viewHolder.tvRowThree.setVisibility(View.VISIBLE);
        	
        	// Colons act as separators: "A:12:C" gives three parts. split drops trailing empty
        	// parts, so "A:" yields a single part.
        	if (TempText.length == 1)
        	{
        		viewHolder.tvRowOne.setText(TempText[0]);
        		viewHolder.tvRowTwo.setVisibility(View.GONE);
        		viewHolder.tvRowThree.setVisibility(View.GONE);
			}
        	else if (TempText.length == 2)
        	{
				viewHolder.tvRowOne.setText(TempText[0]);
				// An all-digit second part is hidden: "A:12" shows only A.
				if(checkNumberic(TempText[1]))
				{
					viewHolder.tvRowTwo.setText("");
					viewHolder.tvRowTwo.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.tvRowTwo.setText(TempText[1]);
				}
				viewHolder.tvRowThree.setVisibility(View.GONE);
        	}
        	else if (TempText.length == 3)
        	{
				viewHolder.tvRowOne.setText(TempText[0]);
				if(checkNumberic(TempText[1]))
				{
					viewHolder.tvRowTwo.setText("");
					viewHolder.tvRowTwo.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.tvRowTwo.setText(TempText[1]);
				}
				viewHolder.tvRowThree.setText(TempText[2]);
        	}
        }
		return convertView;
	}
	
	/**
	 * Tests one character at a time with Integer.valueOf, and any non-digit throws and returns
	 * false. An empty string returns true, so the empty middle part of "A::B" is hidden.
	 */
	private boolean checkNumberic(String strForCheck)
	{
		for(int i = 0; i < strForCheck.length(); i++)
		{
			try
			{
				Integer.valueOf(strForCheck.substring(i,i+1));
			}
			catch (Exception e)
			{
				return false;		// IF NOT CONVERTIBLE, EXIT
			}
		}
		return true;	
	}
	
	protected void cloneItems(ArrayList<T> data2) 
	{
		for (T e : data2) 
			originalData.add(e);
	}

	@Override
	public int getCount()
	{
		// Reads data under mLock, the same lock publishResults holds while it replaces the
		// contents.
		synchronized(mLock) 
		{
			return data != null ? data.size() : 0;
		}
	}
	
	@Override
	public T getItem(int position)
	{
		synchronized(mLock)
		{
			return data != null ? data.get(position) : null;
		}
	}
	
	private mFilter filter;
	
	@Override
	public Filter getFilter()
	{
		if (filter == null)
		{
			filter = new mFilter(); 
		}
		return filter;
	}

	private class mFilter extends Filter
	{
		@Override
		protected FilterResults performFiltering(CharSequence prefix)
		{
			FilterResults results = new FilterResults();
			
			// A null or empty query returns originalData itself, so every item comes back.
			if (prefix == null || prefix.length() == 0)
			{
				synchronized (mLock)
				{
					results.values = originalData;
					results.count  = originalData.size();
				}
			}
			else
			{
				synchronized (mLock)
				{
					// Lowercased and trimmed, and each item's text is lowercased below, so
					// matching ignores case.
					String prefixString = prefix.toString().toLowerCase().trim();

					final ArrayList<T> 			values 		= new ArrayList<T>();
					final ArrayList<T>  items   	= new ArrayList<T>();

					items.addAll(originalData);

					final int count = items.size();

					for (int i = 0; i < count; i++) 
					{
						final T value 		= items.get(i);
						String valueText 	= value.toString().toLowerCase();

						// Example: prefix "ca" matches "red car" through its second word, and
						// matches "car" directly through the whole text.
						if (!valueText.startsWith(prefixString))
						{
							final String[] 	words 		= valueText.split(" ");
							final int 		wordCount 	= words.length;

							// Start at index 0, in case valueText starts with space(s)
							for (int k = 0; k < wordCount; k++)
							{
								if (words[k].startsWith(prefixString))
								{
									values.add(value);
									break; //done
								}
							}
						}
						else
						{
							values.add(value);
						}
					}

					results.values = values;
					results.count = values.size();
				}
			}
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			synchronized (mLock)
			{
				// clear() and add() go through ArrayAdapter, which edits the list held as data;
				// with the default notify-on-change setting, each add also refreshes the list.
				ArrayList<T> result = (ArrayList<T>) results.values;

				notifyDataSetChanged();
				
				clear(); 
				for(T e : result)
					add(e);
			}
		}
	}
}
