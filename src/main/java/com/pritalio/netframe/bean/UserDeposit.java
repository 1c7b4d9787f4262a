/*
 * Holds a user's deposit and minimum charge amount as doubles. The class is neither serializable
 * nor a BaseBean, and both values are 0.0 after the no-arg constructor.
 */
package com.pritalio.netframe.bean;

public class UserDeposit {

	private double deposit;
	private double minChargeAmount;

	public UserDeposit() {
		super();
	}

	public UserDeposit(double deposit, double minChargeAmount) {
		super();
		this.deposit = deposit;
		this.minChargeAmount = minChargeAmount;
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
