/*
 * Holds the child views of an address history row, so an adapter can refill a recycled row without
 * looking its views up again.
 */
package com.cyreTra.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolderAddressHistoryP {
	
	public ViewHolderAddressHistoryP(View v) {
		this.v = v;	
	}
	View v;
	public TextView tvLandMark;
	public TextView tvStreet;
	public TextView tvCityStateZip;
	public TextView tvDirection;

	public FrameLayout frameEditItem;
	public CheckBox cbOpenDelete;
	
	public LinearLayout linearBackground;

}
