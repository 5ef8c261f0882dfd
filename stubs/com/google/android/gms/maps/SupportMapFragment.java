/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.SupportMapFragment: a
 * fragment whose view is the (blank) map surface and which hands out its GoogleMap through
 * getMapAsync. The callback is posted on the main looper, like the real map's once it is loaded;
 * every call gets the same map.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment
{
	private GoogleMap map;

	public SupportMapFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return new FrameLayout(inflater.getContext());
	}

	public void getMapAsync(final OnMapReadyCallback callback)
	{
		if (map == null)
			map = new GoogleMap();
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				callback.onMapReady(map);
			}
		});
	}
}
