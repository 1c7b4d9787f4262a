/*
 * Serializable holder for a member's unread message summary: a count, the time of the last unread
 * message as a string, and an integer handle state.
 */
package com.braviria.zhidou.rental.mobile.helper.bean;

import java.io.Serializable;

public class ZDMessage implements Serializable {

    private static final long serialVersionUID = -5388826925852596950L;
    /**
     * These two fields are public besides having accessors, so callers may skip the setters;
     * handleState is reachable only through its methods.
     */
    public String lastUnreadMsgTime;
    public int unreadMsgCount;
    private int handleState;

    public String getLastUnreadMsgTime() {
        return lastUnreadMsgTime;
    }

    public void setLastUnreadMsgTime(String lastUnreadMsgTime) {
        this.lastUnreadMsgTime = lastUnreadMsgTime;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void setUnreadMsgCount(int unreadMsgCount) {
        this.unreadMsgCount = unreadMsgCount;
    }

    public int getHandleState() {
        return handleState;
    }

    public void setHandleState(int handleState) {
        this.handleState = handleState;
    }
}
