package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位. Wraps one LocationClient (bd09ll) and hands each usable fix to one listener.
 * Multi mode asks the client for a fix every few seconds; single mode stops the client after the
 * first fix. Listen mode on hands on every fix; off hands on only fixes whose position changed.
 */
public class BdLocationImpl {

	/** 多次定位的间隔 (毫秒) */
	private static final int SCAN_SPAN = 3000;

	private LocationClient mLocClient;
	private boolean isMultiMode;
	private boolean isListenMode;
	private BDLocation lastLocation;
	private OnBDLocationCompletedListener listener;
	private MyLocationListener myListener = new MyLocationListener();

	/**
	 * 定位完成回调
	 */
	public interface OnBDLocationCompletedListener {
		void onBdLocationCompleted(BDLocation bdLoc, boolean isMultiMode);
	}

	/**
	 * @param isMultiMode true 持续定位, false 只定位一次
	 */
	public BdLocationImpl(Context context, boolean isMultiMode) {
		this.isMultiMode = isMultiMode;
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// 0 means a single request
		option.setScanSpan(isMultiMode ? SCAN_SPAN : 0);
		option.setIsNeedAddress(false);
		mLocClient.setLocOption(option);
	}

	public void setOnBdLocationCompletedListener(OnBDLocationCompletedListener listener) {
		this.listener = listener;
	}

	/**
	 * @param isListenMode true 每次定位都回调, false 位置不变时不回调
	 */
	public void setListenMode(boolean isListenMode) {
		this.isListenMode = isListenMode;
	}

	public void start() {
		// Skips a second start, and does nothing after delete() has cleared the client.
		if (mLocClient != null && !mLocClient.isStarted()) {
			mLocClient.start();
		}
	}

	/**
	 * 停止定位并释放; 之后不再回调
	 */
	public void delete() {
		if (mLocClient != null) {
			// Unregistered before stopping; any fix that still arrives is dropped by the null
			// check in onReceiveLocation.
			mLocClient.unRegisterLocationListener(myListener);
			if (mLocClient.isStarted()) {
				mLocClient.stop();
			}
			// After this, start() does nothing; a new instance is needed to locate again.
			mLocClient = null;
		}
		listener = null;
	}

	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null client means delete() has run, so late fixes are dropped.
			if (location == null || mLocClient == null) {
				return;
			}
			// 0,0 is what the client reports when it has no fix
			if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
				return;
			}
			// Exact double comparison, so any change in the coordinates, however small, counts as
			// a move.
			boolean same = lastLocation != null
					&& lastLocation.getLatitude() == location.getLatitude()
					&& lastLocation.getLongitude() == location.getLongitude();
			// Stored even when the fix is not handed on, so every fix becomes the base for the
			// next comparison.
			lastLocation = location;
			// Single mode stops on the first usable fix even if it is not handed on; a null or 0,0
			// fix leaves the client running.
			if (!isMultiMode && mLocClient.isStarted()) {
				mLocClient.stop();
			}
			// Repeated positions are dropped only while listen mode is off.
			if (same && !isListenMode) {
				return;
			}
			if (listener != null) {
				listener.onBdLocationCompleted(location, isMultiMode);
			}
		}
	}
}
