/*
 * Request body for a fee quote, built in one call through the five-argument constructor or field
 * by field.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Request 50009: the fee for a time, a fee type (1 to 4) and an area.
 */
public class SendCarRentalCalculation {

	private int cmd;
	/** 时长 */
	private String time;
	/** 计算类型 */
	private String type;
	/** 区域编号 */
	private int areaCode;
	/** 车辆vin */
	private String vin;

	public SendCarRentalCalculation() {
	}

	/**
	 * time and type are Strings while areaCode is an int, so an area code that comes from text
	 * must be converted before this call.
	 */
	public SendCarRentalCalculation(int cmd, String time, String type, int areaCode, String vin) {
		this.cmd = cmd;
		this.time = time;
		this.type = type;
		this.areaCode = areaCode;
		this.vin = vin;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
