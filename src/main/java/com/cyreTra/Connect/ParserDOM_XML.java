/*
 * Parses XML strings from a flight lookup into DOM documents and reads them in two ways:
 * checkDataFlightData reduces a response to a status message, and getFlightData builds one
 * BS_VerifyFlight per Flight element. Both start from getDomElement, which yields null when
 * parsing fails. Both read text through getValue and getElementValue, which fall back to an empty
 * string when a tag or its text is absent. Malformed XML never raises an exception to callers, who
 * get an error message or an empty list instead.
 */
package com.cyreTra.Connect;

import com.cyreTra.Object.BS_VerifyFlight;
import com.cyreTra.Util.MyLog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParserDOM_XML
{
	// All static variables
	static final String URL = "http://api.androidhive.info/pizza/?format=xml";
	
	// XML node keys
	static final String KEY_ITEM_FlightViewResults = "FlightViewResults";
	static final String KEY_ITEM_QueryProcessingStamp = "FlightViewResults";
	static final String KEY_ITEM_OK = "OK";
	static final String KEY_ITEM_Empty = "Empty";
	static final String KEY_ITEM_Result = "Result";
	static final String KEY_ITEM_Flight = "Flight";
	static final String KEY_FlightNumber = "FlightNumber";
	static final String KEY_AirlineCode = "AirlineCode";
	static final String KEY_AirlineName = "AirlineName";
	static final String KEY_Departure = "Departure";
	static final String KEY_AirportName = "AirportName";
	static final String KEY_AirportCode = "AirportCode";
	static final String KEY_CityName = "CityName";
	static final String KEY_StateId = "StateId";
	static final String KEY_Date = "Date";
	static final String KEY_Time = "Time";
	static final String KEY_Arrival = "Arrival";
	
	/**
	 * The response body is parsed from an in-memory reader, and the method returns null instead of
	 * throwing when no builder can be created or the text is not well-formed XML.
	 */
	public static Document getDomElement(String xml)
	{
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities
		try
		{
			// If the platform parser rejects either feature, the exception is swallowed and
			// parsing continues with the parser's default entity handling.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e)
		{
			// parser does not support these features
		}
		try
		{
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputSource is = new InputSource();
			is.setCharacterStream(new StringReader(xml));
			doc = db.parse(is);
		} catch (ParserConfigurationException e)
		{
			MyLog.e("Error: ", e.getMessage());
			return null;
		} catch (SAXException e)
		{
			MyLog.e("Error: ", e.getMessage());
			return null;
		} catch (IOException e)
		{
			MyLog.e("Error: ", e.getMessage());
			return null;
		}
		// return DOM
		return doc;
	}
	
	/**
	 * Searches all descendants, not just direct children, and takes the first match in document
	 * order; with no match, item(0) is null and the result is "".
	 */
	public static String getValue(Element item, String str)
	{
		NodeList n = item.getElementsByTagName(str);
		return getElementValue(n.item(0));
	}
	
	/**
	 * Only the first direct text child is returned, untrimmed, so for <a>x<b/>y</a> it yields "x",
	 * and an element holding only child elements or CDATA yields "".
	 */
	public final static String getElementValue(Node elem)
	{
		Node kid;
		if (elem != null)
		{
			if (elem.hasChildNodes())
			{
				for (kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling())
				{
					if (kid.getNodeType() == Node.TEXT_NODE)
					{
						return kid.getNodeValue();
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * Returns "" when the response contains an OK element, otherwise a status message; an
	 * unparseable string gives "Return data is invalid!".
	 */
	public static String checkDataFlightData(String xml)
	{
		String flag = "";
		Document doc = getDomElement(xml);
		if (doc == null)
		{
			return "Return data is invalid!";
		}
		NodeList FlightViewResults = doc.getElementsByTagName(KEY_ITEM_FlightViewResults);
		if (FlightViewResults != null && FlightViewResults.getLength() >= 0)
		{
			// An OK element anywhere in the document counts as success, so the remaining checks
			// are skipped and flag stays "".
			NodeList OK = doc.getElementsByTagName(KEY_ITEM_OK);
			if (OK == null || OK.getLength() <= 0)
			{
				// The empty-data message set here is overwritten whenever at least one Result
				// element exists.
				NodeList EMPTY = doc.getElementsByTagName(KEY_ITEM_Empty);
				if ((EMPTY != null && EMPTY.getLength() > 0))
				{
					flag = "Return data is empty!";
				}
				// Get data Result from xml
				NodeList itemResult = doc.getElementsByTagName(KEY_ITEM_Result);
				
				// looping through all Result nodes
				for (int i = 0; i < itemResult.getLength(); i++)
				{
					Element e = (Element) itemResult.item(i);
					// Each pass overwrites flag, so with two Result nodes holding "A" and "B" the
					// method returns "B", and a Result without a ResultMessage yields "".
					flag = getValue(e, "ResultMessage");
				}
			}
		}
		return flag;
	}
	
	/** Get Data Flight from XML **/
	public static ArrayList<BS_VerifyFlight> getFlightData(String xml)
	{
		// The list comes back empty, never null, when parsing fails or the document has no Flight
		// elements.
		ArrayList<BS_VerifyFlight> mlistVerifyFlight = new ArrayList<BS_VerifyFlight>();
		
		Document doc = getDomElement(xml); // getting DOM element
		if (doc == null)
		{
			return mlistVerifyFlight;
		}
		
		// Flight elements are matched at any depth in the document, not only under the root.
		NodeList nl = doc.getElementsByTagName(KEY_ITEM_Flight);
		// looping through all Flight nodes
		for (int i = 0; i < nl.getLength(); i++)
		{
			BS_VerifyFlight bsVerifyFlight = new BS_VerifyFlight();
			Element e = (Element) nl.item(i);
			
			// A missing child tag leaves its field as "" rather than null, since getValue falls
			// back to the empty string.
			bsVerifyFlight.setFlightNumber(getValue(e, KEY_FlightNumber));
			
			bsVerifyFlight.setAirlineCode(getValue(e, KEY_AirlineCode));
			bsVerifyFlight.setAirlineName(getValue(e, KEY_AirlineName));
			
			// ///////// Departure ///////////////
			
			NodeList Departure = e.getElementsByTagName(KEY_Departure);
			// Looping Departure Node
			for (int j = 0; j < Departure.getLength(); j++)
			{
				// Each pass overwrites the same departure fields, so when a Flight holds several
				// Departure elements the values of the last one are kept.
				Element elementDeparture = (Element) Departure.item(j);
				
				bsVerifyFlight.setDepAirportName(getValue(elementDeparture, KEY_AirportName));
				bsVerifyFlight.setDepAirportCode(getValue(elementDeparture, KEY_AirportCode));
				bsVerifyFlight.setDepAirpottCityName(getValue(elementDeparture, KEY_CityName));
				bsVerifyFlight.setDepAirportStateCode(getValue(elementDeparture, KEY_StateId));
				bsVerifyFlight.setDepAirportDate(getValue(elementDeparture, KEY_Date));
				bsVerifyFlight.setDepAirportTime(getValue(elementDeparture, KEY_Time));
			}
			// ///////// Arrival ///////////////
			NodeList Arrival = e.getElementsByTagName(KEY_Arrival);
			// Looping Arrival Node
			for (int j = 0; j < Arrival.getLength(); j++)
			{
				Element elementArrival = (Element) Arrival.item(0);
				
				bsVerifyFlight.setArrAirportName(getValue(elementArrival, KEY_AirportName));
				bsVerifyFlight.setArrAirportCode(getValue(elementArrival, KEY_AirportCode));
				bsVerifyFlight.setArrAirpottCityName(getValue(elementArrival, KEY_CityName));
				bsVerifyFlight.setArrAirportStateCode(getValue(elementArrival, KEY_StateId));
				bsVerifyFlight.setArrAirportDate(getValue(elementArrival, KEY_Date));
				bsVerifyFlight.setArrAirportTime(getValue(elementArrival, KEY_Time));
			}
			// Every flight built here is marked verified and unselected, whichever of its fields
			// were actually found in the XML.
			bsVerifyFlight.setVerify(true);
			bsVerifyFlight.setSelected(false);
			mlistVerifyFlight.add(bsVerifyFlight);
		}
		return mlistVerifyFlight;
	}
}
