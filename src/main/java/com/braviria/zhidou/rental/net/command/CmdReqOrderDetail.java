/*
 * Requests the details of one rental order (command 10052) by its rent number and parses the GBK
 * XML reply into a Result. The Result's HistoryOrderDetail receives each known order field.
 * parseBytes attaches a fresh HistoryOrderDetail to the Result before reading and fills it in
 * place as matching tags appear. So the returned Result carries a non-null order unless a command
 * mismatch makes the call return null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.HistoryOrderDetail;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqOrderDetail extends Command{
	/**
	 * 订单详情
	 * RentNum 预定订单号
	 */
	public  static final String CMD = "10052";
	private String mRentNum;
	public CmdReqOrderDetail(String RentNum) {
		super(CMD);
		mRentNum = RentNum;
	}

	/**
	 * Encodes the single RentNum item as GBK, and returns null with the error logged if that
	 * charset is unsupported.
	 */
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		param.append(creatItem("RentNum", mRentNum));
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
	@Override
	public Object parseBytes(byte[] bt) {
		Result result = new Result();
		HistoryOrderDetail order = new HistoryOrderDetail();
		// The order is set before parsing, so a reply cut short by an exception still returns a
		// Result with an order, just with fewer fields set.
		result.setOrder(order);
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
					}else if("RentNum".equals(mParser.getName())){
						order.setRentNum(mParser.nextText());
					}else if("RentAmount".equals(mParser.getName())){
						order.setRentAmount(mParser.nextText());
					}else if("NumberPlate".equals(mParser.getName())){
						order.setNumberPlate(mParser.nextText());
					}else if("Capacity".equals(mParser.getName())){
						order.setCapacity(mParser.nextText());
					}else if("RentDT".equals(mParser.getName())){
						order.setRentDT(mParser.nextText());
					}else if("RentPoint".equals(mParser.getName())){
						order.setRentPoint(mParser.nextText());
					}else if("AlsoDT".equals(mParser.getName())){
						order.setAlsoDT(mParser.nextText());
					}else if("AlsoPoint".equals(mParser.getName())){
						order.setAlsoPoint(mParser.nextText());
					}else if("LeasVName".equals(mParser.getName())){
						order.setLeasVName(mParser.nextText());
					}else if("LeasAmount".equals(mParser.getName())){
						order.setLeasAmount(mParser.nextText());
					}else if("LeasIntegral".equals(mParser.getName())){
						order.setLeasIntegral(mParser.nextText());
					}else if("LeasEmpiricValue".equals(mParser.getName())){
						order.setLeasEmpiricValue(mParser.nextText());
					}else if("IsAlso".equals(mParser.getName())){
						// A flag is true only for the exact text "1"; "0", empty or any other text
						// gives false.
						order.setIsAlso("1".equals(mParser.nextText()));
					}else if("IsNormal".equals(mParser.getName())){
						order.setIsNormal("1".equals(mParser.nextText()));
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
		/**
		 * parseBytes replaces this initial order through setOrder, so it is only seen on a Result
		 * that was not produced by parseBytes.
		 */
		HistoryOrderDetail order = new HistoryOrderDetail();

		public final HistoryOrderDetail getOrder() {
			return order;
		}
		public final void setOrder(HistoryOrderDetail order) {
			this.order = order;
		}
		@Override
		public String toString() {
			return "Result [order=" + order.toString() + "]";
		}
		
		
	}
}
