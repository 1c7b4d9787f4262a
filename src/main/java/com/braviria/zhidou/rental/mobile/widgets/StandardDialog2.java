/*
 * Two-button prompt dialog. The constructors store a flag, the texts and a listener. onCreate
 * inflates the layout and applies any non-empty title and button labels over the layout defaults.
 * Every click reports the flag and whether the confirm button was pressed, then dismisses the
 * dialog.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

/**
 * 标准Dialog提示框
 * 
 */
public class StandardDialog2 extends Dialog implements View.OnClickListener {

	private String mCancelBtn;
	private String mConfrimBtn;
	private String mContent;
	/**
	 * Returned unchanged to the listener so one listener can tell several dialogs apart.
	 */
	private int mFlag;
	private OnStandardDialogClickListener mListener;
	private Activity mActivity;
	private String mTitle;

	/**
	 * 带回调的提示框构造方法
	 * 
	 * @param context
	 * @param flag 区别的标志
	 * @param content 正文内容区域上显示的字符串
	 * @param listener 点击事件监听器
	 */
	public StandardDialog2(Context context, int flag, String content, OnStandardDialogClickListener listener) {
		super(context, R.style.alert_dialog);
		this.mFlag = flag;
		this.mContent = content;
		this.mListener = listener;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.mActivity = (Activity) context;
	}

	/**
	 * 带回调的提示框构造方法，带有默认内容
	 * 
	 * @param context
	 * @param flag 区别的标志
	 * @param content 正文内容区域上显示的字符串
	 * @param listener 点击事件监听器
	 */
	public StandardDialog2(Context context, int flag, String content, String confrimBtn, String cancelBtn, OnStandardDialogClickListener listener) {
		// No title is given here, so the layout's default title stays.
		super(context, R.style.alert_dialog);
		this.mFlag = flag;
		this.mContent = content;
		this.mConfrimBtn = confrimBtn;
		this.mCancelBtn = cancelBtn;
		this.mListener = listener;
		this.mActivity = (Activity) context;
	}
	
	/**
	 * 带回调的提示框构造方法，带有默认内容
	 * 
	 * @param context
	 * @param flag 区别的标志
	 * @param content 正文内容区域上显示的字符串
	 * @param listener 点击事件监听器
	 */
	public StandardDialog2(Context context, int flag,
			String title, String content, String confrimBtn, String cancelBtn, OnStandardDialogClickListener listener) {
		super(context, R.style.alert_dialog);
		this.mFlag = flag;
		this.mTitle = title;
		this.mContent = content;
		this.mConfrimBtn = confrimBtn;
		this.mCancelBtn = cancelBtn;
		this.mListener = listener;
		this.mActivity = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_standard_dialog_2);
		initView();
	}

	private void initView() {
		TextView titleTvFiled = (TextView)findViewById(R.id.tv_standard_title);
		TextView contentTvFiled = (TextView)findViewById(R.id.tv_standard_content);
		Button cancelBtnFiled = (Button)findViewById(R.id.standard_cancle_btn);
		Button confrimBtnFiled = (Button)findViewById(R.id.standard_comfrim_btn);
		
		cancelBtnFiled.setOnClickListener(this);
		confrimBtnFiled.setOnClickListener(this);
		contentTvFiled.setText(mContent);
		// A null or empty title or label leaves the layout's own text in place.
		if (!TextUtils.isEmpty(mTitle)) {
			titleTvFiled.setText(mTitle);
		}
		
		if (!TextUtils.isEmpty(mConfrimBtn)) {
			confrimBtnFiled.setText(mConfrimBtn);
		}
		
		if (!TextUtils.isEmpty(mCancelBtn)) {
			cancelBtnFiled.setText(mCancelBtn);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Any view other than the confirm button counts as cancel. The dialog dismisses even when
		// no listener is set.
		if (R.id.standard_comfrim_btn == v.getId() && mListener != null) {
			mListener.onStandardDialogClick(mFlag, true);
		} else if (mListener != null) {
			mListener.onStandardDialogClick(mFlag, false);
		}
		dismiss();
	}
	
	@Override
	public void show() {
		// A dialog is not shown over an Activity that is finishing.
		if(mActivity != null && !mActivity.isFinishing()) {
			super.show();
		}
	}

	/**
	 * Dialog按钮点击事件监听器
	 * 
	 */
	public interface OnStandardDialogClickListener {
		/**
		 * Dialog按钮点击事件回调
		 * 
		 * @param flag 区分dialog标志，即区分是从哪个地方弹出来的对话框
		 * @param isConfrim 点击位置，true:确定按钮，false:cancel按钮
		 */
		public void onStandardDialogClick(int flag, boolean isConfrim);
	}
}
