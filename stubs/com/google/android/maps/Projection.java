/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.Projection: turns map positions
 * into screen pixels of the MapView.
 */
package com.google.android.maps;

import android.graphics.Point;

public interface Projection
{
	Point toPixels(GeoPoint in, Point out);

	float metersToEquatorPixels(float meters);
}
