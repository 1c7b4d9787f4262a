/*
 * Request body for a vehicle list query that combines paging numbers with filters by state, area,
 * location and radius, station and plate.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Request 40007 for vehicles; only the fields that are set are sent.
 */
public class CmdVehicleList {

	/**
	 * The four int fields default to 0 and so always hold a value, while each String filter stays
	 * null until its setter runs.
	 */
	private int cmd;
	/** 是否分页 */
	private int paging;
	/** 页号 */
	private int pageIndex;
	/** 页大小 */
	private int pageSize;
	/** 车辆状态 */
	private String state;
	/** 区域ID */
	private String areaId;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;
	/** 附近距离(米) */
	private String distance;
	/** 站点ID */
	private String stationId;
	/** 是否在站内 */
	private String isInStation;
	/** 车牌 */
	private String numberPlate;

	public CmdVehicleList() {
	}

	/**
	 * Sets paging only; cmd remains 0 until setCmd is called, and every filter is still null.
	 */
	public CmdVehicleList(int paging, int pageIndex, int pageSize) {
		this.paging = paging;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getPaging() {
		return paging;
	}

	public void setPaging(int paging) {
		this.paging = paging;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	/**
	 * isInStation is a String, not a boolean, so it is null until set rather than false.
	 */
	public String getIsInStation() {
		return isInStation;
	}

	public void setIsInStation(String isInStation) {
		this.isInStation = isInStation;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}
}
