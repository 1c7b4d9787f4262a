// Stand-in for ShareSDK's ShareSDK (outside SDK, not available): nothing to initialise.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
