// Stand-in for the iFlytek MSC SDK's GrammarListener (outside SDK, not available).
package com.iflytek.cloud;

public interface GrammarListener {
	void onBuildFinish(String grammarId, SpeechError error);
}
