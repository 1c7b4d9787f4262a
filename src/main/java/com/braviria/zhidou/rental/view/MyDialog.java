/*
 * Shows a confirmation dialog built from a custom layout with a title, message text and two
 * buttons, and reports which button was pressed to a single listener. The shorter showDialog
 * overloads fill in the tip title and the OK and Cancel texts from string resources and pass
 * everything to the full overload. Each press hands back the caller's code and args unchanged,
 * with isSure true for OK and false for Cancel, then dismisses the dialog, so one listener can
 * tell several dialogs apart by code.
 */
package com.braviria.zhidou.rental.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

/**
 * 自定义对话框
 */
public class MyDialog
{
    /**
     * These public references are reassigned on every showDialog call and point at the most
     * recently shown dialog's views.
     */
    public Button dialogCancleBtn;
    public Button dialogOkBtn;
    public TextView dialogTitle;
    public TextView dialogContent;

    private View view;

    /**
     * code and args are whatever the caller passed to showDialog; isSure is true only for the OK
     * button.
     */
    public interface onMyDialogClickListener
    {
        public void onMyDialogClick(int code, boolean isSure, Object args);
    }

    /**
     * Read at click time, not at show time, so a listener set after showDialog still receives the
     * click; with none set the buttons only dismiss.
     */
    private onMyDialogClickListener mListener;

    /**
     * 显示提示
     * 
     * @param act
     * @param code
     * @param dialogText
     */
    public void showDialog(Activity act, int code, String dialogText)
    {
        showDialog(act, code, act.getString(R.string.tip), dialogText, act.getString(R.string.dlg_ok),
                act.getString(R.string.dlg_cancel), null);
    }

    /**
     * 显示提示
     * @param act
     * @param code
     * @param dialogText
     * @param args 参数
     */
    public void showDialog(Activity act, int code, String dialogText, Object args)
    {
        showDialog(act, code, act.getString(R.string.tip), dialogText, act.getString(R.string.dlg_ok),
                act.getString(R.string.dlg_cancel), args);
    }

    /**
     * 显示提示
     * 
     * @param act
     * @param code
     * @param title
     * @param dialogText
     */
    public void showDialog(Activity act, int code, String title, String dialogText)
    {
        showDialog(act, code, title, dialogText, act.getString(R.string.dlg_ok),
                act.getString(R.string.dlg_cancel), null);
    }

    /**
     * 显示提示
     * 
     * @param act
     * @param code
     * @param title
     * @param dialogText
     * @param okBtnText
     * @param cancelBtnText
     * @param args 参数
     */
    public void showDialog(Activity act, final int code, final String title, final String dialogText,
            final String okBtnText, final String cancelBtnText, final Object args)
    {
        LayoutInflater factory = act.getLayoutInflater(); // 获取LayoutInflater
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // 得到加载view
        view = factory.inflate(R.layout.my_dialog_, null); // 加载自定义的布局文件

        // show() runs before the views are looked up, so the texts and listeners are applied to
        // the dialog that is already visible.
        final AlertDialog dialog = builder.setView(view).show();
        // Touches outside do not dismiss; the back key can still cancel, which calls no listener.
        dialog.setCanceledOnTouchOutside(false);
        // 各控件赋值
        dialogCancleBtn = (Button) view.findViewById(R.id.dialog_cancle_btn);
        dialogOkBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogContent = (TextView) view.findViewById(R.id.dialog_content);
        dialogCancleBtn.setText(cancelBtnText);
        dialogOkBtn.setText(okBtnText);
        dialogContent.setText(dialogText);
        dialogTitle.setText(title);
        // 各按钮注册事件
        dialogCancleBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    // code and args were captured when this dialog was shown, so each open dialog
                    // reports its own values.
                    mListener.onMyDialogClick(code, false, args);
                }
                dialog.dismiss();
            }
        });

        dialogOkBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.onMyDialogClick(code, true, args);
                }
                dialog.dismiss();
            }
        });

    }

    public void setMyDialogClickListener(onMyDialogClickListener l)
    {
        this.mListener = l;
    }
}
