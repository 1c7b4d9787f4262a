/*
 * Describes one service point returned by the server: area name, address, phone and coordinates,
 * all strings reached through getters and setters.
 */
package com.braviria.zhidou.rental.mobile.modules.phone.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One service point of the 40001 reply.
 */
public class ServicePhone extends BaseBean {

	/**
	 * Version id checked by Java serialization; changing it stops copies written under the old id
	 * from loading.
	 */
	private static final long serialVersionUID = 2950052863024850049L;

	/** 区域名称 */
	private String areaName;
	/** 地址 */
	private String address;
	/** 服务电话 */
	private String phone;
	/** 纬度 */
	private String lat;
	/** 经度 */
	private String lng;

	public ServicePhone() {
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Latitude and longitude are strings here, not doubles as in BookRecord, so nothing is parsed
	 * on read or write.
	 */
	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
