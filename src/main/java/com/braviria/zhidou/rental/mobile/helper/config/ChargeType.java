/*
 * Three payment channel constants; their declaration order fixes each one's ordinal() value.
 */
package com.braviria.zhidou.rental.mobile.helper.config;

public enum ChargeType {
    _ALIPAY_,
    _UNIONPAY_,
	_WEICHAT_;
}
