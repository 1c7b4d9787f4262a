package com.braviria.zhidou.rental.mobile.modules.user.longcar.model;

/**
 * 计时事件
 * 
 */
public class TimerEvent {

	/**
	 * 记录的时间
	 */
	public long time;
}
