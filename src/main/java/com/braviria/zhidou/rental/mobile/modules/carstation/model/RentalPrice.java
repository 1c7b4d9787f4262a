/*
 * Gathers the pricing a client needs for renting: a charge-mode flag, a pick-up cap, parallel sets
 * of reservation and base-rate values for cars and for piles, and a list of tier rules. Every
 * value except the list is a String with no parsing or checks here, so callers convert units and
 * amounts themselves. The class computes no fee.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

public class RentalPrice extends BaseBean{

	private static final long serialVersionUID = -2929324380127499062L;

	/**
	 * Only a flag: nothing in this class switches between the car and pile fields on it, so a
	 * caller must pick the matching group itself.
	 */
	private String chargeUnit;// 计费方式(0.车计费 1.碟桩计费)
	private String pickUpTime;// 取车封顶时间(分钟)
	private String pickUpPrice;// 取车封顶价(元)

	private String carScheduleTimes; //车辆预约时长(分钟)
	private String carScheduleDuration;//车辆预约费用(元)
	private String carBaseUnit;// 车辆基础计费单位(分钟)
	private String carBaseUnitPrice;// 车辆基础计费单价(元)
	private String pileScheduleTimes;//碟桩预约时长
	private String pileScheduleDuration;//碟桩预约费用(元)
	private String pileBaseUnit;// 碟桩基础计费单位(分钟)
	private String pileBaseUnitPrice;// 碟桩基础计费单价(元)

	/**
	 * Stays null until setRentPriceRule is called; the list passed in is stored by reference, so
	 * later changes to that list show here.
	 */
	private List<RentPriceRule> rentPriceRule;// 计费规则列表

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

	public List<RentPriceRule> getRentPriceRule() {
		return rentPriceRule;
	}

	public void setRentPriceRule(List<RentPriceRule> rentPriceRule) {
		this.rentPriceRule = rentPriceRule;
	}

	/**
	 * Static accessor for the serialization id constant; it reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
