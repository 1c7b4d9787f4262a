/*
 * Wraps one page of RentalMessage entries with paging data, shaped like the sample object in its
 * comment. Unlike the other page wrappers, it does not extend BaseBean.
 */
package com.pritalio.netframe.bean;

import java.util.List;

public class BaseMessage {

	// { "pageIndex":"1","pageSize":"10","totalityCount":28,"list":[{"size":28}]}
	private String pageIndex;
	private String pageSize;
	/**
	 * Total count is an int, so a missing value reads as zero rather than null.
	 */
	private int totalityCount;
	private List<RentalMessage> list;

	public BaseMessage() {
		super();
	}

	

	/**
	 * Takes the four values in field order and stores the list reference as given.
	 */
	public BaseMessage(String pageIndex, String pageSize, int totalityCount,
			List<RentalMessage> list) {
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

	
	
	public int getTotalityCount() {
		return totalityCount;
	}



	public void setTotalityCount(int totalityCount) {
		this.totalityCount = totalityCount;
	}



	public List<RentalMessage> getList() {
		return list;
	}

	public void setList(List<RentalMessage> list) {
		this.list = list;
	}

}
