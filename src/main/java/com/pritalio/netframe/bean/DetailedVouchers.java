/*
 * Holds one voucher's details as a plain mutable bean. Each field is a String with a getter and
 * setter, and no method parses, checks or converts anything, so amounts, dates, counts and flags
 * go in and come out as text exactly as set. It has no serialVersionUID and does not extend
 * BaseBean. WholeVouchers gathers these objects in its page list.
 */
package com.pritalio.netframe.bean;

/**
 * 优惠券详细信息
 * 
 * 
 */
public class DetailedVouchers {
	
	//优惠券ID       	
	private String id;
	//产品类型
	private String type;
	//优惠券剩余金额
	private String leftAmount;
	//每天最多可提车次数
	private String dailyLimit;
	//过期时间
	private String expirationDate;
	//每天已经提车次数
	private String dailyConsume;
	//是否过期
	private String isExpired;
	//优惠券金额
	private String amount;
	//区域名称
	private String areaName;
	//优惠券来源类型
	private String sourceType;
	//优惠券对应的套餐名称
	private String packageName;

	public String getId() {
		return id;
	}

	/**
	 * Null is accepted here; no setter in this class validates, trims or normalizes its argument.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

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
	 * The remaining amount and the full amount are separate strings, and nothing here keeps the
	 * remainder at or below the full amount.
	 */
	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}

	public String getDailyLimit() {
		return dailyLimit;
	}

	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * The daily count taken and the daily limit are never compared in this class, so callers must
	 * parse and check both.
	 */
	public String getDailyConsume() {
		return dailyConsume;
	}

	public void setDailyConsume(String dailyConsume) {
		this.dailyConsume = dailyConsume;
	}

	/**
	 * The expired flag is a String rather than a boolean, so callers compare its text, and a null
	 * means it was never set.
	 */
	public String getIsExpired() {
		return isExpired;
	}

	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}
	
	public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
