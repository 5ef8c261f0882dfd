package com.cyreTra.Util;

import com.cyreTra.Connect.Connect;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/**
 * Web service access of the Vehicle On Demand requests (processReservationNow).
 */
public class VODconnect
{

	/** POST the parameters to url/method, the same way as Connect.WebService; "" when there is no answer */
	public static String WebService(String url, String method, Map<String, String> Parameters)
	{
		return Connect.WebService(url, method, Parameters);
	}

	/**
	 * Return the plain text of a VOD reply: "0", "1" or a JSON object.
	 * A reply sent as a JSON string literal ("\"0\"", "\"{\\\"ReqCurrID\\\":...}\"") is unquoted;
	 * any other text is returned as it is.
	 */
	public static String decrypt(String sReply)
	{
		if (sReply == null)
		{
			return "";
		}
		String sText = sReply.trim();
		if (sText.length() >= 2 && sText.startsWith("\"") && sText.endsWith("\""))
		{
			try
			{
				sText = new JSONArray("[" + sText + "]").getString(0).trim();
			}
			catch (JSONException e)
			{
				MyLog.w("VODconnect.decrypt", e.toString());
			}
		}
		return sText;
	}
}
