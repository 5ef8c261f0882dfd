/*
 * Part of the web-service stand-in (see WebServiceStub): trips, their details, messages and positions.
 */
package stubserver;

import org.json.JSONException;

class TripMethods
{
	static String dispatchingMessage(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		throw new IllegalArgumentException("No message type " + call.field(4));
	}

	static String dataList(WebServiceStub stub, WebServiceStub.Call call) throws JSONException
	{
		throw new IllegalArgumentException("No list " + call.field(1));
	}
}
