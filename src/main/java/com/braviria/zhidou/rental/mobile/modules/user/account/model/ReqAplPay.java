/*
 * Carries one Alipay payment: a type, amounts in yuan, the item bought and its quantity. It
 * travels to AliPay as an intent extra, and AliPay overwrites cmd and both member ids before
 * sending it.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account.model;

import java.io.Serializable;

/**
 * 支付宝支付请求Bean (the same fields as ReqUnionPay).
 */
public class ReqAplPay implements Serializable {

	/**
	 * The object is serialized into the intent that starts AliPay; a changed id breaks reading an
	 * instance written under the old one.
	 */
	private static final long serialVersionUID = 1L;

	private int cmd;
	/** 会员ID */
	private String memberId;
	/** 会员系统ID */
	private String memberSysId;
	/** 充值类型 */
	private int type;
	/** 交易金额,单位元 */
	private double totalFee;
	/** 交易对象ID */
	private String buyObjectId;
	/** 数量 */
	private int quantity;
	/** 保证金 */
	private double deposit;
	/** 使用金 */
	private double useFee;

	public ReqAplPay() {
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

	/**
	 * AliPay reads 1 as top-up, 5 as voucher purchase and 7 as deposit; this class accepts any
	 * int.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public String getBuyObjectId() {
		return buyObjectId;
	}

	public void setBuyObjectId(String buyObjectId) {
		this.buyObjectId = buyObjectId;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public double getDeposit() {
		return deposit;
	}

	public void setDeposit(double deposit) {
		this.deposit = deposit;
	}

	public double getUseFee() {
		return useFee;
	}

	public void setUseFee(double useFee) {
		this.useFee = useFee;
	}
}
