/*
 * Request model for remote car return, carrying an int command, a member id and a rental number.
 * The three-argument constructor sets every field; the empty one leaves cmd at 0 and the strings
 * null.
 */
package com.braviria.zhidou.rental.mobile.bean;

/** 
 * @ClassName: RemoteAlsoCar 远程还车信息提交数据模型
 */
public class RemoteAlsoCar {
	private int cmd;
	private String memberId;
	private String rentNum;
	public RemoteAlsoCar(int cmd, String memberId, String rentNum) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.rentNum = rentNum;
	}
	
	public RemoteAlsoCar() {
		super();
	}

	public int getCmd() {
		return cmd;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getRentNum() {
		return rentNum;
	}
	public void setRentNum(String rentNum) {
		this.rentNum = rentNum;
	}
	/**
	 * Prints all three fields; for example, cmd 5, member m1 and rent r9 give RemoteAlsoCar
	 * [cmd=5, memberId=m1, rentNum=r9].
	 */
	@Override
	public String toString() {
		return "RemoteAlsoCar [cmd=" + cmd + ", memberId=" + memberId
				+ ", rentNum=" + rentNum + "]";
	}
}
