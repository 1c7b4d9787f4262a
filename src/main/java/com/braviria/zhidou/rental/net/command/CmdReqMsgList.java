/*
 * Requests command 10020, a member's message list with paging and filter values for type, title,
 * content and read flag, and parses the reply into a Result of RentalMessage entries. getCmdBytes
 * emits the items in a fixed order through the inherited helpers and encodes them as GBK.
 * parseBytes walks the GBK reply with mParser. Each RentCarArea start tag opens a new
 * RentalMessage, and the Id, Type, Title, Content and IsRead elements after it fill that latest
 * entry. The page fields are kept as raw strings, and a reply for another command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.RentalMessage;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 消息获取与加载
 *
 */
public class CmdReqMsgList extends Command {
	public static final String CMD = "10020";

	/**
	 * Paging values: true sends "1", false sends "2".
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
	/**
	 * 消息类别
	 */
	private String mType;
	/**
	 * 标题
	 */
	private String mTitle;
	/**
	 * 内容
	 */
	private String mContent;
	/**
	 * 是否已读
	 */
	private String mIsRead;
	/**
	 * 会员号（卡）
	 */
	private String mMemberCardID;

	/**
	 * All eight arguments are stored as given; null filter strings are passed on to creatItem
	 * unchanged.
	 */
	public CmdReqMsgList(boolean isPaging, int pageIndex, int pageSize,
			String type, String title, String content, String isRead,
			String memberCardID) {
		super(CMD);
		this.mIsPaging = isPaging;
		this.mPageIndex = pageIndex;
		this.mPageSize = pageSize;
		this.mType = type;
		this.mTitle = title;
		this.mContent = content;
		this.mIsRead = isRead;
		this.mMemberCardID = memberCardID;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder data = new StringBuilder();
		// For example (true, 1, 20, ...) sends Paging 1, PageIndex 1 and PageSize 20, then Type,
		// Title, Content, IsRead and MemberCardID in that order.
		data.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));
		data.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		data.append(creatItem("PageSize", Integer.toString(mPageSize)));
		data.append(creatItem("Type", mType));
		data.append(creatItem("Title", mTitle));
		data.append(creatItem("Content", mContent));
		data.append(creatItem("IsRead", mIsRead));
		data.append(creatItem("MemberCardID", mMemberCardID));
		String str = creatFinalData(data.toString());

		// Null when GBK encoding fails; the error is only logged.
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
		// The message being filled; it is null until the first RentCarArea tag.
		RentalMessage info = null;
		try {

			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						String curCmd = mParser.nextText();
						// Null for a mismatched command, unlike other failures, which still return
						// the partial Result.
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
					else if("RentCarArea".equals(mParser.getName())){
						// The entry is added to the list at once, so an entry whose fields are
						// missing still appears with them unset.
						info = new RentalMessage();
						result.getRentalMessages().add(info);
					}
					else if("Id".equals(mParser.getName())){
						// Field tags that come before any RentCarArea find info null; the
						// exception is caught below and parsing stops with the Result built so
						// far.
						String s = mParser.nextText();
						info.setId(s);
					}
					else if("Type".equals(mParser.getName())){
						// The reply's Type, Title, Content and IsRead share names with the request
						// items, but read here they always go into the current message, never into
						// the Result.
						String s = mParser.nextText();
						info.setType(s);
					}
					else if("Title".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setTitle(s);
					}
					else if("Content".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setContent(s);
					}
					else if("IsRead".equals(mParser.getName())){
						String s = mParser.nextText();
						info.setIsRead(s);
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
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * RentalMessages begins empty and non-null; Index, Size and Count stay null until their
	 * elements arrive.
	 */
	public class Result extends NetBaseResult {
		private String Index;
		private String Size;
		private String Count;
		private ArrayList<RentalMessage> RentalMessages = new ArrayList<RentalMessage>();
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
		public final ArrayList<RentalMessage> getRentalMessages() {
			return RentalMessages;
		}
		public final void setRentalMessages(ArrayList<RentalMessage> rentalMessages) {
			RentalMessages = rentalMessages;
		}
		@Override
		public String toString(){
			StringBuilder data = new StringBuilder();
			// Messages are appended after State and Message; the paging values are not printed.
			for(RentalMessage br : RentalMessages){
				data.append(br.toString());
			}
			return "State=" + State + ",Message=" + Msg + data.toString();
		}
	}
}
