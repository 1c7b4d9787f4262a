/*
 * Sends command 10028 to open or close a car's doors for a member card and rental order, encoded
 * as GBK. It parses the Command, State and Message of the XML reply into a Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqOpenDoor extends Command{
	/**
	 * 开门
	 * MemberCardID 会员卡编号
	 * ID 订单号（以RentNum发送）
	 * IsOpenDoor 开或关 （0：开门，1：关门）
	 */
	private static final String OPEN = "0";
	private static final String CLOSE = "1";
	private String mMemberCardID;
	private String mID;
	private String mIsOpenDoor;
	/**
	 * The boolean is mapped to wire values: true gives IsOpenDoor "0" and false gives "1".
	 */
	public CmdReqOpenDoor(String MemberCardID,String ID,boolean isOpen) {
		super(CMD);
		mMemberCardID = MemberCardID;
		mID = ID;
		mIsOpenDoor = isOpen?OPEN:CLOSE;
	}
	public  static final String CMD = "10028"; //逻辑值
	/**
	 * Returns null, after logging, when the GBK charset is missing.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("MemberCardID", mMemberCardID));
		// The order ID goes out under the key RentNum, not ID.
		param.append(creatItem("RentNum", mID));
		param.append(creatItem("IsOpenDoor", mIsOpenDoor));
		String content = creatFinalData(param.toString()); //链接字符串
		byte[] data = null;
		try {
			data = content.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			data = null;
			LogManager.writeLog("E", e.getMessage());
		}
		return data;
	}
	/**
	 * If bt is null, the ByteArrayInputStream constructor throws NullPointerException, which is
	 * logged, and an empty Result comes back. A Command whose text is not 10028 returns null
	 * instead.
	 */
	@Override
	public Object parseBytes(byte[] bt) {
		Result result = new Result();
		try {
			mParser.setInput(new ByteArrayInputStream(bt), "gbk");
			int event = mParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if(event == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){//命令标签
						String value = mParser.nextText();
						if(!CMD.equals(value)){
							Log.e("CarRental.Command",getClass().getName()+"the Request Cmd is "+CMD+", but the cmd in bytes is "+value);
							return null;
						}
						result.setCmd(value);
					}else if("State".equals(mParser.getName())){//状态标签
						result.setState(mParser.nextText());
					}else if("Message".equals(mParser.getName())){//消息标签
						result.setMsg(mParser.nextText());
					}
				}
				event = mParser.next();
			}
			
		} catch (Exception e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	public class Result extends NetBaseResult{
		@Override
		public String toString() {
			return "(State = " + State + "," + "Message = " + Msg + ")";
		}
	}
	
}
