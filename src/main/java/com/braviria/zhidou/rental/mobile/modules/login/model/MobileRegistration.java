/*
 * Carries a member system id and a code as two string fields; nothing here checks or limits either
 * value.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

public class MobileRegistration {
	private String memberSysId;
	private String code;
	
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
