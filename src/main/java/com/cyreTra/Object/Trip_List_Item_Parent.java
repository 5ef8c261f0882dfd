/*
 * Holds one trip entry for a trip list as a passive, cloneable and serializable bean. It stores
 * summary text such as contact, flight, pickup, drop-off and status, plus list-display state such
 * as selection, expansion, a message count and the modify and cancel flags. The entry also carries
 * a reference to a full `Trip_Detail` and two lists of related records. Callers fill it through
 * setters and read it through getters, with no checks or derived values. Because there is no
 * constructor and no field initializers, every field starts at the Java default until set.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class Trip_List_Item_Parent implements Cloneable, Serializable{

	/**
	 * Serialized instances can be read back only while this value matches. Serializing an entry
	 * also writes the referenced `Trip_Detail` and every element in both lists, so those element
	 * types must be serializable for that to succeed.
	 */
	private static final long  serialVersionUID        = 1L;
	//Parent
	private String 							ContactName;
	/**
	 * No field has an initializer, so the Strings, the `Trip_Detail` reference and both lists read
	 * as null on a new object. The ints read as 0 and the booleans as false. Callers need to
	 * handle null here, unlike `Trip_Detail`, whose strings start as "".
	 */
	private String 							ContactCompany;
	private String 							GroupName;
	private String 							Greeter;
	private String 							VehicleType;
	private String 							VehicleDesc;
	private String 							Vip;
	private String 							ActFltTime;
	private String 							FlightStatus;
	private String 							FlightViewURL;
	private String 							ReturnFlightInfo;
	private String 							DODateTime;
	private String 							Occassion;
	private String 							TripStage;
	private String 							PickupAirportDesc;
	private String 							PickupDesc;
	private String 							DropoffAirportDesc;
	private String 							DropoffDesc;
	private String 							FarmStatus;
	private String 							FlightNbr;
	private String 							Airline;
	private String 							VehicleID;
	/**
	 * Exposed as the bean property "selected" through `isSelected()` and `setSelected()`, not
	 * through a getter named after the field.
	 */
	private boolean 						isSelected;
	private String 							ChauffeurPosition;
	private String 							VehiclePosition;
	private String 							ChauffeurDeviceToken;
	/**
	 * A plain int with no lower or upper bound enforced, so a caller can store a negative count.
	 */
	private int 							NewMessageCount;
	private boolean 						isAddedCalender;
	private String 							PUTime;
	private String 							PUDate;
	private String 							Passenger_Name;
	private String 							Status;
	private String 							TripID;
	/**
	 * The field shares its name with its type. Java reads `Trip_Detail` as a type only where a
	 * type is expected, so in an expression such as `Trip_Detail.getTripStage()` inside this class
	 * the name means this field.
	 */
	private Trip_Detail                     Trip_Detail;
	/**
	 * These lists use the `PUDO` and `PassengerInfo` types. The referenced `Trip_Detail` keeps its
	 * own `PUDOList` and `PassengersList`, and nothing here copies between them.
	 */
	private ArrayList<PUDO>                 PUDO_List;
	private ArrayList<PassengerInfo>        PassengerInfo;
	/**
	 * An int rather than a boolean. Any value is accepted, and this class gives no meaning to
	 * particular numbers.
	 */
	private int                             ExpandThis;
	private String 							OwnerName;
	/**
	 * The modify and cancel permissions are ints, and the modify field's name starts in lower
	 * case, unlike `AllowToCancel`. Both accept any int.
	 */
	private int                             allowToModify;
	private int 							AllowToCancel;
	
	/**
	 * Makes a shallow copy: the clone shares the same `Trip_Detail` object and the same two lists.
	 * `Trip_Detail.clone()` is itself shallow, so an independent copy needs the detail cloned and
	 * new lists built by the caller. Because the class implements `Cloneable`, the catch branch
	 * that returns this is not taken.
	 */
	public Trip_List_Item_Parent clone() {
	    try {
	        return (Trip_List_Item_Parent) super.clone();
	    } catch (CloneNotSupportedException e) {

	        System.out.println("Cloning not allowed.");
	        return this;
	    }
	}
	 
	
	
	public int getAllowToModify() {
		return allowToModify;
	}

	public void setAllowToModify(int allowToModify) {
		this.allowToModify = allowToModify;
	}
	public int getAllowToCancel() {
		return AllowToCancel;
	}

	public void setAllowToCancel(int value) {
		this.AllowToCancel = value;
	}
	
	
	
	public String getContactName() {
		return ContactName;
	}
	public void setContactName(String value) {
		this.ContactName = value;
	} 
	public String getContactCompany() {
		return ContactCompany;
	}
	public void setContactCompany(String value) {
		this.ContactCompany = value;
	} 
	public String getGroupName() {
		return GroupName;
	}
	public void setGroupName(String value) {
		this.GroupName = value;
	} 
	public String getGreeter() {
		return Greeter;
	}
	public void setGreeter(String value) {
		this.Greeter = value;
	} 
	public String getVehicleType() {
		return VehicleType;
	}
	public void setVehicleType(String value) {
		this.VehicleType = value;
	} 
	public String getVehicleDesc() {
		return VehicleDesc;
	}
	public void setVehicleDesc(String value) {
		this.VehicleDesc = value;
	} 
	public String getVip() {
		return Vip;
	}
	public void setVip(String value) {
		this.Vip = value;
	} 
	public String getActFltTime() {
		return ActFltTime;
	}
	public void setActFltTime(String value) {
		this.ActFltTime = value;
	} 
	public String getFlightStatus() {
		return FlightStatus;
	}
	public void setFlightStatus(String value) {
		this.FlightStatus = value;
	} 
	public String getFlightViewURL() {
		return FlightViewURL;
	}
	public void setFlightViewURL(String value) {
		this.FlightViewURL = value;
	} 
	public String getReturnFlightInfo() {
		return ReturnFlightInfo;
	}
	public void setReturnFlightInfo(String value) {
		this.ReturnFlightInfo = value;
	} 
	public String getDODateTime() {
		return DODateTime;
	}
	public void setDODateTime(String value) {
		this.DODateTime = value;
	} 
	public String getOccassion() {
		return Occassion;
	}
	public void setOccassion(String value) {
		this.Occassion = value;
	} 
	public String getTripStage() {
		return TripStage;
	}
	public void setTripStage(String value) {
		this.TripStage = value;
	}  
	public String getPickupAirportDesc() {
		return PickupAirportDesc;
	}
	public void setPickupAirportDesc(String value) {
		this.PickupAirportDesc = value;
	} 
	public String getPickupDesc() {
		return PickupDesc;
	}
	public void setPickupDesc(String value) {
		this.PickupDesc = value;
	} 
	public String getDropoffAirportDesc() {
		return DropoffAirportDesc;
	}
	public void setDropoffAirportDesc(String value) {
		this.DropoffAirportDesc = value;
	} 
	public String getDropoffDesc() {
		return DropoffDesc;
	}
	public void setDropoffDesc(String value) {
		this.DropoffDesc = value;
	} 
	public String getFarmStatus() {
		return FarmStatus;
	}
	public void setFarmStatus(String value) {
		this.FarmStatus = value;
	} 
	public String getFlightNbr() {
		return FlightNbr;
	}
	public void setFlightNbr(String value) {
		this.FlightNbr = value;
	}  
	public String getAirline() {
		return Airline;
	}
	public void setAirline(String value) {
		this.Airline = value;
	} 
	public String getVehicleID() {
		return VehicleID;
	}
	public void setVehicleID(String value) {
		this.VehicleID = value;
	}
	public String getChauffeurPosition() {
		return ChauffeurPosition;
	}
	public void setChauffeurPosition(String value) {
		this.ChauffeurPosition = value;
	} 
	public String getVehiclePosition() {
		return VehiclePosition;
	}
	public void setVehiclePosition(String value) {
		this.VehiclePosition = value;
	} 
	public String getChauffeurDeviceToken() {
		return ChauffeurDeviceToken;
	}
	public void setChauffeurDeviceToken(String value) {
		this.ChauffeurDeviceToken = value;
	} 
	public int getNewMessageCount() {
		return NewMessageCount;
	}
	public void setNewMessageCount(int value) {
		this.NewMessageCount = value;
	}
	 
	/**
	 * JavaBeans maps this pair to the property "addedCalender", keeping the field's spelling.
	 */
	public boolean isAddedCalender() {
		return isAddedCalender;
	}
	public void setAddedCalender(boolean isAddedCalender) {
		this.isAddedCalender = isAddedCalender;
	} 
	public String getPUTime() {
		return PUTime;
	}
	public void setPUTime(String value) {
		this.PUTime = value;
	}
	public String getPUDate() {
		return PUDate;
	}
	public void setPUDate(String value) {
		this.PUDate = value;
	} 
	public String getPassenger_Name() {
		return Passenger_Name;
	}
	public void setPassenger_Name(String value) {
		this.Passenger_Name = value;
	} 
	public String getStatus() {
		return Status;
	}
	public void setStatus(String value) {
		this.Status = value;
	}  

	public String getTripID() {
		return TripID;
	}
	public void setTripID(String value) {
		this.TripID = value;
	} 
	/**
	 * Returns the shared reference, not a copy, and returns null until a detail has been set.
	 */
	public Trip_Detail getTrip_Detail() {
		return Trip_Detail;
	}
	public void setTrip_Detail(Trip_Detail value) {
		this.Trip_Detail = value;
	} 
	public ArrayList<PUDO> getPUDO_List() {
		return PUDO_List;
	}
	public void setPUDO_List(ArrayList<PUDO> value) {
		this.PUDO_List = value;
	} 
	public ArrayList<PassengerInfo> getPassengerInfo() {
		return PassengerInfo;
	}
	public void setPassengerInfo(ArrayList<PassengerInfo> value) {
		this.PassengerInfo = value;
	} 
	public int getExpandThis() {
		return ExpandThis;
	}
	public void setExpandThis(int value) {
		this.ExpandThis = value;
	} 
	public String getOwnerName() {
		return OwnerName;
	}
	public void setOwnerName(String value) {
		this.OwnerName = value;
	} 
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}   
}
