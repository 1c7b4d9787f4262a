/*
 * Request model for the deposit query. It holds an int command and an int area id, and the empty
 * constructor leaves both at 0.
 */
package com.braviria.zhidou.rental.mobile.bean;

/***
 * @ClassName: MemberBond 认证保证金实体类
 */
public class MemberBond {

	private int cmd;
	private int areaId;

	public MemberBond() {
		super();
	}

	public MemberBond(int cmd, int areaId) {
		super();
		this.cmd = cmd;
		this.areaId = areaId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getAreaId() {
		return areaId;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
}
