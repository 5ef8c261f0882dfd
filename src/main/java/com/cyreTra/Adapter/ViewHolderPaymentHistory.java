/*
 * Holds the child views of a payment history row, including its edit frame, delete checkbox and
 * background, so an adapter can refill a recycled row without looking them up again.
 */
package com.cyreTra.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderPaymentHistory {
	
	public ViewHolderPaymentHistory(View v) {
		this.v = v;	
	}
	
	View v;
	public TextView tvAccountName;
	public TextView tvAccountNumber;
	public TextView tvCardType;
	public TextView tvAccountAddress;
	public TextView tvZipCode;
	public TextView tvExtDate;

	public FrameLayout frameEditItem;
	public CheckBox cbOpenDelete;
	
	public LinearLayout linearBackground;

}
