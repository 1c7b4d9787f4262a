/*
 * Holds one lease row as seven text fields, each stored as given with no parsing or checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * One lease of the 60008 reply.
 */
public class LongLeaseListDetails {

    /** 合同ID */
    private String id;
    /** 合同编号 */
    private String contractNo;
    /** 车牌 */
    private String numberPlate;
    /** 开始时间 */
    private String effectiveTime;
    /** 结束时间 */
    private String endTime;
    /** 当前电量 */
    private String electricity;
    /** 用车天数 */
    private String useDays;

    /**
     * All fields stay null until the matching setter runs.
     */
    public LongLeaseListDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    /**
     * The battery level is kept as text, so a caller that compares or formats it must parse it
     * first; an empty or missing value arrives here unchanged.
     */
    public String getElectricity() {
        return electricity;
    }

    public void setElectricity(String electricity) {
        this.electricity = electricity;
    }

    /**
     * The day count is text and is not derived from effectiveTime and endTime here, so the two can
     * disagree.
     */
    public String getUseDays() {
        return useDays;
    }

    public void setUseDays(String useDays) {
        this.useDays = useDays;
    }
}
