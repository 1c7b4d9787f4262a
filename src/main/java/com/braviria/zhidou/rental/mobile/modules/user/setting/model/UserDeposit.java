/*
 * Holds a deposit amount and a minimum charge amount as doubles, with a constructor that sets both
 * and an empty one that leaves both at 0.0 until the setters run.
 */
package com.braviria.zhidou.rental.mobile.modules.user.setting.model;

public class UserDeposit {
	
	private double deposit;
	private double minChargeAmount;

	public UserDeposit(double deposit, double minChargeAmount) {
		super();
		this.deposit = deposit;
		this.minChargeAmount = minChargeAmount;
	}
	public UserDeposit() {
		super();
	}
	public double getDeposit() {
		return deposit;
	}
	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}
	public double getMinChargeAmount() {
		return minChargeAmount;
	}
	public void setMinChargeAmount(double minChargeAmount) {
		this.minChargeAmount = minChargeAmount;
	}
	
}
