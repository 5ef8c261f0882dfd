/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.model.Marker: a marker on a
 * GoogleMap, made by GoogleMap.addMarker from its MarkerOptions. Showing its info window asks the
 * map's InfoWindowAdapter for the window's view (getInfoWindow, then getInfoContents if that gives
 * null); a map shows one info window at a time. Markers compare by identity.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker
{
	private final GoogleMap map;
	private final LatLng position;
	private final String title;
	private final String snippet;
	private final BitmapDescriptor icon;
	private boolean infoWindowShown;

	public Marker(GoogleMap map, MarkerOptions options)
	{
		this.map = map;
		position = options.getPosition();
		title = options.getTitle();
		snippet = options.getSnippet();
		icon = options.getIcon();
	}

	public LatLng getPosition()
	{
		return position;
	}

	public String getTitle()
	{
		return title;
	}

	public String getSnippet()
	{
		return snippet;
	}

	public boolean isInfoWindowShown()
	{
		return infoWindowShown;
	}

	public void showInfoWindow()
	{
		if (!map.getMarkers().contains(this))
			return;
		for (Marker other : map.getMarkers())
			other.infoWindowShown = false;
		infoWindowShown = true;
		GoogleMap.InfoWindowAdapter adapter = map.getInfoWindowAdapter();
		if (adapter != null && adapter.getInfoWindow(this) == null)
			adapter.getInfoContents(this);
	}

	public void hideInfoWindow()
	{
		infoWindowShown = false;
	}
}
