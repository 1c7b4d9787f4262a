/*
 * Runs the UnionPay payment screen for a ReqUnionPay taken from the intent, showing the amount
 * according to its type (1, 5 or 7). The pay button sends command 20007, and the reply's tn is
 * parsed with Gson and passed to mHandler, which starts the UnionPay plugin. The plugin's
 * pay_result comes back in onActivityResult and is turned into handler messages: success schedules
 * message 4 after 300 ms, which runs handlePaySuccess, while fail and cancel only show a toast.
 * handlePaySuccess returns a result or opens another screen depending on the type, then finishes.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqUnionPay;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ResponseData;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.ActMyVoucher;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.unionpay.UPPayAssistEx;
import com.ypy.eventbus.EventBus;

public class UnionPay extends BaseActivity implements
		View.OnClickListener {

	ResponseData responseData;
	/**
	 * The amount reported back as charge_value; it is set only for types 1 and 7, so it stays 0
	 * for type 5.
	 */
	private double money;
	private ReqUnionPay unionPay;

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
		((TextView) findViewById(R.id.charge_type)).setText("银联支付");
		TextView showChargeMoney = (TextView)findViewById(R.id.product_price);
		// The same object serves as the request body in doChargeValueAction and as the type
		// selector in handlePaySuccess.
		unionPay = (ReqUnionPay) getIntent()
				.getExtras().getSerializable("unionPay");
		if (unionPay != null) {
			if (unionPay.getType() == 1) {
				money = unionPay.getTotalFee();
				showChargeMoney.setText("充值金额：" + money + "元");//使用金
			} else if (unionPay.getType() == 5) {
				showChargeMoney.setText("购买优惠券金额为" + unionPay.getTotalFee() + "元");
			} else if (unionPay.getType() == 7) {
				// For type 7, a deposit of 500 plus a use fee of 200 gives money 700.
				money = unionPay.getDeposit() + unionPay.getUseFee();
				showChargeMoney.setText("充值保证金：" + unionPay.getDeposit() + "元，"
						+ " 使用金：" + unionPay.getUseFee() + "元");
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
	public void onActionSuccess(int flag, String result, Bundle bundle) {
		super.onActionSuccess(flag, result, bundle);
		if (result != null) {
			Gson gson = new Gson();
			responseData = gson.fromJson(result, ResponseData.class);
			String tn = responseData.getTn();
			// The transaction number tn is handed to mHandler, which starts the plugin from
			// handleMessage.
			Message msg = mHandler.obtainMessage();
			msg.obj = tn;
			msg.what = 0;
			mHandler.sendMessage(msg);
		} else {
			ToastUtil.showToast(result);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			doChargeValueAction(unionPay);
			break;
		default:
			break;
		}
	}

	private void doChargeValueAction(ReqUnionPay reqUnionPay) {
		// Command and member IDs are written into the shared unionPay object before it is
		// serialized.
		reqUnionPay.setCmd(20007);
		reqUnionPay.setMemberId(memberId);
		reqUnionPay.setMemberSysId(memberSysId);
		reqParams(20007, JSON.toJSONString(reqUnionPay));
	}

	/**
	 * Passed as the mode argument of every startPay call.
	 */
	private final String mMode = "00";
	/**
	 * Message code 4, kept apart from codes 0 to 3 used below.
	 */
	private final int DELAY_HANDLE = 4;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String tn = (String) msg.obj;
				if (tn != null) {
					doStartUnionPayPlugin(tn, mMode);
				}
				break;
			case 1:
				// A success result is handled only after a 300 ms delay, through message code 4.
				mHandler.sendEmptyMessageDelayed(DELAY_HANDLE, 300L);
				break;
			case 2:
				ToastUtil.showToast("支付失败");
				break;
			case 3:
				ToastUtil.showToast("支付取消");
				break;
			case DELAY_HANDLE:
				if (unionPay != null) {
					handlePaySuccess(unionPay);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Return codes of UPPayAssistEx.startPay checked in doStartUnionPayPlugin.
	 */
	public static final int PLUGIN_NOT_INSTALLED = -1;
	public static final int PLUGIN_NEED_UPGRADE = 2;

	/**
	 * 调用银联插件开始付款
	 * 
	 * @param tn
	 *            调用银联支付控件的标识，从服务端获得
	 * @param mode
	 *            支付模式
	 * */
	public void doStartUnionPayPlugin(String tn, String mode) {
		int ret = UPPayAssistEx.startPay(UnionPay.this, null, null, tn, mode);
		// On either code a dialog offers to install the plugin. The negative button installs it
		// and the positive button only dismisses.
		if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					UPPayAssistEx.installUPPayPlugin(UnionPay.this);
					dialog.dismiss();
				}
			});
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the pay_result extra is read; requestCode and resultCode are not checked, and other
		// values do nothing.
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				mHandler.sendEmptyMessage(1);
			} else if (str.equalsIgnoreCase("fail")) {
				mHandler.sendEmptyMessage(2);
			} else if (str.equalsIgnoreCase("cancel")) {
				mHandler.sendEmptyMessage(3);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back press reports RESULT_OK with 0.0, so ActMyAccount's chargeMoney > 0 check skips the
		// refresh.
		Intent i = new Intent();
		i.putExtra("charge_value", 0.0);
		setResult(Activity.RESULT_OK, i);
		super.onBackPressed();
	}

	private void handlePaySuccess(ReqUnionPay pay) {
		ToastUtil.showToast("支付成功");
		// The default branch covers type 1 and any type not listed, returning money as
		// charge_value. Type 5 opens the voucher screen, and type 7 opens user info and posts
		// ChargeEventItem(1). Both use CLEAR_TOP, and every path then finishes this screen.
		switch (pay.getType()) {
		default:
			Intent i = new Intent();
			i.putExtra("charge_value", money);
			setResult(Activity.RESULT_OK, i);
			break;
		case 5:
			Intent intentByVoucher = new Intent(UnionPay.this,
					ActMyVoucher.class);
			intentByVoucher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByVoucher.putExtra("pay_voucher_success", 1);
			startActivity(intentByVoucher);
			break;
		case 7:
			Intent intentByUser = new Intent(UnionPay.this,
					ActUserInfo.class);
			intentByUser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByUser.putExtra("userinfo_state", true);
			startActivity(intentByUser);
			EventBus.getDefault().post(new ChargeEventItem(1));//改变是否押金充值成功
			break;
		}
		finish();
	}
}
