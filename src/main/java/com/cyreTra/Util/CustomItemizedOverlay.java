/*
 * Keeps the map's marker items in a list and shows a CustomBalloonOverlayView for the one that is
 * tapped. Each call to addOverlay appends an item and calls populate(), which reads items back
 * through size() and createItem(i). Drawing skips the shadow pass, and balloon taps are consumed
 * without any further action.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * A {@link BalloonItemizedOverlay} backed by an {@link ArrayList} of
 * overlay items. populate() is called each time an item is added
 * through addOverlay.
 */
public class CustomItemizedOverlay<Item extends OverlayItem> extends BalloonItemizedOverlay<CustomOverlayItem> {
	
	private ArrayList<CustomOverlayItem> m_overlays = new ArrayList<CustomOverlayItem>();
	
	private Context context;

    public CustomItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		// boundCenterBottom sets the marker's bounds so its bottom centre sits on the item's
		// point.
		super(boundCenterBottom(defaultMarker), mapView);
		this.context = mapView.getContext();
	}

	public void addOverlay(CustomOverlayItem overlay) {
	    m_overlays.add(overlay);
	    // populate() must follow each add, or the overlay keeps drawing the old item set.
	    populate();
	}

	@Override
	protected CustomOverlayItem createItem(int i) {
	  return m_overlays.get(i);
	}

	@Override
	public int size() {
		return m_overlays.size();
	}
	
	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when){
		// Only the non-shadow pass is drawn, so markers get no shadow; true is returned for both
		// passes.
		if(!shadow){
			super.draw(canvas, mapView, shadow);
		}
		return true;
	}
	
	@Override
	protected BalloonOverlayView<CustomOverlayItem> createBalloonOverlayView() {
		return new CustomBalloonOverlayView<CustomOverlayItem>(getMapView().getContext(), getBalloonBottomOffset());
	}
	
	@Override
	protected boolean onBalloonTap(int index, CustomOverlayItem item) {
		// Returning true marks the tap as handled without doing anything else.
		return true;
	}

}
