// Stand-in for the Baidu Navi SDK's BNOuterTTSPlayerCallback (outside SDK, not available).
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
	void stopTTS();

	void resumeTTS();

	void releaseTTSPlayer();

	int playTTSText(String speech, int bPreempt);

	void phoneHangUp();

	void phoneCalling();

	void pauseTTS();

	void initTTSPlayer();

	int getTTSState();
}
