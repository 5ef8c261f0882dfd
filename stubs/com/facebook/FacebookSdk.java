/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookSdk (analytics; Facebook's servers are not
 * reachable here). sdkInitialize only remembers the application context; it never throws.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk
{
	private static Context applicationContext;

	private FacebookSdk()
	{
	}

	public static synchronized void sdkInitialize(Context context)
	{
		if (context != null)
			applicationContext = context.getApplicationContext();
	}

	public static synchronized boolean isInitialized()
	{
		return applicationContext != null;
	}
}
