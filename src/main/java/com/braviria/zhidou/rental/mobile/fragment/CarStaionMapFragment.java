/*
 * Shows rental cars and charging stations as markers on a Baidu map and opens their detail screens
 * on tap. After the first location fix, markers come from the host activity's cached lists or from
 * paged requests whose responses arrive in onActionSuccess. Each response clears the map and
 * redraws both lists. Cars take marker zIndex 0 to n-1 and stations follow from n, and
 * onMarkerClick uses that split to tell which list a tapped marker belongs to. Marker icons are
 * rendered from shared template views whose text is rewritten before each render, so every drawing
 * method shares those views.
 */
package com.braviria.zhidou.rental.mobile.fragment;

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
import com.braviria.zhidou.rental.mobile.activity.ActCarDetail;
import com.braviria.zhidou.rental.mobile.activity.ActCarSearch;
import com.braviria.zhidou.rental.mobile.activity.ActStationDetail;
import com.braviria.zhidou.rental.mobile.activity.MainTabAct;
import com.braviria.zhidou.rental.mobile.utils.CarUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.BaseStationList;
import com.pritalio.netframe.bean.BaseVehicleList;
import com.pritalio.netframe.bean.ChargingStation;
import com.pritalio.netframe.bean.Vehicle;

import java.util.List;

@SuppressLint("InflateParams")
public class CarStaionMapFragment extends CarStationFragment implements
		BaiduMap.OnMarkerClickListener, MainTabAct.SwitchFragmentRefresh, View.OnClickListener {
	private MainTabAct mAct;

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	/**
	 * Holds the icon rendered last; the drawing and click methods each overwrite it before use, so
	 * it carries no meaning between calls.
	 */
	private BitmapDescriptor carStation;

	/**
	 * Template views used only to render marker bitmaps; they are never attached to a layout, so
	 * their text can be changed freely before each snapshot.
	 */
	private View stationView, carView;
	private View car_mark_zl, car_mark_about, car_mark_yw, car_mark_lx,
			car_mark_kd, car_mark_gz;

	private TextView stationTMark;
	private TextView carTMark;
	private ImageView stationIMark;
	private ImageView carIMark;

	/**
	 * Last lists drawn on the map; their order must match the zIndex given to each marker, because
	 * clicks look items up by that index.
	 */
	private List<ChargingStation> stationList;
	private List<Vehicle> carList;

	/**
	 * True until the first location fix has loaded markers; the refresh button sets it back to
	 * true to force a reload on the next fix.
	 */
	private boolean mIsFirst = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_map_fragment, container,
				false);
		// The cast requires this fragment to be hosted by MainTabAct; onResume, initMark and
		// locationCompleted all read the activity's shared state.
		mAct = (MainTabAct) getActivity();
		initTitleBar(view);
		initViews(view);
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
		// Runs on every start, so the templates are inflated again and the refresh callback is
		// registered again each time.
		initMark();
	}

	private void initMark() {
		stationView = View.inflate(context, R.layout.station_mark, null);
		stationView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		carView = View.inflate(context, R.layout.car_mark, null);
		carView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		stationTMark = (TextView) stationView
				.findViewById(R.id.tv_station_mark);
		carTMark = (TextView) carView.findViewById(R.id.tv_mark);
		stationIMark = (ImageView) stationView.findViewById(R.id.iv_mark);
		carIMark = (ImageView) carView.findViewById(R.id.iv_mark);
		initMark2();
		// Registered after the templates exist, because switchFragmentRefresh redraws markers
		// through them.
		mAct.setOnSwitchFragmentRefresh(this);
	}

	private TextView tv_mark_zu1, tv_mark_yy2, tv_mark_gz3, tv_mark_kd4,
			tv_mark_yw5, tv_mark_lx6;

	private void initMark2() {
		car_mark_zl = View.inflate(context, R.layout.car_mark_zlease, null);
		car_mark_about = View.inflate(context, R.layout.car_mark_yue, null);
		car_mark_yw = View.inflate(context, R.layout.car_mark_y, null);
		car_mark_lx = View.inflate(context, R.layout.car_mark_l, null);
		car_mark_kd = View.inflate(context, R.layout.car_mark_kd, null);
		car_mark_gz = View.inflate(context, R.layout.car_mark_gu, null);

		tv_mark_zu1 = (TextView) car_mark_zl.findViewById(R.id.tv_mark_zu1);
		tv_mark_yy2 = (TextView) car_mark_about.findViewById(R.id.tv_mark_yy2);
		tv_mark_gz3 = (TextView) car_mark_gz.findViewById(R.id.tv_mark_gz3);
		tv_mark_kd4 = (TextView) car_mark_kd.findViewById(R.id.tv_mark_kd4);
		tv_mark_yw5 = (TextView) car_mark_yw.findViewById(R.id.tv_mark_yw5);
		tv_mark_lx6 = (TextView) car_mark_lx.findViewById(R.id.tv_mark_lx6);
	}

	@Override
	public void onDestroy() {
		// mBaiduMap is dropped before the MapView is destroyed, and the null check keeps a second
		// call from destroying it twice.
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
		// Either flag reloads cars, but only isCRefresh is cleared here, so a set isSRefresh also
		// reaches the station reload below. Nothing is requested until a location is known.
		if ((mAct.isCRefresh || mAct.isSRefresh) && mLatLng != null) {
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
		// Removes the child at position 2 first, then position 1, so the first removal does not
		// shift the index of the second.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				// Applied only after the map has loaded, when the scale control can be positioned.
				mMapView.setScaleControlPosition(new Point(40, 40));
			}
		});
		view.findViewById(R.id.iv_my_location).setOnClickListener(this);
		view.findViewById(R.id.iv_refresh_map).setOnClickListener(this);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle data) {
		// Flag 40007 carries a vehicle list and 40010 a station list. Each clears the map and
		// redraws both lists, so the list that did not change is drawn again from its stored copy.
		super.onActionSuccess(flag, result, data);
		switch (flag) {
		case 40007:
			if (result != null) {
				if (mBaiduMap != null) {
					mBaiduMap.clear();
				}
				BaseVehicleList vehicles = JSON.parseObject(result,
						BaseVehicleList.class);
				carList = vehicles.getList();
				addOverlayCar(carList);
				addOverlayStation(stationList);
			}
			break;
		case 40010:
			if (result != null) {
				BaseStationList stations = JSON.parseObject(result,
						BaseStationList.class);
				stationList = stations.getList();
				if (mBaiduMap != null) {
					mBaiduMap.clear();
				}
				addOverlayCar(carList);
				addOverlayStation(stationList);
			}
			break;
		}
	}

	/**
	 * 仅在首次且登录会话过期时交给父类处理
	 */
	@Override
	public void onActionFailed(int cmd, String result, Bundle data) {
		if (mApp.isFirstTime()) {
			if (result != null
					&& result.contains("\u767b\u5f55\u4f1a\u8bdd\u5df2\u8fc7\u671f\u6216\u8d26\u53f7\u7531\u5176\u4ed6\u8bbe\u5907\u767b\u5f55")) {
				super.onActionFailed(cmd, result, data);
			}
		}
	}

	private void addOverlayStation(List<ChargingStation> stations) {
		try {
			if (stations != null) {
				int index = 0;
				// 站点的zIndex排在车辆之后
				if (carList == null) {
					index = 0;
				} else {
					index = carList.size();
				}
				// 显示marker
				for (int i = 0; i < stations.size(); i++) {
					ChargingStation s = stations.get(i);
					// A coordinate that does not parse throws, and the outer catch then skips
					// every remaining station in the list.
					double lat = Double.valueOf(s.getLat());
					double lnt = Double.valueOf(s.getLng());
					String count = s.getIdleNum();
					if (count == null) {
						count = "0";
					}
					// The label is set before fromView so the bitmap captures this station's idle
					// count; a null count shows as 0.
					stationTMark.setText(new StringBuilder(String.valueOf(count)).append("个").toString());
					carStation = BitmapDescriptorFactory.fromView(stationView);

					// 添加marker
					LatLng llBD = new LatLng(lat, lnt);

					OverlayOptions oo = new MarkerOptions().position(llBD)
							.icon(carStation).zIndex(index + i);
					mBaiduMap.addOverlay(oo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addOverlayCar(List<Vehicle> vehicles) {
		// The state codes "0" to "6" each choose their own template, and the battery level is
		// written into that template before it is rendered.
		isOffLine(vehicles);
		try {
			if (vehicles != null) {
				double lat = 0;
				double lnt = 0;
				// 显示marker
				for (int i = 0; i < vehicles.size(); i++) {
					Vehicle v = vehicles.get(i);
					String state = vehicles.get(i).getState();
					lat = Double.valueOf(v.getBaiduLat());
					lnt = Double.valueOf(v.getBaiduLng());
					// A state outside "0" to "6" leaves carStation unchanged, so the marker reuses
					// whichever icon was built last.
					if ("0".equals(state)) {
						carTMark.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory.fromView(carView);
					} else if ("1".equals(state)) {
						tv_mark_zu1
								.setText(new StringBuilder(String
										.valueOf(v.getElectricity()))
										.append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_zl);

					} else if ("2".equals(state)) {
						tv_mark_yy2.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_about);

					} else if ("3".equals(state)) {
						tv_mark_gz3.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_gz);

					} else if ("4".equals(state)) {
						tv_mark_kd4.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_kd);

					} else if ("5".equals(state)) {
						tv_mark_yw5.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_yw);

					} else if ("6".equals(state)) {
						tv_mark_lx6.setText(new StringBuilder(String.valueOf(v
								.getElectricity())).append("%").toString());
						carStation = BitmapDescriptorFactory
								.fromView(car_mark_lx);

					}
					// 添加marker
					LatLng llBD = new LatLng(lat, lnt);

					// The zIndex equals the list position, which is what onMarkerCarClick uses to
					// find the vehicle.
					OverlayOptions oo = new MarkerOptions().position(llBD)
							.icon(carStation).zIndex(i);
					mBaiduMap.addOverlay(oo);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void isOffLine(List<Vehicle> carList) {
	}

	/**
	 * 移动到指定点
	 */
	private void animateMap2Loc(LatLng ll) {
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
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
		// Example: with 3 cars, a marker with zIndex 4 is station 1 and one with zIndex 2 is car
		// 2. The split uses the current carList size, so it only matches when both lists are those
		// last drawn.
		int index = marker.getZIndex();
		int carCount = 0;
		carCount = carList == null ? 0 : carList.size();
		return index < carCount ? onMarkerCarClick(marker, index)
				: onMarkerStationClick(marker, (index - carCount));
	}

	private boolean onMarkerCarClick(Marker marker, int index) {
		Vehicle v = carList.get(index);
		if (v != null) {
			double lat = Double.valueOf(v.getBaiduLat());
			double lnt = Double.valueOf(v.getBaiduLng());

			// The raw coordinates go through CarUtil before centering, unlike station clicks,
			// which use their coordinates as they are.
			LatLng llBD = CarUtil.getBDLocation(lat, lnt);
			animateMap2Loc(llBD);
			// The detail screen opens right away, and the marker restyling below happens while it
			// is starting.
			showCarDetail(llBD, v);

			for (int i = 0; i < carList.size(); i++) {
				String state = carList.get(i).getState();
				if (state == null || "".equals(state)) {
					continue;
				} else if ("0".equals(state)) {
					carTMark.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("1".equals(state)) {
					tv_mark_zu1.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("2".equals(state)) {
					tv_mark_yy2.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("3".equals(state)) {
					tv_mark_gz3.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("4".equals(state)) {
					tv_mark_kd4.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("5".equals(state)) {
					tv_mark_yw5.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				} else if ("6".equals(state)) {
					tv_mark_lx6.setText(new StringBuilder(String
							.valueOf(carList.get(index).getElectricity()))
							.append("%").toString());
				}
			}
			// The clicked marker gets the state "0" template with the map_car background, whatever
			// the vehicle's own state is. Returning true stops the map's default marker handling.
			carIMark.setBackgroundResource(R.drawable.map_car);
			carStation = BitmapDescriptorFactory.fromView(carView);
			marker.setIcon(carStation);
			return true;
		}
		return false;
	}

	private boolean onMarkerStationClick(Marker marker, int index) {
		ChargingStation s = stationList.get(index);
		if (s != null) {
			double lat = Double.valueOf(s.getLat());
			double lnt = Double.valueOf(s.getLng());

			LatLng llBD = new LatLng(lat,lnt);
			animateMap2Loc(llBD);
			showStationDetail(llBD, s);

			// After a tap the label shows the use count rather than the idle count drawn at first.
			String count = stationList.get(index).getUseNum();
			if (count == null) {
				count = "0";
			}
			stationTMark.setText(new StringBuilder(String.valueOf(count))
					.append("个").toString());
			// These changes stay on the shared stationView, so stations drawn later from it keep
			// this colour and background.
			stationTMark.setTextColor(getResources().getColor(
					R.color.station_blank));
			stationIMark.setBackgroundResource(R.drawable.map_site);
			carStation = BitmapDescriptorFactory.fromView(stationView);
			marker.setIcon(carStation);
			return true;
		}
		return false;
	}

	/**
	 * llBD is not used; only the vehicle is passed, under the key "key_vehicle".
	 */
	private void showCarDetail(LatLng llBD, Vehicle vehicle) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), ActCarDetail.class);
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
		// The parent handles the fix first. The requests below read mLatLng rather than this
		// location object.
		super.locationCompleted(location);
		if (location != null) {
			if (mBaiduMap != null) {
				MyLocationData locData = new MyLocationData.Builder()
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);
				// 移动到中心位置
				animateMap2Loc(location);
				// 访问数据接口
				if (mIsFirst) {
					// Cached cars are used if there are any, and cached stations only in that
					// case; with no cached cars both lists are requested again.
					if (mAct.getCars().size() != 0) {
						carList = mAct.getCars();
						addOverlayCar(carList);

						if (mAct.getStations().size() != 0) {
							stationList = mAct.getStations();
							addOverlayStation(stationList);
						}
						else {
							reqStations(1, 1, 10, null, mLatLng, null, false);
						}
					} else {
						reqCarList(1, 1, 10, mLatLng, null, false);
						reqStations(1, 1, 10, null, mLatLng, null, false);
					}
					mIsFirst = false;
				}
			}
		}
	}

	@Override
	public void switchFragmentRefresh() {

		// Does nothing before the first fix has loaded markers. Otherwise the activity's lists are
		// used when they are not empty, else the lists this fragment already holds.
		if (!mIsFirst) {
			mBaiduMap.clear();
			if (mAct.getCars().size() != 0) {
				carList = mAct.getCars();
				addOverlayCar(carList);
			} else {
				addOverlayCar(carList);
			}
			if (mAct.getStations().size() != 0) {
				stationList = mAct.getStations();
				addOverlayStation(stationList);
			} else {
				addOverlayStation(stationList);
			}
		}
	}

	private static final int SCANNIN_GREQUEST_CODE = 1;

	private void addSearchScanning() {
		View view = View.inflate(context, R.layout.act_code_search, null);
		view.findViewById(R.id.scanning).setOnClickListener(this);
		view.findViewById(R.id.search).setOnClickListener(this);
		PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable must be set for the outside-touch setting to dismiss the popup.
		// The popup is focusable and drops down under the right title button.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(mRightButton2);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_btn:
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
			// Clearing the flag makes the next location fix reload both lists.
			mIsFirst = true;
			startLoc(true, true);
			break;
		case R.id.titlebar_right_btn2:
			addSearchScanning();
			break;
		default:
			break;
		}
	}

	private void sys() {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 1 is the same value as SCANNIN_GREQUEST_CODE.
		startActivityForResult(intent, 1);
	}

	private void search() {
		Intent intent = new Intent(getActivity(), ActCarSearch.class);

		if (mLatLng != null) {
			// The coordinates are passed as strings. Without a location fix the search screen is
			// not opened and a toast is shown instead.
			intent.putExtra("lat", mLatLng.latitude + "");
			intent.putExtra("lng", mLatLng.longitude + "");
			startActivity(intent);
		} else {
			ToastUtil.showToast("定位不成功！");
		}
	}

}
