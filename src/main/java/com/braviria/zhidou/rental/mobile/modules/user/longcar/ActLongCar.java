/*
 * Shows long-lease orders on two swipeable tabs, current (status "1") and history (status "2"),
 * each a ListView inside a ViewPager, and opens ActLongCarDetails for a tapped order. Both tabs
 * load through command 60008, with one such request outstanding at a time. reqLongLease records
 * the requested status in mPendingType, onActionSuccess uses it to pick the tab and then clears
 * it, and the failure callbacks clear it too. mLeftReq and mRightReq mark which tabs already have
 * an answer, and indexs, kept by the page listener, decides which tab the shared placeholder and
 * item clicks refer to.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.adapter.PagerAdapter;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseListDetails;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseOuter;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.SendLongLease;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActLongCar extends BaseActivity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private View mLeftLine;

	private View mRightLine;

	private TextView ls_car;

	private TextView history_car;

	/**
	 * Single empty-state view shared by both tabs; its visibility follows the tab that indexs
	 * names.
	 */
	private TextView no_rental_record;

	private ViewPager car_view_pager;

	private ListView mLeftListView;

	private ListView mRightListView;

	/** 历史订单页面是否请求 */
	private boolean mRightReq;

	/** 左侧订单页面是否请求 */
	private boolean mLeftReq;

	/** 判断当前显示的哪 一个界面 */
	private int indexs = 0;

	/**
	 * Both adapters start with no data and receive lists only in onActionSuccess; lsAdapter serves
	 * the current tab and hyAdapter the history tab.
	 */
	private LongCarAdapter lsAdapter;

	private LongCarAdapter hyAdapter;

	/** Status type of the lease list request in flight, or null when none is pending */
	private String mPendingType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_car);
		setStatusBar(this, R.color.fuckgreen);
		reqLongLease("1");
		initTitleBar();
		initView();
		initFragement();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.long_car);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		ls_car = (TextView) findViewById(R.id.ls_car);
		history_car = (TextView) findViewById(R.id.history_car);
		no_rental_record = (TextView) findViewById(R.id.no_rental_record);
		mRightLine = findViewById(R.id.right_line);
		mLeftLine = findViewById(R.id.left_line);
		car_view_pager = (ViewPager) findViewById(R.id.car_view_pager);
		ls_car.setOnClickListener(this);
		history_car.setOnClickListener(this);
		setTab(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ls_car:
			setTab(0);
			break;
		case R.id.history_car:
			setTab(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Highlights the chosen tab's label and underline in green and greys the other, and any tab
	 * other than 0 highlights history. Changing the pager's page also makes ViewPager call
	 * onPageSelected, which calls setTab again with the same index.
	 */
	private void setTab(int tab) {
		mLeftLine.setBackgroundColor(getResources().getColor(
				tab == 0 ? R.color.fuckgreen : R.color.grey3));
		mRightLine.setBackgroundColor(getResources().getColor(
				tab == 0 ? R.color.grey3 : R.color.fuckgreen));
		ls_car.setTextColor(getResources().getColor(
				tab == 0 ? R.color.fuckgreen : R.color.grey3));
		history_car.setTextColor(getResources().getColor(
				tab != 0 ? R.color.fuckgreen : R.color.grey3));
		car_view_pager.setCurrentItem(tab);
	}

	private void initFragement() {
		mRightListView = new ListView(this);
		mLeftListView = new ListView(this);
		List<View> list = new ArrayList<View>();
		list.add(mLeftListView);
		list.add(mRightListView);
		lsAdapter = new LongCarAdapter(this, null);
		hyAdapter = new LongCarAdapter(this, null);
		mRightListView.setAdapter(hyAdapter);
		mLeftListView.setAdapter(lsAdapter);
		mRightListView.setOnItemClickListener(this);
		mLeftListView.setOnItemClickListener(this);
		car_view_pager.setAdapter(new PagerAdapter(list));
		car_view_pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both ListViews share this listener, so the tab is chosen from indexs rather than from
		// parent, and position is used directly as the adapter index.
		if (indexs == 0) {
			LongLeaseListDetails lsDetails = (LongLeaseListDetails) lsAdapter
					.getItem(position);
			Intent intent = new Intent(this, ActLongCarDetails.class);
			intent.putExtra("ID", lsDetails.getId());
			startActivity(intent);
		} else if (indexs == 1) {
			LongLeaseListDetails hyDetails = (LongLeaseListDetails) hyAdapter
					.getItem(position);
			Intent intent = new Intent(this, ActLongCarDetails.class);
			intent.putExtra("ID", hyDetails.getId());
			startActivity(intent);
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// A response has no tag saying which status it answers. Only one request is in flight at
		// a time, so it goes to the tab whose status was last requested.
		if (flag == 60008) {
			LongLeaseOuter lOuter = JSON
					.parseObject(result, LongLeaseOuter.class);
			List<LongLeaseListDetails> list = lOuter.getList();
			// Example: after reqLongLease("2"), mPendingType is "2", so target is 1 and the reply
			// fills hyAdapter; any other pending value, including null, sends the reply to the
			// current tab.
			int target = "2".equals(mPendingType) ? 1 : 0;
			mPendingType = null;
			if (list == null || list.size() == 0) {
				if (target == 0) {
					// The tab counts as answered even with an empty list, so it is not requested
					// again.
					mLeftReq = true;
					if (indexs == 0) {
						no_rental_record.setVisibility(View.VISIBLE);
					}
				} else if (target == 1) {
					mRightReq = true;
					// Switches the placeholder text to the history wording before it may be shown.
					no_rental_record.setText(R.string.no_long2);
					if (indexs == 1) {
						no_rental_record.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (target == 0) {
					mLeftReq = true;
					lsAdapter.setList(list);
					if (indexs == 0) {
						no_rental_record.setVisibility(View.GONE);
					}
				} else if (target == 1) {
					mRightReq = true;
					hyAdapter.setList(list);
					if (indexs == 1) {
						no_rental_record.setVisibility(View.GONE);
					}
				}
			}
			// Chains the next load when the visible tab is still unanswered, which happens if the
			// user switched tabs while a request was pending and onPageSelected was therefore
			// blocked. Example: the screen opens on tab 0 and the user swipes to tab 1 before the
			// reply. The status "1" reply fills tab 0, and this line then sends status "2".
			if (indexs == 0 ? !mLeftReq : !mRightReq) {
				reqLongLease(indexs == 0 ? "1" : "2");
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (flag == 60008) {
			// Clearing the pending status lets the next page switch request the tab again, since
			// mLeftReq or mRightReq stays false after a failure.
			mPendingType = null;
		}
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	@Override
	public void onNetWorkFailed(int flag, Bundle bundle) {
		super.onNetWorkFailed(flag, bundle);
		// Cleared whatever the flag is, so a lost connection does not leave page switches blocked
		// from requesting.
		mPendingType = null;
	}

	private void reqLongLease(String statusType) {
		// Overwrites any earlier value, so callers must ensure no 60008 request is outstanding.
		// onPageSelected checks mPendingType first, and onActionSuccess clears it before chaining.
		mPendingType = statusType;
		SendLongLease lease = new SendLongLease(60008,"2","1","50",statusType);
		reqParams(60008, JSON.toJSONString(lease));
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int index) {
			// indexs is updated before setTab, so click handling and the placeholder logic follow
			// the new page.
			indexs = index;
			setTab(index);
			// When the page changes, the placeholder is shown if the adapter is empty, and the
			// page's data is requested if no response has arrived yet and no request is pending.
			if (index == 0) {
				if (lsAdapter != null && lsAdapter.getCount() > 0) {
					no_rental_record.setVisibility(View.GONE);
				} else {
					no_rental_record.setVisibility(View.VISIBLE);
				}
				if (!mLeftReq && mPendingType == null) {
					reqLongLease("1");
				}
			} else if (index == 1) {
				if (hyAdapter != null && hyAdapter.getCount() > 0) {
					no_rental_record.setVisibility(View.GONE);
				} else {
					no_rental_record.setVisibility(View.VISIBLE);
				}
				if (!mRightReq && mPendingType == null) {
					reqLongLease("2");
				}
			}
		}

	}

}
