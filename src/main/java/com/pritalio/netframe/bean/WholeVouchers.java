/*
 * Holds one page of DetailedVouchers with its page index, page size and total count as Strings.
 * The four-argument constructor puts the list last, whereas OutsideRentalRecord puts it first.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 优惠券总信息
 *
 */
public class WholeVouchers {

    private String pageIndex;
    private String pageSize;
    private String totalityCount;
    private List<DetailedVouchers> list;

    /**
     * The first three parameters are all Strings, so passing them out of order still compiles;
     * keep the order index, size, total.
     */
    public WholeVouchers(String pageIndex, String pageSize, String totalityCount, List<DetailedVouchers> list) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.totalityCount = totalityCount;
        this.list = list;
    }

    public WholeVouchers() {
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

    public List<DetailedVouchers> getList() {
        return list;
    }

    public void setList(List<DetailedVouchers> list) {
        this.list = list;
    }

    /**
     * Prints the list through its toString. DetailedVouchers defines no toString, so each entry
     * prints in the default Object form of class name and hash code.
     */
    @Override
    public String toString() {
        return "WholeVouchers [pageIndex=" + pageIndex + ", pageSize=" + pageSize + ", totalityCount=" + totalityCount
                + ", list=" + list + "]";
    }

}
