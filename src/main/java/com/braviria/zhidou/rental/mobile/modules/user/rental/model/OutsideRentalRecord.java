/*
 * Wraps one page of rental records, shaped like the JSON sample in its comment: the record list
 * plus the page index, page size and total count. Either the four-argument constructor or the
 * no-argument constructor followed by setters fills it, and toString renders all four values for
 * inspection.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental.model;

import java.util.List;

public class OutsideRentalRecord  {
	
	/*
	 * {"list":[{"id":61,"memberId":"93","
	 * bikePrice":"2.00","rentNum":"20483000008","rentetime"
	 * :"2016-06-08 10:33:45.0","rentedTime":"2016-06-08 10:33:59.0",
	 * "rentStatus":"1351"
	 * ,"payStatus":"0","rentedCity":"131","rentedRegion":"13102"
	 * ,"rentedTown":"131027"
	 * ,"rentedCommunity":"13102712","rentedLockBarCode":"01000002",
	 * "remark":"骑行结束","remainTime":"","rentFee":"102","remainRentFee":"103",
	 * "distance":"104","totalFee":"105"}],"pageIndex":"0","pageSize":"2",
	 * "totalityCount":"1"}
	 */
	private List<RentalRecord> list;
	/**
	 * Kept as strings to match the quoted values in the sample above, such as "0", "2" and "1", so
	 * a caller must parse them before doing any paging arithmetic.
	 */
	private String pageIndex;
	private String pageSize;
	private String totalityCount;
	public OutsideRentalRecord(List<RentalRecord> list, String pageIndex,
			String pageSize, String totalityCount) {
		super();
		this.list = list;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.totalityCount = totalityCount;
	}
	public OutsideRentalRecord() {
		super();
	}
	public List<RentalRecord> getList() {
		return list;
	}
	public void setList(List<RentalRecord> list) {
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
	/**
	 * The list prints through its own toString, so each record's text depends on how RentalRecord
	 * formats itself; a null list or null field appears as the text null.
	 */
	@Override
	public String toString() {
		return "OutsideRentalRecord [list=" + list + ", pageIndex=" + pageIndex
				+ ", pageSize=" + pageSize + ", totalityCount=" + totalityCount
				+ "]";
	}

}
