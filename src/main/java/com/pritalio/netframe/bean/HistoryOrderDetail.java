/*
 * Holds one past rental order as a serializable bean built on the same-package BaseBean. It covers
 * the order's amounts, vehicle, pickup and return times and sites, renter and rewards. The two
 * status flags are real booleans. Every accessor is final, so subclasses can't override them.
 * toString prints each field in declaration order for logging.
 */
package com.pritalio.netframe.bean;

/**
 * 历史订单简单信息
 * 
 * 
 */
public class HistoryOrderDetail extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps older serialized forms readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1094286174080433851L;

	private String RentNum;                                               // 租赁单号
	private String RentAmount;                                            // 租赁费用(应付款)
	
	private String NumberPlate;                                           // 车牌号
	private String Capacity;                                              // 电量
	private String RentDT;                                                // 取车时间
	private String RentPoint;                                             // 取车网点
	
	private String AlsoDT;                                                // 还车时间
	private String AlsoPoint;                                             // 还车网点
	
	private String LeasVName;                                             // 租车人名称
	private String LeasAmount;                                            // 租赁费用(实付款)
	private String LeasIntegral;                                          // 积分奖励
	private String LeasEmpiricValue;                                      // 经验值奖励
	
	private boolean IsAlso;                                               // 是否还车
	private boolean IsNormal;                                             // 订单是否正常
	
	/**
	 * Runs BaseBean's no-arg constructor, so all String fields start null and both flags start
	 * false.
	 */
	public HistoryOrderDetail() {
		super();
	}

	public final String getRentNum() {
		return RentNum;
	}

	/**
	 * Accessor names lower-case the first letter, so bean introspection sees properties such as
	 * rentNum and rentAmount even though the fields are spelled RentNum and RentAmount.
	 */
	public final void setRentNum(String rentNum) {
		RentNum = rentNum;
	}

	public final String getRentAmount() {
		return RentAmount;
	}

	public final void setRentAmount(String rentAmount) {
		RentAmount = rentAmount;
	}

	public final String getNumberPlate() {
		return NumberPlate;
	}

	public final void setNumberPlate(String numberPlate) {
		NumberPlate = numberPlate;
	}

	public final String getCapacity() {
		return Capacity;
	}

	public final void setCapacity(String capacity) {
		Capacity = capacity;
	}

	public final String getRentDT() {
		return RentDT;
	}

	public final void setRentDT(String rentDT) {
		RentDT = rentDT;
	}

	public final String getRentPoint() {
		return RentPoint;
	}

	public final void setRentPoint(String rentPoint) {
		RentPoint = rentPoint;
	}

	public final String getAlsoDT() {
		return AlsoDT;
	}

	public final void setAlsoDT(String alsoDT) {
		AlsoDT = alsoDT;
	}

	public final String getAlsoPoint() {
		return AlsoPoint;
	}

	public final void setAlsoPoint(String alsoPoint) {
		AlsoPoint = alsoPoint;
	}

	public final String getLeasVName() {
		return LeasVName;
	}

	public final void setLeasVName(String leasVName) {
		LeasVName = leasVName;
	}

	public final String getLeasAmount() {
		return LeasAmount;
	}

	public final void setLeasAmount(String leasAmount) {
		LeasAmount = leasAmount;
	}

	public final String getLeasIntegral() {
		return LeasIntegral;
	}

	public final void setLeasIntegral(String leasIntegral) {
		LeasIntegral = leasIntegral;
	}

	public final String getLeasEmpiricValue() {
		return LeasEmpiricValue;
	}

	public final void setLeasEmpiricValue(String leasEmpiricValue) {
		LeasEmpiricValue = leasEmpiricValue;
	}

	/**
	 * The is- prefix is added to a name that already starts with Is, so introspection derives the
	 * property name isAlso from isIsAlso.
	 */
	public final boolean isIsAlso() {
		return IsAlso;
	}

	public final void setIsAlso(boolean isAlso) {
		IsAlso = isAlso;
	}

	/**
	 * The same naming applies here: the property is isNormal, and an unset order reads as false
	 * rather than null.
	 */
	public final boolean isIsNormal() {
		return IsNormal;
	}

	public final void setIsNormal(boolean isNormal) {
		IsNormal = isNormal;
	}

	/**
	 * Concatenates every field with its label; null Strings print as the text null and the flags
	 * as true or false.
	 */
	@Override
	public String toString() {
		return "HistoryOrderDetail [RentNum=" + RentNum + ", RentAmount="
				+ RentAmount + ", NumberPlate=" + NumberPlate + ", Capacity="
				+ Capacity + ", RentDT=" + RentDT + ", RentPoint="
				+ RentPoint + ", AlsoDT=" + AlsoDT + ", AlsoPoint="
				+ AlsoPoint + ", LeasVName=" + LeasVName + ", LeasAmount="
				+ LeasAmount + ", LeasIntegral=" + LeasIntegral
				+ ", LeasEmpiricValue=" + LeasEmpiricValue + ", IsAlso="
				+ IsAlso + ", IsNormal=" + IsNormal + "]";
	}

}
