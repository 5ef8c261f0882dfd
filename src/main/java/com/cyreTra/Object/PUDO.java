/*
 * Holds one address entry tied to a trip ID and sequence number, with its street, airport, flight,
 * phone, note and timing fields and the integer flags Selected and Editing, all behind plain
 * getters and setters. Instances can be passed between Android components as a Parcelable, through
 * writeToParcel paired with the Parcel constructor and readFromParcel. They can also go through
 * Java serialization or be copied with clone. Only setIterationTime transforms its input; every
 * other setter stores the value exactly as given.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyreTra.Util.HELP;

import java.io.Serializable;

public class PUDO implements Parcelable, Cloneable, Serializable
{
	/**
	 * Fixed serialization version; changing it makes data serialized under the old value fail to
	 * deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String Map;
	private int ID;
	private int Selected;
	private int Editing;
	private String TripID;
	private int Sequence;
	private String AddrType;
	private String Street;
	private String Apt;
	private String City;
	private String CityCD;
	private String State;
	private String Zip;
	private String LandMark;
	private String Directions;
	private String PickUpPhone;
	private String PickUpPhoneExt;
	private String IterationTime;
	private String Country;
	private String AirportCd;
	private String RoutingName;
	private String LandMarkTotal;
	
	private boolean addressVerified;
	private boolean flightVerified;
	private String Terminal;
	private String Meet_Greet;	
	private int Round_Trip;		
	private String Flight_Nbr;
	private String Flight_Arr_Dep;
	private String Destination;	
	private String Airline;
	private String Luggage_Type;
	private String Note;
	private String csAirline;
	private String OriginFlightTimeDesc;
	private String ArrDepTimeDesc;
	private String FlightTimeDesc;
	private String Duration;
	
	/**
	 * Object.clone copies each field as is, so the copy shares its strings with the original. This
	 * does no harm because String is immutable, so a setter called on one instance never changes
	 * the other. The class implements Cloneable, so the catch branch is not reached in practice;
	 * if it were, the same instance would be returned instead of a copy.
	 */
	public PUDO clone()
	{
		try
		{ // call clone in Object.
			return (PUDO)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
			System.out.println("Cloning not allowed.");
			return this;
		}
	}
	
	/**
	 * Android uses this to rebuild instances read back from a Parcel, Bundle or Intent extra;
	 * createFromParcel delegates to the Parcel constructor, and newArray only allocates an array
	 * whose slots are all null.
	 */
	public static final Parcelable.Creator CREATOR	= new Parcelable.Creator() 
	{
		@Override
		public PUDO createFromParcel(Parcel in)
		{
			return new PUDO(in);
		}

		@Override
		public PUDO[] newArray(int size) 
		{
			return new PUDO[size];
		}
	};	
	
	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Writes every field in a fixed order that readFromParcel must read back identically. A Parcel
	 * stores values without names, so adding, removing or reordering a field on only one side
	 * shifts every later read onto the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(ID);
		dest.writeInt(Selected);		
		dest.writeInt(Editing);
		dest.writeString(TripID);
		
		dest.writeInt(Sequence);
		dest.writeString(AddrType);
		dest.writeString(Street);
		dest.writeString(Apt);
		
		dest.writeString(City);
		dest.writeString(CityCD);
		dest.writeString(State);
		dest.writeString(Zip);
		dest.writeString(LandMark);
					
		dest.writeString(Directions);
		dest.writeString(PickUpPhone);
		dest.writeString(PickUpPhoneExt);
		dest.writeString(IterationTime);
		dest.writeString(Country);
		dest.writeString(AirportCd);
		dest.writeString(RoutingName);		
		dest.writeString(LandMarkTotal);
		
		// Booleans travel as ints, with true written as 1 and false as 0; readFromParcel turns
		// only 1 back into true.
		dest.writeInt(addressVerified ? 1 : 0);
		dest.writeInt(flightVerified ? 1 : 0);
		dest.writeString(Terminal);
		dest.writeString(Meet_Greet);
		dest.writeInt(Round_Trip);
		// Map goes here, after Round_Trip, rather than at its declaration position; readFromParcel
		// reads it at the same spot, so both sides must move together.
		dest.writeString(Map);
		dest.writeString(Flight_Nbr);
		dest.writeString(Flight_Arr_Dep);
		dest.writeString(Destination);
		dest.writeString(Airline);
		dest.writeString(Luggage_Type);
		dest.writeString(Note);
		dest.writeString(csAirline);
		dest.writeString(OriginFlightTimeDesc);
		dest.writeString(ArrDepTimeDesc);
		dest.writeString(FlightTimeDesc);
		dest.writeString(Duration);
		
	}
	
	/**
	 * Rebuilds an instance from a Parcel without running the defaults of the no-argument
	 * constructor, so a string that was written as null comes back as null rather than empty.
	 */
	public PUDO(Parcel p_in)
	{
       readFromParcel(p_in);
    }	
	
	/**
	 * Starts every string empty and every number at zero, except TripID, which is the string "0";
	 * getters therefore return non-null values until a setter stores null.
	 */
	public PUDO()
	{
		this.ID = 0;
		this.Selected = 0;
		this.Editing = 0;
		this.TripID = "0";
		this.Sequence = 0;
		this.AddrType = "";
		this.Street = "";
		this.Apt = "";
		this.City = "";
		this.CityCD = "";
		this.State = "";
		this.Zip ="";
		this.LandMark = "";
		this.Directions = "";
		this.PickUpPhone = "";
		this.PickUpPhoneExt = "";
		this.IterationTime = "";
		this.Country = "";
		this.AirportCd = "";
		this.RoutingName = "";
		this.LandMarkTotal = "";

		addressVerified = false;
		flightVerified = false;
		this.Terminal = "";
		this.Meet_Greet = "";	
		this.Round_Trip = 0;		
		this.Map = "";
		this.Flight_Nbr = "";
		this.Flight_Arr_Dep = "";
		this.Destination = "";	
		this.Airline = "";
		this.Luggage_Type = "";
		this.Note = "";
		this.csAirline = "";
		
		this.OriginFlightTimeDesc = "";
		this.ArrDepTimeDesc = "";
		this.FlightTimeDesc = "";
		this.Duration = "";
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them; for example, the fourth value
	 * read is the TripID string, which follows the three ints ID, Selected and Editing.
	 */
	private void readFromParcel(Parcel p_in)
	{
        ID = p_in.readInt();
        Selected = p_in.readInt();
        Editing = p_in.readInt();
        TripID = p_in.readString();
        
        Sequence = p_in.readInt();
        AddrType = p_in.readString();
        Street = p_in.readString();
        Apt = p_in.readString();
        
        City = p_in.readString();
        CityCD = p_in.readString();
        State = p_in.readString();
        Zip = p_in.readString();
        LandMark = p_in.readString();
        
		Directions = p_in.readString();
		PickUpPhone = p_in.readString();
		PickUpPhoneExt = p_in.readString();
		IterationTime = p_in.readString();
		Country = p_in.readString();
		AirportCd = p_in.readString();
		RoutingName = p_in.readString();
		LandMarkTotal = p_in.readString();
    
		// Any stored int other than 1 yields false, so a parcel carrying 1 then 0 restores
		// addressVerified as true and flightVerified as false.
		addressVerified = p_in.readInt() == 1 ? true : false;
		flightVerified = p_in.readInt() == 1 ? true : false;
		Terminal = p_in.readString();
		
		Meet_Greet = p_in.readString();
		Round_Trip = p_in.readInt();
		Map = p_in.readString();
		
		Flight_Nbr = p_in.readString();
		Flight_Arr_Dep = p_in.readString();		
		Destination = p_in.readString();
		Airline = p_in.readString();
		
		Luggage_Type = p_in.readString();
		Note = p_in.readString();
		csAirline = p_in.readString();
		OriginFlightTimeDesc = p_in.readString();
		ArrDepTimeDesc = p_in.readString();
		FlightTimeDesc = p_in.readString();
		Duration = p_in.readString();
    }	
	
	public boolean isAddressVerified() {
		return addressVerified;
	}

	public void setAddressVerified(boolean addressVerified) {
		this.addressVerified = addressVerified;
	}

	public boolean isFlightVerified() {
		return flightVerified;
	}

	public void setFlightVerified(boolean flightVerified) {
		this.flightVerified = flightVerified;
	}	
	
	public int getID()
	{
		return ID;
	}

	public void setID(int value)
	{
		this.ID = value;
	}

	public int getSelected()
	{
		return Selected;
	}

	public void setSelected(int value)
	{
		Selected = value;
	}

	/**
	 * TripID is kept as a string here, unlike the int TripID in PUDOAddress and PUDOAddresses.
	 */
	public String getTripID()
	{
		return TripID;
	}

	public void setTripID(String value)
	{
		this.TripID = value;
	}

	public int getSequence()
	{
		return Sequence;
	}

	public void setSequence(int value)
	{
		this.Sequence = value;
	}

	public String getAddrType()
	{
		return AddrType;
	}

	public void setAddrType(String value)
	{
		AddrType = value;
	}

	public String getStreet()
	{
		return Street;
	}

	public void setStreet(String value)
	{
		Street = value;
	}

	public String getApt()
	{
		return Apt;
	}

	public void setApt(String value)
	{
		this.Apt = value;
	}

	public String getCity()
	{
		return City;
	}

	public void setCity(String value)
	{
		City = value;
	}

	public String getCityCD() 
	{
		return CityCD;
	}
	
	public void setCityCD(String value)
	{
		CityCD = value;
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

	public String getLandMark()
	{
		return LandMark;
	}

	public void setLandMark(String value)
	{
		LandMark = value;
	}

	public String getDirections()
	{
		return Directions;
	}

	public void setDirections(String value)
	{
		this.Directions = value;
	}

	/**
	 * The accessor names spell Pickup while the field is PickUpPhone.
	 */
	public String getPickupPhone()
	{
		return PickUpPhone;
	}

	public void setPickupPhone(String value)
	{
		PickUpPhone = value;
	}

	public String getPickupPhoneExt()
	{
		return PickUpPhoneExt;
	}

	public void setPickupPhoneExt(String value)
	{
		PickUpPhoneExt = value;
	}

	public String getIterationTime()
	{
		return IterationTime;
	}

	/**
	 * Unlike the other setters, this stores the result of HELP.setIterationTime applied to value
	 * rather than value itself, so getIterationTime can return text that differs from what was
	 * passed in.
	 */
	public void setIterationTime(String value)
	{
		IterationTime = HELP.setIterationTime(value); 
	}
	
	public String getDuration()
	{
		return this.Duration;
	}

	public void setDuration(String value)
	{
		this.Duration = value;
	}

	public String getCountry()
	{
		return Country;
	}

	public void setCountry(String value)
	{
		this.Country = value;
	}

	public String getAirportCD()
	{
		return AirportCd;
	}

	public void setAirportCD(String value)
	{
		this.AirportCd = value;
	}

	public String getRoutingName()
	{
		return RoutingName;
	}

	public void setRoutingName(String value)
	{
		this.RoutingName = value;
	}

	public void setLandMarkTotal(String value)
	{
		this.LandMarkTotal = value;
	}
	
	public String getLandMarkTotal()
	{
		return LandMarkTotal;
	}
	
	public void setEditing(int value)
	{
		this.Editing = value;
	}
	
	public int getEditing()
	{
		return Editing;
	}
	
	public void setTerminal(String value)
	{
		this.Terminal = value;
	}
	
	public String getTerminal()
	{
		return Terminal;
	}
	
	/**
	 * Reads and writes the Meet_Greet field under the MeetingProc name.
	 */
	public void setMeetingProc(String value)
	{
		this.Meet_Greet = value;
	}
	
	public String getMeetingProc()
	{
		return Meet_Greet;
	}	
	
	public void setRound_Trip(int value)
	{
		this.Round_Trip = value;
	}
	
	public int getRound_Trip()
	{
		return Round_Trip;
	}

	public void setMap(String value)
	{
		this.Map = value;
	}
	
	public String getMap()
	{
		return Map;
	}	
	
	public void setFlight_Nbr(String value)
	{
		this.Flight_Nbr = value;
	}
	
	public String getFlight_Nbr()
	{
		return Flight_Nbr;
	}
	
	public void setDestination(String value)
	{
		this.Destination = value;
	}
	
	public String getDestination()
	{
		return Destination;
	}	
	
	public void setFlight_Arr_Dep(String value)
	{
		this.Flight_Arr_Dep = value;
	}
	
	public String getFlight_Arr_Dep()
	{
		return Flight_Arr_Dep;
	}	
	
	public void setAirline(String value)
	{
		this.Airline = value;
	}
	
	public String getAirline()
	{
		return Airline;
	}		
	
	public void setLuggage_Type(String value)
	{
		this.Luggage_Type = value;
	}
	
	public String getLuggage_Type()
	{
		return Luggage_Type;
	}

	public void setNote(String value)
	{
		this.Note = value;
	}
	
	public String getNote()
	{
		return Note;
	}	
	
	public void setCsAirline(String csAirline)
	{
		this.csAirline = csAirline;
	}
	
	public String getCsAirline() {
		return csAirline;
	}
	
	public void setOriginFlightTimeDesc(String value)
	{
		this.OriginFlightTimeDesc = value;
	}
	
	public String getOriginFlightTimeDesc()
	{
		return OriginFlightTimeDesc;
	}
	
	public void setArrDepTimeDesc(String value)
	{
		this.ArrDepTimeDesc = value;
	}
	
	public String getArrDepTimeDesc()
	{
		return ArrDepTimeDesc;
	}	
	
	public void setFlightTimeDesc(String value)
	{
		FlightTimeDesc = value;
	}
	
	public String getFlightTimeDesc()
	{
		return FlightTimeDesc;
	}		
	
}
