package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Request 40003 for the area list; paging "2" asks for the whole list.
 */
public class SendAreaList {

	private int cmd;
	/** 是否分页 */
	private String paging;

	public SendAreaList() {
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

	/**
	 * paging is text here, and "2" asks for the whole list.
	 */
	public void setPaging(String paging) {
		this.paging = paging;
	}
}
