/*
 * Request body with a command number, a mobile number, a register flag and a picture code. It is
 * filled either through the four-argument constructor or field by field through the setters.
 */
package com.braviria.zhidou.rental.mobile.modules.login.model;

public class SendCode {
	
	private int cmd;
	private String mobile;
	/**
	 * The register flag is a String rather than a boolean, and this class puts no limit on its
	 * value.
	 */
	private String isRegister;
	private String picVcode;
	
	/**
	 * The empty constructor leaves cmd at 0 and every string null.
	 */
	public SendCode()
	{
		
	}
	public SendCode(int cmd,String mobile,String isRegister,String picVcode)
	{
		this.cmd = cmd;
		this.mobile = mobile;
		this.isRegister = isRegister;
		this.picVcode = picVcode;
	}
	
	public int getCmd() {
		return cmd;
	}
	public void setCmd(int cmd) {
		this.cmd = cmd;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getIsRegister() {
		return isRegister;
	}
	public void setIsRegister(String isRegister) {
		this.isRegister = isRegister;
	}	
	public String getPicVcode() {
		return picVcode;
	}

	public void setPicVcode(String picVcode) {
		this.picVcode = picVcode;
	}

}
