/*
 * Holds one checked item record: its id, status, mark, submitter name and submit time. These match
 * the keys in the sample object, and all are strings.
 */
package com.pritalio.netframe.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * Extends the BaseBean imported from another package rather than the local one, so it follows that
 * base class's serialization.
 */
public class Check extends BaseBean {

	/**
	 * {"itemId":"290","itemStatus":"0","itemMark":"无","itemSubmitMemberName":"..."
			,"itemSubmitTime":"2014-08-27 17:00:09"}
	 */
	private static final long serialVersionUID = 1L;

	private String itemId;
	/**
	 * Status text is stored as received; the sample shows 0, and no values are interpreted here.
	 */
	private String itemStatus;
	private String itemMark;
	private String itemSubmitMemberName;
	private String itemSubmitTime;

	/**
	 * The empty constructor leaves every field null, for the setters to fill afterwards.
	 */
	public Check() {
	}

	/**
	 * Arguments follow field order; because all are strings, swapped values are not caught at
	 * compile time.
	 */
	public Check(String itemId, String itemStatus, String itemMark,
			String itemSubmitMemberName, String itemSubmitTime) {
		super();
		this.itemId = itemId;
		this.itemStatus = itemStatus;
		this.itemMark = itemMark;
		this.itemSubmitMemberName = itemSubmitMemberName;
		this.itemSubmitTime = itemSubmitTime;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public String getItemMark() {
		return itemMark;
	}

	public void setItemMark(String itemMark) {
		this.itemMark = itemMark;
	}

	public String getItemSubmitMemberName() {
		return itemSubmitMemberName;
	}

	public void setItemSubmitMemberName(String itemSubmitMemberName) {
		this.itemSubmitMemberName = itemSubmitMemberName;
	}

	public String getItemSubmitTime() {
		return itemSubmitTime;
	}

	public void setItemSubmitTime(String itemSubmitTime) {
		this.itemSubmitTime = itemSubmitTime;
	}

	@Override
	public String toString() {
		return "Check [itemId=" + itemId + ", itemStatus=" + itemStatus
				+ ", itemMark=" + itemMark + ", itemSubmitMemberName="
				+ itemSubmitMemberName + ", itemSubmitTime=" + itemSubmitTime
				+ "]";
	}
}
