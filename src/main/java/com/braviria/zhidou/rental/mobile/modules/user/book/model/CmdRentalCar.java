/*
 * Holds a command code, a member ID and a vehicle VIN for one rental request. It is built whole by
 * the three-argument constructor or filled field by field after the no-argument one.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class CmdRentalCar extends BaseBean {

	private static final long serialVersionUID = 1972240406042877374L;

	/** 协议命令 */
	private int cmd;

	/** 会员ID */
	private String memberId;

	/** 车辆VIN */
	private String vin;

	public CmdRentalCar() {
	}

	/**
	 * Both string arguments come after cmd, in the order memberId then vin.
	 */
	public CmdRentalCar(int cmd, String memberId, String vin) {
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
