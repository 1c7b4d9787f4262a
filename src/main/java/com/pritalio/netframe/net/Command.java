/*
 * Holds a protocol version string, a heartbeat flag and integer command codes as public static
 * final constants. The class is abstract and declares nothing else, so it is never instantiated
 * and its values are read statically. Codes fall in numeric bands by leading digit, and no two
 * constants share a value.
 */
package com.pritalio.netframe.net;

/**
 * 指令类，定义请求指令
 * 
 */
public abstract class Command {

	/**
	 * Kept as a String, not a number, so it must be compared with equals.
	 */
	public static final String PRO_VERSION = "1.0";
	
	/**
	 * The flag value 0 cannot clash with a command code, since every code below starts at 1000 or
	 * higher.
	 */
	public static final int FLAG_HEART = 0;//0心跳包  1上传照片

	/**
	 * The four-digit file transfer band runs from 1000 through 1006 without gaps.
	 */
	public static final int UPLOAD_ID = 1000;// 上传身份证
	public static final int UPLOAD_PHOTO = 1001;// 上传身份证头像
	public static final int DOWNLOAD_ID = 1002;// 下载身份证
	public static final int DOWNLOAD_DRIVER = 1003;// 下载驾驶证
	public static final int DOWNLOAD_PHOTO = 1004;// 下载头像
	public static final int DOWNLOAD_PHOTO_VEROFICATION_CODE = 1005;// 下载验证码
	public static final int DOWNLOAD_APk = 1006;// 下载apk

	/**
	 * The account band starts at 10001; 10013 to 10015 are skipped, so GET_ELECTRONIC_PROTOCOL
	 * follows at 10016.
	 */
	public static final int USER_NAME_REGISTRATION = 10001;// 用户名注册
	public static final int PHONE_NUMBER_REGISTERED = 10002;// 手机号注册用户名
	public static final int USER_NAME_IS_THERE = 10003;// 用户名是否存在
	public static final int MOBILE_PHONE_NUMBER_IS_ALREADY_THERE = 10004;// 手机号是否存在
	public static final int GET_USER_INFO = 10005;// 获取用户信息
	public static final int MODIFY_USER_INFO = 10006;// 修改用户信息
	public static final int GET_THE_PHONE_VERIFICATION_CODE = 10007;// 获取手机验证码
	public static final int VERIFICATION_PHONE = 10008;// 手机验证
	public static final int MODIFY_MOBILE_PHONE = 10009;// 修改手机号
	public static final int CHANGE_PASSWORD = 10010;//修改密码
	public static final int FORGET_PASSWORD = 10011;//忘记密码
	public static final int KNOW_BEANS_INFORMATION = 10012;//了解佣金信息
	public static final int GET_ELECTRONIC_PROTOCOL = 10016;//获取电子协议
	public static final int GET_CERTIFICATES_TYPE = 10017;//获取证件类型
	public static final int GET_MEMBER_BOND = 10018;//获取会员保证金预授权额信息

	/**
	 * The 20000 band is declared out of order: 20009 to 20011 come first, then 20001 to 20007.
	 * Declaration order therefore does not show which value is free next; 20008 is unused.
	 */
	public static final int LONIN_PASSWORD= 20009;//第三方支付 - 手机验证密码生成登陆名
	
	public static final int VOUCHER_TIMECOUPON = 20010;//获取充值金额对应的现金券和可用时长
	
	public static final int WEICHATPAY = 20011;//微信支付
	
	public static final int ACCOUNT_MANAGER = 20001;//账户管理
	
	public static final int GET_ACCOUNT_INFO = 20002;//获取用户账户信息
	
	public static final int ALIPAY_RECHARGE = 20003;// 获取支付宝签名
	public static final int MUMBER_LOSE = 20004;// 会员挂失
	
	public static final int UNIONPAY= 20007;//银联充值签名
	
	public static final int PROGRESS = 20005;//获取通知列表
	public static final int UNIONPAY_WAP= 20006;//银联充值(Wap)

	
	/**
	 * 40001 through 40013 run contiguously, and the single 30000-band code is declared after this
	 * band.
	 */
	public static final int GET_SERVICE_PHONE = 40001;// 获取服务热线
	public static final int GET_APK_AD = 40002;// 获取广告
	public static final int GET_AREA_LIST = 40003;// 获取区划列表
	public static final int GET_CAR_TYPE_LIST = 40004;// 获取车型列表
	public static final int GET_SERVICE_LIST = 40005;// 获取服务网点列表
	public static final int BOOK_RULE = 40006;// 预约规则
	public static final int GET_VEHICLE_LIST = 40007;// 获取车辆品牌列表
	public static final int GET_VEHICLE_DETAIL = 40008;// 获取车辆详情
	public static final int GET_RENTAL_PRICE = 40009;// 获取租车价格
	public static final int GET_STATION_LIST = 40010;// 获取充电站列表
	public static final int GET_PILE_LIST = 40011;// 获取充电桩列表
	public static final int GET_STATION_DETAIL = 40012;// 获取充电站详细
	public static final int GET_STATIONS = 40013;// 获取充电站地址

	
	public static final int QUERY_NEW_APK= 30001;//获取最新版本信息

	/**
	 * Booking and rental values are interleaved out of order, with 50009 between 50004 and 50007.
	 * Together they cover 50001 to 50009 with none repeated.
	 */
	public static final int BOOK_CAR = 50001;// 预约
	public static final int CANCEl_BOOK_CAR = 50002;// 取消预约
	public static final int RENTAL_CAR = 50003;// 租车
	public static final int REMOTE_OPEN_DOOR = 50004;// 远程开门
	public static final int GET_CARRENTAL_CALCULATION = 50009;//计算租车费用
	public static final int REMOTE_RETURN_CAR = 50007;//远程还车
	
	public static final int BOOK_PILE = 50005;// 预约充电桩
	public static final int OPEN_PILE = 50008;// 开启充电桩
	public static final int CANEL_BOOK_PILE = 50006;// 取消预约充电桩
	/**
	 * Although declared among the 50000 codes, LOGIN belongs numerically to the 10000 band, above
	 * its last entry 10018.
	 */
	public static final int LOGIN= 10100;// 用户登录
	
	public static final int GET_BOOK_RECORD= 60001;// 获取预约记录
	public static final int GET_CAR_RENTAL_RECORD= 60002;// 获取租车记录
	public static final int GET_RENTAL_DETAIL_RECORD= 60003;// 获取租车明细记录
	public static final int GET_MYCAR= 60004;// 获取已租车辆
	public static final int GET_COMSUME_RECORD= 60005;// 获取充电站消费记录
	public static final int GET_COMPLAINT_RECORD= 60006;// 获取投诉列表
	public static final int GET_INTEGRAL_RECORD= 60007;// 获取积分记录
	public static final int GET_LONGL_LEASE_LIST= 60008;// 获取整租列表
	public static final int GET_LONGL_LEASE_DETAILS= 60009;// 获取整租详情
	public static final int GET_LONGL_LEASE_ACCOUNT= 60010;// 获取整租账户

	
	
	/**
	 * 70006 is skipped between SET_READED and PURCHASE_PACKAGES.
	 */
	public static final int GET_MESSAGE_RECORD = 70001;//获取消息列表
	public static final int DELETE_MESSAGE = 70002;//删除消息列表
	public static final int GET_REVIEW_RECORD = 70003;//获取评论记录
	public static final int REVIEW_CONPLAIN = 70004;//评论/投诉
	public static final int SET_READED = 70005;//设置已读
	public static final int PURCHASE_PACKAGES = 70007;//购买套餐
	
	/**
	 * The 90000 pair is declared ahead of the 80000 band, and in descending order.
	 */
	public static final int ADD_CHECK = 90002;//空驶添加检查项
	public static final int GET_CHECK = 90001;//获取检查项


	public static final int GET_CAR_USER_INFO = 80001;// 获取车辆信息
	public static final int GET_AREACODE= 80002;// 获取区号
	public static final int CLEAN_DETAIL = 80003;// 获取打扫明细
	public static final int SEND_WARNING_INFO = 80004;// 车辆警告
	public static final int GET_SOC = 80005;// 获取充电进度


}
