/*
 * Request body holding a command code and the old and new password as plain text.
 */
package com.braviria.zhidou.rental.mobile.modules.user.setting.model;

/**
 * Request 10010: changes the password; cmd is sent as a String.
 */
public class SendChangePassword {

	private String cmd;
	/** 原密码 */
	private String oldPassword;
	/** 新密码 */
	private String newPassword;

	public SendChangePassword() {
	}

	/**
	 * Stores the three values as given; no rule on length, or on old and new being equal, is
	 * checked here.
	 */
	public SendChangePassword(String cmd, String oldPassword, String newPassword) {
		this.cmd = cmd;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
