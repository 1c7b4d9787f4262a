/*
 * Describes one charging station as returned in station lists: identity, address, area and server
 * links, two coordinate pairs, status and remark. It also holds counts of idle, busy, reserved and
 * faulty piles and of rental vehicles, plus a distance. Every value is a string, mirroring the
 * quoted sample in the comment even where that sample shows a number. Instances travel inside
 * BaseStationList pages and are serializable through BaseBean.
 */
package com.pritalio.netframe.bean;

public class ChargingStation extends BaseBean {
	
	//{"id":"4260","name":"...","pileTotal":28,"address":"...","gprsId":"000f","areaId":"3213","subServerId":"sub001",
	//"lng":"89.67","lat":"43.79","gpsLng":"111.11","gpsLat":"33.33","isUse":"1","remark":"备注信息","lastDT":"2014-09-01 00:03:06","idleNum":"5",
	//"useNum":"20","appointmentNum":"2","faultNum":"1"}
	
	private static final long serialVersionUID = 2493243455551667294L;
	
	private String id; // 电桩ID
	private String name; // 电桩名称
	/**
	 * Total and per-state counts are independent strings; nothing checks that the idle, use,
	 * appointment and fault counts add up to pileTotal.
	 */
	private String pileTotal; // 电桩总数
	private String address; // 电桩地址
	private String gprsId; // GPRS地址
	private String areaId; // 区域ID
	private String subServerId; // 子服务器ID
	/**
	 * Two coordinate pairs are kept side by side, and lng/lat and gpsLng/gpsLat are set
	 * separately, so code must pick the pair that matches its coordinate system.
	 */
	private String lng; // 经度
	private String lat; // 纬度
	private String gpsLng; // 谷歌经度
	private String gpsLat; // 谷歌维度
	/**
	 * Per its comment, 1 means enabled; any other text is stored as is.
	 */
	private String isUse; // 是否启用 1：是
	private String remark; // 备注
	/**
	 * Last-online time is held as text; parse it before comparing or sorting.
	 */
	private String lastDT; // 最后在线时间
	private String idleNum; //空闲桩数量
	private String useNum; //使用中桩数量
	private String appointmentNum; //预约桩数量
	private String faultNum; //故障桩数量
	/**
	 * Rental vehicle count and distance are not in the sample object, so they stay null unless
	 * set.
	 */
	private String rentVehicleNum; //租赁车数量
	/**
	 * The unit is not fixed here; sort on it only after parsing to a number, because string order
	 * puts "10" before "9".
	 */
	private String distance; //距离
	
	

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPileTotal() {
		return pileTotal;
	}

	public void setPileTotal(String pileTotal) {
		this.pileTotal = pileTotal;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGprsId() {
		return gprsId;
	}

	public void setGprsId(String gprsId) {
		this.gprsId = gprsId;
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

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getGpsLng() {
		return gpsLng;
	}

	public void setGpsLng(String gpsLng) {
		this.gpsLng = gpsLng;
	}

	public String getGpsLat() {
		return gpsLat;
	}

	public void setGpsLat(String gpsLat) {
		this.gpsLat = gpsLat;
	}

	public String getIsUse() {
		return isUse;
	}

	public void setIsUse(String isUse) {
		this.isUse = isUse;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getLastDT() {
		return lastDT;
	}

	public void setLastDT(String lastDT) {
		this.lastDT = lastDT;
	}
	
	

	public String getIdleNum() {
		return idleNum;
	}

	public void setIdleNum(String idleNum) {
		this.idleNum = idleNum;
	}

	public String getUseNum() {
		return useNum;
	}

	public void setUseNum(String useNum) {
		this.useNum = useNum;
	}

	public String getAppointmentNum() {
		return appointmentNum;
	}

	public void setAppointmentNum(String appointmentNum) {
		this.appointmentNum = appointmentNum;
	}

	public String getFaultNum() {
		return faultNum;
	}

	public void setFaultNum(String faultNum) {
		this.faultNum = faultNum;
	}

	public String getRentVehicleNum() {
		return rentVehicleNum;
	}

	public void setRentVehicleNum(String rentVehicleNum) {
		this.rentVehicleNum = rentVehicleNum;
	}
	
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Static accessor that exposes the serial version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints all twenty fields in declaration order, with null where a field is unset.
		return "ChargingStation [id=" + id + ", name=" + name + ", pileTotal="
				+ pileTotal + ", address=" + address + ", gprsId=" + gprsId
				+ ", areaId=" + areaId + ", subServerId=" + subServerId
				+ ", lng=" + lng + ", lat=" + lat + ", gpsLng=" + gpsLng
				+ ", gpsLat=" + gpsLat + ", isUse=" + isUse + ", remark="
				+ remark + ", lastDT=" + lastDT + ", idleNum=" + idleNum
				+ ", useNum=" + useNum + ", appointmentNum=" + appointmentNum
				+ ", faultNum=" + faultNum + ", rentVehicleNum="
				+ rentVehicleNum + ", distance=" + distance + "]";
	}

	


}
