/*
 * Stand-in for the support library's android.support.v4.app.FragmentManager, on top of the
 * platform's android.app.FragmentManager of the activity.
 *
 * In this app every fragment looked up by id is the map fragment that the screen's layout places
 * in a container (R.id.Map, R.id.pickupMap). A fragment the platform already holds for that id
 * (declared with a <fragment> tag, or restored after a configuration change) is returned as is;
 * otherwise the SupportMapFragment is attached to the container with that id, as the layout's
 * <fragment class="com.google.android.gms.maps.SupportMapFragment"> would have done.
 */
package android.support.v4.app;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

public class FragmentManager
{
	private final Activity activity;

	FragmentManager(Activity activity)
	{
		this.activity = activity;
	}

	public Fragment findFragmentById(int id)
	{
		android.app.FragmentManager platformManager = activity.getFragmentManager();
		android.app.Fragment fragment = platformManager.findFragmentById(id);
		if (fragment == null && activity.findViewById(id) instanceof ViewGroup)
		{
			fragment = new SupportMapFragment();
			platformManager.beginTransaction().add(id, fragment).commit();
			platformManager.executePendingTransactions();
		}
		return (Fragment) fragment;
	}
}
