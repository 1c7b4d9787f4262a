/*
 * Shows vehicles and charging stations as two swipeable list pages under a pair of top tabs, and
 * loads each list from the network by location. Tab taps, page swipes and pull-downs in the child
 * lists all end in refreshCarOrStations, which either requests at once with the cached location
 * sResult or starts a location lookup and leaves the request to locationCompleted. Replies come
 * back through onActionCompleted, which fills the matching child fragment, stores the list in mApp
 * and stops its refresh spinner. The lists kept in mApp decide whether a page switch that does not
 * force a reload sends a request.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.MyFragmentPagerAdapter;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.bean.LocationResult;
import com.braviria.zhidou.rental.net.command.CmdReqChargingStations;
import com.braviria.zhidou.rental.net.command.CmdReqVehicleList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

import java.util.ArrayList;

/**
 * 请求车和充电桩数据，显示车和充电桩的列表
 */
public class CarStationListFragment extends CarStationFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * 顶部tab的文字
	 */
	private TextView mTopTabLeftTextView;
	private TextView mTopTabRightTextView;
	/**
	 * 顶部tab底部的线
	 */
	private View mTopTabLeftLine;
	private View mTopTabRightLine;
	/**
	 * 顶部的TAB
	 */
	private LinearLayout mLinearLayoutLeft;
	private LinearLayout mLinearLayoutRight;
	private View view;
	private ViewPager mViewPager;
	/**
	 * 车和站点列表
	 */
	private ArrayList<Fragment> mFragments;
	/**
	 * 车列表
	 */
	private CarListFragment mCarListFragment;
	/**
	 * 站点列表
	 */
	private StationListFragment mStationListFragment;
	/**
	 * 是否第一次选中站点tab
	 */
	private boolean isFirstSelect2 = true;
	/**
	 * 车列表下拉刷新时强制刷新车列表
	 */
	private CarListFragment.onRefreshListener mCarListRefreshListener = new CarListFragment.onRefreshListener() {
		@Override
		public void onRefresh() {
			// Passing reload as true skips the cache check in refreshCarOrStations, so a pull-down
			// requests vehicles even when mApp already holds them.
			refreshCarOrStations(0, true);
		}

		@Override
		public void onLoadMore() {
		}
	};
	/**
	 * 站点列表下拉刷新时强制刷新站点列表
	 */
	private StationListFragment.onRefreshListener mStationListRefreshListener = new StationListFragment.onRefreshListener() {
		@Override
		public void onRefresh() {
			refreshCarOrStations(1, true);
		}

		@Override
		public void onLoadMore() {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.car_list_fragment, container, false);
		// The tab views are looked up before initFragment runs, because initFragment calls
		// setTab(0), which recolours them.
		mLinearLayoutLeft = (LinearLayout) view.findViewById(R.id.car_list_top_tab_left_layout);
		mLinearLayoutRight = (LinearLayout) view.findViewById(R.id.car_list_top_tab_right_layout);
		mTopTabLeftTextView = (TextView) view.findViewById(R.id.car_list_top_tab_left_tv);
		mTopTabRightTextView = (TextView) view.findViewById(R.id.car_list_top_tab_right_tv);
		mTopTabLeftLine = view.findViewById(R.id.left_line);
		mTopTabRightLine = view.findViewById(R.id.right_line);

		// 初始化ViewPager
		initFragment();
		// 列表和地图形式切换的头部的控件
		initTitleBar(view);
		initData();
		setOnclick();
		return view;
	}

	/**
	 * 初始化Fragment
	 */
	private void initFragment() {
		mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
		mFragments = new ArrayList<Fragment>();

		// The order in which the two fragments are added fixes the page indexes used everywhere
		// else: 0 is the car list and 1 the station list.
		mCarListFragment = new CarListFragment();
		mStationListFragment = new StationListFragment();
		mCarListFragment.setOnRefreshListener(mCarListRefreshListener);
		mStationListFragment.setOnRefreshListener(mStationListRefreshListener);

		mFragments.add(mCarListFragment);
		mFragments.add(mStationListFragment);

		MyFragmentPagerAdapter myAdapter = new MyFragmentPagerAdapter(getFragmentManager(), mFragments);
		mViewPager.setAdapter(myAdapter);
		mViewPager.setOnPageChangeListener(this);
		// Selects the car page and then forces a car request, so the first screen loads vehicles
		// while the station list waits until its page is first selected.
		setTab(0);
		// 刷新车列表/站点列表
		refreshCarStations();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 刷新车列表/站点列表
	 */
	public void refreshCarStations() {
		refreshCarOrStations(0, true);
	}

	/**
	 * 设置监听
	 */
	private void setOnclick() {
		mLinearLayoutRight.setOnClickListener(this);
		mLinearLayoutLeft.setOnClickListener(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initData() {
		mCenterTitle.setText(R.string.title_find_car);
		mLeftButton1.setImageResource(R.drawable.btn_nav_map);
		mLeftButton1.setVisibility(View.VISIBLE);
		mLeftButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeStyle(2);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// A tap only moves the pager; when the page actually changes, onPageSelected decides
		// whether to request data.
		switch (v.getId()) {
		case R.id.car_list_top_tab_left_layout:
			setTab(0);
			break;
		case R.id.car_list_top_tab_right_layout:
			setTab(1);
			break;
		}
	}

	/**
	 * 把vehicles 转变成 Object 的arrayList
	 * 
	 * @param vehicles
	 * @return
	 */
	private ArrayList<Object> copyArrayListCars(ArrayList<Vehicle> vehicles) {
		// A null input stays null rather than becoming an empty list; otherwise the vehicles are
		// copied in order into a new list typed to match updateObject.
		ArrayList<Object> vs = vehicles == null ? null : new ArrayList<Object>();
		if (vehicles != null) {
			for (Vehicle v : vehicles) {
				vs.add(v);
			}
		}
		return vs;
	}

	/**
	 * 把stations 转变成 Object 的arrayList
	 * 
	 * @param stations
	 * @return
	 */
	private ArrayList<Object> copyArrayListStations(ArrayList<ChargingStation> stations) {
		ArrayList<Object> ss = stations == null ? null : new ArrayList<Object>();
		if (stations != null) {
			for (ChargingStation c : stations) {
				ss.add(c);
			}
		}
		return ss;
	}

	@Override
	public void locationCompleted(int resCode, LocationResult result, BDLocation location) {
		super.locationCompleted(resCode, result, location);

		// Requests the list of whichever page is showing when the location arrives; the other page
		// is loaded later, when it is selected.
		if (mViewPager.getCurrentItem() == 0) {// 请求车列表
			reqCarList(result, true, 1, 80);
		} else if (mViewPager.getCurrentItem() == 1) {// 请求站点列表
			// Longitude is passed before latitude, both as strings taken from the fresh result.
			reqChargingStations(true, 0, 20, null, String.valueOf(result.getLongitude()), String.valueOf(result.getLatitude()));
		}
	}

	/**
	 * 请求车列表/站点列表结果
	 */
	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		// A resCode of 0 takes the success path, where the result's command id picks the list:
		// 10009 results are read as vehicle lists and 10006 results as station lists, and any
		// other id is ignored. Storing the list in mApp lets later page switches that do not force
		// a reload skip the request.
		if (resCode == 0) {
			if ("10009".equals(result.getCmd())) {
				CmdReqVehicleList.Result res = (CmdReqVehicleList.Result) result;
				mCarListFragment.updateObject(copyArrayListCars(res.getVehicles()));
				mApp.setVehicles(res.getVehicles());
				mCarListFragment.stopRefresh();
			} else if ("10006".equals(result.getCmd())) {
				CmdReqChargingStations.Result res = (CmdReqChargingStations.Result) result;
				mStationListFragment.updateObject(copyArrayListStations(res.getChargingStations()));
				mApp.setStations(res.getChargingStations());
				mStationListFragment.stopRefresh();
			}
		} else {
			// On failure the action's name picks which list stops its spinner, so the matching
			// list stops spinning even though no data arrived.
			if ("10009".equals(action.getActionName())) {
				mCarListFragment.stopRefresh();
			} else if ("10006".equals(action.getActionName())) {
				mStationListFragment.stopRefresh();
			}
		}
	}

	@Override
	public void onActionCancel(Action action) {
		super.onActionCancel(action);
		// A cancelled request only clears the spinner; the list keeps its previous items.
		if ("10009".equals(action.getActionName())) {
			mCarListFragment.stopRefresh();
		} else if ("10006".equals(action.getActionName())) {
			mStationListFragment.stopRefresh();
		}
	}

	// 以下3个方法为ViewPager的监听方法

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Only the first selection of the station page forces a reload; later selections of either
		// page request only when mApp holds no list for it. For example, swiping to stations the
		// first time requests them, and swiping back to cars requests nothing if vehicles are
		// already cached.
		if (isFirstSelect2 && arg0 == 1) {
			// 第一次选中站点tab时强制刷新
			refreshCarOrStations(arg0, true);
			isFirstSelect2 = false;
		} else {
			refreshCarOrStations(arg0, false);
		}
		setTab(arg0);
	}

	/**
	 * 切换顶部TAB的颜色和ViewPager的页面
	 * 
	 * @param index
	 */
	private void setTab(int index) {
		// Index 0 highlights the left tab; any other index highlights the right one, and the
		// unselected side gets a white line and black text.
		mTopTabLeftLine.setBackgroundColor(getResources().getColor(index == 0 ? R.color.fuckgreen : R.color.white));
		mTopTabRightLine.setBackgroundColor(getResources().getColor(index != 0 ? R.color.fuckgreen : R.color.white));
		mTopTabLeftTextView.setTextColor(getResources().getColor(index == 0 ? R.color.fuckgreen : R.color.black));
		mTopTabRightTextView.setTextColor(getResources().getColor(index != 0 ? R.color.fuckgreen : R.color.black));
		mViewPager.setCurrentItem(index);
	}

	/**
	 * 请求车列表或者充电桩列表
	 * 
	 * @param type
	 *            0 车列表 1 站点列表
	 * @param reload
	 *            true 强制刷新
	 */
	private void refreshCarOrStations(int type, boolean reload) {
		// A request goes out only when forced or when mApp has no cached list for that type; a
		// type other than 0 or 1 does nothing. Without a location in sResult it starts a location
		// lookup instead, and locationCompleted then requests for the page showing at that time.
		if (type == 0 && (mApp.getVehicles() == null || reload)) {// 请求车列表
			if (sResult == null) {// 请求位置
				startLoc(false, true);
			} else {
				reqCarList(sResult, true, 1, 80);
			}
		} else if (type == 1 && (mApp.getStations() == null || reload)) {// 请求站点列表
			if (sResult == null) {// 请求位置
				startLoc(false, true);
			} else {
				reqChargingStations(true, 0, 20, null, String.valueOf(sResult.getLongitude()), String.valueOf(sResult.getLatitude()));
			}
		}
	}
}
