/*
 * Mirrors one contract's detail reply. The scalar fields hold text as received, and two lists hold
 * its payments as PaymentRecord and its changes as ChangeRecord entries. Every field is a String,
 * including the fee and the day counts, so any arithmetic needs parsing first. The class only
 * stores what its setters receive: lists stay null until set, and each getter returns the same
 * list object that was set, so changes made through it show here too.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

import java.util.List;

/**
 * Reply of 60009: one lease contract with its payments and changes.
 */
public class LongContractDetailsOuter {

    /** 合同编号 */
    private String contractNo;
    /** 车牌 */
    private String numberPlate;
    /** 产品名称 */
    private String productName;
    /** 车辆租金 */
    private String rentFee;
    /** 租赁区域 */
    private String areaName;
    /** 开始时间 */
    private String effectiveTime;
    /** 结束时间 */
    private String endTime;
    /** 共多少天 */
    private String useDays;
    /** 距离还车天数 */
    private String alsoDays;
    /** 服务电话 */
    private String servicePhone;
    /** 支付记录 */
    private List<PaymentRecord> payList;
    /** 变更记录 */
    private List<ChangeRecord> changeList;

    /**
     * The no-argument constructor leaves every field null; the object is filled through the
     * setters.
     */
    public LongContractDetailsOuter() {
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getNumberPlate() {
        return numberPlate;
    }

    public void setNumberPlate(String numberPlate) {
        this.numberPlate = numberPlate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getEffectiveTime() {
        return effectiveTime;
    }

    public void setEffectiveTime(String effectiveTime) {
        this.effectiveTime = effectiveTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }

    /**
     * Text as received; parse both this and useDays before comparing them.
     */
    public String getAlsoDays() {
        return alsoDays;
    }

    public void setAlsoDays(String alsoDays) {
        this.alsoDays = alsoDays;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    /**
     * Returns null, not an empty list, when no payment list was set, so a caller that iterates
     * must check first.
     */
    public List<PaymentRecord> getPayList() {
        return payList;
    }

    public void setPayList(List<PaymentRecord> payList) {
        this.payList = payList;
    }

    /**
     * Same null rule as getPayList.
     */
    public List<ChangeRecord> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<ChangeRecord> changeList) {
        this.changeList = changeList;
    }
}
