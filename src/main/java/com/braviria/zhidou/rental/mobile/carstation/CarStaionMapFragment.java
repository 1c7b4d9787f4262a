/*
 * Shows charging stations and rental cars as markers on a Baidu map centred on the user's
 * position. Location updates run from onStart to onStop. The first fix moves the map and requests
 * stations. The station reply stores the stations, draws them and then requests cars, whose reply
 * is drawn in turn. Each marker's z-index doubles as its position in the stored station or vehicle
 * list, which onMarkerClick decodes to open a popup that leads to detail screens.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.LocationResult;
import com.braviria.zhidou.rental.mobile.common.CarUtil;
import com.braviria.zhidou.rental.net.command.CmdReqChargingStations;
import com.braviria.zhidou.rental.net.command.CmdReqVehicleList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

import java.util.ArrayList;

public class CarStaionMapFragment extends CarStationFragment implements OnMarkerClickListener {
	@SuppressWarnings("unused")
	private static final String TAG = "CarMapFragment";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	/**
	 * Set to false after the first usable fix and never reset here, so a later onStop/onStart
	 * cycle does not re-centre the map or request stations again.
	 */
	private boolean mIsFirst = true;
	@SuppressWarnings("deprecation")
	private BitmapDescriptor station = BitmapDescriptorFactory.fromResource(R.drawable.overlay_station);
	@SuppressWarnings("deprecation")
	private BitmapDescriptor enableCar = BitmapDescriptorFactory.fromResource(R.drawable.map_car_enable);
	/**
	 * Holds the most recently opened popup; each show method dismisses it before replacing it, and
	 * the click handlers dismiss through this field.
	 */
	private PopupWindow mPoiDetailPop;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.car_map_fragment, container, false);
		initTitleBar(view);
		initViews(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Hidden, continuous location updates; onStop stops them again, so fixes arrive only while
		// the fragment is started.
		startLoc(true, false);
	}

	@Override
	public void onDestroy() {
		if (mMapView != null) {
			// Cleared before the map view is destroyed, so locationCompleted, which checks
			// mBaiduMap, ignores any fix that still arrives.
			mBaiduMap = null;
			mMapView.onDestroy();
			mMapView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		if (mMapView != null) {
			mMapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStop() {
		stopLoc();
		super.onStop();
	}

	@Override
	public void onResume() {
		if (mMapView != null) {
			mMapView.onResume();
		}
		super.onResume();
	}

	private void initViews(View view) {
		mCenterTitle.setText(R.string.title_find_car);
		mLeftButton1.setImageResource(R.drawable.btn_nav_list);
		mLeftButton1.setVisibility(View.VISIBLE);
		mLeftButton1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeStyle(SHOW_CAR_LIST);
			}
		});
		mMapView = (MapView) view.findViewById(R.id.bmapView);
		// Index 2 is removed before index 1, so the second call still targets the original child
		// at 1; the other order would remove the original child at 3 instead.
		mMapView.removeViewAt(2);
		mMapView.removeViewAt(1);
		mBaiduMap = mMapView.getMap();
		// Marker taps go to onMarkerClick, which relies on the z-index numbering set in the
		// overlay methods.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setMyLocationEnabled(true);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		// Only successful replies are used; the command code tells which request a reply belongs
		// to, matching the tags the base class passes to trade.
		if (resCode == 0 && result.getState().equals("1")) {
			if ("10006".equals(result.getCmd())) {
				CmdReqChargingStations.Result res = (CmdReqChargingStations.Result) result;
				addOverlayStation(res.getChargingStations());
				// Stations are stored before the car request is sent, so addOverlayCar can read
				// their count to offset the car z-indexes.
				mApp.setStations(res.getChargingStations());
				// Cars are requested around the cached location result, page 1 with up to 80
				// entries.
				reqCarList(sResult, true, 1, 80);
			} else if ("10009".equals(result.getCmd())) {
				CmdReqVehicleList.Result res = (CmdReqVehicleList.Result) result;
				mApp.setVehicles(res.getVehicles());
				addOverlayCar(res.getVehicles());
			}
		}
	}

	/**
	 * Adds one marker per station with a z-index equal to its list position, 0 to n-1. Coordinates
	 * are parsed from strings; a value that fails to parse throws out of the loop into the catch,
	 * so that station and any later ones get no marker.
	 */
	private void addOverlayStation(ArrayList<ChargingStation> stations) {
		if (stations != null) {
			try {
				for (int i = 0; i < stations.size(); i++) {
					ChargingStation s = stations.get(i);
					double lat = Double.valueOf(s.getLat());
					double lnt = Double.valueOf(s.getLng());
					LatLng llBD = new LatLng(lat, lnt);
					//构建MarkerOption，用于在地图上添加Marker  
					OverlayOptions oo = new MarkerOptions().position(llBD).icon(station).zIndex(i);
					//在地图上添加Marker，并显示  
					mBaiduMap.addOverlay(oo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds car markers numbered after the stations: with 3 stored stations the cars get z-indexes
	 * 3, 4, 5 and so on. Unlike station coordinates, car coordinates go through
	 * CarUtil.getBDLocation before placing; a parse failure ends the loop as it does for stations.
	 */
	private void addOverlayCar(ArrayList<Vehicle> vehicles) {
		// car markers are indexed after the station markers
		int index = mApp.getStations() == null ? 0 : mApp.getStations().size();
		if (vehicles != null) {
			try {
				for (int i = 0; i < vehicles.size(); i++) {
					Vehicle v = vehicles.get(i);
					double lat = Double.valueOf(v.getLat());
					double lnt = Double.valueOf(v.getLng());
					LatLng llBD = CarUtil.getBDLocation(lat, lnt);
					//构建MarkerOption，用于在地图上添加Marker  
					OverlayOptions oo = new MarkerOptions().position(llBD).icon(enableCar).zIndex(index + i);
					//在地图上添加Marker，并显示  
					mBaiduMap.addOverlay(oo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Pans the map to the point with animation, changing only the centre; null is ignored.
	 */
	private void animateMap2Loc(LatLng ll) {
		if (ll != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			mBaiduMap.animateMapStatus(u);
		}
	}

	/**
	 * Builds a LatLng from the fix's raw latitude and longitude; null is ignored.
	 */
	private void animateMap2Loc(BDLocation location) {
		if (location != null) {
			LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
			animateMap2Loc(ll);
		}
	}

	/**
	 * Decodes a marker's z-index: values below the station count are station positions, and the
	 * rest are car positions once that count is subtracted. With 3 stations, z-index 4 gives car 1
	 * and z-index 2 gives station 2. The count is read at tap time, so it must still match the
	 * lists the markers were built from.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		ArrayList<ChargingStation> stations = mApp.getStations();
		int index = marker.getZIndex();
		int staCount = stations == null ? 0 : stations.size();
		if (index > (staCount - 1)) {
			return onMarkerCarClick(marker, index - staCount);
		} else {
			return onMarkerStationClick(marker, index);
		}
	}

	private boolean onMarkerCarClick(Marker marker, int index) {
		// The index comes from onMarkerClick and is used directly as a position in the stored
		// vehicle list.
		Vehicle v = mApp.getVehicles().get(index);
		if (v == null) {
			return false;
		}
		double lat = Double.valueOf(v.getLat());
		double lnt = Double.valueOf(v.getLng());
		// Same conversion as addOverlayCar, so the map pans to where the marker was drawn.
		LatLng llBD = CarUtil.getBDLocation(lat, lnt);
		animateMap2Loc(llBD);
		showPoiDetailPop(llBD, v);
		return true;
	}

	private boolean onMarkerStationClick(Marker marker, int index) {
		ChargingStation s = mApp.getStations().get(index);
		if (s == null) {
			return false;
		}
		double lat = Double.valueOf(s.getLat());
		double lnt = Double.valueOf(s.getLng());
		// Stations use their coordinates directly, matching addOverlayStation.
		LatLng llBD = new LatLng(lat, lnt);
		animateMap2Loc(llBD);
		showPoiDetailPop(llBD, s);
		return true;
	}

	/**
	 * Builds a car popup showing electricity, plate plus mileage, and an address; tapping it opens
	 * ActCarDetail with the vehicle and dismisses it. Any popup already showing is dismissed
	 * first, so only one is open.
	 */
	private void showPoiDetailPop(LatLng llBD, final Vehicle vehicle) {
		// 证明此时PopWindow已经被创建过——即点击了屏幕中的某个点  
		if (null != mPoiDetailPop && mPoiDetailPop.isShowing()) {
			// 使其消失  
			mPoiDetailPop.dismiss();
		}
		// 获取自定义布局文件的视图  
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.map_fragment_car_pop, null, true);
		TextView carTypeE = (TextView) popupView.findViewById(R.id.map_fragment_electricity_tv);
		TextView carNumEndurance = (TextView) popupView.findViewById(R.id.map_fragment_carnumber_tv_canlife);
		final TextView carAdd = (TextView) popupView.findViewById(R.id.map_fragment_address_tv);
		carTypeE.setText(String.format(getResources().getString(R.string.car_summary_describe), vehicle.getElectricity()));
		carNumEndurance.setText(new StringBuilder(String.valueOf(vehicle.getNumberPlate())).append(
				String.format(getResources().getString(R.string.car_battery_work), vehicle.getMileage())).toString());
		carAdd.setText(R.string.tip_loading);
		// With no cached address, the view shows the loading tip while a reverse geocode runs on a
		// new thread. The result is written into the view and cached on the vehicle, so a later
		// popup for the same vehicle object shows it at once.
		if (vehicle.getAdd() == null) {
			final GeoCoder search = GeoCoder.newInstance();
			OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
				public void onGetGeoCodeResult(GeoCodeResult result) {
				}

				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					carAdd.setText(result.getAddress());
					carAdd.postInvalidate();
					vehicle.setAdd(result.getAddress());
				}
			};
			search.setOnGetGeoCodeResultListener(listener);
			new Thread(new Runnable() {
				public void run() {
					search.reverseGeoCode(new ReverseGeoCodeOption().location(llBD));
				}
			}).start();
		} else {
			carAdd.setText(vehicle.getAdd());
		}
		mPoiDetailPop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup is 80 px narrower than the map and placed 40 px from its left edge, which
		// centres it. Its top is set so that its bottom sits 50 px below the map's middle: a 1000
		// px tall map and a 300 px popup give y = 500 - 300 + 50 = 250.
		int width = mMapView.getWidth() - 80;
		mPoiDetailPop.setWidth(width);
		mPoiDetailPop.setFocusable(true);
		mPoiDetailPop.setBackgroundDrawable(new BitmapDrawable());
		// measure(0, 0) passes an unspecified spec, so the measured height is the content's
		// natural height, used in the y offset below.
		popupView.measure(0, 0);
		mPoiDetailPop.showAtLocation(mMapView, Gravity.NO_GRAVITY, (mMapView.getWidth() - width) / 2,
				(int) (mMapView.getHeight() / 2.0 - popupView.getMeasuredHeight()) + 50);
		//popupinfo处理popupWindow的点击event
		popupView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActCarDetail.class);
				intent.putExtra("key_vehicle", vehicle);
				startActivity(intent);
				mPoiDetailPop.dismiss();
			}
		});
	}

	/**
	 * Builds a station popup with the name and idle/total piles, appointment number, address, and
	 * the free car and free pile counts. The car row opens ActCarsInStation and dismisses the
	 * popup. The pile row and the popup itself both open ActPileDetail; the row leaves the popup
	 * open.
	 */
	private void showPoiDetailPop(LatLng llBD, final ChargingStation station) {
		// 证明此时PopWindow已经被创建过——即点击了屏幕中的某个点  
		if (null != mPoiDetailPop && mPoiDetailPop.isShowing()) {
			// 使其消失  
			mPoiDetailPop.dismiss();
		}
		// 获取自定义布局文件的视图  
		LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.map_fragment_pile_pop, null, true);
		TextView stationName = (TextView) popupView.findViewById(R.id.map_fragment_tv1);
		TextView stationNum = (TextView) popupView.findViewById(R.id.map_fragment_tv2);
		TextView stationAdd = (TextView) popupView.findViewById(R.id.map_fragment_tv3);
		final TextView canRentalCar = (TextView) popupView.findViewById(R.id.map_fagment_can_bookingcartv);
		TextView canRentalPile = (TextView) popupView.findViewById(R.id.map_fagment_can_bookingpiletv);
		// For example, 3 idle piles out of 8 gives " (3/8)", shown smaller and in grey after the
		// name.
		String num = " (" + station.getIdleNum() + "/" + station.getPileTotal() + ")";
		formatNameTextView(station.getName(), num, stationName);
		stationNum.setText(new StringBuilder().append(getResources().getString(R.string.tip_number_id))
				.append(station.getAppointmentNum()).toString());
		stationAdd.setText(station.getAddress());
		canRentalCar.setText(String.format(getResources().getString(R.string.free_car_number), station.getIsUse()));
		// A count of "0" greys the row and swaps its icon; the click handler is still attached.
		if ("0".equals(station.getIsUse())) {
			canRentalCar.setTextColor(getResources().getColor(R.color.gray_disable));
			canRentalCar.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_no), null,
					null, null);
		}
		canRentalPile.setText(String.format(getResources().getString(R.string.free_pile_number), station.getIdleNum()));
		if ("0".equals(station.getIdleNum())) {
			canRentalPile.setTextColor(getResources().getColor(R.color.gray_disable));
			canRentalPile.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.pile_no), null,
					null, null);
		}

		canRentalCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActCarsInStation.class);
				intent.putExtra("key_station", station);
				startActivity(intent);
				mPoiDetailPop.dismiss();
			}
		});
		canRentalPile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActPileDetail.class);
				intent.putExtra("key_station", station);
				startActivity(intent);
			}
		});

		mPoiDetailPop = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Same sizing and placement as the car popup.
		int width = mMapView.getWidth() - 80;
		mPoiDetailPop.setWidth(width);
		mPoiDetailPop.setFocusable(true);
		mPoiDetailPop.setBackgroundDrawable(new BitmapDrawable());
		popupView.measure(0, 0);
		mPoiDetailPop.showAtLocation(mMapView, Gravity.NO_GRAVITY, (mMapView.getWidth() - width) / 2,
				(int) (mMapView.getHeight() / 2.0 - popupView.getMeasuredHeight()) + 50);
		//popupinfo处理popupWindow的点击event
		popupView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ActPileDetail.class);
				intent.putExtra("key_station", station);
				startActivity(intent);
				mPoiDetailPop.dismiss();
			}
		});
	}

	/**
	 * The base call caches the fix first. Each fix updates the my-location dot with direction
	 * fixed at 0. Only the first fix with a live map also centres on it and requests the first 20
	 * stations near it, with no area id.
	 */
	@Override
	public void locationCompleted(int resCode, LocationResult result, BDLocation location) {
		super.locationCompleted(resCode, result, location);
		if (location != null && mBaiduMap != null) {
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(0)
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (mIsFirst) {
				animateMap2Loc(location);
				reqChargingStations(true, 0, 20, null,
						String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
				mIsFirst = false;
			}
		}
	}

	/**
	 * Shows text1 followed by text2, with text2 at five sixths of the view's text size and in
	 * grey. With text1 "East Gate" and text2 " (3/8)", the spans cover characters 9 to 15, and a
	 * 36 px text size gives 30 px for the suffix.
	 */
	private void formatNameTextView(String text1, String text2, TextView textView) {
		Spannable span = new SpannableString(new StringBuilder(String.valueOf(text1)).append(text2).toString());
		span.setSpan(new AbsoluteSizeSpan((int) (textView.getTextSize() * 5 / 6)), text1.length(), text1.length()
				+ text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_font)), text1.length(),
				text1.length() + text2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(span);
	}
}
