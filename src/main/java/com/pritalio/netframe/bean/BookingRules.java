/*
 * Holds one set of reservation pricing terms (free count, free time, unit time and unit price) as
 * strings, without validation.
 */
package com.pritalio.netframe.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * Extends the BaseBean imported from another package, not the one beside it, so changes to the
 * local base class do not reach this type.
 */
public class BookingRules extends BaseBean{
	private static final long serialVersionUID = -8097904393556958362L;
	
	private String scheduleNum;
	private String freeNumber;
	private String freeTime;
	private String unitTime;
	/**
	 * Price and time units are text; any charge computation must parse them outside this class.
	 */
	private String unitPrice;
	public String getScheduleNum() {
		return scheduleNum;
	}
	public void setScheduleNum(String scheduleNum) {
		this.scheduleNum = scheduleNum;
	}
	public String getFreeNumber() {
		return freeNumber;
	}
	public void setFreeNumber(String freeNumber) {
		this.freeNumber = freeNumber;
	}
	public String getFreeTime() {
		return freeTime;
	}
	public void setFreeTime(String freeTime) {
		this.freeTime = freeTime;
	}
	public String getUnitTime() {
		return unitTime;
	}
	public void setUnitTime(String unitTime) {
		this.unitTime = unitTime;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	@Override
	public String toString() {
		return "BookingRules [scheduleNum=" + scheduleNum + ", freeNumber="
				+ freeNumber + ", freeTime=" + freeTime + ", unitTime="
				+ unitTime + ", unitPrice=" + unitPrice + "]";
	}

}
