package com.braviria.zhidou.rental.mobile.helper.network.utils;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 下载二进制内容 (图形验证码, 头像, APK). Any content type is accepted; the bytes are handed to the
 * listener on the main thread.
 * The listener is called the way its implementers read it: onSuccess(httpStatus, byte[] data, flag),
 * onFail(httpStatus, Throwable error, flag), onProgress(bytesRead, totalSize, flag).
 */
public class DownLoadUtil {

	/**
	 * One client is shared by all downloads. It is created on first use under the class lock.
	 */
	private static AsyncHttpClient sClient;

	private RequestHandle mHandle;
	private boolean isCanceled;

	private static synchronized AsyncHttpClient getClient() {
		if (sClient == null) {
			sClient = new AsyncHttpClient();
		}
		return sClient;
	}

	/**
	 * POST 表单参数, 返回内容以字节交给监听者
	 */
	public static void downLoad(String url, RequestParams params, final OnCompleteNetWorkReqListener listener,
			final int flag) {
		// The handler is bound to the main looper, so callbacks run on the UI thread whatever
		// thread starts the request.
		getClient().post(url, params, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (listener != null) {
					// An empty array stands in for a null body, so listeners never get null on
					// success.
					listener.onSuccess(statusCode, responseBody == null ? new byte[0] : responseBody, flag);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (listener != null) {
					listener.onFail(statusCode, error, flag);
				}
			}
		});
	}

	/**
	 * GET 下载文件(APK), 下载过程中回调进度
	 */
	public void downLoadByGet(String url, final OnCompleteNetWorkReqListener listener, final int flag) {
		// Reset here so an instance used again after cancelDown delivers callbacks again.
		isCanceled = false;
		mHandle = getClient().get(url, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The flag is checked in every callback, so nothing reaches the listener after
				// cancelDown, even a reply already queued.
				if (listener != null && !isCanceled) {
					listener.onSuccess(statusCode, responseBody == null ? new byte[0] : responseBody, flag);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (listener != null && !isCanceled) {
					listener.onFail(statusCode, error, flag);
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				if (listener != null && !isCanceled) {
					// Counts above Integer.MAX_VALUE (2147483647 bytes) do not fit the int cast.
					listener.onProgress((int) bytesWritten, (int) totalSize, flag);
				}
			}
		});
	}

	/**
	 * 取消下载; 之后不再回调
	 */
	public void cancelDown() {
		isCanceled = true;
		// The handle is null before the first download. A finished request is not cancelled again.
		if (mHandle != null && !mHandle.isFinished()) {
			mHandle.cancel(true);
		}
	}
}
