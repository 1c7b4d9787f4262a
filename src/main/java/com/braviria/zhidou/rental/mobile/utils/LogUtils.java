/*
 * Passes info-level messages straight to Android's Log with no filtering.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
