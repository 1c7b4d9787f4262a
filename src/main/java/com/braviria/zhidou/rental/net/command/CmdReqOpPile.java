/*
 * Builds command 10029, an operation on a pile identified by id for a given member card, and
 * parses the State and Message of the reply. The operation code goes unchanged into the Operate
 * item; OPEN, CLOSE, OPEN_DOOR and CLOSE_DOOR are the codes defined here. The request text is
 * encoded as GBK, and a reply naming a different command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

/**
 * 桩控
 *
 */
public class CmdReqOpPile extends Command {
	public static final String CMD = "10029";
	
	/**
	 * Operate codes "0" to "3"; the constructor does not check its open argument against them.
	 */
	public static final String OPEN = "0";
	
	public static final String CLOSE = "1";
	
	public static final String OPEN_DOOR = "2";
	
	public static final String CLOSE_DOOR = "3";

	private String mMemberCardID;
	private String mID;
	private String mIsOpen;
	
	public CmdReqOpPile(String memberCardID,String ID,String open) {
		super(CMD);
		this.mMemberCardID = memberCardID;
		this.mID = ID;
		this.mIsOpen = open;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder data = new StringBuilder();
		data.append(creatItem("MemberCardID", mMemberCardID));
		// The id given to the constructor is sent as PileId.
		data.append(creatItem("PileId", mID));
		data.append(creatItem("Operate", mIsOpen));
	
		String commandStr = creatFinalData(data.toString());
		// Null if GBK encoding is unavailable; the error is only logged.
		byte[] data_temp = null;
		try {
			data_temp = commandStr.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return data_temp;
	}

	@Override
	public Object parseBytes(byte[] data) {
		Result result = new Result();
		try {

			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						String curCmd = mParser.nextText();
						if (!CMD.equals(curCmd)) {
							Log.e("CarRental.Command", getClass().getName()
									+ "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + curCmd);
							return null;
						}
						result.setCmd(curCmd);

					} else if ("State".equals(mParser.getName())) {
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
			// Parse errors are logged and the partly filled Result is still returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	public class Result extends NetBaseResult {
		@Override
		public String toString() {
			return "(State = " + State + ",Message = " + Msg + ")";
		}
	}
}
