/*
 * Reads the running app's version name from the package manager and starts the system installer on
 * a downloaded APK file. The two methods share no state and may be called in any order.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * 版本号与安装新版本
 */
public class UpgradeUtil {

	/**
	 * 当前应用的版本名, 如 "1.2.0"
	 */
	public static String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// A NameNotFoundException is only logged and gives null rather than an exception, so
		// callers must handle a null version name.
		return packInfo == null ? null : packInfo.versionName;
	}

	/**
	 * 安装下载好的APK
	 */
	public static void intallApp(File apkFile, Activity activity) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
