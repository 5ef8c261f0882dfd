package com.cyreTra.Util;

import android.util.Base64;

import java.net.URL;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Makes a Google Maps web service URL usable: signed for Google Maps for Business (client id and
 * crypto key) or with an API key.
 */
public class GoogleBusiness
{
	/**
	 * Adds &client= and the &signature= of Maps for Business: an HMAC-SHA1 of the URL's path and query,
	 * keyed with the crypto key (URL-safe Base64), written in URL-safe Base64.
	 * Returns the URL unchanged when the key cannot be used.
	 */
	public String returnURL(String url, String clientId, String cryptoKey)
	{
		String clientUrl = url + "&client=" + clientId;
		try
		{
			URL u = new URL(clientUrl);
			String resource = u.getPath() + '?' + u.getQuery();

			byte[] key = Base64.decode(cryptoKey, Base64.URL_SAFE);
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key, "HmacSHA1"));
			byte[] sigBytes = mac.doFinal(resource.getBytes("UTF-8"));
			String signature = Base64.encodeToString(sigBytes, Base64.URL_SAFE | Base64.NO_WRAP);

			return clientUrl + "&signature=" + signature;
		}
		catch (Exception e)
		{
			MyLog.e("GoogleBusiness", "Cannot sign the URL: " + e.toString());
			return url;
		}
	}

	/** Adds &key= with the API key. */
	public String returnURLAPIKey(String url, String key)
	{
		return url + "&key=" + key;
	}
}
