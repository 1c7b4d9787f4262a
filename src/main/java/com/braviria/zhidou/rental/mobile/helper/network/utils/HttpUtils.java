/*
 * Static HTTP helpers built on Apache HttpClient that block the calling thread, which is why ATask
 * runs post in its background step. Both POST methods send UTF-8 form bodies through one pooled
 * client that is built lazily, while both GET methods create a new client on every call. Failures
 * are not thrown. The RequestParams POST returns null, the GETs return an empty string, and the
 * list-based POST returns marker strings.
 */
package com.braviria.zhidou.rental.mobile.helper.network.utils;

import android.util.Log;

import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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

public class HttpUtils {
	private static final String TAG="HttpUtils";
	private static final String CHARSET = HTTP.UTF_8;
	private static HttpClient client;
	/**
	 * Pooled client, built once by getHttpClient and reused by both POST methods.
	 */
	private static HttpClient hc;
	
	private HttpUtils(){}
	
	/**
	 * Synchronized so that concurrent first calls build only one client. Defaults are 1 s to wait
	 * for a pooled connection, 2 s to connect and 4 s per read; http runs on port 80 and https on
	 * 443 through the thread-safe manager.
	 */
	private static synchronized HttpClient getHttpClient(){
		if(hc == null){
			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, CHARSET);
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpProtocolParams.setUserAgent(params, "HttpComponents/1.1");
            
            ConnManagerParams.setTimeout(params, 1000);
            HttpConnectionParams.setConnectionTimeout(params, 2000);
            HttpConnectionParams.setSoTimeout(params, 4000);
            
            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
            hc = new DefaultHttpClient(conMgr, params);
		}
		return hc;
	}

	/**
	 * Drops keys whose value is null or empty, so {a:"x", b:""} posts only a=x, and a null map
	 * posts an empty form. Returns the body only for a status of 200 that has an entity. A non-200
	 * status and any encoding, protocol or I/O error yield null.
	 */
	public static String post(RequestParams params){
		String responSs = null;
		try {
			List<NameValuePair> keyParams = new ArrayList<NameValuePair>();
			//取出对象里边的参数
			Map<String, String> map = params.getRequestParams();
			if (map != null) {
				Set<String> set = map.keySet();
				Iterator<String> iterator = set.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					String value = map.get(key);
					if (value != null && !"".equals(value)) {
						keyParams.add(new BasicNameValuePair(key, value));
					}
				}
			}
			HttpPost request = new HttpPost(params.getUrl());

			// These per-request timeouts, 3 s to connect and 16 s to read, take precedence over
			// the pooled client's 2 s and 4 s defaults.
			HttpParams param = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(param, 3000);
			HttpConnectionParams.setSoTimeout(param, 16000);
			request.setParams(param);
			if (keyParams != null) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						keyParams, HTTP.UTF_8);
				request.setEntity(entity);
			}

			client = getHttpClient();

			HttpResponse response = null;
			response = client.execute(request);
			// Consuming the unread entity hands the connection back to the pool. Without it the
			// connection would stay leased and starve later requests.
			if (response.getStatusLine().getStatusCode() != 200) {
				Log.w(TAG,"请求失败!");
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
			} else {
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					responSs = EntityUtils.toString(resEntity, HTTP.UTF_8);
				}
			}
		} catch (UnsupportedEncodingException e) {
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return responSs;
	}

	/**
	 * Ignores the form map and fetches the URL alone with a fresh client outside the pool (3 s to
	 * connect, 16 s to read). Returns the body on 200 and an empty string otherwise; errors are
	 * only logged.
	 */
	public static String get(RequestParams params) {
		String result = "";
		HttpGet req = new HttpGet(params.getUrl());// 根据参数创建get对象（方法）
		HttpParams connParams = new BasicHttpParams(); // 网络连接参数对象
		HttpConnectionParams.setConnectionTimeout(connParams, 3000); // 设置连接超时时间
		HttpConnectionParams.setSoTimeout(connParams, 16000);// 设置请求超时时间
		client = new DefaultHttpClient(connParams);// 启动一个http客户端
		try {
			HttpResponse resp = client.execute(req);
			if (resp.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(resp.getEntity(), HTTP.UTF_8);
			} else {
				// 获取失败
				Log.d(TAG,"服务器响应失败！");
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG,""+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG,""+e.getMessage());
			e.printStackTrace();
		}finally{
		}

		return result;
	}
	
	/**
	 * Unlike the other POST, returns "2" for a non-200 status, and "1" when an I/O error message
	 * contains "timed out", the value ATask maps to its timeout notice. It returns null for other
	 * errors or for a 200 without a body, and a null list sends no entity.
	 */
	public static String post(String url, List<NameValuePair> parameters) {
		try {
			String responSs = null;
			try {
				HttpPost request = new HttpPost(url);

				HttpParams param = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(param, 6000);
				HttpConnectionParams.setSoTimeout(param, 20000);
				request.setParams(param);
				if (parameters != null) {
					UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
							parameters, CHARSET);
					request.setEntity(entity);
				}

				client = getHttpClient();
				HttpResponse response = null;
				response = client.execute(request);
				if (response.getStatusLine().getStatusCode() != 200) {
					Log.w(TAG, "请求失败");
					responSs = "2";
					if (response.getEntity() != null) {
						response.getEntity().consumeContent();
					}
				} else {
					HttpEntity resEntity = response.getEntity();
					if (resEntity != null) {
						responSs = EntityUtils.toString(resEntity, CHARSET);
					}
				}
			} catch (UnsupportedEncodingException e) {
				Log.w(TAG, e.getMessage());
			} catch (ClientProtocolException e) {
				Log.w(TAG, e.getMessage());
			} catch (IOException e) {
				Log.w(TAG, ""+e.getMessage());
				// Timeouts are recognised only by the exception text, so other I/O failures leave
				// the result null.
				if (e.getMessage() != null && e.getMessage().contains("timed out")) {
					responSs = "1";
				}
			}

			return responSs;
		} finally {
		}
	}
	
	/**
	 * Same as get(RequestParams), but takes the URL directly.
	 */
	public static String get(String url) {
		String result = "";
		HttpGet req = new HttpGet(url);// 根据参数创建get对象（方法）
		HttpParams connParams = new BasicHttpParams(); // 网络连接参数对象
		HttpConnectionParams.setConnectionTimeout(connParams, 3000); // 设置连接超时时间
		HttpConnectionParams.setSoTimeout(connParams, 16000);// 设置请求超时时间
		client = new DefaultHttpClient(connParams);// 启动一个http客户端
		try {
			HttpResponse resp = client.execute(req);
			if (resp.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(resp.getEntity(), HTTP.UTF_8);
			} else {
				// 获取失败
				Log.d(TAG,"服务器响应失败！");
			}
		} catch (ClientProtocolException e) {
			Log.e(TAG,""+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG,""+e.getMessage());
			e.printStackTrace();
		}finally{
		}

		return result;
	}
}
