/*
 * Carries one review a member submits for a vehicle or a pile. It holds the author id, the source
 * type and id, a star value and the text, plus a cmd string. The class only stores values: nothing
 * here checks the source type, the 1-5 range of the star value or empty text, and the star value
 * is a String here while Vehicle keeps its rating as a float.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

public class Comment{

	/**
	 * cmd 评论
	 */
	private String cmd;
	/**
	 * 评论者ID
	 */
	private String memberId;
	/**
	 * 评论源类别  1.车辆 2.碟桩
	 */
	private String souceType;
	/**
	 * 评论车辆或桩ID
	 */
	private String souceNum;
	/**
	 * 1-5星评价
	 */
	private String reViewValue;
	/**
	 * 评论内容
	 */
	private String reViewTxt;

	public Comment(){
		super();
	}
	/**
	 * All six arguments are Strings and are stored in the order given, so swapping two of them,
	 * such as souceType and souceNum, still compiles and only shows up in the data.
	 */
	public Comment(String cmd, String memberId, String souceType,
			String souceNum, String reViewValue, String reViewTxt) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.souceType = souceType;
		this.souceNum = souceNum;
		this.reViewValue = reViewValue;
		this.reViewTxt = reViewTxt;
	}


	public String getCmd() {
		return cmd;
	}


	public void setCmd(String cmd) {
		this.cmd = cmd;
	}


	public String getMemberId() {
		return memberId;
	}


	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}


	public String getSouceType() {
		return souceType;
	}


	public void setSouceType(String souceType) {
		this.souceType = souceType;
	}


	public String getSouceNum() {
		return souceNum;
	}


	public void setSouceNum(String souceNum) {
		this.souceNum = souceNum;
	}


	public String getReViewValue() {
		return reViewValue;
	}


	public void setReViewValue(String reViewValue) {
		this.reViewValue = reViewValue;
	}


	public String getReViewTxt() {
		return reViewTxt;
	}


	public void setReViewTxt(String reViewTxt) {
		this.reViewTxt = reViewTxt;
	}


}
