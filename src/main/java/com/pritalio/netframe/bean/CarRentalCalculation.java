/*
 * Carries the result of a rental cost calculation: weekday and holiday totals, the gifted amount,
 * the amount drawn from the account and the gifted minutes. All values are strings, set through
 * the constructor or the setters.
 */
package com.pritalio.netframe.bean;

public class CarRentalCalculation extends BaseBean {
	
	/**
	 * Fixed serial version keeps serialized instances compatible across field edits.
	 */
	private static final long serialVersionUID = 4766859593068207766L;
	
	private String normalPayAmount; // 正常工作日消费总金额
	private String consumeTotalAmount; //节假日消费总金额
	private String consumeGiveAmount; //消费赠送金额
	private String consumeAccountAmount; //消费账户金额
	private String consumeGiveMinutes; //消费赠送分钟数
	
	
	/**
	 * The no-argument form leaves every amount null for the setters to fill. With no toString
	 * override, printing an instance shows only the class name and hash.
	 */
	public CarRentalCalculation() {
		super();
	}
	/**
	 * Arguments follow field order; because all are strings, a misordered call still compiles and
	 * silently mislabels the amounts.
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
