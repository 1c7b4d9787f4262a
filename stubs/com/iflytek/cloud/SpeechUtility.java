// Stand-in for the iFlytek MSC SDK's SpeechUtility (outside SDK, not available): keeps the init parameters,
// there is no speech service to connect.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private final String params;

	private SpeechUtility(String params) {
		this.params = params;
	}

	public static SpeechUtility createUtility(Context context, String params) {
		return new SpeechUtility(params);
	}
}
