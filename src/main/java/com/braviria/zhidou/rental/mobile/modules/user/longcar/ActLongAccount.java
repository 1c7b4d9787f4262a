/*
 * Shows a long-lease account: a total amount, the rent fee, the deposit and an expandable list of
 * payment groups. onCreate sends command 60010 for page 1 of 50 entries. onActionSuccess parses
 * the reply into LongLeaseAccountDetailedOuter and hands it to setData, which fills the text views
 * and builds the list adapter.
 */
package com.braviria.zhidou.rental.mobile.modules.user.longcar;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongAccountDetailed;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailedMiddle;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.model.LongLeaseAccountDetailedOuter;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

import java.util.List;

public class ActLongAccount extends BaseActivity {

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
		reqLongLease(null);
		initView();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.long_car_account);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	private void initView() {
		money = (TextView) findViewById(R.id.money);
		car_money = (TextView) findViewById(R.id.car_money);
		deposit = (TextView) findViewById(R.id.deposit);
		list_payment = (ExpandableListView) findViewById(R.id.list_payment);
		// Passing null removes the default expand arrow from each group row.
		list_payment.setGroupIndicator(null);
	}

	/**
	 * Reads the views assigned in initView, so it must run only after initView. When the payment
	 * list is null or empty, no adapter is set and the list area stays blank.
	 */
	private void setData(LongLeaseAccountDetailedOuter lOuter) {
		money.setText("￥ " + lOuter.getAccount());
		car_money.setText("车辆租金 " + lOuter.getRentFee());
		deposit.setText("车辆押金 " + lOuter.getDeposit());
		List<LongLeaseAccountDetailedMiddle> list = lOuter.getList();
		if (list != null && list.size() != 0) {
			LongAccountAdapter mAdapter = new LongAccountAdapter(this, list);
			list_payment.setAdapter(mAdapter);
			// The size check above ensures there is at least one entry before the first group is
			// expanded.
			list_payment.expandGroup(0);
		}
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag == 60010) {
			LongLeaseAccountDetailedOuter lOuter = JSON.parseObject(result,
					LongLeaseAccountDetailedOuter.class);
			// A null parse result, as fastjson returns for an empty reply, is reported as having
			// no long-lease contract.
			if (lOuter != null) {
				setData(lOuter);
			} else {
				ToastUtil.showToast("暂无您的长时合同~");
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	/**
	 * The request asks for page 1 with up to 50 entries, and flag 60010 routes the reply to
	 * onActionSuccess.
	 */
	private void reqLongLease(String statusType) {
		LongAccountDetailed lease = new LongAccountDetailed();
		lease.setCmd("60010");
		lease.setPaging("2");
		lease.setPageIndex("1");
		lease.setPageSize("50");
		reqParams(60010, JSON.toJSONString(lease));
	}

}
