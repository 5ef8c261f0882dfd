/*
 * Holds one map marker for the custom itemized overlay and balloon. Besides the point, title and
 * snippet, it carries four more values: an ID whose value 0 hides the balloon's call image, and a
 * drawable resource used as the marker background when it is non-zero. It also carries the click
 * handler attached to the call image and the address of a photo loaded into the balloon. All four
 * values are mutable through their setters.
 */
package com.cyreTra.Util;

import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class CustomOverlayItem extends OverlayItem {
	
	/**
	 * Zero hides the call image in the balloon, and any other value shows it.
	 */
	protected int id;
	/**
	 * A background resource ID for the marker label, where 0 leaves the background unchanged.
	 */
	protected int id_marker;
	protected android.view.View.OnClickListener onClick_Call;
	/**
	 * Must not be null: the balloon calls equals on it, and an empty value hides the photo.
	 */
	protected String URL_Image ;

	public CustomOverlayItem(GeoPoint point, String title, String snippet,int id, int id_marker, android.view.View.OnClickListener onClick_Call, String url) {
		super(point, title, snippet);
		this.id = id;
		this.id_marker = id_marker;
		this.onClick_Call = onClick_Call;
		this.URL_Image  = url;
	}

	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public int getID_Marker() {
		return id_marker;
	}

	public void setID_Marker(int id_marker) {
		this.id_marker = id_marker;
	}
	
	public View.OnClickListener getOnClick_Call() {
		return onClick_Call;
	}

	public void setOnClick_Call(View.OnClickListener onClick_Call) {
		this.onClick_Call = onClick_Call;
	}
	
	public String getURL_Image() {
		return URL_Image;
	}

	public void setURL_Image(String uRL_Image) {
		URL_Image = uRL_Image;
	}
}
