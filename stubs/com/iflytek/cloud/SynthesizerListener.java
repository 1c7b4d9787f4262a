// Stand-in for the iFlytek MSC SDK's SynthesizerListener (outside SDK, not available).
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {
	void onCompleted(SpeechError error);

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onSpeakResumed();

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
