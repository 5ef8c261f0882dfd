package com.cyreTra.Util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The app's on/off switch (layouts and code use it as a plain android.widget.Switch).
 */
public class MySwitch extends Switch
{
	public MySwitch(Context context)
	{
		super(context);
	}

	public MySwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MySwitch(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
}
