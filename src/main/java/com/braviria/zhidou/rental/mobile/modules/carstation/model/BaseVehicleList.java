/*
 * Holds one page of a vehicle query reply: the paging numbers as the server sent them and the
 * vehicles on that page.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * One page of vehicles (reply of 40007); the list may be null.
 */
public class BaseVehicleList extends BaseBean {

	private static final long serialVersionUID = 7253668397943138963L;

	/**
	 * The page index, page size and total count are Strings, so callers must parse them before any
	 * arithmetic, such as checking whether more pages remain.
	 */
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	private List<Vehicle> list;

	public BaseVehicleList() {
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

	public List<Vehicle> getList() {
		return list;
	}

	public void setList(List<Vehicle> list) {
		this.list = list;
	}
}
