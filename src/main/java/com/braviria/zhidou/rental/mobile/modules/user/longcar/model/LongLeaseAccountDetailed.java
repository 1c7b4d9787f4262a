/*
 * Holds one payment entry as four text fields, set one by one; the amount stays a String, so
 * totals over several entries need parsing first.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * One payment of a contract in the 60010 reply.
 */
public class LongLeaseAccountDetailed {

    /** 支付时间 */
    private String operTime;
    /** 款项名称 */
    private String accountName;
    /** 金额 */
    private String amount;
    /** 款项类型 */
    private String accountType;

    /**
     * Fields start null until set.
     */
    public LongLeaseAccountDetailed() {
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Returned unparsed; a blank or non-numeric amount is not rejected here.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
