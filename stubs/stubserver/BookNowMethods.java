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
	/** Paymethod codes -> the names the trips keep */
	static final String[] PAY_TYPES = { "", "American Express", "Master Card", "Visa", "Account", "Cash", "Discover", "External", "", "Bonus",
			"Diners Club", "", "JCB", "Others" };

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
		methods.put("processReservation", BookNowMethods::reservation);
		// fields CustomerID, sData (Description[=]…[!]Street[=]…[!]City[=]…[!]State[=]…[!]Zip[=]…[!]Country[=]…), iSubmit, sUIUD, sUserID: into the address history
		methods.put("updateCustomerProfileEN:SAVETOPUDOHIST", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(0));
			if (customer == null)
			{
				return new JSONArray().put(new JSONObject().put("Result", "1").put("ErrorMessage", "Unknown customer.")).toString();
			}
			JSONObject address = new JSONObject();
			for (String part : call.field(1).split("\\[!\\]", -1))
			{
				String[] pair = part.split("\\[=\\]", -1);
				address.put(pair[0].equals("Description") ? "LandMark" : pair[0], pair.length > 1 ? pair[1] : "");
			}
			if (!customer.has("PUDOHistory"))
			{
				customer.put("PUDOHistory", new JSONArray());
			}
			JSONArray history = customer.getJSONArray("PUDOHistory");
			for (int i = 0; i < history.length(); i++)
			{
				JSONObject a = history.getJSONObject(i);
				if (a.optString("LandMark").equals(address.optString("LandMark")) && a.optString("Street").equals(address.optString("Street")))
				{
					return new JSONArray().put(new JSONObject().put("Result", "1").put("ErrorMessage", "This address is already in your history.")).toString();
				}
			}
			history.put(address.put("HistKey", "" + stub.nextId("HistKey")).put("Directions", "").put("AirportCD", ""));
			return new JSONArray().put(new JSONObject().put("Result", "0").put("ErrorMessage", "")).toString();
		});
		// sValue <CustomerID>: the booker and the customers who rode in the booker's trips
		methods.put("getDataListForEN:CUSTOMERLIST", (stub, call) -> {
			JSONArray rows = new JSONArray();
			JSONObject booker = stub.customer(call.provider, call.field(3));
			if (booker == null)
			{
				return rows.toString();
			}
			java.util.List<JSONObject> riders = new java.util.ArrayList<JSONObject>();
			riders.add(booker);
			for (JSONObject trip : TripMethods.trips(stub, call.provider, booker.get("CustomerID").toString()))
			{
				JSONArray passengers = trip.getJSONArray("Passengers");
				for (int i = 0; i < passengers.length(); i++)
				{
					JSONObject rider = stub.customer(call.provider, passengers.getJSONObject(i).optString("CustomerID"));
					if (rider != null && !riders.contains(rider))
					{
						riders.add(rider);
					}
				}
			}
			for (JSONObject c : riders)
			{
				rows.put(new JSONObject().put("customerid", c.get("CustomerID").toString()).put("email", c.optString("Email"))
						.put("first_name", c.optString("First_Name")).put("last_name", c.optString("Last_Name"))
						.put("contactname", c.optString("ContactName")).put("company", c.optString("Company"))
						.put("mobilephone", c.optString("MobilePhone")).put("workphone", c.optString("Work_Phone")).put("phone", c.optString("phone"))
						.put("VIP", false).put("workphoneext", c.optString("Work_Phone_Ext"))
						.put("EmailOption", c.optString("SendOptionEmail", "000000")).put("MobileOption", c.optString("SendOptionSMS", "000000"))
						.put("HotelCardType", "").put("HotelCardNumber", "").put("LocationName", "").put("LocationID", ""));
			}
			return rows.toString();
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

	// ---------------------------------------------------------------- the booking

	/** sUIUD, sUserID, sRequestType, sData, sTripID, sAppName: a new trip in three calls (BOOK, PASSENGERLIST, PUDOLIST) */
	static String reservation(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		String kind = call.param("sRequestType");
		if (kind.equals("RESERVATION:BOOK"))
		{
			return book(stub, call.provider, call.param("sData").split("\\[!\\]", -1));
		}
		JSONObject trip = stub.trip(call.provider, call.param("sTripID"));
		if (trip == null)
		{
			return result("1", "Reservation # " + call.param("sTripID") + " was not found.");
		}
		if (kind.equals("RESERVATION:PASSENGERLIST"))
		{
			trip.put("Passengers", passengers(call.param("sData")));
			return result("0", "");
		}
		if (kind.equals("RESERVATION:PUDOLIST"))
		{
			JSONArray stops = stops(call.param("sData"));
			trip.put("Stops", stops);
			for (int i = 0; i < stops.length(); i++)
			{
				if (!stops.getJSONObject(i).optString("Flight_Nbr").isEmpty())
				{
					trip.put("Airline", stops.getJSONObject(i).optString("Airline")).put("FlightNbr", stops.getJSONObject(i).optString("Flight_Nbr"));
				}
			}
			return result("0", "");
		}
		throw new IllegalArgumentException("No processReservation for " + kind);
	}

	/**
	 * Step 1 fields: 0 booker, 1 VIP, 2 pickup MM/dd/yyyy HH:mm, 3 occasion, 4 vehicle type id, 5 its name, 6 first passenger,
	 * 7 passengers, 8 notes, 11 new card, 12 Paymethod, 13 card holder, 14 card no, 15 CVV, 16 expiry MM/dd/yyyy, 17 SaveAs,
	 * 18 card street, 19 card zip, 20 account group, 22-25 pickup airport/city/state/zip, 26-29 drop-off, 30 run type or hours,
	 * 31 chauffeur, 32 vehicle id, 33 vehicle, 34 "4" chauffeur assigned / "1" none
	 */
	static String book(WebServiceStub stub, JSONObject provider, String[] f) throws JSONException
	{
		JSONObject customer = stub.customer(provider, f[0]);
		if (customer == null)
		{
			return result("1", "Unknown customer.");
		}
		if (vehicleType(stub, f[4]).length() == 0)
		{
			return result("1", "Please choose a vehicle type.");
		}
		if (TripMethods.parse(f[2], TripMethods.PU_FORMAT) == null)
		{
			return result("1", "Please choose the pickup date and time.");
		}
		JSONObject chauffeur = f[34].equals("4") ? stub.chauffeur(f[31]) : null;
		String method = f[12];
		String payType = method.matches("\\d+") && Integer.parseInt(method) < PAY_TYPES.length ? PAY_TYPES[Integer.parseInt(method)] : "";
		JSONObject trip = new JSONObject()
			.put("TripID", "" + stub.nextId("TripID"))
			.put("provider", provider.getString("CustCode"))
			.put("CustomerID", customer.get("CustomerID").toString())
			.put("PU", f[2])
			.put("Status", chauffeur == null ? "Reserved" : "On The Way")
			.put("TripStatusKey", chauffeur == null ? "1" : "3")
			.put("VehicleTypeID", Integer.parseInt(f[4]))
			.put("ChauffeurID", chauffeur == null ? "" : chauffeur.getString("ChauffeurID"))
			.put("Hourly", f[30].matches("[0-9.]+"))
			.put("Occasion", f[3]).put("TripNote", f[8]).put("Vip", f[1])
			.put("Passengers", new JSONArray()).put("Stops", new JSONArray())
			.put("Payment", new JSONObject().put("Paymethod", method).put("PaymentType", payType).put("Account Name", f[13])
					.put("CreditCardNum", method.equals("4") ? "" : f[14]).put("CardCVV", f[15]).put("Account Exp Date", f[16])
					.put("Account Address", f[18]).put("Account Zip", f[19]).put("Account #", method.equals("4") ? f[14] : "")
					.put("Customer PO#", "").put("AccountGroup", f[20]).put("SaveAs", f[17]).put("DeptNumber", "").put("ReservationNumber", ""))
			.put("AddlChargesList", new JSONArray())
			.put("Airline", "").put("FlightNbr", "").put("FlightViewURL", "");
		JSONObject type = vehicleType(stub, f[4]);
		JSONObject prices = new JSONObject().put("GratuityPercent", type.optDouble("StandardGratuity", 0));
		// a car sent now is charged by the mileage range of its way to the pickup, as quoted on the confirmation
		JSONObject request = chauffeur == null ? null : acceptedRequest(stub, f[0], chauffeur.getString("ChauffeurID"));
		Double fare = request == null ? null : mileageRate(stub, provider, type.optString("ZoneProfile"), type.optString("vehicle_type_desc"), request.optDouble("AssDistance"));
		if (fare != null)
		{
			prices.put("FareCharge", fare);
		}
		trip.put("Prices", prices);
		if (request != null)
		{
			request.put("State", "Booked").put("TripID", trip.getString("TripID"));
		}
		stub.data.getJSONArray("trips").put(trip);
		return new JSONArray().put(new JSONObject().put("ResultID", "0").put("ResultDescription", "").put("TripID", trip.getString("TripID"))).toString();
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

	/** passengers joined by [@], then [$]<count>…; each: 0 name, 1 CustomerID, 6 work phone, 7 phone, 9 mobile, 11 email, 12 confirmation, 13 receipt, 17 company, 19 email alerts, 20 SMS alerts */
	static JSONArray passengers(String data) throws JSONException
	{
		JSONArray list = new JSONArray();
		String rows = data.split("\\[\\$\\]", -1)[0];
		String[] each = rows.isEmpty() ? new String[0] : rows.split("\\[@\\]", -1);
		for (String row : each)
		{
			String[] p = row.split("\\[!\\]", -1);
			list.put(new JSONObject().put("Name", p[0]).put("CustomerID", Integer.parseInt(p[1].isEmpty() ? "0" : p[1]))
					.put("PUSequence", 1).put("DOSequence", 2).put("NotesLine", "")
					.put("workphone", p[6]).put("phone", p[7]).put("fax", "").put("mobile", p[9]).put("FrequentFlyerNumber", "").put("email", p[11])
					.put("autoConfirm", Integer.parseInt(p[12])).put("autoReceipt", Integer.parseInt(p[13]))
					.put("jobTitle", "").put("prefixTitle", "").put("suffixTitle", "").put("Company", p[17]).put("followup", 0)
					.put("EmailAlertSetup", p[19]).put("SMSAlertSetup", p.length > 20 ? p[20] : "").put("HotelCardType", "").put("HotelCardNumber", ""));
		}
		return list;
	}

	/** stops joined by [@]; each: 0 P/S/D, 2 street, 3 apt, 4 city, 5 city code, 6 state, 7 zip, 8 map, 9 landmark, 10 time, 11 airport, 12 flight verified, 13 terminal, 14 directions, 15 phone, 16 ext, 17 A/D, 18 meet, 19 other airport, 20 flight, 21 round trip, 22 airline, 24 luggage, 25 airport, 26 note, 28 country, 31 duration */
	static JSONArray stops(String data) throws JSONException
	{
		JSONArray list = new JSONArray();
		for (String row : data.split("\\[@\\]", -1))
		{
			String[] s = row.split("\\[!\\]", -1);
			boolean airport = s[11].equals("1");
			list.put(new JSONObject().put("AddrType", s[0]).put("Street", s[2]).put("Apt", s[3]).put("City", s[4]).put("CityCd", s[5]).put("State", s[6])
					.put("Zip", s[7]).put("LandMark", s[9]).put("Directions", s[14]).put("PickUpPhone", s[15]).put("PickUpPhoneExt", s[16])
					.put("IterationTime", s[10]).put("Duration", s[31]).put("country", s[28]).put("AirportCd", airport ? s[25] : "")
					.put("addressVerified", true).put("flightVerified", s[12].equals("1")).put("Terminal", s[13]).put("Meet_Greet", s[18])
					.put("Round_Trip", s[21].equals("1")).put("Map", s[8]).put("Flight_Nbr", s[20]).put("Flight_Arr_Dep", s[17])
					.put("Destination", s[19]).put("Airline", s[22]).put("Luggage_Type", s[24]).put("Note", s[26]).put("csAirline", "")
					.put("ArrDepTimeDesc", "").put("FlightTimeDesc", "").put("OriginFlightTimeDesc", ""));
		}
		return list;
	}

	static String result(String id, String description) throws JSONException
	{
		return new JSONArray().put(new JSONObject().put("ResultID", id).put("ResultDescription", description)).toString();
	}
}
