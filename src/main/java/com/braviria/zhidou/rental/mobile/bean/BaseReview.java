/*
 * Holds one page of review results: the paging position, a total count, an average score and a
 * list of CommentRecord entries. Every number is kept as a string exactly as supplied. Nothing is
 * parsed or validated, and each getter returns null until its setter is called.
 */
package com.braviria.zhidou.rental.mobile.bean;

import com.pritalio.netframe.bean.CommentRecord;

import java.util.List;

public class BaseReview {
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	private String avgReViewValue;
	/**
	 * The list reference is stored and returned as is, so a caller's later changes to that list
	 * show through here.
	 */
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
