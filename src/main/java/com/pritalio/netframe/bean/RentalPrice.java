/*
 * Collects the rental pricing settings: a charge unit, a day count with a capped price, and
 * parallel groups of scheduling counts, durations, base units and unit prices for cars and for
 * piles. It also holds a list of RentPriceRule entries. Every value is a String and no method
 * computes a fee, so callers parse and combine them. The car and pile groups are independent of
 * each other.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 租赁价格信息
 * 
 * 
 */
public class RentalPrice extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps serialized price sets readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = -2929324380127499062L;

	// 计价单位(天)
	private String chargeUnit;
	// 多少日(天数)
	private String pickUpTime;
	// 阶梯封顶价格
	private String pickUpPrice;
	// 车辆租赁调度网点数
	private String carScheduleTimes;
	// 时间段(分钟单位)
	private String carScheduleDuration;
	// 计价单位
	private String carBaseUnit;
	// 计价单位价格
	private String carBaseUnitPrice;
	// 电桩租赁调度网点数
	private String pileScheduleTimes;
	// 电桩时间段(分钟单位)
	private String pileScheduleDuration;
	//基础调度时间基础计价单位
	private String pileBaseUnit;
	//电桩基础单位价格
	private String pileBaseUnitPrice;
	// 规则信息实体
	private List<RentPriceRule> rentPriceRule;

	public String getChargeUnit() {
		return chargeUnit;
	}

	public void setChargeUnit(String chargeUnit) {
		this.chargeUnit = chargeUnit;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getPickUpPrice() {
		return pickUpPrice;
	}

	public void setPickUpPrice(String pickUpPrice) {
		this.pickUpPrice = pickUpPrice;
	}
	
	public String getCarScheduleTimes() {
		return carScheduleTimes;
	}

	public void setCarScheduleTimes(String carScheduleTimes) {
		this.carScheduleTimes = carScheduleTimes;
	}

	public String getCarScheduleDuration() {
		return carScheduleDuration;
	}

	public void setCarScheduleDuration(String carScheduleDuration) {
		this.carScheduleDuration = carScheduleDuration;
	}

	public String getCarBaseUnit() {
		return carBaseUnit;
	}

	public void setCarBaseUnit(String carBaseUnit) {
		this.carBaseUnit = carBaseUnit;
	}

	public String getCarBaseUnitPrice() {
		return carBaseUnitPrice;
	}

	public void setCarBaseUnitPrice(String carBaseUnitPrice) {
		this.carBaseUnitPrice = carBaseUnitPrice;
	}

	public String getPileScheduleTimes() {
		return pileScheduleTimes;
	}

	public void setPileScheduleTimes(String pileScheduleTimes) {
		this.pileScheduleTimes = pileScheduleTimes;
	}

	public String getPileScheduleDuration() {
		return pileScheduleDuration;
	}

	public void setPileScheduleDuration(String pileScheduleDuration) {
		this.pileScheduleDuration = pileScheduleDuration;
	}

	public String getPileBaseUnit() {
		return pileBaseUnit;
	}

	public void setPileBaseUnit(String pileBaseUnit) {
		this.pileBaseUnit = pileBaseUnit;
	}

	public String getPileBaseUnitPrice() {
		return pileBaseUnitPrice;
	}

	public void setPileBaseUnitPrice(String pileBaseUnitPrice) {
		this.pileBaseUnitPrice = pileBaseUnitPrice;
	}

	/**
	 * The rule list is stored by reference and may be null or empty; nothing here sorts or
	 * deduplicates the rules.
	 */
	public List<RentPriceRule> getRentPriceRule() {
		return rentPriceRule;
	}

	public void setRentPriceRule(List<RentPriceRule> rentPriceRule) {
		this.rentPriceRule = rentPriceRule;
	}

	/**
	 * This static accessor only exposes the serialization constant and needs no instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
