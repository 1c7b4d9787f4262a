/*
 * Sends command 10025 with a member card number and a rental order number, encoded as GBK, and
 * reads back only the Command, State and Message elements of the reply. parseBytes returns null
 * when the reply names a different command; otherwise it returns a Result holding whatever State
 * and Message were found.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdReqDropCar extends Command {
	public static final String CMD = "10025";
	
	/**
	 * 会员号（卡）
	 */
	private String mMemberCardID;
	/**
	 * 租车单号
	 */
	private String mID;
	
	public CmdReqDropCar(String memberCardID,String ID) {
		super(CMD);
		this.mMemberCardID = memberCardID;
		this.mID = ID;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder data = new StringBuilder();
		data.append(creatItem("MemberCardID", mMemberCardID));
		// The order number travels under the item name RentNum.
		data.append(creatItem("RentNum", mID));
	
		String commandStr = creatFinalData(data.toString());
		// Left null, and returned as null, if GBK encoding is unavailable.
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

	/**
	 * State is held in mState through the overridden getter and setter rather than in the
	 * inherited field; it reads "2" until a State element is parsed, so a reply without one
	 * reports "2".
	 */
	public class Result extends NetBaseResult {
		String mState = "2";

		@Override
		public final String getState() {
			return mState;
		}

		@Override
		public final void setState(String state) {
			this.mState = state;
		}
		@Override
		public String toString() {
			return "(State = " + mState + ",Message = " + Msg + ")";
		}
	}
}
