package com.braviria.zhidou.rental.mobile.utils;

import java.util.regex.Pattern;

/**
 * 输入内容校验 (手机号, 姓名, 邮箱, 账号, 昵称). Lengths are checked by the callers.
 */
public class AccountLimitUtil {

	/**
	 * 手机号: 1 开头的 11 位数字
	 */
	public static boolean isMobileNum(String mobile) {
		// For example, 13800000000 passes, while 12 digits or a leading 2 fail; null gives false.
		return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
	}

	/**
	 * 姓名: 只能是汉字
	 */
	public static boolean chinese(String name) {
		// Accepts only U+4E00 to U+9FA5, so a name with a middle dot or a space fails.
		return name != null && Pattern.matches("^[\\u4e00-\\u9fa5]+$", name);
	}

	/**
	 * 邮箱格式, 如 name.x@mail.example.com
	 */
	public static boolean checkMail(String mail) {
		return mail != null && Pattern.matches("^[A-Za-z0-9_.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$", mail);
	}

	/**
	 * 账号首字符必须是英文字母
	 */
	public static boolean testFirst(String account) {
		// Checks only the first character; testString checks the rest.
		return account != null && Pattern.matches("^[A-Za-z].*$", account);
	}

	/**
	 * 账号只能由英文字母和数字组成
	 */
	public static boolean testString(String account) {
		return account != null && Pattern.matches("^[A-Za-z0-9]+$", account);
	}

	/**
	 * 昵称只能由汉字, 数字, 字母组成
	 */
	public static boolean limitString(String str) {
		return str != null && Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]+$", str);
	}
}
