/*
 * Mutable bean holding two double amounts and an int result value, each with a plain getter and
 * setter and no validation.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class RecHirePurchaseItem {
    // 支付金额
    private double payMoney;
    // 账户剩余金额
    private double accountAmount;
    // 结果信息
    private int resultMsg;

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    /**
     * resultMsg holds a number, not text; if never set it reads as 0, and the amounts as 0.0.
     */
    public int getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(int resultMsg) {
        this.resultMsg = resultMsg;
    }

}
