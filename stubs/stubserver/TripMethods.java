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
import java.util.Arrays;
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
		// plain sUIUD, iTripID: the trip's price breakdown
		methods.put("processGetTripPriceByTripID", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.param("iTripID"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			if (trip != null)
			{
				JSONObject p = prices(trip);
				StringBuilder list = new StringBuilder();
				JSONArray charges = trip.optJSONArray("AddlChargesList") == null ? new JSONArray() : trip.getJSONArray("AddlChargesList");
				for (int i = 0; i < charges.length(); i++)
				{
					list.append(i == 0 ? "" : "[$]").append(charges.getJSONObject(i).optString("Description")).append("[!]")
						.append(String.format(Locale.US, "%.2f", charges.getJSONObject(i).optDouble("TotalAmount", 0)));
				}
				rows.add(new JSONObject().put("TripCharges", p.get("FareCharge")).put("TotalAdditionalCharges", p.get("TotalAddlCharges"))
					.put("LabelTax", "Tax").put("Tax_Pct", p.get("TaxPercent")).put("TaxAmount", p.get("Tax"))
					.put("LabelGratuity", "Std. Gratuity").put("Gratuity_Pct", p.get("GratuityPercent")).put("GratuityAmount", p.get("Gratuity"))
					.put("LabelSpecialGratuity", "Special Gratuity").put("Special_Gratuity", p.get("SpecialGratuity"))
					.put("CustomerTotal", p.get("CustomerTotal")).put("Deposit", p.get("Deposit")).put("TotalDue", p.get("TotalDue"))
					.put("ListAdditionalCharges", list.toString()));
			}
			return WebServiceStub.table(rows);
		});
		// plain tripID, sUIUD, sUserID: the pictures of the trip's flight, served from the provider's files
		methods.put("getFlightViewURLList", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.param("tripID"));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONArray views = trip == null || trip.optJSONArray("FlightViews") == null ? new JSONArray() : trip.getJSONArray("FlightViews");
			for (int i = 0; i < views.length(); i++)
			{
				rows.add(new JSONObject().put("sequence", i + 1).put("AirlineInfo", views.getJSONObject(i).optString("AirlineInfo"))
					.put("surl", stub.providerURL(call.provider.getString("CustCode")).replace("service.svc", "") + views.getJSONObject(i).getString("surl")));
			}
			return WebServiceStub.table(rows);
		});
		// fields TripID, status key (8 = cancel), sUserID, sUIUD, -, -, -, -, note, CustomerID, app
		methods.put("updateReservationStatusEN", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.field(0));
			if (trip == null || !rides(trip, call.field(9)))
			{
				return ProviderMethods.resultStep2(1, "Trip # " + call.field(0) + " was not found.");
			}
			if (!call.field(1).equals("8"))
			{
				return ProviderMethods.resultStep2(1, "This status can't be set from the app.");
			}
			if (closed(trip))
			{
				return ProviderMethods.resultStep2(1, "Trip # " + trip.getString("TripID") + " is " + trip.getString("Status") + " and can't be cancelled.");
			}
			if (ACTIVE.contains(trip.optString("Status")))
			{
				return ProviderMethods.resultStep2(1, "Your chauffeur is on the way: please call us to cancel trip # " + trip.getString("TripID") + ".");
			}
			trip.put("Status", "Canceled").put("TripStatusKey", "8").put("CancelNote", call.field(8)).put("CanceledBy", call.field(9));
			return ProviderMethods.resultStep2(0, "");
		});
		// fields sTripID, sFromUserID, sToUserID, sMessage, sType, sUIUD, iPriority, sDeviceToken, app
		methods.put("processDispatchingMessageEN:7:MessageList", (stub, call) -> messages(stub, call, true));
		methods.put("processDispatchingMessageEN:7:Send", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.field(0));
			if (trip != null && rides(trip, call.field(1)) && !call.field(3).trim().isEmpty())
			{
				stub.data.getJSONArray("messages").put(new JSONObject().put("ID", "" + stub.nextId("MessageID")).put("TripID", trip.getString("TripID"))
					.put("From", call.field(1)).put("To", call.field(2)).put("Message", call.field(3)).put("provider", call.provider.getString("CustCode"))
					.put("DateTimeStamp", format(new Date(), "M/dd/yy HH:mm")).put("Read", false));
				if (!call.field(7).isEmpty())
				{
					stub.sent("push", call.field(7), call.field(3));
				}
			}
			return messages(stub, call, false);
		});
		methods.put("processDispatchingMessageEN:7:Delete", (stub, call) -> {
			List<String> ids = Arrays.asList(call.field(3).split(","));
			JSONArray kept = new JSONArray();
			for (JSONObject m : stub.list("messages"))
			{
				if (!(m.optString("TripID").equals(call.field(0)) && m.optString("To").equals(call.field(1)) && ids.contains(m.optString("ID"))))
				{
					kept.put(m);
				}
			}
			stub.data.put("messages", kept);
			return WebServiceStub.table(new ArrayList<JSONObject>());
		});
		// fields sUIUD, sUserID (the CustomerID), sTripID, the rider's longitude and latitude
		methods.put("getGPSPositionEN", (stub, call) -> {
			JSONObject trip = stub.trip(call.provider, call.field(2));
			JSONArray rows = new JSONArray();
			if (trip != null && rides(trip, call.field(1)))
			{
				JSONObject chauffeur = stub.chauffeur(trip.optString("ChauffeurID"));
				JSONObject pickup = stop(trip, "P"), dropoff = stop(trip, "D");
				boolean shown = chauffeur != null && ACTIVE.contains(trip.optString("Status"));
				rows.put(new JSONObject().put("FarmStatus", 0)
					.put("Chauffeur Position", shown ? chauffeur.optString("Position", ",") : ",")
					.put("Chauffeur Address", shown ? chauffeur.optString("Address") : "")
					.put("LatLongTimeStamp", shown ? chauffeur.optString("PositionTime", format(new Date(), "yyyy-MM-dd HH:mm:ss")) : "")
					.put("Vehicle Position", ",").put("Vehicle Address", "")
					.put("BookerCustomerID", trip.getString("CustomerID"))
					.put("StatusDescription", trip.optString("Status"))
					.put("PickupDesc", address(pickup)).put("AirportPickup", airport(stub, pickup))
					.put("DropoffDesc", address(dropoff)).put("AirportDropoff", airport(stub, dropoff))
					.put("iPadImage", pictures(stub, call.provider, trip) ? 1 : 0));
			}
			return rows.toString();
		});
	}

	/** the trip's messages the customer wrote or was sent, those to the customer unread until now flagged "0" (and marked read when listing) */
	static String messages(WebServiceStub stub, WebServiceStub.Call call, boolean markRead) throws JSONException
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		String customerID = call.field(1);
		for (JSONObject m : stub.list("messages"))
		{
			if (m.optString("TripID").equals(call.field(0)) && (m.optString("From").equals(customerID) || m.optString("To").equals(customerID)))
			{
				boolean unread = m.optString("To").equals(customerID) && !m.optBoolean("Read");
				rows.add(new JSONObject().put("TripID", m.getString("TripID")).put("ID", m.optString("ID"))
					.put("fromUserID", m.optString("From")).put("FromUserName", name(stub, call.provider, m.optString("From")))
					.put("toUserID", m.optString("To")).put("ToUserName", name(stub, call.provider, m.optString("To")))
					.put("Message", m.optString("Message")).put("DateTimeStamp", m.optString("DateTimeStamp"))
					.put("OldMessage", unread ? "0" : "1"));
				if (unread && markRead)
				{
					m.put("Read", true);
				}
			}
		}
		return WebServiceStub.table(rows);
	}

	/** a customer's or a chauffeur's name */
	static String name(WebServiceStub stub, JSONObject provider, String id)
	{
		JSONObject customer = stub.customer(provider, id);
		if (customer != null)
		{
			return customer.optString("First_Name") + " " + customer.optString("Last_Name");
		}
		JSONObject chauffeur = stub.chauffeur(id);
		return chauffeur == null ? "" : chauffeur.optString("Name");
	}

	/** may others see the trip's passengers' pictures: one of the riders allows the chauffeur to see theirs */
	static boolean pictures(WebServiceStub stub, JSONObject provider, JSONObject trip) throws JSONException
	{
		JSONArray passengers = trip.getJSONArray("Passengers");
		for (int i = 0; i < passengers.length(); i++)
		{
			JSONObject rider = stub.customer(provider, passengers.getJSONObject(i).optString("CustomerID"));
			if (rider != null && rider.optInt("PassengerPicture") == 1)
			{
				return true;
			}
		}
		return false;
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
			.put("AllowToCancel", open && !ACTIVE.contains(trip.optString("Status")) ? trip.optInt("AllowToCancel", 1) : 0)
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
			pudo.put(new JSONObject().put("PUDOType", s.optString("AddrType")).put("PUDODesciption", description(s))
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

	/** the stop's landmark; for an airport stop without one, its airport and flight as the app writes them: "BOS (DL1188)" */
	static String description(JSONObject stop)
	{
		return stop.optString("AirportCd").isEmpty() || !stop.optString("LandMark").isEmpty() ? stop.optString("LandMark")
				: stop.optString("AirportCd") + " (" + stop.optString("Airline") + stop.optString("Flight_Nbr") + ")";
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
