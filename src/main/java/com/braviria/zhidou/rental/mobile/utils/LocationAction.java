/*
 * Wraps a Baidu LocationClient that is set up in the constructor for battery-saving,
 * bd09ll-coordinate fixes every 2000 ms, and reports results to one OnLocationCompletedListener.
 * Callers set the listener and call start(), which shows a cancelable animated progress dialog and
 * starts the client. Each result arrives in onReceiveLocation. A latitude of 0 or Double.MIN_VALUE
 * triggers another request. Any other fix cancels the dialog, stops the client when isOnlyOnce is
 * set, and then passes the location to the listener. stop() pauses the client, while delete() also
 * unregisters this object and discards the client.
 */
package com.braviria.zhidou.rental.mobile.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.braviria.zhidou.rental.mobile.R;

/**
 * 功能操作类,这里主要包含定位功能
 */
public class LocationAction implements BDLocationListener {
	 

    /**
     * Created once in the constructor; after delete() sets it to null, stop() and updateListener()
     * do nothing because of their null checks.
     */
    private LocationClient mLocationClient = null;
   
    private Context context;
    protected OnLocationCompletedListener listener = null;
    /**
     * Defaults to true, so the first valid fix stops the 2000 ms scanning; set false to keep
     * receiving fixes.
     */
    private boolean isOnlyOnce = true;
    
    /**
	 * 获取定位默认调用
	 * 
	 * @param context
	 *            上下文
	 */
	public LocationAction(Context context){
		this.context = context;
		 // Built from the application context; the passed context is kept only for building the
		 // dialog in start().
		 mLocationClient = new LocationClient(context.getApplicationContext()); //声明LocationClient类
		 // Registering this object routes every fix into onReceiveLocation.
		 mLocationClient.registerLocationListener( this );    //注册监听函数
		 LocationClientOption option = new LocationClientOption();
	      	
	        	// 设置定位模式
	        	option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
	        	option.setCoorType("bd09ll");
	        	option.setScanSpan(2000);//设置发起定位请求的间隔时间为2000ms
	        	option.setIsNeedAddress(false);
	        	option.setIsNeedLocationDescribe(false);//可选，设置是否需要地址描述
	        	option.setNeedDeviceDirect(false);
	            //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
	            option.setLocationNotify(false);
	            option.setIgnoreKillProcess(true);
	            //可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程。设置是否在stop的时候杀死这个进程，默认杀死
	            option.setIsNeedLocationDescribe(false);
	            //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
	            option.setIsNeedLocationPoiList(false);
	            //可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
	            option.SetIgnoreCacheException(false);
	        mLocationClient.setLocOption(option);//设置定位参数
	}
	
	public boolean isOnlyOnce() {
		return isOnlyOnce;
	}
	public void setOnlyOnce(boolean isOnlyOnce) {
		this.isOnlyOnce = isOnlyOnce;
	}
	/**
	 * Dialog from the latest start(); it is replaced on each start() and cancelled by the first
	 * valid fix.
	 */
	protected Dialog actionDialog = null;
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A latitude of exactly 0 or Double.MIN_VALUE is treated as no fix: the client is asked
		// again, and neither the dialog nor the listener is touched.
		if (location.getLatitude() == 0) {
			updateListener();
		} else if(location.getLatitude() == Double.MIN_VALUE){
			updateListener();
		} else {
			// A valid fix closes the dialog; the user may also cancel it.
			if (actionDialog != null) {
				actionDialog.cancel();
			}
			// Stopping before the callback means a listener that calls start() again will find the
			// client stopped and restart it.
			if (isOnlyOnce) {
				stop();
			}
			if (listener != null) {
				listener.locationCompleted(location);
			}
		}
	}
	
	@SuppressLint("InflateParams")
	public void start() {
		
		// Cancels any dialog left by an earlier start() so only one is on screen.
		if (actionDialog != null) {
			actionDialog.cancel();
		}
		actionDialog = new Dialog(context, R.style.ProgressDialog);
		View actionView = LayoutInflater.from( context).inflate( R.layout.dialog_progress, null );
		ImageView iv_loading = (ImageView) actionView.findViewById( R.id.iv_loading );
		final AnimationDrawable animationDrawable = (AnimationDrawable) iv_loading.getBackground();
		// Posting the start defers the animation to the UI thread's queue instead of starting it
		// while the view is still being built.
		iv_loading.post( new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		} );
		TextView tv_msg = (TextView) actionView.findViewById( R.id.tv_msg );
		tv_msg.setText( R.string.positioning );
		actionDialog.setContentView( actionView );
		actionDialog.setCancelable( true );
		actionDialog.show();
		// Repeated start() calls show a fresh dialog but leave a running client alone.
		if (!mLocationClient.isStarted()) 
			mLocationClient.start();
	}
	/**
	 * Acts only when the client is running; unlike stop(), it also unregisters this listener and
	 * drops the client.
	 */
	public void delete() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.unRegisterLocationListener(this); // 注销掉监听
			mLocationClient.stop(); // 停止定位服务
			mLocationClient = null;
		}
	}
	
	public void stop() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop(); // 停止定位服务
		}
	}
	
	/**
	 * Asks a running client for one more fix; does nothing once stopped or deleted.
	 */
	public void updateListener() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation(); // 重新请求定位
		}
	}
	/**
	 * 设置定位完成回调 
	 * @param listener 定位完成监听
	 */
	public void setOnLocationCompletedListener(OnLocationCompletedListener listener){
		this.listener = listener; 
	}
	
	/**
	 * 定位回调
	 */
	public interface OnLocationCompletedListener {
		public void locationCompleted(BDLocation location);
	}

}
