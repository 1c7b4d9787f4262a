/*
 * Holds one payment with name, time, method and amount, all as text; it is the element type of
 * LongContractDetailsOuter's payList.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * One payment of a lease contract.
 */
public class PaymentRecord {

    /** 款项名称 */
    private String accountName;
    /** 支付时间 */
    private String operTime;
    /** 支付方式 */
    private String payWay;
    /** 金额 */
    private String amount;

    /**
     * Fields start null.
     */
    public PaymentRecord() {
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOperTime() {
        return operTime;
    }

    public void setOperTime(String operTime) {
        this.operTime = operTime;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    /**
     * The amount is unparsed text; sum or compare it only after converting.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
