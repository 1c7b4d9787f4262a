/*
 * Builds the GBK-encoded request for command 10018 from a member card ID and an area. It also
 * parses the GBK XML reply into a Result that holds the command, state and message. getCmdBytes
 * reads only the two constructor fields, and parseBytes reads only the reply through mParser.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqOpRoam extends Command{
	/**
	 * MemberCardID 会员卡编号
	 * Area 地区
	 */
	private String mMemberCardID;
	private String mArea;
	public CmdReqOpRoam(String MemberCardID,String Area) {
		super(CMD);
		mMemberCardID = MemberCardID;
		mArea = Area;
	}
	public  static final String CMD = "10018";//逻辑值
	/**
	 * Returns null, with the error logged, if the GBK charset is unsupported. The items go out in
	 * the order MemberCardID, then Area.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("MemberCardID", mMemberCardID));
		param.append(creatItem("Area", mArea));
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
	/**
	 * A Command tag whose text is not 10018 makes the call return null. Any parse error, including
	 * a null bt, is logged, and the Result filled so far is returned.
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
			return "Result [mState=" + State + ", Msg=" 
					+ Msg + "]";
		}
	}
}
