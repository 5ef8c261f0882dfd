/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.Overlay: something drawn over a
 * MapView (in a shadow pass, then a normal pass) that may answer taps on the map.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay
{
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
	}

	/** Draws the overlay; true asks for another frame (animation). */
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when)
	{
		draw(canvas, mapView, shadow);
		return false;
	}

	/** A tap on the map at p; true if the overlay handled it. */
	public boolean onTap(GeoPoint p, MapView mapView)
	{
		return false;
	}
}
