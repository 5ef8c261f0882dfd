/*
 * Tracks a chauffeur's and a vehicle's location for a trip, with status, pickup and dropoff
 * descriptions, booker ID, addresses and an image number. Each position setter takes a "lat,long"
 * string, keeps a cleaned copy and parses it into the matching latitude and longitude doubles,
 * which can also be set directly.
 */
package com.cyreTra.Object;

public class ChauffeurPosition 
{
	private String Chauffeur_Position;
	private String Vehicle_Position;
	
	private double Latitude_Chauffeur;
	private double Longitude_Chauffeur;
	private double Latitude_Vehicle;
	private double Longitude_Vehicle;
	/**
	 * Stored as given; nothing here updates it when a position changes.
	 */
	private String LatLongTimeStamp;
	
	private String StatusDescription;
	private String PickupDesc;
	private String DropoffDesc;
	
	private String BookerCustomerID;
	
	private String Chauffeur_Address;
	private String Vehicle_Address;
	
	private int iPadImage;
	 
	public String getChauffeur_Position() {
		return Chauffeur_Position;
	}
	public void setChauffeur_Position(String chauffeurPosition) 
	{
		// Removes every literal "null" and every space before parsing; for example "12.5, null"
		// becomes "12.5," and " null, 3.25" becomes ",3.25". A null argument throws
		// NullPointerException.
		Chauffeur_Position = chauffeurPosition.replace("null", "").replace(" ", "");
		
		// A lone "," or an empty result skips parsing, so both coordinates keep their earlier
		// values, 0.0 if never set.
		if(!(Chauffeur_Position.equals(",") || Chauffeur_Position.equals("")))
		{
			// Java's split drops trailing empty strings: "12.5," gives one element and sets only
			// latitude, while ",3.25" gives an empty first element and sets only longitude. Text
			// that is not a number makes Double.valueOf throw NumberFormatException.
			String[] latlong = Chauffeur_Position.split(",");
			if(latlong[0].length() > 0)
				Latitude_Chauffeur = Double.valueOf(latlong[0]);
			if(latlong.length > 1)
				Longitude_Chauffeur = Double.valueOf(latlong[1]);
		}
		
	}
	public String getVehicle_Position() {
		return Vehicle_Position;
	}
	public void setVehicle_Position(String vehiclePosition) 
	{
		// Same cleaning and parsing as setChauffeur_Position, applied to the vehicle coordinates.
		Vehicle_Position = vehiclePosition.replace("null", "").replace(" ", "");
		
		if(!(Vehicle_Position.equals(",") || Vehicle_Position.equals("")))
		{
			String[] latlong = Vehicle_Position.split(",");
			if(latlong[0].length() > 0)
				Latitude_Vehicle = Double.valueOf(latlong[0]);
			if(latlong.length > 1)
				Longitude_Vehicle = Double.valueOf(latlong[1]);
		}
	}
	public double getLatitude_Chauffeur() {
		return Latitude_Chauffeur;
	}
	public void setLatitude_Chauffeur(double latitudeChauffeur) {
		Latitude_Chauffeur = latitudeChauffeur;
	}
	public double getLongitude_Chauffeur() {
		return Longitude_Chauffeur;
	}
	public void setLongitude_Chauffeur(double longitudeChauffeur) {
		Longitude_Chauffeur = longitudeChauffeur;
	}
	public double getLatitude_Vehicle() {
		return Latitude_Vehicle;
	}
	public void setLatitude_Vehicle(double latitudeVehicle) {
		Latitude_Vehicle = latitudeVehicle;
	}
	public double getLongitude_Vehicle() {
		return Longitude_Vehicle;
	}
	public void setLongitude_Vehicle(double longitudeVehicle) {
		Longitude_Vehicle = longitudeVehicle;
	}

	public String getLatLongTimeStamp() {
		return LatLongTimeStamp;
	}

	public void setLatLongTimeStamp(String latLongTimeStamp) {
		LatLongTimeStamp = latLongTimeStamp;
	}

	public String getStatusDescription() {
		return StatusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		StatusDescription = statusDescription;
	}

	public String getPickupDesc() {
		return PickupDesc;
	}

	public void setPickupDesc(String pickupDesc) {
		PickupDesc = pickupDesc;
	}

	public String getDropoffDesc() {
		return DropoffDesc;
	}

	public void setDropoffDesc(String dropoffDesc) {
		DropoffDesc = dropoffDesc;
	}

	public String getChauffeur_Address() {
		return Chauffeur_Address;
	}

	public void setChauffeur_Address(String chauffeurAddress) {
		Chauffeur_Address = chauffeurAddress;
	}

	public String getVehicle_Address() {
		return Vehicle_Address;
	}

	public void setVehicle_Address(String vehicleAddress) {
		Vehicle_Address = vehicleAddress;
	}

	public int getiPadImage() {
		return iPadImage;
	}

	public void setiPadImage(int iPadImage) {
		this.iPadImage = iPadImage;
	}

	public String getBookerCustomerID() {
		return BookerCustomerID;
	}

	public void setBookerCustomerID(String bookerCustomerID) {
		BookerCustomerID = bookerCustomerID;
	}
	 
	
	
}
