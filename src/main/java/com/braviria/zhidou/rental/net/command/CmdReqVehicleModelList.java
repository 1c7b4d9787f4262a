/*
 * Builds the request for vehicle-model list command 10008 and parses its reply. getCmdBytes sends
 * the paging values and an empty Name item inside Data, wrapped by creatFinalData and encoded with
 * CHARSET. parseBytes walks the reply with the parser held by Command, returns null when the
 * reply's Command differs from CMD, and gathers the page figures and one VehicleModel per
 * VehicleModels element into an inner Result.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.VehicleModel;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * @Description 请求车辆型号列表
 * 
 */
public class CmdReqVehicleModelList extends Command {

	public static final String CMD = "10008";

	/**
	 * Sent as the Paging item: true becomes PAGING "1", false becomes PAGING_NOT "2".
	 */
	private boolean mIsPaging = false;

	private int mPageIndex = 1;

	private int mPageSize = 1;

	private static final String PAGING = "1";

	private static final String PAGING_NOT = "2";

	/**
	 * The class has no setters, so these three values are the only per-request contents of Data
	 * apart from the empty Name.
	 */
	public CmdReqVehicleModelList(boolean paging, int index, int size) {
		super(CMD);

		mIsPaging = paging;
		mPageIndex = index;
		mPageSize = size;
	}

	@Override
	public byte[] getCmdBytes() {

		// <Data>
		// <Paging></Paging>
		// <PageIndex></PageIndex>
		// <PageSize></PageSize>
		// <Name></Name>
		// </Data>

		StringBuilder dataBuilder = new StringBuilder();

		dataBuilder.append(creatItem("Paging", mIsPaging ? PAGING : PAGING_NOT));

		dataBuilder.append(creatItem("PageIndex", Integer.toString(mPageIndex)));

		dataBuilder.append(creatItem("PageSize", Integer.toString(mPageSize)));

		// Always an empty element; for example, paging off, page 1, size 10 gives Paging 2,
		// PageIndex 1, PageSize 10 and <Name></Name>.
		dataBuilder.append(creatItem("Name", ""));

		String data = creatFinalData(dataBuilder.toString());
		byte[] byteData = null;
		try {
			// On an UnsupportedEncodingException the error is logged and null is returned.
			byteData = data.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return byteData;
	}

	/**
	 * Inner class created by parseBytes. Index, Size and Count keep PageIndex, PageSize and
	 * TotalityCount as raw text.
	 */
	public class Result extends NetBaseResult {

		private String Index;

		private String Size;

		private String Count;

		private ArrayList<VehicleModel> VehicleModels;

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
		 * @return the vehicle models
		 */
		public final ArrayList<VehicleModel> getVehicleModels() {
			return VehicleModels;
		}

		/**
		 * @param vehicleModel
		 *            the vehicle model to add
		 */
		public final void addVehicleModel(VehicleModel vehicleModel) {
			VehicleModels.add(vehicleModel);
		}

		@Override
		public String toString() {
			StringBuilder TempBuilder = new StringBuilder();

			for (VehicleModel vehicleModel : VehicleModels) {
				TempBuilder.append(vehicleModel.toString());
			}

			return "State=" + State + ",Message=" + Msg + TempBuilder.toString();

		}

		/**
		 * Starts failed ("2") with the base default message and an empty model list, so a reply
		 * with missing elements still leaves a usable Result.
		 */
		public Result() {
			super();

			State = FAILED;

			VehicleModels = new ArrayList<VehicleModel>();
		}
	}

	/**
	 * For each known start tag, nextText reads the text and stops on the matching end tag, and the
	 * next() at the end of the loop then advances. A parse exception is logged and the Result
	 * built so far is returned.
	 */
	@Override
	public Object parseBytes(byte[] bytes) {
		Result result = new Result();
		// Receives any model field tags that come before the first VehicleModels element; it is
		// never added to the list.
		VehicleModel tempVehicleModel = new VehicleModel();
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
					} else if ("VehicleModels".equals(mParser.getName())) {
						// Each VehicleModels start tag opens a new model and adds it to the list
						// at once. The Id, Name and other tags that follow fill that model until
						// the next VehicleModels tag.
						tempVehicleModel = new VehicleModel();
						result.getVehicleModels().add(tempVehicleModel);
					} else if ("Id".equals(mParser.getName())) {
						tempVehicleModel.setId(mParser.nextText());

					} else if ("Name".equals(mParser.getName())) {
						tempVehicleModel.setName(mParser.nextText());
					} else if ("Cartons".equals(mParser.getName())) {
						tempVehicleModel.setCartons(mParser.nextText());

					} else if ("Capacity".equals(mParser.getName())) {
						tempVehicleModel.setCapacity(mParser.nextText());
					} else if ("Img".equals(mParser.getName())) {
						tempVehicleModel.setImg(mParser.nextText());
					} else if ("ImgType".equals(mParser.getName())) {
						tempVehicleModel.setImgType(mParser.nextText());

					} else if ("Remark".equals(mParser.getName())) {
						tempVehicleModel.setRemark(mParser.nextText());
					} else if ("CreateDate".equals(mParser.getName())) {
						tempVehicleModel.setCreateDate(mParser.nextText());

					} else if ("PKID".equals(mParser.getName())) {
						tempVehicleModel.setPKID(mParser.nextText());

					} else if ("State".equals(mParser.getName())) {
						// State and Message are taken wherever they appear; setMsg ignores empty
						// text and so keeps the default message.
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}

				}

				// Advances to the next event; without it the loop would see the same event
				// forever.
				mParser.next();
			}
		} catch (Exception e) {
			LogManager.writeLog("E",e.getMessage());
		}
		return result;
	}
}
