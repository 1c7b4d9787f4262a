/*
 * Holds the same four login Strings as LogIn, but as a BaseBean subclass with its own
 * serialVersionUID.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * Login reply as read after registration; the same fields as LogIn.
 */
public class LogInItem extends BaseBean {

	private static final long serialVersionUID = -7669892041758631130L;

	/** 会话码 */
	private String pkCode;
	/** 会员ID */
	private String memberId;
	/** 会员系统ID */
	private String memberSysId;
	/** 手机号 */
	private String mobile;

	public LogInItem() {
	}

	/**
	 * The fields and accessors mirror LogIn one to one, so a field added to one class is not
	 * picked up by the other.
	 */
	public String getPkCode() {
		return pkCode;
	}

	public void setPkCode(String pkCode) {
		this.pkCode = pkCode;
	}

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getMemberSysId() {
		return memberSysId;
	}

	public void setMemberSysId(String memberSysId) {
		this.memberSysId = memberSysId;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
