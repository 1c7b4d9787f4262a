/*
 * Sends command 10016 with a member card ID and parses the reply into a Result holding State,
 * Message and one Booking per YY element. getCmdBytes wraps a single MemberCardID item with
 * creatFinalData and encodes it as GBK. parseBytes reads start tags with the inherited mParser,
 * opening a Booking on each YY tag and routing the known field tags to the Booking opened last. A
 * reply whose Command text differs from CMD yields null, and a parse exception is logged and
 * returns the partly filled Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.os.SystemClock;
import android.util.Log;

import com.braviria.zhidou.rental.element.Booking;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class CmdReqBookDetail extends Command {
	/**
	 * The reply's Command text must equal this value, or parseBytes returns null.
	 */
	public static final String CMD = "10016";

	private String mMemberCardID;

	public CmdReqBookDetail(String memberCardID) {
		super(CMD);
		mMemberCardID = memberCardID;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder sb = new StringBuilder();
		// The member card ID is the only item in this request.
		sb.append(creatItem("MemberCardID", mMemberCardID));

		String data = creatFinalData(sb.toString());

		byte[] bytes = null;
		try {
			// Calling toString on a String returns the same string, so this is a plain GBK
			// encoding; on failure null is returned after logging.
			bytes = data.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return bytes;
	}

	@Override
	public Object parseBytes(byte[] bytes) {
		Result result = new Result();
		Booking b = null;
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
							Log.e("CarRental.Command", new StringBuilder().append(getClass()
									.getName()).append("the Request Cmd is ")
									.append(CMD)
									.append(", but the cmd in bytes is ")
									.append(cmd).toString());
							return null;
						}
					} else if ("State".equals(mParser.getName())) {
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					} else if ("YY".equals(mParser.getName())) {
						// Each YY tag starts a new Booking, stamped with the moment it was parsed
						// as milliseconds since boot (counting deep sleep), and adds it to the
						// list before its fields are read.
						b = new Booking();
						b.setBaseTime(SystemClock.elapsedRealtime());
						result.getBookings().add(b);
					} else if ("ID".equals(mParser.getName())) {
						// Field tags fill the Booking opened last; one arriving before any YY tag
						// dereferences null, and the catch below stops parsing.
						b.setID(mParser.nextText());
					} else if ("StartTime".equals(mParser.getName())) {
						b.setStartTime(mParser.nextText());
					} else if ("EndTime".equals(mParser.getName())) {
						b.setEndTime(mParser.nextText());
					} else if ("Type".equals(mParser.getName())) {
						b.setType(mParser.nextText());
					} else if ("PileID".equals(mParser.getName())) {
						b.setPileID(mParser.nextText());
					} else if ("VIN".equals(mParser.getName())) {
						b.setVIN(mParser.nextText());
					} else if ("NumberPlate".equals(mParser.getName())) {
						b.setNumberPlate(mParser.nextText());
					} else if ("VehicleModelsId".equals(mParser.getName())) {
						b.setVehicleModelsId(mParser.nextText());
					} else if ("Address".equals(mParser.getName())) {
						b.setAddress(mParser.nextText());
					} else if ("Lng".equals(mParser.getName())) {
						b.setLng(mParser.nextText());
					} else if ("Lat".equals(mParser.getName())) {
						b.setLat(mParser.nextText());
					} else if ("StationName".equals(mParser.getName())) {
						b.setStationName(mParser.nextText());
					} else if ("PileInSerialNum".equals(mParser.getName())) {
						b.setPileInSerialNum(mParser.nextText());
					} else if ("Electricity".equals(mParser.getName())) {
						b.setElectricity(mParser.nextText());
					} else if ("Capacity".equals(mParser.getName())) {
						b.setCapacity(mParser.nextText());
					} else if ("CurrentTime".equals(mParser.getName())) {
						b.setCurrentTime(mParser.nextText());
					} else if ("Mileage".equals(mParser.getName())) {
						b.setMileage(mParser.nextText());
					}
				}
				mParser.next();
			}
		} catch (Exception e) {
			// Any exception ends the loop; the bookings read so far stay in the returned Result.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	public class Result extends NetBaseResult {
		ArrayList<Booking> mBookings = new ArrayList<Booking>();

		/**
		 * Returns the live list that parseBytes fills, not a copy.
		 */
		public ArrayList<Booking> getBookings() {
			return mBookings;
		}

		/**
		 * Replaces the list object itself, so references taken earlier from getBookings no longer
		 * see later additions.
		 */
		public void setBookings(ArrayList<Booking> bookings) {
			this.mBookings = bookings;
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (Booking b : mBookings) {
				// Bookings are concatenated with no separator between them.
				sb.append(b.toString());
			}
			return "Result [mState=" + State + ", Msg=" + Msg
					+ ", " + sb.toString() + "]";
		}

	}
}
