/*
 * Shared constants for the car rental screens: keys for passing data, broadcast action names, a
 * booking time and car status codes. A helper wraps a latitude and longitude in a Baidu map
 * LatLng.
 */
package com.braviria.zhidou.rental.mobile.utils;

import com.baidu.mapapi.model.LatLng;

/** 
 * @Description: Car Utils
 */
public class CarUtil {

	public static final String RENTAL_RECORD = "key_rentalrecord";

	public static final String VERSION = "1.2";

	public static final String KEY_STATION = "key_station";

	public static final String KEY_VEHICEL = "key_vehicle";

	public static final String ACTION_NEW_MSG_COMES = "new.msg.comes";

	public static final String ACTION_REQ_CARS = "reqcars";

	public static final String ACTION_REQ_STATIONS = "reqstations";

	public static final int BOOK_TIME = 30;

	public static final int CAR_RENTAL = 1, CAR_BOOKING = 2, CAR_ERROR = 3,
			CAR_MAINTENANCE = 5;

	public static final String CAR_IDLE = "0";

	/**
	 * Passes both values to LatLng unchanged; no conversion between coordinate systems happens
	 * here.
	 */
	public static LatLng getBDLocation(double lat, double lnt){
		LatLng latLng = new LatLng(lat, lnt);
		return latLng;
	}
}
