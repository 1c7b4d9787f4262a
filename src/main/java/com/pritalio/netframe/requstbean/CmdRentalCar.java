/*
 * Holds a vehicle rental booking request made of a command number, a member id and the vehicle's
 * VIN. It is filled by the three-argument constructor or by the setters.
 */
package com.pritalio.netframe.requstbean;

import com.pritalio.netframe.bean.BaseBean;

/***
 *租赁预定(10012)
 */
public class CmdRentalCar extends BaseBean
{
	
	 private static final long serialVersionUID = 1972240406042877374L;
	 /**---------*请求码**---------**/
	 private int cmd; 
	 /**---------*会员ID**---------**/
	 private String memberId;
	 /**---------*Vin码**---------**/
	 private String vin;
	 /**
	  * With this constructor cmd starts at 0, which matches none of the command numbers in
	  * RequestDataProtocol until setCmd is called.
	  */
	 public CmdRentalCar() {}

	 public CmdRentalCar(int cmd, String memberId, String vin) {
		super();
		this.cmd = cmd;
		this.memberId = memberId;
		this.vin = vin;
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

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}
}
