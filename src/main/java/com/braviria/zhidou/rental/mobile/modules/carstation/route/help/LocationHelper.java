/*
 * Wraps a Baidu LocationClient so that a caller receives only new, usable positions. initLocation
 * builds and starts the client with GPS on, bd09ll coordinates and a 30-second scan span, and
 * registers the inner listener. That listener drops null or unchanged fixes and forwards the rest
 * to the ILocationListener set through setLocationListener. delete unregisters and stops the
 * client.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.route.help;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {

	private LocationClient mLocClient;
	/**
	 * Last fix seen. It is compared by exact latitude and longitude to suppress repeated
	 * callbacks.
	 */
	private BDLocation lastLocation;
	private ILocationListener mLocationListener;
	public MyLocationListenner myListener = new MyLocationListenner();

	public LocationClient getLocationClientListener() {
		return mLocClient;
	}

	/**
	 * 设置定位监听器
	 * 
	 * @param mLocationListener
	 */
	public void setLocationListener(ILocationListener mLocationListener) {
		this.mLocationListener = mLocationListener;
	}

	public void initLocation(Context context) {
		lastLocation = null;
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(30000);
		option.setIsNeedAddress(false);

		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {

			if (location == null)
				return;

			// 坐标未变化时不重复回调
			if (lastLocation != null
					&& (lastLocation.getLatitude() == location.getLatitude() && lastLocation
							.getLongitude() == location.getLongitude())) {
				return;
			}

			lastLocation = location;

			// A fix with latitude exactly 0.0 is still stored in lastLocation but is never
			// forwarded. A fix that arrives while no listener is set is likewise recorded and then
			// dropped.
			if (mLocationListener != null && 0.0 != location.getLatitude()) {
				mLocationListener.onObtainLocation(location);
			}

		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	public void delete() {
		// Only a started client is stopped and nulled, so a second call does nothing. initLocation
		// must run again before fixes resume.
		if (mLocClient != null && mLocClient.isStarted() && myListener != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			mLocClient = null;
		}
	}

	/**
	 * 定位成功并获取到坐标时会回调用的接口
	 * 
	 * 
	 */
	public interface ILocationListener {
		public void onObtainLocation(BDLocation location);
	}

}
