/*
 * Holds a target URL together with its string form fields; HttpUtils.post sends both, while
 * HttpUtils.get uses only the URL.
 */
package com.braviria.zhidou.rental.mobile.helper.network.model;

import java.util.Map;

public class RequestParams {
	private String url;
	private Map<String,String> requestParams;
	
	public RequestParams (String url,Map<String,String> requestParams){
		this.url = url;
		this.requestParams = requestParams;
	}
	
	public String getUrl(){
		return url;
	}
	public Map<String, String> getRequestParams() {
		return requestParams;
	}
}
