/*
 * Request model for booking a car: an int command, a member id, a VIN and an int schedule time.
 * The constructor fills all four; the empty one leaves both ints at 0 and both strings null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: SendBookCar 预约车辆提交数据模型
 */
public class SendBookCar {

	private int cmd;
	private String memberId;
	private String vin;
	/**
	 * A plain int; this class states no unit and enforces no range.
	 */
	private int scheduleTime;

	public SendBookCar() {
		super();
	}

	public SendBookCar(int cmd, String memberId, String vin, int scheduleTime) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.vin = vin;
		this.scheduleTime = scheduleTime;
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

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public int getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

}
