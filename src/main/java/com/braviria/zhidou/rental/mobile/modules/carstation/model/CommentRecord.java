/*
 * Holds one comment shown for a vehicle: the author's nickname, the star rating, the text and the
 * time.
 */
package com.braviria.zhidou.rental.mobile.modules.carstation.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One comment on a vehicle (reply of 70003).
 */
public class CommentRecord extends BaseBean {

	private static final long serialVersionUID = -5552482897136995680L;

	/** 评论者昵称 */
	private String nickName;
	/** 1-5星评价 */
	private String reViewValue;
	/** 评论内容 */
	private String reViewTxt;
	/** 评论时间 */
	private String createDT;

	public CommentRecord() {
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * The rating arrives as a String. It must be parsed before it is used as a number of stars,
	 * and a null or non-numeric value has to be handled at that point.
	 */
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

	public String getCreateDT() {
		return createDT;
	}

	public void setCreateDT(String createDT) {
		this.createDT = createDT;
	}
}
