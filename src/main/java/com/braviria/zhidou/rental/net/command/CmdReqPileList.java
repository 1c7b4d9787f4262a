/*
 * Requests a list of charging piles (command 10011), optionally paged and filtered by area,
 * station and device state. It parses the GBK XML reply into a Result holding the paging numbers,
 * a total count and one ChargingPile per ChargingPile element. During parsing, each ChargingPile
 * tag opens a new pile and appends it to the list, and the pile field tags that follow fill that
 * latest pile. So field tags must come after their pile's opening tag.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ChargingPile;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * (((1表示:分页) 2:表示(不分页)))
 * Paging 	分页
 * PageIndex 	第几页 
 * PageSize 	每页大小
 * NumberPlate 	车牌号
 * AreaId 	区域编号
 * State	设备状态
 * StationId	充电站编号
 */
public class CmdReqPileList extends Command {
	public  static final String CMD = "10011";//逻辑值
	private static final String PAGING = "1"; //分页
	private static final String PAGING_NOT = "2"; //不分页
	/**
	 * The only constructor always overwrites these default values.
	 */
	private boolean mIsPaging = false; //是否分页
	private int mPageIndex = 1; //第几页
	private int mPageSize =1; //每页大小
	private String mAreaId =""; //区域Id
	private String mState; //设备状态
	private String mStationId; //充电站id
	
	public CmdReqPileList(boolean IsPaging, int PageIndex, int PageSize, String AreaID,String StationId,String State) {
		super(CMD);
		mIsPaging=IsPaging;
		mPageIndex=PageIndex;
		mPageSize=PageSize;
		mAreaId=AreaID;
		mState = State;
		mStationId=StationId;
	}
	@Override
	public byte[] getCmdBytes() {
		StringBuilder param = new StringBuilder();
		// Paging is sent as "1" when mIsPaging is true and "2" otherwise. Page numbers go out as
		// decimal text, so index 3 and size 20 become "3" and "20", and they are sent even when
		// paging is off.
		param.append(creatItem("Paging", mIsPaging? PAGING : PAGING_NOT));
		param.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		param.append(creatItem("PageSize",  Integer.toString(mPageSize)));
		// NumberPlate is always sent with a null value; how that appears on the wire is up to
		// creatItem.
		param.append(creatItem("NumberPlate",  null));
		param.append(creatItem("AreaId",  mAreaId));
		param.append(creatItem("State",  mState));
		param.append(creatItem("StationId",  mStationId));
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
		// Holds the pile opened most recently. A pile field tag that arrives before any
		// ChargingPile tag dereferences null, and the exception is logged, which ends parsing with
		// the piles read so far.
		ChargingPile tempChargingPile = null;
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
					}else if("PageIndex".equals(mParser.getName())){
						result.setIndex(mParser.nextText());
					}else if("PageSize".equals(mParser.getName())){
						result.setSize(mParser.nextText());
					}else if("TotalityCount".equals(mParser.getName())){//总个数
						result.setCount(mParser.nextText());
					}else if("ChargingPile".equals(mParser.getName())){ //充电桩列表
						tempChargingPile = new ChargingPile();
						result.getChargingPiles().add(tempChargingPile);
					}else if("Id".equals(mParser.getName())){ //id
						tempChargingPile.setId(mParser.nextText());
					}else if("InSerialNum".equals(mParser.getName())){
						tempChargingPile.setInSerialNum(mParser.nextText());
					}else if("AreaID".equals(mParser.getName())){
						tempChargingPile.setAreaID(mParser.nextText());
					}else if("SubServerID".equals(mParser.getName())){
						tempChargingPile.setSubServerID(mParser.nextText());
					}else if("ChargingStationID".equals(mParser.getName())){
						tempChargingPile.setChargingStationID(mParser.nextText());
					}else if("Remark".equals(mParser.getName())){
						tempChargingPile.setRemark(mParser.nextText());
					}else if("PileState".equals(mParser.getName())){
						tempChargingPile.setPileState(mParser.nextText());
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
	
	/**
	 * Redeclares State with a default of "2" and overrides its accessors, so setState and getState
	 * use this field and not the inherited one. A reply without a State tag reads back as "2".
	 */
	public class Result extends NetBaseResult{
		private String Index;
		private String Size;
		private String Count;
		private String State = "2";
		private ArrayList<ChargingPile> ChargingPiles = new ArrayList<ChargingPile>();

		@Override
		public final String getState() {
			return State;
		}

		@Override
		public final void setState(String state) {
			State = state;
		}

		public final String getIndex() {
			return Index;
		}

		public final void setIndex(String index) {
			Index = index;
		}

		public final String getSize() {
			return Size;
		}

		public final void setSize(String size) {
			Size = size;
		}

		public final String getCount() {
			return Count;
		}

		public final void setCount(String count) {
			Count = count;
		}

		public final ArrayList<ChargingPile> getChargingPiles() {
			 return ChargingPiles;
		}

		public final void addChargingPile(ChargingPile ChargingPile) {
			ChargingPiles.add(ChargingPile);
		}

		@Override
		public String toString() {
			// Appends each pile's toString in list order, with no separator between piles.
			String pile = "";
			for(ChargingPile cp : ChargingPiles){
				pile +=cp.toString();
			}
			return "State="+State
			+",Message="+Msg
			+pile;
		}
		
	}

}
