package com.braviria.zhidou.rental.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braviria.zhidou.rental.mobile.modules.user.voucher.model.ChargeEventItem;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ypy.eventbus.EventBus;

/**
 * WeChat hands the result of a payment to this activity (<package>.wxapi.WXPayEntryActivity).
 * A paid order is passed on to WeichatPay as ChargeEventItem(2).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, null);
		// Not started by WeChat: there is no result to show.
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see this result, not the first one.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// In the SDK's codes 0 is success and -2 a cancel by the user; any other code is shown as
		// a failure.
		if (resp.errCode == 0) {
			EventBus.getDefault().post(new ChargeEventItem(2));
		} else if (resp.errCode == -2) {// 用户取消
			ToastUtil.showToast("支付取消");
		} else {
			ToastUtil.showToast("支付失败");
		}
		// The activity closes after every result, so it never stays on screen.
		finish();
	}
}
