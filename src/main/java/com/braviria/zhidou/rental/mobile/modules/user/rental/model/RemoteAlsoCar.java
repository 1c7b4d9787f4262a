/*
 * Bundles the command code, member id and rent number into one mutable bean, filled either by the
 * three-argument constructor or by setters after the no-argument one, which leaves cmd at 0 and
 * both strings null.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental.model;

/**
 * 远程呼叫认为还车 cmd memberId rentNum
 */

public class RemoteAlsoCar {
    private int cmd;
    private String memberId;
    private String rentNum;

    public RemoteAlsoCar(int cmd, String memberId, String rentNum) {
        super();
        this.cmd = cmd;
        this.memberId = memberId;
        this.rentNum = rentNum;
    }

    public RemoteAlsoCar() {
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

    public String getRentNum() {
        return rentNum;
    }

    public void setRentNum(String rentNum) {
        this.rentNum = rentNum;
    }

    /**
     * Lists all three fields in declaration order; any string still unset appears as the text null
     * rather than raising an error.
     */
    @Override
    public String toString() {
        return "RemoteAlsoCar [cmd=" + cmd + ", memberId=" + memberId + ", rentNum=" + rentNum + "]";
    }
}
