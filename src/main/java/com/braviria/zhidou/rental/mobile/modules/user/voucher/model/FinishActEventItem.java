package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

/**
 * EventBus event that asks the open real-name screens to close once the form is sent.
 */
public class FinishActEventItem {

	/**
	 * There is no getter, so subscribers react to the event class alone.
	 */
	private int type;

	public FinishActEventItem(int type) {
		this.type = type;
	}
}
