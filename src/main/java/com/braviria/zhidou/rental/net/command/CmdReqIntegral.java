/*
 * Requests command 10022, a member's points records with optional paging, and parses the reply
 * into a Result with a points total and a list of MemberIntegralRecord entries. getCmdBytes emits
 * the Paging, PageIndex, PageSize and MemberCardID items through the inherited helpers and encodes
 * the text as GBK. parseBytes drives the shared pull parser mParser over the GBK reply. Each
 * RentCarArea start tag begins a new record, and the Date, Behavior, Score and Remark elements
 * after it fill that latest record. A reply for another command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.MemberIntegralRecord;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 积分获取与加载
 *
 */
public class CmdReqIntegral extends Command {
	public static final String CMD = "10022";

	/**
	 * Paging item values: true sends "1", false sends "2".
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
	
	private String mMemberCardID;

	/**
	 * For example new CmdReqIntegral(false, 2, 20, card) sends Paging 2, PageIndex 2, PageSize 20
	 * and the card number; the field defaults above are always overwritten here.
	 */
	public CmdReqIntegral(boolean isPaging, int pageIndex, int pageSize,
			String memberCardID) {
		super(CMD);
		this.mIsPaging = isPaging;
		this.mPageIndex = pageIndex;
		this.mPageSize = pageSize;
		this.mMemberCardID = memberCardID;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder data = new StringBuilder();
		data.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));
		data.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		data.append(creatItem("PageSize", Integer.toString(mPageSize)));
		data.append(creatItem("MemberCardID", mMemberCardID));
	
		String str = creatFinalData(data.toString());

		// Null is returned if GBK encoding fails; the exception is only logged.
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
		// The record currently being filled; it is null until the first RentCarArea tag.
		MemberIntegralRecord info = null;
		try {
			
			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						String curCmd = mParser.nextText();
						// A mismatched command gives null, unlike other failures, which return the
						// partial Result.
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
					else if ("ScoreTotal".equals(mParser.getName())) {
						String s = mParser.nextText();
						result.setScoreTotal(s);
					}
					else if("RentCarArea".equals(mParser.getName())){
						// The record joins the list as soon as its start tag is seen, before any
						// of its fields are read.
						info = new MemberIntegralRecord();
						result.getMemberIntegrals().add(info);
					}
					else if("Date".equals(mParser.getName())){
						// Date, Behavior, Score or Remark arriving before any RentCarArea meets a
						// null info; the exception is caught below and the Result built so far is
						// returned.
						String s = mParser.nextText();
						info.setDate(s);
					}
					else if("Behavior".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setBehavior(s);
					}
					else if("Score".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setScore(s);
					}
					else if("Remark".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setRemark(s);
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
			// Logs the error and falls through to return the partial Result.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * MemberIntegrals starts empty, so a reply with no RentCarArea elements gives an empty list,
	 * not null; Index, Size, Count and ScoreTotal stay null until their elements are parsed.
	 */
	public class Result extends NetBaseResult {
		private String Index;
		private String Size;
		private String Count;
		private String ScoreTotal;
		private ArrayList<MemberIntegralRecord> MemberIntegrals = new ArrayList<MemberIntegralRecord>();
		public final String getScoreTotal() {
			return ScoreTotal;
		}
		public final void setScoreTotal(String scoreTotal) {
			ScoreTotal = scoreTotal;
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
		public final ArrayList<MemberIntegralRecord> getMemberIntegrals() {
			return MemberIntegrals;
		}
		public final void setMemberIntegrals(
				ArrayList<MemberIntegralRecord> memberIntegrals) {
			MemberIntegrals = memberIntegrals;
		}
		@Override
		public String toString(){
			StringBuilder data = new StringBuilder();
			for(MemberIntegralRecord mi : MemberIntegrals){
				data.append(mi.toString());
			}
			// ScoreTotal is printed, while Index, Size and Count are left out.
			return "State=" + State + ",Message=" + Msg + ",ScoreTotal " + ScoreTotal + data.toString();
		}
	}
}
