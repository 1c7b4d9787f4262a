/*
 * Pairs a base URL with a map of request parameters. The constructor stores the given map
 * reference itself, so later changes by the caller show through getRequestParams, and a null map
 * or URL is kept and returned as null.
 */
package com.pritalio.netframe.net;

import java.util.Map;

/**
 * 请求参数集合，包括URL和请求参数
 */
public class RequestParams
{
    /***请求跟地址****/
    private String url ;  
    /***请求参数****/
    private Map<String,String> requestParams;

    /***
     * 请求参数集合，包括URL和请求参数
     */
    public RequestParams(String url,Map<String,String>  requestParams) 
    {
        this.url = url;
        this.requestParams = requestParams;
    }
    
    public String  getUrl(){
         return url;
    }
    
    public Map<String,String>  getRequestParams(){
        
         return requestParams;
   }
    
}
