/*
 * Shows the user's long-lease contracts in two swipeable tabs: current (status "1", page 0) and
 * history (status "2", page 1). Each tab is a ListView inside a ViewPager. Only one command-60008
 * request is in flight at a time, tracked by mPendingTab, so a reply can be routed to the tab that
 * asked for it. mLeftReq and mRightReq mark a tab as answered, even with an empty list, so it is
 * not asked for again. After each reply, reqCurrentTab loads the visible tab if it has not been
 * answered yet. A tapped row opens ActLongCarDetails with that contract's id.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.LongCarAdapter;
import com.braviria.zhidou.rental.mobile.adapter.PagerAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.SendLongLease;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.LongLeaseListDetails;
import com.pritalio.netframe.bean.LongLeaseOuter;

import java.util.ArrayList;
import java.util.List;

public class ActLongCar extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener {
	
	/**
	 * no_rental_record is a single empty-list notice shared by both tabs, shown or hidden for
	 * whichever tab is visible.
	 */
	private TextView ls_car,history_car,no_rental_record;
	private View mLeftLine;
	private View mRightLine;
	private ViewPager car_view_pager;
	private ListView mRightListView,mLeftListView;
	private LongCarAdapter lsAdapter,hyAdapter;
	/**
	 * Current page index; onActionSuccess uses it to decide whether a reply's tab is on screen.
	 */
	private int indexs = 0;
	/**
	 * Tab whose list request is in flight, or -1; only one request is sent at a time so a reply
	 * can be matched to the tab that asked for it.
	 */
	private int mPendingTab = -1;
	/**
	 * Set once tab 0 has had a successful reply, empty or not. After that, no further "1" request
	 * is sent.
	 */
	private boolean mLeftReq;
	/**
	 * The same flag for tab 1 and status "2".
	 */
	private boolean mRightReq;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_car);
		setStatusBar(this, R.color.fuckgreen);
		
		// Tab 0's request goes out before the views exist, which sets mPendingTab to 0.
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
	private void initView(){
		 ls_car = (TextView)findViewById(R.id.ls_car);
		 history_car = (TextView)findViewById(R.id.history_car);
		 no_rental_record = (TextView)findViewById(R.id.no_rental_record);
		 mRightLine = findViewById(R.id.right_line);
		 mLeftLine = findViewById(R.id.left_line);
		 car_view_pager = (ViewPager)findViewById(R.id.car_view_pager);
		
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
		}
	}
	  /**
	   * arg0 0 colours the left tab as selected. Any other value colours the right tab. Either way
	   * the pager then moves to page arg0.
	   */
	  private void setTab(int arg0){
	    	boolean flag = arg0 == 0;
	    	mLeftLine.setBackgroundColor(getResources().getColor(flag? R.color.fuckgreen : R.color.grey3));
	    	mRightLine.setBackgroundColor(getResources().getColor(flag ? R.color.grey3 :R.color.fuckgreen));
	    	ls_car.setTextColor(getResources().getColor(flag ? R.color.fuckgreen : R.color.grey3));
	    	history_car.setTextColor(getResources().getColor(flag ? R.color.grey3 : R.color.fuckgreen));
	    	car_view_pager.setCurrentItem(arg0);
	    }
	  /**
	   * Page order is left list at index 0 and right list at index 1, matching the indexs and
	   * mPendingTab numbering.
	   */
	  private void initFragement(){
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
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  // The adapter is picked by the visible page, so position is read against the list the
		  // user actually tapped.
		  if(indexs == 0){
			  LongLeaseListDetails lsDetails = (LongLeaseListDetails) lsAdapter.getItem(position);
			  Intent intent = new Intent(ActLongCar.this,ActLongCarDetails.class);
			  intent.putExtra("ID", lsDetails.getId());
			  startActivity(intent);
		  }else if(indexs == 1){
			  LongLeaseListDetails hyDetails = (LongLeaseListDetails) hyAdapter.getItem(position);
			  Intent intent = new Intent(ActLongCar.this,ActLongCarDetails.class);
			  intent.putExtra("ID", hyDetails.getId());
			  startActivity(intent);
		  }
	    }
	 
	 @Override
	    public void onActionSuccess(int flag, String result, Bundle bundle) {
	        super.onActionSuccess(flag, result, bundle);
	        if (flag == 60008) {
	        	// The tab is captured and mPendingTab is cleared before handling, so that
	        	// reqCurrentTab below is free to send the next request.
	        	int tab = mPendingTab;
	        	mPendingTab = -1;
	        	LongLeaseOuter lOuter = JSON.parseObject(result, LongLeaseOuter.class);
	        	List<LongLeaseListDetails> list = lOuter.getList();
	        	// An empty reply still marks the tab as answered, so it is not requested again.
	        	// The notice is shown only if that tab is the one on screen.
	        	if(list == null ||  list.size() == 0 ){
	        		 if(tab == 0){
	        			 mLeftReq = true;
	        			 if(indexs == 0){
		        			 no_rental_record.setVisibility(View.VISIBLE);
	        			 }
	        			 reqCurrentTab();
		        		 return;
		        	 }else if(tab == 1){
		        		 mRightReq = true;
		        		 // The notice text is changed only on tab 1's empty reply.
		        		 no_rental_record.setText(R.string.no_long2);
		        		 if(indexs == 1){
		        			 no_rental_record.setVisibility(View.VISIBLE);
		        		 }
		        		 reqCurrentTab();
		        		 return;
		        	 }
	        	}
	        	// The reply goes to the tab that sent the request; the notice only changes when
	        	// that tab is on screen.
	        	if(tab == 0){
	        		 mLeftReq = true;
	        		 lsAdapter.setList(list);
	        		 if(indexs == 0){
	        			 no_rental_record.setVisibility(View.GONE);
	        		 }
	        	 }else if(tab == 1){
	        		 mRightReq = true;
	        		
	        		 hyAdapter.setList(list);
	        		 if(indexs == 1){
	        			 no_rental_record.setVisibility(View.GONE);
	        		 }
	        	 }
	        	// This catches a swipe made while the request was in flight. Example: start on tab
	        	// 0 with "1" pending, then swipe to tab 1. onPageSelected sends nothing because
	        	// mPendingTab is 0. When tab 0's reply arrives here, indexs is 1 and mRightReq is
	        	// false, so "2" is sent.
	        	reqCurrentTab();
       }
	    }
	   @Override
	    public void onActionFailed(int flag, String result, Bundle data) {
	        if (flag == 60008) {
	            // Clearing the pending mark lets the next page change send again. The tab stays
	            // unanswered, so it is retried when next selected.
	            mPendingTab = -1;
	        }
	        if (result != null) {
	            if (result.contains("登录会话已过期或账号由其他设备登录")) {
	                super.onActionFailed(flag, result, data);
	            } else {
	                ToastUtil.showToast("" + result);
	            }
	        }
	    }
	   private void reqLongLease(String statusType) {
	        // Status "2" maps to tab 1; any other value maps to tab 0.
	        SendLongLease lease = new SendLongLease(60008, "2", "1", "50", statusType);
	        mPendingTab = "2".equals(statusType) ? 1 : 0;
	        reqParams(60008, JSON.toJSONString(lease));
	    }

	   private void reqCurrentTab() {
	        // Nothing is sent while a reply is awaited, or when the visible tab has already been
	        // answered.
	        if (mPendingTab >= 0) {
	            return;
	        }
	        if (indexs == 0 && !mLeftReq) {
	            reqLongLease("1");
	        } else if (indexs == 1 && !mRightReq) {
	            reqLongLease("2");
	        }
	    }
	        
	   public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		    

		        @Override
		        public void onPageSelected(int arg0) {
		        	// indexs is updated first, so later replies and row taps use the new page.
		        	indexs = arg0;
		        	setTab(arg0);
		        	if(arg0 == 0){
		        		// The notice follows the rows this tab's adapter already holds.
		        		if(lsAdapter != null && lsAdapter.getCount() > 0){
		  		    	  no_rental_record.setVisibility(View.GONE);
		  		          }else{
		  		        	 no_rental_record.setVisibility(View.VISIBLE);
		  		          }
		        		// A request is sent only if this tab is unanswered and nothing is pending.
		        		// Otherwise reqCurrentTab covers it once the pending reply arrives.
		        		if(!mLeftReq && mPendingTab < 0){
		        			reqLongLease("1");
		        		}
		        		
		        	}else if(arg0 == 1){
		        		if(hyAdapter != null && hyAdapter.getCount() > 0){
		  		    	  no_rental_record.setVisibility(View.GONE);
		  		          }else{
		  		        	 no_rental_record.setVisibility(View.VISIBLE);
		  		          }
		        		if(!mRightReq && mPendingTab < 0){
		        			reqLongLease("2");
		        		}
		        		
		        	}
		        }

		        /**
		         * Scroll progress is not used.
		         */
		        @Override
		        public void onPageScrolled(int arg0, float arg1, int arg2) {

		        }

		        @Override
		        public void onPageScrollStateChanged(int arg0) {
		        }
		    }

}
