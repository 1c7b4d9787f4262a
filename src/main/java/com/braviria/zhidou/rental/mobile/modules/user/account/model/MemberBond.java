/*
 * Pairs a command code with an area id. The no-argument constructor leaves both at zero, while the
 * other constructor sets both at once.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account.model;

/**
 * 保证金
 */
public class MemberBond {
	private int cmd;
	private int areaId;
	
	public MemberBond(){
	}
	
	public MemberBond(int cmd, int areaId) {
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
