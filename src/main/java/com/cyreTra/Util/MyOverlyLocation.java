package com.cyreTra.Util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * The user's location on a MapView: a dot at the position, inside a circle
 * showing the accuracy of the fix.
 */
public class MyOverlyLocation extends Overlay
{
	private static final int COLOR_LOCATION = 0xFF1E90FF;

	private final GeoPoint geo;

	private final Location location;

	private final float dotRadius;

	private final Paint paintAccuracyFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint paintAccuracyStroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint paintDot = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint paintDotBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyOverlyLocation(MapView mapView, GeoPoint geo, Location location)
	{
		this.geo = geo;
		this.location = location;
		dotRadius = 6 * mapView.getResources().getDisplayMetrics().density;
		paintAccuracyFill.setColor(COLOR_LOCATION);
		paintAccuracyFill.setAlpha(40);
		paintAccuracyFill.setStyle(Paint.Style.FILL);
		paintAccuracyStroke.setColor(COLOR_LOCATION);
		paintAccuracyStroke.setAlpha(120);
		paintAccuracyStroke.setStyle(Paint.Style.STROKE);
		paintDot.setColor(COLOR_LOCATION);
		paintDot.setStyle(Paint.Style.FILL);
		paintDotBorder.setColor(0xFFFFFFFF);
		paintDotBorder.setStyle(Paint.Style.STROKE);
		paintDotBorder.setStrokeWidth(dotRadius / 3);
	}

	public GeoPoint getGeo()
	{
		return geo;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (shadow)
			return;
		Point point = mapView.getProjection().toPixels(geo, null);
		if (location.hasAccuracy())
		{
			// metres grow on a Mercator map by 1/cos(latitude)
			float radius = mapView.getProjection().metersToEquatorPixels(location.getAccuracy()) / (float) Math.cos(Math.toRadians(location.getLatitude()));
			canvas.drawCircle(point.x, point.y, radius, paintAccuracyFill);
			canvas.drawCircle(point.x, point.y, radius, paintAccuracyStroke);
		}
		canvas.drawCircle(point.x, point.y, dotRadius, paintDot);
		canvas.drawCircle(point.x, point.y, dotRadius, paintDotBorder);
	}
}
