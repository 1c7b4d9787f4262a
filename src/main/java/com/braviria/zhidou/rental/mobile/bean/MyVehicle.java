/*
 * Request model for the member's vehicle list, pairing an int command with a member id. With the
 * empty constructor the defaults are 0 and null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: MyVehicle 我的车辆提交数据模型
 */
public class MyVehicle {

	private int cmd;
	private String memberId;

	public MyVehicle() {
		super();
	}

	public MyVehicle(int cmd, String memberId) {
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
}
