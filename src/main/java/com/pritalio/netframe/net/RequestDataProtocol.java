/*
 * Holds the shared constants of a framed request protocol. These are the XML element names used in
 * message bodies, the command numbers carried in requests, the result codes returned in the Code
 * element, and the single-byte markers that frame a packet. The class has no behaviour, and each
 * member is a static final constant with a constant initializer. Java therefore copies these
 * values into every class that uses them at compile time, so changing a value means recompiling
 * every user. The class comment fixes the frame order: HEAD0, HEAD1, a main id, the command, the
 * XML body, then END.
 */
package com.pritalio.netframe.net;

/***
 * 请求数据协议。
 * TCP和UDP协议（数据包格式）：头标识[0x29,0x29]，消息号[1,2,3....]，业务指令号[0,1,2,3....]，内容（XML格式），结尾结束符[0x0d]
 * 字段定义 	Head0 	Head1		MainId		CmdId		Body		End
 * 说明			0x29		0x29	[0x01,0x02]  如10001				0x0d
 */
public class RequestDataProtocol
{
	/***
	 * 最小字节长度
	 */
	public static final int MIN_BYTE_LENGTH = 5;
	/**表示请求参数的xml协议根节点*/
	public static final String TAG_xmlData = "xmlData";
	/**表示防伪码*/
	public static final String TAG_TerminalCode = "TerminalCode";
	/**
	 * Each TAG_ value is an XML element name that is written or matched exactly as spelled. The
	 * string, not the Java field name, is what appears in the body.
	 */
	public static final String TAG_PK_Code = "PK_Code";
	public static final String TAG_PKID = "PKID";
	public static final String TAG_Remark = "Remark";
	public static final String TAG_Paging = "Paging";
	public static final String TAG_Name = "Name";
	public static final String TAG_NickName = "NickName";
	public static final String TAG_State = "State";
	/**表示应答码*/
	public static final String TAG_Code = "Code";
	public static final String TAG_Command = "Command";
	public static final String TAG_Data = "Data";
	public static final String TAG_Head = "Head";
	public static final String TAG_Message = "Message";
	public static final String TAG_ID = "ID";
	/**
	 * XML element names are case-sensitive, so MemberID and MemberId on the next line name two
	 * different elements, and a lookup with one never matches the other. The same holds for every
	 * other pair below that differs only by case: PileID/PileId, StationId/StationID,
	 * SubServerID/SubServerId, AreaID/AreaId, ID/Id, Price/price and State/state.
	 */
	public static final String TAG_MemberID = "MemberID";
	public static final String TAG_MemberId = "MemberId";
	public static final String TAG_Member = "Member";
	public static final String TAG_Password = "Password";
	public static final String TAG_Introduce = "Introduce";
	public static final String TAG_Tel = "Tel";
	public static final String TAG_Mobile = "Mobile";
	public static final String TAG_QQ = "QQ";
	public static final String TAG_RegisterDate = "RegisterDate";
	public static final String TAG_MemberLevelID = "MemberLevelID";
	public static final String TAG_Score = "Score";
	public static final String TAG_ScoreTotal = "ScoreTotal";
	public static final String TAG_Email = "Email";
	public static final String TAG_Sex = "Sex";
	public static final String TAG_Hobby = "Hobby";
	public static final String TAG_Occupation = "Occupation";
	public static final String TAG_IdNumber = "IdNumber";
	public static final String TAG_IdType = "IdType";
	public static final String TAG_Area = "Area";
	public static final String TAG_Address = "Address";
	public static final String TAG_HeadPhone = "HeadPhone";
	public static final String TAG_Birthday = "Birthday";
	public static final String TAG_Content = "Content";
	public static final String TAG_ChargingStationList = "ChargingStationList";
	public static final String TAG_ChargingStation = "ChargingStation";
	public static final String TAG_FreeNumber = "FreeNumber";
	public static final String TAG_Capacity = "Capacity";
	public static final String TAG_FreeTime = "FreeTime";
	public static final String TAG_FreeDT = "FreeDT";
	public static final String TAG_UnitPrice = "UnitPrice";
	public static final String TAG_UnitTime = "UnitTime";
	public static final String TAG_UseNum = "UseNum";
	public static final String TAG_IsUse = "IsUse";
	public static final String TAG_Electricity = "Electricity";
	public static final String TAG_Lat = "Lat";
	public static final String TAG_Lng = "Lng";
	public static final String TAG_ScheduleNum = "ScheduleNum";
	public static final String TAG_PileState = "PileState";
	public static final String TAG_ScheduleTime = "ScheduleTime";
	public static final String TAG_ScheduleRules = "ScheduleRules";
	public static final String TAG_ScheduleRulesId = "ScheduleRulesId";
	public static final String TAG_TotalityCount = "TotalityCount";
	public static final String TAG_PeriodTime = "PeriodTime";
	public static final String TAG_ChargingPile = "ChargingPile";
	public static final String TAG_MemberCardID = "MemberCardID";
	public static final String TAG_Cartons = "Cartons";
	public static final String TAG_PageIndex = "PageIndex";
	public static final String TAG_PageSize = "PageSize";
	public static final String TAG_List = "List";
	public static final String TAG_PileID = "PileID";
	public static final String TAG_PileId = "PileId";
	public static final String TAG_CreateDate = "CreateDate";
	public static final String TAG_Price = "Price";
	public static final String TAG_VIN = "VIN";
	public static final String TAG_Type = "Type";
	public static final String TAG_CurrentTime = "CurrentTime";
	public static final String TAG_IsOpenDoor = "IsOpenDoor";
	public static final String TAG_LoginID = "LoginID";
	public static final String TAG_SubServerID = "SubServerID";
	public static final String TAG_SubServerId = "SubServerId";
	public static final String TAG_Title = "Title";
	public static final String TAG_IsRead = "IsRead";
	public static final String TAG_MessageID = "MessageID";
	public static final String TAG_Date = "Date";
	public static final String TAG_Integral = "Integral";
	public static final String TAG_InSerialNum = "InSerialNum";
	/**
	 * The rental-area and station tags follow the same rule as the rest: the element name must
	 * match the string exactly.
	 */
	public static final String TAG_RentCarAreaList="RentCarAreaList";
	public static final String TAG_RentCarArea="RentCarArea";
	public static final String TAG_AreaCode="AreaCode";
	public static final String TAG_AreaName="AreaName";
	public static final String TAG_AreaLat="AreaLat";
	public static final String TAG_AreaLng="AreaLng";
	public static final String TAG_StationId="StationId";
	public static final String TAG_StationID="StationID";
	public static final String TAG_StationName="StationName";
	public static final String TAG_PileTotal="PileTotal";
	public static final String TAG_RentVehicleNum="RentVehicleNum";
	public static final String TAG_RentNum="RentNum";
	public static final String TAG_Rental="Rental";
	public static final String TAG_RoamingArea="RoamingArea";
	public static final String TAG_RentState="RentState";
	public static final String TAG_RoamAreaCode="RoamAreaCode";
	public static final String TAG_RoamAreaName="RoamAreaName";
	public static final String TAG_CardNum="CardNum";
	public static final String TAG_UnitPriceRule="UnitPriceRule";
	public static final String TAG_IdleNum="IdleNum";
	public static final String TAG_ChargingStationID="ChargingStationID";
	public static final String TAG_PileInSerialNum="PileInSerialNum";
	public static final String TAG_AppointmentNum="AppointmentNum";
	public static final String TAG_EncryptKey = "EncryptKey";
	public static final String TAG_Province = "Province";
	public static final String TAG_City = "City";
	public static final String TAG_AreaID = "AreaID";
	public static final String TAG_AreaId = "AreaId";
	public static final String TAG_County = "County";

	public static final String TAG_StartTime ="StartTime";
	public static final String TAG_EndTime ="EndTime";
	public static final String TAG_EndDT ="EndDT";
	public static final String TAG_LastDT ="LastDT";
	public static final String TAG_StartStation ="StartStation";
	public static final String TAG_StartStationID ="StartStationID";
	public static final String TAG_EndStation ="EndStation";
	public static final String TAG_EndStationID ="EndStationID";
	public static final String TAG_Cost ="Cost";
	public static final String TAG_GPRSID ="GPRSID";
	public static final String TAG_FaultNum ="FaultNum";
	public static final String TAG_NumberPlate="NumberPlate";
	public static final String TAG_VName = "VName";
	public static final String TAG_Vehicle = "Vehicle";
	public static final String TAG_VehicleColor = "VehicleColor";
	public static final String TAG_Behavior="Behavior";
	public static final String TAG_VehicleModels="VehicleModels";
	public static final String TAG_VehicleModelsId="VehicleModelsId";
	public static final String TAG_Id="Id";
	/**
	 * These two start with a lower-case letter, unlike most tags here; the body must use that
	 * exact spelling for them to match.
	 */
	public static final String TAG_oldPassword="oldPassword";
	public static final String TAG_newPassword="newPassword";
	public static final String TAG_VehicleGroupId="VehicleGroupId";
	public static final String TAG_NumberPlateColor="NumberPlateColor";
	public static final String TAG_ApkType="ApkType";
	public static final String TAG_ApkVersion="ApkVersion";
	public static final String TAG_DownloadUrl="DownloadUrl";
	public static final String TAG_Version="Version";
	public static final String TAG_Img="Img";
	public static final String TAG_IsTempPwd="IsTempPwd";
	public static final String TAG_Operate="Operate";
	/**
	 * Lower-case price and state are separate elements from Price and State declared earlier, so
	 * pick the constant whose spelling the message actually uses.
	 */
	public static final String TAG_price="price";
	public static final String TAG_state="state";
	public static final String TAG_ImgType="ImgType";
	public static final String TAG_YY="YY";

	/**--------cmd---------*/
	public static final String CMD_LOG_IN 	= "10001";//登陆
	/**
	 * Command numbers are five-digit strings, while the request beans in this package keep cmd as
	 * an int, so moving between them needs a conversion. For example,
	 * Integer.parseInt(CMD_REQ_BOOK_CHARGEING_PILE) gives 10013, and String.valueOf(10013) gives
	 * back the constant's text.
	 */
	public static final String CMD_REQ_USER_INFO = "10002";//根据内部id获取用户信息
	public static final String CMD_MODIFY_USER_INFO = "10003";//修改用户信息
	public static final String CMD_FORGET_PW 	= "10004";//忘记密码
	public static final String CMD_REQ_REGION 	= "10005";//请求分区命令
	public static final String CMD_REQ_CHARGE_STATIONS = "10006";//请求充电站命令
	
	public static final String CMD_REQ_CHARGE_STATION_DETAIL = "10007";//请求充电站详细命令
	public static final String CMD_REQ_CAR_TYPES 	= "10008";//汽车类型
	public static final String CMD_REQ_CARS_LIST 	= "10009";//车组明细
	public static final String CMD_REQ_CAR_DETAIL 	= "10010";//车型明细
	public static final String CMD_REQ_CHARGEING_PILES = "10011";//充电桩列表
	public static final String CMD_REQ_BOOK_CAR 	= "10012";//租赁预定
	public static final String CMD_REQ_BOOK_CHARGEING_PILE = "10013";//预定充电桩
	public static final String CMD_REQ_QUERY_BOOK 	= "10014";//租赁信息查询
	public static final String CMD_REQ_BREAK_OFF_BOOK = "10015";//取消预定
	
	/**
	 * CMD_REQ_ORDER_DETAIL (10016) and CMD_REQ_ORDER_DETAIL_11 (10052) share a description but are
	 * different numbers, so a sender must choose the one the receiving side expects.
	 */
	public static final String CMD_REQ_ORDER_DETAIL = "10016";//订单详细信息
	public static final String CMD_REQ_ROAM = "10017";//漫游网点
	public static final String CMD_REQ_OP_ROAM="10018";//漫游信息操作
	public static final String CMD_REQ_BOOK_CAR_RECORD="10019";//租赁记录命令
	public static final String CMD_REQ_NOTIFICATIONS = "10020";//消息列表
	public static final String CMD_REQ_DEL_NOTIFICATION= "10021";//删除消息
	public static final String CMD_REQ_MEMBER_POINTS= "10022";//会员积分
	public static final String CMD_REQ_PRICE_TYPE= "10023";//价格类型
	public static final String CMD_REQ_RENTAL_PILE_RANDOM= "10024";//充电桩借出命令
	public static final String CMD_REQ_DROP_CAR = "10025";//车辆还车(10025)
	public static final String CMD_REQ_CAR_LOGIN = "10026";//车辆登录
	public static final String CMD_REQ_OPEN_CAR = "10027";//车辆开启
	public static final String CMD_REQ_OPEN_DOOR = "10028";//车门开启
	public static final String CMD_REQ_OP_PILE = "10029";//充电桩开启
	public static final String CMD_REQ_PILE_BOOKING_RULE= "10030";//充电桩预定规则
	public static final String CMD_REQ_USERINFO_VIA_MEMBERCARDID= "10031";//通过会员卡号获取用户信息
	public static final String CMD_REQ_SET_CAR_STATE= "10032";//设置车辆状态
	public static final String CMD_REQ_NEW_VERSION_APP= "10033";//检测是否有新版本
	/**
	 * Codes are not declared in numeric order, and the set is not dense. 10048 and 10049 come
	 * before 10036 to 10040, and 10034, 10035, 10041 to 10047 and 10051 are not defined in this
	 * class. Code that maps a number to a command must not assume a continuous range starting at
	 * 10001.
	 */
	public static final String CMD_REQ_VERFIY_CODE= "10048";//获取短信密码
	public static final String CMD_REQ_CODE_MODIFIY_PWD= "10049";//通过短信修改密码
	public static final String CMD_REQ_MODIFY_PASSWORD= "10036";//修改交易密码
	public static final String CMD_REQ_TO_REVIEW= "10037";//点评
	public static final String CMD_REQ_REVIEW_RECORD= "10038";//点评记录列表
	public static final String CMD_REQ_COMPLAIN_RECORD= "10039";//投诉记录列表
	public static final String CMD_REQ_ORDER_DETAIL_11= "10052";//订单详细信息
	public static final String CMD_REQ_SERVICE_PHONE_NUM = "10040";//客服电话
	public static final String CMD_REQ_ACCOUNT_CHARGE = "10050";//账户充值

	
	
	/***-----应答结果码-----*/
	public static final String RESULT_SUCCESS = "1";//命令操作成功
	/**
	 * Result codes are strings, so compare them with equals rather than ==. A Code element whose
	 * text is "1" matches RESULT_SUCCESS by equals even when it is a different String object.
	 */
	public static final String RESULT_FAIL 	  = "2";//命令操作失败
	/**
	 * Code 3 is its own outcome, separate from the general failure 2. A check that treats
	 * everything other than 1 as plain failure loses that difference.
	 */
	public static final String RESULT_CODE_INVALID = "3";//验证码已失效
	
	/**
	 * HEAD0 and HEAD1 hold the same value, so a frame opens with that byte twice in a row; one
	 * occurrence alone does not mark a frame start.
	 */
	public static final byte HEAD0 = 0x29;// 41 
	public static final byte HEAD1 = 0x29;// 41
	/**
	 * Incoming UDP pushes and heartbeats carry main id 0x30, while an outgoing heartbeat uses
	 * 0x02, so the direction decides which constant to compare against.
	 */
	public static final byte UDP_REC_PUSH_MSG_ID = 0x30;// 48 接收心跳和推送
	public static final byte UDP_SEND_HEART_BEAT_MAIN_ID = 0x02;// 2 发送心跳包
	/**
	 * The UDP and TCP response main ids are both 0x01, so the main id by itself cannot tell which
	 * transport a response came from.
	 */
	public static final byte UDP_RESP_MAIN_MSG_ID = 0x01;// 1
	public static final byte TCP_RESP_MAIN_MSG_ID = 0x01;// 1
	/**
	 * 0xD1 is 209, above byte's maximum of 127, so it needs the cast and is stored as 209 - 256 =
	 * -47. InputStream.read() returns an int from 0 to 255, so comparing that 209 directly with
	 * this constant is false. Compare (value & 0xFF) with (TCP_REQ_MAIN_MSG_ID & 0xFF), or cast
	 * the int to byte first.
	 */
	public static final byte TCP_REQ_MAIN_MSG_ID = (byte) 0xD1;// -47 0xD1
	public static final byte END = 0x0D;//13
}
