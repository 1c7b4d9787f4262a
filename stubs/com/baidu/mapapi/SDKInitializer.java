// Stand-in for the Baidu Map SDK's SDKInitializer (outside SDK, not available): nothing to initialise.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
