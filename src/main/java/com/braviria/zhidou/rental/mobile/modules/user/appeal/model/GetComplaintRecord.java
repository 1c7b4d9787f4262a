/*
 * Carries a paged request for a member's complaint records: command, page index, paging flag, page
 * size and member id. All are passed and returned unchanged as strings.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal.model;

/**
 * Request 60006 for the member's complaints; every value is sent as a String.
 */
public class GetComplaintRecord {

	/**
	 * The command number is a String, as in SendMobileRegistration.
	 */
	private String cmd;
	/** 页号 */
	private String pageIndex;
	/** 是否分页 */
	private String paging;
	/** 页大小 */
	private String pageSize;
	/** 会员ID */
	private String memberId;

	public GetComplaintRecord() {
	}

	/**
	 * Arguments follow field order. pageIndex and pageSize are both strings, so swapping them
	 * still compiles.
	 */
	public GetComplaintRecord(String cmd, String pageIndex, String paging, String pageSize, String memberId) {
		this.cmd = cmd;
		this.pageIndex = pageIndex;
		this.paging = paging;
		this.pageSize = pageSize;
		this.memberId = memberId;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getPaging() {
		return paging;
	}

	public void setPaging(String paging) {
		this.paging = paging;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
