/*
 * Base class for the car and station screens, which obtains the user's location and builds the
 * paged list requests. startLoc starts a LocationAction that reports to locationCompleted, which
 * stores the fix in mLatLng and the app object. reqCarList and reqStations send JSON commands
 * through reqParams, using each command code as the reply flag. changeStyle passes list or map
 * mode requests to a registered listener.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.helper.base.BaseFragment;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.CmdVehicleList;
import com.braviria.zhidou.rental.mobile.utils.LocationAction;

/**
 * 车，充电站页面基类
 */
public abstract class CarStationFragment extends BaseFragment implements LocationAction.OnLocationCompletedListener {

	protected static final int PAGE_SIZE = 10;
	public static final int SHOW_CAR_LIST = 1;
	public static final int SHOW_CAR_MAP = 2;
	protected LocationAction mLocationAction;
	protected LatLng mLatLng;
	protected onShowStyleToChangeListener mOnShowStyleToChangeListener;
	
	public interface onShowStyleToChangeListener {
		public void onShowStyleToChange(int style);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void startLoc(boolean isHide,boolean isOnlyOnce) {
		// Each call creates a new LocationAction; stopLoc stops and drops the current one, so one
		// started earlier and replaced here is no longer reachable by stopLoc.
		mLocationAction = new LocationAction(getActivity());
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
	public void locationCompleted(BDLocation location) {
		if (location != null) { 
			// A null location leaves the last stored fix in place.
			mLatLng = new LatLng(location.getLatitude(),location.getLongitude());
			mApp.setLlBd(mLatLng);
		}
	}

	protected void reqCarList(int paging,int pageIndex,int pageSize,LatLng llbd,Bundle args,boolean isHide) {
		CmdVehicleList cmdVehicle = new CmdVehicleList(paging,pageIndex,pageSize);
		cmdVehicle.setCmd(40007);
		// Only cars with state "0" are requested, within "3000" of the given point; with a null
		// point no coordinates are set.
		cmdVehicle.setState("0");
		cmdVehicle.setAreaId(mApp.getAreaCode());
		if (llbd != null) {
			cmdVehicle.setLat(String.valueOf(llbd.latitude));
			cmdVehicle.setLng(String.valueOf(llbd.longitude));
		}
		cmdVehicle.setDistance("3000");
		// The command code doubles as the flag for the reply, so onActionSuccess can switch on
		// 40007.
		reqParams(40007, JSON.toJSONString(cmdVehicle), args, isHide);
	}
	
	protected void reqStations(int paging,int pageIndex,int pageSize,String areaID,LatLng llbd,Bundle args,boolean isHide) {
		CmdStationList cmdStation = new CmdStationList(paging,pageIndex,pageSize);
		cmdStation.setCmd(40010);
		if (llbd != null) {
			cmdStation.setLat(String.valueOf(llbd.latitude));
			cmdStation.setLng(String.valueOf(llbd.longitude));
		}
		cmdStation.setDistance("3000");
		// Station replies return under flag 40010, which is the value onActionSuccess checks.
		reqParams(40010, JSON.toJSONString(cmdStation), args, isHide);
	}
	
	protected void changeStyle(int style) {
		// Any value other than SHOW_CAR_LIST or SHOW_CAR_MAP is ignored, as is a call made when no
		// listener has been set.
		if (style == SHOW_CAR_LIST|| style == SHOW_CAR_MAP) {
			if (mOnShowStyleToChangeListener != null) {
				mOnShowStyleToChangeListener.onShowStyleToChange(style);
			}
		}
	}
	
	public void setOnShowStyleToChangeListener(onShowStyleToChangeListener onShowStyleToChangeListener) {
		this.mOnShowStyleToChangeListener = onShowStyleToChangeListener;
	}
	
	public onShowStyleToChangeListener getOnShowStyleToChangeListener() {
		return mOnShowStyleToChangeListener;
	}
}
