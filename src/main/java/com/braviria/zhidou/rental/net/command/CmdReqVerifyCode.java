/*
 * Builds the verify-code request, command 10048, carrying the mobile number as a Phone item, and
 * parses a reply that holds only State and Message; a reply with a different Command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

/**
 * @Description 请求验证码
 * 
 */
public class CmdReqVerifyCode extends Command {

	public static final String CMD = "10048";

	private String mMobile;

	public CmdReqVerifyCode(String mobile) {
		super(CMD);

		mMobile = mobile;
	}

	@Override
	public byte[] getCmdBytes() {
		// <Data>
		// <Phone></Phone>
		// </Data>

		StringBuilder dataBuilder = new StringBuilder();

		// A null number is sent as an empty <Phone></Phone> element, since creatItem turns null
		// into an empty string.
		dataBuilder.append(creatItem("Phone", mMobile));

		String data = creatFinalData(dataBuilder.toString());
		byte[] byteData = null;

		try {
			byteData = data.toString().getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return byteData;
	}

	/**
	 * Adds no fields; State and Message start as "2" and the base default message until the reply
	 * sets them.
	 */
	public class Result extends NetBaseResult {

		@Override
		public String toString() {

			return "(State = " + State + ",Message = " + Msg + ")";
		}
	}

	@Override
	public Object parseBytes(byte[] bytes) {
		Result result = new Result();
		String pkgCmd = null;
		try {
			mParser.setInput(new ByteArrayInputStream(bytes), CHARSET);

			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {

				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						pkgCmd = mParser.nextText();

						if (CMD.equals(pkgCmd)) {
							result.setCmd(pkgCmd);
						} else {
							Log.e(TAG, this.getClass().getName() + "the Request Cmd is "
									+ CMD + ", but the cmd in bytes is " + pkgCmd);

							return null;
						}
					} else if ("State".equals(mParser.getName())) {
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}
				}

				// nextText above leaves the parser on the end tag, and this call moves past it.
				mParser.next();
			}
		} catch (Exception e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return result;
	}
}
