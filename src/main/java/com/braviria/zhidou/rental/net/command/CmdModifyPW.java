/*
 * Requests a password change in one of two modes, chosen by the constructor used. With the old and
 * new password it sends command 10036; with a phone number, verification code and new password it
 * sends 10049. mIsCmd records the mode and decides both which items getCmdBytes writes and which
 * code parseBytes accepts in the reply. The reply yields only state and message.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdModifyPW extends Command{
	
	public static final String CMD = "10036";   //请求修改密码
	
	public static final String CMD_CODE = "10049"; //利用手机验证码修改密码
	
	private String mOldPW;    
	
	private String mNewPW;
	
	private String mPhone;
	
	private String mCode;
	
	/**
	 * True for the old/new password mode and false for the phone/code mode; only the constructors
	 * set it.
	 */
	private boolean mIsCmd = true;
	

	public CmdModifyPW(String oldPW, String newPW) {
		super(CMD);
		mOldPW = oldPW;
		mNewPW = newPW; 
	}
	
	public CmdModifyPW(String phone, String code, String newPW) {
		super(CMD_CODE);
		mPhone = phone;
		mCode = code;
		mNewPW = newPW; 
		
		mIsCmd = false;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder mCmdItems = new StringBuilder();
		{
			
			// Tag names differ per mode: oldPassword/newPassword versus Phone/VCode/Pwd, so mNewPW
			// goes under newPassword or under Pwd.
			if(mIsCmd){
				mCmdItems.append(creatItem("oldPassword", mOldPW));
				mCmdItems.append(creatItem("newPassword", mNewPW));
			}else{
				mCmdItems.append(creatItem("Phone", mPhone));
				mCmdItems.append(creatItem("VCode", mCode));
				mCmdItems.append(creatItem("Pwd", mNewPW));
			}

			
		}
		String finalCmd = creatFinalData(mCmdItems.toString());
		
		byte[] ret = null;
		try {
			ret = finalCmd.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return ret;
	}

	@Override
	public Object parseBytes(byte[] b) {
		Result result = new Result();
		try {
			mParser.setInput(new ByteArrayInputStream(b), "gbk");
			while(mParser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(mParser.getEventType() == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){
						String cmd = mParser.nextText();
						// Only the check for the current mode can fire; for example, a 10049 reply
						// to an old-password request returns null here.
						if (mIsCmd && CMD.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd);
							return null;
						}
						if (mIsCmd == false && CMD_CODE.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD_CODE + ", but the cmd in bytes is " + cmd);
							return null;
						}
						result.setCmd(cmd);
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
					}
				}
				mParser.next();
			}
		} catch (Exception e1) {
			LogManager.writeLog("E", e1.getMessage());
		}

		return result;
	}
	
	public class Result extends NetBaseResult{
		
		@Override
		public String toString() {
			return "(State = " + State + ",Message = " + Msg + ")";
		}
		
	}

}
