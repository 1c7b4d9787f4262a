/*
 * Typed page of reviews: the counts and paging values are ints, the average score is a double, and
 * the entries are a CommentRecord list. Unlike BaseReview's string fields, the numbers default to
 * 0 and 0.0 instead of null, so an unset total reads as zero.
 */
package com.braviria.zhidou.rental.mobile.bean;

import com.pritalio.netframe.bean.CommentRecord;

import java.util.List;

public class MoreEvaluation {
	
	private int totalityCount;
	private int pageIndex;
	private int pageSize;
	/**
	 * A double, so an average such as 4.5 keeps its fraction.
	 */
	private double avgReViewValue;
	private List<CommentRecord> list;
	public void setTotalityCount(int totalityCount) {
		this.totalityCount = totalityCount;
	}
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setAvgReViewValue(double avgReViewValue) {
		this.avgReViewValue = avgReViewValue;
	}
	public void setList(List<CommentRecord> list) {
		this.list = list;
	}
	public int getTotalityCount() {
		return totalityCount;
	}
	public int getPageIndex() {
		return pageIndex;
	}
	public int getPageSize() {
		return pageSize;
	}
	public double getAvgReViewValue() {
		return avgReViewValue;
	}
	public List<CommentRecord> getList() {
		return list;
	}
}
