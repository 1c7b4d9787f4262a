/*
 * Callback contract for paying with a code and a payment type.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.service;

/**
 * 用于付费的接口
 *
 */
public interface LongCarPayService {
	public void pay(String mentionCode, int payType);
}
