/*
 * Holds one charging station: identity, address and coordinates, GPRSID, area and sub-server ids,
 * IsUse, remark, LastDT, and idle, in-use, appointment, rented-vehicle and fault counts, all as
 * strings. Fields are public and also have final accessors. Several getters replace a null or
 * empty value with "0", so those values are never null when read through the getter, while direct
 * field reads and toString still see the raw value. It extends the BaseBean in this package.
 */
package com.braviria.zhidou.rental.element;

public class ChargingStation extends BaseBean {

	/**
	 * 充电站
	 */
	private static final long serialVersionUID = 2493243455551667294L;
	/**
	 * Because the fields are public, callers can bypass the getters, and with them the "0"
	 * defaults below.
	 */
	public String ID;
	
	public String Name;
	
	public String PileTotal;
	
	public String Address;
	
	public String GPRSID;
	
	public String AreaID;
	
	public String SubServerID;
	
	public String Lng;
	
	public String Lat;

	public String IsUse;
	
	public String Remark;
	
	public String LastDT;
	
	public String IdleNum;
	
	public String UseNum ;
	
	public String AppointmentNum ;
	
	public String RentVehicleNum ;
	
	public String FaultNum ;
	
	public final String getID() {
		return ID;
	}

	public final void setID(String iD) {
		ID = iD;
	}

	public final String getName() {
		return Name;
	}

	public final void setName(String name) {
		Name = name;
	}

	public final String getPileTotal() {
		return PileTotal;
	}

	public final void setPileTotal(String pileTotal) {
		PileTotal = pileTotal;
	}

	public final String getAddress() {
		return Address;
	}

	public final void setAddress(String addres) {
		Address = addres;
	}

	public final String getGPRSID() {
		return GPRSID;
	}

	public final void setGPRSID(String gPRSID) {
		GPRSID = gPRSID;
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

	public final String getLng() {
		return Lng;
	}

	public final void setLng(String lng) {
		Lng = lng;
	}

	public final String getLat() {
		return Lat;
	}

	public final void setLat(String lat) {
		Lat = lat;
	}

	/**
	 * Null or empty reads as "0"; getIdleNum, getUseNum, getFaultNum and getRentVehicleNum apply
	 * the same rule.
	 */
	public final String getIsUse() {
		return (IsUse != null && !"".equals(IsUse)) ? IsUse : "0";
	}

	public final void setIsUse(String isUse) {
		IsUse = isUse;
	}

	public final String getRemark() {
		return Remark;
	}

	public final void setRemark(String remark) {
		Remark = remark;
	}

	public final String getLastDT() {
		return LastDT;
	}

	public final void setLastDT(String lastDT) {
		LastDT = lastDT;
	}

	public final String getIdleNum() {
		return (IdleNum != null && !"".equals(IdleNum)) ? IdleNum : "0";
	}

	public final void setIdleNum(String idleNum) {
		IdleNum = idleNum;
	}

	public final String getUseNum() {
		return (UseNum != null && !"".equals(UseNum)) ? UseNum : "0";
	}

	public final void setUseNum(String useNum) {
		UseNum = useNum;
	}

	/**
	 * No default here: an unset appointment count returns null rather than "0".
	 */
	public final String getAppointmentNum() {
		return AppointmentNum;
	}

	public final void setAppointmentNum(String appointmentNum) {
		AppointmentNum = appointmentNum;
	}

	public final String getFaultNum() {
		return (FaultNum != null && !"".equals(FaultNum)) ? FaultNum : "0" ;
	}

	public final void setFaultNum(String faultNum) {
		FaultNum = faultNum;
	}

	public final String getRentVehicleNum() {
		return (RentVehicleNum != null && !"".equals(RentVehicleNum)) ? RentVehicleNum : "0" ;
	}

	public final void setRentVehicleNum(String rentVehicleNum) {
		RentVehicleNum = rentVehicleNum;
	}

	/**
	 * Reads the fields directly, so an unset count prints as null even where its getter would
	 * return "0".
	 */
	@Override
	public String toString() {
		return "ChargingStation (ID " + ID + ",Name " + Name +",PileTotal " + PileTotal + ",Address " + Address +",GPRSID " + GPRSID+ ",AreaID " + AreaID + ",SubServerID " + SubServerID
				+",Lng " + Lng+",Lat " + Lat+",IsUse " + IsUse+",Remark " + Remark + ",LastDT " + LastDT + ",IdleNum " + IdleNum +",UseNum " + UseNum +",AppointmentNum " + AppointmentNum +",RentVehicleNum " + RentVehicleNum +",FaultNum " + FaultNum +")";
	}
}
