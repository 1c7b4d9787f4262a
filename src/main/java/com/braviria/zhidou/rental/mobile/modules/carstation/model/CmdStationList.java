/*
 * Request body for a station list query: paging numbers plus optional location, radius and name
 * filters.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Request 40010 for charging stations.
 */
public class CmdStationList {

	private int cmd;
	/** 是否分页 */
	private int paging;
	/** 页号 */
	private int pageIndex;
	/** 页大小 */
	private int pageSize;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;
	/** 附近距离(米) */
	private String distance;
	/** 站点名称 */
	private String name;

	public CmdStationList() {
	}

	/**
	 * This constructor sets only the paging fields. cmd stays 0 unless setCmd is called, and the
	 * filters stay null until their setters run.
	 */
	public CmdStationList(int paging, int pageIndex, int pageSize) {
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

	/**
	 * Coordinates and distance travel as Strings, so the caller chooses how the numbers are
	 * formatted.
	 */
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
