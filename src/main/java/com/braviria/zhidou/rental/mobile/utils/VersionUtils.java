/*
 * Holds a version string and counter as public mutable statics.
 */
package com.braviria.zhidou.rental.mobile.utils;

public class VersionUtils {
	/**
	 * 版本号
	 */
	public static  String VERSION = "1.0.0";
	
	public static  int count=1;
}
