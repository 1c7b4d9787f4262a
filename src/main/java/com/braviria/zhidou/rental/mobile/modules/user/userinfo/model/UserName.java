/*
 * Pairs an int command code with a MyAcount member object; it has only the two-argument
 * constructor, so every instance is built with both values supplied.
 */
package com.braviria.zhidou.rental.mobile.modules.user.userinfo.model;

import com.braviria.zhidou.rental.mobile.modules.user.account.model.MyAcount;

public class UserName {
	private int cmd;
	private MyAcount member;

	public UserName(int cmd, MyAcount member) {
		super();
		this.cmd = cmd;
		this.member = member;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public MyAcount getMember() {
		return member;
	}

	public void setMember(MyAcount member) {
		this.member = member;
	}

}
