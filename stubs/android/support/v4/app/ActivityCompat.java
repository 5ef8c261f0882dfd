/*
 * Stand-in for the support library's android.support.v4.app.ActivityCompat (the permission members
 * are missing from support-v4:r7, the only version on Maven Central). From Android M on, the request
 * goes to the Activity's own requestPermissions, so the platform asks the user and answers through
 * Activity.onRequestPermissionsResult; before M the permissions were granted at install time, and the
 * answer is posted to the activity if it implements OnRequestPermissionsResultCallback.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat
{
	public interface OnRequestPermissionsResultCallback
	{
		void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	protected ActivityCompat()
	{
	}

	public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			activity.requestPermissions(permissions, requestCode);
		}
		else if (activity instanceof OnRequestPermissionsResultCallback)
		{
			new Handler(Looper.getMainLooper()).post(new Runnable()
			{
				@Override
				public void run()
				{
					PackageManager packageManager = activity.getPackageManager();
					String packageName = activity.getPackageName();
					int[] grantResults = new int[permissions.length];
					for (int i = 0; i < permissions.length; i++)
					{
						grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
					}
					((OnRequestPermissionsResultCallback) activity).onRequestPermissionsResult(requestCode, permissions, grantResults);
				}
			});
		}
	}
}
