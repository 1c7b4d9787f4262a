/*
 * Builds the request for vehicle-list command 10009 and parses the server's XML reply. A Builder
 * creates the command and sets its optional filters. getCmdBytes then writes the paging values and
 * every filter as items inside Data, and creatFinalData wraps them in the common
 * Version/Code/Command envelope before they are encoded with CHARSET. parseBytes reads the reply
 * with the pull parser held by Command, rejects a reply whose Command differs from CMD, and
 * collects the page figures and one Vehicle per Vehicle element into an inner Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.Vehicle;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * @Description 请求车辆列表
 * 
 */
public class CmdReqVehicleList extends Command {

	/**
	 * Command number placed in the Command item of the request and compared against the Command
	 * item of each reply.
	 */
	public static final String CMD = "10009";

	/**
	 * Sent as the Paging item: true becomes PAGING "1", false becomes PAGING_NOT "2".
	 */
	private boolean mIsPaging = false;

	private int mPageIndex = 1;

	private int mPageSize = 1;

	private String mNumberPlate;

	private String mVehicleModelsId;

	private String mVehicleGroupId;

	private String mAreaId;

	private String mStationID;
	
	/**
	 * Sent verbatim as the Limit item. Only "1" or "0" is ever stored, through the four-argument
	 * constructor or Builder.setLimit.
	 */
	private String mIsLimit="0";

	/**
	 * Values for mState (see its comment); mState is sent unchanged as the State item inside Data.
	 */
	public static final String STATE_IDLE = "0";

	public static final String STATE_IN_USE = "1";

	public static final String STATE_BOOKED = "2";

	public static final String STATE_FAULT = "3";

	private String mElectricity;

	private String mLng;

	private String mLat;

	/**
	 * 其状态可为STATE_*字符串常量
	 */
	private String mState;

	private static final String PAGING = "1";

	private static final String PAGING_NOT = "2";

	/**
	 * Private, so callers obtain instances through Builder; the Limit flag keeps its default "0"
	 * here.
	 */
	private CmdReqVehicleList(boolean isPage, int index, int size) {
		super(CMD);

		mIsPaging = isPage;
		mPageIndex = index;
		mPageSize = size;
	}
	
	/**
	 * Same as the three-argument constructor, but it also sets the Limit flag: true to "1", false
	 * to "0".
	 */
	private CmdReqVehicleList(boolean isPage, int index, int size,boolean limit) {
		super(CMD);

		mIsPaging = isPage;
		mPageIndex = index;
		mPageSize = size;
		mIsLimit = (limit)?"1":"0";
	}

	/**
	 * Wraps one command instance. Each setter writes straight into it and getCmd returns that same
	 * object, so a setter called after getCmd still changes the command already handed out.
	 */
	public static class Builder {

		CmdReqVehicleList cmd = null;

		/**
		 * The paging values are fixed here; for example, Builder(true, 2, 20) later sends Paging
		 * 1, PageIndex 2 and PageSize 20.
		 */
		public Builder(boolean isPage, int index, int size) {

			cmd = new CmdReqVehicleList(isPage, index, size);
		}

		/**
		 * @param numberPlate
		 *            the numberPlate to set
		 */
		public final void setNumberPlate(String numberPlate) {
			cmd.mNumberPlate = numberPlate;
		}

		/**
		 * @param vehicleModelsId
		 *            the vehicleModelsId to set
		 */
		public final void setVehicleModelsId(String vehicleModelsId) {
			cmd.mVehicleModelsId = vehicleModelsId;
		}

		public void setVehicleGroupId(String vehicleGroupId) {
			cmd.mVehicleGroupId = vehicleGroupId;
		}

		public void setAreaId(String areaId) {
			cmd.mAreaId = areaId;
		}

		public void setStationID(String stationID) {
			cmd.mStationID = stationID;
		}

		public void setElectricity(String electricity) {
			cmd.mElectricity = electricity;
		}

		public void setLng(String lng) {
			cmd.mLng = lng;
		}

		public void setLat(String lat) {
			cmd.mLat = lat;
		}
		
		public void setLimit(boolean isLimit){
			cmd.mIsLimit = (isLimit)?"1":"0";
		}

		/**
		 * @param state
		 *            the state to set
		 */
		public final void setState(String state) {
			cmd.mState = state;
		}
		
		public CmdReqVehicleList getCmd() {
			return cmd;
		}
	}

	/**
	 * Items are appended in the fixed order shown. A filter left null is still sent, as an empty
	 * element such as <AreaId></AreaId>, because creatItem turns null into an empty string.
	 */
	@Override
	public byte[] getCmdBytes() {

		// <Data>
		// <Paging></Paging>
		// <PageIndex></PageIndex>
		// <PageSize></PageSize>
		// <NumberPlate></NumberPlate>
		// <VehicleModelsId></VehicleModelsId>
		// <VehicleGroupId></VehicleGroupId>
		// <AreaId></AreaId>
		// <StationId></StationId>
		// <Electricity></Electricity>
		// <Lng></Lng>
		// <Lat></Lat>
		// <State></State>
		// <Limit></Limit>
		// </Data>

		StringBuilder dataBuilder = new StringBuilder();

		dataBuilder.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));

		dataBuilder.append(creatItem("PageIndex", Integer.toString(mPageIndex)));

		dataBuilder.append(creatItem("PageSize", Integer.toString(mPageSize)));

		dataBuilder.append(creatItem("NumberPlate", mNumberPlate));

		dataBuilder.append(creatItem("VehicleModelsId", mVehicleModelsId));

		dataBuilder.append(creatItem("VehicleGroupId", mVehicleGroupId));

		dataBuilder.append(creatItem("AreaId", mAreaId));

		dataBuilder.append(creatItem("StationId", mStationID));

		dataBuilder.append(creatItem("Electricity", mElectricity));

		dataBuilder.append(creatItem("Lng", mLng));

		dataBuilder.append(creatItem("Lat", mLat));

		dataBuilder.append(creatItem("State", mState));
		
		dataBuilder.append(creatItem("Limit", mIsLimit));

		// Wraps the items in Data inside the envelope, together with Version, Code, this command
		// and empty State and Message items.
		String data = creatFinalData(dataBuilder.toString());
		byte[] byteData = null;
		try {
			// On an UnsupportedEncodingException the error is logged and null is returned in place
			// of bytes.
			byteData = data.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return byteData;
	}

	/**
	 * Inner (non-static) class, so it is created from a CmdReqVehicleList, as parseBytes does.
	 * Index, Size and Count hold the reply's PageIndex, PageSize and TotalityCount as raw text.
	 */
	public class Result extends NetBaseResult {

		private String Index;

		private String Size;

		private String Count;

		private ArrayList<Vehicle> Vehicles;

		/**
		 * @return the state
		 */
		@Override
		public final String getState() {
			return State;
		}

		/**
		 * @param state
		 *            the state to set
		 */
		@Override
		public final void setState(String state) {
			State = state;
		}

		/**
		 * @return the index
		 */
		public final String getIndex() {
			return Index;
		}

		/**
		 * @param index
		 *            the index to set
		 */
		public final void setIndex(String index) {
			Index = index;
		}

		/**
		 * @return the size
		 */
		public final String getSize() {
			return Size;
		}

		/**
		 * @param size
		 *            the size to set
		 */
		public final void setSize(String size) {
			Size = size;
		}

		/**
		 * @return the count
		 */
		public final String getCount() {
			return Count;
		}

		/**
		 * @param count
		 *            the count to set
		 */
		public final void setCount(String count) {
			Count = count;
		}

		/**
		 * @return the vehicles
		 */
		public final ArrayList<Vehicle> getVehicles() {
			return Vehicles;
		}

		/**
		 * @param vehicle
		 *            the vehicle to add
		 */
		public final void addVehicle(Vehicle vehicle) {
			Vehicles.add(vehicle);
		}

		@Override
		public String toString() {
			StringBuilder TempBuilder = new StringBuilder();

			for (Vehicle vehicle : Vehicles) {
				TempBuilder.append(vehicle.toString());
			}

			return "State=" + State + ",Message=" + Msg + TempBuilder.toString();

		}

		/**
		 * Starts in the failed state "2" with the base class's default message and an empty
		 * vehicle list, so a reply lacking State or Vehicle elements still yields a usable Result.
		 */
		public Result() {
			super();

			State = FAILED;

			Vehicles = new ArrayList<Vehicle>();
		}
	}

	/**
	 * On each start tag with a known name, nextText reads the element text and leaves the parser
	 * on the end tag; the next() at the bottom of the loop then moves on. Returns null when the
	 * Command text differs from CMD; any parse exception is logged and the partly filled Result is
	 * returned.
	 */
	@Override
	public Object parseBytes(byte[] bytes) {
		Result result = new Result();
		// Field tags seen before the first Vehicle element are written into this object, which is
		// never added to the list.
		Vehicle tempVehicle = new Vehicle();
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
					} else if ("PageIndex".equals(mParser.getName())) {
						result.setIndex(mParser.nextText());
					} else if ("PageSize".equals(mParser.getName())) {
						result.setSize(mParser.nextText());
					} else if ("TotalityCount".equals(mParser.getName())) {
						result.setCount(mParser.nextText());

					} else if ("Vehicle".equals(mParser.getName())) {
						// A Vehicle start tag opens a new entry and adds it to the list at once.
						// The field tags that follow fill this entry until the next Vehicle tag,
						// so two Vehicle elements with one VIN each give a list of two vehicles.
						tempVehicle = new Vehicle();
						result.getVehicles().add(tempVehicle);

					} else if ("VIN".equals(mParser.getName())) {
						tempVehicle.setVIN(mParser.nextText());
					} else if ("NumberPlate".equals(mParser.getName())) {
						tempVehicle.setNumberPlate(mParser.nextText());
					} else if ("NumberPlateColor".equals(mParser.getName())) {
						tempVehicle.setNumberPlateColor(mParser.nextText());

					} else if ("VehicleModelsId".equals(mParser.getName())) {
						tempVehicle.setVehicleModelsId(mParser.nextText());
					} else if ("VehicleGroupId".equals(mParser.getName())) {
						tempVehicle.setVehicleGroupId(mParser.nextText());
					} else if ("AreaId".equals(mParser.getName())) {
						tempVehicle.setAreaId(mParser.nextText());
					} else if ("SubServerId".equals(mParser.getName())) {
						tempVehicle.setSubServerId(mParser.nextText());

					} else if ("GPRSID".equals(mParser.getName())) {
						tempVehicle.setGPRSID(mParser.nextText());
					} else if ("TerminalCode".equals(mParser.getName())) {
						tempVehicle.setTerminalCode(mParser.nextText());
					} else if ("CardNum".equals(mParser.getName())) {
						tempVehicle.setCardNum(mParser.nextText());

					} else if ("RegisterDate".equals(mParser.getName())) {
						tempVehicle.setRegisterDate(mParser.nextText());
					} else if ("Img".equals(mParser.getName())) {
						tempVehicle.setImg(mParser.nextText());
					} else if ("ImgType".equals(mParser.getName())) {
						tempVehicle.setImgType(mParser.nextText());

					} else if ("Remark".equals(mParser.getName())) {
						tempVehicle.setRemark(mParser.nextText());
					} else if ("CreateDate".equals(mParser.getName())) {
						tempVehicle.setCreateDate(mParser.nextText());
					} else if ("PKID".equals(mParser.getName())) {
						tempVehicle.setPKID(mParser.nextText());

					} else if ("PileID".equals(mParser.getName())) {
						tempVehicle.setPileID(mParser.nextText());
					} else if ("Electricity".equals(mParser.getName())) {
						tempVehicle.setElectricity(mParser.nextText());
					} else if ("Lng".equals(mParser.getName())) {
						tempVehicle.setLng(mParser.nextText());
					} else if ("Lat".equals(mParser.getName())) {
						tempVehicle.setLat(mParser.nextText());

					} else if ("Mileage".equals(mParser.getName())) {
						tempVehicle.setMileage(mParser.nextText());
					} else if ("VehicleColor".equals(mParser.getName())) {
						tempVehicle.setVehicleColor(mParser.nextText());

					} else if ("State".equals(mParser.getName())) {
						// State and Message are matched wherever they occur in the reply; setMsg
						// keeps the default message when the text is empty.
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}
				}

				// Needed on every pass; otherwise getEventType would keep reporting the same event
				// and the loop would not end.
				mParser.next();
			}
		} catch (Exception e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return result;
	}
}
