/*
 * Builds each endpoint URL by appending a path to one private base address, and defines two
 * durations and three string status codes.
 */
package com.pritalio.netframe.net;

public class NetConst {
	
	private static final String ip = "http://api.service.example:5131/v2/";
	
	public static final int TIME_OUT = 15 * 1000;
	
	public static final String SERVICEURL = ip+"app/service.json";
	
	public static final String LOGININURL = ip+"auth/login.json";
	
	public static final String LOGINOUTURL = ip+"auth/logout.json";
	
	public static final String HEADUPURL = ip+"app/file/upload_photo.json";	
	
	public static final String BODYUPURL = ip+"app/file/upload.json";
	
	public static final String DOWNLOAD = ip+"app/file/download";
	
	public static final String HEARTURL = ip+"hb/heart.json";
	
	public static final String GET_PICVCODE_STRING = ip+"app/picvcode";

	/**
	 * Both durations are written as seconds times 1000, giving 15000 here and 15000 for TIME_OUT.
	 */
	public static final int HEART_BEAT_TIME = 30 * 1000;
	
	
	/**
	 * The status codes are strings, so compare them with equals.
	 */
	public static final String RESULT_SUCCESS = "1";//返回成功为1；
	
	public static final String RESULT_FAIL = "0";// 返回失败为0
	
	public static final String CODE_INVALID = "-1";// 失效
}
