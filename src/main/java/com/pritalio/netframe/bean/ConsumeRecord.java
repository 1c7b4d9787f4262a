/*
 * Wraps one page of ComplainRecord entries with page index, page size and total count, matching
 * the sample object in its comment, and is serializable through BaseBean.
 */
package com.pritalio.netframe.bean;

import java.util.List;

public class ConsumeRecord extends BaseBean{

	//{"pageIndex":"1","pageSize":"10","totalityCount":5,"list":[{"createDT":"2014-08-21 13:28:31","sourceNum":"122112","reViewTxt":"没有收到积分","isHandle":"1",
	//"handleDT":"2014-09-10 14:32:00","handleReply":"已经充值"}]}
	
	private static final long serialVersionUID = 3011696633867959951L;
	
	private String pageIndex;
	private String pageSize; 
	/**
	 * Total count is kept as a string although the sample shows a bare number, so parse it before
	 * use.
	 */
	private String totalityCount; 
	/**
	 * The element type is ComplainRecord, whose fields match the sample entries; the list is
	 * stored and returned by reference.
	 */
	private List<ComplainRecord> list; 
	
	public ConsumeRecord() {
		super();
	}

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

	/**
	 * Static accessor that exposes the serial version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Nested entries print through ComplainRecord.toString, with null for unset fields.
		return "ConsumeRecord [pageIndex=" + pageIndex + ", pageSize="
				+ pageSize + ", totalityCount=" + totalityCount + ", list="
				+ list + "]";
	}

}
