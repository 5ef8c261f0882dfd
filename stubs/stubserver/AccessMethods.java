/*
 * Part of the web-service stand-in (see WebServiceStub): the access verification service's methods.
 */
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AccessMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
		// provider code -> the provider's card and its own service URL; an unknown code -> no row
		methods.put("getAuthenticationCode", (stub, call) -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject p = stub.provider(call.param("sCustCode").isEmpty() ? call.param("sAuthCode") : call.param("sCustCode"));
			if (p != null)
			{
				rows.add(WebServiceStub.pick(p, "Name", "Address", "City", "State", "Zip", "TollFree", "Phone", "WebSite", "Email")
						.put("WebServiceURL", stub.providerURL(p.getString("CustCode"))));
			}
			return WebServiceStub.table(rows);
		});
		// the providers a rider can choose from
		methods.put("getDataListForEN", WebServiceStub.byKind(methods, "getDataListForEN", call -> call.field(1)));
		methods.put("getDataListForEN:LIVERYCOACHCUSTOMERS", (stub, call) -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject p : stub.list("providers"))
			{
				rows.add(WebServiceStub.pick(p, "CustomerID", "CustCode", "Name", "Address", "City", "State", "Zip", "TollFree", "Phone", "Email",
						"Latitude", "Longitude").put("Website", p.optString("WebSite")).put("IPADWebServiceURL", stub.providerURL(p.getString("CustCode"))));
			}
			return WebServiceStub.table(rows);
		});
	}
}
