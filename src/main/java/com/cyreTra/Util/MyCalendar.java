package com.cyreTra.Util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.util.Date;
import java.util.TimeZone;

/**
 * Trip events in the phone's calendar (CalendarContract).
 * An event title starts with "Reservation # <TripID>:", which identifies the trip of the event.
 */
public class MyCalendar
{

	/** Request code of the calendar permission request */
	private static final int REQUEST_CALENDAR = 301;

	private Activity activity;

	public MyCalendar(Activity activity)
	{
		this.activity = activity;
	}

	/** Add an event for the trip to the phone's primary writable calendar (asks for the calendar permission first) */
	public void addEventTrip(String title, String description, Date start, Date end)
	{
		if (!hasCalendarPermission())
		{
			MyLog.w("MyCalendar", "No calendar permission");
			return;
		}
		try
		{
			long calendarID = getCalendarID();
			if (calendarID < 0)
			{
				MyLog.w("MyCalendar", "No writable calendar");
				return;
			}
			long dtStart = start.getTime();
			long dtEnd = (end == null || end.getTime() < dtStart) ? dtStart : end.getTime();

			ContentValues values = new ContentValues();
			values.put(CalendarContract.Events.CALENDAR_ID, calendarID);
			values.put(CalendarContract.Events.TITLE, title);
			values.put(CalendarContract.Events.DESCRIPTION, description);
			values.put(CalendarContract.Events.DTSTART, dtStart);
			values.put(CalendarContract.Events.DTEND, dtEnd);
			values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
			Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
			MyLog.i("MyCalendar", "Add event: " + uri);
		}
		catch (Exception e)
		{
			MyLog.e("MyCalendar addEventTrip", e.toString());
		}
	}

	/** Is there already an event of this trip starting between start and end? */
	public boolean checkCalendar(String tripID, Date start, Date end)
	{
		boolean isAdded = false;
		Cursor cursor = null;
		try
		{
			long dtStart = start.getTime();
			long dtEnd = (end == null || end.getTime() < dtStart) ? dtStart : end.getTime();
			String selection = CalendarContract.Events.TITLE + " LIKE ? AND " + CalendarContract.Events.DTSTART
					+ " >= ? AND " + CalendarContract.Events.DTSTART + " <= ? AND " + CalendarContract.Events.DELETED
					+ " = 0";
			String[] args = { getTitlePrefix("Reservation # " + tripID + ":") + "%", String.valueOf(dtStart),
					String.valueOf(dtEnd) };
			cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
					new String[] { CalendarContract.Events._ID }, selection, args, null);
			isAdded = cursor != null && cursor.getCount() > 0;
		}
		catch (Exception e)
		{
			MyLog.e("MyCalendar checkCalendar", e.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return isAdded;
	}

	/** Delete the events of the trip named by the title ("Reservation # <TripID>: ...") */
	public void deleteEventTrip(Context context, String title)
	{
		Cursor cursor = null;
		try
		{
			ContentResolver resolver = context.getContentResolver();
			cursor = resolver.query(CalendarContract.Events.CONTENT_URI,
					new String[] { CalendarContract.Events._ID }, CalendarContract.Events.TITLE + " LIKE ?",
					new String[] { getTitlePrefix(title) + "%" }, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					long eventID = cursor.getLong(0);
					resolver.delete(Uri.withAppendedPath(CalendarContract.Events.CONTENT_URI, String.valueOf(eventID)),
							null, null);
					MyLog.i("MyCalendar", "Delete event: " + eventID);
				}
			}
		}
		catch (Exception e)
		{
			MyLog.e("MyCalendar deleteEventTrip", e.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
	}

	/** The title up to and including its first ":" (the trip part) */
	private String getTitlePrefix(String title)
	{
		String prefix = title == null ? "" : title;
		int index = prefix.indexOf(":");
		if (index != -1)
			prefix = prefix.substring(0, index + 1);
		return prefix;
	}

	/** True when the calendar may be read and written; otherwise the permission is requested */
	private boolean hasCalendarPermission()
	{
		if (Build.VERSION.SDK_INT < 23)
			return true;
		if (activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
				&& activity.checkSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED)
			return true;
		activity.requestPermissions(new String[] { Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR },
				REQUEST_CALENDAR);
		return false;
	}

	/** The primary calendar the user may write to, else the first one; -1 when there is none */
	private long getCalendarID()
	{
		long calendarID = -1;
		Cursor cursor = null;
		try
		{
			cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
					new String[] { CalendarContract.Calendars._ID, CalendarContract.Calendars.IS_PRIMARY },
					CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
					new String[] { String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR) }, null);
			if (cursor != null)
			{
				while (cursor.moveToNext())
				{
					if (calendarID < 0)
						calendarID = cursor.getLong(0);
					if (cursor.getInt(1) == 1)
					{
						calendarID = cursor.getLong(0);
						break;
					}
				}
			}
		}
		catch (Exception e)
		{
			MyLog.e("MyCalendar getCalendarID", e.toString());
		}
		finally
		{
			if (cursor != null)
				cursor.close();
		}
		return calendarID;
	}
}
