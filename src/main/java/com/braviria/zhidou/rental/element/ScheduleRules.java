/*
 * Holds a pricing rule as strings and turns some of those fields into display text for a car
 * rental or a charging pile. Accessors store and return values unchanged. The two toPrice methods
 * read the fields at call time, so they reflect whatever the setters last stored. The class is
 * marked deprecated, so the compiler warns where it is used. It extends the BaseBean from the
 * mobile helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

@Deprecated
public class ScheduleRules extends BaseBean {

	/**
	 * 调度规则
	 */
	private static final long serialVersionUID = 7668138728947722879L;
	
	private String ID;//调度ID
	
	private String Name;//调度名称
	
	private String AreaID;//区域ID
	
	private String PeriodTime;//计费时间段
	
	private String MemberLevelID;//适应会员级别

	private String FreeTime;//免费时间,单位分钟

	private String UnitTime;//计费单位时间,单位分钟
	
	private String UnitPrice;//单价
	
	private String Remark;

	private String unitPriceRule ; // 汽车租赁结算规则
	
	public final String getUnitPriceRule() {
		return unitPriceRule;
	}

	public final void setUnitPriceRule(String unitPriceRule) {
		this.unitPriceRule = unitPriceRule;
	}

	public final String getID() {
		return ID;
	}

	public final void setID(String iD) {
		ID = iD;
	}

	public final String getName() {
		return Name;
	}

	public final void setName(String name) {
		Name = name;
	}

	public final String getAreaID() {
		return AreaID;
	}

	public final void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public final String getPeriodTime() {
		return PeriodTime;
	}

	public final void setPeriodTime(String periodTime) {
		PeriodTime = periodTime;
	}

	public final String getMemberLevelID() {
		return MemberLevelID;
	}

	public final void setMemberLevelID(String memberLevelID) {
		MemberLevelID = memberLevelID;
	}

	public final String getUnitTime() {
		return UnitTime;
	}

	public final void setUnitTime(String unitTime) {
		UnitTime = unitTime;
	}

	public final String getUnitPrice() {
		return UnitPrice;
	}

	public final void setUnitPrice(String unitPrice) {
		UnitPrice = unitPrice;
	}

	public final String getRemark() {
		return Remark;
	}

	public final void setRemark(String remark) {
		Remark = remark;
	}

	public final String getFreeTime() {
		return FreeTime;
	}

	public final void setFreeTime(String freeTime) {
		FreeTime = freeTime;
	}

	@Override
	public String toString() {
		return "ScheduleRules [ID=" + ID + ", Name=" + Name + ", AreaID="
				+ AreaID + ", PeriodTime=" + PeriodTime + ", MemberLevelID="
				+ MemberLevelID + ", FreeTime=" + FreeTime + ", UnitTime="
				+ UnitTime + ", UnitPrice=" + UnitPrice + ", Remark=" + Remark
				+ ", unitPriceRule=" + unitPriceRule + "]";
	}

	/**
	 * Puts the Chinese car-rental price label in front of unitPriceRule; if the rule is unset, the
	 * label is followed by the text null.
	 */
	public String toPriceStringForCar(){
		return "车辆租赁价格：" + unitPriceRule ;
	}
	
	/**
	 * Fills FreeTime, UnitTime and UnitPrice into a Chinese price sentence. With 15, 30 and 2 the
	 * result is "价格方案：免费预约时间 15分钟，每30分钟, 价格2元". ID, Name, AreaID, PeriodTime, MemberLevelID and
	 * Remark are not used.
	 */
	public String toPriceStringForPile(){
		return "价格方案：免费预约时间 " + FreeTime + "分钟，每" + UnitTime + "分钟, 价格" + UnitPrice + "元" ;
	}
	
}
