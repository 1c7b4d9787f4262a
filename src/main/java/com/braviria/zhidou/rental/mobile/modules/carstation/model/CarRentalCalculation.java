/*
 * Carries the amounts and minutes of a rental calculation as strings, filled either through the
 * five-argument constructor or through the setters. Nothing here computes, parses or checks them,
 * so any arithmetic is left to whoever reads the values.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 车辆租赁预约实体类
 */
public class CarRentalCalculation extends BaseBean {

	/**
	 * Fixed serialization id; changing it stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 4766859593068207766L;
	private String normalPayAmount;
	private String consumeTotalAmount;
	private String consumeGiveAmount;
	private String consumeAccountAmount;
	private String consumeGiveMinutes;
	
	public CarRentalCalculation(){
		
	}

	/**
	 * Arguments follow the field order; all five are strings, so swapping two still compiles and
	 * silently stores each value under the wrong field.
	 */
	public CarRentalCalculation(String normalPayAmount,
			String consumeTotalAmount, String consumeGiveAmount,
			String consumeAccountAmount, String consumeGiveMinutes) {
		super();
		this.normalPayAmount = normalPayAmount;
		this.consumeTotalAmount = consumeTotalAmount;
		this.consumeGiveAmount = consumeGiveAmount;
		this.consumeAccountAmount = consumeAccountAmount;
		this.consumeGiveMinutes = consumeGiveMinutes;
	}

	public String getNormalPayAmount() {
		return normalPayAmount;
	}

	public void setNormalPayAmount(String normalPayAmount) {
		this.normalPayAmount = normalPayAmount;
	}

	public String getConsumeTotalAmount() {
		return consumeTotalAmount;
	}

	public void setConsumeTotalAmount(String consumeTotalAmount) {
		this.consumeTotalAmount = consumeTotalAmount;
	}

	public String getConsumeGiveAmount() {
		return consumeGiveAmount;
	}

	public void setConsumeGiveAmount(String consumeGiveAmount) {
		this.consumeGiveAmount = consumeGiveAmount;
	}

	public String getConsumeAccountAmount() {
		return consumeAccountAmount;
	}

	public void setConsumeAccountAmount(String consumeAccountAmount) {
		this.consumeAccountAmount = consumeAccountAmount;
	}

	public String getConsumeGiveMinutes() {
		return consumeGiveMinutes;
	}

	public void setConsumeGiveMinutes(String consumeGiveMinutes) {
		this.consumeGiveMinutes = consumeGiveMinutes;
	}
	
	

}
