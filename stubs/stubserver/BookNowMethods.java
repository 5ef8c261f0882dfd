/*
 * Part of the web-service stand-in (see WebServiceStub): book now / vehicle on demand: the nearby cars and the request exchange.
 */
package stubserver;

import java.util.Map;

class BookNowMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
	}
}
