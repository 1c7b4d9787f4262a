/*
 * Shows a map and a walking route from the device's current position to a target passed in the
 * intent. onCreate reads the target and a title type, prepares the route search and starts a
 * one-shot location lookup. locationCompleted then puts the position on the map, shows a progress
 * dialog and starts a walking search. onGetWalkingRouteResult closes that dialog and draws the
 * first route; the driving and transit handlers draw their results the same way. The map view
 * follows the activity's pause, resume and destroy.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.base.baidu.DrivingRouteOverlay;
import android.support.base.baidu.OverlayManager;
import android.support.base.baidu.TransitRouteOverlay;
import android.support.base.baidu.WalkingRouteOverlay;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.utils.LocationAction;

@SuppressLint("InflateParams")
public class ActLocation extends BaseActivity implements OnGetRoutePlanResultListener, LocationAction.OnLocationCompletedListener {

	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView;
	private BaiduMap mBaidumap;

	/**
	 * Only driving and transit results assign this; the walking handler leaves it unchanged.
	 */
	private RouteLine<?> route = null;
	/**
	 * Holds whichever overlay was drawn most recently.
	 */
	OverlayManager routeOverlay = null;
	/**
	 * While false, the walking overlay returns null for both markers and the driving overlay
	 * returns null for its terminal marker.
	 */
	boolean useDefaultIcon = false;
	RoutePlanSearch mSearch = null;

	protected LocationAction mLocationAction;
	/**
	 * Route end point from the intent; it is 0 when an extra is absent.
	 */
	private double latRoute, lngRoute;
	/**
	 * Created in locationCompleted and cancelled in onGetWalkingRouteResult.
	 */
	private Dialog routeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_location);
		setStatusBar(this, R.color.fuckgreen);
		Intent intent = getIntent();
		String lats = intent.getStringExtra("lat");
		String lngs = intent.getStringExtra("lng");
		// The extras arrive as strings. A missing one gives 0, and a non-numeric one makes
		// parseDouble throw NumberFormatException.
		latRoute = lats == null ? 0 : Double.parseDouble(lats);
		lngRoute = lngs == null ? 0 : Double.parseDouble(lngs);
		// A missing type defaults to 0, which selects the vehicle title in initViews.
		int type = intent.getIntExtra("type", 0);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaidumap = mMapView.getMap();
		// The search and its listener are set up before startLoc, so mSearch exists by the time a
		// fix reaches locationCompleted.
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(this);
		initTitleBar();
		initViews(type);
		// true requests a one-shot lookup.
		startLoc(true);
	}
	
	/**
	 * 开启定位功能
	 */
	protected void startLoc(boolean isOnlyOnce) {
		mLocationAction = new LocationAction(this);
		mLocationAction.setOnlyOnce(isOnlyOnce);
		mLocationAction.setOnLocationCompletedListener(this);
		mLocationAction.start();
	}

	/**
	 * 关闭定位功能
	 */
	protected void stopLoc() {
		if (mLocationAction != null) {
			mLocationAction.stop();
			// Cleared after stopping, so a second call does nothing.
			mLocationAction = null;
		}
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();

	}

	/**
	 * 在activity执行onPause时执行mMapView.onPause (), 实现地图生命周期管理
	 */
	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	/**
	 * 在activity执行onResume时执行mMapView.onResume (), 实现地图生命周期管理
	 */
	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	/**
	 * 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
	 */
	@Override
	public void onDestroy() {
		if (mMapView != null) {
			// mBaidumap is cleared first, so a fix that arrives after destroy hits the null check
			// in locationCompleted and returns.
			mBaidumap = null;
			mMapView.onDestroy();
			mMapView = null;
			// The search is released inside the same guard as the map view.
			mSearch.destroy();
		}
		super.onDestroy();
	}

	private void initViews(int type) {
		mCenterTitle.setVisibility(View.VISIBLE);
		mLeftButton1.setVisibility(View.VISIBLE);
		// Any type other than 0 or 1 leaves the title text as the layout set it.
		if (0 == type) {
			mCenterTitle.setText("车辆位置");
		} else if (1 == type) {
			mCenterTitle.setText("站点位置");
		}

		// 移除地图自带的子控件
		mMapView.removeViewAt(2);
		// Index 2 goes before index 1. Removing 1 first would shift the old child 2 down to index
		// 1, so removeViewAt(2) would then take the old child 3 instead.
		mMapView.removeViewAt(1);
	}

	// 百度事件
	// --------------------------------------------------------------------------------------------
	// 获得驾车路线
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		// 获取驾车线路规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// An ambiguous-address result also shows this toast, since any error other than
			// NO_ERROR gets here.
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 出发地或目的地地址有岐义
			result.getSuggestAddrInfo();
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Only the first suggested route line is drawn.
			route = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();

		}
	}

	// 地图界面获取公共汽车路线
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		// 获取公共汽车路线规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或城市有岐义
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			route = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new MyTransitRouteOverlay(mBaidumap);
			// Only the transit overlay becomes the map's marker click listener.
			mBaidumap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	// 获取走路的路线图
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (routeDialog != null && routeDialog.getWindow() != null) {
			// The dialog is closed before the result is checked, so it goes away on success,
			// failure and null alike.
			routeDialog.cancel();
		}
		// 获取步行路线规划结果
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		}
		if (result == null) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			Toast.makeText(this, "起终点或途经点地址有岐义", Toast.LENGTH_SHORT).show();
		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// route is not updated here, so it keeps any earlier driving or transit line.
			WalkingRouteOverlay overlay = new MyWalkingRouteOverlay(mBaidumap);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onGetBikingRouteResult(BikingRouteResult result) {
	}

	/**
	 * 在地图上打点
	 */
	private class MyWalkingRouteOverlay extends WalkingRouteOverlay {

		public MyWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// useDefaultIcon is false, so both walking markers come back null.
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * 在地图上打点
	 */
	private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

		public MyDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			// The driving start marker is always icon_st; the terminal marker depends on
			// useDefaultIcon.
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory
						.fromResource(R.drawable.icon_en);
			}
			return null;
		}
	}

	/**
	 * 在地图上打点
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {

		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {

			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			// The transit overlay always supplies both icons and draws its line in R.color.green.
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}

		@Override
		public int getLineColor() {
			return getResources().getColor(R.color.green);
		}
	}

	@Override
	public void locationCompleted(BDLocation bdLocation) {
		// mBaidumap is null after onDestroy, so a late fix shows only the failure toast.
		if (bdLocation == null || mBaidumap == null) {
			Toast.makeText(this, "定位结果失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示路径规划进度框
		routeDialog = new Dialog(this,
				R.style.ProgressDialog);
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog,
				null);
		ImageView loadingImage = (ImageView) view
				.findViewById(R.id.iv_loading);

		// The instanceof check lets a layout without an AnimationDrawable background still show
		// the dialog, just without animation.
		if (loadingImage.getBackground() instanceof AnimationDrawable) {
			// 使用ImageView显示动画
			AnimationDrawable animationDrawable = (AnimationDrawable)
					loadingImage.getBackground();
			animationDrawable.start();
		}

		TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
		tv_msg.setText("正在规划路径，请稍候……");

		routeDialog.setContentView(view);
		// Back can dismiss the dialog but outside touches cannot; dismissing it does not stop the
		// walking search.
		routeDialog.setCanceledOnTouchOutside(false);

		routeDialog.setCancelable(true);

		routeDialog.show();

		// Accuracy comes from the fix radius, and direction is fixed at 0.
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(bdLocation.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(0).latitude(bdLocation.getLatitude())
				.longitude(bdLocation.getLongitude()).build();
		mBaidumap.setMyLocationData(locData);

		// 开始规划路径
		LatLng stll = new LatLng(bdLocation.getLatitude(), bdLocation
				.getLongitude());
		// With no target extras the end point is (0, 0).
		LatLng enll = new LatLng(latRoute, lngRoute);
		PlanNode stNode = PlanNode.withLocation(stll);
		PlanNode enNode = PlanNode.withLocation(enll);
		// The outcome arrives in onGetWalkingRouteResult, which closes routeDialog.
		mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(
				enNode));

	}

}
