/*
 * Carries one page of RentalRecord results with the page index, page size and total count, all as
 * Strings. The no-arg constructor leaves everything null for setter-based filling. The
 * four-argument one stores its arguments as given.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/***
 * 外层租赁记录
 * 
 * 
 */
public class OutsideRentalRecord{

	// 结果集<列表的详细信息>
	private List<RentalRecord> list;
	// 当前页码
	private String pageIndex;
	// 每页记录数
	private String pageSize;
	// 总记录数
	private String totalityCount;

	public OutsideRentalRecord() {
	}

	public OutsideRentalRecord(List<RentalRecord> list, String pageIndex,
			String pageSize, String totalityCount) {
		// The list reference is kept, not copied, so later changes to the caller's list show
		// through getList.
		this.list = list;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalityCount = totalityCount;
	}

	public List<RentalRecord> getList() {
		return list;
	}

	public void setList(List<RentalRecord> list) {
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

	/**
	 * Prints the list first, then the three paging values.
	 */
	@Override
	public String toString() {
		return "OutsideRentalRecord [list=" + list + ", pageIndex=" + pageIndex
				+ ", pageSize=" + pageSize + ", totalityCount=" + totalityCount
				+ "]";
	}

}
