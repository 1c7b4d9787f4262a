/*
 * Wraps the list of areas from a reply; the list stays null when it is never set.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import java.util.List;

/**
 * Reply of 40003: the areas under "list".
 */
public class AreaListReturn {

	private List<Area> list;

	public AreaListReturn() {
	}

	public List<Area> getList() {
		return list;
	}

	public void setList(List<Area> list) {
		this.list = list;
	}
}
