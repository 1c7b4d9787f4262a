/*
 * Lists the member's complaint records and opens a detail screen for the one tapped. onCreate sets
 * up an XListView with a MyComplainAdapter, turns off pull refresh and load more, and requests
 * page 1 with command 60006. A successful reply is parsed; either the no-record tip is shown, or
 * the records are stored and handed to the adapter. onItemClick copies six string fields of the
 * chosen record into intent extras for ActMyComplainRecordDetails, which reads them under the same
 * keys.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.adapter.MyComplainAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.GetComplaintRecord;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.ComplainRecord;
import com.pritalio.netframe.bean.ConsumeRecord;

import java.util.List;

/**
 * 我的申诉(评价记录)
 * 
 */
public class ActMyComplainRecord extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	public static final int PAGE_SIZE = 5;
	private TextView mCommonTip;
	private XListView mListView;

	/**
	 * Set only when a reply has records; onItemClick indexes into it, so it has to hold the same
	 * list the adapter shows.
	 */
	private List<ComplainRecord> complainRecords;
	private MyComplainAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_review);
		findViewById(R.id.root_view).setBackgroundColor(
				getResources().getColor(R.color.activity_bg_color2));
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		mCommonTip = (TextView) findViewById(R.id.common_tip_tvv);
		mListView = (XListView) findViewById(R.id.mlistview);
		// The adapter is built with the application context from XdyApplication rather than with
		// this activity.
		mAdapter = new MyComplainAdapter(XdyApplication.getContext());
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mListView.setPullRefreshEnable(false);// 设置刷新
		mListView.setPullLoadEnable(false);// 设置加载
		mListView.setOnItemClickListener(this);//监听点击事件
		doReqComplainRecord(1);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_complaint);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag == 60006) {
			// The reply body is parsed as ConsumeRecord, and its list drives both the empty check
			// and the adapter.
			ConsumeRecord cr = JSON.parseObject(result, ConsumeRecord.class);
			if (cr.getList() == null || cr.getList().size() == 0) {
				mCommonTip.setText(R.string.no_complaint_record);
				mCommonTip.setVisibility(View.VISIBLE);
			} else {
				mCommonTip.setVisibility(View.GONE);
				complainRecords = cr.getList();
				mAdapter.setList(complainRecords);
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result!=null) {
			if (!result.contains("登录会话已过期或账号由其他设备登录")) {
				     ToastUtil.showToast(""+result);
			}else {
				super.onActionFailed(flag, result, data);
			}
		}
	}

	/**
	 * Empty, because refresh and load more are disabled in onCreate.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	private void doReqComplainRecord(int pageIndex) {
		// The arguments are the command 60006, the page index as text, the fixed strings "1" and
		// "10", and the member id; this screen only ever requests page 1.
		GetComplaintRecord cr = new GetComplaintRecord("60006", "" + pageIndex, "1", "10", memberId);
		String parmas = JSON.toJSONString(cr);
		reqParams(60006, parmas);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is lowered by one before indexing, so position 1 maps to the first
		// record.
		ComplainRecord complainRecord = complainRecords.get(position-1);
		String createDT = complainRecord.getCreateDT();
		String handleDT = complainRecord.getHandleDT();
		String handleReply = complainRecord.getHandleReply();
		String isHandle = complainRecord.getIsHandle();
		String reViewTxt = complainRecord.getReViewTxt();
		String sourceNum = complainRecord.getSourceNum();
		
		// The extra keys here must match the ones read in ActMyComplainRecordDetails.getData.
		Intent intent = new Intent(this,ActMyComplainRecordDetails.class);
		intent.putExtra("createDT", createDT);
		intent.putExtra("handleDT", handleDT);
		intent.putExtra("handleReply", handleReply);
		intent.putExtra("isHandle", isHandle);
		intent.putExtra("reViewTxt", reViewTxt);
		intent.putExtra("sourceNum", sourceNum);
		startActivity(intent);
	}
}
