/*
 * Describes one vehicle as shown to a client: identity and plate data, grouping and server ids,
 * device ids, charge level, colour, a place in Baidu map coordinates, a distance for nearby lists,
 * state and a review value. Every field but reViewValue is a String, stored and returned without
 * parsing or checks. VehicleDetail extends this class and overrides most accessors with its own
 * fields, so through a Vehicle reference those calls reach the subclass copies. Only mileage,
 * address, distance, state and reViewValue stay backed by the fields declared here.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class Vehicle extends BaseBean {

	private static final long serialVersionUID = -5488706278423047805L;
	private String vin;// 唯一标识号
	private String numberPlate;// 车牌
	private String numberPlateColor;// 车牌颜色(oxFF01-蓝牌 0xFE02-黄牌 0xFF03-黑牌0xFF04-白牌 0xFF05-临牌或其它)
	private String vehicleModelsId;// 车辆机型ID
	private String vehicleGroupId;// 车辆组ID
	private String areaId;// 区域ID
	private String subServerId;// 子服务器ID
	private String gprsId;// SIM卡ID
	private String registerDate;// 注册时间
	private String terminalCode;// 终端编号
	private String cardNum;// 车辆卡号
	private String img;// 车辆图片
	private String remark;// 车辆描述
	private String pileId;// 充电碟桩ID(由于车端主动不会轻易发生变化,此表述为哪个碟桩预约了该车,相当于车上锁)
	private String electricity;// 当前电量
	private String vehicleColor;// 车辆颜色RGB
	private String mileage;// 百公里能耗
	private String address;// 位置描述
	/**
	 * Kept as a String, so sorting a nearby list by it needs a parse first; plain String
	 * comparison would put "10" before "9".
	 */
	private String distance;// 附近距离(km) 列表附近功能 本身默认0即可
	private String state;// 车辆状态
	/**
	 * Both coordinates are separate Strings; map code has to parse them, and setting one leaves
	 * the other unchanged, possibly null.
	 */
	private String baiduLng;// 百度地图经度
	private String baiduLat;// 百度地图维度
	/**
	 * The only non-String field; it starts at 0.0f, so a vehicle whose rating was never set reads
	 * as 0 rather than null.
	 */
	private float reViewValue;// 车辆评论评价值

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getNumberPlate() {
		return numberPlate;
	}

	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	public String getNumberPlateColor() {
		return numberPlateColor;
	}

	public void setNumberPlateColor(String numberPlateColor) {
		this.numberPlateColor = numberPlateColor;
	}

	public String getVehicleModelsId() {
		return vehicleModelsId;
	}

	public void setVehicleModelsId(String vehicleModelsId) {
		this.vehicleModelsId = vehicleModelsId;
	}

	public String getVehicleGroupId() {
		return vehicleGroupId;
	}

	public void setVehicleGroupId(String vehicleGroupId) {
		this.vehicleGroupId = vehicleGroupId;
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

	public String getGprsId() {
		return gprsId;
	}

	public void setGprsId(String gprsId) {
		this.gprsId = gprsId;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getTerminalCode() {
		return terminalCode;
	}

	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getPileId() {
		return pileId;
	}

	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	public String getElectricity() {
		return electricity;
	}

	public void setElectricity(String electricity) {
		this.electricity = electricity;
	}

	public String getVehicleColor() {
		return vehicleColor;
	}

	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getBaiduLng() {
		return baiduLng;
	}

	public void setBaiduLng(String baiduLng) {
		this.baiduLng = baiduLng;
	}

	public String getBaiduLat() {
		return baiduLat;
	}

	public void setBaiduLat(String baiduLat) {
		this.baiduLat = baiduLat;
	}

	public float getReViewValue() {
		return reViewValue;
	}

	public void setReViewValue(float reViewValue) {
		this.reViewValue = reViewValue;
	}

	/**
	 * Static, so it always returns this class's constant; calling it as
	 * VehicleDetail.getSerialversionuid() still resolves here and gives Vehicle's value, not the
	 * subclass id.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order by reading the fields directly, not through the
		// getters. VehicleDetail replaces this method because the values set there live in its own
		// fields, and they would show here as null.
		return "Vehicle [vin=" + vin + ", numberPlate=" + numberPlate
				+ ", numberPlateColor=" + numberPlateColor
				+ ", vehicleModelsId=" + vehicleModelsId + ", vehicleGroupId="
				+ vehicleGroupId + ", areaId=" + areaId + ", subServerId="
				+ subServerId + ", gprsId=" + gprsId + ", registerDate="
				+ registerDate + ", terminalCode=" + terminalCode
				+ ", cardNum=" + cardNum + ", img=" + img + ", remark="
				+ remark + ", pileId=" + pileId + ", electricity=" + electricity
				+ ", vehicleColor=" + vehicleColor + ", mileage=" + mileage
				+ ", address=" + address + ", distance=" + distance
				+ ", state=" + state + ", baiduLng=" + baiduLng + ", baiduLat="
				+ baiduLat +", reViewValue=" + reViewValue+"]";
	}

}
