/*
 * Shows the member's complaint records in a list and opens a detail screen for a tapped row.
 * onCreate connects the XListView to a MyComplainAdapter and turns off pull-to-refresh and
 * load-more. It then sends one request tagged 60006 for page 1. When the base activity reports
 * success with that tag, onActionSuccess parses the JSON into a ConsumeRecord and gives its list
 * to both the adapter and the complainRecords field. onItemClick reads that same field, so rows
 * can be opened only after a non-empty response has arrived.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.model.ComplainRecord;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.model.ConsumeRecord;
import com.braviria.zhidou.rental.mobile.modules.user.appeal.model.GetComplaintRecord;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.widgets.XListView;

import java.util.List;

/**
 * 投诉记录
 */
public class ActMyComplainRecord extends BaseActivity implements XListView.IXListViewListener,AdapterView.OnItemClickListener {
	public static final int PAGE_SIZE = 5;
	private XListView mListView;
	private MyComplainAdapter mAdapter;
	/**
	 * Same list instance that is handed to the adapter. onItemClick indexes into it, so it must
	 * stay in step with the rows the adapter shows.
	 */
	private List<ComplainRecord> complainRecords;
	private TextView mCommonTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_more_review);
		findViewById(R.id.root_view).setBackgroundColor(getResources().getColor(R.color.activity_bg_color2));
		initTitleBar();
		setStatusBar(ActMyComplainRecord.this,R.color.fuckgreen);
		mCommonTip = (TextView) this.findViewById(R.id.common_tip_tvv);
		mListView = (XListView) findViewById(R.id.mlistview);
		mAdapter = new MyComplainAdapter(XdyApplication.getContext());
		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		// Both pull gestures are off, so nothing on this screen asks for more than the first page
		// requested below.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);

		mListView.setOnItemClickListener(this);

		doReqComplainRecord(1);

		
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.my_complaint);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActionSuccess(int flag, String text, Bundle payload) {
		super.onActionSuccess(flag, text, payload);
		// Only replies tagged 60006, the flag that doReqComplainRecord passes to reqParams, are
		// handled here. Other flags get only the base handling.
		if(flag==60006){
			ConsumeRecord cr= JSON.parseObject(text, ConsumeRecord.class);
			// A missing or empty list shows the no-record tip instead. The adapter and
			// complainRecords then keep whatever they held before.
			if(cr.getList()==null||cr.getList().size()==0){
				mCommonTip.setText(R.string.no_complaint_record);
				mCommonTip.setVisibility(View.VISIBLE);
			}else{
				mCommonTip.setVisibility(View.GONE);
				complainRecords=cr.getList();
				mAdapter.setList(complainRecords);			
			}
		}
	}
	
	@Override
	public void onActionFailed(int flag, String text, Bundle payload) {
		// A null message is dropped with no feedback. The session-expired or logged-in-elsewhere
		// message goes to the base handler. Any other message is only shown as a toast and skips
		// the base handling.
		if(text!=null){
			if(text.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, text, payload);
			}else{
				ToastUtil.showToast(""+text);
			}
		}
	}


	/**
	 * Serialises a GetComplaintRecord to JSON and sends it with flag 60006 so the reply is routed
	 * back to onActionSuccess. pageIndex is sent as text, so 1 becomes "1".
	 */
	private void doReqComplainRecord(int pageIndex) {
		reqParams(60006, JSON.toJSONString(new GetComplaintRecord(
				"60006", pageIndex + "",
				"1", "10",memberId)));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position includes the list header
		ComplainRecord complainRecord=complainRecords.get(position-1);
		
		String createDT=complainRecord.getCreateDT();
		String handleDT =complainRecord.getHandleDT();
        String handleReply =complainRecord.getHandleReply();
        String isHandle = complainRecord.getIsHandle();
        String reViewTxt = complainRecord.getReViewTxt();
        String sourceNum = complainRecord.getSourceNum();

        // These extra keys must match the names that ActMyComplainRecordDetails.getData reads. A
        // mismatched key arrives on the detail screen as null.
        Intent intent=new Intent(this,ActMyComplainRecordDetails.class);
        intent.putExtra("createDT", createDT);
        intent.putExtra("handleDT", handleDT);
        intent.putExtra("handleReply", handleReply);
        intent.putExtra("isHandle", isHandle);
        intent.putExtra("reViewTxt", reViewTxt);
        intent.putExtra("sourceNum", sourceNum);
        startActivity(intent);
		
	}


	
}
