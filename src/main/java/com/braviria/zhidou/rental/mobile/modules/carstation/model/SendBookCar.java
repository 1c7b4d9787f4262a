/*
 * Request body for booking a car: the cmd code, the member, the vehicle vin and the booking length
 * in minutes.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

public class SendBookCar{

	/**
	 * cmd操作
	 */
	private int cmd;
	/**
	 * 会员ID
	 */
	private String memberId;
	/**
	 * 车辆vin
	 */
	private String vin;
	/**
	 *  预约时长(单位分钟)
	 */
	private int scheduleTime;

	/**
	 * Leaves cmd and scheduleTime at 0 and memberId and vin null until they are set.
	 */
	public SendBookCar(){
		super();
	}
	/**
	 * Stores the arguments as given; nothing checks that scheduleTime is positive or that vin is
	 * present.
	 */
	public SendBookCar(int cmd, String memberId, String vin,int scheduleTime){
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
