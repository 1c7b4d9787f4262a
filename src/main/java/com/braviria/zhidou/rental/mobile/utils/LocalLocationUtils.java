/*
 * Opens the system location settings screen from any Context.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 定位服务设置
 */
public class LocalLocationUtils {

	/**
	 * 打开系统的定位服务设置界面, 由用户开启GPS
	 */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Starting an activity from a non-Activity context needs NEW_TASK, or Android throws an
		// exception.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
