/*
 * Holds one rental row as eight text fields, including the cost and a state code, and extends
 * BaseBean with a fixed serialVersionUID.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One finished or running rental of the 60002 reply.
 */
public class RentalRecord extends BaseBean {

	/**
	 * Leave this unchanged unless the fields change in a way that older stored copies cannot read.
	 */
	private static final long serialVersionUID = -8776137608894413277L;

	/** 租车单号 */
	private String rentNum;
	/** 车牌 */
	private String numberPlate;
	/** 取车站点 */
	private String startStation;
	/** 还车站点 */
	private String endStation;
	/** 租车时间 */
	private String startTime;
	/** 还车时间 yyyy-MM-dd HH:mm:ss */
	private String endTime;
	/** 费用(元) */
	private String totalCost;
	/** 租车状态 1/2/3 */
	private String rentState;

	public RentalRecord() {
	}

	public String getRentNum() {
		return rentNum;
	}

	public void setRentNum(String rentNum) {
		this.rentNum = rentNum;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public String getStartStation() {
		return startStation;
	}

	public void setStartStation(String startStation) {
		this.startStation = startStation;
	}

	public String getEndStation() {
		return endStation;
	}

	public void setEndStation(String endStation) {
		this.endStation = endStation;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * Not parsed here, so a value in any other pattern passes through unchanged.
	 */
	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Cost text as received; parse it before summing, since an empty string is not turned into
	 * zero here.
	 */
	public String getTotalCost() {
		return totalCost;
	}

	public void setTotalCost(String totalCost) {
		this.totalCost = totalCost;
	}

	/**
	 * The state stays a String, so compare with "1" rather than 1; it is null when the row carried
	 * no state.
	 */
	public String getRentState() {
		return rentState;
	}

	public void setRentState(String rentState) {
		this.rentState = rentState;
	}
}
