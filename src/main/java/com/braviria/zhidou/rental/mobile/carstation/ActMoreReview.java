/*
 * Shows a vehicle's reviews page by page in an XListView that has pull-to-refresh turned off and
 * load-more turned on. Each load-more call asks for the page after the one in the last result, and
 * each response is appended to the adapter. Load-more stays enabled only while the shown count is
 * below the total the server reports.
 */
package com.braviria.zhidou.rental.mobile.carstation;

import android.os.Bundle;
import android.view.View;

import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqAdviceList;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.XListView;

public class ActMoreReview extends BaseActivity implements XListView.IXListViewListener {

	private XListView mListView;
	private ReviewAdapter mAdapter;
	private Vehicle mVehicle;
	/**
	 * Last successful review page; its index chooses the next page, and its count is the total.
	 */
	private CmdReqAdviceList.Result mLastResult;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		mListView = (XListView) findViewById(R.id.listview);
		mAdapter = new ReviewAdapter(this, null);
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(false);
		mListView.setDividerHeight(0);
		initTitleBar();

		mVehicle = (Vehicle)getIntent().getSerializableExtra("key_vehicle");
		if(mVehicle != null){
			doReqAdviceList();
		}
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.more_reviews);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionCompleted(Action action, NetBaseResult result,
			int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		if (resCode == 0 && "10038".equals(result.getCmd())) {
			CmdReqAdviceList.Result mResult = (CmdReqAdviceList.Result)result;
			mAdapter.addList(mResult.getMemberAdvices());
			if(mAdapter.getCount() > 0){
				findViewById(R.id.common_tip_view).setVisibility(View.GONE);
			}
			
			//记录上次结果集
			mLastResult = mResult;
			// With a total of "12", load-more stays on after 5 and after 10 items and turns off at
			// 12.
			if(mAdapter.getCount() >= Integer.parseInt(mLastResult.getCount())){
				mListView.setPullLoadEnable(false);
			}else{
				mListView.setPullLoadEnable(true);
			}
		}
		//评论列表请求结束，停止加载更多
		if("10038".equals(result.getCmd())){
			// Runs on failure too, so the loading footer always stops after a review response.
			mListView.stopLoadMore();
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	
	private void doReqAdviceList(){
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		int pageIndex = 1;
		if(mLastResult != null){
			// The first request uses page 1; after a result with index "1" the next request asks
			// for page 2.
			pageIndex = Integer.parseInt(mLastResult.getIndex()) + 1;
		}
		CmdReqAdviceList cmd = new CmdReqAdviceList(true, pageIndex, 5, mVehicle.getVIN());
		action.trade(cmd);
	}

	/**
	 * Left empty because pull refresh is disabled in onCreate.
	 */
	@Override
	public void onRefresh() {}

	@Override
	public void onLoadMore() {
		doReqAdviceList();
	}
}
