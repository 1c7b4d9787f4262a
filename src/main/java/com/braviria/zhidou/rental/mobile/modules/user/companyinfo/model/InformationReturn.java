/*
 * Holds one information entry's title, publish time and content as strings. ActInformationDetails
 * reads one back from a bundle with getSerializable.
 */
package com.braviria.zhidou.rental.mobile.modules.user.companyinfo.model;

import com.braviria.zhidou.rental.mobile.helper.bean.BaseBean;

/**
 * One news item of the 10012 reply.
 */
public class InformationReturn extends BaseBean {

	private static final long serialVersionUID = -6286354145417612347L;

	/** 标题 */
	private String infoTitle;
	/** 发布时间 */
	private String infoDT;
	/** 内容 */
	private String infoContent;

	public InformationReturn() {
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	/**
	 * The list row and the details screen both show infoDT as given; nothing formats it.
	 */
	public String getInfoDT() {
		return infoDT;
	}

	public void setInfoDT(String infoDT) {
		this.infoDT = infoDT;
	}

	public String getInfoContent() {
		return infoContent;
	}

	public void setInfoContent(String infoContent) {
		this.infoContent = infoContent;
	}
}
