/*
 * Holds a tiered bicycle pricing rule as text: area and member-level names, a billing type, a base
 * rent time and price, a start time and start price, and three numbered rent-time, unit-price and
 * cap triples. Every field is a String with a final get/set pair, so a subclass cannot change how
 * values are read or written. Nothing here converts, compares or validates the numbers, and
 * nothing decides which tier applies. toString lists all sixteen fields in declaration order.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/** 价目规则3 */
public class ScheduleRules3 extends BaseBean {
	/**
	 * Java serialization uses this fixed value when the class is serialized through its parent, so
	 * streams written before a compatible field change can still be read.
	 */
	private static final long serialVersionUID = 7668138728947722879L;

	private String AreaName;// 区域名称
	/**
	 * The value is kept as text. The existing comment gives 1 and 2 as the codes, but the setter
	 * accepts any string, including one outside those two or null.
	 */
	private String UnitPriceType;// 单车计费类1固定时时段计费2起步时时段计费
	private String MemberLevelName;// 会员名称
	private String BasicsTime;// 基本起租时
	private String BasicsPrice;// 抵押金
	private String StartTime;// 开始时间点1
	private String StartPrice;// 起步价
	/**
	 * The three tiers are independent fields and no order is enforced here. RentTime2 may be set
	 * while RentTime1 stays null, and nothing checks that the tier times increase.
	 */
	private String RentTime1;// 租用时1
	private String RentPrice1;// 租用单时价格1
	/**
	 * Each RentMaxFee field belongs with the RentTime and RentPrice of the same number. The three
	 * share one label, so only the numeric suffix tells them apart.
	 */
	private String RentMaxFee1;// 最高封顶
	private String RentTime2;// 租用时2
	private String RentPrice2;// 租用单时价格2
	private String RentMaxFee2;// 最高封顶
	private String RentTime3;// 租用时3
	private String RentPrice3;// 租用单时价格3
	private String RentMaxFee3;// 最高封顶

	/** 区域名称 */
	public final String getAreaName() {
		return AreaName;
	}
	
	/** 区域名称 */
	public final void setAreaName(String areaName) {
		AreaName = areaName;
	}

	/** 单车计费类1固定时时段计费2起步时时段计费 */
	public final String getUnitPriceType() {
		// Returns the raw code string, so compare it as text, for example
		// "1".equals(getUnitPriceType()), which also copes with a null field.
		return UnitPriceType;
	}
	
	/** 单车计费类1固定时时段计费2起步时时段计费 */
	public final void setUnitPriceType(String unitPriceType) {
		UnitPriceType = unitPriceType;
	}

	/** 会员名称 */
	public final String getMemberLevelName() {
		return MemberLevelName;
	}
	
	/** 会员名称 */
	public final void setMemberLevelName(String memberLevelName) {
		MemberLevelName = memberLevelName;
	}

	/** 基本起租时 */
	public final String getBasicsTime() {
		return BasicsTime;
	}
	
	/** 基本起租时 */
	public final void setBasicsTime(String basicsTime) {
		BasicsTime = basicsTime;
	}

	/** 抵押金 */
	public final String getBasicsPrice() {
		return BasicsPrice;
	}
	
	/** 抵押金 */
	public final void setBasicsPrice(String basicsPrice) {
		BasicsPrice = basicsPrice;
	}

	/** 开始时间点1 */
	public final String getStartTime() {
		return StartTime;
	}
	
	/** 开始时间点1 */
	public final void setStartTime(String startTime) {
		StartTime = startTime;
	}

	/** 起步价 */
	public final String getStartPrice() {
		return StartPrice;
	}
	
	/** 起步价 */
	public final void setStartPrice(String startPrice) {
		StartPrice = startPrice;
	}

	/** 租用时1 */
	public final String getRentTime1() {
		return RentTime1;
	}
	
	/** 租用时1 */
	public final void setRentTime1(String rentTime1) {
		RentTime1 = rentTime1;
	}

	/** 租用单时价格1 */
	public final String getRentPrice1() {
		return RentPrice1;
	}
	
	/** 租用单时价格1 */
	public final void setRentPrice1(String rentPrice1) {
		RentPrice1 = rentPrice1;
	}

	/** 最高封顶 */
	public final String getRentMaxFee1() {
		return RentMaxFee1;
	}
	
	/** 最高封顶 */
	public final void setRentMaxFee1(String rentMaxFee1) {
		RentMaxFee1 = rentMaxFee1;
	}

	/** 租用时2 */
	public final String getRentTime2() {
		return RentTime2;
	}
	
	/** 租用时2 */
	public final void setRentTime2(String rentTime2) {
		RentTime2 = rentTime2;
	}

	/** 租用单时价格2 */
	public final String getRentPrice2() {
		return RentPrice2;
	}
	
	/** 租用单时价格2 */
	public final void setRentPrice2(String rentPrice2) {
		RentPrice2 = rentPrice2;
	}

	/** 最高封顶 */
	public final String getRentMaxFee2() {
		return RentMaxFee2;
	}
	
	/** 最高封顶 */
	public final void setRentMaxFee2(String rentMaxFee2) {
		RentMaxFee2 = rentMaxFee2;
	}

	/** 租用时3 */
	public final String getRentTime3() {
		return RentTime3;
	}
	
	/** 租用时3 */
	public final void setRentTime3(String rentTime3) {
		RentTime3 = rentTime3;
	}

	/** 租用单时价格3 */
	public final String getRentPrice3() {
		return RentPrice3;
	}
	
	/** 租用单时价格3 */
	public final void setRentPrice3(String rentPrice3) {
		RentPrice3 = rentPrice3;
	}

	/** 最高封顶 */
	public final String getRentMaxFee3() {
		return RentMaxFee3;
	}
	
	/** 最高封顶 */
	public final void setRentMaxFee3(String rentMaxFee3) {
		RentMaxFee3 = rentMaxFee3;
	}

	/**
	 * Appends "Name=value" for each field inside "ScheduleRules3 [...]", separated by ", ". With
	 * only AreaName set to A, the result begins "ScheduleRules3 [AreaName=A, UnitPriceType=null"
	 * and ends "RentMaxFee3=null]".
	 */
	public String toString()
	{
	    StringBuilder sb = new StringBuilder();
	    sb.append("ScheduleRules3 [");
	    sb.append("AreaName=");
	    sb.append(this.AreaName);
	    sb.append(", ");
	    sb.append("UnitPriceType=");
	    sb.append(this.UnitPriceType);
	    sb.append(", ");
	    sb.append("MemberLevelName=");
	    sb.append(this.MemberLevelName);
	    sb.append(", ");
	    sb.append("BasicsTime=");
	    sb.append(this.BasicsTime);
	    sb.append(", ");
	    sb.append("BasicsPrice=");
	    sb.append(this.BasicsPrice);
	    sb.append(", ");
	    sb.append("StartTime=");
	    sb.append(this.StartTime);
	    sb.append(", ");
	    sb.append("StartPrice=");
	    sb.append(this.StartPrice);
	    sb.append(", ");
	    sb.append("RentTime1=");
	    sb.append(this.RentTime1);
	    sb.append(", ");
	    sb.append("RentPrice1=");
	    sb.append(this.RentPrice1);
	    sb.append(", ");
	    sb.append("RentMaxFee1=");
	    sb.append(this.RentMaxFee1);
	    sb.append(", ");
	    sb.append("RentTime2=");
	    sb.append(this.RentTime2);
	    sb.append(", ");
	    sb.append("RentPrice2=");
	    sb.append(this.RentPrice2);
	    sb.append(", ");
	    sb.append("RentMaxFee2=");
	    sb.append(this.RentMaxFee2);
	    sb.append(", ");
	    sb.append("RentTime3=");
	    sb.append(this.RentTime3);
	    sb.append(", ");
	    sb.append("RentPrice3=");
	    sb.append(this.RentPrice3);
	    sb.append(", ");
	    sb.append("RentMaxFee3=");
	    sb.append(this.RentMaxFee3);
	    sb.append("]");
	    return sb.toString();
	}

}
