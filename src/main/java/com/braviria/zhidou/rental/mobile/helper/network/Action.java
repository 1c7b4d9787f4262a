/*
 * Sends POST requests through the shared CommonRequest and turns each reply into calls on the
 * listener, showing a cancelable progress dialog while a request runs. Each trade call checks
 * connectivity first; when offline it reports onNetWorkFailed and sends nothing. Otherwise it
 * builds the dialog if dialogs are not hidden and the context is an Activity, then posts with this
 * object as the callback. onSucess and onError both dismiss that dialog before forwarding to the
 * listener, together with the Bundle stored by the Bundle-taking trade overloads.
 */
package com.braviria.zhidou.rental.mobile.helper.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.XdyApplication;
import com.braviria.zhidou.rental.mobile.helper.config.Command;
import com.braviria.zhidou.rental.mobile.helper.network.model.BaseResult;
import com.braviria.zhidou.rental.mobile.helper.network.model.RequestParams;
import com.braviria.zhidou.rental.mobile.helper.network.utils.CommonRequest;
import com.braviria.zhidou.rental.mobile.utils.NetWorkUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class Action extends AbsAction {

    /**
     * Passed back unchanged in every listener callback; it is only replaced by a later
     * Bundle-taking trade call, never cleared.
     */
    private Bundle bundle;

    public Action(Context mContext, int flag) {
	this(mContext, false, flag);
    }

    public Action(Context mContext, boolean isHide, int flag) {
	super(mContext, isHide, flag);
    }

    @Override
    public void onSucess(int flag, String content) {
	// The window check skips a dialog that was never set up; dismiss errors are caught so the
	// reply is still parsed and delivered.
	if (null != mActionDialog && null != mActionDialog.getWindow()) {
	    try {
		mActionDialog.dismiss();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}

	// State 1 delivers the data and states 0 and -1 deliver the message as a failure. Any other
	// state, or a null listener, produces no callback at all.
	BaseResult result = JSON.parseObject(content, BaseResult.class);
	switch (result.getState()) {
	case 1:
	    if (null != mListener) {
		mListener.onActionSuccess(flag, result.getData(), bundle);
	    }
	    break;
	case 0:
	    if (null != mListener) {
            // For login failures the data is appended after a '#', so message "bad" with data "3"
            // reaches the listener as "bad#3".
            if(Command.LOGIN == flag ){
                String msg = result.getMsg()+"#"+result.getData();
                mListener.onActionFailed(flag, msg, bundle);
            }else{
                mListener.onActionFailed(flag, result.getMsg(), bundle);
            }
	    }
	    break;
	case -1:
	    if (null != mListener) {
              mListener.onActionFailed(flag, result.getMsg(), bundle);
	    }
	    break;

	default:
	    break;
	}
    }

    @Override
    public void onError(int flag, String errorContent) {
	if (null != mActionDialog && null != mActionDialog.getWindow()) {
	    try {
		mActionDialog.dismiss();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
	if (null != mListener) {
	    mListener.onActionFailed(flag, errorContent, bundle);
	}
    }

    public void trade(RequestParams pramas) {
	trade(pramas, (String) null);
    }

    public void trade(RequestParams pramas, String showContent) {
	if (!NetWorkUtils.isNetworkConnected(XdyApplication.getAppContext())) {
	    // No dialog is created on this path, so nothing needs dismissing.
	    mListener.onNetWorkFailed(flag, bundle);
	} else {
	    final CommonRequest request = CommonRequest.getCommonRequest(mContext);
	    if (!isHide()) {
		// A Dialog needs an Activity window to show, so other contexts send the request without
		// one.
		if (mContext instanceof Activity) {
		    try {
			mActionDialog = new Dialog(mContext, R.style.ProgressDialog);
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
			((TextView) view.findViewById(R.id.tv_msg)).setText(showContent == null ? getProgressString()
			    : showContent);
			ImageView loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
			animationDrawable.start();
			mActionDialog.setContentView(view);
			mActionDialog.setCanceledOnTouchOutside(false);
			// Touches outside do not cancel, but a cancel such as the back key closes the dialog
			// and cancels this Action's pending request.
			mActionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			    @Override
			    public void onCancel(DialogInterface dialog) {
				if (null != mActionDialog && mActionDialog.isShowing()) {
				    mActionDialog.dismiss();
				}
				request.cancleRequest(Action.this);
			    }
			});
			mActionDialog.show();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	    request.requestPost(pramas.getUrl(), pramas.getRequestParams(), this);
	}
    }

    /**
     * Multipart variant that posts the files with their names and the form fields in the map; its
     * offline and dialog handling match the overload above.
     */
    public void trade(String url, List<String> filenamelist, List<File> file, Map<String, String> map,
	String showContent) {
	if (!NetWorkUtils.isNetworkConnected(XdyApplication.getAppContext())) {
	    mListener.onNetWorkFailed(flag, bundle);
	} else {
	    final CommonRequest request = CommonRequest.getCommonRequest(mContext);
	    if (!isHide()) {
		if (mContext instanceof Activity) {
		    try {
			mActionDialog = new Dialog(mContext, R.style.ProgressDialog);
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_progress, null);
			((TextView) view.findViewById(R.id.tv_msg)).setText(showContent == null ? getProgressString()
			    : showContent);
			ImageView loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
			AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
			animationDrawable.start();
			mActionDialog.setContentView(view);
			mActionDialog.setCanceledOnTouchOutside(false);
			mActionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			    @Override
			    public void onCancel(DialogInterface dialog) {
				if (null != mActionDialog && mActionDialog.isShowing()) {
				    mActionDialog.dismiss();
				}
				request.cancleRequest(Action.this);
			    }
			});
			mActionDialog.show();
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    }
	    request.requestPost(url, filenamelist, file, map, this);
	}
    }

    public void trade(RequestParams pramas, Bundle bundle) {
	// Stored before delegating so that the callbacks for this request receive it.
	this.bundle = bundle;
	trade(pramas);
    }

    public void trade(RequestParams pramas, Bundle bundle, String showContent) {
	this.bundle = bundle;
	trade(pramas, showContent);
    }

}
