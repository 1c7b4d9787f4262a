/*
 * The three payment choices that ChargeDialog maps to its three payment buttons.
 */
package com.braviria.zhidou.rental.mobile.utils;

/**
 * 充值选择类型
 * 
 */
public enum ChargeType
{
	_ALIPAY_,_UNIONPAY_,_WEICHAT_
}
