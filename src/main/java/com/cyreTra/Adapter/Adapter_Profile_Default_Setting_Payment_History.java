/*
 * Lists PaymentHistory entries with a single-choice checkbox and an edit mode. Selection lives in
 * each item's selected flag (0 or 1) on the shared list, and getView draws the checkbox from that
 * flag, so every method that changes flags then calls notifyDataSetChanged to redraw visible rows.
 * Edit mode is a flag flipped by OpenEdit; it reveals the detail view, but only on rows whose item
 * is a default setting.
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
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Profile_Default_Setting_Payment_History extends
		ArrayAdapter<PaymentHistory> {

	private LayoutInflater mInflater;
	private int tvResourceId;
	private ArrayList<PaymentHistory> data = new ArrayList<PaymentHistory>();
	/**
	 * Position last applied by setSelectedItem, -1 before any; clearItemSelected and
	 * setSelectedItem1 leave it unchanged.
	 */
	private int SelectedID = -1;
	private boolean isEdit;

	public Adapter_Profile_Default_Setting_Payment_History(Context context,
			int tvResourceId, ArrayList<PaymentHistory> data) {
		super(context, tvResourceId, data);
		this.data = data;
		this.tvResourceId = tvResourceId;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void clearItemSelected() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(0); // 0--> not selected .. 1 --> selected
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the index of the first item flagged 1, or -1 when none is flagged or the list is
	 * empty.
	 */
	public int getSelectedItem() {
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getSelected() == 1)
				return i;
		}
		return -1;
	}

	/**
	 * Flags change only when pos differs from the remembered SelectedID; a repeated pos just
	 * triggers a redraw.
	 */
	public void setSelectedItem(int pos) {
		if (pos != SelectedID) {
			SelectedID = pos;
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setSelected(0);
			}
			data.get(pos).setSelected(1);
		}
		notifyDataSetChanged();
	}

	/**
	 * Always clears every flag and flags pos, whatever SelectedID holds, and does not update
	 * SelectedID.
	 */
	public void setSelectedItem1(int pos) {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(0);
		}
		data.get(pos).setSelected(1);
		notifyDataSetChanged();
	}

	/**
	 * Counts items whose default-setting flag is true; an empty list gives 0.
	 */
	public int countItemAdded() {
		int count = 0;
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).isDefaultSetting() == true)
				count++;
		}
		return count;
	}

	/**
	 * Flips the edit flag, redraws so detail views show or hide, and returns the new state.
	 */
	public boolean OpenEdit() {
		isEdit = isEdit ? false : true;
		notifyDataSetChanged();
		return isEdit;
	}

	public boolean isOpenEdit() {
		return isEdit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderDefaultSettingPaymentHistory holder;

		if (convertView == null) {
			convertView = mInflater.inflate(tvResourceId, parent, false);
			holder = new ViewHolderDefaultSettingPaymentHistory(convertView);
			holder.tvAccountName = (TextView) convertView
					.findViewById(R.id.tvAccountName);
			holder.tvAccountNumber = (TextView) convertView
					.findViewById(R.id.tvAccountNumber);
			holder.tvAccountAddress = (TextView) convertView
					.findViewById(R.id.tvAccountAddress);
			holder.tvCardType = (TextView) convertView
					.findViewById(R.id.tvCardType);
			holder.tvExtDate = (TextView) convertView
					.findViewById(R.id.tvExtDate);
			holder.tvZipCode = (TextView) convertView
					.findViewById(R.id.tvZipCode);
			holder.cbChecked = (CheckBox) convertView
					.findViewById(R.id.cbChecked);
			holder.tvDetail = (TextView) convertView
					.findViewById(R.id.tvDetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderDefaultSettingPaymentHistory) convertView
					.getTag();
		}

		PaymentHistory item = data.get(position);
		if (item != null) {
			holder.tvAccountName.setText(item.getAcctName());
			holder.tvZipCode.setText(item.getCard_zip());
			holder.tvAccountAddress.setText(item.getCard_Street());
			holder.tvCardType.setText(item.getPayType());
			holder.tvExtDate.setText(item.getCard_ExpDt());
			// Pay method "4" shows the stored account text as is and hides the expiry with
			// INVISIBLE, which keeps its space; any other method decrypts the account and shows a
			// masked card number.
			if (item.getPayMethod().equals("4")) {
				holder.tvAccountNumber.setText(item.getCustomerAcct());
				holder.tvExtDate.setVisibility(View.INVISIBLE);
			} else {
				holder.tvExtDate.setVisibility(View.VISIBLE);
				// If decrypting or masking throws, the error is logged and the account number view
				// keeps the text of the recycled row.
				try {
					String acc = NOTE.decrypt(item.getCustomerAcct());
					holder.tvAccountNumber.setText(NOTE
							.hiddenNumberCreditCard(acc));
				} catch (Exception e) {
					MyLog.e("error : ", e.toString());
				}
			}

			if (item.getSelected() == 1)
				holder.cbChecked.setChecked(true);
			else
				holder.cbChecked.setChecked(false);
			// The detail view shows only when the item is a default setting and edit mode is on;
			// otherwise it is GONE.
			if (item.isDefaultSetting()) {
				holder.tvDetail.setVisibility((isEdit ? View.VISIBLE
						: View.GONE));
			} else {
				holder.tvDetail.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	private class ViewHolderDefaultSettingPaymentHistory {
		View v;
		public CheckBox cbChecked;
		public TextView tvAccountName;
		public TextView tvAccountNumber;
		public TextView tvAccountAddress;
		public TextView tvCardType;
		public TextView tvExtDate;
		public TextView tvZipCode;
		public TextView tvDetail;

		public ViewHolderDefaultSettingPaymentHistory(View v) {
			this.v = v;
		}
	}

}
