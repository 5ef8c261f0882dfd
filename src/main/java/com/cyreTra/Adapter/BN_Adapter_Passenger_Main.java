/*
 * Backs the main passenger list, whose rows can be dragged, opened for deletion and selected, and
 * whose last element may be an entry flagged isLast that draws as "Add another Passenger".
 * setPosition keeps each item's pos equal to its list index. It runs in the constructor and after
 * every drag and delete. getView writes those pos values into the hints of the row controls so
 * click handlers can read the row back. The selected flag doubles as the "delete button open"
 * state. showButtonDelete toggles it, and getData removes the trailing isLast entry from the
 * shared list before returning it.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_Adapter_Passenger_Main extends ArrayAdapter<BS_Passenger> {
	private int textViewResourceId;
    private ArrayList<BS_Passenger> data;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Index last chosen through setItemSelected, or -1. Only that method writes it; clearing,
     * toggling and reordering leave it as is.
     */
    private int SelectedID=-1;
  

    public BN_Adapter_Passenger_Main(Context context, int textViewResourceId, ArrayList<BS_Passenger> data) {
        super(context, textViewResourceId, data);
        
        this.textViewResourceId = textViewResourceId;
        this.data = data;  
        // Numbering happens before the first draw so that hints and updateItem see current
        // indexes.
        setPosition();
        
        mInflater = (LayoutInflater)context.getSystemService( 
                Context.LAYOUT_INFLATER_SERVICE );
        this.context = context;        
    }
    
    public BS_Passenger getItemSelected(){
    	if(SelectedID>=0){
    		return data.get(SelectedID);
    	}
    	return null;
    }
    
    /**
     * Rewrites each item's pos to its index, then redraws. For example, after index 1 is removed
     * from four items, the former items 2 and 3 become 1 and 2.
     */
    public void setPosition(){
    	for(int i=0;i<data.size();i++){
			data.get(i).setPos(i);
		}
    	notifyDataSetChanged();
    }
    
    /**
     * The item is removed first, so target indexes refer to the shortened list. With four
     * passengers and the add row at index 4, dragging from 1 to 4 leaves size 4; since 4 >= 3, the
     * item goes in at 3 and the add row moves back to 4.
     */
    public void updateAfterDrag(int from, int to){
    	BS_Passenger obj_from = data.remove(from);
    	// keep the trailing "Add another Passenger" row at the end
    	if(to>=data.size()-1){    		
    		data.add(data.size()-1, obj_from);
    	}
    	else{
    		data.add(to, obj_from);
    	}
    	setPosition();    	
    	
    }
    
    /**
     * Same scheme as the history adapter: a new position clears every flag and sets one. Repeating
     * the current position only redraws. The position must be a valid index.
     */
    public int setItemSelected(int position){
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
     * Replaces the element at p.getPos(). This depends on pos matching the current index, which
     * setPosition maintains.
     */
    public int updateItem(BS_Passenger p){    	
    	int pos=p.getPos();
    	data.remove(pos);    	
    	data.add(pos, p);    		 	
    	notifyDataSetChanged();
    	return pos;
    }
    
    /**
     * Renumbering after the removal shifts every later item's pos down by one.
     */
    public void deleteItem(int position){
    	data.remove(position);
    	setPosition();  
    }
    
    /**
     * Removes the trailing isLast row from the list itself, so the adapter loses it too. The size
     * check avoids get(-1) on an empty list.
     */
    public ArrayList<BS_Passenger> getData(){
    	if(data.size()>0){
    		if(data.get(data.size()-1).isLast())data.remove(data.size()-1);
    	}
    	return data;
    }  
    
    /**
     * Clears every flag, which closes any open delete button, but leaves SelectedID unchanged.
     */
    public void clearItemSelected(){    	
    	for(int i=0;i<data.size();i++){
			data.get(i).setSelected(false);
		}    
    	notifyDataSetChanged();
    }
    
    /**
     * Toggles the flag at position and clears all others. Tapping the same row twice closes its
     * delete button again, and no more than one row stays open.
     */
    public void showButtonDelete(int position){
    	data.get(position).setSelected(!data.get(position).isSelected());
    	for(int i=0;i<data.size();i++){
    		if(i!=position){
    			data.get(i).setSelected(false);
    		}    		
    	}
    	notifyDataSetChanged();    	
    }
    
   
   
	public View getView(int pos, View view, ViewGroup parent) {    	
    	ViewPassengerMain v_holder;
        if ( view == null ) {
            //Inflate a new view
            view = mInflater.inflate(textViewResourceId, parent, false);            
            
            v_holder = new ViewPassengerMain(view); 
            
            
            v_holder.tvRow1 = (TextView)view.findViewById(R.id.tvRow1);
            v_holder.tvRow2 = (TextView)view.findViewById(R.id.tvRow2);
            v_holder.tvLine1= (TextView)view.findViewById(R.id.tvLine1);
            v_holder.tvDetail = (TextView)view.findViewById(R.id.tvDetail);
            v_holder.cbOpenDelete = (CheckBox)view.findViewById(R.id.cbOpenDelete);  
            v_holder.btnDelete = (Button)view.findViewById(R.id.btnDelete);          
            v_holder.drag_handle = (ImageView)view.findViewById(R.id.drag_handle);
            
            view.setTag(v_holder);
        } else{
        	v_holder = (ViewPassengerMain)view.getTag();
        }
        
        //Handle TextView and display string from your list
        
        
        final BS_Passenger item = data.get(pos);
        if (item!= null) {
        	// The hints carry pos as text so listeners on these three controls can tell which row
        	// was hit.
        	v_holder.cbOpenDelete.setHint(""+item.getPos());
        	v_holder.btnDelete.setHint(""+item.getPos());
        	v_holder.tvDetail.setHint(""+item.getPos());
        	
        	v_holder.tvRow1.setText(item.getFullName());
        	
        	// Uses the first non-empty number among mobile, work and home, with prefix m:, w: or
        	// h:, formatted through NOTE.PhoneFormat. " - " is added only when both a phone and a
        	// company exist: mobile plus company "Acme" gives "m: … - Acme", and no phone gives
        	// just "Acme". None of these getters may return null, because equals is called on
        	// them.
        	String phonedetail="";
        	if(!item.getMobilePhone().equals("")){
        		phonedetail = "m: "+NOTE.PhoneFormat(item.getMobilePhone());
        	}
        	else if(!item.getWorkphone().equals("")){
        		phonedetail = "w: "+NOTE.PhoneFormat(item.getWorkphone());
        	}
        	else if(!item.getPhone().equals("")){
        		phonedetail = "h: "+ NOTE.PhoneFormat(item.getPhone());
        	}   
        	if(!phonedetail.equals("") && !item.getCompany().equals("")){
        		phonedetail +=" - ";
        	}
        	phonedetail+=item.getCompany();
        	v_holder.tvRow2.setText(phonedetail);
            
            
            // The add row hides every part except the title. The checkbox is made INVISIBLE rather
            // than GONE, so it still takes up its space. tvRow1's text is replaced and its colour
            // set here.
            if(item.isLast()){
            	v_holder.tvDetail.setVisibility(View.GONE);
            	v_holder.tvLine1.setVisibility(View.GONE);
            	v_holder.drag_handle.setVisibility(View.GONE);
            	v_holder.btnDelete.setVisibility(View.GONE);            	
            	v_holder.cbOpenDelete.setVisibility(View.INVISIBLE);
            	v_holder.tvRow1.setText("Add another Passenger");
            	v_holder.tvRow1.setTextColor(Color.parseColor("#1A33FF"));
            	v_holder.tvRow2.setVisibility(View.GONE);
            	
            	NOTE.setTextFont(context, Color.BLACK, v_holder.tvRow1);
            }
            else{
            	
            	// A selected row shows the delete button and hides the drag handle. Detail and
            	// line become INVISIBLE so the layout does not shift. tvRow2 and the checkbox are
            	// made visible again because a recycled add row may have hidden them.
            	if(item.isSelected()){
            		v_holder.tvDetail.setVisibility(View.INVISIBLE);
                	v_holder.tvLine1.setVisibility(View.INVISIBLE);
                	v_holder.drag_handle.setVisibility(View.GONE);
                	v_holder.btnDelete.setVisibility(View.VISIBLE);
                	v_holder.cbOpenDelete.setChecked(true);
                	v_holder.tvRow1.setTextColor(Color.parseColor("#000000"));
                	v_holder.tvRow2.setVisibility(View.VISIBLE);
                	v_holder.cbOpenDelete.setVisibility(View.VISIBLE);
            	}
            	else{
            		
            		// An unselected row restores every control that the selected or add-row states
            		// may have hidden on a recycled view.
            		v_holder.btnDelete.setVisibility(View.GONE);
            		v_holder.tvDetail.setVisibility(View.VISIBLE);
                	v_holder.tvLine1.setVisibility(View.VISIBLE);
                	v_holder.drag_handle.setVisibility(View.VISIBLE);
                	v_holder.cbOpenDelete.setChecked(false);
                	v_holder.tvRow1.setTextColor(Color.parseColor("#000000"));
                	v_holder.tvRow2.setVisibility(View.VISIBLE);
                	v_holder.cbOpenDelete.setVisibility(View.VISIBLE);
            	}
            }
        }

        return view;
    }
    
    private class ViewPassengerMain{
    	
    	TextView tvRow1,tvRow2,tvLine1,tvDetail;
    	CheckBox cbOpenDelete;
    	Button btnDelete;
    	ImageView drag_handle;
    	View v;
    	
		public ViewPassengerMain(View v){
			this.v = v;
		}
    }  

}
