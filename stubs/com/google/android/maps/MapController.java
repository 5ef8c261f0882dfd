/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.MapController: moves and zooms its
 * MapView (at once; there are no map tiles to animate).
 */
package com.google.android.maps;

public class MapController
{
	private final MapView mapView;
	private int pendingLatSpanE6;
	private int pendingLonSpanE6;

	MapController(MapView mapView)
	{
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point)
	{
		mapView.setMapCenter(point);
	}

	/** Sets the zoom level (1 = whole world, up to 21); returns the level now in use. */
	public int setZoom(int zoomLevel)
	{
		return mapView.setZoomLevel(zoomLevel);
	}

	/**
	 * Picks the closest zoom level at which the map shows the given spans (microdegrees). If the map
	 * has no size yet, this happens once it is laid out.
	 */
	public void zoomToSpan(int latSpanE6, int lonSpanE6)
	{
		int width = mapView.getWidth();
		int height = mapView.getHeight();
		if (width == 0 || height == 0)
		{
			pendingLatSpanE6 = latSpanE6;
			pendingLonSpanE6 = lonSpanE6;
			return;
		}
		pendingLatSpanE6 = 0;
		pendingLonSpanE6 = 0;
		int zoom = MapView.MAX_ZOOM;
		while (zoom > MapView.MIN_ZOOM && (lonSpanE6 > spanE6(width, zoom) || latSpanE6 > spanE6(height, zoom)))
			zoom--;
		setZoom(zoom);
	}

	void onSizeChanged()
	{
		if (pendingLatSpanE6 != 0 || pendingLonSpanE6 != 0)
			zoomToSpan(pendingLatSpanE6, pendingLonSpanE6);
	}

	/** Microdegrees covered by the given number of pixels at a zoom level. */
	private static double spanE6(int pixels, int zoom)
	{
		return pixels * 360e6 / (MapView.TILE_SIZE * Math.pow(2, zoom));
	}
}
