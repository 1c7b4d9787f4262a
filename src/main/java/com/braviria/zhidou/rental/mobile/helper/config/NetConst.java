/*
 * Builds endpoint URLs by appending fixed paths to one base address. The base is read once from
 * the rental.server system property during class initialization. Every URL therefore shares that
 * base, which must end with a slash for the joins to form valid paths.
 */
package com.braviria.zhidou.rental.mobile.helper.config;

public class NetConst {

	// the server address setting: -Drental.server=http://host:port/v2/ (default: the address below)
	private static final String ip = System.getProperty("rental.server", "http://api.rental.example:5131/v2/");
	public static final String BODYUPURL = ip + "app/file/upload.json";

	public final static String DOWNLOAD = ip + "app/file/download";
	public final static String HEADUPURL =ip + "app/file/upload_photo.json";
	public static final String SERVICEURL = ip + "app/service.json";
	
	public static final String GET_PICVCODE_STRING = ip + "app/picvcode";

	
	
	public static final String LOGINOUTURL = ip + "auth/logout.json";
	
	public static final String LOGININURL = ip + "auth/login.json";
	
	public static final String HEARTURL = ip + "hb/heart.json";
}
