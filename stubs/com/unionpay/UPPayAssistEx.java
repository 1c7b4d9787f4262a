// Stand-in for the UnionPay payment plugin's UPPayAssistEx (outside SDK, not available), with the plugin's part:
// startPay hands the result back to the activity's onActivityResult (request code 10, RESULT_OK, extra
// "pay_result") on the main looper. The result is "cancel" (unpaid) unless a test called setPaid(true); then the
// order (tn) is first reported paid to the rental server, and the result is "success".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

import payprovider.PaidNotify;

public class UPPayAssistEx {
	private static volatile boolean paid;

	/** For tests: whether the next payments succeed. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static int startPay(final Activity activity, String spId, String sysProvider, final String tn,
			String mode) {
		final boolean isPaid = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (isPaid) {
					PaidNotify.send(tn);
				}
				Intent data = new Intent();
				data.putExtra("pay_result", isPaid ? "success" : "cancel");
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class,
							int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, 10, Activity.RESULT_OK, data);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		return 0;
	}

	/**
	 * Does nothing here; the UnionPay plugin asks the user to install its payment app.
	 */
	public static void installUPPayPlugin(Context context) {
	}
}
