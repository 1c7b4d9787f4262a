// Stand-in for the WeChat SDK's WXAPIFactory (outside SDK, not available), with the WeChat app's part: a PayReq
// is answered by starting <package>.wxapi.WXPayEntryActivity with the result in its extras, and handleIntent
// turns those extras into a PayResp. The answer is "cancelled" (errCode -2, unpaid) unless a test called
// setPaid(true); then the order (prepayId) is first reported paid to the rental server, and errCode is 0.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import payprovider.PaidNotify;

public class WXAPIFactory {
	private static final String EXTRA_PAY_ERR_CODE = "wx_pay_err_code";
	private static volatile boolean paid;

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Only payments are answered here; other requests give false, while the WeChat SDK
				// sends any request to WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				int errCode = -2;
				if (paid) {
					PaidNotify.send(((PayReq) req).prepayId);
					errCode = 0;
				}
				String pkg = context.getPackageName();
				Intent intent = new Intent();
				intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra(EXTRA_PAY_ERR_CODE, errCode);
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_PAY_ERR_CODE)) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = intent.getIntExtra(EXTRA_PAY_ERR_CODE, -2);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
