/*
 * Defines six distinct int codes, 1 through 6; the class itself holds no state or behavior.
 */
package com.braviria.zhidou.rental.mobile.helper.config;

public class OnFragmentListenerItem {
	public static final int SHOW_RED_HOT = 1;
	public static final int CHANGE_NICK_NAME = 2;
	public static final int CHANGE_PHOTO = 3;
	public static final int CHANGE_RENTAL = 4;
	public static final int CHANGE_MSG = 5;
	public static final int CHANGE_BOOK = 6;
	
	
}
