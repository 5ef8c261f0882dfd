/*
 * Shows the reservation's passenger list held in MyApp as a drag-sortable list, and keeps a
 * separate editable passenger count in step with it. onCreate makes sure the list ends with a
 * placeholder passenger flagged last, which serves as the add row. Tapping that row opens
 * BS_3_Passenger_Add_Edit to add a passenger, and tapping any other row opens it to edit that
 * index. Each return from that screen rebuilds the adapter from the shared list and adjusts the
 * count. Back, Next and Summary write the count and the adapter's data back to the reservation,
 * then finish with RESULT_OK or 1.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Adapter.Adapter_Passenger_Main;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.DragSortListView.DropListener;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BS_3_Passenger_Main extends A0_Activity_Setting implements OnClickListener {

	/**
	 * Built over the reservation's list, which includes the trailing placeholder row; it is
	 * replaced by initDataForListView after each return from the add/edit screen.
	 */
	private Adapter_Passenger_Main adapter;

	private DragSortListView lvPassenger;

	private Button btnNext_, btnBack_, btnMore, btnLess, btnSummary_,
			btnCancel_Order_;

	private EditText edtNumberOfPax;

	private TextView tvTitle;

	/**
	 * FIRST_ADD, ADD and EDIT are request codes for the add/edit screen, though onActivityResult
	 * treats all three alike; MaxPassenger starts at 99.
	 */
	private int FIRST_ADD = 0, ADD = 1, EDIT = 2, passenger_Count = 0,
			BookType, MaxPassenger = 99;

	/**
	 * isBusy blocks a second add/edit launch until onActivityResult clears it; isDelete is true
	 * while a row shows its delete button, and the next row tap only clears that state.
	 */
	private boolean isBusy, isDelete = false, isEmpty, isHasItemEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bs_3_passenger_main);
		getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		MyApp app = (MyApp) getApplicationContext();

		// When the app was restored and the reservation flow was marked as exited, the screen
		// closes at once without touching the reservation.
		if (app.isRestored() && app.isExitMakeReservation()) {
			finish();

		} else {

			getCompoment();

			BookType = app.getBookType();

			// Append a placeholder flagged last when the list is empty or its last item lacks the
			// flag; an empty list also sets isEmpty so the add screen opens straight away below.
			if (app.getReservation_BS().getPassenger_List().size() == 0) {

				isEmpty = true;
				BS_Passenger passenger = new BS_Passenger();
				passenger.setLast(true);
				app.getReservation_BS().getPassenger_List().add(passenger);

			} else if (app.getReservation_BS().getPassenger_List()
					.get(app.getReservation_BS().getPassenger_List().size() - 1)
					.isLast() == false) {

				BS_Passenger passenger = new BS_Passenger();
				passenger.setLast(true);
				app.getReservation_BS().getPassenger_List().add(passenger);
				isHasItemEmpty = true;
			}

			// A stored max occupancy of 0 is looked up again among the app's vehicle types by
			// matching vehicle_type, and the value found is copied onto the reservation's vehicle
			// type.
			MaxPassenger = app.getReservation_BS().getVehicleType()
					.getMaxOccupancy();

			if (app.getBS_VehicleType() != null && MaxPassenger == 0) {

				for (BS_VehicleType type : app.getBS_VehicleType()) {

					if (app.getReservation_BS().getVehicleType()
							.getVehicle_type() == type.getVehicle_type()) {

						app.getReservation_BS().getVehicleType()
								.setMaxOccupancy(type.getMaxOccupancy());
						MaxPassenger = app.getReservation_BS().getVehicleType()
								.getMaxOccupancy();

					}

				}
			}

			// Still 0 means no limit was found, so 99 is used, the same as the field's starting
			// value.
			MaxPassenger = MaxPassenger == 0 ? 99 : MaxPassenger;

			if (isEmpty) {

				Intent mIntent = new Intent();

				mIntent.setClass(BS_3_Passenger_Main.this,
						BS_3_Passenger_Add_Edit.class);

				// Index -1 tells the add/edit screen this is a new passenger.
				mIntent.putExtra("Index", -1);
				startActivityForResult(mIntent, FIRST_ADD);

			} else {

				initDataForListView(app.getReservation_BS().getPassenger_List());

				passenger_Count = app.getReservation_BS().getPassenger_Count();
				edtNumberOfPax.setText(passenger_Count + "");
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any return clears the busy guard so rows can be tapped again.
		this.isBusy = false;

		if (resultCode == RESULT_OK) {

			MyApp app = (MyApp) getApplicationContext();
			initDataForListView(app.getReservation_BS().getPassenger_List());

			// Raise the count by one while it is below the rows other than the placeholder, e.g.
			// text 2 with adapter count 4 (three passengers plus placeholder) gives 3; text 3
			// stays 3.
			passenger_Count = readPassengerCount();

			if (passenger_Count < adapter.getCount() - 1) {
				passenger_Count++;
			}
			edtNumberOfPax.setText(passenger_Count + "");

		} else if (resultCode == RESULT_CANCELED) {

			MyApp app = (MyApp) getApplicationContext();

			// When the add/edit screen was cancelled and the reservation's list is empty, this
			// screen cancels back to its caller too; otherwise the list is just redrawn.
			if (app.getReservation_BS().getPassenger_List().size() == 0) {

				setResult(RESULT_CANCELED);
				finish();

			} else {
				initDataForListView(app.getReservation_BS().getPassenger_List());
			}

		} else if (resultCode == 1) {

			MyApp app = (MyApp) getApplicationContext();

			// With the reservation cleared, the backup is also cleared for BookType 0 and result 1
			// is passed on; otherwise the count and list are saved, as on Summary, before passing
			// 1 on.
			if (app.getReservation_BS() == null) {

				if (BookType == 0) {
					app.setReservation_Backup(null);
				}

				setResult(1);
				finish();

			} else {

				initDataForListView(app.getReservation_BS().getPassenger_List());

				passenger_Count = readPassengerCount();

				if (passenger_Count < adapter.getCount() - 1) {
					passenger_Count++;
				}

				edtNumberOfPax.setText(passenger_Count + "");

				app.getReservation_BS().setPassenger_Count(passenger_Count);
				app.getReservation_BS().setPassenger_List(adapter.getData());

				setResult(1);
				finish();

			}

		}
	}

	private void getCompoment() {

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("Passenger Information");

		Button btn1 = (Button) findViewById(R.id.btn_top_1);
		Button btn2 = (Button) findViewById(R.id.btn_top_2);
		btn1.setVisibility(View.GONE);
		btn2.setVisibility(View.GONE);

		btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
		btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
		btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
		btnNext_ = (Button) findViewById(R.id.btn_bottom_4);

		btnMore = (Button) findViewById(R.id.btnMore);
		btnLess = (Button) findViewById(R.id.btnLess);

		TextView note = (TextView) findViewById(R.id.tvNote);
		TextView large = (TextView) findViewById(R.id.textView1);

		// Fonts and colours depend on which NOTE check matches: only the Greene branch styles the
		// two labels with setTextFont, while the ABC, Tristar and Boston branch only recolours
		// them.
		if (NOTE.isGreene(this)) {
			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_, large, note);
		} else if (NOTE.isABC(this) || NOTE.isTristar(this)
				|| NOTE.isBoston(this)) {

			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);
			NOTE.setTextColorForListControl(Color.BLACK, large, note);

		} else {

			NOTE.setTextFont(this, Color.BLACK, btnBack_, btnSummary_,
					btnCancel_Order_, btnNext_);

		}

		if (NOTE.isPremier(this) || NOTE.isBCW(this)) {
			note.setTextColor(Color.WHITE);
		}

		btnNext_.setOnClickListener(this);
		btnBack_.setOnClickListener(this);
		btnMore.setOnClickListener(this);
		btnLess.setOnClickListener(this);
		btnSummary_.setOnClickListener(this);
		btnCancel_Order_.setOnClickListener(this);

		edtNumberOfPax = (EditText) findViewById(R.id.edtNumberOfPax);
		// Shown until onCreate puts in the saved count or the first add returns.
		edtNumberOfPax.setText("1");

		lvPassenger = (DragSortListView) findViewById(R.id.lvPassenger);

		lvPassenger.setDropListener(onDrop);

		lvPassenger.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}

	/**
	 * Reorders through the adapter only when the row actually moved.
	 */
	private DropListener onDrop = new DropListener() {
		@Override
		public void drop(int from, int to) {

			if (from != to) {
				adapter.updateAfterDrag(from, to);
			}

		}
	};

	@Override
	public void onClick(View v) {

		// Back and Next store the count and list the same way and both return RESULT_OK; Summary
		// stores them too but returns 1.
		if (v == btnBack_) {

			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BS().setPassenger_Count(passenger_Count);
			app.getReservation_BS().setPassenger_List(adapter.getData());

			setResult(RESULT_OK);
			finish();

		} else if (v == btnNext_) {

			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BS().setPassenger_Count(passenger_Count);
			app.getReservation_BS().setPassenger_List(adapter.getData());

			setResult(RESULT_OK);
			finish();

		} else if (v == btnMore) {
			moreNumber();
		} else if (v == btnLess) {
			lessNumber();
		} else if (v == btnSummary_) {

			MyApp app = (MyApp) getApplicationContext();
			passenger_Count = readPassengerCount();
			app.getReservation_BS().setPassenger_Count(passenger_Count);
			app.getReservation_BS().setPassenger_List(adapter.getData());

			setResult(1);
			finish();

		} else if (v == btnCancel_Order_) {
			NOTE.DialogCancelOrder(this, BookType);
		}

	}

	/**
	 * The CheckBox hint carries the row index as text. The first tap shows that row's delete
	 * button; the next tap on any row clears the selection instead.
	 */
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

		if (isDelete == false) {

			if (isBusy) {
				return;
			}

			// Set before launching, so quick repeat taps start only one add/edit screen.
			isBusy = true;

			// The row index comes from the tvDetail hint. Example for the check below: with
			// MaxPassenger 4 and adapter count 5, tapping the placeholder at index 4 shows the
			// error instead of adding a fifth passenger.
			int index = Integer.valueOf(((TextView) v
					.findViewById(R.id.tvDetail)).getHint().toString());

			// Check max occupancy
			if (adapter != null
					&& (adapter.getCount() - 1 == MaxPassenger && index == MaxPassenger)) {
				isBusy = false;
				NOTE.creatMsgBox(this, "Error",
						"You can not exceed maximum occupancy.", "OK");
				return;
			}

			// The last index is the placeholder row, so it opens the screen in add mode; any other
			// index edits that passenger.
			if (index == adapter.getCount() - 1) {

				Intent mIntent = new Intent();

				mIntent.setClass(BS_3_Passenger_Main.this,
						BS_3_Passenger_Add_Edit.class);

				mIntent.putExtra("isEdit", false);
				mIntent.putExtra("Index", -1);

				startActivityForResult(mIntent, ADD);

			} else {

				// Intent edit
				Intent mIntent = new Intent();

				mIntent.setClass(v.getContext(), BS_3_Passenger_Add_Edit.class);

				mIntent.putExtra("Index", index);
				mIntent.putExtra("isEdit", true);

				startActivityForResult(mIntent, EDIT);

			}

		} else {
			adapter.clearItemSelected();
			isDelete = false;
		}

	}

	public void onClickDeleteItem(View v) {
		// The button hint holds the row index. Once only the placeholder remains it is removed too
		// and the screen finishes with 1; finish() does not return, so lessNumber still runs.
		int index = Integer.valueOf(((Button) v).getHint().toString());
		adapter.deleteItem(index);

		if (adapter.getCount() == 1) {
			adapter.deleteItem(0);
			setResult(1);
			finish();
		}

		lessNumber();
		isDelete = false;
	}

	/**
	 * The cap is checked against the stored count, then the typed text is read and incremented,
	 * e.g. with MaxPassenger 4 a count of 3 becomes 4 and later taps keep 4.
	 */
	public void moreNumber() {

		if (passenger_Count >= MaxPassenger) {
			passenger_Count = MaxPassenger;
			edtNumberOfPax.setText(passenger_Count + "");
		} else {
			passenger_Count = readPassengerCount();
			passenger_Count = passenger_Count + 1;
			edtNumberOfPax.setText(passenger_Count + "");
		}

	}

	/**
	 * Decrements only while the count is at least the adapter's row count, so it stops at rows
	 * minus one: with 4 rows, 5 goes to 4, then 3, then stays 3. No adapter or no rows gives 1.
	 */
	public void lessNumber() {

		passenger_Count = readPassengerCount();

		if (adapter == null || adapter.getCount() == 0) {
			passenger_Count = 1;
		} else if (adapter.getCount() <= passenger_Count) {
			passenger_Count = passenger_Count - 1;
		}

		edtNumberOfPax.setText(passenger_Count + "");

	}

	/**
	 * Empty or non-numeric text makes Integer.valueOf throw NumberFormatException, and the last
	 * stored count is kept instead.
	 */
	private int readPassengerCount() {
		try {
			return Integer.valueOf(edtNumberOfPax.getText().toString());
		} catch (NumberFormatException e) {
			return passenger_Count;
		}
	}

	/**
	 * A new adapter is made over the given list and replaces the old one, so later getData and
	 * getCount calls reflect this list.
	 */
	private void initDataForListView(ArrayList<BS_Passenger> mData) {

		adapter = new Adapter_Passenger_Main(BS_3_Passenger_Main.this,
				R.layout.bs_3_passenger_main_item, mData);
		lvPassenger.setAdapter(adapter);

	}

}
