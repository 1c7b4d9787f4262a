/*
 * Holds one booking, with car fields (vin, plate, charge, range) and pile fields (pile, station,
 * in-station number) side by side. It also carries coordinates and two server time strings, each
 * field with a getter and setter.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One booking of the 60001 reply: a car (type 0) or a pile (type 1).
 * baseTime is set by the app (elapsedRealtime when the list arrived) for the count-down.
 */
public class BookRecord extends BaseBean {

	/**
	 * Version id checked by Java serialization; changing it stops copies written under the old id
	 * from loading.
	 */
	private static final long serialVersionUID = 461479409287908757L;

	/** 预约ID */
	private int id;
	/** 0 车辆 1 充电桩 */
	private int type;
	/** 车辆vin */
	private String vin;
	/** 车牌 */
	private String numberPlate;
	/** 当前电量 */
	private String electricity;
	/** 可续航里程(km) */
	private double mileage;
	/** 纬度 */
	private double lat;
	/** 经度 */
	private double lng;
	/** 充电桩ID */
	private String pileId;
	/** 站点ID */
	private String stationId;
	/** 站内桩编号 */
	private String pileInSerialNum;
	/** 服务器当前时间 yy-MM-dd HH:mm:ss */
	private String currentTime;
	/** 预约结束时间 yy-MM-dd HH:mm:ss */
	private String endTime;
	/**
	 * An elapsedRealtime reading counts from device boot, not wall-clock time, so it is comparable
	 * only with other elapsedRealtime values from the same boot. It is 0 until the app sets it.
	 */
	private long baseTime;

	public BookRecord() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * type selects the field group that applies: vin, plate, electricity and mileage for 0, and
	 * pileId, stationId and pileInSerialNum for 1.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	/**
	 * Charge stays a String, so any numeric use needs parsing by the caller.
	 */
	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	/**
	 * Range is a double in kilometres, unlike the string charge beside it.
	 */
	public double getMileage() {
		return mileage;
	}

	public void setMileage(double mileage) {
		this.mileage = mileage;
	}

	/**
	 * Coordinates are doubles here, unlike ServicePhone's string lat and lng.
	 */
	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public String getPileId() {
		return pileId;
	}

	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getPileInSerialNum() {
		return pileInSerialNum;
	}

	public void setPileInSerialNum(String pileInSerialNum) {
		this.pileInSerialNum = pileInSerialNum;
	}

	/**
	 * Both time strings are kept as received; nothing here parses them.
	 */
	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public long getBaseTime() {
		return baseTime;
	}

	public void setBaseTime(long baseTime) {
		this.baseTime = baseTime;
	}
}
