package com.braviria.zhidou.rental.net.command;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * @Description 请求基类
 * 
 */
public abstract class Command {

	/**
	 * 调试标签
	 */
	public static final String TAG = "CarRental.Command";

	/**
	 * 调试开关
	 */
	public static final boolean DEBUG = false;

	/**
	 * 服务器返回的 成功标识符
	 */
	protected static final String SUCCEED = "1";
	
	/**
	 * 服务器返回的 错误状态标识
	 */
	protected static final String FAILED_TOKEN = "3";

	/**
	 * 服务器返回的 失败标识符 ，用于初始化服务器返回包类
	 */
	protected static final String FAILED = "2";

	/**
	 * 编码方式
	 */
	public static final String CHARSET = "gbk";
	
	
	/**
	 * 请求包中的版本号
	 */
	public static final String PRO_VERSION = "1.0";
	
	
	/**
	 * 请求包中的Code
	 */
	public static  String CODE = "";

	/**
	 * 请求包中的命令
	 */
	protected String mCommand;

	/**
	 * One parser per instance, reset by setInput on every parseBytes call.
	 */
	XmlPullParser mParser = Xml.newPullParser();

	public Command(String command) {

		// mCommand stores the full <Command>…</Command> item, not the bare code.
		mCommand = creatItem("Command", command);

	}

	/**
	 * Changes only the outgoing item. The subclasses' parseBytes still compare against their own
	 * CMD.
	 */
	protected void modifyCmd(String command) {
		mCommand = creatItem("Command", command);
	}

	/**
	 * @param src
	 *            The String
	 * @return The String
	 * @Description create start tag of source Item
	 */
	private String creatStartTag(String src) {

		// A null tag yields "<>".
		if (null == src) {
			src = new String();

		}

		StringBuilder createdItem = new StringBuilder();
		createdItem.append("<");
		createdItem.append(src);
		createdItem.append(">");
		return createdItem.toString();
	}

	/**
	 * @param src
	 *            The String
	 * @return The String
	 * @Description create end tag of source Item
	 */
	private String creatEndTag(String src) {

		if (null == src) {
			src = new String();

		}

		StringBuilder createdItem = new StringBuilder();
		createdItem.append("</");
		createdItem.append(src);
		createdItem.append(">");
		return createdItem.toString();

	}
 
	protected String creatItem(String tag, String msg) {

		/**
		 * 如果$msg等于空，则构造一个空字符，该处理可以存在歧义，在此处先这样使用。
		 */
		if (null == msg) {
			// Null values become empty elements, so an unset field and an empty string look the
			// same on the wire.
			msg = new String();
		}

		StringBuilder itemBuilder = new StringBuilder();

		itemBuilder.append(creatStartTag(tag));

		itemBuilder.append(msg);

		itemBuilder.append(creatEndTag(tag));

		return itemBuilder.toString();
	}

	// <xmlData>
	// <Version>
	// </Version>
	// <Code>
	// </Code>
	// <Command>
	// </Command>
	// <Data>
	// </Data>
	//
	// <State>
	// </State>
	// <Message>
	// </Message>
	// </xmlData>

	protected String creatFinalData(String data) {

		StringBuilder dataBuilder = new StringBuilder();
		dataBuilder.append(creatStartTag("xmlData"));

		// Element order is fixed: Version, Code, Command, Data, State, Message.
		dataBuilder.append(creatItem("Version", PRO_VERSION));
		// mCommand holds the whole <Command> item, not the bare command number
		if(mCommand.equals(creatItem("Command", "10001"))){
			// Command 10001 always sends an empty Code; every other command sends the shared
			// static CODE.
			dataBuilder.append(creatItem("Code",""));
		}else{
			dataBuilder.append(creatItem("Code", CODE));
		}
		dataBuilder.append(mCommand);
		dataBuilder.append(creatItem("Data", data));
		// State and Message are always empty in requests.
		dataBuilder.append(creatItem("State", null));
		dataBuilder.append(creatItem("Message", null));

		dataBuilder.append(creatEndTag("xmlData"));

		return dataBuilder.toString();
	}

	/**
	 * 获取请求时根据调用参数生成的byte[]
	 */
	public abstract byte[] getCmdBytes();

	public abstract Object parseBytes(byte[] bytes);
}
