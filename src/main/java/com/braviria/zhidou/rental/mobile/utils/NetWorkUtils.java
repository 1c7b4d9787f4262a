/*
 * Both checks share getActiveInfo, which returns null for a null context or a missing
 * ConnectivityManager, so each reports no network instead of throwing.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class NetWorkUtils {

	/**
	 * 是否有可用的网络连接
	 */
	public static boolean isNetworkConnected(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前连接的网络类型: 0 移动网络, 1 wifi(有线网络也算 1), -1 没有网络
	 */
	public static int getConnectedType(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// A network that exists but is not connected yet also gives -1.
		if (info == null || !info.isConnected()) {
			return -1;
		}
		int type = info.getType();
		if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
			return 1;
		}
		// Any other connected type, such as mobile data, gives 0.
		return 0;
	}

	private static NetworkInfo getActiveInfo(Context context) {
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return null;
		}
		return cm.getActiveNetworkInfo();
	}
}
