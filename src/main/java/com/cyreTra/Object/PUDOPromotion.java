/*
 * Holds a promotion code together with a sequence number and address, phone, airport, country and
 * ArrOrDep fields, each exposed through a getter and setter with no validation. It implements
 * Serializable but neither Parcelable nor Cloneable.
 */
package com.cyreTra.Object;

import java.io.Serializable;

public class PUDOPromotion implements Serializable
{
	/**
	 * Fixed serialization version; changing it makes data serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String PromotionCode;
	private int Sequence;
	private String AddressType;	
	private String Landmark;
	private String Street;	
	private String City;
	private String State;
	private String Zip;	
	private String Telephone;
	private String AirportCD;
	private String Country;
	private String ArrOrDep;
	
	/**
	 * Sets every string to empty and Sequence to 0, so getters return non-null values until a
	 * setter stores null.
	 */
	public PUDOPromotion()
	{
		PromotionCode = "";
		Sequence = 0;
		AddressType = "";	
		Landmark = "";
		Street = "";	
		City = "";
		State = "";
		Zip = "";	
		Telephone = "";
		AirportCD = "";
		Country = "";
		ArrOrDep = "";
	}

	public String getPromotionCode()
	{
		return PromotionCode;
	}

	public void setPromotionCode(String value)
	{
		PromotionCode = value;
	}

	public int getSequence()
	{
		return Sequence;
	}

	public void setSequence(int value)
	{
		Sequence = value;
	}

	public String getAddressType()
	{
		return AddressType;
	}

	public void setAddressType(String value)
	{
		AddressType = value;
	}

	public String getLandmark()
	{
		return Landmark;
	}

	public void setLandmark(String value)
	{
		Landmark = value;
	}

	public String getStreet()
	{
		return Street;
	}

	public void setStreet(String value)
	{
		Street = value;
	}

	public String getCity()
	{
		return City;
	}

	public void setCity(String value)
	{
		City = value;
	}

	public String getState()
	{
		return State;
	}

	public void setState(String value)
	{
		State = value;
	}

	public String getZip()
	{
		return Zip;
	}

	public void setZip(String value)
	{
		Zip = value;
	}

	public String getTelephone()
	{
		return Telephone;
	}

	public void setTelephone(String value)
	{
		Telephone = value;
	}

	public String getAirportCD()
	{
		return AirportCD;
	}

	public void setAirportCD(String value)
	{
		AirportCD = value;
	}

	public String getCountry()
	{
		return Country;
	}

	public void setCountry(String value)
	{
		Country = value;
	}

	public String getArrOrDep()
	{
		return ArrOrDep;
	}

	/**
	 * Stores the value unchanged; nothing restricts which strings are accepted.
	 */
	public void setArrOrDep(String arrOrDep) 
	{
		ArrOrDep = arrOrDep;
	}

}
