/*
 * Wraps the list of lease rows in a single field, which is null until setList is called.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

import java.util.List;

/**
 * Reply of 60008: the member's leases.
 */
public class LongLeaseOuter {

    private List<LongLeaseListDetails> list;

    public LongLeaseOuter() {
    }

    public List<LongLeaseListDetails> getList() {
        return list;
    }

    public void setList(List<LongLeaseListDetails> list) {
        this.list = list;
    }
}
