/*
 * Wraps one page of BookRecord results together with its page index, page size and total count,
 * all kept as strings exactly as set.
 */
package com.pritalio.netframe.bean;

import java.util.List;

public class BaseBookRecord extends BaseBean {
	private static final long serialVersionUID = 1047049862992454564L;

	/**
	 * Paging values are strings, so callers must parse them before doing arithmetic, such as
	 * working out a page count.
	 */
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	/**
	 * The list reference is stored and returned as given, so a change made through either side is
	 * visible to the other.
	 */
	private List<BookRecord> list;

	public BaseBookRecord() {
		super();
	}

	public BaseBookRecord(String pageIndex, String pageSize,
			String totalityCount, List<BookRecord> list) {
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

	public List<BookRecord> getList() {
		return list;
	}

	public void setList(List<BookRecord> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "BaseVehicleList [pageIndex=" + pageIndex + ", pageSize="
				+ pageSize + ", totalityCount=" + totalityCount + ", list="
				+ list + "]";
	}

}
