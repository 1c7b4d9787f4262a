package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

/**
 * Reply of 20002: the member under "member".
 */
public class BaseMember {

	/**
	 * Same wrapper shape as UserInfo; null until the reply sets it.
	 */
	private Member member;

	public BaseMember() {
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}
}
