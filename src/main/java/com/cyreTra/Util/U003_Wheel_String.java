package com.cyreTra.Util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheels of strings. Each one puts the item it shows into its target (text or tag)
 * at once and again every time it turns.
 */
public class U003_Wheel_String
{
	/** items such as "03 hours": the item shown is written with target.setText. */
	public static View HourlyRate(Context c, final TextView target, final String[] items, int currentIndex)
	{
		WheelView wheel = createWheel(c, items, currentIndex);
		wheel.addChangingListener(new WheelView.OnWheelChangedListener()
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				target.setText(items[newValue]);
			}
		});
		if (items.length > 0)
		{
			target.setText(items[wheel.getCurrentItem()]);
		}
		return wheel;
	}

	/** count items 0, 5, 10, ... minutes (index = minutes / 5): target.setTag("minutes"). */
	public static View RefreshInterval(Context c, final View target, int count, String unit, int currentIndex)
	{
		return minuteWheel(c, target, count, unit, currentIndex, 0);
	}

	/** count items 5, 10, 15, ... minutes (index = minutes / 5 - 1): target.setTag("minutes"). */
	public static View WaitTimeBookNow(Context c, final View target, int count, String unit, int currentIndex)
	{
		return minuteWheel(c, target, count, unit, currentIndex, 5);
	}

	/** the item shown is put as a String into target.setTag. */
	public static View StringData(Context c, final String[] items, final View target, int currentIndex)
	{
		WheelView wheel = createWheel(c, items, currentIndex);
		wheel.addChangingListener(new WheelView.OnWheelChangedListener()
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				target.setTag(items[newValue]);
			}
		});
		if (items.length > 0)
		{
			target.setTag(items[wheel.getCurrentItem()]);
		}
		return wheel;
	}

	private static View minuteWheel(Context c, final View target, int count, String unit, int currentIndex, int firstMinutes)
	{
		final String[] minutes = new String[count];
		String[] items = new String[count];
		for (int i = 0; i < count; i++)
		{
			minutes[i] = String.valueOf(firstMinutes + i * 5);
			items[i] = minutes[i] + " " + unit;
		}
		WheelView wheel = createWheel(c, items, currentIndex);
		wheel.addChangingListener(new WheelView.OnWheelChangedListener()
		{
			public void onChanged(WheelView wheel, int oldValue, int newValue)
			{
				target.setTag(minutes[newValue]);
			}
		});
		if (count > 0)
		{
			target.setTag(minutes[wheel.getCurrentItem()]);
		}
		return wheel;
	}

	private static WheelView createWheel(Context c, String[] items, int currentIndex)
	{
		WheelView wheel = new WheelView(c);
		wheel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		wheel.setViewAdapter(new WheelView.ArrayWheelAdapter(items));
		wheel.setVisibleItems(5);
		wheel.setCurrentItem(currentIndex);
		return wheel;
	}
}
