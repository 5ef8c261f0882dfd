package com.cyreTra.Util;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyreTra.Main_iUPC.R;

/**
 * Date wheels read back by the caller: R.id.month (index 0..11), R.id.day (index = day - 1; only when
 * format has dd) and R.id.year (index = the year itself). They start at initialDate (read with format),
 * or today when it is empty.
 */
public class U002_Wheel_Date
{
	public static View DateTime(Context c, String initialDate, String format)
	{
		final Calendar calendar = Calendar.getInstance();
		if (initialDate != null && !initialDate.trim().equals(""))
		{
			Date date = HELP.convertStringToDate(initialDate.trim(), format);
			if (date != null)
			{
				calendar.setTime(date);
			}
			else
			{
				MyLog.w("U002_Wheel_Date", "cannot read \"" + initialDate + "\" with " + format);
			}
		}

		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final WheelView month = addWheel(c, layout, R.id.month,
				new WheelView.ArrayWheelAdapter(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12)),
				calendar.get(Calendar.MONTH));

		final WheelView day;
		if (format.contains("dd"))
		{
			day = addWheel(c, layout, R.id.day,
					new WheelView.NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"),
					calendar.get(Calendar.DAY_OF_MONTH) - 1);
		}
		else
		{
			day = null;
		}

		// the year wheel counts from 0 so that its index is the year
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = calendar.get(Calendar.YEAR);
		final WheelView yearWheel = addWheel(c, layout, R.id.year,
				new WheelView.NumericWheelAdapter(0, Math.max(year, thisYear) + 20, null),
				year);

		if (day != null)
		{
			// keep the day wheel to the days of the chosen month
			WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener()
			{
				public void onChanged(WheelView wheel, int oldValue, int newValue)
				{
					Calendar selected = Calendar.getInstance();
					selected.clear();
					selected.set(yearWheel.getCurrentItem(), month.getCurrentItem(), 1);
					int maxDays = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
					if (day.getViewAdapter().getItemsCount() != maxDays)
					{
						day.setViewAdapter(new WheelView.NumericWheelAdapter(1, maxDays, "%02d"));
					}
				}
			};
			month.addChangingListener(listener);
			yearWheel.addChangingListener(listener);
		}
		return layout;
	}

	private static WheelView addWheel(Context c, LinearLayout layout, int id, WheelView.WheelViewAdapter adapter, int currentItem)
	{
		WheelView wheel = new WheelView(c);
		wheel.setId(id);
		wheel.setViewAdapter(adapter);
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(currentItem);
		layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}
}
