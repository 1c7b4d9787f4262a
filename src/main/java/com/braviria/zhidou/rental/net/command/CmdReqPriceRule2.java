/*
 * Fetches a second form of pricing rules (command 10030) for a member, area and type, and parses
 * the GBK XML reply into a Result. The Result holds one ScheduleRules2 plus the state and message.
 * A ScheduleRules tag creates and attaches a ScheduleRules2, and the later ScheduleNum,
 * FreeNumber, FreeTime, UnitTime and UnitPrice tags fill it.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ScheduleRules2;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqPriceRule2 extends Command {
	/**
	 * 计价规则
	 * MemberId 会员卡编号
	 * AreaID 区域编号
	 * Type 种类
	 */
	private String mMemberId;
	private String mAreaID;
	private String mType;
	
	/**
	 * The type is sent as given, under the key Type, after MemberId and AreaId.
	 */
	public CmdReqPriceRule2(String MemberId,String AreaID,String type) {
		super(CMD);
		mMemberId = MemberId;
		mAreaID = AreaID;
		mType = type;
	}
	public  static final String CMD = "10030";//逻辑值
	/**
	 * Returns null, after logging, if the GBK charset is unsupported.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("MemberId", mMemberId));
		param.append(creatItem("AreaId", mAreaID));
		param.append(creatItem("Type", mType));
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
		// Null until a ScheduleRules tag is read. A rule field tag before it throws, the exception
		// is logged, and the partly filled Result is returned.
		ScheduleRules2 tempScheduleRules = null;
		try {
			mParser.setInput(new ByteArrayInputStream(bt), "gbk");
			int event = mParser.getEventType();
			// The State tag sets the Result's state; without it the state stays at whatever
			// NetBaseResult sets it to by default.
			while (event != XmlPullParser.END_DOCUMENT) {
				if(event == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){//命令标签
						String value = mParser.nextText();
						// A reply for any other command returns null, so a null return marks a
						// mismatch, while a failed parse still returns a Result.
						if(!CMD.equals(value)){
							Log.e("CarRental.Command",getClass().getName()+"the Request Cmd is "+CMD+", but the cmd in bytes is "+value);
							return null;
						}
						result.setCmd(value);
					}else if("ScheduleRules".equals(mParser.getName())){
						// A later ScheduleRules tag replaces this object, so only the last set of
						// rules in a reply is kept.
						tempScheduleRules = new ScheduleRules2();
						result.setScheduleRules(tempScheduleRules);
					}else if("ScheduleNum".equals(mParser.getName())){ //计费方案id
						tempScheduleRules.setScheduleNum(mParser.nextText());
					}else if("FreeNumber".equals(mParser.getName())){ //免费次数
						tempScheduleRules.setFreeNumber(mParser.nextText());
					}else if("FreeTime".equals(mParser.getName())){ //免费时长
						tempScheduleRules.setFreeTime(mParser.nextText());
					}else if("UnitTime".equals(mParser.getName())){ //单位时间
						tempScheduleRules.setUnitTime(mParser.nextText());
					}else if("UnitPrice".equals(mParser.getName())){ //单位时间内价格
						tempScheduleRules.setUnitPrice(mParser.nextText());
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
		private ScheduleRules2 scheduleRules;

		public final ScheduleRules2 getScheduleRules() {
			return scheduleRules;
		}

		public final void setScheduleRules(ScheduleRules2 scheduleRules) {
			this.scheduleRules = scheduleRules;
		}

		/**
		 * Expects a ScheduleRules element to have been parsed; otherwise scheduleRules is null and
		 * calling its toString throws.
		 */
		@Override
		public String toString() {
			return "State="+State
					+",Message="+Msg
					+scheduleRules.toString();
		}
	}
}
