/*
 * Holds one charging station as delivered, every field a string: identifiers, name and address,
 * two coordinate pairs, status, pile counts, rentable vehicle count and distance. The station
 * adapters read name, idle count, rentable vehicles, address and distance, and the list fragment
 * passes the whole object to the detail screen as an intent extra. Nothing here converts or checks
 * values, so numbers stay text until a reader parses them.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class ChargingStation extends BaseBean {

	/**
	 * Fixed serialization id; changing it keeps earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = 2493243455551667294L;
	/**
	 * id:站点id
	 */
	private String id;
	/**
	 * name: 站点名称
	 */
	private String name;
	/**
	 * pileTotal: 站点容量
	 */
	private String pileTotal;
	/**
	 * address: 站点地址
	 */
	private String address;
	/**
	 * gprsId: 站点服务器ID
	 */
	private String gprsId;
	/**
	 * areaId: 区域id
	 */
	private String areaId;
	/**
	 * subServerId: 子服务器id
	 */
	private String subServerId;
	/**
	 * lng: 经度
	 */
	private String lng;
	/**
	 * lat: 纬度
	 */
	private String lat;
	/**
	 * gpslng: gps经度
	 */
	private String gpsLng;
	/**
	 * gpslat: gps纬度
	 */
	private String gpsLat;
	/**
	 * isUse: 是否启用:1启用,2无需维护
	 */
	private String isUse;
	/**
	 * remark: 备注
	 */
	private String remark;
	/**
	 * lastDT: 更新时间
	 */
	private String lastDT;
	/**
	 * idleNum: 空闲桩数
	 */
	private String idleNum;
	/**
	 * useNum: 使用桩数
	 */
	private String useNum;
	/**
	 * appointmentNum: 预约桩数
	 */
	private String appointmentNum;
	/**
	 * faultNum: 故障桩数
	 */
	private String faultNum;
	/**
	 * RentVehicleNum: 可租赁车次
	 */
	private String rentVehicleNum;
	/**
	 * distance: 距离
	 */
	private String distance;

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

	/**
	 * The total and the four per-state pile counts are independent strings; nothing here checks
	 * that idle, use, appointment and fault add up to the total.
	 */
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

	/**
	 * lng/lat and gpsLng/gpsLat are separate pairs with their own getters; nothing here converts
	 * one pair into the other.
	 */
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

	/**
	 * The station adapters show a null idle count as 0.
	 */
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

	/**
	 * Both adapters read this with Integer.parseInt as whole metres and treat null as 0, so the
	 * text must be an integer; a value such as 12.5 makes parseInt throw NumberFormatException
	 * while the row renders.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	/**
	 * Static accessor for the serialization id; it returns the same constant for every instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Lists all twenty fields in declaration order; a newly added field shows up here only if it
	 * is added by hand.
	 */
	@Override
	public String toString() {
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
