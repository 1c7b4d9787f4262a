package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * One page of charging stations from a paged query; the list may be null when absent and should be
 * checked before use.
 */
public class BaseStationList extends BaseBean {
	private static final long serialVersionUID = 1056961195045872091L;
	private String pageIndex;  
	private String pageSize;  
	private String totalityCount;  
	/**
	 * Passed straight to the list adapters, whose addItems throws on null while updateItems
	 * accepts it.
	 */
	private List<ChargingStation> list;  

	public BaseStationList(){
		
	}
	
	public BaseStationList(String pageIndex, String pageSize,
			String totalityCount, List<ChargingStation> list) {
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
	public List<ChargingStation> getList() {
		return list;
	}
	/**
	 * @param list the list to set
	 */
	public void setList(List<ChargingStation> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// The label reads BaseData, as in the pile page type, so log lines cannot tell the two
		// apart.
		return "BaseData [pageIndex=" + pageIndex + ", pageSize=" + pageSize
				+ ", totalityCount=" + totalityCount + ", list=" + list + "]";
	}
	
}
