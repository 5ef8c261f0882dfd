/*
 * Part of the web-service stand-in (see WebServiceStub): the customer's trips, from the stored trips
 * (data.json "trips", with their stops, passengers, chauffeur and prices).
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class TripMethods
{
	/** how a trip's pickup time is kept */
	static final String PU_FORMAT = "MM/dd/yyyy HH:mm";
	/** statuses after which a trip can't change any more */
	static final String CLOSED = "Done, Canceled, Late Cancel, No Show";
	/** statuses during which the chauffeur's position is shown */
	static final String ACTIVE = "On The Way, Arrived, Customer In Car, Flight Time Change";

	static void register(Map<String, WebServiceStub.Method> methods)
	{
		// fields entityID, employeeType, iFarmOutIsChauffeur, sUIUD, iTripStage, sAirportCD, sFromDate, sToDate…
		methods.put("GetReservationListOnPhoneEN", (stub, call) -> {
			Date from = day(call.field(6)), to = day(call.field(7));
			JSONArray rows = new JSONArray();
			for (JSONObject trip : trips(stub, call.provider, call.field(0)))
			{
				Date pu = pickup(trip);
				if ((from == null || !pu.before(from)) && (to == null || pu.before(new Date(to.getTime() + 24 * 3600 * 1000L))))
				{
					rows.put(row(stub, call.provider, trip, call.field(0)));
				}
			}
			return rows.toString();
		});
		// fields TripID, sUIUD, sUserID, -1, Customer, iLivery
		methods.put("GetReservationDetailForChauffeursEN", (stub, call) -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject trip = stub.trip(call.provider, call.field(0));
			if (trip != null)
			{
				rows.add(detail(stub, call.provider, trip));
			}
			return WebServiceStub.table(rows);
		});
		// sValue "::<TripID>": the trip's pickup, stops and drop-off
		methods.put("getDataListForEN:PUDOADDRESSESLIST", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.field(3).substring(call.field(3).indexOf("::") + 2));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray stops = trip == null ? new JSONArray() : trip.getJSONArray("Stops");
			for (int i = 0; i < stops.length(); i++)
			{
				rows.add(new JSONObject(stops.getJSONObject(i).toString()).put("TripID", trip.getString("TripID")));
			}
			return WebServiceStub.table(rows);
		});
		// sValue "DISPATCH::<TripID>": the trip's passengers
		methods.put("getDataListForEN:PASSENGERSLIST", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.field(3).substring(call.field(3).indexOf("::") + 2));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray passengers = trip == null ? new JSONArray() : trip.getJSONArray("Passengers");
			for (int i = 0; i < passengers.length(); i++)
			{
				rows.add(new JSONObject(passengers.getJSONObject(i).toString()).put("tripID", trip.getInt("TripID")).put("sequence", i + 1));
			}
			return WebServiceStub.table(rows);
		});
	}

	/** the provider's trips the customer booked or rides in, by pickup time */
	static List<JSONObject> trips(WebServiceStub stub, JSONObject provider, String customerID) throws JSONException
	{
		List<JSONObject> trips = new ArrayList<JSONObject>();
		for (JSONObject trip : stub.list("trips"))
		{
			if (trip.getString("provider").equalsIgnoreCase(provider.getString("CustCode")) && rides(trip, customerID))
			{
				trips.add(trip);
			}
		}
		trips.sort((a, b) -> pickup(a).compareTo(pickup(b)));
		return trips;
	}

	static boolean rides(JSONObject trip, String customerID) throws JSONException
	{
		if (trip.getString("CustomerID").equals(customerID))
		{
			return true;
		}
		JSONArray passengers = trip.getJSONArray("Passengers");
		for (int i = 0; i < passengers.length(); i++)
		{
			if (passengers.getJSONObject(i).optString("CustomerID").equals(customerID))
			{
				return true;
			}
		}
		return false;
	}

	static Date pickup(JSONObject trip)
	{
		return parse(trip.optString("PU"), PU_FORMAT);
	}

	/** the drop-off time: the pickup plus the trip's length */
	static Date dropoff(JSONObject trip)
	{
		return new Date(pickup(trip).getTime() + trip.optInt("DurationMinutes", 60) * 60000L);
	}

	static boolean closed(JSONObject trip)
	{
		return CLOSED.contains(trip.optString("Status"));
	}

	/** one row of the trip list */
	static JSONObject row(WebServiceStub stub, JSONObject provider, JSONObject trip, String customerID) throws JSONException
	{
		JSONObject pickup = stop(trip, "P"), dropoff = stop(trip, "D");
		JSONArray passengers = trip.getJSONArray("Passengers");
		JSONObject booker = stub.customer(provider, trip.getString("CustomerID"));
		JSONObject chauffeur = stub.chauffeur(trip.optString("ChauffeurID"));
		boolean open = !closed(trip);
		int unread = 0;
		for (JSONObject m : stub.list("messages"))
		{
			if (m.optString("TripID").equals(trip.getString("TripID")) && m.optString("To").equals(customerID) && !m.optBoolean("Read"))
			{
				unread++;
			}
		}
		return new JSONObject()
			.put("TripID", trip.getString("TripID"))
			.put("PUDate", format(pickup(trip), "MM/dd/yy"))
			.put("PUTime", format(pickup(trip), "HH:mm"))
			.put("DODateTime", format(dropoff(trip), "MMM dd yyyy h:mma"))
			.put("Passenger_Name", passengers.length() == 0 ? "" : passengers.getJSONObject(0).optString("Name") + " (" + passengers.length() + ")")
			.put("Status", trip.optString("Status"))
			.put("allowToModify", open ? trip.optInt("allowToModify", 1) : 0)
			.put("AllowToCancel", open ? trip.optInt("AllowToCancel", 1) : 0)
			.put("ContactName", booker == null ? "" : booker.optString("First_Name") + " " + booker.optString("Last_Name"))
			.put("ContactCompany", booker == null ? "" : booker.optString("Company"))
			.put("GroupName", trip.optString("GroupName")).put("Greeter", "").put("Vip", "0")
			.put("VehicleType", vehicleType(stub, trip).optString("vehicle_type_desc"))
			.put("VehicleDesc", chauffeur == null ? "" : chauffeur.optString("VehicleDesc"))
			.put("VehicleID", chauffeur == null ? "" : chauffeur.optString("VehicleID"))
			.put("ActFltTime", "").put("FlightStatus", "").put("ReturnFlightInfo", "").put("Occassion", trip.optString("Occasion"))
			.put("FlightViewURL", trip.optString("FlightViewURL"))
			.put("TripStage", "0").put("FarmStatus", "0")
			.put("PickupAirportDesc", airport(stub, pickup)).put("PickupDesc", airport(stub, pickup).isEmpty() ? address(pickup) : "")
			.put("DropoffAirportDesc", airport(stub, dropoff)).put("DropoffDesc", airport(stub, dropoff).isEmpty() ? address(dropoff) : "")
			.put("Airline", trip.optString("Airline")).put("FlightNbr", trip.optString("FlightNbr"))
			.put("Chauffeur Position", chauffeur != null && ACTIVE.contains(trip.optString("Status")) ? chauffeur.optString("Position", ",") : ",")
			.put("FO Chauffeur Position", ",").put("Vehicle Position", ",")
			.put("NewMessageCount", unread)
			.put("ChauffeurDeviceToken", chauffeur == null ? "" : chauffeur.optString("DeviceToken"))
			.put("ExpandThis", 0)
			.put("OwnerName", provider.getString("Name"));
	}

	/** the trip's detail, as the trip list and the booking screens read it */
	static JSONObject detail(WebServiceStub stub, JSONObject provider, JSONObject trip) throws JSONException
	{
		JSONObject chauffeur = stub.chauffeur(trip.optString("ChauffeurID"));
		JSONObject booker = stub.customer(provider, trip.getString("CustomerID"));
		JSONObject type = vehicleType(stub, trip);
		JSONObject detail = new JSONObject(trip.optJSONObject("Payment") == null ? "{}" : trip.getJSONObject("Payment").toString());
		JSONObject prices = prices(trip);
		for (String key : new String[] { "FareCharge", "TotalAddlCharges", "SpecialGratuity", "Deposit", "Gratuity", "Tax", "Discount", "Balance", "TotalDue", "GratuityPercent" })
		{
			detail.put(key, prices.opt(key));
		}
		JSONArray pudo = new JSONArray(), stops = trip.getJSONArray("Stops");
		for (int i = 0; i < stops.length(); i++)
		{
			JSONObject s = stops.getJSONObject(i);
			pudo.put(new JSONObject().put("PUDOType", s.optString("AddrType")).put("PUDODesciption", s.optString("LandMark"))
					.put("GPSAddress", "").put("MeetingProc", s.optString("Meet_Greet")).put("Direction", s.optString("Directions"))
					.put("StartOrEnd", s.optString("AddrType").equals("P") ? 1 : s.optString("AddrType").equals("D") ? 2 : 0)
					.put("LandMark", s.optString("LandMark")).put("Street", s.optString("Street")).put("Apt", s.optString("Apt"))
					.put("City", s.optString("City")).put("State", s.optString("State")).put("zip", s.optString("Zip"))
					.put("PickupPhone", s.optString("PickUpPhone")).put("PickupPhoneExt", s.optString("PickUpPhoneExt")));
		}
		JSONArray passengers = new JSONArray(), riders = trip.getJSONArray("Passengers");
		for (int i = 0; i < riders.length(); i++)
		{
			passengers.put(new JSONObject().put("Name", riders.getJSONObject(i).optString("Name")).put("Phone", riders.getJSONObject(i).optString("mobile")));
		}
		return detail
			.put("CompanyName", booker == null ? "" : booker.optString("Company"))
			.put("ContactEmail", booker == null ? "" : booker.optString("Email"))
			.put("CustomerID", trip.getString("CustomerID"))
			.put("NumOfPassengers", riders.length())
			.put("ReservationDateTime", format(pickup(trip), "MMMM dd yyyy h:mma"))
			.put("DropoffDate", format(dropoff(trip), "MMM dd yyyy h:mma"))
			.put("TripStatusDesc", trip.optString("Status")).put("TripStatusKey", trip.optString("TripStatusKey", "1"))
			.put("TripNote", trip.optString("TripNote")).put("TripStage", "0")
			.put("VehicleType", type.optString("vehicle_type_desc")).put("VehicleTypeID", type.optString("vehicle_type"))
			.put("VehicleImageName", type.optString("VehicleTypeImage"))
			.put("PromotionCode", trip.optString("PromotionCode")).put("Occasion", trip.optString("Occasion"))
			.put("HourlyInd", trip.optBoolean("Hourly") ? "True" : "False")
			.put("TripDuration", trip.optInt("DurationMinutes", 60) / 60.0)
			.put("ChauffeurID", chauffeur == null ? "" : chauffeur.optString("ChauffeurID"))
			.put("ChauffeurName", chauffeur == null ? "" : chauffeur.optString("Name"))
			.put("ChauffeurPhone", chauffeur == null ? "" : chauffeur.optString("Phone"))
			.put("VehicleID", chauffeur == null ? "" : chauffeur.optString("VehicleID"))
			.put("VehicleLicensePlate", chauffeur == null ? "" : chauffeur.optString("VehicleLicensePlate"))
			.put("FOChauffeurPhoto", "").put("FarmStatus", "0")
			.put("PlacedBy", booker == null ? "" : booker.optString("First_Name") + " " + booker.optString("Last_Name"))
			.put("ShowRateDetailForTrip", "1")
			.put("AddlChargesList", trip.optJSONArray("AddlChargesList") == null ? new JSONArray() : trip.getJSONArray("AddlChargesList"))
			.put("PassengersList", passengers)
			.put("PUDOList", pudo);
	}

	/** the trip's prices: its fare and charges, gratuity and tax on them, what was paid and what is due */
	static JSONObject prices(JSONObject trip) throws JSONException
	{
		JSONObject p = trip.optJSONObject("Prices") == null ? new JSONObject() : trip.getJSONObject("Prices");
		double fare = p.optDouble("FareCharge", 0), charges = 0, gratuityPct = p.optDouble("GratuityPercent", 0), taxPct = p.optDouble("TaxPercent", 0);
		JSONArray list = trip.optJSONArray("AddlChargesList") == null ? new JSONArray() : trip.getJSONArray("AddlChargesList");
		for (int i = 0; i < list.length(); i++)
		{
			charges += list.getJSONObject(i).optDouble("TotalAmount", 0);
		}
		double gratuity = round(fare * gratuityPct / 100), tax = round((fare + charges) * taxPct / 100);
		double discount = p.optDouble("Discount", 0), deposit = p.optDouble("Deposit", 0);
		double total = round(fare + charges + gratuity + tax - discount);
		return new JSONObject().put("FareCharge", fare).put("TotalAddlCharges", round(charges)).put("SpecialGratuity", p.optDouble("SpecialGratuity", 0))
				.put("GratuityPercent", gratuityPct).put("Gratuity", gratuity).put("TaxPercent", taxPct).put("Tax", tax).put("Discount", discount)
				.put("Deposit", deposit).put("CustomerTotal", total).put("Balance", round(total - deposit)).put("TotalDue", round(total - deposit));
	}

	static double round(double amount)
	{
		return Math.round(amount * 100) / 100.0;
	}

	/** the trip's first stop of that type (P pickup, D drop-off), or an empty one */
	static JSONObject stop(JSONObject trip, String type) throws JSONException
	{
		JSONArray stops = trip.getJSONArray("Stops");
		for (int i = 0; i < stops.length(); i++)
		{
			if (stops.getJSONObject(i).optString("AddrType").equals(type))
			{
				return stops.getJSONObject(i);
			}
		}
		return new JSONObject();
	}

	static String address(JSONObject stop)
	{
		return (stop.optString("Street") + ", " + stop.optString("City") + ", " + stop.optString("State") + " " + stop.optString("Zip")).trim();
	}

	/** "BOS - Logan International" for an airport stop, else "" */
	static String airport(WebServiceStub stub, JSONObject stop)
	{
		String code = stop.optString("AirportCd");
		for (JSONObject a : stub.list("airports"))
		{
			if (!code.isEmpty() && a.optString("AirportCd").equals(code))
			{
				return code + " - " + a.optString("Name");
			}
		}
		return "";
	}

	static JSONObject vehicleType(WebServiceStub stub, JSONObject trip)
	{
		for (JSONObject t : stub.list("vehicleTypes"))
		{
			if (t.optString("vehicle_type").equals(trip.optString("VehicleTypeID")))
			{
				return t;
			}
		}
		return new JSONObject();
	}

	static String format(Date date, String format)
	{
		return new SimpleDateFormat(format, Locale.US).format(date);
	}

	static Date parse(String text, String format)
	{
		try
		{
			return new SimpleDateFormat(format, Locale.US).parse(text);
		} catch (ParseException e)
		{
			return null;
		}
	}

	/** a day "MM/dd/yyyy", or null for none */
	static Date day(String text)
	{
		return text.trim().isEmpty() ? null : parse(text.trim(), "MM/dd/yyyy");
	}
}
