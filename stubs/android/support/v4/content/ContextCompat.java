/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat (Maven Central only
 * serves support-v4:r7, which has no ContextCompat). The permission check hands on to the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class ContextCompat
{
	protected ContextCompat()
	{
	}

	/** PackageManager.PERMISSION_GRANTED (0) if this process holds the permission, else PERMISSION_DENIED (-1). */
	public static int checkSelfPermission(Context context, String permission)
	{
		if (context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED)
			return PackageManager.PERMISSION_GRANTED;
		return PackageManager.PERMISSION_DENIED;
	}
}
