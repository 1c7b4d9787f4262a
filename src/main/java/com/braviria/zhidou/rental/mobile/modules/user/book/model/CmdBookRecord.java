/*
 * Plain holder for a protocol command code and a member ID, filled either field by field after the
 * no-argument constructor or all at once through the two-argument constructor.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book.model;

public class CmdBookRecord {

    /** 协议名称 */
    private int cmd;

    /** 会员ID */
    private String memberId;

    public CmdBookRecord() {
    }

    public CmdBookRecord(int cmd, String memberId) {
        this.cmd = cmd;
        this.memberId = memberId;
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

}
