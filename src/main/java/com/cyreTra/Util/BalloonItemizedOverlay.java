package com.cyreTra.Util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.cyreTra.Main_iUPC.R;

/**
 * An ItemizedOverlay that shows an information balloon (a BalloonOverlayView)
 * over the item that was tapped. The map shows one balloon at a time; with
 * snap to center the map moves to the tapped item. A tap on the balloon is
 * passed to onBalloonTap.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item>
{
	private final MapView mapView;

	private BalloonOverlayView<Item> balloonView;

	private int viewOffset;

	private boolean snapToCenter = true;

	private int currentFocusedIndex;

	private Item currentFocusedItem;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView)
	{
		super(defaultMarker);
		this.mapView = mapView;
	}

	/**
	 * The bottom padding (in pixels) of the balloon, so it stands above the marker.
	 */
	public void setBalloonBottomOffset(int pixels)
	{
		viewOffset = pixels;
	}

	public int getBalloonBottomOffset()
	{
		return viewOffset;
	}

	/**
	 * Whether the map moves to the tapped item.
	 */
	public void setSnapToCenter(boolean snapToCenter)
	{
		this.snapToCenter = snapToCenter;
	}

	protected MapView getMapView()
	{
		return mapView;
	}

	/**
	 * Called when the balloon of the item at index is tapped.
	 *
	 * @return true if the tap was handled.
	 */
	protected boolean onBalloonTap(int index, Item item)
	{
		return false;
	}

	/**
	 * Creates the balloon view; override to use a custom balloon.
	 */
	protected BalloonOverlayView<Item> createBalloonOverlayView()
	{
		return new BalloonOverlayView<Item>(getMapView().getContext(), getBalloonBottomOffset());
	}

	@Override
	protected boolean onTap(int index)
	{
		currentFocusedIndex = index;
		currentFocusedItem = getItem(index);

		hideOtherBalloons();

		if (balloonView == null)
		{
			balloonView = createBalloonOverlayView();
			View clickRegion = balloonView.findViewById(R.id.balloon_inner_layout);
			clickRegion.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onBalloonTap(currentFocusedIndex, currentFocusedItem);
				}
			});
		}
		balloonView.setData(currentFocusedItem);

		MapView.LayoutParams params = new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, currentFocusedItem.getPoint(), MapView.LayoutParams.BOTTOM_CENTER);
		if (balloonView.getParent() == null)
		{
			mapView.addView(balloonView, params);
		}
		else
		{
			balloonView.setLayoutParams(params);
		}
		balloonView.setVisibility(View.VISIBLE);

		if (snapToCenter)
		{
			mapView.getController().animateTo(currentFocusedItem.getPoint());
		}
		return true;
	}

	private void hideBalloon()
	{
		if (balloonView != null)
		{
			balloonView.setVisibility(View.GONE);
		}
	}

	private void hideOtherBalloons()
	{
		for (Overlay overlay : mapView.getOverlays())
		{
			if (overlay instanceof BalloonItemizedOverlay && overlay != this)
			{
				((BalloonItemizedOverlay<?>) overlay).hideBalloon();
			}
		}
	}
}
