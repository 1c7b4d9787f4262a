/*
 * Holds one rented car as it arrives in a reply: the order number, plate, start time, battery
 * level and remaining range.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One rented car of the 60004 reply.
 */
public class CarDetail extends BaseBean {

	private static final long serialVersionUID = -7280474874734416628L;

	/** 租车单号 */
	private String rentNum;
	/** 车牌 */
	private String numberPlate;
	/** 租车时间 */
	private String startTime;
	/** 当前电量 */
	private String currentSOC;
	/** 可续航里程(km) */
	private double currentMileage;

	public CarDetail() {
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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * The battery level comes as a String while the range is a double, so the two need different
	 * handling for display.
	 */
	public String getCurrentSOC() {
		return currentSOC;
	}

	public void setCurrentSOC(String currentSOC) {
		this.currentSOC = currentSOC;
	}

	/**
	 * The range stays 0.0 when it is never set, and that cannot be told apart from a real zero
	 * range.
	 */
	public double getCurrentMileage() {
		return currentMileage;
	}

	public void setCurrentMileage(double currentMileage) {
		this.currentMileage = currentMileage;
	}
}
