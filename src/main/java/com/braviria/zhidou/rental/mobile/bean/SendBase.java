/*
 * Minimal request that pairs an int command with a member id. The empty constructor leaves cmd at
 * 0 and memberId null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/***
 * @ClassName: SendBase
 */
public class SendBase {

	private int cmd;
	private String memberId;

	public SendBase() {
		super();
	}

	public SendBase(int cmd, String memberId) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	@Override
	public String toString() {
		// The output includes both fields; for example, cmd 3 with member a yields cmd=3,
		// memberId=a inside the brackets.
		return "SendLoginPassword [cmd=" + cmd + ", memberId=" + memberId + "]";
	}

}
