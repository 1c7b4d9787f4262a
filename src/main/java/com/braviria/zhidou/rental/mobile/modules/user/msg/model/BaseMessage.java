/*
 * Holds one page of message or announcement records with its paging data: pageIndex and pageSize
 * as strings, totalityCount as an int, and the page's RentalMessage list. A no-argument
 * constructor and setters let it be filled field by field.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg.model;

import java.util.List;

/**
 * 封装公告/消息json数据
 */

public class BaseMessage {

    private String pageIndex;
    private String pageSize;
    private int totalityCount;

    /**
     * The page's items; getList and setList hand over the same list reference.
     */
    private List<RentalMessage> list;

    public BaseMessage() {
    }

    public BaseMessage(String pageIndex, String pageSize, int totalityCount, List<RentalMessage> list) {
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

    public int getTotalityCount() {
        return totalityCount;
    }

    public void setTotalityCount(int totalityCount) {
        this.totalityCount = totalityCount;
    }

    public List<RentalMessage> getList() {
        return list;
    }

    public void setList(List<RentalMessage> list) {
        this.list = list;
    }
}
