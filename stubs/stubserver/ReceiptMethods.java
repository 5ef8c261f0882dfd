/*
 * Part of the web-service stand-in (see WebServiceStub): receipts and rate quotes.
 * Receipts are made from the customer's stored trips that are done (data.json "trips", with their
 * passengers, stops, charges and TripMethods.prices()); quotes from the rate table (data.json "rates":
 * zones by airport, zip or city, zone-to-zone flat rates and per-mile rates per ZoneProfile and vehicle
 * type), each quote kept in "rateQuotes" under its RateID.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ReceiptMethods
{
	/** the status of a trip that has a receipt */
	static final String DONE = "Done";

	static void register(Map<String, WebServiceStub.Method> methods)
	{
		// fields sUIUD, sUserID, customerID, processType (0 list, 1 one receipt), dateFrom, dateTo, passengerName, groupName, tripID
		methods.put("processGetReceiptEN", (stub, call) -> {
			if (call.field(3).equals("1"))
			{
				JSONObject trip = stub.trip(call.provider, call.field(8));
				if (trip == null || !DONE.equals(trip.optString("Status")) || !TripMethods.rides(trip, call.field(2)))
				{
					return "[]";
				}
				return new JSONArray().put(receipt(stub, call.provider, trip)).toString();
			}
			Date from = day(call.field(4)), to = day(call.field(5));
			String passenger = filter(call.field(6)), group = filter(call.field(7));
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject trip : TripMethods.trips(stub, call.provider, call.field(2)))
			{
				Date pu = TripMethods.pickup(trip);
				if (DONE.equals(trip.optString("Status")) && (from == null || !pu.before(from))
						&& (to == null || pu.before(new Date(to.getTime() + 24 * 3600 * 1000L)))
						&& (passenger.isEmpty() || hasPassenger(trip, passenger))
						&& (group.isEmpty() || trip.optString("GroupName").toLowerCase(Locale.US).contains(group)))
				{
					rows.add(row(stub, call.provider, trip));
				}
			}
			Collections.reverse(rows);
			return WebServiceStub.table(rows);
		});
		// sRequestType GETZONERATES, sDataParam PU[$]DO[$]VehicleTypeInfo[$]miles[$]seconds[$]company
		methods.put("processGetRates", WebServiceStub.byKind(methods, "processGetRates", call -> call.param("sRequestType")));
		methods.put("processGetRates:GETZONERATES", ReceiptMethods::zoneRates);
	}

	// ---------------------------------------------------------------- receipts

	/** a filter the app sends: "" or "null" for none, else lower case */
	static String filter(String text)
	{
		return text.trim().equals("null") ? "" : text.trim().toLowerCase(Locale.US);
	}

	/** the day of a filter date "yyyy/MM/dd hh:mm" (12-hour, no AM/PM: only the day counts), or null */
	static Date day(String text)
	{
		return text.trim().length() < 10 ? null : TripMethods.parse(text.trim().substring(0, 10), "yyyy/MM/dd");
	}

	static boolean hasPassenger(JSONObject trip, String name) throws JSONException
	{
		JSONArray passengers = trip.getJSONArray("Passengers");
		for (int i = 0; i < passengers.length(); i++)
		{
			if (passengers.getJSONObject(i).optString("Name").toLowerCase(Locale.US).contains(name))
			{
				return true;
			}
		}
		return false;
	}

	/** one row of the receipt list */
	static JSONObject row(WebServiceStub stub, JSONObject provider, JSONObject trip) throws JSONException
	{
		JSONObject pickup = TripMethods.stop(trip, "P");
		JSONArray passengers = trip.getJSONArray("Passengers");
		JSONObject booker = stub.customer(provider, trip.getString("CustomerID"));
		JSONObject payment = trip.optJSONObject("Payment") == null ? new JSONObject() : trip.getJSONObject("Payment");
		return new JSONObject()
			.put("Archive", "0")
			.put("StatusKey", trip.optInt("TripStatusKey"))
			.put("TripID", trip.getString("TripID"))
			.put("PickupDate", TripMethods.format(TripMethods.pickup(trip), "yyyy-MM-dd HH:mm:ss"))
			.put("CustomerID", trip.getString("CustomerID"))
			.put("Passenger_Name", passengers.length() == 0 ? "" : passengers.getJSONObject(0).optString("Name"))
			.put("puAirportCD", pickup.optString("AirportCd")).put("puAirline", pickup.optString("Airline"))
			.put("puFlight_Nbr", pickup.optString("Flight_Nbr")).put("puFlight_Time", pickup.optString("FlightTimeDesc"))
			.put("puLandmark", pickup.optString("LandMark")).put("puStreet", pickup.optString("Street")).put("puApt", pickup.optString("Apt"))
			.put("puAirportName", airportName(stub, pickup.optString("AirportCd")))
			.put("Paymethod", payment.optInt("Paymethod"))
			.put("GroupName", trip.optString("GroupName"))
			.put("numofpassengers", passengers.length())
			.put("CustomerName", booker == null ? "" : booker.optString("First_Name") + " " + booker.optString("Last_Name"));
	}

	/** the receipt of a trip: the company, the customer, passengers, stops, charges and totals */
	static JSONObject receipt(WebServiceStub stub, JSONObject provider, JSONObject trip) throws JSONException
	{
		String receiptDate = "MM/dd/yyyy hh:mm:ss a";
		JSONObject booker = stub.customer(provider, trip.getString("CustomerID"));
		booker = booker == null ? new JSONObject() : booker;
		JSONObject chauffeur = stub.chauffeur(trip.optString("ChauffeurID"));
		chauffeur = chauffeur == null ? new JSONObject() : chauffeur;
		JSONObject payment = trip.optJSONObject("Payment") == null ? new JSONObject() : trip.getJSONObject("Payment");
		JSONObject type = TripMethods.vehicleType(stub, trip);
		JSONObject prices = TripMethods.prices(trip);
		boolean hourly = trip.optBoolean("Hourly");
		double hours = hourly ? trip.optInt("DurationMinutes", 60) / 60.0 : 0;
		double fare = prices.getDouble("FareCharge");
		String card = payment.optString("CreditCardNum");
		String account = payment.optString("Paymethod").equals("4") ? payment.optString("Account #")
				: card.length() > 4 ? card.substring(0, card.length() - 4).replaceAll(".", "*") + card.substring(card.length() - 4) : card;

		JSONArray passengers = new JSONArray(), riders = trip.getJSONArray("Passengers");
		for (int i = 0; i < riders.length(); i++)
		{
			JSONObject p = riders.getJSONObject(i);
			passengers.put(new JSONObject().put("PrefixTitle", p.optString("prefixTitle")).put("Name", p.optString("Name"))
					.put("suffixTitle", p.optString("suffixTitle")).put("mobile", p.optString("mobile")).put("workPhone", p.optString("workphone")));
		}
		JSONArray pudo = new JSONArray(), stops = trip.getJSONArray("Stops");
		for (int i = 0; i < stops.length(); i++)
		{
			JSONObject s = stops.getJSONObject(i);
			JSONObject stop = WebServiceStub.pick(s, "AddrType", "Street", "Apt", "City", "CityCd", "State", "Zip", "Map", "LandMark", "Directions",
					"PickUpPhone", "PickUpPhoneExt", "Flight_Nbr", "Flight_Arr_Dep", "Destination", "Meet_Greet", "Round_Trip", "Airline",
					"Luggage_Type", "AirportCd", "Note", "IterationTime", "addressVerified", "flightVerified", "Terminal", "country", "csAirline");
			pudo.put(stop.put("TripID", trip.getString("TripID")).put("Sequence", i + 1)
					.put("AirportName", airportName(stub, s.optString("AirportCd"))).put("AirlineName", airlineName(stub, s.optString("Airline"))));
		}
		JSONArray charges = new JSONArray(), list = trip.optJSONArray("AddlChargesList") == null ? new JSONArray() : trip.getJSONArray("AddlChargesList");
		for (int i = 0; i < list.length(); i++)
		{
			JSONObject c = list.getJSONObject(i);
			charges.put(new JSONObject().put("resChargesKey", c.optString("ResChargesKey")).put("Description", c.optString("Description"))
					.put("totalamount", c.optDouble("TotalAmount", 0)));
		}
		JSONObject customerInfo = new JSONObject()
			.put("ContactName", booker.optString("ContactName")).put("Company", booker.optString("Company"))
			.put("First_name", booker.optString("First_Name")).put("Last_Name", booker.optString("Last_Name"))
			.put("street", booker.optString("Street")).put("apt", booker.optString("Apt"))
			.put("City", booker.optString("City")).put("State", booker.optString("State")).put("Zip", booker.optString("Zip"))
			.put("Phone", booker.optString("phone")).put("Work_Phone", booker.optString("Work_Phone")).put("Work_Phone_Ext", booker.optString("Work_Phone_Ext"))
			.put("Fax", booker.optString("Fax")).put("mobilePhone", booker.optString("MobilePhone"));
		return new JSONObject()
			.put("ownerid", provider.optString("CustomerID")).put("OwnerName", provider.optString("Name")).put("EntityName", provider.optString("Name"))
			.put("TripID", trip.getString("TripID")).put("CustomerID", trip.getString("CustomerID"))
			.put("Passenger_Name", riders.length() == 0 ? "" : riders.getJSONObject(0).optString("Name"))
			.put("NumOfPassengers", "" + riders.length())
			.put("PickupDate", TripMethods.format(TripMethods.pickup(trip), receiptDate))
			.put("DropoffDate", TripMethods.format(TripMethods.dropoff(trip), receiptDate))
			.put("Res_Taken_By", trip.optString("ResTakenBy", booker.optString("First_Name") + " " + booker.optString("Last_Name"))).put("Res_Taken_TimeStamp", trip.optString("ResTakenTimeStamp"))
			.put("Statuskey", trip.optString("TripStatusKey")).put("Farm_Status", "0").put("Farm_Collection", "").put("vip", "0")
			.put("driverid", chauffeur.optString("ChauffeurID")).put("FODriverInfo", "").put("Pager_ID", "")
			.put("vehicleTypeDesc", type.optString("vehicle_type_desc")).put("vehicleDesc", chauffeur.optString("VehicleDesc"))
			.put("LicensePlate", chauffeur.optString("VehicleLicensePlate"))
			.put("PickupPhone", TripMethods.stop(trip, "P").optString("PickUpPhone"))
			.put("GroupName", trip.optString("GroupName")).put("Occassion", trip.optString("Occasion"))
			.put("OccasionAgreement", "").put("CancelPolicy", "")
			.put("ResNotes", trip.optString("TripNote")).put("ResNotes3", "").put("resnotes4", "").put("ResNotes10", "")
			.put("blockTime", "").put("HourlyInd", hourly ? "True" : "False").put("FixedHours", hourly ? "" + hours : "")
			.put("paymethod", payment.optString("Paymethod")).put("CustomerAcct", account).put("card_expdt", payment.optString("Account Exp Date"))
			.put("AcctName", payment.optString("Account Name")).put("AcctAddr1", payment.optString("Account Address"))
			.put("AcctCity", payment.optString("Account City")).put("AcctState", payment.optString("Account State")).put("AcctZip", payment.optString("Account Zip"))
			.put("CustomerPO", payment.optString("Customer PO#")).put("ReservationNumber", payment.optString("ReservationNumber"))
			.put("deptnumber", payment.optString("DeptNumber"))
			.put("MyCompanyName", provider.optString("Name")).put("MyCompanyShortTitle", provider.optString("CustCode"))
			.put("MyCompanyAddress", provider.optString("Address"))
			.put("MyCompanyCityStateZip", provider.optString("City") + ", " + provider.optString("State") + " " + provider.optString("Zip"))
			.put("MyCompanyPhone", provider.optString("Phone")).put("MyCompanyTollFree", provider.optString("TollFree")).put("MyCompanyFax", provider.optString("Fax"))
			.put("MyCompanyEmail", provider.optString("Email")).put("MyCompanyWebsite", provider.optString("WebSite"))
			.put("MyCompanyPUC", provider.optString("PUCNumber")).put("MyCompanyPolicy10", "")
			.put("HourChargeType", hourly ? "Hourly" : "Flat")
			.put("Hours", hours).put("HourlyRate", hourly ? TripMethods.round(fare / hours) : 0).put("FixedRate", hourly ? 0 : fare)
			.put("BaseChargesAmount", fare)
			.put("GratuityLabel", "Gratuity").put("GratuityPercentLabel", "%")
			.put("GratuityPercent", prices.getDouble("GratuityPercent")).put("GratuityAmount", prices.getDouble("Gratuity"))
			.put("TaxLabel", "Tax").put("TaxPercent", prices.getDouble("TaxPercent")).put("TaxAmount", prices.getDouble("Tax"))
			.put("SpecialGratuity", prices.getDouble("SpecialGratuity"))
			.put("DiscountPercent", "").put("DiscountAmount", String.format(Locale.US, "%.2f", prices.getDouble("Discount")))
			.put("TripDiscountLabel", "").put("TripDiscountPercentLabel", "").put("TripDiscountAmount", "")
			.put("TripTotal", prices.getDouble("CustomerTotal"))
			.put("DepositLable", "Deposit").put("DepositAmount", prices.getDouble("Deposit")).put("DepositList", "")
			.put("ChargeDate", "").put("ChargeAmount", prices.getDouble("Deposit"))
			.put("TotalDueLable", "Total Due").put("BalanceDue", prices.getDouble("Balance"))
			.put("PassengerList", passengers).put("PudoList", pudo).put("ResChargesList", charges)
			.put("CustomerInfo", new JSONArray().put(customerInfo));
	}

	static String airportName(WebServiceStub stub, String code)
	{
		for (JSONObject a : stub.list("airports"))
		{
			if (!code.isEmpty() && a.optString("AirportCd").equals(code))
			{
				return a.optString("Name");
			}
		}
		return "";
	}

	static String airlineName(WebServiceStub stub, String code)
	{
		for (JSONObject a : stub.list("airlines"))
		{
			if (!code.isEmpty() && a.optString("AirLineCode").equals(code))
			{
				return a.optString("AirLineName");
			}
		}
		return "";
	}

	// ---------------------------------------------------------------- rate quotes

	/**
	 * One quote for one vehicle type of a ZoneProfile: the zones of pickup and drop-off (airport, else
	 * zip, else city), the flat rate between them, else the per-mile rate for the route's miles (with a
	 * minimum), else none (""). Each quote with a rate is kept under a new RateID.
	 */
	static String zoneRates(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		String[] data = call.param("sDataParam").split("\\[\\$\\]", -1);
		String[] info = (data.length > 2 ? data[2] : "").split("\\[!\\]", -1);
		String profile = info[0], typeID = info.length > 2 ? info[2] : "";
		int miles = data.length > 3 && data[3].trim().matches("[0-9]+") ? Integer.parseInt(data[3].trim()) : 0;
		JSONObject rates = stub.data.getJSONObject("rates");
		String puZone = zone(rates, data[0]), doZone = zone(rates, data.length > 1 ? data[1] : "");
		JSONObject type = new JSONObject();
		for (JSONObject t : stub.list("vehicleTypes"))
		{
			if (t.optString("vehicle_type").equals(typeID))
			{
				type = t;
			}
		}

		double rate = 0;
		int allInclusive = 0;
		for (JSONObject z : list(rates, "zoneRates"))
		{
			boolean between = z.optString("From").equals(puZone) && z.optString("To").equals(doZone)
					|| z.optString("From").equals(doZone) && z.optString("To").equals(puZone);
			if (!puZone.isEmpty() && !doZone.isEmpty() && between && z.optString("ZoneProfile").equals(profile) && z.getJSONObject("Rates").has(typeID))
			{
				rate = z.getJSONObject("Rates").getDouble(typeID);
				allInclusive = z.optInt("AllInclusive");
			}
		}
		if (rate == 0 && miles > 0)
		{
			for (JSONObject m : list(rates, "mileageRates"))
			{
				if (m.optString("ZoneProfile").equals(profile) && m.getJSONObject("Rates").has(typeID))
				{
					JSONObject r = m.getJSONObject("Rates").getJSONObject(typeID);
					rate = Math.max(r.getDouble("PerMile") * miles, r.getDouble("Minimum"));
				}
			}
		}

		JSONObject quote = new JSONObject()
			.put("VehicleTypeDesc", type.optString("vehicle_type_desc")).put("VehicleTypeImage", type.optString("VehicleTypeImage"))
			.put("ZoneRate", rate == 0 ? "" : String.format(Locale.US, "%.2f", rate))
			.put("MaxPassengers", type.optString("maxOccupancy")).put("StandardGratuity", type.optString("StandardGratuity"))
			.put("AllInclusiveRate", allInclusive).put("VehicleTypeID", typeID).put("ZoneProfile", profile)
			.put("PickupZone", puZone).put("DropoffZone", doZone).put("RateID", "").put("RateIDGoodFor", -1);
		if (rate > 0)
		{
			quote.put("RateID", "Q-" + stub.nextId("RateID")).put("RateIDGoodFor", rates.optInt("GoodForMinutes", 30));
			stub.data.getJSONArray("rateQuotes").put(new JSONObject(quote.toString())
					.put("UserID", call.param("sUserID")).put("Miles", miles)
					.put("Created", TripMethods.format(new Date(), TripMethods.PU_FORMAT)));
		}
		return new JSONArray().put(new JSONObject().put("PointToPointList", new JSONArray().put(quote))).toString();
	}

	/** the zone of a leg "city[!]state[!]zip[!]airport": by airport, else zip, else city and state; "" for none */
	static String zone(JSONObject rates, String leg) throws JSONException
	{
		String[] parts = (leg + "[!][!][!]").split("\\[!\\]", -1);
		String city = parts[0].trim(), state = parts[1].trim(), zip = parts[2].trim(), airport = parts[3].trim();
		for (String by : new String[] { "Airports", "Zips", "Cities" })
		{
			String value = by.equals("Airports") ? airport : by.equals("Zips") ? zip : city.isEmpty() ? "" : city + ", " + state;
			for (JSONObject z : list(rates, "zones"))
			{
				JSONArray values = z.optJSONArray(by);
				for (int i = 0; values != null && i < values.length(); i++)
				{
					if (!value.isEmpty() && values.getString(i).equalsIgnoreCase(value))
					{
						return z.getString("Zone");
					}
				}
			}
		}
		return "";
	}

	static List<JSONObject> list(JSONObject from, String name)
	{
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = from.optJSONArray(name);
		for (int i = 0; array != null && i < array.length(); i++)
		{
			list.add(array.optJSONObject(i));
		}
		return list;
	}
}
