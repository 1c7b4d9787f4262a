/*
 * Holds one pricing rule: the length of a billing unit in minutes, the price per unit and the
 * daily cap. All three are Strings with no arithmetic here, and RentalPrice keeps a list of these.
 */
package com.pritalio.netframe.bean;

/**
 * 租赁规则信息
 * 
 * 
 */
public class RentPriceRule extends BaseBean {

	private static final long serialVersionUID = -1368377595698046977L;

	// 计费单位(分钟单位)
	private String unitTime;
	// 计费单位价格
	private String unitPrice;
	// 当日最高封顶
	private String maxFee;

	public RentPriceRule() {
	}

	/**
	 * Stores the values in the order unit time, unit price, maximum fee. Since all three are
	 * Strings, swapped arguments still compile.
	 */
	public RentPriceRule(String unitTime, String unitPrice, String maxFee) {
		super();
		this.unitTime = unitTime;
		this.unitPrice = unitPrice;
		this.maxFee = maxFee;
	}

	public String getUnitTime() {
		return unitTime;
	}

	public void setUnitTime(String unitTime) {
		this.unitTime = unitTime;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getMaxFee() {
		return maxFee;
	}

	public void setMaxFee(String maxFee) {
		this.maxFee = maxFee;
	}

}
