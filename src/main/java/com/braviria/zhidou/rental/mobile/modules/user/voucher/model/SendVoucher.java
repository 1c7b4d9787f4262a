/*
 * Paging request for vouchers with mixed types: cmd and sourceType are ints, while paging, type,
 * pageIndex and pageSize are text.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

/**
 * Request 20010 for the member's vouchers.
 */
public class SendVoucher {

	private int cmd;
	private String paging;
	/** 会员ID */
	private String memberID;
	/**
	 * Separate from sourceType; this class does not fix the values it may take.
	 */
	private String type;
	private String pageIndex;
	private String pageSize;
	/** 1 代金券 2 套餐代金券 */
	private int sourceType;

	public SendVoucher() {
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getPaging() {
		return paging;
	}

	public void setPaging(String paging) {
		this.paging = paging;
	}

	/**
	 * Spelled memberID, unlike memberId in the message requests, so a mapping by field or getter
	 * name uses a different key here.
	 */
	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Stays 0 until set, which is neither of the two listed values.
	 */
	public int getSourceType() {
		return sourceType;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}
}
