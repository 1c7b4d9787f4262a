/*
 * Holds the session code, the member ids and the mobile number from a login reply, each as a
 * String that stays null when never set.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Login reply: the session code and the member's ids.
 */
public class LogIn {

	/** 会话码 */
	private String pkCode;
	/** 会员ID */
	private String memberId;
	/** 会员系统ID */
	private String memberSysId;
	/** 手机号 */
	private String mobile;

	public LogIn() {
	}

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

	/**
	 * memberSysId is a separate value from memberId, and the two are not interchangeable.
	 */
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
