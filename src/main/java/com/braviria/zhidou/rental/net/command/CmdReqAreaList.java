/*
 * Builds the GBK-encoded request for command 10005, which asks for the list of rental areas, and
 * parses the XML reply into a Result holding paging figures and one RentCarArea per area.
 * getCmdBytes appends the paging items and two empty filter items, then hands the string to
 * creatFinalData before encoding. parseBytes walks the reply with the inherited mParser and sends
 * each start tag's text to the result or to the most recently opened area. A reply whose Command
 * text differs from CMD yields null, and any parse exception is logged and leaves the partly
 * filled Result as the return value.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.RentCarArea;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 获取租车区域列表
 * 
 */
public class CmdReqAreaList extends Command {

	/**
	 * Passed to the base constructor and compared with the reply's Command text; any other value
	 * makes parseBytes return null.
	 */
	public static final String CMD = "10005";

	/**
	 * Wire values for the Paging item: "1" when the caller asked for paging, "2" otherwise.
	 */
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";

	private boolean mIsPaging = false;
	private int mPageIndex = 1;
	private int mPageSize = 1;

	/**
	 * Values are stored as given with no range check, so for example pageIndex 0 is sent as "0".
	 */
	public CmdReqAreaList(boolean isPaging, int pageIndex, int pageSize) {
		super(CMD);
		mIsPaging = isPaging;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder sb = new StringBuilder();
		sb.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));
		sb.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		sb.append(creatItem("PageSize", Integer.toString(mPageSize)));
		// AreaID and Name always go out empty; this request never fills them.
		sb.append(creatItem("AreaID", ""));
		sb.append(creatItem("Name", ""));
		String data = creatFinalData(sb.toString());
		byte[] bytes = null;
		try {
			// If GBK is unavailable the exception is only logged and null is returned, so callers
			// must handle a null request.
			bytes = data.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return bytes;
	}

	@Override
	public Object parseBytes(byte[] bytes) {
		Result result = new Result();
		RentCarArea tempRentCarArea = null;
		try {
			// With null bytes the ByteArrayInputStream constructor throws, the catch below logs
			// it, and an empty Result comes back.
			mParser.setInput(new ByteArrayInputStream(bytes), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						// nextText leaves the parser on the matching end tag, and the next() at
						// the bottom of the loop steps past it.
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
					} else if ("PageIndex".equals(mParser.getName())) {
						result.setIndex(mParser.nextText());
					} else if ("PageSize".equals(mParser.getName())) {
						result.setSize(mParser.nextText());
					} else if ("TotalityCount".equals(mParser.getName())) {
						result.setCount(mParser.nextText());
					} else if ("RentCarArea".equals(mParser.getName())) {
						// Each RentCarArea tag opens a new entry and adds it to the list before
						// its fields arrive, so the following field tags fill that latest entry.
						tempRentCarArea = new RentCarArea();
						result.getRentCarAreas().add(tempRentCarArea);
					} else if ("AreaCode".equals(mParser.getName())) {
						// A field tag that comes before any RentCarArea tag dereferences null; the
						// exception is caught below and parsing stops there.
						tempRentCarArea.setAreaCode(mParser.nextText());
					} else if ("AreaName".equals(mParser.getName())) {
						tempRentCarArea.setAreaName(mParser.nextText());
					} else if ("Lng".equals(mParser.getName())) {
						tempRentCarArea.setLng(mParser.nextText());
					} else if ("Lat".equals(mParser.getName())) {
						tempRentCarArea.setLat(mParser.nextText());
					} else if ("Head".equals(mParser.getName())) {
						tempRentCarArea.setHead(mParser.nextText());
					} else if ("HeadPhone".equals(mParser.getName())) {
						tempRentCarArea.setHeadPhone(mParser.nextText());
					} else if ("Remark".equals(mParser.getName())) {
						tempRentCarArea.setRemark(mParser.nextText());
					} else if ("State".equals(mParser.getName())) {
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}
				}
				mParser.next();
			}
		} catch (Exception e) {
			// Parsing ends here on any exception, and the Result filled so far is still returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * Paging values keep the reply's text as received, with no conversion to numbers.
	 */
	public class Result extends NetBaseResult {
		private String Index;
		private String Size;
		private String Count;
		private ArrayList<RentCarArea> RentCarAreas = new ArrayList<RentCarArea>();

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

		public final ArrayList<RentCarArea> getRentCarAreas() {
			return RentCarAreas;
		}

		/**
		 * Appends to the same list that getRentCarAreas returns and that parseBytes fills.
		 */
		public final void addChargingStation(RentCarArea rentCarArea) {
			RentCarAreas.add(rentCarArea);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			// Puts each area on its own line after the State and Message prefix.
			for (RentCarArea cs : RentCarAreas) {
				sb.append("\n");
				sb.append(cs.toString());
			}
			return "State=" + State + ",Message=" + Msg + " "
					+ sb.toString();
		}

	}

}
