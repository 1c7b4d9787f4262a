/*
 * Groups payment entries under one contract id and number; payList holds LongLeaseAccountDetailed
 * items and is null until setPayList is called.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

import java.util.List;

/**
 * One contract of the 60010 reply with its payments.
 */
public class LongLeaseAccountDetailedMiddle {

    /** 合同ID */
    private String id;
    /** 合同编号 */
    private String contractNo;
    /** 支付记录 */
    private List<LongLeaseAccountDetailed> payList;

    public LongLeaseAccountDetailedMiddle() {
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

    /**
     * Returns the stored list itself, so adding to it changes this object's contents.
     */
    public List<LongLeaseAccountDetailed> getPayList() {
        return payList;
    }

    public void setPayList(List<LongLeaseAccountDetailed> payList) {
        this.payList = payList;
    }
}
