package com.cyreTra.Util;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Date and time wheels (month, day, year, hour, minute and, for a 12-hour format, AM/PM).
 * They start at the date in target's text (read with format; now when it is empty or unreadable)
 * and write the date they show back into target, with format, every time one of them turns.
 */
public class U001_Wheel_Date
{
	public static View DateTime(Context c, final EditText target, final String format)
	{
		final Calendar calendar = Calendar.getInstance();
		String text = target.getText().toString().trim();
		if (!text.equals(""))
		{
			Date date = HELP.convertStringToDate(text, format);
			if (date != null)
			{
				calendar.setTime(date);
			}
			else
			{
				MyLog.w("U001_Wheel_Date", "cannot read \"" + text + "\" with " + format);
			}
		}
		final boolean is12Hour = format.contains("a");

		LinearLayout layout = new LinearLayout(c);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// month: index 0..11
		final WheelView month = addWheel(c, layout,
				new WheelView.ArrayWheelAdapter(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12)),
				calendar.get(Calendar.MONTH));

		// day: index = day - 1
		final WheelView day = addWheel(c, layout,
				new WheelView.NumericWheelAdapter(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"),
				calendar.get(Calendar.DAY_OF_MONTH) - 1);

		// year: from a year before to ten years after the shown date and today
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		int year = calendar.get(Calendar.YEAR);
		final int firstYear = Math.min(year, thisYear) - 1;
		final WheelView yearWheel = addWheel(c, layout,
				new WheelView.NumericWheelAdapter(firstYear, Math.max(year, thisYear) + 10, null),
				year - firstYear);

		// hour: 1..12 (index = hour - 1) or 0..23
		final WheelView hour;
		if (is12Hour)
		{
			int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
			hour = addWheel(c, layout, new WheelView.NumericWheelAdapter(1, 12, "%02d"), hour12 - 1);
		}
		else
		{
			hour = addWheel(c, layout, new WheelView.NumericWheelAdapter(0, 23, "%02d"), calendar.get(Calendar.HOUR_OF_DAY));
		}

		final WheelView minute = addWheel(c, layout, new WheelView.NumericWheelAdapter(0, 59, "%02d"), calendar.get(Calendar.MINUTE));

		final WheelView ampm;
		if (is12Hour)
		{
			ampm = addWheel(c, layout, new WheelView.ArrayWheelAdapter(new DateFormatSymbols().getAmPmStrings()), calendar.get(Calendar.AM_PM));
		}
		else
		{
			ampm = null;
		}

		WheelView.OnWheelChangedListener listener = new WheelView.OnWheelChangedListener()
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				Calendar selected = Calendar.getInstance();
				selected.clear();
				selected.set(Calendar.YEAR, firstYear + yearWheel.getCurrentItem());
				selected.set(Calendar.MONTH, month.getCurrentItem());
				selected.set(Calendar.DAY_OF_MONTH, 1);

				// the days of the chosen month
				int maxDays = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
				if (day.getViewAdapter().getItemsCount() != maxDays)
				{
					day.setViewAdapter(new WheelView.NumericWheelAdapter(1, maxDays, "%02d"));
				}
				selected.set(Calendar.DAY_OF_MONTH, day.getCurrentItem() + 1);

				if (is12Hour)
				{
					selected.set(Calendar.HOUR, (hour.getCurrentItem() + 1) % 12);
					selected.set(Calendar.AM_PM, ampm.getCurrentItem() == 0 ? Calendar.AM : Calendar.PM);
				}
				else
				{
					selected.set(Calendar.HOUR_OF_DAY, hour.getCurrentItem());
				}
				selected.set(Calendar.MINUTE, minute.getCurrentItem());

				target.setText(HELP.convertDateToString(selected.getTime(), format));
			}
		};
		month.addChangingListener(listener);
		day.addChangingListener(listener);
		yearWheel.addChangingListener(listener);
		hour.addChangingListener(listener);
		minute.addChangingListener(listener);
		if (ampm != null)
		{
			ampm.addChangingListener(listener);
		}
		return layout;
	}

	private static WheelView addWheel(Context c, LinearLayout layout, WheelView.WheelViewAdapter adapter, int currentItem)
	{
		WheelView wheel = new WheelView(c);
		wheel.setViewAdapter(adapter);
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(currentItem);
		layout.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return wheel;
	}
}
