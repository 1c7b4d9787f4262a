/*
 * Holds one page of review records together with its paging figures and an average review value,
 * all kept as strings.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import java.util.List;

public class BaseReview {
	
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	/**
	 * Kept as text like the paging fields; nothing here parses or checks it.
	 */
	private String avgReViewValue;
	private List<CommentRecord> list;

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

	public String getAvgReViewValue() {
		return avgReViewValue;
	}

	public void setAvgReViewValue(String avgReViewValue) {
		this.avgReViewValue = avgReViewValue;
	}

	public List<CommentRecord> getList() {
		return list;
	}

	public void setList(List<CommentRecord> list) {
		this.list = list;
	}
}
