/*
 * Request model for remote vehicle control: an int command, a member id, a rental number and an
 * int door flag. The four-argument constructor fills every field; the empty one leaves the ints at
 * 0 and the strings null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: Control 遥控车辆提交数据模型
 */
public class Control {

	private int cmd;
	private String memberId;
	private String rentNum;
	/**
	 * Stored as an int, not a boolean, and this class puts no limit on its values.
	 */
	private int isOpenDoor;

	public Control(int cmd, String memberId, String rentNum, int isOpenDoor) {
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
