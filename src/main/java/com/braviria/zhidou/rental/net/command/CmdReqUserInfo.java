/*
 * Builds the request for one member's profile by member ID and turns the XML reply into a Result
 * that holds a UserInfo. getCmdBytes wraps a single MemberID item with the inherited creatItem and
 * creatFinalData helpers and encodes the text as GBK. parseBytes reads a GBK reply through the
 * inherited pull parser mParser and copies the text of each recognised element into either the
 * Result's status fields or the UserInfo. A reply whose Command element names a different command
 * yields null, so callers must check for null before using the Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.UserInfo;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqUserInfo extends Command {
	
	/**
	 * Command code passed to the base constructor and compared against the Command element of
	 * every reply.
	 */
	public static final String CMD = "10002";
	private String mMemberID;

	public CmdReqUserInfo(String memberID) {
		super(CMD);
		mMemberID = memberID;
	}

	@Override
	public byte[] getCmdBytes() {
		// Stays null, and is returned as null, when the GBK charset is unavailable.
		byte[] data = null;
		StringBuilder userInfoXML = new StringBuilder();
		userInfoXML.append(creatItem("MemberID", mMemberID));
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
		// The UserInfo is attached before parsing starts, so an empty or broken reply still
		// returns a Result whose getUserInfo is non-null.
		Result result = new Result();
		UserInfo info = new UserInfo();
		result.setUserInfo(info);
		try {
			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			// Tags are matched by name alone at any depth. A repeated tag overwrites the earlier
			// value, and unknown tags are passed over while next still walks into their children.
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						// nextText leaves the parser on the matching end tag, so the next call at
						// the bottom of the loop moves past it instead of re-reading the same
						// element.
						String cmdInBytes = mParser.nextText();
						if (!CMD.equals(cmdInBytes)) {
							Log.e("CarRental.Command", getClass().getName()
									+ "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + cmdInBytes);
							// Fields copied before a late Command element are discarded along with
							// the Result. A reply with no Command element at all is still
							// accepted.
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
					} else if ("AreaName".equals(mParser.getName())) {
						info.setAreaName(mParser.nextText());
					} else if ("RoamAreaCode".equals(mParser.getName())) {
						info.setRomaAreaCode(mParser.nextText());
					} else if ("RoamAreaName".equals(mParser.getName())) {
						info.setRomaAreaName(mParser.nextText());
					} else if ("EmpiricValue".equals(mParser.getName())) {
						info.setEmpiricValue(mParser.nextText());
					} else if ("Deposit".equals(mParser.getName())) {
						info.setDeposit(mParser.nextText());
					} else if ("Amount".equals(mParser.getName())) {
						info.setAmount(mParser.nextText());
					} else if ("LineOfCredit".equals(mParser.getName())) {
						info.setLineOfCredit(mParser.nextText());
					} else if ("GiveTime".equals(mParser.getName())) {
						info.setGiveTime(mParser.nextText());
					} else if ("ImgIdNumber".equals(mParser.getName())) {
						info.setImgIdNumber(mParser.nextText());
					} else if ("ImgDriver".equals(mParser.getName())) {
						info.setImgDriver(mParser.nextText());
					} else if ("MemberLevel".equals(mParser.getName())) {
						info.setMemberLevel(mParser.nextText());
					}
				}
				// The loop ends on END_DOCUMENT only because the parser advances here once per
				// pass; a branch that skipped this step would spin forever on the same event.
				mParser.next();
			}
		} catch (Exception e) {
			// Any parser error lands here, including a null data array rejected by
			// ByteArrayInputStream. The Result built so far is still returned with whatever fields
			// were read before the failure.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Non-static inner class, so each instance is tied to the enclosing command. It adds the
	 * parsed UserInfo to the command, status and message fields inherited from NetBaseResult.
	 */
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
			// UserInfo here is the field, which obscures the type name. parseBytes always sets it,
			// but a Result whose UserInfo was never set, or was set to null, throws
			// NullPointerException here.
			return "State="+ State + ",Message=" + Msg + UserInfo.toString();
		}
		
	}

}
