/*
 * Holds one voucher's details as plain String fields, with a getter and a setter for each field
 * and no logic or validation. Amounts, limits and coded flags such as type, isExpired and
 * sourceType are all kept as text.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

/**
 * Callers must parse amount, leftAmount, dailyLimit and dailyConsume themselves and compare coded
 * fields by string equality, for example isExpired against "1". No setter checks that leftAmount
 * stays within amount or that dailyConsume stays within dailyLimit.
 */
public class DetailedVouchers {
	/**
	 * 優惠劵编号
	 */
	private String id;
	/**
	 * 类型(1包时长,2包里程)
	 */
	private String type;
	/**
	 * 总的
	 */
	private String amount;
	
	/**
	 * 剩余
	 */
	private String leftAmount;
	/**
	 * 使用期限
	 */
	private String expirationDate;
	/**
	 * 每日消费上限
	 */
	private String dailyLimit;
	/**
	 * 每日已消费的
	 */
	private String dailyConsume;
	
	/**
	 * 是否失效(0:否,1:是)
	 */
	private String isExpired;	
	
	/**
	 * 来源(1:新用户,2:邀请人,3:业务员,4:老用户送赠优惠劵)
	 */
	private String sourceType;
	
	/**
	 * 该优惠劵的来源套餐名称
	 */
	private String packageName;
	
	/**
	 * 该优惠劵所属区域
	 */
	private String areaName;
	
	public String getId() {
		return id;
	}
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
	
	public String getDailyConsume() {
		return dailyConsume;
	}
	public void setDailyConsume(String dailyConsume) {
		this.dailyConsume = dailyConsume;
	}
	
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
