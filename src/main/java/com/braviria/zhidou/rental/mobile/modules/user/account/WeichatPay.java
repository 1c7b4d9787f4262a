/*
 * Shows a WeChat payment confirmation screen for a request passed in through the intent, sends
 * that request to the server and hands the server's reply to the WeChat SDK. The request's type
 * (1, 5 or 7) decides the amount shown, the value kept in money and where the user goes after
 * success. Success arrives as a ChargeEventItem of type 2 on EventBus. It is relayed through a
 * Handler with two delays before handlePaySuccess runs. Registration happens in initData and is
 * undone in onDestroy, so events only reach the screen while it exists.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.helper.base.BaseActivity;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.ReqWeichatItem;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.WeichatPayItem;
import com.braviria.zhidou.rental.mobile.modules.user.userinfo.ActUserInfo;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.ActMyVoucher;
import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

/**
 * 微信充值
 *
 */
public class WeichatPay extends BaseActivity implements View.OnClickListener {

	/**
	 * Read once in initView and reused for the server request and for the success step; if the
	 * extra is missing it stays null and the handler skips the success step.
	 */
	private ReqWeichatItem weichatPay;
	/**充值的金额**/
	private double money;
	/** 标志微信充值 **/
	private final int wxPayHandlerFalg = 0;
	/**
	 * Handler message codes: wxPayHandlerFalg (0) starts the wait and DELAY_HANDLE (3) runs the
	 * success step; the two values must differ or the second message would restart the first step.
	 */
	private final int DELAY_HANDLE = 3;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_pay_external);
		initView();
		initData();	
	}

	private void initView() {
		initTitleBar();
		setStatusBar(this, R.color.fuckgreen);
		findViewById(R.id.pay).setOnClickListener(this);
		TextView showChargeMoney = (TextView) findViewById(R.id.product_price);
		TextView charge_type = (TextView) findViewById(R.id.charge_type);
		charge_type.setText("微信支付");
		
		// Expects the starting intent to carry extras, since getExtras() is dereferenced directly.
		weichatPay = (ReqWeichatItem) getIntent().getExtras().getSerializable("weichatPay");
		if(weichatPay != null){
			// For type 1, money is totalFee. For type 7, money is the sum of the two parts, so
			// deposit 500 and use fee 100 give 600. Type 5 only shows totalFee and leaves money at
			// 0.0.
			if (weichatPay.getType() == 1) {// 充值
				money = weichatPay.getTotalFee();
				showChargeMoney.setText("充值金额：" + money + "元" );
			} else if(weichatPay.getType() == 5){ //购买优惠券
				showChargeMoney.setText("购买优惠券金额为"+weichatPay.getTotalFee()+"元" );
			} else if(weichatPay.getType() == 7){ //充值保证金
				money =weichatPay.getDeposit() + weichatPay.getUseFee();
				showChargeMoney.setText("充值保证金："+weichatPay.getDeposit() +"元，"
						+" 使用金："+weichatPay.getUseFee()+"元" );
			}
		}
	}

	private void initData() {
		// Must happen before payment starts so that onEvent can receive the WeChat result.
		EventBus.getDefault().register(this);
	}


	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mCenterTitle.setText(R.string.pay_confirm_title_label);
		mLeftButton1.setVisibility(View.VISIBLE);
	}

	// 支付按钮响应
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			doChargeValueAction(weichatPay);
			break;
		}
	}

	/**
	 * 提交微信支付请求
	 * @param req 支付请求
	 */
	private void doChargeValueAction(ReqWeichatItem req) {
		// Stamps command 20011 and the member ids held by BaseActivity onto the object read from
		// the intent. It then sends the whole object as fastjson text, using the same code as the
		// action id.
		req.setCmd(20011);
		req.setMemberId(memberId);
		req.setMemberSysId(memberSysId);
		
		reqParams(20011, JSON.toJSONString(req));
	}


	@Override
	public void onActionSuccess(int action, String result, Bundle data) {
		super.onActionSuccess(action, result, data);
		// Any successful response, whatever the action code, is treated as WeChat prepay data.
		handleReqResult(result);
	}

	@Override
	public void onActionFailed(int action, String result, Bundle data) {
		// Only the session-expired message goes to the base handler. Any other non-null message is
		// just toasted, and a null result does nothing.
		if(result != null){
			if(result.contains("登录会话已过期或账号由其他设备登录")){
				super.onActionFailed(action, result, data);
			}else {
			ToastUtil.showToast(""+result);
			}
		} 

	}

	/**
	 * 结果处理
	 * 
	 * @param result 结果
	 */
	private void handleReqResult(String result) {
		if (result != null) {
			// Maps the JSON reply onto WeichatPayItem and passes it on without checking its
			// fields.
			final WeichatPayItem wpi = JSON.parseObject(result, WeichatPayItem.class);
			pay(wpi);
		} else {
			ToastUtil.showToast("充值失败！");
		}
	}

	private void pay(WeichatPayItem wpi) {
		// Registers the app id from the server reply on a new IWXAPI, then copies the seven reply
		// fields into PayReq unchanged before sendReq hands the request to WeChat.
		IWXAPI api = WXAPIFactory.createWXAPI(mApp.getApplicationContext(), null);
		api.registerApp(wpi.getAppid());
		PayReq request = new PayReq();
		request.appId = wpi.getAppid();
		request.partnerId = wpi.getPartnerid();
		request.prepayId = wpi.getPrepayid();
		request.packageValue = wpi.getPackageValue();
		request.nonceStr = wpi.getNoncestr();
		request.timeStamp = wpi.getTimestamp();
		request.sign = wpi.getSign();
		api.sendReq(request);
	}
	
	@Override
	public void onBackPressed() {
		Intent i = new Intent();
		// Backing out still reports RESULT_OK, with charge_value set to 0.0, so the caller always
		// gets a result.
		i.putExtra("charge_value", 0.0);
		setResult(RESULT_OK, i);
		super.onBackPressed();
	}

	/**
	 * 支付成功
	 */
	private void handlePaySuccess(ReqWeichatItem pay) {
		ToastUtil.showToast("支付成功");
		// Type 5 opens the voucher list and type 7 the user info screen, each with CLEAR_TOP so
		// that activities above an existing instance are dropped. Any other type, including 1,
		// returns money as charge_value. Every path then finishes.
		switch (pay.getType()) {
		case 5: //购买优惠券
			Intent intentByVoucher = new Intent(this, ActMyVoucher.class);
			intentByVoucher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByVoucher.putExtra("pay_voucher_success", 1);
			startActivity(intentByVoucher);
			break;
		case 7: //充值保证金
			Intent intentByUser = new Intent(this, ActUserInfo.class);
			intentByUser.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intentByUser.putExtra("userinfo_state", true);
			startActivity(intentByUser);
			// Posts type 1, which this screen's own onEvent ignores because it only reacts to type
			// 2.
			EventBus.getDefault().post(new ChargeEventItem(1));
			break;
		default: // 充值
			Intent i = new Intent();
			i.putExtra("charge_value", money);
			setResult(RESULT_OK, i);
			break;
		}
		finish();
	}



	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The event posts code 0 after 40 ms, and that schedules DELAY_HANDLE 300 ms later, so
			// success runs about 340 ms after the event.
			switch (msg.what) {
			case wxPayHandlerFalg:
				handler.sendEmptyMessageDelayed(DELAY_HANDLE, 300);
				break;
			case DELAY_HANDLE:
				if(weichatPay != null){
					handlePaySuccess(weichatPay);
				}
				break;
			default:
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no event reaches a destroyed screen.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	//微信支付成功回掉此处
		public void onEvent(ChargeEventItem event) {
			// Only type 2 starts the success chain; 10 * 4L is a 40 ms delay.
			if(event.getType() == 2){
				handler.sendEmptyMessageDelayed(wxPayHandlerFalg, 10 * 4L);
			}
		}

}
