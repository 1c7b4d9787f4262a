/*
 * A serializable wrapper around a list of ServicePhone entries. The one-argument constructor
 * stores the given reference directly, and the empty constructor leaves it null.
 */
package com.pritalio.netframe.bean;

import java.util.List;

/**
 * 客服电话集合
 * 
 * 
 */
public class PhoneNum extends BaseBean {

	private static final long serialVersionUID = 593596656245102110L;

	// 结果集<客服电话实体类>
	private List<ServicePhone> list;

	public PhoneNum() {

	}

	public PhoneNum(List<ServicePhone> list) {
		super();
		this.list = list;
	}

	public List<ServicePhone> getList() {
		return list;
	}

	public void setList(List<ServicePhone> list) {
		this.list = list;
	}

}
