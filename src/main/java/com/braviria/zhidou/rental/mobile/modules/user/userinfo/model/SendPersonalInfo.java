/*
 * Carries an int command code and a member id string as a plain bean; the empty constructor leaves
 * cmd at 0 and memberSysId null until the setters fill them.
 */
package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

public class SendPersonalInfo {
	private int cmd;
	private String memberSysId;

	public SendPersonalInfo(int cmd, String memberSysId) {
		super();
		this.cmd = cmd;
		this.memberSysId = memberSysId;
	}

	public SendPersonalInfo() {
		super();
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

}
