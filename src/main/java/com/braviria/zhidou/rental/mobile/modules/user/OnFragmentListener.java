/*
 * Callback interface through which a fragment hands an int flag to its listener.
 */
package com.braviria.zhidou.rental.mobile.modules.user;

/**
 * fragment的回调接口
 */
public interface OnFragmentListener {

	public void onMsgChanged(int flag);
}
