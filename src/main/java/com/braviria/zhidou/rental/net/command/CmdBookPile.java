/*
 * Books a charging pile under one of two command codes: 10013 names a specific pile, and 10024
 * names a station. The isRandom flag given to the constructor decides both the command code and
 * which tag carries mID. parseBytes uses the same flag to pick the code it expects back. The GBK
 * XML reply is decoded into a Result with state, message, an ID and, from PileInSerialNum, a pile
 * identifier.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdBookPile extends Command{
	
	public static final String CMD = "10013";    //预约充电正常桩
	public static final String CMD_RANDOM = "10024";    //预约随机充电桩
	
	private String mMemberCardID;   
	
	/**
	 * Holds a pile ID or, in random mode, a station ID; getCmdBytes sends it under PileID or
	 * StationID to match.
	 */
	private String mID;
	
	private boolean mIsRandom = false;
	
	private String mScheduleTime;
	
	public CmdBookPile(String MemberCardID,String pileID, String ScheduleTime, boolean isRandom ) {
		super(CMD);
		mMemberCardID = MemberCardID;
		mID = pileID;
		mScheduleTime = ScheduleTime;
		mIsRandom = isRandom;
		
		// super(CMD) must run first, so random booking passes CMD_RANDOM to modifyCmd afterwards.
		if(mIsRandom){
			modifyCmd(CMD_RANDOM);
		}
		
	}

	

	@Override
	public byte[] getCmdBytes() {
		StringBuilder mCmdItems = new StringBuilder();
		{
			mCmdItems.append(creatItem("MemberCardID", mMemberCardID));
			
			if(mIsRandom){
				mCmdItems.append(creatItem("StationID", mID));
			}else{
				mCmdItems.append(creatItem("PileID", mID));
			}
			
			mCmdItems.append(creatItem("ScheduleTime", mScheduleTime));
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
			// For example, with isRandom true, a reply whose Command is 10013 fails the check
			// below and parseBytes returns null.
			String sourceCmd = mIsRandom ? CMD_RANDOM : CMD;
			while(mParser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(mParser.getEventType() == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){
						String cmd = mParser.nextText();
						if (sourceCmd.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + sourceCmd + ", but the cmd in bytes is " + cmd);
							return null;
						}
						result.setCmd(cmd);
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
					}else if("ID".equals(mParser.getName())){
						result.setID(mParser.nextText());
					}else if("PileInSerialNum".equals(mParser.getName())){
						result.setPileID(mParser.nextText());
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
		
		private String ID;
		
		
		private String PileID;

		public final String getID() {
			return ID;
		}

		public final void setID(String iD) {
			ID = iD;
		}
		
		public final String getPileID() {
			return PileID;
		}

		public final void setPileID(String pileID) {
			PileID = pileID;
		}


		@Override
		public String toString() {
			return "Result [mState=" + State + ", mMsg=" + Msg + ", ID=" + ID
					+ ", PileID=" + PileID + "]";
		}
		
		
		
		
	}
	
}
