package com.cyreTra.Object;

import java.io.Serializable;

/**
 * One point of a booking route (pick up, stop or drop off) in Reservation_BS.PUDO_List.
 * PudoType: 0 = Pick up, 1 = Stop at, 2 = Drop off.
 * A drop off keeps its flight data in the Dep* fields, a pick up or stop in the Arr* fields.
 */
public class BS_Pudo implements Cloneable, Serializable
{
	private static final long serialVersionUID = 1L;

	private int Pos;
	private int PudoType;
	private boolean IsOpenDelete;
	private boolean Last;

	private String PudoSeq = "";
	private String Direction = "";
	private String PUDODescription = "";
	private String LandMark = "";
	private String Street = "";
	private String Apt = "";
	private String City = "";
	private String CityCode = "";
	private String State = "";
	private String ZipCode = "";
	private String Country = "";
	private String Phone = "";
	private String PhoneExt = "";
	private String IterationTime = "";

	private String AirportCode = "";
	private String AirlineCode = "";
	private String FlightNum = "";
	private String AirlineName = "";
	private String ArrivalTime = "";
	private String MeetingProc = "";
	private String Map = "";
	private String Terminal = "";
	private String Meet_greet = "";
	private String Destination = "";
	private String AirportName = "";
	private String LuggageType = "";
	private String AirportNote = "";
	private String FlightTimeText = "";
	private String Duration = "";
	private boolean AirportVerifyFlight;
	private boolean RoundTrip;
	private double TimeZone;

	private String DepAirportCode = "";
	private String DepAirportName = "";
	private String DepAirportCityCode = "";
	private String DepAirpottCityName = "";
	private String DepAirportStateCode = "";
	private String DepAirportDate = "";
	private String DepAirportTime = "";
	private String DepAirportDateTime = "";

	private String ArrAirportCode = "";
	private String ArrAirportName = "";
	private String ArrAirportCityCode = "";
	private String ArrAirpottCityName = "";
	private String ArrAirportStateCode = "";
	private String ArrAirportDate = "";
	private String ArrAirportTime = "";
	private String ArrAirportDateTime = "";

	public BS_Pudo()
	{
	}

	/**
	 * Builds a point from a trip of the trip list (Reservation_BS.addPUDO).
	 * The caller passes constants in notUsed1, notUsed2 and notUsed3 that nothing reads; gpsAddress and
	 * originFlightTimeDesc have no reader either; hasAirportCode is what isAirportAddress() derives
	 * from airportCode.
	 */
	public BS_Pudo(int pos, boolean isOpenDelete, boolean isLast,
			String notUsed1, String notUsed2, String pudoSeq, String notUsed3, String gpsAddress,
			String direction, String pudoDescription, String landMark, String street, String apt,
			String city, String cityCode, String state, String zipCode, String country,
			String phone, String phoneExt, String iterationTime,
			String airportCode, String airlineCode, String flightNum, String airlineName,
			String arrivalTime, String meetingProc, String map, String terminal, String meet_greet,
			String destination, String airportName, String luggageType, String airportNote,
			String originFlightTimeDesc, String flightTimeText, String duration,
			boolean airportVerifyFlight, boolean hasAirportCode, boolean roundTrip, int pudoType,
			String depAirportCode, String depAirportName, String depAirportCityCode,
			String depAirpottCityName, String depAirportStateCode, String depAirportDate,
			String depAirportTime, String depAirportDateTime,
			String arrAirportCode, String arrAirportName, String arrAirportCityCode,
			String arrAirpottCityName, String arrAirportStateCode, String arrAirportDate,
			String arrAirportTime, String arrAirportDateTime)
	{
		Pos = pos;
		IsOpenDelete = isOpenDelete;
		Last = isLast;
		PudoSeq = pudoSeq;
		Direction = direction;
		PUDODescription = pudoDescription;
		LandMark = landMark;
		Street = street;
		Apt = apt;
		City = city;
		CityCode = cityCode;
		State = state;
		ZipCode = zipCode;
		Country = country;
		Phone = phone;
		PhoneExt = phoneExt;
		IterationTime = iterationTime;
		AirportCode = airportCode;
		AirlineCode = airlineCode;
		FlightNum = flightNum;
		AirlineName = airlineName;
		ArrivalTime = arrivalTime;
		MeetingProc = meetingProc;
		Map = map;
		Terminal = terminal;
		Meet_greet = meet_greet;
		Destination = destination;
		AirportName = airportName;
		LuggageType = luggageType;
		AirportNote = airportNote;
		FlightTimeText = flightTimeText;
		Duration = duration;
		AirportVerifyFlight = airportVerifyFlight;
		RoundTrip = roundTrip;
		PudoType = pudoType;
		DepAirportCode = depAirportCode;
		DepAirportName = depAirportName;
		DepAirportCityCode = depAirportCityCode;
		DepAirpottCityName = depAirpottCityName;
		DepAirportStateCode = depAirportStateCode;
		DepAirportDate = depAirportDate;
		DepAirportTime = depAirportTime;
		DepAirportDateTime = depAirportDateTime;
		ArrAirportCode = arrAirportCode;
		ArrAirportName = arrAirportName;
		ArrAirportCityCode = arrAirportCityCode;
		ArrAirpottCityName = arrAirpottCityName;
		ArrAirportStateCode = arrAirportStateCode;
		ArrAirportDate = arrAirportDate;
		ArrAirportTime = arrAirportTime;
		ArrAirportDateTime = arrAirportDateTime;
	}

	@Override
	public BS_Pudo clone()
	{
		try
		{
			return (BS_Pudo) super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			System.out.println("Cloning not allowed.");
			return this;
		}
	}

	/**
	 * A point is an airport when an airport code is set: the airport screen sets AirportCode, the flight check
	 * (BS_2_Verify_Flight) and an address of the history with an airport only the Arr/Dep codes; the address
	 * screen clears them all.
	 */
	public boolean isAirportAddress()
	{
		return !AirportCode.equals("") || !ArrAirportCode.equals("") || !DepAirportCode.equals("");
	}

	/** The airport shown as "code - name" on the airport screen. */
	public String getOriginAirport()
	{
		return AirportCode;
	}

	/** Swaps the departure and arrival airport data, when the point turns into or out of a drop off. */
	public void swapData()
	{
		String temp;

		temp = DepAirportCode;
		DepAirportCode = ArrAirportCode;
		ArrAirportCode = temp;

		temp = DepAirportName;
		DepAirportName = ArrAirportName;
		ArrAirportName = temp;

		temp = DepAirportCityCode;
		DepAirportCityCode = ArrAirportCityCode;
		ArrAirportCityCode = temp;

		temp = DepAirpottCityName;
		DepAirpottCityName = ArrAirpottCityName;
		ArrAirpottCityName = temp;

		temp = DepAirportStateCode;
		DepAirportStateCode = ArrAirportStateCode;
		ArrAirportStateCode = temp;

		temp = DepAirportDate;
		DepAirportDate = ArrAirportDate;
		ArrAirportDate = temp;

		temp = DepAirportTime;
		DepAirportTime = ArrAirportTime;
		ArrAirportTime = temp;

		temp = DepAirportDateTime;
		DepAirportDateTime = ArrAirportDateTime;
		ArrAirportDateTime = temp;
	}

	/** Empties the address, airport and flight data before a new address is filled in; keeps the place in the list and the type. */
	public void clear()
	{
		Direction = "";
		PUDODescription = "";
		LandMark = "";
		Street = "";
		Apt = "";
		City = "";
		CityCode = "";
		State = "";
		ZipCode = "";
		Country = "";
		Phone = "";
		PhoneExt = "";
		IterationTime = "";

		AirportCode = "";
		AirlineCode = "";
		FlightNum = "";
		AirlineName = "";
		ArrivalTime = "";
		MeetingProc = "";
		Map = "";
		Terminal = "";
		Meet_greet = "";
		Destination = "";
		AirportName = "";
		LuggageType = "";
		AirportNote = "";
		FlightTimeText = "";
		Duration = "";
		AirportVerifyFlight = false;
		RoundTrip = false;
		TimeZone = 0;

		DepAirportCode = "";
		DepAirportName = "";
		DepAirportCityCode = "";
		DepAirpottCityName = "";
		DepAirportStateCode = "";
		DepAirportDate = "";
		DepAirportTime = "";
		DepAirportDateTime = "";

		ArrAirportCode = "";
		ArrAirportName = "";
		ArrAirportCityCode = "";
		ArrAirpottCityName = "";
		ArrAirportStateCode = "";
		ArrAirportDate = "";
		ArrAirportTime = "";
		ArrAirportDateTime = "";
	}

	public int getPos()
	{
		return Pos;
	}

	public void setPos(int pos)
	{
		Pos = pos;
	}

	public int getPudoType()
	{
		return PudoType;
	}

	public void setPudoType(int pudoType)
	{
		PudoType = pudoType;
	}

	public boolean isOpenDelete()
	{
		return IsOpenDelete;
	}

	public void setIsOpenDelete(boolean isOpenDelete)
	{
		IsOpenDelete = isOpenDelete;
	}

	/** The trailing "Add Stop" row of the Add Stop list. */
	public boolean isLast()
	{
		return Last;
	}

	public void setLast(boolean isLast)
	{
		Last = isLast;
	}

	public void setPudoSeq(String pudoSeq)
	{
		PudoSeq = pudoSeq;
	}

	public String getDirection()
	{
		return Direction;
	}

	public void setDirection(String direction)
	{
		Direction = direction;
	}

	public String getPUDODescription()
	{
		return PUDODescription;
	}

	public void setPUDODescription(String pudoDescription)
	{
		PUDODescription = pudoDescription;
	}

	public String getLandMark()
	{
		return LandMark;
	}

	public void setLandMark(String landMark)
	{
		LandMark = landMark;
	}

	public String getStreet()
	{
		return Street;
	}

	public void setStreet(String street)
	{
		Street = street;
	}

	public String getApt()
	{
		return Apt;
	}

	public String getCity()
	{
		return City;
	}

	public void setCity(String city)
	{
		City = city;
	}

	public String getCityCode()
	{
		return CityCode;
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

	public String getPhone()
	{
		return Phone;
	}

	public void setPhone(String phone)
	{
		Phone = phone;
	}

	public String getPhoneExt()
	{
		return PhoneExt;
	}

	/** "MM/dd/yyyy hh:mm a" */
	public String getIterationTime()
	{
		return IterationTime;
	}

	public void setIterationTime(String iterationTime)
	{
		IterationTime = iterationTime;
	}

	public String getAirportCode()
	{
		return AirportCode;
	}

	public void setAirportCode(String airportCode)
	{
		AirportCode = airportCode;
	}

	public String getAirlineCode()
	{
		return AirlineCode;
	}

	public void setAirlineCode(String airlineCode)
	{
		AirlineCode = airlineCode;
	}

	public String getFlightNum()
	{
		return FlightNum;
	}

	public void setFlightNum(String flightNum)
	{
		FlightNum = flightNum;
	}

	public String getAirlineName()
	{
		return AirlineName;
	}

	public void setAirlineName(String airlineName)
	{
		AirlineName = airlineName;
	}

	public String getArrivalTime()
	{
		return ArrivalTime;
	}

	public void setArrivalTime(String arrivalTime)
	{
		ArrivalTime = arrivalTime;
	}

	public void setMeetingProc(String meetingProc)
	{
		MeetingProc = meetingProc;
	}

	public String getMap()
	{
		return Map;
	}

	public String getTerminal()
	{
		return Terminal;
	}

	public void setTerminal(String terminal)
	{
		Terminal = terminal;
	}

	public String getMeet_greet()
	{
		return Meet_greet;
	}

	public void setMeet_greet(String meet_greet)
	{
		Meet_greet = meet_greet;
	}

	public String getDestination()
	{
		return Destination;
	}

	public String getAirportName()
	{
		return AirportName;
	}

	public void setAirportName(String airportName)
	{
		AirportName = airportName;
	}

	public String getLuggageType()
	{
		return LuggageType;
	}

	public String getAirportNote()
	{
		return AirportNote;
	}

	public void setAirportNote(String airportNote)
	{
		AirportNote = airportNote;
	}

	public void setFlightTimeText(String flightTimeText)
	{
		FlightTimeText = flightTimeText;
	}

	public String getDuration()
	{
		return Duration;
	}

	public void setDuration(String duration)
	{
		Duration = duration;
	}

	public boolean isAirportVerifyFlight()
	{
		return AirportVerifyFlight;
	}

	public void setAirportVerifyFlight(boolean airportVerifyFlight)
	{
		AirportVerifyFlight = airportVerifyFlight;
	}

	public boolean isRoundTrip()
	{
		return RoundTrip;
	}

	public void setTimeZone(double timeZone)
	{
		TimeZone = timeZone;
	}

	public String getDepAirportCode()
	{
		return DepAirportCode;
	}

	public void setDepAirportCode(String depAirportCode)
	{
		DepAirportCode = depAirportCode;
	}

	public String getDepAirportName()
	{
		return DepAirportName;
	}

	public void setDepAirportName(String depAirportName)
	{
		DepAirportName = depAirportName;
	}

	public String getDepAirportCityCode()
	{
		return DepAirportCityCode;
	}

	public void setDepAirportCityCode(String depAirportCityCode)
	{
		DepAirportCityCode = depAirportCityCode;
	}

	public void setDepAirpottCityName(String depAirpottCityName)
	{
		DepAirpottCityName = depAirpottCityName;
	}

	public String getDepAirportStateCode()
	{
		return DepAirportStateCode;
	}

	public void setDepAirportStateCode(String depAirportStateCode)
	{
		DepAirportStateCode = depAirportStateCode;
	}

	/** "yyyy-MM-dd" */
	public String getDepAirportDate()
	{
		return DepAirportDate;
	}

	public void setDepAirportDate(String depAirportDate)
	{
		DepAirportDate = depAirportDate;
	}

	/** "HH:mm:ss" */
	public String getDepAirportTime()
	{
		return DepAirportTime;
	}

	public void setDepAirportTime(String depAirportTime)
	{
		DepAirportTime = depAirportTime;
	}

	/** "EEE MMMM dd, yyyy h:mm a" */
	public String getDepAirportDateTime()
	{
		return DepAirportDateTime;
	}

	public void setDepAirportDateTime(String depAirportDateTime)
	{
		DepAirportDateTime = depAirportDateTime;
	}

	public String getArrAirportCode()
	{
		return ArrAirportCode;
	}

	public void setArrAirportCode(String arrAirportCode)
	{
		ArrAirportCode = arrAirportCode;
	}

	public String getArrAirportName()
	{
		return ArrAirportName;
	}

	public void setArrAirportName(String arrAirportName)
	{
		ArrAirportName = arrAirportName;
	}

	public String getArrAirportCityCode()
	{
		return ArrAirportCityCode;
	}

	public void setArrAirportCityCode(String arrAirportCityCode)
	{
		ArrAirportCityCode = arrAirportCityCode;
	}

	public void setArrAirpottCityName(String arrAirpottCityName)
	{
		ArrAirpottCityName = arrAirpottCityName;
	}

	public String getArrAirportStateCode()
	{
		return ArrAirportStateCode;
	}

	public void setArrAirportStateCode(String arrAirportStateCode)
	{
		ArrAirportStateCode = arrAirportStateCode;
	}

	/** "yyyy-MM-dd" */
	public String getArrAirportDate()
	{
		return ArrAirportDate;
	}

	public void setArrAirportDate(String arrAirportDate)
	{
		ArrAirportDate = arrAirportDate;
	}

	/** "HH:mm:ss" */
	public String getArrAirportTime()
	{
		return ArrAirportTime;
	}

	public void setArrAirportTime(String arrAirportTime)
	{
		ArrAirportTime = arrAirportTime;
	}

	/** "EEE MMMM dd, yyyy h:mm a" */
	public String getArrAirportDateTime()
	{
		return ArrAirportDateTime;
	}

	public void setArrAirportDateTime(String arrAirportDateTime)
	{
		ArrAirportDateTime = arrAirportDateTime;
	}
}
