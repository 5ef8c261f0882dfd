package com.cyreTra.Util;

/**
 * A place found by the place search (Google Places or the company's own places): its name, address,
 * airport code and position.
 */
public class GooglePlaceData
{
	private boolean Airport;
	private String Identifier = "";
	private String Reference = "";
	private String PlaceName = "";
	private String Landmark = "";
	private String AirportCode = "";
	private String StreetNumber = "";
	private String StreetName = "";
	private String City = "";
	private String State = "";
	private String ZipCode = "";
	private String Country = "";
	private double Latitude;
	private double Longitude;

	public void setAirport(boolean airport)
	{
		Airport = airport;
	}

	public void setIdentifier(String identifier)
	{
		Identifier = identifier;
	}

	public String getReference()
	{
		return Reference;
	}

	public void setReference(String reference)
	{
		Reference = reference;
	}

	public String getPlaceName()
	{
		return PlaceName;
	}

	public void setPlaceName(String placeName)
	{
		PlaceName = placeName;
	}

	public String getLandmark()
	{
		return Landmark;
	}

	public void setLandmark(String landmark)
	{
		Landmark = landmark;
	}

	public String getAirportCode()
	{
		return AirportCode;
	}

	public void setAirportCode(String airportCode)
	{
		AirportCode = airportCode;
	}

	public String getStreetNumber()
	{
		return StreetNumber;
	}

	public void setStreetNumber(String streetNumber)
	{
		StreetNumber = streetNumber;
	}

	public String getStreetName()
	{
		return StreetName;
	}

	public void setStreetName(String streetName)
	{
		StreetName = streetName;
	}

	public String getCity()
	{
		return City;
	}

	public void setCity(String city)
	{
		City = city;
	}

	public String getState()
	{
		return State;
	}

	public void setState(String state)
	{
		State = state;
	}

	public String getZipCode()
	{
		return ZipCode;
	}

	public void setZipCode(String zipCode)
	{
		ZipCode = zipCode;
	}

	public String getCountry()
	{
		return Country;
	}

	public void setCountry(String country)
	{
		Country = country;
	}

	public double getLatitude()
	{
		return Latitude;
	}

	public void setLatitude(double latitude)
	{
		Latitude = latitude;
	}

	public double getLongitude()
	{
		return Longitude;
	}

	public void setLongitude(double longitude)
	{
		Longitude = longitude;
	}
}
