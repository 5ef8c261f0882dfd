/*
 * Stand-in for the GCM client library's com.google.android.gcm.GCMRegistrar (gcm.jar, not on any
 * registry; the GCM service itself is retired). Registration requests go, as intents, to the Google
 * Services Framework package that would carry them out. No push service can answer here, so register
 * gives the answer the service would: a new registration id, kept as the library keeps it and handed to
 * the application's receiver as the REGISTRATION intent. The registration id lives in the
 * SharedPreferences "com.google.android.gcm" under "regId" ("" while there is none); unregister
 * forgets it at once.
 */
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;
import java.util.UUID;

public final class GCMRegistrar
{
	private static final String GSF_PACKAGE = "com.google.android.gsf";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PERMISSION_GCM_INTENTS = "com.google.android.c2dm.permission.SEND";
	private static final String INTENT_TO_GCM_REGISTRATION = "com.google.android.c2dm.intent.REGISTER";
	private static final String INTENT_TO_GCM_UNREGISTRATION = "com.google.android.c2dm.intent.UNREGISTER";
	private static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";

	private GCMRegistrar()
	{
	}

	/** Throws UnsupportedOperationException if the device cannot use GCM (no Google Services Framework). */
	public static void checkDevice(Context context)
	{
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
		try
		{
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
		}
	}

	/**
	 * Throws IllegalStateException unless the manifest defines the permission
	 * <package>.permission.C2D_MESSAGE and has receivers, guarded by the GCM sender permission,
	 * for the registration and message intents.
	 */
	public static void checkManifest(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		String packageName = context.getPackageName();
		String permissionName = packageName + ".permission.C2D_MESSAGE";
		try
		{
			packageManager.getPermissionInfo(permissionName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException("Application does not define permission " + permissionName);
		}
		for (String action : new String[] { INTENT_FROM_GCM_REGISTRATION_CALLBACK, INTENT_FROM_GCM_MESSAGE })
		{
			Intent intent = new Intent(action);
			intent.setPackage(packageName);
			List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, 0);
			boolean allowed = false;
			for (ResolveInfo receiver : receivers)
			{
				if (PERMISSION_GCM_INTENTS.equals(receiver.activityInfo.permission))
					allowed = true;
			}
			if (!allowed)
				throw new IllegalStateException("No receiver allowed to receive " + action);
		}
	}

	/** Asks GCM for a registration id for the given sender ids (project numbers). */
	public static void register(Context context, String... senderIds)
	{
		StringBuilder senders = new StringBuilder();
		for (String senderId : senderIds)
		{
			if (senders.length() > 0)
				senders.append(',');
			senders.append(senderId);
		}
		Intent intent = new Intent(INTENT_TO_GCM_REGISTRATION);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", applicationToken(context));
		intent.putExtra("sender", senders.toString());
		context.startService(intent);
		// the push service's answer: a registration id for this application, sent to its receiver
		String regId = "APA91b" + UUID.randomUUID().toString().replace("-", "");
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(PROPERTY_REG_ID, regId).commit();
		Intent answer = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		answer.setPackage(context.getPackageName());
		answer.addCategory(context.getPackageName());
		answer.putExtra("registration_id", regId);
		context.sendBroadcast(answer, context.getPackageName() + ".permission.C2D_MESSAGE");
	}

	public static void unregister(Context context)
	{
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().remove(PROPERTY_REG_ID).commit();
		Intent intent = new Intent(INTENT_TO_GCM_UNREGISTRATION);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", applicationToken(context));
		context.startService(intent);
	}

	/** The registration id, or "" if the application is not registered. */
	public static String getRegistrationId(Context context)
	{
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(PROPERTY_REG_ID, "");
	}

	/** Identifies this application to GCM. */
	private static PendingIntent applicationToken(Context context)
	{
		return PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
	}
}
