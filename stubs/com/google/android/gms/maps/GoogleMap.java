/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.GoogleMap. There is no map
 * renderer or Google service here: the map keeps what the code gives it (markers, camera, traffic
 * layer flag, UI settings, listeners, info window adapter). A camera update takes effect at once;
 * a fresh map looks at the whole world (target 0,0, zoom 2).
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleMap
{
	public interface OnMarkerClickListener
	{
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener
	{
		void onInfoWindowClick(Marker marker);
	}

	public interface InfoWindowAdapter
	{
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final List<Marker> markers = new ArrayList<Marker>();
	private final UiSettings uiSettings = new UiSettings();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
	private boolean trafficEnabled;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMarkerClickListener onMarkerClickListener;
	private OnInfoWindowClickListener onInfoWindowClickListener;

	GoogleMap()
	{
	}

	public final Marker addMarker(MarkerOptions options)
	{
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	/** The markers on the map, in the order they were added. */
	public final List<Marker> getMarkers()
	{
		return Collections.unmodifiableList(markers);
	}

	public final void clear()
	{
		for (Marker marker : markers)
			marker.hideInfoWindow();
		markers.clear();
	}

	public final void animateCamera(CameraUpdate update)
	{
		cameraPosition = update.position;
	}

	public final CameraPosition getCameraPosition()
	{
		return cameraPosition;
	}

	public final void setTrafficEnabled(boolean enabled)
	{
		trafficEnabled = enabled;
	}

	public final boolean isTrafficEnabled()
	{
		return trafficEnabled;
	}

	public final UiSettings getUiSettings()
	{
		return uiSettings;
	}

	public final void setInfoWindowAdapter(InfoWindowAdapter adapter)
	{
		infoWindowAdapter = adapter;
	}

	public final InfoWindowAdapter getInfoWindowAdapter()
	{
		return infoWindowAdapter;
	}

	public final void setOnMarkerClickListener(OnMarkerClickListener listener)
	{
		onMarkerClickListener = listener;
	}

	public final OnMarkerClickListener getOnMarkerClickListener()
	{
		return onMarkerClickListener;
	}

	public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener)
	{
		onInfoWindowClickListener = listener;
	}

	public final OnInfoWindowClickListener getOnInfoWindowClickListener()
	{
		return onInfoWindowClickListener;
	}
}
