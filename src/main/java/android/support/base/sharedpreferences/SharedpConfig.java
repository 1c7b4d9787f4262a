/*
 * Defines SharedPreferences key names; the fields are static but not final, so any code can
 * reassign them.
 */
package android.support.base.sharedpreferences;

/**
 * SharedPreferences可保存的配置文件
 * 
 */
public class SharedpConfig {

    public static String ARER_CODE = "areaCode";//地区Code
    public static String HANDLE_STATE = "handleState"; // 处理状态
    public static String HANDLE_REMARK = "handleRemark"; //处理状态描述
    public static String NICK_NAME = "nickName"; //昵称

}
