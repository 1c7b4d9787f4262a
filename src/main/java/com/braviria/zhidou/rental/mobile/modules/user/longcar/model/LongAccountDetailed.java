/*
 * Holds four paging request fields as strings, so the caller must format numbers such as the page
 * index as text before setting them.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * Request 60010 for the lease account; cmd is sent as a String.
 */
public class LongAccountDetailed {

    /**
     * Kept as a String, unlike the int cmd in CmdId, so callers pass the command code as text
     * here.
     */
    private String cmd;
    private String paging;
    private String pageIndex;
    private String pageSize;

    public LongAccountDetailed() {
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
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
}
