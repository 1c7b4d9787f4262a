/*
 * Holds one contract change entry as three strings, its time, type and content, set and read
 * through plain accessors with no parsing or checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * One change of a lease contract.
 */
public class ChangeRecord {

    /** 变更时间 */
    private String changeTime;
    /** 变更类型 */
    private String changeType;
    /** 变更内容 */
    private String changeContent;

    public ChangeRecord() {
    }

    /**
     * changeTime is text as received; ordering records by it compares strings unless the caller
     * parses them.
     */
    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public void setChangeType(String changeType) {
        this.changeType = changeType;
    }

    public String getChangeContent() {
        return changeContent;
    }

    public void setChangeContent(String changeContent) {
        this.changeContent = changeContent;
    }
}
