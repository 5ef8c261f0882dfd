/*
 * Holds a configuration record as a Serializable collection of fields. Each field has a getter
 * that returns the stored value and a setter that replaces it; there is no constructor logic,
 * validation or derived state, so every field is null until set. Most values are strings,
 * including dates, indexes, counts and check-box states, and callers must parse them. Many
 * settings come in Code and Name pairs, such as AirportCode and AirportName, which are set
 * independently. The rest are lists of StatusSettings, quickTripPickupLocList, quickTripDoLoc,
 * ChauffeurInfoList and ColumnSettings, plus one single quickTripDoLoc.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityConfiguration implements Serializable {
	/**
	 * Fixed at 1L, so Java serialization accepts stored instances from an earlier shape of this
	 * class as long as the changes stay compatible; changing this value makes previously
	 * serialized data unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String chauffeurTripStatusOpt;
	private String disStatusOptShowPastCancel;
	private String disStatusOptShowFutureCancel;
	private String disStatusOptShowDone;

	private String viewArchivedTripsOpt;
	/**
	 * StartDate and EndDate are plain strings, and nothing checks their format or that StartDate
	 * comes before EndDate.
	 */
	private String StartDate;
	private String EndDate;

	/**
	 * The refresh interval is stored twice, as a code and as a name, and each setter updates only
	 * its own field, so a caller changing one must also change the other.
	 */
	private String tripListRefreshIntervalCode;
	private String tripListRefreshIntervalName;

	private String farmStatusInHouseChk;
	private String farmStatusFarmInChk;
	private String farmStatusFarmOutChk;
	/**
	 * Spelled showCoundownTimer in the field and in both accessors, so a rename must change all
	 * three, plus any code that maps by name.
	 */
	private String showCoundownTimer;

	private String paxReleaseMsgRecipientCode;
	private String paxReleaseMsgRecipientName;

	/**
	 * The quick-trip status levels start at 2; this class has no level 1 field.
	 */
	private String quickTripDefStausLevel2;
	private String quickTripDefStausLevel3;
	private String quickTripDefStausLevel4;
	private String quickTripDefStausLevel5;

	/**
	 * The index and the count are both strings, so a caller computing with them must parse both,
	 * and nothing ensures the index is below the count.
	 */
	private String workScheduleListIdx;
	private String workScheduleListCount;

	private String updStatusLevelsOpenedIdx;

	/**
	 * The field has the same name as its type. Java reads quickTripDoLoc as the type where a type
	 * is expected and as this field in expressions, so both uses compile.
	 */
	private quickTripDoLoc quickTripDoLoc;

	private String ipadMapShowRouting;

	private String AddrTypeCode;
	private String AddrTypeName;

	private String AirportCode;
	private String AirportName;

	private String GroupCode;
	private String GroupName;

	private String OwnerCode;
	private String OwnerName;

	private String GreeterCode;
	private String GreeterName;

	/**
	 * For this object to serialize successfully, each list's element class must itself be
	 * Serializable, because ArrayList serializes its elements.
	 */
	private ArrayList<StatusSettings> StatusSettings;

	private String quickTripPaxName;

	/**
	 * Pickup locations use the quickTripPickupLocList element type, while dropoff locations reuse
	 * quickTripDoLoc, the same type as the single quickTripDoLoc field.
	 */
	private ArrayList<quickTripPickupLocList> quickTripPickupLocList;
	private ArrayList<quickTripDoLoc> quickTripDropoffLocList;
	private ArrayList<ChauffeurInfoList> ChauffeurInfoList;
	private ArrayList<ColumnSettings> ColumnSettings;

	public String getAddrTypeCode() {
		return AddrTypeCode;
	}

	public String getFarmStatusInHouseChk() {
		return farmStatusInHouseChk;
	}

	public String getTripListRefreshIntervalName() {
		return tripListRefreshIntervalName;
	}

	public String getEndDate() {
		return EndDate;
	}

	public String getWorkScheduleListIdx() {
		return workScheduleListIdx;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it are seen by this object; the
	 * other list getters behave the same way.
	 */
	public ArrayList<ColumnSettings> getColumnSettings() {
		return ColumnSettings;
	}

	public String getAddrTypeName() {
		return AddrTypeName;
	}

	public quickTripDoLoc getQuickTripDoLoc() {
		return quickTripDoLoc;
	}

	public String getPaxReleaseMsgRecipientName() {
		return paxReleaseMsgRecipientName;
	}

	public String getPaxReleaseMsgRecipientCode() {
		return paxReleaseMsgRecipientCode;
	}

	public String getShowCoundownTimer() {
		return showCoundownTimer;
	}

	public String getGreeterCode() {
		return GreeterCode;
	}

	public String getIpadMapShowRouting() {
		return ipadMapShowRouting;
	}

	public String getFarmStatusFarmInChk() {
		return farmStatusFarmInChk;
	}

	public String getStartDate() {
		return StartDate;
	}

	public String getGroupName() {
		return GroupName;
	}

	public String getQuickTripDefStausLevel4() {
		return quickTripDefStausLevel4;
	}

	public String getWorkScheduleListCount() {
		return workScheduleListCount;
	}

	public String getUpdStatusLevelsOpenedIdx() {
		return updStatusLevelsOpenedIdx;
	}

	public String getQuickTripPaxName() {
		return quickTripPaxName;
	}

	public String getQuickTripDefStausLevel2() {
		return quickTripDefStausLevel2;
	}

	public String getGreeterName() {
		return GreeterName;
	}

	public String getGroupCode() {
		return GroupCode;
	}

	public ArrayList<quickTripPickupLocList> getQuickTripPickupLocList() {
		return quickTripPickupLocList;
	}

	public ArrayList<quickTripDoLoc> getQuickTripDropoffLocList() {
		return quickTripDropoffLocList;
	}

	public String getTripListRefreshIntervalCode() {
		return tripListRefreshIntervalCode;
	}

	public String getAirportCode() {
		return AirportCode;
	}

	public String getDisStatusOptShowDone() {
		return disStatusOptShowDone;
	}

	public String getChauffeurTripStatusOpt() {
		return chauffeurTripStatusOpt;
	}

	public String getOwnerName() {
		return OwnerName;
	}

	public String getDisStatusOptShowPastCancel() {
		return disStatusOptShowPastCancel;
	}

	public ArrayList<ChauffeurInfoList> getChauffeurInfoList() {
		return ChauffeurInfoList;
	}

	public String getDisStatusOptShowFutureCancel() {
		return disStatusOptShowFutureCancel;
	}

	public String getFarmStatusFarmOutChk() {
		return farmStatusFarmOutChk;
	}

	public String getQuickTripDefStausLevel5() {
		return quickTripDefStausLevel5;
	}

	public String getOwnerCode() {
		return OwnerCode;
	}

	public ArrayList<StatusSettings> getStatusSettings() {
		return StatusSettings;
	}

	public String getAirportName() {
		return AirportName;
	}

	public String getViewArchivedTripsOpt() {
		return viewArchivedTripsOpt;
	}

	public String getQuickTripDefStausLevel3() {
		return quickTripDefStausLevel3;
	}

	public void setAddrTypeCode(String value) {
		this.AddrTypeCode = value;
	}

	public void setFarmStatusInHouseChk(String farmStatusInHouseChk) {
		this.farmStatusInHouseChk = farmStatusInHouseChk;
	}

	public void setTripListRefreshIntervalName(
			String tripListRefreshIntervalName) {
		this.tripListRefreshIntervalName = tripListRefreshIntervalName;
	}

	public void setEndDate(String value) {
		this.EndDate = value;
	}

	public void setWorkScheduleListIdx(String workScheduleListIdx) {
		this.workScheduleListIdx = workScheduleListIdx;
	}

	/**
	 * No "this." is needed because the parameter is the lowercase columnSettings, so
	 * ColumnSettings here resolves to the field. Renaming the parameter to the field's exact name
	 * would make this line assign the parameter to itself and leave the field unchanged.
	 */
	public void setColumnSettings(ArrayList<ColumnSettings> columnSettings) {
		ColumnSettings = columnSettings;
	}

	public void setAddrTypeName(String value) {
		this.AddrTypeName = value;
	}

	public void setQuickTripDoLoc(
			quickTripDoLoc quickTripDoLoc) {
		this.quickTripDoLoc = quickTripDoLoc;
	}

	public void setPaxReleaseMsgRecipientName(String paxReleaseMsgRecipientName) {
		this.paxReleaseMsgRecipientName = paxReleaseMsgRecipientName;
	}

	public void setPaxReleaseMsgRecipientCode(String paxReleaseMsgRecipientCode) {
		this.paxReleaseMsgRecipientCode = paxReleaseMsgRecipientCode;
	}

	public void setShowCoundownTimer(String showCoundownTimer) {
		this.showCoundownTimer = showCoundownTimer;
	}

	public void setGreeterCode(String value) {
		this.GreeterCode = value;
	}

	public void setIpadMapShowRouting(String ipadMapShowRouting) {
		this.ipadMapShowRouting = ipadMapShowRouting;
	}

	public void setFarmStatusFarmInChk(String farmStatusFarmInChk) {
		this.farmStatusFarmInChk = farmStatusFarmInChk;
	}

	public void setStartDate(String value) {
		this.StartDate = value;
	}

	public void setGroupName(String value) {
		this.GroupName = value;
	}

	public void setQuickTripDefStausLevel4(String quickTripDefStausLevel4) {
		this.quickTripDefStausLevel4 = quickTripDefStausLevel4;
	}

	public void setWorkScheduleListCount(String workScheduleListCount) {
		this.workScheduleListCount = workScheduleListCount;
	}

	public void setUpdStatusLevelsOpenedIdx(String updStatusLevelsOpenedIdx) {
		this.updStatusLevelsOpenedIdx = updStatusLevelsOpenedIdx;
	}

	public void setQuickTripPaxName(String quickTripPaxName) {
		this.quickTripPaxName = quickTripPaxName;
	}

	public void setQuickTripDefStausLevel2(String quickTripDefStausLevel2) {
		this.quickTripDefStausLevel2 = quickTripDefStausLevel2;
	}

	public void setGreeterName(String value) {
		this.GreeterName = value;
	}

	public void setGroupCode(String value) {
		this.GroupCode = value;
	}

	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list show through
	 * getQuickTripPickupLocList.
	 */
	public void setQuickTripPickupLocList(
			ArrayList<quickTripPickupLocList> quickTripPickupLocList) {
		this.quickTripPickupLocList = quickTripPickupLocList;
	}

	public void setQuickTripDropoffLocList(
			ArrayList<quickTripDoLoc> quickTripDropoffLocList) {
		this.quickTripDropoffLocList = quickTripDropoffLocList;
	}

	public void setTripListRefreshIntervalCode(
			String tripListRefreshIntervalCode) {
		this.tripListRefreshIntervalCode = tripListRefreshIntervalCode;
	}

	public void setAirportCode(String value) {
		this.AirportCode = value;
	}

	public void setDisStatusOptShowDone(String disStatusOptShowDone) {
		this.disStatusOptShowDone = disStatusOptShowDone;
	}

	public void setChauffeurTripStatusOpt(String chauffeurTripStatusOpt) {
		this.chauffeurTripStatusOpt = chauffeurTripStatusOpt;
	}

	public void setOwnerName(String value) {
		this.OwnerName = value;
	}

	public void setDisStatusOptShowPastCancel(
			String disStatusOptShowPastCancel) {
		this.disStatusOptShowPastCancel = disStatusOptShowPastCancel;
	}

	public void setChauffeurInfoList(
			ArrayList<ChauffeurInfoList> chauffeurInfoList) {
		ChauffeurInfoList = chauffeurInfoList;
	}

	public void setDisStatusOptShowFutureCancel(
			String disStatusOptShowFutureCancel) {
		this.disStatusOptShowFutureCancel = disStatusOptShowFutureCancel;
	}

	public void setFarmStatusFarmOutChk(String farmStatusFarmOutChk) {
		this.farmStatusFarmOutChk = farmStatusFarmOutChk;
	}

	public void setQuickTripDefStausLevel5(String quickTripDefStausLevel5) {
		this.quickTripDefStausLevel5 = quickTripDefStausLevel5;
	}

	public void setOwnerCode(String value) {
		this.OwnerCode = value;
	}

	public void setStatusSettings(ArrayList<StatusSettings> statusSettings) {
		StatusSettings = statusSettings;
	}

	public void setAirportName(String value) {
		this.AirportName = value;
	}

	public void setViewArchivedTripsOpt(String viewArchivedTripsOpt) {
		this.viewArchivedTripsOpt = viewArchivedTripsOpt;
	}

	public void setQuickTripDefStausLevel3(String quickTripDefStausLevel3) {
		this.quickTripDefStausLevel3 = quickTripDefStausLevel3;
	}

}
