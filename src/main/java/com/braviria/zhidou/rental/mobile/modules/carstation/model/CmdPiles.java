/*
 * Request body for the charging piles of one station, with a paging flag and a state filter,
 * filled by the full constructor or the setters.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

/**
 * Request 40011 for the piles of one station.
 */
public class CmdPiles {

	/**
	 * cmd and paging are ints, while stationId and state are Strings that stay null until set.
	 */
	private int cmd;
	/** 是否分页 */
	private int paging;
	/** 站点ID */
	private String stationId;
	/** 桩状态 */
	private String state;

	public CmdPiles() {
	}

	public CmdPiles(int cmd, int paging, String stationId, String state) {
		this.cmd = cmd;
		this.paging = paging;
		this.stationId = stationId;
		this.state = state;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public int getPaging() {
		return paging;
	}

	public void setPaging(int paging) {
		this.paging = paging;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
