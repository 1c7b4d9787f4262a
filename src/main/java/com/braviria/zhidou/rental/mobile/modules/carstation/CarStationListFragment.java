/*
 * Shows nearby vehicles and nearby stations as two swipeable list tabs and fills them with paged
 * server requests around the current position. Creating the view builds a pager over a car list
 * fragment and a station list fragment, then starts a first car load. When no position is known
 * yet, a location fix starts instead, and locationCompleted then loads page one for the visible
 * tab. Replies arrive in onActionSuccess, where the bundle's mode separates a fresh first page (0)
 * from an appended page (1) and the flag separates cars from stations. Pages hold up to 10 items,
 * results are also pushed to the hosting MainTabAct, and that activity's refresh flags trigger
 * reloads on resume.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.base.zxing.util.CaptureActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.adapter.MyFragmentPagerAdapter;
import com.braviria.zhidou.rental.mobile.modules.MainTabAct;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseStationList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.BaseVehicleList;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.ChargingStation;
import com.braviria.zhidou.rental.mobile.modules.carstation.model.Vehicle;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CarStationListFragment extends CarStationFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private TextView mTopTabRightTextView; // 附近车站tab
	private View mTopTabLeftLine, mTopTabRightLine; // 左右标签
	private ViewPager mViewPager;
	private LinearLayout mLinearLayoutLeft;
	private LinearLayout mLinearLayoutRight;
	private View view;
	private ArrayList<Fragment> mFragments;
	private CarListFragment mCarListFragment;
	private StationListFragment mStationListFragment;
	/**
	 * Makes the first switch to the station tab force a reload even when station data already
	 * exists; it is cleared after that first use.
	 */
	private boolean isFirstSelect2 = true; // 是否第一次进入加载车站信息

	/**
	 * Holds only the most recently received page, not every loaded car; null means nothing has
	 * arrived yet, which refreshCarOrStations treats as a reason to load.
	 */
	private List<Vehicle> carList;// 车信息
	private List<ChargingStation> stationList;
	private TextView mTopTabLeftTextView; // 附近车辆tab
	private MainTabAct mMainAct;
	
	/**
	 * Reset to 1 on every first-page load and incremented before each load-more request, so the
	 * first pull-up after a refresh asks for page 2.
	 */
	private int moreCar=1;// 车辆刷新查询页数
	private int moreStation=1;// 附近车站刷新查询页数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated root is kept in a field because initFragment looks up the pager through it.
		view = inflater.inflate(R.layout.car_list_fragment, container, false);
		// 初始化view
		mLinearLayoutLeft = (LinearLayout) view
				.findViewById(R.id.ll_top_tab_left);
		mLinearLayoutRight = (LinearLayout) view
				.findViewById(R.id.ll_top_tab_right);
		mTopTabLeftTextView = (TextView) view
				.findViewById(R.id.tv_top_tab_left);
		mTopTabRightTextView = (TextView) view
				.findViewById(R.id.tv_top_tab_right);
		mTopTabLeftLine = view.findViewById(R.id.left_line);
		mTopTabRightLine = view.findViewById(R.id.right_line);
		// Assigned before initFragment, because that call can already start a request whose reply
		// is forwarded to this activity in onActionSuccess.
		mMainAct = (MainTabAct) getActivity();
		initFragment();
		// The inherited initTitleBar(view) runs first; the no-argument overload below then sets
		// this screen's title, map button and add button on the inherited title bar widgets.
		initTitleBar(view);
		initTitleBar();
		setOnclick();
		return view;
	}

	/**
	 * 初始化fragment和viewpaer
	 */
	private void initFragment() {

		mViewPager = (ViewPager) view.findViewById(R.id.vp_car_station);

		// 初始化fragment
		mFragments = new ArrayList<Fragment>();
		mCarListFragment = new CarListFragment();
		mStationListFragment = new StationListFragment();
		mCarListFragment.setOnRefreshListener(mCarListRefreshListener);
		mStationListFragment
				.setOnRefreshListener(mStationListRefreshListener);
		mFragments.add(mCarListFragment);
		mFragments.add(mStationListFragment);
		// Page 0 is the car list and page 1 the station list; every position check in this class
		// relies on that order.
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager(),
				mFragments));
		mViewPager.setOnPageChangeListener(this);
		// 默认第一个
		setTab(0);
		// Forces page one of cars regardless of existing data; with no position yet it only starts
		// locating.
		refreshCarStations();
	}
	
	// 根据MainTabAct中的刷新标志重新加载第一页
	@Override
	public void onResume() {
		super.onResume();
		// Without a known position nothing reloads and the MainTabAct flags stay set, so the
		// reload waits for a later resume that has a position.
		if (mLatLng != null) {
			if (mMainAct.isCRefresh_1) {
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 0);
				reqCarList(1, 1, 10, mLatLng, bundle, true);
				moreCar=1;
				mMainAct.isCRefresh_1 = false;
			}
			if (mMainAct.isSRefresh_1) {
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 0);
				reqStations(1, 1, 10, null, mLatLng, bundle, true);
				moreStation=1;
				mMainAct.isSRefresh_1 = false;
			}
		}

	}

	/**
	 * Reload is forced, so existing car data is replaced by page one and the car page counter
	 * restarts.
	 */
	public void refreshCarStations() {
		// 开始定位，根据当前位置刷新车辆站点数据
		refreshCarOrStations(0, true);
	}
	
	

	/**
	 * 设置左右tab的按理
	 */
	private void setOnclick() {
		mLinearLayoutRight.setOnClickListener(this);
		mLinearLayoutLeft.setOnClickListener(this);
	}

	/**
	 * 初始化titleBar
	 */
	private void initTitleBar() {
		mCenterTitle.setText(R.string.title_find_car);
		mLeftButton.setImageResource(R.drawable.map_nav_map);
		mLeftButton.setVisibility(View.VISIBLE);
		mLeftButton.setOnClickListener(this);
		mRightButton2.setBackgroundResource(R.drawable.map_add);
		mRightButton2.setVisibility(View.VISIBLE);
		mRightButton2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The scanning and search ids belong to the popup built in addSearchScanning, which
		// registers this fragment as their click listener.
		switch (v.getId()) {
		case R.id.titlebar_left_btn:// 进入地图界面
			changeStyle(2);
			break;
		case R.id.scanning:// 二维码扫描
			sys();
			break;
		case R.id.search:// 搜索
			search();
			break;
		case R.id.ll_top_tab_left:
			setTab(0);
			break;
		case R.id.ll_top_tab_right:
			setTab(1);
			break;
		case R.id.titlebar_right_btn2:
			addSearchScanning();
			break;
		}
	}

	// 刷新车辆，此刻传入当前位置经纬度
	@Override
	public void locationCompleted(BDLocation location) {
		// After the base class handles the fix, page one is requested only for the tab currently
		// shown; the other tab is left alone until it is selected.
		super.locationCompleted(location);
		// 在当前的位置，根据不同的tab获取车辆信息
		if (mViewPager.getCurrentItem() == 0) {
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 0);
			reqCarList(1, 1, 10, mLatLng, bundle, false);
		} else if (mViewPager.getCurrentItem() == 1) {
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 0);
			// 加载站点信息
			reqStations(1, 1, 10, null, mLatLng, bundle, false);
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// 根据标志位
		int mode = bundle.getInt("mode");
		// mode 0 marks a first page from refresh or location and mode 1 a load-more page; flag
		// 40007 replies are parsed as vehicle lists and 40010 replies as station lists.
		if (mode == 0) {
			if (flag == 40007) {
				// 刷新车辆操作
				BaseVehicleList res = null;
				// b:解析相关类并实例化
				res = JSON.parseObject(result, BaseVehicleList.class);
				// The refresh indicator stops before the null check, so it ends for both empty and
				// non-empty replies.
				mCarListFragment.stopRefresh();
				carList = res.getList();
				if (carList != null) {
					isOffLine(carList);
					mCarListFragment.updateObject(carList);
					mMainAct.addCars(carList);
					// A full page of 10 may have more behind it, but load-more stays off when
					// isOffLine found every car in state "6"; for example, 10 cars all in state
					// "6" disable it, while one car in another state enables it.
					if (carList.size() == 10) {
						if (isoff) {
							mCarListFragment.setLoadMore(false);
						} else {
							mCarListFragment.setLoadMore(true);
						}
					} else {
						mCarListFragment.setLoadMore(false);
					}
				} else {
					// 总数为0时，清空MainActivity中的车辆数据，并让列表刷新为空
					if ("0".equals(res.getTotalityCount())) {
						// When the reported total is "0", the activity's cars are cleared and the
						// list is updated with the null carList; any other total leaves the shown
						// list in place.
						mMainAct.setCars(null);
						mCarListFragment.updateObject(carList);
					}
					mCarListFragment.setLoadMore(false);
				}
			} else if (flag == 40010) {
				// A null station reply is skipped entirely, so the refresh indicator stops here
				// only when a body arrives; onActionFailed stops it for failures.
				if (result != null) {
					// 刷新站点操作
					BaseStationList res = null;
					// b:解析相关类并实例化
					res = JSON.parseObject(result, BaseStationList.class);
					mStationListFragment.stopRefresh();
					stationList = res.getList();
					if (stationList != null) {
						mStationListFragment.updateObject(stationList);
						mMainAct.addStations(stationList);
						if (stationList.size() == 10) {
							mStationListFragment.setLoadMore(true);
						} else {
							mStationListFragment.setLoadMore(false);
						}
					} else {
						// 总数为0时，让站点列表刷新为空
						if ("0".equals(res.getTotalityCount())) {
							mMainAct.addStations(null);
							mStationListFragment.updateObject(stationList);
						}
						mStationListFragment.setLoadMore(false);
					}
				}
			}
		} else if (mode == 1) {
			if (flag == 40007) {
				// 加载更多车辆操作
				BaseVehicleList res = null;
				// b:解析相关类并实例化
				res = JSON.parseObject(result, BaseVehicleList.class);
				carList = res.getList();
				mCarListFragment.stopLoadMore();
				// Load-more never switches load-more back on; it only turns it off when a page has
				// fewer than 10 items or none.
				if (carList != null) {
					mCarListFragment.addObject(carList);
					mMainAct.setCars(carList);
					if (carList.size() != 10) {// 如果返回的数据等于10条则可以继续加载，否则不可以
						mCarListFragment.setLoadMore(false);
					}
				} else {
					mCarListFragment.setLoadMore(false);
				}

			} else if (flag == 40010) {
				if (result != null) {
					// 加载更多站点操作
					BaseStationList res = null;
					// b:解析相关类并实例化
					res = JSON.parseObject(result, BaseStationList.class);
					mStationListFragment.stopLoadMore();
					stationList = res.getList();
					if (stationList != null) {
						mStationListFragment.addObject(stationList);
						mMainAct.setStations(stationList);
						if (stationList.size() != 10) {
							mStationListFragment.setLoadMore(false);
						}
					} else {
						mStationListFragment.setLoadMore(false);
					}
				}
			}
		}

	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Messages containing the session-expired or logged-in-elsewhere text go to the base
		// handler, any other non-null message is shown as a toast, and a null message shows
		// nothing.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}

		// Both indicators are stopped for the failing list, because the flag alone does not tell
		// whether a refresh or a load-more failed.
		switch (flag) {
		case 40007:
			mCarListFragment.stopRefresh();
			mCarListFragment.stopLoadMore();
			break;
		case 40010:
			mStationListFragment.stopRefresh();
			mStationListFragment.stopLoadMore();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// 点击到第2页开始出发
		if (isFirstSelect2 && position == 1) {
			// The first visit to the station tab forces page one; later visits load only if no
			// station page has arrived yet.
			refreshCarOrStations(position, true);
			isFirstSelect2 = false;
		} else {
			refreshCarOrStations(position, false);
		}
		setTab(position);
	}

	/**
	 * 切换顶部tab
	 * 
	 * @param position
	 */
	private void setTab(int position) {
		// 点击其中的选项卡
		mTopTabLeftLine.setBackgroundColor(getResources().getColor(
				position == 0 ? R.color.fuckgreen : R.color.white));
		// Each header's underline and text take the highlight color only when their position is
		// selected; the other side gets a white underline and black text.
		mTopTabRightLine.setBackgroundColor(getResources().getColor(
				position == 0 ? R.color.white : R.color.fuckgreen));
		mTopTabLeftTextView.setTextColor(getResources().getColor(
				position == 0 ? R.color.fuckgreen : R.color.black));
		mTopTabRightTextView.setTextColor(getResources().getColor(
				position == 0 ? R.color.black : R.color.fuckgreen));
		// When the position differs, changing the pager here fires onPageSelected, so a tab click
		// also runs that tab's load check.
		mViewPager.setCurrentItem(position);
	}

	/**
	 * 刷新车辆或站点数据 1：判断数据是否为空 2：为空 则进行开启定位，等待定位成功后进行刷新操作 3：不为空，进行刷新操作
	 * 
	 * @param type
	 *            0 车辆 1站点
	 */
	private void refreshCarOrStations(int type, boolean reload) {

		// 刷新车辆
		if (type == 0 && (carList == null || reload)) {
			// Without a position only locating starts; locationCompleted issues the request for
			// whichever tab is visible when the fix arrives.
			if (mLatLng == null) {
				startLoc(false, true);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 0);
				reqCarList(1, 1, 10, mLatLng, bundle, true);
				moreCar=1;
			}
		} else if (type == 1 && (stationList == null || reload)) {
			// 刷新站点
			if (mLatLng == null) {
				startLoc(false, true);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 0);
				// 加载站点信息
				reqStations(1, 1, 10, null, mLatLng, bundle, true);
				moreStation=1;
			}
		}
	}

	/**
	 * 加载跟多数据
	 * 
	 * @param type
	 *            0车辆 1站点
	 */
	private void loadMoreCarOrStations(int type, boolean reload) {
		// Both callers pass reload true, so the list-null check never blocks a load-more here.
		if (type == 0 && (carList == null || reload)) {
			if (mLatLng == null) {
				startLoc(false, true);
			} else {
				// 刷新车辆
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 1);
				// The counter advances before the request; for example, moreCar 1 becomes 2 and
				// page 2 with 10 items is requested.
				moreCar++;
				reqCarList(1, moreCar, 10, mLatLng, bundle, true);
			}

		} else if (type == 1 && (stationList == null || reload)) {
			if (mLatLng == null) {
				startLoc(false, true);
			} else {
				// 加载站点信息
				// 刷新站点
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 1);
				moreStation++;
				reqStations(1, moreStation, 10, null, mLatLng, bundle, true);
			}
		}
	}

	// *********扫一扫、搜索、添加********
	/**
	 * 附近车界面点击添加按钮出现的控件
	 */
	private void addSearchScanning() {
		// Builds a small popup holding the scan and search entries, both wired back to onClick.
		View view = View.inflate(context, R.layout.act_code_search, null);
		view.findViewById(R.id.scanning).setOnClickListener(this);
		view.findViewById(R.id.search).setOnClickListener(this);
		PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that outside touches and the back key can dismiss the
		// focusable popup.
		popupWindow.setBackgroundDrawable(new ColorDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.showAsDropDown(mRightButton2);
	}

	// 开启二维码扫描
	private static final int SCANNIN_GREQUEST_CODE = 1;

	/**
	 * Opens the QR capture screen for a result under request code 1; CLEAR_TOP closes activities
	 * above an existing capture instance in the task.
	 */
	private void sys() {
		Intent intent = new Intent();
		intent.setClass(context, CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, SCANNIN_GREQUEST_CODE);
	}

	// 车牌号搜索
	private void search() {
		Intent intent = new Intent(getActivity(), ActCarSearch.class);
		// Coordinates travel as strings under "lat" and "lng"; with no position the search screen
		// is not opened and a toast is shown instead.
		if (mLatLng != null) {
			intent.putExtra("lat", "" + mLatLng.latitude);
			intent.putExtra("lng", "" + mLatLng.longitude);
			startActivity(intent);
		} else {
			ToastUtil.showToast("定位不成功！");
		}
	}

	// 上拉刷新下拉刷新
	private CarListFragment.onRefreshListener mCarListRefreshListener = new CarListFragment.onRefreshListener() {
		// These listeners are field initializers, so they exist before initFragment attaches them
		// to the child fragments.
		public void onRefresh() {
			// 加载车辆从刷新
			refreshCarOrStations(0, true);
		}

		public void onLoadMore() {
			// 加载车辆，加载更多
			loadMoreCarOrStations(0, true);
		}
	};
	private StationListFragment.onRefreshListener mStationListRefreshListener = new StationListFragment.onRefreshListener() {

		public void onRefresh() {
			// 刷新站点
			refreshCarOrStations(1, true);
		}

		public void onLoadMore() {
			// 加载更多站点
			loadMoreCarOrStations(1, true);
		}
	};

	/**
	 * dip = px / (dpi/160)
	 */
	public static int dip2px(Context context, float dipValue) {
		// Multiplies by display density and adds 0.5 before truncating, which rounds to the
		// nearest pixel; for example, 3dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Set by isOffLine for the latest refreshed car page and read only when that page holds
	 * exactly 10 cars.
	 */
	private boolean isoff = false;

	private void isOffLine(List<Vehicle> carList) {
		// Stays true only if every car has state "6"; the first other state sets it false and ends
		// the loop, and an empty list leaves the previous value unchanged.
		for (int i = 0; i < carList.size(); i++) {
			String data = carList.get(i).getState();
			if ("6".equals(data)) {
				isoff = true;
			} else {
				isoff = false;
				break;
			}
		}
	}
}
