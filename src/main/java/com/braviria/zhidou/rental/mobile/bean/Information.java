/*
 * Query parameters for an area-scoped list request that may be paged: command, area id, paging
 * switch, page index, page size and area system id, all strings. Values pass through unchanged,
 * and none is checked or converted here.
 */
package com.braviria.zhidou.rental.mobile.bean;

public class Information {
	private String cmd;
	private String areaId;
	/**
	 * Kept apart from pageIndex and pageSize, and nothing in this class ties the three together;
	 * for example, an index can be set while paging is off.
	 */
	private String paging;
	private String pageIndex;
	private String pageSize;
	private String areaSysId;
	
	public Information() {
		super();
	}

	public Information(String cmd, String areaId, String paging,
			String pageIndex, String pageSize, String areaSysId) {
		super();
		this.cmd = cmd;
		this.areaId = areaId;
		this.paging = paging;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.areaSysId = areaSysId;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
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

	public String getAreaSysId() {
		return areaSysId;
	}

	public void setAreaSysId(String areaSysId) {
		this.areaSysId = areaSysId;
	}

	/**
	 * Names every field and prints null for unset ones, so a request built with only cmd set shows
	 * the other five as null.
	 */
	@Override
	public String toString() {
		return "Information [cmd=" + cmd + ", areaId=" + areaId + ", paging="
				+ paging + ", pageIndex=" + pageIndex + ", pageSize="
				+ pageSize + ", areaSysId=" + areaSysId + "]";
	}
}
