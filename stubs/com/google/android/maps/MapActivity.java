/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.MapActivity (the add-on's classes
 * exist only on Google-API system images): an Activity that hosts a MapView.
 */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity
{
	/** Whether the activity is showing route information (for the map service's terms). */
	protected abstract boolean isRouteDisplayed();
}
