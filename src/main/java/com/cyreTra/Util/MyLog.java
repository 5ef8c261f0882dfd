package com.cyreTra.Util;

import android.util.Log;

/**
 * The app's log: wraps android.util.Log.
 */
public class MyLog
{
	public static void d(String tag, String msg)
	{
		Log.d(tag, "" + msg);
	}
	
	public static void e(String tag, String msg)
	{
		Log.e(tag, "" + msg);
	}
	
	public static void i(String tag, String msg)
	{
		Log.i(tag, "" + msg);
	}
	
	public static void w(String tag, String msg)
	{
		Log.w(tag, "" + msg);
	}
	
	public static void w(String tag, Throwable t)
	{
		Log.w(tag, t);
	}
}
