package com.cyreTra.Util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * One-shot location request: listens to the GPS and network providers and hands the first fix to
 * LocationResult.gotLocation on the main thread. When no fix arrives before the timeout the newest
 * last known location is handed instead, or null when there is none.
 */
public class MyLocation
{

	/** Time to wait for a fix before falling back to the last known location */
	private static final long TIMEOUT = 20000;

	private Context context;
	private LocationManager lm;
	private LocationResult locationResult;
	private Handler handler = new Handler(Looper.getMainLooper());
	private boolean gps_enabled = false;
	private boolean network_enabled = false;
	private boolean isDone = false;

	public static abstract class LocationResult
	{
		public abstract void gotLocation(Location location);
	}

	public MyLocation(Context context)
	{
		this.context = context;
	}

	/** Start the request; false when no location provider is enabled (the result is then handed at once) */
	public boolean getLocation(LocationResult result)
	{
		locationResult = result;
		isDone = false;
		handler.removeCallbacks(getLastLocation);
		if (lm == null)
			lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null)
		{
			handler.post(getLastLocation);
			return false;
		}

		try
		{
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
		catch (Exception ex)
		{
			gps_enabled = false;
		}
		try
		{
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		}
		catch (Exception ex)
		{
			network_enabled = false;
		}

		try
		{
			if (gps_enabled)
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps, Looper.getMainLooper());
			if (network_enabled)
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork,
						Looper.getMainLooper());
		}
		catch (SecurityException e)
		{
			MyLog.e("MyLocation", e.toString());
			gps_enabled = false;
			network_enabled = false;
		}

		if (!gps_enabled && !network_enabled)
		{
			removeUpdates();
			handler.post(getLastLocation);
			return false;
		}

		handler.postDelayed(getLastLocation, TIMEOUT);
		return true;
	}

	private LocationListener locationListenerGps = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			finish(location);
		}

		public void onProviderDisabled(String provider)
		{
		}

		public void onProviderEnabled(String provider)
		{
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}
	};

	private LocationListener locationListenerNetwork = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			finish(location);
		}

		public void onProviderDisabled(String provider)
		{
		}

		public void onProviderEnabled(String provider)
		{
		}

		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}
	};

	/** Timeout: hand the newest of the last known GPS and network locations (null if none) */
	private Runnable getLastLocation = new Runnable()
	{
		public void run()
		{
			Location gps_loc = null;
			Location net_loc = null;
			if (lm != null)
			{
				try
				{
					gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				}
				catch (Exception e)
				{
					MyLog.e("MyLocation", e.toString());
				}
				try
				{
					net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				catch (Exception e)
				{
					MyLog.e("MyLocation", e.toString());
				}
			}

			if (gps_loc != null && net_loc != null)
			{
				finish(gps_loc.getTime() >= net_loc.getTime() ? gps_loc : net_loc);
			}
			else if (gps_loc != null)
			{
				finish(gps_loc);
			}
			else
			{
				finish(net_loc);
			}
		}
	};

	private void finish(Location location)
	{
		if (isDone)
			return;
		isDone = true;
		handler.removeCallbacks(getLastLocation);
		removeUpdates();
		if (locationResult != null)
			locationResult.gotLocation(location);
	}

	private void removeUpdates()
	{
		if (lm == null)
			return;
		try
		{
			lm.removeUpdates(locationListenerGps);
			lm.removeUpdates(locationListenerNetwork);
		}
		catch (Exception e)
		{
			MyLog.e("MyLocation", e.toString());
		}
	}
}
