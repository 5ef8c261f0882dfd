/*
 * Stand-in for Google's web APIs (geocoding, directions, places) and GeoNames' time zone service,
 * which can't be reached here. It answers from its own small list of places (data.json "places"),
 * with straight-line distances; Connect.URL_WebAPI points the app at it (the same server as
 * WebServiceStub):
 *   /maps/api/geocode/json?latlng=|address=       nearest place / best-matching place
 *   /maps/api/directions/json?origin=&destination= straight-line distance, at an average city speed
 *   /maps/api/place/nearbysearch|autocomplete|details/json
 *   /timezoneJSON?lat=&lng=                        the local time of the nearest place
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

class GoogleWebStub
{
	/** metres a second a car makes in town */
	static final double CITY_SPEED = 13.4;

	static String answer(WebServiceStub stub, String path, String query) throws JSONException
	{
		Map<String, String> q = query(query);
		List<JSONObject> places = stub.list("places");
		JSONObject reply = new JSONObject();
		JSONArray results = new JSONArray();
		if (path.endsWith("/geocode/json"))
		{
			JSONObject place = q.containsKey("latlng") ? nearest(places, point(q.get("latlng"))) : find(places, q.get("address"));
			if (place != null)
			{
				results.put(result(place));
			}
			reply.put("results", results);
		}
		else if (path.endsWith("/directions/json"))
		{
			double[] from = where(places, q.get("origin")), to = where(places, q.get("destination"));
			JSONArray routes = new JSONArray();
			if (from != null && to != null)
			{
				int metres = (int) Math.round(distance(from, to));
				int seconds = (int) Math.round(metres / CITY_SPEED);
				JSONObject leg = new JSONObject()
					.put("distance", new JSONObject().put("value", metres).put("text", String.format(Locale.US, "%.1f km", metres / 1000.0)))
					.put("duration", new JSONObject().put("value", seconds).put("text", (seconds / 60) + " mins"))
					.put("start_location", location(from)).put("end_location", location(to));
				routes.put(new JSONObject().put("legs", new JSONArray().put(leg)));
			}
			reply.put("routes", routes);
			results = routes;
		}
		else if (path.endsWith("/place/nearbysearch/json"))
		{
			double[] center = point(q.get("location"));
			double radius = Double.parseDouble(q.getOrDefault("radius", "50000"));
			for (JSONObject place : places)
			{
				if (matches(place, q.getOrDefault("keyword", "")) && distance(center, point(place)) <= radius)
				{
					results.put(new JSONObject().put("name", place.getString("name")).put("vicinity", street(place) + ", " + place.getString("city"))
							.put("place_id", place.getString("place_id")).put("types", place.getJSONArray("types"))
							.put("geometry", new JSONObject().put("location", location(point(place)))));
				}
			}
			reply.put("results", results);
		}
		else if (path.endsWith("/place/autocomplete/json"))
		{
			for (JSONObject place : places)
			{
				if (matches(place, q.getOrDefault("input", "")))
				{
					results.put(new JSONObject().put("description", place.getString("name") + ", " + address(place)).put("place_id", place.getString("place_id"))
							.put("types", place.getJSONArray("types")).put("structured_formatting", new JSONObject().put("main_text", place.getString("name"))));
				}
			}
			reply.put("predictions", results);
		}
		else if (path.endsWith("/place/details/json"))
		{
			for (JSONObject place : places)
			{
				if (place.getString("place_id").equals(q.get("place_id")))
				{
					reply.put("result", result(place).put("name", place.getString("name")));
					results.put(place);
				}
			}
		}
		else if (path.equals("/timezoneJSON"))
		{
			JSONObject place = nearest(places, new double[] { Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lng")) });
			SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
			time.setTimeZone(TimeZone.getTimeZone(place.getString("timeZone")));
			return new JSONObject().put("time", time.format(new Date())).put("timezoneId", place.getString("timeZone")).toString();
		}
		return reply.put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS").toString();
	}

	/** a geocoding result: the address, its parts and the position */
	private static JSONObject result(JSONObject place) throws JSONException
	{
		JSONArray parts = new JSONArray()
			.put(part(place.getString("street_number"), "street_number"))
			.put(part(place.getString("route"), "route"))
			.put(part(place.getString("city"), "locality"))
			.put(part(place.getString("state"), "administrative_area_level_1"))
			.put(part(place.getString("zip"), "postal_code"))
			.put(part(place.getString("country"), "country"));
		return new JSONObject().put("formatted_address", address(place)).put("address_components", parts).put("place_id", place.getString("place_id"))
				.put("types", place.getJSONArray("types")).put("geometry", new JSONObject().put("location", location(point(place))));
	}

	private static JSONObject part(String name, String type) throws JSONException
	{
		return new JSONObject().put("long_name", name).put("short_name", name).put("types", new JSONArray().put(type));
	}

	private static String street(JSONObject place)
	{
		return (place.optString("street_number") + " " + place.optString("route")).trim();
	}

	private static String address(JSONObject place)
	{
		return street(place) + ", " + place.optString("city") + ", " + place.optString("state") + " " + place.optString("zip") + ", " + place.optString("country");
	}

	/** "lat,lng", or an address of a place in the list */
	private static double[] where(List<JSONObject> places, String text)
	{
		if (text == null)
		{
			return null;
		}
		if (text.matches("\\s*-?[0-9.]+\\s*,\\s*-?[0-9.]+\\s*"))
		{
			return point(text);
		}
		JSONObject place = find(places, text);
		for (int i = 0; place == null && i < places.size(); i++)
		{
			// the app's routes drop the commas of "street,city,state,zip": the place whose address runs the same
			JSONObject p = places.get(i);
			if (squash(text).contains(squash(street(p) + p.optString("city") + p.optString("state") + p.optString("zip"))))
			{
				place = p;
			}
		}
		return place == null ? null : point(place);
	}

	private static String squash(String text)
	{
		return text.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "");
	}

	/** the place whose name or street, city and zip words the text holds most of */
	private static JSONObject find(List<JSONObject> places, String text)
	{
		JSONObject best = null;
		int bestScore = 0;
		List<String> words = words(text == null ? "" : text);
		for (JSONObject place : places)
		{
			int score = 0;
			for (String w : words(place.optString("name") + " " + address(place)))
			{
				if (words.contains(w))
				{
					score++;
				}
			}
			if (score > bestScore)
			{
				best = place;
				bestScore = score;
			}
		}
		return bestScore >= 2 ? best : null;
	}

	private static boolean matches(JSONObject place, String text)
	{
		List<String> have = words(place.optString("name") + " " + address(place));
		for (String w : words(text))
		{
			boolean found = false;
			for (String h : have)
			{
				found |= h.startsWith(w);
			}
			if (!found)
			{
				return false;
			}
		}
		return true;
	}

	private static List<String> words(String text)
	{
		List<String> words = new ArrayList<String>();
		for (String w : text.toLowerCase(Locale.US).split("[^a-z0-9]+"))
		{
			if (!w.isEmpty())
			{
				words.add(w);
			}
		}
		return words;
	}

	private static JSONObject nearest(List<JSONObject> places, double[] point)
	{
		JSONObject best = null;
		for (JSONObject place : places)
		{
			if (best == null || distance(point, point(place)) < distance(point, point(best)))
			{
				best = place;
			}
		}
		return best;
	}

	private static double[] point(JSONObject place)
	{
		return new double[] { place.optDouble("lat"), place.optDouble("lng") };
	}

	private static double[] point(String latLng)
	{
		String[] parts = latLng.replace("=", "").split(",");
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	private static JSONObject location(double[] point) throws JSONException
	{
		return new JSONObject().put("lat", point[0]).put("lng", point[1]);
	}

	/** metres along the earth's surface */
	static double distance(double[] a, double[] b)
	{
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
	}

	private static Map<String, String> query(String query)
	{
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				String value = pair.substring(eq + 1);
				try
				{
					value = URLDecoder.decode(value.replace("+", "%2B"), StandardCharsets.UTF_8.name());
				} catch (Exception e)
				{
					// the app leaves some characters unencoded: take the value as it came
				}
				map.put(pair.substring(0, eq), value);
			}
		}
		return map;
	}
}
