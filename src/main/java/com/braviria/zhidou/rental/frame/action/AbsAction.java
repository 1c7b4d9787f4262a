/*
 * Holds the shared state of a network action: the context, the short-TCP connection, a listener,
 * an action flag and name, and whether it runs silently without any UI. Subclasses supply
 * onSuccess and onError, which receive either the parsed reply or an error string id. They pass
 * one of the RES_* codes on to the listener's onActionCompleted. The dialog fields are left null
 * here and are filled in only by subclasses.
 */
package com.braviria.zhidou.rental.frame.action;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.braviria.zd.net.frame.R;
import com.braviria.zhidou.rental.net.ShortTcp;
import com.braviria.zhidou.rental.net.command.NetBaseResult;

/**
 * 动作的基类
 */
public abstract class AbsAction {
  /**
   * Result codes handed to OnActionListener.onActionCompleted; RES_ERROR is the only negative one
   * and marks a failed request that has no result.
   */
  public static final int RES_SUCCESS = 0;
  public static final int RES_FAIL = 1;
  public static final int RES_NODATA = 2;
  public static final int RES_CODE_INVAL = 3;
  public static final int RES_ERROR = -1;

  private ShortTcp mTcp;
  protected Context mContext = null;                // 当前上下文。
  protected Dialog mActionDialog = null;            // 行为处理对话框，用于展示当前动作，不自动创建，
                                                    // 需要派生类来创建，所以此处不做为ProgressDialog类
  protected ProgressDialog mProDialog = null;
  /**
   * When true, subclasses skip their progress and error dialogs; it can be changed after
   * construction through setHidden.
   */
  private boolean mIsHidden = false;          // 静默操作，不做任何UI等非后台操作

  protected OnActionListener mListener = null;      // 行为监听器，注册该监听器来获取对应的动作的回调
  protected int mActionFlag = -1;                   // 动作标识
  protected String mActionName = "action";

  /**
   * Callbacks receive the concrete Action rather than AbsAction, so only Action instances can be
   * reported through this interface.
   */
  public static interface OnActionListener {
    public void onActionCompleted(Action action, NetBaseResult result, int resCode, Bundle bundle);

    public void onActionFailedDialog(Action action, int resCode);

    public void onActionCancel(Action action);
  }

  public AbsAction(Context context, boolean isHidden,ShortTcp tcp) {
    mContext = context;
    mIsHidden = isHidden;
    mTcp = tcp;
  }

  /**
   * Defaults to a visible action that shows its progress and error dialogs.
   */
  public AbsAction(Context context, ShortTcp tcp) {
    this(context, false,tcp);
  }

  /**
   * Text shown in the progress dialog when a caller supplies no message of its own.
   */
  public String getProgressString() {
    return mContext.getString(R.string.progress);
  }

  /**
   * 成功后的操作，由派生类重写
   * 
   * @param result
   */
  protected abstract void onSuccess(NetBaseResult result);

  /**
   * 网络请求或者其他原因的错误
   * 
   * @param id 错误原因ID
   */
  protected abstract void onError(int id);


  public int getActionFlag() {
    return mActionFlag;
  }

  public void setActionFlag(int actionFlag) {
    this.mActionFlag = actionFlag;
  }

  public final String getActionName() {
    return mActionName;
  }

  public final void setActionName(String actionName) {
    mActionName = actionName;
  }

  public ShortTcp getTcp() {
    return mTcp;
  }

  public void setTcp(ShortTcp tcp) {
    this.mTcp = tcp;
  }

  public void setOnActionListener(OnActionListener l) {
    this.mListener = l;
  }

  public boolean isHidden() {
    return mIsHidden;
  }

  public void setHidden(boolean isHidden) {
    this.mIsHidden = isHidden;
  }

}
