/*
 * Edits the passenger list and passenger count of the reservation held in MyApp, then hands
 * control back to the caller with a result code. onCreate makes sure the shared list ends with an
 * entry marked last, which the screen uses as the add row, and works out the vehicle's maximum
 * occupancy. Adding and editing happen in BN_3_Passenger_Add_Edit, started for a result;
 * onActivityResult rebinds the list from MyApp and adjusts the count. moreNumber and lessNumber
 * move the count field against the row count and the maximum. The Back, Next and Summary buttons
 * write the count and the list order back to the reservation before finishing.
 */
package com.cyreTra.Main_iUPC;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyreTra.Adapter.BN_Adapter_Passenger_Main;
import com.cyreTra.Object.BS_Passenger;
import com.cyreTra.Object.BS_VehicleType;
import com.cyreTra.Util.DragSortListView;
import com.cyreTra.Util.DragSortListView.DropListener;
import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_3_Passenger_Main extends A0_Activity_Setting implements OnClickListener {

    private Button btnBack_, btnSummary_, btnCancel_Order_, btnNext_, btnMore, btnLess;
    private EditText edtNumberOfPax;
    private DragSortListView lvPassenger;
    private BN_Adapter_Passenger_Main adapter;
    private TextView tvTitle;

    /**
     * Request codes for the add/edit screen; onActivityResult branches only on the result code,
     * never on these.
     */
    private int FIRST_ADD = 0, ADD = 1, EDIT = 2;
    /**
     * Last known passenger count, used by readPassengerCount when the count field is empty.
     */
    private int passenger_Count = 0;
    /**
     * isDelete is true while a row's delete button is showing; isBusy blocks a second add/edit
     * launch until onActivityResult clears it.
     */
    private boolean isDelete = false, isEmpty, isHasItemEmpty, isBusy;
    /**
     * MaxPassenger starts at 99, and onCreate replaces it with the vehicle's occupancy when one is
     * found.
     */
    private int BookType, MaxPassenger = 99;
    private DropListener onDrop = new DropListener() {
        public void drop(int from, int to) {
            // A row dropped onto its own position leaves the order unchanged, so only real moves
            // reach the adapter.
            if (from != to) {
                adapter.updateAfterDrag(from, to);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bn_3_passenger_main);

        getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        MyApp appState = ((MyApp) getApplicationContext());
        // A restored app that was leaving the reservation flow closes this screen at once, before
        // any views or data are touched.
        if (appState.isRestored() && appState.isExitMakeReservation()) {
            finish();
        } else {
            getCompoment();
            BookType = appState.getBookType();
            // An empty list gets one entry marked last, and the add screen opens straight away
            // below.
            if (appState.getReservation_BN().getPassenger_List().size() == 0) {
                isEmpty = true;
                BS_Passenger p = new BS_Passenger();
                p.setLast(true);
                appState.getReservation_BN().getPassenger_List().add(p);
            } else {
                // CHECK ADD THE NEW PASSENGER ITEM
                if (!appState.getReservation_BN().getPassenger_List()
                        .get(appState.getReservation_BN().getPassenger_List().size() - 1).isLast()) {

                    // A non-empty list gets the trailing add entry only when its final entry is
                    // not already marked last, so it never ends up with two.
                    BS_Passenger p = new BS_Passenger();
                    p.setLast(true);
                    appState.getReservation_BN().getPassenger_List().add(p);

                    isHasItemEmpty = true;
                }
            }
            // Occupancy comes from the reservation's vehicle type; when it is 0, the app's vehicle
            // type list is searched by vehicle_type and the match copied onto the reservation, and
            // a value still 0 becomes 99.
            MaxPassenger = appState.getReservation_BN().getVehicleType().getMaxOccupancy();
            if (appState.getBS_VehicleType() != null && MaxPassenger == 0) {
                for (BS_VehicleType objVehicleType : appState.getBS_VehicleType()) {
                    if (appState.getReservation_BN().getVehicleType().getVehicle_type() == objVehicleType.getVehicle_type()) {
                        appState.getReservation_BN().getVehicleType().setMaxOccupancy(objVehicleType.getMaxOccupancy());
                        MaxPassenger = appState.getReservation_BN().getVehicleType().getMaxOccupancy();
                    }
                }
            }
            MaxPassenger = MaxPassenger == 0 ? 99 : MaxPassenger;
            if (isEmpty) {
                Intent intent = new Intent();
                intent.setClass(this, BN_3_Passenger_Add_Edit.class);
                // Index -1 asks the add screen for a new passenger; the list is bound only after
                // that screen returns.
                intent.putExtra("Index", -1);
                startActivityForResult(intent, FIRST_ADD);
            } else {
                initDataForListView(appState.getReservation_BN().getPassenger_List());
                passenger_Count = appState.getReservation_BN().getPassenger_Count();
                edtNumberOfPax.setText(passenger_Count + "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the guard set in onClickEditItem so rows can be tapped again.
        isBusy = false;
        if (resultCode == RESULT_OK) {
            initDataForListView(((MyApp) getApplicationContext()).getReservation_BN().getPassenger_List());
            // The count goes up by one only while it is below the row count minus the add row:
            // with 3 passengers plus the add row (4 rows), a field value of 2 becomes 3, and 3
            // stays 3.
            passenger_Count = readPassengerCount();

            if (passenger_Count < this.adapter.getCount() - 1) {
                passenger_Count++;
            }
            edtNumberOfPax.setText(passenger_Count + "");
        } else if (resultCode == RESULT_CANCELED) {
            // Cancelling the add/edit screen also closes this one with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        } else if (resultCode == 1) {
            MyApp appState = ((MyApp) getApplicationContext());
            // Result 1 is passed on to the caller; when no reservation is left and the booking
            // type is 0, the backup reservation is cleared as well.
            if (appState.getReservation_BN() == null) {
                if (BookType == 0) {
                    appState.setReservation_Backup(null);
                }
                setResult(1);
                finish();
            } else {
                initDataForListView(appState.getReservation_BN().getPassenger_List());

                passenger_Count = readPassengerCount();
                if (passenger_Count < this.adapter.getCount() - 1) {
                    passenger_Count++;
                }

                edtNumberOfPax.setText(passenger_Count + "");
                // The count and the adapter's current order are written back before returning, so
                // the reservation matches the screen.
                appState.getReservation_BN().setPassenger_Count(passenger_Count);
                appState.getReservation_BN().setPassenger_List(adapter.getData());

                setResult(1);
                finish();
            }
        } else if (resultCode == NOTE.RESULT_BACK_ONLY) {
            // Returning from the add/edit screen with RESULT_BACK_ONLY closes this one only when
            // the shared list is empty; otherwise the user stays here.
            if (((MyApp) getApplicationContext()).getReservation_BN().getPassenger_List().size() == 0) {
                setResult(NOTE.RESULT_BACK_ONLY);
                finish();
            }
        }
    }

    private void getCompoment() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("Passenger Information");

        Button btnAdd_ = (Button) findViewById(R.id.btn_top_1);
        Button btnHistory = (Button) findViewById(R.id.btn_top_2);
        btnAdd_.setVisibility(View.GONE);
        btnHistory.setVisibility(View.GONE);

        btnBack_ = (Button) findViewById(R.id.btn_bottom_1);
        btnSummary_ = (Button) findViewById(R.id.btn_bottom_2);
        btnCancel_Order_ = (Button) findViewById(R.id.btn_bottom_3);
        btnNext_ = (Button) findViewById(R.id.btn_bottom_4);
        btnMore = (Button) findViewById(R.id.btnMore);
        btnLess = (Button) findViewById(R.id.btnLess);

        TextView tvNote_ = (TextView) findViewById(R.id.tvNote);
        TextView tvTaps_ = (TextView) findViewById(R.id.textView1);

        // The four bottom buttons always get the black font; the two labels are restyled only in
        // the first two branches.
        if (NOTE.isGreene(this)) {
            NOTE.setTextFont(BN_3_Passenger_Main.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_,
                    tvTaps_, tvNote_);
        } else if (NOTE.isABC(this) || NOTE.isTristar(this) || NOTE.isBoston(this)) {
            NOTE.setTextFont(BN_3_Passenger_Main.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
            NOTE.setTextColorForListControl(Color.BLACK, tvTaps_, tvNote_);
        } else {
            NOTE.setTextFont(BN_3_Passenger_Main.this, Color.BLACK, btnBack_, btnSummary_, btnCancel_Order_, btnNext_);
        }

        if (NOTE.isPremier(this) || NOTE.isBCW(this)) {
            tvNote_.setTextColor(Color.WHITE);
        }

        btnNext_.setOnClickListener(this);
        btnBack_.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnLess.setOnClickListener(this);
        btnSummary_.setOnClickListener(this);
        btnCancel_Order_.setOnClickListener(this);

        edtNumberOfPax = (EditText) findViewById(R.id.edtNumberOfPax);
        // Default count, which onCreate or onActivityResult replaces with the real value.
        edtNumberOfPax.setText("1");
        lvPassenger = (DragSortListView) findViewById(R.id.lvPassenger);
        lvPassenger.setDropListener(onDrop);
        // Rows ignore plain item taps; the public onClickShowDelete, onClickEditItem and
        // onClickDeleteItem methods read the row index from the tapped view's hint instead.
        lvPassenger.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            }
        });
    }

    public void onClick(View view) {
        if (view == btnBack_) {
            // Back and Next both save the count and the adapter's current order to the reservation
            // and return RESULT_OK.
            MyApp appState = ((MyApp) getApplicationContext());
            passenger_Count = readPassengerCount();
            appState.getReservation_BN().setPassenger_Count(passenger_Count);
            appState.getReservation_BN().setPassenger_List(adapter.getData());

            setResult(RESULT_OK);
            finish();
        } else if (view == btnNext_) {
            MyApp appState = ((MyApp) getApplicationContext());
            passenger_Count = readPassengerCount();
            appState.getReservation_BN().setPassenger_Count(passenger_Count);
            appState.getReservation_BN().setPassenger_List(adapter.getData());

            setResult(RESULT_OK);
            finish();
        } else if (view == btnMore) {
            moreNumber();
        } else if (view == btnLess) {
            lessNumber();
        } else if (view == btnSummary_) {
            // Summary saves the same data but returns 1.
            MyApp appState = ((MyApp) getApplicationContext());
            passenger_Count = readPassengerCount();
            appState.getReservation_BN().setPassenger_Count(passenger_Count);
            appState.getReservation_BN().setPassenger_List(adapter.getData());

            setResult(1);
            finish();
        } else if (view == btnCancel_Order_) {
            NOTE.DialogCancelOrder_VOD(this, BookType);
        }
    }

    public void onClickShowDelete(View view) {
        // The first tap shows the delete button of the row given by the checkbox hint; the next
        // tap on any checkbox hides it again.
        if (!isDelete) {
            int Index = Integer.valueOf(((CheckBox) view).getHint().toString());

            adapter.showButtonDelete(Index);
            isDelete = true;
        } else {
            adapter.clearItemSelected();
            isDelete = false;
        }
    }

    public void onClickEditItem(View view) {
        // While a delete button is showing, a tap only hides it and opens nothing.
        if (!isDelete) {
            if (isBusy) {
                return;
            }
            isBusy = true;
            int Index = Integer.valueOf(((TextView) view.findViewById(R.id.tvDetail)).getHint().toString());
            if (adapter != null) {
                // Refuses the add row once the list is full: with MaxPassenger 4, five rows (four
                // passengers plus the add row) and a tap on index 4, the error is shown.
                if (adapter.getCount() - 1 == MaxPassenger && Index == MaxPassenger) {
                    isBusy = false;
                    NOTE.creatMsgBox(this, "Error", "You can not exceed maximum occupancy.", "OK");
                    return;
                }
            }
            // The last row or a negative index opens the add screen with Index -1; any other row
            // opens it in edit mode with that index.
            if (Index == adapter.getCount() - 1 || Index < 0) {
                Intent EditIntent = new Intent();
                EditIntent.setClass(this, BN_3_Passenger_Add_Edit.class);
                EditIntent.putExtra("isEdit", false);
                EditIntent.putExtra("Index", -1);
                startActivityForResult(EditIntent, ADD);
            } else {
                Intent EditIntent = new Intent();
                EditIntent.setClass(view.getContext(), BN_3_Passenger_Add_Edit.class);
                EditIntent.putExtra("Index", Index);
                EditIntent.putExtra("isEdit", true);
                startActivityForResult(EditIntent, EDIT);
            }
        } else {
            adapter.clearItemSelected();
            isDelete = false;
        }
    }

    public void onClickDeleteItem(View view) {
        int Index = Integer.valueOf(((Button) view).getHint().toString());
        adapter.deleteItem(Index);
        // If only one row remains after the delete, it is removed too, and the screen returns 1
        // and closes.
        if (adapter.getCount() == 1) {
            adapter.deleteItem(0);
            setResult(1);
            finish();
        }
        // The count is lowered to follow the shorter list, and delete mode ends.
        lessNumber();
        isDelete = false;
    }

    public void moreNumber() {
        // The cap is checked against the stored count, not the field: with MaxPassenger 4 and a
        // stored 4, the field is reset to 4; below the cap, the field value is read and raised by
        // one.
        if (passenger_Count >= MaxPassenger) {
            passenger_Count = MaxPassenger;
            edtNumberOfPax.setText(passenger_Count + "");
        } else {
            passenger_Count = readPassengerCount();
            passenger_Count++;
            edtNumberOfPax.setText(passenger_Count + "");
        }
    }

    /** the count typed in the field, or the last one when the field is empty */
    private int readPassengerCount() {
        return edtNumberOfPax.getText().toString().isEmpty() ? passenger_Count : Integer.valueOf(edtNumberOfPax.getText().toString());
    }

    public void lessNumber() {
        passenger_Count = readPassengerCount();
        if (adapter != null && adapter.getCount() != 0) {
            // The count drops by one only while it is at least the row count, so it never goes
            // below the row count minus one: with 3 rows, a count of 4 becomes 3, 3 becomes 2, and
            // 2 stays 2.
            if (adapter.getCount() <= passenger_Count) {
                passenger_Count--;
            }
        } else {
            // With no adapter or no rows, the count resets to 1.
            passenger_Count = 1;
        }
        edtNumberOfPax.setText(passenger_Count + "");
    }

    private void initDataForListView(ArrayList<BS_Passenger> arrayList) {
        // A new adapter is built on every call; onDrop, the click handlers and the count methods
        // all reach it through this field.
        adapter = new BN_Adapter_Passenger_Main(this, R.layout.bn_3_passenger_main_item, arrayList);
        lvPassenger.setAdapter(adapter);
    }
}
