/*
 * Holds one page of InformationReturn items together with its paging data. The page index, page
 * size and total count are Strings, so callers must parse them before doing any arithmetic.
 * Nothing checks that the list length fits the page size.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 活动列表
 * 
 * 
 */
public class InfoThe {

	// 当前页码
	private String pageIndex;
	// 每页记录数
	private String pageSize;
	// 总记录数
	private String totalityCount;
	// 集合
	private List<InformationReturn> list;

	/**
	 * The empty constructor leaves every field null until the setters fill it in.
	 */
	public InfoThe() {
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

	public List<InformationReturn> getList() {
		return list;
	}

	public void setList(List<InformationReturn> list) {
		this.list = list;
	}

	/**
	 * Embeds the list's own toString, so each InformationReturn prints through its own method.
	 */
	@Override
	public String toString() {
		return "InfoThe [pageIndex=" + pageIndex
				+ ", pageSize=" + pageSize
				+ ", totalityCount=" + totalityCount
				+ ", list=" + list + "]";
	}

}
