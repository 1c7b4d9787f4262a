/*
 * Carries a member's profile as text: identity and login fields, contact and address details,
 * points, the current and previous service area with coordinates, deposit and credit amounts,
 * member level and two image references. Each field has a get/set pair that stores and returns the
 * string unchanged; no value is parsed, trimmed or validated. The class implements Cloneable so a
 * caller can take a separate copy through clone, and toString prints a subset of the fields.
 * Accessors up to RomaAreaName are final, while those from EmpiricValue onward can be overridden
 * by a subclass.
 */
package com.braviria.zhidou.rental.element;

/** 用户信息 */
public class UserInfo extends BaseBean implements Cloneable {
	/**
	 * Java serialization uses this fixed value when instances are serialized through the parent
	 * class, so streams written before a compatible field change still deserialize.
	 */
	private static final long serialVersionUID = -8089152629680882249L;

	// userinfo
	private String ID;
	private String MemberCardID;
	private String Password;
	private String NickName;
	private String VName;// 手机号
	private String Sex;
	private String Birthday;
	/**
	 * The listed codes are only documentation. The setter stores any string, so an unknown code or
	 * null reaches whatever reads getIdType.
	 */
	private String IdType;// IdType 1:普通身份证，2:护照，3:驾照，
	private String IdNumber;// IdNumber 身份证号码
	private String Occupation;
	private String Hobby;
	private String Tel;
	private String Mobile;
	private String QQ;
	private String Email;
	private String Province;// 省份
	private String City;
	private String County;
	private String Address;
	private String Integral;// 积分
	/********************** 当前站点信息 *************************/
	private String AreaCode;// Area
	/**
	 * Both coordinates are strings, so any distance or map calculation must parse them first. A
	 * null or malformed value passes through the setters untouched.
	 */
	private String AreaLng;// 经度 经度116. 开头
	private String AreaLat;// 纬度 经度39. 开头
	private String AreaName;// Area
	/**
	 * RomaAreaCode and RomaAreaName form a second pair, independent of AreaCode and AreaName.
	 * Setting one pair never updates the other.
	 */
	private String RomaAreaCode;// 原名
	private String RomaAreaName;// 原名
	private String EmpiricValue; // 经验值
	/**
	 * Deposit, Amount and LineOfCredit are all strings with no link kept between them. Changing
	 * Amount does not recompute LineOfCredit, and no arithmetic happens in this class.
	 */
	private String Deposit; // 认证金
	private String Amount; // 总额度
	private String LineOfCredit; // 剩余额度
	private String GiveTime; // 赠送的时间amount
	private String MemberLevel; // 会员级别

	private String ImgIdNumber;// 身份证图片
	private String ImgDriver;// 驾驶证图片

	/** 用户编号 */
	public final String getID() {
		return ID;
	}
	
	/** 用户编号 */
	public final void setID(String iD) {
		ID = iD;
	}

	/** 会员卡号 */
	public final String getMemberCardID() {
		return MemberCardID;
	}
	
	/** 会员卡号 */
	public final void setMemberCardID(String memberCardID) {
		MemberCardID = memberCardID;
	}

	/** 登陆密码 */
	public final String getPassword() {
		return Password;
	}
	
	/** 登陆密码 */
	public final void setPassword(String password) {
		Password = password;
	}

	/** 昵称 */
	public final String getNickName() {
		return NickName;
	}
	
	/** 昵称 */
	public final void setNickName(String nickName) {
		NickName = nickName;
	}

	/** 用户名 */
	public final String getVName() {
		return VName;
	}
	
	/** 用户名 */
	public final void setVName(String vName) {
		VName = vName;
	}

	/** 性别 */
	public final String getSex() {
		return Sex;
	}
	
	/** 性别 */
	public final void setSex(String sex) {
		Sex = sex;
	}

	/** 生日 */
	public final String getBirthday() {
		return Birthday;
	}
	
	/** 生日 */
	public final void setBirthday(String birthday) {
		Birthday = birthday;
	}

	/** 证件类型 */
	public final String getIdType() {
		return IdType;
	}
	
	/** 证件类型 */
	public final void setIdType(String idType) {
		IdType = idType;
	}

	/** 证件号码 */
	public final String getIdNumber() {
		return IdNumber;
	}
	
	/** 证件号码 */
	public final void setIdNumber(String idNumber) {
		IdNumber = idNumber;
	}

	/** 职业 */
	public final String getOccupation() {
		return Occupation;
	}
	
	/** 职业 */
	public final void setOccupation(String occupation) {
		Occupation = occupation;
	}

	/** 爱好 */
	public final String getHobby() {
		return Hobby;
	}
	
	/** 爱好 */
	public final void setHobby(String hobby) {
		Hobby = hobby;
	}

	/** 固定电话 */
	public final String getTel() {
		return Tel;
	}
	
	/** 固定电话 */
	public final void setTel(String tel) {
		Tel = tel;
	}

	/** 手机号码 */
	public final String getMobile() {
		return Mobile;
	}
	
	/** 手机号码 */
	public final void setMobile(String mobile) {
		Mobile = mobile;
	}

	/** QQ号 */
	public final String getQQ() {
		return QQ;
	}
	
	/** QQ号 */
	public final void setQQ(String qQ) {
		QQ = qQ;
	}

	/** 电子邮箱 */
	public final String getEmail() {
		return Email;
	}
	
	/** 电子邮箱 */
	public final void setEmail(String email) {
		Email = email;
	}

	/** 省份 */
	public final String getProvince() {
		return Province;
	}
	
	/** 省份 */
	public final void setProvince(String province) {
		Province = province;
	}

	/** 地市 */
	public final String getCity() {
		return City;
	}
	
	/** 地市 */
	public final void setCity(String city) {
		City = city;
	}

	/** 县区 */
	public final String getCounty() {
		return County;
	}
	
	/** 县区 */
	public final void setCounty(String county) {
		County = county;
	}

	/** 详细地址 */
	public final String getAddress() {
		return Address;
	}
	
	/** 详细地址 */
	public final void setAddress(String address) {
		Address = address;
	}

	/** 积分 */
	public final String getIntegral() {
		return Integral;
	}
	
	/** 积分 */
	public final void setIntegral(String integral) {
		Integral = integral;
	}

	/** 分站标识 */
	public final String getAreaCode() {
		return AreaCode;
	}
	
	/** 分站标识 */
	public final void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	/** 分站经度 */
	public final String getAreaLng() {
		return AreaLng;
	}
	
	/** 分站经度 */
	public final void setAreaLng(String areaLng) {
		AreaLng = areaLng;
	}

	/** 分站纬度 */
	public final String getAreaLat() {
		return AreaLat;
	}
	
	/** 分站纬度 */
	public final void setAreaLat(String areaLat) {
		AreaLat = areaLat;
	}

	/** 分站名称 */
	public final String getAreaName() {
		return AreaName;
	}
	
	/** 分站名称 */
	public final void setAreaName(String areaName) {
		AreaName = areaName;
	}

	/** 原分站标识 */
	public final String getRomaAreaCode() {
		return RomaAreaCode;
	}
	
	/** 原分站标识 */
	public final void setRomaAreaCode(String romaAreaCode) {
		RomaAreaCode = romaAreaCode;
	}

	/** 原分站名称 */
	public final String getRomaAreaName() {
		return RomaAreaName;
	}
	
	/** 原分站名称 */
	public final void setRomaAreaName(String romaAreaName) {
		RomaAreaName = romaAreaName;
	}

	/** 经验值 */
	public String getEmpiricValue() {
		return EmpiricValue;
	}
	
	/** 经验值 */
	public void setEmpiricValue(String empiricValue) {
		EmpiricValue = empiricValue;
	}

	/** 认证金 */
	public String getDeposit() {
		return Deposit;
	}
	
	/** 认证金 */
	public void setDeposit(String deposit) {
		Deposit = deposit;
	}

	/** 总额度 */
	public String getAmount() {
		return Amount;
	}
	
	/** 总额度 */
	public void setAmount(String amount) {
		Amount = amount;
	}

	/** 剩余额度 */
	public String getLineOfCredit() {
		return LineOfCredit;
	}
	
	/** 剩余额度 */
	public void setLineOfCredit(String lineOfCredit) {
		LineOfCredit = lineOfCredit;
	}

	/** 赠送的时间 */
	public String getGiveTime() {
		return GiveTime;
	}
	
	/** 赠送的时间 */
	public void setGiveTime(String giveTime) {
		GiveTime = giveTime;
	}

	/** 身份证照 */
	public String getImgIdNumber() {
		return ImgIdNumber;
	}
	
	/** 身份证照 */
	public void setImgIdNumber(String imgIdNumber) {
		ImgIdNumber = imgIdNumber;
	}

	/** 驾驶证照 */
	public String getImgDriver() {
		return ImgDriver;
	}
	
	/** 驾驶证照 */
	public void setImgDriver(String imgDriver) {
		ImgDriver = imgDriver;
	}

	/** 会员级别 */
	public String getMemberLevel() {
		return MemberLevel;
	}
	
	/** 会员级别 */
	public void setMemberLevel(String memberLevel) {
		MemberLevel = memberLevel;
	}

	/**
	 * Overridden as public so code outside the class hierarchy can copy a UserInfo; callers cast
	 * the Object result back to UserInfo. Implementing Cloneable is what lets Object.clone copy
	 * the instance instead of throwing CloneNotSupportedException. The copy is shallow, but every
	 * field is an immutable String, so setter calls on either object replace references and leave
	 * the other unchanged.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Nothing extra is copied or rebuilt, so the clone's fields equal the original's at the
		// moment of the call.
		return super.clone(); // 不传入this
	}

	/**
	 * Joins "Name=value" pairs with single spaces inside "(userinfo: ...)", covering ID through
	 * AreaLat in declaration order. Fields declared after AreaLat, such as AreaName, Deposit or
	 * MemberLevel, are not printed. A null field shows as null, so a fresh object gives
	 * "(userinfo: ID=null MemberCardID=null ...".
	 */
	public String toString() {
		return "(userinfo: " + "ID=" + ID + " MemberCardID=" + MemberCardID
				+ " Password=" + Password + " NickName=" + NickName + " VName="
				+ VName + " Sex=" + Sex + " Birthday=" + Birthday + " IdType="
				+ IdType + " IdNumber=" + IdNumber + " Occupation=" + Occupation
				+ " Hobby=" + Hobby + " Tel=" + Tel + " Mobile=" + Mobile
				+ " QQ=" + QQ + " Email=" + Email + " Province=" + Province
				+ " City=" + City + " County=" + County + " Address=" + Address
				+ " Integral=" + Integral + " AreaCode=" + AreaCode
				+ " AreaLng=" + AreaLng + " AreaLat=" + AreaLat + ")";
	}

}
