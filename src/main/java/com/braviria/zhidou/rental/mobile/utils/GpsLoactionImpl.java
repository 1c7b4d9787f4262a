/*
 * Gets the device position from the Android location service and passes it to one registered
 * callback. startLocationListener picks the best enabled provider for fine accuracy and sends any
 * cached fix at once through onLocationChanged. It then subscribes this object for periodic
 * updates until removeListener is called. Each fix reaches the callback as latitude, longitude and
 * accuracy, while onGpsStatusChanged(true) signals that no provider or no fix was available. The
 * callback is read at each event, so it should be set before starting.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**通过lbs服务取得地址信息**/
public class GpsLoactionImpl implements LocationListener{
	private String TAG = this.getClass().getName();
	private LocationManager mLocationManager;
	
	/**
	 * Every call shown here passes isOpenSettings as true.
	 */
	public interface OnGpsLocationCompletedListener{
		public void onGpsLocationCompleted(double latitude,double longitude,float accuracy);
		public void onGpsStatusChanged(boolean isOpenSettings);
	}
	
	private OnGpsLocationCompletedListener listener;
	
	public GpsLoactionImpl(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public void startLocationListener(){
		// 设置定位的Criteria参数  
        Criteria criteria = new Criteria();  
        // 设置定位精确度  
        criteria.setAccuracy(Criteria.ACCURACY_FINE);  
        // 设置是否要求速度  
        criteria.setSpeedRequired(false);  
        // 设置是否允许运营商收费  
        criteria.setCostAllowed(true);  
        // 设置是否需要方位信息  
        criteria.setBearingRequired(true);  
        // 设置是否需要海拔信息  
        criteria.setAltitudeRequired(false);  
        // 中等功耗  
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);  
        
        // Passing true limits the choice to providers the user has enabled; null means none
        // matches, so the callback is told to open settings and no updates are requested.
        String provider = mLocationManager.getBestProvider(criteria, true);
        if(provider == null){
        	if(listener != null){
        		listener.onGpsStatusChanged(true);
        	}
        	return;
        }
        Location location = mLocationManager.getLastKnownLocation(provider);  
        // With no cached fix, the listener is told to open settings and the network provider's
        // last fix is read; any fix found is passed on.
        if(location == null){  
        	listener.onGpsStatusChanged(true);
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        // A cached fix goes through the same path as live updates, so the caller gets a position
        // before the first periodic update arrives.
        if(location != null){
        	onLocationChanged(location);
        }
        //设置监听器，自动更新的最小时间间隔为3秒，最小位移变化为0米
        mLocationManager.requestLocationUpdates(provider, 3000, 0, this);
	}
	
	public void setGpsLocationCompletedListener(OnGpsLocationCompletedListener listener){
		this.listener = listener;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		// A null location with a listener set is reported as a status change rather than as a
		// position.
		if(location!=null && listener !=null){
			listener.onGpsLocationCompleted(location.getLatitude(), location.getLongitude(), location.getAccuracy());
		}else if(listener != null){
			listener.onGpsStatusChanged(true);
		}
		
	}

	/**
	 * Provider status and enable/disable events are ignored; only fixes reach the callback.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		//定位服务开启
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	/**
	 * Stops the updates requested by startLocationListener; the callback stays set, so a later
	 * start resumes delivery.
	 */
	public void removeListener(){
		mLocationManager.removeUpdates(this);
	}
}
