/*
 * Carries a pile booking request made of a command number, a member id, a pile id, a station id
 * and a booking duration. The fields are filled either by the five-argument constructor or by the
 * setters after the no-argument constructor, which leaves the ints at 0 and the strings null.
 */
package com.pritalio.netframe.requstbean;

import com.pritalio.netframe.bean.BaseBean;

/***
 *预定充电桩（10013）
 */
public class CmdBookPile extends BaseBean
{
	
	 /**
	  * CmdOpenPile and CmdRentalCar declare this same serialVersionUID. Java checks it per class
	  * during deserialization, so sharing the number does not link the classes.
	  */
	 private static final long serialVersionUID = 1972240406042877374L;
	 /**---------*请求码**---------**/
	 private int cmd; 
	 /**---------*会员ID**---------**/
	 private String memberId;
	 /**---------*桩ID**---------**/
	 private String pileId;
	 /**---------*预定充电时长**---------**/
	 private int scheduleTime;
	 /**---------*站ID**---------**/
	 private String stationId;
	 
	 
	 public CmdBookPile() {}

	 public CmdBookPile(int cmd, String memberId, String pileId,
	 int scheduleTime, String stationId) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.pileId = pileId;
		this.scheduleTime = scheduleTime;
		this.stationId = stationId;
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

	public String getPileId() {
		return pileId;
	}

	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	public int getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(int scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}

	@Override
	public String toString() {
		// Lists all five fields; any unset string field appears as the text null.
		return "CmdBookPile [cmd=" + cmd + ", memberId=" + memberId
				+ ", pileId=" + pileId + ", scheduleTime=" + scheduleTime
				+ ", stationId=" + stationId + "]";
	}

	

	 
}
