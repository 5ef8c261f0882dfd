package com.cyreTra.Main_iUPC;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cyreTra.BroadcastReceiver.I_ReceiverC2DM;
import com.cyreTra.Util.MyLog;

/**
 * The app's GCM service: a delivered push message or a registration result is handed to the same
 * handling as the app's receiver I_ReceiverC2DM (saving the registration id and sending it to the
 * server, or the notification and message popup).
 */
public class GCMIntentService extends IntentService
{

	private static final String TAG = "GCMIntentService";

	/** Project number of the provider for the push messages (set by A3_menu from the login data) */
	public static String SENDER_ID = "";

	public GCMIntentService()
	{
		super(TAG);
	}

	@Override
	protected void onHandleIntent(final Intent intent)
	{
		if (intent == null || intent.getAction() == null)
		{
			return;
		}
		String action = intent.getAction();
		if (action.equals("com.google.android.c2dm.intent.REGISTRATION")
				|| action.equals("com.google.android.c2dm.intent.RECEIVE"))
				{
			// the receiver shows toasts, starts tasks and activities: run it on the main thread
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				public void run()
				{
					new I_ReceiverC2DM().onReceive(getApplicationContext(), intent);
				}
			});
		}
		else
		{
			MyLog.w(TAG, "Unexpected intent: " + intent);
		}
	}
}
