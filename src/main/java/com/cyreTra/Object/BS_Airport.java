/*
 * Holds one airport record as plain mutable state: code, name, city, state, country, a numeric
 * location id, free-text notes, terminal and meet-and-greet text, an international flag and a time
 * zone value. It also keeps a position and a selection flag beside that data. Every String field
 * starts as an empty string and every number at zero, except Pos, which starts at -1. A new
 * instance therefore returns no null from its getters until a setter is given null.
 */
package com.cyreTra.Object;

public class BS_Airport {
	private String TitleName="";
	private String AirportCd="";
	private String Name="";
	private String City="";
	private String State="";			
	private String Country="";
	private int LocationID=0;
	private String Notes="";
	private String Terminal="";
	private String Meet_Greet="";
	private boolean isInternationalAirport=false;
	/**
	 * Stored as a double, so fractional values such as 5.5 can be held; it starts at 0.
	 */
	private double timeZone=0;
	
	/**
	 * Starts at -1 and changes only through setPos; nothing in this class ties it to the other
	 * fields.
	 */
	private int Pos=-1;
	private boolean isSelected=false;
	
	/**
	 * A separate flag from Notes, false by default; setting it does not alter the notes text.
	 */
	private boolean  SeeNotesWebVisibility=false;
	
	/**
	 * Builds the display label from code and name; for example, code "ABC" and name "Main" give
	 * "ABC - Main".
	 */
	public String toString() {
		return  this.AirportCd + " - " + this.Name;
	}
	
	public String getTitleName() {
		return TitleName;
	}

	public void setTitleName(String titleName) {
		TitleName = titleName;
	}

	public String getAirportCd() {
		return AirportCd;
	}

	public void setAirportCd(String airportCd) {
		AirportCd = airportCd;
	}

	
	public String getName() {
		return Name;
	}
	
	public void setName(String name) {
		Name = name;
	}

	
	public String getCity() {
		return City;
	}


	public void setCity(String city) {
		City = city;
	}


	public String getState() {
		return State;
	}


	public void setState(String state) {
		State = state;
	}


	public String getCountry() {
		return Country;
	}


	public void setCountry(String country) {
		Country = country;
	}


	public int getLocationID() {
		return LocationID;
	}


	public void setLocationID(int locationID) {
		LocationID = locationID;
	}


	public String getNotes() {
		return Notes;
	}


	public void setNotes(String notes) {
		Notes = notes;
	}


	public String getTerminal() {
		return Terminal;
	}

	public void setTerminal(String terminal) {
		Terminal = terminal;
	}


	public String getMeet_Greet() {
		return Meet_Greet;
	}


	public void setMeet_Greet(String meet_Greet) {
		Meet_Greet = meet_Greet;
	}


	public boolean isInternationalAirport() {
		return isInternationalAirport;
	}


	public void setInternationalAirport(boolean isInternationalAirport) {
		this.isInternationalAirport = isInternationalAirport;
	}

	public double getTimeZone() {
		return timeZone;
	}


	public void setTimeZone(double timeZone) {
		this.timeZone = timeZone;
	}


	public int getPos() {
		return Pos;
	}


	public void setPos(int pos) {
		Pos = pos;
	}


	public boolean isSelected() {
		return isSelected;
	}


	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


	public boolean isSeeNotesWebVisibility() {
		return SeeNotesWebVisibility;
	}


	public void setSeeNotesWebVisibility(boolean seeNotesWebVisibility) {
		SeeNotesWebVisibility = seeNotesWebVisibility;
	}
	
}
