/*
 * Holds a notification payload: an int code, an area id, a map XML version string and a list of
 * ZDMessage entries. The list uses the ZDMessage type from the helper bean package, not the one
 * declared in this package.
 */
package com.braviria.zhidou.rental.mobile.bean;

import com.braviria.zhidou.rental.mobile.helper.bean.ZDMessage;

import java.util.List;

public class NotificationMsg {

	/**
	 * The fields are public as well as reachable through accessors, so code can read or write them
	 * directly without the setters.
	 */
	public int code;
	public String areaId;
	public String mapXMLVersion;
	public List<ZDMessage> list;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getMapXMLVersion() {
		return mapXMLVersion;
	}

	public void setMapXMLVersion(String mapXMLVersion) {
		this.mapXMLVersion = mapXMLVersion;
	}

	public List<ZDMessage> getList() {
		return list;
	}

	public void setList(List<ZDMessage> list) {
		this.list = list;
	}
}
