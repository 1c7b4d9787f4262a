/*
 * Dialog that collects a six-character verification code through one confirm button whose label
 * also acts as its state. A label of "获取验证码" or "重新获取" makes a click request a code (flag 0), and
 * "支付" makes it submit the code (flag 1) and dismiss. After a code is sent, the caller calls
 * setTimeCount to run a TimeCount on the button. That timer calls back into onFinish to allow a
 * new request. The text watcher swaps the label as the code length moves between five and six.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.modules.user.longcar.service.TimeCountFinishService;

/**
 * 长租车支付页面的Dialog
 *
 */
public class HirePayDialog extends Dialog  implements View.OnClickListener, TimeCountFinishService {

	/**
	 * Label captured in initView. It becomes "" while a countdown runs and "重新获取" once it ends,
	 * and is read when the code drops to five characters.
	 */
	private String mBtContent = null;
	private String mContent;
	private Button mCnfrimBtnFiled;
	private OnHirePayDialogListener mListener;
	private Activity mContext;
	private EditText mDynamicCode;
	private TimeCount mTimeCount;
	
	/**
	 * Blocks duplicate code requests. A request or a new countdown clears it, and onFinish or
	 * setCanReqCode sets it again.
	 */
	private boolean isReqCode = true;

	public HirePayDialog(Context context,String content, OnHirePayDialogListener listener) {
		super(context, R.style.alert_dialog);
		this.mContent = content;
		this.mListener = listener;
		// The context must be an Activity, or this cast throws ClassCastException.
		this.mContext = (Activity) context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_hire_pay_dialog);
		initView();
	}

	private void initView() {
		TextView contentTvFiled = (TextView) findViewById(R.id.tv_tip_content);
		mDynamicCode = (EditText) findViewById(R.id.et_validate_password);
		mCnfrimBtnFiled = (Button) findViewById(R.id.standard_comfrim_btn);
		
		mDynamicCode.addTextChangedListener(watcher);
		mCnfrimBtnFiled.setOnClickListener(this);
		
		contentTvFiled.setText(mContent);
		mBtContent = mCnfrimBtnFiled.getText().toString();
	}

	@Override
	public void onClick(View v) {
		if (R.id.standard_comfrim_btn == v.getId()) {
			if (null != mListener) {
				String code = mDynamicCode.getText().toString();
				String btContent = mCnfrimBtnFiled.getText().toString();
				// The action is chosen by comparing the button's current text against literal
				// labels, so a relabelled button changes which branch runs.
				if (6 == code.length() && "支付".equals(btContent)) {
					mListener.onStandardDialogClick(1, code);
					dismiss();
				} else if (("重新获取".equals(btContent) || "获取验证码".equals(btContent)) 
						&& isReqCode) {
					isReqCode = false;
					mListener.onStandardDialogClick(0, null);
				}
			}
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Only lengths 6 and 5 change the button. Going from six characters down to five is
			// therefore what undoes the pay state.
			if (mDynamicCode.getText().length() == 6) {
				if (null != mTimeCount) {
					// Pauses tick updates so the running timer does not overwrite the pay label.
					mTimeCount.setIsCountTime(false);
				}
				mCnfrimBtnFiled.setText(R.string.pay);
				mCnfrimBtnFiled.setTextColor(mContext.getResources().getColor(R.color.blank));
				mCnfrimBtnFiled.setClickable(true);
			} else if (mDynamicCode.getText().length() == 5) {
				if (null != mTimeCount) {
					mTimeCount.setIsCountTime(true);
					if ("重新获取".equals(mBtContent)) {
						mCnfrimBtnFiled.setTextColor(mContext.getResources().getColor(R.color.fuckgreen));
						mCnfrimBtnFiled.setText(mBtContent);
					}
				} else {
					mCnfrimBtnFiled.setText(R.string.get_validate_code);
					mCnfrimBtnFiled.setTextColor(mContext.getResources().getColor(R.color.blank));
				}
			}
		}

	};
	
	/**
	 * The timer is bound to mCnfrimBtnFiled, so call this only after the dialog has been created.
	 * Later calls restart the existing timer with its first duration and ignore the new time.
	 */
	public void setTimeCount(long time){
		if (null == mTimeCount) {
			mTimeCount = new TimeCount(mContext, time, 1000L, mCnfrimBtnFiled, this);
		}
		mTimeCount.start();
		if (null != mBtContent) {
			// Blanking the label keeps the watcher from restoring "重新获取" in the middle of a
			// countdown.
			mBtContent = "";
		}
		isReqCode = false;
	}
	
	public void setCanReqCode() {
		isReqCode = true;
	}

	@Override
	public void onFinish() {
		// mBtContent is non-null only once initView has run.
		if (null != mCnfrimBtnFiled && null != mBtContent) {
			mBtContent = "重新获取";
		}
		isReqCode = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (null != mTimeCount) {
			// Cancelling stops the timer from updating a dismissed dialog. Nulling it lets the
			// next setTimeCount build a fresh timer.
			mTimeCount.cancel();
			mTimeCount = null;
		}
	}

	@Override
	public void show() {
		// Showing a dialog on a finishing Activity would fail, so the call is skipped.
		if(mContext != null && !mContext.isFinishing()) {
			super.show();
		}
	}

	/**
	 * Dialog按钮点击事件监听器
	 * 
	 */
	public interface OnHirePayDialogListener {
		
		/**
		 * Dialog按钮点击事件回调
		 * @param flag 1:支付，0:获取验证码
		 * @param content 回调内容
		 */
		public void onStandardDialogClick(int flag, String content);
	}

}
