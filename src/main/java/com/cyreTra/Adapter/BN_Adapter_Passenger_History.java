/*
 * Adapts a list of passenger history records into rows of three text lines and a checkbox, with a
 * single selection. The selection is kept in two places: the SelectedID index and each item's
 * selected flag. setSelectedItem writes both, and getView copies a flagged item's getPos back into
 * SelectedID while drawing. The list passed in is held by reference in this class and by the
 * ArrayAdapter base, so updateItem, getData and the displayed rows all share one list.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_PassengerHistory;

import java.util.ArrayList;

public class BN_Adapter_Passenger_History extends ArrayAdapter<BS_PassengerHistory> {
	/**
	 * Layout inflated for each new row; the same id is also given to the base adapter.
	 */
	private int textViewResourceId;
    private ArrayList<BS_PassengerHistory> data;
    private LayoutInflater mInflater;    

    /**
     * Index of the selected row, or -1 before anything is selected.
     */
    private int SelectedID=-1;

    public BN_Adapter_Passenger_History(Context context, int textViewResourceId, ArrayList<BS_PassengerHistory> data) {
        super(context, textViewResourceId, data);
        
        this.textViewResourceId = textViewResourceId;
        this.data = data;        
        mInflater = (LayoutInflater)context.getSystemService( 
                Context.LAYOUT_INFLATER_SERVICE );
    }
    
    /**
     * Returns the item at SelectedID, or null while it is still -1.
     */
    public BS_PassengerHistory getItemSelected(){
    	if(SelectedID>=0){
    		return data.get(SelectedID);
    	}
    	return null;
    }
    
    /**
     * Picking the already selected position skips the flag reset but still redraws. Otherwise
     * every flag is cleared before the new one is set. For example, with SelectedID 2, a call with
     * 5 flags only item 5 and returns 5. The position must be a valid index or data.get throws.
     */
    public int setSelectedItem(int position){
    	if(position!=SelectedID){   
    		SelectedID=position;
    		for(int i=0;i<data.size();i++){
    			data.get(i).setSelected(false);
    		}
    		data.get(position).setSelected(true);
    	}  
    	notifyDataSetChanged();
    	return SelectedID;
    }
    
    /**
     * Removing and then re-adding at the same index swaps in the new object while keeping size and
     * order. p.getPos() must be within the list's range.
     */
    public int updateItem(BS_PassengerHistory p){    	
    	int pos=p.getPos();
    	data.remove(pos);    	
    	data.add(pos, p);    		 	
    	notifyDataSetChanged();
    	return pos;
    }
    
    /**
     * Returns the live list, so a caller's changes show after the next notifyDataSetChanged.
     */
    public ArrayList<BS_PassengerHistory> getData(){
    	return data;
    }
   
	/**
	 * The first time a row view is created, its subviews are looked up and cached in a holder in
	 * the view's tag. Recycled views reuse that holder.
	 */
	public View getView(int pos, View view, ViewGroup parent) {    	
    	ViewPassengerPicker v_holder;
        if ( view == null ) {
            //Inflate a new view
            view = mInflater.inflate(textViewResourceId, parent, false);            
            
            v_holder = new ViewPassengerPicker(view);            
            
            v_holder.tvRow1 		= (TextView)view.findViewById(R.id.tvRow1);
            v_holder.tvRow2 		= (TextView)view.findViewById(R.id.tvRow2);
            v_holder.tvRow3 		= (TextView)view.findViewById(R.id.tvRow3);
            v_holder.chkSelect 	= (CheckBox)view.findViewById(R.id.chkSelect);            
            
            view.setTag(v_holder);
        } else{
        	v_holder = (ViewPassengerPicker)view.getTag();
        }
        
        final BS_PassengerHistory item = data.get(pos);
        if (item!= null) {
        	String fullname="";
        	
        	// A blank contact name, judged after trim, falls back to first name, a space and last
        	// name. getContactname must not return null, because trim is called on it.
        	fullname = item.getContactname();        	
        	if(fullname.trim().equals("")){
        		fullname=item.getFirst_Name()+" "+item.getLast_Name();
        	}
        	
        	v_holder.tvRow1.setText(fullname);
            
            String company = item.getCompany();            
            v_holder.tvRow2.setText(company);
            
            // The "m: " prefix and three spaces appear only for a non-null, non-empty mobile. The
            // email is appended in every case, so mobile 5551234 with email a@b gives "m: 5551234
            // a@b".
            String phonedetail="";
            String mobile = item.getMobilephone();
            if(mobile!=null && !mobile.equals("")){
            	phonedetail = "m: "+mobile+"   ";
            }
            phonedetail+= item.getEmail();            
            v_holder.tvRow3.setText(phonedetail);
            
            // Drawing a flagged row updates SelectedID from the item's getPos. The checkbox is set
            // in both branches because a recycled view keeps its old checked state.
            if(item.isSelected()){
            	SelectedID=item.getPos();
            	v_holder.chkSelect.setChecked(true);
            }
            else{
            	v_holder.chkSelect.setChecked(false);
            }
        }

        return view;
    }
    
    /**
     * Holds the looked-up row subviews so that findViewById runs once per inflated view.
     */
    class ViewPassengerPicker{
    	
    	TextView tvRow1,tvRow2,tvRow3;
    	CheckBox chkSelect;  
    	View v;
    	
		public ViewPassengerPicker(View passenger_picker_row){
			this.v = passenger_picker_row;
		}
    }  
    
    
}
