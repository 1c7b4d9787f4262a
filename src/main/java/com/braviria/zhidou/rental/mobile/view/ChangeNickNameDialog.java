/*
 * Dialog that collects one line of text and hands it to a listener after a check chosen by the
 * type given at construction. An optional title and hint replace the layout defaults when the
 * views are set up in onCreate. The OK button runs the check for the type and always dismisses the
 * dialog, whether or not the text was accepted.
 */
package com.braviria.zhidou.rental.mobile.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;
import com.braviria.zhidou.rental.mobile.utils.AccountLimitUtil;
import com.braviria.zhidou.rental.mobile.utils.ToastUtil;

/**
 * 用户更改昵称
 * 
 */
public class ChangeNickNameDialog extends Dialog implements View.OnClickListener {

	private OnChangeNickNameClickListener listener;
	private EditText mChageNameEtFiled;
	private String mTitle,mContent;
	/**
	 * With 0, nickname rules apply; with 1, any nonempty text is accepted; with any other value
	 * the listener is never called.
	 */
	private int mType;


	public interface OnChangeNickNameClickListener {
		public void onChangeClick(String nickName);
	}

	public ChangeNickNameDialog(Context context,int type) {
		super(context, R.style.alert_dialog);
		this.mType = type;
	}
	
	/**
	 * The title replaces the title text, and content becomes the input's hint rather than its
	 * prefilled text.
	 */
	public ChangeNickNameDialog(Context context, String title,String content,int type) {
		super(context, R.style.alert_dialog);
		this.mTitle = title;
		this.mContent = content;
		this.mType = type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.include_change_nickname_dialog);
		initView();
	}

	private void initView() {
		mChageNameEtFiled = (EditText) findViewById(R.id.change_nickname_et);
		findViewById(R.id.change_nickname_ok_bt).setOnClickListener(this);
		if(mTitle!=null){
			((TextView)findViewById(R.id.change_nickname_title_tv)).setText(mTitle);
		}
		if(mContent!=null){
			mChageNameEtFiled.setHint(mContent);
		}
	}

	@Override
	public void onClick(View v) {
		String nickName = mChageNameEtFiled.getText().toString();
		// Empty input skips every check and callback, but the dialog still closes.
		if (!TextUtils.isEmpty(nickName)) {
			switch (mType) {
			case 0:
				// For type 0 the text must pass AccountLimitUtil.limitString and be at most 8 Java
				// string characters; a 9-character name shows the account_limit2 toast and is
				// dropped.
				if (AccountLimitUtil.limitString(nickName)) {
					if (nickName.length() <= 8) {
						if (listener != null) {
							listener.onChangeClick(nickName);
						}
					} else {
						ToastUtil.showToast(R.string.account_limit2);
					}
				} else {
					ToastUtil.showToast("昵称只能由汉字数字字母组成~");
				}
				break;
			case 1:
				if (listener != null) {
					listener.onChangeClick(nickName);
				}
				break;
			}
		}
		// This runs for every outcome, including rejected input, so the user must reopen the
		// dialog to retry.
		dismiss();
	}

	/**
	 * 监听更改后的昵称返回给上个界面
	 * 
	 * @param listener
	 */
	public void OnChangeNickNameClickListener(
			OnChangeNickNameClickListener listener) {
		// Despite its name, this is the setter; the listener is read at click time, so it may be
		// set after the dialog is shown.
		this.listener = listener;
	}
}
