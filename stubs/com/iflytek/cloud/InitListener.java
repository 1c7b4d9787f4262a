// Stand-in for the iFlytek MSC SDK's InitListener (outside SDK, not available).
package com.iflytek.cloud;

public interface InitListener {
	void onInit(int code);
}
