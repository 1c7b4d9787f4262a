/*
 * Top of a three-level nesting: this account summary holds a list of
 * LongLeaseAccountDetailedMiddle contracts, and each of those holds its LongLeaseAccountDetailed
 * payments. The balance, fee and deposit are kept as text.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

import java.util.List;

/**
 * Reply of 60010: the lease account and its payments per contract.
 */
public class LongLeaseAccountDetailedOuter {

    /** 账户余额 */
    private String account;
    /** 车辆租金 */
    private String rentFee;
    /** 车辆押金 */
    private String deposit;
    /**
     * Per-contract groups; null until set, so an absent list and an empty one differ.
     */
    private List<LongLeaseAccountDetailedMiddle> list;

    public LongLeaseAccountDetailedOuter() {
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getRentFee() {
        return rentFee;
    }

    public void setRentFee(String rentFee) {
        this.rentFee = rentFee;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public List<LongLeaseAccountDetailedMiddle> getList() {
        return list;
    }

    public void setList(List<LongLeaseAccountDetailedMiddle> list) {
        this.list = list;
    }
}
