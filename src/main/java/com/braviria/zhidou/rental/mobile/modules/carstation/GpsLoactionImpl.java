/*
 * Wraps the platform LocationManager to report position fixes, and the lack of one, through an
 * OnGpsLocationCompletedListener. startLocationListener picks the best enabled provider for fine
 * accuracy with bearing, delivers any cached last-known location at once through
 * onLocationChanged, then registers for ongoing updates, which removeListener stops. Every status
 * report passes true.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Gps定位
 */
public class GpsLoactionImpl implements LocationListener {
    private String TAG = getClass().getName();
    private LocationManager mLocationManager;
    private OnGpsLocationCompletedListener listener;

    public GpsLoactionImpl(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 开启监听器
     */
    public void startLocationListener() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 高精度
        criteria.setSpeedRequired(false);// 不需要速度信息
        criteria.setCostAllowed(true);
        criteria.setBearingRequired(true);// 需要方位信息
        criteria.setAltitudeRequired(false);// 不需要获取海拔信息
        criteria.setPowerRequirement(Criteria.POWER_MEDIUM);//能耗要求 medium
        // With enabledOnly true, getBestProvider returns null when no matching provider is
        // enabled; the listener then gets a status call and no updates are registered.
        String provider = mLocationManager.getBestProvider(criteria, true);
        if (provider == null) {
            if (listener != null) {
                listener.onGpsStatusChanged(true);
            }
            return;
        }
        Location location = mLocationManager.getLastKnownLocation(provider);
        // The listener is notified before the network fallback is read. Any fetched location
        // is forwarded as well, so the listener must be set before starting.
        if (location == null) {
            listener.onGpsStatusChanged(true);
            // Falls back to the network provider's cached fix when the chosen provider has none.
            location = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            onLocationChanged(location);
        }
        // Asks for updates with a 3000 ms minimum interval and no minimum distance; they keep
        // arriving until removeListener is called.
        mLocationManager.requestLocationUpdates(provider, 3000, 0, this);
    }

    /**
     * 定位回调接口设置 请传入OnGpsLocationCompletedListener回调接口以获取定位返回数据
     *
     * @param listener
     */
    public void setGpsLocationCompletedListener(OnGpsLocationCompletedListener listener) {
        this.listener = listener;
    }

    public interface OnGpsLocationCompletedListener {
        void onGpsLocationCompleted(double lat, double lon, float acc);

        void onGpsStatusChanged(boolean isGpsFixed);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location still reaches the listener, as a status call instead of a fix.
        if (location != null && listener != null) {
            listener.onGpsLocationCompleted(location.getLatitude(), location.getLongitude(), location.getAccuracy());
        } else if (listener != null) {
            listener.onGpsStatusChanged(true);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public void removeListener() {
        mLocationManager.removeUpdates(this);
    }
}
