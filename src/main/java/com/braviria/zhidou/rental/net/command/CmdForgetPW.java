/*
 * Sends command 10004 carrying a member card ID, mobile number and email, and parses a reply that
 * holds only command, state and message. The items go through creatItem in that order, are wrapped
 * by creatFinalData and are encoded as GBK. parseBytes returns null on a foreign command code.
 * Otherwise it returns a Result, which is only partly filled if parsing throws.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdForgetPW extends Command{
	
	public static final String CMD = "10004";
	
	private String mMemberCardID;
	
	private String mMobile;
	
	private String mEmail;
	
	public CmdForgetPW(String MemberCardID, String Mobile, String Email) {
		super(CMD);
		
		mMemberCardID = MemberCardID;
		mMobile = Mobile;
		mEmail = Email;
	}
	
	@Override
	public byte[] getCmdBytes() {
		StringBuilder mCmdItems = new StringBuilder();
		{
			
			mCmdItems.append(creatItem("MemberCardID", mMemberCardID));
			mCmdItems.append(creatItem("Mobile", mMobile));
			mCmdItems.append(creatItem("Email", mEmail));
			
		}
		String finalCmd = creatFinalData(mCmdItems.toString());
		
		byte[] ret = null;
		try {
			// Returns null, after logging, when GBK is unavailable.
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
			// Tags other than Command, State and Message are passed over by the next() call at the
			// end of each pass.
			while(mParser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(mParser.getEventType() == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){
						String cmd = mParser.nextText();
						if (CMD.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd);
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
	
	/**
	 * Adds no fields; it only sets toString to show State and Msg from the base.
	 */
	public class Result extends NetBaseResult{

		@Override
		public String toString() {
			return "(State = " + State + ",Message = " + Msg + ")";
		}
		
	}

}
