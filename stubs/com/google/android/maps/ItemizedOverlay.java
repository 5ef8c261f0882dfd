/*
 * Stand-in for the Google Maps add-on v1's com.google.android.maps.ItemizedOverlay: an overlay of
 * items, each drawn with the marker drawable at its point. populate() reads the items from the
 * subclass (size(), createItem(i)); a tap on an item's point calls onTap(index).
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker)
	{
		this.defaultMarker = defaultMarker;
	}

	/** Sets the drawable's bounds so that the centre of its bottom edge stands on the item's point. */
	protected static Drawable boundCenterBottom(Drawable balloon)
	{
		int width = balloon.getIntrinsicWidth();
		int height = balloon.getIntrinsicHeight();
		balloon.setBounds(-width / 2, -height, width - width / 2, 0);
		return balloon;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate()
	{
		items.clear();
		int size = size();
		for (int i = 0; i < size; i++)
			items.add(createItem(i));
	}

	public final Item getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow)
	{
		if (shadow)
			return;
		Point point = new Point();
		for (Item item : items)
		{
			mapView.getProjection().toPixels(item.getPoint(), point);
			canvas.save();
			canvas.translate(point.x, point.y);
			defaultMarker.draw(canvas);
			canvas.restore();
		}
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView)
	{
		for (int i = 0; i < items.size(); i++)
		{
			if (items.get(i).getPoint().equals(p))
				return onTap(i);
		}
		return false;
	}

	/** A tap on the item at index; true if handled. */
	protected boolean onTap(int index)
	{
		return false;
	}
}
