package com.cyreTra.Util;

/**
 * A driving route found by GoogleParser: its length in metres, its duration in seconds
 * and where it ends.
 */
public class RouteMap
{
	private int Length;
	private int Duration;
	private double ToLatitude;
	private double ToLongtitude;

	/** metres */
	public int getLength()
	{
		return Length;
	}

	public void setLength(int length)
	{
		Length = length;
	}

	/** seconds */
	public int getDuration()
	{
		return Duration;
	}

	public void setDuration(int duration)
	{
		Duration = duration;
	}

	public double getToLatitude()
	{
		return ToLatitude;
	}

	public void setToLatitude(double toLatitude)
	{
		ToLatitude = toLatitude;
	}

	public double getToLongtitude()
	{
		return ToLongtitude;
	}

	public void setToLongtitude(double toLongtitude)
	{
		ToLongtitude = toLongtitude;
	}
}
