package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

/**
 * Reply of 10005: the member under "member".
 */
public class UserInfo {

	/**
	 * Same wrapper shape as BaseMember; null until set.
	 */
	private Member member;

	public UserInfo() {
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}
}
