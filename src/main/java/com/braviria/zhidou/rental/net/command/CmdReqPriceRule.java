/*
 * Fetches the pricing rules (command 10023) for a member and area, and parses the GBK XML reply
 * into a Result that carries one ScheduleRules plus the state and message. A ScheduleRules tag
 * creates the rules object and attaches it to the Result, and the field tags after it fill that
 * same object.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ScheduleRules;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqPriceRule extends Command {
	/**
	 * 计价规则
	 * MemberId 会员卡编号
	 * AreaID 区域编号
	 */
	private String mMemberId;
	private String mAreaID;
	public CmdReqPriceRule(String MemberId,String AreaID) {
		super(CMD);
		mMemberId = MemberId;
		mAreaID = AreaID;
	}
	public  static final String CMD = "10023";//逻辑值
	/**
	 * Returns null, after logging, if GBK encoding is unavailable.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("MemberId", mMemberId));
		param.append(creatItem("AreaId", mAreaID));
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
		// Stays null until a ScheduleRules tag is read. An ID or other rule tag seen earlier
		// throws NullPointerException, which is logged, and parsing stops, returning what was read
		// so far.
		ScheduleRules tempScheduleRules = null;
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
					}else if("ScheduleRules".equals(mParser.getName())){
						// Each ScheduleRules tag replaces the Result's rules. With several in one
						// reply, only the last is kept, and later field tags go to it.
						tempScheduleRules = new ScheduleRules();
						result.setScheduleRules(tempScheduleRules);
					}else if("ID".equals(mParser.getName())){
						tempScheduleRules.setID(mParser.nextText());
					}else if("Name".equals(mParser.getName())){
						tempScheduleRules.setName(mParser.nextText());
					}else if("FreeDT".equals(mParser.getName())){ //免费时间
						tempScheduleRules.setFreeTime(mParser.nextText());
					}else if("UnitTime".equals(mParser.getName())){ //单位时间
						tempScheduleRules.setUnitTime(mParser.nextText());
					}else if("UnitPrice".equals(mParser.getName())){ //单位时间内价格
						tempScheduleRules.setUnitPrice(mParser.nextText());
					}else if("Remark".equals(mParser.getName())){ //备注
						tempScheduleRules.setRemark(mParser.nextText());
					}else if("UnitPriceRule".equals(mParser.getName())){ 
						tempScheduleRules.setUnitPriceRule(mParser.nextText());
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
		private ScheduleRules scheduleRules;

		public final ScheduleRules getScheduleRules() {
			return scheduleRules;
		}

		public final void setScheduleRules(ScheduleRules scheduleRules) {
			this.scheduleRules = scheduleRules;
		}

		/**
		 * Needs a ScheduleRules element to have been parsed, because scheduleRules starts null and
		 * its toString is called directly.
		 */
		@Override
		public String toString() {
			return "State="+State
					+",Message="+Msg
					+scheduleRules.toString();
		}
	}

}
