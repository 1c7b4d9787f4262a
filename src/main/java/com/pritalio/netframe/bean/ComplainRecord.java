/*
 * Holds one complaint or appeal entry: creation time, source order number, text, handling flag,
 * handling time and reply. Each value is a string filled only through setters, and the class is
 * serializable through BaseBean. ConsumeRecord pages carry lists of these entries.
 */
package com.pritalio.netframe.bean;

public class ComplainRecord extends BaseBean {

	private static final long serialVersionUID = -1094286174080433851L;

	private String createDT; // 创建时间
	private String sourceNum; // 来源单号
	private String reViewTxt; // 申诉内容
	/**
	 * Handling flag as text; the sample in ConsumeRecord shows 1, and nothing here maps it to a
	 * boolean.
	 */
	private String isHandle; // 是否处理
	private String handleDT; // 操作时间
	private String handleReply; // 回复内容
	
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
	 * Static accessor that exposes the serial version constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Unset fields print as null.
		return "ComplainRecord [createDT=" + createDT + ", sourceNum="
				+ sourceNum + ", reViewTxt=" + reViewTxt + ", isHandle="
				+ isHandle + ", handleDT=" + handleDT + ", handleReply="
				+ handleReply + "]";
	}

}
