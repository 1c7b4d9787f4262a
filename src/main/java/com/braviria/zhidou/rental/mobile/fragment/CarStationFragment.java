/*
 * Base fragment for screens that show rental cars or stations either as a list or on a map.
 * Location lookup runs through LocationAction, and the result arrives in locationCompleted, which
 * stores it in mLatLng and in the app-wide state. Subclasses then pass a point to reqCarList or
 * reqStations. Each builds a paged command, serializes it with fastjson and sends it through the
 * inherited reqParams. Subclasses switch between list and map display by calling changeStyle,
 * which forwards to the registered listener.
 */
package com.braviria.zhidou.rental.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.base.BaseFragment;
import com.braviria.zhidou.rental.mobile.utils.LocationAction;
import com.pritalio.netframe.requstbean.CmdStationList;
import com.pritalio.netframe.requstbean.CmdVehicleList;

public abstract class CarStationFragment extends BaseFragment implements
		LocationAction.OnLocationCompletedListener {

	protected static final int PAGE_SIZE = 10;

	protected LatLng mLatLng;

	protected onShowStyleToChangeListener mOnShowStyleToChangeListener;

	/**
	 * These are the only two style values changeStyle forwards; any other value is dropped
	 * silently.
	 */
	public static final int SHOW_CAR_LIST = 1;
	public static final int SHOW_CAR_MAP = 2;

	protected LocationAction mLocationAction;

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
	 * Each call builds a new LocationAction with this fragment as its listener, so fixes are
	 * delivered to locationCompleted.
	 */
	protected void startLoc(boolean isHide, boolean isOnlyOnce) {
		// 开始定位
		mLocationAction = new LocationAction(getActivity());
		mLocationAction.setOnlyOnce(isOnlyOnce);// 是否只定位一次
		mLocationAction.setOnLocationCompletedListener(this);
		mLocationAction.start();
	}

	protected void stopLoc() {
		// The null check lets stopLoc be called repeatedly or before any start. Clearing the field
		// means the next startLoc builds a fresh instance.
		if (mLocationAction != null) {
			mLocationAction.stop();
			mLocationAction = null;
		}
	}

	@Override
	public void locationCompleted(BDLocation location) {
		// A null fix leaves the previous mLatLng and the cached app value untouched.
		if (location != null) {
			mLatLng = new LatLng(location.getLatitude(),
					location.getLongitude());
			// 缓存当前定位点到全局变量中
			mApp.setLlBd(mLatLng);
		}
	}

	/*
	 * 查询车辆 paging 是否分页 page 当前第几页 pageSize 每页显示条数
	 */
	protected void reqCarList(int paging, int pageIndex,
			final int pageSize, LatLng llbd, Bundle bundle,
			boolean isHide) {
		// Vehicle query with command 40007, state "0", the app's area code and distance "3000". If
		// llbd is null, the latitude and longitude are left unset.
		CmdVehicleList cmdVehicle = new CmdVehicleList(paging, pageIndex,
				pageSize);
		cmdVehicle.setCmd(40007);
		cmdVehicle.setState("0");
		cmdVehicle.setAreaId(mApp.getAreaCode());
		if (llbd != null) {
			cmdVehicle.setLat(String.valueOf(llbd.latitude));
			cmdVehicle.setLng(String.valueOf(llbd.longitude));
		}
		cmdVehicle.setDistance("3000");
		reqParams(40007, JSON.toJSONString(cmdVehicle), bundle,
				isHide);
	}

	protected void reqStations(int paging, int pageIndex, final int pageSize,
			String areaID, LatLng llbd, Bundle bundle, boolean isHide) {
		// Unlike the vehicle query, this command sets no state and no area.
		CmdStationList cmdStation = new CmdStationList(paging, pageIndex,
				pageSize);
		cmdStation.setCmd(40010);
		if (llbd != null) {
			cmdStation.setLat(String.valueOf(llbd.latitude));
			cmdStation.setLng(String.valueOf(llbd.longitude));
		}
		
		cmdStation.setDistance("3000");

		reqParams(40010,
				JSON.toJSONString(cmdStation), bundle, isHide);
	}

	protected void changeStyle(int style) {
		if ((style == SHOW_CAR_LIST || style == SHOW_CAR_MAP)
				&& mOnShowStyleToChangeListener != null) {
			mOnShowStyleToChangeListener.onShowStyleToChange(style);
		}
	}

	public void setOnShowStyleToChangeListener(
			onShowStyleToChangeListener onShowStyleToChangeListener) {
		this.mOnShowStyleToChangeListener = onShowStyleToChangeListener;
	}

	public onShowStyleToChangeListener getOnShowStyleToChangeListener() {
		return mOnShowStyleToChangeListener;
	}

	public interface onShowStyleToChangeListener {
		public void onShowStyleToChange(int style);
	}

}
