/*
 * Callback contract that reports a request's success, failure or progress, each tagged with an int
 * flag and a status.
 */
package com.braviria.zhidou.rental.mobile.helper.network.utils;

public interface OnCompleteNetWorkReqListener {
	
	void onSuccess(int flag, Object obj, int status);
	void onFail(int flag, Object obj, int status);
	void onProgress(int flag, int p, int status);

}
