/*
 * Holds a command number and four string parameters for a paged listing. The only constructor
 * fills all five fields at once, and setters can change any of them afterwards.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class SendLongLease {
    private int cmd;
    private String paging;//是否启用分页(0 否 1 是)
    private String pageIndex;//当前页码(默认1)
    private String pageSize;//每页显示的记录
    private String statusType;//租赁类型（0 短租  1 长租）

    /**
     * Stores the arguments in field order without checks. Page values are strings, so a caller
     * passes "1" rather than 1, and a null argument is kept as null.
     */
    public SendLongLease(int cmd, String paging, String pageIndex, String pageSize, String statusType) {
        this.cmd = cmd;
        this.paging = paging;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.statusType = statusType;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getPaging() {
        return paging;
    }

    public void setPaging(String paging) {
        this.paging = paging;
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

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }
}
