/*
 * Builds the request for command 10039, which asks the server for a member's complaint records
 * with optional paging, and turns the reply back into a Result. getCmdBytes joins the paging
 * fields and the member id through the inherited creatItem and creatFinalData helpers, then
 * encodes the text as GBK. parseBytes walks the GBK reply with the inherited pull parser mParser
 * and fills the Result. Each MemberAdvice element opens a new ComplainRecord, and the field
 * elements that follow it are written into that latest record. A reply whose Command element names
 * another command yields null instead of a Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ComplainRecord;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 投诉记录获取
 *
 */
public class CmdReqComplainRecord extends Command {
	public static final String CMD = "10039";

	/**
	 * Wire values for the Paging item: "1" when mIsPaging is true, "2" when it is false.
	 */
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";
	/**
	 * 是否启用分页
	 */
	private boolean mIsPaging = false;
	/**
	 * 当前页索引
	 */
	private int mPageIndex = 1;
	/**
	 * 每页的记录数目
	 */
	private int mPageSize = 1;
	private String mMemberID;

	/**
	 * The constructor overwrites every field, so the defaults above do not reach the request; for
	 * example (true, 3, 10, id) sends Paging 1, PageIndex 3 and PageSize 10.
	 */
	public CmdReqComplainRecord(boolean isPaging, int pageIndex, int pageSize,
								String memberID){
		super(CMD);
		this.mIsPaging = isPaging;
		this.mPageIndex = pageIndex;
		this.mPageSize = pageSize;
		this.mMemberID = memberID;
	}
	@Override
	public byte[] getCmdBytes() {
		StringBuilder data = new StringBuilder();
		// Items are appended in a fixed order: Paging, PageIndex, PageSize, MemberId.
		data.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));
		data.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		data.append(creatItem("PageSize", Integer.toString(mPageSize)));
		data.append(creatItem("MemberId", mMemberID));
		String str = creatFinalData(data.toString());

		// Stays null if the GBK charset is unavailable; the error is only logged, so callers get a
		// null array rather than an exception.
		byte[] bytes = null;
		try {
			bytes = str.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return bytes;
	}

	@Override
	public Object parseBytes(byte[] data) {
		Result result = new Result();
		// info points at the record currently being filled and stays null until the first
		// MemberAdvice start tag.
		ComplainRecord info = null;
		try {

			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			// On a start tag, nextText consumes the element through its end tag, and mParser.next
			// below then advances one event, so each element is read once.
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						String curCmd = mParser.nextText();
						// A reply for a different command is rejected with null, while other parse
						// failures still return the partly filled Result, so callers must handle
						// both.
						if (!CMD.equals(curCmd)) {
							Log.e("CarRental.Command", getClass().getName()
									+ "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + curCmd);
							return null;
						}
						result.setCmd(curCmd);

					} else if ("PageIndex".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setIndex(s);
					} else if ("PageSize".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setSize(s);
					} else if ("TotalityCount".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setCount(s);
					}
					else if("MemberAdvice".equals(mParser.getName())){
						// The record is appended as soon as its start tag is seen, so it stays in
						// the list even if some of its fields never arrive.
						info = new ComplainRecord();
						result.getComplainRecords().add(info);
					}
					else if("Id".equals(mParser.getName())){
						// A field tag seen before any MemberAdvice finds info null; the resulting
						// exception is caught below and the Result built so far is returned.
						String s = mParser.nextText();
						info.setId(s);
					}
					else if("CreateDT".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setCreateDT(s);
					}
					else if("SouceNum".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setSouceNum(s);
					}
					else if("ReViewTxt".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setReViewTxt(s);
					}
					else if("IsHandle".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setIsHandle(s);
					}
					else if("HandleDT".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setHandleDT(s);
					}
					else if("HandleReply".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setHandleReply(s);
					}
					else if ("State".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setState(s);
					} else if ("Message".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setMsg(s);
					}
				}
				mParser.next();
			}
		} catch (Exception e) {
			// Any parser or data error ends the walk; the message is logged and the partial Result
			// is returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * ComplainRecords starts as an empty list, so a reply with no MemberAdvice elements gives an
	 * empty list, not null; Index, Size and Count keep the raw text received.
	 */
	public class Result extends NetBaseResult {
		private String Index;
		private String Size;
		private String Count;
		private ArrayList<ComplainRecord> ComplainRecords = new ArrayList<ComplainRecord>();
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
		public final ArrayList<ComplainRecord> getComplainRecords() {
			return ComplainRecords;
		}
		public final void setComplainRecords(ArrayList<ComplainRecord> complainRecords) {
			ComplainRecords = complainRecords;
		}
		@Override
		public String toString(){
			StringBuilder data = new StringBuilder();
			// Each record's own text follows State and Message; Index, Size and Count are not
			// printed.
			for(ComplainRecord br : ComplainRecords){
				data.append(br.toString());
			}
			return "State=" + State + ",Message=" + Msg + data.toString();
		}
	}
}
