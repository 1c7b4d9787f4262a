/*
 * Integer constants naming the recharge type codes sent as an interface parameter.
 */
package com.braviria.zhidou.rental.mobile.helper.config;

/**
 * 用于设定充值类型的接口参数码
 * 
 *
 */
public class ChargeTypeNum {
	
	public static final int PAY = 1;
	/**
	 * 购买套餐充值
	 */
	public static final int BUY_PACKAGE = 5;
	/**
	 * 开通会员充值
	 */
	public static final int OPEN_MEMBER = 7;

}
