package com.cyreTra.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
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
import java.util.Date;

public class Adapter_Add_Stop extends ArrayAdapter<BS_Pudo> {
	private ArrayList<BS_Pudo> data;
	private int textViewResourceId;
	private Context context;
	private int SelectedID = -1;
	private LayoutInflater mInflater;

	public Adapter_Add_Stop(Context context, int textViewResourceId, ArrayList<BS_Pudo> data) {
		super(context, textViewResourceId, data);
		this.textViewResourceId = textViewResourceId;
		this.data = data;
		this.context = context;
		setPosition();

		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public BS_Pudo getItemSelected() {
		if (SelectedID >= 0)
			return data.get(SelectedID);
		else
			return null;
	}

	public void setPosition() {

		for (int i = 0; i < data.size(); i++)
			data.get(i).setPos(i);

		if (data.get(0).getPudoType() == 2) {
			// đảo ngược dữ liệu ở cột 1 và 2
			data.get(0).swapData();
		}
		data.get(0).setPudoType(0);

		// kiểm tra xem cái kế cái cuối là trung chuyển chưa. Nếu chưa thì đảo
		// ngược
		// lại
		if (data.get(data.size() - 2).getPudoType() != 2) {
			data.get(data.size() - 2).swapData();
		}
		// định nghĩa lại kiểu trung chuyển là 2
		data.get((this.data.size() - 2)).setPudoType(2);

		data.get(0).setIterationTime("");// ngày và giờ đón
		data.get((this.data.size() - 2)).setIterationTime("");// ngày và giờ
																// trung chuyển

		notifyDataSetChanged();
	}

	public void setAddressType(int position, int AddressType, int curent_Type) {
		data.get(position).setPudoType(AddressType);
		if (curent_Type == 2 && AddressType != 2) {
			// đảo ngược dữ liệu ở cột 1 và 2
			data.get(position).swapData();
		} else if (curent_Type != 2 && AddressType == 2) {
			data.get(position).swapData();
		}

		notifyDataSetChanged();
	}

	public int getAddressType(int position) {
		return data.get(position).getPudoType();
	}

	public void updateAfterDrag(int pos1, int pos2) {
		BS_Pudo m = data.remove(pos1);
		if (pos2 >= data.size() - 1) {
			data.add(data.size() - 1, m);
		} else {
			data.add(pos2, m);
		}
		setPosition();
	}

	public int setItemSelected(int Position) {
		if (Position != this.SelectedID) {
			this.SelectedID = Position;
			for (int i = 0; i < data.size(); i++) {
				data.get(i).setIsOpenDelete(false);
			}
			data.get(Position).setIsOpenDelete(true);
		}
		notifyDataSetChanged();
		return this.SelectedID;
	}

	public int updateItem(BS_Pudo obj) {
		int index = obj.getPos();
		data.remove(index);
		data.add(index, obj);
		notifyDataSetChanged();
		return index;
	}

	public void deleteItem(int index) {
		data.remove(index);
		setPosition();
	}

	public ArrayList<BS_Pudo> getData() {
		return data;
	}

	public void clearItemSelected() {
		for (int i = 0; i < data.size(); i++)
			data.get(i).setIsOpenDelete(false);
		notifyDataSetChanged();
	}

	public void showButtonDelete(int position) {
		data.get(position).setIsOpenDelete(!data.get(position).isOpenDelete());
		for (int i = 0; i < data.size(); i++) {
			if (i != position) {
				data.get(i).setIsOpenDelete(false);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewPassengerMain holder;
		if (convertView == null) {
			convertView = mInflater.inflate(textViewResourceId, parent, false);
			holder = new ViewPassengerMain(convertView);
			holder.linear1 = (LinearLayout) convertView
					.findViewById(R.id.linear1);
			holder.tvRow1 = (TextView) convertView.findViewById(R.id.tvRow1);
			holder.tvRow2 = (TextView) convertView.findViewById(R.id.tvRow2);
			holder.tvRow3 = (TextView) convertView.findViewById(R.id.tvRow3);
			holder.tvLine1 = (TextView) convertView.findViewById(R.id.tvLine1);
			holder.tvDetail = (Button) convertView.findViewById(R.id.tvDetail);
			holder.cbOpenDelete = (CheckBox) convertView.findViewById(R.id.cbOpenDelete);
			holder.btnDelete = (Button) convertView
					.findViewById(R.id.btnDelete);

			holder.drag_handle = (ImageView) convertView
					.findViewById(R.id.drag_handle);
			convertView.setTag(holder);
		} else {
			holder = (ViewPassengerMain) convertView.getTag();
		}

		BS_Pudo obj = data.get(position);
		if (obj != null) {
			holder.cbOpenDelete.setHint(obj.getPos() + "");
			holder.btnDelete.setHint(obj.getPos() + "");
			holder.tvDetail.setHint(obj.getPos() + "");
			holder.tvRow1.setTag(obj.getPos() + "");
			holder.tvRow2.setTag(obj.getPos() + "");
			holder.linear1.setTag(obj.getPos() + "");
			String pickup = "";
			if (obj.getPudoType() == 0) {
				pickup = "Pick up";
			} else if (obj.getPudoType() == 1) {
				pickup = "Stop at";
			} else {
				pickup = "Drop off";
			}

			String pick_time = NOTE.convertStringDateToStringDateNewFormat(obj.getIterationTime(), "MM/dd/yyyy hh:mm a", "hh:mm a");
			holder.tvRow1.setText(Html.fromHtml(pickup + " <font color=#000000>" + pick_time + "</font>"));
			NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);

			String flight_info = "";
			String flight_date = "";
			int pudo_type = obj.getPudoType();
			if (!obj.isAirportAddress()) {
				flight_info = obj.getLandMark(); 
			} else {
				if (pudo_type == 2) {
					if (!obj.getAirlineCode().equals("")
							&& !obj.getFlightNum().equals("")
							&& !obj.getDepAirportCode().equals("")
							&& !obj.getArrAirportCode().equals("")) {
						flight_info = obj.getDepAirportCode() + " (" + obj.getAirlineCode()
								+ obj.getFlightNum() + " " + obj.getDepAirportCode()
								+ " -> " + obj.getArrAirportCode() + ")";
					} else if (obj.getAirlineCode().equals("")
							&& obj.getFlightNum().equals("")) {
						flight_info = obj.getDepAirportCode();
					} else {
						flight_info = obj.getDepAirportCode() + " (" + obj.getAirlineCode()
								+ obj.getFlightNum() + ")";
					}

					if (!obj.getDepAirportDateTime().trim().equals("")) {
						Date d = NOTE.convertStringToDate(obj.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						if (d.getYear() > 0) {
							flight_date = NOTE.convertStringDateToStringDateNewFormat(obj.getDepAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
						}
					}

				} else {
					if (!obj.getAirlineCode().equals("")
							&& !obj.getFlightNum().equals("")
							&& !obj.getDepAirportCode().equals("")
							&& !obj.getArrAirportCode().equals("")) {
						flight_info = obj.getArrAirportCode() + " (" + obj.getAirlineCode()
								+ obj.getFlightNum() + " " + obj.getDepAirportCode()
								+ " -> " + obj.getArrAirportCode() + ")";
					} else if (obj.getAirlineCode().equals("")
							&& obj.getFlightNum().equals("")) {
						flight_info = obj.getArrAirportCode();
					} else {
						flight_info = obj.getArrAirportCode() + " (" + obj.getAirlineCode()
								+ obj.getFlightNum() + ")";
					}
					if (!obj.getArrAirportDateTime().trim().equals("")) {
						Date d = NOTE.convertStringToDate(obj.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a");
						if (d.getYear() > 0) {
							flight_date = NOTE.convertStringDateToStringDateNewFormat(obj.getArrAirportDateTime(), "EEE MMMM dd, yyyy hh:mm a", "MM/dd/yyyy hh:mm a");
						}
					}

				}
			}
			holder.tvDetail.setTag(flight_info);
			holder.tvRow2.setText(flight_info);
			holder.tvRow3.setText(flight_date);

			if (obj.isLast()) {
				holder.tvDetail.setVisibility(View.GONE);
				holder.tvLine1.setVisibility(View.GONE);
				holder.drag_handle.setVisibility(View.GONE);
				holder.btnDelete.setVisibility(View.GONE);
				holder.cbOpenDelete.setVisibility(View.GONE);
				holder.tvRow1.setText("Add Stop");
				holder.tvRow1.setTypeface(Typeface.create("serif",
						Typeface.ITALIC));
				holder.tvRow1.setGravity(Gravity.CENTER);
				holder.tvRow2.setVisibility(View.GONE);
				NOTE.setTextFont(context, Color.BLACK, holder.tvRow1);
			} else {
				if (obj.isOpenDelete()) {
					holder.tvDetail.setVisibility(View.INVISIBLE);
					holder.tvLine1.setVisibility(View.INVISIBLE);
					holder.drag_handle.setVisibility(View.GONE);
					holder.btnDelete.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setChecked(true);
					holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
					holder.tvRow1.setGravity(Gravity.LEFT);
					holder.tvRow2.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setVisibility(View.VISIBLE);

				} else {
					holder.btnDelete.setVisibility(View.GONE);
					holder.tvDetail.setVisibility(View.VISIBLE);
					holder.tvLine1.setVisibility(View.VISIBLE);
					holder.drag_handle.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setChecked(false);
					holder.tvRow1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.BOLD);
					holder.tvRow1.setGravity(Gravity.LEFT);
					holder.tvRow2.setVisibility(View.VISIBLE);
					holder.cbOpenDelete.setVisibility(View.VISIBLE);
				}

			}
		}
		return convertView;
	}
	private class ViewPassengerMain {
		public LinearLayout linear1;
		public TextView tvRow3;
		Button btnDelete, tvDetail;
		TextView tvRow1, tvRow2, tvLine1;
		CheckBox cbOpenDelete;
		ImageView drag_handle;
		View v;

		public ViewPassengerMain(View v) {
			this.v = v;
		}
	}

}
