/*
 * Mutable bean holding a command number, a message string, an exclusive id and a batch number,
 * each with a plain getter and setter and no checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class ReqHirePurchaseItem {
    // 命令
    private int cmd;
    // 短信内容
    private String shortMsg;
    //车辆专属ID
    private String exclusiveId;
    //车辆批次
    private int batch;

    /**
     * cmd and batch are primitive ints and read 0 when never set, while shortMsg and exclusiveId
     * stay null until assigned.
     */
    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getExclusiveId() {
        return exclusiveId;
    }

    public void setExclusiveId(String exclusiveId) {
        this.exclusiveId = exclusiveId;
    }

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }
}
