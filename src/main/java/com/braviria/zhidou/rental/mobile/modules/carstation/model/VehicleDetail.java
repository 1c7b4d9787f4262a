/*
 * Extends Vehicle for a detail view, adding an image type and raw longitude and latitude beside
 * the Baidu ones. It redeclares most of Vehicle's fields under the same names and overrides their
 * getters and setters to use these copies. As a result, Vehicle's own private fields of those
 * names stay null on a VehicleDetail. Fields it does not redeclare (mileage, address, distance,
 * state and reViewValue) still go through the inherited accessors and Vehicle's storage.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

public class VehicleDetail extends Vehicle {

	private static final long serialVersionUID = 2162738633585604253L;

	/**
	 * Shadows Vehicle's private vin, so code in Vehicle that reads its own field rather than
	 * calling getVin will not see a value set here. For example, after new
	 * VehicleDetail().setVin("X"), getVin() on a Vehicle reference returns "X", yet Vehicle's own
	 * vin field still holds null.
	 */
	private String vin;// 唯一标识号
	private String numberPlate;// 车牌
	private String numberPlateColor;// 车牌颜色
	private String vehicleModelsId;// 车辆机型ID
	private String vehicleGroupId;// 车辆组ID
	private String areaId;// 区域ID
	private String subServerId;// 子服务器ID
	private String gprsId;// SIM卡ID
	private String registerDate;// 注册时间
	private String terminalCode;// 终端编号
	private String cardNum;// 车辆卡号
	private String img;// 车辆图片
	/**
	 * Format of the image in img; no accessor links the two, so updating one leaves the other as
	 * it was.
	 */
	private String imgType;// 车辆图片格式(jpg.png等)
	private String remark;// 车辆描述
	private String pileId;// 充电碟桩ID
	private String electricity;// 当前电量
	/**
	 * Raw position as received, kept apart from baiduLng and baiduLat; this class never converts
	 * one pair into the other.
	 */
	private String lng;// 当前车辆位置经度 原始数据
	private String lat;// 当前车辆位置纬度 原始数据
	private String baiduLng;// 百度地图经度
	private String baiduLat;// 百度地图纬度
	private String vehicleColor;// 车辆颜色RGB

	@Override
	public String getVin() {
		return vin;
	}

	@Override
	public void setVin(String vin) {
		this.vin = vin;
	}

	@Override
	public String getNumberPlate() {
		return numberPlate;
	}

	@Override
	public void setNumberPlate(String numberPlate) {
		this.numberPlate = numberPlate;
	}

	@Override
	public String getNumberPlateColor() {
		return numberPlateColor;
	}

	@Override
	public void setNumberPlateColor(String numberPlateColor) {
		this.numberPlateColor = numberPlateColor;
	}

	@Override
	public  String getVehicleModelsId() {
		return vehicleModelsId;
	}

	@Override
	public  void setVehicleModelsId(String vehicleModelsId) {
		this.vehicleModelsId = vehicleModelsId;
	}

	@Override
	public String getVehicleGroupId() {
		return vehicleGroupId;
	}

	@Override
	public void setVehicleGroupId(String vehicleGroupId) {
		this.vehicleGroupId = vehicleGroupId;
	}

	@Override
	public String getAreaId() {
		return areaId;
	}

	@Override
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	@Override
	public String getSubServerId() {
		return subServerId;
	}

	@Override
	public void setSubServerId(String subServerId) {
		this.subServerId = subServerId;
	}

	@Override
	public String getGprsId() {
		return gprsId;
	}

	@Override
	public void setGprsId(String gprsId) {
		this.gprsId = gprsId;
	}

	@Override
	public String getRegisterDate() {
		return registerDate;
	}

	@Override
	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	@Override
	public String getTerminalCode() {
		return terminalCode;
	}

	@Override
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}

	@Override
	public String getCardNum() {
		return cardNum;
	}

	@Override
	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	@Override
	public String getImg() {
		return img;
	}

	@Override
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * Not declared in Vehicle, so callers need a VehicleDetail reference, not a Vehicle one, to
	 * reach it; the same holds for the lng and lat accessors.
	 */
	public String getImgType() {
		return imgType;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}

	@Override
	public String getRemark() {
		return remark;
	}

	@Override
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getPileId() {
		return pileId;
	}

	@Override
	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	@Override
	public String getElectricity() {
		return electricity;
	}

	@Override
	public void setElectricity(String electricity) {
		this.electricity = electricity;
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

	@Override
	public String getBaiduLng() {
		return baiduLng;
	}

	@Override
	public void setBaiduLng(String baiduLng) {
		this.baiduLng = baiduLng;
	}

	@Override
	public String getBaiduLat() {
		return baiduLat;
	}

	@Override
	public void setBaiduLat(String baiduLat) {
		this.baiduLat = baiduLat;
	}

	@Override
	public String getVehicleColor() {
		return vehicleColor;
	}

	@Override
	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}

	@Override
	public String toString() {
		// Prints this class's fields, including imgType, lng and lat. It leaves out mileage,
		// address, distance, state and reViewValue, which live in Vehicle.
		return "VehicleDetail [vin=" + vin + ", numberPlate=" + numberPlate
				+ ", numberPlateColor=" + numberPlateColor
				+ ", vehicleModelsId=" + vehicleModelsId + ", vehicleGroupId="
				+ vehicleGroupId + ", areaId=" + areaId + ", subServerId="
				+ subServerId + ", gprsId=" + gprsId + ", registerDate="
				+ registerDate + ", terminalCode=" + terminalCode
				+ ", cardNum=" + cardNum + ", img=" + img + ", imgType="
				+ imgType + ", remark=" + remark + ", pileId=" + pileId
				+ ", electricity=" + electricity + ", lng=" + lng + ", lat="
				+ lat + ", baiduLng=" + baiduLng + ", baiduLat=" + baiduLat
				+ ", vehicleColor=" + vehicleColor + "]";
	}

}
