/*
 * Requests command 10006 for a list of charging stations, filtered by area and position, with
 * optional paging. The reply is parsed into a Result holding paging figures and one
 * ChargingStation per ChargingStation element. getCmdBytes appends eight items in a fixed order,
 * wraps them with creatFinalData and encodes them as GBK. parseBytes returns null for null input
 * or a Command mismatch; otherwise it routes station field tags to the station opened last. After
 * a logged parse exception it returns whatever it has filled so far.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充电站列表
 *
 */
public class CmdReqChargingStations extends Command {

	/**
	 * Compared with the reply's Command text; a mismatch makes parseBytes return null.
	 */
	public static final String CMD = "10006";

	/**
	 * Wire values for the Paging item: "1" when paging is requested, "2" when it is not.
	 */
	private static final String PAGING = "1";
	private static final String PAGING_NOT = "2";

	private boolean mIsPaging = false;
	private int mPageIndex = 1;
	private int mPageSize = 1;
	private String mAreaID;
	private String mLng;
	private String mLat;

	/**
	 * All arguments are stored as given; the area ID and the coordinate strings go into the
	 * request unchanged.
	 */
	public CmdReqChargingStations(boolean isPaging, int pageIndex, int pageSize,
			String AreaID, String lng, String lat) {
		super(CMD);
		mIsPaging = isPaging;
		mPageIndex = pageIndex;
		mPageSize = pageSize;
		mAreaID = AreaID;
		mLng = lng;
		mLat = lat;
	}

	@Override
	public byte[] getCmdBytes() {
		StringBuilder sb = new StringBuilder();
		sb.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));
		sb.append(creatItem("PageIndex", Integer.toString(mPageIndex)));
		sb.append(creatItem("PageSize", Integer.toString(mPageSize)));
		sb.append(creatItem("AreaID", mAreaID));
		// Name and Address always go out empty; only the area and the coordinates filter this
		// request.
		sb.append(creatItem("Name", ""));
		sb.append(creatItem("Address", ""));
		sb.append(creatItem("Lng", mLng));
		sb.append(creatItem("Lat", mLat));
		String data = creatFinalData(sb.toString());
		byte[] bytes = null;
		try {
			// A failed GBK encoding is only logged, and null is returned.
			bytes = data.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return bytes;
	}

	@Override
	public Object parseBytes(byte[] bytes) {
		// A null reply returns null, the same outcome as a Command mismatch, instead of an empty
		// Result.
		if (bytes == null) {
			return null;
		}

		Result result = new Result();
		ChargingStation tempChargingStation = null;
		try {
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
					} else if ("PageIndex".equals(mParser.getName())) {
						// The paging figures keep the reply's text; callers convert them if they
						// need numbers.
						result.setIndex(mParser.nextText());
					} else if ("PageSize".equals(mParser.getName())) {
						result.setSize(mParser.nextText());
					} else if ("TotalityCount".equals(mParser.getName())) {
						result.setCount(mParser.nextText());
					} else if ("ChargingStation".equals(mParser.getName())) {
						// Each ChargingStation tag adds a new station to the list before its
						// fields arrive, so later field tags fill that station.
						tempChargingStation = new ChargingStation();
						result.getChargingStations().add(tempChargingStation);
					} else if ("ID".equals(mParser.getName())) {
						// A field tag before the first ChargingStation tag dereferences null; the
						// catch below stops the parse, and the stations already added stay in the
						// Result.
						tempChargingStation.setID(mParser.nextText());
					} else if ("Name".equals(mParser.getName())) {
						tempChargingStation.setName(mParser.nextText());
					} else if ("PileTotal".equals(mParser.getName())) {
						tempChargingStation.setPileTotal(mParser.nextText());
					} else if ("Address".equals(mParser.getName())) {
						tempChargingStation.setAddress(mParser.nextText());
					} else if ("GPRSID".equals(mParser.getName())) {
						tempChargingStation.setGPRSID(mParser.nextText());
					} else if ("AreaID".equals(mParser.getName())) {
						tempChargingStation.setAreaID(mParser.nextText());
					} else if ("SubServerID".equals(mParser.getName())) {
						tempChargingStation.setSubServerID(mParser.nextText());
					} else if ("Lng".equals(mParser.getName())) {
						tempChargingStation.setLng(mParser.nextText());
					} else if ("Lat".equals(mParser.getName())) {
						tempChargingStation.setLat(mParser.nextText());
					} else if ("IsUse".equals(mParser.getName())) {
						tempChargingStation.setIsUse(mParser.nextText());
					} else if ("Remark".equals(mParser.getName())) {
						tempChargingStation.setRemark(mParser.nextText());
					} else if ("LastDT".equals(mParser.getName())) {
						tempChargingStation.setLastDT(mParser.nextText());
					} else if ("IdleNum".equals(mParser.getName())) {
						tempChargingStation.setIdleNum(mParser.nextText());
					} else if ("UseNum".equals(mParser.getName())) {
						tempChargingStation.setUseNum(mParser.nextText());
					} else if ("AppointmentNum".equals(mParser.getName())) {
						tempChargingStation.setAppointmentNum(mParser
								.nextText());
					} else if ("FaultNum".equals(mParser.getName())) {
						tempChargingStation.setFaultNum(mParser.nextText());
					} else if ("RentVehicleNum".equals(mParser.getName())) {
						tempChargingStation.setRentVehicleNum(mParser
								.nextText());
					} else if ("State".equals(mParser.getName())) {
						// State and Message belong to the whole reply, whichever station is
						// currently open.
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}
				}
				mParser.next();
			}
		} catch (Exception e) {
			// A parse exception is logged, and the Result filled up to that point is returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * Index, Size and Count hold the reply's text; the station list starts empty and only grows.
	 */
	public class Result extends NetBaseResult {
		private String Index;
		private String Size;
		private String Count;
		private ArrayList<ChargingStation> ChargingStations = new ArrayList<ChargingStation>();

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

		public final ArrayList<ChargingStation> getChargingStations() {
			return ChargingStations;
		}

		/**
		 * Appends to the same list that getChargingStations returns and parseBytes fills.
		 */
		public final void addChargingStation(ChargingStation chargingStation) {
			ChargingStations.add(chargingStation);
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (ChargingStation cs : ChargingStations) {
				// Stations are concatenated directly after the Message text, with no separator.
				sb.append(cs.toString());
			}
			return "State=" + State + ",Message=" + Msg + sb.toString();
		}

	}

}
