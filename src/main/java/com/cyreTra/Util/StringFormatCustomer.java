package com.cyreTra.Util;

/**
 * Builds links from the provider's web service URL.
 */
public class StringFormatCustomer
{
	/**
	 * The folder of the web service, with a trailing "/":
	 * "https://host/app/service.svc" (or ".../service.svc/") gives "https://host/app/".
	 */
	public static String getLinkFormWebservice(String webServiceUrl)
	{
		String link = webServiceUrl.trim();
		while (link.endsWith("/"))
		{
			link = link.substring(0, link.length() - 1);
		}
		return link.substring(0, link.lastIndexOf('/') + 1);
	}
}
