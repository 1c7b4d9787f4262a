/*
 * Holds one page of book records with its paging values. The page index, page size and total count
 * are kept as strings, not numbers. The constructors either leave every field null or set all four
 * at once, and each field can be replaced through its setter.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;
import com.braviria.zhidou.rental.mobile.modules.user.book.model.BookRecord;

import java.util.List;

public class BaseBookRecord extends BaseBean{

	private static final long serialVersionUID = 1047049862992454564L;
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	/**
	 * Null after the no-argument constructor; getList hands back the stored reference itself.
	 */
	private List<BookRecord> list;
	
	public BaseBookRecord(){
		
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
