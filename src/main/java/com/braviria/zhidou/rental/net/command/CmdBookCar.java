/*
 * Sends command 10012 with a member card ID, VIN, schedule time and schedule rule ID, and turns
 * the reply into a Result carrying state, message and an ID. The four items are appended in a
 * fixed order before creatFinalData wraps them, and the text is then GBK-encoded. parseBytes reads
 * the GBK reply tag by tag and returns null if the Command tag holds another code. Otherwise it
 * fills the Result from the State, Message and ID tags.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdBookCar extends Command{
	
	public static final String CMD = "10012";    //预约用车命令
	
	private String mMemberCardID;   
	
	private String mVIN;
	
	private String mScheduleTime;
	
	private String mScheduleRulesId;

	public CmdBookCar(String MemberCardID, String VIN, String ScheduleTime, String ScheduleRulesId) {
		super(CMD);
		mMemberCardID = MemberCardID;
		mVIN = VIN;
		mScheduleTime = ScheduleTime;
		mScheduleRulesId  = ScheduleRulesId;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder mCmdItems = new StringBuilder();
		{
			mCmdItems.append(creatItem("MemberCardID", mMemberCardID));
			mCmdItems.append(creatItem("VIN", mVIN));
			mCmdItems.append(creatItem("ScheduleTime", mScheduleTime));
			mCmdItems.append(creatItem("ScheduleRulesId", mScheduleRulesId));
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
						// A mismatch stops parsing at once and yields null rather than a partial
						// Result, so callers see null instead of a Result with State set.
						if (CMD.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd);
							return null;
						}
						result.setCmd(cmd);
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
					}else if("ID".equals(mParser.getName())){
						result.setID(mParser.nextText());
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

		public final String getID() {
			return ID;
		}

		public final void setID(String iD) {
			ID = iD;
		}

		@Override
		public String toString() {
			return "(State = " + State + ",Message = " + Msg +"ID " + ID + ")";
		}
		
		
	}
	
}
