/*
 * Holds one integral record row as four strings: date, behavior, score and remark, each stored and
 * returned unchanged. It extends the BaseBean from the mobile helper package.
 */
package com.braviria.zhidou.rental.element;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

public class MemberIntegralRecord extends BaseBean{
 
	private static final long serialVersionUID = 4270775340941015629L;

	private String Date;

	private String Behavior;

	private String Score;

	private String Remark;

	public final String getDate() {
		return Date;
	}

	public final void setDate(String date) {
		Date = date;
	}

	public final String getBehavior() {
		return Behavior;
	}

	public final void setBehavior(String behavior) {
		Behavior = behavior;
	}

	public final String getScore() {
		return Score;
	}

	public final void setScore(String score) {
		Score = score;
	}

	public final String getRemark() {
		return Remark;
	}

	public final void setRemark(String remark) {
		Remark = remark;
	}

	/**
	 * The label reads "Integral", not the class name, so searches through logs must use that text.
	 */
	@Override
	public String toString() {
		return "Integral [Date=" + Date + ", Behavior=" + Behavior + ", Score="
				+ Score + ", Remark=" + Remark + "]";
	}
	
}
