/*
 * Holds one charging pile as seven strings: id, serial number, area, sub-server, owning station,
 * remark and state. Each field has a final getter and setter that store the value unchanged. It
 * extends the BaseBean from the mobile helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class ChargingPile extends BaseBean {
	
	private static final long serialVersionUID = 3169380000912773480L;
	
	private String Id;	
	
	private String InSerialNum;
	
	private String AreaID;

	private String SubServerID;
	
	private String ChargingStationID;	
	
	private String Remark;	
	
	private String PileState;

	public final String getId() {
		return Id;
	}

	public final void setId(String id) {
		Id = id;
	}

	public final String getInSerialNum() {
		return InSerialNum;
	}

	public final void setInSerialNum(String inSerialNum) {
		InSerialNum = inSerialNum;
	}

	public final String getAreaID() {
		return AreaID;
	}

	public final void setAreaID(String areaID) {
		AreaID = areaID;
	}

	public final String getSubServerID() {
		return SubServerID;
	}

	public final void setSubServerID(String subServerID) {
		SubServerID = subServerID;
	}

	public final String getChargingStationID() {
		return ChargingStationID;
	}

	public final void setChargingStationID(String chargingStationID) {
		ChargingStationID = chargingStationID;
	}

	public final String getRemark() {
		return Remark;
	}

	public final void setRemark(String remark) {
		Remark = remark;
	}

	public final String getPileState() {
		return PileState;
	}

	public final void setPileState(String pileState) {
		PileState = pileState;
	}

	
	/**
	 * Renders every field as a "name value" list joined by commas without spaces, e.g.
	 * "ChargingPile : Id 5,InSerialNum ...". Null fields print as null.
	 */
	@Override
	public String toString() {
		return "ChargingPile : Id " + Id + ",InSerialNum " + InSerialNum +",AreaID " + AreaID + ",SubServerID " + SubServerID +",ChargingStationID " + ChargingStationID+",Remark " + Remark+",PileState " + PileState;
	}
}
