/*
 * Stand-in for Google Maps Android API v2's com.google.android.gms.maps.CameraUpdate: a camera move,
 * here always to a whole CameraPosition.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate
{
	final CameraPosition position;

	CameraUpdate(CameraPosition position)
	{
		this.position = position;
	}
}
