/*
 * Airline entry for selection lists, which implements neither Parcelable nor Serializable. It
 * holds code, name, phone, a boolean frequent-flyer flag, a position that defaults to -1, and a
 * selection flag. toString gives code and name joined by " - ", for example "XY - Sample Air".
 */
package com.cyreTra.Object;

public class BS_Airline {
	private String AirLineCode, AirLineName, Phone;
	private boolean FrequentFlyer;
	private int Pos;
	private boolean isSelected = false ;
	
	public BS_Airline(){
		AirLineCode = "";
		AirLineName = "";
		Phone = "";
		FrequentFlyer = false;
		Pos = -1;
	}
	
	
	public String toString(){
		return AirLineCode + " - " + AirLineName;
    }

	public String getAirLineCode() {
		return AirLineCode;
	}
	public void setAirLineCode(String airLineCode) {
		AirLineCode = airLineCode;
	}
	
	public String getAirLineName() {
		return AirLineName;
	}
	public void setAirLineName(String airLineName) {
		AirLineName = airLineName;
	}
	
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	
	public boolean isFrequentFlyer() {
		return FrequentFlyer;
	}
	public void setFrequentFlyer(boolean frequentFlyer) {
		FrequentFlyer = frequentFlyer;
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
}
