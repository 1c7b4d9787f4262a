/*
 * Shows the user's car rental history in three swipeable tabs (one week, one month and half a
 * year), each backed by a list fragment with pull-to-refresh and load-more. Every tab requests
 * command 60002 through reqParams and tags the request bundle with its tab index and whether it is
 * a refresh. onActionSuccess reads that tag back, and getServiceTime keeps only the records whose
 * end time falls within the tab's span, then replaces or appends the fragment's items. Per-tab
 * completion flags make onPageSelected fetch a tab's first page only until a request succeeds, and
 * per-tab page counters track the next page to load.
 */
package com.braviria.zhidou.rental.mobile.modules.user.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.adapter.MyFragmentPagerAdapter;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.record.model.CarRentalRecord;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.OutsideRentalRecord;
import com.braviria.zhidou.rental.mobile.modules.user.rental.model.RentalRecord;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class ActMyRentalRecord extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	LayoutInflater mInflater;
	private ViewPager mPager;

	// Tab
	private TextView mAweekTv;
	private TextView mOneMonthTv;
	private TextView mHalfYearTv;
	// Tab labels and underline views are held in tab order, so index i in both arrays matches
	// pager page i and the WITCH_PAGE value i.
	private TextView[] titles;

	private View[] lines;

	// Fragments are added in week, month, half-year order, and that order defines the tab index 0,
	// 1, 2 used in every request bundle and branch below.
	private ArrayList<Fragment> mFragments;

	// weeKFrgament
	private WeekListFragment weekListFragment;
	// Scratch buffer for the week tab: getServiceTime clears it and refills it with one response's
	// filtered records before handing it to the fragment.
	private List<RentalRecord> weekLsit = new ArrayList<RentalRecord>();

	// monthFragment
	private MonthListFragment monthListFragment;
	// Same role as weekLsit, for the one-month tab.
	private List<RentalRecord> aprilLsit = new ArrayList<RentalRecord>();

	// halYearFragment
	private HalfYearListFragment halfYearListFragment;
	// Same role as weekLsit, for the half-year tab.
	private List<RentalRecord> yearLsit = new ArrayList<RentalRecord>();

	// A flag is true once a request for that tab has succeeded with a non-null list. Refresh and
	// load-more reset it to false before requesting, and onPageSelected fetches the first page
	// while it is false, so a failed load is retried when the tab is selected again.
	private boolean mWeekReqComplete;
	private boolean mMonthReqComplete;
	private boolean mHyearReqComplete;
	private TextView tv_rentalRecord;

	// These bundle keys carry the tab index and refresh flag from doReaRecordAction to the success
	// and failure callbacks.
	public static final String WITCH_PAGE = "value";
	public static final String PAGE_REFRESH = "page_refresh";
	public static final String PAGE_INDEX = "page_index";
	// Records asked for per request; a filtered page of exactly this size enables load-more.
	public static final int PAGE_SIZE = 10;
	/*
	 * 页码
	 */
	private int weekIndex = 2; // 一周
	// These counters start at 2 because page 1 is fetched by refresh or page selection. Each rises
	// by one after every appended page and is set back to 2 on refresh.
	private int monthIndex = 2; // 一个月
	private int halfYear = 2; // 半年

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_rental_record);
		initTitleViews();
		initViewPager();
		initTitleBar();

		// The first tab's highlight and its first page request are set here directly; after this,
		// tab highlighting and first loads happen through onPageSelected.
		titles[0].setTextColor(getResources().getColor(R.color.green_tiao));
		setStatusBar(ActMyRentalRecord.this, R.color.fuckgreen);
		mPager.setCurrentItem(0);
		findViewById(R.id.left_line).setBackgroundColor(
				getResources().getColor(R.color.fuckgreen));
		// Requests the week tab's first page as a refresh, so the initial screen gets data without
		// a page change.
		doReaRecordAction(true, 1, 0);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_rental_records);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initTitleViews() {
		mAweekTv = (TextView) findViewById(R.id.one_week);
		mOneMonthTv = (TextView) findViewById(R.id.one_month);
		mHalfYearTv = (TextView) findViewById(R.id.half_year);
		View line1 = findViewById(R.id.left_line);
		View line2 = findViewById(R.id.mindden_line);
		View line3 = findViewById(R.id.right_line);

		titles = new TextView[] { mAweekTv, mOneMonthTv, mHalfYearTv };
		lines = new View[] { line1, line2, line3 };
		mAweekTv.setOnClickListener(this);
		mOneMonthTv.setOnClickListener(this);
		mHalfYearTv.setOnClickListener(this);

	}

	@SuppressLint("InflateParams")
	private void initViewPager() {
		mInflater = LayoutInflater.from(this);

		mPager = (ViewPager) findViewById(R.id.viewpager);

		tv_rentalRecord = (TextView) findViewById(R.id.no_rental_record);
		mFragments = new ArrayList<Fragment>();
		weekListFragment = new WeekListFragment();
		monthListFragment = new MonthListFragment();
		halfYearListFragment = new HalfYearListFragment();

		// 监听刷新和加载更多
		weekListFragment.setOnRefreshListener(weekRefresh);
		monthListFragment.setOnRefreshListener(monthRefresh);
		halfYearListFragment.setOnRefreshListener(yearRefresh);
		mFragments.add(weekListFragment);
		mFragments.add(monthListFragment);
		mFragments.add(halfYearListFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), mFragments));
		// A limit of 2 keeps all three fragments alive around any selected page, so their lists
		// and listeners survive tab switches.
		mPager.setOffscreenPageLimit(2);
		// Page changes drive tab highlighting and lazy first loads in onPageSelected.
		mPager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		// Tapping a tab label only moves the pager; highlighting and loading follow from
		// onPageSelected.
		switch (v.getId()) {
		case R.id.one_week: {
			mPager.setCurrentItem(0);
			break;
		}
		case R.id.one_month: {
			mPager.setCurrentItem(1);
			break;
		}
		case R.id.half_year: {
			mPager.setCurrentItem(2);
			break;
		}
		}

	}

	// Refresh clears the week buffer, requests page 1 as a replacement and resets the counter to
	// 2; load-more requests the current counter value so the results are appended.
	private WeekListFragment.onRefreshListener weekRefresh = new WeekListFragment.onRefreshListener() {

		@Override
		public void onRefresh() {
			mWeekReqComplete = false;
			weekLsit.clear();
			doReaRecordAction(true, 1, 0);
			weekIndex = 2;
		}

		@Override
		public void onLoadMore() {
			mWeekReqComplete = false;
			doReaRecordAction(false, weekIndex, 0);
		}
	};

	// Same refresh and load-more scheme as weekRefresh, on tab index 1 with monthIndex.
	private MonthListFragment.onRefreshListener monthRefresh = new com.braviria.zhidou.rental.mobile.modules.user.record.MonthListFragment.onRefreshListener() {

		@Override
		public void onRefresh() {
			mMonthReqComplete = false;
			aprilLsit.clear();
			doReaRecordAction(true, 1, 1);
			monthIndex = 2;
		}

		@Override
		public void onLoadMore() {
			mMonthReqComplete = false;
			doReaRecordAction(false, monthIndex, 1);
		}
	};

	// Same refresh and load-more scheme as weekRefresh, on tab index 2 with halfYear.
	private HalfYearListFragment.onRefreshListener yearRefresh = new com.braviria.zhidou.rental.mobile.modules.user.record.HalfYearListFragment.onRefreshListener() {

		@Override
		public void onRefresh() {
			mHyearReqComplete = false;
			yearLsit.clear();
			doReaRecordAction(true, 1, 2);
			halfYear = 2;
		}

		@Override
		public void onLoadMore() {
			mHyearReqComplete = false;
			doReaRecordAction(false, halfYear, 2);
		}
	};

	// 获取我的租车历史记录
	private void doReaRecordAction(Boolean isRefresh, int paging, int index) {
		// Builds the command 60002 query: paging is always "1", pageIndex is the requested page
		// and pageSize is PAGE_SIZE. For example, a load-more on the week tab after one appended
		// page sends pageIndex "3".
		CarRentalRecord crr = new CarRentalRecord();
		crr.setCmd("60002");
		crr.setPaging("1");
		crr.setPageIndex(paging + "");
		crr.setPageSize(PAGE_SIZE + "");

		// The callbacks read the tab index and refresh flag back from this bundle to pick the
		// fragment and to choose between replacing and appending.
		Bundle bundle = new Bundle();
		bundle.putInt(WITCH_PAGE, index);
		bundle.putBoolean(PAGE_REFRESH, isRefresh);
		reqParams(JSON.toJSONString(crr), 60002, bundle);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		// Only command 60002 is handled here; the base class sees every result first.
		if (flag == 60002) {
			int index = bundle.getInt(WITCH_PAGE);
			boolean isRefresh = bundle.getBoolean(PAGE_REFRESH);

			// 解析数据保存数据并传递给适配器
			OutsideRentalRecord orr = JSON.parseObject(result,
					OutsideRentalRecord.class);

			// Only a non-null list marks the tab complete and stops its refresh and load-more
			// indicators. The type passed on is the tab index plus one.
			if (orr.getList() != null) {
				if (index == 0) {
					mWeekReqComplete = true;
					weekListFragment.stopLoadMore();
					weekListFragment.stopRefresh();
					getServiceTime(orr.getList(), 1, isRefresh);

				} else if (index == 1) {
					mMonthReqComplete = true;
					monthListFragment.stopLoadMore();
					monthListFragment.stopRefresh();
					getServiceTime(orr.getList(), 2, isRefresh);
				} else if (index == 2) {
					mHyearReqComplete = true;
					halfYearListFragment.stopLoadMore();
					halfYearListFragment.stopRefresh();
					getServiceTime(orr.getList(), 3, isRefresh);
				}
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle bundle) {

		// A session-expired message goes to the base class; any other non-null message is shown as
		// a toast.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, bundle);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
		// Whatever the message, the failed tab's indicators are stopped, and its completion flag
		// stays false so that selecting the tab again retries page 1.
		int index = bundle.getInt(WITCH_PAGE);

		if (index == 0) {
			weekListFragment.stopLoadMore();
			weekListFragment.stopRefresh();
		} else if (index == 1) {
			monthListFragment.stopLoadMore();
			monthListFragment.stopRefresh();
		} else if (index == 2) {
			halfYearListFragment.stopLoadMore();
			halfYearListFragment.stopRefresh();
		}
	}

	private void getServiceTime(List<RentalRecord> list, int type,
			boolean isRefresh) {
		// All three buffers are emptied on each response, so a buffer holds only the current
		// response's filtered records.
		weekLsit.clear();
		aprilLsit.clear();
		yearLsit.clear();

		if (type == 1) {

			// Keeps records whose end time is at most 6 whole days before now, and skips records
			// with a null end time. For example, 6 days 23 hours ago gives 6 and is kept, while 7
			// days ago gives 7 and is dropped.
			for (int i = 0; i < list.size(); i++) {
				String endTime = list.get(i).getEndTime();
				if (endTime != null) {
					Long days = getDate(endTime);
					if (days <= 6) {
						weekLsit.add(list.get(i));
					}

				}
			}
		} else if (type == 2) {
			// The month tab keeps records up to 29 whole days old, using the same day count as the
			// week tab.
			for (int i = 0; i < list.size(); i++) {
				String endTime = list.get(i).getEndTime();
				if (endTime != null) {
					Long days = getDate(endTime);
					if (days <= 29) {
						aprilLsit.add(list.get(i));
					}

				}
			}

		} else if (type == 3) {
			// The half-year tab keeps records up to 179 whole days old.
			for (int i = 0; i < list.size(); i++) {
				String endTime = list.get(i).getEndTime();
				if (endTime != null) {
					Long days = getDate(endTime);
					if (days <= 179) {
						yearLsit.add(list.get(i));
					}
				}
			}
		}
		// A filtered size equal to PAGE_SIZE enables load-more, a smaller size disables it, and
		// zero disables it without touching the fragment's items. Refresh replaces the items,
		// while load-more appends them and advances the page counter. For example, if 10 records
		// come back and 8 are in range, the size is 8 and load-more is turned off.
		if (type == 1) {
			if (weekLsit.size() == 0) {
				weekListFragment.setLoadMore(false);
			} else if (weekLsit.size() == PAGE_SIZE) {
				weekListFragment.setLoadMore(true);
				// The no-records text is hidden only when a full page survives the filter.
				tv_rentalRecord.setVisibility(View.GONE);
				if (isRefresh)
					weekListFragment.updateObject(weekLsit);
				else {
					++weekIndex;
					weekListFragment.addObject(weekLsit);
				}
			} else {
				weekListFragment.setLoadMore(false);
				if (isRefresh)
					weekListFragment.updateObject(weekLsit);
				else {
					++weekIndex;
					weekListFragment.addObject(weekLsit);
				}
			}
		} else if (type == 2) {
			if (aprilLsit.size() == 0) {
				monthListFragment.setLoadMore(false);
			} else if (aprilLsit.size() == PAGE_SIZE) {
				monthListFragment.setLoadMore(true);
				tv_rentalRecord.setVisibility(View.GONE);
				if (isRefresh)
					monthListFragment.updateObject(aprilLsit);
				else {
					++monthIndex;
					monthListFragment.addObject(aprilLsit);
				}
			} else {
				monthListFragment.setLoadMore(false);
				if (isRefresh)
					monthListFragment.updateObject(aprilLsit);
				else {
					++monthIndex;
					monthListFragment.addObject(aprilLsit);
				}
			}
		} else if (type == 3) {
			if (yearLsit.size() == 0) {
				halfYearListFragment.setLoadMore(false);
			} else if (yearLsit.size() == PAGE_SIZE) {
				halfYearListFragment.setLoadMore(true);
				tv_rentalRecord.setVisibility(View.GONE);
				if (isRefresh)
					halfYearListFragment.updateObject(yearLsit);
				else {
					++halfYear;
					halfYearListFragment.addObject(yearLsit);
				}
			} else {
				halfYearListFragment.setLoadMore(false);
				if (isRefresh)
					halfYearListFragment.updateObject(yearLsit);
				else {
					++halfYear;
					halfYearListFragment.addObject(yearLsit);
				}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/*
	 * 页面选中触发的事件
	 */
	@Override
	public void onPageSelected(int index) {

		// The selected tab gets the green title and underline, and the other two turn grey; the
		// loop bound of 3 matches the titles and lines arrays.
		for (int i = 0; i < 3; i++) {
			if (i == index) {
				titles[i].setTextColor(getResources().getColor(
						R.color.green_tiao));
				lines[i].setBackgroundColor(getResources().getColor(
						R.color.fuckgreen));
			} else {
				titles[i].setTextColor(getResources().getColor(
						R.color.grey3));
				lines[i].setBackgroundColor(getResources().getColor(
						R.color.grey3));
			}
		}
		// Lazy first load: a tab requests page 1 as a refresh only while its completion flag is
		// false.
		if (index == 0 && !mWeekReqComplete) {
			doReaRecordAction(true, 1, 0);
		} else if (index == 1 && !mMonthReqComplete) {
			doReaRecordAction(true, 1, 1);
		} else if (index == 2 && !mHyearReqComplete) {
			doReaRecordAction(true, 1, 2);
		}
	}

	/*
	 * 计算系统时间与getEndTime 相隔天数
	 */
	@SuppressLint("SimpleDateFormat")
	private Long getDate(String time) {
		// Returns the whole days from the given end time to now, truncated toward zero. The
		// current time is formatted and reparsed with the same pattern, which drops milliseconds,
		// and the millisecond difference is divided by 86,400,000. For example, 2 days 20 hours
		// ago gives 2, a time less than one day ahead gives 0, and a time further ahead gives a
		// negative count.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String date = sDateFormat.format(new java.util.Date());
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		Date d2;
		long days = 0;
		try {
			d1 = df.parse(date);
			d2 = df.parse(time);
			// 毫秒ms
			long diff = d1.getTime() - d2.getTime();

			days = diff / (24 * 60 * 60 * 1000);

		} catch (ParseException e) {
			e.printStackTrace();
		}
		return days;

	}
}
