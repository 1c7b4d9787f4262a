/*
 * Requests a member's profile by membership card number and parses the XML reply into a Result
 * carrying a UserInfo. The request carries one MemberCardID item, built with the inherited
 * creatItem and creatFinalData helpers and encoded as GBK. The reply is walked event by event
 * through the inherited pull parser, but fewer fields are copied, ending at AreaLat, so elements
 * such as AreaName, Deposit or MemberLevel leave the UserInfo untouched. A reply naming another
 * command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.UserInfo;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqUserInfoByCard extends Command {
	
	/**
	 * Code sent through the base constructor and required in the Command element of the reply.
	 */
	public static final String CMD = "10031";
	private String mMemberCardID;

	public CmdReqUserInfoByCard(String CardID) {
		super(CMD);
		mMemberCardID = CardID;
	}

	@Override
	public byte[] getCmdBytes() {
		// Returned as null if GBK encoding fails.
		byte[] data = null;
		StringBuilder userInfoXML = new StringBuilder();
		userInfoXML.append(creatItem("MemberCardID", mMemberCardID));
		String userInfoXMLStr = creatFinalData(userInfoXML.toString());
		try {
			data = userInfoXMLStr.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return data;
	}

	@Override
	public Object parseBytes(byte[] data) {
		// Created up front so that every exit except a Command mismatch returns a Result with a
		// non-null UserInfo.
		Result result = new Result();
		UserInfo info = new UserInfo();
		result.setUserInfo(info);
		try {
			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						// nextText consumes the element's text and stops on the closing tag; the
						// loop's trailing next then steps past that tag.
						String cmdInBytes = mParser.nextText();
						if (!CMD.equals(cmdInBytes)) {
							Log.e("CarRental.Command", getClass().getName()
									+ "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + cmdInBytes);
							// Drops any fields already read. A reply that lacks a Command element
							// is not rejected.
							return null;
						}
						result.setCmd(cmdInBytes);
					} else if ("State".equals(mParser.getName())) {
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					} else if ("ID".equals(mParser.getName())){
						info.setID(mParser.nextText());
					} else if ("MemberCardID".equals(mParser.getName())) {
						info.setMemberCardID(mParser.nextText());
					} else if ("Password".equals(mParser.getName())) {
						info.setPassword(mParser.nextText());
					} else if ("NickName".equals(mParser.getName())) {
						info.setNickName(mParser.nextText());
					} else if ("VName".equals(mParser.getName())) {
						info.setVName(mParser.nextText());
					} else if ("Sex".equals(mParser.getName())) {
						info.setSex(mParser.nextText());
					} else if ("Birthday".equals(mParser.getName())) {
						info.setBirthday(mParser.nextText());
					} else if ("IdType".equals(mParser.getName())) {
						info.setIdType(mParser.nextText());
					} else if ("IdNumber".equals(mParser.getName())) {
						info.setIdNumber(mParser.nextText());
					} else if ("Occupation".equals(mParser.getName())) {
						info.setOccupation(mParser.nextText());
					} else if ("Hobby".equals(mParser.getName())) {
						info.setHobby(mParser.nextText());
					} else if ("Tel".equals(mParser.getName())) {
						info.setTel(mParser.nextText());
					} else if ("Mobile".equals(mParser.getName())) {
						info.setMobile(mParser.nextText());
					} else if ("QQ".equals(mParser.getName())) {
						info.setQQ(mParser.nextText());
					} else if ("Email".equals(mParser.getName())) {
						info.setEmail(mParser.nextText());
					} else if ("Province".equals(mParser.getName())) {
						info.setProvince(mParser.nextText());
					} else if ("City".equals(mParser.getName())) {
						info.setCity(mParser.nextText());
					} else if ("County".equals(mParser.getName())) {
						info.setCounty(mParser.nextText());
					} else if ("Address".equals(mParser.getName())) {
						info.setAddress(mParser.nextText());
					} else if ("Integral".equals(mParser.getName())) {
						info.setIntegral(mParser.nextText());
					} else if ("AreaCode".equals(mParser.getName())) {
						info.setAreaCode(mParser.nextText());
					} else if ("AreaLng".equals(mParser.getName())) {
						info.setAreaLng(mParser.nextText());
					} else if ("AreaLat".equals(mParser.getName())) {
						info.setAreaLat(mParser.nextText());
					} 
				}
				// The only place the parser advances past a non-text event, so every branch must
				// fall through to it or the loop never ends.
				mParser.next();
			}
		} catch (Exception e) {
			// Malformed XML or a null array ends parsing here, and the partly filled Result is
			// returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}
	
	public class Result extends NetBaseResult{
		private UserInfo UserInfo;

		public final UserInfo getUserInfo() {
			return UserInfo;
		}

		public final void setUserInfo(UserInfo userInfo) {
			UserInfo = userInfo;
		}

		@Override
		public String toString() {
			// Throws NullPointerException if the UserInfo was cleared through setUserInfo(null).
			return "State="+ State + ",Message=" + Msg + UserInfo.toString();
		}
		
	}

}
