package com.braviria.zhidou.rental.mobile.helper.network.model;

/**
 * Envelope of every server reply: {"state":1|0|-1,"msg":"..","data":..}.
 * fastjson turns "state":"1" into the int 1, and keeps the raw JSON text of an object or array
 * "data" in the String field, so handlers can parse it again.
 */
public class BaseResult {

	/**
	 * Field names must match the JSON keys. A missing state stays 0.
	 */
	private int state;
	private String msg;
	/**
	 * An absent or null data stays null, so handlers check it before parsing.
	 */
	private String data;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
