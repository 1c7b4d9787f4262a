/*
 * Describes one pile record: its id, serial number, area, sub-server, station, remark and state.
 * Every field is a String, kept with no checks on format or range. BaseBean supplies the base
 * type, and this class adds only plain accessors and a toString for logging.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class Pile extends BaseBean{
	private static final long serialVersionUID = 3169380000912773480L;
	private String id;// 编号
	private String inSerialNum;// 串号
	private String areaId;// 区域ID
	private String subServerId;// 子服务器ID
	private String chargingStationId;// 充电站ID
	private String remark;// 备注
	private String pileState;// 碟桩状态

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInSerialNum() {
		return inSerialNum;
	}

	public void setInSerialNum(String inSerialNum) {
		this.inSerialNum = inSerialNum;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getSubServerId() {
		return subServerId;
	}

	public void setSubServerId(String subServerId) {
		this.subServerId = subServerId;
	}

	public String getChargingStationId() {
		return chargingStationId;
	}

	public void setChargingStationId(String chargingStationId) {
		this.chargingStationId = chargingStationId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPileState() {
		return pileState;
	}

	public void setPileState(String pileState) {
		this.pileState = pileState;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order under the label ChargingPile, not Pile, so log
		// searches for this object should use that label; unset fields appear as the text null.
		return "ChargingPile [id=" + id + ", inSerialNum=" + inSerialNum
				+ ", areaId=" + areaId + ", subServerId=" + subServerId
				+ ", chargingStationId=" + chargingStationId + ", remark="
				+ remark + ", pileState=" + pileState + "]";
	}

}
