package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * Request body for booking a pile; cmd and scheduleTime are ints while the ids stay strings.
 */
public class CmdBookPile extends BaseBean {

	private static final long serialVersionUID = 1972240406042877374L;
	/**
	 * Command code sent as is; no range is checked here.
	 */
	private int cmd;  
	private String memberId;  
	private String pileId;  
	/**
	 * Defaults to 0 when the no-argument constructor is used, and the unit is not fixed by this
	 * class.
	 */
	private int scheduleTime;  
	private String stationId;

	public CmdBookPile(){
		
	}
	
	/**
	 * Sets every field directly with no checks, so null ids are accepted.
	 */
	public CmdBookPile(int cmd, String memberId, String pileId,
			int scheduleTime, String stationId) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.pileId = pileId;
		this.scheduleTime = scheduleTime;
		this.stationId = stationId;
	}

	/**
	 * @return the cmd
	 */
	public int getCmd() {
		return cmd;
	}
	/**
	 * @param cmd the cmd to set
	 */
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	/**
	 * @return the memberId
	 */
	public String getMemberId() {
		return memberId;
	}
	/**
	 * @param memberId the memberId to set
	 */
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	/**
	 * @return the pileId
	 */
	public String getPileId() {
		return pileId;
	}
	/**
	 * @param pileId the pileId to set
	 */
	public void setPileId(String pileId) {
		this.pileId = pileId;
	}
	/**
	 * @return the scheduleTime
	 */
	public int getScheduleTime() {
		return scheduleTime;
	}
	/**
	 * @param scheduleTime the scheduleTime to set
	 */
	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}
	/**
	 * @return the stationId
	 */
	public String getStationId() {
		return stationId;
	}
	/**
	 * @param stationId the stationId to set
	 */
	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	@Override
	public String toString() {
		return "CmdBookPile [cmd=" + cmd + ", memberId=" + memberId
				+ ", pileId=" + pileId + ", scheduleTime=" + scheduleTime
				+ ", stationId=" + stationId + "]";
	}
	
	

}
