/*
 * Request model for member-center data, pairing an int command with a member system id. Either
 * constructor can be used, and unset fields stay 0 or null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: SendPersonalInfo 获取会员中心数据提交数据模型
 */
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
