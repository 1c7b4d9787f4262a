/*
 * One complaint as parsed by fastjson from an element of ConsumeRecord.list. fastjson fills it
 * through its setters by property name, so renaming an accessor changes which JSON key it reads.
 * MyComplainAdapter and ActMyComplainRecord.onItemClick read its fields. isHandle is compared with
 * "1" to decide whether the complaint counts as processed.
 */
package com.braviria.zhidou.rental.mobile.modules.user.appeal.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * 投诉记录实体类
 */
public class ComplainRecord extends BaseBean{

	private static final long serialVersionUID = -1094286174080433851L;
	private String createDT;
	private String sourceNum;
	private String reViewTxt;
	private String isHandle;
	private String handleDT;
	private String handleReply;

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
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Lists all six fields, so the complaint text and the reply appear in full wherever the object
	 * is printed.
	 */
	@Override
	public String toString() {
		return "ComplainRecord [createDT=" + createDT + ", sourceNum="
				+ sourceNum + ", reViewTxt=" + reViewTxt + ", isHandle="
				+ isHandle + ", handleDT=" + handleDT + ", handleReply="
				+ handleReply + "]";
	}
	

	
}
