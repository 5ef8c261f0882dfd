/*
 * Part of the web-service stand-in (see WebServiceStub): scheduled bookings: creating, modifying, promotions, office hours and fares.
 * A booking is stored in "trips" in the shape of the stored trips (see TripMethods), so that the trip list and detail show it.
 * Also the flight schedule service that FlightViewVerifyURL names (from "flights").
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class BookingMethods
{
	/** how the office-hour rules give their dates */
	static final String RULE_FORMAT = "MM/dd/yyyy hh:mm:ss a";
	/** the names of the pay methods by their codes */
	static final String[] PAY_TYPES = { "", "American Express", "Master Card", "Visa", "Account", "Cash", "Discover", "Check", "", "Bonus",
			"Diners Club", "", "JCB", "Others" };

	static void register(Map<String, WebServiceStub.Method> methods)
	{
		// the customer's default notification flags (6 digits each: 1-hour confirmation, driver info, on the way, arrived,
		// customer in car, done); the profile's own method wins where it is registered first
		methods.putIfAbsent("processDirectProgram", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.param("sCustomerIDMobileAPP"));
			JSONObject c = customer == null ? new JSONObject() : customer;
			return new JSONArray().put(new JSONObject()
					.put("SendOptionEmail", new JSONArray().put(new JSONObject().put("SendOptionEmail", c.optString("SendOptionEmail", "000000"))))
					.put("SendOptionMobile", new JSONArray().put(new JSONObject().put("SendOptionSMS", c.optString("SendOptionSMS", "000000"))))
					.put("SendOptionMobileAPP", new JSONArray().put(new JSONObject().put("SendOptionSMS", c.optString("SendOptionMobileAPP", "000000")))))
					.toString();
		});
		// fields sUIUD, CUSTOMERLIST, sUserID, sValue: the booker's passengers ("<CustomerID>"), those of a hotel
		// ("SEARCHBYHOTELLIST::::<location>") or one guest's trips ("SEARCHBYCLUBNUMBERTRIPLIST::<guest id><location>")
		methods.put("getDataListForEN:CUSTOMERLIST", (stub, call) -> {
			String value = call.field(3), club = "SEARCHBYCLUBNUMBERTRIPLIST::", hotel = "SEARCHBYHOTELLIST::::";
			JSONArray rows = new JSONArray();
			for (JSONObject c : passengersOf(stub, call.provider, stub.customer(call.provider, call.field(2))))
			{
				if (value.equals(club + c.optString("CustomerID") + c.optString("LocationName")))
				{
					for (JSONObject trip : TripMethods.trips(stub, call.provider, c.optString("CustomerID")))
					{
						JSONObject pickup = TripMethods.stop(trip, "P");
						rows.put(new JSONObject().put("TripID", trip.getString("TripID")).put("PUTime", TripMethods.format(TripMethods.pickup(trip), "MM/dd/yyyy hh:mm a"))
								.put("PickupLocation", pickup.optString("LandMark", TripMethods.address(pickup))));
					}
				}
				else if (!value.startsWith(club) && (!value.startsWith(hotel) || value.length() == hotel.length()
						|| value.substring(hotel.length()).equalsIgnoreCase(c.optString("LocationName"))))
				{
					rows.put(new JSONObject().put("customerid", c.optString("CustomerID")).put("email", c.optString("Email"))
							.put("first_name", c.optString("First_Name")).put("last_name", c.optString("Last_Name"))
							.put("contactname", c.optString("ContactName")).put("company", c.optString("Company"))
							.put("mobilephone", c.optString("MobilePhone")).put("workphone", c.optString("Work_Phone")).put("phone", c.optString("phone"))
							.put("VIP", c.optBoolean("VIP")).put("workphoneext", c.optString("Work_Phone_Ext"))
							.put("EmailOption", c.optString("SendOptionEmail")).put("MobileOption", c.optString("SendOptionSMS"))
							.put("HotelCardType", c.optString("HotelCardType")).put("HotelCardNumber", c.optString("HotelCardNumber"))
							.put("LocationName", c.optString("LocationName")).put("LocationID", c.optString("LocationID")));
				}
			}
			return rows.toString();
		});
		// sValue "COMPANYPOLICY::<CustomerID>": the booking terms shown before an order is sent
		methods.put("getDataListForEN:OWNERLIST", (stub, call) -> {
			JSONArray rows = new JSONArray();
			if (call.field(3).startsWith("COMPANYPOLICY::"))
			{
				rows.put(new JSONObject().put("policy", call.provider.optString("CompanyPolicy")));
			}
			return rows.toString();
		});
		// the routes of the trips the user (field 2) booked last, newest first
		methods.put("getDataListForEN:RECENTPUDOADDRESSES", (stub, call) -> {
			JSONObject booker = stub.customer(call.provider, call.field(2));
			List<JSONObject> trips = new ArrayList<JSONObject>();
			for (JSONObject trip : booker == null ? new ArrayList<JSONObject>() : TripMethods.trips(stub, call.provider, booker.optString("CustomerID")))
			{
				if (trip.getString("CustomerID").equals(booker.optString("CustomerID")) && trip.getJSONArray("Stops").length() > 0)
				{
					trips.add(0, trip);
				}
			}
			JSONArray routes = new JSONArray();
			int count = 0;
			for (JSONObject trip : trips.subList(0, Math.min(5, trips.size())))
			{
				JSONArray stops = trip.getJSONArray("Stops"), addresses = new JSONArray(), passengers = trip.getJSONArray("Passengers");
				for (int i = 0; i < stops.length(); i++, count++)
				{
					JSONObject s = stops.getJSONObject(i);
					addresses.put(new JSONObject().put("TripID", trip.getInt("TripID")).put("AddrType", s.optString("AddrType")).put("Landmark", s.optString("LandMark"))
							.put("Street", s.optString("Street")).put("City", s.optString("City")).put("State", s.optString("State")).put("Zip", s.optString("Zip"))
							.put("Airportcd", s.optString("AirportCd")).put("AirportName", named(stub, "airports", "AirportCd", s.optString("AirportCd"), "Name"))
							.put("Airline", s.optString("Airline")).put("AirlineName", named(stub, "airlines", "AirLineCode", s.optString("Airline"), "AirLineName"))
							.put("Flight_Nbr", s.optString("Flight_Nbr")).put("sequence", i + 1).put("IterationTime", s.optString("IterationTime"))
							.put("Duration", s.optString("Duration")));
				}
				routes.put(new JSONObject().put("TripID", trip.getInt("TripID"))
						.put("Passenger_Name", passengers.length() == 0 ? "" : passengers.getJSONObject(0).optString("Name"))
						.put("pickupdate", TripMethods.format(TripMethods.pickup(trip), "MM/dd/yyyy hh:mm a")).put("PUDOAddress", addresses));
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(new JSONObject().put("CountPUDO", count).put("PUDOAddresses", routes));
			return WebServiceStub.table(rows);
		});
		// fields sCustomerID, sData "Description[=]…[!]Street[=]…[!]City[=]…[!]State[=]…[!]Zip[=]…[!]Country[=]…": into the
		// customer's address history (the same landmark and street is updated)
		methods.put("updateCustomerProfileEN:SAVETOPUDOHIST", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(0));
			if (customer == null)
			{
				return ProviderMethods.result(1, "Unknown customer.");
			}
			Map<String, String> in = new HashMap<String, String>();
			for (String pair : call.field(1).split("\\[!\\]"))
			{
				int eq = pair.indexOf("[=]");
				if (eq > 0)
				{
					in.put(pair.substring(0, eq).trim(), pair.substring(eq + 3).trim());
				}
			}
			if (!customer.has("PUDOHistory"))
			{
				customer.put("PUDOHistory", new JSONArray());
			}
			JSONArray history = customer.getJSONArray("PUDOHistory");
			JSONObject address = null;
			int key = 0;
			for (int i = 0; i < history.length(); i++)
			{
				JSONObject h = history.getJSONObject(i);
				key = Math.max(key, h.optInt("HistKey"));
				if (h.optString("LandMark").equalsIgnoreCase(in.getOrDefault("Description", "")) && h.optString("Street").equalsIgnoreCase(in.getOrDefault("Street", "")))
				{
					address = h;
				}
			}
			if (address == null)
			{
				address = new JSONObject().put("HistKey", "" + (key + 1)).put("Directions", "").put("AirportCD", "");
				history.put(address);
			}
			address.put("LandMark", in.getOrDefault("Description", "")).put("Street", in.getOrDefault("Street", "")).put("City", in.getOrDefault("City", ""))
					.put("State", in.getOrDefault("State", "")).put("Zip", in.getOrDefault("Zip", "")).put("Country", in.getOrDefault("Country", ""));
			return ProviderMethods.result(0, "");
		});
		// the provider's office hours and blocked dates; the app applies them
		methods.put("processCheckBlockDateOfficeHour", (stub, call) -> WebServiceStub.table(officeHours(stub, call.provider)));
		// fields sUIUD, pickup "MMMM dd, yyyy hh:mm a", VehicleTypeID, first airport, last airport, first city: does a rule block it?
		methods.put("processCheckBlockDateOfficeHourEN", (stub, call) -> {
			Date pu = TripMethods.parse(call.field(1), "MMMM dd, yyyy hh:mm a");
			Calendar c = Calendar.getInstance();
			c.setTime(pu == null ? new Date() : pu);
			int time = c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100;
			for (JSONObject rule : officeHours(stub, call.provider))
			{
				int type = rule.getInt("type");
				// 8, 9: from a date to a date; 1-7: hours of that weekday (Sunday = 1); 10: hours of every day
				boolean when = type == 8 || type == 9
						? pu != null && !pu.before(TripMethods.parse(rule.getString("fromdatetime"), RULE_FORMAT)) && !pu.after(TripMethods.parse(rule.getString("todatetime"), RULE_FORMAT))
						: (type == 10 || type == c.get(Calendar.DAY_OF_WEEK)) && rule.getInt("Fromtime") <= time && time <= rule.getInt("ToTime");
				String airport = rule.getString("AirportCD");
				if (when && (rule.getInt("vehicletype") == -1 || ("" + rule.getInt("vehicletype")).equals(call.field(2)))
						&& (airport.isEmpty() || airport.equalsIgnoreCase(call.field(3)) || airport.equalsIgnoreCase(call.field(4)))
						&& (rule.getString("City").isEmpty() || rule.getString("City").equalsIgnoreCase(call.field(5))))
				{
					return new JSONArray().put(new JSONObject().put("BlockOrWarning", "0").put("Message", rule.getString("Message"))).toString();
				}
			}
			return new JSONArray().put(new JSONObject().put("BlockOrWarning", "-1").put("Message", "")).toString();
		});
		// sDataParam "<pax>[$]<booker>[$]<account>[$]<VehicleTypeID>[$]<PU airport>[$]<city>[$]<state>[$]<zip>[$]<DO airport>[$]<city>[$]<state>[$]<zip>"
		methods.put("processGetZoneRates", (stub, call) -> {
			String[] f = (call.param("sDataParam") + "[$]").split("\\[\\$\\]", -1);
			Double rate = f.length < 12 ? null : zoneRate(stub, f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11]);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(new JSONObject().put("ResultZoneRates", rate == null ? "" : String.format(Locale.US, "Estimated Rate: $%.2f", rate)));
			return WebServiceStub.table(rows);
		});
		methods.put("processReservation", WebServiceStub.byKind(methods, "processReservation", call -> call.param("sRequestType")));
		methods.put("processReservation:RESERVATION:BOOK", BookingMethods::book);
		methods.put("processReservation:RESERVATION:PASSENGERLIST", (stub, call) -> change(stub, call, false));
		methods.put("processReservation:RESERVATION:PUDOLIST", (stub, call) -> change(stub, call, false));
		for (String kind : new String[] { "DATETIME", "PUDOLIST", "PASSENGERLIST", "VEHICLEINFO", "PAYMENTINFO", "RESNOTE" })
		{
			methods.put("processReservation:RESERVATION:" + kind + ":CYRETRA", (stub, call) -> change(stub, call, true));
		}
		// sData "<code>[!]<pickup MM-dd-yyyy or "">": the active promotion of that code
		methods.put("processReservation:PROMOTIONCODE", (stub, call) -> {
			String code = call.param("sData").split("\\[!\\]", -1)[0].trim();
			JSONArray rows = new JSONArray();
			for (JSONObject p : stub.list("promotions"))
			{
				if (p.optString("provider").equalsIgnoreCase(call.provider.getString("CustCode")) && p.optString("PromotionCode").equalsIgnoreCase(code) && p.optBoolean("Active"))
				{
					JSONObject row = new JSONObject(p.toString());
					row.remove("provider");
					row.remove("Active");
					JSONArray types = row.getJSONArray("VehicleTypeList"), pudo = row.getJSONArray("PUDOAddresses");
					for (int i = 0; i < types.length(); i++)
					{
						JSONObject type = vehicleType(stub, types.getJSONObject(i).optString("VehicleType"));
						types.getJSONObject(i).put("PromotionCode", p.getString("PromotionCode")).put("vehicle_type_desc", type.optString("vehicle_type_desc"))
								.put("MaxPassengers", type.optInt("maxOccupancy"));
					}
					for (int i = 0; i < pudo.length(); i++)
					{
						pudo.getJSONObject(i).put("PromotionCode", p.getString("PromotionCode")).put("Sequence", i + 1)
								.put("ArrOrDep", pudo.getJSONObject(i).optString("AddressType").equals("D") ? "D" : "A");
					}
					rows.put(row);
				}
			}
			return rows.toString();
		});
	}

	// ---------------------------------------------------------------- reservations

	/** step 1: a new trip of the booker, priced, without passengers and stops yet -> its TripID */
	static String book(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		String[] f = (call.param("sData") + "[!]").split("\\[!\\]", -1);
		if (f.length < 50)
		{
			// a book-now reservation carries fewer of the fields: those it lacks are empty
			int sent = f.length;
			f = Arrays.copyOf(f, 50);
			Arrays.fill(f, sent, 50, "");
		}
		JSONObject booker = stub.customer(call.provider, f[0]), type = vehicleType(stub, f[4]);
		Date pu = TripMethods.parse(f[2], TripMethods.PU_FORMAT);
		String error = booker == null ? "The reservation could not be read." : pu == null ? "Please check the pickup date and time."
				: !type.has("vehicle_type") ? "Please choose a vehicle type." : "";
		if (!error.isEmpty())
		{
			return new JSONArray().put(new JSONObject().put("ResultID", "1").put("ResultDescription", error).put("TripID", "")).toString();
		}
		double hours = f[30].matches("[0-9.]+") ? Double.parseDouble(f[30]) : 0;
		JSONObject trip = new JSONObject().put("TripID", "" + stub.nextId("TripID")).put("provider", call.provider.getString("CustCode"))
				.put("CustomerID", booker.optString("CustomerID")).put("PU", TripMethods.format(pu, TripMethods.PU_FORMAT)).put("PUTime", TripMethods.format(pu, "HH:mm"))
				.put("DurationMinutes", hours > 0 ? (int) Math.round(hours * 60) : 60).put("Hourly", hours > 0)
				.put("Status", "Reserved").put("TripStatusKey", "1").put("VehicleTypeID", type.getInt("vehicle_type")).put("ChauffeurID", "")
				.put("Passengers", new JSONArray()).put("Stops", new JSONArray())
				.put("Payment", payment(new JSONObject(), f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19], f[20], "", f[9], ""))
				.put("Prices", new JSONObject().put("GratuityPercent", f[45].matches("[0-9.]+") ? Double.parseDouble(f[45]) : type.optDouble("StandardGratuity", 0))
						.put("TaxPercent", call.provider.optDouble("TaxPercent", 0)))
				.put("AddlChargesList", new JSONArray()).put("TripNote", f[8]).put("Airline", "").put("FlightNbr", "").put("FlightViewURL", "")
				.put("Occasion", f[3]).put("PromotionCode", f[10]).put("VIP", f[1].equals("1")).put("PassengerCount", f[7].matches("[0-9]+") ? Integer.parseInt(f[7]) : 1)
				.put("BookKind", f[39]).put("DeviceTripID", call.param("sTripID"));
		if (f[43].matches("[0-9.]+"))
		{
			trip.put("QuotedRate", Double.parseDouble(f[43]));
		}
		// a car sent now: the chauffeur the on-demand request was given, charged by the mileage range of the way to the pickup
		JSONObject chauffeur = f[34].equals("4") ? stub.chauffeur(f[31]) : null;
		JSONObject request = chauffeur == null ? null : BookNowMethods.acceptedRequest(stub, f[0], chauffeur.getString("ChauffeurID"));
		if (chauffeur != null)
		{
			trip.put("Status", "On The Way").put("TripStatusKey", "3").put("ChauffeurID", chauffeur.getString("ChauffeurID"));
		}
		if (request != null)
		{
			Double fare = BookNowMethods.mileageRate(stub, call.provider, type.optString("ZoneProfile"), type.optString("vehicle_type_desc"), request.optDouble("AssDistance"));
			if (fare != null)
			{
				trip.put("QuotedRate", fare);
			}
			request.put("State", "Booked").put("TripID", trip.getString("TripID"));
		}
		price(stub, trip, zoneRate(stub, f[4], f[22], f[23], f[24], f[25], f[26], f[27], f[28], f[29]));
		stub.data.getJSONArray("trips").put(trip);
		return new JSONArray().put(new JSONObject().put("ResultID", "0").put("ResultDescription", "").put("TripID", trip.getString("TripID"))).toString();
	}

	/** the later steps of a booking, and the changes of a trip ("…:CYRETRA", only while it is open): sTripID, sData */
	static String change(WebServiceStub stub, WebServiceStub.Call call, boolean modify) throws JSONException
	{
		JSONObject trip = stub.trip(call.provider, call.param("sTripID"));
		if (trip == null || (modify && TripMethods.closed(trip)))
		{
			return ProviderMethods.resultStep2(1, "This trip can not be changed any more.");
		}
		String kind = call.param("sRequestType").replace(":CYRETRA", ""), data = call.param("sData");
		String[] f = (data + "[!]").split("\\[!\\]", -1);
		if (kind.equals("RESERVATION:PASSENGERLIST"))
		{
			trip.put("Passengers", passengers(stub, call.provider, trip, data));
		}
		else if (kind.equals("RESERVATION:PUDOLIST"))
		{
			trip.put("Stops", stops(data));
			JSONObject flight = new JSONObject();
			for (int i = trip.getJSONArray("Stops").length() - 1; i >= 0; i--)
			{
				flight = trip.getJSONArray("Stops").getJSONObject(i).optString("Flight_Nbr").isEmpty() ? flight : trip.getJSONArray("Stops").getJSONObject(i);
			}
			trip.put("Airline", flight.optString("Airline")).put("FlightNbr", flight.optString("Flight_Nbr"));
			price(stub, trip, null);
		}
		else if (kind.equals("RESERVATION:DATETIME"))
		{
			Date pu = TripMethods.parse(f[1], TripMethods.PU_FORMAT), dropoff = TripMethods.parse(f[2], TripMethods.PU_FORMAT);
			if (pu != null)
			{
				trip.put("PU", TripMethods.format(pu, TripMethods.PU_FORMAT)).put("PUTime", TripMethods.format(pu, "HH:mm"));
			}
			if (pu != null && dropoff != null && dropoff.after(pu))
			{
				trip.put("DurationMinutes", (int) ((dropoff.getTime() - pu.getTime()) / 60000));
			}
			trip.put("Occasion", f[5]).put("Hourly", f[6].equals("1"));
			price(stub, trip, null);
		}
		else if (kind.equals("RESERVATION:VEHICLEINFO") && vehicleType(stub, f[0]).has("vehicle_type"))
		{
			trip.put("VehicleTypeID", vehicleType(stub, f[0]).getInt("vehicle_type"));
			price(stub, trip, null);
		}
		else if (kind.equals("RESERVATION:PAYMENTINFO"))
		{
			String[] pairs = (data + "[@]").split("\\[@\\]", -1), v = new String[13];
			for (int i = 0; i < v.length; i++)
			{
				v[i] = i < pairs.length ? pairs[i].split("\\[!\\]", -1)[0] : "";
			}
			payment(trip.getJSONObject("Payment"), v[0], v[3], v[1], v[2], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11]);
			trip.put("PromotionCode", v[12]);
		}
		else if (kind.equals("RESERVATION:RESNOTE"))
		{
			trip.put("TripNote", f[0]);
		}
		return ProviderMethods.resultStep2(0, "");
	}

	/** the trip's payment as the stored trips keep it (card numbers in clear) */
	static JSONObject payment(JSONObject to, String method, String name, String number, String cvv, String expiry, String saveAs, String street, String zip,
			String group, String reservationNumber, String po, String dept) throws JSONException
	{
		int code = method.matches("[0-9]+") ? Integer.parseInt(method) : 0;
		return to.put("Paymethod", method).put("PaymentType", code < PAY_TYPES.length ? PAY_TYPES[code] : "").put("Account Name", name)
				.put("CreditCardNum", method.equals("4") ? "" : clear(number)).put("CardCVV", clear(cvv)).put("Account Exp Date", expiry)
				.put("Account Address", street).put("Account Zip", zip).put("Account #", method.equals("4") ? number : "").put("Customer PO#", po)
				.put("AccountGroup", group).put("SaveAs", saveAs).put("DeptNumber", dept).put("ReservationNumber", reservationNumber);
	}

	/** a card text the app encrypted, in clear (a text that is not encrypted stays as it is) */
	static String clear(String text)
	{
		try
		{
			return text.isEmpty() ? text : WebServiceStub.decrypt(text);
		} catch (Exception e)
		{
			return text;
		}
	}

	/** the fare: the quoted rate, the promotion's fixed rate, the hourly rate of an hourly trip or the rate between the zones of its
	 *  pickup and drop-off (else the fallback); the fare it had when none applies */
	static void price(WebServiceStub stub, JSONObject trip, Double fallback) throws JSONException
	{
		JSONObject prices = trip.getJSONObject("Prices"), type = TripMethods.vehicleType(stub, trip);
		Double rate = trip.has("QuotedRate") ? trip.getDouble("QuotedRate") : null;
		for (JSONObject p : stub.list("promotions"))
		{
			JSONArray types = p.getJSONArray("VehicleTypeList");
			for (int i = 0; rate == null && p.optString("PromotionCode").equalsIgnoreCase(trip.optString("PromotionCode")) && i < types.length(); i++)
			{
				if (types.getJSONObject(i).optString("VehicleType").equals(type.optString("vehicle_type")) && types.getJSONObject(i).optDouble("FixedRate", 0) > 0)
				{
					rate = types.getJSONObject(i).getDouble("FixedRate");
				}
			}
		}
		if (rate == null && trip.optBoolean("Hourly"))
		{
			rate = type.optDouble("RatePerHour", 0) * Math.max(trip.optInt("DurationMinutes") / 60.0, type.optDouble("MinHours", 0));
		}
		if (rate == null && trip.getJSONArray("Stops").length() > 1)
		{
			JSONObject p = TripMethods.stop(trip, "P"), d = TripMethods.stop(trip, "D");
			rate = zoneRate(stub, type.optString("vehicle_type"), p.optString("AirportCd"), p.optString("City"), p.optString("State"), p.optString("Zip"),
					d.optString("AirportCd"), d.optString("City"), d.optString("State"), d.optString("Zip"));
		}
		rate = rate == null ? fallback : rate;
		if (rate != null)
		{
			prices.put("FareCharge", TripMethods.round(rate));
		}
		else if (!prices.has("FareCharge"))
		{
			prices.put("FareCharge", 0);
		}
	}

	/** Step 2 "<passenger>[@]<passenger>…[$]<count>[!]0[$][!]": the trip's passengers; new ones become customers linked to the booker */
	static JSONArray passengers(WebServiceStub stub, JSONObject provider, JSONObject trip, String data) throws JSONException
	{
		JSONArray list = new JSONArray();
		String[] people = data.split("\\[\\$\\]", -1)[0].split("\\[@\\]");
		for (String person : people)
		{
			String[] f = (person + "[!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!]").split("\\[!\\]", -1);
			if (f[0].trim().isEmpty())
			{
				continue;
			}
			JSONObject customer = stub.customer(provider, f[1]);
			if (customer == null)
			{
				String name = f[0].trim();
				int space = name.lastIndexOf(' ');
				customer = new JSONObject(stub.data.getJSONObject("newCustomer").toString()).put("provider", provider.getString("CustCode"))
						.put("CustomerID", stub.nextId("CustomerID")).put("UserName", "")
						.put("First_Name", space < 0 ? name : name.substring(0, space)).put("Last_Name", space < 0 ? "" : name.substring(space + 1))
						.put("Company", f[17]).put("Email", f[11]).put("MobilePhone", f[9]).put("Work_Phone", f[6]).put("phone", f[7])
						.put("BookerID", Integer.parseInt(trip.getString("CustomerID")));
				stub.data.getJSONArray("customers").put(customer);
			}
			list.put(new JSONObject().put("Name", f[0].trim()).put("CustomerID", customer.getInt("CustomerID")).put("PUSequence", 1).put("DOSequence", 2)
					.put("NotesLine", "").put("workphone", f[6]).put("phone", f[7]).put("fax", "").put("mobile", f[9]).put("FrequentFlyerNumber", "")
					.put("email", f[11]).put("autoConfirm", f[12].equals("2") ? 2 : 0).put("autoReceipt", f[13].equals("2") ? 2 : 0)
					.put("jobTitle", "").put("prefixTitle", "").put("suffixTitle", "").put("Company", f[17]).put("followup", 0)
					.put("EmailAlertSetup", f[19]).put("SMSAlertSetup", f[20]).put("HotelCardType", f[21]).put("HotelCardNumber", f[22]));
		}
		return list;
	}

	/** Step 3 "<stop>[@]<stop>…" (type, sequence, street, apt, city, city code, state, zip, map, landmark, stop time, airport?,
	 *  verified?, terminal, directions, phone, ext, A/D, meet, other airport, flight, round trip, airline, -, luggage, airport code,
	 *  note, flight time, country, other flight time, HHmm, duration): the trip's stops */
	static JSONArray stops(String data) throws JSONException
	{
		JSONArray stops = new JSONArray();
		for (String stop : data.split("\\[@\\]"))
		{
			String[] f = (stop + "[!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!][!]").split("\\[!\\]", -1);
			boolean departure = f[17].equals("D");
			String time = desc(f[27]), other = desc(f[29]);
			stops.put(new JSONObject().put("AddrType", f[0]).put("Street", f[2]).put("Apt", f[3]).put("City", f[4]).put("CityCd", f[5]).put("State", f[6])
					.put("Zip", f[7]).put("LandMark", f[9]).put("Directions", f[14]).put("PickUpPhone", f[15]).put("PickUpPhoneExt", f[16])
					.put("IterationTime", f[10]).put("Duration", f[31]).put("country", f[28]).put("AirportCd", f[11].equals("1") ? f[25] : "")
					.put("addressVerified", true).put("flightVerified", f[12].equals("1")).put("Terminal", f[13]).put("Meet_Greet", f[18])
					.put("Round_Trip", f[21].equals("1")).put("Map", f[8]).put("Flight_Nbr", f[20]).put("Flight_Arr_Dep", departure ? "D" : "A")
					.put("Destination", f[19]).put("Airline", f[22]).put("Luggage_Type", f[24]).put("Note", f[26]).put("csAirline", "")
					.put("ArrDepTimeDesc", departure ? other : time).put("FlightTimeDesc", departure ? time : other).put("OriginFlightTimeDesc", departure ? time : ""));
		}
		return stops;
	}

	/** a flight time "MM/dd/yyyy hh:mm a" as the trip's PUDO rows give it, "MMM dd yyyy h:mma" */
	static String desc(String time)
	{
		Date date = TripMethods.parse(time, "MM/dd/yyyy hh:mm a");
		return date == null ? "" : TripMethods.format(date, "MMM dd yyyy h:mma");
	}

	/** the booker, the customers linked to the booker and those who rode in the booker's trips */
	static List<JSONObject> passengersOf(WebServiceStub stub, JSONObject provider, JSONObject booker) throws JSONException
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		if (booker == null)
		{
			return list;
		}
		List<String> riders = new ArrayList<String>();
		for (JSONObject trip : stub.list("trips"))
		{
			JSONArray passengers = trip.getString("CustomerID").equals(booker.optString("CustomerID")) ? trip.getJSONArray("Passengers") : new JSONArray();
			for (int i = 0; i < passengers.length(); i++)
			{
				riders.add(passengers.getJSONObject(i).optString("CustomerID"));
			}
		}
		for (JSONObject c : stub.customers(provider))
		{
			if (c == booker || c.optString("BookerID").equals(booker.optString("CustomerID")) || riders.contains(c.optString("CustomerID")))
			{
				list.add(c);
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- office hours and fares

	/** the provider's office-hour rules as the app reads them; blocked days given as days from today */
	static List<JSONObject> officeHours(WebServiceStub stub, JSONObject provider) throws JSONException
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject rule : stub.list("officeHours"))
		{
			if (rule.optString("provider").equalsIgnoreCase(provider.getString("CustCode")))
			{
				JSONObject row = new JSONObject(rule.toString()).put("fromdatetime", day(rule, "FromInDays", 0)).put("todatetime", day(rule, "ToInDays", 1));
				row.remove("provider");
				row.remove("FromInDays");
				row.remove("ToInDays");
				rows.add(row);
			}
		}
		return rows;
	}

	/** the start (or, at end 1, the last second) of the day some days from today, or "" */
	static String day(JSONObject rule, String key, int end)
	{
		if (!rule.has(key))
		{
			return "";
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, rule.optInt(key) + end);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, end == 1 ? -1 : 0);
		return TripMethods.format(c.getTime(), RULE_FORMAT);
	}

	/** the flat rate between the zones of two places (airport, else zip, else city) for the vehicle type's zone profile, or null */
	static Double zoneRate(WebServiceStub stub, String vehicleTypeID, String puAirport, String puCity, String puState, String puZip, String doAirport,
			String doCity, String doState, String doZip) throws JSONException
	{
		JSONObject rates = stub.data.optJSONObject("rates"), type = vehicleType(stub, vehicleTypeID);
		String from = zone(rates, puAirport, puCity, puState, puZip), to = zone(rates, doAirport, doCity, doState, doZip);
		JSONArray table = rates == null ? new JSONArray() : rates.getJSONArray("zoneRates");
		for (int i = 0; from != null && to != null && i < table.length(); i++)
		{
			JSONObject r = table.getJSONObject(i);
			if (r.optString("ZoneProfile").equals(type.optString("ZoneProfile"))
					&& ((r.optString("From").equals(from) && r.optString("To").equals(to)) || (r.optString("From").equals(to) && r.optString("To").equals(from)))
					&& r.getJSONObject("Rates").has(type.optString("vehicle_type")))
			{
				return r.getJSONObject("Rates").getDouble(type.optString("vehicle_type"));
			}
		}
		return null;
	}

	static String zone(JSONObject rates, String airport, String city, String state, String zip) throws JSONException
	{
		JSONArray zones = rates == null ? new JSONArray() : rates.getJSONArray("zones");
		for (String[] by : new String[][] { { "Airports", airport }, { "Zips", zip }, { "Cities", city + ", " + state } })
		{
			for (int i = 0; i < zones.length(); i++)
			{
				JSONArray values = zones.getJSONObject(i).optJSONArray(by[0]);
				for (int j = 0; values != null && j < values.length() && !by[1].trim().isEmpty(); j++)
				{
					if (values.getString(j).equalsIgnoreCase(by[1].trim()))
					{
						return zones.getJSONObject(i).getString("Zone");
					}
				}
			}
		}
		return null;
	}

	static JSONObject vehicleType(WebServiceStub stub, String id)
	{
		for (JSONObject t : stub.list("vehicleTypes"))
		{
			if (t.optString("vehicle_type").equals(id.trim()))
			{
				return t;
			}
		}
		return new JSONObject();
	}

	/** a field of the row of a list whose key field has that value, or "" */
	static String named(WebServiceStub stub, String list, String key, String value, String field)
	{
		for (JSONObject row : stub.list(list))
		{
			if (!value.isEmpty() && row.optString(key).equalsIgnoreCase(value))
			{
				return row.optString(field);
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- flights

	/**
	 * ACID=<airline><number>&ARRAP=<airport>&ARRDATE=yyyyMMdd (or DEPAP/DEPDATE): the scheduled flights ("flights", daily) of that
	 * number arriving at (leaving from) the airport on that day, as FlightView's XML
	 */
	static String flights(WebServiceStub stub, String query) throws JSONException
	{
		Map<String, String> q = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&"))
		{
			int eq = pair.indexOf('=');
			if (eq > 0)
			{
				q.put(pair.substring(0, eq).toUpperCase(Locale.US), pair.substring(eq + 1));
			}
		}
		boolean arriving = q.containsKey("ARRAP");
		Date day = TripMethods.parse(q.getOrDefault(arriving ? "ARRDATE" : "DEPDATE", ""), "yyyyMMdd");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><FlightViewResults>");
		for (JSONObject flight : stub.list("flights"))
		{
			String airport = flight.getString(arriving ? "To" : "From");
			if (day != null && (flight.getString("AirlineCode") + flight.getString("FlightNumber")).equalsIgnoreCase(q.getOrDefault("ACID", ""))
					&& airport.equalsIgnoreCase(q.getOrDefault(arriving ? "ARRAP" : "DEPAP", "")))
			{
				// a flight landing before it left (by the clock) arrives the next day
				int overnight = flight.getString("Arrives").compareTo(flight.getString("Departs")) < 0 ? 1 : 0;
				Date departs = new Date(day.getTime() - (arriving ? overnight : 0) * 86400000L), arrives = new Date(departs.getTime() + overnight * 86400000L);
				xml.append("<Flight><FlightNumber>").append(flight.getString("FlightNumber")).append("</FlightNumber><AirlineCode>").append(flight.getString("AirlineCode"))
						.append("</AirlineCode><AirlineName>").append(named(stub, "airlines", "AirLineCode", flight.getString("AirlineCode"), "AirLineName"))
						.append("</AirlineName>").append(end(stub, "Departure", flight.getString("From"), departs, flight.getString("Departs")))
						.append(end(stub, "Arrival", flight.getString("To"), arrives, flight.getString("Arrives"))).append("</Flight>");
			}
		}
		return xml.append("</FlightViewResults>").toString();
	}

	static String end(WebServiceStub stub, String tag, String airport, Date day, String time)
	{
		return "<" + tag + "><AirportName>" + named(stub, "airports", "AirportCd", airport, "Name") + "</AirportName><AirportCode>" + airport + "</AirportCode><CityName>"
				+ named(stub, "airports", "AirportCd", airport, "City") + "</CityName><StateId>" + named(stub, "airports", "AirportCd", airport, "State")
				+ "</StateId><Date>" + TripMethods.format(day, "yyyy-MM-dd") + "</Date><Time>" + time + ":00</Time></" + tag + ">";
	}
}
