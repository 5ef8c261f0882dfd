/*
 * Part of the web-service stand-in (see WebServiceStub): the customer's profile, saved addresses,
 * saved payments, notifications and bonus.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

class ProfileMethods
{
	/** what a stored customer holds that is not part of the profile reply */
	static final String[] PRIVATE = { "provider", "DeviceToken", "resetWebPassword", "DefaultWebBookingSetting", "SourceDoNotAskAgain" };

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
	}
}
