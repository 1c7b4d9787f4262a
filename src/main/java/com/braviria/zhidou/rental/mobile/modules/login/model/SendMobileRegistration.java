/*
 * Carries a member registration request: command, phone, SMS code, password, device id, area and
 * account. Each is a plain field, set through the full constructor or the setters, with no
 * validation.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Request 10002: registers a member; cmd is sent as a String.
 */
public class SendMobileRegistration {

	/**
	 * The command number is kept as a String, unlike the int cmd of VeCode, Cmd and
	 * CmdCancelBookPile.
	 */
	private String cmd;
	/** 手机号 */
	private String mobile;
	/** 短信验证码 */
	private String code;
	/** 密码 */
	private String pwd;
	/** 设备号 */
	private String imei;
	/** 所属区域 */
	private int areaId;
	/** 账号 */
	private String account;

	public SendMobileRegistration() {
	}

	/**
	 * Arguments follow field order. areaId is the only int, so with the no-argument constructor an
	 * unset area stays 0 while every string stays null.
	 */
	public SendMobileRegistration(String cmd, String mobile, String code, String pwd, String imei, int areaId, String account) {
		this.cmd = cmd;
		this.mobile = mobile;
		this.code = code;
		this.pwd = pwd;
		this.imei = imei;
		this.areaId = areaId;
		this.account = account;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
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

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}
}
