/*
 * Carries one review submission: a command string, a member id, a source type and source number
 * that identify the reviewed item, and a score and text. The full constructor assigns all six in
 * parameter order, while the empty one leaves every field null so setters can fill them.
 */
package com.braviria.zhidou.rental.mobile.bean;

public class Comment {
	private String cmd;
	private String memberId;
	private String souceType;
	private String souceNum;
	/**
	 * The score is text here; this class does no parsing or range checking, so any string,
	 * including an empty one, is accepted.
	 */
	private String reViewValue;
	private String reViewTxt;
	
	public Comment() {
		super();
	}
	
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
