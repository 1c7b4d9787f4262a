/*
 * Holds member profile data: nickname and status note as text, area code and state as ints, and
 * balance and deposit as doubles, under BaseBean with a fixed serialVersionUID.
 */
package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * Member data of the 10005 and 20002 replies.
 */
public class Member extends BaseBean {

	/**
	 * Leave this unchanged unless the fields change in a way that older stored copies cannot read.
	 */
	private static final long serialVersionUID = 91772845136093524L;

	/** 昵称 */
	private String nickName;
	/** 所属区域 */
	private int areaCode;
	/** 账户余额 */
	private double amount;
	/** 保证金 */
	private double deposit;
	/** 账户状态 */
	private int handleState;
	/** 状态说明 */
	private String handleRemark;

	public Member() {
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * A double, so sums such as 0.1 + 0.2 do not come out exact; round when showing money.
	 */
	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	/**
	 * Stays 0 until set; this class does not define what each state value means.
	 */
	public int getHandleState() {
		return handleState;
	}

	public void setHandleState(int handleState) {
		this.handleState = handleState;
	}

	public String getHandleRemark() {
		return handleRemark;
	}

	public void setHandleRemark(String handleRemark) {
		this.handleRemark = handleRemark;
	}
}
