package com.braviria.zhidou.rental.mobile.helper.config;

/**
 * 用于设定Activity之间的跳转码
 * 
 *
 */
public class ActivityRequestCode {

	/**
	 * 修改设备Activity成功
	 */
	public static final int MODIFILE_DEVICE_SUCCESS = 0X01;

}
