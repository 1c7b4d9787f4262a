/*
 * Displays a single position on a Baidu map. The caller passes latitude, longitude and a title as
 * extras under the KEY_ constants. A marker is placed at the converted point when the activity
 * resumes, and the camera moves there once the map has loaded. The activity forwards its pause,
 * resume and destroy callbacks to the map view.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.mobile.common.CarUtil;

public class ActPostionMap extends BaseActivity implements BaiduMap.OnMapLoadedCallback {
	public static final String KEY_LAT = "key.lat";
	public static final String KEY_LNG = "key.lng";
	public static final String KEY_TITLE = "key.title";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private double lng;
	private double lat;
	private String mTitle = "查看位置";
	private BitmapDescriptor mPos = BitmapDescriptorFactory.fromResource(R.drawable.position);
	private Bundle mDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_postion_map);
		// The title is assigned three times, and the intent's KEY_TITLE value, read last, is the
		// one shown.
		mTitle = getResources().getString(R.string.review_position);
		mDate = getIntent().getExtras();
		// Bundle.getDouble returns 0.0 when a key is missing.
		lng = mDate.getDouble(KEY_LNG);
		lat = mDate.getDouble(KEY_LAT);
		mTitle = mDate.getString(KEY_TITLE);

		initTitleBar();
		initViews();
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	@Override
	public void onPause() {
		// activity 暂停时同时暂停地图控件
		if (mMapView != null)
			mMapView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		// activity 恢复时同时恢复地图控件
		if (mMapView != null)
			mMapView.onResume();
		super.onResume();
		addOverlay(CarUtil.getBDLocation(lat, lng));
	}

	@Override
	public void onDestroy() {
		if (mMapView != null) {
			mBaiduMap = null;
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		mCenterTitle.setText(mTitle);
		mLeftButton1.setVisibility(View.VISIBLE);
		mMapView = (MapView) findViewById(R.id.bmapView);
		// Removes the map view's children at index 2 and then at index 1. Removing the higher
		// index first keeps index 1 pointing at the same child.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMapLoadedCallback(this);
	}


	private void addOverlay(LatLng ll) {
		if(ll != null){
			OverlayOptions oo = new MarkerOptions().position(ll).icon(mPos).zIndex(0);
			mBaiduMap.addOverlay(oo);
		}
	}

	private void animateMap2Loc(LatLng ll) {
		if(ll != null){
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	@Override
	public void onMapLoaded() {
		// Centering waits for the map-loaded callback registered in initViews, while the marker
		// itself is added from onResume.
		animateMap2Loc(CarUtil.getBDLocation(lat, lng));
	}
}
