/*
 * Single-button notice dialog built from include_confirm_dialog. It shows either plain text or a
 * SpannableString, depending on the constructor used. Pressing the confirm button notifies an
 * optional listener and then closes the dialog.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class ShowDialog extends Dialog implements View.OnClickListener {
    private String mContent;

    /**
     * Non-null only through the second constructor; when set, initView shows it instead of
     * mContent.
     */
    SpannableString mSpannableText;

    public interface OnShowDialogClickListener {
        void onShowClick();
    }

    private OnShowDialogClickListener listener;

    public ShowDialog(Context context, String content) {
        super(context, R.style.alert_dialog);
        mContent = content;
    }

    public ShowDialog(Context context, SpannableString content) {
        super(context, R.style.alert_dialog);
        mSpannableText = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_confirm_dialog);
        initView();
    }

    private void initView() {
        // BufferType.SPANNABLE keeps the text as a Spannable, so its spans, such as colours or
        // links, remain.
        if (mSpannableText == null) {
            ((TextView) findViewById(R.id.dialog_content)).setText(mContent);
        } else {
            ((TextView) findViewById(R.id.dialog_content)).setText(
                    mSpannableText, TextView.BufferType.SPANNABLE);
        }
        findViewById(R.id.confirm_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onShowClick();
        }
        dismiss();
    }

    /**
     * The listener can be set any time before the button is pressed; without it the button only
     * closes the dialog.
     */
    public void setClickLinstener(OnShowDialogClickListener listener) {
        this.listener = listener;
    }

}
