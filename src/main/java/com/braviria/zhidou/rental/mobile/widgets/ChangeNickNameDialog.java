/*
 * Dialog that reads a nickname from an edit field and hands it to a listener when OK is pressed.
 * mType chooses the check. Type 0 requires text that AccountLimitUtil.limitString accepts and that
 * has at most 8 characters; otherwise it shows a toast. Type 1 passes any non-empty text. Other
 * types pass nothing. The title and hint are optional and keep the layout's defaults when null.
 * The listener is set through the OnChangeNickNameClickListener method.
 */
package com.braviria.zhidou.rental.mobile.widgets;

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

public class ChangeNickNameDialog extends Dialog implements View.OnClickListener {
    public interface OnChangeNickNameClickListener {
        void onChangeClick(final String nickName);
    }

    private OnChangeNickNameClickListener listener;

    /**
     * Check mode read in onClick: 0 means strict check, 1 means no check, and any other value
     * ignores the input.
     */
    private int mType;

    private EditText mChageNameEtFiled;

    private String mTitle;

    private String mContent;

    public ChangeNickNameDialog(Context context, int type) {
        super(context, R.style.alert_dialog);
        mType = type;
    }

    public ChangeNickNameDialog(Context context, String title, String content,
            int type) {
        super(context, R.style.alert_dialog);
        mTitle = title;
        mContent = content;
        mType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_change_nickname_dialog);
        initView();
    }

    /**
     * Called from onCreate after setContentView, because the views can only be found once the
     * layout is set.
     */
    private void initView() {
        mChageNameEtFiled = (EditText) findViewById(R.id.change_nickname_et);
        findViewById(R.id.change_nickname_ok_bt).setOnClickListener(this);
        if (mTitle != null) {
            ((TextView) findViewById(R.id.change_nickname_title_tv))
                    .setText(mTitle);
        }
        if (mContent != null) {
            mChageNameEtFiled.setHint(mContent);
        }
    }

    @Override
    public void onClick(View v) {
        String str = mChageNameEtFiled.getText().toString();
        // Empty input skips every check and the listener; the dialog just closes.
        if (!TextUtils.isEmpty(str)) {
            switch (mType) {
            case 0: {
                if (AccountLimitUtil.limitString(str)) {
                    // Example: a 9-character name that passes limitString gets the account_limit2
                    // toast, and the listener is not called.
                    if (str.length() <= 8) {
                        if (listener != null) {
                            listener.onChangeClick(str);
                        }
                    } else {
                        ToastUtil.showToast(R.string.account_limit2);
                    }
                } else {
                    // Shown when limitString rejects the text.
                    ToastUtil.showToast("昵称只能由汉字数字字母组成~");
                }
            }
                break;
            case 1: {
                if (listener != null) {
                    listener.onChangeClick(str);
                }
            }
                break;

            default:
                break;
            }
        }
        // Runs in every case, including failed checks, so the user has to reopen the dialog to try
        // again.
        dismiss();
    }

    /**
     * Setter for the listener, despite its interface-like name; without it, a valid name goes
     * nowhere.
     */
    public void OnChangeNickNameClickListener(
            OnChangeNickNameClickListener listener) {
        this.listener = listener;
    }
}
