/*
 * Part of the web-service stand-in (see WebServiceStub): scheduled bookings: creating, modifying, promotions, office hours and fares.
 */
package stubserver;

import java.util.Map;

class BookingMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
	}
}
