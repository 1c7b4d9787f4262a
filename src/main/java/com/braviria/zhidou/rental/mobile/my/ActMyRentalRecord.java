/*
 * Shows rental records in three swipeable pages, each with its own list, adapter and last server
 * result, and each asking for records from a different time offset: 7, 30 or 180 days.
 * doReaRecordAction sends a paged record request tagged with the page number and a refresh flag.
 * onActionCompleted uses that tag to replace or append the page's records and to turn load-more on
 * or off, while onActionCancel uses the action flag to stop that page's spinners. A page loads
 * when it is first selected, pull-down restarts at request page 1, pull-up asks for the next one,
 * and tapping a record opens its detail screen.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviria.zhidou.rental.element.BookingRecord;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.mobile.util.TimeStrTool;
import com.braviria.zhidou.rental.net.command.CmdReqRentalRecord;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActMyRentalRecord extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Bundle key for the target page, 0 to 2. It is sent with each request and read back when the
	 * result arrives.
	 */
	public static final String WITCH_PAGE ="value";
	public static final String PAGE_REFRESH ="page_refresh";
	
	private TextView mAweekTv;
	private TextView mOneMonthTv;
	private TextView mHalfYearTv;
	private ViewPager mPager;
	
	private XListView mAWeekList;
	private XListView mOneMonthList;
	private XListView mHalfYearList;
	
	private RentalRecordAdapter mAweekAdapter;
	private RentalRecordAdapter mOneMonthAdapter;
	private RentalRecordAdapter mHalfYearAdapter;
	
	private ImageView mCursor;
	private int bmpW;
	private int offset;
	private int currIndex = 0;
	LayoutInflater mInflater;
	private List<View> mViews = new ArrayList<View>();
	private MyViewPagerAdapter mPagerAdapter;
	/**
	 * Last result received for each page. Null means the page has not loaded yet or is being
	 * refreshed, which makes onPageSelected fetch it and onLoadMore start from request page 1.
	 */
	private CmdReqRentalRecord.Result mAweekLastResult;
	private CmdReqRentalRecord.Result mOneMonthResult;
	private CmdReqRentalRecord.Result mHalfYearLastResult;
	public static final String PAGE_INDEX = "page_index";
	/**
	 * Number of records asked for per request.
	 */
	public static final int PAGE_SIZE = 10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_my_rental_record);
		initTitleBar();
		initTitleViews();
		// initImageView must run before initViewPager, because the page-change listener created
		// there reads bmpW and offset in its field initializers.
		initImageView();
		initViewPager();
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_rental_records);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	private void initTitleViews(){
		mAweekTv = (TextView) findViewById(R.id.one_month);
		mOneMonthTv = (TextView) findViewById(R.id.half_year);
		mHalfYearTv = (TextView) findViewById(R.id.eariler);
		mAweekTv.setOnClickListener(this);
		mOneMonthTv.setOnClickListener(this);
		mHalfYearTv.setOnClickListener(this);
	}
	
	private void initViewPager(){
		mInflater = LayoutInflater.from(this);
		mPager = (ViewPager)findViewById(R.id.viewpager);
		mAweekAdapter = new RentalRecordAdapter(this);
		mOneMonthAdapter = new RentalRecordAdapter(this);
		mHalfYearAdapter = new RentalRecordAdapter(this);
		
		View page1 = mInflater.inflate(R.layout.rental_list_page1, null);
		mAWeekList = (XListView)page1.findViewById(R.id.list);
		mAWeekList.setAdapter(mAweekAdapter);
		mAWeekList.setXListViewListener(mAweekListener);	
		mAWeekList.setPullLoadEnable(true);
		mAWeekList.setOnItemClickListener(this);
		
		View page2 = mInflater.inflate(R.layout.rental_list_page2, null);
		mOneMonthList = (XListView)page2.findViewById(R.id.list);
		mOneMonthList.setAdapter(mOneMonthAdapter);
		mOneMonthList.setXListViewListener(mOneMonthListener);
		mOneMonthList.setPullLoadEnable(true);
		mOneMonthList.setOnItemClickListener(this);
		
		View page3 = mInflater.inflate(R.layout.rental_list_page3, null);
		mHalfYearList = (XListView)page3.findViewById(R.id.list);
		mHalfYearList.setAdapter(mHalfYearAdapter);
		mHalfYearList.setXListViewListener(mHalfYearListener);
		mHalfYearList.setPullLoadEnable(true);
		mHalfYearList.setOnItemClickListener(this);
		
		mViews.add(mAWeekList);
		mViews.add(mOneMonthList);
		mViews.add(mHalfYearList);

		mPagerAdapter = new MyViewPagerAdapter(mViews);
		
		mPager.setAdapter(mPagerAdapter);
		mPagerAdapter.notifyDataSetChanged();
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// The listener is attached after setCurrentItem(0), so onPageSelected does not fire for
		// the first page; this call loads it. The 7-day offset is -1000*60*60*24*7 = -604,800,000
		// ms.
		doReaRecordAction(true, TimeStrTool.getTime(-1000l*60*60*24*7), 0, 1);
	}
	
	private void initImageView(){
		mCursor = (ImageView)findViewById(R.id.cursor);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		
		// The cursor is one third of the screen wide, for example 360 px on a 1080 px screen, so
		// offset works out to (360 - 360) / 2 = 0.
		bmpW = screenW/3;
		// Density is cast to int before the multiply, so a density of 2.75 gives a height of 2 * 3
		// = 6 px.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bmpW, (int)dm.density*3);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.page_title);
		mCursor.setLayoutParams(layoutParams);
		offset = ((screenW/3) - bmpW) / 2;
		mCursor.setTranslationX(offset);
	}
	
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between tab positions. With offset 0 and bmpW 360 it is 360.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			// Animates from the previous tab's position to the new one. For example, going from
			// page 0 to page 2 with one = 360 moves the cursor from 0 to 720 px, and setFillAfter
			// keeps it at the end point.
			Animation animation = new TranslateAnimation(one*currIndex, one*position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			mCursor.startAnimation(animation);
			// A page is fetched only when its last result is null, so returning to a loaded page
			// keeps its rows.
			if(position==0){
				if(mAweekLastResult==null)
					doReaRecordAction(true,TimeStrTool.getTime(-1000l*60*60*24*7),0,1);
			}else if(position==1){
				// The l suffix keeps this in long arithmetic. 30 days is 2,592,000,000 ms, which
				// is above Integer.MAX_VALUE (2,147,483,647), so int arithmetic would overflow.
				if(mOneMonthResult==null)
					doReaRecordAction(true,TimeStrTool.getTime(-1000l*60*60*24*30),1,1);
			}else if(position==2){
				if(mHalfYearLastResult==null)
					doReaRecordAction(true,TimeStrTool.getTime(-1000l*60*60*24*30*6),2,1);
			}
		}
	}

	class MyViewPagerAdapter extends PagerAdapter{  
        
        private List<View> mListViews;  
          
        public MyViewPagerAdapter(List<View> mListViews) {  
            this.mListViews = mListViews;  
        }

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)  {                
			// Removes the same view instance that instantiateItem added, looked up by position.
			container.removeView(mListViews.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {             
			// Each view is its own page key, which is why isViewFromObject compares by identity.
			container.addView(mListViews.get(position), 0);
			return mListViews.get(position);  
		}
		@Override
		public int getCount() {
			return mListViews.size();
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0==arg1;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The tab views map to pages 0, 1 and 2 by id. setCurrentItem triggers onPageSelected,
		// which moves the cursor and loads the page if needed.
		case R.id.one_month:
			mPager.setCurrentItem(0);
			break;
		case R.id.half_year:
			mPager.setCurrentItem(1);
			break;
		case R.id.eariler:
			mPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActionCompleted(Action action,
			NetBaseResult result, int resCode,
			Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		// Results without a bundle carry no page number and are not handled here.
		if(bundle!=null){
			//获取租车记录
			int index = bundle.getInt(WITCH_PAGE);
			boolean isRefresh = bundle.getBoolean(PAGE_REFRESH);
			if(resCode==0){
				CmdReqRentalRecord.Result res = (CmdReqRentalRecord.Result)result;
				if(index==0){
					// A refresh replaces the page's rows and ends the pull-down spinner; otherwise
					// the rows are appended and the load-more spinner ends.
					if(isRefresh) {
						mAweekAdapter.setRecordList(res.getBookingRecords());
						mAWeekList.stopRefresh();
					}else {
						mAweekAdapter.addRecordList(res.getBookingRecords());
						mAWeekList.stopLoadMore();
					}
					mAweekLastResult = res;
					// The result's count string must be a decimal integer, or parseInt throws.
					// Load-more stays on while the adapter holds fewer rows: 20 rows against "23"
					// keeps it on, and when the next page brings the total to 23 it turns off.
					if(mAweekAdapter.getCount() >= Integer.parseInt(mAweekLastResult.getCount())) {
						mAWeekList.setPullLoadEnable(false);
					}else {
						mAWeekList.setPullLoadEnable(true);
					}
				}else if(index==1){
					if(isRefresh) {
						mOneMonthAdapter.setRecordList(res.getBookingRecords());
						mOneMonthList.stopRefresh();
					}else {
						mOneMonthAdapter.addRecordList(res.getBookingRecords());
						mOneMonthList.stopLoadMore();
					}
					mOneMonthResult = res;
					if(mOneMonthAdapter.getCount() >= Integer.parseInt(mOneMonthResult.getCount())) {
						mOneMonthList.setPullLoadEnable(false);
					}else {
						mOneMonthList.setPullLoadEnable(true);
					}
				}else if(index==2){
					if(isRefresh) {
						mHalfYearAdapter.setRecordList(res.getBookingRecords());
						mHalfYearList.stopRefresh();
					}else {
						mHalfYearAdapter.addRecordList(res.getBookingRecords());
						mHalfYearList.stopLoadMore();
					}
					mHalfYearLastResult = res;
					
					if(mHalfYearAdapter.getCount() >= Integer.parseInt(mHalfYearLastResult.getCount())) {
						mHalfYearList.setPullLoadEnable(false);
					}else {
						mHalfYearList.setPullLoadEnable(true);
					}
					
				}
				mPagerAdapter.notifyDataSetChanged();
			}else{
				// On failure both spinners of the page are stopped, because the request may have
				// been either a refresh or a load-more.
				if(index==0){
					mAWeekList.stopRefresh();
					mAWeekList.stopLoadMore();
				}else if(index==1){
					mOneMonthList.stopLoadMore();
					mOneMonthList.stopRefresh();
				}else if(index==2){
					mHalfYearList.stopLoadMore();
					mHalfYearList.stopRefresh();
				}
			}
		}
	}
	@Override
	public void onActionCancel(Action action) {
		super.onActionCancel(action);
		// No bundle arrives on cancel, so the page comes from the action flag that the
		// four-argument doReaRecordAction sets.
		int index = action.getActionFlag();
		if(index==0){
			mAWeekList.stopRefresh();
			mAWeekList.stopLoadMore();
		}else if(index==1){
			mOneMonthList.stopLoadMore();
			mOneMonthList.stopRefresh();
		}else if(index==2){
			mHalfYearList.stopLoadMore();
			mHalfYearList.stopRefresh();
		}
	}
	
	/**
	 * 获取租车记录
	 * @param startTime
	 * @param page
	 */
	@Deprecated
	private void doReaRecordAction(String startTime,int page) { 
		
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		CmdReqRentalRecord cmd = new CmdReqRentalRecord(false, 0, 0, mApp.getUserInfo().getID(),
				startTime, null, null);

		Bundle bundle = new Bundle();
		bundle.putInt(WITCH_PAGE, page);
		bundle.putBoolean(PAGE_REFRESH, true);
		action.trade(cmd, bundle);
	}
	
	/**
	 * Requests page pageIndex of PAGE_SIZE records for startTime. page tags the request twice: as
	 * the action flag for cancels and in the bundle for results.
	 */
	private void doReaRecordAction(Boolean isRefresh,String startTime,int page,int pageIndex) { 
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		action.setActionFlag(page);
		CmdReqRentalRecord cmd = new CmdReqRentalRecord(true, pageIndex, PAGE_SIZE, mApp.getUserInfo().getID(),
				startTime, null, null);

		Bundle bundle = new Bundle();
		bundle.putInt(WITCH_PAGE, page);
		bundle.putBoolean(PAGE_REFRESH, isRefresh);
		action.trade(cmd, bundle);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BookingRecord record = null;
		// The adapter is chosen by the pager's current page. position is shifted down by one, so
		// list position 1 maps to adapter item 0.
		if(mPager.getCurrentItem()==0){
			record = (BookingRecord)mAweekAdapter.getItem(position-1);
		}else if(mPager.getCurrentItem()==1){
			record = (BookingRecord)mOneMonthAdapter.getItem(position-1);
		}else if(mPager.getCurrentItem()==2){
			record = (BookingRecord)mHalfYearAdapter.getItem(position-1);
		}
		
		if(record!=null){
			Intent intent = new Intent(this,ActMyRentalRecordDetail.class);
			// The detail screen receives the record's rent number under "order.num".
			intent.putExtra("order.num",record.getRentNum());
			startActivity(intent);
		}
	}
	
	private XListView.IXListViewListener mAweekListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
			// Clearing the last result makes a load-more started before this refresh returns ask
			// for request page 1.
			mAweekLastResult = null;
			doReaRecordAction(true,TimeStrTool.getTime(-1000l*60*60*24*7),0,1);
		}

		@Override
		public void onLoadMore() {

			int index = 1;
			// The next page is one past the index in the last result, so "2" gives 3; with no
			// result yet it is page 1.
			if(mAweekLastResult!=null) index = Integer.parseInt(mAweekLastResult.getIndex())+1;
			
			doReaRecordAction(false,TimeStrTool.getTime(-1000l*60*60*24*7),0,index);
		}
		
	};
	
	private XListView.IXListViewListener mOneMonthListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
			mOneMonthResult = null;
			doReaRecordAction(true, TimeStrTool.getTime(-1000l*60*60*24*30),1,1);
		}

		@Override
		public void onLoadMore() {
			int index = 1;
			if(mOneMonthResult!=null) index = Integer.parseInt(mOneMonthResult.getIndex())+1;
			doReaRecordAction(false, TimeStrTool.getTime(-1000l*60*60*24*30),1,index);
		}

	};
	
	private XListView.IXListViewListener mHalfYearListener = new XListView.IXListViewListener(){

		@Override
		public void onRefresh() {
			mHalfYearLastResult = null;
			// 180 days is 1000*60*60*24*30*6 = 15,552,000,000 ms, again kept in long arithmetic by
			// the l suffix.
			doReaRecordAction(true,TimeStrTool.getTime(-1000l*60*60*24*30*6),2,1);
		}

		@Override
		public void onLoadMore() {
			int index = 1;
			if(mHalfYearLastResult!=null) index = Integer.parseInt(mHalfYearLastResult.getIndex())+1;
			doReaRecordAction(false,TimeStrTool.getTime(-1000l*60*60*24*30*6),2,index);
		}

	};
}
