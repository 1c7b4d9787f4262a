/*
 * Carries the three values of a pile booking cancellation: command, booking id and member id.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book.model;

/**
 * Request 50006: cancels a pile booking.
 */
public class CmdCancelBookPile {

	private int cmd;
	/** 预约ID */
	private int scheduleId;
	/** 会员ID */
	private String memberId;

	public CmdCancelBookPile() {
	}

	/**
	 * Argument order is cmd, scheduleId, memberId. Both ints come first, so swapping them still
	 * compiles.
	 */
	public CmdCancelBookPile(int cmd, int scheduleId, String memberId) {
		this.cmd = cmd;
		this.scheduleId = scheduleId;
		this.memberId = memberId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(int scheduleId) {
		this.scheduleId = scheduleId;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
}
