/*
 * Runs one Alipay payment screen. It reads a ReqAplPay from the launching intent and shows the
 * amount for its type. On the pay button it sends the request to the server with the member ids
 * filled in. An orderInfo string in the reply is paid through the Alipay SDK on a worker thread,
 * and the SDK result returns through a main-thread Handler. Status 9000 leads to handlePaySuccess,
 * while backing out returns 0.0 to the caller.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.helper.config.Command;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqAplPay;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.ActMyVoucher;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.ypy.eventbus.EventBus;

/**
 * 支付宝支付: shows the amount, asks the server for the signed order (20003), pays it with the
 * Alipay PayTask and reports the result back to the caller.
 */
public class AliPay extends BaseActivity implements View.OnClickListener {

	/**
	 * Amount returned to the caller as charge_value. Only types 1 and 7 set it, so for any other
	 * type it stays 0.0.
	 */
	private double money;
	private ReqAplPay aliPay;

	private static final int SDK_PAY_FLAG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_external);
		initView();
	}

	private void initView() {
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		findViewById(R.id.pay).setOnClickListener(this);
		((TextView) findViewById(R.id.charge_type)).setText("支付宝支付");
		TextView showChargeMoney = (TextView) findViewById(R.id.product_price);
		// When the aliPay extra is absent, nothing is shown and onClick sends no request.
		aliPay = (ReqAplPay) getIntent().getExtras().getSerializable("aliPay");
		if (aliPay != null) {
			if (aliPay.getType() == 1) {// 充值
				money = aliPay.getTotalFee();
				showChargeMoney.setText("充值金额：" + money + "元");
			} else if (aliPay.getType() == 5) {// 购买优惠券
				showChargeMoney.setText("购买优惠券金额为" + aliPay.getTotalFee() + "元");
			} else if (aliPay.getType() == 7) {// 充值保证金
				// Type 7 pays deposit plus use fee, e.g. deposit 500 and useFee 100 give money
				// 600.0, while the screen lists the two parts separately.
				money = aliPay.getDeposit() + aliPay.getUseFee();
				showChargeMoney.setText("充值保证金：" + aliPay.getDeposit() + "元，"
						+ " 使用金：" + aliPay.getUseFee() + "元");
			}
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.pay_confirm_title_label);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			if (aliPay != null) {
				doChargeValueAction(aliPay);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 20003 asks the server for the signed order string of this payment.
	 */
	private void doChargeValueAction(ReqAplPay req) {
		req.setCmd(Command.ALIPAY_RECHARGE);
		// The inherited member ids overwrite whatever the caller put in the request.
		req.setMemberId(memberId);
		req.setMemberSysId(memberSysId);
		reqParams(Command.ALIPAY_RECHARGE, JSON.toJSONString(req));
	}

	@Override
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (flag == Command.ALIPAY_RECHARGE) {
			// A null result, or a reply without a non-empty orderInfo, ends in the failure toast
			// instead of starting the SDK.
			JSONObject data = result == null ? null : JSON.parseObject(result);
			String orderInfo = data == null ? null : data.getString("orderInfo");
			if (TextUtils.isEmpty(orderInfo)) {
				ToastUtil.showToast("充值失败！");
			} else {
				pay(orderInfo);
			}
		}
	}

	@Override
	public void onActionFailed(int flag, String result, Bundle data) {
		// Only the session-expired message goes to the base class. Any other non-null message is
		// shown as a toast, and a null one is ignored.
		if (result != null) {
			if (result.contains("登录会话已过期或账号由其他设备登录")) {
				super.onActionFailed(flag, result, data);
			} else {
				ToastUtil.showToast("" + result);
			}
		}
	}

	/**
	 * PayTask.pay blocks until the user leaves the Alipay screen, so it runs off the main
	 * thread; its result comes back through the handler.
	 */
	private void pay(final String orderInfo) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PayTask payTask = new PayTask(AliPay.this);
				String result = payTask.pay(orderInfo, true);
				// Sent from the worker thread. The Handler was created with this activity on the
				// main thread, so handleMessage runs there and may touch the UI.
				Message msg = mHandler.obtainMessage(SDK_PAY_FLAG, result);
				mHandler.sendMessage(msg);
			}
		}).start();
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG:
				String status = getResultStatus((String) msg.obj);
				// 9000 means paid and 6001 means cancelled. Every other status counts as a
				// failure, including null from a result with no resultStatus part.
				if ("9000".equals(status)) {
					if (aliPay != null) {
						handlePaySuccess(aliPay);
					}
				} else if ("6001".equals(status)) {
					ToastUtil.showToast("支付取消");
				} else {
					ToastUtil.showToast("支付失败");
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The result reads resultStatus={9000};memo={...};result={...}.
	 */
	private String getResultStatus(String result) {
		if (result == null) {
			return null;
		}
		// Example: resultStatus={6001};memo={};result={} splits on semicolons. The first part
		// starts with the key, and stripping the braces gives 6001. A value without both braces is
		// returned as it is.
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus=")) {
				String value = part.substring("resultStatus=".length());
				if (value.startsWith("{") && value.endsWith("}")) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// Backing out reports RESULT_OK with charge_value 0.0, so the caller sees a zero amount
		// rather than a cancelled result.
		Intent i = new Intent();
		i.putExtra("charge_value", 0.0);
		setResult(Activity.RESULT_OK, i);
		super.onBackPressed();
	}

	/**
	 * Type 5 opens the vouchers, type 7 the user info (and posts that the deposit is paid);
	 * any other type returns the paid amount to the caller.
	 */
	private void handlePaySuccess(ReqAplPay pay) {
		ToastUtil.showToast("支付成功");
		switch (pay.getType()) {
		case 5:
			Intent intentByVoucher = new Intent(AliPay.this, ActMyVoucher.class);
			intentByVoucher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByVoucher.putExtra("pay_voucher_success", 1);
			startActivity(intentByVoucher);
			break;
		case 7:
			Intent intentByUser = new Intent(AliPay.this, ActUserInfo.class);
			intentByUser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByUser.putExtra("userinfo_state", true);
			startActivity(intentByUser);
			EventBus.getDefault().post(new ChargeEventItem(1));
			break;
		default:
			// Types other than 5 and 7 return money here: totalFee for type 1, 0.0 for the rest.
			Intent i = new Intent();
			i.putExtra("charge_value", money);
			setResult(Activity.RESULT_OK, i);
			break;
		}
		// finish runs after every branch, so this screen closes after any successful payment.
		finish();
	}
}
