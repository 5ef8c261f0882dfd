/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.GeoPoint: an immutable position in
 * microdegrees (degrees * 1E6).
 */
package com.google.android.maps;

public class GeoPoint
{
	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6)
	{
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6()
	{
		return latitudeE6;
	}

	public int getLongitudeE6()
	{
		return longitudeE6;
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof GeoPoint))
			return false;
		GeoPoint other = (GeoPoint) o;
		return latitudeE6 == other.latitudeE6 && longitudeE6 == other.longitudeE6;
	}

	@Override
	public int hashCode()
	{
		return 31 * latitudeE6 + longitudeE6;
	}

	@Override
	public String toString()
	{
		return latitudeE6 + "," + longitudeE6;
	}
}
