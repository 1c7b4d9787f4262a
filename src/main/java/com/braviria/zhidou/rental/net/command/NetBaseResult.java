package com.braviria.zhidou.rental.net.command;

public class NetBaseResult {

	protected String State;

	protected String Msg;

	protected String Cmd;

	public NetBaseResult() {
		super();
		// "2" equals Command.FAILED, so a result counts as failed until a State is parsed.
		State = "2";

		Msg = "未知通信错误，请检查网络";

		Cmd = "";

	}

	/**
	 * @return the state
	 */
	public String getState() {
		return State;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(String state) {
		State = state;
	}

	/**
	 * @return the msg
	 */
	public final String getMsg() {
		return Msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public final void setMsg(String msg) {
		// An empty Message keeps the default text, while null is still stored.
		if (!"".equals(msg)) {
			Msg = msg;
		}
	}

	/**
	 * @return the cmd
	 */
	public String getCmd() {
		return Cmd;
	}

	/**
	 * @param cmd
	 *            the cmd to set
	 */
	public void setCmd(String cmd) {
		Cmd = cmd;
	}
}
