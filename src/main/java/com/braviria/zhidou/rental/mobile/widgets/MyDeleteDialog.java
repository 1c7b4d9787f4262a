/*
 * Confirmation dialog that shows a message with cancel and OK buttons and calls a listener only on
 * OK. The message given to the constructor is put into the view during onCreate. Both buttons
 * dismiss the dialog, and OK first notifies the listener if one is set.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class MyDeleteDialog extends Dialog implements View.OnClickListener {

	private OnDeleteClickListener listener;

	private String content;

	public static int NORMAL_TYPE = 0;

	public interface OnDeleteClickListener {
		public void OnOkClickListener();
	}

	public MyDeleteDialog(Context context, String content) {
		this(context, NORMAL_TYPE);
		this.content = content;
	}

	public MyDeleteDialog(Context context, int theme) {
		super(context, R.style.alert_dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_delete_dialog_);
		initView();
	}

	/**
	 * The content must be supplied before the dialog is first shown, because it is copied into the
	 * view only here.
	 */
	private void initView() {
		findViewById(R.id.dialog_cancle_btn).setOnClickListener(this);
		findViewById(R.id.dialog_ok_btn).setOnClickListener(this);
		TextView dialogContent = (TextView) findViewById(R.id.dialog_content);
		dialogContent.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Cancel closes the dialog without any callback.
		switch (v.getId()) {
		case R.id.dialog_cancle_btn:
			dismiss();
			break;
		case R.id.dialog_ok_btn:
			if (listener != null) {
				listener.OnOkClickListener();
			}
			dismiss();
			break;
		}
	}

	/**
	 * 监听对话框的点击事件
	 * 
	 * @param listener
	 */
	public void setOnDeleteClickListener(OnDeleteClickListener listener) {
		// The listener is read at click time, so it can be set before or after the dialog is
		// shown.
		this.listener = listener;

	}
}
