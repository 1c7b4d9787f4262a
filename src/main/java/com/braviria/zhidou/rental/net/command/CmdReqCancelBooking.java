/*
 * Sends command 10015 to cancel a booking, identified by member card ID and booking ID, and reads
 * back only the Command, State and Message tags. getCmdBytes wraps both items with creatFinalData
 * and encodes them as GBK, returning null if that encoding fails. parseBytes returns null when the
 * reply's Command text differs from CMD; otherwise it fills a Result, which is also returned after
 * a logged parse exception.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

/**
 * 取消预约
 */
public class CmdReqCancelBooking extends Command {

    /**
     * Checked against the reply's Command text; a mismatch makes parseBytes return null.
     */
    public static final String	 CMD	= "10015";
    private String				 mMemberCardID;
    
	private String				 mID;
    public CmdReqCancelBooking(String memberCardID,String id) {
        super(CMD);
        mMemberCardID = memberCardID;
        mID = id;
    }
    
    @Override
    public byte[] getCmdBytes() {
        StringBuilder sb = new StringBuilder();
        sb.append(creatItem("MemberCardID", mMemberCardID));
        // Items go out in this order: card ID first, then the booking ID.
        sb.append(creatItem("ID", mID));

        String data = creatFinalData(sb.toString());
        byte[] bytes = null;

        try {
            bytes = data.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            LogManager.writeLog("E", e.getMessage());
        }

        return bytes;
    }

    @Override
    public Object parseBytes(byte[] bytes) {
        Result result = new Result();

        try {
            // Null bytes make the stream constructor throw, and the catch below returns an empty
            // Result.
            mParser.setInput(new ByteArrayInputStream(bytes), "gbk");

            while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (mParser.getEventType() == XmlPullParser.START_TAG) {
                    if ("Command".equals(mParser.getName())) {
                        String cmd = mParser.nextText();

                        if (CMD.equals(cmd)) {
                            result.setCmd(cmd);
                        } else {
                            Log.e("CarRental.Command",
                                new StringBuilder().append(getClass().getName()).append(
                                    "the Request Cmd is ").append(CMD).append(
                                    ", but the cmd in bytes is ").append(cmd).toString());

                            return null;
                        }
                    } else if ("State".equals(mParser.getName())) {
                        result.setState(mParser.nextText());
                    } else if ("Message".equals(mParser.getName())) {
                        result.setMsg(mParser.nextText());
                    }
                }

                // Tags other than Command, State and Message are skipped by this step.
                mParser.next();
            }
        } catch (Exception e) {
            // A parse exception is logged, and State and Message keep whatever was read before it.
            LogManager.writeLog("E", e.getMessage());
        }

        return result;
    }

    /**
     * Carries only the inherited State and Message; the reply has no other data.
     */
    public class Result extends NetBaseResult {
        

            @Override
			public String toString() {
				return "(State = " + State + ",Message = " + Msg + ")";
			}

        
    }
}
