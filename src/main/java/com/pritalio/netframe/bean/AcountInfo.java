/*
 * Holds one member's account profile as plain string fields, set and read through paired accessors
 * with no validation or conversion. Numeric-looking values such as points, deposit, balance,
 * credit line and coordinates stay strings, so any arithmetic or parsing is left to callers. As a
 * BaseBean subclass, instances are Serializable and can be passed whole between components.
 */
package com.pritalio.netframe.bean;

public class AcountInfo extends BaseBean { // 个人账户信息

	/**
	 * Fixed serial version keeps serialized instances readable after field edits; changing it
	 * makes data serialized earlier fail to load.
	 */
	private static final long serialVersionUID = -4620074664858926194L;

	private String memberId; // 用户id
	private String memberCardNum; // 用户卡号
	private String nickName; // 用户姓名
	private String vName; // 用户姓名
	private String integral; // 用户积分
	private String areaCode; // 区域编号
	private String areaName; // 区域名称
	/**
	 * Coordinates are strings; convert them before any distance or map math, and expect null until
	 * they are set.
	 */
	private String areaLng; // 区域经度
	private String areaLat; // 区域纬度
	private String empiricValue; // 经验值
	private String deposit; // 押金
	/**
	 * Balance and credit limit are strings, so no rounding or currency handling happens here.
	 */
	private String amount;// 账户余额
	private String lineOfCredit;// 信用额度
	private String giveTime; // 赠送时间
	private String memberLevel; // 用户等级
	
	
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
	 * Accessor names keep the lower-case v after get/set, following the field name vName as
	 * written.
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
		// Concatenates every field in declaration order; unset fields print as the text null
		// rather than throwing.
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
