/*
 * Holds the same two string fields as MobileRegistration, but extends BaseBean and can be filled
 * in one step through the two-argument constructor.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class RegisterItem extends BaseBean {
	private static final long serialVersionUID = -2308558872682969495L;
	
	private String memberSysId;
	private String code;
	
	/**
	 * The empty constructor leaves both fields null until the setters fill them.
	 */
	public RegisterItem()
	{
		
	}
	public RegisterItem(String memberSysId,String code)
	{
		this.memberSysId = memberSysId;
		this.code = code;
	}
	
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
