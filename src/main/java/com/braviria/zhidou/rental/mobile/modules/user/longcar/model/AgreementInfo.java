/*
 * Stores six strings (contract id, contract number, payment time, item name, amount, item type)
 * through plain accessors with no checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * One row of the flat lease-account list: a payment with its contract's id and number.
 */
public class AgreementInfo {

    /** 合同ID */
    private String id;
    /** 合同编号 */
    private String number;
    /** 支付时间 */
    private String currentTime;
    /** 款项名称 */
    private String desc;
    /** 金额 */
    private String pricve;
    /** 款项类型 */
    private String accountType;

    public AgreementInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * The accessor pair keeps the pricve spelling of its field, so any code or mapping by name
     * must use pricve. The amount is a String, so sums need parsing by the caller.
     */
    public String getPricve() {
        return pricve;
    }

    public void setPricve(String pricve) {
        this.pricve = pricve;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }
}
