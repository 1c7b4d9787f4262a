/*
 * Wraps Apache HttpClient calls and returns each response body as a UTF-8 string. Both post
 * overloads share one lazily built pooled client from getHttpClient and return null on failure.
 * Both get overloads build a fresh client on every call and return an empty string on failure.
 * Each call sets its own connect and read timeouts, and the static client field just holds
 * whichever client the last call used.
 */
package com.pritalio.netframe.net;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 对HTTP请求 的封装类
 * 
 */
public class HttpUtils {
	private static final String TAG = "HttpUtils";
	/** 编码格式。 */
	private static final String CHARSET = HTTP.UTF_8;
	/** 请求工具。 */
	private static HttpClient hc;

	/** 请求工具。 */
	private static HttpClient client;

	/**
	 * 私有构造函数。
	 */
	private HttpUtils() {
	}

	/**
	 * 创建HttpClient对象。
	 * 
	 * @return HttpClient。
	 */
	private synchronized static HttpClient getHttpClient() {
		// Built once, on the first call; synchronized so that concurrent first callers all receive
		// the same instance. The thread-safe pooled manager below is what lets post calls from
		// several threads share this one client.
		if (null == hc) {
			// params表示HTTP的配置信息（常量）。
			HttpParams params = new BasicHttpParams();
			// 版本
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			// 编码
			HttpProtocolParams.setContentCharset(params, CHARSET);
			// 使用 Expect: 100-continue
			HttpProtocolParams.setUseExpectContinue(params, true);
			// 用户代理
			HttpProtocolParams.setUserAgent(params, "HttpComponents/1.1");

			// 获取连接超时
			ConnManagerParams.setTimeout(params, 1000);
			// 设置连接超时
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			// 设置Socket超时
			HttpConnectionParams.setSoTimeout(params, 4000);

			// 设置HTTP模板。
			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
			hc = new DefaultHttpClient(conMgr, params);
		}
		return hc;
	}

	/**
	 * 发送POST请求。
	 * 
	 * @param request
	 *            请求地址和请求参数。
	 * @return 返回数据。
	 */
	public static String post(RequestParams request) {

		// Stays null unless the server answers 200 with a body, and encoding, protocol and I/O
		// errors are caught and also leave it null.
		String result = null;
		try {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			Map<String, String> paramsMap = request.getRequestParams();
			// A null map still sends the POST, just with an empty form body.
			if (paramsMap != null) {
				Set<String> keys = paramsMap.keySet();
				for (Iterator<String> i = keys.iterator(); i.hasNext();) {
					String key = (String) i.next();
					String value = paramsMap.get(key);
					// 参数值为空不传（有参数值为空会导致出错）
					if (value != null && !"".equals(value)) {
						params.add(new BasicNameValuePair(key, value));
					}
				}
			}

			// A null request would already have thrown at getRequestParams above, and none of the
			// catches below handles that.
			HttpPost request1 = new HttpPost(request.getUrl());
			HttpParams param1 = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(param1, 3000);
			// Request-level values take precedence over the client defaults, so this call waits 3
			// s to connect and 16 s for data instead of 2 s and 4 s; the 1 s wait for a pooled
			// connection still applies.
			HttpConnectionParams.setSoTimeout(param1, 16000);
			request1.setParams(param1);

			if (null != params) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
				request1.setEntity(entity);
			}
			client = getHttpClient();
			HttpResponse response = client.execute(request1);
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				Log.w(TAG, "请求失败!");
				// Draining the unread body of a non-200 response releases its pooled connection
				// for reuse; the body itself is discarded.
				if (null != response.getEntity()) response.getEntity().consumeContent();
			} else {
				HttpEntity resEntity = response.getEntity();
				if (null != resEntity) {
					// The charset declared by the response is used when present, otherwise UTF-8.
					result = EntityUtils.toString(resEntity, CHARSET);
				}
			}
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * GET请求，得到返回字符串数据
	 * 
	 * @param request
	 * @return
	 */
	public static String get(RequestParams request) {
		// Starts as "", so callers get an empty string rather than null for non-200 answers and
		// for caught errors.
		String result = "";
		// 创建httpget.
		HttpGet get = new HttpGet(request.getUrl());
		// 设置HTTP连接超时和Socket读取等待响应超时
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 16000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// client
		client = new DefaultHttpClient(httpParameters);

		// The client built just above is used only for this call, so it shares neither the pool
		// nor the defaults of getHttpClient.
		try {
			// 执行get请求.
			HttpResponse response = client.execute(get);
			// For a non-200 answer the body is left unread and result stays empty.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 得到应答的字符串，这也是一个 JSON 格式保存的数据
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			} else {
				Log.d(TAG, "服务器响应失败！");
			}
		} catch (ClientProtocolException e) {
			// Concatenating with "" turns a null message into the text "null", so a string is
			// always passed to the logger.
			Log.e(TAG, e.getMessage() + "");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage() + "");
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 发送POST请求。
	 * 
	 * @param url
	 *            请求地址。
	 * @param params
	 *            请求参数。
	 * @return 返回数据。
	 */
	public static String post(String url, List<NameValuePair> params) {

		// Besides null for errors, this overload returns marker strings: "2" when the status is
		// not 200, and "1" when an IOException message contains "timed out". Callers have to tell
		// these apart from real response bodies.
		String result = null;
		try {
			HttpPost request = new HttpPost(url);
			HttpParams param = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(param, 6000);
			// Longer per-request timeouts than the map-based post: 6 s to connect and 20 s to wait
			// for data.
			HttpConnectionParams.setSoTimeout(param, 20000);
			request.setParams(param);

			// A null list sends the POST with no body at all.
			if (null != params) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
				request.setEntity(entity);
			}
			client = getHttpClient();
			HttpResponse response = client.execute(request);
			int code = response.getStatusLine().getStatusCode();
			if (code != HttpStatus.SC_OK) {
				Log.w(TAG, "请求失败");
				result = "2";
				if (null != response.getEntity()) response.getEntity().consumeContent();
			} else {
				HttpEntity resEntity = response.getEntity();
				if (null != resEntity) {
					result = EntityUtils.toString(resEntity, CHARSET);
				}
			}
		} catch (UnsupportedEncodingException e) {
			Log.w(TAG, e.getMessage());	
		} catch (ClientProtocolException e) {
			Log.w(TAG, e.getMessage());			
		} catch (IOException e) {
			Log.w(TAG, e.getMessage());
			// Only I/O failures whose message mentions "timed out" map to "1"; every other I/O
			// error leaves the result null.
			if (e.getMessage().contains("timed out")) {
				result="1";
			}
			
		}
		return result;
	}

	/**
	 * GET请求，得到返回字符串数据
	 * 
	 * @param url
	 * @return
	 */
	public static String get(String url) {
		// Same steps and timeouts as get(RequestParams), with the URL passed in directly.
		String result = "";
		// 创建httpget.
		HttpGet get = new HttpGet(url);
		// 设置HTTP连接超时和Socket读取等待响应超时
		HttpParams httpParameters = new BasicHttpParams();
		// Set the timeout in milliseconds until a connection is established.
		int timeoutConnection = 3000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// Set the default socket timeout (SO_TIMEOUT)
		// in milliseconds which is the timeout for waiting for data.
		int timeoutSocket = 16000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		// client
		client = new DefaultHttpClient(httpParameters);

		try {
			// 执行get请求.
			HttpResponse response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 得到应答的字符串，这也是一个 JSON 格式保存的数据
				result = EntityUtils.toString(response.getEntity(), "utf-8");
			} else {
				Log.d(TAG, "服务器响应失败！");
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG, e.getMessage() + "");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, e.getMessage() + "");
			e.printStackTrace();
		}
		return result;
	}

}
