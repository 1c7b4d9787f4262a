package com.braviria.zhidou.rental.mobile.utils;

/**
 * 访问服务器ip地址类
 * 
 */
public class ReqHttpUrl
{
	/**测试地址ip级别段**/
	public static final String TEST_IP = "http://10.10.11.121:8080/app/service.json";
}
