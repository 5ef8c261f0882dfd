/*
 * Renders a message thread whose rows are styled by whether the current customer sent them, with
 * an edit mode for ticking messages from other senders. The constructor stamps each message with
 * its index. Ticks live on the MessageDetail objects themselves: selectedItem toggles them by
 * index, and getAllItemSelected, isCheckedOnListView and clearAllItemSelected read or reset them.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.MessageDetail;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Adapter_trip_list_message extends ArrayAdapter<MessageDetail> {

	private LayoutInflater mInflater;

	private ArrayList<MessageDetail> data;

	private String sCustomerID;

	private boolean isEdit = false;
	
	private int textViewResourceId;

	public Adapter_trip_list_message(Context context, int resourceId,
                                     ArrayList<MessageDetail> items, String sCustomerID) {
		super(context, resourceId, items);
		this.textViewResourceId = resourceId;
		this.sCustomerID = sCustomerID;
		this.data = items;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setPosition();

	}

	/**
	 * Compares year and day of year in the default time zone, so 23:59 and 00:01 the next morning
	 * count as different days.
	 */
	private static boolean isSameDay(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		c1.setTime(d1);
		c2.setTime(d2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Each message's position equals its index at construction; it is not renumbered if the list
	 * changes later.
	 */
	private void setPosition() {

		for (int i = 0; i < data.size(); i++) {
			data.get(i).setMessagePos(i);
		}
	}

	public void clearAllItemSelected() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(false);
		}
	}

	public ArrayList<MessageDetail> getAllItemSelected() {

		ArrayList<MessageDetail> data = new ArrayList<>();

		for (int i = 0; i < this.data.size(); i++) {

			if (this.data.get(i).isSelected()) {
				data.add(this.data.get(i));
			}

		}

		return data;
	}

	/**
	 * Only flips the flag without calling notifyDataSetChanged, so rows change checkbox visibility
	 * when they are next drawn.
	 */
	public void editMessagesList() {

		isEdit = !isEdit;

	}

	/**
	 * pos is an index into data, the same value stored in each row's checkbox tag.
	 */
	public void selectedItem(int pos) {

		data.get(pos).setSelected(!data.get(pos).isSelected());

	}

	public boolean isCheckedOnListView() {

		for (int i = 0; i < data.size(); i++) {

			if (data.get(i).isSelected()) {

				return true;

			}
		}

		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewTripListMessage holder;

		if (view == null) {

			view = mInflater.inflate(textViewResourceId, parent, false);

			holder = new ViewTripListMessage(view);
			holder.tvColumn1 = (TextView) view.findViewById(R.id.tvColumn1);
			holder.tvColumn2 = (TextView) view.findViewById(R.id.tvColumn2);
			holder.tvColumn3 = (TextView) view.findViewById(R.id.tvColumn3);
			holder.cbChoose = (CheckBox) view.findViewById(R.id.cbChoose);

			view.setTag(holder);

		} else {
			holder = (ViewTripListMessage) view.getTag();

		}

		MessageDetail rowData = data.get(position);

		if (rowData != null) {

			if (isEdit) {

				// In edit mode, INVISIBLE hides the checkbox on the customer's own messages but
				// keeps its space so columns line up. Outside edit mode, GONE removes it entirely.
				if (sCustomerID.equals(rowData.getMessageFrom()))
					holder.cbChoose.setVisibility(CheckBox.INVISIBLE);
				else
					holder.cbChoose.setVisibility(CheckBox.VISIBLE);

			} else {
				holder.cbChoose.setVisibility(CheckBox.GONE);
			}

			holder.cbChoose.setTag(position);

			String passengerName = "";

			// Own messages read "Me: " in purple, others show the sender name in black. Both
			// branches set all three colours because row views are reused.
			if (sCustomerID.equals(rowData.getMessageFrom())) {

				passengerName = "Me: ";
				holder.tvColumn1.setTextColor(Color.parseColor("#8C0BBF"));
				holder.tvColumn2.setTextColor(Color.parseColor("#8C0BBF"));
				holder.tvColumn3.setTextColor(Color.parseColor("#8C0BBF"));

			} else {

				passengerName = rowData.getMessageFUName();

				holder.tvColumn1.setTextColor(Color.parseColor("#000000"));
				holder.tvColumn2.setTextColor(Color.parseColor("#000000"));
				holder.tvColumn3.setTextColor(Color.parseColor("#000000"));

			}

			holder.tvColumn1.setText(passengerName);

			String messages = rowData.getMessageText();
			holder.tvColumn2.setText(messages);

			Date now = new Date();
			String messageDate = "";

			// A message from today shows "Today" plus the hh:mm a time, one from the previous day
			// "Yesterday" plus the time, and older ones month/day plus the time.
			if (isSameDay(rowData.getMessageDate(), now)) {
				messageDate = "Today "
						+ NOTE.convertDateToString(rowData.getMessageDate(),
								"hh:mm a");
			} else if (isSameDay(rowData.getMessageDate(), NOTE
					.getDateFromCurrentDate_AddDays(-1))) {
				messageDate = "Yesterday "
						+ NOTE.convertDateToString(rowData.getMessageDate(),
								"hh:mm a");
			} else {
				messageDate = NOTE.convertDateToString(
						rowData.getMessageDate(), "MM/dd hh:mm a");
			}

			holder.tvColumn3.setText(messageDate);

			// Bold when isOldMessasge is true, normal otherwise; set in both cases because a
			// reused row may carry the other style.
			if (rowData.isOldMessasge())
				holder.tvColumn2.setTypeface(null, Typeface.BOLD);
			else
				holder.tvColumn2.setTypeface(null, Typeface.NORMAL);

			// The checkbox mirrors the stored flag on every bind, so scrolling cannot leave a
			// stale tick on a reused row.
			if (rowData.isSelected()) {

				holder.cbChoose.setChecked(true);

			} else {

				holder.cbChoose.setChecked(false);
			}

		}

		return view;
	}

	class ViewTripListMessage {
		View v;
		TextView tvColumn1;
		TextView tvColumn2;
		TextView tvColumn3;
		CheckBox cbChoose;

		public ViewTripListMessage(View v) {
			this.v = v;
		}
	}

}
