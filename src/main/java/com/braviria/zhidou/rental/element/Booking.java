/*
 * Holds one booking as text fields: a time window, type, charging pile, vehicle, battery, mileage,
 * location and station, plus a long baseTime. Each accessor stores or returns its field with no
 * checks or conversion, so numbers and coordinates stay strings that callers must parse. Only the
 * mileage getter substitutes a fallback value. It extends the BaseBean imported from the mobile
 * helper package, not the one declared in this package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class Booking extends BaseBean {
	private static final long serialVersionUID = 6506149475562038996L;

	private String ID ;
	
	private String StartTime;
	
	private String EndTime;
	
	private String Type;
	
	private String PileID;
	
	private String VIN;
	
	private String NumberPlate;
	
	private String Electricity;
	
	private String Capacity; // 电池的总容量
	
	private String Mileage; // 剩余里程

	private String VehicleModelsId;
	
	private String Address;
	
	private String Lng;
	
	private String Lat;
	
	private String PileInSerialNum;
	
	private String StationName;
	
	/**
	 * The only non-string field; it holds 0 until setBaseTime is called, and toString does not
	 * print it.
	 */
	private long baseTime;
	
	private String CurrentTime; // 服务器返回的系统时间
	
	public final String getStartTime() {
		return StartTime;
	}

	public final void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public final String getEndTime() {
		return EndTime;
	}

	public final void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public final String getType() {
		return Type;
	}

	public final void setType(String type) {
		Type = type;
	}

	public final String getPileID() {
		return PileID;
	}

	public final void setPileID(String pileID) {
		PileID = pileID;
	}

	public final String getVIN() {
		return VIN;
	}

	public final void setVIN(String vIN) {
		VIN = vIN;
	}

	public final String getNumberPlate() {
		return NumberPlate;
	}

	public final void setNumberPlate(String numberPlate) {
		NumberPlate = numberPlate;
	}

	public final String getVehicleModelsId() {
		return VehicleModelsId;
	}

	public final void setVehicleModelsId(String vehicleModelsId) {
		VehicleModelsId = vehicleModelsId;
	}

	public final String getAddress() {
		return Address;
	}

	public final void setAddress(String address) {
		Address = address;
	}

	public final String getLng() {
		return Lng;
	}

	public final void setLng(String lng) {
		Lng = lng;
	}

	public final String getLat() {
		return Lat;
	}

	public final void setLat(String lat) {
		Lat = lat;
	}

	/**
	 * Unlike the other accessors, getID and setID are not final, so a subclass may override them.
	 */
	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public final String getPileInSerialNum() {
		return PileInSerialNum;
	}

	public final void setPileInSerialNum(String pileInSerialNum) {
		PileInSerialNum = pileInSerialNum;
	}

	public final String getStationName() {
		return StationName;
	}

	public final void setStationName(String stationName) {
		StationName = stationName;
	}

	public final String getCapacity() {
		return Capacity;
	}

	public final void setCapacity(String capacity) {
		Capacity = capacity;
	}

	public final String getElectricity() {
		return Electricity;
	}

	public final void setElectricity(String electricity) {
		Electricity = electricity;
	}

	public final String getCurrentTime() {
		return CurrentTime;
	}

	public final void setCurrentTime(String currentTime) {
		CurrentTime = currentTime;
	}

	public final long getBaseTime() {
		return baseTime;
	}

	public final void setBaseTime(long baseTime) {
		this.baseTime = baseTime;
	}

	/**
	 * Null or empty mileage reads as "0". For example, after setMileage("") this returns "0", but
	 * a single space is returned unchanged, because only the exact empty string is replaced.
	 */
	public final String getMileage() {
		return (Mileage != null && !"".equals(Mileage)) ? Mileage : "0";
	}

	public final void setMileage(String mileage) {
		Mileage = mileage;
	}

	/**
	 * Prints the identity, time, pile, vehicle and location fields only; Electricity, Capacity,
	 * Mileage, PileInSerialNum, StationName, baseTime and CurrentTime are left out.
	 */
	@Override
	public String toString() {
		return "Booking [ID=" + ID + ", StartTime=" + StartTime + ", EndTime="
				+ EndTime + ", Type=" + Type + ", PileID=" + PileID + ", VIN="
				+ VIN + ", NumberPlate=" + NumberPlate + ", VehicleModelsId="
				+ VehicleModelsId + ", Address=" + Address + ", Lng=" + Lng
				+ ", Lat=" + Lat + "]";
	}

}
