/*
 * Shows the user's complaint records page by page, PAGE_SIZE at a time. The first page is
 * requested in onCreate. Each reply appends its records to the adapter and is kept as mResult for
 * its page index. Load-more is switched on only while the adapter holds fewer rows than the total
 * count in the reply. onLoadMore then asks for the page after the last one received.
 */
package com.braviria.zhidou.rental.mobile.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.frame.action.Action;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.common.BaseActivity;
import com.braviria.zhidou.rental.net.command.CmdReqComplainRecord;
import com.braviria.zhidou.rental.net.command.NetBaseResult;
import com.braviria.zhidou.rental.view.XListView;

public class ActMyComplainRecord extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * Records per page, sent with every request.
	 */
	public static final int PAGE_SIZE = 5; 
	private XListView mListView;
	private TextView mCommonTip;
	private MyComplainAdapter mAdapter;
	/**
	 * Latest page reply; its index decides which page comes next.
	 */
	private CmdReqComplainRecord.Result mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_common_list_title);
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.activity_bg_color2));
		mCommonTip = (TextView) findViewById(R.id.common_tip_tv);
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setPullRefreshEnable(false);
		// Load-more stays off until a reply shows that more records exist.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);
		mAdapter = new MyComplainAdapter(this, null);
		mListView.setAdapter(mAdapter);
		mCommonTip.setText(R.string.no_complaint_record);
		mCommonTip.setVisibility(View.INVISIBLE);
		initTitleBar();
		doReqComplainRecord(0);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_complaint);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle) {
		super.onActionCompleted(action, result, resCode, bundle);
		switch (resCode) {
		case 0:
			if (action == null||result==null||!"1".equals(result.getState())) {
				return;
			}
			if ("10039".equals(result.getCmd())) {
				CmdReqComplainRecord.Result res  = (CmdReqComplainRecord.Result) result;
				mResult = res;
				mAdapter.addRecordList(res.getComplainRecords());
				// Ends the load-more spinner whatever the outcome of the count check below.
				mListView.stopLoadMore();
				if(res.getComplainRecords()!=null&&res.getComplainRecords().size()!=0){
					mCommonTip.setVisibility(View.INVISIBLE);
				}else {
					mCommonTip.setVisibility(View.VISIBLE);
				}
				// For example, with a total of 12 and pages of 5, load-more stays on at 5 and 10
				// rows and turns off at 12.
				if(mAdapter.getCount()>=Integer.parseInt(res.getCount())){
					mListView.setPullLoadEnable(false);
				}else {
					mListView.setPullLoadEnable(true);
				}
			}
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onRefresh() {
		// pull refresh is disabled
	}

	@Override
	public void onLoadMore() {
		// Requests the last received index plus one, for example page 2 after page 1; before any
		// reply it starts at 0.
		doReqComplainRecord(mResult==null?0:Integer.parseInt(mResult.getIndex())+1);
	}
	private void doReqComplainRecord(int pageIndex) {
		Action action = new Action(this, mShortTcp);
		action.setOnActionListener(this);
		CmdReqComplainRecord cmd = new CmdReqComplainRecord(true,pageIndex,PAGE_SIZE,mApp.getUserInfo().getID());
		action.trade(cmd);
	}
}
