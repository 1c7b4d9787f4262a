/*
 * Wraps one page of Pile entries with its paging fields, laid out like the sample object in the
 * comment, and is serializable through BaseBean.
 */
package com.pritalio.netframe.bean;

import java.util.List;

public class BasePiles extends BaseBean {

	// { "pageIndex":"1","pageSize":"10","totalityCount":28,"list":[{...},{...}]}
	private static final long serialVersionUID = 1774265794978104207L;
	
	private String pageIndex;
	private String pageSize;
	/**
	 * Total count here is a string, unlike the int in BaseMessage, so it stays null when unset.
	 */
	private String totalityCount;
	private List<Pile> list;

	public BasePiles() {
		super();
	}

	public BasePiles(String pageIndex, String pageSize, String totalityCount,
			List<Pile> list) {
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

	public List<Pile> getList() {
		return list;
	}

	public void setList(List<Pile> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// Prints the list through each element's own toString, so the output grows with the page
		// size.
		return "BaseData [pageIndex=" + pageIndex + ", pageSize=" + pageSize
				+ ", totalityCount=" + totalityCount + ", list=" + list + "]";
	}

}
