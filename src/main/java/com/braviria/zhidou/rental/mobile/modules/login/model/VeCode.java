package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Request 10008: checks the SMS code, for a password reset or for binding the account to
 * this device (imei).
 */
public class VeCode {

	/**
	 * cmd is an int here, while SendMobileRegistration carries it as a String.
	 */
	private int cmd;
	/** 手机号 */
	private String mobile;
	/** 短信验证码 */
	private String code;
	/** 设备号 */
	private String imei;

	public VeCode() {
	}

	/**
	 * Stored as given; nothing here checks the code or imei for null or empty.
	 */
	public VeCode(int cmd, String mobile, String code, String imei) {
		this.cmd = cmd;
		this.mobile = mobile;
		this.code = code;
		this.imei = imei;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}
}
