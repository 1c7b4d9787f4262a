/*
 * Paging request for messages. Unlike the string-typed paging fields of the other requests, cmd,
 * paging, pageIndex and pageSize here are ints, so any of them left unset is sent as 0.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg.model;

/**
 * Request 70001 for the member's messages.
 */
public class MyMessage {

    private int cmd;
    /** 会员ID */
    private String memberId;
    /** 是否分页 1 分页 */
    private int paging;
    /** 页号 */
    private int pageIndex;
    /** 页大小 */
    private int pageSize;

    public MyMessage() {
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public int getPaging() {
        return paging;
    }

    public void setPaging(int paging) {
        this.paging = paging;
    }

    /**
     * Stays 0 until set; the first valid page number is not fixed in this class.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
