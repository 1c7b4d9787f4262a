/*
 * Request body that pairs a command number with an apk type string.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

public class SendUpGrade {

	
	private int cmd;
	private String apkType;
	
	
	/**
	 * The parameter named type is stored in apkType.
	 */
	public SendUpGrade(int cmd,String type)
	{
		this.cmd=cmd;
		this.apkType=type;
	}
	public SendUpGrade()
	{
		
	}
	
	public int getCmd() {
		return cmd;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public String getApkType() {
		return apkType;
	}
	public void setApkType(String apkType) {
		this.apkType = apkType;
	}
	
	
}
