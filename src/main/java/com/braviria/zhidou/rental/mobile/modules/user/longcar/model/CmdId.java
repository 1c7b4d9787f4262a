/*
 * Carries a command code and one contract id as a request body; both fields are plain get/set with
 * no checks, so either may stay 0 or null.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * Request 60009 for one lease contract.
 */
public class CmdId {

    private int cmd;
    /** 合同ID */
    private String id;

    public CmdId() {
    }

    /**
     * Stores both values as given; the id is not trimmed or validated.
     */
    public CmdId(int cmd, String id) {
        this.cmd = cmd;
        this.id = id;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
