package com.cyreTra.Util;

import com.cyreTra.Connect.Connect;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a Google Directions reply (JSON) and turns its first route into a RouteMap.
 */
public class GoogleParser
{
	private String url;

	public GoogleParser(String url)
	{
		this.url = url;
	}

	/**
	 * Fetches the Directions URL and adds up the legs of the first route: distance in metres,
	 * duration in seconds, and the end location of the last leg. Returns null when Google finds no
	 * route or the reply cannot be read. Runs the request on the calling thread.
	 */
	public RouteMap parse()
	{
		try
		{
			HttpClient client = Connect.getNewHttpClient();
			HttpResponse response = client.execute(new HttpGet(url));

			InputStream is = response.getEntity().getContent();
			Header contentEncoding = response.getFirstHeader("Content-Encoding");
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip"))
			{
				is = new GZIPInputStream(is);
			}
			String result = Connect.convertStreamToString(is);

			JSONObject json = new JSONObject(result);
			JSONArray routes = json.optJSONArray("routes");
			if (routes == null || routes.length() == 0)
			{
				MyLog.e("GoogleParser", "No route: " + json.optString("status") + " " + json.optString("error_message"));
				return null;
			}

			JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
			if (legs.length() == 0)
			{
				return null;
			}

			int length = 0;
			int duration = 0;
			for (int i = 0; i < legs.length(); i++)
			{
				JSONObject leg = legs.getJSONObject(i);
				length += leg.getJSONObject("distance").getInt("value");
				duration += leg.getJSONObject("duration").getInt("value");
			}
			JSONObject end = legs.getJSONObject(legs.length() - 1).getJSONObject("end_location");

			RouteMap route = new RouteMap();
			route.setLength(length);
			route.setDuration(duration);
			route.setToLatitude(end.getDouble("lat"));
			route.setToLongtitude(end.getDouble("lng"));
			return route;
		}
		catch (Exception e)
		{
			MyLog.e("GoogleParser", e.toString());
			return null;
		}
	}
}
