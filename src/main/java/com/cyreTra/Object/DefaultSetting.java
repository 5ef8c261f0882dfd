/*
 * Carries one set of default booking settings, including payment card and route values, and lets
 * Android pass them between components as a Parcelable. The no-argument constructor fills every
 * field with "0" or an empty string, while the Parcel constructor fills them from a Parcel written
 * by writeToParcel. writeToParcel and readFromParcel move the same fourteen strings in the same
 * order, and that shared order is the Parcel's only layout.
 */
package com.cyreTra.Object;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultSetting implements Parcelable {

	private String AsPassenger;
	private String VehicleType;
	private String PayMethod;
	private String CardName;
	private String CardNumber;
	private String CVV;
	private String CardType;
	private String Exp_Date;
	private String CardAddress;
	private String CardZip;
	private String RouteId;
	private String RouteName;
	private String Group;
	private String SaveAs;


	/**
	 * AsPassenger, PayMethod and RouteId start as "0" and the other fields as empty strings, so
	 * getters on a fresh instance never return null.
	 */
	public DefaultSetting() {
		AsPassenger = "0";
		VehicleType = "";
		PayMethod = "0";
		CardName = "";
		CardNumber = "";
		CVV = "";
		CardType = "";
		Exp_Date = "";
		CardAddress = "";
		CardZip = "";
		RouteId = "0";
		RouteName = "";
		Group = "";
		SaveAs = "";
	}

	public String getAsPassenger() {
		return AsPassenger;
	}

	public void setAsPassenger(String value) {
		this.AsPassenger = value;
	}

	public String getVehicleType() {
		return VehicleType;
	}

	public void setVehicleType(String value) {
		this.VehicleType = value;
	}

	public String getPayMethod() {
		return PayMethod;
	}

	public void setPayMethod(String value) {
		this.PayMethod = value;
	}

	public String getCardName() {
		return CardName;
	}

	public void setCardName(String value) {
		this.CardName = value;
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public void setCardNumber(String value) {
		this.CardNumber = value;
	}

	public String getCVV() {
		return CVV;
	}

	public void setCVV(String value) {
		this.CVV = value;
	}

	public String getCardType() {
		return CardType;
	}

	public void setCardType(String value) {
		this.CardType = value;
	}

	public String getExp_Date() {
		return Exp_Date;
	}

	public void setExp_Date(String value) {
		this.Exp_Date = value;
	}

	public String getCardAddress() {
		return CardAddress;
	}

	public void setCardAddress(String value) {
		this.CardAddress = value;
	}

	public String getCardZip() {
		return CardZip;
	}

	public void setCardZip(String value) {
		this.CardZip = value;
	}

	public String getRouteId() {
		return RouteId;
	}

	public void setRouteId(String value) {
		this.RouteId = value;
	}

	public String getRouteName() {
		return RouteName;
	}

	public void setRouteName(String value) {
		this.RouteName = value;
	}

	public void setGroup(String value) {
		this.Group = value;
	}

	public String getGroup() {
		return Group;
	}



	/**
	 * Returns 0 because the Parcel carries only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match readFromParcel exactly. A Parcel has no field names, so
		// adding, removing or reordering a field on only one side shifts every later value into
		// the wrong field.
		dest.writeString(AsPassenger);
		dest.writeString(VehicleType);
		dest.writeString(PayMethod);
		dest.writeString(CardName);
		dest.writeString(CardNumber);
		dest.writeString(CVV);
		dest.writeString(CardType);
		dest.writeString(Exp_Date);
		dest.writeString(CardAddress);
		dest.writeString(CardZip);
		dest.writeString(RouteId);
		dest.writeString(RouteName);
		dest.writeString(Group);
		dest.writeString(SaveAs);
	}

	/**
	 * Reads in the same order writeToParcel wrote. For example, the fifth string read becomes
	 * CardNumber because CardNumber was the fifth string written.
	 */
	private void readFromParcel(Parcel in) {
		AsPassenger = in.readString();
		VehicleType = in.readString();
		PayMethod = in.readString();
		CardName = in.readString();
		CardNumber = in.readString();
		CVV = in.readString();
		CardType = in.readString();
		Exp_Date = in.readString();
		CardAddress = in.readString();
		CardZip = in.readString();
		RouteId = in.readString();
		RouteName = in.readString();
		Group = in.readString();
		SaveAs = in.readString();
	}

	/**
	 * This constructor does not run the no-argument constructor, so the "0" and empty-string
	 * defaults do not apply; each field takes whatever was read, which can be null if null was
	 * written.
	 */
	public DefaultSetting(Parcel in) {
		readFromParcel(in);
	}

	public String getSaveAs() {
		return SaveAs;
	}

	public void setSaveAs(String value) {
		this.SaveAs = value;
	}

	/**
	 * Android uses this to rebuild instances: createFromParcel delegates to the Parcel
	 * constructor, and newArray returns an array of the requested size filled with nulls.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public DefaultSetting createFromParcel(Parcel in) {
			return new DefaultSetting(in);
		}

		@Override
		public DefaultSetting[] newArray(int size) {
			return new DefaultSetting[size];
		}
	};
}
