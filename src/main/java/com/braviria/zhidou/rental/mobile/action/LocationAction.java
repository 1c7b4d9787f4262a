/*
 * Wraps a Baidu LocationClient with a progress dialog that cannot be cancelled. start() shows the
 * dialog and starts the client, and onReceiveLocation asks again whenever a fix is unusable. The
 * first usable fix closes the dialog, stops the client if isOnlyOnce is set, and goes to the
 * registered listener. delete() releases the client for good.
 */
package com.braviria.zhidou.rental.mobile.action;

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

public class LocationAction implements BDLocationListener {

	private LocationClient mLocationClient = null;
	protected OnLocationCompletedListener listener = null;
	private boolean isOnlyOnce = true;
	protected Dialog actionDialog = null;

	private Context context;

	public LocationAction(Context context) {
		this.context = context;
		// The client gets the application context, while the caller's context is kept in the field
		// for the dialog. The 3000 ms scan span keeps fixes coming until stop() is called.
		mLocationClient = new LocationClient(context.getApplicationContext());
		mLocationClient.registerLocationListener(this);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	public interface OnLocationCompletedListener {
		public void locationCompleted(BDLocation bdLocation);
	}

	public boolean isOnlyOnce() {
		return isOnlyOnce;
	}

	public void setOnlyOnce(boolean isOnlyOnce) {
		this.isOnlyOnce = isOnlyOnce;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A fix is unusable when it is null or either coordinate is exactly 0.0 or
		// Double.MIN_VALUE. Each such case only re-requests, so the dialog stays up until a usable
		// fix arrives.
		if (location == null) {
			updateListener();
		} else if (location.getLatitude() == 0.0
				|| location.getLongitude() == 0.0) {
			updateListener();
		} else if (location.getLatitude() == Double.MIN_VALUE
				|| location.getLongitude() == Double.MIN_VALUE) {
			updateListener();
		} else {
			if (actionDialog != null) {
				actionDialog.cancel();
			}

			// Stopping here ends the repeats for one-shot use. With isOnlyOnce false the client
			// keeps running and each later usable fix is delivered as well.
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
		actionDialog = new Dialog(context, R.style.ProgressDialog);
		View actionView = LayoutInflater.from(context).inflate(
				R.layout.dialog_progress, null);
		// The iv_loading background in dialog_progress must be an AnimationDrawable, or the cast
		// below throws.
		ImageView loadingImage = (ImageView) actionView
				.findViewById(R.id.iv_loading);
		// 使用ImageView显示动画
		final AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getBackground();
		// The animation is started from a posted Runnable so it runs after the view has been
		// placed in the dialog.
		loadingImage.post(new Runnable() {

			@Override
			public void run() {
				animationDrawable.start();
			}
		});
		TextView tv_msg = (TextView) actionView.findViewById(R.id.tv_msg);
		tv_msg.setText(R.string.positioning);
		actionDialog.setContentView(actionView);
		// Back cannot close the dialog; only a usable fix in onReceiveLocation cancels it.
		actionDialog.setCancelable(false);
		actionDialog.show();
		// Guards against starting an already running client when start() is called again.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}

	}

	public void delete() {
		// Only a started client is released. Afterwards the field is null, so stop() and
		// updateListener() do nothing.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.unRegisterLocationListener(this);
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	public void stop() {
		// Keeps the client and its listener registration, so a later start() can resume.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
		}
	}

	public void updateListener() {
		// Used after an unusable fix to ask for another one; it does nothing while the client is
		// stopped.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

	public void setOnLocationCompletedListener(OnLocationCompletedListener listener) {
		this.listener = listener;
	}
}
