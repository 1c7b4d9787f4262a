/*
 * Carries the command number and member id for a request that fetches one member's details. It
 * extends a BaseBean imported from a different package than the other request classes, so it
 * inherits what that class declares, not the netframe bean.
 */
package com.pritalio.netframe.requstbean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/***
 *request user info by id(10002)
 */
public class CmdUserInfo extends BaseBean
{
	 
	 private static final long serialVersionUID = -8292475259032659695L;
	 /**---------*请求码**---------**/
	 private int cmd; 
	 /**---------*会员编码**---------**/
	 private String memberSysId;
	 
	 
	 public CmdUserInfo() {}

	 public CmdUserInfo(int cmd, String memberSysId) {
		super();
		this.cmd = cmd;
		this.memberSysId = memberSysId;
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
	
	@Override
	public String toString() {
		// Prints both fields; a member id that was never set shows as null.
		return "CmdUserInfo [cmd=" + cmd + ", memberSysId=" + memberSysId
				+ "]";
	}

	 
}
