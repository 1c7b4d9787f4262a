package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

/**
 * Reply of 20009: the member's door PIN.
 */
public class LoginPassword {

	/**
	 * Held as a String, so leading zeros in the PIN are kept.
	 */
	private String pin;

	public LoginPassword() {
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
