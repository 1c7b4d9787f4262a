/*
 * Shows the user's message list in an XListView and opens the detail screen for a tapped message.
 * One request with command 10012 for the first page of up to 10 messages is sent from onCreate,
 * with pull-to-refresh and load-more turned off, so that page is all the screen ever shows. The
 * parsed list is kept in a field so click positions can be mapped back to messages, and an empty
 * or missing list shows the no-messages text instead.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.InformationAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.Information;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.braviria.zhidou.rental.mobile.view.XListView;
import com.pritalio.netframe.bean.InfoThe;
import com.pritalio.netframe.bean.InformationReturn;

import java.util.List;

/**
 * @Description 消息中心
 */
public class ActInformation extends BaseActivity implements AdapterView.OnItemClickListener {
	private XListView lv_infor;
	private InformationAdapter iAdapter;
	/**
	 * Holds the last parsed messages; it stays null until the 10012 response arrives.
	 */
	private List<InformationReturn> list;
	private TextView no_information;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_information_list);
		initView();
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		iAdapter = new InformationAdapter(this);
		lv_infor.setAdapter(iAdapter);
		lv_infor.setPullRefreshEnable(false);
		lv_infor.setPullLoadEnable(false);
		// Only the paging arguments reach the request; the area arguments given here are not read
		// by reqInformation.
		reqInformation("", "1", "1", "10", "");
	}

	private void initView() {
		lv_infor = (XListView) findViewById(R.id.lv_infor);
		lv_infor.setOnItemClickListener(this);
		no_information = (TextView) findViewById(R.id.tv_no_information);
	}

	/**
	 * 设置头部
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.me_Information);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The message index is one less than the clicked position, so position 1 opens the first
		// message of list.
		InformationReturn informationReturn = list.get(position - 1);

		Intent intent = new Intent(ActInformation.this,
				ActInformationDetails.class);
		Bundle bundle = new Bundle();
		// The message travels as a Serializable inside a nested bundle stored under "bundle", so
		// the detail screen must read it from that bundle and key.
		bundle.putSerializable("info", informationReturn);
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag == 10012) {
			InfoThe infoThe = JSON.parseObject(result, InfoThe.class);
			list = infoThe.getList();

			// A null or empty list shows the no-messages text and leaves the adapter as it was.
			if (list == null||list.size()==0) {
				setView();
			} else {
				iAdapter.setView(list);
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// A session-expired message is handed to the base class; any other non-null message
		// becomes a toast, and a null message is ignored.
		if(result!=null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(result+"");
			}
		}
	}

	/**
	 * 请求消息列表
	 */
	private void reqInformation(String areaId, String paging, String pageIndex,
			String pageSize, String areaSysId) {
		Information data = new Information();
		data.setCmd("10012");
		data.setPaging(paging);
		data.setPageIndex(pageIndex);
		data.setPageSize(pageSize);

		reqParams(10012, JSON.toJSONString(data));
	}

	/**
	 * 设置无数据时的显示
	 */
	private void setView() {
		no_information.setVisibility(View.VISIBLE);

	}
}
