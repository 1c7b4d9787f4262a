/*
 * Pairs a command code with a member id in a mutable bean; the no-argument constructor leaves cmd
 * at 0 and memberId null until the setters fill them.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental.model;

public class MyVehicle {
    private int cmd;
    private String memberId;

    public MyVehicle(int cmd, String memberId) {
        this.cmd = cmd;
        this.memberId = memberId;
    }

    public MyVehicle() {
        super();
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
