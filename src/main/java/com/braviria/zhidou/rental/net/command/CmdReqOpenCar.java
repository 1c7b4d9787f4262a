/*
 * Builds the GBK request for command 10027 from a member card ID and a vehicle VIN, and reads the
 * Command, State and Message of the XML reply into a Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqOpenCar extends Command {

	/**
	 * 开车
	 * MemberCardID 会员卡编号
	 * VIN 车架号
	 */
	private String mMemberCardID;
	private String mVIN;
	public  static final String CMD = "10027";
	public CmdReqOpenCar(String memberCardId,String vin) {
		super(CMD);
		mMemberCardID = memberCardId;
		mVIN = vin;
	}
	
	/**
	 * Yields null, with the error logged, when GBK encoding is unavailable. Otherwise it returns
	 * the bytes of creatFinalData's output for the two items, MemberCardID then VIN.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("MemberCardID", mMemberCardID));
		param.append(creatItem("VIN", mVIN));
		String content = creatFinalData(param.toString()); //链接字符串
		byte[] data = null;
		try {
			data = content.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			data = null;
			LogManager.writeLog("E", e.getMessage());
		}
		
		return data;
	}

	@Override
	public Object parseBytes(byte[] bt) {
		Result result = new Result();
		// A null reply skips parsing and returns an empty Result rather than null, so a null
		// return here only ever means a command mismatch.
		if(null != bt){
			try {
				mParser.setInput(new ByteArrayInputStream(bt), "gbk");
				int event = mParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					if(event == XmlPullParser.START_TAG){
						if("Command".equals(mParser.getName())){//命令标签
							String value = mParser.nextText();
							// A reply for a different command, for example Command 10028, aborts
							// with null even if State and Message were already read.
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
		}
		return result;
	}
	public class Result extends NetBaseResult{
		@Override
		public String toString() {
			return "Result [mState=" + State + ", mMsg=" 
					+ Msg + "]";
		}
	}
}
