package com.braviria.zhidou.rental.mobile.modules.user.account.model;

/**
 * UnionPay order reply: the transaction number tn (read with Gson).
 */
public class ResponseData {

	/**
	 * tn stays null when the reply has no tn key.
	 */
	private String tn;

	public ResponseData() {
	}

	public String getTn() {
		return tn;
	}

	public void setTn(String tn) {
		this.tn = tn;
	}
}
