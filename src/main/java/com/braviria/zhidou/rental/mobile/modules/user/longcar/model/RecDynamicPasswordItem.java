/*
 * Mutable bean holding one string, shortMsg, read and written only through its getter and setter.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

public class RecDynamicPasswordItem {
    // 短信内容
    private String shortMsg;

    public String getShortMsg() {
        return shortMsg;
    }

    public void setShortMsg(String shortMsg) {
        this.shortMsg = shortMsg;
    }
}
