package com.braviria.zhidou.rental.mobile.helper.bean;

/**
 * EventBus message telling the main tab screen what changed (0/1 booking, 4 rental, 5 messages, ...).
 */
public class MyEvent {

	/**
	 * Only this code is sent; receivers decide what to reload from it.
	 */
	private int type;

	public MyEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
