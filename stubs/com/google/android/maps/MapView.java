/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.MapView. There are no map tiles
 * (that is a Google service): the view keeps its centre and zoom level (Web Mercator, 256-pixel
 * tiles), draws its overlays (shadow pass, then normal pass) and lays out child views that carry a
 * MapView.LayoutParams at their map point, e.g. an overlay's balloon.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup
{
	static final int MIN_ZOOM = 1;
	static final int MAX_ZOOM = 21;
	static final int TILE_SIZE = 256;
	private static final double EQUATOR_METERS = 40075016.686;

	public static class LayoutParams extends ViewGroup.LayoutParams
	{
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment)
		{
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private GeoPoint mapCenter = new GeoPoint(0, 0);
	private int zoomLevel = MIN_ZOOM;

	private final Projection projection = new Projection()
	{
		@Override
		public Point toPixels(GeoPoint in, Point out)
		{
			if (out == null)
				out = new Point();
			double worldSize = TILE_SIZE * Math.pow(2, zoomLevel);
			out.x = (int) Math.round((mercatorX(in) - mercatorX(mapCenter)) * worldSize) + getWidth() / 2;
			out.y = (int) Math.round((mercatorY(in) - mercatorY(mapCenter)) * worldSize) + getHeight() / 2;
			return out;
		}

		@Override
		public float metersToEquatorPixels(float meters)
		{
			return (float) (meters * TILE_SIZE * Math.pow(2, zoomLevel) / EQUATOR_METERS);
		}
	};

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** x of the point on a world of width 1. */
	private static double mercatorX(GeoPoint p)
	{
		return (p.getLongitudeE6() / 1e6 + 180.0) / 360.0;
	}

	/** y of the point on a world of height 1 (0 at the top). */
	private static double mercatorY(GeoPoint p)
	{
		double sin = Math.sin(Math.toRadians(p.getLatitudeE6() / 1e6));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}

	/** Whether the map shows its own zoom controls; this map has none to show. */
	public void setBuiltInZoomControls(boolean on)
	{
	}

	/** Shows the built-in zoom controls for a moment; this map has none to show. */
	public void displayZoomControls(boolean takeFocus)
	{
	}

	public MapController getController()
	{
		return controller;
	}

	public final List<Overlay> getOverlays()
	{
		return overlays;
	}

	public Projection getProjection()
	{
		return projection;
	}

	public GeoPoint getMapCenter()
	{
		return mapCenter;
	}

	public int getZoomLevel()
	{
		return zoomLevel;
	}

	void setMapCenter(GeoPoint point)
	{
		mapCenter = point;
		requestLayout();
		invalidate();
	}

	int setZoomLevel(int zoom)
	{
		zoomLevel = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		requestLayout();
		invalidate();
		return zoomLevel;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		controller.onSizeChanged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		Rect anchor = new Rect();
		Rect frame = new Rect();
		Point point = new Point();
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			ViewGroup.LayoutParams params = child.getLayoutParams();
			if (params instanceof LayoutParams && ((LayoutParams) params).point != null)
			{
				projection.toPixels(((LayoutParams) params).point, point);
				anchor.set(point.x, point.y, point.x, point.y);
				Gravity.apply(((LayoutParams) params).alignment, child.getMeasuredWidth(), child.getMeasuredHeight(), anchor, frame);
				child.layout(frame.left, frame.top, frame.right, frame.bottom);
			}
			else
			{
				child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		long when = getDrawingTime();
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, true, when);
		for (Overlay overlay : new ArrayList<Overlay>(overlays))
			overlay.draw(canvas, this, false, when);
		super.dispatchDraw(canvas);
	}
}
