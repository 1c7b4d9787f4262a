/*
 * Mutable bean holding a command number, a message-type string, an exclusive id and a batch
 * number, each with a plain getter and setter and no checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class ReqDybamicPasswordItem {
    // 命令
    private int cmd;
    // 消息类型
    private String msgType;
    // 车辆专属ID
    private String exclusiveId;
    // 车辆生产批次
    private int batch;

    /**
     * cmd and batch are primitive ints, so an unset object reads 0 for them, while msgType and
     * exclusiveId stay null until set.
     */
    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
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
}
