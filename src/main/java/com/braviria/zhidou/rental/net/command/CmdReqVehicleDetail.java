/*
 * Requests the details of one vehicle, identified by number plate and VIN, and parses the XML
 * reply into a Result holding a VehicleDetail. getCmdBytes builds a VIN item followed by a
 * NumberPlate item with the inherited helpers and encodes the wrapped text as GBK. parseBytes
 * walks the reply with the inherited pull parser and copies the text of each known element into
 * the VehicleDetail or into the Result's status fields. It returns null if the reply's Command
 * element names a different command.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.VehicleDetail;
import com.braviria.zhidou.rental.util.LogManager;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

public class CmdReqVehicleDetail extends Command {
	/**
	 * Command code given to the base constructor and checked against each reply.
	 */
	public static final String CMD = "10010";
	private String mNumberPlate;
	private String mVIN;

	/**
	 * The constructor takes the plate first, but the request body lists VIN before NumberPlate.
	 */
	public CmdReqVehicleDetail(String NumberPlate, String VIN) {
		super(CMD);
		mNumberPlate = NumberPlate;
		mVIN = VIN;
	}

	@Override
	public byte[] getCmdBytes() {
		// null is returned when GBK encoding is unavailable.
		byte[] data = null;
		StringBuilder CmdXML = new StringBuilder();
		CmdXML.append(creatItem("VIN", mVIN));
		CmdXML.append(creatItem("NumberPlate", mNumberPlate));
		String CmdXMLStr = creatFinalData(CmdXML.toString());
		try {
			data = CmdXMLStr.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return data;
	}

	@Override
	public Object parseBytes(byte[] data) {
		Result result = new Result();
		VehicleDetail vd = new VehicleDetail();
		result.setVehicleDetail(vd);
		try {
			// The shared mParser is reused for every call. setInput resets it so the walk starts
			// at the new reply's first event.
			mParser.setInput(new ByteArrayInputStream(data), "gbk");
			while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mParser.getEventType() == XmlPullParser.START_TAG) {
					if ("Command".equals(mParser.getName())) {
						String cmdInBytes = mParser.nextText();
						if (!CMD.equals(cmdInBytes)) {
							Log.e("CarRental.Command", getClass().getName()
									+ "the Request Cmd is " + CMD
									+ ", but the cmd in bytes is " + cmdInBytes);
							return null;
						}
						result.setCmd(cmdInBytes);
					} else if ("Vehicle".equals(mParser.getName())) {
						// container element; its children are read one by one
					} else if ("VIN".equals(mParser.getName())) {
						// Calling nextText on the Vehicle container instead would throw because it
						// holds child elements, so only leaf elements like this one are read as
						// text.
						vd.setVIN(mParser.nextText());
					} else if ("NumberPlate".equals(mParser.getName())) {
						vd.setNumberPlate(mParser.nextText());
					} else if ("NumberPlateColor".equals(mParser.getName())) {
						vd.setNumberPlateColor(mParser.nextText());
					} else if ("VehicleModelsId".equals(mParser.getName())) {
						vd.setVehicleModelsId(mParser.nextText());
					} else if ("VehicleGroupId".equals(mParser.getName())) {
						vd.setVehicleGroupId(mParser.nextText());
					} else if ("AreaId".equals(mParser.getName())) {
						vd.setAreaId(mParser.nextText());
					} else if ("SubServerId".equals(mParser.getName())) {
						vd.setSubServerId(mParser.nextText());
					} else if ("GPRSID".equals(mParser.getName())) {
						vd.setGPRSID(mParser.nextText());
					} else if ("TerminalCode".equals(mParser.getName())) {
						vd.setTerminalCode(mParser.nextText());
					} else if ("CardNum".equals(mParser.getName())) {
						vd.setCardNum(mParser.nextText());
					} else if ("RegisterDate".equals(mParser.getName())) {
						vd.setRegisterDate(mParser.nextText());
					} else if ("Img".equals(mParser.getName())) {
						vd.setImg(mParser.nextText());
					} else if ("ImgType".equals(mParser.getName())) {
						vd.setImgType(mParser.nextText());
					} else if ("Remark".equals(mParser.getName())) {
						vd.setRemark(mParser.nextText());
					} else if ("CreateDate".equals(mParser.getName())) {
						vd.setCreateDate(mParser.nextText());
					} else if ("PKID".equals(mParser.getName())) {
						vd.setPKID(mParser.nextText());
					} else if ("PileID".equals(mParser.getName())) {
						vd.setPileID(mParser.nextText());
					} else if ("Electricity".equals(mParser.getName())) {
						vd.setElectricity(mParser.nextText());
					} else if ("VehicleColor".equals(mParser.getName())) {
						vd.setVehicleColor(mParser.nextText());
					} else if ("Price".equals(mParser.getName())) {
						vd.setPrice(mParser.nextText());
					} else if ("Introduce".equals(mParser.getName())) {
						vd.setIntroduce(mParser.nextText());
					} else if ("State".equals(mParser.getName())) {
						// State and Message are matched at any depth, so they land in the Result
						// wherever they appear in the reply.
						result.setState(mParser.nextText());
					} else if ("Message".equals(mParser.getName())) {
						result.setMsg(mParser.nextText());
					}
				}
				// Advances one event per pass. After a nextText branch, this steps past the end
				// tag the parser stopped on.
				mParser.next();
			}
		} catch (Exception e) {
			// A parse error or a null array stops the walk here, and the Result built so far is
			// returned.
			LogManager.writeLog("E", e.getMessage());
		}
		return result;
	}

	/**
	 * Non-static inner class that pairs the VehicleDetail with the command, status and message
	 * fields inherited from NetBaseResult.
	 */
	public class Result extends NetBaseResult{
		private VehicleDetail vehicleDetail;

		public final VehicleDetail getVehicleDetail() {
			return vehicleDetail;
		}

		public final void setVehicleDetail(VehicleDetail vehicleDetail) {
			this.vehicleDetail = vehicleDetail;
		}

		@Override
		public String toString() {
			// Throws NullPointerException if vehicleDetail was set to null after parsing.
			return "State="+ State + ",Message=" + Msg + vehicleDetail.toString();
		}
		
		
	}
}
