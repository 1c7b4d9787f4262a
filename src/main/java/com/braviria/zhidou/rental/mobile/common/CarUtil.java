/*
 * Holds shared broadcast and extra key constants, and converts raw GPS coordinates to Baidu map
 * coordinates with one static converter.
 */
package com.braviria.zhidou.rental.mobile.common;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class CarUtil {
	public static CoordinateConverter CC = new CoordinateConverter();

	public static final String ACTION_NEW_MSG_COMES = "new.msg.comes";

	public static final String KEY_VEHICEL = "key_vehicle";
	public static final String KEY_STATION = "key_station";

	// GPS坐标转换为百度坐标
	public static LatLng getBDLocation(double lat, double lnt) {
		LatLng llA = new LatLng(lat, lnt);
		// Marks the input as GPS before converting it, so callers pass raw latitude and longitude.
		LatLng llBD = CC.from(CoordinateConverter.CoordType.GPS).coord(llA).convert();
		return llBD;
	}
	
	public static String formatAddress(String add){
		// Returns the address unchanged.
		String show_add = add;
		return show_add;
	}
}
