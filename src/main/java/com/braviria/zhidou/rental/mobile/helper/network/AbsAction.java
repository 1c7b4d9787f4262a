/*
 * Serves as the base for network actions. It stores a Context, an int flag and a hide option from
 * its constructor, accepts a listener set later, and leaves the onSucess and onError callbacks to
 * subclasses. OnActionListener declares the success, failure and network-failure callbacks, each
 * of which receives a flag and a Bundle.
 */
package com.braviria.zhidou.rental.mobile.helper.network;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.braviria.zhidou.rental.mobile.R;

public abstract class AbsAction {

    protected Context mContext;
    protected Dialog mActionDialog;
    protected ProgressDialog mProDialog;
    protected int flag = -1;
    protected OnActionListener mListener;
   
    public AbsAction(Context mContext, boolean isHide, int flag) {
	this.mContext = mContext;
	this.isHide = isHide;
	this.flag = flag;
    }

    /**
     * Delegates to the three-argument constructor with isHide set to false.
     */
    public AbsAction(Context mContext, int flag) {
	this(mContext, false, flag);
    }

    public void setFlag(int flag) {
	this.flag = flag;
    }

    public int getFlag() {
	return flag;
    }

    public boolean isHide() {
	return isHide;
    }

    public void setHide(boolean isHide) {
	this.isHide = isHide;
    }

    /**
     * This field initializer runs before the constructor body, so the constructor's assignment is
     * the value that stays.
     */
    private boolean isHide = false;

    public void setOnActionListener(OnActionListener mListener) {
	this.mListener = mListener;
    }

    /**
     * Requires a non-null mContext, since it looks up the string resource through it.
     */
    public String getProgressString() {
	return mContext.getString(R.string.progress);
    }

    public abstract void onSucess(int flag, String content);

    public abstract void onError(int flag, String errorContent);

    public interface OnActionListener {
	public void onNetWorkFailed(int flag, Bundle bundle);

	public void onActionSuccess(int flag, String content, Bundle bundle);

	public void onActionFailed(int flag, String errorContent, Bundle bundle);

    }
}
