/*
 * Part of the web-service stand-in (see WebServiceStub): the customer's profile, addresses and payments.
 */
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileMethods
{
	static String updateProfile(WebServiceStub stub, WebServiceStub.Call call, JSONObject customer) throws JSONException
	{
		throw new IllegalArgumentException("No profile update " + call.field(5));
	}
}
