package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Add_Stop;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.DragSortListView.DropListener;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

/**
 * The stops of the book-now reservation (MyApp.getReservation_BN().getPUDO_List()): add, edit, reorder by drag
 * and delete. While the screen is open the list ends with a placeholder row (isLast) that adds a stop.
 */
public class BN_2_Add_Stop extends A0_Activity_Setting implements OnClickListener {

	private BN_Adapter_Add_Stop adapter;

	private DragSortListView lvStop;

	private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_;

	private TextView tvTitle;

	private int ADD = 1, EDIT = 2, BookType;

	/** isPlaceholderOut: the placeholder row is out of the list while BN_2_Add_Edit_Location_Main is open */
	private boolean isBusy, isDelete = false, isPlaceholderOut = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bn_2_add_stop);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp app = (MyApp) getApplicationContext();

		if (app.isRestored() && app.isExitMakeReservation()) {
			finish();

		} else {

			getCompoment();

			BookType = app.getBookType();

			addPlaceholder();
			initDataForListView();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		this.isBusy = false;
		this.isDelete = false;

		MyApp app = (MyApp) getApplicationContext();

		if (app.getReservation_BN() == null) {

			// the order was cancelled
			if (BookType == 0) {
				app.setReservation_Backup(null);
			}

			setResult(1);
			finish();
			return;
		}

		if (isPlaceholderOut) {
			addPlaceholder();
			isPlaceholderOut = false;
		}

		if (resultCode == RESULT_OK) {

			initDataForListView();

		} else if (resultCode == 1) {

			finishWithResult(1);

		} else {

			// a new stop left without an address is dropped
			if (requestCode == ADD) {
				app.getReservation_BN().updatePositionPUPOList(false);
			}
			initDataForListView();
		}
	}

	private void getCompoment() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Add Stops");

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);

		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		lvStop = (DragSortListView) findViewById(R.id.lvStop);

		lvStop.setDropListener(onDrop);

	}

	private DropListener onDrop = new DropListener() {
		@Override
		public void drop(int from, int to) {

			// the placeholder row stays last
			if (from != to && from < adapter.getCount() - 1) {
				adapter.updateAfterDrag(from, to);
			}

		}
	};

	@Override
	public void onBackPressed() {
		finishWithResult(RESULT_OK);
	}

	@Override
	public void onClick(View v) {

		if (v == btnBack_) {
			finishWithResult(RESULT_OK);
		} else if (v == btnNext_) {
			finishWithResult(RESULT_OK);
		} else if (v == btnSummary_) {
			finishWithResult(1);
		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder_VOD(this, BookType);
		}

	}

	public void onClickShowDelete(View v) {

		if (isDelete == false) {
			int index = Integer.valueOf(((CheckBox) v).getHint().toString());
			adapter.showButtonDelete(index);
			isDelete = true;

		} else {
			adapter.clearItemSelected();
			isDelete = false;
		}

	}

	public void onClickEditItem(View v) {

		if (isDelete) {
			adapter.clearItemSelected();
			isDelete = false;
			return;
		}

		if (isBusy) {
			return;
		}

		MyApp app = (MyApp) getApplicationContext();
		ArrayList<BS_Pudo> list = app.getReservation_BN().getPUDO_List();

		int index = getIndex(v);
		if (index < 0 || index >= list.size()) {
			return;
		}

		isBusy = true;
		BS_Pudo pudo = list.get(index);

		if (pudo.isLast()) {

			// new stop before the drop off
			app.getReservation_BN().updatePositionPUPOList(true);
			startLocationMain(list.size() - 3, 1, ADD);

		} else if (pudo.getLandMark().trim().equals("") && !pudo.isAirportAddress()) {

			startLocationMain(index, pudo.getPudoType(), EDIT);

		} else {

			Intent mIntent = new Intent();
			if (pudo.isAirportAddress()) {
				mIntent.setClass(this, BN_2_Add_Edit_Location_Airport.class);
			} else {
				mIntent.setClass(this, BN_2_Add_Edit_Location_Detail.class);
			}
			mIntent.putExtra("isEdit", true);
			mIntent.putExtra("isFromAddStop", true);
			mIntent.putExtra("Position", index);
			mIntent.putExtra("AddressType", pudo.getPudoType());
			startActivityForResult(mIntent, EDIT);

		}

	}

	public void onClickDeleteItem(View v) {
		int index = Integer.valueOf(((Button) v).getHint().toString());

		if (index == 0 || index == adapter.getCount() - 2) {

			// the pickup and the drop off are emptied, not removed
			BS_Pudo empty = new BS_Pudo();
			empty.setPudoType(adapter.getAddressType(index));
			adapter.getData().set(index, empty);
			adapter.setPosition();

		} else if (index > 0 && index < adapter.getCount() - 2) {
			adapter.deleteItem(index);
		}

		adapter.clearItemSelected();
		isDelete = false;
	}

	/**
	 * BN_2_Add_Edit_Location_Main does not pass isFromAddStop on to the screens it opens, so the
	 * placeholder row is taken out of the list while it is open.
	 */
	private void startLocationMain(int position, int addressType, int requestCode) {
		removePlaceholder();
		isPlaceholderOut = true;
		adapter.notifyDataSetChanged();

		Intent mIntent = new Intent();
		mIntent.setClass(this, BN_2_Add_Edit_Location_Main.class);
		mIntent.putExtra("Position", position);
		mIntent.putExtra("AddressType", addressType);
		startActivityForResult(mIntent, requestCode);
	}

	/** The row index carried by the row's views: hint of tvDetail, tag of linear1 */
	private int getIndex(View v) {
		try {
			if (v.getId() == R.id.tvDetail) {
				return Integer.valueOf(((TextView) v).getHint().toString());
			}
			return Integer.valueOf(v.getTag().toString());
		} catch (Exception e) {
			return -1;
		}
	}

	private void finishWithResult(int resultCode) {
		MyApp app = (MyApp) getApplicationContext();
		if (app.getReservation_BN() != null) {
			removePlaceholder();
		}
		setResult(resultCode);
		finish();
	}

	private void addPlaceholder() {
		ArrayList<BS_Pudo> list = ((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List();
		if (list.size() == 0 || !list.get(list.size() - 1).isLast()) {
			BS_Pudo placeholder = new BS_Pudo();
			placeholder.setLast(true);
			list.add(placeholder);
		}
	}

	private void removePlaceholder() {
		ArrayList<BS_Pudo> list = ((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List();
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).isLast()) {
				list.remove(i);
			}
		}
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPos(i);
		}
	}

	private void initDataForListView() {

		adapter = new BN_Adapter_Add_Stop(BN_2_Add_Stop.this, R.layout.bs_2_add_stop_item,
				((MyApp) getApplicationContext()).getReservation_BN().getPUDO_List());
		lvStop.setAdapter(adapter);

	}

}
