/*
 * Part of the web-service stand-in (see WebServiceStub): book now / vehicle on demand: the nearby cars and the request exchange.
 *
 * The provider's chauffeurs (data "chauffeurs") each have a position, a vehicle type and a Status: "Available" takes
 * on-demand requests, "Offered" holds a car offered to a request, "Busy" is on a trip, "Off Duty" takes nothing.
 * A request (data "vodRequests") is created (ReqStatus 0), then polled (1): the first poll answers "0" (searching:
 * offered to the fleet), the next one either offers the nearest available car of the asked type (else of any type)
 * or answers "1" (none found); the customer accepts it (3) or cancels (4); creating again with ReqPrevID drops the old
 * request. The booking that follows (processReservation) stores the trip with the accepted car.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

class BookNowMethods
{
	/** how far (miles) the dispatcher looks for a car */
	static final double REACH_MILES = 15;
	static final double METRES_A_MILE = 1609.344;

	static void register(Map<String, WebServiceStub.Method> methods)
	{
		methods.put("processReservationNow", BookNowMethods::reservationNow);
		methods.put("processGetRates", WebServiceStub.byKind(methods, "processGetRates", call -> call.param("sRequestType")));
		// <miles>[$]<CustomerID>[$]<provider name>[**]<PU city>[!]…[$]<DO city>[!]…[$]<ZoneProfile>[!]<vehicle type>[!]…: the book-now rate and terms
		methods.put("processGetRates:GETMILEAGERANGERATES", (stub, call) -> {
			String[] parts = call.param("sDataParam").split("\\[\\*\\*\\]", -1);
			double miles = Double.parseDouble(parts[0].split("\\[\\$\\]", -1)[0]);
			String[] vehicle = parts.length > 1 ? parts[1].split("\\[\\$\\]", -1)[2].split("\\[!\\]", -1) : new String[] { "", "" };
			Double rate = mileageRate(stub, call.provider, vehicle[0], vehicle.length > 1 ? vehicle[1] : "", miles);
			return new JSONArray().put(new JSONObject().put("Rate", rate == null ? "" : String.format(Locale.US, "%.2f", rate))
					.put("Policy", call.provider.optString("BookNowPolicy"))).toString();
		});
	}

	// ---------------------------------------------------------------- the on-demand exchange

	/** AppType, ReqType, sUIUD, sUserID, sData {ReqCustID, ReqLat, ReqLong, ReqCustAddr, ReqWaitingMinues, ReqPickTime, ReqVehicleTypeID, ReqStatus, ReqCurrID, ReqPrevID} */
	static String reservationNow(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		JSONObject asked = new JSONObject(call.param("sData"));
		String status = asked.optString("ReqStatus");
		if (status.equals("0"))
		{
			JSONObject previous = request(stub, asked.optString("ReqPrevID"));
			if (previous != null)
			{
				close(stub, previous, "Replaced");
			}
			if (!onDuty(stub, call.provider))
			{
				return new JSONObject().put("ReqCurrID", "0").toString();
			}
			JSONObject request = new JSONObject(asked.toString()).put("provider", call.provider.getString("CustCode"))
					.put("ReqCurrID", "" + stub.nextId("VODRequest")).put("ReqPrevID", asked.optString("ReqPrevID")).put("ReqType", call.param("ReqType"))
					.put("State", "Created").put("ReqCurrTime", new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US).format(new Date()));
			stub.data.getJSONArray("vodRequests").put(request);
			return new JSONObject().put("ReqCurrID", request.getString("ReqCurrID")).toString();
		}
		JSONObject request = request(stub, asked.optString("ReqCurrID"));
		if (request == null)
		{
			return "1";
		}
		if (status.equals("1"))
		{
			// the pickup, time and vehicle type may have changed since the request was made
			for (String key : new String[] { "ReqLat", "ReqLong", "ReqCustAddr", "ReqWaitingMinues", "ReqPickTime", "ReqVehicleTypeID" })
			{
				request.put(key, asked.optString(key));
			}
			return poll(stub, call.provider, request);
		}
		if (status.equals("3"))
		{
			request.put("State", "Accepted");
			JSONObject chauffeur = stub.chauffeur(request.optString("AssChauffID"));
			if (chauffeur != null)
			{
				chauffeur.put("Status", "Busy");
			}
			return "0";
		}
		if (status.equals("4"))
		{
			close(stub, request, "Canceled");
			return "0";
		}
		return "1";
	}

	/** searching on the first poll; then the offered car, or "1" when no car is in reach */
	static String poll(WebServiceStub stub, JSONObject provider, JSONObject request) throws JSONException
	{
		String state = request.getString("State");
		if (state.equals("Created"))
		{
			request.put("State", "Searching");
			return "0";
		}
		if (state.equals("Offered") || state.equals("Accepted"))
		{
			return assignment(request).toString();
		}
		double[] pickup = { request.optDouble("ReqLat", 0), request.optDouble("ReqLong", 0) };
		JSONObject best = null, bestOfType = null;
		double bestMetres = 0, bestOfTypeMetres = 0;
		for (JSONObject c : stub.list("chauffeurs"))
		{
			if (!c.optString("provider").equalsIgnoreCase(provider.getString("CustCode")) || !c.optString("Status").equals("Available"))
			{
				continue;
			}
			double metres = GoogleWebStub.distance(pickup, position(c));
			if (metres > REACH_MILES * METRES_A_MILE)
			{
				continue;
			}
			if (best == null || metres < bestMetres)
			{
				best = c;
				bestMetres = metres;
			}
			if (c.optString("VehicleTypeID").equals(request.optString("ReqVehicleTypeID")) && (bestOfType == null || metres < bestOfTypeMetres))
			{
				bestOfType = c;
				bestOfTypeMetres = metres;
			}
		}
		if (bestOfType != null)
		{
			best = bestOfType;
			bestMetres = bestOfTypeMetres;
		}
		if (best == null)
		{
			request.put("State", "None found");
			return "1";
		}
		best.put("Status", "Offered");
		JSONObject type = vehicleType(stub, best.optString("VehicleTypeID"));
		JSONObject customer = stub.customer(provider, request.optString("ReqCustID"));
		double[] at = position(best);
		request.put("State", "Offered").put("ReqStatus", "2")
			.put("AssChauffID", best.getString("ChauffeurID")).put("AssChauffName", best.optString("Name"))
			.put("AssChauffLat", at[0]).put("AssChauffLong", at[1]).put("AssChauffAddr", nearestStreet(stub, at))
			.put("AssVehicleTypeID", best.optString("VehicleTypeID")).put("AssVehicleTypeDesc", type.optString("vehicle_type_desc"))
			.put("AssVehicleID", best.optString("VehicleID")).put("AssVehicleDesc", best.optString("VehicleDesc"))
			.put("AssVehicleMaxPsngr", type.optInt("maxOccupancy"))
			.put("AssClientName", customer == null ? "" : customer.optString("First_Name") + " " + customer.optString("Last_Name"))
			.put("AssDurTime", (int) Math.ceil(bestMetres / GoogleWebStub.CITY_SPEED / 60))
			.put("AssDistance", Math.round(bestMetres / METRES_A_MILE * 10) / 10.0);
		return assignment(request).toString();
	}

	/** the reply that offers the request's car */
	static JSONObject assignment(JSONObject request) throws JSONException
	{
		return WebServiceStub.pick(request, "AssChauffID", "AssChauffName", "AssChauffLat", "AssChauffLong", "AssChauffAddr", "AssVehicleTypeID",
				"AssVehicleTypeDesc", "AssVehicleID", "AssVehicleDesc", "AssVehicleMaxPsngr", "AssClientName", "AssDurTime", "AssDistance",
				"ReqVehicleTypeID", "ReqWaitingMinues", "ReqCustAddr", "ReqCustID", "ReqLat", "ReqLong", "ReqCurrID", "ReqPrevID", "ReqStatus",
				"ReqType", "ReqCurrTime");
	}

	/** ends a request; a car offered to it or accepted (not yet booked) is free again */
	static void close(WebServiceStub stub, JSONObject request, String state) throws JSONException
	{
		JSONObject chauffeur = stub.chauffeur(request.optString("AssChauffID"));
		if (chauffeur != null && (request.getString("State").equals("Offered") || request.getString("State").equals("Accepted")))
		{
			chauffeur.put("Status", "Available");
		}
		request.put("State", state);
	}

	static JSONObject request(WebServiceStub stub, String id)
	{
		for (JSONObject r : stub.list("vodRequests"))
		{
			if (r.optString("ReqCurrID").equals(id))
			{
				return r;
			}
		}
		return null;
	}

	/** whether any of the provider's chauffeurs is at work */
	static boolean onDuty(WebServiceStub stub, JSONObject provider)
	{
		for (JSONObject c : stub.list("chauffeurs"))
		{
			if (c.optString("provider").equalsIgnoreCase(provider.optString("CustCode")) && !c.optString("Status", "Off Duty").equals("Off Duty"))
			{
				return true;
			}
		}
		return false;
	}

	static double[] position(JSONObject chauffeur)
	{
		String[] p = chauffeur.optString("Position", "0,0").split(",");
		return new double[] { Double.parseDouble(p[0]), Double.parseDouble(p[1]) };
	}

	/** the street of the place nearest to a point */
	static String nearestStreet(WebServiceStub stub, double[] at)
	{
		JSONObject nearest = null;
		for (JSONObject place : stub.list("places"))
		{
			double[] p = { place.optDouble("lat"), place.optDouble("lng") };
			if (nearest == null || GoogleWebStub.distance(at, p) < GoogleWebStub.distance(at, new double[] { nearest.optDouble("lat"), nearest.optDouble("lng") }))
			{
				nearest = place;
			}
		}
		return nearest == null ? "" : nearest.optString("route") + ", " + nearest.optString("city");
	}

	static JSONObject vehicleType(WebServiceStub stub, String id)
	{
		for (JSONObject t : stub.list("vehicleTypes"))
		{
			if (t.optString("vehicle_type").equals(id))
			{
				return t;
			}
		}
		return new JSONObject();
	}

	/** the provider's rate for that many miles in a vehicle type (its mileage range), or null */
	static Double mileageRate(WebServiceStub stub, JSONObject provider, String zoneProfile, String vehicleTypeDesc, double miles)
	{
		for (JSONObject r : stub.list("mileageRates"))
		{
			if (r.optString("provider").equalsIgnoreCase(provider.optString("CustCode")) && r.optString("ZoneProfile").equals(zoneProfile)
					&& r.optString("VehicleType").equals(vehicleTypeDesc) && miles >= r.optDouble("FromMiles") && miles < r.optDouble("ToMiles"))
			{
				return r.optDouble("Rate");
			}
		}
		return null;
	}

	/** the customer's accepted on-demand request with that chauffeur, or null */
	static JSONObject acceptedRequest(WebServiceStub stub, String customerID, String chauffeurID)
	{
		for (JSONObject r : stub.list("vodRequests"))
		{
			if (r.optString("ReqCustID").equals(customerID) && r.optString("AssChauffID").equals(chauffeurID) && r.optString("State").equals("Accepted"))
			{
				return r;
			}
		}
		return null;
	}
}
