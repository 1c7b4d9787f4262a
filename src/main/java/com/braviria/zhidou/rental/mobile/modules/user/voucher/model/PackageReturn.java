/*
 * Holds one package offer: price is a double while amount and validDays stay text, and count is
 * local selection state rather than offer data.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

/**
 * One package on sale (reply of 70007). count is the quantity the user picks in the list.
 */
public class PackageReturn {

	/** 套餐ID */
	private String id;
	/** 套餐名称 */
	private String name;
	/** 1 包时长 2 包金额 */
	private String type;
	/** 时长(分钟)或金额 */
	private String amount;
	/** 价格(元) */
	private double price;
	/** 有效天数 */
	private String validDays;
	/** 下架时间 */
	private String saleEndTime;
	/** 购买数量 */
	private int count;

	public PackageReturn() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Kept as text, so compare with "1" or "2", not with ints.
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	/**
	 * Multiply by count for a line total, for example 19.9 * 3 gives about 59.7; round the result,
	 * because doubles can carry a tiny error.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getValidDays() {
		return validDays;
	}

	public void setValidDays(String validDays) {
		this.validDays = validDays;
	}

	public String getSaleEndTime() {
		return saleEndTime;
	}

	public void setSaleEndTime(String saleEndTime) {
		this.saleEndTime = saleEndTime;
	}

	/**
	 * Starts at 0, so a package the user has not touched counts as none picked.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
