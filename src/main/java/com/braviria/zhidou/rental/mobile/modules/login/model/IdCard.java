/*
 * Holds the identity fields read from the card photos: name, document type name and id, number,
 * sex and address.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * ID card data as the server read it from the uploaded photos (extra "up_success_info").
 */
public class IdCard extends BaseBean {

	private static final long serialVersionUID = 5259996487341931821L;

	/** 姓名 */
	private String vName;
	/** 证件类型名称 */
	private String idName;
	/** 证件类型ID */
	private String idType;
	/** 证件号码 */
	private String idNumber;
	/** 性别 0 男 1 女 */
	private String sex;
	/** 地址 */
	private String address;

	public IdCard() {
	}

	public String getVName() {
		return vName;
	}

	public void setVName(String vName) {
		this.vName = vName;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	/**
	 * The number is kept as a String, which preserves any leading zeros or letters.
	 */
	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	/**
	 * Sex is a String code, so compare it as text such as "0", not as a number.
	 */
	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
