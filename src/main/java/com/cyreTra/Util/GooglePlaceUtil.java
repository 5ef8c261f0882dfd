package com.cyreTra.Util;

import android.content.Context;

import com.cyreTra.Connect.Connect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Google Places web API: nearby search, autocomplete and place details.
 * The URLs are signed or given a key by Connect.urlBusiness and fetched with Connect.Connect (HTTP GET).
 * Called from background tasks.
 */
public class GooglePlaceUtil
{

	/** Base address of the Google web APIs */
	public static final String GOOGLE_BASE_URL = "https://maps.googleapis.com";

	private static final String URL_NEARBY_SEARCH = "/maps/api/place/nearbysearch/json";
	private static final String URL_AUTO_COMPLETE = "/maps/api/place/autocomplete/json";
	private static final String URL_DETAIL = "/maps/api/place/details/json";

	/** Places around (lat, lng) within radius metres matching the keyword; an empty list when none */
	public static ArrayList<GooglePlaceData> Nearby_Search(Context context, String keyword, int radius, double lat,
			double lng)
	{
		ArrayList<GooglePlaceData> list = new ArrayList<GooglePlaceData>();
		String url = Connect.webAPI(GOOGLE_BASE_URL) + URL_NEARBY_SEARCH + "?location=" + lat + "," + lng + "&radius=" + radius
				+ "&keyword=" + encode(keyword);
		JSONObject json = getJSON(context, url);
		if (json == null)
			return list;

		JSONArray results = json.optJSONArray("results");
		if (results == null)
			return list;
		for (int i = 0; i < results.length(); i++)
		{
			JSONObject place = results.optJSONObject(i);
			if (place == null)
				continue;
			GooglePlaceData data = newPlaceData();
			String name = place.optString("name", "");
			String vicinity = place.optString("vicinity", "");
			data.setPlaceName(name);
			data.setLandmark(vicinity.equals("") ? name : name + ", " + vicinity);
			data.setReference(getPlaceID(place));
			data.setIdentifier(getPlaceID(place));
			data.setAirport(isAirport(place));
			JSONObject location = getLocation(place);
			if (location != null)
			{
				data.setLatitude(location.optDouble("lat", 0));
				data.setLongitude(location.optDouble("lng", 0));
			}
			list.add(data);
		}
		return list;
	}

	/** Autocomplete predictions for the input, biased to (lat, lng) within radius metres; an empty list when none */
	public static ArrayList<GooglePlaceData> Auto_Complete(Context context, String input, int radius, double lat,
			double lng)
	{
		ArrayList<GooglePlaceData> list = new ArrayList<GooglePlaceData>();
		String url = Connect.webAPI(GOOGLE_BASE_URL) + URL_AUTO_COMPLETE + "?input=" + encode(input);
		if (lat != 0 || lng != 0)
			url += "&location=" + lat + "," + lng + "&radius=" + radius;
		JSONObject json = getJSON(context, url);
		if (json == null)
			return list;

		JSONArray predictions = json.optJSONArray("predictions");
		if (predictions == null)
			return list;
		for (int i = 0; i < predictions.length(); i++)
		{
			JSONObject prediction = predictions.optJSONObject(i);
			if (prediction == null)
				continue;
			GooglePlaceData data = newPlaceData();
			String description = prediction.optString("description", "");
			String name = description;
			JSONObject formatting = prediction.optJSONObject("structured_formatting");
			if (formatting != null && !formatting.optString("main_text", "").equals(""))
				name = formatting.optString("main_text", "");
			data.setPlaceName(name);
			data.setLandmark(description);
			data.setReference(getPlaceID(prediction));
			data.setIdentifier(getPlaceID(prediction));
			data.setAirport(isAirport(prediction));
			list.add(data);
		}
		return list;
	}

	/** The address of the place: street, city, state, zip, country, position; null when it cannot be read */
	public static GooglePlaceData GetAddressDetail(Context context, String reference)
	{
		String url = Connect.webAPI(GOOGLE_BASE_URL) + URL_DETAIL + "?place_id=" + encode(reference);
		JSONObject json = getJSON(context, url);
		if (json == null)
			return null;

		JSONObject place = json.optJSONObject("result");
		if (place == null)
			return null;

		GooglePlaceData data = newPlaceData();
		String name = place.optString("name", "");
		String address = place.optString("formatted_address", "");
		data.setPlaceName(name);
		data.setLandmark(name.equals("") ? address : name);
		data.setReference(reference);
		data.setIdentifier(getPlaceID(place).equals("") ? reference : getPlaceID(place));

		String streetNumber = "", route = "", city = "", sublocality = "";
		JSONArray components = place.optJSONArray("address_components");
		if (components != null)
		{
			for (int i = 0; i < components.length(); i++)
			{
				JSONObject component = components.optJSONObject(i);
				if (component == null)
					continue;
				JSONArray types = component.optJSONArray("types");
				String longName = component.optString("long_name", "");
				String shortName = component.optString("short_name", "");
				if (hasType(types, "street_number"))
					streetNumber = longName;
				else if (hasType(types, "route"))
					route = shortName;
				else if (hasType(types, "locality") || hasType(types, "postal_town"))
					city = longName;
				else if (hasType(types, "sublocality") && sublocality.equals(""))
					sublocality = longName;
				else if (hasType(types, "administrative_area_level_1"))
					data.setState(shortName);
				else if (hasType(types, "postal_code"))
					data.setZipCode(longName);
				else if (hasType(types, "country"))
					data.setCountry(longName);
			}
		}
		// the street line of the booking keeps its number
		data.setStreetNumber(streetNumber);
		data.setStreetName((streetNumber + " " + route).trim());
		data.setCity(city.equals("") ? sublocality : city);

		JSONObject location = getLocation(place);
		if (location != null)
		{
			data.setLatitude(location.optDouble("lat", 0));
			data.setLongitude(location.optDouble("lng", 0));
		}

		boolean airport = isAirport(place);
		data.setAirport(airport);
		if (airport)
			data.setAirportCode(getAirportCode(name));
		return data;
	}

	/** Add the key or signature, fetch the URL and read the reply; null when the reply is not an OK answer */
	private static JSONObject getJSON(Context context, String url)
	{
		String sResult = Connect.Connect(Connect.urlBusiness(context, url));
		if (sResult == null || sResult.equals(""))
			return null;
		try
		{
			JSONObject json = new JSONObject(sResult);
			String status = json.optString("status", "");
			if (!status.equals("OK"))
			{
				MyLog.w("GooglePlaceUtil", status + " " + json.optString("error_message", ""));
				return null;
			}
			return json;
		}
		catch (JSONException e)
		{
			MyLog.e("GooglePlaceUtil", e.toString());
			return null;
		}
	}

	private static GooglePlaceData newPlaceData()
	{
		GooglePlaceData data = new GooglePlaceData();
		data.setAirport(false);
		data.setAirportCode("");
		data.setCity("");
		data.setCountry("");
		data.setIdentifier("");
		data.setPlaceName("");
		data.setReference("");
		data.setState("");
		data.setStreetName("");
		data.setStreetNumber("");
		data.setZipCode("");
		data.setLandmark("");
		data.setLatitude(0.0);
		data.setLongitude(0.0);
		return data;
	}

	private static String getPlaceID(JSONObject place)
	{
		String id = place.optString("place_id", "");
		if (id.equals(""))
			id = place.optString("reference", "");
		return id;
	}

	private static JSONObject getLocation(JSONObject place)
	{
		JSONObject geometry = place.optJSONObject("geometry");
		return geometry == null ? null : geometry.optJSONObject("location");
	}

	private static boolean isAirport(JSONObject place)
	{
		return hasType(place.optJSONArray("types"), "airport");
	}

	private static boolean hasType(JSONArray types, String type)
	{
		if (types == null)
			return false;
		for (int i = 0; i < types.length(); i++)
		{
			if (type.equals(types.optString(i)))
				return true;
		}
		return false;
	}

	/** The IATA code written in the airport's name, e.g. "Boston Logan International Airport (BOS)"; "" if none */
	private static String getAirportCode(String name)
	{
		Matcher m = Pattern.compile("\\(([A-Z]{3})\\)").matcher(name);
		return m.find() ? m.group(1) : "";
	}

	private static String encode(String s)
	{
		try
		{
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			return s;
		}
	}
}
