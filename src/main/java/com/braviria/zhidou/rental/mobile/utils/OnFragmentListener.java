/*
 * Single callback that reports a change through an integer type code.
 */
package com.braviria.zhidou.rental.mobile.utils;

public interface OnFragmentListener{
	public void onMsgChanged(int type);
}
