/*
 * Request body with a command code, member id and message id, filled through the three-argument
 * constructor or the setters.
 */
package com.braviria.zhidou.rental.mobile.modules.user.msg.model;

/**
 * Request 70005 (mark read) or 70002 (delete); id may hold several ids joined by ",".
 */
public class SendSetMsgReaded {

    private int cmd;
    /** 会员ID */
    private String memberId;
    /** 消息ID */
    private String id;

    public SendSetMsgReaded() {
    }

    /**
     * Stores the arguments as given; the id string is not split or checked here, so a joined list
     * passes through unchanged.
     */
    public SendSetMsgReaded(int cmd, String memberId, String id) {
        this.cmd = cmd;
        this.memberId = memberId;
        this.id = id;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
