/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.OnMapReadyCallback.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback
{
	void onMapReady(GoogleMap googleMap);
}
