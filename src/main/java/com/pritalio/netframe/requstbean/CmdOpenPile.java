/*
 * Carries a pile operation request made of a command number, a pile id, a station id and an int
 * operate code. This class gives the operate values no meaning, so sender and receiver must agree
 * on them.
 */
package com.pritalio.netframe.requstbean;

import com.pritalio.netframe.bean.BaseBean;

/***
 *充电桩开启(10029)
 */
public class CmdOpenPile extends BaseBean
{
	
	 private static final long serialVersionUID = 1972240406042877374L;
	 /**---------*请求码**---------**/
	 private int cmd; 
	 /**---------*桩ID**---------**/
	 private String pileId;
	 /**---------*操作类型**---------**/
	 private int operate;
	 /**---------*站ID**---------**/
	 private String stationId;
	 
	 /**
	  * Leaves cmd and operate at 0 and both ids null until the setters are called.
	  */
	 public CmdOpenPile() {}

	 public CmdOpenPile( int cmd, String pileId,
	 int operate, String stationId) {
		super();
		this.cmd = cmd;
		this.pileId = pileId;
		this.operate = operate;
		this.stationId = stationId;
	}

	public int getCmd() {
		return cmd;
	}

	public void setCmd(int cmd) {
		this.cmd = cmd;
	}

	public String getPileId() {
		return pileId;
	}

	public void setPileId(String pileId) {
		this.pileId = pileId;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	public String getStationId() {
		return stationId;
	}

	public void setStationId(String stationId) {
		this.stationId = stationId;
	}


	 
}
