/*
 * Lists PaymentHistory entries so the user can mark several for deletion. Each item's selected
 * flag (0 or 1) is the mark: the constructor clears all flags, showButtonDelete toggles one, and
 * getListItemDelete collects the marked positions. getView draws the checkbox and row background
 * from the flag and tags the checkbox and edit frame with the row position.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.PaymentHistory;
import com.cyreTra.Util.MyLog;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class Adapter_Profile_Payment_History extends
		ArrayAdapter<PaymentHistory> {

	private LayoutInflater mInflater;
	private int tvResourceId;
	private ArrayList<PaymentHistory> data = new ArrayList<PaymentHistory>();

	public Adapter_Profile_Payment_History(Context context, int tvResourceId,
			ArrayList<PaymentHistory> data) {
		super(context, tvResourceId, data);
		this.data = data;
		this.tvResourceId = tvResourceId;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clears flags on the caller's list objects, so any selection they carried before is lost.
		clearItemSelected();
	}

	public void clearItemSelected() {
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelected(0); // 0--> not selected .. 1 --> selected
		}
		notifyDataSetChanged();
	}

	/**
	 * Toggles the flag between 1 and 0; any value other than 1 becomes 1.
	 */
	public void showButtonDelete(int pos) {
		data.get(pos).setSelected(
				data.get(pos).getSelected() == 1 ? 0
						: 1);
		notifyDataSetChanged();
	}

	/**
	 * Returns marked positions in ascending order; flags [1,0,1] give [0,2]. The indices are
	 * positions at the time of the call.
	 */
	public ArrayList<Integer> getListItemDelete() {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getSelected() == 1)
				ret.add(i);
		}
		return ret;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderPaymentHistory holder;

		if (convertView == null) {
			convertView = mInflater.inflate(tvResourceId, parent, false);
			holder = new ViewHolderPaymentHistory(convertView);
			holder.linearBackground = (LinearLayout) convertView
					.findViewById(R.id.linearBackground);

			holder.frameEditItem = (FrameLayout) convertView
					.findViewById(R.id.frameEditItem);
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
			holder.cbOpenDelete = (CheckBox) convertView
					.findViewById(R.id.cbOpenDelete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolderPaymentHistory) convertView.getTag();
		}

		PaymentHistory item = data.get(position);
		if (item != null) {
			// The position tags are reset on every bind because rows are recycled, letting click
			// handlers on the checkbox and edit frame find the current row.
			holder.cbOpenDelete.setTag(position);
			holder.frameEditItem.setTag(position);
			holder.tvAccountName.setText(item.getAcctName());
			holder.tvZipCode.setText(item.getCard_zip());
			holder.tvAccountAddress.setText(item.getCard_Street());
			holder.tvCardType.setText(item.getPayType());
			holder.tvExtDate.setText(item.getCard_ExpDt());
			// Pay method "4" shows the raw account, blanks the expiry and hides the checkbox so
			// the row cannot be marked from it; other methods decrypt and mask the account number.
			if (item.getPayMethod().equals("4")) {
				holder.tvAccountNumber.setText(item.getCustomerAcct());
				holder.tvExtDate.setText("");
				holder.cbOpenDelete.setVisibility(View.INVISIBLE);
			} else {
				holder.cbOpenDelete.setVisibility(View.VISIBLE);
				try {
					String acc = NOTE.decrypt(item.getCustomerAcct());
					holder.tvAccountNumber.setText(NOTE
							.hiddenNumberCreditCard(acc));
				} catch (Exception e) {
					MyLog.e("error : ", e.toString());
				}
			}

			// Both branches set check state and background, so a recycled row never keeps a
			// previous row's gray highlight.
			if (item.getSelected() == 1) {
				holder.cbOpenDelete.setChecked(true);
				holder.linearBackground.setBackgroundColor(Color.LTGRAY);
			} else {
				holder.cbOpenDelete.setChecked(false);
				holder.linearBackground.setBackgroundColor(Color.WHITE);
			}

		}

		return convertView;
	}

}
