package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * One page of piles as returned by a paged query; all paging numbers are kept as strings.
 */
public class BasePiles extends BaseBean {
	private static final long serialVersionUID = 1774265794978104207L;
	/**
	 * Page fields are strings, so callers must parse them before doing arithmetic and handle null
	 * or non-numeric values.
	 */
	private String pageIndex;  
	private String pageSize;  
	private String totalityCount;  
	private List<Pile> list;  

	public BasePiles(){
		
	}
	
	public BasePiles(String pageIndex, String pageSize, String totalityCount,
			List<Pile> list) {
		super();
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalityCount = totalityCount;
		this.list = list;
	}
	
	/**
	 * @return the pageIndex
	 */
	public String getPageIndex() {
		return pageIndex;
	}
	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}
	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return pageSize;
	}
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * @return the totalityCount
	 */
	public String getTotalityCount() {
		return totalityCount;
	}
	/**
	 * @param totalityCount the totalityCount to set
	 */
	public void setTotalityCount(String totalityCount) {
		this.totalityCount = totalityCount;
	}
	/**
	 * @return the list
	 */
	public List<Pile> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<Pile> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// The label reads BaseData, not the class name, so log output looks the same as for the
		// other paged types.
		return "BaseData [pageIndex=" + pageIndex + ", pageSize=" + pageSize
				+ ", totalityCount=" + totalityCount + ", list=" + list + "]";
	}
	
	

}
