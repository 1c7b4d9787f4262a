/*
 * Holds one area as a display name and a numeric code.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One area of the area list.
 */
public class Area extends BaseBean {

	private static final long serialVersionUID = -7337584946315122491L;

	/** 区域名称 */
	private String areaName;
	/** 区域编号 */
	private int areaCode;

	public Area() {
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/**
	 * The code is an int, so it stays 0 when it is never set.
	 */
	public int getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(int areaCode) {
		this.areaCode = areaCode;
	}
}
