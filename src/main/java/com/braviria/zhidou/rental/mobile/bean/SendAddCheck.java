/*
 * Request model for one vehicle check item: command, VIN, item id, item status and item mark, all
 * strings. The five-argument constructor assigns them in that order, and no value is validated or
 * converted.
 */
package com.braviria.zhidou.rental.mobile.bean;

/**
 * @ClassName: SendAddCheck  车辆信息检查提交数据模型
 */
public class SendAddCheck {

	private String cmd;

	private String vin;

	/**
	 * Each instance holds one item id, so reporting several items takes one instance per item.
	 */
	private String itemId;
	
	private String itemStatus;
	
	private String itemMark;

	public SendAddCheck() {
		super();
	}

	public SendAddCheck(String cmd, String vin, String itemId,
			String itemStatus, String itemMark) {
		super();
		this.cmd = cmd;
		this.vin = vin;
		this.itemId = itemId;
		this.itemStatus = itemStatus;
		this.itemMark = itemMark;
	}

	public String getCmd() {
		return cmd;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public String getItemMark() {
		return itemMark;
	}

	public void setItemMark(String itemMark) {
		this.itemMark = itemMark;
	}

	/**
	 * Prints every field by name and shows null for any value not set.
	 */
	@Override
	public String toString() {
		return "SendAddCheck [cmd=" + cmd + ", vin=" + vin + ", itemId="
				+ itemId + ", itemStatus=" + itemStatus + ", itemMark="
				+ itemMark + "]";
	}
}
