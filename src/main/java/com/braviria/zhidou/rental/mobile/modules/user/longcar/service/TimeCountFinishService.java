/*
 * Callback invoked when a TimeCount countdown ends.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar.service;

/**
 * 用于计时器完成时，回调的接口
 *
 */
public interface TimeCountFinishService {
	public void onFinish();
}
