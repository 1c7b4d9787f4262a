/*
 * Query parameters for long-lease application status: an int command, then a paging switch, page
 * index, page size and status type filter as strings. Only the full constructor exists, so every
 * instance starts with all five values given, though setters can change them later.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: SendLongLease 长租申请状态提交数据模型
 */
public class SendLongLease {

	private int cmd;
	private String paging;
	private String pageIndex;
	private String pageSize;
	private String statusType;

	/**
	 * Declaring this constructor removes Java's implicit no-argument constructor, so any code that
	 * needs one to create instances cannot build this class.
	 */
	public SendLongLease(int cmd, String paging, String pageIndex,
			String pageSize, String statusType) {
		super();
		this.cmd = cmd;
		this.paging = paging;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.statusType = statusType;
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

	public String getStatusType() {
		return statusType;
	}

	public void setStatusType(String statusType) {
		this.statusType = statusType;
	}

}
