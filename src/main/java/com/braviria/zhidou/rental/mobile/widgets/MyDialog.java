/*
 * Helper that shows an AlertDialog built from the my_dialog_ layout, with a title, content and
 * OK/cancel buttons. The three shorter overloads fill defaults from string resources (tip, dlg_ok,
 * dlg_cancel) and use null for object. All of them end in the full overload. Either button reports
 * flag, whether OK was pressed, object and position to the one listener stored on this instance,
 * then closes the dialog. The view fields are overwritten on each call, so they refer to the most
 * recently shown dialog.
 */
package com.braviria.zhidou.rental.mobile.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braviria.zhidou.rental.mobile.R;

public class MyDialog {

    public interface onMyDialogClickListener {
        void onMyDialogClick(int flag, boolean isOk, Object object, int position);
    }

    /**
     * Read at click time, so a listener set after showDialog still gets the result.
     */
    private onMyDialogClickListener mListener;
    private View view;
    /**
     * Public handles to the last dialog's buttons and texts; callers can restyle them after
     * showDialog returns.
     */
    public Button dialogCancleBtn, dialogOkBtn;

    public TextView dialogTitle, dialogContent;

    public void showDialog(final Activity c, int flag, String content,
            int position) {
        showDialog(c, flag, c.getString(R.string.tip), content,
                c.getString(R.string.dlg_ok), c.getString(R.string.dlg_cancel),
                null, position);
    }

    public void showDialog(final Activity c, int flag, String content,
            Object object, int position) {
        showDialog(c, flag, c.getString(R.string.tip), content,
                c.getString(R.string.dlg_ok), c.getString(R.string.dlg_cancel),
                object, position);
    }

    public void showDialog(final Activity c, final int flag, String title,
            String content, int position) {
        showDialog(c, flag, title, content, c.getString(R.string.dlg_ok),
                c.getString(R.string.dlg_cancel), null, position);
    }

    /**
     * Full variant; object and position are stored only in the click handlers, which send them
     * back unchanged, for example a list row index.
     */
    public void showDialog(final Activity c, final int flag, String title,
            String content, String okBtnText, String cancleBtnText,
            final Object object, final int position) {
        LayoutInflater inflater = c.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        view = inflater.inflate(R.layout.my_dialog_, null);
        // show() is called before the texts are filled; the views belong to the inflated layout,
        // so they can be found and set right afterwards in the same call.
        final AlertDialog dialog = builder.setView(view).show();
        // Together with setCancelable(false), neither an outside tap nor the back key closes the
        // dialog; only the two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialogCancleBtn = (Button) view.findViewById(R.id.dialog_cancle_btn);
        dialogOkBtn = (Button) view.findViewById(R.id.dialog_ok_btn);
        dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        dialogContent = (TextView) view.findViewById(R.id.dialog_content);
        dialogCancleBtn.setText(cancleBtnText);

        dialogOkBtn.setText(okBtnText);
        dialogContent.setText(content);
        dialogTitle.setText(title);
        dialogCancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    // Cancel reports isOk false.
                    mListener.onMyDialogClick(flag, false, object, position);
                }
                dialog.dismiss();
            }
        });
        dialogOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onMyDialogClick(flag, true, object, position);
                }
                
                dialog.dismiss();
            }
        });

    }

    public void setMyDialogClickListener(onMyDialogClickListener l) {
        this.mListener = l;
    }

}
