package com.cyreTra.Util;

import java.util.ArrayList;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyreTra.Main_iUPC.R;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.PickerItem;
import com.cyreTra.Object.Resv_Vehicle;
import com.cyreTra.Object.State;

/**
 * Picker dialogs: a wheel of the items, starting at the one named currentValue.
 * Select puts the chosen object into target.setTag and cancels the dialog, so the caller's
 * OnCancelListener reads it; Back only cancels.
 */
public class CommonPicker
{
	public static void DialogArrayList(Context context, String title, Button target, ArrayList<PickerItem> items,
			DialogInterface.OnCancelListener onClose, String currentValue)
	{
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			names[i] = items.get(i).getText();
		}
		DialogWheel(context, title, target, items, names, onClose, currentValue);
	}

	public static void DialogWheelCountry(Context context, String title, Button target, ArrayList<Country> items,
			DialogInterface.OnCancelListener onClose, String currentValue)
	{
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			names[i] = items.get(i).getName();
		}
		DialogWheel(context, title, target, items, names, onClose, currentValue);
	}

	public static void DialogWheelState(Context context, String title, Button target, ArrayList<State> items,
			DialogInterface.OnCancelListener onClose, String currentValue)
	{
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			names[i] = items.get(i).getNAME();
		}
		DialogWheel(context, title, target, items, names, onClose, currentValue);
	}

	public static void DialogWheelVehicle(Context context, String title, EditText target, ArrayList<Resv_Vehicle> items,
			DialogInterface.OnCancelListener onClose, String currentValue)
	{
		String[] names = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			names[i] = items.get(i).getVehicleTypeDesc();
		}
		DialogWheel(context, title, target, items, names, onClose, currentValue);
	}

	private static void DialogWheel(Context context, String title, final View target, final ArrayList<?> items,
			String[] names, DialogInterface.OnCancelListener onClose, String currentValue)
	{
		final Dialog dialog = new Dialog(context, R.style.myDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.wheel_dialog_picker);
		dialog.getWindow().getAttributes().windowAnimations = R.style.RightToCenter;
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		final Button btnBack = (Button) dialog.findViewById(R.id.btnBack);
		final Button btnSelect = (Button) dialog.findViewById(R.id.btnSelect);
		LinearLayout linearWheel = (LinearLayout) dialog.findViewById(R.id.linearWheel);

		int current = 0;
		for (int i = 0; i < names.length; i++)
		{
			if (names[i] != null && names[i].equals(currentValue))
			{
				current = i;
				break;
			}
		}
		final WheelView wheel = new WheelView(context);
		wheel.setViewAdapter(new WheelView.ArrayWheelAdapter(names));
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(current);
		linearWheel.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		OnClickListener onClick = new OnClickListener()
		{
			public void onClick(View v)
			{
				if (v == btnSelect && items.size() > 0)
				{
					target.setTag(items.get(wheel.getCurrentItem()));
				}
				dialog.cancel();
			}
		};
		btnBack.setOnClickListener(onClick);
		btnSelect.setOnClickListener(onClick);

		dialog.setOnCancelListener(onClose);
		dialog.show();
	}
}
