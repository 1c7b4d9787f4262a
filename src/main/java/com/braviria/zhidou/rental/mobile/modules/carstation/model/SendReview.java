/*
 * Request body asking for one page of the comments on a vehicle.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Request 70003 for the comments on one vehicle; every value is sent as a String.
 */
public class SendReview {

	/**
	 * The paging fields here are Strings, unlike the int paging of the station and vehicle
	 * queries, so numbers must be turned into text first; for example, page 1 is sent as "1".
	 */
	private String cmd;
	private String paging;
	private String pageIndex;
	private String pageSize;
	/** 车辆vin */
	private String vin;

	public SendReview() {
	}

	public SendReview(String cmd, String paging, String pageIndex, String pageSize, String vin) {
		this.cmd = cmd;
		this.paging = paging;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.vin = vin;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getPaging() {
		return paging;
	}

	public void setPaging(String paging) {
		this.paging = paging;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
