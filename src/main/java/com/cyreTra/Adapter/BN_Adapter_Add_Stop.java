/*
 * Backs a draggable list of trip stops. The first row is a pick-up, the second-to-last is the
 * drop-off, and the last row is an "Add Stop" entry. setPosition renumbers rows and re-applies
 * those endpoint rules after construction, dragging and deletion, so the list needs at least two
 * rows. Types 0, 1 and 2 show as Pick up, Stop at and Drop off, and a row whose type moves to or
 * from 2 has swapData called on it. showButtonDelete, and setItemSelected for a newly chosen row,
 * close the delete button on every other row.
 */
package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.BS_Pudo;
import com.cyreTra.Util.NOTE;

import java.util.ArrayList;

public class BN_Adapter_Add_Stop extends ArrayAdapter<BS_Pudo> {

    private LayoutInflater mInflater;

    private int SelectedID = -1;
    private ArrayList<BS_Pudo> data;
    private int textViewResourceId;
    private Context context;

    public BN_Adapter_Add_Stop (Context context, int resourceId, ArrayList<BS_Pudo> items) {
        super(context, resourceId, items);

        this.textViewResourceId = resourceId;
        this.data = items;
        this.context = context;

        setPosition();

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the row at the stored index, or null while SelectedID is still -1; the index stays
     * as set when rows move or are deleted.
     */
    public BS_Pudo getItemSelected() {

        BS_Pudo rowData = null;

        if (SelectedID >= 0) {
            rowData = data.get(SelectedID);
        }

        return rowData;
    }

    /**
     * Rewrites each pos to its index, which updateItem and the view hints and tags rely on.
     */
    public void setPosition() {

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setPos(i);
        }

        // The first row becomes a pick-up, swapping only if it was a drop-off; type 1 turns into 0
        // with no swap.
        if(data.get(0).getPudoType() == 2) data.get(0).swapData();
        data.get(0).setPudoType(0);

        // With two rows, index 0 is also second-to-last, so it is set to 0 above and then forced
        // to 2 here; with one row the index is -1 and get throws.
        if(data.get(data.size()-2).getPudoType() != 2) data.get(data.size()-2).swapData();
        data.get(data.size()-2).setPudoType(2);

        notifyDataSetChanged();
    }

    /**
     * Going from 2 to 0 swaps, but 0 to 1 does not; oldValue comes from the caller and must be the
     * row's type before the change.
     */
    public void setAddressType(int position, int value, int oldValue) {
        data.get(position).setPudoType(value);

        //swap data when switching to or from drop off
        if(oldValue == 2 && value != 2) {
            data.get(position).swapData();
        } else if(oldValue != 2 && value == 2) {
            data.get(position).swapData();
        }

        notifyDataSetChanged();
    }

    public int getAddressType(int position) {
        return data.get(position).getPudoType();
    }

    /**
     * newPos is compared after removal. With four stops plus Add Stop, dragging row 1 to 4 leaves
     * four rows; 4 >= 3, so the stop lands at index 3 and Add Stop stays last.
     */
    public void updateAfterDrag(int oldPos, int newPos) {
        BS_Pudo pudo = data.remove(oldPos);

        if(newPos >= data.size()-1) data.add((data.size()-1), pudo);
        else data.add(newPos, pudo);

        setPosition();
    }

    /**
     * Choosing the current index again leaves the delete flags unchanged but still refreshes the
     * list.
     */
    public int setItemSelected (int pos) {

        if (pos != this.SelectedID) {
            this.SelectedID = pos;

            for (int i = 0; i < data.size(); i++) {
                data.get(i).setIsOpenDelete(false);
            }

            data.get(pos).setIsOpenDelete(true);
        }

        notifyDataSetChanged();
        return SelectedID;
    }

    /**
     * Replaces the row at the pos carried by the new object, so that pos must still match its
     * index; endpoint types are not re-applied.
     */
    public int updateItem(BS_Pudo bsPudo) {
        int pos = bsPudo.getPos();
        data.remove(pos);
        data.add(pos, bsPudo);

        notifyDataSetChanged();
        return pos;
    }

    public void deleteItem(int pos) {
        data.remove(pos);

        setPosition();
    }

    public ArrayList<BS_Pudo> getData() {
        return data;
    }

    public void clearItemSelected () {

        for (int i = 0; i < data.size(); i++) {
            data.get(i).setIsOpenDelete(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Toggles the tapped row and closes all others, so tapping an open row closes it.
     */
    public void showButtonDelete(int pos) {

        data.get(pos).setIsOpenDelete(!data.get(pos).isOpenDelete());

        for (int i = 0; i < data.size(); i++) {

            if (i != pos) {
                data.get(i).setIsOpenDelete(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewPassengerMain holder;

        if (view == null) {
            view = mInflater.inflate(textViewResourceId, parent, false);

            holder = new ViewPassengerMain(view);

            holder.linear1 = view.findViewById(R.id.linear1);
            holder.tvRow1 = view.findViewById(R.id.tvRow1);
            holder.tvRow2 = view.findViewById(R.id.tvRow2);
            holder.tvRow3 = view.findViewById(R.id.tvRow3);
            holder.tvLine1 = view.findViewById(R.id.tvLine1);
            holder.tvDetail = view.findViewById(R.id.tvDetail);
            holder.cbOpenDelete = view.findViewById(R.id.cbOpenDelete);
            holder.btnDelete = view.findViewById(R.id.btnDelete);
            holder.drag_handle = view.findViewById(R.id.drag_handle);

            view.setTag(holder);

        } else {
            holder = (ViewPassengerMain) view.getTag();
        }

        BS_Pudo rowData = data.get(position);

        if (rowData != null) {

            // Each interactive view carries the row's pos as a string in its hint or tag, equal to
            // its index after setPosition.
            holder.cbOpenDelete.setHint(rowData.getPos() + "");
            holder.btnDelete.setHint(rowData.getPos() + "");
            holder.tvDetail.setHint(rowData.getPos() + "");

            holder.tvRow1.setTag(rowData.getPos() + "");
            holder.tvRow2.setTag(rowData.getPos() + "");
            holder.linear1.setTag(rowData.getPos() + "");

            // Any type other than 0 or 1 is labelled Drop off.
            String addressType = rowData.getPudoType() == 0 ? "Pick up" : (rowData.getPudoType() == 1 ? "Stop at" : "Drop off");
            holder.tvRow1.setText(addressType);
            NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);

            String flightNumber = "";
            String flightDate = "";

            int type = rowData.getPudoType();

            // Non-airport stops show the landmark. Airport stops build a flight line from the
            // departure side for drop-offs and from the arrival side otherwise.
            if (!rowData.isAirportAddress()) {
                flightNumber = rowData.getLandMark();

            } else {

                if(type == 2) { //dropoff

                    // If any of airline, flight number or either airport code is empty, the short
                    // form is used, e.g. "SEA (AB12)"; with all four set it becomes "SEA (AB12 SEA
                    // -> BOS)".
                    if (rowData.getAirlineCode().equals("") || rowData.getFlightNum().equals("") || rowData.getDepAirportCode().equals("") || rowData.getArrAirportCode().equals("")) {

                        flightNumber = rowData.getDepAirportCode() + " (" + rowData.getAirlineCode() + rowData.getFlightNum() + ")";

                    } else {

                        flightNumber = rowData.getDepAirportCode() + " (" + rowData.getAirlineCode() + rowData.getFlightNum() + " " + rowData.getDepAirportCode() + " -> " + rowData.getArrAirportCode() + ")";

                    }

                    // getYear counts from 1900, so the date shows only when the string is
                    // non-blank and parses to a year after 1900; it is then reformatted as
                    // MM/dd/yyyy hh:mm a.
                    if (!rowData.getDepAirportDateTime().trim().equals("") && NOTE.convertStringToDate(rowData.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a").getYear() > 0) {

                        flightDate = NOTE.convertStringDateToStringDateNewFormat(rowData.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");

                    }

                } else {

                    if (rowData.getAirlineCode().equals("") || rowData.getFlightNum().equals("") || rowData.getDepAirportCode().equals("") || rowData.getArrAirportCode().equals("")) {

                        flightNumber = rowData.getArrAirportCode() + " (" + rowData.getAirlineCode() + rowData.getFlightNum() + ")";

                    } else {

                        flightNumber = rowData.getArrAirportCode() + " (" + rowData.getAirlineCode() + rowData.getFlightNum() + " " + rowData.getDepAirportCode() + " -> " + rowData.getArrAirportCode() + ")";

                    }

                    if (!rowData.getArrAirportDateTime().trim().equals("") && NOTE.convertStringToDate(rowData.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a").getYear() > 0) {

                        flightDate = NOTE.convertStringDateToStringDateNewFormat(rowData.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");

                    }

                }
            }

            holder.tvDetail.setTag(flightNumber);

            holder.tvRow2.setText(flightNumber);
            holder.tvRow3.setText(flightDate);

            // Every branch sets visibility, typeface and gravity because rows are reused. The last
            // row replaces the type label with an italic, centred "Add Stop" and hides tvRow2, the
            // line, the drag handle and both delete controls.
            if (rowData.isLast()) {

                holder.tvDetail.setVisibility(Button.GONE);
                holder.tvLine1.setVisibility(TextView.GONE);
                holder.drag_handle.setVisibility(ImageView.GONE);
                holder.btnDelete.setVisibility(Button.GONE);
                holder.cbOpenDelete.setVisibility(CheckBox.GONE);

                holder.tvRow1.setText("Add Stop");
                holder.tvRow1.setTypeface(Typeface.create("serif", Typeface.ITALIC));
                holder.tvRow1.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                holder.tvRow2.setVisibility(TextView.GONE);

                NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);

            } else if (rowData.isOpenDelete()) {

                // An open row hides the drag handle and shows the delete button with the checkbox
                // ticked; INVISIBLE keeps tvDetail's and the line's space so the row does not
                // shift.
                holder.tvDetail.setVisibility(Button.INVISIBLE);
                holder.tvLine1.setVisibility(TextView.INVISIBLE);
                holder.drag_handle.setVisibility(ImageView.GONE);

                holder.btnDelete.setVisibility(Button.VISIBLE);
                holder.cbOpenDelete.setChecked(true);
                holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
                holder.tvRow1.setGravity(Gravity.LEFT);
                holder.tvRow2.setVisibility(TextView.VISIBLE);
                holder.cbOpenDelete.setVisibility(CheckBox.VISIBLE);

            } else {

                holder.btnDelete.setVisibility(Button.GONE);
                holder.tvDetail.setVisibility(Button.VISIBLE);
                holder.tvLine1.setVisibility(TextView.VISIBLE);
                holder.drag_handle.setVisibility(ImageView.VISIBLE);
                holder.cbOpenDelete.setChecked(false);
                holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
                holder.tvRow1.setGravity(Gravity.LEFT);
                holder.tvRow2.setVisibility(TextView.VISIBLE);
                holder.cbOpenDelete.setVisibility(CheckBox.VISIBLE);

            }

        }

        return view;
    }

    private class ViewPassengerMain {

        View v;
        public LinearLayout linear1;
        TextView tvRow1;
        TextView tvRow2;
        public TextView tvRow3;
        TextView tvLine1;

        Button btnDelete;
        Button tvDetail;
        CheckBox cbOpenDelete;
        ImageView drag_handle;

        public ViewPassengerMain(View v) {
            this.v = v;
        }
    }


}
