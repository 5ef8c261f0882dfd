/*
 * Lists saved payment records as rows of six text fields and highlights the selected row with a
 * background colour. Selection is stored in SelectedID and in each item's flag, but getView reads
 * only the flag. Each row's tvGoTo hint carries the item's pos so a click on it can identify the
 * record.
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
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_Adapter_Payment_History extends ArrayAdapter<PaymentHistory> {
	private int textViewResourceId;
    private ArrayList<PaymentHistory> data;
    private LayoutInflater mInflater;    

    /**
     * Index passed to the last effective setItemSelected call, or -1.
     */
    private int SelectedID=-1;

    public BN_Adapter_Payment_History(Context context, int textViewResourceId, ArrayList<PaymentHistory> data) {
        super(context, textViewResourceId, data);        
        this.textViewResourceId = textViewResourceId;
        this.data = data;        
        mInflater = (LayoutInflater)context.getSystemService( 
                Context.LAYOUT_INFLATER_SERVICE );
    }
    
    
    /**
     * A new index clears every flag and sets the one at pos, then redraws. The same index only
     * redraws. pos must be a valid index.
     */
    public void setItemSelected(int pos){
    	if(pos!=SelectedID){   
    		SelectedID=pos;
    		for(int i=0;i<data.size();i++){
    			data.get(i).setSelected(false);
    		}
    		data.get(pos).setSelected(true);
    	}  
    	notifyDataSetChanged();
    }
    
    /**
     * Clears the flags without calling notifyDataSetChanged and without touching SelectedID, so
     * the change appears only at the next redraw.
     */
    public void clearSelect(){
    	for(int i=0;i<data.size();i++){
			data.get(i).setSelected(false);
		}
    }
    
   
	/**
	 * Uses the same view-holder reuse as the other adapters: views are looked up once per
	 * inflation and kept in the tag.
	 */
	public View getView(int pos, View view, ViewGroup parent) {    	
    	ViewPassengerMain v_holder;
        if ( view == null ) {
            //Inflate a new view
            view = mInflater.inflate(textViewResourceId, parent, false);            
            
            v_holder = new ViewPassengerMain(view);       
            
            v_holder.tv1 = (TextView)view.findViewById(R.id.tv1);
            v_holder.tv2 = (TextView)view.findViewById(R.id.tv2);
            v_holder.tv3 = (TextView)view.findViewById(R.id.tv3);
            v_holder.tv4 = (TextView)view.findViewById(R.id.tv4);
            v_holder.tv5 = (TextView)view.findViewById(R.id.tv5);
            v_holder.tv6 = (TextView)view.findViewById(R.id.tv6);            
            v_holder.tvGoTo = (TextView)view.findViewById(R.id.tvGoTo);
            v_holder.linearItem = (LinearLayout)view.findViewById(R.id.linearItem);
                                
            view.setTag(v_holder);
        } else{
        	v_holder = (ViewPassengerMain)view.getTag();
        }
        
        //Handle TextView and display string from your list        
        
        final PaymentHistory item = data.get(pos);
        if (item!= null) {
        	// The pos is stored as hint text rather than display text, so a listener can read the
        	// record's pos from it.
        	v_holder.tvGoTo.setHint(""+item.getPos());        	//pos
        	
        	v_holder.tv1.setText(item.getAcctName());        	
        	
        	// For pay method "4", the account goes into tv2 unchanged and tv5 is blanked. Any
        	// other method passes the account through NOTE.hiddenNumberCreditCard and shows the
        	// expiry date. tv5 is set in both branches so a recycled row never keeps an old
        	// expiry. getPayMethod must not return null.
        	if(item.getPayMethod().equals("4")){
        		v_holder.tv2.setText(item.getCustomerAcct());        		
        		v_holder.tv5.setText("");        		
        	}
        	else{				
				v_holder.tv2.setText(NOTE.hiddenNumberCreditCard(item.getCustomerAcct()));
				v_holder.tv5.setText(item.getCard_ExpDt());				
			} 
        	
        	v_holder.tv3.setText(item.getCard_Street());
        	v_holder.tv4.setText(item.getPayType());
        	v_holder.tv6.setText(item.getCard_zip());
        	
        	// The background is set both ways because a recycled view would otherwise keep the
        	// previous row's highlight.
        	if(item.isSelected()){
        	   v_holder.linearItem.setBackgroundColor(Color.parseColor("#1E80E3"));
        	}
        	else{
        	   v_holder.linearItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
        	}
        }

        return view;
    }
    
   
    /**
     * Caches the row's subviews for reuse across recycled views.
     */
    private class ViewPassengerMain{
    	TextView tv1,tv2,tv3,tv4,tv5,tv6;    	
    	LinearLayout linearItem;
    	TextView tvGoTo;
    	View v;
    	
		public ViewPassengerMain(View v){
			this.v = v;
		}
    }  

}
