/*
 * Holds app-wide constants: a payment request code, a WeChat app id, broadcast action names sent
 * after voucher payment, lease renewal or WeChat payment, and keys for the message count, rental
 * and user-review state, ID and licence images, and the avatar file names. Callers share these
 * values through static access only; the class holds no state.
 */
package android.support.base.config;

public class ConstantConfig {

    public final static int REQCODE_PAY = 2;//支付
    public final static String APP_ID = "YOUR_WX_APP_ID";//微信id
    public final static String PAY_VOUCHER_SUCCESS = "pay_voucher_success";//支付券成功之后的广播
    public final static String UP_SUCCESS_INFO = "up_success_info";//续租成功之后的广播
    public final static String WX_PAY_SUCCESS = "wx_pay_success";//微信支付成功之后的广播
    public final static String MSG_COUNT = "msg_count";//消息条数
    public final static String RENTAL_CAR = "rental_car";//租车
    public final static String REQ_USERINFO_STATE = "userinfo_state";//用户信息审核状态
    public final static String REQ_USER_INFO_AGAIN = "req_user_info_again";//重新审核
    public final static String IMG_ID = "img_id";//身份证正面的图片
    public final static String IMG_DRIVER = "img_driver";
    public final static String PHOTO_FILE = "photo.jpg"; //头像文件
    public final static String PHOTO_FILE_PNG = "user_photo.png"; //头像文件PNG
    public final static String CHAREGE_VALUE = "charge_value"; //智券价值，智充
    public final static String START_STYLE = "start_style"; //启动方式
}
