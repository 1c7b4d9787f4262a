/*
 * Shows the long-term rental account: a balance, rent and deposit figures, and payment records
 * grouped in an expandable list. One request with command 60010 is sent when the screen is
 * created, and its parsed result fills the three text views and the list through setData. If
 * parsing gives null, a toast says there is no contract.
 */
package com.braviria.zhidou.rental.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.adapter.LongAccountAdapter;
import com.braviria.zhidou.rental.mobile.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.bean.LongAccountDetailed;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.pritalio.netframe.bean.LongLeaseAccountDetailedMiddle;
import com.pritalio.netframe.bean.LongLeaseAccountDetailedOuter;

import java.util.List;

public class ActLongAccount extends BaseActivity{

	private TextView money;
	private TextView car_money;
	private TextView deposit;
	private ExpandableListView list_payment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_long_account);
		setStatusBar(this, R.color.fuckgreen);
		initTitleBar();
		// The request is sent before initView binds the text views and list that setData later
		// writes to.
		reqLongLease(null);
		initView();
	}
	
	/**
	 * 设置头部
	 */
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.long_car_account);
		mLeftButton1.setVisibility(View.VISIBLE);
	}
	
	private void initView(){
		money = (TextView) findViewById(R.id.money);
		car_money = (TextView) findViewById(R.id.car_money);
		deposit = (TextView) findViewById(R.id.deposit);
		list_payment = (ExpandableListView) findViewById(R.id.list_payment);
		// Removing the group indicator drops the default expand arrow on each payment group.
		list_payment.setGroupIndicator(null);
	}
	
	/**
	 * 设置数据
	 */
	private void setData(LongLeaseAccountDetailedOuter lOuter){
		// Values are shown as concatenated, so a null field appears as the text "null" after its
		// label.
		money.setText("￥ "+lOuter.getAccount());
		car_money.setText("车辆租金 "+lOuter.getRentFee());
		deposit.setText("车辆押金 "+lOuter.getDeposit());
		List<LongLeaseAccountDetailedMiddle> list = lOuter.getList();
		// The adapter is built only for a non-empty list, so expandGroup(0) always has a first
		// group to open and an empty list leaves the list view without an adapter.
		if(list != null && list.size()!=0){		
			LongAccountAdapter  mAdapter=new LongAccountAdapter(this, list);
			list_payment.setAdapter(mAdapter);
			// The first group is expanded so its payment records show without a tap.
			list_payment.expandGroup(0);
		}
		
	}
	
	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		
		if (flag == 60010) {

			LongLeaseAccountDetailedOuter lOuter = JSON.parseObject(result,LongLeaseAccountDetailedOuter.class);

			// A response that parses to null shows the no-contract toast instead of filling the
			// views.
			if (lOuter != null) {
				setData(lOuter);
			} else {
				ToastUtil.showToast("暂无您的长时合同~");
			}
		}
	}
	
	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if(result!=null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(flag, result, data);
			}else{
				ToastUtil.showToast(result+"");
			}
		}
	}

	/**
	 * 请求长租账户明细
	 */
	private void reqLongLease(String statusType) {
		// The request carries only the command and paging values; the statusType argument is not
		// read.
		LongAccountDetailed lease = new LongAccountDetailed();
		lease.setCmd("60010");
		lease.setPaging("2");
		lease.setPageIndex("1");
		lease.setPageSize("50");

		reqParams(60010,
				JSON.toJSONString(lease));
	}
	
	
}
