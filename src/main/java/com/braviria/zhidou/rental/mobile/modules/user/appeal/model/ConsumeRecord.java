/*
 * Wrapper for one page of complaint records. ActMyComplainRecord parses the 60006 reply into it
 * and reads only list. fastjson builds the list elements as ComplainRecord objects from the
 * field's generic type. The paging values are kept as strings, so any arithmetic on them needs
 * parsing first.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 *  投诉记录
 */
public class ConsumeRecord extends BaseBean {
	private static final long serialVersionUID = 3011696633867959951L;

	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	/**
	 * May be null when the reply carries no list. ActMyComplainRecord treats null and empty the
	 * same way and shows the no-record tip.
	 */
	private List<ComplainRecord> list;

	public ConsumeRecord() {
		super();
	}

	/**
	 * Sets all four fields in the order pageIndex, pageSize, totalityCount, list. The three
	 * Strings can be swapped without a compile error.
	 */
	public ConsumeRecord(String pageIndex, String pageSize,
			String totalityCount, List<ComplainRecord> list) {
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

	public List<ComplainRecord> getList() {
		return list;
	}

	public void setList(List<ComplainRecord> list) {
		this.list = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		return "ConsumeRecord [pageIndex=" + pageIndex + ", pageSize="
				+ pageSize + ", totalityCount=" + totalityCount + ", list="
				+ list + "]";
	}


}
