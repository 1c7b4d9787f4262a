/*
 * Wraps one MyAcount in a BaseBean subclass so it can travel as a single object. The member can be
 * set by the constructor or replaced later through the setter.
 */
package com.braviria.zhidou.rental.mobile.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;
import com.braviria.zhidou.rental.mobile.modules.user.account.model.MyAcount;

public class Acount extends BaseBean {

	private static final long serialVersionUID = -7612016603525320054L;
	private MyAcount member;
	
	public Acount() {
		super();
	}

	public Acount(MyAcount member) {
		super();
		this.member = member;
	}

	public MyAcount getMember() {
		return member;
	}

	public void setMember(MyAcount member) {
		this.member = member;
	}

	@Override
	public String toString() {
		// The text form uses the member's own toString, and prints null when no member is set.
		return "Acount [member=" + member + "]";
	}
}
