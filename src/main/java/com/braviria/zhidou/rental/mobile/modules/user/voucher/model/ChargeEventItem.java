package com.braviria.zhidou.rental.mobile.modules.user.voucher.model;

/**
 * EventBus event after a payment: type 1 = deposit paid / package bought, 2 = WeChat pay finished.
 */
public class ChargeEventItem {

	private int type;

	/**
	 * Only 1 and 2 have a meaning given above; any other value is passed on unchecked.
	 */
	public ChargeEventItem(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
