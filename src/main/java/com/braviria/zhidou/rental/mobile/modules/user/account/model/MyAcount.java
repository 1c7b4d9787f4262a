/*
 * Holds a member's personal details as strings: name, sex, identity document, job, email, hobby,
 * address and nickname. Each field has a getter and setter, with no checks.
 */
package com.braviria.zhidou.rental.mobile.modules.user.account.model;

/**
 * Member data sent with 10006 (real-name form).
 */
public class MyAcount {

	/** 姓名 */
	private String vName;
	/** 性别 0 男 1 女 */
	private String sex;
	/** 证件类型 */
	private String idType;
	/** 证件号码 */
	private String idNumber;
	/** 会员系统ID */
	private String memberSysId;
	/** 职业 */
	private String occupation;
	/** 邮箱 */
	private String email;
	/** 爱好 */
	private String hobby;
	/** 地址 */
	private String address;
	/** 昵称 (the older Nickname screen) */
	private String nickName;

	/**
	 * No-argument constructor only, so every field starts null until set.
	 */
	public MyAcount() {
	}

	public String getVName() {
		return vName;
	}

	public void setVName(String vName) {
		this.vName = vName;
	}

	/**
	 * sex is a String, so its codes are sent as text rather than numbers.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	/**
	 * The member is identified here only by memberSysId; unlike ReqAplPay there is no memberId
	 * field.
	 */
	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

	public String getOccupation() {
		return occupation;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
