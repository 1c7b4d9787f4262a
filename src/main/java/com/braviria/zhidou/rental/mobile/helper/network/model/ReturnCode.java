/*
 * Defines string result codes and keeps a static table, filled once when the class loads, that
 * maps the network-failure and error codes to Chinese messages for the user.
 */
package com.braviria.zhidou.rental.mobile.helper.network.model;

import java.util.HashMap;
import java.util.Map;

public class ReturnCode {
	
	public static final String SUCCESS = "1";
	public static final String ERROR = "-1";
	public static final String ERROR_0 = "0";
	public static final String NET_FAIL = "999999";// 请求网络失败,请重试
	public static final String TIMEOUT = "999998";//请求目标服务器超时
	public static final String AuthFailureError = "999997";//HTTP身份验证错误
	public static final String NoConnectionError = "999996";//目标服务器连接错误
	public static final String NetworkError = "999995";//目标服务器无法连接
	
	private static Map<String,String> mErrorMaps = new HashMap<String,String>();
	static{
		mErrorMaps.put(NET_FAIL, "请求网络失败,请重试");
		mErrorMaps.put(TIMEOUT, "请求目标服务器超时");
		mErrorMaps.put(AuthFailureError, "HTTP身份验证错误");
		mErrorMaps.put(NoConnectionError, "目标服务器连接错误[999996]");
		mErrorMaps.put(NetworkError, "目标服务器无法连接[999995]");
		mErrorMaps.put(ERROR, "请求数据出错[-1]");
		mErrorMaps.put(ERROR_0, "请求数据出错[0]");
	}
	
	/**
	 * Unknown codes fall back to a generic prefix plus the code. SUCCESS has no entry, so "1"
	 * yields "错误:1", and null yields "错误:null".
	 */
	public static String getErrorNotice(String pCode){
		String errorMsg = mErrorMaps.get(pCode);
		if(errorMsg == null){
			errorMsg = "错误:"+pCode;
		}
		return errorMsg;
	}
}
