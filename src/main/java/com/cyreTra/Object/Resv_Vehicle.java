/*
 * Describes one vehicle type with its maximum occupancy, and keeps the hourly rate, standard
 * gratuity and minimum hours as text. toString renders these as a compact label.
 */
package com.cyreTra.Object;

public class Resv_Vehicle{
	/**
	 * Every field starts at 0 or empty, so an unset vehicle prints as "0== Max : 00".
	 */
	private int VehicleType               = 0;
	private String VehicleTypeDesc        = "";
	private int MaxOccupancy              = 0;
	private String RatePerHour            = "";
	private String StandardGratuity       = "";
	private String MinHours               = "";

	public String getRatePerHour() {
		return RatePerHour;
	}

	public void setRatePerHour(String ratePerHour) {
		RatePerHour = ratePerHour;
	}

	public String getStandardGratuity() {
		return StandardGratuity;
	}

	public void setStandardGratuity(String standardGratuity) {
		StandardGratuity = standardGratuity;
	}

	public String getMinHours() {
		return MinHours;
	}

	public void setMinHours(String minHours) {
		MinHours = minHours;
	}

	@Override
    public String toString(){
        //Occupancy padded to two digits
        String MaxOcc = (MaxOccupancy < 10 )? "0"+MaxOccupancy : MaxOccupancy+"";
        // Type 3, "Sedan" and occupancy 4 give "3=Sedan= Max : 04"; values of 10 or more print
        // unpadded, and any value under 10, negatives included, gets the leading zero.
        return  VehicleType+"="+VehicleTypeDesc+"= Max : "+MaxOcc;
    }

	public int getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(int vehicleType) {
		VehicleType = vehicleType;
	}

	public String getVehicleTypeDesc() {
		return VehicleTypeDesc;
	}

	public void setVehicleTypeDesc(String vehicleTypeDesc) {
		VehicleTypeDesc = vehicleTypeDesc;
	}

	public int getMaxOccupancy() {
		return MaxOccupancy;
	}

	public void setMaxOccupancy(int maxOccupancy) {
		MaxOccupancy = maxOccupancy;
	}
}
