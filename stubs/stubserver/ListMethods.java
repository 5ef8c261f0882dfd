/*
 * Part of the web-service stand-in (see WebServiceStub): the provider's reference lists that
 * getDataListForEN answers (countries, states, airports, airlines, locations…), from the stored state.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ListMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
		methods.put("getDataListForEN:COUNTRY", (stub, call) -> new JSONArray(stub.list("countries")).toString());
		methods.put("getDataListForEN:STATE", (stub, call) -> new JSONArray(stub.list("states")).toString());
		methods.put("getDataListForEN:CITYSTATEZIP", (stub, call) -> WebServiceStub.table(stub.list("cityStateZips")));
		methods.put("getDataListForEN:AIRLINE", (stub, call) -> WebServiceStub.table(stub.list("airlines")));
		// the vehicle types; "VEHICLETYPE::VOD" those that can be booked now
		methods.put("getDataListForEN:VEHICLETYPE", (stub, call) -> new JSONArray(stub.list("vehicleTypes")).toString());
		methods.put("getDataListForEN:VEHICLETYPE::VOD", (stub, call) -> {
			JSONArray rows = new JSONArray();
			for (JSONObject type : stub.list("vehicleTypes"))
			{
				if (type.optBoolean("VOD"))
				{
					rows.put(type);
				}
			}
			return rows.toString();
		});
		// the airports, or with "LOCATION::<code>" the private terminals (FBOs) at one airport
		methods.put("getDataListForEN:AIRPORT", (stub, call) -> {
			String value = call.field(3);
			if (!value.startsWith("LOCATION::"))
			{
				return WebServiceStub.table(stub.list("airports"));
			}
			return WebServiceStub.table(matching(stub.list("fbos"), "airportcd", value.substring("LOCATION::".length()), true));
		});
		// "CATEGORY": the kinds of places; "LANDMARK::<text>": the company's places whose name or street holds the text
		methods.put("getDataListForEN:LOCATION", (stub, call) -> {
			String value = call.field(3);
			if (value.equals("CATEGORY"))
			{
				return WebServiceStub.table(stub.list("categories"));
			}
			String text = value.substring(value.indexOf("::") + 2);
			List<JSONObject> rows = matching(stub.list("landmarks"), "name", text, false);
			for (JSONObject row : matching(stub.list("landmarks"), "locationstreet", text, false))
			{
				if (!rows.contains(row))
				{
					rows.add(row);
				}
			}
			return WebServiceStub.table(rows);
		});
	}

	/** the rows whose field equals (or holds) the text, ignoring case */
	static List<JSONObject> matching(List<JSONObject> rows, String field, String text, boolean exact) throws JSONException
	{
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows)
		{
			String value = row.optString(field).toLowerCase();
			if (exact ? value.equals(text.toLowerCase()) : value.contains(text.toLowerCase()))
			{
				found.add(row);
			}
		}
		return found;
	}
}
