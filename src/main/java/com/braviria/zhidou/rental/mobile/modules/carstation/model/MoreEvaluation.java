/*
 * Holds one page of review results: paging numbers, an average rating and the records of that
 * page. There is no constructor, so the ints and the average start at 0 and the list stays null
 * until setList is called.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import java.util.List;

public class MoreEvaluation{
	
	private int totalityCount;// 返回总记录数
	/**
	 * Zero-based, so pageIndex 2 with pageSize 10 is the page holding records 20 to 29.
	 */
	private int pageIndex;// 当前页第几页(下标从0开始)
	private int pageSize;// 页大小
	private double avgReViewValue;// 平均评论 总平均值,如果返回为0为没评价
	private List<CommentRecord> list;// 评论记录列表
	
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
