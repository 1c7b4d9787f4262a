/*
 * Describes one charging pile as a serializable bean. It holds ids for the pile, area, sub-server
 * and station, plus a serial number, a remark and a state, all as Strings with plain accessors.
 * The state is free text, and the class does not limit it to any set of values.
 */
package com.pritalio.netframe.bean;

/**
 * 电桩信息类
 * 
 * 
 */
public class Pile extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps serialized piles readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 3169380000912773480L;

	// Id
	private String id;
	// 序列号
	private String inSerialNum;
	// 区域
	private String areaId;
	// 分服
	private String subServerId;
	
	//网点
	private String chargingStationId;
	// 备注
	private String remark;
	// 电桩状态(空闲、使用中、故障、其他网点使用中、管理分享中)
	private String pileState;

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

	/**
	 * Any string, including null, is stored as the state without a check.
	 */
	public void setPileState(String pileState) {
		this.pileState = pileState;
	}

	/**
	 * The output starts with the label ChargingPile, followed by each field in declaration order.
	 */
	@Override
	public String toString() {
		return "ChargingPile [id=" + id + ", inSerialNum=" + inSerialNum
				+ ", areaId=" + areaId + ", subServerId=" + subServerId
				+ ", chargingStationId=" + chargingStationId
				+ ", remark=" + remark + ", pileState=" + pileState + "]";
	}

}
