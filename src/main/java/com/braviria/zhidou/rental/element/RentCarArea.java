/*
 * Holds one rental area: code, name, Lng and Lat as strings, Head, HeadPhone and a remark. Each
 * field has a final getter and setter that keep the value unchanged. It extends the BaseBean from
 * the mobile helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class RentCarArea extends BaseBean {

	private static final long serialVersionUID = 6169126789622207256L;

	private String AreaCode;
	
	private String AreaName;
	
	private String Lng;
	
	private String Lat;
	
	private String Head;
	
	private String HeadPhone;
	
	private String Remark;

	public final String getAreaCode() {
		return AreaCode;
	}

	public final void setAreaCode(String areaCode) {
		AreaCode = areaCode;
	}

	public final String getAreaName() {
		return AreaName;
	}

	public final void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public final String getLng() {
		return Lng;
	}

	public final void setLng(String lng) {
		Lng = lng;
	}

	public final String getLat() {
		return Lat;
	}

	public final void setLat(String lat) {
		Lat = lat;
	}

	public final String getHead() {
		return Head;
	}

	public final void setHead(String head) {
		Head = head;
	}

	public final String getHeadPhone() {
		return HeadPhone;
	}

	public final void setHeadPhone(String headPhone) {
		HeadPhone = headPhone;
	}

	public final String getRemark() {
		return Remark;
	}

	public final void setRemark(String remark) {
		Remark = remark;
	}

	/**
	 * Prints all seven fields; Lng and Lat appear as the stored text, not as parsed numbers.
	 */
	@Override
	public String toString() {
		return "RentCarArea [AreaCode=" + AreaCode + ", AreaName=" + AreaName
				+ ", Lng=" + Lng + ", Lat=" + Lat + ", Head=" + Head
				+ ", HeadPhone=" + HeadPhone + ", Remark=" + Remark + "]";
	}
	
}
