/*
 * Shows a list of place results by their landmark text, with one highlighted row.
 * getItemSelectedIndex records the chosen index, redraws and returns the item at that index.
 * getView colours rows by comparing its position with that index. Unlike the other adapters, the
 * selection is held only in SelectedItem, not in the items.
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

public class BN_Adapter_Some_Where_Else extends ArrayAdapter<GooglePlaceData>{
	
	private int textViewResourceId;
    private ArrayList<GooglePlaceData> listData;
    private LayoutInflater mInflater;    

    /**
     * Compared directly with getView's position; -1 matches no row.
     */
    private int SelectedItem=-1;
	
	public BN_Adapter_Some_Where_Else(Context context, int textViewResourceId, ArrayList<GooglePlaceData> listData1) {
        super(context, textViewResourceId, listData1);
        
        this.textViewResourceId = textViewResourceId;       
        mInflater = (LayoutInflater)context.getSystemService( 
                Context.LAYOUT_INFLATER_SERVICE );
        this.listData = listData1;  
    }
	
	/**
	 * A negative pos returns null, keeps the previous highlight and still redraws. A pos past the
	 * end makes listData.get throw.
	 */
	public GooglePlaceData getItemSelectedIndex(int pos){		
		GooglePlaceData item = null;
		if(pos>=0){
			item = listData.get(pos);
			SelectedItem = pos;
		}	
		
		notifyDataSetChanged();
		return item;
	}
	
	/**
	 * Inflates and caches the holder on first use, and reuses it for recycled views.
	 */
	public View getView(int pos, View view, ViewGroup parent) {
		ViewGooglePlace v_holder;
        if ( view == null ) {
            //Inflate a new view
            view = mInflater.inflate(textViewResourceId, parent, false);            
            
            v_holder = new ViewGooglePlace(view);    
            
            v_holder.tvValue = (TextView)view.findViewById(R.id.tvValue);
            v_holder.linearItem = (LinearLayout)view.findViewById(R.id.linearItem);            
                                
            view.setTag(v_holder);
        } else{
        	v_holder = (ViewGooglePlace)view.getTag();
        }
        
        //Handle TextView and display string from your list        
        
        final GooglePlaceData item = listData.get(pos);
        if (item!= null) {        	
        	       	
        	v_holder.tvValue.setText(item.getLandmark());        	
        	
        	// The selected row gets white text on the highlight colour. Every other row gets black
        	// text, with a background chosen by whether getReference is empty, so an entry with an
        	// empty reference stands out. getReference must not return null.
        	if(SelectedItem == pos){        		
        		v_holder.tvValue.setTextColor(Color.parseColor("#FFFFFF"));
        		v_holder.linearItem.setBackgroundColor(Color.parseColor("#1A72ED"));
        	}
        	else{
        		v_holder.tvValue.setTextColor(Color.parseColor("#000000"));
        		if(item.getReference().equals("")){        			
        			v_holder.linearItem.setBackgroundColor(Color.parseColor("#FFF984"));
            	}
        		else{
        			v_holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
        		}
        	}        	
        }

        return view;
    }
	
	
	/**
	 * Caches the text and container views of one row.
	 */
	private class ViewGooglePlace{    	
    	TextView tvValue;    	
    	LinearLayout linearItem;    	
    	View v;
    	
		public ViewGooglePlace(View v){
			this.v = v;
		}
    }  
	

}
