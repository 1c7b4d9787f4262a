/*
 * Lists the candidate server addresses and ports. USE_IP and USE_PORT pick the single pair that
 * BaseFragment's connection uses.
 */
package com.braviria.zhidou.rental.mobile.common;

public class NetConfig {
	
	public static final String IP1 = "203.0.113.1";
	public static final String IP2 = "203.0.113.2";
	
	public static final String IP3 = "203.0.113.3";
	public static final String IP4 = "203.0.113.4";
	
	public static final String IP5 = "203.0.113.5";
	public static final String IP6 = "203.0.113.6";
	public static final String IP7 = "10.10.10.227";
	/**
	 * Same address text as IP5, but paired with PORT8 (5102) rather than PORT5 (5622).
	 */
	public static final String IP8 = "203.0.113.5";
	
	public static final int PORT1 = 7056;
	public static final int PORT2 = 7056;
	
	public static final int PORT3 = 7056;
	public static final int PORT4 = 7056;
	
	public static final int PORT5 = 5622;
	public static final int PORT6 = 5622;
	public static final int PORT7 = 5102;
	public static final int PORT8 = 5102;
	
	/*现用IP*/
	public static final String USE_IP = IP8;
	public static final int USE_PORT  = PORT8;
}
