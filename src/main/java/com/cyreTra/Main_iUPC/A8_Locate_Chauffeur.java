/*
 * Lets the user pick one trip from the list returned by MyApp.getLocateChauffeurData() and hands
 * its trip ID back to the caller. The caller may pass sTripID_Selected to preselect a row. The
 * inner adapter keeps the choice as a selected flag on each item, and that flag drives the check
 * mark; row taps and preselection also set itemSelected. Done returns sTripID with RESULT_OK, or
 * shows a message when nothing is chosen. Cancel and back return RESULT_CANCELED, and onDestroy
 * clears the flags on MyApp's items.
 */
package com.cyreTra.Main_iUPC;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cyreTra.Object.Trip_List_Item_Parent;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;

public class A8_Locate_Chauffeur extends A0_Activity_Setting implements View.OnClickListener{

	private Button btnCancel, btnDone;
	private ListView listView;
	private B8_Adapter_Locate_Chauffeur adapter;

	/**
	 * Trip ID from the launching intent, used once by LoadData to preselect a row.
	 */
	private String sTripID_Selected;
	/**
	 * Read by Done; set by row taps and by adapter.setItemSelected(String), and still null when
	 * neither has happened.
	 */
	protected Trip_List_Item_Parent itemSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.a8_locate_chauffeur);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;

		getComponent();
		// Must run before LoadData, which reads sTripID_Selected.
		getIntentData();
		LoadData();
	}

	/******************************************************* GET INTENT DATA ********************************************************/
	private void getIntentData() {
		Intent intent = getIntent();
		sTripID_Selected = intent.getStringExtra("sTripID_Selected");
	}

	/******************************************************* LOAD DATA ********************************************************/
	private void LoadData() {
		ArrayList<Trip_List_Item_Parent> arr = ((MyApp)getApplicationContext()).getLocateChauffeurData();

		// Selection flags are stored on the item objects themselves, which is why onDestroy clears
		// them on the items returned by MyApp.
		adapter = new B8_Adapter_Locate_Chauffeur(A8_Locate_Chauffeur.this, 0, arr);
		listView.setAdapter(adapter);

		AdapterView.OnItemClickListener mOnItemClickListener= new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long arg3) {
				adapter.setItemSelected(position);
				itemSelected = adapter.getItem(position);
			}
		} ;
		listView.setOnItemClickListener(mOnItemClickListener);

		// A matching trip ID also sets itemSelected, so Done works without a tap; with no match,
		// nothing is checked and itemSelected stays null.
		if (sTripID_Selected != null && !sTripID_Selected.equals("")) {
			// SelectedID stays -1 after this call, so the next tap on any row, including the
			// preselected one, still runs the clear-and-set loop.
			adapter.setItemSelected(sTripID_Selected);
		}
	}

	/******************************************************* ON DESTROY ********************************************************/
	@Override
	public void onDestroy() {
		super.onDestroy();

		MyApp app = ((MyApp) getApplicationContext());
		// Resets every item's flag so the next opening of this screen starts with nothing checked.
		for (int i = 0; i < app.getLocateChauffeurData().size(); i++) {
			app.getLocateChauffeurData().get(i).setSelected(false);
		} 
	}

	/******************************************************* ON BACK ********************************************************/
	@Override
	public void onBackPressed() {
		// Back behaves like Cancel.
		setResult(RESULT_CANCELED);
		finish();
	}

	/******************************************************* ON ACTIVITY RESULT ********************************************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/***************************************************** GET COMPONENT ********************************************************/
	private void getComponent() {

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Locate Chauffeur");

		btnCancel = (Button)findViewById(R.id.btn_top_1);
		btnDone = (Button)findViewById(R.id.btn_top_2);

		btnCancel.setVisibility(ViewGroup.VISIBLE);
		btnDone.setVisibility(ViewGroup.VISIBLE);

		btnCancel.setBackgroundColor(Color.TRANSPARENT);
		btnDone.setBackgroundColor(Color.TRANSPARENT);

		btnCancel.setText("Cancel");
		btnDone.setText("Done");

		listView = (ListView) findViewById(R.id.listView);

		btnCancel.setOnClickListener(this);
		btnDone.setOnClickListener(this);
	}

	/******************************************************* ON CLICK ********************************************************/
	@Override
	public void onClick(View v) {
		if (v == btnCancel) {
			setResult(RESULT_CANCELED);
			finish();
		} else 	if (v == btnDone) {
			if (itemSelected == null) {	
				// Only the left button gets a listener here, and it just closes the dialog; the
				// screen stays open with no result set.
				NOTE.MsgBox_Chuan(A8_Locate_Chauffeur.this, 0, "", Gravity.CENTER, "Please select a trip.", "OK", "", new OnEventDialogInterface() {  
					@Override
					public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, Button btnRight) {
						btnLeft.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.cancel();
							}
						});
					}
				});
				
				return;
			}
			
			// Reuses the launching intent as the result, so its extras such as sTripID_Selected go
			// back alongside sTripID.
			Intent intent = getIntent();
			intent.putExtra("sTripID", itemSelected.getTripID());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/***************************************************** ADAPTER ********************************************************/
	public class B8_Adapter_Locate_Chauffeur extends ArrayAdapter<Trip_List_Item_Parent> {

		private LayoutInflater mInflater;
		private ArrayList<Trip_List_Item_Parent> data;
		/**
		 * Position of the last tapped row, or -1 before any tap.
		 */
		private int SelectedID = -1;

		/*************************************************** CONSTRUCTOR ******************************************************/
		public B8_Adapter_Locate_Chauffeur(Context context, int textViewResourceId, ArrayList<Trip_List_Item_Parent> objects) {
			super(context, textViewResourceId, objects);

			this.data = objects;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**************************************************** 
		 * SET ITEM SELECTED *****************************************************/
		public void setItemSelected(int position) {
			// For example, a first tap on row 2 changes SelectedID from -1 to 2, clears all flags
			// and flags row 2; tapping row 2 again skips the loop and only redraws.
			if (position != SelectedID) {
				SelectedID = position;
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setSelected(false);
				}
				data.get(position).setSelected(true);
			}
			notifyDataSetChanged();
		}

		/**
		 * Checks every item's trip ID: each match is flagged and the others cleared, and
		 * itemSelected ends at the last matching item.
		 */
		public void setItemSelected(String sTripID) {
			for (int i = 0; i < data.size(); i++) {
				if (data.get(i).getTripID().equals(sTripID)) {
					data.get(i).setSelected(true);
					itemSelected = data.get(i);
				} else {
					data.get(i).setSelected(false);
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Clears every item's flag and redraws the list.
		 */
		public void clearSelect() {
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setSelected(false);
			}
			notifyDataSetChanged();
		}

		/*************************************************** VIEW CLASS ******************************************************/
		private class ViewLocateChauffeur {
			View itemView;
			TextView tvPassengerName;
			TextView tvTripID;
			TextView tvDateTime;
			TextView tvStatus;
			TextView tvCheck;
			TextView tvPUDesc;

			public ViewLocateChauffeur(View view) {
				itemView = view;
			}
		} 

		/*************************************************** GET VIEW ******************************************************/
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewLocateChauffeur holder = null;
			// A recycled row already carries its holder in the tag, so only the texts and check
			// mark are updated below.
			if (convertView == null) {						
				convertView = mInflater.inflate(R.layout.a8_locate_chauffeur_item, parent, false);

				holder = new ViewLocateChauffeur(convertView);
				holder.tvPassengerName = (TextView)convertView.findViewById(R.id.tvPassengerName);
				holder.tvTripID = (TextView)convertView.findViewById(R.id.tvTripID);
				holder.tvDateTime = (TextView)convertView.findViewById(R.id.tvPUDateTime);
				holder.tvStatus = (TextView)convertView.findViewById(R.id.tvStatus);
				holder.tvCheck = (TextView)convertView.findViewById(R.id.tvCheck);
				holder.tvPUDesc = (TextView)convertView.findViewById(R.id.tvPUDesc);

				convertView.setTag(holder);
			} else {
				holder = (ViewLocateChauffeur) convertView.getTag();
			}

			Trip_List_Item_Parent item = (data.get(position));
			if (item != null) {	
				holder.tvPassengerName.setText(item.getPassenger_Name());
				holder.tvTripID.setText("Trip #: " + item.getTripID());
				// Pickup date and time are joined with a space, parsed as "MM/dd/yy HH:mm" and
				// shown as "MM/dd hh:mm a"; for example, a 14:30 pickup time shows as 02:30 PM.
				String s = NOTE.convertStringDateToStringDateNewFormat(item.getPUDate() + " " + item.getPUTime(), "MM/dd/yy HH:mm", "MM/dd hh:mm a");
				holder.tvDateTime.setText(s);
				holder.tvStatus.setText(item.getStatus());
				// The airport description is shown when it is non-empty; otherwise the general
				// pickup description is used.
				holder.tvPUDesc.setText(item.getPickupAirportDesc().equals("") ? item.getPickupDesc() : item.getPickupAirportDesc());

				// INVISIBLE rather than GONE keeps the check mark's space, so rows stay aligned
				// whether or not they are selected.
				if (item.isSelected()) {
					holder.tvCheck.setVisibility(TextView.VISIBLE); 
				} else {
					holder.tvCheck.setVisibility(TextView.INVISIBLE); 
				}
			}
			return convertView;
		}
	}
}
