/*
 * Wraps a Baidu LocationClient to fetch the device position, optionally under a non-cancelable
 * progress dialog, and reports the outcome through OnLocationCompletedListener. The constructor
 * builds and registers the client with GPS-first priority, bd09ll coordinates and a 5000 ms scan
 * span. start() shows the dialog unless isHide is set, then starts the client, rebuilding it if
 * stopListener() has cleared it. onReceiveLocation asks again on a null or 0,0 fix; otherwise it
 * fills a LocationResult, reports code 0, stops the client when isOnlyOnce is set and dismisses
 * the dialog. stop() tears everything down and reports code -1 with null data.
 */
package com.braviria.zhidou.rental.mobile;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.braviria.zhidou.rental.mobile.bean.LocationResult;

public class LocationAction implements BDLocationListener {
    private Context context = null;
    private LocationClient mLocationClient = null;
    protected OnLocationCompletedListener listener = null;
    protected Dialog actionDialog = null;

    /**
     * When true, start() builds no dialog and onReceiveLocation skips dismissing one, so it must
     * be set before start() for both sides to agree.
     */
    private boolean isHide = false;
    /**
     * True by default: the first usable fix stops the client. When false, the client keeps
     * reporting every scan span and the listener is called for each fix.
     */
    private boolean isOnlyOnce = true;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public boolean isOnlyOnce() {
        return isOnlyOnce;
    }

    public void setOnlyOnce(boolean isOnlyOnce) {
        this.isOnlyOnce = isOnlyOnce;
    }

    public LocationAction(Context context) {
        this.context = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.setLocOption(getLocOption());
        mLocationClient.registerLocationListener(this);// register listener
    }

    /**
     * resCode is 0 with a filled result and the raw BDLocation on success, and -1 with both null
     * when stop() ends the lookup.
     */
    public interface OnLocationCompletedListener {
        void locationCompleted(int resCode, LocationResult r, BDLocation location);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationResult result = new LocationResult();

        // A null fix, or one at exactly 0.0,0.0, counts as no position. The running client is
        // asked for another fix, the listener is not called and the dialog stays up.
        if (location == null) {
            updateListener();
        } else if (location.getLatitude() == 0.0d && location.getLongitude() == 0.0d) {
            updateListener();
        } else {
            result.setLatitude(location.getLatitude());
            result.setLongitude(location.getLongitude());
            // Only GPS and network fixes get a locType and address. Other types still report
            // latitude and longitude, with those two fields left unset.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS
                result.setLocType(BDLocation.TypeGpsLocation);
                result.setAddress(location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// Network
                result.setLocType(BDLocation.TypeNetWorkLocation);
                result.setAddress(location.getAddrStr());
            }

            // The listener runs before the client is stopped and the dialog is dismissed, so it
            // sees the dialog still showing.
            if (listener != null) {
                listener.locationCompleted(0, result, location);
            }
            if (isOnlyOnce) {
                stopListener();
            }
            if (!isHide) {
                actionDialog.dismiss();
            }
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {

    }

    @SuppressLint("InflateParams")
    public void start() {
        if (!isHide) {
            // A fresh dialog is built on each start(), and actionDialog is replaced by it.
            actionDialog = new Dialog(context, R.style.ProgressDialog);
            View actionView = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
            ImageView loadingImage = (ImageView) actionView.findViewById(R.id.iv_loading);
            final AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();

            // Starting the frame animation through the view's message queue makes it run after
            // show() below has attached the dialog's views.
            loadingImage.post(new Runnable() {
                @Override
                public void run() {
                    animationDrawable.start();
                }
            });

            TextView msgView = (TextView) actionView.findViewById(R.id.tv_msg);
            msgView.setText(R.string.positioning);

            actionDialog.setContentView(actionView);
            // The back key cannot close the dialog, so only onReceiveLocation, stop() or cancel()
            // remove it.
            actionDialog.setCancelable(false);
            // Cancelling the dialog, from stop() or cancel(), also stops the client, so
            // cancel() ends location updates too.
            actionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    stopListener();
                }
            });
            actionDialog.show();
        }
        // stopListener() nulls the client, so a later start() must rebuild and re-register it
        // here, in the same way the constructor does.
        if (mLocationClient == null) {
            mLocationClient = new LocationClient(context.getApplicationContext());
            mLocationClient.setLocOption(getLocOption());
            mLocationClient.registerLocationListener(this);
        }
        // Guards against starting a client that is already running when start() is called twice.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    public void stopListener() {
        // Only a started client is torn down. Setting it to null afterwards is what makes start()
        // rebuild it and turns repeat calls into no-ops.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            mLocationClient = null;
        }
    }

    public void updateListener() {
        // requestLocation is issued only while the client runs. After a stop, a bad fix is simply
        // dropped.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();
        }
    }

    private LocationClientOption getLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setPriority(LocationClientOption.GpsFirst);
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置返回值的坐标类型。
        option.setScanSpan(5000); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        return option;
    }

    /**
     * Stops the client first so no fix arrives afterwards. Cancelling the dialog then fires its
     * cancel listener, whose stopListener() call is a no-op because the client is already null.
     * Always reports -1 and returns true.
     */
    public boolean stop() {
        stopListener();
        if (actionDialog != null) {
            actionDialog.cancel();
        }
        if (listener != null) {
            listener.locationCompleted(-1, null, null);
        }
        return true;
    }

    /**
     * Only cancels the dialog, relying on its cancel listener to stop the client. With isHide set
     * there is no dialog, so the client keeps running. The listener is not notified, and the
     * method always returns false.
     */
    public boolean cancel() {
        if (actionDialog != null) {
            actionDialog.cancel();
        }
        return false;
    }

    public void setOnLocationCompletedListener(OnLocationCompletedListener listener) {
        this.listener = listener;
    }
}
