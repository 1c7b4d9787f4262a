package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Request 10011: sets a new password after the SMS check; cmd is sent as a String.
 */
public class SendForgetPassword {

	private String cmd;
	/** 手机号 */
	private String mobile;
	/** 短信验证码 */
	private String code;
	/** 新密码 */
	private String pwd;

	public SendForgetPassword() {
	}

	/**
	 * mobile, code and pwd are all Strings, so swapped arguments compile and send the wrong
	 * values.
	 */
	public SendForgetPassword(String cmd, String mobile, String code, String pwd) {
		this.cmd = cmd;
		this.mobile = mobile;
		this.code = code;
		this.pwd = pwd;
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
}
