/*
 * Builds and parses the exchange for command 10033, which sends an ApkType value and reads back
 * state, message, a download URL and a version string. getCmdBytes passes the single item through
 * the inherited creatItem and creatFinalData helpers and encodes the text as GBK. parseBytes walks
 * the GBK-decoded XML reply with the inherited pull parser and fills an inner Result. It returns
 * null when the reply's Command tag carries a different code.
 */
package com.braviria.zhidou.rental.net.command;

import android.util.Log;

import com.braviria.zhidou.rental.util.LogManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;

public class CmdAppUpgrade extends Command{
	
	public static final String CMD = "10033";
	private String mApkType;

	public CmdAppUpgrade(String apkType) {
		super(CMD);
		mApkType = apkType;
	}

	@Override
	public byte[] getCmdBytes() {
		
		StringBuilder mCmdItems = new StringBuilder();
		{
			
			mCmdItems.append(creatItem("ApkType", mApkType));
		}
		String finalCmd = creatFinalData(mCmdItems.toString());
		
		byte[] ret = null;
		try {
			// GBK is used in both directions; if the runtime lacks it, the error is logged and
			// null is returned instead of bytes.
			ret = finalCmd.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			LogManager.writeLog("E", e.getMessage());
		}
		return ret;
	}

	@Override
	public Object parseBytes(byte[] b) {
		Result result = new Result();
		try {
			mParser.setInput(new ByteArrayInputStream(b), "gbk");
			// nextText leaves the parser on the end tag of the element just read, so the one
			// next() at the bottom moves past it; unmatched tags are stepped over the same way.
			while(mParser.getEventType() != XmlPullParser.END_DOCUMENT){
				if(mParser.getEventType() == XmlPullParser.START_TAG){
					if("Command".equals(mParser.getName())){
						String cmd = mParser.nextText();
						if (CMD.equals(cmd) == false) {
							Log.e("CarRental.Command", getClass().getName() + "the Request Cmd is " + CMD + ", but the cmd in bytes is " + cmd);
							return null;
						}
						result.setCmd(cmd);
					}else if("State".equals(mParser.getName())){
						result.setState(mParser.nextText());;
					}else if("Message".equals(mParser.getName())){
						result.setMsg(mParser.nextText());
					}else if("DownloadUrl".equals(mParser.getName())){
						result.setUrl(mParser.nextText());
						
					}else if("ApkVersion".equals(mParser.getName())){
						result.setVerString(mParser.nextText());
					}

				}
				mParser.next();
			}
		} catch (Exception e1) {
			LogManager.writeLog("E", e1.getMessage());
		}

		return result;
	}
	
	public class Result extends NetBaseResult{
		
		private String Url;
		private String verString;

		public final String getVerString() {
			return verString;
		}

		public final void setVerString(String verString) {
			this.verString = verString;
		}

		public final String getUrl() {
			return Url;
		}

		public final void setUrl(String url) {
			Url = url;
		}

		@Override
		public String toString() {
			return "(State = " + State + ",Message = " + Msg + ")";
		}

	}

}
