/*
 * Confirm/cancel dialog built from include_standard_dialog. The constructors supply the content
 * and, optionally, a title and button labels. A null or empty optional value keeps the layout's
 * own text. A click on the confirm button reports (flag, true) to the listener; any other click
 * reports (flag, false). Either way the dialog then closes.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class StandardDialog extends Dialog implements View.OnClickListener {
    public interface OnStandardDialogClickListener {
        void onStandardDialogClick(int flag, boolean isConfirm);
    }

    private OnStandardDialogClickListener mListener;

    private String mTitle, mContent, mConfrimBtn, mCancelBtn;

    /**
     * Passed back unchanged in each callback so one listener can tell dialogs apart.
     */
    private int mFlag;

    /**
     * Shortest form: title and both button labels stay null, so the layout's defaults are shown.
     */
    public StandardDialog(Context context, int flag, String content,
            OnStandardDialogClickListener listener) {
        super(context, R.style.alert_dialog);
        mFlag = flag;
        mContent = content;
        mListener = listener;
    }

    public StandardDialog(Context context, int flag, String content,
            String confrimBtn, String cancelBtn,
            OnStandardDialogClickListener listener) {
        super(context, R.style.alert_dialog);
        mFlag = flag;
        mContent = content;
        mConfrimBtn = confrimBtn;
        mCancelBtn = cancelBtn;
        mListener = listener;
    }

    public StandardDialog(Context context, int flag, String title,
            String content, String confrimBtn, String cancelBtn,
            OnStandardDialogClickListener listener) {
        super(context, R.style.alert_dialog);
        mFlag = flag;
        mTitle = title;
        mContent = content;
        mConfrimBtn = confrimBtn;
        mCancelBtn = cancelBtn;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_standard_dialog);
        initView();
    }

    private void initView() {
        TextView titleTvFiled = (TextView) findViewById(R.id.tv_standard_title);
        TextView contentTvFiled = (TextView) findViewById(R.id.tv_standard_content);
        Button cancelBtnFiled = (Button) findViewById(R.id.standard_cancle_btn);
        Button confrimBtnFiled = (Button) findViewById(R.id.standard_comfrim_btn);
        cancelBtnFiled.setOnClickListener(this);
        confrimBtnFiled.setOnClickListener(this);
        // Content is set even when null, which leaves the text empty.
        contentTvFiled.setText(mContent);
        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the default
        // text.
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
        // Only the confirm button's id counts as true; the cancel button, or any other view using
        // this listener, reports false. With no listener, neither branch calls anything.
        if ((R.id.standard_comfrim_btn == v.getId()) && (mListener != null)) {
            mListener.onStandardDialogClick(mFlag, true);
        } else if (mListener != null) {
            mListener.onStandardDialogClick(mFlag, false);
        }
        dismiss();
    }
}
