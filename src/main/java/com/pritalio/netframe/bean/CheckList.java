/*
 * Bean for a response holding one vehicle's check items; list stays null until setList is called.
 */
package com.pritalio.netframe.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

import java.util.List;

/**
 * The check items of one vehicle, {"list":[{...},{...}]}.
 */
public class CheckList extends BaseBean {

	private static final long serialVersionUID = 1L;

	private List<Check> list;

	public CheckList() {
		super();
	}

	public List<Check> getList() {
		return list;
	}

	public void setList(List<Check> list) {
		this.list = list;
	}
}
