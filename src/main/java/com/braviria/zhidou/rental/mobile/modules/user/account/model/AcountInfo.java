/*
 * Holds a member's account details as plain strings, including identity, level, login area,
 * balances and membership expiry. It extends BaseBean and only stores and returns values, with no
 * checks or conversions. Because numbers and coordinates are kept as text, any caller doing
 * arithmetic must parse them and handle null. toString prints every field in declaration order,
 * labelled by field name.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 保存会员账户信息
 *
 */
public class AcountInfo extends BaseBean{

	/**
	 * Fixed so that serialized copies stay readable as long as the field set does not change.
	 */
	private static final long serialVersionUID = -4620074664858926194L;
	/**
	 * Set and read as text; nothing here ties it to the memberId sent in payment requests.
	 */
	private String memberId;
	private String memberCardNum;
	/** 昵称 */
	private String nickName;
    /** 会员等级 */
    private String vName;
    /** 积分 */
    private String integral;
    /** 登陆区域代码*/
    private String areaCode;
    /** 登陆区域名称*/
    private String areaName;
    /** 登陆区域经度*/
    private String areaLng;
    /** 登陆区域纬度*/
    private String areaLat;
    /** 经验值*/
    private String empiricValue;
    /** 保证金余额 */
    private String deposit;
    /** 使用金余额*/
    private String amount;
    /** 信用金余额*/
    private String lineOfCredit;
    /** 会员有效期y-m-d以内为有效期 */
    private String giveTime;
    /**
     * 会员等级
     */
    private String memberLevel;
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getMemberCardNum() {
		return memberCardNum;
	}
	public void setMemberCardNum(String memberCardNum) {
		this.memberCardNum = memberCardNum;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	/**
	 * Accessor names follow the field vName with only the lowercase v after get, so any mapping by
	 * property name uses that spelling.
	 */
	public String getvName() {
		return vName;
	}
	public void setvName(String vName) {
		this.vName = vName;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
	}
	public String getAreaCode() {
		return areaCode;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getAreaName() {
		return areaName;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public String getAreaLng() {
		return areaLng;
	}
	public void setAreaLng(String areaLng) {
		this.areaLng = areaLng;
	}
	public String getAreaLat() {
		return areaLat;
	}
	public void setAreaLat(String areaLat) {
		this.areaLat = areaLat;
	}
	public String getEmpiricValue() {
		return empiricValue;
	}
	public void setEmpiricValue(String empiricValue) {
		this.empiricValue = empiricValue;
	}
	public String getDeposit() {
		return deposit;
	}
	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getLineOfCredit() {
		return lineOfCredit;
	}
	public void setLineOfCredit(String lineOfCredit) {
		this.lineOfCredit = lineOfCredit;
	}
	public String getGiveTime() {
		return giveTime;
	}
	public void setGiveTime(String giveTime) {
		this.giveTime = giveTime;
	}
	public String getMemberLevel() {
		return memberLevel;
	}
	public void setMemberLevel(String memberLevel) {
		this.memberLevel = memberLevel;
	}
	@Override
	public String toString() {
		// Lists all fields, including the balances and membership expiry, each labelled by its
		// field name.
		return "AcountInfo [memberId=" + memberId + ", memberCardNum="
				+ memberCardNum + ", nickName=" + nickName + ", vName=" + vName
				+ ", integral=" + integral + ", areaCode=" + areaCode
				+ ", areaName=" + areaName + ", areaLng=" + areaLng
				+ ", areaLat=" + areaLat + ", empiricValue=" + empiricValue
				+ ", deposit=" + deposit + ", amount=" + amount
				+ ", lineOfCredit=" + lineOfCredit + ", giveTime=" + giveTime
				+ ", memberLevel=" + memberLevel + "]";
	}
    
    
    


}
