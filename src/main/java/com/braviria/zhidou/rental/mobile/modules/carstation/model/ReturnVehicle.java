package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import java.util.List;

/**
 * Reply of 60004: the cars the member has rented now.
 */
public class ReturnVehicle {

	private List<CarDetail> list;

	public ReturnVehicle() {
	}

	/**
	 * Stays null until set, so callers check before iterating.
	 */
	public List<CarDetail> getList() {
		return list;
	}

	public void setList(List<CarDetail> list) {
		this.list = list;
	}
}
