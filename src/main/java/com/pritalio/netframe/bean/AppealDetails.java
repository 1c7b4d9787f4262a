/*
 * Holds one appeal record: when it was raised, the order it refers to, its text and how it was
 * handled. All values are strings, filled either through the six-argument constructor or through
 * the setters.
 */
package com.pritalio.netframe.bean;

/**
 * Unlike most records here, it does not extend BaseBean, so it is not Serializable.
 */
public class AppealDetails {
	 private String createDT; //申诉创建时间
	 private String sourceNum; //申诉来源单号
	 private String reViewTxt; //申诉内容
	 private String isHandle; //处理状态
	 private String handleDT; //处理时间
	 private String handleReply;//处理回复
	 
	/**
	 * Arguments are taken in field order; swapping two of them still compiles because all are
	 * String.
	 */
	public AppealDetails(String createDT, String sourceNum, String reViewTxt,
			String isHandle, String handleDT, String handleReply) {
		super();
		this.createDT = createDT;
		this.sourceNum = sourceNum;
		this.reViewTxt = reViewTxt;
		this.isHandle = isHandle;
		this.handleDT = handleDT;
		this.handleReply = handleReply;
	}
	/**
	 * The no-argument form leaves every field null, for callers that fill it through the setters.
	 */
	public AppealDetails() {
		super();
	}
	public String getCreateDT() {
		return createDT;
	}
	public void setCreateDT(String createDT) {
		this.createDT = createDT;
	}
	public String getSourceNum() {
		return sourceNum;
	}
	public void setSourceNum(String sourceNum) {
		this.sourceNum = sourceNum;
	}
	public String getReViewTxt() {
		return reViewTxt;
	}
	public void setReViewTxt(String reViewTxt) {
		this.reViewTxt = reViewTxt;
	}
	public String getIsHandle() {
		return isHandle;
	}
	public void setIsHandle(String isHandle) {
		this.isHandle = isHandle;
	}
	public String getHandleDT() {
		return handleDT;
	}
	public void setHandleDT(String handleDT) {
		this.handleDT = handleDT;
	}
	public String getHandleReply() {
		return handleReply;
	}
	public void setHandleReply(String handleReply) {
		this.handleReply = handleReply;
	}
	
	@Override
	public String toString() {
		return "AppealDetails [createDT=" + createDT + ", sourceNum="
				+ sourceNum + ", reViewTxt=" + reViewTxt + ", isHandle="
				+ isHandle + ", handleDT=" + handleDT + ", handleReply="
				+ handleReply + "]";
	}
}
