/*
 * Holds a command code, a pile ID, an operation code and a station ID for one request. They are
 * set together through the four-argument constructor or one at a time through the setters.
 */
package com.braviria.zhidou.rental.mobile.modules.user.book.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class CmdOpenPile extends BaseBean {

	private static final long serialVersionUID = 1972240406042877374L;

	/** 协议命令 */
	private int cmd;

	/** 站桩ID */
	private String pileId;

	/** 操作 */
	private int operate;

	private String stationId;

	public CmdOpenPile() {
	}

	/**
	 * Arguments follow the field order, with stationId last after the int operate, so the two
	 * string IDs sit apart and must not be swapped.
	 */
	public CmdOpenPile(int cmd, String pileId, int operate, String stationId) {
		this.cmd = cmd;
		this.pileId = pileId;
		this.operate = operate;
		this.stationId = stationId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getPileId() {
		return pileId;
	}

	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

}
