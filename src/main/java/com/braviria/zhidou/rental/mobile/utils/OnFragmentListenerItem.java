/*
 * Distinct integer codes from 1 to 6, named for fragment updates such as nick name, photo and
 * messages.
 */
package com.braviria.zhidou.rental.mobile.utils;

/**
 * 修改fragment的监听选项
 * 
 */
public class OnFragmentListenerItem {
	public final static int SHOW_RED_HOT = 1;
	public final static int CHANGE_NICK_NAME = 2;
	public final static int CHANGE_PHOTO = 3;
	public final static int CHANGE_RENTAL = 4;
	public final static int CHANGE_MSG = 5;
	public final static int CHANGE_BOOK = 6;
}
