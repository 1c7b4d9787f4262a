// Stand-in for the Alipay SDK's PayTask (outside SDK, not available), with the Alipay app's part: pay() answers
// "cancelled" (6001, unpaid) unless a test called setPaid(true); then the order is first reported paid to the
// rental server and the answer is 9000. Blocks like the real call, so it is run off the main thread.
package com.alipay.sdk.app;

import android.app.Activity;

import payprovider.PaidNotify;

public class PayTask {
	private static volatile boolean paid;

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean showLoading) {
		if (!paid) {
			return "resultStatus={6001};memo={用户取消};result={}";
		}
		PaidNotify.send(orderInfo);
		return "resultStatus={9000};memo={};result={" + orderInfo + "}";
	}

	public String getVersion() {
		return "1.0.0";
	}
}
