package com.cyreTra.Main_iUPC;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * The phone's calendar for the tests (Robolectric serves no com.android.calendar provider): one
 * writable primary calendar and its events, in an in-memory database, reached through
 * CalendarContract's URIs as the app reaches the real one.
 */
public class PhoneCalendar extends ContentProvider
{
	private SQLiteDatabase db;

	/** registers a calendar provider with one empty calendar */
	static PhoneCalendar install()
	{
		return Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
	}

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("create table calendars (_id integer primary key, isPrimary integer, calendar_access_level integer)");
		db.execSQL("create table events (_id integer primary key autoincrement, calendar_id integer, title text, description text,"
				+ " dtstart integer, dtend integer, eventTimezone text, deleted integer default 0)");
		db.execSQL("insert into calendars values (1, 1, " + CalendarContract.Calendars.CAL_ACCESS_OWNER + ")");
		return true;
	}

	private static String table(Uri uri)
	{
		return uri.getPathSegments().get(0);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		if (uri.getPathSegments().size() > 1)
		{
			return db.delete(table(uri), "_id = ?", new String[] { uri.getLastPathSegment() });
		}
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return db.update(table(uri), values, selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	/** the titles of the events, in order */
	String titles()
	{
		StringBuilder titles = new StringBuilder();
		Cursor c = db.rawQuery("select title from events order by _id", null);
		while (c.moveToNext())
		{
			titles.append(c.getString(0)).append('\n');
		}
		c.close();
		return titles.toString().trim();
	}
}
