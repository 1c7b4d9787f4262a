/*
 * Requests command 10007 for one charging station by ID and parses the reply into a Result holding
 * State, Message and a single ChargingStation. getCmdBytes sends only the ID item, wrapped by
 * creatFinalData and encoded as GBK. parseBytes fills one ChargingStation created before the loop
 * and attaches it to the Result only after the whole document has been read. A reply whose Command
 * text differs from CMD yields null, and after a logged parse exception the Result comes back with
 * no station attached.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.element.ChargingStation;
import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

/**
 * 充电站信息
 */
public class CmdReqChargingStation extends Command {

    /**
     * The reply's Command text must equal this value, or parseBytes returns null.
     */
    public static final String	 CMD	= "10007";
    private String				 mID;

    public CmdReqChargingStation(String ID) {
        super(CMD);
        mID = ID;
    }

    @Override
    public byte[] getCmdBytes() {
        StringBuilder sb = new StringBuilder();
        // The station ID is the only item sent.
        sb.append(creatItem("ID", mID));

        String data = creatFinalData(sb.toString());

        byte[] bytes = null;

        try {
            // On an encoding failure the exception is logged and null is returned.
            bytes = data.toString().getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            LogManager.writeLog("E", e.getMessage());
        }

        return bytes;
    }

    @Override
    public Object parseBytes(byte[] bytes) {
        Result          result              = new Result();
        // Created up front rather than on a wrapper tag, so field tags never meet a null station.
        // Repeated tags overwrite each other: if the reply has two ID tags, the second one wins.
        ChargingStation tempChargingStation = new ChargingStation();

        try {
            // Null bytes make the stream constructor throw; the catch below then skips
            // setChargingStation.
            mParser.setInput(new ByteArrayInputStream(bytes), "gbk");

            while (mParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (mParser.getEventType() == XmlPullParser.START_TAG) {
                    if ("Command".equals(mParser.getName())) {
                        // nextText leaves the parser on the end tag, and the next() below moves
                        // past it.
                        String cmd = mParser.nextText();

                        if (CMD.equals(cmd)) {
                            result.setCmd(cmd);
                        } else {
                            Log.e("CarRental.Command",
                                new StringBuilder().append(getClass().getName()).append(
                                    "the Request Cmd is ").append(CMD).append(
                                    ", but the cmd in bytes is ").append(cmd).toString());

                            // The return happens before any station is attached, so no partial
                            // data escapes on a Command mismatch.
                            return null;
                        }
                    } else if ("ID".equals(mParser.getName())) {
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
                        tempChargingStation.setAppointmentNum(mParser.nextText());
                    } else if ("FaultNum".equals(mParser.getName())) {
                        tempChargingStation.setFaultNum(mParser.nextText());
                    } else if ("RentVehicleNum".equals(mParser.getName())) {
                        tempChargingStation.setRentVehicleNum(mParser.nextText());
                    } else if ("State".equals(mParser.getName())) {
                        // State and Message go to the Result, not to the station.
                        result.setState(mParser.nextText());
                    } else if ("Message".equals(mParser.getName())) {
                        result.setMsg(mParser.nextText());
                    }
                }

                mParser.next();
            }

            // Runs only after the loop reaches END_DOCUMENT without an exception; otherwise
            // getChargingStation returns null.
            result.setChargingStation(tempChargingStation);
        } catch (Exception e) {
            // The logged exception leaves State and Message as read so far, with no station
            // attached.
            LogManager.writeLog("E", e.getMessage());
        }

        return result;
    }

    /**
     * Holds a single station rather than a list, because this command asks about one ID.
     */
    public class Result extends NetBaseResult {
        private ChargingStation	 ChargingStation;

        public final ChargingStation getChargingStation() {
            return ChargingStation;
        }

        public final void setChargingStation(ChargingStation chargingStation) {
            ChargingStation = chargingStation;
        }

        @Override
        public String toString() {
            // Dereferences the station, so it needs a Result whose parse reached
            // setChargingStation.
            return "State=" + State + ",Message=" + Msg + ChargingStation.toString();
        }

    }

}
