/*
 * Holds the command number and member id for a rental-record request. Unlike the other request
 * classes shown, it does not extend BaseBean and declares no serialVersionUID.
 */
package com.pritalio.netframe.requstbean;

/***
 *租赁记录命令
 */
public class CmdBookRecord 
{
	
	 /**---------*请求码**---------**/
	 private int cmd; 
	 /**---------*会员ID**---------**/
	 private String memberId;
	 
	 public CmdBookRecord() {}


		public CmdBookRecord(int cmd, String memberId) {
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
