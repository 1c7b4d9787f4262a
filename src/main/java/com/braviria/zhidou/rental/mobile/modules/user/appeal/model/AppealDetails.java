/*
 * Plain holder for the six string fields of one complaint: creation time, complaint number,
 * complaint text, processed flag, handling time and reply. It mirrors ComplainRecord field for
 * field. Unlike ComplainRecord, it does not extend BaseBean, and it offers a constructor that sets
 * all six fields at once.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal.model;

public class AppealDetails {
    private String createDT;
    private String sourceNum;
    private String reViewTxt;
    private String isHandle;
    private String  handleDT;
    private String handleReply;
	/**
	 * All six parameters are Strings, so swapping two positional arguments compiles silently. The
	 * order here is createDT, sourceNum, reViewTxt, isHandle, handleDT, handleReply.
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
	/**
	 * Prints every field, including the full complaint and reply text, so the output can be long.
	 */
	@Override
	public String toString() {
		return "AppealDetails [createDT=" + createDT + ", sourceNum="
				+ sourceNum + ", reViewTxt=" + reViewTxt + ", isHandle="
				+ isHandle + ", handleDT=" + handleDT + ", handleReply="
				+ handleReply + "]";
	}
}
