// Stand-in for the WeChat SDK's BaseReq (outside SDK, not available): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	public abstract int getType();
}
