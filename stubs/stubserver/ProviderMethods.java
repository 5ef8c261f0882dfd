/*
 * Part of the web-service stand-in (see WebServiceStub): the provider's reservation service methods.
 * Each reply is computed from the stored state and the request, in the shape the app's parsers read.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ProviderMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
		methods.put("LoginPEN", ProviderMethods::login);
		methods.put("getCompanyLogos", (stub, call) -> {
			JSONArray rows = new JSONArray();
			JSONArray logos = call.provider.optJSONArray("CompanyLogos");
			for (int i = 0; logos != null && i < logos.length(); i++)
			{
				rows.put(new JSONObject().put("LogoFileName", logos.getString(i)));
			}
			return rows.toString();
		});
		methods.put("processNewCustomerEN", ProviderMethods::newCustomer);
		methods.put("processActivateOnlineEN", ProviderMethods::activateOnline);
		methods.put("processCustomerForgotPassword", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.param("sUserID"));
			if (customer == null || !customer.optString("Email").equalsIgnoreCase(call.param("sEmail").trim()))
			{
				return result(1, "The User ID and E-mail do not match our records.");
			}
			stub.sent("password", customer.optString("Email"), customer.getString("Password"));
			return result(0, "");
		});
		methods.put("updateCustomerResetPasswordEN", (stub, call) -> {
			JSONObject customer = stub.customer(call.provider, call.field(2));
			if (customer == null || !customer.getString("Password").equals(call.field(3)))
			{
				return result(1, "Your old password is incorrect.");
			}
			customer.put("Password", call.field(4)).put("resetWebPassword", "0");
			return result(0, "Your password has been changed.");
		});
		methods.put("processDispatchingMessageEN", WebServiceStub.byKind(methods, "processDispatchingMessageEN", call -> call.field(4)));
		methods.put("processDispatchingMessageEN:7:Contact Us", (stub, call) -> {
			stub.data.getJSONArray("messages").put(new JSONObject().put("TripID", "0").put("From", call.field(1)).put("To", call.field(2))
					.put("Message", call.field(3)).put("provider", call.provider.getString("CustCode")).put("Read", false));
			return resultStep2(0, "Thank you, your message has been sent.");
		});
		methods.put("processDispatchingMessageEN:2:Count", (stub, call) -> {
			int count = 0;
			for (JSONObject m : stub.list("messages"))
			{
				if (m.optString("To").equals(call.field(2)) && !m.optBoolean("Read"))
				{
					count++;
				}
			}
			List<JSONObject> rows = new ArrayList<JSONObject>();
			rows.add(new JSONObject().put("NewMessageCount", count));
			return WebServiceStub.table(rows);
		});
		methods.put("getDataListForEN", WebServiceStub.byKind(methods, "getDataListForEN", call -> call.field(1)));
		methods.put("getDataListForEN:SOURCE", (stub, call) -> WebServiceStub.table(stub.list("sources")));
		methods.put("updateCustomerProfileEN", WebServiceStub.byKind(methods, "updateCustomerProfileEN", call -> call.field(5)));
		methods.put("updateCustomerProfileEN:", ProviderMethods::updateProfile);
		methods.put("LogOut", (stub, call) -> result(0, ""));
	}

	// ---------------------------------------------------------------- replies

	/** [{"Result":n,"ErrorMessage":text}] */
	static String result(int result, String message) throws JSONException
	{
		return new JSONArray().put(new JSONObject().put("Result", result).put("ErrorMessage", message)).toString();
	}

	/** [{"ResultID":"n","ResultDescription":text}] */
	static String resultStep2(int resultID, String description) throws JSONException
	{
		return new JSONArray().put(new JSONObject().put("ResultID", "" + resultID).put("ResultDescription", description)).toString();
	}

	/** {"Table":[{"ResultID":n,"ResultDescription":text}]} */
	static String resultTable(int resultID, String description) throws JSONException
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		rows.add(new JSONObject().put("ResultID", resultID).put("ResultDescription", description));
		return WebServiceStub.table(rows);
	}

	// ---------------------------------------------------------------- account

	/** user name and password against the provider's customers -> the company settings and the user (ResultID 9: a locked account) */
	static String login(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		JSONObject customer = stub.customer(call.provider, call.field(0));
		if (customer == null || !customer.getString("Password").equals(call.field(1)))
		{
			return "[]";
		}
		if (customer.optBoolean("Locked"))
		{
			return resultStep2(9, "Your account is locked. Please call us.");
		}
		if (!call.field(5).isEmpty())
		{
			customer.put("DeviceToken", call.field(5));
		}
		JSONObject reply = stub.company(call.provider);
		reply.put("ResultID", "0").put("ResultDescription", "")
			.put("UserID", customer.getString("UserName"))
			.put("CustomerID", customer.getInt("CustomerID"))
			.put("EntityName", "Customer").put("employeeType", "Customer")
			.put("FirstName", customer.optString("First_Name"))
			.put("LastName", customer.optString("Last_Name"))
			.put("CompanyName", customer.optString("Company"))
			.put("ContactName", customer.optString("ContactName"))
			.put("MyCompanyName", call.provider.getString("Name"))
			.put("MyCompanyPhone", call.provider.getString("Phone"))
			.put("resetWebPassword", customer.optString("resetWebPassword", "0"))
			.put("Source", customer.optString("Source"))
			.put("SourceDoNotAskAgain", customer.optInt("SourceDoNotAskAgain"))
			.put("DefaultWebBookingSetting", customer.optString("DefaultWebBookingSetting"));
		return new JSONArray().put(reply).toString();
	}

	/** type 1: may a rider register here; type 0: register (checks); type 2: register even if the e-mail is known */
	static String newCustomer(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		String type = call.field(1);
		if (type.equals("1"))
		{
			boolean open = call.provider.optBoolean("AllowNewCustomer", true);
			return resultTable(open ? 0 : 1, open ? "" : "New customers can not register online. Please contact us.");
		}
		JSONObject form = new JSONObject(call.field(2));
		String userName = form.optString("UserName").trim();
		if (userName.isEmpty() || form.optString("Password").isEmpty())
		{
			return type.equals("2") ? result(1, "User Name and Password are required.") : resultStep2(1, "User Name and Password are required.");
		}
		if (stub.customer(call.provider, userName) != null)
		{
			return type.equals("2") ? result(2, "The User Name " + userName + " is already taken.")
					: resultStep2(2, "The User Name " + userName + " is already taken.");
		}
		if (type.equals("0"))
		{
			for (JSONObject c : stub.customers(call.provider))
			{
				if (c.optString("Email").equalsIgnoreCase(form.optString("Email")))
				{
					return resultStep2(3, "An account with the e-mail " + form.optString("Email") + " exists already. Create a new account anyway?");
				}
			}
		}
		JSONObject customer = new JSONObject(stub.data.getJSONObject("newCustomer").toString())
			.put("provider", call.provider.getString("CustCode"))
			.put("CustomerID", stub.nextId("CustomerID"))
			.put("UserName", userName).put("Password", form.getString("Password"))
			.put("First_Name", form.optString("FirstName")).put("Last_Name", form.optString("LastName"))
			.put("Email", form.optString("Email")).put("MobilePhone", form.optString("MobilePhone"))
			.put("Work_Phone", form.optString("WorkPhone")).put("Work_Phone_Ext", form.optString("WorkPhoneExt"));
		stub.data.getJSONArray("customers").put(customer);
		return type.equals("2") ? result(0, "") : resultStep2(0, "Your account has been created. You can log in now.");
	}

	/** type 0: the login menu's settings; type 1: a request for on-line access to an existing account */
	static String activateOnline(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		if (call.field(1).equals("0"))
		{
			return call.provider.getJSONObject("ActivateOnline").toString();
		}
		JSONObject form = new JSONObject(call.field(2));
		for (JSONObject c : stub.customers(call.provider))
		{
			if (c.optString("Email").equalsIgnoreCase(form.optString("Email").trim())
					&& c.optString("Last_Name").equalsIgnoreCase(form.optString("LastName").trim()))
			{
				stub.data.getJSONArray("activationRequests").put(new JSONObject(form.toString()).put("CustomerID", c.getInt("CustomerID")));
				return resultStep2(0, "Your activation request was received. We will e-mail you your login details.");
			}
		}
		return resultStep2(1, "We could not find an account with this name and e-mail.");
	}

	/** fields sCustomerID, sData, iSubmit, sUIUD, sUserID, sRequestType; sData Key[=]Value[!]Key[=]Value… */
	static String updateProfile(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		JSONObject customer = stub.customer(call.provider, call.field(0));
		if (customer == null)
		{
			return result(1, "Unknown customer.");
		}
		for (String pair : call.field(1).split("\\[!\\]"))
		{
			int eq = pair.indexOf("[=]");
			if (eq > 0)
			{
				String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 3);
				if (key.equals("UserName") && !value.equalsIgnoreCase(customer.getString("UserName")) && stub.customer(call.provider, value) != null)
				{
					return result(1, "The User Name " + value + " is already taken.");
				}
				customer.put(key, value);
			}
		}
		return result(0, "");
	}
}
