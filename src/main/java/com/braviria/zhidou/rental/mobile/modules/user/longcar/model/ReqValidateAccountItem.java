/*
 * Mutable bean holding a command number, an exclusive id and a batch number, each with a plain
 * getter and setter.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class ReqValidateAccountItem {
    // 命令
    private int cmd;
    //车辆专属ID
    private String exclusiveId;
    //车辆批次
    private int batch;

    /**
     * Unset ints read 0 and the unset exclusiveId reads null.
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
}
