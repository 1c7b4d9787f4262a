/*
 * Holds one pricing rule as five text values: rule number, free-use count, free time, billing-unit
 * time and billing-unit price. Each value has a plain get/set pair, and toString prints them in
 * declaration order. No field is parsed or checked, so any string, null included, is stored and
 * returned exactly as given.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/** 价目规则2 */
public class ScheduleRules2 extends BaseBean {
	private static final long serialVersionUID = 5599660019328375093L;

	private String ScheduleNum;// 价目规则编
	private String FreeNumber;// 免费次
	private String FreeTime;// 免费时
	private String UnitTime;// 计费单元时间
	private String UnitPrice;// 计费单元价格

	/** 价目规则编 */
	public final String getScheduleNum() {
		return ScheduleNum;
	}
	
	/** 价目规则编 */
	public final void setScheduleNum(String scheduleNum) {
		ScheduleNum = scheduleNum;
	}

	/** 免费次 */
	public final String getFreeNumber() {
		return FreeNumber;
	}
	
	/** 免费次 */
	public final void setFreeNumber(String freeNumber) {
		FreeNumber = freeNumber;
	}

	/** 免费时 */
	public final String getFreeTime() {
		return FreeTime;
	}
	
	/** 免费时 */
	public final void setFreeTime(String freeTime) {
		FreeTime = freeTime;
	}

	/** 计费单元时间 */
	public final String getUnitTime() {
		return UnitTime;
	}
	
	/** 计费单元时间 */
	public final void setUnitTime(String unitTime) {
		UnitTime = unitTime;
	}

	/** 计费单元价格 */
	public final String getUnitPrice() {
		return UnitPrice;
	}
	
	/** 计费单元价格 */
	public final void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

	/**
	 * Builds "ScheduleRules2 [ScheduleNum=..., FreeNumber=..., FreeTime=..., UnitTime=...,
	 * UnitPrice=...]". A null field is appended as the text null, so a fresh object prints
	 * ScheduleNum=null and so on for all five.
	 */
	public String toString()
	{
	    StringBuilder sb = new StringBuilder();
	    sb.append("ScheduleRules2 [");
	    sb.append("ScheduleNum=");
	    sb.append(this.ScheduleNum);
	    sb.append(", ");
	    sb.append("FreeNumber=");
	    sb.append(this.FreeNumber);
	    sb.append(", ");
	    sb.append("FreeTime=");
	    sb.append(this.FreeTime);
	    sb.append(", ");
	    sb.append("UnitTime=");
	    sb.append(this.UnitTime);
	    sb.append(", ");
	    sb.append("UnitPrice=");
	    sb.append(this.UnitPrice);
	    sb.append("]");
	    return sb.toString();
	}

}
