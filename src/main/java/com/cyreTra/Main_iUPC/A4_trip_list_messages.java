/*
 * Shows the message thread of one trip, lets the user send a message to the chauffeur and delete
 * selected messages, all through a web service. Each action runs as a background task given an
 * operation code (load 0, add 1, delete 2). The task builds the request and prefixes the reply
 * with that code; on the UI thread it either rebuilds the list from the reply or, after a delete,
 * starts a fresh load. Edit mode swaps the send bar for the delete bar, and the comma-joined IDs
 * of the checked rows wait in sMessage until the delete task reads them. A shared application
 * flag, raised when the message popup closes, makes onResume reload the thread.
 */
package com.cyreTra.Main_iUPC;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_trip_list_message;
import com.cyreTra.Connect.Connect;
import com.cyreTra.Connect.Parse;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.MyProcessBar;
import com.cyreTra.Util.NOTE;
import com.cyreTra.Util.OnEventDialogInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class A4_trip_list_messages extends A0_Activity_Setting implements OnClickListener {
	
	private TextView	tvTitle;
	private EditText	edtMessage;
	private Button		btnBack, btnEditDone, btnDelete, btnSend;
	private LinearLayout linearDelete;
	private RelativeLayout relativeSend;
	private ListView	lvMessage;
	
	private Adapter_trip_list_message	adapter;
	
	/**
	 * Operation codes passed to the tasks. They are also written as the reply prefix and compared
	 * back as text, so each must stay distinct.
	 */
	private int LOAD_MESSAGES = 0, ADD_MESSAGES = 1, DELETE_MESSAGES = 2;
	
	/**
	 * sMessage holds the comma-separated IDs for a pending delete, not the text typed into the
	 * box.
	 */
	private String sTripID, sChauffeurID, sDeviceToken, sChauffeurPhone, sMessage = "";
	/**
	 * True while edit mode is on; a freshly built adapter is put back into edit mode from this
	 * flag.
	 */
	private boolean isEdit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.a4_trip_list_messages);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		
		// Intent extras are read first because getComponent puts the trip ID into the title and
		// the first load sends it.
		getIntentData();
		getComponent();
		LoadData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MyApp app = (MyApp) getApplicationContext();
		if (app != null) {
			// Raised when the message popup's dialog is cancelled; clearing it before the reload
			// makes one close yield one reload.
			if(app.isClosedBoxMessage()){
				app.setClosedBoxMessage(false);
				new TaskProcessEN().execute(LOAD_MESSAGES);
			}
		}
	}
	
	@Override 
	protected void onDestroy(){ 
		super.onDestroy(); 
		MyApp app = (MyApp) getApplicationContext();
		// Clears the shared flag and handle message so a later screen does not start with a stale
		// pending reload.
		app.setClosedBoxMessage(false);
		app.setHandleMessage("");
	}
	
	private void getIntentData() {
		Intent intent = getIntent();
		sTripID = intent.getStringExtra("sTripID");
		sChauffeurID = intent.getStringExtra("sChauffeurID");
		sDeviceToken = intent.getStringExtra("sDeviceToken");
		sChauffeurPhone = intent.getStringExtra("sChauffeurPhone");
	}
	
	private void LoadData() {
		new TaskProcessEN().execute(LOAD_MESSAGES);
	}
	
	private void getComponent() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Trip # " + sTripID);
		edtMessage = (EditText) findViewById(R.id.edtMessage);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnEditDone = (Button) findViewById(R.id.btnEditDone);
		btnDelete = (Button) findViewById(R.id.btnDelete);
		btnSend = (Button) findViewById(R.id.btnSend);
		btnBack.setOnClickListener(this);
		btnEditDone.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		
		linearDelete = (LinearLayout) findViewById(R.id.linearDelete);
		relativeSend = (RelativeLayout) findViewById(R.id.relativeSend);
		lvMessage = (ListView) findViewById(R.id.lvMessage);
		lvMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		NOTE.setTextFont(this, Color.BLACK, btnSend);
	}
	
	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
		
		// With no network, every button other than Back is ignored.
		if (!NOTE.isNetworkAvailable(this)) return;
		
		if (v == btnEditDone) {
			// getCurrentFocus can be null when nothing has focus; the resulting exception is
			// swallowed so the toggle still proceeds.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
			}
			// Each toggle starts with Delete disabled, since no row is checked on entry and
			// selections are cleared on exit.
			btnDelete.setEnabled(false);
			if (adapter != null) {
				// Called both when entering and when leaving edit mode.
				adapter.editMessagesList();
			}
			if (!isEdit) {
				isEdit = true;
				btnEditDone.setText("Done");
				btnEditDone.setBackgroundResource(R.drawable.button_blue);
				linearDelete.setVisibility(View.VISIBLE);
				relativeSend.setVisibility(View.GONE);
			} else {
				isEdit = false;
				btnEditDone.setText("Edit");
				btnEditDone.setBackgroundResource(R.drawable.button_black);
				linearDelete.setVisibility(View.GONE);
				relativeSend.setVisibility(View.VISIBLE);
				if (adapter != null) {
					adapter.clearAllItemSelected();
				}
			}
		} else if (v == btnSend) {
			// Blank or whitespace-only input sends nothing.
			if (edtMessage.getText().toString().trim().equals(""))
				return;

			new TaskProcessEN().execute(ADD_MESSAGES);
		} else if (v == btnDelete) {
			// Delete Message
			ArrayList<MessageDetail> list = adapter.getAllItemSelected();
			// Joins the selected IDs with commas: IDs 5, 8 and 9 give "5,8,9", a single ID gives
			// "5", and no selection leaves the empty string.
			sMessage = "";
			if (list.size() > 1) {
				for (int i = 0; i < list.size() - 1; i++) {
					sMessage += list.get(i).getMessageID() + ",";
				}
				sMessage += list.get(list.size() - 1).getMessageID();
			} else if (list.size() > 0) {
				sMessage = list.get(0).getMessageID();
			}
			// Only the right-hand YES button starts the delete; either button then cancels the
			// dialog.
			NOTE.MsgBox_Chuan(this, Gravity.CENTER, "Confirmation", Gravity.CENTER, "Are you sure you want to delete the selected message(s)?", "NO", "YES", new OnEventDialogInterface() {
				@Override
				public void returnDialong_ButtonLeftRight(final Dialog dialog, Button btnLeft, final Button btnRight) {
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
						}
					});
					
					OnClickListener clickListener = new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							if (arg0 == btnRight) {
								new TaskProcessEN().execute(DELETE_MESSAGES);
							}
							dialog.cancel();
						}
					};
					
					btnLeft.setOnClickListener(clickListener);
					btnRight.setOnClickListener(clickListener);
				}
			});
		}
		
	}
	
	/**
	 * The checkbox tag carries its row position as text. The same adapter call is made whether the
	 * box was checked or unchecked; after an uncheck, Delete is disabled only once the adapter
	 * reports that no checked row remains.
	 */
	public void onCheckSelectItem(View v) {
		CheckBox cb = (CheckBox) v;
		int position = Integer.valueOf(cb.getTag().toString());
		if (cb.isChecked()) {
			btnDelete.setEnabled(true);
			adapter.selectedItem(position);
		} else {
			adapter.selectedItem(position);
			if (!adapter.isCheckedOnListView()) {
				btnDelete.setEnabled(false);
			}
		}
	}
	
	/**
	 * Replaces the adapter on every load, so row selections held by the previous adapter do not
	 * carry over; callers reapply edit mode afterwards.
	 */
	public void initListViewData(ArrayList<MessageDetail> list) {
		MyApp app = (MyApp) getApplicationContext();
		adapter = new Adapter_trip_list_message(this, R.layout.a4_trip_list_messages_item, list, app.getsCustomerID());
		lvMessage.setAdapter(adapter);
	}
	
	/**
	 * Sends the same three operations to processDispatchingMessage, with each field as its own map
	 * entry; after a delete it chains a load through this same class.
	 */
	private class TaskProcess extends AsyncTask<Integer, String, String> {
		
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			// cancel(true) here makes onCancelled run instead of onPostExecute, and onCancelled
			// dismisses the progress bar shown below.
			if (!NOTE.isNetworkAvailable(A4_trip_list_messages.this)) cancel(true);
			ProgressBar = new MyProcessBar(A4_trip_list_messages.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			MyApp app = (MyApp) getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sCustomerID = app.getsCustomerID();
			String sURL = app.getURL(A4_trip_list_messages.this);
			String method = "processDispatchingMessage";
			
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("sTripID", sTripID);
			map.put("sFromUserID", sCustomerID);
			map.put("sUIUD", sUIUD);
			map.put("iPriority", "3");
			// Load and delete address the customer's own ID; only Send addresses the chauffeur and
			// passes the device token.
			if (params[0] == LOAD_MESSAGES) {
				map.put("sToUserID", sCustomerID);
				map.put("sMessage", "");
				map.put("sType", "7:MessageList");
			} else if (params[0] == ADD_MESSAGES) {
				map.put("sToUserID", sChauffeurID);
				map.put("sMessage", edtMessage.getText().toString().trim());
				map.put("sType", "7:Send");
				map.put("sDeviceToken", sDeviceToken);
			} else if (params[0] == DELETE_MESSAGES) {
				map.put("sToUserID", sCustomerID);
				map.put("sMessage", sMessage);
				map.put("sType", "7:Delete");
				map.put("sDeviceToken", "");
			}
			// The operation code is joined to the reply by a U+FFFD separator so onPostExecute can
			// tell which request the reply answers, e.g. "1" then the separator then the reply
			// text for a send.
			String result = params[0] + "\ufffd" + Connect.WebService(sURL, method, map);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				String[] json = result.split("\ufffd");
				if (json.length > 1) {
					// An empty reply leaves the screen unchanged.
					if (json[1].equals("")) return;
					if (json[0].equals(LOAD_MESSAGES + "") || json[0].equals(ADD_MESSAGES + "")) {
						ArrayList<MessageDetail> arrayList = Parse.MessageDetail(json[1]);
						if (arrayList != null && arrayList.size() > 0) {
							// Sorts oldest first by comparing getMessageDate values, so the newest
							// message ends up in the last position, which the scroll below
							// selects.
							Collections.sort(arrayList, new Comparator<MessageDetail>() {
								@Override
								public int compare(MessageDetail arg0, MessageDetail arg1) {
									return arg0.getMessageDate().compareTo(arg1.getMessageDate());
								}
							});
							initListViewData(arrayList);
							edtMessage.setText("");
							btnDelete.setEnabled(false);
							if (isEdit) {
								// Puts the new adapter into edit mode when the user was editing.
								adapter.editMessagesList();
							}
							lvMessage.setSelection(arrayList.size() - 1);  // Auto List Scroll Bottom
							lvMessage.requestFocus();
						}
					} else if (json[0].equals(DELETE_MESSAGES + "")) {
						// A delete reply is not parsed; the list is refreshed by a follow-up load
						// instead.
						new TaskProcess().execute(LOAD_MESSAGES);
					}
				}
			} catch (Exception e) {
				MyLog.e("error :", e.toString());
			}
		}
		
	}
	
	/**
	 * Used for every request this screen sends. It packs all fields into one encrypted
	 * TokenizedParams value and sends it to processDispatchingMessageEN.
	 */
	private class TaskProcessEN extends AsyncTask<Integer, String, String> {
		
		private MyProcessBar ProgressBar;
		
		@Override
		protected void onPreExecute() {
			if (!NOTE.isNetworkAvailable(A4_trip_list_messages.this)) cancel(true);
			ProgressBar = new MyProcessBar(A4_trip_list_messages.this, android.R.style.Theme_Translucent_NoTitleBar);
			ProgressBar.setCancelable(true);
			ProgressBar.show();
		}
		
		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			this.cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			MyApp app = (MyApp) getApplicationContext();
			String sUIUD = app.getsUIUD();
			String sCustomerID = app.getsCustomerID();
			String sURL = app.getURL(A4_trip_list_messages.this);
			String method = "processDispatchingMessageEN";
			
			HashMap<String, String> map = new HashMap<String, String>();
			// Send : sMessage, sType, sDeviceToken
			// Delete : sMessage, sType
			// Load : sType
			String sParams = "";
			// Fields are positional, each followed by the [[ENCRYPT]] marker. The order is trip
			// ID, sender, recipient, message, type, UIUD, priority, device token, then the cyreTra
			// terminator; reordering moves values into other slots.
			sParams += sTripID + "[[ENCRYPT]]";  // sTripID
			sParams += sCustomerID + "[[ENCRYPT]]";  // sFromUserID
			map.put("TokenizedParams", "102_" + NOTE.encryptEN(sParams));
			
			if (params[0] == LOAD_MESSAGES) {
				sParams += sCustomerID + "[[ENCRYPT]]";  // sToUserID
				// Load sends an empty message and an empty device token but keeps their slots so
				// the later fields stay in place.
				sParams += "" + "[[ENCRYPT]]";
				sParams += "7:MessageList" + "[[ENCRYPT]]";
				sParams += sUIUD + "[[ENCRYPT]]";
				sParams += "3" + "[[ENCRYPT]]";
				sParams += "" + "[[ENCRYPT]]";
			} else if (params[0] == ADD_MESSAGES) {
				sParams += sChauffeurID + "[[ENCRYPT]]";  // sToUserID
				sParams += edtMessage.getText().toString().trim() + "[[ENCRYPT]]";
				sParams += "7:Send" + "[[ENCRYPT]]";
				sParams += sUIUD + "[[ENCRYPT]]";
				sParams += "3" + "[[ENCRYPT]]";
				sParams += sDeviceToken + "[[ENCRYPT]]";
			} else if (params[0] == DELETE_MESSAGES) {
				sParams += sCustomerID + "[[ENCRYPT]]";  // sToUserID
				// The comma-joined IDs built in onClick fill the message slot.
				sParams += sMessage + "[[ENCRYPT]]";
				sParams += "7:Delete" + "[[ENCRYPT]]";
				sParams += sUIUD + "[[ENCRYPT]]";
				sParams += "3" + "[[ENCRYPT]]";
				sParams += "" + "[[ENCRYPT]]";
			}
			sParams += "cyreTra" + "[[ENCRYPT]]";
			// The encrypted string, prefixed with 102_, is the only entry in the map that is sent.
			map.put("TokenizedParams", "102_" + NOTE.encryptEN(sParams));
			
			String result = params[0] + "\ufffd" + Connect.WebService(sURL, method, map);
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			ProgressBar.dismiss();
			try {
				// Handles replies the same way as TaskProcess, except that a delete chains its
				// load through TaskProcessEN.
				String[] json = result.split("\ufffd");
				if (json.length > 1) {
					if (json[1].equals("")) return;
					if (json[0].equals(LOAD_MESSAGES + "") || json[0].equals(ADD_MESSAGES + "")) {
						ArrayList<MessageDetail> arrayList = Parse.MessageDetail(json[1]);
						// A null or empty parse result leaves the list, the input box and the
						// Delete state as they were.
						if (arrayList != null && arrayList.size() > 0) {
							Collections.sort(arrayList, new Comparator<MessageDetail>() {
								@Override
								public int compare(MessageDetail arg0, MessageDetail arg1) {
									return arg0.getMessageDate().compareTo(arg1.getMessageDate());
								}
							});
							initListViewData(arrayList);
							edtMessage.setText("");
							btnDelete.setEnabled(false);
							if (isEdit) {
								adapter.editMessagesList();
							}
							lvMessage.setSelection(arrayList.size() - 1);  // Auto List Scroll Bottom
							lvMessage.requestFocus();
						}
					} else if (json[0].equals(DELETE_MESSAGES + "")) {
						new TaskProcessEN().execute(LOAD_MESSAGES);
					}
				}
			} catch (Exception e) {
				MyLog.e("error :", e.toString());
			}
		}
		
	}
	

}
