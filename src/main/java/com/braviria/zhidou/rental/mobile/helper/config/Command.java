/*
 * Gathers numeric request codes as constants in a class that holds no state. Because it is
 * abstract and has no members other than these constants, it is never instantiated and serves only
 * as a namespace. Values are grouped by range, with small codes below 1100 and larger five-digit
 * codes grouped by their leading digit. Each field is a compile-time constant, so its value is
 * copied into any class that uses it. Changing a number therefore means recompiling those callers
 * as well.
 */
package com.braviria.zhidou.rental.mobile.helper.config;

public abstract class Command {

    /**
     * Zero stands alone below the 1000 block that follows, so it cannot collide with any other
     * code declared here.
     */
    public static final int FLAG_HEART = 0;
    public static final int UPLOAD_ID = 1000;
    public static final int UPLOAD_PHOTO = 1001;
	public static final int DOWNLOAD_ID = 1002;
	public static final int DOWNLOAD_DRIVER = 1003;
	public static final int DOWNLOAD_PHOTO = 1004;
	public static final int DOWNLOAD_PHOTO_VEROFICATION_CODE = 1005;
	public static final int DOWNLOAD_APk = 1006;
	
	/**
	 * This is the only String in the class, and it sits among the int codes; the other fields are
	 * ints.
	 */
	public static final String PRO_VERSION = "1.0";
	/**
	 * The five-digit codes start here, and every int in the class stays distinct across all
	 * blocks, so any code can be told apart from the others by its value alone.
	 */
	public static final int USER_NAME_REGISTRATION=10001;
	public static final int PHONE_NUMBER_REGISTERED=10002;
	public static final int USER_NAME_IS_THERE=10003;
	public static final int MOBILE_PHONE_NUMBER_IS_ALREADY_THERE=10004;
	public static final int GET_USER_INFO=10005;
	public static final int MODIFY_USER_INFO=10006;
	public static final int GET_THE_PHONE_VERIFICATION_CODE=10007;
	public static final int VERIFICATION_PHONE=10008;
	public static final int MODIFY_MOBILE_PHONE = 10009;
	public static final int CHANGE_PASSWORD = 10010;
	public static final int FORGET_PASSWORD = 10011;
	public static final int KNOW_BEANS_INFORMATION = 10012;
	/**
	 * Codes 10013 to 10015 are not assigned here, so this block is not contiguous.
	 */
	public static final int GET_ELECTRONIC_PROTOCOL = 10016;
	public static final int GET_CERTIFICATES_TYPE = 10017;
	public static final int GET_MEMBER_BOND = 10018;
	
	
	/**
	 * This value sits on its own at 10100, well apart from the 10001 to 10018 run above it.
	 */
	public static final int LOGIN = 10100;
	
	
	public static final int ACCOUNT_MANAGER=20001;
	public static final int GET_ACCOUNT_INFO = 20002;
	public static final int ALIPAY_RECHARGE = 20003;
	public static final int MUMBER_LOSE = 20004;
	public static final int PROGRESS = 20005;
	public static final int UNIONPAY_WAP = 20006;
	public static final int UNIONPAY = 20007;
	/**
	 * 20008 is skipped, so this block jumps from 20007 to 20009.
	 */
	public static final int LONIN_PASSWORD = 20009;
	public static final int VOUCHER_TIMECOUPON = 20010;
	public static final int WEICHATPAY = 20011;
	
	
	public static final int QUERY_NEW_APK = 30001;
	
	public static final int GET_SERVICE_PHONE = 40001;
	public static final int GET_APK_AD = 40002;
	public static final int GET_AREA_LIST = 40003;
	public static final int GET_CAR_TYPE_LIST = 40004;
	public static final int GET_SERVICE_LIST = 40005;
	public static final int BOOK_RULE = 40006;
	public static final int GET_VEHICLE_LIST = 40007;
	public static final int GET_VEHICLE_DETAIL = 40008;
	public static final int GET_RENTAL_PRICE = 40009;
	public static final int GET_STATION_LIST = 40010;
	public static final int GET_PILE_LIST = 40011;
	public static final int GET_STATION_DETAIL = 40012;
	public static final int GET_STATIONS = 40013;
	
	public static final int BOOK_CAR = 50001;
	public static final int CANCEl_BOOK_CAR = 50002;
	public static final int RENTAL_CAR = 50003;
	public static final int REMOTE_OPEN_DOOR = 50004;
	public static final int BOOK_PILE = 50005;
	public static final int CANEL_BOOK_PILE = 50006;
	public static final int REMOTE_RETURN_CAR = 50007;
	public static final int OPEN_PILE = 50008;
	public static final int GET_CARRENTAL_CALCULATION = 50009;
	
	public static final int GET_BOOK_RECORD = 60001;
	public static final int GET_CAR_RENTAL_RECORD =  60002;
	public static final int GET_RENTAL_DETAIL_RECORD = 60003;
	public static final int GET_MYCAR = 60004;
	public static final int GET_COMSUME_RECORD = 60005;
	public static final int GET_COMPLAINT_RECORD = 60006;
	public static final int GET_INTEGRAL_RECORD = 60007;
	public static final int GET_LONGL_LEASE_LIST = 60008;
	public static final int GET_LONGL_LEASE_DETAILS = 60009;
	public static final int GET_LONGL_LEASE_ACCOUNT = 60010;
	public static final int GET_LONG_LEASE_HP_VALIDATE_ACCOUNT_MONEY = 60011;
	public static final int GET_LONG_LEASE_HP_DYNAMIC_PASSWORD = 60012;
	public static final int GET_LONG_LEASE_HP = 60013;
	
	public static final int GET_MESSAGE_RECORD = 70001;
	public static final int DELETE_MESSAGE = 70002;
	public static final int GET_REVIEW_RECORD = 70003;
	public static final int REVIEW_CONPLAIN =  70004;
	public static final int SET_READED =  70005;
	/**
	 * 70006 is not assigned here, so this block runs 70001 to 70005 and then 70007.
	 */
	public static final int PURCHASE_PACKAGES = 70007;
	
	/**
	 * The declaration order does not follow numeric order, since 90002 comes before 90001; only
	 * the values matter.
	 */
	public static final int ADD_CHECK = 90002;
	public static final int GET_CHECK = 90001;
	
	
	/**
	 * The 80000 block is declared out of numeric order, and 80002 appears last, but the values
	 * 80001 to 80005 are still all distinct.
	 */
	public static final int GET_CAR_USER_INFO = 80001;
	public static final int GET_SOC = 80005;
	public static final int CLEAN_DETAIL = 80003;
	public static final int SEND_WARNING_INFO = 80004;
	public static final int GET_AREACODE = 80002;
}
