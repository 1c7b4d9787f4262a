/*
 * Query model for a car's check items. It holds a command code and a VIN, both as strings, which
 * are read and set through bean getters and setters.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: SendCheck  车辆检查项查询数据模型
 */
public class SendCheck {

	private String cmd;

	private String vin;

	public SendCheck() {
		super();
	}

	public SendCheck(String cmd, String vin) {
		super();
		this.cmd = cmd;
		this.vin = vin;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
