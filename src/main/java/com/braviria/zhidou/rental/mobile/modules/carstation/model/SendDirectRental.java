/*
 * Request body for a direct rental: a cmd code, the member id and the vehicle vin. The no-argument
 * constructor leaves cmd at 0 and both Strings null, and nothing checks the values passed to the
 * other constructor.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

public class SendDirectRental{

	/**
	 * cmd操作
	 */
	private int cmd;
	/**
	 * 用户ID
	 */
	private String memberId;
	/**
	 * 车辆VIN
	 */
	private String vin;

	public SendDirectRental(){
		super();
	}

	public SendDirectRental(int cmd, String memberId, String vin) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.vin = vin;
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

}
