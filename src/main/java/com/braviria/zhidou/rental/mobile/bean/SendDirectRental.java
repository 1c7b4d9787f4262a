/*
 * Request model for renting a car directly. It holds an int command, a member id and the VIN of
 * the chosen vehicle. Every field can be set after construction, and the defaults are 0 and null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/***
 * @ClassName: SendDirectRental 直接租用提交数据模型
 */
public class SendDirectRental {

	private int cmd;
	private String memberId;
	private String vin;

	public SendDirectRental() {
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
