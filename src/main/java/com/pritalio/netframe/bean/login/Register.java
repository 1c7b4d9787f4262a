/*
 * Holds a member system id and a code as a mutable bean, filled through the two-argument
 * constructor or the setters. The no-argument constructor leaves both fields null.
 */
package com.pritalio.netframe.bean.login;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 用户的注册帐号实体类
 * 
 */
public class Register extends BaseBean {
	private static final long serialVersionUID = -2308558872682969495L;
	private String memberSysId;
	private String code;
	public Register() {

	}

	public Register(String memberSysId, String code) {
		super();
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
