/*
 * Requests a page of member advice records for a vehicle with command 10038 and collects them into
 * a Result. getCmdBytes sends the paging flag, page index, page size and VIN. parseBytes reads the
 * GBK XML reply, keeping the page counters and an average review value on the Result and building
 * one MemberAdvice per MemberAdvice tag. Child tags fill the MemberAdvice created most recently,
 * so each record's fields must follow its opening tag in the reply.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.MemberAdvice;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CmdReqAdviceList extends Command {
	public static final String CMD = "10038";
	
	/**
	 * Wire values for the Paging item: PAGING when paging is requested, PAGING_NOT otherwise.
	 */
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";
	private boolean mIsPaging = false;
	private int mPageIndex = 1;
	private int mPageSize = 1;
	private String mVin;
	
	/**
	 * For example, (true, 2, 10, vin) sends Paging 1, PageIndex 2, PageSize 10 and the given VIN;
	 * the ints become decimal strings through Integer.toString.
	 */
	public CmdReqAdviceList(boolean isPaging,int pageIndex, int pageSize, String Vin) {
		super(CMD);
		mIsPaging = isPaging;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
		mVin = Vin;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder mCmdItems = new StringBuilder();
		{
			mCmdItems.append(creatItem("Paging", mIsPaging?PAGING:PAGING_NOT));
			mCmdItems.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
			mCmdItems.append(creatItem("PageSize", Integer.toString(mPageSize)));
			mCmdItems.append(creatItem("VIN", mVin));
				
		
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
		// Kept across loop passes: it points at the MemberAdvice currently being filled.
		MemberAdvice tempMemberAdvice = null;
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
					}else if("PageIndex".equals(mParser.getName())){
						result.setIndex(mParser.nextText());
					}else if("PageSize".equals(mParser.getName())){
						result.setSize(mParser.nextText());
					}else if("TotalityCount".equals(mParser.getName())){
						result.setCount(mParser.nextText());
					}else if("MemberAdvice".equals(mParser.getName())){
						// The new record is added to the list before its fields are read, so the
						// list keeps reply order and each later field tag updates the object
						// already in the list.
						tempMemberAdvice = new MemberAdvice();
						result.MemberAdvices.add(tempMemberAdvice);
					}else if("MemberId".equals(mParser.getName())){
						tempMemberAdvice.setMemberId(mParser.nextText());
					}else if("NickName".equals(mParser.getName())){
						tempMemberAdvice.setNickName(mParser.nextText());
					}else if("VIN".equals(mParser.getName())){
						// A VIN tag in the reply goes to the current record, not to the Result,
						// even though the request also sends a VIN.
						tempMemberAdvice.setVIN(mParser.nextText());
					}else if("NumberPlate".equals(mParser.getName())){
						tempMemberAdvice.setNumberPlate(mParser.nextText());
					}else if("CreateDT".equals(mParser.getName())){
						tempMemberAdvice.setCreateDT(mParser.nextText());
					}else if("ReViewValue".equals(mParser.getName())){
						tempMemberAdvice.setReViewValue(mParser.nextText());
					}else if("ReViewTxt".equals(mParser.getName())){
						tempMemberAdvice.setReViewTxt(mParser.nextText());
					}else if("AvgReViewValue".equals(mParser.getName())){
						result.setAvgReViewValue(mParser.nextText());
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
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
		
		
		
		/**
		 * Paging values are stored as the strings received, not parsed to numbers.
		 */
		private String Index;
		private String Size;
		private String Count;
		private String AvgReViewValue;
		
		private ArrayList<MemberAdvice> MemberAdvices = new ArrayList<MemberAdvice>();
		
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
		public String getAvgReViewValue() {
			return AvgReViewValue;
		}
		public void setAvgReViewValue(String avgReViewValue) {
			AvgReViewValue = avgReViewValue;
		}
		/**
		 * Returns the live list, so any change the caller makes shows up in this Result.
		 */
		public ArrayList<MemberAdvice> getMemberAdvices() {
			return MemberAdvices;
		}
		public void setMemberAdvices(ArrayList<MemberAdvice> memberAdvices) {
			MemberAdvices = memberAdvices;
		}
		
		@Override
		public String toString() {
			// Records are listed after State and Message, each preceded by a newline.
			StringBuilder sb = new StringBuilder();
			for (MemberAdvice cs : MemberAdvices) {
				sb.append("\n").append(cs.toString());
			}
			return "State=" + State + ",Message=" + Msg + " " + sb.toString();
		}
		
	}
}
