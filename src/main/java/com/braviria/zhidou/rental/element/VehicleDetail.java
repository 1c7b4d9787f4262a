/*
 * Extends the bicycle record with an introduction text and a price string, inheriting every
 * Vehicle field and accessor.
 */
package com.braviria.zhidou.rental.element;

/** 车辆型号详情。 */
/** 字符串格式:
[CarRental] => Array
(
	[moreDetails] => {
		[Introduce] => 超大容量，超大续航，超low造型
		[Price] => 110.00
	}
)
*/

public class VehicleDetail extends Vehicle {
	private static final long serialVersionUID = 2162738633585604253L;
	
	private String Introduce;
	private String Price;
	
	/** 简介 */
	public final String getIntroduce() {
		return Introduce;
	}
	/** 简介 */
	public final void setIntroduce(String introduce) {
		Introduce = introduce;
	}
	/** 价格 */
	public final String getPrice() {
		return Price;
	}
	/** 价格 */
	public final void setPrice(String price) {
		Price = price;
	}

	/**
	 * Appends to Vehicle's text with no separators. With Introduce "abc" and Price "110.00", the
	 * tail reads ")moreDetails: IntroduceabcPrice110.00".
	 */
	public String toString() {
		return super.toString() + "moreDetails: " + "Introduce" + Introduce + "Price" + Price;
	}

}
