/*
 * Holds a code string and a member system id through plain getters and setters. Both stay null
 * until set.
 */
package com.braviria.zhidou.rental.mobile.bean;

public class MobileRegistration {
	private String code;
	private String memberSysId;

	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
