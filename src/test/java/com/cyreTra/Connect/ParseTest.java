package com.cyreTra.Connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyreTra.Object.ChauffeurPosition;
import com.cyreTra.Object.Country;
import com.cyreTra.Object.LoginP;
import com.cyreTra.Object.Provider;
import com.cyreTra.Util.NOTE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The parsers the jobs rest on, on replies shaped as the web service sends them. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest
{
	@Test
	public void loginReplyBecomesLoginP()
	{
		String setting = "1[!]3[!]3[!]John Doe[!]" + NOTE.encrypt("4111111111111111", true) + "[!]123";
		LoginP login = Parse.LoginP("[{\"ResultID\":\"0\",\"UserID\":\"jdoe\",\"CustomerID\":1001,\"resetWebPassword\":\"1\","
				+ "\"BookerProfileAllowToUpdateOption\":\"11112\",\"DefaultWebBookingSetting\":\"" + NOTE.encrypt(setting, true) + "\","
				+ "\"ZoneProfileList\":[{\"VehicleTypeInfo\":\"Z1[!]Sedan[!]3[!]4[!]75[!]2[!]20\",\"Usage\":1}],\"EntityConfiguration\":\"{}\"}]");

		assertEquals("jdoe", login.getUserID());
		assertEquals(1001, login.getCustomerID());
		assertEquals("1", login.getResetWebPassword());
		assertEquals("11112", login.getBookerProfileAllowToUpdateOption());
		// stored encrypted by the service, read back in clear
		assertEquals(setting, login.getDefaultWebBookingSetting());
		assertEquals("Sedan", login.getZoneProfileList().get(0).getVehicleTypeDesc());
		assertEquals("2", login.getZoneProfileList().get(0).getMinHours());
	}

	@Test
	public void tableListsAndBareArrays()
	{
		ArrayList<Provider> providers = Parse.Provider_List("{\"Table\":[{\"CustomerID\":12,\"CustCode\":\"UPC\",\"Name\":\"Union Park\","
				+ "\"Website\":\"www.up.example\",\"IPADWebServiceURL\":\"http://h/service.svc\",\"Latitude\":\"42.36\"}]}");
		assertEquals(1, providers.size());
		assertEquals("UPC", providers.get(0).getCustCode());
		assertEquals("www.up.example", providers.get(0).getWebsite());
		assertEquals("http://h/service.svc", providers.get(0).getWebServiceURL());

		ArrayList<Country> countries = pull_parse.parseCountry("[{\"Name\":\"United States\"},{\"Name\":\"Canada\"}]");
		assertEquals("Canada", countries.get(1).getName());
		assertEquals(3, pull_parse.parserNewMessageCount("{\"Table\":[{\"NewMessageCount\":3}]}"));
		assertEquals("0", pull_parse.parserResultErrorMessage("[{\"Result\":\"0\",\"ErrorMessage\":\"\"}]").get(0));
	}

	@Test
	public void emptyOrBrokenReplies()
	{
		// no user in the reply: the login screen reads that as a failed login
		assertNull(Parse.LoginP("[]").getUserID());
		assertNull(Parse.LoginP("<html>Service Unavailable</html>").getUserID());
		assertNull(pull_parse.parserResultErrorMessage("{broken"));
		assertTrue(Parse.Provider_List("{\"Table\":[]}").isEmpty());
		assertEquals("", Parse.Provider("{\"Table\":[]}", "XYZ").getWebServiceURL());
		// a plain value the service stored unencrypted stays as it is
		assertEquals("4111111111111111", NOTE.decrypt("4111111111111111"));
		// a chauffeur position that lacks one part keeps the other
		ChauffeurPosition position = Parse.ChauffeurPosition("[{\"Chauffeur Position\":\"42.3601,null\",\"Vehicle Position\":\"null,-71.0589\","
				+ "\"StatusDescription\":\"On The Way\"}]");
		assertEquals(42.3601, position.getLatitude_Chauffeur(), 1e-9);
		assertEquals(-71.0589, position.getLongitude_Vehicle(), 1e-9);
	}
}
