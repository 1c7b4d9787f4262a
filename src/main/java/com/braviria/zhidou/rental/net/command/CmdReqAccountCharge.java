/*
 * Sends command 10050 to request an account charge order for a member and reads back an order
 * number, a notify URL, state and message. Each request writes Type 1 together with the MemberId,
 * MemberSysId, Appid and Appenv items. The reply is GBK XML, walked with the inherited pull
 * parser. Its Result keeps state in its own field instead of the inherited one.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdReqAccountCharge extends Command {
	public static final String CMD = "10050";
	
	private String mMemberID;
	private String mMemberSysID;
	private String mType = "1";

	public CmdReqAccountCharge(String mid) {
		super(CMD);
		mMemberID = mid;
	}
	

	@Override
	public byte[] getCmdBytes() {

		StringBuilder mCmdItems = new StringBuilder();
		{
			
			mCmdItems.append(this.creatItem("MemberId", mMemberID	));
			mCmdItems.append(this.creatItem("MemberSysId",mMemberSysID));
			mCmdItems.append(this.creatItem("Type",mType));
			mCmdItems.append(this.creatItem("Appid",""));
			mCmdItems.append(this.creatItem("Appenv",""));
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
						if (CMD.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd);
							return null;
						}
						result.setCmd(cmd);
					}else if("OrderNum".equals(mParser.getName())){
						result.setOrdNum(mParser.nextText());;
					}else if("NotifyUrl".equals(mParser.getName())){
						result.setNotifyUrl(mParser.nextText());;
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
					}
				}
				mParser.next();
			}
		} catch (Exception e1) {
			// On a parse error the Result is still returned, with state left at "2" unless a State
			// tag was read first.
			LogManager.writeLog("E", e1.getMessage());
		}

		return result;
	}

	public class Result extends NetBaseResult{
		
		/**
		 * Shadows the inherited state with a default of "2"; getState, setState and toString all
		 * use this field, so a reply without a State tag reads as "2".
		 */
		String mState = "2";;		
		/**
		 * These start as empty strings, so a reply missing OrderNum or NotifyUrl gives "" rather
		 * than null.
		 */
		String mOrdNum = "";;		
		String mNotifyUrl = "";;

		public final String getOrdNum() {
			return mOrdNum;
		}

		public final void setOrdNum(String mOrdNum) {
			this.mOrdNum = mOrdNum;
		}

		public final String getNotifyUrl() {
			return mNotifyUrl;
		}

		public final void setNotifyUrl(String notifyUrl) {
			mNotifyUrl = notifyUrl;
		}

		@Override
		public final String getState() {
			return mState;
		}

		@Override
		public final void setState(String mState) {
			this.mState = mState;
		}

		@Override
		public String toString() {
			return "(State = " + mState + ",Message = " + Msg + ")";
		}
		
	}
}
