/*
 * Carries one page of vouchers: the page index, page size and total count as Strings, plus the
 * DetailedVouchers on that page. The full constructor stores its arguments exactly as given,
 * including a null list.
 */
package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

import java.util.List;

public class WholeVouchers {
	
	public WholeVouchers(String pageIndex, String pageSize,
			String totalityCount, List<DetailedVouchers> list) {
		super();
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalityCount = totalityCount;
		this.list = list;
	}

	public WholeVouchers() {
		super();
	}

	private String pageIndex;
	
	private String pageSize;
	
	private String totalityCount;
	
	private List<DetailedVouchers> list;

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

	public List<DetailedVouchers> getList() {
		return list;
	}

	public void setList(List<DetailedVouchers> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		// The list prints through List.toString, and because DetailedVouchers has no toString of
		// its own, each entry appears in Object's default class-and-hash form.
		return "WholeVouchers [pageIndex=" + pageIndex + ", pageSize="
				+ pageSize + ", totalityCount=" + totalityCount + ", list="
				+ list + "]";
	}

	
	

}
