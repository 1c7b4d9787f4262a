/*
 * Holds one bicycle record as text: identifiers, plate, model, group, area and sub-server
 * references, GPRS, terminal and card numbers, image value and type, dates, creator, pile, charge
 * level, position, mileage and color. Each field has a get/set pair that stores the string as
 * given. toString prints the registration fields from VIN to Electricity. Most accessors are
 * final, so subclasses such as VehicleDetail inherit them unchanged and add fields of their own.
 */
package com.braviria.zhidou.rental.element;

/** 单车 */
/**
[VIN]=013621&
[NumberPlate]=NP013621&
[NumberPlateColor]=&
[VehicleModelsId]=&
[VehicleGroupId]=&
[AreaId]=01&
[SubServerId]=&
[GPRSID]=&
[RegisterDate]=&
[TerminalCode]=&
[CardNum]=&
[Img]=&
[ImgStream]=&
[ImgType]=jpg&
[Remark]=&
[CreateDate]=2015?6?19?0:00:00&
[PKID]=&
[PileID]=&
[Electricity]=&
[Cartons]=4&
[Capacity]=&
[Longitude]=116.R234C&
[Latitude]=40.D123D
 */

public class Vehicle extends BaseBean {
	/**
	 * A serialized VehicleDetail also carries this class's fields and descriptor, so this value
	 * affects reading subclass streams as well.
	 */
	private static final long serialVersionUID = -5488706278423047805L;
	private String VIN;
	private String NumberPlate;
	private String NumberPlateColor;
	private String VehicleModelsId;
	private String VehicleGroupId;
	private String AreaId;
	private String SubServerId;
	private String GPRSID;
	private String RegisterDate;
	private String TerminalCode;
	private String CardNum;
	private String Img;
	private String ImgType;
	private String Remark;
	/**
	 * CreateDate and RegisterDate are raw strings. No date format is parsed or enforced, so any
	 * text is stored.
	 */
	private String CreateDate;
	private String PKID;
	private String PileID;
	private String Electricity;
	/**
	 * Lng and Lat are strings, so arithmetic or map use needs a parse first. A null value passes
	 * through the setters unchanged.
	 */
	private String Lng;
	private String Lat;
	/**
	 * add is stored and returned like the other fields through getAdd and setAdd, and toString
	 * leaves it out.
	 */
	private String add;
	// 单车颜色
	private String VehicleColor;

	/**
	 * This accessor pair is not final, so a subclass may override it. toString does not include
	 * the color.
	 */
	public String getVehicleColor() {
		return VehicleColor;
	}

	public void setVehicleColor(String vehicleColor) {
		VehicleColor = vehicleColor;
	}

	/** 车辆编号 */
	public final String getVIN() {
		return VIN;
	}
	
	/** 车辆编号 */
	public final void setVIN(String vIN) {
		VIN = vIN;
	}

	/** 车牌号码 */
	public final String getNumberPlate() {
		return NumberPlate;
	}
	
	/** 车牌号码 */
	public final void setNumberPlate(String numberPlate) {
		NumberPlate = numberPlate;
	}

	/** 车牌颜色 */
	public final String getNumberPlateColor() {
		return NumberPlateColor;
	}

	public final void setNumberPlateColor(String numberPlateColor) {
		NumberPlateColor = numberPlateColor;
	}

	/** 车辆型号 */
	public final String getVehicleModelsId() {
		return VehicleModelsId;
	}

	public final void setVehicleModelsId(String vehicleModelsId) {
		VehicleModelsId = vehicleModelsId;
	}

	/** 车辆组别 */
	public final String getVehicleGroupId() {
		return VehicleGroupId;
	}

	public final void setVehicleGroupId(String vehicleGroupId) {
		VehicleGroupId = vehicleGroupId;
	}

	/** 分站 */
	public final String getAreaId() {
		return AreaId;
	}

	
	/** 分站 */
	public final void setAreaId(String areaId) {
		AreaId = areaId;
	}

	/** 子站 */
	public final String getSubServerId() {
		return SubServerId;
	}

	
	/** 子站 */
	public final void setSubServerId(String subServerId) {
		SubServerId = subServerId;
	}

	/** GPRS手机号 */
	public final String getGPRSID() {
		return GPRSID;
	}
	
	/** GPRS手机号 */
	public final void setGPRSID(String gPRSID) {
		GPRSID = gPRSID;
	}

	/** 注册日期 */
	public final String getRegisterDate() {
		return RegisterDate;
	}
	
	/** 注册日期 */
	public final void setRegisterDate(String registerDate) {
		RegisterDate = registerDate;
	}

	/** 终端编号 */
	public final String getTerminalCode() {
		return TerminalCode;
	}
	
	/** 终端编号 */
	public final void setTerminalCode(String terminalCode) {
		TerminalCode = terminalCode;
	}

	/** SIM卡号 */
	public final String getCardNum() {
		return CardNum;
	}
	
	/** SIM卡号 */
	public final void setCardNum(String cardNum) {
		CardNum = cardNum;
	}

	/** 车辆照片 */
	public final String getImg() {
		return Img;
	}
	
	/** 车辆照片 */
	public final void setImg(String img) {
		Img = img;
	}

	/** 图片类型 */
	public final String getImgType() {
		return ImgType;
	}
	
	/** 图片类型 */
	public final void setImgType(String imgType) {
		ImgType = imgType;
	}

	/** 备注 */
	public final String getRemark() {
		return Remark;
	}
	
	/** 备注 */
	public final void setRemark(String remark) {
		Remark = remark;
	}

	/** 创建时间 */
	public final String getCreateDate() {
		return CreateDate;
	}
	
	/** 创建时间 */
	public final void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	/** 创建人编号 */
	public final String getPKID() {
		return PKID;
	}
	
	/** 创建人编号 */
	public final void setPKID(String pKID) {
		PKID = pKID;
	}

	/** 桩编号 */
	public final String getPileID() {
		return PileID;
	}
	
	/** 桩编号 */
	public final void setPileID(String pileID) {
		PileID = pileID;
	}

	/** 电量 */
	public final String getElectricity() {
		return Electricity;
	}
	
	/** 电量 */
	public final void setElectricity(String electricity) {
		Electricity = electricity;
	}

	/** 经度 */
	public final String getLng() {
		return Lng;
	}
	
	/** 经度 */
	public final void setLng(String lng) {
		Lng = lng;
	}

	/** 纬度 */
	public final String getLat() {
		return Lat;
	}
	
	/** 纬度 */
	public final void setLat(String lat) {
		Lat = lat;
	}

	public final String getAdd() {
		return add;
	}
	
	public final void setAdd(String add) {
		this.add = add;
	}

	/**
	 * Mileage is declared below these accessors. Java resolves fields anywhere in the class body,
	 * so the order has no effect.
	 */
	public final String getMileage() {
		return Mileage;
	}
	
	public final void setMileage(String mileage) {
		Mileage = mileage;
	}

	// 单车实时里程
	private String Mileage;

	/**
	 * Joins each label with its value, as "VIN " + VIN, separates the pairs with commas and wraps
	 * them in "Vehicle (...)". Lng, Lat, add, VehicleColor and Mileage are not printed.
	 * VehicleDetail appends its own text after the closing parenthesis.
	 */
	public String toString() {
		return "Vehicle (VIN " + VIN + ",NumberPlate " + NumberPlate
				+ ",NumberPlateColor " + NumberPlateColor + ",VehicleModelsId "
				+ VehicleModelsId + ",VehicleGroupId " + VehicleGroupId
				+ ",AreaId " + AreaId + ",SubServerId " + SubServerId
				+ ",GPRSID " + GPRSID + ",RegisterDate " + RegisterDate
				+ ",TerminalCode " + TerminalCode + ",CardNum " + CardNum
				+ ",Img " + Img + ",ImgType " + ImgType + ",Remark " + Remark
				+ ",CreateDate " + CreateDate + ",PKID " + PKID + ",PileID"
				+ PileID + ",Electricity" + Electricity + ")";
	}

}
