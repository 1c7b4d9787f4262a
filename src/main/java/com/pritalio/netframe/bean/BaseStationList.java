/*
 * Carries one page of ChargingStation results plus page index, page size and total count, all as
 * strings, and is serializable through BaseBean.
 */
package com.pritalio.netframe.bean;

import java.util.List;

public class BaseStationList extends BaseBean {

	// { "pageIndex":"1","pageSize":"10","totalityCount":28,"list":[{...},{...}]}
	private static final long serialVersionUID = 1056961195045872091L;
	
	/**
	 * Paging fields hold whatever text was set; no range or consistency check ties them to the
	 * list size.
	 */
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	/**
	 * Stored by reference; a null list stays null, so callers must check before iterating.
	 */
	private List<ChargingStation> list;

	public BaseStationList() {
		super();
	}

	public BaseStationList(String pageIndex, String pageSize,
			String totalityCount, List<ChargingStation> list) {
		super();
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalityCount = totalityCount;
		this.list = list;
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

	public String getTotalityCount() {
		return totalityCount;
	}

	public void setTotalityCount(String totalityCount) {
		this.totalityCount = totalityCount;
	}

	public List<ChargingStation> getList() {
		return list;
	}

	public void setList(List<ChargingStation> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Nested stations print through ChargingStation.toString, which gives every field of each
		// entry.
		return "BaseData [pageIndex=" + pageIndex + ", pageSize=" + pageSize
				+ ", totalityCount=" + totalityCount + ", list=" + list + "]";
	}

}
