/*
 * Holds the detail of one rental order: rent number and amount, plate, capacity, the
 * RentDT/RentPoint and AlsoDT/AlsoPoint pairs, and the four Leas* values, all as strings, plus the
 * IsAlso and IsNormal flags as booleans. Accessors store and return values unchanged with no
 * parsing or defaults. It extends the BaseBean in this package.
 */
package com.braviria.zhidou.rental.element;

public class HistoryOrderDetail extends BaseBean {
	private static final long serialVersionUID = -1094286174080433851L;

	private String RentNum;

	private String RentAmount;

	private String NumberPlate;
	
	private String Capacity ;
	
	private String RentDT;

	private String RentPoint;// 租借点

	private String AlsoDT;

	private String AlsoPoint;// 归还点

	private String LeasVName;
 
	private String LeasAmount;
	
	private String LeasIntegral;

	private String LeasEmpiricValue;
	
	/**
	 * Both flags hold false until they are set; unlike the text fields, they can never be null.
	 */
	private boolean IsAlso;
	
	private boolean IsNormal;

	public final String getRentNum() {
		return RentNum;
	}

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
	 * JavaBeans introspection pairs isIsAlso with setIsAlso as a property named isAlso, and
	 * isIsNormal with setIsNormal as isNormal. Renaming either side breaks that pairing for tools
	 * that map properties by name.
	 */
	public final boolean isIsAlso() {
		return IsAlso;
	}

	public final void setIsAlso(boolean isAlso) {
		IsAlso = isAlso;
	}

	public final boolean isIsNormal() {
		return IsNormal;
	}

	public final void setIsNormal(boolean isNormal) {
		IsNormal = isNormal;
	}

	
	/**
	 * Lists all fourteen fields in declaration order; the two flags print as true or false, and
	 * unset text fields print as null.
	 */
	@Override
	public String toString() {
		return "HistoryOrderDetail [RentNum=" + RentNum + ", RentAmount="
				+ RentAmount + ", NumberPlate=" + NumberPlate + ", Capacity="
				+ Capacity + ", RentDT=" + RentDT + ", RentPoint=" + RentPoint
				+ ", AlsoDT=" + AlsoDT + ", AlsoPoint=" + AlsoPoint
				+ ", LeasVName=" + LeasVName + ", LeasAmount=" + LeasAmount
				+ ", LeasIntegral=" + LeasIntegral + ", LeasEmpiricValue="
				+ LeasEmpiricValue + ", IsAlso=" + IsAlso + ", IsNormal="
				+ IsNormal + "]";
	}
	
}
