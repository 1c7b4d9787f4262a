package com.braviria.zhidou.rental.mobile.modules.login.model;

/**
 * Reply of 10016: the address of the electronic contract page.
 */
public class ElectronicProtocol {

	private String url;

	public ElectronicProtocol() {
	}

	/**
	 * Stays null until set; check before loading the page.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
