/*
 * Carries the login request's mobile number, password and device identifier as plain strings, with
 * no checks on any value.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * 登录请求 (auth/login.json): mobile, pwd and the device imei.
 */
public class SendLogin {

	/** 手机号 */
	private String mobile;
	/** 密码 */
	private String pwd;
	/** 设备号 */
	private String imei;

	public SendLogin() {
	}

	/**
	 * Fills all three fields at once; null arguments are stored as given.
	 */
	public SendLogin(String mobile, String pwd, String imei) {
		this.mobile = mobile;
		this.pwd = pwd;
		this.imei = imei;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
