/*
 * Holds the constants of a request protocol: the framing and message-id bytes, the tag names used
 * for data fields, the result codes and the command codes. The class has no methods and no state;
 * every member is a public static final value, so changing one changes it for every class that
 * reads it. Byte values are Java signed bytes. Tag, result and command values are Strings, which
 * match only through equals on the exact, case-sensitive text.
 */
package com.braviria.zhidou.rental.net.command;

/**
 * 请求出租车数据协议类
 * 
 * 
 */
public class RequestDataProtocol {
	/**
	 * HEAD0 and HEAD1 hold the same byte value but are separate constants, so code naming one is
	 * untouched if the other is changed.
	 */
	public static final byte HEAD0 = 0x29;
	public static final byte HEAD1 = 0x29;
	/**
	 * END differs from both head bytes, so a single-byte comparison cannot confuse it with a head
	 * byte.
	 */
	public static final byte END = 0x0D;

	/**
	 * An int count rather than a byte, so it compares directly with array lengths or buffer sizes
	 * without a cast.
	 */
	public static final int MIN_BYTE_LENGTH = 5;

	/**
	 * Written as -0x2f because Java bytes are signed: 0xD1 is the int 209 and would need a cast,
	 * while -0x2f is -47, which has the same eight bits as 0xD1.
	 */
	public static final byte TCP_REQ_MAIN_MSG_ID = -0x2f;
	/**
	 * TCP_RESP_MAIN_MSG_ID and UDP_RESP_MAIN_MSG_ID are both 0x01, so this byte alone cannot tell
	 * the TCP response id from the UDP one.
	 */
	public static final byte TCP_RESP_MAIN_MSG_ID = 0x01;
	public static final byte UDP_RESP_MAIN_MSG_ID = 0x01;
	public static final byte UDP_SEND_HEART_BEAT_MAIN_ID = 0x02;

	/**
	 * 0x30 differs from the UDP response id 0x01 and the heartbeat id 0x02, so one byte comparison
	 * separates all three UDP ids.
	 */
	public static final byte UDP_REC_PUSH_MSG_ID = 0x30;

	/**
	 * Each TAG_ value is the exact text after its prefix, with that case, so a lookup or
	 * comparison that uses a different case finds nothing.
	 */
	public static final String TAG_xmlData = "xmlData";
	public static final String TAG_Command = "Command";
	public static final String TAG_Data = "Data";
	/**
	 * TAG_ID ("ID") and TAG_Id ("Id") are different strings. The same case-only pairs exist for
	 * MemberID/MemberId, AreaID/AreaId, PileID/PileId, StationID/StationId,
	 * SubServerID/SubServerId, State/state and Price/price, so use the constant whose case matches
	 * the field actually sent or received.
	 */
	public static final String TAG_ID = "ID";
	public static final String TAG_Electricity = "Electricity";
	public static final String TAG_LoginID = "LoginID";

	public static final String TAG_Password = "Password";
	public static final String TAG_oldPassword = "oldPassword";
	public static final String TAG_newPassword = "newPassword";
	public static final String TAG_Name = "Name";
	/**
	 * Differs from TAG_state only by the first letter's case; "State".equals("state") is false.
	 */
	public static final String TAG_State = "State";
	public static final String TAG_Introduce = "Introduce";
	public static final String TAG_IdNumber = "IdNumber";
	public static final String TAG_Email = "Email";
	public static final String TAG_QQ = "QQ";
	public static final String TAG_Head = "Head";
	public static final String TAG_Tel = "Tel";
	/**
	 * Same letters as TAG_ID with different case, so the two never compare equal.
	 */
	public static final String TAG_Id = "Id";
	public static final String TAG_ApkType = "ApkType";
	public static final String TAG_Operate = "Operate";
	public static final String TAG_AreaCode = "AreaCode";
	public static final String TAG_List = "List";
	public static final String TAG_Lng = "Lng";
	public static final String TAG_Lat = "Lat";
	public static final String TAG_PageIndex = "PageIndex";
	public static final String TAG_PageSize = "PageSize";
	public static final String TAG_Vehicle = "Vehicle";
	public static final String TAG_Type = "Type";
	public static final String TAG_ScheduleRulesId = "ScheduleRulesId";
	public static final String TAG_ScheduleTime = "ScheduleTime";
	/**
	 * Pairs with TAG_MemberId: "MemberID" and "MemberId" are distinct keys.
	 */
	public static final String TAG_MemberID = "MemberID";
	public static final String TAG_PileID = "PileID";
	public static final String TAG_EndStationID = "EndStationID";
	public static final String TAG_County = "County";
	public static final String TAG_Member = "Member";
	public static final String TAG_MemberCardID = "MemberCardID";
	public static final String TAG_MemberId = "MemberId";
	public static final String TAG_Province = "Province";
	public static final String TAG_ScoreTotal = "ScoreTotal";
	public static final String TAG_TerminalCode = "TerminalCode";
	public static final String TAG_VIN = "VIN";
	public static final String TAG_Version = "Version";
	public static final String TAG_MemberLevelID = "MemberLevelID";
	public static final String TAG_Score = "Score";
	public static final String TAG_Rental = "Rental";
	public static final String TAG_CreateDate = "CreateDate";
	public static final String TAG_ImgType = "ImgType";
	public static final String TAG_Content = "Content";
	public static final String TAG_PK_Code = "PK_Code";
	public static final String TAG_Mobile = "Mobile";
	public static final String TAG_CardNum = "CardNum";
	public static final String TAG_Paging = "Paging";
	public static final String TAG_RentState = "RentState";
	public static final String TAG_Message = "Message";

	public static final String TAG_NickName = "NickName";
	public static final String TAG_Birthday = "Birthday";
	public static final String TAG_Hobby = "Hobby";
	public static final String TAG_ApkVersion = "ApkVersion";
	/**
	 * Pairs with TAG_SubServerId; only the final letter's case differs.
	 */
	public static final String TAG_SubServerID = "SubServerID";

	public static final String TAG_TotalityCount = "TotalityCount";
	public static final String TAG_CurrentTime = "CurrentTime";
	public static final String TAG_StationName = "StationName";
	public static final String TAG_AreaName = "AreaName";
	public static final String TAG_Address = "Address";
	public static final String TAG_PileTotal = "PileTotal";
	public static final String TAG_AppointmentNum = "AppointmentNum";
	public static final String TAG_UseNum = "UseNum";
	public static final String TAG_FreeNumber = "FreeNumber";
	public static final String TAG_FreeTime = "FreeTime";
	public static final String TAG_ChargingStationID = "ChargingStationID";
	public static final String TAG_FaultNum = "FaultNum";
	public static final String TAG_ChargingPile = "ChargingPile";
	public static final String TAG_VName = "VName";
	public static final String TAG_RentCarArea = "RentCarArea";
	/**
	 * Pairs with TAG_AreaId; picking the wrong one silently misses the field instead of failing.
	 */
	public static final String TAG_AreaID = "AreaID";
	public static final String TAG_City = "City";
	public static final String TAG_Code = "Code";
	/**
	 * Pairs with TAG_price, which is all lower case.
	 */
	public static final String TAG_Price = "Price";
	public static final String TAG_UnitTime = "UnitTime";
	public static final String TAG_NumberPlateColor = "NumberPlateColor";
	public static final String TAG_NumberPlate = "NumberPlate";
	public static final String TAG_InSerialNum = "InSerialNum";
	public static final String TAG_PKID = "PKID";
	public static final String TAG_AreaLat = "AreaLat";
	public static final String TAG_AreaLng = "AreaLng";
	public static final String TAG_IsUse = "IsUse";
	/**
	 * Lower-case "d" counterpart of TAG_AreaID.
	 */
	public static final String TAG_AreaId = "AreaId";
	public static final String TAG_IdleNum = "IdleNum";
	public static final String TAG_ScheduleNum = "ScheduleNum";
	public static final String TAG_VehicleGroupId = "VehicleGroupId";
	public static final String TAG_UnitPriceRule = "UnitPriceRule";
	public static final String TAG_StartTime = "StartTime";
	public static final String TAG_EndTime = "EndTime";
	public static final String TAG_UnitPrice = "UnitPrice";
	public static final String TAG_Capacity = "Capacity";
	public static final String TAG_VehicleModels = "VehicleModels";
	public static final String TAG_VehicleModelsId = "VehicleModelsId";
	public static final String TAG_Date = "Date";
	public static final String TAG_RentVehicleNum = "RentVehicleNum";
	public static final String TAG_ScheduleRules = "ScheduleRules";
	/**
	 * Counterpart of TAG_StationID with a lower-case "d".
	 */
	public static final String TAG_StationId = "StationId";
	public static final String TAG_SubServerId = "SubServerId";
	public static final String TAG_GPRSID = "GPRSID";
	public static final String TAG_PileInSerialNum = "PileInSerialNum";
	public static final String TAG_Cost = "Cost";
	public static final String TAG_Cartons = "Cartons";
	public static final String TAG_ChargingStationList = "ChargingStationList";
	public static final String TAG_MessageID = "MessageID";
	public static final String TAG_Title = "Title";
	public static final String TAG_IsRead = "IsRead";
	public static final String TAG_Img = "Img";
	public static final String TAG_IsTempPwd = "IsTempPwd";
	public static final String TAG_IsOpenDoor = "IsOpenDoor";
	public static final String TAG_RentCarAreaList = "RentCarAreaList";
	public static final String TAG_Area = "Area";
	public static final String TAG_EndDT = "EndDT";
	public static final String TAG_Behavior = "Behavior";
	public static final String TAG_PeriodTime = "PeriodTime";
	public static final String TAG_RoamingArea = "RoamingArea";
	public static final String TAG_RoamAreaCode = "RoamAreaCode";
	public static final String TAG_RoamAreaName = "RoamAreaName";
	public static final String TAG_LastDT = "LastDT";
	public static final String TAG_RentNum = "RentNum";
	public static final String TAG_IdType = "IdType";
	public static final String TAG_ChargingStation = "ChargingStation";
	public static final String TAG_StartStation = "StartStation";
	public static final String TAG_StartStationID = "StartStationID";
	public static final String TAG_EndStation = "EndStation";
	public static final String TAG_PileState = "PileState";
	public static final String TAG_Remark = "Remark";
	public static final String TAG_FreeDT = "FreeDT";
	public static final String TAG_Occupation = "Occupation";
	public static final String TAG_DownloadUrl = "DownloadUrl";
	/**
	 * Counterpart of TAG_PileID with a lower-case "d".
	 */
	public static final String TAG_PileId = "PileId";
	public static final String TAG_Integral = "Integral";
	public static final String TAG_RegisterDate = "RegisterDate";
	public static final String TAG_Sex = "Sex";
	public static final String TAG_StationID = "StationID";
	/**
	 * Lower-case counterpart of TAG_State.
	 */
	public static final String TAG_state = "state";
	/**
	 * Lower-case counterpart of TAG_Price.
	 */
	public static final String TAG_price = "price";
	public static final String TAG_EncryptKey = "EncryptKey";
	public static final String TAG_YY = "YY";
	public static final String TAG_HeadPhone = "HeadPhone";
	public static final String TAG_VehicleColor = "VehicleColor";

	/**
	 * Result codes are Strings, not ints: compare with RESULT_SUCCESS.equals(value). A number 1 or
	 * the text " 1" with a space does not match.
	 */
	public static final String RESULT_SUCCESS = "1";
	/**
	 * A test of inequality with RESULT_SUCCESS treats both "2" and "3" as not successful, while
	 * equality with RESULT_FAIL matches "2" only.
	 */
	public static final String RESULT_FAIL = "2";
	public static final String RESULT_CODE_INVALID = "3";
	// 命令
	public static final String CMD_LOG_IN = "10001";// 登录
	/**
	 * Command codes are five-digit Strings, and each value is distinct among the CMD_ constants,
	 * so a code maps back to exactly one constant.
	 */
	public static final String CMD_REQ_USER_INFO = "10002";// 获取用户信息
	public static final String CMD_MODIFY_USER_INFO = "10003";// 修改用户信息
	public static final String CMD_FORGET_PW = "10004";// 忘记密码
	public static final String CMD_REQ_REGION = "10005";// 获取所有区域
	public static final String CMD_REQ_CHARGE_STATIONS = "10006";// 获取所有可用充电站信息
	public static final String CMD_REQ_CHARGE_STATION_DETAIL = "10007";// 根据充电站编号获取充电桩详细信息
	public static final String CMD_REQ_CAR_TYPES = "10008";// 获取车辆信息
	public static final String CMD_REQ_CARS_LIST = "10009";// 根据地域获取车辆信息
	public static final String CMD_REQ_CAR_DETAIL = "10010";// 根据车生成号获取车辆详细信息
	public static final String CMD_REQ_CHARGEING_PILES = "10011";// 获取充电桩信息
	public static final String CMD_REQ_BOOK_CAR = "10012";// 预定车辆
	public static final String CMD_REQ_BOOK_CHARGEING_PILE = "10013";// 预定充电桩
	public static final String CMD_REQ_QUERY_BOOK = "10014";// 查询预定有响应数据订单
	public static final String CMD_REQ_BREAK_OFF_BOOK = "10015";// 中断预定
	public static final String CMD_REQ_ORDER_DETAIL = "10016";// 访问订单详情接口
	/**
	 * Declared beside CMD_REQ_ORDER_DETAIL, yet 10052 is the highest command code here, so
	 * declaration order does not follow numeric order.
	 */
	public static final String CMD_REQ_ORDER_DETAIL_11 = "10052";// 访问订单详情接口1.1
	public static final String CMD_REQ_ROAM = "10017";// 漫游或还车
	public static final String CMD_REQ_OP_ROAM = "10018";// 操作漫游或还车
	public static final String CMD_REQ_BOOK_CAR_RECORD = "10019";// 获取会员租车预定记录
	public static final String CMD_REQ_NOTIFICATIONS = "10020";// 获取会员的系统通知
	public static final String CMD_REQ_DEL_NOTIFICATION = "10021";// 删除会员的系统通知
	public static final String CMD_REQ_MEMBER_POINTS = "10022";// 获取会员积分
	public static final String CMD_REQ_PRICE_TYPE = "10023";// 获取所有计费规则
	public static final String CMD_REQ_RENTAL_PILE_RANDOM = "10024";// 根据区域获取所有租车桩编号、计费规则编号和车辆编号
	public static final String CMD_REQ_DROP_CAR = "10025";// 撤卡
	public static final String CMD_REQ_CAR_LOGIN = "10026";// 开机校验车辆信息
	public static final String CMD_REQ_OPEN_CAR = "10027";// 开车
	public static final String CMD_REQ_OPEN_DOOR = "10028";// 开门
	public static final String CMD_REQ_OP_PILE = "10029";// 操作充电桩
	public static final String CMD_REQ_PILE_BOOKING_RULE = "10030";
	public static final String CMD_REQ_USERINFO_VIA_MEMBERCARDID = "10031";
	public static final String CMD_REQ_SET_CAR_STATE = "10032";
	public static final String CMD_REQ_NEW_VERSION_APP = "10033";

	public static final String CMD_REQ_MODIFY_PASSWORD = "10036";
	public static final String CMD_REQ_TO_REVIEW = "10037";
	public static final String CMD_REQ_REVIEW_RECORD = "10038";// 获取评论记录
	public static final String CMD_REQ_COMPLAIN_RECORD = "10039";// 获取投诉记录
	public static final String CMD_REQ_SERVICE_PHONE_NUM = "10040";// 获取客服电话

	public static final String CMD_REQ_VERFIY_CODE = "10048";// 向服务器发送验证码的请求
	public static final String CMD_REQ_CODE_MODIFIY_PWD = "10049";// 根据服务器验证码修改密码的请求

	public static final String CMD_REQ_ACCOUNT_CHARGE = "10050";// 账户充值
}
