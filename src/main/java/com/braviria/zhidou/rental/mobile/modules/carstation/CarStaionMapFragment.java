/*
 * Shows nearby cars and charging stations as markers on a Baidu map and opens a detail screen when
 * one is tapped. A location fix arrives in locationCompleted, which on the first fix either draws
 * the lists cached by MainTabAct or requests both lists. Replies reach onActionSuccess under their
 * command codes, which clears the map and redraws cars and then stations. Cars take z-indexes 0 to
 * n-1 and stations follow them, so onMarkerClick can map a tapped marker back to its list entry.
 * Icons are snapshots of shared template views built in onStart, and MainTabAct's refresh flags
 * and switch callback trigger redraws.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.base.zxing.util.CaptureActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.utils.CarUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车和充电站地图
 */
@SuppressLint("InflateParams")
public class CarStaionMapFragment extends CarStationFragment implements
		BaiduMap.OnMarkerClickListener, MainTabAct.SwitchFragmentRefresh, View.OnClickListener {
	
	/**
	 * Request code passed with the scanner activity, so its result can be told apart from other
	 * results.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Template views are reused for every marker: the text is set and the view is snapshotted into
	 * a bitmap, so each snapshot must directly follow its own text update.
	 */
	private View stationView;
	private TextView stationTMark;
	private ImageView stationIMark;
	private TextView carTMark;
	private ImageView carIMark;
	/**
	 * Last bitmap built from a template; each marker is added with whatever this holds at that
	 * moment.
	 */
	private BitmapDescriptor carStation;
	private View carView;
	/**
	 * True until the first location fix has loaded markers, and set back to true by the map
	 * refresh button; later fixes only move the map.
	 */
	private boolean mIsFirst = true;
	/**
	 * Current car list, whose size is the z-index boundary between car and station markers.
	 */
	private List<Vehicle> carList;
	private List<ChargingStation> stationList;
	/**
	 * Host activity, which holds cached car and station lists and the refresh flags shared with
	 * the list mode.
	 */
	private MainTabAct mAct;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_map_fragment, container,
				false);
		mAct = (MainTabAct) getActivity();
		initTitleBar(view);
		initViews(view);
		// Asks for a single fix; the answer arrives later in locationCompleted.
		startLoc(true, true);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Templates are built here, before any fix can draw markers, and are rebuilt each time the
		// fragment starts.
		initMark();
	}

	private void initMark() {
		stationView = View.inflate(context, R.layout.station_mark, null);
		stationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		carView = View.inflate(context, R.layout.car_mark, null);
		carView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		stationTMark = (TextView) stationView.findViewById(R.id.tv_station_mark);
		carTMark = (TextView) carView.findViewById(R.id.tv_mark);
		stationIMark = (ImageView) stationView.findViewById(R.id.iv_mark);
		carIMark = (ImageView) carView.findViewById(R.id.iv_mark);

		initMark2();
		// Registers for switch callbacks only once the templates exist, because
		// switchFragmentRefresh draws with them.
		mAct.setOnSwitchFragmentRefresh(this);
	}

	private View car_mark_zl, car_mark_about, car_mark_yw, car_mark_lx,
			car_mark_kd, car_mark_gz;
	/**
	 * One template per vehicle state from 1 to 6, each with its own text view for the charge
	 * percentage; state 0 uses carView.
	 */
	private void initMark2() {
		car_mark_zl = View.inflate(context, R.layout.car_mark_zlease, null);//租
		car_mark_about = View.inflate(context, R.layout.car_mark_yue, null);//约
		car_mark_yw = View.inflate(context, R.layout.car_mark_y, null);//用
		car_mark_lx = View.inflate(context, R.layout.car_mark_l, null);//离
		car_mark_kd = View.inflate(context, R.layout.car_mark_kd, null);//可
		car_mark_gz = View.inflate(context, R.layout.car_mark_gu, null);//故
		tv_mark_zu1 = (TextView) car_mark_zl.findViewById(R.id.tv_mark_zu1) ;
		tv_mark_yy2 = (TextView) car_mark_about.findViewById(R.id.tv_mark_yy2) ;
		tv_mark_gz3 = (TextView) car_mark_gz.findViewById(R.id.tv_mark_gz3) ;
		tv_mark_kd4 = (TextView) car_mark_kd.findViewById(R.id.tv_mark_kd4) ;
		tv_mark_yw5 = (TextView) car_mark_yw.findViewById(R.id.tv_mark_yw5) ;
		tv_mark_lx6 = (TextView) car_mark_lx.findViewById(R.id.tv_mark_lx6) ;
	}

	private TextView tv_mark_zu1,tv_mark_yy2,tv_mark_yw5,tv_mark_lx6,tv_mark_kd4,tv_mark_gz3  ;

	@Override
	public void onDestroy() {
		// mBaiduMap is cleared before the view is destroyed, so later callbacks that test it for
		// null skip the map.
		if (mMapView != null) {
			mBaiduMap = null;
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopLoc();
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
		// A station-refresh flag alone also reloads cars here.
		if ((mAct.isCRefresh || mAct.isSRefresh)&& mLatLng != null) {
			// Requests are only sent once a fix exists, and each flag is cleared after its request
			// so that resuming again does not repeat it.
			reqCarList(1, 1, 10, mLatLng, null, true);
			mAct.isCRefresh = false;
		}
		if (mAct.isSRefresh && mLatLng != null) {
			reqStations(1, 1, 10, null, mLatLng, null, true);
			mAct.isSRefresh = false;
		}
	}

	private void initViews(View view) {
		mCenterTitle.setText(R.string.title_find_car);

		mLeftButton.setImageResource(R.drawable.map_nav_list);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);
		
		mRightButton2.setBackgroundResource(R.drawable.map_add);
		mRightButton2.setVisibility(View.VISIBLE);
		mRightButton2.setOnClickListener(this);

		mMapView = (MapView) view.findViewById(R.id.bmapView);
		// Index 2 is removed before index 1 because removing 1 first would shift the later child
		// down and remove the wrong view.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				// Places the scale control 40 pixels from the map's top-left corner once the map
				// has loaded.
				mMapView.setScaleControlPosition(new Point(40, 40));
			}

		});
		
		view.findViewById(R.id.iv_my_location).setOnClickListener(this);
		view.findViewById(R.id.iv_refresh_map).setOnClickListener(this);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle args) {
		super.onActionSuccess(flag,result,args);
		// The flags match the command codes set by reqCarList (40007) and reqStations (40010),
		// since reqParams is given the same code.
		switch (flag) {
		case 40007:
			if (result != null) {
				if (mBaiduMap != null) {
					// Clearing removes station markers too, so the stations held are drawn again.
					mBaiduMap.clear();
				}
				BaseVehicleList vehicles = JSON.parseObject(result,BaseVehicleList.class);
				carList = vehicles.getList();
				addOverlayCar(carList);
				addOverlayStation(stationList);
			}
			break;
		case 40010:
			if (result != null) {
				BaseStationList stations = JSON.parseObject(result,BaseStationList.class);
				stationList = stations.getList();
				if (mBaiduMap != null) {
					mBaiduMap.clear();
				}
				// Cars are added before stations so that station z-indexes start after the full
				// car count, as onMarkerClick expects.
				addOverlayCar(carList);
				addOverlayStation(stationList);
			}
			break;
		}
	}
	
	@Override
	public void onActionFailed(int flag, String result, Bundle args) {
		if (result != null) {
			 
			// Only a failure saying the login session has expired or the account signed in on
			// another device goes to the base handler; any other non-null message is shown as a
			// toast, and a null message is ignored.
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, args);
			}else {
				ToastUtil.showToast(""+result);
			}
		}
	}
	
	private void addOverlayStation(List<ChargingStation> stations) {
		if (stations != null) {
			try {
				// Station z-indexes start after the car count; for example, with 3 cars, stations
				// get 3, 4 and so on.
				int carCount = carList == null ? 0 : carList.size();
				for (int i = 0;i < stations.size();i++) {
					ChargingStation s = stations.get(i);
					// A coordinate that cannot be parsed throws, and the catch below ends the
					// loop, so later stations are not drawn.
					double lat = Double.valueOf(s.getLat());
					double lnt = Double.valueOf(s.getLng());
					String count = s.getIdleNum();
					if (count == null) {
						count = "0";
					}
					// A missing idle count is shown as "0个".
					stationTMark.setText(count + "个");
					carStation = BitmapDescriptorFactory.fromView(stationView);
					LatLng llBD = new LatLng(lat, lnt);
					OverlayOptions oo = new MarkerOptions().position(llBD)
							.icon(carStation).zIndex(carCount + i);
					mBaiduMap.addOverlay(oo);
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	private void addOverlayCar(List<Vehicle> carList) {
		// Each car's icon is chosen by its state string from "0" to "6"; any other state keeps the
		// bitmap carStation already held.
		isOffLine(carList);
		if (carList != null) {
			try {
				for (int i = 0; i < carList.size(); i++) {
					Vehicle v = carList.get(i);
					String state = carList.get(i).getState();
					double lat = Double.valueOf(v.getBaiduLat());
					double lnt = Double.valueOf(v.getBaiduLng());

					if ("0".equals(state)) {
						carTMark.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(carView);
					}else if ("1".equals(state)) {
						tv_mark_zu1.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_zl);
					}else if ("2".equals(state)) {
						tv_mark_yy2.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_about);
					}else if ("3".equals(state)) {
						tv_mark_gz3.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_gz);
					}else if ("4".equals(state)) {
						tv_mark_kd4.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_kd);
					}else if ("5".equals(state)) {
						tv_mark_yw5.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_yw);
					}else if ("6".equals(state)) {
						tv_mark_lx6.setText(v.getElectricity() + "%") ;
						carStation = BitmapDescriptorFactory.fromView(car_mark_lx);
					}
					
					LatLng llBD = new LatLng(lat, lnt);
					OverlayOptions oo = new MarkerOptions().position(llBD)
							.icon(carStation).zIndex(i);
					mBaiduMap.addOverlay(oo);


				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	
	private void isOffLine(List<Vehicle> carList) {
	}

	private void animateMap2Loc(LatLng ll) {
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			// Recentres without changing the zoom level.
			mBaiduMap.animateMapStatus(u);
		}
	}

	private void animateMap2Loc(BDLocation location) {
		if (location != null) {
			LatLng ll = new LatLng(location.getLatitude(),
					location.getLongitude());
			animateMap2Loc(ll);
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Example: with 3 cars, z-index 1 is carList[1] and z-index 4 is stationList[4 - 3], which
		// is stationList[1].
		int index = marker.getZIndex();
		int carCount = carList == null ? 0 : carList.size();
		return index < carCount ? onMarkerCarClick(marker, index)
				: onMarkerStationClick(marker, index - carCount);
	}

	private boolean onMarkerCarClick(Marker marker, int index) {
		boolean flag = false;
		Vehicle v = carList.get(index);
		if (v == null) {
			flag = false;
		} else {
			double lat = Double.valueOf(v.getBaiduLat());
			double lnt = Double.valueOf(v.getBaiduLng());
			// Recentres on the point returned by CarUtil.getBDLocation, while the detail screen
			// receives the Vehicle itself.
			LatLng llBD = CarUtil.getBDLocation(lat, lnt);
			animateMap2Loc(llBD);
			showCarDetail(llBD, v);
			for (int i = 0; i < carList.size(); i++) {
				String state = carList.get(i).getState();
				if (state == null || "".equals(state) ) {

				}else{
					 if ("0".equals(state)) {
							carTMark.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("1".equals(state)) {
							tv_mark_zu1.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("2".equals(state)) {
							tv_mark_yy2.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("3".equals(state)) {
							tv_mark_gz3.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("4".equals(state)) {
							tv_mark_kd4.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("5".equals(state)) {
							tv_mark_yw5.setText(carList.get(index).getElectricity() + "%") ;
						}else if ("6".equals(state)) {
							tv_mark_lx6.setText(carList.get(index).getElectricity() + "%") ;

						}

				}

			}
		 
			// After the template is updated, it is snapshotted again and replaces the tapped
			// marker's icon.
			carIMark.setBackgroundResource(R.drawable.map_car);
			carStation = BitmapDescriptorFactory.fromView(carView);
			marker.setIcon(carStation);
			flag = true;
		}
		return flag;
	}

	private boolean onMarkerStationClick(Marker marker, int index) {
		boolean flag = false;
		ChargingStation s = stationList.get(index);
		if (s == null) {
			flag = false;
		} else {
			double lat = Double.valueOf(s.getLat());
			double lnt = Double.valueOf(s.getLng());
			LatLng llBD = new LatLng(lat, lnt);
			animateMap2Loc(llBD);
			showStationDetail(llBD, s);
			String count = stationList.get(index).getIdleNum();
			if (count == null) {
				count = "0";
			}
			stationTMark.setText(count + "个");
			// The tapped station's marker is redrawn from the station template with a new text
			// colour and background.
			stationTMark.setTextColor(getResources().getColor(
					R.color.station_blank));
			stationIMark.setBackgroundResource(R.drawable.map_site);
			carStation = BitmapDescriptorFactory.fromView(stationView);
			marker.setIcon(carStation);
			flag = true;
		}
		return flag;
	}

	private void showCarDetail(LatLng llBD, Vehicle vehicle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActCarDetail.class);
		// The vehicle goes in under "key_vehicle" as an Intent extra, so its model must be
		// serialisable that way; the LatLng is not passed on.
		intent.putExtra("key_vehicle", vehicle);
		startActivity(intent);
	}

	private void showStationDetail(LatLng llBD, ChargingStation station) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActStationDetail.class);
		intent.putExtra("key_station", station);
		startActivity(intent);
	}

	@Override
	public void locationCompleted(BDLocation location) {
		// The base method stores mLatLng first, so the requests below use this fix.
		super.locationCompleted(location);
		if (location != null && mBaiduMap != null) {
			MyLocationData locData = new MyLocationData.Builder()
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			animateMap2Loc(location);
			if (mIsFirst) {
				// A non-empty car cache is drawn straight away; stations are taken from the cache
				// only if it has some, otherwise they are requested. An empty car cache causes
				// both lists to be requested.
				if (mAct.getCars().size() != 0) {
					carList = mAct.getCars();
					addOverlayCar(carList);
					if (mAct.getStations().size() != 0) {
						stationList = mAct.getStations();
						addOverlayStation(stationList);
					}else{
						reqStations(1, 1, 10, null, mLatLng, null, false);
					}
				} else {
					reqCarList(1, 1, 10, mLatLng, null, false);
					reqStations(1, 1, 10, null, mLatLng, null, false);
				}
				// Cleared here so that later fixes only update the location dot and recentre the
				// map.
				mIsFirst = false;
			}
		}
	}

	@Override
	public void switchFragmentRefresh() {
		// Before the first load there is nothing to redraw; after it, non-empty activity caches
		// win, otherwise the fragment's own lists are redrawn.
		if (!mIsFirst) {
			mBaiduMap.clear();
			if (mAct.getCars().size() != 0) {
				carList = mAct.getCars();
				addOverlayCar(carList);
			}else {
				addOverlayCar(carList);
			}

			if (mAct.getStations().size() != 0) {
				stationList = mAct.getStations();
				addOverlayStation(stationList);
			}else{
				addOverlayStation(stationList);
			}

		}
	}

	private void addSearchScanning() {
		View contentView = View.inflate(context, R.layout.act_code_search, null);
		// Both buttons route back to onClick as R.id.scanning and R.id.search.
		contentView.findViewById(R.id.scanning).setOnClickListener(this);
		contentView.findViewById(R.id.search).setOnClickListener(this);
		PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// Giving the popup a background lets touches outside it dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(mRightButton2);
	}
	
	//扫一扫
	private void sys() {
		// CLEAR_TOP removes activities above an existing scanner instance, and the result comes
		// back tagged with SCANNIN_GREQUEST_CODE.
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}
	
	private void search() {
		Intent intent = new Intent(getActivity(), ActCarSearch.class);
		// The coordinates are passed as strings; without a fix, the toast "定位不成功！" (location
		// failed) is shown and nothing is opened.
		if (mLatLng != null) {
			intent.putExtra("lat", "" + mLatLng.latitude);
			intent.putExtra("lng", "" + mLatLng.longitude);
			startActivity(intent);
		}else{
			ToastUtil.showToast("定位不成功！");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
			// Asks the listener set through the base class to switch to list mode.
			changeStyle(SHOW_CAR_LIST);
			break;
		case R.id.scanning:
			sys();
			break;
		case R.id.search:
			search();
			break;
		case R.id.iv_my_location:
			if (mLatLng != null) {
				animateMap2Loc(mLatLng);
			}
			break;
		case R.id.iv_refresh_map:
			// Resetting mIsFirst makes the next location fix reload markers as on first entry; the
			// cars cached by the list mode are dropped so that both lists are requested again.
			mAct.addCars(new ArrayList<Vehicle>());
			mIsFirst = true;
			startLoc(true, true);
			break;

		case R.id.titlebar_right_btn2:
			addSearchScanning();

		default:
			break;
		}
	}
}
