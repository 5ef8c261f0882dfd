/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.UiSettings: which map
 * controls are on (both on by default).
 */
package com.google.android.gms.maps;

public final class UiSettings
{
	private boolean compassEnabled = true;
	private boolean myLocationButtonEnabled = true;

	UiSettings()
	{
	}

	public void setCompassEnabled(boolean enabled)
	{
		compassEnabled = enabled;
	}

	public boolean isCompassEnabled()
	{
		return compassEnabled;
	}

	public void setMyLocationButtonEnabled(boolean enabled)
	{
		myLocationButtonEnabled = enabled;
	}

	public boolean isMyLocationButtonEnabled()
	{
		return myLocationButtonEnabled;
	}
}
