/*
 * Stand-in for the support library's android.support.v4.app.FragmentActivity. It is a plain
 * android.app.Activity whose support FragmentManager hands on to the platform's fragment manager.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity
{
	private FragmentManager supportFragmentManager;

	public FragmentManager getSupportFragmentManager()
	{
		if (supportFragmentManager == null)
			supportFragmentManager = new FragmentManager(this);
		return supportFragmentManager;
	}
}
