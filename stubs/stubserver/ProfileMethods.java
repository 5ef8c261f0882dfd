/*
 * Part of the web-service stand-in (see WebServiceStub): the customer's profile, saved addresses,
 * saved payments, notifications, default settings, photo and bonus.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ProfileMethods
{
	/** what a stored customer holds that is not part of the profile reply */
	static final String[] PRIVATE = { "provider", "DeviceToken", "resetWebPassword", "DefaultWebBookingSetting", "SourceDoNotAskAgain",
			"SendOptionEmail", "SendOptionSMS", "SendOptionMobileAPP" };

	/** the names of the card pay methods (the others are not cards) */
	static final Map<String, String> CARD_TYPES = new HashMap<String, String>();
	static
	{
		CARD_TYPES.put("1", "American Express");
		CARD_TYPES.put("2", "Master Card");
		CARD_TYPES.put("3", "Visa");
		CARD_TYPES.put("6", "Discover");
		CARD_TYPES.put("10", "Diners Club");
		CARD_TYPES.put("12", "JCB");
	}

	static void register(Map<String, WebServiceStub.Method> methods)
	{
		// fields sCustomerID, sUIUD, sUserID: the stored customer, with the saved addresses and payments
		methods.put("getCustomerProfileOnPhoneEN", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(0));
			if (customer == null)
			{
				return "[]";
			}
			JSONObject profile = new JSONObject(customer.toString());
			for (String key : PRIVATE)
			{
				profile.remove(key);
			}
			profile.put("Passenger", true);
			if (!profile.has("PUDOHistory"))
			{
				profile.put("PUDOHistory", new JSONArray());
			}
			if (!profile.has("PaymentHistory"))
			{
				profile.put("PaymentHistory", new JSONArray());
			}
			return new JSONArray().put(profile).toString();
		});

		// fields sUIUD, sUserID, sRequestType, sCustomerID, sData
		methods.put("processCustomerProfileEN", WebServiceStub.byKind(methods, "processCustomerProfileEN", call -> call.field(2)));
		methods.put("processCustomerProfileEN:DELETEIMAGE", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(3));
			if (customer == null)
			{
				return resultTable(1, "Unknown customer.");
			}
			stub.uploads.remove(call.provider.getString("CustCode") + "/ProfileImages/" + customer.getInt("CustomerID") + ".jpg");
			return resultTable(0, "");
		});
		// sData "0": the chauffeur may see the photo, "1": may not
		methods.put("processCustomerProfileEN:PASSENGERPICTURE", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(3));
			if (customer == null)
			{
				return resultTable(1, "Unknown customer.");
			}
			customer.put("PassengerPicture", call.field(4).equals("1") ? 1 : 0);
			return resultTable(0, "");
		});
		// sData: the default web-booking setting (AsPassenger[!]VehicleType[!]PayMethod[!]…), kept as sent, answered at login
		methods.put("processCustomerProfileEN:SAVEDEFAULT", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(3));
			if (customer == null)
			{
				return resultTable(1, "Unknown customer.");
			}
			customer.put("DefaultWebBookingSetting", call.field(4));
			return resultTable(0, "Your default settings have been saved.");
		});

		// fields sCustomerID, sData, iSubmit, sUIUD, sUserID, sRequestType; sData
		// EMAIL[!]<e-mails>[!]<24h>[!]<driver info>[!]<on the way><arrived><in car><done>[$]SMS[!]…[$]MOBILEAPP[!]…
		methods.put("updateCustomerProfileEN:UPDATENOTIFICATIONSETUP", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(0));
			if (customer == null)
			{
				return resultTable(1, "Unknown customer.");
			}
			for (String section : call.field(1).split("\\[\\$\\]"))
			{
				String[] parts = section.split("\\[!\\]", -1);
				String key = parts[0].equals("EMAIL") ? "SendOptionEmail" : parts[0].equals("SMS") ? "SendOptionSMS"
						: parts[0].equals("MOBILEAPP") ? "SendOptionMobileAPP" : null;
				String options = parts.length == 5 ? parts[2] + parts[3] + parts[4] : "";
				if (key == null || !options.matches("[01]{6}"))
				{
					return resultTable(1, "The notification setup could not be read.");
				}
				customer.put(key, options);
			}
			return resultTable(0, "");
		});

		// plain: sUIUD, sUserID, sType, …
		methods.put("processDirectProgram", WebServiceStub.byKind(methods, "processDirectProgram", call -> call.param("sType")));
		// sEmailList, sMobileList, sCustomerIDMobileAPP: the customer's notification options, 6 digits each ("000000" if none)
		methods.put("processDirectProgram:GETNOTIFICATIONOPTIONVALUE", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.param("sCustomerIDMobileAPP"));
			if (customer == null)
			{
				customer = stub.customer(call.provider, call.param("sUserID"));
			}
			JSONObject options = customer == null ? new JSONObject() : customer;
			return new JSONArray().put(new JSONObject()
					.put("SendOptionEmail", option("SendOptionEmail", options.optString("SendOptionEmail", "000000")))
					.put("SendOptionMobile", option("SendOptionSMS", options.optString("SendOptionSMS", "000000")))
					.put("SendOptionMobileAPP", option("SendOptionSMS", options.optString("SendOptionMobileAPP", "000000")))).toString();
		});

		// fields sUIUD, sUserID, sTripID (the HistKeys), sRequestType, sData
		methods.put("processPUDOAddressesEN", WebServiceStub.byKind(methods, "processPUDOAddressesEN", call -> call.field(3)));
		// sTripID "0" adds, a HistKey changes that address; sData CustomerID[!]Description[!]Street[!]City[!]State[!]Zip[!]Country
		methods.put("processPUDOAddressesEN:PUDOHISTUPSAVE", (stub, call) -> {
			String[] parts = call.field(4).split("\\[!\\]", -1);
			JSONObject customer = stub.customer(call.provider, parts[0]);
			if (customer == null || parts.length != 7)
			{
				return resultStep(1, "The address could not be saved.");
			}
			if (parts[1].trim().isEmpty())
			{
				return resultStep(1, "The Description cannot be empty!");
			}
			JSONObject address;
			if (call.field(2).equals("0"))
			{
				address = new JSONObject().put("HistKey", "" + stub.nextId("HistKey")).put("Directions", "").put("AirportCD", "");
				rows(customer, "PUDOHistory").put(address);
			}
			else
			{
				address = row(customer, "PUDOHistory", "HistKey", call.field(2));
				if (address == null)
				{
					return resultStep(1, "This address is no longer in your history.");
				}
			}
			address.put("LandMark", parts[1]).put("Street", parts[2]).put("City", parts[3]).put("State", parts[4]).put("Zip", parts[5])
				.put("Country", parts[6]);
			return resultStep(0, "");
		});
		methods.put("processPUDOAddressesEN:PUDOHISTDELETE", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(1));
			if (customer == null || remove(customer, "PUDOHistory", "HistKey", call.field(2)) == 0)
			{
				return resultStep(1, "These addresses are no longer in your history.");
			}
			return resultStep(0, "");
		});

		// fields sUIUD, sUserID, sID (the AcctHistKeys), sRequestType, sData
		methods.put("processCustomerDataEN", WebServiceStub.byKind(methods, "processCustomerDataEN", call -> call.field(3)));
		// sID "0" adds, an AcctHistKey changes that card; sData CustomerID[!]CardName[!]CardNumber (as the app keeps it)[!]PayMethod
		// [!]Expiry MM/dd/yyyy[!]Street[!]Zip; the card is kept with its type's name, expiry MM/yyyy and today as last used
		methods.put("processCustomerDataEN:CUSTACCTHISTSAVE", (stub, call) -> {
			String[] parts = call.field(4).split("\\[!\\]", -1);
			JSONObject customer = stub.customer(call.provider, parts[0]);
			if (customer == null || parts.length != 7)
			{
				return resultStep(1, "The card could not be saved.");
			}
			Date expiry = date(parts[4], "MM/dd/yyyy");
			if (!CARD_TYPES.containsKey(parts[3]) || expiry == null)
			{
				return resultStep(1, "Please check the card type and expiration date.");
			}
			JSONObject card;
			if (call.field(2).equals("0"))
			{
				card = new JSONObject().put("AcctHistKey", "" + stub.nextId("AcctHistKey")).put("SaveAs", "").put("GroupName", "")
					.put("POReqAccount", 0).put("AccountGroupList", new JSONArray());
				rows(customer, "PaymentHistory").put(card);
			}
			else
			{
				card = row(customer, "PaymentHistory", "AcctHistKey", call.field(2));
				if (card == null)
				{
					return resultStep(1, "This card is no longer in your payment history.");
				}
			}
			card.put("acctName", parts[1]).put("CustomerAcct", parts[2]).put("Paymethod", parts[3]).put("PayType", CARD_TYPES.get(parts[3]))
				.put("Card_ExpDt", new SimpleDateFormat("MM/yyyy", Locale.US).format(expiry)).put("Card_Street", parts[5])
				.put("Card_zip", parts[6]).put("lastuseddate", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()));
			return resultStep(0, "");
		});
		methods.put("processCustomerDataEN:CUSTACCTHISTDELETE", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(1));
			if (customer == null || remove(customer, "PaymentHistory", "AcctHistKey", call.field(2)) == 0)
			{
				return resultStep(1, "These payments are no longer in your payment history.");
			}
			return resultStep(0, "");
		});

		// fields sUIUD, customerID: the customer's bonus ledger
		methods.put("processGetListBonusProgramByCustomerIDEN", (stub, call) -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject row : stub.list("bonus"))
			{
				if (("" + row.optInt("CustomerID")).equals(call.field(1).trim()))
				{
					rows.add(row);
				}
			}
			return WebServiceStub.table(rows);
		});
	}

	/**
	 * The photo upload (Connect.UploadImagePassenger, POST <base>/httpImagesPosting.aspx): a multipart form with the file and
	 * the fields Type1, Type ("3": a passenger's photo) and ImagePathSubFolder; the file is kept as ProfileImages/<its name>.
	 */
	static String imagesPosting(WebServiceStub stub, JSONObject provider, String contentType, byte[] body) throws JSONException
	{
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).trim();
		// one char a byte, so that the file's bytes come back as they were
		String form = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new HashMap<String, String>();
		String fileName = null;
		byte[] file = null;
		for (String part : form.split(Pattern.quote(boundary)))
		{
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
			{
				continue;
			}
			String headers = part.substring(0, end), content = part.substring(end + 4);
			if (content.endsWith("\r\n"))
			{
				content = content.substring(0, content.length() - 2);
			}
			String name = attribute(headers, "filename");
			if (name != null)
			{
				fileName = name;
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			}
			else if ((name = attribute(headers, "name")) != null)
			{
				fields.put(name, content);
			}
		}
		if (file == null || fileName.isEmpty() || !"3".equals(fields.get("Type")))
		{
			return "No picture.";
		}
		String folder = fields.containsKey("ImagePathSubFolder") ? fields.get("ImagePathSubFolder") : "";
		stub.uploads.put(provider.getString("CustCode") + "/ProfileImages/" + (folder.isEmpty() ? "" : folder + "/") + fileName, file);
		return "OK";
	}

	/** the quoted value of a header attribute (name="…"), or null */
	private static String attribute(String headers, String name)
	{
		Matcher m = Pattern.compile("(?<![A-Za-z])" + name + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	/** [{"<key>":"<options>"}]: how the notification options are nested in the reply */
	private static JSONArray option(String key, String options) throws JSONException
	{
		return new JSONArray().put(new JSONObject().put(key, options));
	}

	/** {"Table":[{"Result":n,"ErrorMessage":text}]} */
	static String resultTable(int result, String message) throws JSONException
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		rows.add(new JSONObject().put("Result", result).put("ErrorMessage", message));
		return WebServiceStub.table(rows);
	}

	/** {"Table":[{"ResultID":n,"ResultDescription":text}]} */
	static String resultStep(int resultID, String description) throws JSONException
	{
		return ProviderMethods.resultTable(resultID, description);
	}

	/** the customer's array with that name (made if missing) */
	private static JSONArray rows(JSONObject customer, String name) throws JSONException
	{
		if (!customer.has(name))
		{
			customer.put(name, new JSONArray());
		}
		return customer.getJSONArray(name);
	}

	/** the row of the customer's array whose key field has that value, or null */
	private static JSONObject row(JSONObject customer, String name, String key, String value) throws JSONException
	{
		JSONArray rows = rows(customer, name);
		for (int i = 0; i < rows.length(); i++)
		{
			if (rows.getJSONObject(i).optString(key).equals(value.trim()))
			{
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	/** removes the rows whose key field is one of the comma-separated values; how many were removed */
	private static int remove(JSONObject customer, String name, String key, String values) throws JSONException
	{
		List<String> keys = new ArrayList<String>();
		for (String value : values.split(","))
		{
			keys.add(value.trim());
		}
		JSONArray rows = rows(customer, name), kept = new JSONArray();
		for (int i = 0; i < rows.length(); i++)
		{
			if (!keys.contains(rows.getJSONObject(i).optString(key)))
			{
				kept.put(rows.getJSONObject(i));
			}
		}
		customer.put(name, kept);
		return rows.length() - kept.length();
	}

	/** the date in that format, or null */
	private static Date date(String text, String format)
	{
		SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
		parser.setLenient(false);
		try
		{
			return parser.parse(text.trim());
		} catch (java.text.ParseException e)
		{
			return null;
		}
	}
}
