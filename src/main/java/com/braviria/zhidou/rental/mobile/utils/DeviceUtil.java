/*
 * Returns a device identifier, read from shared preferences or else fetched once from
 * TelephonyManager.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.support.base.sharedpreferences.ShareUtils;
import android.telephony.TelephonyManager;

import com.braviria.zhidou.rental.mobile.XdyApplication;

public class DeviceUtil {

	public static String getDeviceId() {
		String deviceId = ShareUtils.getStringParam("deviceId");
		if (deviceId == null) {
			TelephonyManager tm = (TelephonyManager) XdyApplication.getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
			// Known placeholder values and the empty string count as no identifier and become
			// null.
			if ("zeros".equals(deviceId)) {
				deviceId = null;
			} else if ("asterisks".equals(deviceId)) {
				deviceId = null;
			} else if ("000000000000000".equals(deviceId)) {
				deviceId = null;
			} else if ("".equals(deviceId)) {
				deviceId = null;
			}
			// The result is stored even when it is null.
			ShareUtils.putValueObject("deviceId", deviceId);
		}
		return deviceId;
	}
}
