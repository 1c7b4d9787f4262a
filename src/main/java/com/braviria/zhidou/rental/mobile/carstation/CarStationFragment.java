/*
 * Base for the car and station views: it runs location updates through LocationAction and keeps
 * the last good fix in static fields shared by every instance. It sends vehicle and station list
 * requests tagged "10009" and "10006", and passes list/map switches to a listener. Subclasses call
 * startLoc and stopLoc around their started time, and override locationCompleted, calling super so
 * the cache stays current.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDLocation;
import com.braviria.zhidou.rental.mobile.LocationAction;
import com.braviria.zhidou.rental.mobile.LocationAction.OnLocationCompletedListener;
import com.braviria.zhidou.rental.mobile.bean.LocationResult;
import com.braviria.zhidou.rental.mobile.common.BaseFragment;
import com.braviria.zhidou.rental.net.command.CmdReqChargingStations;
import com.braviria.zhidou.rental.net.command.CmdReqVehicleList;

/**
 * 抽象租借车辆界面
 */
@SuppressLint("NewApi")
public abstract class CarStationFragment extends BaseFragment implements
		OnLocationCompletedListener {
	@SuppressWarnings("unused")
	private static final boolean DEBUG = false;
	public static final int SHOW_CAR_LIST = 1;
	public static final int SHOW_CAR_MAP = 2;
	protected static final int PAGE_SIZE = 10;
	/**
	 * Receives SHOW_CAR_LIST or SHOW_CAR_MAP from changeStyle.
	 */
	public interface onShowStyleToChangeListener {
		public void onShowStyleToChange(int style);
	}
	protected LocationAction mLocationAction;
	protected onShowStyleToChangeListener mOnShowStyleToChangeListener;
	/**
	 * Static, so the last good fix outlives a fragment instance and any subclass can read it.
	 */
	protected static BDLocation sBdlocation;
	protected static LocationResult sResult;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Each call replaces mLocationAction with a new one registered to this fragment; stopLoc stops
	 * only the one currently held.
	 */
	protected void startLoc(boolean isHide, boolean isOnlyOnce) {
		mLocationAction = new LocationAction(getActivity());
		mLocationAction.setHide(isHide);
		mLocationAction.setOnlyOnce(isOnlyOnce);
		mLocationAction.setOnLocationCompletedListener(this);
		mLocationAction.start();
	}

	protected void stopLoc() {
		if (mLocationAction != null) {
			mLocationAction.stop();
			mLocationAction = null;
		}
	}

	@Override
	public void locationCompleted(int resCode, LocationResult result,
			BDLocation location) {
		// A failed or empty fix leaves the previous cache untouched.
		if (resCode == 0 && location != null) {
			sBdlocation = location;
			sResult = result;
		}
	}

	/**
	 * Requests vehicles near the given location result with fixed filters: state "0", station id
	 * "0" and limit on. A null result or a builder error is caught and printed, and no request is
	 * sent.
	 */
	protected void reqCarList(LocationResult result, boolean isPageing, int pageIndex, int pageSize) {
		try {
			CmdReqVehicleList.Builder builder = new CmdReqVehicleList.Builder(isPageing, pageIndex, pageSize);
			builder.setState("0");
			builder.setStationID("0");
			builder.setLat(String.valueOf(result.getLatitude()));
			builder.setLng(String.valueOf(result.getLongitude()));
			builder.setLimit(true);
			trade(builder.getCmd(), "10009");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void reqChargingStations(boolean isPageing, int pageIndex, int pageSize, String areaID, String lng,
			String lat) {
		trade(new CmdReqChargingStations(isPageing, pageIndex, pageSize, areaID,lng, lat), "10006");
	}

	public onShowStyleToChangeListener getOnShowStyleToChangeListener() {
		return mOnShowStyleToChangeListener;
	}

	public void setOnShowStyleToChangeListener(
			onShowStyleToChangeListener onShowStyleToChangeListener) {
		mOnShowStyleToChangeListener = onShowStyleToChangeListener;
	}
	/**
	 * Values other than SHOW_CAR_LIST and SHOW_CAR_MAP do nothing, as does any call when no
	 * listener is set.
	 */
	protected void changeStyle(int style){
		if(style==SHOW_CAR_LIST||style==SHOW_CAR_MAP){
			if (mOnShowStyleToChangeListener != null) {
				mOnShowStyleToChangeListener.onShowStyleToChange(style);
			}
		}
	}
}
