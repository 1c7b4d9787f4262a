/*
 * Holds one rental record as a serializable bean with the same order data as HistoryOrderDetail,
 * but with camel-case field names and the return and normal flags kept as Strings. Its base is the
 * BaseBean named by the single-type import, which takes precedence over any same-package BaseBean.
 */
package com.pritalio.netframe.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 租赁记录详细信息
 * 
 * 
 */
public class RentRecordDetail extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps serialized records readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -3949425337348144303L;

	// 租赁单号
	private String rentNum;
	// 租赁费用(应付款)
	private String rentAmount;
	// 车牌号
	private String numberPlate;
	// 电量
	private String capacity;
	// 取车时间
	private String rentDT;
	// 取车网点
	private String rentPoint;
	// 还车时间
	private String alsoDT;
	// 还车网点
	private String alsoPoint;
	// 租车人名称
	private String leasVName;
	// 租赁费用(实付款)
	private String leasAmount;
	// 积分奖励
	private String leasIntegral;
	// 经验值奖励
	private String leasEmpiricValue;
	// 是否还车
	private String isAlso;
	// 订单是否正常
	private String isNormal;

	/**
	 * Runs the imported base class's no-arg constructor, and every field starts null.
	 */
	public RentRecordDetail() {
		super();
	}

	public String getRentNum() {
		return rentNum;
	}

	public void setRentNum(String rentNum) {
		this.rentNum = rentNum;
	}

	public String getRentAmount() {
		return rentAmount;
	}

	public void setRentAmount(String rentAmount) {
		this.rentAmount = rentAmount;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getRentDT() {
		return rentDT;
	}

	public void setRentDT(String rentDT) {
		this.rentDT = rentDT;
	}

	public String getRentPoint() {
		return rentPoint;
	}

	public void setRentPoint(String rentPoint) {
		this.rentPoint = rentPoint;
	}

	public String getAlsoDT() {
		return alsoDT;
	}

	public void setAlsoDT(String alsoDT) {
		this.alsoDT = alsoDT;
	}

	public String getAlsoPoint() {
		return alsoPoint;
	}

	public void setAlsoPoint(String alsoPoint) {
		this.alsoPoint = alsoPoint;
	}

	public String getLeasVName() {
		return leasVName;
	}

	public void setLeasVName(String leasVName) {
		this.leasVName = leasVName;
	}

	public String getLeasAmount() {
		return leasAmount;
	}

	public void setLeasAmount(String leasAmount) {
		this.leasAmount = leasAmount;
	}

	public String getLeasIntegral() {
		return leasIntegral;
	}

	public void setLeasIntegral(String leasIntegral) {
		this.leasIntegral = leasIntegral;
	}

	public String getLeasEmpiricValue() {
		return leasEmpiricValue;
	}

	public void setLeasEmpiricValue(String leasEmpiricValue) {
		this.leasEmpiricValue = leasEmpiricValue;
	}

	/**
	 * Unlike the boolean in HistoryOrderDetail, this flag is a String, so callers compare its text
	 * and must also handle null.
	 */
	public String getIsAlso() {
		return isAlso;
	}

	public void setIsAlso(String isAlso) {
		this.isAlso = isAlso;
	}

	/**
	 * This order-status flag is likewise a String and is null until set.
	 */
	public String getIsNormal() {
		return isNormal;
	}

	public void setIsNormal(String isNormal) {
		this.isNormal = isNormal;
	}

	/**
	 * Prints all fourteen fields in declaration order, and nulls appear as the text null.
	 */
	@Override
	public String toString() {
		return "RentRecordDetail [rentNum=" + rentNum + ", rentAmount="
				+ rentAmount + ", numberPlate=" + numberPlate + ", capacity="
				+ capacity + ", rentDT=" + rentDT + ", rentPoint=" + rentPoint
				+ ", alsoDT=" + alsoDT + ", alsoPoint=" + alsoPoint
				+ ", leasVName=" + leasVName + ", leasAmount=" + leasAmount
				+ ", leasIntegral=" + leasIntegral + ", leasEmpiricValue="
				+ leasEmpiricValue + ", isAlso=" + isAlso + ", isNormal="
				+ isNormal + "]";
	}

}
