package com.cyreTra.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.cyreTra.Util.MyApp;
import com.cyreTra.Util.MyLog;

/**
 * Background service (NOTE.startMyService / stopMyService) that listens to the GPS and network
 * location updates and keeps MyApp.setBestMyLocation at the best location known.
 */
public class BestLocation extends Service
{

	private static final String TAG = "BestLocation";
	/** Minimum time (ms) and distance (m) between two updates of a provider */
	private static final long MIN_TIME = 10000;
	private static final float MIN_DISTANCE = 10;
	/** A location older than this than the current one is replaced by a newer one whatever its accuracy */
	private static final long TWO_MINUTES = 2 * 60 * 1000;

	private LocationManager locationManager;

	private LocationListener locationListener = new LocationListener()
	{
		public void onLocationChanged(Location location)
		{
			updateLocation(location);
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

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return;

		String[] providers = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers)
		{
			try
			{
				if (!locationManager.isProviderEnabled(provider))
					continue;
				updateLocation(locationManager.getLastKnownLocation(provider));
				locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, locationListener,
						Looper.getMainLooper());
			}
			catch (SecurityException e)
			{
				MyLog.e(TAG, e.toString());
			}
			catch (IllegalArgumentException e)
			{
				MyLog.e(TAG, e.toString());
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		return START_STICKY;
	}

	@Override
	public void onDestroy()
	{
		if (locationManager != null)
		{
			try
			{
				locationManager.removeUpdates(locationListener);
			}
			catch (Exception e)
			{
				MyLog.e(TAG, e.toString());
			}
		}
		super.onDestroy();
	}

	/** Keep the location in MyApp when it is better than the one there */
	private void updateLocation(Location location)
	{
		if (location == null)
			return;
		MyApp myApp = (MyApp) getApplicationContext();
		if (isBetterLocation(location, myApp.getBestMyLocation()))
		{
			myApp.setBestMyLocation(location);
			MyLog.i(TAG, location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude());
		}
	}

	/** Is the new location better than the current one? Newer fixes win unless they are much less accurate */
	private boolean isBetterLocation(Location location, Location current)
	{
		if (current == null)
			return true;

		long timeDelta = location.getTime() - current.getTime();
		if (timeDelta > TWO_MINUTES)
			return true;
		if (timeDelta < -TWO_MINUTES)
			return false;

		float accuracyDelta = location.getAccuracy() - current.getAccuracy();
		boolean isNewer = timeDelta > 0;
		if (accuracyDelta < 0)
			return true;
		if (isNewer && accuracyDelta == 0)
			return true;
		boolean isSameProvider = location.getProvider() == null ? current.getProvider() == null
				: location.getProvider().equals(current.getProvider());
		return isNewer && accuracyDelta <= 200 && isSameProvider;
	}
}
