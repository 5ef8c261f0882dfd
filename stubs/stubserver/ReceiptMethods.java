/*
 * Part of the web-service stand-in (see WebServiceStub): receipts and rate quotes.
 */
package stubserver;

import java.util.Map;

class ReceiptMethods
{
	static void register(Map<String, WebServiceStub.Method> methods)
	{
	}
}
