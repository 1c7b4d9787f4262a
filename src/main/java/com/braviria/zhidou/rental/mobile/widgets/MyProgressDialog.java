/*
 * Wraps a Dialog that shows a message and a loading image and cannot be closed by touching outside
 * it. The static show method builds the dialog and displays it in one step. Later calls to
 * showProgressDialog and dismissProgressDialog reuse the same dialog, and each does nothing when
 * the dialog is already in the wanted state.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

/**
 * 加载中对话框 with a message, in the same look as the request progress dialog
 * (layout dialog_progress, style ProgressDialog).
 */
public class MyProgressDialog {

	private Activity mActivity;
	private Dialog mDialog;

	private MyProgressDialog(Activity activity, String msg) {
		mActivity = activity;
		mDialog = new Dialog(activity, R.style.ProgressDialog);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_progress, null);
		((TextView) view.findViewById(R.id.tv_msg)).setText(msg);
		ImageView loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
		// The animation runs only if the layout gives the image an AnimationDrawable background,
		// and any other background stays still.
		if (loadingImage.getBackground() instanceof AnimationDrawable) {
			((AnimationDrawable) loadingImage.getBackground()).start();
		}
		mDialog.setContentView(view);
		mDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * 创建并显示
	 */
	public static MyProgressDialog show(Activity activity, String msg) {
		MyProgressDialog dialog = new MyProgressDialog(activity, msg);
		dialog.showProgressDialog();
		return dialog;
	}

	public void showProgressDialog() {
		// Skipped while the activity is finishing and while the dialog is already showing, so
		// repeated calls show it at most once.
		if (!mDialog.isShowing() && !mActivity.isFinishing()) {
			mDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}
}
