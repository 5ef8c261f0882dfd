/*
 * Serializable record with two groups of fields. The Ass fields hold an assigned vehicle type and
 * vehicle, a chauffeur name, address and ID, the chauffeur's coordinates, distance and duration, a
 * client name and a maximum passenger count. The Req fields hold a request's type, current and
 * previous IDs, status, customer address and ID, vehicle type, waiting minutes, coordinates and
 * current time. With no constructor, every String and the Date start as null and every number as 0
 * until set.
 */
package com.cyreTra.Object;

import java.io.Serializable;
import java.util.Date;

public class BN_ReservationNow_2 implements Serializable {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * String identifiers and descriptions; null until set.
	 */
	private String AssVehicleTypeDesc, AssVehicleTypeID, AssVehicleDesc, AssVehicleID, AssChauffName,
	AssChauffAddr, AssChauffID, AssClientName, ReqType, ReqCurrID, ReqPrevID, ReqStatus, ReqCustAddr,
	ReqCustID, ReqVehicleTypeID;
	/**
	 * Whole-number counts; ReqWaitingMinues keeps that spelling in its getter and setter.
	 */
	private int AssVehicleMaxPsngr, ReqWaitingMinues;
	/**
	 * Coordinates, distance and duration held as doubles, each 0.0 by default.
	 */
	private double AssChauffLat, AssChauffLong, AssDistance, AssDurTime, ReqLat,ReqLong;
	/**
	 * Held as a mutable Date reference.
	 */
	private Date ReqCurrTime;
	
	public String getAssVehicleTypeDesc() {
		return AssVehicleTypeDesc;
	}
	public void setAssVehicleTypeDesc(String assVehicleTypeDesc) {
		AssVehicleTypeDesc = assVehicleTypeDesc;
	}
	public String getAssVehicleTypeID() {
		return AssVehicleTypeID;
	}
	public void setAssVehicleTypeID(String assVehicleTypeID) {
		AssVehicleTypeID = assVehicleTypeID;
	}
	public String getAssVehicleDesc() {
		return AssVehicleDesc;
	}
	public void setAssVehicleDesc(String assVehicleDesc) {
		AssVehicleDesc = assVehicleDesc;
	}
	public String getAssVehicleID() {
		return AssVehicleID;
	}
	public void setAssVehicleID(String assVehicleID) {
		AssVehicleID = assVehicleID;
	}
	public int getAssVehicleMaxPsngr() {
		return AssVehicleMaxPsngr;
	}
	public void setAssVehicleMaxPsngr(int assVehicleMaxPsngr) {
		AssVehicleMaxPsngr = assVehicleMaxPsngr;
	}
	public String getAssChauffAddr() {
		return AssChauffAddr;
	}
	public void setAssChauffAddr(String assChauffAddr) {
		AssChauffAddr = assChauffAddr;
	}
	public String getAssChauffID() {
		return AssChauffID;
	}
	public void setAssChauffID(String assChauffID) {
		AssChauffID = assChauffID;
	}
	public double getAssChauffLat() {
		return AssChauffLat;
	}
	public void setAssChauffLat(double assChauffLat) {
		AssChauffLat = assChauffLat;
	}
	public double getAssChauffLong() {
		return AssChauffLong;
	}
	public void setAssChauffLong(double assChauffLong) {
		AssChauffLong = assChauffLong;
	}
	public String getAssChauffName() {
		return AssChauffName;
	}
	public void setAssChauffName(String assChauffName) {
		AssChauffName = assChauffName;
	}
	public String getAssClientName() {
		return AssClientName;
	}
	public void setAssClientName(String assClientName) {
		AssClientName = assClientName;
	}
	public double getAssDistance() {
		return AssDistance;
	}
	public void setAssDistance(double assDistance) {
		AssDistance = assDistance;
	}
	public double getAssDurTime() {
		return AssDurTime;
	}
	public void setAssDurTime(double assDurTime) {
		AssDurTime = assDurTime;
	}
	public String getReqType() {
		return ReqType;
	}
	public void setReqType(String reqType) {
		ReqType = reqType;
	}
	public String getReqCurrID() {
		return ReqCurrID;
	}
	public void setReqCurrID(String reqCurrID) {
		ReqCurrID = reqCurrID;
	}
	public String getReqPrevID() {
		return ReqPrevID;
	}
	public void setReqPrevID(String reqPrevID) {
		ReqPrevID = reqPrevID;
	}
	public String getReqStatus() {
		return ReqStatus;
	}
	public void setReqStatus(String reqStatus) {
		ReqStatus = reqStatus;
	}
	public String getReqCustAddr() {
		return ReqCustAddr;
	}
	public void setReqCustAddr(String reqCustAddr) {
		ReqCustAddr = reqCustAddr;
	}
	public String getReqVehicleTypeID() {
		return ReqVehicleTypeID;
	}
	public void setReqVehicleTypeID(String reqVehicleTypeID) {
		ReqVehicleTypeID = reqVehicleTypeID;
	}
	public int getReqWaitingMinues() {
		return ReqWaitingMinues;
	}
	public void setReqWaitingMinues(int reqWaitingMinues) {
		ReqWaitingMinues = reqWaitingMinues;
	}
	public String getReqCustID() {
		return ReqCustID;
	}
	public void setReqCustID(String reqCustID) {
		ReqCustID = reqCustID;
	}
	public double getReqLat() {
		return ReqLat;
	}
	public void setReqLat(double reqLat) {
		ReqLat = reqLat;
	}
	public double getReqLong() {
		return ReqLong;
	}
	public void setReqLong(double reqLong) {
		ReqLong = reqLong;
	}
	/**
	 * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
	 * object.
	 */
	public Date getReqCurrTime() {
		return ReqCurrTime;
	}
	/**
	 * Keeps the caller's Date reference, so later changes to that Date show up here.
	 */
	public void setReqCurrTime(Date reqCurrTime) {
		ReqCurrTime = reqCurrTime;
	}
}
