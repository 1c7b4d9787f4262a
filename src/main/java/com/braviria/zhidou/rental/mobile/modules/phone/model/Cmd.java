package com.braviria.zhidou.rental.mobile.modules.phone.model;

/**
 * A request that carries only its command number.
 */
public class Cmd {

	/**
	 * An unset cmd is 0, since the field is a primitive int.
	 */
	private int cmd;

	public Cmd() {
	}

	public Cmd(int cmd) {
		this.cmd = cmd;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
}
