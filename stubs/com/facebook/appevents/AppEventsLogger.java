/*
 * Stand-in for the Facebook SDK's com.facebook.appevents.AppEventsLogger (analytics; nothing is sent
 * to Facebook here). A logger records, in the order given, the events logged for its application
 * id, and writes them to the Android log. It never throws.
 */
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppEventsLogger
{
	private static final String TAG = "AppEventsLogger";

	private static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

	private final String applicationId;

	private AppEventsLogger(String applicationId)
	{
		this.applicationId = applicationId;
	}

	public static AppEventsLogger newLogger(Context context, String applicationId)
	{
		return new AppEventsLogger(applicationId);
	}

	public String getApplicationId()
	{
		return applicationId;
	}

	public void logEvent(String eventName)
	{
		loggedEvents.add(applicationId + ":" + eventName);
		Log.i(TAG, "app " + applicationId + " event " + eventName);
	}

	/** The events logged so far, each as "applicationId:eventName". */
	public static List<String> getLoggedEvents()
	{
		synchronized (loggedEvents)
		{
			return new ArrayList<String>(loggedEvents);
		}
	}
}
