/*
 * Builds command 10003, which sends a member's editable profile fields from a UserInfo to the
 * server, and reads the State and Message of the reply. getCmdBytes gathers the fields into a
 * nested Member item, wraps it with creatFinalData and encodes the text as GBK. parseBytes accepts
 * only a reply whose Command element is 10003; any other command yields null.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.UserInfo;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdReqModifyUserInfo extends Command {
	public static final String CMD = "10003";

	private UserInfo mInfo;

	public CmdReqModifyUserInfo(UserInfo info) {
		super(CMD);
		this.mInfo = info;
	}

	@Override
	public byte[] getCmdBytes() {
		// Stays null when mInfo is null or GBK encoding fails, so a null array means no request
		// was built.
		byte[] data_temp = null;
		StringBuilder data = new StringBuilder();
		// 会员实体详细信息
		if (mInfo != null) {
			// Profile items are built in their own buffer first so that they can be nested as the
			// content of a single Member item.
			StringBuilder member = new StringBuilder();
			member.append(creatItem("Occupation", mInfo.getOccupation())); // 职业
			member.append(creatItem("Hobby", mInfo.getHobby())); // 爱好
			member.append(creatItem("Tel", mInfo.getTel())); // 会员座机
			member.append(creatItem("Mobile", mInfo.getMobile())); // 会员手机
			member.append(creatItem("QQ", mInfo.getQQ())); // 会员QQ
			member.append(creatItem("Email", mInfo.getEmail())); // 会员电子邮箱
			member.append(creatItem("Province", mInfo.getProvince())); // 会员所在省
			member.append(creatItem("City", mInfo.getCity())); // 会员所在市
			member.append(creatItem("County", mInfo.getCounty())); // 会员所在县区
			member.append(creatItem("Address", mInfo.getAddress())); // 会员详细地址
			member.append(creatItem("Integral", mInfo.getIntegral())); // 会员总积分
			member.append(creatItem("AreaCode", mInfo.getAreaCode())); // 会员邮编
			member.append(creatItem("AreaLng", mInfo.getAreaLng())); // 家庭住址经度
			member.append(creatItem("AreaLat", mInfo.getAreaLat())); // 家庭住址纬度
			// At this point data holds only this Member item before the final wrapping.
			data.append(creatItem("Member", member.toString()));
			
			String commandStr = creatFinalData(data.toString());
			
			try {
				data_temp = commandStr.toString().getBytes("gbk");
			} catch (UnsupportedEncodingException e) {
				LogManager.writeLog("E", e.getMessage());
			}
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
							// Returning null here differs from other failures, which are logged
							// below and still return the Result.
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
			// The error is logged and the Result, possibly without State or Message, is still
			// returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * Only the inherited State and Message are filled for this command.
	 */
	public class Result extends NetBaseResult {
		@Override
		public String toString() {
			return "State=" + State + ",Message=" + Msg;
		}
	}
}
