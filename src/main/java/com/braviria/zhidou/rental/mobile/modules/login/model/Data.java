package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * The data of a failed login: code "2" wrong password, "3" account bound to another device.
 */
public class Data {

	private String code;

	public Data() {
	}

	/**
	 * The code is text, so compare it with "2" or "3", not with numbers.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
