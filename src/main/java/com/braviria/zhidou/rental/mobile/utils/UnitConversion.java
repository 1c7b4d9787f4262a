package com.braviria.zhidou.rental.mobile.utils;

/**
 * i and d throw on text that is not a number.
 */
public class UnitConversion {
	/**
	 * 转换为字符串
	 * @param a
	 * @return
	 */
	public static String s(int a)
	{
		return String.valueOf(a);
	}
	/**
	 * 转换为整形
	 * @param s
	 * @return
	 */
	public static int i(String s)
	{
		return Integer.parseInt(s);
	}
	/**
	 * 转换为双精度浮点型
	 * @param s
	 * @return
	 */
	public static double d(String s)
	{
		return Double.parseDouble(s);
	}
}
