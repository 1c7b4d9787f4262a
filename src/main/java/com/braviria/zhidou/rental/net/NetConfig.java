/*
 * Network timing constants in milliseconds: 15 s connection timeout, 30 s heartbeat.
 */
package com.braviria.zhidou.rental.net;

public class NetConfig {
	/**
	 * 连接超时，毫秒
	 */
	public static final int TIME_OUT = 15 * 1000;
	/**
	 * 心跳包时间间隔，毫秒
	 */
	public static final int HEART_BEAT_TIME = 30 * 1000;
}
