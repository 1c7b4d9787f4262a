/*
 * Holds a command code together with a member id, a rent number and an open-door flag as a mutable
 * bean. The four-argument constructor fills every field at once, while the no-argument constructor
 * leaves the ints at 0 and the strings null until the setters run.
 */
package com.braviria.zhidou.rental.mobile.modules.user.rental.model;

public class Control {
	private int cmd;
	private String memberId;
	private String rentNum;
	private int isOpenDoor;
	public Control( int cmd, String memberId,
			String rentNum, int isOpenDoor) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.rentNum = rentNum;
		this.isOpenDoor = isOpenDoor;
	}
	public Control() {
		super();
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
	public String getRentNum() {
		return rentNum;
	}
	public void setRentNum(String rentNum) {
		this.rentNum = rentNum;
	}
	public int getIsOpenDoor() {
		return isOpenDoor;
	}
	public void setIsOpenDoor(int isOpenDoor) {
		this.isOpenDoor = isOpenDoor;
	}
	
	
}
