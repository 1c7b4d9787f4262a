/*
 * One tier of a tiered service fee: a unit time, a unit price and a cap, each kept as a String
 * that callers must parse before any arithmetic.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 阶梯服务费
 *
 */
public class RentPriceRule extends BaseBean{

	private static final long serialVersionUID = -1368377595698046977L;
	private String unitTime;// 单位时间(分钟)
	private String unitPrice;// 单价(元)
	private String maxFee;// 最大封顶价(元)

	public RentPriceRule(){
		super();
	}
	/**
	 * Arguments go in as unitTime, unitPrice, maxFee; since all three are Strings, a swapped order
	 * compiles without warning.
	 */
	public RentPriceRule(String unitTime, String unitPrice, String maxFee){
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
